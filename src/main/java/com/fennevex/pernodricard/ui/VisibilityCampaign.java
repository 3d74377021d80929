/*
 * Lists the campaigns that apply to the current retailer today and opens one when tapped. onCreate
 * copies the retailer's region, zone, state, city, class and id from the application object,
 * inflates the layout, and wires the home button and the item click. It then starts
 * FetchCampaignList, which queries the database off the UI thread into mCampaignList and binds
 * that list to the view. A tap stores the chosen campaign's id, type and the current time on the
 * application object and opens CampaignElementShowActivity. Leaving by back or by the empty-list
 * alert flags RouteRetailer and, on non-large screens, shows its retailer detail view again.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.VisibilityCampaignAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CampaignDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VisibilityCampaign extends Activity {

    ImageButton home;
    TextView txt_header;
    int resource;
    ListView gridview;
    /**
     * Starts empty and is appended to once by the fetch task. The adapter and the click handler
     * both use this same list, so list positions match its indexes.
     */
    List<CampaignDao> mCampaignList = new ArrayList<CampaignDao>();
    SoloApplication app;
    /**
     * Filters for the campaign query, copied from the application object at creation.
     */
    String retailerId = null;
    String regionId = "";
    String zoneId = "";
    String stateId = "";
    String cityId = "";
    String retailerClassId = "";
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (SoloApplication) getApplication();

        retailerId = app.getRetailerId();
        regionId = app.getRetailerRegionId();
        zoneId = app.getRetailerZoneId();
        stateId = app.getStateId();
        cityId = app.getCityId();
        retailerClassId = app.getRetailerClassId();

        // Same layout in every branch: small and normal screens lock to portrait, while large and
        // other sizes lock to landscape.
        switch (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.visibility_campaign);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                gridview = (ListView) findViewById(R.id.order_history_gridview);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.visibility_campaign);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                gridview = (ListView) findViewById(R.id.order_history_gridview);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.visibility_campaign);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                gridview = (ListView) findViewById(R.id.order_history_gridview);
                break;
            default:
                setContentView(R.layout.visibility_campaign);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                gridview = (ListView) findViewById(R.id.order_history_gridview);
                break;
        }

        resource = R.layout.visibility_campaign_item_list;


        home=(ImageButton)findViewById(R.id.home);
        // The home button is made visible here and simply closes this screen.
        home.setVisibility(View.VISIBLE);
        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txt_header=(TextView)findViewById(R.id.text_header);
        txt_header.setText("Campaign");



        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(final AdapterView<?> parent, View v,
                                    final int position, final long id) {

                // Time the campaign was opened, in hours and minutes on a 24-hour clock such as
                // 14:05, stored as the campaign time.
                String logintime=new SimpleDateFormat("HH:mm").format(new Date());
                // position comes from the list view and indexes mCampaignList directly.
                app.setCampaignId(mCampaignList.get(position).getCampaignId());
                app.setCampaignType(mCampaignList.get(position).getCampaignType());
                app.setCampaignTime(logintime);
                Intent intent=new Intent(VisibilityCampaign.this, CampaignElementShowActivity.class);
                startActivity(intent);
            }
        });

        FetchCampaignList fetchCampaignList = new FetchCampaignList();
        fetchCampaignList.execute();
    }

    @Override
    public void onBackPressed() {
        // Signals RouteRetailer that the return came from this screen.
        RouteRetailer.isBackPressedCalledFromParentCategoryList=true;
        // On non-large screens the retailer detail view is made visible again, but only if a
        // RouteRetailer instance exists.
        if (!RouteRetailer.isScreenIsLarge) {
            if(RouteRetailer.getInstance()!=null) {
                RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
            }
        }
        super.onBackPressed();
    }

    class FetchCampaignList extends AsyncTask<String, Void, Void> {
        ProgressDialog pd;

        /*
         * This method is used to show progress dialog
         */
        @Override
        protected void onPreExecute() {

            // The dialog belongs to the task and is dismissed in onPostExecute whether or not any
            // rows came back.
            pd = new ProgressDialog(VisibilityCampaign.this);
            pd.setMessage("Please wait...");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            DBManager dbManager = app.getDbManager();
            Date c = new Date();
            // Today's date as zero-padded year-month-day, the form the campaign query is given.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = df.format(c);

            // addAll appends, so the list is empty before this only because the task is started
            // once per activity instance, from onCreate.
            mCampaignList.addAll(dbManager.getCampaignListByRegionIdZoneIdStateIdCityIdRetailerClassIdAndTodayDate(regionId, zoneId, stateId, cityId, retailerClassId, retailerId, formattedDate));

            return null;
        }

        // After finishing data loading, the data to listview
        @Override
        protected void onPostExecute(Void result) {
            // A failed dismiss is logged and ignored so the list or the alert still appears.
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            // An empty result shows a non-cancelable alert instead of an empty list.
            if (mCampaignList != null && mCampaignList.size() != 0) {
                gridview.setAdapter(new VisibilityCampaignAdapter(
                        VisibilityCampaign.this, resource, mCampaignList));
            } else {
                final AlertDialog.Builder alert = new AlertDialog.Builder(VisibilityCampaign.this);

                alert.setTitle("Message");
                alert.setMessage("No data available");
                alert.setCancelable(false);
                alert.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                // Repeats the onBackPressed steps before finishing, because finish
                                // does not go through onBackPressed.
                                RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
                                if (!RouteRetailer.isScreenIsLarge) {
                                    if (RouteRetailer.getInstance() != null) {
                                        RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
                                    }
                                }
                                finish();

                            }


                        });


                final AlertDialog dialog = alert.create();
                // Not for a screen that was closed, or destroyed by its locked orientation, while
                // the query ran: its window is gone.
                if (!VisibilityCampaign.this.isFinishing() && !VisibilityCampaign.this.isDestroyed()) {
                    dialog.show();
                }
                // The builder is already non-cancelable, so back and outside taps cannot close the
                // dialog, and OK is the only exit.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
            super.onPostExecute(result);

        }
    }

}
