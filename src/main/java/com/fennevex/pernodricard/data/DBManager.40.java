package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.AttendanceDAO;
import com.fennevex.pernodricard.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.pernodricard.dao.GcmMessageDAO;
import com.fennevex.pernodricard.dao.LocationTrackBean;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper over the gcm_messages, attendance, location_tracker and distance_tracking tables. Apart
 * from getAttendanceFromDbByTodayDateAndType, whose open and query sit outside its try, each
 * method catches its own exceptions and hands back a list or flag instead of throwing.
 */
public class DBManager extends SQLiteOpenHelper {

	// Always reports success, also when the update failed.
	public boolean insertReplyMessageIntoGcmMessageTable(GcmMessageDAO gcmMessageDAO){
		Log.i("DBManager", " insertReplyMessageIntoGcmMessageTable:: Start");

		SQLiteDatabase sqlobj=null;
		try {

			sqlobj = getWritableDatabase();

			ContentValues contentvalues = new ContentValues();

			contentvalues.put("gcm_messages_reply_message", gcmMessageDAO.getReplyMessage());
			contentvalues.put("gcm_messages_reply_message_status", gcmMessageDAO.getReplyMessageStatus());

			// Both message id and salesman id must match. If no row matches, nothing changes and
			// nothing reports it.
			String strWhere="gcm_message_id=? and gcm_messages_salesman_id=?";
			String[] strWhereArg= {gcmMessageDAO.getMessageId(), gcmMessageDAO.getSalesmanId()};

			sqlobj.update("gcm_messages", contentvalues, strWhere, strWhereArg);

			Log.d("DBManager", "  UpdateReplyMessageIntoGcmMessageTable Message ID = "+gcmMessageDAO.getMessageId());

		}catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			// sqlobj is still null only when opening the database threw, so the lock and thread
			// diagnostics are logged only after a successful open.
			if(sqlobj != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqlobj.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqlobj.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		}finally {
			Log.i("DBManager", " insertReplyMessageIntoGcmMessageTable:: Stop");
		}

		return true;
	}


