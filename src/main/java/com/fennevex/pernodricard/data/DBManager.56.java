package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Process;
import com.fennevex.pernodricard.dao.AttendanceDAO;
import com.fennevex.pernodricard.dao.LocationServiceStatusDao;
import com.fennevex.pernodricard.dao.RetailerClassDao;
import com.fennevex.pernodricard.dao.RetailerTypeDao;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for the master retailer class and type tables, the attendance report table and the
 * location service status table. Table and column names for the first three come from fields; the
 * location service status table uses literal names.
 */
public class DBManager extends SQLiteOpenHelper {

    // Master retailer class table
    String TABLE_MASTER_RETAILER_CLASS;
    String COL_CLASS_ID;
    String COL_CLASS_NAME;

    // Master retailer type table
    String TABLE_MASTER_RETAILER_TYPE;
    String COL_RETAILER_TYPE_ID;
    String COL_RETAILER_TYPE_NAME;

    // Attendance report table
    String TABLE_ATTENDANCE_REPORT;
    String COL_ATTENDANCE_DATE;
    String COL_ATTENDANCE_MORNING_TIME;
    String COL_ATTENDANCE_EVENING_TIME;
    String COL_SERVER_ATTENDANCE_MORNING_TIME;
    String COL_SERVER_ATTENDANCE_EVENING_TIME;
    String COL_SERVER_ATTENDANCE_MONTH;

    /**
     * Returns every retailer class row. If reading fails partway, the rows read so far are
     * returned instead of an error.
     */
    public List<RetailerClassDao> getAllMasterRetailerClass() {
        String selectQuery = "select * from " + TABLE_MASTER_RETAILER_CLASS + ";";
        List<RetailerClassDao> retlist = new ArrayList<RetailerClassDao>();
        SQLiteDatabase db = getReadableDatabase();
        // rawQuery runs outside the try, so an error opening the query propagates to the caller
        // instead of returning an empty list.
        Cursor c = db.rawQuery(selectQuery, null);
        try {

            while (c.moveToNext()) {
                RetailerClassDao retailerClassDao = new RetailerClassDao();
                retailerClassDao.setClassId(c.getString(c.getColumnIndex(COL_CLASS_ID)));
                retailerClassDao.setClassName(c.getString(c.getColumnIndex(COL_CLASS_NAME)));
                retlist.add(retailerClassDao);

            }
            return retlist;
        } catch (Exception e) {
            e.printStackTrace();
            return retlist;
        } finally {
            // The cursor is closed before the database it reads from.
            if (c != null && !c.isClosed())
                c.close();
            // This closes the helper's database, so the next call must reopen it.
            if (db != null && db.isOpen())
                db.close();
        }

    }

    void createLocationServiceStatusTable(SQLiteDatabase db) {
        Log.i("DBManager", "createLocationServiceStatusTable :: Start");
        // With AUTOINCREMENT, SQLite never reuses an id, even after its row is deleted, so ids
        // only grow.
        String CREATE_TABLE = "create table "
                + "table_location_service_status" + "("
                + "location_service_status_id" + " integer primary key autoincrement,"
                + "location_service_status_date" + " text,"
                + "location_service_status_time" + " text,"
                + "location_service_status" + " text"
                + ");";
        db.execSQL(CREATE_TABLE);
        Log.i("DBManager", "createLocationServiceStatusTable :: Stop");
    }

    public boolean insertIntoLocationServiceStatusTable(String locationServiceStatus) {
        Log.i("DBManager", "insertIntoLocationServiceStatusTable:: Start");
        SQLiteDatabase sqLiteDatabase = null;
        long id;
        try {

            sqLiteDatabase = this.getWritableDatabase();
            // The single insert is wrapped in a transaction. endTransaction in finally commits
            // only if setTransactionSuccessful was reached.
            sqLiteDatabase.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("location_service_status_date", Utility.getTodayDate());
            values.put("location_service_status_time", Utility.getCurrentTime());
            values.put("location_service_status", locationServiceStatus);
            // insertOrThrow raises an exception on failure instead of returning -1, which sends a
            // failed insert into the catch block.
            id = sqLiteDatabase.insertOrThrow("table_location_service_status", null, values);
            Log.d("DBManager", "New Row Inserted: RowId= " + id);
            sqLiteDatabase.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return true;
        } finally {
            if (sqLiteDatabase != null)
                sqLiteDatabase.endTransaction();
            Log.i("DBManager", "insertIntoLocationServiceStatusTable:: Stop");
        }
    }

