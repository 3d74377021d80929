package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.PromotionDao;
import com.fennevex.pernodricard.dao.PromotionTempDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Class is used to create all the tables in the database & it is used to make
 * the query regarding adding, updating, getting data from the database
 */
public class DBManager extends SQLiteOpenHelper {

	// Stores the given promotion in table_promotion and returns the new row id
	// (0 if the insert failed).
	public long insertIntoPromotionTable(PromotionDao promotionDao) {
		long id = 0;
		Log.i("DBManager", " insertIntoPromotionTable:: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			
			values.put("pro_id", promotionDao.getProId());
			values.put("pro_name", promotionDao.getProDesc());
			values.put("pro_start_date", promotionDao.getProStartDate());
			values.put("pro_end_date", promotionDao.getProEndDate());
			values.put("pro_retailer_id", promotionDao.getProRetId());
			values.put("pro_item_id", promotionDao.getProItemId());
			values.put("pro_item_name", promotionDao.getProItemName());
			values.put("pro_status", promotionDao.getProStatus());
			// insertOrThrow throws on a constraint or SQL error instead of returning -1. The catch
			// then leaves id at 0, so callers of this method must test for 0, not -1.
			id = db.insertOrThrow("table_promotion", null, values);
			Log.d("DBManager", "insertIntoPromotionTable New Row Inserted: RowId= "
					+ id);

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
			if (db != null) {
				// This must run whenever beginTransaction did. Without setTransactionSuccessful it
				// rolls the insert back, and skipping it would leave the transaction open on this
				// thread.
				db.endTransaction();
			}
			Log.i("DBManager", " insertIntoPromotionTable:: Stop");
		}
		return id;
	}

	// Returns the promotions of the given retailer that are valid on the given
	// date.
	public List<PromotionDao> getPromotionListByRetailerIdAndTodayDate(
			String retailerId, String todayDate) {

		Log.i("DBManager", " getPromotionListByRetailerIdAndTodayDate:: Start");
		// One row is kept per pro_id, and SQLite does not define which row's item columns come
		// back. For that reason only the promotion-level columns are read below. The dates are
		// compared as text by BETWEEN, so todayDate and the stored dates must share a format that
		// sorts lexically, such as yyyy-MM-dd. pro_id is cast because it is text: as text "9"
		// would sort above "10".
		String selectQuery = "select * from table_promotion"
				+ " where pro_retailer_id=? and ?"
				+ " between pro_start_date and pro_end_date group by pro_id"
				+ " order by CAST( pro_id AS INTEGER) desc";
		List<PromotionDao> promotionList = new ArrayList<PromotionDao>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			// String.valueOf turns a null argument into the text "null", so a null id or date
			// matches no row instead of failing the bind.
			cursor = db.rawQuery(selectQuery, new String[] {
					String.valueOf(retailerId), String.valueOf(todayDate) });
			// The cursor starts before the first row, so moveToNext both advances and ends the
			// loop on an empty result.
			while (cursor.moveToNext()) {
				PromotionDao promotionBean = new PromotionDao();
				promotionBean.setProId(cursor.getString(cursor
						.getColumnIndex("pro_id")));
				promotionBean.setProDesc(cursor.getString(cursor
						.getColumnIndex("pro_name")));
				promotionBean
						.setProStartDate(cursor.getString(cursor
								.getColumnIndex("pro_start_date")));
				promotionBean.setProEndDate(cursor.getString(cursor
						.getColumnIndex("pro_end_date")));
				promotionList.add(promotionBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			// The cursor is closed on both success and failure so that it does not leak.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getPromotionListByRetailerIdAndTodayDate:: Stop");
		}
		return promotionList;
	}

	// Returns the rows of the given promotion for the given retailer that are
	// valid on the given date.
	public List<PromotionDao> getPromotionListByPromotionIdAndRetailerIdAndTodayDate(
			String promotionId, String retailerId, String todayDate) {
		Log.i("DBManager",
				" getPromotionListByPromotionIdAndRetailerIdAndTodayDate:: Start");
		// There is no group by here, so every item row of the promotion comes back, one
		// PromotionDao per row.
		String selectQuery = "select * from table_promotion"
				+ " where pro_id=? and pro_retailer_id=? and ?"
				+ " between pro_start_date and pro_end_date"
				+ " order by CAST( pro_id AS INTEGER) desc";
		List<PromotionDao> promotionList = new ArrayList<PromotionDao>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, new String[] {
					String.valueOf(promotionId), String.valueOf(retailerId),
					String.valueOf(todayDate) });
			while (cursor.moveToNext()) {
				PromotionDao promotionBean = new PromotionDao();
				promotionBean.setProId(cursor.getString(cursor
						.getColumnIndex("pro_id")));
				promotionBean.setProDesc(cursor.getString(cursor
						.getColumnIndex("pro_name")));
				promotionBean.setProItemId(cursor.getString(cursor
						.getColumnIndex("pro_item_id")));
				promotionBean.setProItemName(cursor.getString(cursor
						.getColumnIndex("pro_item_name")));
				promotionBean
						.setProStartDate(cursor.getString(cursor
								.getColumnIndex("pro_start_date")));
				promotionBean.setProEndDate(cursor.getString(cursor
						.getColumnIndex("pro_end_date")));

				promotionList.add(promotionBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager",
					"getPromotionListByPromotionIdAndRetailerIdAndTodayDate:: Stop");
		}
		return promotionList;
	}

