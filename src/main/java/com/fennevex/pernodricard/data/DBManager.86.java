package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.FeedbackQuestionsDao;
import com.fennevex.pernodricard.dao.SellinSalesDetailsBeans;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    /**
     * No primary key, so the same retailer and brand can be stored more than once; the insert
     * returns SQLite's implicit rowid.
     */
    void createSellInSalesDetailTableHistory(SQLiteDatabase db) {
        Log.i("DBManager", "createSellInSalesDetailTableHistory :: Start");
        // Plain "create table" fails if the table already exists, so this must run only on a
        // database that does not have it yet.
        String CREATE_TABLE = "create table " + "tbl_sell_in_sales_detail_history" + "(retailer_id text," +
                "brand_name text,target text,tie_up text,achieved text);";
        db.execSQL(CREATE_TABLE);
        Log.i("DBManager", "createSellInSalesDetailTableHistory :: Stop");
    }

    public void deleteAllRowOfSellInSalesDetailTableHistory() throws Exception {
        SQLiteDatabase db = null;
        Log.i("DBManager", "deleteAllRowOfSellInSalesDetailTableHistory :: Start");
        try {
            db = this.getWritableDatabase();
            // A null where clause deletes every row of the table.
            db.delete("tbl_sell_in_sales_detail_history", null, null);
        } catch (Exception sqe) {
            sqe.printStackTrace();
            Log.printStackTrack(sqe);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // Rethrown after logging so the caller sees the failure, and the finally block still
            // closes the database.
            throw sqe;
        } finally {
            if (db != null) {
                // Closes the helper's shared database; the next getWritableDatabase call opens it
                // again.
                db.close();
            }
            Log.i("DBManager", "deleteAllRowOfs :: Stop");
        }
    }

    public long insertIntoSellInSalesDetailTableHistory(SellinSalesDetailsBeans sellinSalesDetailsBeans) {
        long returnValue = -1;
        SQLiteDatabase db = null;
        Log.i("DBManager", "insertIntoSellInSalesDetailTableHistory :: Start");
        try {
            db = this.getWritableDatabase();
            // The row is committed only if setTransactionSuccessful is reached; any exception
            // leaves the transaction to be rolled back by endTransaction in finally.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("retailer_id", sellinSalesDetailsBeans.getRetailerID());
            values.put("brand_name", sellinSalesDetailsBeans.getBrandName());
            values.put("target", sellinSalesDetailsBeans.getTarget());
            values.put("tie_up", sellinSalesDetailsBeans.getTieUp());
            values.put("achieved", sellinSalesDetailsBeans.getTargetAchieved());
            // insertOrThrow throws instead of returning -1, so a failed insert reaches the catch
            // block and the method returns the initial -1.
            returnValue = db.insertOrThrow("tbl_sell_in_sales_detail_history", null, values);
            db.setTransactionSuccessful();
        } catch (Exception sqe) {
            sqe.printStackTrace();
            Log.printStackTrack(sqe);
        } finally {
            if (db != null) {
                // Runs whether or not the insert succeeded, so the transaction is always closed on
                // this thread.
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoSellInSalesDetailTableHistory :: Stop");
        }
        return returnValue;
    }

    void createFeedbackTable(SQLiteDatabase db) {
        Log.i("DBManager", "createFeedbackTable :: Start");
        // feedback_local_id is assigned by AUTOINCREMENT and links each row to its rows in
        // tbl_feedback_details.
        String CREATE_TABLE = "create table " + "tbl_feedback" + "(feedback_local_id integer primary key" +
                " autoincrement," +
                "retailer_id text,date text,time text,lat text,long text,provider text,accuracy text" +
                ",check_in_local_id text,check_in_server_id text,status text)";
        db.execSQL(CREATE_TABLE);
        Log.i("DBManager", "createFeedbackTable :: Stop");
    }

    public long insertIntoFeedbackTable(FeedbackQuestionsDao feedbackQuestionsDao) {
        long returnValue = -1;
        SQLiteDatabase db = null;
        Log.i("DBManager", "insertIntoFeedbackTable :: Start");
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("date", feedbackQuestionsDao.getDate());
            values.put("time", feedbackQuestionsDao.getTime());
            values.put("lat", feedbackQuestionsDao.getLatitude());
            values.put("long", feedbackQuestionsDao.getLongitude());
            values.put("accuracy", feedbackQuestionsDao.getAccuracy());
            values.put("provider", feedbackQuestionsDao.getLocationProvider());
            values.put("retailer_id", feedbackQuestionsDao.getRetailerId());
            values.put("status", feedbackQuestionsDao.getStatus());
            values.put("check_in_local_id", feedbackQuestionsDao.getCheckInLocalId());
            values.put("check_in_server_id", feedbackQuestionsDao.getCheckInServerId());
            // Returns the new feedback_local_id, which callers pass to insertFeedbackDetailsTable
            // to link the answer rows.
            returnValue = db.insertOrThrow("tbl_feedback", null, values);
            db.setTransactionSuccessful();
        } catch (Exception sqe) {
            sqe.printStackTrace();
            Log.printStackTrack(sqe);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoFeedbackTable :: Stop");
        }
        return returnValue;
    }

    public List<FeedbackQuestionsDao> getFeedbackData() {
        List<FeedbackQuestionsDao> listFeedbackQuestions = new ArrayList<>();
        SQLiteDatabase db = null;
        Log.i("DBManager", "getFeedbackData :: Start");
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // Rows whose check_in_server_id is NULL are skipped too, because NULL != '' is not
            // true in SQL, so only feedback with a non-empty server check-in id and status 'new'
            // is returned.
            String query = "select * from " + "tbl_feedback" + " where" +
                    " status='new' AND check_in_server_id != ''";
            cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                FeedbackQuestionsDao feedbackQuestionsDao = new FeedbackQuestionsDao();
                feedbackQuestionsDao.setAccuracy(cursor.getString(cursor.getColumnIndex("accuracy")));
                feedbackQuestionsDao.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
                feedbackQuestionsDao.setLongitude(cursor.getString(cursor.getColumnIndex("long")));
                feedbackQuestionsDao.setLocationProvider(cursor.getString(cursor.getColumnIndex("provider")));
                feedbackQuestionsDao.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                feedbackQuestionsDao.setDate(cursor.getString(cursor.getColumnIndex("date")));
                feedbackQuestionsDao.setTime(cursor.getString(cursor.getColumnIndex("time")));
                feedbackQuestionsDao.setFeedbackLocalId(cursor.getString(cursor.getColumnIndex("feedback_local_id")));
                feedbackQuestionsDao.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                feedbackQuestionsDao.setCheckInLocalId(cursor.getString(cursor.getColumnIndex("check_in_local_id")));
                feedbackQuestionsDao.setCheckInServerId(cursor.getString(cursor.getColumnIndex("check_in_server_id")));
                listFeedbackQuestions.add(feedbackQuestionsDao);
            }
            // An empty list means no pending rows; null is returned only when the query failed, so
            // callers have to tell the two apart.
            return listFeedbackQuestions;
        } catch (Exception sqe) {
            sqe.printStackTrace();
            Log.printStackTrack(sqe);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getFeedbackData :: Stop");
        }
        return null;
    }

    public boolean updateFeedbackStatus(String feedbackLocalId) {
        boolean isRowUpdated = false;
        SQLiteDatabase db = null;
        Log.i("DBManager", "updateFeedbackStatus :: Start");
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            // Setting status to 'send' takes the row out of getFeedbackData, whose query only
            // picks status 'new', so the same feedback is not returned twice.
            cv.put("status", "send");
            db.update("tbl_feedback", cv, "feedback_local_id=?",
                    new String[]{feedbackLocalId});
            // True means the update ran without an exception, not that a row matched; an unknown
            // id still gives true.
            isRowUpdated = true;
        } catch (Exception sqe) {
            sqe.printStackTrace();
            Log.printStackTrack(sqe);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateFeedbackStatus :: Stop");
        }
        return isRowUpdated;
    }

    /**
     * Removes only the tbl_feedback row; the matching detail rows need
     * deleteFeedbackDetailByFeedbackId.
     */
    public void deleteFeedbackByFeedbackId(String feedbackLocalId) throws Exception {
        SQLiteDatabase db = null;
        Log.i("DBManager", "deleteFeedbackByFeedbackId :: Start");
        try {
            db = this.getWritableDatabase();
            // feedback_local_id has INTEGER affinity, so SQLite converts the bound text before
            // comparing, and "12" matches row 12. A null id makes the bind throw, and that
            // exception is passed on to the caller.
            db.delete("tbl_feedback", "feedback_local_id=?", new String[]{feedbackLocalId});
        } catch (Exception sqe) {
            sqe.printStackTrace();
            Log.printStackTrack(sqe);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw sqe;
        } finally {
            Log.i("DBManager", "deleteFeedbackByFeedbackId :: Stop");
        }
    }


    void createFeedbackDetailTable(SQLiteDatabase db) {
        Log.i("DBManager", "createFeedbackDetailTable :: Start");
        // feedback_local_id here is the text form of tbl_feedback's integer id; there is no
        // foreign key, so details stay in place when their parent row is deleted.
        String CREATE_TABLE = "create table " + "tbl_feedback_details" + "(feedback_details_id integer primary " +
                "key autoincrement,feedback_local_id text,feedback_ques_id text,feedback_ques text,feedback_ans text," +
                "feedback_remarks text" + ");";
        db.execSQL(CREATE_TABLE);
        Log.i("DBManager", "createFeedbackDetailTable :: Stop");
    }

    public long insertFeedbackDetailsTable(FeedbackQuestionsDao feedbackQuestionsDao, String feedbackLocalId) {
        long returnValue = -1;
        SQLiteDatabase db = null;
        Log.i("DBManager", "insertFeedbackDetailsTable :: Start");
        try {
            db = this.getWritableDatabase();
            // Each detail row commits on its own, so a failure part way through a set of answers
            // keeps the rows already inserted.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // The parent id is stored as text here, while tbl_feedback holds it as an integer;
            // getFeedbackData reads it back with getString, so id 12 arrives as "12" and matches
            // this text column exactly.
            values.put("feedback_local_id", feedbackLocalId);
            values.put("feedback_ques_id", feedbackQuestionsDao.getQuestionId());
            values.put("feedback_ques", feedbackQuestionsDao.getQuestionName());
            values.put("feedback_ans", feedbackQuestionsDao.getAnswer());
            values.put("feedback_remarks", feedbackQuestionsDao.getComment());
            returnValue = db.insertOrThrow("tbl_feedback_details", null, values);
            db.setTransactionSuccessful();
        } catch (Exception sqe) {
            sqe.printStackTrace();
            Log.printStackTrack(sqe);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertFeedbackDetailsTable :: Stop");
        }
        return returnValue;
    }

    public List<FeedbackQuestionsDao> getFeedbackQuestionsDetails(
            String feedbackLocalId) {

        List<FeedbackQuestionsDao> listFeedbackQuestions = new ArrayList<>();
        SQLiteDatabase db = null;
        Log.i("DBManager", "getFeedbackQuestionsDetails :: Start");
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String query = "select * from "
                    + "tbl_feedback_details" + " where feedback_local_id=?";

            // String.valueOf turns a null id into the text "null", so a null id matches only rows
            // stored with that literal text.
            cursor = db.rawQuery(query, new String[]{String.valueOf(feedbackLocalId)});

            while (cursor.moveToNext()) {
                FeedbackQuestionsDao feedbackQuestionsDao = new FeedbackQuestionsDao();

                feedbackQuestionsDao.setQuestionId(cursor.getString(cursor
                        .getColumnIndex("feedback_ques_id")));
                feedbackQuestionsDao.setQuestionName(cursor.getString(cursor.getColumnIndex("feedback_ques")));
                feedbackQuestionsDao.setAnswer(cursor.getString(cursor.getColumnIndex("feedback_ans")));
                feedbackQuestionsDao.setComment(cursor.getString(cursor.getColumnIndex("feedback_remarks")));
                feedbackQuestionsDao.setFeedbackLocalId(cursor.getString(cursor.getColumnIndex("feedback_local_id")));
                feedbackQuestionsDao.setFeedbackLocalDetailId(cursor.getString(cursor
                        .getColumnIndex("feedback_details_id")));

                listFeedbackQuestions.add(feedbackQuestionsDao);
            }
            // An empty list means no detail rows for this id; null is returned only after an
            // exception.
            return listFeedbackQuestions;
        } catch (Exception sqe) {
            sqe.printStackTrace();
            Log.printStackTrack(sqe);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getFeedbackQuestionsDetails :: Stop");
        }
        return null;
    }

    public void deleteFeedbackDetailByFeedbackId(String feedbackLocalId) throws Exception {
        SQLiteDatabase db = null;
        Log.i("DBManager", "deleteFeedbackDetailByFeedbackId :: Start");
        try {
            db = this.getWritableDatabase();
            db.delete("tbl_feedback_details", "feedback_local_id=?", new String[]{feedbackLocalId});
        } catch (Exception sqe) {
            sqe.printStackTrace();
            Log.printStackTrack(sqe);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw sqe;
        } finally {
            Log.i("DBManager", "deleteFeedbackDetailByFeedbackId :: Stop");
        }
    }
}
