package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ItemNormsDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite access for item norms and order history. Every method catches its own exceptions and logs
 * them, so callers get 0, "" or an empty list both when nothing matched and when the query failed.
 */
public class DBManager extends SQLiteOpenHelper {
    String TABLE_CFL_ORDER_DETAIL;
    String COL_KG;
    String COL_MIR_TYPE;
    SoloApplication app;

    /**
     * Inserts one item norm row in its own transaction. Returns the new row id, or 0 if anything
     * in the block threw, because id keeps its initial value.
     */
    public long insertIntoItemNormsTable(ItemNormsDao itemNormsDao) {
        try {
            Log.i("DBManager", " insertIntoItemNormsTable:: Start");
            SQLiteDatabase db = null;
            long id = 0;
            try {
                db = this.getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("norm_id", itemNormsDao.getNormsId());
                values.put("retailer_class_id", itemNormsDao.getRetailerClassId());
                values.put("retailer_class_name", itemNormsDao.getRetailerClassName());
                values.put("item_id", itemNormsDao.getItemId());
                values.put("name", itemNormsDao.getItemName());
                values.put("code", itemNormsDao.getItemCode());
                values.put("item_norm", itemNormsDao.getItemNorms());
                values.put("norm_type", itemNormsDao.getItemNormsType());
                values.put("state_id", itemNormsDao.getStateId());
                values.put("state_name", itemNormsDao.getStateName());
                values.put("segment_id", itemNormsDao.getSegmentId());
                values.put("segment_name", itemNormsDao.getSegmentName());
                values.put("channel_id", itemNormsDao.getRetailerChannelId());
                // insertOrThrow throws on a constraint failure instead of returning -1. The catch
                // below then skips setTransactionSuccessful, so endTransaction rolls the row back.
                id = db.insertOrThrow("table_item_norm", null, values);
                Log.d("DBManager", "  insertIntoItemNormsTable:  ID = " + id);

                // This must stay after the insert. Without it, endTransaction in finally rolls the
                // insert back even when it succeeded.
                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                if (db != null) {
                    // The lock state and thread id are logged to tell a database lock conflict
                    // apart from other insert failures.
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                    Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
                }
            } finally {
                // endTransaction belongs in finally so the transaction is always closed. Whether
                // it commits or rolls back depends only on whether setTransactionSuccessful was
                // reached.
                if (db != null) {
                    db.endTransaction();
                }
                Log.i("DBManager", " insertIntoItemNormsTable:: Stop");
            }
            return id;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Filters on retailer class and norm type only. Returns an empty list when nothing matches or
     * the query fails. State, segment and channel columns are not copied into the result.
     */
    public List<ItemNormsDao> getItemNormsByActivityNormsTypeAndRetailerClassId(String retailerClassId, String activityType) {
        try {
            Log.i("DBManager", " getItemNormsByActivityNormsType:: Start");
            List<ItemNormsDao> itemNormList = new ArrayList<ItemNormsDao>();
            Cursor cursor = null;
            try {
                SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
                // String.valueOf on a null String argument yields the text "null". A null id
                // therefore matches the literal string "null", not SQL NULL.
                cursor = sqLiteDatabase.rawQuery("select * from table_item_norm where retailer_class_id=? and norm_type=?",
                        new String[]{String.valueOf(retailerClassId), String.valueOf(activityType)});
                while (cursor.moveToNext()) {
                    ItemNormsDao itemNormsDao = new ItemNormsDao();
                    itemNormsDao.setNormsId(cursor.getString(cursor.getColumnIndex("norm_id")));
                    itemNormsDao.setRetailerClassId(cursor.getString(cursor.getColumnIndex("retailer_class_id")));
                    itemNormsDao.setRetailerClassName(cursor.getString(cursor.getColumnIndex("retailer_class_name")));
                    itemNormsDao.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                    itemNormsDao.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                    itemNormsDao.setItemCode(cursor.getString(cursor.getColumnIndex("code")));
                    itemNormsDao.setItemNorms(cursor.getString(cursor.getColumnIndex("item_norm")));
                    itemNormsDao.setItemNormsType(cursor.getString(cursor.getColumnIndex("norm_type")));
                    itemNormList.add(itemNormsDao);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            } finally {
                // Closing in finally releases the cursor even when reading a row threw.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                Log.i("DBManager", "getItemNormsByActivityNormsType:: Stop");
            }
            return itemNormList;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * A row is returned only when all five filters match.
     */
    public List<ItemNormsDao> getItemNormsByActivityByStateIdSegmentIdRetailerClassIdAndNormsType(String stateId, String segmentId, String retailerClassId, String normsType, String channelId) {
        try {
            Log.i("DBManager", " getItemNormsByActivityByStateIdSegmentIdRetailerClassIdAndNormsType:: Start");
            List<ItemNormsDao> itemNormList = new ArrayList<ItemNormsDao>();
            Cursor cursor = null;
            try {
                SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
                // Placeholder order is state, segment, class, channel, norm type. The argument
                // array follows that order, not the parameter order, where normsType comes before
                // channelId.
                cursor = sqLiteDatabase.rawQuery("select * from table_item_norm where state_id=? and segment_id=? and retailer_class_id=? and channel_id=? and norm_type=?",
                        new String[]{String.valueOf(stateId), String.valueOf(segmentId), String.valueOf(retailerClassId),
                                String.valueOf(channelId), String.valueOf(normsType)});
                while (cursor.moveToNext()) {
                    ItemNormsDao itemNormsDao = new ItemNormsDao();
                    itemNormsDao.setNormsId(cursor.getString(cursor.getColumnIndex("norm_id")));
                    itemNormsDao.setRetailerClassId(cursor.getString(cursor.getColumnIndex("retailer_class_id")));
                    itemNormsDao.setRetailerClassName(cursor.getString(cursor.getColumnIndex("retailer_class_name")));
                    itemNormsDao.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                    itemNormsDao.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                    itemNormsDao.setItemCode(cursor.getString(cursor.getColumnIndex("code")));
                    itemNormsDao.setItemNorms(cursor.getString(cursor.getColumnIndex("item_norm")));
                    itemNormsDao.setItemNormsType(cursor.getString(cursor.getColumnIndex("norm_type")));
                    itemNormList.add(itemNormsDao);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                Log.i("DBManager", "getItemNormsByActivityByStateIdSegmentIdRetailerClassIdAndNormsType:: Stop");
            }
            return itemNormList;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns the id of the newest table_order row for this check-in and norm type. Returns ""
     * when there is none or the query fails.
     */
    public String getLastAvailabilityOrMirIdBbLastLocalCheckInIdAndActivityType(String checkInLocalId, String activitiType) {
        try {
            Log.i("DBManager", " getLastAvailabilityOrMirIdBbLastLocalCheckInIdAndActivityType :: Start");
            String activityId = "";
            SQLiteDatabase sqliteDatabase = null;
            Cursor cursor = null;
            try {
                sqliteDatabase = this.getReadableDatabase();
                cursor = sqliteDatabase.rawQuery("select id from table_order" +
                        " WHERE check_in_local_id = ?" +
                        " AND norm_type = ?" +
                        " ORDER BY id DESC LIMIT 1",
                        new String[]{String.valueOf(checkInLocalId), String.valueOf(activitiType)});
                // ORDER BY id DESC LIMIT 1 yields at most one row, so this loop runs at most once.
                while (cursor.moveToNext()) {
                    activityId = cursor.getString(cursor.getColumnIndex("id"));
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                if (sqliteDatabase != null) {
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqliteDatabase.isDbLockedByCurrentThread());
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqliteDatabase.isDbLockedByCurrentThread());
                    Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
                }
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                Log.i("DBManager", " getLastAvailabilityOrMirIdBbLastLocalCheckInIdAndActivityType :: Stop");
            }
            return activityId;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Same lookup as above, but it returns mir_type instead of id.
     */
    public String getLastMirFormLastLocalCheckInIdAndActivityType(String checkInLocalId, String activitiType) {
        try {
            Log.i("DBManager", " getLastAvailabilityOrMirIdBbLastLocalCheckInIdAndActivityType :: Start");
            String activityId = "";
            SQLiteDatabase sqliteDatabase = null;
            Cursor cursor = null;
            try {
                sqliteDatabase = this.getReadableDatabase();
                cursor = sqliteDatabase.rawQuery("select mir_type from table_order" +
                        " WHERE check_in_local_id = ?" +
                        " AND norm_type = ?" +
                        " ORDER BY id DESC LIMIT 1",
                        new String[]{String.valueOf(checkInLocalId), String.valueOf(activitiType)});
                while (cursor.moveToNext()) {
                    // COL_MIR_TYPE has to name mir_type, the only column selected above, for this
                    // lookup to find it.
                    activityId = cursor.getString(cursor.getColumnIndex(COL_MIR_TYPE));
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                if (sqliteDatabase != null) {
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqliteDatabase.isDbLockedByCurrentThread());
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqliteDatabase.isDbLockedByCurrentThread());
                    Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
                }
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                Log.i("DBManager", " getLastAvailabilityOrMirIdBbLastLocalCheckInIdAndActivityType :: Stop");
            }
            return activityId;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Only "A" and "MIR" produce rows; any other activity type returns an empty list. A null
     * activityType throws at equals, and the catch turns that into an empty list as well.
     */
    public List<ItemNormsDao> getLastCheckInHistoryItemNormsByStateIdSegmentIdRetailerClassIdNormsTypeAndId(String stateId, String segmentId, String retailerClassId, String activityType, String channelId, String activityId) {
        try {
            Log.i("DBManager", " getLastCheckInHistoryItemNormsByStateIdSegmentIdRetailerClassIdNormsTypeAndId:: Start");
            List<ItemNormsDao> itemNormList = new ArrayList<ItemNormsDao>();
            Cursor cursor = null;
            try {
                SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
                if (activityType.equals("A")) {
                    // quantities come from the order details joined on the item
                    cursor = sqLiteDatabase.rawQuery("select tin.*,tod.* from table_item_norm as tin"
                            + " inner join table_order_detail as tod on tin.item_id==tod.category_id"
                            + " where tin.state_id=? and tin.segment_id=? and tin.retailer_class_id=? and tin.channel_id=? and tin.norm_type=? and tod.id=?",
                            new String[]{String.valueOf(stateId), String.valueOf(segmentId), String.valueOf(retailerClassId),
                                    String.valueOf(channelId), String.valueOf(activityType), String.valueOf(activityId)});

                    while (cursor.moveToNext()) {
                        ItemNormsDao itemNormsDao = new ItemNormsDao();
                        itemNormsDao.setNormsId(cursor.getString(cursor.getColumnIndex("norm_id")));
                        itemNormsDao.setRetailerClassId(cursor.getString(cursor.getColumnIndex("retailer_class_id")));
                        itemNormsDao.setRetailerClassName(cursor.getString(cursor.getColumnIndex("retailer_class_name")));
                        itemNormsDao.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                        itemNormsDao.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                        itemNormsDao.setItemCode(cursor.getString(cursor.getColumnIndex("code")));
                        itemNormsDao.setItemNorms(cursor.getString(cursor.getColumnIndex("item_norm")));
                        itemNormsDao.setItemNormsType(cursor.getString(cursor.getColumnIndex("norm_type")));
                        // COL_KG is read from the joined order detail columns. That column only
                        // exists because of the tod.* part of the select.
                        itemNormsDao.setItemQty(cursor.getString(cursor.getColumnIndex(COL_KG)));


                        itemNormList.add(itemNormsDao);
                    }
                }
                // The MIR branch, unlike the "A" branch, does not filter on channel_id. Each
                // item's quantity comes from a separate lookup rather than a join.
                if (activityType.equals("MIR")) {
                    cursor = sqLiteDatabase.rawQuery("select * from table_item_norm"
                            + " where state_id=? and segment_id=? and retailer_class_id=? and norm_type=?",
                            new String[]{String.valueOf(stateId), String.valueOf(segmentId), String.valueOf(retailerClassId),
                                    String.valueOf(activityType)});


                    while (cursor.moveToNext()) {
                        ItemNormsDao itemNormsDao = new ItemNormsDao();
                        itemNormsDao.setNormsId(cursor.getString(cursor.getColumnIndex("norm_id")));
                        itemNormsDao.setRetailerClassId(cursor.getString(cursor.getColumnIndex("retailer_class_id")));
                        itemNormsDao.setRetailerClassName(cursor.getString(cursor.getColumnIndex("retailer_class_name")));
                        itemNormsDao.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                        itemNormsDao.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                        itemNormsDao.setItemCode(cursor.getString(cursor.getColumnIndex("code")));
                        itemNormsDao.setItemNorms(cursor.getString(cursor.getColumnIndex("item_norm")));
                        itemNormsDao.setItemNormsType(cursor.getString(cursor.getColumnIndex("norm_type")));
                        // This runs one extra query per item row while the outer cursor is still
                        // open. An item with no matching detail row still appears, with quantity
                        // "".
                        itemNormsDao.setItemQty(app.getDbManager().getMIRItemQtyByItemIDAndActivityId(itemNormsDao.getItemId(), activityId));
                        itemNormList.add(itemNormsDao);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                Log.i("DBManager", "getLastCheckInHistoryItemNormsByStateIdSegmentIdRetailerClassIdNormsTypeAndId:: Stop");
            }
            return itemNormList;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns the COL_KG value stored for this item and activity id, or "" when no row matches or
     * the query fails.
     */
    public String getMIRItemQtyByItemIDAndActivityId(String item_id, String activity_id) {
        try {
            Log.i("DBManager", "getMIRItemQtyByItemIDAndActivityId :: Start");
            String itemQty = "";
            SQLiteDatabase sqliteDatabase = null;
            Cursor cursor = null;
            try {
                sqliteDatabase = this.getReadableDatabase();
                // Only the table name is concatenated into the SQL; both values are bound as
                // arguments.
                cursor = sqliteDatabase.rawQuery("select * from " + TABLE_CFL_ORDER_DETAIL +
                        " where category_id=? and id=?",
                        new String[]{String.valueOf(item_id), String.valueOf(activity_id)});
                // There is no ORDER BY, so if several rows match, the last row read wins and which
                // row that is is not defined.
                while (cursor.moveToNext()) {
                    itemQty = cursor.getString(cursor.getColumnIndex(COL_KG));
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                if (sqliteDatabase != null) {
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqliteDatabase.isDbLockedByCurrentThread());
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqliteDatabase.isDbLockedByCurrentThread());
                    Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
                }
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                Log.i("DBManager", "getMIRItemQtyByItemIDAndActivityId :: Stop");
            }
            return itemQty;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
}
