/*
 * Shows the visit history menu: the header text is set, the home and GSB history buttons are
 * hidden, and the remaining button opens the norms gap history screen only while a data connection
 * is available, otherwise it shows a long toast.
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

public class VisitHistoryActivity extends Activity {

	ImageButton home;
	TextView txt_header;
	SoloApplication app;
	Button gsbHistory, gapHistory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only the size bits are compared; every size loads the same layout, with large and
		// unlisted sizes in landscape and normal and small in portrait.
		int screenSize = this.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:

			setContentView(R.layout.visit_history_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

			
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:

			setContentView(R.layout.visit_history_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
	
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.visit_history_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		default:
			setContentView(R.layout.visit_history_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		home = (ImageButton) findViewById(R.id.home);
		// Hidden, so the Dashboard listener set below cannot be reached by touch while the button
		// stays invisible.
		home.setVisibility(View.INVISIBLE);

		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Visit History");
		gsbHistory = (Button) findViewById(R.id.gsb_history);
		// GONE also removes the button from the layout, so its GSBHistory listener is wired but
		// cannot be clicked.
		gsbHistory.setVisibility(View.GONE);
		gapHistory = (Button) findViewById(R.id.gap_history);
		app = (SoloApplication) getApplication();

		home.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(VisitHistoryActivity.this, Dashboard.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);

			}
		});

		gsbHistory.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(VisitHistoryActivity.this, GSBHistory.class);
				startActivity(i);

			}
		});

		gapHistory.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Connectivity is checked on each click rather than once at creation, so the
				// result reflects the connection at tap time.
				boolean isAvailable = NativeHelper
						.isDataConnectionAvailable(VisitHistoryActivity.this);
				if (isAvailable) {
					Intent i = new Intent(VisitHistoryActivity.this, NormsGapHistory.class);
					startActivity(i);
				} else {
					Toast.makeText(
							VisitHistoryActivity.this,
							"No Internet Connection Available . Please Check Internet Setting.",
							Toast.LENGTH_LONG).show();
				}

			}
		});

	}

}
