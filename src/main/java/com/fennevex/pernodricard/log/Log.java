/*
 * Forwards log messages to Android's logcat and also appends them to a text file on external
 * storage. File logging starts on, is switched off at class load when external storage is not
 * mounted, and can be toggled with initializeLogState. Each file write runs on a new thread that
 * locks Log.class, so all writes share one lazily opened stream and writer; endLogToSdcard closes
 * them and the next write reopens them.
 */
package com.fennevex.pernodricard.log;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Log {
	public static boolean log_StateToFile=true;
	public static String FILENAME = "SalesApp_Logs.txt";
	static FileOutputStream fOut;
	static OutputStreamWriter myOutWriter;
	/**
	 * Built once at class load from the external storage directory plus FILENAME, so changing
	 * FILENAME later does not move the file.
	 */
	public static String LOG_FILE_STORAGE_PATH=Environment.getExternalStorageDirectory()+"/"+FILENAME;
	static File logFile;

	static {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			log_StateToFile = false;
		}
	}

	public static void initializeLogState(boolean state){
		log_StateToFile = state;
	}
	/**
	 * Close the all file writer and output stream to save memory.
	 */
	public static synchronized void endLogToSdcard() {
		// Static synchronized locks Log.class, the same monitor the writer threads hold, so
		// closing cannot interleave with a write in progress.
		try {
			if (fOut != null) {
				fOut.close();
				myOutWriter.close();
				myOutWriter = null;
				fOut = null;
				logFile = null;
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Renders the full stack trace into a string and queues it for the file under the tag
	 * StackTrace; nothing goes to logcat.
	 */
	public static void printStackTrack(Exception e) {
		if (Log.log_StateToFile) {
			StringWriter stringWriter = new StringWriter();
			PrintWriter writer = new PrintWriter(stringWriter);
			e.printStackTrace(writer);
			StringBuffer buffer = stringWriter.getBuffer();
			String str = buffer.toString();
			writer.close();
			Log.writeLogToSDCard("StackTrace", str);

		}
	}

	public static void printStackTrack(OutOfMemoryError e) {
		if (Log.log_StateToFile) {
			StringWriter stringWriter = new StringWriter();
			PrintWriter writer = new PrintWriter(stringWriter);
			e.printStackTrace(writer);
			StringBuffer buffer = stringWriter.getBuffer();
			String str = buffer.toString();
			writer.close();
			Log.writeLogToSDCard("StackTrace", str);

		}
	}

	private static void writeLogToSDCard(final String tag,final String msg) {
		Thread thread = new Thread() {
			public void run() {
				synchronized (Log.class) {
				try {
					if (logFile == null)
						logFile = new File(LOG_FILE_STORAGE_PATH);
					if (!logFile.exists())
						logFile.createNewFile();
					
					// check if length of file is greater then 2MB i.e. 2*1024*1024 [1024 for converting bytes to KB & another for KB to MB] then delete file and create new one
					if(logFile.length()>=(2097152)){
						android.util.Log.d("SalesApp_Log", "File deleted");
						if (myOutWriter != null)
							myOutWriter.close();
						if (fOut != null)
							fOut.close();
						// The writer and stream are closed before the file is deleted and
						// recreated, and both are then nulled so the steps below reopen them on
						// the new empty file.
						logFile.delete();
						logFile.createNewFile();
						fOut = null;
						myOutWriter=null;
					}
					
					if (fOut == null) {
						// Opened in append mode, so entries survive across app runs until the size
						// limit is reached.
						fOut = new FileOutputStream(logFile, true);
					}
					if(myOutWriter==null)
					myOutWriter = new OutputStreamWriter(fOut);
					SimpleDateFormat dateFormatter = new SimpleDateFormat(
							"dd/MM/yyyy HH:mm:ss");
					String date = dateFormatter.format(new Date());
					
					// Each entry is a CRLF, then "Tag@:", then the timestamp immediately followed
					// by the tag, then a CRLF and the message, then a dashed separator line.
					myOutWriter.append("\r\n" + "Tag@:"
							+ date + tag + "\r\n" + msg);
					myOutWriter
							.append("\r\n" + "------------------------------------------");
					
					android.util.Log.d("SalesApp_Log", "File size:"+logFile.length());
					
					myOutWriter.flush();
					fOut.flush();
				} catch (Exception e) {
					e.printStackTrace();

				}
				}
			}
		};
		thread.start();

	}

	public static void i(String tag, String msg) {
		if (log_StateToFile)
			android.util.Log.i(tag, msg);
		if (log_StateToFile)
			writeLogToSDCard(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (log_StateToFile)
			android.util.Log.e(tag, msg);
		if (log_StateToFile)
			writeLogToSDCard(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (log_StateToFile)
			android.util.Log.d(tag, msg);
		if (log_StateToFile)
			writeLogToSDCard(tag, msg);
	}

	public static void v(String tag, String msg) {
		if (log_StateToFile)
			android.util.Log.v(tag, msg);
		if (log_StateToFile)
			writeLogToSDCard(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (log_StateToFile)
			android.util.Log.w(tag, msg);
		if (log_StateToFile)
			writeLogToSDCard(tag, msg);
	}

}
