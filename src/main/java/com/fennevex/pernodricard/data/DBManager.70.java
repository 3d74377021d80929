package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.AssetManagementDao;
import com.fennevex.pernodricard.dao.ComplaintDao;
import com.fennevex.pernodricard.dao.SuggestionDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for the local complaint, suggestion and asset management tables. Rows are read
 * while in their unsent status and are set to "send" by the update methods.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * These name the master asset type table and its two columns. createTableOfMasterAssetType
	 * builds its SQL from them.
	 */
	String TABLE_MASTER_ASSET_TYPE;
	String ASSET_TYPE_ID;
	String ASSET_TYPE_NAME;

	/**
	 * Returns every complaint with status 'pending'. It never returns null: on error the rows read
	 * so far are returned.
	 */
	public List<ComplaintDao> getComplaintDetails() {
		Log.i("DBManager", " getComplaintDetails:: Start");
		List<ComplaintDao> listOfComplaintDetails = new ArrayList<ComplaintDao>();
		Cursor cur = null;
		try {
			cur = this.getReadableDatabase().rawQuery("select * from tbl_complaint where status='pending'", null);
			while (cur.moveToNext()) {
				ComplaintDao lDAO = new ComplaintDao();

				// getColumnIndex gives -1 for an absent column and getString(-1) throws, so every
				// column named here must exist in tbl_complaint, imgBase64 included. A throw ends
				// the loop, and the rows read so far are returned.
				lDAO.setComplaintLocalId(cur.getString(cur.getColumnIndex("complaint_local_id")));
				lDAO.setSelectedComplaintId(cur.getString(cur.getColumnIndex("complaint_id")));
				lDAO.setAppDate(cur.getString(cur.getColumnIndex("app_date")));
				lDAO.setAppTime(cur.getString(cur.getColumnIndex("app_time")));
				lDAO.setLatitude(cur.getString(cur.getColumnIndex("latitude")));
				lDAO.setLongitude(cur.getString(cur.getColumnIndex("longitude")));
				lDAO.setAccuracy_level(cur.getString(cur.getColumnIndex("accuracy_level")));
				lDAO.setNetwork_mode(cur.getString(cur.getColumnIndex("network_mode")));
				lDAO.setStatus(cur.getString(cur.getColumnIndex("status")));
				lDAO.setComments(cur.getString(cur.getColumnIndex("comments")));
				lDAO.setImgBase64(cur.getString(cur.getColumnIndex("imgBase64")));
				listOfComplaintDetails.add(lDAO);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
			Log.i("DBManager", "getComplaintDetails:: Stop");
		}
		return listOfComplaintDetails;
	}

	/**
	 * Marks the complaint with the given local id as sent.
	 *
	 * @param ComplaintLocalId local id of the complaint
	 * @return true
	 */

	public boolean updateIntoComplaintDetailsTable(String ComplaintLocalId) {
		Log.i("DBManager", "updateIntoComplaintDetailsTable :: Start");
		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			database.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("status", "send");
			// Once the status is "send" the row no longer matches the 'pending' query, so it is
			// not read again. A local id that matches no row updates 0 rows and is not an error.
			int temp = database.update("tbl_complaint", contentValues, "complaint_local_id=? ", new String[]{ComplaintLocalId});
			Log.d("DBManager", "updateIntoComplaintDetailsTable No of  Rows updated = " + temp);
			database.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			// Logged only when the database was opened: whether this thread holds the connection
			// lock, and its thread id, to trace lock problems.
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
			Log.i("DBManager", "updateIntoComplaintDetailsTable :: Stop");
		}
		// True is returned on every path, so it does not show whether a row changed.
		return true;
	}

	/**
	 * Creates the suggestion table.
	 */
	void createSuggestionTable(SQLiteDatabase database) {
		Log.i("DBManager", "createSuggestionTable :: Start");
		// SQLite assigns suggestion_local_id, so inserts leave it out.
		database.execSQL("create table tbl_suggestion(suggestion_local_id integer primary key autoincrement,app_date text,app_time text,latitude text,longitude text,accuracy_level text,network_mode text,status text,comments text);");
		Log.i("DBManager", "createSuggestionTable :: Stop");
	}

	/**
	 * Inserts a suggestion into the suggestion table.
	 *
	 * @param suggestionDao the suggestion to store
	 * @return the new row id, or 0 if the insert failed
	 */

	public long insertIntoSuggestionTable(SuggestionDao suggestionDao) {
		Log.i("DBManager", " insertIntoSuggestionTable :: Start");
		// Stays 0 on failure: insertOrThrow throws rather than returning -1, and the catch leaves
		// this value.
		long id = 0;
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("app_date", suggestionDao.getAppDate());
			contentValues.put("app_time", suggestionDao.getAppTime());
			contentValues.put("latitude", suggestionDao.getLatitude());
			contentValues.put("longitude", suggestionDao.getLongitude());
			contentValues.put("accuracy_level",suggestionDao.getAccuracy_level());
			contentValues.put("network_mode",suggestionDao.getNetwork_mode());
			contentValues.put("status", suggestionDao.getStatus());
			contentValues.put("comments", suggestionDao.getComments());

			id = db.insertOrThrow("tbl_suggestion", null, contentValues);
			Log.d("DBManager", " insert Into Suggestion Table:  ID = " + id);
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
			Log.i("DBManager", " insertIntoSuggestionTable:: Stop");
		}
		return id;
	}

	/**
	 * Same contract as getComplaintDetails, for tbl_suggestion. No null is returned, and a failed
	 * column read keeps the earlier rows.
	 */
	public List<SuggestionDao> getSuggestionDetails() {
		Log.i("DBManager", " getSuggestionDetails :: Start");
		List<SuggestionDao> listOfSuggestionDetails = new ArrayList<SuggestionDao>();
		Cursor cur = null;
		try {
			cur = this.getReadableDatabase().rawQuery("select * from tbl_suggestion where status='pending'", null);
			while (cur.moveToNext()) {
				SuggestionDao lDAO = new SuggestionDao();

				lDAO.setSuggestionLocalId(cur.getString(cur.getColumnIndex("suggestion_local_id")));
				lDAO.setAppDate(cur.getString(cur.getColumnIndex("app_date")));
				lDAO.setAppTime(cur.getString(cur.getColumnIndex("app_time")));
				lDAO.setLatitude(cur.getString(cur.getColumnIndex("latitude")));
				lDAO.setLongitude(cur.getString(cur.getColumnIndex("longitude")));
				lDAO.setAccuracy_level(cur.getString(cur.getColumnIndex("accuracy_level")));
				lDAO.setNetwork_mode(cur.getString(cur.getColumnIndex("network_mode")));
				lDAO.setStatus(cur.getString(cur.getColumnIndex("status")));
				lDAO.setComments(cur.getString(cur.getColumnIndex("comments")));
				listOfSuggestionDetails.add(lDAO);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
			Log.i("DBManager", "getSuggestionDetails:: Stop");
		}
		return listOfSuggestionDetails;
	}

	/**
	 * Marks the suggestion with the given local id as sent.
	 *
	 * @param SuggestionLocalId local id of the suggestion
	 * @return true
	 */

	public boolean updateIntoSuggestionDetailsTable(String SuggestionLocalId) {
		Log.i("DBManager", "updateIntoSuggestionDetailsTable :: Start");
		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			database.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("status", "send");
			// After this the row leaves the 'pending' query. The method returns true whether or
			// not a row matched or the update threw.
			int temp = database.update("tbl_suggestion", contentValues, "suggestion_local_id=? ", new String[]{SuggestionLocalId});
			Log.d("DBManager", "updateIntoSuggestionDetailsTable No of  Rows updated = " + temp);
			database.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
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
			Log.i("DBManager", "updateIntoSuggestionDetailsTable :: Stop");
		}
		return true;
	}

	/**
	 * asset_id is the local key. server_asset_id is not set on insert, and
	 * updateAssetManagementServerId fills it later.
	 */
	void createAssetManagemantTable(SQLiteDatabase database) {
		Log.i("DBManager", "createAssetManagemantTable :: Start");
		String sql = "create table asset_management(asset_id integer primary key autoincrement,"
				+ "retailer_id text,"
				+ "server_retailer_id text,"
				+ "salesman_id text,"
				+ "date text,"
				+ "time text,"
				+ "lat text,"
				+ "long text,"
				+ "location_provider text,"
				+ "accuracy text,"
				+ "status text,"
				+ "asset_type_id text,"
				+ "asset_type_radio text,"
				+ "asset_qty text,"
				+ "asset_photo_count text,"
				+ "check_in_local_id text,"
				+ "check_in_server_id text,"
				+ "server_asset_id text" + ");";
		database.execSQL(sql);
		Log.i("DBManager", "createAssetManagemantTable :: Stop");
	}

	//Insert Asset Management Data into Table
	public long insertIntoAssetManagemantTable(AssetManagementDao assetManagemantDao) {
		Log.i("DBManager", "insertIntoAssetManagemantTable :: Start");
		// Here -1 marks failure, unlike the 0 used by insertIntoSuggestionTable.
		long assetMgmtId = -1;
		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			database.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("accuracy", assetManagemantDao.getAccuracy());
			contentValues.put("date", assetManagemantDao.getDate());
			contentValues.put("lat", assetManagemantDao.getLatitude());
			contentValues.put("long", assetManagemantDao.getLongtitude());
			contentValues.put("retailer_id", assetManagemantDao.getRetailerId());
			contentValues.put("server_retailer_id", assetManagemantDao.getServerRetailerId());
			contentValues.put("salesman_id", assetManagemantDao.getSalesmanId());
			contentValues.put("time", assetManagemantDao.getTime());
			contentValues.put("status", assetManagemantDao.getStatus());
			contentValues.put("location_provider", assetManagemantDao.getLocationProvider());
			contentValues.put("asset_type_id", assetManagemantDao.getAssetTypeId());
			contentValues.put("asset_type_radio", assetManagemantDao.getAssetTypeRadio());
			contentValues.put("asset_qty", assetManagemantDao.getAssetQuantity());
			contentValues.put("asset_photo_count", assetManagemantDao.getAssetPhotoCount());
			contentValues.put("check_in_local_id", assetManagemantDao.getCheckInLocalId());
			contentValues.put("check_in_server_id", assetManagemantDao.getCheckInServerId());
			assetMgmtId = database.insertOrThrow("asset_management", null,
					contentValues);
			database.setTransactionSuccessful();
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
			if (database != null) {
				database.endTransaction();
			}
			Log.i("DBManager", "insertIntoAssetManagemantTable :: Stop");
		}
		return assetMgmtId;
	}

	/**
	 * Returns the unsent asset records. The list is empty when no row matches, but the method
	 * returns null if the query or any column read throws.
	 */
	public List<AssetManagementDao> getAssetManagementData(String str) {
		Log.i("DBManager", "getAssetManagementData :: Start");
		List<AssetManagementDao> listOfAssetManagementData = new ArrayList<AssetManagementDao>();
		Cursor cursor = null;
		SQLiteDatabase database = null;
		try {
			database = this.getReadableDatabase();
			// A NULL check_in_server_id makes the != test unknown in SQL, so rows with a null or
			// empty server check-in id are both skipped. Only rows with status 'new' are read.
			cursor = database.rawQuery("select * from asset_management where status='new' AND check_in_server_id != ''", null);
			while (cursor.moveToNext()) {
				AssetManagementDao asd = new AssetManagementDao();
				asd.setAccuracy(cursor.getString(cursor.getColumnIndex("accuracy")));
				asd.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
				// The longitude column is named "long", matching the insert.
				asd.setLongtitude(cursor.getString(cursor.getColumnIndex("long")));
				asd.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
				asd.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
				asd.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
				asd.setAssetMgmtId(cursor.getString(cursor.getColumnIndex("asset_id")));
				asd.setDate(cursor.getString(cursor.getColumnIndex("date")));
				asd.setTime(cursor.getString(cursor.getColumnIndex("time")));
				asd.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				asd.setLocationProvider(cursor.getString(cursor.getColumnIndex("location_provider")));
				asd.setAssetTypeId(cursor.getString(cursor.getColumnIndex("asset_type_id")));
				asd.setAssetTypeRadio(cursor.getString(cursor.getColumnIndex("asset_type_radio")));
				asd.setAssetQuantity(cursor.getString(cursor.getColumnIndex("asset_qty")));
				asd.setAssetPhotoCount(cursor.getString(cursor.getColumnIndex("asset_photo_count")));
				asd.setCheckInLocalId(cursor.getString(cursor.getColumnIndex("check_in_local_id")));
				asd.setCheckInServerId(cursor.getString(cursor.getColumnIndex("check_in_server_id")));
				listOfAssetManagementData.add(asd);
			}
			return listOfAssetManagementData;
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
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getAssetManagementData :: Stop");
		}
		// Reached only after an exception, since the try block returns the list itself.
		return null;
	}

	/**
	 * Stores the server id and sets status to "send", which drops the row from
	 * getAssetManagementData. It runs without a transaction. The result is true whenever nothing
	 * throws, even if no row has this asset_id.
	 */
	public boolean updateAssetManagementServerId(String assetManagementId,
													 String serverAssetMgmtId) {
		Log.i("DBManager", "updateAssetManagementServerId :: Start");
		boolean result = false;
		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put("server_asset_id", serverAssetMgmtId);
			contentValues.put("status", "send");
			int temp = database.update("asset_management", contentValues, "asset_id=?",
					new String[]{assetManagementId});
			Log.i("DBManager", "Asset Management updated localId : " + assetManagementId
					+ " serverAssetMgmtId : " + serverAssetMgmtId
					+ temp);
			result = true;
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateAssetManagementServerId :: Stop");
		}
		return result;
	}

	/**
	 * TABLE_MASTER_ASSET_TYPE, ASSET_TYPE_ID and ASSET_TYPE_NAME must be set before this runs.
	 * Java concatenates a null field as the text "null".
	 */
	public void createTableOfMasterAssetType(SQLiteDatabase database) {
		Log.i("DBManager", "createTableOfMasterAssetType :: Start");

		String createAssetType = "create table " + TABLE_MASTER_ASSET_TYPE + "("
				+ ASSET_TYPE_ID + " text, "
				+ ASSET_TYPE_NAME +" text );";
		database.execSQL(createAssetType);
		Log.i("DBManager", "createTableOfMasterAssetType :: Stop");
	}
}
