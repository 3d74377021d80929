package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite access for the check-in/check-out table. Every method catches its own exceptions and
 * returns a default value instead of throwing, so callers cannot tell a failure apart from having
 * no data.
 */
public class DBManager extends SQLiteOpenHelper {

    public long insertIntoCheckInOutTable(CheckInCheckOutDAO checkInCheckOutDAO) {
        Log.i("DBManager", " insertIntoCheckInOutTable:: Start");
        // Stays 0 when the insert fails. insertOrThrow throws on a constraint error instead of
        // returning -1, so 0 is the only failure value a caller sees.
        long id = 0;
        SQLiteDatabase db = null;
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            // db is set only after getWritableDatabase succeeds. The null checks below rely on
            // this, so endTransaction is skipped when the database could not be opened.
            db = sqLiteDatabase;
            db.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put("retailer_id", checkInCheckOutDAO.getRetailerId());
            contentValues.put("check_latitude", checkInCheckOutDAO.getLatitute());
            contentValues.put("check_longitude", checkInCheckOutDAO.getLongitute());
            contentValues.put("check_accuracy", checkInCheckOutDAO.getAccuracy());
            contentValues.put("check_location_provider", checkInCheckOutDAO.getNetworkMode());
            contentValues.put("check_date", checkInCheckOutDAO.getDate());
            contentValues.put("check_time", checkInCheckOutDAO.getTime());
            contentValues.put("check_base64", checkInCheckOutDAO.getBase64());
            contentValues.put("check_type", checkInCheckOutDAO.getCheckInCheckOutTYPE());
            contentValues.put("status", checkInCheckOutDAO.getStatus());
            contentValues.put("check_in_local_id", checkInCheckOutDAO.getCheckInLocalId());
            contentValues.put("check_in_server_id", checkInCheckOutDAO.getCheckInServerId());
            // Both check-ins and check-outs go through this insert. check_type tells them apart,
            // and check_in_local_id and check_in_server_id link a check-out to its check-in.
            id = db.insertOrThrow("table_check", null, contentValues);
            Log.d("DBManager", "  insert into checkInout table:  ID = " + id);
            // If this line is not reached, endTransaction in the finally block rolls the insert
            // back. The returned id can then be non-zero even though no row was kept.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                // Lock state and thread id are logged to help trace database-lock errors when
                // several threads use the helper.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " insertIntoCheckInOutTable:: Stop");
        }
        return id;
    }

    public List<CheckInCheckOutDAO> getCheckInOutList() {
        Log.i("DBManager", " getCheckInOutList:: Start");
        List<CheckInCheckOutDAO> checkInOutDAOList = new ArrayList<>();
        // Only rows still marked 'pending' are returned, so rows whose status has been changed
        // drop out of every list query here.
        String selectQuery = "select * from table_check where status='pending'";
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            // If getColumnIndex cannot find a column it returns -1, and getString then throws. The
            // catch ends the loop, and the list holds only the rows read before that point.
            while (cursor.moveToNext()) {
                CheckInCheckOutDAO checkInCheckOutDAO = new CheckInCheckOutDAO();
                checkInCheckOutDAO.setCheckLocalId(cursor.getString(cursor.getColumnIndex("check_id")));
                checkInCheckOutDAO.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                checkInCheckOutDAO.setLatitute(cursor.getString(cursor.getColumnIndex("check_latitude")));
                checkInCheckOutDAO.setLongitute(cursor.getString(cursor.getColumnIndex("check_longitude")));
                checkInCheckOutDAO.setAccuracy(cursor.getString(cursor.getColumnIndex("check_accuracy")));
                checkInCheckOutDAO.setNetworkMode(cursor.getString(cursor.getColumnIndex("check_location_provider")));
                checkInCheckOutDAO.setDate(cursor.getString(cursor.getColumnIndex("check_date")));
                checkInCheckOutDAO.setTime(cursor.getString(cursor.getColumnIndex("check_time")));
                checkInCheckOutDAO.setBase64(cursor.getString(cursor.getColumnIndex("check_base64")));
                checkInCheckOutDAO.setCheckInCheckOutTYPE(cursor.getString(cursor.getColumnIndex("check_type")));
                checkInCheckOutDAO.setCheckInServerId(cursor.getString(cursor.getColumnIndex("check_in_server_id")));
                checkInOutDAOList.add(checkInCheckOutDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            // Only the cursor is closed. The database object is shared by the helper across calls
            // and is left open.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getCheckInOutList:: Stop");
        }
        return checkInOutDAOList;
    }

    public List<CheckInCheckOutDAO> getCheckInList() {
        Log.i("DBManager", " getCheckInList:: Start");
        List<CheckInCheckOutDAO> checkInOutDAOList = new ArrayList<>();
        // The type constant is written into the SQL text rather than bound. The comparison is
        // exact, so it must match the value stored by the insert.
        String selectQuery = "select * from table_check where status='pending' AND check_type = '" + CheckInCheckOutDAO.CHECK_IN + "'";
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            while (cursor.moveToNext()) {
                CheckInCheckOutDAO checkInCheckOutDAO = new CheckInCheckOutDAO();
                checkInCheckOutDAO.setCheckLocalId(cursor.getString(cursor.getColumnIndex("check_id")));
                checkInCheckOutDAO.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                checkInCheckOutDAO.setLatitute(cursor.getString(cursor.getColumnIndex("check_latitude")));
                checkInCheckOutDAO.setLongitute(cursor.getString(cursor.getColumnIndex("check_longitude")));
                checkInCheckOutDAO.setAccuracy(cursor.getString(cursor.getColumnIndex("check_accuracy")));
                checkInCheckOutDAO.setNetworkMode(cursor.getString(cursor.getColumnIndex("check_location_provider")));
                checkInCheckOutDAO.setDate(cursor.getString(cursor.getColumnIndex("check_date")));
                checkInCheckOutDAO.setTime(cursor.getString(cursor.getColumnIndex("check_time")));
                checkInCheckOutDAO.setBase64(cursor.getString(cursor.getColumnIndex("check_base64")));
                checkInCheckOutDAO.setCheckInCheckOutTYPE(cursor.getString(cursor.getColumnIndex("check_type")));
                checkInCheckOutDAO.setCheckInLocalId(cursor.getString(cursor.getColumnIndex("check_in_local_id")));
                checkInCheckOutDAO.setCheckInServerId(cursor.getString(cursor.getColumnIndex("check_in_server_id")));
                checkInOutDAOList.add(checkInCheckOutDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getCheckInList:: Stop");
        }
        return checkInOutDAOList;
    }

    public List<CheckInCheckOutDAO> getCheckOutList() {
        Log.i("DBManager", " getCheckOutList:: Start");
        List<CheckInCheckOutDAO> checkInOutDAOList = new ArrayList<>();
        String selectQuery = "select * from table_check where status='pending'"
                + " AND check_type = '" + CheckInCheckOutDAO.CHECK_OUT + "'"
                + " AND check_in_server_id != ''";
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            while (cursor.moveToNext()) {
                CheckInCheckOutDAO checkInCheckOutDAO = new CheckInCheckOutDAO();
                checkInCheckOutDAO.setCheckLocalId(cursor.getString(cursor.getColumnIndex("check_id")));
                checkInCheckOutDAO.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                checkInCheckOutDAO.setLatitute(cursor.getString(cursor.getColumnIndex("check_latitude")));
                checkInCheckOutDAO.setLongitute(cursor.getString(cursor.getColumnIndex("check_longitude")));
                checkInCheckOutDAO.setAccuracy(cursor.getString(cursor.getColumnIndex("check_accuracy")));
                checkInCheckOutDAO.setNetworkMode(cursor.getString(cursor.getColumnIndex("check_location_provider")));
                checkInCheckOutDAO.setDate(cursor.getString(cursor.getColumnIndex("check_date")));
                checkInCheckOutDAO.setTime(cursor.getString(cursor.getColumnIndex("check_time")));
                checkInCheckOutDAO.setBase64(cursor.getString(cursor.getColumnIndex("check_base64")));
                checkInCheckOutDAO.setCheckInCheckOutTYPE(cursor.getString(cursor.getColumnIndex("check_type")));
                checkInCheckOutDAO.setCheckInLocalId(cursor.getString(cursor.getColumnIndex("check_in_local_id")));
                checkInCheckOutDAO.setCheckInServerId(cursor.getString(cursor.getColumnIndex("check_in_server_id")));
                checkInOutDAOList.add(checkInCheckOutDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getCheckOutList:: Stop");
        }
        return checkInOutDAOList;
    }

    public CheckInCheckOutDAO getCheckInOutData(String retailerId, String todaysDate) {
        Log.i("DBManager", " getCheckInOutData:: Start");
        // Parameters are bound rather than concatenated into the SQL
        String selectQuery = "select check_id, retailer_id, check_type, check_date,status  from table_check"
                + " WHERE check_date = ?"
                + " AND retailer_id = ?"
                + " ORDER BY check_id DESC LIMIT 1";
        // When no row matches, this empty DAO is returned rather than null, with its fields left
        // as the DAO's defaults. Callers must check its fields, not test for null.
        CheckInCheckOutDAO checkInCheckOutDAO = new CheckInCheckOutDAO();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            // The bind order follows the placeholders: date first, then retailer.
            cursor = db.rawQuery(selectQuery, new String[]{todaysDate, retailerId});
            while (cursor.moveToNext()) {
                checkInCheckOutDAO.setCheckLocalId(cursor.getString(cursor.getColumnIndex("check_id")));
                checkInCheckOutDAO.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                checkInCheckOutDAO.setDate(cursor.getString(cursor.getColumnIndex("check_date")));
                checkInCheckOutDAO.setCheckInCheckOutTYPE(cursor.getString(cursor.getColumnIndex("check_type")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getCheckInOutData:: Stop");
        }
        return checkInCheckOutDAO;
    }

    /**
     * The checkStatus argument is matched against check_type, not against the status column.
     */
    public CheckInCheckOutDAO getLastCheckInByRetailerIDCheckOutStatusAndTodayDateForCheckOutOnly(String retailerId, String checkStatus, String todaysDate, String checkInLocalId) {
        Log.i("DBManager", " getLastCheckInByRetailerIDCheckOutStatusAndTodayDateForCheckOutOnly :: Start");
        String selectQuery = "select check_in_local_id from table_check"
                + " WHERE check_date = ?"
                + " AND retailer_id = ?"
                + " AND check_type = ?"
                + " AND check_in_local_id = ?"
                + " ORDER BY check_id DESC LIMIT 1";
        CheckInCheckOutDAO checkInCheckOutDAO = new CheckInCheckOutDAO();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            // If no row matches, the returned DAO keeps its default check-in local id. That tells
            // the caller no matching record exists for that date, retailer, type and check-in id.
            cursor = db.rawQuery(selectQuery, new String[]{todaysDate, retailerId, checkStatus, checkInLocalId});
            while (cursor.moveToNext()) {
                checkInCheckOutDAO.setCheckInLocalId(cursor.getString(cursor.getColumnIndex("check_in_local_id")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getLastCheckInByRetailerIDCheckOutStatusAndTodayDateForCheckOutOnly :: Stop");
        }
        return checkInCheckOutDAO;
    }

    public String getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(String retailerId, String checkStatus, String todaysDate) {
        Log.i("DBManager", " getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate :: Start");
        String selectQuery = "select check_id from table_check"
                + " WHERE check_date = ?"
                + " AND retailer_id = ?"
                + " AND check_type = ?"
                + " ORDER BY check_id DESC LIMIT 1";
        // An empty string is returned both when no row matches and when the query fails.
        String checkInLocalId = "";
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{todaysDate, retailerId, checkStatus});
            while (cursor.moveToNext()) {
                // check_id is this table's local row id. The latest matching row's id is returned
                // under the name of a check-in local id.
                checkInLocalId = cursor.getString(cursor.getColumnIndex("check_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate :: Stop");
        }
        return checkInLocalId;
    }
}
