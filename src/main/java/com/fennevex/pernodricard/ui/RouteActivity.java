/*
 * Lists the routes stored in the local database in a grid and opens RouteRetailer for the route
 * the user taps. onCreate picks the orientation and column count from the screen size, wires the
 * Home, Logout and grid click handlers, then runs FetchRouteList, which fills mRouteList in the
 * background and binds a RouteListAdatper, or shows an alert that closes the screen when no route
 * is found. Tapping a route stores its id and name in the shared SoloApplication. Logout checks
 * connectivity, asks for confirmation, then LogoutTask parses the server reply and, on status code
 * 0, returns to Dashboard and clears the session.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.adapter.RouteListAdatper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RouteBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.utility.ErrorCode;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class RouteActivity extends Activity {
	GridView gridview;

	LinearLayout lin_rought_list_;

	/** Instance of {@link Connection} */
	Connection con;
	ConnectivityManager connectivityManager;
	/**
	 * Holds the last result of IsInternetAvailable; an exception during the check leaves the
	 * previous value, false at start.
	 */
	boolean connected = false;

	Button logout;
	SoloApplication app;
	Button home;

	/**
	 * Collection to hold {@link RouteBean}
	 **/
	List<RouteBean> mRouteList = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Small and normal screens get portrait with one column; large and any other size get
		// landscape with two columns. gridview is looked up in every branch, which the click
		// listener set below relies on.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.route_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(1);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.route_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(1);
			break;

		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.route_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(2);
			break;

		default:
			setContentView(R.layout.route_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(2);
		}
		super.onCreate(savedInstanceState);

		app = (SoloApplication) getApplicationContext();
		// The Connection is created here, before any logout can start, because LogoutTask calls
		// con.getLogoutXML.
		con = new Connection(app);
		home = (Button) findViewById(R.id.home);
		logout = (Button) findViewById(R.id.logout);

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// CLEAR_TOP brings back an existing Dashboard and removes the activities above it,
				// this one included.
				Intent intent = new Intent(RouteActivity.this, Dashboard.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

			}
		});

		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Connectivity is checked before the confirmation dialog; without a network only a
				// toast appears and no logout request is made.
				if (IsInternetAvailable(RouteActivity.this)) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							RouteActivity.this);
					builder.setTitle("Confirm...");
					builder.setMessage("Are you sure want to logout?");
					builder.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									LogoutTask task = new LogoutTask();
									task.execute();
								}
							});
					builder.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();

								}
							});
					builder.show();
				} else {
					Toast.makeText(
							RouteActivity.this,
							"No Internet Connection Available . Please Check Internet Setting.",
							Toast.LENGTH_LONG).show();

				}

			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				// Resets the selected retailer position to 0 whenever a route is chosen, so a
				// position from an earlier route is not carried over.
				app.setSelectedRetailerPosition(0);

				// mRouteList is filled only when FetchRouteList finishes, and the grid has no
				// adapter, so no items to tap, until then.
				app.setRouteId(mRouteList.get(position).getRouteId());
				app.setRouteName(mRouteList.get(position).getName());

				Intent i = new Intent(RouteActivity.this, RouteRetailer.class);
				// Both extras are the string "1", passed under the key constants RouteRetailer
				// defines.
				i.putExtra(RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER,
						"1");
				i.putExtra(RouteRetailer.LAYOUT_VISIBILITY, "1");
				startActivity(i);
			}

		});

		lin_rought_list_ = (LinearLayout) findViewById(R.id.lin_rought_list_);
		lin_rought_list_.setBackgroundColor(getResources().getColor(
				R.color.bg_color));
		FetchRouteList task = new FetchRouteList();
		task.execute();
	}

	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/**
	 * Returns true only when an active network exists, is available and is connected or
	 * connecting; no active network gives false.
	 */
	public boolean IsInternetAvailable(Context mContext) {
		try {
			connectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetInfo != null && activeNetInfo.isAvailable()
					&& activeNetInfo.isConnectedOrConnecting()) {
				connected = true;
			} else {
				connected = false;
			}
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	/**
	 * Sends the logout request off the UI thread and hands the parsed ResponseStatus, or null
	 * after any caught exception, to onPostExecute.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(RouteActivity.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... arg0) {
			try {
				// The XML reply is fed to the SAX parser through a StringReader, and LogoutHandler
				// holds the status once parsing ends.
				String xml = con.getLogoutXML();
				InputSource inStream = new InputSource();
				inStream.setCharacterStream(new StringReader(xml));
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser saxParser;
				saxParser = factory.newSAXParser();
				XMLReader xmlReader = saxParser.getXMLReader();
				LogoutHandler logoutHandler = new LogoutHandler();
				xmlReader.setContentHandler(logoutHandler);
				xmlReader.parse(inStream);
				ResponseStatus status = logoutHandler.getStatus();
				return status;

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent i = new Intent(RouteActivity.this, ErrorScreen.class);
				i.putExtra("title", "Unable to Connect to Server");
				i.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				i.putExtra("savedCode", "");
				startActivity(i);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent i = new Intent(RouteActivity.this, ErrorScreen.class);
				i.putExtra("title", "Unable to Connect to Server");
				i.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				i.putExtra("savedCode", "");
				startActivity(i);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (SAXException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);

			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus result) {
			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}
			// A null result skips both branches below.
			if (result != null) {
				// Code 0 is success: Dashboard is opened with the LOGOUT extra, the daily sync
				// checkpoint table is cleared, this activity finishes and the session is blanked.
				// Other codes are mapped to a message by ErrorCode and shown in ErrorScreen.
				if (result.getStatusCode() == 0) {
					Intent i = new Intent(RouteActivity.this, Dashboard.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("LOGOUT", true);
					startActivity(i);

					app.getDbManager().clearDailySyncCheckPointTable();

					RouteActivity.this.finish();
					clearSharedPreferences();

				} else {
					ErrorCode error = new ErrorCode();
					String errorMessage = error.getErrorString(result
							.getStatusCode());
					Intent i = new Intent(RouteActivity.this, ErrorScreen.class);
					i.putExtra("title", "Message");
					i.putExtra("description", errorMessage);
					i.putExtra("savedCode", "");
					startActivity(i);

				}
			}
		}

	}

	/**
	 * Task to fetch route list from the local database.
	 * 
	 */
	class FetchRouteList extends AsyncTask<String, Void, Void> {
		/**
		 * Progress dialog shown while the routes load; it is dismissed in onPostExecute before the
		 * result is used.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(RouteActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			SoloApplication app = (SoloApplication) getApplication();
			DBManager dbManager = app.getDbManager();
			// getRouteList takes no arguments; the list is stored in the activity field for
			// onPostExecute to read.
			mRouteList = dbManager.getRouteList();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}
			// A null or empty list shows an alert whose OK button finishes the activity, and the
			// method returns before any adapter is set, so the grid stays empty.
			if (mRouteList == null || mRouteList.size() == 0) {
				AlertDialog alert = new AlertDialog.Builder(RouteActivity.this)
						.create();

				alert.setTitle("Message");
				alert.setMessage("Today Route is not available...");
				alert.setButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				alert.show();
				return;
			}
			// With at least one route, the list is bound to the grid using route_list_item for
			// each cell.
			RouteListAdatper adapter = new RouteListAdatper(RouteActivity.this,
					R.layout.route_list_item, mRouteList);

			gridview.setAdapter(adapter);
			super.onPostExecute(result);
		}

	}

}
