package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.DynamicMGBBean;
import com.fennevex.pernodricard.dao.SellinSalesDetailsBeans;
import com.fennevex.pernodricard.dao.SellsInSalesDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens one database for reading and writing these tables. On error, readers return null, inserts
 * return -1, the status update returns false, and the delete rethrows, so each caller must check
 * in its own way.
 */
public class DBManager extends SQLiteOpenHelper {

        /**
         * Function to get the list of dynamic MGB details
         *
         * @param dynamicMgbLocalId local id of the dynamic MGB
         * @return the details, or null on error
         */
        public List<DynamicMGBBean> getDynamicMgbDetailData(String dynamicMgbLocalId) {
            Log.i("DBManager", "getDynamicMgbDetailData :: Start");
            SQLiteDatabase db = null;
            Cursor c = null;
            List<DynamicMGBBean> dynamicMGBBeanList = new ArrayList<>();

            try {

                db = this.getReadableDatabase();

                // String.valueOf turns a null id into the text "null", which matches no row, so a
                // null id gives an empty list, not an error.
                c = db.rawQuery("select * from tbl_dynamic_mgb_detail where dynamic_mgb_id=?",
                        new String[]{String.valueOf(dynamicMgbLocalId)});

                while (c.moveToNext()) {

                    DynamicMGBBean dynamicMGBBean = new DynamicMGBBean();
                    dynamicMGBBean.setDynamicMgbLocalId(c.getString(c.getColumnIndex("dynamic_mgb_id")));
                    dynamicMGBBean.setDynamicMgbLocalDetailId(c.getString(c.getColumnIndex("dynamic_mgb_detail_id")));


                    dynamicMGBBean.setPriStateId(c.getString(c.getColumnIndex("pri_state_id")));
                    dynamicMGBBean.setItemId(c.getString(c.getColumnIndex("pri_item_id")));
                    dynamicMGBBean.setItemNameQty(c.getString(c.getColumnIndex("pri_qty")));

                    dynamicMGBBean.setCompStateId(c.getString(c.getColumnIndex("comp_state_id")));
                    dynamicMGBBean.setCompItemId(c.getString(c.getColumnIndex("compItemId")));
                    dynamicMGBBean.setCompItemNameQty(c.getString(c.getColumnIndex("compQty")));

                    dynamicMGBBean.setCompType(c.getString(c.getColumnIndex("comp_type")));
                    dynamicMGBBean.setCompValue(c.getString(c.getColumnIndex("comp_value")));


                    dynamicMGBBeanList.add(dynamicMGBBean);

                }

                // An empty list means no matching rows, while null (below) means the query failed.
                // Any exception while reading discards the rows already read.
                return dynamicMGBBeanList;

            } catch (Exception ex) {

                ex.printStackTrace();

                Log.printStackTrack(ex);

                // Logs whether this thread holds the database lock, and its thread id, to help
                // diagnose the failure.
                if (db != null) {

                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                    Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
                }

                return null;
            } finally {

                // The cursor is closed on both the success and error paths. The database itself is
                // left open for the helper to manage.
                if (c != null && !c.isClosed()) {
                    c.close();
                }

                Log.i("DBManager", "getDynamicMgbDetailData :: Stop");
            }

        }


        /**
         * Function to delete dynamic MGB details by dynamic MGB local id
         *
         * @param dynamicMGBLocalId local id of the dynamic MGB
         */
        public void deleteDynamicMgbDetailsByDynamicMGBId(String dynamicMGBLocalId) throws Exception {
            Log.i("DBManager", "deleteDynamicMgbDetailsByDynamicMGBId :: Start");
            SQLiteDatabase db = null;

            try {
                // A single delete statement, so no explicit transaction is used. Deleting ids that
                // match nothing is not an error.
                db = this.getWritableDatabase();
                db.delete("tbl_dynamic_mgb_detail", "dynamic_mgb_id=?",
                        new String[]{dynamicMGBLocalId});

            } catch (Exception e) {
                e.printStackTrace();

                Log.printStackTrack(e);

                if (db != null) {

                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                    Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
                }

                // Unlike the readers, this rethrows after logging, so the caller sees the failure.
                // A null id fails here because SQLite will not bind a null argument.
                throw e;
            } finally {


                Log.i("DBManager", "deleteDynamicMgbDetailsByDynamicMGBId :: Stop");
            }
        }


        /**
         * Function to create table to save sell in sales
         */
        void createSellinSalesMasterTable(SQLiteDatabase db) {
            Log.i("DBManager", "createSellinSalesTable :: Start");

            // All values except the id are stored as text, including lat and long. There is no "if
            // not exists", so execSQL throws if the table is already there.
            String sql = "create table tbl_sell_in_sales_save(sell_in_sales_id integer primary key autoincrement," +
                    "retailer_id text,date text," +
                    "time text,lat text," +
                    "long text,provider text," +
                    "status text,accuracy text" + ")";

            // Runs on the database passed in rather than opening one, so the caller controls when
            // the table is created.
            db.execSQL(sql);

            Log.i("DBManager", "createSellinSalesTable :: Stop");
        }

