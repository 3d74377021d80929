package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.AssetDao;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.VisibilityDetailsDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper-backed store for visibility and asset records. Rows are written locally first
 * and later marked 'send' once a server id is known.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Returns an empty list when nothing matches. If reading fails partway, the rows read so far
	 * are still returned.
	 */
	public List<VisibilityDetailsDao> getVisibilityDetailsData() {
		Log.i("DBManager", " getVisibilityDetailsData:: Start");
		List<VisibilityDetailsDao> list = new ArrayList<VisibilityDetailsDao>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			cursor = db
					.rawQuery(
							"select * from tbl_visibility_detail where status='pending' AND check_in_server_id != ''",
							null);
			while (cursor.moveToNext()) {
				VisibilityDetailsDao dao = new VisibilityDetailsDao();
				dao.setVisibilityLocalId(cursor.getString(cursor
						.getColumnIndex("visibility_local_id")));
				dao.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailerId")));
				dao.setAppTime(cursor.getString(cursor
						.getColumnIndex("appTime")));
				dao.setAppDate(cursor.getString(cursor
						.getColumnIndex("appDate")));
				dao.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				dao.setTieUpOwbner(cursor.getString(cursor
						.getColumnIndex("tieUpOwner")));
				dao.setAsset(cursor.getString(cursor.getColumnIndex("asset")));
				dao.setSignage(cursor.getString(cursor
						.getColumnIndex("signage")));
				dao.setBrandShop(cursor.getString(cursor
						.getColumnIndex("brandShop")));
				dao.setCheckInLocalId(cursor.getString(cursor
						.getColumnIndex("check_in_local_id")));
				dao.setCheckInServerId(cursor.getString(cursor
						.getColumnIndex("check_in_server_id")));
				list.add(dao);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getVisibilityDetailsData:: Stop");
		}
		return list;
	}

	/**
	 * Returns the latest row for the retailer by visibility_local_id. If there is none, the object
	 * comes back with unset fields rather than null.
	 */
	public VisibilityDetailsDao getVisibilityDetailsHistoryByRetailerId(
			String retId) {
		Log.i("DBManager", " getVisibilityDetailsHistoryByRetailerId :: Start");
		VisibilityDetailsDao dao = new VisibilityDetailsDao();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			cursor = db
					.rawQuery(
							"select * from tbl_visibility_detail where retailerId=?"
									+ " order by visibility_local_id desc limit 1",
							new String[] { String.valueOf(retId) });
			while (cursor.moveToNext()) {
				dao.setTieUpOwbner(cursor.getString(cursor
						.getColumnIndex("tieUpOwner")));
				dao.setAsset(cursor.getString(cursor.getColumnIndex("asset")));
				dao.setSignage(cursor.getString(cursor
						.getColumnIndex("signage")));
				dao.setBrandShop(cursor.getString(cursor
						.getColumnIndex("brandShop")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getVisibilityDetailsHistoryByRetailerId:: Stop");
		}
		return dao;
	}

	
	public boolean updateIntoVisibilityDetailsTable(String localId, String serverId) {
		Log.i("DBManager", "updateIntoVisibilityDetailsTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			// Setting status to 'send' drops the row out of the pending set that
			// getVisibilityDetailsData reads.
			values.put("status", "send");
			values.put("visibility_server_id", serverId);


			Log.d("DBManager","updateIntoVisibilityDetailsTable No of  Rows updated = "+db.update("tbl_visibility_detail", values, "visibility_local_id=? ", new String[] { localId }));
			db.setTransactionSuccessful();


		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached. Otherwise the
			// update is rolled back.
			if(db!=null)
			db.endTransaction();
			Log.i("DBManager", "updateIntoVisibilityDetailsTable :: Stop");
		}
		// True is returned even when the update threw or matched no row.
		return true;
	}

	/**
	 * create AssetTable will have all the asset details of the retailer
	 */
	void createAssetTable(SQLiteDatabase db) {
		Log.i("DBManager", "createAssetTable :: Start");
		db.execSQL("create table tbl_asset("
				+ "asset_id integer primary key autoincrement,"
				+ "retailer_id text," + "date text," + "time text,"
				+ "lat text," + "long text," + "location_provider text,"
				+ "accuracy text," + "status text," + "asset_type_id text,"
				+ "asset_type_radio text,"
				+ "check_in_local_id text,"
				+ "check_in_server_id text,"
				+ "server_asset_id text" + ");");
		Log.i("DBManager", "createAssetTable :: Stop");
	}

	/**
	 * Returns the new asset_id, or -1 if the insert failed. That id is passed as localId to
	 * insertIntoAssetDetailTable.
	 */
	public long insertIntoAssetTable(AssetDao assetDao) {
		Log.i("DBManager", "insertIntoAssetTable :: Start");
		SQLiteDatabase db = null;
		long id = -1;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("date", assetDao.getDate());
			values.put("time", assetDao.getTime());
			values.put("accuracy", assetDao.getAccuracy());
			values.put("lat", assetDao.getLatitude());
			values.put("long", assetDao.getLongtitude());
			values.put("location_provider", assetDao.getLocationProvider());
			values.put("retailer_id", assetDao.getRetailerId());
			values.put("status", assetDao.getStatus());
			values.put("asset_type_id", assetDao.getAssetTypeId());
			values.put("asset_type_radio", assetDao.getAssetOwnerRadio());
			values.put("check_in_local_id", assetDao.getCheckInLocalId());
			values.put("check_in_server_id", assetDao.getCheckInServerId());
			// insertOrThrow throws rather than returning -1, so failures reach the catch block and
			// leave id at -1.
			id = db.insertOrThrow("tbl_asset", null, values);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if(db!=null)
			db.endTransaction();
			Log.i("DBManager", "insertIntoAssetTable :: Stop");
		}
		return id;
	}


	/**
	 * Only rows still at status 'new' with a non-empty check_in_server_id are returned. Returns
	 * null on failure but an empty list when nothing matches, so callers must check both.
	 */
	public List<AssetDao> getAssetDetailData() {
		Log.i("DBManager", "getAssetDetailData :: Start");
		List<AssetDao> list = new ArrayList<AssetDao>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			cursor = db
					.rawQuery(
							"select * from tbl_asset where status='new' AND check_in_server_id != ''",
							null);
			while (cursor.moveToNext()) {
				AssetDao dao = new AssetDao();
				dao.setAccuracy(cursor.getString(cursor
						.getColumnIndex("accuracy")));
				dao.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
				dao.setLongtitude(cursor.getString(cursor
						.getColumnIndex("long")));
				dao.setLocationProvider(cursor.getString(cursor
						.getColumnIndex("location_provider")));
				dao.setAssetTypeId(cursor.getString(cursor
						.getColumnIndex("asset_type_id")));
				dao.setAssetOwnerRadio(cursor.getString(cursor
						.getColumnIndex("asset_type_radio")));
				dao.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				dao.setDate(cursor.getString(cursor.getColumnIndex("date")));
				dao.setTime(cursor.getString(cursor.getColumnIndex("time")));
				dao.setAssetLocalId(cursor.getString(cursor
						.getColumnIndex("asset_id")));
				dao.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				dao.setCheckInLocalId(cursor.getString(cursor
						.getColumnIndex("check_in_local_id")));
				dao.setCheckInServerId(cursor.getString(cursor
						.getColumnIndex("check_in_server_id")));
				list.add(dao);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getAssetDetailData :: Stop");
		}
		return list;
	}

	/**
	 * Returns null on failure. If neither table has a row for the retailer, it returns an object
	 * with unset fields.
	 */
	public AssetDao getLastAssetDetailByRetailerId(String retId) {
		Log.i("DBManager", "getLastAssetDetailByRetailerId :: Start");
		AssetDao dao = new AssetDao();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			cursor = db
					.rawQuery(
							"select * from tbl_asset where retailer_id=?"
									+ " order by asset_id desc limit 1",
							new String[] { String.valueOf(retId) });
			while (cursor.moveToNext()) {
				dao.setAssetTypeId(cursor.getString(cursor
						.getColumnIndex("asset_type_id")));
				dao.setAssetOwnerRadio(cursor.getString(cursor
						.getColumnIndex("asset_type_radio")));
				dao.setAssetLocalId(cursor.getString(cursor
						.getColumnIndex("asset_id")));
				dao.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			}
			// nothing in the current asset table, fall back to the history table
			if (dao.getAssetLocalId() == null
					|| dao.getAssetLocalId().equals("")) {
				cursor.close();
				cursor = db
						.rawQuery(
								"select * from tbl_asset_history where retailer_id=?"
										+ " order by asset_id desc limit 1",
								new String[] { String.valueOf(retId) });
				while (cursor.moveToNext()) {
					dao.setAssetTypeId(cursor.getString(cursor
							.getColumnIndex("asset_type_id")));
					dao.setAssetOwnerRadio(cursor.getString(cursor
							.getColumnIndex("asset_type_radio")));
					dao.setAssetLocalId(cursor.getString(cursor
							.getColumnIndex("asset_id")));
					dao.setStatus(cursor.getString(cursor
							.getColumnIndex("status")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getAssetDetailData :: Stop");
		}
		return dao;
	}

	/**
	 * No transaction is opened, because a single update is already atomic in SQLite. Returns true
	 * even when no row has this asset_id.
	 */
	public boolean updateAssetServerId(String localId, String serverId) {
		Log.i("DBManager", "updateAssetServerId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("server_asset_id", serverId);
			// After this the row no longer has status 'new', so getAssetDetailData stops returning
			// it.
			values.put("status", "send");
			int no = db.update("tbl_asset", values, "asset_id=?",
					new String[] { localId });
			Log.i("DBManager", "Asset updated localId : " + localId
					+ " serverAssetId : " + serverId + no);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return false;
		} finally {
			Log.i("DBManager", "updateAssetServerId :: Stop");
		}
		return true;
	}

	/**
	 * create AssetDetailTable will have checked asste detail of the retailer on
	 * that above created asset table is dependent
	 */
	void createAssetDetailTable(SQLiteDatabase db) {
		Log.i("DBManager", "createAssetDetailTable :: Start");
		db.execSQL("create table tbl_asset_detail("
				+ "asset_detail_id integer primary key autoincrement,"
				+ "asset_id text," + "brand_id text," + "brand_count text,"
				+ "brand_rent text," + "brand_name_others text" + ");");
		Log.i("DBManager", "createAssetDetailTable :: Stop");
	}

	/**
	 * localId should be the asset_id returned by insertIntoAssetTable. Returns the new
	 * asset_detail_id, or -1 on failure.
	 */
	public long insertIntoAssetDetailTable(ItemBean itemBean, String localId) {
		Log.i("DBManager", "insertIntoAssetDetailTable :: Start");
		SQLiteDatabase db = null;
		long assetDetailId = -1;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("asset_id", localId);
			values.put("brand_id", itemBean.getItemId());
			values.put("brand_count", itemBean.getBrandCount());
			values.put("brand_rent", itemBean.getBrandRent());
			values.put("brand_name_others", itemBean.getOthersBrandName());
			assetDetailId = db.insertOrThrow("tbl_asset_detail", null, values);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "insertIntoAssetDetailTable :: Stop");
		}
		return assetDetailId;
	}

}
