package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.OrderDetailsHistoryDAO;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds SQLite reads and writes for order history, retailers and cities. Each method opens the
 * helper's shared database and never closes it, closing only its own cursor. Every method catches
 * its own exceptions, logs them and returns a default rather than rethrowing.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Must be set before either insert method is called. getCurrentDate runs before the try block,
     * so a null here throws out of the method instead of being caught.
     */
    Utility utility;

    public boolean insertIntoOrderDetailsHistoryTable(
            List<OrderDetailsHistoryDAO> listOrderDAO) {
        Log.i("DBManager",
                "insertIntoOrderDetailsHistoryTable :: Start");
        SQLiteDatabase db = null;
        // Read once per call, so every row in one batch gets the same lstUpdateDate.
        String date = utility.getCurrentDate();
        try {

            db = this.getWritableDatabase();
            // All rows go in one transaction. If any insert fails, none of the batch is kept.
            db.beginTransaction();
            for (OrderDetailsHistoryDAO order : listOrderDAO) {
                ContentValues cValues = new ContentValues();

                cValues.put("lstUpdateDate", date);
                cValues.put("order_server_details_id", order.getServerOrderDetailsId());
                cValues.put("details_server_order_id", order.getServerOrderId());
                cValues.put("item_id", order.getItemId());
                cValues.put("free_item_id", order.getFreeItemId());
                cValues.put("quantity", order.getQuantity());
                cValues.put("acceptedQty", order.getAcceptedQty());
                cValues.put("price", order.getPriceValue());
                cValues.put("total", order.getTotal());
                cValues.put("acceptedTotal", order.getAcceptedTotal());
                cValues.put("status", order.getStatus());
                cValues.put("discount_desc", order.getDisDescription());
                cValues.put("color_id", order.getColorId());
                cValues.put("color_type", order.getColorType());
                cValues.put("type", order.getType());
                cValues.put("price_type", order.getPriceType());
                cValues.put("user_scheme_desc", order.getUserSchemeDesc());
                cValues.put("discount_id", order.getDiscountId());
                cValues.put("discount_type", order.getDiscountType());
                cValues.put("discount_amount", order.getDiscountAmount());
                cValues.put("discount_percentage", order.getDiscountPercentage());
                cValues.put("total_free_quantity", order.getTotalFreeQuantity());
                cValues.put("last_update_status", order.getLastUpdateStatus());

                // insertOrThrow raises on a constraint violation, such as a duplicate key. The
                // catch below then skips setTransactionSuccessful, so the whole batch rolls back.
                long insertID = db.insertOrThrow("ot_order_details_history", null,
                        cValues);

                Log.d("DBManager",
                        "insertIntoOrderDetailsHistoryTable RowId= " + insertID
                                + " SERVER_ORDER_ID "
                                + order.getServerOrderId());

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
            // Commits only if setTransactionSuccessful was reached. Otherwise every row written in
            // this call is discarded.
            if (db != null)
                db.endTransaction();
            Log.i("DBManager",
                    "insertIntoOrderDetailsHistoryTable :: Stop");
        }

        // Returns true on every path, including after a rollback.
        return true;
    }

    /**
     * Upserts each row keyed on order_server_details_id. It updates the matching rows and inserts
     * only when none matched. All rows share one transaction, as in the plain insert.
     */
    public boolean insertIntoOrderDetailsHistoryTableSync(
            List<OrderDetailsHistoryDAO> listOrderDAO) {
        Log.i("DBManager",
                "insertIntoOrderDetailsHistoryTableSync :: Start");
        SQLiteDatabase db = null;
        String date = utility.getCurrentDate();
        int rowsAffected = 0;
        try {

            db = this.getWritableDatabase();
            db.beginTransaction();
            for (OrderDetailsHistoryDAO order : listOrderDAO) {
                ContentValues cValues = new ContentValues();

                cValues.put("lstUpdateDate", date);
                cValues.put("order_server_details_id", order.getServerOrderDetailsId());
                cValues.put("details_server_order_id", order.getServerOrderId());
                cValues.put("item_id", order.getItemId());
                cValues.put("free_item_id", order.getFreeItemId());
                cValues.put("quantity", order.getQuantity());
                cValues.put("acceptedQty", order.getAcceptedQty());
                cValues.put("price", order.getPriceValue());
                cValues.put("total", order.getTotal());
                cValues.put("acceptedTotal", order.getAcceptedTotal());
                cValues.put("status", order.getStatus());
                cValues.put("discount_desc", order.getDisDescription());
                cValues.put("color_id", order.getColorId());
                cValues.put("color_type", order.getColorType());
                cValues.put("type", order.getType());
                cValues.put("price_type", order.getPriceType());
                cValues.put("user_scheme_desc", order.getUserSchemeDesc());
                cValues.put("discount_id", order.getDiscountId());
                cValues.put("discount_type", order.getDiscountType());
                cValues.put("discount_amount", order.getDiscountAmount());
                cValues.put("discount_percentage", order.getDiscountPercentage());
                cValues.put("total_free_quantity", order.getTotalFreeQuantity());
                cValues.put("last_update_status", order.getLastUpdateStatus());

                // Every existing row with this id is overwritten, not just one.
                String whereClause = "order_server_details_id = ?";
                String[] whereArgs = new String[]{order.getServerOrderDetailsId()};

                // update returns the number of rows changed, not a row id. Zero means no row had
                // this order_server_details_id.
                rowsAffected = db.update("ot_order_details_history", cValues, whereClause, whereArgs);

                // The count is logged under the RowId label.
                if (rowsAffected != 0) {

                    Log.d("DBManager",
                            "insertIntoOrderDetailsHistoryTableSync updated: RowId= " + rowsAffected
                                    + " SERVER_ORDER_ID "
                                    + order.getServerOrderId());
                } else {
                    // Reached only when no row matched, so a second call with the same list
                    // updates instead of adding duplicates. A failure here still rolls back the
                    // whole batch.
                    long insertID = db.insertOrThrow("ot_order_details_history", null,
                            cValues);

                    Log.d("DBManager",
                            "insertIntoOrderDetailsHistoryTableSync Inserted: RowId= " + insertID
                                    + " SERVER_ORDER_ID "
                                    + order.getServerOrderId());
                }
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
            if (db != null)
                db.endTransaction();
            Log.i("DBManager",
                    "insertIntoOrderDetailsHistoryTableSync :: Stop");
        }
        // Returns true on every path, including after a rollback.
        return true;
    }
    
    /**
     * Returns "" when no retailer matches or the query fails. If several rows share the
     * retailer_id, the loop keeps the last one read.
     */
    public String getServerRetailerIdByRetailerId(String reailerId){
        Log.i("DBManager",
                "getServerRetailerIdByRetailerId :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String serverRetailerId = "";
        try {
                db = this.getReadableDatabase();
                cursor = db.query("ot_retailers",
                        new String[] { "server_retailer_id"}, "retailer_id=?",
                        new String[] { reailerId }, null, null, null);
            while (cursor.moveToNext()) {                
                serverRetailerId = cursor.getString(cursor.getColumnIndex("server_retailer_id"));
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
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager",
                    "getServerRetailerIdByRetailerId :: Stop");
        }

        return serverRetailerId;
        
    }

    // get the list of new retailer Id
    public List<String> getNewRetailerId() {
        Log.i("DBManager", "getNewRetailerId :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<String> retailerIdList = new ArrayList<String>();
        try {

            db = this.getReadableDatabase();
            cursor = db
                    .rawQuery(
                            " select distinct retailer_id from ot_route_retailer where retailer_id NOT IN  (select retailer_id from ot_retailers )",
                            null);
            while (cursor.moveToNext()) {
                retailerIdList.add(cursor.getString(cursor
                        .getColumnIndex("retailer_id")));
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
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getNewRetailerId :: Stop");
        }

        // Empty when nothing is missing or when the query failed. The two cases are not
        // distinguished.
        return retailerIdList;
    }

    // get the list of retailer which are currently in the Database

    public List<String> getRetailerIdForRetailerToDistributorMapOrder() {
        Log.i("DBManager", "getRetailerIdForRetailerToDistributorMapOrder :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<String> retailerIdList = new ArrayList<String>();
        try {

            db = this.getReadableDatabase();
            cursor = db.rawQuery(
                            "select distinct retailer_id from ot_retailers "
                            , null);
            while (cursor.moveToNext()) {
                retailerIdList.add(cursor.getString(cursor
                        .getColumnIndex("retailer_id")));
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
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getRetailerIdForRetailerToDistributorMapOrder :: Stop");
        }

        return retailerIdList;
    }

    
    // return all the retailer id from the table ot_route_retailer

    public List<String> getAllRetailerId() {
        Log.i("DBManager", "getNewRetailerId :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<String> retailerIdList = new ArrayList<String>();
        try {

            db = this.getReadableDatabase();
            cursor = db
                    .rawQuery(
                            " select distinct retailer_id from ot_route_retailer",
                            null);
            while (cursor.moveToNext()) {
                retailerIdList.add(cursor.getString(cursor
                        .getColumnIndex("retailer_id")));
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
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getNewRetailerId :: Stop");
        }

        return retailerIdList;
    }

    // get the list of new city which are not in ot_price_city_applicable table
    public List<String> getNewCityid() {
        Log.i("DBManager", "getNewCityid :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<String> cityIdList = new ArrayList<String>();
        try {

            db = this.getReadableDatabase();
            cursor = db
                    .rawQuery(
                            " select distinct city_id from ot_retailers where city_id not "
                                    + "in (select distinct city_id from ot_price_city_applicable )",
                            null);
            while (cursor.moveToNext()) {
                cityIdList
                        .add(cursor.getString(cursor.getColumnIndex("city_id")));
            }
        } catch (Exception e) {
            Log.e("DBManager.java :: getNewCityid() :: ", e.toString());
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
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getNewCityid :: Stop");
        }

        // Empty both when every city is covered and when the query failed.
        return cityIdList;
    }

}
