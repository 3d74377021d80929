package com.fennevex.pernodricard.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class BatteryLevelUploadService extends Service {

	private SoloApplication app;
	private TimerTask doAsynchronousTask;
	private Timer timer;

	DBManager db;

	/**
	 * 30 * 60000 ms = 1,800,000 ms, so one tick every 30 minutes.
	 */
	private int update_interval = (30 * 60000);

	public static final String TAG = "BatteryLevelTrakingService";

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
		// Scheduling starts only when the session id is non-empty.
		if (!app.getSessionId().equals("")) {
			submitBatteryLevel();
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

	/**
	 * Stops the timer, the task and the service only when the session id has become empty;
	 * otherwise does nothing.
	 */
	public void stopBatteryLevel() {
		Log.d(TAG, "get distance travel result");
		if (app.getSessionId().equals("")) {
			if (timer != null) {
				timer.cancel();
			}
			if (doAsynchronousTask != null) {
				doAsynchronousTask.cancel();
			}
			stopSelf();
		}
	}

	@SuppressWarnings("unchecked")
	public void submitBatteryLevel() {

		// The Handler binds to the calling thread's looper (the main thread when called from
		// onStartCommand), so the insert and startService run there, not on the Timer thread.
		final Handler handler = new Handler();
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		doAsynchronousTask = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@SuppressWarnings("deprecation")
					@Override
					public void run() {
						try {
							Log.d(TAG, "Async task");
							// Checked again on every tick because the session can end after
							// scheduling; an empty id skips the insert and upload.
							if (!app.getSessionId().equals("")) {
								Log.d(TAG, "sync battery level");
								db.insertIntoBatteryLevelTable();
								sendBatteryLevelDetailsToServer();
							} else {
								Log.d(TAG, "do not sync battery level");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		};
		// A delay of 0 runs the first tick at once, then every update_interval ms.
		timer.schedule(doAsynchronousTask, 0, update_interval);
	}

	public String getCurrentTime() {
		String updatedTime = null;
		try {
			Calendar c = Calendar.getInstance();
			int seconds = c.get(Calendar.SECOND);
			int minutes = c.get(Calendar.MINUTE);
			int hour = c.get(Calendar.HOUR_OF_DAY);
			// Zero-padded 24-hour time, e.g. 9:05:07 gives "09:05:07".
			updatedTime = String.format("%02d", hour) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updatedTime;
	}

	public String getCurrentDate() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so month index 2 becomes "03".
		int monthOfYear = c.get(Calendar.MONTH) + 1;
		int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		String updatedDate = year + "-" + String.format("%02d", monthOfYear) + "-" + String.format("%02d", dayOfMonth);
		return updatedDate;
	}

	public void sendBatteryLevelDetailsToServer() {

		startService(new Intent(this, Upload.class));
	}
}
