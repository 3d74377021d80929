package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.BrandShopDao;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.TieUpOwnerDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper over the app's SQLite file: creates the brand-shop history and tie-up owner tables and
 * does single-row inserts, deletes and reads on them. Every column is text except the tie-up
 * owner's autoincrement key.
 */
public class DBManager extends SQLiteOpenHelper {

    SoloApplication app;

    /**
     * Adds one brand row to a brand shop. Returns the new row ID, or -1 if anything throws; errors
     * are logged and never reach the caller.
     */
    public long insertIntoBrandShopDetailTable(ItemBean itemBean, String brandShopServerid) {
        Log.i("DBManager", "insertIntoBrandShopDetailTable :: Start");
        SQLiteDatabase db = null;
        long count = -1;
        try {
            db = this.getWritableDatabase();
            // The transaction is committed only after the insert succeeds. endTransaction in
            // finally rolls back any failed attempt, so no partial row is left behind.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("brand_shop_id", brandShopServerid);
            values.put("brand_id", itemBean.getItemId());
            values.put("brand_rent", itemBean.getBrandRent());
            values.put("brand_name_others", itemBean.getOthersBrandName());
            // insertOrThrow throws instead of returning -1. The -1 seen by callers is therefore
            // the initial value of count, left in place by the catch.
            count = db.insertOrThrow("tbl_brand_shop_detail", null, values);
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoBrandShopDetailTable :: Stop");
        }
        return count;
    }

