package com.fennevex.pernodricard.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    /**
     * Returns the is_installed value of each ot_retailers row with this retailer id, in cursor
     * order, with null for a NULL column. Any exception is logged and swallowed, so the caller
     * gets an empty or partly filled list instead of an error.
     */
    public List<String> getAllGSBBoardInstalledByRetailerId(String strRetID) {

        Log.i("DBManager", "getAllGSBBoardInstalledByRetailerId :: Start");
        List<String> gsbBoardName = new ArrayList<String>();

        Cursor cursor = null;

        SQLiteDatabase sqLiteDatabase = null;
        try {

            sqLiteDatabase = getReadableDatabase();
            // beginTransaction opens an exclusive transaction, so all rows are read under one lock
            // and no other connection can write between them. On failure it is never marked
            // successful, and endTransaction then rolls back, which undoes nothing here since only
            // reads happen.
            sqLiteDatabase.beginTransaction();

            // installation flags of the outlet with the given retailer id
            String gsbBoardQuery = "select * from ot_retailers as ta where ta.retailer_id=?";
            // String.valueOf on a null id yields the text "null", which is bound as the parameter
            // instead of SQL NULL.
            cursor = sqLiteDatabase.rawQuery(gsbBoardQuery, new String[]{String.valueOf(strRetID)});

            while (cursor.moveToNext()) {
                gsbBoardName.add(cursor.getString(cursor.getColumnIndex("is_installed")));
            }

            sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            // This runs on success and failure alike. The cursor is closed before endTransaction,
            // and the isClosed check keeps it from being closed twice.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            Log.i("DBManager", "getAllGSBBoardInstalledByRetailerId :: Stop");
        }
        return gsbBoardName;
    }

    /**
     * Builds one RetailerBean per active retailer joined to a tbl_month_pjp row whose date equals
     * mDate. SQL NULL columns become null fields. As with the other readers, failures are logged
     * and an empty or partial list is returned.
     */
    public List<RetailerBean> getRetailerListByAssignedDate(String mDate) {

        Log.i("DBManager", "getRetailerListByAssignedDate :: Start");
        List<RetailerBean> retailerBeanArrayList = new ArrayList<RetailerBean>();
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;

        try {
            sqLiteDatabase = getReadableDatabase();
            sqLiteDatabase.beginTransaction();

            // Only the retailer columns are selected, so names in tbl_month_pjp cannot shadow them
            // in the getColumnIndex calls below. Because mp.date is tested in the where clause, a
            // retailer with no plan row has mp.date NULL and is dropped. Only active retailers
            // planned for mDate come back, and a retailer with two plan rows on that date appears
            // twice.
            String retailerQuery = "select a.* from ot_retailers as a left join tbl_month_pjp as mp on a.retailer_id= mp.retID"
                    + " where a.status = 'A' and mp.date=?";

            cursor = sqLiteDatabase.rawQuery(retailerQuery, new String[]{String.valueOf(mDate)});

            while (cursor.moveToNext()) {
                RetailerBean bean = new RetailerBean();
                bean.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                bean.setServerRetailerId((cursor.getString(cursor.getColumnIndex("server_retailer_id"))));
                bean.setName(cursor.getString(cursor.getColumnIndex("name")));
                bean.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
                bean.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phone_number2")));
                bean.setDob(cursor.getString(cursor.getColumnIndex("date_of_birth")));
                bean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                bean.setAddress2(cursor.getString(cursor.getColumnIndex("address2")));
                bean.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                bean.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                bean.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
                bean.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
                bean.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
                bean.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                bean.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                bean.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                bean.setPincode(cursor.getString(cursor.getColumnIndex("pincode")));
                bean.setContactPersonName(cursor.getString(cursor.getColumnIndex("contact_person_name")));
                bean.setContactPersonPhoneNumber(cursor
                        .getString(cursor.getColumnIndex("contact_person_phone_number")));
                bean.setContactPersonName2(cursor.getString(cursor.getColumnIndex("contact_person_name2")));
                bean.setContactPersonPhoneNumber2(cursor
                        .getString(cursor.getColumnIndex("contact_person_phone_number2")));
                bean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                bean.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                bean.setLandline(cursor.getString(cursor.getColumnIndex("landline")));
                bean.setSurveyStatus(cursor.getString(cursor.getColumnIndex("survey_status")));
                bean.setRetailerChannelId(cursor.getString(cursor.getColumnIndex("retailer_channel_id")));
                bean.setRetailerChannelName(cursor.getString(cursor.getColumnIndex("retailer_channel")));
                bean.setRetailerClassId(cursor.getString(cursor.getColumnIndex("retailer_class_id")));
                bean.setRetailerClassName(cursor.getString(cursor.getColumnIndex("retailer_class")));
                bean.setRetailerVisitType(cursor.getString(cursor.getColumnIndex("retailer_visit_type")));
                bean.setRetailerRegionId(cursor.getString(cursor.getColumnIndex("retailer_region_id")));
                bean.setRetailerRegionName(cursor.getString(cursor.getColumnIndex("retailer_region_name")));
                bean.setRetailerZoneId(cursor.getString(cursor.getColumnIndex("retailer_zone_id")));
                bean.setRetailerZoneName(cursor.getString(cursor.getColumnIndex("retailer_zone_name")));
                bean.setRetailerInformation(cursor.getString(cursor.getColumnIndex("retailer_information")));
                bean.setRetailerVisitStatus(cursor.getString(cursor.getColumnIndex("retailer_visit_status")));
                bean.setRetailerVisitDate(cursor.getString(cursor.getColumnIndex("retailer_visit_date")));
                bean.setRetailerMGBType(cursor.getString(cursor.getColumnIndex("mgb_type")));

                retailerBeanArrayList.add(bean);

            }

            // Reached only when every row was read without an exception.
            sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            Log.i("DBManager", "getRetailerListByAssignedDate :: Stop");
        }
        return retailerBeanArrayList;
    }

    /**
     * Builds one RetailerBean per retailer joined to a tbl_pjp_dev_visit row on mVisitDate. Errors
     * are logged and swallowed, so the list may be empty or partial.
     */
    public List<RetailerBean> getRetailerListByAssignedDateForPjPDeviation(String mVisitDate) {

        Log.i("DBManager", "getRetailerListByAssignedDateForPjPDeviation :: Start");
        List<RetailerBean> retailerBeanArrayList = new ArrayList<RetailerBean>();
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;

        try {
            sqLiteDatabase = getReadableDatabase();
            sqLiteDatabase.beginTransaction();

            // select * also brings every tbl_pjp_dev_visit column, so a name present in both
            // tables appears twice and getColumnIndex picks one of them. Rows whose joined
            // visit_date is NULL fail the where clause, so only retailers with a visit on
            // mVisitDate are returned, one bean per matching visit row.
            String retailerQuery = "select *,pd.visit_status from ot_retailers as otr left join tbl_pjp_dev_visit as pd on otr.retailer_id==pd.visit_retailer_id where visit_date=?";
            cursor = sqLiteDatabase.rawQuery(retailerQuery, new String[]{String.valueOf(mVisitDate)});
            while (cursor.moveToNext()) {
                RetailerBean bean = new RetailerBean();
                bean.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                bean.setServerRetailerId((cursor.getString(cursor.getColumnIndex("server_retailer_id"))));
                bean.setName(cursor.getString(cursor.getColumnIndex("name")));
                bean.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
                bean.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phone_number2")));
                bean.setDob(cursor.getString(cursor.getColumnIndex("date_of_birth")));
                bean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                bean.setAddress2(cursor.getString(cursor.getColumnIndex("address2")));
                bean.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                bean.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                bean.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
                bean.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
                bean.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
                bean.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                bean.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                bean.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                bean.setPincode(cursor.getString(cursor.getColumnIndex("pincode")));
                bean.setContactPersonName(cursor.getString(cursor.getColumnIndex("contact_person_name")));
                bean.setContactPersonPhoneNumber(cursor
                        .getString(cursor.getColumnIndex("contact_person_phone_number")));
                bean.setContactPersonName2(cursor.getString(cursor.getColumnIndex("contact_person_name2")));
                bean.setContactPersonPhoneNumber2(cursor
                        .getString(cursor.getColumnIndex("contact_person_phone_number2")));
                bean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                bean.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                bean.setLandline(cursor.getString(cursor.getColumnIndex("landline")));
                bean.setSurveyStatus(cursor.getString(cursor.getColumnIndex("survey_status")));
                bean.setRetailerChannelId(cursor.getString(cursor.getColumnIndex("retailer_channel_id")));
                bean.setRetailerChannelName(cursor.getString(cursor.getColumnIndex("retailer_channel")));
                bean.setRetailerClassId(cursor.getString(cursor.getColumnIndex("retailer_class_id")));
                bean.setRetailerClassName(cursor.getString(cursor.getColumnIndex("retailer_class")));
                // Unlike getRetailerListByAssignedDate, the visit type comes from visit_assigned
                // and the visit status from visit_status of the joined visit row, not from the
                // retailer's own retailer_visit_* columns.
                bean.setRetailerVisitType(cursor.getString(cursor.getColumnIndex("visit_assigned")));
                bean.setRetailerRegionId(cursor.getString(cursor.getColumnIndex("retailer_region_id")));
                bean.setRetailerRegionName(cursor.getString(cursor.getColumnIndex("retailer_region_name")));
                bean.setRetailerZoneId(cursor.getString(cursor.getColumnIndex("retailer_zone_id")));
                bean.setRetailerZoneName(cursor.getString(cursor.getColumnIndex("retailer_zone_name")));
                bean.setRetailerInformation(cursor.getString(cursor.getColumnIndex("retailer_information")));
                bean.setRetailerVisitStatus(cursor.getString(cursor.getColumnIndex("visit_status")));
                bean.setRetailerVisitDate(cursor.getString(cursor.getColumnIndex("retailer_visit_date")));
                bean.setRetailerMGBType(cursor.getString(cursor.getColumnIndex("mgb_type")));

                retailerBeanArrayList.add(bean);
            }

            sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            Log.i("DBManager", "getRetailerListByAssignedDateForPjPDeviation :: Stop");
        }
        return retailerBeanArrayList;
    }

}
