package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.CurrentOrderTempBean;
import com.fennevex.pernodricard.dao.OrderDetailsTempDAO;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.dao.OrderTempDAO;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Class DBManager is responsible for creating the schema. Here are methods to
 * insert and read records database DB
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Insert into sales return temp table.
     * @param salesReturnBean the sales return Bean
     * @return the long
     */
    public long insertIntoSalesReturnTempTable(OrderTempDAO salesReturnBean) {
        Log.i("DBManager", "insertIntoSalesReturnTempTable :: Start");
        long RowId = 0;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("sr_slsmn_id", salesReturnBean.getSalesmanId());
            values.put("sr_retailer_id", salesReturnBean.getRetailerId());
            values.put("sr_server_retailer_id", salesReturnBean.getServerRetailerId());
            values.put("sr_dt", salesReturnBean.getDateOfOrder());
            values.put("sr_tim", salesReturnBean.getTimeOfOrder());
            values.put("sr_start_time", salesReturnBean.getStartTimeOfOrder());
            values.put("sr_lat", salesReturnBean.getLatitude());
            values.put("sr_long", salesReturnBean.getLongitude());
            values.put("sr_acc", salesReturnBean.getAccuracyLevel());
            values.put("sr_cmt", salesReturnBean.getComments());
            // Every new sales return starts with an empty status.
            values.put("sr_sts", "");
            values.put("sr_loc_prv", salesReturnBean.getLocationProvider());
            // The type is stored in its string form, the same form getSalesRetrunTempList receives
            // as its sr_type filter.
            values.put("sr_type", salesReturnBean.getType() + "");

            // insertOrThrow raises on a failed insert instead of returning -1, so every failure
            // lands in the catch and the caller sees 0.
            RowId = db.insertOrThrow("sr_table", null, values);
            Log.d("DBManager", "insertIntoSalesReturnTempTable RowId= " + RowId + " DATE "
                    + salesReturnBean.getDateOfOrder() + " TIME "
                    + salesReturnBean.getTimeOfOrder());

            // Success is marked only after the insert. If insertOrThrow throws, the catch returns
            // 0 and the finally ends the transaction unmarked, so no row is kept.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return 0;

        } finally {
            if (db != null) {
                // This runs on both paths; ending a transaction that was not marked successful
                // discards its inserts.
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoSalesReturnTempTable :: Stop");
        }
        return RowId;
    }

    /**
     * Insert into sales return details temp table.
     * @param salesReturnId the sales return id
     * @param itemQuantityList the item quantity list
     * @return true, also when the insert failed
     */
    public boolean insertIntoSalesReturnDetailsTempTable(String salesReturnId,
            List<OrderOfParticularCategoryBean> itemQuantityList) {
        Log.i("DBManager", "insertIntoSalesReturnDetailsTempTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();

            // All rows go in one transaction, so one failing insert rolls back every detail row of
            // the batch. An empty list commits nothing, and a null list throws inside the try and
            // is only logged.
            for (OrderOfParticularCategoryBean object : itemQuantityList) {
                ContentValues values = new ContentValues();
                // Each detail row points at its header through sr_sr_id, which holds the sr_id of
                // the sales return row.
                values.put("sr_sr_id", salesReturnId);
                values.put("sr_itm_id", object.getItemId());
                values.put("sr_qnt", object.getItemQuantity());
                values.put("sr_rsn", object.getReasonType());
                values.put("sr_cmt", object.getCommentForSalesRetrun());
                long RowId = db.insertOrThrow("sr_detail_table", null, values);

                Log.d("DBManager", "insertIntoSalesReturnDetailsTempTable RowId= " + RowId
                        + " SALES_RETURN_ID " + salesReturnId);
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
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (db != null) {
                // When the catch swallowed a failure, this ends the transaction unmarked and rolls
                // back the partial batch.
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoSalesReturnDetailsTempTable :: Stop");
        }
        return true;
    }

    /**
     * Update retailer sales return retailer id.
     * @param retailerId the retailer id
     * @param serverRetailerId the server retailer id
     * @return true, if successful
     */
    public boolean updateRetailerSalesReturnRetailerId(String retailerId, String serverRetailerId) {
        Log.i("DBManager", "updateRetailerSalesReturnRetailerId :: Start");
        boolean RowId = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("sr_server_retailer_id", serverRetailerId);
            // This rewrites the server id of every sales return of this retailer, not a single
            // record. The affected row count is ignored, so true comes back even when no row
            // matched.
            db.update("sr_table", values, "sr_retailer_id=?",
                    new String[] {
                        retailerId
                    });
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return RowId;

        } finally {
            Log.i("DBManager", "updateRetailerSalesReturnRetailerId :: Stop");
        }
    }

    /**
     * Gets the sales retrun temp list.
     * @param type the type
     * @return the sales retrun temp list
     */
    public List<OrderTempDAO> getSalesRetrunTempList(String type) {
        Log.i("DBManager", "getSalesRetrunTempList :: Start");
        List<OrderTempDAO> salesReturnList = new ArrayList<OrderTempDAO>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // The writable handle is opened even though this method only reads.
            db = getWritableDatabase();
            // Only rows with a non-empty server retailer id and the given type are returned. A
            // NULL sr_server_retailer_id drops out too, because NULL != '' is never true in SQL. A
            // row shows up once updateRetailerSalesReturnRetailerId has filled its id in.
            cursor = db.query("sr_table", null, "sr_server_retailer_id!=?"
                    + " AND " + "sr_type=?", new String[] {
                    "", type
            }, null, null, null);
            while (cursor.moveToNext()) {
                OrderTempDAO salesReturnBean = new OrderTempDAO();
                // sr_id is the key the detail rows carry in sr_sr_id and the key the header delete
                // matches. sr_type and sr_sts are not read back into the bean.
                salesReturnBean.setOrderId(cursor.getString(cursor.getColumnIndex("sr_id")));
                salesReturnBean.setSalesmanId(cursor.getString(cursor
                        .getColumnIndex("sr_slsmn_id")));
                salesReturnBean.setRetailerId(cursor.getString(cursor
                        .getColumnIndex("sr_retailer_id")));
                salesReturnBean.setServerRetailerId(cursor.getString(cursor
                        .getColumnIndex("sr_server_retailer_id")));
                salesReturnBean.setDateOfOrder(cursor.getString(cursor
                        .getColumnIndex("sr_dt")));
                salesReturnBean.setTimeOfOrder(cursor.getString(cursor
                        .getColumnIndex("sr_tim")));
                salesReturnBean.setStartTimeOfOrder(cursor.getString(cursor
                        .getColumnIndex("sr_start_time")));
                salesReturnBean.setLatitude(cursor.getString(cursor
                        .getColumnIndex("sr_lat")));
                salesReturnBean.setLongitude(cursor.getString(cursor
                        .getColumnIndex("sr_long")));
                salesReturnBean.setAccuracyLevel(cursor.getString(cursor
                        .getColumnIndex("sr_acc")));
                salesReturnBean.setComments(cursor.getString(cursor
                        .getColumnIndex("sr_cmt")));
                salesReturnBean.setLocationProvider(cursor.getString(cursor
                        .getColumnIndex("sr_loc_prv")));
                salesReturnList.add(salesReturnBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // If a failure happens mid-loop, the rows read so far are returned. A short or empty
            // list can therefore mean an error as well as no data. The finally still closes the
            // cursor.
            return salesReturnList;

        } finally {
            // The cursor is closed on every path, including the early return from the catch.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getSalesRetrunTempList :: Stop");
        }
        return salesReturnList;
    }

    /**
     * Gets the sales return details temp list by sales return id.
     * @param salesReturnId the sales return id
     * @return the sales return details temp list by sales return id
     */
    public List<OrderDetailsTempDAO> getSalesReturnDetailsTempListBySalesReturnId(
            String salesReturnId) {
        Log.i("DBManager", "getSalesReturnDetailsTempListBySalesReturnId :: Start");
        List<OrderDetailsTempDAO> orderDetailsList = new ArrayList<OrderDetailsTempDAO>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            // The result is every detail row of one sales return; an id with no details gives an
            // empty list, not null.
            cursor = db.query("sr_detail_table", null, "sr_sr_id = ?",
                    new String[] {
                        salesReturnId
                    }, null, null, null);
            while (cursor.moveToNext()) {
                OrderDetailsTempDAO orderDetailsBean = new OrderDetailsTempDAO();
                orderDetailsBean.setOrderDetailsId(cursor.getString(cursor
                        .getColumnIndex("sr_d_id")));
                orderDetailsBean.setOrderId(cursor.getString(cursor
                        .getColumnIndex("sr_sr_id")));
                orderDetailsBean.setItemId(cursor.getString(cursor
                        .getColumnIndex("sr_itm_id")));
                orderDetailsBean.setQuantity(cursor.getString(cursor
                        .getColumnIndex("sr_qnt")));
                orderDetailsBean.setReasonType(cursor.getString(cursor
                        .getColumnIndex("sr_rsn")));
                orderDetailsBean.setCommentWithReason(cursor.getString(cursor
                        .getColumnIndex("sr_cmt")));
                orderDetailsList.add(orderDetailsBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // As with the header list, a failure returns whatever detail rows were read before it.
            return orderDetailsList;

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getSalesReturnDetailsTempListBySalesReturnId :: Stop");
        }

        return orderDetailsList;
    }

    /**
     * Delete sales return temp by sales return id.
     * 
     * @param salesReturnId the sales return id
     * @throws Exception the exception
     */
    public void deleteSalesReturnTempBySalesReturnId(String salesReturnId) throws Exception {
        Log.i("DBManager", "deleteSalesReturnTempBySalesReturnId :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // This removes only the header row; its detail rows stay until
            // deleteSalesReturnDetailsTempBySalesReturnId runs, and the two deletes share no
            // transaction. Unlike the insert and read methods, this method rethrows failures to
            // the caller.
            db.delete("sr_table", "sr_id=?", new String[] {
                salesReturnId
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;

        } finally {
            Log.i("DBManager", "deleteSalesReturnTempBySalesReturnId :: Stop");
        }
    }

    /**
     * Delete sales return details temp by sales return id.
     * 
     * @param salesReturnId the sales return id
     * @throws Exception the exception
     */
    public void deleteSalesReturnDetailsTempBySalesReturnId(String salesReturnId) throws Exception {
        Log.i("DBManager", "deleteSalesReturnDetailsTempBySalesReturnId :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // Deleting zero rows is not an error; only a thrown exception reaches the caller.
            db.delete("sr_detail_table", "sr_sr_id=?", new String[] {
                salesReturnId
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;

        } finally {
            Log.i("DBManager", "deleteSalesReturnDetailsTempBySalesReturnId :: Stop");
        }
    }

    /**
     * Update item details.
     * @param itemId the item id
     * @param quantity the quantity
     * @param price the price
     * @return true, if successful
     */
    public boolean updateItemQuantity(String itemId, String quantity, String price) {
        Log.i("DBManager", "updateItemQuantity :: Start");
        boolean RowId = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("t_ttl_qty", quantity);
            values.put("t_ttl_prc", price);
            // This updates every opening stock row that carries this item id. True is returned
            // whatever the count, which is only logged.
            long i = (long) db.update("ot_current_opning_transaction_temp", values,
                    "t_itm_id=?", new String[] {
                        itemId
                    });
            Log.i("UpdateQunatity", "" + i);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return RowId;

        } finally {
            Log.i("DBManager", "updateItemQuantity :: Stop");
        }
    }

    /**
     * Update sales return item quantity.
     * @param itemId the item id
     * @param quantity the quantity
     * @param price the price
     * @return true, if successful
     */
    public boolean updateSalesReturnItemQuantity(String itemId, String quantity, String price) {
        Log.i("DBManager", "updateItemQuantity :: Start");
        boolean RowId = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("t_ttl_qty", quantity);
            values.put("t_ttl_prc", price);

            // This follows the same rule as updateItemQuantity, against the sales transaction temp
            // table.
            long i = (long) db.update("ot_current_sales_transaction_temp", values,
                    "t_itm_id=?", new String[] {
                        itemId
                    });

            Log.i("UpdateQunatity", "" + i);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return RowId;

        } finally {
            Log.i("DBManager", "updateItemQuantity :: Stop");
        }
    }

    /**
     * Creates the table to store the information of initial stock current
     * transaction.
     * @param db the db
     */
    private void createOpeningStockCurrentTransactionTable(SQLiteDatabase db) {
        Log.i("DBManager", "createOpeningStockCurrentTransactionTable :: Start");
        // Every column except the autoincrement key is declared text. SQLite therefore stores
        // quantities, prices and the integer put into t_typ as text, so "10" sorts before "9".
        db.execSQL("create table ot_current_opning_transaction_temp("
                + "t_sr_id integer primary key autoincrement,"
                + "t_cat_id text," + "t_itm_id text,"
                + "t_itm_nm_id text," + "t_itm_cd"
                + " text," + "t_ttl_qty text," + "t_prc"
                + " text," + "t_ttl_prc text," + "t_typ"
                + " text," + "t_reas text,"
                + "t_cmt text," + "t_ret_id"
                + " text" + ");");
        Log.i("DBManager", "createOpeningStockCurrentTransactionTable :: Stop");
    }

    /**
     * Insert into current opening stock temp table.
     * @param initialStocklist the initial stocklist
     * @param isSalesReturn the is sales return
     * @return true, also when the insert failed
     */
    public boolean insertIntoCurrentOpeningStockTempTable(
            List<CurrentOrderTempBean> initialStocklist, Boolean isSalesReturn) {
        Log.i("DBManager", "insertIntoCurrentOpeningStockTempTable :: Start");

        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();

            // This is the same all-or-nothing batch as the sales return details insert. Any
            // exception while building or inserting one row drops the whole list.
            for (CurrentOrderTempBean object : initialStocklist) {
                ContentValues values = new ContentValues();
                values.put("t_cat_id", object.getCategoryId());
                values.put("t_itm_id", object.getItemId());
                values.put("t_itm_nm_id", object.getItemName());
                values.put("t_itm_cd", object.getItemCode());
                values.put("t_ttl_qty", object.getTotalQuantity());
                values.put("t_prc", object.getPrice());
                values.put("t_ttl_prc", object.getTotalPrice());
                values.put("t_typ", Integer.valueOf(object.getType()));
                values.put("t_ret_id", object.getRetailerId());

                values.put("t_reas", object.getReasonType());
                values.put("t_cmt", object.getCommentForSalesRetrun());

                long RowId = db.insertOrThrow("ot_current_opning_transaction_temp", null,
                        values);
                Log.d("DBManager", "insertIntoCurrentOpeningStockTempTable  RowId= " + RowId);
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
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (db != null) {
                // As in the details insert, an unmarked transaction here rolls back every row of
                // the list.
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoCurrentOpeningStockTempTable :: Stop");
        }
        return true;
    }

}
