/*
 * Collects a shelf survey for the current retailer: three counts typed into text fields plus one
 * or more camera photos, then stores them in the local database and starts the upload service.
 * Each photo comes back from CameraActivity as a byte array, is base64-encoded off the UI thread
 * by SavePhotoInList, stamped with a date and time by checkGPSAndSaveInLocally and added to
 * surveyPhotoList. Saving runs SaveSurvey, which picks a location fix, writes one survey row and
 * its photo rows, then clears the list. The photo list is the shared state: cancel, back, preview
 * and save all check or consume it, and it is carried across configuration changes through the
 * non-configuration instance.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.dao.SurveyDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Survey extends Activity {

    /**
     * Log tag; the lifecycle methods below pass literal tags instead.
     */
    static final String TAG = "Survey";
    ImageButton home;
    TextView txtRetailerName, txt_header, setAlertTitle, setAlertMessage;
    EditText edtNoOfRacks, edtNoOfShelves, edtNoOfShelvesInZone;
    Button btnAddSurveyPhoto, btnCancel, btnPreview, btnSave, setAlertYesBtn,
            setAlertNoBtn;
    /**
     * The three count strings are read from the fields on Save and read again by SaveSurvey in the
     * background, so they must be set before that task runs.
     */
    String retailerId = "", salesmanId = "", noOfRacks, noOfShelves,
            noOfShelvesInZone;
    /**
     * Written by SavePhotoInList.doInBackground and read in its onPostExecute; it holds only the
     * most recent encoded photo.
     */
    String img_str_base64;
    SoloApplication app;
    Connection con;
    boolean isNewRetailer = false;
    MyLocation locationLocal;
    MyLocationAppMain locationMain;
    LocationBean locationBean, locationBeanLocal, locationBeanMain;
    /**
     * Photos taken in this session and not yet saved; SaveSurvey inserts them and then empties the
     * list, which onPostExecute uses as its success signal.
     */
    private List<PhotoDAO> surveyPhotoList = new ArrayList<PhotoDAO>();
    /**
     * Request code for the camera screen; onActivityResult stores it so SavePhotoInList can tell
     * which photo slot to use.
     */
    static final int CAMERA_PIC_INNERLEFT = 2501;
    /**
     * Request code for the system location settings screen; onActivityResult ignores results that
     * carry it.
     */
    static final int GPS_SETTING = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("onCreate", "onCreate");

        // All four branches load the same layout; only orientation differs, portrait for small and
        // normal screens and landscape for large and any other size.
        switch (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.survey_ricard);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.survey_ricard);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.survey_ricard);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setContentView(R.layout.survey_ricard);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }

        app = (SoloApplication) getApplication();
        con = new Connection(app);

        home = (ImageButton) findViewById(R.id.home);
        txt_header = (TextView) findViewById(R.id.text_header);
        txt_header.setText("Survey");
        edtNoOfRacks = (EditText) findViewById(R.id.edt_no_of_racks);
        edtNoOfShelves = (EditText) findViewById(R.id.edt_no_of_shelves);
        edtNoOfShelvesInZone = (EditText) findViewById(R.id.edt_no_of_shelves_in_zone);
        btnAddSurveyPhoto = (Button) findViewById(R.id.btn_survey_photo);
        btnCancel = (Button) findViewById(R.id.survey_btnCancel);
        btnPreview = (Button) findViewById(R.id.survey_btnPreview);
        btnSave = (Button) findViewById(R.id.survey_btnSave);

        locationBean = new LocationBean();

        // Both ids are copied once from the application object and stamped on every photo and on
        // the survey row.
        salesmanId = app.getSalesmanId();
        retailerId = app.getRetailerId();

        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnAddSurveyPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Survey.this, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
                startActivityForResult(intent, CAMERA_PIC_INNERLEFT);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no photos there is nothing to lose, so the screen closes without asking;
                // otherwise the user must confirm.
                if (surveyPhotoList == null || surveyPhotoList.size() == 0) {
                    finish();
                } else {
                    showCancelDialog();
                }
            }
        });
        btnPreview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPhotoPreview(surveyPhotoList);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The trackers are started here, or reused from the application object so one
                // tracker serves repeated saves, because SaveSurvey reads locationLocal and
                // locationMain in the background.
                if (app.getSurveyLocation() != null) {
                    locationLocal = app.getSurveyLocation();
                } else {
                    locationLocal = new MyLocation();
                    locationLocal.startFindingLocation(Survey.this);
                    app.setSurveyLocation(locationLocal);
                }

                if (app.getAppMainLocation() != null) {
                    locationMain = app.getAppMainLocation();
                } else {
                    locationMain = new MyLocationAppMain();
                    locationMain.startFindingLocation(Survey.this);
                    app.setAppMainLocation(locationMain);
                }

                noOfRacks = edtNoOfRacks.getText().toString().trim();
                noOfShelves = edtNoOfShelves.getText().toString().trim();
                noOfShelvesInZone = edtNoOfShelvesInZone.getText().toString()
                        .trim();

                // Every check runs, so all empty fields get their error marks in one tap.
                boolean istrue = true;

                if (noOfRacks.length() == 0) {
                    istrue = false;
                    edtNoOfRacks.setError(getErrorString("Mandatory Field"));
                }
                if (noOfShelves.length() == 0) {
                    istrue = false;
                    edtNoOfShelves.setError(getErrorString("Mandatory Field"));
                }
                if (noOfShelvesInZone.length() == 0) {
                    istrue = false;
                    edtNoOfShelvesInZone
                            .setError(getErrorString("Mandatory Field"));
                } else if (surveyPhotoList != null
                        && surveyPhotoList.size() == 0) {
                    istrue = false;
                    ProjectUtil.showDilaogDismiss(Survey.this, "Message",
                            "Please Add Photos");
                }
                if (istrue) {

                    new SaveSurvey().execute();

                }

            }
        });

        super.onCreate(savedInstanceState);
    }

    /**
     * Spans the whole message in black so setError shows it in that colour rather than the
     * default.
     */
    SpannableStringBuilder getErrorString(String error) {
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
        SpannableStringBuilder builder = new SpannableStringBuilder(error);
        builder.setSpan(fgcspan, 0, error.length(), 0);
        return builder;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The photos stay out of the saved state: their base64 would pass the binder's
        // transaction limit. onRetainNonConfigurationInstance hands them to the new instance.
        Log.e("onSaveInstanceState", "onSaveInstanceState");
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // The live list is handed to the next instance, which picks it up in
        // onRestoreInstanceState.
        return surveyPhotoList;
    }

    @Override
    protected void onResume() {
        // This and the lifecycle callbacks that follow only log their names.
        super.onResume();
        Log.e("onResume", "onResume");
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This replaces the list built at construction, so photos taken before a rotation survive.
        if (getLastNonConfigurationInstance() != null) {
            surveyPhotoList = (List<PhotoDAO>) getLastNonConfigurationInstance();
        }
        Log.e("onRestoreInstanceState", "onRestoreInstanceState");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("onPause", "onPause");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("onStart", "onStart");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("onRestart", "onRestart");

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("onStop", "onStop");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
    }

    /**
     * Last camera request code, kept here because the background photo task checks it after the
     * activity callback has returned.
     */
    int requestCode;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the location settings screen need no handling; the trackers keep running on
        // their own.
        if (requestCode != GPS_SETTING) {
            this.requestCode = requestCode;

            // Only a result code of 1 with a data intent is treated as a captured photo; any other
            // result, such as the user backing out, adds nothing.
            if (resultCode == 1 && data != null) {
                new SavePhotoInList().execute(data);

            }
        }
    }

    // Prefers a local GPS fix, then a main GPS fix no older than 30 minutes,
    // then a local network fix.
    private void setFinalLocationBean() {
        // If no branch matches, locationBean keeps whatever it held before, starting with the
        // empty bean made in onCreate; any exception is logged and leaves it unchanged as well.
        try {
            locationBeanLocal = locationLocal.getLocationDetails();
            locationBeanMain = locationMain.getLocationDetails();

            // The main fix's age is the current time minus its stored GPS time in milliseconds;
            // the limit 30 * 60 * 1000 is 1,800,000 ms, so a fix taken 20 minutes ago (1,200,000
            // ms) qualifies and one 31 minutes old does not.
            Calendar calander = Calendar.getInstance();
            long currentMillis = calander.getTimeInMillis();
            if (locationBeanLocal.getLocationProvider().equals("Gps")) {
                locationBean = locationBeanLocal;
            } else if (locationBeanMain.getLocationProvider().equals("Gps")
                    && !locationBeanMain.getAccuracy().equals("0.0")
                    && (Double.parseDouble(String.valueOf(currentMillis))
                    - Double
                    .parseDouble(locationBeanMain.getTimeOfGPS())) <= 30 * 60 * 1000) {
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
     * Called on the UI thread after a photo is encoded; it makes sure both trackers exist, chooses
     * a fix, and dates the photo before adding it to the list.
     */
    private void checkGPSAndSaveInLocally(String base64, int photoTag) {

        if (app.getSurveyLocation() != null) {
            locationLocal = app.getSurveyLocation();
        } else {
            locationLocal = new MyLocation();
            locationLocal.startFindingLocation(Survey.this);
            app.setSurveyLocation(locationLocal);
        }

        if (app.getAppMainLocation() != null) {
            locationMain = app.getAppMainLocation();
        } else {
            locationMain = new MyLocationAppMain();
            locationMain.startFindingLocation(Survey.this);
            app.setAppMainLocation(locationMain);
        }

        setFinalLocationBean();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        String date = "", time = "";
        // An accuracy of "0.0" is treated as no fix, so the device clock is used; otherwise the
        // fix's millisecond timestamp is parsed and formatted as yyyy-MM-dd and HH:mm.
        if (locationBean.getAccuracy().equals("0.0")) {

            date = dateFormat.format(new Date());
            time = timeFormat.format(new Date());
        } else {
            date = dateFormat.format(new Date(Long.parseLong(locationBean
                    .getTimeOfGPS())));
            time = timeFormat.format(new Date(Long.parseLong(locationBean
                    .getTimeOfGPS())));
        }

        addToSurveyPhotoList(date, time, base64, photoTag);
        // showMessage has an empty body, so no confirmation appears to the user.
        showMessage("Image is successfully saved", "100");

    }

    public void showMessage(String message, String status) {
    }

    /**
     * Builds one PhotoDAO tied to the current retailer and salesman; photo type is "3" unless
     * isNewRetailer is true, in which case it is "4", and every photo starts with status "102".
     */
    public void addToSurveyPhotoList(String date, String time, String base64,
                                     int tagId) {
        PhotoDAO p = new PhotoDAO();
        p.setRefId(retailerId);
        p.setSalesmanId(salesmanId);
        p.setPhotoDate(date);
        if (!isNewRetailer) {

            p.setPhotoType("3");
        } else {
            p.setPhotoType("4");
        }
        p.setPhotoStatus("102");
        p.setPhotoTime(time);

        p.setBase64(base64);

        // The numeric tag is stored as a string and parsed back by PhotoGripAdapter to choose the
        // caption.
        p.setTagId(String.valueOf(tagId));

        surveyPhotoList.add(p);
    }

    /**
     * Non-cancelable prompt that opens the system location settings under GPS_SETTING when the
     * user agrees, so the return is ignored by onActivityResult.
     */
    private void dialogNoProvider() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Survey.this);
        builder.setMessage(
                "Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\nDo you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent gpsOptionsIntent = new Intent(
                                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                        startActivityForResult(gpsOptionsIntent, GPS_SETTING);

                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Confirmation shown when the user leaves with unsaved photos; only the yes path discards
     * them.
     */
    void showCancelDialog() {

        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(
                R.layout.alert_custom_dialog_conform_attendance, null, false);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(view);

        setAlertTitle = (TextView) view.findViewById(R.id.tv_title);
        setAlertMessage = (TextView) view.findViewById(R.id.tv_message);
        setAlertYesBtn = (Button) view.findViewById(R.id.btn_yes);
        setAlertNoBtn = (Button) view.findViewById(R.id.btn_no);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        setAlertTitle.setText("Confirm : Cancel Survey");
        setAlertMessage.setText("Do you want to cancel, your survey details will get lose");

        setAlertYesBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops the survey tracker so it does not keep listening after the screen closes.
                MyLocation l = app.getSurveyLocation();
                if (l != null) {
                    l.removeUpdates();
                }
                surveyPhotoList.clear();
                dialog.dismiss();
                // Flags the parent screen and, on screens that are not large, makes its retailer
                // detail panel visible again before this activity finishes.
                RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
                if (!RouteRetailer.isScreenIsLarge
                        && RouteRetailer.getInstance() != null) {

                    RouteRetailer.getInstance().getScroll_retailer_detail()
                            .setVisibility(View.VISIBLE);
                }
                finish();

            }
        });
        setAlertNoBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Single-button dialog whose button runs SaveSurvey straight away, after making sure both
     * trackers exist, without the field and photo checks the Save button performs.
     */
    void showSurveyForgotSaveDialog() {
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.dialog_attendance_confom, null, false);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(view);

        TextView dialog_title = (TextView) view.findViewById(R.id.tv_title);
        TextView dialog_TextView = (TextView) view.findViewById(R.id.tv_message);
        Button dialog_btn = (Button) view.findViewById(R.id.btn_ok);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        dialog_title
                .setText("Please Save Survey otherwise Survey will get lost");
        dialog_TextView.setText("Do you want to save Survey");

        dialog_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

                if (app.getSurveyLocation() != null) {
                    locationLocal = app.getSurveyLocation();
                } else {
                    locationLocal = new MyLocation();
                    locationLocal.startFindingLocation(Survey.this);
                    app.setSurveyLocation(locationLocal);
                }

                if (app.getAppMainLocation() != null) {
                    locationMain = app.getAppMainLocation();
                } else {
                    locationMain = new MyLocationAppMain();
                    locationMain.startFindingLocation(Survey.this);
                    app.setAppMainLocation(locationMain);
                }

                new SaveSurvey().execute();

            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {

        // Same exit path as the cancel dialog's yes button, taken directly when there is nothing
        // unsaved.
        if (surveyPhotoList == null || surveyPhotoList.size() == 0) {
            MyLocation l = app.getSurveyLocation();
            if (l != null) {
                l.removeUpdates();
            }
            RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
            if (!RouteRetailer.isScreenIsLarge
                    && RouteRetailer.getInstance() != null) {

                RouteRetailer.getInstance().getScroll_retailer_detail()
                        .setVisibility(View.VISIBLE);
            }
            super.onBackPressed();
        } else {
            showCancelDialog();
        }
    }

    /**
     * Blanks the salesman's session values on the application object and marks the salesman as
     * logged out.
     */
    public void clearSharedPreferences() {
        app.setSalesmanName("");
        app.setSessionId("");
        app.setRetailerId("");
        app.setMorningAttendance("");
        app.setEveningAttendance("");
        app.setSalesmanLoggedIn(false);
    }

    /**
     * Holds the last connectivity result; if the lookup in IsInternetAvailable throws, the
     * previous value is returned unchanged.
     */
    boolean connected = false;
    ConnectivityManager connectivityManager;

    public boolean IsInternetAvailable(Context context) {

        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            // Connected means an active network exists, is available, and is either connected or
            // still connecting.
            if (networkInfo != null && networkInfo.isAvailable()
                    && networkInfo.isConnectedOrConnecting()) {
                connected = true;
            } else {

                connected = false;
            }

        } catch (Exception e) {
            Log.d("connectivity", e.toString());

        }
        return connected;
    }

    /**
     * Grid adapter for the photo preview; each cell shows a downscaled thumbnail decoded from the
     * photo's base64 and a caption chosen from its tag id.
     */
    class PhotoGripAdapter extends ArrayAdapter<PhotoDAO> {
        public PhotoGripAdapter(Context context, int layoutResourceId,
                                List<PhotoDAO> data) {
            super(context, layoutResourceId, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;

            // Rows are inflated once and then recycled, with the holder stored as the view tag to
            // skip repeated findViewById calls.
            if (row == null) {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.dialog_photo_grid_item, parent,
                        false);
                holder = new ViewHolder();
                holder.img = (ImageView) row
                        .findViewById(R.id.dialog_photo_grid_item_img);
                holder.txtTitle = (TextView) row
                        .findViewById(R.id.dialog_photo_grid_item_title);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            try {
                System.gc();
                if (getItem(position).getBase64() != null
                        && !getItem(position).getBase64().equals("")) {
                    BitmapFactory.Options o2 = new BitmapFactory.Options();
                    // A sample size of 4 decodes at about a quarter of the width and height,
                    // roughly one sixteenth of the pixels, which keeps full-size camera images
                    // from exhausting memory.
                    o2.inSampleSize = 4;
                    byte[] decodedString = Base64.decode(
                            getItem(position).getBase64(),
                            Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory
                            .decodeByteArray(decodedString, 0,
                                    decodedString.length, o2);

                    holder.img.setImageBitmap(decodedByte);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
                // Retry with a coarser sample size
                if (getItem(position).getBase64() != null
                        && !getItem(position).getBase64().equals("")) {
                    BitmapFactory.Options o2 = new BitmapFactory.Options();
                    // A larger sample size on the retry lowers memory use further; a second
                    // OutOfMemoryError here is not caught.
                    o2.inSampleSize = 5;
                    byte[] decodedString = Base64.decode(
                            getItem(position).getBase64(),
                            Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory
                            .decodeByteArray(decodedString, 0,
                                    decodedString.length, o2);
                    holder.img.setImageBitmap(decodedByte);
                }
            }

            String title = "PHOTO_OTHER_VIEW";

            // Defaults to 15 so a missing or unparsable tag is captioned as an other view; tags
            // with no matching case keep that default caption too.
            int tagId = 15;
            try {
                tagId = Integer.parseInt(getItem(position).getTagId());
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }

            switch (tagId) {
                case 1:
                    title = "PHOTO_FRONT_VIEW";
                    break;
                case 2:
                    title = "PHOTO_INNER_LEFT_VIEW";
                    break;
                case 3:
                    title = "PHOTO_OUTER_VIEW";
                    break;
                case 13:
                    title = "PHOTO_INNER_RIGHT_VIEW";
                    break;
                case 14:
                    title = "PHOTO_VISITING_CARD";
                    break;
                case 15:
                    title = "PHOTO_OTHER_VIEW";
                    break;
                default:
                    break;
            }
            holder.txtTitle.setText(title);
            return row;

        }

        class ViewHolder {
            ImageView img;
            TextView txtTitle;
        }
    }

    /**
     * A null list throws inside the try and is caught, so no dialog appears; an empty list shows a
     * disabled one-column grid with a single message row.
     */
    void showPhotoPreview(List<PhotoDAO> photoList) {

        try {
            List<PhotoDAO> list1 = photoList;

            if (list1.size() != 0) {
                final Dialog dialog = new Dialog(this,
                        android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                dialog.setContentView(R.layout.dialog_photo_grid);

                GridView gridView = (GridView) dialog
                        .findViewById(R.id.dialog_photo_gridView1);
                PhotoGripAdapter adapter = new PhotoGripAdapter(Survey.this,
                        R.layout.dialog_photo_grid_item, list1);
                gridView.setAdapter(adapter);
                dialog.show();

            } else {
                final Dialog dialog = new Dialog(this,
                        android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                dialog.setContentView(R.layout.dialog_photo_grid);

                GridView gridView = (GridView) dialog
                        .findViewById(R.id.dialog_photo_gridView1);
                gridView.setNumColumns(1);
                gridView.setClickable(false);
                gridView.setEnabled(false);
                String[] listItems = {"No Photo taken to display"};
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                        this, android.R.layout.simple_list_item_1, listItems);
                gridView.setAdapter(arrayAdapter);
                dialog.show();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the survey and its photos to the local database off the UI thread, then confirms and
     * hands off to the upload service.
     */
    class SaveSurvey extends AsyncTask<Void, Void, Void> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(Survey.this);
            pd.setTitle("Saving... Please Wait");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            DBManager dbManager = app.getDbManager();
            SurveyDAO survey = new SurveyDAO();

            // Needs locationLocal and locationMain already set by whoever started this task.
            setFinalLocationBean();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            String date = "", time = "";
            String accuracy = "", latitude = "", longitude = "", locationProvider = "";
            // Without a fix the survey is dated by the device clock and accuracy, latitude,
            // longitude and provider stay empty strings.
            if (locationBean.getAccuracy().equals("0.0")) {

                date = dateFormat.format(new Date());
                time = timeFormat.format(new Date());
            } else {
                date = dateFormat.format(new Date(Long.parseLong(locationBean
                        .getTimeOfGPS())));
                time = timeFormat.format(new Date(Long.parseLong(locationBean
                        .getTimeOfGPS())));
                accuracy = locationBean.getAccuracy();
                latitude = locationBean.getLatitude();
                longitude = locationBean.getLongitude();
                locationProvider = locationBean.getLocationProvider();
            }

            // Location updates stop here, once the fix for this survey has been taken.
            MyLocation l = app.getSurveyLocation();
            if (l != null) {
                l.removeUpdates();
            }
            survey.setAccuracy(accuracy);
            survey.setLatitude(latitude);
            survey.setLongtitude(longitude);
            survey.setLocationProvider(locationProvider);
            survey.setRetailerId(retailerId);
            survey.setSalesmanId(salesmanId);
            survey.setSurveyDate(date);
            survey.setSurveyTime(time);
            survey.setStatus("");

            // Server-side ids are looked up by local retailer id and today's latest check-in,
            // local and server, so the survey is linked to the current visit.
            survey.setServerRetailerId(dbManager
                    .getServerRetailerIdByRetailerId(retailerId));
            survey.setSurveyPhotoCount(String.valueOf(surveyPhotoList.size()));
            survey.setNoOfRacks(noOfRacks);
            survey.setNoOfShelves(noOfShelves);
            survey.setNoOfShelvesInHotZone(noOfShelvesInZone);

            survey.setCheckInLocalId(dbManager
                    .getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(
                            retailerId,
                            CheckInCheckOutDAO.CHECK_IN,
                            Utility.getTodayDate()));
            survey.setCheckInServerId(dbManager
                    .getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(
                            retailerId,
                            CheckInCheckOutDAO.CHECK_IN,
                            Utility.getTodayDate()));

            // The new survey row id becomes the parent key for every photo row inserted next.
            long id = dbManager.insertIntoSurveyTable(survey);
            dbManager.insertIntoPhotoTable(surveyPhotoList, id);

            // Emptying the list marks the survey as saved; onPostExecute checks this, and back or
            // cancel afterwards will not prompt.
            surveyPhotoList.clear();

            dbManager.UpdateSurveyStatusInRetailerTableByRetailerId(retailerId);
            // Marks the retailer's survey as complete both in the database and on the application
            // object.
            app.setNewRetailerSurveyStatus("C");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            super.onPostExecute(result);
            // The success dialog appears only when the list was emptied by doInBackground.
            if (surveyPhotoList.size() == 0) {

                LayoutInflater li = LayoutInflater.from(Survey.this);
                View view = li.inflate(R.layout.dialog_attendance_confom, null,
                        false);
                final Dialog dialog = new Dialog(Survey.this);
                dialog.setContentView(view);

                TextView dialog_title = (TextView) view
                        .findViewById(R.id.tv_title);
                TextView dialog_TextView = (TextView) view
                        .findViewById(R.id.tv_message);
                Button dialog_btn = (Button) view.findViewById(R.id.btn_ok);

                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                dialog_title.setText("Success...");
                dialog_TextView.setText("Survey Saved Successfully");

                dialog_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        // Result code 0 is returned to the caller, then the upload service is
                        // started to send the queued rows before this screen closes.
                        setResult(0);
                        Intent intent = new Intent(Survey.this, Upload.class);
                        startService(intent);
                        finish();


                    }
                });
                dialog.show();

            }
        }

    }

    /**
     * Turns the camera result into a base64 string in the background, then adds it to the list on
     * the UI thread.
     */
    class SavePhotoInList extends AsyncTask<Intent, Void, Void> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(Survey.this);
            pd.setTitle("Saving Photo... Please Wait");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Intent... params) {

            Intent dataMain = params[0];
            Bundle extras;
            if (dataMain != null && dataMain.getExtras() != null) {

                Log.i("Bitmap:Start", Calendar.getInstance().getTime()
                        .toString());
                extras = dataMain.getExtras();

                // The camera screen returns the image as a byte array under the "data" extra.
                byte[] array = (byte[]) extras.get("data");

                try {
                    System.gc();
                    img_str_base64 = Base64.encodeToString(array, Base64.DEFAULT);
                    Log.i("Bitmap:End", Calendar.getInstance().getTime()
                            .toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            // Only results from the camera request are added, always tagged 2, which the preview
            // captions as the inner left view.
            if (requestCode == CAMERA_PIC_INNERLEFT) {
                checkGPSAndSaveInLocally(img_str_base64, 2);
            }

            super.onPostExecute(result);
        }
    }

}