	public List<GcmMessageDAO> getPendingReplyMessagesFromGcmMessagesList(){
		Log.i("DBManager", " getPendingReplyMessagesFromGcmMessagesList:: Start");
		List<GcmMessageDAO> list=new ArrayList<GcmMessageDAO>();
		Cursor c=null;
		SQLiteDatabase sqlobj = null;

		try {
			sqlobj = getReadableDatabase();

			// Only rows still marked 'pending' come back. Once updateGcmReplyMessageStatus sets a
			// row to 'uploaded', it drops out of this list.
			String sqlQuery = "select * from gcm_messages where gcm_messages_reply_message_status = 'pending'";

			c = sqlobj.rawQuery(sqlQuery, null);

			while (c.moveToNext()) {

				GcmMessageDAO gcmMessageDAO=new GcmMessageDAO();

				// Only the id and reply text are filled in. If a column is absent, getColumnIndex
				// gives -1 and getString throws. The catch then returns whatever rows were already
				// collected.
				gcmMessageDAO.setMessageId(c.getString(c.getColumnIndex("gcm_message_id")));
				gcmMessageDAO.setReplyMessage(c.getString(c.getColumnIndex("gcm_messages_reply_message")));

				list.add(gcmMessageDAO);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(sqlobj != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqlobj.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqlobj.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		}finally {

			// Closing in finally releases the cursor even when a row fails partway through the
			// loop.
			if (c != null && !c.isClosed())
				c.close();

			Log.i("DBManager", " getPendingReplyMessagesFromGcmMessagesList:: Stop");
		}

		return list;
	}


	public boolean updateGcmReplyMessageStatus(String gcmMessageId){
		Log.i("DBManager", "updateGcmReplyMessageStatus :: Start");
		boolean result = false;
		SQLiteDatabase sqlobj=null;
		try {

			sqlobj = getWritableDatabase();

			ContentValues contentvalues = new ContentValues();

			contentvalues.put("gcm_messages_reply_message_status", "uploaded");

			// This matches on message id alone, so every row with this id is marked uploaded,
			// whatever its salesman. The row count from update is ignored, so true comes back even
			// when nothing matched.
			String strWhere="gcm_message_id=?";
			String[] strWhereArg= {gcmMessageId};

			sqlobj.update("gcm_messages", contentvalues, strWhere, strWhereArg);
			result = true;

			Log.i("DBManager", "Gcm messages table updated messageId : " + gcmMessageId + ", Reply message status : uploaded");

		}catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if(sqlobj != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqlobj.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqlobj.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		}finally {

			Log.i("DBManager", "updateGcmReplyMessageStatus :: Stop");
		}

		return result;
	}


	// Always reports success, also when the insert failed.
	public boolean insertIntoAttendanceTable(AttendanceDAO attendanceDAO	){
		Log.i("DBManager", " insertIntoAttendanceTable:: Start");

		SQLiteDatabase sqlobj=null;
		try {

			sqlobj = getWritableDatabase();
			// One insert runs inside the transaction. The finally block ends the transaction on
			// every path, so a failed insert is rolled back.
			sqlobj.beginTransaction();

			ContentValues contentvalues = new ContentValues();
			contentvalues.put("attendace_latitude", attendanceDAO.getLatitude());
			contentvalues.put("attendance_longitude", attendanceDAO.getLongitude());
			contentvalues.put("attendance_accuracy", attendanceDAO.getAccuracy());
			contentvalues.put("attendance_location_provider", attendanceDAO.getLocationProvider());
			contentvalues.put("attendance_date", attendanceDAO.getDate());
			contentvalues.put("attendance_time", attendanceDAO.getTime());
			contentvalues.put("attendance_base64", attendanceDAO.getBase64());
			contentvalues.put("attendance_type", attendanceDAO.getType());
			contentvalues.put("attendance_training_type", attendanceDAO.getTrainingType());
			contentvalues.put("attendance_comment", attendanceDAO.getComment());
			contentvalues.put("attendance_status", attendanceDAO.getStatus());

			// insertOrThrow raises on a constraint failure, which skips setTransactionSuccessful
			// and lets endTransaction roll back. The column name "attendace_latitude" must stay
			// identical to the one read in getAttendanceList.
			long lastInsertedId = sqlobj.insertOrThrow("attendance", null, contentvalues);
			Log.d("DBManager", "  insert into attendance table: attendance ID = "+lastInsertedId);
			sqlobj.setTransactionSuccessful();
		}catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(sqlobj != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqlobj.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqlobj.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		}finally {
			// sqlobj is null only if getWritableDatabase threw, and in that case no transaction
			// was begun.
			if(sqlobj != null)
			{
				sqlobj.endTransaction();
			}
			Log.i("DBManager", " insertIntoAttendanceTable:: Stop");
		}

		return true;
	}

	public List<AttendanceDAO> getAttendanceFromDbByTodayDateAndType(String strAttendanceDate, String strAttendanceType){

		List<AttendanceDAO> list=new ArrayList<AttendanceDAO>();
		SQLiteDatabase db = getReadableDatabase();
		String strRawQuery  		 =	"select * from attendance where attendance_date=? and attendance_type=?";
		// String.valueOf turns a null argument into the text "null", so a null date matches only
		// rows holding that text and does not raise.
		Cursor cursor = db.rawQuery(strRawQuery, new String[]{String.valueOf(strAttendanceDate), String.valueOf(strAttendanceType)});

		try {

			while (cursor.moveToNext()) {
				AttendanceDAO attendanceDAO=new AttendanceDAO();
				// Only the attendance id is read from each row.
				attendanceDAO.setAttendanceId(cursor.getString(cursor.getColumnIndex("attendance_id")));
				list.add(attendanceDAO);
			}

		} catch (Exception e) {
			e.printStackTrace();

		}  finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

			// Closing here means the next get*Database call on this helper has to open the
			// database again.
			if(db != null && db.isOpen()){

				db.close();
			}
		}

		return list;
	}


	public List<AttendanceDAO> getAttendanceList(){

		Log.i("DBManager", " getAttendanceList:: Start");
		List<AttendanceDAO> list=new ArrayList<AttendanceDAO>();
		Cursor c=null;
		SQLiteDatabase sqlobj = null;
		try {

			sqlobj = getReadableDatabase();

			// Only rows whose stored status is 'new' are returned. The insert stores whatever
			// status the caller's AttendanceDAO carries.
			String sqlQuery = "select * from attendance where attendance_status='new'";
			c = sqlobj.rawQuery(sqlQuery, null);

			while (c.moveToNext()) {

				AttendanceDAO attendanceDAO=new AttendanceDAO();

				attendanceDAO.setAttendanceId(c.getString(c.getColumnIndex("attendance_id")));
				attendanceDAO.setLatitude(c.getString(c.getColumnIndex("attendace_latitude")));
				attendanceDAO.setLongitude(c.getString(c.getColumnIndex("attendance_longitude")));
				attendanceDAO.setAccuracy(c.getString(c.getColumnIndex("attendance_accuracy")));
				attendanceDAO.setLocationProvider(c.getString(c.getColumnIndex("attendance_location_provider")));
				attendanceDAO.setDate(c.getString(c.getColumnIndex("attendance_date")));
				attendanceDAO.setTime(c.getString(c.getColumnIndex("attendance_time")));
				attendanceDAO.setBase64(c.getString(c.getColumnIndex("attendance_base64")));
				attendanceDAO.setType(c.getString(c.getColumnIndex("attendance_type")));
				attendanceDAO.setTrainingType(c.getString(c.getColumnIndex("attendance_training_type")));
				attendanceDAO.setComment(c.getString(c.getColumnIndex("attendance_comment")));
				attendanceDAO.setStatus(c.getString(c.getColumnIndex("attendance_status")));

				list.add(attendanceDAO);
			}

		} catch (Exception e) {

			e.printStackTrace();
			Log.printStackTrack(e);

			if(sqlobj != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqlobj.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqlobj.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		}finally {
			if (c != null && !c.isClosed())
				c.close();
			Log.i("DBManager", " getAttendanceList:: Stop");
		}//end of finally block.
		return list;
	}


	public List<LocationTrackBean> getLocTrackList(){
		Log.i("DBManager", " getLocTrackList:: Start");

		List<LocationTrackBean> list=new ArrayList<LocationTrackBean>();
		Cursor c=null;
		SQLiteDatabase sqlobj = null;
		try {

			sqlobj = getReadableDatabase();
			// Every row comes back with no filter and no ORDER BY, so SQLite fixes no order.
			// Nothing here deletes rows, so the list keeps growing with the table.
			c = sqlobj.query("location_tracker", null,null, null, null, null, null);

			while (c.moveToNext()) {

				LocationTrackBean locationTrackBean=new LocationTrackBean();

				locationTrackBean.setRowId(c.getString(c.getColumnIndex("loc_track_id")));
				locationTrackBean.setLocLat(c.getString(c.getColumnIndex("loc_track_lat")));
				locationTrackBean.setLocLong(c.getString(c.getColumnIndex("loc_track_long")));
				locationTrackBean.setLocDate(c.getString(c.getColumnIndex("loc_track_date")));
				locationTrackBean.setLocTime(c.getString(c.getColumnIndex("loc_track_time")));
				locationTrackBean.setLocAccuracy(c.getString(c.getColumnIndex("loc_track_accuracy")));
				locationTrackBean.setMode(c.getString(c.getColumnIndex("loc_track_mode")));
				locationTrackBean.setLocSalesmanId(c.getString(c.getColumnIndex("loc_track_salesman_id")));


				list.add(locationTrackBean);
			}

		}  catch (Exception e) {

			e.printStackTrace();
			Log.printStackTrack(e);

			if(sqlobj != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqlobj.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqlobj.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}


		}finally {
			if (c != null && !c.isClosed())
				c.close();

			Log.i("DBManager", "getLocTrackList:: Stop");

		}//end of finally block.
		return list;
	}


	public List<DistanceAndLocationTrackingDataBean> getDistanceTrackingData(){
		Log.i("DBManager", " getLocTrackList:: Start");

		List<DistanceAndLocationTrackingDataBean> list=new ArrayList<DistanceAndLocationTrackingDataBean>();
		Cursor c=null;
		SQLiteDatabase sqlobj = null;
		try {

			sqlobj = getReadableDatabase();
			// Every row comes back unfiltered and in no fixed order. The distance value is read as
			// a string, exactly as stored.
			c = sqlobj.query("distance_tracking", null,null, null, null, null, null);

			while (c.moveToNext()) {

				DistanceAndLocationTrackingDataBean distanceAndLocationTrackingDataBean = new DistanceAndLocationTrackingDataBean();

				distanceAndLocationTrackingDataBean.setStr_tracking_id (c.getString(c.getColumnIndex("dis_track_id")));
				distanceAndLocationTrackingDataBean.setStr_salesman_id (c.getString(c.getColumnIndex("dis_track_salesman_id")));
				distanceAndLocationTrackingDataBean.setStr_tracking_type (c.getString(c.getColumnIndex("dis_track_type")));
				distanceAndLocationTrackingDataBean.setStr_curr_time (c.getString(c.getColumnIndex("dis_track_app_time")));
				distanceAndLocationTrackingDataBean.setStr_current_date (c.getString(c.getColumnIndex("dis_track_app_date")));
				distanceAndLocationTrackingDataBean.setStr_lat (c.getString(c.getColumnIndex("dis_track_lat")));
				distanceAndLocationTrackingDataBean.setStr_lng (c.getString(c.getColumnIndex("dis_track_lng")));
				distanceAndLocationTrackingDataBean.setStr_gps_accuracy (c.getString(c.getColumnIndex("dis_track_gps_accuracy")));
				distanceAndLocationTrackingDataBean.setStr_gps_provider (c.getString(c.getColumnIndex("dis_track_gps_provider")));
				distanceAndLocationTrackingDataBean.setStr_tot_distance_traveled (c.getString(c.getColumnIndex("dis_track_distance_traveled")));

				list.add(distanceAndLocationTrackingDataBean);
			}

		}  catch (Exception e) {

			e.printStackTrace();
			Log.printStackTrack(e);

			if(sqlobj != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqlobj.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqlobj.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}


		}finally {
			if (c != null && !c.isClosed())
				c.close();

			Log.i("DBManager", "getLocTrackList:: Stop");

		}//end of finally block.
		return list;
	}
}
