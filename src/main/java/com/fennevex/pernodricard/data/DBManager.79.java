package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CompanyMasterDao;
import com.fennevex.pernodricard.dao.TieUpOwnerDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Open helper for the tie-up owner tables. Each table has a current copy and a "_his" copy, and
 * the readers fall back to the "_his" copy when the current one has no match.
 */
public class DBManager extends SQLiteOpenHelper {

    SoloApplication app;

    /**
     * Returns an empty list when no row matches and null when the read throws, so callers have to
     * tell the two apart.
     */
    public List<TieUpOwnerDao> getTieUpOwnerDetailData(){
        Log.i("DBManager","getTieUpOwnerDetailData :: Start");
        SQLiteDatabase db = null;
        Cursor c = null;
        List<TieUpOwnerDao> tieUpOwnerDaoList = new ArrayList<TieUpOwnerDao>();
        try {
            db = this.getReadableDatabase();
            // Keeps only rows still marked "new" whose check-in already has a server id. A NULL
            // check_in_server_id makes the comparison NULL in SQL, so those rows are left out as
            // well.
            c = db.rawQuery("select * from tbl_tie_up_owner"
                    + " where status='new' AND check_in_server_id != ''", null);
            while (c.moveToNext()) {
                TieUpOwnerDao tieUpOwnerDao = new TieUpOwnerDao();
                tieUpOwnerDao.setAccuracy(
                        c.getString(c.getColumnIndex("accuracy")));
                tieUpOwnerDao.setLatitude(
                        c.getString(c.getColumnIndex("lat")));
                tieUpOwnerDao.setLongtitude(
                        c.getString(c.getColumnIndex("long")));
                tieUpOwnerDao.setLocationProvider(
                        c.getString(c.getColumnIndex("location_provider")));
                tieUpOwnerDao.setTieUpOwnerRadio(
                        c.getString(c.getColumnIndex("tie_up_owner_radio")));
                tieUpOwnerDao.setRetailerId(
                        c.getString(c.getColumnIndex("retailer_id")));
                tieUpOwnerDao.setDate(
                        c.getString(c.getColumnIndex("date")));
                tieUpOwnerDao.setTime(
                        c.getString(c.getColumnIndex("time")));
                tieUpOwnerDao.setTieUpOwnerLocalId(
                        c.getString(c.getColumnIndex("tie_up_owner_id")));
                tieUpOwnerDao.setStatus(
                        c.getString(c.getColumnIndex("status")));
                tieUpOwnerDao.setTieUpOwnerName(
                        c.getString(c.getColumnIndex("tie_up_owner_name")));
                tieUpOwnerDao.setCheckInLocalId(
                        c.getString(c.getColumnIndex("check_in_local_id")));
                tieUpOwnerDao.setCheckInServerId(
                        c.getString(c.getColumnIndex("check_in_server_id")));
                tieUpOwnerDaoList.add(tieUpOwnerDao);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            // The lock state and thread id are logged so that a failure caused by database locking
            // can be traced to the calling thread.
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return null;
        } finally {
            // Closes the cursor on every path, including after an exception.
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager","getTieUpOwnerDetailData :: Stop");
        }
        return tieUpOwnerDaoList;
    }
    /**
     * Returns an empty TieUpOwnerDao, not null, when neither the current nor the history table has
     * a row for the retailer. Null means the query threw.
     */
    public TieUpOwnerDao getLastTieUpOwnerDetailByRetailerId(String retailerId){
        Log.i("DBManager","getLastTieUpOwnerDetailByRetailerId :: Start");
        SQLiteDatabase db = null;
        Cursor c = null;
        TieUpOwnerDao tieUpOwnerDetail = new TieUpOwnerDao();
        try {
            db = this.getReadableDatabase();
            // Picks the row with the highest tie_up_owner_id for this retailer. In the history
            // table that column is text, so the order is by string: given "9" and "10", a
            // descending sort puts "9" first.
            c = db.rawQuery("select * from tbl_tie_up_owner"
                    + " where retailer_id=?" + " order by "
                    + "tie_up_owner_id desc limit 1", new String[] {String.valueOf(retailerId)});
            while (c.moveToNext()) {
                tieUpOwnerDetail.setTieUpOwnerRadio(
                        c.getString(c.getColumnIndex("tie_up_owner_radio")));
                tieUpOwnerDetail.setTieUpOwnerLocalId(
                        c.getString(c.getColumnIndex("tie_up_owner_id")));
                tieUpOwnerDetail.setStatus(
                        c.getString(c.getColumnIndex("status")));
                tieUpOwnerDetail.setTieUpOwnerName(
                        c.getString(c.getColumnIndex("tie_up_owner_name")));


            }
            // nothing found in the current table, fall back to the history table
            if (tieUpOwnerDetail.getTieUpOwnerLocalId() == null
                    || tieUpOwnerDetail.getTieUpOwnerLocalId().equals("")) {
                // Runs when the current table gave no row, or gave one whose tie_up_owner_id is
                // null or empty. A history row then overwrites all four fields set above.
                c = db.rawQuery("select * from tbl_tie_up_owner_his"
                        + " where retailer_id=?" + " order by "
                        + "tie_up_owner_id desc limit 1", new String[] {String.valueOf(retailerId)});
                while (c.moveToNext()) {
                    tieUpOwnerDetail.setTieUpOwnerRadio(
                            c.getString(c.getColumnIndex("tie_up_owner_radio")));
                    tieUpOwnerDetail.setTieUpOwnerLocalId(
                            c.getString(c.getColumnIndex("tie_up_owner_id")));
                    tieUpOwnerDetail.setStatus(
                            c.getString(c.getColumnIndex("status")));
                    tieUpOwnerDetail.setTieUpOwnerName(
                            c.getString(c.getColumnIndex("tie_up_owner_name")));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return null;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager","getLastTieUpOwnerDetailByRetailerId :: Stop");
        }
        return tieUpOwnerDetail;
    }
    /**
     * Stores the server id and sets status to "send", so the row stops matching the status='new'
     * filter in getTieUpOwnerDetailData. Returns true whenever no exception is thrown, even if no
     * row had this tie_up_owner_id.
     */
    public boolean updateTieUpOwnerServerId(String tieUpOwnerId,String serverTieUpOwnerId){
        Log.i("DBManager","updateTieUpOwnerServerId :: Start");
        SQLiteDatabase db = null;
        int rowsInserted = 0;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("server_tie_up_owner_id", serverTieUpOwnerId);
            values.put("status", "send");
            rowsInserted = db.update("tbl_tie_up_owner", values,
                    "tie_up_owner_id=?",
                    new String[] {tieUpOwnerId});
            Log.i("DBManager", "TIE UP OWNER updated localId : " + tieUpOwnerId + " serverTieUpOwnerId : "
                    + serverTieUpOwnerId + rowsInserted);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return false;
        } finally {
            Log.i("DBManager","updateTieUpOwnerServerId :: Stop");
        }
        return true;
    }
    void createTieUpOwnerDetailTable(SQLiteDatabase db) {
        Log.i("DBManager","createTieUpOwnerDetailTable :: Start");
        // SQLite generates tie_up_owner_detail_id. tie_up_owner_id is text, so it must be written
        // in the same string form that getTieUpOwnerDetailsData later queries with.
        db.execSQL("create table tbl_tie_up_owner_detail("
                + "tie_up_owner_detail_id integer primary key autoincrement,"
                + "tie_up_owner_id text,"
                + "company_id text,"
                + "company_rent text,"
                + "company_name_others text" + ");");
        Log.i("DBManager","createTieUpOwnerDetailTable :: Stop");
    }

    /**
     * insert the tie up owner detail into tbl_tie_up_owner_detail table
     */
    public long insertIntoTieUpOwnerDetailTable(CompanyMasterDao companyMaster, String tieUpOwnerId) {
        // Returns the new row id, or -1 when the insert failed.
        Log.i("DBManager","insertIntoTieUpOwnerDetailTable :: Start");
        SQLiteDatabase db = null;
        long insertRow = -1;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("tie_up_owner_id", tieUpOwnerId);
            values.put("company_id", companyMaster.getCompanyId());
            values.put("company_rent", companyMaster.getCompanyRental());
            values.put("company_name_others",
                    companyMaster.getOthersCompanyName());
            // insertOrThrow throws on a constraint failure instead of returning -1. The catch then
            // skips setTransactionSuccessful, so endTransaction rolls the insert back and the
            // method returns -1.
            insertRow = db.insertOrThrow("tbl_tie_up_owner_detail", null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager","insertIntoTieUpOwnerDetailTable :: Stop");
        }
        return insertRow;
    }


    public List<CompanyMasterDao> getTieUpOwnerDetailsData(String tieUpOwnerId){
        Log.i("DBManager","getTieUpOwnerDetailsData :: Start");
        SQLiteDatabase db = null;
        Cursor c = null;
        List<CompanyMasterDao> companyMasterList = new ArrayList<CompanyMasterDao>();
        try {
            db = this.getReadableDatabase();
            c = db.rawQuery("select * from tbl_tie_up_owner_detail"
                    + " where tie_up_owner_id=?", new String[] {String.valueOf(tieUpOwnerId)});
            while (c.moveToNext()) {
                CompanyMasterDao companyMaster = new CompanyMasterDao();
                companyMaster.setTieUpOwnerId(
                        c.getString(c.getColumnIndex("tie_up_owner_id")));
                companyMaster.setTieUpOwnerDetailId(
                        c.getString(c.getColumnIndex("tie_up_owner_detail_id")));
                companyMaster.setCompanyId(
                        c.getString(c.getColumnIndex("company_id")));
                // Makes one extra lookup per row to fill the company name from company_id.
                companyMaster.setCompanyName(app.getDbManager()
                        .getCompanyNameByCompanyId(companyMaster.getCompanyId()));
                companyMaster.setCompanyRental(
                        c.getString(c.getColumnIndex("company_rent")));
                companyMaster.setOthersCompanyName(
                        c.getString(c.getColumnIndex("company_name_others")));
                companyMasterList.add(companyMaster);
            }
            // nothing found in the current table, fall back to the history table
            if (companyMasterList.size() == 0) {
                c = db.rawQuery("select * from tbl_tie_up_owner_detail_his"
                        + " where tie_up_owner_id=?", new String[] {String.valueOf(tieUpOwnerId)});
                while (c.moveToNext()) {
                    CompanyMasterDao companyMaster = new CompanyMasterDao();
                    companyMaster.setTieUpOwnerDetailId(
                            c.getString(c.getColumnIndex("tie_up_owner_detail_id")));
                    companyMaster.setCompanyId(
                            c.getString(c.getColumnIndex("company_id")));
                    companyMaster.setCompanyName(app.getDbManager()
                            .getCompanyNameByCompanyId(companyMaster.getCompanyId()));
                    companyMaster.setCompanyRental(
                            c.getString(c.getColumnIndex("company_rent")));
                    companyMaster.setOthersCompanyName(
                            c.getString(c.getColumnIndex("company_name_others")));
                    companyMasterList.add(companyMaster);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return null;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager","getTieUpOwnerDetailsData :: Stop");
        }
        return companyMasterList;
    }
    /**
     * create tie up owner history table
     */
    void createTieUpOwnerHistoryTable(SQLiteDatabase db) {
        Log.i("DBManager","createTieUpOwnerHistoryTable :: Start");
        // This table has no primary key, so inserting the same tie_up_owner_id twice keeps both
        // rows. The "limit 1" reader then returns just one of them.
        db.execSQL("create table tbl_tie_up_owner_his("
                + "tie_up_owner_id text,"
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
                + "tie_up_owner_name text" + ");");
        Log.i("DBManager","createTieUpOwnerHistoryTable :: Stop");
    }

    /**
     * delete all record of tbl_tie_up_owner_his table
     *
     * @throws Exception
     */
    public void deleteAllRowOfTieUpOwnerTableHistory() throws Exception {
        // Unlike the other methods, this one closes the database in finally and rethrows the
        // exception after logging it.
        Log.i("DBManager","deleteAllRowOfTieUpOwnerTableHistory :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // A null where clause deletes every row. The deleted count is not used.
            db.delete("tbl_tie_up_owner_his", null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
            Log.i("DBManager","deleteAllRowOfTieUpOwnerTableHistory :: Stop");
        }

    }

    /**
     * for move data from tbl_tie_up_owner table to tbl_tie_up_owner_his table
     */
    public long insertIntoTieUpOwnerHisToryTable(TieUpOwnerDao tieUpOwner) {
        // Returns the new history row id, or -1 when the insert threw.
        Log.i("DBManager","insertIntoTieUpOwnerHisToryTable :: Start");
        long insertRow = -1;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // server_tie_up_owner_id is not copied, so it stays NULL in the history row.
            values.put("tie_up_owner_id", tieUpOwner.getTieUpOwnerLocalId());
            values.put("date", tieUpOwner.getDate());
            values.put("time", tieUpOwner.getTime());
            values.put("accuracy", tieUpOwner.getAccuracy());
            values.put("lat", tieUpOwner.getLatitude());
            values.put("long", tieUpOwner.getLongtitude());
            values.put("location_provider", tieUpOwner.getLocationProvider());
            values.put("retailer_id", tieUpOwner.getRetailerId());
            values.put("status", tieUpOwner.getStatus());
            values.put("tie_up_owner_radio", tieUpOwner.getTieUpOwnerRadio());
            values.put("tie_up_owner_name", tieUpOwner.getTieUpOwnerName());
            insertRow = db.insertOrThrow("tbl_tie_up_owner_his", null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager","insertIntoTieUpOwnerHisToryTable :: Stop");
        }
        return insertRow;
    }

    /**
     * create tie up owner detail history table
     */

    void createTieUpOwnerDetailTableHistory(SQLiteDatabase db) {
        Log.i("DBManager","createTieUpOwnerDetailTableHistory :: Start");
        // tie_up_owner_detail_id is plain text with no key here. Ids copied from
        // tbl_tie_up_owner_detail keep their values, and duplicates are allowed.
        db.execSQL("create table tbl_tie_up_owner_detail_his("
                + "tie_up_owner_detail_id text,"
                + "tie_up_owner_id text,"
                + "company_id text,"
                + "company_rent text,"
                + "company_name_others text" + ");");
        Log.i("DBManager","createTieUpOwnerDetailTableHistory :: Stop");
    }



}
