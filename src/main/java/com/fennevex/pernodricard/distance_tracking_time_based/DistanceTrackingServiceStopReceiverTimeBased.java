package com.fennevex.pernodricard.distance_tracking_time_based;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennevex.pernodricard.distance_tracking.DistanceTrackingService;
import com.fennevex.pernodricard.location_tracking_supported_class.DistanceAndLocationTrackingSettings;

/**
 * Fired by the alarm set for the end time of distance tracking (or 12 hours after attendance).
 * Stops DistanceTrackingService and blanks the distance tracking settings.
 */
public class DistanceTrackingServiceStopReceiverTimeBased extends BroadcastReceiver {
	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		if(isDistanceTrackingServiceServiceRunning()){
			/********** stop distance tracking service ***********/
			context.stopService(new Intent(context,DistanceTrackingService.class));
			DistanceAndLocationTrackingSettings.resetDistanceTrackingPrefValue(context);
			System.out.println("DistanceTrackingServiceStopReceiverTimeBased if part is called");
		}else{
			System.out.println("DistanceTrackingServiceStopReceiverTimeBased else part is called");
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
