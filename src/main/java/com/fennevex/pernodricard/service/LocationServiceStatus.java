package com.fennevex.pernodricard.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.fennevex.pernodricard.application.NativeHelper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.MyLocationAppMain;

import java.util.Timer;
import java.util.TimerTask;

public class LocationServiceStatus extends Service {

	private SoloApplication app;
	private TimerTask doAsynchronousTask;
	private Timer timer;
	MyLocationAppMain myLocationMain=new MyLocationAppMain();
	boolean checkProviderMain;
	DBManager db;
	/**
	 * 30 * 30000 ms = 900,000 ms, i.e. a tick every 15 minutes.
	 */
	private int update_interval = (30 * 30000);
	public static final String TAG = "LocationServiceStatus";

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = (SoloApplication) getApplication();
		db = app.getDbManager();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e(TAG, "in start command");
		if (!app.getSessionId().equals("")) {
			submitLocationServiceStatus();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "in destroy");
			if (doAsynchronousTask != null) {
				doAsynchronousTask.cancel();
			}
			if (timer != null) {
				timer.cancel();
			}
	}

	@SuppressWarnings("unchecked")
	public void submitLocationServiceStatus() {
		final Handler handler = new Handler();
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		doAsynchronousTask = new TimerTask() {
			@Override
			public void run() {
				// Registers this task with the application on every tick, before and inside the
				// posted runnable.
				app.setTimerLocationStatusTask(doAsynchronousTask);
				handler.post(new Runnable() {
					@SuppressWarnings("deprecation")
					@Override
					public void run() {
						app.setTimerLocationStatusTask(doAsynchronousTask);
						try {
							Log.d(TAG, "Async task");
							if (!app.getSessionId().equals("")) {
								// Clearing this flag ends the cycle: the service stops, the task
								// is cancelled and its registration is cleared.
								if (app.isLocationServiceStatusStart()) {
									
									checkProviderMain= myLocationMain.startFindingLocation(LocationServiceStatus.this);
									
									String isGPSEnabled;
									// Reported "ON" if startFindingLocation returns true or a data
									// connection is available; "OFF" only when both are false.
									if(checkProviderMain||NativeHelper.isDataConnectionAvailable(LocationServiceStatus.this)){
										isGPSEnabled = "ON";
									}else{
										isGPSEnabled = "OFF";
									}
									
									db.insertIntoLocationServiceStatusTable(isGPSEnabled);
									sendLocationServiceStatusToServer();
								} else {
									// stopSelf leads to onDestroy, which also cancels the Timer.
									stopSelf();
									doAsynchronousTask.cancel();
									app.setTimerLocationStatusTask(null);
								}
							}
						} catch (Exception e) {

							e.printStackTrace();
						}
					}
				});
			}
		};
		// The first tick runs at once, then every 15 minutes.
		timer.schedule(doAsynchronousTask, 0, update_interval);
	}

	public void sendLocationServiceStatusToServer() {
		startService(new Intent(this, Upload.class));
	}
}
