package com.fennevex.pernodricard.data;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.fennevex.pernodricard.dao.DynamicMGBBean;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper for the dynamic MGB tables. Every table and column name below is built into SQL by string
 * concatenation, so each field must be set before any method runs; a null field would turn into
 * the text "null" inside the statement.
 */
public class DBManager extends SQLiteOpenHelper {

    String DYNAMIC_MGB_SKU_NAME;
    String DYNAMIC_MGB_SKU_ID;
    String DYNAMIC_MGB_SKU_CODE;
    String TABLE_DYNAMIC_MGB_MASTER;
    String DYNAMIC_MGB_PNITEM_ID;
    String DYNAMIC_MGB_PNITEM_NAME;
    String DYNAMIC_MGB_STATEWISE_ITEM_CODE;
    String DYNAMIC_MGB_COMP_ITEM_ID;
    String DYNAMIC_MGB_COMP_ITEM_NAME;
    String DYNAMIC_MGB_COMP_ITEM_CODE;
    String DYNAMIC_MGB_COMP_STATE_ID;
    String DYNAMIC_MGB_PRI_STATE_ID;
    String DYNAMIC_MGB_COMP_TYPE;
    String DYNAMIC_MGB_COMP_VALUE;
    String DYNAMIC_MGB_NEXT_NORM;
    String TABLE_DYNAMIC_MGB_ITEM_COMP;


    /**
     * Inserts every bean as one row inside a single transaction, so the batch is committed only if
     * all rows succeed. An empty list commits an empty transaction.
     */
    public void insertIntoDynamicMGBMaster(List<DynamicMGBBean> list) {
        final String SQL_INSERT = "insert into " + TABLE_DYNAMIC_MGB_MASTER + "(" + DYNAMIC_MGB_SKU_ID + ", " + DYNAMIC_MGB_SKU_NAME + ", "
                + DYNAMIC_MGB_SKU_CODE + ") values (?,?,?);";
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.beginTransaction();

            SQLiteStatement stmt = database.compileStatement(SQL_INSERT);
            for (int i = 0; i < list.size(); i++) {
                DynamicMGBBean dbb = list.get(i);
                // bindString does not accept null, so missing values are stored as empty strings.
                // Readers then get "" back, not null.
                stmt.bindString(1, dbb.getItemId() == null ? "" : dbb.getItemId());
                stmt.bindString(2, dbb.getItemName() == null ? "" : dbb.getItemName());
                stmt.bindString(3, dbb.getItemCode() == null ? "" : dbb.getItemCode());
                stmt.executeInsert();
                // The compiled statement is reused for each row, so old bindings are cleared
                // before the next row is bound.
                stmt.clearBindings();
            }
            if (stmt != null) {
                stmt.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // endTransaction must run before close: it commits or rolls back the transaction
            // opened above.
            database.endTransaction();
            if (database != null && database.isOpen()) {
                database.close();
            }

        }
    }


