/*
 * Holds process-wide state for the app. It is an Android Application subclass that stores itself
 * in a static field during onCreate, so any code can reach it through getAppCtrl. Values come in
 * two kinds. Persisted values live in the default SharedPreferences: their getters re-read the
 * stored value on every call and their setters commit synchronously. In-memory values (the current
 * retailer, activity start times, captured locations) are lost when the process ends. onCreate
 * must run before any persisted accessor, because it is the only place the preferences handle is
 * assigned; it also sets up the crash handler, database, sync manager, log switch and battery
 * receiver. The class can also start or stop two tracking services, checking first whether each is
 * already running.
 */
package com.fennevex.pernodricard.application;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;

import com.fennevex.pernodricard.broadcastreceiver.BatteryLevelChangedReciever;
import com.fennevex.pernodricard.dao.LatestApkVersionDetailsDAO;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.dao.RetailerLocationBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.distance_tracking.DistanceTrackingService;
import com.fennevex.pernodricard.distance_tracking.WriteToSdCard;
import com.fennevex.pernodricard.errorhandling.UnCaughtException;
import com.fennevex.pernodricard.location_tracking.RealTimeLocationTrackingService;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.TimerTask;

/**
 * Extends MultiDexApplication so classes can load from more than one dex file. As with any
 * Application subclass, onCreate only runs at process start if the manifest names this class.
 */
public class SoloApplication extends MultiDexApplication {

    /**
     * Log tag used only by getDistributorApproved; the tracking start and stop methods pass their
     * own literal tag instead.
     */
    private static final String TAG = "SoloApplication";

    HashMap<String, String> appUrlInfo = new HashMap<>();

    String BASE_URL_KEY = "base_url";
    String VERIFY_URL_KEY = "verify_url";

    /**
     * Assigned in onCreate and never reset, so it holds the one application instance for the life
     * of the process. It is null before the platform has created the application.
     */
    private static SoloApplication _appObj;
    public static final String BATTERY_LEVEL_TAG = "bat_level";
    public static boolean IS_BATTERY_LEVEL_REQUIRED = true;

    /**
     * Keys into the default SharedPreferences; each persisted getter and setter pair uses exactly
     * one of them. Because the string value is what is stored on the device, changing a value
     * makes data already saved under the old key unreachable.
     */
    public static final String PREF_KEY_SALESMAN_ID = "salesman_id";
    public static final String PREF_KEY_SALESMAN_NAME = "salesman_name";
    public static final String PREF_KEY_CITY_ID = "city_id";
    public static final String PREF_KEY_SALESMAN_PHONE_NUMBER = "salesman_phone_number";
    public static final String PREF_KEY_ROUTE_ID = "route_id";
    public static final String PREF_KEY_ROUTE_NAME = "route_name";
    public static final String PREF_KEY_APPLY_SERVERID = "serverID";
    /**
     * These two flags are separate preferences with separate accessors; neither is touched by the
     * tracking service start and stop methods further down.
     */
    public static final String PREF_KEY_LOCATION_SERVICE_START = "is_location_service_start";
    public static final String PREF_KEY_LOCATION_SERVICE_STATUS_START = "is_location_service_status_start";

    public static final String PREF_KEY_IS_APP_VERSION_AVAILABLE = "is_new_app_ver_available";
    public static final String PREF_KEY_STOCK = "stock_dist_ndc";
    public static final String PREF_KEY_MASTER_CATEGORY = "master_category";
    public static final String PREF_KEY_PARENT_CATEGORY_ID = "parent_cat";
    public static final String PREF_KEY_CATEGORY_MARGIN = "cat_mar";
    public static final String PREF_KEY_RET_MARGIN_LST_UPDATE_DATE = "ret_margin";
    public static final String PREF_KEY_RETAILER_DUE_AMOUNT = "ret_due_amt";
    public static final String PREF_KEY_SELECTED_RETAILER_ID = "selected_retailer_id";
    public static final String PREF_KEY_NEW_RETAILER_SURVEY_STATUS = "new_retailer_survey_status";
    public static final String PREF_KEY_FEATURE_LIST_SYNC = "feature_list_sync";
    public static final String PREF_KEY_SESSION_ID = "session_id";

    public static final String PREF_KEY_DEVICE_BRAND_MODEL_NAME = "device_brand_model_name";

    /**
     * Written together by setLatestApkVersionDetails and read back one at a time by the two
     * getLatestApkVersionDetailsOf methods.
     */
    public static final String PREF_KEY_NEW_APP_DOWNLOADING_URL = "download_url";
    public static final String PREF_KEY_NEW_APP_DOWNLOADING_VERSION = "download_version";


    /**
     * Stored as an int, unlike most keys here, which hold strings; reading it with getString would
     * throw a ClassCastException.
     */
    public static final String PREF_KEY_BATTERY_LEVEL = "pref_key_battery_level";
    public static final String PREF_KEY_EVENING_ATTENDANCE_NOTIFICATION = "evening_attendance_notification";
    public static final String PREF_LAST_COMPLETE_SYNCING_DATE = "last_complete_syncing_date";
    public static final String PREF_KEY_SALESMAN_LOGIN_ID = "salesman_login_id";
    public static final String PREF_KEY_SALESMAN_LOGIN_PIN = "salesman_login_pin";
    public static final String PREF_KEY_SALESMAN_PROFILE_PIC = "salesman_profile_pic";
    public static final String PREF_KEY_CHECK_OUT_START = "is_check_out_start";
    /**
     * In this class only setSalesmanId writes this key, stamping it with today's date;
     * getLastLoggedInDate reads it back.
     */
    public static final String PREF_KEY_CURRENT_DATE = "current_date";


    public static final String PREF_KEY_SALESMAN_USER_LEVEL = "salesman_user_level";
    public static final String PREF_KEY_SALESMAN_IS_ASSET_MANAGEMENT = "is_asset_mgmt";
    public static final String PREF_KEY_RETAILER_PAGE_TYPE = "retailer_page_type";
    public static final String PREF_KEY_OUTSIDE_DIS = "outside";

    public static final String PREF_KEY_COVERAGE_PERCENTAGE = "coverage_percentage";
    public static final String PREF_KEY_MGB_PERCENTAGE = "mgb_percentage";
    public static final String PREF_KEY_PJP_PERCENTAGE = "pjp_percentage";
    public static final String PREF_KEY_SALESMAN_IS_DYNAMIC_MGB = "is_dynamic_mgb";


    /// Retailer Check OUt Into page
    public static final String PREF_KEY_RETAILER_CHECK_OUT_ID = "check_out_id";
    public static final String PREF_KEY_RETAILER_CHECK_OUT_NAME = "check_out_name";
    /**
     * The stored key is the bare word date, which the retailer check-out date accessors read and
     * write.
     */
    public static final String PREF_KEY_RETAILER_CHECK_OUT_DATE = "date";
    public static final String PREF_KEY_CUSTOMER_VISIT_TYPE = "visitType";
    public static final String PREF_KEY_ATTENDANCE_REPORT = "attendance_report";
    public static final String PREF_KEY_ATTENDANCE_REPORT_COUNT = "attendance_report_count";
    public static final String PREF_KEY_SALESMAN_LOGGED_IN = "salesman_logged_in";
    public static final String PREF_KEY_MORNING_ATTENDANCE = "morning_attendance";
    public static final String PREF_KEY_EVENING_ATTENDANCE = "evening_attendance";
    public static final String PREF_KEY_ABSENT_ATTENDANCE = "absent_attendance";

