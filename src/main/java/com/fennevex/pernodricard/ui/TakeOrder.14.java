package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.CategoryListAdatper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CategoryBean;
import com.fennevex.pernodricard.dao.DistributorMasterCategoryBean;
import com.fennevex.pernodricard.dao.DistributorRetailerCategoryBean;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.dao.RetailerToDistriburorMapDao;
import com.fennevex.pernodricard.dao.SubCategoryBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Order entry screen. Loading runs as a chain in which each task starts the next from its
 * onPostExecute: FetchDataForDistributor, then FetchCategoryList, then FetchSubCategoryList, then
 * FetchOrderListOfParticularCategory.
 */
public class TakeOrder extends Activity {
	TextView txtTotalInvoiceAmount;
	ListView OrderCategoryList;	
	EditText inputItemQty;
	protected boolean isDialogOpenFirstTime = true;
	TextView inputPrice;
	ListView listviewCategory;
	List<CategoryBean> mCategoryList = null;
	List<SubCategoryBean> mSubCategoryList = null;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;
	List<DistributorRetailerCategoryBean> mDefaultDistributorCategoryList = null;
	CategoryListAdatper mCategoryListAdapter = null;
	Button inputBtnColor;
	AutoCompleteTextView inputItemName;
	AutoCompleteTextView inputItemCode;
	SimpleAdapter adapterItemName;
	SimpleAdapter adapterItemCode;
	double totalGrossPrice;
	double totalNetPrice;
	String retailerId, salesmanId, selectedCategoryName;
	String cityId;
	int priceType;
	RetailerToDistriburorMapDao mRetailer = null;
	String selectedDistributorIdForAllCategory = "";
	String[] itemName, itemCode, itemPrice, categoryId, itemId, itemObjectNumber;
	List<HashMap<String, String>> hashMapList;
	String selectedCategoryId = "";
	String retailerDistributorId = "";
	String checkId = "";
	int colorType = 2;
	boolean isSmallLayoutActivated = false;
	int whichLayoutOpen = 1;
	boolean confirmOrderScreenShouldOpen = true;
	String selectedDistributorId;
	int countforOrder = 0;
	boolean checkForAllCategory;
	HashMap<String, Boolean> configurableParameters = new LinkedHashMap<String, Boolean>();
	DBManager db = null;

	/**
	 * Loads the saved order lines for one category and shows their net total as the invoice
	 * amount.
	 */
	class FetchOrderListOfParticularCategory extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			// The dialog cannot be dismissed, so the screen stays blocked until onPostExecute
			// runs.
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...fetch order list of particular category");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				SoloApplication application = (SoloApplication) getApplication();
				