    /**
     * Returns one bean per master row with only id, name and code filled. If reading fails
     * partway, the rows read so far are returned and the error is only printed.
     */
    public ArrayList<DynamicMGBBean> getAllDynamicMGBMasterSku() {
        ArrayList<DynamicMGBBean> list = new ArrayList<DynamicMGBBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cur = db.rawQuery("select * from " + TABLE_DYNAMIC_MGB_MASTER + ";", null);
        try {
            while (cur.moveToNext()) {
                DynamicMGBBean bean = new DynamicMGBBean();
                bean.setItemId(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_SKU_ID)));
                bean.setItemName(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_SKU_NAME)));
                bean.setItemCode(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_SKU_CODE)));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null && !cur.isClosed())
                cur.close();
            if (db != null && db.isOpen())
                db.close();
        }

        return list;
    }


    /**
     * Every column is text and there is no key, so duplicate rows are accepted. A plain "create
     * table" fails if the table already exists.
     */
    public void createTableOfDynamicStateWise(SQLiteDatabase database) {
        Log.i("DBManager", "createTableOfDynamicMGBMaster :: Start");
        database.execSQL("create table " + TABLE_DYNAMIC_MGB_ITEM_COMP + "(" + DYNAMIC_MGB_PNITEM_ID + " text, "
                + DYNAMIC_MGB_PNITEM_NAME + " text, "
                + DYNAMIC_MGB_STATEWISE_ITEM_CODE + " text,"
                + DYNAMIC_MGB_COMP_ITEM_ID + " text, "
                + DYNAMIC_MGB_COMP_ITEM_NAME + " text, "
                + DYNAMIC_MGB_COMP_ITEM_CODE + " text, "
                + DYNAMIC_MGB_PRI_STATE_ID + " text, "
                + DYNAMIC_MGB_COMP_STATE_ID + " text, "
                + DYNAMIC_MGB_COMP_TYPE + " text, "
                + DYNAMIC_MGB_COMP_VALUE + " text, "
                + DYNAMIC_MGB_NEXT_NORM + " text " + ");");
        Log.i("DBManager", "createTableOfDynamicMGBMaster  :: Stop");
    }

    /**
     * Deletes every row, since the where clause is null. Unlike the insert and read methods, a
     * failure is logged and then rethrown to the caller.
     */
    public void deleteAllRowOfDynamicStateWise() throws Exception {
        Log.i("DBManager", "deleteAllRowOfDynamicMGBMaster:: Start");
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.delete(TABLE_DYNAMIC_MGB_ITEM_COMP, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            if (database != null)
                database.close();
            Log.i("DBManager", "deleteAllRowOfDynamicMGBMaster :: Stop");
        }
    }

    /**
     * Same transaction and null handling as insertIntoDynamicMGBMaster. The eleven placeholders
     * map in order to the eleven columns listed, so the bind indices below must follow that order.
     */
    public void insertIntoDynamicMGBStateWise(List<DynamicMGBBean> list) {
        final String SQL_INSERT = "insert into " + TABLE_DYNAMIC_MGB_ITEM_COMP + "(" + DYNAMIC_MGB_PNITEM_ID + ", "
                + DYNAMIC_MGB_PNITEM_NAME + ", "
                + DYNAMIC_MGB_STATEWISE_ITEM_CODE + ", "
                + DYNAMIC_MGB_COMP_ITEM_ID + ", "
                + DYNAMIC_MGB_COMP_ITEM_NAME + ", "
                + DYNAMIC_MGB_COMP_ITEM_CODE + ", "
                + DYNAMIC_MGB_PRI_STATE_ID + ", "
                + DYNAMIC_MGB_COMP_STATE_ID + ", "
                + DYNAMIC_MGB_COMP_TYPE + ", "
                + DYNAMIC_MGB_COMP_VALUE + ", "
                + DYNAMIC_MGB_NEXT_NORM
                + ") values (?,?,?,?,?,?,?,?,?,?,?);";

        SQLiteDatabase database = getWritableDatabase();
        try {
            database.beginTransaction();

            SQLiteStatement stmt = database.compileStatement(SQL_INSERT);
            for (int i = 0; i < list.size(); i++) {
                DynamicMGBBean dbb = list.get(i);
                stmt.bindString(1, dbb.getItemId() == null ? "" : dbb.getItemId());
                stmt.bindString(2, dbb.getItemName() == null ? "" : dbb.getItemName());
                stmt.bindString(3, dbb.getItemCode() == null ? "" : dbb.getItemCode());
                stmt.bindString(4, dbb.getCompItemId() == null ? "" : dbb.getCompItemId());
                stmt.bindString(5, dbb.getCompItemName() == null ? "" : dbb.getCompItemName());
                stmt.bindString(6, dbb.getCompItemCode() == null ? "" : dbb.getCompItemCode());
                stmt.bindString(7, dbb.getPriStateId() == null ? "" : dbb.getPriStateId());
                stmt.bindString(8, dbb.getCompStateId() == null ? "" : dbb.getCompStateId());
                stmt.bindString(9, dbb.getCompType() == null ? "" : dbb.getCompType());
                stmt.bindString(10, dbb.getCompValue() == null ? "" : dbb.getCompValue());
                stmt.bindString(11, dbb.getNormText() == null ? "" : dbb.getNormText());
                stmt.executeInsert();
                stmt.clearBindings();
            }
            if (stmt != null) {
                stmt.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            if (database != null && database.isOpen()) {
                database.close();
            }

        }
    }

    /**
     * Fills only the norm text, giving one bean per row, duplicates included.
     */
    public ArrayList<DynamicMGBBean> getNormTextDynamicMGBMasterStateWise() {
        ArrayList<DynamicMGBBean> list = new ArrayList<DynamicMGBBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cur = db.rawQuery("select * from " + TABLE_DYNAMIC_MGB_ITEM_COMP, null);
        try {
            while (cur.moveToNext()) {
                DynamicMGBBean bean = new DynamicMGBBean();
                bean.setNormText(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_NEXT_NORM)));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null && !cur.isClosed())
                cur.close();
            if (db != null && db.isOpen())
                db.close();
        }

        return list;
    }

    /**
     * Returns every row of the state-wise table with all eleven columns. On a read error, the rows
     * read so far are returned.
     */
    public ArrayList<DynamicMGBBean> getAllDynamicMGBCompetitor() {
        ArrayList<DynamicMGBBean> list = new ArrayList<DynamicMGBBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cur = db.rawQuery("select * from " + TABLE_DYNAMIC_MGB_ITEM_COMP, null);
        try {
            while (cur.moveToNext()) {
                DynamicMGBBean bean = new DynamicMGBBean();
                bean.setItemId(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_PNITEM_ID)));
                bean.setItemName(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_PNITEM_NAME)));
                bean.setItemCode(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_STATEWISE_ITEM_CODE)));
                bean.setCompItemId(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_COMP_ITEM_ID)));
                bean.setCompItemName(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_COMP_ITEM_NAME)));
                bean.setCompItemCode(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_COMP_ITEM_CODE)));
                bean.setPriStateId(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_PRI_STATE_ID)));
                bean.setCompStateId(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_COMP_STATE_ID)));
                bean.setCompType(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_COMP_TYPE)));
                bean.setCompValue(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_COMP_VALUE)));
                bean.setNormText(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_NEXT_NORM)));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null && !cur.isClosed())
                cur.close();
            if (db != null && db.isOpen())
                db.close();
        }

        return list;
    }


    /**
     * Joins the state-wise rows with the detail rows of one dynamic MGB id. The id is bound as a
     * query argument, not concatenated into the SQL. The database is not closed here, only the
     * cursor.
     */
    public ArrayList<DynamicMGBBean> getLastDynamicMGBDetailsByDynamicId(String dynamicId) {

        Log.i("DBManager", " getLastDynamicMGBDetailsByDynamicId:: Start");
        Cursor cur = null;
        ArrayList<DynamicMGBBean> list = new ArrayList<DynamicMGBBean>();
        try {

            SQLiteDatabase db = getReadableDatabase();
            cur = db.rawQuery("select dmi.*,dmd.*" + " from " + TABLE_DYNAMIC_MGB_ITEM_COMP
                    + " as dmi inner join tbl_dynamic_mgb_detail as dmd on dmd.pri_item_id=="
                    + "dmi.priItemId" + " where dmd.dynamic_mgb_id=?", new String[]{dynamicId});
            while (cur.moveToNext()) {
                DynamicMGBBean bean = new DynamicMGBBean();
                bean.setItemId(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_PNITEM_ID)));
                bean.setItemName(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_PNITEM_NAME)));
                bean.setItemCode(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_STATEWISE_ITEM_CODE)));
                bean.setCompItemId(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_COMP_ITEM_ID)));
                bean.setCompItemName(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_COMP_ITEM_NAME)));
                bean.setCompItemCode(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_COMP_ITEM_CODE)));
                bean.setPriStateId(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_PRI_STATE_ID)));
                bean.setCompStateId(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_COMP_STATE_ID)));
                bean.setCompType(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_COMP_TYPE)));
                bean.setCompValue(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_COMP_VALUE)));
                bean.setNormText(cur.getString(cur.getColumnIndex(DYNAMIC_MGB_NEXT_NORM)));
                // compQty is not a column of the state-wise table created above, so it has to come
                // from the detail side of the join.
                bean.setCompItemNameQty(cur.getString(cur.getColumnIndex("compQty")));
                list.add(bean);

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } finally {
            if (cur != null && !cur.isClosed())
                cur.close();
            Log.i("DBManager", "getLastCheckInHistoryItemNormsByStateIdSegmentIdRetailerClassIdNormsTypeAndId:: Stop");
        }
        return list;
    }

    /**
     * Each matching row overwrites name, so the last matching row wins. Returns "" when nothing
     * matches or the query fails.
     */
    public String getDynamicMGBStateWiseId(String customBrandID) {
        Log.i("DBManager", " getDynamicMGBMasterSkuId :: Start");
        Cursor cur = null;
        String name = "";
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            cur = db.rawQuery("select * from " + TABLE_DYNAMIC_MGB_ITEM_COMP + " where brandId=?", new String[]{customBrandID});
            while (cur.moveToNext()) {
                name = cur.getString(cur.getColumnIndex(DYNAMIC_MGB_SKU_NAME));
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
            if (cur != null && !cur.isClosed())
                cur.close();

            Log.i("DBManager", "getDynamicMGBMasterSkuId :: Stop");
        }
        return name;
    }

    /**
     * dynamic_mgb_id uses autoincrement, so ids of deleted rows are not reused. All other columns
     * are stored as text.
     */
    void createDynamicMgbTable(SQLiteDatabase database) {
        Log.i("DBManager", "createDynamicMgbTable :: Start");
        database.execSQL("create table tbl_dynamic_mgb(dynamic_mgb_id integer primary key autoincrement,"
                + "" + "retailer_id text,"
                + "date text,"
                + "time text,"
                + "lat text,"
                + "long text,"
                + "location_provider text,"
                + "accuracy text,"
                + "status text,"
                + "check_in_local_id text,"
                + "check_in_server_id text,"
                + "photo_count text" + ");");

        Log.i("DBManager", "createDynamicMgbTable :: Stop");
    }
}
