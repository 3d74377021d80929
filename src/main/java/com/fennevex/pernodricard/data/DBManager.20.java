package com.fennevex.pernodricard.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.SubCategoryBean;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 *         The class deals with the app's local SQLite database.
 */
public class DBManager extends SQLiteOpenHelper {

    public List<ItemBean> getItemList() {
        Log.i("DBManager", " getItemList:: Start");
        List<ItemBean> mItemList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // getColumnIndex returns -1 for a column missing from the table, and getString then
            // throws into the catch.
            cursor = db.query("ot_item", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                ItemBean mBean = new ItemBean();
                mBean.setItemId(cursor.getString(cursor
                        .getColumnIndex("item_id")));
                mBean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                mBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                mBean.setCode(cursor.getString(cursor.getColumnIndex("code")));
                mBean.setItemSize(cursor.getString(cursor.getColumnIndex("itemSize")));
                mBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                mItemList.add(mBean);
            }

        } catch (Exception e) {
            // Every exception is swallowed, and the caller gets the rows gathered before the
            // failure. An empty list does not mean the table is empty.
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                // The lock state and the thread id are logged to help trace contention on the
                // shared database.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // Only the cursor is closed. The database from getReadableDatabase stays open, because
            // the helper hands it out to later calls.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getItemList:: Stop");
        }

