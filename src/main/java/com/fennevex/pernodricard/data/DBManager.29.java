package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.ComboDAO;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.FocDetailData;
import com.fennevex.pernodricard.log.Log;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {
    /**
     * Shared column list for the invoice and combo detail queries. The free item id is aliased to
     * freeItemId, which the getColumnIndex calls look up, so rename both together. name, code and
     * the fd.* columns come from left joins and are null when a discount has no free item.
     */
    String columnforinvoice = " d.discount_id , d.exclusive , d.mode , d.isopen_type , ddt.discount_type , "
            + "ddt.discount_desc , ddt.discount_percentage , "
            + "ddt.discount_amount , ddt.minimum_value , ddt.foc_id , fd.free_item_id as freeItemId  , "
            + "fd.free_item_quantity , it.name , it.code";

    /**
     * Returns mode '2' invoice schemes that are not for all parties (party_type != '1') and not
     * combo (item_type != 4). They must match the retailer, city or state and have minimum_value
     * at or below TotalPrice. Any error is logged and rethrown.
     */
    public List<DiscountDAO> getSchemeOnInvoiceOtherThanAllParties(
            String TotalPrice, String stateId, String cityId,
            String retailerId, Boolean... exclusive) throws Exception {
        Log.i("DBManager", "getSchemeOnInvoiceOtherThanAllParties :: Start");
        List<DiscountDAO> schemeList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor data = null;
        try {
            db = this.getReadableDatabase();
            db.beginTransaction();
            // The date is compared as text with start_date and end_date, inclusive at both ends.
            // This works only if those columns use the same yyyy-MM-dd layout.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String date = df.format(new Date());

            String query;
            // Only the count of exclusive matters: with no argument, only schemes active today are
            // kept. Passing any value, even false, drops the date and status filters.
            if (exclusive.length == 0) {
                query = "select " + columnforinvoice
                        + " from discount as d "
                        + "inner join discount_party as dp on dp.discount_id = d.discount_id "
                        + "inner join discount_detail as ddt on ddt.discount_id = d.discount_id "
                        + "left join foc_detail as fd on fd.foc_id = ddt.foc_id "
                        + "left join ot_item as it on it.item_id = fd.free_item_id"
                        + " where ddt.minimum_value <= ?"
                        + " and  d.mode =  '2'  and d.party_type !=  '1'  and (dp.retailer_id = ?"
                        + " or dp.city_id = ?"
                        + " or dp.state_id = ?"
                        + " ) and '" + date
                        + "' between d.start_date and d.end_date and d.status =  'A'  and d.item_type != 4";

            } else {
                // Same as the query above but without the date window or the status = 'A' check.
                query = "select " + columnforinvoice
                        + " from discount as d "
                        + "inner join discount_party as dp on dp.discount_id = d.discount_id "
                        + "inner join discount_detail as ddt on ddt.discount_id = d.discount_id "
                        + "left join foc_detail as fd on fd.foc_id = ddt.foc_id "
                        + "left join ot_item as it on it.item_id = fd.free_item_id"
                        + " where ddt.minimum_value <= ?"
                        + " and  d.mode =  '2'  and d.party_type !=  '1'  and (dp.retailer_id = ?"
                        + " or dp.city_id = ?"
                        + " or dp.state_id = ?"
                        + " )  and d.item_type != 4";
            }

            // String.valueOf keeps a null id as the text "null", as the quoted literal did
            data = db.rawQuery(query, new String[]{String.valueOf(TotalPrice), String.valueOf(retailerId),
                    String.valueOf(cityId), String.valueOf(stateId)});
            // One DiscountDAO per joined row, each with a one-element free-item list. A discount
            // matching both retailer and city rows, or having several detail rows, appears more
            // than once.
            while (data.moveToNext()) {
                DiscountDAO discountDAO = new DiscountDAO();

                List<FocDetailData> focDetailObjList = new ArrayList<>();

                FocDetailData focDetailData1 = new FocDetailData();
                focDetailData1.setFocId(data.getString(data
                        .getColumnIndex("foc_id")));
                focDetailData1.setFreeItemId(data.getString(data
                        .getColumnIndex("freeItemId")));
                focDetailData1.setFreeItemName(data.getString(data
                        .getColumnIndex("name")));

                focDetailData1.setFreeItemCode(data.getString(data
                        .getColumnIndex("code")));
                focDetailData1.setFreeQty(data.getString(data
                        .getColumnIndex("free_item_quantity")));
                focDetailObjList.add(focDetailData1);
                discountDAO.setFocDetailObjList(focDetailObjList);

                discountDAO.setDiscountAmount(data.getString(data
                        .getColumnIndex("discount_amount")));
                discountDAO.setDiscountDesc(data.getString(data
                        .getColumnIndex("discount_desc")));
                discountDAO.setDiscountId(data.getString(data
                        .getColumnIndex("discount_id")));
                discountDAO.setDiscountPercentage(data.getString(data
                        .getColumnIndex("discount_percentage")));
                discountDAO.setDiscountType(data.getString(data
                        .getColumnIndex("discount_type")));
                discountDAO.setExclusiveType(data.getString(data
                        .getColumnIndex("exclusive")));
                discountDAO.setMinimumValue(data.getString(data
                        .getColumnIndex("minimum_value")));
                discountDAO.setMode(data.getString(data
                        .getColumnIndex("mode")));
                discountDAO.setIsOpenType(data.getString(data
                        .getColumnIndex("isopen_type")));
                schemeList.add(discountDAO);

                Log.i("Discount =========", "disId = " + discountDAO.getDiscountId() + " mode = " + discountDAO.getMode() + " disType = " + discountDAO.getDiscountType() + " disDesc = "
                        + discountDAO.getDiscountDesc() + " focData :::: FocId = " + focDetailData1.getFocId() + " freeitemid = " + focDetailData1.getFreeItemId()
                        + " freeitemname = " + focDetailData1.getFreeItemName() + " freeItemQty = " + focDetailData1.getFreeQty()
                );
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // Rethrown after logging; finally still closes the cursor and ends the transaction
            // first.
            throw e;
        } finally {
            if (data != null && !data.isClosed())
                data.close();
            if (db != null) {
                // No transaction is committed unless setTransactionSuccessful was reached. On the
                // read path this only releases the transaction.
                db.endTransaction();
            }
        }
        Log.i("DBManager", "getSchemeOnInvoiceOtherThanAllParties :: Stop");
        return schemeList;
    }

    /**
     * Marks every mode '2' discount that has discount_item rows as item_type 4. That moves it out
     * of getSchemeOnInvoiceOtherThanAllParties and into getAllComboScheme, so run this before
     * those queries. It returns true even when the update throws.
     */
    public boolean setItemTypeCombo() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String updateItemType = "update discount set item_type = 4 where mode=  '2'  and discount_id in ( select discount_id from discount_item )";
            db.execSQL(updateItemType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns one ComboDAO per matching (discount, detail) row with its minimum value and
     * discount_item ids. All-party combos match through party_type '1' whatever ids are passed.
     * Errors are rethrown.
     */
    public List<ComboDAO> getAllComboScheme(String stateId, String cityId,
                                            String retailerId, Boolean... exclusive) throws Exception {
        List<String> discountIDs = new ArrayList<>();
        List<String> minDisAmount = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor disAmountnItemId = null;
        Cursor data = null;
        try {

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String date = df.format(new Date());
            db = this.getReadableDatabase();

            String query;
            // As in the invoice query, passing any exclusive argument removes the date and status
            // filters.
            if (exclusive.length == 0) {
                // The left join on discount_party repeats a discount once per party row. For
                // example, an all-party combo with three party rows yields three ComboDAOs.
                query = " select td.discount_id, tdd.minimum_value from discount as td inner join discount_detail as tdd on td.discount_id = tdd.discount_id left join discount_party as tdp on tdp.discount_id = td.discount_id where td.item_type = 4 and td.mode =  '2'  and ( ( td.party_type =  '1'  ) or ( tdp.state_id = ?"
                        + " or tdp.city_id = ?"
                        + " or tdp.retailer_id = ?"
                        + " )) and '"
                        + date
                        + "' between td.start_date and td.end_date and td.status =  'A' ";
            } else {
                query = " select td.discount_id, tdd.minimum_value from discount as td inner join discount_detail as tdd on td.discount_id = tdd.discount_id left join discount_party as tdp on tdp.discount_id = td.discount_id where td.item_type = 4 and td.mode =  '2'  and ( ( td.party_type =  '1'  ) or ( tdp.state_id = ?"
                        + " or tdp.city_id = ?"
                        + " or tdp.retailer_id = ?"
                        + " )) ";
            }

            // Argument order must follow the placeholders: state, city, retailer. This differs
            // from the invoice query.
            data = db.rawQuery(query, new String[]{String.valueOf(stateId), String.valueOf(cityId),
                    String.valueOf(retailerId)});
            List<ComboDAO> comboArray = new ArrayList<>(data.getCount());

            // The first cursor is read fully into parallel lists before the per-discount item
            // queries run. Index i in discountIDs and minDisAmount refers to the same row.
            while (data.moveToNext()) {
                String discountId = data.getString(0);
                String minimumAmount = data.getString(1);
                discountIDs.add(discountId);
                minDisAmount.add(minimumAmount);
            }

            for (int i = 0; i < discountIDs.size(); i++) {

                List<String> itemIDs = new ArrayList<>();

                ComboDAO comboDAO = new ComboDAO();

                comboDAO.setDiscountID(discountIDs.get(i));
                comboDAO.setMinimumDiscountAmount(minDisAmount.get(i));

                disAmountnItemId = db
                        .rawQuery(
                                " select item_id from discount_item where discount_id = ?",
                                new String[]{String.valueOf(discountIDs.get(i))});

                while (disAmountnItemId.moveToNext()) {
                    String Id = disAmountnItemId.getString(0);
                    itemIDs.add(Id);
                }
                // Closed on every pass because the variable is reassigned next time. finally only
                // covers a cursor left open by an exception.
                disAmountnItemId.close();
                comboDAO.setItemList(itemIDs);
                comboArray.add(comboDAO);
            }
            return comboArray;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        }
        finally {
            if (data != null && !data.isClosed())
                data.close();
            if (disAmountnItemId != null && !disAmountnItemId.isClosed())
                disAmountnItemId.close();
        }

    }

    /**
     * Builds a single DiscountDAO from every row of this discount. Each row overwrites the fields
     * and the free-item list, so the last row wins. With no rows or on error the DAO comes back
     * empty or partly filled; errors are not rethrown. No date, status or party filter applies
     * here.
     */
    public DiscountDAO getDiscountDetailForComboScheme(String discountId) {
        DiscountDAO discountDAO = new DiscountDAO();
        SQLiteDatabase db = null;
        Cursor data = null;
        try {
            db = this.getReadableDatabase();
            db.beginTransaction();

            data = db.rawQuery(
                            "select " + columnforinvoice
                                    + " from discount as d "
                                    + " inner join discount_detail as ddt on ddt.discount_id = d.discount_id "
                                    + "left join foc_detail as fd on fd.foc_id = ddt.foc_id "
                                    + "left join ot_item as it on it.item_id = fd.free_item_id"
                                    + " where d.discount_id = ?", new String[]{String.valueOf(discountId)});
            while (data.moveToNext()) {

                List<FocDetailData> focDetailObjList = new ArrayList<>();

                FocDetailData focDetailData1 = new FocDetailData();
                focDetailData1.setFocId(data.getString(data
                        .getColumnIndex("foc_id")));
                focDetailData1.setFreeItemId(data.getString(data
                        .getColumnIndex("freeItemId")));
                focDetailData1.setFreeItemName(data.getString(data
                        .getColumnIndex("name")));
                focDetailData1.setFreeItemCode(data.getString(data
                        .getColumnIndex("code")));
                focDetailData1.setFreeQty(data.getString(data
                        .getColumnIndex("free_item_quantity")));
                focDetailObjList.add(focDetailData1);
                discountDAO.setFocDetailObjList(focDetailObjList);

                discountDAO.setDiscountAmount(data.getString(data
                        .getColumnIndex("discount_amount")));
                discountDAO.setDiscountDesc(data.getString(data
                        .getColumnIndex("discount_desc")));
                discountDAO.setDiscountId(data.getString(data
                        .getColumnIndex("discount_id")));
                discountDAO.setDiscountPercentage(data.getString(data
                        .getColumnIndex("discount_percentage")));
                discountDAO.setDiscountType(data.getString(data
                        .getColumnIndex("discount_type")));
                discountDAO.setExclusiveType(data.getString(data
                        .getColumnIndex("exclusive")));
                discountDAO.setMinimumValue(data.getString(data
                        .getColumnIndex("minimum_value")));
                discountDAO.setMode(data.getString(data
                        .getColumnIndex("mode")));
                discountDAO.setIsOpenType(data.getString(data
                        .getColumnIndex("isopen_type")));


                Log.i("Discount =========", "disId = " + discountDAO.getDiscountId() + " mode = " + discountDAO.getMode() + " disType = " + discountDAO.getDiscountType() + " disDesc = "
                        + discountDAO.getDiscountDesc() + " focData :::: FocId = " + focDetailData1.getFocId() + " freeitemid = " + focDetailData1.getFreeItemId()
                        + " freeitemname = " + focDetailData1.getFreeItemName() + " freeItemQty = " + focDetailData1.getFreeQty()
                );
            }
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
            if (data != null && !data.isClosed())
                data.close();
            if (db != null) {
                db.endTransaction();
            }
        }
        return discountDAO;
    }

    /**
     * Lists checkpoint rows whose download_status is exactly 'incomplete', ordered by taskId. On
     * error it returns whatever was read before the failure, possibly nothing.
     */
    public List<ContentValues> getPendingTaskofDailySync() {
        Log.i("DBManager", "getPendingTaskofDailySync :: Start");
        Cursor cursor = null;
        SQLiteDatabase database = null;
        List<ContentValues> dailySyncCheckPointlist = new ArrayList<>();
        try {
            database = getReadableDatabase();
            String tableName = "checkpoint_daily_sync";
            String whereClause = "download_status = 'incomplete'";
            String orderBy = "taskId asc ";

            cursor = database.query(tableName, null, whereClause, null, null, null, orderBy);
            while (cursor.moveToNext()) {
                ContentValues cv = new ContentValues();
                cv.put("date_time", cursor.getString(cursor.getColumnIndex("date_time")));
                cv.put("download_status", cursor.getString(cursor.getColumnIndex("download_status")));
                cv.put("taskId", cursor.getString(cursor.getColumnIndex("taskId")));
                cv.put("taskName", cursor.getString(cursor.getColumnIndex("taskName")));
                dailySyncCheckPointlist.add(cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getPendingTaskofDailySync :: Stop");
        }
        return dailySyncCheckPointlist;
    }

    /**
     * Resets the four task rows to 'incomplete' with an empty time. The dailysync row gets an
     * empty status, so getPendingTaskofDailySync never returns it. Each reset runs on its own, and
     * a failure in one does not stop the rest.
     */
    public void clearDailySyncCheckPointTable() {
        Log.i("DBManager", "clearDailySyncCheckPointTable :: Start");
        updateCheckPointofDailySync("Retailer", "incomplete", "");
        updateCheckPointofDailySync("Category", "incomplete", "");
        updateCheckPointofDailySync("Scheme", "incomplete", "");
        updateCheckPointofDailySync("Tag", "incomplete", "");
        updateCheckPointofDailySync("dailysync", "", "");
        Log.i("DBManager", "clearDailySyncCheckPointTable :: Stop");
    }

    /**
     * Update only: if no row has this taskName, nothing is written and no error is raised. Errors
     * are logged, not rethrown.
     */
    public void updateCheckPointofDailySync(String taskName, String status, String dateTime) {
        Log.i("DBManager", "updateCheckPointofDailySync :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("date_time", dateTime);
            values.put("download_status", status);
            values.put("taskName", taskName);
            // taskName is both set and matched, so the row keeps its name; only date_time and
            // download_status change.
            db.update("checkpoint_daily_sync", values, "taskName=?", new String[]{taskName});

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateCheckPointofDailySync :: Stop");
        }
    }
}
