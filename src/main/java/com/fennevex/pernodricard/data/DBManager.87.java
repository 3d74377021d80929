package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.GSBInstallationDao;
import com.fennevex.pernodricard.dao.PoQrCodeDetailDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper subclass. Each method here gets its own database handle, logs lock state and
 * thread id when something fails, and reports the outcome through its return value rather than an
 * exception, except for the delete.
 */
public class DBManager extends SQLiteOpenHelper{
	String TABLE_CFL_ORDER;
	
	/**
	 * Copies one server id onto every row tied to a local check-in, across all activity tables,
	 * inside one transaction. If any single update throws, for example because a table lacks a
	 * check_in_local_id column, endTransaction runs without the success mark and every table is
	 * rolled back together.
	 */
	public void updateAllActivityServerCheckIn(String checkInLocalId,
			String checkInSenvrId) {
		Log.i("DBManager", "updateAllActivityServerCheckIn :: Start");
		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("check_in_server_id", checkInSenvrId);

			database.beginTransaction();
			String whereStr = "check_in_local_id=?";
			String[] whereArgs = { checkInLocalId };
			database.update("survey_geo", values, whereStr, whereArgs);
			database.update("table_gsb", values, whereStr, whereArgs);
			// This table name comes from the TABLE_CFL_ORDER field rather than a literal.
			database.update(TABLE_CFL_ORDER, values, whereStr, whereArgs);
			database.update("tbl_survey_question_competitor", values, whereStr, whereArgs);
			database.update("table_speed_rail", values, whereStr, whereArgs);
			database.update("ot_csm", values, whereStr, whereArgs);
			database.update("tbl_dynamic_mgb", values, whereStr, whereArgs);
			database.update("tbl_promotion_temp", values, whereStr, whereArgs);
			database.update("tbl_feedback", values, whereStr, whereArgs);
			database.update("asset_management", values, whereStr, whereArgs);
			database.update("share_of_shelves", values, whereStr, whereArgs);
			database.update("tbl_visibility_detail", values, whereStr, whereArgs);

			database.update("tbl_tie_up_owner", values, whereStr, whereArgs);
			database.update("tbl_asset", values, whereStr, whereArgs);
			database.update("tbl_signage", values, whereStr, whereArgs);
			database.update("tbl_brand_shop", values, whereStr, whereArgs);
			database.update("table_no_activity", values, whereStr, whereArgs);
			database.update("tbl_gift_delivery", values, whereStr, whereArgs);
			database.update("survey", values, whereStr, whereArgs);
			// In table_check only the check-out row of the visit gets the server id. Check-in rows
			// with the same local id are left as they are.
			whereStr = "check_in_local_id=? and check_type=?";
			String[] whereArgs2 = { checkInLocalId ,CheckInCheckOutDAO.CHECK_OUT};
			database.update("table_check", values, whereStr, whereArgs2);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (database != null) {
				database.endTransaction();
			}
			Log.i("DBManager", "updateAllActivityServerCheckIn :: Stop");
		}
	}
	
	void createGSBInstallationTable(SQLiteDatabase db) {
		Log.i("DBManager", "createGSBInstallationTable :: Start");
		// These column names are the keys used by the insert and the read below, so a rename has
		// to be made in all three places. Counts and coordinates are all stored as text.
		db.execSQL("create table " +
         		"tbl_gsb_installation" + "(" + 
				"id" + " integer primary key autoincrement," + 
				"retailer_id" + " text," + 
				"date" + " text,"+
				"time"+" text,"+
				"lat"+" text,"+
				"long"+" text,"+
				"provider"+" text,"+
				"accuracy"+" text,"+
				"brand_id"+" text,"+
				"board_size"+" text,"+
				"type"+" text,"
				+ "dimension_id"+" text,"
				+ "po_number"+" text,"
				+ "qr_code"+" text,"
				+ "sign_img"+" text,"
				+ "customerName"+" text,"
				+ "customerDesignation"+" text,"
				+ "before_photo_count"+" text,"
				+ "after_photo_count"+" text,"+
				"status" +" text)");
		Log.i("DBManager", "createGSBInstallationTable :: Stop");
	}
	
	/**
	 * Returns the new row id from insertOrThrow. On any failure the exception is logged, the
	 * transaction rolls back, and -1 is returned.
	 */
	public long insertIntoGSBInstalltionTable(GSBInstallationDao saveData) {
		Log.i("DBManager", "insertIntoGSBInstalltionTable :: Start");
		SQLiteDatabase database = null;
		long value = -1;
		try {
			database = getWritableDatabase();
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("date", saveData.getApp_date());
			values.put("time", saveData.getApp_time());
			values.put("lat", saveData.getLatitude());
			values.put("long", saveData.getLongitude());
			values.put("accuracy", saveData.getAccuracy());
			values.put("provider", saveData.getLocationProvider());
			values.put("retailer_id", saveData.getRetailerId());
			values.put("status", saveData.getStatus());
			values.put("brand_id", saveData.getBrand_id());
			values.put("board_size", saveData.getBoard_size());
			values.put("type", saveData.getBoardType());
			values.put("dimension_id", saveData.getDimension_id());
			values.put("po_number", saveData.getPo_number());
			values.put("qr_code", saveData.getQr_code());
			values.put("sign_img", saveData.getSignature_img());
			values.put("customerName", saveData.getCustomerName());
			values.put("customerDesignation", saveData.getCustomerDesignation());
			values.put("before_photo_count", saveData.getBeforePhotoCount());
			values.put("after_photo_count", saveData.getAfterPhotoCount());

			value = database.insertOrThrow("tbl_gsb_installation", null, values);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (database != null)
				database.endTransaction();
			Log.i("DBManager", "insertIntoGSBInstalltionTable :: Stop");
		}
		return value;
	}


	/**
	 * Only rows still marked "new" are returned. Marking a row "send" drops it from later calls.
	 * The result is an empty list when nothing is pending and null when the read fails.
	 */
	public List<GSBInstallationDao> getAllSavedGsbInstallationData() {
		Log.i("DBManager", "getAllSavedGsbInstallationData :: Start");
		Cursor cursor = null;
		List<GSBInstallationDao> gsbLIst = new ArrayList<GSBInstallationDao>();
		SQLiteDatabase db = null;

		try {
			db = this.getReadableDatabase();
			String queryString = "select * from " + "tbl_gsb_installation"
					+ " where "+"status"+"='"+"new"+"'";
			cursor = db.rawQuery(queryString, null);
			while (cursor.moveToNext()) {
				GSBInstallationDao saveData = new GSBInstallationDao();
				// getColumnIndex gives -1 for a column that is not in the table. getString then
				// throws, and the whole call returns null instead of a partial list.
				saveData.setAccuracy(cursor.getString(cursor
						.getColumnIndex("accuracy")));
				saveData.setLatitude(cursor.getString(cursor
						.getColumnIndex("lat")));
				saveData.setLongitude(cursor.getString(cursor
						.getColumnIndex("long")));
				saveData.setLocationProvider(cursor.getString(cursor
						.getColumnIndex("provider")));
				saveData.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				saveData.setApp_date(cursor.getString(cursor
						.getColumnIndex("date")));
				saveData.setApp_time(cursor.getString(cursor
						.getColumnIndex("time")));
				// The autoincrement id is carried as text in localId. The delete and status update
				// below look rows up by this value.
				saveData.setLocalId(cursor.getString(cursor
						.getColumnIndex("id")));
				saveData.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));

				saveData.setBrand_id(cursor.getString(cursor
						.getColumnIndex("brand_id")));
				saveData.setBoard_size(cursor.getString(cursor
						.getColumnIndex("board_size")));
				saveData.setBoardType(cursor.getString(cursor
						.getColumnIndex("type")));
				saveData.setDimension_id(cursor.getString(cursor
						.getColumnIndex("dimension_id")));
				saveData.setPo_number(cursor.getString(cursor
						.getColumnIndex("po_number")));
				saveData.setQr_code(cursor.getString(cursor
						.getColumnIndex("qr_code")));
				saveData.setSignature_img(cursor.getString(cursor
						.getColumnIndex("sign_img")));
				saveData.setCustomerName(cursor.getString(cursor
						.getColumnIndex("customerName")));
				saveData.setCustomerDesignation(cursor.getString(cursor
						.getColumnIndex("customerDesignation")));
				saveData.setBeforePhotoCount(cursor.getString(cursor
						.getColumnIndex("before_photo_count")));
				saveData.setAfterPhotoCount(cursor.getString(cursor
						.getColumnIndex("after_photo_count")));

				gsbLIst.add(saveData);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			return null;
		} finally {
			
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			
			Log.i("DBManager", "getAllSavedGsbInstallationData :: Stop");
		}
		return gsbLIst;
	}

	/**
	 * This is the only method here that rethrows after logging, so callers see a failed delete. It
	 * runs outside any explicit transaction. An id with no matching row deletes nothing and raises
	 * no error.
	 */
	public void deleteGsbInstallationByInstallationId(String installationId) throws Exception {
		Log.i("DBManager", "deleteGsbInstallationByInstallationId :: Start");
		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			String whereClause = "id" + "=?";
			String whereArgs[] = { installationId };
			database.delete("tbl_gsb_installation", whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != database) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteGsbInstallationByInstallationId :: Stop");
		}
	}
	
	/**
	 * Moves a single installation row from "new" to "send" and logs how many rows changed. An
	 * unknown id changes zero rows.
	 */
	public boolean updateStatusIntoGsbInstallationByInstallationId(String installationId) {
		Log.i("DBManager", "updateStatusIntoGsbInstallationByInstallationId :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			database.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("status", "send");

			String whereClause = "id"+"=? ";
			String[] whereargs = { installationId};
			int updateRow = database.update("tbl_gsb_installation", cv, whereClause, whereargs);

			Log.d("DBManager","updateStatusIntoGsbInstallationByInstallationId No of  Rows updated = " + updateRow);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (database != null)
				database.endTransaction();
			Log.i("DBManager", "updateStatusIntoGsbInstallationByInstallationId :: Stop");
		}
		return true;
	}
	
	/**
	 * This table has no key or unique constraint. Inserting the same qr code and PO number twice
	 * stores two rows.
	 */
	void createQRCodeDetailTable(SQLiteDatabase db) {
		Log.i("DBManager", "createQRCodeDetailTable :: Start");
		db.execSQL("create table " +
				"tbl_qr_code_detail" + "(" +
				"qr_code" + " text," +
				"po_number" + " text,"+
				"qr_used" +" text);");
		
		Log.i("DBManager", "createQRCodeDetailTable :: Stop");
	}
	/**
	 * Returns the row id, or -1 when the insert fails and is rolled back.
	 */
	public long insertQRCodeDetailTable(PoQrCodeDetailDao saveData) {
		Log.i("DBManager", "insertQRCodeDetailTable :: Start");
		SQLiteDatabase database = null;
		long value = -1;
		try {

			database = getWritableDatabase();
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("qr_code", saveData.getQrCode());
			values.put("po_number", saveData.getPoNumber());
			values.put("qr_used", saveData.getUsed());

			value = database.insertOrThrow("tbl_qr_code_detail", null, values);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (database != null)
				database.endTransaction();
			Log.i("DBManager", "insertQRCodeDetailTable :: Stop");
		}
		return value;
	}


	/**
	 * Returns null only when the query throws. When no unused row matches, it still returns a new
	 * PoQrCodeDetailDao whose qr code was never set, so callers have to check that field rather
	 * than the reference.
	 */
	public PoQrCodeDetailDao getSelectedQrCodeIsValid(String qrCode,String poNumber) {
		Log.i("DBManager", "getSelectedQrCodeIsValid :: Start");
		Cursor cursor = null;
		SQLiteDatabase db = null;

		PoQrCodeDetailDao poQrCodeDetail=new PoQrCodeDetailDao();

		try {
			db = this.getReadableDatabase();
			String queryString = "select * from " +
					"tbl_qr_code_detail"
					+ " where "
					+"qr_code=?"+ " and po_number=? and qr_used='"+"No'";
			// null values are bound as the text "null"
			String[] selectionArgs = { String.valueOf(qrCode), String.valueOf(poNumber) };
			cursor = db.rawQuery(queryString, selectionArgs);
			// Nothing in the table schema makes rows unique, so several rows can match. Each one
			// overwrites the qr code, which leaves the value from the last row read.
			while (cursor.moveToNext()) {

				poQrCodeDetail.setQrCode(cursor.getString(cursor
						.getColumnIndex("qr_code")));

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}

			return null;
		} finally {

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

			Log.i("DBManager", "getSelectedQrCodeIsValid :: Stop");
		}
		return poQrCodeDetail;
	}
	
	/**
	 * A row is flagged only when all five values match. The size argument is compared with
	 * dimension_id and type with type_id. When no row matches, nothing changes and no error is
	 * reported.
	 */
	public void UpdateQrCodeInstaaledByRetailerIdAndBrandIdAndBrandSizeIdAndBrandTypeIdAndPoNumber(String retailerId,String brandId,String size,String type,String poNumber) {
		Log.i("DBManager", "UpdateQrCodeInstaaledByRetailerIdAndBrandIdAndBrandSizeIdAndBrandTypeIdAndPoNumber :: Start");
		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			database.beginTransaction();
			ContentValues values = new ContentValues();
			// Both installed flags are set together in the same update.
			values.put("is_installed", "Yes");
			values.put("is_all_installed", "Yes");


			String whereClause="retailer_id" + "=?"
					+" and " + "brand_id" + "=?"
					+" and " + "dimension_id" +  "=?"
					+" and " + "type_id" + "=?"
					+" and " + "po_number" + "=?";
			String whereArgs[] = { retailerId,brandId,size,type,poNumber };

			database.update("ot_retailers", values, whereClause, whereArgs);

			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (database != null) {
				database.endTransaction();
			}
			Log.i("DBManager", "UpdateQrCodeInstaaledByRetailerIdAndBrandIdAndBrandSizeIdAndBrandTypeIdAndPoNumber :: Stop");
		}
	}
}
