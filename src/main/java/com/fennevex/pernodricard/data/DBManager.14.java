package com.fennevex.pernodricard.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.pernodricard.dao.OrderDetailsHistoryDAO;
import com.fennevex.pernodricard.dao.RouteBean;
import com.fennevex.pernodricard.dao.RouteRetailerBean;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads order history, route and route-retailer data through this SQLiteOpenHelper. Each read
 * method catches every exception, logs it and returns what it gathered so far, so a failure shows
 * up as a shorter or empty result rather than an error.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Get Order Details History List
     */
    public List<OrderDetailsHistoryDAO> getOrderDetailsHistoryListByOrderId(String orderId) {
        Log.i("DBManager", "getOrderDetailsHistoryListByOrderId :: Start");
        List<OrderDetailsHistoryDAO> orderDetailsHistoryDAOList = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            // The left joins keep detail rows that have no matching item or colour row, and name,
            // code and color_code are then null. Rows with status '5' are left out. A null orderId
            // is bound as the text "null" by String.valueOf, so it matches only a row whose id is
            // that text.
            cursor = db.rawQuery("select od.*, itm.name ,itm.code ,itcm.color_code"
                            + " from ot_order_details_history as od left join ot_item as itm on od.item_id = itm.item_id"
                            + " left join ot_item_color_master as itcm on od.color_id = itcm.color_id"
                            + " where od.details_server_order_id = ? and od.status != '5'",
                    new String[]{String.valueOf(orderId)});
            OrderDetailsHistoryDAO orderDetailsHistoryDAO;
            while (cursor.moveToNext()) {
                orderDetailsHistoryDAO = new OrderDetailsHistoryDAO();
                orderDetailsHistoryDAO.setServerOrderDetailsId(cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                orderDetailsHistoryDAO.setServerOrderId(cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                orderDetailsHistoryDAO.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                orderDetailsHistoryDAO.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                orderDetailsHistoryDAO.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                orderDetailsHistoryDAO.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                orderDetailsHistoryDAO.setAcceptedQty(cursor.getString(cursor.getColumnIndex("acceptedQty")));
                orderDetailsHistoryDAO.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                orderDetailsHistoryDAO.setAcceptedTotal(cursor.getString(cursor.getColumnIndex("acceptedTotal")));
                orderDetailsHistoryDAO.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                orderDetailsHistoryDAO.setLastUpdateStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
                orderDetailsHistoryDAO.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                orderDetailsHistoryDAO.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                orderDetailsHistoryDAO.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                orderDetailsHistoryDAO.setType(cursor.getString(cursor.getColumnIndex("type")));
                orderDetailsHistoryDAO.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                orderDetailsHistoryDAO.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                orderDetailsHistoryDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                orderDetailsHistoryDAO.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                orderDetailsHistoryDAO.setDiscountAmount(cursor.getString(cursor
                    .getColumnIndex("discount_amount")));
                orderDetailsHistoryDAO.setDiscountPercentage(cursor.getString(cursor
                    .getColumnIndex("discount_percentage")));
                orderDetailsHistoryDAO.setTotalFreeQuantity(cursor.getString(cursor
                    .getColumnIndex("total_free_quantity")));

               // These hold the ordered item's name and code from the join. The free item lookup
               // below may replace them.
               orderDetailsHistoryDAO.setItemName(cursor.getString(cursor
                    .getColumnIndex("name")));
               orderDetailsHistoryDAO.setItemCode(cursor.getString(cursor
                    .getColumnIndex("code")));
               orderDetailsHistoryDAO.setItemColorName(cursor.getString(cursor
                    .getColumnIndex("color_code")));
                // Free items take their name and code from the free item, not the ordered one
                if(!orderDetailsHistoryDAO.getType().equals(String.valueOf(1))
                    && !orderDetailsHistoryDAO.getFreeItemId().equals("")) {
                    // Only rows whose type is not "1" and whose free_item_id is not empty are
                    // looked up again. A null type or free_item_id throws here, which ends the
                    // loop, and the rows read before it are returned.
                    Cursor cursorNew = db.rawQuery("select name,code"
                        + " from ot_item"
                        + " where item_id=?", new String[]{orderDetailsHistoryDAO.getFreeItemId()});

                    // If no ot_item row has the free item id, the name and code from the join are
                    // kept.
                    if(cursorNew.moveToNext()) {
                        orderDetailsHistoryDAO.setItemName(cursorNew.getString(cursorNew
                                .getColumnIndex("name")));
                        orderDetailsHistoryDAO.setItemCode(cursorNew.getString(cursorNew
                                .getColumnIndex("code")));
                    }
                    // The lookup cursor is closed on each pass, so at most one extra cursor is
                    // open beside the outer one.
                    if (cursorNew != null && !cursorNew.isClosed())
                        cursorNew.close();

                }
                orderDetailsHistoryDAOList.add(orderDetailsHistoryDAO);
            }
        } catch (Exception e) {
            // The exception is not rethrown. The caller cannot tell a failed read from an order
            // with fewer or no detail rows.
            e.printStackTrace();
            Log.printStackTrack(e);
            // The lock state and thread id are logged to help trace failures caused by the
            // database being held by another thread.
            if (db != null) {
                Log.i("DBManager",
                    "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                    "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            // Only the cursor is closed here. The database from getReadableDatabase is left open
            // for later calls on this helper.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", "getOrderDetailsHistoryListByOrderId :: Stop");
        }
        return orderDetailsHistoryDAOList;
    }

    /**
     * Get Order Details History List For Sales
     */
    public List<OrderDetailsHistoryDAO> getOrderDetailsHistoryListForSales(String dateOfOrder) {
        Log.i("DBManager", "getOrderDetailsHistoryListForSales :: Start");
        List<OrderDetailsHistoryDAO> orderDetailsHistoryDAOList = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            // The where clause on ord.date_of_order drops detail rows with no matching
            // ot_order_history row, so that left join acts as an inner join. Unlike the lookup by
            // order id, this query keeps rows with status '5'. dateOfOrder must match the stored
            // text exactly.
            cursor = db.rawQuery("select od.*, itm.name ,itm.code ,itcm.color_code ,ord.date_of_order"
                    + " from ot_order_details_history as od left join ot_item as itm on od.item_id = itm.item_id"
                    + " left join ot_item_color_master as itcm on od.color_id = itcm.color_id"
                    + " left join ot_order_history as ord on od.details_server_order_id = ord.server_order_id"
                    + " where ord.date_of_order =?", new String[]{String.valueOf(dateOfOrder)});
            OrderDetailsHistoryDAO orderDetailsHistoryDAO;
            while (cursor.moveToNext()) {
                orderDetailsHistoryDAO = new OrderDetailsHistoryDAO();
                orderDetailsHistoryDAO.setServerOrderDetailsId(cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                orderDetailsHistoryDAO.setServerOrderId(cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                orderDetailsHistoryDAO.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                orderDetailsHistoryDAO.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                orderDetailsHistoryDAO.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                orderDetailsHistoryDAO.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                orderDetailsHistoryDAO.setAcceptedQty(cursor.getString(cursor.getColumnIndex("acceptedQty")));
                orderDetailsHistoryDAO.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                orderDetailsHistoryDAO.setAcceptedTotal(cursor.getString(cursor.getColumnIndex("acceptedTotal")));
                orderDetailsHistoryDAO.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                orderDetailsHistoryDAO.setLastUpdateStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
                orderDetailsHistoryDAO.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                orderDetailsHistoryDAO.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                orderDetailsHistoryDAO.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                orderDetailsHistoryDAO.setType(cursor.getString(cursor.getColumnIndex("type")));
                orderDetailsHistoryDAO.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                orderDetailsHistoryDAO.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                orderDetailsHistoryDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                orderDetailsHistoryDAO.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                orderDetailsHistoryDAO.setDiscountAmount(cursor.getString(cursor
                        .getColumnIndex("discount_amount")));
                orderDetailsHistoryDAO.setDiscountPercentage(cursor.getString(cursor
                        .getColumnIndex("discount_percentage")));
                orderDetailsHistoryDAO.setTotalFreeQuantity(cursor.getString(cursor
                        .getColumnIndex("total_free_quantity")));

                orderDetailsHistoryDAO.setItemName(cursor.getString(cursor
                        .getColumnIndex("name")));
                orderDetailsHistoryDAO.setItemCode(cursor.getString(cursor
                        .getColumnIndex("code")));
                orderDetailsHistoryDAO.setItemColorName(cursor.getString(cursor
                        .getColumnIndex("color_code")));
                // Free items take their name and code from the free item, not the ordered one
                if(!orderDetailsHistoryDAO.getType().equals(String.valueOf(1))
                        && !orderDetailsHistoryDAO.getFreeItemId().equals("")) {
                    // The same free item rule as the lookup by order id applies. Type "1" rows and
                    // rows with an empty free_item_id keep the joined name and code.
                    Cursor cursorNew = db.rawQuery("select name,code"
                            + " from ot_item"
                            + " where item_id=?", new String[]{orderDetailsHistoryDAO.getFreeItemId()});

                    if(cursorNew.moveToNext()) {
                        orderDetailsHistoryDAO.setItemName(cursorNew.getString(cursorNew
                                .getColumnIndex("name")));
                        orderDetailsHistoryDAO.setItemCode(cursorNew.getString(cursorNew
                                .getColumnIndex("code")));
                    }
                    if (cursorNew != null && !cursorNew.isClosed())
                        cursorNew.close();

                }
                orderDetailsHistoryDAOList.add(orderDetailsHistoryDAO);
            }
        } catch (Exception e) {
            // As with the lookup by order id, an error returns the rows collected before it. An
            // empty list can mean either no orders on that date or a failed read.
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", "getOrderDetailsHistoryListForSales :: Stop");
        }
        return orderDetailsHistoryDAOList;
    }

    /**
     * Returns every ot_route row in the order SQLite yields them, since no sort is given. An empty
     * table or a failed read gives an empty list.
     */
    public List<RouteBean> getRouteList(){
        Log.i("DBManager", " getRouteList:: Start");
        List<RouteBean> routeList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db = getReadableDatabase();
            cursor = db.query("ot_route", null, null, null, null, null, null);
            while(cursor.moveToNext()) {
                RouteBean routeBean = new RouteBean();
                routeBean.setRouteId(cursor.getString(cursor.getColumnIndex("route_id")));
                routeBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                routeBean.setDate(cursor.getString(cursor.getColumnIndex("date")));
                routeBean.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                routeList.add(routeBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", " getRouteList:: Stop");
        }
        return routeList;
    }

    /**
     * Returns the date of the first ot_route row. With no sort order, that is whichever row SQLite
     * yields first. The result is null when the table is empty, the column is null, or the read
     * fails.
     */
    public String getRouteDate(){
        Log.i("DBManager", "getRouteDate :: Start");
        String date = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db = getReadableDatabase();
            cursor = db.query("ot_route", null, null, null, null, null, null);
            // Only the first row is read, even if the table holds more than one route.
            if(cursor.moveToFirst())
                date = cursor.getString(cursor.getColumnIndex("date"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", "getRouteDate :: Stop");
        }
        return date;
    }

    /**
     * Returns every ot_route_retailer row. A route appears once for each retailer linked to it,
     * and duplicate pairs in the table are returned as they are.
     */
    public List<RouteRetailerBean> getRouteRetailerList(){
        Log.i("DBManager", " getRouteRetailerList:: Start");
        List<RouteRetailerBean> routeRetailerList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try{
            db = getReadableDatabase();
            // The query has no selection or sort, so the pairs come back in the order SQLite
            // yields them.
            cursor = db.query("ot_route_retailer", null, null, null, null, null, null);

            while (cursor.moveToNext()) {
                RouteRetailerBean routeRetailerBean = new RouteRetailerBean();
                routeRetailerBean.setRouteId(cursor.getString(cursor.getColumnIndex("route_id")));
                routeRetailerBean.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                routeRetailerList.add(routeRetailerBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", " getRouteRetailerList:: Stop");
        }
        return routeRetailerList;
    }
}
