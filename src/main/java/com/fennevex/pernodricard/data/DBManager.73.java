package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.fennevex.pernodricard.dao.CSMDao;
import com.fennevex.pernodricard.dao.GiftDeliveryDao;
import com.fennevex.pernodricard.dao.HolidayDao;
import com.fennevex.pernodricard.dao.VisibilityDetailsDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for the CSM, holiday, gift delivery and visibility detail tables. Some methods
 * close the shared database when done and some leave it open, so a later call may reopen it
 * through getWritableDatabase or getReadableDatabase.
 */
public class DBManager extends SQLiteOpenHelper {
	
	/**
	 * Concatenated unquoted into CREATE, INSERT, SELECT and DELETE statements, so it must hold a
	 * plain table name before any of those methods run.
	 */
	String TABLE_MASTER_HOLIDAY;
	
	String COL_HOLIDAY_ID;
	String COL_HOLIDAY_NAME;
	
	// Clears the "edited" flag of the CSM row with the given server id
	public boolean updateCSMUploadedChangeStatus(String serverCsmId) {
		Log.i("DBManager", "updateCSMUploadedChangeStatus :: Start");
		SQLiteDatabase database = null;
		boolean returnFlag=true;
		try {
			database = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			// An empty string, not null, marks the row as uploaded, in contrast to the "Edit"
			// value written by editCSM.
			values.put("edited","");
			
			long s = database.update("ot_csm", values, "server_csm_id=?", new String[] {serverCsmId});
			Log.i("DBManager", "CSM updated serverCSMId : "+serverCsmId+s);
			
		} 
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(database!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
			returnFlag=false;
		}
		finally{
			Log.i("DBManager", "updateCSMUploadedChangeStatus :: Stop");
		}
		return returnFlag;
	}
	

