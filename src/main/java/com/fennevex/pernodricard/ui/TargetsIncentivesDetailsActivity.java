/*
 * Shows one targets-and-incentives entry whose fields arrive as string extras on the launching
 * Intent. onCreate builds a header from the short description, date range and duration, adds the
 * long description after it, and shows both in one scrollable TextView with the header in bold.
 * The layout must be set before the views are looked up, and a cancel image closes the screen.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;

public class TargetsIncentivesDetailsActivity extends Activity {

	TextView txtLongDesc;
	/**
	 * Callers must put extras under these keys. A missing long description leaves longDesc null,
	 * and the split below then throws.
	 */
	public static final String KEY_TARGETS_INCENTIVES_SHORT_DESCRIPTION = "targets_incentives_short_description";
	public static final String KEY_TARGETS_INCENTIVES_LONG_DESCRIPTION = "targets_incentives_long_description";
	public static final String KEY_TARGETS_INCENTIVES_FROM_DATE = "targets_incentives_from_date";
	public static final String KEY_TARGETS_INCENTIVES_TO_DATE = "targets_incentives_to_date";
	public static final String KEY_TARGETS_INCENTIVES_DURATION = "targets_incentives_duration";
	String shortDesc, longDesc, fromDate, toDate, duration;
	ImageView cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Small and normal screens lock to portrait. Large and every other size lock to landscape,
		// and all cases use the same layout.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.targets_incentives_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.targets_incentives_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.targets_incentives_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		default:
			setContentView(R.layout.targets_incentives_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		// The content view is already set here, so the findViewById calls below resolve against
		// the chosen layout.
		super.onCreate(savedInstanceState);

		txtLongDesc = (TextView) findViewById(R.id.txt_targets_incentives_description);

		// Lets text longer than the view scroll inside the TextView itself.
		txtLongDesc.setMovementMethod(new ScrollingMovementMethod());
		Intent i = getIntent();
		shortDesc = i
				.getStringExtra(TargetsIncentivesDetailsActivity.KEY_TARGETS_INCENTIVES_SHORT_DESCRIPTION);
		longDesc = i
				.getStringExtra(TargetsIncentivesDetailsActivity.KEY_TARGETS_INCENTIVES_LONG_DESCRIPTION);
		fromDate = i
				.getStringExtra(TargetsIncentivesDetailsActivity.KEY_TARGETS_INCENTIVES_FROM_DATE);
		toDate = i
				.getStringExtra(TargetsIncentivesDetailsActivity.KEY_TARGETS_INCENTIVES_TO_DATE);
		duration = i
				.getStringExtra(TargetsIncentivesDetailsActivity.KEY_TARGETS_INCENTIVES_DURATION);
		StringBuilder summary = new StringBuilder();
		// Only the plain characters of the parsed HTML are kept here. Any styling it carried is
		// lost, and the bold span below replaces it.
		summary.append(Html.fromHtml(shortDesc));
		summary.append("\n");
		summary.append("Effective from ");
		summary.append(fromDate);
		summary.append(" to ");
		summary.append(toDate);
		summary.append(" on ");
		summary.append(duration);
		summary.append(" basis.");
		summary.append("\n\n");

		String lines[] = longDesc.split(System.getProperty("line.separator"));
		StringBuilder sb = new StringBuilder();
		for (int k = 0; k < lines.length; k++) {
			sb.append(lines[k]).append("\n");
		}
		String newLongDesc = "";
		// Only "&amp;" is decoded, padded with spaces, so "Gold&amp;Silver" becomes "Gold &
		// Silver". Other entities and tags show as written.
		int result = longDesc.indexOf("&amp;");
		if (result != -1) {
			newLongDesc = longDesc.replace("&amp;", " & ");
		} else {
			newLongDesc = longDesc;
		}
		// The summary header is shown in bold above the long description
		Spannable sp = new SpannableString(summary + newLongDesc);
		// The span covers exactly the summary characters, including its trailing blank lines. If
		// the summary is 60 characters, indexes 0 to 59 are bold and the long description starts
		// unstyled at 60.
		sp.setSpan(new StyleSpan(Typeface.BOLD), 0, summary.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtLongDesc.setText(sp);
		cancel = (ImageView) findViewById(R.id.targets_incentives_details_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes this screen and returns to whichever activity started it.
				finish();

			}
		});
	}
}
