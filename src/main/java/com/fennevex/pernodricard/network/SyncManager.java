package com.fennevex.pernodricard.network;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.preference.PreferenceManager;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.location_tracking_supported_class.IGetDistanceAndLocationData;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import com.fennevex.pernodricard.xmlserializer.CategoryRequestXMLSerializer;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that runs staged sync steps. Each step returns an int: 0 and 1005 let the sequence go
 * on, and any other value stops it and is passed up.
 */
public class SyncManager {

    public static final String TASK_MANUAL_SYNC = "manual_sync";
    public static final String TASK_DAILY_SYNC = "dailysync";
    public static final String TASK_Tag = "Tag";
    public static final String TASK_Scheme = "Scheme";
    public static final String TASK_Category = "Category";
    public static final String TASK_Retailer = "Retailer";
    public static final String TASK_Route = "Route";
    public static final String TASK_Item = "Item";
    public static final String TASK_Price = "Price";
    public static final String TASK_DataFororderHistoryNew = "DataFororderHistoryNew";
    public static final String TASK_DataFororderHistoryUpdation = "DataFororderHistoryUpdation";
    public static final String TASK_OrderHistoryForNew = "OrderHistoryForNew";
    public static final String TASK_OrderHistoryForUpdation = "OrderHistoryForUpdation";

    public static final String TASK_ROUTE_ = "0";
    public static final String TASK_ROUTE_RETAILER = "1";
    public static final String TASK_DISTRIBUTOR_RETAILER_CATEGORY = "2";
    public static final String TASK_RETAILER = "3";
    public static final String TASK_PRICE_CITY_APPLICABLE = "4";
    public static final String TASK_PTR_DETAILS = "5";
    public static final String TASK_SALESMAN_CATEGORY = "6";
    public static final String TASK_CATEGORY = "7";
    public static final String TASK_ITEM_MASTER = "8";
    public static final String TASK_ITEM_COLOR = "9";
    public static final String TASK_COLOR_MASTER = "10";
    public static final String TASK_DISTRIBUTOR_CATEGORY = "11";
    public static final String TASK_DISTRIBUTOR_MASTER = "12";
    public static final String TASK_DISCOUNT_MASTER = "13";
    public static final String TASK_DISCOUNT_DETAIL = "14";
    public static final String TASK_FOC_DETAIL = "15";
    public static final String TASK_DICOUNT_ITEM = "16";
    public static final String TASK_DISCOUNT_PARTY = "17";

    private static final int DUPLICATE_ENTRY = 1012;
    private static final String TAG = "SyncManager";
    private static final String TYPE_ORDER = "Yes";
    private static final String TYPE_NO_ORDER = "No";

    private String salesmanId;
    static SyncManager sSyncManager;
    private int SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS = 2;


    SharedPreferences sharedpref;
    SoloApplication app;
    Connection con;
    Utility utility;
    DBManager dbMgr;
    List[] disIdresult;
    Geocoder geocoder;
    Object uploadLock = new Object();

    public void setOnGetDistanceAndLocationDataRegister(IGetDistanceAndLocationData iGetDistanceAndLocationData) {
        this.iGetDistanceAndLocationData = iGetDistanceAndLocationData;
    }

    IGetDistanceAndLocationData iGetDistanceAndLocationData;


    /**
     * Created on the first call. initialize must run before any sync method, because app, utility
     * and the DB manager are null until then.
     */
    public static SyncManager getInstance() {
        if (sSyncManager == null) {
            sSyncManager = new SyncManager();
        }
        return sSyncManager;

    }

    public void initialize(SoloApplication app) {
        Log.i(TAG, "::start");


        this.app = app;
        dbMgr = app.getDbManager();
        con = new Connection(app);
        sharedpref = PreferenceManager.getDefaultSharedPreferences(app);
        utility = new Utility(app);
        // The salesman id is read once. A later change in the application is seen only after
        // initialize runs again.
        salesmanId = app.getSalesmanId();

    }

