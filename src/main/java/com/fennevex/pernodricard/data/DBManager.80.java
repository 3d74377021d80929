package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Process;
import com.fennevex.pernodricard.dao.CompanyMasterDao;
import com.fennevex.pernodricard.dao.ItemBean;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store for the company, visibility brand and dynamic MGB master lists, plus a tie-up
 * owner detail history table. Most methods open their own connection and close it before
 * returning.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Table and column names spliced into every SQL string below. They must hold valid identifiers
	 * before any create, insert or query runs.
	 */
	String TABLE_MASTER_COMPANY,
			COMPANY_ID,
			COMPANY_NAME,
			TABLE_VISIBILITY_BRAND,
			VISIBILITY_BRAND_ID,
			VISIBILITY_BRAND_NAME,
			VISIBILITY_BRAND_TYPE,
			TABLE_DYNAMIC_MGB_MASTER,
			DYNAMIC_MGB_SKU_ID,
			DYNAMIC_MGB_SKU_NAME,
			DYNAMIC_MGB_SKU_CODE;


	/**
	 * Clears every row of the history table. Failures are logged with lock and thread details,
	 * then rethrown. The connection is closed either way.
	 */
	public void deleteAllRowOfTieUpOwnerDetailTableHistory() throws Exception {
		Log.i("DBManager", "deleteAllRowOfTieUpOwnerDetailTableHistory :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("tbl_tie_up_owner_detail_his", null, null);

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
			throw e;
		} finally {
			if (db != null) {
				db.close();
			}
			Log.i("DBManager", "deleteAllRowOfTieUpOwnerDetailTableHistory :: Stop");
		}

	}
	
	/**
	 * Inserts one history row inside its own transaction. Returns the new row id, or -1 if
	 * anything throws, since the exception is logged rather than rethrown.
	 */
	public long insertIntoTieUpOwnerDetailTableHistory(CompanyMasterDao tieUpOwnerDetails) {
		Log.i("DBManager", "insertIntoTieUpOwnerDetailTableHistory :: Start");

		long statusId = -1;
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			database.beginTransaction();

			ContentValues contentValues = new ContentValues();
			contentValues.put("tie_up_owner_id", tieUpOwnerDetails.getTieUpOwnerId());
			contentValues.put("tie_up_owner_detail_id", tieUpOwnerDetails.getTieUpOwnerDetailId());
			contentValues.put("company_id", tieUpOwnerDetails.getCompanyId());
			contentValues.put("company_rent", tieUpOwnerDetails.getCompanyRental());
			contentValues.put("company_name_others", tieUpOwnerDetails.getOthersCompanyName());
			
			// insertOrThrow raises on constraint or SQL errors. That jumps past
			// setTransactionSuccessful, so endTransaction rolls the row back.
			statusId=database.insertOrThrow("tbl_tie_up_owner_detail_his", null, contentValues);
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
			// Only the transaction is ended here; the connection stays open.
			if (database != null) {
				database.endTransaction();
			}
			Log.i("DBManager", "insertIntoTieUpOwnerDetailTableHistory :: Stop");
		}

		return statusId;
	}

	/**
	 * Builds the table on the database passed in rather than opening one. The columns have no key
	 * or unique constraint, so repeated inserts keep duplicate rows.
	 */
	public void createTableOfMasterCompany(SQLiteDatabase db) {
		Log.i("DBManager", "createTableOfMasterCompany :: Start");
		String CREATE_TABLE = "create table " + TABLE_MASTER_COMPANY + "("
				+ COMPANY_ID + " text, "
				+ COMPANY_NAME + " text" +
				" );";
		db.execSQL(CREATE_TABLE);

		Log.i("DBManager", "createTableOfMasterCompany :: Stop");
	}

	public void deleteAllRowOfMasterCompany() throws Exception {
		Log.i("DBManager", "deleteAllRowOfMasterCompany :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete(TABLE_MASTER_COMPANY, null, null);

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
			throw e;
		} finally {
			if (db != null) {
				db.close();
			}
			Log.i("DBManager", "deleteAllRowOfMasterCompany :: Stop");
		}
	}

	/**
	 * Adds all rows in one transaction. Either every row is stored, or on an SQLException none are
	 * and nothing reaches the caller. An empty list commits nothing.
	 */
	public void insertIntoMasterCompany(List<CompanyMasterDao> aList) {
		String INSERT_CMD = "insert into " + TABLE_MASTER_COMPANY + "("
				+ COMPANY_ID + ", "
				+ COMPANY_NAME + ") values (?,?);";
		SQLiteDatabase database = getWritableDatabase();
		try {
			database.beginTransaction();
			SQLiteStatement stmt = database.compileStatement(INSERT_CMD);
			for (int i = 0; i < aList.size(); i++) {
				CompanyMasterDao companyMaster = aList.get(i);
				
				// bindString rejects null, so missing values are stored as empty strings.
				String companyId = companyMaster.getCompanyId() == null ? ""
						: companyMaster.getCompanyId();
				String companyName = companyMaster.getCompanyName() == null ? ""
						: companyMaster.getCompanyName();
				
				stmt.bindString(1, companyId);
				stmt.bindString(2, companyName);
				stmt.executeInsert();
				// One compiled statement is reused for every row. Clearing its bindings keeps a
				// row from inheriting the previous row's values.
				stmt.clearBindings();
			}
			if (stmt != null) {
				stmt.close();
			}
			database.setTransactionSuccessful();
		} catch (SQLException de) {

			de.printStackTrace();
		} finally {
			database.endTransaction();
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
	}

	/**
	 * Returns an empty list when the table has no rows or the read fails.
	 */
	public ArrayList<CompanyMasterDao> getAllCompanyDetail() {
		ArrayList<CompanyMasterDao> list = new ArrayList<CompanyMasterDao>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQueryMD = "select * from " + TABLE_MASTER_COMPANY + ";";
		Cursor cursor = database.rawQuery(selectQueryMD, null);
		try {
			while (cursor.moveToNext()) {
				CompanyMasterDao companyMaster = new CompanyMasterDao();
				companyMaster.setCompanyId(cursor.getString(cursor
						.getColumnIndex(COMPANY_ID)));
				companyMaster.setCompanyName(cursor.getString(cursor
						.getColumnIndex(COMPANY_NAME)));
				list.add(companyMaster);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
		return list;
	}

	/**
	 * Returns "" when no row matches or the query fails. With several matches, the last row read
	 * wins.
	 */
	public String getCompanyNameByCompanyId(String companyId) {
		Log.i("DBManager", "getCompanyNameByCompanyId :: Start");
		String companyName = "";
		Cursor cursor = null;
		SQLiteDatabase database = null;
		try {
			database = this.getReadableDatabase();
			// The filter names the column literally as companyId, so it matches only if COMPANY_ID
			// holds that name.
			String selectQueryMD = "select * from " + TABLE_MASTER_COMPANY
					+ " where companyId=?";
			cursor = database.rawQuery(selectQueryMD, new String[] { companyId });

			while (cursor.moveToNext()) {
				companyName = cursor.getString(cursor.getColumnIndex(COMPANY_NAME));
			}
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
			// Only the cursor is closed; the readable connection stays open.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

			Log.i("DBManager", "getCompanyNameByCompanyId :: Stop");

		}
		return companyName;
	}
	
	public void createTableOfMasterVisibilityBrand(SQLiteDatabase db) {
		Log.i("DBManager", "createTableOfMasterVisibilityBrand :: Start");
		String CREATE_TABLE = "create table " + TABLE_VISIBILITY_BRAND + "("
				+ VISIBILITY_BRAND_ID + " text, "
				+ VISIBILITY_BRAND_NAME + " text, "
				+ VISIBILITY_BRAND_TYPE + " text" +
				" );";
		db.execSQL(CREATE_TABLE);

		Log.i("DBManager", "createTableOfMasterVisibilityBrand :: Stop");
	}

	public void deleteAllRowOfMasterVisibilityBrand() throws Exception {
		Log.i("DBManager", "deleteAllRowOfMasterVisibilityBrand :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete(TABLE_VISIBILITY_BRAND, null, null);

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
			throw e;
		} finally {
			if (db != null) {
				db.close();
			}
			Log.i("DBManager", "deleteAllRowOfMasterVisibilityBrand :: Stop");
		}
	}

	/**
	 * Same all-or-nothing batch rules as insertIntoMasterCompany, with three bound columns per
	 * row.
	 */
	public void insertIntoMasterVisibilityBrand(List<ItemBean> aList) {
		String INSERT_CMD = "insert into " + TABLE_VISIBILITY_BRAND + "("
				+ VISIBILITY_BRAND_ID + ", "
				+ VISIBILITY_BRAND_NAME + ", "
				+ VISIBILITY_BRAND_TYPE + ") values (?,?,?);";
		SQLiteDatabase database = getWritableDatabase();
		try {
			database.beginTransaction();
			SQLiteStatement stmt = database.compileStatement(INSERT_CMD);
			for (int i = 0; i < aList.size(); i++) {
				ItemBean masterVisibilityBrand = aList.get(i);
				
				String brandId = masterVisibilityBrand.getItemId() == null ? ""
						: masterVisibilityBrand.getItemId();
				String brandName = masterVisibilityBrand.getName() == null ? ""
						: masterVisibilityBrand.getName();
				String brandType = masterVisibilityBrand.getItemType() == null ? ""
					: masterVisibilityBrand.getItemType();
				
				stmt.bindString(1, brandId);
				stmt.bindString(2, brandName);
				stmt.bindString(3, brandType);
				stmt.executeInsert();
				stmt.clearBindings();
			}
			if (stmt != null) {
				stmt.close();
			}
			database.setTransactionSuccessful();
		} catch (SQLException de) {

			de.printStackTrace();
		} finally {
			database.endTransaction();
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
	}
	
	/**
	 * Returns brands of one type. The type itself is not copied into the returned beans.
	 */
	public ArrayList<ItemBean> getAllVisibilityBrand(String brandType) {
		ArrayList<ItemBean> list = new ArrayList<ItemBean>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQueryMD = "select * from " + TABLE_VISIBILITY_BRAND + " where "
				+ VISIBILITY_BRAND_TYPE + "=?";
		// String.valueOf turns a null type into the text "null", so a null argument matches rows
		// whose type is literally "null" rather than throwing.
		Cursor cursor = database.rawQuery(selectQueryMD, new String[] { String.valueOf(brandType) });
		try {
			while (cursor.moveToNext()) {
				ItemBean masterVisibilityBrand = new ItemBean();
				masterVisibilityBrand.setItemId(cursor.getString(cursor
						.getColumnIndex(VISIBILITY_BRAND_ID)));
				masterVisibilityBrand.setName(cursor.getString(cursor
						.getColumnIndex(VISIBILITY_BRAND_NAME)));
				list.add(masterVisibilityBrand);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
		return list;
	}

	/**
	 * Same lookup rules as getCompanyNameByCompanyId: "" for no match or failure, and the last
	 * match wins. The filter names the column literally as brandId.
	 */
	public String getVisibilityBrandNameByBrandId(String visibilityBrandId) {
		Log.i("DBManager", "getVisibilityBrandNameByBrandId :: Start");
		String brandName = "";
		Cursor cursor = null;
		SQLiteDatabase database = null;
		try {
			database = this.getReadableDatabase();
			String selectQueryMD = "select * from " + TABLE_VISIBILITY_BRAND
					+ " where brandId=?";
			cursor = database.rawQuery(selectQueryMD, new String[] { visibilityBrandId });

			while (cursor.moveToNext()) {
				brandName = cursor.getString(cursor.getColumnIndex(VISIBILITY_BRAND_NAME));
			}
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
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

			Log.i("DBManager", "getVisibilityBrandNameByBrandId :: Stop");

		}
		return brandName;
	}
	
	/**
	 * Same contract as createTableOfMasterCompany, with a third code column.
	 */
	public void createTableOfDynamicMGBMaster(SQLiteDatabase db) {
		Log.i("DBManager", "createTableOfDynamicMGBMaster :: Start");
		String CREATE_TABLE = "create table " + TABLE_DYNAMIC_MGB_MASTER + "("
				+ DYNAMIC_MGB_SKU_ID + " text, "
				+ DYNAMIC_MGB_SKU_NAME + " text, "
				+ DYNAMIC_MGB_SKU_CODE + " text" +
				" );";
		db.execSQL(CREATE_TABLE);

		Log.i("DBManager", "createTableOfDynamicMGBMaster  :: Stop");
	}

	/**
	 * Same clear-and-rethrow behaviour as the other deleteAllRow methods.
	 */
	public void deleteAllRowOfDynamicMGBMaster() throws Exception {
		Log.i("DBManager", "deleteAllRowOfDynamicMGBMaster:: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete(TABLE_DYNAMIC_MGB_MASTER, null, null);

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
			throw e;
		} finally {
			if (db != null) {
				db.close();
			}
			Log.i("DBManager", "deleteAllRowOfDynamicMGBMaster :: Stop");
		}
	}

}