        /**
         * Function to add sell in sales of retailer
         *
         * @param bean sell in sales to save
         * @return row id of the new row, or -1 on error
         */
        public long insertIntoSellinSalesTable(final SellsInSalesDao bean) {
            Log.i("DBManager", "insertIntoSellinSalesTable :: Start");
            SQLiteDatabase db = null;
            long result = -1;
            try {


                db = this.getWritableDatabase();

                db.beginTransaction();

                ContentValues values = new ContentValues();
                values.put("date", bean.getDate());
                values.put("lat", bean.getLatitude());
                values.put("time", bean.getTime());
                values.put("accuracy", bean.getAccuracy());
                values.put("long", bean.getLongtitude());
                values.put("provider", bean.getLocationProvider());
                values.put("retailer_id", bean.getRetailerId());
                values.put("status", bean.getStatus());

                // insertOrThrow makes a failed insert raise an exception, so it reaches the catch
                // and result stays -1.
                result = db.insertOrThrow("tbl_sell_in_sales_save", null, values);


                // Marked successful only after the insert returns. If anything throws first,
                // endTransaction below rolls the row back.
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
                // db stays null when getWritableDatabase fails, so no transaction was begun and
                // none is ended.
                if (db != null) {
                    db.endTransaction();
                }

                Log.i("DBManager", "insertIntoSellinSalesTable :: Stop");
            }

            return result;
        }

        /**
         * Function to get list of new sells in sales data
         *
         * @return the sell in sales, or null on error
         */
        public List<SellsInSalesDao> getSellsInSalesData() {
            Log.i("DBManager", "getSellsInSalesData :: Start");
            SQLiteDatabase db = null;
            Cursor c = null;
            SellsInSalesDao bean;
            List<SellsInSalesDao> salesDaoList = new ArrayList<>();

            try {

                db = this.getReadableDatabase();

                // Only rows still in the new status are listed. updateSellinSalesId moves a row to
                // the send status, which drops it from this list.
                c = db.rawQuery("select * from tbl_sell_in_sales_save where status='" +
                        SellsInSalesDao.Companion.getSELLIN_SALES_STATUS_NEW() + "'", null);

                while (c.moveToNext()) {

                    bean = new SellsInSalesDao();

                    bean.setAccuracy(c.getString(c.getColumnIndex("accuracy")));
                    bean.setLatitude(c.getString(c.getColumnIndex("lat")));
                    bean.setLongtitude(c.getString(c.getColumnIndex("long")));
                    bean.setLocationProvider(c.getString(c.getColumnIndex("provider")));
                    bean.setRetailerId(c.getString(c.getColumnIndex("retailer_id")));
                    bean.setDate(c.getString(c.getColumnIndex("date")));
                    bean.setTime(c.getString(c.getColumnIndex("time")));
                    // The row id is carried in the dynamic MGB local id field.
                    // getLastSellinSaleDetailByRetailerId fills the same field.
                    bean.setDynamicMgbLocalId(c.getString(c.getColumnIndex("sell_in_sales_id")));
                    bean.setStatus(c.getString(c.getColumnIndex("status")));

                    salesDaoList.add(bean);
                }

                return salesDaoList;

            } catch (Exception ex) {

                ex.printStackTrace();

                Log.printStackTrack(ex);

                if (db != null) {

                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                    Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
                }

                return null;
            } finally {

                if (c != null && !c.isClosed()) {
                    c.close();
                }

                Log.i("DBManager", "getSellsInSalesData :: Stop");
            }

        }

        /**
         * Function to update sell in sales status from new to send
         *
         * @param sellInSalesId local id of the sell in sales
         * @return false on error, true otherwise
         */
        public boolean updateSellinSalesId(String sellInSalesId, String token) {
            Log.i("DBManager", "updateSellinSalesId :: Start");
            SQLiteDatabase db = null;
            ContentValues contentValues;
            try {

                db = this.getWritableDatabase();

                contentValues = new ContentValues();
                contentValues.put("status", SellsInSalesDao.Companion.getSELLIN_SALES_STATUS_SEND());
                // The count of updated rows is not checked, so an id that matches no row still
                // gives true.
                db.update("tbl_sell_in_sales_save", contentValues, "sell_in_sales_id=?", new String[]{sellInSalesId});

            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);

                if (db != null) {

                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                    Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
                }

                return false;
            } finally {

                Log.i("DBManager", "updateSellinSalesId :: Stop");
            }

