package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method logs Start/Stop and opens the database through this helper. Any exception is caught
 * and logged with the lock state and thread id, and then a failure value (false or null) is
 * returned instead of throwing.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * This writes newRetailerId into server_retailer_id of each survey whose retailer_id is
     * oldRetailerId; retailer_id itself is not changed. It returns true even when no row matched,
     * and false only after an exception.
     */
    public boolean updateSurveyRetailerId(String oldRetailerId, String newRetailerId) {
        Log.i("DBManager", "updateSurveyRetailerId :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            ContentValues cv = null;
            db = this.getWritableDatabase();
            cv = new ContentValues();

            cv.put("server_retailer_id", newRetailerId);
            db.update("survey", cv, "retailer_id=?", new String[]{oldRetailerId});

            // The lookup filters retailer_id by newRetailerId, not by the oldRetailerId used in
            // the update. So it finds only surveys already stored under the new id.
            cursor = db.query("survey", new String[]{"survey_id"},
                    "retailer_id=?", new String[]{newRetailerId}, null, null, null);
            if (cursor != null) {
                // Only the first matching survey_id is passed on. Any other surveys with the same
                // retailer_id are left untouched by the follow-up step.
                if (cursor.moveToNext() && cursor.getCount() != 0) {
                    String surveyId = cursor.getString(0);
                    // This is closed before the nested call so the cursor is not held open during
                    // it. The finally block checks isClosed, so it is never closed twice.
                    cursor.close();
                    updatePhotoSurveyRetailerUpdated(surveyId);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            // db is still null when getWritableDatabase itself threw, so the lock diagnostics are
            // skipped in that case.
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
            Log.i("DBManager", "updateSurveyRetailerId :: Stop");
        }
        return false;
    }

    /**
     * This sets server_retailer_id to newRetailerId on ot_order_temp rows whose retailer_id is
     * oldRetailerId. Unlike the survey variant, there is no follow-up step. It returns true even
     * when nothing matched.
     */
    public boolean updateOrderTempRetailerId(String oldRetailerId, String newRetailerId) {
        Log.i("DBManager", "updateOrderTempRetailerId :: Start");
        SQLiteDatabase db = null;
        try {
            ContentValues cv = null;
            db = this.getWritableDatabase();
            cv = new ContentValues();

            cv.put("server_retailer_id", newRetailerId);
            db.update("ot_order_temp", cv, "retailer_id=?", new String[]{oldRetailerId});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateOrderTempRetailerId :: Stop");
        }
        return false;
    }

    /**
     * This sets server_retailer_id to newRetailerId on retailer_location rows whose retailer_id is
     * oldRetailerId. It returns true even when nothing matched.
     */
    public boolean updateRetailerLocationRetailerId(String oldRetailerId, String newRetailerId) {
        Log.i("DBManager", "updateRetailerLocationRetailerId :: Start");
        SQLiteDatabase db = null;
        try {
            ContentValues cv = null;
            db = this.getWritableDatabase();
            cv = new ContentValues();

            cv.put("server_retailer_id", newRetailerId);
            db.update("retailer_location", cv, "retailer_id=?", new String[]{oldRetailerId});

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateRetailerLocationRetailerId :: Stop");
        }
        return false;
    }

    /**
     * This returns every ot_photo row whose status is not "102", ordered by ref_id. The result is
     * an empty list when none match and null on any exception. Each PhotoDAO carries the base_64
     * column, so all selected payloads are held in memory at once.
     */
    public List<PhotoDAO> getPhotoRow() {
        Log.i("DBManager", "getPhotoRow :: Start");
        List<PhotoDAO> photoList = new ArrayList<PhotoDAO>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.query("ot_photo", null, "status != ?", new String[]{"102"}, null, null, "ref_id");
            while (cursor.moveToNext()) {
                PhotoDAO photoDao = new PhotoDAO();
                // getColumnIndex gives -1 for an absent column, and getString(-1) throws. A table
                // lacking any of these columns makes the whole call return null, not a partial
                // list.
                photoDao.setPhotoId(cursor.getString(cursor.getColumnIndex("photo_id")));
                photoDao.setBase64(cursor.getString(cursor.getColumnIndex("base_64")));
                photoDao.setPhotoDate(cursor.getString(cursor.getColumnIndex("date")));
                photoDao.setPhotoTime(cursor.getString(cursor.getColumnIndex("time")));
                photoDao.setPhotoType(cursor.getString(cursor.getColumnIndex("type")));
                photoDao.setRefId(cursor.getString(cursor.getColumnIndex("ref_id")));
                photoDao.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                photoDao.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));

                photoList.add(photoDao);
            }
            return photoList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
            Log.i("DBManager", "getPhotoRow :: Stop");
        }
        return null;
    }

    /**
     * This returns category_id for itemId. It gives "" when no row matches and null when an
     * exception occurs. If several rows share the item_id, the last one read wins, and the stored
     * value may itself be null.
     */
    public String getCategoryIdByItemId(String itemId) {
        Log.i("DBManager", "getCategoryIdByItemId :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String categoryId = "";
        try {
            db = this.getReadableDatabase();
            cursor = db.query("ot_item", null,
                    "item_id =?", new String[]{itemId}, null, null, null);

            while (cursor.moveToNext()) {
                categoryId = cursor.getString(cursor.getColumnIndex("category_id"));
            }
            return categoryId;

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
            Log.i("DBManager", "getCategoryIdByItemId :: Stop");
        }
        return null;
    }

    /**
     * This deletes all photos whose ref_id is surveyId, regardless of their type or status.
     */
    public boolean deleteSurveyPhotoRow(String surveyId) {
        Log.i("DBManager", "deleteSurveyPhotoRow :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();

            db.delete("ot_photo", "ref_id=?", new String[]{surveyId});

            db.setTransactionSuccessful();

            // Returning here still runs the finally block, so the commit happens before the caller
            // sees true.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. If the delete
            // threw, it rolls back. The null check covers getWritableDatabase failing before any
            // transaction began.
            if (db != null) db.endTransaction();
            Log.i("DBManager", "deleteSurveyPhotoRow :: Stop");
        }
        return false;
    }

    /**
     * This removes every ot_photo row whose status is not "102", which is the same set getPhotoRow
     * returns. Rows with status "102" are kept.
     */
    public boolean deleteUploadedPhotoRows() {
        Log.i("DBManager", "deleteUploadedPhotoRows :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();

            db.delete("ot_photo", "status!=?", new String[]{"102"});

            db.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null) db.endTransaction();
            Log.i("DBManager", "deleteUploadedPhotoRows :: Stop");
        }
        return false;
    }

    /**
     * This re-points photos of type "37" from oldRefId to newRefId and sets status "101". That
     * status puts them in the set getPhotoRow returns, since it only excludes "102". It returns
     * true even when no row matched.
     */
    public boolean updatePhotoMGBRowId(String oldRefId, String newRefId) {
        Log.i("DBManager", "updatePhotoMGBRowId :: Start");
        SQLiteDatabase db = null;
        try {
            ContentValues cv = null;
            db = this.getWritableDatabase();
            cv = new ContentValues();

            cv.put("ref_id", newRefId);
            cv.put("status", "101");
            db.update("ot_photo", cv, "ref_id=? and type=?", new String[]{oldRefId, "37"});

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updatePhotoMGBRowId :: Stop");
        }
        return false;
    }

    /**
     * This moves photos of type "3" from oldRefId to newRefId and sets status "101". It returns
     * true even when none matched.
     */
    public boolean updatePhotoSurveyRowId(String oldRefId, String newRefId) {
        Log.i("DBManager", "updatePhotoSurveyRowId :: Start");
        SQLiteDatabase db = null;
        try {
            ContentValues cv = null;
            db = this.getWritableDatabase();
            cv = new ContentValues();

            cv.put("ref_id", newRefId);
            cv.put("status", "101");
            db.update("ot_photo", cv, "ref_id=? and type=?", new String[]{oldRefId, "3"});

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updatePhotoSurveyRowId :: Stop");
        }
        return false;
    }

    /**
     * This moves photos of type "38" from oldRefId to newRefId and sets status "101". It returns
     * true even when none matched.
     */
    public boolean updatePhotoAssetManagementRowId(String oldRefId, String newRefId) {
        Log.i("DBManager", "updatePhotoAssetManagementRowId :: Start");
        SQLiteDatabase db = null;
        try {
            ContentValues cv = null;
            db = this.getWritableDatabase();
            cv = new ContentValues();

            cv.put("ref_id", newRefId);
            cv.put("status", "101");
            db.update("ot_photo", cv, "ref_id=? and type=?", new String[]{oldRefId, "38"});

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updatePhotoAssetManagementRowId :: Stop");
        }
        return false;
    }

    /**
     * This moves photos of type "39" from oldRefId to newRefId and sets status "101". It returns
     * true even when none matched.
     */
    public boolean updatePhotoShareOfShelvesRowId(String oldRefId, String newRefId) {
        Log.i("DBManager", "updatePhotoShareOfShelvesRowId :: Start");
        SQLiteDatabase db = null;
        try {
            ContentValues cv = null;
            db = this.getWritableDatabase();
            cv = new ContentValues();

            cv.put("ref_id", newRefId);
            cv.put("status", "101");
            db.update("ot_photo", cv, "ref_id=? and type=?", new String[]{oldRefId, "39"});

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updatePhotoShareOfShelvesRowId :: Stop");
        }
        return false;
    }

    /**
     * This moves photos of type "39" from oldRefId to newRefId and sets status "101". It returns
     * true even when none matched.
     */
    public boolean updatePhotoGiftDeliveryRowId(String oldRefId, String newRefId) {
        Log.i("DBManager", "updatePhotoGiftDeliveryRowId :: Start");
        SQLiteDatabase db = null;
        try {
            ContentValues cv = null;
            db = this.getWritableDatabase();
            cv = new ContentValues();

            cv.put("ref_id", newRefId);
            cv.put("status", "101");
            db.update("ot_photo", cv, "ref_id=? and type=?", new String[]{oldRefId, "39"});

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updatePhotoGiftDeliveryRowId :: Stop");
        }
        return false;
    }

    /**
     * There is no type filter here. Every photo with oldRefId is moved and set to "101", whatever
     * its type.
     */
    public boolean updateNoOrderPhotoRowId(String oldRefId, String newRefId) {
        Log.i("DBManager", "updateNoOrderPhotoRowId :: Start");
        SQLiteDatabase db = null;
        try {
            ContentValues cv = null;
            db = this.getWritableDatabase();
            cv = new ContentValues();

            cv.put("ref_id", newRefId);
            cv.put("status", "101");
            db.update("ot_photo", cv, "ref_id=?", new String[]{oldRefId});

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateNoOrderPhotoRowId :: Stop");
        }
        return false;
    }

    /**
     * This moves photos of type "34" from oldRefId to newRefId and sets status "101". It returns
     * true even when none matched.
     */
    public boolean updateGSBPhotoRowId(String oldRefId, String newRefId) {
        Log.i("DBManager", "updateGSBPhotoRowId :: Start");
        SQLiteDatabase db = null;
        try {
            ContentValues cv = null;
            db = this.getWritableDatabase();
            cv = new ContentValues();

            cv.put("ref_id", newRefId);
            cv.put("status", "101");
            db.update("ot_photo", cv, "ref_id=? and type=?", new String[]{oldRefId, "34"});

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateGSBPhotoRowId :: Stop");
        }
        return false;
    }

    /**
     * This moves photos of type "35" from oldRefId to newRefId and sets status "101". It returns
     * true even when none matched.
     */
    public boolean updateSpeedRailPhotoRowId(String oldRefId, String newRefId) {
        Log.i("DBManager", "updateSpeedRailPhotoRowId :: Start");
        SQLiteDatabase db = null;
        try {
            ContentValues cv = null;
            db = this.getWritableDatabase();
            cv = new ContentValues();

            cv.put("ref_id", newRefId);
            cv.put("status", "101");
            db.update("ot_photo", cv, "ref_id=? and type=?", new String[]{oldRefId, "35"});

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateSpeedRailPhotoRowId :: Stop");
        }
        return false;
    }

}
