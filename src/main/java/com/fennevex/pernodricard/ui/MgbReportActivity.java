/*
 * Lists MGB report rows read from the local database. onCreate picks the orientation, wires the
 * header and home button, and starts FetchMgbReportList. That task loads rows off the UI thread,
 * then binds them through MGBReportAdapter with the mgb_item_list row layout. A null or empty
 * result instead shows a dialog whose OK button closes the screen.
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
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.MGBReportAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.MgbReportDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;

import java.util.List;

public class MgbReportActivity extends Activity {
	ProgressDialog pd;
	SoloApplication app;
	TextView grandInvoiceTotal;
	ListView listView;
	int resource;
	/**
	 * Written by the background task and read in onPostExecute on the UI thread.
	 */
	List<MgbReportDao> mMgbReport;
	TextView txt_header;
	MGBReportAdapter mMgbReportAdatper = null;
	ImageButton home;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (SoloApplication) getApplication();
		// Same layout for every size; small and normal screens are portrait, large and bigger are
		// landscape.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.mgb_report_activity);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.mgb_report_activity);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.mgb_report_activity);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.mgb_report_activity);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		listView = (ListView) findViewById(R.id.listView_visited_retailer);
		grandInvoiceTotal = (TextView) findViewById(R.id.order_details_history_grand_total);

		resource = R.layout.mgb_item_list;

		home = (ImageButton) findViewById(R.id.home);
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("MGB Report");
		new FetchMgbReportList().execute();
		home.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MgbReportActivity.this, Dashboard.class);
				// CLEAR_TOP brings an existing Dashboard forward and finishes the activities above
				// it in the task.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MgbReportActivity.this.startActivity(intent);
			}
		});
	}


	@SuppressLint("DefaultLocale")
	class FetchMgbReportList extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(MgbReportActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... params) {
			// Runs off the UI thread, so the database query does not block drawing.
			DBManager db = app.getDbManager();
			mMgbReport = db.getMgbReport();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}

			// Null and empty results are treated alike and both lead to the closing dialog.
			if (mMgbReport != null && mMgbReport.size() != 0) {
				mMgbReportAdatper = new MGBReportAdapter(MgbReportActivity.this,
						resource, mMgbReport);
				listView.setAdapter(mMgbReportAdatper);
			}

			else {
				// empty list
				AlertDialog alertDialog = new AlertDialog.Builder(
						MgbReportActivity.this).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("MGB Report is not available...");
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								MgbReportActivity.this.finish();
							}
						});
				// Skips showing the dialog when the screen is already finishing, since a dialog
				// cannot attach to a window that is being torn down.
				if (!MgbReportActivity.this.isFinishing()) {
					alertDialog.show();
				}
			}
			super.onPostExecute(result);
		}
	}

}
