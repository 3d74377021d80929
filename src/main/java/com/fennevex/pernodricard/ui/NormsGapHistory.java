/*
 * Shows the norms gap history for the retailer stored in SoloApplication. onCreate reads the
 * retailer id, loads the layout and, when a data connection exists, starts FetchScoreGapboard,
 * which fetches the gaps through SyncManager off the UI thread. onPostExecute then either lists
 * them through NormsGapAdapter or shows a dialog that cannot be cancelled, whose OK button closes
 * the screen. Both the back key and that OK button set RouteRetailer's static back flag before
 * leaving. When RouteRetailer does not mark the screen as large, they also make its retailer
 * detail scroll view visible again.
 */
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.NormsGapAdapter;
import com.fennevex.pernodricard.application.NativeHelper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.NormsGapDao;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.SyncManager;

import java.util.ArrayList;
import java.util.List;

public class NormsGapHistory extends Activity {

    List<NormsGapDao> mNormsGapList = new ArrayList<NormsGapDao>();
    ListView listView;
    ImageButton home, scoreGap;
    TextView txt_header;
    EditText retailerSearch;
    /**
     * Read from SoloApplication in onCreate before the fetch starts, and passed unchanged to
     * fetchNormsGapHistory.
     */
    String retailerId = null;
    int resource;
    SoloApplication app;

    NormsGapAdapter mScoreGapListAdatper = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (SoloApplication) getApplication();
        retailerId = app.getRetailerId();

        // Small and normal screens lock to portrait, while large and any other size value lock to
        // landscape; the layout is the same in every branch.
        switch (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.norms_gap_history);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.norms_gap_history);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;

            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.norms_gap_history);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;


            default:
                setContentView(R.layout.norms_gap_history);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }


        listView = (ListView) findViewById(R.id.gap_list);
        // Row layout id handed to NormsGapAdapter when the list is filled.
        resource = R.layout.norms_gap_history_item;


        home = (ImageButton) findViewById(R.id.home);
        txt_header = (TextView) findViewById(R.id.text_header);
        txt_header.setText("Gap History");
        scoreGap = (ImageButton) findViewById(R.id.swagTop5);
        scoreGap.setVisibility(View.INVISIBLE);

        home.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // finish() does not pass through onBackPressed, so the RouteRetailer steps there
                // are not run when leaving by this button.
                finish();

            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

            }
        });

        if (NativeHelper.isDataConnectionAvailable(NormsGapHistory.this)) {
            new FetchScoreGapboard().execute();
        } else {
            Toast.makeText(NormsGapHistory.this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        // Sets the static flag on RouteRetailer. When its screen is not large and an instance
        // exists, it also shows that instance's retailer detail scroll view again; the instance
        // check keeps the call from running on null.
        RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
        if (!RouteRetailer.isScreenIsLarge && RouteRetailer.getInstance() != null) {
            RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
        }
        super.onBackPressed();

    }

    class FetchScoreGapboard extends AsyncTask<Void, Void, List<NormsGapDao>> {
        ProgressDialog pd;
        /**
         * Set only when the fetch throws; onPostExecute uses it to choose between the failure text
         * and the no-data text.
         */
        boolean mFetchFailed = false;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(NormsGapHistory.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected List<NormsGapDao> doInBackground(Void... params) {

            SyncManager manager = SyncManager.getInstance();
            try {
                manager.initialize(app);
                // Clearing first means a fetch that throws leaves the field as an empty list;
                // together with mFetchFailed, that produces the failure message.
                mNormsGapList.clear();
                // Failures are logged and recorded so that the dialog reports a failure. An empty
                // result shows the no-data dialog.
                mNormsGapList = manager.fetchNormsGapHistory(retailerId);


            } catch (Exception e) {
                e.printStackTrace();
                mFetchFailed = true;
            }

            return mNormsGapList;
        }

        @Override
        protected void onPostExecute(List<NormsGapDao> result) {
            if (pd != null && pd.isShowing()) {
                try {
                    // An exception from dismiss is logged and ignored, so the result is still
                    // shown.
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }

            // Reads the field rather than result, but they are the same object. A fetch that
            // throws leaves size 0 with mFetchFailed true, giving the failure text. A null list
            // returned without an exception gives "No data available".
            if (mNormsGapList != null && mNormsGapList.size() != 0) {
                mScoreGapListAdatper = new NormsGapAdapter(NormsGapHistory.this, resource, mNormsGapList);
                listView.setAdapter(mScoreGapListAdatper);
            } else {
                LayoutInflater inflater = LayoutInflater.from(NormsGapHistory.this);
                // Inflated with a null parent because setContentView makes the Dialog's own window
                // its container.
                View dialogView = inflater.inflate(R.layout.dialog_attendance_confom, null,
                        false);
                final Dialog mDialogConformation = new Dialog(NormsGapHistory.this);
                mDialogConformation.setContentView(dialogView);
                TextView txtTitle = (TextView) dialogView.findViewById(R.id.tv_title);
                TextView txtMessage = (TextView) dialogView.findViewById(R.id.tv_message);
                Button btnOk = (Button) dialogView.findViewById(R.id.btn_ok);
                if (mDialogConformation.getWindow() != null) {
                    // A transparent window background lets the inflated layout's own background
                    // show instead of the default dialog frame.
                    mDialogConformation.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                }
                // Neither back nor an outside touch can dismiss it, so the OK button is the only
                // way out, and it always closes the activity.
                mDialogConformation.setCancelable(false);
                mDialogConformation.setCanceledOnTouchOutside(false);

                txtTitle.setText("Message");
                txtMessage.setText(mFetchFailed ? "Unable to load data. Please try again." : "No data available");
                btnOk.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Repeats the onBackPressed steps, because finish() here does not go
                        // through onBackPressed.
                        RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
                        if (!RouteRetailer.isScreenIsLarge && RouteRetailer.getInstance() != null) {
                            RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
                        }
                        finish();
                    }
                });
                mDialogConformation.show();

            }


            super.onPostExecute(result);

        }

    }
}