    /**
     * Many fields below mirror a preference: the getter overwrites the field from the preference
     * before returning it. For those, the stored preference is what callers actually receive, and
     * the field is only a copy of the last read or write.
     */
    private String salesmanId;
    private String salesmanName;
    private String salesmanPhoneNumber;
    private String sessionId;
    private String registrationId;
    private String cityId;
    private String routeId;
    private String routeName;
    private String lastSyncDate;
    private String _serverID;
    private String pjpReportSelectedDate;
    public String outside;
    private String selectedRetailerId;
    private LatestApkVersionDetailsDAO latestApkVersionDetails;
    private boolean newVersionAvailable = false;
    /**
     * Kept only as references that callers store and fetch; this class neither schedules nor
     * cancels these tasks.
     */
    private TimerTask timerTask;
    private TimerTask timerLocationStatusTask;
    private String stockLastUpdateDate;
    private String masterCategoryLastUpdateDate;
    private String parentCategoryId;
    private String categoryMargin;
    private String retailerMarginLstDate;
    private String retailerDueAmountLastUpdateDate;
    private String typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder;
    private boolean isFeatureListSynced;
    private boolean isLocationServiceStart;
    private boolean isLocationCheckOutStart;
    private boolean isLocationServiceStatusStart;
    private String morningAttendance;
    private String eveningAttendance;
    private String absentAttendance;
    private String eveningAttendanceNotification;

    /**
     * Filled in onCreate. getDbManager fetches it again if it has become null.
     */
    private DBManager dbManager;

    /**
     * In-memory total that starts at 0.0 on every process start. setTot_distance_travel replaces
     * the value rather than adding to it.
     */
    private double tot_distance_travel = 0.0;

    private String salesmanLoginId;
    private String salesmanLoginPin;
    private String salesmanProfilePic;

    /**
     * The timer start values in this class are plain longs that stay 0 until their setter runs, so
     * 0 means not yet set in this process.
     */
    private long gsbTimerStartTime;


    private boolean salesmanLoggedIn;

    private String elementImageBase64;
    private String campaignId;
    private String campaignGroupId;
    private String elementId;
    private String campaignTime;
    private String campaignType;
    private String elementText;

    /**
     * Each captured location is null until its setter runs. None is persisted, so they do not
     * survive the process being killed in the background.
     */
    private MyLocation jointWorkingLocation;

    private MyLocation suggestionLocation;

    private MyLocation complaintLocation;

    private long jointWorkingTimerStartTime;

    private long suggestionTimerStartTime;

    private long complaintTimerStartTime;

    private long giftDeliveryTimerStartTime;

    private long noActivityTimerStartTime;

    private long speedRailTimerStartTime;

    private MyLocation speedRailLocation;

    private MyLocation giftDeliveryLocation;

    private MyLocation checkLocation;

    private String distributorId;

    private String stateId;
    private String retailerName;
    private String retailerAddress;
    private String retailerContactPhone;
    private String retailerMarket;

    private MyLocation takeOrderLocation;

    private MyLocation noOrderLocation;

    private MyLocation gsbOrderLocation;

    private MyLocation salesReturnLocation;

    private MyLocation openingStockLocation;

    private long orderTimerStartTime;

    private long noOrderTimerStartTime;

    private long salesReturnTimerStartTime;

    private long openingStockTimerStartTime;
    private long checkInTimerStartTime;

    private MyLocation surveyLocation;

    private MyLocation newRetailerLocation;

    private long attendanceTimerStartTime;

    private String csmLocalId;


    private String mainOrderId;
    private String retailerId;

    /**
     * The purchase order, brand and board values below have no preference backing. They live on
     * the application object so separate screens can share them while the process lives.
     */
    public String getPoNumber() {
        return poNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    /**
     * Starts as an empty string, so getPoNumber returns empty rather than null before any set; the
     * brand and board fields that follow do the same.
     */
    String poNumber = "";

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    String brandId = "";

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    String brandName = "";

    public String getBoardSize() {
        return boardSize;
    }

    public void setBoardSize(String boardSize) {
        this.boardSize = boardSize;
    }

    String boardSize = "";

    public String getBoardType() {
        return boardType;
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    String boardType = "";

    public String getBoardSizeId() {
        return boardSizeId;
    }

    public void setBoardSizeId(String boardSizeId) {
        this.boardSizeId = boardSizeId;
    }

    String boardSizeId = "";

    public String getBoardTypeId() {
        return boardTypeId;
    }

    public void setBoardTypeId(String boardTypeId) {
        this.boardTypeId = boardTypeId;
    }

    String boardTypeId = "";

    public String getGSBPhoto() {
        return GSBPhoto;
    }

    public void setGSBPhoto(String GSBPhoto) {
        this.GSBPhoto = GSBPhoto;
    }

    /**
     * Private like the other photo-style values but, like the board fields, it starts empty so the
     * getter never returns null unless null is set explicitly.
     */
    private String GSBPhoto = "";

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * Has no initialiser, so getPromotionId returns null until set, unlike the empty-string fields
     * above it.
     */
    private String promotionId;



    public String getRetailerSellinSaleVisible() {
        return retailerSellinSaleVisible;
    }

    public void setRetailerSellinSaleVisible(String retailerSellinSaleVisible) {
        this.retailerSellinSaleVisible = retailerSellinSaleVisible;
    }

    /**
     * No initialiser; getRetailerSellinSaleVisible returns null until the setter runs.
     */
    private String retailerSellinSaleVisible;

    /**
     * Returns the instance captured in onCreate, letting code without a Context reach both the
     * persisted and the in-memory accessors. Returns null if called before onCreate.
     */
    public static SoloApplication getAppCtrl() {
        return _appObj;
    }

    public MyLocation getGiftDeliveryLocation() {
        return giftDeliveryLocation;
    }

    public void setGiftDeliveryLocation(MyLocation giftDeliveryLocation) {
        this.giftDeliveryLocation = giftDeliveryLocation;
    }

    /**
     * Package-private and in memory only; holds whichever RetailerBean the last caller stored, or
     * null.
     */
    RetailerBean retailerDetailsClicked;

    public RetailerBean getRetailerDetailsClicked() {
        return retailerDetailsClicked;
    }

    public void setRetailerDetailsClicked(RetailerBean retailerDetailsClicked) {
        this.retailerDetailsClicked = retailerDetailsClicked;
    }

    public MyLocation getGsbOrderLocation() {
        return gsbOrderLocation;
    }

    public void setGsbOrderLocation(MyLocation gsbOrderLocation) {
        this.gsbOrderLocation = gsbOrderLocation;
    }

    public MyLocation getSalesReturnLocation() {
        return salesReturnLocation;
    }

    public void setSalesReturnLocation(MyLocation salesReturnLocation) {
        this.salesReturnLocation = salesReturnLocation;
    }

    public MyLocation getOpeningStockLocation() {
        return openingStockLocation;
    }

    public void setOpeningStockLocation(MyLocation openingStockLocation) {
        this.openingStockLocation = openingStockLocation;
    }

    public long getGsbTimerStartTime() {
        return gsbTimerStartTime;
    }

    public void setGsbTimerStartTime(long gsbTimerStartTime) {
        this.gsbTimerStartTime = gsbTimerStartTime;
    }


    /**
     * Millisecond and text forms of each start time are separate fields. Nothing here derives one
     * from the other, so each must be set on its own.
     */
    private long timeInMillisecondsOfSalesReturnStart;
    private long timeInMillisecondsOfOpeningStockStart;


    public long getTimeInMillisecondsOfSalesReturnStart() {
        return timeInMillisecondsOfSalesReturnStart;
    }

    public void setTimeInMillisecondsOfSalesReturnStart(long timeInMillisecondsOfSalesReturnStart) {
        this.timeInMillisecondsOfSalesReturnStart = timeInMillisecondsOfSalesReturnStart;
    }

    public long getTimeInMillisecondsOfOpeningStockStart() {
        return timeInMillisecondsOfOpeningStockStart;
    }

    public void setTimeInMillisecondsOfOpeningStockStart(long timeInMillisecondsOfOpeningStockStart) {
        this.timeInMillisecondsOfOpeningStockStart = timeInMillisecondsOfOpeningStockStart;
    }

    public long getSalesReturnTimerStartTime() {
        return salesReturnTimerStartTime;
    }

    public void setSalesReturnTimerStartTime(long warehouseTimerStartTime) {
        this.salesReturnTimerStartTime = warehouseTimerStartTime;
    }

    public long getOpeningStockTimerStartTime() {
        return openingStockTimerStartTime;
    }

    public void setOpeningStockTimerStartTime(long distributorTimerStartTime) {
        this.openingStockTimerStartTime = distributorTimerStartTime;
    }


    private String timeOfSalesReturnStart;
    private String timeOfOpeningStockStart;

    public String getTimeOfSalesReturnStart() {
        return timeOfSalesReturnStart;
    }

    public void setTimeOfSalesReturnStart(String timeOfSalesReturnStart) {
        this.timeOfSalesReturnStart = timeOfSalesReturnStart;
    }

    public String getTimeOfOpeningStockStart() {
        return timeOfOpeningStockStart;
    }

    public void setTimeOfOpeningStockStart(String timeOfOpeningStockStart) {
        this.timeOfOpeningStockStart = timeOfOpeningStockStart;
    }

    public String getCsmLocalId() {
        return csmLocalId;
    }

    public void setCsmLocalId(String csmLocalId) {
        this.csmLocalId = csmLocalId;
    }

    /**
     * Distinct from distributorId further down; the two are stored independently and this class
     * never copies one into the other.
     */
    private String retailerDistributorId;


    public String getRetailerDistributorId() {
        return retailerDistributorId;
    }

    public void setRetailerDistributorId(String retailerDistributorId) {
        this.retailerDistributorId = retailerDistributorId;
    }

    public double getTot_distance_travel() {
        return tot_distance_travel;
    }

    public void setTot_distance_travel(double tot_distance_travel) {
        this.tot_distance_travel = tot_distance_travel;
    }

    /**
     * Declared here rather than with the other keys; it backs getAppVerName and setAppVerName.
     */
    public static final String PREF_KEY_APP_VER_NAME = "app_ver_name";

    private String appVerName;

    /**
     * Reads the stored name on each call and returns an empty string when none has been saved.
     */
    public String getAppVerName() {
        appVerName = sp.getString(PREF_KEY_APP_VER_NAME, "");
        return appVerName;
    }

    /**
     * commit blocks until the change is written to disk, so the value is durable once this
     * returns. Called on the main thread, it puts that disk write there; every persisted setter in
     * this class works the same way.
     */
    public void setAppVerName(String appVerName) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_APP_VER_NAME, appVerName);
        spe.commit();
        this.appVerName = appVerName;
    }

