/*
 * Builds a dashboard screen of tappable tiles from an ordered action map, and runs data
 * synchronisation with the server when the screen starts and from the options menu. onCreate sets
 * up the header update button, then initalised handles the session and redirect checks, the wake
 * lock, a one-time preference reset, location start and the once-a-day sync decision. After that,
 * initConfiguraton filters the enabled actions and initView picks a tile layout from how many
 * there are. Each sync is an AsyncTask inner class: it shows a ProgressDialog, calls SyncManager
 * off the UI thread, then turns the returned status code into a dialog or a new screen. Several of
 * these tasks acquire the shared wake lock wl, which the OK button in showSyncStatusDialog
 * releases.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.XMLparsers.FennevexServerTestHandler;
import com.fennevex.pernodricard.application.NativeHelper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.network.URLUtility;
import com.fennevex.pernodricard.service.LocationTrackingService;
import com.fennevex.pernodricard.splash.SplashActivity;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.ProjectUtil;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The activity is itself the click listener for tiles, but only adjustViewForRest registers it;
 * tiles built by adjustViewForOne and adjustViewForTwo get no listener.
 */
public class Dashboardold extends Activity implements OnClickListener {
	/**
	 * Filled by FetchTodayReport.doInBackground and read by its onPostExecute to total today's
	 * invoice amounts and no-order visits.
	 */
	List<OrderHistoryDAO> mOrderHistory;
	ProgressDialog mProgressDialog;
	/**
	 * Created in initalised before any sync task starts, because the onPreExecute of ManualSync,
	 * DailySync, GcmMessagesSync and TroubleTicketsSync calls acquire() on it. The redirect path
	 * in initalised returns before this lock is created.
	 */
	WakeLock wl;
	Connection con;
	FennevexServerTestHandler mFennevexServerResponse;
	/**
	 * Set by DailySync from the parsed server test response and read in its onPostExecute; a null
	 * value there means no response was parsed.
	 */
	ResponseStatus mStatusFennevex = null;
	/**
	 * Both are counts read from the database by FetchTodayReport and printed as-is in the report
	 * dialog.
	 */
	String totalProductiveCalls, totalVisitsOrCalls;
	MyLocationAppMain myLocationMain;
	boolean checkProviderMain;
	// pd for targets and incentives
	ProgressDialog pdTargetsAndIncentivesSync;
	// pd for tikcet
	ProgressDialog pdTroubleTicketsSync;
	/**
	 * Also handed to SyncManager.mannualSync, which can drive the dialog's progress from inside
	 * the sync.
	 */
	ProgressDialog pdMannualSync; // manual sync
	ProgressDialog pdDailySync; // daily sync
	// pd for messages
	ProgressDialog pdGcmMessagesSync;
	SoloApplication app;
	private final static String TAG = "Dashboardold";
	boolean connected = false;
	/**
	 * Task id that starts a sync from its first task; a resumed manual sync passes the id of the
	 * first pending task instead.
	 */
	private static final int SYNC_ID_FOR_FULL_SYNC = 1;
	public static final String LOCATION_SERVICE_CLASS_NAME = "com.fennevex.soloordertaking.service.LocationTrackingService";
	/**
	 * Only the presence of this intent extra matters to initalised; its value is never read.
	 */
	public static final String REDIRECT_LOGIN = "LOGOUT";
	SharedPreferences sp;
	ConnectivityManager connectivityManager;

	/**
	 * The stored title describes the current logging state, so "Log Disabled" is shown while
	 * logging is off, and tapping it turns logging on.
	 */
	public static final String MENU_TITLE_LOG_ENABLE = "Log Disabled";
	public static final String MENU_TITLE_LOG_DISABLE = "Log Enabled";
	public static final String MENU_TITLE_SEND_ERROR_REPORT = "Send Error Report";

	//Attribute Main Menu buttons
	final String ROUTE = "ROUTE";
	final String ADD_RETAILER = "ADD_RETAILER";
	final String ADHOC_ORDER = "ADHOC_ORDER";
	final String MESSAGES = "MESSAGES";
	final String ATTENDANCE = "ATTENDANCE";
	final String DISCIPLINARY_DEVIATION = "DISCIPLINARY_DEVIATION";
	final String TARGET = "TARGET";
	final String TADA = "TADA";
	final String FILES = "FILES";
	final String DISTRIBUTOR_LOGIN = "DISTRIBUTOR_LOGIN";


