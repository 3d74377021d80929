/*
 * Menu screen that opens the complaint or suggestion form, guarded by lockout times kept on
 * SoloApplication. Each button subtracts the current time from its stored timer value. A nonzero
 * value still in the future opens ErrorScreen showing the time left. Otherwise the form opens only
 * if Utility.isAutoTimeEnabled returns true, and ProjectUtil shows a prompt if it does not.
 * ComplaintActivity sets the complaint value five minutes ahead while it waits for a location and
 * back to 0 once it saves. The home button returns to Dashboard.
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

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.utility.Utility;

import java.util.Calendar;

public class ComplaintAndSuggestionsActivity extends Activity
{

	Button complaint, suggestions;
	SoloApplication app;
	ImageButton home;
	TextView txt_header;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
		{
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.complaint_suggestion);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.complaint_suggestion);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.complaint_suggestion);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.complaint_suggestion);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		home = (ImageButton) findViewById(R.id.home);
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Complaint And Suggestion");

		complaint = (Button) findViewById(R.id.complaint);
		suggestions = (Button) findViewById(R.id.suggestions);
		app = (SoloApplication) getApplication();
		home.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(ComplaintAndSuggestionsActivity.this, Dashboard.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		});

		complaint.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Calendar c = Calendar.getInstance();
				long millis = c.getTimeInMillis();
				long complaintTimer = app.getComplaintTimerStartTime();
				long time = 0;
				long currentSystemTime = 0;
				currentSystemTime = millis;
				time = complaintTimer - currentSystemTime;
				// A stored value of 0 means no lockout. A time already passed, for example one
				// 10,000 ms ago, gives a negative difference and also lets the user through.
				if (complaintTimer != 0 && time > 0)
				{
					StringBuffer timeLeft = new StringBuffer();
					// Breaks the remaining milliseconds into units, largest first; for example,
					// 185,000 ms gives "3 minutes 5 seconds ". Comparisons are strict, so exactly
					// 60,000 ms shows as "60 seconds ". A span of one second or less appends
					// nothing, and the title reads only "Try after ".
					if (time > (1 * 24 * 60 * 60 * 1000))
					{
						// 1 * 24 * 60 * 60 * 1000 is an int product, 86,400,000, which fits in int
						// and is widened to long for the division.
						timeLeft.append(time / (1 * 24 * 60 * 60 * 1000)).append(" days ");
						time = time % (1 * 24 * 60 * 60 * 1000);
					}
					if (time > (1 * 60 * 60 * 1000))
					{
						timeLeft.append((time / (1 * 60 * 60 * 1000))).append(" hours ");
						time = time % (1 * 60 * 60 * 1000);
					}
					if (time > (1 * 60 * 1000))
					{
						timeLeft.append((time / (1 * 60 * 1000))).append(" minutes ");
						time = time % (1 * 60 * 1000);
					}
					if (time > 1 * (1000))
					{
						timeLeft.append((time / (1 * 1000))).append(" seconds ");
						time = time % (1 * 1000);
					}
					// The remaining time goes into the ErrorScreen title, with an empty savedCode.
					Intent inten = new Intent(ComplaintAndSuggestionsActivity.this, ErrorScreen.class);
					inten.putExtra("title", "Try after " + timeLeft);
					inten.putExtra("description", "Complaint running");
					inten.putExtra("savedCode", "");
					startActivity(inten);
				}
				else
				{
					// When no lockout applies, the complaint form opens only if automatic time is
					// reported as on.
					if (Utility.isAutoTimeEnabled(ComplaintAndSuggestionsActivity.this))
					{
						Intent intent = new Intent(ComplaintAndSuggestionsActivity.this,
								ComplaintActivity.class);
						startActivity(intent);
					}
					else
					{
						ProjectUtil.showDilaogForEnableAutomaticTimeZone(
								ComplaintAndSuggestionsActivity.this, "Message",
								"Please Enable Network Provided Time");
					}
				}
			}
		});

		suggestions.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Calendar c = Calendar.getInstance();
				long millis = c.getTimeInMillis();
				// Same flow as the complaint button, but driven by the suggestion timer value and
				// opening SuggestionActivity.
				long suggestionTimer = app.getSuggestionTimerStartTime();
				long time = 0;
				long currentSystemTime = 0;
				currentSystemTime = millis;
				time = suggestionTimer - currentSystemTime;
				if (suggestionTimer != 0 && time > 0)
				{
					StringBuffer timeLeft = new StringBuffer();
					// Same breakdown as the complaint button. For example, 3,725,000 ms gives "1
					// hours 2 minutes 5 seconds ".
					if (time > (1 * 24 * 60 * 60 * 1000))
					{
						timeLeft.append(time / (1 * 24 * 60 * 60 * 1000)).append(" days ");
						time = time % (1 * 24 * 60 * 60 * 1000);
					}
					if (time > (1 * 60 * 60 * 1000))
					{
						timeLeft.append((time / (1 * 60 * 60 * 1000))).append(" hours ");
						time = time % (1 * 60 * 60 * 1000);
					}
					if (time > (1 * 60 * 1000))
					{
						timeLeft.append((time / (1 * 60 * 1000))).append(" minutes ");
						time = time % (1 * 60 * 1000);
					}
					if (time > (1 * 1000))
					{
						timeLeft.append((time / (1 * 1000))).append(" seconds ");
						time = time % (1 * 1000);
					}
					Intent inten = new Intent(ComplaintAndSuggestionsActivity.this, ErrorScreen.class);
					inten.putExtra("title", "Try after " + timeLeft);
					inten.putExtra("description", "Suggestion running");
					inten.putExtra("savedCode", "");
					startActivity(inten);
				}
				else
				{
					// SuggestionActivity opens under the same automatic-time condition as the
					// complaint form.
					if (Utility.isAutoTimeEnabled(ComplaintAndSuggestionsActivity.this))
					{
						Intent intent = new Intent(ComplaintAndSuggestionsActivity.this,
								SuggestionActivity.class);
						startActivity(intent);
					}
					else
					{
						ProjectUtil.showDilaogForEnableAutomaticTimeZone(
								ComplaintAndSuggestionsActivity.this, "Message",
								"Please Enable Network Provided Time");
					}
				}
			}
		});
	}
}
