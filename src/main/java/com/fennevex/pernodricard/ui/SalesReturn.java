/*
 * Android screen where a salesman records goods returned by the current retailer and queues them
 * for upload. FetchCategoryList, FetchSubCategoryList and FetchOrderListOfParticularCategory run
 * as a chain. Together they fill the category list, the item autocomplete boxes and the list of
 * lines already in the current sales-return temp table. validateAndAddOrder hands a picked item to
 * InsertSelectedItemInDataBase, which writes it and reloads that list.
 * FetchDistinctDistributorDataListOfOrder then opens a confirm dialog that needs a photo before
 * checkGPSAndSaveInLocally copies lines, photos and location into the saved tables and starts
 * Upload. Fields such as selectedCategoryId, isConfirmNext and isOpennedCameraActivity_ carry
 * state between these tasks.
 */
package com.fennevex.pernodricard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.adapter.CategoryListAdatper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CategoryBean;
import com.fennevex.pernodricard.dao.ChequeImageBean;
import com.fennevex.pernodricard.dao.CurrentOrderTempBean;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.DistributorCategoryBean;
import com.fennevex.pernodricard.dao.DistributorMasterBean;
import com.fennevex.pernodricard.dao.DistributorMasterCategoryBean;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.dao.OrderTempDAO;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.SubCategoryBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.Helper;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * On small and normal screens the layout works as three panels (categories, entry, confirm list),
 * and setLayoout shows one at a time. On larger screens setLayoout is not called from onCreate, so
 * the panels stay as the layout places them.
 */
@SuppressLint("NewApi")
public class SalesReturn extends Activity {
	
	/******************************************************/

	SoloApplication app;
	/**
	 * Built in onCreate from the application object; LogoutTask uses it to fetch the logout
	 * response.
	 */
	Connection con;
	private final String TAG = "SalesReturn";
	/**
	 * Confirm dialog built by FetchDistinctDistributorDataListOfOrder. The send handler dismisses
	 * it and sets it to null, and the row adapter dismisses it before reloading while
	 * dialogOpenOrNot is set.
	 */
	Dialog dialogOrderConfirm;
	/**
	 * Parallel arrays filled by FetchSubCategoryList: index i in each describes the same item, and
	 * itemObjectNumber[i] is the string form of i, an index back into mSubCategoryList. All are
	 * set to null when the chosen category has no items, which makes the code lookups skip their
	 * loops.
	 */
	String[] itemName, itemCode, itemPrice, itemId, categoryId,
			itemObjectNumber;
	/**
	 * Autocomplete adapters over the same hashMapList, one showing ITEM_NAME and the other
	 * ITEM_CODE.
	 */
	SimpleAdapter adapterItemName, adapterItemCode;
	/**
	 * The selected* values describe the item currently picked in the entry boxes. They are written
	 * by the two autocomplete click handlers, the code TextWatcher and
	 * getItemNameAndUpdateEditBoxes, and read when the line is saved.
	 */
	String salesmanId, retailerId, retailerName, defaultDistributorId,
			cityId, selecteditemId = null, selectedCategoryName,
			selectedItemName, sendRetailerId, selectedItemCode,
			selectedDistributorId, selectedTotalPrice;
	String stateId;
	String selectedOrderNo;
	String selectedDistributorIdOfOrder, selectedPrice;
	String selectedObjectNumberOfSubCategory;
	String selectedDistributorIdOfDialog;
	/**
	 * Number of colours of the item found by getItemNameAndUpdateEditBoxes, taken from that item's
	 * entry in mSubCategoryList.
	 */
	int totalColorOfParticularItem;
	/**
	 * Holds "0" while the synthetic All category is chosen. Picking an item overwrites it with
	 * that item's own CATEGORY_ID.
	 */
	String selectedCategoryId = ""; // Set by FetchCategoryList in OnPostExecute
	/**
	 * Fallback distributor id used when the All category is chosen or when no per-category
	 * distributor matches.
	 */
	String selectedDistributorIdForAllCategory = "";
	/**
	 * priceType comes from DBManager.getPriceTypeByCityId in FetchCategoryList; a value of 0 makes
	 * that task close the screen with a sync-again message.
	 */
	int positionOfdefaultDistributorId, priceType;
	/**
	 * locationBeanLocal comes from this screen's MyLocation and locationBeanMain from the
	 * application-wide MyLocationAppMain. locationBean is whichever one setFinalLocationBean picks
	 * for saving.
	 */
	LocationBean locationBean, locationBeanLocal, locationBeanMain;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;

	/******************************************************/

	public final String IS_NEW_RETAILER_SR = "new_retailer";
	public final String NEW_RETAILER_ID_SR = "new_retailerId";

	/**
	 * Colour-type codes; colorType starts as COLOR_TYPE_ASSORTED_SR.
	 */
	public final int COLOR_TYPE_NO_COLOR_SR = 1,
			COLOR_TYPE_ASSORTED_SR = 2, COLOR_TYPE_MULTI_COLOR_SR = 3;
	public final int ITEM_TYPE_NORMAL_SR = 1, ITEM_TYPE_FREE_SR = 2;
	/**
	 * Status strings for InsertSelectedItemInDataBase: ITEM_NEW_SR inserts a fresh line, and
	 * ITEM_EXISTING_SR rebuilds an existing line through UpdateSelectedItemInDB.
	 */
	public final String ITEM_NEW_SR = "new", ITEM_EXISTING_SR = "existing";
	public final String DISCOUNT_TYPE_PERCENTAGE_SR = "1", DISCOUNT_TYPE_CASH_SR = "2",
			DISCOUNT_TYPE_FOC_SR = "3";
	public final String DISCOUNT_TYPE_EXCLUSIVE_SR = "1",
			DISCOUNT_TYPE_NON_EXCLUSIVE_SR = "2";

	/******************************************************/

	List<CategoryBean> mCategoryList = null;
	CategoryListAdatper mCategoryListAdapter;

	List<SubCategoryBean> mSubCategoryList = null;
	OrderOfParticularCategoryBean mOrder;
	/**
	 * Lines currently shown in the entry list. FetchOrderListOfParticularCategory,
	 * FetchOrderListOfParticularDistributor and FetchDistinctDistributorDataListOfOrderConfirm
	 * each replace it with a fresh database read, and the row adapter removes entries from it in
	 * place.
	 */
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorCategoryBean> mDistributorCategory;
	/**
	 * Snapshot loaded when the confirm dialog opens; it is the list that the send step writes into
	 * the sales-return detail table.
	 */
	List<OrderOfParticularCategoryBean> getOrderFromTempTable;
	List<DistributorMasterBean> mDistributorMasterList;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null,
			distinctDistributorDataListOfOrder;
	List<DiscountDAO> mDiscountDAOInvoiceWiseList = null,
			discountDAOListInvoiceWiseAfterCheckingExNonEx, discountDAOListComboWise,
			mDiscountDAOItemWiseList = null; // For Invoice Wise Scheme and Item Wise
										// Scheme
	List<HashMap<String, String>> hashMapList, hashMapSelectedColorList;

	/******************************************************/

	ListView OrderCategoryList, comboSchemesList, listviewConfirmOrderItemList,
			listviewCategory;
	Button inputBtnAdd, sendOrder, btnConfirmAndSend, btnSchemes;
	RelativeLayout firstLayout, middleLayout, thirdLayout;
	LinearLayout mainLayout, comboSchemesLayout;
	AutoCompleteTextView inputItemName, inputItemCode;
	EditText inputItemQty;
	TextView inputPrice, txtBillAmount, txtTotalDiscountPrice,
			txtBillAmountAfterDiscount, txtRetailerName, txtTotalInvoiceAmount,
			txtConfirmOrderRetailerName, txtConfirmOrderDistributorName, txtItemName,
			txtItemCode, txtItemQuantity, txtItemColor;
	Spinner spinnerChangeDistributor, sppinerReason;
	EditText txtComment;

	/******************************************************/

	double totalGrossPrice, totalNetPrice; // Used in FetchOrderListOfParticularCategory
	/**
	 * Location wait after a missing fix: the timer ticks every INTERVAL = 2000 ms and gives up at
	 * TIMEOUT = 300000 ms, that is after 150 ticks. elapsed is the running total, kept on this
	 * activity instance.
	 */
	long INTERVAL = 2000, TIMEOUT = 300000, elapsed = 0;
	int selectedItemQuantity, colorType = COLOR_TYPE_ASSORTED_SR;
	boolean isNewRetailer = false;
	Button takeOrderBtnConfirm;
	/**
	 * True while the confirm dialog is showing. It is set when the dialog is built and cleared by
	 * the dialog's dismiss listener or by send.
	 */
	boolean dialogOpenOrNot = false;
	ArrayList<String> mReasonMasterList;
	String txtReason; // For which is selected by selecting in spinner
	int selectedPositionOfInvoiceScheme = 0, TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG_SR;
	int selectedPositionOfItemScheme = 0;
	boolean checkForAllCategory;
	Button btnPhotoOne, btnPhotoTwo, btnPhotoThree;
	/**
	 * Last result of IsInternetAvailable, returned again if the check throws.
	 */
	boolean connected = false;
	ConnectivityManager connectivityManager;
	/**
	 * Set by setLayoout, which onCreate calls only for small and normal screens. While it is
	 * false, panel switching, the confirm panel and the one-panel back handling are skipped.
	 */
	boolean isSmallLayoutActivated = false;
	/**
	 * Panel index, 1 to 3, last shown by setLayoout; onBackPressed reads it.
	 */
	int whichLayoutOpen = 1;
	/**
	 * TYPE is stored as the type column of each saved summary row.
	 */
	String TYPE = "SR",
			isSalesReturnTransactionDataAvailable;
	boolean itemNameExists, itemCodeExists;
	/**
	 * When true, the next completion of FetchOrderListOfParticularCategory starts
	 * FetchDistinctDistributorDataListOfOrderConfirm, which moves on to the confirm panel after an
	 * add or delete.
	 */
	boolean isConfirmNext = false;
	boolean firstTimeSpinner = true;
	/**
	 * Request codes for the three photo slots; onActivityResult uses them to choose which Base64
	 * string and button to update. An empty string means the slot holds no photo.
	 */
	public final int CAMERA_PIC_TAKE_PHOTO_ONE = 201;
	String img_str_base641 = "";
	public final int CAMERA_PIC_TAKE_PHOTO_TWO = 202;
	String img_str_base642 = "";
	public final int CAMERA_PIC_TAKE_PHOTO_THREE = 203;
	String img_str_base643 = "";
	/**
	 * Holds one length filter, set to 7 characters in onCreate, for the quantity edit dialog. An
	 * entered quantity of up to seven digits, at most 9999999, therefore fits in an int.
	 */
	InputFilter[] filterArray = new InputFilter[1];
	/**
	 * Bundle keys written by onSaveInstanceState and read back in onCreate.
	 */
	public final String KEY_FOR_PIC_1 = "key_for_pic_1";
	public final String KEY_FOR_PIC_2 = "key_for_pic_2";
	public final String KEY_FOR_PIC_3 = "key_for_pic_3";
	public final String KEY_FOR_CONFIRM_DIALOG_SHOWN = "key_for_confirm_dialog_shown";
	/**
	 * Set when a photo button launches the camera and kept across recreation through the bundle.
	 * After the list reloads, FetchOrderListOfParticularCategory reopens the confirm dialog once
	 * and clears the flag.
	 */
	public boolean isOpennedCameraActivity_ = false;

