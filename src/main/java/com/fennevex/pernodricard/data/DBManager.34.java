package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Open helper for the ot_photo and ot_retailers tables. Every method catches its own exceptions
 * and logs them instead of passing them to the caller.
 */
public class DBManager extends SQLiteOpenHelper{
	
	/**
	 * Stores one photo row in ot_photo within its own transaction. Errors are only logged, so the
	 * caller cannot tell whether the row was saved.
	 */
	public void insertIntoNoOrderPhotoTable(PhotoDAO photoDAO) {
		Log.i("DBManager", "insertIntoNoOrderPhotoTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues cv = new ContentValues();

			cv.put("base_64", photoDAO.getBase64());
			cv.put("date", photoDAO.getPhotoDate());
			cv.put("ref_id", photoDAO.getRefId());
			cv.put("tag_id", photoDAO.getTagId());
			cv.put("time", photoDAO.getPhotoTime());
			cv.put("type", photoDAO.getPhotoType());
			cv.put("status", photoDAO.getPhotoStatus());
			cv.put("salesman_id", photoDAO.getSalesmanId());

			// insertOrThrow raises SQLException instead of returning -1, so a failed insert skips
			// setTransactionSuccessful and the finally block rolls it back.
			long photoId = db.insertOrThrow("ot_photo", null, cv);

			// Must come after the insert. The commit happens only at endTransaction, and only if
			// this mark was set.
			db.setTransactionSuccessful();

			Log.i("No order photo Id",""+photoId);

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			// Lock and thread details are logged only when a database handle was obtained before
			// the failure.
			if(db !=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+Process.myTid());
			}
		}finally{
			// db is still null when getWritableDatabase threw. No transaction was begun in that
			// case, so endTransaction must be skipped.
			if(db !=null){
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoNoOrderPhotoTable :: Stop");
		}
	}
	
