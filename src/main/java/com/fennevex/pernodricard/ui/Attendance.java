/*
 * Lets a field user record day check-in, day check-out and leave for the current date. Each record
 * is stored in the local attendance table with a location fix and then sent by starting the Upload
 * service. Check-in runs a background fetch of attendance types, then a training-type dialog, then
 * the front camera, and the returned photo leads through onActivityResult to
 * checkGpsAndSaveInLocally. Check-out and leave first stop any tracking services that the shared
 * preferences enable, then call checkGpsAndSaveInLocally directly. Dates held by the application
 * object and rows in the attendance table decide, in onCreate and onResume, which buttons stay
 * enabled.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.AttendanceTypeAdapter;
import com.fennevex.pernodricard.application.NativeHelper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AttendanceDAO;
import com.fennevex.pernodricard.dao.AttendnaceTypeDao;
import com.fennevex.pernodricard.dao.GcmMessageDAO;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.distance_tracking_time_based.DistanceTrackingServiceStopReceiverTimeBased;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.location_tracking_time_based.LocationTrackingServiceStopReceiverTimeBased;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.LocationTrackingService;
import com.fennevex.pernodricard.service.NotificationServiceForEveningAttendance;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.Constants;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity holding the attendance buttons; most state lives in fields shared between click
 * handlers, dialogs, the camera result and the location retry timer.
 */
public class Attendance extends Activity {
	private static final String TAG = "Attendance";
	ImageView cancel;
	Button btnMorningAttendance;
	Button btnEveningAttendance;
	Button btnAbsentAttendance;
	Button btnAttendanceReport;
	Button btnTakePhotoOfSampleBag;
	SoloApplication app;
	EditText edComment;
	ConnectivityManager connectivityManager;
	Spinner spTraining;
	AttendanceTypeAdapter attendanceTypeAdapter; 
	ResponseStatus mStatusAttendance ;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	LocationBean locationBeanMain;
	LocationBean locationBeanLocal;
	LocationBean locationBean;
	/**
	 * Spinner index chosen in the training dialog; index 0 is the placeholder row inserted by
	 * FetchMasterAttendanceTypeList, so 0 means nothing chosen.
	 */
	int selectedTrainingPosition = 0;
	
	/**
	 * Attendance type id sent with the record; stays empty when the placeholder is selected or no
	 * selection is made.
	 */
	String selectedTrainingType = "";
	String comment;
	boolean connected = false;
	
	GcmMessageDAO mLatestGcmMessage = null;
	
	
	AttendanceDAO mAttendanceDAO;
	/**
	 * Screen visibility flags keyed by screen id, replaced in onCreate by the ATTENDANCE
	 * configuration read from the database.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
	/**
	 * Decides whether insertIntoAttendanceTable stores the captured photo or an empty string; the
	 * click handlers assign it before each save path, so its onCreate value does not last.
	 */
	private boolean _ischeckphotoornot = false;
	/**
	 * Base64 text of the last camera photo, kept in a field because insertIntoAttendanceTable
	 * builds a new AttendanceDAO and takes the photo from here.
	 */
	String photoBase64 = null;
	private SharedPreferences mSharedPreferences;
	
	static final int CAMERA_PIC_ATTENDANCE_MORNING = 103;
	static final int CAMERA_PIC_ATTENDANCE_EVENING = 104;
	static final int CAMERA_PIC_ATTENDANCE_ABSENT = 105;

	/**
	 * Attendance kinds passed to checkGpsAndSaveInLocally; the same numbers are stored as the
	 * strings "1", "2" and "3" in the type column.
	 */
	public static final int START_ATTENDANCE = 1;
	public static final int END_ATTENDANCE = 2;
	public static final int ABSENT_ATTENDANCE = 3;
	
	// Location retry timer: polling interval and overall timeout in milliseconds
	long INTERVAL = 2000L;
	long TIMEOUT = 300000L;
	/**
	 * Milliseconds counted by the retry timer; it only ever grows within one activity instance,
	 * and the timer saves anyway once it reaches TIMEOUT.
	 */
	long elapsed = 0;
	TextView setAlertTitle;
	TextView setAlertMessage;
	Button setAlertYesBtn;
	Button setAlertNoBtn;

	/**
	 * Attendance type rows shown in the training spinner, refilled by
	 * FetchMasterAttendanceTypeList each time check-in is confirmed.
	 */
	List<AttendnaceTypeDao> mAttendanceTypeList = new ArrayList<AttendnaceTypeDao>();
	AttendnaceTypeDao mAttendanceMaster = new AttendnaceTypeDao();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every screen size uses the same layout; only the orientation differs, portrait for small
		// and normal screens and landscape for large and bigger ones.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.activity_attendance);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.activity_attendance);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.activity_attendance);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.activity_attendance);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		super.onCreate(savedInstanceState);

		app = (SoloApplication) getApplication();

		DBManager dbManager = app.getDbManager();
		// The view configuration marks which screen elements are enabled for this screen; the map
		// is read straight away for the photo setting.
		parameters=ProjectUtil.getScreenIds(dbManager.getViewConfiguration(), Constants.ATTENDANCE);

		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The value for key "24" is unboxed directly, so the configuration must contain that key
        // for this screen.
        if (parameters.get("24")) {
        	_ischeckphotoornot = true;
    	}
		cancel = (ImageView) findViewById(R.id.attendance_cancel);
		btnMorningAttendance = (Button) findViewById(R.id.attendance_morning);
		btnEveningAttendance = (Button) findViewById(R.id.attendance_evening);
		btnTakePhotoOfSampleBag = (Button) findViewById(R.id.take_photo_of_sample_bag);
		btnTakePhotoOfSampleBag.setVisibility(View.INVISIBLE);
		btnTakePhotoOfSampleBag.setPadding(0, 0, 5, 2);
		
		btnAttendanceReport = (Button) findViewById(R.id.attendance_report);
		btnAbsentAttendance = (Button) findViewById(R.id.attendance_absent);
		
		String currentDate = "";
		SimpleDateFormat dateFormatnew = new SimpleDateFormat("yyyy-MM-dd");
		Date dateNow = new Date();
		currentDate = dateFormatnew.format(dateNow).toString();

