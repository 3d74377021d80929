package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.SignageDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper for the signage tables and their history copies. Read methods return null when any
 * exception occurs and an empty result when nothing matches, so callers must handle both cases
 * separately.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Used by getSignageDetailsData to look up brand names. If it is still null there, the
	 * resulting exception is caught and that method returns null.
	 */
	SoloApplication app = null;

	/**
	 * Returns the rows waiting to be uploaded, an empty list if there are none, or null on any
	 * database error.
	 */
	public List<SignageDao> getSignageDetailData() {
		Log.i("DBManager", "getSignageDetailData :: Start");
		List<SignageDao> list = new ArrayList<>();
		Cursor cur = null;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = this.getReadableDatabase();
			// Only 'new' rows that already have a server check-in id are selected. In SQL, a NULL
			// check_in_server_id fails the != test, so those rows are excluded along with empty
			// ones.
			cur = sqLiteDatabase.rawQuery("select * from tbl_signage where status='new' AND check_in_server_id != ''", null);
			while (cur.moveToNext()) {
				SignageDao signageDao = new SignageDao();
				// Every column read here must exist in tbl_signage. A missing column makes the
				// read throw, and the whole method then returns null instead of a partial list.
				signageDao.setAccuracy(cur.getString(cur.getColumnIndex("accuracy")));
				signageDao.setLatitude(cur.getString(cur.getColumnIndex("lat")));
				signageDao.setLongtitude(cur.getString(cur.getColumnIndex("long")));
				signageDao.setLocationProvider(cur.getString(cur.getColumnIndex("location_provider")));

				signageDao.setSignageTypeId(cur.getString(cur.getColumnIndex("signage_type_id")));
				signageDao.setSignageOwnerRadio(cur.getString(cur.getColumnIndex("signage_type_radio")));

				signageDao.setRetailerId(cur.getString(cur.getColumnIndex("retailer_id")));
				signageDao.setDate(cur.getString(cur.getColumnIndex("date")));
				signageDao.setTime(cur.getString(cur.getColumnIndex("time")));
				signageDao.setSignageLocalId(cur.getString(cur.getColumnIndex("signage_id")));
				signageDao.setStatus(cur.getString(cur.getColumnIndex("status")));
				signageDao.setCheckInLocalId(cur.getString(cur.getColumnIndex("check_in_local_id")));
				signageDao.setCheckInServerId(cur.getString(cur.getColumnIndex("check_in_server_id")));
				list.add(signageDao);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return null;
		} finally {
			// The cursor is still null if the query itself threw.
			if (cur != null) {
				if (!cur.isClosed()) {
					cur.close();
				}
			}
			Log.i("DBManager", "getSignageDetailData :: Stop");
		}
		return list;

	}

	/**
	 * Returns the newest signage row for the retailer, by highest signage_id, from tbl_signage or
	 * else from the history table. If neither has a row, the result is an empty SignageDao rather
	 * than null; null means an exception occurred.
	 */
	public SignageDao getLastSignageDetailByRetailerId(String retailerId) {
		Log.i("DBManager", "getLastSignageDetailByRetailerId :: Start");
		SignageDao signageDao = new SignageDao();
		Cursor cur = null;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = this.getReadableDatabase();
			cur = sqLiteDatabase.rawQuery("select * from tbl_signage where retailer_id=? order by signage_id desc limit 1", new String[] { String.valueOf(retailerId) });
			// Because of limit 1, this loop runs at most once.
			while (cur.moveToNext()) {
				signageDao.setSignageTypeId(cur.getString(cur.getColumnIndex("signage_type_id")));
				signageDao.setSignageOwnerRadio(cur.getString(cur.getColumnIndex("signage_type_radio")));

				signageDao.setSignageLocalId(cur.getString(cur.getColumnIndex("signage_id")));
				signageDao.setStatus(cur.getString(cur.getColumnIndex("status")));
			}
			// Nothing pending for this retailer: fall back to the history table
			if (signageDao.getSignageLocalId() == null || signageDao.getSignageLocalId().equals("")) {
				// This fills the same object, so on a history hit all four fields come from the
				// archived row, including its status.
				cur = sqLiteDatabase.rawQuery("select * from tbl_signage_history where retailer_id=? order by signage_id desc limit 1", new String[] { String.valueOf(retailerId) });
				while (cur.moveToNext()) {
					signageDao.setSignageTypeId(cur.getString(cur.getColumnIndex("signage_type_id")));
					signageDao.setSignageOwnerRadio(cur.getString(cur.getColumnIndex("signage_type_radio")));

					signageDao.setSignageLocalId(cur.getString(cur.getColumnIndex("signage_id")));
					signageDao.setStatus(cur.getString(cur.getColumnIndex("status")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return null;
		} finally {
			if (cur != null) {
				if (!cur.isClosed()) {
					cur.close();
				}
			}
			Log.i("DBManager", "getLastSignageDetailByRetailerId :: Stop");
		}
		return signageDao;

	}

	/**
	 * True only means no exception was thrown. The number of updated rows is logged but not
	 * checked, so a local id that matches no row still returns true.
	 */
	public boolean updateSignageServerId(String signageLocalId, String signageServerId) {
		Log.i("DBManager", "updateSignageServerId :: Start");
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("server_signage_id", signageServerId);
			cv.put("status", "send");
			// Setting status to 'send' takes the row out of the 'new' filter in
			// getSignageDetailData, so it is not picked up for upload again.
			int row = sqLiteDatabase.update("tbl_signage", cv, "signage_id=?", new String[] { signageLocalId });
			Log.i("DBManager", "Signage updated localId : " + signageLocalId + " serverSignageId : " + signageServerId + row);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return false;
		} finally {
			Log.i("DBManager", "updateSignageServerId :: Stop");
		}

	}

	// ============================ signage detail section =======

	void createSignageDetailTable(SQLiteDatabase database) {
		Log.i("DBManager", "createSignageDetailTable :: Start");
		// signage_detail_id is generated locally. signage_id links each brand line to its parent
		// signage row and is stored as text.
		database.execSQL("create table tbl_signage_detail(signage_detail_id integer primary key autoincrement,signage_id text,brand_id text,brand_count text,brand_rent text,brand_name_others text);");
		Log.i("DBManager", "createSignageDetailTable :: Stop");
	}

	/**
	 * Returns the new row id, or -1 if the insert failed. Because the insert runs inside a
	 * transaction, a failure leaves no partial row.
	 */
	public long insertIntoSignageDetailTable(ItemBean itemBean, String signageLocalId) {
		Log.i("DBManager", "insertIntoSignageDetailTable :: Start");
		SQLiteDatabase sqLiteDatabase = null;
		long row = -1;
		try {
			sqLiteDatabase = this.getWritableDatabase();
			sqLiteDatabase.beginTransaction();
			ContentValues cv = new ContentValues();

			cv.put("signage_id", signageLocalId);
			cv.put("brand_id", itemBean.getItemId());
			cv.put("brand_count", itemBean.getBrandCount());
			cv.put("brand_rent", itemBean.getBrandRent());
			cv.put("brand_name_others", itemBean.getOthersBrandName());
			row = sqLiteDatabase.insertOrThrow("tbl_signage_detail", null, cv);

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
			if (sqLiteDatabase != null) {
				// Ending a transaction that was not marked successful rolls it back. This call
				// must run on every path once beginTransaction has run.
				sqLiteDatabase.endTransaction();
			}
			Log.i("DBManager", "insertIntoSignageDetailTable :: Stop");
		}
		return row;

	}

	/**
	 * Returns the brand lines for one signage id, taken from the current table or else the history
	 * table. The result is empty if neither table has rows, and null on any error.
	 */
	public List<ItemBean> getSignageDetailsData(String signageLocalId) {
		Log.i("DBManager", "getSignageDetailsData :: Start");
		List<ItemBean> list = new ArrayList<>();
		Cursor cur = null;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = this.getReadableDatabase();
			cur = sqLiteDatabase.rawQuery("select * from tbl_signage_detail where signage_id=?", new String[] { String.valueOf(signageLocalId) });
			while (cur.moveToNext()) {
				ItemBean itemBean = new ItemBean();
				itemBean.setAssetId(cur.getString(cur.getColumnIndex("signage_id")));
				itemBean.setAssetDetailId(cur.getString(cur.getColumnIndex("signage_detail_id")));
				itemBean.setItemId(cur.getString(cur.getColumnIndex("brand_id")));
				// Current rows get their names from getVisibilityBrandNameByBrandId, while history
				// rows use getBrandNameByBrandId.
				itemBean.setName(app.getDbManager().getVisibilityBrandNameByBrandId(itemBean.getItemId()));
				itemBean.setBrandCount(cur.getString(cur.getColumnIndex("brand_count")));
				itemBean.setBrandRent(cur.getString(cur.getColumnIndex("brand_rent")));
				itemBean.setOthersBrandName(cur.getString(cur.getColumnIndex("brand_name_others")));
				list.add(itemBean);
			}
			// No current details: fall back to the history table
			if (list.size() == 0) {
				cur = sqLiteDatabase.rawQuery("select * from tbl_signage_detail_history where signage_id=?", new String[] { String.valueOf(signageLocalId) });
				while (cur.moveToNext()) {
					ItemBean itemBean = new ItemBean();
					itemBean.setAssetId(cur.getString(cur.getColumnIndex("signage_id")));
					itemBean.setAssetDetailId(cur.getString(cur.getColumnIndex("signage_detail_id")));
					itemBean.setItemId(cur.getString(cur.getColumnIndex("brand_id")));
					itemBean.setName(app.getDbManager().getBrandNameByBrandId(itemBean.getItemId()));
					itemBean.setBrandCount(cur.getString(cur.getColumnIndex("brand_count")));
					itemBean.setBrandRent(cur.getString(cur.getColumnIndex("brand_rent")));
					itemBean.setOthersBrandName(cur.getString(cur.getColumnIndex("brand_name_others")));
					list.add(itemBean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return null;
		} finally {
			if (cur != null) {
				if (!cur.isClosed()) {
					cur.close();
				}
			}
			Log.i("DBManager", "getSignageDetailsData :: Stop");
		}
		return list;
	}

	// ============================ signage detail section
	// end=======

	void createSignageTableHistory(SQLiteDatabase database) {
		Log.i("DBManager", "createSignageTableHistory :: Start");
		// The history table has no primary key and no check-in columns, so repeated inserts of the
		// same signage_id are all kept.
		database.execSQL("create table tbl_signage_history(signage_id text,retailer_id text,date text,time text,lat text,long text,location_provider text,accuracy text,status text,signage_type_id text,signage_type_radio text,server_signage_id text);");
		Log.i("DBManager", "createSignageTableHistory :: Stop");
	}

	/**
	 * Unlike the other methods, this one rethrows after logging. It also closes the database, and
	 * the next getWritableDatabase or getReadableDatabase call opens it again.
	 */
	public void deleteAllRowOfSignAgeTableHistory() throws Exception {
		Log.i("DBManager", "deleteAllRowOfSignAgeTableHistory :: Start");
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = this.getWritableDatabase();
			sqLiteDatabase.delete("tbl_signage_history", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
			Log.i("DBManager", "deleteAllRowOfSignAgeTableHistory :: Stop");
		}

	}

	/**
	 * Returns the new history row id, or -1 if the insert failed.
	 */
	public long insertIntoSignageTableHistory(SignageDao signageDao) {
		Log.i("DBManager", "insertIntoSignageTableHistory :: Start");
		long row = -1;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = this.getWritableDatabase();
			sqLiteDatabase.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("signage_id", signageDao.getSignageLocalId());
			cv.put("date", signageDao.getDate());
			cv.put("time", signageDao.getTime());
			cv.put("accuracy", signageDao.getAccuracy());
			cv.put("lat", signageDao.getLatitude());
			cv.put("long", signageDao.getLongtitude());
			cv.put("location_provider", signageDao.getLocationProvider());
			cv.put("retailer_id", signageDao.getRetailerId());
			cv.put("status", signageDao.getStatus());

			cv.put("signage_type_id", signageDao.getSignageTypeId());
			cv.put("signage_type_radio", signageDao.getSignageOwnerRadio());

			row = sqLiteDatabase.insertOrThrow("tbl_signage_history", null, cv);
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
			if (sqLiteDatabase != null) {
				sqLiteDatabase.endTransaction();
			}
			Log.i("DBManager", "insertIntoSignageTableHistory :: Stop");
		}
		return row;

	}

	void createSignageDetailTableHistory(SQLiteDatabase database) {
		Log.i("DBManager", "createSignageDetailTableHistory :: Start");
		// Here signage_detail_id is plain text, not autoincrement, so no id is generated and
		// whatever value is inserted is stored as given.
		database.execSQL("create table tbl_signage_detail_history(signage_detail_id text,signage_id text,brand_id text,brand_count text,brand_rent text,brand_name_others text);");
		Log.i("DBManager", "createSignageDetailTableHistory :: Stop");
	}

}
