package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.DynamicMGBBean;
import com.fennevex.pernodricard.dao.DynamicMgbDao;
import com.fennevex.pernodricard.dao.SurveyDAO;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Local store for check-in rows, photo rows and MGB rows. Most methods catch and log every
 * exception and report failure only through their return value: -1, null, an empty object or
 * false. The one exception is deleteRowOfLastDynamicMGBAndDetailsByMGBLocalId, which rethrows.
 */
public class DBManager extends SQLiteOpenHelper {

    public long insertIntoDynamicMgbTable(DynamicMgbDao dynamicMgbDao) {

        Log.i("DBManager", "insertIntoDynamicMgbTable :: Start");
        long row_id = -1;
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("date", dynamicMgbDao.getDate());
            values.put("time", dynamicMgbDao.getTime());
            values.put("accuracy", dynamicMgbDao.getAccuracy());
            values.put("lat", dynamicMgbDao.getLatitude());
            values.put("long", dynamicMgbDao.getLongtitude());
            values.put("location_provider", dynamicMgbDao.getLocationProvider());
            values.put("retailer_id", dynamicMgbDao.getRetailerId());
            values.put("status", dynamicMgbDao.getStatus());
            values.put("photo_count", dynamicMgbDao.getPhotoCount());
            values.put("check_in_local_id", dynamicMgbDao.getCheckInLocalId());
            values.put("check_in_server_id", dynamicMgbDao.getCheckInServerId());
            // insertOrThrow throws on a constraint failure instead of returning -1. The catch then
            // leaves row_id at -1, so -1 is the single failure signal to callers.
            row_id = database.insertOrThrow("tbl_dynamic_mgb", null, values);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. On any
            // exception the insert is rolled back. The null check covers getWritableDatabase
            // throwing before database was assigned.
            if (database != null)
                database.endTransaction();
            Log.i("DBManager", "insertIntoDynamicMgbTable :: Stop");
        }
        return row_id;
    }


    public List<DynamicMgbDao> getDynamicMgbData() {
        Log.i("DBManager", "getDynamicMgbData :: Start");
        List<DynamicMgbDao> dynamicMgbDaos = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // In SQL, NULL != '' is not true, so rows with a NULL check_in_server_id are left out
            // along with rows where it is empty.
            String selectQuery = "select * from tbl_dynamic_mgb where status='new' AND check_in_server_id != ''";
            cursor = db.rawQuery(selectQuery, null);
            while (cursor.moveToNext()) {
                DynamicMgbDao dynamicMgbDao = new DynamicMgbDao();
                // getColumnIndex returns -1 for a column the table lacks, and getString(-1)
                // throws. That lands in the catch, and the method returns null.
                dynamicMgbDao.setAccuracy(cursor.getString(cursor.getColumnIndex("accuracy")));
                dynamicMgbDao.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
                dynamicMgbDao.setLongtitude(cursor.getString(cursor.getColumnIndex("long")));
                dynamicMgbDao.setLocationProvider(cursor.getString(cursor.getColumnIndex("location_provider")));
                dynamicMgbDao.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                dynamicMgbDao.setDate(cursor.getString(cursor.getColumnIndex("date")));
                dynamicMgbDao.setTime(cursor.getString(cursor.getColumnIndex("time")));
                dynamicMgbDao.setDynamicMgbLocalId(cursor.getString(cursor.getColumnIndex("dynamic_mgb_id")));
                dynamicMgbDao.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                dynamicMgbDao.setPhotoCount(cursor.getString(cursor.getColumnIndex("photo_count")));
                dynamicMgbDao.setDynamicMgbLocalId(cursor.getString(cursor.getColumnIndex("dynamic_mgb_id")));
                dynamicMgbDao.setCheckInLocalId(cursor.getString(cursor.getColumnIndex("check_in_local_id")));
                dynamicMgbDao.setCheckInServerId(cursor.getString(cursor.getColumnIndex("check_in_server_id")));
                dynamicMgbDaos.add(dynamicMgbDao);
            }
            return dynamicMgbDaos;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // Only the cursor is closed here. The database handle belongs to the helper and stays
            // open.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", "getDynamicMgbData :: Stop");
        }
        // Reached only after an exception, so callers get null on failure and a list on success.
        // That list may be empty when no row matches.
        return null;
    }

    public DynamicMgbDao getLastLocalDynamicMGBByLocalCheckInId(String localCheckInId) {
        Log.i("DBManager", " getLastLocalDynamicMGBByLocalCheckInId :: Start");
        // Always returns this object, never null. If no row matched or the query failed, its
        // fields are left unset.
        DynamicMgbDao dynamicMgbDao = new DynamicMgbDao();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // Of all rows for the check-in, only the one with the highest dynamic_mgb_id is read.
            String selectQuery = "select dynamic_mgb_id,photo_count from tbl_dynamic_mgb WHERE check_in_local_id = ? ORDER BY dynamic_mgb_id DESC LIMIT 1";
            // String.valueOf on a null String yields the text "null", so a null id matches only
            // rows holding that literal text.
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(localCheckInId)});
            while (cursor.moveToNext()) {
                dynamicMgbDao.setDynamicMgbLocalId(cursor.getString(cursor.getColumnIndex("dynamic_mgb_id")));
                dynamicMgbDao.setPhotoCount(cursor.getString(cursor.getColumnIndex("photo_count")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", " getLastLocalDynamicMGBByLocalCheckInId :: Stop");
        }
        return dynamicMgbDao;
    }

    public SurveyDAO getLastLocalMGBByLocalCheckInId(String localCheckInId) {
        Log.i("DBManager", " getLastLocalMGBByLocalCheckInId :: Start");
        // Always returns this object, never null. With no matching survey_geo row or on error, its
        // fields stay unset.
        SurveyDAO mgbDao = new SurveyDAO();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String selectQuery = "select survey_id,mgb_photo_count from survey_geo WHERE check_in_local_id = ? ORDER BY survey_id DESC LIMIT 1";
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(localCheckInId)});
            while (cursor.moveToNext()) {
                mgbDao.setSurveyId(cursor.getString(cursor.getColumnIndex("survey_id")));
                mgbDao.setMgbPhotoCount(cursor.getString(cursor.getColumnIndex("mgb_photo_count")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", " getLastLocalMGBByLocalCheckInId :: Stop");
        }
        return mgbDao;
    }

    public boolean updateDynamicMgbServerId(String id, String serverId) {
        Log.i("DBManager", "updateDynamicMgbServerId :: Start");
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Moving the row to "send" drops it from getDynamicMgbData, which reads only "new"
            // rows.
            values.put("status", "send");
            String rows = "dynamic_mgb_id=?";
            // The count of updated rows is discarded. A true result means no exception was thrown,
            // not that a row matched id.
            database.update("tbl_dynamic_mgb", values, rows, new String[]{
                    id});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateDynamicMgbServerId :: Stop");
        }
        return false;
    }

    public boolean updateDynamicMgbEditStatusToNew(String status) {
        Log.i("DBManager", "updateDynamicMgbEditStatusToNew :: Start");
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Every row currently in the given status goes back to "new", which makes it visible
            // to getDynamicMgbData again.
            values.put("status", "new");
            String rows = "status=?";
            // With a status that no row has, nothing changes and the method still returns true.
            database.update("tbl_dynamic_mgb", values, rows, new String[]{
                    status});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateDynamicMgbEditStatusToNew :: Stop");
        }
        return false;
    }

    // Always reports success, even when the delete failed.
    public boolean deleteDynamicMGBDataOnMonthChange(String status) {
        Log.i("DBManager", "deleteDynamicMGBDataOnMonthChange :: Start");
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            // The delete runs inside this log call's argument, so removing or disabling the log
            // line would also remove the delete.
            Log.d("DBManager", "deleteDynamicMGBDataOnMonthChange no of  Rows deleted = "
                    + database.delete("tbl_dynamic_mgb", "status=? ", new String[]{
                    status}));
            // Deleting zero rows still reaches this line and commits.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (database != null)
                database.endTransaction();
            Log.i("DBManager", "deleteDynamicMGBDataOnMonthChange :: Stop");
        }
        return true;
    }

    public boolean updateDynamicMGBPhotoRowId(String old_dynamic_mgb_id, String latest_dynamic_mgb_id) {
        Log.i("DBManager", "updateDynamicMGBPhotoRowId :: Start");
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ref_id", latest_dynamic_mgb_id);
            // Photo rows are moved from the old MGB id to the new one, and all of them get status
            // "101" together with ref_id.
            values.put("status", "101");
            // Only rows of type "41" are moved. Photo rows of other types that share the same
            // ref_id are left untouched.
            database.update("ot_photo", values, "ref_id=? and type=?", new String[]{
                    old_dynamic_mgb_id, "41"});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateDynamicMGBPhotoRowId :: Stop");
        }
        return false;
    }

    /**
     * Takes the database as a parameter rather than opening its own. Every column except the
     * autoincrement key is text, so quantities and ids are stored as strings.
     */
    void createDynamicMgbDetailTable(SQLiteDatabase db) {
        Log.i("DBManager", "createDynamicMgbDetailTable :: Start");
        String query = "create table tbl_dynamic_mgb_detail(dynamic_mgb_detail_id integer primary key autoincrement,"
                + "dynamic_mgb_id text,pri_state_id text,pri_item_id text,pri_qty text,"
                + "comp_state_id text,compItemId text,compQty text,comp_type text,comp_value text);";
        db.execSQL(query);
        Log.i("DBManager", "createDynamicMgbDetailTable :: Stop");
    }

    public long insertIntoDynamicMgbDetailTable(DynamicMGBBean dynamicMgb, String dynamicMgbId) {
        Log.i("DBManager", "insertIntoDynamicMgbDetailTable :: Start");
        SQLiteDatabase database = null;
        long row_id = -1;
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            // dynamicMgbId links this detail row to its tbl_dynamic_mgb row. It is the key that
            // deleteRowOfLastDynamicMGBAndDetailsByMGBLocalId uses.
            values.put("dynamic_mgb_id", dynamicMgbId);
            values.put("pri_state_id", dynamicMgb.getPriStateId());
            values.put("pri_item_id", dynamicMgb.getItemId());
            values.put("pri_qty", dynamicMgb.getItemNameQty());
            values.put("comp_state_id", dynamicMgb.getCompStateId());
            values.put("compItemId", dynamicMgb.getCompItemId());
            values.put("compQty", dynamicMgb.getCompItemNameQty());
            values.put("comp_type", dynamicMgb.getCompType());
            values.put("comp_value", dynamicMgb.getCompValue());
            row_id = database.insertOrThrow("tbl_dynamic_mgb_detail", null, values);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // Without setTransactionSuccessful, endTransaction rolls back, and row_id stays -1
            // after a failure.
            if (database != null)
                database.endTransaction();
            Log.i("DBManager", "insertIntoDynamicMgbDetailTable :: Stop");
        }
        return row_id;
    }

    public void deleteRowOfLastDynamicMGBAndDetailsByMGBLocalId(String dynamic_mgb_id) throws Exception {
        Log.i("DBManager", "deleteRowOfLastDynamicMGBAndDetailsByMGBLocalId :: Start");
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            // The two deletes run outside a transaction. If the detail delete throws, the parent
            // row is already gone when the exception reaches the caller.
            database.delete("tbl_dynamic_mgb", "dynamic_mgb_id=?", new String[]{
                    dynamic_mgb_id});
            database.delete("tbl_dynamic_mgb_detail", "dynamic_mgb_id=?", new String[]{
                    dynamic_mgb_id});
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // Rethrown after logging, so callers must handle the failure themselves.
            throw e;
        } finally {
            Log.i("DBManager", "deleteRowOfLastDynamicMGBAndDetailsByMGBLocalId:: Stop");
        }
    }
}