        return mItemList;
    }


    public List<String> getItemIdAll() {
        Log.i("DBManager", "getItemIdAll :: Start");
        List<String> _id = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // All columns are fetched, but only item_id is read.
            cursor = db.query("ot_item", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("item_id"));
                _id.add(id);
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
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getItemIdAll :: Stop");
        }

        return _id;

    }

    /**
     * Every matching row overwrites the same bean, so with duplicate item_id rows the last one
     * wins. With no match, an empty bean is returned, never null.
     */
    public ItemBean getItemListByItemId(String id) {
        Log.i("DBManager", "getItemListByItemId :: Start");
        ItemBean mBean = new ItemBean();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery("select * from ot_item where item_id = ?",
                    new String[]{id});
            // The loop leaves the bean's fields unset when no row matches.
            while (cursor.moveToNext()) {

                mBean.setItemId(cursor.getString(cursor
                        .getColumnIndex("item_id")));
                mBean.setCategoryId(cursor.getString(cursor
                        .getColumnIndex("category_id")));
                mBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                mBean.setCode(cursor.getString(cursor.getColumnIndex("code")));
                mBean.setItemSize(cursor.getString(cursor.getColumnIndex("itemSize")));
                mBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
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
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getItemListByItemId :: Stop");
        }
        // The caller cannot tell "not found" from "found" except by checking the bean's fields.
        return mBean;
    }

    public int getPriceTypeByCityId(String cityId) {
        Log.i("DBManager", "getPriceTypeByCityId :: Start");
        int priceType = 0;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db
                    .rawQuery(
                            "select price_type from ot_price_city_applicable where city_id=?",
                            new String[]{cityId});
            // Only the first row counts if a city has several. No row, or a non-numeric price_type
            // (the parse throws into the catch), leaves the result at 0.
            if (cursor.moveToFirst()) {
                priceType = Integer
                        .parseInt(cursor.getString(cursor
                                .getColumnIndex("price_type")));
            }

        } catch (Exception e) {
            // A null cityId also ends up here, and the method returns 0.
            e.printStackTrace();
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
            Log.i("DBManager", "getPriceTypeByCityId :: Stop");
        }

        // 0 matches none of the price types 1 to 3 used by the item query below.
        return priceType;
    }

    /**
     * priceType picks the price column: 1 reads price_mrp and 2 reads price_dp, both from
     * ot_price. 3 reads price from ot_ptr_details, which is also filtered by city. cityId is used
     * only for type 3. A categoryId of "0" is checked before "0" is bound, so it is never passed
     * to SQL.
     */
    public List<SubCategoryBean> getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(String categoryId, int priceType, String cityId, String date, String salesmanId) {
        Log.i("DBManager", "getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId :: Start");
        Log.i("Items", "getItemListByCategoryIdByPriceTypeByCityId");
        List<SubCategoryBean> itemList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String selectQuery = null;
        String[] selectionArgs = null;

        try {
            db = this.getReadableDatabase();
            // category "0" means all categories of the salesman
            if (categoryId.equals("0")) {
                if (priceType == 1) {
                    // Although this is a left join, the WHERE tests columns of p, so items without
                    // an active price row covering date are left out. BETWEEN includes both the
                    // start and end dates.
                    selectQuery = "select i.item_id,i.category_id,i.name,i.code,p.price_mrp from ot_item i left join ot_price p on i.item_id = p.item_id where p.status='A' and i.status='A' and ? between p.start_date and p.end_date and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    // The argument order must follow the order of the ? marks in the query.
                    selectionArgs = new String[]{date, salesmanId};
                } else if (priceType == 2) {
                    selectQuery = "select i.item_id,i.category_id,i.name,i.code,p.price_dp from ot_item i left join ot_price p on i.item_id = p.item_id where p.status='A' and i.status='A' and ? between p.start_date and p.end_date and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    selectionArgs = new String[]{date, salesmanId};
                } else if (priceType == 3) {
                    selectQuery = "select i.item_id,i.category_id,i.name,i.code,p.price from ot_item i left join ot_ptr_details p on i.item_id = p.item_id where p.status='A' and i.status='A' and ? between p.start_date and p.end_date and p.city_id=? and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    // The city argument sits between date and salesman because p.city_id=? comes
                    // before the subquery.
                    selectionArgs = new String[]{date, cityId, salesmanId};
                }
            } else {
                if (priceType == 1) {
                    selectQuery = "select i.item_id,i.category_id,i.name,i.code,p.price_mrp from ot_item i left join ot_price p on i.item_id = p.item_id where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    // categoryId comes first because i.category_id=? is the first placeholder.
                    selectionArgs = new String[]{categoryId, date, salesmanId};
                } else if (priceType == 2) {
                    selectQuery = "select i.item_id,i.category_id,i.name,i.code,p.price_dp from ot_item i left join ot_price p on i.item_id = p.item_id where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    selectionArgs = new String[]{categoryId, date, salesmanId};
                } else if (priceType == 3) {
                    selectQuery = "select i.item_id,i.category_id,i.name,i.code,p.price from ot_item i left join ot_ptr_details p on i.item_id = p.item_id where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date and p.city_id=? and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    selectionArgs = new String[]{categoryId, date, cityId, salesmanId};
                }
            }

            // Only price types 1, 2 and 3 assign selectQuery.
            cursor = db.rawQuery(selectQuery, selectionArgs);
            Log.d("Items", "test");
            while (cursor.moveToNext()) {
                SubCategoryBean itemInfo = new SubCategoryBean();
                itemInfo.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                itemInfo.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                itemInfo.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                // A null code throws here. The loop then stops, and the rows read so far are
                // returned.
                itemInfo.setItemCode(cursor.getString(cursor.getColumnIndex("code")).toUpperCase());
                // This must test the same priceType as the query choice above, since each query
                // selects only one of the three price columns.
                if (priceType == 1) {
                    itemInfo.setItemPrice(cursor.getString(cursor
                            .getColumnIndex("price_mrp")));
                } else if (priceType == 2) {
                    itemInfo.setItemPrice(cursor.getString(cursor
                            .getColumnIndex("price_dp")));
                } else if (priceType == 3) {
                    itemInfo.setItemPrice(cursor.getString(cursor
                            .getColumnIndex("price")));
                }
                itemList.add(itemInfo);
            }

        } catch (Exception e) {
            // A null categoryId fails at equals inside the try, so it ends here with an empty
            // list.
            e.printStackTrace();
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
            Log.i("DBManager", "getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId :: Stop");
        }
        return itemList;
    }

}
