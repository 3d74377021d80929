/*
 * Splash screen that shows a countdown while it waits, then an alert that leads to the next
 * screen. onCreate starts a CountDownTimer that updates the title text and a Timer that, after
 * TIMEOUT, posts to the main-thread handler to show the alert. The alert's OK opens MainActivity
 * when no userId is stored, otherwise Dashboard. onDestroy cancels the Timer and the handler's
 * callbacks so the alert is not posted after the screen is gone.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.utility.MyLocation;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends Activity {

	private static final long SPLASH_WAIT = 2000;
	/**
	 * 10 seconds; the countdown uses the same 10000 ms, so its text runs out as the alert appears.
	 */
	private static final long TIMEOUT = 10 * 1000;
	/**
	 * Request code for the location settings screen, checked in onActivityResult.
	 */
	public static int RC_GPS = 1001;

	ProgressBar prgBar;
	TextView txtSplashTitle;
	public static final String TAG = "SplashScreen";
	Handler handler;
	MyLocation myLocation;
	boolean isTimeOut = false;
	Timer _timerCancelLoc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		myLocation = new MyLocation();
		prgBar = (ProgressBar) findViewById(R.id.splashProgressBar);

		txtSplashTitle = (TextView) findViewById(R.id.splashTitle);
		prgBar.setMax(100);
		handler = new Handler();
		cancelProgressDialogAfterTimeout();

	}

	@Override
	protected void onResume() {
		isTimeOut = false;

		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// Cancels the pending Timer and removes posted runnables so the alert does not run against
		// a destroyed activity.
		if (_timerCancelLoc != null) {
			_timerCancelLoc.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	void cancelProgressDialogAfterTimeout()
	{
		new CountDownTimer(10000, 1000) {

	         public void onTick(long millisUntilFinished) {
	        	 // Integer division rounds down, so 9500 ms left shows as 9 secs.
	        	 txtSplashTitle.setText("Please Wait ("+(millisUntilFinished)/1000+" secs ).. Getting Your Location Details");
	         }

	         public void onFinish() {
	         }
	      }.start();
		_timerCancelLoc = new Timer();
		_timerCancelLoc.schedule(new TimerTask() {

			@Override
			public void run() {
				// The Timer fires on a background thread; posting through the handler created in
				// onCreate shows the dialog on the UI thread.
				handler.post(new Runnable() {

					@Override
					public void run() {
						isTimeOut = true;
						showAlertDialog(
								SplashScreen.this,
								"Unable to fetch location details",
								"Please Come to open air",
								true);
					}
				});
			}
		}, TIMEOUT);
	}
	
	private void dialogNoProvider() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Enable Location Setting");
		builder.setMessage(
				"For Accuracy Enable All CheckBox of Location Settings")
				.setCancelable(false)
				.setPositiveButton("Location Setting",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Intent intent = new Intent(
										"android.settings.LOCATION_SOURCE_SETTINGS");
								startActivityForResult(intent, RC_GPS);
							}
						});
		AlertDialog alert = builder.create();
		alert.show();

	}
	

	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);

		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// An empty default means no saved user, which sends the app to MainActivity
				// instead of Dashboard.
				String userId = PreferenceManager
						.getDefaultSharedPreferences(getBaseContext()).getString(
								"userId", "");
				Intent intent = new Intent();
				if (userId.equalsIgnoreCase("")) {
					intent.setClass(SplashScreen.this, MainActivity.class);
				} else {
					intent.setClass(SplashScreen.this, Dashboard.class);
				}

				dialog.dismiss();
				startActivity(intent);
				// Finishing removes the splash from the back stack.
				finish();

			}
		});
		// Showing Alert Message
		alertDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == RC_GPS) {
			
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
