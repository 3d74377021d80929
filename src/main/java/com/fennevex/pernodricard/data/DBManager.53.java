package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.fennevex.pernodricard.dao.ChannelMasterDao;
import com.fennevex.pernodricard.dao.CommunicationDao;
import com.fennevex.pernodricard.dao.DistributorMasterBean;
import com.fennevex.pernodricard.dao.DistributorMasterCategoryBean;
import com.fennevex.pernodricard.dao.MarketIntelliGenceDao;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.dao.RetailerToDistriburorMapDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper subclass whose methods each open the database, run one read or write on a fixed
 * table, and map rows to beans. The channel-type table and column names come from the three fields
 * below rather than literals.
 */
public class DBManager extends SQLiteOpenHelper {

    // region field
    String TABLE_MASTER_CHANNEL_TYPE;
    String COL_CHANNEL_NAME;
    String COL_CHANNEL_STATUS;
    // endregion

    public List<RetailerToDistriburorMapDao> getAllDistinctDistributorMasterList() {
        List<RetailerToDistriburorMapDao> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Only the distributor id is selected, so each returned item has just its distributor id
        // set. DISTINCT gives one item per id even when many retailers map to it.
        String selectQuery = "select distinct distributor_id from retailer_to_distributor_map;";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                RetailerToDistriburorMapDao map = new RetailerToDistriburorMapDao();
                map.setDstId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                list.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return list;
    }

