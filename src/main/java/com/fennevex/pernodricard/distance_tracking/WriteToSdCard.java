package com.fennevex.pernodricard.distance_tracking;

import android.content.Context;
import android.os.Environment;

import com.fennevex.pernodricard.log.Log;

import java.io.File;
import java.io.FileWriter;

/**
 * Keeps a trace of the distance tracking (service starts and stops, totals read and sent) in a
 * text file of its own on the external storage, one line per call. Nothing is written while file
 * logging is off, which is also the case when no storage is mounted.
 */
public class WriteToSdCard {

	public static final String FILENAME = "DistanceTracking_Logs.txt";

	private final Context context;

	public WriteToSdCard(Context context) {
		this.context = context;
	}

	/**
	 * Appends "date time message" as one line. A failure to write is only printed.
	 */
	public void writeToSdCard(String message, String time, String date) {
		if (!Log.log_StateToFile) {
			return;
		}
		FileWriter writer = null;
		try {
			File file = new File(Environment.getExternalStorageDirectory(), FILENAME);
			writer = new FileWriter(file, true);
			writer.append(date + " " + time + " " + message + "\r\n");
			writer.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
