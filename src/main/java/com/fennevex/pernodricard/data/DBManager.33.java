package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.dao.TagDAO;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the ot_photo and tag tables. Every method catches its own exceptions and only
 * logs them, so callers learn of a failure only through a false or null return, and the void
 * methods give no sign at all.
 */
public class DBManager extends SQLiteOpenHelper {
    SoloApplication app;

    /**
     * Moves only type 1 and type 2 photos to newRowId and marks them status 101. Photos of other
     * types keep lastActivityId.
     */
    public boolean updateGsbInstallationPhotoRowId(String lastActivityId, String newRowId) {
        Log.i("DBManager", "updateGsbInstallationPhotoRowId :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ref_id", newRowId);
            values.put("status", "101");
            // The two updates run without a transaction. If the second one throws, the type 1 rows
            // have already moved and the method returns false.
            db.update("ot_photo", values, "ref_id=? and type=?", new String[]{lastActivityId, "1"});
            db.update("ot_photo", values, "ref_id=? and type=?", new String[]{lastActivityId, "2"});
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return false;
        } finally {
            Log.i("DBManager", "updateGsbInstallationPhotoRowId :: Stop");

        }
        return true;
    }

    /**
     * Moves every photo under lastActivityId, whatever its type, to newRowId and marks it status
     * 101.
     */
    public boolean updateEmployeePostPhotoRowId(String lastActivityId, String newRowId) {
        Log.i("DBManager", "updateEmployeePostPhotoRowId :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ref_id", newRowId);
            values.put("status", "101");
            db.update("ot_photo", values, "ref_id=?", new String[]{lastActivityId});
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return false;
        } finally {
            Log.i("DBManager", "updateEmployeePostPhotoRowId :: Stop");

        }
        return true;
    }

    /**
     * Sets status 101 on every photo under lastActivityId and leaves ref_id unchanged.
     */
    public boolean updatePhotoSurveyRetailerUpdated(String lastActivityId) {
        Log.i("DBManager", "updatePhotoSurveyRetailerUpdated :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("status", "101");
            db.update("ot_photo", values, "ref_id=?", new String[]{lastActivityId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return false;
        } finally {
            if (db != null) {
                // If setTransactionSuccessful was not reached, this ends the transaction with a
                // rollback, so no rows are changed.
                db.endTransaction();
            }
            Log.i("DBManager", "updatePhotoSurveyRetailerUpdated :: Stop");

        }
        return true;
    }


    /*
     * Updates existing tags by id and inserts the ones not yet present.
     * Returns true even when the transaction failed.
     */
    public boolean insertIntoTagTable(List<TagDAO> tagDAOList) {
        Log.i("DBManager", "insertIntoTagTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (TagDAO tagDAO : tagDAOList) {
                ContentValues values = new ContentValues();
                values.put("tagId", tagDAO.getTagId());
                values.put("description", tagDAO.getTagDesc());
                values.put("tagType", tagDAO.getTagType());
                values.put("status", tagDAO.getTagStatus());
                // Looks up by tagId first, so a tagId already in the table is overwritten rather
                // than added again. If the list holds the same tagId twice, the later entry wins.
                int updated = db.update("tag", values, "tagId=?", new String[]{tagDAO.getTagId()});
                if (updated == 0) {
                    db.insertOrThrow("tag", null, values);
                    Log.d("DBManager", "tag Inserted: RowId= " + tagDAO.getTagId());
                }
                Log.d("DBManager", "tag Row Updated: RowId= " + tagDAO.getTagId());
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoTagTable :: Stop");

        }
        return true;
    }

    /*
     * Returns the active tags of the given type, or null when the query failed.
     */
    public List<TagDAO> getTagByType(String tagType) {
        Log.i("DBManager", "getTagByType :: Start");
        final List<TagDAO> tagDAOList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery("select * from tag where tagType=? and status='A'", new String[]{tagType});
            DatabaseUtils.dumpCursorToString(cursor);
            while (cursor.moveToNext()) {
                TagDAO tagDAO = new TagDAO();
                tagDAO.setTagDesc(cursor.getString(cursor.getColumnIndex("description")));
                tagDAO.setTagId(cursor.getString(cursor.getColumnIndex("tagId")));
                tagDAO.setTagStatus(cursor.getString(cursor.getColumnIndex("status")));
                tagDAO.setTagType(cursor.getString(cursor.getColumnIndex("tagType")));
                tagDAOList.add(tagDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return null;
        } finally {

            // Closes the cursor on every path, including the one that returns null.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getTagByType :: Stop");

        }
        return tagDAOList;
    }

    /**
     * Every photo in the list is written in one transaction. If any insert fails, for example
     * because getPhotoType() returns null, all of them are rolled back and nothing is reported to
     * the caller.
     */
    public void insertIntoPhotoTable(List<PhotoDAO> photoDAOList, long lastRowId) {
        Log.i("DBManager", "insertIntoPhotoTable :: Start");

        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (PhotoDAO photoDAO : photoDAOList) {
                ContentValues values = new ContentValues();
                values.put("base_64", photoDAO.getBase64());
                values.put("date", photoDAO.getPhotoDate());
                // This is the default reference for every photo. Type 4 replaces it below.
                values.put("ref_id", lastRowId);
                values.put("tag_id", photoDAO.getTagId());
                values.put("time", photoDAO.getPhotoTime());
                values.put("type", photoDAO.getPhotoType());
                // type 4 photos keep their own reference id and status 102
                if (photoDAO.getPhotoType().equals("4")) {
                    values.put("status", "102");
                    values.put("ref_id", photoDAO.getRefId());
                }
                values.put("salesman_id", photoDAO.getSalesmanId());
                db.insertOrThrow("ot_photo", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoPhotoTable :: Stop");

        }
    }

    /**
     * Unlike the other photo inserts, this one always stores status 102. It takes the salesman id
     * from app for every row instead of from each PhotoDAO.
     */
    public void insertIntoInstallationPhotoTable(List<PhotoDAO> photoDAOList, long lastRowId) {
        Log.i("DBManager", "insertIntoInstallationPhotoTable :: Start");

        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (PhotoDAO photoDAO : photoDAOList) {
                ContentValues values = new ContentValues();
                values.put("base_64", photoDAO.getBase64());
                values.put("date", photoDAO.getPhotoDate());
                values.put("ref_id", lastRowId);
                values.put("tag_id", photoDAO.getTagId());
                values.put("time", photoDAO.getPhotoTime());
                values.put("type", photoDAO.getPhotoType());
                values.put("status", "102");
                values.put("salesman_id", app.getSalesmanId());
                db.insertOrThrow("ot_photo", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoInstallationPhotoTable :: Stop");

        }
    }

    /**
     * Stores each photo under lastRowId with no status value. A failure rolls back the whole list
     * and is only logged.
     */
    public void insertIntoDynamicMgbPhotoTable(List<PhotoDAO> photoDAOList, long lastRowId) {
        Log.i("DBManager", "insertIntoDynamicMgbPhotoTable :: Start");

        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (PhotoDAO photoDAO : photoDAOList) {
                ContentValues values = new ContentValues();
                values.put("base_64", photoDAO.getBase64());
                values.put("date", photoDAO.getPhotoDate());
                values.put("ref_id", lastRowId);
                values.put("tag_id", photoDAO.getTagId());
                values.put("time", photoDAO.getPhotoTime());
                values.put("type", photoDAO.getPhotoType());
                values.put("salesman_id", photoDAO.getSalesmanId());
                db.insertOrThrow("ot_photo", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoDynamicMgbPhotoTable :: Stop");

        }
    }

    /*
     * Moves the photos of the given type from one reference id to another.
     * @param lastActivityId
     * @param newRowId
     * @param type
     * @return long always 0
     *
     * */
    public long updatePhotoDetailsByLastActivityIdAndPhotoType(String lastActivityId, String newRowId, String type) {
        Log.i("DBManager", " updatePhotoDetailsByLastActivityIdAndPhotoType" + ":: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("ref_id", newRowId);
            db.update("ot_photo", values, "ref_id=? and type=?", new String[]{lastActivityId, type});
            // Without this call, endTransaction in the finally block would roll the update back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());

            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " updatePhotoDetailsByLastActivityIdAndPhotoType" + ":: Stop");

        }
        return 0;
    }

    /**
     * Same row layout as insertIntoDynamicMgbPhotoTable: ref_id is lastRowId and no status is set.
     * Any failure drops the whole batch.
     */
    public void insertIntoPromotionPhotoTable(List<PhotoDAO> photoDAOList, long lastRowId) {
        Log.i("DBManager", "insertIntoPromotionPhotoTable :: Start");

        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();

            for (PhotoDAO photoDao : photoDAOList) {
                ContentValues values = new ContentValues();
                values.put("base_64", photoDao.getBase64());
                values.put("date", photoDao.getPhotoDate());
                values.put("ref_id", lastRowId);
                values.put("tag_id", photoDao.getTagId());
                values.put("time", photoDao.getPhotoTime());
                values.put("type", photoDao.getPhotoType());
                values.put("salesman_id", photoDao.getSalesmanId());
                db.insertOrThrow("ot_photo", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoPromotionPhotoTable :: Stop");

        }
    }

}
