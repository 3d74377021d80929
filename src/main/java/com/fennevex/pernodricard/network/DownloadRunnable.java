package com.fennevex.pernodricard.network;

import android.content.ContentValues;

import com.fennevex.pernodricard.log.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Downloads one sync task's data for SyncManager_old on its own thread: url is fetched, with the
 * values as a form POST when there are any, and the response stream is handed to the sync manager
 * as STATE_DOWNLOAD_COMPLETE, which starts the next download and the task's db step. A failed
 * download is logged and handed on with no stream, so the remaining tasks still run.
 */
public class DownloadRunnable implements Runnable {
	private static final String TAG = "SyncManagerDownloadRunnable";
	int taskId;
	String url;
	ContentValues cValues;

	public DownloadRunnable(int id, String url, ContentValues cValues) {
		taskId = id;
		this.url = url;
		this.cValues = cValues;
	}

	@Override
	public void run() {
		InputStream iStream = null;
		HttpURLConnection connection = null;
		try {
			Log.i(TAG, "taskId " + taskId + " download started");
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (cValues != null && cValues.size() > 0) {
				StringBuilder body = new StringBuilder();
				for (Map.Entry<String, Object> value : cValues.valueSet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(value.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(value.getValue()), "UTF-8"));
				}
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				try {
					out.write(body.toString().getBytes("UTF-8"));
				} finally {
					out.close();
				}
			}
			iStream = connection.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (connection != null) {
				connection.disconnect();
			}
		}
		// notify the sync manager that the download is done
		SyncManager_old.getInstance().updateTaskState(taskId,
				SyncManager_old.STATE_DOWNLOAD_COMPLETE, iStream);
	}
}
