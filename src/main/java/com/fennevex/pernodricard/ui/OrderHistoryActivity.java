/*
 * Shows the current retailer's order history in a grid and opens a detail screen for the tapped
 * entry. onCreate picks the column count and orientation from the screen size class, wires the
 * sync button and item clicks, then starts FetchOrderHistoryListByRetailerId. That task loads rows
 * from the local database into mOrderHistoryList off the main thread and binds them to the grid.
 * SyncOrderHistory asks SyncManager to download the retailer's history and, when it gets a result,
 * reloads through the same fetch task. mOrderHistoryList is shared by both tasks and the click
 * handler, so clicks index into whatever the latest fetch stored.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.OrderHistoryListAdatper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.SyncManager;

import java.util.List;

public class OrderHistoryActivity extends Activity {
	/**
	 * Assigned by the fetch task's doInBackground and handed to the adapter; the click handler
	 * reads it by grid position, relying on it being the same list the adapter shows.
	 */
	List<OrderHistoryDAO> mOrderHistoryList = null;
	GridView gridview;
	int resource;
	SoloApplication app;
	String retailerId = null;
	Button btnSyncOrderHistory;
	/**
	 * Progress dialog of SyncOrderHistory only; FetchOrderHistoryListByRetailerId declares its own
	 * pd field, which hides this one inside that class.
	 */
	ProgressDialog pd;

	/**
	 * Values matched against getOrderType() in the click handler: TYPE_ORDER and TYPE_ADHOC_ORDER
	 * open OrderDetailsHistoryActivity, and any other value, TYPE_NO_ORDER included, opens
	 * NoOrderHistory.
	 */
	public static final String TYPE_ORDER = "Yes";
	public static final String TYPE_ADHOC_ORDER = "Adhoc";
	public static final String TYPE_NO_ORDER = "No";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		retailerId = app.getRetailerId();

		// Masking screenLayout keeps only the size class. Extra-large, large and unrecognised
		// sizes get two columns in landscape; normal and small get one column in portrait.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			setContentView(R.layout.order_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(2);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.order_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(2);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.order_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.order_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);
			break;
		default:
			setContentView(R.layout.order_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(2);
		}

		resource = R.layout.order_history_list_item;
		btnSyncOrderHistory = (Button) findViewById(R.id.order_history_btnSync);
		btnSyncOrderHistory.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new task per click, because an AsyncTask instance can be executed only once.
				new SyncOrderHistory().execute();
			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (mOrderHistoryList.get(position).getOrderType().equals(TYPE_ORDER) || mOrderHistoryList.get(position).getOrderType().equals(TYPE_ADHOC_ORDER)) {
					Intent i = new Intent(OrderHistoryActivity.this, OrderDetailsHistoryActivity.class);
					i.putExtra("order_id", mOrderHistoryList.get(position).getServerOrderId());
					i.putExtra("distributor_name", mOrderHistoryList.get(position).getDistributorName());

					String grandTotalPrice = null;
					String netTotal = null;
					String schemeTotal = null;
					String schemeItemQuantity = null;
					String schemeType = null;
					String schemePercentage = null;
					String schemeItemCode = null;
					String schemeItemName = null;

					// Three cases decide the totals. A null discount id gives "0.0" for both
					// totals and empty scheme fields. An empty id uses the invoice amount for
					// both. A non-empty id adds the discount back to the invoice amount for the
					// net total: invoice "900.0" and discount "100.0" give net "1000.0" and grand
					// "900.0".
					if (mOrderHistoryList.get(position).getDiscountId() != null) {
						if (!mOrderHistoryList.get(position).getDiscountId().equals("")) {
							grandTotalPrice = mOrderHistoryList.get(position).getAcctotalInvoiceAmt();
							if (mOrderHistoryList.get(position).getAccDisAmt() != null && !mOrderHistoryList.get(position).getAccDisAmt().equals("")) {
								netTotal = String.valueOf(Double.parseDouble(mOrderHistoryList.get(position).getAcctotalInvoiceAmt()) + Double.parseDouble(mOrderHistoryList.get(position).getAccDisAmt()));
							} else {
								netTotal = String.valueOf(Double.parseDouble(mOrderHistoryList.get(position).getAcctotalInvoiceAmt()));
							}
							schemeTotal = mOrderHistoryList.get(position).getAccDisAmt();
							schemeItemQuantity = mOrderHistoryList.get(position).getAccFreeItmQty();
							schemeType = mOrderHistoryList.get(position).getAccDisType();
							schemePercentage = mOrderHistoryList.get(position).getAccDisPer();
							// The free item's name and code come from the local item table; a
							// blank free item id or an item not found leaves both as empty
							// strings.
							DBManager dbManager = app.getDbManager();
							ItemBean bean = null;
							if (mOrderHistoryList.get(position).getAccFreeItmId() != null && !mOrderHistoryList.get(position).getAccFreeItmId().equals("")) {
								bean = dbManager.getItemListByItemId(mOrderHistoryList.get(position).getAccFreeItmId());
							}
							if (bean != null) {
								schemeItemName = bean.getName();
								schemeItemCode = bean.getCode();
							} else {
								schemeItemName = "";
								schemeItemCode = "";
							}
							i.putExtra("scheme_item_name", schemeItemName);
							i.putExtra("scheme_item_code", schemeItemCode);
						} else {
							grandTotalPrice = mOrderHistoryList.get(position).getAcctotalInvoiceAmt();
							netTotal = mOrderHistoryList.get(position).getAcctotalInvoiceAmt();
							schemeTotal = "";
							schemeItemQuantity = "";
							schemeType = "";
							schemePercentage = "";
							schemeItemName = "";
							schemeItemCode = "";

							i.putExtra("scheme_item_name", schemeItemName);
							i.putExtra("scheme_item_code", schemeItemCode);
						}
					} else {
						grandTotalPrice = "0.0";
						netTotal = "0.0";
						schemeTotal = "";
						schemeItemQuantity = "";
						schemeType = "";
						schemePercentage = "";
						schemeItemName = "";
						schemeItemCode = "";

						i.putExtra("scheme_item_name", schemeItemName);
						i.putExtra("scheme_item_code", schemeItemCode);
					}
					// These extras are put on every order path, so the detail screen always
					// receives each key, possibly with an empty string.
					i.putExtra("net_total_price", netTotal);
					i.putExtra("grand_total_price", grandTotalPrice);

					i.putExtra("scheme_total_price", schemeTotal);
					i.putExtra("scheme_item_quantity", schemeItemQuantity);
					i.putExtra("scheme_type", schemeType);
					i.putExtra("scheme_percentage", schemePercentage);
					startActivity(i);
				} else {
					// Entries that are not orders carry only the visit comments and the tag value,
					// which is sent as the reason.
					Intent i = new Intent(OrderHistoryActivity.this, NoOrderHistory.class);
					i.putExtra("comments", mOrderHistoryList.get(position).getComments());
					i.putExtra("reason", mOrderHistoryList.get(position).getTagValue());
					startActivity(i);
				}
			}
		});

		RelativeLayout llOrderHistoryActivity = (RelativeLayout) findViewById(R.id.rel_order_history_activity);
		llOrderHistoryActivity.setBackgroundColor(getResources().getColor(R.color.bg_color));
		// The first load reads only the local database; server data arrives only through the sync
		// button.
		FetchOrderHistoryListByRetailerId orderHistoryList = new FetchOrderHistoryListByRetailerId();
		orderHistoryList.execute();
	}

	@Override
	public void onBackPressed() {
		// Sets the RouteRetailer flag and, on screens that are not large, makes the retailer
		// detail scroll view visible again before the normal back handling. The "No data" dialog's
		// OK button repeats the same steps.
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		if (!RouteRetailer.isScreenIsLarge && RouteRetailer.getInstance() != null) {
			RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
		}
		super.onBackPressed();
	}

	class SyncOrderHistory extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(OrderHistoryActivity.this);
			pd.setTitle("Please wait...");
			pd.setMessage("Downloading Order History...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				SyncManager syncManager = SyncManager.getInstance();
				// The sync's Integer goes straight to onPostExecute. An exception leaves null,
				// which onPostExecute treats as failure.
				return syncManager.syncOrderHistoryTableRetailerWise(app.getRetailerId());
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Dismiss throws if the dialog's window is no longer attached. The exception is
			// logged, and the result dialog is still built below unless the user has left the
			// screen, which can show no dialog.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();

				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// A finishing activity cannot host a new dialog, so building the result dialog is
			// skipped.
			if (OrderHistoryActivity.this.isFinishing()) {
				return;
			}

			AlertDialog alert = new AlertDialog.Builder(OrderHistoryActivity.this).create();

			// Only null counts as failure. Any non-null count, zero included, is reported as
			// success and triggers a reload.
			if (result == null) {
				alert.setTitle("Error... Please try again later");
				alert.setMessage("Problem occured while download retailer order summary ...");
			} else {
				alert.setTitle("Success..");
				alert.setMessage("Order Summary Downloaded from server successfully");
				// A fresh fetch task, so the grid shows the rows the sync just wrote locally.
				FetchOrderHistoryListByRetailerId orderHistoryList = new FetchOrderHistoryListByRetailerId();
				orderHistoryList.execute();

			}
			alert.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}

			});
			alert.show();

			super.onPostExecute(result);
		}

	}

	class FetchOrderHistoryListByRetailerId extends AsyncTask<String, Void, Void> {
		/**
		 * Hides the activity's pd, so this task's dialog is separate from the sync dialog and each
		 * task dismisses only its own.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(OrderHistoryActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			DBManager dbManager = app.getDbManager();
			// Written on the background thread and read in onPostExecute on the main thread;
			// AsyncTask orders doInBackground before onPostExecute.
			mOrderHistoryList = dbManager.getOrderHistoryListByRetailerId(retailerId, app.getSalesmanId());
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

			// A null or empty list shows a dialog that cannot be cancelled, so its OK button,
			// which closes this screen, is the only way out.
			if (mOrderHistoryList == null || mOrderHistoryList.size() == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(OrderHistoryActivity.this);
				builder.setTitle("Message");
				builder.setMessage("No data available");
				builder.setCancelable(false);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
						if (!RouteRetailer.isScreenIsLarge && RouteRetailer.getInstance() != null) {
							RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
						}
						OrderHistoryActivity.this.finish();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				alert.setCancelable(false);
				alert.setCanceledOnTouchOutside(false);
			} else {
				// A new adapter replaces any earlier one, so a reload after sync rebinds the whole
				// grid.
				gridview.setAdapter(new OrderHistoryListAdatper(OrderHistoryActivity.this, resource, mOrderHistoryList));
			}
			super.onPostExecute(result);
		}

	}

}
