package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.CategoryBean;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.dao.SalesmanCategoryBean;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    Utility utility;

    /**
     * This function is used to sync the salesman categories assigned to the user in server with mobile
     * Here,data is inserted into ot_salesman_category table
     */

    public boolean insertIntoSalesmanCategoryTable(List<SalesmanCategoryBean> data) {
        try {
            Log.i("DBManager", " insertIntoSalesmanCategoryTable:: Start");
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                db.beginTransaction();

                for (SalesmanCategoryBean bean : data) {

                    ContentValues values = new ContentValues();

                    values.put("salesman_id", bean.getSalesmanId());
                    values.put("category_id", bean.getCategoryId());

                    // Any failed insert, for example a constraint violation, throws out of the
                    // loop. setTransactionSuccessful is then skipped, and endTransaction rolls
                    // back every row of this list, not just the failing one.
                    db.insertOrThrow("ot_salesman_category", null, values);

                    Log.d("DBManager",
                            "  insertIntoSalesmanCategoryTable" + " SALESMAN_CATEGORY_SALESMAN_ID = " + bean.getSalesmanId()
                                    + "SALESMAN_CATEGORY_CATEGORY_ID = " + bean.getCategoryId());
                }
                // This is reached only when every row succeeded. Without it, endTransaction would
                // roll back even a fully successful batch.
                db.setTransactionSuccessful();
            } catch (Exception e) {

                e.printStackTrace();
                Log.printStackTrack(e);
                // These lines only record whether this thread holds the database lock and which
                // thread it is. They do not change the outcome of the rollback.
                if (db != null) {
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                    Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
                }

            } finally {
                // db stays null when getWritableDatabase throws, and then there is no transaction
                // to end.
                if (db != null) {
                    db.endTransaction();
                }
                Log.i("DBManager", " insertIntoSalesmanCategoryTable:: Stop");
            }
            return true;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * This function is used to sync the category details with mobile and server.
     * Here,data is updated in or inserted into ot_category table
     */

    public boolean insertIntoCategoryTable(List<CategoryBean> data) {
        try {
            Log.i("DBManager", "insertIntoCategoryTable :: Start");
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                db.beginTransaction();

                // The date is taken once, so every category in this batch gets the same
                // category_last_updated_date.
                String lastUpdatedDate = utility.getCurrentDate();


                for (CategoryBean bean : data) {
                    ContentValues values = new ContentValues();

                    values.put("category_id", bean.getCategoryId());
                    values.put("category_name", bean.getName());
                    values.put("status", bean.getStatus());
                    values.put("category_code", bean.getCatCode());
                    values.put("category_last_updated_date", lastUpdatedDate);
                    values.put("prn_cat_id", bean.getParentCatId());


                    // The update runs first and the insert only when no row has this category_id.
                    // Inserting first would try to add a second row for an id already stored.
                    int rows =
                            db.update("ot_category", values, "category_id=?", new String[]{bean.getCategoryId()});

                    Log.d("DBManager", "  Update : " + "insertIntoCategoryTable" + " CATEGORY_ID = " + bean.getCategoryId()
                            + "CATEGORY_NAME = " + bean.getName());
                    if (rows == 0) {
                        db.insertOrThrow("ot_category", null, values);

                        Log.d("DBManager",
                                "  " + "insertIntoCategoryTable" + " CATEGORY_ID = " + bean.getCategoryId()
                                        + "CATEGORY_NAME = " + bean.getName());
                    }

                }
                // Reached only if no category update or insert threw. Otherwise the catch below
                // runs, and endTransaction discards all rows written so far.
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
                if (db != null) {
                    db.endTransaction();
                }
                Log.i("DBManager", "insertIntoCategoryTable :: Stop");
            }
            return true;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * This function is used to sync the items details with mobile and server.
     * Here,data is updated in or inserted into ot_item table
     */

    public boolean insertIntoItemTable(List<ItemBean> data) {
        try {
            Log.i("DBManager", "insertIntoItemTable :: Start");

            // The date is read once before the loop, so all items written in this call share one
            // lastUpdatedDate value.
            String lastUpdatedDate = utility.getCurrentDate();

            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                db.beginTransaction();

                for (ItemBean item : data) {
                    ContentValues values = new ContentValues();

                    values.put("item_id", item.getItemId());
                    values.put("category_id", item.getCategoryId());
                    values.put("name", item.getName());
                    values.put("code", item.getCode());
                    values.put("itemSize", item.getItemSize());
                    values.put("status", item.getStatus());
                    values.put("lastUpdatedDate", lastUpdatedDate);
                    values.put("prn_cat_id", item.getParentCatId());

                    // Same update-then-insert order as for categories, keyed on item_id. An item
                    // already present is overwritten with the new values and a fresh
                    // lastUpdatedDate.
                    int rows = db.update("ot_item", values, "item_id=?", new String[]{item.getItemId()});

                    if (rows == 0) {
                        db.insertOrThrow("ot_item", null, values);

                        Log.d("DBManager", "Inserted" + " ITEM NAME = " + item.getName() + " ITEM ID =  " + item.getItemId());
                    }

                }
                // If any item fails, the catch skips this line, and endTransaction then discards
                // every item written in this call.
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
                if (db != null) {
                    db.endTransaction();
                }

                Log.i("DBManager", "insertIntoItemTable :: Stop");
            }

            return true;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * This function inserts the items that are not yet present in ot_item
     * and returns the ids of the items that were inserted.
     */
    public List<String> insertNewItemIntoItemTable(List<ItemBean> data) {
        try {

            Log.i("DBManager", "insertNewItemIntoItemTable :: Start");
            String lastUpdatedDate = utility.getCurrentDate();

            // The 2 is only the starting capacity. The list grows as items are added and is empty
            // when every item already existed.
            List<String> newItemsAddedList = new ArrayList<>(2);
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                db.beginTransaction();

                Cursor c = null;
                for (ItemBean item : data) {

                    String selectQuery = " select name from ot_item where item_id = ?";
                    try {
                        c = db.rawQuery(selectQuery, new String[]{item.getItemId()});
                        // Existing items are left untouched. Only their presence is checked, so an
                        // item already in ot_item keeps its old name, code and status.
                        if (c.getCount() == 0) {

                            ContentValues values = new ContentValues();

                            values.put("item_id", item.getItemId());
                            values.put("category_id", item.getCategoryId());
                            values.put("name", item.getName());
                            values.put("code", item.getCode());
                            values.put("itemSize", item.getItemSize());
                            values.put("status", item.getStatus());
                            values.put("lastUpdatedDate", lastUpdatedDate);

                            db.insertOrThrow("ot_item", null, values);
                            Log.d("DBManager", "Inserted" + " ITEM NAME = " + item.getName() + " ITEM ID =  " + item.getItemId());
                            newItemsAddedList.add(item.getItemId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    } finally {
                        // The cursor is closed on every pass, including failed ones. Otherwise
                        // each item would leave an open cursor behind while the transaction is
                        // still running.
                        if (c != null && !c.isClosed()) {
                            c.close();
                        }
                    }
                }
                // Items whose inner catch fired were never written. The rows that did succeed are
                // committed here.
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
                if (db != null) {
                    db.endTransaction();
                }
                Log.i("DBManager", "insertNewItemIntoItemTable :: Stop");
            }
            return newItemsAddedList;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }


    /**
     * This function updates the given retailers in ot_retailers, or inserts them when no row matches.
     * Retailers with status I are stored as pending, those with status D as D.
     */

    public void insertIntoRetailerNew(List<RetailerBean> newRetailers, String addedBySalesmanId) {
        try {
            Log.i("DBManager", "insertIntoRetailerNew :: Start");
            SQLiteDatabase db = null;
            String lastUpdatedDate = utility.getCurrentDate();
            try {
                db = getWritableDatabase();
                db.beginTransaction();


                for (RetailerBean bean : newRetailers) {
                    ContentValues values = new ContentValues();

                    values.put("retailer_id", bean.getRetailerId());
                    values.put("server_retailer_id", bean.getServerRetailerId());
                    values.put("date_of_birth", bean.getDob());
                    values.put("address", bean.getAddress());
                    values.put("address2", bean.getAddress2());
                    values.put("city_name", bean.getCityName());
                    values.put("state_name", bean.getStateName());
                    values.put("city_id", bean.getCityId());
                    values.put("state_id", bean.getStateId());
                    values.put("provider", bean.getProvider());
                    values.put("contact_person_name", bean.getContactPersonName());
                    values.put("contact_person_phone_number", bean.getContactPersonPhoneNumber());
                    values.put("contact_person_name2", bean.getContactPersonName2());
                    values.put("contact_person_phone_number2", bean.getContactPersonPhoneNumber2());
                    values.put("name", bean.getName());
                    values.put("phone_number", bean.getPhoneNumber());
                    values.put("phone_number2", bean.getPhoneNumber2());
                    values.put("pincode", bean.getPincode());
                    values.put("latitude", bean.getLatitude());
                    values.put("longitude", bean.getLongitude());
                    values.put("location", bean.getLocation());
                    values.put("last_updated_date", lastUpdatedDate);
                    // Every retailer in this batch is stamped with the same salesman id and the
                    // same last_updated_date.
                    values.put("added_by_salesmanid", addedBySalesmanId);
                    values.put("survey_status", bean.getSurveyStatus());
                    values.put("survey_geo_status", bean.getSurveyGEOstatus());
                    if (bean.getStatus().equals("I"))
                        values.put("status", "pending");
                    else if (bean.getStatus().equals("D"))
                        values.put("status", "D");

                    // Only a row count of 0 leads to an insert, so an update that matches any row
                    // replaces all listed columns there and adds no new row.
                    int rows = db.update("ot_retailers", values, "server_retailer_id=?",
                            new String[]{bean.getRetailerId()});

                    if (rows == 0) {
                        db.insertOrThrow("ot_retailers", null, values);

                        Log.d("DBManager", "  " + "insertIntoRetailerTable" + " Retailer ID =  " + bean.getRetailerId()
                                + " Retailer Name = " + bean.getName());
                    }

                }
                // A failure on any retailer skips this line, so endTransaction rolls back the
                // whole list.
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
                if (db != null) {
                    db.endTransaction();
                }

                Log.i("DBManager", "insertIntoRetailerNew :: Stop");
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }

    }

    /**
     * This function is used to check whether the Retailer already exists in Database with the same unique name,phone number,city id,state id.
     */


    public boolean checkRetailerExistOrNot(String retailerName, String phoneNumber, String stateId, String cityId) {
        try {
            Log.i("DBManager", "check retailer exists or not :: Start");
            SQLiteDatabase db = null;
            Cursor c = null;
            boolean exists = false;
            try {
                db = getWritableDatabase();

                // Only the name is compared case-insensitively, so "Shop A" matches "shop a".
                // Phone number, city id and state id must match exactly. Any failure leaves exists
                // false, so the caller sees "not found".
                String selectquery = "select * from ot_retailers where name COLLATE NOCASE  = ? COLLATE NOCASE "
                        + " and phone_number = ? and city_id = ? and state_id = ?";
                // The values follow the order of the placeholders (name, phone, city, state), not
                // the order of the method's parameters, so stateId and cityId are deliberately
                // swapped here.
                c = db.rawQuery(selectquery, new String[]{retailerName, phoneNumber, cityId, stateId});

                if (c.getCount() >= 1) {
                    exists = true;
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
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                Log.i("DBManager", "check retailer exists or not :: Stop");
            }
            return exists;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}
