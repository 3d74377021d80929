package com.fennevex.pernodricard.network;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.fennevex.pernodricard.XMLparsers.DistanceTrackSubmittingingDataHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.distance_tracking.WriteToSdCard;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import com.fennevex.pernodricard.xmlserializer.CategoryRequestXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.DiscountDetailXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.DistanceAndLocationRequestXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.FocDetailXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.ItemColorManualXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.ItemMasterManualXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.OrderHistoryXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.PriceCityApplicableManualXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.PriceCityApplicableXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.PriceMasterManualXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.RetailerRequestManualXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.RetailerRequestXMLSerializer;
import java.io.StringReader;
import java.util.List;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Each sync method fetches one XML response through con and hands it to a matching set... method
 * that stores it. It returns that method's status code, which callers compare against codes such
 * as 0, 1005, 1001 and 1004.
 */
public class SyncManager {
    /**
     * These fields must be assigned before any sync method runs, since every method dereferences
     * them without a null check.
     */
    Connection con;
    DBManager dbMgr;
    Utility utility;
    SoloApplication app;

    SharedPreferences sharedpref;

    /**
     * Fetches tag changes since the last saved sync date and advances that date only after an
     * accepted response. Returns the status from setTag.
     */
    private int syncDailyTagTable() {
        Log.i("SyncManager", "syncDailyTagTable::start");
        int status = 0;
        try {
            // With nothing stored yet, the default empty string is what gets passed to
            // synTagTable.
            String getTaglastUpdatedDateSP = sharedpref.getString("TaglastUpdateddate", "");
            SharedPreferences.Editor editor = sharedpref.edit();
            status = synTagTable(getTaglastUpdatedDateSP);

            // Only 0 and 1005 count as success. Any other status returns before the date is saved,
            // so the next run asks again from the previous date.
            if (status != 0 && status != 1005) {
                return status;
            }
            // remember the date of this successful sync
            editor.putString("TaglastUpdateddate", utility.getCurrentDate());
            editor.commit();

        } catch (Exception e) {

            // If the sync throws, status keeps its starting 0 and that is what the caller gets.
            // The saved date is left unchanged.
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "syncDailyTagTable::stop");

        return status;

    }

    int synTagTable(String lastUpadate) throws Exception {
        Log.i("SyncManager", "synTagTable::start");
        String strResponse = con.getTagTable(lastUpadate);
        Log.i("SyncManager", "synTagTable::stop");
        return setTag(strResponse);

    }


    /**
     * Builds the same request and uses the same mode "2" as syncItemColorManual, but stores the
     * response through setItemColorforNewItem.
     */
    int syncNewItemColor(List<String> colorList) throws Exception {
        Log.i("SyncManager", "syncNewItemColor::start");
        ItemColorManualXmlSerializer serializer = new ItemColorManualXmlSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(colorList);

        String xmlResponse = con.getItemColor(requestXml, "2");
        Log.i("SyncManager", "syncNewItemColor::stop");
        return setItemColorforNewItem(xmlResponse);
    }


    int syncNewItem(String selectedItemPartNo) throws Exception {
        Log.i("SyncManager", "syncNewItem::start");
        String xmlResponse = con.getItemXML(selectedItemPartNo, "1");
        Log.i("SyncManager", "syncNewItem::stop");
        return setNewItem(xmlResponse);

    }

    /**
     * The response is stored by setPriceMaster, the same setter syncPriceMaster uses, so both
     * paths write price data the same way.
     */
    int syncPriceOfNewItems(List<String> selectedItemPartNoList) throws Exception {
        Log.i("SyncManager", "syncPriceOfNewItems::start");
        PriceMasterManualXmlSerializer serializer = new PriceMasterManualXmlSerializer();
        String requestXml = serializer.buildPriceRequestXml(selectedItemPartNoList);

        String xmlResponse = con.getNewItemPriceXml(requestXml);
        Log.i("SyncManager", "syncPriceOfNewItems::stop");
        return setPriceMaster(xmlResponse);
    }

    int syncRouteModule() throws Exception {
        Log.i("SyncManager", "syncRouteModule::start");
        String xmlResponse = con.getRouteXML();
        Log.i("SyncManager", "syncRouteModule::stop");
        return setRoute(xmlResponse);
    }