	Button btnNewVersionAvailable;
	TextView appVersion;
	TableLayout dashboardTable;
	/**
	 * A LinkedHashMap keeps put order, so tiles appear in the order initConfiguraton adds them.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
	/**
	 * Replaced in initConfiguraton by the ordered set from getActiveActions; this empty HashSet is
	 * only the starting value.
	 */
	Set<Entry<String, Boolean>> activeEntries = new HashSet<Map.Entry<String,Boolean>>();
	LayoutInflater inflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be called before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newdashboard);
		inflater = getLayoutInflater();

		appVersion = (TextView) findViewById(R.id.hearder_app_version);
		btnNewVersionAvailable = (Button) findViewById(R.id.header_new_version_available);
		// Offers the APK download only when a data connection exists; otherwise it just shows a
		// toast.
		btnNewVersionAvailable.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(NativeHelper.isDataConnectionAvailable(Dashboardold.this))
				{
					// The version text and relative download path both come from the application
					// object; the path is later joined to URLUtility.BASE_URL_APK in DownloadAPK.
					showDialogUpdate("New Version "+app.getLatestApkVersionDetailsOfDownloadingVersion()+" Available.\n\nDo you want to download it?", app.getLatestApkVersionDetailsOfDownloadingUrl());
				}
				else
				{
					Toast.makeText(Dashboardold.this, "No Internet Connection Available . Please Check Internet Setting." , Toast.LENGTH_LONG).show();
				}
			}
		});
		appVersion.setVisibility(View.VISIBLE);


		
		// initalised can start SplashActivity and call finish(), but finish() does not leave
		// onCreate, so configuration and view building still run afterwards.
		initalised();
		initConfiguraton();
		initView();
	}


	/**
	 * Picks a layout from the number of enabled actions. One action gets a single full row, two
	 * get two stacked rows, and any other count, including zero (which adds nothing), is laid out
	 * two tiles per row. With all ten actions enabled, the default branch builds five rows.
	 */
	void initView()
	{
		dashboardTable = (TableLayout)findViewById(R.id.dashboard_table);
		switch (activeEntries.size()) {
		case 1:
			adjustViewForOne(getPreparedHolder(activeEntries.iterator().next().getKey()));
			break;
		case 2:
			Iterator<Entry<String, Boolean>> tempIter = activeEntries.iterator();ArrayList<ValueHolder> tList=new ArrayList<Dashboardold.ValueHolder>();
			while(tempIter.hasNext())
			{
				tList.add(getPreparedHolder(tempIter.next().getKey()));
			}
			adjustViewForTwo(tList);
			break;
		default:
			Iterator<Entry<String, Boolean>> iter = activeEntries.iterator();
			ArrayList<ValueHolder> bList=new ArrayList<Dashboardold.ValueHolder>();
			while(iter.hasNext())
			{
				bList.add(getPreparedHolder(iter.next().getKey()));
			}
			adjustViewForRest(bList);
			break;
		}
	}

	/**
	 * An imageResourceId of -1 selects the caption-only layout; any other value selects the
	 * image-and-caption layout. Views are inflated with no parent, so their size comes from the
	 * LayoutParams the caller passes to addView.
	 */
	LinearLayout getPreparedView(ValueHolder holder)
	{
		LinearLayout v = null;
		if(holder.imageResourceId==-1)
		{
			v = (LinearLayout) inflater.inflate(R.layout.layout_with_caption, null);
			((TextView)v.findViewById(R.id.caption)).setText(holder.text);
		}
		else
		{
			v = (LinearLayout)inflater.inflate(R.layout.layout_with_image_and_caption, null);
			TextView caption = (TextView)v.findViewById(R.id.caption);ImageView img = (ImageView)v.findViewById(R.id.image);
			caption.setText(holder.text);
			img.setImageResource(holder.imageResourceId);
		}
		return v;
	}

	/**
	 * Maps an action key to its tag, caption and icon. An unmatched key returns a holder whose
	 * action and text stay null and whose imageResourceId stays 0.
	 */
	ValueHolder getPreparedHolder(String action)
	{
		ValueHolder holder = new ValueHolder();
		if(action.equalsIgnoreCase(ROUTE))
		{
			holder.action = ROUTE;
			holder.imageResourceId = R.drawable.route_icon;
			holder.text = "Route";
		}
		else if(action.equalsIgnoreCase(ADD_RETAILER))
		{
			holder.action = ADD_RETAILER;
			holder.imageResourceId = R.drawable.add_retailer;
			holder.text = "Add Retailer";
		}
		else if(action.equalsIgnoreCase(ADHOC_ORDER))
		{
			holder.action = ADHOC_ORDER;
			holder.imageResourceId = R.drawable.phone;
			holder.text = "Adhoc order";
		}		
		else if(action.equalsIgnoreCase(MESSAGES))
		{
			holder.action = MESSAGES;
			holder.imageResourceId = R.drawable.message;
			holder.text = "Messages";
		}
		else if(action.equalsIgnoreCase(ATTENDANCE))
		{
			holder.action = ATTENDANCE;
			holder.imageResourceId = -1;
			holder.text = "Attendance";
		}
		else if(action.equalsIgnoreCase(DISCIPLINARY_DEVIATION))
		{
			holder.action = DISCIPLINARY_DEVIATION;
			holder.imageResourceId = -1;
			holder.text = "Disciplinary deviation";
		}
		else if(action.equalsIgnoreCase(TARGET))
		{
			holder.action = TARGET;
			holder.imageResourceId = -1;
			holder.text = "Target";
		}
		else if(action.equalsIgnoreCase(TADA))
		{
			holder.action = TADA;
			holder.imageResourceId = -1;
			holder.text = "Ta / Da";
		}
		else if(action.equalsIgnoreCase(FILES))
		{
			holder.action = FILES;
			holder.imageResourceId = R.drawable.btn_files;
			holder.text = "Files";
		}
		else if(action.equalsIgnoreCase(DISTRIBUTOR_LOGIN))
		{
			holder.action = DISTRIBUTOR_LOGIN;
			holder.imageResourceId = R.drawable.distributor_login_icon;
			holder.text = "Distributor Login";
		}
		return holder;
	}

	/**
	 * A weightSum of 1 and a row weight of 1 let the single row fill the table's height. The tile
	 * takes the background for position 0.
	 */
	void adjustViewForOne(ValueHolder holder)
	{
		dashboardTable.setWeightSum(1);
		TableRow row  = (TableRow)inflater.inflate(R.layout.row, null);
		TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		rowParams.weight = 1;
		rowParams.setMargins(5, 0, 5, 0);
		TableRow.LayoutParams itemParams = new TableRow.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		itemParams.weight = 1;
		LinearLayout v = getPreparedView(holder);
		v.setBackgroundResource(getColorDashboard(0));
		v.setTag(holder.action);
		row.addView(v, itemParams);
		row.requestLayout();
		dashboardTable.addView(row,rowParams);
	}

	/**
	 * A weightSum of 2 with a row weight of 1 for each row gives each row half the height. count
	 * picks the backgrounds for positions 0 and 1.
	 */
	void adjustViewForTwo(ArrayList<ValueHolder>holders)
	{
		int count=0;
		dashboardTable.setWeightSum(2);
		for (ValueHolder valueHolder : holders) {
			TableRow row  = (TableRow)inflater.inflate(R.layout.row, null);
			TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			rowParams.weight = 1;
			rowParams.setMargins(0, 5, 0, 0);
			TableRow.LayoutParams itemParams = new TableRow.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			itemParams.weight = 1;itemParams.setMargins(5, 0, 5, 0);
			LinearLayout v = getPreparedView(valueHolder);
			v.setBackgroundResource(getColorDashboard(count));
			v.setTag(valueHolder.action);
			row.addView(v, itemParams);
			row.requestLayout();
			dashboardTable.addView(row,rowParams);
			count++;
		}
	}

	/**
	 * Places tiles two per row. Each tile has width 0 and weight 1, so the two share a row
	 * equally. Each row has weight 2 against a table weightSum equal to the tile count, so 10
	 * tiles make 5 rows whose weights add up to 10 and fill the height. With 9 tiles the fifth row
	 * holds one tile.
	 */
	void adjustViewForRest(ArrayList<ValueHolder>holders)
	{
		int count=0;
		dashboardTable.setWeightSum(holders.size());
		TableRow row  = null;
		for(int i=0;i<holders.size();i++)
		{
			TableRow.LayoutParams itemParams = new TableRow.LayoutParams(0,LayoutParams.FILL_PARENT);
			itemParams.weight = 1;itemParams.setMargins(5, 0, 0, 0);
			// Even indexes (0, 2, 4, …) start a new row and odd indexes reuse it. Because i=0
			// always creates a row, row is set before its first use.
			if(i%2==0)
			{
				TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
				rowParams.weight = 2;
				rowParams.setMargins(0, 5, 3, 0);
				row  = (TableRow)inflater.inflate(R.layout.row,null);
				dashboardTable.addView(row,rowParams);
			}
			LinearLayout v = getPreparedView(holders.get(i));
			v.setTag(holders.get(i).action);
			v.setBackgroundResource(getColorDashboard(count));
			// The tile is added after the row is already in the table, which is why setTag and the
			// background are applied first, on the detached tile view.
			row.addView(v,itemParams);
			v.setOnClickListener(this);
			count++;
		}
	}

	/**
	 * Every action is enabled here; setting a value to false removes its tile, because
	 * getActiveActions keeps only entries whose value is true.
	 */
	void initConfiguraton()
	{
		parameters.put(ROUTE, true);
		parameters.put(ADD_RETAILER, true);
		parameters.put(ADHOC_ORDER, true);
		parameters.put(MESSAGES, true);
		parameters.put(ATTENDANCE, true);
		parameters.put(DISCIPLINARY_DEVIATION, true);
		parameters.put(TARGET, true);
		parameters.put(TADA, true);
		parameters.put(FILES, true);
		parameters.put(DISTRIBUTOR_LOGIN, true);

		activeEntries = getActiveActions();

	}

	/**
	 * Walks the entries in insertion order and keeps those whose value is true, in a LinkedHashSet
	 * so the order survives. A null Boolean value would throw NullPointerException when it is
	 * unboxed in the if test.
	 */
	Set<Entry<String, Boolean>> getActiveActions(){
		HashMap<String, Boolean> map = new LinkedHashMap<String, Boolean>();
		Set<Entry<String, Boolean>> entrySet = parameters.entrySet();
		Set<Entry<String, Boolean>> entrySet2 = new LinkedHashSet<Map.Entry<String,Boolean>>();
		for (Entry<String, Boolean> entry : entrySet) {
			if(entry.getValue()) 
			{
				entrySet2.add(entry);map.put(entry.getKey(), entry.getValue());
			}
		}
		return entrySet2;
	}


	/**
	 * Data for one tile: action doubles as the view tag, text is the caption, and imageResourceId
	 * is a drawable id or -1 for caption-only.
	 */
	class ValueHolder
	{
		String action,text;
		int imageResourceId;
	}


	/**
	 * Dispatches on the tile's tag string. TARGET is the only action that does work. When online,
	 * it runs TargetsAndIncentivesSync, which opens TargetsIncentivesActivity on success. When
	 * offline, it opens that activity directly on whatever data is already stored. Every other key
	 * shows a toast with its own name.
	 */
	@Override
	public void onClick(View v) {

		// getTag() is never null for tiles, because every adjust method sets it from holder.action
		// before the view is added.
		if(v.getTag().equals(ROUTE))
		{
			Toast.makeText(getApplicationContext(), "ROUTE", Toast.LENGTH_LONG).show();
		}
		else if(v.getTag().equals(ADD_RETAILER))
		{
			Toast.makeText(getApplicationContext(), "ADD_RETAILER", Toast.LENGTH_LONG).show();
		}
		else if(v.getTag().equals(ADHOC_ORDER))
		{
			Toast.makeText(getApplicationContext(), "ADHOC_ORDER", Toast.LENGTH_LONG).show();
		}
		else if(v.getTag().equals(MESSAGES))
		{
			Toast.makeText(getApplicationContext(), "MESSAGES", Toast.LENGTH_LONG).show();
		}
		else if(v.getTag().equals(ATTENDANCE))
		{
			Toast.makeText(getApplicationContext(), "ATTENDANCE", Toast.LENGTH_LONG).show();
		}
		else if(v.getTag().equals(DISCIPLINARY_DEVIATION))
		{
			Toast.makeText(getApplicationContext(), "DISCIPLINARY_DEVIATION", Toast.LENGTH_LONG).show();
		}
		else if(v.getTag().equals(TARGET))
		{
			if(NativeHelper.isDataConnectionAvailable(Dashboardold.this))
			{
				new TargetsAndIncentivesSync().execute();
			}
			else
			{
				Intent myIntent = new Intent(Dashboardold.this, TargetsIncentivesActivity.class);
				startActivity(myIntent);
			}
		}
		else if(v.getTag().equals(TADA))
		{
			Toast.makeText(getApplicationContext(), "TADA", Toast.LENGTH_LONG).show();
		}
		else if(v.getTag().equals(FILES))
		{
			Toast.makeText(getApplicationContext(), "FILES", Toast.LENGTH_LONG).show();
		}
		else if(v.getTag().equals(DISTRIBUTOR_LOGIN))
		{
			Toast.makeText(getApplicationContext(), "DISTRIBUTOR_LOGIN", Toast.LENGTH_LONG).show();
		}
	}



	/**
	 * Startup work, in order: restart the location service if needed, handle the logout redirect,
	 * create the wake lock, run the one-time preference reset, start location updates, then decide
	 * on a daily or manual sync.
	 */
	private void initalised() {

		Intent listIntent=getIntent();
		app = (SoloApplication) getApplication();
		// isLocationServiceRunning is only called when a session id is set; its boolean result is
		// not used here.
		if(!app.getSessionId().equals("")) {
			isLocationServiceRunning();
		}
		// On redirect it opens SplashActivity, stops every stored location listener, finishes, and
		// returns before the wake lock or any sync is set up.
		boolean redirect = listIntent.hasExtra(Dashboardold.REDIRECT_LOGIN);
		if(redirect)
		{
			Intent myIntent = new Intent(Dashboardold.this,SplashActivity.class);
			startActivity(myIntent);
			removeUpdatesOfAllLocationListeners();
			Dashboardold.this.finish();
			return;
		}

		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// SCREEN_DIM_WAKE_LOCK keeps the screen on, dimmed, while a sync holds the lock.
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,"com.fennevex.soloordertaking");


		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
		// The flag defaults to true, so the five stored timestamps are blanked on the first run.
		// Writing false afterwards stops the reset from happening again until the preferences are
		// cleared.
		if(preferences.getBoolean("clearLastUpdate", true))
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("SchemelastUpdateddate", "");
			editor.putString("lstupdateDistributorStateWise2", "");
			editor.putString("lstupdateColormaster", "");
			editor.putString("TaglastUpdateddate", "");
			editor.putString("alwnclastUpdateddate", "");

			editor.putBoolean("clearLastUpdate", false);
			editor.commit();
			Log.i(TAG, "Preferences Cleared");
		}

		con=new Connection(getApplication());
		DBManager dbManager = app.getDbManager();

		// code for start the location listener to update app location
		myLocationMain = new MyLocationAppMain(); 
		app.setAppMainLocation(myLocationMain);
		// A false return means no location provider could start, so the user is offered the
		// location settings screen.
		checkProviderMain = myLocationMain.startFindingLocation(Dashboardold.this);
		if(!checkProviderMain)
		{
			try {
				dialogNoProvider();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// A yyyy-MM-dd string, compared as text with the stored daily-sync checkpoint date.
		String todayDateStr = df.format(date);

		String currentDateOfSync = dbManager.getDateOfSync("checkpoint_daily_sync");
		// This branch runs when there is no checkpoint date or it differs from today. It resets
		// the dailysync row and marks the four task rows incomplete with today's date, so a sync
		// started the same day resumes from these checkpoints.
		if(currentDateOfSync==null || !currentDateOfSync.equals(todayDateStr))
		{
			dbManager.updateCheckPointofDailySync("dailysync","",todayDateStr);
			dbManager.updateCheckPointofDailySync("Retailer","incomplete",todayDateStr);
			dbManager.updateCheckPointofDailySync("Category","incomplete",todayDateStr);
			dbManager.updateCheckPointofDailySync("Scheme","incomplete",todayDateStr);
			dbManager.updateCheckPointofDailySync("Tag","incomplete",todayDateStr);
			
			boolean checkdata = NativeHelper.isDataConnectionAvailable(Dashboardold.this);
			if(checkdata) {
				SharedPreferences dailySyncPreferences = PreferenceManager.getDefaultSharedPreferences(Dashboardold.this);
				// The flag defaults to true, so the first qualifying start runs a full ManualSync
				// and then stores false; later new days run DailySync instead.
				boolean manualSyncAutomatically = dailySyncPreferences.getBoolean("distributorStatusUpdate", true);

				if(manualSyncAutomatically) {
					new ManualSync().execute(SYNC_ID_FOR_FULL_SYNC);    // its for manual sync

					SharedPreferences.Editor editor = dailySyncPreferences.edit();
					editor.putBoolean("distributorStatusUpdate", false);
					editor.commit();
				}
				else {
					new DailySync().execute(SYNC_ID_FOR_FULL_SYNC);    // its for daily sync
				}
			}
			else
			{
				Intent i = new Intent(Dashboardold.this, ErrorScreen.class);
				i.putExtra("title", "Unable to Connect to Server");
				i.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				i.putExtra("savedCode", "");
				startActivity(i);        			
			}
		}


		// This block runs on every start. If online and the flag is still true, it runs ManualSync
		// and clears the flag; the branch above has already cleared it on a new day, so ManualSync
		// does not start twice. The else-if requires today's checkpoint date. That keeps a second
		// ErrorScreen from appearing when the new-day branch above already showed one while
		// offline.
		boolean checkdata = NativeHelper.isDataConnectionAvailable(Dashboardold.this);
		if(checkdata) {
			SharedPreferences dailySyncPreferences = PreferenceManager.getDefaultSharedPreferences(Dashboardold.this);
			boolean manualSyncAutomatically = dailySyncPreferences.getBoolean("distributorStatusUpdate", true);

			if(manualSyncAutomatically) {
				new ManualSync().execute(SYNC_ID_FOR_FULL_SYNC);

				SharedPreferences.Editor editor = dailySyncPreferences.edit();
				editor.putBoolean("distributorStatusUpdate", false);
				editor.commit();
			}
		}
		else if(currentDateOfSync!=null && currentDateOfSync.equals(todayDateStr))
		{
			Intent i = new Intent(Dashboardold.this, ErrorScreen.class);
			i.putExtra("title", "Unable to Connect to Server");
			i.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
			i.putExtra("savedCode", "");
			startActivity(i);        			
		}
	}


	@Override
	public void onBackPressed() {
		// Location listeners are stopped before the default back handling finishes the activity.
		removeUpdatesOfAllLocationListeners();
		super.onBackPressed();
	}


	/**
	 * Calls removeUpdates on each location listener stored on the application object, skipping any
	 * that are null, and finally on the main listener created in initalised.
	 */
	private void removeUpdatesOfAllLocationListeners() {

		MyLocation myLocation = app.getTakeOrderLocation();
		if(myLocation!=null)
		{
			myLocation.removeUpdates();	
		}
		myLocation = null;myLocation = app.getNoOrderLocation();
		if(myLocation!=null)
		{
			myLocation.removeUpdates();	
		}

		myLocation = null;myLocation = app.getSurveyLocation();
		if(myLocation!=null)
		{
			myLocation.removeUpdates();	
		}

		myLocation = null;myLocation = app.getNewRetailerLocation();
		if(myLocation!=null)
		{
			myLocation.removeUpdates();	
		}

		myLocation = null;myLocation = app.getDistributorLocation();
		if(myLocation!=null)
		{
			myLocation.removeUpdates();	
		}

		myLocation = null;myLocation = app.getAttendanceLocation();
		if(myLocation!=null)
		{
			myLocation.removeUpdates();	
		}

		MyLocationAppMain myLocationMain = app.getAppMainLocation();
		if(myLocationMain!=null) 
		{
			myLocationMain.removeUpdates();	
		}
	}

	/**
	 * Suppressed as unused because nothing in this class calls it.
	 */
	@SuppressWarnings("unused")
	private void getAttandence() {
		Calendar cal = Calendar.getInstance();
		long currentUpdatatetime = cal.getTimeInMillis();
		long lastUpdatetime = app.getAttendanceTimerStartTime();
		// diffTimer is the stored start time minus now, in milliseconds.
		long diffTimer = lastUpdatetime - currentUpdatatetime;

		// A non-zero start time is read as attendance already running. The difference is then
		// broken down into days, hours, minutes and seconds. For example, 90,062,000 ms becomes "1
		// days 1 hours 1 minutes 2 seconds". The comparisons are strict, so a remainder of exactly
		// one unit, such as 1000 ms, is not printed.
		if(lastUpdatetime!=0) 
		{
			StringBuffer timer_interval= new StringBuffer();
			if(diffTimer>24*60*60*1000)
			{
				timer_interval.append(diffTimer/(24*60*60*1000));
				timer_interval.append(" days ");
				diffTimer=diffTimer%(24*60*60*1000);
			}
			if(diffTimer>60*60*1000)
			{
				timer_interval.append(diffTimer/(60*60*1000));
				timer_interval.append(" hours ");
				diffTimer=diffTimer%(60*60*1000);
			}
			if(diffTimer>60*1000)
			{
				timer_interval.append(diffTimer/(60*1000));
				timer_interval.append(" minutes ");
				diffTimer=diffTimer%(60*1000);
			}
			if(diffTimer>1000)
			{
				timer_interval.append(diffTimer/(1000));
				timer_interval.append(" seconds ");
				diffTimer=diffTimer%1000;
			}

			Intent i = new Intent(Dashboardold.this, ErrorScreen.class);
			i.putExtra("title", "Try after " + timer_interval);
			i.putExtra("description", "Attendance already running");
			i.putExtra("savedCode", "");
			startActivity(i);

		}
		else {

			// Starts both the attendance listener and the main listener; Attendance opens only if
			// both find a provider, otherwise the location settings dialog is shown.
			MyLocation attandenceLocation = new MyLocation();
			app.setAttendanceLocation(attandenceLocation);
			boolean checkProvider = attandenceLocation.startFindingLocation(Dashboardold.this);
			checkProviderMain = myLocationMain.startFindingLocation(Dashboardold.this);
			if(checkProvider && checkProviderMain) {
				Intent myIntent = new Intent(Dashboardold.this, Attendance.class);
				startActivity(myIntent);
			}
			else {
				try {
					dialogNoProvider();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
		}

	}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dashboard_menu, menu);
		return true;
	}

	/**
	 * Also assigns sp, which the log branch of onOptionsItemSelected uses. Menu item index 1 is
	 * assumed to be the log toggle in R.menu.dashboard_menu.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		sp = PreferenceManager.getDefaultSharedPreferences(Dashboardold.this);

		// With no stored value, the title shows "Log Enabled".
		String value = sp.getString("EnableDisableLog2", MENU_TITLE_LOG_DISABLE);
		MenuItem item2 = menu.getItem(1);
		item2.setTitle(value);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		DBManager dbManager = app.getDbManager();

		// Manual sync: a pending daily-sync task only triggers a warning toast and does not block
		// the manual sync.
		if (item.getItemId() == R.id.dashbard_menu_mannualsync) {
			int pendingTaskId = checkDailySyncStatus(dbManager);
			if (pendingTaskId != 0){
				Toast.makeText(Dashboardold.this, "Daily Sync Not Completed.", Toast.LENGTH_LONG).show();	
			}
			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			String todayDateStr = df.format(date);

			String currentDateOfSync = dbManager.getDateOfSync("checkpoint_manual_sync");
			// On a new day it resets the manual checkpoints and runs a full sync if online. On the
			// same day it resumes from the first pending task. If no task is pending, it clears
			// the checkpoint table and runs a full sync again.
			if(currentDateOfSync==null ||!currentDateOfSync.equals(todayDateStr))
			{
				dbManager.updateCheckPointofManualSync("manual_sync","",todayDateStr);
				dbManager.updateCheckPointofManualSync("Retailer","incomplete",todayDateStr);
				dbManager.updateCheckPointofManualSync("Category","incomplete",todayDateStr);
				dbManager.updateCheckPointofManualSync("Scheme","incomplete",todayDateStr);
				dbManager.updateCheckPointofManualSync("Tag","incomplete",todayDateStr);

				boolean connected=false;
				connected = NativeHelper.isDataConnectionAvailable(Dashboardold.this);
				if(connected)
				{
					new ManualSync().execute(SYNC_ID_FOR_FULL_SYNC);
				}
				else
				{
					Intent i = new Intent(Dashboardold.this, ErrorScreen.class);
					i.putExtra("title", "Unable to Connect to Server");
					i.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
					i.putExtra("savedCode", "");
					startActivity(i);        			
				}
			}
			else {
				int taskId = checkManualSyncStatus(dbManager);
				if (taskId != 0) {
					Toast.makeText(Dashboardold.this, "Resumed Manual Sync.", Toast.LENGTH_LONG).show();
					new ManualSync().execute(taskId);
				} else {
					app.getDbManager().clearManualSyncCheckPointTable();
					
					new ManualSync().execute(SYNC_ID_FOR_FULL_SYNC);
				}
			}
		} else if (item.getItemId() == R.id.dashbard_menu_log) {
			SharedPreferences.Editor editor = sp.edit();
			// Toggles the file-logging flag on Log and stores the new title, so
			// onPrepareOptionsMenu shows the same state the next time the menu opens.
			if(item.getTitle().equals(MENU_TITLE_LOG_ENABLE))
			{
				
				Log.log_StateToFile = true;
				editor.putString("EnableDisableLog2", MENU_TITLE_LOG_DISABLE); 
				editor.commit();
				item.setTitle(MENU_TITLE_LOG_DISABLE);
			}
			else 
			{
				Log.log_StateToFile = false;
				editor.putString("EnableDisableLog2", MENU_TITLE_LOG_ENABLE); 
				editor.commit();
				item.setTitle(MENU_TITLE_LOG_ENABLE);
			}
		} else if (item.getItemId() == R.id.dashbard_menu_send) {
			// The log file is closed first so that the attachment holds everything written so far;
			// a failure here is only printed.
			try{
				Log.endLogToSdcard();
			}catch(Exception e){
				e.printStackTrace();
			}
			try
			{
				// First tries an explicit compose activity by package and class name. If starting
				// it throws, the catch block sends the same extras with a plain ACTION_SEND so any
				// mail app can handle it.
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {""});
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Solo Error Report");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "PFA Error File");

				Uri myUri = Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/" + Log.FILENAME);
				Log.v(this.getClass().getSimpleName(),"attachement file path ="+myUri);
				emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, myUri);
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {""});
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Solo Error Report");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "PFA Error File");

				Uri myUri = Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/" + Log.FILENAME);
				Log.v(this.getClass().getSimpleName(),"attachement file path ="+myUri);
				emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, myUri);
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			}
		}
		else if(item.getItemId() == R.id.dashbard_menu_today_report){
			new FetchTodayReport().execute();
		}
		else if(item.getItemId()==R.id.dashbard_menu_exportDB){
			// Delegates the database export to ProjectUtil.copyFile with this activity as the
			// context.
			ProjectUtil.copyFile(this);
		}
		return true;
	}

	//Get id of the first daily sync pending task
	private int checkDailySyncStatus(DBManager dbManager) {
		// Returns the taskId of the first pending daily-sync entry, or 0 when there is none or the
		// query throws. Because it only replaces i while i is 0, pending ids 3 and 4 give 3, and
		// ids 0 and 5 give 5. Every entry is logged.
		int i =0;
		try {
			List<ContentValues> list = dbManager.getPendingTaskofDailySync();
			for (ContentValues contentValues : list) {
				if(i==0){
					i = contentValues.getAsInteger("taskId");
				}
				Log.d("", " Pending Task : "+contentValues.get("taskName")+" with id = "+contentValues.get("taskId"));

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return i;
	}

	private int checkManualSyncStatus(DBManager dbManager) {
		// Same rule as checkDailySyncStatus, reading the manual-sync column names; 0 tells
		// onOptionsItemSelected that nothing is pending.
		int i =0;
		try {
			List<ContentValues> list = dbManager.getPendingTaskofManualSync();
			for (ContentValues contentValues : list) {
				if(i==0){
					i = contentValues.getAsInteger("taskId_manual_sync");
				}
				Log.d("", " Pending Task : "+contentValues.get("taskName_manual_sync")+" with id = "+contentValues.get("taskId_manual_sync"));

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return i;
	}

	/**
	 * Resets the session fields held on the application object, such as the salesman name, session
	 * id, retailer id, attendance values and the logged-in flag. It does not edit any
	 * SharedPreferences file.
	 */
	public void clearSharedPreferences()
	{
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/**
	 * Fetches the logout response and parses it. On status 0 it moves to PIN login and ends this
	 * screen; on any other status it shows the matching error text.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus>
	{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Dashboardold.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... arg0) {
			try {
				// The raw XML from Connection is parsed with SAX into LogoutHandler, which
				// provides the ResponseStatus.
				String logoutXML = con.getLogoutXML();
				SAXParserFactory spf = SAXParserFactory.newInstance();  
				SAXParser sp;  
				sp = spf.newSAXParser();  
				XMLReader xr = sp.getXMLReader();
				LogoutHandler logoutHandler = new LogoutHandler();  
				xr.setContentHandler(logoutHandler);  
				xr.parse(new InputSource(new StringReader(logoutXML)));  
				return logoutHandler.getStatus();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				// Connection failures open ErrorScreen from here and fall through to return null;
				// onPostExecute then only dismisses the dialog.
				Intent i = new Intent(Dashboardold.this, ErrorScreen.class);
				i.putExtra("title", "Unable to Connect to Server");
				i.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				i.putExtra("savedCode", "");
				startActivity(i);        			
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent i = new Intent(Dashboardold.this, ErrorScreen.class);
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
			}
			catch(Exception e){
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus result) {
			if(pd!=null && pd.isShowing())
			{
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// Status 0 opens ConfirmLoginPin with CLEAR_TOP and NEW_TASK, clears the daily-sync
			// checkpoints, finishes this activity and resets the session fields. Any other code is
			// turned into a message by ErrorCode.getErrorString.
			if (result != null) {
				int statusCode = result.getStatusCode();
				if(statusCode==0)
				{
					Intent myIntent = new Intent(Dashboardold.this, ConfirmLoginPin.class);
					myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(myIntent);
					app.getDbManager().clearDailySyncCheckPointTable();
					Dashboardold.this.finish();
					clearSharedPreferences();
				}
				else 
				{
					ErrorCode handler = new ErrorCode();
					String errorMsg = handler.getErrorString(statusCode);

					Intent i = new Intent(Dashboardold.this, ErrorScreen.class);
	                i.putExtra("title", "Message");
	                i.putExtra("description", errorMsg);
	                i.putExtra("savedCode", "");
	   				startActivity(i);
				}
			}
		}

	}



	/**
	 * Searches the running services for LocationTrackingService by class name and returns true if
	 * it finds it. Otherwise, if the application flag says the service was started, it cancels any
	 * stored timer task, starts the service again and sets the flag, then returns false.
	 */
	private boolean isLocationServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (LocationTrackingService.class.getName().equals(service.service.getClassName())) {
				Log.i("SERVICE RUNNING","Location Tracker SERVICE");
				return true;
			}
		}
		if(app.isLocationServiceStart())
		{
			try {
				if(app.getTimerTask()!=null)
				{
					app.getTimerTask().cancel();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			startService(new Intent(Dashboardold.this,LocationTrackingService.class));
			app.setLocationServiceStart(true);
			Log.i("SERVICE AGAIN RUNNING","Dashborad");
		}
		return false;
	}


	/**
	 * A horizontal, non-cancelable dialog with a maximum of 4 blocks the screen during the manual
	 * sync, and the wake lock keeps the device awake.
	 */
	class ManualSync extends AsyncTask<Integer, Integer, Integer>{
		private static final String TAG = "ManualSync";
		protected void onPreExecute() {
			pdMannualSync = new ProgressDialog(Dashboardold.this);
			pdMannualSync.setTitle("Downloading Data");
			pdMannualSync.setMax(4);
			pdMannualSync.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pdMannualSync.setCanceledOnTouchOutside(false);
			pdMannualSync.setCancelable(false);
			pdMannualSync.show();
			wl.acquire();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... taskId) {
			// Only the first argument is used: 1 means a full sync, and any other value is the
			// checkpoint task to resume from.
			int manualSyncTaskId = taskId[0];
			SyncManager syncManager = SyncManager.getInstance();
			try {
				SoloApplication app = (SoloApplication) getApplication();
				syncManager.initialize(app);
				Log.i(TAG, "Daily Sync TStart: "+Calendar.getInstance().getTime().toString());
				int syncStatus = syncManager.mannualSync(manualSyncTaskId, pdMannualSync);
				Log.i(TAG, "Daily Sync TStop: "+Calendar.getInstance().getTime().toString());
				return syncStatus;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				// Any exception becomes null, which onPostExecute reports as "No Internet
				// Connection".
				return null;
			}
		}

		@Override
		protected void onPostExecute(Integer syncStatus) {
			if(pdMannualSync!=null && pdMannualSync.isShowing())
			{
				try {
					pdMannualSync.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// The lock is released here only for the session-expired codes, because that path
			// finishes the activity without showing showSyncStatusDialog, whose OK button releases
			// the lock on every other path.
			if(syncStatus!=null && (syncStatus==ErrorCode.ERROR_CODE_INVALID_SESSION || syncStatus == ErrorCode.ERROR_CODE_REQUEST_BLANK) && wl.isHeld())
				wl.release();
			if(syncStatus==null){
				Log.i(TAG, "Sync not completed");
				showSyncStatusDialog("Syncing Failed", "No Internet Connection ...");
			}
			else if(syncStatus==0 || syncStatus == ErrorCode.ERROR_CODE_DATA_NOT_EXIST)
			{
				showSyncStatusDialog("Syncing Successful", "");

			}
			else if (syncStatus==ErrorCode.ERROR_CODE_INVALID_SESSION || syncStatus == ErrorCode.ERROR_CODE_REQUEST_BLANK)
			{
				Intent i = new Intent(Dashboardold.this, ErrorScreen.class);
				i.putExtra("title", "Error");
				i.putExtra("description", "Your session has been expired.");
				// ErrorScreen receives the saved code "102" and the button label to show for an
				// expired session.
				i.putExtra("savedCode", "102");
				i.putExtra("errorButtonText","Login Again");

				startActivity(i);
				Dashboardold.this.finish();
			}
			else if(syncStatus==ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN){
				showSyncStatusDialog("Error occured...\nPlease try again", "");
			}
			else if(syncStatus==ErrorCode.ERROR_CODE_ROUTE_NOT_ASSIGNED_FOR_TODAY){
				showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");
			}
			else{
				showSyncStatusDialog("Syncing not completed successfully", "");
			}
			super.onPostExecute(syncStatus);
		}
	}

	/**
	 * Unlike ManualSync, it first asks the server test endpoint for a status and runs
	 * SyncManager.dailySync only if that status is "ok" (any case). In every other case it returns
	 * null.
	 */
	class DailySync extends AsyncTask<Integer, Integer, Integer>{
		private static final String TAG = "DailySync";
		protected void onPreExecute() {
			pdDailySync = new ProgressDialog(Dashboardold.this);
			pdDailySync.setTitle("Downloading Data");
			pdDailySync.setMax(4);
			pdDailySync.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pdDailySync.setCanceledOnTouchOutside(false);
			pdDailySync.setCancelable(false);
			pdDailySync.show();
			wl.acquire();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... taskId) {
			int dailySyncTaskId = taskId[0];
			SyncManager syncManager = SyncManager.getInstance();
			try {
				SoloApplication app = (SoloApplication) getApplication();
				syncManager.initialize(app);boolean verifyConnection= NativeHelper.isDataConnectionAvailable(Dashboardold.this);	
				if(verifyConnection==true)
				{
					String strResponse = null;
					try {
						strResponse =  con.getFennevexServerResponse();
						SAXParserFactory spf = SAXParserFactory.newInstance();  
						SAXParser sp;  
						sp = spf.newSAXParser();  
						XMLReader xr = sp.getXMLReader();
						mFennevexServerResponse = new FennevexServerTestHandler();  
						xr.setContentHandler(mFennevexServerResponse);  
						// If fetching or parsing throws, mStatusFennevex keeps its earlier value.
						// If that value is null, the status check below throws, the outer catch
						// handles it, and the task returns null.
						xr.parse(new InputSource(new StringReader(strResponse)));  
						mStatusFennevex  = mFennevexServerResponse.getStatus();
						android.util.Log.i("Daily sync Verifystatus",mStatusFennevex.getStatusCodeFennevex());
					} catch (Exception e) 
					{
						e.printStackTrace();
						Log.printStackTrack(e);
					}if(mStatusFennevex.getStatusCodeFennevex().equalsIgnoreCase("ok")){
						Log.i(TAG, "Daily Sync TStart: "+Calendar.getInstance().getTime().toString());
						int syncStatus = syncManager.dailySync(dailySyncTaskId,pdDailySync);
						Log.i(TAG, "Daily Sync TStop: "+Calendar.getInstance().getTime().toString());
						return syncStatus;
					}
					else{
						return null;
					}	
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				return null;
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Sets the bar from the first published value, but only once the dialog exists.
			if(pdDailySync!=null){
				pdDailySync.setProgress(values[0]);
			}
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Integer syncStatus) {
			if(pdDailySync!=null && pdDailySync.isShowing())
			{
				try {
					pdDailySync.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if(syncStatus!=null && (syncStatus==ErrorCode.ERROR_CODE_INVALID_SESSION || syncStatus == ErrorCode.ERROR_CODE_REQUEST_BLANK) && wl.isHeld())
				wl.release();
			if(syncStatus==null){
				Log.i(TAG, "Sync not completed");
				showSyncStatusDialog("Syncing Failed", "No Internet Connection ...");

			}
			else if(syncStatus==0 || syncStatus == ErrorCode.ERROR_CODE_DATA_NOT_EXIST)
			{
				showSyncStatusDialog("Syncing Successful", "");

			}
			else if (syncStatus==ErrorCode.ERROR_CODE_INVALID_SESSION || syncStatus == ErrorCode.ERROR_CODE_REQUEST_BLANK)
			{
				Intent i = new Intent(Dashboardold.this, ErrorScreen.class);
				i.putExtra("title", "Error");
				i.putExtra("description", "Your session has been expired.");
				i.putExtra("savedCode", "102");
				i.putExtra("errorButtonText","Login Again");

				startActivity(i);
				Dashboardold.this.finish();
			}
			else if(syncStatus==ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN){
				showSyncStatusDialog("Error occured...\nPlease try again", "");
			}
			else if(syncStatus==ErrorCode.ERROR_CODE_ROUTE_NOT_ASSIGNED_FOR_TODAY){
				showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");
			}
			else{
				showSyncStatusDialog("Syncing not completed successfully", "");
			}
			// The status dialog is shown first. Then a "notok" server status logs out when online.
			// A null status, meaning nothing was parsed, shows a connection toast.
			if(mStatusFennevex!=null)
			{

				if(mStatusFennevex.getStatusCodeFennevex().equalsIgnoreCase("notok"))
				{
					boolean checkdata = NativeHelper.isDataConnectionAvailable(Dashboardold.this);	
					if(checkdata)
					{
						new LogoutTask().execute();
					}
					else
					{
						Toast.makeText(Dashboardold.this, "No Internet Connection Available . Please Check Internet Setting." , Toast.LENGTH_LONG).show();
					}
				}
			}
			else
			{
				Toast.makeText(Dashboardold.this, "No Internet Connection Available . Please Check Internet Setting." , Toast.LENGTH_LONG).show();
			}

			super.onPostExecute(syncStatus);
		}
	}

	//AsyncTask to inflate Targets and Incentives
	class TargetsAndIncentivesSync extends AsyncTask<Integer, Integer, Integer>{
		private static final String TAG = "TargetsAndIncentivesSync";
		protected void onPreExecute() {
			pdTargetsAndIncentivesSync = new ProgressDialog(Dashboardold.this);
			pdTargetsAndIncentivesSync.setTitle("Downloading targets and incentives list");
			pdTargetsAndIncentivesSync.setMessage("Please wait...");
			pdTargetsAndIncentivesSync.setCanceledOnTouchOutside(false);
			pdTargetsAndIncentivesSync.setCancelable(false);
			pdTargetsAndIncentivesSync.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... taskId) {
			SyncManager syncManager = SyncManager.getInstance();
			try {
				SoloApplication app = (SoloApplication) getApplication();
				syncManager.initialize(app);
				Log.i(TAG, "Targets and incentives Sync TStart: "+Calendar.getInstance().getTime().toString());
				int syncStatus = syncManager.synTargetsAndIncentivesCurrentData();
				Log.i(TAG, "Targets and incentives Sync TStop: "+Calendar.getInstance().getTime().toString());
				return syncStatus;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(Integer syncStatus) {
			if(pdTargetsAndIncentivesSync!=null && pdTargetsAndIncentivesSync.isShowing())
			{
				try {
					pdTargetsAndIncentivesSync.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if(syncStatus==null){
				Log.i(TAG, "Targets and incentives Sync not completed");
				showSyncStatusDialog("Targets and incenives Syncing Failed", "No Internet Connection ...");

			}
			else if(syncStatus==0 || syncStatus == ErrorCode.ERROR_CODE_DATA_NOT_EXIST)
			{
				Intent i = new Intent(Dashboardold.this, TargetsIncentivesActivity.class);
				startActivity(i);
			}
			else if (syncStatus==ErrorCode.ERROR_CODE_INVALID_SESSION || syncStatus == ErrorCode.ERROR_CODE_REQUEST_BLANK)
			{
				Intent i = new Intent(Dashboardold.this, ErrorScreen.class);
				i.putExtra("title", "Error");
				i.putExtra("description", "Your session has been expired.");
				i.putExtra("savedCode", "102");
				i.putExtra("errorButtonText","Login Again");

				startActivity(i);
				Dashboardold.this.finish();
			}
			else if(syncStatus==ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN){
				showSyncStatusDialog("Error occured...\nPlease try again", "");
			}
			else if(syncStatus==ErrorCode.ERROR_CODE_ROUTE_NOT_ASSIGNED_FOR_TODAY){
				showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");
			}
			else{
				showSyncStatusDialog("Targets and incentives syncing not completed successfully", "");
			}
			super.onPostExecute(syncStatus);
		}
	}

	//AsyncTask to inflate messgaes data
	class GcmMessagesSync extends AsyncTask<Integer, Integer, Integer>{
		private static final String TAG = "GcmMessagesSync";
		protected void onPreExecute() {
			pdGcmMessagesSync = new ProgressDialog(Dashboardold.this);
			pdGcmMessagesSync.setTitle("Downloading messages");
			pdGcmMessagesSync.setMessage("Please wait...");
			pdGcmMessagesSync.setCanceledOnTouchOutside(false);
			pdGcmMessagesSync.setCancelable(false);
			pdGcmMessagesSync.show();
			wl.acquire();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... taskId) {
			SyncManager syncManager = SyncManager.getInstance();
			try {
				SoloApplication app = (SoloApplication) getApplication();
				syncManager.initialize(app);
				Log.i(TAG, "Gcm Messages Sync TStart: "+Calendar.getInstance().getTime().toString());
				int syncStatus = syncManager.syncGcmMessages();
				Log.i(TAG, "Gcm Messages Sync TStop: "+Calendar.getInstance().getTime().toString());
				return syncStatus;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(Integer syncStatus) {
			if(pdGcmMessagesSync!=null && pdGcmMessagesSync.isShowing())
			{
				try {
					pdGcmMessagesSync.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if(syncStatus==null){
				Log.i(TAG, "Gcm Message Sync not completed");
				showSyncStatusDialog("Messages Syncing Failed", "No Internet Connection ...");

			}
			else if(syncStatus==0 || syncStatus == ErrorCode.ERROR_CODE_DATA_NOT_EXIST)
			{
				Intent i = new Intent(Dashboardold.this, GcmMessagesListActivity.class);
				startActivity(i);
			}
			else if (syncStatus==ErrorCode.ERROR_CODE_INVALID_SESSION || syncStatus == ErrorCode.ERROR_CODE_REQUEST_BLANK)
			{
				Intent i = new Intent(Dashboardold.this, ErrorScreen.class);
				i.putExtra("title", "Error");
				i.putExtra("description", "Your session has been expired.");
				i.putExtra("savedCode", "102");
				i.putExtra("errorButtonText","Login Again");

				startActivity(i);
				Dashboardold.this.finish();
			}
			else if(syncStatus==ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN){
				showSyncStatusDialog("Error occured...\nPlease try again", "");
			}
			else if(syncStatus==ErrorCode.ERROR_CODE_ROUTE_NOT_ASSIGNED_FOR_TODAY){
				showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");
			}
			else{
				showSyncStatusDialog("Message syncing not completed successfully", "");
			}
			super.onPostExecute(syncStatus);
		}
	}

	//AsyncTask to inflate ticket . 
	class TroubleTicketsSync extends AsyncTask<Integer, Integer, Integer>{
		private static final String TAG = "TroubleTicketsSync";
		protected void onPreExecute() {
			pdTroubleTicketsSync = new ProgressDialog(Dashboardold.this);
			pdTroubleTicketsSync.setTitle("Downloading disciplinary deviations");
			pdTroubleTicketsSync.setMessage("Please wait...");
			pdTroubleTicketsSync.setCanceledOnTouchOutside(false);
			pdTroubleTicketsSync.setCancelable(false);
			pdTroubleTicketsSync.show();
			wl.acquire();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... taskId) {
			SyncManager syncManager = SyncManager.getInstance();
			try {
				SoloApplication app = (SoloApplication) getApplication();
				syncManager.initialize(app);
				Log.i(TAG, "Trouble Tickets Sync TStart: "+Calendar.getInstance().getTime().toString());
				int syncStatus = syncManager.syncTroubleTickets();
				Log.i(TAG, "Trouble Tickets Sync TStop: "+Calendar.getInstance().getTime().toString());
				return syncStatus;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(Integer syncStatus) {
			if(pdTroubleTicketsSync!=null && pdTroubleTicketsSync.isShowing())
			{
				try {
					pdTroubleTicketsSync.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if(syncStatus==null){
				Log.i(TAG, "Trouble tickets Sync not completed");
				showSyncStatusDialog("Syncing Failed", "No Internet Connection ...");

			}
			else if(syncStatus==0 || syncStatus == ErrorCode.ERROR_CODE_DATA_NOT_EXIST)
			{
				Intent i = new Intent(Dashboardold.this, DisciplineDeviationsListActivity.class);
				startActivity(i);
			}
			else if (syncStatus==ErrorCode.ERROR_CODE_INVALID_SESSION || syncStatus == ErrorCode.ERROR_CODE_REQUEST_BLANK)
			{
				Intent i = new Intent(Dashboardold.this, ErrorScreen.class);
				i.putExtra("title", "Error");
				i.putExtra("description", "Your session has been expired.");
				i.putExtra("savedCode", "102");
				i.putExtra("errorButtonText","Login Again");

				startActivity(i);
				Dashboardold.this.finish();
			}
			else if(syncStatus==ErrorCode.ERROR_CODE_SERVER_ERROR_TRY_AGAIN){
				showSyncStatusDialog("Error occured...\nPlease try again", "");
			}
			else if(syncStatus==ErrorCode.ERROR_CODE_ROUTE_NOT_ASSIGNED_FOR_TODAY){
				showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");
			}
			else{
				showSyncStatusDialog("syncing not completed successfully", "");
			}
			super.onPostExecute(syncStatus);
		}
	}

	/**
	 * The dialog cannot be cancelled, so it closes only through its OK button. That button
	 * releases the wake lock if held and shows the update button when the application reports a
	 * new version.
	 */
	void showSyncStatusDialog(String header,String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(Dashboardold.this);
		builder.setTitle(header);
		builder.setMessage(message)
		.setCancelable(false)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.dismiss();
				// not every sync acquires the wake lock
				if (wl != null && wl.isHeld()) 
					wl.release();

				boolean isNewVersionAvailable = app.isNewVersionAvailable();

				if(isNewVersionAvailable) {
					btnNewVersionAvailable.setVisibility(View.VISIBLE);
				}

			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * "Yes" opens the system location settings; "No" only closes the dialog. Nothing is re-checked
	 * when the user comes back.
	 */
	private void dialogNoProvider()
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\nDo you want to enable it?")
		.setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{

				Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS );
				startActivity(myIntent);
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{

				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * A simple dialog whose OK button only cancels it.
	 */
	private void contactToAdmin() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Pepup Sales...");
		builder.setMessage("You are not authorized for this module.Please contact your Admin.");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.cancel();
			}
		});
		builder.show();

	}

	/**
	 * "Download" starts DownloadAPK with the base URL and the relative link, then dismisses the
	 * dialog; "Not Now" only dismisses it.
	 */
	void showDialogUpdate(String messg,final String link)
	{
		AlertDialog localAlertDialog = new AlertDialog.Builder(Dashboardold.this).create();
		localAlertDialog.setTitle("New Update");
		localAlertDialog.setMessage(messg);
		localAlertDialog.setIcon(R.drawable.download);
		localAlertDialog.setButton("Download", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				new Dashboardold.DownloadAPK().execute(URLUtility.BASE_URL_APK,link);
				try
				{
					dialog.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});
		localAlertDialog.setButton2("Not Now", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymous2Int)
			{
				try
				{
					paramAnonymousDialogInterface.dismiss();
				}
				catch (Exception localException)
				{
					localException.printStackTrace();
				}
			}
		});
		localAlertDialog.show();
	}

	/**
	 * Downloads an APK into the SD-card APK folder while showing byte-count progress, then hands
	 * the file to the package installer.
	 */
	class DownloadAPK extends AsyncTask<String, Integer, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			Dashboardold.this.mProgressDialog = new ProgressDialog(Dashboardold.this);
			Dashboardold.this.mProgressDialog.setMessage("Downloading APP Version "+app.getLatestApkVersionDetailsOfDownloadingVersion());
			Dashboardold.this.mProgressDialog.setTitle("Please wait");
			Dashboardold.this.mProgressDialog.setIndeterminate(false);
			Dashboardold.this.mProgressDialog.setMax(100);
			Dashboardold.this.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// setCanceledOnTouchOutside and setCancelable are applied right after show(), so the
			// dialog cannot be dismissed while the download runs.
			Dashboardold.this.mProgressDialog.show();
			Dashboardold.this.mProgressDialog.setCanceledOnTouchOutside(false);
			Dashboardold.this.mProgressDialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... aurl) {
			int count;
			InputStream input = null;
			OutputStream output = null;
			try {
				String urlPath = aurl[0];
				String urlLink = aurl[1];

				// The full address is the base path followed by the relative link, for example a
				// base ending in "/" plus "apk/app.apk".
				String newUrl = urlPath.concat(urlLink);

				Log.d("APK", newUrl);

				// Only spaces are encoded as %20; other characters are passed to URL unchanged.
				String path = newUrl.replaceAll(" ", "%20");

				URL url = new URL(path);
				// This connection is used only to read the content length. url.openStream() then
				// opens a second connection for the body.
				URLConnection conexion = url.openConnection();
				conexion.connect();
				// this will be useful so that you can show a tipical 0-100%
				// progress bar
				int lenghtOfFile = conexion.getContentLength();
				// download the file
				input = new BufferedInputStream(url.openStream());
				File folder = new File(URLUtility.SDCARD_BASE_URI + URLUtility.SDCARD_URI_APK);
				if (!folder.exists()) 
				{
					// Missing parent folders are created before the output file is opened.
					folder.mkdirs();
				}
				String filename = this.getFilename(urlLink);
				output = new FileOutputStream(new File(folder, filename));          

				byte data[] = new byte[1024];
				long total = 0;
				// Reads in 1024-byte chunks and publishes the running byte total with the content
				// length. onProgressUpdate uses the length as the bar maximum, so the bar counts
				// bytes instead of percent.
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					publishProgress((int) total,lenghtOfFile);
					output.write(data, 0, count);
				}

				output.flush();
				// closing streams
				output.close();
				input.close();
				// Only the file name is returned; onPostExecute rebuilds the full path from the
				// same SD-card constants.
				return filename;

			} catch (Exception e) {
				e.printStackTrace();				
				// On any failure, whichever streams were opened are closed, and null is returned,
				// so no install is started.
				closeStream(output);
				closeStream(input);
				Log.printStackTrack(e);
			}
			return null;    
		}
		private void closeStream(Closeable stream)
		{
			if (stream == null) return;
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		/**
		 * Returns the text after the last "/", for example "apk/app-v2.apk" gives "app-v2.apk".
		 * With no slash, lastIndexOf returns -1 and the whole string is returned.
		 */
		String getFilename(String path)
		{
			int aux = path.lastIndexOf("/");
			return path.substring(aux+1);    
		}

		@Override
		protected void onProgressUpdate(Integer... progress) 
		{
			super.onProgressUpdate(progress);

			Dashboardold.this.mProgressDialog.setProgress(progress[0]);
			Dashboardold.this.mProgressDialog.setMax(progress[1]);
		}

		@Override
		protected void onPostExecute(String onCompleteResult) 
		{
			if(mProgressDialog.isShowing())
			{
				try 
				{
					mProgressDialog.dismiss();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			if(onCompleteResult != null)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The application/vnd.android.package-archive MIME type sends the file URI to the
				// package installer.
				intent.setDataAndType(Uri.fromFile(new File(URLUtility.SDCARD_BASE_URI + URLUtility.SDCARD_URI_APK + onCompleteResult)), "application/vnd.android.package-archive");
				startActivity(intent);
			}
		}
	}

	/**
	 * Loads the order history and the call counts for the salesman. The date used is the one
	 * stored in the daily-sync checkpoint, not the device's current date.
	 */
	class FetchTodayReport extends AsyncTask<String, Void, Void>{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Dashboardold.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			SoloApplication app = (SoloApplication) getApplication();
			DBManager dbManager = app.getDbManager();

			String currentDateOfSync = dbManager.getDateOfSync("checkpoint_daily_sync");
			String salesmanId = app.getSalesmanId();
			mOrderHistory = dbManager.getOrderHistoryListBySalesmanIdByTodayDate(salesmanId, currentDateOfSync);
			totalProductiveCalls = dbManager.getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate(salesmanId, currentDateOfSync);
			totalVisitsOrCalls = dbManager.getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate(salesmanId,currentDateOfSync);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(pd!=null && pd.isShowing()){
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// Sums the invoice amounts, skipping null or blank strings, and counts entries whose
			// order type is exactly "No". For example, amounts "100.5", "" and "20" total 120.50.
			// Types "Yes" and "Adhoc" are excluded before the "No" test.
			if(mOrderHistory!=null && mOrderHistory.size()!=0){
				AlertDialog dialog = new AlertDialog.Builder(Dashboardold.this).create();
				int totalCalls = mOrderHistory.size();
				int totalNoOrders = 0;double totalAmount = 0.00d;
				for (int i = 0;i < mOrderHistory.size();i++) {
					if(mOrderHistory.get(i).getAcctotalInvoiceAmt()!=null && !mOrderHistory.get(i).getAcctotalInvoiceAmt().equals(""))
					{
						totalAmount += Double.parseDouble(mOrderHistory.get(i).getAcctotalInvoiceAmt());
					}
					if(!(mOrderHistory.get(i).getOrderType().equals("Yes") || mOrderHistory.get(i).getOrderType().equals("Adhoc"))){


						if(mOrderHistory.get(i).getOrderType().equals("No")){
							totalNoOrders = totalNoOrders + 1;
						}
					}
				}

				// The order and retailer totals are the database counts from doInBackground, while
				// the no-order count and invoice total come from the list loop. The amount is
				// formatted to two decimals.
				String msg = "Total orders = "+totalProductiveCalls+"\nTotal no orders = "+totalNoOrders+"\nTotal number of retailers = "+totalVisitsOrCalls+"\nTotal invoice amount = "+String.format("%.2f", totalAmount);
				dialog.setTitle("Today's Activity");
				ScrollView scroll = new ScrollView(getApplicationContext());
				TextView textView = new TextView(getApplicationContext());
				textView.setText(msg);
				textView.setTextSize(30);
				scroll.addView(textView);
				dialog.setView(scroll);
				dialog.setButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
			else{
				// A null or empty history shows every total as 0.
				AlertDialog dialog = new AlertDialog.Builder(Dashboardold.this).create();
				dialog.setTitle("Today's Activity");
				ScrollView scroll = new ScrollView(getApplicationContext());
				TextView textView = new TextView(getApplicationContext());
				textView.setText("Total orders = "+0+"\nTotal no orders = "+0+"\nTotal number of retailers = "+0+"\nTotal invoice amount = "+0);
				textView.setTextSize(30);
				scroll.addView(textView);
				dialog.setView(scroll);
				dialog.setButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Positions 0 to 9 repeat the pattern blue, gray, gray, blue. In the two-per-row grid this
	 * gives a checkerboard: row 0 is blue then gray, and row 1 is gray then blue. Any position
	 * outside 0 to 9 returns 0.
	 */
	private int getColorDashboard(int position)
	{

		switch (position) {
		case 0:
			return R.drawable.dashboard_item_bg_blue;
		case 1:
			return R.drawable.dashboard_item_bg_gray;
		case 2:
			return R.drawable.dashboard_item_bg_gray;
		case 3:
			return R.drawable.dashboard_item_bg_blue;

		case 4:
			return R.drawable.dashboard_item_bg_blue;
		case 5:
			return R.drawable.dashboard_item_bg_gray;
		case 6:
			return R.drawable.dashboard_item_bg_gray;
		case 7:
			return R.drawable.dashboard_item_bg_blue;

		case 8:
			return R.drawable.dashboard_item_bg_blue;
		case 9:
			return R.drawable.dashboard_item_bg_gray;

		default:
			return 0;
		}
	}

}
