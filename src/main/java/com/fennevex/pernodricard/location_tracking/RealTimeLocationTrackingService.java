package com.fennevex.pernodricard.location_tracking;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.fennevex.pernodricard.ConnectionDetector;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.location_tracking_supported_class.DistanceTrackingConstants;
import com.fennevex.pernodricard.location_tracking_supported_class.GPSCallback;
import com.fennevex.pernodricard.location_tracking_supported_class.GPSManagerRealTimeLocationTracking;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.SyncManager;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Sticky background service that keeps the latest GPS fix and, every update_interval milliseconds,
 * stores it locally and starts an upload when a connection is detected.
 */
public class RealTimeLocationTrackingService extends Service implements GPSCallback, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	private SharedPreferences mSharedPreferences;
	private GPSManagerRealTimeLocationTracking gpsManager = null;
	private String tot_distance_travel_in_format_ = "0.0";
	private float gps_accuracy = 0;
	private String loaction_provider_name = "None";
	private double lat = 0, lon = 0;
	/**
	 * Milliseconds. onStartCommand overwrites it from a value in seconds, e.g. "60" becomes 60000.
	 */
	private int update_interval = 60000; // Load from Settings
	private SoloApplication app;
	private DBManager db;
	private Timer timer;
	private TimerTask doAsynchronousTask;
	/**
	 * Lets the first timer tick through without storing. That tick fires at once because the delay
	 * is 0, so the first row is written one interval later.
	 */
	private boolean isCalledFirstTime = true;

	public RealTimeLocationTrackingService() {
	}

	public String getTot_distance_travel_in_format_() {
		return tot_distance_travel_in_format_;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Stops any previous listener, task and timer before fresh ones are created.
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

		// get GPS service
		gpsManager = new GPSManagerRealTimeLocationTracking();
		gpsManager.startListening(getApplicationContext());
		gpsManager.setGPSCallback(this);

		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		app = (SoloApplication) getApplication();
		db = app.getDbManager();

	}

	@Override
	public void onConnected(Bundle bundle) {

	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// The interval arrives as a string of seconds. The extra wins over the stored preference,
		// which defaults to "60". An empty or non-numeric value makes parseInt throw
		// NumberFormatException.
		if (intent != null && intent.hasExtra("location_submittimg_interval_time")) {
			update_interval = Integer.parseInt((intent.getStringExtra("location_submittimg_interval_time"))) * 1000;
			submitSalesmanTraveledLatLong();
		} else {
			update_interval = Integer.parseInt((mSharedPreferences.getString("location_submittimg_interval_time", "60"))) * 1000;
			submitSalesmanTraveledLatLong();
		}
		// START_STICKY makes the system recreate the service after killing it, possibly with a
		// null intent, which is why intent is null-checked above.
		return Service.START_STICKY;
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

		Toast.makeText(RealTimeLocationTrackingService.this, "Connection Failed", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onGPSUpdate(Location location) {
		// Only the latest fix is kept. The timer task reads these fields through the handler.
		if (location != null) {
			gps_accuracy = location.getAccuracy();
			loaction_provider_name = location.getProvider();
			lat = location.getLatitude();
			lon = location.getLongitude();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (gpsManager != null) {
			gpsManager.stopListening();
			gpsManager.setGPSCallback(null);
			gpsManager = null;
		}
		if (timer != null)
			timer.cancel();
		if (doAsynchronousTask != null)
			doAsynchronousTask.cancel();
	}

	private void getDistanceTraveledResult(String tot_distanceTraveledResult) {

	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {

		if (gpsManager != null) {
			gpsManager.stopListening();
			gpsManager.setGPSCallback(null);
			gpsManager = null;
		}
		if (doAsynchronousTask != null) {
			doAsynchronousTask.cancel();
		}
		if (timer != null)
			timer.cancel();

	}

	public void submitSalesmanTraveledLatLong() {

		// The handler is bound to the looper of the calling thread, which is the main thread when
		// called from onStartCommand. Database work therefore runs there and not on the Timer
		// thread.
		final Handler handler = new Handler();
		timer = new Timer();
		doAsynchronousTask = new TimerTask() {

			@Override
			public void run() {
				handler.post(new Runnable() {
					@SuppressWarnings("unchecked")
					public void run() {

						try {

							if (isCalledFirstTime) {
								isCalledFirstTime = false;
							} else {
								// Either coordinate being nonzero passes here. The insert below
								// also requires both coordinates and the accuracy to be nonzero.
								if ((lat != 0) || (lon != 0)) {
									insertLocationTrackingDataToLocalDataBase();
								}

							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		};
		// Fixed-delay schedule starting now. The period must be positive, so an interval of "0"
		// seconds makes schedule throw IllegalArgumentException.
		timer.schedule(doAsynchronousTask, 0, update_interval);

	}

	/**
	 * Writes one row of tracking type "L" with the current fix, time, date and stored total
	 * distance, then triggers an upload if online.
	 */
	public void insertLocationTrackingDataToLocalDataBase() {
		if ((lat != 0) && (lon != 0) && (gps_accuracy != 0)) {

			Log.i("DistanceTrakingService", "insertLocationTrackingDataToLocalDataBase");
			DistanceAndLocationTrackingDataBean distanceAndLocationTrackingDataBean = new DistanceAndLocationTrackingDataBean();
			distanceAndLocationTrackingDataBean.setStr_curr_time(getCurrentTime());
			distanceAndLocationTrackingDataBean.setStr_current_date(getCurrentDate());
			distanceAndLocationTrackingDataBean.setStr_gps_accuracy(gps_accuracy + "");
			distanceAndLocationTrackingDataBean.setStr_gps_provider(loaction_provider_name);
			distanceAndLocationTrackingDataBean.setStr_lat(lat + "");
			distanceAndLocationTrackingDataBean.setStr_lng(lon + "");
			distanceAndLocationTrackingDataBean.setStr_salesman_id(app.getSalesmanId());
			distanceAndLocationTrackingDataBean.setStr_tracking_type("L");
			// Falls back to "0.0" only when the key is absent. A key reset to "" is stored as "".
			distanceAndLocationTrackingDataBean.setStr_tot_distance_traveled(mSharedPreferences.getString(DistanceTrackingConstants.PREF_KEY_TOT_DIS_TRAVEL_IN_LOCATION_TRACKING,
					tot_distance_travel_in_format_));

			db.insertIntoLocationTrackingTable(distanceAndLocationTrackingDataBean);

			ConnectionDetector cd = new ConnectionDetector(this);
			if (cd.isConnectingToInternet()) {
				sendLocationTrackingDetailsToServer();
			}

		}
	}

	/**
	 * Local time in 24-hour HH:mm:ss form, e.g. hour 9, minute 5, second 7 gives "09:05:07".
	 * Returns null only if an exception is caught.
	 */
	public String getCurrentTime() {
		try {
			Calendar c = Calendar.getInstance();
			// 24 hours format
			int seconds = c.get(Calendar.SECOND);
			int minutes = c.get(Calendar.MINUTE);
			int hours = c.get(Calendar.HOUR_OF_DAY);

			return (String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getCurrentDate() {
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January (0) becomes 1 and is printed as "01".
		int mMonth = c.get(Calendar.MONTH) + 1;
		int mDay = c.get(Calendar.DAY_OF_MONTH);

		// Produces yyyy-MM-dd with zero-padded month and day.
		return (mYear + "-" + String.format("%02d", mMonth) + "-" + String.format("%02d", mDay));
	}

	public void sendLocationTrackingDetailsToServer() {
		Log.i("DistanceTrakingService", "sendLocationTrackingDetailsToServer upload");
		SyncManager.getInstance().sendLocationTrackingData();
	}

}
