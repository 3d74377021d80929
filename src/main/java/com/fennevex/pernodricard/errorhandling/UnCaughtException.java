package com.fennevex.pernodricard.errorhandling;

import android.content.Context;
import android.content.Intent;

import com.fennevex.pernodricard.log.Log;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The handler for exceptions that no code catches, installed by SoloApplication for every thread.
 * It writes the stack trace to the log file, starts ErrorScreen to tell the user, and then hands
 * the exception to the handler that was in place before, which ends the process.
 */
public class UnCaughtException implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "UnCaughtException";

	private final Context context;
	private final Thread.UncaughtExceptionHandler previousHandler;

	public UnCaughtException(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// Taken before SoloApplication installs this handler, so it is the platform's own one.
		this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			ex.printStackTrace(printWriter);
			printWriter.close();
			String stackTrace = stringWriter.toString();
			android.util.Log.e(TAG, "Uncaught exception in thread " + thread.getName() + "\n" + stackTrace);
			writeToLogFile(thread, stackTrace);

			Intent intent = new Intent(context, ErrorScreen.class);
			intent.putExtra("title", "Error");
			intent.putExtra("description", "The application stopped because of an unexpected error: " + ex);
			intent.putExtra("savedCode", "");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		} catch (Throwable reportFailure) {
			reportFailure.printStackTrace();
		}

		// The process ends as it would without this handler.
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		} else {
			thread.getThreadGroup().uncaughtException(thread, ex);
		}
	}

	/**
	 * Appends the trace to the log file at once: Log writes on a thread of its own, which would
	 * not finish before the process ends.
	 */
	private void writeToLogFile(Thread thread, String stackTrace) {
		if (!Log.log_StateToFile) {
			return;
		}
		FileWriter writer = null;
		try {
			writer = new FileWriter(Log.LOG_FILE_STORAGE_PATH, true);
			String date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
			writer.append("\r\nTag@:" + date + TAG + " thread " + thread.getName() + "\r\n" + stackTrace);
			writer.append("\r\n------------------------------------------");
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
