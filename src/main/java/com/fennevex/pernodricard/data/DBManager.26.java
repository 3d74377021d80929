package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.DiscountItem;
import com.fennevex.pernodricard.dao.DiscountParty;
import com.fennevex.pernodricard.dao.FocDetailData;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	/**
	 * This method is insert foc detail in foc table
	 **/
	public boolean inserIntoFocTable(List<FocDetailData> focDetailList) {
		Log.i("DBManager", "inserIntoFocTable :: Start");
		SQLiteDatabase db = null;
		try {

			db = getWritableDatabase();
			db.beginTransaction();
			for (FocDetailData t : focDetailList) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("foc_id", t.getFocId());
				contentValues.put("free_item_id", t.getFreeItemId());
				contentValues.put("free_item_quantity", t.getFreeQty());
				// The upsert is keyed by foc_id alone, so two entries with the same foc_id leave
				// one row holding the later entry's free item and quantity.
				int updatecnt = db.update("foc_detail", contentValues,
						"foc_id=?", new String[]{t.getFocId()});

				Log.d("DBManager", "inserIntoFocTable No of Row Updated: = " + updatecnt);

				// if row does not exist then insert
				if (updatecnt == 0) {
					long rowId = db.insertOrThrow("foc_detail", null, contentValues);
					Log.d("DBManager", "inserIntoFocTable New Row Inserted: RowId= " + rowId);
				}

			}
			db.setTransactionSuccessful();
			Log.d("DBManager", "data inserted sucessfully in FocTable Table**************FocTable");

		} catch (Exception e) {
			// The lock state and thread id are logged to show whether another thread held the
			// database when the write failed.
			e.printStackTrace();
			Log.printStackTrack(e);

			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (db != null) {
				// Without setTransactionSuccessful this rolls back every row of the batch, so one
				// failing entry discards the whole list.
				db.endTransaction();
			}
			Log.i("DBManager", "inserIntoFocTable :: Stop");
		}

		// Always true, even after a rollback, so callers cannot learn of a failure from the
		// result.
		return true;
	}

	/**
	 * This method is used to insert discount party in discount party table
	 */
	public boolean insertIntoDiscountPartyTable(List<DiscountParty> discountPartyList) {
		Log.i("DBManager", "insertIntoDiscountPartyTable :: Start");
		SQLiteDatabase db = null;
		try {

			db = getWritableDatabase();
			db.beginTransaction();
			for (DiscountParty t : discountPartyList) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("discount_id", t.getDiscountId());
				contentValues.put("city_id", t.getCityId());
				contentValues.put("state_id", t.getStateId());
				contentValues.put("retailer_id", t.getRetailerId());
				// The update matches all four columns it sets, so a matching row is left
				// unchanged; it only tells whether the insert is needed, and a repeated entry
				// never adds a second row.
				int updatecnt = db.update("discount_party", contentValues,
						"discount_id=? and city_id=? and state_id=? and retailer_id=?",
						new String[]{t.getDiscountId(), t.getCityId(), t.getStateId(), t.getRetailerId()});

				// if row does not exist then insert
				if (updatecnt == 0) {
					long rowId = db.insertOrThrow("discount_party", null, contentValues);
					Log.d("DBManager", "insertIntoDiscountPartyTable New Row Inserted: RowId= " + rowId);
				}

			}
			db.setTransactionSuccessful();
			Log.d("DBManager", "data inserted sucessfully in DiscountParty Table**************DiscountParty");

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
			Log.i("DBManager", "insertIntoDiscountPartyTable :: Stop");
		}

		return true;
	}

	/**
	 * This method is used to insert discount item in discount item table
	 */
	public boolean insertIntoDiscountItemTable(List<DiscountItem> olderdisconutItem) {
		Log.i("DBManager", "insertIntoDiscountItemTable :: Start");
		SQLiteDatabase db = null;
		Cursor c = null;
		try {

			db = getWritableDatabase();
			db.beginTransaction();
			for (DiscountItem t : olderdisconutItem) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("discount_id", t.getDiscountId());
				contentValues.put("item_id", t.getItemId());
				contentValues.put("category_id", t.getCategoryId());
				// check if item id is 0 or other value
				if (!t.getItemId().equals("0")) {
					// make query to get category id from itemmaster of that
					// item id
					// get category id from cursor and set it to contentvalue
					// object
					c = db.rawQuery(
							" select category_id from ot_item where item_id = ?", new String[]{t.getItemId()});
					// With no ot_item row for the item, the category supplied with the entry is
					// kept.
					if (c.moveToNext()) {
						contentValues.put("category_id", c.getString(0));
					}
				}
				// The match uses the resolved category, so a stored row whose category differs
				// from the item's current one is not matched and a new row is inserted.
				int updatecnt = db.update("discount_item", contentValues,
						"discount_id=? and item_id=? and category_id=?",
						new String[]{contentValues.getAsString("discount_id"),
								contentValues.getAsString("item_id"),
								contentValues.getAsString("category_id")});

				// if row does not exist then insert
				if (updatecnt == 0) {
					long rowId = db.insertOrThrow("discount_item", null, contentValues);
					Log.d("DBManager", "insertIntoDiscountItemTable New Row Inserted: RowId= " + rowId);
				}

			}
			db.setTransactionSuccessful();
			Log.d("DBManager", "data inserted sucessfully in DiscountItem Table**************DiscountItem");

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoDiscountItemTable :: Stop");
		}
		return true;

	}

	/**
	 * This method is used to update catoegory id in discount item table
	 **/
	public boolean updateDiscountItemCategoryIdForItem() {

		Log.i("DBManager", "updateDiscountItemCategoryIdForItem() :: Start");

		SQLiteDatabase db = null;
		Cursor c = null;
		Cursor cursor = null;

		try {
			db = getWritableDatabase();
			db.beginTransaction();
			List<DiscountItem> discountItemList = new ArrayList<>();

			// Get All Data from Discount Item table And make list
			cursor = db.query("discount_item", null,
					"item_id != ?", new String[]{"0"}, null, null, null);

			// All rows are read into the list before any update, so the cursor is not read while
			// the same table is being changed.
			while (cursor.moveToNext()) {
				DiscountItem t = new DiscountItem();
				t.setCategoryId(cursor
						.getString(cursor.getColumnIndex("category_id")));
				t.setDiscountId(cursor
						.getString(cursor.getColumnIndex("discount_id")));
				t.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
				discountItemList.add(t);
			}

			// loop on discountitem list and get category id and update
			// value in discount item table for respective discount item
			// list
			for (DiscountItem t : discountItemList) {

				ContentValues contentValues = new ContentValues();
				contentValues.put("discount_id", t.getDiscountId());
				contentValues.put("item_id", t.getItemId());
				contentValues.put("category_id", t.getCategoryId());

				// check if item id is 0 or other value
				if (!t.getItemId().equals("0")) {
					// make query to get category id from itemmaster of
					// that
					// item id
					// get category id from c and set it to contentvalue
					// object
					c = db.rawQuery(
							" select category_id from ot_item where item_id = ?",
							new String[]{t.getItemId()});
					if (c.moveToNext()) {
						contentValues.put("category_id", c.getString(0));
					}
				}

				// Keyed by discount and item only, so every row for that pair gets the same
				// category, whatever category it held before.
				int updatecnt = db.update("discount_item", contentValues,
						"discount_id=? and item_id=? ",
						new String[]{
								contentValues.getAsString("discount_id"),
								contentValues.getAsString("item_id")});

				Log.d("DBManager", "DiscountItem Table Category updated**************DiscountItem:" + updatecnt);

			}
			// The count of updated rows is only logged, so zero matches does not stop the commit.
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
			if (c != null && !c.isClosed()) {
				c.close();
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "updateDiscountItemCategoryIdForItem() :: Stop");
		}

		return true;
	}

	/**
	 * This method is used to delete all discount data from discount table
	 * */
	public void deleteAllRowOfDiscountMaster() throws Exception {
		Log.i("DBManager", "deleteAllRowOfDiscountMaster :: Start");

		SQLiteDatabase db = null;

		try {
			db = getWritableDatabase();
			// A null where clause deletes every row; each of these deletes runs outside a
			// transaction and rethrows so the caller sees the failure.
			db.delete("discount", null, null);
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
			Log.i("DBManager", "deleteAllRowOfDiscountMaster :: Stop");
		}

	}

	/**
	 * This method is used to delete all discount data from discount detail
	 * table
	 **/
	public void deleteAllRowOfDiscountDetail() throws Exception {
		Log.i("DBManager", "deleteAllRowOfDiscountDetail :: Start");

		SQLiteDatabase db = null;

		try {
			db = getWritableDatabase();
			db.delete("discount_detail", null, null);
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
			Log.i("DBManager", "deleteAllRowOfDiscountDetail :: Stop");
		}

	}

	/**
	 * This method is used to delete all rows of discount item
	 **/
	public void deleteAllRowOfDiscountItem() throws Exception {
		Log.i("DBManager", "deleteAllRowOfDiscountItem :: Start");

		SQLiteDatabase db = null;

		try {
			db = getWritableDatabase();
			db.delete("discount_item", null, null);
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
			Log.i("DBManager", "deleteAllRowOfDiscountItem :: Stop");
		}

	}

	/**
	 * This method is used to delete the discount party rows of the discount
	 * ids in the given list
	 * **/
	public void deleteRowOfDiscountParty(List<DiscountParty> disconutPartylist) throws Exception {
		Log.i("DBManager", "deleteRowOfDiscountParty :: Start");
		// Ids are collected first so each discount id is deleted once per run of repeats rather
		// than once per party row.
		List<String> discountIdList = new ArrayList<>(2);
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			String tempId = "0";
			for (int index = 0; index < disconutPartylist.size(); index++) {
				String discountId = disconutPartylist.get(index).getDiscountId();
				// skip consecutive duplicate ids
				if (!discountId.equals(tempId)) {
					discountIdList.add(discountId);
					tempId = discountId;
				}
			}

			String[] discountId = discountIdList.toArray(new String[discountIdList.size()]);
			// Each delete commits on its own, so a failure part way leaves the earlier ids already
			// deleted.
			for (int i = 0; i < discountId.length; i++) {
				db.delete("discount_party", "discount_id=?",
						new String[]{discountId[i]});
			}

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
			Log.i("DBManager", "deleteRowOfDiscountParty :: Stop");
		}

	}

	/**
	 * This method is used to delete all rows of foc table
	 **/
	public void deleteAllRowOfFocTable() throws Exception {

		Log.i("DBManager", "deleteAllRowOfFocTable :: Start");

		SQLiteDatabase db = null;

		try {
			db = getWritableDatabase();
			db.delete("foc_detail", null, null);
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
			Log.i("DBManager", "deleteAllRowOfFocTable :: Stop");
		}

	}

	/**
	 * This method is used to fetch discount id for server request
	 **/
	public List<String> fetchDiscountIdforServerRequest(String tablename, String status) throws Exception {
		Log.i("DBManager", "fetchDiscountIdforServerRequest :: Start");
		String mQuery = "";
		String[] args = null;
		List<String> discountidList = new ArrayList<>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = getReadableDatabase();
			// The table name only picks the query; the ids always come from the discount table,
			// alone or joined with manual_temp_transaction_discount.
			if (tablename.equals("discount_detail")) {
				// For discount detail the filter is the discount row's own updatedStatus, not the
				// temp transaction status.
				mQuery = "select distinct discount_id from discount where updatedStatus = ?";
				// A null status becomes the text "null" here and matches only rows holding that
				// text.
				args = new String[]{String.valueOf(status)};
			} else if (tablename.equals("discount_item")) {
				// Discounts whose item type is '1' are left out, and only those with a temp
				// transaction in the given status are returned.
				mQuery = "select distinct discount_id"
						+ " from discount as d inner join manual_temp_transaction_discount "
						+ "as ttd on ttd.temp_transaction_discount_id = d.discount_id "
						+ "where d.item_type !=  '" + 1 + "' "
						+ " and ttd.temp_transaction_discount_status = ?";
				args = new String[]{String.valueOf(status)};
			} else if (tablename.equals("discount_party")) {

				// Same join as for items, but filtered on party type instead of item type.
				mQuery = "select distinct discount_id"
						+ " from discount as d inner join manual_temp_transaction_discount "
						+ "as ttd on ttd.temp_transaction_discount_id = d.discount_id "
						+ "where d.party_type !=  '" + 1 + "' "
						+ " and ttd.temp_transaction_discount_status = ?";
				args = new String[]{String.valueOf(status)};

			}
			c = db.rawQuery(mQuery, args);
			// Distinct in the query, so each id appears once; no matching rows gives an empty
			// list.
			while (c.moveToNext()) {
				discountidList.add(c.getString(c.getColumnIndex("discount_id")));
			}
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
			if (c != null && !c.isClosed()) {
				c.close();
			}
			Log.i("DBManager", "fetchDiscountIdforServerRequest :: Stop");
		}

		return discountidList;
	}

}
