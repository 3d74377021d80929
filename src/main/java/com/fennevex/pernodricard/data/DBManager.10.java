package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.DistributorOrderDetailsBean;
import com.fennevex.pernodricard.dao.OrderDetailsTempDAO;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import java.util.List;

/**
 * Writes order history and order detail rows. Every method logs Start and Stop, catches every
 * exception, and returns true whether or not the write succeeded, so callers cannot use the result
 * to detect failure.
 */
public class DBManager extends SQLiteOpenHelper {

    Utility utility;
    /**
     * @param dao update bill details
     * @return always true; failures are only logged
     */
    /*
     * Update OrderHistoryTable by distributor
     */
    public  boolean updateOrderHistoryTableByDistributor(OrderHistoryDAO dao) {
        Log.i("DBManager", "updateOrderHistoryTableByDistributor :: Start");
        // Read once before the write, so every row touched in this call gets the same
        // lstUpdateDate.
        String currentDate = utility.getCurrentDate();
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues content = new ContentValues();
            // Only the columns put here change; salesman, retailer, order date and the original
            // invoice and discount columns keep their stored values.
            content.put("lstUpdateDate", currentDate);
            content.put("bill_date", dao.getBillDate());
            content.put("bill_no", dao.getBillNo());
            content.put("accepted_invoice_total", dao.getAcctotalInvoiceAmt());
            content.put("accdisType", dao.getAccDisType());
            content.put("accdisAmt", dao.getAccDisAmt());
            content.put("accdisPer", dao.getAccDisPer());
            content.put("accfrItmId", dao.getAccFreeItmId());
            content.put("accfrItmQty", dao.getAccFreeItmQty());
            content.put("accdisId", dao.getAccDisId());
            content.put("status", dao.getStatus());

            // update returns the number of matching rows, not a row id. 0 means no row has this
            // server_order_id, and nothing is inserted in that case.
            int recid = (int) db.update("ot_order_history", content, "server_order_id = ?", new String[]{dao.getServerOrderId()});
            Log.d("DBManager", "Row Updated:ORDER_HISTORY RowId= " + recid +
                    " SERVER_ORDER_ID " + dao.getServerOrderId());

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateOrderHistoryTableByDistributor :: Stop");
        }
        return true;
    }
    /*
   *Update order if status update
   */
    public boolean updateOrderHistoryTableStatusDispatch(String serverOrderId, String billdate, String billNo) {
        Log.i("DBManager", "updateOrderHistoryTableStatusDispatch :: Start");
        String currentDate = utility.getCurrentDate();
        SQLiteDatabase db = null;
        try {
             db = this.getWritableDatabase();

            ContentValues content = new ContentValues();
            content.put("lstUpdateDate", currentDate);
            // The status is always the literal "D" here, whatever status the row had before.
            content.put("status", "D");
            content.put("bill_date", billdate);
            content.put("bill_no", billNo);

            int recid = db.update("ot_order_history", content, "server_order_id = ?", new String[]{serverOrderId});

            Log.d("DBManager", "updateOrderHistoryTableStatusDispatch updated= " + recid +
                    " SERVER_ORDER_ID " + serverOrderId);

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
            Log.i("DBManager", "updateOrderHistoryTableStatusDispatch :: Stop");
        }
        return true;
    }

    /*
     * Insert locally at the time of submitting order
     */
    public boolean insertIntoOrderHistoryTable(OrderHistoryDAO dao) {
        Log.i("DBManager", " insertIntoOrderHistoryTable:: Start");
        String currentDate=utility.getCurrentDate();
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // The single insert runs in a transaction, so a failed insertOrThrow leaves no partial
            // row. The catch never calls setTransactionSuccessful, so endTransaction rolls back.
            db.beginTransaction();

            ContentValues content = new ContentValues();
            content.put("lstUpdateDate", currentDate);
            content.put("server_order_id", dao.getServerOrderId());
            content.put("salesman_id", dao.getSalesmanId());
            content.put("distributor_id", dao.getDistributorId());
            content.put("retailer_id", dao.getRetailerId());
            content.put("date_of_order", dao.getDateOfOrder());
            content.put("time_of_order", dao.getTimeOfOrder());
            content.put("comments", dao.getComments());
            content.put("type", dao.getOrderType());
            content.put("status", dao.getStatus());
            content.put("tag_value", dao.getTagValue());
            content.put("tag_id", dao.getTagId());
            content.put("total_invoice_amount", dao.getTotalInvoiceAmount());
            content.put("discount_type", dao.getDisType());
            content.put("discount_amount", dao.getDisAmount());
            content.put("discount_percentage", dao.getDisPercentage());
            content.put("free_item_id", dao.getFreeItemId());
            content.put("free_item_quantity", dao.getFreeItemQty());
            content.put("discount_desc", dao.getDisDescription());
            content.put("discount_id", dao.getDiscountId());
            content.put("last_update_status",dao.getLastUpdatedStatus());
            content.put("accdisAmt", dao.getAccDisAmt());
            content.put("accdisId", dao.getAccDisId());
            content.put("accdisPer", dao.getAccDisPer());
            content.put("accdisType", dao.getAccDisType());
            content.put("accfrItmId", dao.getAccFreeItmId());
            content.put("accfrItmQty", dao.getAccFreeItmQty());
            content.put("accepted_invoice_total", dao.getAcctotalInvoiceAmt());

            // insertOrThrow throws on a constraint violation instead of returning -1. The catch
            // logs it and the method still returns true.
            long recid = db.insertOrThrow("ot_order_history", null, content);
            Log.d("DBManager", "New Row Inserted:ORDER_HISTORY RowId= " + recid + " DATE " + dao.getDateOfOrder() +
                    " TIME " + dao.getTimeOfOrder() + " SERVER_ORDER_ID " + dao.getServerOrderId() +
                    " TOTAL_INVOICE_AMOUNT " + dao.getTotalInvoiceAmount());
            db.setTransactionSuccessful();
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
            // db stays null when getWritableDatabase throws, and then no transaction was begun, so
            // endTransaction must be skipped.
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " insertIntoOrderHistoryTable:: Stop");
        }
        return true;
    }

    /*
  * Update or insert data in bulk in orderhistory at the time of sync
  * */
    public boolean insertIntoOrderHistoryTableSync(List<OrderHistoryDAO> list) {
        Log.i("DBManager", "insertIntoOrderHistoryTableSync :: Start");
        String currentDate=utility.getCurrentDate();
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // One transaction covers the whole list. A failure on any element rolls back every
            // element, including those already written. An empty list commits nothing and returns
            // true.
            db.beginTransaction();
            for (OrderHistoryDAO dao : list) {
                ContentValues content = new ContentValues();
                content.put("lstUpdateDate", currentDate);
                content.put("server_order_id", dao.getServerOrderId());
                content.put("salesman_id", dao.getSalesmanId());
                content.put("distributor_id", dao.getDistributorId());
                content.put("retailer_id", dao.getRetailerId());
                content.put("date_of_order", dao.getDateOfOrder());
                content.put("time_of_order", dao.getTimeOfOrder());
                content.put("comments", dao.getComments());
                content.put("type", dao.getOrderType());
                content.put("status", dao.getStatus());
                content.put("tag_value", dao.getTagValue());
                content.put("tag_id", dao.getTagId());
                content.put("total_invoice_amount", dao.getTotalInvoiceAmount());
                content.put("discount_type", dao.getDisType());
                content.put("discount_amount", dao.getDisAmount());
                content.put("discount_percentage", dao.getDisPercentage());
                content.put("free_item_id", dao.getFreeItemId());
                content.put("free_item_quantity", dao.getFreeItemQty());
                content.put("discount_desc", dao.getDisDescription());
                content.put("discount_id", dao.getDiscountId());
                content.put("last_update_status",dao.getLastUpdatedStatus());
                content.put("accdisAmt", dao.getAccDisAmt());
                content.put("accdisId", dao.getAccDisId());
                content.put("accdisPer", dao.getAccDisPer());
                content.put("accdisType", dao.getAccDisType());
                content.put("accfrItmId", dao.getAccFreeItmId());
                content.put("accfrItmQty", dao.getAccFreeItmQty());
                content.put("accepted_invoice_total", dao.getAcctotalInvoiceAmt());
                long recid = 0;
                // Update-then-insert keyed on server_order_id. An existing order is overwritten in
                // full, including status and discount columns, with the synced values. If several
                // rows share the id, all of them are updated.
                recid = db.update("ot_order_history", content, "server_order_id = ?", new String[]{dao.getServerOrderId()});
                // Insert only when no row matched. A null server_order_id matches nothing in "=
                // ?", so it always goes to the insert.
                if (recid == 0) {
                    recid = db.insertOrThrow("ot_order_history", null, content);
                    Log.d("DBManager", "insertIntoOrderHistoryTableSync RowId= " + recid + " SERVER_ORDER_ID " + dao.getServerOrderId() +
                            " DATE " + dao.getDateOfOrder() + " TIME " + dao.getTimeOfOrder());
                }
            }
            db.setTransactionSuccessful();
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
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoOrderHistoryTableSync :: Stop");
        }
        return true;
    }


    /*
    * Store order details in ordertemp
    * */
    public  boolean insertIntoOrderDetailsTempTable(List<OrderDetailsTempDAO> list) {
        Log.i("DBManager", "insertIntoOrderDetailsTempTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // All detail rows of the list commit together or not at all. An exception on one row
            // rolls back the rest.
            db.beginTransaction();
            for (OrderDetailsTempDAO dao : list) {
                ContentValues content = new ContentValues();
                content.put("details_order_id", dao.getOrderId());
                content.put("item_id", dao.getItemId());
                content.put("free_item_id", dao.getFreeItemId());
                content.put("quantity", dao.getQuantity());
                content.put("price", dao.getPriceValue());
                content.put("total", dao.getTotal());
                content.put("status", dao.getStatus());
                content.put("discount_desc", dao.getDisDescription());
                content.put("color_id", dao.getColorId());
                content.put("color_type", dao.getColorType());
                content.put("type", dao.getType());
                content.put("price_type", dao.getPriceType());
                content.put("free_item_id", dao.getFreeItemId());
                content.put("user_scheme_desc", dao.getUserSchemeDesc());
                content.put("discount_id", dao.getDiscountId());
                content.put("discount_type", dao.getDiscountType());
                content.put("discount_amount", dao.getDiscountAmount());
                content.put("discount_percentage", dao.getDiscountPercentage());
                content.put("total_free_quantity", dao.getTotalFreeQuantity());

                long recid = db.insertOrThrow("ot_order_details_temp", null, content);
                Log.d("DBManager", "insertIntoOrderDetailsTempTable RowId= " + recid + " ORDER_ID " + dao.getOrderId());
            }

            db.setTransactionSuccessful();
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
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoOrderDetailsTempTable :: Stop");
        }
        return true;
    }

    /**
     * @param list list of distributor order details
     * @return always true; failures are only logged
     */
    /****************************************************************************************
     * Method to update the order details history table with accepted quantity and total price
     * *************************************************************************************/
    public boolean UpdateOrderDetailsHistoryTableByDistributor(List<DistributorOrderDetailsBean> list) {
        Log.i("DBManager", " UpdateOrderDetailsHistoryTableByDistributor:: Start");

        String currentDate = utility.getCurrentDate();

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // One transaction for all items and all their color rows. A null list, or a null value
            // reaching any equals call below, throws, and the whole batch is rolled back.
            db.beginTransaction();

            for (int k = 0; k < list.size(); k++) {
                // Each color entry updates its own history row, keyed by the color's server
                // details id, not the item's.
                for (int i = 0; i < (list.get(k)).getColor().size(); i++) {
                    ContentValues contentItem = new ContentValues();
                    String orderDetailsId = (list.get(k)).getColor().get(i).getServerOrderDetailsId();
                    contentItem.put("lstUpdateDate",currentDate);
                    // Types 1 and 2 write the same item-level accepted quantity and total onto
                    // every color row of the item. Only type 3 uses per-color values.
                    if (list.get(k).getItemColorType() == 1) {
                        contentItem.put("acceptedQty", (list.get(k)).getItemQuantityAccepted());
                        contentItem.put("acceptedTotal", list.get(k).getItemTotalPrice());
                        contentItem.put("tagId", (list.get(k)).getColor().get(i).getAcceptedTagId());
                        contentItem.put("status", list.get(k).getStatus());
                    } else if (list.get(k).getItemColorType() == 2) {
                        contentItem.put("acceptedQty", (list.get(k)).getItemQuantityAccepted());
                        contentItem.put("acceptedTotal", (list.get(k)).getItemTotalPrice());
                        contentItem.put("tagId", (list.get(k)).getColor().get(i).getAcceptedTagId());
                        contentItem.put("status", (list.get(k)).getStatus());
                    } else if (list.get(k).getItemColorType() == 3) {
                        contentItem.put("acceptedQty", (list.get(k)).getColor().get(i).getColorQuantityAccepted());
                        contentItem.put("acceptedTotal", (list.get(k)).getColor().get(i).getColorWiseTotalPrice());
                        contentItem.put("tagId", (list.get(k)).getColor().get(i).getAcceptedTagId());
                        // A color accepted as exactly "0" gets status "3" instead of the item
                        // status. Other spellings of zero, such as "0.0", are not matched.
                        if((list.get(k)).getColor().get(i).getColorQuantityAccepted().equals("0")){
                            contentItem.put("status", "3");
                        }else{
                            contentItem.put("status", list.get(k).getStatus());
                        }

                    }
                    // Discount columns are blanked on color rows. Discount data is kept only on
                    // the item's own row, written in the block below.
                    contentItem.put("free_item_id", "");
                    contentItem.put("discount_id", "");
                    contentItem.put("discount_type", "");
                    contentItem.put("discount_amount", "");
                    contentItem.put("discount_percentage", "");
                    contentItem.put("total_free_quantity", "");

                    int recid = (int) db.update("ot_order_details_history", contentItem, "order_server_details_id = ?", new String[]{orderDetailsId});
                    Log.d("DBManager", "UpdateOrderDetailsHistoryTableByDistributor RowId= " + recid);
                }

                // The discount row is written only when a discount id is present; null and "" both
                // skip it. It runs after the color loop, so if its id equals a color row's id,
                // these values replace that row's.
                if ((list.get(k)).getDiscountId()!=null && !(list.get(k)).getDiscountId().equals("")) {
                    ContentValues contentItem = new ContentValues();
                    // Keyed by the item-level server details id, unlike the color rows above.
                    String orderDetailsId = (list.get(k)).getServerOrderDetailsId();
                    contentItem.put("lstUpdateDate",currentDate);
                    // On the discount row, acceptedQty holds the free item total and acceptedTotal
                    // holds the total discount amount.
                    contentItem.put("acceptedQty", (list.get(k)).getFreeItemTotalQuantity());
                    contentItem.put("acceptedTotal", (list.get(k)).getTotalDiscountAmount());
                    contentItem.put("free_item_id", (list.get(k)).getFreeItemId());
                    contentItem.put("discount_id", (list.get(k)).getDiscountId());
                    // Stored as text via String.valueOf, so a null discount type becomes the
                    // string "null" rather than SQL NULL.
                    contentItem.put("discount_type", String.valueOf((list.get(k)).getDiscountType()));
                    contentItem.put("discount_amount", (list.get(k)).getDiscountAmount());
                    contentItem.put("discount_percentage", (list.get(k)).getDiscountPercentage());
                    /*************************************************************************************************
                     * Check whether discount status is "4" or "5"
                     * If value is 4 then add free item quantitiy else free item quantity should be zero
                     * ***********************************************************************************************/
                    if((list.get(k)).getDiscountStatus().equals("4")){
                        contentItem.put("total_free_quantity", (list.get(k)).getFreeItemTotalQuantity());
                    }else if((list.get(k)).getDiscountStatus().equals("5")){
                        contentItem.put("total_free_quantity", "0");
                    }

                    contentItem.put("tagId", "");
                    // The row's status column takes the discount status, so discount rows carry
                    // "4" or "5" rather than the item status.
                    contentItem.put("status", (list.get(k)).getDiscountStatus());

                    int recid = (int) db.update("ot_order_details_history", contentItem, "order_server_details_id = ?", new String[]{orderDetailsId});
                    Log.d("DBManager", "Row Updated: RowId= " + recid);
                }
            }
            db.setTransactionSuccessful();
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
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " UpdateOrderDetailsHistoryTableByDistributor:: Stop");
        }
        return true;
    }


}
