package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.pernodricard.dao.CSMDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the ot_csm table. Each list reader returns an empty list when no row matches
 * and null when any exception is thrown, so callers must tell the two apart.
 */
public class DBManager extends SQLiteOpenHelper {

	public List<CSMDao> getRetailerWiseCSMData() {
		Log.i("DBManager", "getRetailerWiseCSMData :: Start");
		List<CSMDao> csmDaoArrayList = new ArrayList<>();
		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase= null;
		try {
			// Each reader closes its cursor in finally. Only getAddCSMRetailerIdTodayDate also
			// releases its database reference.
			sqLiteDatabase = getReadableDatabase();
			// Picks rows still marked 'New' whose check-in already has a server id. `!= ''` also
			// drops rows where check_in_server_id is NULL, since a comparison with NULL is not
			// true.
			cursor = sqLiteDatabase
					.rawQuery("select * from ot_csm where status='New' AND check_in_server_id != ''", null);
			while (cursor.moveToNext()) {
				CSMDao csmDao = new CSMDao();
				// getColumnIndex gives -1 for a missing column, so renaming a column makes the
				// read throw and the method return null.
				csmDao.setProvider(cursor.getString(cursor
						.getColumnIndex("provider")));
				csmDao.setAccuracy(cursor.getString(cursor
						.getColumnIndex("accuracy")));
				csmDao.setLatitude(cursor.getString(cursor
						.getColumnIndex("latitude")));
				csmDao.setLongitude(cursor.getString(cursor
						.getColumnIndex("longitude")));
				csmDao.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
				csmDao.setAddedBySalesmanId(cursor.getString(cursor.getColumnIndex("added_by_salesmanid")));
				csmDao.setDate(cursor.getString(cursor.getColumnIndex("date")));
				csmDao.setTime(cursor.getString(cursor.getColumnIndex("time")));
				csmDao.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				csmDao.setName(cursor.getString(cursor.getColumnIndex("name")));
				csmDao.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
				csmDao.setDob(cursor.getString(cursor.getColumnIndex("dob")));
				csmDao.setCsmLocalId(cursor.getString(cursor.getColumnIndex("csmLocalId")));
				csmDao.setCheckInLocalId(cursor.getString(cursor.getColumnIndex("check_in_local_id")));
				csmDao.setCheckInServerId(cursor.getString(cursor.getColumnIndex("check_in_server_id")));
				csmDaoArrayList.add(csmDao);
			}
			return csmDaoArrayList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			// The lock state and thread id are logged to help trace database lock contention
			// behind the failure.
			if (sqLiteDatabase != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"
						+ Process.myTid());
			}
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
			Log.i("DBManager", "getRetailerWiseCSMData :: Stop");
		}
		return null;
	}

    public List<CSMDao> getEditedCSMLIST() {
        Log.i("DBManager", "getEditedCSMLIST :: Start");
        List<CSMDao> csmDaoArrayList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getReadableDatabase();
            cursor = sqLiteDatabase
                    .rawQuery("select * from ot_csm where server_csm_id!='' and edited='Edit'", null);
            while (cursor.moveToNext()) {
                CSMDao csmDao = new CSMDao();
                csmDao.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                csmDao.setAddedBySalesmanId(cursor.getString(cursor.getColumnIndex("added_by_salesmanid")));
                csmDao.setName(cursor.getString(cursor.getColumnIndex("name")));
                csmDao.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
                csmDao.setDob(cursor.getString(cursor.getColumnIndex("dob")));
                csmDao.setServerCSMId(cursor.getString(cursor.getColumnIndex("server_csm_id")));
                csmDaoArrayList.add(csmDao);
            }
            return csmDaoArrayList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::"
                        + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getEditedCSMLIST :: Stop");
        }
        return null;
    }

	public List<CSMDao> getAllRetailerWiseCSMDataShowOnUi(String retailerId) {
		Log.i("DBManager", "getAllRetailerWiseCSMDataShowOnUi :: Start");
		List<CSMDao> csmDaoArrayList = new ArrayList<>();
		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase= null;
		try {
			sqLiteDatabase= getReadableDatabase();
			// Rows with an empty status are left out. Newest local id comes first, compared by the
			// column's stored type.
			cursor = sqLiteDatabase
					.rawQuery("select * from ot_csm where status!='' and retailer_id=? order by csmLocalId desc",
							new String[]{String.valueOf(retailerId)});
			while (cursor.moveToNext()) {
				CSMDao csmDao = new CSMDao();
				csmDao.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
				csmDao.setAccuracy(cursor.getString(cursor.getColumnIndex("accuracy")));
				csmDao.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
				csmDao.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
				csmDao.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
				csmDao.setAddedBySalesmanId(cursor.getString(cursor.getColumnIndex("added_by_salesmanid")));
				csmDao.setDate(cursor.getString(cursor.getColumnIndex("date")));
				csmDao.setTime(cursor.getString(cursor.getColumnIndex("time")));
				csmDao.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				csmDao.setName(cursor.getString(cursor.getColumnIndex("name")));
				csmDao.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
				csmDao.setDob(cursor.getString(cursor.getColumnIndex("dob")));
				csmDao.setCsmLocalId(cursor.getString(cursor.getColumnIndex("csmLocalId")));
				csmDao.setServerCSMId(cursor.getString(cursor.getColumnIndex("server_csm_id")));
				csmDaoArrayList.add(csmDao);
			}
			return csmDaoArrayList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"
						+ Process.myTid());
			}
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
			Log.i("DBManager", "getAllRetailerWiseCSMDataShowOnUi :: Stop");
		}
		return null;
	}

	/**
	 * Returns only csmLocalId for each row; all other fields of the returned objects stay unset.
	 */
	public List<CSMDao> getCSMListByRetailerId( String retailerId) {
		Log.i("DBManager", "getCSMListByRetailerId :: Start");
		List<CSMDao> csmDaoArrayList = new ArrayList<>();
		Cursor cursor=null;
		SQLiteDatabase sqLiteDatabase= null;
		try {
			sqLiteDatabase= getReadableDatabase();
			cursor = sqLiteDatabase
					.rawQuery("select * from ot_csm where retailer_id=?", new String[]{String.valueOf(retailerId)});
			while (cursor.moveToNext()) {
				CSMDao csmDao = new CSMDao();
				csmDao.setCsmLocalId(cursor.getString(cursor.getColumnIndex("csmLocalId")));
				csmDaoArrayList.add(csmDao);
			}
			return csmDaoArrayList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"
						+ Process.myTid());
			}
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
			Log.i("DBManager", "getAllRetailerWiseCSMDataShowOnUi :: Stop");
		}
		return null;
	}

	/**
	 * Never returns null. With no match or on error, csmLocalId stays unset. With several rows for
	 * the day, the last row read wins.
	 */
	public CSMDao getAddCSMRetailerIdTodayDate( String retailerId,String todayDate) {
		Log.i("DBManager", "getAddCSMRetailerIdTodayDate:: Start");
		CSMDao csmDao=new CSMDao();
		Cursor cursor=null;
		SQLiteDatabase sqLiteDatabase= null;
		try {
			 sqLiteDatabase= getReadableDatabase();
			cursor = sqLiteDatabase
					.rawQuery("select * from ot_csm where retailer_id=? and date=?",
							new String[]{String.valueOf(retailerId), String.valueOf(todayDate)});

			while (cursor.moveToNext()) {
				csmDao.setCsmLocalId(cursor.getString(cursor.getColumnIndex("csmLocalId")));
			}


		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
			if(sqLiteDatabase != null){
				// Gives back the reference taken by getReadableDatabase.
				sqLiteDatabase.releaseReference();
			}
			Log.i("DBManager", "getAddCSMRetailerIdTodayDate:: Stop");
		}
		return csmDao;
	}


	/**
	 * Returns "" when no row matches or the query fails. If csmLocalId is not unique, the last row
	 * read wins.
	 */
	public String getServerCSMIdByLocalCSMId(String csmLocalId) {
		Log.i("DBManager", "getServerCSMIdByLocalCSMId :: Start");
		Cursor cursor = null;
		String serverCSMId = "";
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = getReadableDatabase();
			cursor = sqLiteDatabase.query("ot_csm", new String[]{"server_csm_id"}, "csmLocalId=?", new String[]{csmLocalId}, null, null, null);
			while (cursor.moveToNext()) {
				serverCSMId = cursor.getString(cursor.getColumnIndex("server_csm_id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"
						+ Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getServerCSMIdByLocalCSMId :: Stop");
		}
		return serverCSMId;
	}

	/**
	 * Returns name, phone number and dob for each row with this local id; other fields stay unset.
	 */
	public List<CSMDao> getCSMDetailData(String csmLocalId) {

		Log.i("DBManager", "getCSMDetailData :: Start");
		List<CSMDao> csmDaoArrayList = new ArrayList<>();
		Cursor cursor=null;
		SQLiteDatabase sqLiteDatabase= null;
		try {
		 sqLiteDatabase= getReadableDatabase();
		 cursor = sqLiteDatabase
		.rawQuery("select * from ot_csm where csmLocalId=?", new String[]{String.valueOf(csmLocalId)});
		while (cursor.moveToNext()) {
			CSMDao csmDao = new CSMDao();
			csmDao.setName(cursor.getString(cursor.getColumnIndex("name")));
			csmDao.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
			csmDao.setDob(cursor.getString(cursor.getColumnIndex("dob")));
			csmDaoArrayList.add(csmDao);
		}
			return csmDaoArrayList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"
						+ Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getCSMDetailData :: Stop");
		}
			return null;
	}

	/**
	 * Marks a record as sent. Setting status to 'Send' takes the row out of
	 * getRetailerWiseCSMData, which only reads 'New' rows.
	 */
	public boolean updateCSMServerId(String localCSMId, String serverCSMId) {
		Log.i("DBManager", "updateCSMServerId :: Start");
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = getWritableDatabase();
			ContentValues cValues = new ContentValues();
			cValues.put("server_csm_id", serverCSMId);
            cValues.put("status", "Send");
			// Returns true even when no row matches (updateCount 0); the count is only logged.
			// False means an exception was thrown.
			int updateCount = sqLiteDatabase.update("ot_csm", cValues, "csmLocalId=?", new String[]{localCSMId});
			Log.i("DBManager", "CSM updated localId : " + localCSMId + " serverCSMId : " + serverCSMId + updateCount);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"
						+ Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateCSMServerId :: Stop");
		}
		return false;
	}
}
