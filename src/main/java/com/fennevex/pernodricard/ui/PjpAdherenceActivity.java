/*
 * Shows the PJP adherence report as a read-only list. onCreate picks the orientation from the
 * screen size class, wires the home button and starts FetchPJPReportList. That task reads the
 * report rows from the database on a worker thread into mPjpReport. Back on the UI thread it
 * either binds the rows to the list or shows a dialog whose OK button closes the screen.
 */
package com.fennevex.pernodricard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.PJPReportAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.PjpAdherenceDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;

import java.util.List;

public class PjpAdherenceActivity extends Activity {
	
	SoloApplication app;
	 ImageButton home;
	 ListView listView;
	 PJPReportAdapter mPJpReportAdatper=null;
	 List<PjpAdherenceDao> mPjpReport;
	 ProgressDialog pd;
	 int resource;
	 TextView txt_header;
	 
	 @Override
		public void onCreate(Bundle savedInstanceState)
		  {
		    super.onCreate(savedInstanceState);
		    app = (SoloApplication) getApplication();
		    
		    // Every branch loads the same layout and only the orientation differs: small and
		    // normal screens are locked to portrait, while large screens and any other size class
		    // (xlarge or undefined) get landscape.
		    switch (getResources().getConfiguration().screenLayout
	        & Configuration.SCREENLAYOUT_SIZE_MASK) {
	        case Configuration.SCREENLAYOUT_SIZE_SMALL:
	        	setContentView(R.layout.pjp_report_activity);
		        
		        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	            break;
	        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
	        	setContentView(R.layout.pjp_report_activity);
		        
		        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	            break;
	        case Configuration.SCREENLAYOUT_SIZE_LARGE:
	        	setContentView(R.layout.pjp_report_activity);
		        
		        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	            break;
	        default:
	        	setContentView(R.layout.pjp_report_activity);
		        
		        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	            break;
	    }
		
			listView =(ListView)findViewById(R.id.listView_visited_retailer);
	        // This row layout is passed to a plain ArrayAdapter. With only a layout id,
	        // ArrayAdapter expects that layout to be a TextView and fills it with each
	        // PjpAdherenceDao's toString().
	        resource=R.layout.pjp_item_list;
	        
	        home=(ImageButton)findViewById(R.id.home);
			txt_header=(TextView)findViewById(R.id.text_header);
			txt_header.setText("PJP Adherence");
			
			new FetchPJPReportList().execute();
		    
			home.setOnClickListener(new View.OnClickListener() 
		    {
				public void onClick(View v) 
				{
					// CLEAR_TOP removes the activities above an existing Dashboard in the task
					// instead of stacking a new copy on top of this screen.
					Intent intent=new Intent(PjpAdherenceActivity.this,Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
		    });
		    
		  }
	 
	 
	 @SuppressLint("DefaultLocale")
	class FetchPJPReportList extends AsyncTask<String, Void, Void>
	 {

		@Override
		protected void onPreExecute() {
			 pd = new ProgressDialog(PjpAdherenceActivity.this);
			 pd.setMessage("Please wait...");
		     pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... arg0) {
			
			// Runs on a worker thread. mPjpReport is written here and read only in onPostExecute,
			// which AsyncTask runs on the UI thread after this method returns.
			DBManager dbMgr=app.getDbManager();
			mPjpReport=dbMgr.getPJPScoreReport();
			
			return null;
		}
		 
		protected void onPostExecute(Void result)
		{	 
			// Dismiss is guarded because the progress dialog's window can already be detached if
			// the activity was torn down while loading.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				Log.printStackTrack(e);}
			}
			
			// A null result and an empty result both count as no report. The OK button finishes
			// the activity, and the alert is shown only while the activity is neither finishing
			// nor destroyed, because showing a dialog on a dead activity throws.
			if(mPjpReport==null || mPjpReport.size()==0)
		     {
		    	final AlertDialog alertDialog = new AlertDialog.Builder(PjpAdherenceActivity.this).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("PJP Adherence Report is not available...");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				finish();	
				            } });
				if (!PjpAdherenceActivity.this.isFinishing() && !PjpAdherenceActivity.this.isDestroyed()) {
					alertDialog.show();
				}
				
		     }
			else
				listView.setAdapter(new ArrayAdapter<PjpAdherenceDao>(PjpAdherenceActivity.this, resource, mPjpReport));
		     
			super.onPostExecute(result);
		
		}
		 
	 }

}
