/*
 * Lets the user enter a new PIN twice, checks it locally and, if it passes, sends it to the server
 * on a background task. onCreate binds the two fields, the save button and the Enter key to
 * save(), which validates and starts ChangePinTask. The task shows a blocking progress dialog,
 * checks connectivity, calls Connection.sendChangeMPin, parses the XML reply through
 * ChangePinHandler and hands the resulting ResponseStatus to onPostExecute. A zero status code
 * stores the PIN in the application object and closes the screen. Network and parse failures, and
 * non-zero codes, open ErrorScreen with a description extra.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.ChangePinHandler;
import com.fennevex.pernodricard.XMLparsers.FennevexServerTestHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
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
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ChangePinActivity extends Activity {
	/**
	 * Static, and reset to 0 at the start of every save(); 1 means one of the checks failed and
	 * the request must not be sent.
	 */
	private static int flag = 0;
	EditText pin, confirmPin;
	DBManager db;
	private String deviceId;
	Connection con;
	SoloApplication app;
	ProgressDialog pd;
	FennevexServerTestHandler mFennevexServerResponse;
	ChangePinHandler mChangePinHandler;

	String returnXML = null;
	String userId, password;
	Button save;
	TextView txt_header;
	ImageButton home;
	ConnectivityManager connectivityManager;
	/**
	 * Written only by IsInternetAvailable; if that method throws, the value from the previous call
	 * is returned (false before any call).
	 */
	boolean connected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every size class loads the same layout; small and normal screens are locked to portrait,
		// large and any other size (such as xlarge) to landscape.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.change_pin);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.change_pin);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.change_pin);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.change_pin);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			break;
		}
		super.onCreate(savedInstanceState);

		home = (ImageButton) findViewById(R.id.home);
		// The button is hidden, but its listener is still set. If shown, it brings an existing
		// Dashboard to the top and finishes the activities above it because of
		// FLAG_ACTIVITY_CLEAR_TOP.
		home.setVisibility(View.INVISIBLE);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChangePinActivity.this,
						Dashboard.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

			}
		});
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Change Pin");
		save = (Button) findViewById(R.id.login);
		pin = (EditText) findViewById(R.id.user_id);
		confirmPin = (EditText) findViewById(R.id.password);
		
		confirmPin.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down for Enter or D-pad centre submits; returning true consumes the key
				// so the field does not handle it too, and the matching key-up falls through to
				// false.
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& ((keyCode == KeyEvent.KEYCODE_ENTER)|| (keyCode == KeyEvent.KEYCODE_DPAD_CENTER))) {
					save();
					return true;
				}
				return false;
			}
			
		});
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		db = app.getDbManager();

		// Location and distance tracking services are stopped as soon as this screen opens.
		app.stopLocationTrackingService();
		app.stopDistanceTrackingService();

		Intent intent = getIntent();

		userId = intent.getStringExtra("userId");
		password = intent.getStringExtra("password");

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				save();

			}

		});

		// The ID is resolved in three steps: the telephony device ID, then a system property, then
		// the Wi-Fi MAC address. Any reflection exception leaves deviceId null.
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		deviceId = telephonyManager.getDeviceId();

		if (deviceId == null) {

			try {
				// SystemProperties is reached by reflection. Its get method is static, so the
				// Class object passed to invoke as receiver is ignored.
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method get = c.getMethod("get", String.class);

				deviceId = (String) (get.invoke(c, "ro.gsm.imei"));

				if (deviceId == null) {
					WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
					WifiInfo wInfo = wifiManager.getConnectionInfo();
					deviceId = wInfo.getMacAddress();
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

	}

	/**
	 * Hide software keyboard
	 * 
	 */
	private void hideSoftKeyboard() {
		final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// The keyboard is hidden from both fields' windows, so it closes whichever field had
		// focus.
		imm.hideSoftInputFromWindow(pin.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(confirmPin.getWindowToken(), 0);

	}

	/**
	 * Called when user tries to save the new pin.
	 */
	void save() {
		flag = 0;

		// Checks run in order: new PIN length, confirm length, then equality. Only the first
		// failure is reported; e.g. pin "12" and confirm "34" shows just the pin error. The length
		// checks require at least four characters, so "12345" passes them.
		if(pin.getText().length() < 4)
		{
			pin.setError(getErrorString("Enter 4 Digits New Pin"));
			flag = 1;
		}else if(confirmPin.getText().length() < 4)
		{
			confirmPin.setError(getErrorString("Enter 4 Digits Confirm New Pin"));
			flag = 1;
		}

		else if (!pin.getText().toString()
				.equals(confirmPin.getText().toString())) {
			// A mismatch is reported in a dialog rather than as a field error, since neither field
			// alone is wrong.
			flag = 1;
			ProjectUtil.showDilaog(ChangePinActivity.this,
					"Message", "Enter Valid Confirm New Pin");
		}

		// The keyboard is hidden before the task starts so the progress dialog is not covered.
		if (flag == 0) {
			hideSoftKeyboard();
			new ChangePinTask().execute();

		}

	}

	/**
	 * Builds the error text shown on fields, coloured black.
	 */
	SpannableStringBuilder getErrorString(String str) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(str);
		// The span runs from 0 to the full length, so the whole message is drawn in the chosen
		// colour.
		ssbuilder.setSpan(fgcspan, 0, str.length(), 0);
		return ssbuilder;
	}
	/**
	 * Used for parser and unexpected failures, where the request may have reached the server but
	 * no status could be read.
	 */
	private void showPinChangeError() {
		Intent intent = new Intent(ChangePinActivity.this, ErrorScreen.class);
		intent.putExtra("title", "");
		intent.putExtra("description", "The PIN change could not be confirmed. Please try again.");
		intent.putExtra("savedCode", "");
		startActivity(intent);
	}
	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			// Connected only if an active network exists, is available, and is connected or in the
			// middle of connecting; no active network gives false.
			connected = activeNetInfo != null && activeNetInfo.isAvailable()
					&& activeNetInfo.isConnectedOrConnecting();
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}
	/**
	 * A null result means no status was obtained; any error screen was already started inside
	 * doInBackground, so onPostExecute only dismisses the dialog.
	 */
	class ChangePinTask extends AsyncTask<Void, Void, ResponseStatus> {

		ProgressDialog pd;

		protected void onPreExecute() {
			pd = new ProgressDialog(ChangePinActivity.this);
			pd.setTitle("Connecting to Server");
			pd.setMessage("Please wait....Authenticating");
			pd.show();
			// The dialog cannot be cancelled by touch or back, so the user waits for the server's
			// answer before retrying.
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			super.onPreExecute();
		}

		protected ResponseStatus doInBackground(Void... args) {

			try {
				if (IsInternetAvailable(ChangePinActivity.this)) {

					// The confirm field's text is sent; save() has already checked that it equals
					// the first field.
					String returnXML = con
							.sendChangeMPin(confirmPin.getText().toString());

					SAXParserFactory parserFactory = SAXParserFactory
							.newInstance();
					SAXParser parser;
					parser = parserFactory.newSAXParser();
					XMLReader xmlreader = parser.getXMLReader();

					mChangePinHandler = new ChangePinHandler();
					xmlreader.setContentHandler(mChangePinHandler);
					xmlreader.parse(new InputSource(new StringReader(returnXML)));
					// The handler collects the status while the whole reply string is parsed;
					// getStatus() is read only after parse() returns.
					return mChangePinHandler.getStatus();
				} else {

					// Without a network, no request is made; the error screen is started from the
					// worker thread and null is returned.
					Intent intent = new Intent(ChangePinActivity.this,
							ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description",
							"Looks like your internet connection is not working.");
					intent.putExtra("savedCode", "");
					ChangePinActivity.this.startActivity(intent);

					return null;

				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				
				// Protocol and I/O failures get the same connection message as the offline case.
				Intent intent = new Intent(ChangePinActivity.this,
						ErrorScreen.class);
				intent.putExtra("title", "");
				intent.putExtra("description",
						"Looks like your internet connection is not working.");
				intent.putExtra("savedCode", "");
				ChangePinActivity.this.startActivity(intent);

			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				
				Intent intent = new Intent(ChangePinActivity.this,
						ErrorScreen.class);
				intent.putExtra("title", "");
				intent.putExtra("description",
						"Looks like your internet connection is not working.");
				intent.putExtra("savedCode", "");
				ChangePinActivity.this.startActivity(intent);
				
			} catch (ParserConfigurationException e) {
				// Parser and other unexpected failures are logged, and an error screen tells the
				// user the PIN change could not be confirmed.
				e.printStackTrace();
				Log.printStackTrack(e);
				showPinChangeError();
			} catch (SAXException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				showPinChangeError();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				showPinChangeError();
			}
			// Every catch branch falls through to here, so any failure yields a null result.
			return null;

		}

		protected void onPostExecute(ResponseStatus result) {

			if (pd != null && pd.isShowing()) {
				try {
					// Any exception thrown while dismissing is logged so that the status handling
					// below still runs.
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			if (result != null) {
				// Status 0 is success: the new PIN is saved in the application object and the
				// screen closes, returning to whatever launched it.
				if (result.getStatusCode() == 0) {

					app.setSalesmanLoginPin(confirmPin.getText().toString());

					finish();
				} else {
					// For non-zero codes, ErrorCode turns the numeric status into text shown under
					// "Authentication Failed"; this activity stays open so the user can try again.
					ErrorCode obj = new ErrorCode();
					String errorString = obj.getErrorString(
							result.getStatusCode());
					Intent intent = new Intent(ChangePinActivity.this,
							ErrorScreen.class);
					intent.putExtra("title", "Authentication Failed");
					intent.putExtra("description", errorString);
					intent.putExtra("savedCode", "");
					ChangePinActivity.this.startActivity(intent);

				}
			}
		}
	}

}