	// Creates the tbl_promotion_temp table.
	void createPromotionTempTable(SQLiteDatabase db) {
		Log.i("DBManager", "createPromotionTempTable :: Start");
		// Every column except the key is text, so ids and photo_count compare as strings in
		// queries. promotion_local_id is the row id that the insert returns.
		String CREATE_PROMOTION_TEMP_TABLE = "create table "
				+ "tbl_promotion_temp" + "(" + "promotion_local_id"
				+ " integer primary key autoincrement,"
				+ "retailer_id" + " text," + "date"
				+ " text," + "time" + " text,"
				+ "lat" + " text," + "long"
				+ " text," + "provider" + " text,"
				+ "accuracy" + " text," + "status"
				+ " text," + "photo_count" + " text,"
				+ "check_in_local_id" + " text,"
				+ "check_in_server_id" + " text,"
				+ "promotion_server_id" + " text" + ")";
		db.execSQL(CREATE_PROMOTION_TEMP_TABLE);
		Log.i("DBManager", "createPromotionTempTable :: Stop");
	}

	// Stores the given promotion check-in in tbl_promotion_temp and returns
	// the new row id (-1 if the insert failed).
	public long insertIntoPromotionTempTable(PromotionTempDao promotionTempDao) {
		Log.i("DBManager", "insertIntoPromotionTempTable :: Start");
		long id = -1;
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("date",
					promotionTempDao.getDate());
			contentValues.put("time",
					promotionTempDao.getTime());
			contentValues.put("lat",
					promotionTempDao.getLatitude());
			contentValues.put("long",
					promotionTempDao.getLongtitude());
			contentValues.put("accuracy",
					promotionTempDao.getAccuracy());
			contentValues.put("provider",
					promotionTempDao.getLocationProvider());
			contentValues.put("retailer_id",
					promotionTempDao.getRetailerId());
			contentValues.put("status",
					promotionTempDao.getStatus());
			contentValues.put("promotion_server_id",
					promotionTempDao.getPromotionId());
			contentValues.put("photo_count",
					promotionTempDao.getPhotoCount());
			contentValues.put("check_in_local_id",
					promotionTempDao.getCheckInLocalId());
			contentValues.put("check_in_server_id",
					promotionTempDao.getCheckInServerId());

			// Inserting Row
			id = db.insertOrThrow("tbl_promotion_temp", null, contentValues);
			// Marking success before finally lets endTransaction commit. On any earlier exception
			// the row is rolled back.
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
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoPromotionTempTable :: Stop");
		}
		return id;
	}

	// Returns the new promotion check-ins that already have a server check-in
	// id, or null if reading failed.
	@SuppressWarnings("null")
	public List<PromotionTempDao> getPromotionTempData() {

		Log.i("DBManager", "getPromotionTempData :: Start");
		// A NULL check_in_server_id fails the != '' test as well as an empty one, so only rows
		// holding a server check-in id are returned. Only rows whose stored status is exactly
		// 'new' qualify. updatePromotionStatus writes 'send', which drops a row from this query.
		String selectQuery = "select * from tbl_promotion_temp"
				+ " where status='new' AND check_in_server_id != ''";
		List<PromotionTempDao> promotionTempList = new ArrayList<PromotionTempDao>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, null);
			while (cursor.moveToNext()) {
				PromotionTempDao promotionTempDao = new PromotionTempDao();
				promotionTempDao.setAccuracy(cursor.getString(cursor
						.getColumnIndex("accuracy")));
				promotionTempDao.setLatitude(cursor.getString(cursor
						.getColumnIndex("lat")));
				promotionTempDao.setLongtitude(cursor.getString(cursor
						.getColumnIndex("long")));
				promotionTempDao.setLocationProvider(cursor.getString(cursor
						.getColumnIndex("provider")));
				promotionTempDao.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				promotionTempDao.setDate(cursor.getString(cursor
						.getColumnIndex("date")));
				promotionTempDao.setTime(cursor.getString(cursor
						.getColumnIndex("time")));
				// promotion_local_id is read as text. It is the key that updatePromotionStatus
				// matches on.
				promotionTempDao.setPromotionLocalId(cursor.getString(cursor
						.getColumnIndex("promotion_local_id")));
				promotionTempDao.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				promotionTempDao
						.setPromotionId(cursor.getString(cursor
								.getColumnIndex("promotion_server_id")));
				promotionTempDao.setPhotoCount(cursor.getString(cursor
						.getColumnIndex("photo_count")));
				promotionTempDao
						.setCheckInLocalId(cursor.getString(cursor
								.getColumnIndex("check_in_local_id")));
				promotionTempDao
						.setCheckInServerId(cursor.getString(cursor
								.getColumnIndex("check_in_server_id")));
				promotionTempList.add(promotionTempDao);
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
			// The finally block still runs after this return and closes the cursor. Callers must
			// tell null (read failed) apart from an empty list (nothing pending).
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getPromotionTempData :: Stop");
		}
		return promotionTempList;

	}

	// Marks the given promotion check-in as sent.
	public boolean updatePromotionStatus(String promotionLocalId) {
		Log.i("DBManager", "updatePromotionStatus :: Start");
		boolean status;
		SQLiteDatabase db = null;
		// A single update statement is atomic by itself, so no explicit transaction is opened
		// here.
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("status", "send");
			// The number of updated rows is ignored, so an unknown id still returns true. A null
			// id fails at binding, which is caught and reported as false.
			db.update("tbl_promotion_temp", values,
					"promotion_local_id" + "=?",
					new String[] { promotionLocalId });
			status = true;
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
			status = false;
		} finally {
			Log.i("DBManager", "updatePromotionStatus :: Stop");
		}
		return status;
	}

	// Moves the promotion photos from the old reference id to the new one and
	// flags them for upload.
	public boolean updatePromotionPhotoRowId(String rowId, String refId) {
		Log.i("DBManager", "updatePromotionPhotoRowId :: Start");
		boolean status;
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("ref_id", refId);
			values.put("status", "101");
			// This matches photos by their old ref_id and moves them to refId. A second call with
			// the same rowId then finds no rows. The result is true even when zero rows changed,
			// because the affected count is not checked.
			db.update("ot_photo", values, "ref_id"
					+ "=? and " + "type" + "=?", new String[] {
					rowId, "42" });
			status = true;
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
			status = false;
		} finally {
			Log.i("DBManager", "updateDynamicMGBPhotoRowId :: Stop");
		}
		return status;
	}

	// Creates the tbl_pro_details table.
	void createPromotionDetailTable(SQLiteDatabase db) {
		Log.i("DBManager", "createPromotionDetailTable :: Start");
		String CREATE_PRO_DETAILS_TABLE = "create table " + "tbl_pro_details"
				+ "(" + "pro_details_id"
				+ " integer primary key autoincrement,"
				+ "promotion_local_id" + " text," + "item_id"
				+ " text," + "availibilty_qty" + " text,"
				+ "stock_qty" + " text" + ");";
		db.execSQL(CREATE_PRO_DETAILS_TABLE);
		Log.i("DBManager", "createPromotionDetailTable :: Stop");
	}

	// Stores the item details of a promotion check-in and returns the new row
	// id (-1 if the insert failed).
	public long insertPromotionDetailsTable(PromotionDao promotionDao,
			String proLocalId) {
		Log.i("DBManager", "insertPromotionDetailsTable :: Start");
		long id = -1;
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues contentValues = new ContentValues();
			// The local id is stored as text, and getPromotionDetailsData matches it with a string
			// argument, so both sides must use the same text form.
			contentValues.put("promotion_local_id", proLocalId);
			contentValues.put("item_id", promotionDao.getProItemId());
			contentValues.put("availibilty_qty",
					promotionDao.getAvailability());
			contentValues.put("stock_qty",
					promotionDao.getDeliveredStock());
			// Inserting Row
			id = db.insertOrThrow("tbl_pro_details", null, contentValues);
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
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertPromotionDetailsTable :: Stop");
		}
		return id;
	}

	// Returns the item details stored for the given promotion check-in, or
	// null if reading failed.
	@SuppressWarnings("null")
	public List<PromotionDao> getPromotionDetailsData(String proLocalId) {
		Log.i("DBManager", "getPromotionDetailsData :: Start");
		String selectQuery = "select * from tbl_pro_details where "
				+ "promotion_local_id=?";
		List<PromotionDao> promotionDataList = new ArrayList<PromotionDao>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			// A null proLocalId becomes the text "null" and yields an empty list.
			cursor = db.rawQuery(selectQuery,
					new String[] { String.valueOf(proLocalId) });
			while (cursor.moveToNext()) {
				PromotionDao promotionDao = new PromotionDao();
				promotionDao.setProItemId(cursor.getString(cursor
						.getColumnIndex("item_id")));
				promotionDao
						.setAvailability(cursor.getString(cursor
								.getColumnIndex("availibilty_qty")));
				promotionDao
						.setDeliveredStock(cursor.getString(cursor
								.getColumnIndex("stock_qty")));
				promotionDao.setProLocalId(cursor.getString(cursor
						.getColumnIndex("promotion_local_id")));
				promotionDao
						.setProLocalDetailId(cursor.getString(cursor
								.getColumnIndex("pro_details_id")));
				promotionDataList.add(promotionDao);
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
			// A read failure returns null, not a partial list. Callers must check for null.
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getPromotionDetailsData :: Stop");
		}
		return promotionDataList;
	}
	
	

}
