package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.FeatureConfigurationDAO;
import com.fennevex.pernodricard.dao.RetailerDueAmountDao;
import com.fennevex.pernodricard.dao.RetailerMarginDAO;
import com.fennevex.pernodricard.dao.SubCategoryBean;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * SQLite helper for margins, view configuration, priced item lists and retailer due amounts. app
 * and utility must be set before insertIntoRetailerDueAmountTable runs, because it dereferences
 * both.
 */
public class DBManager extends SQLiteOpenHelper {

	SoloApplication app;
	Utility utility;

	public ArrayList<RetailerMarginDAO> getRetailerMarginByRetIdAndCatID(
			String retailerId, String categoryId) {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<RetailerMarginDAO> retailerMarginList = new ArrayList<RetailerMarginDAO>();
		// Only rows with status "A" are returned. No match gives an empty list, not null.
		Cursor cursor = db.query("tbl_ret_mrgin", null,
				"retailer_id=? and sts=? and category_id=?",
				new String[] { retailerId, "A", categoryId }, null, null,
				null);
		while (cursor.moveToNext()) {
			String retMarId = cursor.getString(cursor
					.getColumnIndex("rt_mrg_id"));
			String retId = cursor.getString(cursor
					.getColumnIndex("retailer_id"));
			String masCatId = cursor.getString(cursor
					.getColumnIndex("category_id"));
			String retMarVal = cursor.getString(cursor
					.getColumnIndex("mrg_val"));
			String retMarSts = cursor.getString(cursor.getColumnIndex("sts"));
			RetailerMarginDAO retailerMargin = new RetailerMarginDAO();
			retailerMargin.setRetMarId(retMarId);
			retailerMargin.setRetId(retId);
			retailerMargin.setMasCatId(masCatId);
			retailerMargin.setRetMarVal(retMarVal);
			retailerMargin.setRetMarSts(retMarSts);
			retailerMarginList.add(retailerMargin);
		}
		if (cursor != null) {
			cursor.close();
		}
		return retailerMarginList;
	}

