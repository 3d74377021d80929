package com.fennevex.pernodricard.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.CategoryBean;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper that reads retailer and category rows into beans. Every reader returns a list and never
 * null. When a query or column read throws, the exception is logged and the list holds only the
 * rows copied before the failure.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Returns retailers flagged for a campaign, in the order the table yields them, since the
     * query has no ORDER BY. The cursor is closed on every path, but the database object is left
     * open.
     */
    public List<RetailerBean> getCampaignRetailerListForShow() {
        com.fennevex.pernodricard.log.Log.i("DBManager", "getCampaignRetailerListForShow :: Start");
        SQLiteDatabase db = null;
        Cursor mCursor = null;
        List<RetailerBean> list = new ArrayList<RetailerBean>();

        try {
            db = this.getReadableDatabase();
            // The match on 'Yes' is exact and case-sensitive under SQLite's default collation, so
            // a row holding 'yes' or 'YES' is not returned.
            mCursor = db.rawQuery("select * from ot_retailers where campaign_type='Yes'",
                    null);

            while (mCursor.moveToNext()) {
                RetailerBean retailerBean = new RetailerBean();

                // getColumnIndex gives -1 for a column the table lacks, and reading index -1
                // throws. That lands in the catch block and ends the loop early.
                retailerBean.setRetailerId(mCursor.getString(mCursor
                        .getColumnIndex("retailer_id")));
                retailerBean.setServerRetailerId(mCursor.getString(mCursor
                        .getColumnIndex("server_retailer_id")));
                retailerBean.setName(mCursor.getString(mCursor
                        .getColumnIndex("name")));
                retailerBean.setPhoneNumber(mCursor.getString(mCursor
                        .getColumnIndex("phone_number")));
                retailerBean.setPhoneNumber2(mCursor.getString(mCursor
                        .getColumnIndex("phone_number2")));
                retailerBean.setDob(mCursor.getString(mCursor
                        .getColumnIndex("date_of_birth")));
                retailerBean.setAddress(mCursor.getString(mCursor
                        .getColumnIndex("address")));
                retailerBean.setAddress2(mCursor.getString(mCursor
                        .getColumnIndex("address2")));
                retailerBean.setCityName(mCursor.getString(mCursor
                        .getColumnIndex("city_name")));
                retailerBean.setStateName(mCursor.getString(mCursor
                        .getColumnIndex("state_name")));
                retailerBean.setCityId(mCursor.getString(mCursor
                        .getColumnIndex("city_id")));
                retailerBean.setStateId(mCursor.getString(mCursor
                        .getColumnIndex("state_id")));
                retailerBean.setProvider(mCursor.getString(mCursor
                        .getColumnIndex("provider")));
                retailerBean.setLatitude(mCursor.getString(mCursor
                        .getColumnIndex("latitude")));
                retailerBean.setLongitude(mCursor.getString(mCursor
                        .getColumnIndex("longitude")));
                retailerBean.setLocation(mCursor.getString(mCursor
                        .getColumnIndex("location")));
                retailerBean.setPincode(mCursor.getString(mCursor
                        .getColumnIndex("pincode")));
                retailerBean.setContactPersonName(mCursor.getString(mCursor
                        .getColumnIndex("contact_person_name")));
                retailerBean.setContactPersonPhoneNumber(mCursor
                        .getString(mCursor
                                .getColumnIndex("contact_person_phone_number")));
                retailerBean.setContactPersonName2(mCursor.getString(mCursor
                        .getColumnIndex("contact_person_name2")));
                retailerBean.setContactPersonPhoneNumber2(mCursor
                        .getString(mCursor
                                .getColumnIndex("contact_person_phone_number2")));
                retailerBean.setStatus(mCursor.getString(mCursor
                        .getColumnIndex("status")));
                retailerBean.setEmail(mCursor.getString(mCursor
                        .getColumnIndex("email")));
                retailerBean.setLandline(mCursor.getString(mCursor
                        .getColumnIndex("landline")));
                retailerBean.setRetailerDistributorId(mCursor.getString(mCursor
                        .getColumnIndex("retailer_distributor_id")));
                retailerBean.setRetailerChannelId(mCursor.getString(mCursor
                        .getColumnIndex("retailer_channel_id")));
                retailerBean.setRetailerChannelName(mCursor.getString(mCursor
                        .getColumnIndex("retailer_channel")));
                retailerBean.setRetailerClassId(mCursor.getString(mCursor
                        .getColumnIndex("retailer_class_id")));
                retailerBean.setRetailerClassName(mCursor.getString(mCursor
                        .getColumnIndex("retailer_class")));
                retailerBean.setRetailerVisitType(mCursor.getString(mCursor
                        .getColumnIndex("retailer_visit_type")));
                retailerBean.setRetailerRegionId(mCursor.getString(mCursor
                        .getColumnIndex("retailer_region_id")));
                retailerBean.setRetailerRegionName(mCursor.getString(mCursor
                        .getColumnIndex("retailer_region_name")));
                retailerBean.setRetailerZoneId(mCursor.getString(mCursor
                        .getColumnIndex("retailer_zone_id")));
                retailerBean.setRetailerZoneName(mCursor.getString(mCursor
                        .getColumnIndex("retailer_zone_name")));
                retailerBean.setRetailerInformation(mCursor.getString(mCursor
                        .getColumnIndex("retailer_information")));
                retailerBean.setRetailerVisitStatus(mCursor.getString(mCursor
                        .getColumnIndex("retailer_visit_status")));
                // The visit date is always null in beans built here, whatever the table holds.
                retailerBean.setRetailerVisitDate(null);
                retailerBean.setRetailerCampaignType(mCursor.getString(mCursor
                        .getColumnIndex("campaign_type")));

                list.add(retailerBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            // These lines only log lock state and the thread id for diagnosis. Nothing is retried,
            // and the method still returns the partial list.
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {

            // Closing in finally releases the cursor even when reading a row fails partway.
            if (mCursor != null && mCursor.isClosed() == false) {
                mCursor.close();
            }
            Log.i("DBManager", "getCampaignRetailerListForShow :: Stop");
        }
        return list;
    }

    /**
     * Returns retailers added by the given salesman whose status is exactly 'New' or 'pending',
     * sorted by name. Only a subset of bean fields is filled here. Unlike the campaign reader,
     * this one closes the database when done.
     */
    public List<RetailerBean> getRetailerListNew(String salesmanId) {
        Log.i("DBManager", "getRetailerListNew :: Start");
        SQLiteDatabase db = null;
        Cursor mCursor = null;
        List<RetailerBean> list = new ArrayList<RetailerBean>();

        try {
            db = this.getReadableDatabase();
            // The transaction wraps a read only, so committing or rolling it back changes no data.
            // It must be ended before the database is closed.
            db.beginTransaction();
            // Selection values are bound as arguments rather than joined into the SQL text, so any
            // quote in salesmanId cannot change the statement.
            mCursor = db.query("ot_retailers", null, "added_by_salesmanid = ? and (status = ? or status = ? )", new String[]{
                            salesmanId, "New", "pending"}, null, null,
                    "name");

            while (mCursor.moveToNext()) {
                RetailerBean retailerBean = new RetailerBean();

                retailerBean.setRetailerId(mCursor.getString(mCursor
                        .getColumnIndex("retailer_id")));
                retailerBean.setServerRetailerId(mCursor.getString(mCursor
                        .getColumnIndex("server_retailer_id")));
                retailerBean.setName(mCursor.getString(mCursor
                        .getColumnIndex("name")));
                retailerBean.setPhoneNumber(mCursor.getString(mCursor
                        .getColumnIndex("phone_number")));
                retailerBean.setPhoneNumber2(mCursor.getString(mCursor
                        .getColumnIndex("phone_number2")));
                retailerBean.setDob(mCursor.getString(mCursor
                        .getColumnIndex("date_of_birth")));
                retailerBean.setAddress(mCursor.getString(mCursor
                        .getColumnIndex("address")));
                retailerBean.setAddress2(mCursor.getString(mCursor
                        .getColumnIndex("address2")));
                retailerBean.setCityName(mCursor.getString(mCursor
                        .getColumnIndex("city_name")));
                retailerBean.setStateName(mCursor.getString(mCursor
                        .getColumnIndex("state_name")));
                retailerBean.setCityId(mCursor.getString(mCursor
                        .getColumnIndex("city_id")));
                retailerBean.setStateId(mCursor.getString(mCursor
                        .getColumnIndex("state_id")));
                retailerBean.setProvider(mCursor.getString(mCursor
                        .getColumnIndex("provider")));
                retailerBean.setLatitude(mCursor.getString(mCursor
                        .getColumnIndex("latitude")));
                retailerBean.setLongitude(mCursor.getString(mCursor
                        .getColumnIndex("longitude")));
                retailerBean.setLocation(mCursor.getString(mCursor
                        .getColumnIndex("location")));
                retailerBean.setPincode(mCursor.getString(mCursor
                        .getColumnIndex("pincode")));
                retailerBean.setContactPersonName(mCursor.getString(mCursor
                        .getColumnIndex("contact_person_name")));
                retailerBean.setContactPersonPhoneNumber(mCursor
                        .getString(mCursor
                                .getColumnIndex("contact_person_phone_number")));
                retailerBean.setContactPersonName2(mCursor.getString(mCursor
                        .getColumnIndex("contact_person_name2")));
                retailerBean.setContactPersonPhoneNumber2(mCursor
                        .getString(mCursor
                                .getColumnIndex("contact_person_phone_number2")));
                retailerBean.setStatus(mCursor.getString(mCursor
                        .getColumnIndex("status")));
                retailerBean.setSurveyStatus(mCursor.getString(mCursor
                        .getColumnIndex("survey_status")));
                retailerBean.setSurveyGEOstatus(mCursor.getString(mCursor
                        .getColumnIndex("survey_geo_status")));

                retailerBean.setSurveyGEOstatus(mCursor.getString(mCursor
                        .getColumnIndex("survey_geo_status")));

                retailerBean.setRetailerDistributorId(mCursor.getString(mCursor
                        .getColumnIndex("retailer_distributor_id")));


                list.add(retailerBean);
            }
            // This is skipped when the loop throws, so endTransaction then rolls back. Since
            // nothing was written, the returned rows are the same either way.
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

            if (mCursor != null && mCursor.isClosed() == false) {
                mCursor.close();
            }
            // The cursor is closed first, then the transaction is ended, then the database is
            // closed. Calling endTransaction after close would fail. The isOpen check also skips
            // both calls when opening the database threw.
            if (db != null && db.isOpen()) {
                db.endTransaction();
                db.close();
            }
            Log.i("DBManager", "getRetailerListNew :: Stop");
        }
        return list;
    }

    /**
     * Returns every category whose status is exactly 'A'. The query has no sort order, so list
     * order follows the table.
     */
    public List<CategoryBean> getCategoryList() {
        Log.i("DBManager", " getCategoryList:: Start");
        SQLiteDatabase db = null;
        Cursor mCursor = null;
        List<CategoryBean> list = new ArrayList<CategoryBean>();
        try {
            db = this.getReadableDatabase();
            mCursor = db.query("ot_category", null, "status = ? ", new String[]{"A"}, null,
                    null, null);
            while (mCursor.moveToNext()) {
                CategoryBean category = new CategoryBean();
                category.setCategoryId(mCursor.getString(mCursor
                        .getColumnIndex("category_id")));
                category.setName(mCursor.getString(mCursor
                        .getColumnIndex("category_name")));
                category.setStatus(mCursor.getString(mCursor
                        .getColumnIndex("status")));
                category.setCatCode(mCursor.getString(mCursor
                        .getColumnIndex("category_code")));
                list.add(category);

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

            if (mCursor != null && mCursor.isClosed() == false) {
                mCursor.close();
            }
            Log.i("DBManager", " getCategoryList:: Stop");
        }
        return list;
    }

    /**
     * Returns active categories under parent prn_cat_id that are assigned to the salesman and have
     * at least one row in ot_item, sorted by category name.
     */
    public List<CategoryBean> getCategoryListForShow(String salesmanId, String prn_cat_id) {
        Log.i("DBManager", "getCategoryListForShow :: Start");
        SQLiteDatabase db = null;
        Cursor mCursor = null;
        List<CategoryBean> list = new ArrayList<CategoryBean>();
        try {
            db = this.getReadableDatabase();
            // The WHERE test on sc.salesman_id drops every row where the left join found no match,
            // so categories without an assignment never appear. If a salesman is mapped to the
            // same category more than once, that category is returned once per mapping. DISTINCT
            // in the subquery does not remove those repeats.
            mCursor = db.rawQuery("select * from ot_category c left join ot_salesman_category sc " +
                            "on c.category_id = sc.category_id " +
                            "where c.prn_cat_id = ?" +
                            " and sc.salesman_id = ?" +
                            " and c.category_id in ( select distinct category_id from ot_item) and c.status='A' " +
                            "order by c.category_name",
                    new String[]{prn_cat_id, salesmanId});
            while (mCursor.moveToNext()) {
                CategoryBean category = new CategoryBean();
                // SELECT * over the join can return two category_id columns. The join condition
                // makes them equal, so either one gives the same value.
                category.setCategoryId(mCursor.getString(mCursor
                        .getColumnIndex("category_id")));
                category.setName(mCursor.getString(mCursor
                        .getColumnIndex("category_name")));
                category.setStatus(mCursor.getString(mCursor
                        .getColumnIndex("status")));
                category.setCatCode(mCursor.getString(mCursor
                        .getColumnIndex("category_code")));
                list.add(category);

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

            if (mCursor != null && mCursor.isClosed() == false) {
                mCursor.close();
            }
            Log.i("DBManager", "getCategoryListForShow :: Stop");
        }
        return list;
    }

    /**
     * Same as getCategoryListForShow, but without the parent category filter, so it covers every
     * active, stocked category assigned to the salesman.
     */
    public List<CategoryBean> getNewCategoryListForShow(String salesmanId) {
        // These start and stop log lines use the same text as getCategoryListForShow, so the two
        // methods cannot be told apart in the log by these lines.
        Log.i("DBManager", "getCategoryListForShow :: Start");
        SQLiteDatabase db = null;
        Cursor mCursor = null;
        List list = new ArrayList();
        try {
            db = this.getReadableDatabase();
            // The same join rule applies here: only categories with a matching
            // ot_salesman_category row for this salesman are returned, repeated once per matching
            // row.
            mCursor = db.rawQuery("select * from ot_category c left join ot_salesman_category sc " +
                            "on c.category_id = sc.category_id " +
                            "where sc.salesman_id = ?" +
                            " and c.category_id in ( select distinct category_id from ot_item) and c.status='A' " +
                            "order by c.category_name",
                    new String[]{salesmanId});
            while (mCursor.moveToNext()) {
                CategoryBean category = new CategoryBean();
                category.setCategoryId(mCursor.getString(mCursor
                        .getColumnIndex("category_id")));
                category.setName(mCursor.getString(mCursor
                        .getColumnIndex("category_name")));
                category.setStatus(mCursor.getString(mCursor
                        .getColumnIndex("status")));
                category.setCatCode(mCursor.getString(mCursor
                        .getColumnIndex("category_code")));
                list.add(category);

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

            if (mCursor != null && mCursor.isClosed() == false) {
                mCursor.close();
            }
            Log.i("DBManager", "getCategoryListForShow :: Stop");
        }
        return list;
    }

}
