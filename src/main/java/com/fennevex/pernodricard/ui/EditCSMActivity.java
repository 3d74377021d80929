/*
 * Lets the user edit one stored CSM record's name, mobile number and birth date, using the local
 * database row whose id comes from the application object. onCreate wires the fields, input
 * filters, date picker and save button. onResume loads the row into the form once. Saving
 * validates the form, converts the shown date, writes the record on a background thread through
 * SaveNewCSM, then starts the Upload service and shows a result dialog. The class also carries a
 * logout task, state and city spinner adapters and network and location helpers that share the
 * application object and database manager.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CSMDao;
import com.fennevex.pernodricard.dao.CityDAO;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.StateDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.utility.Utility;

import java.io.IOException;
import java.io.StringReader;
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

public class EditCSMActivity extends Activity {
	/**
	 * Passed to showDialog by the date field and matched in onCreateDialog to build the date
	 * picker.
	 */
	static final int DATE_DIALOG_ID = 999;
	ScrollView scrollView;
	ImageButton home;
	TextView txt_header;
	TextView txtDob;
	EditText etName, etMobile;
	Connection con;

	ConnectivityManager connectivityManager;
	/**
	 * Holds the last result of IsInternetAvailable, which returns it unchanged if the connectivity
	 * lookup throws.
	 */
	boolean connected = false;
	/**
	 * Stays null until the first onResume, which is how onResume tells a first load from a later
	 * return to the screen.
	 */
	private List<CSMDao> mCSMListDetail;
	Button btnSave;
	String retailerId = "";
	SoloApplication app;
	String mName;
	/**
	 * Id of the CSM row being edited, read from the application object and copied into the record
	 * that editCSM writes.
	 */
	String csmLocalId = "";
	DBManager db;
	String mMobile;
	/**
	 * Birth date as handed to the database: today in yyyy-MM-dd at creation, then the stored
	 * value, then the picker's value.
	 */
	String mDob;
	LocationBean locationBean;
	LocationBean locationBeanMain;
	LocationBean locationBeanLocal;
	MyLocationAppMain locationMain;
	MyLocation locationLocal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Every size uses the same layout: normal and small screens are locked to portrait, large
		// and larger ones to landscape.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.add_new_csm);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.add_new_csm);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.add_new_csm);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.add_new_csm);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		home = (ImageButton) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Edit CSM");

		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplicationContext();
		con = new Connection(app);
		db = app.getDbManager();
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		// Touching the scroll area drops focus from both text fields; returning false lets the
		// scroll view still handle the touch.
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (etName.hasFocus()) {
					etName.clearFocus();
				}
				if (etMobile.hasFocus()) {
					etMobile.clearFocus();
				}
				return false;
			}
		});

		etName = (EditText) findViewById(R.id.new_retailer_name);
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String checkMe = source.toString();
				if (!checkMe.matches("^[a-zA-Z0-9\\s]*$")) {
					return "";
				}
				return null;

			}
		};
		filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String checkMe = source.toString();
				if (!checkMe.matches("^[a-zA-Z0-9\\._@]*$")) {
					return "";
				}
				return null;
			}
		};
		filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String checkMe = source.toString();
				if (!checkMe.matches("^[a-zA-Z0-9\\s-/,.]*$")) {
					return "";
				}
				return null;
			}
		};
		etMobile = (EditText) findViewById(R.id.new_retailer_phoneNo);
		// Digit-only filter: a typed or pasted chunk with any non-digit is dropped whole (returns
		// ""), while null keeps the input as typed.
		filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String checkMe = source.toString();
				if (!checkMe.matches("^[0-9]*$")) {
					return "";
				}
				return null;
			}
		};
		InputFilter filter2 = new InputFilter.LengthFilter(10);
		// The length filter caps the field at 10 characters, so together with the under-10 check
		// on save the number must be exactly 10 digits.
		etMobile.setFilters(new InputFilter[] { filter2, filter });
		filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String checkMe = source.toString();
				if (!checkMe.matches("^[0-9]*$")) {
					return "";
				}
				return null;
			}
		};

		txtDob = (TextView) findViewById(R.id.txt_csmDob);

		// Default only; onResume overwrites it with the stored date before the user can save.
		mDob = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		txtDob.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Managed dialog: the first call builds the picker in onCreateDialog and later
				// calls reuse that same instance.
				showDialog(DATE_DIALOG_ID);
			}
		});

		etName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clears the red error icon as soon as the user types, so stale messages from the
				// last save attempt do not linger.
				if (etName.getError() != null) {
					etName.setError(null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		etMobile.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (etMobile.getError() != null) {
					etMobile.setError(null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		btnSave = (Button) findViewById(R.id.new_retailer_btnRegister);
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All checks and the database write go through validateAndSaveCSM; the button does
				// nothing else.
				validateAndSaveCSM();
			}
		});
		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.lin_new_retailer);
		rootLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Re-read on every resume so it follows whatever retailer the application object currently
		// holds.
		retailerId = app.getRetailerId();
		// The name, date and mobile fields are filled from the stored row on the first resume
		// only, so edits made before leaving the screen are kept.
		if (mCSMListDetail == null) {
		csmLocalId = app.getCsmLocalId();
		mCSMListDetail = db.getCSMDetailData(csmLocalId);
		etName.setText(mCSMListDetail.get(0).getName());
		txtDob.setText(mCSMListDetail.get(0).getDob());
		mDob = mCSMListDetail.get(0).getDob();
		etMobile.setText(mCSMListDetail.get(0).getPhoneNumber());
		}
		
	}

	/**
	 * Accepts letters, digits, space, hyphen and comma; any other character returns false at once,
	 * and an empty string returns true. isLetterOrDigit also accepts non-Latin letters.
	 */
	boolean validateInput(String inputValue) {
		for (int i = 0; i < inputValue.length(); i++) {
			if (!Character.isLetterOrDigit(inputValue.charAt(i))
					&& (inputValue.charAt(i) != ' ')
					&& (inputValue.charAt(i) != '-')
					&& (inputValue.charAt(i) != ',')) {
				return false;
			}
		}
		return true;
	}

	void validateAndSaveCSM() {
		boolean valid = true;
		mName = etName.getText().toString();
		mMobile = etMobile.getText().toString();
		String csmDob = txtDob.getText().toString().trim();

		// Each check runs even after an earlier one fails, so every bad field gets its own error
		// icon in one pass.
		if (mName.length() == 0) {
			etName.setError(getErrorString("Mandatory Field"));
			valid = false;
		}

		if (mMobile.length() == 0) {
			etMobile.setError(getErrorString("Mandatory Field"));
			valid = false;
		}
		// An empty number also matches this check, and since a later setError replaces the earlier
		// one, an empty field shows "Please enter 10 digits" rather than "Mandatory Field".
		if (mMobile.length() < 10) {
			etMobile.setError(getErrorString("Please enter 10 digits"));
			valid = false;
		}
		// Checks the whole string, so digits pasted past the input filter still fail here if any
		// other character slipped in.
		if (!mMobile.matches("^[0-9]*$")) {
			etMobile.setError(getErrorString("Invalid Number"));
			valid = false;
		}

		// If the date conversion throws, mDob keeps its last value: the stored date from
		// onResume, or the picker's year-month-day.
		if (valid) {
			try {
				mDob = Utility.getInsertDateInDB(txtDob.getText().toString()
						.trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The record carries only the edited fields plus the local id that selects which row
			// editCSM updates.
			CSMDao savedCSM = new CSMDao();
			savedCSM.setDob(mDob);
			savedCSM.setName(mName);
			savedCSM.setPhoneNumber(mMobile);
			savedCSM.setCsmLocalId(csmLocalId);
			// The write runs off the main thread; the outcome is handled in
			// SaveNewCSM.onPostExecute.
			new SaveNewCSM(savedCSM).execute();
		} else {
			// Shown only when a check failed; the form stays open with its values and error icons.
			Toast.makeText(EditCSMActivity.this,
					"Invalid Inputs Please check red icons...",
					Toast.LENGTH_LONG).show();
		}
	}

	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			long myTime = Calendar.getInstance().getTimeInMillis();

			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;

			} else {
				if (locationBeanMain.getLocationProvider().equals("Gps")
						&& !locationBeanMain.getAccuracy().equals("0.0")
						&& (Double.parseDouble(String.valueOf(myTime))
								- Double.parseDouble(locationBeanMain
										.getTimeOfGPS()) <= (0.5 * 60 * 60 * 1000))) {
					// To calculate 30 minutes

					locationBean = locationBeanMain;
				} else if (locationBeanLocal.getLocationProvider().equals(
						"Network")) {
					locationBean = locationBeanLocal;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			com.fennevex.pernodricard.log.Log.printStackTrack(e);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// The picker opens on today's date, not on the stored birth date.
			Calendar c = Calendar.getInstance();
			DatePickerDialog dpd = new DatePickerDialog(this,
					datePickerListener, c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			// Caps the picker at the current time so a future birth date cannot be chosen.
			dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
			return dpd;
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			// DatePicker months are zero-based, hence the +1; no zero padding, so month index 2
			// and day 5 give mDob Y-3-5.
			mDob = selectedYear + "-" + (selectedMonth + 1) + "-"
					+ selectedDay;
			// The displayed text is day-month-year with a trailing space, for example 5-3-Y;
			// validateAndSaveCSM trims it before conversion.
			txtDob.setText(new StringBuilder().append(selectedDay).append("-")
					.append((selectedMonth + 1)).append("-")
					.append(selectedYear).append(" "));

		}
	};

	public void clearSharedPreferences() {

		// Resets the session fields on the application object, marking the salesman as logged out.
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);

	}

	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
			// Counts as connected only when a network exists, is available and is connected or
			// connecting.
			if (netInfo != null && netInfo.isAvailable()
					&& netInfo.isConnectedOrConnecting()) {
				connected = true;

			} else {

				connected = false;
			}
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(EditCSMActivity.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {

			try {
				// Fetches the logout response as XML and parses it with LogoutHandler, whose
				// status becomes the task result.
				String strXML = con.getLogoutXML();
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP;

				saxP = saxPF.newSAXParser();
				XMLReader xmlReader = saxP.getXMLReader();

				LogoutHandler handler = new LogoutHandler();
				xmlReader.setContentHandler(handler);
				InputSource is = new InputSource(new StringReader(strXML));
				xmlReader.parse(is);

				return handler.getStatus();

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
				// Network failures open the error screen straight from the background thread, then
				// fall through to return null.
				Intent io = new Intent(EditCSMActivity.this, ErrorScreen.class);
				io.putExtra("title", "Unable to Connect to Server");
				io.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				io.putExtra("savedCode", "");
				startActivity(io);

			} catch (IOException e) {
				e.printStackTrace();
				com.fennevex.pernodricard.log.Log.printStackTrack(e);
				Intent io = new Intent(EditCSMActivity.this, ErrorScreen.class);
				io.putExtra("title", "Unable to Connect to Server");
				io.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				io.putExtra("savedCode", "");
				startActivity(io);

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
			// Reached after any caught exception; a null result makes onPostExecute only dismiss
			// the progress dialog.
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus status) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.pernodricard.log.Log.printStackTrack(e);
				}
			}
			if (status != null) {
				// Status 0 counts as a successful logout; any other code is turned into a message
				// through ErrorCode.
				if (status.getStatusCode() == 0) {

					Intent i = new Intent(EditCSMActivity.this,
							Dashboard.class);
					// CLEAR_TOP with NEW_TASK brings Dashboard to the front and removes the
					// screens above it, and the LOGOUT extra is there for Dashboard to read.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("LOGOUT", true);
					startActivity(i);
					// The sync checkpoint table is cleared and the session fields reset only after
					// a successful logout, so a failed one leaves both intact.
					app.getDbManager().clearDailySyncCheckPointTable();
					EditCSMActivity.this.finish();
					clearSharedPreferences();

				} else {
					ErrorCode err = new ErrorCode();
					String errorMessage = err.getErrorString(status
							.getStatusCode());
					Intent io = new Intent(EditCSMActivity.this,
							ErrorScreen.class);
					io.putExtra("title", "Message");
					io.putExtra("description", errorMessage);
					io.putExtra("savedCode", "");
					startActivity(io);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {

		finish();
	}

	class StateAdapter extends ArrayAdapter<StateDAO> {
		public StateAdapter(Context context, int resource, List<StateDAO> stateList) {
			super(context, resource, stateList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StateDAO state = getItem(position);
			// Inflates a fresh built-in row for each call instead of reusing convertView, and
			// shows only the state name.
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			convertView = inflater.inflate(android.R.layout.simple_list_item_1,
					parent, false);
			TextView tv = (TextView) convertView;
			tv.setText(state.getStateName());
			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			StateDAO state = getItem(position);
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			// The open drop-down list uses the platform spinner item layout, while the closed
			// spinner uses the simple list row from getView.
			convertView = inflater.inflate(
					android.R.layout.simple_spinner_dropdown_item, parent,
					false);

			TextView tv = (TextView) convertView;
			tv.setText(state.getStateName());
			return convertView;
		}

	}

	class CityAdapter extends ArrayAdapter<CityDAO> {
		public CityAdapter(Context context, int resource, List<CityDAO> cityList) {
			super(context, resource, cityList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityDAO city = getItem(position);
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			// Same pattern as StateAdapter, showing the city name.
			convertView = inflater.inflate(android.R.layout.simple_list_item_1,
					parent, false);
			TextView tv = (TextView) convertView;
			tv.setText(city.getCityName());
			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			CityDAO city = getItem(position);
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			convertView = inflater.inflate(
					android.R.layout.simple_spinner_dropdown_item, parent,
					false);

			TextView tv = (TextView) convertView;
			tv.setText(city.getCityName());
			return convertView;
		}

	}

	SpannableStringBuilder getErrorString(String text) {
		// Spans the whole message in black so the error popup text set through setError is drawn
		// in black.
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		builder.setSpan(fgcspan, 0, text.length(), 0);
		return builder;
	}

	boolean isEmailValid(String email) {
		if (email == null)
			return false;
		// Null returns false; otherwise the whole string must match the platform email pattern.
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	class SaveNewCSM extends AsyncTask<Void, Void, Long> {
		CSMDao csmDetailData;
		ProgressDialog pd;

		public SaveNewCSM(CSMDao savedCSM) {
			this.csmDetailData = savedCSM;

		}

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(EditCSMActivity.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(Void... params) {

			// The returned count drives onPostExecute: 1 means the edit was saved.
			return app.getDbManager().editCSM(csmDetailData);
		}

		@Override
		protected void onPostExecute(Long upload) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// The upload service is started whatever the save result, before the result dialog is
			// shown.
			Intent i = new Intent(EditCSMActivity.this, Upload.class);
			startService(i);
			super.onPostExecute(upload);

			// The Long result is unboxed here; 1 shows the success dialog, and any other value
			// shows the retry message.
			if (upload == 1) {
				View view = LayoutInflater.from(EditCSMActivity.this)
						.inflate(R.layout.dialog_attendance_confom, null,false);

				Dialog attendanceDialog = new Dialog(EditCSMActivity.this);
				attendanceDialog.setContentView(view);

				TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
				TextView tvMessage = (TextView) view
						.findViewById(R.id.tv_message);
				Button btnOK = (Button) view.findViewById(R.id.btn_ok);
				// Makes the window background transparent so only the inflated layout's own
				// background shows.
				if (attendanceDialog.getWindow() != null) {
					attendanceDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(
									android.graphics.Color.TRANSPARENT));
				}
				tvTitle.setText("Message");

				tvMessage.setText(" CSM edit successfully");

				btnOK.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The screen closes only when OK is tapped, not when the dialog is merely
						// dismissed.
						EditCSMActivity.this.finish();

					}
				});
				attendanceDialog.show();
			} else {
				// On failure the screen stays open with the entered values so the user can save
				// again.
				ProjectUtil.showDilaog(EditCSMActivity.this, "Message",
						csmDetailData.getName() + " CSM not edit, Please try again");
			}

		}
	}

}
