/*
 * Main home screen after login. It builds a grid of feature tiles from server-sent screen
 * configuration and routes each tile tap to its feature after checking attendance, location
 * providers and network time. Sync, logout, report and download work runs on AsyncTasks. onCreate
 * calls initalised first, which wires the application object, database and wake lock and may start
 * a sync; initConfiguraton then selects the enabled tiles and initView lays them out. The sync
 * tasks share the wake lock, progress dialogs and showSyncStatusDialog. They report tracking
 * settings back through getDistanceAndLocationData, which stores them in preferences and schedules
 * start and stop alarms.
 */
package com.fennevex.pernodricard.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.SetDataForTADA;
import com.fennevex.pernodricard.XMLparsers.DistanceAndLocationTrackFetchingDataHandler;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.XMLparsers.FennevexServerTestHandler;
import com.fennevex.pernodricard.application.NativeHelper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.broadcastreceiver.BatteryLevelStartReceiver;
import com.fennevex.pernodricard.broadcastreceiver.BatteryLevelStopReceiver;
import com.fennevex.pernodricard.dao.AttendanceDAO;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.TagDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.distance_tracking_time_based.DistanceTrackingServiceStartReceiverTimeBased;
import com.fennevex.pernodricard.distance_tracking_time_based.DistanceTrackingServiceStopReceiverTimeBased;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.location_tracking_supported_class.IGetDistanceAndLocationData;
import com.fennevex.pernodricard.location_tracking_time_based.LocationTrackingServiceStartReceiverTimeBased;
import com.fennevex.pernodricard.location_tracking_time_based.LocationTrackingServiceStopReceiverTimeBased;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.network.URLUtility;
import com.fennevex.pernodricard.service.LocationServiceStatus;
import com.fennevex.pernodricard.service.LocationTrackingService;
import com.fennevex.pernodricard.splash.SplashActivity;
import com.fennevex.pernodricard.utility.Constants;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.utility.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Serves as the click listener for every generated tile, whose tag string selects the branch in
 * onClick. It is also registered with SyncManager as the receiver of tracking settings fetched
 * during a sync.
 */
public class Dashboard extends Activity implements OnClickListener, IGetDistanceAndLocationData {
    private static final String TAG = "Dashboardold";
    /**
     * Task id passed to ManualSync to request a complete sync; a resumed manual sync instead
     * passes the first pending task id returned by checkManualSyncStatus.
     */
    private static final int SYNC_ID_FOR_FULL_SYNC = 1;
    /**
     * Views of the most recently built confirmation dialog; dialogNoProvider and the logout
     * confirmation reassign them each time, so they only refer to the dialog built last.
     */
    TextView setAlertTitle, setAlertMessage;
    Button setAlertYesBtn, setAlertNoBtn;
    Connection con;
    ConnectivityManager connectivityManager;
    /**
     * Static alarm fields; the time-based scheduling methods declare local variables with the same
     * names, so those methods do not write these fields.
     */
    static AlarmManager alarmManager;
    static PendingIntent pendingIntent;
    /**
     * Progress dialog owned by DownloadAPK, created in its onPreExecute, updated with byte counts
     * while downloading and dismissed in its onPostExecute.
     */
    ProgressDialog mProgressDialog;
    Button btnInstallation, btnActivityAssignment, btnNewVersionAvailable, btnSync;
    ImageView salesmanProfilePic, onlineIcon;
    SoloApplication app;
    /**
     * Screen-dim wake lock created in initalised. Every sync task acquires it in onPreExecute and
     * releases it in onPostExecute when still held, so it must exist before any sync task starts.
     */
    PowerManager.WakeLock wl;
    DBManager db;
    TableLayout dashboardTable;
    LayoutInflater inflater;
    /**
     * profilePic holds the Base64 picture text read in onResume; the two totals are filled by
     * FetchTodayReport on its worker thread and read back in its onPostExecute.
     */
    String profilePic = "", totalProductiveCalls, totalVisitsOrCalls;
    boolean connected = false;
    /**
     * One progress dialog per sync task, recreated in each task's onPreExecute; DailySync and
     * ManualSync also pass theirs into the SyncManager call.
     */
    ProgressDialog pdTroubleTicketsSync, pdGcmMessagesSync, pdTargetsAndIncentivesSync, pdDailySync, pdMannualSync;
    TextView appVersion;
    /**
     * Intent extra key; when present, initalised sends the user to the splash screen, stops the
     * location listeners and finishes this activity.
     */
    public static final String REDIRECT_LOGIN = "LOGOUT";
    /**
     * Full class names compared against running services in isLocationServiceRunning and
     * isLocationServiceStatusRunning.
     */
    public static final String LOCATION_SERVICE_CLASS_NAME = LocationTrackingService.class.getCanonicalName();
    public static final String LOCATION_SERVICE_STATUS_CLASS_NAME = LocationServiceStatus.class.getCanonicalName();

    /**
     * Log menu item titles. The title shows the current file-logging state: choosing the item
     * while it reads MENU_TITLE_LOG_ENABLE turns logging on and switches the title to
     * MENU_TITLE_LOG_DISABLE, and choosing it again does the reverse.
     */
    public static final String MENU_TITLE_LOG_ENABLE = "Log Disabled";
    public static final String MENU_TITLE_LOG_DISABLE = "Log Enabled";
    public static final String MENU_TITLE_SEND_ERROR_REPORT = "Send Error Report";
    /**
     * Status parsed from the server check in DailySync. Because it is a field, it keeps the last
     * parsed value across task runs, and onPostExecute reads it again to decide whether to log
     * out.
     */
    ResponseStatus mStatusFennevex = null;
    FennevexServerTestHandler mFennevexServerResponse;


    /**
     * Default shared preferences. They hold the tracking settings written by
     * getDistanceAndLocationData and read by the time-based schedulers, the tracking feature flag,
     * and the log menu title.
     */
    SharedPreferences sp;
    /**
     * Screen id to enabled-flag maps. They are replaced with ProjectUtil.getScreenIds results:
     * parameters drives the dashboard tiles, and the two tracking maps decide
     * isTrackingFeaturesEnable.
     */
    HashMap<String, Boolean> parameters = new LinkedHashMap<>();
    HashMap<String, Boolean> parameters_distance_tracking = new LinkedHashMap<>();
    HashMap<String, Boolean> parameters_location_tracking = new LinkedHashMap<>();
    /**
     * Enabled dashboard entries. Its size picks the layout in initView, and getActiveActions
     * returns a LinkedHashSet so tiles keep the iteration order of parameters.
     */
    Set<Entry<String, Boolean>> activeEntries = new HashSet<>();
    /**
     * Marker stored in ValueHolder.imageResourceId meaning the tile has no icon; getPreparedView
     * then inflates the caption-only layout.
     */
    private static final int NO_IMAGE_ICON = -1;
    /**
     * Assigned in onCreate after initalised returns. showSyncStatusDialog skips its dialog while
     * this is null, which is the case if initalised throws before this assignment.
     */
    Context mContext;
    /**
     * Today's order history, written by FetchTodayReport in the background and summarized in its
     * onPostExecute.
     */
    List<OrderHistoryDAO> mOrderHistory;
    private Button home;

    /**
     * Thirty minutes: 1000 * 60 = 60,000 ms, times 30 gives 1,800,000 ms; the long literal makes
     * the last multiplication long. Used as the repeat interval of the battery level alarm.
     */
    long batteryLevelFrequency = 1000 * 60 * 30l; // Val in miliseconds
    /**
     * Two minutes: 1000 * 60 * 2 = 120,000 ms.
     */
    long timerAlarmInterval = 1000 * 60 * 2l; // Val in miliseconds

    /**
     * Order matters here. The layout must be set before initalised looks up views, and initalised
     * must run before initConfiguraton because it assigns app and db. Any exception from the setup
     * block is printed and swallowed, which can leave the screen partly initialized.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        sp = PreferenceManager.getDefaultSharedPreferences(this);

        // Every screen size uses the same layout and only the orientation differs. Small and
        // normal screens lock to portrait; large screens and any other size class, such as xlarge
        // or undefined, lock to landscape.
        switch (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {

            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.newdashboard);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.newdashboard);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.newdashboard);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setContentView(R.layout.newdashboard);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }

        inflater = getLayoutInflater();

        try {
            // Sets up app, db, header views and tracking state. It may start a ManualSync or leave
            // for another screen before the rest of onCreate runs.
            initalised();

            con = new Connection(getApplication());
            mContext = Dashboard.this;
             appVersion = (TextView) findViewById(R.id.hearder_app_version);
        btnNewVersionAvailable = (Button) findViewById(R.id.header_new_version_available);
        btnActivityAssignment = (Button) findViewById(R.id.btn_activity_assignment);
        // This button and btnInstallation both open RouteRetailer for a planned route visit with
        // type "1". Each first clears the retailer text, the clicked retailer and the selected
        // position held on the application object, so the list starts fresh.
        btnActivityAssignment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Feature entries require network-provided time; when it is off, a dialog asks the
                // user to enable it instead of opening the screen.
                if (Utility.isAutoTimeEnabled(Dashboard.this)) {
                    Intent intent = new Intent(Dashboard.this, RouteRetailer.class);
                    intent.putExtra(RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER, "1");
                    app.setCustomerVisitType("Planned");
                    app.setRetailerText("");
                    app.setRetailerDetailsClicked(null);
                    app.setSelectedRetailerPosition(0);
                    intent.putExtra(RouteRetailer.LAYOUT_VISIBILITY, "1");
                    startActivity(intent);
                } else {
                    ProjectUtil.showDilaogForEnableAutomaticTimeZone(Dashboard.this, "Message", "Please Enable Network Provided Time");
                }
            }
        });
        btnInstallation = (Button) findViewById(R.id.btn_installation);
        btnInstallation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (Utility.isAutoTimeEnabled(Dashboard.this)) {
                    Intent intent = new Intent(Dashboard.this, RouteRetailer.class);
                    intent.putExtra(RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER, "1");
                    app.setCustomerVisitType("Planned");
                    app.setRetailerText("");
                    app.setRetailerDetailsClicked(null);
                    app.setSelectedRetailerPosition(0);
                    intent.putExtra(RouteRetailer.LAYOUT_VISIBILITY, "1");
                    startActivity(intent);
                } else {
                    ProjectUtil.showDilaogForEnableAutomaticTimeZone(Dashboard.this, "Message", "Please Enable Network Provided Time");
                }

            }
        });
        btnSync = (Button) findViewById(R.id.btn_sync);
        // Kept invisible. Its listener only warns when network time is off and starts no sync.
        btnSync.setVisibility(View.INVISIBLE);
        btnSync.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!Utility.isAutoTimeEnabled(Dashboard.this)) {
                    ProjectUtil.showDilaogForEnableAutomaticTimeZone(Dashboard.this, "Message", "Please Enable Network Provided Time");
                }

            }
        });
        btnNewVersionAvailable.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The update dialog is only offered with a data connection and uses the version
                // text and URL held on the application object.
                if (NativeHelper.isDataConnectionAvailable(Dashboard.this)) {
                    showDialogUpdate("New version " + app.getLatestApkVersionDetailsOfDownloadingVersion() + " available.", app.getLatestApkVersionDetailsOfDownloadingUrl());


                } else {
                    Toast.makeText(Dashboard.this, "No Internet Connection Available . Please Check Internet Setting.",  Toast.LENGTH_LONG).show();
                }
            }
        });
        appVersion.setVisibility(View.VISIBLE);
        try {
            // The version name from the package manager is shown in the header and saved on the
            // application object; a missing package only logs the exception.
            String versionName = getPackageManager().getPackageInfo(getPackageName(),  0).versionName;
            app.setAppVerName("" + versionName);
            appVersion.setText("Version: " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }

            // initConfiguraton must run before initView because it fills activeEntries, whose size
            // chooses the tile layout.
            initConfiguraton();
            initView();
            // Schedules the repeating battery alarm when a session exists; otherwise it schedules
            // the stop broadcast.
            startBatteryLevelService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the distance and location tracking screen maps from the stored view configuration and
     * stores a single preference, isTrackingFeaturesEnable. The flag is true when the distance map
     * marks key "47" enabled or the location map marks key "48" enabled. The Boolean lookups are
     * unboxed, so the tested key must be present. The || stops early, so "48" is only read when
     * "47" is false. commit writes synchronously, so later readers see the flag at once.
     */
    private void initDistanceAndLocationTrackingInfo() {

        db = app.getDbManager();
        parameters_distance_tracking = ProjectUtil.getScreenIds(db.getViewConfiguration(), Constants.DISTANCE_TRACKING);
        parameters_location_tracking = ProjectUtil.getScreenIds(db.getViewConfiguration(), Constants.LOCATION_TRACKING);
        if (parameters_distance_tracking.get("47") || parameters_location_tracking.get("48")) {
            sp.edit().putBoolean("isTrackingFeaturesEnable", true).commit();

        } else {
            sp.edit().putBoolean("isTrackingFeaturesEnable", false).commit();

        }

    }