		// Today's attendance summary as a yyyy-MM-dd string; only the first row is read, for its
		// morning and evening times.
		List<AttendanceDAO> mList = dbManager.getAllAttendanceReportBYDate(currentDate);
		
		String morningDate = "";
		if(mList!=null&&mList.size()>0){
			morningDate = mList.get(0).getMorningAttendanceTime();
		}
		// An empty morning time means no check-in today, but a type "1" row for today still marks
		// the morning as done on the application object, so the click guard refuses a second
		// check-in.
		if (morningDate.equals("")) {
			btnMorningAttendance.setEnabled(true);
			List<AttendanceDAO> mListType1 = dbManager.getAttendanceFromDbByTodayDateAndType(Utility.getTodayDate(),"1");
			if(mListType1!=null&&mListType1.size()>0){
				app.setMorningAttendance(currentDate); 
			} 
		} else {
			// A check-in exists, so leave is blocked and the location service is restarted if the
			// application says it should be running and it is not.
			btnAbsentAttendance.setEnabled(false);
			app.setMorningAttendance(currentDate);
			app.setLocationServiceStart(true);
			isLocationServiceRunning();
		}
		
		String eveningDate = "";
		if(mList!=null&&mList.size()>0){
			eveningDate = mList.get(0).getEveningAttendanceTime();
		}
		// A recorded check-out disables the check-out button and clears the service-start flag so
		// isLocationServiceRunning will not restart tracking later.
		if (eveningDate.equals("")) {
			btnEveningAttendance.setEnabled(true);
		} else {
			btnEveningAttendance.setEnabled(false);
			app.setLocationServiceStart(false);
			app.setEveningAttendanceNotification(currentDate);
		}
		

