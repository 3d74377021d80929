package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AssetDao;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.SignageDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper for asset, asset detail and signage data. The app field must be set before
 * brand names are looked up in getAssetDetailsData.
 */
public class DBManager extends SQLiteOpenHelper {

	SoloApplication app;

	/**
	 * Returns the detail rows for one asset, falling back to the history table when the current
	 * table has none.
	 */
	public List<ItemBean> getAssetDetailsData(String assetId) {
		Log.i("DBManager", "getAssetDetailsData :: Start");
		SQLiteDatabase database = null;
		Cursor cursor = null;
		List<ItemBean> list = new ArrayList<ItemBean>();
		try {
			database = this.getReadableDatabase();
			cursor = database
					.rawQuery(
							"select * from tbl_asset_detail where asset_id=?",
							new String[] { String.valueOf(assetId) });
			while (cursor.moveToNext()) {
				ItemBean temp = new ItemBean();

				temp.setAssetId(cursor.getString(cursor
						.getColumnIndex("asset_id")));
				temp.setAssetDetailId(cursor.getString(cursor
						.getColumnIndex("asset_detail_id")));
				temp.setItemId(cursor.getString(cursor.getColumnIndex("brand_id")));
				temp.setName(app.getDbManager()
						.getVisibilityBrandNameByBrandId(temp.getItemId()));
				temp.setBrandCount(cursor.getString(cursor
						.getColumnIndex("brand_count")));
				temp.setBrandRent(cursor.getString(cursor
						.getColumnIndex("brand_rent")));
				temp.setOthersBrandName(cursor.getString(cursor
						.getColumnIndex("brand_name_others")));

				list.add(temp);
			}
			// No current details: fall back to the history table
			if (list.size() == 0) {
				// The first cursor must be closed here because the finally block only closes the
				// cursor the variable holds at the end.
				cursor.close();
				cursor = database
						.rawQuery(
								"select * from tbl_asset_detail_history where asset_id=?",
								new String[] { String.valueOf(assetId) });
				while (cursor.moveToNext()) {
					ItemBean temp = new ItemBean();

					temp.setAssetId(cursor.getString(cursor
							.getColumnIndex("asset_id")));
					temp.setAssetDetailId(cursor.getString(cursor
							.getColumnIndex("asset_detail_id")));
					temp.setItemId(cursor.getString(cursor
							.getColumnIndex("brand_id")));
					// Names for history rows come from getBrandNameByBrandId, while current rows
					// use getVisibilityBrandNameByBrandId.
					temp.setName(app.getDbManager().getBrandNameByBrandId(
							temp.getItemId()));
					temp.setBrandCount(cursor.getString(cursor
							.getColumnIndex("brand_count")));
					temp.setBrandRent(cursor.getString(cursor
							.getColumnIndex("brand_rent")));
					temp.setOthersBrandName(cursor.getString(cursor
							.getColumnIndex("brand_name_others")));

					list.add(temp);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			// Lock state and thread id are logged to help diagnose failures caused by a locked
			// database.
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			// Any failure returns null rather than an empty list, so callers must tell "no
			// details" (empty) from "error" (null). This includes app being unset when a name
			// lookup runs.
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getAssetDetailsData :: Stop");
		}
		return list;
	}

	public List<ItemBean> getAllBrandList() {
		Log.i("DBManager", " getAllBrandList:: Start");

		List<ItemBean> brandList = new ArrayList<ItemBean>();
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		try {

			sqLiteDatabase = this.getReadableDatabase();
			cursor = sqLiteDatabase.query("ot_item", null, null, null, null, null, null);

			while (cursor.moveToNext()) {

				ItemBean brandBean = new ItemBean();

				brandBean.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
				brandBean.setName(cursor.getString(cursor.getColumnIndex("name")));
				// Count and rent start as empty strings, not null.
				brandBean.setBrandCount("");
				brandBean.setBrandRent("");
				brandList.add(brandBean);
			}

		} catch (Exception exp) {

			exp.printStackTrace();
			Log.printStackTrack(exp);

			if (sqLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", " getAllBrandList:: Stop");
		}
		return brandList;
	}

	public String getBrandNameByBrandId(String brand_id) {
		Log.i("DBManager", "getBrandNameByBrandId :: Start");
		SQLiteDatabase database = null;
		Cursor cursor = null;
		String brand_name = "";
		try {
			database = this.getReadableDatabase();
			// Grouping by item_id yields at most one row per id. The loop keeps the last name it
			// reads, and "" is returned when there is no match or the query fails.
			cursor = database.rawQuery(
					"select * from ot_item where item_id=? group by item_id",
					new String[] { String.valueOf(brand_id) });
			while (cursor.moveToNext()) {
				brand_name = cursor.getString(cursor.getColumnIndex("name"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getBrandNameByBrandId :: Stop");
		}
		return brand_name;
	}

	/**
	 * All columns are text and there is no key, so duplicate rows are allowed. server_asset_id is
	 * not filled by insertIntoAssetTableHistory.
	 */
	void createAssetTableHistory(SQLiteDatabase database) {
		Log.i("DBManager", "createAssetTableHistory :: Start");
		database.execSQL("create table tbl_asset_history(asset_id text,"
				+ "retailer_id text," + "date text," + "time text,"
				+ "lat text," + "long text," + "location_provider text,"
				+ "accuracy text," + "status text,"
				+ "asset_type_id text," + "asset_type_radio text,"
				+ "server_asset_id text" + ");");
		Log.i("DBManager", "createAssetTableHistory :: Stop");
	}

	public void deleteAllRowOfAssetTableHistory() throws Exception {
		Log.i("DBManager", "deleteAllRowOfAssetTableHistory :: Start");
		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			database.delete("tbl_asset_history", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			// The error is logged and then rethrown, and the database is closed in either case.
			throw e;
		} finally {
			if (database != null) {
				database.close();
			}
			Log.i("DBManager", "deleteAllRowOfAssetTableHistory :: Stop");
		}
	}

	/**
	 * Returns the new row id, or -1 on any failure.
	 */
	public long insertIntoAssetTableHistory(AssetDao assetDao) {
		Log.i("DBManager", "insertIntoAssetTableHistory :: Start");
		SQLiteDatabase database = null;
		long insert = -1;
		try {
			database = this.getWritableDatabase();
			database.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("asset_id", assetDao.getAssetLocalId());
			contentValues.put("date", assetDao.getDate());
			contentValues.put("time", assetDao.getTime());
			contentValues.put("accuracy", assetDao.getAccuracy());
			contentValues.put("lat", assetDao.getLatitude());
			contentValues.put("long", assetDao.getLongtitude());
			contentValues.put("location_provider", assetDao.getLocationProvider());
			contentValues.put("retailer_id", assetDao.getRetailerId());
			contentValues.put("status", assetDao.getStatus());
			contentValues.put("asset_type_id", assetDao.getAssetTypeId());
			contentValues.put("asset_type_radio", assetDao.getAssetOwnerRadio());
			// insertOrThrow throws instead of returning -1, so a failed insert reaches the catch
			// block and the method still returns -1.
			insert = database.insertOrThrow("tbl_asset_history", null,
					contentValues);

			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			insert = -1;

			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (database != null) {
				// endTransaction commits only if setTransactionSuccessful was reached; otherwise
				// the insert is rolled back. The database is not closed here, unlike the delete
				// methods.
				database.endTransaction();
			}
			Log.i("DBManager", "insertIntoAssetTableHistory :: Stop");
		}
		return insert;
	}

	void createAssetDetailTableHistory(SQLiteDatabase database) {
		Log.i("DBManager", "createAssetDetailTableHistory :: Start");
		database.execSQL("create table tbl_asset_detail_history(asset_detail_id text,"
				+ "asset_id text,"
				+ "brand_id text,"
				+ "brand_count text,"
				+ "brand_rent text,"
				+ "brand_name_others text"
				+ ");");
		Log.i("DBManager", "createAssetDetailTableHistory :: Stop");
	}

	public void deleteAllRowOfAssetTableDetailHistory() throws Exception {
		Log.i("DBManager", "deleteAllRowOfAssetTableDetailHistory :: Start");
		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			database.delete("tbl_asset_detail_history", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;
		} finally {
			if (database != null) {
				database.close();
			}
			Log.i("DBManager", "deleteAllRowOfAssetTableHistory :: Stop");
		}
	}

	/**
	 * asset_detail_id is not written, so rows inserted here hold NULL in that column.
	 */
	public long insertIntoAssetDetailTableHistory(ItemBean itemBean) {
		Log.i("DBManager", "insertIntoAssetDetailTableHistory :: Start");
		SQLiteDatabase database = null;
		long row = -1;
		try {
			database = this.getWritableDatabase();
			database.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("asset_id", itemBean.getAssetId());
			cv.put("brand_id", itemBean.getItemId());
			cv.put("brand_count", itemBean.getBrandCount());
			cv.put("brand_rent", itemBean.getBrandRent());
			cv.put("brand_name_others", itemBean.getOthersBrandName());
			row = database.insertOrThrow("tbl_asset_detail_history", null, cv);

			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			row = -1;

			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {

			if (database != null) {
				database.endTransaction();
			}
			Log.i("DBManager", "insertIntoAssetDetailTableHistory :: Stop");
		}
		return row;
	}

	void createSignageTable(SQLiteDatabase database) {
		Log.i("DBManager", "createSignageTable :: Start");
		// signage_id is an integer primary key, so it is also the rowid that
		// insertIntoSignageTable returns.
		database.execSQL("create table tbl_signage(signage_id integer primary key autoincrement,"
				+ "retailer_id text,"
				+ "date text,"
				+ "time text,"
				+ "lat text," + "long text," + "location_provider text,"
				+ "accuracy text," + "status text,"
				+ "signage_type_id text,"
				+ "signage_type_radio text,"
				+ "check_in_local_id text,"
				+ "check_in_server_id text," + "server_signage_id text" + ");");
		Log.i("DBManager", "createSignageTable :: Stop");
	}

	public long insertIntoSignageTable(SignageDao signageDao) {
		Log.i("DBManager", "insertIntoSignageTable :: Start");
		SQLiteDatabase database = null;
		long insert = -1;
		try {
			database = this.getWritableDatabase();
			database.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("date", signageDao.getDate());
			contentValues.put("time", signageDao.getTime());
			contentValues.put("accuracy", signageDao.getAccuracy());
			contentValues.put("lat", signageDao.getLatitude());
			contentValues.put("long", signageDao.getLongtitude());
			contentValues
					.put("location_provider", signageDao.getLocationProvider());
			contentValues.put("retailer_id", signageDao.getRetailerId());
			contentValues.put("status", signageDao.getStatus());
			contentValues.put("signage_type_id",
					signageDao.getSignageTypeId());
			contentValues.put("signage_type_radio",
					signageDao.getSignageOwnerRadio());
			contentValues.put("check_in_local_id",
					signageDao.getCheckInLocalId());
			contentValues.put("check_in_server_id",
					signageDao.getCheckInServerId());

			// server_signage_id is left NULL at insert.
			insert = database.insertOrThrow("tbl_signage", null, contentValues);

			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			insert = -1;

			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (database != null) {
				database.endTransaction();
			}
			Log.i("DBManager", "insertIntoSignageTable :: Stop");
		}
		return insert;
	}

}
