/*
 * Shows the Gcm messages stored for the logged-in salesman, with the data loaded off the UI thread
 * each time the screen resumes. FetchGcmMessagesList reads the list from the application's
 * DBManager in doInBackground and stores it in the shared mGcmMessagesList field. onPostExecute
 * then reads that field to fill the ListView, or to show a blocking dialog when there is nothing
 * to list. The cancel image, the dialog's OK button and the back key all just finish the screen.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.GcmMessagesListAdatper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.GcmMessageDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;

import java.util.List;

public class GcmMessagesListActivity extends Activity{

	ListView  listviewGcmMessages;
	ImageView cancel;
	List<GcmMessageDAO> mGcmMessagesList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every branch sets the same layout; only the orientation differs, with small and normal
		// screens locked to portrait and large or bigger screens locked to landscape.
		switch (getResources().getConfiguration().screenLayout &Configuration.SCREENLAYOUT_SIZE_MASK)
		{
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				setContentView(R.layout.activity_gcm_msg_list);
		        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				setContentView(R.layout.activity_gcm_msg_list);
		        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				setContentView(R.layout.activity_gcm_msg_list);
		        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			default:
				setContentView(R.layout.activity_gcm_msg_list);
		        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
		
		}
		
		super.onCreate(savedInstanceState);
		
		// These lookups depend on the content view set in the switch above.
		listviewGcmMessages = (ListView)findViewById(R.id.gcm_messages_listview);
		cancel =(ImageView)findViewById(R.id.gcm_list_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GcmMessagesListActivity.this.finish();
				
			}
		});
		
		LinearLayout mainContainer=(LinearLayout)findViewById(R.id.lin_gcm_msg_list);
		mainContainer.setBackgroundColor(getResources().getColor(R.color.bg_color));
			
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		// A new task runs on every resume, so the list is reloaded each time the user comes back
		// to this screen, and each run shows its own progress dialog.
		new FetchGcmMessagesList().execute();
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	/*
	 * fetches the gcm message list of the salesman from the database
	 * and shows it in the activity.
	 */
	class FetchGcmMessagesList extends AsyncTask<String, Void, Void>
	{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd=new ProgressDialog(GcmMessagesListActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... params) {
			SoloApplication mSoloAppObj=(SoloApplication)GcmMessagesListActivity.this.getApplication();
			DBManager mDbManager=mSoloAppObj.getDbManager();
			
			// Runs on a worker thread; the result goes into the activity field so that
			// onPostExecute can read it back on the UI thread.
			mGcmMessagesList=mDbManager.getGcmMessagesList(mSoloAppObj.getSalesmanId());
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Any exception from dismiss is only logged, so the list or the alert below is still
			// shown.
			if (pd != null && pd.isShowing()) 
			{
				try
				{
					pd.dismiss();
				}
				catch(Exception e)
				{
					e.printStackTrace();
					Log.printStackTrack(e);
				
				}
				
			}
			// A null list and an empty list both lead to the "not available" alert.
			if(mGcmMessagesList!=null && mGcmMessagesList.size()!=0)
			{
				GcmMessagesListAdatper mListAdapter=new GcmMessagesListAdatper(GcmMessagesListActivity.this, R.layout.activity_gcm_msg_list_item, mGcmMessagesList);
				listviewGcmMessages.setAdapter(mListAdapter);
			}
			else
			{
				AlertDialog msgAlertDailog = new AlertDialog.Builder(GcmMessagesListActivity.this).create();
				msgAlertDailog.setTitle("Message");
				msgAlertDailog.setMessage("Messages not available...");
				// Not cancelable, so the only way out is OK, which closes the whole screen.
				msgAlertDailog.setCancelable(false);
				msgAlertDailog.setButton("OK", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) {
						GcmMessagesListActivity.this.finish();
					}
				});
				// Skips showing the alert when the activity is already finishing.
				if (!GcmMessagesListActivity.this.isFinishing())
				{
					msgAlertDailog.show();
				}
			}
			
			super.onPostExecute(result);
		}
	}

}
