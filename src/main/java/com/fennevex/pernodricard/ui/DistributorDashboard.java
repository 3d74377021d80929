/*
 * Distributor home screen: three buttons open the new, processed and dispatched order screens, and
 * an order-history sync runs once when the screen is created. Pressing back asks for confirmation
 * to log out. If a network is up, it reuses or starts two location trackers stored on the
 * application object and runs a logout task. That task picks one location fix by a priority rule
 * and sends it with the distributor id, then parses the XML reply into a status. The sync task is
 * held in a field so that onDestroy can cancel it and close its dialog. Both tasks route failures
 * to ErrorScreen or a dialog that closes the dashboard.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DistributorDashboard extends Activity 
{

	/**
	 * Shared application object holding the distributor id and the two location trackers that
	 * outlive this activity.
	 */
	SoloApplication app;
	Button btnNewOrder, btnProcessedOrders, btnDispatchedOrders;
	ConnectivityManager connectivityManager;
	/**
	 * Result of the last connectivity check. If that check throws, it keeps its previous value.
	 */
	boolean connected;
	/**
	 * locationBean is the fix sent with the logout request, chosen from the two candidate fixes by
	 * setFinalLocationBean.
	 */
	LocationBean locationBean, locationBeanLocal, locationBeanMain;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;

	private String deviceId;

	/**
	 * Kept so that onDestroy can reach the running task and its progress dialog.
	 */
	private SyncOrderHistoryTask syncTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		connected = false;
		// Masking isolates the size-class bits of screenLayout.
		int screen_size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		// Same layout in every case: small and normal screens are locked to portrait, large and
		// anything else to landscape.
		switch (screen_size) 
		{
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.distributor_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.distributor_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.distributor_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		default:
			setContentView(R.layout.distributor_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		
		app = (SoloApplication) getApplication();

		btnNewOrder = (Button) findViewById(R.id.distributor_btnNew);
		btnProcessedOrders = (Button) findViewById(R.id.distributor_btnProcessed);
		btnDispatchedOrders = (Button) findViewById(R.id.distributor_btnDispatched);

		btnNewOrder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				Intent pendingOrdersList = new Intent(DistributorDashboard.this, DistributorOrderList.class);
				startActivity(pendingOrdersList);
			}
		});

		btnProcessedOrders.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				Intent processedOrders = new Intent(DistributorDashboard.this, DistributorProcessedOrderHistory.class);
				startActivity(processedOrders);

			}
		});

		btnDispatchedOrders.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				Intent dispatchedOrders = new Intent(DistributorDashboard.this, DistributorDispatchedOrderHistory.class);
				startActivity(dispatchedOrders);

			}
		});

		// Started once per creation, not on resume, so the sync runs again only when the activity
		// is recreated.
		syncTask = new SyncOrderHistoryTask();
		syncTask.execute();
		
		//change background 
		LinearLayout rootl = (LinearLayout)findViewById(R.id.lin_dist_dashboard);
		rootl.setBackgroundColor(getResources().getColor(R.color.bg_color));
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() 
	{
		if (syncTask != null) 
		{
			// cancel(false) does not interrupt work already running, but it makes AsyncTask call
			// onCancelled instead of onPostExecute. The result handling below therefore cannot
			// start screens or dialogs on a destroyed activity.
			syncTask.cancel(false);
			if (syncTask.pd != null && syncTask.pd.isShowing()) 
			{
				// Dismissing here stops the dialog's window from outliving the activity it was
				// attached to.
				syncTask.pd.dismiss();
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		// The distributor id is saved with the instance state so onRestoreInstanceState can put it
		// back into the application object.
		outState.putString("distID", app.getDistributorId());

	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		super.onRestoreInstanceState(savedInstanceState);
		app.setDistributorId(savedInstanceState.getString("distID"));
	}

	/**
	 * Wraps the whole text, from index 0 to its length, in a black foreground span.
	 */
	SpannableStringBuilder getErrorString(String error) 
	{
		ForegroundColorSpan fcsBlack = new ForegroundColorSpan(Color.BLACK);

		SpannableStringBuilder ssbLetters = new SpannableStringBuilder(error);
		ssbLetters.setSpan(fcsBlack, 0, error.length(), 0);
		return ssbLetters;
	}

	@Override
	public void onBackPressed() 
	{

		// Logout happens only after YES is chosen and a network is found. NO just closes the
		// dialog.
		Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle("Confirm");
		alertBuilder.setMessage("Do you want to exit/logout ?");

		alertBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				if(IsInternetAvailable(DistributorDashboard.this))
				{

					// Existing trackers stored on the application are reused. Otherwise new ones
					// are started and stored, so later logouts and other screens share the same
					// instances.
					if (app.getDistributorLocation() != null) 
					{
						locationLocal = app.getDistributorLocation();
					} 
					else 
					{
						locationLocal = new MyLocation();
						locationLocal.startFindingLocation(DistributorDashboard.this);
						app.setDistributorLocation(locationLocal);
					}
					if (app.getAppMainLocation() != null) 
					{
						locationMain = app.getAppMainLocation();
					} 
					else 
					{
						locationMain = new MyLocationAppMain();
						locationMain.startFindingLocation(DistributorDashboard.this);

						app.setAppMainLocation(locationMain);
					}
					// The task reads locationLocal and locationMain, which must both be set by the
					// branches above before it runs.
					new LogoutDistributorTask().execute();
				}
				else 
				{
					Toast.makeText(DistributorDashboard.this, "Internet not available\nTry again later", Toast.LENGTH_LONG).show();
				}

			}
		});

		alertBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
			}
		});

		alertBuilder.show();

	}

	/**
	 * Returns true only when an active network exists, is available and is connected or
	 * connecting. The result is also cached in the connected field.
	 */
	public boolean IsInternetAvailable(Context context) 
	{

		try {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			this.connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting();

		} catch (Exception e)
		{
			Log.d("connectivity", e.toString());
		}

		return this.connected;
	}

	/**
	 * Picks the fix in priority order: a local GPS fix first. Next comes a main-tracker GPS fix
	 * whose accuracy is not "0.0" and whose age is at most 30*60*1000 = 1,800,000 ms (30 minutes).
	 * Last comes a local Network fix. For example, if the local fix is Network and the main GPS
	 * fix is 25 minutes old, the main fix wins; at 31 minutes the local Network fix is used. If no
	 * branch matches or an exception is thrown, locationBean keeps the value it had before the
	 * call.
	 */
	private void setFinalLocationBean() 
	{

		try 
		{

			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			Calendar calendar = Calendar.getInstance();
			long now = calendar.getTimeInMillis();

			// Provider names are compared exactly and case-sensitively against "Gps" and
			// "Network".
			if (locationBeanLocal.getLocationProvider().equals("Gps")) 
			{
				locationBean = locationBeanLocal;
			} 
			else if (locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0") && Double
					.parseDouble(String.valueOf(now)) - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 30 * 60 * 1000) 
			{

				locationBean = locationBeanMain;

			} 
			else if (locationBeanLocal.getLocationProvider().equals("Network")) 
			{
				locationBean = locationBeanLocal;
			}

		} catch (Exception e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}

	}

	/**** Async task for logout distributor ****/
	class LogoutDistributorTask extends AsyncTask<Void, Void, ResponseStatus> 
	{
		ProgressDialog pd = null;

		@Override
		protected void onPreExecute() 
		{

			pd = new ProgressDialog(DistributorDashboard.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) 
		{
			String strDistributorLogoutXML = null;
			ResponseStatus objRespStatus = null;

			try 
			{
				Connection connection = new Connection(app);

				// A fresh bean is assigned before selection, so it is what gets sent when no
				// candidate fix qualifies.
				locationBean = new LocationBean();
				setFinalLocationBean();

				String distId = app.getDistributorId();
				String accuracy = "", latitude = "", longitude = "", timeOfGPS = "", date = "", provider = "";
				SimpleDateFormat sdfdate = null, sdftime = null;

				// An accuracy of "0.0" is treated as having no usable fix: the current date and
				// time are sent and the coordinate fields stay empty. Otherwise the date
				// ("yyyy-MM-dd") and time ("HH:mm") come from the fix's timeOfGPS, parsed as epoch
				// milliseconds.
				if (locationBean.getAccuracy().equals("0.0")) {
					sdfdate = new SimpleDateFormat("yyyy-MM-dd");
					sdftime = new SimpleDateFormat("HH:mm");
					date = sdfdate.format(new Date());
					timeOfGPS = sdftime.format(new Date());
				} else {
					sdfdate = new SimpleDateFormat("yyyy-MM-dd");
					sdftime = new SimpleDateFormat("HH:mm");
					date = sdfdate.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
					timeOfGPS = sdftime.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
					accuracy = locationBean.getAccuracy();
					latitude = locationBean.getLatitude();
					longitude = locationBean.getLongitude();
					provider = locationBean.getLocationProvider();
				}

				// The server reply is an XML string. LogoutHandler turns it into a ResponseStatus
				// through a SAX parse.
				strDistributorLogoutXML = connection.getDistributorLogoutXML(distId, latitude, longitude, provider, accuracy, timeOfGPS, date);

				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				LogoutHandler orh = new LogoutHandler();
				xr.setContentHandler(orh);

				InputSource is = new InputSource(new StringReader(strDistributorLogoutXML));

				xr.parse(is);
				objRespStatus = orh.getStatus();

			} catch (ClientProtocolException e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);

				Intent errorIntent = new Intent(DistributorDashboard.this, ErrorScreen.class);
				errorIntent.putExtra("title", "Unable to Connect to Server");
				errorIntent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				errorIntent.putExtra("savedCode", "");
				startActivity(errorIntent);
			} catch (IOException e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);

				Intent errorIntent = new Intent(DistributorDashboard.this, ErrorScreen.class);
				errorIntent.putExtra("title", "Unable to Connect to Server");
				errorIntent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				errorIntent.putExtra("savedCode", "");
				startActivity(errorIntent);
			} catch (ParserConfigurationException e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (SAXException e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (Exception e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return objRespStatus;
		}

		@Override
		protected void onPostExecute(ResponseStatus responseStatus) 
		{
			if (pd != null && pd.isShowing()) 
			{
				try
				{
					pd.dismiss();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			
			// A null status means an exception occurred, and the error was already handled or
			// logged in doInBackground.
			if (responseStatus != null) 
			{

				// Status 0 means logout succeeded: the distributor location tracker stops its
				// updates and the dashboard closes. Any other code is turned into a message by
				// ErrorCode and shown on ErrorScreen.
				if (responseStatus.getStatusCode() == 0) 
				{

					MyLocation mlocation = app.getDistributorLocation();
					if (mlocation != null) 
					{
						mlocation.removeUpdates();
					}

					finish();

				} 
				else 
				{
					String errMsg = new ErrorCode().getErrorString(responseStatus.getStatusCode());

					Intent errorIntent = new Intent(DistributorDashboard.this, ErrorScreen.class);
					errorIntent.putExtra("title", "Message");
					errorIntent.putExtra("description", errMsg);
					errorIntent.putExtra("savedCode", "");
					startActivity(errorIntent);
				}

			}

		}

	}

	class SyncOrderHistoryTask extends AsyncTask<Void, Void, Integer> 
	{

		/**
		 * Read by onDestroy as well as onPostExecute.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() 
		{

			pd = new ProgressDialog(DistributorDashboard.this);
			pd.setTitle("Please wait....");
			pd.setMessage("Updating Order History");
			pd.show();
			// This only blocks dismissal by touching outside the dialog; the dialog is not made
			// non-cancellable.
			pd.setCanceledOnTouchOutside(false);

			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) 
		{
			try 
			{
				// The integer status from the SyncManager singleton is passed to onPostExecute,
				// where 0 is treated as success.
				int pResponse = SyncManager.getInstance().syncOrderHistoryTable();
				return pResponse;
				
			} catch (ClientProtocolException e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);

				Intent errorIntent = new Intent(DistributorDashboard.this, ErrorScreen.class);
				errorIntent.putExtra("title", "Unable to Connect to Server");
				errorIntent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				errorIntent.putExtra("savedCode", "");
				startActivity(errorIntent);
			} catch (IOException e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);

				Intent errorIntent = new Intent(DistributorDashboard.this, ErrorScreen.class);
				errorIntent.putExtra("title", "Unable to Connect to Server");
				errorIntent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				errorIntent.putExtra("savedCode", "");
				startActivity(errorIntent);
			} catch (ParserConfigurationException e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (SAXException e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (Exception e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			// Reached only after an exception, so onPostExecute shows no error dialog for these
			// cases.
			return null;
		}

		@Override
		protected void onPostExecute(Integer responceStatus) 
		{
			if (pd != null && pd.isShowing()) {
				try
				{
					pd.dismiss();
				} catch (Exception e) 
				{
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// Invalid-session and blank-request codes send the user to ErrorScreen with savedCode
			// "103" and a login-again button, in a new task, and close the dashboard.
			if (responceStatus != null && (responceStatus == ErrorCode.ERROR_CODE_INVALID_SESSION || responceStatus == ErrorCode.ERROR_CODE_REQUEST_BLANK)) 
			{
				Intent soloErrorPage = new Intent(DistributorDashboard.this, ErrorScreen.class);
				soloErrorPage.putExtra("title", "Error");
				soloErrorPage.putExtra("description", "Salesman session has been expired.");
				soloErrorPage.putExtra("savedCode", "103");
				soloErrorPage.putExtra("errorButtonText", "Salesman Login Again");
				soloErrorPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(soloErrorPage);
				finish();

			} 
			else if (responceStatus != null && responceStatus != 0) 
			{
				Builder builder = new AlertDialog.Builder(DistributorDashboard.this);
				builder.setTitle("Error");
				builder.setMessage("Unable to sync order history table ... please try again");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});

				builder.setCancelable(false);
				builder.show();
				
			}
		}
	}

}
