package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AllowanceDAO;
import com.fennevex.pernodricard.dao.AllowanceDAONew;
import com.fennevex.pernodricard.dao.FileDAO;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.dao.TagDAO;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DBManager extends SQLiteOpenHelper {
    /**
     * Every column except the autoincrement key is text, so amounts, dates and ids compare as
     * strings, e.g. "10" sorts before "9".
     */
    String sql_create_table_allowance = "create table allowance_table(allowance_id integer primary key autoincrement,allowance_sr_id text ," +
            "allowance_comment text ," +
            "allowance_app_date text ," +
            "allowance_app_time text ," +
            "allowance_city_id text ," +
            "allowance_city_name text ," +
            "server_Id text ," +
            "allowance_status text )";
    String sql_create_table_allowance_detail = "create table allowance_detail_table(allowance_detail_id integer primary key autoincrement," +
            "allowance_id text ," +
            "allowanceType text ," +
            "allwns_cat_id text ," +
            "is_allowance_default text ," +
            "allowance_amt text ," +
            "remarks_bill text )";
    /**
     * Unlike allowance_detail_table, this table has no allowance_id, so its rows are tied to no
     * allowance.
     */
    String sql_create_table_allowance_detail_temp = "create table allowance_detail_table_temp(allowance_detail_id integer primary key autoincrement," +
            "allowanceType text ," +
            "allwns_cat_id text ," +
            "is_allowance_default text ," +
            "allowance_amt text)";
    Utility utility;
    SoloApplication app;


    /**
     * Upserts the batch by file_id in one transaction. An SQLException on any row rolls back the
     * whole batch and is only logged. An empty list commits nothing. utility and app must be set
     * before calling, since both are dereferenced.
     */
    public void insertOrUpdateIntoFile(ArrayList<FileDAO> fileDAOs) {
        Log.i("DBManager", "TABLE_FILES :: start");
        SQLiteDatabase database = getWritableDatabase();
        // Taken once, so every row of the batch gets the same last_updated_date.
        String last_update_dt = utility.getCurrentDate();
        long rese = 0l;
        try {
            database.beginTransaction();
            for (FileDAO fileDAO : fileDAOs) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("file_id", fileDAO.getFileId());
                contentValues.put("file_category_id", fileDAO.getfCatId());
                contentValues.put("file_description", fileDAO.getFileDesc());
                contentValues.put("file_name", fileDAO.getFileName());
                contentValues.put("file_extension", fileDAO.getFileExt());
                contentValues.put("download_link", fileDAO.getFileUrl());
                contentValues.put("last_updated_date", last_update_dt);
                contentValues.put("last_updated_status", fileDAO.getLstUpdtSts());
                contentValues.put("salesman_id", app.getSalesmanId());
                contentValues.put("status", fileDAO.getSts());
                // update an existing row first, insert when none matched
                rese = database.update("table_files", contentValues, "file_id=?", new String[]{fileDAO.getFileId()});
                // update returns the number of rows changed, so 0 means no row with this file_id
                // exists yet.
                if (rese == 0) {
                    rese = database.insertOrThrow("table_files", null, contentValues);
                }
                // rese holds the changed-row count after an update, or the new row id after an
                // insert.
                Log.i("DBManager", "update row id:" + rese);
            }

            database.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } finally {
            if (database != null)
                database.endTransaction();
            Log.i("DBManager", "TABLE_FILES :: end");
        }
    }


    /**
     * Runs outside any transaction. An unknown fileId updates no row, and errors are only printed.
     */
    public void changeFileDownloadStatus(String fileId, String status, String lastUpdateSTAtus) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", status);
        contentValues.put("last_updated_status", lastUpdateSTAtus);

        String whereClause = "file_id=?";
        String whereArgs[] = {fileId};
        try {
            database.update("table_files", contentValues, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns only files with status "A" in the given category, or an empty list when none match.
     */
    public ArrayList<FileDAO> getFilesForCategoryId(String fid) {
        Log.i("DBManager", "fetch TABLE_FILES :: start");
        ArrayList<FileDAO> files = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        String selection = "file_category_id=? AND status=?";
        String[] selectionArg = new String[]{fid, "A"};
        Cursor cursor = database.query("table_files", null, selection,
                selectionArg, null,
                null, null);
        while (cursor != null && cursor.moveToNext()) {
            FileDAO fileDAO = new FileDAO();
            fileDAO.setFileId(cursor.getString(cursor.getColumnIndex("file_id")));
            fileDAO.setfCatId(cursor.getString(cursor.getColumnIndex("file_category_id")));
            fileDAO.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
            fileDAO.setFileDesc(cursor.getString(cursor.getColumnIndex("file_description")));
            fileDAO.setFileExt(cursor.getString(cursor.getColumnIndex("file_extension")));
            fileDAO.setFileUrl(cursor.getString(cursor.getColumnIndex("download_link")));
            fileDAO.setLstUpdtSts(cursor.getString(cursor.getColumnIndex("last_updated_status")));
            fileDAO.setSts(cursor.getString(cursor.getColumnIndex("status")));
            files.add(fileDAO);
        }
        if (cursor != null) {
            cursor.close();
        }
        Log.i("DBManager", "fetch TABLE_FILES :: end");
        return files;
    }

    /**
     * Returns false only when an exception occurs, and then the transaction is rolled back. A null
     * or empty base64 inserts nothing but still returns true.
     */
    public boolean insertIntoPhotoTable(PhotoDAO photoData) {
        Log.i("DBManager", "insertIntoPhotoTable :: Start");
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            if(photoData.getBase64()!=null && photoData.getBase64().length()>0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("base_64", photoData.getBase64());
                contentValues.put("date", photoData.getPhotoDate());
                contentValues.put("ref_id", photoData.getRefId());
                contentValues.put("tag_id", photoData.getTagId());
                contentValues.put("time", photoData.getPhotoTime());
                contentValues.put("type", photoData.getPhotoType());
                contentValues.put("status", photoData.getPhotoStatus());
                contentValues.put("salesman_id", photoData.getSalesmanId());
                // Type "10" photos always get status "102", whatever status was passed in.
                // updatePhoto selects exactly type "10" with status "102", so changing either
                // value here breaks that hand-off.
                if (photoData.getPhotoType().equals("10")) {
                    contentValues.put("status", "102");
                }
                database.insertOrThrow("ot_photo", null, contentValues);
            }
            Log.i("DBManager", "insertIntoPhotoTable PHOTO_TIME " + photoData.getPhotoTime());
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return false;
        } finally {
            if (database != null)
                database.endTransaction();
            Log.i("DBManager", "insertIntoPhotoTable :: Stop");
        }
        return true;
    }

    /**
     * Returns the new ta_da row id, or 0 if the insert threw. A photo saved with it gets type "10"
     * and this row id as ref_id, so its status becomes "102".
     */
    public long insert_tada(AllowanceDAO allowanceDAO, String salesmanId) {
        long result = 0;
        Date date = new Date();
        // The patterns are yyyy-MM-dd and 24-hour HH:mm, both zero-padded, so half past two in the
        // afternoon is stored as 14:30.
        String cDateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        String cTimeStr = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        SQLiteDatabase database = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("allowanceType", allowanceDAO.getAllowanceType());
            contentValues.put("amount", allowanceDAO.getAmount());
            contentValues.put("comment", allowanceDAO.getComment());
            contentValues.put("sts", allowanceDAO.getSts());
            result = database.insertOrThrow("ta_da", null, contentValues);
            if (result != 0 && allowanceDAO.getTakephoto() !="") {
                PhotoDAO photo = new PhotoDAO();
                photo.setRefId(String.valueOf(result));
                photo.setBase64(allowanceDAO.getTakephoto());
                photo.setPhotoType("10");
                photo.setPhotoStatus("0");
                photo.setSalesmanId(salesmanId);
                photo.setPhotoDate(cDateStr);
                photo.setPhotoTime(cTimeStr);
                insertIntoPhotoTable(photo);
            }
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        return result;
    }

    /**
     * Lists every ta_da row. Any exception is logged and yields whatever was read so far, possibly
     * an empty list. id is read as an integer and turned back into text.
     */
    public List<AllowanceDAO> getTADA() {
        List<AllowanceDAO> allowanceList = new ArrayList<>();
        AllowanceDAO ta;
        try {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.rawQuery("select * from ta_da", null);
            if (cursor.getCount() < 0) return allowanceList;
            if (cursor.moveToFirst()) {
                do {
                    ta = new AllowanceDAO();
                    ta.setAllowanceType(cursor.getString(cursor.getColumnIndex("allowanceType")));
                    ta.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
                    ta.setComment(cursor.getString(cursor.getColumnIndex("comment")));
                    ta.setSts(cursor.getString(cursor.getColumnIndex("sts")));
                    ta.setId("" + cursor.getInt(cursor.getColumnIndex("id")));
                    allowanceList.add(ta);
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        return allowanceList;
    }


    /**
     * Deletes the ta_da row whose id equals the argument; an unknown id deletes nothing. Errors
     * are logged and the delete is rolled back.
     */
    public void deleteAllowanceRow(String PhotoRowId) {
        Log.i("DBManager", "deletePhotoRow :: Start");
        SQLiteDatabase writableDatabase = null;
        try {
            writableDatabase = getWritableDatabase();
            writableDatabase.beginTransaction();
            int rowsDeleted = writableDatabase.delete("ta_da", "id=?", new String[]{PhotoRowId});
            Log.d("DBManagerTABLE_PHOTO", "Deleted:" + PhotoRowId + ":Rows:" + rowsDeleted);
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (writableDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + writableDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + writableDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (writableDatabase != null)
                writableDatabase.endTransaction();
            Log.i("DBManager", "deletePhotoRow :: Stop");
        }
    }


    /**
     * Moves type "10" photos still at status "102" from orderId to refId and marks them "101". A
     * repeated call matches nothing, since those rows are no longer "102".
     */
    public void updatePhoto(String orderId, String refId) {
        ContentValues cv = new ContentValues();
        SQLiteDatabase db = getReadableDatabase();
        cv.put("ref_id", refId);
        cv.put("status", "101");
        db.update("ot_photo", cv, "ref_id= ? And status= ? And type = ?", new String[]{orderId, "102", "10"});
        db.close();
    }

    /**
     * Upserts alw_type rows by tagId inside one transaction, so one failing row rolls back the
     * whole list. The result is true on every path.
     */
    public boolean insertIntoallownceTable(List<TagDAO> tagDAOList) {

        Log.i("DBManager", "insertIntoTagTable :: Start");
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            for (TagDAO tagDAO : tagDAOList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("tagId", tagDAO.getTagId());
                contentValues.put("description", tagDAO.getTagDesc());
                contentValues.put("tagType", tagDAO.getTagType());
                contentValues.put("status", tagDAO.getTagStatus());
                int rese = database.update("alw_type", contentValues, "tagId=?", new String[]{tagDAO.getTagId()});
                if (rese == 0) {
                    database.insertOrThrow("alw_type", null, contentValues);
                    Log.d("DBManager", "tag Inserted: RowId= " + tagDAO.getTagId());
                }
                Log.d("DBManager", "tag Row Updated: RowId= " + tagDAO.getTagId());
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (database != null)
                database.endTransaction();
            Log.i("DBManager", "insertIntoTagTable :: Stop");
        }
        return true;
    }


    /**
     * Only rows with status 'A' are returned. null means a query error, and an empty list means no
     * active rows.
     */
    public List<TagDAO> getTagallownType(String tagType) {
        Log.i("DBManager", "getTagByType :: Start");
        List<TagDAO> tagList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = getReadableDatabase();
            String query = "select * from alw_type where status='A'";
            cursor = database.rawQuery(query, null);
            DatabaseUtils.dumpCursorToString(cursor);
            while (cursor.moveToNext()) {
                TagDAO tagDAO = new TagDAO();
                tagDAO.setTagDesc(cursor.getString(cursor.getColumnIndex("description")));
                tagDAO.setTagId(cursor.getString(cursor.getColumnIndex("tagId")));
                tagDAO.setTagStatus(cursor.getString(cursor.getColumnIndex("status")));
                tagDAO.setTagType(cursor.getString(cursor.getColumnIndex("tagType")));
                tagList.add(tagDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getTagByType :: Stop");
        }
        return tagList;
    }

    /**
     * Clears every alw_type row outside any transaction. The exception is rethrown after logging,
     * so callers must handle it.
     */
    public void deleteAllRowOfAllown() throws Exception {
        Log.i("DBManager", "deleteAllRowOfTag :: Start");
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.delete("alw_type", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteAllRowOfTag :: Stop");
        }
    }

    /**
     * A plain "create table" fails if that table already exists, so this suits only a database
     * that lacks all three tables.
     */
    public void createAllowanceRelatedTables(SQLiteDatabase database) {
        database.execSQL(sql_create_table_allowance);
        database.execSQL(sql_create_table_allowance_detail);
        database.execSQL(sql_create_table_allowance_detail_temp);
    }

    public long insertIntoAllowanceTable(AllowanceDAONew allowanceDAONew, ArrayList<PhotoDAO> photoDAOArrayList) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        long allowanceId = 1007;
        try {
            writableDatabase.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put("allowance_sr_id", allowanceDAONew.getSalesmanId());
            contentValues.put("allowance_comment", allowanceDAONew.getComment());
            contentValues.put("allowance_app_date", allowanceDAONew.getAppDate());
            contentValues.put("allowance_app_time", allowanceDAONew.getAppTime());
            contentValues.put("allowance_status", allowanceDAONew.getSts());
            contentValues.put("allowance_city_id", allowanceDAONew.getSelectedCityId());
            contentValues.put("allowance_city_name", allowanceDAONew.getSelectedCityName());
            contentValues.put("server_Id", allowanceDAONew.getParentID());
            allowanceId = writableDatabase.insert("allowance_table", null, contentValues);
            // With a parent id, details are keyed by that id and no photos are stored. A
            // non-numeric parent id throws NumberFormatException at the parse below.
            if (allowanceDAONew.getParentID() != null && !allowanceDAONew.getParentID().equals("")) {

                // details of an allowance already known to the server are keyed by its server id
                int serverId = Integer.valueOf(allowanceDAONew.getParentID());
                insertIntoAllowanceDetail(allowanceDAONew.getDetails(), serverId);

            } else {
                if (allowanceId != 0) {
                    if (photoDAOArrayList != null) {
                        for (PhotoDAO photoDAO : photoDAOArrayList) {
                            // Every photo is pointed at the new local allowance row, overwriting
                            // any ref id it carried.
                            photoDAO.setRefId(String.valueOf(allowanceId));
                            // insertIntoPhotoTable opens a nested transaction on this same
                            // connection. If it fails, its endTransaction without success makes
                            // this outer transaction roll back when it ends, even though
                            // setTransactionSuccessful is called later. The loop itself carries on
                            // to the next photo.
                            insertIntoPhotoTable(photoDAO);
                        }
                    }
                    insertIntoAllowanceDetail(allowanceDAONew.getDetails(), allowanceId);
                }
            }

            // Commits the allowance row together with its detail rows and photos.
            writableDatabase.setTransactionSuccessful();
            writableDatabase.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (writableDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + writableDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + writableDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "insertIntoPhotoTable :: Stop");
        }
        return allowanceId;
    }

}
