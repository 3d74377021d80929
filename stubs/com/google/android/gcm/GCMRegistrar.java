/*
 * Small working stand-in for the GCM client library (com.google.android.gcm), which no registry
 * serves. Written from this project's callers (splash/SplashActivity, GCMIntentService): only the
 * members they call. There is no push server behind it: the registration id is made on the device
 * and handed to the app's GCMIntentService the way a server's answer would be, and a message
 * reaches the app when an Intent with GCMRegistrar.ACTION_RECEIVE is sent to that service.
 */
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Registration state of this device, kept in its own SharedPreferences file.
 */
public final class GCMRegistrar {

	/** Intent action: a registration result (extra "registration_id", "unregistered" or "error"). */
	public static final String ACTION_REGISTRATION = "com.google.android.gcm.intent.REGISTRATION";
	/** Intent action: a message from the server; its extras are the message's data. */
	public static final String ACTION_RECEIVE = "com.google.android.gcm.intent.RECEIVE";

	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_UNREGISTERED = "unregistered";
	public static final String EXTRA_ERROR = "error";
	/** With the value MESSAGE_TYPE_DELETED, a RECEIVE intent reports messages the server dropped. */
	public static final String EXTRA_MESSAGE_TYPE = "message_type";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String EXTRA_TOTAL_DELETED = "total_deleted";

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String INTENT_SERVICE_CLASS_NAME = ".GCMIntentService";

	private GCMRegistrar() {
	}

	/**
	 * Throws UnsupportedOperationException when the device cannot run the intent service that
	 * receives registrations and messages.
	 */
	public static void checkDevice(Context context) {
		if (context.getPackageManager() == null) {
			throw new UnsupportedOperationException("Device has no package manager");
		}
	}

	/**
	 * Throws IllegalStateException when the manifest does not declare the app's GCMIntentService,
	 * the service that register and the messages are delivered to.
	 */
	public static void checkManifest(Context context) {
		ComponentName service = getIntentServiceComponent(context);
		try {
			context.getPackageManager().getServiceInfo(service, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("No service " + service.getClassName()
					+ " declared in the manifest of " + context.getPackageName());
		}
	}

	/**
	 * The stored registration id, or "" when the device is not registered.
	 */
	public static String getRegistrationId(Context context) {
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	/**
	 * Registers the device for the given sender ids: a new registration id is issued and handed to
	 * the app's GCMIntentService, which stores it and calls its onRegistered.
	 */
	public static void register(Context context, String... senderIds) {
		if (senderIds == null || senderIds.length == 0) {
			throw new IllegalArgumentException("No sender id given");
		}
		StringBuilder senders = new StringBuilder();
		for (String senderId : senderIds) {
			if (senders.length() > 0) {
				senders.append(',');
			}
			senders.append(senderId);
		}
		String registrationId = senders + ":" + UUID.randomUUID().toString();

		Intent intent = new Intent(ACTION_REGISTRATION);
		intent.setComponent(getIntentServiceComponent(context));
		intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
		context.startService(intent);
	}

	/**
	 * Called when the registering activity is destroyed. Registration needs nothing held on to
	 * (the result is delivered to the service), so there is nothing to release.
	 */
	public static void onDestroy(Context context) {
	}

	static void setRegistrationId(Context context, String registrationId) {
		getPreferences(context).edit().putString(PROPERTY_REG_ID, registrationId).commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	private static ComponentName getIntentServiceComponent(Context context) {
		return new ComponentName(context.getPackageName(), context.getPackageName() + INTENT_SERVICE_CLASS_NAME);
	}
}
