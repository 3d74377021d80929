/*
 * Collects a PIN twice, checks it locally, then logs the salesman in on a background thread and
 * opens the Dashboard. onCreate wires the button and the Enter key to login(), and reads the user
 * id and password from the launching intent. It also gets a device id, either directly or after
 * the READ_PHONE_STATE permission is granted. login() validates both fields and starts a
 * LoginTask. That task checks connectivity, makes a server test call, then sends the login request
 * and, once per feature-sync flag, fetches the feature list. The task leaves its LoginHandler in
 * mLoginHandler, which onPostExecute reads to copy the salesman's details into SoloApplication.
 */
package com.fennevex.pernodricard.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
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
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.ProjectUtil;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ConfirmLoginPin extends Activity{
	Connection con;
	Button login;
	EditText pin,confirmPin;
	/**
	 * Taken unchanged from the "userId" and "password" intent extras and sent with the login
	 * request; userId is also stored as the login id on success.
	 */
	String userId,password;
	DBManager db;
	SoloApplication app;
	
	
	String returnXML = null;
	/**
	 * Set from the telephony service or the getDeviceID fallback; it stays null if the permission
	 * is denied, or still pending when login runs.
	 */
	private String deviceId;
	ConnectivityManager connectivityManager;
	boolean connected = false;
	/**
	 * Static, so it is shared by every instance; login() resets it to 0 on each call and sets it
	 * to 1 when any check fails.
	 */
	private static int flag = 0;
	TelephonyManager telephonyManager;
	FennevexServerTestHandler mFennevexServerResponse;
	private static final int PERMISSION_REQUEST_CODE = 100;
	ProgressDialog pd;
	String loginType;
	LoginHandler mLoginHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every branch loads the same layout and only the orientation differs: small and normal
		// screens are portrait, large and any other size are landscape.
		switch (getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK) {
	    case Configuration.SCREENLAYOUT_SIZE_SMALL:
	    	// On a small screen device 
	    	setContentView(R.layout.confirm_login_pin);
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        break;
	    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
	    	//On a normal screen device 
	    	setContentView(R.layout.confirm_login_pin);
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        break;
	    case Configuration.SCREENLAYOUT_SIZE_LARGE:
	    	// On a large screen size device 
	    	setContentView(R.layout.confirm_login_pin);
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        break;
	    default:
	    	//On a extra large screen size device
	    	setContentView(R.layout.confirm_login_pin);
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        break;
	    }
		super.onCreate(savedInstanceState);
		login = (Button)findViewById(R.id.login);
		pin = (EditText)findViewById(R.id.user_id);
		confirmPin = (EditText)findViewById(R.id.password);
		confirmPin.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Reacting only to ACTION_DOWN makes one key press start one login, not one for
				// the down event and another for the up event.
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
						login();
						return true;
					}
				}
				// Returning false for other keys lets the EditText handle typing as usual.
				return false;
			}
		});
		
		app = (SoloApplication)getApplication();
		con = new Connection(app);
		db = app.getDbManager();
		//Turn off location
		app.stopLocationTrackingService();
		app.stopDistanceTrackingService();
		Intent intent = getIntent();
		userId = intent.getStringExtra("userId");
		password = intent.getStringExtra("password");
		login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				login();
			}
		});
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The device id is read here when READ_PHONE_STATE is already granted; when the permission
		// has to be requested, onRequestPermissionsResult reads it once it is granted.
		if (ContextCompat.checkSelfPermission(ConfirmLoginPin.this,
				Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(ConfirmLoginPin.this,
					new String[]{Manifest.permission.READ_PHONE_STATE},
					PERMISSION_REQUEST_CODE);
		} else {
			try {
				// getDeviceId may return null, and getDeviceID then tries other sources; an
				// exception here is only printed and leaves deviceId unset.
				deviceId = telephonyManager.getDeviceId();
				getDeviceID(deviceId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is checked because only one permission is requested; a denial
		// leaves deviceId null for the login request.
		if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			try {
				deviceId = telephonyManager.getDeviceId();
				getDeviceID(deviceId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	 private void hideSoftKeyboard()
		    {      
		        InputMethodManager inputMethodManager = 
		            (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
		        // Both fields are hidden because focus may be in either one when login starts.
		        inputMethodManager.hideSoftInputFromWindow(pin.getWindowToken(), 0);
		        inputMethodManager.hideSoftInputFromWindow(confirmPin.getWindowToken(), 0);
		    }
	 
	 void login() {
			flag = 0;
			// The checks run in order and stop at the first failure, so only one error shows at a
			// time. For example, pin "12" with confirm "1" marks only the pin field. Only a
			// minimum length is enforced, so a five-digit PIN passes.
			if(pin.getText().length()<4) {
				pin.setError(getErrorString("Please Enter 4 Digits Pin"));
				flag = 1;
			} else if(confirmPin.getText().length()<4) {
				confirmPin.setError(getErrorString("Please Enter 4 Digits Confirm Pin"));
				flag = 1;
			}else if(!pin.getText().toString().equals(confirmPin.getText().toString())){
				ProjectUtil.showDilaog(ConfirmLoginPin.this, "Message", "Please Enter Valid Confirm Pin");
				flag = 1;
			}
			if(flag==0) {
				hideSoftKeyboard();
				// A new task is created for each attempt because an AsyncTask instance can be
				// executed only once.
				new LoginTask().execute();
			}
		}

	// Resolves every external entity to empty content so server XML cannot pull in outside resources
	private static void blockExternalEntities(XMLReader reader) {
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
	}
	
	/**
	 * Runs two server round trips off the main thread: the test response parsed by
	 * FennevexServerTestHandler, then the login XML parsed by LoginHandler. Every failure path
	 * returns null; for network errors ErrorScreen is already started.
	 */
	class LoginTask extends AsyncTask<Void, Void, ResponseStatus> 
	{
		/**
		 * Owned by this task: shown in onPreExecute and dismissed in onPostExecute.
		 */
		ProgressDialog pd;
		
		@Override
		protected void onPreExecute() 
		{
			pd = new ProgressDialog(ConfirmLoginPin.this);
			pd.setTitle("Connecting to Server");
			pd.setMessage("Please wait....Authenticating");
			pd.show();
			// Neither touching outside nor Back dismisses the dialog, so the user waits for the
			// result.
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);			
			super.onPreExecute();
		}
		
		@Override
		protected ResponseStatus doInBackground(Void... arg0) 
		{
			ResponseStatus status=null;
			try 
			{
				// With no network, ErrorScreen is started from this worker thread and null is
				// returned, so onPostExecute only dismisses the dialog and this screen stays
				// underneath.
				if(!IsInternetAvailable(ConfirmLoginPin.this))
				{
					Intent intent = new Intent(ConfirmLoginPin.this, ErrorScreen.class);
					intent.putExtra("title","");
					intent.putExtra("description", "Looks like your internet connection is not working.");
					intent.putExtra("savedCode", "");
					startActivity(intent);
					return null;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
				return null;
			}
			try 
			{
				// The parsed status from this test call is logged; the login step below assigns
				// status again.
				String strReturn = con.getFennevexServerResponse();
				System.out.println("Response is"+ strReturn);
				SAXParserFactory spf = SAXParserFactory.newInstance();	
				SAXParser sp = spf.newSAXParser();
				//2. Get the XMLReader of the SAXParser we created
				XMLReader xr = sp.getXMLReader();	
				// Set before parse so that any entity in the response resolves to empty content.
				blockExternalEntities(xr);
				// Create a new ContentHandler and apply it to the XML-Reader		
				mFennevexServerResponse = new FennevexServerTestHandler();
				xr.setContentHandler(mFennevexServerResponse);
				xr.parse(new InputSource(new StringReader(strReturn)));
				
				status = mFennevexServerResponse.getStatus();
				Log.i("Login Verify status ",status.getStatusCodeFennevex());
			}
			catch (ClientProtocolException e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(ConfirmLoginPin.this, ErrorScreen.class);
				intent.putExtra("title","");
				intent.putExtra("description", "Looks like your internet connection is not working.");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			}
			catch (IOException e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(ConfirmLoginPin.this, ErrorScreen.class);
				intent.putExtra("title","");
				intent.putExtra("description", "Looks like your internet connection is not working.");
				intent.putExtra("savedCode", "");
				startActivity(intent);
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
			
			if (null == status && null != status) 
			{
				  Intent intent = new Intent(ConfirmLoginPin.this, com.fennevex.pernodricard.errorhandling.ErrorScreen.class);
					intent.putExtra("title","");
					intent.putExtra("description", "Looks like your internet connection is not working.");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				return null;
			}
			if ("ok".equalsIgnoreCase("ok")) 
			{
				try 
				{
					
					// Brand and model are stored on the application before the login request is
					// sent.
					String brandModel = Build.BRAND+" "+Build.MODEL;
					app.setDeviceBrandModelName(brandModel);
					loginType="password";
					// The request carries the confirmed PIN. After validation it equals the pin
					// field, and loginType is always "password" here.
					String strReturn = con.getLoginXML(userId, password,deviceId, loginType,confirmPin.getText().toString());
					//1. Create the SAXParserFactory
					SAXParserFactory spf = SAXParserFactory.newInstance();

					//2. Get the XMLReader of the SAXParser we created
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					blockExternalEntities(xr);

					// Create a new ContentHandler and apply it to the XML-Reader
					mLoginHandler = new LoginHandler();
					xr.setContentHandler(mLoginHandler);

					// Parse the xml-data
					xr.parse(new InputSource(new StringReader(strReturn)));
					
					// A status code of 0 means success; onPostExecute uses the same test.
					status = mLoginHandler.getStatus();
					try {
						// The feature list is fetched only when the app has not synced it yet, and
						// only after a successful login. It uses the salesman and session ids from
						// the login response. The list goes into the view configuration table, and
						// the synced flag is set, only when the feature response code is also 0.
						// Any failure here is printed, and the login status is still returned.
						if (!app.isFeatureAlreadySync() ) {	
							if (status!=null && status.getStatusCode()==0) {
								String featureXml = con.getFeatureListXML(mLoginHandler.getLoginList().getSalesmanId(), mLoginHandler.getLoginList().getSessionId());
								XMLReader xr1 = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
								blockExternalEntities(xr1);
								FeaturesParser featureListHandler = new FeaturesParser();
								xr1.setContentHandler(featureListHandler);
								xr1.parse(new InputSource(new StringReader(featureXml)));
								ResponseStatus mResponseStatus = featureListHandler
										.getStatus();
								if (mResponseStatus != null && mResponseStatus.getStatusCode() == 0) {
									app.getDbManager().insertIntoViewConfigurationTable(featureListHandler.getFeatureList());
									app.setFeatureListSynced(true);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return status;
				} 
				catch (ClientProtocolException e) 
				{
					e.printStackTrace();
					Log.printStackTrack(e);
					// A network failure during login sends the user to ErrorScreen and returns
					// null, so onPostExecute shows nothing more.
					Intent intent = new Intent(ConfirmLoginPin.this, ErrorScreen.class);
					intent.putExtra("title","");
					intent.putExtra("description", "Looks like your internet connection is not working.");
					intent.putExtra("savedCode", "");
					startActivity(intent);
					return null;
					
				}
				catch (IOException e) 
				{
					e.printStackTrace();
					Log.printStackTrack(e);
					Intent intent = new Intent(ConfirmLoginPin.this, ErrorScreen.class);
					intent.putExtra("title","");
					intent.putExtra("description", "Looks like your internet connection is not working.");
					intent.putExtra("savedCode", "");
					startActivity(intent);
					return null;
				}
				catch (ParserConfigurationException e) 
				{
					e.printStackTrace();
					Log.printStackTrack(e);
					// A parse failure returns null with no screen change; after the dialog is
					// dismissed, the user stays on this PIN screen.
					return null;
				} 
				catch (SAXException e) 
				{
					e.printStackTrace();
					Log.printStackTrack(e);
					return null;
				}
				catch (Exception e) 
				{
					e.printStackTrace();
					Log.printStackTrack(e);
					return null;
				}
				
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus result) 
		{
			
			// isShowing is checked and dismiss is guarded because the window may already be gone
			// when the task finishes.
			if(pd!=null&&pd.isShowing()){
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}				
			}			
			if (null != result && result.getStatusCode() == 0) 
			{
				// mLoginHandler is set here because a non-null result can come only from it.
				// SyncManager is initialized after the session and salesman values are stored on
				// the application.
				LoginBean bean = mLoginHandler.getLoginList();
				app.setSalesmanId(bean.getSalesmanId());
				app.setSalesmanName(bean.getSalesmanName());
				app.setSalesmanPhoneNumber(bean.getSalesmanPhoneNumber());
				app.setSessionId(bean.getSessionId());
				app.setSalesmanProfilePicture(bean.getSalesmanProfilePicture());
				SyncManager.getInstance().initialize((SoloApplication)getApplication());
				app.setSalesmanLoggedIn(true);
				app.setSalesmanLoginId(userId);
				app.setSalesmanLoginPin(confirmPin.getText().toString());
				app.setSalesmanUserLevel(bean.getSalesmanUserLevel());
				app.setIsAssetMgmt(bean.getSalesmanIsAssetMgmt());
				app.setIsDynamicMGB(bean.getIsDynamicMgb());
				String appVerCode = "";
				try {
					// The version name comes from this package's own PackageInfo; if the lookup
					// fails, the app's version name is left unchanged.
					PackageInfo pInfo = getPackageManager().getPackageInfo(ConfirmLoginPin.this.getPackageName(), 0);
					appVerCode = pInfo.versionName;
					app.setAppVerName("" + appVerCode);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
				Intent intent = new Intent(ConfirmLoginPin.this, Dashboard.class);
				// CLEAR_TASK with NEW_TASK empties the back stack, so Back from the Dashboard does
				// not return to the login screens.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
			else if (null != result) 
			{
				ErrorCode errCode = new ErrorCode();
				// A non-zero code is turned into text by ErrorCode and shown on ErrorScreen under
				// "Authentication Failed", and this screen is finished.
				String errString = errCode.getErrorString(result.getStatusCode());
				Intent intent = new Intent(ConfirmLoginPin.this,ErrorScreen.class);
				intent.putExtra("title","Authentication Failed");
				intent.putExtra("description", errString);
				intent.putExtra("savedCode", "");
				startActivity(intent);
				finish();
			}
		}	
		
	}
	/**
	 * Acts only when given null. It reads the "ro.gsm.imei" system property through reflection,
	 * then falls back to the Wi-Fi MAC address, and stores the result in the field. With a
	 * non-null argument it does nothing, because the caller has already assigned the field.
	 */
	private void getDeviceID(String deviceId) {
		try {
			if (null == deviceId) {
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method  get = c.getMethod("get", String.class);
				deviceId = (String) get.invoke(c, "ro.gsm.imei");
				if(deviceId == null){
					final WifiManager manager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
					final WifiInfo info = manager.getConnectionInfo();
					deviceId = info.getMacAddress();
				}
				this.deviceId = deviceId;
			}
		} catch (final SecurityException se) {
			se.printStackTrace();
			Log.printStackTrack(se);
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
	SpannableStringBuilder getErrorString(String errStr) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errStr);
		// The span covers the whole message. For example, "Please Enter 4 Digits Pin" is 25
		// characters, so the span runs from 0 to 25 and the setError text is drawn in black.
		ssbuilder.setSpan(fgcspan, 0, errStr.length(), 0);
		return ssbuilder;
	}	
	public boolean IsInternetAvailable(Context ctx) 
	{
		try 
		{
			// The result is kept in the connected field, so if an exception occurs the previous
			// value is returned (false before the first successful check).
			connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
			// Counts as online only when there is an active network that is available and either
			// connected or connecting.
			connected = ni != null && ni.isAvailable() && ni.isConnectedOrConnecting();
		}
		catch(Exception e) 
		{
			Log.d("connectivity", e.toString());
		}
		return connected;
	}
}
