package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.QuestionAnswerTempDao;
import com.fennevex.pernodricard.dao.SurveyQuestionAnswerDao;
import com.fennevex.pernodricard.dao.SurveyQuestionAnswerDetailDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Read methods swallow errors and return what they collected, delete methods log and rethrow, and
 * insert methods log and return 0 on failure.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Get All Temp Questions and Answers
     *
     * @return list of Temp Questions and Answers
     */
    public List<QuestionAnswerTempDao> getAllTempSurveyQuestionAnswer() {
        // Returns every row of tbl_survey_question_answer unfiltered. On an error the rows read so
        // far are returned, so an empty list does not prove the table is empty.
        Log.i("DBManager", "getAllTempSurveyQuestionAnswer:: Start");
        Cursor cursor = null;
        List<QuestionAnswerTempDao> list = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery("select * from tbl_survey_question_answer", null);

            // getColumnIndex gives -1 for a missing column, and getString(-1) throws, which ends
            // the loop early.
            while (cursor.moveToNext()) {
                QuestionAnswerTempDao qa = new QuestionAnswerTempDao();
                qa.setLocalId(cursor.getString(cursor.getColumnIndex("local_id")));
                qa.setQuestionId(cursor.getString(cursor.getColumnIndex("question_id")));
                qa.setAnswerId(cursor.getString(cursor.getColumnIndex("answer_id")));
                qa.setAnswerText(cursor.getString(cursor.getColumnIndex("ans_text")));
                qa.setAnswerImage(cursor.getString(cursor.getColumnIndex("ans_image")));

                list.add(qa);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } finally {
            // Closing in finally releases the cursor even when a row fails to map.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getAllTempSurveyQuestionAnswer:: Stop");
        }


        return list;
    }

    //Method for create table tbl_survey_question_competitor
    void createCompetitorSurveyQuestionTable(SQLiteDatabase db) {
        Log.i("DBManager", "createCompetitorSurveyQuestionTable :: Start");
        // AUTOINCREMENT keeps local_id from being reused after a delete. local_id is handed out as
        // the survey id that detail rows point to, so a reused id would pick up a deleted survey's
        // details.
        String query = "create table tbl_survey_question_competitor(local_id integer primary key autoincrement,salesman_id text,retailer_id text,date text,time text,latitude text,longitude text,accuracy text,check_in_local_id text,check_in_server_id text,provider text);";

        db.execSQL(query);
        Log.i("DBManager", "createCompetitorSurveyQuestionTable :: Stop");


    }

    /**
     * Insert record in competitor survey table
     *
     * @param obj survey record
     * @return row id
     */
    public long insertIntoCompetitorSurveyQuestionTable(SurveyQuestionAnswerDao obj) {
        // Returns the new row id, or 0 when anything fails. Nothing is rethrown, so callers must
        // check for 0.
        Log.i("DBManager", "insertIntoCompetitorSurveyQuestionTable:: Start");
        long rowInserted = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction(); // beginning of transaction
            // The check-in ids come from lookups for this retailer and date and are written into
            // the caller's object before the insert. They stay set on it even if the insert later
            // fails.
            obj.setCheckInLocalId(getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(obj.getRetailerId(), CheckInCheckOutDAO.CHECK_IN, obj.getDate()));
            obj.setCheckInServerId(getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(obj.getRetailerId(), CheckInCheckOutDAO.CHECK_IN, obj.getDate()));

            ContentValues values = new ContentValues();

            values.put("salesman_id", obj.getSalesmanId());
            values.put("retailer_id", obj.getRetailerId());
            values.put("date", obj.getDate());
            values.put("time", obj.getTime());
            values.put("latitude", obj.getLatitude());
            values.put("longitude", obj.getLongitude());
            values.put("accuracy", obj.getAccuracy());
            values.put("provider", obj.getProvider());
            values.put("check_in_local_id", obj.getCheckInLocalId());
            values.put("check_in_server_id", obj.getCheckInServerId());

            // insertOrThrow throws instead of returning -1, so a failed insert reaches the catch
            // and the method returns 0.
            rowInserted = db.insertOrThrow("tbl_survey_question_competitor", null, values);
            Log.d("DBManager", "insertIntoCompetitorSurveyQuestionTable: " + " ID = " + rowInserted);
            db.setTransactionSuccessful(); // marks the currently active transaction as successful
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                int threadId = android.os.Process.myTid();
                Log.i("DBManager", "Thread Id ::" + threadId);
            }
        } finally {
            if (db != null) {
                // If setTransactionSuccessful did not run, endTransaction rolls the insert back.
                db.endTransaction();
            }

            // End the transaction.
            Log.i("DBManager", "insertIntoCompetitorSurveyQuestionTable:: Stop");
        }

        return rowInserted;
    }

    //Method for delete row of table tbl_survey_question_competitor
    public void deleteRowOfCompetitorSurveyQuestionTableBylocalSurveyId(String surveyId) throws Exception {
        // Deletes by local_id, the value getAllCompetitorSurveyQuestion puts in surveyId. Detail
        // rows in tbl_survey_detail_question_competitor are not touched here;
        // deleteRowOfSurveyDetailQuestionAnswerTableBySurveyId removes them.
        Log.i("DBManager", "deleteRowOfCompetitorSurveyQuestionTableBylocalSurveyId :: Start");
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();

            //for delete row on behalf of local_id
            String whereClause = "local_id=?";
            String[] args = new String[]{surveyId};

            db.delete("tbl_survey_question_competitor", whereClause, args);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                int threadId = android.os.Process.myTid();
                Log.i("DBManager", "Thread Id ::" + threadId);
            }
            // Rethrown so the caller can tell a failed delete from one that matched no row.
            throw e;
        } finally {
            Log.i("DBManager", "deleteRowOfCompetitorSurveyQuestionTableBylocalSurveyId:: Stop");

        }

    }

    //Method for get all rows with a server check-in id from table tbl_survey_question_competitor
    public List<SurveyQuestionAnswerDao> getAllCompetitorSurveyQuestion() {
        Log.i("DBManager", "getAllCompetitorSurveyQuestion:: Start");
        Cursor cursor = null;
        List<SurveyQuestionAnswerDao> list = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Rows whose check_in_server_id is NULL are excluded as well as empty ones, because
            // NULL != '' is not true in SQL. Only rows that carry a server check-in id come back.
            cursor = db.rawQuery("select * from tbl_survey_question_competitor where check_in_server_id != ''", null);
            while (cursor.moveToNext()) {
                SurveyQuestionAnswerDao obj = new SurveyQuestionAnswerDao();

                obj.setSurveyId(cursor.getString(cursor.getColumnIndex("local_id")));
                obj.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                obj.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                obj.setDate(cursor.getString(cursor.getColumnIndex("date")));
                obj.setTime(cursor.getString(cursor.getColumnIndex("time")));
                obj.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                obj.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                obj.setAccuracy(cursor.getString(cursor.getColumnIndex("accuracy")));
                obj.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
                obj.setCheckInLocalId(cursor.getString(cursor.getColumnIndex("check_in_local_id")));
                obj.setCheckInServerId(cursor.getString(cursor.getColumnIndex("check_in_server_id")));

                list.add(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getAllCompetitorSurveyQuestion:: Stop");

        }

        return list;
    }

    void createSurveyDetailQuestionAnswerTable(SQLiteDatabase db) {
        Log.i("DBManager", "createSurveyDetailQuestionAnswerTable :: Start");
        // No primary key or unique constraint, so the same detail can be stored twice. Rows differ
        // only by SQLite's hidden rowid, which insertOrThrow returns.
        String query = "create table tbl_survey_detail_question_competitor(survey_detail_id text," +
                "survey_id text," +
                "survey_question_id text," +
                "survey_answer_id text," +
                "survey_answer_text text," +
                "survey_answer_image text);";

        db.execSQL(query);
        Log.i("DBManager", "createSurveyDetailQuestionAnswerTable :: Stop");


    }

    //Method for insert data in table tbl_survey_detail_question_competitor
    public long insertIntoSurveyDetailQuestionAnswerTable(SurveyQuestionAnswerDetailDao obj) {
        Log.i("DBManager", "insertIntoSurveyDetailQuestionAnswerTable:: Start");
        long rowInserted = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction(); // beginning of transaction

            ContentValues values = new ContentValues();


            values.put("survey_detail_id", obj.getSurveyDetailsId());
            values.put("survey_id", obj.getSurveyId());
            values.put("survey_question_id", obj.getQuestionId());
            values.put("survey_answer_id", obj.getAnswerId());
            values.put("survey_answer_text", obj.getAnswerText());
            values.put("survey_answer_image", obj.getAnswerImage());


            rowInserted = db.insertOrThrow("tbl_survey_detail_question_competitor", null, values);
            Log.d("DBManager", "insertIntoSurveyDetailQuestionAnswerTable: " + " ID = " + rowInserted);
            db.setTransactionSuccessful(); // marks the currently active transaction as successful
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                int threadId = android.os.Process.myTid();
                Log.i("DBManager", "Thread Id ::" + threadId);
            }
        } finally {
            if (db != null) {
                db.endTransaction();

            }


            // End the transaction.
            Log.i("DBManager", " insertIntoSurveyDetailQuestionAnswerTable:: Stop");

        }

        return rowInserted;
    }

    //Method for delete row of table tbl_survey_detail_question_competitor
    public void deleteRowOfSurveyDetailQuestionAnswerTableBySurveyId(String surveyId) throws Exception {
        // Removes every detail row of the survey in one statement.
        Log.i("DBManager", "deleteRowOfSurveyDetailQuestionAnswerTableBySurveyId :: Start");
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();

            //for delete row on behalf of survey_id
            String whereClause = "survey_id=?";
            String[] args = new String[]{surveyId};

            db.delete("tbl_survey_detail_question_competitor", whereClause, args);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                int threadId = android.os.Process.myTid();
                Log.i("DBManager", "Thread Id ::" + threadId);
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteRowOfSurveyDetailQuestionAnswerTableBySurveyId:: Stop");

        }

    }

    //Method for get all data from table tbl_survey_detail_question_competitor
    public List<SurveyQuestionAnswerDetailDao> getAllSurveyDetailQuestionAnswerBySurveyId(String surveyId) {
        Log.i("DBManager", "getAllSurveyDetailQuestionAnswerBySurveyId:: Start");
        Cursor cursor = null;
        List<SurveyQuestionAnswerDetailDao> list = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // String.valueOf turns a null id into the text "null", so a null argument matches rows
            // holding that text, never NULL survey_id rows, and does not fail.
            cursor = db.rawQuery("select * from tbl_survey_detail_question_competitor where survey_id=?", new String[]{String.valueOf(surveyId)});
            while (cursor.moveToNext()) {
                SurveyQuestionAnswerDetailDao obj = new SurveyQuestionAnswerDetailDao();

                obj.setSurveyDetailsId(cursor.getString(cursor.getColumnIndex("survey_detail_id")));
                obj.setSurveyId(cursor.getString(cursor.getColumnIndex("survey_id")));
                obj.setQuestionId(cursor.getString(cursor.getColumnIndex("survey_question_id")));
                obj.setAnswerId(cursor.getString(cursor.getColumnIndex("survey_answer_id")));
                obj.setAnswerText(cursor.getString(cursor.getColumnIndex("survey_answer_text")));
                obj.setAnswerImage(cursor.getString(cursor.getColumnIndex("survey_answer_image")));

                list.add(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getAllSurveyDetailQuestionAnswerBySurveyId:: Stop");

        }

        return list;
    }


    //Method for create table tbl_visit_type
    void createVisitTypeTable(SQLiteDatabase db) {
        Log.i("DBManager", "createVisitTypeTable :: Start");
        // No unique constraint on type, date and retailer; only insertIntoVisitTypeTable keeps
        // those triples from repeating.
        String query = "create table tbl_visit_type(visit_id integer primary key autoincrement,visit_type text,visit_date text,visit_retailer_id text);";

        db.execSQL(query);
        Log.i("DBManager", "createVisitTypeTable :: Stop");


    }

    //Method for delete ALL row of table tbl_visit_type On Month Change
    public void deleteAllRowVisitTypeTableOnMonthChange() throws Exception {
        // Clears every row whatever its date; deciding that the month has changed is up to the
        // caller.
        Log.i("DBManager", "deleteAllRowVisitTypeTableOnMonthChange :: Start");
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();

            db.delete("tbl_visit_type", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                int threadId = android.os.Process.myTid();
                Log.i("DBManager", "Thread Id ::" + threadId);
            }
            throw e;
        } finally {

            if (db != null) {
                // This closes the helper's shared database handle; the next getReadableDatabase or
                // getWritableDatabase call opens it again.
                db.close();
            }
            Log.i("DBManager", "deleteAllRowVisitTypeTableOnMonthChange :: Stop");
        }

    }

    /**
     * Insert record in table tbl_visit_type if no row with the same visit type, date and retailer id is found
     *
     * @param visit_type visit type
     * @param date visit date
     * @param retailer_id retailer id
     * @return row id, or 0 if a matching row already exists
     */
    public long insertIntoVisitTypeTable(String visit_type, String date, String retailer_id) {
        Log.i("DBManager", " insertIntoVisitTypeTable:: Start");
        SQLiteDatabase db = null;
        long rowInserted = 0;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction(); // beginning of transaction


            ContentValues values = new ContentValues();

            values.put("visit_type", visit_type);
            values.put("visit_date", date);
            values.put("visit_retailer_id", retailer_id);


            // The update writes back the values it matches on, so it changes no data; its row
            // count only tells whether this type, date and retailer already exist. Doing it and
            // the insert inside one exclusive transaction stops another writer from adding the
            // same triple between the check and the insert.
            int updatedRow = db.update("tbl_visit_type", values, "visit_type=? and visit_date=? and visit_retailer_id=?", new String[]{visit_type, date, retailer_id});

            if (updatedRow == 0) {
                // Reached only when no row matched, so an existing visit leaves rowInserted at 0.
                rowInserted = db.insertOrThrow("tbl_visit_type", null, values);
                Log.d("DBManager", " insertIntoVisitTypeTable: " + " ID = " + rowInserted);

            }
            db.setTransactionSuccessful(); // marks the currently active transaction as successful
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                int threadId = android.os.Process.myTid();
                Log.i("DBManager", "Thread Id ::" + threadId);
            }
        } finally {
            if (db != null) {
                db.endTransaction();

            }


            // End the transaction.
            Log.i("DBManager", " insertIntoVisitTypeTable:: Stop");
        }

        return rowInserted;
    }

    /**
     * Delete No Activity Visit Type on behalf of visit type
     *
     * @param type visit type
     */
    public void deleteNOActivityVisitType(String type) throws Exception {
        // Deletes rows of this type for every date and retailer.
        Log.i("DBManager", "deleteNOActivityVisitType :: Start");
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();

            //for delete row on behalf of visit_type
            String whereClause = "visit_type=?";
            String[] args = new String[]{type};

            db.delete("tbl_visit_type", whereClause, args);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                int threadId = android.os.Process.myTid();
                Log.i("DBManager", "Thread Id ::" + threadId);
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteNOActivityVisitType :: Stop");

        }

    }
}
