/*
 * Shows the salesman's PJP report as a grid of dated entries loaded from the local database, and
 * lets a tap on an entry open the retailer list for that date. onCreate picks the layout
 * orientation and column count from the screen size, wires the home button and grid clicks, then
 * starts FetchPjpReportList. That task fills mPjpReportList off the UI thread and then either sets
 * the grid adapter or shows a message that closes the screen. LogoutTask and
 * clearSharedPreferences together carry out a server logout that resets the session held on the
 * shared SoloApplication object.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.adapter.PJPReportAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.PjpReportdao;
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

public class PJPReportActivity extends Activity 
{

	/**
	 * Set up in onCreate with one column on small or normal screens and two on larger ones.
	 */
	GridView gridview;

	/**
	 * Stays null until FetchPjpReportList finishes; both the result handler and the grid click
	 * listener read it.
	 */
	List<PjpReportdao> mPjpReportList = null;
	TextView txt_header;
	ImageButton home;
	/**
	 * Holds the last result of IsInternetAvailable, so a check that throws returns the previous
	 * value, false at first.
	 */
	boolean  connected = false;
	ConnectivityManager connectivityManager ;
	SoloApplication app;
	Connection con;
	Button logout;
	LinearLayout lin_rought_list_;



	@Override
		public void onCreate(Bundle savedInstanceState) 
    {
		// Masking keeps only the size bits of screenLayout; small and normal screens get portrait
		// with one column, while large and any other size, such as xlarge or undefined, get
		// landscape with two columns.
		int screenLayout = getResources().getConfiguration().screenLayout;
		screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenLayout) 
		{
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.pjp_monthly_report_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.pjp_route_list);
			gridview.setNumColumns(1);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.pjp_monthly_report_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.pjp_route_list);
			gridview.setNumColumns(1);
			break;

		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.pjp_monthly_report_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.pjp_route_list);
			gridview.setNumColumns(2);
			break;

		default:
			setContentView(R.layout.pjp_monthly_report_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.pjp_route_list);
			gridview.setNumColumns(2);
		}




			super.onCreate(savedInstanceState);
			
				
		
			app=(SoloApplication)getApplicationContext();
		    con=new Connection(app);
			home=(ImageButton)findViewById(R.id.home);
			txt_header=(TextView)findViewById(R.id.text_header);
			txt_header.setText("PJP Report");
		
			// CLEAR_TOP removes the activities above an existing Dashboard, so home goes back to
			// it rather than stacking a new copy on top.
			home.setOnClickListener(new View.OnClickListener() 
			{
		        @Override
		        public void onClick(View arg0) 
		        {
		        	Intent i=new Intent(PJPReportActivity.this,Dashboard.class);
		    		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		startActivity(i);
		        }
		    });



			// Grid items exist only once onPostExecute sets an adapter, which it does only for a
			// non-empty list, so position always indexes mPjpReportList.
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View v,int position, long id) 
				{	
					
					Intent i=new Intent(PJPReportActivity.this, PjpReportRetailerActivity.class);
				
				
									
				// Clears any earlier retailer selection on the shared application object and
				// stores the tapped row's date before the retailer screen opens.
				app.setCustomerVisitType("Planned");
			
				app.setRetailerText("");
				app.setRetailerDetailsClicked(null);
				app.setSelectedRetailerPosition(0);
				app.setPjpReportSelectedDate(mPjpReportList.get(position).getDate());
       
				// Both extras are passed as the string "1", not as numbers.
				i.putExtra(PjpReportRetailerActivity.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER, "1");
				i.putExtra(PjpReportRetailerActivity.LAYOUT_VISIBILITY, "1");
				startActivity(i);


				}
			});	

		lin_rought_list_ = (LinearLayout)findViewById(R.id.lin_rought_list_);
		lin_rought_list_.setBackgroundColor(getResources().getColor(R.color.bg_color));
			// Started last because onPostExecute uses gridview, which must already be found and
			// configured.
			new FetchPjpReportList().execute();


	}

	
	
	
	
	

/**
 * Loads the report rows on a worker thread while a progress dialog blocks the screen, then hands
 * them to the grid on the UI thread.
 */