    int syncRouteRetailer() throws Exception {
        Log.i("SyncManager", "syncRouteRetailer::start");
        String xmlResponse = con.getRouteRetailerXML();
        Log.i("SyncManager", "syncRouteRetailer::stop");
        return setRouteRetailer(xmlResponse);
    }

    int syncRetailerDetails(List<String> csList) throws Exception {
        Log.i("SyncManager", "syncRetailerDetails::start");
        RetailerRequestXMLSerializer serializer = new RetailerRequestXMLSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(csList);
        String xmlResponse = con.getRetailerXML(requestXml, "1");
        Log.i("SyncManager", "syncRetailerDetails::stop");
        // The same mode flag goes to the request and to setRetailer. Keep the two in step so the
        // response is stored the way it was asked for.
        return setRetailer(xmlResponse, "1");
    }


    int syncDistributorRetailerCategory(List<String> distributorIdList, String retailerType) throws Exception {
        Log.i("SyncManager", "syncDistributorRetailerCategory::start");
        RetailerRequestXMLSerializer serializer = new RetailerRequestXMLSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(distributorIdList);
        String xmlResponse = con.getDistributorRetailerCategory(requestXml);
        Log.i("SyncManager", "syncDistributorRetailerCategory::stop");
        return setDistributorRetailerCategory(xmlResponse, retailerType);
    }

    int syncPriceCityApplicable(List<String> csList) throws Exception {
        Log.i("SyncManager", "syncPriceCityApplicable::start");
        PriceCityApplicableXMLSerializer serializer = new PriceCityApplicableXMLSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(csList);
        String xmlResponse = con.getPriceCityApplicable(requestXml, "1");
        Log.i("SyncManager", "syncPriceCityApplicable::stop");
        return setPriceCityApplicable(xmlResponse, "1");

    }

    int syncPTRDetails(List<String> csList) throws Exception {
        Log.i("SyncManager", "syncPTRDetails::start");
        PriceCityApplicableXMLSerializer serializer = new PriceCityApplicableXMLSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(csList);
        String xmlResponse = con.getPtrDetails(requestXml, "1");
        Log.i("SyncManager", "syncPTRDetails::stop");
        return setPtrDetails(xmlResponse);

    }

    int syncRetailerDetailsManual(List<String[]> csList) throws Exception {
        Log.i("SyncManager", "syncRetailerDetailsManual::start");
        RetailerRequestManualXmlSerializer serializer = new RetailerRequestManualXmlSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(csList);
        String xmlResponse = con.getRetailerXML(requestXml, "2");
        Log.i("SyncManager", "syncRetailerDetailsManual::stop");
        // Mode "2" here must match the "2" passed to getRetailerXML above.
        return setRetailer(xmlResponse, "2");
    }

    int syncPriceCityApplicableManual(List<String[]> csList) throws Exception {
        Log.i("SyncManager", "syncPriceCityApplicableManual::start");
        PriceCityApplicableManualXmlSerializer serializer = new PriceCityApplicableManualXmlSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(csList);
        String xmlResponse = con.getPriceCityApplicable(requestXml, "2");

        Log.i("SyncManager", "syncPriceCityApplicableManual::start");
        return setPriceCityApplicable(xmlResponse, "2");

    }

    int synPTRDetailsManual(List<String[]> csList) throws Exception {
        Log.i("SyncManager", "synPTRDetailsManual::start");
        PriceCityApplicableManualXmlSerializer serializer = new PriceCityApplicableManualXmlSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(csList);
        String xmlResponse = con.getPtrDetails(requestXml, "2");

        Log.i("SyncManager", "synPTRDetailsManual::stop");
        return setPTRDetailsManual(xmlResponse);

    }


    int syncItemMasterManual(List<String[]> csList) throws Exception {
        Log.i("SyncManager", "syncItemMasterManual::start");
        ItemMasterManualXmlSerializer serializer = new ItemMasterManualXmlSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(csList);
        String xmlResponse = con.getItemXML(requestXml, "2");
        Log.i("SyncManager", "syncItemMasterManual::stop");
        return setItem(xmlResponse, "2");
    }

    int syncItemColorManual(List<String> csList) throws Exception {
        Log.i("SyncManager", "syncItemColorManual::start");
        ItemColorManualXmlSerializer serializer = new ItemColorManualXmlSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(csList);
        String xmlResponse = con.getItemColor(requestXml, "2");
        Log.i("SyncManager", "syncItemColorManual::stop");
        return setItemColor(xmlResponse, "2");
    }

