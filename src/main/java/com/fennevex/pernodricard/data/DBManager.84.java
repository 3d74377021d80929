package com.fennevex.pernodricard.data;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.SellinSaleRetailerBeans;
import com.fennevex.pernodricard.dao.SellinSalesDetailsBeans;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Database helper for sell-in sales and promotion tables. Writers and deleters close the database
 * they open, while readers close only their cursor. Every column is text, so quantities and dates
 * come back as strings.
 */
public class DBManager extends SQLiteOpenHelper {

    SoloApplication app;


    /**
     * get sell in sale details data of outlet; falls back to the outlet's
     * sales history when the sale has no details
     */
    public List<SellinSalesDetailsBeans> getSellInSaleDetailsData(
            String saleID, String outletID) {
        Log.i("DBManager", "getSellInSaleDetailsData :: Start");
        List<SellinSalesDetailsBeans> data = new ArrayList<SellinSalesDetailsBeans>();
        String getQuery = "";
        SQLiteDatabase db = null;
        Cursor res = null;
        try {
            db = getReadableDatabase();
            getQuery = "select * from tbl_sellsin_sales_details where sell_in_sales_id=?";
            // String.valueOf turns a null id into the text "null" rather than a null bind
            // argument, so the query still runs and normally matches nothing.
            res = db.rawQuery(getQuery, new String[]{String.valueOf(saleID)});
            while (res.moveToNext()) {
                SellinSalesDetailsBeans sellinSalesDetailsBeans = new SellinSalesDetailsBeans();
                sellinSalesDetailsBeans.setBrandId(res.getString(res.getColumnIndex("item_id")));
                // The brand name comes from a separate query on the retailer-wise table by
                // item_id. It is "" when no row matches there. If app is unset, the resulting
                // NullPointerException is caught below and the whole call returns null.
                sellinSalesDetailsBeans.setBrandName(app.getDbManager().getSellinSalesBrandNameByBrandId(sellinSalesDetailsBeans.getBrandId()));
                sellinSalesDetailsBeans.setTieUp(res.getString(res.getColumnIndex("tieup_qty")));
                sellinSalesDetailsBeans.setTarget(res.getString(res.getColumnIndex("target_qty")));
                sellinSalesDetailsBeans.setTargetAchieved(res.getString(res.getColumnIndex("achieved_qty")));
                data.add(sellinSalesDetailsBeans);
            }

            // History is read only when the sale has no detail rows at all. An empty list means
            // neither table had matches.
            if (data.size() == 0) {
                getQuery = "select * from tbl_sell_in_sales_detail_history where retailer_id=?";
                res = db.rawQuery(getQuery, new String[]{String.valueOf(outletID)});
                while (res.moveToNext()) {
                    // Fallback rows never get a brand id; only name, tie-up, target and achieved
                    // are filled from the history columns.
                    SellinSalesDetailsBeans sellinSalesDetailsBeans = new SellinSalesDetailsBeans();
                    sellinSalesDetailsBeans.setBrandName(res.getString(res.getColumnIndex("brand_name")));
                    sellinSalesDetailsBeans.setTieUp(res.getString(res.getColumnIndex("tie_up")));
                    sellinSalesDetailsBeans.setTarget(res.getString(res.getColumnIndex("target")));
                    sellinSalesDetailsBeans.setTargetAchieved(res.getString(res.getColumnIndex("achieved")));
                    data.add(sellinSalesDetailsBeans);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // Any failure, including a missing column (getColumnIndex gives -1 and getString then
            // throws), discards rows already read and yields null, not an empty list.
            return null;
        } finally {
            if (res != null && !res.isClosed())
                res.close();
            Log.i("DBManager", "getSellInSaleDetailsData :: Stop");
        }
        return data;
    }





    /**
     * Below method is used to create table for storing sellin sales brands
     */
    void createSellinSalesRetailerWiseTable(SQLiteDatabase sqLiteDatabase) {
        Log.i("DBManager", "createSellinSalesRetailerWiseTable :: Start");
        // No key or unique constraint, so inserting the same list twice stores duplicate rows.
        // Clearing is left to deleteAllRowOfRetailerSellinSales.
        sqLiteDatabase.execSQL("create table tbl_sellin_sales_retailer_wise_state(" +
                "retailer_id text," +
                "tieup_qty text," +
                "item_id text," +
                "item_name text," +
                "target_qty text" +
                ");");
        Log.i("DBManager", "createSellinSalesRetailerWiseTable :: Stop");
    }

    /**
     * Inserts all rows in one transaction, so either the whole list is stored or none of it is.
     * Null fields are stored as "" because bindString does not accept null. The return value is
     * always -1, whatever happens.
     */
    public long insertSellinSalesRetailerWiseTable(List<SellinSalesDetailsBeans> sellinSalesRetailerWiseList) {
        Log.i("DBManager", "insertSellinSalesRetailerWiseTable :: Start");
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            // One compiled statement is reused for every row; bindings are cleared after each
            // insert so no value carries over to the next row.
            SQLiteStatement statement = sqLiteDatabase.compileStatement("insert into tbl_sellin_sales_retailer_wise_state(retailer_id, tieup_qty, item_id, item_name, target_qty) values (?,?,?,?,?);");
            for (int i = 0; i < sellinSalesRetailerWiseList.size(); i++) {
                SellinSalesDetailsBeans sellinSalesDetailsBeans = sellinSalesRetailerWiseList.get(i);
                statement.bindString(1, sellinSalesDetailsBeans.getRetailerID() == null ? "" : sellinSalesDetailsBeans.getRetailerID());
                statement.bindString(2, sellinSalesDetailsBeans.getTieUp() == null ? "" : sellinSalesDetailsBeans.getTieUp());
                statement.bindString(3, sellinSalesDetailsBeans.getBrandId() == null ? "" : sellinSalesDetailsBeans.getBrandId());
                statement.bindString(4, sellinSalesDetailsBeans.getBrandName() == null ? "" : sellinSalesDetailsBeans.getBrandName());
                statement.bindString(5, sellinSalesDetailsBeans.getTarget() == null ? "" : sellinSalesDetailsBeans.getTarget());
                statement.executeInsert();
                statement.clearBindings();
                statement.clearBindings();
            }
            statement.close();
            // Reached only if every insert succeeded; without it, endTransaction rolls the batch
            // back.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // The transaction must end before the database is closed below.
            sqLiteDatabase.endTransaction(); // End Transaction

            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }
        }

        return -1;
    }


