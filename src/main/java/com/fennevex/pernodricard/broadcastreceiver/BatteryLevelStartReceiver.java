package com.fennevex.pernodricard.broadcastreceiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fennevex.pernodricard.service.BatteryLevelUploadService;

/**
 * This Class Check BatteryLevel Upload The Service Is Running OR Not
 * 
 * 
 */
public class BatteryLevelStartReceiver extends BroadcastReceiver {
	private Context context;

/**
 * Method Called When the BroadcastReceiver is receiving an Intent broadcast.
 * 
 * @param context  The Context in which the receiver is running.
 * @param intent   The Intent being received
 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// The context is kept so isBatteryLevelServiceServiceRunning can use it. It must be set
		// before that call.
		this.context = context;
		 // Only below API 21 does this start the service. On 21 and above the receiver does
		 // nothing.
		 if (Build.VERSION.SDK_INT < 21) {
		if (!isBatteryLevelServiceServiceRunning()) {
			Intent start = new Intent(context, BatteryLevelUploadService.class);
			context.startService(start);
			System.out
					.println("Battery level service called if part is called");

		} else {
			System.out
					.println("Battery level service called else part is called");
		}
		 } 

	}
/**
 * Checks if is battery level service service running.
 * @return the boolean value
 */

	public boolean isBatteryLevelServiceServiceRunning() {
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
