package com.fennevex.pernodricard.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides access to the SQLite database used by the app.
 */

public class DBManager extends SQLiteOpenHelper {

    /**
     * Returns one String[2] per row of ot_price_city_applicable: [0] city_id, [1] lastupdateddate.
     * The result is empty when the table is empty, and it may be partial if reading fails midway.
     */
    public List<String[]> getCityListFromPriceCityApplicable() {

        Log.i("DBManager", "getCityListFromPriceCityApplicable :: Start");

        List<String[]> cityinfoList = new ArrayList<String[]>();
        String selectQuery = " select city_id , lastupdateddate from ot_price_city_applicable";

        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {

            db = this.getReadableDatabase();

            cursor = db.rawQuery(selectQuery, null);

            while (cursor.moveToNext()) {

                String[] citydetails = new String[2];

                // Positional indexes follow the column order of the select above; reordering that
                // select swaps the array slots.
                citydetails[0] = cursor.getString(0);
                citydetails[1] = cursor.getString(1);


                cityinfoList.add(citydetails);
            }

        } catch (Exception ex) {
            // Every error is logged and swallowed here; the method still returns whatever it
            // collected.
            ex.printStackTrace();
            Log.printStackTrack(ex);

            // db is null only if opening the database itself failed. The lock state and thread id
            // help trace concurrent access conflicts.
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // The cursor is closed in finally so it is released on both the normal and the error
            // path; the database itself stays open for the helper to reuse.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getCityListFromPriceCityApplicable :: Stop");
        }

        return cityinfoList;
    }

    /**
     * Returns the city ids that have price type 3 and no rows yet in ot_ptr_details. The result is
     * empty on error.
     */
    public List<String> getCityIdForPtr() {

        Log.i("DBManager", " getCityIdForPtr:: Start");

        // Cities with price type 3 that have no PTR details yet
        String selectQuery = " select city_id from ot_price_city_applicable where price_type = '3' and city_id not in ( select distinct city_id from ot_ptr_details )";

        Cursor cursor = null;
        List<String> CIdList = new ArrayList<String>();
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();

            cursor = db.rawQuery(selectQuery, null);

            while (cursor.moveToNext()) {
                CIdList.add(cursor.getString(cursor.getColumnIndex("city_id")));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getCityIdForPtr:: Stop");

        }
        return CIdList;
    }

