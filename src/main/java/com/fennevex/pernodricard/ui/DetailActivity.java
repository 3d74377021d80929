/*
 * Hosts a DetailFragment for one entry and passes the "type" and "tagID" extras from the launching
 * intent to it as fragment arguments. The fragment reference is saved under "mContent" when state
 * is saved. A rebuilt activity reattaches that same instance instead of making a new one.
 */
package com.fennevex.pernodricard.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.fennevex.pernodricard.R;

/**
 * This activity hosts the detail fragment.
 */
public class DetailActivity extends FragmentActivity {
    public static String type = "";
    DetailFragment detailfragment = null;

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch(getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
        {
        case Configuration.SCREENLAYOUT_SIZE_SMALL:
          setContentView(R.layout.details);
          this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          break;
        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
        	setContentView(R.layout.details);
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
        case Configuration.SCREENLAYOUT_SIZE_LARGE:
        	setContentView(R.layout.details);
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
          break;
        default:
          setContentView(R.layout.details);
          this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
          
        }
       
        // Without extras, no fragment is added and the container stays empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String type = extras.getString("type");
            String tagId = extras.getString("tagID");
            // On recreation, the fragment stored by onSaveInstanceState is fetched; otherwise a
            // new one is built with the extras as arguments and retained across configuration
            // changes.
            if(savedInstanceState != null){
            	detailfragment =  (DetailFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
            }else{
	            detailfragment = new DetailFragment();
	            Bundle args = new Bundle();
	            args.putString("type", type);
	            args.putString("tagID", tagId);
	            detailfragment.setRetainInstance(true);
	            detailfragment.setArguments(args);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.detail_Fragment, detailfragment);
            // Allows the commit even after state has been saved, accepting that this change may be
            // lost on restore.
            transaction.commitAllowingStateLoss();
        }

    }
    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the fragment reference so onCreate can fetch it on recreation.
		if(detailfragment != null) getSupportFragmentManager().putFragment(outState, "mContent", detailfragment);
	}
    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
	}
}
