/*
 * Lets a salesman record a GSB for the current retailer: choose a brand and a size from two
 * spinners, add a comment, take a photo, and save it all to the local database with a location
 * fix. On start, three AsyncTasks run in a chain: FetchTagList fills the brand spinner, then
 * FetchHeightAndWidth fills the size spinner, then FetchData shows the retailer's earlier brand
 * entries in a dialog. Submit checks that a brand and a photo are present, then
 * checkGPSAndSaveInLocally picks a fix from two location trackers kept on the SoloApplication.
 * With a usable fix it saves at once; otherwise a dialog starts a Timer that keeps polling after
 * the activity has finished. Every save writes a GSB row, a photo row linked by the new row id and
 * a visit-type row, starts the Upload service and opens ErrorScreen with a message.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.HeightWidthAdapter;
import com.fennevex.pernodricard.adapter.RetailerGsbBrandInfoAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.BrandListDao;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.GSBDao;
import com.fennevex.pernodricard.dao.HeightWidthDao;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.validation.CharacterValidation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shares its fields between the UI thread and the java.util.Timer thread started from the location
 * dialog, which keeps reading locationBean, the selections and the photo after finish().
 */
public class GSBActivity extends Activity {

    private static final String TAG = "GSBActivity";

    TextView txt_header;
    ImageButton home;
    LinearLayout mainLayout;

    /**
     * Request code for the camera launch; onActivityResult reads the photo without checking the
     * request or result code.
     */
    static final int CAMERA_PIC_GSB = 101;

    Spinner spinnerReason, spinnerHeightWidth;
    EditText edComments;
    Button btnSubmit, btnTakePhoto;
    SoloApplication app;
    String salesmanId;
    String retailerId;
    /**
     * Set by the brand spinner listener from mBrandList; the placeholder row has id "0", which
     * submit rejects.
     */
    String selectedBrandId;
    /**
     * Size name from the size spinner, copied into the GSBDao by both insert methods.
     */
    String selectedWidthHeightName;
    List<BrandListDao> mBrandList = null;
    List<HeightWidthDao> mHeightwidth = null;

    /**
     * Base64 text of the photo bytes returned by the camera; the empty string means no photo yet,
     * and submit refuses to save in that case.
     */
    String img_str_base64 = "";

    String latitude, longitude, accuracy, locationProvider, date;

    MyLocation locationLocal;
    MyLocationAppMain locationMain;
    /**
     * locationBean is the fix used for saving; setFinalLocationBean overwrites it only when one of
     * its three provider rules matches.
     */
    LocationBean locationBeanLocal, locationBeanMain, locationBean;

    String sendStartTime, sendEndTime;

    /**
     * INTERVAL is both the initial delay and the period of the polling Timer, and the amount added
     * to elapsed on each tick.
     */
    long INTERVAL = 2000; /* 2 Sec */
    /**
     * 60000 * 5 = 300000 ms, so the timeout branch runs on the 150th tick (150 * 2000 = 300000).
     */
    long TIMEOUT = 60000 * 5; /* 5 Min */
    /**
     * Milliseconds of polling so far; it is only increased, on the Timer thread.
     */
    long elapsed = 0;

    GSBDao gsbDAO;

    HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
    /**
     * Never reassigned in this class, so insertIntoPhotoTable always passes this check.
     */
    private boolean _ischeckphotoornot = true;
    /**
     * True for normal and small screens; the spinner adapters then inflate the app's own item
     * layouts instead of the platform ones.
     */
    boolean isSmallLayout = false;
    /**
     * Regex handed to CharacterValidation as the input filter of the comments field; because of
     * ^...*$ it matches whole strings, including the empty one.
     */
    String pattern = "^[a-zA-Z0-9\\s-/,.]*$";

