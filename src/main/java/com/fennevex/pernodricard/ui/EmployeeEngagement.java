/*
 * Shows the employee engagement menu with three actions. Leadership board opens directly, while
 * posts and voting first need a data connection. Voting runs a background fetch through
 * SyncManager and then reads status fields that the fetch leaves on the shared SoloApplication.
 * Depending on those fields, it opens NominatedVoteList directly, opens it after an OK dialog, or
 * stays on this screen. A non-cancelable progress dialog covers the screen while the fetch runs.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.NativeHelper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.SyncManager;

public class EmployeeEngagement extends Activity{
	
	Button btnPosts,btnLeaderShipBoard,btnVote;
	ImageButton home;
	TextView txt_header;
	SoloApplication app;
	
	 @Override
	  protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
			 // Only the screen size bucket picks the orientation, since every branch loads the
			 // same layout: small and normal lock portrait, while large and every other bucket
			 // (xlarge or undefined) lock landscape.
			 switch (getResources().getConfiguration().screenLayout 
					   & Configuration.SCREENLAYOUT_SIZE_MASK) {
					 case Configuration.SCREENLAYOUT_SIZE_SMALL:
						 setContentView(R.layout.employee_engagement);
						 setRequestedOrientation(
							     ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
						 break;
					 case Configuration.SCREENLAYOUT_SIZE_NORMAL:
						 setContentView(R.layout.employee_engagement);
						 setRequestedOrientation(
							     ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
						 break;
					 case Configuration.SCREENLAYOUT_SIZE_LARGE:
						 setContentView(R.layout.employee_engagement);
						 setRequestedOrientation(
							     ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
						 break;
					 default:
						 setContentView(R.layout.employee_engagement);
						 setRequestedOrientation(
							     ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
					 break;
					 }  
			 home=(ImageButton)findViewById(R.id.home);
			 // The home button is hidden, so the listener attached below can only run if something
			 // makes the view visible again.
			 home.setVisibility(View.GONE);
			 txt_header=(TextView)findViewById(R.id.text_header);
			 txt_header.setText("Employee Engagement");
			 
				btnLeaderShipBoard=(Button)findViewById(R.id.leadership_board);
				btnPosts=(Button)findViewById(R.id.posts);
				btnVote=(Button)findViewById(R.id.vote);
				app = (SoloApplication) getApplication();
				home.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent i = new Intent(EmployeeEngagement.this,Dashboard.class);
						// CLEAR_TOP brings an existing Dashboard forward and closes the activities
						// above it instead of stacking a second copy.
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
					}
				});
				btnLeaderShipBoard.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view){
					
						Intent intent=new Intent(EmployeeEngagement.this,LeadershipBoard.class);
						startActivity(intent);
					}
				});
				btnPosts.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view){
					// Connectivity is checked at tap time, not when the screen opens.
					if(NativeHelper.isDataConnectionAvailable(EmployeeEngagement.this)){
						Intent intent=new Intent(EmployeeEngagement.this,EmployeePosts.class);
						startActivity(intent);
					}
					else
					{
						Toast toast=Toast.makeText(EmployeeEngagement.this, "No Internet Connection Available . Please Check Internet Setting.",Toast.LENGTH_LONG);
						toast.show();
					}
					}
				});
				btnVote.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view){
					if(NativeHelper.isDataConnectionAvailable(EmployeeEngagement.this)){
						
						// A fresh task is built on each tap because an AsyncTask instance can run
						// only once; the non-cancelable progress dialog blocks further taps until
						// the fetch ends.
						new FetchNominatedVotingListSync().execute();
					}
					else
					{
						Toast toast=Toast.makeText(EmployeeEngagement.this, "No Internet Connection Available . Please Check Internet Setting.",Toast.LENGTH_LONG);
						toast.show();
					}
					}
				});
				
	 }
	 /**
	  * Behaves the same as showDialogForVoting: both clear the voting post id and open
	  * NominatedVoteList when OK is pressed, differing only in the message the caller passes in.
	  */
	 void showDialogForVotingContinue(String msg)
		{
			
			try{
				AlertDialog.Builder builder = new AlertDialog.Builder(EmployeeEngagement.this);
				builder.setTitle("Message");
				   builder.setMessage(msg).setCancelable(false);
		            
		            builder.setPositiveButton("OK",
		                    new DialogInterface.OnClickListener() {
		                      @Override
		                      public void onClick(DialogInterface dialog, int id) {
		                       dialog.cancel();
		                       // The post id is reset to empty, as on the direct path in
		                       // onPostExecute, before the list screen starts.
		                       app.setVotingPostId("");
						      Intent intent=new Intent(EmployeeEngagement.this,NominatedVoteList.class);
						      startActivity(intent);
		                      }
		                    });

		                    AlertDialog alert = builder.create();
		                    alert.show();
				 
				
			} catch(Exception e){
				// A failure while building or showing the dialog is only printed, so the user
				// stays on this screen with nothing opened.
				e.printStackTrace();
			}
			
		}
		
		/**
		 * Used for status "1005"; pressing OK still opens NominatedVoteList with an empty post id.
		 */
		void showDialogForVoting(String msg)
		{
			
			try{
				AlertDialog.Builder builder = new AlertDialog.Builder(EmployeeEngagement.this);
				builder.setTitle("Message");
				   builder.setMessage(msg).setCancelable(false);
		            
		            builder.setPositiveButton("OK",
		                    new DialogInterface.OnClickListener() {
		                      @Override
		                      public void onClick(DialogInterface dialog, int id) {
		                       dialog.cancel();
		                       app.setVotingPostId("");
						      Intent intent=new Intent(EmployeeEngagement.this,NominatedVoteList.class);
						      startActivity(intent);
		                      }
		                    });

		                    AlertDialog alert = builder.create();
		                    alert.show();
				 
				
			} catch(Exception e){
				e.printStackTrace();
			}
			
		}
	 class FetchNominatedVotingListSync extends AsyncTask<Void, Void, Integer> {

			/**
			 * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
			 */
			ProgressDialog pd;
			
			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(EmployeeEngagement.this);
				pd.setMessage("Please wait...");
				pd.setCancelable(false);
				pd.show();
				super.onPreExecute();
			}
			@Override
			protected Integer doInBackground(Void... params) {
					SyncManager manager = SyncManager.getInstance();
				// Exceptions are swallowed so onPostExecute still runs and dismisses the progress
				// dialog. A failed fetch returns 1; a completed fetch returns 0.
				try {
					// The manager is initialized with the application on every run, before the
					// fetch that sets the status fields read later.
					manager.initialize(app);
					manager.fetchNominatedVotingList();
				} catch (Exception e) {
				
					e.printStackTrace();
					return 1;
				}		
				return 0;
			}
			
			@Override
			protected void onPostExecute(Integer result) {
				
				// The showing check skips dismiss if the dialog has already closed; a failing
				// dismiss is logged and the result handling still continues.
				if(pd != null && pd.isShowing()){

					try{
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}

				}
				// doInBackground only returns 0 or 1, so this branch is taken for 1, and the
				// status fields on the application are not read.
				if (result == null || result != 0) {
					Toast.makeText(EmployeeEngagement.this, "Unable to fetch voting list. Please try again.", Toast.LENGTH_LONG).show();
					super.onPostExecute(result);
					return;
				}
				// After a completed fetch the outcome is read from status fields on the
				// application object. Status "0" with visible status "Yes" opens the list at once. Status "0"
				// with any other visible status shows the voting message first. Status "1005"
				// shows "Data Not Available". Any other status leaves the user here with only the
				// progress dialog dismissed.
				if (app.getStatus().equals("0")) {
					
					// Example: status "0" with visible status "No" shows the voting message first,
					// and the list opens only after OK.
					if(!app.getVotingVisibleStatus().equals("Yes"))
					{
						showDialogForVotingContinue(app.getVotingMessage());
					}
					else
					{
						app.setVotingPostId("");
						Intent intent=new Intent(EmployeeEngagement.this,NominatedVoteList.class);
						startActivity(intent);
					}
					
				}  else if (app.getStatus().equals("1005")) {
					showDialogForVoting("Data Not Available");
				} 
				
					super.onPostExecute(result);
			}
	 }
}
