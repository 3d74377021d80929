package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.BatteryLevelDao;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.RetailerClassDao;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * This helper creates and accesses the battery level, check and retailer class tables. The app
 * field supplies the current battery level, and the retailer-class name fields must be set before
 * any method that uses them.
 */
public class DBManager extends SQLiteOpenHelper {
    String TABLE_MASTER_RETAILER_CLASS;
    String COL_CLASS_NAME;
    String COL_CLASS_ID;
    SoloApplication app;

    /********************************************************************************************************************************************************************
     ********************************************************************* BATTERY LEVEL OPERATIONS START ***********************************************************************
     ********************************************************************************************************************************************************************/

    /*
    * This function is used to create table which contains all the information of battery level.
    */
    void createBatteryLevelTable(SQLiteDatabase sqLiteDatabase) {
        Log.i(DBManager.class.getSimpleName(), "createBatteryLevelTable :: Start");
        // battery_level_id is an autoincrement key and is never reused after a delete. Date, time
        // and level are all stored as text.
        String CREATE_TABLE_BATTERY_LEVEL = "create table table_battery_level(battery_level_id integer primary key autoincrement,battery_level_date text,battery_level_time text,battery_level text);";
        sqLiteDatabase.execSQL(CREATE_TABLE_BATTERY_LEVEL);
        Log.i(DBManager.class.getSimpleName(), "createBatteryLevelTable :: Stop");
    }


    /*
    * This function is used to insert the battery level record in the table_battery_level.
    */
    public boolean insertIntoBatteryLevelTable() {
        Log.i(DBManager.class.getSimpleName(), "insertIntoBatteryLevelTable:: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {

            sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            ContentValues contentValues = new ContentValues();

            contentValues.put("battery_level_date", Utility.getTodayDate());
            contentValues.put("battery_level_time", Utility.getCurrentTime());
            // The level is stored as its String.valueOf text and read back as a string.
            contentValues.put("battery_level", String.valueOf(app.getBatteryLevel()));

            long rValue = sqLiteDatabase.insertOrThrow("table_battery_level",
                    null, contentValues);
            Log.d(DBManager.class.getSimpleName(), "New Row Inserted: RowId= "
                    + rValue);

            // Without this mark, the endTransaction call in finally rolls the insert back, so it
            // must stay the last step inside the try.
            sqLiteDatabase.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            Log.i(DBManager.class.getSimpleName(), "insertIntoBatteryLevelTable:: Stop");

        }
        // The finally block above ends the transaction, so a failed insert is rolled back before
        // this return is reached.
        return true;
    }

