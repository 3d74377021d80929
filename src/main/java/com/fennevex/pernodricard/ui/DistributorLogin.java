/*
 * Shows the distributor login form, checks that both fields are filled, and sends the id,
 * password, device id and a chosen location to the server on a background task. Location comes
 * from two trackers kept on the application object, so the first login attempt creates and starts
 * them and later attempts reuse them. The server's XML reply is parsed into a status. Status 0
 * stores the distributor id on the application and opens the dashboard. Other codes, and
 * exceptions caught while sending or parsing, open the error screen with a matching message.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.DistributorLoginHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.DistributorLoginBean;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.ProjectUtil;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DistributorLogin extends Activity{
	
	
	Button btnLogin;
	EditText edUserId, password;
	private String deviceId;

	SoloApplication app ;
	/**
	 * Trackers that login() takes from the application, or creates and stores there.
	 * setFinalLocationBean reads their latest details.
	 */
	MyLocation locationLocal;
	MyLocationAppMain locationMain;	

	LocationBean locationBeanLocal;
	LocationBean locationBeanMain;
	
	/**
	 * Location sent with the request. Each task resets it to a new bean, and setFinalLocationBean
	 * replaces it only when one of its rules matches.
	 */
	LocationBean locationBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
				// Every size uses the same layout. Small and normal screens are locked to
				// portrait, and large or any other size (including extra large and undefined) to
				// landscape.
				switch(getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
				{
				case Configuration.SCREENLAYOUT_SIZE_SMALL:
					setContentView(R.layout.activity_distributor_login);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					break;
				case Configuration.SCREENLAYOUT_SIZE_NORMAL:
					setContentView(R.layout.activity_distributor_login);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					break;
				case Configuration.SCREENLAYOUT_SIZE_LARGE:
					setContentView(R.layout.activity_distributor_login);setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					break;
				default:
					setContentView(R.layout.activity_distributor_login);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					break; 

				}

			
		app = (SoloApplication)getApplication();
		// The device id goes with the login request. It is read as ui.Login reads it, once
		// READ_PHONE_STATE is granted, and stays null otherwise.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			try {
				deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		edUserId = (EditText) findViewById(R.id.distributor_edId);
		password = (EditText) findViewById(R.id.distributor_edPassword);

		// Enter or D-pad centre in the password field submits the form. Checking ACTION_DOWN makes
		// one key press trigger one login, not a second one on key up.
		password.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN &&
						(keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
					login();
					return true;
				}
				return false;
			}
		});

		findViewById(R.id.distributor_btnLogin).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				login();
			}
		});
		
		
		super.onCreate(savedInstanceState);
		
		RelativeLayout rel_distributer_login=(RelativeLayout)findViewById(R.id.rel_distributer_login);
		rel_distributer_login.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	private void login(){
		boolean isError = false;

		// At most one error is flagged per attempt. The user id is checked first, so an empty
		// password gets its error only once the id is filled.
		if (edUserId.getText().length() == 0){
			edUserId.setError(getErrorString("Required fields can not be left blank"));
			isError =true;
		}else if (password.getText().length() == 0) {
			password.setError(getErrorString("Required fields can not be left blank"));
			isError =true;
		}

		if(!isError){


			//==== for getting location
			if (app.getDistributorLocation() != null) {
				locationLocal = app.getDistributorLocation();

			} else {
				locationLocal = new MyLocation();
				locationLocal.startFindingLocation(DistributorLogin.this);
				app.setDistributorLocation(locationLocal);
			}
			if (app.getAppMainLocation() != null) {
				locationMain = app.getAppMainLocation();
			} else {
				locationMain = new MyLocationAppMain();
				locationMain.startFindingLocation(DistributorLogin.this);
				app.setAppMainLocation(locationMain);

			}

			new LoginTask().execute();

		}

	}

	/**
	 * Picks the location to send, in priority order: a GPS fix from the local tracker, then a
	 * recent GPS fix from the main tracker, then a network fix from the local tracker. If none
	 * applies, locationBean keeps the empty bean set at the start of the task.
	 */
	private void setFinalLocationBean(){
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			long curTime = Calendar.getInstance().getTimeInMillis();
			// if any one of them is GPS then we should use the GPS corresponding
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& (Double.parseDouble(String.valueOf(curTime)) - Double
					.parseDouble(locationBeanMain.getTimeOfGPS())) <= (30.0 * 60.0 * 1000.0)) {
				// The main tracker's GPS fix counts only if its accuracy is not "0.0" and it is at
				// most 30 minutes (1,800,000 ms) old. For example, now 10,000,000 and fix time
				// 8,500,000 give 1,500,000, which is accepted.
				locationBean = locationBeanMain;
			}

			else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}

		}catch(Exception e){
			// Any exception, such as a tracker that returns a null bean or an unparsable fix time,
			// stops the selection at that point. locationBean keeps whatever it held when the
			// exception was thrown.
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/**
	 * Wraps the message in a black foreground span covering its whole length, so setError shows
	 * the text in black.
	 */
	SpannableStringBuilder getErrorString(String errorMessage){
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorMessage);
		ssbuilder.setSpan(fgcspan, 0, errorMessage.length(), 0);
		return ssbuilder;
	}

	/**
	 * Runs the login request off the UI thread. The handler is kept in a field so onPostExecute
	 * can read the parsed distributor details after a successful status.
	 */
	class LoginTask extends AsyncTask<Void, Void, ResponseStatus>{

		ProgressDialog pd;
		DistributorLoginHandler mLoginHandler;
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorLogin.this);
			pd.setTitle("Connecting to Server");
			pd.setMessage("Please wait....Authenticating");
			pd.show();
			// Taps outside the dialog do not close it while authentication is running.
			pd.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(final Void... arg0) {
			try {
				Connection conn = new Connection	(app);


				ResponseStatus mResponse = null;
				// A new bean per attempt, so a location from an earlier attempt is not sent again
				// when no rule matches this time.
				locationBean = new LocationBean();
				setFinalLocationBean();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");

				String latitude = "";
				String longitude = "";
				String accuracy = "";
				String date = "";
				String locationProvider ="";
				String time ="";

				// An accuracy of "0.0" is treated as no fix. Date and time then come from the
				// current clock, and the location fields are sent blank.
				if (locationBean.getAccuracy().equals("0.0")) {
					date = format.format(new Date());
					time= format1.format(new Date());
					latitude = "";
					longitude = "";
					accuracy = "";
					locationProvider = "";
				} else{
					// The fix time is a millisecond string. It is formatted as "yyyy-MM-dd" and
					// "HH:mm", so both fields describe when the fix was taken, not when the
					// request is sent.
					date = format.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
					time = format1.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
					latitude = locationBean.getLatitude();
					longitude = locationBean.getLongitude();
					accuracy = locationBean.getAccuracy();
					locationProvider = locationBean.getLocationProvider();
				}


				String resultBeat = conn.getDistributorLoginXML(	edUserId.getText().toString(), password.getText().toString(),deviceId,latitude, longitude, locationProvider, accuracy, time, date);
				// The reply is parsed with SAX, and the handler collects both the status and the
				// login details.
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				mLoginHandler = new DistributorLoginHandler();
				xr.setContentHandler(mLoginHandler);
				xr.parse(new InputSource(new StringReader(resultBeat)));
				mResponse = mLoginHandler.getStatus();
				return mResponse;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(DistributorLogin.this,ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);

			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(DistributorLogin.this,ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (ParserConfigurationException e) {
				// Parse failures and any other exception show the same authentication error
				// screen.
				e.printStackTrace();
				Log.printStackTrack(e);
				showLoginError();
			} catch (SAXException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				showLoginError();
			}catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				showLoginError();
			}

			// Null means an error screen has already been started, so onPostExecute only dismisses
			// the dialog.
			return null;
		}

		private void showLoginError() {
			Intent intent = new Intent(DistributorLogin.this, ErrorScreen.class);
			intent.putExtra("title", "Authentication Failed");
			intent.putExtra("description", "Unable to process the server response. Please try again.");
			intent.putExtra("savedCode", "");
			startActivity(intent);
		}

		protected void onPostExecute(ResponseStatus result){
			// Dismissal is guarded because the dialog may no longer be attached when the task
			// finishes.
			if (pd != null && pd.isShowing()){
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (result != null) {
				if (result != null &&
						result.getStatusCode() == 0) {

					// Only reached on status 0, where the handler is expected to have filled the
					// login list.
					DistributorLoginBean loginList = mLoginHandler.getLoginList();
					app.setDistributorId(loginList.getDistributorId());



					// Hides the keyboard and finishes this activity, so back from the dashboard
					// does not return to the login form.
					Intent intent =new  Intent(new Intent(DistributorLogin.this, DistributorDashboard.class));
					startActivity(intent);
					ProjectUtil.hideSoftKeyboard(DistributorLogin.this);
					finish();


				}else if(result.getStatusCode() == ErrorCode.ERROR_CODE_INVALID_SESSION || result.getStatusCode() == ErrorCode.ERROR_CODE_REQUEST_BLANK) {
					Intent errorIntent = new Intent(DistributorLogin.this,ErrorScreen.class);
					errorIntent.putExtra("title", "Error");
					errorIntent.putExtra("description", "Salesman session has been expired.");
					errorIntent.putExtra("savedCode", "103");
					errorIntent.putExtra("errorButtonText", "Salesman Login Again");
					errorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(errorIntent);
					finish();
				}
				else if (result != null) {
					// Any other code is mapped to a description by ErrorCode. This activity stays
					// open so the user can try again.
					ErrorCode mCode = new ErrorCode();
					String description = mCode.getErrorString(result.getStatusCode());
					Intent intent = new Intent(DistributorLogin.this, ErrorScreen.class);
					intent.putExtra("title", "Authentication Failed");
					intent.putExtra("description", description);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