    // schedules the start and stop of the time based distance tracking
    private void initDistanceTrackingBasedOnTime(){
        // Runs only when the stored settings read status "A", type "D" and basis "Time". All three
        // comparisons ignore case. A missing key reads as "" and fails the test.
        // getDistanceAndLocationData writes these values before calling here.
        if(sp.getString("isDistanceTrackingEnable","").equalsIgnoreCase("A")){
            if(sp.getString("distance_type","").equalsIgnoreCase("D")){
                if(sp.getString("attendance_or_time","").equalsIgnoreCase("Time")) {
                    // Times are expected as "HH:mm": "09:30" splits into ["09","30"], which gives
                    // hour 9 and minute 30 below. A value without a colon or with a non-numeric
                    // part makes the index [1] or parseInt throw, and nothing in this method
                    // catches it.
                    String startime = sp.getString("distance_start_time", "");
                    String endtime = sp.getString("distance_end_time", "");
                    String[] str1distanceStarttime = null, str2distanceEndtime = null;
                    if (!startime.equals("") && !endtime.equals("")) {
                        str1distanceStarttime = startime.split(":");
                        str2distanceEndtime = endtime.split(":");
                    } else {
                        return; // no start or end time stored: nothing to schedule
                    }

                    // The current hour and minute are read here, but the alarm instants come from
                    // getMillsForCalenderTime, which builds them on today's date.
                    Calendar calendar = Calendar.getInstance();
                    int currentminute = calendar.get(Calendar.MINUTE);
                    int currenthour = calendar.get(Calendar.HOUR_OF_DAY);

                    // The start alarm is set only when the end time is strictly after the start on
                    // the same day. For example, 09:00 to 18:00 passes, while 22:00 to 06:00 or
                    // equal times skip the start alarm. The stop alarm below is scheduled in every
                    // case.
                    boolean differenceStatus = getTimeDifference(startime, endtime);
                    if (differenceStatus) {
                        Intent itStartService = new Intent(this, DistanceTrackingServiceStartReceiverTimeBased.class);
                        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                        // Request code 0 with no flags. The start and stop intents name different
                        // receiver classes, so they produce separate PendingIntents and separate
                        // alarms. Scheduling again with an equal intent replaces the earlier alarm
                        // instead of adding one.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, itStartService, 0);
                        // RTC_WAKEUP fires at wall-clock time even if the device is asleep. If
                        // today's start time has already passed, the trigger instant lies in the
                        // past.
                        alarmManager.set(AlarmManager.RTC_WAKEUP, getMillsForCalenderTime(Integer.parseInt(str1distanceStarttime[0]), Integer.parseInt(str1distanceStarttime[1])), pendingIntent);
                    }
                    // Stop broadcast at today's end time, scheduled regardless of the start-time
                    // check above.
                    Intent itStopService = new Intent(this, DistanceTrackingServiceStopReceiverTimeBased.class);
                    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, itStopService, 0);
                    alarmManager.set(AlarmManager.RTC_WAKEUP,getMillsForCalenderTime(Integer.parseInt(str2distanceEndtime[0]),Integer.parseInt(str2distanceEndtime[1])),pendingIntent);
                }
            }
        }
    }

    /**
     * Location counterpart of the distance scheduler. It gates on isLocationTrackingEnable "A",
     * location_type "L" and time_or_attendance "Time". It then schedules the location start
     * broadcast at today's start time only when the end is later, and the stop broadcast at
     * today's end time in every case. The local variable names mention latitude and longitude, but
     * they hold the start and end times as "HH:mm".
     */
    private void initLocationTrackingBasedOnTime(){
        if(sp.getString("isLocationTrackingEnable","").equalsIgnoreCase("A")){
            if(sp.getString("location_type","").equalsIgnoreCase("L")){
                if(sp.getString("time_or_attendance","").equalsIgnoreCase("Time")){

                    String latitude_start_time = sp.getString("location_start_time", "");
                    String longitude_End_time = sp.getString("location_end_time", "");
                    String[] str1latitudeStarttime = null, str2_longitude_end_time = null;
                    // If either stored time is empty, the method returns before any alarm is
                    // touched.
                    if (!latitude_start_time.equals("") && !longitude_End_time.equals("")) {
                        str1latitudeStarttime = latitude_start_time.split(":");
                        str2_longitude_end_time = longitude_End_time.split(":");
                    } else {
                        return; // no start or end time stored: nothing to schedule
                    }

                    Calendar calendar = Calendar.getInstance();
                    int currentminute = calendar.get(Calendar.MINUTE);
                    int currenthour = calendar.get(Calendar.HOUR_OF_DAY);

                    // Same-day comparison: "08:00" to "20:00" gives true. An end at or before the
                    // start skips only the start alarm.
                    boolean differenceStatus = getTimeDifference(latitude_start_time, longitude_End_time);
                    if (differenceStatus) {
                        Intent itStartService = new Intent(this, LocationTrackingServiceStartReceiverTimeBased.class);
                        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, itStartService, 0);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, getMillsForCalenderTime(Integer.parseInt(str1latitudeStarttime[0]), Integer.parseInt(str1latitudeStarttime[1])), pendingIntent);
                    }
                    // The stop alarm uses its own PendingIntent, separate from the start one
                    // because the target receiver class differs.
                    Intent itStopService = new Intent(this, LocationTrackingServiceStopReceiverTimeBased.class);
                    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, itStopService, 0);
                    alarmManager.set(AlarmManager.RTC_WAKEUP,getMillsForCalenderTime(Integer.parseInt(str2_longitude_end_time[0]),Integer.parseInt(str2_longitude_end_time[1])),pendingIntent);

                }
            }
        }
    }

    /**
     * this method is used to calculate difference between two timing
     */
    private boolean getTimeDifference(String startTime,String endTime){
        // Returns true only when both strings parse as "HH:mm" and the end is strictly later. Both
        // parse onto the same base date, so only clock time counts. "09:15" and "17:45" differ by
        // 30,600,000 ms and give true; "17:45" then "09:15" gives a negative difference and false.
        // A string that fails to parse leaves its Date null, and the method then returns false.
        boolean isTime2GreaterThanTime1=false;
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HH:mm");
        Date date1=null;
        Date date2=null;
        try {
            date1 =simpleDateFormat.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            date2=simpleDateFormat.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date1 == null || date2 == null) {
            return isTime2GreaterThanTime1;
        }
        long mills=date2.getTime()-date1.getTime();
        if(mills>0)
        {

            isTime2GreaterThanTime1=true;
        }
        return isTime2GreaterThanTime1;
    }

    /**
     * Builds today's date in the default time zone with the given hour and minute and seconds set
     * to zero; the milliseconds field keeps its current value. For 18 and 30 called at 10:05, it
     * returns today at 18:30:00 plus the current milliseconds. It never rolls over to tomorrow, so
     * a time already passed gives a past instant.
     */
    private long getMillsForCalenderTime(int Hour,int minute){
        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,Hour);
        calendar.set(Calendar.MINUTE,minute);
        calendar.set(Calendar.SECOND,0);
        return calendar.getTimeInMillis();
    }



    /**
     * Refreshes header state each time the screen comes back: the connectivity icon, the profile
     * picture, the update button and the runtime permission requests.
     */
    @Override
    protected void onResume() {
        super.onResume();
        profilePic = app.getSalesmanProfilePicture();
        if (NativeHelper.isDataConnectionAvailable(this)) {

            // The icon reflects connectivity at the moment of resume only; nothing in this screen
            // changes it while the screen stays visible.
            onlineIcon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.online));
        } else {
            onlineIcon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.offline));
        }
        if (!profilePic.equals("")) {
            Bitmap image;
            try {
                // The profile picture is stored as Base64 text, decoded to bytes and then to a
                // bitmap. Malformed Base64 throws IllegalArgumentException, which is caught below.
                // Bytes that are not an image make decodeByteArray return null, which clears the
                // image view.
                byte[] encodeByte = Base64.decode(profilePic.getBytes(), Base64.DEFAULT);
                image = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                salesmanProfilePic.setImageBitmap(image);
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }
        } else {
        	/**
        	 * setting default image in case of no image in database
        	 */
            salesmanProfilePic.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.default_pic));
        }
        // This is one of two places, with the sync status dialog's OK button, that show the update
        // button; no code in this screen hides it again.
        if (app.isNewVersionAvailable()) {
            btnNewVersionAvailable.setVisibility(View.VISIBLE);
        }
        // Camera and storage permissions are requested separately whenever either is missing, so
        // every resume can show a prompt again until it is granted. The request codes 103 and 104
        // tell the two results apart.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    MY_CAMERA_REQUEST_CODE);

        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_STORAGE_REQUEST_CODE);

        }
    }
   /**
    * Request codes used for the permission prompts in onResume.
    */
   private static final int MY_CAMERA_REQUEST_CODE = 103;
    private static final int MY_STORAGE_REQUEST_CODE = 104;
    /**
     * Chooses the tile arrangement by the number of enabled entries. One tile fills the table and
     * two tiles stack in two rows. Any other count, including zero, goes through adjustViewForRest
     * with two tiles per row; with zero entries nothing is added and the table shows only its
     * background.
     */
    void initView() {
        dashboardTable = (TableLayout) findViewById(R.id.dashboard_table);
        dashboardTable.setBackgroundResource(R.drawable.bg_splash);
        dashboardTable.setPadding(10, 10, 10, 10);
        switch (activeEntries.size()) {
            case 1:
                Entry<String, Boolean> entry = activeEntries.iterator().next();
                ValueHolder holder = getPreparedHolder(entry.getKey());
                adjustViewForOne(holder);
                break;
            case 2:
                Iterator<Entry<String, Boolean>> iterator = activeEntries.iterator();
                ArrayList<ValueHolder> list = new ArrayList<>();
                while (iterator.hasNext()) {
                    list.add(getPreparedHolder(iterator.next().getKey()));
                }
                adjustViewForTwo(list);
                break;
            default:
                iterator = activeEntries.iterator();
                list = new ArrayList<>();
                while (iterator.hasNext()) {
                    list.add(getPreparedHolder(iterator.next().getKey()));
                }
                adjustViewForRest(list);

        }
    }

    /**
     * This method is used to prepare the dynamic layout for tile view
     */
    LinearLayout getPreparedView(ValueHolder tileViewHolder) {
        // Inflates a tile with no parent, so the root's XML layout params are dropped and the
        // params passed by the caller to addView apply. A caption-only layout is used when the
        // holder carries NO_IMAGE_ICON; otherwise the image-and-caption layout gets the holder's
        // drawable.
        LinearLayout layout;
        if (tileViewHolder.imageResourceId == NO_IMAGE_ICON) {
            layout = (LinearLayout) inflater.inflate(R.layout.layout_with_caption, null);
            TextView caption = (TextView) layout.findViewById(R.id.caption);
            caption.setText(tileViewHolder.text);

        } else {
            layout = (LinearLayout) inflater.inflate(R.layout.layout_with_image_and_caption, null);
            TextView caption = (TextView) layout.findViewById(R.id.caption);
            ImageView image = (ImageView) layout.findViewById(R.id.image);
            caption.setText(tileViewHolder.text);
            image.setImageResource(tileViewHolder.imageResourceId);

        }
        return layout;
    }

    /**
     * This method is used to make button of dashboard.
     */
    ValueHolder getPreparedHolder(String key) {
        // Maps a screen-id key from the configuration to its tile: the action (the tag later
        // matched in onClick), a drawable and a caption. The action always equals the key, so
        // onClick branches line up with these keys. Keys "6" and "8" get caption-only tiles. An
        // unlisted key returns a holder with null action and text and an image id of 0, which
        // getPreparedView treats as an image tile.
        ValueHolder holder = new ValueHolder();
        if (key.equalsIgnoreCase("2")) {    // Market visit
            holder.action = "2";
            holder.imageResourceId = R.drawable.ico_market_visit;
            holder.text = "Market Visit";
        } else if (key.equalsIgnoreCase("5")) {
            holder.action = "5";
            holder.imageResourceId = R.drawable.add_retailer;
            holder.text = "Add Retailer";
        } else if (key.equalsIgnoreCase("30")) {
            holder.action = "30";
            holder.imageResourceId = R.drawable.phone;
            holder.text = "Adhoc order";
        } else if (key.equalsIgnoreCase("4")) {
            holder.action = "4";
            holder.imageResourceId = R.drawable.ico_messages;
            holder.text = "Messages";
        } else if (key.equalsIgnoreCase("1")) {
            holder.action = "1";
            holder.imageResourceId = R.drawable.ico_attendance;
            holder.text = "Attendance";
        } else if (key.equalsIgnoreCase("6")) {
            holder.action = "6";
            holder.imageResourceId = NO_IMAGE_ICON;
            holder.text = "Disciplinary deviation";
        } else if (key.equalsIgnoreCase("3")) {
            holder.action = "3";
            holder.imageResourceId = R.drawable.incentive_d;
            holder.text = "Incentive";
        } else if (key.equalsIgnoreCase("8")) {
            holder.action = "8";
            holder.imageResourceId = NO_IMAGE_ICON;
            holder.text = "Ta / Da";
        } else if (key.equalsIgnoreCase("9")) {
            holder.action = "9";
            holder.imageResourceId = R.drawable.ico_edocument;
            holder.text = "E-Document";
        } else if (key.equalsIgnoreCase("10")) {
            holder.action = "10";
            holder.imageResourceId = R.drawable.distributor_login_icon;
            holder.text = "Distributor Login";
        } else if (key.equalsIgnoreCase("55")) { 
            holder.action = "55";
            holder.imageResourceId = R.drawable.ico_reports;
            holder.text = "Report"; 
        }else if (key.equalsIgnoreCase("56")) { 
            holder.action = "56";
            holder.imageResourceId = R.drawable.ico_joint_working;
            holder.text = "Joint Working"; 
        } else if (key.equalsIgnoreCase("57")) { 
            holder.action = "57";
            holder.imageResourceId = R.drawable.ico_employee_engagement;
            holder.text = "Employee Engagement";
        } else if (key.equalsIgnoreCase("58")) {  // MIR module
            holder.action = "58";
            holder.imageResourceId = R.drawable.mir;
            holder.text = "MIR";
        } else if (key.equalsIgnoreCase("59")) {//campaign
            holder.action = "59";
            holder.imageResourceId = R.drawable.ico_campaigns;
            holder.text = "Campaign";
        } else if (key.equalsIgnoreCase("60")) {//COMPLAINT AND SUGGESTIONS
            holder.action = "60";
            holder.imageResourceId = R.drawable.complaints_d;
            holder.text = "Complaint And Suggestions";
        }
        return holder;
    }

    /**
     * This method is used to show UI for one tile if only one tile is set  active  from web.
     */
    void adjustViewForOne(ValueHolder holder) {
        // Builds one row with weight 1 against a weightSum of 1, so the single tile row takes the
        // full height of the table, with 10 px side margins. The tile uses the first palette
        // color.
        dashboardTable.setWeightSum(1.0f);
        TableRow row = (TableRow) inflater.inflate(R.layout.row, null);
        row.setPadding(10, 10, 10, 10);
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        layoutParams.setMargins(10, 0, 10, 0);
        TableRow.LayoutParams tileParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tileParams.weight = 1.0f;
        LinearLayout singleLayout = getPreparedView(holder);
        singleLayout.setBackgroundResource(getColorDashboard(0));
        singleLayout.setTag(holder.action);
        singleLayout.setOnClickListener(this);
        row.addView(singleLayout, tileParams);
        row.requestLayout();
        dashboardTable.addView(row, layoutParams);

    }

    /**
     * This method is used to show UI for two tiles if only two tiles are set  active  from web.
     */
    void adjustViewForTwo(ArrayList<ValueHolder> list) {
        // Each of the two tiles gets its own row of weight 1 against a weightSum of 2, so each row
        // takes half the height. Colors follow list position, index 0 and then 1.
        dashboardTable.setWeightSum(2.0f);
        int i = 0;
        for (ValueHolder h : list) {
            TableRow row = (TableRow) inflater.inflate(R.layout.row, null);
            row.setPadding(10, 10, 10, 10);
            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1.0f;
            layoutParams.setMargins(0, 10, 0, 0);
            TableRow.LayoutParams tileParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            tileParams.weight = 1.0f;
            tileParams.setMargins(10, 0, 10, 0);
            LinearLayout singleLayout = getPreparedView(h);
            singleLayout.setBackgroundResource(getColorDashboard(i));
            singleLayout.setTag(h.action);
            singleLayout.setOnClickListener(this);
            row.addView(singleLayout, tileParams);
            row.requestLayout();
            dashboardTable.addView(row, layoutParams);
            i++;
        }
    }

    /**
     * This method is used to show UI for three or more tiles, two tiles per row.
     */
    void adjustViewForRest(ArrayList<ValueHolder> twoKeys) {
        // Lays out tiles two per row. A new row is created and added to the table at each even
        // index, and the following odd index fills its second slot. For five tiles, indexes 0 and
        // 1 share row one, 2 and 3 share row two, and 4 sits alone in row three. A width of 0 with
        // weight 1 splits a row's width between its tiles.
        int i = 0;
        TableRow row = null;
        while (i < twoKeys.size()) {
            TableRow.LayoutParams tileParams = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT);
            tileParams.weight = 1.0f;
            tileParams.setMargins(10, 0, 0, 0);
            tileParams.gravity = Gravity.CENTER;
            // row is null before index 0, so the first pass must take this branch, and the
            // even-index test guarantees that it does.
            if (i%2 == 0) {
                TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layoutParams.weight = 2.0f;
                layoutParams.setMargins(0, 10, 10, 0);
                row = (TableRow) inflater.inflate(R.layout.row, null);
                dashboardTable.addView(row, layoutParams);
            }
            LinearLayout layout = getPreparedView(twoKeys.get(i));
            layout.setTag(twoKeys.get(i).action);
            // Colors are chosen by overall position, so the palette runs across rows. Past index
            // 10, getColorDashboard returns 0 and the tile gets no background.
            layout.setBackgroundResource(getColorDashboard(i));
            row.addView(layout, tileParams);
            layout.setOnClickListener(this);
            i++;
        }
    }

    /**
     * Needs db from initalised. Pulls the dashboard screen map from the stored view configuration
     * and keeps only the entries whose flag is true.
     */
    void initConfiguraton() {
        parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(), Constants.DASHBOARD);
        activeEntries = getActiveActions();
    }

    /**
     * This method is used to return the set containing active items.
     */
    Set<Entry<String, Boolean>> getActiveActions() {
        // Filters parameters down to entries with a true value, in the map's iteration order; the
        // LinkedHashSet keeps that order for tile placement. Example: {"1"=true, "2"=false,
        // "4"=true} yields the entries for "1" and "4". A null value in the map would throw when
        // unboxed.
        HashMap<String, Boolean> hash_map = new LinkedHashMap<>();
        Set<Entry<String, Boolean>> set = parameters.entrySet();
        Set<Entry<String, Boolean>> activeSet = new LinkedHashSet<>();
        for (Entry<String, Boolean> entry : set) {
            if (entry.getValue()) {
                activeSet.add(entry);
                hash_map.put(entry.getKey(), entry.getValue());
            }
        }
        return activeSet;
    }

    /**
     * Runs first in onCreate. It binds app, db and the header, derives the tracking feature flag,
     * and makes sure the location status service runs for a logged-in session. It then handles the
     * logout redirect, creates the wake lock, clears some stored last-update dates once, starts
     * the main location finder, and decides whether to start a ManualSync for the day.
     */
    private void initalised() {
        Intent i = getIntent();
        app = (SoloApplication) getApplication();
        db = app.getDbManager();
        home = (Button) findViewById(R.id.home);
        salesmanProfilePic = (ImageView) findViewById(R.id.img_profile_pic);
        salesmanProfilePic.setVisibility(View.INVISIBLE);
        onlineIcon = (ImageView) findViewById(R.id.iv_online_icon);
        onlineIcon.setVisibility(View.INVISIBLE);
        home.setText(app.getSalesmanName());
        home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Calls ProjectUtil.copyFile, the same call the export menu item makes, before
            	// opening the salesman profile screen.
            	ProjectUtil.copyFile(Dashboard.this);
                Intent intent = new Intent(Dashboard.this, SalesmanProfile.class);
                startActivity(intent);
            }
        });

        // get distance tracking and location tracking info
        this.initDistanceAndLocationTrackingInfo();

        String loginID = app.getSalesmanLoginId();
        String loginPIN = app.getSalesmanLoginPin();
        // Only runs with a non-empty session id. The status service is started once per session,
        // guarded by the application flag; isLocationServiceStatusRunning then restarts it if the
        // flag is set but the service is not listed as running.
        if(!app.getSessionId().equals("")){

            boolean running = isLocationServiceRunning();
            if(app.isLocationServiceStatusStart() == false){
                Intent intentLocationStatusTrackingService = new Intent(this, LocationServiceStatus.class);
                startService(intentLocationStatusTrackingService);
                app.setLocationServiceStatusStart(true);
            }
            running = isLocationServiceStatusRunning();
        }


        // Redirects to the splash screen after stopping every location listener. The return leaves
        // only initalised; onCreate still runs its remaining setup on this finishing activity.
        if (i.hasExtra(REDIRECT_LOGIN)) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            removeUpdatesOfAllLocationListeners();
            finish();
            return;
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created before any sync task can start below, because each task's onPreExecute calls
        // wl.acquire(). While held, SCREEN_DIM_WAKE_LOCK keeps the screen on but dimmed.
        wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "com.fennevex.soloordertaking");
        SharedPreferences app_prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // One-time reset. On the first run the flag defaults to true, so five last-update date
        // keys are blanked and the flag is stored as false; later launches skip this block.
        boolean firstTime = app_prefs.getBoolean("clearLastUpdate", true);
        if (firstTime == true) {
            SharedPreferences.Editor editor = app_prefs.edit();
            editor.putString("SchemelastUpdateddate", "");
            editor.putString("lstupdateDistributorStateWise2", "");
            editor.putString("lstupdateColormaster", "");
            editor.putString("TaglastUpdateddate", "");
            editor.putString("alwnclastUpdateddate", "");
            editor.putBoolean("clearLastUpdate", false);
            editor.commit();
            Log.i(TAG, "Preferences Cleared");
        }
        con = new Connection(getApplication());
        // Main location finder, stored on the application object so
        // removeUpdatesOfAllLocationListeners can stop it. A false result means no usable provider
        // was found, and the user is offered the location settings.
        myLocationMain = new MyLocationAppMain();
        app.setAppMainLocation(myLocationMain);
        checkProviderMain = myLocationMain.startFindingLocation(this);
        if (!checkProviderMain) {

            try {
                dialogNoProvider();
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }
        }
        Date todayDate = new Date();
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
        String day = simpleFormat.format(todayDate);
        // Date of the last daily sync checkpoint, compared below with today's date formatted as
        // "yyyy-MM-dd".
        String dateofSync = db.getDateOfSync("checkpoint_daily_sync");

        try {
            int monthFromDevice =  Integer.parseInt(Utility.getMonth(app.getLastCompleteSyncingDate()));
            int mWebMonth= Integer.parseInt(Utility.getMonth(day));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On a new day or with no checkpoint, the daily checkpoints are reset and the four data
        // groups marked incomplete. With a connection a full ManualSync starts; both sides of the
        // distributorStatusUpdate test start the same sync, and the first side also clears the
        // flag. Without a connection the error screen opens.
        if (dateofSync == null || !dateofSync.equals(day))
        {
            db.updateCheckPointofDailySync("dailysync", "", day);
            db.updateCheckPointofDailySync("Retailer", "incomplete", day);
            db.updateCheckPointofDailySync("Category", "incomplete", day);
            db.updateCheckPointofDailySync("Scheme", "incomplete", day);
            db.updateCheckPointofDailySync("Tag", "incomplete", day);

            if (NativeHelper.isDataConnectionAvailable(this)) {
                SharedPreferences app_prefs2 = PreferenceManager.getDefaultSharedPreferences(this);
                boolean firstTime2 = app_prefs2.getBoolean("distributorStatusUpdate", true);
                if (firstTime2 == true) {
                    new ManualSync().execute(SYNC_ID_FOR_FULL_SYNC);
                    SharedPreferences.Editor editor = app_prefs2.edit();
                    editor.putBoolean("distributorStatusUpdate", false);
                    editor.commit();
                } else {
                    new ManualSync().execute(SYNC_ID_FOR_FULL_SYNC);
                }

            } else {

                Intent intent = new Intent(this, ErrorScreen.class);
                intent.putExtra("title", "Unable to Connect to Server");
                intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
                intent.putExtra("savedCode", "");
                startActivity(intent);
            }
        } else if (NativeHelper.isDataConnectionAvailable(this)) {
            SharedPreferences app_prefs2 = PreferenceManager.getDefaultSharedPreferences(this);
            boolean firstTime2 = app_prefs2.getBoolean("distributorStatusUpdate", true);
            if (firstTime2 == true) {
                new ManualSync().execute(SYNC_ID_FOR_FULL_SYNC);
                SharedPreferences.Editor editor = app_prefs2.edit();
                editor.putBoolean("distributorStatusUpdate", false);
                editor.commit();
            }
        } else {
            Intent intent = new Intent(this, ErrorScreen.class);
            intent.putExtra("title", "Unable to Connect to Server");
            intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
            intent.putExtra("savedCode", "");
            startActivity(intent);
        }
    }

    /**
     * Stops every location listener before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        removeUpdatesOfAllLocationListeners();
        super.onBackPressed();
    }

    /**
     * Stops updates on each location helper held by the application object: the six per-feature
     * MyLocation holders and the main finder. Any holder that was never created is null and
     * skipped.
     */
    private void removeUpdatesOfAllLocationListeners() {
        MyLocation myLocation = app.getTakeOrderLocation();
        if (myLocation != null) {
            myLocation.removeUpdates();
        }
        myLocation = app.getNoOrderLocation();
        if (myLocation != null) {
            myLocation.removeUpdates();
        }
        myLocation = app.getSurveyLocation();
        if (myLocation != null) {
            myLocation.removeUpdates();
        }
        myLocation = app.getNewRetailerLocation();
        if (myLocation != null) {
            myLocation.removeUpdates();
        }
        myLocation = app.getDistributorLocation();
        if (myLocation != null) {
            myLocation.removeUpdates();
        }
        myLocation = app.getAttendanceLocation();
        if (myLocation != null) {
            myLocation.removeUpdates();
        }
        MyLocationAppMain mylocationAppMain = app.getAppMainLocation();
        if (mylocationAppMain != null) {
            mylocationAppMain.removeUpdates();
        }

    }

    /**
     * A non-zero attendance timer start blocks a new attendance and opens the error screen with a
     * wait text. Otherwise a fresh MyLocation is stored for the attendance screen, and both it and
     * the main finder must find a provider before Attendance opens.
     */
    private void getAttandence() {
        long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
        long attendanceTimerStartTime = app.getAttendanceTimerStartTime();
        // The difference is the stored start time minus the current time; the text below is built
        // from it.
        long diffrenceInMilliSeconds = attendanceTimerStartTime - currentTimeInMillis;
        if(attendanceTimerStartTime != 0){
            StringBuffer totalTimeToString = new StringBuffer();
			 // Breaks the difference into days, hours, minutes and seconds, adding each unit only
			 // when the remainder is strictly above one of it. Example: 90,061,000 ms gives "1
			 // days 1 hours 1 minutes 1 seconds ". Exactly 60,000 ms is not above a minute and
			 // becomes "60 seconds ". A difference of 1,000 ms or less adds nothing, leaving just
			 // "Try after ".
			 if (diffrenceInMilliSeconds > (1000 * 60 * 60 * 24)) {
				 totalTimeToString.append((diffrenceInMilliSeconds / (1000 * 60 * 60 * 24)));
				 totalTimeToString.append(" days ");
				 diffrenceInMilliSeconds = diffrenceInMilliSeconds % (1000 * 60 * 60 * 24);
			 }

			 if (diffrenceInMilliSeconds > (1000 * 60 * 60)) {
				 totalTimeToString.append((diffrenceInMilliSeconds / (1000 * 60 * 60)));
				 totalTimeToString.append(" hours ");
				 diffrenceInMilliSeconds = diffrenceInMilliSeconds % (1000 * 60 * 60);
			 }
             if (diffrenceInMilliSeconds > (1000 * 60)) {
                     totalTimeToString.append((diffrenceInMilliSeconds / ( 1000 * 60)));
                     totalTimeToString.append(" minutes ");
                     diffrenceInMilliSeconds = diffrenceInMilliSeconds % ( 1000 * 60);
             }

             if (diffrenceInMilliSeconds > (1000)) {
                     totalTimeToString.append((diffrenceInMilliSeconds / 1000));
                     totalTimeToString.append(" seconds ");
                     diffrenceInMilliSeconds = diffrenceInMilliSeconds % (1000);
             }
            Intent intent = new Intent(this, ErrorScreen.class);
            intent.putExtra("title", "Try after "+totalTimeToString);
            intent.putExtra("description", "Attendance already running");
            intent.putExtra("savedCode", "");
            startActivity(intent);
        }else {
            MyLocation myLocation = new MyLocation();
            app.setAttendanceLocation(myLocation);
            // Both finders are started before the check, so both must report a provider; otherwise
            // the location settings dialog is offered.
            boolean checklocation = myLocation.startFindingLocation(this);
            checkProviderMain = myLocationMain.startFindingLocation(this);
            if (checklocation && checkProviderMain) {
                 Intent intent = new Intent(this, Attendance.class);
                 startActivity(intent);
             } else {
                 try {
                     dialogNoProvider();
                 } catch (Exception e) {
                     e.printStackTrace();
                     Log.printStackTrack(e);
                 }
             }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    /**
     * Restores the log item's title from preferences every time the menu opens. It expects the log
     * item at index 1 of dashboard_menu. The stored default is MENU_TITLE_LOG_DISABLE.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        String message = sp.getString("EnableDisableLog2", MENU_TITLE_LOG_DISABLE);
        MenuItem menuItem = menu.getItem(1);
        menuItem.setTitle(message);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Dispatches menu items: manual sync, the log toggle, mailing the log file, today's report,
     * and the database export copy. It returns true for every item, including unknown ones.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.dashbard_menu_mannualsync) {
            int status = 1;
            // checkDailySyncStatus returns 0 only when today's daily sync completed with no
            // pending task. Any other value just shows a toast, and the manual sync continues.
            status = checkDailySyncStatus(db);
            if (status != 0) {
                Toast.makeText(this, "Daily Sync Not Completed.", Toast.LENGTH_LONG).show();
            }
            Date todayDate = new Date();

            SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
            String day = simpleFormat.format(todayDate);

            String dateofSync = db.getDateOfSync("checkpoint_manual_sync");
            // First manual sync of the day: the manual checkpoints are reset, four groups are
            // marked incomplete, and a full sync runs when a connection exists.
            if (dateofSync == null || !dateofSync.equals(day)) {
                db.updateCheckPointofManualSync("manual_sync", "", day);

                db.updateCheckPointofManualSync("Retailer", "incomplete", day);
                db.updateCheckPointofManualSync("Category", "incomplete", day);
                db.updateCheckPointofManualSync("Scheme", "incomplete", day);
                db.updateCheckPointofManualSync("Tag", "incomplete", day);

                if (NativeHelper.isDataConnectionAvailable(this)) {
                    new ManualSync().execute(SYNC_ID_FOR_FULL_SYNC);

                } else {
                    Intent intent = new Intent(this, ErrorScreen.class);
                    intent.putExtra("title", "Unable to Connect to Server");
                    intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
                    intent.putExtra("savedCode", "");
                    startActivity(intent);
                }
            } else {
                int statusOfManualSync = 1;
                // Same day: a non-zero first pending task id resumes the sync from that task. A
                // result of 0 means nothing is pending, so the checkpoint table is cleared and a
                // full sync runs again.
                statusOfManualSync = checkManualSyncStatus(db);
                if (statusOfManualSync == 0) { // no pending manual sync task
                    app.getDbManager().clearManualSyncCheckPointTable();
                    new ManualSync().execute(SYNC_ID_FOR_FULL_SYNC);

                } else {
                    Toast.makeText(this, "Resumed Manual Sync.", Toast.LENGTH_LONG).show();
                    new ManualSync().execute(statusOfManualSync);
                }
            }

        } else if (item.getItemId() == R.id.dashbard_menu_log) {
            /**
             * LOG ENABLE/DISABLE Menu option
             */
            SharedPreferences.Editor editor = sp.edit();
            // The current title decides the new state, and the opposite title is saved so that
            // onPrepareOptionsMenu restores it next time.
            if (item.getTitle().equals(MENU_TITLE_LOG_ENABLE)) {
                Log.log_StateToFile = true;
                editor.putString("EnableDisableLog2", MENU_TITLE_LOG_DISABLE);
                editor.commit();
                item.setTitle(MENU_TITLE_LOG_DISABLE);
            } else {
                Log.log_StateToFile = false;
                editor.putString("EnableDisableLog2", MENU_TITLE_LOG_ENABLE);
                editor.commit();
                item.setTitle(MENU_TITLE_LOG_ENABLE);
            }

        } else if (item.getItemId() == R.id.dashbard_menu_send) {

            try {
                // Ends logging to storage before the log file is attached; a failure is printed
                // and the mail is still prepared.
                Log.endLogToSdcard();
            } catch (Exception e) {
                e.printStackTrace();
            }
            /**
             * Tries to open the attachment directly in GMAIL first.
             */
            try {
                Intent sendEmailIntent = new Intent(Intent.ACTION_SEND);
                sendEmailIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
                sendEmailIntent.setType("text/plain");
                sendEmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                sendEmailIntent.putExtra(Intent.EXTRA_SUBJECT, "Error Report");
                sendEmailIntent.putExtra(Intent.EXTRA_TEXT, "PFA Error File");

                Log.v(getClass().getSimpleName(), "attachement file path =" + Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/" + com.fennevex.pernodricard.log.Log.FILENAME));
                sendEmailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/" + com.fennevex.pernodricard.log.Log.FILENAME));
                startActivity(Intent.createChooser(sendEmailIntent, "Send mail..."));

            } catch (Exception e) {
                e.printStackTrace();
                /**
                 * This exception is thrown in case GMAIL is not present in phone
                 */
                Intent sendEmailIntent = new Intent(Intent.ACTION_SEND);
                sendEmailIntent.setType("text/plain");
                sendEmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                sendEmailIntent.putExtra(Intent.EXTRA_SUBJECT, "Error Report");
                sendEmailIntent.putExtra(Intent.EXTRA_TEXT, "PFA Error File");

                Log.v(getClass().getSimpleName(), "attachement file path =" + Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/" + com.fennevex.pernodricard.log.Log.FILENAME));
                sendEmailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/" + com.fennevex.pernodricard.log.Log.FILENAME));
                startActivity(Intent.createChooser(sendEmailIntent, "Send mail..."));

            }
        } else if (item.getItemId() == R.id.dashbard_menu_today_report) {

            // Reads today's counts in the background and then shows them in a dialog.
            new FetchTodayReport().execute();
        } else if (item.getItemId() == R.id.dashbard_menu_exportDB) {

        	ProjectUtil.copyFile(this);
        }
        return true;
    }

    /**
     * This method check the status if daily syncing completed or not.
     */
    private int checkDailySyncStatus(DBManager db) {
        // Returns 1 when the last complete sync date on the application object is not today.
        // Otherwise it returns the taskId of the first pending daily task, or 0 when none is
        // pending. Example: on a synced day with pending ids 3 then 5, the result is 3. An
        // exception is logged, and the value reached so far is returned.
        int status = 0;
        try {
            List<ContentValues> cvPendingTask = db.getPendingTaskofDailySync();
            SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
            String day = simpleFormat.format(new Date());
            if (app.getLastCompleteSyncingDate() != null && app.getLastCompleteSyncingDate().equals(day)) {
                for (ContentValues cv : cvPendingTask) {
                    // Keeps only the first id; later pending tasks are only logged.
                    if (status == 0) {
                        status = cv.getAsInteger("taskId");
                    }
                    Log.d("", " Pending Task : " + cv.get("taskName") + " with id = " + cv.get("taskId"));
                }

            } else {
                status = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        return status;
    }

    /**
     * This method check the status if manual syncing completed or not.
     */
    private int checkManualSyncStatus(DBManager db) {
        // Returns the taskId_manual_sync of the first pending manual task, or 0 when the list is
        // empty, which onOptionsItemSelected treats as nothing to resume. Errors are logged, and
        // whatever value was reached is returned.
        int status = 0;
        try {
            List<ContentValues> cvPendingTask = db.getPendingTaskofManualSync();
            for (ContentValues cv : cvPendingTask) {
                if (status == 0) {
                    status = cv.getAsInteger("taskId_manual_sync");
                }
                Log.d("", " Pending Task : " + cv.get("taskName_manual_sync") + " with id = " + cv.get("taskId_manual_sync"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }


        return status;
    }

    /**
     * Daily Sync Task
     */
    class DailySync extends AsyncTask<Integer, Integer, Integer> {
        /**
         * Daily sync that first asks the server for a status and runs SyncManager.dailySync only
         * when the status reads "ok". The result code picks the dialog or screen in onPostExecute,
         * and a stored "notok" status then starts a logout.
         */
        private static final String TAG = "DailySync";

        @Override
        protected void onPreExecute() {
            System.out.println("Daily synn is called");
            // Horizontal progress bar with a max of 4, not cancelable so the user cannot dismiss
            // it mid-sync. The wake lock acquired below is released in onPostExecute.
            pdDailySync = new ProgressDialog(Dashboard.this);
            pdDailySync.setTitle("Downloading Data");
            pdDailySync.setMax(4);
            pdDailySync.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pdDailySync.setCanceledOnTouchOutside(false);
            pdDailySync.setCancelable(false);
            pdDailySync.show();
            wl.acquire();
            super.onPreExecute();

        }

        @Override
        protected Integer doInBackground(Integer... params) {

            int syncID = params[0];
            // SyncManager is a singleton, initialized with the application on each run. This
            // activity is registered with it so getDistanceAndLocationData receives tracking
            // settings during the sync.
            SyncManager sm = SyncManager.getInstance();
            try {
                sm.initialize((SoloApplication) getApplication());
                sm.setOnGetDistanceAndLocationDataRegister(Dashboard.this);

                // With no connection the task returns null, which onPostExecute shows as the
                // no-internet dialog.
                if (!NativeHelper.isDataConnectionAvailable(Dashboard.this)) {
                    return null;
                }

                /**
                 * check the status of the  app for discarding
                 */

                try {
                    // The server check response is parsed with SAX into a handler, and its status
                    // is stored on the activity. A failure here is only logged and leaves the
                    // status from any earlier run in place.
                    String value = con.getFennevexServerResponse();
                    SAXParserFactory spf = SAXParserFactory.newInstance();
                    SAXParser sp = spf.newSAXParser();
                    XMLReader xr = sp.getXMLReader();
                    mFennevexServerResponse = new FennevexServerTestHandler();
                    xr.setContentHandler(mFennevexServerResponse);
                    InputSource ips = new InputSource(new StringReader(value));
                    xr.parse(ips);
                    mStatusFennevex = mFennevexServerResponse.getStatus();

                    android.util.Log.i("Daily sync Verify status ", mStatusFennevex.getStatusCodeFennevex());
                    com.fennevex.pernodricard.log.Log.i("Daily sync Verify status ", mStatusFennevex.getStatusCodeFennevex());

                } catch (Exception e) {
                    e.printStackTrace();
                    com.fennevex.pernodricard.log.Log.printStackTrack(e);
                }
                // Only a status code equal to "ok", ignoring case, runs the daily sync; any other
                // code falls through to return null.
                if (mStatusFennevex.getStatusCodeFennevex().equalsIgnoreCase("ok")) {
                    Log.i(TAG, "Daily Sync TStart: " + Calendar.getInstance().getTime().toString());
                    // The progress dialog is passed into the sync call, which returns a result
                    // code for onPostExecute.
                    int returnType = sm.dailySync(syncID, pdDailySync);
                    Log.i(TAG, "Daily Sync TStop: " + Calendar.getInstance().getTime().toString());
                    return returnType;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }

            return null;
        }

        /**
         * Applies the first published value to the progress dialog when the dialog exists.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            if (pdDailySync != null) {
                pdDailySync.setProgress(progress[0]);
            }

            super.onProgressUpdate(progress);
        }

        /**
         * Releases the wake lock and dismisses the dialog before reporting. It then maps the
         * result: null covers no connection, a failure or a non-ok status; 0 and
         * ERROR_CODE_DATA_NOT_EXIST both count as success; an invalid session or blank request
         * sends the user to log in again; and 1015 shows the device date message.
         */
        @Override
        protected void onPostExecute(Integer result) {

            if (wl != null && wl.isHeld())
                wl.release();
            if (pdDailySync != null && pdDailySync.isShowing()) {
                try {
                    pdDailySync.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            if (result == null) {

                Log.i(TAG, "Sync not completed");
                showSyncStatusDialog("Syncing Failed", "No Internet Connection ...");

            } else if (result == 0 || result == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                showSyncStatusDialog("Syncing Successful", "");
                SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Stores today's date as the last complete sync date, which checkDailySyncStatus
                // compares with today.
                String completeSyncingDate = simpleFormat.format(new Date()); // store current date in sp on success of daily sync
                app.setLastCompleteSyncingDate(completeSyncingDate);

                // marks the morning attendance when it was already given earlier today
                String todayDateForAttendance = simpleFormat.format(new Date());
                // If today's first attendance row has a morning time, the morning attendance is
                // recorded for today and the location service flag is set.
                // isLocationServiceRunning then starts the service if it is not running.
                List<AttendanceDAO> attendancetList = db.getAllAttendanceReportBYDate(todayDateForAttendance);
                String dateTimeMorning = attendancetList != null
                        && attendancetList.size() > 0 ? attendancetList
                        .get(0).getMorningAttendanceTime() : "";
                if (dateTimeMorning.equals("") ) {
                } else {

                    app.setMorningAttendance(todayDateForAttendance);
                    app.setLocationServiceStart(true);
                    boolean running = isLocationServiceRunning();
                }
            } else if (result == ErrorCode.ERROR_CODE_INVALID_SESSION || result == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
                Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
                intent.putExtra("title", "Error");
                intent.putExtra("description", "Your session has been expired.");
                // The error screen gets saved code "102" and a login button label, and this
                // activity finishes.
                intent.putExtra("savedCode", "102");
                intent.putExtra("errorButtonText", "Login Again");
                startActivity(intent);
                finish();

            } else if (result == ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN) {
                showSyncStatusDialog("Error occured...\nPlease try again", "");
            } else if (result == ErrorCode.ERROR_CODE_ROUTE_NOT_ASSIGNED_FOR_TODAY) {
                showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");
            } else if (result == 1015) {
                Log.i(TAG, "Syncing Failed: Please correct your device Date");
                showSyncStatusDialog("Syncing Failed", "Please correct your device Date");
            } else {
                showSyncStatusDialog("Syncing not completed successfully", "");
            }
            // A stored status of "notok" triggers a logout when a connection exists. If no status
            // was ever parsed, the no-internet toast is shown.
            if (mStatusFennevex != null) {
                if (mStatusFennevex.getStatusCodeFennevex().equalsIgnoreCase("notok")) {
                    if (NativeHelper.isDataConnectionAvailable(Dashboard.this)) {
                        new Dashboard.LogoutTask().execute();
                    } else {
                        Toast.makeText(Dashboard.this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
                    }

                }
            } else {
                Toast.makeText(Dashboard.this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
            }


            super.onPostExecute(result);
        }
    }


    /**
     * Manual Sync Task
     */
    class ManualSync extends AsyncTask<Integer, Integer, Integer> {
        /**
         * Manual or resumed sync. The parameter is a task id: SYNC_ID_FOR_FULL_SYNC for a full
         * run, or the first pending id to resume. Unlike DailySync, it skips the server check and
         * the connection test, and it never triggers a logout; its result mapping is otherwise the
         * same.
         */
        private static final String TAG = "ManualSync";

        @Override
        protected void onPreExecute() {
            System.out.println("Manual synn is called");
            // Same dialog setup as DailySync. The wake lock acquired here must already exist, and
            // initalised creates it before starting this task.
            pdMannualSync = new ProgressDialog(Dashboard.this);
            pdMannualSync.setTitle("Downloading Data");
            pdMannualSync.setMax(4);
            pdMannualSync.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pdMannualSync.setCanceledOnTouchOutside(false);
            pdMannualSync.setCancelable(false);
            pdMannualSync.show();
            wl.acquire();
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... params) {

            int syncID = params[0];
            SyncManager sm = SyncManager.getInstance();
            try {
                sm.initialize((SoloApplication) getApplication());
                sm.setOnGetDistanceAndLocationDataRegister(Dashboard.this);
                Log.i(TAG, "Daily Sync TStart: " + Calendar.getInstance().getTime().toString());
                // The progress dialog goes into the manual sync call. Any exception yields null,
                // which is shown as a no-internet failure.
                int returnType = sm.mannualSync(syncID, pdMannualSync);
                Log.i(TAG, "Daily Sync TStop: " + Calendar.getInstance().getTime().toString());
                return returnType;
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (wl != null && wl.isHeld())
                wl.release();
            if (pdMannualSync != null && pdMannualSync.isShowing()) {
                try {
                    pdMannualSync.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            if (result == null) {
                Log.i(TAG, "Sync not completed");
                showSyncStatusDialog("Syncing Failed", "No Internet Connection ...");

            } else if (result == 0 || result == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                // Success also records today's date as the last complete sync, so a successful
                // manual sync satisfies checkDailySyncStatus for today.
                showSyncStatusDialog("Syncing Successful", "");
                SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
                String completeSyncingDate = simpleFormat.format(new Date()); // store current date in sp on success of daily sync
                app.setLastCompleteSyncingDate(completeSyncingDate);

                // marks the morning attendance when it was already given earlier today
                String todayDateForAttendance = simpleFormat.format(new Date());
                List<AttendanceDAO> attendancetList = db.getAllAttendanceReportBYDate(todayDateForAttendance);
                String dateTimeMorning = attendancetList != null
                        && attendancetList.size() > 0 ? attendancetList
                        .get(0).getMorningAttendanceTime() : "";
                if (dateTimeMorning.equals("")) {
                } else {
                    app.setMorningAttendance(todayDateForAttendance);
                    app.setLocationServiceStart(true);
                    boolean running = isLocationServiceRunning();
                }
            } else if (result == ErrorCode.ERROR_CODE_INVALID_SESSION || result == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
                Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
                intent.putExtra("title", "Error");
                intent.putExtra("description", "Your session has been expired.");
                intent.putExtra("savedCode", "102");
                intent.putExtra("errorButtonText", "Login Again");
                startActivity(intent);
                finish();
            } else if (result == ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN) {
                showSyncStatusDialog("Error occured...\nPlease try again", "");
            } else if (result == ErrorCode.ERROR_CODE_ROUTE_NOT_ASSIGNED_FOR_TODAY) {
                showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");
            } else if (result == 1015) {
                Log.i(TAG, "Syncing Failed: Please correct your device Date");
                showSyncStatusDialog("Syncing Failed", "Please correct your device Date");
            } else {
                showSyncStatusDialog("Syncing not completed successfully", "");
            }


            super.onPostExecute(result);
        }
    }
    /**
     * Targets And Incentives Sync Task
     */

    class TargetsAndIncentivesSync extends AsyncTask<Integer, Integer, Integer> {
        /**
         * Downloads targets and incentives, then opens their screen on success or no data. A null
         * result or an error code shows the matching dialog instead. The tile with action "3"
         * starts it only when a connection exists.
         */
        private static final String TAG = "TargetsAndIncentivesSync";

        @Override
        protected void onPreExecute() {
            pdTargetsAndIncentivesSync = new ProgressDialog(Dashboard.this);
            pdTargetsAndIncentivesSync.setTitle("Downloading targets and incentives list");
            pdTargetsAndIncentivesSync.setMessage("Please wait...");
            pdTargetsAndIncentivesSync.setCanceledOnTouchOutside(false);
            pdTargetsAndIncentivesSync.setCancelable(false);
            pdTargetsAndIncentivesSync.show();
            wl.acquire();
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... params) {



            SyncManager sm = SyncManager.getInstance();
            try {
                sm.initialize((SoloApplication) getApplication());
                Log.i(TAG, "Targets and incentives Sync TStart: " + Calendar.getInstance().getTime().toString());
                // Returns a result code; onPostExecute handles the same code set as the other sync
                // tasks.
                int returnType = sm.synTargetsAndIncentivesCurrentData();
                Log.i(TAG, "Targets and incentives Sync TStop: " + Calendar.getInstance().getTime().toString());
                return returnType;
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (wl != null && wl.isHeld())
                wl.release();
            if (pdTargetsAndIncentivesSync != null && pdTargetsAndIncentivesSync.isShowing()) {
                try {
                    pdTargetsAndIncentivesSync.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            if (result == null) {
                Log.i(TAG, "Targets and incentives Sync not completed");
                showSyncStatusDialog("Targets and incenives Syncing Failed", "No Internet Connection ...");
            } else if (result == 0 || result == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                // Success and no data both open the targets and incentives screen.
                Intent intent = new Intent(Dashboard.this, TargetsIncentivesActivity.class);
                startActivity(intent);

            } else if (result == ErrorCode.ERROR_CODE_INVALID_SESSION || result == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
                Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
                intent.putExtra("title", "Error");
                intent.putExtra("description", "Your session has been expired.");
                intent.putExtra("savedCode", "102");
                intent.putExtra("errorButtonText", "Login Again");
                startActivity(intent);
                finish();

            } else if (result == ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN) {
                showSyncStatusDialog("Error occured...\nPlease try again", "");
            } else if (result == ErrorCode.ERROR_CODE_ROUTE_NOT_ASSIGNED_FOR_TODAY) {
                showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");
            } else if (result == 1015) {
                Log.i(TAG, "Syncing Failed: Please correct your device Date");
                showSyncStatusDialog("Syncing Failed", "Please correct your device Date");
            } else {
                showSyncStatusDialog("Targets and incentives syncing not completed successfully", "");
            }


            super.onPostExecute(result);
        }
    }

    /**
     * GcmMessages Sync Task
     */
    class GcmMessagesSync extends AsyncTask<Integer, Integer, Integer> {
        /**
         * Fetches messages and opens the message list on success or no data. The "4" tile starts
         * it when connected; offline, the tile opens the list directly.
         */
        private static final String TAG = "GcmMessagesSync";

        @Override
        protected void onPreExecute() {
            pdGcmMessagesSync = new ProgressDialog(Dashboard.this);
            pdGcmMessagesSync.setTitle("Downloading messages");
            pdGcmMessagesSync.setMessage("Please wait...");
            pdGcmMessagesSync.setCanceledOnTouchOutside(false);
            pdGcmMessagesSync.setCancelable(false);
            pdGcmMessagesSync.show();
            wl.acquire();
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... params) {



            SyncManager sm = SyncManager.getInstance();
            try {
                sm.initialize((SoloApplication) getApplication());
                Log.i(TAG, "Gcm Messages Sync TStart: " + Calendar.getInstance().getTime().toString());
                int returnType = sm.syncGcmMessages();
                Log.i(TAG, "Gcm Messages Sync TStop: " + Calendar.getInstance().getTime().toString());
                return returnType;
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (wl != null && wl.isHeld())
                wl.release();
            if (pdGcmMessagesSync != null && pdGcmMessagesSync.isShowing()) {
                try {
                    pdGcmMessagesSync.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            if (result == null) {
                Log.i(TAG, "Gcm Message Sync not completed");
                showSyncStatusDialog("Messages Syncing Failed", "No Internet Connection ...");
            } else if (result == 0 || result == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                Intent intent = new Intent(Dashboard.this, GcmMessagesListActivity.class);
                startActivity(intent);

            } else if (result == ErrorCode.ERROR_CODE_INVALID_SESSION || result == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
                Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
                intent.putExtra("title", "Error");
                intent.putExtra("description", "Your session has been expired.");
                intent.putExtra("savedCode", "102");
                intent.putExtra("errorButtonText", "Login Again");
                startActivity(intent);
                finish();

            } else if (result == ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN) {
                showSyncStatusDialog("Error occured...\nPlease try again", "");
            } else if (result == ErrorCode.ERROR_CODE_ROUTE_NOT_ASSIGNED_FOR_TODAY) {
                showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");
            } else if (result == 1015) {
                Log.i(TAG, "Syncing Failed: Please correct your device Date");
                showSyncStatusDialog("Syncing Failed", "Please correct your device Date");
            } else {
                showSyncStatusDialog("Message syncing not completed successfully", "");
            }


            super.onPostExecute(result);
        }
    }

    /**
     * Trouble Tickets Sync Task
     */
    class TroubleTicketsSync extends AsyncTask<Integer, Integer, Integer> {
        /**
         * Same pattern for disciplinary deviations from the "6" tile: sync when connected, then
         * open DisciplineDeviationsListActivity on success or no data.
         */
        private static final String TAG = "TroubleTicketsSync";

        @Override
        protected void onPreExecute() {
            pdTroubleTicketsSync = new ProgressDialog(Dashboard.this);
            pdTroubleTicketsSync.setTitle("Downloading disciplinary deviations");
            pdTroubleTicketsSync.setMessage("Please wait...");
            pdTroubleTicketsSync.setCanceledOnTouchOutside(false);
            pdTroubleTicketsSync.setCancelable(false);
            pdTroubleTicketsSync.show();
            wl.acquire();
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... params) {



            SyncManager sm = SyncManager.getInstance();
            try {
                sm.initialize((SoloApplication) getApplication());
                Log.i(TAG, "Trouble Tickets Sync TStart: " + Calendar.getInstance().getTime().toString());
                int returnType = sm.syncTroubleTickets();
                Log.i(TAG, "Trouble Tickets Sync TStop: " + Calendar.getInstance().getTime().toString());
                return returnType;
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (wl != null && wl.isHeld())
                wl.release();
            if (pdTroubleTicketsSync != null && pdTroubleTicketsSync.isShowing()) {
                try {
                    pdTroubleTicketsSync.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            if (result == null) {
                Log.i(TAG, "Trouble tickets Sync not completed");
                showSyncStatusDialog("Syncing Failed", "No Internet Connection ...");
            } else if (result == 0 || result == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                Intent intent = new Intent(Dashboard.this, DisciplineDeviationsListActivity.class);
                startActivity(intent);

            } else if (result == ErrorCode.ERROR_CODE_INVALID_SESSION || result == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
                Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
                intent.putExtra("title", "Error");
                intent.putExtra("description", "Your session has been expired.");
                intent.putExtra("savedCode", "102");
                intent.putExtra("errorButtonText", "Login Again");
                startActivity(intent);
                finish();

            } else if (result == ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN) {
                showSyncStatusDialog("Error occured...\nPlease try again", "");
            } else if (result == ErrorCode.ERROR_CODE_ROUTE_NOT_ASSIGNED_FOR_TODAY) {
                showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");
            } else if (result == 1015) {
                Log.i(TAG, "Syncing Failed: Please correct your device Date");
                showSyncStatusDialog("Syncing Failed", "Please correct your device Date");
            } else {
                showSyncStatusDialog("syncing not completed successfully", "");
            }


            super.onPostExecute(result);
        }
    }

    /**
     * Shows a non-cancelable one-button dialog unless the context is missing or the activity is
     * finishing, so no window is shown for an activity that is going away. The OK button also
     * releases the wake lock if it is still held and reveals the update button when a new version
     * exists.
     */
    void showSyncStatusDialog(String title, String msg) {
        if ((mContext == null) || (((Activity) mContext).isFinishing())) {
            return;
        }
        View dialoglayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_attendance_confom, null, false);
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(dialoglayout);
        TextView setAlertTitle = (TextView) dialoglayout.findViewById(R.id.tv_title);
        TextView setAlertMessage = (TextView) dialoglayout.findViewById(R.id.tv_message);
        Button setAlertOkBtn = (Button) dialoglayout.findViewById(R.id.btn_ok);

        if (dialog.getWindow() != null) {
            // A transparent window background lets only the custom layout's own shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        dialog.setCancelable(false);

        setAlertTitle.setText(title);
        setAlertMessage.setText(msg);

        setAlertOkBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (wl != null && wl.isHeld())
                    wl.release();

                if (app.isNewVersionAvailable()) {
                    btnNewVersionAvailable.setVisibility(View.VISIBLE);
                }
            }
        });
        dialog.show();
    }

    /**
     * Downloads a package file into the storage folder given by URLUtility and opens the system
     * installer for it. The arguments are the base URL and then the file name; the name is
     * appended to the URL, and only its last path segment names the local file.
     */
    class DownloadAPK extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(Dashboard.this);
            mProgressDialog
                    .setMessage("Downloading APP Version "
                            + app.getLatestApkVersionDetailsOfDownloadingVersion());
            mProgressDialog.setTitle("Please wait");
            mProgressDialog.setIndeterminate(false);   // made false to convert spinner into progress bar.
            mProgressDialog.setMax(100);

            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.show();
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... args) {
            InputStream input = null;
            OutputStream output = null;
            try {

                String realUrl = args[0];
                String fileName = args[1];

                // Spaces become %20 after joining, so a name "my app.apk" is requested as
                // "my%20app.apk". No other characters are encoded.
                realUrl = realUrl.concat(fileName);

                Log.d("APK", realUrl);
                realUrl = realUrl.replaceAll(" ", "%20");
                URL url = new URL(realUrl);
                URLConnection conn = url.openConnection();
                // The first connection only supplies the content length, which is -1 when the
                // server reports none. The data is read through a second stream opened from the
                // same URL.
                conn.connect();
                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = conn.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream());
                File folder = new File(URLUtility.SDCARD_BASE_URI + URLUtility.SDCARD_URI_APK);
                // mkdirs also creates any missing parent folders.
                if (!folder.exists()) { 
                    folder.mkdirs(); 
                } 
                fileName = getFilename(fileName);
                output = new FileOutputStream(new File(folder, fileName));

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                // Copies in 1 KB chunks. Each chunk publishes the running total and the content
                // length, so the dialog's maximum becomes the file size in bytes. The total is
                // cast to int for publishing.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress((int) total, fileLength);
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

                // The streams are closed here and again in finally; closing an already closed
                // stream has no effect.
                return fileName;

            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Returns the text after the last "/": "builds/app.apk" gives "app.apk". With no slash,
         * lastIndexOf is -1, so the whole string is returned.
         */
        String getFilename(String param) {
            return param.substring(param.lastIndexOf("/") + 1);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Sets the progress and then the maximum from the published pair: bytes so far and the
            // total length.
            mProgressDialog.setProgress(values[0]);
            mProgressDialog.setMax(values[1]);
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String fileName) {

            if (mProgressDialog.isShowing()) {
                try {
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (fileName != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(URLUtility.SDCARD_BASE_URI + URLUtility.SDCARD_URI_APK + fileName)), "application/vnd.android.package-archive");
                startActivity(intent);
            }
        }

    }

    /**
     * This code is used to perform the logout functionality.
     */
    class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
        /**
         * Sends the logout request and parses the XML reply. On status 0 it goes to the PIN login
         * screen in a new cleared task, schedules the battery stop alarm, clears the daily sync
         * checkpoints, finishes and resets the session fields. A non-zero status shows its mapped
         * error text; a null result shows nothing here.
         */
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(Dashboard.this);
            pd.setTitle("Logout...");
            pd.setMessage("Please wait...");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected ResponseStatus doInBackground(Void... params) {
            try {
                String input = con.getLogoutXML();
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                LogoutHandler logoutHandler = new LogoutHandler();
                xr.setContentHandler(logoutHandler);
                InputSource ips = new InputSource(new StringReader(input));
                xr.parse(ips);
                return logoutHandler.getStatus();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                // Network failures open the error screen straight from the worker thread and
                // return null, so onPostExecute only dismisses the progress dialog.
                Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
                intent.putExtra("title", "Unable to Connect to Server");
                intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
                intent.putExtra("savedCode", "");
                startActivity(intent);
            } catch (IOException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
                intent.putExtra("title", "Unable to Connect to Server");
                intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
                intent.putExtra("savedCode", "");
                startActivity(intent);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            } catch (SAXException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }
            return null;

        }

        @Override
        protected void onPostExecute(ResponseStatus result) {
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
            if (result != null) {
                if (result.getStatusCode() == 0) {
                    Intent intent = new Intent(Dashboard.this, LoginWithPinActivity.class);
                    // CLEAR_TOP closes any activities above an existing login screen in its task,
                    // and NEW_TASK starts it as a task of its own.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    stopBatteryLevelService();
                    app.getDbManager().clearDailySyncCheckPointTable();
                    finish();

                    // Runs after finish(), which only marks the activity for finishing, so these
                    // session resets still happen.
                    clearSharedPreferences();
                } else {
                    ErrorCode errorCode = new ErrorCode();
                    String error = errorCode.getErrorString(result.getStatusCode());
                    Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
                    intent.putExtra("title", "Message");
                    intent.putExtra("description", error);
                    intent.putExtra("savedCode", "");
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * This is used to clear the session data while logout.
     */

    public void clearSharedPreferences() {
        // Resets session values through the application object: the name, session id and retailer
        // id become empty, and logged-in becomes false. The status service flag becomes false, so
        // the next login starts that service again in initalised.
        app.setSalesmanName("");
        app.setSessionId("");
        app.setRetailerId("");
        app.setSalesmanLoggedIn(false);
        app.setLocationServiceStatusStart(false);
    }

    /**
     * Main location finder created in initalised; tile handlers restart it before checking for a
     * provider. checkProviderMain holds the most recent result.
     */
    MyLocationAppMain myLocationMain;
    boolean checkProviderMain;

    /**
     * Tile handler. The clicked view's tag is the action string set in getPreparedHolder, and each
     * branch checks its own preconditions before opening a feature. The tag is compared with
     * equals, so every clickable view needs a non-null tag.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag().equals("2")) {
            // Market visit ("2") needs a morning attendance for today, found either as a type "1"
            // row or through getMorningAttendanceDate. It also needs a location provider, network
            // time and no evening check-out yet. A pending app update shows the update dialog in
            // place of the visit.
            checkProviderMain = myLocationMain.startFindingLocation(this);
            List<AttendanceDAO> attendancetList = db.getAttendanceFromDbByTodayDateAndType(Utility.getTodayDate(), "1");
            if (attendancetList.size() > 0) {

                if (checkProviderMain) {
                    if (Utility.isAutoTimeEnabled(this)) {
                        List<AttendanceDAO> attendancetListEvening = db.getAttendanceFromDbByTodayDateAndType(Utility.getTodayDate(), "2");
                        if (attendancetListEvening.size() == 0) {
                            if (app.isNewVersionAvailable()) {
                                showDialogUpdate("New version " + app.getLatestApkVersionDetailsOfDownloadingVersion() + " available.\n\nDo you want to update it ?", app.getLatestApkVersionDetailsOfDownloadingUrl());
                            } else {
                                startActivity(new Intent(Dashboard.this, CustomerVisitType.class));
                            }
                        } else {
                            ProjectUtil.showDilaog(this, "Message", "You've Completed Visits & Marked Check-Out For The Day");
                        }

                    } else {
                        ProjectUtil.showDilaogForEnableAutomaticTimeZone(this, "Message", "Please Enable Network Provided Time");
                    }
                } else {
                    try {
                        dialogNoProvider();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.printStackTrack(e);
                    }
                }
            } else {
                // No type "1" row for today, so this falls back to the attendance report.
                // getMorningAttendanceDate returns today's date when a morning time exists, and it
                // also sets the location service flag and restarts the service.
                String todayDateForAttendance = Utility.getTodayDate();
                String morningAttendanceDate = getMorningAttendanceDate();

                if (todayDateForAttendance.equals(morningAttendanceDate)) {
                    if (checkProviderMain) {
                        if (Utility.isAutoTimeEnabled(this)) {
                            // getEveningAttendanceDate clears the location service flag when an
                            // evening time exists, so isLocationServiceRunning stops restarting
                            // tracking after check-out.
                            String eveningAttendanceDate = getEveningAttendanceDate();
                            if (todayDateForAttendance.equals(eveningAttendanceDate)) {
                                ProjectUtil.showDilaog(this, "Message", "You've Completed Visits & Marked Check-Out For The Day");
                            } else {
                                if (app.isNewVersionAvailable()) {
                                    showDialogUpdate("New version " + app.getLatestApkVersionDetailsOfDownloadingVersion() + " available.\n\nDo you want to update it ?", app.getLatestApkVersionDetailsOfDownloadingUrl());
                                } else {
                                    startActivity(new Intent(Dashboard.this, CustomerVisitType.class));
                                }
                            }
                        } else {
                            ProjectUtil.showDilaogForEnableAutomaticTimeZone(this, "Message", "Please Enable Network Provided Time");
                        }
                    } else {
                        try {
                            dialogNoProvider();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.printStackTrack(e);
                        }
                    }
                } else {
                    ProjectUtil.showDilaog(this, "Message", "Please Send Day Check In Attendance");
                }
            }
        } else if (v.getTag().equals("5")) {
            // Add retailer ("5"): a fresh MyLocation is stored on the application object for the
            // new-retailer screen, and both it and the main finder must find a provider.
            MyLocation newRetMyLocation = new MyLocation();
            app.setNewRetailerLocation(newRetMyLocation);
            boolean checklocation = newRetMyLocation.startFindingLocation(this);
            checkProviderMain = myLocationMain.startFindingLocation(this);
            if (checklocation && checkProviderMain) {
                startActivity(new Intent(Dashboard.this, RecentNewRetDashboard.class));
            } else {
                try {
                    dialogNoProvider();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }

        } else if (v.getTag().equals("30")) {
            // Adhoc order ("30"): the route id and name are cleared, so RouteRetailer opens with
            // type "2" and no route.
            checkProviderMain = myLocationMain.startFindingLocation(this);
            if (checkProviderMain) {
                app.setRouteId("");
                app.setRouteName("");
                Intent intent = new Intent(Dashboard.this, RouteRetailer.class);
                intent.putExtra(RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER, "2");
                intent.putExtra(RouteRetailer.LAYOUT_VISIBILITY, "1");


                startActivity(intent);
            } else {
                try {
                    dialogNoProvider();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }

        } else if (v.getTag().equals("4")) {
            // Messages ("4"): online, it syncs first and GcmMessagesSync opens the list; offline,
            // the list opens at once.
            if (NativeHelper.isDataConnectionAvailable(this)) {
                new GcmMessagesSync().execute();
            } else {
                Intent intent = new Intent(this, GcmMessagesListActivity.class);
                startActivity(intent);
            }

        } else if (v.getTag().equals("1")) {

            // Attendance ("1") needs network time; getAttandence then handles the running timer
            // and the provider checks.
            if (Utility.isAutoTimeEnabled(this)) {
                getAttandence();


            } else {
                ProjectUtil.showDilaogForEnableAutomaticTimeZone(this, "Message", "Please Enable Network Provided Time");
            }

        } else if (v.getTag().equals("6")) {
            if (NativeHelper.isDataConnectionAvailable(this)) {
                new TroubleTicketsSync().execute();
            } else {
                Intent intent = new Intent(this, DisciplineDeviationsListActivity.class);
                startActivity(intent);
            }

        } else if (v.getTag().equals("3")) {
            if (NativeHelper.isDataConnectionAvailable(this)) {
                new TargetsAndIncentivesSync().execute();
            } else {
                Intent intent = new Intent(this, TargetsIncentivesActivity.class);
                startActivity(intent);
            }
        } else if (v.getTag().equals("8")) {
            if (NativeHelper.isDataConnectionAvailable(this)) {

                // Ta / Da ("8") needs a connection. Server ids and stored dates are cleared before
                // AllowanceDetail opens.
                app.clearServerID();
                SetDataForTADA.clearedDate(this);

                List<TagDAO> taglist_All = app.getDbManager().getTagallownType("");
                for (int i = 0; i < taglist_All.size(); i++) {
                    taglist_All.get(i).getTagId();
                }

                Intent intent = new Intent(this, AllowanceDetail.class);
                startActivity(intent);

            } else {
                Intent intent = new Intent(this, ErrorScreen.class);
                intent.putExtra("title", "Unable to Connect to Server");
                intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
                intent.putExtra("savedCode", "");
                startActivity(intent);
            }


        } else if (v.getTag().equals("9")) {
            Intent intent = new Intent(this, FileCategories.class);
            startActivity(intent);
        } else if (v.getTag().equals("10")) {
            // Distributor login ("10") uses the same two-finder check as add retailer, with its
            // own MyLocation kept on the application object.
            MyLocation distributorLocation = new MyLocation();
            app.setDistributorLocation(distributorLocation);
            boolean checklocation = distributorLocation.startFindingLocation(this);
            checkProviderMain = myLocationMain.startFindingLocation(this);
            if (checklocation && checkProviderMain) {
                startActivity(new Intent(Dashboard.this, DistributorLogin.class));
            } else {
                try {
                    dialogNoProvider();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
        } else if (v.getTag().equals("55")) {
            Intent intent = new Intent(this, SalesmanReportActivity.class);
            startActivity(intent);
        } else if (v.getTag().equals("56")) {
            // Joint working ("56"): a non-zero timer start blocks it with a wait text built the
            // same way as in getAttandence; otherwise it needs network time.
            long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
            long jointWorkingTimerStartTime = app.getJointWorkingTimerStartTime();
            long diffrenceInMilliSeconds = jointWorkingTimerStartTime - currentTimeInMillis;
            if (jointWorkingTimerStartTime != 0) {
                StringBuffer totalTimeToString = new StringBuffer();
                // Same unit breakdown as for attendance: 3,725,000 ms gives "1 hours 2 minutes 5
                // seconds ".
                if (diffrenceInMilliSeconds > (1000 * 60 * 60 * 24)) {
                    totalTimeToString.append((diffrenceInMilliSeconds / (1000 * 60 * 60 * 24)));
                    totalTimeToString.append(" days ");
                    diffrenceInMilliSeconds = diffrenceInMilliSeconds % (1000 * 60 * 60 * 24);
                }

                if (diffrenceInMilliSeconds > (1000 * 60 * 60)) {
                    totalTimeToString.append((diffrenceInMilliSeconds / (1000 * 60 * 60)));
                    totalTimeToString.append(" hours ");
                    diffrenceInMilliSeconds = diffrenceInMilliSeconds % (1000 * 60 * 60);
                }
                if (diffrenceInMilliSeconds > (1000 * 60)) {
                    totalTimeToString.append((diffrenceInMilliSeconds / (1000 * 60)));
                    totalTimeToString.append(" minutes ");
                    diffrenceInMilliSeconds = diffrenceInMilliSeconds % (1000 * 60);
                }

                if (diffrenceInMilliSeconds > (1000)) {
                    totalTimeToString.append((diffrenceInMilliSeconds / (1000)));
                    totalTimeToString.append(" seconds ");
                    diffrenceInMilliSeconds = diffrenceInMilliSeconds % (1000);
                }
                Intent intent = new Intent(this, ErrorScreen.class);
                intent.putExtra("title", "Try after " + totalTimeToString);
                intent.putExtra("description", "Joint working running");
                intent.putExtra("savedCode", "");
                startActivity(intent);
            } else {
                if (Utility.isAutoTimeEnabled(this)) {
                    Intent intent = new Intent(this, JointWorkingActivity.class);
                    startActivity(intent);
                } else {
                    ProjectUtil.showDilaogForEnableAutomaticTimeZone(this, "Message", "Please Enable Network Provided Time");
                }
            }

           
        }else if (v.getTag().equals("57")) {
        	// Employee engagement ("57") needs only network time.
        	if (Utility.isAutoTimeEnabled(this)) {
        	Intent intent = new Intent(this, EmployeeEngagement.class);
            startActivity(intent);
        	}else{
    			ProjectUtil.showDilaogForEnableAutomaticTimeZone(Dashboard.this, "Message", "Please Enable Network Provided Time");
    		}
        } else if (v.getTag().equals("58")) {
            // MIR ("58") needs a provider. It then clears the route and retailer position and,
            // once network time is on, opens with type "2".
            checkProviderMain = myLocationMain.startFindingLocation(this);
            if (checkProviderMain) {
                app.setRouteId("");
                app.setRouteName("");
                app.setSelectedRetailerPosition(0);
                if (Utility.isAutoTimeEnabled(this)) {
                    Intent intent = new Intent(Dashboard.this, MirRetailerActivity.class);
                    intent.putExtra(MirRetailerActivity.TYPE_MGB_CUSTOMER, "2");
                    intent.putExtra(MirRetailerActivity.LAYOUT_VISIBILITY, "1");
                    startActivity(intent);
                } else {
                    ProjectUtil.showDilaogForEnableAutomaticTimeZone(this, "Message", "Please Enable Network Provided Time");
                }
            } else {
                try {
                    dialogNoProvider();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }

        } else if (v.getTag().equals("59")) {
            // Campaign ("59") uses the same attendance gate as market visit, except that the
            // fallback compares today with the morning date already held on the application object
            // instead of reading the attendance report.
            checkProviderMain = myLocationMain.startFindingLocation(this);
            List<AttendanceDAO> attendancetList = db.getAttendanceFromDbByTodayDateAndType(Utility.getTodayDate(), "1");
            if (attendancetList.size() > 0) {

                if (checkProviderMain) {
                    app.setRouteId("");
                    app.setRouteName("");
                    app.setSelectedRetailerPosition(0);
                    if (Utility.isAutoTimeEnabled(this)) {
                        Intent intent = new Intent(Dashboard.this, CampaignRetailerActivity.class);
                        intent.putExtra(CampaignRetailerActivity.TYPE_CAMPAIGN_CUSTOMER, "2");
                        intent.putExtra(RouteRetailer.LAYOUT_VISIBILITY, "1");
                        startActivity(intent);
                    } else {
                        ProjectUtil.showDilaogForEnableAutomaticTimeZone(this, "Message", "Please Enable Network Provided Time");
                    }
                } else {
                    try {
                        dialogNoProvider();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.printStackTrack(e);
                    }
                }
            } else {
                if (Utility.getTodayDate().equals(app.getMorningAttendance())) {
                    if (checkProviderMain) {

                        app.setRouteId("");
                        app.setRouteName("");
                        app.setSelectedRetailerPosition(0);
                        if (Utility.isAutoTimeEnabled(this)) {
                            Intent intent = new Intent(Dashboard.this, CampaignRetailerActivity.class);
                            intent.putExtra(CampaignRetailerActivity.TYPE_CAMPAIGN_CUSTOMER, "2");
                            intent.putExtra(RouteRetailer.LAYOUT_VISIBILITY, "1");
                            startActivity(intent);
                        } else {
                            ProjectUtil.showDilaogForEnableAutomaticTimeZone(this, "Message", "Please Enable Network Provided Time");
                        }
                    } else {
                        try {
                            dialogNoProvider();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.printStackTrack(e);
                        }
                    }
                } else {
                    ProjectUtil.showDilaog(this, "Message", "Please Send Day Check In Attendance");
                }
            }


        } else if (v.getTag().equals("60")) {
            // Complaints and suggestions ("60") need a provider and network time.
            checkProviderMain = myLocationMain.startFindingLocation(this);
            if (checkProviderMain) {
                if (Utility.isAutoTimeEnabled(this)) {
                    Intent intent = new Intent(Dashboard.this, ComplaintAndSuggestionsActivity.class);
                    startActivity(intent);
                } else {
                    ProjectUtil.showDilaogForEnableAutomaticTimeZone(this, "Message", "Please Enable Network Provided Time");
                }
            } else {
                try {
                    dialogNoProvider();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
        } else if (v.getTag().equals("LogOut")) {
            // Logout tag: with a connection, a yes/no dialog asks for confirmation, and yes starts
            // LogoutTask without dismissing the dialog. No cancels it.
            if (NativeHelper.isDataConnectionAvailable(Dashboard.this)) {
                View dialoglayout = LayoutInflater.from(Dashboard.this).inflate(R.layout.alert_custom_dialog_conform_attendance, null, false);
                final Dialog dialog = new Dialog(Dashboard.this);
                dialog.setContentView(dialoglayout);
                setAlertTitle = (TextView) dialoglayout.findViewById(R.id.tv_title);
                setAlertMessage = (TextView) dialoglayout.findViewById(R.id.tv_message);
                setAlertYesBtn = (Button) dialoglayout.findViewById(R.id.btn_yes);
                setAlertNoBtn = (Button) dialoglayout.findViewById(R.id.btn_no);

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                }
                dialog.setCancelable(false);

                setAlertTitle.setText("Confirm...");
                setAlertMessage.setText("Are you sure want to logout?");


                setAlertYesBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new LogoutTask().execute();
                    }
                });

                setAlertNoBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();

                    }
                });
                dialog.show();
            } else {
                Toast.makeText(Dashboard.this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads today's order history and two totals in the background, then shows them in a
     * scrollable dialog. "Today" is the date stored as the daily sync checkpoint, not the device
     * date.
     */
    class FetchTodayReport extends AsyncTask<String, Void, Void> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(Dashboard.this);
            pd.setMessage("Please wait...");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {


            SoloApplication application = (SoloApplication) getApplication();
            String todayDate = db.getDateOfSync("checkpoint_daily_sync");
            String salesManId = application.getSalesmanId();
            mOrderHistory = db.getOrderHistoryListBySalesmanIdByTodayDate(salesManId, todayDate);
            totalProductiveCalls = db.getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate(salesManId, todayDate);
            totalVisitsOrCalls = db.getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate(salesManId, todayDate);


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
            // Sums invoice amounts, skipping null or empty ones: "120.5", "" and "79.5" total
            // 200.00 after "%.2f". Only entries whose order type is exactly "No" count as no-order
            // visits.
            if (mOrderHistory != null && (mOrderHistory.size() != 0)) {
                AlertDialog alertDialog = new AlertDialog.Builder(Dashboard.this).create();
                int totalRetailer = mOrderHistory.size();
                double totalInvoiceAmountAllRetailer = 0;
                int totalNoOrderActivity = 0;
                for (int i = 0; i < mOrderHistory.size(); i++) {

                    if (mOrderHistory.get(i).getAcctotalInvoiceAmt() != null && !mOrderHistory.get(i).getAcctotalInvoiceAmt().equals("")) {
                        totalInvoiceAmountAllRetailer = totalInvoiceAmountAllRetailer + Double.parseDouble(mOrderHistory.get(i).getAcctotalInvoiceAmt());
                    }

                    if (!mOrderHistory.get(i).getOrderType().equals("Yes") && !mOrderHistory.get(i).getOrderType().equals("Adhoc")) {
                        if (mOrderHistory.get(i).getOrderType().equals("No")) {
                            totalNoOrderActivity++;
                        }

                    }
                }

                // The order and retailer totals are the strings read from the database; the
                // no-order count and the invoice sum come from the loop above.
                String todayActivity = "Total orders = " + totalProductiveCalls + "\nTotal no orders = " + totalNoOrderActivity + "\nTotal number of retailers = " + totalVisitsOrCalls + "\nTotal invoice amount = " + String.format("%.2f", totalInvoiceAmountAllRetailer);
                alertDialog.setTitle("Today's Activity");
                // The text views are built with the application context, and text size 30 is in
                // scaled pixels.
                ScrollView scrollView = new ScrollView(getApplicationContext());
                TextView valueTV = new TextView(getApplicationContext());
                valueTV.setText(todayActivity);
                valueTV.setTextSize(30);
                scrollView.addView(valueTV);
                alertDialog.setView(scrollView);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else {
                // A null or empty history shows fixed zero totals.
                AlertDialog alertDialog = new AlertDialog.Builder(Dashboard.this).create();
                alertDialog.setTitle("Today's Activity");
                ScrollView scrollView = new ScrollView(getApplicationContext());
                TextView valueTV = new TextView(getApplicationContext());
                valueTV.setText("Total orders = " + "0" + "\nTotal no orders = " + "0" + "\nTotal number of retailers = " + "0" + "\nTotal invoice amount = " + "0");
                valueTV.setTextSize(30);
                scrollView.addView(valueTV);
                alertDialog.setView(scrollView);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }


            super.onPostExecute(result);
        }


    }


    /**
     * Offers the location settings screen. Yes opens the system settings without closing the
     * dialog, and no cancels it. The title view is hidden, and the shared setAlert fields now
     * point at this dialog's views.
     */
    private void dialogNoProvider() {

        View dialoglayout = LayoutInflater.from(this).inflate(R.layout.alert_custom_dialog_conform_attendance, null, false);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(dialoglayout);
        setAlertTitle = (TextView) dialoglayout.findViewById(R.id.tv_title);
        setAlertMessage = (TextView) dialoglayout.findViewById(R.id.tv_message);
        setAlertYesBtn = (Button) dialoglayout.findViewById(R.id.btn_yes);
        setAlertNoBtn = (Button) dialoglayout.findViewById(R.id.btn_no);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        dialog.setCancelable(false);

        setAlertTitle.setText("Confirm...");
        setAlertTitle.setVisibility(View.GONE);
        setAlertMessage.setText("Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\nDo you want to enable it?");


        setAlertYesBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(callGPSSettingIntent);
            }
        });

        setAlertNoBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();

    }

    /**
     * Checks whether the location tracking service runs and restarts it when it should be running.
     */
    private boolean isLocationServiceRunning() {
        // Returns true when LocationTrackingService is among the running services, matched by full
        // class name. Otherwise, if the application flag says the service should run, it cancels
        // the app's timer task, starts the service and sets the flag, but still returns false.
        // False therefore means "was not running", not "is stopped".
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LOCATION_SERVICE_CLASS_NAME.equals(service.service.getClassName())) {
                Log.i("SERVICE RUNNING", "Location Tracker SERVICE");
                return true;
            }
        }
        if (app.isLocationServiceStart()) {

            try {
                if (app.getTimerTask() != null) {
                    app.getTimerTask().cancel();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
             Intent intent = new Intent(this, LocationTrackingService.class);
            startService(intent);
            app.setLocationServiceStart(true);
            Log.i("SERVICE AGAIN RUNNING", "Dashborad");
        }
        return false;
    }


    /**
     * Checks whether the location service status service runs and restarts it when it should be running.
     */
    private boolean isLocationServiceStatusRunning() {
        // Same check and restart as isLocationServiceRunning, for LocationServiceStatus with its
        // own timer task and flag.
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LOCATION_SERVICE_STATUS_CLASS_NAME.equals(service.service.getClassName())) {
                Log.i("SERVICE RUNNING", "Location Service Status");
                return true;
            }
        }
        if (app.isLocationServiceStatusStart()) {

            try {
                if (app.getTimerLocationStatusTask() != null) {
                    app.getTimerLocationStatusTask().cancel();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
             Intent intent = new Intent(this, LocationServiceStatus.class);
            startService(intent);
            app.setLocationServiceStatusStart(true);
            Log.i("LOCATION SERVICE STATUS AGAIN RUNNING", "Dashborad");
        }
        return false;
    }

    /**
     * Non-cancelable update prompt. Update opens this package's store listing through a market:
     * URI and falls back to the web listing when no app handles that URI. Without a connection it
     * only shows a toast. Both buttons dismiss the dialog.
     */
    void showDialogUpdate(String message, final String info) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("New update");
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (NativeHelper.isDataConnectionAvailable(Dashboard.this)) {
                    final String appPackageName = mContext.getPackageName();
                    Uri u = Uri.parse("market://details?id=" + appPackageName);
                    Intent i = new Intent(Intent.ACTION_VIEW, u);
                    // NO_HISTORY keeps the store screen out of the back stack once the user leaves
                    // it; NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                    int flags = Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
                    i.addFlags(flags);
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + appPackageName)));
                    }
                } else {
                    Toast.makeText(Dashboard.this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
                }
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
        alertDialog.setButton2("Not Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Builds an OK-only dialog saying the module is not authorized; OK cancels it.
     */
    private void contactToAdmin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Pepup Sales...");
        builder.setMessage("You are not authorized for this module.Please contact your Admin.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Returns today's "yyyy-MM-dd" date when today's first attendance report row has a morning
     * time, else "" (also for a null or empty result). As side effects it stores that date as the
     * morning attendance, sets the location service flag, and restarts the service if it is not
     * running.
     */
    String getMorningAttendanceDate() {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
        String day = simpleFormat.format(new Date());

        List<AttendanceDAO> attendancetList = db.getAllAttendanceReportBYDate(day);
        String dateTimeMorning = attendancetList != null
                && attendancetList.size() > 0 ? attendancetList
                .get(0).getMorningAttendanceTime() : "";
        if (dateTimeMorning.equals("")) {
            return "";
        } else {
            app.setMorningAttendance(day);
            String morningDate = app.getMorningAttendance();
            app.setLocationServiceStart(true);
            boolean running = isLocationServiceRunning();
            return morningDate;
        }

    }

    /**
     * Returns today's date when today's first attendance row has an evening time, else "". It
     * records the evening attendance and clears the location service flag, so
     * isLocationServiceRunning no longer restarts tracking.
     */
    String getEveningAttendanceDate() {

        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
        String day = simpleFormat.format(new Date());

        List<AttendanceDAO> attendancetList = db.getAllAttendanceReportBYDate(day);
        String eveningDateTime = attendancetList != null
                && attendancetList.size() > 0 ? attendancetList

                .get(0).getEveningAttendanceTime() : "";

        if (eveningDateTime.equals("")) {
            return "";

        } else {
            app.setEveningAttendance(day);
            String eveningDate = app.getEveningAttendance();
            app.setLocationServiceStart(false);
            return eveningDate;
        }

    }

    /**
     * Maps a tile position to a background drawable. Positions 0 to 4 each have their own, 5 to 9
     * share one, and 10 uses blue. Any other position returns 0, which setBackgroundResource
     * treats as no background.
     */
    private int getColorDashboard(int position) {
        switch (position) {
            case 0:
                return R.drawable.dashboard_item_attenadance_color;
            case 1:
                return R.drawable.dashboard_item_market_visit_color;
            case 2:
                return R.drawable.dashboard_item_incentive_color;
            case 3:
                return R.drawable.dashboard_item_message_color;
            case 4:
                return R.drawable.dashboard_item_joint_working_color;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return R.drawable.dashboard_item_emp_engage_color;
            case 10:
                return R.drawable.dashboard_item_bg_blue;
            default:
                return 0;
        }
    }

    /**
     * Callback from SyncManager carrying tracking settings. The first two list entries are
     * searched for tracking type "L" and then "D". The matching entry's type, basis, start and end
     * times, interval and status go into preferences, and the matching scheduler runs. The list
     * needs at least one entry, and two whenever the first entry is not of the type being tested.
     */
    @Override
    public void getDistanceAndLocationData(DistanceAndLocationTrackFetchingDataHandler mDistanceAndLocationTrackFetchingDataHandler) {
        if (mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(0).getStr_tracking_type().equals("L")) {
            System.out.println("L if part is called");
            // Each value is committed separately, so every key is written before the scheduler
            // reads it back.
            sp.edit().putString("location_type", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(0).getStr_tracking_type()).commit();
            sp.edit().putString("time_or_attendance", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(0).getStr_tracking_based_on()).commit();
            sp.edit().putString("location_start_time", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(0).getStr_start_time()).commit();
            sp.edit().putString("location_end_time", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(0).getStr_ends_time()).commit();
            sp.edit().putString("location_submittimg_interval_time", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(0).getStr_time_interval_val()).commit();
            sp.edit().putString("isLocationTrackingEnable", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(0).getStr_status()).commit();

            System.out.println("Tracking type" + sp.getString("location_type", ""));
            System.out.println("Tracking based on" + sp.getString("time_or_attendance", ""));
            System.out.println("Start time" + sp.getString("location_start_time", ""));
            System.out.println("End Time" + sp.getString("location_end_time", ""));
            System.out.println("submit time" + sp.getString("location_submittimg_interval_time", ""));
            System.out.println("Tracking enable" + sp.getString("isLocationTrackingEnable", ""));
            // Scheduling runs only after the values are stored, because
            // initLocationTrackingBasedOnTime reads them back from preferences.
            initLocationTrackingBasedOnTime();


        } else if (mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(1).getStr_tracking_type().equals("L")) {
            System.out.println("L else part is called");
            sp.edit().putString("location_type", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(1).getStr_tracking_type()).commit();
            sp.edit().putString("time_or_attendance", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(1).getStr_tracking_based_on()).commit();
            sp.edit().putString("location_start_time", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(1).getStr_start_time()).commit();
            sp.edit().putString("location_end_time", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(1).getStr_ends_time()).commit();
            sp.edit().putString("location_submittimg_interval_time", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(1).getStr_time_interval_val()).commit();
            sp.edit().putString("isLocationTrackingEnable", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(1).getStr_status()).commit();
            System.out.println("Tracking Type" + sp.getString("location_type", ""));
            System.out.println("Tracking Based On" + sp.getString("time_or_attendance", ""));
            System.out.println("Start time" + sp.getString("location_start_time", ""));
            System.out.println("End Time" + sp.getString("location_end_time", ""));
            System.out.println("Submit interval" + sp.getString("location_submittimg_interval_time", ""));
            System.out.println("Tracking Interval" + sp.getString("isLocationTrackingEnable", ""));
            initLocationTrackingBasedOnTime();

        }


        // Checked independently of the location part: with entry 0 of type "L" and entry 1 of type
        // "D", both branches run.
        if (mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(0).getStr_tracking_type().equals("D")) {
            System.out.println("D if part is called");
            sp.edit().putString("distance_type", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(0).getStr_tracking_type()).commit();
            sp.edit().putString("attendance_or_time", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(0).getStr_tracking_based_on()).commit();
            sp.edit().putString("distance_start_time", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(0).getStr_start_time()).commit();
            sp.edit().putString("distance_end_time", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(0).getStr_ends_time()).commit();
            sp.edit().putString("distance_submittimg_interval_time", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(0).getStr_time_interval_val()).commit();
            sp.edit().putString("isDistanceTrackingEnable", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(0).getStr_status()).commit();
            System.out.println("Tracking Type" + sp.getString("distance_type", ""));
            System.out.println("Tracking Based on" + sp.getString("attendance_or_time", ""));
            System.out.println("start time" + sp.getString("distance_start_time", ""));
            System.out.println("End time" + sp.getString("distance_end_time", ""));
            System.out.println("Submit interval" + sp.getString("distance_submittimg_interval_time", ""));
            System.out.println("tracking enable" + sp.getString("isDistanceTrackingEnable", ""));
            initDistanceTrackingBasedOnTime();

        } else if (mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(1).getStr_tracking_type().equals("D")) {
            System.out.println("D else part is called");
            sp.edit().putString("distance_type", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(1).getStr_tracking_type()).commit();
            sp.edit().putString("attendance_or_time", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(1).getStr_tracking_based_on()).commit();
            sp.edit().putString("distance_start_time", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(1).getStr_start_time()).commit();
            sp.edit().putString("distance_end_time", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(1).getStr_ends_time()).commit();
            sp.edit().putString("distance_submittimg_interval_time", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(1).getStr_time_interval_val()).commit();
            sp.edit().putString("isDistanceTrackingEnable", mDistanceAndLocationTrackFetchingDataHandler.getmDistanceAndLocationTrackingList().get(1).getStr_status()).commit();
            System.out.println("Tracking TYpe" + sp.getString("distance_type", ""));
            System.out.println("Tracking Based on" + sp.getString("attendance_or_time", ""));
            System.out.println("Start time" + sp.getString("distance_start_time", ""));
            System.out.println("End Time" + sp.getString("distance_end_time", ""));
            System.out.println("submit interval" + sp.getString("distance_submittimg_interval_time", ""));
            System.out.println("Tracking enable" + sp.getString("isDistanceTrackingEnable", ""));
            initDistanceTrackingBasedOnTime();

        }

    }

    /**
     * With a session, sets a repeating RTC_WAKEUP alarm for the start receiver, first firing 60
     * seconds from now and then every batteryLevelFrequency (1,800,000 ms). Setting it again with
     * an equal PendingIntent replaces the earlier alarm, so repeated onCreate calls do not stack
     * alarms. Without a session it schedules the stop broadcast instead.
     */
    void startBatteryLevelService() {
        /**
         * Code for starting Battery Level Service start
         */
        String sessionID = app.getSessionId();
        if (!sessionID.equals("")) {

            AlarmManager am = (AlarmManager) this
                    .getSystemService(ALARM_SERVICE);
            Intent batteryLevelStartIntent = new Intent(
                    this, BatteryLevelStartReceiver.class);
            PendingIntent batteryLevelStartPendingIntent = PendingIntent
                    .getBroadcast(this, 0, batteryLevelStartIntent, 0);

            Calendar cal = Calendar.getInstance();
            // first run 60 seconds from now
            cal.setTimeInMillis(System.currentTimeMillis());
            cal.add(Calendar.SECOND, 60);

            am.setRepeating(AlarmManager.RTC_WAKEUP,
                    cal.getTimeInMillis(), batteryLevelFrequency,
                    batteryLevelStartPendingIntent);

        } else {
            stopBatteryLevelService();
        }
    }

    /**
     * Schedules one broadcast to the stop receiver 60 seconds from now, using RTC_WAKEUP so it
     * fires even if the device sleeps.
     */
    void stopBatteryLevelService() {
        AlarmManager am = (AlarmManager) this
                .getSystemService(ALARM_SERVICE);
        Intent batteryLevelStopIntent = new Intent(
                this, BatteryLevelStopReceiver.class);
        PendingIntent batteryLevelStopPendingIntent = PendingIntent
                .getBroadcast(this, 0, batteryLevelStopIntent, 0);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // stop Service for after 60 seconds
        cal.add(Calendar.SECOND, 60);

        am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), batteryLevelStopPendingIntent);

    }

    /**
     * Tile description built by getPreparedHolder. action becomes the view tag read in onClick,
     * imageResourceId holds a drawable or NO_IMAGE_ICON, and text is the caption.
     */
    class ValueHolder {
        String action;
        int imageResourceId;
        String text;
    }
}
