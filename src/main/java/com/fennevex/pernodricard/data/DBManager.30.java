package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.pernodricard.dao.SurveyDAO;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app's SQLite database and holds the schema, sync checkpoint and survey helpers. Most
 * methods log and swallow exceptions and return a default value, so callers cannot always tell a
 * failure from an empty result.
 */
public class DBManager extends SQLiteOpenHelper {
	
	/*
	 * Selects and send the date and time at which the update of the concerned
	 * tables has been made.
	 */
	public String getDateOfSync(String tableName) {
		Log.i("DBManager", "getDateOfSync :: Start");
		
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String dateAndTime = null;
		try {
			db = getWritableDatabase();
			
			// Only the two checkpoint tables are handled. Any other name leaves cursor null, so
			// the catch path runs and null is returned.
			if (tableName.equals("checkpoint_daily_sync")) {
				String table = "checkpoint_daily_sync";
				
				String[] columns = { "date_time" };
				
				String selection = "taskName=?";
				String[] selectionArgs = { "dailysync" };
				cursor = db.query(table, columns, selection, selectionArgs,
						null, null, null);
			} else if (tableName.equals("checkpoint_manual_sync")) {
				String table = "checkpoint_manual_sync";
				String[] columns = { "date_manual_sync" };
				String selection = "taskName_manual_sync=?";
				String[] selectionArgs = { "manual_sync" };
				cursor = db.query(table, columns, selection, selectionArgs,
						null, null, null);
			}
			// Only the first matching row is read. Null is returned when no row matches, and also
			// after any exception.
			if (cursor.moveToNext()) {
				dateAndTime = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			
			Log.i("DBManager", "getDateOfSync :: Stop");
		}
		
		return dateAndTime;
	}
	
	public List<ContentValues> getPendingTaskofManualSync() {
		Log.i("DBManager", "getPendingTaskofManualSync :: Start");
		
		SQLiteDatabase db = null;
		Cursor cursor = null;
		// An empty list is returned when nothing is pending and also when the query fails.
		List<ContentValues> cursorList = new ArrayList<ContentValues>();
		
		try {
			db = getReadableDatabase();
			String table = "checkpoint_manual_sync";
			// Only rows whose status is exactly 'incomplete' are returned. An empty status, as set
			// for "manual_sync" by clearManualSyncCheckPointTable, is skipped.
			String selection = "download_status_manual_sync ='incomplete'";
			// Ascending task id fixes the order in which pending tasks are returned.
			String orderBy = "taskId_manual_sync asc ";
			
			cursor = db.query(table, null, selection, null, null, null, orderBy);
			
			while (cursor.moveToNext()) {
				ContentValues values = new ContentValues();
				values.put("date_manual_sync",
						cursor.getString(cursor
								.getColumnIndex("date_manual_sync")));
				values.put(
						"download_status_manual_sync",
						cursor.getString(cursor
								.getColumnIndex("download_status_manual_sync")));
				values.put("taskId_manual_sync", cursor.getString(cursor
						.getColumnIndex("taskId_manual_sync")));
				values.put(
						"taskName_manual_sync",
						cursor.getString(cursor
								.getColumnIndex("taskName_manual_sync")));
				cursorList.add(values);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			
			Log.i("DBManager", "getPendingTaskofManualSync :: Stop");
		}
		
		return cursorList;
	}
	
	
	/**
	 * Resets the manual sync checkpoints. The four task rows go back to "incomplete" with an empty
	 * date, so getPendingTaskofManualSync returns them again. The "manual_sync" row gets an empty
	 * status and date, so it is never listed as pending, and getDateOfSync then returns "" for it.
	 * Only existing rows are changed; a task with no row stays absent.
	 */
	public void clearManualSyncCheckPointTable() {
		Log.i("DBManager", "clearManualSyncCheckPointTable :: Start");
		updateCheckPointofManualSync("Retailer", "incomplete", "");
		updateCheckPointofManualSync("Category", "incomplete", "");
		updateCheckPointofManualSync("Scheme", "incomplete", "");
		updateCheckPointofManualSync("Tag", "incomplete", "");
		updateCheckPointofManualSync("manual_sync", "", "");
		Log.i("DBManager", "clearManualSyncCheckPointTable :: Stop");
	}
	
	/**
	 * Sets the date and status of one manual sync checkpoint, matched by task name. If no row has
	 * that name, nothing is written and no row is inserted.
	 */
	public void updateCheckPointofManualSync(String taskName, String status,
			String date) {
		Log.i("DBManager", "updateCheckPointofManualSync :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("date_manual_sync", date);
			values.put("download_status_manual_sync", status);
			values.put("taskName_manual_sync", taskName);
			String table = "checkpoint_manual_sync";
			String whereClause = "taskName_manual_sync=?";
			String[] whereArgs = { taskName };
			db.update(table, values, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateCheckPointofManualSync :: Stop");
		}
	}
	
	
	/**
	 * isAll true: every row already flagged "1" gets the new distributor, and categoryId is
	 * ignored. isAll false: only rows of categoryId are changed, and they are flagged "2". A null
	 * isAll fails on unboxing inside the try, so nothing is updated.
	 */
	public void updateDistributorIdByCategoryId(String categoryId,
			String distributorId, Boolean isAll) {
		Log.i("DBManager", "updateDistributorIdByCategoryId :: Start");
		SQLiteDatabase db = null;
		
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			if (isAll) {
				values.put("distributor_id", distributorId);
				values.put("flag_for_distributor_id", "1");
				String table = "ot_current_order_transaction_temp";
				String whereClause = "flag_for_distributor_id=?";
				String[] whereArgs = { "1" };
				db.update(table, values, whereClause, whereArgs);
			} else {
				values.put("distributor_id", distributorId);
				values.put("flag_for_distributor_id", "2");
				String table = "ot_current_order_transaction_temp";
				String whereClause = "category_id=?";
				String[] whereArgs = { categoryId };
				db.update(table, values, whereClause, whereArgs);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateDistributorIdByCategoryId :: Stop");
		}
	}
	
	
	/**
	 * Flags the category's rows "1" so that a later call to updateDistributorIdByCategoryId with
	 * isAll true also covers them.
	 */
	public void updateDistributorIdByCategoryIdWhenParticularChangedToAll(
			String categoryId, String distributorId) {
		Log.i("DBManager",
				"updateDistributorIdByCategoryIdWhenParticularChangedToAll :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("distributor_id", distributorId);
			values.put("flag_for_distributor_id", "1");
			String table = "ot_current_order_transaction_temp";
			String whereClause = "category_id=?";
			String[] whereArgs = { categoryId };
			db.update(table, values, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateDistributorIdByCategoryIdWhenParticularChangedToAll :: Stop");
		}
	}
	
	/**
	 * Each create method issues a bare CREATE TABLE, so it throws if the table already exists.
	 */
	void createAttendanceTable(SQLiteDatabase writableDatabase) {
		Log.i("DBManager", "createAttendanceTable :: Start");
		// Column names are used as written here, including attendace_latitude. Queries and inserts
		// must use the same spelling.
		String sql = "create table attendance(attendance_id integer primary key autoincrement,"
				+ "attendace_latitude text,attendance_longitude text,attendance_accuracy text,"
				+ "attendance_location_provider text,attendance_date text,attendance_time text,"
				+ "attendance_base64 text,attendance_type text,attendance_training_type text,"
				+ "attendance_comment text,attendance_status text);";
		writableDatabase.execSQL(sql);
		Log.i("DBManager", "createAttendanceTable :: Stop");
	}
	
	void createSurveyTable(SQLiteDatabase writableDatabase) {
		Log.i("DBManager", "createSurveyTable :: Start");
		// survey_id is autoincrement, and its value is the id returned by insertIntoSurveyTable.
		String sql = "create table survey(survey_id integer primary key autoincrement,"
				+ "retailer_id text,server_retailer_id text,salesman_id text,survey_date text,"
				+ "survey_time text,lat text,long text,survey_location_provider text,status text,"
				+ "server_survey_id text,survey_comment text,survey_display text,accuracy text,"
				+ "no_of_racks text,no_of_shelves text,no_of_shelves_hot_zone text,"
				+ "check_in_local_id text,check_in_server_id text,survey_photo_count text);";
		writableDatabase.execSQL(sql);
		Log.i("DBManager", "createSurveyTable :: Stop");
	}
	
	void createSurvey_GEO_Table(SQLiteDatabase writableDatabase) {
		Log.i("DBManager", "createSurvey_GEO_Table :: Start");
		// The primary key is named survey_id here too. deleteRowOfLastMGBByMGBLocalId matches rows
		// on this column.
		String sql = "create table survey_geo(survey_id integer primary key autoincrement,"
				+ "retailer_id text,server_retailer_id text,salesman_id text,survey_date text,"
				+ "survey_time text,lat text,long text,survey_location_provider text,status text,"
				+ "server_survey_id text,survey_comment text,survey_display text,mgb_photo_count text,"
				+ "check_in_local_id text,check_in_server_id text,accuracy text);";
		writableDatabase.execSQL(sql);
		Log.i("DBManager", "createSurvey_GEO_Table :: Stop");
	}
	
	void createTagTable(SQLiteDatabase writableDatabase) {
		Log.i("DBManager", "createTagTable :: Start");
		
		// The tag table has no key, so the same tagId can be stored more than once.
		String sql = "create table tag(tagId text,description text,tagType text,status text);";
		writableDatabase.execSQL(sql);
		Log.i("DBManager", "createTagTable :: Stop");
	}
	
	void createGcmMessagesTable(SQLiteDatabase writableDatabase) {
		Log.d("DBManager", "createGcmMessagesTable :: Start");
		
		String sql = "create table gcm_messages(gcm_message_id text,gcm_messages_salesman_id text,"
				+ "gcm_messages_date text,gcm_messages_time text,gcm_messages_subject text,"
				+ "gcm_messages_message text,gcm_messages_take_photo_status text,"
				+ "gcm_messages_reply_message text,gcm_messages_reply_message_status text,"
				+ "gcm_messages_status text);";
		writableDatabase.execSQL(sql);
		Log.d("DBManager", "createGcmMessagesTable :: Stop");
	}
	
	void createLocationTrackerTable(SQLiteDatabase writableDatabase) {
		Log.i("DBManager", "createLocationTrackerTable :: Start");
		String sql = "create table location_tracker(loc_track_id integer primary key autoincrement,"
				+ "loc_track_lat text,loc_track_long text,loc_track_mode text,loc_track_date text,"
				+ "loc_track_time text,loc_track_salesman_id text,loc_track_accuracy text);";
		writableDatabase.execSQL(sql);
		Log.i("DBManager", "createLocationTrackerTable :: Stop");
	}
	
	void createDistanceTrackingTable(SQLiteDatabase writableDatabase) {
		Log.i("DBManager", "createDistanceTrackingTable :: Start");
		
		String sql = "create table distance_tracking(dis_track_id integer primary key autoincrement,"
				+ "dis_track_salesman_id text,dis_track_type text,dis_track_app_time text,"
				+ "dis_track_app_date text,dis_track_lat text,dis_track_lng text,"
				+ "dis_track_gps_accuracy text,dis_track_gps_provider text,dis_send_to_server text,"
				+ "dis_track_distance_traveled text);";
		writableDatabase.execSQL(sql);
		
		Log.i("DBManager", "createDistanceTrackingTable :: Stop");
	}
	
	void createLocationTrackingTable(SQLiteDatabase writableDatabase) {
		Log.i("DBManager", "createLocationTrackingTable :: Start");
		
		// Same layout as distance_tracking except that there is no dis_send_to_server column.
		String sql = "create table location_tracking(dis_track_id integer primary key autoincrement,"
				+ "dis_track_salesman_id text,dis_track_type text,dis_track_app_time text,"
				+ "dis_track_app_date text,dis_track_lat text,dis_track_lng text,"
				+ "dis_track_gps_accuracy text,dis_track_gps_provider text,"
				+ "dis_track_distance_traveled text);";
		writableDatabase.execSQL(sql);
		
		Log.i("DBManager", "createLocationTrackingTable :: Stop");
	}
	
	
	public long insertIntoSurveyTable(SurveyDAO surveyDAO) {
		Log.i("DBManager", "insertIntoSurveyTable :: Start");
		SQLiteDatabase db = null;
		
		long surveyInsertionId = -1;
		try {
			String tableName = "survey";
			String nullColumnHack = null;
			db = getWritableDatabase();
			// The insert runs in a transaction. endTransaction in the finally block commits only
			// if setTransactionSuccessful was reached, so a failed insert leaves no row behind.
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("accuracy", surveyDAO.getAccuracy());
			values.put("survey_date", surveyDAO.getSurveyDate());
			values.put("lat", surveyDAO.getLatitude());
			values.put("long", surveyDAO.getLongtitude());
			values.put("retailer_id", surveyDAO.getRetailerId());
			values.put("server_retailer_id", surveyDAO.getServerRetailerId());
			values.put("salesman_id", surveyDAO.getSalesmanId());
			values.put("survey_time", surveyDAO.getSurveyTime());
			values.put("status", surveyDAO.getStatus());
			values.put("survey_location_provider", surveyDAO.getLocationProvider());
			values.put("survey_comment", surveyDAO.getSurveyComment());
			values.put("survey_display", surveyDAO.getDisplayName());
			values.put("no_of_racks", surveyDAO.getNoOfRacks());
			values.put("no_of_shelves", surveyDAO.getNoOfShelves());
			values.put("no_of_shelves_hot_zone",
					surveyDAO.getNoOfShelvesInHotZone());
			values.put("survey_photo_count", surveyDAO.getSurveyPhotoCount());
			values.put("check_in_local_id", surveyDAO.getCheckInLocalId());
			values.put("check_in_server_id", surveyDAO.getCheckInServerId());
			
			// insertOrThrow throws on failure instead of returning -1. The catch turns that back
			// into the initial -1 return value.
			surveyInsertionId = db.insertOrThrow(tableName, nullColumnHack,
					values);
			db.setTransactionSuccessful();
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			// db is null when opening the database failed. In that case no transaction was begun,
			// so there is nothing to end.
			if (db != null) {
				db.endTransaction();
			}
			
			Log.i("DBManager", "insertIntoSurveyTable :: Stop");
		}
		return surveyInsertionId;
	}
	
	public long insertIntoSurvey_GEO_Table(SurveyDAO surveyDAO) {
		Log.i("DBManager", "insertIntoSurvey_GEO_Table :: Start");
		SQLiteDatabase db = null;
		long surveyInsertionId = -1;
		try {
			String tableName = "survey_geo";
			String nullColumnHack = null;
			db = getWritableDatabase();
			db.beginTransaction();
			// survey_geo has mgb_photo_count and no rack or shelf columns. The values here must
			// stay in step with createSurvey_GEO_Table.
			ContentValues values = new ContentValues();
			values.put("accuracy", surveyDAO.getAccuracy());
			values.put("survey_date", surveyDAO.getSurveyDate());
			values.put("lat", surveyDAO.getLatitude());
			values.put("long", surveyDAO.getLongtitude());
			values.put("retailer_id", surveyDAO.getRetailerId());
			values.put("server_retailer_id", surveyDAO.getServerRetailerId());
			values.put("salesman_id", surveyDAO.getSalesmanId());
			values.put("survey_time", surveyDAO.getSurveyTime());
			values.put("status", surveyDAO.getStatus());
			values.put("survey_location_provider", surveyDAO.getLocationProvider());
			values.put("survey_comment", surveyDAO.getSurveyComment());
			values.put("survey_display", surveyDAO.getDisplayName());
			values.put("mgb_photo_count", surveyDAO.getMgbPhotoCount());
			values.put("check_in_local_id", surveyDAO.getCheckInLocalId());
			values.put("check_in_server_id", surveyDAO.getCheckInServerId());
			surveyInsertionId = db.insertOrThrow(tableName, nullColumnHack,
					values);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			
			Log.i("DBManager", "insertIntoSurvey_GEO_Table :: Stop");
		}
		
		return surveyInsertionId;
	}
	
	
	/**
	 * Unlike the other helpers, this method logs the exception and then rethrows it. Deleting an
	 * id that does not exist changes nothing and does not throw.
	 */
	public void deleteRowOfLastMGBByMGBLocalId(String surveyId)
			throws Exception {
		Log.i("DBManager", "deleteRowOfLastMGBByMGBLocalId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			String table = "survey_geo";
			String whereClause = "survey_id=?";
			String[] whereArgs = { surveyId };
			db.delete(table, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			
			throw e;
		} finally {
			Log.i("DBManager", "deleteRowOfLastMGBByMGBLocalId:: Stop");
		}
	}
	
	/**
	 * Moves every survey_geo row whose status equals the argument to "new".
	 */
	public boolean updateMgbEditStatusToNew(String status) {
		Log.i("DBManager", "updateMgbEditStatusToNew :: Start");
		SQLiteDatabase db = null;
		boolean isUpdated = false;
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("status", "new");
			String table = "survey_geo";
			String whereClause = "status=?";
			String[] whereArgs = { status };
			db.update(table, values, whereClause, whereArgs);
			// True means only that no exception was thrown. It is also true when no row matched.
			isUpdated = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			
		} finally {
			Log.i("DBManager", "updateMgbEditStatusToNew :: Stop");
		}
		return isUpdated;
	}
}
