package com.fennevex.pernodricard.data;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.fennevex.pernodricard.dao.CampaignReportDao;
import com.fennevex.pernodricard.dao.CoverageReportDao;
import com.fennevex.pernodricard.dao.PjpAdherenceDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper for three report tables: PJP adherence, campaign report and coverage report. Every column
 * is text, so numeric order and comparisons depend on CAST in the queries.
 */
public class DBManager extends SQLiteOpenHelper {
	
	// Table Name - Master PJP score
	 String TABLE_PJP_ADHERENCE;

	// Table Columns names - Master PJP score
	 String COL_RETAILER_ID;
	 String COL_RETAILER_NAME;
	 String COL_RETAILER_VISIT_DATE;
	 String COL_RETAILER_PJP_SCORE;
	
	// Table Name - Master Campaign report
	 String TABLE_CAMPAIGN_REPORT;

	// Table Columns names - Master Campaign report
	 String COL_RETAILER_CAMPAIGN_ID;
	 String COL_RETAILER_CAMPAIGN_SCORE;
	
	// Table Name - Master Coverage report
	 String TABLE_COVERAGE_REPORT;

	// Table Columns names - Master Coverage report
	 String COL_RETAILER_COVERAGE_TARGET;
	 String COL_RETAILER_COVERAGE_ACHIEVED;

	// ******************************** Master PJP Score Table
	// *******************************
	/**
	 * This method used to insert the row into the master pjp score table
	 * 
	 * @param pjpAdherenceList
	 */

	public void insertIntoMasterPJPScore(List<PjpAdherenceDao> pjpAdherenceList) {
		String sql = "insert into " + TABLE_PJP_ADHERENCE
				+ "(" + COL_RETAILER_ID + ", " + COL_RETAILER_NAME + ", "
				+ COL_RETAILER_PJP_SCORE + ") values (?,?,?);";
		SQLiteDatabase database = this.getWritableDatabase();
		try {
			// All rows of one call are inserted in a single transaction, so they are committed
			// together or not at all.
			database.beginTransaction();
			SQLiteStatement stmt = database.compileStatement(sql);

			// An empty list commits an empty transaction and leaves the table unchanged.
			for (int i = 0; i < pjpAdherenceList.size(); i++) {
				PjpAdherenceDao pjpAdherenceDao = pjpAdherenceList.get(i);
				// bindString does not accept null, so a missing value is stored as an empty string
				// instead.
				stmt.bindString(1, pjpAdherenceDao.getRetailerId() == null
						? "" : pjpAdherenceDao.getRetailerId());
				stmt.bindString(2, pjpAdherenceDao.getRetailerName() == null
						? "" : pjpAdherenceDao.getRetailerName());
				stmt.bindString(3, pjpAdherenceDao.getPjpScore() == null
						? "" : pjpAdherenceDao.getPjpScore());
				stmt.executeInsert();
				// This clears the row's values before the next row is bound. Every slot is rebound
				// each time anyway.
				stmt.clearBindings();
			}
			if (stmt != null)
				stmt.close();
			// This is reached only if every insert succeeded. On SQLException it is skipped, and
			// endTransaction rolls back every row of this call. The exception is only printed, so
			// the caller cannot tell that nothing was stored. Other exceptions, such as a null
			// list element, also roll back and then propagate.
			database.setTransactionSuccessful();
		} catch (SQLException sql_ex) {
			sql_ex.printStackTrace();
		} finally {
			database.endTransaction();
			if (database != null && database.isOpen()) {
				// Each insert call closes the shared database when it finishes, so the next access
				// reopens it.
				database.close();
			}
		}

	}

	/**
	 * Reads the master pjp score rows, ordered by score ascending.
	 */