    /**
     * Retailer's earlier brand entries, replaced by FetchData and shown in the information dialog.
     */
    List<BrandListDao> brandInfoList = new ArrayList<BrandListDao>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Masks out the screen size bucket; every case loads the same layout and differs only in
        // orientation and isSmallLayout.
        int screenSize = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Large, xlarge and unknown sizes are locked to landscape; normal and small are locked to
        // portrait and switch to the small spinner layouts.
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.gsb_activity);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.gsb_activity);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isSmallLayout = true;
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.gsb_activity);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isSmallLayout = true;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                setContentView(R.layout.gsb_activity);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setContentView(R.layout.gsb_activity);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }

        home = (ImageButton) findViewById(R.id.home);
        txt_header = (TextView) findViewById(R.id.text_header);
        txt_header.setText("Glow Sign Board");
        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mainLayout = (LinearLayout) findViewById(R.id.no_order_main_layout);
        spinnerReason = (Spinner) findViewById(R.id.no_order_spinner_reason);
        spinnerHeightWidth = (Spinner) findViewById(R.id.spn_height_width);
        edComments = (EditText) findViewById(R.id.no_order_ed_comment);
        btnSubmit = (Button) findViewById(R.id.no_order_btn_submit);
        // Submit disables itself on click and is re-enabled only when validation fails or the
        // no-location dialog is cancelled.
        btnSubmit.setEnabled(true);
        btnTakePhoto = (Button) findViewById(R.id.take_photo);

        app = (SoloApplication) getApplication();
        salesmanId = app.getSalesmanId();
        retailerId = app.getRetailerId();

        mBrandList = new ArrayList<BrandListDao>();
        mHeightwidth = new ArrayList<HeightWidthDao>();

        app.getDbManager();
        // Filters typed characters through the pattern rule above.
        edComments.setFilters(new InputFilter[]{new CharacterValidation(pattern)});

        spinnerReason
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // position indexes mBrandList directly because BrandAdapter is built on
                        // that same list; position 0 is the "Select Brand" row with id "0".
                        selectedBrandId = mBrandList.get(position).getBrandId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });


        spinnerHeightWidth
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // Same index mapping as the brand spinner, into the fixed list built by
                        // FetchHeightAndWidth.
                        selectedWidthHeightName = mHeightwidth.get(position).getHeightWidthName();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabled before checking so a second tap cannot start a second save.
                btnSubmit.setEnabled(false);

                Boolean flag = true;
                // Brand is checked before the photo, so only one message is shown even when both
                // are missing.
                if (selectedBrandId.equals("0")) {
                    flag = false;

                    ProjectUtil.showDilaog(GSBActivity.this, "Message", " Please Select Brand");
                } else if (img_str_base64.equals("")) {
                    flag = false;

                    ProjectUtil.showDilaog(GSBActivity.this, "Message", " Please Take Picture");
                }

                if (flag) {
                    submitGSBData();
                } else {
                    // Re-enabled only on a failed check; after a successful save the activity
                    // finishes instead.
                    btnSubmit.setEnabled(true);
                }
            }
        });

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stays disabled while the camera screen is open; onResume turns it back on.
                btnTakePhoto.setEnabled(false);
                hideSoftKeyboard();
                Intent cameraIntent = new Intent(GSBActivity.this,
                        CameraActivityForCanvas.class);

                // Passes true under the key defined by CameraActivity, although
                // CameraActivityForCanvas is the screen launched.
                cameraIntent.putExtra(
                        CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
                startActivityForResult(cameraIntent, CAMERA_PIC_GSB);

            }
        });
        // Starts the brand, size, history loading chain; each task launches the next from its
        // onPostExecute.
        new FetchTagList().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Expects the photo as a byte array under the "data" extra; Base64.DEFAULT output contains
        // line breaks. If encoding throws, the earlier photo string is kept.
        if (data != null) {
            if (data.getExtras() != null) {
                byte[] byteArray = (byte[]) data.getExtras().get("data");
                try {
                    img_str_base64 = Base64.encodeToString(byteArray,
                            Base64.DEFAULT);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.printStackTrack(ex);
                }
            }
        }
    }

    /**
     * Any exception raised while choosing a fix or saving lands here; showMessage then finishes
     * the activity, so the user re-enters to retry.
     */
    void submitGSBData() {
        try {
            checkGPSAndSaveInLocally();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            showMessage("Last Glow Sign Board is not saved successfully\nPlease try again...",
                    "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainLayout.requestFocus();
        // Re-enables the photo button that its click handler disabled before opening the camera.
        btnTakePhoto.setEnabled(true);
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(btnSubmit.getWindowToken(), 0);
    }

    /**
     * Chooses the fix by priority: local tracker on GPS, else the main tracker on GPS with
     * accuracy other than "0.0" and a fix time at most 1800000 ms old, else the local tracker on
     * Network. Example: currTime 10000000 and fix time 8500000 give 1500000, which passes; a fix
     * time of 8000000 gives 2000000 and is rejected. If nothing matches, or a parse throws,
     * locationBean is left as it was.
     */
    private void setFinalLocationBean() {
        try {
            locationBeanLocal = locationLocal.getLocationDetails();
            locationBeanMain = locationMain.getLocationDetails();
            long currTime = Calendar.getInstance().getTimeInMillis();

            if (locationBeanLocal.getLocationProvider().equals("Gps")) {
                locationBean = locationBeanLocal;
            } else if (locationBeanMain.getLocationProvider().equals("Gps")
                    && !locationBeanMain.getAccuracy().equals("0.0")
                    && Double.parseDouble(String.valueOf(currTime))
                    - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 1800000) {
                // main GPS fix is used only if it is no older than 30 minutes
                locationBean = locationBeanMain;
            } else if (locationBeanLocal.getLocationProvider().equals(
                    "Network")) {
                locationBean = locationBeanLocal;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
    }

    /**
     * Reuses the trackers stored on the application, or creates and starts them and stores them,
     * so later screens and the Timer poll the same objects.
     */
    public void checkGPSAndSaveInLocally() {

        if (app.getGsbOrderLocation() != null)
            locationLocal = app.getGsbOrderLocation();
        else {
            locationLocal = new MyLocation();
            locationLocal.startFindingLocation(GSBActivity.this);
            app.setGsbOrderLocation(locationLocal);
        }

        if (app.getAppMainLocation() != null)
            locationMain = app.getAppMainLocation();
        else {
            locationMain = new MyLocationAppMain();
            locationMain.startFindingLocation(GSBActivity.this);
            app.setAppMainLocation(locationMain);
        }

        // Reset before choosing so that a fix from an earlier attempt is not reused when no rule
        // matches.
        locationBean = new LocationBean();
        setFinalLocationBean();

        // Accuracy "0.0" is treated as no usable fix: the user gets the dialog and saving moves to
        // the Timer; any other value saves right away.
        if (locationBean.getAccuracy().equals("0.0")) {
            LayoutInflater inflater = LayoutInflater.from(GSBActivity.this);
            final View flipMode = inflater.inflate(R.layout.dialog_attendance_confom, null, false);
            final Dialog dialog = new Dialog(GSBActivity.this);
            dialog.setContentView(flipMode);
            // Cancelling the dialog skips the Timer and gives the user the submit button back.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    btnSubmit.setEnabled(true);
                }
            });

            final TextView title = (TextView) flipMode.findViewById(R.id.tv_title);
            TextView message = (TextView) flipMode.findViewById(R.id.tv_message);
            Button btn_ok = (Button) flipMode.findViewById(R.id.btn_ok);

            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            title.setText("Location not found");
            message.setText("Please enable data connection or \n" +
                    "go to open air");

            // OK records a deadline on the app, closes this screen and then starts background
            // polling, which saves the GSB later from the Timer thread.
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar calendar = Calendar.getInstance();
                    long TIME_OUT = calendar.getTimeInMillis();
                    // Now plus 1000 * 60 * 5 = 300000 ms; for example now = 1000000 stores
                    // 1300000. The Timer resets it to 0 when it saves.
                    app.setGsbTimerStartTime(TIME_OUT + (1000 * 60 * 5));

                    dialog.dismiss();
                    finish();

                    Intent i1 = new Intent(GSBActivity.this,
                            RouteRetailer.class);
                    i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Log.d(TAG, "Timer starts");
                    // Start Timer
                    TimerTask timerTask = new TimerTask() {

                        @Override
                        public void run() {

                            // Added before the check, so the first tick already counts as 2000 ms.
                            elapsed += INTERVAL;

                            // On timeout it saves anyway: without location if the last fix still
                            // has accuracy "0.0", otherwise with it. Then the task cancels itself.
                            if (elapsed >= TIMEOUT) {
                                setFinalLocationBean();
                                app.setGsbTimerStartTime(Long.parseLong("0"));
                                if (locationBean.getAccuracy().equals("0.0")) {
                                    insertIntoGSBTableWithoutLocationInfo();
                                    showMessage(
                                            "Last GSB is successfully saved",
                                            "10001");
                                    sendOrderToServerFunction();
                                } else {
                                    insertIntoGSBTableTableWithLocationInfo();
                                    showMessage(
                                            "Last GSB is successfully saved",
                                            "10001");
                                    sendOrderToServerFunction();
                                }
                                cancel();
                            } else {
                                // Before the timeout it saves only once the fix has accuracy above
                                // 0.0; otherwise it waits for the next tick.
                                setFinalLocationBean();
                                double accuracy = Double.parseDouble(locationBean.getAccuracy());

                                if (accuracy > 0.0) {
                                    insertIntoGSBTableTableWithLocationInfo();
                                    showMessage("Last GSB is successfully saved",
                                            "10001");
                                    sendOrderToServerFunction();
                                    app.setGsbTimerStartTime(Long.parseLong("0"));
                                    cancel();
                                }
                            }
                        }
                    };

                    // The Timer object is not kept; the task ends polling by calling cancel() on
                    // itself after saving.
                    Timer timer = new Timer();
                    timer.scheduleAtFixedRate(timerTask, INTERVAL, INTERVAL);
                }
            });
            dialog.show();
        } else {
            insertIntoGSBTableTableWithLocationInfo();
            sendOrderToServerFunction();
            showMessage("Last GSB is successfully saved", "10001");
        }
    }

    /**
     * Starts the Upload service with no extras once the new rows are stored.
     */
    public void sendOrderToServerFunction() {

        Intent uploadRetailer = new Intent(this, Upload.class);
        startService(uploadRetailer);

    }

    /**
     * Stops local tracker updates, builds a pending GSBDao from the chosen fix and the selections,
     * links it to today's latest check-in for the retailer and inserts it. The returned row id
     * then becomes the photo's ref id.
     */
    public void insertIntoGSBTableTableWithLocationInfo() {
        locationLocal.removeUpdates();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");
        Date date = new Date(Long.parseLong(locationBean.getTimeOfGPS()));

        // The field this.date holds the yyyy-MM-dd day string used for the row and the lookups;
        // the local date is a Date used only to format the HH:mm time.
        this.date = format.format(new Date());
        latitude = locationBean.getLatitude();
        longitude = locationBean.getLongitude();
        accuracy = locationBean.getAccuracy();
        locationProvider = locationBean.getLocationProvider();

        date = new Date();
        String time = formatTime.format(date);

        gsbDAO = new GSBDao();
        gsbDAO.setBrandId(selectedBrandId);
        gsbDAO.setHeightWidth(selectedWidthHeightName);
        gsbDAO.setAppDate(this.date);
        gsbDAO.setAppTime(time);
        gsbDAO.setLatitude(latitude);
        gsbDAO.setLongitude(longitude);
        gsbDAO.setAccuracy_level(accuracy);
        gsbDAO.setNetwork_mode(locationProvider);
        gsbDAO.setComments(edComments.getText().toString());
        gsbDAO.setSalesmanId(salesmanId);
        gsbDAO.setRetailerId(retailerId);
        gsbDAO.setGsbStatus("pending");

        DBManager dbManager = app.getDbManager();
        // Both check-in ids come from the latest CHECK_IN row for this retailer on this day
        // string, one local id and one server id.
        gsbDAO.setCheckInLocalId(dbManager.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, this.date));
        gsbDAO.setCheckInServerId(dbManager.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, this.date));

        // Row id of the new GSB entry, passed as text to link the photo row.
        long grlId = dbManager.insertIntoGSBTable(gsbDAO);

        insertIntoPhotoTable(this.date, time, String.valueOf(grlId));

        // Records a visit of type "3" for this retailer and day.
        dbManager.insertIntoVisitTypeTable("3", this.date, retailerId);
    }

    /**
     * Same save as the located version, but latitude, longitude, accuracy and network mode are
     * stored as empty strings.
     */
    public void insertIntoGSBTableWithoutLocationInfo() {

        locationLocal.removeUpdates();
        // One Date feeds both the day and the time strings, so they describe the same instant.
        Date d = new Date();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(d);

        SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");
        String time = formatTime.format(d);

        gsbDAO = new GSBDao();
        gsbDAO.setBrandId(selectedBrandId);
        gsbDAO.setHeightWidth(selectedWidthHeightName);
        gsbDAO.setAppDate(date);
        gsbDAO.setAppTime(time);
        gsbDAO.setLatitude("");
        gsbDAO.setLongitude("");
        gsbDAO.setAccuracy_level("");
        gsbDAO.setNetwork_mode("");
        gsbDAO.setComments(edComments.getText().toString());
        gsbDAO.setSalesmanId(salesmanId);
        gsbDAO.setRetailerId(retailerId);
        gsbDAO.setGsbStatus("pending");

        DBManager dbManager = app.getDbManager();
        gsbDAO.setCheckInLocalId(dbManager.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, date));
        gsbDAO.setCheckInServerId(dbManager.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, date));

        long grlId = dbManager.insertIntoGSBTable(gsbDAO);

        insertIntoPhotoTable(date, time, String.valueOf(grlId));

        dbManager.insertIntoVisitTypeTable("3", date, retailerId);

    }

    /**
     * Stores the Base64 photo with the GSB row id as its ref id and fixed type "34" and status
     * "102". The field starts as "" rather than null, so this check passes even before a photo
     * exists.
     */
    public void insertIntoPhotoTable(String date, String time, String grlId) {
        if (_ischeckphotoornot) {
            if (img_str_base64 != null) {
                PhotoDAO photo = new PhotoDAO();
                photo.setRefId(grlId);
                photo.setSalesmanId(app.getSalesmanId());
                photo.setPhotoDate(date);
                photo.setPhotoType("34");
                photo.setPhotoStatus("102");
                photo.setPhotoTime(time);
                photo.setBase64(img_str_base64);
                photo.setTagId("");

                app.getDbManager().insertIntoGSBPhotoTable(photo);
            }
        }
    }

    /**
     * Opens ErrorScreen with title, description and savedCode extras and finishes this activity;
     * it is also called from the Timer thread.
     */
    public void showMessage(String message, String savedCode) {
        Intent errorScreen = new Intent(GSBActivity.this, ErrorScreen.class);
        errorScreen.putExtra("title", "Message");
        errorScreen.putExtra("description", message);
        errorScreen.putExtra("savedCode", savedCode);
        startActivity(errorScreen);
        finish();
    }

    /**
     * Loads the retailer's earlier brand entries off the UI thread, then shows them with
     * customerInfoDialog.
     */
    class FetchData extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(GSBActivity.this);
            pd.setTitle("Fetching... Please Wait");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // If the query throws, the exception is ignored and the cleared list is shown, which
            // leads to the "not available" message.
            brandInfoList.clear();
            try {

                DBManager dbManager = app.getDbManager();
                // Replaces the list reference instead of filling the cleared list.
                brandInfoList = dbManager.getBrandListByRetailerId(app.getRetailerId());

            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (pd != null) {
                if (pd.isShowing()) {
                    try {
                        pd.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.printStackTrack(e);
                    }
                }
            }

            customerInfoDialog(brandInfoList);
            super.onPostExecute(result);
        }
    }

    /**
     * For a non-empty list, shows a dialog with a ListView through RetailerGsbBrandInfoAdapter,
     * closed by its OK button. For null or empty data it shows "Last GSB not available" instead.
     */
    public void customerInfoDialog(List<BrandListDao> data) {

        if (data != null && data.size() != 0) {
            final Dialog dialog = new Dialog(GSBActivity.this);
            dialog.setContentView(R.layout.gsb_information_dialog);

            ListView retinfo = (ListView) dialog.findViewById(R.id.item_stock_list);
            Button dialogButton = (Button) dialog.findViewById(R.id.btn_ok);

            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
            // The adapter is attached after show(), so the list fills in the dialog that is
            // already visible.
            RetailerGsbBrandInfoAdapter adaPer = new RetailerGsbBrandInfoAdapter(data,
                    R.layout.gsb_item_list, this);
            retinfo.setAdapter(adaPer);
        } else {
            try {

                ProjectUtil.showDilaogCancle(GSBActivity.this, "Message",
                        "Last GSB not available");
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }
        }
    }

    /**
     * Spinner adapter that shows each BrandListDao by its brand name and reuses convertView when
     * one is passed in.
     */
    class BrandAdapter extends ArrayAdapter<BrandListDao> {

        public BrandAdapter(Context context, int resource,
                            List<BrandListDao> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The layout is chosen from isSmallLayout, not from the resource id given to the
            // constructor; the root of either layout is cast to TextView.
            if (null == convertView) {
                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (isSmallLayout)
                    convertView = inflater.inflate(
                            R.layout.simple_spinner_item, null);
                else
                    convertView = inflater.inflate(
                            android.R.layout.simple_spinner_item, null);

            }
            BrandListDao obj = getItem(position);
            ((TextView) convertView).setText(obj.getBrandName());
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            if (null == convertView) {
                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (isSmallLayout)
                    convertView = inflater.inflate(
                            R.layout.simple_spinner_dropdown_item, null);
                else
                    convertView = inflater.inflate(
                            android.R.layout.simple_spinner_dropdown_item, null);
            }
            BrandListDao obj = getItem(position);
            ((TextView) convertView).setText(obj.getBrandName());
            return convertView;
        }

    }

    /**
     * Builds the brand spinner list: the placeholder row with id "0" at index 0, then the brands
     * returned by getBrandList("G").
     */
    class FetchTagList extends AsyncTask<String, Void, Void> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(GSBActivity.this);
            pd.setMessage("Please wait...");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            DBManager dbManager = ((SoloApplication) getApplication()).getDbManager();
            // mBrandList is mutated here on the background thread and handed to the adapter only
            // in onPostExecute.
            mBrandList.clear();
            BrandListDao selectReason = new BrandListDao();
            selectReason.setBrandId("0");
            selectReason.setBrandName("Select Brand");
            mBrandList.add(0, selectReason);
            mBrandList.addAll(dbManager.getBrandList("G"));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (pd != null) {
                if (pd.isShowing()) {
                    try {
                        pd.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.printStackTrack(e);
                    }
                }
            }
            if (mBrandList != null) {
                if (isSmallLayout)
                    spinnerReason.setAdapter(new BrandAdapter(GSBActivity.this,R.layout.simple_spinner_item, mBrandList));
                else
                    spinnerReason.setAdapter(new BrandAdapter(GSBActivity.this,android.R.layout.simple_spinner_item, mBrandList));
            }
            // The next task starts only after this spinner has its adapter, so the progress
            // dialogs appear one at a time.
            new FetchHeightAndWidth().execute();
            super.onPostExecute(result);
        }
    }

    /**
     * Builds the fixed size list with ids counted from 1; for example "8x4" at index 2 gets id "3"
     * and "Others" gets "6".
     */
    class FetchHeightAndWidth extends AsyncTask<String, Void, Void> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(GSBActivity.this);
            pd.setMessage("Please wait...");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            ((SoloApplication) getApplication()).getDbManager();
            mHeightwidth.clear();
            List<HeightWidthDao> _findHeightandWidth = new ArrayList<HeightWidthDao>();
            String _list[] = {"6x2", "6x4", "8x4", "10x4", "12x4","Others"};
            for (int i = 0; i < _list.length; i++) {
                HeightWidthDao _dao = new HeightWidthDao();
                _dao.setHeightWidthId(Integer.toString(i + 1));
                _dao.setHeightWidthName(_list[i]);
                _findHeightandWidth.add(_dao);
            }
            mHeightwidth.addAll(_findHeightandWidth);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (pd != null) {
                if (pd.isShowing()) {
                    try {
                        pd.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.printStackTrack(e);
                    }
                }
            }
            if (mHeightwidth != null) {
                if (isSmallLayout)
                    spinnerHeightWidth.setAdapter(new HeightWidthAdapter(GSBActivity.this,R.layout.simple_spinner_item, mHeightwidth));
                else
                    spinnerHeightWidth.setAdapter(new HeightWidthAdapter(GSBActivity.this, android.R.layout.simple_spinner_item, mHeightwidth));
            }
            // Last link of the chain: opens the earlier-entries dialog after both spinners are
            // filled.
            new FetchData().execute();
            super.onPostExecute(result);
        }
    }

    /**
     * Stops the joint-working tracker stored on the app, if there is one, before the normal back
     * handling; the GSB and main trackers are left running.
     */
    @Override
    public void onBackPressed() {
        MyLocation locationWorking = app.getJointWorkingLocation();
        if(locationWorking!=null){
            locationWorking.removeUpdates();
        }
        super.onBackPressed();
    }
}
