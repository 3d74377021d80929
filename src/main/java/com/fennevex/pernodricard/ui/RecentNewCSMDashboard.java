/*
 * Lists the CSM records stored locally for the current retailer and lets the user open one or
 * start adding a new one. Every onResume reads the retailer id from SoloApplication and runs
 * FetchCSMList. That task loads the records from DBManager off the main thread, then binds either
 * a CSMListAdatper or a single "No CSM Found" row. Tapping a record stores its local id on the
 * application object and opens NewCSMDetail. LogoutTask, IsInternetAvailable and
 * clearSharedPreferences hold a logout flow that fetches and parses a status from the server and
 * clears session values.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CSMDao;
import com.fennevex.pernodricard.dao.ResponseStatus;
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

public class RecentNewCSMDashboard extends Activity {

	ImageButton home;
	Button logout;
	TextView txt_header;
	ListView lvRecentCSM;
	ConnectivityManager connectivityManager;
	/**
	 * Holds the result of the last IsInternetAvailable check; it is returned again when a check
	 * throws.
	 */
	boolean connected = false;
	SoloApplication app;
	Connection con;
	private List<CSMDao> mCSMList;
	/**
	 * Refreshed from the application object on every resume and read by FetchCSMList in the
	 * background.
	 */
	String retailerId= "";
	ImageView btnAddNewCSM;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int screenLayout = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);

		// Each branch loads the same layout; only the requested orientation differs, with portrait
		// for small and normal screens and landscape otherwise.
		switch (screenLayout)
		{
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				setContentView(R.layout.recent_added_csm_layout);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				setContentView(R.layout.recent_added_csm_layout);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				setContentView(R.layout.recent_added_csm_layout);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			default:
				setContentView(R.layout.recent_added_csm_layout);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;

		}


		home = (ImageButton) findViewById(R.id.home);

		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Recently Added CSM");

		lvRecentCSM = (ListView) findViewById(R.id.new_ret_dashboard_recent_list);
		app = (SoloApplication) getApplication();

		btnAddNewCSM = (ImageView) findViewById(R.id.btn_add_new_csm);
		btnAddNewCSM.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RecentNewCSMDashboard.this, AddNewCSMActivity.class);
				startActivity(intent);
			}
		});
		super.onCreate(savedInstanceState);

		LinearLayout parentCont = (LinearLayout) findViewById(R.id.lin_new_retailer_dashboard);
		parentCont.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading the id here and not in onCreate makes the list reload each time the screen
		// returns to the foreground.
		retailerId = app.getRetailerId();
		new FetchCSMList().execute();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Resets the salesman session values held by SoloApplication to empty strings and marks the
	 * salesman as logged out.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	public boolean IsInternetAvailable(Context con) {
		try {
			connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// True only when an active network exists, is available, and is connected or
			// connecting; no active network gives false.
			connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting();
			return connected;
		} catch (Exception e) {
			// After an exception the method falls through and returns the previous value of
			// connected, which is false before any successful check.
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog( RecentNewCSMDashboard.this );
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				// Gets the logout response as an XML string and feeds it through a SAX reader to
				// LogoutHandler, which builds the ResponseStatus.
				String logoutXML = con.getLogoutXML();

				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				LogoutHandler logoutHandler = new LogoutHandler();
				xr.setContentHandler(logoutHandler);
				InputSource inSource = new InputSource(new StringReader(logoutXML));

				xr.parse(inSource);
				return logoutHandler.getStatus();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent i = new Intent( RecentNewCSMDashboard.this, ErrorScreen.class );
				i.putExtra("title", "Unable to Connect to Server");
				i.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				i.putExtra("savedCode", "");
				startActivity( i );
			}  catch( IOException e ) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent i = new Intent( RecentNewCSMDashboard.this, ErrorScreen.class );
				i.putExtra("title", "Unable to Connect to Server");
				i.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				i.putExtra("savedCode", "");
				startActivity( i );
			} catch( ParserConfigurationException e ) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch( SAXException e ) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus result) {
			// The dialog is dismissed inside try/catch because dismissing can throw if the window
			// is already gone.
			if( pd != null && pd.isShowing() ) {
				try {
					pd.dismiss();
				}
				catch( Exception e ) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// A null result means the request failed, so nothing more happens after the dialog
			// closes.
			if (result != null) {
				// Status code 0 means success. The app returns to Dashboard with a LOGOUT flag,
				// clearing the activities above it, and the daily sync checkpoint table is
				// cleared. This screen then finishes and the session values are reset.
				if (result.getStatusCode() == 0) {
					Intent i = new Intent(RecentNewCSMDashboard.this, com.fennevex.pernodricard.ui.Dashboard.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("LOGOUT", true);
					startActivity(i);

					app.getDbManager().clearDailySyncCheckPointTable();

					finish();
					clearSharedPreferences();
				} else {
					// Any other status code is turned into a message by ErrorCode and shown on
					// ErrorScreen.
					ErrorCode err = new ErrorCode();
					String error = err.getErrorString(result.getStatusCode());
					Intent i = new Intent(RecentNewCSMDashboard.this,ErrorScreen.class);
					i.putExtra("title", "Message");
					i.putExtra("description", error);
					i.putExtra("savedCode", "");
					startActivity(i);
				}

			}
		}
	}


	/**
	 * Binds each CSMDao to the three text views of the given row layout and reuses recycled rows
	 * through a ViewHolder.
	 */
	public class CSMListAdatper extends ArrayAdapter<CSMDao> {
		Context context;
		int resource;
		String retailerName, retailerAddress, retailerLocation;
		private int selectedPos = 0;
		public CSMListAdatper(Context context, int resource, List<CSMDao> objects) {
			super(context, resource, objects);
			this.context = context;
			this.resource = resource;
		}


		/**
		 * Records the tapped position and asks the list to redraw; getView does not read
		 * selectedPos.
		 */
		public void setSelectedPosition(int pos){
			selectedPos = pos;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated and its views looked up only when no recycled view is passed in.
			// The holder stored as the tag serves later reuse.
			if (convertView == null) {
				holder = new ViewHolder();

				Activity activity = (Activity) getContext();
				LayoutInflater inflater = activity.getLayoutInflater();
				convertView = inflater.inflate(resource, parent, false);

				holder.txtRetailerName = (TextView) convertView.findViewById(R.id.retailer_name);
				holder.txtRetailerAddress = (TextView) convertView.findViewById(R.id.retailer_address);
				holder.txtRetailerLocation = (TextView) convertView.findViewById(R.id.retailer_location);
				holder.root = (RelativeLayout) convertView.findViewById(R.id.retailer_list_item_root);
				convertView.setTag(holder);

			}
			// The view named for the address shows the phone number, and the one named for the
			// location shows the date of birth.
			retailerName = getItem(position).getName();
			retailerAddress = getItem(position).getPhoneNumber();
			retailerLocation = getItem(position).getDob();
			holder = (ViewHolder) convertView.getTag();



			holder.txtRetailerName.setText(retailerName);
			holder.txtRetailerAddress.setText(retailerAddress);
			holder.txtRetailerLocation.setText(retailerLocation);
			return convertView;
		}

		class ViewHolder {
			public TextView txtRetailerName;
			public TextView txtRetailerAddress;
			public TextView txtRetailerLocation;
			public RelativeLayout root;
		}
	}


	class FetchCSMList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(RecentNewCSMDashboard.this);
			pd.setMessage("Please wait...");
			pd.setTitle("Fetching New CSM");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... sUrl) {

			// The database read runs on the background thread and leaves its result in mCSMList
			// for onPostExecute on the UI thread.
			DBManager dbManager = ((SoloApplication) getApplication()).getDbManager();
			mCSMList = dbManager.getAllRetailerWiseCSMDataShowOnUi(retailerId);
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// A null or empty result shows a one-row placeholder adapter in place of the CSM
			// adapter.
			if (mCSMList != null && mCSMList.size() != 0) {

				final CSMListAdatper mRetailersListAdatper = new CSMListAdatper(RecentNewCSMDashboard.this, R.layout.recent_retailer_list_item, mCSMList);
				lvRecentCSM.setAdapter(mRetailersListAdatper);
				lvRecentCSM.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, final View view,
											int pos, long id) {
						// Uses pos to index mCSMList, which is the same list the adapter shows, so
						// the stored id matches the tapped row.
						app.setCsmLocalId(mCSMList.get(pos).getCsmLocalId());
						mRetailersListAdatper.setSelectedPosition(pos);
						Intent intent = new Intent(RecentNewCSMDashboard.this, NewCSMDetail.class);
						startActivity(intent);
					}
				});

			} else {
				String noRm = "No CSM Found";
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(RecentNewCSMDashboard.this, android.R.layout.simple_list_item_1, new String[]{noRm});
				lvRecentCSM.setAdapter(adapter);
				// Removes the earlier item listener so tapping the placeholder row does not index
				// into an empty or old list.
				lvRecentCSM.setOnItemClickListener(null);
			}

			super.onPostExecute(result);

		}
	}


}