    public List<DistributorMasterBean> getAllDistributorMasterList(String stateId) {
        Log.i("DBManager", "GetDistributorMasterList :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<DistributorMasterBean> DistributorList = new ArrayList<DistributorMasterBean>();
        // A NULL status makes both comparisons NULL, so rows with a NULL status are excluded along
        // with status 'I'. Rows with any other status, including the empty string, are kept and
        // sorted by name.
        String selectQuery = "select * from ot_distributor_master where state_id" + "=" + "?" + " " + "and (status != 'I' or status = '' ) order by name asc ";
        try {
            db = this.getReadableDatabase();
            // stateId is bound as a parameter rather than concatenated, so quotes in it cannot
            // change the query.
            cursor = db.rawQuery(selectQuery, new String[] { stateId });
            while (cursor.moveToNext()) {
                DistributorMasterBean distributorNew = new DistributorMasterBean();
                distributorNew.setDistributorId(cursor.getString(cursor
                        .getColumnIndex("distributor_id")));
                distributorNew.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                DistributorList.add(distributorNew);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "GetDistributorMasterList :: Stop");
        }
        return DistributorList;
    }

    public void createTableOfMasterChannelType(SQLiteDatabase db) {
        Log.i("DBManager", "createTableOfMasterChannelType :: Start");
        // The table and column names are concatenated from fields, so they must be assigned before
        // this runs. A null field becomes the literal text "null" in the SQL. The id column name
        // is fixed and must stay in step with the reads in getAllMasterChannelType.
        String sql = "create table " + TABLE_MASTER_CHANNEL_TYPE + "(id text, "
                + COL_CHANNEL_NAME + " text, " + COL_CHANNEL_STATUS
                + " text );";

        db.execSQL(sql);
        Log.i("DBManager", "createTableOfMasterChannelType :: Stop");
    }

    /**
     * Unlike the read methods, a failure here is logged and then rethrown, so the caller sees it.
     * The database is still closed in finally.
     */
    public void deleteAllRowOfMasterChannelType() throws Exception {
        Log.i("DBManager", "deleteAllRowOfMasterChannelType :: Start");

        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            // A null where clause deletes every row in the table.
            database.delete(TABLE_MASTER_CHANNEL_TYPE, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + database.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "Thread Id ::" + android.os.Process.myTid());
            }

            throw e;
        } finally {
            if (database != null) {
                database.close();
            }
            Log.i("DBManager", "deleteAllRowOfMasterChannelType :: Stop");
        }

    }

    public void insertIntoMasterChannelTable(List<ChannelMasterDao> mastlist) {
        String sql = "insert into " + TABLE_MASTER_CHANNEL_TYPE
                + "(id, " + COL_CHANNEL_NAME + ", " + COL_CHANNEL_STATUS
                + ") values (?,?,?);";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // All rows go in one transaction. If an SQLException skips setTransactionSuccessful,
            // endTransaction rolls back every row of the batch, not just the failing one. An empty
            // list commits an empty transaction.
            db.beginTransaction();
            SQLiteStatement statement = db.compileStatement(sql);
            for (int i = 0; i < mastlist.size(); i++) {
                ChannelMasterDao mastData = mastlist.get(i);
                // bindString rejects null, so missing values are stored as empty strings. Reads
                // therefore return "" rather than null for these fields.
                statement.bindString(1, mastData.getChannelId() == null ? ""
                        : mastData.getChannelId());
                statement.bindString(2,
                        mastData.getChannelName() == null ? "" : mastData.getChannelName());
                statement.bindString(3,
                        mastData.getSts() == null ? "" : mastData.getSts());
                statement.executeInsert();
                // The compiled statement is reused for every row, so bindings are cleared after
                // each insert.
                statement.clearBindings();
            }
            if (statement != null) {
                statement.close();
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    public List<ChannelMasterDao> getAllMasterChannelType() {
        List<ChannelMasterDao> attributeGroupList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select * from " + TABLE_MASTER_CHANNEL_TYPE + ";";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                ChannelMasterDao attributeGroup = new ChannelMasterDao();
                attributeGroup.setChannelId(cursor.getString(cursor.getColumnIndex("id")));
                attributeGroup.setChannelName(cursor.getString(cursor.getColumnIndex(COL_CHANNEL_NAME)));
                attributeGroup.setSts(cursor.getString(cursor.getColumnIndex(COL_CHANNEL_STATUS)));
                attributeGroupList.add(attributeGroup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return attributeGroupList;
    }

    public List<DistributorMasterCategoryBean> getDistributorMasterList(String ditributorId) {
        Log.i("DBManager", "GetDistributorMasterList :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<DistributorMasterCategoryBean> DistributorList = new ArrayList<DistributorMasterCategoryBean>();

        // This applies the same status rule as getAllDistributorMasterList: rows with 'I' or NULL
        // status are skipped. More than one row can match an id, so a list is returned.
        String selectQuery = "select * from ot_distributor_master" + " where distributor_id = ?"
                + " and (status != 'I' or status = '')";
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, new String[] { ditributorId });
            while (cursor.moveToNext()) {
                DistributorMasterCategoryBean distributor = new DistributorMasterCategoryBean();
                distributor.setDistributorId(cursor.getString(cursor
                        .getColumnIndex("distributor_id")));
                distributor.setDistributorName(cursor.getString(cursor
                        .getColumnIndex("name")));
                distributor.setDistributorAddress(cursor.getString(cursor
                        .getColumnIndex("address")));
                DistributorList.add(distributor);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "GetDistributorMasterList :: Stop");
        }
        return DistributorList;
    }

    public long insertIntoCommTable(CommunicationDao news, PhotoDAO photodao, boolean is_shown) {
        SQLiteDatabase db = null;
        long id = 0;
        try {
            db = this.getWritableDatabase();
            // The comm row and the optional photo row are written inside one transaction. If
            // anything throws, setTransactionSuccessful is skipped and endTransaction discards the
            // write.
            db.beginTransaction();
            String table = "comm_table";
            ContentValues values = new ContentValues();
            values.put("message", news.getMsg());
            values.put("date", news.getDate());
            values.put("time", news.getTime());
            values.put("type", news.getType());
            values.put("reason", news.getReason());
            values.put("sub_reason", news.getSubReason());
            values.put("ret_sal_id", news.getId());
            id = db.insert(table, null, values);
            if (id != 0) {
                if (is_shown) {
                    // The photo is linked to the new row by storing its row id as text in ref_id.
                    // For example, a new row id of 17 gives a ref_id of "17".
                    photodao.setRefId(String.valueOf(id));
                    insertIntoPhotoTable(photodao);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoRetailerTable :: Stop");
        }
        return id;
    }

    public ArrayList<CommunicationDao> getAllComm() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<CommunicationDao> allComm = new ArrayList<CommunicationDao>();
        String selectQuery = "select *  from comm_table";
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            CommunicationDao communcation = new CommunicationDao();
            communcation.setMsg(cursor.getString(cursor.getColumnIndex("message")));
            communcation.setDate(cursor.getString(cursor.getColumnIndex("date")));
            communcation.setTime(cursor.getString(cursor.getColumnIndex("time")));
            // comm_id is never set by insertIntoCommTable, so its value comes from the table
            // itself. deleteCommById matches on this value.
            communcation.setCommId(cursor.getString(cursor.getColumnIndex("comm_id")));
            communcation.setReason(cursor.getString(cursor.getColumnIndex("reason")));
            communcation.setSubReason(cursor.getString(cursor.getColumnIndex("sub_reason")));
            communcation.setType(cursor.getString(cursor.getColumnIndex("type")));
            communcation.setId(cursor.getString(cursor.getColumnIndex("ret_sal_id")));
            allComm.add(communcation);
        }
        return allComm;
    }

    public void deleteCommById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The row is matched on comm_id, the value exposed by getAllComm through setCommId.
        db.delete("comm_table", "comm_id=?", new String[] { id });
    }

    public void updatePhoto(String imageName, String retId, String CommID) {
        ContentValues val = new ContentValues();
        SQLiteDatabase db = this.getReadableDatabase();
        val.put("ref_id", retId);
        val.put("status", "101");
        // A row matches only when its ref_id equals imageName, its status is "102" and its type
        // equals CommID. It is then re-pointed to retId and set to status "101", so a second call
        // with the same arguments finds nothing. For example, ("a.jpg", "R5", "3") turns a row
        // ("a.jpg", "102", "3") into ("R5", "101", "3").
        int row = db.update("ot_photo", val,
                "ref_id= ? And status= ? And type = ?", new String[] {
                        imageName, "102", CommID
                });
        Log.e("row id", row + "");
        db.close();
    }

    public long insertIntoMarketIntelTable(MarketIntelliGenceDao mi, PhotoDAO photodao, boolean ishown) {
        SQLiteDatabase db = null;
        long id = 0;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            String table = "market_Inte_table";
            ContentValues values = new ContentValues();
            values.put("desc", mi.getMsg());
            values.put("date", mi.getDate());
            values.put("time", mi.getTime());
            values.put("category", mi.getCategory());
            values.put("sub_cat", mi.getSub_cat());
            values.put("ret_id", mi.getRet_id());
            values.put("company", mi.getCompany());
            id = db.insert(table, null, values);
            // This mirrors insertIntoCommTable: the photo is written only when ishown is true and
            // is linked through the new row id as text.
            if (id != 0) {
                if (ishown) {
                    photodao.setRefId(String.valueOf(id));
                    insertIntoPhotoTable(photodao);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoRetailerTable :: Stop");
        }
        return id;

    }

    public ArrayList<MarketIntelliGenceDao> getAllMIDetail() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MarketIntelliGenceDao> allComm = new ArrayList<MarketIntelliGenceDao>();
        String selectQuery = "select *  from market_Inte_table";
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            MarketIntelliGenceDao communcation = new MarketIntelliGenceDao();
            communcation.setMsg(cursor.getString(cursor.getColumnIndex("desc")));
            communcation.setDate(cursor.getString(cursor.getColumnIndex("date")));
            communcation.setTime(cursor.getString(cursor.getColumnIndex("time")));
            // comm_id is not written by insertIntoMarketIntelTable and is read here as the tab id.
            // deleteMarketIntellById matches on the same column.
            communcation.setTab_id(cursor.getString(cursor
                    .getColumnIndex("comm_id")));
            communcation.setCategory(cursor.getString(cursor
                    .getColumnIndex("category")));
            communcation.setCompany(cursor.getString(cursor
                    .getColumnIndex("company")));
            communcation.setSub_cat(cursor.getString(cursor
                    .getColumnIndex("sub_cat")));
            communcation
                    .setRet_id(cursor.getString(cursor.getColumnIndex("ret_id")));
            allComm.add(communcation);
        }
        return allComm;
    }

    public void deleteMarketIntellById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("market_Inte_table", "comm_id=?", new String[] { id });
    }

    void createCheckInOutTable(SQLiteDatabase db) {
        Log.i("DBManager", "createCheckInOutTable :: Start");

        // check_id is assigned by SQLite and increases with each insert. All other columns are
        // text, so coordinates, accuracy, date and time are stored and compared as strings.
        String sql = "create table table_check(check_id"
                + " integer primary key autoincrement,retailer_id"
                + " text,check_type text,check_latitude"
                + " text,check_longitude text,check_accuracy text,"
                + "check_location_provider text,check_date text,check_time text,"
                + "check_base64 text,check_in_local_id text,check_in_server_id text,check_server_id text,status text);";

        db.execSQL(sql);
        Log.i("DBManager", "createCheckInOutTable :: Stop");
    }


}
