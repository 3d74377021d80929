package com.fennevex.pernodricard.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads order history and retailer rows. Every method swallows any exception and returns what it
 * has so far, so callers cannot tell a failed read from an empty one.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Returns the number of distinct retailers with an order for this salesman on this date. For
	 * example, three orders at two shops give "2". On failure it returns an empty string, not "0",
	 * so callers must not parse it blindly.
	 */
	public String getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate(
			String salesmanId, String todayString) {
		Log.i("DBManager",
				"getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate :: Start");
		Cursor cursor = null;
		SQLiteDatabase database = null;
		String callsCount = "";

		try {
			// If opening the database throws, database stays null and the lock diagnostics below
			// are skipped.
			database = this.getWritableDatabase();
			final String selectQuery = "select distinct retailer_id from ot_order_history where salesman_id=?"
					+ " and date_of_order=?";
			cursor = database.rawQuery(selectQuery,
					new String[] { String.valueOf(salesmanId),
							String.valueOf(todayString) });

			cursor.moveToFirst();

			// The count comes from the distinct rows, so several orders at one retailer count as
			// one call.
			callsCount = String.valueOf(cursor.getCount());
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			// Logs the lock state and thread id after a failure, to help trace failures caused by
			// contention.
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			// Runs on every path. The cursor is still null when rawQuery itself threw.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager",
					"getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate :: Stop");
		}

		return callsCount;
	}

	/**
	 * Runs the same distinct query as the count method, but each returned entry has only
	 * retailerId filled in.
	 */
	public List<OrderHistoryDAO> getTotalCallByOrderHistoryListBySalesmanIdByTodayDate(
			String salesmanId, String todayString) {
		Log.i("DBManager",
				"getTotalCallByOrderHistoryListBySalesmanIdByTodayDate :: Start");
		Cursor cursor = null;
		SQLiteDatabase database = null;
		List<OrderHistoryDAO> callsList = new ArrayList<OrderHistoryDAO>();

		try {
			database = this.getWritableDatabase();
			final String selectQuery = "select distinct retailer_id from ot_order_history where salesman_id=?"
					+ " and date_of_order=?";
			cursor = database.rawQuery(selectQuery,
					new String[] { String.valueOf(salesmanId),
							String.valueOf(todayString) });

			// moveToNext starts before the first row, so every row is read and no rows give an
			// empty list.
			while (cursor.moveToNext()) {
				OrderHistoryDAO orderHistoryDao = new OrderHistoryDAO();
				orderHistoryDao.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				callsList.add(orderHistoryDao);
			}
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
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager",
					"getTotalCallByOrderHistoryListBySalesmanIdByTodayDate :: Stop");
		}

		return callsList;
	}

	/**
	 * Runs one lookup per visited retailer and keeps the input order. An id with no retailer row
	 * adds nothing, and a repeated id adds its rows again. A null list fails in the loop header
	 * and yields an empty list.
	 */
	public List<OrderHistoryDAO> getVisitedRetailersOrderHistoryListByRetailerId(
			List<OrderHistoryDAO> visitedRetailersList) {
		Log.i("DBManager",
				"getVisitedRetailersOrderHistoryListByRetailerId :: Start");
		Cursor cur = null;
		SQLiteDatabase db = null;
		List<OrderHistoryDAO> getAllRetailerList = new ArrayList<OrderHistoryDAO>();

		try {
			db = this.getWritableDatabase();

			for (int count = 0; count < visitedRetailersList.size(); count++) {
				// close the previous retailer's cursor before the next query
				if (cur != null && !cur.isClosed()) {
					cur.close();
				}
				String selectQuery = "select distinct name,location,retailer_id from ot_retailers where retailer_id=?";
				// String.valueOf on a null id binds the literal text "null", not SQL NULL, so a
				// retailer with no id matches nothing rather than failing.
				cur = db.rawQuery(selectQuery, new String[] { String
						.valueOf(visitedRetailersList.get(count).getRetailerId()) });

				while (cur.moveToNext()) {
					OrderHistoryDAO orderHistoryDao = new OrderHistoryDAO();
					orderHistoryDao.setRetailerName(cur.getString(cur
							.getColumnIndex("name")));
					orderHistoryDao.setRetailerLocation(cur.getString(cur
							.getColumnIndex("location")));
					orderHistoryDao.setRetailerId(cur.getString(cur
							.getColumnIndex("retailer_id")));
					getAllRetailerList.add(orderHistoryDao);
				}
			}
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
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
			Log.i("DBManager",
					"getVisitedRetailersOrderHistoryListByRetailerId :: Stop");
		}

		return getAllRetailerList;
	}

	/**
	 * Returns every order of this retailer by this salesman, newest server order id first. The
	 * list is empty when there is none or when the read fails.
	 */
	public List<OrderHistoryDAO> getOrderHistoryListByRetailerId(
			String retailerId, String salesmanId) {
		Log.i("DBManager", "getOrderHistoryListByRetailerId :: Start");
		List<OrderHistoryDAO> orderHistoryList = new ArrayList<OrderHistoryDAO>();
		Cursor cursor = null;
		SQLiteDatabase database = null;

		try {
			database = this.getWritableDatabase();
			// The left join keeps orders whose distributor is missing from the master table. Their
			// distributor name comes back null.
			String selectQuery = "select oh.*, dm.name from ot_order_history as oh left join ot_distributor_master as dm on oh.distributor_id =  dm.distributor_id where oh.retailer_id = ?"
					+ " and oh.salesman_id = ?"
					+ " order by CAST( server_order_id AS INTEGER) desc";

			cursor = database.rawQuery(selectQuery,
					new String[] { String.valueOf(retailerId),
							String.valueOf(salesmanId) });

			// A column absent from the result makes getColumnIndex return -1, and that read then
			// throws into the catch. The orders mapped before it are kept.
			while (cursor.moveToNext()) {
				OrderHistoryDAO orderHistoryDao = new OrderHistoryDAO();
				orderHistoryDao.setServerOrderId(cursor.getString(cursor
						.getColumnIndex("server_order_id")));
				orderHistoryDao.setSalesmanId(cursor.getString(cursor
						.getColumnIndex("salesman_id")));
				orderHistoryDao.setDistributorId(cursor.getString(cursor
						.getColumnIndex("distributor_id")));
				// Taken from the joined distributor master, so it is null when no distributor row
				// matched.
				orderHistoryDao.setDistributorName(cursor.getString(cursor
						.getColumnIndex("name")));
				orderHistoryDao.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				orderHistoryDao.setDateOfOrder(cursor.getString(cursor
						.getColumnIndex("date_of_order")));
				orderHistoryDao.setTimeOfOrder(cursor.getString(cursor
						.getColumnIndex("time_of_order")));
				orderHistoryDao.setComments(cursor.getString(cursor
						.getColumnIndex("comments")));
				orderHistoryDao.setOrderType(cursor.getString(cursor
						.getColumnIndex("type")));
				orderHistoryDao.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				orderHistoryDao.setTagValue(cursor.getString(cursor
						.getColumnIndex("tag_value")));
				orderHistoryDao.setTagId(cursor.getString(cursor
						.getColumnIndex("tag_id")));
				orderHistoryDao.setTotalInvoiceAmount(cursor.getString(cursor
						.getColumnIndex("total_invoice_amount")));
				orderHistoryDao.setDisType(cursor.getString(cursor
						.getColumnIndex("discount_type")));
				orderHistoryDao.setDisAmount(cursor.getString(cursor
						.getColumnIndex("discount_amount")));
				orderHistoryDao.setDisPercentage(cursor.getString(cursor
						.getColumnIndex("discount_percentage")));
				orderHistoryDao.setFreeItemId(cursor.getString(cursor
						.getColumnIndex("free_item_id")));

				orderHistoryDao.setFreeItemQty(cursor.getString(cursor
						.getColumnIndex("free_item_quantity")));

				orderHistoryDao.setDisDescription(cursor.getString(cursor
						.getColumnIndex("discount_desc")));
				orderHistoryDao.setDiscountId(cursor.getString(cursor
						.getColumnIndex("discount_id")));
				orderHistoryDao.setLastUpdatedStatus(cursor.getString(cursor
						.getColumnIndex("last_update_status")));

				orderHistoryDao.setAccDisAmt(cursor.getString(cursor
						.getColumnIndex("accdisAmt")));
				orderHistoryDao.setAccDisId(cursor.getString(cursor
						.getColumnIndex("accdisId")));
				orderHistoryDao.setAccDisPer(cursor.getString(cursor
						.getColumnIndex("accdisPer")));
				orderHistoryDao.setAccDisType(cursor.getString(cursor
						.getColumnIndex("accdisType")));
				orderHistoryDao.setAccFreeItmId(cursor.getString(cursor
						.getColumnIndex("accfrItmId")));

				orderHistoryDao.setAccFreeItmQty(cursor.getString(cursor
						.getColumnIndex("accfrItmQty")));

				orderHistoryDao.setAcctotalInvoiceAmt(cursor.getString(cursor
						.getColumnIndex("accepted_invoice_total")));

				orderHistoryList.add(orderHistoryDao);
			}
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
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getOrderHistoryListByRetailerId :: Stop");
		}

		return orderHistoryList;
	}

	/**
	 * Same mapping as getOrderHistoryListByRetailerId, limited to orders whose stored date text
	 * equals todayString.
	 */
	public List<OrderHistoryDAO> getTodayOrderHistoryListByRetailerId(
			String retailerId, String salesmanId, String todayString) {
		Log.i("DBManager", "getTodayOrderHistoryListByRetailerId :: Start");
		List<OrderHistoryDAO> orderHistoryList = new ArrayList<OrderHistoryDAO>();
		Cursor cursor = null;
		SQLiteDatabase database = null;

		try {
			database = this.getWritableDatabase();
			String selectQuery = "select oh.*, dm.name from ot_order_history as oh left join ot_distributor_master as dm on oh.distributor_id =  dm.distributor_id where oh.retailer_id = ?"
					+ " and oh.salesman_id = ?"
					+ " and oh.date_of_order =?"
					+ " order by CAST( server_order_id AS INTEGER) desc";

			cursor = database.rawQuery(selectQuery,
					new String[] { String.valueOf(retailerId),
							String.valueOf(salesmanId),
							String.valueOf(todayString) });

			while (cursor.moveToNext()) {
				OrderHistoryDAO orderHistoryDao = new OrderHistoryDAO();
				orderHistoryDao.setServerOrderId(cursor.getString(cursor
						.getColumnIndex("server_order_id")));
				orderHistoryDao.setSalesmanId(cursor.getString(cursor
						.getColumnIndex("salesman_id")));
				orderHistoryDao.setDistributorId(cursor.getString(cursor
						.getColumnIndex("distributor_id")));
				orderHistoryDao.setDistributorName(cursor.getString(cursor
						.getColumnIndex("name")));
				orderHistoryDao.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				orderHistoryDao.setDateOfOrder(cursor.getString(cursor
						.getColumnIndex("date_of_order")));
				orderHistoryDao.setTimeOfOrder(cursor.getString(cursor
						.getColumnIndex("time_of_order")));
				orderHistoryDao.setComments(cursor.getString(cursor
						.getColumnIndex("comments")));
				orderHistoryDao.setOrderType(cursor.getString(cursor
						.getColumnIndex("type")));
				orderHistoryDao.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				orderHistoryDao.setTagValue(cursor.getString(cursor
						.getColumnIndex("tag_value")));
				orderHistoryDao.setTagId(cursor.getString(cursor
						.getColumnIndex("tag_id")));
				orderHistoryDao.setTotalInvoiceAmount(cursor.getString(cursor
						.getColumnIndex("total_invoice_amount")));
				orderHistoryDao.setDisType(cursor.getString(cursor
						.getColumnIndex("discount_type")));
				orderHistoryDao.setDisAmount(cursor.getString(cursor
						.getColumnIndex("discount_amount")));
				orderHistoryDao.setDisPercentage(cursor.getString(cursor
						.getColumnIndex("discount_percentage")));
				orderHistoryDao.setFreeItemId(cursor.getString(cursor
						.getColumnIndex("free_item_id")));

				orderHistoryDao.setFreeItemQty(cursor.getString(cursor
						.getColumnIndex("free_item_quantity")));

				orderHistoryDao.setDisDescription(cursor.getString(cursor
						.getColumnIndex("discount_desc")));
				orderHistoryDao.setDiscountId(cursor.getString(cursor
						.getColumnIndex("discount_id")));
				orderHistoryDao.setLastUpdatedStatus(cursor.getString(cursor
						.getColumnIndex("last_update_status")));
				orderHistoryDao.setAccDisAmt(cursor.getString(cursor
						.getColumnIndex("accdisAmt")));
				orderHistoryDao.setAccDisId(cursor.getString(cursor
						.getColumnIndex("accdisId")));
				orderHistoryDao.setAccDisPer(cursor.getString(cursor
						.getColumnIndex("accdisPer")));
				orderHistoryDao.setAccDisType(cursor.getString(cursor
						.getColumnIndex("accdisType")));
				orderHistoryDao.setAccFreeItmId(cursor.getString(cursor
						.getColumnIndex("accfrItmId")));
				orderHistoryDao.setAccFreeItmQty(cursor.getString(cursor
						.getColumnIndex("accfrItmQty")));
				orderHistoryDao.setAcctotalInvoiceAmt(cursor.getString(cursor
						.getColumnIndex("accepted_invoice_total")));

				orderHistoryList.add(orderHistoryDao);
			}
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
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getTodayOrderHistoryListByRetailerId :: Stop");
		}

		return orderHistoryList;
	}

}
