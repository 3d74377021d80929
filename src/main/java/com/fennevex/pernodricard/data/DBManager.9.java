package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.pernodricard.dao.CurrentOrderTempBean;
import com.fennevex.pernodricard.dao.DistributorCategoryBean;
import com.fennevex.pernodricard.dao.DistributorMasterBean;
import com.fennevex.pernodricard.dao.DistributorRetailerCategoryBean;
import com.fennevex.pernodricard.dao.OrderTempDAO;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import java.util.List;

/**
 * Writes local copies of distributor, category and order data. Every write method below runs its
 * rows inside one transaction. Exceptions are caught and logged rather than thrown, so callers
 * learn of a failure only through the log, or through the 0 returned by insertIntoOrderTempTable.
 */
public class DBManager extends SQLiteOpenHelper {

    Utility utility;

    /**
     * Upserts each distributor keyed on distributor_id. The body matches
     * insertIntoDistributorMasterTable, so either entry point gives the same result.
     */
    public boolean updateIntoDistributorMasterTable(
            List<DistributorMasterBean> distributorMasterBeanList) {

        Log.i("DBManager", "updateIntoDistributorMasterTable :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        ContentValues age_rate_contentValue;
        // Taken once before the loop so every row of one batch gets the same
        // distributor_last_updated_date.
        String date = utility.getCurrentDate();


        try {
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            for (DistributorMasterBean distributorMasterBean : distributorMasterBeanList) {

                age_rate_contentValue  = new ContentValues();
                age_rate_contentValue.put("distributor_id",
                        distributorMasterBean.getDistributorId());
                age_rate_contentValue.put("name",
                        distributorMasterBean.getName());
                age_rate_contentValue.put("address",
                        distributorMasterBean.getAddress());
                age_rate_contentValue.put("address2",
                        distributorMasterBean.getAddress2());
                age_rate_contentValue.put("city",
                        distributorMasterBean.getCity());
                age_rate_contentValue.put("distributor_last_updated_date",date);
                age_rate_contentValue
                        .put("state_id",
                                distributorMasterBean.getStateId());
                age_rate_contentValue
                        .put("status",
                                distributorMasterBean.getStatus());
                age_rate_contentValue.put("distributor_location",
                        distributorMasterBean.getDistributorLocation());

                // update returns how many rows matched distributor_id. Zero means no row exists
                // yet, so the same values are inserted. More than zero means every matching row is
                // overwritten and nothing is inserted.
                int affectedRows = sqLiteDatabase.update("ot_distributor_master", age_rate_contentValue,
                        "distributor_id" + "=?", new String[]{distributorMasterBean.getDistributorId()});
                if(affectedRows == 0){
                    // No existing row was updated, so insert a new one
                    long index = sqLiteDatabase.insertOrThrow(
                            "ot_distributor_master", null, age_rate_contentValue);
                    Log.d("DBManager", "TABLE_DISTRIBUTOR_MASTER:"+ "New Row Inserted: RowId= "+ index);

                }

            }
            // This runs only when every row succeeded. If any update or insertOrThrow throws,
            // endTransaction in finally rolls back every row of the list, not just the failing
            // one.
            sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (sqLiteDatabase != null) {
                // Lock state and thread id are logged to tell a lock conflict apart from a data
                // error when a write fails.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }

        } finally {
            // The null check covers getWritableDatabase throwing before a transaction was opened.
            // Calling endTransaction then would have no transaction to end.
            if (sqLiteDatabase != null)
                sqLiteDatabase.endTransaction();
            Log.i("DBManager", "updateIntoDistributorMasterTable :: Stop");
        }

        // True is returned even when the catch block ran and the batch was rolled back. An empty
        // list commits an empty transaction and also returns true.
        return true;
    }

    /**
     * Upserts each distributor keyed on distributor_id, exactly as
     * updateIntoDistributorMasterTable does. A repeated id in the list updates the row the earlier
     * entry inserted.
     */
    public boolean insertIntoDistributorMasterTable(
            List<DistributorMasterBean> distributorMasterBeanList) {

        Log.i("DBManager", " insertIntoDistributorMasterTable:: Start");
        SQLiteDatabase sqLiteDatabase = null;
        ContentValues age_rate_contentValue;
        String date = utility.getCurrentDate();


        try {
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            for (DistributorMasterBean distributorMasterBean : distributorMasterBeanList) {

                age_rate_contentValue  = new ContentValues();
                age_rate_contentValue.put("distributor_id",
                        distributorMasterBean.getDistributorId());
                age_rate_contentValue.put("name",
                        distributorMasterBean.getName());
                age_rate_contentValue.put("address",
                        distributorMasterBean.getAddress());
                age_rate_contentValue.put("address2",
                        distributorMasterBean.getAddress2());
                age_rate_contentValue.put("city",
                        distributorMasterBean.getCity());
                age_rate_contentValue.put("distributor_last_updated_date",date);
                age_rate_contentValue
                        .put("state_id",
                                distributorMasterBean.getStateId());
                age_rate_contentValue
                        .put("status",
                                distributorMasterBean.getStatus());
                age_rate_contentValue.put("distributor_location",
                        distributorMasterBean.getDistributorLocation());

                int affectedRows = sqLiteDatabase.update("ot_distributor_master", age_rate_contentValue,
                        "distributor_id" + "=?", new String[]{distributorMasterBean.getDistributorId()});
                if(affectedRows == 0){
                    // No existing row was updated, so insert a new one
                    long index = sqLiteDatabase.insertOrThrow(
                            "ot_distributor_master", null, age_rate_contentValue);
                    Log.d("DBManager", "TABLE_DISTRIBUTOR_MASTER:"+ "New Row Inserted: RowId= "+ index);

                }

            }
            sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }

        } finally {
            if (sqLiteDatabase != null)
                sqLiteDatabase.endTransaction();
            Log.i("DBManager", " insertIntoDistributorMasterTable:: Stop");
        }

        return true;
    }

    /**
     * Upserts keyed on the pair distributor_id and category_id. prn_cat_id is overwritten on a
     * match, so the last bean for a pair wins.
     */
    public boolean insertIntoDistributorCategoryTable(
            List<DistributorCategoryBean> distributotCategoryList) {

        Log.i("DBManager", "insertIntoDistributorCategoryTable :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        ContentValues age_rate_contentValue;

        try {
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            for (DistributorCategoryBean distributorCategoryBean : distributotCategoryList) {

                age_rate_contentValue  = new ContentValues();
                age_rate_contentValue.put("distributor_id",
                        distributorCategoryBean.getDistributorId());
                age_rate_contentValue.put("category_id",
                        distributorCategoryBean.getCategoryId());
                age_rate_contentValue.put("prn_cat_id",
                        distributorCategoryBean.getParentCatId());

                // Both ids must match. The same category under another distributor is a separate
                // row.
                int affectedRows = sqLiteDatabase.update("ot_distributor_category", age_rate_contentValue,
                        "distributor_id" + "=? and "+"category_id"+"=?", new String[]{distributorCategoryBean.getDistributorId(),distributorCategoryBean.getCategoryId()});
                if(affectedRows == 0){
                    // No existing row was updated, so insert a new one
                    long index = sqLiteDatabase.insertOrThrow(
                            "ot_distributor_category", null, age_rate_contentValue);
                    Log.d("DBManager", "TABLE_DISTRIBUTOR_CATEGORY: "+ "New Row Inserted: RowId= "+ index);

                }

            }
            sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }

        } finally {
            if (sqLiteDatabase != null)
                sqLiteDatabase.endTransaction();
            Log.i("DBManager", "insertIntoDistributorCategoryTable :: Stop");
        }

        return true;
    }

    /**
     * Plain inserts with no lookup first. Calling this twice with the same list adds the rows
     * again unless a table constraint rejects them. In that case insertOrThrow fails and the whole
     * batch is rolled back.
     */
    public boolean insertIntoDistributorRetailerCategoryTable(
            List<DistributorRetailerCategoryBean> distributotCategoryList,
            String salesmanId) {

        Log.i("DBManager", "insertIntoDistributorRetailerCategoryTable :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        ContentValues age_rate_contentValue;

        try {
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            for (DistributorRetailerCategoryBean DistributorRetailerCategoryBeans : distributotCategoryList) {

                age_rate_contentValue  = new ContentValues();
                age_rate_contentValue.put("distributor_id",
                        DistributorRetailerCategoryBeans.getDistributorId());
                age_rate_contentValue.put("retailer_id",
                        DistributorRetailerCategoryBeans.getRetailerId());
                age_rate_contentValue
                        .put("category_id",
                                DistributorRetailerCategoryBeans.getCategoryId());
                // The same salesmanId is stamped on every row of the batch.
                age_rate_contentValue
                        .put("salesman_id",
                                salesmanId);

                // Table Distributor Retailer Category Wise
                long index = sqLiteDatabase.insertOrThrow(
                        "ot_distributor_retailer_category_wise", null,
                        age_rate_contentValue);
                Log.d("DBManager", "New Row Inserted: RowId= " + index);

            }

            sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }

        } finally {
            if (sqLiteDatabase != null)
                sqLiteDatabase.endTransaction();
            Log.i("DBManager", "insertIntoDistributorRetailerCategoryTable :: Stop");
        }

        return true;
    }

    /**
     * Copies each bean into the order temp table and picks distributor_id and
     * flag_for_distributor_id per row. When isDistributorIdEmpty is true, a row reuses the
     * distributor already fixed for its category. Otherwise the bean's own id is flagged by
     * whether it is set. Returns true on every path, including after a rollback.
     */
    public boolean insertIntoCurrentOrderTempTable(
            List<CurrentOrderTempBean> currentOrderTempBeanList, Boolean isDistributorIdEmpty) {

        Log.i("DBManager", "insertIntoCurrentOrderTempTable :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        ContentValues age_rate_contentValue;
        Cursor cursor = null;

        try {
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            for (CurrentOrderTempBean currentOrderTempBean : currentOrderTempBeanList) {

                age_rate_contentValue  = new ContentValues();
                age_rate_contentValue.put("category_id",
                        currentOrderTempBean.getCategoryId());
                age_rate_contentValue.put("item_id",
                        currentOrderTempBean.getItemId());
                age_rate_contentValue.put("item_name",
                        currentOrderTempBean.getItemName());
                age_rate_contentValue.put("item_code",
                        currentOrderTempBean.getItemCode());
                age_rate_contentValue.put("color_id",
                        currentOrderTempBean.getColorId());
                age_rate_contentValue.put("color_code",
                        currentOrderTempBean.getColorCode());
                age_rate_contentValue.put("color_quantity",
                        currentOrderTempBean.getColorQuantity());
                age_rate_contentValue.put("color_type",
                        currentOrderTempBean.getColorType());
                age_rate_contentValue.put("color_wise_total_price",
                        currentOrderTempBean.getColorWiseTotalPrice());
                age_rate_contentValue.put("total_colors_of_particular_item",
                        currentOrderTempBean.getTotalColorsOfParticularItem());
                age_rate_contentValue.put("total_quantity",
                        currentOrderTempBean.getTotalQuantity());
                age_rate_contentValue.put("price",
                        currentOrderTempBean.getPrice());
                age_rate_contentValue.put("total_price",
                        currentOrderTempBean.getTotalPrice());
                age_rate_contentValue.put("price_type",
                        currentOrderTempBean.getPriceType());
                age_rate_contentValue.put("type",
                        currentOrderTempBean.getType());
                age_rate_contentValue.put("discount_desc",
                        currentOrderTempBean.getDiscountDesc());
                age_rate_contentValue.put("free_item_id",
                        currentOrderTempBean.getFreeItemId());
                age_rate_contentValue.put("discount_id",
                        currentOrderTempBean.getDiscountId());
                age_rate_contentValue.put("user_scheme_desc",
                        currentOrderTempBean.getUserSchemeDesc());
                age_rate_contentValue.put("discount_type",
                        currentOrderTempBean.getDiscountType());
                age_rate_contentValue.put("discount_amount",
                        currentOrderTempBean.getDiscountAmount());
                age_rate_contentValue.put("discount_percentage",
                        currentOrderTempBean.getDiscountPercentage());
                age_rate_contentValue.put("free_quantity",
                        currentOrderTempBean.getFreeQuantity());
                age_rate_contentValue.put("total_free_quantity",
                        currentOrderTempBean.getTotalFreeQuantity());
                age_rate_contentValue.put("total_discount_amount",
                        currentOrderTempBean.getTotalDiscountAmount());
                age_rate_contentValue.put("exclusive_non_exclusive_type",
                        currentOrderTempBean.getDiscountExNonExType());
                age_rate_contentValue.put("size_stk",
                        currentOrderTempBean.getSizeIdStock());
                age_rate_contentValue.put("size_cod_stk",
                        currentOrderTempBean.getSizeCodeStock());
                age_rate_contentValue.put("ndc_qunt_stk",
                        currentOrderTempBean.getNdcStockQunatity());
                age_rate_contentValue.put("dis_qnt_stk",
                        currentOrderTempBean.getDistributorStockQuantity());
                age_rate_contentValue.put("ttl_qnt_stk",
                        currentOrderTempBean.getStockTotalQuantity());

                String distributorId = "";
                // Unboxing a null isDistributorIdEmpty throws inside the try, so the whole batch
                // is rolled back like any other failure.
                if (isDistributorIdEmpty) {

                    // Reuse the distributor already chosen for this category, if any
                    cursor = sqLiteDatabase.query("ot_current_order_transaction_temp", null, null, null, null,
                            null, null);
                    cursor.moveToFirst();
                    // moveToFirst on an empty table leaves no current row, so the count check
                    // guards the do/while from reading columns of a missing row.
                    if (cursor.getCount() > 0) {
                        Boolean isMatchFound = false;
                        do {
                            String flag = cursor.getString(cursor.getColumnIndex("flag_for_distributor_id"));
                            // The first row with flag "2" for the same category wins. For example,
                            // a stored row with category "C1", distributor "D7" and flag "2" makes
                            // a new "C1" bean with distributor "D3" be stored as "D7" with flag
                            // "2".
                            if (flag.equals("2") && cursor.getString(cursor.getColumnIndex("category_id")).equals(currentOrderTempBean.getCategoryId())) {
                                distributorId = cursor.getString(cursor.getColumnIndex("distributor_id"));
                                isMatchFound = true;
                                break;

                            } else {
                                // On a non-matching row the bean's own id is kept, so after a loop
                                // with no match distributorId equals the bean's id.
                                distributorId = currentOrderTempBean.getDistributorId();
                            }
                        }
                        while (cursor.moveToNext());


                        // Flag "2" marks a distributor carried over from an earlier choice for
                        // this category. Flag "1" marks the bean's own id, which later beans do
                        // not reuse.
                        if (isMatchFound) {
                            age_rate_contentValue.put("distributor_id",
                                    distributorId);
                            age_rate_contentValue.put("flag_for_distributor_id",
                                    "2");

                        } else {

                            age_rate_contentValue.put("distributor_id",
                                    distributorId);
                            age_rate_contentValue.put("flag_for_distributor_id",
                                    "1");
                        }


                    } else {
                        distributorId = currentOrderTempBean.getDistributorId();
                        age_rate_contentValue.put("distributor_id",
                                distributorId);
                        age_rate_contentValue.put("flag_for_distributor_id",
                                "1");
                    }


                } else {
                    // Both "" and "0" count as no distributor. The value is still stored as given,
                    // but with flag "1", so later lookups never reuse it.
                    if (!currentOrderTempBean.getDistributorId().equals("") && !currentOrderTempBean.getDistributorId().equals("0")) {
                        age_rate_contentValue.put("distributor_id",
                                currentOrderTempBean.getDistributorId());
                        age_rate_contentValue.put("flag_for_distributor_id",
                                "2");
                    } else {
                        age_rate_contentValue.put("distributor_id",
                                currentOrderTempBean.getDistributorId());
                        age_rate_contentValue.put("flag_for_distributor_id",
                                "1");
                    }

                }

                // Table Current_Order_Transaction_Temp
                long index = sqLiteDatabase.insertOrThrow(
                        "ot_current_order_transaction_temp", null,
                        age_rate_contentValue);
                Log.d("DBManager", "insertIntoCurrentOrderTempTable  RowId= " + index);

            }

            sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }

        } finally {
            // Only the cursor from the last query is still referenced here.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if (sqLiteDatabase != null)
                sqLiteDatabase.endTransaction();
            Log.i("DBManager", "insertIntoCurrentOrderTempTable :: Stop");
        }

        return true;
    }

    /**
     * Inserts one order header and returns its new row id. 0 means the insert failed and was
     * rolled back. A successful insert normally gets a row id of 1 or more, which keeps 0
     * distinct.
     */
    public long insertIntoOrderTempTable(OrderTempDAO orderTempValue) {

        Log.i("DBManager", "insertIntoOrderTempTable :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        ContentValues age_rate_contentValue;
        long index = 0l;

        try {
            sqLiteDatabase = this.getWritableDatabase();
            // The transaction wraps a single insert. Here it only makes the commit explicit and
            // lets the catch path roll back.
            sqLiteDatabase.beginTransaction();
            age_rate_contentValue  = new ContentValues();
            age_rate_contentValue.put("salesman_id",
                    orderTempValue.getSalesmanId());
            age_rate_contentValue.put("distributor_id",
                    orderTempValue.getDistributorId());
            age_rate_contentValue.put("retailer_id",
                    orderTempValue.getRetailerId());
            age_rate_contentValue.put("server_retailer_id",
                    orderTempValue.getServerRetailerId());
            age_rate_contentValue.put("date_of_order",
                    orderTempValue.getDateOfOrder());
            age_rate_contentValue.put("time_of_order",
                    orderTempValue.getTimeOfOrder());
            age_rate_contentValue.put("start_time_of_order",
                    orderTempValue.getStartTimeOfOrder());
            age_rate_contentValue.put("lat",
                    orderTempValue.getLatitude());
            age_rate_contentValue.put("long",
                    orderTempValue.getLongitude());
            age_rate_contentValue.put("accuracy_level",
                    orderTempValue.getAccuracyLevel());
            age_rate_contentValue.put("comments",
                    orderTempValue.getComments());
            age_rate_contentValue.put("type",
                    orderTempValue.getOrderType());
            age_rate_contentValue.put("status",
                    orderTempValue.getStatus());
            age_rate_contentValue.put("location_provider",
                    orderTempValue.getLocationProvider());
            age_rate_contentValue.put("tag_value",
                    orderTempValue.getTagValue());
            age_rate_contentValue.put("tag_id",
                    orderTempValue.getTagId());
            age_rate_contentValue.put("total_invoice_amount",
                    orderTempValue.getTotalInvoiceAmount());
            age_rate_contentValue.put("discount_type",
                    orderTempValue.getDisType());
            age_rate_contentValue.put("discount_amount",
                    orderTempValue.getDisAmount());
            age_rate_contentValue.put("discount_percentage",
                    orderTempValue.getDisPercentage());
            age_rate_contentValue.put("free_item_id",
                    orderTempValue.getFreeItemId());
            age_rate_contentValue.put("free_item_quantity",
                    orderTempValue.getFreeItemQty());
            age_rate_contentValue.put("discount_id",
                    orderTempValue.getDiscountId());
            age_rate_contentValue.put("discount_desc",
                    orderTempValue.getDisDescription());


            // Table Order_temp
            index = sqLiteDatabase.insertOrThrow("ot_order_temp", null,
                    age_rate_contentValue);
            Log.d("DBManager", "insertIntoOrderTempTable "
                    + "RowId= " + index + " DATE " + orderTempValue.getDateOfOrder()
                    + " TIME " + orderTempValue.getTimeOfOrder() + " TOTAL_INVOICE_AMOUNT " + orderTempValue.getTotalInvoiceAmount()
                    + " SERVER_RETAILER_ID " + orderTempValue.getServerRetailerId());


            sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // Reset because the insert may have returned an id before a later step threw. The row
            // is rolled back, so that id must not reach the caller.
            index = 0l;

        } finally {
            if (sqLiteDatabase != null)
                sqLiteDatabase.endTransaction();
            Log.i("DBManager", "insertIntoOrderTempTable :: Stop");
        }


        return index;
    }
}
