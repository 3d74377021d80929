package com.fennevex.pernodricard.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.pernodricard.dao.DistributorRetailerCategoryBean;
import com.fennevex.pernodricard.dao.SubCategoryBean;
import com.fennevex.pernodricard.dao.SubCategoryBean.Color;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper over the app's SQLite tables. Reads swallow failures and return what they collected so
 * far. Deletes log the failure and rethrow it so callers can react.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Returns the colors linked to one item id. An id with no matching rows yields an empty list,
     * never null.
     */
    public List<Color> getItemColorCodeListByItemId(String itemId) {
        Log.i("DBManager", "getItemColorCodeListByItemId :: Start");
        List<Color> list = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getReadableDatabase();
            // The left join keeps every ot_item_color row even when no master row matches;
            // color_code then reads as null instead of the row being dropped. The id is bound as a
            // parameter, not spliced into the SQL.
            cursor = sqLiteDatabase.rawQuery("select ic.item_id,ic.color_id,icm.color_code from ot_item_color ic left join ot_item_color_master icm on ic.color_id = icm.color_id where ic.item_id = ?", new String[]{itemId});
            while (cursor.moveToNext()){
                Color color = new Color();
                color.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                color.setColorCode(cursor.getString(cursor.getColumnIndex("color_code")));
                list.add(color);
            }
        }catch (Exception ex){
            ex.printStackTrace();
            Log.printStackTrack(ex);
            // Lock state and thread id are logged only once a database handle exists, since
            // getReadableDatabase itself may be what threw.
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
        }finally {
            // Closing in finally releases the cursor on both the normal and the failing path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getItemColorCodeListByItemId :: Stop");
        }
        return list;
    }
    /**
     * Runs the same query once per bean and stores each bean's colors on the bean itself through
     * setColor. The return value is only the list built for the last bean. It is null when the
     * input list is empty, or when the failure happens before any bean is read.
     */
    public List<Color> getItemColorCodeListByItemId2(List<SubCategoryBean>list) {
        Log.i("DBManager", "getItemColorCodeListByItemId2 :: Start");
        List<Color> colorList = null;
        Cursor cursor;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getReadableDatabase();
            for (int i=0;i<list.size();i++) {
                // A fresh list per bean, so no two beans share or pile up each other's colors.
                colorList = new ArrayList<>();
                cursor = sqLiteDatabase.rawQuery("select ic.item_id,ic.color_id,icm.color_code from ot_item_color ic left join ot_item_color_master icm on ic.color_id = icm.color_id where ic.item_id = ?", new String[]{list.get(i).getItemId()});

                while (cursor.moveToNext()) {
                    Color color = new Color();
                    color.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                    color.setColorCode(cursor.getString(cursor.getColumnIndex("color_code")));
                    colorList.add(color);
                }
                // On the normal path this closes the cursor before the next pass opens another
                // one, so only one cursor is open at a time.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                list.get(i).setColor(colorList);
            }
        }catch (Exception ex){
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
        }finally {
            Log.i("DBManager", "getItemColorCodeListByItemId2 :: Stop");
        }
        return colorList;
    }


    /**
     * Removes every row of ot_route. The whole-table deletes below share this pattern: open the
     * writable database, delete, and on failure log the lock state and rethrow the same exception.
     */
    public void deleteAllRowOfRoute() throws Exception{
        Log.i("DBManager", "deleteAllRowOfRoute :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            // A null where clause with null args deletes every row.
            sqLiteDatabase.delete("ot_route", null, null);
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
            throw e;
        }finally {
            Log.i("DBManager", "deleteAllRowOfRoute :: Stop");
        }
    }

    public void deleteAllRowOfRouteRetailer() throws Exception{
        Log.i("DBManager", "deleteAllRowOfRouteRetailer :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.delete("ot_route_retailer", null, null);
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
            throw e;
        }finally {
            Log.i("DBManager", "deleteAllRowOfRouteRetailer :: Stop");
        }
    }

    public void deleteAllRowOfRetailer() throws Exception{
        Log.i("DBManager", "deleteAllRowOfRetailer :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.delete("ot_retailers", null, null);
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
            throw e;
        }finally {
            Log.i("DBManager", "deleteAllRowOfRetailer :: Stop");
        }
    }

    public void deleteAllRowOfCategory() throws Exception{
        Log.i("DBManager", "deleteAllRowOfCategory :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.delete("ot_category", null, null);
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
            throw e;
        }finally {
            Log.i("DBManager", "deleteAllRowOfCategory :: Stop");
        }
    }

    public void deleteAllRowOfItem() throws Exception{
        Log.i("DBManager", "deleteAllRowOfItem :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.delete("ot_item", null, null);
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
            throw e;
        }finally {
            Log.i("DBManager", "deleteAllRowOfItem :: Stop");
        }
    }

    public void deleteAllRowOfSalesmanCategory() throws Exception{
        Log.i("DBManager", "deleteAllRowOfSalesmanCategory :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.delete("ot_salesman_category", null, null);
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
            throw e;
        }finally {
            Log.i("DBManager", "deleteAllRowOfSalesmanCategory :: Stop");
        }
    }

    public void deleteAllRowOfPriceMaster() throws Exception{
        Log.i("DBManager", "deleteAllRowOfPriceMaster :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.delete("ot_price", null, null);
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
            throw e;
        }finally {
            Log.i("DBManager", "deleteAllRowOfPriceMaster :: Stop");
        }
    }

    public void deleteAllRowOfTag() throws Exception{
        Log.i("DBManager", "deleteAllRowOfTag :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.delete("tag", null, null);
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
            throw e;
        }finally {
            Log.i("DBManager", "deleteAllRowOfTag :: Stop");
        }
    }

    public void deleteAllRowOfPtrDetails() throws Exception{
        Log.i("DBManager", "deleteAllRowOfPtrDetails :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.delete("ot_ptr_details", null, null);
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
            throw e;
        }finally {
            Log.i("DBManager", "deleteAllRowOfPtrDetails :: Stop");
        }
    }

    public void deleteAllRowOfPriceCityApplicable() throws Exception{
        Log.i("DBManager", "deleteAllRowOfPriceCityApplicable :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.delete("ot_price_city_applicable", null, null);
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
            throw e;
        }finally {
            Log.i("DBManager", "deleteAllRowOfPriceCityApplicable :: Stop");
        }
    }

    public void deleteAllRowOfColorMaster() throws Exception{
        Log.i("DBManager", "deleteAllRowOfColorMaster :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.delete("ot_item_color_master", null, null);
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
            throw e;
        }finally {
            Log.i("DBManager", "deleteAllRowOfColorMaster :: Stop");
        }
    }

    /**
     * Despite the name, this removes only the pay_table rows whose py_id equals id; all other rows
     * stay.
     */
    public void deleteAllRowOfPaymentCollection(String id) throws Exception{
        Log.i("DBManager", "delete RowOfPaymentcollection :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.delete("pay_table","py_id=?",new String[]{id});
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
            throw e;
        }finally {
            Log.i("DBManager", "delete RowOfPaymentcollection :: Stop");
        }
    }

    /**
     * Removes only the img_cheque_table rows whose image_id equals id.
     */
    public void deleteAllRowOfChequeImage(String id) throws Exception{
        Log.i("DBManager", "delete deleteRowOfChequeImage :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.delete("img_cheque_table","image_id=?",new String[]{id});
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
            throw e;
        }finally {
            Log.i("DBManager", "delete deleteRowOfChequeImage :: Stop");
        }
    }

    /**
     * Deletes the ot_item_color rows for each item id in the list, issuing one delete per id.
     */
    public void deleteRowOfItemColor(List<String> list) throws Exception{
        Log.i("DBManager", "deleteRowOfItemColor :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            List<String> list1 = new ArrayList<>(2);
            // Seeded with "0", so a "0" at the head of the list is skipped. Only repeats that sit
            // next to each other are dropped: for ["5","5","7","5"] the deletes run for 5, 7 and
            // 5, and the second delete for 5 finds nothing. A null element throws
            // NullPointerException, which is logged and rethrown.
            String id = "0";
            for (int i = 0; i < list.size(); i++) {
                String s = list.get(i);
                if (!s.equals(id)) {
                    list1.add(s);
                    id = s;
                }
            }
            String[] strings = new String[list1.size()];
            strings = list1.toArray(strings);
            // Each delete commits on its own. A failure partway through leaves the earlier ids
            // already removed.
            for (int j = 0; j < strings.length; j++) {
                sqLiteDatabase.delete("ot_item_color", "item_id=?", new String[]{strings[j]});
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
            throw e;
        }finally {
            Log.i("DBManager", "deleteRowOfItemColor :: Stop");
        }
    }

    public void deleteAllRowOfDistributorMaster() throws Exception{
        Log.i("DBManager", "deleteAllRowOfDistributorMaster :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.delete("ot_distributor_master", null, null);
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
            throw e;
        }finally {
            Log.i("DBManager", "deleteAllRowOfDistributorMaster :: Stop");
        }
    }

    /**
     * Works the same way as deleteRowOfItemColor, against ot_distributor_category keyed by
     * distributor_id. Only adjacent repeats are dropped, and a leading "0" is skipped.
     */
    public void deleteRowOfDistributorCategory(List<String> list) throws Exception{
        Log.i("DBManager", "deleteRowOfDistributorCategory :: Start");
        String[] strings =  list.toArray(new String[list.size()]);
        List<String> list1 = new ArrayList<>(2);
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            String id = "0";
            for (int i = 0; i < list.size(); i++) {
                String s = list.get(i);
                if (!s.equals(id)) {
                    list1.add(s);
                    id = s;
                }
            }
            String[] strings1 = new String[list1.size()];
            strings1 = list1.toArray(strings1);
            for (int j = 0; j < strings1.length; j++) {
                sqLiteDatabase.delete("ot_distributor_category", "distributor_id=?", new String[]{strings1[j]});
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
            throw e;
        }finally {
            Log.i("DBManager", "deleteRowOfDistributorCategory :: Stop");
        }
    }

    /**
     * Deletes the ot_distributor_retailer_category_wise rows for each distinct retailer id found
     * in the beans.
     */
    public void deleteRowOfDistributorRetailerCategory(List<DistributorRetailerCategoryBean>list) throws Exception{
        Log.i("DBManager", "deleteRowOfDistributorRetailerCategory :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            List<String> list1 = new ArrayList<>(2);
            for (int i = 0; i < list.size(); i++) {
                String s = list.get(i).getRetailerId();
                // Unlike the id lists above, this drops every repeat, adjacent or not: retailers
                // A, B, A give deletes for A and B only. The size check only avoids calling
                // contains on an empty list; the outcome is the same either way.
                if(list1.size() > 0) {
                    if (!list1.contains(s)) {
                        list1.add(s);
                    }
                }else {
                    list1.add(s);
                }
            }
            String[] strings = new String[list1.size()];
            strings = list1.toArray(strings);
            // Deletes run one per retailer with no wrapping transaction, so a failure keeps the
            // deletions already made.
            for (int j = 0; j < strings.length; j++) {
                sqLiteDatabase.delete("ot_distributor_retailer_category_wise", "retailer_id=?", new String[]{strings[j]});
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
            throw e;
        }finally {
            Log.i("DBManager", "deleteRowOfDistributorRetailerCategory :: Stop");
        }
    }

    /**
     * Clears the whole temp order table, rows of every type and every item.
     */
    public void deleteAllRowOfCurrentOrderTemp() throws Exception {
        Log.i("DBManager", "deleteAllRowOfCurrentOrderTemp :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.delete("ot_current_order_transaction_temp", null, null);
        }catch (Exception ex){
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
            throw ex;
        }finally {
            Log.i("DBManager", "deleteAllRowOfCurrentOrderTemp :: Stop");
        }
    }

    /**
     * Removes only the rows of type 2 for the given item. Other types for that item, and rows of
     * other items, are kept.
     */
    public void deleteSchemeOfParticularItemByItemId(String itemId) throws Exception {
        Log.i("DBManager", "deleteSchemeOfParticularItemByItemId :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            // execSQL returns no row count, so the caller cannot tell whether any row matched.
            sqLiteDatabase.execSQL("delete from ot_current_order_transaction_temp where item_id=? and type=2", new Object[]{itemId});

        }catch (Exception ex){
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+Process.myTid());
            }
            throw ex;
        }finally {
            Log.i("DBManager", "deleteSchemeOfParticularItemByItemId :: Stop");
        }
    }

}
