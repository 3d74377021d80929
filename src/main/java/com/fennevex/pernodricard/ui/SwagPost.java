/*
 * Shows a list of posts fetched from the server and lets the user switch between three views of
 * it: the regular swag posts, a top-posts list and crown info. Each view is loaded by its own
 * AsyncTask, started from onResume or a header button, and only when NativeHelper reports a data
 * connection; otherwise a toast is shown. All three tasks write the shared postDetail field on the
 * background thread and rebuild the adapter of the one ListView in onPostExecute, so whichever
 * task finishes last decides what is on screen. Users whose level is "dsm" or "DSM" also get a
 * button that opens AddNewSwagPost.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.EmployeeCrownAdapter;
import com.fennevex.pernodricard.adapter.EmployeePostAdapter;
import com.fennevex.pernodricard.application.NativeHelper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.EmployeePostsDao;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.utility.MyLocation;

import java.util.ArrayList;
import java.util.List;

public class SwagPost extends Activity {
	SoloApplication app;
	ImageButton home, crownInfo, swagTop3;
	TextView txt_header;
	ListView empDetailList;
	ProgressDialog pdGcmMessagesSync;
	Context mContext;
	Connection con;
	boolean connected = false;
	ConnectivityManager connectivityManager;
	/**
	 * Starts as an empty list and is reassigned by every fetch task; each adapter is built on the
	 * list held here when the task finishes.
	 */
	List<EmployeePostsDao> postDetail = new ArrayList<EmployeePostsDao>();
	Button btnAddNewSwagPosts;
	String salesmanUserLevel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every size class uses the same layout and only the orientation differs: small and normal
		// screens are locked to portrait, large screens and everything else, including extra-large
		// and undefined sizes, to landscape.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) 
			{
		case Configuration.SCREENLAYOUT_SIZE_SMALL:

			setContentView(R.layout.employee_posts);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.employee_posts);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.employee_posts);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.employee_posts);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
			}

		home = (ImageButton) findViewById(R.id.home);
		txt_header = (TextView) findViewById(R.id.text_header);
		swagTop3 = (ImageButton) findViewById(R.id.swagTop5);
		crownInfo = (ImageButton) findViewById(R.id.crownInfo);
		// 0 is the value of View.VISIBLE, so both header buttons are shown on this screen.
		crownInfo.setVisibility(0);
		swagTop3.setVisibility(0);
		txt_header.setText("Swag");

		app = (SoloApplication) getApplication();
		mContext = SwagPost.this;
		// The level must be non-null here, because the equals calls below are made on it directly.
		salesmanUserLevel = app.getSalesmanUserLevel();

		crownInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NativeHelper.isDataConnectionAvailable(SwagPost.this)) {
					new FetchCrownInfo().execute();
				} else {
					Toast.makeText(
							SwagPost.this,
							"No Internet Connection Available . Please Check Internet Setting.",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		swagTop3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (NativeHelper.isDataConnectionAvailable(SwagPost.this)) {
					new FetchEmployeeTop5PostsListSync().execute();
				} else {
					Toast.makeText(
							SwagPost.this,
							"No Internet Connection Available . Please Check Internet Setting.",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SwagPost.this, Dashboard.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);

			}
		});
		empDetailList = (ListView) findViewById(R.id.emp_posts_list);
		app = (SoloApplication) getApplication();
		btnAddNewSwagPosts = (Button) findViewById(R.id.add_new_posts);
			
			// Only the two exact spellings match, so a value such as "Dsm" hides the button.
			if (salesmanUserLevel.equals("dsm") || salesmanUserLevel.equals("DSM")) {
				btnAddNewSwagPosts.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the button's space in the layout, so the list
				// does not move up.
				btnAddNewSwagPosts.setVisibility(View.INVISIBLE);
			}
			btnAddNewSwagPosts.setText("Add New Swag");

		btnAddNewSwagPosts.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NativeHelper.isDataConnectionAvailable(SwagPost.this)) {
					startActivity(new Intent(SwagPost.this, AddNewSwagPost.class));
				} else {
					Toast.makeText(
							SwagPost.this,
							"No Internet Connection Available . Please Check Internet Setting.",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on first creation, so returning from AddNewSwagPost
		// reloads the swag list and replaces whatever top-posts or crown view was showing.
		if (NativeHelper.isDataConnectionAvailable(SwagPost.this)) {
			new FetchEmployeePostsListSync().execute();
		} else {
			Toast.makeText(SwagPost.this,
					"No Internet Connection Available . Please Check Internet Setting.",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBackPressed() {

		// Stops location updates held by the application's new-retailer location before leaving,
		// so they do not keep running after the screen closes.
		MyLocation location = app.getNewRetailerLocation();
		if (location != null) {
			location.removeUpdates();
		}
		super.onBackPressed();
	}

	/**
	 * Loads the regular swag posts by passing "swag" to fetchEmployeePostHistory; fetchFailed
	 * records an exception so onPostExecute can tell a failure apart from an empty result.
	 */
	class FetchEmployeePostsListSync extends
			AsyncTask<Void, Void, List<EmployeePostsDao>> {
		ProgressDialog pd;
		boolean fetchFailed;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SwagPost.this);
			pd.setMessage("Please wait...");
			// Not cancelable, so the back key cannot dismiss the dialog while the fetch is
			// running; it stays until onPostExecute.
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected List<EmployeePostsDao> doInBackground(Void... voids) {

			SyncManager manager = SyncManager.getInstance();
			try {
				manager.initialize(app);
				// postDetail is shared by all three fetch tasks. It is replaced only when the
				// fetch succeeds, so a failed fetch leaves the older posts in place.
				List<EmployeePostsDao> fetched = manager.fetchEmployeePostHistory("swag");
				postDetail = fetched;
			} catch (Exception noException) {
				noException.printStackTrace();
				fetchFailed = true;
			}
			return postDetail;
		}

		@Override
		protected void onPostExecute(List<EmployeePostsDao> result) {
			// Dismissing can throw once the activity's window is gone, so the exception is logged
			// instead of being allowed to end the app.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.pernodricard.log.Log.printStackTrack(e);
				}
			}
			// A failure is checked first: after a failed fetch the list keeps its previous adapter
			// and only the error dialog is shown.
			if (fetchFailed) {
				showSyncStatusDialog("Message", "Unable to load swag posts. Please try again.");
			} else if (result != null && result.size() > 0) {
				// On success postDetail and result are the same list, so the adapter shows exactly
				// the posts just fetched.
				EmployeePostAdapter orderAdapter = new EmployeePostAdapter(
						SwagPost.this, R.layout.employee_item_list, postDetail,
						"swag");
				empDetailList.setAdapter(orderAdapter);
				empDetailList.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

					}
				});
			} else {
				// An empty or null result is replaced by a one-row placeholder adapter, and the
				// click listener is cleared so the placeholder row does nothing when tapped.
				String[] strSerial = new String[1];
				strSerial[0] = "No Swag Posts Available";
				ArrayAdapter<String> orderAdapter = new ArrayAdapter<String>(
						SwagPost.this, android.R.layout.simple_list_item_1,
						strSerial);
				empDetailList.setAdapter(orderAdapter);
				empDetailList.setOnItemClickListener(null);
				showDialogNoPostsAvailable();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Same flow as FetchEmployeePostsListSync, but the server is asked with "filter" instead of
	 * "swag", and the empty placeholder reads "No Posts Available".
	 */
	class FetchEmployeeTop5PostsListSync extends
			AsyncTask<Void, Void, List<EmployeePostsDao>> {
		ProgressDialog pd;
		boolean fetchFailed;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SwagPost.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected List<EmployeePostsDao> doInBackground(Void... voids) {

			SyncManager manager = SyncManager.getInstance();
			try {
				manager.initialize(app);
				// postDetail is set to an empty list before the call, so if
				// fetchEmployeePostHistory throws, the empty list is returned and fetchFailed
				// makes onPostExecute show the error dialog.
				postDetail = new ArrayList<EmployeePostsDao>();
				postDetail = manager.fetchEmployeePostHistory("filter");
			} catch (Exception noException) {
				noException.printStackTrace();
				fetchFailed = true;
			}
			return postDetail;
		}

		@Override
		protected void onPostExecute(List<EmployeePostsDao> result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.pernodricard.log.Log.printStackTrack(e);
				}
			}
			if (fetchFailed) {
				showSyncStatusDialog("Message", "Unable to load swag posts. Please try again.");
			} else if (result != null && result.size() > 0) {
				EmployeePostAdapter orderAdapter = new EmployeePostAdapter(
						SwagPost.this, R.layout.employee_item_list, postDetail,
						"swag");
				empDetailList.setAdapter(orderAdapter);
				empDetailList.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

					}
				});
			} else {
				String[] strSerial = new String[1];
				strSerial[0] = "No Posts Available";
				ArrayAdapter<String> orderAdapter = new ArrayAdapter<String>(
						SwagPost.this, android.R.layout.simple_list_item_1,
						strSerial);
				empDetailList.setAdapter(orderAdapter);
				empDetailList.setOnItemClickListener(null);
				showDialogNoPostsAvailable();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Shown after either post task finds no posts; it always says "No Swag Posts Available",
	 * including for the top-posts view, and any exception while building it is only printed.
	 */
	void showDialogNoPostsAvailable() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Message");
			builder.setMessage("No Swag Posts Available").setCancelable(false);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Keeps the result in the connected field as well as returning it; when the lookup throws, the
	 * value from the previous call is returned.
	 */
	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			connected = activeNetInfo != null
					&& activeNetInfo.isAvailable()
					&& activeNetInfo.isConnectedOrConnecting();
			return connected;
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	void showSyncStatusDialog(String title, String message) {
		// Shows nothing once the activity is finishing, because a dialog cannot be attached to a
		// window that is going away.
		if (mContext != null && !((Activity) mContext).isFinishing()) {

			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle(title);
			builder.setMessage(message)
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	// Crown Info

	class FetchCrownInfo extends AsyncTask<Void, Void, List<EmployeePostsDao>> {
		/**
		 * Loads crown info through fetchCrownInfo and shows it with EmployeeCrownAdapter; unlike
		 * the post tasks it keeps no failure flag.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SwagPost.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected List<EmployeePostsDao> doInBackground(Void... voids) {

			SyncManager manager = SyncManager.getInstance();
			try {
				manager.initialize(app);
				// postDetail is emptied before the fetch, so an exception leaves an empty list,
				// and onPostExecute then shows the "No Data Available" row.
				postDetail = new ArrayList<EmployeePostsDao>();
				postDetail = manager.fetchCrownInfo();
			} catch (Exception noException) {
				noException.printStackTrace();
			}
			return postDetail;
		}

		@Override
		protected void onPostExecute(List<EmployeePostsDao> result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.pernodricard.log.Log.printStackTrack(e);
				}
			}
			// Without a failure flag, a failed fetch and an empty reply both end in the
			// placeholder branch below, and no dialog is shown in either case.
			if (result != null && result.size() > 0) {
				EmployeeCrownAdapter orderAdapter = new EmployeeCrownAdapter(
						SwagPost.this, R.layout.employee_crown_item_list,
						postDetail);
				empDetailList.setAdapter(orderAdapter);
				empDetailList.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

					}
				});

			} else {
				String[] strSerial = new String[1];
				strSerial[0] = "No Data Available";
				ArrayAdapter<String> orderAdapter = new ArrayAdapter<String>(
						SwagPost.this, android.R.layout.simple_list_item_1,
						strSerial);
				empDetailList.setAdapter(orderAdapter);
				empDetailList.setOnItemClickListener(null);
			}
			super.onPostExecute(result);
		}
	}

}
