package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.pernodricard.dao.Discount;
import com.fennevex.pernodricard.dao.DiscountDetailData;
import com.fennevex.pernodricard.log.Log;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	/**
	 * A single delete needs no explicit transaction. Errors are logged and then rethrown, so
	 * callers must handle them.
	 */
	public void deleteCurrentOrderTempByItemId(String itemId) throws Exception {
		Log.i("DBManager", "deleteCurrentOrderTempByItemId :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// Bind arguments keep the id out of the SQL text. Android rejects a null bind value,
			// and that exception is rethrown below.
			db.delete("ot_current_order_transaction_temp",
					"item_id=?", new String[] { itemId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			// Diagnostics only: logs whether this thread held the database lock, plus the thread
			// id, to trace lock contention behind the failure.
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteCurrentOrderTempByItemId :: Stop");
		}
	}

	public void deleteOrderTempByOrderId(String orderId) throws Exception {
		Log.i("DBManager", "deleteOrderTempByOrderId :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.delete("ot_order_temp",
					"order_id=?", new String[] { orderId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteOrderTempByOrderId :: Stop");
		}
	}

	public void deleteOrderDetailsTempByOrderId(String orderId)
			throws Exception {
		Log.i("DBManager", "deleteOrderDetailsTempByOrderId :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.delete("ot_order_details_temp",
					"details_order_id=?", new String[] { orderId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteOrderDetailsTempByOrderId :: Stop");
		}
	}

	public void deleteAttendanceByAttendanceId(String attendanceId)
			throws Exception {
		Log.i("DBManager", "deleteAttendanceByAttendanceId :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.delete("attendance",
					"attendance_id=?",
					new String[] { attendanceId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAttendanceByAttendanceId :: Stop");
		}
	}

	/**
	 * Removes all attendance rows with this status; errors propagate to the caller.
	 */
	public void deleteAttendanceByStatus(String status) throws Exception {
		Log.i("DBManager", "deleteAttendanceByStatus :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.delete("attendance",
					"attendance_status=?", new String[] { status });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAttendanceByStatus :: Stop");
		}
	}

	/**
	 * Marks one attendance row as "send". Zero matching rows is not an error. Always returns true;
	 * failures are logged and rolled back.
	 */
	public boolean updateAttendanceTable(String attendanceid) {
		Log.i("DBManager", "updateAttendanceTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("attendance_status", "send");

			int noofcount = db.update("attendance", values,
					"attendance_id=? ",
					new String[] { attendanceid });
			Log.d("DBManager", "updateAttendanceTable No of  Rows updated = "
					+ noofcount);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "updateAttendanceTable :: Stop");
		}
		return true;
	}

	/**
	 * Deletes every attendance row with the given status inside a transaction. Unlike
	 * deleteAttendanceByStatus, errors are swallowed and true is returned.
	 */
	public boolean deleteAttendanceDataOnMonthChange(String attensendstatus) {
		Log.i("DBManager", "deleteAttendanceDataOnMonthChange :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			int noofcount = db.delete("attendance",
					"attendance_status=? ",
					new String[] { attensendstatus });
			Log.d("DBManager", "deleteAttendanceDataOnMonthChange no of  Rows deleted = "
					+ noofcount);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "deleteAttendanceDataOnMonthChange :: Stop");
		}
		return true;
	}

	/**
	 * The create statements sit outside the try, so a failure there, such as an existing table,
	 * reaches the caller. Failures while seeding rows are only logged.
	 */
	public void createCheckPointTable(SQLiteDatabase db) {
		Log.i("DBManager", "createCheckPointTable :: Start");
		db.execSQL("create table checkpoint_daily_sync(taskId integer primary key autoincrement,date_time text,taskName text,download_status text);");
		db.execSQL("create table checkpoint_manual_sync(taskId_manual_sync integer primary key autoincrement,date_manual_sync text,taskName_manual_sync text,download_status_manual_sync text);");
		try {
			ContentValues values = new ContentValues();
			values.put("date_time", "");
			values.put("download_status", "incomplete");
			values.put("taskName", "Retailer");
			// On a fresh table autoincrement assigns taskId 1 to 4 to Retailer, Category, Scheme
			// and Tag, in this insertion order. A dates-empty "incomplete" row marks a task not
			// yet downloaded.
			db.insert("checkpoint_daily_sync", null, values);
			values.clear();
			values.put("date_time", "");
			values.put("download_status", "incomplete");
			values.put("taskName", "Category");
			db.insert("checkpoint_daily_sync", null, values);
			values.clear();
			values.put("date_time", "");
			values.put("download_status", "incomplete");
			values.put("taskName", "Scheme");
			db.insert("checkpoint_daily_sync", null, values);
			values.clear();
			values.put("date_time", "");
			values.put("download_status", "incomplete");
			values.put("taskName", "Tag");
			db.insert("checkpoint_daily_sync", null, values);
			values.clear();
			values.put("date_time", "");
			values.put("download_status", "");
			values.put("taskName", "dailysync");
			// The summary row starts with an empty status rather than "incomplete", which sets it
			// apart from the per-task rows.
			db.insert("checkpoint_daily_sync", null, values);
			// Clearing here also drops the daily-sync column names. Otherwise the manual-sync
			// insert would name columns that table lacks and fail.
			values.clear();
			values.put("date_manual_sync", "");
			values.put("download_status_manual_sync",
					"incomplete");
			values.put("taskName_manual_sync", "Retailer");
			db.insert("checkpoint_manual_sync", null, values);
			values.clear();
			values.put("date_manual_sync", "");
			values.put("download_status_manual_sync",
					"incomplete");
			values.put("taskName_manual_sync", "Category");
			db.insert("checkpoint_manual_sync", null, values);
			values.clear();
			values.put("date_manual_sync", "");
			values.put("download_status_manual_sync",
					"incomplete");
			values.put("taskName_manual_sync", "Scheme");
			db.insert("checkpoint_manual_sync", null, values);
			values.clear();
			values.put("date_manual_sync", "");
			values.put("download_status_manual_sync",
					"incomplete");
			values.put("taskName_manual_sync", "Tag");
			db.insert("checkpoint_manual_sync", null, values);
			values.clear();
			values.put("date_manual_sync", "");
			values.put("download_status_manual_sync", "");
			values.put("taskName_manual_sync",
					"manual_sync");
			db.insert("checkpoint_manual_sync", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			Log.i("DBManager", "createCheckPointTable :: Stop");
		}
	}

	/**
	 * Upserts each discount by discount_id: update first, insert only when no row matched. Entries
	 * whose status is not exactly "New", "Update" or "Delete" are skipped. A null status throws,
	 * which rolls back the whole list. Always returns true; failures are only logged.
	 */
	public boolean inserIntoDiscountTable(List<Discount> disc) {
		Log.i("DBManager", "inserIntoDiscountTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (Discount part : disc) {
				ContentValues values = new ContentValues();
				values.put("discount_id",
						part.getDiscountId());
				values.put("exclusive",
						part.getExclusiveType());
				values.put("party_type",
						part.getPartyType());
				values.put("item_type", part.getItemType());
				values.put("mode", part.getMode());
				values.put("start_date",
						part.getStartDate());
				values.put("end_date", part.getEndDate());
				values.put("status", part.getStatus());
				values.put("updatedStatus",
						part.getLastUpdateStatus());
				values.put("isopen_type",
						part.getIsOpenType());
				if (part.getLastUpdateStatus().equals("New")) {
					int updatedrow = 0;
					updatedrow = db.update("discount", values,
							"discount_id=?",
							new String[] { part.getDiscountId() });
					Log.d("DBManager", "inserIntoDiscountTable Updated: = "
							+ updatedrow);
					if (updatedrow == 0) {
						// insertOrThrow, unlike insert, throws on a constraint failure, so one bad
						// row rolls back every row written earlier in this call.
						long id = db.insertOrThrow("discount",
								null, values);
						Log.d("DBManager", "inserIntoDiscountTable: RowId= " + id);
					}
				} else if (part.getLastUpdateStatus().equals("Update")) {
					int updatedrow = 0;
					updatedrow = db.update("discount", values,
							"discount_id=?",
							new String[] { part.getDiscountId() });
					Log.d("DBManager",
							"inserIntoDiscountTable (UPDATE)No of Row Updated: = "
									+ updatedrow);
					if (updatedrow == 0) {
						long id = db.insertOrThrow("discount",
								null, values);
						Log.d("DBManager", "inserIntoDiscountTable Inserted: RowId= "
								+ id);
					}
				} else if (part.getLastUpdateStatus().equals("Delete")) {
					// A "Delete" entry is still written or inserted like the others rather than
					// removed, and "Delete" stays in updatedStatus.
					int updatedrow = db.update("discount",
							values, "discount_id=?",
							new String[] { part.getDiscountId() });
					Log.d("DBManager",
							"inserIntoDiscountTable(DELETE)No of Row Updated: = "
									+ updatedrow);
					if (updatedrow == 0) {
						long id = db.insertOrThrow("discount",
								null, values);
						Log.d("DBManager", "inserIntoDiscountTable RowId= " + id);
					}

				}
			}
			// Without this mark, endTransaction in the finally block rolls the whole batch back.
			// Any exception before here therefore discards every entry in the list.
			db.setTransactionSuccessful();
			Log.d("DBManager",
					"data inserted sucessfully in Discount Table**************Discount");
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "inserIntoDiscountTable :: Stop");
		}
		return true;
	}

	/**
	 * Upserts detail rows keyed only by discount_id. Every stored row with that id is overwritten,
	 * and a later list entry with the same id overwrites an earlier one, so one discount keeps one
	 * set of detail values. Always returns true.
	 */
	public boolean insertIntoDiscountDetailtable(List<DiscountDetailData> disc) {
		Log.i("DBManager", "insertIntoDiscountDetailtable :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (DiscountDetailData part : disc) {
				ContentValues values = new ContentValues();
				values.put("discount_id",
						part.getDiscountId());
				values.put("foc_id", part.getFocId());
				values.put("discount_amount",
						part.getDiscountAmount());
				values.put("discount_desc",
						part.getDiscountDesc());
				values.put("discount_percentage",
						part.getDiscountPercentage());
				values.put("discount_type",
						part.getDiscountType());
				values.put("minimum_value",
						part.getMinimumValue());
				int updatedrow = 0;
				updatedrow = db.update("discount_detail", values,
						"discount_id=?",
						new String[] { part.getDiscountId() });
				Log.d("DBManager", "No of Row Updated: = " + updatedrow);
				if (updatedrow == 0) {
					long id = db.insertOrThrow("discount_detail",
							null, values);
					Log.d("DBManager", "New Row Inserted: RowId= " + id);
				}
			}
			db.setTransactionSuccessful();
			Log.d("DBManager",
					"data inserted sucessfully in DiscountDetail Table**************DiscountDetail");
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoDiscountDetailtable :: Stop");
		}
		return true;
	}

	/**
	 * Changes only discount_desc on rows whose discount_id matches. An id with no row is counted
	 * as 0 and not inserted. Always returns true, even when the batch rolled back.
	 */
	public boolean updateIntoDiscountDetailTable(List<DiscountDetailData> disc_details) {
		Log.i("DBManager", "updateIntoDiscountDetailTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (DiscountDetailData singlediscount : disc_details) {
				ContentValues values = new ContentValues();
				values.put("discount_desc", singlediscount.getDiscountDesc());
				int noofcount = db.update("discount_detail",
						values, "discount_id=? ",new String[] { singlediscount.getDiscountId()});
				Log.d("DBManager",
						"updateIntoDiscountDetailTable No of  Rows updated = "
								+ noofcount);
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}

		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "updateIntoDiscountDetailTable :: Stop");
		}
		return true;
	}

}
