package com.fennevex.pernodricard.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.FocDetailData;
import com.fennevex.pernodricard.log.Log;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Discount lookups over the local discount tables. Each query runs against the readable database,
 * and each method closes its own cursor but leaves the database open.
 */
public class DBManager extends SQLiteOpenHelper{

    /**
     * Select list for invoice-level discounts. It has no item or category column, so readers of it
     * must not ask for itemid or category_id. The unqualified name and code come from the free
     * item joined as it.
     */
    String columnforinvoice = " d.discount_id , d.exclusive , d.mode , d.isopen_type , ddt.discount_type , ddt.discount_desc , ddt.discount_percentage , ddt.discount_amount , ddt.minimum_value , ddt.foc_id , fd.free_item_id as freeItemId " +
            " , fd.free_item_quantity , it.name , it.code";

    /**
     * Select list for item-level discounts. The aliases itemid and freeItemId are the names the
     * readers pass to getColumnIndex, so renaming one means changing every lookup. An absent name
     * gives -1, and getString(-1) throws.
     */
    String column = " d.discount_id , d.isopen_type , d.exclusive , d.mode , di.item_id as itemid " +
            " , di.category_id , ddt.discount_type , ddt.discount_desc , ddt.discount_percentage , ddt.discount_amount , ddt.minimum_value , ddt.foc_id" +
            " , fd.free_item_id as freeItemId " +
            " , fd.free_item_quantity , it.name , it.code";

