/*
 * Signs a salesman in with a user id and password. onCreate sets the layout and orientation, stops
 * the location and distance tracking services, routes the enter key and the login button to
 * login(), and obtains a device identifier either at once or after READ_PHONE_STATE is granted.
 * login() validates the fields and runs LoginTask, which checks connectivity, sends the
 * credentials and deviceId through Connection, parses the XML reply with LoginHandler and may sync
 * the feature list once. On status 0 onPostExecute stores the session in SoloApplication, runs the
 * first data sync if none has completed, and opens RouteRetailer; any other status opens
 * ErrorScreen with the ErrorCode text.
 */
package com.fennevex.pernodricard.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.FeaturesParser;
import com.fennevex.pernodricard.XMLparsers.LoginHandler;
import com.fennevex.pernodricard.XMLparsers.FennevexServerTestHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.LoginBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.network.ServerSyncManager;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.utility.ErrorCode;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Login extends Activity {
	EditText userId, password;
	Button login;
	DBManager db;
	private static final int PERMISSION_REQUEST_CODE = 100;
	/**
	 * Sent with every login request; stays null if READ_PHONE_STATE is never granted.
	 */
	private String deviceId;
	TelephonyManager telephonyManager;
	SoloApplication app;
	String returnXML = null;
	Connection con;
	LoginHandler mLoginHandler;
	ProgressDialog pd;
	FennevexServerTestHandler mFennevexServerResponse;
	String loginType;
	ConnectivityManager connectivityManager;
	boolean connected = false;
	/**
	 * Holds the result of the last validation in login(): 0 when both fields are filled, 1
	 * otherwise.
	 */
	private static int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Small and normal screens are locked to portrait, larger ones to landscape; the layout is
		// the same for all.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				setContentView(R.layout.activity_login);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				setContentView(R.layout.activity_login);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			default:
				setContentView(R.layout.activity_login);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
		}
		super.onCreate(savedInstanceState);
		login = (Button) findViewById(R.id.login);
		userId = (EditText) findViewById(R.id.user_id);

		// Pressing enter or the d-pad centre in the password field logs in
		password = (EditText) findViewById(R.id.password);
		password.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
						|| keyCode == KeyEvent.KEYCODE_ENTER))
				{
					login();
					return true;
				}
				return false;
			}
		});

		app = (SoloApplication) getApplication();
		con = new Connection(app);
		db = app.getDbManager();

		// Both tracking services are stopped each time this screen is created.
		app.stopLocationTrackingService();
		app.stopDistanceTrackingService();

		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				login();
			}
		});

		/* Fetch IMEI number of the device */
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// check permission for getting imei number.

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			// Permission is missing and must be requested.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
		} else {

			// When the permission has to be requested instead, onRequestPermissionsResult reads
			// deviceId once it is granted.
			try {

				deviceId = telephonyManager.getDeviceId();
				getDeviceID(deviceId);


			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first grant result is checked because a single permission is requested; a
		// denial leaves deviceId unset.
		if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			try {
				deviceId = telephonyManager.getDeviceId();
				getDeviceID(deviceId);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Falls back in turn from the given value to the ro.gsm.imei system property, read by
	 * reflection on android.os.SystemProperties, and then to the Wi-Fi MAC address. Each
	 * reflection exception is logged and leaves deviceid as it was, and the result is written to
	 * deviceId even when still null.
	 */
	private void getDeviceID(String imei) {
		String deviceid = imei;
		if (deviceid == null) {
			try {
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method get = c.getMethod("get", String.class);
				// get is a static method, so the receiver passed to invoke is ignored.
				deviceid = (String) get.invoke(c, "ro.gsm.imei");
				if (deviceid == null) {
					WifiManager wifi = (WifiManager) getApplicationContext()
							.getSystemService(Context.WIFI_SERVICE);
					deviceid=wifi.getConnectionInfo()
							.getMacAddress();
				}
			} catch (SecurityException e) {

				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (IllegalArgumentException e) {

				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (InvocationTargetException e) {

				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		deviceId = deviceid;
	}

	// Hides the keyboard before logging in
	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Either field may hold focus, so the keyboard is hidden from both windows.
		imm.hideSoftInputFromWindow(userId.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
	}

	void login() {
		// Reset on each call; the else-if means only the first empty field gets an error, so with
		// both empty only the user id is marked.
		flag = 0;
		if (userId.getText().length() == 0) {
			userId.setError(getErrorString("Required fields can not be left blank"));
			flag = 1;
		}
		else if (password.getText().length() == 0) {
			password.setError(getErrorString("Required fields can not be left blank"));
			flag = 1;
		}

		if (flag == 0) {
			hideSoftKeyboard();
			new LoginTask().execute();
		}
	}

	/**
	 * Colours the whole message black by spanning from 0 to its length; used for the setError
	 * popups.
	 */
	SpannableStringBuilder getErrorString(String error) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(error);
		ssbuilder.setSpan(fgcspan, 0, error.length(), 0);
		return ssbuilder;
	}

	/**
	 * Stores the answer in the connected field; if the lookup throws, the value from the previous
	 * call is returned.
	 */
	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			connected = activeNetInfo != null && activeNetInfo.isAvailable()
					&& activeNetInfo.isConnectedOrConnecting(); // check whether the network is connected or not.
			return connected;

		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	/**
	 * A null result means the error was already handled in doInBackground, either by starting
	 * ErrorScreen or by logging, so onPostExecute then does nothing.
	 */
	class LoginTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Login.this, R.style.MyAlertDialogStyle);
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
				if (!IsInternetAvailable(Login.this)) {
						Intent errorIntent = new Intent(Login.this, ErrorScreen.class);
						errorIntent.putExtra("title", "");
						errorIntent.putExtra("description", "Looks like your internet connection is not working.");
						errorIntent.putExtra("savedCode", "");
						startActivity(errorIntent);
						return null;
				}
				else
				{
					Boolean success = true;

					if( !success)
					{
						Intent errorIntent = new Intent(Login.this, ErrorScreen.class);
						errorIntent.putExtra("title", "");
						errorIntent.putExtra("description", "Looks like your internet connection is not working.");
						errorIntent.putExtra("savedCode", "");
						startActivity(errorIntent);
						return null;
					}
					else
					{

						loginType = "password";
						// The reply XML is parsed into mLoginHandler, which is a field because
						// onPostExecute reads the login data from it.
						String loginXML = con.getLoginXML(userId.getText().toString(),
								password.getText().toString(),deviceId, loginType, "1234");
						SAXParserFactory spf = SAXParserFactory.newInstance();
						// Do not resolve external entities in the server response
						spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
						spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						mLoginHandler = new LoginHandler();
						xr.setContentHandler(mLoginHandler);
						xr.parse(new InputSource(new StringReader(loginXML)));
						ResponseStatus status = mLoginHandler.getStatus();
						// As the PIN logins do: the feature list once, its errors not failing the login.
						try {
							// Runs only after a successful login while the feature list has not
							// been synced, using the salesman and session ids from the login
							// reply. The synced flag is set only on feature status 0, so a failed
							// fetch is tried again on the next login.
							if (!app.isFeatureAlreadySync() && status != null && status.getStatusCode() == 0) {
								// A new parser from the same factory keeps the external-entity
								// settings.
								XMLReader xr1 = spf.newSAXParser().getXMLReader();
								FeaturesParser featureListHandler = new FeaturesParser();
								xr1.setContentHandler(featureListHandler);
								xr1.parse(new InputSource(new StringReader(con.getFeatureListXML(mLoginHandler.getLoginList().getSalesmanId(), mLoginHandler.getLoginList().getSessionId()))));
								ResponseStatus featureStatus = featureListHandler.getStatus();
								if (featureStatus != null && featureStatus.getStatusCode() == 0) {
									app.getDbManager().insertIntoViewConfigurationTable(featureListHandler.getFeatureList());
									app.setFeatureListSynced(true);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						return status;
					}

				}
			} catch(ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent errorIntent = new Intent(Login.this, ErrorScreen.class);
				errorIntent.putExtra("title", "");
				errorIntent.putExtra("description", "Looks like your internet connection is not working.");
				errorIntent.putExtra("savedCode", "");
				startActivity(errorIntent);

			} catch(IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent errorIntent = new Intent(Login.this, ErrorScreen.class);
				errorIntent.putExtra("title", "");
				errorIntent.putExtra("description", "Looks like your internet connection is not working.");
				errorIntent.putExtra("savedCode", "");
				startActivity(errorIntent);
			} catch(ParserConfigurationException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch(SAXException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch(Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (result == null) {

			} else {
				if (result.getStatusCode() == 0) {
					// Store the session data and open the route retailer screen
					LoginBean loginData = mLoginHandler.getLoginList();
					app.setSalesmanId(loginData.getSalesmanId());
					app.setSalesmanName(loginData.getSalesmanName());
					app.setSalesmanPhoneNumber(loginData.getSalesmanPhoneNumber());
					app.setSessionId(loginData.getSessionId());
					app.setIsDynamicMGB(loginData.getIsDynamicMgb());
					// The sync manager is initialised before the first data sync so it has the
					// application.
					SyncManager mSyncMgr = SyncManager.getInstance();
					mSyncMgr.initialize((SoloApplication) getApplication());
					// Before the first server sync the master tables come from the bundled assets.
					if (app.getLastCompleteSyncingDate().equals("")) {
						try {
							// A failure of the initial sync is only printed and the login still
							// goes ahead.
							new ServerSyncManager(app).startSyncData();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					// The stored login PIN is cleared and the salesman marked as logged in before
					// leaving this screen.
					app.setSalesmanLoginPin("");
					app.setSalesmanLoggedIn(true);

					Intent intent = new Intent(Login.this, RouteRetailer.class);
					// The extras select a planned route visit, and the retailer selection is reset
					// to position 0 so RouteRetailer starts fresh; finish removes the login screen
					// from the back stack.
					intent.putExtra(RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER, "1");
					app.setCustomerVisitType("Planned");
					app.setRetailerText("");
					app.setRetailerDetailsClicked(null);
					app.setSelectedRetailerPosition(0);
					intent.putExtra(RouteRetailer.LAYOUT_VISIBILITY, "1");
					startActivity(intent);
					finish();
				} else if (result != null) {
					// Any non-zero status is turned into a message by ErrorCode, and the login
					// screen stays open beneath ErrorScreen for another try.
					String errString = new ErrorCode().getErrorString(result
							.getStatusCode());
					Intent errorIntent = new Intent(Login.this, ErrorScreen.class);
					errorIntent.putExtra("title", "Authentication Failed");
					errorIntent.putExtra("description", errString);
					errorIntent.putExtra("savedCode", "");
					startActivity(errorIntent);
				}
			}
		}
	}
}
