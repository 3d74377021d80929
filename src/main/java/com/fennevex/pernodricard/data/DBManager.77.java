package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.fennevex.pernodricard.dao.BrandShopDao;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.dao.SignageTypeDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates and accesses the local SQLite tables for signage types, signage history and brand shops.
 * Methods that fail log the error, and the read and insert methods return -1, null or a partial
 * result rather than throwing.
 */
public class DBManager extends SQLiteOpenHelper{

	/**
	 * Table and column names for the master signage type table. Every statement on that table is
	 * built from these fields, so they must be set before any of those methods run.
	 */
	String TABLE_MASTER_SIGNAGE_TYPE;
	String SIGNAGE_TYPE_ID;
	String SIGNAGE_TYPE_NAME;

	/**
	 * This method is used for deleting all rows from tbl_signage_detail_history
	 * table.
	 * 
	 */
	public void deleteAllRowOfSignAgeTableHistoryDetail() throws Exception {

		Log.i("DBManager",
				"deleteAllRowOfSignAgeTableHistoryDetail :: Start");

		SQLiteDatabase dbWritable = null;
		try {

			dbWritable = getWritableDatabase();

			// Any failure is logged together with lock state and thread id and then rethrown to
			// the caller. The database is closed in either case.
			dbWritable
					.delete("tbl_signage_detail_history",
							null,
							null);

		} catch (Exception e) {
			e.printStackTrace();

			Log.printStackTrack(e);
			if (dbWritable != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ dbWritable.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ dbWritable.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"
						+ android.os.Process.myTid());
			}
			throw e;
		} finally {
			if (dbWritable != null) {
				dbWritable.close();
			}
			Log.i("DBManager",
					"deleteAllRowOfSignAgeTableHistoryDetail :: Stop");
		}
	}

	public long insertIntoSignageDetailTableHistory(ItemBean detailTable) {

		Log.i("DBManager",
				"insertIntoSignageDetailTableHistory :: Start");

		SQLiteDatabase dbWritable = null;
		long autoIncrementID = -1;
		try{


			dbWritable = getWritableDatabase();
			dbWritable.beginTransaction();


			ContentValues mContentValues = new ContentValues();

			// The asset id is stored as signage_id and the item id as brand_id.
			mContentValues.put("signage_id",
					detailTable.getAssetId());
			mContentValues.put("brand_id",
					detailTable.getItemId());
			mContentValues.put("brand_count",
					detailTable.getBrandCount());
			mContentValues.put("brand_rent",
					detailTable.getBrandRent());
			mContentValues.put("brand_name_others",
					detailTable.getOthersBrandName());

			// insertOrThrow raises an exception instead of returning -1 on failure. The catch
			// below then leaves the result at -1 and the transaction is rolled back.
			autoIncrementID = dbWritable.insertOrThrow("tbl_signage_detail_history", null,
					mContentValues);

			dbWritable.setTransactionSuccessful();
		}
		catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		finally{
			if(dbWritable != null){
				dbWritable.endTransaction();
			}

			Log.i("DBManager",
					"insertIntoSignageDetailTableHistory :: Stop");

		}




		return autoIncrementID;
	}

	/**
	 * This method is used for creating the master signage type table.
	 *
	 */
	public void createTableOfMasterSignageType(SQLiteDatabase nDb) {
		Log.i("DBManager",
				"createTableOfMasterSignageType :: Start");
		// Neither column is a key, so duplicate signage type ids are kept as separate rows.
		nDb.execSQL("create table "
				+ TABLE_MASTER_SIGNAGE_TYPE
				+ "("
				+ SIGNAGE_TYPE_ID
				+ " text, "
				+ SIGNAGE_TYPE_NAME + " text );");
		Log.i("DBManager",
				"createTableOfMasterSignageType :: Stop");
	}

	/**
	 * This method is used for deleting all rows from MasterSignageType
	 * table.
	 *
	 */
	public void deleteAllRowOfMasterSignageType() throws Exception {

		Log.i("DBManager",
				"deleteAllRowOfMasterSignageType :: Start");

		SQLiteDatabase dbWritable = null;
		try {

			dbWritable = getWritableDatabase();

			// A null where clause deletes every row of the table.
			dbWritable.delete(TABLE_MASTER_SIGNAGE_TYPE,null,null);

		} catch (Exception e) {
			e.printStackTrace();

			Log.printStackTrack(e);
			if (dbWritable != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ dbWritable.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ dbWritable.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"
						+ android.os.Process.myTid());
			}
			throw e;
		} finally {
			if (dbWritable != null) {
				dbWritable.close();
			}
			Log.i("DBManager",
					"deleteAllRowOfMasterSignageType :: Stop");
		}
	}


	public void insertIntoMasterSignageType(List<SignageTypeDao> lDetailTable) {
		String INSERT_SIGNAGE_TYPE_TABLE = "insert into " + TABLE_MASTER_SIGNAGE_TYPE
				+ "(" + SIGNAGE_TYPE_ID +", "
				+ SIGNAGE_TYPE_NAME + ") values (?,?);";

		SQLiteDatabase dbWrite = getWritableDatabase();
		SQLiteStatement insert = null;
		try {

			dbWrite.beginTransaction();
			// The statement is compiled once and reused for every row. clearBindings resets it
			// between rows, so values cannot carry over.
			insert = dbWrite.compileStatement(INSERT_SIGNAGE_TYPE_TABLE);

			for (int i = 0; i < lDetailTable.size(); i++) {

				SignageTypeDao signageTypeDao = lDetailTable.get(i);

				// bindString does not accept null, so a missing id or name is stored as an empty
				// string.
				insert.bindString(1, signageTypeDao.getSignageId() == null ? "" : signageTypeDao.getSignageId());
				insert.bindString(2, signageTypeDao.getSignageType() == null ? "" : signageTypeDao.getSignageType());

				insert.executeInsert();
				insert.clearBindings();

			}


			if (insert != null) {

				insert.close();
				insert = null;
			}
			// Every row is inserted in one transaction. An SQLException on any row skips this
			// line, and endTransaction then rolls back the whole list. An empty list commits
			// nothing.
			dbWrite.setTransactionSuccessful();

		} catch (SQLException e) {
			e.printStackTrace();

		} finally {
			dbWrite.endTransaction();
			if (dbWrite != null && dbWrite.isOpen()) {

				dbWrite.close();
				dbWrite = null;
			}

		}
	}

	/**
	 * This method returns all rows of the master signage type table.
	 *
	 */
	public ArrayList<SignageTypeDao> getAllMasterSignageType() {
		ArrayList<SignageTypeDao> signageTypeList = new ArrayList<>();
		SQLiteDatabase dbRead = getReadableDatabase();
		Cursor cursor = dbRead.rawQuery("select * from " + TABLE_MASTER_SIGNAGE_TYPE + ";", null);
		try {
			// If a row fails to read, the rows read before it are still returned.
			while (cursor.moveToNext()) {
				SignageTypeDao signageTypeDao = new SignageTypeDao();
				signageTypeDao.setSignageId(cursor.getString(cursor.getColumnIndex(SIGNAGE_TYPE_ID)));
				signageTypeDao.setSignageType(cursor.getString(cursor.getColumnIndex(SIGNAGE_TYPE_NAME)));
				signageTypeList.add(signageTypeDao);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if(dbRead != null && dbRead.isOpen()) {
				dbRead.close();
			}
		}
		return signageTypeList;
	}


	/**
	 * This method BrandShopTable  for creating BrandShop Table
	 * @param nDb
	 */
	void createBrandShopTable(SQLiteDatabase nDb) {
		Log.i("DBManager",
				"createBrandShopTable :: Start");
		// brand_shop_id is the only integer column, and other methods order by it to find the
		// latest entry. Every other column, including lat and long, is stored as text.
		nDb.execSQL("create table tbl_brand_shop(brand_shop_id integer primary key autoincrement,retailer_id text,date text,time text,lat text,long text,location_provider text,accuracy text,status text,brand_shop_radio text,brand_shop_owner_radio text,check_in_local_id text,check_in_server_id text,server_brand_shop_id text);");
		Log.i("DBManager",
				"createBrandShopTable :: Stop");
	}


//	 this method is used for inserting data into tbl_brand_shop
	public long insertIntoBrandShopTable(BrandShopDao detailTable) {

		Log.i("DBManager",
				"insertIntoBrandShopTable :: Start");

		SQLiteDatabase dbWritable = null;
		long autoIncrementID = -1;
		try {

			dbWritable = getWritableDatabase();
			dbWritable.beginTransaction();

			ContentValues mContentValues = new ContentValues();


			// brand_shop_id is not put here, so SQLite assigns the next autoincrement value, which
			// is also returned. server_brand_shop_id stays null until updateBrandShopServerId sets
			// it.
			mContentValues.put("date",detailTable.getDate());
			mContentValues.put("time",detailTable.getTime());
			mContentValues.put("accuracy",detailTable.getAccuracy());
			mContentValues.put("lat",detailTable.getLatitude());
			mContentValues.put("long",detailTable.getLongtitude());
			mContentValues.put("location_provider",detailTable.getLocationProvider());
			mContentValues.put("retailer_id",detailTable.getRetailerId());
			mContentValues.put("status",detailTable.getStatus());
			mContentValues.put("brand_shop_radio",detailTable.getBrandShopRadio());
			mContentValues.put("brand_shop_owner_radio",detailTable.getBrandShopOwnerRadio());
			mContentValues.put("check_in_local_id",detailTable.getCheckInLocalId());
			mContentValues.put("check_in_server_id",detailTable.getCheckInServerId());


			autoIncrementID = dbWritable.insertOrThrow("tbl_brand_shop", null,
					mContentValues);
			// Returns -1 when the insert throws. The transaction then ends without being marked
			// successful and is rolled back.
			dbWritable.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (dbWritable != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ dbWritable.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ dbWritable.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"
						+ android.os.Process.myTid());
			}
		} finally {
			if (dbWritable != null) {
				dbWritable.endTransaction();
			}

			Log.i("DBManager",
					"insertIntoBrandShopTable :: Stop");
		}
		return autoIncrementID;
	}





	/**
	 * This method is used for getting the new brand shop rows whose check in
	 * has a server id.
	 *
	 * @return list of brand shop details, or null on error
	 */
	public List<BrandShopDao> getBrandShopDetailData(){

		Log.i("DBManager",
				"getBrandShopDetailData :: Start");

		List<BrandShopDao> brandShopList = new ArrayList<>();

		SQLiteDatabase dbWritable = null;
		Cursor cursor = null;

		try {


			dbWritable = getReadableDatabase();


			// A row with a null check_in_server_id is skipped as well, because in SQL a comparison
			// with NULL is never true. Rows leave this list once updateBrandShopServerId sets
			// their status to "send".
			cursor = dbWritable.rawQuery("select * from tbl_brand_shop where status='new' AND check_in_server_id != ''", null);



			while (cursor.moveToNext()) {

				BrandShopDao brandShopDao = new BrandShopDao();
				brandShopDao.setAccuracy(cursor.getString(cursor.getColumnIndex("accuracy")));
				brandShopDao.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
				brandShopDao.setLongtitude(cursor.getString(cursor.getColumnIndex("long")));
				brandShopDao.setLocationProvider(cursor.getString(cursor.getColumnIndex("location_provider")));
				brandShopDao.setBrandShopRadio(cursor.getString(cursor.getColumnIndex("brand_shop_radio")));
				brandShopDao.setBrandShopOwnerRadio(cursor.getString(cursor.getColumnIndex("brand_shop_owner_radio")));
				brandShopDao.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
				brandShopDao.setDate(cursor.getString(cursor.getColumnIndex("date")));
				brandShopDao.setTime(cursor.getString(cursor.getColumnIndex("time")));
				brandShopDao.setBrandShopLocalId(cursor.getString(cursor.getColumnIndex("brand_shop_id")));
				brandShopDao.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				brandShopDao.setCheckInLocalId(cursor.getString(cursor.getColumnIndex("check_in_local_id")));
				brandShopDao.setCheckInServerId(cursor.getString(cursor.getColumnIndex("check_in_server_id")));

				brandShopList.add(brandShopDao);

			}

		} catch (Exception e) {
			e.printStackTrace();

			// null tells the caller that an error occurred, as distinct from an empty list, which
			// means no row matched.
			brandShopList = null;

			Log.printStackTrack(e);
			if (dbWritable != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ dbWritable.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ dbWritable.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"
						+ android.os.Process.myTid());
			}

		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}

			Log.i("DBManager",
					"getBrandShopDetailData :: Stop");
		}
		return brandShopList;
	}



	/**
	 * This method is used for getting the latest brand shop entry of a retailer,
	 * falling back to the history table when the current table has none.
	 *
	 * @return the brand shop details, or null on error
	 */
	public BrandShopDao getLastBrandShopDetailByRetailerId(String RetailerId){

		Log.i("DBManager",
				"getLastBrandShopDetailByRetailerId :: Start");

		BrandShopDao brandShopDao = new BrandShopDao();


		SQLiteDatabase dbWritable = null;
		Cursor cursor = null;
		try{
			dbWritable = getReadableDatabase();
			// Ordering by the autoincrement id in descending order with limit 1 picks the most
			// recently inserted row. Only the two radio fields, the local id and the status are
			// filled in. A null retailer id is passed as the text "null".
			cursor = dbWritable.rawQuery("select * from tbl_brand_shop where retailer_id=?"
				+ " order by brand_shop_id desc limit 1", new String[] { String.valueOf(RetailerId) });

			while (cursor.moveToNext()) {

				brandShopDao.setBrandShopRadio(cursor.getString(cursor.getColumnIndex("brand_shop_radio")));
				brandShopDao.setBrandShopOwnerRadio(cursor.getString(cursor.getColumnIndex("brand_shop_owner_radio")));
				brandShopDao.setBrandShopLocalId(cursor.getString(cursor.getColumnIndex("brand_shop_id")));
				brandShopDao.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			}
			// A missing local id means the current table had no row for this retailer, so the
			// history table is read instead. When neither table has a row, an empty BrandShopDao
			// is returned rather than null; null is returned only on error.
			if(brandShopDao.getBrandShopLocalId() == null || brandShopDao.getBrandShopLocalId().equals("")) {
				cursor.close();
				cursor = dbWritable.rawQuery("select * from tbl_brand_shop_history where retailer_id=?"
					+ " order by brand_shop_id desc limit 1", new String[] { String.valueOf(RetailerId) });
				while (cursor.moveToNext()) {

					brandShopDao.setBrandShopRadio(cursor.getString(cursor.getColumnIndex("brand_shop_radio")));
					brandShopDao.setBrandShopOwnerRadio(cursor.getString(cursor.getColumnIndex("brand_shop_owner_radio")));
					brandShopDao.setBrandShopLocalId(cursor.getString(cursor.getColumnIndex("brand_shop_id")));
					brandShopDao.setStatus(cursor.getString(cursor.getColumnIndex("status")));

				}
			}


		} catch (Exception e) {


			e.printStackTrace();
			Log.printStackTrack(e);
			if (dbWritable != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
					+ dbWritable.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
					+ dbWritable.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"
					+ android.os.Process.myTid());
			}

			brandShopDao = null;

		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}

			Log.i("DBManager",
				"getLastBrandShopDetailByRetailerId :: Stop");
		}


		return brandShopDao;
	}


	/**
	 * This method stores the server id of a brand shop row and marks it as sent.
	 *
	 * @param nAutoIncrementID local brand shop id
	 */
	public boolean updateBrandShopServerId(String nAutoIncrementID ,String brandShopId) {

		Log.i("DBManager",
				"updateBrandShopServerId :: Start");
		boolean returnValue = false;
		SQLiteDatabase dbWritable = null;
		try {

			dbWritable = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("server_brand_shop_id", brandShopId);
			// Setting the status to "send" keeps this row out of later getBrandShopDetailData
			// results.
			values.put("status", "send");

			int returnId = dbWritable.update("tbl_brand_shop", values,
					"brand_shop_id=?", new String[] { nAutoIncrementID });

			Log.i("DBManager",
					"Brand Shop updated localId : " + nAutoIncrementID + " serverBrandShopId : " + brandShopId + returnId);

			// The result is true whenever no exception is thrown, including when no row has the
			// given local id.
			returnValue = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (dbWritable != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ dbWritable.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ dbWritable.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"
						+ android.os.Process.myTid());
			}

			returnValue = false;
		} finally {

			Log.i("DBManager",
					"updateBrandShopServerId :: Stop");
		}
		return returnValue;
	}





	/**
	 * This method BrandShopDetailTable for creating BrandShop Detail Table
	 * @param nDb
	 */
	void createBrandShopDetailTable(SQLiteDatabase nDb) {
		Log.i("DBManager",
				"createBrandShopDetailTable :: Start");
		// brand_shop_id here is text, not an integer reference to tbl_brand_shop.
		nDb.execSQL("create table tbl_brand_shop_detail(brand_detail_id integer primary key autoincrement,brand_shop_id text,brand_id text,brand_rent text,brand_name_others text);");
		Log.i("DBManager",
				"createBrandShopDetailTable :: Stop");
	}
}
