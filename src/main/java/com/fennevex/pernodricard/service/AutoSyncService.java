package com.fennevex.pernodricard.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.network.SyncManager;

/**
 * Binding is not supported: onBind returns null, so this service can only be started.
 */
public class AutoSyncService extends Service {

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Runs on an AsyncTask worker thread and reaches the application through the enclosing
	 * service.
	 */
	class SendAutoSyncModules extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			((SoloApplication) getApplication()).getDbManager();
			SyncManager.getInstance();

			return null;
		}
	}
}
