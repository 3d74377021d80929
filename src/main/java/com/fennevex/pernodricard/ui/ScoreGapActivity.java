/*
 * Shows a list of score-gap records that are fetched in the background. onCreate picks the
 * orientation from the screen size, hides the home and top buttons, and then starts
 * FetchScoreGapboard. That task shows a progress dialog and sets up the SyncManager singleton with
 * the application. It then replaces the shared mScoreGapList field with the fetched data and, back
 * on the main thread, either binds the list through ScoreGapAdapter or shows an alert that
 * finishes the activity. The alert's OK button and a back press do the same thing: they set a
 * RouteRetailer static flag and, on screens that are not large, make the retailer detail view
 * visible again.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.ScoreGapAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ScoreGapDao;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.SyncManager;

import java.util.ArrayList;
import java.util.List;

public class ScoreGapActivity extends Activity {

	ListView listView;
	TextView txt_header;
	SoloApplication app;

	List<ScoreGapDao> mScoreGapList = new ArrayList<ScoreGapDao>();
	int resource;
	String retailerId = null;
	ImageButton scoreGap;
	ScoreGapAdapter mScoreGapListAdatper = null;
	ImageButton home;
	EditText retailerSearch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (SoloApplication) getApplication();
		// Only the size bits of screenLayout are compared. SMALL and NORMAL lock portrait, while
		// LARGE and any other value, such as XLARGE or UNDEFINED, lock landscape. The layout is
		// the same in every case.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.score_gap_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.score_gap_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.score_gap_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		default:
			setContentView(R.layout.score_gap_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		}

		listView = (ListView) findViewById(R.id.score_list);
		// This row layout id is used later in onPostExecute, when the adapter is built.
		resource = R.layout.score_gap_item_list;

		home = (ImageButton) findViewById(R.id.home);
		home.setVisibility(View.INVISIBLE);

		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Score Gap");

		// The button is hidden and its click does nothing; list item clicks below also do nothing.
		scoreGap = (ImageButton) findViewById(R.id.swagTop5);
		scoreGap.setVisibility(View.INVISIBLE);
		scoreGap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		// The fetch starts last, so every view the task touches in onPostExecute has already been
		// looked up.
		new FetchScoreGapboard().execute();
	}

	class FetchScoreGapboard extends AsyncTask<Void, Void, List<ScoreGapDao>> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(ScoreGapActivity.this);
			pd.setMessage("Please wait...");
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected List<ScoreGapDao> doInBackground(Void... voids) {

			SyncManager syncManager = SyncManager.getInstance();
			try {
				syncManager.initialize(app);
				// Any exception is only printed. onPostExecute then sees whatever the field holds,
				// and an empty or null list counts as no connection.
				mScoreGapList.clear();
				mScoreGapList = syncManager.fetchScoreGapData();

			} catch (Exception exception) {
				exception.printStackTrace();
			}
			return mScoreGapList;
		}

		@Override
		protected void onPostExecute(List<ScoreGapDao> result) {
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

			// This tests the field, not result; they are the same reference because doInBackground
			// returns the field.
			if ((mScoreGapList == null) || (mScoreGapList.size() == 0)) {

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(ScoreGapActivity.this);
				alertDialog.setTitle("Message");
				alertDialog.setMessage("No Internet Connection Available . Please Check Internet Setting.");
				alertDialog.setCancelable(false);
				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Same steps as onBackPressed, so leaving through OK restores the caller's
						// state just like a back press.
						RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
						if (!RouteRetailer.isScreenIsLarge && RouteRetailer.getInstance() != null) {
							RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
						}
						finish();

					}
				});
				AlertDialog alert = alertDialog.create();
				alert.show();
				// The dialog can be closed only through OK, which always finishes the activity.
				alert.setCancelable(false);
				alert.setCanceledOnTouchOutside(false);

			} else {
				mScoreGapListAdatper = new ScoreGapAdapter(ScoreGapActivity.this, resource, mScoreGapList);
				listView.setAdapter(mScoreGapListAdatper);
			}

			super.onPostExecute(result);
		}

	}

	@Override
	public void onBackPressed() {

		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		if (!RouteRetailer.isScreenIsLarge && RouteRetailer.getInstance() != null) {
			RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
		}

		super.onBackPressed();
	}
}