    // Each checkpoint falls through to the later ones; 0 and 1005 let the sync go on
    public int mannualSync(int mannualSyncCheckPoint, ProgressDialog progressDialog) throws Exception {

        Log.i(TAG, "mannualSync::start");
        DBManager mDbManager = app.getDbManager();
        int result;

        switch (mannualSyncCheckPoint) {
            case 1: {
                // The survey result is not checked here. Case 4, reached by fall-through, runs the
                // survey again and checks it.
                autoSyncSurvey();
                int vendorResult = syncPOVendorDetails();
                // Any other code returns before this checkpoint is marked completed, so the
                // checkpoint stays unmarked.
                if (vendorResult != 0 && vendorResult != 1005) {
                    return vendorResult;
                }
                if (null != progressDialog) {
                    progressDialog.setProgress(1);
                }
                // The manual sync marks both the manual and the daily checkpoint; dailySync marks
                // only the daily one.
                mDbManager.updateCheckPointofManualSync(TASK_Retailer, "completed", utility.getCurrentDate());
                mDbManager.updateCheckPointofDailySync(TASK_Retailer, "completed", utility.getCurrentDate());
            }
            case 2: {
                if (null != progressDialog) {
                    progressDialog.setProgress(2);
                }
                mDbManager.updateCheckPointofManualSync(TASK_Category, "completed", utility.getCurrentDate());
                mDbManager.updateCheckPointofDailySync(TASK_Category, "completed", utility.getCurrentDate());
            }
            case 3: {
                if (null != progressDialog) {
                    progressDialog.setProgress(3);
                }
                mDbManager.updateCheckPointofManualSync(TASK_Scheme, "completed", utility.getCurrentDate());
                mDbManager.updateCheckPointofDailySync(TASK_Scheme, "completed", utility.getCurrentDate());
            }
            case 4: {
                result = autoSyncSurvey();
                if (result != 0 && result != 1005) {
                    return result;
                }
                mDbManager.updateCheckPointofManualSync(TASK_Tag, "completed", utility.getCurrentDate());
                mDbManager.updateCheckPointofDailySync(TASK_Tag, "completed", utility.getCurrentDate());
                break;
            }
            default:
                // An unknown checkpoint runs nothing and returns 0, yet the dialog still moves to
                // 4 below.
                result = 0;
                break;
        }
        // Reached only after case 4 passes or through the default branch.
        if (null != progressDialog) {
            progressDialog.setProgress(4);
        }
        Log.i(TAG, "mannualSync::stop");
        return result;
    }

    // Each checkpoint falls through to the later ones; 0 and 1005 let the sync go on
    public int dailySync(int mannualSyncCheckPoint, ProgressDialog progressDialog) throws Exception {
        Log.i(TAG, "dailySync::start");

        DBManager mDbManager = app.getDbManager();
        int result;
        switch (mannualSyncCheckPoint) {
            case 1: {
                int vendorResult = syncPOVendorDetails();
                if (vendorResult != 0 && vendorResult != 1005) {
                    return vendorResult;
                }
                if (null != progressDialog) {
                    progressDialog.setProgress(1);
                }
                mDbManager.updateCheckPointofDailySync(TASK_Retailer, "completed", utility.getCurrentDate());
            }
            case 2: {
                if (null != progressDialog) {
                    progressDialog.setProgress(2);
                }
                mDbManager.updateCheckPointofDailySync(TASK_Category, "completed", utility.getCurrentDate());
            }
            case 3: {
                if (null != progressDialog) {
                    progressDialog.setProgress(3);
                }
                mDbManager.updateCheckPointofDailySync(TASK_Scheme, "completed", utility.getCurrentDate());
            }
            case 4: {
                result = autoSyncSurvey();
                if (result != 0 && result != 1005) {
                    return result;
                }
                mDbManager.updateCheckPointofDailySync(TASK_Tag, "completed", utility.getCurrentDate());
                // Unlike mannualSync, the default branch leaves the dialog progress unchanged
                // here.
                if (null != progressDialog) {
                    progressDialog.setProgress(4);
                }
                break;
            }
            default:
                result = 0;
                break;
        }

        Log.i(TAG, "dailySync::stop");
        return result;
    }


