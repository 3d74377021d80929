/*
 * Shows a searchable list of leadership scores loaded from the server. onCreate picks the
 * orientation from the screen size, wires the search box to the list adapter's filter, and starts
 * FetchLeaderShipScoreboard only when a data connection exists. The task blocks the screen with a
 * progress dialog, fetches through SyncManager into the shared mScoreBoardList field, and then
 * either builds the adapter or shows a dialog that closes the screen. Pressing back and that
 * dialog's OK button both set RouteRetailer's back flag and, on smaller screens, make its retailer
 * detail view visible again.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.LeadershipBoardScoreAdapter;
import com.fennevex.pernodricard.application.NativeHelper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.LeadershipScoreDao;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.SyncManager;

import java.util.ArrayList;
import java.util.List;

public class LeadershipScoreActivity extends Activity {
	SoloApplication app;
	ListView listView;
	List<LeadershipScoreDao> mScoreBoardList = new ArrayList<>();
	int resource;
	String retailerId = null;
	ImageButton home;
	ImageButton scoreGap;
	TextView txt_header;
	LeadershipBoardScoreAdapter mScoreListAdatper = null;
	EditText retailerSearch;

	@Override
	public void onCreate(Bundle savedInstaceState) {
		super.onCreate(savedInstaceState);
		app = (SoloApplication) getApplication();
		retailerId = app.getRetailerId();
		// Small and normal screens get portrait; large and every other size class get landscape,
		// with the same layout in all cases.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				setContentView(R.layout.leadership_score_board);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				setContentView(R.layout.leadership_score_board);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			default:
				setContentView(R.layout.leadership_score_board);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
		}

		retailerSearch = (EditText) findViewById(R.id.retailer_search);
		retailerSearch.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {


			}

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			public void afterTextChanged(Editable arg0) {

				// Filter the score list by the search text
				if (mScoreListAdatper != null) {
					// Filtering shifts row positions, so any highlighted row is cleared before the
					// new filter runs.
					mScoreListAdatper.setSelectedPosition(-1);
					// The adapter only exists after a successful fetch, so text typed while
					// loading is not filtered here; onPostExecute applies it instead.
					mScoreListAdatper.getFilter().filter(arg0.toString());
				}
			}
		});

		listView = (ListView) findViewById(R.id.score_list);
		resource = R.layout.leadership_score_item_list;
		home = (ImageButton) findViewById(R.id.home);
		home.setVisibility(View.INVISIBLE);
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Scores");
		scoreGap = (ImageButton) findViewById(R.id.swagTop5);
		scoreGap.setVisibility(View.VISIBLE);
		// The score gap screen needs the network, so it opens only while a connection is
		// available; otherwise a toast is shown.
		scoreGap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (NativeHelper.isDataConnectionAvailable(LeadershipScoreActivity.this)) {
					Intent scoreGap = new Intent(LeadershipScoreActivity.this,
							ScoreGapActivity.class);
					startActivity(scoreGap);
				} else {
					Toast.makeText(
							LeadershipScoreActivity.this,
							"No Internet Connection Available . Please Check Internet Setting.",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adp, View arg1, int pos,
									long arg3) {

			}
		});

		// Without a connection no task runs, so the list stays empty and the message dialog never
		// appears; only the toast is shown.
		if (NativeHelper.isDataConnectionAvailable(this)) {
			new FetchLeaderShipScoreboard().execute();
		} else {
			Toast.makeText(
					LeadershipScoreActivity.this,
					"No Internet Connection Available . Please Check Internet Setting.",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBackPressed() {
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		// The null check on getInstance keeps this safe to call when the route retailer screen no
		// longer exists.
		if (!RouteRetailer.isScreenIsLarge && RouteRetailer.getInstance() != null)
			RouteRetailer.getInstance().getScroll_retailer_detail()
					.setVisibility(View.VISIBLE);

		super.onBackPressed();
	}

	class FetchLeaderShipScoreboard extends
			AsyncTask<Void, Void, List<LeadershipScoreDao>> {
		ProgressDialog pd;
		/**
		 * Set only by an exception in doInBackground; it chooses which message the empty-result
		 * dialog shows.
		 */
		boolean fetchFailed = false;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(LeadershipScoreActivity.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected List<LeadershipScoreDao> doInBackground(Void... params) {
			SyncManager mSyncMgr = SyncManager.getInstance();
			try {
				// If initialize or the fetch throws, the exception is logged and flagged, and the
				// task returns whatever mScoreBoardList holds at that point.
				mSyncMgr.initialize(app);

				mScoreBoardList.clear();
				// Reassigning the field means a null returned by the fetch reaches onPostExecute
				// as a null list, which the size check below also handles.
				mScoreBoardList = mSyncMgr.fetchLeadershipScoreData();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				fetchFailed = true;
			}

			return mScoreBoardList;
		}

		@Override
		protected void onPostExecute(List<LeadershipScoreDao> result) {
			// Dismissal is wrapped so an exception from it is logged and the result is still
			// handled.
			if (pd != null && pd.isShowing()) {

				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}
			// A null or empty list shows a message dialog (a load error or no connection), whose
			// only button closes this screen.
			if (mScoreBoardList != null && mScoreBoardList.size() != 0) {
				mScoreListAdatper = new LeadershipBoardScoreAdapter(LeadershipScoreActivity.this, resource, mScoreBoardList);
				listView.setAdapter(mScoreListAdatper);
				// Reapplies search text typed while loading, then highlights and scrolls to the
				// retailer position stored in the application.
				if (!retailerSearch.getText().toString().equals("")) {

					if (mScoreListAdatper != null)
						mScoreListAdatper.getFilter().filter(retailerSearch.getText().toString());
					int position = app.getSelectedRetailerPosition();
					listView.setSelected(true);
					mScoreListAdatper.setSelectedPosition(position);
					listView.setSelection(position);

				}
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						LeadershipScoreActivity.this);
				builder.setTitle("Message");
				// For example, an exception during the fetch gives the load error text, while a
				// fetch that returned null or an empty list without throwing gives the connection
				// text.
				builder.setMessage(fetchFailed
						? "Unable to load scores. Please try again later."
						: "No Internet Connection Available . Please Check Internet Setting.");
				builder.setCancelable(false);
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
								if (!RouteRetailer.isScreenIsLarge
										&& RouteRetailer.getInstance() != null)
									RouteRetailer.getInstance()
											.getScroll_retailer_detail()
											.setVisibility(View.VISIBLE);
								finish();

							}
						});
				AlertDialog alert = builder.create();
				alert.show();
				// Both the builder and the dialog are made non-cancellable, so the OK button is
				// the only way out.
				alert.setCancelable(false);
				alert.setCanceledOnTouchOutside(false);
			}
			super.onPostExecute(result);
		}

	}
}
