package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.pernodricard.dao.ChequeImageBean;
import com.fennevex.pernodricard.dao.PaymentCollectionBean;
import com.fennevex.pernodricard.dao.TroubleTicketsDAO;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method here opens the database through this helper, logs any exception and returns
 * normally. Callers never see an exception and must judge the outcome from the returned data.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Upserts each ticket, keyed on ticket id plus salesman id, inside one transaction. Errors are
     * logged and swallowed, and the result is true whether or not any row was written. An empty
     * list commits an empty transaction.
     */
    public boolean insertIntoTroubleTicketsTable(List<TroubleTicketsDAO> list) {
		Log.i(DBManager.class.getSimpleName(), " insertIntoTroubleTicketsTable:: Start");
        SQLiteDatabase database = null;

        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            for (TroubleTicketsDAO dao : list) {
                ContentValues values = new ContentValues();
                values.put("trouble_ticket_id", dao.getTroubleTicketId());
                values.put("trouble_ticket_salesman_id", dao.getSalesmanId());
                values.put("trouble_ticket_date", dao.getDate());
                values.put("trouble_ticket_message", dao.getMessage());
                values.put("trouble_ticket_status", dao.getStatus());
                // A reply is written only when it is non-empty, and it is marked "uploaded" so the
                // pending-reply query never picks it up. Without a reply, an update leaves the
                // stored reply columns as they were.
                if (dao.getReplyMessage() != null && !dao.getReplyMessage().equals("")) {
                    values.put("trouble_ticket_reply_message", dao.getReplyMessage());
                    values.put("trouble_ticket_reply_message_status", "uploaded");
                }
                // Update first; insert only when no existing row matched
                long value  = database.update("trouble_tickets",values,"trouble_ticket_id=? and trouble_ticket_salesman_id=?",new String[]{dao.getTroubleTicketId(),dao.getSalesmanId()});
                Log.d(DBManager.class.getSimpleName(), "  UpdateIntoTroubleTicketsTable TroubleTicket ID = "+ dao.getTroubleTicketId());
                // update() returns the number of rows changed, so 0 means no ticket with this id
                // and salesman exists yet and the same values are inserted as a new row.
                // insertOrThrow throws on a constraint failure, which leaves the loop and rolls
                // back every row of the batch.
                if (value < 1) {
                    database.insertOrThrow("trouble_tickets", null, values);
                    Log.d(DBManager.class.getSimpleName(), "  insertIntoTroubleTicketsTable TroubleTicket ID = "+ dao.getTroubleTicketId());
                }
            }
            // Reached only when every ticket in the list was written. The endTransaction in
            // finally commits only after this mark, so any exception discards the whole batch
            // rather than part of it.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            com.fennevex.pernodricard.log.Log.printStackTrack(e);
            // database is non-null only when the open call succeeded, so these lock and thread
            // diagnostics are skipped when the open itself failed.
            if (database != null) {
                com.fennevex.pernodricard.log.Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                com.fennevex.pernodricard.log.Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                com.fennevex.pernodricard.log.Log.i(DBManager.class.getSimpleName(), "Thread Id ::" + Process.myTid());
            }
        } finally {
            // Ends the transaction on both the success and failure paths so the connection is not
            // left inside an open transaction.
            if (database != null) {
                database.endTransaction();
            }
            Log.i(DBManager.class.getSimpleName(), " insertIntoTroubleTicketsTable:: Stop");
        }
        return true;
    }

    /**
     * Returns this salesman's tickets, newest first. trouble_ticket_date is compared as stored, so
     * the order holds only while dates sort correctly as text. The result is empty, not null, on
     * no match or error.
     */
    public List<TroubleTicketsDAO> getTroubleTicketsList(String TT_salesmanId) {
        List<TroubleTicketsDAO> list = new ArrayList<TroubleTicketsDAO>();
        Cursor cursor = null;
        String query = null;

        Log.i(DBManager.class.getSimpleName(), " getTroubleTicketList:: Start");
        SQLiteDatabase database = null;
        try {
            database = this.getReadableDatabase();
            query = "select * from trouble_tickets where trouble_ticket_salesman_id = ? order by trouble_ticket_date desc";
            cursor = database.rawQuery(query, new String[]{TT_salesmanId});

            // getColumnIndex gives -1 for a missing column, and getString then throws. The catch
            // keeps the rows already added, so on failure the list holds the rows read before the
            // error.
            while (cursor.moveToNext()) {
            	TroubleTicketsDAO troubleTicketsDAO = new TroubleTicketsDAO();
            	troubleTicketsDAO.setTroubleTicketId(cursor.getString(cursor.getColumnIndex("trouble_ticket_id")));
            	troubleTicketsDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("trouble_ticket_salesman_id")));
            	troubleTicketsDAO.setDate(cursor.getString(cursor.getColumnIndex("trouble_ticket_date")));
            	troubleTicketsDAO.setMessage(cursor.getString(cursor.getColumnIndex("trouble_ticket_message")));
            	troubleTicketsDAO.setReplyMessage(cursor.getString(cursor.getColumnIndex("trouble_ticket_reply_message")));
            	troubleTicketsDAO.setStatus(cursor.getString(cursor.getColumnIndex("trouble_ticket_status")));
            	list.add(troubleTicketsDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.fennevex.pernodricard.log.Log.printStackTrack(e);
            if (database != null) {
                com.fennevex.pernodricard.log.Log.i(
                        DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                com.fennevex.pernodricard.log.Log.i(
                        DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                com.fennevex.pernodricard.log.Log.i(
                        DBManager.class.getSimpleName(), "Thread Id ::" + Process.myTid());
            }
        } finally {
            // Closed in finally so the cursor is released whether the loop finished or threw.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            com.fennevex.pernodricard.log.Log.i(DBManager.class.getSimpleName(), "getTroubleTicketList:: Stop");
        }
        return list;
    }
    
    /**
     * Update only. When no row matches the ticket id and salesman id, nothing is written and no
     * row is created. Null getters store SQL NULL in the matching column.
     */
    public boolean insertReplyMessageIntoTroubleTicketsTable(TroubleTicketsDAO troubleTicketsDAO) {
		Log.i(DBManager.class.getSimpleName(), " insertReplyMessageIntoTroubleTicketsTable:: Start");
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("trouble_ticket_reply_message", troubleTicketsDAO.getReplyMessage());
            values.put("trouble_ticket_reply_message_status", troubleTicketsDAO.getReplyMessageStatus());
            values.put("trouble_ticket_status", troubleTicketsDAO.getStatus());
            database.update("trouble_tickets",values,"trouble_ticket_id=? and trouble_ticket_salesman_id=?",new String[]{troubleTicketsDAO.getTroubleTicketId(),troubleTicketsDAO.getSalesmanId()});
            Log.d(DBManager.class.getSimpleName(), "  UpdateReplyMessageIntoTroubleTicketsTable Trouble Ticket ID = "+ troubleTicketsDAO.getTroubleTicketId());
        } catch (Exception e) {
            e.printStackTrace();
            com.fennevex.pernodricard.log.Log.printStackTrack(e);
            if (database != null) {
                com.fennevex.pernodricard.log.Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                com.fennevex.pernodricard.log.Log.i(DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                com.fennevex.pernodricard.log.Log.i(DBManager.class.getSimpleName(), "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i(DBManager.class.getSimpleName(), " insertReplyMessageIntoTroubleTicketsTable:: Stop");
        }
        return true;
    }
    
    /**
     * Rows whose reply was set locally with status "pending" are returned across all salesmen.
     * Only the ticket id and reply message are filled; the other fields stay unset.
     */
    public List<TroubleTicketsDAO> getPendingReplyMessagesFromTroubleTicketsList() {
        List<TroubleTicketsDAO> list = new ArrayList<TroubleTicketsDAO>();
        Cursor cursor = null;
        String query = null;

        Log.i(DBManager.class.getSimpleName(), " getPendingReplyMessagesFromTroubleTicketsList:: Start");
        SQLiteDatabase database = null;
        try {
            database = this.getReadableDatabase();
            query = "select * from trouble_tickets where trouble_ticket_reply_message_status = 'pending'";
            cursor = database.rawQuery(query, null);

            while (cursor.moveToNext()) {
            	TroubleTicketsDAO troubleTicketsDAO = new TroubleTicketsDAO();
            	troubleTicketsDAO.setTroubleTicketId(cursor.getString(cursor.getColumnIndex("trouble_ticket_id")));
            	troubleTicketsDAO.setReplyMessage(cursor.getString(cursor.getColumnIndex("trouble_ticket_reply_message")));
            	list.add(troubleTicketsDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.fennevex.pernodricard.log.Log.printStackTrack(e);
            if (database != null) {
                com.fennevex.pernodricard.log.Log.i(
                        DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                com.fennevex.pernodricard.log.Log.i(
                        DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                com.fennevex.pernodricard.log.Log.i(
                        DBManager.class.getSimpleName(), "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            com.fennevex.pernodricard.log.Log.i(DBManager.class.getSimpleName(), " getPendingReplyMessagesFromTroubleTicketsList:: Stop");
        }
        return list;
    }
    
    /**
     * Returns every row of pay_table, unfiltered and in the table's natural order, with every
     * column read as a string. The result is empty on no rows or on any error.
     */
    public List<PaymentCollectionBean> getPaymentCollectionList() {
        List<PaymentCollectionBean> list = new ArrayList<PaymentCollectionBean>();
        Cursor cursor = null;
        String query = null;

        Log.i(DBManager.class.getSimpleName(), " getPaymentCollectionList:: Start");
        SQLiteDatabase database = null;
        try {
            database = this.getReadableDatabase();
            query = "select * from pay_table";
            cursor = database.rawQuery(query, null);

            while (cursor.moveToNext()) {
            	PaymentCollectionBean paymentCollectionBean = new PaymentCollectionBean();
            	paymentCollectionBean.setPaymentId(cursor.getString(cursor.getColumnIndex("py_id")));
            	paymentCollectionBean.setPayRetailerId(cursor.getString(cursor.getColumnIndex("py_rt_id")));
            	paymentCollectionBean.setPayThousand(cursor.getString(cursor.getColumnIndex("py_ths")));
            	paymentCollectionBean.setPayFiveHundred(cursor.getString(cursor.getColumnIndex("py_fiv_hund")));
            	paymentCollectionBean.setPayHundred(cursor.getString(cursor.getColumnIndex("py_hund")));
            	paymentCollectionBean.setPayFifty(cursor.getString(cursor.getColumnIndex("py_fif")));
            	paymentCollectionBean.setPayTwenty(cursor.getString(cursor.getColumnIndex("py_twn")));
            	paymentCollectionBean.setPayTen(cursor.getString(cursor.getColumnIndex("py_ten")));
            	paymentCollectionBean.setPayFive(cursor.getString(cursor.getColumnIndex("py_fiv")));
            	paymentCollectionBean.setPayTwo(cursor.getString(cursor.getColumnIndex("py_two")));
            	paymentCollectionBean.setPayOne(cursor.getString(cursor.getColumnIndex("py_one")));
            	paymentCollectionBean.setPayDate(cursor.getString(cursor.getColumnIndex("py_dt")));
            	paymentCollectionBean.setPayTime(cursor.getString(cursor.getColumnIndex("py_tim")));
            	paymentCollectionBean.setPaySalesmanId(cursor.getString(cursor.getColumnIndex("py_sal_id")));
            	paymentCollectionBean.setPayType(cursor.getString(cursor.getColumnIndex("py_type")));
            	paymentCollectionBean.setPayBankName(cursor.getString(cursor.getColumnIndex("py_bnk_nam")));
            	paymentCollectionBean.setPayChequeNo(cursor.getString(cursor.getColumnIndex("py_chq_no")));
            	paymentCollectionBean.setPayChequeAmount(cursor.getString(cursor.getColumnIndex("py_chq_amount")));
            	list.add(paymentCollectionBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.fennevex.pernodricard.log.Log.printStackTrack(e);
            if (database != null) {
                com.fennevex.pernodricard.log.Log.i(
                        DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                com.fennevex.pernodricard.log.Log.i(
                        DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                com.fennevex.pernodricard.log.Log.i(
                        DBManager.class.getSimpleName(), "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            com.fennevex.pernodricard.log.Log.i(DBManager.class.getSimpleName(), " getPaymentCollectionList:: Stop");
        }
        return list;
    }
    
    /**
     * Only rows whose image_status equals the string "1" are returned, and only image_id is
     * filled. The image data and other fields are loaded one id at a time through
     * getChequeImageInfoList.
     */
    public List<ChequeImageBean> getChequeImageList() {
        List<ChequeImageBean> list = new ArrayList<ChequeImageBean>();
        Cursor cursor = null;

        Log.i(DBManager.class.getSimpleName(), " getChequeImageList:: Start");
        SQLiteDatabase database = null;
        try {
            database = this.getReadableDatabase();
            cursor = database.query("img_cheque_table", null, "image_status = ?", new String[]{"1"}, null,null, null);

            while (cursor.moveToNext()) {
            	ChequeImageBean chequeImageBean = new ChequeImageBean();
            	chequeImageBean.setImageId(cursor.getString(cursor.getColumnIndex("image_id")));
            	list.add(chequeImageBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.fennevex.pernodricard.log.Log.printStackTrack(e);
            if (database != null) {
                com.fennevex.pernodricard.log.Log.i(
                        DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                com.fennevex.pernodricard.log.Log.i(
                        DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                com.fennevex.pernodricard.log.Log.i(
                        DBManager.class.getSimpleName(), "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            com.fennevex.pernodricard.log.Log.i(DBManager.class.getSimpleName(), " getChequeImageList:: Stop");
        }
        return list;
    }
    
    /**
     * Always returns a bean, never null. When no row matches, its fields stay unset. When several
     * rows share the id, each pass of the loop overwrites the previous values, so the last row
     * read wins.
     */
    public ChequeImageBean getChequeImageInfoList(String iamgeID) {
    	ChequeImageBean chequeImageBean = new ChequeImageBean();
        Cursor cursor = null;

        Log.i(DBManager.class.getSimpleName(), " getChequeImageInfoList:: Start");
        SQLiteDatabase database = null;
        try {
            database = this.getReadableDatabase();
            cursor = database.query("img_cheque_table", null, "image_id = ? ", new String[]{iamgeID}, null,null, null);

            while (cursor.moveToNext()) {
            	chequeImageBean.setImageId(cursor.getString(cursor.getColumnIndex("image_id")));
            	chequeImageBean.setImageBase64(cursor.getString(cursor.getColumnIndex("image_base")));
            	chequeImageBean.setImageDate(cursor.getString(cursor.getColumnIndex("image_date")));
            	chequeImageBean.setImageTime(cursor.getString(cursor.getColumnIndex("image_time")));
            	chequeImageBean.setImageTranId(cursor.getString(cursor.getColumnIndex("image_ref_id")));
            	chequeImageBean.setImageType(cursor.getString(cursor.getColumnIndex("image_type")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.fennevex.pernodricard.log.Log.printStackTrack(e);
            if (database != null) {
                com.fennevex.pernodricard.log.Log.i(
                        DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                com.fennevex.pernodricard.log.Log.i(
                        DBManager.class.getSimpleName(), "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                com.fennevex.pernodricard.log.Log.i(
                        DBManager.class.getSimpleName(), "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            com.fennevex.pernodricard.log.Log.i(DBManager.class.getSimpleName(), " getChequeImageInfoList:: Stop");
        }
        return chequeImageBean;
    }
}