	/**
	 * Returns the number of rows updated, so 0 means either no row has that csmLocalId or the
	 * update failed.
	 */
	public long editCSM(CSMDao csmDao) {
		Log.i("DBManager", "editCSM :: Start");
		long s = 0;
		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("name", csmDao.getName());
			values.put("dob", csmDao.getDob());
			values.put("phone_number", csmDao.getPhoneNumber());
			// Flags the row as changed locally; updateCSMUploadedChangeStatus clears this flag
			// again by server id.
			values.put("edited", "Edit");
			
			s = database.update("ot_csm", values, "csmLocalId=?",
					new String[] { csmDao.getCsmLocalId() });
			
		} 

		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(database!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
			s=0;
		}
		finally{
			Log.i("DBManager", "editCSM :: Stop");
		}
		return s;
	}
	
	/**
	 * Runs on the database passed in rather than opening one, so it can be called while the schema
	 * is being created.
	 */
	public void createTableOfMasterHoliday(SQLiteDatabase db) {
		Log.i("DBManager", "createTableOfMasterHoliday :: Start");
		String TABLE = "create table "
				+ TABLE_MASTER_HOLIDAY
				+ "("
				+ COL_HOLIDAY_ID + " text, "
				+ COL_HOLIDAY_NAME + " text );";
		db.execSQL(TABLE);
		Log.i("DBManager", "createTableOfMasterHoliday :: Stop");
	}
	
	/**
	 * Rethrows after logging, and closes the database in both the success and failure paths.
	 */
	public void deleteAllRowOfMasterHoliday() throws Exception {
		Log.i("DBManager", "deleteAllRowOfMasterHoliday :: Start");
		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			database.delete(TABLE_MASTER_HOLIDAY, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(database!=null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
			throw e;
		} finally {
			if (database != null) {
				database.close();
			}
			Log.i("DBManager", "deleteAllRowOfMasterHoliday :: Stop");
		}
	}
	
	/**
	 * All rows go in one transaction, so an SQLException on any row rolls back the whole batch.
	 * The exception is only printed, and the caller cannot tell that nothing was stored.
	 */
	public void insertIntoMasterHoliday(List<HolidayDao> holidayList) {
		String query = "insert into " + TABLE_MASTER_HOLIDAY + "("
				+ COL_HOLIDAY_ID + ", "+COL_HOLIDAY_NAME+") values (?,?);";
		SQLiteStatement statement = null;
		SQLiteDatabase writableDatabase = this.getWritableDatabase();
		
			try {
				writableDatabase.beginTransaction();
				statement = writableDatabase.compileStatement(query);
				for (int i = 0; i < holidayList.size(); i++) {
					HolidayDao holidayDao = holidayList.get(i);
					// bindString does not accept null, so missing values are stored as empty
					// strings.
					statement.bindString(1,holidayDao.getHolidayId() == null ? "": holidayDao.getHolidayId());
					statement.bindString(2,holidayDao.getHolidayName() == null ? "": holidayDao.getHolidayName());
					statement.executeInsert();
					statement.clearBindings();
				}
				if (statement != null) {
					statement.close();
				}
				// Reached only after every insert succeeds; otherwise endTransaction in the
				// finally block rolls back.
				writableDatabase.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();

			} finally {
				writableDatabase.endTransaction();
				if (writableDatabase != null && writableDatabase.isOpen()) {
					writableDatabase.close();
				}
			}
		}
	/**
	 * An exception partway through is printed and the rows read so far are returned, so the result
	 * may be partial or empty.
	 */
	public List<HolidayDao> getAllMasterHoliday() {
		List<HolidayDao> holidays = new ArrayList<HolidayDao>();
		SQLiteDatabase readableDatabase = this.getReadableDatabase();
		String query = "select * from " + TABLE_MASTER_HOLIDAY + ";";
		Cursor c = readableDatabase.rawQuery(query, null);
		HolidayDao holidayDao = null;
		try {
			// If a column is missing, getColumnIndex returns -1 and the read below throws, which
			// ends the loop early.
			while (c.moveToNext()) {
				holidayDao = new HolidayDao();
				holidayDao.setHolidayId(c.getString(c.getColumnIndex(COL_HOLIDAY_ID)));
				holidayDao.setHolidayName(c.getString(c.getColumnIndex(COL_HOLIDAY_NAME)));
				holidays.add(holidayDao);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed before the database it reads from.
			if (c != null && !c.isClosed()) {
				c.close();
			}
			if (readableDatabase != null && readableDatabase.isOpen()) {
				readableDatabase.close();
			}
		}
		return holidays;
	}
	
	
	//create Table of gift delivery 
		void createGiftDeliveryTable(SQLiteDatabase db) {
			Log.i("DBManager", "createGiftDeliveryTable :: Start");
			String TABLE = "create table "
					+ "tbl_gift_delivery" + "("
					+ "delivery_id" +" integer primary key autoincrement,"
					+"holiday_id"+" text,"
					+ "retailer_id"  + " text,"
					+ "csm_id"  + " text,"
					+"csm_server_id"+" text,"
					+ "date"  + " text,"
					+ "time"  + " text,"
					+ "latitude" + " text,"
					+ "longitude" + " text,"
					+ "accuracy_level" + " text,"
					+ "network_mode" + " text,"
					+ "status" + " text,"
					+ "check_in_local_id" + " text,"
		    		+ "check_in_server_id" + " text,"
					+"comments"+" text);";
			db.execSQL(TABLE);
			Log.i("DBManager", "createGiftDeliveryTable :: Stop");

		}

		// Insert gift delivery data into table
		public long insertIntoGiftDeliveryTable(GiftDeliveryDao giftDao) {
			Log.i("DBManager", " insertIntoGiftDeliveryTable:: Start");
			long ID = 0;
			SQLiteDatabase database = null;
			try {
				database = this.getWritableDatabase();
				database.beginTransaction();
				ContentValues values = new ContentValues();
				values.put("holiday_id", giftDao.getHolidayId());
				values.put("retailer_id", giftDao.getRetailerId());
				values.put("csm_id", giftDao.getCsmId());
				values.put("csm_server_id", giftDao.getCsmServerId());
				values.put("date", giftDao.getAppDate());
				values.put("time", giftDao.getAppTime());
				values.put("latitude", giftDao.getLatitude());
				values.put("longitude", giftDao.getLongitude());
				values.put("accuracy_level", giftDao.getAccuracy_level());
				
				values.put("network_mode", giftDao.getNetwork_mode());
				values.put("status", giftDao.getStatus());
				values.put("comments", giftDao.getComments());
				values.put("check_in_local_id",giftDao.getCheckInLocalId());
	    		values.put("check_in_server_id",giftDao.getCheckInServerId());
			
				ID = database.insertOrThrow("tbl_gift_delivery", null, values);
				Log.d("DBManager", "  insertIntoGiftDeliveryTable:  ID = " + ID);
				// Commits only when insertOrThrow succeeds; on an exception, endTransaction in the
				// finally block rolls the insert back.
				database.setTransactionSuccessful();

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				if(database!=null){
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
				}
			}

			finally {
				if (database != null) {
					database.endTransaction();
				}
				Log.i("DBManager", " insertIntoGiftDeliveryTable:: Stop");
			}

			return ID;
		}

		// Pending gift deliveries whose CSM and check-in are already on the server
		public List<GiftDeliveryDao> getGiftDeliveryData() {
			Log.i("DBManager", "getGiftDeliveryData :: Start");
			List<GiftDeliveryDao> deliveryList = new ArrayList<GiftDeliveryDao>();
			Cursor cursor = null;
			
			try {
				SQLiteDatabase database = this.getReadableDatabase();
				// In SQL, NULL != '' is not true, so rows with a null csm_server_id or
				// check_in_server_id are excluded as well as rows where they are empty.
				String selectQuery = "select * from tbl_gift_delivery where csm_server_id!='' and status='pending' AND check_in_server_id != ''"; 
				cursor = database.rawQuery(selectQuery, null);
				while (cursor.moveToNext()) {
					GiftDeliveryDao delivery = new GiftDeliveryDao();
					delivery.setHolidayId(cursor.getString(cursor
							.getColumnIndex("holiday_id")));
					delivery.setGiftDeliveryId(cursor.getString(cursor
							.getColumnIndex("delivery_id")));
					delivery.setRetailerId(cursor.getString(cursor
							.getColumnIndex("retailer_id")));
					delivery.setCsmId(cursor.getString(cursor
							.getColumnIndex("csm_id")));
					delivery.setCsmServerId(cursor.getString(cursor
							.getColumnIndex("csm_server_id")));
					delivery.setAppDate(cursor.getString(cursor
							.getColumnIndex("date")));
					delivery.setAppTime(cursor.getString(cursor
							.getColumnIndex("time")));
					delivery.setLatitude(cursor.getString(cursor
							.getColumnIndex("latitude")));
					delivery.setLongitude(cursor.getString(cursor
							.getColumnIndex("longitude")));
					delivery.setAccuracy_level(cursor.getString(cursor
							.getColumnIndex("accuracy_level")));
					delivery.setNetwork_mode(cursor.getString(cursor
							.getColumnIndex("network_mode")));
					delivery.setStatus(cursor.getString(cursor
							.getColumnIndex("status")));
					delivery.setComments(cursor.getString(cursor
							.getColumnIndex("comments")));
					delivery.setCheckInLocalId(cursor.getString(cursor
							.getColumnIndex("check_in_local_id")));
					delivery.setCheckInServerId(cursor.getString(cursor
							.getColumnIndex("check_in_server_id")));
					deliveryList.add(delivery);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				Log.i("DBManager", " getGiftDeliveryData :: Stop");
			}

			return deliveryList;
		}

		/**
		 * Setting status to "send" removes the row from the 'pending' selection in
		 * getGiftDeliveryData. The method always returns true, even when the update fails or
		 * matches no row.
		 */
		public boolean updateIntoGiftDeliveryTable(String delivery_id) {
			Log.i("DBManager", "updateIntoGiftDeliveryTable :: Start");
			SQLiteDatabase database = null;
			try {
				database = this.getWritableDatabase();
				database.beginTransaction();
				ContentValues values = new ContentValues();
				values.put("status", "send");
				long ros = database.update("tbl_gift_delivery", values,"delivery_id" + "=? ",new String[] { delivery_id });
				Log.d("DBManager", "updateIntoGiftDeliveryTable No of  Rows updated = "+ ros);
				database.setTransactionSuccessful();
				
			} 
			catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				if(database!=null){
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
				}
			}
			finally {
				if (database != null) {
					database.endTransaction();
				}
				Log.i("DBManager", "updateIntoGiftDeliveryTable :: Stop");
			}

			return true;
		}

		
		/**
		 * Copies the server CSM id onto every delivery made with that local CSM id. This is what
		 * lets those deliveries pass the csm_server_id filter in getGiftDeliveryData. Returns
		 * false only on an exception.
		 */
		public boolean updateGiftDeliveryCSMId(String localCsmId, String serverCsmId) {
			Log.i("DBManager", "updateGiftDeliveryCSMId :: Start");
			SQLiteDatabase database = null;
			try {
				database = this.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("csm_server_id", serverCsmId);
				long s = database.update("tbl_gift_delivery", values, "csm_id=?", new String[] {localCsmId});
				Log.i("DBManager", "Gift Delivery updated localCSMId : "+localCsmId+" serverCSMId : "+serverCsmId+s);
			} 
			catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				if(database!=null){
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
				}
				return false;
			}
			finally{
				Log.i("DBManager", "updateGiftDeliveryCSMId :: Stop");
			}
			return true;
		}
	
		
		
		
		/**
		 * visibility_local_id is an autoincrement key, so insertIntoVisibilityDetailsTable returns
		 * ids starting at 1.
		 */
		void createVisibilityDetailsTable(SQLiteDatabase db){
			Log.i("DBManager", "createVisibilityDetailsTable :: Start");
			String TABLE = "create table "
					+ "tbl_visibility_detail" + "("
					+ "visibility_local_id" + " integer primary key autoincrement,"
					+"visibility_server_id"+" text,"
					+ "appDate" + " text,"
					+ "appTime" + " text,"
					+ "status" + " text,"
					+ "retailerId" + " text,"
					+ "tieUpOwner" + " text,"
					+ "asset" + " text,"
					+ "signage" + " text,"
					+ "check_in_local_id" + " text,"
		    		+ "check_in_server_id" + " text,"
					+ "brandShop"+ " text);";
					db.execSQL(TABLE);
					Log.i("DBManager", "createVisibilityDetailsTable :: Stop");
		}
		/**
		 * Rethrows after logging, and always closes the database in the finally block.
		 */
		public void deleteAllRowOfTableVisibilityDetails() throws Exception {
			Log.i("DBManager", "deleteAllRowOfTableVisibilityDetails :: Start");
			SQLiteDatabase database = null;
			try {
				database = this.getWritableDatabase();
				database.delete("tbl_visibility_detail", null, null);
			} 
			catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				if(database!=null){
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
				}
				throw e;
			} 
			finally {
				if (database != null) {
					database.close();
				}
				Log.i("DBManager", "deleteAllRowOfTableVisibilityDetails :: Stop");
			}
		}
		
		/**
		 * Returns the new visibility_local_id, or 0 if the insert threw. The database is left open
		 * afterwards.
		 */
		public long insertIntoVisibilityDetailsTable(VisibilityDetailsDao visibilityDetailsDao) {
			Log.i("DBManager", "insertIntoVisibilityDetailsTable :: Start");
			long ID = 0;
			SQLiteDatabase database = null;
			try {
				database = this.getWritableDatabase();
				database.beginTransaction();
				ContentValues values = new ContentValues();
				
				values.put("visibility_server_id", visibilityDetailsDao.getVisibilityServerId());
				values.put("appDate", visibilityDetailsDao.getAppDate());
				values.put("appTime", visibilityDetailsDao.getAppTime());
				values.put("status", visibilityDetailsDao.getStatus());
				values.put("retailerId", visibilityDetailsDao.getRetailerId());
				values.put("tieUpOwner", visibilityDetailsDao.getTieUpOwbner());
				values.put("asset", visibilityDetailsDao.getAsset());
				values.put("signage", visibilityDetailsDao.getSignage());
				values.put("brandShop", visibilityDetailsDao.getBrandShop());
				values.put("check_in_local_id",visibilityDetailsDao.getCheckInLocalId());
	    		values.put("check_in_server_id",visibilityDetailsDao.getCheckInServerId());
				ID = database.insertOrThrow("tbl_visibility_detail", null, values);

				Log.d("DBManager", "insertIntoVisibilityDetailsTable:  ID = " + ID);
				// Commits only after a successful insert; on an exception, endTransaction rolls
				// the insert back.
				database.setTransactionSuccessful();

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				if(database!=null){
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
					Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
				}
			}

			finally {
				if (database != null) {
					database.endTransaction();
				}
				Log.i("DBManager", " insertIntoVisibilityDetailsTable :: Stop");
			}

			return ID;
		}
	
		
}