    int syncCategoryManual(List<String[]> csList) throws Exception {
        Log.i("SyncManager", "syncCategoryManual::start");
        CategoryRequestXMLSerializer serializer = new CategoryRequestXMLSerializer();
        String requestXml = serializer.buildCategoryRequestManualXml(csList);
        String xmlResponse = con.getCategoryXML(requestXml, "2");
        Log.i("SyncManager", "syncCategoryManual::stop");
        return setCategory(xmlResponse, "2");
    }

    /**
     * buildCategoryRequestXml on the price serializer builds this request. Its result goes to
     * getPriceXML in mode "2".
     */
    int syncPriceMasterManual(List<String[]> csList) throws Exception {
        Log.i("SyncManager", "syncPriceMasterManual::start");
        PriceMasterManualXmlSerializer serializer = new PriceMasterManualXmlSerializer();
        String requestXml = serializer.buildCategoryRequestXml(csList);
        String xmlResponse = con.getPriceXML(requestXml, "2");
        Log.i("SyncManager", "syncPriceMasterManual::stop");
        return setPriceMasterManual(xmlResponse);
    }

    int syncDistributorMasterManual(List<String[]> csList) throws Exception {
        Log.i("SyncManager", "syncDistributorMasterManual::start");
        CategoryRequestXMLSerializer serializer = new CategoryRequestXMLSerializer();
        String requestXml = serializer.buildDistributorManualRequestXml(csList);
        String xmlResponse = con.getDistributorDetails(requestXml, "2");
        Log.i("SyncManager", "syncDistributorMasterManual::stop");
        return setDistributorMaster(xmlResponse, "2");

    }

    /**
     * The request covers every state found in stored retailer rows, with an empty date-time value.
     */
    int syncDistributorMasterManualStateWise() throws Exception {
        Log.i("SyncManager", "syncDistributorMasterManualStateWise::start");
        List<String> state_list = dbMgr.getStateListFromRetailer_String();
        CategoryRequestXMLSerializer serializer = new CategoryRequestXMLSerializer();
        String inputDateTime = "";
        String requestXml = serializer.buildRetStateRequestXml(state_list, inputDateTime);

        String xmlResponse = con.getDistributorDetailsStateWise(requestXml);
        Log.i("SyncManager", "syncDistributorMasterManualStateWise::stop");
        return setDistributorMasterStateWise(xmlResponse);

    }


    int syncDistributorCategoryManual(List<String> csList) throws Exception {
        Log.i("SyncManager", "syncDistributorCategoryManual::start");
        CategoryRequestXMLSerializer serializer = new CategoryRequestXMLSerializer();
        String requestXml = serializer.buildDistributorCategoryManualRequestXml(csList);
        String xmlResponse = con.getDistributorCategory(requestXml, "2");
        Log.i("SyncManager", "syncDistributorCategoryManual::stop");
        return setDistributorCategory(xmlResponse, "2");

    }

    int syncSalesmanCategory() throws Exception {
        Log.i("SyncManager", "syncSalesmanCategory::start");
        String xmlResponse = con.getSalesmanCategory();
        Log.i("SyncManager", "syncSalesmanCategory::stop");
        return setSalesmanCategory(xmlResponse);
    }

    int syncCategory(String path) throws Exception {
        Log.i("SyncManager", "syncCategory::start");
        String xmlResponse = con.getCategoryXML(path, "1");
        Log.i("SyncManager", "syncCategory::stop");
        return setCategory(xmlResponse, "1");

    }

    int syncItemMaster(String path) throws Exception {
        Log.i("SyncManager", "syncItemMaster::start");
        String xmlResponse = con.getItemXML(path, "1");
        Log.i("SyncManager", "syncItemMaster::stop");
        return setItem(xmlResponse, "1");

    }

    int syncPriceMaster(String path) throws Exception {
        Log.i("SyncManager", "syncPriceMaster::start");
        String xmlResponse = con.getPriceXML(path, "1");
        Log.i("SyncManager", "syncPriceMaster::stop");
        return setPriceMaster(xmlResponse);
    }

    int syncItemColor(String path) throws Exception {
        Log.i("SyncManager", "syncItemColor::start");
        String xmlResponse = con.getItemColor(path, "1");
        Log.i("SyncManager", "syncItemColor::stop");
        return setItemColor(xmlResponse, "1");
    }

