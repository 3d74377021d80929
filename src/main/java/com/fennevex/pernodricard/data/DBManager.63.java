package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.pernodricard.dao.ElementPhotoDao;
import com.fennevex.pernodricard.dao.RetailerSegmentDao;
import com.fennevex.pernodricard.dao.VisibilityElementDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access for visibility elements, element photos, retailer segments and survey questions, all
 * in one SQLite database. Read methods swallow errors and return whatever rows were collected,
 * while delete methods log and rethrow.
 */
public class DBManager extends SQLiteOpenHelper {

	public List<VisibilityElementDao> getVisibilityElementList() {
		Log.i("DBManager", "getVisibilityElementList :: Start");
		List<VisibilityElementDao> visibilityElementDaos = new ArrayList<VisibilityElementDao>();
		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = this.getWritableDatabase();
			cursor = sqLiteDatabase.query("tbl_visibility_element", null,
					"retailer_id!=?", new String[] { "" }, null, null, null);
			// A missing column makes getColumnIndex return -1 and getString throw. The catch below
			// then ends the loop, so callers get a partial list instead of an error.
			while (cursor.moveToNext()) {
				VisibilityElementDao visibilityElementDao = new VisibilityElementDao();
				visibilityElementDao.setVisibilityElementId(cursor.getString(cursor
						.getColumnIndex("visibility_element_id")));
				// The column is spelled "saleman_id" in the table, and the lookup must use that
				// spelling.
				visibilityElementDao.setSalesmanId(cursor.getString(cursor
						.getColumnIndex("saleman_id")));
				visibilityElementDao.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				visibilityElementDao.setCampaignId(cursor.getString(cursor
						.getColumnIndex("campaign_id")));
				visibilityElementDao.setDate(cursor.getString(cursor
						.getColumnIndex("date")));
				visibilityElementDao.setTime(cursor.getString(cursor
						.getColumnIndex("time")));
				visibilityElementDao.setLatitude(cursor.getString(cursor
						.getColumnIndex("lat")));
				visibilityElementDao.setLongitude(cursor.getString(cursor
						.getColumnIndex("long")));
				visibilityElementDao.setAccuracy(cursor.getString(cursor
						.getColumnIndex("accuracy")));

				visibilityElementDao.setLocationProvider(cursor.getString(cursor
						.getColumnIndex("provider")));
				visibilityElementDao.setCampaignType(cursor.getString(cursor
						.getColumnIndex("campaign_type")));
				visibilityElementDaos.add(visibilityElementDao);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}

		} finally {
			// Only the cursor is closed here. The database connection is kept open for the next
			// call.
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
			
			Log.i("DBManager", "getVisibilityElementList :: Stop");
		}
		return visibilityElementDaos;
	}
	
	public void deleteVisibilityElementByVisibilityId(
			String visibilityElementId) throws Exception {
		Log.i("DBManager", "deleteVisibilityElementByVisibilityId :: Start");
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = this.getWritableDatabase();

			// A null id cannot be bound, so the call fails and the catch below rethrows it to the
			// caller.
			sqLiteDatabase.delete("tbl_visibility_element",
					"visibility_element_id=?",
					new String[] { visibilityElementId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}

			// The exception is rethrown so callers know the row may still exist. This differs from
			// the read methods, which swallow errors.
			throw e;

		} finally {

			Log.i("DBManager", "deleteVisibilityElementByVisibilityId :: Stop");
		}
	}
	
	void createVisibilityElementsPhotoTable(SQLiteDatabase sqLiteDatabase) {
		StringBuilder createTable = new StringBuilder();
		createTable.append("create table ");
		createTable.append("tbl_element_photo");
		createTable.append("(");
		// Autoincrement ids are never reused, even after rows are deleted.
		createTable.append("element_photo_id integer primary key autoincrement,");
		// This column has text affinity, so the long id inserted for it is stored as text. For
		// example, 42 becomes "42", which is why the String lookups below match.
		createTable.append("visibility_element_id text,");
		createTable.append("group_id text,");
		createTable.append("element_id text,");
		createTable.append("img_base64 text");
		
		createTable.append(");");
		String createTalbeVisibilityElement = createTable.toString();
		sqLiteDatabase.execSQL(createTalbeVisibilityElement);
	}
	
	public void insertIntoElementPhotoTable(
			List<ElementPhotoDao> visibilityListElementPhotoDaos, long visibilityId) {
		Log.i("DBManager", "insertIntoElementPhotoTable :: Start");
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = this.getWritableDatabase();
			// All photos for one visibility id are written together. If any insertOrThrow fails,
			// setTransactionSuccessful is skipped and endTransaction rolls back every row inserted
			// so far. An empty list commits nothing.
			sqLiteDatabase.beginTransaction();
			for (ElementPhotoDao elementPhotoDao : visibilityListElementPhotoDaos) {
				ContentValues values = new ContentValues();
				values.put("visibility_element_id", visibilityId);
				values.put("group_id", elementPhotoDao.getGroupId());
				values.put("element_id", elementPhotoDao.getElementId());
				values.put("img_base64", elementPhotoDao.getBase64());
				sqLiteDatabase.insertOrThrow("tbl_element_photo", null, values);
			}
			sqLiteDatabase.setTransactionSuccessful();

		} catch (Exception e) {
			// The failure is logged but not rethrown, so the caller cannot tell whether the photos
			// were saved.
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			// The null check covers the case where getWritableDatabase threw, so no transaction
			// was begun.
			if (sqLiteDatabase != null) {
				sqLiteDatabase.endTransaction();
			}
			Log.i("DBManager", "insertIntoElementPhotoTable :: Stop");
		}
	}
	
	public List<ElementPhotoDao> getElementPhotoDaoListByVisibilityElementId(
			String visibilityElementId) {
		Log.i("DBManager", "getElementPhotoDaoListByVisibilityElementId :: Start");
		List<ElementPhotoDao> visibilityListElementPhotoDaos = new ArrayList<ElementPhotoDao>();
		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = this.getWritableDatabase();
			cursor = sqLiteDatabase.query("tbl_element_photo", null,
					"visibility_element_id = ?", new String[] {  visibilityElementId}, null, null, null);
			while (cursor.moveToNext()) {
				ElementPhotoDao elementPhotoDao = new ElementPhotoDao();
				elementPhotoDao.setElementPhotoId(cursor.
						getString(cursor.getColumnIndex("element_photo_id")));
				elementPhotoDao.setVisibilityElementId(cursor.
						getString(cursor.getColumnIndex("visibility_element_id")));
				elementPhotoDao.setGroupId(cursor.
						getString(cursor.getColumnIndex("group_id")));
				elementPhotoDao.setElementId(cursor.
						getString(cursor.getColumnIndex("element_id")));
				elementPhotoDao.setBase64(cursor.
						getString(cursor.getColumnIndex("img_base64")));
				visibilityListElementPhotoDaos.add(elementPhotoDao);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}

		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
			
			Log.i("DBManager", "getElementPhotoDaoListByVisibilityElementId :: Stop");
		}
		return visibilityListElementPhotoDaos;
	}
	
	public void deleteElementPhotoByVisibilityElementId(
			String visibilityElementId) throws Exception {
		Log.i("DBManager", "deleteElementPhotoByVisibilityId :: Start");
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = this.getWritableDatabase();

			sqLiteDatabase.delete("tbl_element_photo",
					"visibility_element_id=?",
					new String[] { visibilityElementId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}

			throw e;

		} finally {

			Log.i("DBManager", "deleteElementPhotoByVisibilityId :: Stop");
		}
	}

	// retailer_id,state_id,segment_id,retailer_class_id
	
	void createRetailerSegmentTable(SQLiteDatabase sqLiteDatabase) {

		Log.i("DBManager", "createRetailerSegmentTable :: Start");
		StringBuilder createTable = new StringBuilder();
		createTable.append("create table ");
		createTable.append("tbl_retailer_segment");
		createTable.append("(");
		// There is no key and no unique constraint, so inserting the same segment twice stores two
		// rows. The master data is refilled only after deleteAllRowOfMasterRetailerSegment.
		createTable.append("retailer_id text,");
		createTable.append("state_id text,");
		createTable.append("segment_id text,");
		createTable.append("retailer_class_id text");
		createTable.append(");");
		String createTalbeVisibilityElement = createTable.toString();
		sqLiteDatabase.execSQL(createTalbeVisibilityElement);
		Log.i("DBManager", "createRetailerSegmentTable :: Stop");
	}


	
	public void deleteAllRowOfMasterRetailerSegment() throws Exception {
		Log.i("DBManager", "deleteAllRowOfMasterRetailerSegment :: Start");
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = this.getWritableDatabase();
			// A null where clause deletes every row in the table.
			sqLiteDatabase.delete("tbl_retailer_segment", null, null);

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}

			throw e;
		} finally {
			// Unlike most other methods, this one closes the shared connection. The next
			// getWritableDatabase or getReadableDatabase call opens it again.
			if (sqLiteDatabase != null)
				sqLiteDatabase.close();
			Log.i("DBManager", "deleteAllRowOfMasterRetailerSegment :: Stop");
		}
	}
	
	public long insertIntoRetailerSegmentTable(RetailerSegmentDao segmentDao) {
		Log.i("DBManager", " insertIntoRetailerSegmentTable:: Start");
		// The id stays 0 when the insert fails, because SQLite assigns rowids starting at 1.
		// Callers can therefore treat 0 as "not inserted".
		long id = 0;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = getWritableDatabase();
			// A transaction around a single insert only makes the rollback explicit when an error
			// occurs.
			sqLiteDatabase.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("retailer_id", segmentDao.getRetailerId());
			values.put("state_id", segmentDao.getStateId());
			values.put("segment_id", segmentDao.getSegmentId());
			values.put("retailer_class_id", segmentDao.getRetailerClassId());
			id = sqLiteDatabase.insertOrThrow("tbl_retailer_segment", null, values);
			Log.d("DBManager", "  insertIntoRetailerSegmentTable:  ID = " + id);
			sqLiteDatabase.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.endTransaction();
			}
			Log.i("DBManager", " insertIntoRetailerSegmentTable:: Stop");
		}
		return id;
	}
	
	public List<RetailerSegmentDao> getRetailerSegmentListByRetailerId(
			String retailerId) {
		Log.i("DBManager", " getRetailerSegmentListByRetailerId:: Start");
		List<RetailerSegmentDao> segmentDaos = new ArrayList<RetailerSegmentDao>();
		Cursor cursor = null;
		try {
			SQLiteDatabase sqLiteDatabase = getReadableDatabase();
			// String.valueOf keeps a null id matching the text "null" instead of failing the bind
			cursor = sqLiteDatabase.rawQuery("select * from "
					+ "tbl_retailer_segment" +
					" where retailer_id=?", new String[] { String.valueOf(retailerId) });

			while (cursor.moveToNext()) {
				// retailer_id is not copied into the result objects, because callers already know
				// it from the argument.
				RetailerSegmentDao segmentDao = new RetailerSegmentDao();
				segmentDao.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
				segmentDao.setSegmentId(cursor.getString(cursor.getColumnIndex("segment_id")));
				segmentDao.setRetailerClassId(cursor.getString(cursor.getColumnIndex("retailer_class_id")));
				
				segmentDaos.add(segmentDao);
			}
		} catch (Exception e) {
			// Errors here are only logged, so an empty list can mean either no rows or a failed
			// query.
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
			
			Log.i("DBManager", "getRetailerSegmentListByRetailerId:: Stop");
		}
		return segmentDaos;
	}
	
	// question_id,questtion_desc,question_type
	// ,question_type_desc,answer_id,order_main,previous_order,question_serial_no
	
	void createSurveyQuestionTable(SQLiteDatabase sqLiteDatabase) {
		Log.i("DBManager", "createSurveyQuestionTable :: Start");
		StringBuilder createTable = new StringBuilder();
		createTable.append("create table ");
		createTable.append("tbl_survey_question");
		createTable.append("(");
		createTable.append("question_id text,");
		// The column name "questtion_desc" is spelled this way in the schema, and reads and writes
		// must use the same spelling.
		createTable.append("questtion_desc text,");
		createTable.append("question_type text,");
		createTable.append("question_type_desc text,");
		createTable.append("answer_id text,");
		// The order columns are text, so sorting on them is lexicographic: "10" sorts before "9"
		// unless the values are cast to a number.
		createTable.append("order_main text,");
		createTable.append("previous_order text,");
		createTable.append("question_serial_no text");
		createTable.append(");");
		String createTalbeVisibilityElement = createTable.toString();
		sqLiteDatabase.execSQL(createTalbeVisibilityElement);
		Log.i("DBManager", "createSurveyQuestionTable :: Stop");
	}
	
	

	public void deleteAllRowOfMasterSurveyQuestionTable() throws Exception {
		Log.i("DBManager", "deleteAllRowOfMasterSurveyQuestionTable :: Start");
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = this.getWritableDatabase();
			// Every survey question row is removed, and the connection is closed in the finally
			// block below.
			sqLiteDatabase.delete("tbl_survey_question", null, null);

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}

			throw e;
		} finally {
			if (sqLiteDatabase != null)
				sqLiteDatabase.close();
			Log.i("DBManager", "deleteAllRowOfMasterSurveyQuestionTable :: Stop");
		}
	}
}
