/*
 * Runs a form screen for adding a CSM (name, 10-digit mobile, date of birth) under the retailer
 * held by the application object. Each accepted entry becomes a CSMDao stamped with a chosen
 * location fix, today's date and time, and today's last check-in ids for that retailer. Entries
 * collect in mCSMlist. SaveNewCSM writes the whole list to the local database off the UI thread,
 * starts the Upload service and closes the screen. validateAndAddCSM can queue several entries and
 * clear the form between them. Once the list is non-empty, validateAndSaveCSM saves without
 * checking the form again.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CSMDao;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.CityDAO;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.StateDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.utility.Utility;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Form views, location finders and mCSMlist are shared by the two validate methods,
 * setFinalLocationBean and the SaveNewCSM task, so all of them read and write the same fields.
 */
public class AddNewCSMActivity extends Activity 
{
	SoloApplication app ;
	EditText etName,etMobile;
	Button btnSave;
	ImageButton home;
	/**
	 * Holds the last result of IsInternetAvailable; if that check throws, the previous value is
	 * returned unchanged.
	 */
	boolean connected = false;
	ConnectivityManager connectivityManager;

	String mName,mMobile,mDob;
	TextView txt_header,txtDob;
	Connection con;
	ScrollView scrollView;
	
	/**
	 * locationBean is the fix actually written into each CSM; locationBeanLocal and
	 * locationBeanMain hold the raw readings from the screen's finder and the app-wide finder that
	 * setFinalLocationBean chooses between.
	 */
	LocationBean locationBean,locationBeanMain,locationBeanLocal;
	MyLocation  locationLocal;
	MyLocationAppMain locationMain;
	/**
	 * Pending CSMs, inserted together by SaveNewCSM; it is never cleared here, so every queued
	 * entry stays until the screen finishes.
	 */
	ArrayList<CSMDao> mCSMlist= new ArrayList<CSMDao>();
	/**
	 * Empty until onResume copies the current retailer id from the application object.
	 */
	String retailerId="";
	/**
	 * Request code passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	static final int DATE_DIALOG_ID = 999;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	
		// Masking screenLayout keeps only the size bucket. Small and normal screens are locked to
		// portrait; large and every other bucket, such as xlarge, are locked to landscape. All of
		// them use the same layout.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize) 
		{
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.add_new_csm);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.add_new_csm);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.add_new_csm);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:	
			setContentView(R.layout.add_new_csm);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		home = (ImageButton)findViewById(R.id.home);
       home.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	});
		txt_header = (TextView)findViewById(R.id.text_header);
	    txt_header.setText("Add New CSM");
		
		super.onCreate(savedInstanceState);
		app = (SoloApplication)getApplicationContext();
		con=new Connection(app);
		scrollView = (ScrollView)findViewById(R.id.scroll_view);
		// Touching the scroll area drops focus from both text fields. Returning false leaves the
		// event unconsumed, so scrolling still works.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (etName.hasFocus())
				{
					etName.clearFocus();
				}
				if (etMobile.hasFocus()) 
				{
					etMobile.clearFocus();
				}
				return false;
			}
		});
		
		etName=(EditText)findViewById(R.id.new_retailer_name);

		 // For every filter here, returning "" drops the inserted chunk and returning null keeps
		 // it as typed; the regex tests only the inserted text in source, not the whole field.
		 final InputFilter AlaphaAndNumberFilterL = new InputFilter() {
	            @Override
	            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

	                if (!source.toString().matches("^[a-zA-Z0-9\\s]*$")) {
	                    return "";
	                }
	                return null;
	            }
	        };

	        final InputFilter AddressFilter = new InputFilter() {
	            @Override
	            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

	                if (!source.toString().matches("^[a-zA-Z0-9\\._@]*$")) {
	                    return "";
	                }
	                return null;
	            }
	        };

	        final InputFilter sAddressFilter = new InputFilter() {
	            @Override
	            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

	                if (!source.toString().matches("^[a-zA-Z0-9\\s-/,.]*$")) {
	                    return "";
	                }
	                return null;
	            }
	        };

	        etMobile=(EditText)findViewById(R.id.new_retailer_phoneNo);
	        final InputFilter OnlyNumberFilterPhoneNo = new InputFilter() {
	            @Override
	            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

	                if (!source.toString().matches("^[0-9]*$")) 
	                {
	                    return "";
	                }
	                return null;
	            }
	        };
	        
	        // Filters run in order, each on the previous one's output. Pasting "98a" into an empty
	        // field passes the length check, then the digit filter rejects the whole chunk, so
	        // nothing is inserted.
	        final InputFilter myFilterNumber[] = new InputFilter[] {
	                new InputFilter.LengthFilter(10), OnlyNumberFilterPhoneNo ,
	        };
	        etMobile.setFilters(myFilterNumber);
			
	        final InputFilter OnlyNumberFilterGSTNo = new InputFilter() {
	            @Override
	            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

	                if (!source.toString().matches("^[0-9]*$")) {
	                    return "";
	                }
	                return null;
	            }
	        };

		txtDob = (TextView) findViewById(R.id.txt_csmDob);
		// An empty mDob means no date has been picked yet; both validate methods refuse to proceed
		// in that case.
		mDob = "";
		txtDob.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) 
		{
		
			// Activity.showDialog calls onCreateDialog only the first time for this id and reuses
			// that dialog afterwards.
			showDialog(DATE_DIALOG_ID);
		}
		});
		

		
		

		etName.addTextChangedListener(new TextWatcher() 
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				// Clears the error mark as soon as the user edits the field, so a stale message
				// does not linger.
				if(etName.getError()!=null)
					etName.setError(null);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		etMobile.addTextChangedListener(new TextWatcher() 
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				if(etMobile.getError()!=null)
					etMobile.setError(null);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		
		btnSave = (Button)findViewById(R.id.new_retailer_btnRegister);
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				
					validateAndSaveCSM();
				
							
			}
		});
		

		LinearLayout lin_new_retailer=(LinearLayout)findViewById(R.id.lin_new_retailer);
		lin_new_retailer.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Read on every resume rather than once in onCreate, so the id reflects the application's
		// value whenever the screen comes back to the front.
		retailerId=app.getRetailerId();
	}
	
	/**
	 * Accepts letters and digits as Character.isLetterOrDigit defines them, plus space, '-' and
	 * ','. "A-1, B" passes and "A.1" fails on the '.'. An empty string returns true because the
	 * loop never runs.
	 */
	boolean validateInput(String string)
	{
		for (int i = 0; i < string.length(); i++) 
		{
          if(!(Character.isLetterOrDigit(string.charAt(i)))&& (string.charAt(i) != ' ') &&string.charAt(i) != '-' &&string.charAt(i) != ',')         
          {
        	  return false;        	  
          }
		}
        return true;
	}

