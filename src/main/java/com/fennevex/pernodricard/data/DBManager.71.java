package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.fennevex.pernodricard.dao.AssetTypeDao;
import com.fennevex.pernodricard.dao.CSMDao;
import com.fennevex.pernodricard.dao.ShareShelvesDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper subclass that reads and writes the master asset type, share_of_shelves and
 * ot_csm tables. Some methods close the database when done and others leave it open.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * These names are concatenated straight into SQL text. They must hold valid table and column
     * names before any asset type method runs, or the statements name "null".
     */
    String TABLE_MASTER_ASSET_TYPE;
    String ASSET_TYPE_ID;
    String ASSET_TYPE_NAME;

    // Delete All Row/Entries From MasterAssetType table
    public void deleteAllRowOfMasterAssetType() throws Exception {
        Log.i("DBManager", "deleteAllRowOfMasterAssetType :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete(TABLE_MASTER_ASSET_TYPE, null, null);
        } catch (Exception exc) {
            exc.printStackTrace();
            Log.printStackTrack(exc);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // The exception is rethrown after logging, so callers must handle it; the finally
            // block still closes the database first.
            throw exc;
        } finally {
            if (db != null)
                db.close();
            Log.i("DBManager", "deleteAllRowOfMasterAssetType :: Stop");
        }
    }

    public void insertIntoMasterAssetType(List<AssetTypeDao> masterRetailerList) {
        SQLiteDatabase db = null;
        String sql = "insert into " + TABLE_MASTER_ASSET_TYPE + "(" + ASSET_TYPE_ID + ", " + ASSET_TYPE_NAME +
                ") values (?,?);";
        // Opened outside the try, so a failure to open the database propagates to the caller
        // instead of being caught.
        db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            SQLiteStatement statement = db.compileStatement(sql);
            for (int i = 0; i < masterRetailerList.size(); i++) {
                AssetTypeDao assetTypeDao = masterRetailerList.get(i);
                // bindString does not accept null, so a missing id or name is stored as an empty
                // string; reading it back yields "" rather than null.
                statement.bindString(1, assetTypeDao.getAssetId() == null ? "" : assetTypeDao.getAssetId());
                statement.bindString(2, assetTypeDao.getAssetType() == null ? "" : assetTypeDao.getAssetType());
                statement.executeInsert();
                // Bindings are cleared so the compiled statement can be reused for the next row.
                statement.clearBindings();
            }
            if (statement != null) {
                statement.close();
            }
            // All rows commit together. If an SQLException stops the loop, this is skipped and
            // endTransaction rolls back every row already inserted in this call. An empty list
            // commits nothing.
            db.setTransactionSuccessful();
        } catch (SQLException exc) {
            exc.printStackTrace();
        } finally {
            db.endTransaction();
            if (db != null && db.isOpen())
                db.close();
        }

    }

    /**
     * Get All Assets Records From Database.
     *
     * @return - List<AssetTypeDao> object
     */
    public ArrayList<AssetTypeDao> getAllMasterAssetType() {
        ArrayList<AssetTypeDao> masterdataLsit = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from " + TABLE_MASTER_ASSET_TYPE + ";";
        Cursor cursor = db.rawQuery(query, null);
        try {
            // Rows read before an exception are kept. On an empty table or an error the list is
            // returned empty, never null.
            while (cursor.moveToNext()) {
                AssetTypeDao masterDataDao = new AssetTypeDao();
                masterDataDao.setAssetId(cursor.getString(cursor.getColumnIndex(ASSET_TYPE_ID)));
                masterDataDao.setAssetType(cursor.getString(cursor.getColumnIndex(ASSET_TYPE_NAME)));
                masterdataLsit.add(masterDataDao);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen())
                db.close();
        }
        return masterdataLsit;
    }

    void createShareOfShelvesTable(SQLiteDatabase db) {
        Log.i("DBManager", "createShareOfShelvesTable :: Start");
        // server_shelve_id is left NULL on insert and filled in later by
        // updateShareOfShelvesServerId.
        db.execSQL("create table share_of_shelves(shelve_id integer primary key autoincrement,retailer_id text,server_retailer_id text,salesman_id text,date text,time text,lat text,long text,accuracy text,location_provider text,status text,shelve_photo_count text,check_in_local_id text,check_in_server_id text,server_shelve_id text);");
        Log.i("DBManager", "createShareOfShelvesTable :: Stop");
    }

    public long insertIntoShareOfShelvesTable(ShareShelvesDao data) {
        Log.i("DBManager", "insertIntoShareOfShelvesTable :: Start");
        SQLiteDatabase db = null;
        // -1 tells the caller the insert failed. On success this is the new shelve_id, since an
        // integer primary key column holds the rowid.
        long rowId = -1;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put("accuracy", data.getAccuracy());
            contentValues.put("date", data.getDate());
            contentValues.put("lat", data.getLatitude());
            contentValues.put("long", data.getLongtitude());
            contentValues.put("retailer_id", data.getRetailerId());
            contentValues.put("server_retailer_id", data.getServerRetailerId());
            contentValues.put("salesman_id", data.getSalesmanId());
            contentValues.put("time", data.getTime());
            contentValues.put("status", data.getStatus());
            contentValues.put("location_provider", data.getLocationProvider());
            contentValues.put("shelve_photo_count", data.getShelvesPhotoCount());
            contentValues.put("check_in_local_id", data.getCheckInLocalId());
            contentValues.put("check_in_server_id", data.getCheckInServerId());
            // insertOrThrow turns a failed insert into an exception. Without
            // setTransactionSuccessful the endTransaction below rolls back, and rowId stays -1.
            rowId = db.insertOrThrow("share_of_shelves", null, contentValues);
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
            Log.i("DBManager", "insertIntoShareOfShelvesTable :: Stop");
        }
        return rowId;
    }

    public List<ShareShelvesDao> getShareOfShelvesData(String status) {
        Log.i("DBManager", "getShareOfShelvesData :: Start");
        List<ShareShelvesDao> data = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        // NULL != '' evaluates to NULL in SQL, so rows whose check_in_server_id was never set are
        // excluded, as well as rows holding an empty string. Only rows still marked 'new' are
        // returned.
        String sql = "select * from share_of_shelves where status='new' AND check_in_server_id != ''";
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                ShareShelvesDao cd = new ShareShelvesDao();
                cd.setAccuracy(cursor.getString(cursor.getColumnIndex("accuracy")));
                cd.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
                cd.setLongtitude(cursor.getString(cursor.getColumnIndex("long")));
                cd.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                cd.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
                cd.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                cd.setDate(cursor.getString(cursor.getColumnIndex("date")));
                cd.setShelvesId(cursor.getString(cursor.getColumnIndex("shelve_id")));
                cd.setTime(cursor.getString(cursor.getColumnIndex("time")));
                cd.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                cd.setShelvesServerId(cursor.getString(cursor.getColumnIndex("server_shelve_id")));
                cd.setLocationProvider(cursor.getString(cursor.getColumnIndex("location_provider")));
                cd.setShelvesPhotoCount(cursor.getString(cursor.getColumnIndex("shelve_photo_count")));
                cd.setCheckInLocalId(cursor.getString(cursor.getColumnIndex("check_in_local_id")));
                cd.setCheckInServerId(cursor.getString(cursor.getColumnIndex("check_in_server_id")));
                data.add(cd);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            Log.printStackTrack(exc);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // Callers get null on a read failure and an empty list when nothing matches, so both
            // cases need handling.
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getShareOfShelvesData :: Stop");
        }
        return data;
    }

    public boolean updateShareOfShelvesServerId(String localId, String shelvesServerId) {
        Log.i("DBManager", "updateShareOfShelvesServerId :: Start");
        SQLiteDatabase db = null;
        int updatedRow = 00000;
        try {
            db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("server_shelve_id", shelvesServerId);
            // Setting status to "send" removes the row from the 'new' filter in
            // getShareOfShelvesData, so it is not returned again.
            contentValues.put("status", "send");
            updatedRow = db.update("share_of_shelves", contentValues, "shelve_id=?", new String[]{localId});
            Log.i("DBManager", "Share Of Shelves updated localId : " + localId + " serverShelvesId : " + shelvesServerId + updatedRow);
            // Returns true whenever the update runs without an exception, even if no row had the
            // given shelve_id and updatedRow is 0.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateShareOfShelvesServerId :: Stop");
        }
        return false;
    }

    void createCSMTable(SQLiteDatabase db) {
        Log.i("DBManager", "createCSMTable :: Start");
        // csmLocalId is the local key; server_csm_id and check_in_server_id are stored as given by
        // the caller.
        db.execSQL("create table ot_csm(csmLocalId integer primary key autoincrement,csm_id text ,name text,dob text,phone_number text,provider text,latitude text,longitude text,accuracy text,server_csm_id text,edited text,date text,time text,status text,retailer_id text,check_in_local_id text,check_in_server_id text,added_by_salesmanid text);");
        Log.i("DBManager", "createCSMTable :: Stop");
    }

    /**
     * Insert/Register new CSM
     */
    public long addNewCSM(CSMDao csmDao) {
        Log.i("DBManager", "addNewCSM :: Start");
        long rowId = 0;
        // Reuses the batch insert with a single-element list. The returned id is the new
        // csmLocalId, or 0 if the insert failed.
        List<CSMDao> csmDaoList = new ArrayList<>(1);
        csmDaoList.add(csmDao);
        rowId = insertIntoCSMTable(csmDaoList);
        Log.i("DBManager", "addNewCSM :: Stop");
        return rowId;
    }

    /**
     * Check mobile number is already exist or not for CSM registration
     */
    public boolean checkCSMExistOrNot(String mobileNumber) {
        Log.i("DBManager", "checkCSMExistOrNot :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        boolean flag = false;
        String query = "select * from ot_csm where phone_number = ?";
        try {
            db = this.getWritableDatabase();
            cursor = db.rawQuery(query, new String[]{mobileNumber});
            // Any matching row counts, so duplicate phone numbers in ot_csm still just give true.
            if (cursor.getCount() >= 1) {
                flag = true;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            Log.printStackTrack(exc);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "checkCSMExistOrNot :: Stop");
        }
        return flag;
    }

    // Delete All Row/Entries From MasterCSMList table
    public void deleteAllRowOfMasterCSMList() throws Exception {
        Log.i("DBManager", "deleteAllRowOfMasterCSMList :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("ot_csm", null, null);
        } catch (Exception exc) {
            exc.printStackTrace();
            Log.printStackTrack(exc);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // Rethrown after logging so the caller sees the failure; the database is closed in
            // finally either way.
            throw exc;
        } finally {
            if (db != null)
                db.close();
            Log.i("DBManager", "deleteAllRowOfMasterCSMList :: Stop");
        }
    }

    /**
     * Inserts the whole list in one transaction: either every row is written or none. Returns 0
     * for an empty list or when the first insert fails.
     */
    public long insertIntoCSMTable(List<CSMDao> csmDaoList) {
        Log.i("DBManager", "insertIntoCSMTable :: Start");
        SQLiteDatabase db = null;
        long rowId = 0;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (CSMDao dao : csmDaoList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("csm_id", dao.getCsmId());
                contentValues.put("server_csm_id", dao.getServerCSMId());
                contentValues.put("name", dao.getName());
                contentValues.put("dob", dao.getDob());
                contentValues.put("phone_number", dao.getPhoneNumber());
                contentValues.put("latitude", dao.getLatitude());
                contentValues.put("longitude", dao.getLongitude());
                contentValues.put("provider", dao.getProvider());
                contentValues.put("accuracy", dao.getAccuracy());
                contentValues.put("status", dao.getStatus());
                contentValues.put("date", dao.getDate());
                contentValues.put("time", dao.getTime());
                contentValues.put("added_by_salesmanid", dao.getAddedBySalesmanId());
                contentValues.put("retailer_id", dao.getRetailerId());
                contentValues.put("check_in_local_id", dao.getCheckInLocalId());
                contentValues.put("check_in_server_id", dao.getCheckInServerId());
                // rowId keeps the id of the last successful insert. If a later row throws, the
                // whole batch is rolled back, but that earlier id is still returned.
                rowId = db.insertOrThrow("ot_csm", null, contentValues);
                Log.d("DBManager", "Added New CSM : New Row Inserted: RowId= " + rowId + " CSM_NAME " + dao.getName());
            }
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
            Log.i("DBManager", "insertIntoCSMTable :: Stop");
        }
        return rowId;
    }
}
