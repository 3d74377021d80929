/*
 * Shows the market-visit menu, with orientation chosen by screen size and two cards giving counts
 * of planned and unplanned retailers. A background task started in onCreate queries the database
 * manager and fills two list fields, which are then read on the UI thread to set the card labels.
 * Tapping a card stores the visit type in the shared application object, clears its retailer
 * selection state and opens RouteRetailer. A card opens RouteRetailer only when automatic network
 * time is enabled.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.utility.Utility;

import java.util.List;

public class CustomerVisitType extends Activity {

	/**
	 * Written by the background task and read in onPostExecute; only their sizes are used.
	 */
	List<RetailerBean> mPlannedCustomerCount = null;
	List<RetailerBean> mUnPlannedCustomerCount = null;
	TextView txt_header;
	SoloApplication app;
	ImageButton home;
	CardView plannedCustoemr, unPlannedCustoemr;
	TextView tvPlanned, tvUnplanned;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Masking screenLayout isolates the size bucket: small and normal screens lock portrait,
		// while large and any other bucket lock landscape, all with the same layout.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				setContentView(R.layout.customer_type);
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				setContentView(R.layout.customer_type);
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				setContentView(R.layout.customer_type);
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			default:
				setContentView(R.layout.customer_type);
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		home = (ImageButton) findViewById(R.id.home);

		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Market Visit");
		plannedCustoemr = (CardView) findViewById(R.id.planned_customer);
		unPlannedCustoemr = (CardView) findViewById(R.id.unplanned_customer);
		tvPlanned = (TextView) findViewById(R.id.tv_planned);
		tvUnplanned = (TextView) findViewById(R.id.tv_unplanned);

		app = (SoloApplication) getApplication();

		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// Runs before the card listeners are attached; the count labels keep their layout text
		// until the task finishes.
		new FetchPlannedUnplannedCustomerCount().execute();

		// unPlanned selected
		unPlannedCustoemr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The visit proceeds only with automatic time on; otherwise a dialog asks the user
				// to enable it and nothing is launched.
				if (Utility.isAutoTimeEnabled(CustomerVisitType.this)) {

					Intent intent = new Intent(CustomerVisitType.this, RouteRetailer.class);
					// Both cards send the same extras and reset the same shared fields; the stored
					// visit type, "Unplanned" or "Planned", is their only difference.
					intent.putExtra(RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER, "1");
					app.setCustomerVisitType("Unplanned");

					// Clears the retailer text, the clicked details and the selected position kept
					// in the application object before the next screen opens.
					app.setRetailerText("");
					app.setRetailerDetailsClicked(null);
					app.setSelectedRetailerPosition(0);
					intent.putExtra(RouteRetailer.LAYOUT_VISIBILITY, "1");
					startActivity(intent);
				} else {
					ProjectUtil.showDilaogForEnableAutomaticTimeZone(CustomerVisitType.this, "Message", "Please Enable Network Provided Time");
				}

			}
		});

		// go to Planned route selected

		plannedCustoemr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (Utility.isAutoTimeEnabled(CustomerVisitType.this)) {

					Intent intent = new Intent(CustomerVisitType.this, RouteRetailer.class);
					intent.putExtra(RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER, "1");
					app.setCustomerVisitType("Planned");

					app.setRetailerText("");
					app.setRetailerDetailsClicked(null);
					app.setSelectedRetailerPosition(0);
					intent.putExtra(RouteRetailer.LAYOUT_VISIBILITY, "1");
					startActivity(intent);
				} else {
					ProjectUtil.showDilaogForEnableAutomaticTimeZone(CustomerVisitType.this, "Message", "Please Enable Network Provided Time");
				}

			}
		});
	}

	@SuppressWarnings("unchecked")
	class FetchPlannedUnplannedCustomerCount extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CustomerVisitType.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			DBManager dbManager = ((SoloApplication) CustomerVisitType.this
					.getApplication())
					.getDbManager();
			// Planned means retailers assigned to today's date; unplanned means retailers whose
			// visit type is "Unplanned".
			mPlannedCustomerCount = dbManager.getRetailerListByAssignedDate(Utility.getTodayDate());
			mUnPlannedCustomerCount = dbManager.getRetailerListByUnplannedVisitType("Unplanned");

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissal is guarded so that an exception, such as when the activity window is
			// already gone, is logged and the counts are still set.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// A null planned list is shown as 0; for example, three retailers assigned today show
			// "3".
			tvPlanned.setText(String.valueOf(mPlannedCustomerCount == null ? 0 : mPlannedCustomerCount.size()));
			tvUnplanned.setText(String.valueOf(mUnPlannedCustomerCount.size()));
			super.onPostExecute(result);
		}

	}
}
