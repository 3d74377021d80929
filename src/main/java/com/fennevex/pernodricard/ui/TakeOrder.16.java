package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.ComboSchemeBean;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.InvoiceSchemeBean;
import com.fennevex.pernodricard.log.Log;
import java.util.List;

// This file is an excerpt of the TakeOrder class. It covers the adapter that lists item schemes
// in a dialog and the background task that saves a selected item, then refreshes the order view.
// Members of the class used here, declared elsewhere in the class:
//   public void getSelectedItemDetails()
//   public void insertSelectedItemInDB()
//   public void insertSchemesForSelectedItemInDB(int i, String s, String s1, String s2)
//   public void UpdateSelectedItemInDB(int i, String s)
//   class FetchOrderListOfAllDistributor extends AsyncTask<String, Void, Void>
//   class FetchOrderListOfParticularCategory extends AsyncTask<String, Void, Void>
public class TakeOrder extends Activity {

	String selectedCategoryId = "";

	boolean dialogOpenOrNot = false;
	List<DiscountDAO> mDiscountDAOItemWiseList = null;
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;

	Button inputBtnColor;
	AutoCompleteTextView inputItemName, inputItemCode;
	TextView inputPrice;
	EditText inputItemQty;

	int selectedPositionOfItemScheme = 0;

	class SchemesOnInvoiceAdapter extends ArrayAdapter<DiscountDAO> {
		public SchemesOnInvoiceAdapter(Context context, int textViewResourceId,
				List<DiscountDAO> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;

			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(
								Activity.LAYOUT_INFLATER_SERVICE);

				row = inflater.inflate(R.layout.layout_customized_textview, null);
				row = inflater
						.inflate(android.R.layout.simple_list_item_single_choice,
								null);
			}

			DiscountDAO item = getItem(position);

			// The cast holds because the root of the inflated single-choice row layout is a
			// TextView.
			TextView tv = (TextView) row;
			tv.setText(item.getUserSchemeDescription());
			// An open-type scheme ("1") shows a fixed label instead of its description.
			if (item.getIsOpenType().equals("1")) {
				tv.setText("Open Scheme.");
			}
			tv.setTextColor(getResources().getColor(R.color.txt_color));

			return row;
		}
	}

	/**
	 * Saves the entered item off the UI thread, then handles its item-wise schemes. params[0] is
	 * "new" (read details, then insert) or "existing" (update with params[1] parsed as an int and
	 * params[2]).
	 */
	class InsertSelectedItemInDataBase extends AsyncTask<String, Void, String[]> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			// The user cannot dismiss the progress dialog while the database write runs.
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected String[] doInBackground(String... params) {
			try {

				if (params[0] == "new") {
					getSelectedItemDetails();

					// Now time to insert in data base
					insertSelectedItemInDB();
				} else if (params[0] == "existing") {
					UpdateSelectedItemInDB(Integer.parseInt(params[1]),
							params[2]);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			// The input array is returned unchanged, even when the save threw, so onPostExecute
			// can pass params[0..2] to insertSchemesForSelectedItemInDB.
			return params;
		}

		@Override
		protected void onPostExecute(final String[] params) {
			// Dismiss the dialog
			if (pd != null && pd.isShowing()) {
				// A failed dismiss is caught so the form reset and refresh below still run.
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// The entry form is cleared whatever the outcome of the save.
			inputItemName.setText("");
			inputItemCode.setText("");
			inputPrice.setText("0");
			inputItemQty.setText("");
			inputBtnColor.setText("Color");
			inputBtnColor.setEnabled(false);

			// The scheme count decides the flow: none means nothing extra to insert, one is
			// inserted without asking, and more than one lets the user pick. Every branch ends by
			// refreshing the order list.
			if (mDiscountDAOItemWiseList == null
					|| mDiscountDAOItemWiseList.size() == 0) {
				// With the flag set, the pending combo and invoice scheme lists are emptied and
				// the all-distributor list is fetched again. Otherwise only the selected category
				// is refetched.
				if (dialogOpenOrNot) {
					comboSchemeListForAllOrderToSend.clear();
					invoiceSchemeListForAllOrderToSend.clear();

					// Refresh the Cart/ Order list.
					FetchOrderListOfAllDistributor fetchOrderOfAllDist = new FetchOrderListOfAllDistributor();
					fetchOrderOfAllDist.execute();
				} else {
					// Refresh the Cart/ Order list.
					FetchOrderListOfParticularCategory fetchOrderOfCategory = new FetchOrderListOfParticularCategory();
					fetchOrderOfCategory.execute(selectedCategoryId);
				}
			} else if (mDiscountDAOItemWiseList.size() == 1) {
				// Insert it in DataBase as it is
				insertSchemesForSelectedItemInDB(0, params[0], params[1],
						params[2]);
				// Refresh the Cart/ Order list.
				if (dialogOpenOrNot) {
					comboSchemeListForAllOrderToSend.clear();
					invoiceSchemeListForAllOrderToSend.clear();

					// Refresh the Cart/ Order list.
					FetchOrderListOfAllDistributor fetchOrderOfAllDist = new FetchOrderListOfAllDistributor();
					fetchOrderOfAllDist.execute();
				} else {
					// Refresh the Cart/ Order list.
					FetchOrderListOfParticularCategory fetchOrderOfCategory = new FetchOrderListOfParticularCategory();
					fetchOrderOfCategory.execute(selectedCategoryId);
				}
			} else if (mDiscountDAOItemWiseList.size() > 1) {
				final Dialog dialog = new Dialog(TakeOrder.this);
				dialog.setContentView(R.layout.schemes_dialog);
				dialog.setTitle("Choose Item Scheme");

				ListView schemeListView = (ListView) dialog
						.findViewById(R.id.schemes_listview);
				schemeListView.setAdapter(new SchemesOnInvoiceAdapter(
						TakeOrder.this,
						android.R.layout.simple_list_item_single_choice,
						mDiscountDAOItemWiseList));

				// Reset on every showing so a choice made in an earlier dialog never carries over
				// to this item.
				selectedPositionOfItemScheme = 0;

				// select the first scheme by default
				schemeListView.setItemChecked(0, true);

				schemeListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> adapterView,
									View view, int position, long id) {

								// Only clicks update the position, so pressing OK without touching
								// the list inserts the scheme at index 0, the row checked by
								// default.
								selectedPositionOfItemScheme = position;
							}
						});

				((Button) dialog.findViewById(R.id.schemes_btn_ok))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();

								// Insert it in DataBase.
								insertSchemesForSelectedItemInDB(
										selectedPositionOfItemScheme, params[0],
										params[1], params[2]);
								// Refresh the Cart/ Order list.
								if (dialogOpenOrNot) {
									comboSchemeListForAllOrderToSend.clear();
									invoiceSchemeListForAllOrderToSend.clear();

									// Refresh the Cart/ Order list.
									FetchOrderListOfAllDistributor fetchOrderOfAllDist = new FetchOrderListOfAllDistributor();
									fetchOrderOfAllDist.execute();
								} else {
									// Refresh the Cart/ Order list.
									FetchOrderListOfParticularCategory fetchOrderOfCategory = new FetchOrderListOfParticularCategory();
									fetchOrderOfCategory
											.execute(selectedCategoryId);
								}
							}
						});

				// Back and outside touches cannot close the dialog, so OK is the only way out and
				// the insert and refresh always run once it is shown.
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}

			super.onPostExecute(params);
		}
	}

}
