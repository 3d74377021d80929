package com.fennevex.pernodricard.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads retailer rows from the local SQLite tables into RetailerBean lists. Each reader shown here
 * catches every exception itself, so callers always get a list, never null and never an exception.
 * An empty list can mean either that there were no rows or that the read failed early.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Returns active retailers (status 'A') linked to routeId through ot_route_retailer. Only the
     * contact, address, location and survey fields are filled. The channel, region, board and
     * visit fields are not set here.
     */
    public List<RetailerBean> getRetailerListByRouteIdForShow(String routeId) {
        Log.i("DBManager", "getRetailerListByRouteIdForShow :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        List<RetailerBean> retailerBeanList = new ArrayList<>();
        Cursor cursor = null;
        try {
            sqLiteDatabase = this.getReadableDatabase();
            // The read runs inside a transaction on the readable handle. It is marked successful
            // only after the last row is copied, and endTransaction in finally closes it on every
            // path.
            sqLiteDatabase.beginTransaction();
            // The WHERE test on b.route_id drops retailers without a matching route row, so the
            // LEFT JOIN behaves as an inner join. A retailer linked to the same route twice comes
            // back twice.
            String sql = "select a.* from ot_retailers a left join ot_route_retailer b on a.retailer_id = b.retailer_id  where b.route_id =? and a.status = 'A'";
            cursor = sqLiteDatabase.rawQuery(sql, new String[]{routeId});
            while (cursor.moveToNext()) {
                RetailerBean retailerData = new RetailerBean();
                // getColumnIndex returns -1 when a column is absent from the result, and reading
                // index -1 throws. The catch then returns only the rows added before that one.
                // Renaming a column in the table needs the matching name changed in every reader.
                retailerData.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                retailerData.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
                retailerData.setName(cursor.getString(cursor.getColumnIndex("name")));
                retailerData.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
                retailerData.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phone_number2")));
                retailerData.setDob(cursor.getString(cursor.getColumnIndex("date_of_birth")));
                retailerData.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                retailerData.setAddress2(cursor.getString(cursor.getColumnIndex("address2")));
                retailerData.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                retailerData.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                retailerData.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
                retailerData.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
                retailerData.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
                retailerData.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                retailerData.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                retailerData.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                retailerData.setPincode(cursor.getString(cursor.getColumnIndex("pincode")));
                retailerData.setContactPersonName(cursor.getString(cursor.getColumnIndex("contact_person_name")));
                retailerData.setContactPersonPhoneNumber(cursor.getString(cursor.getColumnIndex("contact_person_phone_number")));
                retailerData.setContactPersonName2(cursor.getString(cursor.getColumnIndex("contact_person_name2")));
                retailerData.setContactPersonPhoneNumber2(cursor.getString(cursor.getColumnIndex("contact_person_phone_number2")));
                retailerData.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                retailerData.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                retailerData.setLandline(cursor.getString(cursor.getColumnIndex("landline")));
                retailerData.setSurveyStatus(cursor.getString(cursor.getColumnIndex("survey_status")));
                retailerData.setSurveyGEOstatus(cursor.getString(cursor.getColumnIndex("survey_geo_status")));
                retailerBeanList.add(retailerData);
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
            // The cursor is closed before the transaction is ended, and both steps run whether the
            // loop finished or threw.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // This is null only when getReadableDatabase itself failed, in which case no
            // transaction was begun.
            if (sqLiteDatabase != null)
                sqLiteDatabase.endTransaction();
            Log.i("DBManager", "getRetailerListByRouteIdForShow :: Stop");
        }
        return retailerBeanList;
    }

    /**
     * Returns one row per retailer_id over the whole table, active or not, in no guaranteed order.
     */
    public List<RetailerBean> getAllDistinctRetailerList() {
        Log.i("DBManager", "getAllDistinctRetailerList :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        List<RetailerBean> retailerBeanList = new ArrayList<>();
        try {
            sqLiteDatabase = this.getReadableDatabase();
            sqLiteDatabase.beginTransaction();
            // ot_retailers can hold several rows per retailer_id (see getAllGsbBoardByRetailerId).
            // With GROUP BY and a.*, SQLite takes the other columns of each group from one
            // arbitrary row of it. The board, brand and installation fields therefore describe a
            // single row of that retailer, not all of them.
            String sql = "select a.* from ot_retailers as a group by a.retailer_id";
            cursor = sqLiteDatabase.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                RetailerBean retailerData = new RetailerBean();
                retailerData.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                retailerData.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
                retailerData.setName(cursor.getString(cursor.getColumnIndex("name")));
                retailerData.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
                retailerData.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phone_number2")));
                retailerData.setDob(cursor.getString(cursor.getColumnIndex("date_of_birth")));
                retailerData.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                retailerData.setAddress2(cursor.getString(cursor.getColumnIndex("address2")));
                retailerData.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                retailerData.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                retailerData.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
                retailerData.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
                retailerData.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
                retailerData.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                retailerData.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                retailerData.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                retailerData.setPincode(cursor.getString(cursor.getColumnIndex("pincode")));
                retailerData.setContactPersonName(cursor.getString(cursor.getColumnIndex("contact_person_name")));
                retailerData.setContactPersonPhoneNumber(cursor.getString(cursor.getColumnIndex("contact_person_phone_number")));
                retailerData.setContactPersonName2(cursor.getString(cursor.getColumnIndex("contact_person_name2")));
                retailerData.setContactPersonPhoneNumber2(cursor.getString(cursor.getColumnIndex("contact_person_phone_number2")));
                retailerData.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                retailerData.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                retailerData.setLandline(cursor.getString(cursor.getColumnIndex("landline")));
                retailerData.setSurveyStatus(cursor.getString(cursor.getColumnIndex("survey_status")));
                retailerData.setRetailerChannelId(cursor.getString(cursor.getColumnIndex("retailer_channel_id")));
                retailerData.setRetailerChannelName(cursor.getString(cursor.getColumnIndex("retailer_channel")));
                retailerData.setRetailerClassId(cursor.getString(cursor.getColumnIndex("retailer_class_id")));
                retailerData.setRetailerClassName(cursor.getString(cursor.getColumnIndex("retailer_class")));
                retailerData.setRetailerVisitType(cursor.getString(cursor.getColumnIndex("retailer_visit_type")));
                retailerData.setRetailerRegionId(cursor.getString(cursor.getColumnIndex("retailer_region_id")));
                retailerData.setRetailerRegionName(cursor.getString(cursor.getColumnIndex("retailer_region_name")));
                retailerData.setRetailerZoneId(cursor.getString(cursor.getColumnIndex("retailer_zone_id")));
                retailerData.setRetailerZoneName(cursor.getString(cursor.getColumnIndex("retailer_zone_name")));
                retailerData.setRetailerInformation(cursor.getString(cursor.getColumnIndex("retailer_information")));
                retailerData.setRetailerVisitStatus(cursor.getString(cursor.getColumnIndex("retailer_visit_status")));
                retailerData.setRetailerVisitDate(cursor.getString(cursor.getColumnIndex("retailer_visit_date")));
                retailerData.setRetailerMGBType(cursor.getString(cursor.getColumnIndex("mgb_type")));
                retailerData.setRetailerShelvesVisible(cursor.getString(cursor.getColumnIndex("shelves_visible")));
                retailerData.setVisibilityDetail(cursor.getString(cursor.getColumnIndex("visibility_details")));
                retailerData.setRetailerIsSaleInSales(cursor.getString(cursor.getColumnIndex("sallinsale")));
                retailerData.setPoNumber(cursor.getString(cursor.getColumnIndex("po_number")));
                retailerData.setOutletCode(cursor.getString(cursor.getColumnIndex("outlet_code")));
                // The board size id is always blank in this list; the dimension_id column is not
                // read here.
                retailerData.setBoardSizeId("");
                retailerData.setBoardSize(cursor.getString(cursor.getColumnIndex("board_size")));
                retailerData.setBrandId(cursor.getString(cursor.getColumnIndex("brand_id")));
                retailerData.setBrandName(cursor.getString(cursor.getColumnIndex("brand_name")));
                retailerData.setBoardTypeId(cursor.getString(cursor.getColumnIndex("type_id")));
                retailerData.setBoardType(cursor.getString(cursor.getColumnIndex("type")));
                retailerData.setGsbImage(cursor.getString(cursor.getColumnIndex("gsb_image")));
                retailerData.setIsBrandInstalled(cursor.getString(cursor.getColumnIndex("is_installed")));
                // Of the readers shown, only this one fills the is_all_installed flag.
                retailerData.setIsAllBrandInstalled(cursor.getString(cursor.getColumnIndex("is_all_installed")));
                retailerBeanList.add(retailerData);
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
            if (sqLiteDatabase != null)
                sqLiteDatabase.endTransaction();
            Log.i("DBManager", "getAllDistinctRetailerList :: Stop");
        }
        return retailerBeanList;
    }

    /**
     * Returns every ot_retailers row whose retailer_id matches, one bean per row. A retailer with
     * several board rows yields several beans that share the same retailer fields. An unknown id
     * gives an empty list.
     */
    public List<RetailerBean> getAllGsbBoardByRetailerId(String retailerId) {
        Log.i("DBManager", "getAllDistinctRetailerList :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        List<RetailerBean> retailerBeanList = new ArrayList<>();
        try {
            sqLiteDatabase = this.getReadableDatabase();
            sqLiteDatabase.beginTransaction();
            String sql = "select * from ot_retailers as ta where ta.retailer_id=?";
            cursor = sqLiteDatabase.rawQuery(sql, new String[]{retailerId});
            while (cursor.moveToNext()) {
                RetailerBean retailerData = new RetailerBean();
                retailerData.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                retailerData.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
                retailerData.setName(cursor.getString(cursor.getColumnIndex("name")));
                retailerData.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
                retailerData.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phone_number2")));
                retailerData.setDob(cursor.getString(cursor.getColumnIndex("date_of_birth")));
                retailerData.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                retailerData.setAddress2(cursor.getString(cursor.getColumnIndex("address2")));
                retailerData.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                retailerData.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                retailerData.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
                retailerData.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
                retailerData.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
                retailerData.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                retailerData.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                retailerData.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                retailerData.setPincode(cursor.getString(cursor.getColumnIndex("pincode")));
                retailerData.setContactPersonName(cursor.getString(cursor.getColumnIndex("contact_person_name")));
                retailerData.setContactPersonPhoneNumber(cursor.getString(cursor.getColumnIndex("contact_person_phone_number")));
                retailerData.setContactPersonName2(cursor.getString(cursor.getColumnIndex("contact_person_name2")));
                retailerData.setContactPersonPhoneNumber2(cursor.getString(cursor.getColumnIndex("contact_person_phone_number2")));
                retailerData.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                retailerData.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                retailerData.setLandline(cursor.getString(cursor.getColumnIndex("landline")));
                retailerData.setSurveyStatus(cursor.getString(cursor.getColumnIndex("survey_status")));
                retailerData.setRetailerChannelId(cursor.getString(cursor.getColumnIndex("retailer_channel_id")));
                retailerData.setRetailerChannelName(cursor.getString(cursor.getColumnIndex("retailer_channel")));
                retailerData.setRetailerClassId(cursor.getString(cursor.getColumnIndex("retailer_class_id")));
                retailerData.setRetailerClassName(cursor.getString(cursor.getColumnIndex("retailer_class")));
                retailerData.setRetailerVisitType(cursor.getString(cursor.getColumnIndex("retailer_visit_type")));
                retailerData.setRetailerRegionId(cursor.getString(cursor.getColumnIndex("retailer_region_id")));
                retailerData.setRetailerRegionName(cursor.getString(cursor.getColumnIndex("retailer_region_name")));
                retailerData.setRetailerZoneId(cursor.getString(cursor.getColumnIndex("retailer_zone_id")));
                retailerData.setRetailerZoneName(cursor.getString(cursor.getColumnIndex("retailer_zone_name")));
                retailerData.setRetailerInformation(cursor.getString(cursor.getColumnIndex("retailer_information")));
                retailerData.setRetailerVisitStatus(cursor.getString(cursor.getColumnIndex("retailer_visit_status")));
                retailerData.setRetailerVisitDate(cursor.getString(cursor.getColumnIndex("retailer_visit_date")));
                retailerData.setRetailerMGBType(cursor.getString(cursor.getColumnIndex("mgb_type")));
                retailerData.setRetailerShelvesVisible(cursor.getString(cursor.getColumnIndex("shelves_visible")));
                retailerData.setVisibilityDetail(cursor.getString(cursor.getColumnIndex("visibility_details")));
                retailerData.setRetailerIsSaleInSales(cursor.getString(cursor.getColumnIndex("sallinsale")));
                retailerData.setPoNumber(cursor.getString(cursor.getColumnIndex("po_number")));
                retailerData.setOutletCode(cursor.getString(cursor.getColumnIndex("outlet_code")));
                // Unlike getAllDistinctRetailerList, the board size id comes from dimension_id
                // here, and is_all_installed is not read.
                retailerData.setBoardSizeId(cursor.getString(cursor.getColumnIndex("dimension_id")));
                retailerData.setBoardSize(cursor.getString(cursor.getColumnIndex("board_size")));
                retailerData.setBrandId(cursor.getString(cursor.getColumnIndex("brand_id")));
                retailerData.setBrandName(cursor.getString(cursor.getColumnIndex("brand_name")));
                retailerData.setBoardTypeId(cursor.getString(cursor.getColumnIndex("type_id")));
                retailerData.setBoardType(cursor.getString(cursor.getColumnIndex("type")));
                retailerData.setIsBrandInstalled(cursor.getString(cursor.getColumnIndex("is_installed")));
                retailerData.setGsbImage(cursor.getString(cursor.getColumnIndex("gsb_image")));
                retailerBeanList.add(retailerData);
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
            if (sqLiteDatabase != null)
                sqLiteDatabase.endTransaction();
            Log.i("DBManager", "getAllDistinctRetailerList :: Stop");
        }
        return retailerBeanList;
    }

}
