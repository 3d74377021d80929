package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.CampaignDao;
import com.fennevex.pernodricard.dao.SpeedRailDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * @description : This class provides dao/vo for table
 */
public class DBManager extends SQLiteOpenHelper {

    // ---------------------------------SPEED_RAIL_TABLE----------------------------------------

    /**
     * @description : insert into speed rail table
     */
    public long insertIntoSpeedRailTable(SpeedRailDao dao) {
        try {
            Log.i("DBManager", " insertIntoSpeedRailTable:: Start");
            SQLiteDatabase db = null;
            long speedRailID = 0;
            try {
                db = this.getWritableDatabase();
                db.beginTransaction();
                ContentValues contentValues = new ContentValues();
                contentValues.put("speed_rail_latitude", dao.getLatitude());
                contentValues.put("speed_rail_longitude", dao.getLongitude());
                contentValues.put("speed_rail_accuracy", dao.getAccracyLevel());
                contentValues.put("speed_rail_location_provider", dao.getLocationProvider());
                contentValues.put("speed_rail_date", dao.getAppDate());
                contentValues.put("speed_rail_time", dao.getAppTime());
                contentValues.put("status", dao.getSpeedRailStatus());
                contentValues.put("retailer_id", dao.getRetailerId());
                contentValues.put("salesman_id", dao.getSalesmanId());
                contentValues.put("brand_id", dao.getBrandId());
                contentValues.put("check_in_local_id", dao.getCheckInLocalId());
                contentValues.put("check_in_server_id", dao.getCheckInServerId());
                // insertOrThrow throws instead of returning -1. The catch below swallows that, so
                // speedRailID stays 0 and the row is rolled back.
                speedRailID = db.insertOrThrow("table_speed_rail", null, contentValues);
                Log.d("DBManager", " insertIntoSpeedRailTable:  ID = " + speedRailID);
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
                // endTransaction commits only when setTransactionSuccessful was reached, and
                // otherwise rolls back. db is still null if opening the database threw, hence the
                // check.
                if (db != null)
                    db.endTransaction();
                Log.i("DBManager", " insertIntoCheckInOutTable:: Stop");
            }
            // A return value of 0 means the row was not stored. Any other value is the new row id.
            return speedRailID;
        } catch (Throwable undeclared$) {
            // Throwables that are not caught by the inner Exception handler, such as Errors, reach
            // here and are passed to rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * @description : get data from speed rail table
     */
    public List<SpeedRailDao> getSpeedRailData() {
        try {
            Log.i("DBManager", " getSpeedRailData:: Start");
            List<SpeedRailDao> placementData = new ArrayList<SpeedRailDao>();
            SQLiteDatabase db = null;
            Cursor c = null;
            try {
                db = this.getReadableDatabase();
                // Only pending rows with a non-empty server check-in id are returned. A NULL
                // check_in_server_id makes "!= ''" evaluate to NULL, so those rows are left out as
                // well.
                c = db.rawQuery("select * from table_speed_rail where status='pending' AND check_in_server_id != ''", null);
                while (c.moveToNext()) {
                    SpeedRailDao tempPlacementDao = new SpeedRailDao();
                    tempPlacementDao.setSpeedRailId(c.getString(c.getColumnIndex("speed_rail_id")));
                    tempPlacementDao.setLatitude(c.getString(c.getColumnIndex("speed_rail_latitude")));
                    tempPlacementDao.setLongitude(c.getString(c.getColumnIndex("speed_rail_longitude")));
                    tempPlacementDao.setAccracyLevel(c.getString(c.getColumnIndex("speed_rail_accuracy")));
                    tempPlacementDao.setLocationProvider(c.getString(c.getColumnIndex("speed_rail_location_provider")));
                    tempPlacementDao.setAppDate(c.getString(c.getColumnIndex("speed_rail_date")));
                    tempPlacementDao.setAppTime(c.getString(c.getColumnIndex("speed_rail_time")));
                    tempPlacementDao.setSpeedRailStatus(c.getString(c.getColumnIndex("status")));
                    tempPlacementDao.setRetailerId(c.getString(c.getColumnIndex("retailer_id")));
                    tempPlacementDao.setSalesmanId(c.getString(c.getColumnIndex("salesman_id")));
                    tempPlacementDao.setBrandId(c.getString(c.getColumnIndex("brand_id")));
                    tempPlacementDao.setCheckInLocalId(c.getString(c.getColumnIndex("check_in_local_id")));
                    tempPlacementDao.setCheckInServerId(c.getString(c.getColumnIndex("check_in_server_id")));
                    placementData.add(tempPlacementDao);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                if (db != null) {
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                    Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
                }
            } finally {
                // Only the cursor is closed. The database stays open for the helper to reuse.
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                Log.i("DBManager", " getSpeedRailData:: Stop");
            }
            return placementData;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

/***************************************GET ULTIMATE SPEED RAIL ID ********************************/

    public SpeedRailDao getSpeedRailData(String selectedRetailerId, String todayDate) {
        try {
            Log.i("DBManager", " getSpeedRailData:: Start");

            SpeedRailDao speedRailDao = new SpeedRailDao();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = this.getReadableDatabase();
                cursor = db.rawQuery("select speed_rail_id, retailer_id, speed_rail_date "+
                        " from table_speed_rail WHERE speed_rail_date = ? AND retailer_id = ?"+
                        " ORDER BY speed_rail_id DESC LIMIT 1",
                        new String[]{String.valueOf(todayDate), String.valueOf(selectedRetailerId)});
                while (cursor.moveToNext()) {
                    speedRailDao.setSpeedRailId(cursor.getString(cursor.getColumnIndex("speed_rail_id")));
                    speedRailDao.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                    speedRailDao.setAppDate(cursor.getString(cursor.getColumnIndex("speed_rail_date")));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                if (db != null) {
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                    Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
                }
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                Log.i("DBManager", " getSpeedRailData:: Stop");
            }

            // When nothing matches, an empty SpeedRailDao with every field unset is returned,
            // never null.
            return speedRailDao;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * @description : marks the given speed rail row as sent
     */
    public boolean updateIntoSpeedRailTable(String speedRailId) {
        try {
            Log.i("DBManager", "updateIntoSpeedRailTable :: Start");
            SQLiteDatabase db = null;
            try {
                db = this.getWritableDatabase();
                db.beginTransaction();
                ContentValues tempCon = new ContentValues();
                // Setting the status to "send" takes the row out of the 'pending' filter, so
                // getSpeedRailData() stops returning it.
                tempCon.put("status", "send");
                int updateRes = db.update("table_speed_rail", tempCon, "speed_rail_id=? ", new String[]{speedRailId});
                Log.d("DBManager", "updateIntoSpeedRailTable No of  Rows updated = " + updateRes);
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
                if (db != null)
                    db.endTransaction();
                Log.i("DBManager", "updateIntoSpeedRailTable :: Stop");
            }
            // True is returned whether or not a row matched the id, and even after a caught
            // exception, so it does not report success.
            return true;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    // ---------------------------------SPEED_RAIL_TABLE----------------------------------------

    //-----------------------------------TABLE CAMPAIGN-------------------------------------------

    void createCampaignTable(SQLiteDatabase db) {
        Log.i("DBManager", "createCampaignTable :: Start");
        StringBuilder sb = new StringBuilder();
        sb.append("create table ");
        sb.append("table_campaign(");
        sb.append("campaign_id text,");
        sb.append("campaign_name text,");
        sb.append("campaign_start_date text,");
        sb.append("campaign_end_date text,");
        sb.append("campaign_region_id text,");
        sb.append("campaign_zone_id text,");
        sb.append("campaign_state_id text,");
        sb.append("campaign_city_id text,");
        sb.append("campaign_retailer_class_id text,");
        sb.append("campaign_retailer_id text,");
        sb.append("campaign_type text,");
        sb.append("campaign_party_type text,");
        sb.append("campaign_status text");
        sb.append(");");
        // The table has no key or unique constraint, so the same campaign_id can be stored more
        // than once. Every column is text, so the date range checks compare strings.
        db.execSQL(sb.toString());
        Log.i("DBManager", "createCampaignTable :: Stop");
    }

    /**
     * Unlike the other methods, this one rethrows failures and closes the database afterwards. The
     * next get*Database call on this helper opens it again.
     */
    public void deleteAllRowOfMasterCampaign() throws Exception {
        try {
            Log.i("DBManager", "deleteAllRowOfMasterCampaign :: Start");
            SQLiteDatabase db = null;
            try {
                db = this.getWritableDatabase();
                // A null where clause deletes every row in the table.
                db.delete("table_campaign", null, null);
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                if (db != null) {
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                    Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
                }
                throw e;
            } finally {
                if (db != null) {
                    db.close();
                }
                Log.i("DBManager", "deleteAllRowOfMasterCampaign :: Stop");
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * @description : insert into campaign table
     */
    public long insertIntoCampaignTable(CampaignDao dao) {
        try {
            Log.i("DBManager", " insertIntoCampaignTable:: Start");
            SQLiteDatabase db = null;
            long creationTime = 0;
            try {
                db = this.getWritableDatabase();
                // As with the speed rail insert, a failed insertOrThrow leaves creationTime at 0.
                // Despite the name, it holds the new row id, not a time.
                db.beginTransaction();
                ContentValues contentValues = new ContentValues();
                contentValues.put("campaign_id", dao.getCampaignId());
                contentValues.put("campaign_name", dao.getCampaignName());
                contentValues.put("campaign_start_date", dao.getCampaignStartDate());
                contentValues.put("campaign_end_date", dao.getCampaignEndDate());
                contentValues.put("campaign_region_id", dao.getCampaignRegionId());
                contentValues.put("campaign_zone_id", dao.getCampaignZoneId());
                contentValues.put("campaign_state_id", dao.getCampaignStateId());
                contentValues.put("campaign_city_id", dao.getCampaignCityId());
                contentValues.put("campaign_retailer_class_id", dao.getCampaignRetailerClassId());
                contentValues.put("campaign_retailer_id", dao.getCampaignRetailerId());
                contentValues.put("campaign_type", dao.getCampaignType());
                contentValues.put("campaign_party_type", dao.getCampaignPartyType());
                contentValues.put("campaign_status", dao.getCampaignStatus());
                creationTime = db.insertOrThrow("table_campaign", null, contentValues);
                Log.d("DBManager", "insertIntoCampaignTable New Row Inserted: RowId= " + creationTime);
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
                if (db != null)
                    db.endTransaction();
                Log.i("DBManager", " insertIntoCampaignTable:: Stop");
            }
            return creationTime;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The three query results are appended into one list with no de-duplication. A campaign
     * matched by more than one query appears once per match. Only id, name, start date, end date
     * and type are filled in on each CampaignDao.
     */
    public List<CampaignDao> getCampaignListByRegionIdZoneIdStateIdCityIdRetailerClassIdAndTodayDate(String regionId, String zoneId, String stateId, String cityId, String retailerClass, String retailerId, String todayDate) {
        try {
            Log.i("DBManager", " getCampaignListByRegionIdZoneIdStateIdCityIdRetailerClassIdAndTodayDate:: Start");
            List<CampaignDao> campaignDaoList = new ArrayList<>();
            SQLiteDatabase db = null;
            Cursor c = null;
            try {
                db = this.getReadableDatabase();
                String campaignFilter = "0";
                String query = "";
                if (campaignFilter.equals("0"))
                    query = "select * from table_campaign where ((campaign_region_id=? or campaign_zone_id=?   or campaign_state_id=?  or campaign_city_id=?  or campaign_retailer_id=? )  and campaign_retailer_class_id=? and campaign_type='post')  and ? between campaign_start_date and campaign_end_date order by CAST( campaign_id AS INTEGER) desc";

                // Bind values follow the placeholder order in the query: region, zone, state,
                // city, retailer, class, date. The retailer id is fifth here even though it is the
                // sixth parameter of the method.
                c = db.rawQuery(query, new String[]{String.valueOf(regionId), String.valueOf(zoneId), String.valueOf(stateId),
                        String.valueOf(cityId), String.valueOf(retailerId), String.valueOf(retailerClass), String.valueOf(todayDate)});
                while (c.moveToNext()) {

                    CampaignDao tempCampaignTable = new CampaignDao();
                    tempCampaignTable.setCampaignId(c.getString(c.getColumnIndex("campaign_id")));
                    tempCampaignTable.setCampaignName(c.getString(c.getColumnIndex("campaign_name")));
                    tempCampaignTable.setCampaignStartDate(c.getString(c.getColumnIndex("campaign_start_date")));
                    tempCampaignTable.setCampaignEndDate(c.getString(c.getColumnIndex("campaign_end_date")));
                    tempCampaignTable.setCampaignType(c.getString(c.getColumnIndex("campaign_type")));
                    campaignDaoList.add(tempCampaignTable);

                }

                String query1 = "";
                if (campaignFilter.equals("0")) {

                    // This picks campaigns whose region, zone, state, city and retailer ids are
                    // all '0'. They are limited only by retailer class, type and date.
                    query1 = "select * from table_campaign where (campaign_region_id='0' and campaign_zone_id='0'   and campaign_state_id='0'  and campaign_city_id='0'  and campaign_retailer_id='0'  and campaign_retailer_class_id=? and campaign_type='post')  and ? between campaign_start_date and campaign_end_date order by CAST( campaign_id AS INTEGER) desc";


                }
                // Each cursor is closed before c is reassigned, because the finally block only
                // closes the last cursor.
                c.close();
                c = db.rawQuery(query1, new String[]{String.valueOf(retailerClass), String.valueOf(todayDate)});
                while (c.moveToNext()) {

                    CampaignDao tempCampaignTable = new CampaignDao();
                    tempCampaignTable.setCampaignId(c.getString(c.getColumnIndex("campaign_id")));
                    tempCampaignTable.setCampaignName(c.getString(c.getColumnIndex("campaign_name")));
                    tempCampaignTable.setCampaignStartDate(c.getString(c.getColumnIndex("campaign_start_date")));
                    tempCampaignTable.setCampaignEndDate(c.getString(c.getColumnIndex("campaign_end_date")));
                    tempCampaignTable.setCampaignType(c.getString(c.getColumnIndex("campaign_type")));
                    campaignDaoList.add(tempCampaignTable);

                }

                /* all campaigns for that retailer */

                String retailerMaster = "1";
                // This query matches on the retailer id alone, with no class check, so it can
                // return rows already added by the first query.
                String query2 = (retailerMaster.equals("1")) ?
                        "select * from table_campaign " +
                                "where (campaign_retailer_id=? " +
                                "and campaign_type='post')  and ? between campaign_start_date and " +
                                "campaign_end_date order by CAST( campaign_id AS INTEGER) desc"
                        : query1;
                // The argument array has to follow query2. Two values bind the retailer id and
                // date, or the class and date when query1 is reused.
                String[] query2Args = (retailerMaster.equals("1")) ?
                        new String[]{String.valueOf(retailerId), String.valueOf(todayDate)}
                        : new String[]{String.valueOf(retailerClass), String.valueOf(todayDate)};
                c.close();
                c = db.rawQuery(query2, query2Args);

                while (c.moveToNext()) {

                    CampaignDao tempCampaignTable = new CampaignDao();
                    tempCampaignTable.setCampaignId(c.getString(c.getColumnIndex("campaign_id")));
                    tempCampaignTable.setCampaignName(c.getString(c.getColumnIndex("campaign_name")));
                    tempCampaignTable.setCampaignStartDate(c.getString(c.getColumnIndex("campaign_start_date")));
                    tempCampaignTable.setCampaignEndDate(c.getString(c.getColumnIndex("campaign_end_date")));
                    tempCampaignTable.setCampaignType(c.getString(c.getColumnIndex("campaign_type")));
                    campaignDaoList.add(tempCampaignTable);

                }


            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                Log.i("DBManager", "getCampaignListByRegionIdZoneIdStateIdCityIdRetailerClassIdAndTodayDate:: Stop");
            }
            return campaignDaoList;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}