    private void setComboTypeScheme() {
        try {

            app.getDbManager().setItemTypeCombo();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private int syncNewItem() throws Exception {
        Log.i(TAG, "syncNewItem::start");

        int result;
        DBManager mDbManager = app.getDbManager();
        try {
            List<String> categoryList = mDbManager
                    .getSalesmanAllCategoryId(salesmanId);
            String xml = new CategoryRequestXMLSerializer()
                    .buildCategoryRequestXml(categoryList);


            result = syncNewItem(xml);
            if (result != 0 && result != 1005) {
                return result;
            }

            List<String> categoryId = mDbManager.getTransactionTempId("5");
            if (null != categoryId && categoryId.size() > 0) {
                int colorResult = syncNewItemColor(categoryId);
                if (colorResult != 0 && colorResult != 1005) {
                    return colorResult;
                }
                // Prices are requested only after the color sync succeeds, and both run only when
                // ids are stored under "5".
                result = syncPriceOfNewItems(categoryId);
                if (result != 0 && result != 1005) {
                    return result;
                }
            }
            // "5" is cleared only when the item, color and price syncs all pass; an early return
            // keeps those ids for the next run.
            mDbManager.clearTransactionTempId("5");
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            throw e;
        }
        Log.i(TAG, "syncNewItem::stop");
        return result;
    }

    private int synManualRouteTransactionalUpdate() throws Exception {
        Log.i(TAG, "synManualRouteTransactionalUpdate::start");
        int result;
        DBManager mDbManager = app.getDbManager();
        try {
            List<String> distributorIdlist = mDbManager.getTransactionTempId("1");

            // Only an empty list triggers the retailer sync and a reread. A null list skips this
            // branch, and null is then passed on to the category sync.
            if (null != distributorIdlist && distributorIdlist.size() == 0) {
                List<String[]> list_now = mDbManager.getRetailerIdandDate();

                int retailerResult = syncRetailerDetailsManual(list_now);
                if (retailerResult != 0 && retailerResult != 1005) {
                    return retailerResult;
                }
                distributorIdlist = mDbManager.getTransactionTempId("1");
            }

            // The ids under "1" are cleared before the category sync that uses them, so the
            // in-memory list is the only copy. If that sync fails, the ids are already gone.
            mDbManager.clearTransactionTempId("1");

            int categoryResult = syncDistributorRetailerCategory(distributorIdlist, "2");
            if (categoryResult != 0 && categoryResult != 1005) {
                return categoryResult;
            }

            List<String> cityTempIdlist = mDbManager.getTransactionTempId("2");
            // The price-city sync runs only when nothing is stored under "2". Those ids are
            // cleared only after the PTR sync passes.
            if (null != cityTempIdlist && cityTempIdlist.size() == 0) {
                List<String[]> cityIdandLastModifiedDate = mDbManager.getCityListFromPriceCityApplicable();
                int priceCityResult = syncPriceCityApplicableManual(cityIdandLastModifiedDate);
                if (priceCityResult != 0 && priceCityResult != 1005) {
                    return priceCityResult;
                }
            }

            //PTR
            List<String> cityIdforPtr = mDbManager.getCityIdForPtr();

            int ptrResult = syncPTRDetails(cityIdforPtr);
            if (ptrResult != 0 && ptrResult != 1005) {
                return ptrResult;
            }

            mDbManager.clearTransactionTempId("2");


            List<String[]> cityIdAndDateFromPtr = mDbManager.getCityIdAndDateFromPtr();


            // The result of this last step, including 1005, is what the method returns.
            result = synPTRDetailsManual(cityIdAndDateFromPtr);

        } catch (Exception e) {
            Log.e(TAG + ".java :: " + "synManualRouteTransactionalUpdate()" + " :: ", e.toString());
            e.printStackTrace();
            Log.printStackTrack(e);

            throw e;

        }

        if (result != 0 && result != 1005) {
            return result;
        }
        Log.i(TAG, "synManualRouteTransactionalUpdate::stop");
        return result;
    }

    private int synManualCategoryTransactionUpdate() throws Exception {
        Log.i(TAG, "synManualCategoryTransactionUpdate::start");
        int result;
        DBManager mDbManager = app.getDbManager();
        try {

            List<String> itemTempIdlist = mDbManager.getTransactionTempId("5");

            if (null != itemTempIdlist && itemTempIdlist.size() == 0) {
                List<String[]> itemList = mDbManager.getItemIdandDate();
                int itemResult = syncItemMasterManual(itemList);
                if (itemResult != 0 && itemResult != 1005) {
                    return itemResult;
                }
                mDbManager.getTransactionTempId("5");
            }
            //clear the transaction id's
            mDbManager.clearTransactionTempId("5");

            //ITEM COLOR
            List<String> itemIdListForItemColor = mDbManager.getItemIdAll();
            // Runs over every stored item id, not just the ones the item master sync just handled.
            int itemColorResult = syncItemColorManual(itemIdListForItemColor);
            if (itemColorResult != 0 && itemColorResult != 1005) {
                return itemColorResult;
            }

            //CATEGORY
            List<String[]> categoryIdAndDateList = mDbManager.getCategoryIdandDate();
            int categoryResult = syncCategoryManual(categoryIdAndDateList);
            if (categoryResult != 0 && categoryResult != 1005) {
                return categoryResult;
            }

            //PRICE MASTER
            List<String[]> priceIdAndDateList = mDbManager.getPriceIdandDate();
            int priceResult = syncPriceMasterManual(priceIdAndDateList);
            if (priceResult != 0 && priceResult != 1005) {
                return priceResult;
            }

            //COLOR MASTER
            int colorResult = syncColorMaster();
            if (colorResult != 0 && colorResult != 1005) {
                return colorResult;
            }

            //DISTRIBUTOR MASTER
            List<String[]> distributorIdandDate = mDbManager.getDistributorIdandDate();
            result = syncDistributorMasterManual(distributorIdandDate);
            if (result != 0 && result != 1005) {
                return result;
            }
            List<String> distributorTempIdlist = mDbManager.getTransactionTempId("3");
            // Distributor categories are synced only when ids are stored under "3". "3" is cleared
            // only after that sync passes.
            if (null != distributorTempIdlist && distributorTempIdlist.size() > 0) {
                result = syncDistributorCategoryManual(distributorTempIdlist);
                if (result != 0 && result != 1005) {
                    return result;
                }
                dbMgr.clearTransactionTempId("3");
            }
            // The state-wise result is ignored, so it never changes the returned value.
            syncDistributorMasterManualStateWise();

        } catch (Exception e) {
            Log.e(TAG + ".java :: " + "synManualCategoryTransactionUpdate()" + " :: ", e.toString());
            e.printStackTrace();
            Log.printStackTrack(e);

            throw e;

        }
        Log.i(TAG, "synManualCategoryTransactionUpdate::stop");
        // Returns the distributor master result, or the distributor category result when that step
        // ran.
        return result;
    }

    // An exception is only logged; the last result reached is returned
    private int synDailySchemeTransactionalUpdate() throws Exception {
        Log.i(TAG, "synDailySchemeTransactionalUpdate::start");
        DBManager mDbManager = app.getDbManager();
        String lastUpdateDate = sharedpref.getString("SchemelastUpdateddate", "");
        // 1007 is returned only when syncDiscountMaster throws before a result is assigned.
        int result = 1007;
        try {
            result = syncDiscountMaster(lastUpdateDate);
            if (result != 0 && result != 1005) {
                return result;
            }

            List<String> schemeIdlistNew = mDbManager.getValueFromTransactionDiscount("New");
            List<String> schemeIdlistUpdate = mDbManager.getValueFromTransactionDiscount("Update");

            if (null != schemeIdlistNew && schemeIdlistNew.size() > 0) {
                result = syncDiscountDetail(schemeIdlistNew, "New");
                if (result != 0 && result != 1005) {
                    return result;
                }
                List<String> focIdForOrderBeanArrayListNew = mDbManager.focIdforOrderBean("New");
                result = syncFocDetail(focIdForOrderBeanArrayListNew);
                if (result != 0 && result != 1005) {
                    return result;
                }

                schemeIdlistNew = mDbManager.fetchDiscountIdforServerRequest("discount_party", "New");

                result = syncDiscountParty(schemeIdlistNew, "New");
                if (result != 0 && result != 1005) {
                    return result;
                }
                List<String> discountItemTid = mDbManager.fetchDiscountIdforServerRequest("discount_item", "New");

                result = syncDiscountItem(discountItemTid);
                if (result != 0 && result != 1005) {
                    return result;
                }

                // The "New" temp discount data is cleared only after the detail, FOC, party and
                // item syncs all pass. A failure keeps it. It is cleared before the "Update" set
                // runs, so a later "Update" failure leaves "New" cleared.
                mDbManager.clearDataFromTempTransactionDiscount("New");

            }
            if (null != schemeIdlistUpdate && schemeIdlistUpdate.size() > 0) {
                // Uses the ids read before the "New" branch ran; the party and item steps below
                // reuse the variable for freshly fetched ids.
                result = syncDiscountDetail(schemeIdlistUpdate, "Update");
                if (result != 0 && result != 1005) {
                    return result;
                }
                List<String> focIdForOrderBeanArrayListNew = mDbManager.focIdforOrderBean("Update");
                result = syncFocDetail(focIdForOrderBeanArrayListNew);
                if (result != 0 && result != 1005) {
                    return result;
                }

                schemeIdlistUpdate = mDbManager.fetchDiscountIdforServerRequest("discount_party", "Update");
                result = syncDiscountParty(schemeIdlistUpdate, "Update");
                if (result != 0 && result != 1005) {
                    return result;
                }

                schemeIdlistUpdate = mDbManager.fetchDiscountIdforServerRequest("discount_item", "Update");
                result = syncDiscountItem(schemeIdlistUpdate);
                if (result != 0 && result != 1005) {
                    return result;
                }
                mDbManager.clearDataFromTempTransactionDiscount("Update");
            }

        } catch (Exception e) {
            Log.e(TAG + ".java :: " + "synDailySchemeTransactionalUpdate()" + " :: ", e.toString());
        }

        Log.i(TAG, "synDailySchemeTransactionalUpdate::stop");
        return result;
    }

    private int synDailyRouteTransactionalUpdate() throws Exception {
        Log.i(TAG, "synDailyRouteTransactionalUpdate::start");
        int result;
        DBManager mDbManager = app.getDbManager();
        try {
            result = syncAttendanceReportList();
            if (result != 0 && result != 1005) {
                return result;
            }
            result = syncAttendnaceTypeMaster();
            if (result != 0 && result != 1005) {
                return result;
            }
            List<String> retailerTempIdlist = new ArrayList<>();
            // The list was just created empty, so this branch always runs: new retailer ids are
            // fetched and stored under "1" on every call.
            if (retailerTempIdlist.size() == 0) {
                retailerTempIdlist = mDbManager.getNewRetailerId();
                mDbManager.insertIntoTransactionTempId(retailerTempIdlist, "1");
            }

            result = syncRetailerDetails(retailerTempIdlist);
            if (result != 0 && result != 1005) {
                return result;
            }
            result = syncMonthlyPJpMaster();
            if (result != 0 && result != 1005) {
                return result;
            }
            result = syncRetailerDueAmount();
            if (result != 0 && result != 1005) {
                return result;
            }
            List<String> totalRetailerList = mDbManager.getAllRetailerId();
            result = syncRetailerMargins(totalRetailerList);
            if (result != 0 && result != 1005) {
                return result;
            }
            List<String[]> list_now = mDbManager.getRetailerIdandDateforSurveyStatus();
            result = syncRetailerDetailsManual(list_now);
            if (result != 0 && result != 1005) {
                return result;
            }

            // Ids already stored under "2" are reused. New city ids are fetched and stored only
            // when none are stored.
            List<String> cityTempIdlist = mDbManager.getTransactionTempId("2");
            if (null != cityTempIdlist && cityTempIdlist.size() == 0) {
                cityTempIdlist = mDbManager.getNewCityid();
                mDbManager.insertIntoTransactionTempId(cityTempIdlist, "2");
            }
            if (null != cityTempIdlist && cityTempIdlist.size() != 0) {
                result = syncPriceCityApplicable(cityTempIdlist);
                if (result != 0 && result != 1005) {
                    return result;
                }
            }
            List<String> cityIdForPtr = mDbManager.getCityIdForPtr();
            // The PTR sync is skipped when there is no city.
            if (null != cityIdForPtr && cityIdForPtr.size() != 0) {
                result = syncPTRDetails(cityIdForPtr);
                if (result != 0 && result != 1005) {
                    return result;
                }
            }
            // Both temp keys are cleared only here, so an early return or an exception keeps the
            // stored ids for the next call.
            mDbManager.clearTransactionTempId("1");
            mDbManager.clearTransactionTempId("2");

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            throw e;
        }

        Log.i(TAG, "synDailyRouteTransactionalUpdate::stop");

        // Returns 0 whenever every step passed, even when the last step reported 1005.
        return 0;
    }

    private int synCategoryTransactionUpdate() throws Exception {
        Log.i(TAG, "synCategoryTransactionUpdate::start");
        int result;

        result = syncSalesmanCategory();
        if (result != 0 && result != 1005) {
            return result;
        }

        List<String> salesmanCategoryIdList = dbMgr
                .getTransactionTempId("4");
        // If this list is empty, fill it with the salesman's category ids for building the XML
        if (null != salesmanCategoryIdList && salesmanCategoryIdList.size() == 0) {
            salesmanCategoryIdList = dbMgr.getSalesmanCategoryId(salesmanId);
            dbMgr.insertIntoTransactionTempId(salesmanCategoryIdList, "4");

        }

        if (salesmanCategoryIdList.size() != 0) {
            // One XML built from these category ids is sent to the category, item master, price
            // and item color syncs.
            String xml = new CategoryRequestXMLSerializer().buildCategoryRequestXml(salesmanCategoryIdList);
            //FOR CATEGORY
            result = syncCategory(xml);
            if (result != 0 && result != 1005) {
                return result;
            }
            int itemResult = syncItemMaster(xml);
            if (itemResult != 0 && itemResult != 1005) {
                return itemResult;
            }
            result = syncPriceMaster(xml);
            if (result != 0 && result != 1005) {
                return result;
            }
            result = syncItemColor(xml);
            if (result != 0 && result != 1005) {
                return result;
            }
            // Uses the id list itself rather than the XML.
            result = syncDistributorCategory(salesmanCategoryIdList);
            if (result != 0 && result != 1005) {
                return result;
            }
        }

        // The state-wise and color master results are ignored; only the distributor master sync
        // can stop the method here.
        syncDistributorMasterManualStateWise();
        result = syncDistributorMaster();
        if (result != 0 && result != 1005) {
            return result;
        }
        syncColorMaster();
        // "4" is cleared only after all checked steps pass. An early return keeps the stored ids,
        // so the next call reuses them instead of refetching.
        dbMgr.clearTransactionTempId("4");

        Log.i(TAG, "synCategoryTransactionUpdate::start");
        // Returns 0 on success even when a step reported 1005.
        return 0;

    }





}
