package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Process;
import com.fennevex.pernodricard.dao.AttendnaceTypeDao;
import com.fennevex.pernodricard.dao.BrandListDao;
import com.fennevex.pernodricard.dao.MonthlyPjpDao;
import com.fennevex.pernodricard.dao.RetailerInfoDao;
import com.fennevex.pernodricard.dao.VisitTypeDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	/**
	 * Returns a new VisitTypeDao even when no row matches, so callers get an object with no visit
	 * id set rather than null. If several rows match, the last row's visit_id is the one kept.
	 * Query errors are logged and swallowed.
	 */
	public VisitTypeDao getActivityVisitTypeByRetailerIdTodayDateAndVisitType(String retailerId, String todayDate,String visitType) {
		Log.i("DBManager", "getActivityVisitTypeByRetailerIdTodayDateAndVisitType:: Start");
		VisitTypeDao activityVisitTypeDao=new VisitTypeDao();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		String query;
		try {
			db = getReadableDatabase();
			query = "select * from tbl_visit_type where visit_retailer_id=? and visit_date=? and visit_type=?";
			// String.valueOf turns a null argument into the text "null", which is then bound and
			// matched literally.
			cursor = db.rawQuery(query, new String[] { String.valueOf(retailerId), String.valueOf(todayDate),
					String.valueOf(visitType) });
			while(cursor.moveToNext()){
				activityVisitTypeDao.setVisitId(cursor.getString(cursor.getColumnIndex("visit_id")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null) {
				db.releaseReference();
			}
			
			Log.i("DBManager", "getActivityVisitTypeByRetailerIdTodayDateAndVisitType:: Stop");
		}
		return activityVisitTypeDao;
		
		
	}

	String TABLE_MASTER_ATTENDANCE_TYPE;
	String COL_ATTENDANCE_ID;
	String COL_ATTENDANCE_TYPE;
	/**
	 * The table has no key or constraint, so repeated inserts of the same values create duplicate
	 * rows.
	 */
	void createRetaierInfoTable(SQLiteDatabase db){
		Log.i("DBManager", "createRetaierInfoTable :: Start");
		String table = "create table tbl_retailer_info("
				+ "retailer_id text," + "visit_type"
				+ " text," + "visit_date"
				+ " text);";
			db.execSQL(table);
			Log.i("DBManager", "createRetaierInfoTable :: Stop");
	}
	
	/**
	 * Logs and rethrows any failure. The database is closed on both paths.
	 */
	public void deleteAllRowOfMasterRetaierInfoTable() throws Exception {
		Log.i("DBManager", "deleteAllRowOfMasterRetaierInfoTable :: Start");
		SQLiteDatabase db = null;
		
		try {
			db = getWritableDatabase();
			db.delete("tbl_retailer_info", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!= null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+Process.myTid());
			}
			throw e;
		} finally {
			if (db != null) {
				db.close();
			}
			Log.i("DBManager", "deleteAllRowOfMasterRetaierInfoTable :: Stop");
		}
	}
	
	/**
	 * Returns the new row id, or 0 when the insert fails. insertOrThrow throws instead of
	 * returning -1, and the catch leaves ID at 0. Without setTransactionSuccessful, endTransaction
	 * rolls the insert back.
	 */
	public long insertIntoRetailerInfoTable(RetailerInfoDao retailerInfoDao) {
		Log.i("DBManager", "insertIntoRetailerInfoTable:: Start");
		long ID = 0;
		SQLiteDatabase db = null;

		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			
			// Heading is stored in visit_type and value in visit_date.
			// getAllRetailerInfoByRetailerId reads them back with the same mapping.
			values.put("retailer_id", retailerInfoDao.getRetailerId());
			values.put("visit_type", retailerInfoDao.getHeading());
			values.put("visit_date", retailerInfoDao.getValue());
			
			ID = db.insertOrThrow("tbl_retailer_info", null, values);
			Log.d("DBManager", "insertIntoRetailerInfoTable:  ID = " + ID);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!= null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", " insertIntoRetailerInfoTable:: Stop");
		}
		return ID;
	}
	
	/**
	 * Returns an empty list when nothing matches or the query fails. The retailer id itself is not
	 * copied into the returned items.
	 */
	public List<RetailerInfoDao> getAllRetailerInfoByRetailerId(String retailerId) {
		Log.i("DBManager", "getAllRetailerInfoByRetailerId:: Start");
		List<RetailerInfoDao> list = new ArrayList<RetailerInfoDao>();
		Cursor cursor=null;
		try {
			cursor = getReadableDatabase().rawQuery(
					"select * from tbl_retailer_info where retailer_id=?",
					new String[] { String.valueOf(retailerId) });

			while (cursor.moveToNext()) {
				RetailerInfoDao retailerInfoDao = new RetailerInfoDao();
				retailerInfoDao.setHeading(cursor.getString(cursor
						.getColumnIndex("visit_type")));
				retailerInfoDao.setValue(cursor.getString(cursor
						.getColumnIndex("visit_date")));
				list.add(retailerInfoDao);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getAllRetailerInfoByRetailerId:: Stop");
		}
		return list;
	}
	
	/**
	 * Uses a left join, so history rows with no matching brand are still returned, with a null
	 * brand_name.
	 */
	public List<BrandListDao> getBrandListByRetailerId(String retailerId) {
		Log.i("DBManager", " getBrandListByRetailerId :: Start");
		List<BrandListDao> list = new ArrayList<BrandListDao>();
		Cursor cursor=null;
		try {
			StringBuilder sb=new StringBuilder();
			sb.append("select * from ");
			sb.append("table_gsb_history");
			sb.append(" as gh left join ");
			sb.append("table_brand");
			sb.append(" as tb on gh.brand_id=tb.brand_id where ");
			sb.append("ret_id");
			sb.append("=?");
			cursor = getReadableDatabase().rawQuery(sb.toString(), new String[] { String.valueOf(retailerId) });

			while (cursor.moveToNext()) {
				BrandListDao brandListDao = new BrandListDao();
				// Brand code is filled from the app_date column of the joined row.
				brandListDao.setBrandCode(cursor.getString(cursor.getColumnIndex("app_date")));
				brandListDao.setBrandName(cursor.getString(cursor.getColumnIndex("brand_name")));
				brandListDao.setHeightWidth(cursor.getString(cursor.getColumnIndex("height_width")));
				list.add(brandListDao);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			
			Log.i("DBManager", "getBrandListByRetailerId :: Stop");
		}
		return list;
	}

	/**
	 * The table and column name fields are concatenated as they stand and must already hold valid
	 * names before this runs.
	 */
	public void createTableOfMasterAttendanceType(SQLiteDatabase db) {
		Log.i("DBManager", "createTableOfMasterAttendanceType :: Start");
		String table = "create table " + TABLE_MASTER_ATTENDANCE_TYPE + "("
				+ COL_ATTENDANCE_ID + " text, " + COL_ATTENDANCE_TYPE
				+ " text );";
		db.execSQL(table);
		Log.i("DBManager", "createTableOfMasterAttendanceType :: Stop");
	}

	public void deleteAllRowOfMasterAttendanceType() throws Exception {
		Log.i("DBManager", "deleteAllRowOfMasterAttendanceType :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete(TABLE_MASTER_ATTENDANCE_TYPE, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!= null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+Process.myTid());
			}
			throw e;
		} finally {
			if (db != null) {
				db.close();
			}
			Log.i("DBManager", "deleteAllRowOfMasterAttendanceType :: Stop");
		}
	}

/*
 * INSERTING DATA IN ATTENDANCE TYPE TABLE
 */
	public void insertIntoMasterAttendanceTypeTable(List<AttendnaceTypeDao> list) {
		String sql = "insert into " + TABLE_MASTER_ATTENDANCE_TYPE + "("
				+ COL_ATTENDANCE_ID + ", " + COL_ATTENDANCE_TYPE
				+ ") values (?,?);";
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.beginTransaction();
			SQLiteStatement stmt = db.compileStatement(sql);
			for (int i = 0; i < list.size(); i++) {
				AttendnaceTypeDao dao = list.get(i);
				stmt.bindString(
						1,
						dao.getAttendanceTypeId() == null ? "" : dao
								.getAttendanceTypeId());
				stmt.bindString(
						2,
						dao.getAttendanceType() == null ? "" : dao
								.getAttendanceType());
				stmt.executeInsert();
				// Clears bindings so no value from this row carries over to the next one.
				stmt.clearBindings();
			}
			if (stmt != null) {
				stmt.close();
			}
			db.setTransactionSuccessful();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			// The transaction is ended, committing or rolling back, before the database is closed.
			db.endTransaction();
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}


	/**
	 * The cursor is opened outside the try, so a failing query reaches the caller, while errors
	 * during reading are only logged.
	 */
	public List<AttendnaceTypeDao> getAllMasterAttendanceType() {
		List<AttendnaceTypeDao> list = new ArrayList<AttendnaceTypeDao>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " + TABLE_MASTER_ATTENDANCE_TYPE
				+ ";", null);
		try {
			while (cursor.moveToNext()) {
				AttendnaceTypeDao dao = new AttendnaceTypeDao();
				dao.setAttendanceTypeId(cursor.getString(cursor
						.getColumnIndex(COL_ATTENDANCE_ID)));
				dao.setAttendanceType(cursor.getString(cursor
						.getColumnIndex(COL_ATTENDANCE_TYPE)));
				list.add(dao);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return list;
	}
	/**
	 * Returns only the attendance type values, in ascending order, without their ids.
	 */
	public List<String> getAllAttendanceType() {
		List<String> list = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " + TABLE_MASTER_ATTENDANCE_TYPE
				+ " order by attendance_type asc;", null);
		try {
			while (cursor.moveToNext()) {
				list.add((cursor.getString(cursor
						.getColumnIndex(COL_ATTENDANCE_TYPE))));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return list;
	}
	
	String TABLE_MONTH_PJP;
	String COL_RETAILER_ID;
	String COL_RETAILER_DATE;

	public void createTableOfMonthPjp(SQLiteDatabase db) {
		Log.i("DBManager","createTableOfMonthPjp :: Start");
		String table = "create table " + TABLE_MONTH_PJP + "(" + COL_RETAILER_ID + " text, " + 
				COL_RETAILER_DATE + " text );";
		db.execSQL(table);
		Log.i("DBManager","createTableOfMonthPjp :: Stop");
	}

	public void deleteAllRowOfMasterMonthPjp() throws Exception  {
		Log.i("DBManager", "deleteAllRowOfMasterMonthPjp :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete(TABLE_MONTH_PJP, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!= null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+Process.myTid());
			}
			throw e;

		} finally {
			if (db != null) {
				db.close();
			}
			Log.i("DBManager", "deleteAllRowOfMasterMonthPjp :: Stop");
		}
	}

	/**
	 * Runs as one transaction, like the attendance type insert. Null retailer ids or dates are
	 * stored as empty strings, and an SQLException rolls back every row.
	 */
	public void insertIntoMasterMonthPjpTable(List<MonthlyPjpDao> list) {
		String sql = "insert into " + TABLE_MONTH_PJP + "(" + COL_RETAILER_ID + ", " + COL_RETAILER_DATE + ") values (?,?);";
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.beginTransaction();
			SQLiteStatement stmt = db.compileStatement(sql);
			for (int i = 0; i < list.size(); i++) {
				MonthlyPjpDao dao = list.get(i);
				stmt.bindString(1, dao.getRetailerId() == null ? "": dao.getRetailerId());
				stmt.bindString(2, dao.getDateAssignDay()== null ? "": dao.getDateAssignDay());
				stmt.executeInsert();
				stmt.clearBindings();
			}
			if (stmt != null) {
				stmt.close();
			}
			db.setTransactionSuccessful();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}

	String TABLE_MASTER_NO_ACTIVITY;
	String COL_NO_ACTIVITY_TAG_ID;
	String COL_NO_ACTIVITY_TAG_DESC;
	public void createTableOfMasterNoActivity(SQLiteDatabase db) {
		Log.i("DBManager", "createTableOfMasterNoActivity :: Start");
		String table = "create table " + TABLE_MASTER_NO_ACTIVITY + "("
				+ COL_NO_ACTIVITY_TAG_ID + " text, "
				+ COL_NO_ACTIVITY_TAG_DESC + " text );";
		db.execSQL(table);
		Log.i("DBManager", "createTableOfMasterNoActivity :: Stop");
	}

	
}
