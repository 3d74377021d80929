/*
 * Shows the retailers the current salesman visited on the day of the last daily sync, with a
 * productive-call count, and opens a retailer's order history when one is tapped. onCreate sets
 * the layout and starts FetchTodayCalls. Its background step reads everything from DBManager into
 * the activity's fields, and onPostExecute then fills the list or, when nothing was visited, shows
 * a dialog that closes the screen. The item click reads order_history_ret_name, the same list
 * given to the adapter, so list positions and list indexes match.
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
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.VisitedRetailersListAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;

import java.util.ArrayList;
import java.util.List;

public class TodayCalls extends Activity {

    VisitedRetailersListAdapter mRetailersListAdatper = null;
    List<RetailerBean> mRetailerList = null;
    /**
     * Filled by the background query and then passed to
     * getVisitedRetailersOrderHistoryListByRetailerId to build order_history_ret_name; each fetch
     * replaces it rather than appending to it.
     */
    List<OrderHistoryDAO> order_history_ret_id = new ArrayList<OrderHistoryDAO>();
    /**
     * Rows shown in the list; declared as ArrayList because doInBackground casts the DBManager
     * result to it, so that method must return an ArrayList or the cast throws ClassCastException.
     */
    ArrayList<OrderHistoryDAO> order_history_ret_name = new ArrayList<OrderHistoryDAO>();
    ListView listView;
    /**
     * Count string from the database, shown as the numerator of the productive-calls label.
     */
    String totalProductiveCalls;
    TextView productiveCalls;
    List<OrderHistoryDAO> mOrderHistory;
    SoloApplication app;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The mask keeps only the screen-size bits of screenLayout; every branch loads the same
        // layout and only the orientation differs: portrait for small and normal, landscape for
        // large and anything else.
        switch (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                // smallScreen...
                setContentView(R.layout.today_calls);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                // normalScreen...
                setContentView(R.layout.today_calls);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                // largeScreen...
                setContentView(R.layout.today_calls);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                // extralargleScreen, undefind...
                setContentView(R.layout.today_calls);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }

        listView = (ListView) findViewById(R.id.listView_visited_retailer);
        productiveCalls = (TextView) findViewById(R.id.ttl_productive_calls);


        // Started before the click listener is set; the listener can only fire once an adapter
        // exists, which happens in onPostExecute.
        new FetchTodayCalls().execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Intent intent = new Intent(TodayCalls.this,
                        TodayOrderHistoryActivity.class);

                // position indexes order_history_ret_name directly, which matches because that
                // list is the adapter's data; the id travels as the retailerId extra that
                // TodayOrderHistoryActivity reads.
                intent.putExtra("retailerId", order_history_ret_name.get(position)
                        .getRetailerId());

                startActivity(intent);

            }
        });

    }


    class FetchTodayCalls extends AsyncTask<String, Void, Void> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {

            pd = new ProgressDialog(TodayCalls.this);
            pd.setMessage("Please wait...");
            pd.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            // Runs on a background thread; results go into the activity's fields and are read back
            // on the UI thread in onPostExecute, which AsyncTask runs after this method returns.
            SoloApplication application = (SoloApplication) getApplication();
            DBManager dbManager = application.getDbManager();

            String todayDate = null;
            // The date comes from the stored daily-sync checkpoint, not the device clock, so all
            // the queries below use the day of the last daily sync.
            todayDate = dbManager.getDateOfSync("checkpoint_daily_sync");

            String salesman_id = application.getSalesmanId();
            totalProductiveCalls = dbManager.getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate(salesman_id, todayDate);
            order_history_ret_id = dbManager.getTotalCallByOrderHistoryListBySalesmanIdByTodayDate(salesman_id, todayDate);
            order_history_ret_name = (ArrayList<OrderHistoryDAO>) dbManager.getVisitedRetailersOrderHistoryListByRetailerId(order_history_ret_id);

            // The size of this list is the label's denominator; e.g. a count of 3 and 5 rows gives
            // Today Productive Calls : 3 / 5.
            mOrderHistory = dbManager.getOrderHistoryListBySalesmanIdByTodayDate(salesman_id, todayDate);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Dismissing is guarded and wrapped because the dialog's window may already be gone; a
            // failure is only logged.
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            if (order_history_ret_name != null && order_history_ret_name.size() != 0) {
                mRetailersListAdatper = new VisitedRetailersListAdapter(
                        TodayCalls.this, R.layout.route_retailer_list_item,
                        order_history_ret_name);

                listView.setAdapter(mRetailersListAdatper);

                // When the visited list is non-empty but this list is null or empty, the label
                // keeps its layout text.
                if (mOrderHistory != null && mOrderHistory.size() != 0) {

                    int total = mOrderHistory.size();
                    productiveCalls.setText("Today Productive Calls : " + totalProductiveCalls + " / " + total);

                }

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(TodayCalls.this)
                        .create();
                alertDialog.setTitle("Message");
                alertDialog.setMessage("Today Visited Retailer is not available...");
                // OK finishes the activity, so a day with no visits returns straight to the
                // previous screen.
                alertDialog.setButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                finish();

                            }
                        });
                alertDialog.show();

            }

            super.onPostExecute(result);
        }
    }
}
