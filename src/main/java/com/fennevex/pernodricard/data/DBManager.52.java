package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.AllowanceDetailCityDao;
import com.fennevex.pernodricard.dao.CityDAO;
import com.fennevex.pernodricard.dao.RetailerToDistriburorMapDao;
import com.fennevex.pernodricard.dao.StateDAO;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    void createStateTable(SQLiteDatabase db) {
        Log.i("DBManager", "createStateTable :: Start");

        // The table has no key or unique constraint. Inserting the same state twice adds a
        // duplicate row instead of throwing.
        db.execSQL("create table state(stateId text,stateName text);");
        Log.i("DBManager", "createStateTable :: Stop");
    }

    void createCityTable(SQLiteDatabase db) {
        Log.i("DBManager", "createCityTable :: Start");
        db.execSQL("create table city(stateId text,cityId text,cityName text);");
        Log.i("DBManager", "createCityTable :: Stop");
    }

    public void deleteDatastateCity() {
        SQLiteDatabase db = null;
        try {

            db = getWritableDatabase();

            // The two deletes run without a transaction. If the second one fails, state is already
            // empty while city still has its rows.
            db.delete("state", null, null);
            db.delete("city", null, null);

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            Log.i("DBManager", "deleteAllRowOfFocTable :: Stop");
        }
    }

    public long insertIntoStateTable(List<StateDAO> listState, List<CityDAO> listCity) {
        Log.i("DBManager", "insertIntoSurveyTable :: Start");
        // Holds the row id of the last state inserted. It stays -1 when listState is empty or when
        // the first insert fails.
        long result = -1;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (StateDAO photo : listState) {

                ContentValues values = new ContentValues();
                values.put("stateId", photo.getStateId());
                values.put("stateName", photo.getStateName());
                result = db.insertOrThrow("state", null, values);
            }
            db.setTransactionSuccessful();
            // The state rows are committed here, before the cities are inserted. If the city
            // insert fails later, the states stay saved, because insertIntoCityTable runs in its
            // own separate transaction.
            db.endTransaction();

            insertIntoCityTable(listCity);

        } catch (Exception ex) {

            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // the transaction may already have been ended above
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoSurveyTable :: Stop");
        }

        return result;
    }

    /**
     *  Retrieve all state.
     *
     * @return the states, or null on error
     */
    public List<StateDAO> getState() {
        Log.i("DBManager", "getSurvey :: Start");
        List<StateDAO> questions = new ArrayList<StateDAO>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();

            // Returns an empty list when the table has no rows. The caller gets null only when the
            // query throws.
            cursor = db.rawQuery("Select * from state", null);

            while (cursor.moveToNext()) {

                StateDAO stateDAO = new StateDAO();
                stateDAO.setStateId(cursor.getString(cursor.getColumnIndex("stateId")));
                stateDAO.setStateName(cursor.getString(cursor.getColumnIndex("stateName")));

                questions.add(stateDAO);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getSurvey :: Stop");
        }
        return questions;
    }

    /**
     * Retrieve city according state_id.
     *
     * @return the cities, or null on error
     */
    public List<CityDAO> getCity(String state_id) {
        Log.i("DBManager", "getSurvey :: Start");
        List<CityDAO> questions = new ArrayList<CityDAO>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();

            // The state id is bound as a parameter and compared as text, the same way it was
            // stored by insertIntoCityTable.
            cursor = db.rawQuery("Select * from city where stateId=?", new String[]{state_id});

            while (cursor.moveToNext()) {

                CityDAO cityDAO = new CityDAO();
                cityDAO.setCityId(cursor.getString(cursor.getColumnIndex("cityId")));
                cityDAO.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
                cityDAO.setState_id(cursor.getString(cursor.getColumnIndex("stateId")));
                questions.add(cityDAO);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getSurvey :: Stop");
        }
        return questions;
    }

    public long insertIntoCityTable(List<CityDAO> listCity) {
        Log.i("DBManager", "insertIntoCityTable :: Start");
        // Stays -1 when listCity is empty.
        long result = -1;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (CityDAO deliver : listCity) {

                ContentValues values = new ContentValues();
                values.put("stateId", deliver.getState_id());
                values.put("cityId", deliver.getCityId());
                values.put("cityName", deliver.getCityName());

                result = db.insertOrThrow("city", null, values);
            }
            // If any insert throws, this line is skipped and the endTransaction in finally
            // discards every city from this call.
            db.setTransactionSuccessful();

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoCityTable :: Stop");
        }

        return result;
    }

    //Distributor to Retailer
    void createRetailerToDistributorTable(SQLiteDatabase db) {
        Log.i("DBManager", "createRetailerToDistributorTable :: Start");
        // Only id is a key. Nothing in the schema prevents two rows with the same retailer_id.
        db.execSQL("create table retailer_to_distributor_map(id integer primary key autoincrement,retailer_id text,distributor_id text);");
        Log.i("DBManager", "createRetailerToDistributorTable :: Stop");
    }

    //Insert Distributor to Retailer table
    public void insertIntoRetailerToDistributorTable(
            List<RetailerToDistriburorMapDao> listRetailertoDistributor) {
        Log.i("DBManager", "insertIntoRetailerToDistributorTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (RetailerToDistriburorMapDao retailertoDistributor : listRetailertoDistributor) {

                ContentValues values = new ContentValues();
                values.put("retailer_id", retailertoDistributor.getRetId());
                values.put("distributor_id",
                        retailertoDistributor.getDstId());
                // Update first and insert only when no row matched. Because retailer_id is not
                // unique in the table, this keeps one mapping per retailer across repeated syncs.
                // If duplicates already exist, every matching row gets the new distributor.
                long count = db.update("retailer_to_distributor_map", values,
                        "retailer_id=?",
                        new String[]{retailertoDistributor.getRetId()});
                if (count == 0) {
                    long rowId = db.insertOrThrow("retailer_to_distributor_map",
                            null, values);// insert new row

                    Log.d("DBManager", "New Row Inserted: RowId= " + rowId);

                }
            }
            // A failure on any item skips this line, so endTransaction rolls back the whole batch,
            // including earlier items.
            db.setTransactionSuccessful();

        } catch (Exception ex) {

            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoRetailerToDistributorTable :: Stop");
        }
    }

    //Delete Retailer to Distributor
    public void deleteRetailerToDistributorTable() throws Exception {

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("retailer_to_distributor_map", null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

            // Unlike the other methods here, failures are passed on to the caller after logging.
            throw ex;
        } finally {
            if (db != null) {
                // Unlike the other methods, this one closes the database handle when it is done,
                // on both success and failure.
                db.releaseReference();
                db.close();
            }
        }
    }

    public RetailerToDistriburorMapDao getDistributorId(String retId) {
        Log.i("DBManager", "getDistributorId :: Start");
        RetailerToDistriburorMapDao objRetailer = new RetailerToDistriburorMapDao();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();

            cursor = db.rawQuery("select * from retailer_to_distributor_map where retailer_id=?",
                    new String[]{retId});

            // If several rows match, the last one read decides the distributor id. With no match,
            // the returned object is still non-null, just with no distributor id set.
            while (cursor.moveToNext()) {

                objRetailer.setDstId(cursor.getString(cursor.getColumnIndex("distributor_id")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getDistributorId :: Stop");
        }
        return objRetailer;
    }

    public String getRetailerDueAmount(String retId) {
        Log.i("DBManager", "getRetailerDueAmount :: Start");
        String dueamount = "";
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            String strQuery = "select * from tbl_mst_ret_due_amt where retailer_id = ?";

            cursor = db.rawQuery(strQuery, new String[]{retId});

            // The last matching row wins. The caller gets "" when there is no row or when the
            // query fails, so the two cases look the same.
            while (cursor.moveToNext()) {
                dueamount = cursor.getString(cursor.getColumnIndex("due_amount"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getRetailerDueAmount :: Stop");
        }
        return dueamount;
    }

    public ArrayList<AllowanceDetailCityDao> getCitiesForToday() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<AllowanceDetailCityDao> result = new ArrayList<>();

        String query =
                "select distinct(otr.city_id),otr.city_name from ot_route as oru inner join ot_route_retailer as orr on orr.route_id=oru.route_id  inner  join ot_retailers as otr on otr.retailer_id=orr.retailer_id";
        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext()) {
            AllowanceDetailCityDao city = new AllowanceDetailCityDao();
            city.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
            city.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));

            // skip cities with a blank id or name
            if (city.getCityId().trim().length() != 0 && city.getCityName().trim().length() != 0) {
                result.add(city);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

}
