/*
 * Shows one month of attendance records in a grid, with a spinner to pick the month. onCreate sets
 * the layout and column count for the screen size, then FetchHeightAndWidth fills mHeightwidth
 * with twelve month entries and binds them to the spinner. The spinner callback builds a
 * year-month key in selectedMonth and starts FetchAttendanceReport, which syncs that month through
 * SyncManager, reads the rows back from DBManager and binds them to the grid or shows a status
 * dialog. Background work writes mHeightwidth and attendanceRepostList, and the UI thread reads
 * them in onPostExecute. LogoutTask separately posts a logout, parses the XML reply and clears the
 * session fields on success.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.adapter.AttendanceListAdatper;
import com.fennevex.pernodricard.adapter.HeightWidthAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AttendanceDAO;
import com.fennevex.pernodricard.dao.HeightWidthDao;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.Utility;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The flags valid and valid2 carry state between spinner callbacks, so the first automatic
 * selection and later user selections are handled differently.
 */
public class AttendanceReportActivity extends Activity {
	Spinner spinnerMonth;
	/**
	 * Holds the key passed to both the sync call and the DB query, built as the year from
	 * Utility.getYear, a dash, then the two-digit month id, for example year Y and March give Y +
	 * "-03".
	 */
	String selectedMonth = "";
	String currentMonth = "";
	/**
	 * Month entries whose ids run from "01" to "12" in list order, so a spinner position maps
	 * directly to a month.
	 */
	List<HeightWidthDao> mHeightwidth = new ArrayList<HeightWidthDao>();
	/**
	 * True until the first onItemSelected runs, and that call snaps the spinner to the current
	 * month.
	 */
	Boolean valid = true;
	/**
	 * Becomes true once a selection after the first has started a fetch; from then on every
	 * selection fetches.
	 */
	Boolean valid2 = false;
	/**
	 * Index in mHeightwidth of the current month, used to skip a repeat fetch when the callback
	 * reports that same position again.
	 */
	int selectedPos = 0;
	GridView gridview;
	/**
	 * Replaced in FetchAttendanceReport.doInBackground and read in onPostExecute to fill the grid.
	 */
	List<AttendanceDAO> attendanceRepostList = new ArrayList<AttendanceDAO>();
	ProgressDialog pdAttendanceReportSync;
	SoloApplication app;
	Connection con;
	ConnectivityManager connectivityManager;
	boolean connected = false;
	ImageButton home;
	TextView txt_header;
	LinearLayout lin_rought_list_;
	Context mContext;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Must run before any findViewById call below, because it calls setContentView and also
		// looks up gridview.
		screenSize();

		super.onCreate(savedInstanceState);

		mContext = this;

