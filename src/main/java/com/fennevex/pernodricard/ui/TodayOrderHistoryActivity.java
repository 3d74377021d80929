/*
 * Lists one retailer's orders and no-order visits for the day of the last daily sync and opens the
 * matching detail screen for a tapped row. onCreate reads the retailerId extra, picks the layout
 * and grid column count from the screen size, wires the sync button and grid clicks, then starts
 * FetchOrderHistoryListByRetailerId. SyncOrderHistory downloads the retailer's order history from
 * the server and, on success, runs the fetch again so the grid shows the new rows. Both the
 * empty-list dialog and the back key set RouteRetailer's static back-pressed flag and, on
 * non-large screens, make its retailer-detail scroll view visible before the activity closes.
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

public class TodayOrderHistoryActivity extends Activity {

    GridView gridview;
    SoloApplication app;
    int resource;
    /**
     * Order-type values compared with each row's getOrderType: Yes and Adhoc open the order
     * details, and any other value opens the no-order screen.
     */
    public static final String TYPE_ORDER = "Yes";
    public static final String TYPE_ADHOC_ORDER = "Adhoc";
    public static final String TYPE_NO_ORDER = "No";
    /**
     * Set only in FetchOrderHistoryListByRetailerId.onPostExecute on the UI thread and used as the
     * grid adapter's data, so grid positions index it directly.
     */
    List<OrderHistoryDAO> mOrderHistoryList = null;
    String retailerId = null;
    Button btnSyncOrderHistory;
    /**
     * Progress dialog of SyncOrderHistory; the fetch task keeps its own, so the two tasks do not
     * overwrite each other's reference.
     */
    ProgressDialog pd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        app = (SoloApplication) getApplication();
        // Comes from the retailerId extra that TodayCalls puts on the intent, and is null if the
        // extra is absent.
        retailerId = getIntent().getStringExtra("retailerId");

        // Small and normal screens get portrait and one column, while large and any other size get
        // landscape and two columns; the layout is the same in all cases.
        switch (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.order_history_list);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                gridview = (GridView) findViewById(R.id.order_history_gridview);
                gridview.setNumColumns(1);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.order_history_list);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                gridview = (GridView) findViewById(R.id.order_history_gridview);
                gridview.setNumColumns(1);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.order_history_list);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                gridview = (GridView) findViewById(R.id.order_history_gridview);
                gridview.setNumColumns(2);
                break;
            default:
                setContentView(R.layout.order_history_list);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                gridview = (GridView) findViewById(R.id.order_history_gridview);
                gridview.setNumColumns(2);
                break;
        }
        // Row layout handed to OrderHistoryListAdatper.
        resource = R.layout.order_history_list_item;

        btnSyncOrderHistory = (Button) findViewById(R.id.order_history_btnSync);

        btnSyncOrderHistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new task is made on each tap, since an AsyncTask instance can be executed only
                // once.
                new SyncOrderHistory().execute();
            }
        });


        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The row's order type must be non-null, since equals is called on it; Yes or
                // Adhoc goes to OrderDetailsHistoryActivity and anything else to NoOrderHistory.
                if (mOrderHistoryList.get(position).getOrderType()
                        .equals(TYPE_ORDER)
                        || mOrderHistoryList.get(position).getOrderType()
                        .equals(TYPE_ADHOC_ORDER)) {
                    Intent intent = new Intent(TodayOrderHistoryActivity.this,
                            OrderDetailsHistoryActivity.class);
                    intent.putExtra("order_id", mOrderHistoryList
                            .get(position).getServerOrderId());
                    intent.putExtra("distributor_name", mOrderHistoryList
                            .get(position).getDistributorName());
                    // Three price cases follow. A null discount id sends 0.0 totals, an empty one
                    // sends the invoice amount as both totals, and any other id sends the discount
                    // figures. In every case all eight price and scheme extras are set, with empty
                    // strings where there is no value.
                    if (mOrderHistoryList.get(position).getDiscountId() != null) {

                        if (mOrderHistoryList.get(position).getDiscountId()
                                .equals("")) {

                            // No discount applies, so net and grand totals are the same invoice
                            // amount.
                            intent.putExtra("net_total_price", mOrderHistoryList
                                    .get(position).getAcctotalInvoiceAmt());

                            intent.putExtra("grand_total_price", mOrderHistoryList
                                    .get(position).getAcctotalInvoiceAmt());
                            intent.putExtra("scheme_total_price", "");
                            intent.putExtra("scheme_item_quantity", "");
                            intent.putExtra("scheme_type", "");
                            intent.putExtra("scheme_percentage", "");
                            intent.putExtra("scheme_item_name", "");
                            intent.putExtra("scheme_item_code", "");

                        } else {

                            final String netTotalPrice;

                            // Net total is the invoice amount plus the discount, when one was given
                            if (mOrderHistoryList.get(position).getAccDisAmt() != null && !mOrderHistoryList.get(position).getAccDisAmt().equals("")) {

                                // Both strings must parse as doubles or Double.parseDouble throws
                                // NumberFormatException; e.g. an invoice of 900 and a discount of
                                // 100 give a net total of 1000.0.
                                double netTotAmt = Double.parseDouble(mOrderHistoryList
                                        .get(position).getAcctotalInvoiceAmt());
                                double discountAmt = Double.parseDouble(mOrderHistoryList
                                        .get(position).getAccDisAmt());

                                double totalAmt = netTotAmt + discountAmt;

                                netTotalPrice = String.valueOf(totalAmt);

                            } else {

                                // Parsing and re-formatting normalises the text, e.g. 900 becomes
                                // 900.0, while grand_total_price below keeps the raw string.
                                netTotalPrice = String.valueOf(Double.parseDouble(mOrderHistoryList
                                        .get(position).getAcctotalInvoiceAmt()));

                            }
                            intent.putExtra("net_total_price", netTotalPrice);
                            intent.putExtra("grand_total_price", mOrderHistoryList
                                    .get(position).getAcctotalInvoiceAmt());
                            intent.putExtra("scheme_total_price", mOrderHistoryList
                                    .get(position).getAccDisAmt());
                            intent.putExtra("scheme_item_quantity", mOrderHistoryList
                                    .get(position).getAccFreeItmQty());
                            intent.putExtra("scheme_type", mOrderHistoryList.get(
                                    position).getAccDisType());
                            intent.putExtra("scheme_percentage", mOrderHistoryList
                                    .get(position).getAccDisPer());

                            // The free item's name and code come from the local item table,
                            // queried during the click only when a free item id is set.
                            DBManager dbManager = app.getDbManager();
                            ItemBean itemBean = null;
                            if (mOrderHistoryList.get(position).getAccFreeItmId() != null && !mOrderHistoryList.get(position).getAccFreeItmId().equals("")) {
                                itemBean = dbManager
                                        .getItemListByItemId(mOrderHistoryList.get(position).getAccFreeItmId());
                            }

                            // When the id is empty or the lookup returns null, the scheme item
                            // extras are sent as empty strings.
                            if (itemBean != null) {

                                intent.putExtra("scheme_item_name", itemBean.getName());
                                intent.putExtra("scheme_item_code", itemBean.getCode());
                            } else {

                                intent.putExtra("scheme_item_name", "");
                                intent.putExtra("scheme_item_code", "");

                            }


                        }

                    } else {
                        // With no discount id at all, the totals are sent as 0.0 instead of the
                        // invoice amount.
                        intent.putExtra("net_total_price", "0.0");
                        intent.putExtra("grand_total_price", "0.0");
                        intent.putExtra("scheme_total_price", "");
                        intent.putExtra("scheme_item_quantity", "");
                        intent.putExtra("scheme_type", "");
                        intent.putExtra("scheme_percentage", "");
                        intent.putExtra("scheme_item_name", "");
                        intent.putExtra("scheme_item_code", "");

                    }
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(TodayOrderHistoryActivity.this,
                            NoOrderHistory.class);
                    // The no-order screen gets the row's comments and its tag value as the reason.
                    intent.putExtra("comments", mOrderHistoryList.get(position)
                            .getComments());
                    intent.putExtra("reason", mOrderHistoryList.get(position)
                            .getTagValue());

                    startActivity(intent);

                }
            }

        });

        RelativeLayout rel_order_history_activity = (RelativeLayout) findViewById(R.id.rel_order_history_activity);
        rel_order_history_activity.setBackgroundColor(getResources().getColor(
                R.color.bg_color));

        // Loads the list after all listeners exist; the grid stays empty until onPostExecute sets
        // its adapter.
        new FetchOrderHistoryListByRetailerId().execute();


    }

    class SyncOrderHistory extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(TodayOrderHistoryActivity.this);
            pd.setTitle("Please wait...");
            pd.setMessage("Downloading Order History...");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // Uses the retailer id held by SoloApplication; the returned Integer is only
                // checked for null, so any value, including 0, counts as success.
                return SyncManager.getInstance()
                        .syncOrderHistoryTableRetailerWise(app.getRetailerId());

            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }
            // Reached only after an exception, and onPostExecute treats this null as failure.
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {

            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }

            AlertDialog alertDialog = new AlertDialog.Builder(TodayOrderHistoryActivity.this)
                    .create();

            if (result == null) {

                alertDialog
                        .setTitle("Error... Please try again later");
                alertDialog.setMessage("Problem occured while download retailer order summary ...");

            } else {

                alertDialog.setTitle("Success..");
                alertDialog.setMessage("Order Summary Downloaded from server successfully");
                // Reloads the grid from the database while the success dialog is shown, so the
                // newly downloaded rows appear.
                new FetchOrderHistoryListByRetailerId().execute();
            }

            alertDialog.setButton("OK",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK only closes the dialog; the activity stays open.
                            dialog.dismiss();

                        }
                    });
            alertDialog.show();

            super.onPostExecute(result);
        }
    }

    class FetchOrderHistoryListByRetailerId extends AsyncTask<String, Void, Void> {

        ProgressDialog pd;
        List<OrderHistoryDAO> loadedList;

        @Override
        protected void onPreExecute() {

            pd = new ProgressDialog(TodayOrderHistoryActivity.this);
            pd.setMessage("Please wait...");
            pd.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            DBManager dbManager = app.getDbManager();

            String todayDate = null;
            // The date of the last daily sync filters the rows, the same date TodayCalls uses.
            todayDate = dbManager.getDateOfSync("checkpoint_daily_sync");
            // Written to a task field here and published to mOrderHistoryList in onPostExecute, so
            // the list the click listener reads changes only on the UI thread.
            loadedList = dbManager.getTodayOrderHistoryListByRetailerId(retailerId, app.getSalesmanId(), todayDate);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            mOrderHistoryList = loadedList;

            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }

            // A null or empty result leaves any previous adapter in place and shows a dialog that
            // closes the screen once acknowledged.
            if (mOrderHistoryList != null && mOrderHistoryList.size() != 0) {

                gridview.setAdapter(new OrderHistoryListAdatper(
                        TodayOrderHistoryActivity.this, resource,
                        mOrderHistoryList));

            } else {


                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TodayOrderHistoryActivity.this);
                alertDialogBuilder
                        .setTitle("Message")
                        .setMessage("No data available")
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {

                                        // The same steps as onBackPressed, so leaving by OK
                                        // restores RouteRetailer just as the back key does.
                                        RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
                                        if (!RouteRetailer.isScreenIsLarge) {
                                            if (RouteRetailer.getInstance() != null) {
                                                RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
                                            }
                                        }
                                        TodayOrderHistoryActivity.this.finish();
                                    }
                                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                // Cancelable is turned off on both the builder and the dialog, and outside touches
                // are ignored, so the dialog can only be closed with OK.
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
            }

            super.onPostExecute(result);
        }
    }

    @Override
    public void onBackPressed() {

        // The flag is a static field on RouteRetailer, set before returning to it; the detail
        // scroll view is made visible only on non-large screens and only when a RouteRetailer
        // instance exists.
        RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
        if (!RouteRetailer.isScreenIsLarge) {
            if (RouteRetailer.getInstance() != null) {
                RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
            }
        }
        super.onBackPressed();
    }

}
