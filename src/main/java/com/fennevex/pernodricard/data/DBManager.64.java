package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AnswerDao;
import com.fennevex.pernodricard.dao.QuestionAnswerTempDao;
import com.fennevex.pernodricard.dao.QuestionsDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper for the survey tables. The app field supplies the parent answer id and main order id that
 * the question lookups fall back to.
 */
public class DBManager extends SQLiteOpenHelper {
    SoloApplication app;
    /**
     * Inserts a survey question.
     * @return the row id of the new row, or 0 on failure
     */
    public long insertIntoSurveyQuestionTable(QuestionsDao questionsDao) {
        // Stays 0 unless insertOrThrow returns, so 0 always means the row was not stored.
        long insertId = 0;
        Log.i("DBManager", " insertIntoSurveyQuestionTable:: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("question_id", questionsDao.getQuestionId());
            // This column name must match the one the lookups read with getColumnIndex, letter for
            // letter. Otherwise the column index is -1, the read throws, and the lookup returns an
            // empty list.
            values.put("questtion_desc", questionsDao.getQuestionDesc());
            values.put("question_type", questionsDao.getQuestionType());
            values.put("question_type_desc", questionsDao.getQuestionTypeDesc());
            values.put("answer_id", questionsDao.getAnswerId());
            values.put("order_main", questionsDao.getOrderQuestion());
            values.put("previous_order", questionsDao.getOrderPreviousQuestion());
            values.put("question_serial_no", questionsDao.getQuestionSerialNo());
            // insertOrThrow throws on a constraint error instead of returning -1. The catch below
            // swallows it, so callers see 0 on any failure.
            insertId = db.insertOrThrow("tbl_survey_question", null, values);
            Log.d("DBManager", "  insertIntoSurveyQuestionTable:  ID = " + insertId);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if(db != null){
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());

            }
        } finally {
            if (db != null) {
                // Without setTransactionSuccessful this rolls the insert back, so a failed insert
                // leaves no partial row.
                db.endTransaction();
            }

            Log.i("DBManager", " insertIntoSurveyQuestionTable:: Stop");

        }
        return insertId;
    }
    /**
     * Gets the first survey question for the answer id, falling back to the
     * parent question's answer id and the current main order id.
     */
    public List<QuestionsDao> getSurveyQuestionByAnswerId(String answerId, String orderId) {
        Log.i("DBManager", " getSurveyQuestionByAnswerId:: Start");
        List<QuestionsDao> questionArrayList = new ArrayList<QuestionsDao>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Because of "limit 1", the loop adds at most one row, so the list holds zero or one
            // question.
            String selectQuery = "select * from tbl_survey_question"
                                    +" where answer_id=?"
                                    +" order by order_main asc "
                                    +" limit 1";
            // String.valueOf turns a null answerId into the text "null". The query then matches
            // only rows whose answer_id is that text; it does not fail.
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(answerId)});
            while (cursor.moveToNext()) {
                QuestionsDao questionDao = new QuestionsDao();
                questionDao.setQuestionId
                        (cursor.getString(cursor.getColumnIndex("question_id")));
                questionDao.setQuestionDesc
                        (cursor.getString(cursor.getColumnIndex("questtion_desc")));
                questionDao.setQuestionType
                        (cursor.getString(cursor.getColumnIndex("question_type")));
                questionDao.setQuestionTypeDesc
                        (cursor.getString(cursor.getColumnIndex("question_type_desc")));
                questionDao.setAnswerId
                        (cursor.getString(cursor.getColumnIndex("answer_id")));
                questionDao.setOrderQuestion
                        (cursor.getString(cursor.getColumnIndex("order_main")));
                questionDao.setOrderPreviousQuestion
                        (cursor.getString(cursor.getColumnIndex("previous_order")));
                questionDao.setQuestionSerialNo
                        (cursor.getString(cursor.getColumnIndex("question_serial_no")));
                questionArrayList.add(questionDao);
            }
            // Reached only when no row has the given answer id. An exception in the first query
            // skips the fallback and returns an empty list.
            if(questionArrayList.size() <=0 ){
                String selectParentQuery =
                        "select * from tbl_survey_question"
                                +" where answer_id=?"
                                +" and previous_order=?"
                                +" order by order_main asc"
                                +" limit 1";
                // The first cursor must be closed here because the variable is reused. The finally
                // block only closes the cursor it holds last.
                cursor.close();
                // The fallback ignores both method arguments and filters only on app state. For
                // example, a parent answer id of "7" and a main order id of "3" match only rows
                // with answer_id '7' and previous_order '3'.
                cursor = db.rawQuery(selectParentQuery, new String[]{
                        String.valueOf(app.getParentQuestionAnswerId()), String.valueOf(app.getMainOrderId())});
                while (cursor.moveToNext()) {
                    QuestionsDao questionDao = new QuestionsDao();
                    questionDao.setQuestionId
                            (cursor.getString(cursor.getColumnIndex("question_id")));
                    questionDao.setQuestionDesc
                            (cursor.getString(cursor.getColumnIndex("questtion_desc")));
                    questionDao.setQuestionType
                            (cursor.getString(cursor.getColumnIndex("question_type")));
                    questionDao.setQuestionTypeDesc
                            (cursor.getString(cursor.getColumnIndex("question_type_desc")));
                    questionDao.setAnswerId
                            (cursor.getString(cursor.getColumnIndex("answer_id")));
                    questionDao.setOrderQuestion
                            (cursor.getString(cursor.getColumnIndex("order_main")));
                    questionDao.setOrderPreviousQuestion
                            (cursor.getString(cursor.getColumnIndex("previous_order")));
                    questionDao.setQuestionSerialNo
                            (cursor.getString(cursor.getColumnIndex("question_serial_no")));
                    questionArrayList.add(questionDao);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
        } finally {
            // isClosed avoids closing a cursor twice when the fallback path already closed one.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getSurveyQuestionByAnswerId:: Stop");
        }
        return questionArrayList;
    }
    /**
     * Gets the first survey question for the answer id, falling back to the
     * parent question's answer id and the current main order id; the fallback
     * also updates the main order id.
     */
    public List<QuestionsDao> getSurveyQuestionByAnswerIdAndMainOrderId(String answerId, String mainOrderId) {
        Log.i("DBManager", " getSurveyQuestionByAnswerIdAndMainOrderId:: Start");
        List<QuestionsDao> questionArrayList = new ArrayList<QuestionsDao>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Because of "limit 1", the loop adds at most one row, so the list holds zero or one
            // question.
            String selectQuery = "select * from tbl_survey_question"
                    +" where answer_id=?"
                    +" order by order_main asc "
                    +" limit 1";
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(answerId)});
            while (cursor.moveToNext()) {
                QuestionsDao questionDao = new QuestionsDao();
                questionDao.setQuestionId
                        (cursor.getString(cursor.getColumnIndex("question_id")));
                questionDao.setQuestionDesc
                        (cursor.getString(cursor.getColumnIndex("questtion_desc")));
                questionDao.setQuestionType
                        (cursor.getString(cursor.getColumnIndex("question_type")));
                questionDao.setQuestionTypeDesc
                        (cursor.getString(cursor.getColumnIndex("question_type_desc")));
                questionDao.setAnswerId
                        (cursor.getString(cursor.getColumnIndex("answer_id")));
                questionDao.setOrderQuestion
                        (cursor.getString(cursor.getColumnIndex("order_main")));
                questionDao.setOrderPreviousQuestion
                        (cursor.getString(cursor.getColumnIndex("previous_order")));
                questionDao.setQuestionSerialNo
                        (cursor.getString(cursor.getColumnIndex("question_serial_no")));
                questionArrayList.add(questionDao);

            }
            if(questionArrayList.size() <=0 ){
                String selectAnotherQuery =
                        "select * from tbl_survey_question"
                                +" where answer_id=?"
                                +" and previous_order=?"
                                +" order by order_main asc"
                                +" limit 1";
                // The first cursor must be closed here because the variable is reused. The finally
                // block only closes the cursor it holds last.
                cursor.close();
                cursor = db.rawQuery(selectAnotherQuery, new String[]{
                        String.valueOf(app.getParentQuestionAnswerId()), String.valueOf(app.getMainOrderId())});
                while (cursor.moveToNext()) {
                    QuestionsDao questionDao = new QuestionsDao();
                    questionDao.setQuestionId
                            (cursor.getString(cursor.getColumnIndex("question_id")));
                    questionDao.setQuestionDesc
                            (cursor.getString(cursor.getColumnIndex("questtion_desc")));
                    questionDao.setQuestionType
                            (cursor.getString(cursor.getColumnIndex("question_type")));
                    questionDao.setQuestionTypeDesc
                            (cursor.getString(cursor.getColumnIndex("question_type_desc")));
                    questionDao.setAnswerId
                            (cursor.getString(cursor.getColumnIndex("answer_id")));
                    questionDao.setOrderQuestion
                            (cursor.getString(cursor.getColumnIndex("order_main")));
                    // Updates the shared main order id as the row is read, before the row is
                    // added. The next fallback lookup then filters on this row's order_main. If a
                    // later column read throws, the app value has already changed but the list
                    // stays empty.
                    app.setMainOrderId(cursor.getString(cursor.getColumnIndex("order_main")));
                    questionDao.setOrderPreviousQuestion
                            (cursor.getString(cursor.getColumnIndex("previous_order")));
                    questionDao.setQuestionSerialNo
                            (cursor.getString(cursor.getColumnIndex("question_serial_no")));
                    questionArrayList.add(questionDao);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getSurveyQuestionByAnswerIdAndMainOrderId:: Stop");
        }
        return questionArrayList;
    }
    /**
     * Creates the survey answer table.
     * @param db
     */
    void createSurveyAnswerTable(SQLiteDatabase db) {
        // Runs on the database passed in and does not open, commit or close it. There is no "if
        // not exists", so a second call on the same database throws.
        Log.i("DBManager", "createSurveyAnswerTable :: Start");
        String createQuery = "create table tbl_survey_answer("
                + "question_id text" + ","
                + "answer_id text" + ","
                + "answer_desc text"
                + ");";
        db.execSQL(createQuery);
        Log.i("DBManager", "createSurveyAnswerTable :: Stop");
    }
    /**
     * Deletes all rows of the survey answer table.
     * @throws Exception
     */
    public void deleteAllRowOfMasterSurveyAnswerTable() throws Exception {
        Log.i("DBManager", "deleteAllRowOfMasterSurveyAnswerTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // A null where clause deletes every row. The table itself and its schema are kept.
            db.delete("tbl_survey_answer", null, null);

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if(db != null){
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());

            }
            // Unlike the inserts, the delete methods log and then rethrow, so callers must handle
            // the failure.
            throw ex;
        } finally {
            if (db != null) {
                // Closes the helper's database. SQLiteOpenHelper opens it again on the next
                // getWritableDatabase or getReadableDatabase call.
                db.close();
            }
            Log.i("DBManager", "deleteAllRowOfMasterSurveyAnswerTable :: Stop");
        }
    }
    /**
     * Inserts a survey answer.
     * @param answerDAO
     */
    public long insertIntoSurveyAnswerTable(AnswerDao answerDAO) {
        long insertId = 0;
        Log.i("DBManager", " insertIntoSurveyAnswerTable:: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("question_id", answerDAO.getQuestionId());
            values.put("answer_id", answerDAO.getAnswerId());
            values.put("answer_desc", answerDAO.getAnswerDesc());
            // tbl_survey_answer has no key, so the same question and answer pair can be inserted
            // more than once. The returned id is SQLite's implicit rowid.
            insertId = db.insertOrThrow("tbl_survey_answer", null, values);
            Log.d("DBManager", "  insertIntoSurveyAnswerTable:  ID = " + insertId);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if(db != null){
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());

            }
        } finally {
            if (db != null) {
                // Without setTransactionSuccessful this rolls the insert back, so a failed insert
                // leaves no partial row.
                db.endTransaction();
            }

            Log.i("DBManager", " insertIntoSurveyAnswerTable:: Stop");

        }
        return insertId;
    }
    /**
     * Gets the survey answers of a question.
     * @param questionId
     */
    public List<AnswerDao> getSurveyAnswersByQuestionId(String questionId) {
        Log.i("DBManager", " getSurveyAnswersByQuestionId:: Start");
        List<AnswerDao> answerDaos = new ArrayList<AnswerDao>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "select * from tbl_survey_answer where question_id=?";
            // A null questionId becomes the text "null" here, so it matches no real question
            // rather than throwing. The result is then an empty list.
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(questionId)});

            // Collects every answer row for the question, with no ordering and no limit. A missing
            // column makes getString throw; the catch then returns the rows read so far.
            while (cursor.moveToNext()) {
                AnswerDao answerDao = new AnswerDao();
                answerDao.setQuestionId
                        (cursor.getString(cursor.getColumnIndex("question_id")));
                answerDao.setAnswerId
                        (cursor.getString(cursor.getColumnIndex("answer_id")));
                answerDao.setAnswerDesc
                        (cursor.getString(cursor.getColumnIndex("answer_desc")));
                answerDaos.add(answerDao);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getSurveyAnswersByQuestionId:: Stop");
        }
        return answerDaos;
    }
    /**
     * Creates the temporary survey question answer table.
     * @param db
     */
    void createTempSurveyQuestionAnswerTable(SQLiteDatabase db) {
        // Runs on the database passed in and does not open, commit or close it. There is no "if
        // not exists", so a second call on the same database throws.
        Log.i("DBManager", "createTempSurveyQuestionAnswerTable :: Start");
        String createQuery = "create table tbl_survey_question_answer("
                + "local_id integer primary key autoincrement" + ","
                + "question_id text" + ","
                + "answer_id text" + ","
                + "ans_text text" + ","
                + "ans_image text"
                + ");";
        db.execSQL(createQuery);
        Log.i("DBManager", "createTempSurveyQuestionAnswerTable :: Stop");
    }
    /**
     * Deletes all rows of the temporary survey question answer table.
     * @throws Exception
     */
    public void deleteAllRowOfMasterTempSurveyQuestionAnswerTable() throws Exception {
        Log.i("DBManager", "deleteAllRowOfMasterTempSurveyQuestionAnswerTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete("tbl_survey_question_answer", null, null);

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if(db != null){
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());

            }
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
            Log.i("DBManager", "deleteAllRowOfMasterTempSurveyQuestionAnswerTable :: Stop");
        }
    }
    /**
     * Inserts a row into the temporary survey question answer table.
     * @param questionAnswerTempDao
     */
    public long insertIntoTempSurveyQuestionAnswerTable(QuestionAnswerTempDao questionAnswerTempDao) {
        long insertId = 0;
        Log.i("DBManager", " insertIntoTempSurveyQuestionAnswerTable:: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("question_id", questionAnswerTempDao.getQuestionId());
            values.put("answer_id", questionAnswerTempDao.getAnswerId());
            values.put("ans_text", questionAnswerTempDao.getAnswerText());
            values.put("ans_image", questionAnswerTempDao.getAnswerImage());
            // The returned id is local_id, the integer primary key. Because of autoincrement, ids
            // from deleted rows are not handed out again.
            insertId = db.insertOrThrow("tbl_survey_question_answer", null, values);
            Log.d("DBManager", "  insertIntoTempSurveyQuestionAnswerTable:  ID = " + insertId);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if(db != null){
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());

            }
        } finally {
            if (db != null) {
                // Without setTransactionSuccessful this rolls the insert back, so a failed insert
                // leaves no partial row.
                db.endTransaction();
            }

            Log.i("DBManager", " insertIntoTempSurveyQuestionAnswerTable:: Stop");

        }
        return insertId;
    }
    /**
     * Deletes the rows of the temporary survey question answer table by question id.
     * @param questionId
     * @throws Exception
     */
    public void deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(String questionId) throws Exception {
        Log.i("DBManager", "deleteRowOfTempSurveyQuestionAnswerTableByQuestionId :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete("tbl_survey_question_answer", "question_id=?", new String[] { questionId });

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if(db != null){
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());

            }
            // Logs and rethrows. Every row with this question_id is removed; an id that matches
            // nothing deletes nothing and does not throw.
            throw ex;
        } finally {
            Log.i("DBManager", "deleteRowOfTempSurveyQuestionAnswerTableByQuestionId:: Stop");
        }
    }
}
