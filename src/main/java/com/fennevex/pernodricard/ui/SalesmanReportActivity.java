/*
 * Reports menu: it fixes the screen orientation by screen size, opens one report screen for each
 * button, and can download fresh report data. Each report button checks first that automatic
 * network time is on. The sync button needs a data connection and runs every SyncManager report
 * download on a background task, then shows a success or error dialog. On each resume, the last
 * sync date and the stored MGB, coverage and PJP percentages are read from the application and
 * shown.
 */
package com.fennevex.pernodricard.ui;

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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.NativeHelper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.utility.Utility;

public class SalesmanReportActivity extends Activity {
	Button sync_reports,attendanceReport,mgbReport,campaignReport,coverageReport,pjpAdherence,pjpReport,deviationsReport;
	/**
	 * A single progress dialog shared by the sync task's onPreExecute and onPostExecute.
	 */
	ProgressDialog pd;
	TextView txt_header,last_sync_date,mgb_perentage,coverage_perentage,pjp_perentage;
	SoloApplication app;
	ImageButton home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Masks out the screen size bits: small and normal screens are locked to portrait, while
		// large and every other size are locked to landscape. All cases load the same layout.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.reports_activity);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.reports_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.reports_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:

			setContentView(R.layout.reports_activity);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		// The application object supplies the values shown in onResume.
		app=(SoloApplication) getApplication();
		home=findViewById(R.id.home);
		txt_header=findViewById(R.id.text_header);
		txt_header.setText("Reports");
		sync_reports=findViewById(R.id.sync_reports);
		attendanceReport=findViewById(R.id.attedance_report);
		mgbReport=findViewById(R.id.mgb_report);
		coverageReport=findViewById(R.id.coverage_report);
		campaignReport=findViewById(R.id.campaign_report);
		pjpAdherence=findViewById(R.id.pjp_adherence);
		pjpReport=findViewById(R.id.pjp_report);
		deviationsReport=findViewById(R.id.deviations_report);
		last_sync_date=findViewById(R.id.last_sync_date);
		mgb_perentage=findViewById(R.id.mgb_perentage);
		coverage_perentage=findViewById(R.id.coverage_perentage);
		pjp_perentage=findViewById(R.id.pjp_perentage);

		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CLEAR_TOP returns to a Dashboard already in the task and closes the screens
				// above it, instead of stacking another one.
				Intent home=new Intent(SalesmanReportActivity.this,Dashboard.class);
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(home);
			}
		});

		sync_reports.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks the connection before any work; when offline, a dialog is shown and no
				// task starts.
				if(NativeHelper.isDataConnectionAvailable(SalesmanReportActivity.this)){
					new SyncSalesmanReports().execute();
				}else
					ProjectUtil.showDilaog(SalesmanReportActivity.this, "Message", "No Internet Connection Available");

			}
		});
		
		attendanceReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every report button applies this same rule: the report opens only when automatic
				// network time is on, and otherwise a dialog asks the user to turn it on.
				if (Utility.isAutoTimeEnabled(SalesmanReportActivity.this)) {
					Intent report=new Intent(SalesmanReportActivity.this, AttendanceReport.class);
					startActivity(report);
				} else {
					ProjectUtil.showDilaogForEnableAutomaticTimeZone(SalesmanReportActivity.this, "Message", "Please Enable Network Provided Time");
				}
			}
		});
		
		mgbReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utility.isAutoTimeEnabled(SalesmanReportActivity.this)) {
					Intent report=new Intent(SalesmanReportActivity.this, MgbReportActivity.class);
					startActivity(report);
				} else {
					ProjectUtil.showDilaogForEnableAutomaticTimeZone(SalesmanReportActivity.this, "Message", "Please Enable Network Provided Time");
				}
			}
		});
		
		coverageReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utility.isAutoTimeEnabled(SalesmanReportActivity.this)) {
					Intent report=new Intent(SalesmanReportActivity.this, CoverageReport.class);
					startActivity(report);
				} else {
					ProjectUtil.showDilaogForEnableAutomaticTimeZone(SalesmanReportActivity.this, "Message", "Please Enable Network Provided Time");
				}
			}
		});
		
		campaignReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utility.isAutoTimeEnabled(SalesmanReportActivity.this)) {
					Intent report=new Intent(SalesmanReportActivity.this, CampaignReport.class);
					startActivity(report);
				} else {
					ProjectUtil.showDilaogForEnableAutomaticTimeZone(SalesmanReportActivity.this, "Message", "Please Enable Network Provided Time");
				}
			}
		});
		
		pjpAdherence.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utility.isAutoTimeEnabled(SalesmanReportActivity.this)) {
					Intent report=new Intent(SalesmanReportActivity.this, PjpAdherenceActivity.class);
					startActivity(report);
				} else {
					ProjectUtil.showDilaogForEnableAutomaticTimeZone(SalesmanReportActivity.this, "Message", "Please Enable Network Provided Time");
				}
			}
		});
		
		pjpReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utility.isAutoTimeEnabled(SalesmanReportActivity.this)) {
					Intent report=new Intent(SalesmanReportActivity.this, PJPReportActivity.class);
					startActivity(report);
				} else {
					ProjectUtil.showDilaogForEnableAutomaticTimeZone(SalesmanReportActivity.this, "Message", "Please Enable Network Provided Time");
				}
			}
		});

        // This button uses the same automatic-time rule as the other report buttons.
        deviationsReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if (Utility.isAutoTimeEnabled(SalesmanReportActivity.this)) {
					Intent report=new Intent(SalesmanReportActivity.this, DeviationsReportActivity.class);
					startActivity(report);
				} else {
					ProjectUtil.showDilaogForEnableAutomaticTimeZone(SalesmanReportActivity.this, "Message", "Please Enable Network Provided Time");
				}
            }
        });
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Runs on every resume, so coming back from another screen shows the application's
			// current values. If any read or format throws, the remaining fields keep their
			// earlier text.
			String date=Utility.getShowDateOnUi(app.getLastCompleteSyncingDate());
			last_sync_date.setText(date);
			// The stored value is shown with " %" appended, so 85 is displayed as "85 %".
			mgb_perentage.setText(app.getMgbPercentage()+" %");
			coverage_perentage.setText(app.getCoveragePercentage()+" %");
			pjp_perentage.setText(app.getPjpPercentage()+" %");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Downloads all report data in the background; the Integer result tells success apart from
	 * failure.
	 */
	class SyncSalesmanReports extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SalesmanReportActivity.this);
			pd.setTitle("Please wait...");
			pd.setMessage("Downloading Reports ...");
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The downloads run in this fixed order. An exception in any of them skips the rest
			// and gives a null result, and only the summary report's return value is kept.
			SyncManager sm =SyncManager.getInstance();
			Integer res;
			try {
				sm.syncMGBReport();
				sm.syncPJPAdherenceReport();
				sm.syncCampaignReport();
				sm.syncCoverageReport();
				sm.syncAttendanceReport();
				sm.syncVisitDeviation();
                // A null returned by the summary sync is also treated as a failure in
                // onPostExecute.
                res = sm.syncDsmSummaryReport();
			} catch (Exception e) {
				// null signals a failed sync to onPostExecute
				res = null;
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return res;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			AlertDialog alertDialog = new AlertDialog.Builder(SalesmanReportActivity.this).create();
			// Only null counts as failure; any non-null value, including 0, shows the success
			// message.
			if(result == null){
				alertDialog.setTitle("Error... Please try again later");
				alertDialog.setMessage("Problem occured while download reports summary");
			}else{
				alertDialog.setTitle("Message");
				alertDialog.setMessage("Reports Sync Successfully");
			}
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alertDialog.show();
			// The dialog is shown before super is called, so the result reaches the UI even if the
			// base call does nothing.
			super.onPostExecute(result);
		}
	}
}
