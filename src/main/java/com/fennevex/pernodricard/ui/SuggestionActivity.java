/*
 * Collects a free-text suggestion, writes it to the local suggestion table as a "pending" row, and
 * then starts the Upload service. Location comes from two trackers held on the application object,
 * so they outlive this screen; setFinalLocationBean picks one fix from them. If no usable fix
 * exists, a dialog lets the user leave while a Timer polls every INTERVAL. The Timer saves with
 * location once a fix appears, or without location after TIMEOUT. Each save ends in showMessage,
 * which opens ErrorScreen and finishes this activity.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.SuggestionDao;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.validation.CharacterValidation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class SuggestionActivity extends Activity {

	private static final String TAG = "SuggestionActivity";

	LinearLayout mainLayout;
	EditText edComments;
	ImageButton home;

	Button btnSubmit;

	/**
	 * Local is read from the suggestion tracker and Main from the app-wide tracker; locationBean
	 * is the chosen fix that the insert methods read.
	 */
	LocationBean locationBeanLocal, locationBeanMain, locationBean;

	MyLocation locationLocal;

	MyLocationAppMain locationMain;

	SuggestionDao suggestionDao;

	TextView txt_header;

	String sendStartTime, sendEndTime, date, locationProvider, latitude,
			longitude, accuracy, salesmanId;

	/** Two seconds. */
	long INTERVAL = 2000;

	/** Five minutes. */
	long TIMEOUT = 300000;

	/**
	 * Milliseconds counted by the polling task, INTERVAL per tick; with 2000 and 300000 the task
	 * reaches TIMEOUT on its 150th tick.
	 */
	long elapsed = 0;

	boolean isSmallLayout = false;

	SoloApplication app;

	/**
	 * Given to CharacterValidation as the comment box's input filter; the ^...*$ anchors apply the
	 * character class to the whole text, including empty text.
	 */
	String pattern = "^[a-zA-Z0-9\\s-/,.]*$";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Small and normal screens are held in portrait; large and every other size class,
		// including undefined, are held in landscape; all of them use the same layout.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {

		case Configuration.SCREENLAYOUT_SIZE_SMALL: {
			setContentView(R.layout.suggestion_activity);
			setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
			isSmallLayout = true;
		}
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL: {
			setContentView(R.layout.suggestion_activity);
			setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
			isSmallLayout = true;
		}
			break;

		case Configuration.SCREENLAYOUT_SIZE_LARGE: {
			setContentView(R.layout.suggestion_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
			break;

		default: {
			setContentView(R.layout.suggestion_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
			break;
		}

		home = (ImageButton) findViewById(R.id.home);
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Suggestion");
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SuggestionActivity.this, Dashboard.class);
				// CLEAR_TOP returns to an existing Dashboard and removes the activities stacked
				// above it.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		});

		mainLayout = (LinearLayout) findViewById(R.id.suggestion_layout);
		edComments = (EditText) findViewById(R.id.edt_comment);
		btnSubmit = (Button) findViewById(R.id.complaint_btn_submit);
		// Submit is disabled on a valid tap and re-enabled only when the location dialog is
		// cancelled, so a second tap cannot insert a duplicate row.
		btnSubmit.setEnabled(true);
		app = (SoloApplication) getApplication();
		salesmanId = app.getSalesmanId();

		edComments.setFilters(new InputFilter[] { new CharacterValidation(
				pattern) });

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Boolean check = true;
				// Trimming makes a whitespace-only comment count as empty.
				if (edComments.getText().toString().trim().equals("")) {
					edComments.setError(getErrorString("Mandatory Field"));
					check = false;
				}
				if (check) {
					btnSubmit.setEnabled(false);
					submitSuggestionData();
				}
			}
		});
	}

	void submitSuggestionData() {

		// Any exception from the location lookup or the insert shows the failure message, which
		// also finishes the activity.
		try {
			checkGPSAndSaveInLocally();

		} catch (Exception e) {

			e.printStackTrace();
			Log.printStackTrack(e);
			showMessage("Last suggestion is not saved successfully\nPlease"
					+ " try again...", "");
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Moves focus to the layout instead of the comment box when the screen resumes.
		mainLayout.requestFocus();

	}

	private void hideSoftKeyboard() {

		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(btnSubmit.getWindowToken(), 0);
	}

	/**
	 * Picks the fix in order: local GPS; else main GPS with nonzero accuracy and a fix time at
	 * most 1800000 ms old (a fix 1,200,000 ms old is accepted, one 2,400,000 ms old is not); else
	 * local Network. If no rule matches or an exception is swallowed, locationBean keeps its
	 * previous value.
	 */
	private void setFinalLocationBean() {

		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			long liveTime = Calendar.getInstance().getTimeInMillis();

			if (locationBeanLocal.getLocationProvider().equals("Gps"))
				locationBean = locationBeanLocal;
			else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& Double.parseDouble(String.valueOf(liveTime))
							- Double.parseDouble(locationBeanMain
									.getTimeOfGPS()) <= 1800000) {
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network"))
				locationBean = locationBeanLocal;
		} catch (Exception e) {
			e.printStackTrace();
			com.fennevex.pernodricard.log.Log.printStackTrack(e);
		}
	}

	public void checkGPSAndSaveInLocally() {

		// Trackers are reused from the application, so repeated submits and the background timer
		// share one listener each; new trackers start with this activity as context and are stored
		// for later use.
		if (app.getSuggestionLocation() != null)
			locationLocal = app.getSuggestionLocation();
		else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(SuggestionActivity.this);

			// saving location in application
			app.setSuggestionLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null)
			locationMain = app.getAppMainLocation();
		else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(SuggestionActivity.this);

			// saving location in application
			app.setAppMainLocation(locationMain);
		}

		// A fresh bean keeps a fix chosen on an earlier submit from being reused when no rule in
		// setFinalLocationBean matches.
		locationBean = new LocationBean();
		setFinalLocationBean();

		// An accuracy of "0.0" is treated as no fix.
		if (locationBean.getAccuracy().equals("0.0")) {

			AlertDialog alertDialog = new AlertDialog.Builder(
					SuggestionActivity.this).create();
			alertDialog.setTitle("Location not found");
			alertDialog
					.setMessage("Please enable data connection or \ngo to open air");
			alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the dialog lets the user submit again.
					btnSubmit.setEnabled(true);
				}
			});
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					long startTime = Calendar.getInstance()
							.getTimeInMillis();
					// Stores a deadline of now plus TIMEOUT on the application; the task resets it
					// to 0 when it saves.
					app.setSuggestionTimerStartTime(startTime + TIMEOUT);

					// The activity finishes, but the Timer runs on its own thread and keeps
					// reading this instance's fields, such as edComments and locationLocal.
					finish();
					Intent intActDetails = new Intent(
							SuggestionActivity.this,
							ComplaintAndSuggestionsActivity.class);
					intActDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intActDetails.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intActDetails);

					Log.d(TAG, "Timer starts");

					// Poll for a location fix; save without location once TIMEOUT elapses
					final Timer timer = new Timer();
					TimerTask timerTask = new TimerTask() {

						public void run() {

							// The first run comes INTERVAL after scheduling, so elapsed equals the
							// real time waited.
							elapsed += INTERVAL;
							if (elapsed >= TIMEOUT) {

								// This is the last attempt at the deadline; the row is saved
								// whether or not a fix was found.
								setFinalLocationBean();
								app.setSuggestionTimerStartTime(Long
										.parseLong("0"));
								if (locationBean.getAccuracy().equals("0.0")) {
									insertIntoSuggetionTableWithoutLocationInfo();
									showMessage(
											"Last suggestion is successfully saved",
											"10001");
									sendOrderToServerFunction();
								} else {
									insertIntoSuggestionTableWithLocationInfo();
									showMessage(
											"Last suggestion is successfully saved",
											"10001");
									sendOrderToServerFunction();
								}
								// Both the task and the timer are cancelled so the timer thread
								// stops after this run.
								cancel();
								timer.cancel();
								return;
							}

							setFinalLocationBean();

							// Any positive accuracy means a fix was chosen, and the suggestion is
							// saved with it before the deadline.
							if (Double.parseDouble(locationBean.getAccuracy()) > 0.0) {

								insertIntoSuggestionTableWithLocationInfo();
								showMessage(
										"Last suggestion is successfully saved",
										"10001");
								sendOrderToServerFunction();
								app.setSuggestionTimerStartTime(Long
										.parseLong("0"));
								cancel();
								timer.cancel();
								return;

							}
						}
					};

					timer.scheduleAtFixedRate(timerTask, INTERVAL, INTERVAL);
				}
			});

			alertDialog.show();

		} else {
			// A fix is already available, so the row is saved right away with no dialog.
			insertIntoSuggestionTableWithLocationInfo();
			sendOrderToServerFunction();
			showMessage("Last suggestion is successfully saved", "10001");
		}
	}

	public void sendOrderToServerFunction() {

		Intent orderUploadIntent = new Intent(SuggestionActivity.this,
				Upload.class);
		// Starts Upload with no extras; the row is already stored, so this step only starts the
		// upload.
		startService(orderUploadIntent);

	}

	public void insertIntoSuggestionTableWithLocationInfo() {

		// Only the suggestion tracker is stopped; the app-wide tracker keeps running.
		locationLocal.removeUpdates();
		final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		// Dates use yyyy-MM-dd and times use 24-hour HH:mm, for example 14:05.
		date = sdf2.format(new Date());

		latitude = locationBean.getLatitude();
		longitude = locationBean.getLongitude();
		accuracy = locationBean.getAccuracy();
		locationProvider = locationBean.getLocationProvider();

		Date today = new Date();
		SimpleDateFormat sdf6 = new SimpleDateFormat("HH:mm");
		String sales_order_time = sdf6.format(today);

		suggestionDao = new SuggestionDao();
		suggestionDao.setAppDate(date);
		suggestionDao.setAppTime(sales_order_time);
		suggestionDao.setLatitude(latitude);
		suggestionDao.setLongitude(longitude);
		suggestionDao.setAccuracy_level(accuracy);
		suggestionDao.setNetwork_mode(locationProvider);
		suggestionDao.setComments(edComments.getText().toString());
		suggestionDao.setStatus("pending");

		app.getDbManager().insertIntoSuggestionTable(suggestionDao);
	}

	public void insertIntoSuggetionTableWithoutLocationInfo() {

		locationLocal.removeUpdates();

		Date today;
		SimpleDateFormat sdf6;
		String sales_order_time;

		today = new Date();
		final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		String appDate = sdf2.format(today);

		sdf6 = new SimpleDateFormat("HH:mm");
		sales_order_time = sdf6.format(today);

		suggestionDao = new SuggestionDao();
		suggestionDao.setAppDate(appDate);
		suggestionDao.setAppTime(sales_order_time);
		// Empty strings stand in for all four location fields when no fix was found.
		suggestionDao.setLatitude("");
		suggestionDao.setLongitude("");
		suggestionDao.setAccuracy_level("");
		suggestionDao.setNetwork_mode("");
		suggestionDao.setComments(edComments.getText().toString());
		suggestionDao.setStatus("pending");

		app.getDbManager().insertIntoSuggestionTable(suggestionDao);
	}

	SpannableStringBuilder getErrorString(String errorString) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
				errorString);
		// Colours the whole message black so the setError popup text is drawn in black.
		ssbuilder.setSpan(fgcspan, 0, errorString.length(), 0);
		return ssbuilder;

	}

	/**
	 * Passes the title, the message and a code to ErrorScreen: "10001" after a save and "" after a
	 * failure. It then finishes this activity, so callers must not use the screen afterwards.
	 */
	public void showMessage(String strMsg, String code) {

		Intent myMsgIntent = new Intent(SuggestionActivity.this,
				ErrorScreen.class);
		myMsgIntent.putExtra("title", "Message");
		myMsgIntent.putExtra("description", strMsg);
		myMsgIntent.putExtra("savedCode", code);
		startActivity(myMsgIntent);
		finish();
	}

	public void onBackPressed() {

		// Stops the suggestion tracker when leaving by Back; the app-wide tracker is left running.
		MyLocation suggestionLocation = app.getSuggestionLocation();
		if (suggestionLocation != null)
			suggestionLocation.removeUpdates();

		super.onBackPressed();
	}
}
