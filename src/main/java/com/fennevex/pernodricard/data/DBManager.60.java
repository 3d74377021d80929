package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.BrandListDao;
import com.fennevex.pernodricard.dao.GSBDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app's SQLite tables through the helper and maps rows to and from the dao objects.
 * Errors are logged and swallowed in every method except deleteAllRowOfMasterGSbHistory.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Inserts one brand row inside a transaction. If insertOrThrow fails, setTransactionSuccessful
     * is skipped, so endTransaction rolls the insert back, and 0 is returned instead of a row id.
     */
    public long insertIntoBrandTable(final BrandListDao brandListDao) {
        Log.i(DBManager.class.getSimpleName(), " insertIntoBrandTable:: Start");
        SQLiteDatabase sqLiteDatabase = null;
        long rowId = 0;
        try {
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            final ContentValues contentValues = new ContentValues();
            contentValues.put("brand_id", brandListDao.getBrandId());
            contentValues.put("brand_name", brandListDao.getBrandName());
            contentValues.put("brand_code", brandListDao.getBrandCode());
            contentValues.put("brand_status", brandListDao.getBrandStatus());
            contentValues.put("brand_type", brandListDao.getBrandType());
            rowId = sqLiteDatabase.insertOrThrow("table_brand", null, contentValues);
            Log.d(DBManager.class.getSimpleName(), "  insertIntoBrandTable:  ID = " + rowId);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (sqLiteDatabase != null) {
                // endTransaction must run on every path once beginTransaction has run. If it is
                // skipped, the transaction stays open on this connection.
                sqLiteDatabase.endTransaction();
            }
            Log.i(DBManager.class.getSimpleName(), " insertIntoBrandTable:: Stop");
        }
        return rowId;
    }


    /**
     * Returns only id and name for each brand of the given type. On any error, it returns whatever
     * rows were read before the failure, which is often an empty list, so an error cannot be told
     * apart from having no matching brands.
     */
    public List<BrandListDao> getBrandList(String brandType) {
        Log.i(DBManager.class.getSimpleName(), " getBrandList :: Start");
        List<BrandListDao> brandListDaoList = new ArrayList<>();
        Cursor cursor = null;

        try {
            // String.valueOf keeps a null type matching the literal 'null' as before
            cursor = this.getReadableDatabase().rawQuery("select * from table_brand where brand_type=?",
                    new String[]{String.valueOf(brandType)});
            // getColumnIndex returns -1 for a missing column, and getString(-1) throws. That
            // exception ends the loop and is caught below.
            while (cursor.moveToNext()) {
                BrandListDao brandListDao1 = new BrandListDao();
                brandListDao1.setBrandId(cursor.getString(cursor.getColumnIndex("brand_id")));
                brandListDao1.setBrandName(cursor.getString(cursor.getColumnIndex("brand_name")));
                brandListDaoList.add(brandListDao1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i(DBManager.class.getSimpleName(), "getBrandList :: Stop");
        }
        return brandListDaoList;
    }

    /**
     * Runs on the handle it is given instead of opening one itself. Because gsb_id is
     * autoincrement, ids are not reused after rows are deleted.
     */
    void createGSBTable(SQLiteDatabase db) {
        Log.i(DBManager.class.getSimpleName(), "createGSBTable :: Start");
        db.execSQL("create table table_gsb(" +
                "gsb_id integer primary key autoincrement," +
                "brand_id text," +
                "salesman_id text," +
                "app_date text," +
                "app_time text," +
                "latitude text," +
                "longitude text," +
                "accuracy_level text," +
                "network_mode text," +
                "gsb_status text," +
                "ret_id text," +
                "height_width text," +
                "check_in_local_id text," +
                "check_in_server_id text," +
                "comments text);");
        Log.i(DBManager.class.getSimpleName(), "createGSBTable :: Stop");
    }

    /**
     * Writes a new GSB row inside a transaction and returns its gsb_id. It returns 0 when the
     * insert throws and is rolled back.
     */
    public long insertIntoGSBTable(final GSBDao addGsbDao) {
        Log.i(DBManager.class.getSimpleName(), " insertIntoGSBTable:: Start");
        SQLiteDatabase sqLiteDatabase = null;
        long rowId = 0;
        try {
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            final ContentValues contentValues = new ContentValues();


            contentValues.put("brand_id", addGsbDao.getBrandId());
            contentValues.put("height_width", addGsbDao.getHeightWidth());
            contentValues.put("salesman_id", addGsbDao.getSalesmanId());
            contentValues.put("ret_id", addGsbDao.getRetailerId());
            contentValues.put("app_date", addGsbDao.getAppDate());
            contentValues.put("app_time", addGsbDao.getAppTime());
            contentValues.put("latitude", addGsbDao.getLatitude());
            contentValues.put("longitude", addGsbDao.getLongitude());
            contentValues.put("accuracy_level", addGsbDao.getAccuracy_level());
            contentValues.put("network_mode", addGsbDao.getNetwork_mode());
            contentValues.put("gsb_status", addGsbDao.getGsbStatus());
            contentValues.put("comments", addGsbDao.getComments());
            contentValues.put("check_in_local_id", addGsbDao.getCheckInLocalId());
            contentValues.put("check_in_server_id", addGsbDao.getCheckInServerId());
            // gsb_id is left out of the values because it is an INTEGER PRIMARY KEY with
            // autoincrement, so SQLite assigns it and the returned rowId equals the new gsb_id.
            rowId = sqLiteDatabase.insertOrThrow("table_gsb", null, contentValues);
            Log.d(DBManager.class.getSimpleName(), "insertIntoGSBTable Table:  ID = " + rowId);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            Log.i(DBManager.class.getSimpleName(), " insertIntoGSBTable:: Stop");
        }
        return rowId;
    }

    /**
     * Builds one GSBDao per pending row with every column copied across. A failure partway through
     * returns the rows collected up to that point.
     */
    public List<GSBDao> getGsbData() {
        Log.i(DBManager.class.getSimpleName(), " getGsbData:: Start");
        List<GSBDao> brandListNameDaoList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // In SQL a NULL check_in_server_id makes this comparison NULL, not true, so rows
            // stored without a server id are left out along with rows holding an empty one. Only
            // rows that are still 'pending' and carry a non-empty server id are returned.
            cursor = this.getReadableDatabase().rawQuery("select * from table_gsb where gsb_status='pending' AND check_in_server_id != ''", null);
            while (cursor.moveToNext()) {
                GSBDao gsbDao = new GSBDao();
                gsbDao.setGsbId(cursor.getString(cursor.getColumnIndex("gsb_id")));
                gsbDao.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                gsbDao.setRetailerId(cursor.getString(cursor.getColumnIndex("ret_id")));
                gsbDao.setAppTime(cursor.getString(cursor.getColumnIndex("app_time")));
                gsbDao.setAppDate(cursor.getString(cursor.getColumnIndex("app_date")));
                gsbDao.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                gsbDao.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                gsbDao.setAccuracy_level(cursor.getString(cursor.getColumnIndex("accuracy_level")));
                gsbDao.setNetwork_mode(cursor.getString(cursor.getColumnIndex("network_mode")));
                gsbDao.setGsbStatus(cursor.getString(cursor.getColumnIndex("gsb_status")));
                gsbDao.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                gsbDao.setHeightWidth(cursor.getString(cursor.getColumnIndex("height_width")));
                gsbDao.setBrandId(cursor.getString(cursor.getColumnIndex("brand_id")));
                gsbDao.setCheckInLocalId(cursor.getString(cursor.getColumnIndex("check_in_local_id")));
                gsbDao.setCheckInServerId(cursor.getString(cursor.getColumnIndex("check_in_server_id")));
                brandListNameDaoList.add(gsbDao);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i(DBManager.class.getSimpleName(), "getGsbData:: Stop");
        }
        return brandListNameDaoList;
    }

    public boolean updateIntoGsbTable(String gsbId) {
        Log.i(DBManager.class.getSimpleName(), "updateIntoGsbTable :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {

            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            ContentValues values = new ContentValues();
            // Once a row is marked 'send' it no longer matches the 'pending' filter in getGsbData,
            // so it is not returned for sending again.
            values.put("gsb_status", "send");
            int rows = sqLiteDatabase.update("table_gsb", values, "gsb_id=? ", new String[]{gsbId});
            Log.d(DBManager.class.getSimpleName(), "updateIntoGsbTable No of  Rows updated = " + rows);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            Log.i(DBManager.class.getSimpleName(), "updateIntoGsbTable :: Stop");
        }

        // Returns true on every path, including when no row matched gsbId or when the update
        // threw, so the result says nothing about whether a row changed.
        return true;
    }

    /**
     * gsb_id here is plain text with no key, because its value is copied from the GSB object
     * rather than assigned by SQLite.
     */
    void createGSBHistoryTable(SQLiteDatabase db) {
        Log.i(DBManager.class.getSimpleName(), "createGSBTable :: Start");
        db.execSQL("create table table_gsb_history(" +
                "gsb_id text," +
                "brand_id text," +
                "salesman_id text," +
                "app_date text," +
                "app_time text," +
                "ret_id text," +
                "height_width text," +
                "comments text);");
        Log.i(DBManager.class.getSimpleName(), "createGSBTable :: Stop");
    }
    /**
     * Unlike the other methods, this one rethrows the error to the caller and closes the database
     * when it finishes. A later call opens it again through the helper. The delete is a single
     * statement, so it runs without an explicit transaction.
     */
    public  void deleteAllRowOfMasterGSbHistory() throws Exception
    {
        Log.i(DBManager.class.getSimpleName(), "deleteAllRowOfMasterGSbHistory :: Start");
        SQLiteDatabase db =null;
        try
        {
            db=this.getWritableDatabase();
            db.delete("table_gsb_history",null,null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw  e;
        }
        finally {
            if (db!=null)
            {
                db.close();
            }
            Log.i(DBManager.class.getSimpleName(), "deleteAllRowOfMasterGSbHistory :: Stop");
        }
    }

    /**
     * Adds or replaces the history entry for the gsb_id of the given object. Both the update and
     * the insert share one transaction, so a failed insert also undoes nothing more than itself,
     * and 0 is returned.
     */
    public long insertIntoGSBHistoryTable(final GSBDao addGsbDao) {
        Log.i(DBManager.class.getSimpleName(), " insertIntoGSBHistoryTable:: Start");
        SQLiteDatabase sqLiteDatabase = null;
        long rowId = 0;
        try {
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            final ContentValues contentValues = new ContentValues();
            contentValues.put("gsb_id", addGsbDao.getGsbId());
            contentValues.put("brand_id", addGsbDao.getBrandId());
            contentValues.put("height_width", addGsbDao.getHeightWidth());
            contentValues.put("salesman_id", addGsbDao.getSalesmanId());
            contentValues.put("ret_id", addGsbDao.getRetailerId());
            contentValues.put("app_date", addGsbDao.getAppDate());
            contentValues.put("app_time", addGsbDao.getAppTime());
            contentValues.put("comments", addGsbDao.getComments());
            // The history table has no key on gsb_id, so this update-then-insert keeps one row per
            // gsb_id only while every write goes through this method. When an existing row is
            // updated, rowId stays 0 even though the call succeeded, so 0 does not mean failure
            // here.
            int updateStatus =     sqLiteDatabase.update("table_gsb_history",contentValues,"gsb_id=?",new String[]{addGsbDao.getGsbId()});
            // Insert only when no existing row was updated
            if(updateStatus==0) {
                rowId = sqLiteDatabase.insertOrThrow("table_gsb_history", null, contentValues);
                Log.d(DBManager.class.getSimpleName(),"insertIntoGSBHistoryTable New Row Inserted: RowId= "+rowId );
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            Log.i(DBManager.class.getSimpleName(), " insertIntoGSBHistoryTable:: Stop");
        }
        return rowId;
    }

    /**
     * Returns the history for one retailer, newest gsb_id first. Failures are logged and produce
     * the rows read so far rather than an exception.
     */
    public List<GSBDao> getGsbHistoryDataByRetailerId(String retailerId) {
        Log.i(DBManager.class.getSimpleName(), " getGsbData:: Start");
        List<GSBDao> brandListNameDaoList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // String.valueOf keeps a null id matching the literal 'null' as before
            cursor = this.getReadableDatabase().rawQuery("select * from table_gsb_history where ret_id=? order by CAST( gsb_id AS INTEGER) desc",
                    new String[]{String.valueOf(retailerId)});
            while (cursor.moveToNext()) {
                GSBDao gsbDao = new GSBDao();
                gsbDao.setGsbId(cursor.getString(cursor.getColumnIndex("gsb_id")));
                gsbDao.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                gsbDao.setRetailerId(cursor.getString(cursor.getColumnIndex("ret_id")));
                gsbDao.setAppTime(cursor.getString(cursor.getColumnIndex("app_time")));
                gsbDao.setAppDate(cursor.getString(cursor.getColumnIndex("app_date")));
                gsbDao.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                gsbDao.setHeightWidth(cursor.getString(cursor.getColumnIndex("height_width")));
                gsbDao.setBrandId(cursor.getString(cursor.getColumnIndex("brand_id")));
                brandListNameDaoList.add(gsbDao);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i(DBManager.class.getSimpleName(), "getGsbData:: Stop");
        }

        return brandListNameDaoList;
    }

    /**
     * Runs on the handle it is given. speed_rail_id is autoincrement, so SQLite assigns it on
     * insert.
     */
    void createSpeedRailTable(SQLiteDatabase db) {
        Log.i(DBManager.class.getSimpleName(), "createSpeedRailTable :: Start");
        db.execSQL("create table table_speed_rail(" +
                "speed_rail_id integer primary key autoincrement," +
                "speed_rail_latitude text," +
                "speed_rail_longitude text," +
                "speed_rail_accuracy text," +
                "speed_rail_location_provider text," +
                "speed_rail_date text," +
                "speed_rail_time text," +
                "status text," +
                "retailer_id text," +
                "salesman_id text," +
                "check_in_local_id text," +
                "check_in_server_id text," +
                "brand_id text);");
        Log.i(DBManager.class.getSimpleName(), "createCheckInOutTable :: Stop");
    }

}
