package com.fennevex.pernodricard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.DistributorCategoryBean;
import com.fennevex.pernodricard.dao.DistributorMasterBean;
import com.fennevex.pernodricard.dao.DistributorMasterCategoryBean;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.utility.ErrorCode;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class TakeOrder extends Activity {

	EditText inputItemQty;
	AutoCompleteTextView inputItemName;
	AutoCompleteTextView inputItemCode;
	ListView OrderCategoryList;
	ListView listviewConfirmOrderItemList;

	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;

	String[] itemName, itemCode;
	List<DistributorMasterBean> mDistributorMasterList = null;
	List<DistributorCategoryBean> mDistributorCategory = null;

	boolean itemNameExists, itemCodeExists;
	double tempNetPrice = 0.0;
	double tempDis = 0.0;
	double tempGrndPrice = 0.0;
	String selectedCategoryId = "";
	String selecteditemId = null;
	double openPercentageEnter = 0.0;
	String dialogRadioButtonSelected = "";
	String openDialogTextValue = "";
	TextView txtBillAmountAfterDiscount;
	TextView txtTotalDiscountPrice;
	TextView txtItemCode;
	TextView txtItemColor;
	TextView txtItemName;
	TextView txtItemQuantity;
	DBManager db = null;

	Connection con;

	String selectedDistributorId;

	List<DiscountDAO> tempDiscountDaoForId;

	protected void setOrderCategoryListAdapter() {

		OrderCategoryList.setAdapter(new OrderCategoryListAdatper(this,
				R.layout.take_order_list_item, mOrderOfParticularCategory));

	}

	protected void setConfirmOrderListAdapter() {

		listviewConfirmOrderItemList.setAdapter(new OrderCategoryListAdatper(
				this, R.layout.take_order_list_item,
				mOrderOfParticularCategory));

	}

	public void setTakeOrderListitemBackgrond(View view) {
		((LinearLayout) view.findViewById(R.id.layout_main))
				.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	/**
	 * Checks the item entry fields before an item is added. The first empty field, tested in the
	 * order code, name, quantity, gets the error text. Returns false when a field fails or when
	 * the selected item is already in the order.
	 */
	boolean isItemSelectedForQuantityChange() {

		int itemQty = 0;
		itemNameExists = false;
		itemCodeExists = false;
		try {
			// Quantity text that does not parse as an integer leaves itemQty at 0, so it is
			// handled like a zero quantity below.
			itemQty = Integer.parseInt(inputItemQty.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		boolean result = true;

		if (inputItemCode.getText().toString().equals("")) {
			inputItemCode.setError(getErrorString("Select item code"));
		} else if (inputItemName.getText().toString().equals("")) {
			inputItemName.setError(getErrorString("Select item name"));
		} else if (inputItemQty.getText().toString().equals("")) {
			inputItemQty.setError(getErrorString("Please fill quantity"));
		} else if (itemQty == 0) {
			inputItemQty.setError(getErrorString("Invalid quantity"));

			if (!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals("")) {
				itemNameExists = true;
				itemCodeExists = true;
			}

		} else if (!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals("")) {

			for (int i = 0; i < itemName.length; i++) {

				// The name match trims both sides and ignores case. The code match below ignores
				// case but does not trim.
				if (itemName[i].trim().equalsIgnoreCase(inputItemName.getText().toString().trim())) {

					itemNameExists = true;
					break;

				}
			}

			for (int i = 0; i < itemCode.length; i++) {

				if (itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())) {

					itemCodeExists = true;
					break;
				}
			}

			if (!itemNameExists)
				inputItemName.setError(getErrorString("Item name does not exists"));
			else if (!itemCodeExists)
				inputItemCode.setError(getErrorString("Item name does not exists"));
		}

		if (itemNameExists && itemCodeExists) {

			if (mOrderOfParticularCategory != null
					&& mOrderOfParticularCategory.size() != 0) {

				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
					// Duplicates are found by selecteditemId, not by the typed text. Every match
					// opens the error screen and makes the result false.
					if (mOrderOfParticularCategory.get(i).getItemId()
							.equals(selecteditemId)) {

						Intent errorScreen = new Intent(TakeOrder.this,
								ErrorScreen.class);
						errorScreen.putExtra("title", "Not saved");
						errorScreen.putExtra("description",
								"You have already added this item.");
						errorScreen.putExtra("savedCode", "");
						startActivity(errorScreen);

						result = false;
					}
				}
			}

		} else
			result = false;

		return result;
	}

	public void updateDistributorId() {

		DistributorCategoryBean mDistributorCategoryBean = new DistributorCategoryBean();
		mDistributorCategoryBean.setCategoryId(selectedCategoryId);
		mDistributorCategoryBean.setDistributorId(selectedDistributorId);
		boolean insertDistributorRecord = true;

		mDistributorCategory.clear();

		if (mDistributorCategory != null) {
			for (int i = 0; i < mDistributorCategory.size(); i++) {

				if (mDistributorCategory.get(i).getCategoryId()
						.equals(selectedCategoryId)) {
					insertDistributorRecord = false;
					break;
				}
			}
		}

		if (insertDistributorRecord)
			mDistributorCategory.add(mDistributorCategoryBean);
	}

	/**
	 * Shows the discount as one more row in the item row views. The name column gets the label,
	 * e.g. "15% Off", and the code and quantity columns are blanked.
	 */
	void calculateGrandAmtOnOpen(String dis) {

		txtItemColor.setText("-");
		txtItemName.setText(dis + " Off ");
		txtItemCode.setText("");
		txtItemQuantity.setText("");

		// The discount is shown negative with two decimals, e.g. tempDis 300.0 shows as "-300.00".
		txtTotalDiscountPrice.setText("-"+ String.format("%.2f", Double.parseDouble(String.valueOf(tempDis))));
		txtBillAmountAfterDiscount.setText(String.format("%.2f",Double.parseDouble(String.valueOf(tempGrndPrice))));
	}

	@SuppressLint("NewApi")
	void showOpenDiscountDialog() {

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_open_scheme);
		dialog.setTitle("Discount...");

		final RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radio_grup);
		final TextView valueText = (TextView) dialog.findViewById(R.id.txt_open_per);
		final RadioButton percentageRadio = (RadioButton) dialog.findViewById(R.id.rb_persentage);
		final RadioButton cashRadio = (RadioButton) dialog.findViewById(R.id.rb_cash);

		if (dialogRadioButtonSelected.equals("Percentage")) {
			percentageRadio.setChecked(true);
			valueText.setText("Discount %");
		} else if (dialogRadioButtonSelected.equals("Cash")) {
			cashRadio.setChecked(true);
			valueText.setText("Discount Rs.");
		} else {
			// With no earlier choice, one scheme fixes the type: "1" selects percentage and "2"
			// selects cash. The other radio is dimmed and made not clickable.
			if (tempDiscountDaoForId.size() == 1) {
				if (tempDiscountDaoForId.get(0).getDiscountType().equals("1")) {
					percentageRadio.setChecked(true);
					valueText.setText("Discount %");
					cashRadio.setClickable(false);
					cashRadio.setAlpha((float) 0.5);
				} else if (tempDiscountDaoForId.get(0).getDiscountType().equals("2")) {
					cashRadio.setChecked(true);
					valueText.setText("Discount Rs.");
					percentageRadio.setClickable(false);
					percentageRadio.setAlpha((float) 0.5);
				}
			}
		}

		final EditText enter_value_text = (EditText) dialog.findViewById(R.id.open_value);
		enter_value_text.setText(openDialogTextValue);
		final Button dialogOKbtn = (Button) dialog.findViewById(R.id.btn_open_ok);

		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				enter_value_text.setEnabled(true);
				dialogOKbtn.setEnabled(true);
				if (checkedId == R.id.rb_persentage) {
					valueText.setText("Discount %");
					// With more than one scheme, both types are allowed. With one scheme, picking
					// the other type disables the value field and the OK button.
					if (tempDiscountDaoForId.get(0).getDiscountType().equals("1")
						|| tempDiscountDaoForId.size() > 1) {
					} else {
						enter_value_text.setEnabled(false);
						dialogOKbtn.setEnabled(false);
						Toast.makeText(getApplicationContext(),"No Scheme for Percentage",Toast.LENGTH_LONG).show();
					}
				} else if (checkedId == R.id.rb_cash) {
					valueText.setText("Discount Rs.");
					if (tempDiscountDaoForId.get(0).getDiscountType().equals("2")
							|| tempDiscountDaoForId.size() > 1) {
					} else {
						enter_value_text.setEnabled(false);
						dialogOKbtn.setEnabled(false);
						Toast.makeText(getApplicationContext(),"No Scheme for Cash",Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		dialogOKbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int selectedRadioButton = group.getCheckedRadioButtonId();
				RadioButton mSelectedRadioButton = (RadioButton) dialog
						.findViewById(selectedRadioButton);
				dialogRadioButtonSelected = mSelectedRadioButton.getText()
						.toString();
				openDialogTextValue = String.valueOf(enter_value_text.getText());

				if (dialogRadioButtonSelected.equals("Percentage")) {
		
					try {
						// The value is parsed as an integer, so input that is not a whole number
						// throws. The exception is caught below and no discount is applied.
						// Example: net 2000 at 15% gives tempDis 300 and a grand total of 1700.
						if(Integer.valueOf(openDialogTextValue) <=100){
						openPercentageEnter = Double.valueOf(openDialogTextValue);
						tempDis = ((tempNetPrice * openPercentageEnter) / 100);
						tempGrndPrice = tempNetPrice - tempDis;
						calculateGrandAmtOnOpen(openDialogTextValue + "%");
						// The scheme is stored for the distributor picked in the confirm list, not
						// for selectedDistributorId.
						insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,String.valueOf(tempGrndPrice), String.valueOf(tempDis));
						dialog.dismiss();
						}else{
							Toast.makeText(getApplicationContext(),"Discount Not Applied >100"
									, Toast.LENGTH_LONG).show();
						}
						
					} catch (Exception Ex) {
						Ex.printStackTrace();
					}

				} else if (dialogRadioButtonSelected.equals("Cash")) {
					try {
						// A cash amount is accepted only when it is not above the net price.
						// Example: net 1500 and cash 200 give a grand total of 1300.
						if(Integer.valueOf(openDialogTextValue) <=tempNetPrice){
							
						tempDis = Double.valueOf(openDialogTextValue);
						tempGrndPrice = tempNetPrice - tempDis;
						calculateGrandAmtOnOpen("Rs " + tempDis);
						insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,String.valueOf(tempGrndPrice), String.valueOf(tempDis));
						dialog.dismiss();
						}else{
							Toast.makeText(getApplicationContext(),"Discount Not Applied >Net Price"
									, Toast.LENGTH_LONG).show();
						}
						
					} catch (Exception Ex) {
						Ex.printStackTrace();
					}
				}
			}
		});

		dialog.show();
	}

	java.util.List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
	int mSelectedDistributorForConfirmDialog = 0;
	String selectedDistributorIdOfDialog;
	TextView txtConfirmOrderDistributorName;
	/**
	 * The clicked position indexes distinctDistributorDataListOfOrder. The header name comes from
	 * the master list entry with the same distributor id, and then that distributor's order lines
	 * are loaded.
	 */
	private class VerticalListItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Log.d("", "" + position);

			mSelectedDistributorForConfirmDialog = position;

			if (distinctDistributorDataListOfOrder != null
					&& distinctDistributorDataListOfOrder.size() != 0) {

				selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder.get(position).getDistributorId();

				if (mDistributorMasterList != null && mDistributorMasterList.size() != 0) {

					for (int i = 0; i < mDistributorMasterList.size(); i++) {
						if (mDistributorMasterList.get(i).getDistributorId().equals(selectedDistributorIdOfDialog)) {
							txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(i).getName());
						}
					}
				}
				new FetchOrderListOfParticularDistributor()
				.execute(distinctDistributorDataListOfOrder.get(position).getDistributorId());

			}
		}
	}

	/**
	 * Loads the distributors that have order lines. It moves to layout 3 only when every line has
	 * a distributor.
	 */
	class FetchDistinctDistributorDataListOfOrderConfirm extends
			AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			if (pd != null) {
				pd.show();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {

				// If this query throws, the list keeps its earlier value, which is null before the
				// first successful run.
				distinctDistributorDataListOfOrder = db.GetDistinctDistributorDataOfOrder();
				
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			if (distinctDistributorDataListOfOrder != null
					&& distinctDistributorDataListOfOrder.size() != 0) {

				boolean emptyList = true;

				for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {
					// A distributor id of "" or "0" marks a line with no distributor. The first
					// such line stops the move to layout 3 and prompts the user to select one.
					if (!(distinctDistributorDataListOfOrder.get(i)
							.getDistributorId().equals("") || distinctDistributorDataListOfOrder
							.get(i).getDistributorId().equals("0"))) {
					} else {
						emptyList = false;
						Toast.makeText(TakeOrder.this,
								"Please select distributor", Toast.LENGTH_LONG)
								.show();
						break;
					}
				}

				if (emptyList) {
					setLayoout(3);
				}
			} else {
				// A null or empty list means there is nothing to send, so no layout change
				// happens.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						TakeOrder.this);
				builder.setTitle("Message.");
				builder.setMessage("No order to send");
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Sends the logout request and parses the XML reply into a ResponseStatus. The status is null
	 * whenever the request or the parse fails.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			ResponseStatus status = null;
			try {

				String s = con.getLogoutXML();

				XMLReader xr = null;
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();

				xr = sp.getXMLReader();
				// Do not resolve external entities in the server response
				try {
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					e.printStackTrace();
				}
				LogoutHandler handler = new LogoutHandler();
				xr.setContentHandler(handler);

				xr.parse(new InputSource(new StringReader(s)));

				status = handler.getStatus();

			} catch (ClientProtocolException e) {
				e.printStackTrace();

				Intent errorScreen = new Intent(TakeOrder.this,
						ErrorScreen.class);
				errorScreen.putExtra("title", "Unable to Connect to Server");
				errorScreen
						.putExtra("description",
								"Looks Like Your Internet Connection is not Working... Please Check");
				errorScreen.putExtra("savedCode", "");
				startActivity(errorScreen);

			} catch (IOException e) {
				e.printStackTrace();

				Intent errorScreen = new Intent(TakeOrder.this,
						ErrorScreen.class);
				errorScreen.putExtra("title", "Unable to Connect to Server");
				errorScreen
						.putExtra("description",
								"Looks Like Your Internet Connection is not Working... Please Check");
				errorScreen.putExtra("savedCode", "");
				startActivity(errorScreen);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return status;
		}

		@Override
		protected void onPostExecute(ResponseStatus status) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// A null status means the error screen, if any, was already started from
			// doInBackground.
			if (status != null) {
				// Status code 0 is success. Any other code is mapped to a message through
				// ErrorCode and shown on the error screen.
				if (status.getStatusCode() == 0) {

					// Dashboard is opened with CLEAR_TOP and the LOGOUT extra. This activity then
					// finishes, and the shared preferences are cleared last.
					Intent i = new Intent(TakeOrder.this, Dashboard.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("LOGOUT", true);
					startActivity(i);
					finish();
					clearSharedPreferences();
				} else {
					String errorMessage = new ErrorCode().getErrorString(status
							.getStatusCode());
					Intent errorScreen = new Intent(TakeOrder.this,
							ErrorScreen.class);
					errorScreen.putExtra("title", "Message");
					errorScreen.putExtra("description", errorMessage);
					errorScreen.putExtra("savedCode", "");
					startActivity(errorScreen);
				}
			}
		}

	}
}