	/**
	 * Inserts into ot_photo exactly like insertIntoNoOrderPhotoTable; only the log tags differ.
	 * Errors are swallowed the same way.
	 */
	public void insertIntoGSBPhotoTable(PhotoDAO photoDAO) {
		Log.i("DBManager", "insertIntoGSBPhotoTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues cv = new ContentValues();

			cv.put("base_64", photoDAO.getBase64());
			cv.put("date", photoDAO.getPhotoDate());
			cv.put("ref_id", photoDAO.getRefId());
			cv.put("tag_id", photoDAO.getTagId());
			cv.put("time", photoDAO.getPhotoTime());
			cv.put("type", photoDAO.getPhotoType());
			cv.put("status", photoDAO.getPhotoStatus());
			cv.put("salesman_id", photoDAO.getSalesmanId());

			long photoId = db.insertOrThrow("ot_photo", null, cv);

			db.setTransactionSuccessful();

			Log.i("GSB photo Id",""+photoId);

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db !=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+Process.myTid());
			}
		}finally{
			if(db !=null){
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoGSBPhotoTable :: Stop");
		}
	}
	
	/**
	 * Same ot_photo insert and transaction handling as the other photo methods, with its own log
	 * tags.
	 */
	public void insertIntoSpeedRailPhotoTable(PhotoDAO photoDAO) {
		Log.i("DBManager", "insertIntoSpeedRailPhotoTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues cv = new ContentValues();

			cv.put("base_64", photoDAO.getBase64());
			cv.put("date", photoDAO.getPhotoDate());
			cv.put("ref_id", photoDAO.getRefId());
			cv.put("tag_id", photoDAO.getTagId());
			cv.put("time", photoDAO.getPhotoTime());
			cv.put("type", photoDAO.getPhotoType());
			cv.put("status", photoDAO.getPhotoStatus());
			cv.put("salesman_id", photoDAO.getSalesmanId());

			long photoId = db.insertOrThrow("ot_photo", null, cv);

			db.setTransactionSuccessful();

			Log.i("Speed Rail photo Id",""+photoId);

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db !=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+Process.myTid());
			}
		}finally{
			if(db !=null){
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoSpeedRailPhotoTable :: Stop");
		}
	}
	
	/**
	 * Same ot_photo insert and transaction handling as the other photo methods, with its own log
	 * tags.
	 */
	public void insertIntoEmployeePostPhotoTable(PhotoDAO photoDAO) {
		Log.i("DBManager", "insertIntoEmployeePostPhotoTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues cv = new ContentValues();

			cv.put("base_64", photoDAO.getBase64());
			cv.put("date", photoDAO.getPhotoDate());
			cv.put("ref_id", photoDAO.getRefId());
			cv.put("tag_id", photoDAO.getTagId());
			cv.put("time", photoDAO.getPhotoTime());
			cv.put("type", photoDAO.getPhotoType());
			cv.put("status", photoDAO.getPhotoStatus());
			cv.put("salesman_id", photoDAO.getSalesmanId());

			long photoId = db.insertOrThrow("ot_photo", null, cv);

			db.setTransactionSuccessful();

			Log.i("Employee new post photo Id",""+photoId);

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db !=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+Process.myTid());
			}
		}finally{
			if(db !=null){
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoEmployeePostPhotoTable :: Stop");
		}
	}
	
	/**
	 * Same ot_photo insert and transaction handling as the other photo methods.
	 */
	public void insertIntoMessagePhotoTable(PhotoDAO photoDAO) {
		Log.i("DBManager", "insertIntoNoOrderPhotoTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues cv = new ContentValues();

			cv.put("base_64", photoDAO.getBase64());
			cv.put("date", photoDAO.getPhotoDate());
			cv.put("ref_id", photoDAO.getRefId());
			cv.put("tag_id", photoDAO.getTagId());
			cv.put("time", photoDAO.getPhotoTime());
			cv.put("type", photoDAO.getPhotoType());
			cv.put("status", photoDAO.getPhotoStatus());
			cv.put("salesman_id", photoDAO.getSalesmanId());

			long photoId = db.insertOrThrow("ot_photo", null, cv);

			db.setTransactionSuccessful();

			Log.i("No order photo Id",""+photoId);

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db !=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+Process.myTid());
			}
		}finally{
			if(db !=null){
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoNoOrderPhotoTable :: Stop");
		}
	}
	
	/**
	 * Wraps the single retailer in a one-element list so the list-based insert is reused. Whatever
	 * that call returns is passed back unchanged.
	 */
	public long addNewRetailer(RetailerBean retailerBean) {
		Log.i("DBManager", "addNewRetailer :: Start");
		List<RetailerBean> list = new ArrayList<RetailerBean>(1);
		list.add(retailerBean);
		long retailerID = insertIntoRetailerTable(list);
		Log.i("DBManager", "addNewRetailer :: Stop");
		return retailerID;
	}
	
	/**
	 * Loads every retailer whose status is exactly "New". The text comparison is case-sensitive,
	 * so "new" rows are not returned.
	 */
	public List<RetailerBean> getNewAddedRetailerList() {
		Log.i("DBManager", "getNewAddedRetailerList :: Start");
		List<RetailerBean> retailerList = new ArrayList<RetailerBean>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			cursor = db.query("ot_retailers", null, "status=?",
					new String[] { "New" }, null, null, null);
			// A query with no matching rows leaves the loop unentered and returns an empty list,
			// not null.
			while (cursor.moveToNext()) {
				RetailerBean retailerBean = new RetailerBean();
				retailerBean
						.setAddress(cursor.getString(cursor
								.getColumnIndex("address")));
				retailerBean.setCityId(cursor.getString(cursor
						.getColumnIndex("city_id")));
				retailerBean.setCityName(cursor.getString(cursor
						.getColumnIndex("city_name")));
				retailerBean
						.setContactPersonName(cursor.getString(cursor
								.getColumnIndex("contact_person_name")));
				retailerBean
						.setContactPersonPhoneNumber(cursor.getString(cursor
								.getColumnIndex("contact_person_phone_number")));
				retailerBean.setDob(cursor.getString(cursor
						.getColumnIndex("date_of_birth")));
				retailerBean.setLatitude(cursor.getString(cursor
						.getColumnIndex("latitude")));
				retailerBean.setLongitude(cursor.getString(cursor
						.getColumnIndex("longitude")));
				retailerBean.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				retailerBean.setPhoneNumber(cursor.getString(cursor
						.getColumnIndex("phone_number")));
				retailerBean.setPincode(cursor.getString(cursor
						.getColumnIndex("pincode")));
				retailerBean.setStateId(cursor.getString(cursor
						.getColumnIndex("state_id")));
				retailerBean.setStateName(cursor.getString(cursor
						.getColumnIndex("state_id")));
				retailerBean.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				retailerBean.setLocalRetailerId(cursor.getString(cursor
						.getColumnIndex("retailerLocalId")));
				retailerBean.setProvider(cursor.getString(cursor
						.getColumnIndex("provider")));
				retailerBean.setLocation(cursor.getString(cursor
						.getColumnIndex("location")));
				retailerBean.setAccuracy(cursor.getString(cursor
						.getColumnIndex("accuracy")));
				retailerBean.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				retailerBean.setServerRetailerId(cursor.getString(cursor
						.getColumnIndex("server_retailer_id")));
				retailerBean.setContactPersonName2(cursor.getString(cursor
						.getColumnIndex("contact_person_name2")));
				retailerBean
						.setContactPersonPhoneNumber2(cursor.getString(cursor
								.getColumnIndex("contact_person_phone_number2")));
				retailerBean.setLandline(cursor.getString(cursor
						.getColumnIndex("landline")));
				retailerBean.setPhoneNumber2(cursor.getString(cursor
						.getColumnIndex("phone_number2")));
				retailerBean.setEmail(cursor.getString(cursor
						.getColumnIndex("email")));
				retailerBean.setAddedBySalesmanId(cursor.getString(cursor
						.getColumnIndex("added_by_salesmanid")));
				retailerBean.setRetailerChannelId(cursor.getString(cursor
						.getColumnIndex("retailer_channel_id")));
				retailerBean.setRetailerDisplayOutlet(cursor.getString(cursor
						.getColumnIndex("retailer_display_outlet")));
				retailerBean.setRetailerDistributorId(cursor.getString(cursor
						.getColumnIndex("retailer_distributor_id")));
				retailerBean.setRetailerRouteId(cursor.getString(cursor
						.getColumnIndex("retailer_route_id")));
				retailerBean.setRetailerClassId(cursor.getString(cursor
						.getColumnIndex("retailer_class_id")));
				retailerBean.setRetailerAppDate(cursor.getString(cursor
						.getColumnIndex("app_date")));
				retailerBean.setRetailerAppTime(cursor.getString(cursor
						.getColumnIndex("app_time")));
				retailerBean.setRetailerTypeId(cursor.getString(cursor
						.getColumnIndex("retailer_type_id")));
				retailerList.add(retailerBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db !=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+Process.myTid());
			}
			// Any failure gives null rather than a partial list. This includes a column absent
			// from the table, since getColumnIndex then yields -1 and getString throws. Callers
			// must handle both null and an empty list.
			return null;
		} finally {
			// The cursor is closed on both success and failure. The database is left open because
			// the helper keeps it for later calls.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getNewAddedRetailerList :: Stop");
		}
		return retailerList;
	}
	
	/**
	 * Loads retailers flagged edited = "y". Only server_retailer_id, the contact fields, address,
	 * email, landline and added_by_salesmanid are read; all other bean fields are left unset.
	 */
	public List<RetailerBean> getEditedRetailerList() {
		Log.i("DBManager", "getEditedRetailerList :: Start");
		List<RetailerBean> retailerList = new ArrayList<RetailerBean>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			cursor = db.query("ot_retailers", null, "edited=?",
					new String[] { "y" }, null, null, null);
			while (cursor.moveToNext()) {
				RetailerBean retailerBean = new RetailerBean();
				// server_retailer_id is carried so each edited row can be matched to its existing
				// record.
				retailerBean.setServerRetailerId(cursor.getString(cursor
						.getColumnIndex("server_retailer_id")));
				retailerBean
						.setAddress(cursor.getString(cursor
								.getColumnIndex("address")));
				retailerBean
						.setPhoneNumber(cursor.getString(cursor
								.getColumnIndex("phone_number")));
				retailerBean
						.setPhoneNumber2(cursor.getString(cursor
								.getColumnIndex("phone_number2")));
				retailerBean
						.setContactPersonPhoneNumber(cursor.getString(cursor
								.getColumnIndex("contact_person_phone_number")));
				retailerBean
						.setContactPersonPhoneNumber2(cursor.getString(cursor
								.getColumnIndex("contact_person_phone_number2")));
				retailerBean.setLandline(cursor.getString(cursor
						.getColumnIndex("landline")));
				retailerBean.setEmail(cursor.getString(cursor
						.getColumnIndex("email")));
				
				retailerBean.setAddedBySalesmanId(cursor.getString(cursor
						.getColumnIndex("added_by_salesmanid")));
				retailerBean.setContactPersonName2(cursor.getString(cursor
						.getColumnIndex("contact_person_name2")));

				retailerList.add(retailerBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db !=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+Process.myTid());
			}
			// As with the new-retailer query, failure gives null and no matching rows gives an
			// empty list.
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getEditedRetailerList :: Stop");
		}
		return retailerList;
	}
}
