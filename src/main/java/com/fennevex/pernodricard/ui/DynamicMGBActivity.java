/*
 * Shows competitor rows for the current retailer and lets the user take photos. On save it writes
 * one header record, one detail record per row and the captured photos to the local database, then
 * starts the upload service. onCreate fills two RecyclerViews from DBManager queries, and an
 * adapter callback (onItemClick) hands back the edited row list, which saving requires.
 * saveRequest reuses or starts the two location trackers kept on the application object, checks
 * that every row has a quantity, then runs SaveDynamicMGB off the UI thread. That task picks a
 * location, inserts the records, and when the user taps Ok it starts Upload and closes the screen.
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
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.DynamicMGBHandler;
import com.fennevex.pernodricard.adapter.DynamicMGBAdapter;
import com.fennevex.pernodricard.adapter.DynamicMGBCheckBoxAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.DynamicMGBBean;
import com.fennevex.pernodricard.dao.DynamicMgbDao;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.PhotoDAO;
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

public class DynamicMGBActivity extends Activity implements DynamicMGBAdapter.OnItemClick, View.OnClickListener {

    private final int CAMERA_RESULT = 1;
    Connection con;
    DBManager dbMgr;
    ImageView homeButton;
    TextView textHeader;
    RecyclerView mRecyclerVeiw;
    long INTERVAL = 2000;
    long TIMEOUT = 300000;
    long elapsed = 0;
    SoloApplication app;
    DynamicMGBAdapter dynamicMGBAdapter;
    LinearLayoutManager linearLayoutManager;
    LinearLayout llCheckboxScreen, llItemListScreen;
    /**
     * The row list last handed over by the adapter callback. It is null until onItemClick fires,
     * and while it is null the save button shows the mandatory-fields message instead of saving.
     */
    ArrayList<DynamicMGBBean> mDynamicMGBBean;
    CheckInCheckOutDAO checkInDAO;
    MyLocation locationLocal;
    MyLocationAppMain locationMain;
    int check_type = 0;
    /**
     * locationBean is chosen by setFinalLocationBean. It stays at its previous value, null on the
     * first save, when no rule matches or an exception occurs, and in that case the saved record
     * gets empty coordinates.
     */
    LocationBean locationBeanMain, locationBeanLocal, locationBeanStop, locationBean;
    DynamicMGBCheckBoxAdapter dynamicMGBCheckBoxAdapter;
    RecyclerView mRVItemView;
    Boolean itemCheckBoxScreenVisible = false;
    String salesmanId, retailerId, photoBase64;
    private String distance = "";
    /**
     * Holds the photos captured since the last save. onActivityResult adds to it, and the
     * background task writes and then clears it, so each photo is attached to the next saved
     * header.
     */
    private List<PhotoDAO> dynamicMgbPhotos = new ArrayList<>();
    Button save, takePhotos;
    int position, itemDynamicMgb, itemTextMGB;

    DynamicMGBHandler mDynamicMGBHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (SoloApplication) getApplication();

        // Screen size sets the orientation. Small and normal screens lock to portrait, while large
        // and every bigger size (the default branch) lock to landscape. The same layout is used in
        // all cases.
        switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.activity_dynamic_mgb);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.activity_dynamic_mgb);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.activity_dynamic_mgb);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setContentView(R.layout.activity_dynamic_mgb);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The retailer and salesman ids are read once here, and every record saved from this
        // screen uses these values.
        dbMgr = app.getDbManager();
        retailerId = app.getRetailerId();
        salesmanId = app.getSalesmanId();
        mRecyclerVeiw = (RecyclerView) findViewById(R.id.dynamic_mgb_recycler);
        homeButton = (ImageView) findViewById(R.id.home);
        // The home button is hidden, but its click listener is still attached below.
        homeButton.setVisibility(View.GONE);
        save = (Button) findViewById(R.id.btn_save);
        takePhotos = (Button) findViewById(R.id.btn_take_photo);
        textHeader = (TextView) findViewById(R.id.text_header);
        textHeader.setText("Dynamic MGB");
        llCheckboxScreen = (LinearLayout) findViewById(R.id.ll_checkbox_screen);
        llItemListScreen = (LinearLayout) findViewById(R.id.ll_item_list_screen);
        homeButton.setOnClickListener(this);
        save.setOnClickListener(this);
        takePhotos.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        mRVItemView = (RecyclerView) findViewById(R.id.rv_itemView);
        // Built from all competitor rows in the database. setCheckBoxAdapter later attaches it to
        // mRecyclerVeiw.
        dynamicMGBCheckBoxAdapter = new DynamicMGBCheckBoxAdapter(DynamicMGBActivity.this, R.layout.item_dynamic_mgb, "1", dbMgr.getAllDynamicMGBCompetitor(), this);
        setItemTextViewAdapter();
        setCheckBoxAdapter();

    }

    private void setCheckBoxAdapter() {
        mRecyclerVeiw.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerVeiw.setAdapter(dynamicMGBCheckBoxAdapter);
    }

    private void setItemTextViewAdapter() {
        // If loading the state-wise text rows throws, the error is only printed and mRVItemView is
        // left without an adapter, so the screen still opens.
        try {
            dynamicMGBAdapter = new DynamicMGBAdapter(DynamicMGBActivity.this, R.layout.itemlist_dynamic_view, "1", dbMgr.getNormTextDynamicMGBMasterStateWise(), this);
            linearLayoutManager = new LinearLayoutManager(this);
            mRVItemView.setLayoutManager(linearLayoutManager);
            // The divider follows the layout manager's orientation, which is vertical by default.
            DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(mRVItemView.getContext(),
                    linearLayoutManager.getOrientation());
            mRVItemView.addItemDecoration(mDividerItemDecoration);
            mRVItemView.setAdapter(dynamicMGBAdapter);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    private void homeScreenCall() {
        Intent i = new Intent(this, Dashboard.class);
        // CLEAR_TOP closes the activities above an existing Dashboard instead of stacking a new
        // copy on top of them.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void onItemClick(View view, int position, ArrayList<DynamicMGBBean> mDynamicMGBBean) {
        // Keeps a reference to the adapter's list, not a copy. Edits made through the adapter are
        // therefore what saveRequest checks and the task saves.
        this.mDynamicMGBBean = mDynamicMGBBean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                showCheckBoxScreen();
                break;
            case R.id.home:
                homeScreenCall();
                break;
            case R.id.btn_save:
                if (mDynamicMGBBean!=null){
                    saveRequest();
                }else showErrorMessage();

                break;
            case R.id.btn_take_photo:
                openCamera();
                break;
        }
    }

    private void saveRequest() {
        // Each tracker is taken from the application object if one already exists; otherwise a new
        // one is started and registered there for other screens to use. onDestroy stops the survey
        // tracker only if it is still the one held here.
        if (app.getSurveyLocation() != null) {
            locationLocal = app.getSurveyLocation();
        } else {
            locationLocal = new MyLocation();
            locationLocal.startFindingLocation(this);
            app.setSurveyLocation(locationLocal);
        }
        if (app.getAppMainLocation() != null) {
            locationMain = app.getAppMainLocation();
        } else {
            locationMain = new MyLocationAppMain();
            locationMain.startFindingLocation(this);
            app.setAppMainLocation(locationMain);
        }
        // Every row needs a non-empty quantity string. An empty list skips the loop and passes the
        // check, which saves a header with no detail rows.
        boolean ifAllFilled = true;
        for (int x = 0; x < mDynamicMGBBean.size(); x++) {
            if (mDynamicMGBBean.get(x).getCompItemNameQty().equals("")) {
                ifAllFilled = false;
                break;
            }
        }
        if (ifAllFilled) {
            new SaveDynamicMGB().execute();
        } else showErrorMessage();

    }

    private void showErrorMessage() {
        Intent mIntent = new Intent(DynamicMGBActivity.this, ErrorScreen.class);
        mIntent.putExtra("title", "Message");
        mIntent.putExtra("description", "All fields are mandatory fields.");
        mIntent.putExtra("savedCode", "");
        startActivity(mIntent);
    }

    private void showCheckBoxScreen() {
        // Finishing after the start means the back button does not return to this screen.
        startActivity(new Intent(this, DynamicDetailActivity.class));
        finish();
    }

    /**
     * Performs the save on a background thread. The progress dialog lives from onPreExecute until
     * onPostExecute.
     */
    class SaveDynamicMGB extends AsyncTask<Void, Void, Void> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(DynamicMGBActivity.this);
            pd.setTitle("Saving... Please Wait");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            DBManager db = app.getDbManager();
            DynamicMgbDao dao = new DynamicMgbDao();
            // Must run before locationBean is read below, because it is what chooses that value.
            setFinalLocationBean();

            String accuracy = "";
            String latitude = "";
            String longitude = "";
            String locationProvider = "";
            long dmgb_local_id = 0;
            String lastLocalCheckinId = "";
            String lastServerCheckinId = "";
            final String SAVED = "new";

            SimpleDateFormat mSDF = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat mSDF_TIME = new SimpleDateFormat("HH:mm");
            String Date;
            String Time;
            // With no chosen location, or an accuracy of "0.0", the date and time are still
            // stamped but accuracy, latitude, longitude and provider stay as empty strings.
            if (locationBean == null || locationBean.getAccuracy().equals("0.0")) {
                Date = mSDF.format(new Date());
                Time = mSDF_TIME.format(new Date());

            } else {
                Date = mSDF.format(new Date());
                Time = mSDF_TIME.format(new Date());
                accuracy = locationBean.getAccuracy();
                latitude = locationBean.getLatitude();
                longitude = locationBean.getLongitude();
                locationProvider = locationBean.getLocationProvider();
            }

            // Survey location updates are stopped once the location has been read for this save.
            MyLocation myLoc = app.getSurveyLocation();
            if (myLoc != null) {
                myLoc.removeUpdates();
            }

            dao.setAccuracy(accuracy);
            dao.setLatitude(latitude);
            dao.setLongtitude(longitude);
            dao.setLocationProvider(locationProvider);
            dao.setRetailerId(retailerId);
            dao.setDate(Date);
            dao.setTime(Time);
            // The photo count is the list size as text, for example "2" when two photos were
            // taken.
            dao.setPhotoCount(String.valueOf(dynamicMgbPhotos.size()));
            dao.setStatus(SAVED);

            // Links the record to this retailer's latest check-in today, storing both the local id
            // and the server id.
            lastLocalCheckinId = db.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, Date);
            dao.setCheckInLocalId(lastLocalCheckinId);
            lastServerCheckinId = db.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, Date);
            dao.setCheckInServerId(lastServerCheckinId);
            // The header is inserted first because its returned row id is the key for the detail
            // rows and the photos that follow.
            dmgb_local_id = db.insertIntoDynamicMgbTable(dao);
            for (int x = 0; x < mDynamicMGBBean.size(); x++) {
                db.insertIntoDynamicMgbDetailTable(mDynamicMGBBean.get(x), String.valueOf(dmgb_local_id));
            }
            db.insertIntoDynamicMgbPhotoTable(dynamicMgbPhotos, dmgb_local_id);
            // Clearing the list stops a later save from inserting the same photos again.
            dynamicMgbPhotos.clear();
            db.insertIntoVisitTypeTable("16", Date, retailerId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // An exception from dismiss is printed and logged so that the success dialog is still
            // shown.
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }

            super.onPostExecute(result);



            AlertDialog.Builder builder = new AlertDialog.Builder(
                    DynamicMGBActivity.this);
            builder.setTitle("Success...");
            // The dialog cannot be cancelled, so only Ok closes it, and Ok starts the upload and
            // then finishes the activity.
            builder.setMessage("Data Saved Successfully")
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    sendDataToServerFunction();
                                    finish();
                                }
                            });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private void openCamera() {
        Intent cameraIntent = new Intent(this, CameraActivity.class);
        // Passes false under the resize key, so the camera screen is asked not to resize the
        // photo.
        cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
        startActivityForResult(cameraIntent, CAMERA_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no intent or no extras, such as a cancelled capture, is ignored. Otherwise
        // the "data" extra is cast to a byte array and Base64-encoded with DEFAULT flags, which
        // insert line breaks.
        if (data != null) {
            if (data.getExtras() != null) {
                photoBase64 = Base64.encodeToString((byte[]) data.getExtras()
                        .get("data"), Base64.DEFAULT);

                SimpleDateFormat mSDF = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat mSDF_TIME = new SimpleDateFormat("HH:mm");
                String Date = mSDF.format(new Date());
                String Time = mSDF_TIME.format(new Date());
                // Every camera photo gets tag id 1.
                addToDynamicMGBPhotoList(Date, Time, photoBase64, 1);
                showMessage("Image is successfully saved","100");
            }
        }

    }

    /**
     * Builds a photo record for the current retailer and salesman with fixed type and status
     * codes. It is only kept in memory until SaveDynamicMGB writes it.
     */
    public void addToDynamicMGBPhotoList(String date, String time, String base64, int tagId) {
        PhotoDAO daoObj = new PhotoDAO();
        daoObj.setRefId(retailerId);
        daoObj.setSalesmanId(salesmanId);
        daoObj.setPhotoDate(date);
        daoObj.setPhotoType("41");
        daoObj.setPhotoStatus("102");
        daoObj.setPhotoTime(time);
        daoObj.setBase64(base64);
        daoObj.setTagId(String.valueOf(tagId));
        dynamicMgbPhotos.add(daoObj);
    }

    /**
     * Copies the check-in record's photo into the no-order photo table only when it has Base64
     * data. The reference id comes from the parameter, not the field of the same name.
     */
    public void insertIntoPhotoTable(String date, String time, String retailerId) {
        String checkInBase64 = checkInDAO.getBase64();
        if (checkInBase64 != null) {
            PhotoDAO daoObj = new PhotoDAO();
            daoObj.setRefId(retailerId);
            daoObj.setSalesmanId(checkInDAO.getSalesmanId());
            daoObj.setPhotoDate(date);
            daoObj.setPhotoType("11");
            daoObj.setPhotoStatus("102");
            daoObj.setPhotoTime(time);
            daoObj.setBase64(checkInBase64);
            daoObj.setTagId("");
            app.getDbManager().insertIntoNoOrderPhotoTable(daoObj);
        }
    }

    @Override
    protected void onDestroy() {
        // The shared survey tracker is stopped and cleared only if it is still the one this screen
        // obtained, so a tracker another screen has since replaced keeps running.
        if (locationLocal != null && app != null
                && app.getSurveyLocation() == locationLocal) {
            locationLocal.removeUpdates();
            app.setSurveyLocation(null);
        }
        super.onDestroy();
    }

    public void sendDataToServerFunction() {
        // The records are already in the database at this point; this only starts the Upload
        // service.
        startService(new Intent(DynamicMGBActivity.this, Upload.class));
    }

    /**
     * Picks a location in this order: the survey tracker's GPS fix, then the main tracker's GPS
     * fix with non-zero accuracy no older than 1800000 ms (30 minutes), then the survey tracker's
     * network fix. For example, a main GPS fix taken 20 minutes ago gives a difference of 1200000,
     * which is within the limit, so it is used. Any exception, such as an unparsable fix time, is
     * logged and leaves locationBean unchanged.
     */
    private void setFinalLocationBean() {
        try {
            locationBeanLocal = locationLocal.getLocationDetails();
            locationBeanMain = locationMain.getLocationDetails();

            Calendar calCurrent = Calendar.getInstance();
            // The current time is held as a double. The String round-trip below parses it back to
            // the same value before the fix time is subtracted.
            double currentTime = calCurrent.getTimeInMillis();
            if (locationBeanLocal.getLocationProvider().equals("Gps")) {
                locationBean = locationBeanLocal;
            } else if (locationBeanMain.getLocationProvider().equals("Gps")
                    && !locationBeanMain.getAccuracy().equals("0.0")
                    && (Double.parseDouble(String.valueOf(currentTime)) - Double
                    .parseDouble(locationBeanMain.getTimeOfGPS())) <= 1800000) {
                locationBean = locationBeanMain;
            } else if (locationBeanLocal.getLocationProvider().equals("Network")) {
                locationBean = locationBeanLocal;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
    }

    /**
     * Shows the message on ErrorScreen with the given saved code; the camera path passes "100".
     */
    public void showMessage(String msg, String savedCode) {
        Intent mIntent = new Intent(DynamicMGBActivity.this, ErrorScreen.class);
        mIntent.putExtra("title", "Message");
        mIntent.putExtra("description", msg);
        mIntent.putExtra("savedCode", savedCode);
        startActivity(mIntent);
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


    private void showItemView() {
        llItemListScreen.setVisibility(View.VISIBLE);
        llCheckboxScreen.setVisibility(View.GONE);
        itemCheckBoxScreenVisible = false;
    }

    public interface OnSubmitCall {
        void OnSubmitClick();
    }


}
