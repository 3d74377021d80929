package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.pernodricard.dao.OrderComboDiscountTempDAO;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the combo discount rows kept per order, in the temp and history tables. Every
 * method gets its handle from getWritableDatabase() and closes only its own cursor, leaving the
 * database open for the helper to hand out again.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Returns every temp row for the order, or an empty list when none match. Query errors are
     * logged and swallowed, never thrown, so callers cannot tell "no rows" from "read failed".
     */
    public List<OrderComboDiscountTempDAO> getOrderComboDiscountTempListByOrderId(String Order_id) {
        Log.i("DBManager", "getOrderComboDiscountTempListByOrderId :: Start");
        List<OrderComboDiscountTempDAO> listOrderComboDiscountTempDAO = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = this.getWritableDatabase();
            // Order_id is bound as a selection argument rather than concatenated. A null id makes
            // the bind throw, which lands in the catch below and yields an empty list.
            c = db.query("order_combo_discount_temp",
                    null, "order_combo_discount_temp_order_id = ?", new String[]{Order_id}, null, null, null);
            while (c.moveToNext()) {
                OrderComboDiscountTempDAO orderComboDiscountTempDAO = new OrderComboDiscountTempDAO();
                // getColumnIndex() gives -1 for a missing column, and getString(-1) throws. The
                // rows already added stay in the list and are returned by the fallback return
                // after the catch.
                orderComboDiscountTempDAO.setOrderComboDiscountDetailsId(c.getString(c.getColumnIndex("order_combo_discount_temp_id")));
                orderComboDiscountTempDAO.setOrderId(c.getString(c.getColumnIndex("order_combo_discount_temp_order_id")));
                orderComboDiscountTempDAO.setDiscountId(c.getString(c.getColumnIndex("order_combo_discount_temp_discount_id")));
                orderComboDiscountTempDAO.setItemId(c.getString(c.getColumnIndex("order_combo_discount_temp_item_id")));
                orderComboDiscountTempDAO.setDiscountType(c.getString(c.getColumnIndex("order_combo_discount_temp_discount_type")));
                orderComboDiscountTempDAO.setDiscountAmount(c.getString(c.getColumnIndex("order_combo_discount_temp_discount_amount")));
                orderComboDiscountTempDAO.setDiscountPercentage(c.getString(c.getColumnIndex("order_combo_discount_temp_discount_percentage")));
                orderComboDiscountTempDAO.setFreeItemId(c.getString(c.getColumnIndex("order_combo_discount_temp_free_item_id")));
                orderComboDiscountTempDAO.setTotalFreeQuantity(c.getString(c.getColumnIndex("order_combo_discount_temp_free_item_quantity")));
                orderComboDiscountTempDAO.setDiscountDesc(c.getString(c.getColumnIndex("order_combo_discount_temp_discount_desc")));
                orderComboDiscountTempDAO.setTotalValueOfItems(c.getString(c.getColumnIndex("order_combo_discount_temp_total_value_of_items")));

                listOrderComboDiscountTempDAO.add(orderComboDiscountTempDAO);
            }
            // Returning from inside the try still runs the finally block, so the cursor is closed
            // on this path too.
            return listOrderComboDiscountTempDAO;

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            // db stays null if getWritableDatabase() itself failed, so the lock and thread
            // diagnostics are only logged when a handle was obtained.
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getOrderComboDiscountTempListByOrderId :: Stop");
        }

        return listOrderComboDiscountTempDAO;
    }

    /**
     * Lists the order's history rows together with the free item's name and code. Rows whose
     * status is '5' are left out.
     */
    public List<OrderComboDiscountHistoryDAO> getOrderComboDiscountHistoryListByOrderId(String Order_id) {
        Log.i("DBManager", "getOrderComboDiscountHistoryListByOrderId :: Start");
        List<OrderComboDiscountHistoryDAO> listOrderComboDiscountHistoryDAO = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = this.getWritableDatabase();
            // The left join keeps history rows that have no matching ot_item. For those rows, name
            // and code come back null and are passed on as null. The status filter compares
            // against the text '5', so it matches only rows whose stored value equals that
            // literal.
            String query = "select" + " ocdh.*" + "," + " itm.name" + " , " + "itm.code" +
                    " from " + "order_combo_discount_history" +
                    " as ocdh " +
                    "left join ot_item as itm on ocdh.order_combo_discount_history_free_item_id = itm.item_id" +
                    " where ocdh.order_combo_discount_history_server_order_id = ?" +
                    " and ocdh.order_combo_discount_history_status != '5'";
            c = db.rawQuery(query, new String[]{Order_id});
            while (c.moveToNext()) {
                OrderComboDiscountHistoryDAO orderComboDiscountHistoryDAO = new OrderComboDiscountHistoryDAO();
                // All values are read with getString(), so numeric columns reach the DAO as their
                // text form, for example an amount stored as 12.5 arrives as "12.5".
                orderComboDiscountHistoryDAO.setServerOrderComboDiscountDetailsId(c.getString(c.getColumnIndex("order_combo_discount_history_server_details_id")));
                orderComboDiscountHistoryDAO.setServerOrderId(c.getString(c.getColumnIndex("order_combo_discount_history_server_order_id")));
                orderComboDiscountHistoryDAO.setDiscountId(c.getString(c.getColumnIndex("order_combo_discount_history_discount_id")));
                orderComboDiscountHistoryDAO.setItemId(c.getString(c.getColumnIndex("order_combo_discount_history_item_id")));
                orderComboDiscountHistoryDAO.setAcceptedItemId(c.getString(c.getColumnIndex("order_combo_discount_history_accepted_item_id")));
                orderComboDiscountHistoryDAO.setDiscountType(c.getString(c.getColumnIndex("order_combo_discount_history_discount_type")));
                orderComboDiscountHistoryDAO.setDiscountAmount(c.getString(c.getColumnIndex("order_combo_discount_history_discount_amount")));
                orderComboDiscountHistoryDAO.setDiscountPercentage(c.getString(c.getColumnIndex("order_combo_discount_history_discount_percentage")));
                orderComboDiscountHistoryDAO.setFreeItemId(c.getString(c.getColumnIndex("order_combo_discount_history_free_item_id")));
                orderComboDiscountHistoryDAO.setTotalFreeQuantity(c.getString(c.getColumnIndex("order_combo_discount_history_free_item_quantity")));
                orderComboDiscountHistoryDAO.setDiscountDesc(c.getString(c.getColumnIndex("order_combo_discount_history_discount_desc")));
                orderComboDiscountHistoryDAO.setAcceptedDiscountDesc(c.getString(c.getColumnIndex("order_combo_discount_history_accepted_discount_desc")));
                orderComboDiscountHistoryDAO.setAcceptedDiscountId(c.getString(c.getColumnIndex("order_combo_discount_history_accepted_discount_id")));
                orderComboDiscountHistoryDAO.setAcceptedDiscountType(c.getString(c.getColumnIndex("order_combo_discount_history_accepted_discount_type")));
                orderComboDiscountHistoryDAO.setAcceptedDiscountAmount(c.getString(c.getColumnIndex("order_combo_discount_history_accepted_discount_amount")));
                orderComboDiscountHistoryDAO.setAcceptedDiscountPercentage(c.getString(c.getColumnIndex("order_combo_discount_history_accepted_discount_percentage")));
                orderComboDiscountHistoryDAO.setAcceptedFreeItemId(c.getString(c.getColumnIndex("order_combo_discount_history_accepted_free_item_id")));
                orderComboDiscountHistoryDAO.setAcceptedTotalFreeQuantity(c.getString(c.getColumnIndex("order_combo_discount_history_accepted_free_item_quantity")));
                orderComboDiscountHistoryDAO.setTotalValueOfItems(c.getString(c.getColumnIndex("order_combo_discount_history_total_value_of_items")));
                orderComboDiscountHistoryDAO.setAcceptedTotalValueOfItems(c.getString(c.getColumnIndex("order_combo_discount_history_accepted_total_value_of_items")));
                orderComboDiscountHistoryDAO.setStatus(c.getString(c.getColumnIndex("order_combo_discount_history_status")));

                // name and code are the joined ot_item columns, looked up by their bare names in
                // the result set.
                orderComboDiscountHistoryDAO.setFreeItemName(c.getString(c.getColumnIndex("name")));
                orderComboDiscountHistoryDAO.setFreeItemCode(c.getString(c.getColumnIndex("code")));

                listOrderComboDiscountHistoryDAO.add(orderComboDiscountHistoryDAO);

            }
            return listOrderComboDiscountHistoryDAO;

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getOrderComboDiscountHistoryListByOrderId :: Stop");
        }
        return listOrderComboDiscountHistoryDAO;
    }

    /**
     * Same query and mapping as getOrderComboDiscountHistoryListByOrderId. The only difference is
     * that every returned row carries status "4" instead of the stored value.
     */
    public List<OrderComboDiscountHistoryDAO> getOrderComboDiscountListByOrderId(String Order_id) {
        Log.i("DBManager", "getOrderComboDiscountListByOrderId :: Start");
        List<OrderComboDiscountHistoryDAO> listOrderComboDiscountHistoryDAO = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = this.getWritableDatabase();
            String query = "select" + " ocdh.*" + "," + " itm.name" + " , " + "itm.code" +
                    " from " + "order_combo_discount_history" +
                    " as ocdh " +
                    "left join ot_item as itm on ocdh.order_combo_discount_history_free_item_id = itm.item_id" +
                    " where ocdh.order_combo_discount_history_server_order_id = ?" +
                    " and ocdh.order_combo_discount_history_status != '5'";
            c = db.rawQuery(query, new String[]{Order_id});
            while (c.moveToNext()) {
                OrderComboDiscountHistoryDAO orderComboDiscountHistoryDAO = new OrderComboDiscountHistoryDAO();
                orderComboDiscountHistoryDAO.setServerOrderComboDiscountDetailsId(c.getString(c.getColumnIndex("order_combo_discount_history_server_details_id")));
                orderComboDiscountHistoryDAO.setServerOrderId(c.getString(c.getColumnIndex("order_combo_discount_history_server_order_id")));
                orderComboDiscountHistoryDAO.setDiscountId(c.getString(c.getColumnIndex("order_combo_discount_history_discount_id")));
                orderComboDiscountHistoryDAO.setItemId(c.getString(c.getColumnIndex("order_combo_discount_history_item_id")));
                orderComboDiscountHistoryDAO.setAcceptedItemId(c.getString(c.getColumnIndex("order_combo_discount_history_accepted_item_id")));
                orderComboDiscountHistoryDAO.setDiscountType(c.getString(c.getColumnIndex("order_combo_discount_history_discount_type")));
                orderComboDiscountHistoryDAO.setDiscountAmount(c.getString(c.getColumnIndex("order_combo_discount_history_discount_amount")));
                orderComboDiscountHistoryDAO.setDiscountPercentage(c.getString(c.getColumnIndex("order_combo_discount_history_discount_percentage")));
                orderComboDiscountHistoryDAO.setFreeItemId(c.getString(c.getColumnIndex("order_combo_discount_history_free_item_id")));
                orderComboDiscountHistoryDAO.setTotalFreeQuantity(c.getString(c.getColumnIndex("order_combo_discount_history_free_item_quantity")));
                orderComboDiscountHistoryDAO.setDiscountDesc(c.getString(c.getColumnIndex("order_combo_discount_history_discount_desc")));
                orderComboDiscountHistoryDAO.setAcceptedDiscountDesc(c.getString(c.getColumnIndex("order_combo_discount_history_accepted_discount_desc")));
                orderComboDiscountHistoryDAO.setAcceptedDiscountId(c.getString(c.getColumnIndex("order_combo_discount_history_accepted_discount_id")));
                orderComboDiscountHistoryDAO.setAcceptedDiscountType(c.getString(c.getColumnIndex("order_combo_discount_history_accepted_discount_type")));
                orderComboDiscountHistoryDAO.setAcceptedDiscountAmount(c.getString(c.getColumnIndex("order_combo_discount_history_accepted_discount_amount")));
                orderComboDiscountHistoryDAO.setAcceptedDiscountPercentage(c.getString(c.getColumnIndex("order_combo_discount_history_accepted_discount_percentage")));
                orderComboDiscountHistoryDAO.setAcceptedFreeItemId(c.getString(c.getColumnIndex("order_combo_discount_history_accepted_free_item_id")));
                orderComboDiscountHistoryDAO.setAcceptedTotalFreeQuantity(c.getString(c.getColumnIndex("order_combo_discount_history_accepted_free_item_quantity")));
                orderComboDiscountHistoryDAO.setTotalValueOfItems(c.getString(c.getColumnIndex("order_combo_discount_history_total_value_of_items")));
                orderComboDiscountHistoryDAO.setAcceptedTotalValueOfItems(c.getString(c.getColumnIndex("order_combo_discount_history_accepted_total_value_of_items")));
                // The stored status column is never read here. Each row is marked "4" no matter
                // what the table holds.
                orderComboDiscountHistoryDAO.setStatus("4");
                orderComboDiscountHistoryDAO.setFreeItemName(c.getString(c.getColumnIndex("name")));
                orderComboDiscountHistoryDAO.setFreeItemCode(c.getString(c.getColumnIndex("code")));
                listOrderComboDiscountHistoryDAO.add(orderComboDiscountHistoryDAO);
            }

            return listOrderComboDiscountHistoryDAO;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getOrderComboDiscountListByOrderId :: Stop");
        }

        return listOrderComboDiscountHistoryDAO;
    }

    /**
     * Unlike the getters, this method rethrows after logging, so a failed delete reaches the
     * caller. An id that matches no rows deletes nothing and is not an error.
     */
    public void deleteOrderComboDiscountTempByOrderId(String Order_id) throws Exception {
        Log.i("DBManager", "deleteOrderComboDiscountTempByOrderId :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // Only rows of this order are removed. The history table is not touched.
            db.delete("order_combo_discount_temp", "order_combo_discount_temp_order_id=?", new String[]{Order_id});
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // Rethrowing keeps the original exception type. The finally block still logs Stop
            // before it propagates.
            throw e;
        } finally {
            Log.i("DBManager", "deleteOrderComboDiscountTempByOrderId :: Stop");
        }
    }

    /**
     * Applies the list to existing history rows, matched on server_details_id, inside one
     * transaction. Either every update commits or, if any step throws, none do. Rows are only
     * updated, never inserted, and server_details_id and server_order_id are not rewritten.
     */
    public boolean UpdateOrderComboDiscountHistoryTableByDistributor(List<OrderComboDiscountHistoryDAO> listOrderComboDiscountHistoryDAO) {
        Log.i("DBManager", " UpdateOrderComboDiscountHistoryTableByDistributor:: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // The transaction groups the updates so that a failure part-way rolls back the earlier
            // rows in the same call.
            db.beginTransaction();
            // An empty list runs an empty transaction that commits and changes nothing. A null
            // list throws at size() and is rolled back.
            for (int i = 0; i < listOrderComboDiscountHistoryDAO.size(); i++) {
                String orderComboDetailsId = listOrderComboDiscountHistoryDAO.get(i).getServerOrderComboDiscountDetailsId();
                // ContentValues.put() with a null getter result writes SQL NULL. Any field left
                // unset on the DAO clears that column in the row.
                ContentValues values = new ContentValues();
                values.put("order_combo_discount_history_discount_id", listOrderComboDiscountHistoryDAO.get(i).getDiscountId());
                values.put("order_combo_discount_history_item_id", listOrderComboDiscountHistoryDAO.get(i).getItemId());
                values.put("order_combo_discount_history_accepted_item_id", listOrderComboDiscountHistoryDAO.get(i).getAcceptedItemId());
                values.put("order_combo_discount_history_discount_type", listOrderComboDiscountHistoryDAO.get(i).getDiscountType());
                values.put("order_combo_discount_history_discount_amount", listOrderComboDiscountHistoryDAO.get(i).getDiscountAmount());
                values.put("order_combo_discount_history_discount_percentage", listOrderComboDiscountHistoryDAO.get(i).getDiscountPercentage());
                values.put("order_combo_discount_history_free_item_id", listOrderComboDiscountHistoryDAO.get(i).getFreeItemId());
                values.put("order_combo_discount_history_free_item_quantity", listOrderComboDiscountHistoryDAO.get(i).getTotalFreeQuantity());
                values.put("order_combo_discount_history_discount_desc", listOrderComboDiscountHistoryDAO.get(i).getDiscountDesc());
                values.put("order_combo_discount_history_accepted_discount_desc", listOrderComboDiscountHistoryDAO.get(i).getAcceptedDiscountDesc());
                values.put("order_combo_discount_history_accepted_discount_id", listOrderComboDiscountHistoryDAO.get(i).getAcceptedDiscountId());
                values.put("order_combo_discount_history_accepted_discount_type", listOrderComboDiscountHistoryDAO.get(i).getAcceptedDiscountType());
                values.put("order_combo_discount_history_accepted_discount_amount", listOrderComboDiscountHistoryDAO.get(i).getAcceptedDiscountAmount());
                values.put("order_combo_discount_history_accepted_discount_percentage", listOrderComboDiscountHistoryDAO.get(i).getAcceptedDiscountPercentage());
                values.put("order_combo_discount_history_accepted_free_item_id", listOrderComboDiscountHistoryDAO.get(i).getAcceptedFreeItemId());
                values.put("order_combo_discount_history_accepted_free_item_quantity", listOrderComboDiscountHistoryDAO.get(i).getAcceptedTotalFreeQuantity());
                values.put("order_combo_discount_history_total_value_of_items", listOrderComboDiscountHistoryDAO.get(i).getTotalValueOfItems());
                values.put("order_combo_discount_history_accepted_total_value_of_items", listOrderComboDiscountHistoryDAO.get(i).getAcceptedTotalValueOfItems());
                values.put("order_combo_discount_history_status", listOrderComboDiscountHistoryDAO.get(i).getStatus());
                // update() returns the count of matched rows, not a row id. An id with no row
                // gives 0 and the loop continues. For example, three DAOs where the second id is
                // absent log 1, 0, 1 and still commit. A null server_details_id makes the bind
                // throw and rolls back the whole batch.
                int rowsUpdated = db.update(
                        "order_combo_discount_history",
                        values,
                        "order_combo_discount_history_server_details_id = ?",
                        new String[]{orderComboDetailsId}
                );
                Log.d("DBManager", "Row Updated: RowId= " + rowsUpdated);
            }
            // Only reached if every update returned. Without it, endTransaction() rolls back
            // instead of committing.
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
            // endTransaction() is only valid after beginTransaction(). The null check skips it
            // when getWritableDatabase() failed before a transaction could start.
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " UpdateOrderComboDiscountHistoryTableByDistributor:: Stop");
        }
        return true;
    }
}
