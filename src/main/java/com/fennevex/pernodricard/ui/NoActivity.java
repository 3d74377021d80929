/*
 * Records a "no activity" visit for the current retailer. The user picks a reason from a spinner
 * that is filled from the local database, may type a comment, and must take a photo before
 * submitting. Submitting picks a location from two location helpers kept on the application
 * object: current GPS first, then GPS no older than 30 minutes, then network. With a usable
 * location it saves the record, starts the Upload service and shows a message screen. Without one,
 * a dialog leads to a background timer that polls every 2 seconds for up to 5 minutes before
 * saving with or without coordinates.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.NoActivityDao;
import com.fennevex.pernodricard.dao.NoActivityReasonDao;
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

public class NoActivity extends Activity {
	private static final String TAG = "NoActivity";
	Spinner spinnerReason;
	EditText edComments;
	Button btnSubmit, btnTakePhoto;

	SoloApplication app;
	String salesmanId, retailerId, selectedNoActivityReasonId;

	List<NoActivityReasonDao> mNoActivityReasonList = null;
	/**
	 * Request code passed to startActivityForResult when the camera screen is opened.
	 */
	static final int CAMERA_PIC_NO_ORDER = 101;
	/**
	 * Holds the photo as Base64 text. It stays null until a camera result arrives, and submit
	 * refuses to proceed while it is null.
	 */
	String img_str_base64 = null;

	LinearLayout mainLayout;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	LocationBean locationBeanLocal, locationBeanMain, locationBean;
	String locationProvider,longitude,latitude,date,accuracy,sendStartTime,sendEndTime;
	NoActivityDao noActivityDao;

	/**
	 * With 2000 ms ticks and a 300000 ms timeout, the polling timer makes at most 150 ticks.
	 * elapsed accumulates the time across those ticks.
	 */
	long INTERVAL = 2000; // 2 s
	long TIMEOUT = 300000; // 5 minutes
	long elapsed = 0;

	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();

	private boolean _ischeckphotoornot = false;

	/**
	 * Set to true for small and normal screens. The spinner then uses the app's own item layouts
	 * instead of the platform ones.
	 */
	boolean isSmallLayout = false;
	ImageButton home;
	TextView txt_header;

	/**
	 * Regex handed to CharacterValidation, which is installed as the input filter on the comment
	 * field.
	 */
	String pattern = "^[a-zA-Z0-9\\s-/,.]*$";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The mask keeps only the screen-size bucket of screenLayout. Small and normal sizes get
		// portrait; large and any other size get landscape. All cases use the same layout.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.no_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isSmallLayout = true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.no_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isSmallLayout = true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.no_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.no_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		home = (ImageButton) findViewById(R.id.home);
		// The button is hidden, so the Dashboard listener below can only fire if the button is
		// made visible again.
		home.setVisibility(View.INVISIBLE);
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("No Activity");

		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(NoActivity.this, Dashboard.class);
				// CLEAR_TOP finishes any activities above an existing Dashboard in the task, so
				// the user returns to it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		mainLayout = (LinearLayout) findViewById(R.id.no_order_main_layout);
		spinnerReason = (Spinner) findViewById(R.id.no_order_spinner_reason);
		edComments = (EditText) findViewById(R.id.no_order_ed_comment);
		btnSubmit = (Button) findViewById(R.id.no_order_btn_submit);
		btnSubmit.setEnabled(true);
		btnTakePhoto = (Button) findViewById(R.id.take_photo);

		app = (SoloApplication) getApplication();
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();

		// The list starts empty and FetchTagList fills it. The adapter wraps this same list, so
		// spinner positions line up with list indexes.
		mNoActivityReasonList = new ArrayList<NoActivityReasonDao>();

		app.getDbManager();

		edComments.setFilters(new InputFilter[] { new CharacterValidation(pattern) });
		spinnerReason.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// The spinner position indexes the list directly. Picking the third item gives
				// arg2 = 2, which stores the tag id of mNoActivityReasonList.get(2).
				selectedNoActivityReasonId = mNoActivityReasonList.get(arg2).getTagId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is disabled at once so a double tap cannot submit twice. It is
				// re-enabled here when no photo exists, or later when the location dialog is
				// cancelled.
				btnSubmit.setEnabled(false);
				if (img_str_base64 == null) {
					btnSubmit.setEnabled(true);
					ProjectUtil.showDilaog(NoActivity.this, "Message", "Please take picture before submit.");
				} else {
					submitNoOrderData();
				}
			}

		});
		btnTakePhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays disabled until onResume re-enables it after the camera screen
				// returns.
				btnTakePhoto.setEnabled(false);
				hideSoftKeyboard();
				Intent intentImage = new Intent(NoActivity.this, CameraActivity.class);
				intentImage.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
				startActivityForResult(intentImage, CAMERA_PIC_NO_ORDER);
			}
		});
		// Loads the reasons off the main thread. The spinner gets an adapter only when the load
		// finishes.
		new FetchTagList().execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A result with no extras leaves any earlier photo in place.
		if (intent != null && intent.getExtras() != null) {
			byte[] data = (byte[]) intent.getExtras().get("data");

			try {
				// Base64.DEFAULT inserts line breaks into the output. The encoded string is stored
				// unchanged on the record.
				img_str_base64 = Base64.encodeToString(data, Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

		}
	}

	/**
	 * Any exception on the location and save path leads to the failure message. showMessage also
	 * finishes this screen.
	 */
	void submitNoOrderData() {
		try {
			checkGPSAndSaveInLocally();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			showMessage("Last No Activity is not saved successfully\nPlease try again...", "");

		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {

		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting focus on the outer layout keeps focus off the comment field.
		mainLayout.requestFocus();
		btnTakePhoto.setEnabled(true);
	}

	private void hideSoftKeyboard() {
		InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.hideSoftInputFromWindow(btnSubmit.getWindowToken(), 0);
	}

	/**
	 * Chooses locationBean from the two helpers in priority order. If no branch matches,
	 * locationBean keeps its previous value. An exception, such as a null provider or an
	 * unparsable GPS time, is logged and also leaves locationBean unchanged.
	 */
	private void setFinalLocationBean() {
		try {
			/**
			 * priority of getting location is as follows: 1. current GPS 2. last stored GPS value (if not older than
			 * 30 minutes) 3. NETWORK
			 */

			// get location from local
			locationBeanLocal = locationLocal.getLocationDetails();
			// get location from Main

			locationBeanMain = locationMain.getLocationDetails();

			long currentTime = Calendar.getInstance().getTimeInMillis();

			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0")
					&& ((Double.parseDouble(String.valueOf(currentTime)) - Double.parseDouble(locationBeanMain.getTimeOfGPS())) <= 1800000)) {
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	public void checkGPSAndSaveInLocally() {
		// get location from Local
		if (app.getJointWorkingLocation() != null) {
			locationLocal = app.getJointWorkingLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(this);
			app.setJointWorkingLocation(locationLocal);
		}
		// get location from Main
		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(this);
			app.setAppMainLocation(locationMain);
		}
		// Declaring Location and all the parameter to be stored
		locationBean = new LocationBean();

		setFinalLocationBean();
		

		// no usable location yet: keep polling in the background until one is found or TIMEOUT passes
		if (locationBean.getAccuracy().equals("0.0")) {
			// Shown when the chosen bean's accuracy is "0.0". Pressing OK hands saving over to the
			// background timer.
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Location not found");
			alertDialog.setMessage("Please enable data connection or \ngo to open air");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

					long currentTime = Calendar.getInstance().getTimeInMillis();
					// Stores on the application the moment polling will end, now plus TIMEOUT. It
					// is reset to 0 once the timer saves.
					app.setNoActivityTimerStartTime(currentTime + TIMEOUT);
					// This screen finishes, but the timer created below keeps running and still
					// uses this instance's fields and app reference.
					finish();
					Intent intent = new Intent(NoActivity.this, RouteRetailer.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					Log.d(TAG, "Timer starts");

					// The timer runs on its own thread. The first tick comes INTERVAL ms after
					// scheduling, then one every INTERVAL ms.
					final Timer t = new Timer();
					TimerTask timerTask;
					timerTask = new TimerTask() {

						@Override
						public void run() {
							// On the 150th tick elapsed reaches 150 × 2000 = 300000 ≥ TIMEOUT, so
							// the final attempt runs.
							elapsed += INTERVAL;
							if (elapsed >= TIMEOUT) {
								setFinalLocationBean();

								app.setNoActivityTimerStartTime(Long.parseLong("0"));
								// After the final location check, a bean still at "0.0" is saved
								// with empty coordinates. Otherwise it is saved with the location
								// found.
								if (locationBean.getAccuracy().equals("0.0")) {
									insertIntoNoActivityTableWithoutLocationInfo();
									showMessage("Last No Activity is successfully saved", "10001");

									sendOrderToServerFunction();
								} else {

									insertIntoNoActivityTableWithLocationInfo();
									showMessage("Last No Activity is successfully saved", "10001");
									sendOrderToServerFunction();
								}
								cancel();
								t.cancel();
								return;
							} else {
								setFinalLocationBean();
								// Before the timeout, any accuracy above 0 saves with location and
								// stops polling. Anything else waits for the next tick.
								if (Double.parseDouble(locationBean.getAccuracy()) > 0.0) {
									insertIntoNoActivityTableWithLocationInfo();
									showMessage("Last No Activity is successfully saved", "10001");
									sendOrderToServerFunction();
									app.setNoActivityTimerStartTime(Long.parseLong("0"));
									// cancel() stops further ticks, t.cancel() ends the Timer's
									// thread, and return ends this one.
									cancel();
									t.cancel();
									return;
								}
							}
						}

					};

					// A fixed-rate schedule keeps ticks INTERVAL apart on average, even when a
					// tick runs late.
					t.scheduleAtFixedRate(timerTask, INTERVAL, INTERVAL);

				}
			});

			// Dismissing the dialog with back re-enables submit so the user can try again. OK does
			// not, because it leaves the screen.
			alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					btnSubmit.setEnabled(true);
				}
			});

			alertDialog.show();
		} else {
			// A usable location was found at once, so the record is saved and uploaded without the
			// timer.
			insertIntoNoActivityTableWithLocationInfo();
			sendOrderToServerFunction();
			showMessage("Last No Activity is successfully saved", "10001");
		}

	}

	public void sendOrderToServerFunction() {
		// Starts the Upload service after each insert. Records are inserted with status "pending".
		startService(new Intent(NoActivity.this, Upload.class));
	}

	public void insertIntoNoActivityTableWithLocationInfo() {

		// Stops the local helper's updates before saving. The same helper object is shared through
		// the application.
		locationLocal.removeUpdates();

		SimpleDateFormat mSimpleDateFormatDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat mSimpleDateFormatTime = new SimpleDateFormat("HH:mm");

		latitude = locationBean.getLatitude();
		longitude = locationBean.getLongitude();
		accuracy = locationBean.getAccuracy();
		locationProvider = locationBean.getLocationProvider();

		Date dt = new Date();
		// The date is in yyyy-MM-dd format. It is used both as the record date and as the key for
		// today's check-in lookup.
		date = mSimpleDateFormatDate.format(new Date());
		String time = mSimpleDateFormatTime.format(dt);

		noActivityDao = new NoActivityDao();

		// Stays null if the reason list loaded empty, because no adapter is set and no selection
		// event fires.
		noActivityDao.setNoActivityReasonId(selectedNoActivityReasonId);
		noActivityDao.setRetailerId(retailerId);
		noActivityDao.setAppDate(date);
		noActivityDao.setAppTime(time);
		noActivityDao.setLatitude(latitude);
		noActivityDao.setLongitude(longitude);
		noActivityDao.setAccuracy_level(accuracy);
		noActivityDao.setNetwork_mode(locationProvider);

		noActivityDao.setComments(edComments.getText().toString());
		noActivityDao.setNoActivityStatus("pending");
		noActivityDao.setImgBase64(img_str_base64);

		DBManager mDbManager = app.getDbManager();
		// Links the record to this retailer's last check-in today, by both the local id and the
		// server id.
		noActivityDao.setCheckInLocalId(mDbManager.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId,
				CheckInCheckOutDAO.CHECK_IN, date));
		noActivityDao.setCheckInServerId(mDbManager.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId,
				CheckInCheckOutDAO.CHECK_IN, date));

		mDbManager.insertIntoNoActivityTable(noActivityDao);
		// Also writes a visit-type row for this retailer and date with the code "8".
		mDbManager.insertIntoVisitTypeTable("8", date, retailerId);
	}

	/**
	 * Builds the same record as the method above, but with empty strings for latitude, longitude,
	 * accuracy and network mode. Date and time come from one Date instance.
	 */
	public void insertIntoNoActivityTableWithoutLocationInfo() {
		locationLocal.removeUpdates();

		Date dt = new Date();
		SimpleDateFormat mSimpleDateFormatDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat mSimpleDateFormatTime = new SimpleDateFormat("HH:mm");
		String date = mSimpleDateFormatDate.format(dt);
		String time = mSimpleDateFormatTime.format(dt);

		noActivityDao = new NoActivityDao();

		noActivityDao.setNoActivityReasonId(selectedNoActivityReasonId);
		noActivityDao.setRetailerId(retailerId);
		noActivityDao.setAppDate(date);
		noActivityDao.setAppTime(time);
		noActivityDao.setLatitude("");
		noActivityDao.setLongitude("");
		noActivityDao.setAccuracy_level("");
		noActivityDao.setNetwork_mode("");

		noActivityDao.setComments(edComments.getText().toString());
		noActivityDao.setNoActivityStatus("pending");
		noActivityDao.setImgBase64(img_str_base64);

		DBManager mDbManager = app.getDbManager();
		noActivityDao.setCheckInLocalId(mDbManager.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId,
				CheckInCheckOutDAO.CHECK_IN, date));
		noActivityDao.setCheckInServerId(mDbManager.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId,
				CheckInCheckOutDAO.CHECK_IN, date));

		mDbManager.insertIntoNoActivityTable(noActivityDao);
		mDbManager.insertIntoVisitTypeTable("8", date, retailerId);
	}

	/**
	 * Opens ErrorScreen with a title, a description and a savedCode, then finishes this screen.
	 * Callers pass "" on failure and "10001" on success.
	 */
	public void showMessage(String message, String savedCode) {
		Intent intent = new Intent(NoActivity.this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", message);
		intent.putExtra("savedCode", savedCode);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {

		// This local variable shadows the field and reads the helper stored on the application, so
		// updates stop even if submit was never pressed.
		MyLocation locationLocal = app.getJointWorkingLocation();
		if (locationLocal != null) {
			locationLocal.removeUpdates();
		}
		super.onBackPressed();
	}

	/**
	 * Shows each reason's description in both the closed spinner and its dropdown. It reuses
	 * convertView when one is passed in, and picks layouts by isSmallLayout.
	 */
	class TagAdapter extends ArrayAdapter<NoActivityReasonDao> {
		public TagAdapter(Context context, int textViewResourceId, List<NoActivityReasonDao> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (isSmallLayout) {
					convertView = inflater.inflate(R.layout.simple_spinner_item, null);
				} else {
					convertView = inflater.inflate(android.R.layout.simple_spinner_item, null);
				}
			}

			NoActivityReasonDao data = getItem(position);

			// The cast requires the root of each inflated layout to be a TextView.
			TextView txtview = (TextView) convertView;
			txtview.setText(data.getTagDesc());

			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (isSmallLayout) {
					convertView = inflater.inflate(R.layout.simple_spinner_dropdown_item, null);
				} else {
					convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);
				}
			}

			NoActivityReasonDao data = getItem(position);

			TextView txtview = (TextView) convertView;
			txtview.setText(data.getTagDesc());
			return convertView;
		}
	}

	class FetchTagList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(NoActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			// Runs on a worker thread. It clears and refills the same list the spinner listener
			// indexes, before any adapter exists.
			DBManager mDbManager = ((SoloApplication) getApplication()).getDbManager();
			mNoActivityReasonList.clear();
			mNoActivityReasonList.addAll(mDbManager.getAllMasterNoActivity());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissal is wrapped in a try block because the dialog's window may already be gone
			// when the task finishes.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// An empty result leaves the spinner without an adapter, so no reason can be selected.
			if (mNoActivityReasonList != null) {
				if (mNoActivityReasonList.size() != 0) {
					if (isSmallLayout) {
						spinnerReason.setAdapter(new TagAdapter(NoActivity.this, R.layout.simple_spinner_item, mNoActivityReasonList));
					} else {
						spinnerReason.setAdapter(new TagAdapter(NoActivity.this, android.R.layout.simple_spinner_item, mNoActivityReasonList));
					}
				}
			}
			super.onPostExecute(result);
		}

	}

}