class FetchPjpReportList extends AsyncTask<String, Void, Void>
 {
	ProgressDialog pd;

	@Override
	protected void onPreExecute()
	 {
		pd = new ProgressDialog(PJPReportActivity.this);
		pd.setMessage("Please wait...");
		pd.show();
		super.onPreExecute();
	}
	@Override
	protected Void doInBackground(String... params) 
	{
		// Runs off the UI thread and only assigns the list field; views are touched only in
		// onPostExecute.
		DBManager dbManager = ((SoloApplication) getApplication()).getDbManager();
		mPjpReportList = dbManager.getPjpReportListDateAndCustomerCount();

		return null;
	}
	@Override
		protected void onPostExecute(Void result) {
		// The dismiss is wrapped so that an exception is only logged and the results are still
		// shown.
		if(pd != null  && pd.isShowing()) 
		{
			try 
			{
				pd.dismiss();
			} catch (Exception e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}

		}
		// A null or empty list shows a message instead, and its OK button finishes the activity.
		if (mPjpReportList != null && mPjpReportList.size() != 0)
		{
			gridview.setAdapter(new PJPReportAdapter(PJPReportActivity.this, R.layout.pjp_report_list, mPjpReportList));
		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(PJPReportActivity.this).create();
			// Setting Dialog Title
			alertDialog.setTitle("Message");
			// Setting Dialog Message
			alertDialog.setMessage("PJP Report is not available...");
			// Setting OK Button
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PJPReportActivity.this.finish();
				}

			});

			// Showing Alert Message
			alertDialog.show();
		}
		super.onPostExecute(result);
	}
	
}


	/**
	 * Sends a logout request, parses the XML reply for a status, and on status 0 returns to
	 * Dashboard with the session cleared.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus>
	{
		ProgressDialog pd;

		public LogoutTask()
		{
		}

		@Override
		protected void onPreExecute()
		{
			pd = new ProgressDialog(PJPReportActivity.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}
		
		@Override
		protected ResponseStatus doInBackground(Void... arg0) 
		{
			try
			{
         	    String strLogoutXML;
				try {
					// A connection failure here throws ClientProtocolException or IOException,
					// which open ErrorScreen and then drop through to return null.
					strLogoutXML = con.getLogoutXML();
				

				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				// Keep the server response from pulling in external entities
				try {
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					Log.printStackTrack(e);
				}
				LogoutHandler logoutHandler= new LogoutHandler();
				xr.setContentHandler(logoutHandler);


				InputSource is = new InputSource(new StringReader(strLogoutXML));
				xr.parse(is);

				// The status is whatever LogoutHandler collected while the SAX parser walked the
				// reply.
				return logoutHandler.getStatus();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					Log.printStackTrack(e);

					Intent i=new Intent(PJPReportActivity.this, ErrorScreen.class);	  				             
					i.putExtra("title","Unable to Connect to Server");
					i.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
					i.putExtra("savedCode", "");
					startActivity(i);  


				} catch (IOException e) {
					e.printStackTrace();
					Log.printStackTrack(e);

					Intent i=new Intent(PJPReportActivity.this, ErrorScreen.class);	  				             
					i.putExtra("title","Unable to Connect to Server");
					i.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
					i.putExtra("savedCode", "");
					startActivity(i);  
				}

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
		protected void onPostExecute(ResponseStatus result) 
		{
			if(pd != null  && pd.isShowing()) 
			{
				try 
				{
					pd.dismiss();
				} catch (Exception e) 
				{
					e.printStackTrace();
					Log.printStackTrack(e);

				}

			}
			// A null result, from any failure above, only closes the progress dialog.
			if(result != null)
			{
				// On status 0, Dashboard starts with the LOGOUT flag, the daily sync checkpoint
				// table is emptied, this screen finishes, and the session values are reset.
				if(result.getStatusCode() == 0)
				{
					Intent i=new Intent(PJPReportActivity.this, Dashboard.class);
					
		    		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		i.putExtra("LOGOUT", true);
					startActivity(i);
					app.getDbManager().clearDailySyncCheckPointTable();
					PJPReportActivity.this.finish();
					clearSharedPreferences();
				}
				else
				{
					// Any other status code is turned into a message by ErrorCode and shown on
					// ErrorScreen.
					ErrorCode errdz = new ErrorCode();
					String error_msg = errdz.getErrorString(result.getStatusCode());
					
					Intent i=new Intent(PJPReportActivity.this, ErrorScreen.class);	  				             
					i.putExtra("title","Message");
					i.putExtra("description",error_msg);
					i.putExtra("savedCode", "");
					startActivity(i);                      

				}
			}
		}

	}
	
	
	/**
	 * Resets the salesman session values held on the application object to empty strings and marks
	 * the salesman as logged out.
	 */
	public void clearSharedPreferences()
	{
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);


	}

	/**
	 * Returns true only when an active network exists and is both available and connected or
	 * connecting; it also stores the result in connected.
	 */
	public boolean IsInternetAvailable(Context context)
	{
		try
		{
			connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();

			connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting();
		}
		catch(Exception e)
		{
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

}
