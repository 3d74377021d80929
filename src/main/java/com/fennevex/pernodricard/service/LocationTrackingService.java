package com.fennevex.pernodricard.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LocationTrackingService extends Service {

	LocationManager lm;
	boolean gps_enabled = false;
	boolean network_enabled = false;
	String UPDATED_LATITUDE;
	String UPDATED_LONGITUDE;
	String UPDATED_ACCURACY;
	String UPDATED_TIME;
	String UPDATED_MODE;
	double GPS_LATITUDE;
	double GPS_LONGITUDE;
	double GPS_ACCURACY;
	long GPS_TIME;
	double NETWORK_LATITUDE;
	double NETWORK_LONGITUDE;
	double NETWORK_ACCURACY;
	long NETWORK_TIME;
	/**
	 * Updates at most every 30 s; a distance of 0 means updates are not filtered by movement.
	 */
	long minimumTimeLocation = 30000;
	float minimumDistanceLocation = 0;
	/**
	 * 15 * 60000 ms = 900,000 ms, i.e. one stored fix every 15 minutes.
	 */
	long timerInterval = 15 * (60000);
	SoloApplication app;
	DBManager db;
	TimerTask task;
	Timer connectionTimer;
	Handler mHandler;

	public static final String TAG = "Location Tracking Service";

	LocationListener locationListenerGps = new LocationListener() {

		public void onLocationChanged(final Location location) {

			// An accuracy of 0 means "no fix" throughout this class, so such readings are dropped
			// and the previous values stay.
			if (location.getAccuracy() != 0) {
				GPS_LATITUDE = location.getLatitude();
				GPS_LONGITUDE = location.getLongitude();
				GPS_ACCURACY = location.getAccuracy();
				GPS_TIME = location.getTime();
			}
		}

		public void onProviderDisabled(String provider) {
			Log.d(TAG, "GPS location listener disabled");
		}

		public void onProviderEnabled(String provider) {
			Log.d(TAG, "GPS location listener enabled");
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	};

	LocationListener locationListenerNetwork = new LocationListener() {

		public void onLocationChanged(final Location location) {

			if (location.getAccuracy() != 0) {
				NETWORK_LATITUDE = location.getLatitude();
				NETWORK_LONGITUDE = location.getLongitude();
				NETWORK_ACCURACY = location.getAccuracy();
				NETWORK_TIME = location.getTime();
			}
		}

		public void onProviderDisabled(String provider) {
			Log.d(TAG, "Network location listener disabled");
		}

		public void onProviderEnabled(String provider) {
			Log.d(TAG, "Network location listener enabled");
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	};

	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		app = (SoloApplication) getApplication();
		db = app.getDbManager();
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// The manager is reused across start commands and only set to null on teardown.
		if (lm == null) {
			lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		}

		// Each provider call has its own try, so a missing provider or missing permission on one
		// still lets the other register.
		try {
			gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
			Log.e(TAG, " gps network error " + e.getMessage());
		}
		try {
			network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception e) {
			Log.e(TAG, "network error " + e.getMessage());
		}
		try {
			// Without a Looper argument, callbacks arrive on the calling thread's looper, here the
			// main thread.
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTimeLocation, minimumDistanceLocation, locationListenerGps);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minimumTimeLocation, minimumDistanceLocation, locationListenerNetwork);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs on the Timer's own thread, while the listeners write the fix fields on the main
		// thread.
		task = new TimerTask() {

			@Override
			public void run() {
				app.setTimerTask(task);
				if (!app.getSessionId().equals("")) {
					if (app.isLocationServiceStart()) {
						insertLocationIntoLocalDatabase();
					} else {
						try {
							// Teardown runs once: removes both listeners, then nulls lm so a later
							// tick skips this block.
							if (lm != null) {
								lm.removeUpdates(locationListenerGps);
								lm.removeUpdates(locationListenerNetwork);
								lm = null;
								stopSelf();
								task.cancel();
								app.setTimerTask(null);
							}
							if (locationListenerGps != null) {
								locationListenerGps = null;
							}
							if (locationListenerNetwork != null) {
								locationListenerNetwork = null;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					try {
						if (lm != null) {
							lm.removeUpdates(locationListenerGps);
							lm.removeUpdates(locationListenerNetwork);
							lm = null;
							stopSelf();
							task.cancel();
							app.setTimerTask(null);
						}
						if (locationListenerGps != null) {
							locationListenerGps = null;
						}
						if (locationListenerNetwork != null) {
							locationListenerNetwork = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		};
		if (connectionTimer != null) {
			connectionTimer.cancel();
		}
		connectionTimer = new Timer();// Starting timer
		// Fixed-rate with an initial delay of timerInterval, so the first fix is stored 15 minutes
		// after start, not immediately.
		connectionTimer.scheduleAtFixedRate(task, timerInterval, timerInterval);
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Picks one fix: if GPS accuracy is 0, network is used; if network accuracy is 0, GPS;
	 * otherwise the smaller accuracy radius wins, e.g. GPS 12.0 and network 40.0 gives "Gps". Ties
	 * go to network.
	 */
	public void insertLocationIntoLocalDatabase() {
		if (GPS_ACCURACY == 0) {
			UPDATED_LATITUDE = String.valueOf(NETWORK_LATITUDE);
			UPDATED_LONGITUDE = String.valueOf(NETWORK_LONGITUDE);
			UPDATED_ACCURACY = String.valueOf(NETWORK_ACCURACY);
			UPDATED_TIME = String.valueOf(NETWORK_TIME);
			UPDATED_MODE = "Network";
		} else if (NETWORK_ACCURACY == 0) {
			UPDATED_LATITUDE = String.valueOf(GPS_LATITUDE);
			UPDATED_LONGITUDE = String.valueOf(GPS_LONGITUDE);
			UPDATED_ACCURACY = String.valueOf(GPS_ACCURACY);
			UPDATED_TIME = String.valueOf(GPS_TIME);
			UPDATED_MODE = "Gps";
		} else {
			if (GPS_ACCURACY < NETWORK_ACCURACY) {
				UPDATED_LATITUDE = String.valueOf(GPS_LATITUDE);
				UPDATED_LONGITUDE = String.valueOf(GPS_LONGITUDE);
				UPDATED_ACCURACY = String.valueOf(GPS_ACCURACY);
				UPDATED_TIME = String.valueOf(GPS_TIME);
				UPDATED_MODE = "Gps";
			} else {
				UPDATED_LATITUDE = String.valueOf(NETWORK_LATITUDE);
				UPDATED_LONGITUDE = String.valueOf(NETWORK_LONGITUDE);
				UPDATED_ACCURACY = String.valueOf(NETWORK_ACCURACY);
				UPDATED_TIME = String.valueOf(NETWORK_TIME);
				UPDATED_MODE = "Network";
			}
		}

		SimpleDateFormat yearMonthDateDayFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
		try {
			// When both accuracies are 0, network is chosen with String.valueOf(0.0) = "0.0", so
			// nothing is stored and the fields are reset.
			if (UPDATED_ACCURACY.equals("0.0")) {
				setEmptyAllGlobalVariables();
			} else {
				// UPDATED_TIME holds epoch milliseconds from Location.getTime(), formatted in the
				// device's default time zone.
				String newDate = yearMonthDateDayFormat.format(new Date(Long.parseLong(UPDATED_TIME)));
				String newTime = timeFormat.format(new Date(Long.parseLong(UPDATED_TIME)));
				db.insertIntoLocationTrackerTable(UPDATED_LATITUDE, UPDATED_LONGITUDE, newTime, newDate, UPDATED_ACCURACY, UPDATED_MODE, app.getSalesmanId());
				// Reset after the insert so the next tick uses only fixes received since this one.
				setEmptyAllGlobalVariables();
				sendLocationTrackingDetailsToServer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Zero is the "no fix" marker that insertLocationIntoLocalDatabase tests for.
	 */
	public void setEmptyAllGlobalVariables() {
		GPS_LATITUDE = 0.0;
		GPS_LONGITUDE = 0.0;
		GPS_ACCURACY = 0.0;
		GPS_TIME = 0;
		NETWORK_LATITUDE = 0.0;
		NETWORK_LONGITUDE = 0.0;
		NETWORK_ACCURACY = 0.0;
		NETWORK_TIME = 0;
	}

	public void sendLocationTrackingDetailsToServer() {
		startService(new Intent(this, WithoutProgressDataUpload.class));
	}
}
