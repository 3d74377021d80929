/*
 * Shows a retailer's sell-in sales rows from the local database in a list, lets the user fill
 * achieved values through the adapter, and saves them with the current location on a background
 * task. The save writes one header row plus one detail row for each filled entry, records a visit
 * entry, shows a success dialog and, once that dialog is confirmed, starts the Upload service and
 * closes the screen. The adapter callback replaces the row list the save reads, and the location
 * trackers are shared through the application object so other screens can reuse them. The info
 * button opens a dialog with the details of the retailer's most recent saved sale.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.SellInSalesAdapter;
import com.fennevex.pernodricard.adapter.SellInSalesHistoryAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.SellinSalesDetailsBeans;
import com.fennevex.pernodricard.dao.SellsInSalesDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The adapter calls back through OnItemClick with its edited list, so the list the save reads
 * follows what the user typed.
 */
public class SaleinSalesActivity extends Activity implements SellInSalesAdapter.OnItemClick {


    RecyclerView mRVItemView;
    TextView textHeader;
    ImageView homeButton;
    RecyclerView mRecyclerVeiw;
    DBManager dbMgr;
    SoloApplication app;
    ImageButton normsInformation;
    /**
     * Rows for the history dialog; the list instance is kept and refilled on each tap of the info
     * button.
     */
    List<SellinSalesDetailsBeans> mSellInSalesList = new ArrayList<>();
    Button btnSave;
    String salesmanId, retailerId;

