package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.GSBHistoryListAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.GSBDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the GSBs submitted for the retailer currently stored in the application, newest first,
 * from the GSB history that sync and GSB upload keep in the local database.
 */
public class GSBHistory extends Activity {

    List<GSBDao> mGsbHistoryList = new ArrayList<GSBDao>();
    ListView listView;
    ImageButton home;
    TextView txt_header;
    String retailerId = null;
    int resource;
    SoloApplication app;

    GSBHistoryListAdapter mGsbHistoryListAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (SoloApplication) getApplication();
        retailerId = app.getRetailerId();

        // The layout is the same for all sizes. Small and normal screens are portrait, larger ones
        // landscape.
        switch (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.gsb_history_activity);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.gsb_history_activity);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.gsb_history_activity);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setContentView(R.layout.gsb_history_activity);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        listView = (ListView) findViewById(R.id.gsb_history_list);
        resource = R.layout.gsb_history_list_item;

        home = (ImageButton) findViewById(R.id.home);
        txt_header = (TextView) findViewById(R.id.text_header);
        txt_header.setText("GSB History");

        home.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        new FetchGsbHistory().execute();
    }

    @Override
    public void onBackPressed() {
        // Leaves RouteRetailer showing the retailer detail, as the other retailer screens do.
        RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
        if (!RouteRetailer.isScreenIsLarge && RouteRetailer.getInstance() != null) {
            RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
        }
        super.onBackPressed();
    }

    class FetchGsbHistory extends AsyncTask<Void, Void, List<GSBDao>> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(GSBHistory.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected List<GSBDao> doInBackground(Void... params) {
            DBManager dbManager = app.getDbManager();
            mGsbHistoryList = dbManager.getGsbHistoryDataByRetailerId(retailerId);
            return mGsbHistoryList;
        }

        @Override
        protected void onPostExecute(List<GSBDao> result) {
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }

            if (mGsbHistoryList != null && mGsbHistoryList.size() != 0) {
                mGsbHistoryListAdapter = new GSBHistoryListAdapter(GSBHistory.this, resource, mGsbHistoryList);
                listView.setAdapter(mGsbHistoryListAdapter);
            } else {
                LayoutInflater inflater = LayoutInflater.from(GSBHistory.this);
                View dialogView = inflater.inflate(R.layout.dialog_attendance_confom, null, false);
                final Dialog mDialogConformation = new Dialog(GSBHistory.this);
                mDialogConformation.setContentView(dialogView);
                TextView txtTitle = (TextView) dialogView.findViewById(R.id.tv_title);
                TextView txtMessage = (TextView) dialogView.findViewById(R.id.tv_message);
                Button btnOk = (Button) dialogView.findViewById(R.id.btn_ok);
                if (mDialogConformation.getWindow() != null) {
                    mDialogConformation.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                }
                // OK is the only way out, and it closes the screen.
                mDialogConformation.setCancelable(false);
                mDialogConformation.setCanceledOnTouchOutside(false);

                txtTitle.setText("Message");
                txtMessage.setText("No GSB history available");
                btnOk.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDialogConformation.dismiss();
                        finish();
                    }
                });
                mDialogConformation.show();
            }

            super.onPostExecute(result);
        }
    }
}
