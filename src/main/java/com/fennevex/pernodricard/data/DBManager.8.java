package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.pernodricard.dao.ColorMasterBean;
import com.fennevex.pernodricard.dao.ItemColorBean;
import com.fennevex.pernodricard.dao.PriceCityApplicable;
import com.fennevex.pernodricard.dao.PriceMaster;
import com.fennevex.pernodricard.dao.PtrDetails;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Utility;
import java.util.Iterator;
import java.util.List;

/**
 * Writes master data lists into local SQLite tables. Each method handles one list inside a single
 * transaction, so the list is stored entirely or not at all, and an empty list commits nothing.
 */
public class DBManager extends SQLiteOpenHelper {

	Utility utility;

	public boolean updateIntoPriceMaster(List<PriceMaster> priceMasterList) {
		SQLiteDatabase db = null;
		PriceMaster masterDAO;
		ContentValues priceMasterValues=null;

		Log.i("DBManager", "updateIntoPriceMaster :: Start");
		// Read once before the loop so every row of one batch carries the same timestamp. This
		// call sits outside the try, so an exception from it reaches the caller before any
		// transaction is begun.
		String lastUpdatedDate = utility.getCurrentDate();
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			// A null list throws here inside the try, so it is only logged and the method still
			// returns true.
			for(Iterator iterator = priceMasterList.iterator(); iterator.hasNext();)
			{
				masterDAO = (PriceMaster)iterator.next();
				priceMasterValues = new ContentValues();
				priceMasterValues.put("price_id", masterDAO.getPriceId());
				priceMasterValues.put("item_id", masterDAO.getItemId());
				priceMasterValues.put("price_mrp", masterDAO.getPriceMRP());
				priceMasterValues.put("price_dp", masterDAO.getPriceDP());
				priceMasterValues.put("start_date", masterDAO.getStartDate());
				priceMasterValues.put("end_date", masterDAO.getEndDate());
				priceMasterValues.put("status", masterDAO.getStatus());
				priceMasterValues.put("price_last_updated_date", lastUpdatedDate);
				// New and Update take the same update-then-insert path; the status only decides
				// whether a row is written at all. Any other status skips the row, and a null
				// status throws and rolls back the batch.
				if (masterDAO.getLastUpdatedStatus().equals("New")) {
						// update returns the number of matching rows. Zero means price_id is not
						// stored yet, so the row is inserted instead. For example, two entries
						// with the same price_id in one list give one insert and then one update,
						// and the later values win.
						if(db.update("ot_price", priceMasterValues, "price_id=?", new String[]{masterDAO.getPriceId()})== 0){
							db.insertOrThrow("ot_price", null, priceMasterValues);
							Log.d("DBManager","  insertIntoPriceMaster Table PRICE_ID = "+masterDAO.getPriceId());
						} else {
							Log.d("DBManager", "  Update : IntoPriceMaster Table PRICE_ID = "+masterDAO.getPriceId());
						}
				} else if (masterDAO.getLastUpdatedStatus().equals("Update")) {
						if (db.update("ot_price", priceMasterValues, "price_id=?", new String[]{masterDAO.getPriceId()}) == 0) {
							db.insertOrThrow("ot_price", null, priceMasterValues);
							Log.d("DBManager","  insertIntoPriceMaster Table PRICE_ID = "+masterDAO.getPriceId());
						} else {
							Log.d("DBManager", "  Update : IntoPriceMaster Table PRICE_ID = "+masterDAO.getPriceId());
						}
				}
			}
			// Reached only when every row went through. Any exception skips this call, so
			// endTransaction in finally rolls back the whole list, not just the failing row.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			// db stays null when getWritableDatabase throws, and then no transaction was begun
			// that would need ending.
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "updateIntoPriceMaster :: Stop");
		}
		// Returns true in every case, including a rolled-back batch; a failure shows only in the
		// log.
		return true;
	}

	/**
	 * Unlike updateIntoPriceMaster, this method upserts every row whatever its last updated
	 * status.
	 */
	public boolean insertIntoPriceMasterTable(List<PriceMaster> priceMasterDAOList) {
		SQLiteDatabase db = null;
		ContentValues values = null;
		PriceMaster masterDAO ;
		Log.i("DBManager", "insertIntoPriceMasterTable :: Start");
		String lastUpdatedDate = utility.getCurrentDate();
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			for(Iterator iterator = priceMasterDAOList.iterator(); iterator.hasNext();)
			{
				masterDAO = (PriceMaster)iterator.next();
				values = new ContentValues();
				values.put("price_id", masterDAO.getPriceId());
				values.put("item_id", masterDAO.getItemId());
				values.put("price_mrp", masterDAO.getPriceMRP());
				values.put("price_dp", masterDAO.getPriceDP());
				values.put("start_date", masterDAO.getStartDate());
				values.put("end_date", masterDAO.getEndDate());
				values.put("status", masterDAO.getStatus());
				values.put("price_last_updated_date", lastUpdatedDate);

				if(db.update("ot_price",values , "price_id=?", new String[]{masterDAO.getPriceId()}) == 0){
					db.insertOrThrow("ot_price", null, values);
					Log.d("DBManager","  insertIntoPriceMaster Table PRICE_ID = "+masterDAO.getPriceId());
				} else {
					Log.d("DBManager", "  Update : IntoPriceMaster Table PRICE_ID = "+masterDAO.getPriceId());
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoPriceMasterTable :: Stop");
		}
		return true;
	}

	// Inserts or updates PTR details rows.
	public boolean updateIntoPtrDetailsTable(List<PtrDetails> ptrDetailsList) {
		SQLiteDatabase db = null;
		ContentValues cv = null;
		PtrDetails ptrDAO;

		Log.i("DBManager", "updateIntoPtrDetailsTable :: Start");
		String lastUpdatedDate = utility.getCurrentDate();
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			for(Iterator iterator = ptrDetailsList.iterator(); iterator.hasNext();)
			{
				ptrDAO = (PtrDetails)iterator.next();
				cv = new ContentValues();
				cv.put("ptr_id", ptrDAO.getPtrId());
				cv.put("item_id", ptrDAO.getItemId());
				cv.put("price", ptrDAO.getPrice());
				cv.put("city_id", ptrDAO.getCityId());
				cv.put("start_date", ptrDAO.getStartDate());
				cv.put("end_date", ptrDAO.getEndDate());
				cv.put("status", ptrDAO.getStatus());
				cv.put("lastUpdatedDate", lastUpdatedDate);

				// As in updateIntoPriceMaster, only New and Update rows are written, and both use
				// the same upsert on ptr_id.
				if (ptrDAO.getLastUpdatedStatus().equals("New")) {
					if(db.update("ot_ptr_details", cv, "ptr_id=?", new String[]{ptrDAO.getPtrId()}) == 0){
						db.insertOrThrow("ot_ptr_details", null, cv);
						Log.d("DBManager", "insert PTR Details : PTR_ID  = "+ptrDAO.getPtrId());
					} else {
						Log.d("DBManager", "Update PTR Details : PTR_ID  = "+ptrDAO.getPtrId());
					}
				} else if (ptrDAO.getLastUpdatedStatus().equals("Update")) {
					if(db.update("ot_ptr_details",cv , "ptr_id=?", new String[]{ptrDAO.getPtrId()}) == 0){
						db.insertOrThrow("ot_ptr_details", null, cv);
						Log.d("DBManager", "insert PTR Details : PTR_ID  = "+ptrDAO.getPtrId());
					} else {
						Log.d("DBManager", "Update PTR Details : PTR_ID  = "+ptrDAO.getPtrId());
					}
				}
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "updateIntoPtrDetailsTable :: Stop");
		}
		return true;
	}

	/**
	 * Upserts every row on ptr_id without looking at its last updated status.
	 */
	public boolean insertIntoPtrDetailsTable(List<PtrDetails> ptrDetailsList) {
		SQLiteDatabase db = null;
		ContentValues cv = null;
		PtrDetails ptrDAO;

		Log.i("DBManager", "insertIntoPtrDetailsTable :: Start");
		String lastUpdatedDate = utility.getCurrentDate();
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			for(Iterator iterator = ptrDetailsList.iterator(); iterator.hasNext();)
			{
				ptrDAO = (PtrDetails)iterator.next();
				cv = new ContentValues();
				cv.put("ptr_id", ptrDAO.getPtrId());
				cv.put("item_id", ptrDAO.getItemId());
				cv.put("price", ptrDAO.getPrice());
				cv.put("city_id", ptrDAO.getCityId());
				cv.put("start_date", ptrDAO.getStartDate());
				cv.put("end_date", ptrDAO.getEndDate());
				cv.put("status", ptrDAO.getStatus());
				cv.put("lastUpdatedDate", lastUpdatedDate);

				if(db.update("ot_ptr_details",cv , "ptr_id=?", new String[]{ptrDAO.getPtrId()}) == 0){
					db.insertOrThrow("ot_ptr_details", null, cv);
					Log.d("DBManager", "insert PTR Details : PTR_ID  = "+ptrDAO.getPtrId());
				} else {
					Log.d("DBManager", "Update PTR Details : PTR_ID  = "+ptrDAO.getPtrId());
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoPtrDetailsTable :: Stop");
		}
		return true;
	}

	// Inserts or updates price city applicable rows.
	public boolean insertIntoPriceCityApplicableTable(List<PriceCityApplicable> priceCityApplicableList) {
		SQLiteDatabase db = null;
		ContentValues cv = null;
		PriceCityApplicable applicableDAO;

		Log.i("DBManager", "insertIntoPriceCityApplicableTable :: Start");
		String lastUpdatedDate = utility.getCurrentDate();
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			for(Iterator iterator = priceCityApplicableList.iterator(); iterator.hasNext();)
			{
				applicableDAO = (PriceCityApplicable)iterator.next();
				cv = new ContentValues();
				cv.put("city_id", applicableDAO.getCityId());
				cv.put("price_type", applicableDAO.getPriceType());
				cv.put("lastupdateddate", lastUpdatedDate);

				// Keyed on city_id alone, so each city holds one row, and a later price_type
				// replaces an earlier one, including one earlier in the same list.
				if (db.update("ot_price_city_applicable", cv, "city_id=?", new String[]{applicableDAO.getCityId()}) == 0) {
					db.insertOrThrow("ot_price_city_applicable", null, cv);
					Log.d("DBManager", "insertIntoPriceCityApplicableTable : CITY_ID = " + applicableDAO.getCityId());
				} else {
					Log.d("DBManager", "Update : insertIntoPriceCityApplicableTable : CITY_ID = " + applicableDAO.getCityId());
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoPriceCityApplicableTable :: Stop");
		}
		return true;
	}

	// Inserts or updates color master rows.
	public boolean insertIntoColorMasterTable(List<ColorMasterBean> colorMasterList) {
		SQLiteDatabase db = null;
		ContentValues cv = null;
		ColorMasterBean colorMasterDAO;

		// Unlike the other methods, this one writes no last updated date for colors.
		Log.i("DBManager", "insertIntoColorMasterTable :: Start");

		try{
			db = getWritableDatabase();
			db.beginTransaction();

			for(Iterator iterator = colorMasterList.iterator(); iterator.hasNext();)
			{
				colorMasterDAO = (ColorMasterBean)iterator.next();
				cv = new ContentValues();
				cv.put("color_id", colorMasterDAO.getColorId());
				cv.put("color_code", colorMasterDAO.getColorCode());
				cv.put("color_desc", colorMasterDAO.getColorDesc());

				if (colorMasterDAO.getLastUpdatedStatus().equals("New")) {
					// A New color is inserted with no update first, unlike the Update branch. If
					// the insert is rejected, for example for a color_id already stored under a
					// key constraint, the exception ends the loop and rolls back every row of this
					// batch.
					db.insertOrThrow("ot_item_color_master", null, cv);
					Log.d("DBManager", "insertIntoColorMasterTable: COLOR-ID = " + colorMasterDAO.getColorId());
				} else if (colorMasterDAO.getLastUpdatedStatus().equals("Update")) {
					if (db.update("ot_item_color_master", cv, "color_id=?", new String[]{colorMasterDAO.getColorId()}) == 0) {
						db.insertOrThrow("ot_item_color_master", null, cv);
						Log.d("DBManager", "insertIntoColorMasterTable: COLOR-ID = " + colorMasterDAO.getColorId());
					} else {
						Log.d("DBManager", "Update : insertIntoColorMasterTable: COLOR-ID = " + colorMasterDAO.getColorId());
					}
				}

			}
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoColorMasterTable :: Stop");
		}
		return true;
	}

	// Inserts item/color mappings that do not exist yet.
	public boolean insertIntoItemColorTable(List<ItemColorBean> itemColorList) {
		SQLiteDatabase db = null;
		ContentValues itemColorValues = null;
		ItemColorBean itemColorDAO;
		Log.i("DBManager", "insertIntoItemColorTable :: Start");
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			for(Iterator iterator = itemColorList.iterator(); iterator.hasNext();)
			{
				itemColorDAO = (ItemColorBean)iterator.next();
				itemColorValues = new ContentValues();
				itemColorValues.put("item_id", itemColorDAO.getItemId());
				itemColorValues.put("color_id", itemColorDAO.getColorId());

				// The update writes back the same item_id and color_id it matches on, so it
				// changes nothing and only tests whether the pair exists; a count of zero means
				// the pair is missing and gets inserted.
				if ((db.update("ot_item_color", itemColorValues, "item_id=? and color_id=?", new String[]{itemColorDAO.getItemId(), itemColorDAO.getColorId()})) == 0) {
					long newRowId = db.insertOrThrow("ot_item_color", null, itemColorValues);
					Log.d("DBManager", "TABLE_ITEM_COLOR: New Row Inserted: RowId= " + newRowId);
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoItemColorTable :: Stop");
		}
		return true;
	}
}
