/*
 * Lists the employee's posts, refetching them each time the screen comes to the front when a data
 * connection exists. A background task asks SyncManager for the "post" history and stores it in
 * the shared postDetail field. On completion it binds an EmployeePostAdapter over that list, or
 * shows a single "No Posts Available" row together with a dialog. Adding a post opens AddNewPost
 * when connected, and leaving with back stops location updates held by the application.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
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

public class EmployeePosts extends Activity{
	TextView txt_header;
	ImageButton home;
	Connection con;
	Button btnAddNewPosts;
	SoloApplication app;
	ListView empDetailList;
	ConnectivityManager connectivityManager;
	boolean connected = false;
	Context mContext;

	ProgressDialog pdGcmMessagesSync;
	/**
	 * Shared by the background task and the adapter: doInBackground replaces it and onPostExecute
	 * binds it, so it must not be changed elsewhere while a fetch runs.
	 */
	List<EmployeePostsDao>	postDetail=new ArrayList<EmployeePostsDao>();

	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
		  // Every branch loads the same layout: small and normal lock portrait, while large and
		  // every other bucket lock landscape.
		  switch (getResources().getConfiguration().screenLayout 
				   & Configuration.SCREENLAYOUT_SIZE_MASK) 
				 {
				 case Configuration.SCREENLAYOUT_SIZE_SMALL:
					 setContentView(R.layout.employee_posts);
					 setRequestedOrientation(
						     ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
					 break;
				 case Configuration.SCREENLAYOUT_SIZE_NORMAL:
					 setContentView(R.layout.employee_posts);
					 setRequestedOrientation(
						     ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
					 break;
				 case Configuration.SCREENLAYOUT_SIZE_LARGE:
					 setContentView(R.layout.employee_posts);
					 setRequestedOrientation(
						     ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
					 break;
				 default:
					 setContentView(R.layout.employee_posts);
					 setRequestedOrientation(
						     ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
				 break; 
				 }
		  home=(ImageButton)findViewById(R.id.home);
		  txt_header=(TextView)findViewById(R.id.text_header);
		  txt_header.setText("Posts");
			app = (SoloApplication) getApplication();
			mContext=this;
			home.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(EmployeePosts.this,Dashboard.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}
			});
		empDetailList =(ListView) findViewById(R.id.emp_posts_list);
		empDetailList.setClickable(false);
		app = (SoloApplication) getApplication();
		btnAddNewPosts=(Button)findViewById(R.id.add_new_posts);
		btnAddNewPosts.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(NativeHelper.isDataConnectionAvailable(EmployeePosts.this)){
				Intent intent=new Intent(EmployeePosts.this,AddNewPost.class);
				startActivity(intent);
				}
				else{
					Toast toast=Toast.makeText(EmployeePosts.this, "No Internet Connection Available . Please Check Internet Setting.",Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onResume() {
		super.onResume();	
		// onResume also runs after onCreate and when returning from AddNewPost, so the list is
		// reloaded each time rather than cached.
		if(NativeHelper.isDataConnectionAvailable(this)){
		new FetchEmployeePostsListSync().execute();
		}
		else{
			Toast toast=Toast.makeText(this, "No Internet Connection Available . Please Check Internet Setting.",Toast.LENGTH_LONG);
			toast.show();
		}
	}

	class FetchEmployeePostsListSync extends AsyncTask<Void, Void, List<EmployeePostsDao>> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(EmployeePosts.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected List<EmployeePostsDao> doInBackground(Void... params) {
				SyncManager manager = SyncManager.getInstance();
			try {
				manager.initialize(app);
				// Trace of failures: if initialize throws, clear is skipped and the previous list
				// is returned; if the fetch throws, the cleared empty list is returned and the "No
				// Posts Available" row is shown.
				postDetail.clear();
				postDetail=manager.fetchEmployeePostHistory("post");
			} catch (Exception e) {

				e.printStackTrace();
			}		
			// The returned list and postDetail are the same object, so a null from the fetch
			// reaches onPostExecute as null and takes the empty branch.
			return postDetail;
		}

		@Override
		protected void onPostExecute(List<EmployeePostsDao> result) {

			if(pd != null && pd.isShowing()){

				try{
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}
				if(result!=null && result.size()>0)
				{
					// Passing postDetail is equivalent to passing result here, because
					// doInBackground returned that field.
					EmployeePostAdapter adapter = new EmployeePostAdapter(EmployeePosts.this, R.layout.employee_item_list,postDetail,"post");
					 empDetailList.setAdapter(adapter);
					 empDetailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {							
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {													
							}
						});
					 
				}
				else
				{
					  ArrayAdapter<String> adapter = new ArrayAdapter<String>(EmployeePosts.this,
							  android.R.layout.simple_list_item_1, new String[]{"No Posts Available"});
					  empDetailList.setAdapter(adapter);
					  // The item click listener is removed so the placeholder row has no handler
					  // left from an earlier fetch.
					  empDetailList.setOnItemClickListener(null);
					 showDialogNoPostsAvailable();
				}

				super.onPostExecute(result);
		}
	}
	@Override
	public void onBackPressed() {

		// The application may hold no location; updates are only stopped when one exists.
		MyLocation myLocation = app.getNewRetailerLocation();

		if(myLocation!=null)
			myLocation.removeUpdates();
		super.onBackPressed();
	}
	void showDialogNoPostsAvailable()
	{
		
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(EmployeePosts.this);
			builder.setTitle("Message");
			   builder.setMessage("No Posts Available").setCancelable(false);
	            
	            builder.setPositiveButton("OK",
	                    new DialogInterface.OnClickListener() {
	                      @Override
	                      public void onClick(DialogInterface dialog, int id) {
	                       dialog.cancel();
	                      }
	                    });

	                    AlertDialog alert = builder.create();
	                    alert.show();
			 
			
		} catch(Exception e){
			e.printStackTrace();
		}
		
	}
	  /**
	   * Because the connected field persists between calls, an exception returns the previous
	   * call's answer, for example true if the last check succeeded, or false before any check has
	   * succeeded.
	   */
	  public boolean IsInternetAvailable(final Context context) {
		  try {
		         connectivityManager = (ConnectivityManager) context
		                 .getSystemService(Context.CONNECTIVITY_SERVICE);
		         NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		         connected = activeNetInfo != null && activeNetInfo.isAvailable()
		                 && activeNetInfo.isConnectedOrConnecting();
		         return connected;
		     } catch (Exception e) {
		         Log.d("connectivity", e.toString());
		     }
		     return connected;
		 }
		 void showSyncStatusDialog(String title, String message) {

				// mContext is this activity, set in onCreate; the dialog is skipped once the
				// activity is finishing, since it cannot be shown then.
				if (mContext != null && !((Activity)mContext).isFinishing()) {

					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle(title);
					builder.setMessage(message)
					.setCancelable(false)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});

					AlertDialog alert = builder.create();
					alert.show();
				}
			}
}
