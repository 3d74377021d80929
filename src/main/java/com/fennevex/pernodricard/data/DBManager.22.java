package com.fennevex.pernodricard.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.OrderDetailsTempDAO;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.dao.OrderTempDAO;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the temporary order tables into beans and DAOs. Every reader here returns a list that is
 * never null; on any exception it logs the lock state and returns whatever rows were read before
 * the failure, so an empty list can mean either no rows or an error.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Get order of all categories from DB along with item wise discount and item wise total price
     *
     * @return All ORDER DATA :List<OrderOfParticularCategoryBean>
     */
    public List<OrderOfParticularCategoryBean> getOrderListOfAllCategory() {
        Log.i("DBManager", "getOrderListOfAllCategory :: " + "Start");
        OrderOfParticularCategoryBean orderBean;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String itemIdNext;
        List<OrderOfParticularCategoryBean> orderBeanList = new ArrayList<>();
        List<OrderOfParticularCategoryBean.Color> listOfColor;
        Cursor colorCursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery("select * from ot_current_order_transaction_temp", null);
            // The seed "0" stands for "no previous item". The first row opens a bean unless its
            // item_id is also "0".
            itemIdNext = "0";

            while (cursor.moveToNext()) {

                // Rows are grouped by item_id only while they are adjacent in table order. The
                // same item_id appearing again after a different one opens a second bean for that
                // item. A null item_id never equals the previous id, so each such row opens its
                // own bean.
                if (!itemIdNext.equals(cursor.getString(cursor.getColumnIndex("item_id")))) {

                    orderBean = new OrderOfParticularCategoryBean();
                    listOfColor = new ArrayList<>();

                    orderBean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                    orderBean.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                    orderBean.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
                    orderBean.setItemCode(cursor.getString(cursor.getColumnIndex("item_code")));
                    // The quantity and prices are copied from the first row of the group, not
                    // summed across its colour rows.
                    orderBean.setItemQuantity(cursor.getString(cursor.getColumnIndex("total_quantity")));
                    orderBean.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
                    orderBean.setItemTotalPrice(cursor.getString(cursor.getColumnIndex("total_price")));
                    orderBean.setItemColorType(cursor.getInt(cursor.getColumnIndex("color_type")));
                    orderBean.setItemType(cursor.getInt(cursor.getColumnIndex("type")));
                    itemIdNext = cursor.getString(cursor.getColumnIndex("item_id"));
                    // Sorting by type means that, when the other types sort after 1, every type-1
                    // colour row is read before the loop stops at the first row of another type.
                    colorCursor = db.rawQuery("select * from ot_current_order_transaction_temp where item_id=" + itemIdNext + " " + "order by type", null);
                    while (colorCursor.moveToNext()) {
                        // The type is compared as text, because getString returns a numeric column
                        // as its text form, for example 1 becomes "1". A null type throws here,
                        // and the outer catch ends the whole read.
                        if (colorCursor.getString(colorCursor.getColumnIndex("type")).equals(String.valueOf(1))) {
                            OrderOfParticularCategoryBean.Color beanColor = new OrderOfParticularCategoryBean.Color();
                            beanColor.setColorId(colorCursor.getString(colorCursor.getColumnIndex("color_id")));
                            beanColor.setColorCode(colorCursor.getString(colorCursor.getColumnIndex("color_code")));
                            beanColor.setColorQuantity(colorCursor.getString(colorCursor.getColumnIndex("color_quantity")));
                            beanColor.setColorWiseTotalPrice(colorCursor.getString(colorCursor.getColumnIndex("color_wise_total_price")));
                            listOfColor.add(beanColor);
                        } else {
                            orderBean.setUserSchemeDesc(colorCursor.getString(colorCursor.getColumnIndex("user_scheme_desc")));
                            orderBean.setFreeItemId(colorCursor.getString(colorCursor.getColumnIndex("free_item_id")));
                            // In a non-colour row, the item_name and item_code columns hold the
                            // free item. In the grouping row, the same columns hold the ordered
                            // item.
                            orderBean.setFreeItemName(colorCursor.getString(colorCursor.getColumnIndex("item_name")));
                            orderBean.setFreeItemCode(colorCursor.getString(colorCursor.getColumnIndex("item_code")));
                            orderBean.setFreeItemTotalQuantity(colorCursor.getString(colorCursor.getColumnIndex("total_free_quantity")));
                            orderBean.setDiscountId(colorCursor.getString(colorCursor.getColumnIndex("discount_id")));
                            orderBean.setDiscountAmount(colorCursor.getString(colorCursor.getColumnIndex("discount_amount")));
                            orderBean.setDiscountDesc(colorCursor.getString(colorCursor.getColumnIndex("discount_desc")));
                            orderBean.setDiscountPercentage(colorCursor.getString(colorCursor.getColumnIndex("discount_percentage")));
                            orderBean.setDiscountType(colorCursor.getInt(colorCursor.getColumnIndex("discount_type")));
                            orderBean.setTotalDiscountAmount(colorCursor.getString(colorCursor.getColumnIndex("total_discount_amount")));
                            orderBean.setDiscountExNonExType(colorCursor.getString(colorCursor.getColumnIndex("exclusive_non_exclusive_type")));
                            // Only the first non-colour row supplies the scheme and discount
                            // fields. Any later rows for the item are not read.
                            break;
                        }

                    }
                    // A colour list is always set, and it stays empty when the item has no type-1
                    // rows.
                    orderBean.setColor(listOfColor);
                    orderBeanList.add(orderBean);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            //catch for database locking
            Log.printStackTrack(e);
            if (db != null) {
                // Records whether this thread holds the database lock, to help tell locking
                // failures apart from other errors.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // Closes whichever cursors are still open, whether the read finished or failed.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (colorCursor != null && !colorCursor.isClosed()) {
                colorCursor.close();
            }
            Log.i("DBManager", "getOrderListOfAllCategory :: " + "Stop");
        }
        // The list keeps the order in which each item first appears in the table.
        return orderBeanList;
    }

    /**
     * Get all rows of table= ot_order_details_temp.
     *
     * @return Order Details List:List<OrderDetailsTempDAO>
     */
    public List<OrderDetailsTempDAO> getOrderDetailsTempList() {
        Log.i("DBManager", "getOrderDetailsTempList :: " + "Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<OrderDetailsTempDAO> detailsList = new ArrayList<>();
        try {
            db = getReadableDatabase();
            // This reads every row and column with no filter or ordering, so the list follows the
            // table's storage order.
            cursor = db.query("ot_order_details_temp", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                OrderDetailsTempDAO dao = new OrderDetailsTempDAO();
                dao.setOrderDetailsId(cursor.getString(cursor.getColumnIndex("order_details_id")));
                dao.setOrderId(cursor.getString(cursor.getColumnIndex("details_order_id")));
                dao.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                dao.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                dao.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                dao.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                dao.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                dao.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                dao.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                dao.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                dao.setType(cursor.getString(cursor.getColumnIndex("type")));
                dao.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                dao.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                dao.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                dao.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                // Unlike the category reader, discount_type is kept as text here; getString
                // converts numeric values.
                dao.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                dao.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                dao.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                dao.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("total_free_quantity")));
                detailsList.add(dao);

            }
        } catch (Exception e) {
            e.printStackTrace();
            //catch for database locking
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderDetailsTempList :: " + "Start");
        }
        return detailsList;
    }

    /**
     * Get the order specific data by order id as input from table= ot_order_details_temp.
     *
     * @param orderId Order id for particular retailer
     * @return Order Details Specific Data :List<OrderDetailsTempDAO>
     */
    public List<OrderDetailsTempDAO> getOrderDetailsTempListByOrderId(String orderId) {
        Log.i("DBManager", "getOrderDetailsTempListByOrderId :: " + "Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<OrderDetailsTempDAO> detailsList = new ArrayList<>();
        try {
            db = getWritableDatabase();
            // Because orderId is bound rather than spliced into the SQL, quotes in it are
            // harmless. A null orderId makes the bind throw, and the catch turns that into an
            // empty list.
            cursor = db.query("ot_order_details_temp", null, "details_order_id = ?", new String[]{orderId}, null, null, null);
            while (cursor.moveToNext()) {
                OrderDetailsTempDAO dao = new OrderDetailsTempDAO();
                dao.setOrderDetailsId(cursor.getString(cursor.getColumnIndex("order_details_id")));
                dao.setOrderId(cursor.getString(cursor.getColumnIndex("details_order_id")));
                dao.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                dao.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                dao.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                dao.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                dao.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                dao.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                dao.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                dao.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                dao.setType(cursor.getString(cursor.getColumnIndex("type")));
                dao.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                dao.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                dao.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                dao.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                dao.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                dao.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                dao.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                // The fields mirror getOrderDetailsTempList one for one; a column added to one
                // reader must be added to the other.
                dao.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("total_free_quantity")));
                detailsList.add(dao);

            }
        } catch (Exception e) {
            e.printStackTrace();
            //catch for database locking
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderDetailsTempListByOrderId :: " + "Stop");
        }
        return detailsList;
    }

    /**
     * Get the temporary orders from table= ot_order_temp whose server retailer id is not empty.
     *
     * @return List of Order Details :List<OrderTempDAO>
     */
    public List<OrderTempDAO> getOrderTempList() {
        Log.i("DBManager", "getOrderTempList :: " + "Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<OrderTempDAO> orderList = new ArrayList<>();
        try {
            db = getWritableDatabase();
            // Rows whose server_retailer_id is NULL are excluded as well as empty ones, because
            // comparing NULL with != gives NULL, and SQL treats that as not true.
            cursor = db.query("ot_order_temp", null, "server_retailer_id!=?", new String[]{""}, null, null, null);
            while (cursor.moveToNext()) {
                OrderTempDAO dao = new OrderTempDAO();
                dao.setOrderId(cursor.getString(cursor.getColumnIndex("order_id")));
                dao.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                dao.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                dao.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                dao.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
                dao.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));
                dao.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));
                dao.setStartTimeOfOrder(cursor.getString(cursor.getColumnIndex("start_time_of_order")));
                dao.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
                // The longitude is stored in a column literally named "long".
                dao.setLongitude(cursor.getString(cursor.getColumnIndex("long")));
                dao.setAccuracyLevel(cursor.getString(cursor.getColumnIndex("accuracy_level")));
                dao.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                // The order table's "type" column becomes the order type; it is a different field
                // from the "type" in the details rows.
                dao.setOrderType(cursor.getString(cursor.getColumnIndex("type")));
                dao.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                dao.setLocationProvider(cursor.getString(cursor.getColumnIndex("location_provider")));
                dao.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));
                dao.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
                // Amounts and coordinates are read as text and left unparsed, so number formatting
                // is up to the caller.
                dao.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
                dao.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
                dao.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                dao.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                dao.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                dao.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
                dao.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                dao.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                orderList.add(dao);
            }
        } catch (Exception e) {
            e.printStackTrace();
            //catch for database locking
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderTempList :: " + "Stop");
        }
        return orderList;
    }

}