    /**
     * Removes every row; an empty table is not an error. Failures are logged and rethrown, and the
     * database is closed in either case.
     */
    public void deleteAllRowOfRetailerSellinSales() throws Exception {
        Log.i("DBManager", "deleteAllRowOfRetailerSellinSales :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete("tbl_sellin_sales_retailer_wise_state", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // Rethrown so the caller can react to a failed clear, unlike the readers, which return
            // null.
            throw e;
        } finally {
            if (db != null)
                db.close();
            Log.i("DBManager", "deleteAllRowOfRetailerSellinSales :: Stop");
        }
    }

    /**
     * get retailer wise sell in sale data of outlet
     */
    public ArrayList<SellinSalesDetailsBeans> getSellinSaleRetailerData(String outletID) {
        Log.i("DBManager", "getSellinSaleRetailerData :: Start");
        ArrayList<SellinSalesDetailsBeans> data = new ArrayList<SellinSalesDetailsBeans>();
        String getQuery = "";
        SQLiteDatabase db = null;
        Cursor res = null;
        try {
            db = getReadableDatabase();
            getQuery = "select * from tbl_sellin_sales_retailer_wise_state where retailer_id=?";
            res = db.rawQuery(getQuery, new String[]{String.valueOf(outletID)});
            while (res.moveToNext()) {
                SellinSalesDetailsBeans sellinSalesRetailerWiseBeans = new SellinSalesDetailsBeans();
                sellinSalesRetailerWiseBeans.setRetailerID(res.getString(res.getColumnIndex("retailer_id")));
                sellinSalesRetailerWiseBeans.setBrandId(res.getString(res.getColumnIndex("item_id")));
                sellinSalesRetailerWiseBeans.setBrandName(res.getString(res.getColumnIndex("item_name")));
                sellinSalesRetailerWiseBeans.setTarget(res.getString(res.getColumnIndex("target_qty")));
                sellinSalesRetailerWiseBeans.setTieUp(res.getString(res.getColumnIndex("tieup_qty")));
                data.add(sellinSalesRetailerWiseBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return null;
        } finally {
            if (res != null && !res.isClosed())
                res.close();
            Log.i("DBManager", "getSellinSaleRetailerData :: Stop");
        }
        return data;
    }

    /**
     * Below method is used to get sellin sales brand name by id
     */
    public String getSellinSalesBrandNameByBrandId(String brandID) {
        Log.i("DBManager", "getSellinSalesBrandNameByBrandId :: Start");
        String data = "";
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        try {
            sqLiteDatabase = getReadableDatabase();
            cursor = sqLiteDatabase.rawQuery("select * from tbl_sellin_sales_retailer_wise_state where item_id=?", new String[]{String.valueOf(brandID)});
            // Loops over all matches instead of stopping at the first, which is why the last row
            // decides the result.
            while (cursor.moveToNext()) {
                data = cursor.getString(cursor.getColumnIndex("item_name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getSellinSalesBrandNameByBrandId :: Stop");
        }
        return data;
    }










    /**
     * Below method is used to create table for storing sellin sales retailer master data
     */
    void createSellinSalesRetailerMasterTable(SQLiteDatabase sqLiteDatabase) {
        Log.i("DBManager", "createSellinSalesRetailerMasterTable :: Start");
        // Like the retailer-wise table, this has no key, so repeated loads without
        // deleteAllRowOfMasterSellinSales accumulate duplicates.
        sqLiteDatabase.execSQL("create table tbl_sellin_sales_retailer_master(" +
                "item_id text," +
                "name text," +
                "code text" +
                ");");
        Log.i("DBManager", "createSellinSalesRetailerWiseTable :: Stop");
    }

    /**
     * Same all-or-nothing transaction and null-to-"" binding as
     * insertSellinSalesRetailerWiseTable. It also always returns -1, and an SQLException is
     * swallowed after the rollback.
     */
    public long insertSellinSalesRetailerMasterTable(List<SellinSaleRetailerBeans> sellinSalesMasterList) {
        Log.i("DBManager", "insertSellinSalesRetailerMasterTable :: Start");
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            SQLiteStatement statement = sqLiteDatabase.compileStatement("insert into tbl_sellin_sales_retailer_master(item_id, name, code) values (?,?,?);");
            for (int i = 0; i < sellinSalesMasterList.size(); i++) {
                SellinSaleRetailerBeans sellinSaleRetailerBeans = sellinSalesMasterList.get(i);
                statement.bindString(1, sellinSaleRetailerBeans.getItemID() == null ? "" : sellinSaleRetailerBeans.getItemID());
                statement.bindString(2, sellinSaleRetailerBeans.getItemName() == null ? "" : sellinSaleRetailerBeans.getItemName());
                statement.bindString(3, sellinSaleRetailerBeans.getItemCode() == null ? "" : sellinSaleRetailerBeans.getItemCode());
                statement.executeInsert();
                statement.clearBindings();
            }
            statement.close();
            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction(); // End Transaction

            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }
        }

        return -1;
    }


    /**
     * Clears the whole master table; errors are logged, rethrown, and the database is still
     * closed.
     */
    public void deleteAllRowOfMasterSellinSales() throws Exception {
        Log.i("DBManager", "deleteAllRowOfMasterSellinSales :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete("tbl_sellin_sales_retailer_master", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            if (db != null)
                db.close();
            Log.i("DBManager", "deleteAllRowOfMasterSellinSales :: Stop");
        }
    }

    /**
     * get sell in sale retailer master data
     */
    public ArrayList<SellinSaleRetailerBeans> getSellinSaleRetailerMasterData() {
        Log.i("DBManager", "getSellinSaleRetailerData :: Start");
        ArrayList<SellinSaleRetailerBeans> data = new ArrayList<SellinSaleRetailerBeans>();
        String getQuery = "";
        SQLiteDatabase db = null;
        Cursor res = null;
        try {
            db = getReadableDatabase();
            getQuery = "select * from tbl_sellin_sales_retailer_master";
            res = db.rawQuery(getQuery, null);
            while (res.moveToNext()) {
                SellinSaleRetailerBeans sellinSaleRetailerBeans = new SellinSaleRetailerBeans();
                sellinSaleRetailerBeans.setItemID(res.getString(res.getColumnIndex("item_id")));
                sellinSaleRetailerBeans.setItemName(res.getString(res.getColumnIndex("name")));
                sellinSaleRetailerBeans.setItemCode(res.getString(res.getColumnIndex("code")));
                data.add(sellinSaleRetailerBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return null;
        } finally {
            if (res != null && !res.isClosed())
                res.close();
            Log.i("DBManager", "getSellinSaleRetailerData :: Stop");
        }
        return data;
    }








    /**
     * Below method is used to create table for storing promotion data details
     */
    void createPromotionTable(SQLiteDatabase sqLiteDatabase) {
        Log.i("DBManager", "createPromotionTable :: Start");
        // Start and end dates are plain text, so any date comparison must parse them or rely on a
        // sortable string format.
        sqLiteDatabase.execSQL("create table table_promotion(" +
                "pro_id text," +
                "pro_name text," +
                "pro_start_date text," +
                "pro_end_date text," +
                "pro_retailer_id text," +
                "pro_item_id text," +
                "pro_item_name text," +
                "pro_status text" +
                ");");
        Log.i("DBManager", "createPromotionTable :: Stop");
    }

    /**
     * Clears all promotion rows; errors are rethrown after logging, and the database is closed
     * either way.
     */
    public void deleteAllRowOfMasterPromotion() throws Exception {
        Log.i("DBManager", "deleteAllRowOfMasterPromotion :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete("table_promotion", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            if (db != null)
                db.close();
            Log.i("DBManager", "deleteAllRowOfMasterPromotion :: Stop");
        }
    }

}