    /**
     * Returns rows from the current detail table, or from the history table when there are none.
     * An empty list means neither table has rows for this id. A null return means an exception was
     * caught, for example when app is null.
     */
    public List<ItemBean> getBrandShopDetailsData(String selectBackBrandShopLocalId) {
        Log.i("DBManager", "getBrandShopDetailsData :: Start");
        List<ItemBean> items = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            // String.valueOf on a null id yields the text "null", so a null argument matches only
            // rows whose brand_shop_id is literally "null".
            cursor = db.rawQuery("select * from tbl_brand_shop_detail where brand_shop_id=?",
                    new String[]{String.valueOf(selectBackBrandShopLocalId)});

            while (cursor.moveToNext()) {
                ItemBean itemBean = new ItemBean();
                itemBean.setAssetId(cursor.getString(cursor.getColumnIndex("brand_shop_id")));
                itemBean.setAssetDetailId(cursor.getString(cursor.getColumnIndex("brand_detail_id")));
                itemBean.setItemId(cursor.getString(cursor.getColumnIndex("brand_id")));
                // Current rows take their name from the visibility lookup, while history rows take
                // it from the plain brand-name lookup.
                itemBean.setName(app.getDbManager().getVisibilityBrandNameByBrandId(itemBean.getItemId()));
                itemBean.setBrandRent(cursor.getString(cursor.getColumnIndex("brand_rent")));
                itemBean.setOthersBrandName(cursor.getString(cursor.getColumnIndex("brand_name_others")));
                items.add(itemBean);
            }
            // No current rows: fall back to the history table
            if (items.size() == 0) {
                // The first cursor must be closed here, because the finally block only closes
                // whichever cursor is assigned last.
                cursor.close();
                cursor = db.rawQuery("select * from tbl_brand_shop_detail_history where brand_shop_id=?",
                        new String[]{String.valueOf(selectBackBrandShopLocalId)});
                while (cursor.moveToNext()) {
                    ItemBean itemBean = new ItemBean();
                    itemBean.setAssetId(cursor.getString(cursor.getColumnIndex("brand_shop_id")));
                    itemBean.setAssetDetailId(cursor.getString(cursor.getColumnIndex("brand_detail_id")));
                    itemBean.setItemId(cursor.getString(cursor.getColumnIndex("brand_id")));
                    itemBean.setName(app.getDbManager().getBrandNameByBrandId(itemBean.getItemId()));
                    itemBean.setBrandRent(cursor.getString(cursor.getColumnIndex("brand_rent")));
                    itemBean.setOthersBrandName(cursor.getString(cursor.getColumnIndex("brand_name_others")));
                    items.add(itemBean);
                }
            }


            return items;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getBrandShopDetailsData :: Stop");
        }
        return null;
    }

    /**
     * Schema for brand-shop history rows. The table has no key, so duplicate inserts are kept.
     * server_brand_shop_id is never written by insertIntoBrandShopTableHistory and stays null.
     */
    void createBrandShopTableHistory(SQLiteDatabase db) {
        Log.i("DBManager", "createBrandShopTableHistory :: Start");
        String CREATE_SUBSCRIPTION_TABLE = "create table " + "tbl_brand_shop_history" + "("
                + "brand_shop_id" + " text,"
                + "retailer_id text,"
                + "date text,"
                + "time text,"
                + "lat text,"
                + "long text,"
                + "location_provider text,"
                + "accuracy text,"
                + "status text,"
                + "brand_shop_radio text,"
                + "brand_shop_owner_radio text,"
                + "server_brand_shop_id text"
                + ");";
        db.execSQL(CREATE_SUBSCRIPTION_TABLE);
        Log.i("DBManager", "createBrandShopTableHistory :: Stop");
    }

    /**
     * Empties the brand-shop history table. Unlike the insert methods, this one rethrows after
     * logging, so callers must handle failure. It also closes the database in finally.
     */
    public void deleteAllRowOfBrandShopTableHistory() throws Exception {
        Log.i("DBManager", "deleteAllRowOfBrandShopTableHistory :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("tbl_brand_shop_history", null, null);

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
            throw e;
        } finally {
            if (db != null) {
                db.close();
            }
            Log.i("DBManager", "deleteAllRowOfBrandShopTableHistory :: Stop");
        }
    }


    /**
     * Stores one brand-shop history row keyed by the local brand-shop id. Returns the SQLite row
     * ID, or -1 on any exception.
     */
    public long insertIntoBrandShopTableHistory(BrandShopDao user) {
        Log.i("DBManager", "insertIntoBrandShopTableHistory :: Start");
        long count = -1;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues baseModel1 = new ContentValues();
            baseModel1.put("brand_shop_id", user.getBrandShopLocalId());
            baseModel1.put("date", user.getDate());
            baseModel1.put("time", user.getTime());
            baseModel1.put("accuracy", user.getAccuracy());
            baseModel1.put("lat", user.getLatitude());
            baseModel1.put("long", user.getLongtitude());
            baseModel1.put("location_provider", user.getLocationProvider());
            baseModel1.put("retailer_id", user.getRetailerId());
            baseModel1.put("status", user.getStatus());
            baseModel1.put("brand_shop_radio", user.getBrandShopRadio());
            baseModel1.put("brand_shop_owner_radio", user.getBrandShopOwnerRadio());
            count = db.insertOrThrow("tbl_brand_shop_history", null, baseModel1);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoBrandShopTableHistory :: Stop");
        }
        return count;
    }

    /**
     * Schema for brand-shop detail history. brand_detail_id exists but
     * insertIntoBrandShopDetailTableHistory never fills it.
     */
    void createBrandShopDetailTableHistory(SQLiteDatabase db) {
        Log.i("DBManager", "createBrandShopDetailTableHistory :: Start");
        String CREATE_SUBSCRIPTION_TABLE = "create table " + "tbl_brand_shop_detail_history" + "("
                + "brand_detail_id text,"
                + "brand_shop_id text,"
                + "brand_id text,"
                + "brand_rent text,"
                + "brand_name_others text"
                + ");";
        db.execSQL(CREATE_SUBSCRIPTION_TABLE);
        Log.i("DBManager", "createBrandShopDetailTableHistory :: Stop");
    }

    /**
     * Empties the brand-shop detail history table. It rethrows on failure and closes the database
     * in finally, the same as deleteAllRowOfBrandShopTableHistory.
     */
    public void deleteAllRowOfBrandShopTableHistoryDetail() throws Exception {
        Log.i("DBManager", "deleteAllRowOfBrandShopTableHistoryDetail :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("tbl_brand_shop_detail_history", null, null);

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
            throw e;
        } finally {
            if (db != null) {
                db.close();
            }
            Log.i("DBManager", "deleteAllRowOfBrandShopTableHistoryDetail :: Stop");
        }
    }

    /**
     * Copies one ItemBean into detail history, using its asset id as brand_shop_id. Returns the
     * row ID, or -1 on any exception.
     */
    public long insertIntoBrandShopDetailTableHistory(ItemBean itemBeans) {
        Log.i("DBManager", "insertIntoBrandShopDetailTableHistory :: Start");
        long count = -1;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues baseModel1 = new ContentValues();
            baseModel1.put("brand_shop_id", itemBeans.getAssetId());
            baseModel1.put("brand_id", itemBeans.getItemId());
            baseModel1.put("brand_rent", itemBeans.getBrandRent());
            baseModel1.put("brand_name_others", itemBeans.getOthersBrandName());
            count = db.insertOrThrow("tbl_brand_shop_detail_history", null, baseModel1);
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoBrandShopDetailTableHistory :: Stop");
        }
        return count;
    }

    /**
     * tie_up_owner_id is an integer primary key, so it is the rowid. The value returned by
     * insertIntoTieUpOwnerTable is therefore this id. For example, the first insert into an empty
     * table returns 1.
     */
    void createTieUpOwnerTable(SQLiteDatabase db) {
        Log.i("DBManager", "createTieUpOwnerTable :: Start");
        String CREATE_SUBSCRIPTION_TABLE = "create table " + "tbl_tie_up_owner" + "("
                + "tie_up_owner_id integer primary key autoincrement,"
                + "retailer_id text,"
                + "date text,"
                + "time text,"
                + "lat text,"
                + "long text,"
                + "location_provider text,"
                + "accuracy text,"
                + "status text,"
                + "tie_up_owner_radio text,"
                + "server_tie_up_owner_id text,"
                + "check_in_local_id text,"
                + "check_in_server_id text,"
                + "tie_up_owner_name text"
                + ");";
        db.execSQL(CREATE_SUBSCRIPTION_TABLE);
        Log.i("DBManager", "createTieUpOwnerTable :: Stop");
    }

    /**
     * Writes one tie-up owner row and returns its tie_up_owner_id, or -1 if the insert throws.
     * server_tie_up_owner_id is not written here and stays null.
     */
    public long insertIntoTieUpOwnerTable(TieUpOwnerDao user) {
        Log.i("DBManager", "insertIntoTieUpOwnerTable :: Start");

        long count = -1;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();

            ContentValues baseModel1 = new ContentValues();
            baseModel1.put("date", user.getDate());
            baseModel1.put("time", user.getTime());
            baseModel1.put("accuracy", user.getAccuracy());
            baseModel1.put("lat", user.getLatitude());
            baseModel1.put("long", user.getLongtitude());
            baseModel1.put("location_provider", user.getLocationProvider());
            baseModel1.put("retailer_id", user.getRetailerId());
            baseModel1.put("status", user.getStatus());
            baseModel1.put("tie_up_owner_radio", user.getTieUpOwnerRadio());
            baseModel1.put("tie_up_owner_name", user.getTieUpOwnerName());
            baseModel1.put("check_in_local_id", user.getCheckInLocalId());
            baseModel1.put("check_in_server_id", user.getCheckInServerId());

            count = db.insertOrThrow("tbl_tie_up_owner", null, baseModel1);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoTieUpOwnerTable :: Stop");
        }
        return count;
    }
}