    /**
     * Rows being edited: loaded from the database in setAdapter, replaced by onItemClick, and read
     * by the save button, onSave and the background save.
     */
    ArrayList<SellinSalesDetailsBeans> mSellinSalesDetails;
    /**
     * Header row of the retailer's latest saved sale; its local id is the key for loading that
     * sale's details into the history dialog.
     */
    SellsInSalesDao lastSellinsaleRow;
    long INTERVAL = 2000;//2 secs;;
    long TIMEOUT = 300000;//5 minutes
    long elapsed = 0;
    int check_type = 0;
    /**
     * locationBean is the fix picked by setFinalLocationBean and starts out null; the other beans
     * hold the candidates it chooses from.
     */
    LocationBean locationBean, locationBeanLocal, locationBeanMain, locationBeanStop;
    CheckInCheckOutDAO checkInDAO;
    /**
     * Row position from the most recent adapter callback.
     */
    int position;
    MyLocation locationLocal;
    MyLocationAppMain locationMain;
    Connection con;
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is printed, and the activity stays open with only the views
        // wired up to that point.
        try {
            setContentView(R.layout.acitivity_sells_sales);
            app = (SoloApplication) getApplication();
            dbMgr = app.getDbManager();
            retailerId = app.getRetailerId();
            salesmanId = app.getSalesmanId();
            homeButton = findViewById(R.id.home);
            homeButton.setVisibility(View.GONE);
            textHeader = findViewById(R.id.text_header);
            textHeader.setText("Sell in Sales"); // set textheader
            normsInformation = findViewById(R.id.norms_informataion);
            normsInformation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is cleared first so repeated taps do not pile up rows from earlier
                    // loads.
                    mSellInSalesList.clear();
                    lastSellinsaleRow = dbMgr.getLastSellinSaleDetailByRetailerId(retailerId);
                    // With no previous sale the list stays empty, and the dialog method then shows
                    // "Data not available" instead.
                    if (lastSellinsaleRow != null)
                        mSellInSalesList.addAll(dbMgr.getSellInSaleDetailsData(lastSellinsaleRow.getDynamicMgbLocalId(), retailerId));
                    saleInSalesHistoryDialogItemRetailerWises(mSellInSalesList);
                }
            }); // end norms information listener

            mRecyclerVeiw = findViewById(R.id.sell_insales_recycler);
            btnSave = findViewById(R.id.btn_save);
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty row list goes straight to the error screen; with rows present,
                    // onSave still checks whether any achieved value was entered.
                    if (mSellinSalesDetails.size() > 0)
                        onSave();
                    else
                        showErrorMessage();
                }
            });
            setAdapter();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * show sale in sales history
     */
    public void saleInSalesHistoryDialogItemRetailerWises(final List<SellinSalesDetailsBeans> list) {
        // A null or empty list skips the history dialog and shows a plain "Data not available"
        // alert.
        if (list != null && list.size() != 0) {
            final Dialog dialog = new Dialog(this);
            dialog.setTitle("Sell in Sales History ");
            dialog.setContentView(R.layout.sellin_sales_history_list_dialog);
            ListView history_list = (ListView) dialog.findViewById(R.id.history_list);
            Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
            btn_ok.setTextAppearance(this, R.style.blue_button_style);
            btn_ok.setBackgroundResource(R.drawable.blue_button_bg);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            // The adapter is attached after show(), and the ListView fills from it once it is set.
            SellInSalesHistoryAdapter mDialogAdapter = new SellInSalesHistoryAdapter(list, R.layout.item_sells_sales, this);
            history_list.setAdapter(mDialogAdapter);
        } else {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(SaleinSalesActivity.this);
                builder.setTitle("Message");
                builder.setMessage("Data not available");
                builder.setCancelable(false);
                builder.setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder.create();
                alert11.show();
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }
        }
    }

    /**
     * set adapter data
     */
    private void setAdapter() {
        // Rows come fresh from the database for this retailer, and the same list object is handed
        // to the adapter, which passes its edits back through onItemClick.
        mSellinSalesDetails = dbMgr.getSellinSaleRetailerData(retailerId);
        SellInSalesAdapter adapter = new SellInSalesAdapter(this, mSellinSalesDetails, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerVeiw.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                mRecyclerVeiw.getContext(), linearLayoutManager.getOrientation());
        mRecyclerVeiw.addItemDecoration(dividerItemDecoration);
        mRecyclerVeiw.setAdapter(adapter);
    }

    /**
     * for submit/save data in in dataBase
     */
    void onSave() {
        // Location trackers are taken from the application when one already exists. Otherwise one
        // is started here and stored there until a save has read its fix.
        if (app.getSurveyLocation() != null) {
            locationLocal = app.getSurveyLocation();
        } else {
            locationLocal = new MyLocation();
            locationLocal.startFindingLocation(this);
            app.setSurveyLocation(locationLocal);
        }

        // The main tracker is reused or started the same way, but unlike the survey tracker this
        // class never stops or clears it.
        if (app.getAppMainLocation() != null) {
            locationMain = app.getAppMainLocation();
        } else {
            locationMain = new MyLocationAppMain();
            locationMain.startFindingLocation(this);
            app.setAppMainLocation(locationMain);
        }

        // At least one row must have a non-empty achieved value. For example, with values "", "12"
        // and "", the loop stops at index 1 and the save goes ahead.
        boolean validate = false;
        for (int i = 0; i < mSellinSalesDetails.size(); i++) {
            if (!(mSellinSalesDetails.get(i).getTargetAchieved().equals(""))) {
                validate = true;
                break;
            }
        }

        if (validate)
            new SaveSalesInSales().execute();
        else
            showErrorMessage();
    }

    /**
     * display error message dialog
     */
    private void showErrorMessage() {
        // Errors open a separate ErrorScreen activity with a title, a description and an empty
        // saved code, instead of showing a dialog here.
        Intent error = new Intent(this, ErrorScreen.class);
        error.putExtra("title", "Message");
        error.putExtra("description", "Please fill achieved mandatory fields.");
        error.putExtra("savedCode", "");
        startActivity(error);
    }

    /**
     * Chooses the fix in priority order: a GPS fix from the survey tracker, then a GPS fix from
     * the main tracker with non-zero accuracy and at most 30 minutes old (1000*60*30 = 1,800,000
     * ms), then a network fix from the survey tracker. For example, a main GPS fix taken 10
     * minutes ago is 600,000 ms old and is chosen. If no rule matches, or an exception is thrown,
     * locationBean keeps its previous value.
     */
    private void setFinalLocationBean() {
        try {
            locationBeanLocal = locationLocal.getLocationDetails();
            locationBeanMain = locationMain.getLocationDetails();
            // Current time in milliseconds, compared against the main fix's time to get its age.
            long currtme = Calendar.getInstance().getTimeInMillis();


            if (locationBeanLocal.getLocationProvider().equals(
                    "Gps")) {
                locationBean = locationBeanLocal;
            } else if (locationBeanMain
                    .getLocationProvider().equals(
                            "Gps")
                    && !locationBeanMain.getAccuracy().equals("0.0")
                    && ((Double.parseDouble(String.valueOf(currtme))) - (Double
                            .parseDouble(locationBeanMain.getTimeOfGPS()))) <= (1000 * 60 * 30)) {
                locationBean = locationBeanMain;
            } else if (locationBeanLocal
                    .getLocationProvider().equals("Network")) {
                locationBean = locationBeanLocal;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
    }

    @Override
    public void onItemClick(View view, int position, ArrayList<SellinSalesDetailsBeans> sellinSalesData) {
        mSellinSalesDetails = sellinSalesData;
        this.position = position;
    }

    /**
     * Saves on a worker thread behind a progress dialog, then shows the success dialog on the UI
     * thread.
     */
    class SaveSalesInSales extends AsyncTask<Void, Void, Void> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(SaleinSalesActivity.this);
            pd.setTitle("Saving... Please Wait");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // This local dbMgr shadows the activity field; both come from the application.
            DBManager dbMgr = app.getDbManager();
            SellsInSalesDao sellsInSales = new SellsInSalesDao();
            // Chosen on the background thread. A null locationBean is treated as no usable fix.
            setFinalLocationBean();
            // Both patterns use the device's default time zone, and the same date string is stored
            // on the header row and on the visit entry.
            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat time = new SimpleDateFormat("HH:mm");
            String formattedDate = "";
            String formattedTime = "";
            String accuracy = "";
            String latitude = "";
            String longitude = "";
            String providers = "";
            // An accuracy of "0.0" counts as no fix, as does a null bean: the date and time are
            // still stored, but every location field is left empty.
            if (locationBean == null || locationBean.getAccuracy().equals("0.0")) {
                formattedDate = date.format(new Date());
                formattedTime = time.format(new Date());
                accuracy = "";
                latitude = "";
                longitude = "";
                providers = "";
            } else {
                formattedDate = date.format(new Date());
                formattedTime = time.format(new Date());
                accuracy = locationBean.getAccuracy();
                latitude = locationBean.getLatitude();
                longitude = locationBean.getLongitude();
                providers = locationBean.getLocationProvider();
            }
            // Survey location updates are stopped once the fix has been read for this save, and the
            // stopped tracker is cleared from the application so the next save starts a new one.
            MyLocation surveylocation = app.getSurveyLocation();
            if (surveylocation != null) {
                surveylocation.removeUpdates();
                app.setSurveyLocation(null);
            }
            sellsInSales.setAccuracy(accuracy);
            sellsInSales.setLatitude(latitude);
            sellsInSales.setLongtitude(longitude);
            sellsInSales.setLocationProvider(providers);
            sellsInSales.setRetailerId(retailerId);
            sellsInSales.setDate(formattedDate);
            sellsInSales.setTime(formattedTime);
            // Each save inserts a new header with the NEW status taken from the Kotlin companion
            // object of SellsInSalesDao.
            sellsInSales.setStatus(SellsInSalesDao.Companion.getSELLIN_SALES_STATUS_NEW());

            // lastId is the new header's row id. Each detail row with an achieved value is stored
            // against it as a string, and rows left blank are not written.
            long lastId = dbMgr.insertIntoSellinSalesTable(sellsInSales);
            for (int i = 0; i < mSellinSalesDetails.size(); i++) {
                if (!(mSellinSalesDetails.get(i).getTargetAchieved().equals(""))) {
                    dbMgr.insertSellinSalesDetailsTable(mSellinSalesDetails.get(i), String.valueOf(lastId));
                }
            }

            // Adds a visit-type entry with code "17" for this retailer on the same date as the
            // save.
            dbMgr.insertIntoVisitTypeTable("17", formattedDate,retailerId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dismiss is guarded, and any exception from it is only logged, so the success
            // dialog is still shown.
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            super.onPostExecute(result);
            // doInBackground returns null in every case, so this success dialog appears after
            // every save that finishes without throwing.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    SaleinSalesActivity.this);

            builder.setTitle("Success...");
            builder.setMessage("Data Saved Successfully")
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    // The upload starts only after the user confirms, and the
                                    // activity then finishes, so the user cannot save the same
                                    // screen twice.
                                    sendDataToServerFunction();
                                    finish();

                                }
                            });

            AlertDialog alert = builder.create();
            alert.show();

        }
    }

    @Override
    protected void onDestroy() {
        // Stops the survey tracker only if the application still holds the exact tracker this
        // activity used, so a tracker set later by another screen is left running.
        if (locationLocal != null && app != null
                && app.getSurveyLocation() == locationLocal) {
            locationLocal.removeUpdates();
            app.setSurveyLocation(null);
        }
        super.onDestroy();
    }

    /**
     * Starts the Upload service with no extras; the data to send comes from what was stored
     * locally.
     */
    public void sendDataToServerFunction() {
        Intent sendDataToServer = new Intent(
                SaleinSalesActivity.this,
                Upload.class);
        startService(sendDataToServer);
    }

    public interface OnSubmitCall {

        void OnSubmitClick();
    }
}