    /**
     * Reads every location service status row. Errors are logged and whatever was read before the
     * failure is returned.
     */
    public List<LocationServiceStatusDao> getLocationServiceStatusList() {
        Log.i("DBManager", "getLocationServiceStatusList:: Start");
        List<LocationServiceStatusDao> locationServiceStatusDaoList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getReadableDatabase();
            // With all arguments null, the query returns every column of every row in no
            // guaranteed order.
            cursor = sqLiteDatabase.query("table_location_service_status", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                LocationServiceStatusDao locationServiceStatusDao = new LocationServiceStatusDao();
                // The integer id is read back as a string, which is the same form the delete by id
                // takes.
                locationServiceStatusDao.setLocationServiceStatusId(cursor.getString(cursor.getColumnIndex("location_service_status_id")));
                locationServiceStatusDao.setAppDate(cursor.getString(cursor.getColumnIndex("location_service_status_date")));
                locationServiceStatusDao.setAppTime(cursor.getString(cursor.getColumnIndex("location_service_status_time")));
                locationServiceStatusDao.setLocationServiceStatus(cursor.getString(cursor.getColumnIndex("location_service_status")));
                locationServiceStatusDaoList.add(locationServiceStatusDao);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", "getLocationServiceStatusList:: Stop");
        }
        return locationServiceStatusDaoList;
    }

    /**
     * Deletes the status row with the given id. A missing id deletes nothing and throws nothing.
     */
    public void deleteLocationServiceStatusByLocationServiceStatusId(String locationServiceStatusId) throws Exception {
        Log.i("DBManager", "deleteLocationServiceStatusByLocationServiceStatusId :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            // The id is passed as a bound argument for "?" rather than concatenated into the SQL.
            sqLiteDatabase.delete("table_location_service_status", "location_service_status_id" + "=?", new String[]{locationServiceStatusId});
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // The exception is rethrown after logging, so the caller can tell that the delete did
            // not happen.
            throw e;
        } finally {
            Log.i("DBManager", "deleteLocationServiceStatusByLocationServiceStatusId :: Stop");
        }
    }

    public void createTableOfMasterRetailerType(SQLiteDatabase db) {
        Log.i("DBManager", "createTableOfMasterRetailerType :: Start");

        // There is no key or unique constraint, so inserting the same type id twice keeps both
        // rows. deleteAllRowOfMasterRetailerType empties the table.
        String CREATE_TABLE = "create table " + TABLE_MASTER_RETAILER_TYPE + "("
                + COL_RETAILER_TYPE_ID + " text, "
                + COL_RETAILER_TYPE_NAME + " text " +
                ");";
        db.execSQL(CREATE_TABLE);
        Log.i("DBManager", "createTableOfMasterRetailerType :: Stop");
    }

    /**
     * Empties the retailer type table and rethrows any failure after logging.
     */
    public void deleteAllRowOfMasterRetailerType() throws Exception {
        Log.i("DBManager", "deleteAllRowOfMasterRetailerType :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            // A null where clause deletes every row in the table.
            sqLiteDatabase.delete(TABLE_MASTER_RETAILER_TYPE, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            throw e;
        } finally {
            // The database is closed after the delete; the next getWritableDatabase call reopens
            // it.
            if (sqLiteDatabase != null)
                sqLiteDatabase.close();
            Log.i("DBManager", "deleteAllRowOfMasterRetailerType :: Stop");
        }
    }

    public void insertIntoMasterRetailerType(List<RetailerTypeDao> retailerTypeDaoList) {
        String INSERT_TABLE = "insert into " + TABLE_MASTER_RETAILER_TYPE + "(" + COL_RETAILER_TYPE_ID + ", " + COL_RETAILER_TYPE_NAME + ") values (?,?);";
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        SQLiteStatement statement = null;
        try {
            // The batch is inserted in one transaction. A SQLException mid-loop skips
            // setTransactionSuccessful, so endTransaction rolls back every row already inserted,
            // and the error is not passed on to the caller.
            sqLiteDatabase.beginTransaction();
            statement = sqLiteDatabase.compileStatement(INSERT_TABLE);  // Compile the InsertQuery and execute it in the transaction
            for (int i = 0; i < retailerTypeDaoList.size(); i++) {
                RetailerTypeDao retailerTypeDao = retailerTypeDaoList.get(i);
                // bindString does not accept null, so a missing id or name is stored as an empty
                // string instead.
                statement.bindString(1, retailerTypeDao.getRetailerTypeId() == null ? "" : retailerTypeDao.getRetailerTypeId());
                statement.bindString(2, retailerTypeDao.getRetailerTypeName() == null ? "" : retailerTypeDao.getRetailerTypeName());
                statement.executeInsert();  //this insert the value in Db
                // Clearing the bindings lets the one compiled statement be reused for the next row
                // without old values leaking in.
                statement.clearBindings();
            }
            if (statement != null)
                statement.close();
            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                // endTransaction runs before close, so the commit or rollback happens on this open
                // connection.
                sqLiteDatabase.endTransaction();
                if (sqLiteDatabase.isOpen())
                    sqLiteDatabase.close();
            }
        }


    }

    /**
     * Returns every retailer type row. If reading fails partway, the rows read so far are
     * returned.
     */
    public List<RetailerTypeDao> getAllMasterRetailerType() {
        String selectQuery = "select * from " + TABLE_MASTER_RETAILER_TYPE + ";";
        List<RetailerTypeDao> retlist = new ArrayList<RetailerTypeDao>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        try {

            while (c.moveToNext()) {
                RetailerTypeDao retailerTypeDao = new RetailerTypeDao();
                retailerTypeDao.setRetailerTypeId(c.getString(c.getColumnIndex(COL_RETAILER_TYPE_ID)));
                retailerTypeDao.setRetailerTypeName(c.getString(c.getColumnIndex(COL_RETAILER_TYPE_NAME)));
                retlist.add(retailerTypeDao);

            }
            return retlist;
        } catch (Exception e) {
            e.printStackTrace();
            return retlist;
        } finally {
            if (c != null && !c.isClosed())
                c.close();
            if (db != null && db.isOpen())
                db.close();
        }

    }

