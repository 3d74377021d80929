package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.pernodricard.dao.OrderOfParticularCategoryBean;
import com.fennevex.pernodricard.dao.TargetIncentiveAchievedMasterDAO;
import com.fennevex.pernodricard.dao.TargetIncentiveMasterDAO;
import com.fennevex.pernodricard.dao.TargetsIncentivesShowDAO;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper{

	/**
	 * Returns rows of the opening stock temp table. When isCategory is true every row is returned
	 * and categoryId is ignored; otherwise only rows whose t_cat_id equals categoryId. Errors are
	 * logged and the rows read before the failure are returned; the result is never null.
	 */
	public List<OrderOfParticularCategoryBean> getOpeningStockList(String categoryId,boolean isCategory)
	{
		Log.i("DBManager","getOpeningStockList :: Start");
		List<OrderOfParticularCategoryBean> list = null;
		Cursor cur = null;
		SQLiteDatabase db = null;
		String rawQuery = "";
		String[] selectionArgs = null;
		try {
			list = new ArrayList<OrderOfParticularCategoryBean>();
			db = getWritableDatabase();
			if (isCategory) {
				rawQuery = "select * from ot_current_opning_transaction_temp";
			} else {
				rawQuery = "select * from ot_current_opning_transaction_temp where t_cat_id=?";
				selectionArgs = new String[]{categoryId};
			}
			// selectionArgs stays null for the unfiltered query, which has no placeholder.
			cur = db.rawQuery(rawQuery, selectionArgs);
			
			while(cur.moveToNext())
			{
				OrderOfParticularCategoryBean dto = new OrderOfParticularCategoryBean();
				
				dto.setCategoryId(cur.getString(cur.getColumnIndex("t_cat_id")));
				
				dto.setItemId(cur.getString(cur.getColumnIndex("t_itm_id")));
				
				dto.setItemName(cur.getString(cur.getColumnIndex("t_itm_nm_id")));

				dto.setItemCode(cur.getString(cur.getColumnIndex("t_itm_cd")));
				
				dto.setItemQuantity(cur.getString(cur.getColumnIndex("t_ttl_qty")));
				
				dto.setItemPrice(cur.getString(cur.getColumnIndex("t_prc")));
				
				dto.setItemTotalPrice(cur.getString(cur.getColumnIndex("t_ttl_prc")));

				dto.setRetailerId(cur.getString(cur.getColumnIndex("t_ret_id")));
				
				dto.setReasonType(cur.getString(cur.getColumnIndex("t_reas")));
				
				dto.setCommentForSalesRetrun(cur.getString(cur.getColumnIndex("t_cmt")));
				
				list.add(dto);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null)
			{
				// Lock state and thread id are logged to tell whether this thread held the
				// database when the failure happened.
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		} 
		finally
		{
			// Only the cursor is closed; the database handle belongs to the helper and stays open
			// for later calls.
			if(cur!=null&&!cur.isClosed()){
				cur.close();
			}
			Log.i("DBManager","getOpeningStockList :: Stop");
		}
		return list;
	}

	public void deleteAllRowOfCurrentOpeningStockTemp()throws Exception{
		
		Log.i("DBManager","deleteAllRowOfCurrentOpeningStockTemp :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// A null where clause deletes every row; errors are logged, then rethrown to the
			// caller.
			db.delete("ot_current_opning_transaction_temp", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null)
			{
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager","deleteAllRowOfCurrentOpeningStockTemp :: Stop");
		}
	}
	public void deleteCurrentOpeningStockTempByItemId(String itemId)throws Exception{
		Log.i("DBManager","deleteCurrentOpeningStockTempByItemId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Removes every row with this item id, whatever its category; an id with no rows
			// deletes nothing and is not an error.
			db.delete("ot_current_opning_transaction_temp", "t_itm_id=?", new String[]{itemId});
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null)
			{
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager","deleteCurrentOpeningStockTempByItemId :: Stop");
		}
	}

	/**
	 * Returns the number of rows in the opening stock temp table.
	 */
	public int getCurrentOpeningStockTransactionTemp()throws Exception{
		Log.i("DBManager","getCurrentOpeningStockTransactionTemp :: Start");
		Cursor cur = null;
		int returnValue = 0;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			cur = db.query("ot_current_opning_transaction_temp", null, null, null, null, null, null);
			// moveToFirst is false on an empty table, leaving the count at 0.
			if(cur.moveToFirst())
			{
				returnValue = cur.getCount();
			}
         } catch (Exception e) {
			// Failures are only logged; the count then stays 0
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null)
			{
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}
		finally{
			if(cur!=null&&!cur.isClosed())
			{
				cur.close();
			}
			Log.i("DBManager","getCurrentOpeningStockTransactionTemp :: Stop");
		}
		return returnValue;
	}
	
	void createTargetsIncentivesMasterTable(SQLiteDatabase db){
		Log.i("DBManager","createTargetsIncentivesMasterTable :: Start");
		// Plain create table with no if not exists, so execSQL throws when the table is already
		// there; call only on a database that lacks it. Every column is text, so numbers and dates
		// are stored and compared as strings.
		String query = "create table table_targets_incentives_master("
				+ "targets_incentives_master_target_incentive_id text,"
				+ "targets_incentives_master_type text,"
				+ "targets_incentives_master_short_desc text,"
				+ "targets_incentives_master_long_desc text,"
				+ "targets_incentives_master_duration_id text,"
				+ "targets_incentives_master_salesman_id text,"
				+ "targets_incentives_master_minimum_value text,"
				+ "targets_incentives_master_duration text,"
				+ "targets_incentives_master_start_date text,"
				+ "targets_incentives_master_end_date text,"
				+ "targets_incentives_master_reward_amount text,"
				+ "targets_incentives_master_date text"
				+ ");";
		db.execSQL(query);
		Log.i("DBManager","createTargetsIncentivesMasterTable :: Stop");
	}
	
	void createTargetsIncentivesAchievedMasterTable(SQLiteDatabase db){
		Log.i("DBManager","createTargetsIncentivesAchievedMasterTable :: Start");
		// Same precondition as the master table; rows relate to it only by matching values, with
		// no key or constraint.
		String query = "create table table_targets_incentives_achieved_master("
				+ "targets_incentives_achieved_master_target_incentive_id text,"
				+ "targets_incentives_achieved_master_duration_id text,"
				+ "targets_incentives_achieved_master_salesman_id text,"
				+ "targets_incentives_achieved_master_ach_value text,"
				+ "targets_incentives_achieved_master_date text"
				+ ");";
		db.execSQL(query);
		Log.i("DBManager","createTargetsIncentivesAchievedMasterTable :: Stop");
	}
	
	// Returns true even when an insert fails; the error is only logged
	public boolean insertIntoTargetsIncentivesMasterTable(List<TargetIncentiveMasterDAO> list){
		Log.i("DBManager","insertIntoTargetsIncentivesMasterTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// All inserts share one transaction: if any insertOrThrow throws,
			// setTransactionSuccessful is skipped and endTransaction rolls back every row of this
			// batch.
			db.beginTransaction();
			// An empty list commits an empty transaction; a null list throws here, is logged, and
			// the method still returns true.
			for(TargetIncentiveMasterDAO dao : list){
				
				ContentValues cv = new ContentValues();
				cv.put("targets_incentives_master_target_incentive_id", dao.getTargetIncentiveId());
				cv.put("targets_incentives_master_type", dao.getType());
				cv.put("targets_incentives_master_short_desc", dao.getShortDesc());
				cv.put("targets_incentives_master_long_desc", dao.getLongDesc());
				cv.put("targets_incentives_master_duration_id", dao.getDurationId());
				cv.put("targets_incentives_master_salesman_id", dao.getSalesmanId());
				cv.put("targets_incentives_master_minimum_value", dao.getMinimumValue());
				cv.put("targets_incentives_master_duration", dao.getDuration());
				cv.put("targets_incentives_master_start_date", dao.getStartDate());
				cv.put("targets_incentives_master_end_date", dao.getEndDate());
				cv.put("targets_incentives_master_reward_amount", dao.getRewardAmount());
				cv.put("targets_incentives_master_date", dao.getDate());
				
				long rowId = -1;
				// insertOrThrow raises on a failed row instead of returning -1, which is what
				// leads to the rollback.
				rowId = db.insertOrThrow("table_targets_incentives_master", null, cv);
				Log.d("DBManager", "insertIntoTargetsIncentivesMasterTable RowId= " + rowId+" TARGETS_INCENTIVES_MASTER_TARGET_INCENTIVE_ID "+dao.getTargetIncentiveId());
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null)
			{
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}
		finally{
			if(db!=null)
			{
				// endTransaction must run to close the transaction; it commits only if
				// setTransactionSuccessful was reached.
				db.endTransaction();
			}
			Log.i("DBManager","insertIntoTargetsIncentivesMasterTable :: Stop");
		}
		return true;
	}
	
	// Returns true even when an insert fails; the error is only logged
	public boolean insertIntoTargetsIncentivesAchievedMasterTable(List<TargetIncentiveAchievedMasterDAO> list){
		Log.i("DBManager","insertIntoTargetsIncentivesAchievedMasterTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Same all-or-nothing transaction as the master insert: one failing row discards the
			// whole batch.
			db.beginTransaction();
			for(TargetIncentiveAchievedMasterDAO dao : list){
				
				ContentValues cv = new ContentValues();
				cv.put("targets_incentives_achieved_master_target_incentive_id", dao.getTargetIncentiveId());
				cv.put("targets_incentives_achieved_master_duration_id", dao.getDurationId());
				cv.put("targets_incentives_achieved_master_salesman_id", dao.getSalesmanId());
				cv.put("targets_incentives_achieved_master_ach_value", dao.getAchVal());
				cv.put("targets_incentives_achieved_master_date", dao.getDate());
				
				long rowId = -1;
				rowId = db.insertOrThrow("table_targets_incentives_achieved_master", null, cv);
				Log.d("DBManager", "insertIntoTargetsIncentivesAchievedMasterTable RowId= " + rowId+" TARGETS_INCENTIVES_ACHIEVED_MASTER_TARGET_INCENTIVE_ID "+dao.getTargetIncentiveId());
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null)
			{
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}
		finally{
			if(db!=null)
			{
				db.endTransaction();
			}
			Log.i("DBManager","insertIntoTargetsIncentivesAchievedMasterTable :: Stop");
		}
		return true;
	}
	
	public void deleteAllRowOfTargetIncentiveMaster()throws Exception{
		
		Log.i("DBManager","deleteAllRowOfTargetIncentiveMaster :: Start");
		SQLiteDatabase db = null;
		
		try {
			db = getWritableDatabase();
			db.delete("table_targets_incentives_master", null, null);
			
		} catch (Exception e) {
			
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null)
			{
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager","deleteAllRowOfTargetIncentiveMaster :: Stop");
		}
	}
	
	public void deleteAllRowOfTargetIncentiveAchievedMaster()throws Exception{
		
		Log.i("DBManager","deleteAllRowOfTargetIncentiveAchievedMaster :: Start");
		SQLiteDatabase db = null;
		
		try {
			db = getWritableDatabase();
			db.delete("table_targets_incentives_achieved_master", null, null);
			
		} catch (Exception e) {
			
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null)
			{
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager","deleteAllRowOfTargetIncentiveAchievedMaster :: Stop");
		}
	}

	public List<TargetsIncentivesShowDAO> getTargetIncentiveListBySalesmanId(String salesmanId, String date, String targetIncentiveType) {
		Log.i("DBManager","getTargetIncentiveListBySalesmanId :: Start");
		List<TargetsIncentivesShowDAO> list = new ArrayList<TargetsIncentivesShowDAO>();
		Cursor cur = null;
		SQLiteDatabase db = null;
		// Joins on duration id and salesman id only, not on the target incentive id, so a master
		// row appears once for every achieved row sharing both values, and once with a null
		// achieved value when none matches.
		String sql = "select tim.*, tiam.targets_incentives_achieved_master_ach_value from table_targets_incentives_master as tim "+
		"left join table_targets_incentives_achieved_master as tiam "+
		"on "+
		"tim.targets_incentives_master_duration_id = tiam.targets_incentives_achieved_master_duration_id "+
		"and "+
		"tim.targets_incentives_master_salesman_id = tiam.targets_incentives_achieved_master_salesman_id "+
		"where "+
		"tim.targets_incentives_master_salesman_id = ? "+
		"and "+
		"tim.targets_incentives_master_date = ? "+
		"and "+
		"tim.targets_incentives_master_type = ?";
		
		try {
			db = getWritableDatabase();
			// The arguments bind in order to salesman id, date and type; the date is compared as
			// text, so it must match the stored string exactly.
			cur = db.rawQuery(sql, new String[]{salesmanId, date, targetIncentiveType});
			while(cur.moveToNext()){
				TargetsIncentivesShowDAO dao = new TargetsIncentivesShowDAO();
				// Every column name carries its table's prefix, so lookup by name stays
				// unambiguous even though tim.* and the achieved value come from two tables.
				dao.setShortDesc(cur.getString(cur.getColumnIndex("targets_incentives_master_short_desc")));
				dao.setLongDesc(cur.getString(cur.getColumnIndex("targets_incentives_master_long_desc")));
				dao.setType(cur.getString(cur.getColumnIndex("targets_incentives_master_type")));
				dao.setMinimumValue(cur.getString(cur.getColumnIndex("targets_incentives_master_minimum_value")));
				dao.setRewardAmount(cur.getString(cur.getColumnIndex("targets_incentives_master_reward_amount")));
				dao.setStartDate(cur.getString(cur.getColumnIndex("targets_incentives_master_start_date")));
				dao.setEndDate(cur.getString(cur.getColumnIndex("targets_incentives_master_end_date")));
				dao.setAchievedValue(cur.getString(cur.getColumnIndex("targets_incentives_achieved_master_ach_value")));
				dao.setDuration(cur.getString(cur.getColumnIndex("targets_incentives_master_duration")));
				list.add(dao);
			}
			
        } catch (Exception e){
			// On failure the rows read so far are still returned, so the caller may get a partial
			// or empty list, never null.
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null)
			{
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}
		finally{
			if(cur!=null&&!cur.isClosed())
			{
				cur.close();
			}
			Log.i("DBManager","getTargetIncentiveListBySalesmanId :: Stop");
		}
		return list;
	}
}