    @Override
    public void onCreate() {
        // Installed first so a failure in any later startup step already reaches this handler. It
        // applies to every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        // The instance is published before the preferences and database are set up, so getAppCtrl
        // already returns it while sp is still null for this brief window.
        _appObj = this;

        // Every persisted getter and setter dereferences sp, so this assignment must come before
        // any of them is called.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Gets the database manager with the application as context; getDbManager repeats this
        // call if the field is later found null.
        dbManager = DBManager.getInstance(this);

        // Runs after sp and dbManager are assigned, so if SyncManager calls back into this object
        // during initialisation, both are available.
        SyncManager.getInstance().initialize(SoloApplication.this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Logging turns on only when the stored text equals Log Enabled exactly, case included. A
        // missing key falls back to that default and also enables it, while any other stored text,
        // for example Log Disabled, turns logging off.
        String logstate = sp.getString("EnableDisableLog2", "Log Enabled");
        if (logstate.equals("Log Enabled")) {
            Log.initializeLogState(true);
        } else {
            Log.initializeLogState(false);
        }
        // The receiver is registered from code because ACTION_BATTERY_CHANGED cannot be received
        // through a manifest declaration. Since that broadcast is sticky, the receiver gets the
        // current battery state at registration and then each later change while the process
        // lives.
        batteryReceiver = new BatteryLevelChangedReciever();

        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        // The platform only calls onTerminate in emulated processes and never on production
        // devices, so this log flush cannot be counted on to run.
        Log.endLogToSdcard();
        super.onTerminate();
    }

    /**
     * Keeps the registered receiver object reachable through the application for the life of the
     * process.
     */
    BatteryLevelChangedReciever batteryReceiver;

    /**
     * @return the dbManager
     */
    public DBManager getDbManager() {
        // Falls back to DBManager.getInstance when the field is null, as it would be before
        // onCreate or after setDbManager was given null.
        if (dbManager == null) {
            dbManager = DBManager.getInstance(this);
        }
        return dbManager;
    }

    /**
     * @param dbManager the dbManager to set
     */
    public void setDbManager(DBManager dbManager) {
        // Replaces the instance every later getDbManager call returns. A non-null value is handed
        // out as is, without going back to DBManager.getInstance.
        this.dbManager = dbManager;
    }

    /**
     * Returns an empty string, not null, when no id has been stored, so callers test for empty to
     * detect that case.
     */
    public String getSalesmanId() {
        salesmanId = sp.getString(PREF_KEY_SALESMAN_ID, "");
        return salesmanId;
    }

    /**
     * Default SharedPreferences for the app, shared by every persisted accessor; null until
     * onCreate assigns it.
     */
    SharedPreferences sp;

    /**
     * Makes two commits: first the id, then today's date from Utility.getTodayDate under
     * PREF_KEY_CURRENT_DATE. Setting the id therefore also stamps the date that
     * getLastLoggedInDate returns. Reusing the same editor after the first commit is allowed; it
     * then carries only the date change.
     */
    public void setSalesmanId(String salesmanId) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_SALESMAN_ID, salesmanId);
        spe.commit();
        spe.putString(PREF_KEY_CURRENT_DATE, Utility.getTodayDate()).commit();
        this.salesmanId = salesmanId;
    }

    /**
     * Returns the date stamped by the most recent setSalesmanId, or empty if the id was never set
     * through this class.
     */
    public String getLastLoggedInDate(){
        return sp.getString(PREF_KEY_CURRENT_DATE,"");
    }

    public String getSalesmanName() {
        salesmanName = sp.getString(PREF_KEY_SALESMAN_NAME, "");
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_SALESMAN_NAME, salesmanName);
        spe.commit();
        this.salesmanName = salesmanName;
    }

    public String getSalesmanPhoneNumber() {
        salesmanPhoneNumber = sp.getString(PREF_KEY_SALESMAN_PHONE_NUMBER, "");
        return salesmanPhoneNumber;
    }

    public void setSalesmanPhoneNumber(String salesmanPhoneNumber) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_SALESMAN_PHONE_NUMBER, salesmanPhoneNumber);
        spe.commit();
        this.salesmanPhoneNumber = salesmanPhoneNumber;

    }

    /**
     * Like every string getter backed by a preference here, returns empty instead of null when
     * nothing is stored.
     */
    public String getSessionId() {
        sessionId = sp.getString(PREF_KEY_SESSION_ID, "");
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_SESSION_ID, sessionId);
        spe.commit();
        this.sessionId = sessionId;
    }


    public String getCityId() {
        cityId = sp.getString(PREF_KEY_CITY_ID, "");
        return cityId;
    }

    public void setCityId(String cityId) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_CITY_ID, cityId);
        spe.commit();
        this.cityId = cityId;
    }


    public MyLocation getTakeOrderLocation() {
        return takeOrderLocation;
    }

    public void setTakeOrderLocation(MyLocation takeOrderLocation) {
        this.takeOrderLocation = takeOrderLocation;
    }

    public MyLocation getNoOrderLocation() {
        return noOrderLocation;
    }

    public void setNoOrderLocation(MyLocation noOrderLocation) {
        this.noOrderLocation = noOrderLocation;
    }

    public MyLocation getSurveyLocation() {
        return surveyLocation;
    }

    public void setSurveyLocation(MyLocation surveyLocation) {
        this.surveyLocation = surveyLocation;
    }

    /**
     * Kept only in memory and separate from the persisted selected retailer id below; this class
     * does not keep the two in step.
     */
    public String getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public MyLocation getNewRetailerLocation() {
        return newRetailerLocation;
    }

    public void setNewRetailerLocation(MyLocation newRetailerLocation) {
        this.newRetailerLocation = newRetailerLocation;
    }

    public long getOrderTimerStartTime() {
        return orderTimerStartTime;
    }

    public void setOrderTimerStartTime(long orderTimerStartTime) {
        this.orderTimerStartTime = orderTimerStartTime;
    }

    public long getNoOrderTimerStartTime() {
        return noOrderTimerStartTime;
    }

    public void setNoOrderTimerStartTime(long noOrderTimerStartTime) {
        this.noOrderTimerStartTime = noOrderTimerStartTime;
    }

    public long getAttendanceTimerStartTime() {
        return attendanceTimerStartTime;
    }

    public void setAttendanceTimerStartTime(long attendanceTimerStartTime) {
        this.attendanceTimerStartTime = attendanceTimerStartTime;
    }

    /**
     * The route id and route name are separate keys, so setting one leaves the other unchanged
     * until its own setter runs.
     */
    public String getRouteId() {
        routeId = sp.getString(PREF_KEY_ROUTE_ID, "");
        return routeId;
    }

    public void setRouteId(String routeId) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_ROUTE_ID, routeId);
        spe.commit();
        this.routeId = routeId;
    }

    public String getRouteName() {
        routeName = sp.getString(PREF_KEY_ROUTE_NAME, "");
        return routeName;
    }

    public void setRouteName(String routeName) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_ROUTE_NAME, routeName);
        spe.commit();
        this.routeName = routeName;
    }

    private RetailerLocationBean retailerlocationdata;

    public RetailerLocationBean getRetailerlocationdata() {
        return retailerlocationdata;
    }

    public void setRetailerlocationdata(RetailerLocationBean retailerlocationdata) {
        this.retailerlocationdata = retailerlocationdata;
    }

    /**
     * Backed by the key retailer_page_type; it returns whatever text the caller last stored, or
     * empty.
     */
    public String getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder() {
        typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder = sp.getString(PREF_KEY_RETAILER_PAGE_TYPE, "");
        return typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder;
    }

    public void setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(String typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_RETAILER_PAGE_TYPE, typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder);
        spe.commit();
        this.typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder = typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public String getRetailerAddress() {
        return retailerAddress;
    }

    public void setRetailerAddress(String retailerAddress) {
        this.retailerAddress = retailerAddress;
    }

    public String getRetailerContactPhone() {
        return retailerContactPhone;
    }

    public void setRetailerContactPhone(String retailerContactPhone) {
        this.retailerContactPhone = retailerContactPhone;
    }

    public String getRetailerMarket() {
        return retailerMarket;
    }

    public void setRetailerMarket(String retailerMarket) {
        this.retailerMarket = retailerMarket;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    /**
     * The position is an int defaulting to 0, which is also a valid list position, so an unset
     * value looks the same as the first entry.
     */
    public int getSelectedRetailerPosition() {
        return selectedRetailerPosition;
    }

    public void setSelectedRetailerPosition(int selectedRetailerPosition) {
        this.selectedRetailerPosition = selectedRetailerPosition;
    }

    public long getTimeInMillisecondsOfTakeOrderStart() {
        return timeInMillisecondsOfTakeOrderStart;
    }

    public void setTimeInMillisecondsOfTakeOrderStart(long timeInMillisecondsOfTakeOrderStart) {
        this.timeInMillisecondsOfTakeOrderStart = timeInMillisecondsOfTakeOrderStart;
    }

    public long getTimeInMillisecondsOfNoOrderStart() {
        return timeInMillisecondsOfNoOrderStart;
    }

    public void setTimeInMillisecondsOfNoOrderStart(long timeInMillisecondsOfNoOrderStart) {
        this.timeInMillisecondsOfNoOrderStart = timeInMillisecondsOfNoOrderStart;
    }

    private int selectedRetailerPosition;


    private long timeInMillisecondsOfTakeOrderStart;
    private long timeInMillisecondsOfNoOrderStart;
    private String timeOfTakeOrderStart;
    private String timeOfNoOrderStart;

    public String getTimeOfTakeOrderStart() {
        return timeOfTakeOrderStart;
    }

    public void setTimeOfTakeOrderStart(String timeOfTakeOrderStart) {
        this.timeOfTakeOrderStart = timeOfTakeOrderStart;
    }

    public String getTimeOfNoOrderStart() {
        return timeOfNoOrderStart;
    }

    public void setTimeOfNoOrderStart(String timeOfNoOrderStart) {
        this.timeOfNoOrderStart = timeOfNoOrderStart;
    }

    public String getRetailerSearchText() {
        return retailerSearchText;
    }

    public void setRetailerSearchText(String retailerSearchText) {
        this.retailerSearchText = retailerSearchText;
    }

    private String retailerSearchText;

    private MyLocationAppMain appMainLocation;

    public MyLocationAppMain getAppMainLocation() {
        return appMainLocation;
    }

    public void setAppMainLocation(MyLocationAppMain appMainLocation) {
        this.appMainLocation = appMainLocation;
    }

    public MyLocation getDistributorLocation() {
        return distributorLocation;
    }

    public void setDistributorLocation(MyLocation distributorLocation) {
        this.distributorLocation = distributorLocation;
    }

    private MyLocation distributorLocation;

    /**
     * Uses the literal key registration_id rather than a named constant, so a search among the
     * PREF_KEY_ constants will not find where it is stored.
     */
    public String getRegistrationId() {
        registrationId = sp.getString("registration_id", "");
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("registration_id", registrationId);
        spe.commit();
        this.registrationId = registrationId;
    }

    private MyLocation attendanceLocation;

    public MyLocation getAttendanceLocation() {
        return attendanceLocation;
    }

    public void setAttendanceLocation(MyLocation attendanceLocation) {
        this.attendanceLocation = attendanceLocation;
    }

    /**
     * Morning, evening and absent attendance live under three independent keys, and setting one
     * does not clear the others.
     */
    public String getMorningAttendance() {
        morningAttendance = sp.getString(PREF_KEY_MORNING_ATTENDANCE, "");
        return morningAttendance;
    }

    public void setMorningAttendance(String morningAttendance) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_MORNING_ATTENDANCE, morningAttendance);
        spe.commit();
        this.morningAttendance = morningAttendance;
    }


    public String getEveningAttendance() {
        eveningAttendance = sp.getString(PREF_KEY_EVENING_ATTENDANCE, "");
        return eveningAttendance;
    }

    public void setEveningAttendance(String eveningAttendance) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_EVENING_ATTENDANCE, eveningAttendance);
        spe.commit();
        this.eveningAttendance = eveningAttendance;
    }

    public String getAbsentAttendance() {
        absentAttendance = sp.getString(PREF_KEY_ABSENT_ATTENDANCE, "");
        return absentAttendance;
    }

    public void setAbsentAttendance(String absentAttendance) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_ABSENT_ATTENDANCE, absentAttendance);
        spe.commit();
        this.absentAttendance = absentAttendance;
    }

    public String getNewRetailerSurveyStatus() {
        newRetailerSurveyStatus = sp.getString(PREF_KEY_NEW_RETAILER_SURVEY_STATUS, "");
        return newRetailerSurveyStatus;
    }

    public void setNewRetailerSurveyStatus(String newRetailerSurveyStatus) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_NEW_RETAILER_SURVEY_STATUS, newRetailerSurveyStatus);
        spe.commit();
        this.newRetailerSurveyStatus = newRetailerSurveyStatus;
    }

    /**
     * Reads false when the key is missing, for instance on a first run or after the app's data has
     * been cleared.
     */
    public boolean isSalesmanLoggedIn() {
        salesmanLoggedIn = sp.getBoolean(PREF_KEY_SALESMAN_LOGGED_IN, false);
        return salesmanLoggedIn;
    }

    public void setSalesmanLoggedIn(boolean salesmanLoggedIn) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(PREF_KEY_SALESMAN_LOGGED_IN, salesmanLoggedIn);
        spe.commit();
        this.salesmanLoggedIn = salesmanLoggedIn;
    }

    /**
     * Written only through setLocationServiceStart. The tracking service methods below neither
     * read nor write it; they use the separate tracking_start_based_on_attendance key.
     */
    public boolean isLocationServiceStart() {
        isLocationServiceStart = sp.getBoolean(PREF_KEY_LOCATION_SERVICE_START, false);
        return isLocationServiceStart;
    }

    public void setLocationServiceStart(boolean isLocationServiceStart) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(PREF_KEY_LOCATION_SERVICE_START, isLocationServiceStart);
        spe.commit();
        this.isLocationServiceStart = isLocationServiceStart;
    }


    public TimerTask getTimerTask() {
        return timerTask;
    }

    public void setTimerTask(TimerTask timerTask) {
        this.timerTask = timerTask;
    }

    public TimerTask getTimerLocationStatusTask() {
        return timerLocationStatusTask;
    }

    public void setTimerLocationStatusTask(TimerTask timerLocationStatusTask) {
        this.timerLocationStatusTask = timerLocationStatusTask;
    }

    /**
     * Returns an empty string until setLatestApkVersionDetails has stored a link.
     */
    public String getLatestApkVersionDetailsOfDownloadingUrl() {
        return sp.getString(PREF_KEY_NEW_APP_DOWNLOADING_URL, "");
    }

    public String getLatestApkVersionDetailsOfDownloadingVersion() {
        return sp.getString(PREF_KEY_NEW_APP_DOWNLOADING_VERSION, "");
    }


    /**
     * Calls getVersion on the argument before anything is written, so a null argument throws a
     * NullPointerException and stores nothing. Only the version and link reach the preferences;
     * the whole object is held in memory alone.
     */
    public void setLatestApkVersionDetails(LatestApkVersionDetailsDAO latestApkVersionDetails) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_NEW_APP_DOWNLOADING_VERSION, latestApkVersionDetails.getVersion());
        spe.commit();
        spe.putString(PREF_KEY_NEW_APP_DOWNLOADING_URL, latestApkVersionDetails.getLink());
        spe.commit();
        this.latestApkVersionDetails = latestApkVersionDetails;
    }

    /**
     * Independent of the stored download version: setLatestApkVersionDetails does not change this
     * flag, so it must be set on its own.
     */
    public boolean isNewVersionAvailable() {
        newVersionAvailable = sp.getBoolean(PREF_KEY_IS_APP_VERSION_AVAILABLE, false);
        return newVersionAvailable;
    }

    public void setNewVersionAvailable(boolean newVersionAvailable) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(PREF_KEY_IS_APP_VERSION_AVAILABLE, newVersionAvailable);
        spe.commit();
        this.newVersionAvailable = newVersionAvailable;
    }

    /**
     * The last-update dates for stock, master category, retailer margin and due amount are stored
     * as text in whatever form the caller gives. None is parsed here, and empty means nothing was
     * stored.
     */
    public String getStockLastUpdateDate() {
        stockLastUpdateDate = sp.getString(PREF_KEY_STOCK, "");
        return stockLastUpdateDate;
    }

    public void setStockLastUpdateDate(String stockLastUpdateDate) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_STOCK, stockLastUpdateDate);
        spe.commit();
        this.stockLastUpdateDate = stockLastUpdateDate;
    }

    public String getMasterCategoryLastUpdateDate() {
        masterCategoryLastUpdateDate = sp.getString(PREF_KEY_MASTER_CATEGORY, "");
        return masterCategoryLastUpdateDate;
    }

    public void setMasterCategoryLastUpdateDate(String masterCategoryLastUpdateDate) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_MASTER_CATEGORY, masterCategoryLastUpdateDate);
        spe.commit();
        this.masterCategoryLastUpdateDate = masterCategoryLastUpdateDate;
    }

    /**
     * Stored as text like the dates around it; an empty result means no parent category id has
     * been saved.
     */
    public String getParentCategoryId() {
        parentCategoryId = sp.getString(PREF_KEY_PARENT_CATEGORY_ID, "");
        return parentCategoryId;
    }

    public void setParentCategoryId(String parentCategoryId) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_PARENT_CATEGORY_ID, parentCategoryId);
        spe.commit();
        this.parentCategoryId = parentCategoryId;
    }

    public String getCategoryMargin() {
        categoryMargin = sp.getString(PREF_KEY_CATEGORY_MARGIN, "");
        return categoryMargin;
    }

    public void setCategoryMargin(String categoryMargin) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_CATEGORY_MARGIN, categoryMargin);
        spe.commit();
        this.categoryMargin = categoryMargin;
    }

    public String getRetatilerMarginLastUpdateDate() {
        retailerMarginLstDate = sp.getString(PREF_KEY_RET_MARGIN_LST_UPDATE_DATE, "");
        return retailerMarginLstDate;
    }

    public void setRetailerMarginLastUpdateDate(String retailerMarginLstDate) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_RET_MARGIN_LST_UPDATE_DATE, retailerMarginLstDate);
        spe.commit();
        this.retailerMarginLstDate = retailerMarginLstDate;
    }

    /**
     * Persisted, unlike retailerId, so it survives a process restart while the in-memory retailer
     * fields do not.
     */
    public String getSelectedRetailerId() {
        selectedRetailerId = sp.getString(PREF_KEY_SELECTED_RETAILER_ID, "");
        return selectedRetailerId;
    }

    public void setSelectedRetailerId(String selectedRetailerId) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_SELECTED_RETAILER_ID, selectedRetailerId);
        spe.commit();
        this.selectedRetailerId = selectedRetailerId;
    }


    /**
     * Pairs with setFeatureListSynced; the method names differ, but both use
     * PREF_KEY_FEATURE_LIST_SYNC and the value defaults to false.
     */
    public boolean isFeatureAlreadySync() {
        isFeatureListSynced = sp.getBoolean(PREF_KEY_FEATURE_LIST_SYNC, false);
        return isFeatureListSynced;
    }

    public void setFeatureListSynced(boolean isFeatureListSynced) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(PREF_KEY_FEATURE_LIST_SYNC, isFeatureListSynced);
        spe.commit();
        this.isFeatureListSynced = isFeatureListSynced;
    }

    /**
     * Loads a properties file from the packaged assets and copies each key and value into a new
     * map. For example, an asset with the lines a=1 and b=2 yields a two-entry map. A missing file
     * or a read error prints the stack trace and returns an empty map instead of throwing.
     */
    HashMap<String, String> getAppUrlInfo(String propertyFileName) {
        HashMap<String, String> appUrlDetails = new HashMap<>();
        try {
            InputStream stream=getAssets().open(propertyFileName);
            Properties property = new Properties();
            // Properties.load accepts key=value or key:value lines, skips lines starting with # or
            // !, and keeps the last value when a key repeats.
            property.load(stream);
            stream.close();
                Enumeration<Object> enumItems = property.keys();
                while (enumItems.hasMoreElements()) {
                    // The cast holds because Properties.load stores only String keys.
                    String pkey = (String) enumItems.nextElement();
                    String pvalue = property.getProperty(pkey);
                    appUrlDetails
                            .put(pkey, pvalue);
                }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return appUrlDetails;
    }

    /**
     * Asks ActivityManager for every running service and compares the DistanceTrackingService
     * canonical class name with each service's component class name. The loop keeps going after a
     * match, but the result is the same. On Android 8.0 and later this call reports only the
     * caller's own services, which still include this app's.
     */
    public boolean isDistanceTrackingServiceServiceRunning() {
        boolean isServiceRunning = false;
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (DistanceTrackingService.class.getCanonicalName().equals(service.service.getClassName())) {
                isServiceRunning = true;
            }
        }
        return isServiceRunning;
    }

    /**
     * Same scan as the distance check, matched against RealTimeLocationTrackingService instead.
     */
    public boolean isLocationTrackingServiceServiceRunning() {
        boolean isServiceRunning = false;
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (RealTimeLocationTrackingService.class.getCanonicalName().equals(service.service.getClassName())) {
                isServiceRunning = true;
            }
        }
        return isServiceRunning;
    }

    private String newRetailerSurveyStatus;

    public void startDistanceTrackingService() {
        // A trace line goes through WriteToSdCard on every call, before the running check, stamped
        // with the current time and date from Utility.
        WriteToSdCard writeFile = new WriteToSdCard(this);
        writeFile.writeToSdCard("Out side condition startDistanceTrackingService is called  ",
                Utility.getCurrentTime(),
                Utility.getTodayDate());
        // Checking first means a second call while the service runs only logs. Without the check,
        // startService on a running service would deliver another start command to it.
        boolean isServiceRunning = isDistanceTrackingServiceServiceRunning();
        if (!isServiceRunning) {
            writeFile.writeToSdCard("In side condition startDistanceTrackingService is called  ",
                    Utility.getCurrentTime(),
                    Utility.getTodayDate());

            // start tracking
            Intent svc = new Intent(this, DistanceTrackingService.class);
            // The interval is read from preferences as text and passed on unchanged; when it was
            // never stored, the service receives an empty string.
            svc.putExtra("distance_submittimg_interval_time", sp.getString("distance_submittimg_interval_time", ""));
            this.startService(svc);
            // This flag is shared: both start methods set tracking_start_based_on_attendance to
            // true and both stop methods set it to false. Stopping either service therefore clears
            // it even while the other keeps running.
            sp.edit().putBoolean("tracking_start_based_on_attendance", true).commit();
        } else {
            Log.i("SoloApplication:", "Disatnce Tracking is already activited");
        }
    }

    /**
     * Follows the distance variant without the trace file writes, passing its own interval under
     * location_submittimg_interval_time.
     */
    public void startLocationTrackingService() {
        boolean isServiceRunning = isLocationTrackingServiceServiceRunning();
        if (!isServiceRunning) {
            Intent svc = new Intent(this, RealTimeLocationTrackingService.class);
            svc.putExtra("location_submittimg_interval_time", sp.getString("location_submittimg_interval_time", ""));
            this.startService(svc);
            sp.edit().putBoolean("tracking_start_based_on_attendance", true).commit();
        } else {
            Log.i("SoloApplication:", "Location Tracking is already activited");
        }
    }

    public void stopDistanceTrackingService() {

        // Writes the same two-stage trace as the start method: one line on every call, then a
        // second only when the service is found running.
        WriteToSdCard writeFile = new WriteToSdCard(this);
        writeFile.writeToSdCard("Out side condition stopDistanceTrackingService is called  ",
                Utility.getCurrentTime(),
                Utility.getTodayDate());
        boolean isServiceRunning = isDistanceTrackingServiceServiceRunning();
        // stopService is sent only when the scan finds the service, so calling this while it is
        // stopped just logs and leaves the shared flag unchanged.
        if (isServiceRunning) {
            writeFile.writeToSdCard("In side condition stopDistanceTrackingService is called  ",
                    Utility.getCurrentTime(),
                    Utility.getTodayDate());

            Intent svc = new Intent(this, DistanceTrackingService.class);
            this.stopService(svc);
            sp.edit().putBoolean("tracking_start_based_on_attendance", false).commit();
            Log.i("SoloApplication:", "Disatnce Tracking has been stopped");
        } else {
            Log.i("SoloApplication:", "Disatnce Tracking is not activited");
        }
    }

    public void stopLocationTrackingService() {
        boolean isServiceRunning = isLocationTrackingServiceServiceRunning();
        // Like the distance stop, it skips stopService and the flag write when the scan does not
        // find the service.
        if (isServiceRunning) {
            Intent svc = new Intent(this, RealTimeLocationTrackingService.class);
            this.stopService(svc);
            sp.edit().putBoolean("tracking_start_based_on_attendance", false).commit();
            Log.i("SoloApplication:", "Location Tracking has been stopped");
        } else {
            Log.i("SoloApplication:", "Location Tracking is not activited");
        }
    }

    public String getRetailerDueAmountLastUpdateDate() {
        retailerDueAmountLastUpdateDate = sp.getString(PREF_KEY_RETAILER_DUE_AMOUNT, "");
        return retailerDueAmountLastUpdateDate;
    }

    public void setRetailerDueAmountLastUpdateDate(String retailerDueAmountLastUpdateDate) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_RETAILER_DUE_AMOUNT, retailerDueAmountLastUpdateDate);
        spe.commit();
        this.retailerDueAmountLastUpdateDate = retailerDueAmountLastUpdateDate;
    }

    /**
     * Returns the stored server id, or empty both when it was cleared and when it was never set.
     */
    public String getServerID() {
        _serverID = sp.getString(PREF_KEY_APPLY_SERVERID, "");
        return _serverID;
    }

    public void setServerID(String serverID) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_APPLY_SERVERID, serverID);
        spe.commit();
        _serverID = serverID;
    }

    /**
     * Removes the key rather than storing an empty value, though getServerID reads both cases as
     * empty. The cached _serverID field keeps its old value until getServerID next runs.
     */
    public void clearServerID() {
        sp.edit().remove(PREF_KEY_APPLY_SERVERID).commit();
    }

    /**
     * Reads the outside key twice: once for the error-level log line and once for the public
     * outside field, which it then returns. Empty when nothing is stored.
     */
    public String getDistributorApproved() {
        Log.e(TAG, "Value  :: " + sp.getString(PREF_KEY_OUTSIDE_DIS, ""));

        outside = sp.getString(PREF_KEY_OUTSIDE_DIS, "");
        return outside;

    }

    /**
     * Writes only the preference; the public outside field picks up the new value the next time
     * getDistributorApproved runs.
     */
    public void setDistributorApproved(String d) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_OUTSIDE_DIS, d);
        spe.commit();
    }

    public MyLocation getCheckLocation() {
        return checkLocation;
    }

    public void setCheckLocation(MyLocation checkLocation) {
        this.checkLocation = checkLocation;
    }

    /**
     * Reads checkInTimerStartTime, the same field setCheckTimerStartTime writes, despite the
     * different spelling of the two names.
     */
    public long getcheckTimerStartTime() {
        return checkInTimerStartTime;
    }

    public void setCheckTimerStartTime(long checkTimerStartTime) {
        this.checkInTimerStartTime = checkTimerStartTime;
    }

    /**
     * Returns the last level stored through setBatteryLevel, or 0 if none was stored, so an unset
     * level looks the same as a stored 0.
     */
    public int getBatteryLevel() {
        return sp.getInt(PREF_KEY_BATTERY_LEVEL, 0);
    }

    public void setBatteryLevel(int batteryLevel) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putInt(PREF_KEY_BATTERY_LEVEL, batteryLevel);
        spe.commit();
    }

    /**
     * Defaults to false when the key is missing, the same as the separate location service start
     * flag.
     */
    public boolean isLocationServiceStatusStart() {
        isLocationServiceStatusStart = sp.getBoolean(PREF_KEY_LOCATION_SERVICE_STATUS_START, false);
        return isLocationServiceStatusStart;
    }

    public void setLocationServiceStatusStart(boolean isLocationServiceStatusStart) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(PREF_KEY_LOCATION_SERVICE_STATUS_START, isLocationServiceStatusStart);
        spe.commit();
        this.isLocationServiceStatusStart = isLocationServiceStatusStart;
    }

    public String getEveningAttendanceNotification() {
        eveningAttendanceNotification = sp.getString(PREF_KEY_EVENING_ATTENDANCE_NOTIFICATION, "");
        return eveningAttendanceNotification;
    }

    /**
     * Stores under the notification key, not under PREF_KEY_EVENING_ATTENDANCE, despite the
     * parameter name, so it does not change the evening attendance value.
     */
    public void setEveningAttendanceNotification(String eveningAttendance) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_EVENING_ATTENDANCE_NOTIFICATION, eveningAttendance);
        spe.commit();
        this.eveningAttendanceNotification = eveningAttendance;
    }

    public String getLastCompleteSyncingDate() {
        lastSyncDate = sp.getString(PREF_LAST_COMPLETE_SYNCING_DATE, "");
        return lastSyncDate;
    }

    /**
     * Writes only the preference; the lastSyncDate field is refreshed the next time
     * getLastCompleteSyncingDate runs.
     */
    public void setLastCompleteSyncingDate(String lastSyncDate) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_LAST_COMPLETE_SYNCING_DATE, lastSyncDate);
        spe.commit();
    }

    /**
     * The login id, PIN and profile picture each sit under their own key and return empty until
     * stored.
     */
    public String getSalesmanLoginId() {
        salesmanLoginId = sp.getString(PREF_KEY_SALESMAN_LOGIN_ID, "");
        return salesmanLoginId;
    }

    public void setSalesmanLoginId(String salesmanLoginId) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_SALESMAN_LOGIN_ID, salesmanLoginId);
        spe.commit();
        this.salesmanLoginId = salesmanLoginId;
    }

    public String getSalesmanLoginPin() {
        salesmanLoginPin = sp.getString(PREF_KEY_SALESMAN_LOGIN_PIN, "");
        return salesmanLoginPin;
    }

    public void setSalesmanLoginPin(String salesmanLoginPin) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_SALESMAN_LOGIN_PIN, salesmanLoginPin);
        spe.commit();
        this.salesmanLoginPin = salesmanLoginPin;
    }

    public String getSalesmanProfilePicture() {
        salesmanProfilePic = sp.getString(PREF_KEY_SALESMAN_PROFILE_PIC, "");
        return salesmanProfilePic;
    }

    public void setSalesmanProfilePicture(String salesmanProfilePic) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_SALESMAN_PROFILE_PIC, salesmanProfilePic);
        spe.commit();
        this.salesmanProfilePic = salesmanProfilePic;
    }

    /**
     * These timer values and the locations below are in memory only and read 0 or null after a
     * process restart, unlike the persisted keys.
     */
    public long getJointWorkingTimerStartTime() {
        return jointWorkingTimerStartTime;
    }

    public void setJointWorkingTimerStartTime(long jointWorkingTimerStartTime) {
        this.jointWorkingTimerStartTime = jointWorkingTimerStartTime;
    }

    public long getSuggestionTimerStartTime() {
        return suggestionTimerStartTime;
    }

    public void setSuggestionTimerStartTime(long suggestionTimerStartTime) {
        this.suggestionTimerStartTime = suggestionTimerStartTime;
    }

    public long getComplaintTimerStartTime() {
        return complaintTimerStartTime;
    }

    public void setComplaintTimerStartTime(long complaintTimerStartTime) {
        this.complaintTimerStartTime = complaintTimerStartTime;
    }

    public long getGiftDeliveryTimerStartTime() {
        return giftDeliveryTimerStartTime;
    }

    public void setGiftDeliveryTimerStartTime(long giftDeliveryTimerStartTime) {
        this.giftDeliveryTimerStartTime = giftDeliveryTimerStartTime;
    }


    public long getNoActivityTimerStartTime() {
        return noActivityTimerStartTime;
    }

    public void setNoActivityTimerStartTime(long noActivityTimerStartTime) {
        this.noActivityTimerStartTime = noActivityTimerStartTime;
    }

    public MyLocation getJointWorkingLocation() {
        return jointWorkingLocation;
    }

    public void setJointWorkingLocation(MyLocation jointWorkingLocation) {
        this.jointWorkingLocation = jointWorkingLocation;
    }

    public MyLocation getSuggestionLocation() {
        return suggestionLocation;
    }

    public void setSuggestionLocation(MyLocation suggestionLocation) {
        this.suggestionLocation = suggestionLocation;
    }

    public MyLocation getComplaintLocation() {
        return complaintLocation;
    }

    public void setComplaintLocation(MyLocation complaintLocation) {
        this.complaintLocation = complaintLocation;
    }

    /**
     * Persisted under the key visitType, so the visit type survives a restart while the retailer
     * details held in memory do not.
     */
    public String getCustomerVisitType() {
        visitType = sp.getString(PREF_KEY_CUSTOMER_VISIT_TYPE, "");
        return visitType;
    }

    public void setCustomerVisitType(String visitType) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_CUSTOMER_VISIT_TYPE, visitType);
        spe.commit();
        this.visitType = visitType;
    }

    private String visitType;


    /**
     * The retailer class, channel, region, zone and visibility fields from here on are in memory
     * only and start as null.
     */
    public String getRetailerClassId() {
        return retailerClassId;
    }

    public void setRetailerClassId(String retailerClassId) {
        this.retailerClassId = retailerClassId;
    }

    public String getRetailerVisibilityDetails() {
        return retailerVisibilityDetails;
    }

    public void setRetailerVisibilityDetails(String retailerVisibilityDetails) {
        this.retailerVisibilityDetails = retailerVisibilityDetails;
    }

    public String getRetailerShelvesVisible() {
        return retailerShelvesVisible;
    }

    public void setRetailerShelvesVisible(String retailerShelvesVisible) {
        this.retailerShelvesVisible = retailerShelvesVisible;
    }

    public String getRetailerChannelId() {
        return retailerChannelId;
    }

    public void setRetailerChannelId(String retailerChannelId) {
        this.retailerChannelId = retailerChannelId;
    }

    public String getRetailerMGBType() {
        return retailerMGBType;
    }

    public void setRetailerMGBType(String retailerMGBType) {
        this.retailerMGBType = retailerMGBType;
    }

    public String getRetailerChannelName() {
        return retailerChannelName;
    }

    public void setRetailerChannelName(String retailerChannelName) {
        this.retailerChannelName = retailerChannelName;
    }

    public String getRetailerInformation() {
        return retailerInformation;
    }

    public void setRetailerInformation(String retailerInformation) {
        this.retailerInformation = retailerInformation;
    }

    public String getRetailerRegionId() {
        return retailerRegionId;
    }

    public void setRetailerRegionId(String retailerRegionId) {
        this.retailerRegionId = retailerRegionId;
    }

    public String getRetailerZoneId() {
        return retailerZoneId;
    }

    public void setRetailerZoneId(String retailerZoneId) {
        this.retailerZoneId = retailerZoneId;
    }

    /**
     * Reads and writes speedRailTimerStartTime; the accessor names leave out the word Timer used
     * in the field name.
     */
    public long getSpeedRailStartTime() {
        return speedRailTimerStartTime;
    }

    public void setSpeedRailStartTime(long speedRailTimerStartTime) {
        this.speedRailTimerStartTime = speedRailTimerStartTime;
    }

    public MyLocation getSpeedRailLocation() {
        return speedRailLocation;
    }

    public void setSpeedRailLocation(MyLocation speedRailsLocation) {
        this.speedRailLocation = speedRailsLocation;
    }

    public String getCampaignTime() {
        return campaignTime;
    }

    public void setCampaignTime(String campaignTime) {
        this.campaignTime = campaignTime;
    }

    public String getCampaignType() {
        return campaignType;
    }

    public void setCampaignType(String campaignType) {
        this.campaignType = campaignType;
    }

    public String getElementText() {
        return elementText;
    }

    public void setElementText(String elementText) {
        this.elementText = elementText;
    }

    public String getCampaignGroupId() {
        return campaignGroupId;
    }

    public void setCampaignGroupId(String campaignGroupId) {
        this.campaignGroupId = campaignGroupId;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    /**
     * Holds the whole encoded image as one string on the application object, so it stays in memory
     * until replaced or the process ends.
     */
    public String getElementImageBase64() {
        return elementImageBase64;
    }

    public void setElementImageBase64(String elementImageBase64) {
        this.elementImageBase64 = elementImageBase64;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    /**
     * Both question answer ids are in memory only and null until set.
     */
    public String getParentQuestionAnswerId() {
        return parentQuestionAnswerId;
    }

    public void setParentQuestionAnswerId(String parentQuestionAnswerId) {
        this.parentQuestionAnswerId = parentQuestionAnswerId;
    }

    public String getParentSubQuestionAnswerId() {
        return parentSubQuestionAnswerId;
    }

    public void setParentSubQuestionAnswerId(String parentSubQuestionAnswerId) {
        this.parentSubQuestionAnswerId = parentSubQuestionAnswerId;
    }

    private String parentQuestionAnswerId;
    private String parentSubQuestionAnswerId;

    public String getMainOrderId() {
        return mainOrderId;
    }

    public void setMainOrderId(String mainOrderId) {
        this.mainOrderId = mainOrderId;
    }

    /**
     * The three check-out setters write only the preference; their fields are filled in when the
     * matching getter runs.
     */
    public String getRetailerCheckOutDate() {
        retailerCheckOutDate = sp.getString(PREF_KEY_RETAILER_CHECK_OUT_DATE, "");
        return retailerCheckOutDate;

    }

    public void setRetailerCheckOutDate(String retailerCheckOutDate) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_RETAILER_CHECK_OUT_DATE, retailerCheckOutDate);
        spe.commit();
    }

    public String getRetailerCheckOutId() {
        retailerCheckOutId = sp.getString(PREF_KEY_RETAILER_CHECK_OUT_ID, "");
        return retailerCheckOutId;
    }

    public void setRetailerCheckOutId(String retailerCheckOutId) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_RETAILER_CHECK_OUT_ID, retailerCheckOutId);
        spe.commit();
    }

    public String getRetailerCheckOutName() {
        retailerCheckOutName = sp.getString(PREF_KEY_RETAILER_CHECK_OUT_NAME, "");
        return retailerCheckOutName;
    }

    public void setRetailerCheckOutName(String retailerCheckOutName) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_RETAILER_CHECK_OUT_NAME, retailerCheckOutName);
        spe.commit();
    }


    /**
     * Defaults to false when nothing is stored; kept apart from the location service flags above.
     */
    public boolean isLocationCheckOutStart() {
        isLocationCheckOutStart = sp.getBoolean(PREF_KEY_CHECK_OUT_START, false);
        return isLocationCheckOutStart;
    }

    public void setLocationCheckOutStart(boolean isLocationCheckOutStart) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(PREF_KEY_CHECK_OUT_START, isLocationCheckOutStart);
        spe.commit();
        this.isLocationCheckOutStart = isLocationCheckOutStart;
    }

    /**
     * Stored as text, so any comparison against a level is up to the caller; empty means never
     * set.
     */
    public String getSalesmanUserLevel() {
        salesmanUserLevel = sp.getString(PREF_KEY_SALESMAN_USER_LEVEL, "");
        return salesmanUserLevel;
    }

    public void setSalesmanUserLevel(String salesmanUserLevel) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_SALESMAN_USER_LEVEL, salesmanUserLevel);
        spe.commit();
        this.salesmanUserLevel = salesmanUserLevel;
    }

    /**
     * Stored as a string rather than a boolean, so callers compare text; an empty result means it
     * was never stored.
     */
    public String getIsAssetMgmt() {
        isAssetMgmt = sp.getString(PREF_KEY_SALESMAN_IS_ASSET_MANAGEMENT, "");
        return isAssetMgmt;
    }

    public void setIsAssetMgmt(String isAssetMgmt) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_SALESMAN_IS_ASSET_MANAGEMENT, isAssetMgmt);
        spe.commit();
        this.isAssetMgmt = isAssetMgmt;
    }
    public String getRetailerText() {
        return retailerText;
    }

    public void setRetailerText(String retailerText) {
        this.retailerText = retailerText;
    }

    /**
     * The report and its count are two separate text values; setting the report does not update
     * the count.
     */
    public String getAttendanceReport() {
        attendanceReport = sp.getString(PREF_KEY_ATTENDANCE_REPORT, "");
        return attendanceReport;
    }

    public void setAttendanceReport(String attendanceReport) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_ATTENDANCE_REPORT, attendanceReport);
        spe.commit();
        this.attendanceReport = attendanceReport;

    }

    public String getAttendanceReportCount() {
        attendanceReportCount = sp.getString(PREF_KEY_ATTENDANCE_REPORT_COUNT, "");
        return attendanceReportCount;
    }

    public void setAttendanceReportCount(String attendanceReportCount) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_ATTENDANCE_REPORT_COUNT, attendanceReportCount);
        spe.commit();
        this.attendanceReportCount = attendanceReportCount;

    }

    public String getPjpReportSelectedDate() {
        return pjpReportSelectedDate;
    }

    public void setPjpReportSelectedDate(String pjpReportSelectedDate) {
        this.pjpReportSelectedDate = pjpReportSelectedDate;
    }

    /**
     * Percentages are stored exactly as given, with no numeric check or range applied here, so
     * 87.5 and 87.50 are kept as different strings.
     */
    public String getMgbPercentage() {
        mgbPercentage = sp.getString(PREF_KEY_MGB_PERCENTAGE, "");
        return mgbPercentage;
    }

    public void setMgbPercentage(String mgbPercentage) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_MGB_PERCENTAGE, mgbPercentage);
        spe.commit();
        this.mgbPercentage = mgbPercentage;

    }

    public String getCoveragePercentage() {
        coveragePercentage = sp.getString(PREF_KEY_COVERAGE_PERCENTAGE, "");
        return coveragePercentage;
    }

    public void setCoveragePercentage(String coveragePercentage) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_COVERAGE_PERCENTAGE, coveragePercentage);
        spe.commit();
        this.coveragePercentage = coveragePercentage;

    }

    public String getPjpPercentage() {
        pjpPercentage = sp.getString(PREF_KEY_PJP_PERCENTAGE, "");
        return pjpPercentage;
    }

    public void setPjpPercentage(String pjpPercentage) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_PJP_PERCENTAGE, pjpPercentage);
        spe.commit();
        this.pjpPercentage = pjpPercentage;

    }

    /**
     * Like the asset management flag, this is a string rather than a boolean; empty means never
     * stored.
     */
    public String getIsDynamicMGB() {
        isDynamicMGB = sp.getString(PREF_KEY_SALESMAN_IS_DYNAMIC_MGB, "");
        return isDynamicMGB;
    }

    public void setIsDynamicMGB(String isDynamicMGB) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_SALESMAN_IS_DYNAMIC_MGB, isDynamicMGB);
        spe.commit();
        this.isDynamicMGB = isDynamicMGB;
    }
    private String retailerMGBType;

    /**
     * The voting values and the general status below start as empty strings and have no preference
     * backing, so they reset when the process restarts.
     */
    String votingMessage = "";

    public String getVotingMessage() {
        return votingMessage;
    }

    public void setVotingMessage(String votingMessage) {
        this.votingMessage = votingMessage;
    }

    String votingVisibleStatus = "";

    public String getVotingVisibleStatus() {
        return votingVisibleStatus;
    }

    public void setVotingVisibleStatus(String votingVisibleStatus) {
        this.votingVisibleStatus = votingVisibleStatus;
    }

    String status = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    String votingPostId = "";

    public String getVotingPostId() {
        return votingPostId;
    }

    public void setVotingPostId(String votingPostId) {
        this.votingPostId = votingPostId;
    }

    private String deviceBrandModelName;


    /**
     * Returns the stored brand and model text, or empty until setDeviceBrandModelName has run.
     */
    public String getDeviceBrandModelName() {
        deviceBrandModelName = sp.getString(PREF_KEY_DEVICE_BRAND_MODEL_NAME, "");
        return deviceBrandModelName;
    }

    public void setDeviceBrandModelName(String deviceBrandModelName) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PREF_KEY_DEVICE_BRAND_MODEL_NAME, deviceBrandModelName);
        spe.commit();
        this.deviceBrandModelName = deviceBrandModelName;
    }

    public String getBrandText() {
        return brandText;
    }

    public void setBrandText(String brandText) {
        this.brandText = brandText;
    }

    private String brandText;

    /**
     * These fields back accessors declared above; those tied to a preference are only copies
     * refreshed by their getters.
     */
    private String isAssetMgmt;
    private String retailerCheckOutId;
    private String retailerCheckOutName;
    private String retailerCheckOutDate;
    private String salesmanUserLevel;

    private String attendanceReport;
    private String attendanceReportCount;
    private String retailerVisibilityDetails;
    private String retailerChannelId;
    private String retailerChannelName;
    private String retailerRegionId;
    private String retailerZoneId;
    private String retailerInformation;
    private String retailerShelvesVisible;
    private String retailerText;
    private String mgbPercentage;
    private String coveragePercentage;
    private String pjpPercentage;
    private String isDynamicMGB;


    private String retailerClassId;

}
