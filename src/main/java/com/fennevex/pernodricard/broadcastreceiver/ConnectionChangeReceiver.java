/*
 * On each connectivity broadcast, logs whether Wi-Fi and mobile data are connected. If an active
 * network is fully connected, it starts the Upload service with that network's type name in the
 * "NETWORK" extra; otherwise it does nothing more.
 */
package com.fennevex.pernodricard.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.Upload;

/**
 * The Class ConnectionChangeReceiver.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	public static final String TAG = "Broadcast receiver";

	@Override
	public void onReceive(Context context, Intent intent) {

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		Log.d(TAG, "Internet connection state changed");
		// Without a ConnectivityManager, nothing is logged and no upload starts.
		if (connectivityManager == null)
			return;
		// A missing Wi-Fi or mobile type counts as not connected. getNetworkInfo returns null
		// for a type the device lacks.
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI);
		boolean wifiConnected = wifiInfo != null && wifiInfo.isConnectedOrConnecting();

		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE);
		boolean mobileConnected = mobileInfo != null && mobileInfo.isConnectedOrConnecting();

		// These logs do not affect the upload decision.
		if (wifiConnected) {
			Log.d(TAG, "Connected by WiFi");
		} else {
			Log.d(TAG, "Disconnected by WiFi");
		}

		if (mobileConnected) {
			Log.d(TAG, "Connected by Mobile Data");
		} else {
			Log.d(TAG, "Disconnected by Mobile Data");
		}

		// Upload depends only on the active network being connected, not on the flags above, which
		// also count a network that is still connecting.
		if (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isConnected()) {

			NetworkInfo active = connectivityManager.getActiveNetworkInfo();
			String strNetworkName = "";
			// The active network is queried again and may have gone null since the check, so the
			// name falls back to "".
			if (active != null && active.getTypeName() != null) {
				strNetworkName = active.getTypeName();
			}

			Intent i = new Intent(context, Upload.class);
			i.putExtra("NETWORK", strNetworkName);
			context.startService(i);

		}
	}
}
