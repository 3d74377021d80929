package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.dao.RetailerLocationBean;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method catches its own exceptions and logs the stack trace, whether this thread holds the
 * database lock, and the thread id.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Returns an empty list when the table has no rows and null when the query fails.
	 */
	public List<String> getDistinctDistributorIdfor() {
		List<String>  distributorId_List= new ArrayList<String>();
		SQLiteDatabase db =null;
		Cursor cursor = null;
		try {
			db=getReadableDatabase();
			StringBuilder builder = new StringBuilder();
			builder.append("SELECT DISTINCT distributor_id ");
			builder.append(" FROM ");
			builder.append("ot_distributor_category");
			cursor=db.rawQuery(builder.toString(),null);
			while (cursor.moveToNext()) {
				distributorId_List.add(cursor.getString(0));
			}
			return distributorId_List;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return null;
		} finally {
			// Runs after either return, so the cursor is closed on both success and failure.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager","getDistinctDistributorId :: Stop");
		}
	}	

	public void deletePhotoRow(String photoDate) {	
		Log.i("DBManager", "deletePhotoRow :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			// The argument is matched against photo_id; zero matching rows is not an error and
			// still commits.
			int delete = db.delete("ot_photo", "photo_id=?", new String[] { photoDate });
			Log.d("DBManagerTABLE_PHOTO", "Deleted:" + photoDate + ":Rows:" + delete);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (null != db) {
				// Without setTransactionSuccessful having run, endTransaction rolls the delete
				// back, so a failure leaves ot_photo unchanged.
				db.endTransaction();
			}
			Log.i("DBManager", "deletePhotoRow :: Stop");
		}
	}

	public boolean insertIntoRetailerLocationTable(
			RetailerLocationBean retailerDetails) {
		Log.i("DBManager", "insertIntoRetailerLocationTable :: Start");
		SQLiteDatabase db =null;
		try {
			db=getWritableDatabase();
			db.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("retailer_id", retailerDetails.getRetailerId());
			cv.put("server_retailer_id", retailerDetails.getServerRetailerId());
			cv.put("accuracy", retailerDetails.getAccuracy());
			cv.put("latitude", retailerDetails.getLatitude());
			cv.put("mode", retailerDetails.getMode());
			cv.put("location_status", retailerDetails.getStatus());
			cv.put("longitude", retailerDetails.getLongitude());
			// insertOrThrow throws on a failed insert, such as a constraint violation, instead of
			// returning -1, so failures reach the catch block.
			long rowInserted = db.insertOrThrow("retailer_location",null, cv);
			Log.d("DBManager", "New Row Inserted: RowId= "+ rowInserted);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (null != db) {
				// If insertOrThrow threw, the transaction was never marked successful and this
				// rolls it back.
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoRetailerLocationTable :: Stop");
		}
		return true;
	}

	public boolean updateRetailerLocationTable(String rowId) {
		Log.i("DBManager", "updateRetailerLocationTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("location_status", "sent");
			// Removes the row whose _id equals rowId.
			db.delete("retailer_location", "_id=?",
					new String[] { rowId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateRetailerLocationTable :: Stop");
		}
		return true;
	}

	/**
	 * Returns null when the query fails, but an empty list when no rows match.
	 */
	public List<RetailerLocationBean> getRetailerLocationData() {
		Log.i("DBManager", "getRetailerLocationData :: Start");
		SQLiteDatabase db =null;
		Cursor cursor = null;
		List<RetailerLocationBean> list=  new ArrayList<RetailerLocationBean>();
		try {
			db= getReadableDatabase();
			// A NULL server_retailer_id also fails this test, since NULL compared with "" is not
			// true, so only rows with a non-empty server id are returned.
			cursor =db.query("retailer_location", null, "server_retailer_id!=?",
					new String[] { "" }, null, null, null);
			while (cursor.moveToNext()) {
				RetailerLocationBean details = new RetailerLocationBean();
				details.setPrimaryKeyId(cursor.getString(cursor.getColumnIndex("_id")));
				details.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
				details.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
				details.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
				details.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
				details.setAccuracy(cursor.getString(cursor.getColumnIndex("accuracy")));
				details.setMode(cursor.getString(cursor.getColumnIndex("mode")));
				details.setStatus(cursor.getString(cursor.getColumnIndex("location_status")));
				list.add(details);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getRetailerLocationData :: Stop");
		}
	}

	/**
	 * Each array holds server_order_id then lstUpdateDate, the order of the requested columns.
	 */
	public List<String[]> getOrder_NewAndProcessed() {
		Log.i("DBManager", "getOrder_NewAndProcessed :: Start");
		List<String[]> list = new ArrayList<String[]>();
		String coloum[] = { "server_order_id", "lstUpdateDate" };
		SQLiteDatabase db =null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			// Rows with a NULL status are left out as well as those with status "D".
			cursor = db.query("ot_order_history", coloum, "status != ? ",
					new String[] { "D" }, null, null, null);
			while (cursor.moveToNext()) {
				String[] s = { cursor.getString(0), cursor.getString(1) };
				list.add(s);
			}

			return list;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getOrder_NewAndProcessed :: Stop");
		}
	}

	/**
	 * Each array holds server_order_id, lstUpdateDate and status, in that order. An empty list is
	 * returned both on failure and when nothing matches.
	 */
	public List<String[]> getOrderHistoryOrderIdList(String userId) {
		Log.i("DBManager", " getOrderHistoryOrderIdList:: Start");
		List<String[]> list = new ArrayList<String[]>();
		SQLiteDatabase db =null;
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			cursor = db.query("ot_order_history", new String[] {
					"server_order_id",
					"lstUpdateDate",
					"status" },
					"status='A' or status='I' and salesman_id=?",
					new String[] { String.valueOf(userId) }, null, null, null);
			while (cursor.moveToNext()) {
				String[] s = { cursor.getString(0), cursor.getString(1),cursor.getString(2) };
				list.add(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", " getOrderHistoryOrderIdList:: Stop");
		}
		return list;
	}

	/**
	 * Overwrites the listed contact fields and sets edited to "y" for the retailer with the bean's
	 * server id; other columns are left as they are. Returns the number of rows updated, which is
	 * 0 both when no row matches and when the update fails.
	 */
	public long editRetailer(RetailerBean bean) {
		Log.i("DBManager", "editRetailer :: Start");
		SQLiteDatabase mDB=null;
		int i;
		try {
			mDB = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("address", bean.getAddress());
			cv.put("contact_person_phone_number", bean.getContactPersonPhoneNumber());
			cv.put("contact_person_phone_number2", bean.getContactPersonPhoneNumber2());
			cv.put("phone_number", bean.getPhoneNumber());
			cv.put("phone_number2", bean.getPhoneNumber2());
			cv.put("landline",bean.getLandline());
			cv.put("email", bean.getEmail());
			cv.put("added_by_salesmanid",bean.getAddedBySalesmanId());
			cv.put("edited", "y");
			cv.put("contact_person_name2",bean.getContactPersonName2());

			i = mDB.update("ot_retailers", cv, "server_retailer_id=?",
					new String[] { bean.getServerRetailerId() });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDB != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return 0;
		} finally {
			Log.i("DBManager", "editRetailer :: Stop");
		}
		return i;
	}

	/**
	 * Clears the edited flag that editRetailer sets. Returns the rows updated, or 0 if none
	 * matched or the update failed.
	 */
	public long editRetailerUploadedChangeStatus(RetailerBean bean) {
		Log.i("DBManager", " editRetailerUploadedChangeStatus:: Start");
		SQLiteDatabase mDB =null;	
		int i;
		try {
			mDB = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("edited", "");
			i = mDB.update("ot_retailers", cv, "server_retailer_id=?",
					new String[] { bean.getServerRetailerId() });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDB != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return 0;
		} finally {
			Log.i("DBManager", " editRetailerUploadedChangeStatus:: Stop");
		}
		return i;
	}

	/**
	 * Returns distinct retailer ids from ot_order_history that have no matching server_retailer_id
	 * in ot_retailers. On failure, the list holds whatever was read before the error.
	 */
	public List<String> getRetailerIdNotInOrderHistoryTable() {
		Log.i("DBManager", "getRetailerIdNotInOrderHistoryTable :: Start");
		List<String> list = new ArrayList<String>();
		SQLiteDatabase mDB =null ;
		Cursor cursor = null;
		try {
			mDB = getReadableDatabase();
			// NOT IN yields no rows at all if any server_retailer_id in ot_retailers is NULL,
			// because the comparison against NULL is never true.
			String sql = " select distinct retailer_id from ot_order_history where retailer_id NOT IN  (select server_retailer_id from ot_retailers )";
			cursor = mDB.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				String k = cursor.getString(cursor.getColumnIndex("retailer_id"));
				list.add(k);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDB != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getRetailerIdNotInOrderHistoryTable :: Stop");
		}
		return list;
	}
}
