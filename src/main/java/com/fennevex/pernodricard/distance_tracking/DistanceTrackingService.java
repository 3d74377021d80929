package com.fennevex.pernodricard.distance_tracking;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.fennevex.pernodricard.ConnectionDetector;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.location_tracking_supported_class.DistanceAndLocationTrackingSettings;
import com.fennevex.pernodricard.location_tracking_supported_class.DistanceTrackingConstants;
import com.fennevex.pernodricard.location_tracking_supported_class.GPSCallback;
import com.fennevex.pernodricard.location_tracking_supported_class.GPSManagerRealTimeLocationTracking;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.utility.Utility;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Sticky background service that adds up the distance the salesman travels today from GPS fixes
 * and, every "distance_submittimg_interval_time" seconds, stores the total with the latest fix in
 * today's distance_tracking row (tracking type "D") and uploads it when a connection is detected.
 * The total is kept in the unit chosen in DistanceAndLocationTrackingSettings (km unless set).
 */
public class DistanceTrackingService extends Service implements GPSCallback {

	private static final String TAG = "DistanceTrakingService";

	private SharedPreferences mSharedPreferences;
	private GPSManagerRealTimeLocationTracking gpsManager = null;
	private SoloApplication app;
	private DBManager db;
	private Timer timer;
	private TimerTask doAsynchronousTask;

	/** Milliseconds. onStartCommand sets it from a value in seconds. */
	private int update_interval = 60000;

	// The fix fields are written on the main thread by onGPSUpdate and read by the timer thread.
	private volatile double lat = 0, lon = 0;
	private volatile float gps_accuracy = 0;
	private volatile String loaction_provider_name = "None";
	/** The fix from which the next move is measured. */
	private Location lastCountedLocation;
	/** Today's distance travelled, in the chosen unit. */
	private volatile double totalDistance = 0;
	/** The yyyy-MM-dd day that totalDistance belongs to. */
	private volatile String totalDistanceDate;

	public DistanceTrackingService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		app = (SoloApplication) getApplication();
		db = app.getDbManager();

		// Rows of earlier days are dropped once the server has them, so that only today's row is
		// sent again.
		if (db.isDistanceTrackingDataSendToServer()) {
			db.deleteDistanceTrackingTableRecord(getCurrentDate());
		}
		// A restart on the same day goes on from the total already stored for today.
		totalDistanceDate = getCurrentDate();
		totalDistance = getStoredDistanceOfToday();
		new WriteToSdCard(this).writeToSdCard("DistanceTrackingService created. Today's distance is " + totalDistance,
				Utility.getCurrentTime(), Utility.getTodayDate());

