package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.OrderDetailsHistoryDAO;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	/**
	 * Return ArrayList of OrderHistoryDAO. We get status = 'D' orders against
	 * Distributor id and Salesman id, sorted by SERVER_ORDER_ID taken as a
	 * number in descending order. The retailer name is joined in from the
	 * retailers table.
	 * 
	 * @param distributorId
	 *            - Distributor Id
	 * @param salesmanId
	 *            - Salesman Id
	 * @return - Order History List
	 */
	public List<OrderHistoryDAO> getOrderHistoryDispatchedList(
			String distributorId, String salesmanId) {

		Log.i("DBManager", "getOrderHistoryDispatchedList :: Start");
		List<OrderHistoryDAO> orderHistoryDao = new ArrayList<OrderHistoryDAO>();

		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;

		try {

			sqLiteDatabase = getReadableDatabase();

			// Ordering by the cast keeps numeric order for ids stored as text, for example "10"
			// before "9" in descending order, where a text sort would put "9" first. The left join
			// keeps orders whose retailer is absent from ot_retailers, and their retailer name is
			// then null.
			cursor = sqLiteDatabase
					.rawQuery(
							"select oh.*, ret.name from ot_order_history as oh left join ot_retailers as ret "
									+ "on oh.retailer_id = ret.server_retailer_id where oh.distributor_id = ?"
									+ " and oh.salesman_id = ?"
									+ " and oh.status = 'D' order by CAST( server_order_id AS INTEGER) desc",
							new String[] { String.valueOf(distributorId),
									String.valueOf(salesmanId) });

			while (cursor.moveToNext()) {
				OrderHistoryDAO orderHistoryObj = new OrderHistoryDAO();

				orderHistoryObj.setDateOfOrder(cursor.getString(cursor
						.getColumnIndex("date_of_order")));

				orderHistoryObj.setTimeOfOrder(cursor.getString(cursor
						.getColumnIndex("time_of_order")));

				orderHistoryObj.setDistributorId(cursor.getString(cursor
						.getColumnIndex("distributor_id")));

				orderHistoryObj.setSalesmanId(cursor.getString(cursor
						.getColumnIndex("salesman_id")));

				orderHistoryObj.setServerOrderId(cursor.getString(cursor
						.getColumnIndex("server_order_id")));

				orderHistoryObj.setTagId(cursor.getString(cursor
						.getColumnIndex("tag_id")));

				orderHistoryObj.setTagValue(cursor.getString(cursor
						.getColumnIndex("tag_value")));

				orderHistoryObj.setComments(cursor.getString(cursor
						.getColumnIndex("comments")));

				orderHistoryObj.setTotalInvoiceAmount(cursor.getString(cursor
						.getColumnIndex("total_invoice_amount")));

				orderHistoryObj.setDiscountId(cursor.getString(cursor
						.getColumnIndex("discount_id")));

				orderHistoryObj.setDisType(cursor.getString(cursor
						.getColumnIndex("discount_type")));

				orderHistoryObj.setDisAmount(cursor.getString(cursor
						.getColumnIndex("discount_amount")));

				orderHistoryObj.setDisPercentage(cursor.getString(cursor
						.getColumnIndex("discount_percentage")));

				orderHistoryObj.setFreeItemId(cursor.getString(cursor
						.getColumnIndex("free_item_id")));

				orderHistoryObj.setFreeItemQty(cursor.getString(cursor
						.getColumnIndex("free_item_quantity")));

				orderHistoryObj.setAcctotalInvoiceAmt(cursor.getString(cursor
						.getColumnIndex("accepted_invoice_total")));

				orderHistoryObj.setAccDisId(cursor.getString(cursor
						.getColumnIndex("accdisId")));

				orderHistoryObj.setAccDisType(cursor.getString(cursor
						.getColumnIndex("accdisType")));

				orderHistoryObj.setAccDisAmt(cursor.getString(cursor
						.getColumnIndex("accdisAmt")));

				orderHistoryObj.setAccDisPer(cursor.getString(cursor
						.getColumnIndex("accdisPer")));

				orderHistoryObj.setAccFreeItmId(cursor.getString(cursor
						.getColumnIndex("accfrItmId")));

				orderHistoryObj.setAccFreeItmQty(cursor.getString(cursor
						.getColumnIndex("accfrItmQty")));

				orderHistoryObj.setDisDescription(cursor.getString(cursor
						.getColumnIndex("discount_desc")));

				orderHistoryObj
						.setLastUpdatedStatus(cursor.getString(cursor
								.getColumnIndex("last_update_status")));

				orderHistoryObj.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));

				orderHistoryObj.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));

				orderHistoryObj.setRetailerName(cursor.getString(cursor
						.getColumnIndex("name")));

				orderHistoryObj.setBillDate(cursor.getString(cursor
						.getColumnIndex("bill_date")));

				orderHistoryObj.setBillNo(cursor.getString(cursor
						.getColumnIndex("bill_no")));

				orderHistoryDao.add(orderHistoryObj);
			}
			return orderHistoryDao;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			// Logs lock ownership and the thread id so a failed read can be traced to database
			// contention.
			if (sqLiteDatabase != null) {
				Log.i(DBManager.class.getSimpleName(),
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i(DBManager.class.getSimpleName(),
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i(DBManager.class.getSimpleName(),
						"Thread Id ::" + android.os.Process.myTid());
			}
			// Callers must tell null (the query failed) from an empty list (no dispatched orders).
			return null;
		} finally {
			// Only the cursor is closed here; the database object stays open for later calls on
			// this helper.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

			Log.i("DBManager", "getOrderHistoryDispatchedList :: Stop");
		}
	}
	

	/**
	 * Sets the status of each detail row whose order_server_details_id matches the item's server
	 * id; items with no matching row change nothing.
	 */
	public void updateOrderDetailsHistory(
			List<OrderDetailsHistoryDAO> orderDetHistoryListDao) {

		Log.i("DBManager", "updateOrderDetailsHistory :: Start");
		SQLiteDatabase sqLiteDatabase = null;
		try {

			sqLiteDatabase = getWritableDatabase();

			// All status updates share one transaction: if any update throws,
			// setTransactionSuccessful is skipped and endTransaction rolls back every row, so none
			// of the list is applied. An empty list commits nothing, and a null list throws inside
			// the try and is logged.
			sqLiteDatabase.beginTransaction();
			for (OrderDetailsHistoryDAO orderDetailsHistoryDAO : orderDetHistoryListDao) {
				ContentValues values = new ContentValues();
				values.put("status", orderDetailsHistoryDAO.getStatus());
				sqLiteDatabase.update("ot_order_details_history", values,
						"order_server_details_id = ?",
						new String[] { orderDetailsHistoryDAO
								.getServerOrderDetailsId() });
			}
			sqLiteDatabase.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i(DBManager.class.getSimpleName(),
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i(DBManager.class.getSimpleName(),
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i(DBManager.class.getSimpleName(),
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (sqLiteDatabase != null) {
				// Runs on both success and failure; it commits only when setTransactionSuccessful
				// was reached, otherwise it rolls back.
				sqLiteDatabase.endTransaction();
			}
			Log.i("DBManager", "updateOrderDetailsHistory :: Stop");
		}
	}


	/**
	 * To return SalesMan Category Id that is not in Category Table
	 * 
	 * @param salesmanId
	 *            - Salesman Id
	 * @return - ArrayList Category Id
	 */
	public List<String> getSalesmanCategoryId(String salesmanId) {
		Log.i("DBManager", "getSalesmanCategoryId :: Start");
		List<String> categoryIdList = new ArrayList<String>();
		SQLiteDatabase sqLiteDatabase = null;

		Cursor cursor = null;

		try {
			sqLiteDatabase = getReadableDatabase();
			// If any ot_category row has a null category_id, NOT IN matches nothing and the list
			// comes back empty.
			String query = " select category_id from ot_salesman_category where salesman_id = ?"
					+ " and category_id not in ( select category_id from ot_category )";

			cursor = sqLiteDatabase.rawQuery(query,
					new String[] { String.valueOf(salesmanId) });

			while (cursor.moveToNext()) {
				categoryIdList.add(cursor.getString(0));

			}

			return categoryIdList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i(DBManager.class.getSimpleName(),
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i(DBManager.class.getSimpleName(),
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i(DBManager.class.getSimpleName(),
						"Thread Id ::" + android.os.Process.myTid());
			}
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getSalesmanCategoryId :: Stop");
		}
	}

	/**
	 * To return Salesman Category Id.
	 * 
	 * @param salesmanId
	 * @return
	 */
	public List<String> getSalesmanAllCategoryId(String salesmanId) {
		Log.i("DBManager", "getSalesmanAllCategoryId :: Start");
		List<String> categoryIdList = new ArrayList<String>();
		SQLiteDatabase sqLiteDatabase = null;

		Cursor cursor = null;

		try {
			sqLiteDatabase = getReadableDatabase();

			// The id is passed as given; with a null id the query throws and the method returns
			// null.
			cursor = sqLiteDatabase.query("ot_salesman_category",
					new String[] { "category_id" },
					"salesman_id = ?", new String[] { salesmanId },
					null, null, null);

			while (cursor.moveToNext()) {
				categoryIdList.add(cursor.getString(0));

			}

			return categoryIdList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i(DBManager.class.getSimpleName(),
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i(DBManager.class.getSimpleName(),
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i(DBManager.class.getSimpleName(),
						"Thread Id ::" + android.os.Process.myTid());
			}
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getSalesmanAllCategoryId :: Stop");
		}
	}

	/**
	 * To return Distributor Id and its last updated date. If there is no date
	 * then the date string will be empty. On error the ids collected so far
	 * are returned.
	 * 
	 * @return - ArrayList of distributor id and date.
	 */
	public List<String[]> getDistributorIdandDate() {
		Log.i("DBManager", "getDistributorIdandDate :: Start");

		List<String[]> listIdDate = new ArrayList<String[]>();
		SQLiteDatabase sqLiteDatabase = null;
		Cursor dateExistIdCursor = null;
		Cursor dateNotExistCursor = null;

		try {
			sqLiteDatabase = getReadableDatabase();

			// First pass: every distributor in the master table with its stored date, which is
			// null when the column holds no value.
			dateExistIdCursor = sqLiteDatabase
					.rawQuery(
							" select distributor_id , distributor_last_updated_date from ot_distributor_master",
							null);

			while (dateExistIdCursor.moveToNext()) {
				listIdDate.add(new String[] {
						dateExistIdCursor.getString(0),
						dateExistIdCursor.getString(1) });
			}

			// Second pass: distributors known only from the category-wise table, listed once each
			// through distinct, with an empty date. Because of the NOT IN, no id appears in both
			// passes.
			dateNotExistCursor = sqLiteDatabase
					.rawQuery(
							"select distinct distributor_id from ot_distributor_retailer_category_wise"
									+ " where distributor_id not in ( select distributor_id from ot_distributor_master )",
							null);
			while (dateNotExistCursor.moveToNext()) {
				listIdDate.add(new String[] { dateNotExistCursor.getString(0),
						"" });
			}
			return listIdDate;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i(DBManager.class.getSimpleName(),
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i(DBManager.class.getSimpleName(),
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i(DBManager.class.getSimpleName(),
						"Thread Id ::" + android.os.Process.myTid());
			}
			// Unlike the other lookups, this one never returns null; on error it returns whatever
			// the first pass collected.
			return listIdDate;
		} finally {
			if (dateExistIdCursor != null && !dateExistIdCursor.isClosed()) {
				dateExistIdCursor.close();
			}

			if (dateNotExistCursor != null && !dateNotExistCursor.isClosed()) {
				dateNotExistCursor.close();
			}

			Log.i("DBManager", "getDistributorIdandDate :: Stop");
		}
	}

	/**
	 * Return Retailer Details against retailer id.
	 * 
	 * @param rId
	 *            - Retailer Id
	 * @return - Retailer Bean
	 */
	public RetailerBean getRetailerDetail(String rId) {
		Log.i("DBManager", "getRetailerDetail :: Start");
		RetailerBean retailerBean = new RetailerBean();
		SQLiteDatabase sqLiteDatabase = null;
		Cursor retailerCursor = null;

		try {
			sqLiteDatabase = getReadableDatabase();
			retailerCursor = sqLiteDatabase.query("ot_retailers",
					null, "server_retailer_id= ? ",
					new String[] { rId }, null, null, null);
			// If no retailer matches, this move fails and the getString calls below throw, so the
			// method returns null rather than an empty bean.
			retailerCursor.moveToNext();
			retailerBean.setAddress(retailerCursor.getString(retailerCursor
					.getColumnIndex("address")));
			retailerBean.setCityId(retailerCursor.getString(retailerCursor
					.getColumnIndex("city_id")));
			retailerBean.setCityName(retailerCursor.getString(retailerCursor
					.getColumnIndex("city_name")));
			retailerBean.setPhoneNumber(retailerCursor.getString(retailerCursor
					.getColumnIndex("phone_number")));
			retailerBean.setStateId(retailerCursor.getString(retailerCursor
					.getColumnIndex("state_id")));
			retailerBean.setName(retailerCursor.getString(retailerCursor
					.getColumnIndex("name")));
			retailerBean.setRetailerId(retailerCursor.getString(retailerCursor
					.getColumnIndex("retailer_id")));

			return retailerBean;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqLiteDatabase != null) {
				Log.i(DBManager.class.getSimpleName(),
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i(DBManager.class.getSimpleName(),
						"isDbLockedByCurrentThread()::"
								+ sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i(DBManager.class.getSimpleName(),
						"Thread Id ::" + android.os.Process.myTid());
			}
			return null;
		} finally {
			if (retailerCursor != null && !retailerCursor.isClosed()) {
				retailerCursor.close();
			}

			Log.i("DBManager", "getRetailerDetail :: Stop");
		}
	}
}
