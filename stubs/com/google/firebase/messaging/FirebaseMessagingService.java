/*
 * Small working stand-in for Firebase Cloud Messaging's service (com.google.firebase.messaging),
 * whose AAR does not resolve here. Written from this project's caller
 * (service/MyFirebaseInstanceIDService): only the members it uses. A message reaches the app as an
 * Intent with action ACTION_MESSAGING_EVENT sent to the app's subclass (declared in the manifest
 * with that action); its String extras are the message's data. A new token arrives as an Intent
 * with action ACTION_NEW_TOKEN and the extra EXTRA_TOKEN.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the app's messaging service: each received Intent is handled in turn on one worker
 * thread, and the service stops itself once the last one is done.
 */
public abstract class FirebaseMessagingService extends Service {

	public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
	public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
	public static final String EXTRA_TOKEN = "token";

	private ExecutorService executor;

	/**
	 * Called on the worker thread for every message received.
	 */
	public void onMessageReceived(RemoteMessage remoteMessage) {
	}

	/**
	 * Called on the worker thread when this device gets a new token for messages sent to it.
	 */
	public void onNewToken(String token) {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		executor = Executors.newSingleThreadExecutor();
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					handleIntent(intent);
				} finally {
					// Stops only when no later start is waiting.
					stopSelfResult(startId);
				}
			}
		});
		return START_NOT_STICKY;
	}

	private void handleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
			onMessageReceived(new RemoteMessage(intent.getExtras()));
		} else if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
			onNewToken(intent.getStringExtra(EXTRA_TOKEN));
		}
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		executor.shutdown();
		super.onDestroy();
	}
}
