/*
 * Small working stand-in for the GCM client library (com.google.android.gcm), which no registry
 * serves. Written from this project's callers (GCMIntentService): only the members it uses.
 * See GCMRegistrar for the intents this service receives.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's GCMIntentService: takes the registration and message intents one at a time
 * on its worker thread and calls the matching callback.
 */
public abstract class GCMBaseIntentService extends IntentService {

	private final String[] senderIds;

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
		this.senderIds = senderIds;
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	/**
	 * Called with the number of messages the server dropped for this device.
	 */
	protected void onDeletedMessages(Context context, int total) {
	}

	/**
	 * Called for an error after which registering again may work. Returning true lets it be
	 * retried; this base only says so.
	 */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		Context context = getApplicationContext();
		String action = intent.getAction();
		if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
			handleRegistration(context, intent);
		} else if (GCMRegistrar.ACTION_RECEIVE.equals(action)) {
			if (GCMRegistrar.MESSAGE_TYPE_DELETED.equals(intent.getStringExtra(GCMRegistrar.EXTRA_MESSAGE_TYPE))) {
				onDeletedMessages(context, parseTotal(intent.getStringExtra(GCMRegistrar.EXTRA_TOTAL_DELETED)));
			} else {
				onMessage(context, intent);
			}
		}
	}

	private void handleRegistration(Context context, Intent intent) {
		String registrationId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
		String unregistered = intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED);
		String error = intent.getStringExtra(GCMRegistrar.EXTRA_ERROR);
		if (registrationId != null) {
			GCMRegistrar.setRegistrationId(context, registrationId);
			onRegistered(context, registrationId);
		} else if (unregistered != null) {
			String oldId = GCMRegistrar.getRegistrationId(context);
			GCMRegistrar.setRegistrationId(context, "");
			onUnregistered(context, oldId);
		} else if (error != null) {
			// A service that is not there for the moment can be tried again; anything else cannot.
			if ("SERVICE_NOT_AVAILABLE".equals(error)) {
				if (onRecoverableError(context, error)) {
					GCMRegistrar.register(context, senderIds);
				}
			} else {
				onError(context, error);
			}
		}
	}

	private static int parseTotal(String total) {
		try {
			return total == null ? 0 : Integer.parseInt(total);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
