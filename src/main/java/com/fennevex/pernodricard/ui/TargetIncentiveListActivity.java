/*
 * Shows one list of either targets or incentives for the current salesman on today's date, chosen
 * by the "targets_incentive_type" extra ("1" for targets, "2" for incentives) that
 * TargetsIncentivesActivity puts on each tab's intent. The list is read from the local database on
 * a background AsyncTask that is started on every resume. Each row is numbered before the adapter
 * is built, and an empty result shows a single "No Data Available" row.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.TargetsIncentivesListAdatper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.TargetsIncentivesShowDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.utility.Utility;

import java.util.List;

public class TargetIncentiveListActivity extends Activity{
	List<TargetsIncentivesShowDAO> mTargetsIncentivesList = null;
	ListView listviewTargetsIncentives;
	String target_incentive_type;
	TextView txtTargetsIncentives;
	Utility utility;
	String date;
	TextView txtIncentiveAmount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) 
			{
		case Configuration.SCREENLAYOUT_SIZE_SMALL:

			setContentView(R.layout.target_incentive_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.target_incentive_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.target_incentive_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.target_incentive_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
			}

		super.onCreate(savedInstanceState);
		txtTargetsIncentives=(TextView)findViewById(R.id.txt_targets_incentives);
		utility=new Utility(this);
		date=utility.getCurrentDate();
		// The extra is required: if it is missing, the equals call below is made on null. A value
		// other than "1" or "2" leaves the heading text as set in the layout.
		target_incentive_type=getIntent().getStringExtra("targets_incentive_type");
		if (target_incentive_type.equals("1")) {
			txtTargetsIncentives.setText("Targets");
		} else if(target_incentive_type.equals("2")){
			txtTargetsIncentives.setText("Incentives");
		}
		
		listviewTargetsIncentives=(ListView)findViewById(R.id.target_incentive_list);
		LinearLayout lin_targetIncentives=(LinearLayout)findViewById(R.id.lin_targetIncentives);
		lin_targetIncentives.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}
	@Override
	protected void onResume() {
		// Started on every resume, so the list is read again from the database each time this tab
		// becomes active again.
		new FetchTargetOrIncentiveList().execute();
		super.onResume();
	}
	class FetchTargetOrIncentiveList extends AsyncTask<String, Void, Void>
	{
		ProgressDialog pd;
		@Override
		protected void onPreExecute(){
			pd = new ProgressDialog(TargetIncentiveListActivity.this);
			pd.setMessage("Please wait...");
			// The dialog is left cancelable, so the back key can close it while the query is still
			// running; the task goes on and fills the list when it completes.
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... params) {
			SoloApplication application = (SoloApplication) getApplication();
			DBManager dbManager = application.getDbManager();
			// The date passed is the current date taken once in onCreate, so a screen left open
			// past midnight keeps querying the earlier day.
			mTargetsIncentivesList=dbManager.getTargetIncentiveListBySalesmanId(application.getSalesmanId(),date,target_incentive_type);
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			if(pd != null && pd.isShowing()){
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.pernodricard.log.Log.printStackTrack(e);
				}
			}
				// Rows are given 1-based numbers as strings by their position, so a list of three
				// rows is numbered "1", "2" and "3" before the adapter is created.
				if(mTargetsIncentivesList!=null && mTargetsIncentivesList.size()!=0){
					for (int i=0;i<mTargetsIncentivesList.size();i++) {
						TargetsIncentivesShowDAO dao=mTargetsIncentivesList.get(i);
						dao.setNumber(""+(i+1));
					}
					TargetsIncentivesListAdatper mproductlistadapter = new TargetsIncentivesListAdatper(
							TargetIncentiveListActivity.this,
							R.layout.target_incentive_list_item,
							mTargetsIncentivesList);
					listviewTargetsIncentives.setAdapter(mproductlistadapter);
				}else{
					String[] strarry=new String[1];
					strarry[0]="No Data Available";
					ArrayAdapter<String> mproductlistadapter=new ArrayAdapter<String>(TargetIncentiveListActivity.this, R.layout.customized_textview, strarry);
					listviewTargetsIncentives.setAdapter(mproductlistadapter);
				}
			super.onPostExecute(result);
		}		
	}
	@Override
	public void onBackPressed() {
		// Only this activity is finished; for a tab the back key is handled here rather than by
		// the default behavior.
		finish();
	}
}
