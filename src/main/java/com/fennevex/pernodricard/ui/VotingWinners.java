/*
 * Shows the voting winners, fetched from the server, in a one-column grid. onCreate sets the
 * orientation and wires the views. Each onResume with a data connection starts a
 * FetchNominatedVotingListSync task. The task shows a blocking progress dialog, calls the
 * SyncManager singleton off the main thread, and then either binds a VotingWinnerAdapter or shows
 * a no-winners dialog. The task reads the app field and writes votingPostDetail, so onCreate must
 * have run before it starts.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.VotingWinnerAdapter;
import com.fennevex.pernodricard.application.NativeHelper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.NominatedVotingDao;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.utility.MyLocation;

import java.util.ArrayList;
import java.util.List;

public class VotingWinners extends Activity {

	SoloApplication app;
	Connection con;
	Context mContext;
	GridView empDetailList;

	TextView txt_header;

	/**
	 * Cached result of IsInternetAvailable; it keeps its last value when the connectivity lookup
	 * throws.
	 */
	boolean connected = false;
	ConnectivityManager connectivityManager;
	ProgressDialog pdGcmMessagesSync;
	ImageButton home, nominatedWinners;
	/**
	 * Holds the latest fetched list; doInBackground replaces it and onPostExecute binds this same
	 * list to the adapter.
	 */
	List<NominatedVotingDao> votingPostDetail = new ArrayList<NominatedVotingDao>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Masks the screen-size bits out of screenLayout. Small and normal screens lock to
		// portrait. Large and any other value, such as xlarge or undefined, lock to landscape.
		// Every case uses the same layout.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.nominated_voting_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.nominated_voting_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.nominated_voting_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.nominated_voting_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		home = (ImageButton) findViewById(R.id.home);
		home.setVisibility(View.INVISIBLE);

		nominatedWinners = (ImageButton) findViewById(R.id.crownInfo);
		nominatedWinners.setVisibility(View.INVISIBLE);

		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText(R.string.voting_winners);

		app = (SoloApplication) getApplication();
		mContext = this;

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(VotingWinners.this, Dashboard.class);
				// CLEAR_TOP returns to an existing Dashboard in the task by finishing the
				// activities above it, instead of stacking a new copy.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		});
		
		empDetailList = (GridView) findViewById(R.id.emp_posts_list);
		// A single column makes the grid behave as a vertical list.
		empDetailList.setNumColumns(1);

		app = (SoloApplication) getApplication();

		super.onCreate(savedInstanceState);

	}

	/**
	 * Passes the text to ErrorScreen through the title, description and savedCode extras; the
	 * title is always Message.
	 */
	public void showMessage(String desc, String savedCode) {
		Intent i = new Intent(VotingWinners.this, ErrorScreen.class);
		i.putExtra("title", "Message");
		i.putExtra("description", desc);
		i.putExtra("savedCode", savedCode);
		startActivity(i);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// This check runs on every resume, so coming back to this screen fetches and rebinds the
		// list again.
		if (NativeHelper.isDataConnectionAvailable(this)) {
			FetchNominatedVotingListSync fetchNominatedVotingList = new FetchNominatedVotingListSync();
			fetchNominatedVotingList.execute();
		} else {
			Toast.makeText(this, "No Internet Connection Available . Please Check Internet Setting.",
					Toast.LENGTH_LONG).show();

		}
	}

	public void onBackPressed() {
		// Stops the application's retailer location updates before leaving, when such a location
		// object exists.
		MyLocation gps = app.getNewRetailerLocation();

		if (gps != null)
			gps.removeUpdates();
		super.onBackPressed();
	}

	void showDialogNoPostsAvailable() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Message");
			builder.setMessage("Voting Winners Not Available").setCancelable(false);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts only a network that is both available and connected or connecting. If the lookup
	 * throws, the previous value of connected is returned, which is false on the first call.
	 */
	public boolean IsInternetAvailable(Context ctx) {
		try {
			connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
			connected = activeNetwork != null && activeNetwork.isAvailable()
					&& activeNetwork.isConnectedOrConnecting();
		} catch (Exception ex) {
			Log.d("connectivity", ex.toString());
		}
		return connected;
	}

	void showSyncStatusDialog(String title, String message) {

		// Skips the dialog when the activity is finishing, since a dialog needs a live window to
		// attach to.
		if ((mContext != null) && (!((Activity) mContext).isFinishing())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle(title);
			builder.setMessage(message).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * No input parameters and no progress values; the result is the fetched list of winners.
	 */
	class FetchNominatedVotingListSync extends AsyncTask<Void, Void, List<NominatedVotingDao>> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			// The dialog is not cancelable, so the screen stays blocked until onPostExecute
			// dismisses it.
			pd = new ProgressDialog(VotingWinners.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected List<NominatedVotingDao> doInBackground(Void... args) {

			SyncManager syncmanager = SyncManager.getInstance();

			try {
				// SyncManager is initialized with the application before the fetch. Both calls
				// block, which is why they run here off the main thread.
				syncmanager.initialize(app);
				// If initialize throws, the old list is returned unchanged. If the fetch throws,
				// the new empty list set here is returned.
				votingPostDetail = new ArrayList<NominatedVotingDao>();
				votingPostDetail = syncmanager.fetchVotingWinnersList();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			return votingPostDetail;
		}

		// after executing the code in the thread

		@Override
		protected void onPostExecute(List<NominatedVotingDao> votingList) {

			// The null and showing checks plus the try keep a failed dismiss from stopping the
			// result handling below.
			if ((pd != null) && (pd.isShowing())) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}
			// A null or empty list shows the no-winners dialog; this includes the empty list left
			// behind when the fetch throws.
			if (votingList != null && votingList.size() > 0) {

				// Builds the adapter from the field, which holds the same list that doInBackground
				// returned.
				VotingWinnerAdapter adapter = new VotingWinnerAdapter(VotingWinners.this,
						R.layout.voting_winners_item_list, votingPostDetail);
				empDetailList.setAdapter(adapter);
			} else {
				showDialogNoPostsAvailable();
			}
			super.onPostExecute(votingList);
		}

	}

}
