package com.fennevex.pernodricard.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.log.Log;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * SQLite helper whose read methods each copy query rows into a new list and close their cursor in
 * finally. The database handle is left open for later calls. Errors are logged, not thrown, so
 * callers always get a non-null list, possibly partial or empty.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Method used to get the list of the retailer information
	 * 
	 * @return {@link List}
	 */
	public List<RetailerBean> getRetailerList() {
		Log.i("DBManager", "getRetailerList :: Start");
		SQLiteDatabase dbRef = null;
		Cursor cursorRef = null;
		List<RetailerBean> list = new ArrayList<RetailerBean>();
		try {
			
			dbRef = this.getReadableDatabase();
			// The null projection reads every column, so each name below must exist in
			// ot_retailers. getColumnIndex returns -1 for a missing column, and the getString call
			// that follows then throws. That ends the loop with only the earlier rows kept.
			cursorRef = dbRef.query("ot_retailers", null, null, null, null,
					null, null);
			
			while (cursorRef.moveToNext()) {
				RetailerBean retailerBean = new RetailerBean();
				retailerBean.setRetailerId(cursorRef.getString(cursorRef
						.getColumnIndex("retailer_id")));
				retailerBean.setName(cursorRef.getString(cursorRef
						.getColumnIndex("name")));
				retailerBean.setDob(cursorRef.getString(cursorRef
						.getColumnIndex("date_of_birth")));
				retailerBean.setPhoneNumber(cursorRef.getString(cursorRef
						.getColumnIndex("phone_number")));
				retailerBean.setPhoneNumber2(cursorRef.getString(cursorRef
						.getColumnIndex("phone_number2")));
				retailerBean.setAddress(cursorRef.getString(cursorRef
						.getColumnIndex("address")));
				retailerBean.setAddress2(cursorRef.getString(cursorRef
						.getColumnIndex("address2")));
				retailerBean.setCityName(cursorRef.getString(cursorRef
						.getColumnIndex("city_name")));
				retailerBean.setStateName(cursorRef.getString(cursorRef
						.getColumnIndex("state_name")));
				retailerBean.setCityId(cursorRef.getString(cursorRef
						.getColumnIndex("city_id")));
				retailerBean.setStateId(cursorRef.getString(cursorRef
						.getColumnIndex("state_id")));
				retailerBean.setProvider(cursorRef.getString(cursorRef
						.getColumnIndex("provider")));
				retailerBean.setLatitude(cursorRef.getString(cursorRef
						.getColumnIndex("latitude")));
				retailerBean.setLongitude(cursorRef.getString(cursorRef
						.getColumnIndex("longitude")));
				retailerBean.setLocation(cursorRef.getString(cursorRef
						.getColumnIndex("location")));
				retailerBean.setPincode(cursorRef.getString(cursorRef
						.getColumnIndex("pincode")));
				retailerBean.setContactPersonName(cursorRef.getString(cursorRef
						.getColumnIndex("contact_person_name")));
				retailerBean.setContactPersonPhoneNumber(cursorRef
						.getString(cursorRef
								.getColumnIndex("contact_person_phone_number")));
				retailerBean.setContactPersonName2(cursorRef.getString(cursorRef
						.getColumnIndex("contact_person_name2")));
				retailerBean.setContactPersonPhoneNumber2(cursorRef
						.getString(cursorRef
								.getColumnIndex("contact_person_phone_number2")));

				retailerBean.setStatus(cursorRef.getString(cursorRef
						.getColumnIndex("status")));
				list.add(retailerBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (dbRef != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ dbRef.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ dbRef.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			// The isClosed check makes the finally block safe when the cursor was never opened or
			// was already closed.
			if (cursorRef != null && !cursorRef.isClosed()) {
				cursorRef.close();
			}
			Log.i("DBManager", "getRetailerList :: Stop");
		}
		return list;
	}

	/**
	 * Method used to get the list of string arrays having retailer id and the
	 * last date of retailer updated values
	 * 
	 * @return {@link List}
	 */
	public List<String[]> getRetailerIdandDate() {
		Log.i("DBManager", "getRetailerIdandDate :: Start");
		SQLiteDatabase dbRef = null;
		Cursor cursorRef = null;
		List<String[]> list = new ArrayList<String[]>();
		String coulmnStr[] = { "server_retailer_id", "last_updated_date" };
		try {
			dbRef = this.getReadableDatabase();
			// The distinct flag collapses repeated (server_retailer_id, last_updated_date) pairs.
			// One id with two different dates still gives two entries.
			cursorRef = dbRef.query(true, "ot_retailers", coulmnStr, null,
					null, null, null, null, null);
			while (cursorRef.moveToNext()) {
				// Index 0 and 1 follow the order of coulmnStr.
				String array[] = new String[] { cursorRef.getString(0),
						cursorRef.getString(1) };
				list.add(array);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (dbRef != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ dbRef.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ dbRef.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursorRef != null && !cursorRef.isClosed())
				cursorRef.close();
			Log.i("DBManager", "getRetailerIdandDate :: Stop");
		}
		return list;
	}

	/**
	 * Method used to get the retailer id and last updated date of the route
	 * retailers whose data was not updated today
	 * 
	 * @return {@link List}
	 */
	public List<String[]> getRetailerIdandDateforSurveyStatus() {
		Log.i("DBManager", "getRetailerIdandDate :: Start");
		SQLiteDatabase dbRef = null;
		Cursor cursorRef = null;
		List<String[]> list = new ArrayList<String[]>();

		Date d = new Date();
		// Uses the device's default time zone, so "today" follows local time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String todayDate = formatter.format(d);

		try {
			dbRef = this.getReadableDatabase();
			// Matching is by exact string comparison, so last_updated_date must be stored in the
			// same yyyy-MM-dd form as todayDate; a value with a time part never matches and is
			// always returned. Rows whose date is NULL are never returned, since != against NULL
			// is not true in SQL. The inner join drops route retailers with no matching
			// server_retailer_id.
			cursorRef = dbRef
					.rawQuery(
							"select rrt.retailer_id, rt.last_updated_date from ot_route_retailer as rrt inner join ot_retailers as rt on  "
									+ "rrt.retailer_id= rt.server_retailer_id where rt.last_updated_date!='"
									+ todayDate + "'", null);

			while (cursorRef.moveToNext()) {
				String array[] = new String[] { cursorRef.getString(0),
						cursorRef.getString(1) };
				list.add(array);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (dbRef != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ dbRef.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ dbRef.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursorRef != null && !cursorRef.isClosed())
				cursorRef.close();
			Log.i("DBManager", "getRetailerIdandDate :: Stop");
		}
		return list;
	}

	/**
	 * Method used to get the list of string arrays having price id and the last
	 * date of price updated values
	 * 
	 * @return {@link List}
	 */
	public List<String[]> getPriceIdandDate() {
		Log.i("DBManager", " getPriceIdandDate:: Start");
		SQLiteDatabase dbRef = null;
		Cursor cursorRef = null;
		List<String[]> list = new ArrayList<String[]>();
		String coulmnStr[] = { "item_id", "price_last_updated_date" };
		try {
			dbRef = this.getReadableDatabase();
			// A transaction begun here must be ended on this thread, which the finally block does.
			// It is marked successful only if every row was read.
			dbRef.beginTransaction();
			cursorRef = dbRef.query(true, "ot_price", coulmnStr, null, null,
					null, null, null, null);
			while (cursorRef.moveToNext()) {
				String array[] = new String[] { cursorRef.getString(0),
						cursorRef.getString(1) };
				list.add(array);
			}
			dbRef.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (dbRef != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ dbRef.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ dbRef.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (cursorRef != null && !cursorRef.isClosed())
				cursorRef.close();
			// If getReadableDatabase threw, dbRef is still null and no transaction was begun, so
			// none is ended.
			if (dbRef != null)
				dbRef.endTransaction();
			Log.i("DBManager", " getPriceIdandDate:: Stop");
		}
		return list;
	}

	/**
	 * Method used to get the list of string arrays having item id and the last
	 * date of Item updated values
	 * 
	 * @return {@link List}
	 */
	public List<String[]> getItemIdandDate() {
		Log.i("DBManager", "getItemIdandDate :: Start");
		SQLiteDatabase dbRef = null;
		Cursor cursorRef = null, cursorPromoRef = null;
		List<String[]> list = new ArrayList<String[]>();
		String coulmnStr[] = new String[] { "item_id", "lastUpdatedDate" };
		try {
			dbRef = this.getReadableDatabase();
			// Not a distinct query, so one item listed twice in ot_item gives two entries.
			cursorRef = dbRef.query("ot_item", coulmnStr, null, null, null,
					null, null);
			while (cursorRef.moveToNext()) {
				String array[] = new String[] { cursorRef.getString(0),
						cursorRef.getString(1) };

				list.add(array);
			}
			// Adds discount items that are missing from ot_item, leaving out item_id '0'. They
			// have no ot_item row and therefore no update date to report.
			cursorPromoRef = dbRef
					.rawQuery(
							"select distinct item_id from discount_item where item_id != '0' and "
									+ "item_id not in ( select item_id from ot_item )",
							null);
			while (cursorPromoRef.moveToNext()) {

				// Kept as a two-element array so every entry has the same shape as the ot_item
				// rows.
				String array[] = new String[] { cursorPromoRef.getString(0), "" };
				list.add(array);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (dbRef != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ dbRef.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ dbRef.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursorRef != null && !cursorRef.isClosed())
				cursorRef.close();
			if (cursorPromoRef != null && !cursorPromoRef.isClosed())
				cursorPromoRef.close();
			Log.i("DBManager", "getItemIdandDate :: Stop");
		}
		return list;
	}

	/**
	 * Method used to get the list of string arrays having city id and the last
	 * date of CityID updated values
	 * 
	 * @return {@link List}
	 */
	public List<String[]> getCityIdAndDateFromPtr() {
		Log.i("DBManager", "getCityIdAndDateFromPtr :: Start");
		SQLiteDatabase dbRef = null;
		Cursor cursorRef = null;
		List<String[]> list = new ArrayList<String[]>();
		String[] coulmnStr = { "city_id", "lastUpdatedDate" };
		try {
			dbRef = this.getReadableDatabase();
			// Distinct, so repeated (city_id, lastUpdatedDate) pairs appear once.
			cursorRef = dbRef.query(true, "ot_ptr_details", coulmnStr, null,
					null, null, null, null, null);
			while (cursorRef.moveToNext()) {
				// Looking up by name works only because both columns are in the projection.
				String array[] = new String[] {
						cursorRef.getString(cursorRef
								.getColumnIndex("city_id")),
						cursorRef.getString(cursorRef
								.getColumnIndex("lastUpdatedDate")) };
				list.add(array);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (dbRef != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ dbRef.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ dbRef.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (cursorRef != null && !cursorRef.isClosed())
				cursorRef.close();
			Log.i("DBManager", "getCityIdAndDateFromPtr :: Stop");
		}

		return list;
	}

}