    /*
    * discounts for specific parties (state, city or retailer) on all items, on the given categories or on the invoice -- KAD
    * */
    public List<DiscountDAO> getSchemeOnOtherThenAllPartiesKad(String[] categoryIds,String StateId,String CityId,String retailer) throws Exception {
        Log.i("DBManager","getSchemeOnOtherThenAllPartiesKad :: Start");
        List<DiscountDAO> discountList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String[] args;
        String query = null;
        try {
            db = this.getReadableDatabase();

            String strDate = "";
            // The date is in the device's default time zone. It is compared as text against
            // start_date and end_date, which only orders correctly if those are also zero-padded
            // yyyy-MM-dd. BETWEEN includes both the start and end days.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date dateobj = new Date();
            strDate = simpleDateFormat.format(dateobj);

            // a first category id of "0" means the remaining entries hold the category ids
            if(categoryIds[0].equals("0")) {

                // columnforcategory must supply itemid, itemname, itemcode and item_type as well
                // as the free-item columns read below. The inner join on discount_party drops any
                // discount with no party row. Rows with mode '2' pass whatever their category.
                query = " select " + columnforcategory + " from discount as d left join discount_item as di on di.discount_id = d.discount_id left join ot_item as ot on ot.item_id = di.item_id inner join discount_party as dp on dp.discount_id = d.discount_id inner join discount_detail as ddt on ddt.discount_id = d.discount_id left join foc_detail as fd on fd.foc_id = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id where (d.party_type != " + " '1' " + " ) and (d.item_type = " + " '1' " + " or di.category_id in ( ";

                List<String> argList = new ArrayList<>();
                // Entries 1 to length-2 each get "?,", and the last entry closes the list with
                // "?)". For example, {"0","5","7"} gives "in (?,?)" bound to 5 and 7. With only
                // {"0"}, the single placeholder binds "0" itself. An empty array throws at
                // categoryIds[0], and the exception is rethrown.
                for (int i = 1; i < categoryIds.length-1; i++) {
                    query = query + "?,";
                    argList.add(String.valueOf(categoryIds[i]));
                }
                // The bind order is city, retailer, state, to match the placeholders. This differs
                // from the parameter order StateId, CityId, retailer.
                query = query + "?) or d.mode = "+" '2'"+" ) and (dp.city_id = ? or dp.retailer_id = ? or dp.state_id = ?) and '" + strDate + "' between d.start_date and d.end_date and d.status = " + " 'A' " + " and d.item_type != 4";
                argList.add(String.valueOf(categoryIds[categoryIds.length-1]));
                // String.valueOf turns a null id into the text "null" rather than SQL NULL. That
                // only matches a stored "null", but it keeps rawQuery from rejecting a null
                // argument.
                argList.add(String.valueOf(CityId));
                argList.add(String.valueOf(retailer));
                argList.add(String.valueOf(StateId));
                args = argList.toArray(new String[0]);
            }else {
                // Only categoryIds[0] is used here, and any further entries are ignored.
                query = " select " + columnforcategory + " from discount as d left join discount_item as di on di.discount_id = d.discount_id left join ot_item as ot on ot.item_id = di.item_id inner join discount_party as dp on dp.discount_id = d.discount_id inner join discount_detail as ddt on ddt.discount_id = d.discount_id left join foc_detail as fd on fd.foc_id = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id where (d.party_type != " + " '1' " + " ) and (( d.item_type = " + " '1' " + " or di.category_id = ? ) or d.mode = " + " '2' " + " )  and (dp.city_id = ? or dp.retailer_id = ? or dp.state_id = ?) and '" + strDate + "' between d.start_date and d.end_date and d.status = " + " 'A' " + " and d.item_type != 4";
                args = new String[]{String.valueOf(categoryIds[0]), String.valueOf(CityId), String.valueOf(retailer), String.valueOf(StateId)};
            }
            cursor = db.rawQuery(query, args);

            Log.d("Cursor Count =**********************",""+cursor.getCount());

            // Each joined row becomes its own DiscountDAO holding exactly one FocDetailData. A
            // discount with several items or free items therefore appears once per row with a
            // repeated discount_id. A discount without a free item still gets one FocDetailData,
            // whose fields are all null.
            while (cursor.moveToNext()) {
                DiscountDAO discountDAO = new DiscountDAO();
                List<FocDetailData> focDetailDataList = new ArrayList<FocDetailData>();
                FocDetailData focDetailData = new FocDetailData();

                focDetailData.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
                focDetailData.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
                focDetailData.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
                focDetailData.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
                focDetailData.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
                focDetailDataList.add(focDetailData);

                discountDAO.setFocDetailObjList(focDetailDataList);

                discountDAO.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                discountDAO.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
                discountDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                discountDAO.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                discountDAO.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                discountDAO.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));
                discountDAO.setItemId(cursor.getString(cursor.getColumnIndex("itemid")));
                discountDAO.setItemName(cursor.getString(cursor.getColumnIndex("itemname")));
                discountDAO.setItemCode(cursor.getString(cursor.getColumnIndex("itemcode")));
                discountDAO.setDiscountApplicableOn(cursor.getString(cursor.getColumnIndex("item_type")));
                discountDAO.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
                discountDAO.setMode(cursor.getString(cursor.getColumnIndex("mode")));
                discountDAO.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));

                discountList.add(discountDAO);
                Log.i("Discount =========", "disId = " + discountDAO.getDiscountId() + " mode = " + discountDAO.getMode() + " disType = " + discountDAO.getDiscountType() + " disDesc = " + discountDAO.getDiscountDesc() + " focData :::: FocId = " + focDetailData.getFocId() + " freeitemid = " + focDetailData.getFreeItemId() + " freeitemname = " + focDetailData.getFreeItemName() + " freeItemQty = " + focDetailData.getFreeQty());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            // The lock state and thread id are logged to trace database-locked failures. The
            // original exception is then rethrown, so callers never get a partial list.
            if(db != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
            throw e;
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager","getSchemeOnOtherThenAllPartiesKad :: Stop");
        }
        return discountList;
    }

    /*
    * item discounts for all parties; when isKod is given, the date and status filters are skipped
    * */
    public List<DiscountDAO> getSchemeOnItemForAllParties(String catId, String itemId,String minVal,Boolean... isKod) throws Exception {

        Log.i("DBManager","getSchemeOnItemForAllParties :: Start");
        List<DiscountDAO> discountList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String query = "";

            String strDate = "";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date dateobj = new Date();
            strDate = simpleDateFormat.format(dateobj);

            // Only the number of isKod values is checked, never their value. Passing false still
            // drops the date and status filters.
            if (isKod.length == 0) {
                // The cast gives the bound string numeric affinity, so the minimum is compared as
                // a number. With minVal "200", a minimum of 1000 is excluded, whereas as text
                // "1000" <= "200" would hold. A non-numeric or null minVal casts to 0, so only
                // minimums of 0 or less match.
                query =
                        "select " + column + " from discount as d left join discount_item as di on d.discount_id = di.discount_id" +
                                " inner join discount_detail as ddt on ddt.discount_id = d.discount_id" +
                                " left join foc_detail as fd on fd.foc_id = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id" +
                                " where (d.mode = " + " '1' " + " and " + "d.party_type = " + " '1'" + " ) and (ddt.minimum_value <= CAST(? AS NUMERIC))"+
                                " and (d.item_type = " + " '1' " + " or  di.item_id = ? or (di.category_id = ? and di.item_id= '0')) and '" + strDate + "' between d.start_date and d.end_date and d.status = " + " 'A' ";

            } else {
                query = "select " + column + " from discount as d left join discount_item as di on d.discount_id = di.discount_id" +
                        " inner join discount_detail as ddt on ddt.discount_id = d.discount_id" +
                        " left join foc_detail as fd on fd.foc_id = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id" +
                        " where (d.mode = " + " '1' " + " and " + "d.party_type = " + " '1'" + " ) and (ddt.minimum_value <= CAST(? AS NUMERIC))"+
                        " and (d.item_type = " + " '1' " + " or  di.item_id = ? or (di.category_id = ? and di.item_id= '0')) ";

            }

            // The argument order minVal, itemId, catId must follow the three placeholders as they
            // appear in the query.
            cursor = db.rawQuery(query, new String[]{String.valueOf(minVal), String.valueOf(itemId), String.valueOf(catId)});

            while (cursor.moveToNext()) {
                DiscountDAO discountDAO = new DiscountDAO();

                List<FocDetailData> focDetailDataList = new ArrayList<FocDetailData>();
                FocDetailData focDetailData = new FocDetailData();

                focDetailData.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
                focDetailData.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
                focDetailData.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
                focDetailData.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
                focDetailData.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
                focDetailDataList.add(focDetailData);
                discountDAO.setFocDetailObjList(focDetailDataList);

               String itemIdd = cursor.getString(cursor.getColumnIndex("itemid"));
               String category = cursor.getString(cursor.getColumnIndex("category_id"));

              // category-wide discounts take the requested item id
              if(itemIdd == null && category == null) {
                   discountDAO.setItemId(itemId);
              }else if(itemIdd == null || itemIdd.length() == 0){
                 if(category != null && category.length() > 0) {
                     discountDAO.setItemId(itemId);
                 }else{
                     discountDAO.setItemId(itemIdd);
                 }
              }else{
                  discountDAO.setItemId(itemIdd);
              }

                discountDAO.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                discountDAO.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
                discountDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                discountDAO.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                discountDAO.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                discountDAO.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));

                discountDAO.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
                discountDAO.setMode(cursor.getString(cursor.getColumnIndex("mode")));
                discountDAO.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));

                discountList.add(discountDAO);

                Log.i("Discount =========", "disId = " + discountDAO.getDiscountId() + " mode = " + discountDAO.getMode() + " disType = " + discountDAO.getDiscountType() + " disDesc = " + discountDAO.getDiscountDesc() + " focData :::: FocId = " + focDetailData.getFocId() + " freeitemid = " + focDetailData.getFreeItemId() + " freeitemname = " + focDetailData.getFreeItemName() + " freeItemQty = " + focDetailData.getFreeQty());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(db != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
            throw e;
        } finally {

            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager","getSchemeOnItemForAllParties :: Stop");
        }
        return discountList;
    }

    /**
     * Throws on every call, after logging, and never returns a list.
     */
    public List<DiscountDAO> getSchemeOnItemOtherThanAllParties(String catId, String itemId, String minVal,String cityId,String retailerId,String stateId,Boolean... isKod) throws Exception {
        Cursor cursor = null;
        Log.i("DBManager","getSchemeOnItemOtherThanAllParties :: Start");
        List<DiscountDAO> discountList = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date dateobj = new Date();
            simpleDateFormat.format(dateobj);

            // no query is run here: the cursor stays null, so the first read below fails
            DiscountDAO discountDAO = new DiscountDAO();

            List<FocDetailData> focDetailDataList = new ArrayList<FocDetailData>();
            FocDetailData focDetailData = new FocDetailData();

            focDetailData.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
            focDetailData.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
            focDetailData.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
            focDetailData.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
            focDetailData.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
            focDetailDataList.add(focDetailData);
            discountDAO.setFocDetailObjList(focDetailDataList);

            String itemIdd = cursor.getString(cursor.getColumnIndex("itemid"));
            String category = cursor.getString(cursor.getColumnIndex("category_id"));

            if(itemIdd == null && category == null) {
                discountDAO.setItemId(itemId);
            }else if(itemIdd == null || itemIdd.length() == 0){
                if(category != null && category.length() > 0) {
                    discountDAO.setItemId(itemId);
                }else{
                    discountDAO.setItemId(itemIdd);
                }
            }else{
                discountDAO.setItemId(itemIdd);
            }
            discountDAO.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
            discountDAO.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
            discountDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
            discountDAO.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
            discountDAO.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
            discountDAO.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));

            discountDAO.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));

            discountDAO.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
            discountDAO.setMode(cursor.getString(cursor.getColumnIndex("mode")));

            discountList.add(discountDAO);

            Log.i("Discount =========", "disId = " + discountDAO.getDiscountId() + " mode = " + discountDAO.getMode() + " disType = " + discountDAO.getDiscountType() + " disDesc = " + discountDAO.getDiscountDesc() + " focData :::: FocId = " + focDetailData.getFocId() + " freeitemid = " + focDetailData.getFreeItemId() + " freeitemname = " + focDetailData.getFreeItemName() + " freeItemQty = " + focDetailData.getFreeQty());
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
            throw e;
        }finally {
            Log.i("DBManager","getSchemeOnItemOtherThanAllParties :: Stop");
        }
        return discountList;
    }

    public List<DiscountDAO> getSchemeOnInvoiceForAllParties(String invVal,Boolean... isKod) throws Exception {
        Log.i("DBManager","getSchemeOnInvoiceForAllParties :: Start");
        List<DiscountDAO> discountList = new ArrayList<>();
        SQLiteDatabase db = null;
        SQLiteDatabase dbCursor = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
        dbCursor = db;
            // In Android, beginTransaction takes an exclusive lock. Other connections cannot write
            // until endTransaction in the finally block, even though this method only reads.
            db.beginTransaction();
            String query = "";
            String strDate = "";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date dateobj = new Date();
            strDate = simpleDateFormat.format(dateobj);

            if (isKod.length == 0) {
                // Invoice discounts use mode '2' and party_type '1'. Type 4 is left out here, as
                // in the party-specific query.
                query = "select " + columnforinvoice + " from discount as d inner join discount_detail as ddt on ddt.discount_id = d.discount_id" +
                        " left join foc_detail as fd on fd.foc_id = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id" +
                        " where ddt.minimum_value <= CAST(? AS NUMERIC) and d.party_type = " + " '1' " + " and d.mode = " + " '2' " + " and '" + strDate + "' between d.start_date and d.end_date and d.status = " + " 'A'" + " and d.item_type != 4";
            } else {
                // As with the item lookup, any isKod value drops only the date and status filters.
                // The minimum-value, party and mode conditions remain.
                query = "select " + columnforinvoice + " from discount as d inner join discount_detail as ddt on ddt.discount_id = d.discount_id" +
                        " left join foc_detail as fd on fd.foc_id = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id" +
                        " where ddt.minimum_value <= CAST(? AS NUMERIC) and d.party_type = " + " '1' " + " and d.mode = " + " '2' " + " and d.item_type != 4";
            }
            cursor = db.rawQuery(query, new String[]{String.valueOf(invVal)});

            while (cursor.moveToNext()) {
                DiscountDAO discountDAO = new DiscountDAO();

                List<FocDetailData> focDetailDataList = new ArrayList<FocDetailData>();
                FocDetailData focDetailData = new FocDetailData();

                focDetailData.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
                focDetailData.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
                focDetailData.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
                focDetailData.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
                focDetailData.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
                focDetailDataList.add(focDetailData);
                discountDAO.setFocDetailObjList(focDetailDataList);

                discountDAO.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                discountDAO.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
                discountDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                discountDAO.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                discountDAO.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                discountDAO.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));

                discountDAO.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
                discountDAO.setMode(cursor.getString(cursor.getColumnIndex("mode")));
                discountDAO.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));

                discountList.add(discountDAO);

                Log.i("Discount =========", "disId = " + discountDAO.getDiscountId() + " mode = " + discountDAO.getMode() + " disType = " + discountDAO.getDiscountType() + " disDesc = " + discountDAO.getDiscountDesc() + " focData :::: FocId = " + focDetailData.getFocId() + " freeitemid = " + focDetailData.getFreeItemId() + " freeitemname = " + focDetailData.getFreeItemName() + " freeItemQty = " + focDetailData.getFreeQty());
            }

                // Marks the transaction successful only after every row is read. On an exception,
                // endTransaction rolls it back instead.
                db.setTransactionSuccessful();
            } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            // dbCursor is set right after the database is opened, so these logs and endTransaction
            // run only when a database was obtained.
            if(dbCursor != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
            throw e;
            } finally {
                // The cursor is closed before the transaction ends, so no open cursor outlives the
                // exclusive lock.
                if (cursor != null && !cursor.isClosed())
            cursor.close();
            if (dbCursor != null)
                db.endTransaction();
            Log.i("DBManager","getSchemeOnInvoiceForAllParties :: Stop");
        }
        return discountList;
    }

}
