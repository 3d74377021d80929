/*
 * Lists each day of the current month before today in a grid and opens a deviation screen for the
 * day the user taps. onCreate sets the grid's column count and the orientation from the screen
 * size class. It then wires the home button and the grid click handler, and starts
 * FetchPjpReportList. That task fills mDeviationReportList off the main thread and hands it to
 * DeviationsReportAdapter in onPostExecute. The click handler reads the same list by grid
 * position, so the list order must match the adapter order. LogoutTask and clearSharedPreferences
 * form a separate path: it fetches a logout reply through Connection, clears session fields on the
 * shared SoloApplication and returns to Dashboard.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.adapter.DeviationsReportAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.DeviationReportDao;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.Utility;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DeviationsReportActivity extends Activity{

	/**
	 * Built from the application context in onCreate; LogoutTask uses it to fetch the logout
	 * response XML.
	 */
	Connection con;
	Button logout;
	/**
	 * Holds the last result of IsInternetAvailable, so the catch branch returns the previous
	 * answer (false until a check succeeds).
	 */
	boolean connected = false;
	GridView gridview;
	ImageButton home;
	ConnectivityManager connectivityManager;
	LinearLayout lin_rought_list_;
	SoloApplication app;
	TextView txt_header;
	/**
	 * Filled by FetchPjpReportList on a background thread, then read on the main thread by the
	 * adapter and the click handler; grid position n is entry n.
	 */
	List<DeviationReportDao> mDeviationReportList = new ArrayList<>();

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Small and normal screens get a one-column portrait grid; large and any other size get a
		// two-column landscape grid. Every branch inflates the same layout and sets gridview, so
		// the listeners below always have it.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.deviations_report_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.visited_customer_list);
			gridview.setNumColumns(1);

			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.deviations_report_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.visited_customer_list);
			gridview.setNumColumns(1);

			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.deviations_report_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			gridview = (GridView) findViewById(R.id.visited_customer_list);
			gridview.setNumColumns(2);
			break;

		default:
			setContentView(R.layout.deviations_report_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.visited_customer_list);
			gridview.setNumColumns(2);
			break;
		}
		super.onCreate(savedInstanceState);
		app	= (SoloApplication) getApplicationContext();
		con = new Connection(app);

		home = (ImageButton) findViewById(R.id.home);
		txt_header = (TextView) findViewById(R.id.text_header);

		txt_header.setText("PJP Deviation");
	

		home.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent dash = new Intent(DeviationsReportActivity.this,
						Dashboard.class);
				// CLEAR_TOP removes activities stacked above an existing Dashboard instead of
				// adding a second copy.
				dash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				dash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(dash);
			}
		});
		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
			
			    Intent intent= new Intent(DeviationsReportActivity.this, PjpDeviationActivity.class);
			    // Resets the retailer selection held on the shared application object, so
			    // PjpDeviationActivity starts with a planned visit and no retailer chosen.
			    app.setCustomerVisitType("Planned");
				app.setRetailerText("");
				app.setRetailerDetailsClicked(null);
				app.setSelectedRetailerPosition(0);
				
				try{
					// Stores the tapped day as converted by Utility.getInsertDateInDB; if the
					// conversion throws, the earlier selected date stays in place and the activity
					// still opens.
					app.setPjpReportSelectedDate(Utility.getInsertDateInDB(mDeviationReportList.get(position).getDate()));
				}catch(Exception e){
					e.printStackTrace();
				}
			     
			    // Both extras are the string "1", passed under keys defined on
			    // PjpReportRetailerActivity.
			    intent.putExtra(PjpReportRetailerActivity.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER, "1");
				intent.putExtra(PjpReportRetailerActivity.LAYOUT_VISIBILITY, "1");
				startActivity(intent);
				
				
			
			}
		});
		lin_rought_list_ = (LinearLayout) findViewById(R.id.lin_rought_list_);
		lin_rought_list_.setBackgroundColor(getResources().getColor(
				R.color.bg_color));
		 // Runs asynchronously, so the grid stays empty until onPostExecute sets the adapter.
		 new FetchPjpReportList().execute();
	}
	
	/**
	 * Resets the login session fields on SoloApplication; it is called only after a logout reply
	 * with status 0.
	 */
	public void clearSharedPreferences(){
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/**
	 * True only when an active network exists and reports both available and
	 * connected-or-connecting; a null active network gives false.
	 */
	public boolean IsInternetAvailable(Context ctx) {
		try {
			connectivityManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Check for network connections
			NetworkInfo active_network_info = connectivityManager
					.getActiveNetworkInfo();
			connected = active_network_info != null
					&& active_network_info.isAvailable()
					&& active_network_info.isConnectedOrConnecting();
			return connected;
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
			return connected;
		}

	}

	/*************************************** Logout task ******************************************/

	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		/**
		 * Shown in onPreExecute and dismissed in onPostExecute, whatever the result.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DeviationsReportActivity.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();		
		}

		@Override
		protected ResponseStatus doInBackground(Void... voids) {
			String responseXml = null;
			try {

				// The reply is parsed with LogoutHandler, whose status is returned. Any exception
				// falls through to the null return, and network failures also open ErrorScreen
				// with a connection message.
				responseXml = con.getLogoutXML();
				SAXParserFactory parserFactory = SAXParserFactory.newInstance();
				SAXParser parser = parserFactory.newSAXParser();
				XMLReader xmlReader = parser.getXMLReader();
				LogoutHandler handler = new LogoutHandler();
				xmlReader.setContentHandler(handler);
				InputSource is = new InputSource(new StringReader(responseXml));
				xmlReader.parse(is);

				return handler.getStatus();

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent error = new Intent(DeviationsReportActivity.this,
						ErrorScreen.class);
				error.putExtra("title","Unable to Connect to Server");
				error.putExtra("description","Looks Like Your Internet Connection is not Working... "
								+ "Please Check");
				error.putExtra("savedCode","");
				startActivity(error);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent error = new Intent(DeviationsReportActivity.this,
						ErrorScreen.class);
				error.putExtra("title","Unable to Connect to Server");
				error.putExtra("description","Looks Like Your Internet Connection is not Working... "
								+ "Please Check");
				error.putExtra("savedCode","");
				startActivity(error);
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
			// Null tells onPostExecute that no status was obtained, so it only dismisses the
			// dialog.
			return null;

		}

		@Override
		protected void onPostExecute(ResponseStatus result) {

			
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (result != null) {
				// Status code 0 means the logout succeeded; any other code is turned into text by
				// ErrorCode and shown on ErrorScreen.
				if (result.getStatusCode() == 0) {

					Intent dash = new Intent(DeviationsReportActivity.this,
							Dashboard.class);
					dash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					dash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					dash.putExtra("LOGOUT", true);				
					startActivity(dash);
					// Daily sync checkpoints are cleared so none from this session remain in the
					// local database after logout.
					app.getDbManager().clearDailySyncCheckPointTable();
					DeviationsReportActivity.this.finish();
					// Still runs after finish(), because finish only schedules the activity to
					// close.
					clearSharedPreferences();
				} else {
					String er = new ErrorCode().getErrorString(result.getStatusCode());
					Intent error = new Intent(DeviationsReportActivity.this, ErrorScreen.class);
					error.putExtra("title","Message");
					error.putExtra("description",er);
					error.putExtra("savedCode","");
					startActivity(error);
				}

			}

		}

	}



	/************************************************
	 * FetchPjpReportList builds the list of dates from the first of the
	 * current month up to yesterday.
	*/
	class FetchPjpReportList extends AsyncTask<String, Void, Void>{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DeviationsReportActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();		
		}

		@Override
		protected Void doInBackground(String... params) {
			SoloApplication solo= (SoloApplication) getApplication();
			try{
				// Both values come from today's date: todayDate is parsed as a day number, and
				// tempDate is appended after each day.
				String todayDate= Utility.getCurrentDate(Utility.getTodayDate());
				String tempDate= Utility.getCurrentMonthAndYear(Utility.getTodayDate());
				int todayDateInt= Integer.parseInt(todayDate);

				// Starts at 1 and stops before today, so on the 1st no entries are made. For
				// example, todayDate "15" gives 14 entries, "01-"+tempDate through "14-"+tempDate,
				// and days below 10 get a leading zero.
				for(int i=1; i<todayDateInt; i++){
					DeviationReportDao report= new DeviationReportDao();
					if(i<=9)
						report.setDate("0"+i+"-"+tempDate);
					else
						report.setDate(i+"-"+tempDate);
					mDeviationReportList.add(report);
				}
			}
			catch(Exception ex){
				// A failure leaves the list with whatever entries were already added, possibly
				// none; onPostExecute reports an empty list as unavailable.
				ex.printStackTrace();
			}
			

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
			// An empty list, as on the first day of the month, shows a dialog whose OK button
			// closes this activity.
			if(mDeviationReportList!=null && mDeviationReportList.size()!=0){
				gridview.setAdapter(new DeviationsReportAdapter(DeviationsReportActivity.this, R.layout.pjp_report_list, mDeviationReportList));
			}else{
				AlertDialog alertDialog = new AlertDialog.Builder(DeviationsReportActivity.this).create();
				alertDialog.setTitle("Message"); 
				alertDialog.setMessage("Deviations Report is not available..."); 
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() { 
				  public void onClick(DialogInterface dialog, int which) {
				   DeviationsReportActivity.this.finish();
				  } 
				});
				alertDialog.show(); 
			}
			super.onPostExecute(result);
		}
		
	}
}