		spinnerMonth = (Spinner) findViewById(R.id.spn_month);
		spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int mPosition, long arg3) {

				// isFirstTime only mirrors valid; valid is cleared inside the first branch, so
				// this branch runs once per activity.
				Boolean isFirstTime = false;
				if (valid) {
					isFirstTime = true;
				} else {
					isFirstTime = false;
				}

				if (isFirstTime) {
					// First selection jumps to the current month
					selectedPos = getSelectedPositionByCurrentMonth();
					// mPosition is overwritten so the !valid2 check further down sees mPosition
					// equal to selectedPos and does not start a second fetch for the same month.
					mPosition = selectedPos;
					selectedMonth = mHeightwidth.get(selectedPos)
							.getHeightWidthId();
					
					// When selectedPos is not 0, this fires onItemSelected again. By then valid is
					// false, valid2 is false and the position equals selectedPos, so that callback
					// fetches nothing.
					spinnerMonth.setSelection(selectedPos);
					
					String csDivisionId = null;
					
					try {
						csDivisionId = Utility.getYear(Utility.getTodayDate());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// If Utility.getYear throws, csDivisionId stays null and Java string
					// concatenation gives "null-" followed by the month id.
					selectedMonth = csDivisionId + "-"+selectedMonth;
					
					valid = false;

					new FetchAttendanceReport().execute();

				}

				// Once valid2 is set, any selection, including the same month again, rebuilds
				// selectedMonth from the chosen position and fetches again.
				if (valid2) {

					selectedMonth = mHeightwidth.get(mPosition)
							.getHeightWidthId();
					
					String	csDivisionId = null;
					
					
					try {
						csDivisionId = Utility.getYear(Utility.getTodayDate());
					} catch (Exception e) {
						e.printStackTrace();
					}
					selectedMonth = csDivisionId + "-"+selectedMonth;
					
					new FetchAttendanceReport().execute();
					isFirstTime = false;
					valid2 = true;
				}
				if (!valid2) {
					// Before valid2 is set, only a position other than the current month starts a
					// fetch. That fetch then sets valid2 so later selections take the branch
					// above.
					if (mPosition != selectedPos) {
						selectedMonth = mHeightwidth.get(mPosition)
								.getHeightWidthId();
						String	csDivisionId = null;
						
						
						try {
							csDivisionId = Utility.getYear(Utility.getTodayDate());
						} catch (Exception e) {
							e.printStackTrace();
						}
						selectedMonth = csDivisionId + "-"+selectedMonth;
						
						new FetchAttendanceReport().execute();
						isFirstTime = false;
						valid2 = true;
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// The cast needs the manifest application class to be SoloApplication; app is later used
		// for DB access and session fields.
		app = (SoloApplication) getApplicationContext();

		con = new Connection(app);

		home = (ImageButton) findViewById(R.id.home);
		txt_header = (TextView) findViewById(R.id.text_header);

		txt_header.setText("Attendance Report");


		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AttendanceReportActivity.this.finish();
			}
		});


		// Loading the months must happen after the spinner listener is set. Binding the adapter in
		// onPostExecute produces the first onItemSelected that starts the initial report fetch.
		new FetchHeightAndWidth().execute();

	}
	/**
	 * Every size class uses the same layout. Small and normal screens are locked to portrait with
	 * a single grid column; large, xlarge and any other size are locked to landscape with two
	 * columns.
	 */
	private void screenSize(){
		switch (getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK) {

			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				setContentView(R.layout.attendance_report);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				gridview = (GridView) findViewById(R.id.atten_report_gridview);
				gridview.setNumColumns(1);
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				setContentView(R.layout.attendance_report);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				gridview = (GridView) findViewById(R.id.atten_report_gridview);
				gridview.setNumColumns(1);
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				setContentView(R.layout.attendance_report);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				gridview = (GridView) findViewById(R.id.atten_report_gridview);
				gridview.setNumColumns(2);
				break;
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				setContentView(R.layout.attendance_report);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				gridview = (GridView) findViewById(R.id.atten_report_gridview);
				gridview.setNumColumns(2);
				break;
			default:
				setContentView(R.layout.attendance_report);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				gridview = (GridView) findViewById(R.id.atten_report_gridview);
				gridview.setNumColumns(2);
				break;
		}
	}
	/**
	 * Compares Utility.getMonth of today's date with each entry id. The ids are zero-padded, so a
	 * match needs getMonth to return the same two-digit form; with no match it returns 0, the
	 * January entry.
	 */
	public int getSelectedPositionByCurrentMonth() {
		Calendar.getInstance();

		try {
			currentMonth = Utility.getMonth(Utility.getTodayDate());
		} catch (Exception e) {
			e.printStackTrace();
		}

		int selectedPos = 0;
		for (int i = 0; i < mHeightwidth.size(); i++) {
			if (mHeightwidth.get(i).getHeightWidthId().equals(currentMonth)) {
				selectedPos = i;

				break;
			}
		}
		return selectedPos;
	}

	/**
	 * Resets the session fields kept on the application object and marks the salesman as logged
	 * out.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setSalesmanLoggedIn(false);

	}

	/**
	 * Stores the result in the connected field as well as returning it. If the lookup throws, the
	 * previous value of connected is returned unchanged.
	 */
	public boolean IsInternetAvailable(Context con) {
		try {
			connectivityManager = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnectedOrConnecting()) {
				connected = true;
			} else {
				connected = false;
			}
		}

		catch (Exception e) {
			Log.d("connectivity", e.toString());

		}
		return connected;
	}

	/**
	 * Shows a progress dialog, fetches the logout XML through con and reads a ResponseStatus from
	 * it with a SAX LogoutHandler.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AttendanceReportActivity.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {

			try {

				String xmlResponse = con.getLogoutXML();
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				// Do not resolve external entities from the server response
				reader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				LogoutHandler handler = new LogoutHandler();
				reader.setContentHandler(handler);
				InputSource is = new InputSource(new StringReader(xmlResponse));
				reader.parse(is);
				// The status is whatever LogoutHandler collected during the parse; a null result
				// reaches onPostExecute and shows nothing.
				ResponseStatus status = handler.getStatus();

				return status;

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				// Network failures open ErrorScreen with a connection message. Parser failures and
				// other errors are only logged, and all failure paths fall through to return null.
				Intent error = new Intent(AttendanceReportActivity.this,
						ErrorScreen.class);

				error.putExtra("title", "Unable to Connect to Server");
				error.putExtra("description",
						"Looks Like Your Internet Connection"
								+ " is not Working... Please Check");
				error.putExtra("savedCode", "");

				startActivity(error);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent error = new Intent(AttendanceReportActivity.this,
						ErrorScreen.class);

				error.putExtra("title", "Unable to Connect to Server");
				error.putExtra("description",
						"Looks Like Your Internet Connection"
								+ " is not Working... Please Check");
				error.putExtra("savedCode", "");

				startActivity(error);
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
			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}

			if (result != null) {

				// Status 0 means success: it opens Dashboard with the LOGOUT extra, clears the
				// daily sync checkpoint table, finishes this screen and resets the session fields.
				if (result.getStatusCode() == 0) {
					Intent login = new Intent(AttendanceReportActivity.this,
							Dashboard.class);
					login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					login.putExtra("LOGOUT", true);

					startActivity(login);
					app.getDbManager().clearDailySyncCheckPointTable();
					AttendanceReportActivity.this.finish();
					clearSharedPreferences();
				} else {
					// Any other status code is turned into text by ErrorCode and shown on
					// ErrorScreen.
					ErrorCode code = new ErrorCode();
					String errorString = code.getErrorString(result
							.getStatusCode());

					Intent error = new Intent(AttendanceReportActivity.this,
							ErrorScreen.class);
					error.putExtra("title", "Message");
					error.putExtra("description", errorString);
					error.putExtra("savedCode", "");

					startActivity(error);

				}
			}
		}

	}

	/**
	 * Takes no parameters and reads selectedMonth from the activity, so the value set just before
	 * execute() decides which month is synced. The returned Integer is the sync status, or null
	 * when any exception was thrown.
	 */
	class FetchAttendanceReport extends AsyncTask<Integer, Integer, Integer> {
		private static final String TAG = "FetchAttendanceReport";

		@Override
		protected void onPreExecute() {

			pdAttendanceReportSync = new ProgressDialog(
					AttendanceReportActivity.this);
			pdAttendanceReportSync.setTitle("Downloading Attendance Report list");
			pdAttendanceReportSync.setMessage("Please wait...");
			pdAttendanceReportSync.setCanceledOnTouchOutside(false);
			// The dialog cannot be cancelled, so the user cannot interact with the spinner until
			// onPostExecute dismisses it.
			pdAttendanceReportSync.setCancelable(false);
			pdAttendanceReportSync.show();
			super.onPreExecute();

		}

		@Override
		protected Integer doInBackground(Integer... params) {
			SyncManager syncMgr = SyncManager.getInstance();
			try {
				// The shared SyncManager is initialized with the application before each sync
				// call.
				syncMgr.initialize((SoloApplication) getApplication());
				Log.i(TAG, "Attendance Report List By Month Sync TStart: "
						+ Calendar.getInstance().getTime().toString());


				// Syncs the month first, then reads from the local DB, so the grid shows stored
				// rows whatever status the sync returns.
				int statusCode = syncMgr
						.syncAttendanceReportListByMonth(selectedMonth);
				DBManager dbMg = app.getDbManager();
				
				
				attendanceRepostList.clear();
				// The list reference is replaced with the DB result, so the earlier clear only
				// empties the old list object.
				attendanceRepostList = dbMg.getAllAttendanceReportByMonth(selectedMonth);
				Log.i(TAG, "Attendance Report List By Month Sync TStop: "
						+ Calendar.getInstance().getTime().toString());

				return statusCode;

			} catch (Exception e) {
				e.printStackTrace();

				Log.printStackTrack(e);

				// A null result is reported in onPostExecute as a failed sync with a no-connection
				// message.
				return null;
			}

		}

		@Override
		protected void onPostExecute(Integer result) {
			if (pdAttendanceReportSync != null) {
				if (pdAttendanceReportSync.isShowing()) {
					try {
						pdAttendanceReportSync.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}

			if (result == null) {
				Log.i(TAG, "Attendance Report Sync not completed");
				showSyncStatusDialog("Attendance Report Syncing Failed",
						"No Internet Connection ...");
			} else if (result == 0 || result == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
				
				// A status of 0 and the data-not-exist code are both treated as a completed sync;
				// the rows are shown if there are any.
				if (attendanceRepostList != null && attendanceRepostList.size() != 0) {

					gridview.setAdapter(new AttendanceListAdatper(AttendanceReportActivity.this,R.layout.attendance_report_list_item, attendanceRepostList));

				}else{
					
					// The adapter is set even when there are no rows, so the grid drops the
					// previous month's items before the "No data available" dialog opens.
					gridview.setAdapter(new AttendanceListAdatper(AttendanceReportActivity.this,R.layout.attendance_report_list_item, attendanceRepostList));
					// custom dialog
					final Dialog dialog;
					TextView tv_title, tv_message;
					Button btn_ok;
					LayoutInflater inflater = LayoutInflater.from(AttendanceReportActivity.this);
					final View view = inflater.inflate(
							R.layout.dialog_attendance_confom, null, false);
					dialog = new Dialog(AttendanceReportActivity.this);
					dialog.setContentView(view);
					tv_title = (TextView) view.findViewById(R.id.tv_title);
					tv_message = (TextView) view.findViewById(R.id.tv_message);
					btn_ok = (Button) view.findViewById(R.id.btn_ok);

					if (dialog.getWindow() != null) {

						dialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
					}
					tv_title.setText("Message");
					tv_message.setText("No data available");
					btn_ok.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
					// The dialog is made non-cancellable after show(), so only the OK button
					// closes it.
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);

				}
				
			} else if (result == ErrorCode.ERROR_CODE_INVALID_SESSION
					|| result == ErrorCode.ERROR_CODE_REQUEST_BLANK) {

				// An invalid-session or blank-request code sends the user to ErrorScreen with a
				// login-again button and saved code "102", then closes this screen.
				Intent error = new Intent(AttendanceReportActivity.this,
						ErrorScreen.class);
				error.putExtra("title", "Error");
				error.putExtra("description", "Your session has been expired.");
				error.putExtra("savedCode", "102");
				error.putExtra("errorButtonText", "Login Again");

				startActivity(error);
				AttendanceReportActivity.this.finish();

			} else {
				// Any other status code shows a generic incomplete-sync dialog with an empty
				// message.
				showSyncStatusDialog("Attendance Report syncing not completed",
						"");
			}

			super.onPostExecute(result);
		}

	}

	/**** Alert Type custom Dialog Box ****/
	void showSyncStatusDialog(String title, String msg) {
		// Shows nothing when the activity is already finishing, so no dialog is attached to a
		// window that is going away.
		if (mContext != null && !((Activity) mContext).isFinishing()) {

			// custom dialog
			final Dialog dialog;
			TextView tv_title, tv_message;
			Button btn_ok;
			LayoutInflater inflater = LayoutInflater.from(mContext);
			final View view = inflater.inflate(
					R.layout.dialog_attendance_confom, null, false);
			dialog = new Dialog(mContext);
			dialog.setContentView(view);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_message = (TextView) view.findViewById(R.id.tv_message);
			btn_ok = (Button) view.findViewById(R.id.btn_ok);

			if (dialog.getWindow() != null) {

				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
			}
			tv_title.setText(title);
			tv_message.setText(msg);
			btn_ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();

		}

	}

	// Builds the month list for the spinner
	class FetchHeightAndWidth extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AttendanceReportActivity.this);

			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			// The DBManager returned here is not used; the month list is built in memory.
			SoloApplication sapp = (SoloApplication) getApplication();
			sapp.getDbManager();

			// The shared list is cleared and refilled in place, so the spinner adapter and
			// onItemSelected keep working on the same object.
			mHeightwidth.clear();

			List<HeightWidthDao> mHW = new ArrayList<HeightWidthDao>();
			String[] months = { "January", "February", "March", "April", "May",
					"June", "July", "August", "September", "October",
					"November", "December" };

			for (int i = 0; i < months.length; i++) {
				HeightWidthDao hw = new HeightWidthDao();
				// Indexes 0 to 8 get a leading zero, giving "01" to "09"; indexes 9 to 11 give
				// "10" to "12".
				if (i <= 8) {
					hw.setHeightWidthId("0" + (i + 1));
				} else {
					hw.setHeightWidthId(Integer.toString(i + 1));
				}

				hw.setHeightWidthName(months[i]);

				mHW.add(hw);

			}

			mHeightwidth.addAll(mHW);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}

			if (mHeightwidth != null) {

				// Setting the adapter makes the spinner report its first selection, which runs the
				// first-time branch of onItemSelected.
				spinnerMonth.setAdapter(new HeightWidthAdapter(
						AttendanceReportActivity.this,
						R.layout.simple_spinner_item, mHeightwidth));
			}
			super.onPostExecute(result);
		}

	}

}