    public void createTableOfAttendanceReport(SQLiteDatabase db) {
        Log.i("DBManager", "createTableOfAttendanceReport :: Start");
        // All columns are text and there is no key, so duplicate dates are kept as separate rows.
        String CREATE_TABLE = "create table " + TABLE_ATTENDANCE_REPORT + "("
                + COL_ATTENDANCE_DATE + " text, "
                + COL_ATTENDANCE_MORNING_TIME + " text, "
                + COL_ATTENDANCE_EVENING_TIME + " text, "
                + COL_SERVER_ATTENDANCE_MORNING_TIME + " text, "
                + COL_SERVER_ATTENDANCE_EVENING_TIME + " text, "
                + COL_SERVER_ATTENDANCE_MONTH + " text" +
                ");";
        db.execSQL(CREATE_TABLE);
        Log.i("DBManager", "createTableOfAttendanceReport :: Stop");
    }


    /**
     * Empties the attendance report table and rethrows any failure after logging.
     */
    public void deleteAllRowOfAttendanceReport() throws Exception {
        Log.i("DBManager", "deleteAllRowOfAttendanceReport :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.delete(TABLE_ATTENDANCE_REPORT, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            throw e;
        } finally {
            if (sqLiteDatabase != null)
                sqLiteDatabase.close();
            Log.i("DBManager", "deleteAllRowOfAttendanceReport :: Stop");
        }
    }


    public void insertIntoAttendanceReportTable(List<AttendanceDAO> attendanceDAOList) {
        Log.i("DBManager", " insertIntoAttendanceReportTable:: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            // One transaction covers the whole list. If any insertOrThrow fails,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row of the
            // batch, so the table gets all rows or none. An empty list commits an empty
            // transaction.
            sqLiteDatabase.beginTransaction();
            // A single ContentValues is reused for every row. This is sound only because each pass
            // puts all six keys, overwriting the previous row's values; a key added for only some
            // rows would carry over into later rows.
            ContentValues values = new ContentValues();
            for (AttendanceDAO attendanceDAO : attendanceDAOList) {
                values.put(COL_ATTENDANCE_MORNING_TIME, attendanceDAO.getMorningAttendanceTime());
                values.put(COL_ATTENDANCE_EVENING_TIME, attendanceDAO.getEveningAttendanceTime());
                values.put(COL_ATTENDANCE_DATE, attendanceDAO.getAttendanceDate());
                values.put(COL_SERVER_ATTENDANCE_MORNING_TIME, attendanceDAO.getServerMorningAttendaceTime());
                values.put(COL_SERVER_ATTENDANCE_EVENING_TIME, attendanceDAO.getServerEveningAttendaceTime());
                values.put(COL_SERVER_ATTENDANCE_MONTH, attendanceDAO.getServerMonth());

                long id = sqLiteDatabase.insertOrThrow(TABLE_ATTENDANCE_REPORT, null, values);
                Log.d("DBManager", "  insert into attendance table: attendance ID = " + id);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }

        } finally {
            if (sqLiteDatabase != null)
                sqLiteDatabase.endTransaction();
            Log.i("DBManager", " insertIntoAttendanceReportTable:: Stop");
        }

    }


    /**
     * Returns every attendance row. If reading fails partway, the rows read so far are returned.
     */
    public List<AttendanceDAO> getAllAttendanceReport() {
        String selectQuery = "select * from " + TABLE_ATTENDANCE_REPORT + ";";
        List<AttendanceDAO> attendanceDAOList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        try {

            while (c.moveToNext()) {
                AttendanceDAO attendanceDAO = new AttendanceDAO();
                attendanceDAO.setAttendanceDate(c.getString(c.getColumnIndex(COL_ATTENDANCE_DATE)));
                attendanceDAO.setMorningAttendanceTime(c.getString(c.getColumnIndex(COL_ATTENDANCE_MORNING_TIME)));
                attendanceDAO.setEveningAttendanceTime(c.getString(c.getColumnIndex(COL_ATTENDANCE_EVENING_TIME)));
                attendanceDAO.setServerMorningAttendaceTime(c.getString(c.getColumnIndex(COL_SERVER_ATTENDANCE_MORNING_TIME)));
                attendanceDAO.setServerEveningAttendaceTime(c.getString(c.getColumnIndex(COL_SERVER_ATTENDANCE_EVENING_TIME)));

                attendanceDAOList.add(attendanceDAO);

            }
            return attendanceDAOList;
        } catch (Exception e) {
            e.printStackTrace();
            return attendanceDAOList;
        } finally {
            if (c != null && !c.isClosed())
                c.close();
            if (db != null && db.isOpen())
                db.close();
        }
    }
}