    int syncDistributorCategory(List<String> csList) throws Exception {
        Log.i("SyncManager", "syncDistributorCategory::start");
        // The states come from locally stored retailer rows. The request therefore covers only the
        // states of retailers already saved.
        List<String> state_list = dbMgr.getStateListFromRetailer_String();
        CategoryRequestXMLSerializer serializer = new CategoryRequestXMLSerializer();
        String requestXml = serializer.buildCategoryWithRetStateRequestXml(csList, state_list);
        String xmlResponse = con.getDistributorCategory(requestXml, "1");
        Log.i("SyncManager", "syncDistributorCategory::stop");
        return setDistributorCategory(xmlResponse, "1");
    }

    int syncDistributorMaster() throws Exception {
        Log.i("SyncManager", "syncDistributorMaster::start");
        List<String> distributorId = dbMgr.getDistinctDistributorId();
        // A null or empty list sends no request and returns 0, the same code as an accepted
        // response.
        if (distributorId != null && distributorId.size() != 0) {
            CategoryRequestXMLSerializer serializer = new CategoryRequestXMLSerializer();
            String requestXml = serializer.buildDistributorRequestXml(distributorId);
            String xmlResponse = con.getDistributorDetails(requestXml, "1");
            Log.i("SyncManager", "syncDistributorMaster::stop");
            return setDistributorMaster(xmlResponse, "1");
        } else {
            Log.i("SyncManager", "syncDistributorMaster::stop");
            return 0;
        }
    }


    int syncUpdateDistributorMaster() throws Exception {
        Log.i("SyncManager", "syncUpdateDistributorMaster::start");
        List<String> distributorId = dbMgr.getUpdatedDistinctDistributorId();
        // A null or empty list sends no request and returns 0.
        if (distributorId != null && distributorId.size() != 0) {
            CategoryRequestXMLSerializer serializer = new CategoryRequestXMLSerializer();
            String requestXml = serializer.buildDistributorRequestXml(distributorId);
            String xmlResponse = con.getDistributorDetails(requestXml, "2");
            Log.i("SyncManager", "syncUpdateDistributorMaster::stop");
            return setDistributorMaster(xmlResponse, "2");
        } else {
            Log.i("SyncManager", "syncUpdateDistributorMaster::stop");
            return 0;
        }
    }

    int syncColorMaster() throws Exception {
        Log.i("SyncManager", "syncColorMaster::start");
        // Reads the last color-master time from the default preferences of app, not from the
        // sharedpref field.
        SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(app);
        String lastUpdateDateTime = sharePref.getString("lstupdateColormaster", "");
        String xmlResponse = con.getColorMaster(lastUpdateDateTime);
        Log.i("SyncManager", "syncColorMaster::stop");
        return setColorMaster(xmlResponse);
    }


    int syncDiscountMaster(String lastUpdateDate) throws Exception {
        Log.i("SyncManager", "syncDiscountMaster::start");
        String xmlResponse = con.getDiscountMasterXml(lastUpdateDate);
        Log.i("SyncManager", "syncDiscountMaster::stop");
        return setDiscountData(xmlResponse);

    }

    int syncDiscountDetail(List<String> rlist, String lastUpadteDate) throws Exception {
        Log.i("SyncManager", "syncDiscountDetail::start");
        DiscountDetailXMLSerializer serializer = new DiscountDetailXMLSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(rlist);
        String xmlResponse = con.getDiscountDetailXml(requestXml);
        Log.i("SyncManager", "syncDiscountDetail::stop");
        // lastUpadteDate is not part of the request. It is only handed to the setter along with
        // the response.
        return setDiscountDetailData(xmlResponse, lastUpadteDate);
    }

    int syncFocDetail(List<String> partNoList) throws Exception {
        Log.i("SyncManager", "syncFocDetail::start");
        FocDetailXMLSerializer serializer = new FocDetailXMLSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(partNoList);
        String xmlResponse = con.getDiscountFocDetailXml(requestXml);
        Log.i("SyncManager", "syncFocDetail::stop");
        return setFocDetailData(xmlResponse);

    }

    int syncDiscountItem(List<String> rlist) throws Exception {
        Log.i("SyncManager", "syncDiscountItem::start");
        DiscountDetailXMLSerializer serializer = new DiscountDetailXMLSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(rlist);
        String xmlResponse = con.getDiscountItemXml(requestXml);
        Log.i("SyncManager", "syncDiscountItem::stop");
        return setDiscountItemData(xmlResponse);
    }

