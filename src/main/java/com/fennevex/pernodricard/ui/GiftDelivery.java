/*
 * Records a gift delivery for the current retailer, with a holiday choice, a comment and a
 * required photo, tagged with a location fix. FetchTagList fills mHolidayList from the master
 * holiday table, and the spinner adapter and the selection listener share that same list. The
 * photo comes back from CameraActivity and is kept as Base64 in img_str_base64. Submit runs
 * checkGPSAndSaveInLocally, which reuses or starts two location trackers held on the application
 * and picks a fix with setFinalLocationBean. With a usable fix it saves at once; otherwise a
 * dialog moves the user on and a Timer keeps polling, saving when a fix arrives or on timeout.
 * Each save writes a gift row and a linked photo row, starts the Upload service and hands a
 * message to ErrorScreen.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.GiftDeliveryDao;
import com.fennevex.pernodricard.dao.HolidayDao;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.validation.CharacterValidation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GiftDelivery extends Activity {

	ImageButton home;
	LinearLayout mainLayout;
	Button btnSubmit,btnTakePhoto;
	Spinner spinnerHoliday;

	EditText edComments;
	TextView txt_header;

	/**
	 * The spinner position indexes this list directly, because TagAdapter wraps this same
	 * instance.
	 */
	List<HolidayDao> mHolidayList=null;

	SoloApplication app;
	GiftDeliveryDao mGiftDao;
	LocationBean locationBeanLocal;
    LocationBean locationBeanMain;
    /**
     * The fix actually written to the gift row, chosen by setFinalLocationBean from the local and
     * main trackers.
     */
    LocationBean locationBean;
    MyLocation locationLocal;
    MyLocationAppMain locationMain;
	
	
	/**
	 * Stays null until the camera returns data, and submit refuses to go on while it is null.
	 */
	String img_str_base64=null;
	String salesmanId;
	String retailerId;
	String date;
	String latitude;
	String longitude;
	String csmId;
	String locationProvider;
	String accuracy;
	/**
	 * Set only by the spinner listener, so it stays null when the holiday list is empty and no
	 * adapter is ever set.
	 */
	String selectedHolidayId;
	String sendStartTime; 
	String sendEndTime;
	// Timer interval is 2000 mill.sec == 2 sec 
	long INTERVAL = 2000;
	// Timer will stop after 300000 mill.sec == 300 sec 
	long TIMEOUT = 300000;
	/**
	 * Milliseconds of polling so far, grown by INTERVAL on each timer tick; with 2000 and 300000
	 * the wait ends after 150 ticks.
	 */
	long elapsed = 0;
	
	private static final String TAG = "GiftDelivery";
	/**
	 * Request code passed to startActivityForResult for the camera.
	 */
	static final int CAMERA_PIC_GIFT_DELIVERY=101;
    HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
    /**
     * insertIntoPhotoTable writes a photo row only while this is true, and nothing in this class
     * changes it from true.
     */
    private boolean checkPhotoOrNot=true; //imp. flag for taking photo to make "compulsory" or "not" for 'Tag' and 'No Order'  
	
    /**
     * True on small and normal screens, where the spinner uses the app's own item layouts instead
     * of the platform ones.
     */
    boolean isSmallLayout=false;
    String pattern="^[a-zA-Z0-9\\s-/,.]*$";//regular expression for allowing a-zA-Z,0-9,space,-,/,,,.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Same size switch as the other screens, but it also marks small and normal screens
		// through isSmallLayout.
		switch (getResources().getConfiguration().screenLayout &Configuration.SCREENLAYOUT_SIZE_MASK)
		{
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.gift_delivery);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isSmallLayout=true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.gift_delivery);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isSmallLayout=true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.gift_delivery);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.gift_delivery);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		}
		home = (ImageButton) findViewById(R.id.home);
		// The button is hidden, although it keeps a listener that returns to Dashboard.
		home.setVisibility(View.INVISIBLE);
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Gift Delivery");
		home.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(GiftDelivery.this, Dashboard.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		});
		mainLayout=(LinearLayout)findViewById(R.id.no_order_main_layout);
		spinnerHoliday=(Spinner)findViewById(R.id.spn_holiday);
		edComments=(EditText)findViewById(R.id.ed_comment_gift);
		btnSubmit=(Button)findViewById(R.id.btn_submit_gift);
		btnSubmit.setEnabled(true);
		btnTakePhoto=(Button)findViewById(R.id.take_photo);
	
		
		app = (SoloApplication) GiftDelivery.this.getApplication();
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		csmId = app.getCsmLocalId();
		mHolidayList=new ArrayList<HolidayDao>();
		
		// Return value is discarded.
		app.getDbManager();
		
		// Filters typed characters through CharacterValidation with the pattern above.
		edComments.setFilters(new InputFilter[] { new CharacterValidation(pattern)});
		
		spinnerHoliday.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectedHolidayId=mHolidayList.get(position).getHolidayId();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		btnSubmit.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				// Disabled at once to stop a double submit; it is enabled again here when the
				// photo is missing, or by the cancel listener of the location dialog.
				btnSubmit.setEnabled(false);
				if(img_str_base64==null)
				{
					ProjectUtil.showDilaog(GiftDelivery.this, "Message", "Please take picture before submit.");
					btnSubmit.setEnabled(true);
				}
				else
					submitNoOrderData();
			}
		});

		btnTakePhoto.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Enabled again in onResume when the camera screen returns.
				btnTakePhoto.setEnabled(false);
				hideSoftKeyboard();
				Intent intent=new Intent(GiftDelivery.this,CameraActivity.class);
				intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
				startActivityForResult(intent, CAMERA_PIC_GIFT_DELIVERY);
				
				
				
			}
		});
		// Holidays load once per onCreate, not on each resume.
		new FetchTagList().execute();

	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
       	
        	
        	// requestCode and resultCode are not checked, so any result carrying extras is read as
        	// the photo bytes under "data".
        	if(data!=null && data.getExtras()!=null)
        	{
        		byte[] byteArray = (byte[]) data.getExtras().get("data");
        	
                try
                {

                    // An encoding error is only logged, and img_str_base64 keeps its previous
                    // value.
                    img_str_base64 = Base64.encodeToString(byteArray , Base64.DEFAULT);
                	
                }
                catch(Exception e)
                {
                	e.printStackTrace();
                	Log.printStackTrack(e);
                	
                }
        	}
        }
	
	/**
	 * Any exception while saving is logged and sends the user to ErrorScreen with a failure text
	 * and an empty saved code, which also finishes this screen.
	 */
	void submitNoOrderData() {
        try
        {
        	checkGPSAndSaveInLocally();
       
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	Log.printStackTrack(e);
        	showMessage("Gift Delivery is not saved successfully\nPlease try again...","");
       
        }
        
	}
	/*
	 * using AsyncTask to fetch the master holiday list.
	 */
	class FetchTagList extends AsyncTask<String, Void, Void>
	{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd=new ProgressDialog(GiftDelivery.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... params) {
			SoloApplication mSoloApplication=(SoloApplication)GiftDelivery.this.getApplication();
			DBManager mDBManager=mSoloApplication.getDbManager();
			// Clearing and refilling the same instance keeps the adapter and the selection
			// listener pointing at the current data.
			mHolidayList.clear();
			mHolidayList.addAll(mDBManager.getAllMasterHoliday());
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) 
			{
				try
				{
					pd.dismiss();
				}
				catch(Exception e)
				{
					e.printStackTrace();
					Log.printStackTrack(e);
				
				}
				
			}
			// With no holidays, no adapter is set and the spinner stays empty.
			if(mHolidayList!=null && mHolidayList.size()!=0)
			{
				if(isSmallLayout)
				{
					TagAdapter taskAdapter=new TagAdapter(GiftDelivery.this, R.layout.simple_spinner_item, mHolidayList);
					spinnerHoliday.setAdapter(taskAdapter);	
				}else
				{
					TagAdapter taskAdapter=new TagAdapter(GiftDelivery.this, android.R.layout.simple_spinner_item, mHolidayList);
					spinnerHoliday.setAdapter(taskAdapter);
				}
				 
			}
			
			super.onPostExecute(result);
		}
	}
	/*
	 * Spinner adapter for spinner Holiday Name 
	 */
	class TagAdapter extends ArrayAdapter<HolidayDao> 
    {
		
		public TagAdapter(Context context, int textViewResourceId,
                List<HolidayDao> objects) {
			super(context, textViewResourceId, objects);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView label;

			// A recycled view is reused as is. A new one is inflated from a layout chosen by
			// isSmallLayout, and its root is cast to TextView, so the item layouts must be a bare
			// TextView.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if(isSmallLayout)
				{
					convertView = inflater.inflate(R.layout.simple_spinner_item , null);
				}else
				{
					convertView = inflater.inflate(	android.R.layout.simple_spinner_item, null);
				}
				
			}
			HolidayDao mDao=getItem(position);
			label = ((TextView) convertView);
			label.setText(mDao.getHolidayName());

			return convertView;

		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			TextView label;

			// Same reuse and layout choice as getView, but with the dropdown item layouts.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if(isSmallLayout)
				{
					convertView = inflater.inflate(R.layout.simple_spinner_dropdown_item , null);
				}else
				{
					convertView = inflater.inflate(	android.R.layout.simple_spinner_dropdown_item, null);
				}
				
			}
			HolidayDao mDao=getItem(position);
			label = ((TextView) convertView);
			label.setText(mDao.getHolidayName());

			return convertView;

		}
		
		
    }

	@Override
		public void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
	}
    @Override
		protected void onResume() {
		
    	super.onResume();
    	// Gives focus to the main layout so that the comment field does not take it on resume.
    	mainLayout.requestFocus();
    	btnTakePhoto.setEnabled(true);
	}
    /*
     * Hide key board
     */
	private void hideSoftKeyboard() 
   	{
       	((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(btnSubmit.getWindowToken(), 0);
   	}
	/**
     * to set final location bean for accurate latitude and longitude check for update GPS or Network Location
     */
    private void setFinalLocationBean()
    {
         //setting final location bean after comparing Global local and main location
         try
         {
             // Needs both locationLocal and locationMain to be set, which checkGPSAndSaveInLocally
             // does before calling this.
             locationBeanLocal = locationLocal.getLocationDetails();
             locationBeanMain = locationMain.getLocationDetails();
             
             Calendar cal = Calendar.getInstance();
             long currentTimeMillis = cal.getTimeInMillis();
                         
             // The fixes are tried in order: a local GPS fix first; then a main GPS fix with
             // nonzero accuracy taken within the last 30 minutes (1,800,000 ms); then a local
             // Network fix. For example, a main fix taken 20 minutes ago gives 1,200,000 ms, which
             // passes. If no case matches, or an exception is caught, locationBean keeps whatever
             // it held before.
             if(locationBeanLocal.getLocationProvider().equals("Gps"))
             {
                 locationBean = locationBeanLocal;
             }
             else if(locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0") && ((Double.parseDouble(String.valueOf(currentTimeMillis)) - Double.parseDouble(locationBeanMain.getTimeOfGPS())) <= (30 * 60 * 1000)))//mins * secs * millisecondse
             {
                 locationBean = locationBeanMain;
             }
             else if(locationBeanLocal.getLocationProvider().equals("Network"))
             {
                 locationBean = locationBeanLocal;
             }
         }
         catch(Exception e)
         {
                 e.printStackTrace();
                 Log.printStackTrack(e);
                 
         }
    }
	
	 public void checkGPSAndSaveInLocally()
     {          
          //code to start and check the gps  status if on  
         if(app.getGiftDeliveryLocation() != null)//check if the location Global Local is already set
         {
                 // Reuses the tracker already kept on the application, so other screens and this
                 // one share the same location updates.
                 locationLocal = app.getGiftDeliveryLocation();
         }
         else//if location Global Local is not set then set it first
         {
                 // No shared tracker yet, so one is started here and stored on the application for
                 // later screens.
                 locationLocal = new MyLocation();
                 locationLocal.startFindingLocation(GiftDelivery.this);
                 app.setGiftDeliveryLocation(locationLocal);//setting the actual location so that it's being used for the population of many screens
         }
         
         if(app.getAppMainLocation() != null)//check if the location Global Main is already set
         {
                 locationMain = app.getAppMainLocation();
         }
         else//if location Global Main is not set then set it first
         {
                 locationMain = new MyLocationAppMain();
                 locationMain.startFindingLocation(GiftDelivery.this);
                 app.setAppMainLocation(locationMain);//setting the actual location so that it's being used for the population of many screens
         }
         
         // A fresh default bean, kept when none of the cases in setFinalLocationBean matches; its
         // accuracy then decides the branch below.
         locationBean = new LocationBean();
        
         setFinalLocationBean();
         
         // An accuracy of "0.0" counts as no usable fix and leads to the wait path; any other
         // value saves straight away.
         if(locationBean.getAccuracy().equals("0.0"))
         {
          LayoutInflater factory = LayoutInflater.from(GiftDelivery.this);
             final View view = factory.inflate(R.layout.dialog_attendance_confom,  null,  false);
             final Dialog dialog=new Dialog(GiftDelivery.this);
             dialog.setContentView(view);
             TextView tvTitle=(TextView)view.findViewById(R.id.tv_title);
             TextView tvMessage=(TextView)view.findViewById(R.id.tv_message);
             Button okButton=(Button)view.findViewById(R.id.btn_ok);
             if(dialog.getWindow() != null)
             {
                 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
             }
             tvTitle.setText("Location not found");
             tvMessage.setText("Please enable data connection or \ngo to open air");
             // Dismissing the dialog without OK enables submit again, so the user can retry.
             dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        btnSubmit.setEnabled(true);
                    }
                });
             
             okButton.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        
                        Calendar cal = Calendar.getInstance();
                        // Stores a time 300000 ms (5 minutes) ahead on the application; each save
                        // path below resets it to 0.
                        long setTime = cal.getTimeInMillis() + 300000;// millisecond
                        app.setGiftDeliveryTimerStartTime(setTime);
                        // This screen finishes and NewCSMDetail opens, but the timer below keeps
                        // running and still uses this activity's location, photo, comment and
                        // holiday fields.
                        GiftDelivery.this.finish();
                        Intent goTo = new Intent(GiftDelivery.this, NewCSMDetail.class);
                   goTo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                   goTo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   startActivity(goTo);
                        
                        {
                         Log.d(TAG, "Timer starts");
                        // polls the location every INTERVAL until a fix is found or TIMEOUT is reached
                        final Timer timer = new Timer();
                        // Runs on the Timer's own thread. Before TIMEOUT, each tick re-picks the
                        // fix and saves with location once accuracy is positive; at TIMEOUT it
                        // saves with location if a fix exists, or with blank location fields if
                        // not. For example, a fix that arrives on the 10th tick (20 s) is saved
                        // then. Both exits cancel the task and the timer.
                        TimerTask checkTime = new TimerTask() {

                         @Override
                         public void run() 
                         {
                        elapsed += INTERVAL;
                        if(elapsed >= TIMEOUT)
                        {
                            //insert data
                            setFinalLocationBean();
                            
                            // Resets the stored timer start time to 0 once the timed save is done.
                            app.setGiftDeliveryTimerStartTime(Long.parseLong("0"));
                            
                            if(locationBean.getAccuracy().equals("0.0"))
                            {
                                insertIntoGiftDeliveryTableWithoutLocationInfo();
                                showMessage("Gift Delivery is successfully saved","10001");
                                sendOrderToServerFunction();
                            }
                            else
                            {
                                insertIntoGiftDeliveryTableWithLocationInfo();
                                showMessage("Gift Delivery is successfully saved","10001");
                                sendOrderToServerFunction();
                            }
                                
                            this.cancel();
                            timer.cancel();
                         }
                         else
                         {
                            setFinalLocationBean();
                            
                            if(Double.parseDouble(locationBean.getAccuracy()) > 0)//means we need to shut down this timer and finish..
                            {
                                insertIntoGiftDeliveryTableWithLocationInfo();
                                showMessage("Gift Delivery is successfully saved","10001");
                                sendOrderToServerFunction();
                                
                                app.setGiftDeliveryTimerStartTime(Long.parseLong("0"));
                                
                                this.cancel();
                                timer.cancel();
                            }
                         }
                         
                     }
                       
                         };
                        
                        
                        // The first tick comes after 2 s, then one every 2 s.
                        timer.scheduleAtFixedRate(checkTime, INTERVAL, INTERVAL);

                        }
                    }
                });
               dialog.show();
         }
         else
         {
             // Immediate save: the gift row is written, the upload service is started, and then
             // the message screen opens.
             insertIntoGiftDeliveryTableWithLocationInfo();
             //resetting so it not starts again and again
             app.setGiftDeliveryTimerStartTime(Long.parseLong("0"));
             sendOrderToServerFunction();
             showMessage("Gift Delivery is successfully saved","10001");
         }
         
     }
	 /**
	  * Starts the Upload service with no extras.
	  */
	 public void sendOrderToServerFunction()
	    {
		 Intent intent = new Intent(GiftDelivery.this, Upload.class);
		 startService(intent);
		 
	 }
	 public void insertIntoGiftDeliveryTableWithLocationInfo()
	    {
		 	// Stops updates from the local tracker before the row is written.
		 	locationLocal.removeUpdates();
        	    
            // The date is stored as yyyy-MM-dd and the time as 24-hour HH:mm.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            DBManager mDb=app.getDbManager();
            
            latitude = locationBean.getLatitude();
            longitude = locationBean.getLongitude();
            accuracy = locationBean.getAccuracy();
            locationProvider = locationBean.getLocationProvider();
            
            Date completeDate = new Date();
            // Also kept in the date field, and used below to find today's check-in ids.
            date = dateFormat.format(new Date());
            String time = timeFormat.format(completeDate);
            
            mGiftDao=new GiftDeliveryDao();
            mGiftDao.setHolidayId(selectedHolidayId);
            mGiftDao.setRetailerId(retailerId);
            mGiftDao.setAppDate(date);
            mGiftDao.setAppTime(time);
            mGiftDao.setLatitude(latitude);
			mGiftDao.setLongitude(longitude);
			mGiftDao.setAccuracy_level(accuracy);
			mGiftDao.setNetwork_mode(locationProvider);
			mGiftDao.setComments(edComments.getText().toString().trim());
			mGiftDao.setStatus("pending");
			mGiftDao.setImgBase64(img_str_base64);
			mGiftDao.setCsmId(csmId);
			// Looks up the server id for the local CSM id, and the latest local and server
			// CHECK_IN ids for this retailer on today's date.
			mGiftDao.setCsmServerId(mDb.getServerCSMIdByLocalCSMId(csmId));
			mGiftDao.setCheckInLocalId(mDb.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, date));
			mGiftDao.setCheckInServerId(mDb.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, date));
            
			// The returned row id becomes the photo's refId, which links the photo row to this
			// gift row.
			long refId=mDb.insertIntoGiftDeliveryTable(mGiftDao);
            insertIntoPhotoTable(date, time, String.valueOf(refId));

	    }
	 /**
	  * Writes the same record as the location version, but with empty latitude, longitude,
	  * accuracy and network mode, and with a local date variable instead of the field.
	  */
	 public void insertIntoGiftDeliveryTableWithoutLocationInfo()
	    {
	     
	            DBManager mDb=app.getDbManager();
	            
	            locationLocal.removeUpdates();
	            
	            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	    
	            
	            Date completeDate = new Date();
	            String date = dateFormat.format(completeDate);
	            String time = timeFormat.format(completeDate);
	            
	            mGiftDao=new GiftDeliveryDao();
	            mGiftDao.setHolidayId(selectedHolidayId);
	            mGiftDao.setRetailerId(retailerId);
	            mGiftDao.setAppDate(date);
	            mGiftDao.setAppTime(time);
	            mGiftDao.setLatitude("");
				mGiftDao.setLongitude("");
				mGiftDao.setAccuracy_level("");
				mGiftDao.setNetwork_mode("");
				mGiftDao.setComments(edComments.getText().toString().trim());
				mGiftDao.setStatus("pending");
				mGiftDao.setImgBase64(img_str_base64);
				mGiftDao.setCsmId(csmId);
				mGiftDao.setCsmServerId(mDb.getServerCSMIdByLocalCSMId(csmId));
				mGiftDao.setCheckInLocalId(mDb.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, date));
				mGiftDao.setCheckInServerId(mDb.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, date));
	            
				long refId=mDb.insertIntoGiftDeliveryTable(mGiftDao);
				insertIntoPhotoTable(date, time,String.valueOf(refId));
	      
	    }
	 /**
	  * Writes a photo row only when checkPhotoOrNot is true and a photo exists, using fixed type
	  * and status codes and an empty tag id, through the no-order photo insert.
	  */
	 public void insertIntoPhotoTable(String date,String time,String refId)
	    {
	        //Code for photo table
            if(checkPhotoOrNot)
            {
                if(img_str_base64 != null)//means some photo is captured
                {
                    PhotoDAO photoDAO = new PhotoDAO();
                    photoDAO.setRefId(refId);
                    photoDAO.setSalesmanId(app.getSalesmanId());
                    photoDAO.setPhotoDate(date);
                    photoDAO.setPhotoType("40");
                    photoDAO.setPhotoStatus("102");
                    photoDAO.setPhotoTime(time);
                    photoDAO.setBase64(img_str_base64);
                    photoDAO.setTagId("");
                    app.getDbManager().insertIntoNoOrderPhotoTable(photoDAO);
                }
            }
	      }
	 
	 /**
	  * Opens ErrorScreen with a title, the message and a saved code, then finishes this screen.
	  * Save paths pass "10001" and the failure path passes "".
	  */
	 public void showMessage(String msg,String savedCode)
	    {
	        Intent intent=new Intent(GiftDelivery.this, ErrorScreen.class);
	        intent.putExtra("title", "Message");
	        intent.putExtra("description", msg);
	        intent.putExtra("savedCode", savedCode);
	        startActivity(intent);
	        finish();
	    }
	 @Override
		public void onBackPressed() 
	{
		// Stops the joint working tracker's updates, if one exists, before the normal back
		// handling.
		MyLocation jointWorkingLocation = app.getJointWorkingLocation();
        if(jointWorkingLocation != null)
        {
            jointWorkingLocation.removeUpdates();
        }
		super.onBackPressed();
	}
}
