/*
 * Shows the image of one nominated voting post, passed in the Intent as the serializable extra
 * "voting", and lets the user cast a vote for it. Submit first checks the data connection, then a
 * background task initializes SyncManager with the application and sends the vote for the post id.
 * When the task ends, the status left on the application chooses a success, voting-time-expired or
 * failure message. Each message is shown on ErrorScreen and this activity then finishes, with the
 * voted post id stored on success and cleared otherwise.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.NativeHelper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.NominatedVotingDao;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.SyncManager;
import com.squareup.picasso.Picasso;

public class NewVotingActivity extends Activity {

	private static final String TAG = "NewVotingActivity";
	SoloApplication app;

	TextView txt_header;
	ImageButton home;
	Button btnSubmit;
	
	NominatedVotingDao mVoting;
	/**
	 * This field is replaced by the sync call's return value; the initial empty object is what
	 * gets returned when the send throws.
	 */
	NominatedVotingDao mSendVotingPost=new NominatedVotingDao();
		

	LinearLayout mainLayout;

	ImageView postImage;

	String salesmanId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 // Every case uses the same layout; small and normal screens are portrait, larger and
		 // unknown sizes landscape.
		 switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
	        case Configuration.SCREENLAYOUT_SIZE_SMALL:
	        	setContentView(R.layout.add_new_vote);
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	            break;
	        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
	        	setContentView(R.layout.add_new_vote);
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	            break;
	        case Configuration.SCREENLAYOUT_SIZE_LARGE:
            	setContentView(R.layout.add_new_vote);
            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
	        default:
	        	setContentView(R.layout.add_new_vote);
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	            break;
	        }
		home = (ImageButton) findViewById(R.id.home);
		// The home button is hidden, although a listener that clears back to Dashboard is still
		// attached.
		home.setVisibility(View.INVISIBLE);

		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText(R.string.vote);

		postImage = (ImageView) findViewById(R.id.post_image);

		// The extra must be present and hold a non-null image URL, since both are dereferenced
		// right away.
		mVoting = (NominatedVotingDao) getIntent().getSerializableExtra(
				"voting");

		String url = mVoting.getVotingImgURL();
		// Picasso rejects an empty path, so a non-empty string is loaded instead, with the same
		// placeholder and error drawables as the real URL.
		if (!url.equals("")) {
			Picasso.with(this).load(url)
					.placeholder(R.drawable.default_pic)
					.error(R.drawable.default_pic).into(postImage);
		} else {
			Picasso.with(this).load("1")
					.placeholder(R.drawable.default_pic)
					.error(R.drawable.default_pic).into(postImage);
		}

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(NewVotingActivity.this,
						Dashboard.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

			}
		});
		btnSubmit = (Button) findViewById(R.id.no_order_btn_submit);
		btnSubmit.setEnabled(true);
		// The application must be set here before any submit, because both doInBackground and
		// onPostExecute read it.
		app = (SoloApplication) getApplication();

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a connection only a toast appears and no task starts; each tap with a
				// connection starts a new task.
				if (NativeHelper.isDataConnectionAvailable(NewVotingActivity.this))
					new FetchNominatedVotingListSync().execute();
				else
					
						Toast.makeText(NewVotingActivity.this,"No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
					
			}
		});

	}

	/**
	 * Both message helpers open ErrorScreen and finish this activity, so going back from the
	 * message does not return to the vote screen.
	 */
	public void showMessage(String msg, String code) {
		Intent intent = new Intent(NewVotingActivity.this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", msg);
		intent.putExtra("savedCode", code);
		startActivity(intent);
		finish();
		
	}
	/**
	 * This works like showMessage but uses a title marking the voting time as expired.
	 */
	public void showMessageVotingTimeExpire(String msg, String code) {
		Intent intent = new Intent(NewVotingActivity.this, ErrorScreen.class);
		intent.putExtra("title", "Message : Voting Time Expire");
		intent.putExtra("description", msg);
		intent.putExtra("savedCode", code);
		startActivity(intent);
		finish();
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Sends the vote off the main thread; the returned object is never inspected, only sendFailed
	 * and the application's status.
	 */
	class FetchNominatedVotingListSync extends
	AsyncTask<Void, Void, NominatedVotingDao> {

ProgressDialog pd;
/**
 * sendFailed starts true and is cleared only when the send returns without throwing.
 */
boolean sendFailed = true;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(NewVotingActivity.this);
			pd.setMessage("Please wait...");
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			pd.setCancelable(false);
			pd.show();
			
			super.onPreExecute();
		}

		@Override
		protected NominatedVotingDao doInBackground(Void... params) {
			SyncManager sync = SyncManager.getInstance();

			try {
				
				sync.initialize(app);
				// initialize must run before the send; "L" is passed as given, along with the post
				// id.
				mSendVotingPost=sync.sendNewNominatedVote(mVoting.getPostId(),"L");
				sendFailed = false;

			} catch (Exception e) {
				e.printStackTrace();
			}
			

			return mSendVotingPost;
		}

		
		@Override
		protected void onPostExecute(NominatedVotingDao result) {
			
			// A failing dismiss is logged, and the result is still handled afterwards.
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
			super.onPostExecute(result);
			
			// The outcome comes from the status stored on the application, not from result, so the
			// sync call has to leave its status there. If it threw, the vote is reported as not saved. A
			// null status throws here.
			if (!sendFailed && app.getStatus().equals("0")) {
					// Status "0" counts as success and records this post id on the application.
					app.setVotingPostId(mVoting.getPostId());
					showMessage("Vote Save Successfully", "");
				}
				else if (!sendFailed && app.getStatus().equals("1031")) {
					app.setVotingPostId("");
					// For status "1031" the text shown comes from the voting message stored on the
					// application, not from a fixed string.
					String votingMessage=app.getVotingMessage();
					
					showMessageVotingTimeExpire(votingMessage, "");
				}
				else {
					// Any other outcome, including a send that threw, clears the stored post id.
					app.setVotingPostId("");
					showMessage("Data not Save \n Please Try Again", "");
				}

						

		}

	}


}
