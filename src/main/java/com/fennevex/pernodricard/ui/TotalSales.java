/*
 * Shows the day's sales for the current salesman as a list of order detail rows plus a grand
 * invoice total. onCreate inflates the layout, locks the orientation by screen size, looks up the
 * views and starts FetchOrderDetailsHistoryList. That task shows a progress dialog and runs two
 * database queries off the UI thread into the activity's fields. Back on the UI thread, it binds
 * the detail rows to the list and sums the order totals. When there are no detail rows it shows an
 * alert whose OK button closes the screen.
 */
package com.fennevex.pernodricard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.OrderSalesAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.OrderDetailsHistoryDAO;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;

import java.util.List;

public class TotalSales extends Activity {

    ListView listView;
    int resource;
    OrderSalesAdapter mOrderSalesAdatper = null;
    /**
     * Assigned in doInBackground and read in onPostExecute; AsyncTask runs onPostExecute only
     * after doInBackground returns, so the read sees the assignment.
     */
    List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList;
    SoloApplication app;
    ProgressDialog pd;
    TextView grandInvoiceTotal;
    /**
     * Order headers whose invoice amounts are summed into the grand total; they are filtered by
     * salesman as well as date, unlike the detail rows.
     */
    List<OrderHistoryDAO> mOrderHistory;
    LinearLayout llGrandTotal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app=(SoloApplication)getApplication();


        // Every branch inflates the same layout and only the orientation differs: small and normal
        // screens lock to portrait, while large and any other size lock to landscape. Changing the
        // requested orientation can recreate the activity, which starts the load again.
        switch (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.today_sales);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.today_sales);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.today_sales);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setContentView(R.layout.today_sales);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
        listView= (ListView) findViewById(R.id.listView_visited_retailer);
        grandInvoiceTotal= (TextView) findViewById(R.id.order_details_history_grand_total);
        llGrandTotal= (LinearLayout) findViewById(R.id.row_invoice_grand_total);

        // Row layout handed to OrderSalesAdapter for each detail item.
        resource=R.layout.order_sales_details;

        FetchOrderDetailsHistoryList lOrderDetailsHistoryList=new FetchOrderDetailsHistoryList();
        lOrderDetailsHistoryList.execute();
    }


    @SuppressLint("DefaultLocale")
    class FetchOrderDetailsHistoryList extends AsyncTask<String, Void, Void>
    {
		/*
		 * This method is used to show progress dialog
		 * */

        @Override
        protected void onPreExecute() {


            pd = new ProgressDialog(TotalSales.this);
            pd.setMessage("Please wait...");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            DBManager dbManager=app.getDbManager();

            // The stored checkpoint_daily_sync value is the date filter for both queries; the
            // detail query receives it without the salesman id.
            String lCheckpoint_daily_sync=dbManager.getDateOfSync("checkpoint_daily_sync");
            String salesmanId=app.getSalesmanId();

            mOrderHistory=dbManager.getOrderHistoryListBySalesmanIdByTodayDate(salesmanId, lCheckpoint_daily_sync);

            mOrderDetailsHistoryList=dbManager.getOrderDetailsHistoryListForSales(lCheckpoint_daily_sync);

            return null;
        }

        //After finishing data loading, the data to listview
        @Override
        protected void onPostExecute(Void result) {


            // Only a dialog that is still showing is dismissed. If dismiss throws because the
            // window is gone, the error is logged and ignored so the results still reach the
            // screen.
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }

            // A null or empty detail list chooses the alert branch, and the grand total is
            // computed only when detail rows exist.
            if(mOrderDetailsHistoryList!=null && mOrderDetailsHistoryList.size()!=0)
            {
                mOrderSalesAdatper = new OrderSalesAdapter(
                        TotalSales.this, resource,
                        mOrderDetailsHistoryList);
                listView.setAdapter(mOrderSalesAdatper);




                double total = 0;

                // With detail rows but no order headers, the grand total text keeps whatever the
                // layout gives it.
                if(mOrderHistory!=null && mOrderHistory.size()!=0)
                {
                    for (int i = 0; i < mOrderHistory.size(); i++)
                    {
                        // Null or empty amounts are skipped, and any other value must parse as a
                        // double. Example: amounts "120.5", "" and "79.25" give 199.75, shown as
                        // "199.75".
                        if (mOrderHistory.get(i).getAcctotalInvoiceAmt() != null && !mOrderHistory.get(i).getAcctotalInvoiceAmt().equals("")) {
                            total += Double.parseDouble(mOrderHistory.get(i).getAcctotalInvoiceAmt());
                        }
                    }
                   // String.format without a locale uses the device default, so the decimal
                   // separator can be a comma; the DefaultLocale lint warning is suppressed on the
                   // task class.
                   String  stotal = String.format("%.2f", total);
                    grandInvoiceTotal.setText(stotal);
                }
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(TotalSales.this).create();
                alertDialog.setTitle("Message");
                alertDialog.setMessage("Today total sales is not available...");
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // OK closes the screen, since there is nothing to show.
                        finish();
                    }
                });
                alertDialog.show();

                // The total row is hidden so no total shows behind the alert.
                llGrandTotal.setVisibility(View.GONE);
            }


            super.onPostExecute(result);


        }
    }

}
