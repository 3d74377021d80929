package com.fennevex.pernodricard.network;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.fennevex.pernodricard.XMLparsers.FileCategoryHandler;
import com.fennevex.pernodricard.XMLparsers.FileHandler;
import com.fennevex.pernodricard.XMLparsers.MasterCategoryHandler;
import com.fennevex.pernodricard.XMLparsers.RetailerDueAmountHandler;
import com.fennevex.pernodricard.XMLparsers.RetailerMarginHandler;
import com.fennevex.pernodricard.XMLparsers.StockHandler;
import com.fennevex.pernodricard.XMLparsers.TagHandler;
import com.fennevex.pernodricard.XMLparsers.TargetIncentiveAchievedMasterHandler;
import com.fennevex.pernodricard.XMLparsers.TargetIncentiveMasterHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.FileDAO;
import com.fennevex.pernodricard.dao.MasterCategoryMarginDao;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerDueAmountDao;
import com.fennevex.pernodricard.dao.StockBean;
import com.fennevex.pernodricard.dao.TagDAO;
import com.fennevex.pernodricard.dao.TargetIncentiveAchievedMasterDAO;
import com.fennevex.pernodricard.dao.TargetIncentiveMasterDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.DownloadManager;
import com.fennevex.pernodricard.utility.FileManager;
import com.fennevex.pernodricard.utility.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SyncManager {

    SoloApplication app;
    Connection con;
    DBManager dbMgr;
    Utility utility;
    SharedPreferences sharedpref;

    int syncTargetsAndIncentivesMaster(String lastUpdateDate) throws Exception {
        Log.i("SyncManager", "syncTargetsAndIncentivesMaster::start");
        String xml = this.con.getTargetsIncentivesMasterXml(lastUpdateDate);
        Log.i("SyncManager", "syncTargetsAndIncentivesMaster::stop");
        return setTargetsAndIncentivesMaster(xml);
    }

    private int setTargetsAndIncentivesMaster(String xml) {
        Log.i("SyncManager", "setTargetsAndIncentivesMaster::start");
        int status = 1007;
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xr = sp.getXMLReader();
            TargetIncentiveMasterHandler targetIncentiveMasterHandler = new TargetIncentiveMasterHandler();
            xr.setContentHandler(targetIncentiveMasterHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus rstatus = targetIncentiveMasterHandler.getStatus();
            DBManager dbManager = this.app.getDbManager();
            if (rstatus.getStatusCode() == 0) {
                status = 0;
                List<TargetIncentiveMasterDAO> list = targetIncentiveMasterHandler.getTargetIncentiveMasterList();
                dbManager.deleteAllRowOfTargetIncentiveMaster();
                dbManager.insertIntoTargetsIncentivesMasterTable(list);
                status = 0;
            } else if (rstatus.getStatusCode() == 1005) {
                dbManager.deleteAllRowOfTargetIncentiveMaster();
                status = rstatus.getStatusCode();
            } else {
                status = rstatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
            Log.printStackTrack(e2);
        } catch (SAXException e3) {
            e3.printStackTrace();
            Log.printStackTrack(e3);
        } catch (Exception e4) {
            e4.printStackTrace();
            Log.printStackTrack(e4);
        }
        Log.i("SyncManager", "setTargetsAndIncentivesMaster::stop");
        return status;
    }

    //sync target and incentive achieved details
    int syncTargetsAndIncentivesAchievedMaster(String lastUpdateDate) throws Exception {
        Log.i("SyncManager", "syncTargetsAndIncentivesAchievedMaster::start");
        String xml = this.con.getTargetsIncentivesAchievedMasterXml(lastUpdateDate);
        Log.i("SyncManager", "syncTargetsAndIncentivesAchievedMaster::stop");
        return setTargetsAndIncentivesAchievedMaster(xml);
    }

    private int setTargetsAndIncentivesAchievedMaster(String xml) {
        Log.i("SyncManager", "setTargetsAndIncentivesAchievedMaster::start");
        int status = 1007;
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xr = sp.getXMLReader();
            TargetIncentiveAchievedMasterHandler targetIncentiveAchievedMasterHandler = new TargetIncentiveAchievedMasterHandler();
            xr.setContentHandler(targetIncentiveAchievedMasterHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus rstatus = targetIncentiveAchievedMasterHandler.getStatus();
            DBManager dbManager = this.app.getDbManager();
            if (rstatus.getStatusCode() == 0) {
                status = 0;
                List<TargetIncentiveAchievedMasterDAO> list = targetIncentiveAchievedMasterHandler.getTargetIncentiveAchievedMasterList();
                dbManager.deleteAllRowOfTargetIncentiveAchievedMaster();
                dbManager.insertIntoTargetsIncentivesAchievedMasterTable(list);
                status = 0;
            } else if (rstatus.getStatusCode() == 1005) {
                dbManager.deleteAllRowOfTargetIncentiveAchievedMaster();
                status = rstatus.getStatusCode();
            } else {
                status = rstatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
            Log.printStackTrack(e2);
        } catch (SAXException e3) {
            e3.printStackTrace();
            Log.printStackTrack(e3);
        } catch (Exception e4) {
            e4.printStackTrace();
            Log.printStackTrack(e4);
        }
        Log.i("SyncManager", "setTargetsAndIncentivesAchievedMaster::stop");
        return status;
    }

    // Get Stock
    int syncStock() throws Exception {
        Log.i("SyncManager", "syncStock::start");
        String xml = this.con.getStockDetails(this.app.getStockLastUpdateDate(), "1", this.dbMgr.getDistinctDistributorIdfor());
        Log.i("SyncManager", "syncStock::stop");
        return setStock(xml, "1");
    }

    private int setStock(String xml, String syncType) {
        Log.i("SyncManager", "setStock::start");
        int status = 1007;
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xr = sp.getXMLReader();
            StockHandler stockHandler = new StockHandler();
            xr.setContentHandler(stockHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus rstatus = stockHandler.getStatusCode();
            if (rstatus.getStatusCode() == 0) {
                status = 0;
                List<StockBean> mStockList = stockHandler.getStockList();
                DBManager dbManager = this.app.getDbManager();
                if (mStockList != null && mStockList.size() > 0) {
                    dbManager.deleteStock();
                    dbManager.insertIntoStockTable(mStockList);
                }
                status = 0;
            } else {
                status = rstatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
            Log.printStackTrack(e2);
        } catch (SAXException e3) {
            e3.printStackTrace();
            Log.printStackTrack(e3);
        } catch (Exception e4) {
            e4.printStackTrace();
            Log.printStackTrack(e4);
        }
        Log.i("SyncManager", "setStock::stop");
        return status;
    }

    int syncMasterCategory() throws Exception {
        Log.i("SyncManager", "syncMasterCategory::start");
        String xml = this.con.getMasterCategory(this.app.getMasterCategoryLastUpdateDate(), "1");
        Log.i("SyncManager", "syncMasterCategory::stop");
        return setMasterStock(xml, "1");
    }

    private int setMasterStock(String xml, String syncType) {
        Log.i("SyncManager", "setMasterStock::start");
        int status = 1007;
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xr = sp.getXMLReader();
            MasterCategoryHandler masterCategoryHandler = new MasterCategoryHandler();
            xr.setContentHandler(masterCategoryHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus rstatus = masterCategoryHandler.getStatusCode();
            if (rstatus.getStatusCode() == 0) {
                status = 0;
                List<MasterCategoryMarginDao> mCatList = masterCategoryHandler.getMasterCategorykList();
                DBManager dbManager = this.app.getDbManager();
                dbManager.deleteAllRowOfCategoryMaster();
                if (mCatList != null && mCatList.size() > 0) {
                    dbManager.insertIntoMasterCategoryTable(mCatList);
                }
            } else if (rstatus.getStatusCode() == 1005) {
                this.app.getDbManager().deleteAllRowOfCategoryMaster();
            } else {
                status = rstatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
            Log.printStackTrack(e2);
        } catch (SAXException e3) {
            e3.printStackTrace();
            Log.printStackTrack(e3);
        } catch (Exception e4) {
            e4.printStackTrace();
            Log.printStackTrack(e4);
        }
        Log.i("SyncManager", "setMasterStock::stop");
        return status;
    }

    public int syncFileCategory() throws Exception {
        Log.i("SyncManager", "Sync File category:: start");
        String lastSync = PreferenceManager.getDefaultSharedPreferences(this.app).getString("lstupdateFileCategory", "");
        String xml = this.con.getFileCategory(lastSync);
        Log.i("SyncManager", "Sync File category:: end");
        return setFileCategoryMannual(xml);
    }

    private int setFileCategoryMannual(String xml) {
        Log.i("SyncManager", "setFileCategoryMannual::start");
        int status = 1007;
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xr = sp.getXMLReader();
            FileCategoryHandler fileCatHandler = new FileCategoryHandler();
            xr.setContentHandler(fileCatHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus rstatus = fileCatHandler.getStatus();
            if (rstatus.getStatusCode() == 0) {
                status = 0;
                ArrayList mArrayList = (ArrayList) fileCatHandler.getFileCategoryList();
                Log.i("SyncManager", "Sync File Category Downloaded: " + mArrayList.size());
                this.dbMgr.insertOrUpdateIntoFileCategory(mArrayList);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.app).edit();
                editor.putString("lstupdateFileCategory", this.utility.getCurrentDate());
                editor.commit();
                status = 0;
            } else {
                status = rstatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
            Log.printStackTrack(e2);
        } catch (SAXException e3) {
            e3.printStackTrace();
            Log.printStackTrack(e3);
        } catch (Exception e4) {
            e4.printStackTrace();
            Log.printStackTrack(e4);
        }
        Log.i("SyncManager", "setFileCategoryMannual::stop");
        return status;
    }

    public int syncFile() throws Exception {
        Log.i("SyncManager", "Sync File :: start");
        String lastSync = PreferenceManager.getDefaultSharedPreferences(this.app).getString("lstupdateFile", "");
        String xml = this.con.getFiles(lastSync);
        Log.i("SyncManager", "Sync File :: end");
        return setFileMannual(xml);
    }

    private int setFileMannual(String xml) {
        Log.i("SyncManager", "setFileMannual::start");
        int status = 1007;
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xr = sp.getXMLReader();
            FileHandler fileHandler = new FileHandler();
            xr.setContentHandler(fileHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus rstatus = fileHandler.getStatus();
            if (rstatus.getStatusCode() == 0) {
                status = 0;
                ArrayList<FileDAO> mArrayList = (ArrayList) fileHandler.getFileList();
                Log.i("SyncManager", "Sync File Downloaded: " + mArrayList.size());
                this.dbMgr.insertOrUpdateIntoFile(mArrayList);
                downloadFiles(mArrayList);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.app).edit();
                editor.putString("lstupdateFile", this.utility.getCurrentDate());
                editor.commit();
                status = 0;
            } else {
                status = rstatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
            Log.printStackTrack(e2);
        } catch (SAXException e3) {
            e3.printStackTrace();
            Log.printStackTrack(e3);
        } catch (Exception e4) {
            e4.printStackTrace();
            Log.printStackTrack(e4);
        }
        Log.i("SyncManager", "setFileMannual::stop");
        return status;
    }

    void downloadFiles(ArrayList<FileDAO> mList) {
        FileManager mFileManager = new FileManager(this.app);
        DownloadManager dManager = new DownloadManager(this.app);
        DBManager dbMgr = this.app.getDbManager();
        Iterator<FileDAO> iterator = mList.iterator();
        while (iterator.hasNext()) {
            FileDAO mPresentation = (FileDAO) iterator.next();
            if (mPresentation.getLstUpdtSts().equalsIgnoreCase("New")) {
                String url = mPresentation.getFileUrl();
                boolean downloadStatus = true;
                if (!mFileManager.isPresentationExists(mPresentation.getFileName())) {
                    try {
                        InputStream mIS = dManager.getFileInputStream(url);
                        downloadStatus = mFileManager.saveFile(mIS, mPresentation.getFileName());
                    } catch (Exception e) {
                        Log.i("SyncManager", "File download error " + mPresentation.getFileName());
                        try {
                            mFileManager.deleteFile(mPresentation.getFileName());
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                        downloadStatus = false;
                    }
                } else {
                    Log.i("SyncManager", "Skipped File=" + mPresentation.getFileName());
                }
                if (downloadStatus) {
                    dbMgr.changeFileDownloadStatus(mPresentation.getFileId(), mPresentation.getSts(), mPresentation.getLstUpdtSts());
                    Log.i("SyncManager", "Downloaded File=" + url);
                }
            } else if (mPresentation.getSts().equalsIgnoreCase("D")) {
                try {
                    boolean flag = mFileManager.deleteFile(mPresentation.getFileName());
                    if (flag) {
                        dbMgr.changeFileDownloadStatus(mPresentation.getFileId(), mPresentation.getSts(), mPresentation.getLstUpdtSts());
                        Log.i("SyncManager", "Deleted Presentation=" + mPresentation.getFileName());
                    }
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    private int syncDailyAllownaceTable() {
        Log.i("SyncManager", "syncDailyTagTable::start");
        int status = 0;
        try {
            String lastUpdatedDate = this.sharedpref.getString("alwnclastUpdateddate", "");
            SharedPreferences.Editor editor = this.sharedpref.edit();
            status = synAllownaceTable(lastUpdatedDate);
            if (status == 0 || status == 1005) {
                String currentDate = this.utility.getCurrentDate();
                editor.putString("alwnclastUpdateddate", currentDate);
                editor.commit();
            } else {
                return status;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "syncDailyTagTable::stop");
        return status;
    }

    int synAllownaceTable(String lastUpdatedDate) throws Exception {
        Log.i("SyncManager", "synTagTable::start");
        String xml = this.con.getAllowanceTable(lastUpdatedDate);
        Log.i("SyncManager", "synTagTable::stop");
        return setAllowance(xml);
    }

    private int setAllowance(String xml) {
        Log.i("SyncManager", "setTag::start");
        int status = 1007;
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xr = sp.getXMLReader();
            TagHandler tagHandler = new TagHandler();
            xr.setContentHandler(tagHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus rstatus = tagHandler.getStatus();
            if (rstatus.getStatusCode() == 0) {
                status = 0;
                List<TagDAO> list = tagHandler.getTagList();
                DBManager dbManager = this.app.getDbManager();
                dbManager.insertIntoallownceTable(list);
            } else {
                status = rstatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
            Log.printStackTrack(e2);
        } catch (SAXException e3) {
            e3.printStackTrace();
            Log.printStackTrack(e3);
        } catch (Exception e4) {
            e4.printStackTrace();
            Log.printStackTrack(e4);
        }
        Log.i("SyncManager", "setTag::stop");
        return status;
    }

    // Get Retailer Margins
    int syncRetailerMargins(List<String> mRetailerId) throws Exception {
        Log.i("SyncManager", "syncRetailerMarginsDetails::start");
        String retailerIds = "";
        for (int i = 0; i < mRetailerId.size(); i++) {
            if (i != mRetailerId.size() - 1) {
                retailerIds = retailerIds + ((String) mRetailerId.get(i)) + ",";
            } else {
                retailerIds = retailerIds + ((String) mRetailerId.get(i));
            }
        }
        String xml = this.con.getRetailerMarginString(retailerIds, "1", this.app.getRetatilerMarginLastUpdateDate());
        Log.i("SyncManager", "syncRetailerMarginsDetails::stop");
        return setRetailerMargins(xml, "1");
    }

    private int setRetailerMargins(String xml, String syncType) {
        Log.i("SyncManager", "setRetailerMargins::start");
        int status = 1007;
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xr = sp.getXMLReader();
            RetailerMarginHandler mRetailerMarginHandler = new RetailerMarginHandler();
            xr.setContentHandler(mRetailerMarginHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus rstatus = mRetailerMarginHandler.getStatus();
            if (rstatus.getStatusCode() == 0) {
                status = 0;
                List mArrayList = mRetailerMarginHandler.getRetailerMarginList();
                Log.i("SyncManager", "Sync Retailer Downloaded: " + mArrayList.size());
                DBManager dbManager = this.app.getDbManager();
                dbManager.insertIntoRetailerMarginTable(mArrayList);
                Utility utility = new Utility(this.app);
                this.app.setRetailerMarginLastUpdateDate(utility.getCurrentDate());
                status = 0;
            } else {
                status = rstatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
            Log.printStackTrack(e2);
        } catch (SAXException e3) {
            e3.printStackTrace();
            Log.printStackTrack(e3);
        } catch (Exception e4) {
            e4.printStackTrace();
            Log.printStackTrack(e4);
        }
        Log.i("SyncManager", "setRetailerMargins::stop");
        return status;
    }

    //GET RETAILER DUE AMOUNT
    int syncRetailerDueAmount() throws Exception {
        Log.i("SyncManager", "syncRetailerDueAmount::start");
        DBManager dbManager = this.app.getDbManager();
        String xml = this.con.getRetailerDueAmountDetails(this.app.getRetailerDueAmountLastUpdateDate(), "1", "" + dbManager.getRetailerIdList());
        Log.i("SyncManager", "syncRetailerDueAmount::stop");
        return setRetailerDueAmount(xml, "1");
    }

    private int setRetailerDueAmount(String xml, String syncType) {
        Log.i("SyncManager", "setStock::start");
        int status = 1007;
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xr = sp.getXMLReader();
            RetailerDueAmountHandler retailerDueAmountHandler = new RetailerDueAmountHandler();
            xr.setContentHandler(retailerDueAmountHandler);
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            xr.parse(is);
            ResponseStatus rstatus = retailerDueAmountHandler.getStatusCode();
            if (rstatus.getStatusCode() == 0) {
                status = 0;
                List<RetailerDueAmountDao> mRetailerDueAmountList = retailerDueAmountHandler.getmRetailerDueAmountListList();
                DBManager dbManager = this.app.getDbManager();
                if (mRetailerDueAmountList != null && mRetailerDueAmountList.size() > 0) {
                    dbManager.insertIntoRetailerDueAmountTable(mRetailerDueAmountList);
                }
                status = 0;
            } else {
                status = rstatus.getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
            Log.printStackTrack(e2);
        } catch (SAXException e3) {
            e3.printStackTrace();
            Log.printStackTrack(e3);
        } catch (Exception e4) {
            e4.printStackTrace();
            Log.printStackTrack(e4);
        }
        Log.i("SyncManager", "setStock::stop");
        return status;
    }

    public int syncAllowanclistData(String date, String syncType) throws Exception {
        Log.i("SyncManager", "syncAllowanclistData::start");
        int dailyAllowance;
        try {
            dailyAllowance = syncAllowancMaster(date, syncType);
            if (!(dailyAllowance == 0 || dailyAllowance == 1005)) {
                return dailyAllowance;
            }
        } catch (Exception e) {
            Log.e("SyncManager.java :: syncAllowanclistData() :: ", e.toString());
            dailyAllowance = 1007;
        }
        Log.i("SyncManager", "syncAllowanclistData::stop");
        return dailyAllowance;
    }
}
