package com.fennevex.pernodricard.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.fennevex.pernodricard.dao.AttendanceDAO;
import com.fennevex.pernodricard.dao.JointWorkDao;
import com.fennevex.pernodricard.dao.SalesReortingDao;
import java.util.ArrayList;
import java.util.List;

/**
 * This Class act as a  DBManager
 */
public class DBManager extends SQLiteOpenHelper
{
	/** 
	 * Attendance Table
	 */
	String			TABLE_ATTENDANCE_REPORT;
	/** The col attendance date. */
	String			COL_ATTENDANCE_DATE;
	/** The col attendance morning time. */
	String			COL_ATTENDANCE_MORNING_TIME;
	/** The col attendance evening time. */
	String			COL_ATTENDANCE_EVENING_TIME;
	/** The col server attendance morning time. */
	String			COL_SERVER_ATTENDANCE_MORNING_TIME;
	/** The col server attendance evening time. */
	String			COL_SERVER_ATTENDANCE_EVENING_TIME;
	/** The col server attendance month. */
	String			COL_SERVER_ATTENDANCE_MONTH;
	/** Master sales reporting table */
	String TABLE_MASTER_SALES_REPORTING;
	/** The col sales reporting id. */
	String COL_SALES_REPORTING_ID;
	/** The col sales reporting name. */
	String COL_SALES_REPORTING_NAME;
	
	
	/**
	 * get All Attendence  Report by attendance date
	 *
	 * @param attendanceDate the attendance date to match
	 * @return the matching attendance entries
	 */
	public List<AttendanceDAO> getAllAttendanceReportBYDate( String attendanceDate )  
	{
		List<AttendanceDAO> attendanceDaoList = new ArrayList<AttendanceDAO>();
		SQLiteDatabase db = this.getReadableDatabase();
		// The filter column is written literally as attendanceDate rather than taken from
		// COL_ATTENDANCE_DATE, so renaming that column means editing this string too.
		String selectQuery = "select * from "+this.TABLE_ATTENDANCE_REPORT+" where attendanceDate=?";

		// String.valueOf turns a null date into the text "null", so a null argument matches rows
		// holding that text, not rows where the column is SQL NULL.
		Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(attendanceDate) });

		try 
		{
			// The first moveToNext moves onto the first row. On an empty result it returns false
			// and the list stays empty.
			if (cursor.moveToNext() ) 
			{
				do 
				{
					AttendanceDAO attendanceDAO = new AttendanceDAO();
					attendanceDAO.setAttendanceDate( cursor.getString( cursor.getColumnIndex(this.COL_ATTENDANCE_DATE)) );
					attendanceDAO.setMorningAttendanceTime( cursor.getString( cursor.getColumnIndex(this.COL_ATTENDANCE_MORNING_TIME)) );
					attendanceDAO.setEveningAttendanceTime( cursor.getString( cursor.getColumnIndex(this.COL_ATTENDANCE_EVENING_TIME)) );
					attendanceDAO.setServerMorningAttendaceTime( cursor.getString( cursor.getColumnIndex(this.COL_SERVER_ATTENDANCE_MORNING_TIME)) );
					attendanceDAO.setServerEveningAttendaceTime( cursor.getString( cursor.getColumnIndex(this.COL_SERVER_ATTENDANCE_EVENING_TIME)) );
					attendanceDAO.setServerMonth( cursor.getString( cursor.getColumnIndex(this.COL_SERVER_ATTENDANCE_MONTH)) );
					attendanceDaoList.add( attendanceDAO );
				}while( cursor.moveToNext() );
			}
		}
		catch(Exception e)
		{
			// A failure part way through is only printed, so the caller gets the rows read before
			// the failure, possibly none.
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null && !cursor.isClosed()) 
			{
				cursor.close();
			}
			if(db!=null && db.isOpen())
			{
				// The helper hands out one shared handle, so closing it here also closes it for
				// other code using it at the same time. The next getReadableDatabase or
				// getWritableDatabase call opens it again.
				db.close();
			}
		}
		return attendanceDaoList;
	}
	/**
	 * get All Attendance Report By Month
	 *
	 * @param serverMonth the server month to match
	 * @return the matching attendance entries
	 */
	public List<AttendanceDAO> getAllAttendanceReportByMonth( String serverMonth )  
	{
		List<AttendanceDAO> attendanceDaoList = new ArrayList<AttendanceDAO>();
		SQLiteDatabase db = this.getReadableDatabase();
		// As above, serverMonth is written literally and does not follow
		// COL_SERVER_ATTENDANCE_MONTH.
		String selectQuery = "select * from "+this.TABLE_ATTENDANCE_REPORT+" where serverMonth=?";

		Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(serverMonth) });

		try 
		{
			if (cursor.moveToNext() ) 
			{
				do 
				{
					AttendanceDAO attendanceDAO = new AttendanceDAO();
					attendanceDAO.setAttendanceDate( cursor.getString( cursor.getColumnIndex(this.COL_ATTENDANCE_DATE)) );
					attendanceDAO.setMorningAttendanceTime( cursor.getString( cursor.getColumnIndex(this.COL_ATTENDANCE_MORNING_TIME)) );
					attendanceDAO.setEveningAttendanceTime( cursor.getString( cursor.getColumnIndex(this.COL_ATTENDANCE_EVENING_TIME)) );
					attendanceDAO.setServerMorningAttendaceTime( cursor.getString( cursor.getColumnIndex(this.COL_SERVER_ATTENDANCE_MORNING_TIME)) );
					attendanceDAO.setServerEveningAttendaceTime( cursor.getString( cursor.getColumnIndex(this.COL_SERVER_ATTENDANCE_EVENING_TIME)) );
					attendanceDAO.setServerMonth( cursor.getString( cursor.getColumnIndex(this.COL_SERVER_ATTENDANCE_MONTH)) );
					attendanceDaoList.add( attendanceDAO );
				}while( cursor.moveToNext() );
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null && !cursor.isClosed()) 
			{
				cursor.close();
			}
			if(db!=null && db.isOpen())
			{
				db.close();
			}
		}
		return attendanceDaoList;
	}
	/**
	 * create Table Of Master Sales Repoting
	 *
	 * @param db the database to create the table in
	 */
	public void createTableOfMasterSalesReprting(SQLiteDatabase db )
	{
		String TAG = "DBManager";
		com.fennevex.pernodricard.log.Log.i(TAG,"createTableOfMasterSalesReprting :: Start");
		// The table has no key, so identical id and name pairs can be stored more than once. Fails
		// with SQLException if the table already exists.
		String tableMasterSalesReporting = "create table "+this.TABLE_MASTER_SALES_REPORTING+"("+this.COL_SALES_REPORTING_ID +" text, "
				+this.COL_SALES_REPORTING_NAME+" text );" ;
		db.execSQL( tableMasterSalesReporting );
		com.fennevex.pernodricard.log.Log.i(TAG,"createTableOfMasterSalesReprting :: Stop");
	}
	/**
	 * deleteAllRowOfMasterSalesReporting
	 *
	 */
	public void deleteAllRowOfMasterSalesReporting() throws Exception
	{
		String TAG = "DBManager";
		com.fennevex.pernodricard.log.Log.i(TAG,"deleteAllRowOfMasterSalesReporting :: Start");
		SQLiteDatabase db = null;
		try 
		{
			db = this.getWritableDatabase();
			// A null where clause deletes every row of the table.
			db.delete( this.TABLE_MASTER_SALES_REPORTING, null, null );
		}
		catch (Exception e) 
		{
			
			e.printStackTrace();
			com.fennevex.pernodricard.log.Log.printStackTrack(e);
			if(null != db){ 
				com.fennevex.pernodricard.log.Log.i(TAG,"isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				com.fennevex.pernodricard.log.Log.i(TAG,"isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				com.fennevex.pernodricard.log.Log.i(TAG,"Thread Id ::"+android.os.Process.myTid());
			}
			// The failure is rethrown after logging the lock state and thread id. The finally
			// block still closes the handle.
			throw e;
		}
		finally
		{
			if(db!=null)
			{
				db.close();
			}
			com.fennevex.pernodricard.log.Log.i(TAG,"deleteAllRowOfMasterSalesReporting :: Stop");
		}
	}
	/**
	 * insert Into Master Sales Reporting
	 *
	 * @param list the entries to insert
	 */
	public void insertIntoMasterSalesReporting( List<SalesReortingDao> list )
	{
		String insertSQL =   "insert into "+this.TABLE_MASTER_SALES_REPORTING+"("+this.COL_SALES_REPORTING_ID +", "+this.COL_SALES_REPORTING_NAME+") values (?,?);";
		SQLiteDatabase db = this.getWritableDatabase();
		try 
		{
			db.beginTransaction();
			SQLiteStatement statement = db.compileStatement(insertSQL);
			for(int i=0;i<list.size();i++)
			{
				SalesReortingDao salesReortingDao = list.get(i);

				String salesReportingId = salesReortingDao.getSalesReportingId();
				String salesReportingName = salesReortingDao.getSalesReportingName();


				// bindString throws IllegalArgumentException on null, so a missing id or name is
				// stored as an empty string instead. Only SQLException is caught below, so without
				// this one null value would escape the method.
				salesReportingId = salesReportingId ==null?"":salesReportingId;
				salesReportingName = salesReportingName ==null?"":salesReportingName;

				statement.bindString(1, salesReportingId );
				statement.bindString(2, salesReportingName );
				statement.executeInsert();
				// Bindings are cleared after each row, so nothing left over from one row carries
				// into the next.
				statement.clearBindings();

			}
			if(statement!=null)
			{
				statement.close();
			}
			// Marking success last makes the batch all or nothing. If any insert throws
			// SQLException, this line is skipped and endTransaction below rolls back every row of
			// the list.
			db.setTransactionSuccessful();
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			// The transaction is ended before the handle is closed, because it belongs to this
			// connection. A null list throws NullPointerException inside the try, and this still
			// runs.
			db.endTransaction();
			if(db!=null && db.isOpen())
			{
				db.close();
			}
		}

	}
	/**
	 * get All Master  Sales Reporting List
	 *
	 * @return all master sales reporting entries
	 */
	public List<SalesReortingDao> getAllMasterSalesReportingList()
	{
		List<SalesReortingDao> salesReportingList = new ArrayList<SalesReortingDao>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "select * from "+this.TABLE_MASTER_SALES_REPORTING+";" ;

		Cursor cursor = db.rawQuery(selectQuery, null);

		try 
		{
			// A plain while loop is enough here because moveToNext returns false at once on an
			// empty table.
			while (cursor.moveToNext() ) 
			{

				SalesReortingDao salesReortingDao = new SalesReortingDao();

				salesReortingDao.setSalesReportingId( cursor.getString( cursor.getColumnIndex(this.COL_SALES_REPORTING_ID)) ); 
				salesReortingDao.setSalesReportingName( cursor.getString( cursor.getColumnIndex(this.COL_SALES_REPORTING_NAME)) ); 

				salesReportingList.add(salesReortingDao);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null && !cursor.isClosed()) 
			{
				cursor.close();
			}
			if(db!=null && db.isOpen())
			{
				db.close();
			}
		}
		return salesReportingList;
	}
	/**
	 * create Salesman Joint Work Table
	 *
	 * @param db the database to create the table in
	 */
	void createSalesmanJointWorkTable(SQLiteDatabase db)
	{
		String TAG = "DBManager";
		com.fennevex.pernodricard.log.Log.i(TAG,"createSalesmanJointWorkTable :: Start");

		// joint_work_id is AUTOINCREMENT, so ids of deleted rows are never handed out again. Fails
		// with SQLException if the table already exists.
		String tableSalesmanJointWorkTable = "create table table_joint_work(joint_work_id integer primary key autoincrement,joint_work_salesman_id text,app_date text,app_time text,latitude text,longitude text,accuracy_level text,network_mode text,joint_work_status text,comments text,imgBase64 text);";

		db.execSQL( tableSalesmanJointWorkTable );
		com.fennevex.pernodricard.log.Log.i(TAG,"createSalesmanJointWorkTable :: Stop");
	}
	/**
	 * insert Into Salesman Joint Work Table
	 *
	 * @param SalesmanJointWorkDao the joint work entry to insert
	 * @return the row id of the inserted entry, or 0 on failure
	 */
	public long insertIntoSalesmanJointWorkTable( JointWorkDao SalesmanJointWorkDao )
	{
		String TAG = "DBManager";
		com.fennevex.pernodricard.log.Log.i(TAG," insertIntoSalesmanJointWorkTable:: Start");
		SQLiteDatabase db = null;
		long id = 0;
		try 
		{
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("joint_work_salesman_id", SalesmanJointWorkDao.getSalesmanJointWorkingId()  );
			values.put("app_date", SalesmanJointWorkDao.getAppDate() );
			values.put("app_time", SalesmanJointWorkDao.getAppTime() );
			values.put("latitude", SalesmanJointWorkDao.getLatitude() );
			values.put("longitude", SalesmanJointWorkDao.getLongitude() );
			values.put("accuracy_level", SalesmanJointWorkDao.getAccuracy_level() );
			values.put("network_mode", SalesmanJointWorkDao.getNetwork_mode() );
			values.put("joint_work_status", SalesmanJointWorkDao.getJointWorkStatus() );
			values.put("comments", SalesmanJointWorkDao.getComments() );
			values.put("imgBase64", SalesmanJointWorkDao.getImgBase64() );
			// insertOrThrow throws instead of returning -1, so a failed insert skips the log and
			// commit and leaves id at 0.
			id = db.insertOrThrow( "table_joint_work", null, values );

			com.fennevex.pernodricard.log.Log.d(TAG, "  insert into Salesman Joint Work Table:  ID = "+id);
			db.setTransactionSuccessful();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			com.fennevex.pernodricard.log.Log.printStackTrack(e);
			if(null != db){ 
				com.fennevex.pernodricard.log.Log.i(TAG,"isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				com.fennevex.pernodricard.log.Log.i(TAG,"isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				com.fennevex.pernodricard.log.Log.i(TAG,"Thread Id ::"+android.os.Process.myTid());
			}
		}
		finally
		{
			// Only the transaction is ended here. Unlike the delete and query methods, this method
			// does not close the handle.
			if(db!=null)
			{
				db.endTransaction();
			}
			com.fennevex.pernodricard.log.Log.i(TAG," insertIntoSalesmanJointWorkTable:: Stop");
		}
		return id;
	}
	/**
	 * get Salesman Joint Work Entry
	 *
	 * @return the joint work entries still pending
	 */
	public List<JointWorkDao> getSalesmanJointWorkEntry()
	{
		String TAG = "DBManager";
		com.fennevex.pernodricard.log.Log.i(TAG," getSalesmanJointWorkEntry:: Start");
		List<JointWorkDao> salesmanJointWorkList = new ArrayList<JointWorkDao>();
		Cursor cursor = null;
		try 
		{
			SQLiteDatabase db = this.getReadableDatabase();
			// Only rows still marked 'pending' are returned. Once updateIntoSalesmanJointWorkTable
			// sets a row to 'send', it drops out of this list.
			String selectQuery = "select * from table_joint_work where joint_work_status='pending'";

			cursor = db.rawQuery(selectQuery, null);

			// getColumnIndex returns -1 for a missing column, which makes getString throw. The
			// catch below then returns only the rows read so far.
			while (cursor.moveToNext() ) 
			{

				JointWorkDao SalesmanJointWorkDao = new JointWorkDao();
				// joint_work_id is an integer column, and getString returns it as its decimal
				// text. That text is the form updateIntoSalesmanJointWorkTable expects.
				SalesmanJointWorkDao.setJointWorkingId( cursor.getString( cursor.getColumnIndex("joint_work_id")) );
				SalesmanJointWorkDao.setSalesmanJointWorkingId( cursor.getString( cursor.getColumnIndex("joint_work_salesman_id")) ); 
				SalesmanJointWorkDao.setAppDate( cursor.getString( cursor.getColumnIndex("app_date")) ); 
				SalesmanJointWorkDao.setAppTime( cursor.getString( cursor.getColumnIndex("app_time")) ); 
				SalesmanJointWorkDao.setLatitude( cursor.getString( cursor.getColumnIndex("latitude")) ); 
				SalesmanJointWorkDao.setLongitude( cursor.getString( cursor.getColumnIndex("longitude")) ); 
				SalesmanJointWorkDao.setAccuracy_level( cursor.getString( cursor.getColumnIndex("accuracy_level")) ); 
				SalesmanJointWorkDao.setNetwork_mode( cursor.getString( cursor.getColumnIndex("network_mode")) ); 
				SalesmanJointWorkDao.setJointWorkStatus( cursor.getString( cursor.getColumnIndex("joint_work_status")) ); 
				SalesmanJointWorkDao.setComments( cursor.getString( cursor.getColumnIndex("comments")) ); 
				SalesmanJointWorkDao.setImgBase64( cursor.getString( cursor.getColumnIndex("imgBase64")) ); 
				salesmanJointWorkList.add(SalesmanJointWorkDao);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			com.fennevex.pernodricard.log.Log.printStackTrack(e);
		}
		finally
		{
			if (cursor != null && !cursor.isClosed()) 
			{
				cursor.close();
			}
			com.fennevex.pernodricard.log.Log.i(TAG,"getSalesmanJointWorkEntry:: Stop");
		}
		return salesmanJointWorkList;
	}
	/**
	 * update In to Salesman Joint Work Table
	 *
	 * @param id the joint work id to mark as sent
	 * @return always true
	 */
	public boolean updateIntoSalesmanJointWorkTable( String id )
	{
		String TAG = "DBManager";
		com.fennevex.pernodricard.log.Log.i(TAG, "updateIntoSalesmanJointWorkTable :: Start");
		SQLiteDatabase db = null;
		try 
		{
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			// The status is set to the literal "send". getSalesmanJointWorkEntry filters on
			// "pending", so any other value also hides the row from it.
			values.put( "joint_work_status" ,"send");
			String WHERE = "joint_work_id=? ";
			// The affected row count is only logged. An id that matches no row, or an exception,
			// still returns true.
			int rowEffected = db.update("table_joint_work", values, WHERE, new String[]{id});
			com.fennevex.pernodricard.log.Log.d(TAG, "updateIntoSalesmanJointWorkTable No of  Rows updated = "+rowEffected);
			db.setTransactionSuccessful();

		}
		catch (Exception e) 
		{
			e.printStackTrace();
			com.fennevex.pernodricard.log.Log.printStackTrack(e);
			if(null != db){ 
				com.fennevex.pernodricard.log.Log.i(TAG,"isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				com.fennevex.pernodricard.log.Log.i(TAG,"isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				com.fennevex.pernodricard.log.Log.i(TAG,"Thread Id ::"+android.os.Process.myTid());
			}
		}
		finally
		{
			if(db !=null ) 
			{
				db.endTransaction();
			}
			com.fennevex.pernodricard.log.Log.i(TAG, "updateIntoSalesmanJointWorkTable :: Stop");
		}
		return true;
	}
	/**
	 * createItemNormsTable
	 *
	 * @param db the database to create the table in
	 */
	void createItemNormsTable(SQLiteDatabase db )
	{
		String TAG = "DBManager";
		com.fennevex.pernodricard.log.Log.i(TAG, "createItemNormsTable :: Start");
		// norm_id is the primary key, so a second row with the same norm_id is rejected. Fails if
		// the table already exists.
		String tableItemNorms = 	"create table table_item_norm(norm_id text primary key,retailer_class_id text,retailer_class_name text,item_id text,name text,code text,item_norm text,state_id text,state_name text,segment_id text,segment_name text,channel_id text,norm_type text);" ;

		db.execSQL( tableItemNorms );
		com.fennevex.pernodricard.log.Log.i(TAG, "createItemNormsTable :: Stop");
	}

	/**
	 * deleteAllRowOfMasterItemNorms
	 *
	 */
	public void deleteAllRowOfMasterItemNorms() throws Exception
	{
		String TAG = "DBManager";
		com.fennevex.pernodricard.log.Log.i(TAG,"deleteAllRowOfMasterItemNorms :: Start");
		SQLiteDatabase db = null;
		try 
		{
			db = this.getWritableDatabase();
			db.delete( "table_item_norm", null, null );
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			com.fennevex.pernodricard.log.Log.printStackTrack(e);
			if(null != db){ 
				com.fennevex.pernodricard.log.Log.i(TAG,"isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				com.fennevex.pernodricard.log.Log.i(TAG,"isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				com.fennevex.pernodricard.log.Log.i(TAG,"Thread Id ::"+android.os.Process.myTid());
			}
			// The failure is rethrown after logging the lock state and thread id. The finally
			// block still closes the handle.
			throw e;
		}
		finally
		{
			if(db!=null)
			{
				db.close();
			}
			com.fennevex.pernodricard.log.Log.i(TAG,"deleteAllRowOfMasterItemNorms :: Stop");
		}
	}

}
