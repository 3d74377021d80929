/*
 * Broadcast receiver that starts RealTimeLocationTrackingService only when it is not already
 * running, and hands it the stored location submit interval. On each broadcast it records the
 * context, asks ActivityManager for the running services, and looks for the tracking service by
 * class name. If no instance is found, it reads default shared preferences and calls startService;
 * otherwise it only prints a message.
 */
package com.fennevex.pernodricard.location_tracking_time_based;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fennevex.pernodricard.location_tracking.RealTimeLocationTrackingService;

public class LocationTrackingServiceStartReceiverTimeBased extends BroadcastReceiver {
	/**
	 * Loaded only on the start path, and reloaded on each broadcast that reaches it.
	 */
	private SharedPreferences mSharedPreferences;
	/**
	 * Stored at the top of onReceive because isLocationTrackingServiceServiceRunning reads it, so
	 * it must be set before that check runs.
	 */
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		if(!isLocationTrackingServiceServiceRunning()){
			mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			/******* Start location tracking if it is not already running ***/

			final Intent mServiceIntent = new Intent(context,RealTimeLocationTrackingService.class);
			// The interval string is copied from default preferences into an intent extra under
			// the same key, so the service gets it with its start intent.
			mServiceIntent.putExtra("location_submittimg_interval_time", mSharedPreferences.getString("location_submittimg_interval_time", ""));
			context.startService(mServiceIntent);
			System.out.println("LocationTrackingServiceStartReceiverTimeBased if part is called");
			Log.d("DistanceTrakingService","lllllllllllllllllllllllllllllllllllllllllllllllll");
		}else{
			System.out.println("LocationTrackingServiceStartReceiverTimeBased else part is called");
		}
	}

	/**
	 * Compares the tracking service's canonical class name with the class name of each running
	 * service, and returns true on the first match.
	 */
	public boolean isLocationTrackingServiceServiceRunning() {
		ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (RealTimeLocationTrackingService.class.getCanonicalName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
