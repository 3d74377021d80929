package com.fennevex.pernodricard.distance_tracking_time_based;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennevex.pernodricard.distance_tracking.DistanceTrackingService;

/**
 * Fired by the alarm set for the start time of time-based distance tracking. Starts
 * DistanceTrackingService with the stored interval unless it already runs.
 */
public class DistanceTrackingServiceStartReceiverTimeBased extends BroadcastReceiver {
	private SharedPreferences mSharedPreferences;
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		if(!isDistanceTrackingServiceServiceRunning()){
			mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			/******* Start distance tracking if it is not already running ***/

			final Intent mServiceIntent = new Intent(context,DistanceTrackingService.class);
			mServiceIntent.putExtra("distance_submittimg_interval_time", mSharedPreferences.getString("distance_submittimg_interval_time", ""));
			context.startService(mServiceIntent);
			System.out.println("DistanceTrackingServiceStartReceiverTimeBased if part is called");
		}else{
			System.out.println("DistanceTrackingServiceStartReceiverTimeBased else part is called");
		}
	}

	public boolean isDistanceTrackingServiceServiceRunning() {
		ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (DistanceTrackingService.class.getCanonicalName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