	public List<PjpAdherenceDao> getPJPScoreReport() {
		Log.i(DBManager.class.getSimpleName(), " getPJPScoreReport :: Start");
		List<PjpAdherenceDao> masterPJPScoreList = new ArrayList<>();

		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			// Scores are stored as text, so the CAST makes them sort as numbers: "9" comes before
			// "10", where text order would put "10" first. A score bound as "" casts to 0 and
			// sorts first. The table and column names are written out here, so they must match
			// TABLE_PJP_ADHERENCE and COL_RETAILER_PJP_SCORE.
			cursor = db.rawQuery("select * from tbl_pjp_adherence order by CAST( retPjpScore AS INTEGER) asc", null);

			// Only the name and score are copied into each result. The retailer id is not read.
			while (cursor.moveToNext()) {
				PjpAdherenceDao pjpAdherenceDao = new PjpAdherenceDao();
				// getColumnIndex returns -1 for an unknown column name, which makes getString
				// throw. The catch below then ends the read early.
				pjpAdherenceDao.setRetailerName(cursor.getString(cursor
						.getColumnIndex(COL_RETAILER_NAME)));
				pjpAdherenceDao.setPjpScore(cursor.getString(cursor.getColumnIndex(COL_RETAILER_PJP_SCORE)));
				masterPJPScoreList.add(pjpAdherenceDao);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed())
					cursor.close();
			}
			Log.i(DBManager.class.getSimpleName(), "getPJPScoreReport :: Stop");
		}
		return masterPJPScoreList;
	}

	// ******************************** Campaign Report Table
	// *******************************
	/**
	 * This method used to create the master campaign report table
	 * 
	 * @param db
	 */
	public void createTableOfCampaignReport(SQLiteDatabase db) {
		Log.i(DBManager.class.getSimpleName(), "createTableOfCampaignReport :: Start");
		// Columns are created in the same order that insertIntoMasterCampaignReport binds them.
		String CREATE_TABLE_CAMPAIGN_REPORT = "create table "
				+ TABLE_CAMPAIGN_REPORT + "(" + COL_RETAILER_ID
				+ " text, " + COL_RETAILER_NAME + " text, "
				+ COL_RETAILER_VISIT_DATE + " text, " + COL_RETAILER_CAMPAIGN_ID
				+ " text, " + COL_RETAILER_CAMPAIGN_SCORE + " text );";
		db.execSQL(CREATE_TABLE_CAMPAIGN_REPORT);
		Log.i(DBManager.class.getSimpleName(), "createTableOfCampaignReport :: Stop");
	}

	/**
	 * This method used to delete the all row of the master campaign report table
	 */

	public void deleteAllRowOfMasterCampaignReport() throws Exception {
		Log.i(DBManager.class.getSimpleName(), "deleteAllRowOfMasterCampaignReport :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// A null where clause deletes every row but keeps the table.
			db.delete(TABLE_CAMPAIGN_REPORT, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i(DBManager.class.getSimpleName(),"isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i(DBManager.class.getSimpleName(),"isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i(DBManager.class.getSimpleName(),"Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			if (db != null) {
				db.close();
			}
			Log.i(DBManager.class.getSimpleName(), "deleteAllRowOfMasterCampaignReport :: Stop");
		}
	}

	/**
	 * This method used to insert the row into the master campaign report table
	 * 
	 * @param campaignReportList
	 */

	public void insertIntoMasterCampaignReport(List<CampaignReportDao> campaignReportList) {
		String sql = "insert into " + TABLE_CAMPAIGN_REPORT
				+ "(" + COL_RETAILER_ID + ", " + COL_RETAILER_NAME + ", "
				+ COL_RETAILER_VISIT_DATE + ", " + COL_RETAILER_CAMPAIGN_ID
				+ ", " + COL_RETAILER_CAMPAIGN_SCORE + ") values (?,?,?,?,?);";
		SQLiteDatabase database = this.getWritableDatabase();
		try {
			database.beginTransaction();
			SQLiteStatement stmt = database.compileStatement(sql);

			for (int i = 0; i < campaignReportList.size(); i++) {
				CampaignReportDao campaignReport = campaignReportList.get(i);
				stmt.bindString(1, campaignReport.getRetailerId() == null
						? "" : campaignReport.getRetailerId());
				stmt.bindString(2, campaignReport.getRetailerName() == null
						? "" : campaignReport.getRetailerName());
				// The visit value is stored in the visit date column and read back through
				// setVisitDone.
				stmt.bindString(3, campaignReport.getVisitDone() == null
						? "" : campaignReport.getVisitDone());
				stmt.bindString(4, campaignReport.getCampaignId() == null
						? "" : campaignReport.getCampaignId());
				stmt.bindString(5, campaignReport.getCampaignScore() == null
						? "" : campaignReport.getCampaignScore());
				stmt.executeInsert();
				stmt.clearBindings();
			}
			if (stmt != null)
				stmt.close();
			database.setTransactionSuccessful();
		} catch (SQLException sql_ex) {
			sql_ex.printStackTrace();
		} finally {
			database.endTransaction();
			if (database != null && database.isOpen()) {
				database.close();
			}
		}

	}

	/**
	 * Reads the campaign report rows of one campaign, ordered by score ascending.
	 * 
	 * @param campaignId
	 */

	public List<CampaignReportDao> getCampaignReport(String campaignId) {
		Log.i(DBManager.class.getSimpleName(), " getCampaignReport :: Start");
		List<CampaignReportDao> masterCampaignReportList = new ArrayList<>();

		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			// String.valueOf turns a null campaignId into the text "null", so it matches only rows
			// whose campaign id is literally that text.
			cursor = db.rawQuery("select * from tbl_campaign_report where campaignId =?"
					+ " order by CAST( campaignScore AS INTEGER) asc",
					new String[] { String.valueOf(campaignId) });

			while (cursor.moveToNext()) {
				CampaignReportDao campaignReport = new CampaignReportDao();
				campaignReport.setRetailerName(cursor
						.getString(cursor.getColumnIndex(COL_RETAILER_NAME)));
				campaignReport.setVisitDone(cursor.getString(cursor
						.getColumnIndex(COL_RETAILER_VISIT_DATE)));
				campaignReport.setCampaignScore(cursor.getString(cursor
						.getColumnIndex(COL_RETAILER_CAMPAIGN_SCORE)));
				masterCampaignReportList.add(campaignReport);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed())
					cursor.close();
			}
			Log.i(DBManager.class.getSimpleName(), " getCampaignReport :: Stop");
		}
		return masterCampaignReportList;
	}

	// ******************************** Coverage Report Table
	// *******************************
	/**
	 * This method used to create the master coverage report table
	 * 
	 * @param db
	 */
	public void createTableOfCoverageReport(SQLiteDatabase db) {

		Log.i(DBManager.class.getSimpleName(), "createTableOfCoverageReport :: Start");
		// Target and achieved are text columns. The complete and incomplete reports compare them
		// by casting to integers.
		String CREATE_TABLE_COVERAGE_REPORT = "create table "
				+ TABLE_COVERAGE_REPORT + "(" + COL_RETAILER_ID
				+ " text, " + COL_RETAILER_NAME + " text, "
				+ COL_RETAILER_COVERAGE_TARGET + " text, "
				+ COL_RETAILER_COVERAGE_ACHIEVED + " text );";
		db.execSQL(CREATE_TABLE_COVERAGE_REPORT);
		Log.i(DBManager.class.getSimpleName(), "createTableOfCoverageReport :: Stop");
	}

	/**
	 * This method used to delete the all row of the master coverage report table
	 */

	public void deleteAllRowOfMasterCoverageReport() throws Exception {
		Log.i(DBManager.class.getSimpleName(), "deleteAllRowOfMasterCoverageReport :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.delete(TABLE_COVERAGE_REPORT, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i(DBManager.class.getSimpleName(),"isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i(DBManager.class.getSimpleName(),"isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i(DBManager.class.getSimpleName(),"Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			if (db != null) {
				db.close();
			}
			Log.i(DBManager.class.getSimpleName(), "deleteAllRowOfMasterCoverageReport :: Stop");
		}
	}

	/**
	 * This method used to insert the row into the master coverage report table
	 * 
	 * @param coverageReportList
	 */

	public void insertIntoMasterCoverageReport(List<CoverageReportDao> coverageReportList) {
		String sql = "insert into " + TABLE_COVERAGE_REPORT
				+ "(" + COL_RETAILER_ID + ", " + COL_RETAILER_NAME + ", "
				+ COL_RETAILER_COVERAGE_TARGET + ", "
				+ COL_RETAILER_COVERAGE_ACHIEVED + ") values (?,?,?,?);";
		SQLiteDatabase database = this.getWritableDatabase();
		try {
			database.beginTransaction();
			SQLiteStatement stmt = database.compileStatement(sql);

			for (int i = 0; i < coverageReportList.size(); i++) {
				CoverageReportDao coverageReport = coverageReportList.get(i);
				stmt.bindString(1, coverageReport.getRetailerId() == null
						? "" : coverageReport.getRetailerId());
				stmt.bindString(2, coverageReport.getRetailerName() == null
						? "" : coverageReport.getRetailerName());
				stmt.bindString(3, coverageReport.getTarget() == null
						? "" : coverageReport.getTarget());
				stmt.bindString(4, coverageReport.getAchieved() == null
						? "" : coverageReport.getAchieved());
				stmt.executeInsert();
				stmt.clearBindings();
			}
			if (stmt != null)
				stmt.close();
			database.setTransactionSuccessful();
		} catch (SQLException sql_ex) {
			sql_ex.printStackTrace();
		} finally {
			database.endTransaction();
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
	}

	/**
	 * Reads all coverage report rows.
	 */

	public List<CoverageReportDao> getAllCoverageReport() {
		Log.i(DBManager.class.getSimpleName(), " getCoverageReport :: Start");
		List<CoverageReportDao> masterCoverageReportList = new ArrayList<>();

		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			// There is no ORDER BY, so row order is whatever SQLite returns.
			cursor = db.rawQuery("select * from tbl_coverage_report", null);
			while (cursor.moveToNext()) {
				CoverageReportDao coverageReport = new CoverageReportDao();
				coverageReport.setRetailerName(cursor
						.getString(cursor.getColumnIndex(COL_RETAILER_NAME)));
				coverageReport.setTarget(cursor.getString(cursor
						.getColumnIndex(COL_RETAILER_COVERAGE_TARGET)));
				coverageReport.setAchieved(cursor.getString(cursor
						.getColumnIndex(COL_RETAILER_COVERAGE_ACHIEVED)));
				masterCoverageReportList.add(coverageReport);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed())
					cursor.close();
			}
			Log.i(DBManager.class.getSimpleName(), " getCoverageReport :: Stop");
		}
		return masterCoverageReportList;
	}

	public List<CoverageReportDao> getCompleteCoverageReport() {
		Log.i(DBManager.class.getSimpleName(), " getCompleteCoverageReport :: Start");
		List<CoverageReportDao> masterCoverageReportList = new ArrayList<>();

		Cursor cursor = null;

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			// A row counts as complete when achieved is at least target, compared as integers.
			// Empty values cast to 0, so a row with both empty counts as complete.
			cursor = db.rawQuery("select * from tbl_coverage_report where  CAST(achieved AS INTEGER) >= CAST(target AS INTEGER)", null);

			while (cursor.moveToNext()) {
				CoverageReportDao coverageReport = new CoverageReportDao();
				coverageReport.setRetailerName(cursor.getString(cursor
						.getColumnIndex(COL_RETAILER_NAME)));
				coverageReport.setTarget(cursor.getString(cursor
						.getColumnIndex(COL_RETAILER_COVERAGE_TARGET)));
				coverageReport.setAchieved(cursor.getString(cursor
						.getColumnIndex(COL_RETAILER_COVERAGE_ACHIEVED)));
				masterCoverageReportList.add(coverageReport);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed())
					cursor.close();
			}
			Log.i(DBManager.class.getSimpleName(), " getCompleteCoverageReport :: Stop");
		}
		return masterCoverageReportList;
	}

	public List<CoverageReportDao> getInCompleteCoverageReport() {
		Log.i(DBManager.class.getSimpleName(), " getInCompleteCoverageReport :: Start");
		List<CoverageReportDao> masterCoverageReportList = new ArrayList<>();

		Cursor cursor = null;

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			// This is the exact negation of the complete filter. Rows written by
			// insertIntoMasterCoverageReport never hold NULL, so each such row lands in exactly
			// one of the two lists.
			cursor = db.rawQuery("select * from tbl_coverage_report where  CAST(achieved AS INTEGER) < CAST(target AS INTEGER)", null);

			while (cursor.moveToNext()) {
				CoverageReportDao coverageReport = new CoverageReportDao();
				coverageReport.setRetailerName(cursor.getString(cursor
						.getColumnIndex(COL_RETAILER_NAME)));
				coverageReport.setTarget(cursor.getString(cursor
						.getColumnIndex(COL_RETAILER_COVERAGE_TARGET)));
				coverageReport.setAchieved(cursor.getString(cursor
						.getColumnIndex(COL_RETAILER_COVERAGE_ACHIEVED)));
				masterCoverageReportList.add(coverageReport);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed())
					cursor.close();
			}
			Log.i(DBManager.class.getSimpleName(), " getInCompleteCoverageReport :: Stop");
		}
		return masterCoverageReportList;
	}

}
