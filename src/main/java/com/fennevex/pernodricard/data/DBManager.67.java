package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Process;
import com.fennevex.pernodricard.dao.MgbReportDao;
import com.fennevex.pernodricard.dao.NoActivityDao;
import com.fennevex.pernodricard.dao.NoActivityReasonDao;
import com.fennevex.pernodricard.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper subclass for the report and no-activity tables. Table and column names are read
 * from the fields below each time SQL is built, so a field must hold its name before any method
 * that uses it runs.
 */
public class DBManager extends SQLiteOpenHelper{
	
	
	
	//Table name 
	String TABLE_MASTER_NO_ACTIVITY;
	
	//Master No Activity Table columns name
		String COL_NO_ACTIVITY_TAG_ID;
		String COL_NO_ACTIVITY_TAG_DESC;
	
		//Table name 
		String TABLE_MGB_REPORT;
		
		//MGB report Table columns name
		String COL_RETAILER_ID;
		String COL_RETAILER_NAME;
		String COL_RETAILER_VISIT_DATE;
		String COL_RETAILER_MGB_INDEX;
		
		//Table name 
		String TABLE_PJP_ADHERENCE;
		
		//PJP adherence Table columns name
		String COL_RETAILER_PJP_SCORE;
	
	/**
	 * Deletes all rows from the master no activity table.
	 */
	public void deleteAllRowOfMasterNoActivity() throws Exception
    {
			SQLiteDatabase dbObj = null;
			String TAG="DBManager";
			   Log.i(TAG, "deleteAllRowOfMasterNoActivity :: Start");
	        try
	        {
	           dbObj = getWritableDatabase();
	           // A null where clause deletes every row in the table.
	           dbObj.delete(TABLE_MASTER_NO_ACTIVITY, null, null);
	          
	        }
	        catch (Exception ex) 
	        {
	        	ex.printStackTrace();
	        	Log.printStackTrack(ex);
	        	 if(dbObj!=null){
		      // Logs whether this thread held the database lock and which thread failed, before
		      // rethrowing.
		      Log.i(TAG, "isDbLockedByCurrentThread()::"+dbObj.isDbLockedByCurrentThread());
		      Log.i(TAG, "isDbLockedByCurrentThread()::"+dbObj.isDbLockedByCurrentThread());
		      Log.i(TAG, "Thread Id ::"+Process.myTid());
	        	 }
		        	 // Rethrown so the caller sees the failure. The finally block still closes the
		        	 // database first.
		        	 throw ex;
	        }
	        finally
	        {
	           
	            if(dbObj!=null){
	            
	            	dbObj.close();
	            }
	            
	           Log.i(TAG, "deleteAllRowOfMasterNoActivity :: Stop");
	        }
    }
	
	/**
	 * insert the  list in the master no activity table.
	 * 
	 * @param list An list  of al NoActivityReasonDao objects to be put into the table.
	 */
	public void insertIntoMasterNoAtivity(List<NoActivityReasonDao> list)
    {
         
         //INSERT STATEMENT
         String query = "insert into "+TABLE_MASTER_NO_ACTIVITY+"("+
        		 
        		 COL_NO_ACTIVITY_TAG_ID+", "+ 
        		 COL_NO_ACTIVITY_TAG_DESC+")"+ 
                         
                         " values (?,?);";
         
         // One transaction covers the whole list. An SQLException on any row skips
         // setTransactionSuccessful, so none of the rows are kept. Other exceptions still pass
         // through the finally block and propagate.
         SQLiteDatabase db = getWritableDatabase(); 
         try
         {
            db.beginTransaction();
            
            SQLiteStatement stmt = db.compileStatement(query);
            for (int i = 0; i < list.size(); i++) 
            {
            
            NoActivityReasonDao reason = list.get(i);
            
            // A null field is stored as an empty string, because bindString does not accept null.
            // This column therefore never holds NULL from this method.
            stmt.bindString(1, reason.getTagId()==null? "":reason.getTagId());
            stmt.bindString(2, reason.getTagDesc()==null? "":reason.getTagDesc());
            
            stmt.executeInsert();
            // Clears the values so nothing from this row carries over to the next bind.
            stmt.clearBindings();
            
            
		}
            if(stmt!=null)
            {
                stmt.close();
            }
            
            db.setTransactionSuccessful();
              
             
         }
         catch (SQLException ex) 
         {
            ex.printStackTrace();
         }
         finally
         {
            // Commits if setTransactionSuccessful ran and rolls back otherwise, then closes the
            // database.
            db.endTransaction();
             if(db!=null && db.isOpen())
             {
               db.close();
             }
         }
     }
	
