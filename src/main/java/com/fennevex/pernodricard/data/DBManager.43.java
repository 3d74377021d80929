package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.pernodricard.dao.OrderComboDiscountTempDAO;
import com.fennevex.pernodricard.log.Log;
import java.util.List;

/**
 * This holds the app's SQLite helper methods. Each public method opens the database itself, logs
 * Start and Stop lines, and on failure logs the stack trace, the lock state and the calling thread
 * id.
 */
public class DBManager extends SQLiteOpenHelper {

	public boolean updateTroubleTicketReplyMessageStatus(String troubleTicketId) {
		Log.i("DBManager", "updateTroubleTicketReplyMessageStatus :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			ContentValues cv = new ContentValues();
			// Only rows whose trouble_ticket_id equals the argument are changed. The status is
			// stored as the literal text "uploaded".
			cv.put("trouble_ticket_reply_message_status", "uploaded");
			database.update("trouble_tickets", cv, "trouble_ticket_id" + "=?",
					new String[] { troubleTicketId });
			Log.i("DBManager", "Trouble Tickets table updated "
					+ "TroubleTicketId" + " : " + troubleTicketId + ", "
					+ "Reply message status" + " : " + "uploaded");
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			// The lock state and thread id are logged only when the database was actually opened.
			// A failure inside getWritableDatabase leaves this null.
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				int pid = android.os.Process.myTid();
				Log.i("DBManager", "" + "Thread Id :" + ":" + pid);
			}
			return false;
		} finally {
			Log.i("DBManager", "updateTroubleTicketReplyMessageStatus :: Stop");
		}
		// This returns true whenever no exception was thrown, including when no trouble ticket row
		// matched the id.
		return true;
	}

	public boolean updateChequeImage(String refrenceId,String refrenceIdfrom, String imageType) {
		Log.i("DBManager", "updateChequeImageStatus :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("image_ref_id", "" + refrenceId);
			cv.put("image_status", "1");
			// This re-points images from refrenceIdfrom to refrenceId and marks them with status 1
			// in one statement. The status filter leaves rows already at 1 unchanged, so repeating
			// the call with the same arguments changes nothing.
			database.update("img_cheque_table",
					cv, "image_ref_id" + "=? and " + "image_status" + "!=1 and " + "image_type" + "=?",
					new String[] { refrenceIdfrom, imageType });
			// The log reports the new reference even when no row matched. The update's row count
			// is not checked.
			Log.i("DBManager", "CHEQUE IMAGE"+ " table updated " + "refrenceIf"+ " : " + refrenceId);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				int pid = android.os.Process.myTid();
				Log.i("DBManager", "" + "Thread Id :" + ":" + pid);
			}
			return false;
		} finally {
			Log.i("DBManager", "updateChequeImageStatus :: Stop");
		}
		return true;
	}
	
	public String getLastUpdatedDateFromTroubleTicketsTable(
			String troubleTicketSalesmanId) {
		Log.i("DBManager", " getLastUpdatedDateFromTroubleTicketsTable:: Start");
		Cursor cursor = null;
		String strLastUpdatedDate = "";
		SQLiteDatabase database = null;
		try {
			database = getReadableDatabase();
			// Sorting descending with LIMIT 0, 1 returns at most the single row whose
			// trouble_ticket_date sorts highest for this salesman.
			cursor = database.rawQuery("select * from " + "trouble_tickets"
					+ " where " + "trouble_ticket_salesman_id" + " = ?"
					+ " order by "
					+ "trouble_ticket_date" + " desc LIMIT 0, 1",
					new String[] { troubleTicketSalesmanId });
			// With the limit above this loop runs at most once. It leaves the empty string when
			// the salesman has no tickets.
			while (cursor.moveToNext()) {
				 strLastUpdatedDate = cursor.getString(cursor.getColumnIndex("trouble_ticket_date"));
			}
			// The finally block still closes the cursor before this value is handed back.
			return strLastUpdatedDate;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				int pid = android.os.Process.myTid();
				Log.i("DBManager", "" + "Thread Id :" + ":" + pid);
			}
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getLastUpdatedDateFromTroubleTicketsTable:: Stop");
		}
		return strLastUpdatedDate;
	}

	/**
	 * This takes the database as a parameter instead of opening one, so it can run inside an
	 * existing creation or upgrade transaction.
	 */
	void createOrderComboDiscountTempTable(final SQLiteDatabase db) {
		Log.i("DBManager", "createOrderComboDiscountTempTable :: Start");
		// The autoincrement key means row ids are never reused, even after rows are deleted. Every
		// other column, including amounts, percentages and quantities, is stored as text.
		db.execSQL("create table " + "order_combo_discount_temp"
				+ "(" +
				"order_combo_discount_temp_id" + " integer primary key autoincrement,"
				+ "order_combo_discount_temp_order_id" + " text,"
				+ "order_combo_discount_temp_discount_id" + " text,"
				+ "order_combo_discount_temp_item_id" + " text,"
				+ "order_combo_discount_temp_discount_type" + " text,"
				+ "order_combo_discount_temp_discount_amount" + " text,"
				+ "order_combo_discount_temp_discount_percentage" + " text,"
				+ "order_combo_discount_temp_free_item_id" + " text,"
				+ "order_combo_discount_temp_free_item_quantity" + " text,"
				+ "order_combo_discount_temp_discount_desc" + " text,"
				+ "order_combo_discount_temp_total_value_of_items" + " text);");
		Log.i("DBManager", "createOrderComboDiscountTempTable :: Stop");
	}

	void createOrderComboDiscountHistoryTable(final SQLiteDatabase db) {
		Log.i("DBManager", "createOrderComboDiscountHistoryTable :: Start");
		// There is no primary key or unique constraint, so the schema itself allows duplicate
		// server details ids. Only the update-before-insert in the sync method keeps them unique.
		db.execSQL("create table " + "order_combo_discount_history"
				+ "(" +
				"order_combo_discount_history_server_details_id" + " text,"
				+ "order_combo_discount_history_server_order_id" + " text,"
				+ "order_combo_discount_history_discount_id" + " text,"
				+ "order_combo_discount_history_item_id" + " text,"
				+ "order_combo_discount_history_accepted_item_id" + " text,"
				+ "order_combo_discount_history_discount_type" + " text,"
				+ "order_combo_discount_history_discount_amount" + " text,"
				+ "order_combo_discount_history_discount_percentage" + " text,"
				+ "order_combo_discount_history_free_item_id" + " text,"
				+ "order_combo_discount_history_free_item_quantity" + " text,"
				+ "order_combo_discount_history_discount_desc" + " text,"
				+ "order_combo_discount_history_accepted_discount_desc" + " text,"
				+ "order_combo_discount_history_accepted_discount_id" + " text,"
				+ "order_combo_discount_history_accepted_discount_type" + " text,"
				+ "order_combo_discount_history_accepted_discount_amount"
				+ " text,"
				+ "order_combo_discount_history_accepted_discount_percentage"
				+ " text,"
				+ "order_combo_discount_history_accepted_free_item_id" + " text,"
				+ "order_combo_discount_history_accepted_free_item_quantity"
				+ " text,"
				+ "order_combo_discount_history_total_value_of_items" + " text,"
				+ "order_combo_discount_history_accepted_total_value_of_items"
				+ " text,"
				+ "order_combo_discount_history_status" + " text"
				+ ");");
		Log.i("DBManager", "createOrderComboDiscountHistoryTable :: Stop");
	}

	public boolean insertIntoOrderComboDiscountTempTable(
			List<OrderComboDiscountTempDAO> orderComboDiscountTempDAO) {
		Log.i("DBManager", "insertIntoOrderComboDiscountTempTable :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			// Inserts are batched in one transaction. Any insertOrThrow failure jumps past
			// setTransactionSuccessful, so endTransaction discards all rows already inserted for
			// this list.
			database.beginTransaction();

			for (OrderComboDiscountTempDAO dao : orderComboDiscountTempDAO) {

					ContentValues contentValues = new ContentValues();
					contentValues.put("order_combo_discount_temp_order_id",
							dao.getOrderId());
					contentValues.put("order_combo_discount_temp_discount_id",
							dao.getDiscountId());
					contentValues.put("order_combo_discount_temp_item_id",
							dao.getItemId());
					contentValues.put("order_combo_discount_temp_discount_type",
							dao.getDiscountType());
					contentValues.put(
							"order_combo_discount_temp_discount_amount",
							dao.getDiscountAmount());
					contentValues.put(
							"order_combo_discount_temp_discount_percentage",
							dao.getDiscountPercentage());
					contentValues.put("order_combo_discount_temp_free_item_id",
							dao.getFreeItemId());
					contentValues
							.put("order_combo_discount_temp_free_item_quantity",
									dao.getTotalFreeQuantity());
					contentValues.put("order_combo_discount_temp_discount_desc",
							dao.getDiscountDesc());
					contentValues
							.put("order_combo_discount_temp_total_value_of_items",
									dao.getTotalValueOfItems());

					long rowId = database.insertOrThrow(
							"order_combo_discount_temp", null,
							contentValues);
					Log.d("DBManager","insertIntoOrderComboDiscountTempTable RowId= " + rowId + " "
							+ "ORDER_ID" + " " + dao.getOrderId());
				

			}

			database.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				int pid = android.os.Process.myTid();
				Log.i("DBManager", "" + "Thread Id :" + ":" + pid);

			}
		} finally {
			if (database != null) {
				// This ends the transaction on both paths. It commits when
				// setTransactionSuccessful was reached and rolls back otherwise.
				database.endTransaction();

			}
			Log.i("DBManager", "insertIntoOrderComboDiscountTempTable :: Stop");
		}
		return true;
	}

	public boolean insertIntoOrderComboDiscountHistoryTable(
			List<OrderComboDiscountHistoryDAO> orderComboDiscountHistoryDAO) {
		Log.i("DBManager", "insertIntoOrderComboDiscountHistoryTable :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			// As with the temp table, the list is written all-or-nothing. No existing row is
			// checked, so repeating a call adds duplicate rows for the same server details id.
			database.beginTransaction();

			for (OrderComboDiscountHistoryDAO dao : orderComboDiscountHistoryDAO) {

					ContentValues contentValues = new ContentValues();
					contentValues
							.put("order_combo_discount_history_server_details_id",
									dao.getServerOrderComboDiscountDetailsId());
					contentValues.put(
							"order_combo_discount_history_server_order_id",
							dao.getServerOrderId());
					contentValues.put("order_combo_discount_history_discount_id",
							dao.getDiscountId());
					contentValues.put("order_combo_discount_history_item_id",
							dao.getItemId());
					contentValues.put(
							"order_combo_discount_history_accepted_item_id",
							dao.getAcceptedItemId());
					contentValues.put(
							"order_combo_discount_history_discount_type",
							dao.getDiscountType());
					contentValues.put(
							"order_combo_discount_history_discount_amount",
							dao.getDiscountAmount());
					contentValues.put(
							"order_combo_discount_history_discount_percentage",
							dao.getDiscountPercentage());
					contentValues.put(
							"order_combo_discount_history_free_item_id",
							dao.getFreeItemId());
					contentValues.put(
							"order_combo_discount_history_free_item_quantity",
							dao.getTotalFreeQuantity());
					contentValues.put("order_combo_discount_history_discount_desc",
							dao.getDiscountDesc());
					contentValues
							.put("order_combo_discount_history_accepted_discount_desc",
									dao.getAcceptedDiscountDesc());
					contentValues
							.put("order_combo_discount_history_accepted_discount_id",
									dao.getAcceptedDiscountId());
					contentValues
							.put("order_combo_discount_history_accepted_discount_type",
									dao.getAcceptedDiscountType());
					contentValues
							.put("order_combo_discount_history_accepted_discount_amount",
									dao.getAcceptedDiscountAmount());
					contentValues
							.put("order_combo_discount_history_accepted_discount_percentage",
									dao.getAcceptedDiscountPercentage());
					contentValues
							.put("order_combo_discount_history_accepted_free_item_id",
									dao.getAcceptedFreeItemId());
					contentValues
							.put("order_combo_discount_history_accepted_free_item_quantity",
									dao.getAcceptedTotalFreeQuantity());
					contentValues
							.put("order_combo_discount_history_total_value_of_items",
									dao.getTotalValueOfItems());
					contentValues
							.put("order_combo_discount_history_accepted_total_value_of_items",
									dao.getAcceptedTotalValueOfItems());
					contentValues.put("order_combo_discount_history_status",
							dao.getStatus());

					long rowId = database.insertOrThrow(
							"order_combo_discount_history", null,
							contentValues);
					Log.d("DBManager","insertIntoOrderComboDiscountHistoryTable RowId= " + rowId + " "
							+ "ORDER_ID" + " "
							+ dao.getServerOrderComboDiscountDetailsId());
			

			}

			database.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				int pid = android.os.Process.myTid();
				Log.i("DBManager", "" + "Thread Id :" + ":" + pid);

			}
		} finally {
			if (database != null) {
				database.endTransaction();

			}
			Log.i("DBManager",
					"insertIntoOrderComboDiscountHistoryTable :: Stop");
		}
		return true;
	}

	/**
	 * Updates each history row by its server details id and inserts it when no row matched.
	 */
	public boolean insertIntoOrderComboDiscountHistoryTableSync(
			List<OrderComboDiscountHistoryDAO> orderComboDiscountHistoryDAO) {
		Log.i("DBManager", "insertIntoOrderComboDiscountHistoryTableSync :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			// All rows of the list go into one transaction. The first failing update or insert
			// skips setTransactionSuccessful, and endTransaction then rolls the whole batch back.
			// An empty list commits nothing.
			database.beginTransaction();

			for (OrderComboDiscountHistoryDAO dao : orderComboDiscountHistoryDAO) {

					ContentValues contentValues = new ContentValues();
					contentValues
							.put("order_combo_discount_history_server_details_id",
									dao.getServerOrderComboDiscountDetailsId());
					contentValues.put(
							"order_combo_discount_history_server_order_id",
							dao.getServerOrderId());
					contentValues.put("order_combo_discount_history_discount_id",
							dao.getDiscountId());
					contentValues.put("order_combo_discount_history_item_id",
							dao.getItemId());
					contentValues.put(
							"order_combo_discount_history_accepted_item_id",
							dao.getAcceptedItemId());
					contentValues.put(
							"order_combo_discount_history_discount_type",
							dao.getDiscountType());
					contentValues.put(
							"order_combo_discount_history_discount_amount",
							dao.getDiscountAmount());
					contentValues.put(
							"order_combo_discount_history_discount_percentage",
							dao.getDiscountPercentage());
					contentValues.put(
							"order_combo_discount_history_free_item_id",
							dao.getFreeItemId());
					contentValues.put(
							"order_combo_discount_history_free_item_quantity",
							dao.getTotalFreeQuantity());
					contentValues.put("order_combo_discount_history_discount_desc",
							dao.getDiscountDesc());
					contentValues
							.put("order_combo_discount_history_accepted_discount_desc",
									dao.getAcceptedDiscountDesc());
					contentValues
							.put("order_combo_discount_history_accepted_discount_id",
									dao.getAcceptedDiscountId());
					contentValues
							.put("order_combo_discount_history_accepted_discount_type",
									dao.getAcceptedDiscountType());
					contentValues
							.put("order_combo_discount_history_accepted_discount_amount",
									dao.getAcceptedDiscountAmount());
					contentValues
							.put("order_combo_discount_history_accepted_discount_percentage",
									dao.getAcceptedDiscountPercentage());
					contentValues
							.put("order_combo_discount_history_accepted_free_item_id",
									dao.getAcceptedFreeItemId());
					contentValues
							.put("order_combo_discount_history_accepted_free_item_quantity",
									dao.getAcceptedTotalFreeQuantity());
					contentValues
							.put("order_combo_discount_history_total_value_of_items",
									dao.getTotalValueOfItems());
					contentValues
							.put("order_combo_discount_history_accepted_total_value_of_items",
									dao.getAcceptedTotalValueOfItems());
					contentValues.put("order_combo_discount_history_status",
							dao.getStatus());

					 // The update runs first and the insert only when it touched no rows, so
					 // re-syncing the same server details id overwrites the stored row rather than
					 // adding a second one. If several rows already share that id, all of them are
					 // overwritten and nothing is inserted.
					 int rowId = 	database.update(
							 "order_combo_discount_history",
							 contentValues,
							                                 "order_combo_discount_history_server_details_id"
																						 + " = ?",
																						 new String[] { dao.getServerOrderComboDiscountDetailsId() });
							if (rowId == 0) {

								 long rowIdinsert = database.insertOrThrow(
										 "order_combo_discount_history",
										 null,
										 contentValues);
								 Log.d("DBManager","insertIntoOrderComboDiscountHistoryTableSync RowId= " + rowIdinsert
										 + " "
										 + "ORDER_COMBO_DISCOUNT_HISTORY_SERVER_DETAILS_ID" + " "
										 + dao.getServerOrderComboDiscountDetailsId());

							}


			}

			// This is reached only after every DAO has been written. Moving it inside the loop
			// would commit partial batches.
			database.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				int pid = android.os.Process.myTid();
				Log.i("DBManager", "" + "Thread Id :" + ":" + pid);

			}
		} finally {
			if (database != null) {
				database.endTransaction();

			}
			Log.i("DBManager",
					"insertIntoOrderComboDiscountHistoryTableSync :: Stop");
		}
		return true;
	}
}
