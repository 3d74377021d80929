package com.fennevex.pernodricard.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.fennevex.pernodricard.application.SoloApplication;

/**
 * This class is reciever class of battery change
 * 
 * 
 */
public class BatteryLevelChangedReciever extends BroadcastReceiver {

	int batteryLevel;
	SoloApplication app;
/**
 * Method Called When the BroadcastReceiver is receiving an Intent broadcast.
 * 
 * @param context  The Context in which the receiver is running.
 * @param intent   The Intent being received
 */
	@Override
	public void onReceive(Context context, Intent intent) {

		// EXTRA_LEVEL defaults to 0, so an intent without it records a battery level of 0.
		batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		// The cast requires the application class to be SoloApplication.
		app = (SoloApplication) context.getApplicationContext();
		app.setBatteryLevel(batteryLevel);

	}

}
