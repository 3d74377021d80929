package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.CityDAO;
import com.fennevex.pernodricard.dao.MarketDao;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.dao.StateDAO;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Query and update helpers over ot_retailers and ot_order_history. Each list method returns an
 * empty list when no rows match and null when the query throws, so callers must handle both.
 */
public class DBManager extends SQLiteOpenHelper {
	/**
	 * Stores the server id for a retailer created locally and sets its status to "pending". If no
	 * row has this retailerLocalId, nothing changes and no error is raised.
	 */
	public void updateNewAddedRetailer(String retailerLocalId, String retailerServerId) {
		Log.i("DBManager", "updateNewAddedRetailer :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("server_retailer_id", retailerServerId);
			cv.put("status", "pending");
			db.beginTransaction();
			db.update("ot_retailers", cv, "retailerLocalId=?", new String[]{retailerLocalId});
			// Without this mark, endTransaction in the finally block rolls the update back.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			// Runs on success and on failure, so the transaction started here is always closed
			// before the method returns.
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "updateNewAddedRetailer :: Stop");
		}
	}

	/**
	 * Returns each distinct city id and name pair of retailers in the given state.
	 */
	public List<CityDAO> getCityListFromRetailer(String stateId) {
		Log.i("DBManager", "getCityListFromRetailer :: Start");
		List<CityDAO> dataList = new ArrayList<CityDAO>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();

			cursor = db
					.rawQuery(
							"select distinct city_id,city_name from ot_retailers where city_id !='' and city_name !='' and state_id=?",
							new String[]{String.valueOf(stateId)});
			while (cursor.moveToNext()) {
				CityDAO cityDAO = new CityDAO();
				cityDAO.setCityId(cursor.getString(0));
				cityDAO.setCityName(cursor.getString(1));
				dataList.add(cityDAO);
			}

			return dataList;

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
			// Null, not an empty list, signals that the query failed.
			return null;
		} finally {
			// The cursor is closed on every path, including the early returns.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getCityListFromRetailer :: Stop");
		}
	}

	/**
	 * Returns each distinct state id and name pair found among retailers, with no ordering.
	 */
	public List<StateDAO> getStateListFromRetailer() {
		Log.i("DBManager", "getStateListFromRetailer :: Start");
		List<StateDAO> dataList = new ArrayList<StateDAO>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();

			cursor = db
					.rawQuery(
							"select distinct state_id,state_name from ot_retailers where state_id !='' and state_name !=''",
							null);
			while (cursor.moveToNext()) {
				StateDAO sateDAO = new StateDAO();
				sateDAO.setStateId(cursor.getString(0));
				sateDAO.setStateName(cursor.getString(1));
				dataList.add(sateDAO);
			}

			return dataList;

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getStateListFromRetailer :: Stop");
		}
	}

	/**
	 * Returns the distinct non-empty location names of retailers in the given city. Each name is
	 * wrapped in a MarketDao with only its name set.
	 */
	public List<MarketDao> getLocationListFromRetailer(String cityId) {
		Log.i("DBManager", "getLocationListFromRetailer :: Start");
		List<MarketDao> dataList = new ArrayList<MarketDao>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();

			cursor = db
					.rawQuery("select distinct location from ot_retailers where location!='' and city_id=?", new String[]{String.valueOf(cityId)});

			while (cursor.moveToNext()) {
				MarketDao marketDAO = new MarketDao();
				marketDAO.setMarketName(cursor.getString(0));
				dataList.add(marketDAO);
			}

			return dataList;

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getLocationListFromRetailer :: Stop");
		}
	}

	/**
	 * Active ('A') order history for one distributor and salesman, newest server order id first.
	 * customerId is matched against distributor_id.
	 */
	public List<OrderHistoryDAO> getOrderHistoryList(String customerId,String salesmanId) {
		Log.i("DBManager", "getOrderHistoryList :: Start");
		List<OrderHistoryDAO> dataList = new ArrayList<OrderHistoryDAO>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			// The LEFT JOIN still drops orders with no matching retailer, because ret.status is
			// NULL for them and fails the ret.status = 'A' test. Only active orders of active
			// retailers come back.
			String query = "select oh.*, ret.name from ot_order_history as oh left join ot_retailers as ret on oh.retailer_id = ret.server_retailer_id "
					+ "where oh.distributor_id = ? "
					+ "and oh.salesman_id = ? "
					+ "and oh.status = 'A' and ret.status = 'A' order by CAST( server_order_id AS INTEGER) desc";
			cursor = db.rawQuery(query, new String[]{String.valueOf(customerId), String.valueOf(salesmanId)});
			while (cursor.moveToNext()) {
				OrderHistoryDAO orderDetailsDAO = new OrderHistoryDAO();
				// Columns are read by name because oh.* fixes neither their order nor their count.
				orderDetailsDAO.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));
				orderDetailsDAO.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));
				orderDetailsDAO.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
				orderDetailsDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
				orderDetailsDAO.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));
				orderDetailsDAO.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
				orderDetailsDAO.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));
				orderDetailsDAO.setComments(cursor.getString(cursor.getColumnIndex("comments")));
				orderDetailsDAO.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));

				orderDetailsDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
				orderDetailsDAO.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
				orderDetailsDAO.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
				orderDetailsDAO.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
				orderDetailsDAO.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
				orderDetailsDAO.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));

				orderDetailsDAO.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
				orderDetailsDAO.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
				orderDetailsDAO.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
				orderDetailsDAO.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
				orderDetailsDAO.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
				orderDetailsDAO.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
				orderDetailsDAO.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));

				orderDetailsDAO.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
				orderDetailsDAO.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
				// "status" can only be the order's status, since the only column taken from
				// ot_retailers is name.
				orderDetailsDAO.setStatus(cursor.getString(cursor.getColumnIndex("status")));

				orderDetailsDAO.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
				// "name" is the retailer name from the join, or null when no retailer row matched.
				orderDetailsDAO.setRetailerName(cursor.getString(cursor.getColumnIndex("name")));

				dataList.add(orderDetailsDAO);
			}

			return dataList;

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getOrderHistoryList :: Stop");
		}
	}

	/**
	 * Same shape as getOrderHistoryList, but lists orders with status 'I'.
	 */
	public List<OrderHistoryDAO> getOrderHistoryProcessedList(String customerId,String salesmanId) {
		Log.i("DBManager", "getOrderHistoryProcessedList :: Start");
		List<OrderHistoryDAO> dataList = new ArrayList<OrderHistoryDAO>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();

			// Unlike the active list, ret.status is not filtered here, so an order whose
			// retailer_id matches no server_retailer_id is kept with a null retailer name.
			String query = "select oh.*, ret.name from ot_order_history as oh left join ot_retailers as ret on oh.retailer_id = ret.server_retailer_id "
					+ "where oh.distributor_id = ? "
					+ "and oh.salesman_id = ? "
					+ "and oh.status = 'I' order by CAST( server_order_id AS INTEGER) desc";
			cursor = db.rawQuery(query, new String[]{String.valueOf(customerId), String.valueOf(salesmanId)});

			while (cursor.moveToNext()) {
				OrderHistoryDAO orderDetailsDAO = new OrderHistoryDAO();
				orderDetailsDAO.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));
				orderDetailsDAO.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));
				orderDetailsDAO.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
				orderDetailsDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
				orderDetailsDAO.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));
				orderDetailsDAO.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
				orderDetailsDAO.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));
				orderDetailsDAO.setComments(cursor.getString(cursor.getColumnIndex("comments")));
				orderDetailsDAO.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));

				orderDetailsDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
				orderDetailsDAO.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
				orderDetailsDAO.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
				orderDetailsDAO.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
				orderDetailsDAO.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
				orderDetailsDAO.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));

				orderDetailsDAO.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
				orderDetailsDAO.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
				orderDetailsDAO.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
				orderDetailsDAO.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
				orderDetailsDAO.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
				orderDetailsDAO.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
				orderDetailsDAO.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));

				orderDetailsDAO.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
				orderDetailsDAO.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
				orderDetailsDAO.setStatus(cursor.getString(cursor.getColumnIndex("status")));

				orderDetailsDAO.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
				orderDetailsDAO.setRetailerName(cursor.getString(cursor.getColumnIndex("name")));

				dataList.add(orderDetailsDAO);
			}

			return dataList;

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getOrderHistoryProcessedList :: Stop");
		}
	}
}
