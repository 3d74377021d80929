package com.fennevex.pernodricard.location_tracking_supported_class;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.fennevex.pernodricard.log.Log;

/**
 * Listens to the GPS provider of the LocationManager and passes every fix to the GPSCallback set
 * on it. startListening must be called on a thread with a Looper, such as a service's main thread.
 */
public class GPSManagerRealTimeLocationTracking {

	private static final String TAG = "GPSManagerRealTimeLocationTracking";
	/** Least time between two fixes, in milliseconds. */
	private static final long GPS_MIN_TIME = 1000;
	/** Least move between two fixes, in metres. */
	private static final float GPS_MIN_DISTANCE = 0;

	private LocationManager locationManager;
	private LocationListener locationListener;
	private GPSCallback gpsCallback;

	public GPSManagerRealTimeLocationTracking() {
	}

	public void setGPSCallback(GPSCallback gpsCallback) {
		this.gpsCallback = gpsCallback;
	}

	public void startListening(Context context) {
		if (locationManager == null) {
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}
		if (locationListener == null) {
			locationListener = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					// The callback may be set after listening starts, or cleared before it stops.
					GPSCallback callback = gpsCallback;
					if (callback != null) {
						callback.onGPSUpdate(location);
					}
				}

				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
				}

				@Override
				public void onProviderEnabled(String provider) {
				}

				@Override
				public void onProviderDisabled(String provider) {
				}
			};
		}
		try {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, GPS_MIN_TIME,
					GPS_MIN_DISTANCE, locationListener);
		} catch (SecurityException e) {
			// Without the location permission no fix arrives; the service keeps running.
			Log.e(TAG, "No permission for GPS updates: " + e.getMessage());
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "No GPS provider: " + e.getMessage());
		}
	}

	public void stopListening() {
		try {
			if (locationManager != null && locationListener != null) {
				locationManager.removeUpdates(locationListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		locationManager = null;
	}
}
