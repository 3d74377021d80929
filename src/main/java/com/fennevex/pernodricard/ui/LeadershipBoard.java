/*
 * Leader board menu screen that locks orientation by screen size and hides the home button. It
 * opens the scores screen or the swag screen only when NativeHelper reports a data connection;
 * otherwise it shows a long toast.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.NativeHelper;
import com.fennevex.pernodricard.application.SoloApplication;

public class LeadershipBoard extends Activity {
	
	SoloApplication app;
	ImageButton home;

	Button btnScores;
	Button btnSwag;
	TextView txt_header;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

		// Every size bucket uses the same layout; small and normal screens lock portrait, and
		// larger ones lock landscape.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				setContentView(R.layout.leadership_board);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				setContentView(R.layout.leadership_board);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				setContentView(R.layout.leadership_board);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			default :
				setContentView(R.layout.leadership_board);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
	
		}
		home=(ImageButton)findViewById(R.id.home);
		// A GONE view takes no clicks, so the home listener set below has no effect while the
		// button stays hidden.
		home.setVisibility(View.GONE);
		txt_header=(TextView)findViewById(R.id.text_header);
		txt_header.setText("Leader Board");
		btnScores=(Button)findViewById(R.id.btn_scores);
		btnSwag=(Button)findViewById(R.id.btn_swag);
		app =(SoloApplication)getApplication();
		home.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent mIntent=new Intent(LeadershipBoard.this,Dashboard.class);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    		startActivity(mIntent);
					}
				});
		
		btnScores.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Connectivity is checked on each tap; with no connection nothing is queued, and
				// the user must tap again later.
				if (NativeHelper.isDataConnectionAvailable(LeadershipBoard.this)) {
					Intent mIntent=new Intent(LeadershipBoard.this,LeadershipScoreActivity.class);
					startActivity(mIntent);
				}
				else {
					Toast.makeText(LeadershipBoard.this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		btnSwag.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (NativeHelper.isDataConnectionAvailable(LeadershipBoard.this)) {
					Intent mIntent=new Intent(LeadershipBoard.this,SwagPost.class);
					startActivity(mIntent);
				}
				else {
					Toast.makeText(LeadershipBoard.this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
				}
			}
		});

		
    }

	
}
