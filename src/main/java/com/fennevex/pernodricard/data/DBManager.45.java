package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.ChequeImageBean;
import com.fennevex.pernodricard.dao.CurrentOrderTempBean;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.dao.PaymentCollectionBean;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for the payment, cheque image and sales return tables. Every column except the
 * autoincrement ids is declared text, so amounts, counts and dates are stored and read back as
 * strings.
 */
public class DBManager extends SQLiteOpenHelper {

    Utility utility;

    // ****************Payment_Collection_Table******************

    private void createPaymentCollectionTable(SQLiteDatabase db) {
        Log.i("DBManager", "createPaymentCollectionTable :: Start");

        // Holds one column per note value plus the cheque fields. The insert below never sets
        // py_status, so new rows leave it null.
        db.execSQL("create table pay_table(py_id integer primary key autoincrement,py_rt_id text,py_ths text,"
                + "py_fiv_hund text,py_hund text,py_fif text,py_twn text,py_ten text,py_fiv text,py_two text,"
                + "py_one text,py_dt text,py_tim text,py_sal_id text,py_dis_id text,py_status text,"
                + "py_chq_amount text,py_bnk_nam text,py_chq_no text,py_type text"
                + ");");

        Log.i("DBManager", "createPaymentCollectionTable :: Stop");
    }

    /**
     * Inserts one payment row and returns its row id, or -1 if anything fails. insertOrThrow
     * reports errors by throwing, so -1 comes only from the initial value after the catch.
     */
    public long insertIntoPaymentCollectionTable(PaymentCollectionBean paymentCollectionBean) {
        Log.i("DBManager", "insertIntoPaymentCollectionTable :: Start");
        long rowId = -1;
        utility.getCurrentDate();
        SQLiteDatabase db = null;
        try {
            // If opening the database throws, db stays null and the finally block skips
            // endTransaction.
            db = getWritableDatabase();
			db.beginTransaction();

            ContentValues cv = new ContentValues();
            cv.put("py_rt_id", paymentCollectionBean.getPayRetailerId());
            cv.put("py_ths", paymentCollectionBean.getPayThousand());
            cv.put("py_fiv_hund", paymentCollectionBean.getPayFiveHundred());
            cv.put("py_hund", paymentCollectionBean.getPayHundred());
            cv.put("py_fif", paymentCollectionBean.getPayFifty());
            cv.put("py_twn", paymentCollectionBean.getPayTwenty());
            cv.put("py_ten", paymentCollectionBean.getPayTen());
            cv.put("py_fiv", paymentCollectionBean.getPayFive());
            cv.put("py_two", paymentCollectionBean.getPayTwo());
            cv.put("py_one", paymentCollectionBean.getPayOne());
            cv.put("py_dt", paymentCollectionBean.getPayDate());
            cv.put("py_tim", paymentCollectionBean.getPayTime());
            cv.put("py_sal_id", paymentCollectionBean.getPaySalesmanId());
            cv.put("py_dis_id", paymentCollectionBean.getPayDistributorId());
            cv.put("py_type", paymentCollectionBean.getPayType());
            cv.put("py_bnk_nam", paymentCollectionBean.getPayBankName());
            cv.put("py_chq_no", paymentCollectionBean.getPayChequeNo());
            cv.put("py_chq_amount", paymentCollectionBean.getPayChequeAmount());

            rowId = db.insertOrThrow("pay_table", null, cv);
            Log.d("DBManager", "Added New Payment:New Row Inserted: RowId= " + rowId);
            // Without this call, endTransaction in the finally block rolls the insert back, so the
            // row is kept only when every step above succeeded.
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
            Log.i("DBManager", "insertIntoPaymentCollectionTable :: Stop");

        }

        return rowId;
    }

    // ***********************Cheque_Image_Table**************

    private void createChequeImageTable(SQLiteDatabase db) {
        Log.i("DBManager", "createChequeImageTable :: Start");

        db.execSQL("create table img_cheque_table(image_id integer primary key autoincrement,image_ref_id text,image_date text,image_time text,"
                + "image_base text,image_type text,image_status text);");

        Log.i("DBManager", "createChequeImageTable :: Stop");
    }

    /**
     * Inserts one cheque image row and returns its row id, or -1 on any failure.
     */
    public long insertIntoChequeImageTable(ChequeImageBean chequeImageBean) {
        Log.i("DBManager", "insertIntoChequeImageTable :: Start");
        long rowId = -1;
        utility.getCurrentDate();
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
			db.beginTransaction();

            ContentValues cv = new ContentValues();
            // The transaction id from the bean is stored as image_ref_id, which is how an image
            // row points back to its payment.
            cv.put("image_ref_id", chequeImageBean.getImageTranId());

            cv.put("image_date", chequeImageBean.getImageDate());
            cv.put("image_time", chequeImageBean.getImageTime());
            // The image is stored as its Base64 text, so each row's size depends on the image.
            cv.put("image_base", chequeImageBean.getImageBase64());
            // Every new image row starts with status "0"; nothing here ever changes it.
            cv.put("image_status", "0");
            cv.put("image_type", chequeImageBean.getImageType());

            rowId = db.insertOrThrow("img_cheque_table", null, cv);
            Log.d("DBManager", "Added New ChequeImage:New Row Inserted: RowId= " + rowId);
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
            Log.i("DBManager", "insertIntoChequeImageTable :: Stop");

        }

