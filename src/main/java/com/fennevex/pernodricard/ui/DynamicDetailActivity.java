/*
 * Records MGB rows and photos for the current retailer during today's check-in, saves them to the
 * local database and then starts the upload service. onCreate loads either the record last saved
 * under today's check-in or the full competitor list into a checkbox adapter, and the adapter
 * reports the edited rows back through onItemClick. Each camera result adds one PhotoDAO to an
 * in-memory list. A save click checks the rows and photos, starts or reuses the location trackers
 * held on SoloApplication, and runs SaveDynamicMGB. That task reads validAutoFilled,
 * lastDynamicMgbId, the photo counts and the photo list set up earlier on the UI thread. It
 * replaces any prefilled record with a new one, then confirms the save, starts Upload and closes
 * the screen.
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
import com.fennevex.pernodricard.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DynamicDetailActivity extends Activity implements DynamicMGBAdapter.OnItemClick, View.OnClickListener {

    /**
     * Request code passed to startActivityForResult when CameraActivity is launched.
     */
    private final int CAMERA_RESULT = 1;

    DynamicMGBAdapter dynamicMGBAdapter;

    long INTERVAL=2000;
    long TIMEOUT=300000;
    long elapsed=0;

    LocationBean locationBean;
    LocationBean locationBeanMain;
    LocationBean locationBeanLocal;
    LocationBean locationBeanStop;

    MyLocationAppMain locationMain;
    MyLocation locationLocal;

    LinearLayoutManager linearLayoutManager;

    CheckInCheckOutDAO checkInDAO;
    Connection con;

    int check_type=0;
    DBManager dbMgr;
    int position;
    RecyclerView mRecyclerVeiw;
    RecyclerView mRVItemView;
    int itemDynamicMgb, itemTextMGB;
    DynamicMGBCheckBoxAdapter dynamicMGBCheckBoxAdapter;
    LinearLayout llCheckboxScreen, llItemListScreen;
    Button save;
    Button takePhotos;
    Boolean itemCheckBoxScreenVisible = false;
    DynamicMGBHandler  mDynamicMGBHandler;
    /**
     * Rows whose getCompItemNameQty values are checked before going back or saving, and each is
     * written as one detail row by SaveDynamicMGB; onCreate replaces the list when it prefills and
     * onItemClick replaces it afterwards.
     */
    ArrayList<DynamicMGBBean> mDynamicMGBBean = new ArrayList<DynamicMGBBean>( );
    private String distance = "";
    TextView textHeader;
    ImageView homeButton;
    SoloApplication app;
    String retailerId,salesmanId;
    /**
     * Photos taken in this session, held only in memory; SaveDynamicMGB writes them and then
     * clears the list, so leaving without saving drops them.
     */
    private List<PhotoDAO> dynamicMgbPhotos = new ArrayList<PhotoDAO>();
    String photoBase64;

    /*last MGB saved for today's check-in*/
    String lastDynamicMgbId = "";
    String lastDynamicMgbPhotoCount = "0";
    /**
     * Set only when onCreate finds an earlier record for today's check-in; it makes the save task
     * delete that record and move its photos to the new record id.
     */
    boolean validAutoFilled = false;
    /**
     * Photo count of the prefilled record, which lets a save pass the photo check with no new
     * photo; SaveDynamicMGB recomputes it as the stored count plus the new photos, e.g. 2 stored
     * and 1 new gives "3".
     */
    int lastMGBPhotoCount = 0;

    public interface OnSubmitCall {
        public void OnSubmitClick();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
        // Masks screenLayout down to its size bucket; every branch loads the same layout, small
        // and normal screens are locked to portrait, and large or any other bucket (xlarge,
        // undefined) to landscape.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch(screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.activity_dynamic_detail);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.activity_dynamic_detail);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.activity_dynamic_detail);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setContentView(R.layout.activity_dynamic_detail);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }

            // The application object supplies the database manager, the current retailer and
            // salesman ids, and the two location trackers that are shared across screens.
            app = (SoloApplication) getApplication();
            dbMgr = app.getDbManager();
            retailerId = app.getRetailerId();
            salesmanId = app.getSalesmanId();

                mRecyclerVeiw = (RecyclerView) findViewById(R.id.dynamic_mgb_recycler);
                homeButton = (ImageView) findViewById(R.id.home);
                homeButton.setVisibility(View.GONE);
            save = (Button) findViewById(R.id.btn_save);
            takePhotos = (Button) findViewById(R.id.btn_take_photo);
            textHeader = (TextView) findViewById(R.id.text_header);
                textHeader.setText("Dynamic MGB");
                llCheckboxScreen = (LinearLayout) findViewById(R.id.ll_checkbox_screen);
                llItemListScreen = (LinearLayout) findViewById(R.id.ll_item_list_screen);
                save.setOnClickListener(this);
                takePhotos.setOnClickListener(this);
                findViewById(R.id.btn_next).setOnClickListener(this);

                mRecyclerVeiw = (RecyclerView) findViewById(R.id.dynamic_mgb_recycler);

                /*prefill with the last mgb of today's check-in, if any*/
                DynamicMgbDao dynamicMgbDao = dbMgr.getLastLocalDynamicMGBByLocalCheckInId(
                        dbMgr.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId,
                                CheckInCheckOutDAO.CHECK_IN, Utility.getTodayDate()));

                // The lookup above chains two queries: the last local check-in id for this
                // retailer with type CHECK_IN and today's date, then the last MGB record saved
                // under that check-in.
                ArrayList<DynamicMGBBean> lastDynamicMGB = new ArrayList<DynamicMGBBean>();
                // Prefilled case: the adapter and mDynamicMGBBean share the stored detail list, so
                // saving without edits writes the same rows again under a new id.
                if(dynamicMgbDao!=null && dynamicMgbDao.getDynamicMgbLocalId()!=null){
                    lastDynamicMgbId = dynamicMgbDao.getDynamicMgbLocalId();
                    lastDynamicMgbPhotoCount = dynamicMgbDao.getPhotoCount();
                    lastDynamicMGB = dbMgr.getLastDynamicMGBDetailsByDynamicId(lastDynamicMgbId);
                    validAutoFilled = true;
                    mDynamicMGBBean = lastDynamicMGB;
                    // Integer.valueOf throws on a non-numeric count; the catch below only prints
                    // it, and the adapter is then never attached.
                    lastMGBPhotoCount = Integer.valueOf(lastDynamicMgbPhotoCount);
                }else{
                    // Without an earlier record the adapter shows all competitors, while
                    // mDynamicMGBBean stays empty until onItemClick hands over a list.
                    lastDynamicMGB = dbMgr.getAllDynamicMGBCompetitor();
                    lastDynamicMgbPhotoCount = "0";
                    validAutoFilled = false;
                }

                dynamicMGBCheckBoxAdapter = new DynamicMGBCheckBoxAdapter(this, R.layout.item_dynamic_mgb, "1", lastDynamicMGB, this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mRecyclerVeiw.setLayoutManager(layoutManager);
                mRecyclerVeiw.setAdapter(dynamicMGBCheckBoxAdapter);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Any row with an empty getCompItemNameQty brings up a confirm dialog whose YES finishes
        // and discards the input; with all rows filled, or an empty list where the loop never
        // runs, back works normally.
        Boolean isAllTextCleaned = true;
        AlertDialog.Builder builder = null;
        for( int i=0; i<mDynamicMGBBean.size(); i++ ){
            if(mDynamicMGBBean.get(i).getCompItemNameQty().equals("")){
                isAllTextCleaned = false;
                break;
            }else{
                isAllTextCleaned = true;
            }
        }
        if(!isAllTextCleaned) {
            builder = new AlertDialog.Builder(this);
            builder.setTitle("Confirm...");
            builder.setMessage("Are you sure want to leave without dynamic mgb ?");

            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });

            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.show();
        }else {
            super.onBackPressed();
        }
    }

    private void homeScreenCall() {
        // Close all views before launching Dashboard
        Intent i = new Intent(this, Dashboard.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing Dashboard in the task
        // instead of stacking a new one on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

    }



    @Override
    public void onItemClick(View view, int position, ArrayList<DynamicMGBBean> mDynamicMGBBean) {
        // Apart from a prefilled record loaded in onCreate, this callback is where mDynamicMGBBean
        // is filled. Until either happens, the field holds the empty list from its declaration, so
        // the save checks pass and no detail rows are written.
        this.mDynamicMGBBean = mDynamicMGBBean;
        this.position = position;
    }

    private void openCamera(){
        Intent i = new Intent(this, CameraActivity.class);
        // Sets the resize flag extra to false for the photo the camera screen returns.
        i.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT,false);
        startActivityForResult(i, CAMERA_RESULT);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that carries extras is handled as a photo, whatever the request or result
        // code; the byte array under "data" is Base64-encoded and stamped with the date as
        // yyyy-MM-dd and the time as HH:mm.
        if (data != null) {
        if (data.getExtras() != null) {
            Bundle bnd = data.getExtras();
            if (bnd != null) {
                byte[] b = (byte[]) bnd.get("data");
                photoBase64 = Base64.encodeToString(b, Base64.DEFAULT);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentDateTime = sdf.format(new Date());
                SimpleDateFormat sdft = new SimpleDateFormat("HH:mm");
                String currentTime = sdft.format(new Date());
                addToDynamicMGBPhotoList(currentDateTime, currentTime, photoBase64, 1);
            }
            // Shown whenever extras are present, even when the Bundle check above skipped adding a
            // photo.
            showMessage("Image is successfully saved", "100");
        }
        }
    }
    /**
     * Builds one photo entry per capture for the current retailer and salesman, with photo type
     * "41", status "102" and the given tag (1 from the camera result), and appends it to the
     * in-memory list.
     */
    public void addToDynamicMGBPhotoList(String date,String time,String encodedPhoto,int tag) {
        PhotoDAO dynamicMgbPhoto = new PhotoDAO();
        dynamicMgbPhoto.setRefId(retailerId);
        dynamicMgbPhoto.setSalesmanId(salesmanId);
        dynamicMgbPhoto.setPhotoDate(date);
        dynamicMgbPhoto.setPhotoType("41");
        dynamicMgbPhoto.setPhotoStatus("102");
        dynamicMgbPhoto.setPhotoTime(time);
        dynamicMgbPhoto.setBase64(encodedPhoto);
        dynamicMgbPhoto.setTagId(String.valueOf(tag));
        dynamicMgbPhotos.add(dynamicMgbPhoto);
    }


    public void insertIntoPhotoTable(String strCurrentDate, String strCurrentTime, String strRetailerId) {
        String photoBase64 = "";
        photoBase64 =checkInDAO.getBase64();
        if (photoBase64 != null) {

            PhotoDAO storeCheckOutPhotos = new PhotoDAO();
            storeCheckOutPhotos.setRefId(strRetailerId);
            storeCheckOutPhotos.setSalesmanId(checkInDAO.getSalesmanId());
            storeCheckOutPhotos.setPhotoDate(strCurrentDate);
            storeCheckOutPhotos.setPhotoType("11");
            storeCheckOutPhotos.setPhotoStatus("102");
            storeCheckOutPhotos.setPhotoTime(strCurrentTime);
            storeCheckOutPhotos.setBase64(photoBase64);
            storeCheckOutPhotos.setTagId("");
            DBManager dbManager = app.getDbManager();
            dbManager.insertIntoNoOrderPhotoTable(storeCheckOutPhotos);

        }



    }

    @Override
    protected void onDestroy() {
        // Stops survey location updates only while the application still holds this screen's
        // tracker, so a tracker another screen has replaced is left running; clearing the
        // reference makes the next saveRequest create a new one.
        if (locationLocal != null && app != null
                && app.getSurveyLocation() == locationLocal) {
            locationLocal.removeUpdates();
            app.setSurveyLocation(null);
        }
        super.onDestroy();
    }

    public void sendDataToServerFunction() {

        // Local saving is complete before this runs; the upload itself is handed to the Upload
        // service.
        Intent service = new Intent(this, Upload.class);
        startService(service);

    }

    /**
     * Picks the fix in order: the local tracker's if its provider is "Gps"; else the app-wide
     * one's if it is GPS, has nonzero accuracy and is at most 1,800,000 ms old (a 20-minute-old
     * fix passes, a 40-minute-old one does not); else the local one if it is "Network". Otherwise
     * locationBean keeps its earlier value, which is null on the first save.
     */
    private void setFinalLocationBean(){
        try {
            locationBeanLocal = locationLocal.getLocationDetails();
            locationBeanMain = locationMain.getLocationDetails();

            // The age is computed as a double from the current millis and getTimeOfGPS, which must
            // hold a millisecond number; a non-numeric value throws and is only logged below.
            long quoteServerTimeInMillis = Calendar.getInstance().getTimeInMillis();

            if (locationBeanLocal.getLocationProvider().equals("Gps")) {
                locationBean = locationBeanLocal;
            }else if(locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0") && Double.parseDouble(String.valueOf(quoteServerTimeInMillis))-Double.parseDouble(locationBeanMain.getTimeOfGPS())<=1800000L){
                locationBean = locationBeanMain;

            }else if(locationBeanLocal.getLocationProvider().equals("Network")){
                locationBean =  locationBeanLocal;
            }
        }catch (Exception e){e.printStackTrace();Log.printStackTrack(e);}
    }

    public void showMessage(String strMessage,String strSavedCode) {
        Intent i = new Intent(this, ErrorScreen.class);
        i.putExtra("title", "Message");
        i.putExtra("description", strMessage);
        i.putExtra("savedCode", strSavedCode);
        startActivity(i);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_save:
                // Saving needs at least one new photo or a prefilled record that already had
                // photos; the shown code never sets the list to null, so an empty list passes this
                // check.
                if(mDynamicMGBBean!=null && (dynamicMgbPhotos.size()>0 || lastMGBPhotoCount>0)){
                    saveRequest();
                }else{
                    showErrorMessage();
                }
                break;
            case R.id.btn_take_photo:
                openCamera();
                break;
            case R.id.home:
                homeScreenCall();
                break;
        }

    }

    private void saveRequest(){
        // Reuses the trackers stored on the application so fixes gathered on other screens carry
        // over; new trackers are started and stored for later screens, and this happens even when
        // validation then fails.
        if(app.getSurveyLocation() != null) {
            locationLocal = app.getSurveyLocation();
        }else {
            locationLocal = new MyLocation();
            locationLocal.startFindingLocation(this);
            app.setSurveyLocation(locationLocal);
        }
        if(app.getAppMainLocation() != null) {
            locationMain = app.getAppMainLocation();
        }else {
            locationMain = new MyLocationAppMain();
            locationMain.startFindingLocation(this);
            app.setAppMainLocation(locationMain);
        }
        // Same empty-field rule as onBackPressed; an empty row list passes and leads to a save
        // with no detail rows.
        Boolean isAllTextCleaned = true;
        for( int i=0; i<mDynamicMGBBean.size(); i++ ){
            if(mDynamicMGBBean.get(i).getCompItemNameQty().equals("")){
                isAllTextCleaned = false;
                break;
            }else{
                isAllTextCleaned = true;
            }
        }
        if(isAllTextCleaned) {
            SaveDynamicMGB task = new SaveDynamicMGB();
            task.execute();
        }else{
            showErrorMessage();
        }
    }

    private void showErrorMessage(){
        Intent i = new Intent(this, ErrorScreen.class);
        i.putExtra("title", "Message");
        i.putExtra("description", "All fields and Photo are mandatory fields.");
        i.putExtra("savedCode", "");
        startActivity(i);
    }

    /**
     * Runs the save off the UI thread: onPreExecute shows progress, doInBackground does all
     * database writes, and onPostExecute confirms on the UI thread; it reads activity fields
     * directly.
     */
    class SaveDynamicMGB extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(DynamicDetailActivity.this);
            pd.setTitle("Saving... Please Wait");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            DBManager dbManager = app.getDbManager();
            DynamicMgbDao dynamicMgbDao = new DynamicMgbDao();
            long dynamicMGBLocalId;
            setFinalLocationBean();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String currentDateTime="",strAccuracy="",strLatitude="",strLongtitude="",strLocationProvider="";

            SimpleDateFormat sdft = new SimpleDateFormat("HH:mm");
            String currentTime="";
            // Date and time are always stamped; the location fields stay empty strings when there
            // is no fix or its accuracy is "0.0".
            if( locationBean == null || locationBean.getAccuracy().equals( "0.0" ) ){
                currentDateTime = sdf.format( new Date() );
                currentTime = sdft.format( new Date() );
            }else{
                currentDateTime = sdf.format( new Date() );
                currentTime = sdft.format( new Date() );
                strAccuracy = locationBean.getAccuracy();
                strLatitude = locationBean.getLatitude();
                strLongtitude = locationBean.getLongitude();
                strLocationProvider = locationBean.getLocationProvider();
            }
            // Stops the survey tracker once its fix has been read; the reference stays set on the
            // application.
            MyLocation myLocation = app.getSurveyLocation();
            if( myLocation != null ){
                myLocation.removeUpdates();
            }
            dynamicMgbDao.setAccuracy(strAccuracy);
            dynamicMgbDao.setLatitude(strLatitude);
            dynamicMgbDao.setLongtitude(strLongtitude);
            dynamicMgbDao.setLocationProvider(strLocationProvider);
            /* check for device offline post call */
            if(retailerId!=null && !retailerId.isEmpty()){
                dynamicMgbDao.setRetailerId(retailerId);
            }else{
                dynamicMgbDao.setRetailerId(dbManager.getLastRetailerIdByCheckInTypeAndTodayDate(CheckInCheckOutDAO.CHECK_IN, currentDateTime));
            }
            dynamicMgbDao.setDate(currentDateTime);
            dynamicMgbDao.setTime(currentTime);

            // Recomputed from the stored string rather than the field, so the count is always the
            // earlier record's photos plus this session's new ones.
            lastMGBPhotoCount = Integer.valueOf(lastDynamicMgbPhotoCount);
            lastMGBPhotoCount +=dynamicMgbPhotos.size();
            dynamicMgbDao.setPhotoCount(String.valueOf(lastMGBPhotoCount));
            dynamicMgbDao.setStatus("edit");
            dynamicMgbDao.setCheckInLocalId(dbManager.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, currentDateTime));
            dynamicMgbDao.setCheckInServerId(dbManager.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, currentDateTime));

            /*remove last mgb*/
            try {
                // The earlier record is deleted before the insert so the check-in keeps one
                // record; a failed delete is only printed and saving goes on.
                if(validAutoFilled) {
                    dbManager.deleteRowOfLastDynamicMGBAndDetailsByMGBLocalId(lastDynamicMgbId);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // The returned local row id links the detail rows, the photos and the re-pointed
            // earlier photos to this record.
            dynamicMGBLocalId = dbManager.insertIntoDynamicMgbTable(dynamicMgbDao);

            for (int i = 0; i < mDynamicMGBBean.size(); i++) {
                dbManager.insertIntoDynamicMgbDetailTable(mDynamicMGBBean.get(i), String.valueOf(dynamicMGBLocalId));
            }

            /** store all photo */
            dbManager.insertIntoDynamicMgbPhotoTable(dynamicMgbPhotos, dynamicMGBLocalId);
            // Cleared after writing so a later run cannot insert the same photos twice.
            dynamicMgbPhotos.clear();
            dbManager.insertIntoVisitTypeTable("16",currentDateTime, retailerId);

            /*update photos table*/
            if(validAutoFilled){
                // Moves type "41" photos from the deleted record's id to the new id, so earlier
                // photos still count toward the new record.
                dbManager.updatePhotoDetailsByLastActivityIdAndPhotoType(lastDynamicMgbId, String.valueOf(dynamicMGBLocalId), "41");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A failed dismiss is logged so the confirmation dialog still appears.
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            super.onPostExecute(result);
            AlertDialog.Builder builder = new AlertDialog.Builder(DynamicDetailActivity.this);
            builder.setTitle("Success...");
            // The dialog cannot be cancelled, so Ok is the only way out; it starts Upload and then
            // closes the screen.
            builder.setMessage("Data Saved Successfully").setCancelable(false).setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            sendDataToServerFunction();
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        }
    }


}
