package com.fennevex.pernodricard.network;
import com.fennevex.pernodricard.XMLparsers.AssetHistoryHandler;
import com.fennevex.pernodricard.XMLparsers.CompanyMasterHandler;
import com.fennevex.pernodricard.XMLparsers.OrderIdHandler;
import com.fennevex.pernodricard.XMLparsers.SignageHistoryHandler;
import com.fennevex.pernodricard.XMLparsers.SignageTypeHandler;
import com.fennevex.pernodricard.XMLparsers.TieUpOwnerHistoryHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AssetDao;
import com.fennevex.pernodricard.dao.BrandShopDao;
import com.fennevex.pernodricard.dao.CompanyMasterDao;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.SignageDao;
import com.fennevex.pernodricard.dao.SignageTypeDao;
import com.fennevex.pernodricard.dao.TieUpOwnerDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.xmlserializer.AssetVisibilityDetailXMLSerializer;
import com.fennevex.pernodricard.xmlserializer.BrandShopVisibilityXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.SignageVisibilityDetailXmlSerializer;
import com.fennevex.pernodricard.xmlserializer.TieUpOwnerVisibilityXmlSerializer;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Pulls master and history lists from the server into local tables and pushes locally captured
 * records up. app, dbMgr and con are never assigned in this class and must be set before any call.
 * With dbMgr unset, the set and send methods throw inside their try blocks and return their
 * fallback value.
 */
public class SyncManager {
    SoloApplication app;
    DBManager dbMgr;
    Connection con;

