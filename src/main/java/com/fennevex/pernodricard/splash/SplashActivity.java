/*
 * Picks the first screen at app launch and holds the logout flow. onCreate locks orientation by
 * screen size, stores the app version and checks GCM setup. It registers a push-message receiver,
 * then opens Login or RouteRetailer based on connectivity, the stored GCM registration id and the
 * stored session id, and finishes itself on every path. onDestroy unregisters that receiver.
 * LogoutTask calls the server, parses the XML reply and, on status 0, returns to Login after
 * clearing the daily sync checkpoints and the session fields.
 */
package com.fennevex.pernodricard.splash;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;
import com.fennevex.pernodricard.ConnectionDetector;
import com.fennevex.pernodricard.WakeLocker;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.ui.Login;
import com.fennevex.pernodricard.ui.RouteRetailer;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.utility.Utility;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SplashActivity extends Activity {
	/**
	 * Shared application object that holds the session id, registration id, login pin and retailer
	 * selection read and written below.
	 */
	SoloApplication app;
	ConnectionDetector cd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The mask keeps only the size bits. Small, normal and any other size (such as xlarge or
		// undefined) get portrait; only large gets landscape.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:

			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:

			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
     		break;
     		
		default:
		
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} 
		
		super.onCreate(savedInstanceState);
		app = (SoloApplication)getApplication();
		cd= new ConnectionDetector(getApplicationContext());
		
		try {
			String app_ver = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			// Appending "" turns a null versionName into the text "null" rather than passing null
			// on.
			app.setAppVerName(app_ver+"");
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		// Each GCM check has its own try, so a failed device check does not skip the manifest
		// check. Failures are only printed, so startup carries on without push support.
		try {
			GCMRegistrar.checkDevice(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			GCMRegistrar.checkManifest(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Must stay paired with unregisterReceiver in onDestroy, or the receiver outlives the
		// activity.
		registerReceiver(mHandleMessageReceiver,
				new IntentFilter("com.fennevex.parnodricard.DISPLAY_MESSAGE"));
		if (IsInternetAvailable(this)== true) {
			// With no registration id stored yet, the id is read from GCMRegistrar and saved. If
			// that is also empty, registration is requested; it completes asynchronously, so the
			// id is still empty for the rest of this launch.
			if (app.getRegistrationId().equals("")) {
				String regId = GCMRegistrar.getRegistrationId(this);
				app.setRegistrationId(regId);
				
				if (regId.equals("")) {
					
					GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
				}
				String salesMan = app.getSessionId();
				app.setSalesmanLoginPin("");
				app.getSalesmanLoginPin();
				// A non-empty session id means a salesman is still logged in, so he skips Login
				// and goes straight to the route screen.
				if (!salesMan.equals("")) {
					if (Utility.isAutoTimeEnabled(this)) {
						// Both extras are "1", and the shared state is reset to a planned visit
						// with no retailer chosen and position 0. The same setup is repeated in
						// the two branches further down.
						Intent i = new Intent(SplashActivity.this,RouteRetailer.class);
						i.putExtra(RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER, "1");
						app.setCustomerVisitType("Planned");
						app.setRetailerText("");
						app.setRetailerDetailsClicked(null);
						app.setSelectedRetailerPosition(0);
						i.putExtra(RouteRetailer.LAYOUT_VISIBILITY, "1");
						startActivity(i);
						
					}
					else{
						// The dialog is shown, but finish() below still runs, so the activity
						// closes whether or not the route screen was opened.
						ProjectUtil.showDilaogForEnableAutomaticTimeZone(this,"Message","Please Enable Network Provided Time");
					}
				
					
					finish();
				} else {
					// No session, so the location and distance tracking services are stopped
					// before Login opens.
					app.stopLocationTrackingService();
					app.stopDistanceTrackingService();

					Intent in = new Intent(SplashActivity.this, Login.class);
					startActivity(in);
					finish();
				}
			} else {
				// A registration id is already stored, so GCM is not touched and only the session
				// and login pin decide the screen.
				String salesMan = app.getSessionId();
				app.setSalesmanLoginPin("");
				String loginPin = app.getSalesmanLoginPin();
				// Each of these three conditions opens Login. Only a non-empty session id that
				// passes all of them reaches the route screen.
				if (!loginPin.equals("") && app.getRegistrationId().equals("")) {
					Intent in = new Intent(SplashActivity.this, Login.class);
					startActivity(in);
					finish();

				} else if (!loginPin.equals("") && salesMan.equals("")) {
					Intent in = new Intent(SplashActivity.this,
							Login.class);
					startActivity(in);
					finish();
				} else if (salesMan.equals("")) {
					Intent in = new Intent(SplashActivity.this,Login.class);
					startActivity(in);
					finish();
				} else {
					if (Utility.isAutoTimeEnabled(this)) {
						Intent i = new Intent(SplashActivity.this,RouteRetailer.class);
						i.putExtra(RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER, "1");
						app.setCustomerVisitType("Planned");
						app.setRetailerText("");
						app.setRetailerDetailsClicked(null);
						app.setSelectedRetailerPosition(0);
						i.putExtra(RouteRetailer.LAYOUT_VISIBILITY, "1");
						startActivity(i);
					}
					else{
						ProjectUtil.showDilaogForEnableAutomaticTimeZone(this,"Message","Please Enable Network Provided Time");
					}
	
					finish();
				}
			}
		} else {
			// Offline branch: there is no GCM work, and the stored session id alone decides. The
			// id is written back unchanged.
			String salesmanSession = app.getSessionId();
			app.setSessionId(salesmanSession);
			
			app.setSalesmanLoginPin("");
			if (!app.getSalesmanLoginPin().equals("") && salesmanSession.equals("")) {
				Intent inn = new Intent(SplashActivity.this,Login.class);
				startActivity(inn);
				finish();
			} else if (salesmanSession.equals("")) {
				Intent intt = new Intent(SplashActivity.this,Login.class);
				startActivity(intt);
				finish();
			} else {
				if (Utility.isAutoTimeEnabled(this)) {
					Intent j = new Intent(SplashActivity.this,RouteRetailer.class);
					j.putExtra(RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER, "1");
					app.setCustomerVisitType("Planned");
					app.setRetailerText("");
					app.setRetailerDetailsClicked(null);
					app.setSelectedRetailerPosition(0);
					j.putExtra(RouteRetailer.LAYOUT_VISIBILITY, "1");
					startActivity(j);
					
				}
				else{
					ProjectUtil.showDilaogForEnableAutomaticTimeZone(this,"Message","Please Enable Network Provided Time");
				}
				finish();

			}
		}
	}

	/**
	 * Receiving push messages
	 * */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		// Reads the "message" extra and briefly wakes the device: the wake lock is acquired and
		// released at once.
		@Override
		public void onReceive(Context context, Intent intent) {

			intent.getExtras().getString("message");
			// Waking up mobile if it is sleeping
			WakeLocker.acquire(getApplicationContext());

			WakeLocker.release();
		}

	};

	@Override
	protected void onDestroy() {
		// Errors are logged instead of thrown, so super.onDestroy always runs.
		try {
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {

			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}
	/**
	 * Blanks the session fields and marks the salesman logged out, so the next launch finds an
	 * empty session id and opens Login.
	 */
	public void clearSharedPreferences(){
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
		
	
	}
	/**
	 * Runs the logout call off the UI thread. onPreExecute shows a progress dialog, doInBackground
	 * returns the parsed status, and onPostExecute acts on it.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(SplashActivity.this);
			pd.setTitle("");
			pd.setMessage("Please wait...");

			pd.show();

			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... arg0) {

			try {
				Connection conn = new Connection(getApplication());
				String response = conn.getLogoutXML();
				// The raw response string is parsed with SAX; LogoutHandler collects the status
				// that is returned.
				XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				LogoutHandler logoutHandler = new LogoutHandler();
				xr.setContentHandler(logoutHandler);
				xr.parse(new InputSource(new StringReader(response)));
				return logoutHandler.getStatus();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				
				Intent i = new Intent(SplashActivity.this, ErrorScreen.class);
				i.putExtra("title", "Unable to Connect to Server");
				i.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				i.putExtra("savedCode", "");
				startActivity(i);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent i = new Intent(SplashActivity.this, ErrorScreen.class);
				i.putExtra("title", "Unable to Connect to Server");
				i.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				i.putExtra("savedCode", "");
				startActivity(i);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (SAXException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			return null;

		}

		@Override
		protected void onPostExecute(ResponseStatus result) {

			// Dismissing can throw if the window is already gone, so it is guarded and only
			// logged.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
					
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (result != null) {

				// 0 means logout succeeded: Login opens, checkpoints are cleared, and the activity
				// finishes before the session fields are reset. Any other code is turned into text
				// by ErrorCode and shown on ErrorScreen, and this activity stays open.
				if (result.getStatusCode() == 0) {
					Intent in = new Intent(SplashActivity.this, Login.class);
					startActivity(in);
				
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
				} else {
					ErrorCode errorCode = new ErrorCode();
					String error = errorCode.getErrorString(result.getStatusCode());
					Intent errorIntent = new Intent(SplashActivity.this, ErrorScreen.class);
					errorIntent.putExtra("title", "Message");
					errorIntent.putExtra("description", error);
					errorIntent.putExtra("savedCode", "");
					startActivity(errorIntent);

				}
			}
		}
	}
	

	ConnectivityManager connectivityManager;
	/**
	 * Keeps the last result. If the lookup below throws, the previous value is returned, which is
	 * false on the first call.
	 */
	boolean connected = false;
	public boolean IsInternetAvailable(Context context) {

		try {
			connectivityManager = (ConnectivityManager) context.getSystemService(
					Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			// True only when an active network exists and is both available and connected or
			// connecting. A null network info means no active network and gives false.
			connected = activeNetInfo!=null && activeNetInfo.isAvailable() &&
					activeNetInfo.isConnectedOrConnecting();
			return connected;
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}

		return connected;
	}
}
