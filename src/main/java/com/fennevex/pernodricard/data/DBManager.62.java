package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.CampaignDao;
import com.fennevex.pernodricard.dao.CampaignElementDao;
import com.fennevex.pernodricard.dao.EmployeePostsDao;
import com.fennevex.pernodricard.dao.VisibilityElementDao;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the app's SQLite tables for campaigns, campaign elements, employee posts and
 * visibility elements. Read methods catch every exception and return whatever rows were collected
 * so far, possibly none. Insert and update methods log and swallow failures. Only the bulk delete
 * rethrows.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Returns swag campaigns whose date range contains from, newest id first. On any failure the
     * list is empty or partial rather than an exception.
     */
    public List<CampaignDao> getAllSwagCampaignList(String from)
    {
        Log.i("DBManager", "getAllSwagCampaignList:: Start");
        // The date is bound as a parameter instead of being concatenated into the SQL.
        String strSQL="select distinct campaign_id, campaign_name from table_campaign where (campaign_type='swag') "
        		+ " and ? between campaign_start_date and campaign_end_date order by CAST( campaign_id AS INTEGER) desc";
        List<CampaignDao> swagCampaignList = new ArrayList<CampaignDao>();    
        Cursor cursor = null;    
        try {   
            SQLiteDatabase db = this.getReadableDatabase();        
            cursor = db.rawQuery(strSQL, new String[]{from});
            // getColumnIndex gives -1 for a missing column and getString(-1) throws, which ends
            // the loop with the rows read so far.
            while (cursor.moveToNext()) {
            	CampaignDao campaign = new CampaignDao();
                campaign.setCampaignId(cursor.getString(cursor.getColumnIndex("campaign_id")));
                campaign.setCampaignName(cursor.getString(cursor.getColumnIndex("campaign_name")));
                swagCampaignList.add(campaign); 
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getAllSwagCampaignList:: Stop");
        }
        return swagCampaignList;
    }

    /**
     * Lists campaigns for retailers present in tbl_month_pjp that have not yet ended. Campaigns
     * that have not started are included, since only the end date is checked.
     */
    public List<CampaignDao> getAllCampaignListForReport() {
        Log.i("DBManager", "getAllCampaignListForReport:: Start");
        List<CampaignDao> campaignList = new ArrayList<CampaignDao>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The end date check is an inclusive text comparison against Utility.getTodayDate(),
            // so that value must use the stored date format. GROUP BY campaign_id keeps one row
            // per id. If rows sharing an id have different names, SQLite picks the name from an
            // arbitrary row of the group.
            String query="select campaign_id, campaign_name" +
                    " from table_campaign WHERE " +
                    "campaign_retailer_id IN (SELECT retID"
                    +" FROM tbl_month_pjp GROUP BY "
                    + "retID) AND campaign_end_date >= '"
                    + Utility.getTodayDate() + "' " +" GROUP BY campaign_id";
            cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                CampaignDao campaign = new CampaignDao();
                campaign.setCampaignId(cursor.getString(cursor.getColumnIndex("campaign_id")));
                campaign.setCampaignName(cursor.getString(cursor.getColumnIndex("campaign_name")));

                campaignList.add(campaign);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getAllCampaignListForReport:: Stop");
        }
        return campaignList;

    }

    /******************************************
     * Employee Post
     ******************************************/
    void createEmployeePostTable(SQLiteDatabase db) {
        // Uses the db passed in. The statement has no IF NOT EXISTS, so running it twice on one
        // database throws.
        Log.i("DBManager", "createEmployeePostTable :: Start");
        StringBuilder sb = new StringBuilder("create table ");
        sb.append("table_emp_post").append("(");
        // Autoincrement rowids start at 1, so the 0 returned by the insert method on failure never
        // clashes with a real id.
        sb.append("emp_post_id").append(" integer primary key autoincrement,");

        sb.append("date").append(" text,");
        sb.append("time").append(" text,");
        sb.append("latitude").append(" text,");
        sb.append("longitude").append(" text,");
        sb.append("accuracy").append(" text,");
        sb.append("provider").append(" text,");
        sb.append("status").append(" text,");
        sb.append("salesmanId").append(" text,");
        sb.append("comments").append(" text,");
        sb.append("type").append(" text,");
        sb.append("image").append(" text,");
        sb.append("campaign_id").append(" text");


        sb.append(");");
        db.execSQL(sb.toString());
        Log.i("DBManager", "createEmployeePostTable :: Stop");
    }

    /**
     * Returns the new emp_post_id, or 0 if the insert failed.
     */
    public long insertIntoEmployeePostTable(EmployeePostsDao employeePostsDaoObj) {
        Log.i("DBManager", " insertIntoEmployeePostTable:: Start");
        long newEmployeePostId = 0;
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();

            // endTransaction in finally rolls back unless setTransactionSuccessful was reached. A
            // failed insertOrThrow therefore leaves no row behind.
            database.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("salesmanId", employeePostsDaoObj.getSalesmanId());
            values.put("comments", employeePostsDaoObj.getComments());
            values.put("date", employeePostsDaoObj.getDate());
            values.put("time", employeePostsDaoObj.getTime());
            values.put("latitude", employeePostsDaoObj.getLatitude());
            values.put("longitude", employeePostsDaoObj.getLongitude());
            values.put("accuracy", employeePostsDaoObj.getAccuracyLevel());
            values.put("provider", employeePostsDaoObj.getLocationProvider());
            values.put("status", employeePostsDaoObj.getStatus());
            values.put("type", employeePostsDaoObj.getActivityType());
            values.put("image", employeePostsDaoObj.getBase64());
            values.put("campaign_id", employeePostsDaoObj.getCampaignId());

            // insertOrThrow raises an exception on failure instead of returning -1. The catch
            // turns this into the 0 result.
            newEmployeePostId = database.insertOrThrow("table_emp_post", null, values);
            Log.d("DBManager", "insertIntoEmployeePostTable:  ID = " + newEmployeePostId);

            // To commit the transaction.
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (database != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());

            }
        } finally {
            if (database != null) {
                // It closes the transaction.
                database.endTransaction();
            }
            Log.i("DBManager", " insertIntoEmployeePostTable:: Stop");
        }
        return newEmployeePostId;
    }

    /**
     * Returns only rows still marked 'pending'. Each row's base64 image is loaded into memory with
     * it.
     */
    public List<EmployeePostsDao> getEmployeePostData() {
        Log.i("DBManager", " getEmployeePostData:: Start");
        List<EmployeePostsDao> employeePostsDaoList = new ArrayList<EmployeePostsDao>();
        Cursor cursor = null;
        // The status match is exact and case-sensitive. Once updateIntoEmployeePostTable sets a
        // row to 'send', this query no longer returns it.
        String query = "select * from table_emp_post where status='pending'";
        try {

            SQLiteDatabase database = this.getReadableDatabase();
            cursor = database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                EmployeePostsDao employeePostsDaoObj = new EmployeePostsDao();
                employeePostsDaoObj.setEmpPostId(cursor.getString(cursor.getColumnIndex("emp_post_id")));
                employeePostsDaoObj.setDate(cursor.getString(cursor.getColumnIndex("date")));
                employeePostsDaoObj.setTime(cursor.getString(cursor.getColumnIndex("time")));
                employeePostsDaoObj.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                employeePostsDaoObj.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                employeePostsDaoObj.setAccuracyLevel(cursor.getString(cursor.getColumnIndex("accuracy")));
                employeePostsDaoObj.setLocationProvider(cursor.getString(cursor.getColumnIndex("provider")));
                employeePostsDaoObj.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                employeePostsDaoObj.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                employeePostsDaoObj.setActivityType(cursor.getString(cursor.getColumnIndex("type")));
                employeePostsDaoObj.setBase64(cursor.getString(cursor.getColumnIndex("image")));
                employeePostsDaoObj.setCampaignId(cursor.getString(cursor.getColumnIndex("campaign_id")));
                employeePostsDaoList.add(employeePostsDaoObj);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getEmployeePostData:: Stop");
        }
        return employeePostsDaoList;
    }

    /**
     * Marks one post as sent. The result is true on every path, including when no row matched or
     * an exception was caught; numRows is only logged.
     */
    public boolean updateIntoEmployeePostTable(String empPostId) {
        Log.i("DBManager", "updateIntoEmployeePostTable :: Start");
        SQLiteDatabase database = null;
        try {
            String whereClause = "emp_post_id=? ";
            database = this.getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("status", "send");
            String[] whereArgs = { empPostId };

            int numRows = database.update("table_emp_post", values, whereClause, whereArgs);
            Log.d("DBManager", "updateIntoEmployeePostTable No of  Rows updated = " + numRows);
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (database != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (database != null) {
                database.endTransaction();
            }
            Log.i("DBManager", "updateIntoEmployeePostTable :: Stop");
        }
        return true;
    }

    /**********************************************************************************
     * Campaign Element Table
     *********************************************************************************/
    void createCampaignElementTable(SQLiteDatabase db) {
        Log.i("DBManager", "createCampaignElementTable :: Start");
        StringBuilder sb = new StringBuilder("create table ");
        // No primary key or unique constraint, so identical element rows can coexist. Rows are
        // identified only by the implicit rowid.
        sb.append("tbl_campaign_element").append("(");

        sb.append("campaign_id").append(" text,");
        sb.append("elementId").append(" text,");
        sb.append("elementName").append(" text,");
        sb.append("elementImage").append(" text,");
        sb.append("campaignGroupId").append(" text,");
        sb.append("campaignGroupName").append(" text,");
        sb.append("elementText").append(" text");
        sb.append(");");

        db.execSQL(sb.toString());
        Log.i("DBManager", "createCampaignElementTable :: Stop");
    }

    /**
     * Empties tbl_campaign_element. Unlike the other methods here, failures are rethrown to the
     * caller.
     */
    public void deleteAllRowOfMasterCampaignElement() throws Exception {
        SQLiteDatabase database = null;
        Log.i("DBManager", "deleteAllRowOfMasterCampaignElement :: Start");
        try {
            database = this.getWritableDatabase();
            database.delete("tbl_campaign_element", null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (database != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());

            }
            throw ex;
        } finally {
            // Closes the helper's database after the delete. The next getReadableDatabase or
            // getWritableDatabase call reopens it.
            if (database != null) {
                database.close();
            }
            Log.i("DBManager", "deleteAllRowOfMasterCampaignElement :: Stop");
        }
    }

    /**
     * Returns the implicit rowid of the new element, or 0 if the insert failed.
     */
    public long insertIntoCampaignElementTable(CampaignElementDao campaignElementDaoObj) {
        Log.i("DBManager", " insertIntoCampaignElementTable:: Start");
        long newCampaignElementId = 0;
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();

            // Each call commits one row in its own transaction. Inserting many elements this way
            // costs one commit per row.
            database.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("campaign_id", campaignElementDaoObj.getCampaignId());
            values.put("elementId", campaignElementDaoObj.getElementId());
            values.put("elementName", campaignElementDaoObj.getElementName());
            values.put("elementImage", campaignElementDaoObj.getElementImage());
            values.put("campaignGroupId", campaignElementDaoObj.getCampaignGroupId());
            values.put("campaignGroupName", campaignElementDaoObj.getCampaignGroupName());            
            values.put("elementText", campaignElementDaoObj.getElementText());

            newCampaignElementId = database.insertOrThrow("tbl_campaign_element", null, values);
            Log.d("DBManager", "insertIntoCampaignElementTable New Row Inserted: RowId= " + newCampaignElementId);

            // To commit the transaction.
            database.setTransactionSuccessful();

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (database != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());

            }
        } finally {
            if (database != null) {
                // It closes the transaction.
                database.endTransaction();
            }
            Log.i("DBManager", " insertIntoCampaignElementTable:: Stop");

        }

        return newCampaignElementId;
    }

    /**
     * campaign_id is stored as text, so the id must match the stored string exactly. For example,
     * "7" does not match "07". campaignGroupName is not read into the returned objects.
     */
    public List<CampaignElementDao>  getElementListByCampaignId(String campaignId) {
        Log.i("DBManager", "getElementListByCampaignId:: Start");
        List<CampaignElementDao> campaignElementList = new ArrayList<CampaignElementDao>();
        // The campaign id is bound as a parameter instead of being concatenated into the SQL.
        String query = "select * from tbl_campaign_element where campaign_id=?";

        Cursor cursor = null;

        try {	        	
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{campaignId});
            while (cursor.moveToNext()) {
                CampaignElementDao campaignElement = new CampaignElementDao();
                campaignElement.setCampaignId(cursor.getString(cursor
                        .getColumnIndex("campaign_id")));
                campaignElement.setElementId(cursor.getString(cursor
                        .getColumnIndex("elementId")));
                campaignElement.setElementName(cursor.getString(cursor
                        .getColumnIndex("elementName")));               
                campaignElement.setElementImage(cursor.getString(cursor
                        .getColumnIndex("elementImage")));
                campaignElement.setCampaignGroupId(cursor.getString(cursor.getColumnIndex("campaignGroupId")));
                campaignElement.setElementText(cursor.getString(cursor.getColumnIndex("elementText")));
                campaignElementList.add(campaignElement);

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getElementListByCampaignId:: Stop");
        }

        return campaignElementList;
    }


    /******************************************
     * Visibility Elements Table
     ******************************************/

    void createVisibilityElementsTable(SQLiteDatabase db) {
        Log.i("DBManager", "createVisibilityElementsTable :: Start");

        StringBuilder sb = new StringBuilder("create table ");
        sb.append("tbl_visibility_element").append("(");
        // Rowids start at 1, so the -1 returned on failure by the insert method cannot be a real
        // id.
        sb.append("visibility_element_id").append(" integer primary key autoincrement,");

        sb.append("retailer_id").append(" text,");
        sb.append("saleman_id").append(" text,");
        sb.append("campaign_id").append(" text,");
        sb.append("date").append(" text,");
        sb.append("time").append(" text,");

        sb.append("lat").append(" text,");
        sb.append("long").append(" text,");
        sb.append("provider").append(" text,");
        sb.append("status").append(" text,");
        sb.append("accuracy").append(" text,");
        sb.append("campaign_type").append(" text");
         
        sb.append(");");
        db.execSQL(sb.toString());

        Log.i("DBManager", "createVisibilityElementsTable :: Stop");

    }

    /**
     * Returns the new visibility_element_id, or -1 if the insert failed. Unlike the other insert
     * methods, failure is signalled by -1 rather than 0.
     */
    public long insertIntoVisibilityElementsTable(VisibilityElementDao visibilityElementDaoObj) {
        Log.i("DBManager", "insertIntoVisibilityElementsTable :: Start");
        long newVisibilityElementId = -1;
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            // Without setTransactionSuccessful, endTransaction in finally rolls the insert back.
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("saleman_id", visibilityElementDaoObj.getSalesmanId());
            values.put("retailer_id", visibilityElementDaoObj.getRetailerId());
            values.put("campaign_id", visibilityElementDaoObj.getCampaignId());
            values.put("date", visibilityElementDaoObj.getDate());
            values.put("time", visibilityElementDaoObj.getTime());
            values.put("lat", visibilityElementDaoObj.getLatitude());
            values.put("long", visibilityElementDaoObj.getLongitude());
            values.put("accuracy", visibilityElementDaoObj.getAccuracy());
            values.put("provider", visibilityElementDaoObj.getLocationProvider());
            values.put("status", visibilityElementDaoObj.getVisibilityElementStatus());
            values.put("campaign_type", visibilityElementDaoObj.getCampaignType());

            // Inserting Row
            newVisibilityElementId = database.insertOrThrow("tbl_visibility_element", null, values);
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (database != null) {
                // It closes the transaction.
                database.endTransaction();
            }
            Log.i("DBManager", "insertIntoVisibilityElementsTable :: Stop");
        }

        return newVisibilityElementId;
    }
}
