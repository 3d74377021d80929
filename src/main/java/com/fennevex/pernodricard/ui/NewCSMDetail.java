/*
 * Shows the CSM record whose local id the application holds, with buttons to edit it or start a
 * gift delivery. onCreate fetches the DBManager before initView, which binds the views and
 * handlers. onResume reloads the record each time the screen returns, so edits made in
 * EditCSMActivity show up. The gift delivery button checks a stored timer value on the
 * application. A non-zero value leads to ErrorScreen with the remaining time as text. Otherwise
 * location lookup starts, and GiftDelivery opens once a retailer is selected.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CSMDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.utility.MyLocation;

import java.util.Calendar;
import java.util.List;

public class NewCSMDetail extends Activity {

	SoloApplication app;
	DBManager db;
	Button editCSM,giftDelivery;
	/**
	 * Both ids are copied from the application once in initView and are not refreshed on resume.
	 */
	String retailerId = "";
	String csmLocalId = "";
	TextView txtCSMName;
	TextView txtCSMDob, txtCSMMobileNumber;
	TextView txt_header;
	ImageButton home;
	private List<CSMDao> mCSMList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		db = app.getDbManager();
		initView();
	}

	void initView()
	{
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
				case Configuration.SCREENLAYOUT_SIZE_SMALL:
					setContentView(R.layout.new_csm_detail_list);
					NewCSMDetail.this
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					break;

				case Configuration.SCREENLAYOUT_SIZE_NORMAL:
					setContentView(R.layout.new_csm_detail_list);
					NewCSMDetail.this
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					break;
				case Configuration.SCREENLAYOUT_SIZE_LARGE:
					setContentView(R.layout.new_csm_detail_list);
					NewCSMDetail.this
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					break;
				default:
					setContentView(R.layout.new_csm_detail_list);
					NewCSMDetail.this
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		
		giftDelivery = (Button) findViewById(R.id.btn_gift_delivery);
		editCSM = (Button) findViewById(R.id.btn_edit_csm);
		home = (ImageButton) findViewById(R.id.home);
		home.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("CSM Detail");	
		
		retailerId = app.getRetailerId();
		csmLocalId = app.getCsmLocalId();
		txtCSMName = (TextView) findViewById(R.id.txt_csm_name);
		txtCSMDob = (TextView) findViewById(R.id.txt_csm_dob);
		txtCSMMobileNumber = (TextView) findViewById(R.id.txt_csm_phone_number);
		// Called here and again in onResume so the keyboard is hidden both on first display and on
		// return.
		hideSoftKeyboard();
		LinearLayout ll = (LinearLayout) findViewById(R.id.lin_new_retailer_detail_list);
		ll.setBackgroundColor(getResources().getColor(R.color.bg_color));
		
		giftDelivery.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Calendar calendar=Calendar.getInstance();
				long time=calendar.getTimeInMillis();
				long giftDeliveryTimerStartTime=app.getGiftDeliveryTimerStartTime();
				// The stored value minus now is used, so the text is non-empty only when the
				// stored time lies at least one second ahead; a past value gives a negative
				// difference and the title reads "Try after " with nothing after it.
				long time_left=giftDeliveryTimerStartTime-time;
				// A running timer means the previous gift delivery is still pending
				if(giftDeliveryTimerStartTime!=0){
					StringBuffer buffer=new StringBuffer();
					// The checks use ">=" with whole-unit division. 90,061,000 ms gives "1
					// days 1 hours 1 minutes 1 seconds ", and exactly 60,000 ms gives "1 minutes
					// ". Anything under 1,000 ms leaves the text empty.
					if(time_left>=24*60*60*1000){
						buffer.append(time_left/(24*60*60*1000)).append(" days ");
						time_left=time_left%(24*60*60*1000);
					}
					if(time_left>=60*60*1000){
						buffer.append(time_left/(60*60*1000)).append(" hours ");
						time_left=time_left%(60*60*1000);
					}
					if(time_left>=60*1000){
						buffer.append(time_left/(60*1000)).append(" minutes ");
						time_left=time_left%(60*1000);
					}
					if(time_left>=1000){
						buffer.append(time_left/(1000)).append(" seconds ");
						time_left=time_left%(1000);
					}
					
					Intent intent = new Intent(NewCSMDetail.this, ErrorScreen.class);
					intent.putExtra("title", "Try after "+buffer);
					intent.putExtra("description", "last Gift Delivery is not saved till now");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				
				}else{
					// The MyLocation is stored on the application before finding starts; nothing
					// further happens unless startFindingLocation returns true, and the retailer
					// check comes only after that.
					MyLocation myLoc=new MyLocation();
					app.setGiftDeliveryLocation(myLoc);
				if(myLoc.startFindingLocation(NewCSMDetail.this)){
					
					// A null or empty retailer id shows the toast.
					if (app.getRetailerId() == null|| app.getRetailerId().equals("")) {
						Toast.makeText(NewCSMDetail.this, "Please Select a Retailer",
								Toast.LENGTH_LONG).show();
					} else {
						Intent intent = new Intent(NewCSMDetail.this, GiftDelivery.class);
						startActivity(intent);
					}
					
				}
				}

							}
		});
		
		editCSM.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(NewCSMDetail.this,EditCSMActivity.class));
			}
		});
	
	}
	@Override
	protected void onResume() {
		super.onResume();
		hideSoftKeyboard();	
		// Requires the query to return at least one row; an empty list would throw
		// IndexOutOfBoundsException on get(0).
		mCSMList = db.getCSMDetailData(csmLocalId);
		txtCSMName.setText(mCSMList.get(0).getName());
		txtCSMDob.setText(mCSMList.get(0).getDob());
		txtCSMMobileNumber.setText(mCSMList.get(0).getPhoneNumber());
	}
	
	/**
	 * Acts only when a view has focus, because the window token passed to the input method manager
	 * comes from the focused view.
	 */
	public void hideSoftKeyboard() {
		if(getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(
		    Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		}
}
