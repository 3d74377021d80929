package com.fennevex.pernodricard.network;

import android.content.ContentValues;
import android.preference.PreferenceManager;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SyncManager_old {

	private static final String TAG = "SyncManager";
	/**
	 * state to check if task is still under process or it is over
	 */
	static final int STATE_DOWNLOAD_COMPLETE = 1001;
	static final int STATE_TASK_COMPLETE = 1002;
	static final int STATE_DOWNLOAD_PENDING = 2001;
	static final int STATE_TASK_PENDING = 2002;

	public static final int TASK_LOGIN = 0;
	
	public static final int TASK_ROUTE_LIST = 1;
	
	public static final int TASK_ROUTE_RETAILER_LIST = 2;
	
	public static final String TASK_DESC_LOGIN = "Login";
	
	public static final String TASK_DESC_ROUTE_LIST = "Route List";
	
	public static final String TASK_DESC_RETAILER_LIST = "Route Retailer";
	
	/**
	 * Position of the next task to sync; task ids start from zero
	 */
	int mTaskPosition = 0;
	/**
	 * Task Id for syncing.
	 */
	List<ContentValues> mTaskIdList;
	
	/**
	 * if this instance is not null then your activity can have live update about syncing*/
	ProgressCallback mProgressCallback;
	
	SoloApplication mApp;

	static SyncManager_old sSyncManager;

	private SyncManager_old() {
	}

	public static SyncManager_old getInstance() {
		if (sSyncManager == null) {

			sSyncManager = new SyncManager_old();
		}
		return sSyncManager;
	}

	public void initialize(SoloApplication app) {
		mApp = app;
		PreferenceManager.getDefaultSharedPreferences(mApp).getBoolean("check_point_table_created", false);
	}

	synchronized int getNextTaskId() {
		return mTaskPosition++;
	}

	void updateTaskState(int taskId, int taskState, InputStream iStream) {
		switch (taskState) {
		case STATE_DOWNLOAD_COMPLETE:
			Log.i(TAG, "Task Id " + taskId + " Downld completed");
			startNextDownload();
			commitToDB(taskId, iStream);
			updateCheckPoint(taskId, taskState);
			break;
		case STATE_TASK_COMPLETE:
			updateCheckPoint(taskId, taskState);
			if(mProgressCallback != null)
				mProgressCallback.onTaskCompleted(taskId);
			Log.i(TAG, "Task Id " + taskId + " task completed");
			break;

		default:
			break;
		}
	}
	
	public void startSyncing(){
		startNextDownload();
	}

	void startNextDownload() {
		int taskId = getNextTaskId();
		String url = "";
		ContentValues cValues = null;
		int maxTaskID = 4;
		if (taskId >= maxTaskID) {
			// all tasks are done
		} else {
			new Thread(new DownloadRunnable(taskId, url, cValues)).start();
		}
	}

	/**
	 * Starts the db step for a downloaded task on a new thread and closes the downloaded stream.
	 */
	public void commitToDB(int taskId, InputStream iStream) {
		new Thread(new DBRunnable(500, getInstance(), taskId)).start();
		try {
			if (iStream != null)
				iStream.close();
		} catch (IOException e) {
			Log.printStackTrack(e);
		}
	}

	void updateCheckPoint(int taskId, int taskState) {
		
	}
	
	public interface ProgressCallback{
		public void onTaskCompleted(int taskId);
	}
	
	public void setProgressCallback(ProgressCallback mProgressCallbackk){
		mProgressCallback = mProgressCallbackk;
	}
	
	public void syncTaskId(int[] taskIdList){
	}
	
	public void syncTaskId(int taskId){
	}
	
	public void firstTimeSync(){
	}
}