        return rowId;
    }

    /*
     * *****************Sales Return Table********************************
     */

    private void createSalesReturnTable(SQLiteDatabase db) {
        Log.i("DBManager", "createSalesReturnTable :: Start");
        db.execSQL("create table sr_table(sr_id integer primary key autoincrement,sr_slsmn_id text,sr_retailer_id text,sr_server_retailer_id text,"
                        + "sr_dt text,sr_tim text,sr_lat text,sr_long text,sr_acc text,sr_cmt text,"
                        + "sr_sts text,sr_start_time text,sr_loc_prv text,sr_ttl_invoc_amnt text,sr_type text"
                        + ");");

        Log.i("DBManager", "createSalesReturnTable :: Stop");

    }

    private void createSalesReturnDetailTable(SQLiteDatabase db) {
        Log.i("DBManager", "createSalesReturnDetailTable :: Start");
        db.execSQL("create table sr_detail_table(sr_d_id integer primary key autoincrement,sr_sr_id text,prc_id text,"
                        + "sr_itm_id text,sr_qnt text,sr_ttl text,sr_start_time text,sr_typ text,sr_rsn text,sr_cmt text,sr_pr_typ text"
                        + ");");

        Log.i("DBManager", "createSalesReturnDetailTable :: Stop");

    }

    /*****************************************************************
     * Sales Return Current Order
     *****************************************************************/

    private void createSalesReturnCurrentTransactionTable(SQLiteDatabase db) {
        Log.i("DBManager", "createSalesReturnCurrentTransactionTable :: Start");

        db.execSQL("create table ot_current_sales_transaction_temp(t_sr_id integer primary key autoincrement,t_cat_id text,t_itm_id text,"
                + "t_itm_nm_id text,t_itm_cd text,t_ttl_qty text,t_prc text,t_ttl_prc text,"
                + "t_typ text,t_reas text,t_cmt text,t_ret_id text"
                + ");");

        Log.i("DBManager", "createSalesReturnCurrentTransactionTable :: Stop");

    }

    /**
     * Inserts the whole list in one transaction: if any row fails, all rows are rolled back. An
     * empty list commits nothing. Returns true on every path, including a rolled-back batch, and
     * isSalesSchemeItem is not read.
     */
    public boolean insertIntoCurrentSalesReturnTempTable(List<CurrentOrderTempBean> listOfCurrentOrderTempBean, Boolean isSalesSchemeItem) {
        Log.i("DBManager", "insertIntoCurrentSalesReturnTempTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
			db.beginTransaction();

            long rowId = -1;
            for (CurrentOrderTempBean currentOrderTempBean : listOfCurrentOrderTempBean) {
                ContentValues cv = new ContentValues();
                cv.put("t_cat_id", currentOrderTempBean.getCategoryId());
                cv.put("t_itm_id", currentOrderTempBean.getItemId());
                // The item name goes into the t_itm_nm_id column.
                cv.put("t_itm_nm_id", currentOrderTempBean.getItemName());
                cv.put("t_itm_cd", currentOrderTempBean.getItemCode());
                cv.put("t_ttl_qty", currentOrderTempBean.getTotalQuantity());
                cv.put("t_prc", currentOrderTempBean.getPrice());
                cv.put("t_ttl_prc", currentOrderTempBean.getTotalPrice());
                cv.put("t_typ", currentOrderTempBean.getType());
                cv.put("t_ret_id", currentOrderTempBean.getRetailerId());
                cv.put("t_reas", currentOrderTempBean.getReasonType());
                cv.put("t_cmt", currentOrderTempBean.getCommentForSalesRetrun());

                rowId = db.insertOrThrow("ot_current_sales_transaction_temp", null, cv);
                Log.d("DBManager", "insertIntoCurrentSalesReturnTempTable  RowId= "
                        + rowId);
            }
            // Reached only after every row has been inserted, so the batch is committed whole or
            // not at all.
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
            Log.i("DBManager", "insertIntoCurrentSalesReturnTempTable :: Stop");

        }

        return true;
    }

    /**
     * Returns the number of temp sales return rows as a string, for example "3", or "0" when the
     * table is empty. If the query fails it returns the empty string, not "0".
     */
    public String isSalesReturnTransactionDataIsAvaialable() {
        Log.i("DBManager", "isSalesReturnTransactionDataIsAvaialable :: Start");
        Cursor cursor = null;
        String count = "";
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            cursor = db.rawQuery("select * from ot_current_sales_transaction_temp",
                    null);
            // The count comes from getCount, so the result of moveToFirst is not needed.
            cursor.moveToFirst();
            count = String.valueOf(cursor.getCount());

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            Log.i("DBManager", "isSalesReturnTransactionDataIsAvaialable :: Stop");


        }

        return count;
    }

    /**
     * When isAllcategory is true, categoryId is ignored and every row is returned; otherwise only
     * rows whose t_cat_id equals categoryId. No match or a failed query gives an empty list, and a
     * failure partway through gives the rows read so far.
     */
    public List<OrderOfParticularCategoryBean> getSalesReturnList(String categoryId, boolean isAllcategory) {
        Log.i("DBManager", "getSalesReturnList :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<OrderOfParticularCategoryBean> listOfCurrentOrderTempBean = new ArrayList<OrderOfParticularCategoryBean>();
        try {
            db = getWritableDatabase();
            String query = "select * from ot_current_sales_transaction_temp";
            String[] selectionArgs = null;
            if (!isAllcategory) {
                // The category id is bound as an argument, not concatenated into the SQL.
                query += " where t_cat_id=?";
                selectionArgs = new String[]{categoryId};
            }
            cursor = db.rawQuery(query, selectionArgs);
            while (cursor.moveToNext()) {
                OrderOfParticularCategoryBean currentOrderTempBean = new OrderOfParticularCategoryBean();
                String t_cat_id = cursor.getString(cursor
                        .getColumnIndex("t_cat_id"));
                currentOrderTempBean.setCategoryId(t_cat_id);
                String t_itm_id = cursor.getString(cursor
                        .getColumnIndex("t_itm_id"));
                currentOrderTempBean.setItemId(t_itm_id);
                String t_itm_nm_id = cursor.getString(cursor
                        .getColumnIndex("t_itm_nm_id"));
                currentOrderTempBean.setItemName(t_itm_nm_id);
                String t_itm_cd = cursor.getString(cursor
                        .getColumnIndex("t_itm_cd"));
                currentOrderTempBean.setItemCode(t_itm_cd);
                String t_ttl_qty = cursor.getString(cursor
                        .getColumnIndex("t_ttl_qty"));
                // The stored total quantity becomes the bean's item quantity; t_typ is not read
                // into the bean.
                currentOrderTempBean.setItemQuantity(t_ttl_qty);
                String t_prc = cursor.getString(cursor.getColumnIndex("t_prc"));
                currentOrderTempBean.setItemPrice(t_prc);
                String t_ttl_prc = cursor.getString(cursor
                        .getColumnIndex("t_ttl_prc"));
                currentOrderTempBean.setItemTotalPrice(t_ttl_prc);
                String t_ret_id = cursor.getString(cursor
                        .getColumnIndex("t_ret_id"));
                currentOrderTempBean.setRetailerId(t_ret_id);

                String t_reas = cursor.getString(cursor
                        .getColumnIndex("t_reas"));
                currentOrderTempBean.setReasonType(t_reas);

                String t_cmt = cursor.getString(cursor.getColumnIndex("t_cmt"));
                currentOrderTempBean.setCommentForSalesRetrun(t_cmt);


                listOfCurrentOrderTempBean.add(currentOrderTempBean);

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
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            Log.i("DBManager", "getSalesReturnList :: Stop");

        }

        return listOfCurrentOrderTempBean;
    }

    /**
     * Returns the number of rows in the temp sales return table. It returns 0 when the table is
     * empty and also when the query fails, because the exception is logged here and not passed on
     * despite the throws clause.
     */
    public int getCurrentSalesReturnTransactionTemp() throws Exception {
        Log.i("DBManager", "getCurrentSalesReturnTransactionTemp :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            cursor = db.query("ot_current_sales_transaction_temp", null, null,
                    null, null, null, null);
            if (cursor.moveToFirst()) {
                // The count is read before the finally block closes the cursor.
                return cursor.getCount();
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
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            Log.i("DBManager", "getCurrentSalesReturnTransactionTemp :: Stop");


        }
        return 0;
    }

    /**
     * Empties the temp sales return table outside any transaction. Unlike the reads and inserts,
     * this method rethrows failures to the caller.
     */
    public void deleteAllRowOfCurrentSalesReturnTemp() throws Exception {
        Log.i("DBManager", "deleteAllRowOfCurrentSalesReturnTemp :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();

            db.delete("ot_current_sales_transaction_temp", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // Rethrown after logging, so callers can tell a failed clear from a successful one.
            throw e;
        } finally {

            Log.i("DBManager", "deleteAllRowOfCurrentSalesReturnTemp :: Stop");


        }
    }

    /**
     * Removes every temp row with this item id, whatever its category or retailer. Failures are
     * rethrown to the caller after logging.
     */
    public void deleteCurrentSalesReturnTempByItemId(String itemId) throws Exception {
        Log.i("DBManager", "deleteCurrentSalesReturnTempByItemId :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete("ot_current_sales_transaction_temp", "t_itm_id=?", new String[]{itemId});
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {

            Log.i("DBManager", "deleteCurrentSalesReturnTempByItemId :: Stop");


        }
    }

}