	/**
	 * get All master No Activity reasons
	 */
	public List<NoActivityReasonDao> getAllMasterNoActivity()
	{
		// The result is empty when the table is empty or the read throws. With no ORDER BY, row
		// order is whatever SQLite returns.
		List<NoActivityReasonDao> AllMasterNoActivityList=new ArrayList<NoActivityReasonDao>();
		 SQLiteDatabase dbDriver = getReadableDatabase(); 
	     Cursor cursor = dbDriver.rawQuery("select * from "+TABLE_MASTER_NO_ACTIVITY+";", null);
	     
	     try
	     { 
	         // Starts before the first row, so each row is visited once. An empty cursor returns
	         // false at once.
	         while(cursor.moveToNext())
	         {
	        	 NoActivityReasonDao reasons=new NoActivityReasonDao();
	        	 reasons.setTagId(cursor.getString(cursor.getColumnIndex(COL_NO_ACTIVITY_TAG_ID)));
	        	 reasons.setTagDesc(cursor.getString(cursor.getColumnIndex(COL_NO_ACTIVITY_TAG_DESC)));
	        	 
	        	 AllMasterNoActivityList.add(reasons);
	         }
	      
	     }
	     catch (Exception e)
	     {
			e.printStackTrace();
		}
	     finally
	     {
	        if(cursor!=null && !cursor.isClosed())
	        {
	          cursor.close();
	        }
	        if(dbDriver!=null && dbDriver.isOpen())
	        {
	          dbDriver.close();
	        }
	     }
		return AllMasterNoActivityList;
	}
	
	

	   /**
	     * method to create No Activity Table.
	     * 
	     * @param db 
	     */
	     void createNoActivityTable(SQLiteDatabase db){
	    	 String TAG="DBManager";
	         Log.i(TAG, "createNoActivityTable :: Start");
	    	// The table and column names are literal here. The keys in insertIntoNoActivityTable
	    	// and getNoActivityEntry must match them exactly.
	    	String query = "create table table_no_activity(activity_id integer primary key autoincrement,reason_id text,retailer_id text,app_date text,app_time text,latitude text,longitude text,accuracy_level text,network_mode text,activity_status text,comments text,check_in_local_id text,check_in_server_id text,imgBase64 text);";
			
			  db.execSQL(query);
			  Log.i(TAG, "createNoActivityTable :: Stop");
		}
	     