    public String getLastOrderIdFromOrderTempList() {

        Log.i("DBManager", "getLastOrderIdFromOrderTempList :: Start");

        String order_id = null;
        String selectQuery;
        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            db = this.getReadableDatabase();

            selectQuery = "ot_order_temp";

            // Sorting by order_id descending and reading only the first row picks the highest
            // order_id in ot_order_temp; whether that is numeric or text order depends on how the
            // column stores its values.
            cursor = db.query(selectQuery, null, null, null, null, null,
                    "order_id DESC");

            // On an empty table this move fails and the getString below throws; the catch block
            // swallows it, so the method returns null both for "no rows" and for a read error.
            cursor.moveToFirst();

            order_id = cursor.getString(cursor
                    .getColumnIndex("order_id"));

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);

            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getLastOrderIdFromOrderTempList :: Stop");

        }
        return order_id;

    }

    /**
     * Builds one OrderHistoryDAO per order of the given retailer, including the distributor name.
     * It never returns null; errors give an empty or partial list.
     */
    public List<OrderHistoryDAO> getOrderHistoryListByRetailerId(String rId) {

        Log.i("DBManager", "getOrderHistoryListByRetailerId :: Start");
        OrderHistoryDAO oh;
        List<OrderHistoryDAO> OHList = new ArrayList<OrderHistoryDAO>();

        // The left join keeps orders whose distributor is missing from ot_distributor_master, with
        // a null name. If a distributor_id appears more than once in the master table, the order
        // is returned once per match.
        String selectQuery = "select oh.*, dm.name from ot_order_history as oh "
                + "left join ot_distributor_master as dm "
                + "on oh.distributor_id =  dm.distributor_id "
                + "where oh.retailer_id = ?";

        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {

            db = this.getWritableDatabase();

            cursor = db.rawQuery(selectQuery, new String[]{rId});

            while (cursor.moveToNext()) {
                oh = new OrderHistoryDAO();
                // getColumnIndex returns -1 for a column absent from the result, and getString(-1)
                // throws. The catch below then ends the loop and the caller gets only the rows
                // read so far.
                oh.setServerOrderId(cursor.getString(cursor
                        .getColumnIndex("server_order_id")));
                oh.setSalesmanId(cursor.getString(cursor
                        .getColumnIndex("salesman_id")));
                oh.setDistributorId(cursor.getString(cursor
                        .getColumnIndex("distributor_id")));
                oh.setDistributorName(cursor.getString(cursor
                        .getColumnIndex("name")));
                oh.setRetailerId(cursor.getString(cursor
                        .getColumnIndex("retailer_id")));
                oh.setDateOfOrder(cursor.getString(cursor
                        .getColumnIndex("date_of_order")));
                oh.setTimeOfOrder(cursor.getString(cursor
                        .getColumnIndex("time_of_order")));
                oh.setComments(cursor.getString(cursor
                        .getColumnIndex("comments")));
                oh.setOrderType(cursor.getString(cursor
                        .getColumnIndex("type")));
                oh.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                oh.setTagValue(cursor.getString(cursor
                        .getColumnIndex("tag_value")));
                oh.setTagId(cursor.getString(cursor
                        .getColumnIndex("tag_id")));
                oh.setTotalInvoiceAmount(cursor.getString(cursor
                        .getColumnIndex("total_invoice_amount")));
                oh.setDisType(cursor.getString(cursor
                        .getColumnIndex("discount_type")));
                oh.setDisAmount(cursor.getString(cursor
                        .getColumnIndex("discount_amount")));
                oh.setDisPercentage(cursor.getString(cursor
                        .getColumnIndex("discount_percentage")));
                oh.setFreeItemId(cursor.getString(cursor
                        .getColumnIndex("free_item_id")));
                oh.setFreeItemQty(cursor.getString(cursor
                        .getColumnIndex("free_item_quantity")));
                oh.setDisDescription(cursor.getString(cursor
                        .getColumnIndex("discount_desc")));
                oh.setDiscountId(cursor.getString(cursor
                        .getColumnIndex("discount_id")));
                oh.setLastUpdatedStatus(cursor.getString(cursor
                        .getColumnIndex("last_update_status")));
                oh.setAccDisAmt(cursor.getString(cursor
                        .getColumnIndex("accdisAmt")));
                oh.setAccDisId(cursor.getString(cursor
                        .getColumnIndex("accdisId")));
                oh.setAccDisPer(cursor.getString(cursor
                        .getColumnIndex("accdisPer")));
                oh.setAccDisType(cursor.getString(cursor
                        .getColumnIndex("accdisType")));
                oh.setAccFreeItmId(cursor.getString(cursor
                        .getColumnIndex("accfrItmId")));
                oh.setAccFreeItmQty(cursor.getString(cursor
                        .getColumnIndex("accfrItmQty")));
                oh.setAcctotalInvoiceAmt(cursor.getString(cursor
                        .getColumnIndex("accepted_invoice_total")));
                OHList.add(oh);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);

            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderHistoryListByRetailerId :: Stop");

        }
        return OHList;

    }

    /**
     * Builds one OrderHistoryDAO per order placed by the salesman on the given date. Errors give
     * an empty or partial list.
     */
    public List<OrderHistoryDAO> getOrderHistoryListBySalesmanIdByTodayDate(String salesmanId, String todayDate) {

        Log.i("DBManager", " getOrderHistoryListBySalesmanIdByTodayDate:: Start");

        OrderHistoryDAO oh = null;
        List<OrderHistoryDAO> OHList = new ArrayList<OrderHistoryDAO>();
        // date_of_order is matched as an exact string, so todayDate must use the same format as
        // the stored value. Unlike the retailer query, this one does not join the distributor
        // table, so the distributor name is left unset.
        String selectQuery = "select * from ot_order_history where salesman_id=?"
                + " and date_of_order=?";
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {

            db = this.getWritableDatabase();

            cursor = db.rawQuery(selectQuery, new String[]{salesmanId, todayDate});

            while (cursor.moveToNext()) {
                oh = new OrderHistoryDAO();
                oh.setServerOrderId(cursor.getString(cursor
                        .getColumnIndex("server_order_id")));
                oh.setSalesmanId(cursor.getString(cursor
                        .getColumnIndex("salesman_id")));
                oh.setDistributorId(cursor.getString(cursor
                        .getColumnIndex("distributor_id")));
                oh.setRetailerId(cursor.getString(cursor
                        .getColumnIndex("retailer_id")));
                oh.setDateOfOrder(cursor.getString(cursor
                        .getColumnIndex("date_of_order")));
                oh.setTimeOfOrder(cursor.getString(cursor
                        .getColumnIndex("time_of_order")));
                oh.setComments(cursor.getString(cursor
                        .getColumnIndex("comments")));
                oh.setOrderType(cursor.getString(cursor
                        .getColumnIndex("type")));
                oh.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                oh.setTagValue(cursor.getString(cursor
                        .getColumnIndex("tag_value")));
                oh.setTagId(cursor.getString(cursor
                        .getColumnIndex("tag_id")));
                oh.setTotalInvoiceAmount(cursor.getString(cursor
                        .getColumnIndex("total_invoice_amount")));
                oh.setDisType(cursor.getString(cursor
                        .getColumnIndex("discount_type")));
                oh.setDisAmount(cursor.getString(cursor
                        .getColumnIndex("discount_amount")));
                oh.setDisPercentage(cursor.getString(cursor
                        .getColumnIndex("discount_percentage")));
                oh.setFreeItemId(cursor.getString(cursor
                        .getColumnIndex("free_item_id")));
                oh.setFreeItemQty(cursor.getString(cursor
                        .getColumnIndex("free_item_quantity")));
                oh.setDisDescription(cursor.getString(cursor
                        .getColumnIndex("discount_desc")));
                oh.setDiscountId(cursor.getString(cursor
                        .getColumnIndex("discount_id")));
                oh.setLastUpdatedStatus(cursor.getString(cursor
                        .getColumnIndex("last_update_status")));
                oh.setAccDisAmt(cursor.getString(cursor
                        .getColumnIndex("accdisAmt")));
                oh.setAccDisId(cursor.getString(cursor
                        .getColumnIndex("accdisId")));
                oh.setAccDisPer(cursor.getString(cursor
                        .getColumnIndex("accdisPer")));
                oh.setAccDisType(cursor.getString(cursor
                        .getColumnIndex("accdisType")));
                oh.setAccFreeItmId(cursor.getString(cursor
                        .getColumnIndex("accfrItmId")));
                oh.setAccFreeItmQty(cursor.getString(cursor
                        .getColumnIndex("accfrItmQty")));
                oh.setAcctotalInvoiceAmt(cursor.getString(cursor
                        .getColumnIndex("accepted_invoice_total")));

                OHList.add(oh);

                oh = null;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getOrderHistoryListBySalesmanIdByTodayDate:: Stop");

        }
        return OHList;

    }

    /**
     * Returns the count as a String rather than a number.
     */
    public String getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate(String salesmanId, String todayDate) {

        Log.i("DBManager", "getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate :: Start");

        // Stays "" when the query fails, which is distinct from the "0" returned for a day with no
        // productive calls.
        String totalNumberOfCalls = "";

        // Productive calls are today's orders whose type is not 'No'
        String selectQuery = "select * from ot_order_history where salesman_id=?"
                + " and date_of_order=?" + " and type!='No'";
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {

            db = this.getWritableDatabase();

            cursor = db.rawQuery(selectQuery, new String[]{salesmanId, todayDate});

            cursor.moveToFirst();

            // The count covers every matching row, not just the one moved to. For example, 5
            // orders today with 2 of type 'No' gives "3". No matches gives "0"; a failure leaves
            // the initial "", so callers must handle both.
            totalNumberOfCalls = String.valueOf(cursor.getCount());

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate :: Stop");
        }


        return totalNumberOfCalls;
    }

}
