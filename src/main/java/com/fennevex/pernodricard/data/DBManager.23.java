package com.fennevex.pernodricard.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.pernodricard.dao.DistributorMasterBean;
import com.fennevex.pernodricard.dao.DistributorMasterCategoryBean;
import com.fennevex.pernodricard.dao.DistributorRetailerCategoryBean;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Read queries over the local SQLite tables. Each method maps rows into beans and returns an empty
 * list or bean rather than throwing when the query fails.
 */
public class DBManager extends SQLiteOpenHelper
{
	public List<DistributorMasterCategoryBean> GetDistinctDistributorDataOfOrder()
	{
		Log.i("DBManager", "GetDistinctDistributorDataOfOrder :: Start");
		List<DistributorMasterCategoryBean> list = new ArrayList<DistributorMasterCategoryBean>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			// Only rows of type 1 are read. Distinct gives one bean per distributor, and only its
			// id is set.
			cursor = db.rawQuery("select distinct distributor_id from ot_current_order_transaction_temp where type=1", null);
			while (cursor.moveToNext())
			{
				DistributorMasterCategoryBean bean = new DistributorMasterCategoryBean();
				bean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
				list.add(bean);
			}
		}catch(Exception e)
		{
			// Errors are swallowed, and the caller gets the rows read before the failure, possibly
			// none. A column missing from the result makes getColumnIndex return -1 and getString
			// throw, which also lands here. The lock state and thread id are logged to help trace
			// database contention.
			e.printStackTrace();
			Log.printStackTrack(e);
			if(null != db)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		}
		finally
		{
			// The cursor is closed on every path. The database itself is left open, since the
			// helper hands the same instance to each call.
			if(null != cursor && !cursor.isClosed())
			{
				cursor.close();
			}
			Log.i("DBManager", "GetDistinctDistributorDataOfOrder :: Stop");
		}
		return list;
	}


	public List<DistributorMasterBean> GetDistributorMasterList(String StateId)
	{
		Log.i("DBManager", "GetDistributorMasterList :: Start");
		List<DistributorMasterBean> list = new ArrayList<DistributorMasterBean>();
		Cursor cursor = null;
		 SQLiteDatabase db = null;
		 try
		 {
			db = this.getReadableDatabase();
			// A null StateId is sent as the text "null", so it matches only rows whose state_id
			// holds that text, never SQL NULL. Rows with status 'I' are left out and '' is kept. A
			// row whose status is NULL fails both tests and is also left out.
			cursor = db.rawQuery("select * from ot_distributor_master where state_id = ? and (status != 'I' or status = '')", new String[]{String.valueOf(StateId)});
			while (cursor.moveToNext())
			{
				DistributorMasterBean bean = new DistributorMasterBean();
				bean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
				bean.setName(cursor.getString(cursor.getColumnIndex("name")));
				bean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				list.add(bean);
			}
		 } catch(Exception e)
		 {
			 e.printStackTrace();
			 Log.printStackTrack(e);
			if(null != db)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		 }
		 finally
		 {
			 if(null != cursor && !cursor.isClosed())
			 {
				 cursor.close();
			 }
				Log.i("DBManager", "GetDistributorMasterList :: Stop");
		 }
	 return list;
	}


	public RetailerBean getRetailerListForStateCityMarket(String retailerId) {
		Log.i("DBManager", "getRetailerListForStateCityMarket :: Start");
		RetailerBean bean=new RetailerBean();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try
		 {
			db = this.getReadableDatabase();
			cursor = db.rawQuery("select * from ot_retailers where retailer_id=?", new String[]{String.valueOf(retailerId)});
			// Each row overwrites the same bean, so if several rows share retailerId the last one
			// read wins. With no match the bean comes back with no setter called, but never null.
			while (cursor.moveToNext())
			{
				bean.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
				bean.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
				bean.setLocation(cursor.getString(cursor.getColumnIndex("location")));
			}
		 } catch(Exception e)
		 {
			 e.printStackTrace();
			 Log.printStackTrack(e);
			if(null != db)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		 }
		 finally
		 {
			 if(null != cursor && !cursor.isClosed())
			 {
				 cursor.close();
			 }
				Log.i("DBManager", "getRetailerListForStateCityMarket :: Stop");
		 }
		return bean;
	}
	/**
	 * location must equal distributor_location exactly; the status rule is the same as in
	 * GetDistributorMasterList.
	 */
	public List<DistributorMasterBean> getDistributorMasterMarketList(
			String location) {
		
		Log.i("DBManager", "GetDistributorMasterList :: Start");
		List<DistributorMasterBean> list = new ArrayList<DistributorMasterBean>();
		Cursor cursor = null;
		 SQLiteDatabase db = null;
		 try
		 {
			db = this.getReadableDatabase();
			// location is bound as an argument; String.valueOf keeps the old 'null' match for a null location
			cursor = db.rawQuery("select * from ot_distributor_master where distributor_location = ? and (status != 'I' or status = '')", new String[]{String.valueOf(location)});
			int x=cursor.getCount();
			while (cursor.moveToNext())
			{
				DistributorMasterBean bean = new DistributorMasterBean();
				bean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
				bean.setName(cursor.getString(cursor.getColumnIndex("name")));
				bean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				bean.setDistributorLocation(cursor.getString(cursor.getColumnIndex("distributor_location")));
				list.add(bean);
			}
		 } catch(Exception e)
		 {
			 e.printStackTrace();
			 Log.printStackTrack(e);
			if(null != db)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		 }
		 finally
		 {
			 if(null != cursor && !cursor.isClosed())
			 {
				 cursor.close();
			 }
				Log.i("DBManager", "GetDistributorMasterList :: Stop");
		 }
	 return list;
	}
	
	public List<DistributorMasterBean> getDistributorMasterCityList(
			String cityId) {
		
		Log.i("DBManager", "GetDistributorMasterList :: Start");
		List<DistributorMasterBean> list = new ArrayList<DistributorMasterBean>();
		Cursor cursor = null;
		 SQLiteDatabase db = null;
		 try
		 {
			db = this.getReadableDatabase();
			// cityId is bound as an argument; String.valueOf keeps the old 'null' match for a null city
			cursor = db.rawQuery("select * from ot_distributor_master where city = ? and (status != 'I' or status = '')", new String[]{String.valueOf(cityId)});
			int x=cursor.getCount();
			while (cursor.moveToNext())
			{
				DistributorMasterBean bean = new DistributorMasterBean();
				bean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
				bean.setName(cursor.getString(cursor.getColumnIndex("name")));
				bean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				bean.setCity(cursor.getString(cursor.getColumnIndex("city")));
				list.add(bean);
			}
		 } catch(Exception e)
		 {
			 e.printStackTrace();
			 Log.printStackTrack(e);
			if(null != db)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		 }
		 finally
		 {
			 if(null != cursor && !cursor.isClosed())
			 {
				 cursor.close();
			 }
				Log.i("DBManager", "GetDistributorMasterList :: Stop");
		 }
	 return list;
	}


	public List<DistributorRetailerCategoryBean> getdefaultDistributorIdForCategoryIdByRetailerId(String retailerId,String salesmanId)
	{
		Log.i("DBManager", "getdefaultDistributorIdForCategoryIdByRetailerId :: Start");
		List<DistributorRetailerCategoryBean> list = new ArrayList<DistributorRetailerCategoryBean>();
		Cursor cursor = null;
		SQLiteDatabase database= null;
		try
		{
			database = this.getReadableDatabase();
			// Both ids must match the row. A null id is bound as the text "null".
			cursor = database.rawQuery("select * from ot_distributor_retailer_category_wise where retailer_id=? and salesman_id=?", new String[]{String.valueOf(retailerId), String.valueOf(salesmanId)});
			while (cursor.moveToNext())
			{
				DistributorRetailerCategoryBean bean = new DistributorRetailerCategoryBean();
				bean.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
				bean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
				bean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
				list.add(bean);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		if(null != database)
		{
			Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
			Log.i("DBManager", "isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
			Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
		}
		}
		finally
		{
			if(null != cursor && !cursor.isClosed())
			{
				cursor.close();
			}
			Log.i("DBManager", "getdefaultDistributorIdForCategoryIdByRetailerId :: Stop");
		}
		return list;
	}

	/**
	 * synchronized only serialises callers of this method on this instance; the other queries do
	 * not take the lock. Any exception returns the rows read so far.
	 */
	public synchronized List<DistributorMasterCategoryBean> getDistributorMasterCategoryList(String StateId)
	{
		Log.i("DBManager", " getDistributorMasterCategoryList:: Start");
		List<DistributorMasterCategoryBean> list = new ArrayList<DistributorMasterCategoryBean>();
		try {
		// The left join gives one bean per distributor and category pair. A distributor with three
		// categories appears three times, and one with no category appears once with a null
		// category id.
		String query = "select dm.distributor_id,dm.name,dm.address,dc.category_id from ot_distributor_master dm " +
				"left join ot_distributor_category dc on dm.distributor_id = dc.distributor_id " +
				"where dm.state_id = ? and (dm.status != 'I' or dm.status = '')";
		 SQLiteDatabase db=getReadableDatabase();
		 Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(StateId)});
		 while (cursor.moveToNext()) {
				DistributorMasterCategoryBean bean = new DistributorMasterCategoryBean();
				bean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
				bean.setDistributorName(cursor.getString(cursor.getColumnIndex("name")));
				bean.setDistributorAddress(cursor.getString(cursor.getColumnIndex("address")));
				bean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
				list.add(bean);
		 }
		 if(null != cursor && !cursor.isClosed())
		 {
			 cursor.close();
		 }
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			Log.e("getDistributorMasterCategoryList", e.toString());
		} finally {
			Log.i("DBManager", " getDistributorMasterCategoryList:: Stop");
		}
		 return list;
	}


	/**
	 * The method is declared to throw, yet every failure inside is caught and turns into 0, so
	 * callers cannot tell an error from an empty table.
	 */
	public int getCurrentTransactionTemp() throws Exception {
		Log.i("DBManager", "getCurrentTransactionTemp :: Start");
		Cursor cursor = null;
		SQLiteDatabase db = null;
		int x=0;
		try {
				db = this.getWritableDatabase();
				cursor = db.query("ot_current_order_transaction_temp",null,null,null,null,null,null);	
				// moveToFirst is false on an empty table, so x stays 0. The count covers every row
				// in the table, whatever its type.
				if(cursor.moveToFirst())
				{
					x = cursor.getCount();
				}	
		}catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(null != db)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		}
		finally
		{
			if(null != cursor && !cursor.isClosed())
			{
				cursor.close();
			}
			Log.i("DBManager", "getCurrentTransactionTemp :: Stop");
		}
		return x;
	}

}