	void validateAndSaveCSM() 
	{
		mName=etName.getText().toString();
		mMobile=etMobile.getText().toString();
        int flag=1;

		 // When validateAndAddCSM has already queued at least one CSM, the form is not checked and
		 // the queued list goes straight to saving.
		 if (mCSMlist.size()>0) 
		 {
			 flag=1;
		}
		 else
		 {
			 if(mName.length()==0)                                                                                                                        
    		 {
    			 etName.setError(getErrorString("Mandatory Field"));
    			 flag=0;
    		 }
    		 
    		 // Later setError calls replace earlier ones, so an empty mobile ends up showing
    		 // "Please enter 10 digits", because length 0 also fails the next check.
    		 if(mMobile.length()==0)
    		 {
    			 etMobile.setError(getErrorString("Mandatory Field"));
    			 flag=0;
    		 }
    		 
    		 if(mMobile.length()<10)
    		 {
    			 etMobile.setError(getErrorString("Please enter 10 digits"));
    			 flag=0;
    		 }
    		 if(!mMobile.matches("^[0-9]*$"))
    		 {
    			 etMobile.setError(getErrorString("Invalid Number"));
    			 flag=0;
    		 }

    		 // The DOB problem is reported in a dialog rather than on a field, because the date is
    		 // shown in a TextView, not an EditText.
    		 if(mDob.equals(""))
    		 {
    			 ProjectUtil.showDilaog(AddNewCSMActivity.this, "Message", "Please Select DOB");
    			 flag=0;
    		 }
    		 
    		 if(flag==1)
    		 {
      		
      		
      		
      		// A location finder already stored on the application object is reused. Otherwise a
      		// new one is started and stored there, so later calls and other screens share it.
      		if (app.getNewRetailerLocation() != null) 
      		{
      			locationLocal = app.getNewRetailerLocation();
      		}
      		else
      		{
      		
      		locationLocal = new MyLocation();
      		locationLocal.startFindingLocation(this);
      		app.setNewRetailerLocation(locationLocal);
      		}
      		
      		if (app.getAppMainLocation() != null) 
      		{
      			locationMain = app.getAppMainLocation();				
      		}
      		else
      		{
      		
      			locationMain = new MyLocationAppMain();
      			locationMain.startFindingLocation(this);
      			app.setAppMainLocation(locationMain);
      		}
      		
      		// setFinalLocationBean may replace this with one of the two readings; if no case
      		// matches, the CSM gets the values of this fresh bean.
      		locationBean = new LocationBean();
      		
      		final DBManager dbManager = app.getDbManager();
      		setFinalLocationBean();
      		
      		
      		
      		 CSMDao csmDao=new CSMDao();
      		 
      		 csmDao.setDob(mDob);
      		 csmDao.setLatitude(locationBean.getLatitude());
      		 csmDao.setLongitude(locationBean.getLongitude());
      		 csmDao.setAccuracy(locationBean.getAccuracy());
      		 csmDao.setName(mName);
      		 csmDao.setPhoneNumber(mMobile);
      		 csmDao.setProvider(locationBean.getLocationProvider());
      		 csmDao.setStatus("New");
      		 csmDao.setServerCSMId("");
      		 csmDao.setAddedBySalesmanId(app.getSalesmanId());
      		 csmDao.setRetailerId(retailerId);
      		 csmDao.setDate(Utility.getTodayDate());
      		 csmDao.setTime(Utility.getCurrentTime());
      		 // Both ids come from the last check-in recorded today for this retailer, one local
      		 // and one from the server, linking the CSM to the current visit.
      		 csmDao.setCheckInLocalId(dbManager.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, Utility.getTodayDate()));
      		 csmDao.setCheckInServerId(dbManager.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, Utility.getTodayDate()));
      		 mCSMlist.add(csmDao);
    		 }
		}
		
		 // flag stays 1 either because the list was already non-empty or because the new entry
		 // passed every check and was just queued.
		 if (flag==1) 
		 {
			new SaveNewCSM().execute();
		}
		 else
		 {
			 Toast.makeText(AddNewCSMActivity.this, "Invalid Inputs Please check red icons...", Toast.LENGTH_LONG).show();
		 }
		
	}
	
	/**
	 * Runs the same checks and CSMDao construction as validateAndSaveCSM, but only queues the
	 * entry. It starts no save, so several CSMs can be entered before one save.
	 */
	void validateAndAddCSM() 
	{
		mName=etName.getText().toString();
		mMobile=etMobile.getText().toString();
        int flag=1;

		 
			 if(mName.length()==0)                                                                                                                        
    		 {
    			 etName.setError(getErrorString("Mandatory Field"));
    			 flag=0;
    		 }
    		 
    		 if(mMobile.length()==0)
    		 {
    			 etMobile.setError(getErrorString("Mandatory Field"));
    			 flag=0;
    		 }
    		 
    		 if(mMobile.length()<10)
    		 {
    			 etMobile.setError(getErrorString("Please enter 10 digits"));
    			 flag=0;
    		 }
    		 
    		 if(!mMobile.matches("^[0-9]*$"))
    		 {
    			 etMobile.setError(getErrorString("Invalid Number"));
    			 flag=0;
    		 }

    		 
    		 if(mDob.equals(""))
    		 {
    			 ProjectUtil.showDilaog(AddNewCSMActivity.this, "Message", "Please Select DOB");
    			 flag=0;
    		 }

    		 
    		 if(flag==1)
    		 {
      		
      		
      		
      		if (app.getNewRetailerLocation() != null) 
      		{
      			locationLocal = app.getNewRetailerLocation();
      		}
      		else
      		{
      		
      		locationLocal = new MyLocation();
      		locationLocal.startFindingLocation(this);
      		app.setNewRetailerLocation(locationLocal);
      		}
      		
      		if (app.getAppMainLocation() != null) 
      		{
      			locationMain = app.getAppMainLocation();				
      		}
      		else
      		{
      		
      			locationMain = new MyLocationAppMain();
      			locationMain.startFindingLocation(this);
      			app.setAppMainLocation(locationMain);
      		}
      		
      		locationBean = new LocationBean();
      		
      		final DBManager dbManager = app.getDbManager();
      		setFinalLocationBean();
      		
      		
      		
      		 CSMDao csmDao=new CSMDao();
      		 
      		 csmDao.setDob(mDob);
      		 csmDao.setLatitude(locationBean.getLatitude());
      		 csmDao.setLongitude(locationBean.getLongitude());
      		 csmDao.setAccuracy(locationBean.getAccuracy());
      		 csmDao.setName(mName);
      		 csmDao.setPhoneNumber(mMobile);
      		 csmDao.setProvider(locationBean.getLocationProvider());
      		 csmDao.setStatus("New");
      		 csmDao.setServerCSMId("");
      		 csmDao.setRetailerId(retailerId);
      		 csmDao.setAddedBySalesmanId(app.getSalesmanId());
      		 csmDao.setDate(Utility.getTodayDate());
      		 csmDao.setTime(Utility.getCurrentTime());
      		 csmDao.setCheckInLocalId(dbManager.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, Utility.getTodayDate()));
      		 csmDao.setCheckInServerId(dbManager.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, Utility.getTodayDate()));
      		 mCSMlist.add(csmDao);
      		 
      		 
      		 
      		 // After queuing, the fields and mDob are reset so the next CSM starts from a blank
      		 // form; the DOB check will then require a new date.
      		 Toast.makeText(AddNewCSMActivity.this, "CSM add succesfully",Toast.LENGTH_LONG).show();
      		
  			 mName="";
  			 etName.setText("");
  			 mMobile="";
  			 etMobile.setText("");
  			 mDob="";
			 txtDob.setText("");
  			
      		 
      		 
    		 }
    		 else
    		 {
    			 Toast.makeText(AddNewCSMActivity.this, "Invalid Inputs Please check red icons...", Toast.LENGTH_LONG).show();
    		 }
		
	}
	
	 /**
	  * Picks the location fix for a new CSM by priority: a GPS fix from this screen's finder, then
	  * a recent, non-zero-accuracy GPS fix from the app-wide finder, then a network fix from this
	  * screen's finder.
	  */
	 private void setFinalLocationBean() 
		 {
				try
				{
				   locationBeanLocal = locationLocal.getLocationDetails() ; 
				   locationBeanMain = locationMain.getLocationDetails();
				   Calendar calendar = Calendar.getInstance();
				   long CurrentTimeInMillis = calendar.getTimeInMillis();

				   // Provider strings are compared exactly, so only "Gps" and "Network" select a
				   // reading.
				   if(locationBeanLocal.getLocationProvider().equals("Gps"))
				   {
				    	 locationBean=locationBeanLocal;
				   }
				   // the app-wide GPS fix is used only if it is at most 30 minutes old
				   else if (locationBeanMain.getLocationProvider().equals("Gps") && ! locationBeanMain.getAccuracy().equals("0.0") &&
				    	        (Double.parseDouble(String.valueOf(CurrentTimeInMillis)) - Double.parseDouble(locationBeanMain.getTimeOfGPS())<=1800000L)) 
				    	        {
				    		 		// Example: with getTimeOfGPS at 1,000,000 ms and now at
				    		 		// 2,700,000 ms, the gap is 1,700,000, which is within
				    		 		// 1,800,000, so the main fix is used. A main fix whose
				    		 		// accuracy text is "0.0" is skipped regardless of age.
				    		 		locationBean = locationBeanMain;
				    	        }
				   else if(locationBeanLocal.getLocationProvider().equals("Network"))
				   {
					   locationBean=locationBeanLocal;
				   }

				}catch (Exception e) {
					// Any failure, such as a null reading or unparsable time text, is logged, and
					// locationBean keeps whatever it held at that point.
					e.printStackTrace();
					Log.printStackTrack(e); 
					}
		 }
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

		
			 DatePickerDialog date=new DatePickerDialog(this, datePickerListener, year, month, day);
			 // Dates after now cannot be chosen. The picker opens on today's date.
			 date.getDatePicker().setMaxDate(System.currentTimeMillis());
			return  date;
			
		}
		return null;
	}
	
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker picker, int selectedYear,int selectedMonth, int selectedDay) 
		{
			// Month is zero-based, so it is shifted by one. Picking 5 March 1990 gives mDob
			// "1990-3-5" and displays "5-3-1990 ", with no zero padding in either string.
			mDob = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay;
			txtDob.setText(selectedDay + "-" + (selectedMonth + 1) + "-" + selectedYear + " ");
		}
	};

	/**
	 * Resets the session-related values on the application object and marks the salesman as logged
	 * out; called after a successful logout.
	 */
	public void clearSharedPreferences()
	{
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/**
	 * Reports connected when there is an active network that is available and connected or
	 * connecting. A missing ConnectivityManager or another failure is only logged.
	 */
	public boolean IsInternetAvailable(Context context) {
		try {
		    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    connected = activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnectedOrConnecting();
		} catch (Exception e) {
		    Log.d("connectivity", e.toString());
		}
		    return connected;
	}
	
	
	/**
	 * Saves the whole mCSMlist in one database call. The save button stays disabled until the
	 * activity finishes, which prevents a second insert of the same list.
	 */
	class SaveNewCSM extends AsyncTask<Void, Void, Long>
	{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() 
		{
			pd = new ProgressDialog(AddNewCSMActivity.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			btnSave.setEnabled(false);
			super.onPreExecute(); 
		}

		@Override
		protected Long doInBackground(Void... params) 
		{
			Long status = null;
			DBManager dbManager=app.getDbManager();
			
			// The Long returned by insertIntoCSMTable is passed to onPostExecute but not examined
			// there.
			status=dbManager.insertIntoCSMTable(mCSMlist);
			
			return status;

		}

		@Override
		protected void onPostExecute(Long result) 
		{
			if(pd!=null && pd.isShowing())
			{
				try
				{
					pd.dismiss();
				}catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e); 
					
				}
			}
			
			// Stops this screen's finder updates once the CSMs are stored. The Upload service is
			// then started to send pending data, and the screen closes.
			locationLocal.removeUpdates();
			Intent uploadService = new Intent(AddNewCSMActivity.this, Upload.class);
			startService(uploadService);
			finish();
			
			super.onPostExecute(result);
		}
		
	}
	/**
	 * Asks the server to log out and parses the XML reply into a ResponseStatus on a background
	 * thread, then routes the user by its status code.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus>
	{
		ProgressDialog pd;
		
		
		@Override
		protected void onPreExecute() 
		{
			pd = new ProgressDialog(AddNewCSMActivity.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) 
		{
			ResponseStatus status=null;
			
			try
			{
		    	 // The reply is parsed in memory with SAX; LogoutHandler gathers the status while
		    	 // the parse runs.
		    	 String xml=con.getLogoutXML();
		    	 	
		    	 	SAXParserFactory spf= SAXParserFactory.newInstance();
					SAXParser sp  = spf.newSAXParser();
					XMLReader xr  = sp.getXMLReader();
					LogoutHandler logoutHandler=new LogoutHandler();
					xr.setContentHandler(logoutHandler);
					xr.parse(new InputSource(new StringReader(xml)));
					status=logoutHandler.getStatus();
		    		
		    	}
		         catch (ClientProtocolException e) 
		    	 {
		 			e.printStackTrace();
		 			Log.printStackTrack(e); 
		 			// Connection failures open ErrorScreen with a connectivity message. Parser
		 			// failures and any other exception are only logged, leaving status null.
		 			Intent intent_error=new Intent(AddNewCSMActivity.this,ErrorScreen.class);
		 			intent_error.putExtra("title", "Unable to Connect to Server");
		 			intent_error.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
		 			intent_error.putExtra("savedCode", "");
		 			startActivity(intent_error);
		 		} 
		    	 catch (IOException e)
		    	 {
		    		 e.printStackTrace();
		    		 Log.printStackTrack(e); 
		    		 Intent intent_error=new Intent(AddNewCSMActivity.this,ErrorScreen.class);
		    		 intent_error.putExtra("title", "Unable to Connect to Server");
		    		 intent_error.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
		    		 intent_error.putExtra("savedCode", "");
		    		 startActivity(intent_error);
		    	 }
		    	 catch (ParserConfigurationException e)
		    	 {
		    		 e.printStackTrace();
		    		 Log.printStackTrack(e); 
		    	 }
		    	 catch (SAXException e) 
		    	 {
		    		 e.printStackTrace();
		    		 Log.printStackTrack(e); 
		    	 }
			     catch (Exception e) 
			     {
			    	 e.printStackTrace();
			    	 Log.printStackTrack(e); 
			     }
						
			
			return status;
		}

		@Override
		protected void onPostExecute(ResponseStatus result) 
		{
			if(pd!=null && pd.isShowing())
			{
				try
				{
					pd.dismiss();
				}catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e); 
					
				}
			}
			
			// A null result, from any caught exception, only dismisses the progress dialog.
			if(result!=null)
			{
				// Status 0 means success. Dashboard is opened on top of a cleared task with LOGOUT
				// set, daily sync checkpoints are deleted, this screen finishes and the session
				// values are reset.
				if(result.getStatusCode()==0)
				{
					Intent intent = new Intent(AddNewCSMActivity.this,Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
					
				}
				else
				{
					// Any other code is turned into text by ErrorCode and shown on ErrorScreen.
					String error=new ErrorCode().getErrorString(result.getStatusCode());
					Intent intent_error=new Intent(AddNewCSMActivity.this,ErrorScreen.class);
					intent_error.putExtra("title", "Message");
					intent_error.putExtra("description", error);
					intent_error.putExtra("savedCode", "");
					startActivity(intent_error);
				}
			
			}
		}
		
	}
	
	/**
	 * Shows each StateDAO by its state name, using the platform's simple list row for the closed
	 * view and the spinner drop-down row for the open list.
	 */
	class StateAdapter extends ArrayAdapter<StateDAO>
	{
		public StateAdapter(Context context,int simpleItemList,List<StateDAO> states)
		{
			super(context, simpleItemList, states);
		}
		@Override
		public View getView(int position,View convertView,ViewGroup parentView)
		{
			StateDAO state=getItem(position);
			// A new row is inflated on each call, and convertView is not used.
			TextView stateTextView=(TextView)((Activity)getContext()).getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parentView,false);
			stateTextView.setText(state.getStateName());
			return stateTextView;
		}
		
		@Override
		public View getDropDownView(int position,View convertView,ViewGroup parentView)
		{
			StateDAO state=getItem(position);
			TextView stateTextView=(TextView)((Activity)getContext()).getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item,parentView,false);
			stateTextView.setText(state.getStateName());
			return stateTextView;
		}
	}
	
	/**
	 * Same pattern as StateAdapter, showing each CityDAO by its city name.
	 */
	class CityAdapter extends ArrayAdapter<CityDAO>
	{
		public CityAdapter(Context context,int simpleItemLayout,List<CityDAO> cities)
		{
			super(context, simpleItemLayout, cities);
		}
		@Override
		public View getView(int position,View convertView,ViewGroup parentView)
		{
			CityDAO city=getItem(position);
			TextView cityTextView=(TextView)((Activity)getContext()).getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parentView,false);
			cityTextView.setText(city.getCityName());
			return cityTextView;
		}
		@Override
		public View getDropDownView(int position,View convertView,ViewGroup parentView)
		{
			CityDAO city=getItem(position);
			TextView cityTextView=(TextView)((Activity)getContext()).getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item,parentView,false);
			cityTextView.setText(city.getCityName());
			return cityTextView;
		}
	}
	
	/**
	 * Back simply finishes the screen; nothing queued in mCSMlist is saved.
	 */
	@Override
	public void onBackPressed()
	{
		finish();
	}

	/**
	 * Wraps a message in a black foreground span over its full length, so setError shows it in
	 * black text.
	 */
	SpannableStringBuilder getErrorString(String str)
	{
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		 SpannableStringBuilder ssbuilder = new SpannableStringBuilder(str);
		 ssbuilder.setSpan(fgcspan, 0, str.length(), 0);
		 return ssbuilder;
	}

	/**
	 * Null returns false; otherwise the whole string must match Android's built-in email address
	 * pattern.
	 */
	boolean isEmailValid(String email) 
	{
		if(email==null)
		{
			return false;
		}
		return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
	
}
