package com.fennevex.pernodricard.broadcastreceiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fennevex.pernodricard.service.BatteryLevelUploadService;

/**
 * This Class Check BatteryLevel Upload The Service Is Running OR Not
 * 
 * 
 */
public class BatteryLevelStopReceiver extends BroadcastReceiver {
	Context context;
/**
 * onReceive Method Called When the BroadcastReceiver is receiving an Intent broadcast.
 * @param context The Context in which the receiver is running.
 * @param intent  The Intent being received

 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// The context is kept so isBatteryLevelUploadServiceRunning can use it. It must be set
		// before that call.
		this.context = context;
		// stopService is sent only when the service is found among the running services. Otherwise
		// only a message is printed.
		if (isBatteryLevelUploadServiceRunning()) {
			Intent stop = new Intent(context,
					BatteryLevelUploadService.class);
			context.stopService(stop);
			System.out.println("BatteryLevelStopReceiver if part is called");

		} else {
			System.out.println("BatteryLevelStopReceiver else part is called");
		}
	}

/**
 * Checks if is Battery Level Upload Service  running.
 * @return the boolean value
 */
	public boolean isBatteryLevelUploadServiceRunning() {

		Log.e("BatteryLevelStopReceiver", "BatteryLevelStopReceiver start");
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service. The match is on the canonical class
		// name of BatteryLevelUploadService.
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (BatteryLevelUploadService.class.getCanonicalName().equals(
					service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
