/*
 * Shows a coverage report list that the user filters with a spinner: "No Visit", "All", "Complete"
 * or "In Complete". Each selection starts a FetchCoverageReportList task. The task clears the
 * shared list on the UI thread, replaces it with the matching DBManager query in the background,
 * and then builds a new adapter for the ListView. An empty or null result shows a "not available"
 * dialog. The home button returns to the Dashboard.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.CoverageReportAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CoverageReportDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;

import java.util.ArrayList;
import java.util.List;

public class CoverageReport extends Activity implements OnItemSelectedListener{
	SoloApplication app;
	ImageButton home;
	/**
	 * Row layout handed to CoverageReportAdapter for each list item.
	 */
	int resource;
	ProgressDialog pd;
	ListView listView ;
	TextView txt_header;
	String selectedType;
	CoverageReportAdapter mCoverageReportAdatper = null;
	/**
	 * Shared between the UI thread and the background task: onPreExecute clears it, and
	 * doInBackground replaces the reference with the query result.
	 */
	List<CoverageReportDao> mCoverageReport = new ArrayList<CoverageReportDao>();
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (SoloApplication)getApplication();
		// Every branch loads the same layout and only the orientation differs: small and normal
		// screens are portrait, larger screens landscape.
		switch (getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK) {
	    case Configuration.SCREENLAYOUT_SIZE_SMALL:
	    	// On a small screen device 
	    	setContentView(R.layout.coverage_report);
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        break;
	    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
	    	//On a normal screen device 
	    	setContentView(R.layout.coverage_report);
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        break;
	    case Configuration.SCREENLAYOUT_SIZE_LARGE:
	    	// On a large screen size device 
	    	setContentView(R.layout.coverage_report);
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        break;
	    default:
	    	//On a extra large screen size device
	    	setContentView(R.layout.coverage_report);
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        break;
	    }
		listView = (ListView) findViewById(R.id.listView_visited_retailer);
		resource = R.layout.mgb_item_list;
		home = (ImageButton)findViewById(R.id.home);
		txt_header = (TextView)findViewById(R.id.text_header);
		txt_header.setText("Coverage Report");
		Spinner spinner = (Spinner) findViewById(R.id.spn_selection);
		spinner.setOnItemSelectedListener(this);
		List<String> coverage = new ArrayList<String>();
		// These labels must match the strings compared in doInBackground. "No Visit" matches none
		// of them and falls to the else branch. The spinner's initial selection of this first item
		// triggers onItemSelected, so the report loads when the screen opens.
		coverage.add("No Visit");
		coverage.add("All");
		coverage.add("Complete");
		coverage.add("In Complete");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, coverage);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
		home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CoverageReport.this,Dashboard.class);
				// With CLEAR_TOP, if a Dashboard already exists in the task, the activities above
				// it are removed instead of stacking another one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The label of the chosen item selects the query; every selection, including picking the
		// same item again after a change, starts a fresh fetch.
		selectedType = parent.getItemAtPosition(position).toString();
		new FetchCoverageReportList().execute();

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	class FetchCoverageReportList extends AsyncTask<String, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CoverageReport.this);
			pd.setMessage("Please wait...");
			pd.show();
			// Clearing the list and notifying the old adapter empties the visible rows while the
			// new query runs.
			if (mCoverageReport != null) {
				mCoverageReport.clear();
				if (mCoverageReportAdatper != null) {
					mCoverageReportAdatper.notifyDataSetChanged();
				}
			}
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... params) {
			DBManager db = app.getDbManager();
			// Anything other than the three named labels, including "No Visit", gets the no-visit
			// report.
			if("All".equals(selectedType)){
				mCoverageReport =db.getAllCoverageReport();
			}else if("Complete".equals(selectedType)){
				mCoverageReport =db.getCompleteCoverageReport();
			}else if("In Complete".equals(selectedType)){
				mCoverageReport =db.getInCompleteCoverageReport();
			}else{
				mCoverageReport = db.getNoVisitCoverageReport();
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
			// A new adapter is built because doInBackground replaced the list object that the
			// previous adapter held.
			mCoverageReportAdatper = new CoverageReportAdapter(CoverageReport.this,
					resource, mCoverageReport);
			listView.setAdapter(mCoverageReportAdatper);
			// A null or empty result shows the dialog; the isFinishing check keeps it from being
			// shown on a closing activity.
			if (mCoverageReport == null || mCoverageReport.size() == 0) {
				mCoverageReportAdatper.notifyDataSetChanged();
				AlertDialog alertDialog = new Builder(CoverageReport.this).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("Coverage Report is not available...");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int which) { 
		            	   
		                    return; 
		            }
				});
				if (!CoverageReport.this.isFinishing()) {
					alertDialog.show();
				}
				
			} else  {
				mCoverageReportAdatper.notifyDataSetChanged();
			}
			super.onPostExecute(result);
		}
	}
}
