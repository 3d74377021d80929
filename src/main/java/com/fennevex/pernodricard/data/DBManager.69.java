package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.fennevex.pernodricard.dao.ComplaintDao;
import com.fennevex.pernodricard.dao.ComplaintTypeDao;
import com.fennevex.pernodricard.dao.CoverageReportDao;
import com.fennevex.pernodricard.dao.PjpDeviationDao;
import com.fennevex.pernodricard.dao.PjpReportdao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    String COL_RETAILER_NAME;
    String COL_RETAILER_COVERAGE_TARGET;
    String COL_RETAILER_COVERAGE_ACHIEVED;

    String TABLE_MASTER_COMPLAINT_TYPE;
    String COL_COMPLAINT_TYPE_ID;
    String COL_COMPLAINT_TYPE_NAME;

    /**
     * Any error is logged and the rows read so far are returned. The result is never null.
     */
    public List<CoverageReportDao> getNoVisitCoverageReport() {
        Log.i("DBManager", "getNoVisitCoverageReport :: Start");
        Cursor cursor = null;
        List<CoverageReportDao> mArray = new ArrayList<CoverageReportDao>();
        try {
            // SQLite casts non-numeric text to 0, so rows whose achieved is "0", "" or "n/a" all
            // count as no-visit, while "3" does not.
            String reqString = "select * from tbl_coverage_report where  CAST(achieved AS INTEGER) =0";
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(reqString, null);
            while (cursor.moveToNext()) {
                CoverageReportDao hs = new CoverageReportDao();
                hs.setRetailerName(cursor.getString(cursor.getColumnIndex(COL_RETAILER_NAME)));
                hs.setTarget(cursor.getString(cursor.getColumnIndex(COL_RETAILER_COVERAGE_TARGET)));
                hs.setAchieved(cursor.getString(cursor.getColumnIndex(COL_RETAILER_COVERAGE_ACHIEVED)));
                mArray.add(hs);
            }
        } catch (Exception iEx) {
            iEx.printStackTrace();
            Log.printStackTrack(iEx);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getNoVisitCoverageReport :: Stop");
        }
        return mArray;
    }

    /**
     * Runs one count query per distinct plan date, all on the same open database.
     */
    public List<PjpReportdao> getPjpReportListDateAndCustomerCount() {
        Log.i("DBManager", "getPjpReportListDateAndCustomerCount :: Start");
        Cursor cursor = null;
        SQLiteDatabase db = null;
        List<PjpReportdao> mArray = new ArrayList<PjpReportdao>();
        try {
            // Dates are stored as text, so the order is string order, not calendar order.
            String simpleQuery = "select distinct date as date from tbl_month_pjp order by date";
            db = this.getReadableDatabase();
            cursor = db.rawQuery(simpleQuery, null);
            while (cursor.moveToNext()) {
                PjpReportdao hs = new PjpReportdao();
                hs.setDate(cursor.getString(cursor.getColumnIndex("date")));
                // The date filter sits in WHERE, so retailers with no plan row on that date drop
                // out. Only active retailers planned on that date are counted, once per matching
                // plan row.
                String countquery = "select count(a.retailer_id) as count from ot_retailers as a left join tbl_month_pjp as mp" +
                        " on a.retailer_id= mp.retID where a.status = 'A' and mp.date=?";
                Cursor cur = db.rawQuery(countquery, new String[]{String.valueOf(hs.getDate())});
                // count() without GROUP BY always yields exactly one row, 0 when nothing matches,
                // so the "0" branch is only a fallback.
                if (cur.moveToNext()) {
                    hs.setCustomerCount(cur.getString(cur.getColumnIndex("count")));
                } else {
                    hs.setCustomerCount("0");
                }
                cur.close();
                mArray.add(hs);
            }
        } catch (Exception iEx) {
            iEx.printStackTrace();
            Log.printStackTrack(iEx);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getPjpReportListDateAndCustomerCount :: Stop");
        }
        return mArray;
    }

    /**
     * SQLite assigns the visit id. Every other column is text, dates included.
     */
    void createPjpDeviationVisitTable(SQLiteDatabase sqLiteDatabase) {
        Log.i("DBManager", "createPjpDeviationVisitTable :: Start");
        sqLiteDatabase.execSQL("create table tbl_pjp_dev_visit(visit_id integer primary key autoincrement," +
                "visit_date text," +
                "visit_assigned text," +
                "visit_retailer_id text," +
                "visit_status text" +
                ");");
        Log.i("DBManager", "createPjpDeviationVisitTable :: Stop");
    }

    /**
     * Logs and rethrows any failure, and closes the database in either case. Later calls reopen it
     * through getWritableDatabase.
     */
    public void deleteAllRowOfMasterPjpDeviationVisitTable() throws Exception {
        Log.i("DBManager", "deleteAllRowOfMasterPjpDeviationVisitTable :: Start");
        SQLiteDatabase db = null;
        try {

            db = this.getWritableDatabase();
            db.delete("tbl_pjp_dev_visit", null, null);

        } catch (Exception iEx) {
            iEx.printStackTrace();
            Log.printStackTrack(iEx);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw iEx;
        } finally {
            if (db != null) {
                db.close();
            }
            Log.i("DBManager", "deleteAllRowOfMasterPjpDeviationVisitTable :: Stop");
        }
    }

    /**
     * Inserts the whole list in one transaction and closes the database afterwards. An
     * SQLException skips setTransactionSuccessful, so no row of the batch is kept. An empty list
     * commits nothing.
     */
    public void insertIntoMasterPjpDeviationVisitTable(List<PjpDeviationDao> mMasterPjpDeviationVisitTableList) {
        String SQL_INSERT_STRING = "insert into tbl_pjp_dev_visit(visit_date, visit_assigned, visit_retailer_id, visit_status) values (?,?,?,?);";
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        SQLiteStatement sqLiteStatement = null;
        try {
            sqLiteDatabase.beginTransaction();
            sqLiteStatement = sqLiteDatabase.compileStatement(SQL_INSERT_STRING);
            for (int i = 0; i < mMasterPjpDeviationVisitTableList.size(); i++) {
                PjpDeviationDao pjpDeviationDao = mMasterPjpDeviationVisitTableList.get(i);
                // bindString does not accept null, so missing fields are stored as empty text
                // rather than NULL.
                sqLiteStatement.bindString(1, pjpDeviationDao.getVisitDate() == null ? "" : pjpDeviationDao.getVisitDate());
                sqLiteStatement.bindString(2, pjpDeviationDao.getVisitAssigned() == null ? "" : pjpDeviationDao.getVisitAssigned());
                sqLiteStatement.bindString(3, pjpDeviationDao.getVisitRetailerId() == null ? "" : pjpDeviationDao.getVisitRetailerId());
                sqLiteStatement.bindString(4, pjpDeviationDao.getVisitStatus() == null ? "" : pjpDeviationDao.getVisitStatus());

                sqLiteStatement.executeInsert();
                // Resets the parameters so the compiled statement can be reused for the next row.
                sqLiteStatement.clearBindings();
            }
            if (sqLiteStatement != null) {
                sqLiteStatement.close();
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }
        }
    }

    /**
     * Returns the number of rows updated when a visit for this retailer and date exists, otherwise
     * the new row id. 0 means the update or insert failed. Example: one existing match returns 1,
     * and a first visit inserted as row 42 returns 42.
     */
    public long insertIntoPjpDeviationVisitTable(String status, String date, String retailerId, String assignedId) {
        Log.i("DBManager", " insertIntoPjpDeviationVisitTable:: Start");
        SQLiteDatabase mDb = null;
        long rowId = 0;
        try {
            mDb = this.getWritableDatabase();
            mDb.beginTransaction();
            ContentValues mCv = new ContentValues();
            mCv.put("visit_status", status);
            mCv.put("visit_date", date);
            mCv.put("visit_retailer_id", retailerId);
            mCv.put("visit_assigned", assignedId);

            String whereClause = "visit_retailer_id=? and visit_date=?";

            String whereArgs[] = {retailerId, date};

            // update the existing visit first, insert only when none matched
            rowId = mDb.update("tbl_pjp_dev_visit", mCv, whereClause, whereArgs);

            // Zero rows updated means there is no visit for this retailer and date yet.
            if (rowId < 1) {
                rowId = mDb.insertOrThrow("tbl_pjp_dev_visit", null, mCv);
                Log.d("DBManager", " insertIntoPjpDeviationVisitTable :  ID = " + rowId);
            }

            // Marks the update-or-insert for commit. If anything before this throws,
            // endTransaction rolls both back.
            mDb.setTransactionSuccessful();
        } catch (Exception iEx) {

            iEx.printStackTrace();
            Log.printStackTrack(iEx);
            if (mDb != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (mDb != null) {
                mDb.endTransaction();
            }
            Log.i("DBManager", "insertIntoPjpDeviationVisitTable :: Stop");
        }
        return rowId;
    }


    public void createTableOfMasterComplaintType(SQLiteDatabase m_sqLiteDatabase) {
        Log.i("DBManager", "createTableOfMasterComplaintType :: Start");
        // Table and column names come from the fields above and are spliced into the SQL, so they
        // must be plain identifiers. With no key, inserting the same id twice gives two rows.
        m_sqLiteDatabase.execSQL("create table " + TABLE_MASTER_COMPLAINT_TYPE + "(" + COL_COMPLAINT_TYPE_ID + " text, " + COL_COMPLAINT_TYPE_NAME + " text " + ");");
        Log.i("DBManager", "createTableOfMasterComplaintType :: Stop");
    }

    public void deleteAllRowOfMasterComplaintType() throws Exception {
        Log.i("DBManager", "deleteAllRowOfMasterComplaintType :: Start");
        SQLiteDatabase m_sqLiteDatabase = null;
        try {

            m_sqLiteDatabase = this.getWritableDatabase();
            m_sqLiteDatabase.delete(TABLE_MASTER_COMPLAINT_TYPE, null, null);

        } catch (Exception iEx) {
            iEx.printStackTrace();
            Log.printStackTrack(iEx);
            if (m_sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + m_sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + m_sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw iEx;
        } finally {
            if (m_sqLiteDatabase != null) {
                m_sqLiteDatabase.close();
            }
            Log.i("DBManager", "deleteAllRowOfMasterComplaintType :: Stop");
        }
    }

    /**
     * Same one-transaction pattern as the deviation bulk insert: a failing row discards the whole
     * list, and nulls are stored as empty text.
     */
    public void insertIntoMasterComplaintType(List<ComplaintTypeDao> mMasterPjpTableList) {
        String SQL_INSERT_STRING = "insert into " + TABLE_MASTER_COMPLAINT_TYPE + "(" + COL_COMPLAINT_TYPE_ID + ", " + COL_COMPLAINT_TYPE_NAME + ") values (?,?);";
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        SQLiteStatement sqLiteStatement = null;
        try {
            sqLiteDatabase.beginTransaction();
            sqLiteStatement = sqLiteDatabase.compileStatement(SQL_INSERT_STRING);
            for (int i = 0; i < mMasterPjpTableList.size(); i++) {
                ComplaintTypeDao complaintTypeDao = mMasterPjpTableList.get(i);
                sqLiteStatement.bindString(1, complaintTypeDao.getComplaintId() == null ? "" : complaintTypeDao.getComplaintId());
                sqLiteStatement.bindString(2, complaintTypeDao.getComplaintName() == null ? "" : complaintTypeDao.getComplaintName());

                sqLiteStatement.executeInsert();
                sqLiteStatement.clearBindings();
            }
            if (sqLiteStatement != null) {
                sqLiteStatement.close();
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }
        }
    }

    /**
     * The query runs before the try, so a failure while opening or querying reaches the caller.
     * Read errors after that return the rows read so far. The database is closed before returning.
     */
    public List<ComplaintTypeDao> getAllMasterCompalintTypeList() {
        List<ComplaintTypeDao> mMasterComplaintTypeList = new ArrayList<ComplaintTypeDao>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String sql = "select * from " + TABLE_MASTER_COMPLAINT_TYPE + ";";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                ComplaintTypeDao complaintTypeDao = new ComplaintTypeDao();

                complaintTypeDao.setComplaintId(cursor.getString(cursor.getColumnIndex(COL_COMPLAINT_TYPE_ID)));
                complaintTypeDao.setComplaintName(cursor.getString(cursor.getColumnIndex(COL_COMPLAINT_TYPE_NAME)));

                mMasterComplaintTypeList.add(complaintTypeDao);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }
        }
        return mMasterComplaintTypeList;
    }

    void createComplaintTable(SQLiteDatabase sqLiteDatabase) {
        Log.i("DBManager", "createComplaintTable :: Start");
        // The image is kept inline as base64 text in the complaint row.
        sqLiteDatabase.execSQL("create table tbl_complaint(complaint_local_id integer primary key autoincrement," +
                "complaint_id text," +
                "app_date text," +
                "app_time text," +
                "latitude text," +
                "longitude text," +
                "accuracy_level text," +
                "network_mode text," +
                "status text," +
                "comments text," +
                "imgBase64 text" +
                ");");
        Log.i("DBManager", "createComplaintTable :: Stop");
    }

    /**
     * Unlike the bulk inserts, null getters here are stored as NULL, since ContentValues accepts
     * null values. Returns the new row id, or 0 if the insert failed.
     */
    public long insertIntoComplaintTable(ComplaintDao complaintDao) {
        Log.i("DBManager", " insertIntoComplaintTable :: Start");
        SQLiteDatabase db = null;
        long rowId = 0;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("complaint_id", complaintDao.getSelectedComplaintId());
            cv.put("app_date", complaintDao.getAppDate());
            cv.put("app_time", complaintDao.getAppTime());
            cv.put("latitude", complaintDao.getLatitude());
            cv.put("longitude", complaintDao.getLongitude());
            cv.put("accuracy_level", complaintDao.getAccuracy_level());
            cv.put("network_mode", complaintDao.getNetwork_mode());
            cv.put("status", complaintDao.getStatus());
            cv.put("comments", complaintDao.getComments());
            cv.put("imgBase64", complaintDao.getImgBase64());
            rowId = db.insertOrThrow("tbl_complaint", null, cv);
            Log.d("DBManager", " insert Into Complaint Table:  ID = " + rowId);
            db.setTransactionSuccessful();
        } catch (Exception iEx) {
            iEx.printStackTrace();
            Log.printStackTrack(iEx);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " insertIntoComplaintTable:: Stop");
        }
        return rowId;
    }

}
