package com.fennevex.pernodricard.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Read helpers over ot_retailers. Each method builds a new list, swallows and logs any exception,
 * and returns whatever rows it collected.
 */
public class DBManager extends SQLiteOpenHelper {
	/**
	 * Used only for today's date. If it is null when getRetailerListByUnplannedVisitType runs, the
	 * call fails inside the try block and an empty list is returned.
	 */
	Utility utility;

	/**
	 * getRetailerListByUnplannedVisitType
	 * to get the retailers that are not in today's PJP
	 */
	public List<RetailerBean> getRetailerListByUnplannedVisitType(String type) {
		Log.i("DBManager","getRetailerListByUnplannedVisitType :: Start");
		List<RetailerBean> beans = new ArrayList<RetailerBean>();
		SQLiteDatabase todoDatabase = null;
		Cursor cursor = null;
		try {
			todoDatabase = this.getReadableDatabase();
			todoDatabase.beginTransaction();
			// The date is compared as text, so getCurrentDate() must return the exact format
			// stored in tbl_month_pjp.date, or no plan row matches and nothing is excluded. Only
			// retailers with status 'A' and a plan row for today are excluded; retailers with any
			// other status are always returned.
			cursor = todoDatabase.rawQuery(
					"select a.* from ot_retailers a where a.retailer_id not in (select a.retailer_id from ot_retailers as a left join tbl_month_pjp as mp on a.retailer_id= mp.retID where a.status = 'A' and mp.date='"
							+ utility.getCurrentDate() + "')", null);
			while (cursor.moveToNext()) {
				RetailerBean bean = new RetailerBean();
				// getColumnIndex gives -1 for a name not in ot_retailers, and reading column -1
				// throws. A missing column therefore stops the loop on the first row, and the
				// caller gets an empty list.
				bean.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				bean.setServerRetailerId(cursor.getString(cursor
						.getColumnIndex("server_retailer_id")));
				bean.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				bean.setPhoneNumber(cursor.getString(cursor
						.getColumnIndex("phone_number")));
				bean.setPhoneNumber2(cursor.getString(cursor
						.getColumnIndex("phone_number2")));
				bean.setDob(cursor.getString(cursor
						.getColumnIndex("date_of_birth")));
				bean.setAddress(cursor.getString(cursor
						.getColumnIndex("address")));
				bean.setAddress2(cursor.getString(cursor
						.getColumnIndex("address2")));
				bean.setCityName(cursor.getString(cursor
						.getColumnIndex("city_name")));
				bean.setStateName(cursor.getString(cursor
						.getColumnIndex("state_name")));
				bean.setCityId(cursor.getString(cursor
						.getColumnIndex("city_id")));
				bean.setStateId(cursor.getString(cursor
						.getColumnIndex("state_id")));
				bean.setProvider(cursor.getString(cursor
						.getColumnIndex("provider")));
				bean.setLatitude(cursor.getString(cursor
						.getColumnIndex("latitude")));
				bean.setLongitude(cursor.getString(cursor
						.getColumnIndex("longitude")));
				bean.setLocation(cursor.getString(cursor
						.getColumnIndex("location")));
				bean.setPincode(cursor.getString(cursor
						.getColumnIndex("pincode")));
				bean.setContactPersonName(cursor.getString(cursor
						.getColumnIndex("contact_person_name")));
				bean.setContactPersonPhoneNumber(cursor.getString(cursor
						.getColumnIndex("contact_person_phone_number")));
				bean.setContactPersonName2(cursor.getString(cursor
						.getColumnIndex("contact_person_name2")));
				bean.setContactPersonPhoneNumber2(cursor.getString(cursor
						.getColumnIndex("contact_person_phone_number2")));
				bean.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				bean.setEmail(cursor.getString(cursor
						.getColumnIndex("email")));
				bean.setLandline(cursor.getString(cursor
						.getColumnIndex("landline")));
				bean.setSurveyStatus(cursor.getString(cursor
						.getColumnIndex("survey_status")));
				bean.setRetailerChannelId(cursor.getString(cursor
						.getColumnIndex("retailer_channel_id")));
				bean.setRetailerChannelName(cursor.getString(cursor
						.getColumnIndex("retailer_channel")));
				bean.setRetailerClassId(cursor.getString(cursor
						.getColumnIndex("retailer_class_id")));
				bean.setRetailerClassName(cursor.getString(cursor
						.getColumnIndex("retailer_class")));
				bean.setRetailerVisitType(cursor.getString(cursor
						.getColumnIndex("retailer_visit_type")));
				bean.setRetailerRegionId(cursor.getString(cursor
						.getColumnIndex("retailer_region_id")));
				bean.setRetailerRegionName(cursor.getString(cursor
						.getColumnIndex("retailer_region_name")));
				bean.setRetailerZoneId(cursor.getString(cursor
						.getColumnIndex("retailer_zone_id")));
				bean.setRetailerZoneName(cursor.getString(cursor
						.getColumnIndex("retailer_zone_name")));
				bean.setRetailerInformation(cursor.getString(cursor
						.getColumnIndex("retailer_information")));
				bean.setRetailerVisitStatus(cursor.getString(cursor
						.getColumnIndex("retailer_visit_status")));
				bean.setRetailerVisitDate(cursor.getString(cursor
						.getColumnIndex("retailer_visit_date")));
				bean.setRetailerMGBType(cursor.getString(cursor
						.getColumnIndex("mgb_type")));
				bean.setRetailerShelvesVisible(cursor.getString(cursor
						.getColumnIndex("shelves_visible")));
				bean.setVisibilityDetail(cursor.getString(cursor
						.getColumnIndex("visibility_details")));
				bean.setRetailerIsSaleInSales(cursor
						.getString(cursor
								.getColumnIndex("sallinsale")));
				beans.add(bean);
			}
			// The transaction is marked successful only if every row was read without throwing.
			todoDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			// Exceptions are not rethrown. The method returns the rows collected before the
			// failure, possibly none.
			e.printStackTrace();
			Log.printStackTrack(e);
			if (todoDatabase != null) {
				// Lock state and thread id are logged to help trace database lock contention after
				// a failure.
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ todoDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ todoDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			// The cursor is closed before the transaction ends, so every read happens inside the
			// transaction.
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			// This runs even after an exception, so the transaction opened on this connection is
			// always ended once the database was obtained.
			if (todoDatabase != null) {
				todoDatabase.endTransaction();
			}
			Log.i("DBManager","getRetailerListByUnplannedVisitType :: Stop");
		}
		return beans;
	}

	/**
	 * getRetailerListForShow
	 * to get the acknowledged retailers and the pending or new ones added by the given salesman
	 */
	public List<RetailerBean> getRetailerListForShow(String salesmanId) {
		Log.i("DBManager","getRetailerListForShow :: Start");
		List<RetailerBean> beans = new ArrayList<RetailerBean>();
		SQLiteDatabase todoDatabase = null;
		Cursor cursor = null;
		try {
			todoDatabase = this.getReadableDatabase();
			// String.valueOf turns a null salesmanId into the text "null", so only rows whose
			// added_by_salesmanid is "null" match the first two clauses. Rows with status 'A' are
			// returned either way. The status values are compared case-sensitively, so 'pending',
			// 'New' and 'A' must match the stored spelling exactly.
			cursor = todoDatabase
					.rawQuery(
							"select * from ot_retailers where (status='pending' and added_by_salesmanid=?) or (status='New' and added_by_salesmanid=?) or status='A'",
							new String[] { String.valueOf(salesmanId), String.valueOf(salesmanId) });
			while (cursor.moveToNext()) {
				RetailerBean bean = new RetailerBean();
				bean.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				bean.setServerRetailerId(cursor.getString(cursor
						.getColumnIndex("server_retailer_id")));
				bean.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				bean.setPhoneNumber(cursor.getString(cursor
						.getColumnIndex("phone_number")));
				bean.setPhoneNumber2(cursor.getString(cursor
						.getColumnIndex("phone_number2")));
				bean.setDob(cursor.getString(cursor
						.getColumnIndex("date_of_birth")));
				bean.setAddress(cursor.getString(cursor
						.getColumnIndex("address")));
				bean.setAddress2(cursor.getString(cursor
						.getColumnIndex("address2")));
				bean.setCityName(cursor.getString(cursor
						.getColumnIndex("city_name")));
				bean.setStateName(cursor.getString(cursor
						.getColumnIndex("state_name")));
				bean.setCityId(cursor.getString(cursor
						.getColumnIndex("city_id")));
				bean.setStateId(cursor.getString(cursor
						.getColumnIndex("state_id")));
				bean.setProvider(cursor.getString(cursor
						.getColumnIndex("provider")));
				bean.setLatitude(cursor.getString(cursor
						.getColumnIndex("latitude")));
				bean.setLongitude(cursor.getString(cursor
						.getColumnIndex("longitude")));
				bean.setLocation(cursor.getString(cursor
						.getColumnIndex("location")));
				bean.setPincode(cursor.getString(cursor
						.getColumnIndex("pincode")));
				bean.setContactPersonName(cursor.getString(cursor
						.getColumnIndex("contact_person_name")));
				bean.setContactPersonPhoneNumber(cursor.getString(cursor
						.getColumnIndex("contact_person_phone_number")));
				bean.setContactPersonName2(cursor.getString(cursor
						.getColumnIndex("contact_person_name2")));
				bean.setContactPersonPhoneNumber2(cursor.getString(cursor
						.getColumnIndex("contact_person_phone_number2")));
				bean.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				bean.setEmail(cursor.getString(cursor
						.getColumnIndex("email")));
				bean.setLandline(cursor.getString(cursor
						.getColumnIndex("landline")));
				
				// Channel, class, region, zone, visit and sale fields are not read here. Beans
				// from this method keep RetailerBean's defaults for them.
				bean.setRetailerDistributorId(cursor.getString(cursor
						.getColumnIndex("retailer_distributor_id")));
				beans.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (todoDatabase != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ todoDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ todoDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			Log.i("DBManager","getRetailerListForShow :: Stop");
		}
		return beans;
	}
	
	/**
	 * getMIRRetailerListForShow
	 * to get all acknowledged retailers irrespective of salesmanId
	 */
	public List<RetailerBean> getMIRRetailerListForShow() {
		Log.i("DBManager","getMIRRetailerListForShow :: Start");
		List<RetailerBean> beans = new ArrayList<RetailerBean>();
		SQLiteDatabase todoDatabase = null;
		Cursor cursor = null;
		try {
			todoDatabase = this.getReadableDatabase();
			// All acknowledged retailers are returned, whoever added them. Pending and New rows
			// are never included.
			cursor = todoDatabase.rawQuery("select * from ot_retailers where status='A'", null);
			while (cursor.moveToNext()) {
				RetailerBean bean = new RetailerBean();
				bean.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
				bean.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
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
				bean.setContactPersonPhoneNumber(cursor.getString(cursor.getColumnIndex("contact_person_phone_number")));
				bean.setContactPersonName2(cursor.getString(cursor.getColumnIndex("contact_person_name2")));
				bean.setContactPersonPhoneNumber2(cursor.getString(cursor.getColumnIndex("contact_person_phone_number2")));
				bean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				bean.setEmail(cursor.getString(cursor.getColumnIndex("email")));
				bean.setLandline(cursor.getString(cursor.getColumnIndex("landline")));
		
				bean.setRetailerDistributorId(cursor.getString(cursor.getColumnIndex("retailer_distributor_id")));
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
				// The visit date is always null in this list, even when the row has one. The
				// mgb_type, shelves_visible, visibility_details and sallinsale columns are not
				// read.
				bean.setRetailerVisitDate(null);
				beans.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (todoDatabase != null) {
				Log.i("DBManager",
					"isDbLockedByCurrentThread()::"
							+ todoDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
						+ todoDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			Log.i("DBManager","getMIRRetailerListForShow :: Stop");
		}
		return beans;
	}
	

}
