/*
 * Shows the salesman's recently added retailers, read from the local database, and lets the user
 * open one or go to the add-retailer screen. Each onResume starts FetchRetailerList, which fills
 * mRetailerList on a background thread and then, on the UI thread, binds either a single "No
 * Retailer Found" row or a RetailersListAdatper with a click listener. Tapping a row copies that
 * retailer's fields into the shared SoloApplication before NewRetailerDetail starts. LogoutTask
 * parses the server's logout reply and, on status code 0, returns to Dashboard and blanks the
 * session fields held in SoloApplication.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.MyLocation;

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

public class RecentNewRetDashboard extends Activity {
	SoloApplication app;
	Connection con;
	Button btnAddNewRet;

	ConnectivityManager connectivityManager;
	/**
	 * Holds the last result of IsInternetAvailable; if the check throws, the previous value is
	 * returned unchanged, which is false until a check succeeds.
	 */
	boolean connected = false;

	ListView lvRecentRet;
	Button logout;

	Button home;

	/**
	 * Written by FetchRetailerList on its worker thread and read on the UI thread in onPostExecute
	 * and by the row click listener; it stays null until the first fetch finishes.
	 */
	private List<RetailerBean> mRetailerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Masks out the screen-size bits of screenLayout. Every size loads the same layout and
		// only the orientation differs: small and normal screens are locked to portrait, large and
		// any other size, such as xlarge, to landscape.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.new_retailer_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.new_retailer_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			break;

		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.new_retailer_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		default:
			setContentView(R.layout.new_retailer_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		lvRecentRet = (ListView) findViewById(R.id.new_ret_dashboard_recent_list);

		app = (SoloApplication) this.getApplication();
		// Resets the route name held in SoloApplication to empty each time this activity is
		// created.
		app.setRouteName("");
		btnAddNewRet = (Button) findViewById(R.id.new_ret_dashboard_addRet);

		// Adding Add Retailer Button Click Listener
		btnAddNewRet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Launching Add Retailer Screen
				startActivity(new Intent(RecentNewRetDashboard.this,
						AddNewRetailer.class));
			}
		});

		super.onCreate(savedInstanceState);

		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.lin_new_retailer_dashboard);
		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the list on every resume, not only on create, so a retailer added in
		// AddNewRetailer appears when the user comes back. A new task object is built each time
		// because an AsyncTask instance can be executed only once.
		FetchRetailerList task = new FetchRetailerList();
		task.execute();
	}

	@Override
	public void onBackPressed() {
		// Stops updates on the MyLocation stored in SoloApplication, if one is stored, before the
		// activity is left; with none stored the back press goes ahead as usual.
		MyLocation currentLocation = app.getNewRetailerLocation();
		if (currentLocation != null) {
			currentLocation.removeUpdates();
		}
		super.onBackPressed();

	}

	/**
	 * Blanks the session fields in SoloApplication and marks the salesman as logged out; it is
	 * called only after the server confirms logout with status 0.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/**
	 * Runs the logout request off the UI thread and hands the parsed ResponseStatus to
	 * onPostExecute, or null when any exception was caught.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(RecentNewRetDashboard.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... arg0) {
			try {
				// The reply from getLogoutXML is wrapped in a StringReader so the SAX parser can
				// read it as a character stream; LogoutHandler builds the status while the
				// elements are parsed.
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
				Intent i = new Intent(RecentNewRetDashboard.this,
						ErrorScreen.class);
				i.putExtra("title", "Unable to Connect to Server");
				i.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				i.putExtra("savedCode", "");
				startActivity(i);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);

				Intent i = new Intent(RecentNewRetDashboard.this,
						ErrorScreen.class);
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
			// The dismiss is guarded and wrapped so an exception from a dialog that is no longer
			// attached is logged instead of stopping the rest of this method.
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
			// A null result, from any caught failure, skips both branches.
			if (result != null) {
				// Code 0 means success: Dashboard is started with CLEAR_TOP and the LOGOUT extra,
				// the daily sync checkpoint table is cleared, this activity finishes and the
				// session fields are blanked. Any other code is turned into text by ErrorCode and
				// shown in ErrorScreen titled "Message".
				if (result.getStatusCode() == 0) {
					Intent i = new Intent(RecentNewRetDashboard.this,
							Dashboard.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("LOGOUT", true);
					startActivity(i);

					app.getDbManager().clearDailySyncCheckPointTable();

					RecentNewRetDashboard.this.finish();
					clearSharedPreferences();

				}

				else {
					ErrorCode error = new ErrorCode();
					String errorMessage = error.getErrorString(result
							.getStatusCode());
					Intent i = new Intent(RecentNewRetDashboard.this,
							ErrorScreen.class);
					i.putExtra("title", "Message");
					i.putExtra("description", errorMessage);
					i.putExtra("savedCode", "");
					startActivity(i);

				}
			}
		}

	}

	/**
	 * Returns true only when an active network exists, is available and is connected or
	 * connecting; a null network gives false, and the result is also kept in connected.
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
	 * Loads the new-retailer list from the database behind a progress dialog and binds it to
	 * lvRecentRet when done.
	 */
	class FetchRetailerList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(RecentNewRetDashboard.this);
			pd.setMessage("Please wait...");
			pd.setTitle("Fetching new retailers");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			SoloApplication app = (SoloApplication) getApplication();
			DBManager dbManager = app.getDbManager();
			// Passes the current salesman id from SoloApplication to getRetailerListNew; the
			// result is stored in the activity field, not returned, so onPostExecute reads it from
			// there.
			mRetailerList = dbManager.getRetailerListNew(app.getSalesmanId());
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
			// For a null or empty list a plain one-row string adapter shows the message and the
			// item click listener is removed, so tapping that row does nothing; this also drops a
			// listener left from an earlier fetch that had rows.
			if (mRetailerList == null || mRetailerList.size() == 0) {
				String mMessageNoRetFound = "No Retailer Found";
				ArrayAdapter<String> stringAdapter = new ArrayAdapter<String>(
						RecentNewRetDashboard.this,
						android.R.layout.simple_list_item_1, new String[] { mMessageNoRetFound });
				lvRecentRet.setAdapter(stringAdapter);
				lvRecentRet.setOnItemClickListener(null);
				return;
			}
			RetailersListAdatper retAdapter = new RetailersListAdatper(
					RecentNewRetDashboard.this, R.layout.route_retailer_list_item,
					mRetailerList);
			lvRecentRet.setAdapter(retAdapter);

			/**
			 * Attach {@link AdapterView.OnItemClickListener} to the ListView
			 **/
			lvRecentRet.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapter, View view,
						int position, long id) {
					// Copies the tapped retailer's name, address, contact phone, location, city,
					// state, retailer and distributor ids and survey status into SoloApplication;
					// the intent started below carries no extras.
					app.setRetailerName(mRetailerList.get(position).getName());
					app.setRetailerAddress(mRetailerList.get(position)
							.getAddress());
					app.setRetailerContactPhone(mRetailerList.get(position)
							.getContactPersonPhoneNumber());
					app.setRetailerMarket(mRetailerList.get(position)
							.getLocation());
					app.setCityId(mRetailerList.get(position).getCityId());
					app.setStateId(mRetailerList.get(position).getStateId());
					app.setRetailerId(mRetailerList.get(position).getRetailerId());
					app.setRetailerDistributorId(mRetailerList
							.get(position).getRetailerDistributorId());
					String surveyStatusId = mRetailerList
							.get(position).getSurveyStatus();
					app.setNewRetailerSurveyStatus(surveyStatusId);
					// Stores the tapped position in the adapter, whose notifyDataSetChanged call
					// redraws the visible rows.
					retAdapter.setSelectedPosition(position);

					Intent intent = new Intent(RecentNewRetDashboard.this, NewRetailerDetail.class);
					startActivity(intent);
				}

			});

			super.onPostExecute(result);
		}

	}

	/**
	 * List adapter for the recently added retailers list.
	 * 
	 */
	public class RetailersListAdatper extends ArrayAdapter<RetailerBean> {


		Context context;
		int resource;
		/**
		 * Index of the last tapped row, 0 until setSelectedPosition is called.
		 */
		private int selectedPos = 0;

		public void setSelectedPosition(int pos) {
			selectedPos = pos;
			// inform the view of this change
			notifyDataSetChanged();
		}

		public RetailersListAdatper(Context context, int resource,
				List<RetailerBean> objects) {
			super(context, resource, objects);

			this.context = context;
			this.resource = resource;

		}

		/**
		 * A row is inflated only when no recycled view is passed in, and its TextViews are cached
		 * in a ViewHolder set as the row's tag; a recycled row reuses the holder from its tag, so
		 * findViewById runs once per created row. In both cases the name, address and location of
		 * the item at position are then written into the holder's views.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View rowView = convertView;

			ViewHolder viewHolder = null;

			if (rowView == null) {

				viewHolder = new ViewHolder();
				// The cast to Activity needs the adapter to be built with an Activity context, as
				// onPostExecute does with RecentNewRetDashboard.this.
				LayoutInflater inflater = ((Activity) getContext())
						.getLayoutInflater();
				rowView = inflater.inflate(resource, parent, false);
				viewHolder.txtRetailerName = (TextView) rowView
						.findViewById(R.id.retailer_name);
				viewHolder.txtRetailerAddress = (TextView) rowView
						.findViewById(R.id.retailer_address);
				viewHolder.txtRetailerLocation = (TextView) rowView
						.findViewById(R.id.retailer_location);
				viewHolder.root = (RelativeLayout) rowView
						.findViewById(R.id.retailer_list_item_root);

				rowView.setTag(viewHolder);

			}

			String retailerName = getItem(position).getName();
			String retailerAddress = getItem(position).getAddress();
			String retailerLocation = getItem(position).getLocation();

			ViewHolder holder = (ViewHolder) rowView.getTag();

			holder.txtRetailerName.setText(retailerName);
			holder.txtRetailerAddress.setText(retailerAddress);
			holder.txtRetailerLocation.setText(retailerLocation);

			return rowView;
		}

		class ViewHolder {
			public TextView txtRetailerName;
			public TextView txtRetailerAddress;
			public TextView txtRetailerLocation;
			public RelativeLayout root;
		}

	}
}