	/**
	 * Returns the margin of the last matching active row, or "" when none matches.
	 */
	public String getRetailerMarginByRetIdAndMasterCatID(String retailerId,
			String categoryId) {
		SQLiteDatabase db = this.getReadableDatabase();
		String marginValue = "";
		Cursor cursor = db.query("tbl_ret_mrgin", new String[] { "mrg_val" },
				"retailer_id=? and sts=? and category_id=?",
				new String[] { retailerId, "A", categoryId }, null, null,
				null);
		while (cursor.moveToNext()) {
			marginValue = cursor.getString(cursor.getColumnIndex("mrg_val"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return marginValue;
	}

	public void createViewConfigurationTable(SQLiteDatabase db) {
		db.execSQL("create table view_config_table(view_logical_id text,status_to_show text);");
	}

	public HashMap<String, Boolean> getViewConfiguration() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		// LinkedHashMap keeps rows in the order they were read. The fixed entries added below come
		// after them.
		HashMap<String, Boolean> logicalIdMap = new LinkedHashMap<String, Boolean>();
		try {
			db = this.getReadableDatabase();
			cursor = db.query("view_config_table", null, null,
					null, null, null, null, null);

			// A view counts as visible only when status_to_show equals "1", ignoring case. Any
			// other value maps to false. A repeated view_logical_id keeps the later row's value.
			while (cursor.moveToNext()) {
				logicalIdMap
						.put(cursor.getString(cursor
								.getColumnIndex("view_logical_id")),
								cursor.getString(
										cursor.getColumnIndex("status_to_show"))
										.equalsIgnoreCase("1") ? true : false);
			}
		} catch (Exception e) {
			// Errors are swallowed. Rows read before the failure stay in the map, and the fixed
			// entries below are still added.
			if (db != null && db.isOpen()) {
				Log.e("exception", e.toString());
			}
		} finally {
			try {

				if (cursor != null && !cursor.isClosed())
					cursor.close();
			} catch (Exception ex) {

			}
		}
		// set unused view status as false
		logicalIdMap.put("1", false);
		// These puts run after the table is read, so they override whatever the table says for
		// these ids.
		logicalIdMap.put("2", false);
		logicalIdMap.put("4", false);
		logicalIdMap.put("3", false);
		logicalIdMap.put("56", false);
		logicalIdMap.put("57", false);
		logicalIdMap.put("58", false);
		logicalIdMap.put("59", false);
		logicalIdMap.put("55", false);
		logicalIdMap.put("60", false);
		logicalIdMap.put("15", false);
		logicalIdMap.put("9", false);

		return logicalIdMap;
	}

	public void insertIntoViewConfigurationTable(
			ArrayList<FeatureConfigurationDAO> featureConfigurationList) {
		Log.i("DBManager", "inserting into view_config_table started");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// One transaction for the whole list. insertOrThrow aborts on the first failed row, so
			// setTransactionSuccessful is skipped and nothing is committed. The table has no key,
			// so calling this again appends duplicate ids rather than replacing them.
			db.beginTransaction();
			for (FeatureConfigurationDAO dao : featureConfigurationList) {
				ContentValues cv = new ContentValues();
				cv.put("view_logical_id", dao.getViewLogicalId());
				cv.put("status_to_show", dao.getViewVisibilityStatus());
				db.insertOrThrow("view_config_table", null, cv);
				cv.clear();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("insertIntoViewConfigurationTable", e.toString());
		} finally {
			// The database is closed here, so later calls on this helper reopen it.
			db.endTransaction();
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		Log.i("DBManager", "inserting into view_config_table end");
	}

	public List<SubCategoryBean> getItemListByCategoryIdByPriceTypeByCityIdBySalesmanIdForParentCat(
			String categoryId, int priceType, String cityId, String date, String id,
			String parentCatId) {
		Log.i("DBManager",
				"getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId :: Start");
		Log.i("Items", "getItemListByCategoryIdByPriceTypeByCityId");
		Cursor cursor = null;
		SubCategoryBean subCategoryBean = null;
		List<SubCategoryBean> subCategoryList = new ArrayList<SubCategoryBean>();
		SQLiteDatabase database = null;
		try {
			database = getReadableDatabase();
			String query = null;
			String[] args = null;

			// price type: 1 = MRP, 2 = DP, 3 = PTR
			if (categoryId.equals("0")) {
				if (priceType == 1) {
					query = "select i.item_id,i.category_id,i.name,i.code,p.price_mrp"
							+ " from ot_item as i left join ot_price"
							+ " as p on i.item_id = p.item_id left join"
							+ " ot_salesman_category as s on"
							+ " s.category_id= i.category_id where"
							+ " p.status='A' and i.status='A' and ?"
							+ " between p.start_date"
							+ " and p.end_date and s.salesman_id=?"
							+ " and s.category_id in (select category_id from ot_category where prn_cat_id=?)";
					// Argument order must match the order of the ? placeholders: date, salesman,
					// parent category.
					args = new String[] { date, id, parentCatId };
				} else if (priceType == 2) {
					query = "select i.item_id,i.category_id,i.name,i.code,p.price_dp from ot_item as i left join"
							+ " ot_price as p on i.item_id = p.item_id left join ot_salesman_category as s on "
							+ "s.category_id= i.category_id where p.status='A'"
							+ " and i.status='A' and ?"
							+ " between p.start_date and p.end_date and s.salesman_id=?"
							+ " and"
							+ " s.category_id in (select category_id from ot_category"
							+ " where prn_cat_id=?)";
					args = new String[] { date, id, parentCatId };
				} else if (priceType == 3) {
					// Price type 3 reads ot_ptr_details instead of ot_price and adds a city
					// filter. That is why it takes the extra cityId argument.
					query = "select i.item_id,i.category_id,i.name,i.code,p.price"
							+ " from ot_item as i left join ot_ptr_details as p on i.item_id"
							+ " = p.item_id left join ot_salesman_category as s on"
							+ " s.category_id= i.category_id where"
							+ " p.status='A' and i.status='A' and ?"
							+ " between p.start_date"
							+ " and p.end_date and p.city_id=?"
							+ " and s.salesman_id=?"
							+ " and s.category_id in (select"
							+ " category_id from ot_category where prn_cat_id=?)";
					args = new String[] { date, cityId, id, parentCatId };
				}
			} else {
				if (priceType == 1) {
					query = "select i.item_id,i.category_id,i.name,i.code,p.price_mrp"
							+ " from ot_item i left join ot_price p on i.item_id = p.item_id"
							+ " where i.category_id=?"
							+ " and p.status='A' and i.status='A' and ?"
							+ " between p.start_date and p.end_date and"
							+ " i.category_id in ( select category_id from" +
									" ot_salesman_category where salesman_id = ? )";
					args = new String[] { categoryId, date, id };
				} else if (priceType == 2) {
					query = "select i.item_id,i.category_id,i.name,i.code,p.price_dp"
							+ " from ot_item i left join ot_price p on i.item_id = p.item_id"
							+ " where i.category_id=?"
							+ " and p.status='A' and i.status='A' and ? "
							+ "between"
							+ " p.start_date and p.end_date and i.category_id in ("
							+ " select category_id from ot_salesman_category"
							+ " where salesman_id = ? )";
					args = new String[] { categoryId, date, id };
				} else if (priceType == 3) {
					query = "select i.item_id,i.category_id,i.name,i.code,p.price"
							+ " from ot_item i left join ot_ptr_details p on i.item_id = p.item_id "
							+ "where i.category_id=?"
							+ " and p.status='A' and i.status='A' and ? "
							+ "between p.start_date and p.end_date and"
							+ " p.city_id=?"
							+ " and i.category_id in"
							+ " ( select category_id from ot_salesman_category" +
									" where salesman_id = ? )";
					// Order here is category, date, city, salesman, matching the placeholders in
					// the query above.
					args = new String[] { categoryId, date, cityId, id };
				}
			}
			cursor = database.rawQuery(query, args);
			Log.d("Items", "test");
			while (cursor.moveToNext()) {
				subCategoryBean = new SubCategoryBean();
				subCategoryBean.setItemId(cursor.getString(cursor
						.getColumnIndex("item_id")));
				subCategoryBean.setCategoryId(cursor.getString(cursor
						.getColumnIndex("category_id")));
				subCategoryBean.setItemName(cursor.getString(cursor
						.getColumnIndex("name")));
				subCategoryBean
						.setItemCode(cursor.getString(
								cursor.getColumnIndex("code"))
								.toUpperCase());

				// The price column read here must be the one selected for the same priceType in
				// the query above.
				if (priceType == 1) {
					subCategoryBean.setItemPrice(cursor.getString(cursor
							.getColumnIndex("price_mrp")));
				} else if (priceType == 2) {
					subCategoryBean.setItemPrice(cursor.getString(cursor
							.getColumnIndex("price_dp")));
				} else if (priceType == 3) {
					subCategoryBean.setItemPrice(cursor.getString(cursor
							.getColumnIndex("price")));
				}
				subCategoryList.add(subCategoryBean);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager",
					"getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId :: Stop");
		}

		return subCategoryList;
	}

	public void createTableOfRetailerDueAmount(SQLiteDatabase db) {
		Log.i("DBManager", "createTableOfRetailerDueAmount :: Start");
		db.execSQL("create table tbl_mst_ret_due_amt(due_amt_id integer primary key autoincrement,retailer_id text,due_amount text,sts text);");
		Log.i("DBManager", "createTableOfRetailerDueAmount :: Stop");
	}

	public String getRetailerIdList() {
		Log.i("DBManager", "getRetailerIdList :: Start");
		Cursor cursor = null;
		SQLiteDatabase database = null;
		String retailerId = "";
		try {
			database = this.getReadableDatabase();
			// Builds a comma-separated list with no spaces, e.g. "12,15,40". Returns "" when the
			// table is empty or the read fails.
			String query = "select DISTINCT retailer_id from ot_route_retailer";
			cursor = database.rawQuery(query, null);
			while (cursor.moveToNext()) {
				if (retailerId.equals(""))
					retailerId += cursor.getString(cursor
							.getColumnIndex("retailer_id"));
				else
					retailerId += "," + cursor.getString(cursor
							.getColumnIndex("retailer_id"));

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getRetailerIdList :: Stop");
		}
		return retailerId;
	}

	public boolean insertIntoRetailerDueAmountTable(
			List<RetailerDueAmountDao> retailerDueList) {
		Log.i("DBManager", "insertIntoRetailerDueAmountTable :: Start");
		SQLiteDatabase db = null;
		String currentDate = utility.getCurrentDate();
		String retailerDueAmountUpdateDate = "";
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			// j holds the new row id after an insert, or the affected row count after an update.
			long j = 0;
			retailerDueAmountUpdateDate = app
					.getRetailerDueAmountLastUpdateDate();

			for (RetailerDueAmountDao retailerDue : retailerDueList) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("retailer_id", retailerDue.getRetailerId());
				contentValues.put("due_amount", retailerDue.getDueAmount());

				// An empty last-update date means a first load, so every row is inserted. Later
				// loads update by retailer_id and insert only when no row was updated.
				if (retailerDueAmountUpdateDate.equals("")) {
					j = db.insertOrThrow("tbl_mst_ret_due_amt", null,
							contentValues);
					app.setStockLastUpdateDate(currentDate);
					Log.d("DBManager",
							"insertIntoRetailerDueAmountTable : RETAILER_ID = "
									+ retailerDue.getRetailerId()
									+ " rowID " + j);
				} else {
					// update retailer due amount
					j = db.update("tbl_mst_ret_due_amt", contentValues,
							"retailer_id =?",
							new String[] { retailerDue.getRetailerId() });
					// update affected no rows, so this retailer has no due row yet.
					if (j == 0) {
						j = db.insertOrThrow("tbl_mst_ret_due_amt",
								null, contentValues);
						Log.d("DBManager",
								"insertIntoRetailerDueAmountTable : RETAILER_ID = "
										+ retailerDue.getRetailerId()
										+ " rowID " + j);
					} else {
						Log.d("DBManager", "Update : insertIntoRetailerDueAmountTable :  RETAILER_ID = "
								+ retailerDue.getRetailerId() + " rowID " + j);
					}
				}
			}
			// Reached only after every row succeeded. A failure before this leaves the stored
			// update date unchanged and rolls the batch back.
			app.setRetailerDueAmountLastUpdateDate(currentDate);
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
			// Without setTransactionSuccessful, endTransaction rolls back every insert and update
			// in the batch.
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoRetailerDueAmountTable :: Stop");
		}
		// Always returns true. A rolled-back batch shows only in the log.
		return true;
	}
}
