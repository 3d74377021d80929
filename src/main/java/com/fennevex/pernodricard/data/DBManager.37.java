package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method here catches its own exceptions and only logs them, so callers learn of a failure
 * only through a null, empty or partial result, never an exception.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Gets the category_id and category_last_updated_date information from category table,
     * plus the category ids used by items and discount items that have no category row.
     *
     * @return the category id and date
     */
    public List<String[]> getCategoryIdandDate() {
        Log.i("DBManager", "getCategoryIdandDate :: Start");
        List<String[]> categoryId_date = new ArrayList<>();
        String SELECT = "";
        Cursor cursor = null;
        Cursor cursor1 = null;
        Cursor cursor2 = null;
        SQLiteDatabase db = null;
        try {
            // The three queries append in this order: categories with a stored date first, then
            // ids known only from items, then ids known only from discount items, both of the
            // latter with an empty date.
            SELECT = " select category_id , "
                    + "category_last_updated_date from ot_category";
            db = (SQLiteDatabase) getReadableDatabase();
            cursor = db.rawQuery(SELECT, null);
            while (cursor.moveToNext()) {
                String[] items = {cursor.getString(0), cursor.getString(1)};
                categoryId_date.add(items);
            }
            // If ot_category holds a NULL category_id, NOT IN matches nothing, so this query and
            // the next add no rows.
            SELECT = "select distinct category_id from ot_item where category_id not in ( select category_id from ot_category )";
            cursor1 = db.rawQuery(SELECT, null);
            while (cursor1.moveToNext()) {
                String[] items = {cursor1.getString(0), ""};
                categoryId_date.add(items);
            }

            // Category id '0' is left out here. An id missing from ot_category that appears in
            // both ot_item and discount_item is added twice, once by each query.
            SELECT = "select distinct category_id from discount_item where category_id != '0' and category_id not in ( select category_id from ot_category )";
            cursor2 = db.rawQuery(SELECT, null);

            while (cursor2.moveToNext()) {
                String[] items = {cursor2.getString(0), ""};
                categoryId_date.add(items);
            }


        } catch (Exception e) {
            // On error the list returned still holds whatever rows were read before the failure.
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                // Logs whether this thread holds the database lock, plus its thread id, for
                // tracing lock contention.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (cursor1 != null && !cursor1.isClosed()) {
                cursor1.close();
            }

            if (cursor2 != null && !cursor2.isClosed()) {
                cursor2.close();
            }
            Log.i("DBManager", "getCategoryIdandDate :: Stop");
        }
        return categoryId_date;
    }

	/**
	 * Gets the transaction temp id from temp_transaction table.
	 *
	 * @param type the type
	 * @return the transaction temp id, or null on error
	 */
	public List<String> getTransactionTempId(String type) {
		Log.i("DBManager", "getTransactionTempId :: Start");
		List<String> itemList = new ArrayList<String>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = (SQLiteDatabase) getReadableDatabase();
			cursor = db.query("temp_transaction",
					new String[]{"temp_transaction_id"},
					"temp_transaction_type = ?",
					new String[]{type},
					null, null, null);
			while (cursor.moveToNext()) {
				itemList.add(cursor.getString(0));//0 Represents Column index
			}
			// An empty list means no rows of this type; null is returned only when the query
			// fails.
			return itemList;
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
			Log.i("DBManager", "getTransactionTempId :: Stop");
		}
		return null;
	}

	/**
	 * Insert into transaction temp discount.
	 *
	 * @param itemList the item list
	 */
	public void insertIntoTransactionTempDiscount(List<String[]> itemList) {
		Log.i("DBManager", "insertIntoTransactionTempDiscount :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// All rows go in one transaction. insertOrThrow stops at the first failing row, and
			// without setTransactionSuccessful the endTransaction below rolls back every row of
			// the batch.
			db.beginTransaction();
			for (String[] strings : itemList) {
				ContentValues values = new ContentValues();
				// Each array needs at least two entries, id then status; a shorter one throws and
				// rolls back the whole batch.
				values.put("temp_transaction_discount_id", strings[0]);
				values.put("temp_transaction_discount_status", strings[1]);

				db.insertOrThrow("manual_temp_transaction_discount", null, values);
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
			// db is null only when getWritableDatabase failed, in which case no transaction was
			// begun.
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoTransactionTempDiscount :: Stop");
		}
	}

	/**
	 * Gets the value from manual_temp_transaction_discount table.
	 *
	 * @param discount_status the discount_status
	 * @return the value from transaction discount
	 */
	public List<String> getValueFromTransactionDiscount(String discount_status) {
		Log.i("DBManager", "getValueFromTransactionDiscount :: Start");
		List<String> labourList = new ArrayList<String>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			// All columns are selected, so the id column is looked up by name rather than by
			// index.
			cursor = db.query("manual_temp_transaction_discount", null, "temp_transaction_discount_status=?", new String[]{discount_status}, null, null, null);
			while (cursor.moveToNext()) {
				String code = cursor.getString(cursor.getColumnIndex("temp_transaction_discount_id"));
				labourList.add(code);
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
			Log.i("DBManager", "getValueFromTransactionDiscount :: Stop");
		}
		// Unlike the other getters, this one returns an empty list rather than null on error.
		return labourList;
	}

	/**
	 * Clear_data from manual_temp_transaction_discount table.
	 *
	 * @param status the status
	 */
	public void clearDataFromTempTransactionDiscount(String status) {
		Log.i("DBManager", "clearDataFromTempTransactionDiscount :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Removes every row with this status in a single statement.
			db.delete("manual_temp_transaction_discount", "temp_transaction_discount_status=?", new String[]{status});
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {

			Log.i("DBManager", "clearDataFromTempTransactionDiscount :: Stop");
		}
	}

	/**
	 * Inserts ids of the given type into temp_transaction table.
	 *
	 * @param labourList the id list
	 * @param type       the type
	 */
	public void insertIntoTransactionTempId(List<String> labourList, String type) {
		Log.i("DBManager", "insertIntoTransactionTempId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Same all-or-nothing batch as insertIntoTransactionTempDiscount; an empty list
			// commits no rows.
			db.beginTransaction();
			for (String code : labourList) {
				ContentValues values = new ContentValues();
				values.put("temp_transaction_id", code);
				values.put("temp_transaction_type", type);
				db.insertOrThrow("temp_transaction", null, values);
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

			Log.i("DBManager", "insertIntoTransactionTempId :: Stop");
		}
	}

	/**
	 * Clear transaction temp id for temp_transaction table.
	 *
	 * @param type the type
	 */
	public void clearTransactionTempId(String type) {
		Log.i("DBManager", "clearTransactionTempId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("temp_transaction", "temp_transaction_type=?", new String[]{type});
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {

			Log.i("DBManager", "clearTransactionTempId :: Stop");
		}
	}

	/**
	 * Gets the state list from retailer.
	 *
	 * @return the state list from retailer, or null on error
	 */
	public List<String> getStateListFromRetailer_String() {
		Log.i("DBManager", "getStateListFromRetailer_String :: Start");
		Cursor cursor = null;
		SQLiteDatabase db = null;
		List<String> categoryId_date = new ArrayList<String>();
		try {
			db = (SQLiteDatabase) getReadableDatabase();
			// Retailer Table
			cursor = db.query(true, "ot_retailers",
					new String[]{"state_id"}, null, null,
					null, null, null, null);
			while (cursor.moveToNext()) {
				String item = (cursor.getString(0));//0 Represents Column index
				categoryId_date.add(item);
			}
			return categoryId_date;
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
			Log.i("DBManager", "getStateListFromRetailer_String :: Stop");
		}
		return null;
	}


	/**
	 * Gets the distinct distributor id from ot_distributor_category table
	 * that have no row in ot_distributor_master.
	 *
	 * @return the distinct distributor id, or null on error
	 */
	public List<String> getDistinctDistributorId() {
		Log.i("DBManager", "getDistinctDistributorId :: Start");
		Cursor cursor = null;
		SQLiteDatabase db = null;
		List<String> categoryId_date = new ArrayList<String>();
		try {
			db = (SQLiteDatabase) getReadableDatabase();
			// A NULL distributor_id in ot_distributor_master makes NOT IN match nothing, giving an
			// empty list.
			cursor = db.rawQuery("select distinct distributor_id from ot_distributor_category "
					+ " where distributor_id not in "
					+ "( select distributor_id from ot_distributor_master )", null);

			while (cursor.moveToNext()) {
				String item = (cursor.getString(0));//0 Represents Column index
				categoryId_date.add(item);
			}
			return categoryId_date;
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
			Log.i("DBManager", "getDistinctDistributorId :: Stop");
		}
		return null;
	}

	/**
	 * Gets the distinct distributor ids from retailer to distributor map with respect
	 * to retailers from retailer table.
	 *
	 * @return the UpdatedDistinctDistributorId, or null on error
	 */
	public List<String> getUpdatedDistinctDistributorId() {

		Log.i("DBManager", "getUpdatedDistinctDistributorId :: Start");
		Cursor cursor = null;
		SQLiteDatabase db = null;
		List<String> categoryId_date = new ArrayList<String>();
		try {
			db = (SQLiteDatabase) getReadableDatabase();
			// Retailer Table
			cursor = db.rawQuery(
					"select distinct rtd.distributor_id from ot_retailers as ot left join retailer_to_distributor_map as rtd on rtd.retailer_id = ot.retailer_id where rtd.distributor_id is not null",
					null);
			while (cursor.moveToNext()) {
				String item = (cursor.getString(0));//0 Represents Column index
				categoryId_date.add(item);
			}
			return categoryId_date;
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
			Log.i("DBManager", "getUpdatedDistinctDistributorId :: Stop");
		}
		return null;
	}

}
