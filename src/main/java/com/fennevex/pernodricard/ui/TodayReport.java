/*
 * Shows a menu with two buttons for the day's reports: one opens TodayCalls and the other opens
 * TotalSales. onCreate loads the same layout for every screen size and only picks the orientation,
 * then attaches the two click listeners; the activity holds no state beyond the two button
 * references.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fennevex.pernodricard.R;

public class TodayReport extends Activity {

    Button today_calls, today_sales;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Masking screenLayout leaves only its size bits; small and normal screens are locked to
        // portrait, and large and everything else, including undefined, to landscape.
        switch (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                // smallScreen...
                setContentView(R.layout.today_report);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                // normalScreen...
                setContentView(R.layout.today_report);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                // largeScreen...
                setContentView(R.layout.today_report);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                // extralargleScreen, undefind...
                setContentView(R.layout.today_report);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }

        today_calls = (Button) findViewById(R.id.today_calls);
        today_sales = (Button) findViewById(R.id.today_sales);

        today_calls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new TodayCalls, which loads its own data from the local
                // database.
                Intent intent = new Intent(TodayReport.this, TodayCalls.class);
                startActivity(intent);
            }
        });

        today_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TotalSales is started without extras.
                Intent intent = new Intent(TodayReport.this, TotalSales.class);
                startActivity(intent);
            }
        });

    }

}
