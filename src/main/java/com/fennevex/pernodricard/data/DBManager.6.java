package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.dao.RouteBean;
import com.fennevex.pernodricard.dao.RouteRetailerBean;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import java.util.List;

/**
 * Local SQLite store for routes, route retailers and retailers. Every write runs in its own
 * transaction, and exceptions are logged and swallowed rather than rethrown, so callers see a
 * failure only through a return value where one exists.
 */
public class DBManager extends SQLiteOpenHelper {

	// region INSTANCE
	SoloApplication app;
	Utility utility;
	// endregion

	//region TABLE METHODS

	public boolean isTableExists(String tableName, SQLiteDatabase db) {

		// The name is bound as a parameter. String.valueOf turns null into "null", so a null name
		// looks up a table literally called null.
		Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
				new String[]{String.valueOf(tableName)});
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				// The cursor is closed on both paths before returning.
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;
	}
	/**
	 * A plain create table fails if alw_type already exists, so check isTableExists first.
	 */
	void createAlwnTable(SQLiteDatabase db) {
		Log.i("DBManager", "createTagTable :: Start");
		String CREATE_TAG_TABLE = "create table alw_type(tagId text,description text,tagType text,status text);";
		db.execSQL(CREATE_TAG_TABLE);
		Log.i("DBManager", "createTagTable :: Stop");
	}
	//endregion

	//region ROUTE TABLE
	public boolean insertIntoRouteTable(List<RouteBean> routeList)
	{
		// Inserts all routes in one transaction, all or nothing. Each row takes the salesman id
		// from app at insert time rather than from the bean. An empty list commits an empty
		// transaction and still returns true.
		Log.i("DBManager", " insertIntoRouteTable:: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (RouteBean routeBean : routeList) {
				ContentValues cValues = new ContentValues();
				cValues.put("route_id", routeBean.getRouteId());
				cValues.put("name", routeBean.getName());
				cValues.put("date", routeBean.getDate());
				cValues.put("salesman_id", app.getSalesmanId());
				db.insertOrThrow("ot_route", null, cValues);
				Log.d("DBManager", "  insertIntoRouteTable Route ID =  " + routeBean.getRouteId()+" Route Name = "+routeBean.getName()+" ROUTE_DATE "+routeBean.getDate());
			}
			db.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			// endTransaction without setTransactionSuccessful rolls back, so one failing insert
			// discards every route in the list.
			if (db != null)
				db.endTransaction();
		}
		Log.i("DBManager", " insertIntoRouteTable:: Stop");
		// Returns true even when the batch was rolled back; a failure shows up only in the log.
		return true;
	}
	//endregion

	//region ROUTE_RETAILER TABLE
	public boolean insertIntoRouteRetailerTable(List<RouteRetailerBean> routeRetailerList)
	{
		// Same all-or-nothing batch as insertIntoRouteTable. insertOrThrow turns a constraint
		// violation into an exception, so the whole batch rolls back instead of that row being
		// skipped.
		Log.i("DBManager", " insertIntoRouteRetailerTable:: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (RouteRetailerBean routeRetailerBean : routeRetailerList)
			{
				ContentValues cValues = new ContentValues();
				cValues.put("route_id", routeRetailerBean.getRouteId());
				cValues.put("retailer_id", routeRetailerBean.getRetailerId());
				db.insertOrThrow("ot_route_retailer", null, cValues);
				Log.d("DBManager", "  insertIntoRouteRetailerTable Route ID =  " + routeRetailerBean.getRouteId()+" Retailer Id = "+routeRetailerBean.getRetailerId());
			}
			db.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (db != null)
				db.endTransaction();
		}
		Log.i("DBManager", " insertIntoRouteRetailerTable:: Stop");
		return true;
	}
	//endregion

	//region RETAILER TABLE

	public long insertIntoRetailerTable(List<RetailerBean> retailerList)
	{
		// Returns the row id of the first bean whose status is "New"; otherwise -1, both after a
		// fully committed batch and after a rolled-back failure. A null status throws inside the
		// try, so the whole batch is rolled back.
		Log.i("DBManager", "insertIntoRetailerTable :: Start");
		// Read once so every row in this batch gets the same last_updated_date, while app_date and
		// app_time are read again for each row.
		String lastUpdatedDate = utility.getCurrentDate();
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (RetailerBean retailerBean : retailerList) {
                ContentValues cValues = new ContentValues();
                cValues.put("retailer_id", retailerBean.getRetailerId());
                cValues.put("server_retailer_id", retailerBean.getServerRetailerId());
                cValues.put("date_of_birth", retailerBean.getDob());
                cValues.put("address", retailerBean.getAddress());
                cValues.put("address2", retailerBean.getAddress2());
                cValues.put("city_name", retailerBean.getCityName());
                cValues.put("state_name", retailerBean.getStateName());
                cValues.put("city_id", retailerBean.getCityId());
                cValues.put("state_id", retailerBean.getStateId());
                cValues.put("provider", retailerBean.getProvider());
                cValues.put("contact_person_name", retailerBean.getContactPersonName());
                cValues.put("contact_person_phone_number", retailerBean.getContactPersonPhoneNumber());
                cValues.put("contact_person_name2", retailerBean.getContactPersonName2());
                cValues.put("contact_person_phone_number2", retailerBean.getContactPersonPhoneNumber2());
                cValues.put("name", retailerBean.getName());
                cValues.put("phone_number", retailerBean.getPhoneNumber());
                cValues.put("phone_number2", retailerBean.getPhoneNumber2());
                cValues.put("pincode", retailerBean.getPincode());
                cValues.put("latitude", retailerBean.getLatitude());
                cValues.put("longitude", retailerBean.getLongitude());
                cValues.put("location", retailerBean.getLocation());
                cValues.put("last_updated_date", lastUpdatedDate);
                cValues.put("landline", retailerBean.getLandline());
                cValues.put("email", retailerBean.getEmail());
                cValues.put("status", retailerBean.getStatus());
                cValues.put("survey_status", retailerBean.getSurveyStatus());
                cValues.put("survey_geo_status", retailerBean.getSurveyGEOstatus());
                cValues.put("retailer_channel_id", retailerBean.getRetailerChannelId());
                cValues.put("retailer_display_outlet", retailerBean.getRetailerDisplayOutlet());
				cValues.put("retailer_route_id", retailerBean.getRetailerRouteId());
				cValues.put("retailer_class_id", retailerBean.getRetailerClassId());
				cValues.put("app_date", Utility.getTodayDate());
				cValues.put("app_time", Utility.getCurrentTime());
				cValues.put("retailer_type_id", retailerBean.getRetailerTypeId());
				cValues.put("retailer_channel", retailerBean.getRetailerChannelName());
				cValues.put("retailer_class", retailerBean.getRetailerClassName());
				cValues.put("retailer_visit_type", retailerBean.getRetailerVisitType());
				cValues.put("retailer_region_id", retailerBean.getRetailerRegionId());
				cValues.put("retailer_region_name", retailerBean.getRetailerRegionName());
				cValues.put("retailer_zone_id", retailerBean.getRetailerZoneId());
				cValues.put("retailer_zone_name", retailerBean.getRetailerZoneName());
				cValues.put("retailer_information", retailerBean.getRetailerInformation());
				cValues.put("campaign_type", retailerBean.getRetailerCampaignType());
				cValues.put("mgb_type", retailerBean.getRetailerMGBType());
				cValues.put("shelves_visible", retailerBean.getRetailerShelvesVisible());
				cValues.put("visibility_details", retailerBean.getVisibilityDetail());
				cValues.put("sallinsale", retailerBean.getRetailerIsSaleInSales());
				cValues.put("retailer_visit_status", retailerBean.getRetailerVisitStatus());
				cValues.put("retailer_visit_date", retailerBean.getRetailerVisitDate());
				cValues.put("retailer_visit_date", retailerBean.getRetailerVisitDate());

				cValues.put("outlet_code", retailerBean.getOutletCode());
				cValues.put("dimension_id", retailerBean.getBoardSizeId());
				cValues.put("board_size", retailerBean.getBoardSize());
				cValues.put("brand_id", retailerBean.getBrandId());
				cValues.put("brand_name", retailerBean.getBrandName());
				cValues.put("type_id", retailerBean.getBoardTypeId());
				cValues.put("type", retailerBean.getBoardType());
				cValues.put("is_installed", retailerBean.getIsBrandInstalled());
				cValues.put("is_all_installed", retailerBean.getIsAllBrandInstalled());
				cValues.put("po_number", retailerBean.getPoNumber());

				cValues.put("gsb_image", retailerBean.getGsbImage());

                // A newly added retailer is committed on its own and its row id returned
                if (retailerBean.getStatus().equalsIgnoreCase("New")) {
                    cValues.put("accuracy", retailerBean.getAccuracy());
                    // Same value already put above; putting a key again replaces the earlier
                    // entry, so this changes nothing.
                    cValues.put("provider", retailerBean.getProvider());
                    cValues.put("retailer_distributor_id", retailerBean.getRetailerDistributorId());
                    cValues.put("added_by_salesmanid", retailerBean.getAddedBySalesmanId());
                    // This commit also covers every row inserted earlier in the loop, and the
                    // return skips the rest of the list, so beans after the first "New" one are
                    // never inserted.
                    long rowId = db.insertOrThrow("ot_retailers", null, cValues);
                    Log.d("DBManager", "Added New Retailer:New Row Inserted: RowId= " + rowId + " RETAILER_NAME " + retailerBean.getName());
                    cValues.clear();
                    db.setTransactionSuccessful();
                    return rowId;
                }
				db.insertOrThrow("ot_retailers", null, cValues);
				Log.d("DBManager", "  insertIntoRetailerTable Retailer ID =  " + retailerBean.getRetailerId()+" Retailer Name = "+retailerBean.getName());

			}
			db.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "insertIntoRetailerTable :: Stop");
		}
		return -1;
	}

	/**
	 * Sets survey_status to "C" for the matching retailer. An id with no row updates nothing and
	 * raises no error. Exceptions are logged and rolled back, never rethrown.
	 */
	public void UpdateSurveyStatusInRetailerTableByRetailerId(String retailerId) {
		Log.i("DBManager", "UpdateSurveyStatusInRetailerTableByRetailerId :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("survey_status", "C");
			db.update("ot_retailers", contentValues, "retailer_id=?", new String[]{retailerId});
			db.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "UpdateSurveyStatusInRetailerTableByRetailerId :: Stop");
		}
	}

	/**
	 * Same as the survey_status update, but for survey_geo_status.
	 */
	public void UpdateSurvey_GEO_StatusInRetailerTableByRetailerId(String retailerId) {

		Log.i("DBManager", "UpdateSurvey_GEO_StatusInRetailerTableByRetailerId :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("survey_geo_status", "C");
			db.update("ot_retailers", contentValues, "retailer_id=?", new String[]{retailerId});
			db.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "UpdateSurvey_GEO_StatusInRetailerTableByRetailerId :: Stop");
		}
	}

	/**
	 * Writes the status and the date in one update, so they always change together. Values are
	 * stored as given, and a null becomes NULL in the column.
	 */
	public void UpdateVisitStatusInRetailerTableByRetailerId(String retailerId, String visitStatus, String visitDate) {

		Log.i("DBManager", "UpdateVisitStatusInRetailerTableByRetailerId :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("retailer_visit_status", visitStatus);
			contentValues.put("retailer_visit_date", visitDate);
			db.update("ot_retailers", contentValues, "retailer_id=?", new String[]{retailerId});
			db.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "UpdateVisitStatusInRetailerTableByRetailerId :: Stop");
		}
	}
	//endregion

}