	/***********************************************************************************/
	
	/**
	 * For checking and setting up the layout for different differnet version of Tablet or Mobiles.
	 */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Masks the size bits out of screenLayout. Small and normal screens are locked to portrait
		// and set up the three-panel mode, starting on the entry panel. Large and other sizes are
		// locked to landscape and skip layoutRegisterForHideAndShow, so the panel fields and the
		// panel Confirm button stay unset there.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
		{
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				setContentView(R.layout.sales_return);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				layoutRegisterForHideAndShow();
				setLayoout(2);
				txtComment = (EditText) findViewById(R.id.TakeOrder_EditText_Comment);
				sppinerReason = (Spinner) findViewById(R.id.TakeOrder_Spinner_Reason);
				// Keeps txtReason equal to the text of the chosen reason, since the spinner
				// position indexes mReasonMasterList. A missing list or an out-of-range position
				// is caught and printed.
				sppinerReason.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapter, View view,
							int position, long idk) {
						int pos = adapter.getSelectedItemPosition();
						try {
							txtReason = mReasonMasterList.get(pos);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapter) {
					}
				});
				// The adapter is attached after the listener, so the selection the spinner reports
				// for its first entry also passes through the listener and sets txtReason.
				setSpinnerListAddapter();
				break;

			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				setContentView(R.layout.sales_return);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				layoutRegisterForHideAndShow();
				setLayoout(2);
				txtComment = (EditText) findViewById(R.id.TakeOrder_EditText_Comment);
				sppinerReason = (Spinner) findViewById(R.id.TakeOrder_Spinner_Reason);
				sppinerReason.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapter, View view,
							int position, long idk) {
						int pos = adapter.getSelectedItemPosition();
						try {
							txtReason = mReasonMasterList.get(pos);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapter) {
					}
				});
				setSpinnerListAddapter();
				break;

			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				setContentView(R.layout.sales_return);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				txtComment = (EditText) findViewById(R.id.TakeOrder_EditText_Comment);
				sppinerReason = (Spinner) findViewById(R.id.TakeOrder_Spinner_Reason);
				sppinerReason.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapter, View view,
							int position, long idk) {
						int pos = adapter.getSelectedItemPosition();
						try {
							txtReason = mReasonMasterList.get(pos);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapter) {
					}
				});
				setSpinnerListAddapter();
				break;

			default:
				setContentView(R.layout.sales_return);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				txtComment = (EditText) findViewById(R.id.TakeOrder_EditText_Comment);
				sppinerReason = (Spinner) findViewById(R.id.TakeOrder_Spinner_Reason);
				sppinerReason.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapter, View view,
							int position, long idk) {
						int pos = adapter.getSelectedItemPosition();
						try {
							txtReason = mReasonMasterList.get(pos);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapter) {
					}
				});
				setSpinnerListAddapter();

				break;
		}

		super.onCreate(savedInstanceState);

		// Session values for the current salesman and retailer come from the application object;
		// retailerId is later written into each line and into the saved summary.
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		retailerName = app.getRetailerName();
		cityId = app.getCityId();
		stateId = app.getStateId();

		// Rejects a whole insertion when it contains any character outside letters, digits,
		// whitespace and the few punctuation marks in the pattern. Returning "" drops the text and
		// returning null keeps it. For example, typing "Box 2" is kept, while pasting "Box#2"
		// inserts nothing.
		InputFilter commentFilter = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String checkMe = source.toString();
				Pattern pattern = Pattern.compile("^[a-zA-Z0-9\\s-/,.]*$");
				Matcher matcher = pattern.matcher(checkMe);
				boolean valid = matcher.matches();
				if (!valid) {
					return "";
				}
				return null;
			}
		};
		txtComment.setFilters(new InputFilter[] { commentFilter });
		
		// Starts empty rather than null, so the category click handler can clear it before any
		// fetch finishes.
		mOrderOfParticularCategory = new ArrayList<OrderOfParticularCategoryBean>();
		OrderCategoryList = (ListView) findViewById(R.id.order_category_list);
		mainLayout = (LinearLayout) findViewById(R.id.take_order_main_layout);
		txtRetailerName = (TextView) findViewById(R.id.take_order_retailer_name);
		inputItemName = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_name);
		inputItemCode = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_code);
		inputPrice = (TextView) findViewById(R.id.input_txt_item_price);
		inputItemQty = (EditText) findViewById(R.id.input_ed_item_qty);
		inputBtnAdd = (Button) findViewById(R.id.input_btn_add);

		// With a route name, the header shows the retailer name followed by the route in brackets,
		// e.g. "Shop (North)".
		if (app.getRouteName()!=null && !app.getRouteName().equals("")) {
			txtRetailerName.setText(retailerName + " ("+ app.getRouteName() + ")");
		} else {
			txtRetailerName.setText(retailerName);
		}
		
		
		btnConfirmAndSend = (Button) findViewById(R.id.take_order_btn_confirm_and_send);
		txtTotalInvoiceAmount = (TextView) findViewById(R.id.take_order_total_invoice_amount);
		listviewCategory = (ListView) findViewById(R.id.listView_category);

		/***********************************************************************************/
		

		inputItemName.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> obj = (HashMap<String, String>) parent
						.getAdapter().getItem(position);
				inputPrice.setText(obj.get("ITEM_PRICE"));
				inputItemCode.setText(obj.get("ITEM_CODE"));
				selecteditemId = obj.get("ITEM_ID");

				selectedItemName = obj.get("ITEM_NAME");
				selectedItemCode = obj.get("ITEM_CODE");
				selectedPrice = obj.get("ITEM_PRICE");
				// This replaces the category chosen in the list with the item's own category, so
				// later reloads keyed on selectedCategoryId show that category.
				selectedCategoryId = obj.get("CATEGORY_ID");
				selectedObjectNumberOfSubCategory = obj.get("ITEM_OBJECT_NUMBER");

				// Line total = price × quantity; e.g. price "12.5" and quantity "4" give "50.0". A
				// quantity too large for an int throws, clears the box and opens the error screen,
				// and selectedTotalPrice then falls back to "0.0".
				if (!inputItemQty.getText().toString().equals("")) {
					double dblTotalPrice = 0;
					try {
						double dblItemPrice = Double.parseDouble(inputPrice.getText().toString());
						int intItemQty = Integer.parseInt(inputItemQty.getText().toString());
						dblTotalPrice = dblItemPrice * intItemQty;
						
					} catch (Exception e) {
						inputItemQty.setText("");
						Intent intent = new Intent(SalesReturn.this,ErrorScreen.class);
						intent.putExtra("title", "Number error");
						intent.putExtra("description","Quantity too large to process");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
					selectedTotalPrice = String.valueOf(dblTotalPrice);
				}
				changeFocusToQtyBox();
			}
		});

		// Any edit of the code box first clears the item name, so a stale name does not stay next
		// to a new code. The code is then looked up with a case-sensitive match, and a hit refills
		// the name, price and selected* fields.
		inputItemCode.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				try {
					if (!inputItemName.getText().toString().equals("")) {
						inputItemName.setText("");
						inputItemName.setError(null);
					}
				} catch (Exception e) {
				}

				boolean boolAddItem = false;
				if (itemId != null) {
					for (int i = 0; i < itemId.length; i++) {
						if (itemCode[i].equals(inputItemCode.getText()
								.toString())) {
							inputPrice.setText(itemPrice[i]);
							inputItemName.setText(itemName[i]);
							selecteditemId = itemId[i];
							selectedItemName = itemName[i];
							selectedItemCode = itemCode[i];
							selectedPrice = itemPrice[i];
							selectedCategoryId = categoryId[i];
							selectedObjectNumberOfSubCategory = itemObjectNumber[i];
							boolAddItem = true;
							break;
						}
					}
				}

				// Recomputes the line total for the matched item when a quantity is already typed,
				// with the same overflow handling as the click handlers.
				if (itemId != null) {
					if (boolAddItem
							&& !inputItemQty.getText().toString().equals("")) {
						double dblTotalPrice = 0;
						try {
							double dblItemPrice = Double.parseDouble(inputPrice
									.getText().toString());
							int intItemQty = Integer.parseInt(inputItemQty
									.getText().toString());
							dblTotalPrice = dblItemPrice * intItemQty;
						} catch (Exception e) {
							inputItemQty.setText("");
							Intent intent = new Intent(
									SalesReturn.this,
									ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Quantity too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}
						selectedTotalPrice = String.valueOf(dblTotalPrice);
					}
				}
			}
		});

		// Mirror of the name handler for a suggestion picked from the code box; no watcher is
		// registered on the name box, so setting its text triggers nothing further.
		inputItemCode.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> obj = (HashMap<String, String>) parent.getAdapter().getItem(position);
				inputPrice.setText(obj.get("ITEM_PRICE"));
				inputItemName.setText(obj.get("ITEM_NAME"));
				selecteditemId = obj.get("ITEM_ID");

				selectedItemName = obj.get("ITEM_NAME");
				selectedItemCode = obj.get("ITEM_CODE");
				selectedPrice = obj.get("ITEM_PRICE");
				selectedCategoryId = obj.get("CATEGORY_ID");
				selectedObjectNumberOfSubCategory = obj.get("ITEM_OBJECT_NUMBER");

				if (!inputItemQty.getText().toString().equals("")) {
					double dblTotalPrice = 0;
					try {
						double dblItemPrice = Double.parseDouble(inputPrice.getText().toString());
						int intItemQty = Integer.parseInt(inputItemQty.getText().toString());
						dblTotalPrice = dblItemPrice * intItemQty;
					} catch (Exception e) {
						inputItemQty.setText("");
						Intent intent = new Intent( SalesReturn.this,ErrorScreen.class);
						intent.putExtra("title", "Number error");
						intent.putExtra("description","Quantity too large to process");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
					selectedTotalPrice = String.valueOf(dblTotalPrice);
				}
				changeFocusToQtyBox();
			}
		});

		// Enter or D-pad centre on the code box runs the case-insensitive lookup in
		// getItemNameAndUpdateEditBoxes and moves focus to quantity. Returning true consumes the
		// key.
		inputItemCode.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
					inputItemCode.clearFocus();
					getItemNameAndUpdateEditBoxes();
					changeFocusToQtyBox();
					return true;
				}
				return false;
			}
		});

		// Keeps selectedTotalPrice in step with the quantity as it is typed, as long as a price is
		// shown. After a reset the price box reads "0", which gives a total of 0.0.
		inputItemQty.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			public void afterTextChanged(Editable s) {
				if (!inputItemQty.getText().toString().equals("")
						&& !inputPrice.getText().toString().equals("")) {
					double dblTotalPrice = 0;
					try {
						double dblItemPrice = Double.parseDouble(inputPrice.getText().toString());
						int intItemQty = Integer.parseInt(inputItemQty.getText().toString());
						dblTotalPrice = dblItemPrice * intItemQty;
						selectedTotalPrice = String.valueOf(dblTotalPrice);
					} catch (Exception e) {
						inputItemQty.setText("");
						Intent intent = new Intent(SalesReturn.this,ErrorScreen.class);
						intent.putExtra("title", "Number error");
						intent.putExtra("description","Quantity too large to process");
						intent.putExtra("savedCode", "");
						startActivity(intent);
						
					}
				}
			}
		});

		// Enter in the quantity box adds the line. isConfirmNext is cleared first, so the list
		// reload after the insert stays on the entry panel.
		inputItemQty.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
					isConfirmNext = false;
					validateAndAddOrder();
					return true;
				}
				return false;
			}
		});

		// The Add button takes the same path as Enter in the quantity box.
		inputBtnAdd.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				isConfirmNext = false;
				validateAndAddOrder();
			}
		});

		// Loads the current lines for selectedCategoryId and opens the confirm dialog with photo
		// and send buttons, or reports that there is nothing to send.
		btnConfirmAndSend.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				new FetchDistinctDistributorDataListOfOrder().execute();
			}
		});

		// Used by the quantity dialog in OrderCategoryListAdatper.
		filterArray[0] = new InputFilter.LengthFilter(7);
		mainLayout.setBackgroundColor(getResources()
				.getColor(R.color.bg_color));

		// Restores photos taken before the activity was recreated, plus the flag that reopens the
		// confirm dialog after the first list reload.
		if(savedInstanceState!=null){
			
			img_str_base641=savedInstanceState.getString(KEY_FOR_PIC_1);
			img_str_base642=savedInstanceState.getString(KEY_FOR_PIC_2);
			img_str_base643=savedInstanceState.getString(KEY_FOR_PIC_3);
			isOpennedCameraActivity_=savedInstanceState.getBoolean(KEY_FOR_CONFIRM_DIALOG_SHOWN);
		}
		// Starts the load chain: categories, then the items of the first category, then the
		// current lines.
		new FetchCategoryList().execute();
	}
	
	/***********************************************************************************/

	@SuppressLint("NewApi")
	private void setBackground(View theView) {
		// Paints the root of a newly inflated list row with the screen background colour; getView
		// calls it once per inflated row.
		LinearLayout itemLayout = (LinearLayout) theView
				.findViewById(R.id.sales_return_item);
		itemLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	/***********************************************************************************/

	private void setBackgrounOfDialog(Dialog dialog) {
		// Applies the same background colour to the quantity dialog's root layout.
		LinearLayout quantityDialog = (LinearLayout) dialog.findViewById(R.id.quantity_dialog);
		quantityDialog.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	/***********************************************************************************/

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen puts focus back on the item code box.
		inputItemCode.requestFocus();
	}

	/***********************************************************************************/

	/**
	 * Checks for best found location in Local instance of MylOcation and
	 * MyLocationAppMain(Location service in Application class) and set the
	 * final location bean.
	 */
	private void setFinalLocationBean() {
		// Order of preference: first, a GPS fix from this screen's tracker. Next, an
		// application-wide GPS fix with accuracy other than "0.0" and at most 1800000 ms (30
		// minutes) old. Last, a network fix from this screen's tracker. If none applies, or a bean
		// or time string throws, locationBean keeps its previous value. For example, an
		// application fix from 20 minutes ago (1200000 ms) qualifies, and one from 40 minutes ago
		// (2400000 ms) does not.
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			// Current time in milliseconds
			long timeInMillisForNow = Calendar.getInstance().getTimeInMillis(); 

			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& Double.parseDouble(String.valueOf(timeInMillisForNow))
							- Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 1800000) {
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider()
					.equals("Network")) {
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/**
	 * This is used to detect Location instace from the location service class.
	 * Called-- when user clicks the send button of the confirm dialog
	 */
	public void checkGPSAndSaveInLocally() {
		// Trackers are kept on the application object, so a tracker started on an earlier visit is
		// reused rather than started again.
		if (app.getSalesReturnLocation() != null) {
			locationLocal = app.getSalesReturnLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(this);
			app.setSalesReturnLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(this);
			app.setAppMainLocation(locationMain);
		}

		// locationBean is reset before choosing, so a fix chosen for an earlier send is not
		// carried over. sendRetailerId fixes the retailer recorded on the saved summary.
		locationBean = new LocationBean();
		setFinalLocationBean();
		sendRetailerId = retailerId;

		// If GPS not found
		if (locationBean.getAccuracy().equals("0.0")) {
			// Without a fix, the user is sent back to the route screen and saving waits for a fix
			// in the background. OK stores now + 300000 ms on the application as the wait's end
			// time, finishes this activity and opens RouteRetailer with FLAG_ACTIVITY_CLEAR_TOP.
			// It then starts the polling timer.
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Location not found");
			alertDialog.setMessage("Please enable data connection or \ngo to open air");
			alertDialog.setButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							long startTime = Calendar.getInstance()
									.getTimeInMillis();
							long endTime = startTime + 300000;
							
							app.setSalesReturnTimerStartTime(endTime);
							SalesReturn.this.finish();
							
							Intent intent = new Intent(SalesReturn.this, RouteRetailer.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);

							Log.d(TAG, "Timer starts");
							final Timer timer = new Timer();
							// Runs on the Timer thread every INTERVAL ms. Before TIMEOUT, the
							// first tick with a positive accuracy saves with location and starts
							// the upload. At TIMEOUT, after 150 ticks, the return is saved with or
							// without location, whichever applies, and uploaded. Either way the
							// stored end time is set back to 0 and the timer is cancelled.
							TimerTask task = new TimerTask() {
								public void run() {
									elapsed += INTERVAL;
									if (elapsed >= TIMEOUT) {
										setFinalLocationBean(); // Again Fetching GPS
										app.setSalesReturnTimerStartTime(Long
												.parseLong("0"));

										if (locationBean.getAccuracy().equals(
												"0.0")) {
											insertIntoOrderTempTableWithoutLocationInfo();
											showMessage("Last sales retrun is successfully saved", "10001");
											sendOrderToServerFunction();
										} else {
											insertIntoOrderTempTableWithLocationInfo();
											showMessage("Last sales retrun is successfully saved", "10001");
											sendOrderToServerFunction();
										}
										timer.cancel();
									} else {
										setFinalLocationBean();
										double gpsAccuracy = Double.parseDouble(locationBean
												.getAccuracy());
										if (gpsAccuracy > 0) {
											insertIntoOrderTempTableWithLocationInfo();
											showMessage("Last sales retrun is successfully saved", "10001");
											sendOrderToServerFunction();
											app.setSalesReturnTimerStartTime(Long
													.parseLong("0"));
											timer.cancel();
										}
									}
								}
							};

							timer.scheduleAtFixedRate(task, INTERVAL,
									INTERVAL); // for 2 second
						}
					});
			alertDialog.show();
		} else {

			// With a fix, the return is saved and the upload service started at once; showMessage
			// then shows the confirmation and finishes this activity.
			insertIntoOrderTempTableWithLocationInfo();
			sendOrderToServerFunction();
			showMessage("Last sales retrun is successfully saved", "10001");
		}
	}

	/***********************************************************************************/

	/**
	 * Show pop up message on success or failure.
	 */
	public void showMessage(String message, String savedCode) {
		// Opens ErrorScreen with the title "Message", the text and savedCode, then finishes this
		// activity; the save paths call it as their last visible step.
		Intent intent = new Intent(SalesReturn.this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", message);
		intent.putExtra("savedCode", savedCode);
		startActivity(intent);
		finish();
	}

	/**
	 * Starts the upload service that sends the saved sales returns.
	 */
	public void sendOrderToServerFunction() {
		Intent intent = new Intent(SalesReturn.this, Upload.class);
		startService(intent);
	}

	/**
	 * Saves order/invoice summary and detail in temp table along with location
	 * info.
	 */
	public void insertIntoOrderTempTableWithLocationInfo() {
		Log.d(TAG, "Order saved with location information.");
		SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm");
		// The order date comes from the GPS time rather than from the device clock.
		String dateOfOrder = dfDate.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
		long startOrderTimeInLong = 0; // This is order start time
		long endOrderTimeInLong = 0; // This is order end time
		long timeOfGPSInLong = Long.parseLong(locationBean.getTimeOfGPS());
		long timeOfTabletInLong = Long.parseLong(locationBean.getTimeOfTablet());
		long startTimeInLong = app.getTimeInMillisecondsOfSalesReturnStart();
		long endTimeInLong = Calendar.getInstance().getTimeInMillis();

		// Start and end times are shifted by the gap between the GPS clock and the tablet clock,
		// so they follow GPS time. For example, GPS at 10:00:30 and tablet at 10:00:00 give a
		// 30000 ms gap, so a start taken at tablet time 09:50:00 is stored as 09:50:30 and
		// formatted "09:50".
		if (timeOfGPSInLong > timeOfTabletInLong) { // Make decision according
													// to difference in time
													// between Tablet and GPS
			long difference = timeOfGPSInLong - timeOfTabletInLong;
			startOrderTimeInLong = startTimeInLong + difference;
			endOrderTimeInLong = endTimeInLong + difference;
		} else {
			long difference = timeOfTabletInLong - timeOfGPSInLong;
			startOrderTimeInLong = startTimeInLong - difference;
			endOrderTimeInLong = endTimeInLong - difference;
		}

		String startTimeOfOrder = dfTime.format(new Date(startOrderTimeInLong));
		String timeOfOrder = dfTime.format(new Date(endOrderTimeInLong));
		String latitude = locationBean.getLatitude();
		String longitude = locationBean.getLongitude();
		String accuracy = locationBean.getAccuracy();
		String locationProvider = locationBean.getLocationProvider();
		// Location updates of this screen's tracker stop once the fix has been used.
		locationLocal.removeUpdates();

		// Nothing is written when the snapshot from the confirm dialog is empty. Otherwise the
		// summary row goes in first, because its returned row id is the key for the detail lines
		// and the photos.
		if (getOrderFromTempTable != null
				&& getOrderFromTempTable.size() != 0) {
			OrderTempDAO orderTempDAO = new OrderTempDAO();
			orderTempDAO.setSalesmanId(salesmanId);
			orderTempDAO.setRetailerId(sendRetailerId);
			orderTempDAO.setDateOfOrder(dateOfOrder);
			orderTempDAO.setTimeOfOrder(timeOfOrder);
			orderTempDAO.setStartTimeOfOrder(startTimeOfOrder);
			orderTempDAO.setLatitude(latitude);
			orderTempDAO.setLongitude(longitude);
			orderTempDAO.setAccuracyLevel(accuracy);
			orderTempDAO.setComments("");
			orderTempDAO.setType(TYPE);
			orderTempDAO.setStatus("");
			orderTempDAO.setLocationProvider(locationProvider);

			DBManager dbManager = app.getDbManager();
			orderTempDAO.setServerRetailerId(dbManager.getServerRetailerIdByRetailerId(sendRetailerId));

			long orderTempId = dbManager.insertIntoSalesReturnTempTable(orderTempDAO);
			dbManager.insertIntoSalesReturnDetailsTempTable("" + orderTempId,
					getOrderFromTempTable);

			insertAllImageIntoTable("" + orderTempId, dateOfOrder, timeOfOrder, dbManager);
		}
		
		// The current temp table is cleared after the save step, also when the snapshot was empty;
		// a failure in the delete is printed.
		try {
			DBManager dbManager = app.getDbManager();
			dbManager.deleteAllRowOfCurrentSalesReturnTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves order/invoice summary and detail in temp table without location
	 * info.
	 */
	public void insertIntoOrderTempTableWithoutLocationInfo() {
		Log.d(TAG, "Order saved without location information.");

		// Used when the timer gives up without a fix. Date and end time come from the device
		// clock, the start time is the string the application recorded, and the location columns
		// are left empty.
		Date currentDate = new Date();
		SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm");
		String dateOfOrder = dfDate.format(currentDate);
		String timeOfOrder = dfTime.format(currentDate);
		String startTimeOfOrder = app.getTimeOfSalesReturnStart(); // This is
																	// order
																	// start
																	// time
		locationLocal.removeUpdates();

		// Same write order as the located save: summary row, then detail lines keyed by its id,
		// then photos.
		if (getOrderFromTempTable != null
				&& getOrderFromTempTable.size() != 0) {
			OrderTempDAO orderTempDAO = new OrderTempDAO();
			orderTempDAO.setSalesmanId(salesmanId);
			orderTempDAO.setRetailerId(sendRetailerId);
			orderTempDAO.setDateOfOrder(dateOfOrder);
			orderTempDAO.setTimeOfOrder(timeOfOrder);
			orderTempDAO.setStartTimeOfOrder(startTimeOfOrder);
			orderTempDAO.setLatitude("");
			orderTempDAO.setLongitude("");
			orderTempDAO.setAccuracyLevel("");
			orderTempDAO.setComments("");
			orderTempDAO.setType(TYPE);
			orderTempDAO.setLocationProvider("");
			orderTempDAO.setStatus("");

			DBManager dbManager = app.getDbManager();
			orderTempDAO.setServerRetailerId(dbManager.getServerRetailerIdByRetailerId(sendRetailerId));

			long orderTempId = dbManager
					.insertIntoSalesReturnTempTable(orderTempDAO);
			dbManager.insertIntoSalesReturnDetailsTempTable("" + orderTempId,
					getOrderFromTempTable);

			insertAllImageIntoTable("" + orderTempId, dateOfOrder, timeOfOrder, dbManager);
		}
		
		// Clears the current temp table, as the located save does.
		try {
			DBManager dbManager = app.getDbManager();
			dbManager.deleteAllRowOfCurrentSalesReturnTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***********************************************************************************/

	public void CheckSchemesAndSaveInDB(String itemId, String itemQty,String itemStatus, String categoryId) {
		
		// InsertSelectedItemInDataBase receives the status, item id and category id. The quantity
		// is read from the quantity box inside the task, before its onPostExecute clears that box.
		new InsertSelectedItemInDataBase().execute(itemStatus, itemId, categoryId);
	}

	public void getSelectedItemDetails() {
		// Copies the picked item and the typed quantity into mOrder, which insertSelectedItemInDB
		// reads next on the same thread.
		mOrder = new OrderOfParticularCategoryBean();
		mOrder.setItemId(selecteditemId);
		mOrder.setItemName(selectedItemName);
		mOrder.setItemCode(selectedItemCode);
		mOrder.setItemPrice(selectedPrice);
		mOrder.setItemTotalPrice(selectedTotalPrice);
		mOrder.setItemQuantity(inputItemQty.getText().toString());
	}

	public void insertSelectedItemInDB() {
		// Builds one current-temp row for the picked item, carrying the spinner reason and the
		// comment. Its category is selectedCategoryId, which by now is the picked item's own
		// category; checkForAllCategory is passed through to DBManager.
		List<CurrentOrderTempBean> mCurrentOrderList = new ArrayList<CurrentOrderTempBean>();

		CurrentOrderTempBean orderTemp2 = new CurrentOrderTempBean();
		orderTemp2.setCategoryId(selectedCategoryId);
		orderTemp2.setItemId(mOrder.getItemId());
		orderTemp2.setItemName(mOrder.getItemName());
		orderTemp2.setItemCode(mOrder.getItemCode());
		orderTemp2.setTotalQuantity(mOrder.getItemQuantity());
		orderTemp2.setPrice(mOrder.getItemPrice());
		orderTemp2.setTotalPrice(mOrder.getItemTotalPrice());
		orderTemp2.setRetailerId(retailerId);
		orderTemp2.setReasonType("" + txtReason);
		orderTemp2.setCommentForSalesRetrun("" + txtComment.getText().toString());
		orderTemp2.setType(0);
		mCurrentOrderList.add(orderTemp2);

		app.getDbManager().insertIntoCurrentSalesReturnTempTable(mCurrentOrderList,checkForAllCategory);
	}

	/**
	 * Rebuilds the temp rows for one line already in mOrderOfParticularCategory, found by
	 * comparing its item id with index as a string; with no match, the first entry is used. A line
	 * with colours becomes one row per colour, with colour-wise total = price × colour quantity,
	 * e.g. 12.5 × 3 = 37.5. A line without colours becomes one row with blank colour fields.
	 */
	public void UpdateSelectedItemInDB(int index, String categoryId) {
		if (mOrderOfParticularCategory != null&& mOrderOfParticularCategory.size() != 0) {
			int indexOfparticularItem = 0;
			for (int j = 0; j < mOrderOfParticularCategory.size(); j++) {
				if (mOrderOfParticularCategory.get(j).getItemId().equals(String.valueOf(index))) {
					indexOfparticularItem = j;
					break;
				}
			}
			List<CurrentOrderTempBean> mCurrentOrderList = new ArrayList<CurrentOrderTempBean>();
			if (mOrderOfParticularCategory.get(indexOfparticularItem).getColor() != null) {
				for (int k = 0; k < mOrderOfParticularCategory.get(indexOfparticularItem).getColor().size(); k++) {
					CurrentOrderTempBean orderTemp = new CurrentOrderTempBean();
					orderTemp.setCategoryId(categoryId);
					orderTemp.setItemId(mOrderOfParticularCategory.get(indexOfparticularItem).getItemId());
					orderTemp.setItemName(mOrderOfParticularCategory.get(indexOfparticularItem).getItemName());
					orderTemp.setItemCode(mOrderOfParticularCategory.get(indexOfparticularItem).getItemCode());
					orderTemp.setColorId(mOrderOfParticularCategory.get(indexOfparticularItem).getColor().get(k).getColorId());
					orderTemp.setColorCode(mOrderOfParticularCategory.get(indexOfparticularItem).getColor().get(k).getColorCode());
					orderTemp.setColorQuantity(mOrderOfParticularCategory.get(indexOfparticularItem).getColor().get(k).getColorQuantity());
					orderTemp.setColorType(String.valueOf(mOrderOfParticularCategory.get(indexOfparticularItem).getItemColorType()));
					if (!mOrderOfParticularCategory.get(indexOfparticularItem).getColor().get(k).getColorQuantity().equals("")) {
						double colorWiseTotalPrice = (Double.parseDouble(mOrderOfParticularCategory
								.get(indexOfparticularItem).getItemPrice()) * Integer
								.parseInt(mOrderOfParticularCategory.get(indexOfparticularItem).getColor().get(k).getColorQuantity()));
						orderTemp.setColorWiseTotalPrice(String.valueOf(colorWiseTotalPrice));
					} else {
						orderTemp.setColorWiseTotalPrice("");
					}
					orderTemp.setTotalColorsOfParticularItem(String.valueOf(mOrderOfParticularCategory.get(indexOfparticularItem).getColor().size()));
					orderTemp.setTotalQuantity(mOrderOfParticularCategory.get(indexOfparticularItem).getItemQuantity());
					orderTemp.setPrice(mOrderOfParticularCategory.get(indexOfparticularItem).getItemPrice());
					orderTemp.setTotalPrice(mOrderOfParticularCategory.get(indexOfparticularItem).getItemTotalPrice());
					orderTemp.setPriceType(String.valueOf(priceType));
					orderTemp.setType(1);

					// Distributor choice for the All category: the distributor mapped to the row's
					// category in mDistributorCategory, or the All fallback when none maps ("0").
					// For other categories: if selectedDistributorId is not "0", the distributor
					// mapped to selectedCategoryId ("0" if none); otherwise the All fallback.
					if (checkForAllCategory) {
						String distributorId = "0";

						for (int i = 0; i < mDistributorCategory.size(); i++) {
							if (mDistributorCategory.get(i).getCategoryId().equals(categoryId)) {
								distributorId = mDistributorCategory.get(i).getDistributorId();
								break;
							}
						}
						if (!distributorId.equals("0")) {
							orderTemp.setDistributorId(distributorId);
						} else {
							distributorId = selectedDistributorIdForAllCategory;
							orderTemp.setDistributorId(distributorId);
						}
					} else {
						if (!selectedDistributorId.equals("0")) {
							String distributorId = "0";

							for (int i = 0; i < mDistributorCategory.size(); i++) {
								if (mDistributorCategory.get(i).getCategoryId().equals(selectedCategoryId)) {
									distributorId = mDistributorCategory.get(i).getDistributorId();
									break;
								}
							}
							orderTemp.setDistributorId(distributorId);

						} else {
							String distributorId = selectedDistributorIdForAllCategory;
							orderTemp.setDistributorId(distributorId);
						}
					}

					// scheme details
					orderTemp.setDiscountDesc("");
					orderTemp.setFreeItemId("");
					orderTemp.setDiscountId("");
					orderTemp.setUserSchemeDesc("");
					orderTemp.setDiscountType("");
					orderTemp.setDiscountAmount("");
					orderTemp.setDiscountPercentage("");
					orderTemp.setFreeQuantity("");
					orderTemp.setTotalFreeQuantity("");

					mCurrentOrderList.add(orderTemp);
				}

			} else {
				CurrentOrderTempBean orderTemp = new CurrentOrderTempBean();
				orderTemp.setCategoryId(categoryId);
				orderTemp.setItemId(mOrderOfParticularCategory.get(indexOfparticularItem).getItemId());
				orderTemp.setItemName(mOrderOfParticularCategory.get(indexOfparticularItem).getItemName());
				orderTemp.setItemCode(mOrderOfParticularCategory.get(indexOfparticularItem).getItemCode());
				orderTemp.setColorId("");
				orderTemp.setColorCode("");
				orderTemp.setColorQuantity("");
				orderTemp.setColorType(String.valueOf(mOrderOfParticularCategory.get(indexOfparticularItem).getItemColorType()));
				orderTemp.setColorWiseTotalPrice("");
				orderTemp.setTotalColorsOfParticularItem("");
				orderTemp.setTotalQuantity(mOrderOfParticularCategory.get(indexOfparticularItem).getItemQuantity());
				orderTemp.setPrice(mOrderOfParticularCategory.get(indexOfparticularItem).getItemPrice());
				orderTemp.setTotalPrice(mOrderOfParticularCategory.get(indexOfparticularItem).getItemTotalPrice());
				orderTemp.setPriceType(String.valueOf(priceType));
				orderTemp.setType(1);
				// Same distributor choice as in the colour branch.
				if (checkForAllCategory) {
					String distributorId = "0";

					for (int i = 0; i < mDistributorCategory.size(); i++) {
						if (mDistributorCategory.get(i).getCategoryId().equals(categoryId)) {
							distributorId = mDistributorCategory.get(i).getDistributorId();
							break;
						}
					}
					if (!distributorId.equals("0")) {
						orderTemp.setDistributorId(distributorId);
					} else {
						distributorId = selectedDistributorIdForAllCategory;
						orderTemp.setDistributorId(distributorId);
					}
				} else {
					if (!selectedDistributorId.equals("0")) {
						String distributorId = "0";

						for (int i = 0; i < mDistributorCategory.size(); i++) {
							if (mDistributorCategory.get(i).getCategoryId().equals(selectedCategoryId)) {
								distributorId = mDistributorCategory.get(i).getDistributorId();
								break;
							}
						}
						orderTemp.setDistributorId(distributorId);

					} else {
						String distributorId = selectedDistributorIdForAllCategory;
						orderTemp.setDistributorId(distributorId);
					}
				}

				// scheme details
				orderTemp.setDiscountDesc("");
				orderTemp.setFreeItemId("");
				orderTemp.setDiscountId("");
				orderTemp.setUserSchemeDesc("");
				orderTemp.setDiscountType("");
				orderTemp.setDiscountAmount("");
				orderTemp.setDiscountPercentage("");
				orderTemp.setFreeQuantity("");
				orderTemp.setTotalFreeQuantity("");

				mCurrentOrderList.add(orderTemp);
			}
			// Both branches write through insertIntoCurrentOrderTempTable with the All flag.
			app.getDbManager().insertIntoCurrentOrderTempTable(mCurrentOrderList,checkForAllCategory);
		}

	}

	/***********************************************************************************/

	@Override
	public void onBackPressed() {
		// On the panel layout, back from the confirm panel returns to the entry panel. From the
		// other panels, and on larger screens, back goes through destroyTempOrder, which may ask
		// before discarding unsaved lines.
		if (isSmallLayoutActivated) {
			if (whichLayoutOpen == 1) { // First layout back
				destroyTempOrder();
			} else if (whichLayoutOpen == 2) { // Second layout back
				destroyTempOrder();
			} else if (whichLayoutOpen == 3) { // Third layout back
				setLayoout(2);
			}

		} else {
			destroyTempOrder();
		}
	}

	/**
	 * Blanks the login session fields on the application object; LogoutTask calls it after a
	 * successful logout.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/**
	 * This function is used to check does tablet have valid internet
	 * connection.
	 * 
	 * @param context
	 * @return true means either wifi or 3g is on and have valid internet
	 *         connection and false means no internet.
	 */
	public boolean IsInternetAvailable(Context context) {
		// Connected means an active network exists that is available and connected or connecting.
		// If the check throws, the value from the previous call is returned.
		try {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
			connected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnectedOrConnecting();
			return connected;
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	void showErrorDialog() {
		try {
			// Non-cancelable alert whose OK closes this screen; FetchCategoryList shows it when it
			// has a price type but no categories.
			AlertDialog.Builder adb = new AlertDialog.Builder(this).setTitle("Please Contact Admininstrator").setMessage("No Category Assigned to you");
			adb.setCancelable(false);
			adb.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					SalesReturn.this.finish();
				}
			});
			final AlertDialog alert = adb.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/***********************************************************************************/

	void changeFocusToQtyBox() {
		// Makes the quantity box focusable in touch mode before asking for focus, since
		// requestFocus has no effect on a view that cannot take focus.
		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
		Log.i(TAG, "current " + inputItemQty.findFocus());
		Log.i(TAG, "qty " + inputItemQty.toString());
	}

	/**
	 * Validates all data if all data right add into listview.
	 * 
	 * @return boolean: return true if data filed are entered in correct format.
	 * 
	 * Called in - 1 ItemQty OnKey 2 Add Button ClickListener 3 Confirm Button
	 * ClickListener
	 */
	boolean validateAndAddOrder() {
		itemNameExists = false;
		itemCodeExists = false;
		boolean boolAddOrder = false;
		int intItemQty = 0;

		// A quantity that does not parse as an int, e.g. "99999999999", leaves intItemQty at 0 and
		// is reported below as an invalid quantity.
		try {
			intItemQty = Integer.parseInt(inputItemQty.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		boolean error = false;

		// Checks run in order and stop at the first failure: code empty, name empty, quantity
		// empty, quantity zero. After that, the name and the code must each exist in the loaded
		// item arrays; the name is trimmed, and both compare case-insensitively.
		if (inputItemCode.getText().toString().equals("")) {
			error = true;
			inputItemCode.setError(getErrorString("Select item code"));
		} else if (inputItemName.getText().toString().equals("")) {
			error = true;
			inputItemName.setError(getErrorString("Select item name"));
		} else if (inputItemQty.getText().toString().equals("")) {
			error = true;
			inputItemQty.setError(getErrorString("Please fill quantity"));
		} else if (intItemQty == 0) {
			error = true;
			inputItemQty.setError(getErrorString("Invalid quantity"));
		} else {
			if (!inputItemName.getText().toString().equals("")
					&& !inputItemCode.getText().toString().equals("")) {
				for (int k = 0; itemName != null && k < itemName.length; k++) {
					if (itemName[k].equalsIgnoreCase(inputItemName.getText()
							.toString().trim())) {
						itemNameExists = true;
						break;
					}
				}
				for (int r = 0; itemCode != null && r < itemCode.length; r++) {
					if (itemCode[r].equalsIgnoreCase(inputItemCode.getText().toString())) {
						itemCodeExists = true;
						break;
					}
				}

				if (!itemNameExists) {
					error = true;
					inputItemName.setError(getErrorString("Item name does not exists"));
				} else if (!itemCodeExists) {
					error = true;
					inputItemCode.setError(getErrorString("Item name does not exists"));
				}
			}
		}

		// If a line for selecteditemId is already in the shown list, it is refused with an error
		// screen rather than added twice.
		if (!error) {
			if (itemNameExists && itemCodeExists) {
				boolAddOrder = true;
				if (mOrderOfParticularCategory != null&& mOrderOfParticularCategory.size() != 0) {
					for (int j = 0; j < mOrderOfParticularCategory.size(); j++) {
						if (mOrderOfParticularCategory.get(j).getItemId().equals(selecteditemId)) {

							Intent intent = new Intent(
									SalesReturn.this,
									ErrorScreen.class);
							intent.putExtra("title", "Not saved");
							intent.putExtra("description",
									"You have already added this item.");
							intent.putExtra("savedCode", "");
							startActivity(intent);
							boolAddOrder = false;
						}
					}
				}
				// Starts the asynchronous insert. The return value tells whether the insert was
				// started, not whether the write succeeded.
				if (boolAddOrder) {
					selectedItemQuantity = 0;
					String itemStatus = ITEM_NEW_SR;
					CheckSchemesAndSaveInDB(selecteditemId,inputItemQty.getText().toString(), itemStatus, selectedCategoryId);
					inputItemName.setError(null);
					inputItemCode.setError(null);
					inputItemQty.setError(null);
					inputItemCode.requestFocus();
				}
			}
		}
		return boolAddOrder;
	}

	private void getItemNameAndUpdateEditBoxes() {
		// Looks the typed code up case-insensitively, unlike the TextWatcher, so Enter also
		// accepts "ab12" for code "AB12". The name is cleared first, so an unknown code leaves it
		// empty.
		inputItemName.setText("");
		inputItemName.setError(null);
		if (itemId != null) {
			boolean isItemFind = false;
			for (int i = 0; i < itemId.length; i++) {
				if (itemCode[i].equalsIgnoreCase(inputItemCode.getText()
						.toString())) {
					inputPrice.setText(itemPrice[i]);
					inputItemName.setText(itemName[i]);
					selecteditemId = itemId[i];

					selectedItemName = itemName[i];
					selectedItemCode = itemCode[i];
					selectedPrice = itemPrice[i];
					selectedCategoryId = categoryId[i];
					selectedObjectNumberOfSubCategory = itemObjectNumber[i];

					isItemFind = true;
					break;
				}
			}
			// itemObjectNumber holds the item's index in mSubCategoryList, which is how its colour
			// count is reached.
			if (isItemFind) {
				if (mCategoryList != null && mSubCategoryList.size() != 0) {
					totalColorOfParticularItem = mSubCategoryList
							.get(Integer.parseInt(selectedObjectNumberOfSubCategory))
							.getColor().size();
				}

				if (!inputItemQty.getText().toString().equals("")) {
					double dblTotalPrice = 0;
					try {
						double dblItemPrice = Double.parseDouble(inputPrice
								.getText().toString());
						int intItemQty = Integer.parseInt(inputItemQty
								.getText().toString());
						dblTotalPrice = dblItemPrice * intItemQty;
					} catch (Exception e) {
						inputItemQty.setText("");
						Intent intent = new Intent(
								SalesReturn.this,
								ErrorScreen.class);
						intent.putExtra("title", "Number error");
						intent.putExtra("description",
								"Quantity too large to process");
						intent.putExtra("savedCode", "");
						startActivity(intent);

					}
					selectedTotalPrice = String.valueOf(dblTotalPrice);
				}
			}
		}
	}

	SpannableStringBuilder getErrorString(String strErrorMsg) {
		// Colours the whole message black, from 0 to its length, for the setError popup.
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(strErrorMsg);
		ssbuilder.setSpan(fgcspan, 0, strErrorMsg.length(), 0);
		return ssbuilder;
	}

	/***********************************************************************************/
	
	/**
	 * Sets the view that will be visible.
	 */
	
	public void layoutRegisterForHideAndShow() {

		// Finds the three panels and the panel Confirm button; onCreate calls it for small and
		// normal screens.
		firstLayout = (RelativeLayout) findViewById(R.id.firstLayout);
		middleLayout = (RelativeLayout) findViewById(R.id.middleLayout);
		thirdLayout = (RelativeLayout) findViewById(R.id.thirdLayout);
		takeOrderBtnConfirm = (Button) findViewById(R.id.take_order_btn_confirm);
		// When items are loaded and any entry box holds text, Confirm validates and adds the
		// pending line with isConfirmNext set, so the reload after the insert moves on to the
		// confirm panel. A failed validation shows its error and stays put. With all boxes empty,
		// it goes straight to FetchDistinctDistributorDataListOfOrderConfirm. With no items loaded
		// (count 0), it validates in either case and the item checks fail.
		takeOrderBtnConfirm.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				int count = itemCode != null ? itemCode.length : 0;
				System.out.println(count);
				if (count==0){
					
					if(isAllFieldValidToConfirm()){
						isConfirmNext = true;
						validateAndAddOrder();
					}else{
						
						
						isConfirmNext = true;
						validateAndAddOrder();
					}
				}else{
					if (isAllFieldValidToConfirm()) {
						isConfirmNext = true;
						validateAndAddOrder();
					} else {
						if (!inputItemCode.getText().toString().equals("")&& !inputItemCode.getText().toString().equals(null)) {
							isConfirmNext = true;
							validateAndAddOrder();
						} else if (!inputItemName.getText().toString().equals("")&& !inputItemName.getText().toString().equals(null)) {
							isConfirmNext = true;
							validateAndAddOrder();
						} else if (!inputItemQty.getText().toString().equals("")&& !inputItemQty.getText().toString().equals(null)) {
							isConfirmNext = true;
							validateAndAddOrder();
						} else {

							new FetchDistinctDistributorDataListOfOrderConfirm().execute();
						}
					}
				}
				
			}
		});
	}

	/***********************************************************************************/

	public void setLayoout(int layoutNumber) {
		// Shows one panel, hides the other two and records the panel number. Width 0 with weight
		// 10 sizes the shown panel by weight in its LinearLayout parent. Any number other than 1
		// to 3 only sets isSmallLayoutActivated.
		isSmallLayoutActivated = true;

		switch (layoutNumber) {
		case 1:
			whichLayoutOpen = layoutNumber;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10.0f);
			firstLayout.setLayoutParams(params);
			firstLayout.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;

		case 2:
			whichLayoutOpen = layoutNumber;
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10.0f);
			middleLayout.setLayoutParams(params1);
			middleLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;

		case 3:
			whichLayoutOpen = layoutNumber;
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10.0f);
			thirdLayout.setLayoutParams(params2);
			thirdLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			middleLayout.setVisibility(View.GONE);
			break;
		}
	}

	/***********************************************************************************/

	public boolean isAllFieldValidToConfirm() {
		// True when the code, name and quantity boxes all hold text; their content is not checked
		// here.
		if (inputItemCode.getText().toString().equals("")|| inputItemCode.getText().toString().equals(null)) {
			return false;
		} else if (inputItemName.getText().toString().equals("")|| inputItemName.getText().toString().equals(null)){
			return false;
		} else if (inputItemQty.getText().toString().equals("")|| inputItemQty.getText().toString().equals(null)){
			return false;
		} else {
			return true;
		}
	}

	/***********************************************************************************/

	private void destroyTempOrder() {
		int sizeOfCurrentOrderTemp;
		final DBManager db = app.getDbManager();
		try {
			// Counts the unsaved lines; a failed count is treated as 0.
			sizeOfCurrentOrderTemp = db.getCurrentSalesReturnTransactionTemp();
		} catch (Exception e) {
			e.printStackTrace();
			sizeOfCurrentOrderTemp = 0;
		}

		// With lines present, the user must confirm: YES deletes them, stops this screen's
		// location updates and closes the screen, while NO keeps everything. With no lines, the
		// table is cleared and the screen closes without asking.
		if (sizeOfCurrentOrderTemp != 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("Confirm...");
			builder.setMessage("Your sales return will be destroyed...");
			builder.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								db.deleteAllRowOfCurrentSalesReturnTemp();

								MyLocation location = app
										.getSalesReturnLocation();
								if (location != null) {
									location.removeUpdates();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							SalesReturn.this.finish();
						}

					});

			builder.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			builder.show();

		} else {
			try {
				db.deleteAllRowOfCurrentSalesReturnTemp();
			} catch (Exception e) {
				e.printStackTrace();
			}

			MyLocation location = app.getSalesReturnLocation();
			if (location != null) {
				location.removeUpdates();
			}
			finish();
		}
	}

	/***********************************************************************************/
	
	private void setSpinnerListAddapter() {

		// Two fixed reasons; the spinner position indexes this list, e.g. position 1 gives "Issue
		// with retailers" as txtReason.
		mReasonMasterList = new ArrayList<String>();
		mReasonMasterList.add("Replacements");
		mReasonMasterList.add("Issue with retailers");

		ArrayAdapter<String> listDataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mReasonMasterList);
		listDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sppinerReason.setAdapter(listDataAdapter);
	}

	/***********************************************************************************/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Camera results carry the picture bytes in the "data" extra. Each slot is Base64-encoded
		// with flag 0 (Base64.DEFAULT), and its button turns light grey to show the slot is
		// filled. Null bytes make the encode throw, which is caught and logged.
		if (intent != null) {
			if (intent.getExtras() != null) {
				if (CAMERA_PIC_TAKE_PHOTO_ONE == requestCode) {
					byte[] picByteArray1 = (byte[]) intent.getExtras().get("data"); // byte
																					// array
																					// of
																					// Bitmap
																					// data
					try {
						img_str_base641 = Base64.encodeToString(picByteArray1, 0); // Convert
																					// byte
																					// array
																					// to
																					// String
						btnPhotoOne.setBackgroundColor(Color.LTGRAY);
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
				if (CAMERA_PIC_TAKE_PHOTO_TWO == requestCode) {
					byte[] picByteArray2 = (byte[]) intent.getExtras().get("data"); // byte
																					// array
																					// of
																					// Bitmap
																					// data
					try {
						img_str_base642 = Base64.encodeToString(picByteArray2, 0); // Convert
																					// byte
																					// array
																					// to
																					// String
						btnPhotoTwo.setBackgroundColor(Color.LTGRAY);
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}

				}
				if (CAMERA_PIC_TAKE_PHOTO_THREE == requestCode) {
					byte[] picByteArray3 = (byte[]) intent.getExtras().get("data"); // byte
																					// array
																					// of
																					// Bitmap
																					// data
					try {
						img_str_base643 = Base64.encodeToString(picByteArray3, 0); // Convert
																					// byte
																					// array
																					// to
																					// String
						btnPhotoThree.setBackgroundColor(Color.LTGRAY);
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}
		}
		// A cancelled result for request code 10001 cancels this screen in turn: it sets
		// RESULT_CANCELED and finishes.
		if (requestCode == 10001) {
			if (resultCode == Activity.RESULT_CANCELED) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		}
		
	}

	/***********************************************************************************/
	
	private boolean isAnyImageCapture() {
		// Sending needs at least one of the three photos; with none, a toast asks for one.
		if (img_str_base641.equals("") && img_str_base642.equals("") && img_str_base643.equals("")) {
			Toast.makeText(SalesReturn.this, "Please take photo..", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/***********************************************************************************/

	private void insertAllImageIntoTable(String transId, String dateOfOrder,
			String timeOfOrder, DBManager db) {

		// Each filled slot becomes one image row tied to transId, the summary row id, with the
		// order date and time and image type "8". The slot is emptied after its insert, so the
		// same photo is not stored again with a later return.
		if (!img_str_base641.equals("")) {
			ChequeImageBean chequeImageBean = new ChequeImageBean();
			chequeImageBean.setImageTranId("" + transId);
			chequeImageBean.setImageDate("" + dateOfOrder);
			chequeImageBean.setImageTime("" + timeOfOrder);
			chequeImageBean.setImageBase64("" + img_str_base641);
			chequeImageBean.setImageType("8");

			db.insertIntoChequeImageTable(chequeImageBean);
			img_str_base641 = "";
		}

		if (!img_str_base642.equals("")) {
			ChequeImageBean chequeImageBean = new ChequeImageBean();
			chequeImageBean.setImageTranId("" + transId);
			chequeImageBean.setImageDate("" + dateOfOrder);
			chequeImageBean.setImageTime("" + timeOfOrder);
			chequeImageBean.setImageBase64("" + img_str_base642);
			chequeImageBean.setImageType("8");

			db.insertIntoChequeImageTable(chequeImageBean);
			img_str_base642 = "";
		}

		if (!img_str_base643.equals("")) {
			ChequeImageBean chequeImageBean = new ChequeImageBean();
			chequeImageBean.setImageTranId("" + transId);
			chequeImageBean.setImageDate("" + dateOfOrder);
			chequeImageBean.setImageTime("" + timeOfOrder);
			chequeImageBean.setImageBase64("" + img_str_base643);
			chequeImageBean.setImageType("8");

			db.insertIntoChequeImageTable(chequeImageBean);
			img_str_base643 = "";
		}
	}

	/***********************************************************************************/

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Keeps the photos and the camera flag across recreation; onCreate reads them back.
		outState.putString(KEY_FOR_PIC_1, img_str_base641);
		outState.putString(KEY_FOR_PIC_2, img_str_base642);
		outState.putString(KEY_FOR_PIC_3, img_str_base643);
		outState.putBoolean(KEY_FOR_CONFIRM_DIALOG_SHOWN, isOpennedCameraActivity_);
	}

	/***********************************************************************************/

	class FetchDistinctDistributorDataListOfOrderConfirm extends
			AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SalesReturn.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override 
		protected Void doInBackground(String... params) {
			try {
				// isConfirmNext is cleared before loading, so the next list reload does not start
				// this task again.
				isConfirmNext = false;
				SoloApplication app = (SoloApplication) getApplication();
				DBManager dbManager = app.getDbManager();
				// Replaces the shown lines with the list DBManager returns for key "12".
				mOrderOfParticularCategory = dbManager.getSalesReturnList("12", true);
				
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
			// With lines, small layouts move to the confirm panel. With none, they show a message
			// whose OK returns to the entry panel. Larger screens get neither.
			if (mOrderOfParticularCategory != null
					&& mOrderOfParticularCategory.size() != 0) {
				if (isSmallLayoutActivated) {
					setLayoout(3);

				}
			} else {
				if (isSmallLayoutActivated) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							SalesReturn.this);
					builder.setTitle("Message.");
					builder.setMessage("No sales return to send");

					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (isSmallLayoutActivated) {
										setLayoout(2);
									}
									dialog.dismiss();
								}
							});
					builder.show();
				}
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Logs out against the server off the UI thread: fetches the logout XML through con, parses it
	 * with LogoutHandler, and turns the status code into either a return to Dashboard or an error
	 * message.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SalesReturn.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				String strResponse = con.getLogoutXML();
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				// External entity processing is switched off where the parser supports these
				// features; otherwise the exception is ignored and parsing goes on.
				try {
					xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					// Parser does not support switching these features
				}

				LogoutHandler logoutHandler = new LogoutHandler();
				xmlR.setContentHandler(logoutHandler);
				InputSource inputSource = new InputSource(new StringReader(
						strResponse));
				xmlR.parse(inputSource);

				return logoutHandler.getStatus();

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Intent intent = new Intent(SalesReturn.this,
						ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);

			} catch (IOException e) {
				e.printStackTrace();
				Intent intent = new Intent(SalesReturn.this,
						ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			if (result != null) {
				// Status 0 ends the session: Dashboard opens with FLAG_ACTIVITY_CLEAR_TOP and the
				// LOGOUT extra, this screen finishes, and the session fields are blanked. Other
				// codes are mapped to text by ErrorCode.
				if (result.getStatusCode() == 0) {

					// 0 = successful logout
					Intent intent = new Intent(SalesReturn.this,
							Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					finish();
					clearSharedPreferences();

				} else {
					ErrorCode errorCode = new ErrorCode();
					String strErrorMessage = errorCode
							.getErrorString(result.getStatusCode());

					Intent intent = new Intent(SalesReturn.this,
							ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", strErrorMessage);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		}
	}

	/***********************************************************************************/

	public class OrderCategoryListAdatper extends ArrayAdapter<OrderOfParticularCategoryBean> {
		Context context;
		int resource;

		/**
		 * Rows for the return lines, with quantity and delete buttons that write to the database
		 * and then reload the list; resource is the row layout inflated in getView.
		 */
		public OrderCategoryListAdatper(Context context, int resource,
				List<OrderOfParticularCategoryBean> objects) {
			super(context, resource, objects);
			this.context = context;
			this.resource = resource;
		}

		@SuppressLint({ "InlinedApi", "NewApi" })
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Rows are inflated once and then recycled; the ViewHolder tag caches their child
			// views.
			if (convertView == null) {
				// create a new view of my layout and inflate it in the row
				convertView = ((Activity) getContext()).getLayoutInflater()
						.inflate(resource, parent, false);

				// add elements to the view holder and then set the tag
				final ViewHolder viewHolder = new ViewHolder();
				viewHolder.txtItemName = (TextView) convertView
						.findViewById(R.id.list_item_txt_name);
				viewHolder.txtItemCode = (TextView) convertView
						.findViewById(R.id.list_item_txt_code);
				viewHolder.btnItemQty = (Button) convertView
						.findViewById(R.id.list_item_btn_qty);
				viewHolder.txtItemTotalPrice = (TextView) convertView
						.findViewById(R.id.list_item_txt_total_price);
				viewHolder.btnDelete = (Button) convertView
						.findViewById(R.id.list_item_btn_delete);
				convertView.setTag(viewHolder);
				setBackground(convertView);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.txtItemName.setText(getItem(position).getItemName());
			holder.txtItemCode.setText(getItem(position).getItemCode());
			// The quantity is shown after a round-trip through int, e.g. "007" shows as "7".
			holder.btnItemQty.setText(""	+ Integer.parseInt((getItem(position).getItemQuantity())));
			try {
				// Totals show two decimals, e.g. "50.0" as "50.00"; an unparseable total is
				// printed and skipped.
				if (!getItem(position).getItemTotalPrice().equals("")) {
					holder.txtItemTotalPrice.setText(String.format("%.2f",
							Double.parseDouble(getItem(position).getItemTotalPrice())));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Quantity edit: the dialog starts at the current quantity and limits input to seven
			// characters through filterArray.
			holder.btnItemQty.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					final Dialog dialog = new Dialog(SalesReturn.this);
					dialog.setContentView(R.layout.quantity_dialog);
					dialog.setTitle("Fill Quantity");
					setBackgrounOfDialog(dialog);

					final EditText edQuantity = (EditText) dialog.findViewById(R.id.quantity_et);
					edQuantity.setText("" + Integer.parseInt(getItem(position).getItemQuantity()));
					edQuantity.setFilters(filterArray);

					Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
					btnOk.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// An empty or zero quantity is rejected. Otherwise the new quantity
							// and total (3 × 12.5 = 37.5) go into the entry and then into the
							// database, keyed by item id. The entry is removed from the local
							// list, and the reload started below brings the updated line back.
							if (edQuantity.getText().toString().trim().equals("")) {
								edQuantity.setError("Please enter quantity");
							} else if (Integer.parseInt(edQuantity.getText().toString().trim()) == 0) {
								edQuantity.setError("Please enter correct quantity");
							} else {
								getItem(position).setItemQuantity("" + Integer.parseInt(edQuantity.getText().toString()));
								getItem(position).setItemTotalPrice(String.valueOf(Integer.parseInt(edQuantity.getText().toString())
												* Double.parseDouble(getItem(position).getItemPrice())));

								getItem(position).getCategoryId();
								DBManager dbManager = app.getDbManager();

								try {
									dbManager.updateSalesReturnItemQuantity(getItem(position).getItemId(), edQuantity.getText().toString(),
											getItem(position).getItemTotalPrice());
								} catch (Exception e) {
									e.printStackTrace();
								}
								mOrderOfParticularCategory.remove(position);
								notifyDataSetChanged();

								// If the confirm dialog is open it is dismissed, and its dismiss
								// listener starts a reload of its own in addition to this one.
								if (dialogOpenOrNot) {
									dialogOrderConfirm.dismiss();
									new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
								} else {
									new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
								}
								dialog.dismiss();

							}
						}
					});
					dialog.show();
				}
			});

			// Delete after confirmation: the temp row is removed by item id and then from the
			// local list. isConfirmNext makes the reload continue to
			// FetchDistinctDistributorDataListOfOrderConfirm, which shows the confirm panel or the
			// empty message.
			holder.btnDelete.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder( SalesReturn.this);

					builder.setTitle("Confirm Delete...");
					builder.setMessage("Are you sure want to delete ?");
					builder.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									DBManager dbManager = app.getDbManager();

									try {
										dbManager
												.deleteCurrentSalesReturnTempByItemId(getItem(position).getItemId());
									} catch (Exception e) {
										e.printStackTrace();
									}
									mOrderOfParticularCategory.remove(position);
									notifyDataSetChanged();

									if (dialogOpenOrNot) {
										dialogOrderConfirm.dismiss();
										isConfirmNext = true;
										new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
									} else {
										isConfirmNext = true;
										new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
									}
								}

							});

					builder.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
					builder.show();
				}
			});
			return convertView;
		}

		/**
		 * Cached child views of one row.
		 */
		class ViewHolder {
			public TextView   txtItemName, txtItemCode; 
			public Button btnItemQty;
			public TextView txtItemTotalPrice;
			public Button btnItemColor, btnDelete;
		}
	}

	/**
	 * Fills the confirm dialog's item list: loads the lines for the key in params[0] ("1" from
	 * FetchDistinctDistributorDataListOfOrder) into mOrderOfParticularCategory and binds them to
	 * listviewConfirmOrderItemList.
	 */
	class FetchOrderListOfParticularDistributor extends
			AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SalesReturn.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				 SoloApplication app = (SoloApplication) getApplication();
				 DBManager dbManager = app.getDbManager();
					mOrderOfParticularCategory = dbManager.getSalesReturnList(params[0], true);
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
			if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {
				listviewConfirmOrderItemList.setAdapter(new OrderCategoryListAdatper(SalesReturn.this, R.layout.sales_return_list_item, mOrderOfParticularCategory));
				Helper.getListViewSize(listviewConfirmOrderItemList);

				// Totals are reset here; FetchOrderListOfParticularCategory recomputes the gross
				// total on its next run.
				totalGrossPrice = 0;
				totalNetPrice = 0;
			} else {
				// With no lines, small layouts fall back to the entry panel.
				if (isSmallLayoutActivated) {
					setLayoout(2);
				}
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Asyn Task class to add or update an order item
	 * 
	 */
	class InsertSelectedItemInDataBase extends AsyncTask<String, Void, String[]> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SalesReturn.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected String[] doInBackground(String... params) {
			try {
				// params are status, item id and category id. The status is compared by identity,
				// which matches because callers pass the ITEM_NEW_SR or ITEM_EXISTING_SR field
				// itself.
				if (params[0] == ITEM_NEW_SR) {
					getSelectedItemDetails();
					insertSelectedItemInDB();
				} else if (params[0] == ITEM_EXISTING_SR) {
					UpdateSelectedItemInDB(Integer.parseInt(params[1]), params[2]);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			// params are handed on unchanged to onPostExecute.
			return params;
		}

		@Override
		protected void onPostExecute(String[] params) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}

			// Clears the entry boxes for the next item, with the price reset to "0", then reloads
			// the lines for selectedCategoryId.
			inputItemName.setText("");
			inputItemCode.setText("");
			inputPrice.setText("0");
			inputItemQty.setText("");
			txtComment.setText("");
			new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
			super.onPostExecute(params);
		}
	}

	/**
	 * Reloads the lines for the category in params[0] into the entry list. It then decides whether
	 * to move on to the confirm panel or reopen the confirm dialog.
	 */
	class FetchOrderListOfParticularCategory extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SalesReturn.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...fetch order list of particular category");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				 SoloApplication app = (SoloApplication) getApplication();
				 DBManager dbManager = app.getDbManager();
				 mOrderOfParticularCategory = dbManager.getSalesReturnList(params[0], true);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				if (pd != null && pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			if (mOrderOfParticularCategory != null
					&& mOrderOfParticularCategory.size() != 0) {
				OrderCategoryList.setAdapter(new OrderCategoryListAdatper(
						SalesReturn.this, R.layout.sales_return_list_item,
						mOrderOfParticularCategory));

				// totalGrossPrice sums the non-empty line totals, e.g. "50.0" and "37.5" give
				// 87.5; totalNetPrice is reset to 0.
				totalGrossPrice = 0;
				totalNetPrice = 0;
				for (int k = 0; k < mOrderOfParticularCategory.size(); k++) {
					if (mOrderOfParticularCategory.get(k).getItemTotalPrice() != null) {
						if (!mOrderOfParticularCategory.get(k)
								.getItemTotalPrice().equals("")) {
							totalGrossPrice = totalGrossPrice
									+ Double.parseDouble(mOrderOfParticularCategory
											.get(k).getItemTotalPrice());

						}
					}
				}
			} else {
				OrderCategoryList.setAdapter(new OrderCategoryListAdatper(
						SalesReturn.this, R.layout.sales_return_list_item,
						mOrderOfParticularCategory));

				// With no lines, the invoice total reads "0".
				txtTotalInvoiceAmount.setText("0");
			}

			// isConfirmNext takes priority. Otherwise a flag left by a camera launch reopens the
			// confirm dialog once, and the flag is cleared so later reloads do not reopen it.
			if (isConfirmNext) {
				new FetchDistinctDistributorDataListOfOrderConfirm().execute();
			} 
			if(!isConfirmNext && isOpennedCameraActivity_){
				isOpennedCameraActivity_=false;
				new FetchDistinctDistributorDataListOfOrder().execute();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Loads the items of one category for the autocomplete boxes, then reloads the current lines.
	 */
	class FetchSubCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SalesReturn.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...SubCategory");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				 SoloApplication app = (SoloApplication) getApplication();
				 DBManager dbManager = app.getDbManager();
				// Items are filtered by category, price type, city, today's date as yyyy-MM-dd and
				// salesman. Their colours are then added to the same list by
				// getItemColorCodeListByItemId2, and the time taken is logged.
				Date dateOfOrder = new Date();
				// date
				SimpleDateFormat dfDateOfOrder = new SimpleDateFormat("yyyy-MM-dd");
				String strDateOfOrder = dfDateOfOrder.format(dateOfOrder);
				mSubCategoryList = dbManager.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(params[0],priceType, cityId, strDateOfOrder,salesmanId);
				Log.i(TAG, "start"
						+ Calendar.getInstance().getTime());
				dbManager.getItemColorCodeListByItemId2(mSubCategoryList);
				Log.i(TAG, "stop"
						+ Calendar.getInstance().getTime());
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
			// hashMapList is rebuilt on each run; each map carries the keys that the autocomplete
			// click handlers read back.
			hashMapList = new ArrayList<HashMap<String, String>>();
			if (mSubCategoryList != null && mSubCategoryList.size() != 0) {
				int size = mSubCategoryList.size();
				itemName = new String[size];
				itemCode = new String[size];
				itemPrice = new String[size];
				itemId = new String[size];
				categoryId = new String[size];
				itemObjectNumber = new String[size];

				for (int i = 0; i < size; i++) {
					itemName[i] = mSubCategoryList.get(i).getItemName();
					itemCode[i] = mSubCategoryList.get(i).getItemCode();
					itemPrice[i] = mSubCategoryList.get(i).getItemPrice();
					itemId[i] = mSubCategoryList.get(i).getItemId();
					categoryId[i] = mSubCategoryList.get(i).getCategoryId();
					// The object number is the item's own index, used later to reach it in
					// mSubCategoryList.
					itemObjectNumber[i] = String.valueOf(i);
				}

				for (int i = 0; i < size; i++) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("ITEM_NAME", itemName[i]);
					hashMap.put("ITEM_CODE", itemCode[i]);
					hashMap.put("ITEM_PRICE", itemPrice[i]);
					hashMap.put("ITEM_ID", itemId[i]);
					hashMap.put("CATEGORY_ID", categoryId[i]);
					hashMap.put("ITEM_OBJECT_NUMBER", itemObjectNumber[i]);
					hashMapList.add(hashMap);
				}

				final String[] from1 = new String[] { "ITEM_NAME" };
				final String[] from2 = new String[] { "ITEM_CODE" };
				final int[] to = new int[] { android.R.id.text1 };

				// Both adapters share hashMapList; one puts ITEM_NAME and the other ITEM_CODE into
				// android.R.id.text1.
				adapterItemName = new SimpleAdapter(getBaseContext(),
						hashMapList, android.R.layout.simple_list_item_1,
						from1, to);

				adapterItemCode = new SimpleAdapter(getBaseContext(),
						hashMapList, android.R.layout.simple_list_item_1,
						from2, to);
			} else {
				final String[] from1 = new String[] { "ITEM_NAME" };
				final String[] from2 = new String[] { "ITEM_CODE" };
				final int[] to = new int[] { android.R.id.text1 };

				adapterItemName = new SimpleAdapter(getBaseContext(),
						hashMapList, android.R.layout.simple_list_item_1,
						from1, to);

				adapterItemCode = new SimpleAdapter(getBaseContext(),
						hashMapList, android.R.layout.simple_list_item_1, from2,
						to);
				// With no items, the arrays are nulled so lookups on the code box find nothing,
				// and the adapters are built over an empty list.
				itemName = itemCode = itemPrice = itemId = categoryId = itemObjectNumber = null;
				Toast.makeText(SalesReturn.this,
						"No item in this category", Toast.LENGTH_SHORT).show();
			}

			// Suggestions appear from the first typed character.
			inputItemName.setThreshold(1);
			inputItemCode.setThreshold(1);

			inputItemName.setAdapter(adapterItemName);
			inputItemCode.setAdapter(adapterItemCode);

			// The reload is keyed on selectedCategoryId, which FetchCategoryList or the category
			// click set before this task started.
			new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
			super.onPostExecute(result);
		}

	}

	/**
	 * Loads the salesman's categories and the price type, then selects the first entry and loads
	 * its items.
	 */
	class FetchCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SalesReturn.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				SoloApplication app = (SoloApplication) getApplication();
				DBManager dbManager = app.getDbManager();
				mCategoryList = new ArrayList<CategoryBean>();
				List<CategoryBean> tempCategoryList = dbManager
						.getNewCategoryListForShow(salesmanId);
				// With categories, a synthetic All entry with id "0" goes first and priceType is
				// read for the city. With none, priceType is not read and keeps its current value.
				if (tempCategoryList == null || tempCategoryList.size() == 0) {
				} else {
					CategoryBean category = new CategoryBean();
					category.setCategoryId("0");
					category.setName("All");
					mCategoryList.add(category);
					mCategoryList.addAll(tempCategoryList);
					priceType = dbManager.getPriceTypeByCityId(cityId);
				}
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
			// A price type of 0 blocks the screen: the dialog's OK closes it.
			if (priceType == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						SalesReturn.this);
				builder.setTitle("Please Sync Again...");
				builder.setMessage("Unable to get price type.\nContact Administrator.");

				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								try {
									SalesReturn.this.finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						});
				builder.show();

			} else {
				if (mCategoryList != null && mCategoryList.size() != 0) {
					mCategoryListAdapter = new CategoryListAdatper(
							SalesReturn.this, R.layout.category_list_item,
							mCategoryList);
					listviewCategory.setAdapter(mCategoryListAdapter);

					// The first entry, All, starts selected, so checkForAllCategory starts true.
					selectedCategoryId = mCategoryList.get(0).getCategoryId();
					selectedCategoryName = mCategoryList.get(0).getName();
					if (selectedCategoryId.equals("0")) {
						checkForAllCategory = true;
					} else {
						checkForAllCategory = false;
					}

					// Choosing a category resets the entry boxes and the shown lines, highlights
					// the row and loads its items. On small layouts it also returns to the entry
					// panel.
					listviewCategory.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, final int position, long id) {

							selectedCategoryId = mCategoryList.get(position).getCategoryId();
							selectedCategoryName = mCategoryList.get(position).getName();

							if (selectedCategoryId.equals("0")) {
								checkForAllCategory = true;
							} else {
								checkForAllCategory = false;
							}

							// For All, the selected distributor becomes the All fallback.
							if (checkForAllCategory) {
								selectedDistributorId = selectedDistributorIdForAllCategory;
							}
							inputItemName.setText("");
							inputItemCode.setText("");
							inputPrice.setText("0");
							inputItemQty.setText("");

							mOrderOfParticularCategory.clear();
							OrderCategoryList.setAdapter(new OrderCategoryListAdatper(SalesReturn.this, R.layout.sales_return_list_item, mOrderOfParticularCategory));

							mCategoryListAdapter.setSelectedPosition(position);
							new FetchSubCategoryList().execute(mCategoryList.get(position).getCategoryId());

							if (isSmallLayoutActivated) {
								setLayoout(2);
							}

						}

					});
					new FetchSubCategoryList().execute(selectedCategoryId);
				} else {
					// With a price type but no categories, the list shows a placeholder and the
					// no-category dialog appears.
					String[] categorFalse = { "No Category" };
					ArrayAdapter<String> adapterCat = new ArrayAdapter<String>(
							SalesReturn.this,
							android.R.layout.simple_list_item_1, categorFalse);

					listviewCategory.setAdapter(adapterCat);
					showErrorDialog();
				}
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Opens the confirm dialog for the current lines. It loads them for selectedCategoryId into
	 * getOrderFromTempTable, which send saves, and builds the dialog with photo buttons, the send
	 * button and the item list.
	 */
	class FetchDistinctDistributorDataListOfOrder extends
			AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SalesReturn.this);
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
				SoloApplication app = (SoloApplication) getApplication();
				DBManager dbManager = app.getDbManager();
				getOrderFromTempTable = new ArrayList<OrderOfParticularCategoryBean>();
				getOrderFromTempTable = dbManager.getSalesReturnList(selectedCategoryId, true);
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
			if (getOrderFromTempTable != null
					&& getOrderFromTempTable.size() != 0) {
				dialogOpenOrNot = true;
				if (isSmallLayoutActivated) {
					// Small layouts get a full-screen light dialog without a title bar. Larger
					// ones get a standard dialog whose title feature is removed before content is
					// set, as requestWindowFeature requires.
					dialogOrderConfirm = new Dialog(SalesReturn.this, android.R.style.Theme_Light_NoTitleBar);
				} else {
					dialogOrderConfirm = new Dialog(SalesReturn.this);					dialogOrderConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
				}

				// Back inside the dialog clears the camera flag, so the next reload does not
				// reopen the dialog, and then dismisses it.
				dialogOrderConfirm.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							isOpennedCameraActivity_=false;
							dialogOrderConfirm.dismiss();
							return true;
						}
						return false;
					}
				});

				dialogOrderConfirm
						.setContentView(R.layout.sales_return_confirm);
				txtConfirmOrderRetailerName = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_order_retailer_name);
				txtConfirmOrderDistributorName = (TextView) dialogOrderConfirm
						.findViewById(R.id.confirm_order_distributor_name);
				listviewConfirmOrderItemList = (ListView) dialogOrderConfirm
						.findViewById(R.id.listview_confirm_order_item);

				txtItemName = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_name);
				txtItemQuantity = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_quantity);

				txtConfirmOrderRetailerName.setText(retailerName);

				sendOrder = (Button) dialogOrderConfirm
						.findViewById(R.id.confirm_order_btn_send);
				
				
				btnPhotoOne = (Button) dialogOrderConfirm.findViewById(R.id.btn_photo_one);
				btnPhotoTwo = (Button) dialogOrderConfirm.findViewById(R.id.btn_photo_two);
				btnPhotoThree = (Button) dialogOrderConfirm.findViewById(R.id.btn_photo_three);

				// Each photo button sets the camera flag and starts CameraActivity with resizing
				// requested, under its own request code (201 to 203), so onActivityResult knows
				// which slot to fill.
				btnPhotoOne.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) 
					{
						isOpennedCameraActivity_=true;
						Intent intent = new Intent(SalesReturn.this,CameraActivity.class);
						intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT,true);
						startActivityForResult(intent, CAMERA_PIC_TAKE_PHOTO_ONE);
					}
				});

				btnPhotoTwo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) 
					{
						isOpennedCameraActivity_=true;
						Intent intent = new Intent(SalesReturn.this,CameraActivity.class);
						intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT,true);
						startActivityForResult(intent, CAMERA_PIC_TAKE_PHOTO_TWO);
					}
				});

				btnPhotoThree.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v)
					{
						isOpennedCameraActivity_=true;
						Intent intent = new Intent(SalesReturn.this,CameraActivity.class);
						intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT,true);
						startActivityForResult(intent, CAMERA_PIC_TAKE_PHOTO_THREE);
					}
				});

				// Closing the dialog by any route other than send clears dialogOpenOrNot and
				// reloads the entry list; send removes this listener before dismissing.
				dialogOrderConfirm
						.setOnDismissListener(new OnDismissListener() {

							public void onDismiss(DialogInterface dialogInterface) {
								dialogOpenOrNot = false;
								new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
							}
						});

				sendOrder.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Send needs at least one photo and a non-empty snapshot.
						// checkGPSAndSaveInLocally then saves at once or, without a fix, hands
						// over to the timer.
						if (isAnyImageCapture()) {
							if (getOrderFromTempTable != null
									&& getOrderFromTempTable.size() != 0) {
								checkGPSAndSaveInLocally();
								// Send is disabled right after saving so a second tap cannot write
								// the same return twice. The dialog is dismissed and its reference
								// dropped because showMessage finishes the activity.
								sendOrder.setEnabled(false);
								if (dialogOrderConfirm != null) {
									dialogOpenOrNot = false;
									dialogOrderConfirm.setOnDismissListener(null);
									dialogOrderConfirm.dismiss();
									dialogOrderConfirm = null;
								}
							}
						}
					}
				});
				dialogOrderConfirm.show();
				// The dialog's item list is filled by a separate task keyed "1".
				new FetchOrderListOfParticularDistributor().execute("1");
			} else {

				// With no lines, a message is shown and small layouts return to the entry panel.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						SalesReturn.this);
				builder.setTitle("Message.");
				builder.setMessage("No sales return to send");
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (isSmallLayoutActivated) {
									setLayoout(2);
								}

								dialog.dismiss();
							}
						});
				builder.show();
			}
			super.onPostExecute(result);
		}

	}

}