	     /**
	      * insert the  NoActivityDao object in the table-> table_no_activity.
	      * 
	      * @param noActivity An NoActivityDao objects to be put into the  table.
	      * @return long row ID of the inserted row
	      */
	     public long insertIntoNoActivityTable(NoActivityDao noActivity)
	     {
 			// Stays 0 if the insert throws. Autoincrement ids start at 1, so 0 never names a
 			// stored row.
 			long rowAffected =0;
	          String TAG="DBManager";
	          Log.i(TAG, " insertIntoNoActivityTable:: Start");
	   	      SQLiteDatabase dbObj = null;
	          try 
	          {
	        	ContentValues values = null;
	            dbObj = getWritableDatabase();
	            // The transaction wraps a single insert. endTransaction in the finally block rolls
	            // it back unless setTransactionSuccessful was reached. The database is left open
	            // here.
	            dbObj.beginTransaction();
	            values = new ContentValues();
	          
	            values.put("reason_id",noActivity.getNoActivityReasonId());
	            values.put("app_date",noActivity.getAppDate());
	            values.put("app_time",noActivity.getAppTime());
	            values.put("latitude",noActivity.getLatitude());
	            values.put("longitude",noActivity.getLongitude());
	            values.put("accuracy_level",noActivity.getAccuracy_level());
	            values.put("network_mode",noActivity.getNetwork_mode());
	            values.put("activity_status",noActivity.getNoActivityStatus());
	            values.put("comments",noActivity.getComments());
	            values.put("imgBase64",noActivity.getImgBase64());
	            values.put("retailer_id",noActivity.getRetailerId());
	            values.put("check_in_local_id",noActivity.getCheckInLocalId());
	            values.put("check_in_server_id",noActivity.getCheckInServerId());
				
		            rowAffected = dbObj.insertOrThrow("table_no_activity",
		                    null, values);
		            Log.d(TAG, "  insertIntoNoActivityTable:  ID = " + rowAffected);
		            dbObj.setTransactionSuccessful();
		       
	          }
	          catch (Exception ex) 
	          {
	        	ex.printStackTrace();
	        	Log.printStackTrack(ex);
	        	 if(dbObj!=null){
		        Log.i(TAG, "isDbLockedByCurrentThread()::"+dbObj.isDbLockedByCurrentThread());
		        Log.i(TAG, "isDbLockedByCurrentThread()::"+dbObj.isDbLockedByCurrentThread());
		        Log.i(TAG, "Thread Id ::"+Process.myTid());
	        	 }
	          }
	          finally
	          {
	        	  if(dbObj!=null)
		          {
	        	    dbObj.endTransaction();
	        	    
		          }
	             Log.i(TAG, " insertIntoNoActivityTable:: Stop");
	          }
	          return rowAffected;
	       }


		
		 /**
		   * Method of list pending No Activity entries from the table : table_no_activity
		   * @return List<NoActivityDao>
		   */
		  public List<NoActivityDao> getNoActivityEntry()
		  {
				String TAG="DBManager";
				Log.i(TAG, " getNoActivityEntry :: Start");
			    List<NoActivityDao> entryList = new ArrayList<NoActivityDao>();
			    String sql = "";
			    Cursor cursor = null;
		        // Returns only pending rows that have a server check-in id. A NULL
		        // check_in_server_id is also left out, because NULL != '' is not true in SQL.
		        sql = "select * from table_no_activity where activity_status='pending' AND check_in_server_id != ''";
			    try 
			    {
			    	// Only the cursor is closed below; the readable database stays open.
			    	cursor = getReadableDatabase().rawQuery(sql, null);
	                while (cursor.moveToNext()) 
	                {
	                	NoActivityDao entry = new  NoActivityDao();
	                	entry.setNoActivityId(cursor.getString(cursor.getColumnIndex("activity_id")));
	                	entry.setNoActivityReasonId(cursor.getString(cursor.getColumnIndex("reason_id")));
	                	entry.setAppDate(cursor.getString(cursor.getColumnIndex("app_date")));
	                	entry.setAppTime(cursor.getString(cursor.getColumnIndex("app_time")));
	                	entry.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
	                	entry.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
	                	entry.setAccuracy_level(cursor.getString(cursor.getColumnIndex("accuracy_level")));
	                	entry.setNetwork_mode(cursor.getString(cursor.getColumnIndex("network_mode")));
	                	entry.setNoActivityStatus(cursor.getString(cursor.getColumnIndex("activity_status")));
	                	entry.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
	                	entry.setComments(cursor.getString(cursor.getColumnIndex("comments")));
	                	entry.setImgBase64(cursor.getString(cursor.getColumnIndex("imgBase64")));
	                	entry.setCheckInLocalId(cursor.getString(cursor.getColumnIndex("check_in_local_id")));
	                	entry.setCheckInServerId(cursor.getString(cursor.getColumnIndex("check_in_server_id")));
	                	
	                	entryList.add(entry);
	                }
             }
		    catch (Exception e)
		    {
		    	e.printStackTrace();
		    	Log.printStackTrack(e);
		    }
			    finally
			    {
			    	 if(cursor!=null && !cursor.isClosed())
			    	 {
			           cursor.close();
			    	 }
			    	 
			    	 Log.i(TAG, " getNoActivityEntry :: Stop");
			    	 
			    }
			
				return entryList;
				
	}
		  
