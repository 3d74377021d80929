/*
 * Screen that records a brand for the current retailer, with an optional photo and a location fix,
 * saves it in the local database and then starts the upload service. onCreate loads brands on a
 * background task into mBrandList, which backs the spinner, and picking an item sets
 * selectedBrandId. Submit calls checkGpsAndSaveInLocally, which reuses or starts two location
 * sources kept on the application object and picks a fix through setFinalLocationBean. If a fix
 * exists it saves at once; if accuracy reads "0.0" it saves only after the user taps OK, by
 * polling until a fix appears or TIMEOUT passes. Saving writes the speed rail row, then a photo
 * row keyed by that row's id, then a visit row, and closes through showMessage.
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
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.BrandListDao;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.dao.SpeedRailDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SpeedRailActivity extends Activity {

	/**
	 * Check type passed to checkGpsAndSaveInLocally; only this value leads to a save in either the
	 * immediate or the polling path.
	 */
	static final int SPEED_RAIL = 1;
	Spinner spinnerReason;
	SpeedRailDao speedRailDAO;
	Button btnSubmit, takePhotoBtn;
	List<BrandListDao> mBrandList = null;
	ImageButton home;
	TextView txt_header;
	private static final String TAG = "SpeedRailActivity";
	SoloApplication app;
	/**
	 * selectedBrandId stays null until the spinner reports a selection.
	 */
	String salesmanId, retailerId, selectedBrandId;
	boolean isSmallLayout = false;
	ConnectivityManager connectivityManager;
	private String distance = "";
	/**
	 * Set in onActivityResult; while null, no photo row is written on save.
	 */
	String photoBase64;

	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	LocationBean locationBean, locationBeanLocal, locationBeanMain,
			locationBeanStop;

	/**
	 * Milliseconds: poll every 2000 ms and give up at 300000 ms (5 minutes), so at most 150 ticks.
	 * elapsed is a field that builds up across ticks and is not reset anywhere in this class.
	 */
	long INTERVAL = 2000, TIMEOUT = 300000, elapsed = 0;

	public String approvedDistributor;

	public SpeedRailActivity() {
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The mask keeps only the size bucket. Every bucket loads the same layout; only
		// orientation and isSmallLayout differ. Normal and small screens go portrait and use the
		// app's own spinner row layouts.
		int xlargeLayout = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
		switch (xlargeLayout) {
		case Configuration.SCREENLAYOUT_SIZE_XLARGE: // Xlarge screen size
			setContentView(R.layout.speed_rail_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE: // Large screen size
			setContentView(R.layout.speed_rail_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL: // Normal screen size
			setContentView(R.layout.speed_rail_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isSmallLayout = true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL: // Small screen size
			setContentView(R.layout.speed_rail_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isSmallLayout = true;
			break;
		default:
			setContentView(R.layout.speed_rail_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		app = (SoloApplication) getApplication();
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		mBrandList = new ArrayList<BrandListDao>();

		home = (ImageButton) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SpeedRailActivity.this,
						Dashboard.class);
				// CLEAR_TOP brings an existing Dashboard forward and removes the activities above
				// it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Speed Rail");

		spinnerReason = (Spinner) findViewById(R.id.spn_brand);
		spinnerReason
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {
						// pos indexes mBrandList directly, which relies on the adapter holding
						// this same list in the same order.
						selectedBrandId = mBrandList.get(pos).getBrandId();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		btnSubmit = (Button) findViewById(R.id.btn_save_speed_rail);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Disabled to block repeat submits; only cancelling the location dialog re-enables
				// it.
				btnSubmit.setEnabled(false);
				checkGpsAndSaveInLocally(SPEED_RAIL);

			}
		});

		takePhotoBtn = (Button) findViewById(R.id.take_photo);
		takePhotoBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SpeedRailActivity.this,
						CameraActivityForCanvas.class);
				// With this flag false, the camera result is read as raw bytes from the "data"
				// extra in onActivityResult.
				intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(intent, 1);
			}
		});

		// Until this task finishes, the spinner has no adapter and selectedBrandId stays null.
		new FetchBrandList().execute();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// requestCode and resultCode are not checked, so any result that carries extras replaces
		// photoBase64.
		if (data != null && data.getExtras() != null) {
			byte[] imageData = (byte[]) data.getExtras().get("data");
			photoBase64 = Base64.encodeToString(imageData, Base64.DEFAULT);
		}

	}

	/**
	 * Both location objects are cached on the application, so a later submit reuses the listeners
	 * already running instead of starting new ones.
	 */
	public void checkGpsAndSaveInLocally(final int checkType) {
		if (app.getSpeedRailLocation() != null) {
			locationLocal = app.getSpeedRailLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(this);

			app.setSpeedRailLocation(locationLocal);

		}

		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(this);
			app.setAppMainLocation(locationMain);

		}

		// A fresh bean, so a fix from an earlier submit is not reused; if setFinalLocationBean
		// matches no provider, this new bean is what gets checked.
		locationBean = new LocationBean();

		setFinalLocationBean();

		// An accuracy of "0.0" is treated as no fix found yet.
		if (locationBean.getAccuracy().equals("0.0")) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Location not found");
			alertDialog
					.setMessage("Please enable data connection or \ngo to open air");
			// Cancelling the dialog re-enables submit so the user can try again. OK instead starts
			// the background wait.
			alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					btnSubmit.setEnabled(true);
				}
			});
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					long start = Calendar.getInstance().getTimeInMillis();
					// Stores the deadline (now + TIMEOUT) on the application; the task sets it
					// back to 0 once it saves.
					app.setSpeedRailStartTime(start + TIMEOUT);
					finish();
					Intent intent = new Intent(SpeedRailActivity.this,
							RouteRetailer.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					Log.d(TAG, "Timer starts");

					// Polls for a location fix; saves once one is found or the timeout passes
					TimerTask timerTask = new TimerTask() {
						@Override
						public void run() {

							// Time is counted by ticks. After 150 ticks of 2000 ms, elapsed
							// reaches 300000 and the record is saved with whatever bean
							// setFinalLocationBean picks, even if there is still no fix.
							elapsed += INTERVAL;
							if (elapsed >= TIMEOUT) {

								setFinalLocationBean();
								app.setSpeedRailStartTime(Long.parseLong("0"));

								if (checkType == SPEED_RAIL) {
									insertIntoSpeedRailWithLocationInfo();
									sendDataToServerFunction();
									showMessage("Data is successfully saved",
											"100");
								}

								// Stops this task from running again after the timeout save.
								cancel();
							} else {
								setFinalLocationBean();
								// Any positive accuracy counts as a fix: the record is saved early
								// and cancel stops the timer.
								if (Double.parseDouble(locationBean
										.getAccuracy()) > 0.0) {

									app.setSpeedRailStartTime(Long
											.parseLong("0"));

									if (checkType == SPEED_RAIL) {
										insertIntoSpeedRailWithLocationInfo();
										sendDataToServerFunction();
										showMessage(
												"Data is successfully saved",
												"100");
									}
									cancel();
								}
							}
						}
					};
					java.util.Timer timer = new java.util.Timer();
					// The first run comes one INTERVAL after this call, then every INTERVAL, on
					// the Timer's own thread rather than the UI thread.
					timer.scheduleAtFixedRate(timerTask, INTERVAL, INTERVAL);

				}
			});

			alertDialog.show();

		} else {
			// A fix is already present, so save, start the upload and show the confirmation at
			// once.
			if (checkType == SPEED_RAIL) {
				insertIntoSpeedRailWithLocationInfo();
				sendDataToServerFunction();
				showMessage("Data is successfully saved", "100");
			}
		}

	}

	/**
	 * Order of preference: a local GPS fix; then a main GPS fix with non-zero accuracy whose
	 * timestamp is within 1800000 ms of now; then a local network fix. If none matches,
	 * locationBean is left unchanged. Example: a main fix 20 minutes old gives 1200000 ≤ 1800000
	 * and is used; at 40 minutes (2400000) it is skipped. Any exception, such as an unparseable
	 * time, is logged and also leaves locationBean as it was.
	 */
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			final long curTimeInMillis = Calendar.getInstance()
					.getTimeInMillis();

			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")

					&& Double.parseDouble(String.valueOf(curTimeInMillis))
							- Double.parseDouble(locationBeanMain
									.getTimeOfGPS()) <= 1800000) {
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider()
					.equals("Network")) {
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

	}

	public void insertIntoSpeedRailWithLocationInfo() {
		// Stops local location updates before the record is written.
		locationLocal.removeUpdates();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm");

		String latitude = locationBean.getLatitude();
		String longitude = locationBean.getLongitude();
		String accracyLevel = locationBean.getAccuracy();
		String locationProvider = locationBean.getLocationProvider();

		// Date and time come from one Calendar, so they describe the same moment; the date is also
		// used to find today's check-in.
		Calendar cal = Calendar.getInstance();
		String appDate = sdf.format(cal.getTime());
		String appTime = dfTime.format(cal.getTime());

		speedRailDAO = new SpeedRailDao();

		DBManager dbManager = app.getDbManager();
		speedRailDAO.setSalesmanId(salesmanId);
		speedRailDAO.setRetailerId(retailerId);
		speedRailDAO.setBrandId(selectedBrandId);
		speedRailDAO.setAppDate(appDate);
		speedRailDAO.setAppTime(appTime);

		speedRailDAO.setLatitude(latitude);
		speedRailDAO.setLongitude(longitude);
		speedRailDAO.setAccracyLevel(accracyLevel);
		speedRailDAO.setLocationProvider(locationProvider);

		// The row starts as "pending"; the upload service is started right after saving.
		speedRailDAO.setSpeedRailStatus("pending");
		// Links the row to today's latest check-in for this retailer, both by its local id and by
		// its server id.
		speedRailDAO.setCheckInLocalId(dbManager
				.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(
						retailerId, CheckInCheckOutDAO.CHECK_IN, appDate));
		speedRailDAO.setCheckInServerId(dbManager
				.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(
						retailerId, CheckInCheckOutDAO.CHECK_IN, appDate));

		// The id returned by the insert becomes the photo row's refId.
		String id = String.valueOf(dbManager
				.insertIntoSpeedRailTable(speedRailDAO));

		insertIntoPhotoTable(appDate, appTime, id);

		// Also records a visit entry for this retailer on the same date as the speed rail row.
		dbManager.insertIntoVisitTypeTable("4", appDate, retailerId);

	}

	public void insertIntoPhotoTable(String date, String time, String refId) {

		// With no photo taken, nothing is written here; the speed rail row is still saved.
		if (photoBase64 != null) {
			PhotoDAO photoDao = new PhotoDAO();

			photoDao.setRefId(refId);
			photoDao.setSalesmanId(salesmanId);
			photoDao.setPhotoDate(date);
			photoDao.setPhotoType("35");
			photoDao.setPhotoStatus("102");
			photoDao.setPhotoTime(time);
			photoDao.setBase64(photoBase64);
			photoDao.setTagId("");

			app.getDbManager().insertIntoSpeedRailPhotoTable(photoDao);
		}

	}

	public void sendDataToServerFunction() {
		Intent intent = new Intent(this, Upload.class);
		startService(intent);
	}

	/**
	 * Passes savedCode on to ErrorScreen and finishes this activity, so Back does not return to
	 * the filled form.
	 */
	public void showMessage(String message, String savedCode) {
		Intent intent = new Intent(this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", message);
		intent.putExtra("savedCode", savedCode);

		startActivity(intent);
		finish();
	}

	/**
	 * Loads the brands with filter "S" off the UI thread while a progress dialog is shown.
	 */
	class FetchBrandList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SpeedRailActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			DBManager mDbManager = ((SoloApplication) getApplication())
					.getDbManager();
			// Refills the same list that the spinner listener indexes. The adapter is attached
			// only in onPostExecute, after this fill.
			mBrandList.clear();
			mBrandList.addAll(mDbManager.getBrandList("S"));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null) {
				if (pd.isShowing()) {
					// Errors from dismiss are logged so they do not stop the adapter setup below.
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}
			if (mBrandList != null) {
				// Small layouts use the app's spinner row and others the platform one.
				// BrandAdapter repeats the same choice for the rows it inflates.
				if (isSmallLayout) {
					spinnerReason.setAdapter(new BrandAdapter(
							SpeedRailActivity.this,
							R.layout.simple_spinner_item, mBrandList));
				} else {
					spinnerReason.setAdapter(new BrandAdapter(
							SpeedRailActivity.this,
							android.R.layout.simple_spinner_item, mBrandList));
				}
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Shows each brand's name. Rows are cast to TextView, so the inflated layouts must have a
	 * TextView as their root.
	 */
	class BrandAdapter extends ArrayAdapter<BrandListDao> {

		public BrandAdapter(Context context, int textViewResourceId,
				List<BrandListDao> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused; a new row is inflated only when none is given.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (isSmallLayout) {
					convertView = inflater.inflate(
							R.layout.simple_spinner_item, null);
				} else {
					convertView = inflater.inflate(
							android.R.layout.simple_spinner_item, null);
				}
			}

			BrandListDao reason = getItem(position);

			((TextView) convertView).setText(reason.getBrandName());
			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			// Dropdown rows use the dropdown item layouts, with the same small/other split as
			// getView.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (isSmallLayout) {
					convertView = inflater.inflate(
							R.layout.simple_spinner_dropdown_item, null);
				} else {
					convertView = inflater.inflate(
							android.R.layout.simple_spinner_dropdown_item,
							null);
				}

			}

			BrandListDao reason = getItem(position);

			((TextView) convertView).setText(reason.getBrandName());

			return convertView;
		}
	}

}