            return true;
        }

        /**
         * Function to get the local sales id of the last sell in sales of a retailer
         *
         * @param retailerId id of the retailer
         * @return the sell in sales, or null on error
         */
        public SellsInSalesDao getLastSellinSaleDetailByRetailerId(String retailerId) {
            Log.i("DBManager", "getLastSellinSaleDetailByRetailerId :: Start");
            SQLiteDatabase db = null;
            Cursor c = null;
            SellsInSalesDao bean = new SellsInSalesDao();

            try {
                db = this.getReadableDatabase();

                c = db.rawQuery("select * from tbl_sell_in_sales_save where " +
                        "retailer_id=? order by " +
                        "sell_in_sales_id desc limit 1", new String[]{String.valueOf(retailerId)});

                // The id is descending on an AUTOINCREMENT key, which SQLite never reuses, so the
                // single row is the latest one saved for this retailer.
                while (c.moveToNext()) {
                    bean.setDynamicMgbLocalId(c.getString(c.getColumnIndex("sell_in_sales_id")));
                }

                // With no row for the retailer, this returns a bean whose local id was never set,
                // not null. Null only means an error.
                return bean;

            } catch (Exception ex) {

                ex.printStackTrace();

                Log.printStackTrack(ex);

                if (db != null) {

                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                    Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
                }

                return null;
            } finally {

                if (c != null && !c.isClosed()) {
                    c.close();
                }


                Log.i("DBManager", "getLastSellinSaleDetailByRetailerId :: Stop");
            }

        }

        /**
         * Function to create the table that saves the details of each item of a sell in sales
         */
        void createSellinSalesDetailTable(SQLiteDatabase db) {
            Log.i("DBManager", "createSellinSalesDetailTable :: Start");

            // The link to the master row is a text column, matching the String ids bound as query
            // arguments in getSellinSaleDetailsData.
            String strSql = "create table tbl_sellsin_sales_details(details_id integer primary key autoincrement," +
                    "sell_in_sales_id text,tieup_qty text," +
                    "target_qty text,item_id text," +
                    "achieved_qty text" + ");";

            db.execSQL(strSql);

            Log.i("DBManager", "createSellinSalesDetailTable :: Stop");
        }

        /**
         * Function to insert details of sales about each brand captured for particular sell in sales
         *
         * @param bean details of the brand
         * @return row id of the new row, or -1 on error
         */
        public long insertSellinSalesDetailsTable(SellinSalesDetailsBeans bean, String sellInSalesLocalId) {
            Log.i("DBManager", "insertSellinSalesRetailerWiseTable :: Start");

            SQLiteDatabase db = null;
            long result = -1;
            ContentValues values;

            try {

                db = this.getWritableDatabase();
                db.beginTransaction();

                values = new ContentValues();
                // This must be the sell_in_sales_id of a tbl_sell_in_sales_save row. No foreign
                // key enforces the link, so a wrong id stores an orphan detail.
                values.put("sell_in_sales_id", sellInSalesLocalId);
                values.put("tieup_qty", bean.getTieUp());
                values.put("target_qty", bean.getTarget());
                values.put("item_id", bean.getBrandId());
                values.put("achieved_qty", bean.getTargetAchieved());

                result = db.insertOrThrow("tbl_sellsin_sales_details", null, values);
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

                Log.i("DBManager", "insertSellinSalesRetailerWiseTable :: Stop");
            }

            return result;
        }

        /**
         * Function to get the details related to the sales made for particular sell in sales
         *
         * @param sellInSalesLocalId local id of the sell in sales
         * @return the details, or null on error
         */
        public List<SellinSalesDetailsBeans> getSellinSaleDetailsData(String sellInSalesLocalId) {
            Log.i("DBManager", "getSellinSaleRetailerData :: Start");
            SQLiteDatabase db = null;
            Cursor c = null;
            SellinSalesDetailsBeans bean;
            List<SellinSalesDetailsBeans> salesDetailsBeansList = new ArrayList<>();

            try {
                db = this.getReadableDatabase();

                // Rows come back in no guaranteed order, since there is no order by clause.
                c = db.rawQuery("select * from tbl_sellsin_sales_details where sell_in_sales_id=?",
                        new String[]{String.valueOf(sellInSalesLocalId)});

                while (c.moveToNext()) {
                    bean = new SellinSalesDetailsBeans();
                    bean.setBrandId(c.getString(c.getColumnIndex("item_id")));
                    bean.setSellinSalesLocalId(c.getString(c.getColumnIndex("sell_in_sales_id")));
                    bean.setSellinSalesDetailLocalId(c.getString(c.getColumnIndex("details_id")));
                    bean.setTieUp(c.getString(c.getColumnIndex("tieup_qty")));
                    bean.setTarget(c.getString(c.getColumnIndex("target_qty")));
                    bean.setTargetAchieved(c.getString(c.getColumnIndex("achieved_qty")));
                    salesDetailsBeansList.add(bean);
                }

                return salesDetailsBeansList;

            } catch (Exception ex) {

                ex.printStackTrace();

                Log.printStackTrack(ex);

                if (db != null) {

                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                    Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
                }

                return null;
            } finally {

                if (c != null && !c.isClosed()) {
                    c.close();
                }

                Log.i("DBManager", "getSellinSaleRetailerData :: Stop");
            }

        }

    }