    int syncDiscountParty(List<String> rlist, String lastUpdateDate) throws Exception {
        Log.i("SyncManager", "syncDiscountParty::start");
        DiscountDetailXMLSerializer serializer = new DiscountDetailXMLSerializer();
        String requestXml = serializer.writeUsingXMLSerializer(rlist);
        String xmlResponse = con.getDiscountPartyXml(requestXml);
        Log.i("SyncManager", "syncDiscountParty::stop");
        // lastUpdateDate only reaches setDiscountPartyData. The request is built from rlist alone.
        return setDiscountPartyData(xmlResponse, lastUpdateDate);
    }

    int syncOrderHistory(List<String[]> nameCodeList) throws Exception {
        Log.i("SyncManager", "syncOrderHistory::start");
        OrderHistoryXMLSerializer serializer = new OrderHistoryXMLSerializer();
        String requestXML = serializer.writeUsingXMLSerializer(nameCodeList);
        String xmlResponse = con.getOrderHistory(requestXML);
        Log.i("SyncManager", "syncOrderHistory::stop");
        return setOrderHistory(xmlResponse);

    }


    /**
     * Needs no request body. The response goes through the same setOrderHistory as
     * syncOrderHistory.
     */
    int syncOrderHistoryMonthlyWise() throws Exception {
        Log.i("SyncManager", "syncOrderHistoryMonthlyWise::start");
        String xmlResponse = con.getOrderHistoryMonthlyWise();
        Log.i("SyncManager", "syncOrderHistoryMonthlyWise::stop");
        return setOrderHistory(xmlResponse);

    }

    int syncOrderHistoryRetailer(String distributor_code, String retailer_code, String sDate, String eDate, String orderNo) throws Exception {
        Log.i("SyncManager", "syncOrderHistoryRetailer::start");
        String xmlResponse = con.getOrderHistoryRetailerWise(distributor_code, retailer_code, sDate, eDate, orderNo);
        Log.i("SyncManager", "syncOrderHistoryRetailer::stop");
        return setOrderHistoryRetailer(xmlResponse);

    }

    //	<<<<<<<<<<---------------- NEW RETAILERS ADDITION MANUALLY---------------->>>>>>>>>>>
    int syncNewRetailers() throws Exception {
        Log.i("SyncManager", "syncNewRetailers::start");
        String xmlResponse = con.getNewRetailers();
        Log.i("SyncManager", "syncNewRetailers::stop");
        return setNewRetailerMannual(xmlResponse);
    }

    /**
     * Synchronized so two auto-syncs on the same instance never upload the same photo row twice at
     * once.
     */
    public synchronized int autoSyncSurvey() throws Exception {
        Log.i("SyncManager", "autoSyncSurvey::start");
        int gsbUninstallStatus = sendGsbInstallationDetails();

        // Photos are uploaded only when the installation-details send returned 0 or 1005. Any
        // other status is returned as is and no photo is sent.
        if (gsbUninstallStatus == 0 || gsbUninstallStatus == 1005) {
            int photoStatus = uploadPhoto(dbMgr.getPhotoRow());
            if (photoStatus == 1004 || photoStatus == 1001) {
                return photoStatus;
            }
            Log.i("SyncManager", "autoSyncSurvey::stop");
            return photoStatus;

        } else {
            return gsbUninstallStatus;
        }
    }

