/*
 * Builds a two-tab screen in which both tabs run TargetIncentiveListActivity, the first with type
 * "1" (targets) and the second with type "2" (incentives), passed under the key
 * "targets_incentive_type". Each tab's indicator is a plain TextView, and a tab-change listener
 * colors the selected indicator blue and the other gray.
 */
package com.fennevex.pernodricard.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.fennevex.pernodricard.R;

public class TargetsIncentivesActivity extends TabActivity {
	TabHost tabHost;
	/**
	 * Must match the extra name that TargetIncentiveListActivity reads; KEY_TARGETS and
	 * KEY_INCENTIVES are the values it compares against.
	 */
	public static final String KEY_TARGET_INCENTIVE_TYPE = "targets_incentive_type";
	public static final String KEY_TARGETS = "1";
	public static final String KEY_INCENTIVES = "2";
	TextView targets, incentives;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) 
			{
		case Configuration.SCREENLAYOUT_SIZE_SMALL:

			setContentView(R.layout.targets_incentives_tab_layout);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.targets_incentives_tab_layout);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.targets_incentives_tab_layout);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.targets_incentives_tab_layout);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
			}

		super.onCreate(savedInstanceState);

		TabSpec targetsSpec, incentivesSpec;
		Intent targetsIntent, incentivesIntent;
		tabHost = getTabHost();

		targets = new TextView(this);
		targets.setText("Targets");
		targets.setTextColor(getResources().getColor(R.color.txt_color_white));
		targets.setTextSize(25);
		targets.setTypeface(null, Typeface.BOLD);
		targets.setGravity(Gravity.CENTER);
		// Targets starts blue and incentives gray because the first tab added is the one shown at
		// start, before the listener has ever run.
		targets.setBackgroundColor(getResources().getColor(R.color.color_blue));

		incentives = new TextView(this);
		incentives.setText("Incentives");
		incentives.setTextColor(getResources()
				.getColor(R.color.txt_color_white));
		incentives.setTextSize(25);
		incentives.setTypeface(null, Typeface.BOLD);
		incentives.setGravity(Gravity.CENTER);

		incentives.setBackgroundColor(getResources()
				.getColor(R.color.color_gray));

		targetsSpec = tabHost.newTabSpec("Targets").setIndicator(targets);
		targetsIntent = new Intent(this, TargetIncentiveListActivity.class);
		targetsIntent.putExtra(KEY_TARGET_INCENTIVE_TYPE, KEY_TARGETS);
		targetsSpec.setContent(targetsIntent);

		incentivesSpec = tabHost.newTabSpec("Incentives").setIndicator(
				incentives);
		incentivesIntent = new Intent(this, TargetIncentiveListActivity.class);
		incentivesIntent.putExtra(KEY_TARGET_INCENTIVE_TYPE, KEY_INCENTIVES);
		incentivesSpec.setContent(incentivesIntent);

		// The order of addTab fixes the tab indexes: targets is tab 0 and incentives is tab 1, and
		// both the height lines and the listener rely on these indexes.
		tabHost.addTab(targetsSpec);
		tabHost.addTab(incentivesSpec);
		// Layout heights are in pixels, so each indicator is 50 pixels high whatever the screen
		// density.
		tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 50;
		tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 50;
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Colors are chosen by index rather than by tabId: index 0 makes targets blue and
				// incentives gray, and any other index reverses them.
				if (tabHost.getCurrentTab() == 0) {
					targets.setBackgroundColor(getResources().getColor(R.color.color_blue));
					incentives.setBackgroundColor(getResources().getColor(R.color.color_gray));
					
				} else{
					targets.setBackgroundColor(getResources().getColor(R.color.color_gray));
					incentives.setBackgroundColor(getResources().getColor(R.color.color_blue));
					
				}
			}
		}); 

	}
}
