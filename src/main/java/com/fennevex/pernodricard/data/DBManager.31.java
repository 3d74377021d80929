package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.SurveyDAO;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	/**
	 * Returns the surveys of the given salesman that are still to be synced,
	 * or null on error.
	 * 
	 * @param salesmanId
	 */
	public List<SurveyDAO> getSurvey(String salesmanId) {
		// Returns an empty list when nothing matches and null only when the query or a column read
		// throws, so callers must handle both.
		Log.i("DBManager", "getSurvey :: Start");

		List<SurveyDAO> surveyLst = new ArrayList<SurveyDAO>();
		Cursor cr = null;
		SurveyDAO dao;
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			// A row is returned only if it belongs to the salesman, has non-empty
			// server_retailer_id and check_in_server_id, and has not reached status "2". SQL != is
			// never true against NULL, so rows with NULL in any of these columns are left out too.
			cr = db.query("survey", null,
					"salesman_id = ? and server_retailer_id!=? and status!=? and check_in_server_id!=?",
					new String[] { salesmanId, "", "2", "" }, null, null, null);

			while (cr.moveToNext()) {
				dao = new SurveyDAO();
				dao.setAccuracy(cr.getString(cr.getColumnIndex("accuracy")));
				dao.setLatitude(cr.getString(cr.getColumnIndex("lat")));
				dao.setLongtitude(cr.getString(cr.getColumnIndex("long")));
				dao.setRetailerId(cr.getString(cr.getColumnIndex("retailer_id")));
				dao.setServerRetailerId(cr.getString(cr.getColumnIndex("server_retailer_id")));
				dao.setSalesmanId(cr.getString(cr.getColumnIndex("salesman_id")));
				dao.setSurveyDate(cr.getString(cr.getColumnIndex("survey_date")));
				dao.setSurveyId(cr.getString(cr.getColumnIndex("survey_id")));
				dao.setSurveyTime(cr.getString(cr.getColumnIndex("survey_time")));
				dao.setStatus(cr.getString(cr.getColumnIndex("status")));
				dao.setSurveyServerId(cr.getString(cr.getColumnIndex("server_survey_id")));
				dao.setLocationProvider(cr.getString(cr.getColumnIndex("survey_location_provider")));
				dao.setNoOfRacks(cr.getString(cr.getColumnIndex("no_of_racks")));
				dao.setNoOfShelves(cr.getString(cr.getColumnIndex("no_of_shelves")));
				dao.setNoOfShelvesInHotZone(cr.getString(cr.getColumnIndex("no_of_shelves_hot_zone")));
				dao.setSurveyPhotoCount(cr.getString(cr.getColumnIndex("survey_photo_count")));
				dao.setCheckInLocalId(cr.getString(cr.getColumnIndex("check_in_local_id")));
				dao.setCheckInServerId(cr.getString(cr.getColumnIndex("check_in_server_id")));
				surveyLst.add(dao);
			}

			return surveyLst;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			// Runs on both the return and the exception path. The database itself stays open
			// because the helper owns it.
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", "getSurvey :: Stop");
		}
		return null;
	}
	
	
	public List<SurveyDAO> getSurvey_GEO(String salesmanId) {
		Log.i("DBManager", "getSurvey_GEO :: Start");

		List<SurveyDAO> surveyLst = new ArrayList<SurveyDAO>();
		Cursor cr = null;
		SurveyDAO dao;
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			// Picks rows with status 'new' and a non-empty check_in_server_id. Unlike getSurvey,
			// this query has no salesman filter.
			String cmd = "select * from survey_geo where status='new' AND check_in_server_id != ''";
			cr = db.rawQuery(cmd, null);

			while (cr.moveToNext()) {
				dao = new SurveyDAO();
				// survey_geo carries comment, display name and MGB photo count instead of the rack
				// and shelf counts read from survey.
				dao.setAccuracy(cr.getString(cr.getColumnIndex("accuracy")));
				dao.setLatitude(cr.getString(cr.getColumnIndex("lat")));
				dao.setLongtitude(cr.getString(cr.getColumnIndex("long")));
				dao.setRetailerId(cr.getString(cr.getColumnIndex("retailer_id")));
				dao.setServerRetailerId(cr.getString(cr.getColumnIndex("server_retailer_id")));
				dao.setSalesmanId(cr.getString(cr.getColumnIndex("salesman_id")));
				dao.setSurveyDate(cr.getString(cr.getColumnIndex("survey_date")));
				dao.setSurveyId(cr.getString(cr.getColumnIndex("survey_id")));
				dao.setSurveyTime(cr.getString(cr.getColumnIndex("survey_time")));
				dao.setStatus(cr.getString(cr.getColumnIndex("status")));
				dao.setSurveyServerId(cr.getString(cr.getColumnIndex("server_survey_id")));
				dao.setLocationProvider(cr.getString(cr.getColumnIndex("survey_location_provider")));
				dao.setSurveyComment(cr.getString(cr.getColumnIndex("survey_comment")));
				dao.setDisplayName(cr.getString(cr.getColumnIndex("survey_display")));
				dao.setMgbPhotoCount(cr.getString(cr.getColumnIndex("mgb_photo_count")));
				dao.setCheckInLocalId(cr.getString(cr.getColumnIndex("check_in_local_id")));
				dao.setCheckInServerId(cr.getString(cr.getColumnIndex("check_in_server_id")));
				surveyLst.add(dao);
			}

			return surveyLst;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", "getSurvey_GEO :: Stop");
		}
		return null;
	}

	/**
	 * Marks the survey with the given server id with status "2" instead of
	 * deleting the row.
	 * 
	 * @param sId
	 */
	public boolean deleteSurveyRow(String sId) {
		Log.i("DBManager", " deleteSurveyRow:: Start");
		SQLiteDatabase db = null;
		boolean isSuccess = false;

		try {
			db = getWritableDatabase();
			// endTransaction in finally commits only when setTransactionSuccessful was reached, so
			// a failed update leaves the row as it was.
			db.beginTransaction();
			ContentValues cv = new ContentValues();
			// Status "2" is the value getSurvey and updateSurveyStatusForPhoto exclude, so a
			// marked row drops out of every later sync pass.
			cv.put("status", "2");// delete not allowed
			db.update("survey", cv, "server_survey_id=?", new String[] { sId });
			db.setTransactionSuccessful();
			// The updated row count is not checked, so true is returned even when no row has this
			// server id.
			isSuccess = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", " deleteSurveyRow:: Stop");
		}
		return isSuccess;
	}
	
	
	public boolean deleteSurvey_GEO_Row(String sId) {
		Log.i("DBManager", " deleteSurvey_GEO_Row:: Start");
		SQLiteDatabase db = null;
		boolean isSuccess = false;

		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("status", "2");// delete not allowed
			db.update("survey_geo", cv, "server_survey_id=?", new String[] { sId });
			db.setTransactionSuccessful();
			isSuccess = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", " deleteSurvey_GEO_Row:: Stop");
		}
		return isSuccess;
	}

	public boolean updateSurveyServerId(String localSurveyId, String serverSId) {
		Log.i("DBManager", "updateSurveyServerId :: Start");
		SQLiteDatabase db = null;
		boolean isSuccess = false;

		try {
			db = getWritableDatabase();
			int status;
			ContentValues cv = new ContentValues();
			cv.put("server_survey_id", serverSId);
			// Runs without a transaction. The count of matched rows is only logged, so an unknown
			// local id still yields true.
			status = db.update("survey", cv, "survey_id=?", new String[] { localSurveyId });
			Log.i("DBManager", "Survey updated localId : " + localSurveyId + " serverSurveyId : " + serverSId + "Status : " + status);
			isSuccess = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateSurveyServerId :: Stop");
		}
		return isSuccess;
	}
	
	
	public boolean updateSurvey_GEO_ServerId(String localSurveyId, String serverSId) {
		Log.i("DBManager", "updateSurvey_GEO_ServerId :: Start");
		SQLiteDatabase db = null;
		boolean isSuccess = false;

		try {
			db = getWritableDatabase();
			int status;
			ContentValues cv = new ContentValues();
			cv.put("server_survey_id", serverSId);
			cv.put("status", "send");
			// Changes only rows whose status is the empty string, and moves them to "send". Rows
			// with any other status keep their old server id while the method still returns true.
			status = db.update("survey_geo", cv, "survey_id=? and status=?", new String[] { localSurveyId, "" });
			Log.i("DBManager", "Survey updated localId : " + localSurveyId + " serverSurveyId : " + serverSId + "Status : " + status);
			isSuccess = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateSurveyServerId :: Stop");
		}
		return isSuccess;
	}


	/**
	 * Sets status "2" on every unsent survey that has no photos left in ot_photo.
	 */
	public boolean updateSurveyStatusForPhoto() {
		// Returns true once every candidate has been checked, and false if any query or update
		// throws. Updates already made before the failure stay, because no transaction wraps them.
		Log.i("DBManager", "updateSurveyStatusForPhoto :: Start");

		SQLiteDatabase db = null;
		Cursor c1 = null, c2 = null;
		List<String> sCodeLst;

		try {
			db = getWritableDatabase();

			// All ids are read into a list first, so c1 is fully consumed before any row of the
			// same table is updated.
			c1 = db.query("survey", new String[] { "server_survey_id" }, "status != ?",
					new String[] { "2" }, null, null, null);
			sCodeLst = new ArrayList<String>();
			while (c1.moveToNext()) {
				sCodeLst.add(c1.getString(0));
			}

			for (int i = 0; i < sCodeLst.size(); i++) {
				// Only one photo cursor is open at a time. Each one is closed before the next
				// query, and the last one is closed in finally.
				if (c2 != null && !c2.isClosed()) {
					c2.close();
				}
				c2 = db.query("ot_photo", new String[] { "photo_id" }, "ref_id = ?", new String[] { sCodeLst.get(i) },
						null, null, null);
				// Zero ot_photo rows whose ref_id equals the survey's server id means no photo is
				// pending. Such a survey becomes "2". One photo row is enough to keep it open.
				if (c2.getCount() == 0) {
					// no photos left to send, mark the survey as sent
					ContentValues cv = new ContentValues();
					cv.put("status", "2");
					// Every survey row sharing this server id is marked, not only the one read.
					// Duplicate ids in the list just repeat the same update.
					int status = db.update("survey", cv, "server_survey_id=?", new String[] { sCodeLst.get(i) });
					Log.i("DBManager", "Survey updated SENT : " + sCodeLst.get(i) + "   " + status);
				}
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (c1 != null && !c1.isClosed()) {
				c1.close();
			}
			if (c2 != null && !c2.isClosed()) {
				c2.close();
			}
			Log.i("DBManager", "updateSurveyStatusForPhoto :: Stop");
		}
		return false;
	}

	
	
	public boolean updateSurvey_GEO_StatusForPhoto() {
		Log.i("DBManager", "updateSurvey_GEO_StatusForPhoto :: Start");

		SQLiteDatabase db = null;
		Cursor c1 = null, c2 = null;
		List<String> sCodeLst;

		try {
			db = getWritableDatabase();

			// Same pass as updateSurveyStatusForPhoto, run on survey_geo. It is checked against
			// the same ot_photo table, so geo and plain surveys need distinct server ids for the
			// photo check to tell them apart.
			c1 = db.query("survey_geo", new String[] { "server_survey_id" }, "status != ?",
					new String[] { "2" }, null, null, null);
			sCodeLst = new ArrayList<String>();
			while (c1.moveToNext()) {
				sCodeLst.add(c1.getString(0));
			}

			for (int i = 0; i < sCodeLst.size(); i++) {
				if (c2 != null && !c2.isClosed()) {
					c2.close();
				}
				c2 = db.query("ot_photo", new String[] { "photo_id" }, "ref_id = ?", new String[] { sCodeLst.get(i) },
						null, null, null);
				if (c2.getCount() == 0) {
					// no photos left to send, mark the survey as sent
					ContentValues cv = new ContentValues();
					cv.put("status", "2");
					int status = db.update("survey_geo", cv, "server_survey_id=?", new String[] { sCodeLst.get(i) });
					Log.i("DBManager", "Survey updated SENT : " + sCodeLst.get(i) + "   " + status);
				}
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (c1 != null && !c1.isClosed()) {
				c1.close();
			}
			if (c2 != null && !c2.isClosed()) {
				c2.close();
			}
			Log.i("DBManager", "updateSurvey_GEO_StatusForPhoto :: Stop");
		}
		return false;
	}
	
}
