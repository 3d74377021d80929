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
import com.fennevex.pernodricard.adapter.CampaignReportAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CampaignDao;
import com.fennevex.pernodricard.dao.CampaignReportDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the campaign report rows from the local database for the campaign chosen in the spinner,
 * lowest score first.
 */
public class CampaignReport extends Activity implements OnItemSelectedListener {
	SoloApplication app;
	ImageButton home;
	int resource;
	ProgressDialog pd;
	ListView listView;
	TextView txt_header;
	String selectedCampaignId;
	CampaignReportAdapter mCampaignReportAdatper = null;
	List<CampaignDao> mCampaignList = new ArrayList<CampaignDao>();
	List<CampaignReportDao> mCampaignReport = new ArrayList<CampaignReportDao>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.campaign_report_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.campaign_report_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.campaign_report_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.campaign_report_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		listView = (ListView) findViewById(R.id.listView_visited_retailer);
		resource = R.layout.mgb_item_list;
		home = (ImageButton) findViewById(R.id.home);
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Campaign Report");
		Spinner spinner = (Spinner) findViewById(R.id.spn_selection);
		// The spinner reports its first campaign once laid out, so the first load comes through
		// onItemSelected.
		spinner.setOnItemSelectedListener(this);
		mCampaignList = app.getDbManager().getAllCampaignListForReport();
		List<String> campaignNames = new ArrayList<String>();
		for (CampaignDao campaign : mCampaignList) {
			campaignNames.add(campaign.getCampaignName());
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, campaignNames);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CampaignReport.this, Dashboard.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		// With no campaign the spinner never selects, so the empty report is shown at once.
		if (mCampaignList.size() == 0) {
			new FetchCampaignReportList().execute();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The spinner rows are in the order of mCampaignList.
		selectedCampaignId = mCampaignList.get(position).getCampaignId();
		new FetchCampaignReportList().execute();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	class FetchCampaignReportList extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CampaignReport.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			DBManager db = app.getDbManager();
			mCampaignReport = db.getCampaignReport(selectedCampaignId);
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
			mCampaignReportAdatper = new CampaignReportAdapter(CampaignReport.this,
					resource, mCampaignReport);
			listView.setAdapter(mCampaignReportAdatper);
			if (mCampaignReport == null || mCampaignReport.size() == 0) {
				AlertDialog alertDialog = new Builder(CampaignReport.this).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("Campaign Report is not available...");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alertDialog.show();
			}
			super.onPostExecute(result);
		}
	}
}
