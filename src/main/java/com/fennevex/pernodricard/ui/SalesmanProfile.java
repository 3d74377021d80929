/*
 * Runs the salesman's menu screen: profile picture, manual sync, logout, and a way back to the
 * route screen. The profile-picture button opens the camera for a result. onActivityResult
 * Base64-encodes the returned bytes into photoBase64, and ChangePinTask uploads that string and
 * parses the XML reply. The sync button reads the checkpoint tables to choose a starting task,
 * then ManualSync hands it to SyncManager. SyncManager can call back getDistanceAndLocationData,
 * which saves tracking settings in default SharedPreferences and schedules alarms from them.
 * ManualSync acquires the shared wake lock wl, and the OK button of a status dialog releases it.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.ChangeProfilePicture;
import com.fennevex.pernodricard.XMLparsers.DistanceAndLocationTrackFetchingDataHandler;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.XMLparsers.FennevexServerTestHandler;
import com.fennevex.pernodricard.application.NativeHelper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.broadcastreceiver.BatteryLevelStartReceiver;
import com.fennevex.pernodricard.broadcastreceiver.BatteryLevelStopReceiver;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.distance_tracking_time_based.DistanceTrackingServiceStartReceiverTimeBased;
import com.fennevex.pernodricard.distance_tracking_time_based.DistanceTrackingServiceStopReceiverTimeBased;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.location_tracking_supported_class.IGetDistanceAndLocationData;
import com.fennevex.pernodricard.location_tracking_time_based.LocationTrackingServiceStartReceiverTimeBased;
import com.fennevex.pernodricard.location_tracking_time_based.LocationTrackingServiceStopReceiverTimeBased;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.utility.Utility;

import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SalesmanProfile extends Activity implements OnClickListener,
		IGetDistanceAndLocationData {

	private static final String TAG = "SalesmanProfile";
	/**
	 * Set to this activity in onCreate; both status dialogs check isFinishing through it before
	 * they inflate anything.
	 */
	Context mContext;
	SoloApplication app;
	/**
	 * Default SharedPreferences; getDistanceAndLocationData writes the tracking keys here and the
	 * two init...BasedOnTime methods read them back.
	 */
	SharedPreferences sp;
	/**
	 * Network helper shared by the picture upload and logout tasks; its calls are made from their
	 * doInBackground methods.
	 */
	Connection con;
	DBManager db;
	/**
	 * Kept as a field because ManualSync creates it in onPreExecute, passes it into
	 * SyncManager.mannualSync and dismisses it in onPostExecute.
	 */
	ProgressDialog pdMannualSync;

	ProgressDialog pdTargetsAndIncentivesSync;

	ChangeProfilePicture mChangeProfilePicHandler;

	ImageButton home;
	TextView txt_header;
	Button changeProfilePic, changePin, syncManually, logout,
			complaintsAndSuggestion;

	/**
	 * Base64 text of the saved picture, read from the application object; an empty string means no
	 * picture, and onResume then shows the default drawable.
	 */
	String profilePic = "";

	/**
	 * Written by onActivityResult just before ChangePinTask starts, then read by that task's
	 * upload and by its onPostExecute to store and display the same image; null until a photo
	 * comes back.
	 */
	String photoBase64 = null;

	/**
	 * Repeat interval for the battery-level alarm: 30 * 60 * 1000 = 1,800,000 ms, which is 30
	 * minutes.
	 */
	long batteryLevelFrequency = 30 * 60 * 1000;

	/**
	 * Screen-dim wake lock created once in onCreate; acquired at the start of each ManualSync and
	 * released only where the isHeld checks below allow.
	 */
	PowerManager.WakeLock wl;

	/**
	 * Request code given to startActivityForResult for the camera; onActivityResult does not
	 * compare it, so any returned intent with a "data" extra goes to upload.
	 */
	static final int CAMERA_SALESMAN_PROFILE_PIC = 100;

	ImageView salesmanProfilePic;

	/**
	 * Last connectivity result; IsInternetAvailable overwrites it and returns it unchanged if the
	 * lookup throws.
	 */
	boolean connected = false;

	ConnectivityManager connectivityManager;

	FennevexServerTestHandler mFennevexServerResponse;

	ResponseStatus mStatusFennevex = null;

	// For Creating Custom Dialog
	TextView setAlertTitle, setAlertMessage;
	Button setAlertYesBtn, setAlertNoBtn;

	/**
	 * Start id passed to ManualSync when no pending manual-sync task is left to resume; a resumed
	 * sync passes the first pending task id instead.
	 */
	private static final int SYNC_ID_FOR_FULL_SYNC = 1;

	/**
	 * Sets the layout and orientation, looks up the views, gets the application-wide helpers,
	 * creates the wake lock, and attaches a listener to each button. Network work is started only
	 * from those listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Masks screenLayout down to its size bucket. Small and normal screens lock to portrait;
		// large screens and any other value, such as xlarge or undefined, lock to landscape. Every
		// branch inflates the same layout.
		int size = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
		switch (size) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.salesman_profile);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.salesman_profile);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.salesman_profile);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.salesman_profile);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		home = (ImageButton) findViewById(R.id.home);
		// The home button is hidden but still gets its listener below; onBackPressed repeats the
		// same navigation.
		home.setVisibility(View.INVISIBLE);
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Menu");

		salesmanProfilePic = (ImageView) findViewById(R.id.img_profile_pic);
		changeProfilePic = (Button) findViewById(R.id.change_profile_pic);
		changePin = (Button) findViewById(R.id.change_pin);
		// The change-PIN and complaints buttons are removed from layout with GONE, so their
		// listeners below cannot be reached by taps.
		changePin.setVisibility(View.GONE);
		syncManually = (Button) findViewById(R.id.sync_manually);
		complaintsAndSuggestion = (Button) findViewById(R.id.complaints_and_suggestions);
		complaintsAndSuggestion.setVisibility(View.GONE);
		logout = (Button) findViewById(R.id.logout);
		app = (SoloApplication) getApplication();
		con = new Connection(getApplication());
		profilePic = app.getSalesmanProfilePicture();
		db = app.getDbManager();

		mContext = this;
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// SCREEN_DIM_WAKE_LOCK keeps the screen on but dimmed while held; it is created here and
		// only acquired when a sync starts.
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"com.fennevex.soloordertaking");

		ProjectUtil.copyFile(this);

		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Navigation requires automatic network time; otherwise a dialog asks the user to
				// enable it. CLEAR_TOP with NEW_TASK brings an existing RouteRetailer forward and
				// clears what is above it. The application's retailer state is reset first: visit
				// type "Planned", empty retailer text, no clicked retailer, position 0.
				boolean isAutoTimeZone = Utility
						.isAutoTimeEnabled(SalesmanProfile.this);
				if (isAutoTimeZone) {
					Intent intent = new Intent(SalesmanProfile.this,
							RouteRetailer.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra(
							RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER,
							"1");
					app.setCustomerVisitType("Planned");
					app.setRetailerText("");
					app.setRetailerDetailsClicked(null);
					app.setSelectedRetailerPosition(0);
					intent.putExtra(RouteRetailer.LAYOUT_VISIBILITY, "1");
					startActivity(intent);
				} else {
					ProjectUtil.showDilaogForEnableAutomaticTimeZone(
							SalesmanProfile.this, "Message",
							"Please Enable Network Provided Time");
				}

			}
		});
		changeProfilePic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Change Profile Pic

				if (NativeHelper.isDataConnectionAvailable(SalesmanProfile.this)) {
					// Asks CameraActivity for a full-size photo from the front camera; the bytes
					// come back through onActivityResult.
					Intent intent = new Intent(SalesmanProfile.this,
							CameraActivity.class);
					intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT,
							false);
					intent.putExtra(CameraActivity.CAMERA_FACE,
							CameraActivity.CAMERA_FACE_FRONT);
					startActivityForResult(intent,
							CAMERA_SALESMAN_PROFILE_PIC);
				} else {
					Toast.makeText(SalesmanProfile.this,
							"No Internet Connection Available . Please Check Internet Setting.",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		changePin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Change Pin

				if (NativeHelper.isDataConnectionAvailable(SalesmanProfile.this)) {
					Intent intent = new Intent(SalesmanProfile.this,
							ChangePinActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(SalesmanProfile.this,
							"No Internet Connection Available . Please Check Internet Setting.",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		complaintsAndSuggestion.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Complaints And Suggestions

				boolean isAutoTimeZone = Utility
						.isAutoTimeEnabled(SalesmanProfile.this);
				if (isAutoTimeZone) {
					Intent intent = new Intent(SalesmanProfile.this,
							ComplaintAndSuggestionsActivity.class);
					startActivity(intent);
				} else {
					ProjectUtil.showDilaogForEnableAutomaticTimeZone(
							SalesmanProfile.this, "Message",
							"Please Enable Network Provided Time");
				}
			}
		});

		syncManually.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sync Manually

				syncManually.setEnabled(false);
				if (NativeHelper.isDataConnectionAvailable(SalesmanProfile.this)) {

					// A non-zero value means today's daily sync is not complete. It only produces
					// a toast; the manual sync below still runs.
					int returnvalueOfDailySync = checkDailySyncStatus(db);
					if (returnvalueOfDailySync != 0) {
						Toast.makeText(SalesmanProfile.this,
								"Daily Sync Not Completed.", Toast.LENGTH_LONG)
								.show();
					}

					// Today's date in yyyy-MM-dd form; it is compared as text with the date stored
					// in the manual-sync checkpoint table.
					Date d = new Date();
					SimpleDateFormat sdf = new java.text.SimpleDateFormat(
							"yyyy-MM-dd");
					String presentSyncDate = sdf.format(d);
					String dateOfManualSync = db
							.getDateOfSync("checkpoint_manual_sync");

					// Same day as the stored checkpoint: resume from the first pending task id,
					// or, when nothing is pending, clear the checkpoint table and run a full sync
					// from id 1.
					if (dateOfManualSync != null
							&& dateOfManualSync.equals(presentSyncDate)) {
						int returnValue = checkManualSyncStatus(db);

						if (returnValue != 0)// Something is not uploaded
						{
							Toast.makeText(SalesmanProfile.this,
									"Resumed Manual Sync.", Toast.LENGTH_LONG)
									.show();
							new ManualSync()
									.execute(new Integer[] { returnValue });

						} else {
							app.getDbManager().clearManualSyncCheckPointTable();
							new ManualSync()
									.execute(new Integer[] { SYNC_ID_FOR_FULL_SYNC });
						}

					} else {
						// First manual sync of a new day. It writes a "manual_sync" row with an
						// empty status and rows marked "incomplete" for Retailer, Category, Scheme
						// and Tag, all stamped with today. The date check above compares against
						// these rows on the next tap the same day.
						db.updateCheckPointofManualSync(
								"manual_sync", "",
								presentSyncDate);
						db.updateCheckPointofManualSync(
								"Retailer", "incomplete",
								presentSyncDate);
						db.updateCheckPointofManualSync(
								"Category", "incomplete",
								presentSyncDate);
						db.updateCheckPointofManualSync(
								"Scheme", "incomplete",
								presentSyncDate);
						db.updateCheckPointofManualSync(
								"Tag", "incomplete",
								presentSyncDate);

						// Connectivity is checked again before the task starts. If it is gone, the
						// error screen opens instead of the sync.
						if (NativeHelper
								.isDataConnectionAvailable(SalesmanProfile.this)) {
							new ManualSync()
									.execute(new Integer[] { SYNC_ID_FOR_FULL_SYNC });
						} else {
							Intent intent = new Intent(SalesmanProfile.this,
									ErrorScreen.class);
							intent.putExtra("title",
									"Unable to Connect to Server");
							intent.putExtra(
									"description",
									"Looks Like Your Internet Connection is not Working... Please Check");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}
					}
				} else {
					Toast.makeText(SalesmanProfile.this,
							"No Internet Connection Available . Please Check Internet Setting.",
							Toast.LENGTH_LONG).show();
					syncManually.setEnabled(true);
				}

			}
		});

		logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logout

				logout.setEnabled(false);
				if (NativeHelper.isDataConnectionAvailable(SalesmanProfile.this)) {
					LayoutInflater inflater = LayoutInflater
							.from(SalesmanProfile.this);
					View view = inflater
							.inflate(
									R.layout.alert_custom_dialog_conform_attendance,
									null, false);
					// Custom confirmation dialog stretched to full width, with a transparent
					// window so only the inflated layout is drawn.
					final Dialog dialog = new Dialog(SalesmanProfile.this);
					dialog.setContentView(view);
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
					lp.copyFrom(dialog.getWindow().getAttributes());
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
					dialog.getWindow().setAttributes(lp);

					setAlertTitle = (TextView) view.findViewById(R.id.tv_title);
					setAlertMessage = (TextView) view
							.findViewById(R.id.tv_message);
					setAlertYesBtn = (Button) view.findViewById(R.id.btn_yes);
					setAlertNoBtn = (Button) view.findViewById(R.id.btn_no);
					if (dialog.getWindow() != null) {
						dialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
					}

					setAlertTitle.setText("Confirm...");
					setAlertMessage.setText("Are You Sure You want to Logout?");

					// Yes starts LogoutTask; that task decides from the server status whether to
					// go to Login or show an error.
					setAlertYesBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Logout Functionality

							new LogoutTask().execute();
						}
					});

					setAlertNoBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
							logout.setEnabled(true);
						}
					});

					// Not cancelable, so the dialog can only be left through Yes or No, and No is
					// the path that enables the logout button again.
					dialog.setCancelable(false);
					dialog.show();
				} else {
					Toast.makeText(SalesmanProfile.this,
							"No Internet Connection Available . Please Check Internet Setting.",
							Toast.LENGTH_LONG).show();
					logout.setEnabled(true);
				}

			}
		});

	}

	/**
	 * Reloads the picture each time the screen returns, so a change stored in the application
	 * object shows up. A decode failure is logged and the current image stays.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		profilePic = app.getSalesmanProfilePicture();

		// Base64 text is decoded to bytes and then to a Bitmap; an empty string instead sets the
		// default picture as the view background.
		if (!profilePic.equals("")) {
			try {
				byte[] decodedString = Base64.decode(profilePic.getBytes(),
						Base64.DEFAULT);
				Bitmap decodedByte = BitmapFactory.decodeByteArray(
						decodedString, 0, decodedString.length);
				salesmanProfilePic.setImageBitmap(decodedByte);
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
			}
		} else {
			salesmanProfilePic.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.default_pic));
		}

	}

	/**
	 * super.onBackPressed finishes this activity first; the same time-check and RouteRetailer
	 * navigation as the home button then follow.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		boolean isAutoTimeZone = Utility
				.isAutoTimeEnabled(SalesmanProfile.this);
		if (isAutoTimeZone) {
			Intent intent = new Intent(SalesmanProfile.this, RouteRetailer.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(
					RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER,
					"1");
			app.setCustomerVisitType("Planned");
			app.setRetailerText("");
			app.setRetailerDetailsClicked(null);
			app.setSelectedRetailerPosition(0);
			intent.putExtra(RouteRetailer.LAYOUT_VISIBILITY, "1");
			startActivity(intent);
		} else {
			ProjectUtil.showDilaogForEnableAutomaticTimeZone(
					SalesmanProfile.this, "Message",
					"Please Enable Network Provided Time");
		}
	}

	/**
	 * A null intent or missing extras, as when the camera is cancelled, leaves everything
	 * unchanged. Otherwise the "data" extra is read as a byte array, Base64-encoded into
	 * photoBase64, and the upload task starts.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		byte[] photoByte = null;
		if (data != null && data.getExtras() != null) {
			photoByte = (byte[]) data.getExtras().get("data");
			try {

				photoBase64 = Base64.encodeToString(photoByte,
						Base64.DEFAULT);
				new ChangePinTask().execute();

			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
			}
		}
	}

	/**
	 * Uploads photoBase64 as the new profile picture and parses the XML reply with a
	 * ChangeProfilePicture SAX handler, whose status comes back to the UI thread. No connectivity
	 * or any exception yields null, and onPostExecute then only dismisses the progress dialog.
	 */
	class ChangePinTask extends AsyncTask<Void, Void, ResponseStatus> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			// Not cancelable, even by touching outside, so the user waits until the server
			// answers.
			pd = new ProgressDialog(SalesmanProfile.this,
					R.style.MyAlertDialogStyle);
			pd.setTitle("Connecting to Server");
			pd.setMessage("Please wait....Authenticating");
			pd.show();
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {

				// Connectivity is checked again on the worker thread through IsInternetAvailable,
				// which also updates the connected field.
				connected = IsInternetAvailable(SalesmanProfile.this);
				if (!connected) {
					Intent intent = new Intent(SalesmanProfile.this,
							ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description",
							"Looks like your internet connection is not working.");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				} else {
					String xmlString = con
							.sendProfilePicure(photoBase64);

					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					mChangeProfilePicHandler = new ChangeProfilePicture();
					xr.setContentHandler(mChangeProfilePicHandler);

					// The reply is parsed from memory; the handler fills its status during parse,
					// so getStatus is read only after parse returns.
					xr.parse(new InputSource(new StringReader(xmlString)));

					return mChangeProfilePicHandler.getStatus();
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
				Intent intent = new Intent(SalesmanProfile.this,
						ErrorScreen.class);
				intent.putExtra("title", "");
				intent.putExtra("description",
						"Looks like your internet connection is not working.");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (IOException e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
				Intent intent = new Intent(SalesmanProfile.this,
						ErrorScreen.class);
				intent.putExtra("title", "");
				intent.putExtra("description",
						"Looks like your internet connection is not working.");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
			} catch (SAXException e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus statusCode) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();     
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.pernodricard.log.Log.printStackTrack(e);
				}

			}
			// Status 0 saves the picture to the application object first, so later onResume calls
			// show it too, and then displays it. Any other code is turned into text by ErrorCode
			// and shown on the error screen.
			if (statusCode != null) {
				if (statusCode.getStatusCode() == 0) {
					app.setSalesmanProfilePicture(photoBase64);

					byte[] decodedString = Base64.decode(
							photoBase64.getBytes(), Base64.DEFAULT);
					Bitmap decodedByte = BitmapFactory.decodeByteArray(
							decodedString, 0, decodedString.length);
					salesmanProfilePic.setImageBitmap(decodedByte);
				} else {
					String msg = new ErrorCode().getErrorString(statusCode
							.getStatusCode());

					Intent intent = new Intent(SalesmanProfile.this,
							ErrorScreen.class);
					intent.putExtra("title", "Authentication Failed");
					intent.putExtra("description", msg);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}

			}

		}
	}

	/**
	 * Asks the server to end the session and parses the XML reply with LogoutHandler. Network
	 * failures open the error screen from the worker; any failure returns null, and onPostExecute
	 * then only dismisses the dialog.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(SalesmanProfile.this,
					R.style.MyAlertDialogStyle);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try
			{
			String xmlString = con.getLogoutXML();

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			LogoutHandler logoutHandler = new LogoutHandler();
			xr.setContentHandler(logoutHandler);

			xr.parse(new InputSource(new StringReader(xmlString)));

			return logoutHandler.getStatus();
			}
			catch (ClientProtocolException e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
				Intent intent = new Intent(SalesmanProfile.this,
						ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (IOException e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
				Intent intent = new Intent(SalesmanProfile.this,
						ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
			} catch (SAXException e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
			}
			return null;

		}

		@Override
		protected void onPostExecute(ResponseStatus res) {
			if (pd != null && pd.isShowing()) {
				try {  
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.pernodricard.log.Log.printStackTrack(e);
				}

			}
			if (res != null) {
				if (res.getStatusCode() == 0) {

					// On status 0, Login starts with NEW_TASK and CLEAR_TASK, which removes the
					// whole existing task, so back cannot return here. Daily-sync checkpoints are
					// cleared next. finish() only schedules closing, so clearSharedPreferences
					// after it still runs.
					Intent intent = new Intent(SalesmanProfile.this,
							Login.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent); 
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();

				} else {
					// A non-zero status is mapped to a message by ErrorCode and shown with the
					// title "Message"; the session fields are left as they were.
					String msg = new ErrorCode().getErrorString(res
							.getStatusCode());
					Intent intent = new Intent(SalesmanProfile.this,
							ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", msg);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Resets the session fields kept on the application object: name, session id, retailer id and
	 * both attendance values to empty, and the logged-in and location-service flags to false. The
	 * sp preferences holding the tracking keys are not touched.
	 */
	public void clearSharedPreferences() {

		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
		app.setLocationServiceStatusStart(false);

	}

	/**
	 * Returns 1 when the last complete-sync date is null or not today. When it is today, it
	 * returns the first non-zero taskId among pending daily tasks, or 0 if none. For example,
	 * pending ids 3 then 5 give 3. An exception is logged and the value reached so far is
	 * returned.
	 */
	private int checkDailySyncStatus(DBManager db) {
		int returnValue = 0;
		try {
			List<ContentValues> listContentValues = db
					.getPendingTaskofDailySync();
			Date d = new Date();
			SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
			String presentSyncDate = sdf.format(d);

			// The stored date must use the same yyyy-MM-dd pattern as ManualSync.onPostExecute
			// writes, since the two are compared with equals.
			if ((app.getLastCompleteSyncingDate()!=null ) && (app.getLastCompleteSyncingDate().equals(presentSyncDate))) {
				int taskId;
				for (ContentValues values : listContentValues) {
					
					
					if (returnValue == 0) {
						taskId = values.getAsInteger("taskId");
						returnValue = taskId;
					}
					// Every pending task is logged, including those after the one whose id is
					// returned.
					Log.d("", " Pending Task : "
							+ values.get("taskName")
							+ " with id = "
							+ values.get("taskId"));

				}

			}
			else
			{
				returnValue = 1;

			}

		} catch (Exception e) {
			e.printStackTrace();
			com.fennevex.pernodricard.log.Log.printStackTrack(e);
		}
		return returnValue;

	}

	/**
	 * Returns the first non-zero taskId_manual_sync among pending manual-sync tasks, or 0 when
	 * none are pending; the caller treats 0 as clear the table and run a full sync. No date check
	 * is made here because the caller has already matched the checkpoint date.
	 */
	private int checkManualSyncStatus(DBManager db) {
		int returnValue = 0;
		try {

			List<ContentValues> listContentValues = db
					.getPendingTaskofManualSync();

			for (ContentValues values : listContentValues) {
				int taskId;
				if (returnValue == 0) {
					taskId = values
							.getAsInteger("taskId_manual_sync");
					returnValue = taskId;
				}

				Log.d("", " Pending Task : "
						+ values.get("taskName_manual_sync")
						+ " with id = "
						+ values.get("taskId_manual_sync"));

			}

		} catch (Exception e) {
			e.printStackTrace();
			com.fennevex.pernodricard.log.Log.printStackTrack(e);
		}

		return returnValue;
	}

	/**
	 * Runs one manual sync through SyncManager, with the start id as its only parameter. A
	 * progress bar and a held wake lock cover the work, and the result code chooses which status
	 * dialog or screen follows.
	 */
	class ManualSync extends AsyncTask<Integer, Integer, Integer> {

		private static final String TAG = "ManualSync";

		@Override
		protected void onPreExecute() {
			System.out.println("Manual synn is called");
			pdMannualSync = new ProgressDialog(SalesmanProfile.this,
					R.style.MyAlertDialogStyle);
			pdMannualSync.setTitle("Downloading Data");
			// The bar's maximum is 4. The dialog is passed into mannualSync, so progress is
			// advanced there rather than through publishProgress.
			pdMannualSync.setMax(4);
			pdMannualSync.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pdMannualSync.setCanceledOnTouchOutside(false);
			pdMannualSync.setCancelable(false);
			pdMannualSync.show();
			// The wake lock keeps the screen on, dimmed, during the sync. It is released by the OK
			// button of a sync status dialog, or before finishing when the session has expired.
			wl.acquire();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... params) {

			// Either SYNC_ID_FOR_FULL_SYNC or the pending task id found by checkManualSyncStatus.
			int iSyncType = params[0];
			Integer taskCompletionStatus = null;
			SyncManager mSyncManager = SyncManager.getInstance();
			try {
				// The singleton is initialised on every run and gets this activity as its
				// tracking-data listener, so getDistanceAndLocationData can be called during the
				// sync.
				mSyncManager
						.initialize((SoloApplication) getApplication());
				mSyncManager
						.setOnGetDistanceAndLocationDataRegister(SalesmanProfile.this);
				Calendar startTime = Calendar.getInstance();
				Log.i(TAG,
						"Daily Sync TStart: "
								+ startTime.getTime().toString());
				taskCompletionStatus = mSyncManager.mannualSync(
						iSyncType, pdMannualSync);
				Calendar stopTime = Calendar.getInstance();
				Log.i(TAG, "Daily Sync TStop: "
						+ stopTime.getTime().toString());
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
				// Any exception becomes null, which onPostExecute reports as "No Internet
				// Connection".
				taskCompletionStatus = null;
			}

			return taskCompletionStatus;
		}

		@Override
		protected void onPostExecute(Integer taskCompletionStatus) {
			if (pdMannualSync != null && pdMannualSync.isShowing()) {
				try {
					pdMannualSync.dismiss();

				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.pernodricard.log.Log.printStackTrack(e);
				}
			}
			// Result codes map to outcomes: null means failed; 0 or DATA_NOT_EXIST means success
			// and stores today as the last complete sync; INVALID_SESSION or REQUEST_BLANK means
			// session expired. The server-retry, route-not-assigned and 1015 codes get their own
			// messages, and anything else is reported as not completed.
			if (taskCompletionStatus == null) {
				Log.i(TAG, "Sync not completed");
				showSyncStatusDialog("Syncing Failed",
						"No Internet Connection ...");
			} else if (taskCompletionStatus == 0
					|| taskCompletionStatus == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
				// Syncing Successful
				showSyncStatusDialogWithoutMessage("Syncing Successful", "");
				// Written in yyyy-MM-dd, the form checkDailySyncStatus compares with today's date.
				Date d=new Date();
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
				String currentDate=sdf.format(d);
				app.setLastCompleteSyncingDate(currentDate);

			} else if (taskCompletionStatus == ErrorCode.ERROR_CODE_INVALID_SESSION
					|| taskCompletionStatus == ErrorCode.ERROR_CODE_REQUEST_BLANK) {

				// The session-expired screen gets savedCode "102" and a "Login Again" button text,
				// and this activity finishes.
				Intent intent = new Intent(SalesmanProfile.this,
						ErrorScreen.class);
				intent.putExtra("title", "Error"); 
				intent.putExtra("description", "Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				// Released here because no status dialog is shown on this path, and that dialog's
				// OK button is the usual release point.
				if (null != wl && wl.isHeld()) {
					wl.release();
				}
				startActivity(intent);    
				finish();
			} else if (taskCompletionStatus == ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN){

				showSyncStatusDialogWithoutMessage(
						"Error occured...\nPlease try again", "");

			}
			else if (taskCompletionStatus == ErrorCode.ERROR_CODE_ROUTE_NOT_ASSIGNED_FOR_TODAY) {

				showSyncStatusDialog("Today route is not assigned",
						"Please contact administrator...");

			} 
			else if(taskCompletionStatus == 1015){
				Log.i(TAG, "Syncing Failed: Please correct your device Date");
				showSyncStatusDialog("Syncing Failed",
				"Please correct your device Date");
			}
			else {

				showSyncStatusDialogWithoutMessage(
						"Syncing not completed successfully", "");
			}

			super.onPostExecute(taskCompletionStatus);

		}

	}

	/**
	 * Shows a title and message with a single OK button, only while the activity is not finishing,
	 * since a dialog cannot be attached to a closing window. OK enables the sync button, dismisses
	 * the dialog and releases the wake lock. Unlike the variant below, this dialog keeps the
	 * default cancelable setting.
	 */
	void showSyncStatusDialog(String title, String message) {
		if (mContext != null && !((Activity) mContext).isFinishing()) {
			LayoutInflater inflater = LayoutInflater.from(SalesmanProfile.this);
			View view = inflater.inflate(R.layout.dialog_attendance_confom,
					null, false);
			final Dialog dialog = new Dialog(SalesmanProfile.this);
			dialog.setContentView(view);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(dialog.getWindow().getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(lp);

			TextView alertTitle = (TextView) view.findViewById(R.id.tv_title);
			TextView alertMessage = (TextView) view
					.findViewById(R.id.tv_message);
			Button alertOKBtn = (Button) view.findViewById(R.id.btn_ok);
			if (dialog.getWindow() != null) {
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
			}

			alertTitle.setText(title);
			alertMessage.setText(message);

			alertOKBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					syncManually.setEnabled(true);
					dialog.dismiss();

					// The isHeld check matters because releasing a wake lock that is not held
					// throws a RuntimeException.
					if (null != wl && wl.isHeld()) {
						wl.release();
					}
				}
			});
			dialog.show();
		}
	}

	/**
	 * Same dialog as showSyncStatusDialog, but the message view is hidden, so the message argument
	 * is not displayed. It is not cancelable, so OK is the only exit, and OK enables sync and
	 * releases the wake lock.
	 */
	void showSyncStatusDialogWithoutMessage(String title, String message) {
		if (mContext != null && !((Activity) mContext).isFinishing()) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View view = inflater.inflate(R.layout.dialog_attendance_confom,
					null, false);
			final Dialog dialog = new Dialog(mContext);
			dialog.setContentView(view);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(dialog.getWindow().getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(lp);

			TextView alertTitle = (TextView) view.findViewById(R.id.tv_title);
			TextView alertMessage = (TextView) view
					.findViewById(R.id.tv_message);
			Button alertOKBtn = (Button) view.findViewById(R.id.btn_ok);
			if (dialog.getWindow() != null) {
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
			}

			dialog.setCancelable(false);
			alertTitle.setText(title);
			alertMessage.setText(message);
			alertMessage.setVisibility(View.GONE);

			alertOKBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					syncManually.setEnabled(true);
					dialog.dismiss();
					if (null != wl && wl.isHeld()) {
						wl.release();
					}
				}
			});
			dialog.show();
		}
	}

	/**
	 * With a non-empty session id, sets a repeating RTC_WAKEUP alarm that broadcasts to
	 * BatteryLevelStartReceiver 60 seconds from now and then every batteryLevelFrequency (30
	 * minutes). With an empty id, it schedules the stop broadcast instead. Request code 0 and
	 * flags 0 reuse the same PendingIntent, so a repeat call replaces the earlier alarm.
	 */
	void startBatteryLevelService() {
		if (!app.getSessionId().equals("")) {
			AlarmManager alarmServiceManager = (AlarmManager) getSystemService(ALARM_SERVICE);

			Intent serviceIntent = new Intent(this,
					BatteryLevelStartReceiver.class);

			PendingIntent servicePendingIntent = PendingIntent.getBroadcast(
					this, 0, serviceIntent, 0);

			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.add(Calendar.SECOND, 60);

			alarmServiceManager.setRepeating(AlarmManager.RTC_WAKEUP,
					calendar.getTimeInMillis(), batteryLevelFrequency,
					servicePendingIntent);
		} else {
			stopBatteryLevelService();
		}
	}

	/**
	 * Schedules a single RTC_WAKEUP broadcast to BatteryLevelStopReceiver 60 seconds from now; the
	 * repeating start alarm is not cancelled here.
	 */
	void stopBatteryLevelService() {
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent send_intent = new Intent(SalesmanProfile.this,
				BatteryLevelStopReceiver.class);
		PendingIntent pendingIntent1 = PendingIntent.getBroadcast(
				SalesmanProfile.this, 0, send_intent, 0);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, 60);

		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				pendingIntent1);
	}

	/**
	 * Copies tracking settings from the first two list entries into sp. Whichever entry has type
	 * "L" (index 0 first) fills the location keys, and whichever has type "D" fills the distance
	 * keys. Each group then schedules its alarms. For example, a list ordered D, L takes location
	 * from index 1 and distance from index 0.
	 */
	@Override
	public void getDistanceAndLocationData(
			DistanceAndLocationTrackFetchingDataHandler distanceAndLocationTrackFetchingDataHandler) {
			// Index 1 is read only when index 0 is not "L"; each putString is its own commit, a
			// synchronous write that completes before the next key.
			if(distanceAndLocationTrackFetchingDataHandler.
					getmDistanceAndLocationTrackingList().get(0).
					getStr_tracking_type().equals("L")){
				System.out.println("L if part is called");
				sp.edit()
				.putString("location_type",distanceAndLocationTrackFetchingDataHandler.
						getmDistanceAndLocationTrackingList().get(0).
						getStr_tracking_type()).commit();
		// Location tracking stores its basis under "time_or_attendance"; the distance block below
		// uses "attendance_or_time". Each init method reads its own key name.
		sp.edit()
				.putString(
						"time_or_attendance",
						distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(0)
								.getStr_tracking_based_on()).commit();

		sp.edit()
				.putString(
						"location_start_time",
						distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(0)
								.getStr_start_time()).commit();
		
		sp.edit()
				.putString(
						"location_end_time",
						distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(0)
								.getStr_ends_time()).commit();
		sp.edit()
				.putString(
						"location_submittimg_interval_time",
						distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(0)
								.getStr_time_interval_val()).commit();
		sp.edit()
				.putString(
						"isLocationTrackingEnable",distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(0)
								.getStr_status()).commit();
		System.out.println("Tracking type"+sp.getString("location_type", ""));
		System.out.println("Tracking based on"+sp.getString("time_or_attendance", ""));
		System.out.println("Start time"+sp.getString("location_start_time", ""));
		System.out.println("End Time"+sp.getString("location_end_time", ""));
		System.out.println("submit time"+sp.getString("location_submittimg_interval_time", ""));
		System.out.println("Tracking enable"+sp.getString("isLocationTrackingEnable", ""));
		// Scheduling reads the values back from sp, so it runs only after all six location keys
		// are committed.
		initLocationTrackingBasedOnTime();
			}
			else if(distanceAndLocationTrackFetchingDataHandler.
					getmDistanceAndLocationTrackingList().get(1).
					getStr_tracking_type().equals("L")){
				System.out.println("L else part is called");
				sp.edit()
				.putString("location_type",distanceAndLocationTrackFetchingDataHandler.
						getmDistanceAndLocationTrackingList().get(1).
						getStr_tracking_type()).commit();
		sp.edit()
				.putString(
						"time_or_attendance",
						distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(1)
								.getStr_tracking_based_on()).commit();

		sp.edit()
				.putString(
						"location_start_time",
						distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(1)
								.getStr_start_time()).commit();
		
		sp.edit()
				.putString(
						"location_end_time",
						distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(1)
								.getStr_ends_time()).commit();
		sp.edit()
				.putString(
						"location_submittimg_interval_time",
						distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(1)
								.getStr_time_interval_val()).commit();
		sp.edit()
				.putString(
						"isLocationTrackingEnable",distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(1)
								.getStr_status()).commit();
		System.out.println("Tracking Type"+sp.getString("location_type", ""));
		System.out.println("Tracking Based On"+sp.getString("time_or_attendance", ""));
		System.out.println("Start time"+sp.getString("location_start_time", ""));
		System.out.println("End Time"+sp.getString("location_end_time", ""));
		System.out.println("Submit interval"+sp.getString("location_submittimg_interval_time", ""));
		System.out.println("Tracking Interval"+sp.getString("isLocationTrackingEnable", ""));
		initLocationTrackingBasedOnTime();
			}
			// This check is independent of the location one, so one callback can schedule both
			// location and distance alarms.
			if(distanceAndLocationTrackFetchingDataHandler.
					getmDistanceAndLocationTrackingList().get(0).
					getStr_tracking_type().equals("D")){
				System.out.println("D if part is called");
				sp.edit()
				.putString("distance_type",distanceAndLocationTrackFetchingDataHandler.
						getmDistanceAndLocationTrackingList().get(0).
						getStr_tracking_type()).commit();
				sp.edit()
				.putString(
						"attendance_or_time",
						distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(0)
								.getStr_tracking_based_on()).commit();

		sp.edit()
				.putString(
						"distance_start_time",
						distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(0)
								.getStr_start_time()).commit();
		
		sp.edit()
				.putString(
						"distance_end_time",
						distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(0)
								.getStr_ends_time()).commit();
		sp.edit()
				.putString(
						"distance_submittimg_interval_time",
						distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(0)
								.getStr_time_interval_val()).commit();
		sp.edit()
				.putString(
						"isDistanceTrackingEnable",distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(0)
								.getStr_status()).commit();
		System.out.println("Tracking Type"+sp.getString("distance_type", ""));
		System.out.println("Tracking Based on"+sp.getString("attendance_or_time", ""));
		System.out.println("start time"+sp.getString("distance_start_time", ""));
		System.out.println("End time"+sp.getString("distance_end_time", ""));
		System.out.println("Submit interval"+sp.getString("distance_submittimg_interval_time", ""));
		System.out.println("tracking enable"+sp.getString("isDistanceTrackingEnable", ""));
				// Scheduling runs only after all six distance keys are committed, since it reads
				// them back from sp.
				initDistanceTrackingBasedOnTime();
			}
			else if(distanceAndLocationTrackFetchingDataHandler.
					getmDistanceAndLocationTrackingList().get(1).
					getStr_tracking_type().equals("D")){
				System.out.println("D else part is called");
				sp.edit()
				.putString("distance_type",distanceAndLocationTrackFetchingDataHandler.
						getmDistanceAndLocationTrackingList().get(1).
						getStr_tracking_type()).commit();
		sp.edit()
				.putString(
						"attendance_or_time",
						distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(1)
								.getStr_tracking_based_on()).commit();

		sp.edit()
				.putString(
						"distance_start_time",
						distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(1)
								.getStr_start_time()).commit();
		
		sp.edit()
				.putString(
						"distance_end_time",
						distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(1)
								.getStr_ends_time()).commit();
		sp.edit()
				.putString(
						"distance_submittimg_interval_time",
						distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(1)
								.getStr_time_interval_val()).commit();
		sp.edit()
				.putString(
						"isDistanceTrackingEnable",distanceAndLocationTrackFetchingDataHandler
								.getmDistanceAndLocationTrackingList().get(1)
								.getStr_status()).commit();
		System.out.println("Tracking TYpe"+sp.getString("distance_type", ""));
		System.out.println("Tracking Based on"+sp.getString("attendance_or_time", ""));
		System.out.println("Start time"+sp.getString("distance_start_time", ""));
		System.out.println("End Time"+sp.getString("distance_end_time", ""));
		System.out.println("submit interval"+sp.getString("distance_submittimg_interval_time", ""));
		System.out.println("Tracking enable"+sp.getString("isDistanceTrackingEnable", ""));
		initDistanceTrackingBasedOnTime();
			}
	
	}

	/**
	 * Acts only when the distance status is "A", the type is "D" and the basis is "Time", all
	 * compared case-insensitively. Start and end are "HH:mm" text split on the colon. The start
	 * alarm is set only if end is later than start; the stop alarm is set whenever both times are
	 * present.
	 */
	private void initDistanceTrackingBasedOnTime() {

		if (sp.getString("isDistanceTrackingEnable", "").equalsIgnoreCase("A")
				&& sp.getString("distance_type", "").equalsIgnoreCase("D")
				&& sp.getString("attendance_or_time", "")
						.equalsIgnoreCase("Time")) {

			String startTime = sp.getString("distance_start_time", "");
			String endTime = sp.getString("distance_end_time", "");
			String[] parts_Start_Time = null;
			String[] parts_End_Time = null;

			if (startTime.equals("") || endTime.equals("")) {
				return; // no start or end time stored: nothing to schedule
			} else {
				parts_Start_Time = startTime.split(":");
				parts_End_Time = endTime.split(":");
			}

			Calendar calendar1 = Calendar.getInstance();
			calendar1.get(Calendar.MINUTE);
			calendar1.get(Calendar.HOUR_OF_DAY);

			// For start "09:30" and end "18:00", the start broadcast is set for today at 09:30:00
			// and the stop for 18:00:00. An RTC time already past today fires as soon as it is
			// set.
			if (getTimeDifference(startTime, endTime)) {
				AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				Intent myIntent = new Intent(SalesmanProfile.this,
						DistanceTrackingServiceStartReceiverTimeBased.class);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						SalesmanProfile.this, 0, myIntent, 0);
				manager.set(AlarmManager.RTC_WAKEUP, getMillsForCalenderTime(
						Integer.parseInt(parts_Start_Time[0]),
						Integer.parseInt(parts_Start_Time[1])), pendingIntent);
			}

			// A different receiver class makes this PendingIntent distinct from the start one even
			// though both use request code 0.
			AlarmManager manager1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Intent myIntent1 = new Intent(SalesmanProfile.this,
					DistanceTrackingServiceStopReceiverTimeBased.class);
			PendingIntent pendingIntent1 = PendingIntent.getBroadcast(
					SalesmanProfile.this, 0, myIntent1, 0);

			manager1.set(AlarmManager.RTC_WAKEUP, getMillsForCalenderTime(
					Integer.parseInt(parts_End_Time[0]),
					Integer.parseInt(parts_End_Time[1])), pendingIntent1);

		}
	}

	/**
	 * Location version of the distance scheduler. It requires status "A", type "L" and basis
	 * "Time", reads the location start and end keys, and targets the location start and stop
	 * receivers.
	 */
	private void initLocationTrackingBasedOnTime() {

		if (sp.getString("isLocationTrackingEnable", "").equalsIgnoreCase("A")
				&& sp.getString("location_type", "").equalsIgnoreCase("L")
				&& sp.getString("time_or_attendance", "").equalsIgnoreCase(
						"Time")) {

			String startTime = sp.getString("location_start_time", "");
			String endTime = sp.getString("location_end_time", "");
			String[] parts_Start_Time = null;
			String[] parts_End_Time = null;

			if (startTime.equals("") || endTime.equals("")) {
				return; // no start or end time stored: nothing to schedule
			} else {
				parts_Start_Time = startTime.split(":");
				parts_End_Time = endTime.split(":");
			}

			Calendar calendar1 = Calendar.getInstance();
			calendar1.get(Calendar.MINUTE);
			calendar1.get(Calendar.HOUR_OF_DAY);

			// The start alarm depends on end being later than start; with "22:00" to "06:00", only
			// the stop alarm at 06:00 today is set.
			if (getTimeDifference(startTime, endTime)) {
				AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				Intent myIntent = new Intent(SalesmanProfile.this,
						LocationTrackingServiceStartReceiverTimeBased.class);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						SalesmanProfile.this, 0, myIntent, 0);
				manager.set(AlarmManager.RTC_WAKEUP, getMillsForCalenderTime(
						Integer.parseInt(parts_Start_Time[0]),
						Integer.parseInt(parts_Start_Time[1])), pendingIntent);
			}

			AlarmManager manager1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Intent myIntent1 = new Intent(SalesmanProfile.this,
					LocationTrackingServiceStopReceiverTimeBased.class);
			PendingIntent pendingIntent1 = PendingIntent.getBroadcast(
					SalesmanProfile.this, 0, myIntent1, 0);

			manager1.set(AlarmManager.RTC_WAKEUP, getMillsForCalenderTime(
					Integer.parseInt(parts_End_Time[0]),
					Integer.parseInt(parts_End_Time[1])), pendingIntent1);

		}
	}

	// Returns true if endTime is later than startTiem
	private boolean getTimeDifference(String startTiem, String endTime) {
		// Both strings are parsed with HH:mm onto the same base day, so only the time of day
		// matters. "09:30" to "18:00" gives a positive difference and true; equal times, or
		// "22:00" to "06:00", give false.
		DateFormat df = new SimpleDateFormat("HH:mm");

		Date time1 = null;
		Date time2 = null;
		try {
			time1 = df.parse(startTiem);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		try {
			time2 = df.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		long diffate = time2.getTime() - time1.getTime();

		return diffate > 0;

	}

	/**
	 * Builds today's date with the given hour and minute and seconds set to 0; milliseconds keep
	 * their current value, and the time is not moved to tomorrow if already past. Hour 9 and
	 * minute 30 give today at 09:30:00.
	 */
	private long getMillsForCalenderTime(int hour, int min) {
		Calendar _calenderClass = Calendar.getInstance();
		_calenderClass.set(Calendar.HOUR_OF_DAY, hour);
		_calenderClass.set(Calendar.MINUTE, min);
		_calenderClass.set(Calendar.SECOND, 0);
		return _calenderClass.getTimeInMillis();

	}

	/**
	 * True only when an active network exists, is available and is connected or connecting. The
	 * result is stored in the connected field; if the lookup throws, the previous value is
	 * returned.
	 */
	public boolean IsInternetAvailable(Context context) {

		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			connected = activeNetInfo != null && activeNetInfo.isAvailable()
					&& activeNetInfo.isConnectedOrConnecting();
			return connected;
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;

	}

	/**
	 * Required by the OnClickListener interface; every button in onCreate has its own listener, so
	 * this method does nothing.
	 */
	@Override
	public void onClick(View v) {

	}

}