			 /**
		     * mark a No Activity entry as sent in the table: table_no_activity.
		     * 
		     */
		    public boolean updateIntoNoActivityTable(String noActivityId) 
		    {
			     String TAG = "DBManager";
			     Log.i(TAG, "updateIntoNoActivityTable :: Start");
		        SQLiteDatabase dbObj = null;
		        try 
		        {
	             ContentValues values = null;
	             dbObj = getWritableDatabase();
	             dbObj.beginTransaction();
	             values = new ContentValues();
	             // "send" is any value other than 'pending', so the updated row drops out of
	             // getNoActivityEntry.
	             values.put("activity_status", "send");
	             
	             // activity_id is an integer column and the id is bound as text. SQLite converts
	             // the bound text to a number for the comparison, so "5" matches row 5.
	             int rowAffected = dbObj.update("table_no_activity", values,"activity_id=? ",
	                    new String[] { noActivityId });
	                        
	             Log.d(TAG,  "updateIntoNoActivityTable No of  Rows updated = " + rowAffected);
	             dbObj.setTransactionSuccessful();
		             
		            		 
		        }
		        catch (Exception ex)
		        {
		        	ex.printStackTrace();
		        	Log.printStackTrack(ex);
		        	 if(dbObj!=null){
			          Log.i(TAG, "isDbLockedByCurrentThread()::"+dbObj.isDbLockedByCurrentThread());
			          Log.i(TAG, "isDbLockedByCurrentThread()::"+dbObj.isDbLockedByCurrentThread());
			          Log.i(TAG, "Thread Id ::"+Process.myTid());
		        	 }
		        }
		        finally 
		        {
		           if(dbObj!=null)
		           {
		            dbObj.endTransaction();
		           }
		          
		            Log.i(TAG, "updateIntoNoActivityTable :: Stop");
		        }
		        // Always returns true, whether or not a row matched and whether or not the update
		        // threw.
		        return true;
		    }
		    
		    
		    
		    
		    /**
		     * method to create Table Of MGB Report.
		     * 
		     * @param db 
		     */
		     public void createTableOfMGBReport(SQLiteDatabase db){
		    	 String TAG="DBManager";
		         Log.i(TAG, "createTableOfMGBReport :: Start");
		    	// Every column is text, so the MGB index is stored as text and numeric order
		    	// depends on the CAST in getMgbReport.
		    	String query = "create table "+TABLE_MGB_REPORT+"("+ 
		                         COL_RETAILER_ID+" text, "+ 
		                         COL_RETAILER_NAME+" text, "+ 
		                         COL_RETAILER_VISIT_DATE+" text, "+ 
		                         COL_RETAILER_MGB_INDEX+" text );";
				db.execSQL(query);
				  Log.i(TAG, "createTableOfMGBReport :: Stop");
			}
		     
		     /**
			 * Deletes all rows from the table TABLE_MGB_REPORT.
			 */
			public void deleteAllRowOfMasterMGBReport() throws Exception
		    {
					SQLiteDatabase dbObj = null;
					String TAG="DBManager";
					   Log.i(TAG, "deleteAllRowOfMasterMGBReport :: Start");
			        try
			        {
			           dbObj = getWritableDatabase();
			           dbObj.delete(TABLE_MGB_REPORT, null, null);
			          
			        }
			        catch (Exception ex) 
			        {
			        	ex.printStackTrace();
			        	Log.printStackTrack(ex);
			        	 if(dbObj!=null){
				      Log.i(TAG, "isDbLockedByCurrentThread()::"+dbObj.isDbLockedByCurrentThread());
				      Log.i(TAG, "isDbLockedByCurrentThread()::"+dbObj.isDbLockedByCurrentThread());
				      Log.i(TAG, "Thread Id ::"+Process.myTid());
			        	 }
				        	 throw ex;
			        }
			        finally
			        {
			           
			            if(dbObj!=null){
			            
			            	dbObj.close();
			            }
			            
			           Log.i(TAG, "deleteAllRowOfMasterMGBReport :: Stop");
			        }
		    }
			
			/**
			 * insert the  list in the table->> TABLE_MGB_REPORT.
			 * 
			 * @param list An list  of al MgbReportDao objects to be put into the table.
			 */
			public void insertIntoMasterMGBReport(List<MgbReportDao> list)
		    {
		         
		         //INSERT STATEMENT
		         String query = "insert into "+TABLE_MGB_REPORT+"("+
		        		 
		        		 COL_RETAILER_ID+", "+ 
		        		 COL_RETAILER_NAME+", "+
		        		 COL_RETAILER_VISIT_DATE+", "+
		        		 COL_RETAILER_MGB_INDEX+")"+ 
		                         
		                         " values (?,?,?,?);";
		         
		         SQLiteDatabase db = getWritableDatabase(); 
		         try
		         {
		            db.beginTransaction();
		            
		            SQLiteStatement stmt = db.compileStatement(query);
		            for (int i = 0; i < list.size(); i++) 
		            {
		            
		            MgbReportDao mbgReport = list.get(i);
		            
		            // Nulls become empty strings for the same reason as in
		            // insertIntoMasterNoAtivity. An empty index later sorts as 0 in getMgbReport.
		            stmt.bindString(1, mbgReport.getRetailerId()==null? "":mbgReport.getRetailerId());
		            stmt.bindString(2, mbgReport.getRetailerName()==null? "":mbgReport.getRetailerName());
		            stmt.bindString(3, mbgReport.getRetailerVisitDate()==null? "":mbgReport.getRetailerVisitDate());
		            stmt.bindString(4, mbgReport.getRetailerMGBIndex()==null? "":mbgReport.getRetailerMGBIndex());
		            
		            stmt.executeInsert();
		            stmt.clearBindings();
		            
		            
				}
		            if(stmt!=null)
		            {
		                stmt.close();
		            }
		            
		            db.setTransactionSuccessful();
		              
		             
		         }
		         catch (SQLException ex) 
		         {
		            ex.printStackTrace();
		         }
		         finally
		         {
		            db.endTransaction();
		             if(db!=null && db.isOpen())
		             {
		               db.close();
		             }
		         }
		     }
			
