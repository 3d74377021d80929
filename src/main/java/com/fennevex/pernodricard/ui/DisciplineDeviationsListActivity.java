/*
 * Loads the current salesman's trouble-ticket records from the local database and shows them in a
 * list, with a dialog that says "Disciplinary deviations not available..." when there are none.
 * Each time the activity resumes, the background task reads through the application's DBManager
 * into a field shared with the UI thread. The task's post-execute step then either binds an
 * adapter to the list or shows a dialog that closes the screen. The cancel image and the back key
 * both just finish the activity.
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
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.TroubleTicketsListAdatper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.TroubleTicketsDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;

import java.util.List;

public class DisciplineDeviationsListActivity extends Activity 
{

	/**
	 * Filled only in onPostExecute, and only when at least one record was read.
	 */
	ListView listviewDisciplineDeviations;
	ImageView cancel;
	/**
	 * Written on the background thread and read on the UI thread in onPostExecute. It stays null
	 * until the first fetch finishes.
	 */
	List<TroubleTicketsDAO> mTroubleTicketsList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Masking keeps only the size-class bits of screenLayout, so other layout flags in that
		// field do not affect which case below matches.
		int screen_size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		// Every branch sets the same layout; only the orientation differs: small and normal
		// screens are locked to portrait, large and any other size value to landscape.
		switch (screen_size) 
		{
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.trouble_tickets_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.trouble_tickets_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.trouble_tickets_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		default:
			setContentView(R.layout.trouble_tickets_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		super.onCreate(savedInstanceState);

		listviewDisciplineDeviations = (ListView)findViewById(R.id.trouble_tickets_listview);
		cancel = (ImageView)findViewById(R.id.trouble_tickets_list_cancel);
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//change background 
		LinearLayout rootl = (LinearLayout)findViewById(R.id.lin_trouble_tickets_list);
		rootl.setBackgroundColor(getResources().getColor(R.color.bg_color));
		
	}

	@Override
	protected void onResume() 
	{
		
		// Runs on every resume, not just on first creation, so coming back to this screen re-reads
		// the database and binds a fresh adapter. Each run shows its own progress dialog.
		new FetchTroubleTicketsList().execute();

		super.onResume();
	}

	@Override
	public void onBackPressed() 
	{
		finish();
	}

	class FetchTroubleTicketsList extends AsyncTask<String, Void, Void>
	{
		/**
		 * Created in onPreExecute and dismissed in onPostExecute of the same task instance.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(DisciplineDeviationsListActivity.this);
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			SoloApplication app = (SoloApplication) getApplication();
			DBManager dbManager = app.getDbManager();

			// Runs off the UI thread and is keyed by the salesman id held in the application
			// object.
			mTroubleTicketsList = dbManager.getTroubleTicketsList(app.getSalesmanId());


			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			// Dismiss is guarded and wrapped so that a failure to close the dialog is logged
			// rather than stopping the list or empty-state handling below.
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
			// Null and empty results are handled the same way. The dialog cannot be cancelled, and
			// its OK button finishes the activity, so the user never stays on an empty list.
			if(mTroubleTicketsList == null || mTroubleTicketsList.size() == 0)
			{
				AlertDialog readError = new AlertDialog.Builder(DisciplineDeviationsListActivity.this).create();
				readError.setTitle("Message");
				readError.setMessage("Disciplinary deviations not available...");
				readError.setCancelable(false);
				readError.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				readError.show();
			}
			else
			{
				// Each record is rendered with the trouble_tickets_list_item row layout.
				TroubleTicketsListAdatper trListAdapter = new TroubleTicketsListAdatper(DisciplineDeviationsListActivity.this, R.layout.trouble_tickets_list_item, mTroubleTicketsList);
				listviewDisciplineDeviations.setAdapter(trListAdapter);

			}
			super.onPostExecute(result);
		}

	}

}
