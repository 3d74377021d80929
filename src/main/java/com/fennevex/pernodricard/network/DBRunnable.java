/*
 * Runnable that stands in for the database step of a sync task. While holding the given
 * SyncManager_old's monitor, it sleeps for the configured milliseconds and then reports the task
 * as complete to the SyncManager_old singleton.
 */
package com.fennevex.pernodricard.network;

import com.fennevex.pernodricard.log.Log;

public class DBRunnable implements Runnable {
	private static final String TAG = "SyncManagerDBRunnable";
	SyncManager_old sSyncManager;
	int taskId, sleepTime;

	public DBRunnable(int timeInMilliSecond, SyncManager_old syncManager, int id) {
		sleepTime = timeInMilliSecond;
		sSyncManager = syncManager;
		taskId = id;
	}

	@Override
	public void run() {
		int id = taskId;
		
		synchronized (sSyncManager) {
			try {
				Log.i(TAG, "taskId " + taskId + " DB started");
				Thread.sleep(sleepTime);
				// notify the sync manager that db is done
				SyncManager_old.getInstance().updateTaskState(taskId,
						SyncManager_old.STATE_TASK_COMPLETE, null);
			} catch (Exception e) {
			}
		}
	}
}