		// The report screen needs a data connection; without one only a message dialog appears.
		btnAttendanceReport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NativeHelper.isDataConnectionAvailable(Attendance.this)) {
					Intent i = new Intent(Attendance.this,
							AttendanceReportActivity.class);
					startActivity(i);
				} else
					ProjectUtil.showDilaog(Attendance.this, "Message",
							"No Inernet Connection Available");
			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Stops location updates from the shared attendance locator before closing, so it
				// does not keep running after the screen is gone.
				MyLocation loc = app.getAttendanceLocation(); 
				if (loc != null){
					loc.removeUpdates();
				}
				finish();
			}
		});

		btnMorningAttendance.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				String currentDate = "";
				SimpleDateFormat dateFormatnew = new SimpleDateFormat(
						"yyyy-MM-dd");
				Date dateNow = new Date();
				currentDate = dateFormatnew.format(dateNow).toString();
				// Compares today with the check-in date held by the application; equal strings
				// mean check-in already happened today and no dialog opens.
				String mDate = app.getMorningAttendance();
				if (currentDate.equals(mDate)) {
					ProjectUtil.showDilaogDismiss(Attendance.this, "Message",
							"You have already sent Day Check In attendance");
					return;
				}

				LayoutInflater li = LayoutInflater.from(Attendance.this);
				View promptsView = li
						.inflate(
								R.layout.alert_custom_dialog_conform_attendance,
								null, false);
				final Dialog alertDialog = new Dialog(Attendance.this);
				alertDialog.setContentView(promptsView);

				setAlertTitle = (TextView) promptsView
						.findViewById(R.id.tv_title);
				setAlertMessage = (TextView) promptsView
						.findViewById(R.id.tv_message);
				setAlertYesBtn = (Button) promptsView.findViewById(R.id.btn_yes);
				setAlertNoBtn = (Button) promptsView.findViewById(R.id.btn_no);

				if (alertDialog.getWindow() != null) {
					alertDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(0));
				}

				setAlertTitle.setText("Confirm...");
				setAlertMessage
						.setText("Do you want to Day Check In attendance?");

				setAlertYesBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Confirming starts the type-list fetch, whose onPostExecute opens the
						// training dialog; the confirm dialog is dismissed immediately and does
						// not wait for the fetch.
						new FetchMasterAttendanceTypeList().execute();
						alertDialog.dismiss();
					}

				});

				setAlertNoBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						alertDialog.cancel();
					}
				});
				alertDialog.show();
		}
		});

		btnEveningAttendance.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				String currentDate = "";
				SimpleDateFormat dateFormatnew = new SimpleDateFormat("yyyy-MM-dd");
				Date dateNow = new Date();
				currentDate = dateFormatnew.format(dateNow).toString();
				String mDate = app.getEveningAttendance();
				boolean isConfirm= false;
				// Decides whether a customer visit is still open: no stored check-out id and date
				// lets the user continue, while a stored check-out date equal to today blocks
				// check-out and names that customer.
				if(app.getRetailerCheckOutId()==null&&app.getRetailerCheckOutDate()==null){
					isConfirm = true;
				}else if(app.getRetailerCheckOutDate().equals(Utility.getTodayDate())){
					isConfirm = false;
					ProjectUtil.showDilaog(Attendance.this, "Message", "Please First Check Out \n Customer Name : "+app.getRetailerCheckOutName());
				 }else if(app.getRetailerCheckOutId().equals("")&&app.getRetailerCheckOutDate().equals("")){
					  isConfirm = true;
				 }else if(!app.getRetailerCheckOutDate().equals(Utility.getTodayDate())){
					 isConfirm = true;
				 }
				// The already-sent test runs after the customer check, so both messages can appear
				// for the same click.
				if (currentDate.equals(mDate)) {
					ProjectUtil.showDilaogDismiss(Attendance.this, "Message",
							"You have already sent Day Check Out attendance");
				} else {
					if(isConfirm) {
					LayoutInflater li = LayoutInflater.from(Attendance.this);
					View promptsView = li
							.inflate(
									R.layout.alert_custom_dialog_conform_attendance,
									null, false);
					final Dialog alertDialog = new Dialog(Attendance.this);
					alertDialog.setContentView(promptsView);
					setAlertTitle = (TextView) promptsView
							.findViewById(R.id.tv_title);
					setAlertMessage = (TextView) promptsView
							.findViewById(R.id.tv_message);
					setAlertYesBtn = (Button) promptsView
							.findViewById(R.id.btn_yes);
					setAlertNoBtn = (Button) promptsView
							.findViewById(R.id.btn_no);

					if (alertDialog.getWindow() != null) {
						alertDialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(0));
					}

					setAlertTitle.setText("Confirm...");
					setAlertMessage
							.setText("Do you want to send Day Check Out attendance?");

					setAlertYesBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							
							// Tracking services are stopped only when all three preference values
							// match, ignoring case; any other stored value, or a missing key read
							// as empty, leaves them running.
							if(mSharedPreferences.getString("isLocationTrackingEnable","").equalsIgnoreCase("A") && 
									mSharedPreferences.getString("location_type","").equalsIgnoreCase("L") && 
									mSharedPreferences.getString("time_or_attendance","").equalsIgnoreCase("Attendence"))
							{
								// This function stops location tracking service
								app.stopLocationTrackingService();
								System.out.println("Attendence location if part is called");
							}
							else
							{
								System.out.println("Attendence location else part is called");
							}
							
							// This function stops distance tracking service
							if( mSharedPreferences.getString("isDistanceTrackingEnable","").equalsIgnoreCase("A") && 
									mSharedPreferences.getString("distance_type","").equalsIgnoreCase("D") && 
									mSharedPreferences.getString("attendance_or_time","").equalsIgnoreCase("Attendence"))
							{
								app.stopDistanceTrackingService();
								System.out.println("Attendence distance if part is called");
							}
							else
							{
								System.out.println("Attendence distance else part is called");
							}
							
							// Clearing the flag sends this path straight to saving, and
							// insertIntoAttendanceTable then stores an empty photo.
							_ischeckphotoornot = false;
							
							if (_ischeckphotoornot) {
								Intent intent = new Intent(
										Attendance.this,
										CameraActivity.class);
								intent.putExtra(
										CameraActivity.KEY_PHOTO_RESIZED_OR_NOT,
										false);
								intent.putExtra(
										CameraActivity.CAMERA_FACE,
										CameraActivity.CAMERA_FACE_FRONT);
								startActivityForResult(intent,CAMERA_PIC_ATTENDANCE_EVENING);
							} else {
								// The button and the application's check-out date are set before
								// the location lookup, so the check-out counts as sent even while
								// the save waits for a fix.
								btnEveningAttendance.setEnabled(false);
								String currentDate = "";
								SimpleDateFormat dateFormatnew = new SimpleDateFormat("yyyy-MM-dd");
								Date dateNow = new Date();
								currentDate = dateFormatnew.format(dateNow).toString();
								app.setEveningAttendance(currentDate);
								app.setLocationServiceStart(false);
								checkGpsAndSaveInLocally(END_ATTENDANCE);
							}
						}
					});

					setAlertNoBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							alertDialog.cancel();
						}
					});

					alertDialog.show();
					}
				}
			}

		});

		btnAbsentAttendance.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

					String currentDate = "";
					SimpleDateFormat dateFormatnew = new SimpleDateFormat(
							"yyyy-MM-dd");
					Date dateNow = new Date();
					currentDate = dateFormatnew.format(dateNow).toString();
					// Leave uses its own date on the application object, set by
					// insertIntoAttendanceTable after a type "3" save.
					String mDate = app.getAbsentAttendance();

					if (currentDate.equals(mDate)) {
						ProjectUtil.showDilaogDismiss(Attendance.this, "Message", "You have already sent Leave attendance");
					} else {
						LayoutInflater li = LayoutInflater
								.from(Attendance.this);
						View promptsView = li
								.inflate(
										R.layout.alert_custom_dialog_conform_attendance,
										null, false);
						final Dialog alertDialog = new Dialog(Attendance.this);
						alertDialog.setContentView(promptsView);
						setAlertTitle = (TextView) promptsView
								.findViewById(R.id.tv_title);
						setAlertMessage = (TextView) promptsView
								.findViewById(R.id.tv_message);
						setAlertYesBtn = (Button) promptsView
								.findViewById(R.id.btn_yes);
						setAlertNoBtn = (Button) promptsView
								.findViewById(R.id.btn_no);
	
						if (alertDialog.getWindow() != null) {
							alertDialog.getWindow().setBackgroundDrawable(
									new ColorDrawable(0));
						}
	
						setAlertTitle.setText("Confirm...");
						setAlertMessage
								.setText("Do you want to send Leave attendance?");
	
						setAlertYesBtn.setOnClickListener(new OnClickListener() {
	
							@Override
							public void onClick(View v) {
								
								// This function stops location tracking service
								
								if( mSharedPreferences.getString("isLocationTrackingEnable","").equalsIgnoreCase("A") && 
										mSharedPreferences.getString("location_type","").equalsIgnoreCase("L") && 
										mSharedPreferences.getString("time_or_attendance","").equalsIgnoreCase("Attendence"))
								{
									app.stopLocationTrackingService();
									System.out.println("Attendence location if part is called");
								}
								else
								{
									System.out.println("Attendence location else part is called");
								}
								
								// This function stops distance tracking service
								if( mSharedPreferences.getString("isDistanceTrackingEnable","").equalsIgnoreCase("A") && 
										mSharedPreferences.getString("distance_type","").equalsIgnoreCase("D") && 
										mSharedPreferences.getString("attendance_or_time","").equalsIgnoreCase("Attendence"))
								{
									app.stopDistanceTrackingService();
									System.out.println("Attendence distance if part is called");
								}
								else
								{
									System.out.println("Attendence distance else part is called");
								}
							
							// As with check-out, clearing the flag means leave is saved without a
							// photo and the camera branch is not taken.
							_ischeckphotoornot = false;
							if (_ischeckphotoornot) {
								Intent intent = new Intent(
										Attendance.this,
										CameraActivity.class);
								intent.putExtra(
										CameraActivity.KEY_PHOTO_RESIZED_OR_NOT,
										false);
								intent.putExtra(
										CameraActivity.CAMERA_FACE,
										CameraActivity.CAMERA_FACE_FRONT);
								startActivityForResult(intent,CAMERA_PIC_ATTENDANCE_ABSENT);
							} else {
								String currentDate = "";
								SimpleDateFormat dateFormatnew = new SimpleDateFormat("yyyy-MM-dd");
								Date dateNow = new Date();
								currentDate = dateFormatnew.format(dateNow).toString();
								// Unlike check-out, nothing is marked on the application object
								// here; the leave date is recorded only when
								// insertIntoAttendanceTable runs.
								checkGpsAndSaveInLocally(ABSENT_ATTENDANCE);
							}
	
						}
					});
	
					setAlertNoBtn.setOnClickListener(new OnClickListener() {
	
						@Override
						public void onClick(View arg0) {
							alertDialog.cancel();
						}
					});
					alertDialog.show();
			}

	 }});
		
		// Stops attendance location updates, then looks up the newest push message for this
		// salesman; the button starts out invisible in onCreate.
		btnTakePhotoOfSampleBag.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
					MyLocation loc = app.getAttendanceLocation(); 
					if (loc != null){
						loc.removeUpdates();
					}
					new FetchLatestGcmMessages().execute();
			}

	 });
			
 }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without extras, such as a cancelled camera, goes to the else branch, which
		// re-enables the button so the user can try again.
		if(data != null && data.getExtras() != null)
		{
			Bundle extras = data.getExtras();
			// The camera activity is expected to return the raw photo bytes under the "data"
			// extra.
			byte[] photoByte = (byte[]) extras.get("data");
			try{
				photoBase64 = Base64.encodeToString(photoByte, Base64.DEFAULT);
				mAttendanceDAO = new AttendanceDAO();
				mAttendanceDAO.setBase64(photoBase64);
				if (requestCode == CAMERA_PIC_ATTENDANCE_MORNING) {
					// The save proceeds only when the camera returns result code 1; any other code
					// with data leaves the button and the application's dates unchanged.
					if(resultCode==1){
					btnMorningAttendance.setEnabled(false);
					String currentDate = "";
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					Date date = new Date();
					currentDate = dateFormat.format(date).toString();
	
					// Saves with the new photo first, then marks the tracking service as wanted
					// and makes sure it is running.
					checkGpsAndSaveInLocally(START_ATTENDANCE);
	
					app.setLocationServiceStart(true);
					isLocationServiceRunning();

				}}
			else if (requestCode == CAMERA_PIC_ATTENDANCE_EVENING) {
				// Check-out after a photo follows the same rule: result code 1 is needed before
				// saving type 2.
				if(resultCode==1){
				btnEveningAttendance.setEnabled(false);
				String currentDate = "";
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date date = new Date();
				currentDate = dateFormat.format(date).toString();
				checkGpsAndSaveInLocally(END_ATTENDANCE);
				app.setLocationServiceStart(false);
	
			}}
		 }catch(Exception e){	
				e.printStackTrace();  
				Log.printStackTrack(e);
			}
		}
	else
		{
          // Without a photo no record is written; only the button for the requested kind is
          // re-enabled.
          Toast.makeText(this, "You can not give attendance without photo", Toast.LENGTH_LONG).show();
          if (requestCode == CAMERA_PIC_ATTENDANCE_MORNING) {
  			btnMorningAttendance.setEnabled(true);
          } else if (requestCode == CAMERA_PIC_ATTENDANCE_EVENING) {
  			btnEveningAttendance.setEnabled(true);
          }
		}
	}

	/**
	 * Chooses the fix for the record from the two locators in priority order: a GPS fix from the
	 * attendance locator, then a recent GPS fix from the app-wide locator, then a network fix from
	 * the attendance locator.
	 */
	private void setFinalLocationBean() {
		try{
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			Calendar calendar = Calendar.getInstance();
			long timeInMillisecondsLocal = calendar.getTimeInMillis();

			// When no case matches, locationBean keeps its earlier value; any exception, such as a
			// null bean or an unparsable time, is logged and also leaves it unchanged.
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& (Double.parseDouble(String
							.valueOf(timeInMillisecondsLocal))
							- Double.parseDouble(locationBeanMain
									.getTimeOfGPS()) <= 30 * 60 * 1000)) {
				// The app-wide GPS fix must have non-zero accuracy and be at most 30 minutes old
				// (1,800,000 ms); e.g. a fix taken 15 minutes ago gives 900,000 and is used, one
				// taken 40 minutes ago gives 2,400,000 and is not.
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}
		}catch(Exception e){	
			e.printStackTrace();  
			Log.printStackTrack(e);
		}
	}

	/**
	 * Saves the given attendance kind once a fix is available. With a fix it saves, starts the
	 * upload and shows the result screen at once; with accuracy "0.0" it starts a background retry
	 * instead.
	 */
	public void checkGpsAndSaveInLocally(final int attendance) {

		// Reuses the locators stored on the application object and creates and registers each one
		// only the first time, so later calls and other screens share the same instances.
		if (app.getAttendanceLocation() != null) {
			locationLocal = app.getAttendanceLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(Attendance.this);
			app.setAttendanceLocation(locationLocal);
		}
		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(Attendance.this);
			app.setAppMainLocation(locationMain);
		}
		// Starts from a fresh bean so a fix from an earlier call is not reused when
		// setFinalLocationBean finds nothing.
		locationBean = new LocationBean();
		setFinalLocationBean();

		// An accuracy of "0.0" is treated as no fix; the non-cancelable dialog makes the user
		// acknowledge it before the retry starts.
		if (locationBean.getAccuracy().equals("0.0")) {
			LayoutInflater li = LayoutInflater.from(Attendance.this);
			View promptsView = li.inflate(
					R.layout.dialog_attendance_confom, null, false);
			final Dialog alertDialog = new Dialog(Attendance.this);
			alertDialog.setContentView(promptsView);

			TextView setAlertTitle = (TextView) promptsView
					.findViewById(R.id.tv_title);
			TextView setAlertMessage = (TextView) promptsView
					.findViewById(R.id.tv_message);
			Button setAlertBtn = (Button) promptsView.findViewById(R.id.btn_ok);

			if (alertDialog.getWindow() != null) {
				alertDialog.getWindow()
						.setBackgroundDrawable(new ColorDrawable(0));
			}
			alertDialog.setCancelable(false);

			setAlertTitle.setText("Location not found");
			setAlertMessage
					.setText("Please enable data connection or \ngo to open air");

			setAlertBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) { 
					Calendar calendar = Calendar.getInstance();
					long  timeInMillisecondsLocal = calendar.getTimeInMillis();
					// Stores now plus TIMEOUT, five minutes ahead, as the retry deadline on the
					// application object; it is set back to 0 when the timer saves.
					app.setAttendanceTimerStartTime(timeInMillisecondsLocal+TIMEOUT);
					// The activity finishes and the dashboard opens in front, while the timer
					// created below still refers to this instance and calls its methods after it
					// is gone.
					finish();
						Intent startIntent = new Intent(Attendance.this, Dashboard.class);
						startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(startIntent);
					
					
					Log.d(TAG, "Timer starts");
					// Runs on the Timer's own background thread every INTERVAL ms; after the first
					// 2000 ms delay it re-reads the locators and saves as soon as a usable fix
					// appears.
					final TimerTask task = new TimerTask() {

						@Override
						public void run() {

							// With INTERVAL 2000 and TIMEOUT 300000, the timeout branch is reached
							// on the 150th tick if no fix has turned up, counting from the current
							// value of elapsed.
							elapsed += INTERVAL;

							// At the deadline the record is saved with whatever fix is available;
							// insertIntoAttendanceTable blanks the location fields if accuracy is
							// still "0.0".
							if (elapsed >= TIMEOUT) {
								
								// Reset the locationBean again with new values.
								setFinalLocationBean();
								// reset the timer value
								app.setAttendanceTimerStartTime(Long.parseLong("0"));
								
								if (attendance == 1) {
									insertIntoAttendanceTable("1");
									sendAttendanceToServerFunction();
									showMessage("Day Check In attendance is successfully saved","100");
									
									Intent intent = new Intent(Attendance.this,
											NotificationServiceForEveningAttendance.class);
									startService(intent);
									
								} else if (attendance == 2) {
									insertIntoAttendanceTable("2");
									sendAttendanceToServerFunction();
									showMessage("Day Check Out attendance is successfully saved","100");
									
								} else if (attendance == 3) {
									insertIntoAttendanceTable("3");
									sendAttendanceToServerFunction();
									showMessage("Leave attendance is successfully saved","100");
								}
								
								this.cancel();
								
							} else {
								
								setFinalLocationBean();
								
								// Any accuracy above zero counts as a fix; the value must parse as
								// a double.
								if(Double.parseDouble(locationBean.getAccuracy())>0){
									// reset the timer value
									app.setAttendanceTimerStartTime(Long.parseLong("0"));
									
									if (attendance == 1) {
										insertIntoAttendanceTable("1");
										sendAttendanceToServerFunction();
										showMessage("Day Check In attendance is successfully saved","100");
										
										Intent intent = new Intent(Attendance.this,
												NotificationServiceForEveningAttendance.class);
										startService(intent);
										
									} else if (attendance == 2) {
										insertIntoAttendanceTable("2");
										sendAttendanceToServerFunction();
										showMessage("Day Check Out attendance is successfully saved","100");
										
									} else if (attendance == 3) {
										insertIntoAttendanceTable("3");
										sendAttendanceToServerFunction();
										showMessage("Leave attendance is successfully saved","100");
									}
									this.cancel();
									
								}
								
							}
						}
					};
					// Each tick either saves and cancels the task or waits for the next one.
					new Timer().scheduleAtFixedRate(task, INTERVAL, INTERVAL);
					
				}

			});
			
			
			
			
			alertDialog.show();
		} else {
			// Fix available: the kind is saved, the upload service is started and the result
			// screen replaces this activity; check-in also starts the evening attendance
			// notification service.
			if (attendance == 1) {
				insertIntoAttendanceTable("1");
				sendAttendanceToServerFunction();
				showMessage("Day Check In attendance is successfully saved","100");

				Intent intent = new Intent(Attendance.this,
						NotificationServiceForEveningAttendance.class);
				startService(intent);
				
			} else if (attendance == 2) {
				insertIntoAttendanceTable("2");
				sendAttendanceToServerFunction();
				showMessage("Day Check Out attendance is successfully saved","100");
			} else if (attendance == 3) {
				insertIntoAttendanceTable("3");
				sendAttendanceToServerFunction();
				showMessage("Leave attendance is successfully saved","100");
			}
		}
	}

	/**
	 * Builds one attendance row stamped with the current date (yyyy-MM-dd) and time (HH:mm), the
	 * chosen fix, training type, comment and photo, stores it with status "new", and then records
	 * the date on the application object.
	 */
	public void insertIntoAttendanceTable(String attendanceType) {
		
		mAttendanceDAO = new AttendanceDAO();
		
		// Location updates are stopped first because saving ends the need for a fix.
		MyLocation locationBigDecimal = app.getAttendanceLocation();
		if (locationBigDecimal != null)
		locationBigDecimal.removeUpdates();
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

		String currentTime = "";
		String currentDate = "";
		String latitude = "";
		String longitude = "";
		String accuracy = "";
		String provider = "";

		// With no fix the row still gets the current date and time, but latitude, longitude,
		// accuracy and provider are saved as empty strings.
		if (locationBean.getAccuracy().equals("0.0")) {
			currentDate = dateFormat.format(new Date()).toString();
			currentTime = timeFormat.format(new Date()).toString();
			latitude = "";
			longitude = "";
			accuracy = "";
			provider = "";
		} else {
			currentDate = dateFormat.format(new Date()).toString();
			currentTime = timeFormat.format(new Date()).toString();
			latitude = locationBean.getLatitude();
			longitude = locationBean.getLongitude();
			accuracy = locationBean.getAccuracy();
			provider = locationBean.getLocationProvider();
		}

		mAttendanceDAO.setLatitude(latitude);
		mAttendanceDAO.setLongitude(longitude);
		mAttendanceDAO.setAccuracy(accuracy);
		
		mAttendanceDAO.setLocationProvider(provider);
		mAttendanceDAO.setDate(currentDate);
		mAttendanceDAO.setTime(currentTime);
		mAttendanceDAO.setType(attendanceType);
		// Training type and comment come from the check-in dialog fields; for check-out and leave
		// they hold whatever that dialog last left, or their initial values.
		mAttendanceDAO.setTrainingType(selectedTrainingType);
		mAttendanceDAO.setComment(comment);
		mAttendanceDAO.setStatus("new");
		
		// The photo is stored only when the flag is set, which holds on the check-in path.
		if(!_ischeckphotoornot)
		{
			mAttendanceDAO.setBase64("");
		}else{
			mAttendanceDAO.setBase64(photoBase64);
		}
		// insert into local database
		DBManager dbManager=app.getDbManager();
		dbManager.insertIntoAttendanceTable(mAttendanceDAO);

		// Recording the date per type is what makes the click guards and onResume treat that
		// attendance as already sent today.
		if (attendanceType.equals("1")) {
			app.setMorningAttendance(currentDate);
		} else if (attendanceType.equals("2")) {
			app.setEveningAttendance(currentDate);
		} else if (attendanceType.equals("3")) {
			app.setAbsentAttendance(currentDate);
		}
	}
	
	/**
	 * Starts the Upload service after each save, to send the new row.
	 */
	public void sendAttendanceToServerFunction()
	{
		Intent sendGpsSignalsToServer = new Intent(this, Upload.class);
		startService(sendGpsSignalsToServer);
	}
	
	/**
	 * Shows the outcome on the ErrorScreen activity with a title, a text and the saved code "100",
	 * then closes this screen.
	 */
	public void showMessage(String description,String savedCode) {
        Intent i = new Intent(Attendance.this, ErrorScreen.class);
        i.putExtra("title", "Message");
        i.putExtra("description", description);
        i.putExtra("savedCode", savedCode);
        startActivity(i);
        finish();
    }
	
	/**
	 * Returns whether the active network is available and connected or connecting; on an exception
	 * the field keeps its earlier value, false unless a previous call set it.
	 */
	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// test for connection
			connected = networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnectedOrConnecting();
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;

	}
	
	/**
	 * Stops attendance location updates before the normal back behaviour closes the screen.
	 */
	@Override
	public void onBackPressed() {
		MyLocation loc = app.getAttendanceLocation(); 
		if (loc != null){
			loc.removeUpdates();
		}
		super.onBackPressed();
	}
	
	/**
	 * Returns true if a running service has the class name in
	 * Dashboard.LOCATION_SERVICE_CLASS_NAME. Otherwise, when the application says tracking should
	 * run, it cancels the application's timer task and starts LocationTrackingService; callers
	 * here use only this side effect.
	 */
	private boolean isLocationServiceRunning() { 
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, so no match is missed because of a
		// limit.
		for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (Dashboard.LOCATION_SERVICE_CLASS_NAME.equals(service.service.getClassName())) {
				Log.i("SERVICE RUNNING", "Location Tracker SERVICE");
				return true;
			}
		}

		// The flag is set by the check-in paths and cleared by check-out, so a missing service is
		// restarted only between the two.
		if (app.isLocationServiceStart()) {
			try {
				if (app.getTimerTask() != null)
					app.getTimerTask().cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
			startService(new Intent(Attendance.this, LocationTrackingService.class));
			app.setLocationServiceStart(true);
			Log.i("SERVICE AGAIN RUNNING", "Attendance");
		}

		return false;
	}

 
	/**
	 * Refreshes the application's dates from the database, then adjusts buttons; it runs after
	 * onCreate, so its disables take effect even where onCreate enabled a button.
	 */
	@Override
    public void onResume(){
		getMorningAttendanceDate();
		getEveningAttendanceDate();
        String currentDate = "";
		SimpleDateFormat dateFormatnew = new SimpleDateFormat("yyyy-MM-dd");
		Date dateNow = new Date();
		currentDate = dateFormatnew.format(dateNow).toString();
		
		String morningDate = app.getMorningAttendance();
		String eveningDate = app.getEveningAttendance();
		
		// Leave taken today disables all three attendance buttons.
		if(currentDate.equals(app.getAbsentAttendance()))
        {
			btnEveningAttendance.setEnabled(false);
			btnAbsentAttendance.setEnabled(false);
			btnMorningAttendance.setEnabled(false);
        }
		// A check-out today blocks both check-in and check-out.
		if (currentDate.equals(eveningDate)) {
			btnEveningAttendance.setEnabled(false);
			btnMorningAttendance.setEnabled(false);
		}        
		// Check-out needs a check-in today, so it stays disabled until the morning date matches.
		if (!currentDate.equals(morningDate)) {
			btnEveningAttendance.setEnabled(false);
		}
		
		// After check-in, leave is blocked and the evening notification service is started on
		// every resume.
		if(currentDate.equals(morningDate))
        {
			btnAbsentAttendance.setEnabled(false);
			Intent intent = new Intent(Attendance.this, NotificationServiceForEveningAttendance.class);
	    	startService(intent);
        }
		
		super.onResume();
	}

	