    /*
    * This function is used to get BatteryLevel from table.
    */
    public List<BatteryLevelDao> getBatteryLevelList() {
        Log.i(DBManager.class.getSimpleName(), " getBatteryLevelList:: Start");


        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        List<BatteryLevelDao> list = new ArrayList<BatteryLevelDao>();
        try {
            sqLiteDatabase = getReadableDatabase();
            // There is no ORDER BY, so rows come back in no guaranteed order. If an exception is
            // thrown, the list holds only the rows read before it.
            cursor = sqLiteDatabase.query("table_battery_level", null,
                    null, null, null, null, null);
            while (cursor.moveToNext()) {
                BatteryLevelDao batteryLevelDao = new BatteryLevelDao();
                // The integer id is read as a string, the same form
                // deleteBatteryLevelBybatteryLevelId takes.
                batteryLevelDao.setBatteryLevelId(cursor.getString(cursor.getColumnIndex("battery_level_id")));
                batteryLevelDao.setAppDate(cursor.getString(cursor.getColumnIndex("battery_level_date")));
                batteryLevelDao.setAppTime(cursor.getString(cursor.getColumnIndex("battery_level_time")));
                batteryLevelDao.setBatteryLevel(cursor.getString(cursor.getColumnIndex("battery_level")));
                list.add(batteryLevelDao);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i(DBManager.class.getSimpleName(), "getBatteryLevelList:: Stop");
        }
        return list;
    }

    /*
    * This function is used to delete battery level based on battery level id.
    */
    public void deleteBatteryLevelBybatteryLevelId(String batteryLevelId) throws Exception {
        Log.i(DBManager.class.getSimpleName(), "deleteBatteryLevelBybatteryLevelId :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            // This runs without a transaction and deletes at most the one row with this id. An
            // unknown id deletes nothing.
            sqLiteDatabase.delete("table_battery_level", "battery_level_id=?", new String[]{batteryLevelId});
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "Thread Id ::" + android.os.Process.myTid());
            }
            // The exception is rethrown after logging, unlike the read methods, which return an
            // empty or partial result.
            throw e;
        } finally {
            Log.i(DBManager.class.getSimpleName(), "deleteBatteryLevelBybatteryLevelId :: Stop");
        }
    }

    ///////////////////////////////////////END OF BATTERY LEVEL OPERATIONS/////////////////////////////////////////////



    /*
    * This function is used to get the retailer id of the latest check record of the given type on the given date.
    */
    public String getLastRetailerIdByCheckInTypeAndTodayDate(String checkInOutType, String todayDate) {
        Log.i(DBManager.class.getSimpleName(), " getLastRetailerIdByCheckInTypeAndTodayDate :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        String retailerId = "";
        Cursor cursor = null;
        try {
            sqLiteDatabase = getReadableDatabase();
            // Rows are ordered by check_id descending with LIMIT 1, so the highest local id is
            // taken as the latest. The loop runs at most once, and the result stays "" when no row
            // matches. Arguments bind in order: date, then type.
            cursor = sqLiteDatabase.rawQuery("select check_id,retailer_id from table_check WHERE check_date = ? AND check_type = ? ORDER BY check_id DESC LIMIT 1",
                    new String[]{todayDate, checkInOutType});
            while (cursor.moveToNext()) {
                retailerId = cursor.getString(cursor.getColumnIndex("retailer_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i(DBManager.class.getSimpleName(), " getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate :: Stop");
        }
        return retailerId;
    }

    /*
    * This function is used to get the server check-in id of the latest check record of the given retailer, type and date.
    */
    public String getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(String retailerId, String checkInOutType, String todayDate) {
        Log.i(DBManager.class.getSimpleName(), " getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        String checkServerId = "";
        Cursor cursor = null;

        try {
            sqLiteDatabase = getReadableDatabase();
            // Placeholders bind as date, retailer id, then type, and the argument array must
            // follow that order. The result is "" when no row matches or the query fails.
            cursor = sqLiteDatabase.rawQuery("select check_in_server_id from table_check WHERE check_date = ? AND retailer_id = ? "
                    + "AND check_type = ? ORDER BY check_id DESC LIMIT 1", new String[]{todayDate, retailerId, checkInOutType});
            while (cursor.moveToNext()) {
                checkServerId = cursor.getString(cursor.getColumnIndex("check_in_server_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i(DBManager.class.getSimpleName(), " getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate :: Stop");
        }
        return checkServerId;
    }

    /*
    * This function is used to update into check_in table
    */
    public boolean updateIntoCheckInOutTable(String checkInID, String updatedCheckInOut) {
        Log.i(DBManager.class.getSimpleName(), "updateIntoCheckInOutTable :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            ContentValues updateCheckInOut = new ContentValues();

            updateCheckInOut.put("status", CheckInCheckOutDAO.CHECK_IN_OUT_STATUS_SEND);
            // The encoded payload is emptied once the row is marked as sent.
            updateCheckInOut.put("check_base64", "");
            updateCheckInOut.put("check_in_server_id", updatedCheckInOut);
            // Both server id columns receive the same value here. updateServerCheckOutIdTable sets
            // only check_server_id.
            updateCheckInOut.put("check_server_id", updatedCheckInOut);

            String strFilter = "check_id=? ";
            // If no row has this check_id, zero rows are updated and the transaction still
            // commits.
            int rowsUpdated = sqLiteDatabase.update("table_check", updateCheckInOut, strFilter, new String[]{checkInID});

            Log.d(DBManager.class.getSimpleName(), "updateIntoCheckInOutTable No of  Rows updated = " + rowsUpdated);
            sqLiteDatabase.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            Log.i(DBManager.class.getSimpleName(), "updateIntoCheckInOutTable :: Stop");
        }
        return true;
    }


    /**
     * This marks a check-out row as sent and stores its server id. check_in_server_id is left as
     * it was, and an unmatched id updates nothing.
     */
    public boolean updateServerCheckOutIdTable(String checkOutId, String serverCheckOutId) {
        Log.i(DBManager.class.getSimpleName(), "updateServerCheckOutIdTable :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            ContentValues updateCheckInOut = new ContentValues();

            updateCheckInOut.put("status", CheckInCheckOutDAO.CHECK_IN_OUT_STATUS_SEND);
            updateCheckInOut.put("check_base64", "");
            updateCheckInOut.put("check_server_id", serverCheckOutId);

            String strFilter = "check_id=? ";
            int rowsUpdated = sqLiteDatabase.update("table_check", updateCheckInOut, strFilter, new String[]{checkOutId});

            Log.d(DBManager.class.getSimpleName(), "updateServerCheckOutIdTable No of  Rows updated = " + rowsUpdated);
            sqLiteDatabase.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            Log.i(DBManager.class.getSimpleName(), "updateServerCheckOutIdTable :: Stop");
        }
        return true;
    }



    /*
    * This function is used to delete the rows of table_check with the given status.
    */
    public boolean deleteCheckInOutTableDataOnMonthChange(String STATUS) {
        // The transaction makes the delete all-or-nothing, and it commits only when the delete
        // completes.
        Log.i(DBManager.class.getSimpleName(), "deleteCheckInOutTableDataOnMonthChange :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            int rowsDeleted = 0;
            String strFilter = "status=? ";
            // Only the status value filters the rows, so every row with that status is removed
            // whatever its date.
            rowsDeleted = sqLiteDatabase.delete("table_check", strFilter, new String[]{STATUS});
            Log.d(DBManager.class.getSimpleName(), "deleteCheckInOutTableDataOnMonthChange no of  Rows deleted = " + rowsDeleted);
            sqLiteDatabase.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            Log.i(DBManager.class.getSimpleName(), "deleteCheckInOutTableDataOnMonthChange :: Stop");
        }
        return true;
    }



    public void createTableOfMasterRetailerClass(SQLiteDatabase sqLiteDatabase) {
        Log.i(DBManager.class.getSimpleName(), "createTableOfMasterRetailerClass :: Start");
        // Both columns are plain text with no key or unique constraint, so identical rows can be
        // inserted more than once. The table and column names come from instance fields and must
        // be non-null when this runs.
        String QUERY_CREATE_TABLE_MASTER_RETAILER_CLASS = "create table " + TABLE_MASTER_RETAILER_CLASS +
                "(" + COL_CLASS_ID + " text, " + COL_CLASS_NAME + " text " +
                ");";
        sqLiteDatabase.execSQL(QUERY_CREATE_TABLE_MASTER_RETAILER_CLASS);
        Log.i(DBManager.class.getSimpleName(), "createTableOfMasterRetailerClass :: Stop");
    }

    /*
    * This function is used to delete all records from table_master_retailer_class table.
    */
    public void deleteAllRowOfMasterRetailerClass() throws Exception {
        Log.i(DBManager.class.getSimpleName(), "deleteAllRowOfMasterRetailerClass :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            // A null where clause deletes every row in the table.
            sqLiteDatabase.delete(TABLE_MASTER_RETAILER_CLASS, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i(DBManager.class.getSimpleName(), "Thread Id ::" + android.os.Process.myTid());
            }
            // The error is logged, then rethrown so the caller sees the failure. The finally block
            // still closes the database.
            throw e;
        } finally {
            if (sqLiteDatabase != null) {
                // The database is closed on both success and failure.
                sqLiteDatabase.close();
            }
            Log.i(DBManager.class.getSimpleName(), "deleteAllRowOfMasterRetailerClass :: Stop");
        }
    }

    /*
    * This function is used to insert values into table_master_retailer_class table .
    */
    public void insertIntoMasterRetailerClass(List<RetailerClassDao> list) {
        // The table and column names come from instance fields, so those fields must be set before
        // this runs.
        String sql = "insert into " + TABLE_MASTER_RETAILER_CLASS + "(" + COL_CLASS_ID + ", " + COL_CLASS_NAME + ") values (?,?);";
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            SQLiteStatement statement = sqLiteDatabase.compileStatement(sql);
            for (int index = 0; index < list.size(); index++) {
                RetailerClassDao retailerContactDao = list.get(index);
                // bindString does not accept null, so a missing class id or name is stored as "".
                statement.bindString(1, retailerContactDao.getClassId() == null ? "" : retailerContactDao.getClassId());
                statement.bindString(2, retailerContactDao.getClassName() == null ? "" : retailerContactDao.getClassName());
                statement.executeInsert();
                // One compiled statement is reused for every row. Clearing the bindings keeps
                // values from one row out of the next.
                statement.clearBindings();
            }
            if (statement != null) {
                statement.close();
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // The database is closed after each batch, and an empty list commits no rows.
            sqLiteDatabase.endTransaction();
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }
        }
    }


}
