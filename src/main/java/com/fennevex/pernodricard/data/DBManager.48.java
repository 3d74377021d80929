package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.FileCategoryDAO;
import com.fennevex.pernodricard.dao.MasterCategoryMarginDao;
import com.fennevex.pernodricard.dao.StockBean;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Open helper that creates and accesses the stock, category margin, retailer margin and file
 * category tables. Each insert method writes its batch in one transaction and upserts by its own
 * key columns.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Both fields must be assigned before the insert methods run, because they are dereferenced
     * without a null check.
     */
    SoloApplication app;
    Utility utility;

    public void createTableOfStockOfNdcAndDistributor(SQLiteDatabase db) {
        Log.i("DBManager", "createTableOfStockOfNdcAndDistributor :: Start");
        // row_id is the only key. Quantities are stored as text, and l_up_date holds the date of
        // the sync that last wrote the row.
        db.execSQL("create table stock_ndc_dis(row_id integer primary key autoincrement,item_id text,code text,size_id text,size_code text,ndc_stc_vl text,dis_stc_vl text,dis_id text,stc_ttl text,l_up_date text,category_id text,prn_cat_id text);");
        Log.i("DBManager", "createTableOfStockOfNdcAndDistributor :: Stop");
    }

    /**
     * insert stock list
     *
     * @param stockBeanList
     * @return
     */
    public boolean insertIntoStockTable(List<StockBean> stockBeanList) {
        Log.i("DBManager", "insertIntoStockTable :: Start");
        SQLiteDatabase db = null;
        long rowID = 0;
        String lastDate = utility.getCurrentDate();
        try {
            db = getWritableDatabase();
            // All beans are written in one transaction. An exception on any of them skips
            // setTransactionSuccessful, so endTransaction in finally rolls back the whole list,
            // not just the failing row.
            db.beginTransaction();
            String stockUpDate = app.getStockLastUpdateDate();
            for (StockBean stockBean : stockBeanList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("item_id", stockBean.getItemIdStock());
                contentValues.put("code", stockBean.getItemCodeStock());
                contentValues.put("size_id", stockBean.getSizeIdStock());
                contentValues.put("size_code", stockBean.getSizeCodeStock());
                contentValues.put("ndc_stc_vl", stockBean.getNdcStockQunatity());
                contentValues.put("dis_stc_vl", stockBean.getDistributorStockQuantity());
                contentValues.put("dis_id", stockBean.getDistributorIdStock());
                contentValues.put("stc_ttl", stockBean.getStockTotalQuantity());
                contentValues.put("l_up_date", lastDate);
                contentValues.put("category_id", stockBean.getCategoryIdStock());
                contentValues.put("prn_cat_id", stockBean.getParentCategoryIdStock());
                if (stockUpDate.equals("")) {
                    rowID = db.insertOrThrow("stock_ndc_dis", null, contentValues);
                    app.setStockLastUpdateDate(lastDate);
                    Log.d("DBManager", "insertIntoStockTable : ITEM_ID = " + stockBean.getItemIdStock() + " rowID " + rowID);
                } else {
                    // Item, distributor and size together identify a stock row. For example, if a
                    // row exists for item I1 at D1 in size S1, a bean for S1 updates it (update
                    // returns 1), while a bean for S2 matches nothing (returns 0) and is inserted.
                    int update = db.update("stock_ndc_dis", contentValues, "item_id =? and dis_id =? and size_id =? ", new String[]{stockBean.getItemIdStock(), stockBean.getDistributorIdStock(), stockBean.getSizeIdStock()});
                    if (update == 0) {
                        rowID = db.insertOrThrow("stock_ndc_dis", null, contentValues);
                        Log.d("DBManager", "insertIntoStockTable : ITEM_ID = " + stockBean.getItemIdStock() + " rowID " + rowID);

                    } else {
                        Log.d("DBManager", "Update : insertIntoStockTable :  ITEM_ID = "
                                + stockBean.getItemIdStock() + " rowID " + update);
                    }
                }
            }
            // This line is reached even for an empty list, so the next call takes the update path.
            // It is not reached when a bean throws.
            app.setStockLastUpdateDate(lastDate);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoStockTable :: Stop");
        }
        // The method always returns true. A failure shows only in the log and in the rolled-back
        // transaction.
        return true;

    }

    /**
     * This method is use to delete all the Stock
     *
     * @throws Exception
     */
    public void deleteStock() throws Exception {

        // Open the database
        SQLiteDatabase db = getWritableDatabase();
        Log.i("DBManager", "deleteAll Stocks :: Start");
        try {
            db.delete("stock_ndc_dis", null, null);
            // The database is closed after the delete; later calls to getWritableDatabase or
            // getReadableDatabase open it again. An exception is logged and rethrown to the
            // caller.
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteAll Stocks :: Stop");
        }
    }

    /**
     * get stock list of an item at a distributor
     *
     * @return
     */
    public List<StockBean> getStockListByItemIdAndDistributorId(String itemId, String distributorId) {
        Log.i("DBManager", "getStockListByItemIdAndDistributorId :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<StockBean> list = new ArrayList<>();

        try {
            db = getReadableDatabase();
            // One row per size can match, so the list may hold several beans for the same item and
            // distributor. Every value is read as a string, since all columns except row_id are
            // text.
            cursor = db.query("stock_ndc_dis", null, "item_id=? and dis_id=?", new String[]{itemId, distributorId}, null, null, null);
            while (cursor.moveToNext()) {
                StockBean stockBean = new StockBean();
                stockBean.setItemIdStock(cursor.getString(cursor.getColumnIndex("item_id")));
                stockBean.setItemCodeStock(cursor.getString(cursor.getColumnIndex("code")));
                stockBean.setSizeIdStock(cursor.getString(cursor.getColumnIndex("size_id")));
                stockBean.setSizeCodeStock(cursor.getString(cursor.getColumnIndex("size_code")));
                stockBean.setNdcStockQunatity(cursor.getString(cursor.getColumnIndex("ndc_stc_vl")));
                stockBean.setDistributorIdStock(cursor.getString(cursor.getColumnIndex("dis_id")));
                stockBean.setDistributorStockQuantity(cursor.getString(cursor.getColumnIndex("dis_stc_vl")));
                stockBean.setStockTotalQuantity(cursor.getString(cursor.getColumnIndex("stc_ttl")));
                stockBean.setCategoryIdStock(cursor.getString(cursor.getColumnIndex("category_id")));
                stockBean.setParentCategoryIdStock(cursor.getString(cursor.getColumnIndex("prn_cat_id")));
                list.add(stockBean);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // On an error the beans read so far are returned, so the list can be partial but is
            // never null.
            return list;
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            Log.i("DBManager", "getStockListByItemIdAndDistributorId :: Stop");
        }
    }

    /* STOCK END*/
    public void createTableOfMasterCategoryMargins(SQLiteDatabase db) {
        Log.i("DBManager", "createTableOfMasterCategoryMargins :: Start");
        db.execSQL("create table tbl_mst_cat_mrgin(prnt_cat_id integer primary key ,prnt_cat_name text,mrg_id text,mrg_val text,str_dt text,end_dt text,sts text);");
        Log.i("DBManager", "createTableOfMasterCategoryMargins :: Stop");
    }

    public void createTableOfRetailerMargins(SQLiteDatabase db) {
        Log.i("DBManager", "createTableOfRetailerMargins :: Start");
        db.execSQL("create table tbl_ret_mrgin(rt_mrg_id text primary key ,retailer_id text,category_id text,mrg_val text,sts text);");
        Log.i("DBManager", "createTableOfRetailerMargins :: Stop");
    }

    /**
     * insert MasterCategory
     *
     * @param masterCategoryMarginDaoList
     * @return
     */
    public boolean insertIntoMasterCategoryTable(List<MasterCategoryMarginDao> masterCategoryMarginDaoList) {
        Log.i("DBManager", "insertIntoMasterCategoryTable :: Start");
        SQLiteDatabase db = null;
        String lastDate = utility.getCurrentDate();
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            app.getStockLastUpdateDate();
            for (MasterCategoryMarginDao masterCategoryMarginDao : masterCategoryMarginDaoList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("prnt_cat_id", masterCategoryMarginDao.getParentCatId());
                contentValues.put("prnt_cat_name", masterCategoryMarginDao.getParentCatName());
                contentValues.put("mrg_id", masterCategoryMarginDao.getMarginId());
                contentValues.put("mrg_val", masterCategoryMarginDao.getMarginValue());
                contentValues.put("sts", masterCategoryMarginDao.getStatus());
                // prnt_cat_id is the integer primary key, so updating first keeps insertOrThrow
                // from hitting a key conflict for an id that is already stored. str_dt and end_dt
                // are never written here: they stay null on inserted rows and unchanged on updated
                // ones.
                int update = db.update("tbl_mst_cat_mrgin", contentValues, "prnt_cat_id =?", new String[]{masterCategoryMarginDao.getParentCatId()});

                if (update == 0) {
                    db.insertOrThrow("tbl_mst_cat_mrgin", null, contentValues);
                    Log.d("DBManager", "insertIntoMasterCategoryTable : PARENT_CATEGORY_ID = " + masterCategoryMarginDao.getParentCatId());
                } else {
                    Log.d("DBManager", "Update : insertIntoMasterCategoryTable :  ITEM_ID = "
                            + masterCategoryMarginDao.getParentCatId());
                }
            }
            // The master category date is stored only after every row was written without an
            // exception. A rolled-back batch leaves the previous date.
            app.setMasterCategoryLastUpdateDate(lastDate);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoMasterCategoryTable :: Stop");
        }
        return true;
    }

    /**
     * delete all rows from tbl_mst_cat_mrgin
     */
    public void deleteAllRowOfCategoryMaster() throws Exception {
        Log.i("DBManager", "deleteAllRowOfCategoryMaster :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // Unlike deleteStock, this leaves the database open. An exception is rethrown after
            // logging.
            db.delete("tbl_mst_cat_mrgin", null, null);

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteAllRowOfCategoryMaster :: Stop");
        }
    }

    /**
     * get MasterCategoryList
     *
     * @return
     */
    public List<MasterCategoryMarginDao> getMasterCategoryList() {
        Log.i("DBManager", "getMasterCategoryList :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<MasterCategoryMarginDao> list = new ArrayList<>();

        try {
            db = getReadableDatabase();
            // Only rows with status 'A' are returned. Rows with any other status stay in the table
            // but are not seen by callers.
            cursor = db.rawQuery("select * from " + "tbl_mst_cat_mrgin where sts = 'A'", null);

            while (cursor.moveToNext()) {
                MasterCategoryMarginDao masterCategoryMarginDao = new MasterCategoryMarginDao();
                masterCategoryMarginDao.setParentCatId(cursor.getString(cursor.getColumnIndex("prnt_cat_id")));
                masterCategoryMarginDao.setParentCatName(cursor.getString(cursor.getColumnIndex("prnt_cat_name")));
                masterCategoryMarginDao.setMarginId(cursor.getString(cursor.getColumnIndex("mrg_id")));
                masterCategoryMarginDao.setMarginValue(cursor.getString(cursor.getColumnIndex("mrg_val")));
                list.add(masterCategoryMarginDao);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return list;
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            Log.i("DBManager", "getMasterCategoryList :: Stop");
        }
        return list;
    }

    /**
     * create table file category
     *
     * @param db
     */
    private void createFileCategoryTable(SQLiteDatabase db) {
        Log.i("DBManager", "createFileCategoryTable :: Start");
        // This table has no primary key or unique constraint. Keeping one row per file_category_id
        // depends on the update-then-insert in insertOrUpdateIntoFileCategory.
        String createTableFile = "create table table_file_category(file_category_id text," +
                "file_category_name text," +
                "last_update_date text," +
                "last_update_status text," +
                "salesman_id text," +
                "status text);";
        db.execSQL(createTableFile);
        Log.i("DBManager", "createFileCategoryTable :: Stop");
    }

    /**
     * create table file
     *
     * @param db
     */
    private void createFileTable(SQLiteDatabase db) {
        String createTableFile = "create table table_files(file_id text," +
                "file_category_id text," +
                "uploaded_by text," +
                "uploaded_user_id text," +
                "file_description text," +
                "file_name text," +
                "file_type text," +
                "file_extension text," +
                "file_size text," +
                "download_link text," +
                "last_updated_date text," +
                "last_updated_status text," +
                "salesman_id text," +
                "status text);";
        db.execSQL(createTableFile);
    }

    /**
     * insert into file category
     *
     * @param daoArrayList
     */
    public void insertOrUpdateIntoFileCategory(ArrayList<FileCategoryDAO> daoArrayList) {
        Log.i("DBManager", "TABLE_FILE_CATEGORY :: start");
        SQLiteDatabase sqlDB = getWritableDatabase();
        String date = utility.getCurrentDate();
        try {
            sqlDB.beginTransaction();
            for (FileCategoryDAO dao : daoArrayList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("file_category_id", dao.getfCatId());
                contentValues.put("file_category_name", dao.getfCatDesc());
                contentValues.put("last_update_date", date);
                contentValues.put("last_update_status", dao.getLstUpdtSts());
                contentValues.put("status", dao.getSts());
                // Every row is stamped with the current salesman id, which replaces the stored one
                // on update.
                contentValues.put("salesman_id", app.getSalesmanId());

                // update holds the number of changed rows, or the new row id after an insert, so
                // the logged number can mean either.
                long update = sqlDB.update("table_file_category", contentValues, "file_category_id=?", new String[]{dao.getfCatId()});
                if (update == 0)
                    update = sqlDB.insertOrThrow("table_file_category", null, contentValues);
                Log.i("DBManager", "update row id:" + update);

            }
            sqlDB.setTransactionSuccessful();

        } catch (SQLException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } finally {
            if (sqlDB != null)
                sqlDB.endTransaction();
            Log.i("DBManager", "TABLE_FILE_CATEGORY :: end");
        }
    }

    public ArrayList<FileCategoryDAO> getFileCategoriesForSalesman(String salesmanID) {
        Log.i("DBManager", "fetch TABLE_FILES :: start");
        ArrayList<FileCategoryDAO> daoArrayList = new ArrayList<>();
        // Filters on status 'A' only. When nothing matches, the result is an empty list, not null.
        Cursor cursor = getReadableDatabase().query("table_file_category",
                null,
                "status=?",
                new String[]{"A"},
                null,
                null,
                null);
        FileCategoryDAO dao = null;
        while (cursor != null && cursor.moveToNext()) {
            dao = new FileCategoryDAO();
            dao.setfCatId(cursor.getString(cursor.getColumnIndex("file_category_id")));
            dao.setfCatDesc(cursor.getString(cursor.getColumnIndex("file_category_name")));
            dao.setLstUpdtSts(cursor.getString(cursor.getColumnIndex("last_update_status")));
            dao.setSts(cursor.getString(cursor.getColumnIndex("status")));
            daoArrayList.add(dao);
        }
        if (cursor != null)
            cursor.close();

        Log.i("DBManager", "fetch TABLE_FILES :: end");
        return daoArrayList;
    }

}
