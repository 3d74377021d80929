package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.pernodricard.dao.GcmMessageDAO;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method catches all exceptions itself, logs the stack trace, the lock state and the thread
 * id, and returns a default or partial result instead of throwing.
 */
public class DBManager extends SQLiteOpenHelper {
    Utility utility;

    /**
     * Returns one entry per route-retailer row, so a retailer listed twice appears twice. On
     * failure it returns the ids read before the error.
     */
    public List<String> getRetailerIdForOrderHistorySync() {
        Log.i("DBManager","getRetailerIdForOrderHistorySync :: Start");
        List<String> retailerList= new ArrayList<String>();
        SQLiteDatabase db=null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.query("ot_route_retailer",
                    new String[]{"retailer_id"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String retailerId = cursor.getString(cursor.getColumnIndex("retailer_id"));
                retailerList.add(retailerId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            // Lock state and thread id help tell a locked-database failure from other errors.
            if(db !=null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager","getRetailerIdForOrderHistorySync :: Stop");
        }
        return retailerList;
    }

    public boolean deleteOrderHistoryAndDetailsForRetailerId(String retailerId) {
        Log.i("DBManager","deleteOrderHistoryAndDetailsForRetailerId :: Start");
        SQLiteDatabase db=null;
        try{
            db=this.getWritableDatabase();
            Cursor cu= db.query("ot_order_history", new String[]{"server_order_id"},
                    "retailer_id = ?", new String[]{retailerId}, null, null, null);
            // If the retailer has no order history, reading the cursor throws, nothing is deleted
            // and the method returns false.
            cu.moveToFirst();

            String ordrSerId = cu.getString(cu.getColumnIndex("server_order_id"));
            cu.close();

            // Detail rows are removed before their header row in ot_order_history.
            db.delete("ot_order_details_history", "details_server_order_id"
                    + "= ? ", new String[]{ordrSerId});
            db.delete("ot_order_history", "retailer_id"
                    + "= ? ", new String[]{retailerId});
            return true;
        }catch(Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if(db !=null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return false;
        }finally{
            Log.i("DBManager","deleteOrderHistoryAndDetailsForRetailerId :: Stop");
        }
    }

    public void updateOrderHistoryRetailerWise(List<OrderHistoryDAO> lst) {
        Log.i("DBManager", "updateOrderHistoryRetailerWise :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // Read once so every row in this batch gets the same lstUpdateDate.
            String date= utility.getCurrentDate();
            db.beginTransaction();
            for (OrderHistoryDAO orderHistory : lst) {
                ContentValues values = new ContentValues();
                values.put("lstUpdateDate",date );
                values.put("server_order_id", orderHistory.getServerOrderId());
                values.put("salesman_id", orderHistory.getSalesmanId());
                values.put("distributor_id", orderHistory.getDistributorId());
                values.put("retailer_id", orderHistory.getRetailerId());
                values.put("date_of_order", orderHistory.getDateOfOrder());
                values.put("time_of_order", orderHistory.getTimeOfOrder());
                values.put("comments", orderHistory.getComments());
                values.put("type", orderHistory.getOrderType());
                values.put("status", orderHistory.getStatus());
                values.put("tag_value", orderHistory.getTagValue());
                values.put("tag_id", orderHistory.getTagId());
                values.put("total_invoice_amount", orderHistory.getTotalInvoiceAmount());
                values.put("discount_type", orderHistory.getDisType());
                values.put("discount_amount", orderHistory.getDisAmount());
                values.put("discount_percentage", orderHistory.getDisPercentage());
                values.put("free_item_id", orderHistory.getFreeItemId());
                values.put("free_item_quantity", orderHistory.getFreeItemQty());
                values.put("discount_desc", orderHistory.getDisDescription());
                values.put("discount_id", orderHistory.getDiscountId());
                values.put("last_update_status", orderHistory.getLastUpdatedStatus());
                values.put("accdisAmt", orderHistory.getAccDisAmt());
                values.put("accdisId", orderHistory.getAccDisId());
                values.put("accdisPer", orderHistory.getAccDisPer());
                values.put("accdisType", orderHistory.getAccDisType());
                values.put("accfrItmId", orderHistory.getAccFreeItmId());
                values.put("accfrItmQty", orderHistory.getAccFreeItmQty());
                values.put("accepted_invoice_total", orderHistory.getAcctotalInvoiceAmt());
                // Upsert keyed on server_order_id; a failing insertOrThrow rolls back the whole
                // batch.
                long id = db.update("ot_order_history", values, "server_order_id" + "=?", new String[]{orderHistory.getServerOrderId()});
                // No existing row was updated, so insert a new one
                if (id < 1) {
                    db.insertOrThrow("ot_order_history", null, values);
                }
            }
            // Reached only if every order was written; any exception skips it, so endTransaction
            // rolls back the entire list, including rows already updated.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(db !=null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }

            Log.i("DBManager", "updateOrderHistoryRetailerWise :: Stop");
        }
    }

    public boolean insertIntoGcmMessageTable(List<GcmMessageDAO> aGcmMessageList) {
        Log.i("DBManager", " insertIntoGcmMessagesTable:: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            // The whole list is written in one transaction, so readers see either all of these
            // messages or none of them.
            for (GcmMessageDAO GcmMessageDAO : aGcmMessageList) {
                ContentValues values = new ContentValues();
                values.put("gcm_message_id", GcmMessageDAO.getMessageId());
                values.put("gcm_messages_salesman_id", GcmMessageDAO.getSalesmanId());
                values.put("gcm_messages_date", GcmMessageDAO.getDate());
                values.put("gcm_messages_time", GcmMessageDAO.getTime());
                values.put("gcm_messages_subject", GcmMessageDAO.getSubject());
                values.put("gcm_messages_message", GcmMessageDAO.getMessage());
                values.put("gcm_messages_take_photo_status", GcmMessageDAO.getTakePhotoOfSampleBagStatus());
                values.put("gcm_messages_status", GcmMessageDAO.getStatus());

                // Reply columns are only put when a non-empty reply arrives; otherwise the update
                // below leaves any stored reply and its status as they were.
                if (GcmMessageDAO.getReplyMessage() != null && !GcmMessageDAO.getReplyMessage().equals("")) {
                    values.put("gcm_messages_reply_message", GcmMessageDAO.getReplyMessage());
                    values.put("gcm_messages_reply_message_status", "uploaded");
                }
                String whereclause = "gcm_message_id" + "=? and " + "gcm_messages_salesman_id" + "=?";
                String[] whereArgs = {GcmMessageDAO.getMessageId(), GcmMessageDAO.getSalesmanId()};
                // Status "I" removes the message instead of storing it
                if (GcmMessageDAO.getStatus().equals("I")) {
                    // The delete matches on message id alone, so the row goes for every salesman
                    // that holds that id.
                    db.delete("gcm_messages", "gcm_message_id=?", new String[]{GcmMessageDAO.getMessageId()});
                } else {
                    // Upsert keyed on message id plus salesman id: update first, and insert only
                    // when no row matched.
                    long id = db.update("gcm_messages", values, whereclause, whereArgs);
                    Log.d("DBManager", "  UpdateIntoGcmMessageTable Message ID = " + GcmMessageDAO.getMessageId());
                    if (id < 1) {
                        db.insertOrThrow("gcm_messages", null, values);
                        Log.d("DBManager", "  insertIntoGcmMessageTable Message ID = " + GcmMessageDAO.getMessageId());
                    }
                }
            }
            // Reached only if every message was applied; any exception skips it, so endTransaction
            // rolls back the whole list.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(db !=null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " insertIntoGcmMessagesTable:: Stop");
        }

        return true;
    }

    /**
     * Returns an empty list when nothing matches or the query fails.
     */
    public List<GcmMessageDAO> getGcmMessagesList(String aSalesmanId) {
        Log.i("DBManager", " getGcmMessagesList:: Start");
        List<GcmMessageDAO> gcmMsgList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            // Newest first by stored date, then by time within the same date.
            String query = "select * from gcm_messages where gcm_messages_salesman_id = ?"
                    + " order by gcm_messages_date desc,gcm_messages_time desc";
            cursor = db.rawQuery(query, new String[]{aSalesmanId});
            while (cursor.moveToNext()) {
                GcmMessageDAO gcmMsgDAO = new GcmMessageDAO();
                gcmMsgDAO.setMessageId(cursor.getString(cursor.getColumnIndex("gcm_message_id")));
                gcmMsgDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("gcm_messages_salesman_id")));
                gcmMsgDAO.setDate(cursor.getString(cursor.getColumnIndex("gcm_messages_date")));
                gcmMsgDAO.setTime(cursor.getString(cursor.getColumnIndex("gcm_messages_time")));
                gcmMsgDAO.setSubject(cursor.getString(cursor.getColumnIndex("gcm_messages_subject")));
                gcmMsgDAO.setMessage(cursor.getString(cursor.getColumnIndex("gcm_messages_message")));
                gcmMsgDAO.setReplyMessage(cursor.getString(cursor.getColumnIndex("gcm_messages_reply_message")));
                gcmMsgDAO.setReplyMessageStatus(cursor.getString(cursor.getColumnIndex("gcm_messages_reply_message_status")));
                gcmMsgDAO.setTakePhotoOfSampleBagStatus(cursor.getString(cursor.getColumnIndex("gcm_messages_take_photo_status")));
                gcmMsgList.add(gcmMsgDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(db !=null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getGcmMessagesList:: Stop");
        }

        return gcmMsgList;
    }

    /**
     * Never returns null: when no row matches or the query fails, the object comes back with its
     * fields unset.
     */
    public GcmMessageDAO getGcmMessagesDetailsByMessageId(String aSalesmanId, String aMessageId) {
        Log.i("DBManager", " getGcmMessagesDetailsByMessageId:: Start");
        GcmMessageDAO gcmMsgDAO = new GcmMessageDAO();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            String query = "select * from gcm_messages where gcm_messages_salesman_id = ?"
                    + " and gcm_message_id = ?";
            cursor = db.rawQuery(query, new String[]{aSalesmanId, aMessageId});
            // Only the four id and reply fields are filled; date, time, subject and message stay
            // unset.
            cursor.moveToFirst();
            {
                gcmMsgDAO.setMessageId(cursor.getString(cursor.getColumnIndex("gcm_message_id")));
                gcmMsgDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("gcm_messages_salesman_id")));
                gcmMsgDAO.setReplyMessage(cursor.getString(cursor.getColumnIndex("gcm_messages_reply_message")));
                gcmMsgDAO.setReplyMessageStatus(cursor.getString(cursor.getColumnIndex("gcm_messages_reply_message_status")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(db !=null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getGcmMessagesDetailsByMessageId:: Stop");
        }

        return gcmMsgDAO;
    }

    /**
     * Returns null when the salesman has no message with take-photo status 'Yes'.
     */
    public GcmMessageDAO getLatestGcmMessages(String aSalesmanId) {
        Log.i("DBManager", " getLatestGcmMessages:: Start");
        Cursor cursor = null;
        SQLiteDatabase db = null;
        GcmMessageDAO gcmMsgDAO = null;
        try {
            db = this.getReadableDatabase();
            String query = "select * from gcm_messages where gcm_messages_salesman_id = ?"
                    + " and gcm_messages_take_photo_status = 'Yes' order by gcm_messages_date desc,gcm_messages_time desc LIMIT 0, 1";
            cursor = db.rawQuery(query, new String[]{aSalesmanId});
            while (cursor.moveToNext()) {
                gcmMsgDAO = new GcmMessageDAO();
                gcmMsgDAO.setMessageId(cursor.getString(cursor.getColumnIndex("gcm_message_id")));
                gcmMsgDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("gcm_messages_salesman_id")));
                gcmMsgDAO.setDate(cursor.getString(cursor.getColumnIndex("gcm_messages_date")));
                gcmMsgDAO.setTime(cursor.getString(cursor.getColumnIndex("gcm_messages_time")));
                gcmMsgDAO.setSubject(cursor.getString(cursor.getColumnIndex("gcm_messages_subject")));
                gcmMsgDAO.setMessage(cursor.getString(cursor.getColumnIndex("gcm_messages_message")));
                gcmMsgDAO.setReplyMessage(cursor.getString(cursor.getColumnIndex("gcm_messages_reply_message")));
                gcmMsgDAO.setReplyMessageStatus(cursor.getString(cursor.getColumnIndex("gcm_messages_reply_message_status")));
                gcmMsgDAO.setTakePhotoOfSampleBagStatus(cursor.getString(cursor.getColumnIndex("gcm_messages_take_photo_status")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(db !=null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getGcmMessagesList:: Stop");
        }

        return gcmMsgDAO;
    }

}
