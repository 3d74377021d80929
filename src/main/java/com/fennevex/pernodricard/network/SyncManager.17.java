package com.fennevex.pernodricard.network;

import com.fennevex.pernodricard.XMLparsers.BrandShopHistoryHandler;
import com.fennevex.pernodricard.XMLparsers.DynamicMGBHandler;
import com.fennevex.pernodricard.XMLparsers.OrderIdHandler;
import com.fennevex.pernodricard.XMLparsers.SellinSalesMasterHandler;
import com.fennevex.pernodricard.XMLparsers.SellinSalesRetailerWiseHandler;
import com.fennevex.pernodricard.XMLparsers.VisibilityBrandMasterHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.BrandShopDao;
import com.fennevex.pernodricard.dao.DynamicMGBCompHandler;
import com.fennevex.pernodricard.dao.DynamicMgbDao;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.SellinSalesDetailsBeans;
import com.fennevex.pernodricard.dao.SellsInSalesDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.xmlserializer.DynamicMgbSerializer;
import com.fennevex.pernodricard.xmlserializer.SellinSalesSerializer;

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
 * Parses server XML responses and stores them locally, and sends pending
 * records to the server.
 */
public class SyncManager {

    SoloApplication app;
    Connection con;
    DBManager dbMgr;

    /**
     * Replaces the brand shop history and its detail rows with the content of a server response.
     * Returns 0 on success, the server status code otherwise, or 1007 when parsing fails.
     */
    @SuppressWarnings("unused")
    private int setBrandShopHistory(String xml) {
        Log.i("SyncManager", "setBrandShopHistory::start");
        // Stays 1007 if anything throws before the status check assigns a value. A null xml ends
        // here too, because StringReader rejects null and the exception is caught below.
        int statusCode = 1007;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            BrandShopHistoryHandler myExampleHandler = new BrandShopHistoryHandler();
            xr.setContentHandler(myExampleHandler);
            StringReader reader = new StringReader(xml);
            InputSource is = new InputSource();
            is.setCharacterStream(reader);
            xr.parse(is);

            ResponseStatus status = myExampleHandler.getStatus();
            // Only status 0 replaces local data. For any other code, both history tables keep
            // their old rows and the code is returned.
            if (status.getStatusCode() == 0) {
                // Set before the table writes, so an exception while deleting or inserting is only
                // logged and 0 is still returned, with the tables possibly cleared or half filled.
                statusCode = 0;
                List<BrandShopDao> orderList = myExampleHandler.getOrderHistoryList();
                List<ItemBean> itemList = myExampleHandler.getOrderDetailsHistoryList();
                // Each table is emptied before its rows are inserted, so the result mirrors the
                // response instead of adding to earlier history. Header and detail tables are
                // cleared separately.
                dbMgr.deleteAllRowOfBrandShopTableHistory();
                for (int i = 0; i < orderList.size(); i++) {
                    dbMgr.insertIntoBrandShopTableHistory(orderList.get(i));
                }
                dbMgr.deleteAllRowOfBrandShopTableHistoryDetail();
                for (int i = 0; i < itemList.size(); i++) {
                    dbMgr.insertIntoBrandShopDetailTableHistory(itemList.get(i));
                }
            } else {
                statusCode = status.getStatusCode();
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
        Log.i("SyncManager", "setBrandShopHistory::stop");
        return statusCode;
    }

    /**
     * Fetches the dynamic MGB master and stores it. Exceptions from the fetch propagate to the
     * caller; only parse and storage errors are turned into a return code.
     */
    int syncMasterDynamicMGB() throws Exception {
        Log.i("SyncManager", "syncMasterDynamicMGB::start");
        String xml = con.getDynamicMGBMaster();
        Log.i("SyncManager", "syncMasterDynamicMGB::stop");
        return setMasterDynamicMGB(xml);
    }
    /**
     * Replaces the dynamic MGB master table from a server response. Returns 0 on success, the
     * server status for other codes, and 1007 when parsing throws.
     */
    private int setMasterDynamicMGB(String xml) {
        Log.i("SyncManager", "setMasterDynamicMGB::start");
        int statusCode = 1007;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            DynamicMGBHandler myExampleHandler = new DynamicMGBHandler();
            xr.setContentHandler(myExampleHandler);
            StringReader reader = new StringReader(xml);
            InputSource is = new InputSource();
            is.setCharacterStream(reader);
            xr.parse(is);

            ResponseStatus status = myExampleHandler.getStatus();
            if (status.getStatusCode() == 0) {
                statusCode = 0;
                List itemList = myExampleHandler.getDynamicMGBList();
                // Cleared even when the list is empty, so a success response with no items leaves
                // the table empty. A null list is guarded by the check below.
                dbMgr.deleteAllRowOfDynamicMGBMaster();
                if (itemList != null && itemList.size() > 0) {
                    dbMgr.insertIntoDynamicMGBMaster(itemList);
                }
            } else if (status.getStatusCode() == 1005) {
                dbMgr.deleteAllRowOfDynamicMGBMaster();
            } else {
                statusCode = status.getStatusCode();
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
        Log.i("SyncManager", "setMasterDynamicMGB::stop");
        return statusCode;
    }

    /**
     * Fetches the visibility brand master and stores it. Fetch errors propagate; parse and storage
     * errors are caught inside the setter.
     */
    int syncMasterVisibilityBrands() throws Exception {
        Log.i("SyncManager", "syncMasterDynamicMGB::start");
        String xml = con.getVisibilityBrands();
        Log.i("SyncManager", "syncMasterDynamicMGB::stop");
        return setMasterVisibilityBrands(xml);
    }

    /**
     * Replaces the visibility brand master table from a server response. An empty list and status
     * 1005 both leave the table empty.
     */
    private int setMasterVisibilityBrands(String xml) {
        Log.i("SyncManager", "setMasterVisibilityBrands::start");
        int statusCode = 1007;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            VisibilityBrandMasterHandler myExampleHandler = new VisibilityBrandMasterHandler();
            xr.setContentHandler(myExampleHandler);
            StringReader reader = new StringReader(xml);
            InputSource is = new InputSource();
            is.setCharacterStream(reader);
            xr.parse(is);

            ResponseStatus status = myExampleHandler.getStatusCode();
            if (status.getStatusCode() == 0) {
                statusCode = 0;
                List<ItemBean> itemList = myExampleHandler.getMasterVisibilityBrandList();
                dbMgr.deleteAllRowOfMasterVisibilityBrand();
                if (itemList != null && itemList.size() > 0) {
                    dbMgr.insertIntoMasterVisibilityBrand(itemList);
                }
            } else if (status.getStatusCode() == 1005) {
                dbMgr.deleteAllRowOfMasterVisibilityBrand();
            } else {
                statusCode = status.getStatusCode();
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
        Log.i("SyncManager", "setMasterVisibilityBrands::stop");
        return statusCode;
    }

    /**
     * Fetches the state-wise dynamic MGB items and stores them. Fetch errors propagate to the
     * caller.
     */
    int syncCompDynamicMGB() throws Exception {
        Log.i("SyncManager", "syncCompDynamicMGB::start");
        String xml = con.getDynamicMGBStateWiseItem();
        Log.i("SyncManager", "syncCompDynamicMGB::stop");
        return setCompDynamicMGB(xml);
    }

    /**
     * Replaces the state-wise dynamic MGB table. Returns 0, 1005, another server status, or 1007
     * when parsing throws.
     */
    private int setCompDynamicMGB(String xml) {
        Log.i("SyncManager", "setCompDynamicMGB::start");
        int statusCode = 1007;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            DynamicMGBCompHandler myExampleHandler = new DynamicMGBCompHandler();
            xr.setContentHandler(myExampleHandler);
            StringReader reader = new StringReader(xml);
            InputSource is = new InputSource();
            is.setCharacterStream(reader);
            xr.parse(is);

            ResponseStatus status = myExampleHandler.getStatus();
            if (status.getStatusCode() == 0) {
                statusCode = 0;
                List itemList = myExampleHandler.getDynamicMGBList();
                dbMgr.deleteAllRowOfDynamicStateWise();
                if (itemList != null && itemList.size() > 0) {
                    dbMgr.insertIntoDynamicMGBStateWise(itemList);
                }
            } else if (status.getStatusCode() == 1005) {
                // After the table is emptied, 1005 is passed back to the caller unchanged.
                statusCode = 1005;
                dbMgr.deleteAllRowOfDynamicStateWise();
            } else {
                statusCode = status.getStatusCode();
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
        Log.i("SyncManager", "setCompDynamicMGB::stop");
        return statusCode;
    }

    /**
     * Uploads each locally stored dynamic MGB record together with its detail rows and records the
     * server id from the reply. Always returns 0; failures are only logged.
     */
    private int sendDynamicMGBDetails() {
        Log.i("SyncManager", "sendDynamicMGBDetails::start");
        // One try covers the whole loop, so an exception for any record stops the remaining
        // records from being sent in this run, and the method still returns 0.
        try {
            List<DynamicMgbDao> dynamicMgbDaoList = dbMgr.getDynamicMgbData();
            for (int i = 0; i < dynamicMgbDaoList.size(); i++) {
                List dynamicMgbDetailDaoList = dbMgr.getDynamicMgbDetailData(dynamicMgbDaoList.get(i).getDynamicMgbLocalId());
                if (dynamicMgbDetailDaoList.size() == 0) {
                    // Do not send order if there is no item.
                    continue;
                }
                DynamicMgbSerializer serializer = new DynamicMgbSerializer();
                String xmlStr = serializer.writeUsingXMLSerializer(dynamicMgbDaoList.get(i), dynamicMgbDetailDaoList);
                Log.d("Dynamic MGB Sending xml", "" + xmlStr);
                Log.d("Dynamic MGB Details Size", "" + dynamicMgbDetailDaoList.size());
                // A fresh Connection is built for every record, and it shadows the field con
                // within this loop.
                Connection con = new Connection(app);
                xmlStr = con.sendDynamicMGBAndGetResponse(xmlStr);
                Log.d("Dynamic MGB response xml", "" + xmlStr);

                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                OrderIdHandler myExampleHandler = new OrderIdHandler();
                xr.setContentHandler(myExampleHandler);
                StringReader reader = new StringReader(xmlStr);
                InputSource is = new InputSource();
                is.setCharacterStream(reader);
                xr.parse(is);
                ResponseStatus status = myExampleHandler.getStatus();
                // On 0 the server id is stored, the sent detail rows are removed and photo rows
                // are relinked from the local id to the server id.
                if (status.getStatusCode() == 0) {
                    String serverDynamicMgbId = myExampleHandler.getServerOrderId();
                    dbMgr.updateDynamicMgbServerId(dynamicMgbDaoList.get(i).getDynamicMgbLocalId(), serverDynamicMgbId);
                    dbMgr.deleteDynamicMgbDetailsByDynamicMGBId(dynamicMgbDaoList.get(i).getDynamicMgbLocalId());
                    dbMgr.updateDynamicMGBPhotoRowId(dynamicMgbDaoList.get(i).getDynamicMgbLocalId(), serverDynamicMgbId);
                } else if (status.getStatusCode() == 1012) {
                    String serverDynamicMgbId = myExampleHandler.getServerOrderId();
                    dbMgr.updateDynamicMgbServerId(dynamicMgbDaoList.get(i).getDynamicMgbLocalId(), serverDynamicMgbId);
                    dbMgr.deleteDynamicMgbDetailsByDynamicMGBId(dynamicMgbDaoList.get(i).getDynamicMgbLocalId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "sendDynamicMGBDetails::stop");
        return 0;
    }

    /**
     * Uploads each locally stored sell-in sales record together with its detail rows. Always
     * returns 0; failures are only logged.
     */
    private int sendSellinSalesDetails() {
        Log.i("SyncManager", "sendSellinSalesDetails::start");
        // One try covers the whole loop, so an exception for any record ends the run for all
        // remaining records.
        try {
            List<SellsInSalesDao> mSellsInSalesDaos = dbMgr.getSellsInSalesData();
            for (int i = 0; i < mSellsInSalesDaos.size(); i++) {
                List<SellinSalesDetailsBeans> mSellinSalesDetailsList = dbMgr.getSellinSaleDetailsData(mSellsInSalesDaos.get(i).getDynamicMgbLocalId());
                if (mSellinSalesDetailsList.size() == 0) {
                    // Do not send order if there is no item.
                    continue;
                }
                SellinSalesSerializer serializer = new SellinSalesSerializer();
                String xmlStr = serializer.writeUsingXMLSerializer(mSellsInSalesDaos.get(i), mSellinSalesDetailsList);
                Log.d("Sellin Sales Sending xml", "" + xmlStr);
                Log.d("Sellin Sales Details Size", "" + mSellsInSalesDaos.size());
                // A fresh Connection is built for every record, and it shadows the field con
                // within this loop.
                Connection con = new Connection(app);
                xmlStr = con.sendSellinSaleAndGetResponse(xmlStr);
                Log.d("Sellin Sales response xml", "" + xmlStr);

                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                OrderIdHandler myExampleHandler = new OrderIdHandler();
                xr.setContentHandler(myExampleHandler);
                StringReader reader = new StringReader(xmlStr);
                InputSource is = new InputSource();
                is.setCharacterStream(reader);
                xr.parse(is);
                ResponseStatus status = myExampleHandler.getStatus();
                // Only status 0 is acted on, and only the server id is stored. Detail rows are not
                // deleted here, unlike the dynamic MGB upload, and other statuses leave the record
                // as it is.
                if (status.getStatusCode() == 0) {
                    String serverDynamicMgbId = myExampleHandler.getServerOrderId();
                    dbMgr.updateSellinSalesId(mSellsInSalesDaos.get(i).getDynamicMgbLocalId(), serverDynamicMgbId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "sendSellinSalesDetails::stop");
        return 0;
    }

    /**
     * Fetches the sell-in sales master and stores it. Fetch errors propagate to the caller.
     */
    int syncSellInSalesMaster() throws Exception {
        Log.i("SyncManager", "syncSellInSalesMaster::start");
        String orderList = con.getSellInSalesMaster();
        Log.i("SyncManager", "syncSellInSalesMaster::stop");
        return setSellInSalesMaster(orderList);
    }

    /**
     * Replaces the sell-in sales master table. Status 1005 empties it, and other codes leave it
     * unchanged.
     */
    private int setSellInSalesMaster(String xml) {
        Log.i("SyncManager", "setSellInSalesMaster::start");
        int statusCode = 1007;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            SellinSalesMasterHandler myExampleHandler = new SellinSalesMasterHandler();
            xr.setContentHandler(myExampleHandler);
            StringReader reader = new StringReader(xml);
            InputSource is = new InputSource();
            is.setCharacterStream(reader);
            xr.parse(is);
            ResponseStatus status = myExampleHandler.getStatus();
            if (status.getStatusCode() == 0) {
                statusCode = 0;
                // Here the table is cleared before the list is read. A null or empty list still
                // leaves the table empty.
                dbMgr.deleteAllRowOfMasterSellinSales();
                List saleslist = myExampleHandler.getmSellinSaleslist();
                if (saleslist != null && saleslist.size() > 0) {
                    dbMgr.insertSellinSalesRetailerMasterTable(saleslist);
                }
            } else if (status.getStatusCode() == 1005) {
                dbMgr.deleteAllRowOfMasterSellinSales();
            } else {
                statusCode = status.getStatusCode();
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
        Log.i("SyncManager", "setSellInSalesMaster::stop");
        return statusCode;
    }

    /**
     * Fetches the retailer-wise sell-in sales and stores them. Fetch errors propagate to the
     * caller.
     */
    private int syncSellInSalesRetailerWise()
            throws
            Exception {
        Log.i("SyncManager", "syncSellInSalesRetailerWise::start");
        String xml = con.getSellInSalesRetailerWise();
        Log.i("SyncManager", "syncSellInSalesRetailerWise::stop");
        return setSellInSalesRetailerWise(xml);
    }

    /**
     * Replaces the retailer-wise sell-in sales table. Returns 0, 1005, another server status, or
     * 1007 when parsing throws.
     */
    private int setSellInSalesRetailerWise(String xml) {
        Log.i("SyncManager", "setSellInSalesRetailerWise::start");
        int statusCode = 1007;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            SellinSalesRetailerWiseHandler myExampleHandler = new SellinSalesRetailerWiseHandler();
            xr.setContentHandler(myExampleHandler);
            StringReader reader = new StringReader(xml);
            InputSource is = new InputSource();
            is.setCharacterStream(reader);
            xr.parse(is);
            ResponseStatus status = myExampleHandler.getStatus();
            if (status.getStatusCode() == 0) {
                statusCode = 0;
                List saleslist = myExampleHandler.getmSellinSaleslist();
                dbMgr.deleteAllRowOfRetailerSellinSales();
                if (saleslist != null && saleslist.size() > 0) {
                    dbMgr.insertSellinSalesRetailerWiseTable(saleslist);
                }
            } else if (status.getStatusCode() == 1005) {
                // After the table is emptied, 1005 is passed back to the caller unchanged.
                statusCode = 1005;
                dbMgr.deleteAllRowOfRetailerSellinSales();
            } else {
                statusCode = status.getStatusCode();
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
        Log.i("SyncManager", "setSellInSalesRetailerWise::stop");
        return statusCode;
    }

    /**
     * Fetches the promotion list and hands it to setMasterPromotionList. Fetch errors propagate to
     * the caller.
     */
    private int syncMasterPromotionList() throws Exception {
        Log.i("SyncManager", "syncMasterPromotionList::start");
        String xml = con.getPromotionList();
        Log.i("SyncManager", "syncMasterPromotionList::stop");
        return setMasterPromotionList(xml);
    }

}