			 /**
			   * Method of list  MGB Report  from the table : tbl_mgb_report
			   * @return List<MgbReportDao>
			   */
			  public List<MgbReportDao> getMgbReport()
			  {
					String TAG="DBManager";
					Log.i(TAG, " getMgbReport :: Start");
				    List<MgbReportDao> mgbReportList = new ArrayList<MgbReportDao>();
				    String sql = "";
				    Cursor cursor = null;
			        // CAST orders the text index by number, so "9" comes before "10", where text
			        // order would put "10" first. Values with no leading digits, including the
			        // empty string stored for a null index, cast to 0 and sort first. The literal
			        // table and column names here must match TABLE_MGB_REPORT and
			        // COL_RETAILER_MGB_INDEX.
			        sql = "select * from tbl_mgb_report order by CAST( retMgbIndex AS INTEGER) asc";
				    try 
				    {
				    	cursor = getReadableDatabase().rawQuery(sql, null);
		                while (cursor.moveToNext()) 
		                {
		                	MgbReportDao mgbRepoert = new  MgbReportDao();
		                	mgbRepoert.setRetailerName(cursor.getString(cursor.getColumnIndex(COL_RETAILER_NAME)));
		                	mgbRepoert.setRetailerVisitDate(cursor.getString(cursor.getColumnIndex(COL_RETAILER_VISIT_DATE)));
		                	mgbRepoert.setRetailerMGBIndex(cursor.getString(cursor.getColumnIndex(COL_RETAILER_MGB_INDEX)));
		                	mgbReportList.add(mgbRepoert);
			                	
		                }
	             }
			    catch (Exception e)
			    {
			    	e.printStackTrace();
			    	Log.printStackTrack(e);
			    }
				    finally
				    {
				    	 if(cursor!=null && !cursor.isClosed())
				    	 {
				           cursor.close();
				    	 }
				    	 
				    	 Log.i(TAG, " getMgbReport :: Stop");
				    	 
				    }
				
					return mgbReportList;
					
		}
			  
			  
			  /**
			     * method to create Table Of PJP Adherence Report.
			     * 
			     * @param db 
			     */
			     public void createTableOfPjpAdherence(SQLiteDatabase db){
			    	 String TAG="DBManager";
			         Log.i(TAG, "createTableOfPjpAdherence :: Start");
			    	// There is no primary key, so inserting the same rows again adds duplicates.
			    	// deleteAllRowOfMasterPJPScore empties the table.
			    	String query = "create table "+TABLE_PJP_ADHERENCE+"("+ 
			                         COL_RETAILER_ID+" text, "+ 
			                         COL_RETAILER_NAME+" text, "+ 
			                         COL_RETAILER_PJP_SCORE+" text );";
					db.execSQL(query);
					  Log.i(TAG, "createTableOfPjpAdherence :: Stop");
				}
			     
			     /**
				 * Deletes all rows from the table TABLE_PJP_ADHERENCE.
				 */
				public void deleteAllRowOfMasterPJPScore() throws Exception
			    {
						SQLiteDatabase dbObj = null;
						String TAG="DBManager";
						   Log.i(TAG, "deleteAllRowOfMasterPJPScore :: Start");
				        try
				        {
				           dbObj = getWritableDatabase();
				           // Deletes every row, then the finally block closes the database whether
				           // or not the delete threw.
				           dbObj.delete(TABLE_PJP_ADHERENCE, null, null);
				          
				        }
				        catch (Exception ex) 
				        {
				        	ex.printStackTrace();
				        	Log.printStackTrack(ex);
				        	 if(dbObj!=null){
					      Log.i(TAG, "isDbLockedByCurrentThread()::"+dbObj.isDbLockedByCurrentThread());
					      Log.i(TAG, "isDbLockedByCurrentThread()::"+dbObj.isDbLockedByCurrentThread());
					      Log.i(TAG, "Thread Id ::"+Process.myTid());
				        	 }
					        	 throw ex;
				        }
				        finally
				        {
				           
				            if(dbObj!=null){
				            
				            	dbObj.close();
				            }
				            
				           Log.i(TAG, "deleteAllRowOfMasterPJPScore :: Stop");
				        }
			    }
				
}