    /**
     * Sends each stored distance-tracking row as its own request and reacts to the status the
     * server returns. It is synchronized so two uploads on the same instance never run at once,
     * which would send the same pending rows twice.
     */
    public synchronized int sendDistanceTrackingData() {
        Log.i("SyncManager", "sendDistanceTrackingData::start");
        List<DistanceAndLocationTrackingDataBean> ms = dbMgr.getDistanceTrackingData();
        // Uses a new Connection built from app for this upload, not the con field.
        Connection con = new Connection(app);
        DistanceAndLocationRequestXMLSerializer serializer = new DistanceAndLocationRequestXMLSerializer();
        try {
            for (DistanceAndLocationTrackingDataBean strTrackingId : ms) {
                String str_request = serializer.buildDistanceAndLocationRequestXml(strTrackingId);
                Log.d("DistanceTrakingService", "Distance Xml" + str_request);
                String response = con
                        .sendDistanceTrackingDetailsAndGetResponse(str_request);
                SAXParserFactory saxPF = SAXParserFactory.newInstance();
                SAXParser saxP = saxPF.newSAXParser();
                XMLReader xmlR = saxP.getXMLReader();
                // A fresh handler per response, so a status parsed for one row never carries over
                // to the next.
                DistanceTrackSubmittingingDataHandler distanceTrackingHandler = new DistanceTrackSubmittingingDataHandler();
                xmlR.setContentHandler(distanceTrackingHandler);
                xmlR.parse(new InputSource(new StringReader(response)));
                ResponseStatus status = distanceTrackingHandler.getStatus();
                // Status 0 and 1012 both count as accepted: the stored data is marked sent and the
                // loop moves to the next row. 1004 or 1001 stops the whole upload and that code is
                // returned. Any other code leaves the row unsent for a later run and carries on
                // with the next one.
                if (status.getStatusCode() == 0) {
                    // The update is keyed by salesman id, not by this row's tracking id. It runs
                    // once for every accepted row.
                    dbMgr.updateStatusSendDataToServerTrackId(app
                            .getSalesmanId());
                    WriteToSdCard writeDataSdCard = new WriteToSdCard(app);
                    String distances = dbMgr.getTotalTraveledDistance(app
                            .getSalesmanId())
                            + "";
                    writeDataSdCard
                            .writeToSdCard("Distance Tracking data has been send to server. Travel DIstance is "
                                            + distances, Utility.getCurrentTime(),
                                    Utility.getTodayDate());
                    Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
                    Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
                    continue;
                } else if (status.getStatusCode() == 1012) {
                    dbMgr.updateStatusSendDataToServerTrackId(app
                            .getSalesmanId());
                    continue;
                } else if ((status.getStatusCode() == 1004)
                        || (status.getStatusCode() == 1001)) {
                    return status.getStatusCode();
                } else {
                    // do nothing
                }
            }
        } catch (Exception e) {
            // Any failure to build, send or parse a row ends the loop, yet the method still
            // returns 0. Rows not reached yet stay pending for the next run.
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "sendDistanceTrackingData::stop");
        return 0;

    }

    /**
     * Same protocol as sendDistanceTrackingData, but accepted rows are deleted rather than marked.
     * It is synchronized for the same reason.
     */
    public synchronized int sendLocationTrackingData() {
        Log.i("SyncManager", "sendLocationTrackingData::start");
        List<DistanceAndLocationTrackingDataBean> ms = dbMgr.getLocationTrackingData();
        Connection con = new Connection(app);
        DistanceAndLocationRequestXMLSerializer serializer = new DistanceAndLocationRequestXMLSerializer();
        try {
            for (DistanceAndLocationTrackingDataBean strTrackingId : ms) {
                String str_request = serializer.buildDistanceAndLocationRequestXml(strTrackingId);
                Log.d("DistanceTrakingService", "Location Xml" + str_request);
                String response = con.sendLocationTrackingDetailsAndGetResponse(str_request);
                SAXParserFactory saxPF = SAXParserFactory.newInstance();
                SAXParser saxP = saxPF.newSAXParser();
                XMLReader xmlR = saxP.getXMLReader();
                DistanceTrackSubmittingingDataHandler distanceTrackingHandler = new DistanceTrackSubmittingingDataHandler();
                xmlR.setContentHandler(distanceTrackingHandler);
                xmlR.parse(new InputSource(new StringReader(response)));
                ResponseStatus status = distanceTrackingHandler.getStatus();
                // Accepted rows (0 or 1012) are deleted by their own tracking id, so a later run
                // never resends them. Rows that get any other code stay in the table.
                if (status.getStatusCode() == 0) {
                    dbMgr.deleteLocationTrackingByTrackId(strTrackingId.getStr_tracking_id());
                    Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
                    continue;
                } else if (status.getStatusCode() == 1012) {
                    dbMgr.deleteLocationTrackingByTrackId(strTrackingId.getStr_tracking_id());
                    continue;
                } else if ((status.getStatusCode() == 1004) || (status.getStatusCode() == 1001)) {
                    return status.getStatusCode();
                } else {
                    // do nothing
                }
            }
        } catch (Exception e) {
            // Any failure ends the loop and still returns 0. Undeleted rows are picked up again on
            // the next run.
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "sendLocationTrackingData::stop");
        return 0;
    }
}