    private int setMasterSignageType(String xml) {
        Log.i("SyncManager", "setMasterSignageType::start");
        // Returned unchanged when anything below throws. That includes a null xml, which
        // StringReader rejects, and a parser that refuses the feature settings. Any other nonzero
        // status is passed back as is.
        int res = 1007;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Server responses must not pull in external entities
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            SignageTypeHandler ctHandler = new SignageTypeHandler();
            xr.setContentHandler(ctHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus responseStatus = ctHandler.getStatusCode();
            int status = responseStatus.getStatusCode();
            if (status == 0) {
                res = 0;
                List<SignageTypeDao> masterSignageTypeList = ctHandler
                        .getMasterSignageTypeList();
                // Status 0 replaces the whole table. Rows are deleted even when the list is null
                // or empty, so an empty server answer leaves no signage types locally. res is
                // already 0 here, so a failure in the delete or the insert is caught below and
                // still reports 0.
                dbMgr.deleteAllRowOfMasterSignageType();
                if(masterSignageTypeList != null && masterSignageTypeList.size()>0) {
                    dbMgr.insertIntoMasterSignageType(masterSignageTypeList);
                }
            } else if(status == 1005){
                // 1005 also empties the table, but res is left at 1007. The caller gets the same
                // value as for an unreadable response.
                dbMgr.deleteAllRowOfMasterSignageType();
            } else {
                res = status;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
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
        Log.i("SyncManager", "setMasterSignageType::stop");
        return res;
    }

    /**
     * Download errors from con are not caught here and reach the caller as exceptions. Only parse
     * and store errors inside setMasterCompany become a status code. The stop log marks the end of
     * the download, not of parsing.
     */
    int syncMasterCompany() throws Exception {
        Log.i("SyncManager", "syncMasterCompany::start");
        String xml;
        xml = con.getMasterCompany();
        Log.i("SyncManager", "syncMasterCompany::stop");
        return setMasterCompany(xml);
    }

    /**
     * Same contract as setMasterSignageType. 0 means the company table now mirrors the server
     * list, 1007 means the response could not be parsed or was 1005, and any other code comes from
     * the server.
     */
    private int setMasterCompany(String xml) {
        Log.i("SyncManager", "setMasterCompany::start");
        int res = 1007;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Server responses must not pull in external entities
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            CompanyMasterHandler ctHandler = new CompanyMasterHandler();
            xr.setContentHandler(ctHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus responseStatus = ctHandler.getStatusCode();
            int status = responseStatus.getStatusCode();
            if (status == 0) {
                res = 0;
                List<CompanyMasterDao> masterCompanyList = ctHandler.getMasterCompanyList();
                // The table is cleared before the null and empty check, so an empty list from the
                // server leaves it empty.
                dbMgr.deleteAllRowOfMasterCompany();
                if (masterCompanyList != null && masterCompanyList.size() > 0) {
                    dbMgr.insertIntoMasterCompany(masterCompanyList);
                }
            } else if(status == 1005){
                // As for signage types, 1005 clears the table but the method returns 1007.
                dbMgr.deleteAllRowOfMasterCompany();
            } else {
                res = status;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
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
        Log.i("SyncManager", "setMasterCompany::stop");
        return res;
    }

    /**
     * Uploads each tie-up owner header with its detail rows, one request per header, and stores
     * the server id returned for it.
     */
    private int sendTieUpOwnerDetails() {
        Log.i("SyncManager", "sendTieUpOwnerDetails ::start");
        try {
            List<TieUpOwnerDao> tulst = dbMgr.getTieUpOwnerDetailData();
            // One exception anywhere in this loop ends the whole batch. Later records are not sent
            // in this call, and the method still returns 0.
            for (int i = 0; i < tulst.size(); i++) {
                List tulst1 = dbMgr
                        .getTieUpOwnerDetailsData(tulst.get(i).getTieUpOwnerLocalId());
                // Headers with no detail rows are skipped and never sent.
                if (tulst1.size() != 0) {
                    TieUpOwnerVisibilityXmlSerializer serializer = new TieUpOwnerVisibilityXmlSerializer();
                    String xml = serializer.writeUsingXMLSerializer(tulst.get(i), tulst1);
                    Log.d("Tie Up Owner Sending xml", "" + xml);
                    Log.d("Tie Up Owner Details Size", "" + tulst1.size());
                    // This local con shadows the field. Each record gets its own Connection built
                    // from app, and the send methods never use or change the field.
                    Connection con = new Connection(app);
                    String responseXml = con.sendTieUpOwnerAndGetResponse(xml);
                    Log.d("Tie Up Owner response xml", "" + responseXml);

                    SAXParserFactory spf = SAXParserFactory.newInstance();
                    // Server responses must not pull in external entities
                    spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    SAXParser sp = spf.newSAXParser();
                    XMLReader xr = sp.getXMLReader();
                    OrderIdHandler ctHandler = new OrderIdHandler();
                    xr.setContentHandler(ctHandler);
                    InputSource is = new InputSource();
                    // A null response makes StringReader throw, which ends the batch through the
                    // outer catch.
                    is.setCharacterStream(new StringReader(responseXml));
                    xr.parse(is);
                    ResponseStatus responseStatus = ctHandler.getStatus();
                    // Only status 0 writes the server id back. Any other status leaves the local
                    // record without one, and the loop moves on to the next header.
                    if (responseStatus.getStatusCode() == 0) {
                        String orderId = ctHandler.getServerOrderId();
                        dbMgr.updateTieUpOwnerServerId(tulst.get(i)
                                .getTieUpOwnerLocalId(), orderId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "sendTieUpOwnerDetails ::stop");
        // Always 0, whether every record was sent, some were refused or the loop aborted. The
        // return value cannot tell these apart.
        return 0;
    }

    /**
     * Uploads each asset header with its detail rows, one request per header, and stores the
     * returned server id against the local id.
     */
    private int sendAssetDetails() {
        Log.i("SyncManager", "sendAssetDetails::start");
        try {
            List<AssetDao> asstlst = dbMgr.getAssetDetailData();
            for (int i = 0; i < asstlst.size(); i++) {
                List assetlst1 = dbMgr
                        .getAssetDetailsData(asstlst.get(i).getAssetLocalId());
                if (assetlst1.size() != 0) {
                    AssetVisibilityDetailXMLSerializer serializer = new AssetVisibilityDetailXMLSerializer();
                    String xml = serializer.writeUsingXMLSerializer(asstlst.get(i), assetlst1);
                    Log.d("Asset Sending xml", "" + xml);
                    Log.d("Asset Details Size", "" + assetlst1.size());
                    Connection con = new Connection(app);
                    String responseXml = con.sendAssetAndGetResponse(xml);
                    Log.d("Asset response xml", "" + responseXml);

                    SAXParserFactory spf = SAXParserFactory.newInstance();
                    // Server responses must not pull in external entities
                    spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    SAXParser sp = spf.newSAXParser();
                    XMLReader xr = sp.getXMLReader();
                    OrderIdHandler ctHandler = new OrderIdHandler();
                    xr.setContentHandler(ctHandler);
                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(responseXml));
                    xr.parse(is);
                    ResponseStatus responseStatus = ctHandler.getStatus();
                    if (responseStatus.getStatusCode() == 0) {
                        String orderId = ctHandler.getServerOrderId();
                        dbMgr.updateAssetServerId(asstlst.get(i).getAssetLocalId(), orderId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "sendAssetDetails::stop");
        return 0;
    }

    /**
     * Uploads each signage header with its item rows, one request per header, and stores the
     * returned server id against the local id.
     */
    private int sendSignageDetails() {
        Log.i("SyncManager", "sendSignageDetails::start");
        try {
            List signageList = dbMgr.getSignageDetailData();
            for (int i = 0; i < signageList.size(); i++) {
                // The list is raw, so every element must be a SignageDao. Otherwise the cast
                // throws and ends the batch.
                List<ItemBean> itemList = dbMgr.getSignageDetailsData(((SignageDao) signageList.get(i))
                        .getSignageLocalId());
                if (itemList.size() != 0) {
                    SignageVisibilityDetailXmlSerializer serializer = new SignageVisibilityDetailXmlSerializer();
                    String xml = serializer.writeUsingXMLSerializer((SignageDao) signageList.get(i), itemList);
                    Log.d("Signage Sending xml", "" + xml);
                    Log.d("Signage Details Size", "" + signageList.size());
                    Connection con = new Connection(app);
                    String responseXml = con.sendSignageAndGetResponse(xml);
                    Log.d("Signage response xml", "" + responseXml);

                    SAXParserFactory spf = SAXParserFactory.newInstance();
                    // Server responses must not pull in external entities
                    spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    SAXParser sp = spf.newSAXParser();
                    XMLReader xr = sp.getXMLReader();
                    OrderIdHandler ctHandler = new OrderIdHandler();
                    xr.setContentHandler(ctHandler);
                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(responseXml));
                    xr.parse(is);
                    ResponseStatus responseStatus = ctHandler.getStatus();
                    if (responseStatus.getStatusCode() == 0) {
                        String orderId = ctHandler.getServerOrderId();
                        dbMgr.updateSignageServerId(((SignageDao) signageList.get(i)).getSignageLocalId(),
                                orderId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "sendSignageDetails::stop");
        return 0;
    }

    /**
     * Uploads each brand shop header with its detail rows, one request per header, and stores the
     * returned server id against the local id.
     */
    private int sendBrandShopDetails() {
        Log.i("SyncManager", "sendBrandShopDetails::start");
        try {
            List<BrandShopDao> bslst = dbMgr.getBrandShopDetailData();
            for (int i = 0; i < bslst.size(); i++) {
                List blst1 = dbMgr
                        .getBrandShopDetailsData(bslst.get(i).getBrandShopLocalId());
                if (blst1.size() != 0) {
                    BrandShopVisibilityXmlSerializer serializer = new BrandShopVisibilityXmlSerializer();
                    String xml = serializer.writeUsingXMLSerializer(bslst.get(i), blst1);
                    Log.d("Brand Shop Sending xml", "" + xml);
                    // The logged size is the detail count for this header, not the number of
                    // headers.
                    Log.d("Brand Shop Details Size", "" + blst1.size());
                    Connection con = new Connection(app);
                    String responseXml = con.sendBrandShopAndGetResponse(xml);
                    Log.d("Brand Shop response xml", "" + responseXml);

                    SAXParserFactory spf = SAXParserFactory.newInstance();
                    // Server responses must not pull in external entities
                    spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    SAXParser sp = spf.newSAXParser();
                    XMLReader xr = sp.getXMLReader();
                    OrderIdHandler ctHandler = new OrderIdHandler();
                    xr.setContentHandler(ctHandler);
                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(responseXml));
                    xr.parse(is);
                    ResponseStatus responseStatus = ctHandler.getStatus();
                    if (responseStatus.getStatusCode() == 0) {
                        String orderId = ctHandler.getServerOrderId();
                        dbMgr.updateBrandShopServerId(bslst.get(i).getBrandShopLocalId(), orderId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "sendBrandShopDetails::stop");
        return 0;
    }

    /**
     * Download failures propagate as exceptions. Parse and store outcomes come back as the code
     * from setTieUpOwnerHistory.
     */
    int syncTieUpOwnerHistory() throws Exception {
        Log.i("SyncManager", "syncTieUpOwnerHistory::start");
        String xml = con.getTieUpHistory();
        Log.i("SyncManager", "syncTieUpOwnerHistory::stop");
        return setTieUpOwnerHistory(xml);
    }

    /**
     * On status 0, replaces both tie-up owner history tables with the server's lists. The header
     * list goes into one table and the detail list into the other.
     */
    private int setTieUpOwnerHistory(String xml) {
        Log.i("SyncManager", "setTieUpOwnerHistory::start");
        // Stays 1007 only when parsing fails; errors while storing keep 0
        int res = 1007;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Server responses must not pull in external entities
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            TieUpOwnerHistoryHandler ctHandler = new TieUpOwnerHistoryHandler();
            xr.setContentHandler(ctHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus responseStatus = ctHandler.getStatus();
            if (responseStatus.getStatusCode() == 0) {
                res = 0;
                List<TieUpOwnerDao> tulst = ctHandler.getOrderHistoryList();
                List<CompanyMasterDao> tulst1 = ctHandler.getOrderDetailsHistoryList();
                // Header history is cleared and refilled before the detail history. If anything
                // throws in between, the detail table keeps its old rows while the header table
                // already holds the new ones.
                dbMgr.deleteAllRowOfTieUpOwnerTableHistory();
                // Both lists must be non-null. There is no null check here, and a null list would
                // throw after the delete above has already run.
                for (int i = 0; i < tulst.size(); i++) {
                    dbMgr.insertIntoTieUpOwnerHisToryTable(tulst.get(i));
                }
                dbMgr.deleteAllRowOfTieUpOwnerDetailTableHistory();
                for (int i = 0; i < tulst1.size(); i++) {
                    dbMgr.insertIntoTieUpOwnerDetailTableHistory(tulst1.get(i));
                }
            } else {
                // Any nonzero status, 1005 included, is returned as is and leaves both history
                // tables untouched.
                res = responseStatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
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
        Log.i("SyncManager", "setTieUpOwnerHistory::stop");
        return res;
    }

    /**
     * Download failures propagate as exceptions. Parse and store outcomes come back as the code
     * from setAssetHistory.
     */
    int syncAssetHistory() throws Exception {
        Log.i("SyncManager", "syncAssetHistory::start");
        String xml = con.getAssetHistory();
        Log.i("SyncManager", "syncAssetHistory::stop");
        return setAssetHistory(xml);
    }

    /**
     * On status 0, replaces the asset header history and the asset detail history with the
     * server's lists.
     */
    private int setAssetHistory(String xml) {
        Log.i("SyncManager", "setAssetHistory::start");
        // Stays 1007 only when parsing fails; errors while storing keep 0
        int res = 1007;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Server responses must not pull in external entities
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            AssetHistoryHandler ctHandler = new AssetHistoryHandler();
            xr.setContentHandler(ctHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus responseStatus = ctHandler.getStatus();
            if (responseStatus.getStatusCode() == 0) {
                res = 0;
                List<AssetDao> tulst = ctHandler.getOrderHistoryList();
                List<ItemBean> tulst1 = ctHandler.getOrderDetailsHistoryList();
                // Headers are written before details. An exception after this point leaves the
                // detail table holding its previous rows.
                dbMgr.deleteAllRowOfAssetTableHistory();
                for (int i = 0; i < tulst.size(); i++) {
                    dbMgr.insertIntoAssetTableHistory(tulst.get(i));
                }
                dbMgr.deleteAllRowOfAssetTableDetailHistory();
                for (int i = 0; i < tulst1.size(); i++) {
                    dbMgr.insertIntoAssetDetailTableHistory(tulst1.get(i));
                }
            } else {
                res = responseStatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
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
        Log.i("SyncManager", "setAssetHistory::stop");
        return res;
    }

    /**
     * Download failures propagate as exceptions. Parse and store outcomes come back as the code
     * from setSignAgeHistory.
     */
    int syncSignAgeHistory() throws Exception {
        Log.i("SyncManager", "syncSignAgeHistory::start");
        String xml = con.getSignAgeHistory();
        Log.i("SyncManager", "syncSignAgeHistory::stop");
        return setSignAgeHistory(xml);
    }

    /**
     * On status 0, replaces the signage header history and the signage detail history with the
     * server's lists.
     */
    private int setSignAgeHistory(String xml) {
        Log.i("SyncManager", "setSignAgeHistory::start");
        // Stays 1007 only when parsing fails; errors while storing keep 0
        int res = 1007;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Server responses must not pull in external entities
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            SignageHistoryHandler ctHandler = new SignageHistoryHandler();
            xr.setContentHandler(ctHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus responseStatus = ctHandler.getStatus();
            if (responseStatus.getStatusCode() == 0) {
                res = 0;
                List<SignageDao> tulst = ctHandler.getOrderHistoryList();
                List<ItemBean> tulst1 = ctHandler.getOrderDetailsHistoryList();
                dbMgr.deleteAllRowOfSignAgeTableHistory();
                for (int i = 0; i < tulst.size(); i++) {
                    dbMgr.insertIntoSignageTableHistory(tulst.get(i));
                }
                dbMgr.deleteAllRowOfSignAgeTableHistoryDetail();
                for (int i = 0; i < tulst1.size(); i++) {
                    dbMgr.insertIntoSignageDetailTableHistory(tulst1.get(i));
                }
            } else {
                res = responseStatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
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
        Log.i("SyncManager", "setSignAgeHistory::stop");
        return res;
    }

    /**
     * Download failures propagate as exceptions. The stop log is written before the response is
     * handed on for parsing.
     */
    int syncBrandShopHistory() throws Exception {
        Log.i("SyncManager", "syncBrandShopHistory::start");
        String xml = con.getBrandShopHistory();
        Log.i("SyncManager", "syncBrandShopHistory::stop");
        return setBrandShopHistory(xml);
    }

}