/**
 * Shows the attendance type spinner and comment box. Submit needs a real type, Skip does not; both
 * start the enabled tracking services with a 12-hour stop alarm, set the photo flag, and open the
 * front camera.
 */
public void openDialogForTraining(List<AttendnaceTypeDao> mAdTraining) {
		
		final Dialog dialog = new Dialog(Attendance.this);
		dialog.setTitle("Attendance");
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.salesman_training);
		Button btnSubmit, btnSkip;
		
		spTraining = (Spinner) dialog.findViewById(R.id.sp_training);
		edComment = (EditText) dialog.findViewById(R.id.attendance_comment);

		attendanceTypeAdapter = new AttendanceTypeAdapter(Attendance.this, android.R.layout.simple_spinner_item, mAdTraining);
		spTraining.setAdapter(attendanceTypeAdapter);

		// Position 0 is the placeholder and clears the type; any other position takes the id of
		// the selected row.
		spTraining.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectedTrainingPosition = position;
				if (selectedTrainingPosition == 0) {
					selectedTrainingType = "";
				} else {
					mAttendanceMaster = (AttendnaceTypeDao) parent.getSelectedItem();
					selectedTrainingType = mAttendanceMaster.getAttendanceTypeId();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		btnSubmit = (Button) dialog.findViewById(R.id.btn_submit);

		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean isConfirm = true;
				comment = edComment.getText().toString();
				// Refuses to continue while the placeholder is selected, keeping the dialog open.
				if (selectedTrainingPosition == 0) {
					ProjectUtil.showDilaog(Attendance.this, "Message", "Please Select Attendance Type");
					isConfirm = false;
				}
				if (isConfirm) {
					
					// This function starts location tracking service
					
					if( mSharedPreferences.getString("isLocationTrackingEnable","").equalsIgnoreCase("A") && 
							mSharedPreferences.getString("location_type","").equalsIgnoreCase("L") && 
							mSharedPreferences.getString("time_or_attendance","").equalsIgnoreCase("Attendence"))
					{
						app.startLocationTrackingService();
						// Schedule the location tracking service to be stopped after 12 hours
						long time = System.currentTimeMillis() + 12*60*60*1000;
						// The stop alarm fires 12 × 60 × 60 × 1000 = 43,200,000 ms after now as an
						// RTC_WAKEUP broadcast to the time-based stop receiver.
						AlarmManager mgrAlarm = (AlarmManager)	getSystemService(Context.ALARM_SERVICE);
						Intent locationTrackingServiceTimeBasedIntent = new Intent(Attendance. this, LocationTrackingServiceStopReceiverTimeBased. class);
						mgrAlarm.set(AlarmManager. RTC_WAKEUP , time,
								PendingIntent. getBroadcast(Attendance. this, 0, locationTrackingServiceTimeBasedIntent, 0 ));
						System.out.println("Attendence location if part is called");
					}
					else
					{
						System.out.println("Attendence location else part is called");
					}
					
					// This function starts distance tracking service
					if( mSharedPreferences.getString("isDistanceTrackingEnable","").equalsIgnoreCase("A") && 
							mSharedPreferences.getString("distance_type","").equalsIgnoreCase("D") && 
							mSharedPreferences.getString("attendance_or_time","").equalsIgnoreCase("Attendence"))
					{
						app.startDistanceTrackingService();
						long time1 = System.currentTimeMillis() + 12*60*60*1000;
						AlarmManager mgrAlarm1 = (AlarmManager)	getSystemService(Context.ALARM_SERVICE);
						Intent distanceTrackingServiceintent = new Intent(Attendance. this, DistanceTrackingServiceStopReceiverTimeBased. class);
						mgrAlarm1.set(AlarmManager. RTC_WAKEUP , time1,
									PendingIntent. getBroadcast(Attendance. this, 0, distanceTrackingServiceintent, 0 ));
						System.out.println("Attendence distance if part is called");
					}
					else
					{
						System.out.println("Attendence distance else part is called");
					}
					
					// Setting the flag makes check-in always go through the camera; the save then
					// happens in onActivityResult.
					_ischeckphotoornot = true;

					if (_ischeckphotoornot) {
						Intent intent = new Intent(Attendance.this,CameraActivity.class);
						intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT,false);
						intent.putExtra(CameraActivity.CAMERA_FACE,CameraActivity.CAMERA_FACE_FRONT);
						startActivityForResult(intent,CAMERA_PIC_ATTENDANCE_MORNING);
					} else {
						btnMorningAttendance.setEnabled(false);
						String currentDate = "";
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						Date date = new Date();
						currentDate = dateFormat.format(date).toString();
						app.setMorningAttendance(currentDate);
						app.setLocationServiceStart(true);
						isLocationServiceRunning();

						checkGpsAndSaveInLocally(START_ATTENDANCE);

					}
					dialog.dismiss();
				}
			}
		});

		btnSkip = (Button) dialog.findViewById(R.id.btn_skip);
		btnSkip.setBackgroundResource(R.drawable.blue_button_bg);

		// Skip leaves the comment field unread, so the record keeps the comment and type from any
		// earlier submit, or their initial values.
		btnSkip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// This function starts location tracking service
				
				if( mSharedPreferences.getString("isLocationTrackingEnable","").equalsIgnoreCase("A") && 
						mSharedPreferences.getString("location_type","").equalsIgnoreCase("L") && 
						mSharedPreferences.getString("time_or_attendance","").equalsIgnoreCase("Attendence"))
				{
					app.startLocationTrackingService();
					// Schedule the location tracking service to be stopped after 12 hours
					long time2 = System.currentTimeMillis() + 12*60*60*1000;
					AlarmManager mgrAlarm2 = (AlarmManager)	getSystemService(Context.ALARM_SERVICE);
					
					Intent locationTrackingServiceTimeBasedIntent2 = new Intent(Attendance. this, LocationTrackingServiceStopReceiverTimeBased. class);
					mgrAlarm2.set(AlarmManager. RTC_WAKEUP , time2,
							PendingIntent. getBroadcast(Attendance. this, 0, locationTrackingServiceTimeBasedIntent2, 0 ));
					System.out.println("Attendence location if part is called");
				}
				else
				{
					System.out.println("Attendence location else part is called");
				}
				
				// This function starts distance tracking service
				if( mSharedPreferences.getString("isDistanceTrackingEnable","").equalsIgnoreCase("A") && 
						mSharedPreferences.getString("distance_type","").equalsIgnoreCase("D") && 
						mSharedPreferences.getString("attendance_or_time","").equalsIgnoreCase("Attendence"))
				{
					app.startDistanceTrackingService();
					long time3 = System.currentTimeMillis() + 12*60*60*1000;
					AlarmManager mgrAlarm3 = (AlarmManager)	getSystemService(Context.ALARM_SERVICE);
					Intent distanceTrackingServiceintent3 = new Intent(Attendance. this, DistanceTrackingServiceStopReceiverTimeBased. class);
					mgrAlarm3.set(AlarmManager. RTC_WAKEUP , time3,
							PendingIntent. getBroadcast(Attendance. this, 0, distanceTrackingServiceintent3, 0 ));
					System.out.println("Attendence distance if part is called");
				}
				else
				{
					System.out.println("Attendence distance else part is called");
				}

				// As with Submit, the flag sends the skip path to the front camera, and the save
				// waits for the camera result.
				_ischeckphotoornot = true;
				if (_ischeckphotoornot) {
					Intent intent = new Intent(Attendance.this,CameraActivity.class);
					intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT,false);
					intent.putExtra(CameraActivity.CAMERA_FACE,CameraActivity.CAMERA_FACE_FRONT);
					startActivityForResult(intent,CAMERA_PIC_ATTENDANCE_MORNING);
				} else {
					btnMorningAttendance.setEnabled(false);

					String currentDate = "";
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					Date date = new Date();
					currentDate = dateFormat.format(date).toString();
					app.setMorningAttendance(currentDate);
					app.setLocationServiceStart(true);
					isLocationServiceRunning();

					checkGpsAndSaveInLocally(START_ATTENDANCE);

				}
				dialog.dismiss();
			}
		});
		if(dialog.getWindow() != null){
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		}
		dialog.show();
	}

	/**
	 * Reads today's first attendance row; if it has a morning time, it records today as the
	 * check-in date, marks tracking as wanted and checks the service. Returns "" when there is
	 * none, otherwise the date held by the application.
	 */
	String getMorningAttendanceDate()
	{
		String morningDate="";
		DBManager dbManager=app.getDbManager();
		String currentDate = "";
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		currentDate = dateFormat.format(date).toString();
		List<AttendanceDAO> mList=dbManager.getAllAttendanceReportBYDate(currentDate);

		if(mList!=null&&mList.size()>0){
			morningDate = mList.get(0).getMorningAttendanceTime();
		}
		 
		// Nothing changes on an empty morning time, so an earlier check-in date on the application
		// object stays as it was.
		if (morningDate.equals("")) {
			
		} else {
			app.setMorningAttendance(currentDate);
			morningDate = app.getMorningAttendance();
			app.setLocationServiceStart(true);
			isLocationServiceRunning();
		}
		return morningDate;
	}
	
	/**
	 * Same pattern as the morning lookup for check-out: a stored evening time sets today's
	 * check-out date and clears the service-start flag.
	 */
	String getEveningAttendanceDate()
	{
		String eveningDate="";
		DBManager dbManager=app.getDbManager();
		String currentDate = "";
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		currentDate = dateFormat.format(date).toString();
		List<AttendanceDAO> mList=dbManager.getAllAttendanceReportBYDate(currentDate);
 
		if(mList!=null&&mList.size()>0){
			eveningDate = mList.get(0).getEveningAttendanceTime();
		}
		
		

		if (eveningDate.equals("")) {
			
		} else {

			app.setEveningAttendance(currentDate);
			eveningDate = app.getEveningAttendance();
			app.setLocationServiceStart(false);
		}
		return eveningDate;
	}
	
	/**
	 * Loads the attendance type master list from the database off the main thread, then opens the
	 * training dialog on the main thread.
	 */
	class FetchMasterAttendanceTypeList extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			if (dialog == null) {
				dialog = new ProgressDialog(Attendance.this);
				dialog.setMessage("Please wait...");
				dialog.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			try {
				
				DBManager dbManager=app.getDbManager();
				// Clearing first keeps repeated fetches from stacking rows; if loading throws, the
				// exception is ignored and the list stays empty.
				mAttendanceTypeList.clear();
				mAttendanceTypeList.addAll(dbManager.getAllMasterAttendanceType());

			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
            super.onPostExecute(result);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            
            
            // The placeholder with id "0" goes at index 0, matching the position-0 checks in the
            // spinner listener and Submit.
            AttendnaceTypeDao atd=new AttendnaceTypeDao();
    		atd.setAttendanceTypeId("0");
    		atd.setAttendanceType("Select Attendance Type");
    		mAttendanceTypeList.add(0, atd);
    		
    		// After the placeholder is added the list has at least one row, so the training dialog
    		// always opens.
    		if(mAttendanceTypeList!=null&&mAttendanceTypeList.size()!=0){
    			openDialogForTraining(mAttendanceTypeList);
    		}
    		// The adapter is created inside openDialogForTraining, so this call must stay after
    		// the dialog is opened.
    		attendanceTypeAdapter.notifyDataSetChanged();
           
		}
	}
	
	/**
	 * Finds the newest stored push message for the current salesman and opens its details, or says
	 * none is available.
	 */
	class FetchLatestGcmMessages extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;
		public FetchLatestGcmMessages() {

		}

		@Override
		protected void onPreExecute() {
			
			pd = new ProgressDialog(Attendance.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... arg) {
			
			SoloApplication app = (SoloApplication)getApplication();
			DBManager dbManager = app.getDbManager();
			// Runs in the background; the result goes into the activity field that onPostExecute
			// reads.
			mLatestGcmMessage = dbManager.getLatestGcmMessages(app.getSalesmanId());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
            if (pd != null && pd.isShowing()) {
            	try{
            	pd.dismiss();
            	}catch(Exception e){
            	e.printStackTrace();  	
            	Log.printStackTrack(e);
            	}
            }
            
    		// A null result means no message for this salesman, so only an information dialog
    		// appears.
    		if(mLatestGcmMessage !=null)
			{  
    			Intent i = new Intent(Attendance.this, GcmMessageDetailsActivity.class);
        		i.putExtra("GCM_MESSAGE_ID", mLatestGcmMessage.getMessageId());
        		i.putExtra("GCM_DETAILS_DATE", mLatestGcmMessage.getDate());
        		i.putExtra("GCM_DETAILS_TIME", mLatestGcmMessage.getTime());
        		i.putExtra("GCM_DETAILS_SUBJECT", mLatestGcmMessage.getSubject());
        		i.putExtra("GCM_DETAILS_MESSAGE", mLatestGcmMessage.getMessage());
        		i.putExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS", mLatestGcmMessage.getTakePhotoOfSampleBagStatus());
        		i.putExtra("GCM_DETAILS_REPLY_MESSAGE", mLatestGcmMessage.getReplyMessage());
        		Attendance.this.startActivity(i);
			}
    		else
    		{
    			ProjectUtil.showDilaogDismiss(Attendance.this, "Message", "Message not available where you can take photo of sample bag");
    		}
			super.onPostExecute(result);
		}

	}	
	
}