		gpsManager = new GPSManagerRealTimeLocationTracking();
		gpsManager.setGPSCallback(this);
		gpsManager.startListening(getApplicationContext());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The interval arrives as a string of seconds; the extra wins over the stored preference.
		// An empty or unreadable value keeps the current interval.
		String interval = null;
		if (intent != null && intent.hasExtra(DistanceTrackingConstants.PREF_KEY_DISTANCE_SUBMIT_INTERVAL)) {
			interval = intent.getStringExtra(DistanceTrackingConstants.PREF_KEY_DISTANCE_SUBMIT_INTERVAL);
		}
		if (interval == null || interval.equals("")) {
			interval = mSharedPreferences.getString(DistanceTrackingConstants.PREF_KEY_DISTANCE_SUBMIT_INTERVAL, "60");
		}
		try {
			int seconds = Integer.parseInt(interval.trim());
			if (seconds > 0) {
				update_interval = seconds * 1000;
			}
		} catch (NumberFormatException e) {
			Log.e(TAG, "Bad distance interval: " + interval);
		}
		submitSalesmanTraveledDistance();
		return Service.START_STICKY;
	}

	@Override
	public void onGPSUpdate(Location location) {
		if (location == null) {
			return;
		}
		gps_accuracy = location.getAccuracy();
		loaction_provider_name = location.getProvider();
		lat = location.getLatitude();
		lon = location.getLongitude();

		if (lastCountedLocation == null) {
			lastCountedLocation = location;
			return;
		}
		// A move is counted only when it is longer than the fix's own uncertainty, so a salesman
		// standing still does not gather distance from GPS jitter.
		float metres = lastCountedLocation.distanceTo(location);
		if (metres > location.getAccuracy()) {
			int unit = DistanceAndLocationTrackingSettings.getMeasureUnit(this);
			addDistance(metres * DistanceTrackingConstants.UNIT_MULTIPLIERS[unit]);
			lastCountedLocation = location;
		}
	}

	private synchronized void addDistance(double distance) {
		startNewDayIfNeeded();
		totalDistance += distance;
	}

	/** At midnight the total starts again from 0 for the new day's row. */
	private synchronized void startNewDayIfNeeded() {
		String today = getCurrentDate();
		if (!today.equals(totalDistanceDate)) {
			totalDistanceDate = today;
			totalDistance = 0;
		}
	}

	/**
	 * Stores and uploads on the Timer's own thread, so neither the database nor the network is
	 * used on the main thread. The first tick comes one interval after the start.
	 */
	private void submitSalesmanTraveledDistance() {
		if (doAsynchronousTask != null) {
			doAsynchronousTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		doAsynchronousTask = new TimerTask() {
			@Override
			public void run() {
				try {
					if ((lat != 0) || (lon != 0)) {
						insertDistanceTrackingDataToLocalDataBase();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
		};
		timer.schedule(doAsynchronousTask, update_interval, update_interval);
	}

	/**
	 * Writes today's row of tracking type "D" with the latest fix and today's total, marked as not
	 * yet sent, then uploads the rows if online.
	 */
	private void insertDistanceTrackingDataToLocalDataBase() {
		startNewDayIfNeeded();
		DistanceAndLocationTrackingDataBean bean = new DistanceAndLocationTrackingDataBean();
		bean.setStr_curr_time(getCurrentTime());
		bean.setStr_current_date(totalDistanceDate);
		bean.setStr_gps_accuracy(gps_accuracy + "");
		bean.setStr_gps_provider(loaction_provider_name);
		bean.setStr_lat(lat + "");
		bean.setStr_lng(lon + "");
		bean.setStr_salesman_id(app.getSalesmanId());
		bean.setStr_tracking_type("D");
		bean.setStr_tot_distance_traveled(String.format(Locale.US, "%.3f", totalDistance));
		bean.setStr_data_send_to_server("N");
		Log.i(TAG, "insertDistanceTrackingDataToLocalDataBase " + bean.getStr_tot_distance_traveled());
		db.insertIntoDistanceTrackingTable(bean);

		ConnectionDetector cd = new ConnectionDetector(this);
		if (cd.isConnectingToInternet()) {
			Log.i(TAG, "sendDistanceTrackingDetailsToServer upload");
			SyncManager.getInstance().sendDistanceTrackingData();
		}
	}

	/**
	 * The distance stored in today's row of this salesman, or 0 when there is none yet.
	 */
	private double getStoredDistanceOfToday() {
		String today = getCurrentDate();
		String salesmanId = app.getSalesmanId();
		List<DistanceAndLocationTrackingDataBean> rows = db.getDistanceTrackingData();
		for (DistanceAndLocationTrackingDataBean row : rows) {
			if (today.equals(row.getStr_current_date()) && salesmanId != null
					&& salesmanId.equals(row.getStr_salesman_id())) {
				try {
					return Double.parseDouble(row.getStr_tot_distance_traveled());
				} catch (Exception e) {
					return 0;
				}
			}
		}
		return 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopTracking();
		new WriteToSdCard(this).writeToSdCard("DistanceTrackingService stopped. Today's distance is " + totalDistance,
				Utility.getCurrentTime(), Utility.getTodayDate());
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		stopTracking();
	}

	private void stopTracking() {
		if (gpsManager != null) {
			gpsManager.stopListening();
			gpsManager.setGPSCallback(null);
			gpsManager = null;
		}
		if (doAsynchronousTask != null) {
			doAsynchronousTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	/** Local time as HH:mm:ss, the form RealTimeLocationTrackingService stores. */
	private String getCurrentTime() {
		Calendar c = Calendar.getInstance();
		return String.format(Locale.US, "%02d:%02d:%02d", c.get(Calendar.HOUR_OF_DAY),
				c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
	}

	/** Today as yyyy-MM-dd. */
	private String getCurrentDate() {
		Calendar c = Calendar.getInstance();
		return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR),
				c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}
}
