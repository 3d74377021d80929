/*
 * Records a joint-working entry for the logged-in salesman. A background task fills the spinner
 * with a "Self" entry followed by the stored reporting list, and the user adds a comment and an
 * optional front-camera photo. On submit, checkGPSAndSaveInLocally reuses or starts two location
 * trackers held on the application object, and setFinalLocationBean picks one fix. With a fix, the
 * entry is saved to the local database and the Upload service is started. Without one, a dialog
 * sends the user to the dashboard while a Timer keeps polling and saves the entry later. Fields
 * such as locationBean, selectedJointWorkingId and img_str_base64 are shared by the UI callbacks,
 * the timer thread and the insert methods.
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.JointWorkDao;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.SalesReortingDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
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

public class JointWorkingActivity extends Activity {
	
	private static final String TAG ="JointWorkingActivity";

	SoloApplication app;
	ImageButton home;
	Spinner spinnerReason;
	EditText edComments;
	
	List<SalesReortingDao> mSalesreportingList = null;
	/**
	 * Request code passed to startActivityForResult when the camera screen is opened.
	 */
	static final int CAMERA_PIC_NO_ORDER = 101;	
	/**
	 * Base64 text of the photo returned by the camera screen; it stays null when no photo is taken
	 * and is stored as is by both insert methods.
	 */
	String img_str_base64 = null;
	
	Button btnSubmit,btnTakePhoto;
	LinearLayout mainLayout;
	TextView txt_header;
	/**
	 * Timer period and first delay in milliseconds; TIMEOUT is 300000 ms, five minutes, and
	 * elapsed grows by INTERVAL on each timer run.
	 */
	long INTERVAL = 2000;
    long TIMEOUT = 300000;
    long elapsed = 0;
	
    HashMap<String, Boolean> parameters=new LinkedHashMap<String, Boolean>();
    private boolean _ischeckphotoornot = false;
    boolean isSmallLayout=false;
    /**
     * selectedJointWorkingId is set only by the spinner listener and stays null until the spinner
     * reports a selection.
     */
    String selectedJointWorkingId,date,latitude,longitude,locationProvider,accuracy;
    LocationBean locationBean,locationBeanLocal,locationBeanMain;
    JointWorkDao jointWorkDAO;
    String salesmanId;

    MyLocationAppMain locationMain;
    MyLocation locationLocal;

	String sendStartTime,sendEndTime;
	/**
	 * Regex handed to the comment field's input filter; it matches text made only of letters,
	 * digits, whitespace, hyphen, slash, comma and period.
	 */
	String pattern="^[a-zA-Z0-9\\s-/,.]*$";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

		// Every size bucket uses the same layout. Small and normal screens lock portrait and set
		// isSmallLayout, which later selects the app's own spinner item layouts; large and bigger
		// screens lock landscape and use the platform ones.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				setContentView(R.layout.joint_working);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				isSmallLayout=true;
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				setContentView(R.layout.joint_working);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				isSmallLayout=true;
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				setContentView(R.layout.joint_working);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			default :
				setContentView(R.layout.joint_working);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
	
		}
		
		home=(ImageButton)findViewById(R.id.home);
		txt_header=(TextView)findViewById(R.id.text_header);
		txt_header.setText("Joint Working");
		home.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent mIntent=new Intent(JointWorkingActivity.this,Dashboard.class);
						// CLEAR_TOP removes any activities stacked above an existing Dashboard
						// instance, so home returns to it rather than piling a new copy on top.
						mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    		startActivity(mIntent);
					}
				});
		mainLayout = (LinearLayout)findViewById(R.id.no_order_main_layout);
		spinnerReason = (Spinner) findViewById(R.id.no_order_spinner_reason);
		edComments = (EditText)findViewById(R.id.no_order_ed_comment);
		btnSubmit=(Button)findViewById(R.id.no_order_btn_submit);
		btnSubmit.setEnabled(true);
		btnTakePhoto=(Button)findViewById(R.id.take_photo);

		app =(SoloApplication)getApplication();
		salesmanId=app.getSalesmanId();
		
		mSalesreportingList = new ArrayList<SalesReortingDao>();
		app.getDbManager();
		
		edComments.setFilters(new InputFilter[] { new CharacterValidation(pattern) });

		spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the same list the adapter wraps, so position 0 always maps
				// to the "Self" entry holding the salesman's own id.
				selectedJointWorkingId = mSalesreportingList.get(position).getSalesReportingId();
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button is disabled here so a second quick tap cannot run another submit.
				btnSubmit.setEnabled(false);
				// Submit is re-enabled only when the location dialog is cancelled; every save path
				// and the failure path call showMessage, which finishes the activity.
				submitNoOrderData();
			}
		});
			
		btnTakePhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Kept disabled while the camera screen is open; onResume enables it again when
				// this activity returns to the foreground.
				btnTakePhoto.setEnabled(false);
				hideSoftKeyboard();
				Intent mIntent=new Intent(JointWorkingActivity.this,CameraActivity.class);
			    mIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
				mIntent.putExtra(CameraActivity.CAMERA_FACE, CameraActivity.CAMERA_FACE_FRONT);

				startActivityForResult(mIntent, CAMERA_PIC_NO_ORDER);
			
			}
		});
		
		// The spinner stays empty until this task's onPostExecute attaches the adapter.
		new FetchTagList().execute();
		
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result that carries extras is treated as a photo, whatever the request or result
		// code. A result without extras leaves any earlier photo in place, and an encoding failure
		// is only logged.
		if(data != null && data.getExtras()!=null){
			byte[] byteArray = (byte[]) data.getExtras().get("data");
			try {
				img_str_base64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
			}
		}
	}
    
    /**
     * Shows a progress dialog, rebuilds the spinner list on a background thread, then binds the
     * adapter on the UI thread.
     */
    class FetchTagList extends AsyncTask<String, Void, Void>{

		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(JointWorkingActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			DBManager dbManager = (((SoloApplication) getApplication()).getDbManager());
			// Clearing first keeps a repeated run from duplicating entries; the list is changed
			// here before any adapter is attached to it.
			mSalesreportingList.clear();
			// The salesman himself is always the first choice
			SalesReortingDao sldao=new SalesReortingDao();
			sldao.setSalesReportingId(salesmanId);
			sldao.setSalesReportingName("Self");
			mSalesreportingList.add(sldao);
			// Stored reporting rows follow "Self", so the list always has at least one entry once
			// this returns.
			mSalesreportingList.addAll(dbManager.getAllMasterSalesReportingList());
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
			// A failed dismiss is logged rather than thrown, so the adapter is still set below.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.pernodricard.log.Log.printStackTrack(e);
				}
			}
			
				// The item layout follows isSmallLayout from onCreate, matching the layouts
				// TagAdapter inflates for recycled views.
				if((mSalesreportingList != null) && (mSalesreportingList.size() != 0)){
					if(isSmallLayout){
						TagAdapter adapter = new TagAdapter(JointWorkingActivity.this, R.layout.simple_spinner_item, mSalesreportingList);
						spinnerReason.setAdapter(adapter);
						}
					else {
						TagAdapter adapter1 = new TagAdapter(JointWorkingActivity.this, android.R.layout.simple_spinner_item, mSalesreportingList);
						spinnerReason.setAdapter(adapter1);
						}
			}
			super.onPostExecute(result);
		}
	}
    
    /**
     * Shows each entry's reporting name. It inflates a row only when no recycled view is given and
     * casts the row root to TextView, so both item layouts must have a TextView root.
     */
    class TagAdapter extends ArrayAdapter<SalesReortingDao> {
   	 public TagAdapter(Context context, int textViewResourceId, List<SalesReortingDao> mList) {
	            super(context, textViewResourceId, mList);
	        }

		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
		    	LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if(isSmallLayout){
					convertView =  inflater.inflate(R.layout.simple_spinner_item, null);
				} else {
					convertView =  inflater.inflate( android.R.layout.simple_spinner_item, null);
				}
		    } 
			SalesReortingDao dao = getItem(position);
			
			        ((TextView) convertView).setText(dao.getSalesReportingName());

	        return convertView;
	    }
		
	    @Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent) {	
	        if (convertView == null) {
		    	LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	    		if(isSmallLayout){
	    			convertView =  inflater.inflate(R.layout.simple_spinner_dropdown_item, null);
				} else {
					convertView =  inflater.inflate( android.R.layout.simple_spinner_dropdown_item, null);
				}
		    }  
	        SalesReortingDao dao = getItem(position);

		        ((TextView) convertView).setText(dao.getSalesReportingName());

	        return convertView;
	    }
   	
   }
    
    /**
     * Any exception from the location setup, the database insert or the service start lands here
     * and reports failure, which also finishes the activity.
     */
    void submitNoOrderData(){
    
		try {
			checkGPSAndSaveInLocally();
		} catch (Exception e) {
			e.printStackTrace();
			com.fennevex.pernodricard.log.Log.printStackTrack(e);
			showMessage("Last Joint Working is not saved successfully"+ '\n'+ "Please try again...","");				
		}
    
    }
    

	@Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
       // Only delegates, so fields such as img_str_base64 and selectedJointWorkingId are not kept
       // if the activity is recreated.
       super.onSaveInstanceState(savedInstanceState);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		// Focus goes to the main layout so the comment field does not hold focus when the screen
		// comes back.
		mainLayout.requestFocus();
		btnTakePhoto.setEnabled(true);
	}
      
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Any view in the window supplies the token; the submit button is used only for that.
        imm.hideSoftInputFromWindow(btnSubmit.getWindowToken(), 0);
    }
    
    // Prefers a local GPS fix, then a recent main GPS fix, then a local network fix
    private void setFinalLocationBean(){
		// Exactly one branch may replace locationBean, and if none does it keeps the value set
		// before the call. A main GPS fix counts only when its accuracy is not "0.0" and it is at
		// most 1800000 ms, 30 minutes, old. For example, a fix 20 minutes old (1200000 ms) is
		// used, while one 40 minutes old falls back to a local Network fix if there is one.
		// Exceptions are logged and also leave locationBean unchanged.
		try{		
			locationBeanLocal = locationLocal.getLocationDetails();
		    locationBeanMain = locationMain.getLocationDetails();
		    Calendar c = Calendar.getInstance();
		    Long systemTimeInMilliSeconds = c.getTimeInMillis();
		    double timeDifference = 0;
		    if(locationBeanLocal.getLocationProvider().equals("Gps")){
		    	locationBean=locationBeanLocal;
		    } else if(locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0")){
		    	// getTimeOfGPS holds epoch milliseconds as text, so both sides are parsed to
		    	// double before subtracting.
		    	timeDifference  = Double.parseDouble(String.valueOf(systemTimeInMilliSeconds)) - Double.parseDouble(locationBeanMain.getTimeOfGPS());
		    	if(timeDifference<=1800000){
		    		locationBean=locationBeanMain;
		    	} else if(locationBeanLocal.getLocationProvider().equals("Network")){
			    	locationBean=locationBeanLocal;
			    }
		    } else if(locationBeanLocal.getLocationProvider().equals("Network")){
		    	locationBean=locationBeanLocal;
		    }
		    
		} catch(Exception e){
			e.printStackTrace();
			com.fennevex.pernodricard.log.Log.printStackTrack(e);
		}
	}
    
    /**
     * Trackers are kept on the application object so they outlive this activity. That lets the
     * timer below keep reading them after finish(). New trackers are created and started only when
     * none is stored yet.
     */
    public void checkGPSAndSaveInLocally() {
		if( app.getJointWorkingLocation() != null){
			locationLocal = app.getJointWorkingLocation();			
		} else {
			locationLocal=new MyLocation(); 
			locationLocal.startFindingLocation(JointWorkingActivity.this);
			app.setJointWorkingLocation(locationLocal);
		}
		
		if( app.getAppMainLocation() != null){
			locationMain = app.getAppMainLocation();			
		} else {
			locationMain=new MyLocationAppMain(); 
			locationMain.startFindingLocation(JointWorkingActivity.this);
			app.setAppMainLocation(locationMain);
		}
		// A fresh bean means a fix from an earlier submit is never reused when
		// setFinalLocationBean matches no branch.
		locationBean=new LocationBean();
		
		setFinalLocationBean();
		
		// An accuracy of "0.0" is the no-fix marker. In that case the user is told and sent to the
		// dashboard while a timer waits for a fix; otherwise the entry is saved at once.
		if(locationBean.getAccuracy().equals("0.0")){
			Context context = JointWorkingActivity.this;
			LayoutInflater inflater = LayoutInflater.from(context);
			View dialoglayout = inflater.inflate(R.layout.dialog_attendance_confom, null, false);
		
			final Dialog dialog = new Dialog(JointWorkingActivity.this);
			dialog.setContentView(dialoglayout);
			// Cancelling the dialog keeps this activity open, so submit must be usable again.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					btnSubmit.setEnabled(true);
				}
			});
			TextView txt_title=(TextView)dialoglayout.findViewById(R.id.tv_title);
			TextView txt_msg=(TextView)dialoglayout.findViewById(R.id.tv_message);
			Button btn_ok=(Button)dialoglayout.findViewById(R.id.btn_ok);
			
			if(dialog.getWindow()!=null){
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		    }
			txt_title.setText("Location not found");
			txt_msg.setText("Please enable data connection or " +"\n"+ "go to open air");
			
			btn_ok.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					Calendar.getInstance().getTimeInMillis();
					
					dialog.dismiss();
					// The timer and trackers keep running after finish(), and the timer's inserts
					// still read the comment text, photo and selected id from this finished
					// instance.
					finish();
					Intent mIntent=new Intent(JointWorkingActivity.this,Dashboard.class);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		startActivity(mIntent);
		    		
		            Log.d(TAG, "Timer starts");
		            // Timer runs its task on its own background thread, so the inserts,
		            // showMessage and the service start inside run() happen off the main thread.
		            final Timer rTimer = new Timer();
					// Keeps polling for a location fix; after TIMEOUT the entry is saved without one
					final TimerTask TaskNew = new TimerTask() {
		                @Override
		                public void run() {
		                	// With INTERVAL 2000 and TIMEOUT 300000, the 150th run, about five
		                	// minutes after OK, takes the timeout branch.
		                	elapsed += INTERVAL;
		                   if(elapsed >= TIMEOUT){
		                	   
		                	   setFinalLocationBean();
		                	   app.setJointWorkingTimerStartTime(Long.parseLong("0"));
		               	   		
		               	   		// Even at timeout, a fix picked in this last selection is saved
		               	   		// with location; otherwise the entry is saved with empty location
		               	   		// columns. Both paths then show the saved message and start the
		               	   		// upload.
		               	   		if(locationBean.getAccuracy().equals("0.0")){
		               	   			insertIntoJointWorkingTableWithoutLocationInfo();
		               	   			showMessage("Last Joint Working is successfully saved","10001");
		               	   			sendOrderToServerFunction();
		               	   		} else {
		               	   			insertIntoJointWorkingTableWithLocationInfo();
		               	   			showMessage("Last Joint Working is successfully saved","10001");
		               	   			sendOrderToServerFunction();
		               	   		}
		               	   		
		               	   		// cancel() stops this task and rTimer.cancel() ends the timer
		               	   		// thread, so no later run saves the entry a second time.
		               	   		cancel();
		               	   		rTimer.cancel();
		                	   
		                   } else {
		                		 setFinalLocationBean(); 
		                		 
		                		 // Before timeout any positive accuracy counts as a fix; "0.0"
		                		 // parses to 0, so the task simply waits for the next run.
		                		 if(Double.parseDouble(locationBean.getAccuracy())>0.0){
		                		     	
		                	                  	insertIntoJointWorkingTableWithLocationInfo();
		                	                  	showMessage("Last Joint Working is successfully saved","10001");
		                	                  	sendOrderToServerFunction();
		 	                   		
		                	                  	app.setJointWorkingTimerStartTime(Long.parseLong("0"));
		                	                  	cancel();
		                	                  	rTimer.cancel();
		                		 }
		                	   
		                   }
		                }

		            };
		     
		            // Fixed-rate scheduling runs the task first after one INTERVAL and then every
		            // INTERVAL.
		            rTimer.scheduleAtFixedRate(TaskNew, INTERVAL, INTERVAL);
					
				}
			});
			dialog.show();
					
		} else {
			
	   	   // A fix is already in hand, so the entry is saved and uploaded at once; showMessage
	   	   // comes last because it finishes the activity.
	   	   insertIntoJointWorkingTableWithLocationInfo();
 	   	   sendOrderToServerFunction();
   	   	   showMessage("Last Joint Working is successfully saved","10001");
			
		}
	}
    
    public void sendOrderToServerFunction(){
    	
	   	// The Upload service is started after every insert; entries reach it marked "pending".
	   	startService(new Intent(this, Upload.class));
	       
	}
    
    /**
     * Builds a pending record from the chosen fix and the current comment, photo and selected id,
     * and inserts it locally. The date is formatted as yyyy-MM-dd and the time as HH:mm, so a save
     * at 2:05 pm stores 14:05.
     */
    public void insertIntoJointWorkingTableWithLocationInfo(){
		// Only the local tracker is stopped here; the main tracker on the application object keeps
		// running.
		locationLocal.removeUpdates();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat dateFormatTime = new SimpleDateFormat("HH:mm");
		date = dateFormat.format(new Date());
		latitude=locationBean.getLatitude();
		longitude=locationBean.getLongitude();
		accuracy=locationBean.getAccuracy();
		locationProvider=locationBean.getLocationProvider();
		Date currentTime = new Date();
		String Starttime = dateFormatTime.format(currentTime);
		jointWorkDAO = new JointWorkDao();
		
		jointWorkDAO.setSalesmanJointWorkingId(selectedJointWorkingId);
		jointWorkDAO.setAppDate(date);
		jointWorkDAO.setAppTime(Starttime);
		jointWorkDAO.setLatitude(latitude);
		jointWorkDAO.setLongitude(longitude);
		jointWorkDAO.setAccuracy_level(accuracy);
		jointWorkDAO.setNetwork_mode(locationProvider);
		jointWorkDAO.setComments(edComments.getText().toString());
		jointWorkDAO.setJointWorkStatus("pending");
		jointWorkDAO.setImgBase64(img_str_base64);
		app.getDbManager().insertIntoSalesmanJointWorkTable(jointWorkDAO);
		
	}
    
    /**
     * Writes the same pending record as the variant with location, but stores empty strings in all
     * four location columns.
     */
    public void insertIntoJointWorkingTableWithoutLocationInfo(){
		
		locationLocal.removeUpdates();
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat dateFormatTime = new SimpleDateFormat("HH:mm");
		// One Date feeds both formats, so the stored date and time come from the same instant.
		Date currentDate = new Date();
		String date = dateFormat.format(currentDate);
		String Starttime = dateFormatTime.format(currentDate);
		jointWorkDAO = new JointWorkDao();
		
		jointWorkDAO.setSalesmanJointWorkingId(selectedJointWorkingId);
		jointWorkDAO.setAppDate(date);
		jointWorkDAO.setAppTime(Starttime);
		jointWorkDAO.setLatitude("");
		jointWorkDAO.setLongitude("");
		jointWorkDAO.setAccuracy_level("");
		jointWorkDAO.setNetwork_mode("");
		jointWorkDAO.setComments(edComments.getText().toString());
		jointWorkDAO.setJointWorkStatus("pending");
		jointWorkDAO.setImgBase64(img_str_base64);
		app.getDbManager().insertIntoSalesmanJointWorkTable(jointWorkDAO);
		
		
	}
    
    /**
     * Opens ErrorScreen with a title, the description and a code ("10001" after a save, empty
     * after a failure), then finishes this activity.
     */
    public void showMessage(String description,String savedCode) {

		Intent i=new Intent(JointWorkingActivity.this,ErrorScreen.class);
		i.putExtra("title","Message");
		i.putExtra("description",description);	
		i.putExtra("savedCode", savedCode);
		startActivity(i);
		finish();
	}
    
    @Override
    public void onBackPressed() {
	   	
		MyLocation locationObj = null;
		locationObj = app.getJointWorkingLocation();
	   	// Stops updates only on the shared local tracker if the application holds one; the main
	   	// tracker is left running.
	   	if(locationObj != null) {
	   		locationObj.removeUpdates();
	    }
    	
		super.onBackPressed();
	}

	
}
