package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.AllowanceDAONew;
import com.fennevex.pernodricard.dao.AllowanceDetailDAO;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.dao.RetailerMarginDAO;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Contains methods for performing CRUD (Create, Read, Update, Delete)
 * operations on the application database.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Writes the parent row, its photos and its detail rows in one transaction, all keyed by the
	 * server id. The return value is the row count of the parent update only, so 0 means no row
	 * had that server_Id. Errors are logged and not thrown. photoDAOs must not be null.
	 */
	public int updateAllowanceTable(AllowanceDAONew allowanceDAONew,
			ArrayList<PhotoDAO> photoDAOs) {
		int row = 0;
		SQLiteDatabase sqlDb = null;
		try {
			sqlDb = getWritableDatabase();
			sqlDb.beginTransaction();

			ContentValues values = new ContentValues();
			values.put("allowance_sr_id", allowanceDAONew.getSalesmanId());
			values.put("allowance_comment", allowanceDAONew.getComment());
			values.put("allowance_app_date", allowanceDAONew.getAppDate());
			values.put("allowance_app_time", allowanceDAONew.getAppTime());
			values.put("allowance_city_id", allowanceDAONew.getSelectedCityId());
			values.put("allowance_status", allowanceDAONew.getSts());

			row = sqlDb.update("allowance_table", values, "server_Id=?",
					new String[] { allowanceDAONew.getParentID() });

			if (photoDAOs.size() > 0) {
				for (PhotoDAO photoDAO : photoDAOs) {
					// Photos are linked to the allowance through its server id, the same key the
					// detail rows use here.
					photoDAO.setRefId(String.valueOf(allowanceDAONew
							.getParentID()));
					insertIntoPhotoTable(photoDAO);
				}
			}

			// updateIntoAllowanceDetail opens its own transaction on the same connection, so it
			// nests inside this one. If it ends without being marked successful, Android rolls
			// back the whole outer transaction, even though its exception is caught there and
			// never reaches this method.
			updateIntoAllowanceDetail(allowanceDAONew.getDetails(),
					allowanceDAONew.getParentID());

			sqlDb.setTransactionSuccessful();

		} catch (Exception podE) {
			podE.printStackTrace();
			Log.printStackTrack(podE);
			if (sqlDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (sqlDb != null) {
				sqlDb.endTransaction();
			}
			Log.i("DBManager", "insertIntoTagTable :: Stop");
		}
		return row;
	}

	public void updateIntoAllowanceDetail(
			ArrayList<AllowanceDetailDAO> listAllowanceDetailDAOs, String id) {
		SQLiteDatabase sqlDb = null;
		try {
			sqlDb = getWritableDatabase();
			sqlDb.beginTransaction();
			for (AllowanceDetailDAO detailDAO : listAllowanceDetailDAOs) {
				ContentValues values = new ContentValues();
				values.put("allowanceType", detailDAO.getAllowanceType());
				values.put("allowance_amt", detailDAO.getAmt());
				values.put("remarks_bill", detailDAO.getRemarksBill());
				// Upsert keyed on (allowance_id, allowanceType). It updates first and inserts only
				// when no row matched. allwns_cat_id and is_allowance_default are not written on
				// this path.
				if (sqlDb.update("allowance_detail_table", values,
						"allowance_id=? and allowanceType=?", new String[] { id,
								detailDAO.getAllowanceType() }) == 0) {
					values.put("allowance_id", String.valueOf(id));
					values.put("allowanceType", detailDAO.getAllowanceType());
					values.put("allowance_amt", detailDAO.getAmt());
					values.put("remarks_bill", detailDAO.getRemarksBill());
					sqlDb.insert("allowance_detail_table", null, values);
				}
			}
			sqlDb.setTransactionSuccessful();
		} catch (Exception podE) {
			podE.printStackTrace();
			Log.printStackTrack(podE);
			if (sqlDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (sqlDb != null) {
				sqlDb.endTransaction();
			}
			Log.i("DBManager", "insertIntoPhotoTable :: Stop");
		}
	}

	public void insertIntoAllowanceDetail(
			ArrayList<AllowanceDetailDAO> listAllowanceDetailDAOs, long id) {
		SQLiteDatabase sqlDb = null;
		try {
			sqlDb = getWritableDatabase();
			sqlDb.beginTransaction();
			for (AllowanceDetailDAO detailDAO : listAllowanceDetailDAOs) {
				ContentValues values = new ContentValues();
				values.put("allowance_id", String.valueOf(id));
				values.put("allowanceType", detailDAO.getAllowanceType());
				values.put("allowance_amt", detailDAO.getAmt());
				values.put("allwns_cat_id", detailDAO.getAllwns_cat_id());
				values.put("remarks_bill", detailDAO.getRemarksBill());
				values.put("is_allowance_default",
						detailDAO.isDefault() ? "A" : "I");
				// Same upsert key as updateIntoAllowanceDetail, but every column is written on
				// both update and insert, including the "A"/"I" default flag.
				if (sqlDb.update("allowance_detail_table", values,
						"allowance_id=? and allowanceType=?", new String[] {
								String.valueOf(id),
								detailDAO.getAllowanceType() }) == 0) {
					sqlDb.insert("allowance_detail_table", null, values);
				}
			}
			sqlDb.setTransactionSuccessful();
		} catch (Exception podE) {
			podE.printStackTrace();
			Log.printStackTrack(podE);
			if (sqlDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (sqlDb != null) {
				sqlDb.endTransaction();
			}
			Log.i("DBManager", "insertIntoPhotoTable :: Stop");
		}
	}

	/**
	 * Plain inserts with no key and no allowance_id, so calling this twice stores every row twice.
	 * deleteAllowanceDetailTemp empties the table.
	 */
	public void insertIntoAllowanceDetailTemp(
			ArrayList<AllowanceDetailDAO> listAllowanceDetailDAOs) {
		SQLiteDatabase sqlDb = null;
		try {
			sqlDb = getWritableDatabase();
			sqlDb.beginTransaction();
			for (AllowanceDetailDAO detailDAO : listAllowanceDetailDAOs) {
				ContentValues values = new ContentValues();
				values.put("allowanceType", detailDAO.getAllowanceType());
				values.put("allowance_amt", detailDAO.getAmt());
				values.put("allwns_cat_id", detailDAO.getAllwns_cat_id());
				values.put("is_allowance_default",
						detailDAO.isDefault() ? "A" : "I");
				sqlDb.insert("allowance_detail_table_temp", null, values);
			}
			sqlDb.setTransactionSuccessful();
		} catch (Exception podE) {
			podE.printStackTrace();
			Log.printStackTrack(podE);
			if (sqlDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (sqlDb != null) {
				sqlDb.endTransaction();
			}
			Log.i("DBManager", "insertIntoPhotoTable :: Stop");
		}
	}

	/**
	 * The argument is compared with the allowanceType column. If several rows match, the last one
	 * wins. If none match, an empty AllowanceDetailDAO is returned, never null.
	 */
	public AllowanceDetailDAO getDataFromAllowanceTemptable(String allowance_id) {
		SQLiteDatabase sqlDb = getReadableDatabase();
		Cursor cursor = null;
		AllowanceDetailDAO detailDAO = new AllowanceDetailDAO();
		String sqlQuery = "select * from allowance_detail_table_temp where allowanceType=?";
		cursor = sqlDb.rawQuery(sqlQuery,
				new String[] { String.valueOf(allowance_id) });
		while (cursor.moveToNext()) {
			detailDAO.setAmt(cursor.getString(cursor
					.getColumnIndex("allowance_amt")));
			detailDAO.setAllowanceType(cursor.getString(cursor
					.getColumnIndex("allowanceType")));
			detailDAO.setAllowanceId(cursor.getString(cursor
					.getColumnIndex("allowanceType")));
			detailDAO.setAllwns_cat_id(cursor.getString(cursor
					.getColumnIndex("allwns_cat_id")));
			detailDAO.setDefault(cursor
					.getString(
							cursor.getColumnIndex("is_allowance_default"))
					.equalsIgnoreCase("A"));
		}
		if (cursor != null)
			cursor.close();
		return detailDAO;
	}

	public ArrayList<AllowanceDetailDAO> getDataFromAllAllowanceTemptable() {
		SQLiteDatabase sqlDb = getReadableDatabase();
		Cursor cursor = null;
		ArrayList<AllowanceDetailDAO> detailDAOs = new ArrayList<AllowanceDetailDAO>();
		String sqlQuery = "select * from allowance_detail_table_temp";
		cursor = sqlDb.rawQuery(sqlQuery, null);
		while (cursor.moveToNext()) {
			AllowanceDetailDAO detailDAO = new AllowanceDetailDAO();
			detailDAO.setAmt(cursor.getString(cursor
					.getColumnIndex("allowance_amt")));
			detailDAO.setAllowanceType(cursor.getString(cursor
					.getColumnIndex("allowanceType")));
			detailDAO.setAllowanceId(cursor.getString(cursor
					.getColumnIndex("allowanceType")));
			detailDAO.setAllwns_cat_id(cursor.getString(cursor
					.getColumnIndex("allwns_cat_id")));
			detailDAO.setDefault(cursor
					.getString(
							cursor.getColumnIndex("is_allowance_default"))
					.equalsIgnoreCase("A"));
			detailDAOs.add(detailDAO);
		}
		if (cursor != null)
			cursor.close();
		return detailDAOs;
	}

	public void deleteAllowanceDetailTemp() {
		SQLiteDatabase sqlDb = getWritableDatabase();
		sqlDb.delete("allowance_detail_table_temp", null, null);
	}

	public AllowanceDetailDAO getDataFromAllowancetable(String date,
			String allowance_id) {
		SQLiteDatabase sqlDb = getReadableDatabase();
		Cursor cursor = null;
		AllowanceDetailDAO detailDAO = new AllowanceDetailDAO();
		// The WHERE condition on ADT drops parent rows that have no matching detail, so only
		// joined rows come back. The last of them fills the returned object.
		String sqlQuery = "SELECT ADT.*,"
				+ "TA.allowance_app_date "
				+ " FROM allowance_table AS TA"
				+ " LEFT OUTER JOIN allowance_detail_table AS ADT"
				+ " ON ADT.allowance_id" + " = TA.server_Id"
				+ " WHERE TA.allowance_app_date = ?"
				+ " and ADT.allowanceType = ?";
		cursor = sqlDb.rawQuery(sqlQuery, new String[] {
				String.valueOf(date), String.valueOf(allowance_id) });

		while (cursor.moveToNext()) {
			detailDAO.setAmt(cursor.getString(cursor
					.getColumnIndex("allowance_amt")));
			detailDAO.setRemarksBill(cursor.getString(cursor
					.getColumnIndex("remarks_bill")));
			detailDAO.setAllowanceId(cursor.getString(cursor
					.getColumnIndex("allowance_id")));
			detailDAO.setAllowanceType(cursor.getString(cursor
					.getColumnIndex("allowanceType")));
			detailDAO.setAllwns_cat_id(cursor.getString(cursor
					.getColumnIndex("allwns_cat_id")));
			detailDAO.setDefault(cursor
					.getString(
							cursor.getColumnIndex("is_allowance_default"))
					.equalsIgnoreCase("A"));
		}
		if (cursor != null)
			cursor.close();
		return detailDAO;
	}

	public AllowanceDAONew getDataFromAllowanceparenttable(
			String allowance_id_server) {
		SQLiteDatabase sqlDb = getReadableDatabase();
		Cursor cursor = null;
		AllowanceDAONew allowanceDAONew = new AllowanceDAONew();

		try {
			// A null or empty id skips the query and returns a blank AllowanceDAONew.
			if ((allowance_id_server != null)
					&& !allowance_id_server.equalsIgnoreCase("")) {
				String sqlQuery = "select * from allowance_table where server_Id=?";
				cursor = sqlDb.rawQuery(sqlQuery,
						new String[] { allowance_id_server });

				while (cursor.moveToNext()) {
					allowanceDAONew.setComment(cursor.getString(cursor
							.getColumnIndex("allowance_comment")));
					allowanceDAONew.setAppTime(cursor.getString(cursor
							.getColumnIndex("allowance_app_time")));
					allowanceDAONew.setAppDate(cursor.getString(cursor
							.getColumnIndex("allowance_app_date")));
					allowanceDAONew.setSelectedCityId(cursor.getString(cursor
							.getColumnIndex("allowance_city_id")));
					allowanceDAONew.setSelectedCityName(cursor.getString(cursor
							.getColumnIndex("allowance_city_name")));
				}
				if (cursor != null)
					cursor.close();
			}
		} catch (Exception podE) {
			podE.printStackTrace();
		}
		return allowanceDAONew;
	}

	/**
	 * Children are deleted before the parent, in two separate statements with no transaction. If
	 * the second one fails, the details are already gone.
	 */
	public void deleteAllowanceById(String allowanceId) {
		SQLiteDatabase sqlDb = getWritableDatabase();
		sqlDb.delete("allowance_detail_table", "allowance_id=?",
				new String[] { allowanceId });
		sqlDb.delete("allowance_table", "allowance_id=?",
				new String[] { allowanceId });
	}

	/**
	 * Detail rows are matched on allowance_id using the server id, which is how
	 * updateAllowanceTable stores them.
	 */
	public void deleteAllowanceByServerId(String allowanceId) {
		SQLiteDatabase sqlDb = getWritableDatabase();
		sqlDb.delete("allowance_detail_table", "allowance_id=?",
				new String[] { allowanceId });
		sqlDb.delete("allowance_table", "server_Id=?",
				new String[] { allowanceId });
	}

	public void deleteAllAllowancesOfSalesman(String salesmanId) {
		SQLiteDatabase sqlDb = getWritableDatabase();
		Cursor cur = sqlDb.query("allowance_table", new String[] { "allowance_id" }, "allowance_sr_id=?",
				new String[] { salesmanId }, null, null, null);
		// The cursor is read to the end here, before the parent delete below removes the rows it
		// lists.
		while (cur.moveToNext()) {
			sqlDb.delete("allowance_detail_table", "allowance_id=?", new String[] { cur.getString(0) });
		}
		sqlDb.delete("allowance_table", "allowance_sr_id=?", new String[] { salesmanId });
		if (cur != null && !cur.isClosed()) {
			cur.close();
		}

	}

	public void deleteAllAllowances() {
		SQLiteDatabase sqlDb = getWritableDatabase();
		sqlDb.delete("allowance_table", null, null);
		sqlDb.delete("allowance_detail_table", null, null);
	}

	public ArrayList<AllowanceDAONew> getAllowancesBySalesmanId(
			String salesmanId) {

		SQLiteDatabase db = getWritableDatabase();
		ArrayList<AllowanceDAONew> allowancesOfSalesman = new ArrayList<AllowanceDAONew>();

		// Only allowances with status "A" are returned, each with its detail rows attached.
		Cursor allowanceCursor = db.query("allowance_table", null, "allowance_sr_id=? and allowance_status=?", new String[] {
				salesmanId, "A" }, null, null, null);
		while (allowanceCursor.moveToNext()) {
			AllowanceDAONew allowance = new AllowanceDAONew();
			allowance.setId(allowanceCursor.getString(allowanceCursor.getColumnIndex("allowance_id")));
			allowance.setComment(allowanceCursor.getString(allowanceCursor.getColumnIndex("allowance_comment")));
			allowance.setSalesmanId(allowanceCursor.getString(allowanceCursor.getColumnIndex("allowance_sr_id")));
			allowance.setSts(allowanceCursor.getString(allowanceCursor.getColumnIndex("allowance_status")));
			allowance.setAppDate(allowanceCursor.getString(allowanceCursor.getColumnIndex("allowance_app_date")));
			allowance.setAppTime(allowanceCursor.getString(allowanceCursor.getColumnIndex("allowance_app_time")));
			allowance.setSelectedCityId(allowanceCursor.getString(allowanceCursor.getColumnIndex("allowance_city_id")));
			allowance.setParentID(allowanceCursor.getString(allowanceCursor.getColumnIndex("server_Id")));

			// Detail rows are keyed by server_Id once one exists, otherwise by the local
			// allowance_id. The update and delete paths must pass whichever id the rows were
			// stored under.
			allowance.setDetails(
					getAllowanceDetails(
							(allowance.getParentID() == null || allowance.getParentID().equalsIgnoreCase("") ?
											allowance.getId() : allowance.getParentID())));

			allowancesOfSalesman.add(allowance);
		}
		if (allowanceCursor != null && !allowanceCursor.isClosed()) {
			allowanceCursor.close();
		}
		return allowancesOfSalesman;
	}

	public ArrayList<AllowanceDetailDAO> getAllowanceDetails(String allowanceId) {

		SQLiteDatabase db = getWritableDatabase();
		ArrayList<AllowanceDetailDAO> allowanceDetails = new ArrayList<AllowanceDetailDAO>();

		Cursor cursor = db.query("allowance_detail_table", null, "allowance_id=?", new String[] { allowanceId }, null, null, null);
		while (cursor.moveToNext()) {
			String detailId = cursor.getString(cursor.getColumnIndex("allowance_detail_id"));
			String allowanceId1 = cursor.getString(cursor.getColumnIndex("allowance_id"));
			String allowanceType = cursor.getString(cursor.getColumnIndex("allowanceType"));
			String amount = cursor.getString(cursor.getColumnIndex("allowance_amt"));
			String remarks = cursor.getString(cursor.getColumnIndex("remarks_bill"));
			String allowance_cat_id = cursor.getString(cursor.getColumnIndex("allwns_cat_id"));

			AllowanceDetailDAO allowanceDetail = new AllowanceDetailDAO();

			allowanceDetail.setAllowanceId(allowanceId1);
			allowanceDetail.setAllowanceType(allowanceType);
			allowanceDetail.setAmt(amount);
			allowanceDetail.setRemarksBill(remarks);
			allowanceDetail.setDetailId(detailId);
			// A null default flag makes equalsIgnoreCase throw. The exception is caught, so the
			// row is still added with the flag left unset.
			try {
				allowanceDetail.setDefault(
						cursor.getString(
								cursor.getColumnIndex("is_allowance_default")).equalsIgnoreCase("A"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			allowanceDetail.setAllwns_cat_id(allowance_cat_id);

			allowanceDetails.add(allowanceDetail);

		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return allowanceDetails;
	}

	public void insertIntoRetailerMarginTable(
			List<RetailerMarginDAO> retailerMarginDAOs) {

		SQLiteDatabase sqlDb = getWritableDatabase();
		sqlDb.beginTransaction();
		for (RetailerMarginDAO detaiDAO : retailerMarginDAOs) {
			ContentValues values = new ContentValues();
			values.put("rt_mrg_id", detaiDAO.getRetMarId());
			values.put("retailer_id", detaiDAO.getRetId());
			values.put("category_id", detaiDAO.getMasCatId());
			values.put("mrg_val", detaiDAO.getRetMarVal());
			values.put("sts", detaiDAO.getRetMarSts());
			
			// Upsert keyed on (retailer_id, category_id). On update, rt_mrg_id is overwritten with
			// the incoming value.
			if (sqlDb.update("tbl_ret_mrgin", values,
					"retailer_id=? and category_id=?", new String[] {
							detaiDAO.getRetId(), detaiDAO.getMasCatId() }) == 0)
				sqlDb.insert("tbl_ret_mrgin", null, values);

			values.clear();
		}
		sqlDb.setTransactionSuccessful();
		sqlDb.endTransaction();
	}

	public ArrayList<RetailerMarginDAO> getRetailerMarginById(String retailerid) {

		SQLiteDatabase db = getReadableDatabase();
		ArrayList<RetailerMarginDAO> result = new ArrayList<RetailerMarginDAO>();

		// Only margins with sts "A" are returned.
		Cursor detailCursor = db.query("tbl_ret_mrgin", null, "retailer_id=? and sts=?",
				new String[] { retailerid, "A" }, null, null, null);
		while (detailCursor.moveToNext()) {
			String rt_mrg_id = detailCursor.getString(detailCursor
					.getColumnIndex("rt_mrg_id"));
			String retailer_id = detailCursor.getString(detailCursor
					.getColumnIndex("retailer_id"));
			String category_id = detailCursor.getString(detailCursor
					.getColumnIndex("category_id"));
			String mrg_val = detailCursor.getString(detailCursor
					.getColumnIndex("mrg_val"));
			String sts = detailCursor.getString(detailCursor
					.getColumnIndex("sts"));

			RetailerMarginDAO detailDAO = new RetailerMarginDAO();

			detailDAO.setRetMarId(rt_mrg_id);
			detailDAO.setRetId(retailer_id);
			detailDAO.setMasCatId(category_id);
			detailDAO.setRetMarVal(mrg_val);
			detailDAO.setRetMarSts(sts);

			result.add(detailDAO);

		}
		if (detailCursor != null) {
			detailCursor.close();
		}
		return result;
	}
}
