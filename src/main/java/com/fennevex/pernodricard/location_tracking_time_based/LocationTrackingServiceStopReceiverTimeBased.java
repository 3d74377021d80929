/*
 * Broadcast receiver that mirrors the start receiver. When RealTimeLocationTrackingService is
 * found among the running services, it stops the service and then resets the tracking preferences
 * through DistanceAndLocationTrackingSettings; otherwise it only prints a message.
 */
package com.fennevex.pernodricard.location_tracking_time_based;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennevex.pernodricard.location_tracking.RealTimeLocationTrackingService;
import com.fennevex.pernodricard.location_tracking_supported_class.DistanceAndLocationTrackingSettings;

public class LocationTrackingServiceStopReceiverTimeBased extends BroadcastReceiver {
	/**
	 * Set at the start of onReceive, before the running-service check that reads it.
	 */
	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		if(isLocationTrackingServiceServiceRunning()){
			/********** stop location tracking service ***********/
			context.stopService(new Intent(context,RealTimeLocationTrackingService.class));
			// Runs only after stopService has been requested, and only when the service was found
			// running.
			DistanceAndLocationTrackingSettings.resetLocationTrackingPrefValue(context);
			System.out.println("LocationTrackingServiceStopReceiverTimeBased if part is called");
		}else{
			System.out.println("LocationTrackingServiceStopReceiverTimeBased else part is called");
		}
	}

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
