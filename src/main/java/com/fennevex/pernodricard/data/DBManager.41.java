package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.pernodricard.distance_tracking.WriteToSdCard;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    SoloApplication app;

    /**
     * Reads every row of location_tracking into beans, in the order the query returns them. An
     * empty table gives an empty list. On an exception, the rows read so far are returned.
     */
    public List<DistanceAndLocationTrackingDataBean> getLocationTrackingData()
    {
        List<DistanceAndLocationTrackingDataBean> list = new ArrayList<DistanceAndLocationTrackingDataBean>();
        Log.i("DBManager", " getLocTrackList:: Start");
        SQLiteDatabase db = null;
        Cursor cur = null;

        try
        {
            db = this.getReadableDatabase();
            cur = db.query("location_tracking",null,null,null,null,null,null);
            DistanceAndLocationTrackingDataBean obj;
            while (cur.moveToNext())
            {
                obj = new DistanceAndLocationTrackingDataBean();
                obj.setStr_tracking_id(cur.getString(cur.getColumnIndex("dis_track_id")));
                obj.setStr_salesman_id(cur.getString(cur.getColumnIndex("dis_track_salesman_id")));
                obj.setStr_tracking_type(cur.getString(cur.getColumnIndex("dis_track_type")));
                obj.setStr_curr_time(cur.getString(cur.getColumnIndex("dis_track_app_time")));
                obj.setStr_current_date(cur.getString(cur.getColumnIndex("dis_track_app_date")));
                obj.setStr_lat(cur.getString(cur.getColumnIndex("dis_track_lat")));
                obj.setStr_lng(cur.getString(cur.getColumnIndex("dis_track_lng")));
                obj.setStr_gps_accuracy(cur.getString(cur.getColumnIndex("dis_track_gps_accuracy")));
                obj.setStr_gps_provider(cur.getString(cur.getColumnIndex("dis_track_gps_provider")));
                obj.setStr_tot_distance_traveled(cur.getString(cur.getColumnIndex("dis_track_distance_traveled")));
                list.add(obj);
            }
        }
        catch (Exception io)
        {
            io.printStackTrace();
            Log.printStackTrack(io);
            if(db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        }
        finally
        {
            if (cur != null)
            {
                if (!cur.isClosed())
                {
                    cur.close();
                }
            }
            Log.i("DBManager", "getLocTrackList:: Stop");
        }
        return list;
    }



    /**
     * Writes one row to location_tracker, which uses the loc_track_* columns. This is a different
     * table from location_tracking, which uses the dis_track_* columns.
     */
    public boolean insertIntoLocationTrackerTable(String lat,String lng,String time,String date,String accuracy,String provider ,String salesman_id)
    {
        Log.i("DBManager", " insertIntoLocationTrackerTable:: Start");
        SQLiteDatabase db = null;
        try
        {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("loc_track_lat", lat);
            values.put("loc_track_long", lng);
            values.put("loc_track_date", date);
            values.put("loc_track_time", time);
            values.put("loc_track_accuracy",accuracy);
            values.put("loc_track_mode", provider);
            values.put("loc_track_salesman_id", salesman_id);
            long rid = db.insertOrThrow("location_tracker", null, values);
            Log.d("DBManager","New Row Inserted: RowId= "+rid);
            db.setTransactionSuccessful();
        }
        catch(Exception io)
        {
            io.printStackTrace();
            Log.printStackTrack(io);
            if(db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        }
        finally
        {
            if(db != null)
            {
                // The row is only kept if setTransactionSuccessful ran. After a failed
                // insertOrThrow, endTransaction rolls it back.
                db.endTransaction();
            }

            Log.i("DBManager", " insertIntoLocationTrackerTable:: Stop");
        }
        // The result is true even when the insert failed and was rolled back. Callers cannot use
        // it to detect a failed write.
        return true;
    }

    public boolean insertIntoDistanceTrackingTable(DistanceAndLocationTrackingDataBean obj)
    {
        Log.i("DBManager", " insertIntoDistanceTrackingTable:: Start");
        SQLiteDatabase db = null;
        try
        {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("dis_track_salesman_id", obj.getStr_salesman_id());
            values.put("dis_track_type", obj.getStr_tracking_type());
            values.put("dis_track_app_date", obj.getStr_current_date());
            values.put("dis_track_app_time", obj.getStr_curr_time());
            values.put("dis_track_lat", obj.getStr_lat());
            values.put("dis_track_lng", obj.getStr_lng());
            values.put("dis_track_gps_accuracy", obj.getStr_gps_accuracy());
            values.put("dis_track_gps_provider", obj.getStr_gps_provider());
            values.put("dis_track_distance_traveled", obj.getStr_tot_distance_traveled());
            values.put("dis_send_to_server", obj.getStr_data_send_to_server());

            // Update today's row for the salesman, insert one if none exists yet
            if(db.update("distance_tracking",values,"dis_track_salesman_id=? and dis_track_app_date=?",new String[]{obj.getStr_salesman_id(),obj.getStr_current_date()}) ==0)
            {
                long rid = db.insertOrThrow("distance_tracking", null, values);
                Log.d("DBManager", "New Row Inserted: RowId= " + rid);

            }
            db.setTransactionSuccessful();

        }
        catch(Exception io)
        {
            io.printStackTrace();
            Log.printStackTrack(io);
            if(db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        }
        finally
        {
            // endTransaction rolls the work back unless setTransactionSuccessful was reached. The
            // isOpen check avoids ending a transaction on a database that is already closed.
            if(db != null && db.isOpen())
            {
                db.endTransaction();
                db.close();
            }

            Log.i("DBManager", " insertIntoDistanceTrackingTable:: Stop");
        }
        // The result is true even when the write failed and was rolled back. Failures are only
        // logged.
        return true;
    }

    public double getTotalTraveledDistance(String salesman_id)
    {
        String dis = "0.0";
        Cursor cur = null;
        SQLiteDatabase db = null;
        try
        {
            db = this.getReadableDatabase();
            cur = db.rawQuery("select dis_track_distance_traveled from distance_tracking where dis_track_salesman_id = ?",new String[]{salesman_id});
            // Each pass overwrites dis, so only the last row returned decides the result. When no
            // rows match, the "0.0" default stays.
            while (cur.moveToNext())
            {
                dis = cur.getString(cur.getColumnIndex("dis_track_distance_traveled"));
            }
        }
        catch (Exception io)
        {
            io.printStackTrace();
        }
        finally
        {
            if (cur != null)
            {
                if (!cur.isClosed())
                {

                    cur.close();
                }
            }
            if(db != null)
            {
                db.close();
            }
        }
        // Each call appends at least one line to the log file. A blank value appends two.
        WriteToSdCard writeToSdCard = new WriteToSdCard(app);
        // A null or blank stored value counts as zero distance and is recorded in the log file
        // before parsing.
        if (dis == null || dis.equals(""))
        {
            dis = "0.0";
            writeToSdCard.writeToSdCard("str is null or blank."+"Salesman ID is: "+salesman_id+" Fetched Traveled distance from server is :"+dis, Utility.getCurrentTime(), Utility.getTodayDate());
        }
        writeToSdCard.writeToSdCard("str has some value " + salesman_id + "  " + dis, Utility.getCurrentTime(), Utility.getTodayDate());
        // This parse runs outside the try, so a stored value that is not numeric throws
        // NumberFormatException to the caller. Null and blank values were already turned into 0.0.
        return Double.parseDouble(dis);

    }

    /**
     * Inserts a new row into location_tracking each time, with no update-or-insert step. Unlike
     * distance_tracking, no dis_send_to_server value is written.
     */
    public boolean insertIntoLocationTrackingTable(DistanceAndLocationTrackingDataBean obj)
    {
        Log.i("DBManager", " insertIntoDistanceTrackingTable:: Start");
        SQLiteDatabase db = null;
        try
        {
            db = this.getWritableDatabase();
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("dis_track_salesman_id", obj.getStr_salesman_id());
            values.put("dis_track_type", obj.getStr_tracking_type());
            values.put("dis_track_app_date", obj.getStr_current_date());
            values.put("dis_track_app_time", obj.getStr_curr_time());
            values.put("dis_track_lat", obj.getStr_lat());
            values.put("dis_track_lng", obj.getStr_lng());
            values.put("dis_track_gps_accuracy", obj.getStr_gps_accuracy());
            values.put("dis_track_gps_provider", obj.getStr_gps_provider());
            values.put("dis_track_distance_traveled", obj.getStr_tot_distance_traveled());

            // insertOrThrow raises on a constraint failure instead of returning -1, so the catch
            // block handles it and the transaction is rolled back.
            long rid = db.insertOrThrow("location_tracking", null, values);
            Log.d("DBManager","New Row Inserted: RowId= "+rid);
            db.setTransactionSuccessful();
        }
        catch(Exception io)
        {
            io.printStackTrace();
            Log.printStackTrack(io);
            if(db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        }
        finally
        {
            if(db != null && db.isOpen())
            {
                db.endTransaction();
                db.close();
            }

            Log.i("DBManager", " insertIntoDistanceTrackingTable:: Stop");
        }
        return true;
    }
    /**
     * Deletes from location_tracker by loc_track_id. Errors are logged and then rethrown, so the
     * caller sees the failure.
     */
    public void deleteLocationByLocTrackId(String loc_track_id) throws Exception {
        Log.i("DBManager", "deleteLocationByLocTrackId :: Start");
        SQLiteDatabase db = null;

        try{
            db = this.getWritableDatabase();
            db.delete("location_tracker", "loc_track_id=?", new String[]{loc_track_id});

        }catch (Exception io){
            io.printStackTrace();
            Log.printStackTrack(io);
            if(db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw io;
        }finally{
            Log.i("DBManager", "deleteLocationByLocTrackId :: Stop");
        }


    }

    public void deleteDistanceTrackingTableRecord(String dateStr)
    {
        SQLiteDatabase db = null;
        try{
            db = this.getWritableDatabase();
            // The bound arguments are strings, so dateStr must use the same format as the stored
            // dis_track_app_date for "<" to pick out earlier days. Rows of other salesmen and
            // today's row are kept.
            int cursorval=db.delete("distance_tracking", "dis_track_app_date < ? and dis_track_salesman_id=?",new String[]{dateStr,app.getSalesmanId()});

            Log.e("cursor val",cursorval+"");
        }catch (Exception io){
            io.printStackTrace();
        }finally{
            if(db != null)
            {
                db.close();
            }
        }

    }

    public void updateStatusSendDataToServerTrackId(String salesman_id) throws Exception {
        Log.i("DBManager", "deleteLocationByLocTrackId :: Start");
        SQLiteDatabase db = null;
        try{
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("dis_send_to_server", "Y");
            // This marks every distance_tracking row of the salesman, whatever its date, not just
            // today's row.
            db.update("distance_tracking",values,"dis_track_salesman_id=?",new String[]{salesman_id});
        }catch (Exception io){
            io.printStackTrace();
            Log.printStackTrack(io);
            if(db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw io;
        }finally{
            Log.i("DBManager", "deleteLocationByLocTrackId :: Stop");
        }
    }

    public boolean isDistanceTrackingDataSendToServer()
    {
        Log.i("DBManager", " isDistanceTrackingDataSendToServer:: Start");
        boolean bool = false;
        SQLiteDatabase db = null;
        Cursor cur = null;
        String sendToServer= "";
        try
        {
            db = this.getReadableDatabase();
            cur = db.rawQuery("select dis_send_to_server from distance_tracking where dis_track_salesman_id = ?",new String[]{app.getSalesmanId()});
            // As in getTotalTraveledDistance, only the last matching row counts. No rows leaves
            // the empty string, and null or anything other than "Y" (in any case) gives false.
            while (cur.moveToNext())
            {
                sendToServer = cur.getString(cur.getColumnIndex("dis_send_to_server"));
            }

            if(sendToServer != null && sendToServer.equalsIgnoreCase("Y"))
            {
                bool = true;
            }
            else
            {
                bool = false;
            }

        }
        catch (Exception io)
        {
            io.printStackTrace();
            Log.printStackTrack(io);
            if(db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        }
        finally
        {
            if (cur != null)
            {
                if (!cur.isClosed())
                {

                    cur.close();
                }
            }
            if(db != null && db.isOpen())
            {
                db.close();
            }

            Log.i("DBManager", "isDistanceTrackingDataSendToServer:: Stop");
        }
        return bool;
    }

    /**
     * Deletes from location_tracking by dis_track_id. Errors are logged and then rethrown.
     */
    public void deleteLocationTrackingByTrackId(String track_id) throws Exception {
        Log.i("DBManager", "deleteLocationByLocTrackId :: Start");
        SQLiteDatabase db = null;

        try{
            db = this.getWritableDatabase();
            db.delete("location_tracking", "dis_track_id=?", new String[]{track_id});
        }catch (Exception io){
            io.printStackTrace();
            Log.printStackTrack(io);
            if(db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw io;
        }finally{
            Log.i("DBManager", "deleteLocationByLocTrackId :: Stop");

        }


    }

    /**
     * Plain "create table" fails if trouble_tickets already exists, so this must run only once per
     * database. Every column is text, and no key is declared.
     */
    void createTroubleTicketTable(SQLiteDatabase db) {
        Log.i("DBManager","createTroubleTicketTable :: Start");
        String CREATE_DISTANCE_AND_LOC_TRACKING_TABLE = "create table trouble_tickets(trouble_ticket_id text,trouble_ticket_salesman_id text,trouble_ticket_date text,trouble_ticket_message text,trouble_ticket_reply_message text,trouble_ticket_reply_message_status text,trouble_ticket_status text );";
        db.execSQL(CREATE_DISTANCE_AND_LOC_TRACKING_TABLE);
        Log.i("DBManager","createTroubleTicketTable :: Stop");
    }
}