				// checkForAllCategory is true when the "All" entry (id "0") is selected.
				mOrderOfParticularCategory = db.getOrderListByCategoryId(params[0], checkForAllCategory);
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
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
						com.fennevex.pernodricard.log.Log.printStackTrack(e);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
			}

			if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {
				confirmOrderScreenShouldOpen = true;
				countforOrder = 0;

				setOrderCategoryListAdapter();
				totalGrossPrice = 0;
				totalNetPrice = 0;
				double totalDiscount = 0;
				// A row whose item total is null adds to neither gross nor discount. An empty
				// total adds nothing to gross, but its discount is still evaluated.
				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
					if(mOrderOfParticularCategory.get(i).getItemTotalPrice()!=null){
					if (!(mOrderOfParticularCategory.get(i).getItemTotalPrice().equals(""))) {
						totalGrossPrice += Double.parseDouble(mOrderOfParticularCategory.get(i).getItemTotalPrice());
					}

					// discount type 2: fixed amount, 3: no discount, 1: percentage of the item total
					if (String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("2"))
						totalDiscount += Double.parseDouble(mOrderOfParticularCategory.get(i).getTotalDiscountAmount());
					else if (String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType())
							.equals("3")) {
						totalDiscount += 0;
					} else if (String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("1")){
						totalDiscount += Double.parseDouble(mOrderOfParticularCategory.get(i).getItemTotalPrice()) 
								* Double.parseDouble(mOrderOfParticularCategory.get(i).getDiscountPercentage()) / 100;
					}
					}
					
				}

				// For example, a 200 line with type 1 at 10% and a 100 line with type 2 and 15 off
				// give gross 300, discount 35 and net 265.
				totalNetPrice = totalGrossPrice - totalDiscount;

				// Shown with two decimals, so 265 becomes "265.00".
				txtTotalInvoiceAmount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetPrice))));
			} else {
				confirmOrderScreenShouldOpen = true;
				countforOrder = 0;
				// On the small layout past its first screen, the empty state is a single
				// placeholder row instead of an empty list.
				if (isSmallLayoutActivated && whichLayoutOpen > 1) {
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(TakeOrder.this,
							android.R.layout.simple_list_item_1, new String[] { "No item is added for this category" }) {
						@Override
						public boolean isEnabled(int position1) {
							// This keeps the placeholder row from being clicked or selected.
							return false;
						}
					};

					OrderCategoryList.setAdapter(adapter);
				} else {
					setOrderCategoryListAdapter();
				}
				txtTotalInvoiceAmount.setText("0");
				// The dialog only appears once the first-time flag has been cleared. OK sets the
				// flag again and returns the small layout to screen 2.
				if (!isDialogOpenFirstTime && isSmallLayoutActivated) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(TakeOrder.this);
					dialog.setTitle("Message.");
					dialog.setMessage("No order to send");
					dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							isDialogOpenFirstTime = true;
							if (isSmallLayoutActivated)
								setLayoout(2);
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Loads the items of a category for the name and code autocompletes, then starts loading that
	 * category's saved order.
	 */
	class FetchSubCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...SubCategory");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				SoloApplication application = (SoloApplication) getApplication();
				Date date = new Date();
				// The current date in yyyy-MM-dd form is passed to the item query.
				SimpleDateFormat calSDF = new SimpleDateFormat("yyyy-MM-dd");
				String currDate = calSDF.format(date);
				// configurableParameters must hold key "11". A missing key makes the unboxing
				// throw, the catch below logs it, and mSubCategoryList keeps its previous value.
				if (configurableParameters.get("11").booleanValue())
					mSubCategoryList = db.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanIdForParentCat(params[0], priceType,
							cityId, currDate, salesmanId, application.getParentCategoryId());
				else
					mSubCategoryList = db.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(params[0], priceType, 
							cityId, currDate, salesmanId);
				Log.i("TakeOrder", "start" + Calendar.getInstance().getTime() + mSubCategoryList.toString());

				// Must run after the item list is loaded, because it is given that list.
				db.getItemColorCodeListByItemId2(mSubCategoryList);
				Log.i("TakeOrder", "stop" + Calendar.getInstance().getTime());
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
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
					com.fennevex.pernodricard.log.Log.printStackTrack(e);
				}
			}

			// Rebuilt on every run, so suggestions from the previous category are dropped even
			// when this one has no items.
			hashMapList = new ArrayList<HashMap<String, String>>();
			if (mSubCategoryList != null && mSubCategoryList.size() != 0) {
				int i;
				int count = mSubCategoryList.size();
				itemName = new String[count];
				itemCode = new String[count];
				itemPrice = new String[count];
				itemId = new String[count];
				categoryId = new String[count];
				itemObjectNumber = new String[count];
				for (i = 0; i < count; i++) {
					itemName[i] = mSubCategoryList.get(i).getItemName();
					itemCode[i] = mSubCategoryList.get(i).getItemCode();
					itemPrice[i] = mSubCategoryList.get(i).getItemPrice();
					itemId[i] = mSubCategoryList.get(i).getItemId();
					categoryId[i] = mSubCategoryList.get(i).getCategoryId();
					// Records the item's position in mSubCategoryList as a string.
					itemObjectNumber[i] = String.valueOf(i);

				}
				for (i = 0; i < count; i++) {
					HashMap<String, String> hm = new HashMap<String, String>();
					hm.put("ITEM_NAME", itemName[i]);
					hm.put("ITEM_CODE", itemCode[i]);
					hm.put("ITEM_PRICE", itemPrice[i]);
					hm.put("ITEM_ID", itemId[i]);
					hm.put("CATEGORY_ID", categoryId[i]);
					hm.put("ITEM_OBJECT_NUMBER", itemObjectNumber[i]);
					hashMapList.add(hm);
				}

				String[] from = { "ITEM_NAME" };
				String[] from1 = { "ITEM_CODE" };

				int[] to = { android.R.id.text1 };
				// Both adapters share the same maps. One shows ITEM_NAME and the other ITEM_CODE
				// in text1.
				adapterItemName = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1,
						from, to);
				adapterItemCode = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1,
						from1, to);
			} else {
				String[] from = { "ITEM_NAME" };
				String[] from1 = { "ITEM_CODE" };

				int[] to = { android.R.id.text1 };
				adapterItemName = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1,
						from, to);
				adapterItemCode = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1,
						from1, to);
				Toast.makeText(TakeOrder.this, "No item in this category", Toast.LENGTH_SHORT).show();
			}

			// Suggestions appear after the first typed character.
			inputItemName.setThreshold(1);
			inputItemCode.setThreshold(1);
			inputItemName.setAdapter(adapterItemName);

			inputItemCode.setAdapter(adapterItemCode);

			// Uses the field selectedCategoryId, not this task's parameter. The two are the same
			// in both places that start this task.
			new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
			super.onPostExecute(result);
		}

	}

	/**
	 * Loads the retailer's default distributor per category and the distributor master list, then
	 * starts loading categories.
	 */
	class FetchDataForDistributor extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {

				mDefaultDistributorCategoryList = db.getdefaultDistributorIdForCategoryIdByRetailerId(retailerId,
						salesmanId);
				// Any non-null checkId other than "AD" takes this branch, "N" included.
				if (checkId != null && (checkId.equals("N") || !checkId.equals("AD"))) {
					if (mDistributorMasterCategoryList != null)
						mDistributorMasterCategoryList.clear();
					mDistributorMasterCategoryList = db.getDistributorMasterList(retailerDistributorId);
				} else {
					// Reached only when checkId is null or "AD". For "AD" the retailer's own
					// distributor id is replaced by retailerDistributorId, so only a null checkId
					// uses getDstId().
					mRetailer = db.getDistributorId(retailerId);
					String distributorId = mRetailer.getDstId();
					if (checkId != null && checkId.equals("AD"))
						distributorId = retailerDistributorId;
					if (mDistributorMasterCategoryList != null)
						mDistributorMasterCategoryList.clear();
					mDistributorMasterCategoryList = db.getDistributorMasterList(distributorId);
				}
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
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
					com.fennevex.pernodricard.log.Log.printStackTrack(e);
				}
			}

			// Categories load after this task however it ended, even if the distributor queries
			// threw.
			new FetchCategoryList().execute();
			super.onPostExecute(result);
		}

	}

	/**
	 * Builds the category list with a leading "All" entry (id "0") and reads the price type for
	 * the city.
	 */
	class FetchCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				SoloApplication application = (SoloApplication) getApplication();
				mCategoryList = new ArrayList<CategoryBean>();
				
				List<CategoryBean> list;
				if (configurableParameters.get("11").booleanValue())
					list = db.getCategoryListForShow(salesmanId, application.getParentCategoryId());
				else
					list = db.getNewCategoryListForShow(salesmanId);
				// An empty result leaves mCategoryList empty, and onPostExecute reports that to
				// the user.
				if (!(list != null && list.size() == 0)) {
					CategoryBean id = new CategoryBean();
					id.setCategoryId("0");
					id.setName("All");
					mCategoryList.add(id);
					mCategoryList.addAll(list);
					priceType = db.getPriceTypeByCityId(cityId);
					// A stored price type of 0 is treated as 1.
					if (priceType == 0)
						priceType = 1;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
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
					com.fennevex.pernodricard.log.Log.printStackTrack(e);
				}
			}

			if (mCategoryList.size() == 0) {
				showDialog("Message", "Unable to get category." + "\n" + "Contact Administrator.");
			} else {
				// Zero here means the lookup above never completed, because a returned 0 has
				// already become 1.
				if (priceType == 0)
					showDialog("Please Sync Again...", "Unable to get price type." + "\n" + "Contact Administrator.");
				else {
					if (mCategoryList != null && mCategoryList.size() != 0) {

						mCategoryListAdapter = new CategoryListAdatper(TakeOrder.this, R.layout.category_list_item,
								mCategoryList);
						listviewCategory.setAdapter(mCategoryListAdapter);
						// The first entry, "All", is the default selection.
						selectedCategoryId = mCategoryList.get(0).getCategoryId();
						selectedCategoryName = mCategoryList.get(0).getName();
						checkForAllCategory = selectedCategoryId.equals("0");
						listviewCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								selectedCategoryId = mCategoryList.get(position).getCategoryId();
								selectedCategoryName = mCategoryList.get(position).getName();
								checkForAllCategory = selectedCategoryId.equals("0");

								// "All" uses its own distributor id instead of the one picked for
								// a single category.
								if (checkForAllCategory)
									selectedDistributorId = selectedDistributorIdForAllCategory;

								inputItemName.setText("");
								inputItemCode.setText("");
								inputPrice.setText("0");
								inputItemQty.setText("");
								inputBtnColor.setEnabled(false);
								// The old lines are cleared before the adapter is reset, so the
								// previous category's order is not shown while the new fetch runs.
								mOrderOfParticularCategory.clear();
								confirmOrderScreenShouldOpen = true;
								countforOrder = 0;
								setOrderCategoryListAdapter();
								mCategoryListAdapter.setSelectedPosition(position);
								fillSpinner();
								// Restarts the item and order fetch chain for the chosen category.
								new FetchSubCategoryList().execute(mCategoryList.get(position).getCategoryId());
								if (isSmallLayoutActivated) {
									colorType = 2;
									setLayoout(2);
								}
							}
						});
						fillSpinner();
						new FetchSubCategoryList().execute(selectedCategoryId);
					} else {
						listviewCategory.setAdapter(new ArrayAdapter<String>(TakeOrder.this,
								android.R.layout.simple_list_item_1, new String[] { "No Category" }));
						showErrorDialog();
					}
				}
			}
			super.onPostExecute(result);
		}

	}

}
