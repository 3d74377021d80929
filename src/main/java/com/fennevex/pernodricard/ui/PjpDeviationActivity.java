package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.adapter.RetailerInfoHandlerAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.ItemNormsDao;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.dao.RetailerSegmentDao;
import com.fennevex.pernodricard.dao.VisitTypeDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.Constants;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.utility.Utility;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class PjpDeviationActivity extends Activity {

	/**
	 * Set in onCreate to the newest instance and cleared in onDestroy while it still refers to
	 * that instance; getInstance returns it.
	 */
	private static PjpDeviationActivity routeRetailer;
	/**
	 * Request code for Survey and Survey_GEO; onActivityResult acts on this code alone, so a
	 * return from any other screen triggers no refresh here.
	 */
	private static final int SURVEY_REQUESTCODE = 100090;
	/**
	 * Request code passed with most child screens started for a result (check-in/out, no order,
	 * GSB, stock, returns and the activity captures); onActivityResult takes no action for it.
	 */
	private static final int RESULT_CODE_REDIRCT = 10001;
	private static final String TAG = "Route retailer";
	/**
	 * Compared with each retailer's getRetailerVisitType in RetailersListAdatper.getView to choose
	 * the row colour; a retailer whose type matches neither value keeps the normal or selected
	 * colours.
	 */
	public static final String PLANNED_CUSTOMER = "Planned";
	public static final String UNPLANNED_CUSTOMER = "Unplanned";
	

	/**
	 * Static, so it outlives an instance: onCreate resets it to false before initView, which sets
	 * it true for every layout except normal and small. While it is true,
	 * showMapFromCurrentLocationToRetailerLocation skips posting the message that reveals the
	 * detail pane.
	 */
	public static boolean isScreenIsLarge;
   public static PjpDeviationActivity getInstance() {
		return routeRetailer;
	}
	
	
	/**
	 * Set in onCreate before initConfiguraton and initView run; db is the application's DBManager,
	 * the same object other code reaches through app.getDbManager().
	 */
	SoloApplication app;
	Connection con;
	DBManager db;

	TextView txt_header;
	ImageButton home;
	/**
	 * Looked up in buttonClickListener, which runs inside initView's layout switch right after
	 * setContentView, so they are bound before loadAndRefreshRetailerList changes their
	 * visibility.
	 */
	Button openingStock,paymentCollection,salesRetrun;
	/**
	 * The visit buttons whose enabled state follows today's check-in record and whose background
	 * visitedCustomersSetGreenColor sets; both are recomputed after each route-mode list load and
	 * each updateRetailerDetailsView call with a retailer.
	 */
	Button checkInbtn,checkoutBtn,visibilityBtn,gsbBtn,speedRailBtn,availabilityBtn,mirBtn,noOrder,competitorActivityBtn,survey,campaignBtn,no_activity ;
                                       //visibility button for Merchandise Visibility Button
	Button visit_history;
	/******* Edit Details*******************/
	Dialog dialogEditRetailer;
	Button btnEditDetails;
	TextView txtRoute;
	TextView txtretailerName;
	TextView txtretailerAddress;
	TextView txtretailerClassification;
	TextView txtretailerPhn1;
	TextView txtretailerPhn2;
	TextView txtretailerlandline;

	TableRow retailerDueRow;
	TextView retailerDueText,txtretailerContPhn1,txtretailerContPhn2,txtretailerContName;
	private Button _retailerCommfeed = null;
	private Button _retailerMarketIntelligence = null;

	TextView txtretailerEmail;

	ImageView img_reatiler_info;

	/**
	 * Starts false and only setLayoutVisibility sets it, always to true. initView calls that for
	 * normal and small screens only, so on the two-pane layouts it stays false and the pane
	 * switching in onBackPressed, loadAndRefreshRetailerList and showEditResponse is skipped.
	 */
	boolean isLayoutSmall = false;

	MyLocation loc;
	LocationBean locationDetails;
	/**
	 * Shown by the Show on Map handler while a location fix is awaited and dismissed once the map
	 * opens, or by onBackPressed if the user leaves first.
	 */
	ProgressDialog pdLocation;
	LinearLayout mainLayout, layout_big_retailer_detail;
	LinearLayout list_and_select_retailer;
	Button takeOrder, showOnMap, OrderHistory;
	ListView listview;
	ScrollView scroll_retailer_detail; 
	EditText retailerSearch;
	int pos = 0;
	/**
	 * Base of every map URL built in showMapFromCurrentLocationToRetailerLocation; query
	 * parameters are appended straight after its trailing question mark.
	 */
	private String webUrl;
	/**
	 * Set true only by the adhoc branches of loadAndRefreshRetailerList; while true, selecting or
	 * loading a retailer no longer recomputes survey visibility, so the survey button stays as the
	 * adhoc branch left it.
	 */
	boolean isAdhocOrder = false;

	/**
	 * True after setLayoutVisibility(2) shows the detail pane and false after case 1 shows the
	 * list; onBackPressed reads it to choose between returning to the list and leaving the screen.
	 */
	boolean isLayoutDetaileOpen = false;
	
	
	
	
	/**
	 * Only the survey request code is handled. The static back-press flag is raised first, so a
	 * later setLayoutVisibility(1) opens the detail pane rather than the list; a cancelled survey
	 * then reloads the list and redraws the selected retailer.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SURVEY_REQUESTCODE) {
			isBackPressedCalledFromParentCategoryList = true;
			if (resultCode == RESULT_CANCELED) {
				loadAndRefreshRetailerList();
			}
		} 
	}

	/**
	 * Builds the screen: chooses the layout by screen size, then finds every view and attaches its
	 * click handler. It reads parameters and app, so onCreate must have set both; it must also
	 * precede loadAndRefreshRetailerList, which changes the visibility of the views found here.
	 */
	private void initView() {

		// Cleared before setLayoutVisibility(1) below so that case 1 shows the list pane, not the
		// detail pane, when the screen opens.
		isBackPressedCalledFromParentCategoryList = false;

		// Normal and small screens get the portrait single-pane layout and start on the list pane;
		// large, extra-large and any other size get the landscape two-pane layout. The scroll and
		// list views are looked up before setLayoutVisibility(1) because it resizes both; on the
		// two-pane layout scroll_retailer_detail is never assigned and stays null.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:

			setContentView(R.layout.route_retailer_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
			list_and_select_retailer = (LinearLayout) findViewById(R.id.list_and_select_retailer);
			scroll_retailer_detail = (ScrollView) findViewById(R.id.scroll_retailer_detail);
			setLayoutVisibility(1);

			buttonClickListener();

			break;

		case Configuration.SCREENLAYOUT_SIZE_SMALL:

			setContentView(R.layout.route_retailer_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
			list_and_select_retailer = (LinearLayout) findViewById(R.id.list_and_select_retailer);
			scroll_retailer_detail = (ScrollView) findViewById(R.id.scroll_retailer_detail);
			setLayoutVisibility(1);

			buttonClickListener();
			break;

		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.pjp_report_retailer_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
			isScreenIsLarge = true;
			list_and_select_retailer = (LinearLayout) findViewById(R.id.list_and_select_retailer);
			layout_big_retailer_detail = (LinearLayout) findViewById(R.id.layout_big_retailer_detail);
			buttonClickListener();
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:

			setContentView(R.layout.pjp_report_retailer_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
			isScreenIsLarge = true;
			list_and_select_retailer = (LinearLayout) findViewById(R.id.list_and_select_retailer);
			layout_big_retailer_detail = (LinearLayout) findViewById(R.id.layout_big_retailer_detail);
            buttonClickListener();
			break;

		default:
			setContentView(R.layout.pjp_report_retailer_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
			isScreenIsLarge = true;
			list_and_select_retailer = (LinearLayout) findViewById(R.id.list_and_select_retailer);
			layout_big_retailer_detail = (LinearLayout) findViewById(R.id.layout_big_retailer_detail);
            buttonClickListener();
			break;
		}

		// Reset so that a successful edit of retailer details reloads the list rather than opening
		// the order screens.
		isTakeOrderClicked = false;
		home = (ImageButton) findViewById(R.id.home);
		txt_header = (TextView) findViewById(R.id.text_header);
		customerVisitType=app.getCustomerVisitType();
		txt_header.setText("PJP Deviation Customer");
		webUrl = "https://maps.google.com/maps?";

		// Returns to Dashboard with CLEAR_TOP and clears the static back-press flag first, so a
		// later instance of this screen does not open on the detail pane.
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isBackPressedCalledFromParentCategoryList = false;
				Intent intent = new Intent(PjpDeviationActivity.this, Dashboard.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		// Route Id of salesman
		routeId = app.getRouteId();

		mainLayout = (LinearLayout) findViewById(R.id.route_retailer_main_layout);
		txtretailerName = (TextView) findViewById(R.id.retailer_details_name);
		txtretailerAddress = (TextView) findViewById(R.id.retailer_details_address);
		txtretailerClassification = (TextView) findViewById(R.id.retailer_classification);
		txtretailerPhn1 = (TextView) findViewById(R.id.retailer_details_phone_number);
		txtretailerPhn2 = (TextView) findViewById(R.id.retailer_details_phone_number2);
		txtretailerlandline = (TextView) findViewById(R.id.retailer_details_landline_number);
		txtRoute = (TextView) findViewById(R.id.retailer_details_route);
		txtretailerContName=(TextView) findViewById(R.id.retailer_details_contPhnName);
		txtretailerContPhn1=(TextView) findViewById(R.id.retailer_details_contPhn_number1);
		txtretailerContPhn2=(TextView) findViewById(R.id.retailer_details_contPhn_number2);
		txtretailerEmail = (TextView) findViewById(R.id.retailer_details_email);
		img_reatiler_info = (ImageView) findViewById(R.id.img_reatiler_info);
		// FetchData empties retailerInfoList on a worker thread and then passes it to
		// customerInfoDialog, so the dialog reached is the "Customer information not available"
		// alert.
		img_reatiler_info.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FetchData fetchdata = new FetchData();
				fetchdata.execute();

			}
		});
		
		// Both buttons start hidden here, and every branch of loadAndRefreshRetailerList hides
		// them again whatever the configuration flags hold.
		_retailerCommfeed = (Button)findViewById(R.id.retailer_comm);
		_retailerMarketIntelligence = (Button)findViewById(R.id.market_intell);
		_retailerCommfeed.setVisibility(View.GONE);
		_retailerMarketIntelligence.setVisibility(View.GONE);
		_retailerCommfeed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(PjpDeviationActivity.this, CommFeed.class));
			}
		});
		_retailerMarketIntelligence.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(PjpDeviationActivity.this, MarketingIntelligence.class));
			}
		});
		
		
		retailerDueRow = (TableRow) findViewById(R.id.retailer_due_panel);
		if(!isRetailerDue){
			retailerDueRow.setVisibility(View.GONE);
		}else{
			retailerDueRow.setVisibility(View.GONE);
		}
		// Filled with the selected retailer's due amount by FetchRetailerListByMarketVisit and
		// updateRetailerDetailsView, which write "0" when the database returns null or an empty
		// string.
		retailerDueText = (TextView) findViewById(R.id.retailer_details_dues);

		// With a route name the text view gets width 0 and weight 5, so the table row divides
		// space by weight; without one the route labels are hidden and the view shows a bold,
		// centred "Adhoc Order".
		if (app.getRouteName() != null && !app.getRouteName().equals("")) {
			txtRoute.setText(app.getRouteName());
			TableRow.LayoutParams linkParams = new TableRow.LayoutParams(0,
					LayoutParams.WRAP_CONTENT);
			linkParams.weight = 5;
			txtRoute.setLayoutParams(linkParams);
			txtRoute.requestLayout();

		} else {
			TextView txtLabelOfRoute = (TextView) findViewById(R.id.route_label);
			TextView txtLabelOfRouteSmall = (TextView) findViewById(R.id.route_label_separator);
			txtLabelOfRoute.setVisibility(View.GONE);
			txtLabelOfRouteSmall.setVisibility(View.GONE);
			txtRoute.setTypeface(Typeface.DEFAULT_BOLD);
			txtRoute.setGravity(Gravity.CENTER_HORIZONTAL);
			txtRoute.requestLayout();
			txtRoute.setText("Adhoc Order");
		}

		takeOrder = (Button) findViewById(R.id.take_order);
		noOrder = (Button) findViewById(R.id.no_order);
		no_activity=(Button) findViewById(R.id.no_activity);
		survey = (Button) findViewById(R.id.survey);
		geo_tag=(Button) findViewById(R.id.geotag);
		OrderHistory = (Button) findViewById(R.id.order_history);
		showOnMap = (Button) findViewById(R.id.showOnMap);
		// Each parameters.get(key) is unboxed to a primitive boolean, so the configuration map
		// must contain every key read in this class; a missing key throws NullPointerException
		// during initView.
		if (parameters.get("43")) {
			showOnMap.setVisibility(View.VISIBLE);
		} else {
			showOnMap.setVisibility(View.GONE);
		}
		// Needs a live connection and a started location search, then opens a map from the device
		// position to the selected retailer. If a fix is already present the map opens at once;
		// otherwise a Timer polls every INTERVAL until a fix arrives or TIMEOUT passes. Only an
		// empty retailer id is refused; a null id passes the selection check.
		showOnMap.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (IsInternetAvailable(PjpDeviationActivity.this)) {
					loc = new MyLocation();
					if (loc.startFindingLocation(PjpDeviationActivity.this)) {
						if (app.getRetailerId() != null
								&& app.getRetailerId().equals("")) {
							Toast.makeText(PjpDeviationActivity.this,
									"Please Select a Retailer",
									Toast.LENGTH_LONG).show();
						} else {

							// Destination preference: coordinates when latitude and longitude are
							// both non-empty, else street address with market, city and state,
							// else market, city and state. Example: latitude "12.97" and longitude
							// "77.59" give "12.97,77.59". These fields are set only by
							// FetchRetailerListByMarketVisit, so they hold null until that task
							// has finished once.
							String latlongString = "";
							final String destLatLongString;
							if (!selectedRetailerLatitude.equals("")
									&& !selectedRetailerLongitude.equals("")) {
								latlongString = selectedRetailerLatitude + ","
										+ selectedRetailerLongitude;
								destLatLongString = latlongString;

							} else if (!selectedRetailerAddress.equals("")) {
								latlongString = selectedRetailerAddress + ","
										+ selectedRetailerMarket + ","
										+ selectedRetailerCity + ","
										+ selectedRetailerState;
								destLatLongString = latlongString;

							} else {

								latlongString = selectedRetailerMarket + ","
										+ selectedRetailerCity + ","
										+ selectedRetailerState;

								destLatLongString = latlongString;
							}
							pdLocation = new ProgressDialog(
									PjpDeviationActivity.this);
							pdLocation.setTitle("Getting your location");
							pdLocation.setMessage("Please Wait");
							pdLocation.setCanceledOnTouchOutside(false);
							pdLocation.show();

							// An accuracy string of "0.0" is taken as "no fix yet" and starts
							// polling; any other value means the fix is used immediately.
							locationDetails = loc.getLocationDetails();

							if (locationDetails.getAccuracy().equals("0.0")) {

								Log.d("Show on map", "Timer starts");
								final Timer rtimer = new Timer();
								// Poll for a location fix; after TIMEOUT open the map with whatever is available
								TimerTask LocationTimerTask = new TimerTask() {
									@Override
									public void run() {

										// elapsed is an instance field shared by all runs; each
										// tick adds 2000 ms, so with TIMEOUT 30000 the fifteenth
										// tick (15 × 2000 = 30000) stops waiting. It is reset to 0
										// before each exit so the next click counts from zero.
										elapsed += INTERVAL;
										if (elapsed >= TIMEOUT) {
											locationDetails = loc
													.getLocationDetails();
											// After the timeout a still-missing fix opens the map
											// with an empty source, which
											// showMapFromCurrentLocationToRetailerLocation handles
											// as a destination-only request.
											if (locationDetails.getAccuracy()
													.equals("0.0")) {
												elapsed = 0;
												showMapFromCurrentLocationToRetailerLocation(
														"", destLatLongString);
											} else {
												elapsed = 0;
												String srcLatLongString = "";
												srcLatLongString = locationDetails
														.getLatitude()
														+ ","
														+ locationDetails
																.getLongitude();

												showMapFromCurrentLocationToRetailerLocation(
														srcLatLongString,
														destLatLongString);
											}
											if (pdLocation != null
													&& pdLocation.isShowing()) {

												try {
													pdLocation.dismiss();
												} catch (Exception e) {

												}

											}
											if (loc != null) {
												loc.removeUpdates();
											}
											// rtimer.cancel() ends the timer and its thread only
											// after the map is opened and location updates are
											// removed. return ends the current run.
											rtimer.cancel();
											return;
										} else {

											// Before the timeout the map opens only once the
											// accuracy parses to a value above 0.0; otherwise the
											// tick ends and the next one polls again.
											locationDetails = loc
													.getLocationDetails();
											if ((Double
													.parseDouble(locationDetails
															.getAccuracy())) > 0.0) {
												elapsed = 0;
												String srcLatLongString = locationDetails
														.getLatitude()
														+ ","
														+ locationDetails
																.getLongitude();

												showMapFromCurrentLocationToRetailerLocation(
														srcLatLongString,
														destLatLongString);
												if (pdLocation != null
														&& pdLocation
																.isShowing()) {

													try {
														pdLocation.dismiss();
													} catch (Exception e) {

													}

												}
												if (loc != null) {
													loc.removeUpdates();
												}
												rtimer.cancel();
												return;

											}
										}
									}
								};
								// The first run comes after one INTERVAL, not at once, and later
								// runs follow at a fixed 2000 ms rate on the Timer's own thread
								// rather than the UI thread.
								rtimer.scheduleAtFixedRate(LocationTimerTask,
										INTERVAL, INTERVAL);

							} else {
								// Fix already present: the source is the device's
								// "latitude,longitude", the map opens straight away and location
								// updates stop.
								String srcLatLongString = locationDetails
										.getLatitude()
										+ ","
										+ locationDetails.getLongitude();

								showMapFromCurrentLocationToRetailerLocation(
										srcLatLongString, destLatLongString);

								if (pdLocation != null
										&& pdLocation.isShowing()) {

									try {
										pdLocation.dismiss();
									} catch (Exception e) {

									}

								}
								if (loc != null) {
									loc.removeUpdates();
								}
							}

						}

					} else {
						// startFindingLocation returned false, so the user is offered the system
						// location settings instead.
						try {
							dialogNoProvider();

						} catch (Exception e1) {
							e1.printStackTrace();
							Log.printStackTrack(e1);
						}
					}

				} else {
					Toast.makeText(
							PjpDeviationActivity.this,
							"Looks Like Your Internet Connection is not Working... Please Check",
							Toast.LENGTH_LONG).show();

				}
			}
		});

		btnEditDetails = (Button) findViewById(R.id.retailer_details_btnEditRet);
		if (parameters.get("45")) {
			btnEditDetails.setVisibility(View.GONE);
		} else {
			btnEditDetails.setVisibility(View.GONE);
		}
		// Requires a non-null retailer id on app; showEditDetailsDialog then separately checks
		// that a retailer bean is held for display.
		btnEditDetails.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (app.getRetailerId().equals("")) {
					Toast.makeText(PjpDeviationActivity.this,
							"Please Select a Retailer", Toast.LENGTH_LONG)
							.show();
				} else {

					showEditDetailsDialog();

				}

			}
		});

		retailerSearch = (EditText) findViewById(R.id.retailer_search);
		isAdhocOrder = false;
		// Only afterTextChanged does work, and only once a list task has created the adapter.
		retailerSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (mRetailersListAdatper != null) {

					// app.getRetailerText() still holds the previous search text here, because the
					// new text is stored only after filtering below. Empty previous text clears
					// the selection and details; otherwise the bean saved on app is shown again
					// when app's selected position is not negative.
					if (app.getRetailerText().equals("")) {

						mRetailersListAdatper.setSelectedPosition(-1);

						updateRetailerDetailsView(null);
					} else {

						if (app.getSelectedRetailerPosition() > -1) {
							retailerDetailsClicked = app
									.getRetailerDetailsClicked();

							updateRetailerDetailsView(retailerDetailsClicked);
						} else {
							mRetailersListAdatper.setSelectedPosition(-1);

							updateRetailerDetailsView(null);
						}

					}

					// Filtering runs asynchronously and also copies the query into the static
					// filText; app keeps the text so loadAndRefreshRetailerList can put it back
					// into the box later.
					mRetailersListAdatper.getFilter().filter(s.toString());
					app.setRetailerText(s.toString());

				}
			}
		});

	if (parameters.get("40")) {
			takeOrder.setVisibility(View.VISIBLE);
			takeOrder.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.green_button_bg));
		} else {
			takeOrder.setVisibility(View.GONE);
		}
		// Blocks while a previous order's timer is recorded on app; otherwise stamps the order
		// start time and location on app, clears the temporary current-order table and opens an
		// order screen. The retailer name is copied from the detail view first, so it is whatever
		// that view shows, including the "Please Select a Retailer" placeholder.
		takeOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				app.setRetailerName(txtretailerName.getText().toString());
				/****** for order timer start ********/
				Calendar calendar = Calendar.getInstance();
				long timeInMillisecondsNow = calendar.getTimeInMillis();
				long timerStartTimeFromSaveOrder = app
						.getOrderTimerStartTime();
				// Remaining time is the stored start time minus now; any non-zero stored start
				// time blocks the order, whatever the difference.
				long milliseconds = timerStartTimeFromSaveOrder - timeInMillisecondsNow;
				if (timerStartTimeFromSaveOrder != 0) {

					StringBuffer timeInString = new StringBuffer();

					// The difference is split greedily into days, hours, minutes and seconds, each
					// unit added only when the remainder is strictly greater than one unit.
					// Example: 90062000 ms gives "1 days " (remainder 3662000), "1 hours "
					// (62000), "1 minutes " (2000) and "2 seconds ". A remainder of exactly 1000
					// ms prints no seconds, and a zero or negative difference leaves the text
					// empty.
					if (milliseconds > 24 * 60 * 60 * 1000) {
						timeInString.append(milliseconds
								/ (24 * 60 * 60 * 1000));
						timeInString.append(" days ");
						milliseconds = milliseconds % (24 * 60 * 60 * 1000);
					}
					if (milliseconds > 60 * 60 * 1000) {
						timeInString.append(milliseconds / (60 * 60 * 1000));
						timeInString.append(" hours ");
						milliseconds = milliseconds % (60 * 60 * 1000);
					}
					if (milliseconds > 60 * 1000) {
						timeInString.append((milliseconds / (60 * 1000)));
						timeInString.append(" minutes ");
						milliseconds = milliseconds % (60 * 1000);
					}
					if (milliseconds > 1000) {
						timeInString.append(milliseconds / (1000));
						timeInString.append(" seconds ");
						milliseconds = milliseconds % (1000);

					}

					Intent intent = new Intent(PjpDeviationActivity.this,
							ErrorScreen.class);
					intent.putExtra("title", "Try after " + timeInString);
					intent.putExtra("description",
							"last order is not saved till now");
					intent.putExtra("savedCode", "");
					startActivity(intent);

				} else {

					/******* take order timer start **********/
					Calendar calendarAtTakeOrder = Calendar.getInstance();
					long timeInMillisecondsOfTakeOrderStart = calendarAtTakeOrder
							.getTimeInMillis();

					// The start is stored both as epoch milliseconds and as an "HH:mm" string on
					// app, where the order screens read it back.
					app.setTimeInMillisecondsOfTakeOrderStart(timeInMillisecondsOfTakeOrderStart);

					java.util.Date date = new java.util.Date();
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					String timeOfTakeOrderStart = sdf.format(date);

					app.setTimeOfTakeOrderStart(timeOfTakeOrderStart);

					// The MyLocation is kept on app before its search starts, so the order screen
					// can read the fix that arrives later.
					MyLocation loc = new MyLocation();
					app.setTakeOrderLocation(loc);
					if (loc.startFindingLocation(PjpDeviationActivity.this)) {
						if (app.getRetailerId() != null
								&& app.getRetailerId().equals("")) {
							Toast.makeText(PjpDeviationActivity.this,
									"Please Select a Retailer",
									Toast.LENGTH_LONG).show();
						} else {
							// A failure clearing the temporary order table is only printed; the
							// order screen still opens.
							try {
								app.getDbManager().deleteAllRowOfCurrentOrderTemp();

							} catch (Exception e) {
								e.printStackTrace();
							}
							// Configuration key "11" chooses between ParentCategoryList and
							// TakeOrderColorDialogManage.
							if (parameters.get("11")) {
								Intent intent = new Intent(PjpDeviationActivity.this, ParentCategoryList.class);

								startActivity(intent);
							} else {
								Intent intent = new Intent(PjpDeviationActivity.this, TakeOrderColorDialogManage.class);
								try{
									// This reads the entry of mRetailerList that matches the
									// selected retailer's id. Any exception is
									// swallowed, and the intent then starts without the "checkId"
									// and "retDistributorId" extras.
									String retailerDistrbId = mRetailerList.get(getSelectedPositionByRetailerId()).getRetailerDistributorId();
								// The extras are added only for a non-empty distributor id; a null
								// or empty id also starts the screen without them.
								if(retailerDistrbId!=null&&!retailerDistrbId.equals("")){
									intent.putExtra("checkId", "AD");
									intent.putExtra("retDistributorId", retailerDistrbId);
								}
								}catch(Exception ex){
									
								}
								

								startActivity(intent);
							}
						}

					} else {
						try {
							dialogNoProvider();
						} catch (Exception e) {
							e.printStackTrace();
							Log.printStackTrack(e);
						}

					}

				}
			}

		});

		if (parameters.get("41")) {
			noOrder.setVisibility(View.VISIBLE);
		} else {
			noOrder.setVisibility(View.GONE);
		}
		// Same gate as Take Order but on the no-order timer; passing it stamps the no-order start
		// time and location on app and opens NoOrder for a result.
		noOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				/****** for no order timer start ********/
				Calendar calendar = Calendar.getInstance();
				long timeInMillisecondsNow = calendar.getTimeInMillis();
				long timerStartTimeFromSaveOrder = app
						.getNoOrderTimerStartTime();
				long milliseconds = timerStartTimeFromSaveOrder - timeInMillisecondsNow;
				if (timerStartTimeFromSaveOrder != 0) {

					StringBuffer timeInString = new StringBuffer();

					if (milliseconds > 24 * 60 * 60 * 1000) {
						timeInString.append(milliseconds
								/ (24 * 60 * 60 * 1000));
						timeInString.append(" days ");
						milliseconds = milliseconds % (24 * 60 * 60 * 1000);
					}
					if (milliseconds > 60 * 60 * 1000) {
						timeInString.append(milliseconds / (60 * 60 * 1000));
						timeInString.append(" hours ");
						milliseconds = milliseconds % (60 * 60 * 1000);
					}
					if (milliseconds > 60 * 1000) {
						timeInString.append((milliseconds / (60 * 1000)));
						timeInString.append(" minutes ");
						milliseconds = milliseconds % (60 * 1000);
					}
					if (milliseconds > 1000) {
						timeInString.append(milliseconds / (1000));
						timeInString.append(" seconds ");
						milliseconds = milliseconds % (1000);

					}

					Intent intent = new Intent(PjpDeviationActivity.this,
							ErrorScreen.class);
					intent.putExtra("title", "Try after " + timeInString);
					intent.putExtra("description",
							"last order is not saved till now");
					intent.putExtra("savedCode", "");
					startActivity(intent);

				} else {
					/******* no order timer start **********/
					Calendar calendarAtNoOrder = Calendar.getInstance();
					long timeInMillisecondsOfNoOrderStart = calendarAtNoOrder
							.getTimeInMillis();

					app.setTimeInMillisecondsOfNoOrderStart(timeInMillisecondsOfNoOrderStart);

					java.util.Date date = new java.util.Date();
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					String timeOfNoOrderStart = sdf.format(date);

					app.setTimeOfNoOrderStart(timeOfNoOrderStart);

					MyLocation loc = new MyLocation();
					app.setNoOrderLocation(loc);
					if (loc.startFindingLocation(PjpDeviationActivity.this)) {
						if (app.getRetailerId() != null
								&& app.getRetailerId().equals("")) {
							Toast.makeText(PjpDeviationActivity.this,
									"Please Select a Retailer",
									Toast.LENGTH_LONG).show();
						} else {
							Intent intent = new Intent(PjpDeviationActivity.this,NoOrder.class); 
							startActivityForResult(intent, RESULT_CODE_REDIRCT);
						}
					} else {
						try {
							dialogNoProvider();
						} catch (Exception e) {
							e.printStackTrace();
							Log.printStackTrack(e);
						}

					}

				}

			}
		});
		// Gated on the no-activity timer, but once past the gate it records its start time and
		// location through the same no-order setters as No Order before opening NoActivity.
		no_activity.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				
				/****** for no activity timer start ********/
				Calendar calendar = Calendar.getInstance();
				long timeInMillisecondsNow = calendar.getTimeInMillis();
				long timerStartTimeFromSaveOrder = app
						.getNoActivityTimerStartTime();
				long milliseconds = timerStartTimeFromSaveOrder - timeInMillisecondsNow;
				if (timerStartTimeFromSaveOrder != 0) {

					StringBuffer timeInString = new StringBuffer();

					if (milliseconds > 24 * 60 * 60 * 1000) {
						timeInString.append(milliseconds
								/ (24 * 60 * 60 * 1000));
						timeInString.append(" days ");
						milliseconds = milliseconds % (24 * 60 * 60 * 1000);
					}
					if (milliseconds > 60 * 60 * 1000) {
						timeInString.append(milliseconds / (60 * 60 * 1000));
						timeInString.append(" hours ");
						milliseconds = milliseconds % (60 * 60 * 1000);
					}
					if (milliseconds > 60 * 1000) {
						timeInString.append((milliseconds / (60 * 1000)));
						timeInString.append(" minutes ");
						milliseconds = milliseconds % (60 * 1000);
					}
					if (milliseconds > 1000) {
						timeInString.append(milliseconds / (1000));
						timeInString.append(" seconds ");
						milliseconds = milliseconds % (1000);

					}

					Intent intent = new Intent(PjpDeviationActivity.this,
							ErrorScreen.class);
					intent.putExtra("title", "Try after " + timeInString);
					intent.putExtra("description",
							"last No Activity is not saved till now");
					intent.putExtra("savedCode", "");
					startActivity(intent);

				} else {
					/******* no order timer start **********/
					Calendar calendarAtNoOrder = Calendar.getInstance();
					long timeInMillisecondsOfNoOrderStart = calendarAtNoOrder
							.getTimeInMillis();

					app.setTimeInMillisecondsOfNoOrderStart(timeInMillisecondsOfNoOrderStart);

					java.util.Date date = new java.util.Date();
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					String timeOfNoOrderStart = sdf.format(date);

					app.setTimeOfNoOrderStart(timeOfNoOrderStart);

					MyLocation loc = new MyLocation();
					app.setNoOrderLocation(loc);
					if (loc.startFindingLocation(PjpDeviationActivity.this)) {
						if (app.getRetailerId() != null
								&& app.getRetailerId().equals("")) {
							Toast.makeText(PjpDeviationActivity.this,
									"Please Select a Retailer",
									Toast.LENGTH_LONG).show();
						} else {
							Intent intent = new Intent(PjpDeviationActivity.this,NoActivity.class); 
							startActivityForResult(intent, RESULT_CODE_REDIRCT);
						}
					} else {
						try {
							dialogNoProvider();
						} catch (Exception e) {
							e.printStackTrace();
							Log.printStackTrack(e);
						}

					}

				}
			
				
				
				
			}});

		// INVISIBLE, unlike the GONE used for most buttons, keeps the survey button's space in the
		// layout.
		if(parameters.get("15")){
			survey.setVisibility(View.VISIBLE);
		}else{
			survey.setVisibility(View.INVISIBLE);	
		}
		
		// The location is stored as the survey location and the screen starts with
		// SURVEY_REQUESTCODE, so onActivityResult raises the back-press flag and reloads the list
		// on a cancelled return.
		survey.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				MyLocation loc = new MyLocation();
				app.setSurveyLocation(loc);
				
				if (loc.startFindingLocation(PjpDeviationActivity.this)) {
					
					if (app.getRetailerId() != null
							&& app.getRetailerId().equals("")) {
						Toast.makeText(PjpDeviationActivity.this,
								"Please Select a Retailer",
								Toast.LENGTH_LONG).show();
					} else {
						Intent intent = new Intent(PjpDeviationActivity.this,Survey.class);
						startActivityForResult(intent, SURVEY_REQUESTCODE);
					}
				} else {
					 
					try {
						dialogNoProvider();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
					
				}

				
			}
		});
		
		
		
		
		// Mirrors the survey handler but opens Survey_GEO; it shares the survey location slot on
		// app and the survey request code, so its return is handled identically.
		geo_tag.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				MyLocation loc = new MyLocation();
				app.setSurveyLocation(loc);
				
				if (loc.startFindingLocation(PjpDeviationActivity.this)) {
					
					if (app.getRetailerId() != null
							&& app.getRetailerId().equals("")) {
						Toast.makeText(PjpDeviationActivity.this,
								"Please Select a Retailer",
								Toast.LENGTH_LONG).show();
					} else {
						Intent intent = new Intent(PjpDeviationActivity.this,Survey_GEO.class);
						startActivityForResult(intent, SURVEY_REQUESTCODE);
					}
				} else {
					 
					try {
						dialogNoProvider();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
					
				}

				
			}
		});
		

		if (parameters.get("42")) {
			OrderHistory.setVisibility(View.VISIBLE);
		} else {
			OrderHistory.setVisibility(View.GONE);
		}
		OrderHistory.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (app.getRetailerId() != null
						&& app.getRetailerId().equals("")) {
					Toast.makeText(PjpDeviationActivity.this,
							"Please Select a Retailer", Toast.LENGTH_LONG)
							.show();
				} else {
					Intent intent = new Intent(PjpDeviationActivity.this,OrderHistoryActivity.class);
					startActivity(intent);
				}

			}

			});
		listview = (ListView) findViewById(R.id.listView_route_retailer);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Tapping a row runs no code; the details shown change through the search watcher and
			// the list tasks instead.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}

			private void showAlertDilaogForCorrectDeviceDate(String string,
					String string2) {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						PjpDeviationActivity.this);
				alertDialogBuilder.setTitle(string);
				alertDialogBuilder
						.setMessage(string2)
						.setCancelable(false)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								PjpDeviationActivity.this.finish();
							}
						});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();

			}

		});

		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
		
		// Check-in is allowed when app records no pending check-out, when the pending one is this
		// retailer today, when both recorded values are empty strings, or when the recorded date
		// is not today. Example: pending id "R1" dated today while "R2" is selected shows "Please
		// First Check Out" with the pending customer's name. The comparisons need a non-null
		// retailer id on app; 101 becomes CheckInCheckOutActivity's check_type.
		checkInbtn=(Button)findViewById(R.id.check_in);
		checkInbtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(app.getRetailerCheckOutId()==null&&app.getRetailerCheckOutDate()==null){
					checkInOutStart(101);
				}else{
				if(app.getRetailerId().equals(app.getRetailerCheckOutId())&&app.getRetailerCheckOutDate().equals(Utility.getTodayDate()))
				{
					checkInOutStart(101);
				}else if(app.getRetailerCheckOutId().equals("")&&app.getRetailerCheckOutDate().equals("")){
				checkInOutStart(101);
				}else if(!app.getRetailerCheckOutDate().equals(Utility.getTodayDate())){
					checkInOutStart(101);
				}
				else{
				ProjectUtil.showDilaog(PjpDeviationActivity.this, "Message",
						"Please First Check Out"
						+" \n Customer Name : "+app.getRetailerCheckOutName());
				}
				}
				
			}

			
		});
		// Reads today's visit records of types "1" and "8" for the selected retailer. A type "8"
		// record with a non-empty visit id sets the MGB type on app to "No", which persists beyond
		// this click. Check-out is refused only when the MGB type is "Yes" and a type "1" record
		// exists whose visit id is an empty string; a missing record lets it through to
		// checkInOutStart(102).
		checkoutBtn=(Button)findViewById(R.id.check_out);
		checkoutBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				DBManager db=app.getDbManager();
				SimpleDateFormat sdfd=new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
				String todayDate = sdfd.format(Calendar.getInstance().getTime());
				VisitTypeDao visitTypeDao=db.getActivityVisitTypeByRetailerIdTodayDateAndVisitType(app.getRetailerId(),todayDate,"1");
				VisitTypeDao visitTypeDaoForMGB =db.getActivityVisitTypeByRetailerIdTodayDateAndVisitType(app.getRetailerId(), todayDate, "8");
				if(visitTypeDaoForMGB !=null&&visitTypeDaoForMGB.getVisitId()!=null&&!visitTypeDaoForMGB.getVisitId().equals(""))
				{
					app.setRetailerMGBType("No");
				}
				if(app.getRetailerMGBType()!=null&&app.getRetailerMGBType().equals("Yes")&&visitTypeDao!=null&&visitTypeDao.getVisitId()!=null&&visitTypeDao.getVisitId().equals(""))
				{
					ProjectUtil.showDilaog(PjpDeviationActivity.this, "Message", "Please First Send MGB");

				}
				else{
				checkInOutStart(102);
				}
				
			}});
		
		// Opens merchandise visibility with no timer, location or selection check.
		visibilityBtn=(Button)findViewById(R.id.merchandise_visibility);
		visibilityBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PjpDeviationActivity.this, MerchandisingVisibilityActivity.class);
				startActivityForResult(intent, RESULT_CODE_REDIRCT);
				
			}});
		campaignBtn=(Button)findViewById(R.id.btn_campaign);
		campaignBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PjpDeviationActivity.this, VisibilityCampaign.class);
				
				startActivityForResult(intent, RESULT_CODE_REDIRCT);
				
			}});
		
		// Same timer gate as Take Order on the GSB timer, but the selection check runs before the
		// location search, so no MyLocation is created when nothing is selected.
		gsbBtn = (Button) findViewById(R.id.gsb);
		gsbBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				/****** for GSB timer start ********/

				Calendar calendar = Calendar.getInstance();
				long timeInMillisecondsNow = calendar.getTimeInMillis();
				long timerStartTimeFromSaveOrder = app.getGsbTimerStartTime();
				long milliseconds = timerStartTimeFromSaveOrder
						- timeInMillisecondsNow;
				if (timerStartTimeFromSaveOrder != 0) {

					StringBuffer timeInString = new StringBuffer();

					if (milliseconds > 24 * 60 * 60 * 1000) {
						timeInString.append(milliseconds
								/ (24 * 60 * 60 * 1000));
						timeInString.append(" days ");
						milliseconds = milliseconds % (24 * 60 * 60 * 1000);
					}
					if (milliseconds > 60 * 60 * 1000) {
						timeInString.append(milliseconds / (60 * 60 * 1000));
						timeInString.append(" hours ");
						milliseconds = milliseconds % (60 * 60 * 1000);
					}
					if (milliseconds > 60 * 1000) {
						timeInString.append((milliseconds / (60 * 1000)));
						timeInString.append(" minutes ");
						milliseconds = milliseconds % (60 * 1000);
					}
					if (milliseconds > 1000) {
						timeInString.append(milliseconds / (1000));
						timeInString.append(" seconds ");
						milliseconds = milliseconds % (1000);

					}

					Intent intent = new Intent(PjpDeviationActivity.this,
							ErrorScreen.class);
					intent.putExtra("title", "Try after " + timeInString);
					intent.putExtra("description",
							"last  GSB is not saved till now");
					intent.putExtra("savedCode", "");
					startActivity(intent);

				} else {

					if (app.getRetailerId() != null
							&& app.getRetailerId().equals("")) {
						Toast.makeText(PjpDeviationActivity.this,
								"Please Select a Customer", Toast.LENGTH_LONG)
								.show();
					} else {

						MyLocation loc = new MyLocation();
						app.setGsbOrderLocation(loc);
						if (loc.startFindingLocation(PjpDeviationActivity.this)) {
							Intent intent = new Intent(PjpDeviationActivity.this,GSBActivity.class);
							startActivityForResult(intent, RESULT_CODE_REDIRCT);
						} else {
							try {
								dialogNoProvider();
							} catch (Exception e) {
								e.printStackTrace();
								Log.printStackTrack(e);
							}

						}

					}
				}
			}
		});

		
		visit_history=(Button) findViewById(R.id.visit_history);
		visit_history.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PjpDeviationActivity.this, VisitHistoryActivity.class);
				startActivityForResult(intent, RESULT_CODE_REDIRCT);
				
			} 
		});
		
			// Always records a fresh start time and location on app; there is no pending-timer
			// gate and no selection check before SpeedRailActivity opens.
			speedRailBtn=(Button)findViewById(R.id.speed_rail);
			speedRailBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				Calendar calendar = Calendar.getInstance();
				long timeInMillisecondsNow = calendar.getTimeInMillis();
				app.setSpeedRailStartTime(timeInMillisecondsNow);
				
				MyLocation loc = new MyLocation();
				app.setSpeedRailLocation(loc);
				if (loc.startFindingLocation(PjpDeviationActivity.this)) {
					Intent intent = new Intent(PjpDeviationActivity.this,
							SpeedRailActivity.class);
					startActivityForResult(intent, RESULT_CODE_REDIRCT);
				} else {
					try {
						dialogNoProvider();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}

				}

			}});
			
			// Reuses the take-order start fields and take-order location slot on app, without the
			// take-order timer gate or a selection check, before opening AvailabilityTakeOrder.
			availabilityBtn=(Button)findViewById(R.id.availability);
			availabilityBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
					/******* take order timer start **********/
				
				Calendar calendarAtTakeOrder = Calendar.getInstance();
				long timeInMillisecondsOfTakeOrderStart = calendarAtTakeOrder.getTimeInMillis();
				
				app.setTimeInMillisecondsOfTakeOrderStart(timeInMillisecondsOfTakeOrderStart);
				  
				java.util.Date date= new java.util.Date();
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				String timeOfTakeOrderStart = sdf.format(date);
				
				app.setTimeOfTakeOrderStart(timeOfTakeOrderStart);
				
				MyLocation loc = new MyLocation();
				app.setTakeOrderLocation(loc);
				if (loc.startFindingLocation(PjpDeviationActivity.this)) {
					Intent intent=new Intent(PjpDeviationActivity.this, AvailabilityTakeOrder.class);
					startActivityForResult(intent, RESULT_CODE_REDIRCT);
				} else {
					try {
						dialogNoProvider();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}

				}
				
			}});
			
			// Same steps as Availability but opens MIRTakeOrder; both route-mode branches of
			// loadAndRefreshRetailerList hide this button.
			mirBtn=(Button)findViewById(R.id.mir);
			mirBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
					/******* take order timer start **********/
				
				Calendar calendarAtTakeOrder = Calendar.getInstance();
				long timeInMillisecondsOfTakeOrderStart = calendarAtTakeOrder.getTimeInMillis();
				
				app.setTimeInMillisecondsOfTakeOrderStart(timeInMillisecondsOfTakeOrderStart);
				  
				java.util.Date date= new java.util.Date();
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				String timeOfTakeOrderStart = sdf.format(date);
				
				app.setTimeOfTakeOrderStart(timeOfTakeOrderStart);
				
				MyLocation loc = new MyLocation();
				app.setTakeOrderLocation(loc);
				if (loc.startFindingLocation(PjpDeviationActivity.this)) {
					Intent intent=new Intent(PjpDeviationActivity.this, MIRTakeOrder.class);
					startActivityForResult(intent, RESULT_CODE_REDIRCT);
				} else {
					try {
						dialogNoProvider();
					} catch (Exception e) {
						e.printStackTrace(); 
						Log.printStackTrack(e);
					}

				}
				
			}});
			
			competitorActivityBtn=(Button) findViewById(R.id.competitor_activity);
	
				// Past the timer gate it stamps the no-order start time and location on app and,
				// for a selected retailer, opens CompetitorActivityParentSingleChoice for a result
				// with parent_question "1".
				competitorActivityBtn.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {

					/****** shares the no order timer ********/
					Calendar calendar = Calendar.getInstance();
					long timeInMillisecondsNow = calendar.getTimeInMillis();
					long timerStartTimeFromSaveOrder = app
							.getNoOrderTimerStartTime();
					long milliseconds = timerStartTimeFromSaveOrder - timeInMillisecondsNow;
					if (timerStartTimeFromSaveOrder != 0) {

						StringBuffer timeInString = new StringBuffer();

						if (milliseconds > 24 * 60 * 60 * 1000) {
							timeInString.append(milliseconds
									/ (24 * 60 * 60 * 1000));
							timeInString.append(" days ");
							milliseconds = milliseconds % (24 * 60 * 60 * 1000);
						}
						if (milliseconds > 60 * 60 * 1000) {
							timeInString.append(milliseconds / (60 * 60 * 1000));
							timeInString.append(" hours ");
							milliseconds = milliseconds % (60 * 60 * 1000);
						}
						if (milliseconds > 60 * 1000) {
							timeInString.append((milliseconds / (60 * 1000)));
							timeInString.append(" minutes ");
							milliseconds = milliseconds % (60 * 1000);
						}
						if (milliseconds > 1000) {
							timeInString.append(milliseconds / (1000));
							timeInString.append(" seconds ");
							milliseconds = milliseconds % (1000);

						}

						Intent intent = new Intent(PjpDeviationActivity.this,
								ErrorScreen.class);
						intent.putExtra("title", "Try after " + timeInString);
						intent.putExtra("description",
								"last competitor activity is not saved till now");
						intent.putExtra("savedCode", "");
						startActivity(intent);

					} else {
						/******* no order timer start **********/
						Calendar calendarAtNoOrder = Calendar.getInstance();
						long timeInMillisecondsOfNoOrderStart = calendarAtNoOrder
								.getTimeInMillis();

						app.setTimeInMillisecondsOfNoOrderStart(timeInMillisecondsOfNoOrderStart);

						java.util.Date date = new java.util.Date();
						SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
						String timeOfNoOrderStart = sdf.format(date);

						app.setTimeOfNoOrderStart(timeOfNoOrderStart);

						MyLocation loc = new MyLocation();
						app.setNoOrderLocation(loc);
						if (loc.startFindingLocation(PjpDeviationActivity.this)) {
							if (app.getRetailerId() != null
									&& app.getRetailerId().equals("")) {
								Toast.makeText(PjpDeviationActivity.this,
										"Please Select a Customer",
										Toast.LENGTH_LONG).show();
							} else {
								// Clears the temporary survey question-answer table and sets app's
								// main order id to "1" before the question screen opens; a failure
								// here is printed and the screen still opens.
								try {
									db.deleteAllRowOfMasterTempSurveyQuestionAnswerTable();
									app.setMainOrderId("1");
								} catch (Exception e) {
									e.printStackTrace();
								}
								Intent intent = new Intent(
										PjpDeviationActivity.this,
										CompetitorActivityParentSingleChoice.class);
								intent.putExtra("parent_question",
										"1");
								startActivityForResult(intent,
										RESULT_CODE_REDIRCT);
							}
						} else {
							try {
								dialogNoProvider();
							} catch (Exception e) {
								e.printStackTrace();
								Log.printStackTrack(e);
							}

						}

					}

				}
			});

			// Read once here; on a single-pane screen loadAndRefreshRetailerList consumes it by
			// showing the list pane and setting it back to null.
			layoutVisibility = getIntent().getStringExtra(LAYOUT_VISIBILITY);

	}

	private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

	/**
	 * Set to 1 or 2 by setLayoutVisibility to record which pane it last showed.
	 */
	int whichLayoutOpened;

	private void hideSoftKeyboard() {
		InputMethodManager inputMgr = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.hideSoftInputFromWindow(retailerSearch.getWindowToken(), 0);
	}
	
	/**
	 * Nothing is refreshed on resume; the list reloads in onCreate and when a survey returns
	 * cancelled.
	 */
	@Override
	protected void onResume() {		
		super.onResume();
	}
	
	
	/************************** RETAILER INFO DIALOG **********************************/
	protected void retailerInfoDetail(String message){
		// Builds a title-less dialog from retailer_info_dialog with its home button hidden and the
		// given text as the body; the OK button only dismisses it.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.retailer_info_dialog);
		ImageButton _btnHome = (ImageButton) dialog.findViewById(R.id.home);
		_btnHome.setVisibility(View.INVISIBLE);
		TextView txt_header = (TextView) dialog.findViewById(R.id.text_header);
		txt_header.setText("Information");
		TextView retailerInformation = (TextView)dialog.findViewById(R.id.txt_retailer_info);
		retailerInformation.setText(message);
		Button btnOk = (Button) dialog.findViewById(R.id.btn_cancel);		
		
		btnOk.setBackgroundResource(R.drawable.blue_button_bg);
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	
	
	/** ------------------- Other Navigation task ------------------ **/

	private boolean isAppInstalled(String packageName) {
		// Only whether getPackageInfo throws NameNotFoundException matters; the returned package
		// info is discarded.
		PackageManager pm = getApplicationContext().getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packageName, 1);
			installed = true;

		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * With a source it builds a directions URL, for example webUrl +
	 * "saddr=12.9,77.5&daddr=12.97,77.59", pinned to the maps app when installed and otherwise
	 * left to any VIEW handler. With an empty source the installed maps app still gets a
	 * directions URL with an empty saddr, while without it the destination opens as a search URL
	 * at zoom 18. Both paths raise the static back-press flag and, on single-pane screens, post
	 * the message that reveals the detail pane.
	 */
	public void showMapFromCurrentLocationToRetailerLocation(
			String srcLatLongString, String destLatLongString) {

		if (!srcLatLongString.equals("")) {
			String getDirectionURL = webUrl + "saddr=" + srcLatLongString
					+ "&daddr=" + destLatLongString;
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse(getDirectionURL));
			if (isAppInstalled("com.google.android.apps.maps")) {
				intent.setClassName("com.google.android.apps.maps",
						"com.google.android.maps.MapsActivity");
			}
			startActivity(intent);
			isBackPressedCalledFromParentCategoryList = true;
			if (!isScreenIsLarge)
				handler.sendEmptyMessage(SHOW_RETAILER_DETAIL_FLAG);

		} else {

			if (isAppInstalled("com.google.android.apps.maps")) {

				String getDirectionURL = webUrl + "saddr=" + srcLatLongString
						+ "&daddr=" + destLatLongString;

				Intent intent = new Intent(
						android.content.Intent.ACTION_VIEW, Uri
								.parse(getDirectionURL));
				intent.setClassName("com.google.android.apps.maps",
						"com.google.android.maps.MapsActivity");
				startActivity(intent);

			} else {

				String getDirectionURL = webUrl + "q=" 
						+ destLatLongString + "&z=18&iwloc=1&output=embed";

				Intent intent = new Intent(
						android.content.Intent.ACTION_VIEW, Uri
								.parse(getDirectionURL));

				startActivity(intent);
			}

			isBackPressedCalledFromParentCategoryList = true;

			if (!isScreenIsLarge)
				handler.sendEmptyMessage(SHOW_RETAILER_DETAIL_FLAG);

		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled
	 * there even when the Show on Map timer thread sends them; that is why the map path posts a
	 * message instead of touching the view.
	 */
	NavigationHandler handler = new NavigationHandler();

	/**
	 * Handles only SHOW_RETAILER_DETAIL_FLAG; the null check matters because the two-pane layouts
	 * never assign scroll_retailer_detail.
	 */
	class NavigationHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == SHOW_RETAILER_DETAIL_FLAG) {

				if (scroll_retailer_detail != null) {
					scroll_retailer_detail.setVisibility(View.VISIBLE);
				}

			}
		}
	}

	/**
	 * The result is kept in the connected field, so when the lookup throws, the previous result is
	 * returned, false before any successful call. An active network must be both available and
	 * connected or connecting.
	 */
	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();

			connected = activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnectedOrConnecting();
		} catch (Exception e) {

			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	ConnectivityManager connectivityManager;
	boolean connected = false;
	/**
	 * Polling period of the Show on Map timer; TIMEOUT / INTERVAL = 15 ticks before it stops
	 * waiting for a fix.
	 */
	long INTERVAL = 2000; // 2 seconds
	long TIMEOUT = 30000; // 30 seconds
	long elapsed = 0;

	/**
	 * Any location progress dialog is dismissed first. On a single-pane screen with the detail
	 * pane open, back returns to the list pane instead of leaving; otherwise app's selected
	 * position is reset to 0 and the screen closes, so the next list load starts on the first
	 * retailer.
	 */
	@Override
	public void onBackPressed() {
		
		if (pdLocation != null && pdLocation.isShowing()) {
			try {
				pdLocation.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}

		if (isLayoutSmall) {
			if (isLayoutDetaileOpen) {
				if (isBackPressedCalledFromParentCategoryList) 
				{
					// The flag is cleared before setLayoutVisibility(1) so that case 1 takes its
					// list branch rather than reopening the detail pane.
					isBackPressedCalledFromParentCategoryList = false;
					setLayoutVisibility(1);
				} 
				else 
				{
					setLayoutVisibility(1);
				}
			} 
			else 
			{
				app.setSelectedRetailerPosition(0);
				super.onBackPressed();
			}
		} 
		else 
		{
			app.setSelectedRetailerPosition(0);
			super.onBackPressed();
			
		}
	
	}

		/**
		 * Returns the index in mRetailerList of the retailer whose getServerRetailerId equals app's
		 * retailer id. It returns 0 when nothing matches or the list is empty.
		 */
		public int getSelectedPositionByRetailerId() {
		int pos = 0;
		for (int i = 0; i < mRetailerList.size(); i++) {

			// Each entry's server retailer id must be non-null for this comparison; the take-order
			// paths call this inside try/catch, so a failure there only drops the distributor
			// extras.
			if (mRetailerList.get(i).getServerRetailerId().equals(app.getRetailerId())) {
				pos = i;
				break;
			}
		}
		return pos;

	}

	/****************************************** Location ********************************************************************/

	void dialogNoProvider() {
		// Offers the system location settings: Yes opens them, No cancels, and with
		// setCancelable(false) the back key cannot dismiss it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
						"Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\nDo you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {

								Intent intent = new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivity(intent);

							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog, final int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Clears the salesman's session fields on app; LogoutTask calls it after finishing the screen
	 * once the server confirms logout.
	 */
	public void clearSharedPreferences() {

		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);

	}

	/**
	 * A null or empty list shows a one-button alert; otherwise a dialog lists the beans through
	 * RetailerInfoHandlerAdapter, which is attached to the list after show() is called.
	 */
	public void customerInfoDialog(List<RetailerBean> retailerInfoList) {
		if (retailerInfoList == null || retailerInfoList.size() == 0) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Message");
				builder.setMessage("Customer information not available");
				builder.setCancelable(false);
				builder.setCancelable(false).setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog,
									final int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.printStackTrack(ex);
			}
		} else {
			final Dialog dialog = new Dialog(this);
			dialog.setTitle("Customer Information");
			dialog.setContentView(R.layout.retailer_information_dialog);
			ListView listview = (ListView) dialog.findViewById(R.id.item_stock_list);
			Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
			btnOk.setTextAppearance(this, R.style.blue_button_style);
			btnOk.setBackgroundResource(R.drawable.blue_button_bg);
			btnOk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
			listview.setAdapter(new RetailerInfoHandlerAdapter(retailerInfoList,R.layout.branch_item_stock_list, this));
		}
	}

	public ScrollView getScroll_retailer_detail() {
		return scroll_retailer_detail;
	}



	/**
	 * Shows a plain authorization notice whose only button cancels it.
	 */
	private void contactToAdmin() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Pepup Sales...");
		builder.setMessage("You are not authorized for this module.Please contact your Admin.");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();
	}

	/****************************** PAYMENT COLLECTION , OPENING STOCK and SALES RETURN *************************/

	
	private void buttonClickListener() {
		// Binds the stock, payment and return buttons; it must run after setContentView because it
		// looks the views up, which is why initView calls it inside each layout case.
		openingStock = (Button) findViewById(R.id.opening_stock);
		paymentCollection = (Button) findViewById(R.id.payment_collection);
		salesRetrun = (Button) findViewById(R.id.sales_return);
	
		// Same gate as Take Order on the opening-stock timer; passing it stamps the start time and
		// location on app, clears the temporary opening-stock table (a failure is only printed)
		// and opens OpeningStockActivity for a result.
		openingStock.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				/****** for opening stock timer start ********/
				Calendar calendar = Calendar.getInstance();
				long timeInMillisecondsNow = calendar.getTimeInMillis();
				long timerStartTimeFromSaveOrder = app
						.getOpeningStockTimerStartTime();
				long milliseconds = timerStartTimeFromSaveOrder - timeInMillisecondsNow;
				if (timerStartTimeFromSaveOrder != 0) {

					StringBuffer timeInString = new StringBuffer();

					if (milliseconds > 24 * 60 * 60 * 1000) {
						timeInString.append(milliseconds
								/ (24 * 60 * 60 * 1000));
						timeInString.append(" days ");
						milliseconds = milliseconds % (24 * 60 * 60 * 1000);
					}
					if (milliseconds > 60 * 60 * 1000) {
						timeInString.append(milliseconds / (60 * 60 * 1000));
						timeInString.append(" hours ");
						milliseconds = milliseconds % (60 * 60 * 1000);
					}
					if (milliseconds > 60 * 1000) {
						timeInString.append((milliseconds / (60 * 1000)));
						timeInString.append(" minutes ");
						milliseconds = milliseconds % (60 * 1000);
					}
					if (milliseconds > 1000) {
						timeInString.append(milliseconds / (1000));
						timeInString.append(" seconds ");
						milliseconds = milliseconds % (1000);

					}

					Intent intent = new Intent(PjpDeviationActivity.this,
							ErrorScreen.class);
					intent.putExtra("title", "Try after " + timeInString);
					intent.putExtra("description", "last opening stock is not saved till now");
					intent.putExtra("savedCode", "");
					startActivity(intent);

				} else {

					/******* opening stock timer start **********/
					Calendar calendarAtNoOrder = Calendar.getInstance();
					long timeInMillisecondsOfOpeningSrartStart = calendarAtNoOrder
							.getTimeInMillis();

					app.setTimeInMillisecondsOfOpeningStockStart(timeInMillisecondsOfOpeningSrartStart);

					java.util.Date date = new java.util.Date();
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					String timeOfOpeningStockStart = sdf.format(date);

					app.setTimeOfOpeningStockStart(timeOfOpeningStockStart);

					MyLocation loc = new MyLocation();
					app.setOpeningStockLocation(loc);
					if (loc.startFindingLocation(PjpDeviationActivity.this)) {
						if (app.getRetailerId() != null
								&& app.getRetailerId().equals("")) {
							Toast.makeText(PjpDeviationActivity.this,"Please Select a Retailer",Toast.LENGTH_LONG).show();
						} else {
							try {
								app.getDbManager().deleteAllRowOfCurrentOpeningStockTemp();

							} catch (Exception e) {
								e.printStackTrace();
							}
							Intent intent = new Intent(PjpDeviationActivity.this,OpeningStockActivity.class);
							startActivityForResult(intent, RESULT_CODE_REDIRCT);

						}
					} else {
						try {
							dialogNoProvider();

						} catch (Exception e1) {
							e1.printStackTrace();
							Log.printStackTrack(e1);
						}
					}

				}
			}
		});
		// Opens PaymentCollection with no timer, location or selection check.
		paymentCollection.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
							Intent intent = new Intent(PjpDeviationActivity.this,PaymentCollection.class);
							startActivityForResult(intent, RESULT_CODE_REDIRCT);
			}
		});

		
		// Same pattern on the sales-return timer: stamp start time and location, clear the
		// temporary sales-return table, then open SalesReturn for a result.
		salesRetrun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				/****** for sales return timer start ********/
				Calendar calendar = Calendar.getInstance();
				long timeInMillisecondsNow = calendar.getTimeInMillis();
				long timerStartTimeFromSaveOrder = app.getSalesReturnTimerStartTime();
				long milliseconds = timerStartTimeFromSaveOrder - timeInMillisecondsNow;
				if (timerStartTimeFromSaveOrder != 0) {

					StringBuffer timeInString = new StringBuffer();

					if (milliseconds > 24 * 60 * 60 * 1000) {
						timeInString.append(milliseconds
								/ (24 * 60 * 60 * 1000));
						timeInString.append(" days ");
						milliseconds = milliseconds % (24 * 60 * 60 * 1000);
					}
					if (milliseconds > 60 * 60 * 1000) {
						timeInString.append(milliseconds / (60 * 60 * 1000));
						timeInString.append(" hours ");
						milliseconds = milliseconds % (60 * 60 * 1000);
					}
					if (milliseconds > 60 * 1000) {
						timeInString.append((milliseconds / (60 * 1000)));
						timeInString.append(" minutes ");
						milliseconds = milliseconds % (60 * 1000);
					}
					if (milliseconds > 1000) {
						timeInString.append(milliseconds / (1000));
						timeInString.append(" seconds ");
						milliseconds = milliseconds % (1000);

					}

					Intent intent = new Intent(PjpDeviationActivity.this,ErrorScreen.class);
					intent.putExtra("title", "Try after " + timeInString);
					intent.putExtra("description","last sales return is not saved till now");
					intent.putExtra("savedCode", "");
					startActivity(intent);

				} else {

					/******* sales return timer start **********/
					Calendar calendarAtNoOrder = Calendar.getInstance();
					long timeInMillisecondSalseReturnsStart = calendarAtNoOrder.getTimeInMillis();

					app.setTimeInMillisecondsOfSalesReturnStart(timeInMillisecondSalseReturnsStart);

					java.util.Date date = new java.util.Date();
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					String timeOfSalesReturnStart = sdf.format(date);

					app.setTimeOfSalesReturnStart(timeOfSalesReturnStart);

					MyLocation loc = new MyLocation();
					app.setSalesReturnLocation(loc);
					if (loc.startFindingLocation(PjpDeviationActivity.this)) {
						if (app.getRetailerId() != null
								&& app.getRetailerId().equals("")) {
							Toast.makeText(PjpDeviationActivity.this,"Please Select a Retailer",Toast.LENGTH_LONG).show();
						} else {
							try {
								app.getDbManager().deleteAllRowOfCurrentSalesReturnTemp();

							} catch (Exception e) {
								e.printStackTrace();
							}
							Intent intent = new Intent(PjpDeviationActivity.this,SalesReturn.class);  
							startActivityForResult(intent, RESULT_CODE_REDIRCT);

						}
					} else {
						try {
							dialogNoProvider();
						} catch (Exception e1) {
							e1.printStackTrace();
							Log.printStackTrack(e1);
						}

					}

				}
			}
		});
	}
	
	
		String customerVisitType="";
		/**
		 * Assigned on an AsyncTask worker thread and read on the UI thread in onPostExecute and by
		 * click handlers; null until the first list task finishes.
		 */
		List<RetailerBean> mRetailerList = null;
		String routeId = null;
		String routeName = null;
		/**
		 * Null until a list task finds at least one retailer, so the search watcher does nothing
		 * before then.
		 */
		RetailersListAdatper mRetailersListAdatper = null;
		Button geo_tag;
		
 
		/** Screen configuration **/

		HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();

		/**
		 * Holds only the entries of parameters whose value is true, as returned by
		 * getActiveActions.
		 */
		Set<Map.Entry<String, Boolean>> activeEntries = new HashSet<Map.Entry<String, Boolean>>();

		/**
		 * Reads the screen configuration from the database.
		 */
		void initConfiguraton() {
			// Replaces the empty map that parameters starts with by the one
			// ProjectUtil.getScreenIds builds for Constants.RETAILER. db must be set before this
			// runs, which onCreate does, and activeEntries is derived from the new map right
			// after.
			parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(), Constants.RETAILER);

			activeEntries = getActiveActions();

		}

		/**
		 * These are currently active entries
		 **/
		Set<Map.Entry<String, Boolean>> getActiveActions() {
			// Walks parameters in its own iteration order and keeps the entries whose value is
			// true; the LinkedHashSet preserves that order. Example: {"40"=true, "41"=false}
			// yields a set holding only the "40" entry. A null value would throw on unboxing.
			Map<String, Boolean> tempMap = new LinkedHashMap<String, Boolean>();
			Set<Map.Entry<String, Boolean>> tempSet = parameters.entrySet();

		Set<Map.Entry<String, Boolean>> activeActions = new LinkedHashSet<Map.Entry<String, Boolean>>();

			for (Map.Entry<String, Boolean> updateMap : tempSet) {
				if (updateMap.getValue()) {
					activeActions.add(updateMap);
					tempMap.put(updateMap.getKey(), updateMap.getValue());
				}
			}
			return activeActions;
		}

		/**
		 * Static, so it is shared by every instance and survives recreation. When true,
		 * setLayoutVisibility(1) opens the detail pane instead of the list;
		 * showMapFromCurrentLocationToRetailerLocation and onActivityResult set it, and initView,
		 * the home button and onBackPressed clear it.
		 */
		public static boolean isBackPressedCalledFromParentCategoryList = false;
		


		
		public static final String LAYOUT_VISIBILITY_ORDER = "1";
		/**
		 * Intent extra key read once at the end of initView into layoutVisibility.
		 */
		public static String LAYOUT_VISIBILITY = "LAYOUT_VISIBILITY";
		String layoutVisibility = null;

		
		public static final String ROUTE_ORDER = "1";
		public static final String ADHOC_ORDER = "2";
		public static final String ADD_NEW_RETAILER_ORDER = "3";
		/**
		 * Starts as an intent extra key but is static and not final; loadAndRefreshRetailerList
		 * overwrites it with the mode value it reads, so after the first load it holds "1", "2" or
		 * "3".
		 */
		public static String TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER = "TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER";

		/**
		 * Reset to false by initView and loadAndRefreshRetailerList; showEditResponse reads it to
		 * choose between opening the order screens and reloading the list after a successful edit.
		 */
		boolean isTakeOrderClicked =false;

		/**
		 * The worker thread fetches the logout XML and parses it with LogoutHandler into a
		 * ResponseStatus. Status 0 returns to Dashboard with the LOGOUT extra, clears the daily
		 * sync checkpoint table, finishes this screen and wipes the session fields on app; any
		 * other status shows its ErrorCode text. A network failure opens ErrorScreen from the
		 * worker thread and yields null, after which only the progress dialog is dismissed.
		 */
		class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(PjpDeviationActivity.this);
				pd.setTitle("Logout...");
				pd.setMessage("Please wait...");
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected ResponseStatus doInBackground(Void... arg0) {

				ResponseStatus responseStatus = null;
				StringReader sr;
				InputSource is;
				try {
					String logiString = con.getLogoutXML();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					LogoutHandler logoutHandler = new LogoutHandler();
					xr.setContentHandler(logoutHandler);
					sr = new StringReader(logiString);
					is = new InputSource(sr);
					xr.parse(is);
					responseStatus = logoutHandler.getStatus();
				} catch (ClientProtocolException e) {
					// Log exception
					e.printStackTrace();
					Log.printStackTrack(e);
					Intent intent = new Intent(PjpDeviationActivity.this,ErrorScreen.class);
					intent.putExtra("title", "Unable to Connect to Server");
					intent.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				} catch (IOException e) {
					// Log exception
					e.printStackTrace();
					Log.printStackTrack(e);
					Intent intent = new Intent(PjpDeviationActivity.this,ErrorScreen.class);
					intent.putExtra("title", "Unable to Connect to Server");
					intent.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				} catch (ParserConfigurationException e) {
					// Log exception
					e.printStackTrace();
					Log.printStackTrack(e);
				} catch (SAXException e) {
					// Log exception
					e.printStackTrace();
					Log.printStackTrack(e);
				} catch (Exception e) {
					// Log exception
					e.printStackTrace();
					Log.printStackTrack(e);
				}
				return responseStatus;
			}

			@Override
			protected void onPostExecute(ResponseStatus result) {
				if (pd != null && pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
				if (result != null) {

					if (result.getStatusCode() == 0) {

						Intent intent = new Intent(PjpDeviationActivity.this,Dashboard.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("LOGOUT", true);
						startActivity(intent);
						app.getDbManager().clearDailySyncCheckPointTable();
						PjpDeviationActivity.this.finish();
						clearSharedPreferences();
					} else {
						ErrorCode ec = new ErrorCode();
						String error = ec.getErrorString(result.getStatusCode());
						Intent intent = new Intent(PjpDeviationActivity.this,ErrorScreen.class);
						intent.putExtra("title", "Message");
						intent.putExtra("description", error);
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}

				}
			}
		}

		




		/**
		 * Shows a progress dialog, empties retailerInfoList on a worker thread, then hands the
		 * list to customerInfoDialog on the UI thread.
		 */
		class FetchData extends AsyncTask<Void, Void, Void> {

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(PjpDeviationActivity.this);
				pd.setTitle("Fetching... Please Wait");
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... params) {
				retailerInfoList.clear();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (pd != null && pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
				customerInfoDialog(retailerInfoList);
				super.onPostExecute(result);
			}

		}

		/**
		 * On a worker thread it collects type "M" item norms for each segment row of the selected
		 * retailer, using that row's state, segment and class ids and app's channel id; an
		 * exception ends the collection silently, keeping what was gathered. Back on the UI thread
		 * it refuses check-out when norms exist and today's type "1" visit record has an empty
		 * visit id; otherwise it starts check-out with 102.
		 */
		class FetchMGBNormsData extends AsyncTask<Void, Void, Void> {

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(PjpDeviationActivity.this);
				pd.setTitle("Fetching... Please Wait");
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... params) {
				normsList.clear();
				try {
					String retailerChannelId = app.getRetailerChannelId();
					retailerSegmentList = db.getRetailerSegmentListByRetailerId(app.getRetailerId());
					for (RetailerSegmentDao segment : retailerSegmentList) {
						String stateId = segment.getStateId();
						String segmentId = segment.getSegmentId();
						String retailerClassId = segment.getRetailerClassId();
						normsList.addAll(db.getItemNormsByActivityByStateIdSegmentIdRetailerClassIdAndNormsType(stateId,
								segmentId, retailerClassId, "M", retailerChannelId));
					}
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (pd != null && pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
				DBManager dbManager = app.getDbManager();
				SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd");
				String todayDate = sdfd.format(Calendar.getInstance().getTime());
				VisitTypeDao visitTypeDao = dbManager.getActivityVisitTypeByRetailerIdTodayDateAndVisitType(app.getRetailerId(), todayDate, "1");
				if (normsList != null && normsList.size() != 0 && visitTypeDao != null
						&& visitTypeDao.getVisitId() != null && visitTypeDao.getVisitId().equals("")) {
					ProjectUtil.showDilaog(PjpDeviationActivity.this, "Message", "Please First Send MGB");
				} else {
					checkInOutStart(102);
				}
				super.onPostExecute(result);
			}

		}
		
		/**
		 * Read only in initView, where the due row's visibility is set.
		 */
		boolean isRetailerDue = true;
		/**
		 * Shared with FetchData, which clears it in the background before customerInfoDialog reads
		 * it.
		 */
		List<RetailerBean> retailerInfoList = new ArrayList<RetailerBean>();
		/**
		 * Refilled by FetchMGBNormsData on each run and cleared first, so norms of a previously
		 * selected retailer do not count.
		 */
		List<ItemNormsDao> normsList = new ArrayList<ItemNormsDao>();
		List<RetailerSegmentDao> retailerSegmentList = new ArrayList<RetailerSegmentDao>();

		/**
		 * Order matters: app, con and db must exist before initConfiguraton reads the database,
		 * parameters before initView reads it, and the views before loadAndRefreshRetailerList
		 * changes them. isScreenIsLarge and filText are static, so they are reset here to drop
		 * values left by an earlier instance.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			app = (SoloApplication) getApplication();
			con = new Connection(app);
			db = app.getDbManager();
			// Registers this instance for getInstance before any view work begins.
			routeRetailer = this;
			isScreenIsLarge = false;
			retailerDetailsClicked = new RetailerBean();
			initConfiguraton();
			initView();
			filText = "";
			loadAndRefreshRetailerList();
		}

		@Override
		protected void onDestroy() {
			// Cleared only when it still points here, so a newer instance created before this one
			// is destroyed keeps its reference.
			if (routeRetailer == this) {
				routeRetailer = null;
			}
			super.onDestroy();
		}

		/**
		 * Starts as an empty bean in onCreate; the search watcher replaces it with the bean saved
		 * on app, and FetchRetailerListByMarketVisit shows it when restoring a search on a
		 * single-pane screen.
		 */
		RetailerBean retailerDetailsClicked;

		/**
		 * Static: CustomerFilter.performFiltering writes the latest query here on the filter's
		 * worker thread, and FetchRetailerListByMarketVisit reads it to restore the search after a
		 * reload.
		 */
		static String filText = "";

		
		/**
		 * Opens a full-screen edit dialog for mSelectedRetailerForDisplay, or a "No Retailer
		 * selected" alert when none is held. Input filters limit what can be typed, the mobile
		 * number is checked once on opening and again on save, and a valid save runs
		 * SaveEditedRetailerDetails.
		 */
		public void showEditDetailsDialog() {

			if (mSelectedRetailerForDisplay != null) {
				dialogEditRetailer = new Dialog(this,android.R.style.Theme_Light_NoTitleBar);
				dialogEditRetailer.setContentView(R.layout.edit_retailer_details_dialog);
				LinearLayout mainRetailerDetailLayout=(LinearLayout)dialogEditRetailer.findViewById(R.id.lin_edit_retailer_detail);
				mainRetailerDetailLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
				dialogEditRetailer.setTitle("Edit Retailer Contact Details");
				dialogEditRetailer.setCanceledOnTouchOutside(false);
				dialogEditRetailer.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

				TextView txtRetailerName = (TextView) dialogEditRetailer
						.findViewById(R.id.edit_retailer_txtname);
				EditText edEmail = (EditText) dialogEditRetailer
						.findViewById(R.id.edit_retailer_edEmail);
				EditText edAddress = (EditText) dialogEditRetailer
						.findViewById(R.id.edit_retailer_edAddress);
				// Rejects an inserted chunk as a whole unless it matches the pattern, returning ""
				// so nothing is inserted; returning null keeps the input as typed. Example: typing
				// "#" inserts nothing, while pasting "12, Main St." passes.
				edAddress.setFilters(new InputFilter[]{new InputFilter() {

					@Override
					public CharSequence filter(CharSequence source, int start,
							int end, Spanned dest, int dstart, int dend) {
						if(!source.toString().matches("^[a-zA-Z0-9\\s-/,.]*$")) {
							return "";
						}

						return null;
					}
				} });
				
	              TextView txtContactPersonName = (TextView)dialogEditRetailer.findViewById(R.id.edit_retailer_txtContactPersonName);
				  EditText edContactPersonName = (EditText) dialogEditRetailer.findViewById(R.id.edit_retailer_txtContactPersonName2);
				  EditText edContactP1 = (EditText) dialogEditRetailer.findViewById(R.id.edit_retailer_edContactPersonPhone);
			      EditText edContactP2 = (EditText) dialogEditRetailer.findViewById(R.id.edit_retailer_edContactPersonPhone2);
				  EditText edPhone = (EditText) dialogEditRetailer.findViewById(R.id.edit_retailer_edphoneNo);
			      EditText edPhone2 = (EditText) dialogEditRetailer.findViewById(R.id.edit_retailer_edphoneNo2);
				  EditText edLandline = (EditText) dialogEditRetailer.findViewById(R.id.edit_retailer_edlandline);
					     TextView txtzipCode = (TextView) dialogEditRetailer.findViewById(R.id.edit_retailer_txtPincode);
						 TextView txtMarketName = (TextView) dialogEditRetailer.findViewById(R.id.edit_retailer_txtMarket);  
						 TextView txtDOB = (TextView) dialogEditRetailer.findViewById(R.id.edit_retailer_txtDob);
					  
					 txtContactPersonName.setEnabled(false);
						 // Digits, whitespace and hyphens only, and any insertion is refused once
						 // the field already holds more than 10 characters. Typed one character at
						 // a time it can reach 11: with 10 present the 11th is accepted, the 12th
						 // refused.
						 edLandline.setFilters(new InputFilter[]{new InputFilter() {

								@Override
								public CharSequence filter(CharSequence source, int start,
										int end, Spanned dest, int dstart, int dend) {
									if(!source.toString().matches("^[0-9\\s-]*$")||dest.length()>10) {
										return "";
									}

									return null;
								}
							} });
						 // Same rule as the landline filter, so the second phone can also reach 11
						 // characters.
						 edPhone2.setFilters(new InputFilter[]{new InputFilter() {

								@Override
								public CharSequence filter(CharSequence source, int start,
										int end, Spanned dest, int dstart, int dend) {
									if(!source.toString().matches("^[0-9\\s-]*$")||dest.length()>10) {
										return "";
									}
									
									
									return null;
								}
							} });
					 
					  
					  
					  // Digits only; combined below with a 10-character LengthFilter on the mobile
					  // field and both contact phone fields.
					  InputFilter sourceFilter=new InputFilter() {

							@Override
							public CharSequence filter(CharSequence source, int start,
									int end, Spanned dest, int dstart, int dend) {
								if(!source.toString().matches("^[0-9]*$")) {
									return "";
								}

								return null;
							}
						};
						edContactPersonName.setFilters(new InputFilter[]{new InputFilter() {

							@Override
							public CharSequence filter(CharSequence source, int start,
									int end, Spanned dest, int dstart, int dend) {
								if(!source.toString().matches("^[a-zA-Z0-9\\s-/,.]*$")) {
									return "";
								}

								return null;
							}
						} });
					  // The length filter comes first in the array, so input is cut to 10
					  // characters before the digit check sees it.
					  InputFilter[] FilterArray = new InputFilter[2];
					  FilterArray[0] = new InputFilter.LengthFilter(10);
					  FilterArray[1] = sourceFilter;
					  edPhone.setFilters(FilterArray);
					  edContactP1.setFilters(FilterArray);
					  edContactP2.setFilters(FilterArray);
					 
					 
					  
					 // Allows only letters, digits, dot, underscore and @, a narrower set than
					 // EMAIL_REGEX accepts, so addresses containing "+" or "-" cannot be typed
					 // here.
					 edEmail.setFilters(new InputFilter[]{new InputFilter() {

							@Override
							public CharSequence filter(CharSequence source, int start,
									int end, Spanned dest, int dstart, int dend) {
								if(!source.toString().matches("^[a-zA-Z0-9\\._@]*$")) {
									return "";
								}

								return null;
							}
						} });

				// The filters are installed before these setText calls, and TextView runs its
				// filters on set text too, so stored values are filtered as well; a stored
				// 11-digit mobile number, for example, appears cut to 10.
				txtRetailerName.setText(mSelectedRetailerForDisplay.getName());
				edEmail.setText(mSelectedRetailerForDisplay.getEmail());
				edPhone.setText(mSelectedRetailerForDisplay.getPhoneNumber());
				edPhone2.setText(mSelectedRetailerForDisplay.getPhoneNumber2());
				edLandline.setText(mSelectedRetailerForDisplay.getLandline());
				
				edAddress.setText(mSelectedRetailerForDisplay.getAddress());
				txtzipCode.setText(mSelectedRetailerForDisplay.getPincode());
				txtContactPersonName.setText(mSelectedRetailerForDisplay.getContactPersonName());
				edContactPersonName.setText(mSelectedRetailerForDisplay.getContactPersonName2());
				txtMarketName.setText(mSelectedRetailerForDisplay.getLocation());
				edContactP1.setText(mSelectedRetailerForDisplay.getContactPersonPhoneNumber());
				edContactP2.setText(mSelectedRetailerForDisplay.getContactPersonPhoneNumber2());
				txtDOB.setText(mSelectedRetailerForDisplay.getDob());
				
                // Read after the text is set, so the opening checks below judge the stored number
                // as the filters left it.
                String phoneString=edPhone.getText().toString();
				// Mirror the mobile number into the contact phone when no contact phone is set
				if(edContactP1.getText().toString().equals("")||edContactP1.getText().toString().equals("0"))
				{
				// Registered only when contact phone 1 was empty or "0" on opening; from then on
				// each edit of the mobile number clears its error and overwrites contact phone 1
				// with the same text.
				edPhone.addTextChangedListener(new TextWatcher(){

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						
						
						if(edPhone.getError()!=null)
						{
							edPhone.setError(null);
						}
						if(s!=null)
						edContactP1.setText(s.toString());
						
					}

					@Override
					public void afterTextChanged(Editable s) {
						
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						
					}
					
					});
				}
				// Checks run in order and each setError replaces the last, so the final failing
				// check decides the message. Example: an empty number fails the first two and
				// shows "Please enter exactly 10 digits"; "12a" fails the last two and shows
				// "Invalid Number".
				if(phoneString.length()==0)
				{
					edPhone.setError(getErrorString("Mandatory Field"));
				}
				if(phoneString.length()!=10)
				{
					edPhone.setError(getErrorString("Please enter exactly 10 digits"));
				}
				if(!phoneString.matches("^[0-9]*$"))
				{
					edPhone.setError(getErrorString("Invalid Number"));
				}
									
				
				Button btnSave = (Button) dialogEditRetailer.findViewById(R.id.edit_retailer_btnSave);
				// Validates every field again with the same last-message-wins order, and only when
				// all pass builds a RetailerBean of the editable fields plus the salesman id and
				// the displayed retailer's server id; name, pincode, market and date of birth are
				// shown but not sent. Contact phone 1 must be exactly 10 digits; contact phone 2
				// may be empty but otherwise must be 10 digits.
				btnSave.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						String email = edEmail.getText().toString();
						String contactP1 = edContactP1.getText().toString();
						String contactP2 = edContactP2.getText().toString();
						String phone = edPhone.getText().toString();
						String phone2= edPhone2.getText().toString();
						String landline= edLandline.getText().toString();
						String contactpersonName2=edContactPersonName.getText().toString();
						if(contactpersonName2.equals(""))
						{
							contactpersonName2="";
						}
						boolean isValid=true;
						if(phone.length()==0)
						{
							edPhone.setError(getErrorString("Mandatory Field"));
							isValid=false;
						}
						if(phone.length()!=10)
						{
							edPhone.setError(getErrorString("Please enter exactly 10 digits"));
							isValid=false;
						}
						if(!phone.matches("^[0-9]*$"))
						{
							edPhone.setError(getErrorString("Invalid Number"));
							isValid=false;
						}
						if(!phone2.matches("^[0-9\\s-]*$"))
						{
							edPhone2.setError(getErrorString("Invalid Number"));
							isValid=false;
						}
						if(!landline.matches("^[0-9\\s-]*$"))
						{
 							edLandline.setError(getErrorString("Invalid Number"));
							isValid=false;
						}
						
						 
						// Checked only when the trimmed email is non-empty, so leaving the email
						// blank is accepted.
						if (!email.trim().equals("")&&!Pattern.matches(EMAIL_REGEX, email.trim())) {
							edEmail.setError(getErrorString("Invalid email address"));
							isValid=false;
						}
						if(contactP1.length()==0){
							edContactP1.setError(getErrorString("Mandatory Field"));
							isValid=false;
						}
						if (!contactP1.matches("^[0-9]*$")) {
							edContactP1.setError(getErrorString("Invalid Number"));
							isValid=false;
						}
						if (contactP1.length()!=10) {
							edContactP1.setError(getErrorString("Please enter exactly 10 digits"));
							isValid=false;
						}
						if(!contactP2.equals("")){
							if(!contactP2.matches("^[0-9]*$")){
								edContactP2.setError(getErrorString("Invalid Number"));
								isValid=false;
							}
						}
							
							if(!contactP2.equals("")){
							if(contactP2.length()!=10){
								edContactP2.setError(getErrorString("Please enter exactly 10 digits"));
								isValid=false;
							}
						}
							
						
						if (isValid) {
							
							RetailerBean detailSubmitted = new RetailerBean();
							detailSubmitted.setAddress(edAddress.getText().toString());
							detailSubmitted.setContactPersonPhoneNumber(edContactP1.getText().toString());
							detailSubmitted.setPhoneNumber(edPhone.getText().toString());
							detailSubmitted.setEmail(edEmail.getText().toString());
							detailSubmitted.setContactPersonPhoneNumber2(edContactP2.getText().toString());
							detailSubmitted.setLandline(edLandline.getText().toString());
							detailSubmitted.setPhoneNumber2(edPhone2.getText().toString());
							detailSubmitted.setAddedBySalesmanId(app.getSalesmanId());
							detailSubmitted.setServerRetailerId(mSelectedRetailerForDisplay.getServerRetailerId());
							detailSubmitted.setContactPersonName2(contactpersonName2);
							
							new SaveEditedRetailerDetails().execute(detailSubmitted);
							
						} else {
							Toast.makeText(PjpDeviationActivity.this, "Invalid Inputs Please check red icons...",Toast.LENGTH_LONG).show();
							
						}

					}
				});
				Button btnCanel = (Button) dialogEditRetailer.findViewById(R.id.edit_retailer_btnCancel);
				btnCanel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (dialogEditRetailer != null) {
							dialogEditRetailer.dismiss();
						}
					}
				});
				
				dialogEditRetailer.show(); 
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("Attention");
				alertDialog.setMessage("No Retailer selected");
				alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialog.show();
			}
		}

		/**
		 * editRetailer runs on a worker thread; a result of exactly 1 counts as success, starts
		 * the Upload service and shows the success dialog, and any other value shows the failure
		 * dialog.
		 */
		class SaveEditedRetailerDetails extends AsyncTask<RetailerBean, Void, Long> {

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(PjpDeviationActivity.this);
				pd.setTitle("Saving... Please Wait");
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected Long doInBackground(RetailerBean... params) {

				return app.getDbManager().editRetailer(params[0]);

			}

			@Override
			protected void onPostExecute(Long result) {
				if (pd != null && pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
				if (result == 1) {
					Intent intnetUploadService = new Intent(PjpDeviationActivity.this, Upload.class);
					startService(intnetUploadService);
					showEditResponse("Successfully Updated", "Details of " + mSelectedRetailerForDisplay.getName() + " updated successfully", true);
				} else {
					showEditResponse("Failed", "Some problem occured.. Please try again later", false);
				}
				super.onPostExecute(result);
			}
		}

		/**
		 * On success the OK button closes this alert and the edit dialog, then either reopens the
		 * order flow when the take-order flag is set or reloads the list through
		 * FetchRetailerListByMarketVisit; a single-pane screen also returns to its list pane. On
		 * failure it dismisses only the alert, leaving the edit dialog open for another try.
		 */
		void showEditResponse(String title, String message, final boolean isFinish) {

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(title);
			alertDialog.setMessage(message);
			alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (isFinish) {
						dialog.dismiss();
						if (dialogEditRetailer != null&&dialogEditRetailer.isShowing()) {
							dialogEditRetailer.dismiss();
						}
						if (isTakeOrderClicked) {
							if(parameters.get("11")){
								Intent intent = new Intent(PjpDeviationActivity.this, ParentCategoryList.class);				
								startActivity(intent);
							} else {
								Intent intent = new Intent(PjpDeviationActivity.this, TakeOrderColorDialogManage.class);
								try{
								String retailerDistrbId = mRetailerList.get(getSelectedPositionByRetailerId()).getRetailerDistributorId();
								if(retailerDistrbId!=null&&!retailerDistrbId.equals("")){
									intent.putExtra("checkId", "AD");
									intent.putExtra("retDistributorId", retailerDistrbId);
								}
								} catch(Exception ex){
									
								}
								startActivity(intent);
							}

						} else {
							FetchRetailerListByMarketVisit fetchretailer = new FetchRetailerListByMarketVisit();
							fetchretailer.execute();
						}
						if (isLayoutSmall) {
							setLayoutVisibility(1);
						}
						
					} else {
						dialog.dismiss();
					}

				}
			});
			alertDialog.show();

		}

		/**
		 * Cannot be dismissed with the back key, and its only button reopens the edit dialog.
		 */
		void showUpdateMobileDialog(String title, String message) {

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(title);
			alertDialog.setMessage(message);
			alertDialog.setPositiveButton("Update Details", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showEditDetailsDialog();
				}
			});
			alertDialog.setCancelable(false);
			alertDialog.show();

		}

		/**
		 * Wraps the message in a black foreground span over its whole length, so setError popups
		 * show it in black.
		 */
		SpannableStringBuilder getErrorString(String message) {
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
			SpannableStringBuilder errorString = new SpannableStringBuilder(message);
			errorString.setSpan(colorSpan, 0, message.length(), 0);
			return errorString;
		}

		/**
		 * Set by FetchRetailerList and updateRetailerDetailsView, not by
		 * FetchRetailerListByMarketVisit; the edit dialog and its success message read it.
		 */
		RetailerBean mSelectedRetailerForDisplay;

		/**
		 * Copied from the retailer chosen by FetchRetailerListByMarketVisit and used only to build
		 * the Show on Map destination.
		 */
		String selectedRetailerLatitude;
		String selectedRetailerLongitude;
		String selectedRetailerAddress;
		String selectedRetailerMarket;
		String selectedRetailerCity;
		String selectedRetailerState;

		/**
		 * Adhoc mode. The worker thread reads every retailer of the salesman; the UI thread then
		 * selects app's stored position, which must be inside the list, highlights it, fills the
		 * short detail view and copies the retailer's ids, name, address, contact phone and market
		 * to app. An empty result shows "No retailer", and OK closes the screen.
		 */
		class FetchRetailerList extends AsyncTask<String, Void, Void> {

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(PjpDeviationActivity.this);
				pd.setMessage("Please wait...");
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(String... params) {
				SoloApplication application = (SoloApplication) getApplication();
				DBManager dbManager = application.getDbManager();
				mRetailerList = getAdhocRetailerList(dbManager);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {

				if (pd != null && pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}

				if (mRetailerList != null && mRetailerList.size() != 0) {

					int selectedPosition = app.getSelectedRetailerPosition();

					mSelectedRetailerForDisplay = mRetailerList.get(selectedPosition);

					mRetailersListAdatper = new RetailersListAdatper(PjpDeviationActivity.this,R.layout.route_retailer_list_item, mRetailerList);
					listview.setSelected(true);
					listview.setAdapter(mRetailersListAdatper);
					mRetailersListAdatper.setSelectedPosition(selectedPosition);
					listview.setSelection(selectedPosition);

					txtretailerName.setText(mRetailerList.get(selectedPosition).getName());
					txtretailerAddress.setText(mRetailerList.get(selectedPosition).getAddress());
					txtretailerContPhn1.setText(mRetailerList.get(selectedPosition).getPhoneNumber());
					txtretailerClassification.setText(mRetailerList.get(selectedPosition).getRetailerClassName());

					app.setCityId(mRetailerList.get(selectedPosition).getCityId());
					app.setStateId(mRetailerList.get(selectedPosition).getStateId());
					app.setRetailerId(mRetailerList.get(selectedPosition).getServerRetailerId());
					app.setRetailerName(mRetailerList.get(selectedPosition).getName());
					app.setRetailerAddress(mRetailerList.get(selectedPosition).getAddress());
					app.setRetailerContactPhone(mRetailerList.get(selectedPosition).getContactPersonPhoneNumber());
					app.setRetailerMarket(mRetailerList.get(selectedPosition).getLocation());

					// With search text present the filter runs again; filtering is asynchronous,
					// so the selection set straight after applies to the list shown before the
					// filter result arrives.
					if (!retailerSearch.getText().toString().equals("")) {

						if (mRetailersListAdatper != null) {
							mRetailersListAdatper.getFilter().filter(retailerSearch.getText().toString());
						}
						int position = app.getSelectedRetailerPosition();

						listview.setSelected(true);
						mRetailersListAdatper.setSelectedPosition(position);
						listview.setSelection(position);

					}

				} else {

					AlertDialog alertDialog = new AlertDialog.Builder(PjpDeviationActivity.this).create();
					alertDialog.setTitle("Message");
					alertDialog.setMessage("No retailer");
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									PjpDeviationActivity.this.finish();
								}
							});

					alertDialog.show();

				}

				super.onPostExecute(result);
			}

		}
		
		/**
		 * Route mode. The worker thread reads the PJP deviation customers for app's report date;
		 * the UI thread then chooses the retailer, fills every detail view, copies its fields to
		 * app, sets button states from today's check-in record, colours them and fixes survey
		 * visibility. An empty result shows the mode's no-retailer message, and OK closes the
		 * screen.
		 */
		class FetchRetailerListByMarketVisit extends AsyncTask<String, Void, Void> {

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(PjpDeviationActivity.this);
				pd.setMessage("Please wait...");
				pd.show();
				super.onPreExecute();
			}

			
			
			@Override
			protected Void doInBackground(String... params) {

				SoloApplication application = (SoloApplication) getApplication();
				DBManager dbManager = application.getDbManager();
				mRetailerList = getMarketVisitRetailerList(dbManager);
		
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {

				if (pd != null && pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
				int position = 0;
				if (mRetailerList != null && mRetailerList.size() != 0) {

					// With an empty search box app's stored position is used directly and must be
					// inside the list; otherwise the position comes from matching app's retailer
					// id, falling back to 0. The adapter's highlight is not set here, so no row
					// starts highlighted unless the search branch below sets it.
					if (retailerSearch.getText().toString().equals("")) {
						position = app.getSelectedRetailerPosition();
						app.setSelectedRetailerId(mRetailerList.get(position)
								.getRetailerId());
					} else {

						position = getSelectedPositionByRetailerId();
						app.setSelectedRetailerId(mRetailerList.get(position).getRetailerId());
					}
					mRetailersListAdatper = new RetailersListAdatper(PjpDeviationActivity.this,R.layout.route_retailer_list_item, mRetailerList);
					listview.setSelected(true);
					listview.setAdapter(mRetailersListAdatper);

					listview.setSelection(position);

					txtretailerName.setText(mRetailerList.get(position).getName());
					txtretailerAddress.setText(mRetailerList.get(position).getAddress());
					
					txtretailerContPhn1.setText(mRetailerList.get(position).getContactPersonPhoneNumber());
					txtretailerContPhn2.setText(mRetailerList.get(position).getContactPersonPhoneNumber2());
					txtretailerContName.setText(mRetailerList.get(position).getContactPersonName());
					txtretailerPhn1.setText(mRetailerList.get(position).getPhoneNumber());
					txtretailerPhn2.setText(mRetailerList.get(position).getPhoneNumber2());
					txtretailerlandline.setText(mRetailerList.get(position).getLandline());
					
					txtretailerEmail.setText(mRetailerList.get(position).getEmail());
					txtretailerClassification.setText(mRetailerList.get(position).getRetailerClassName());
					// The due amount is looked up by the local retailer id, while app receives the
					// server retailer id below.
					String retailerDue = db.getRetailerDueAmount(mRetailerList.get(position).getRetailerId());
					if(retailerDue!=null&&retailerDue.length()>0){
						retailerDueText.setText(retailerDue);
					}else{
						retailerDueText.setText("0");
					}
					app.setCityId(mRetailerList.get(position).getCityId());
					app.setStateId(mRetailerList.get(position).getStateId());
					app.setRetailerId(mRetailerList.get(position).getServerRetailerId());
					app.setRetailerName(mRetailerList.get(position).getName());
					app.setRetailerAddress(mRetailerList.get(position).getAddress());
					app.setRetailerContactPhone(mRetailerList.get(position).getContactPersonPhoneNumber());
					app.setRetailerMarket(mRetailerList.get(position).getLocation());
					app.setRetailerClassId(mRetailerList.get(position).getRetailerClassId());
					app.setRetailerRegionId(mRetailerList.get(position).getRetailerRegionId());
					app.setRetailerZoneId(mRetailerList.get(position).getRetailerZoneId());
					app.setRetailerInformation(mRetailerList.get(position).getRetailerInformation());
					app.setRetailerChannelName(mRetailerList.get(position).getRetailerChannelName());
					app.setRetailerChannelId(mRetailerList.get(position).getRetailerChannelId());
					app.setRetailerMGBType(mRetailerList.get(position).getRetailerMGBType());
					
					selectedRetailerLatitude = mRetailerList.get(position)
							.getLatitude();
					selectedRetailerLongitude = mRetailerList.get(position)
							.getLongitude();
					selectedRetailerAddress = mRetailerList.get(position)
							.getAddress();
					selectedRetailerMarket = mRetailerList.get(position)
							.getLocation();
					selectedRetailerCity = mRetailerList.get(position)
							.getCityName();
					selectedRetailerState = mRetailerList.get(position)
							.getStateName();

					DBManager dbManager = app.getDbManager();
					SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					Calendar calendar = Calendar.getInstance();
					java.util.Date date = calendar.getTime();
					String todayDate = sdfd.format(date);
					String currentTime = sdf.format(date);
					
					// Today's check-in record decides the buttons: CHECK_IN disables check-in and
					// enables check-out and the activities, with speed rail off for channel "OFF"
					// and visibility off for channel "ON"; CHECK_OUT does the reverse; any other
					// type only turns check-in on and check-out off; no record enables check-in
					// alone.
					CheckInCheckOutDAO checkincheckoutdao = dbManager.getCheckInOutData(app.getRetailerId(),todayDate);
					
					if(checkincheckoutdao!=null&&checkincheckoutdao.getCheckInCheckOutTYPE()!=null){
						
						if(checkincheckoutdao.getCheckInCheckOutTYPE().equals(CheckInCheckOutDAO.CHECK_IN))
						{
							checkInbtn.setEnabled(false);
							checkoutBtn.setEnabled(true);
							gsbBtn.setEnabled(true);

							if (app.getRetailerChannelName() != null
									&& app.getRetailerChannelName().equals("OFF")) {
								speedRailBtn.setEnabled(false);
							} else {
								speedRailBtn.setEnabled(true);
							}

							if (app.getRetailerChannelName() != null
									&& app.getRetailerChannelName().equals("ON")) {
								visibilityBtn.setEnabled(false);
							} else {
								visibilityBtn.setEnabled(true);
							}

							availabilityBtn.setEnabled(true);
							mirBtn.setEnabled(true);
							competitorActivityBtn.setEnabled(true);
							campaignBtn.setEnabled(true);
							no_activity.setEnabled(true);

						}
						else if(checkincheckoutdao.getCheckInCheckOutTYPE().equals(CheckInCheckOutDAO.CHECK_OUT))
						{
							
							checkoutBtn.setEnabled(false);
							checkInbtn.setEnabled(true);
							visibilityBtn.setEnabled(false);
							gsbBtn.setEnabled(false);
							speedRailBtn.setEnabled(false);
							availabilityBtn.setEnabled(false);
							mirBtn.setEnabled(false);
							competitorActivityBtn.setEnabled(false);
							speedRailBtn.setEnabled(false);
							campaignBtn.setEnabled(false);
							no_activity.setEnabled(false);
							
							
						}else {

							checkInbtn.setEnabled(true);
							checkoutBtn.setEnabled(false);

						}

					}else{
						
						checkInbtn.setEnabled(true);
						checkoutBtn.setEnabled(false);
						visibilityBtn.setEnabled(false);
						gsbBtn.setEnabled(false);
						speedRailBtn.setEnabled(false);
						availabilityBtn.setEnabled(false);
						mirBtn.setEnabled(false);
						competitorActivityBtn.setEnabled(false);
						campaignBtn.setEnabled(false);
						no_activity.setEnabled(false);
						
					}
					
					
					/**************************
					 * Highlight the activity buttons already done today.
					 *********************************************/

					visitedCustomersSetGreenColor();
					/**************************
					 * Survey button only shown outside adhoc orders
					 *********************************************/
					if (!isAdhocOrder) {
						// Outside adhoc mode the survey starts from configuration key "15" and is
						// then hidden when the retailer's survey status is "C"; any other status,
						// empty or null, leaves it following key "15".
						if(parameters.get("15")){
							survey.setVisibility(View.VISIBLE);
						}else{
							survey.setVisibility(View.INVISIBLE);	
						}
						if(mRetailerList.get(position).getSurveyStatus()!=null)
						{
							if(mRetailerList.get(position).getSurveyStatus().equals("C"))
							{
								survey.setVisibility(View.INVISIBLE);
							}
							
							else if(mRetailerList.get(position).getSurveyStatus().equals("I"))
							{
								if(parameters.get("15")){
									survey.setVisibility(View.VISIBLE);
								}else{
									survey.setVisibility(View.INVISIBLE);	
								}
								
							}
							else if(mRetailerList.get(position).getSurveyStatus().equals("N"))
							{
								if(parameters.get("15")){
									survey.setVisibility(View.VISIBLE);
								}else{
									survey.setVisibility(View.INVISIBLE);	
								}
							}else if(mRetailerList.get(position).getSurveyStatus().equals(""))
							{
								if(parameters.get("15")){
									survey.setVisibility(View.VISIBLE);
								}else{
									survey.setVisibility(View.INVISIBLE);	
								}
							}
						}else{
							if(parameters.get("15")){
								survey.setVisibility(View.VISIBLE);
							}else{
								survey.setVisibility(View.INVISIBLE);	
							}
						}
						
						

					}
					// The same asynchronous re-filter as in FetchRetailerList, with the same
					// effect on the selection set after it.
					if (!retailerSearch.getText().toString().equals("")) {

						if (mRetailersListAdatper != null) {
							mRetailersListAdatper.getFilter().filter(
									retailerSearch.getText().toString());
						}
						int positionFetch = app.getSelectedRetailerPosition();

						listview.setSelected(true);
						mRetailersListAdatper.setSelectedPosition(positionFetch);
						listview.setSelection(positionFetch);

					}

				} else {

					AlertDialog alertDialog = new AlertDialog.Builder(PjpDeviationActivity.this).create();
					alertDialog.setTitle("Message");
					alertDialog.setMessage(getNoRetailerMessage());
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									PjpDeviationActivity.this.finish();
								}
							});

					alertDialog.show();

				}

				// On a single-pane screen with a remembered filter text the detail pane opens and
				// the search box gets the text back; setText fires the search watcher, which
				// filters once more, before the remembered bean is shown.
				if (isLayoutSmall&&filText != null&&!filText.equals("")) {
					
					setLayoutVisibility(2);
					
					retailerSearch.setText(filText);
					mRetailersListAdatper.getFilter().filter(filText);
					updateRetailerDetailsView(retailerDetailsClicked);
				}

				super.onPostExecute(result);
			}

		}

		/**
		 * The adhoc mode list, read on the worker thread: every retailer for the salesman.
		 */
		List<RetailerBean> getAdhocRetailerList(DBManager dbManager) {
			return dbManager.getRetailerListForShow(app.getSalesmanId());
		}

		/**
		 * The route mode list, read on the worker thread: the PJP deviation customers of the PJP
		 * report date chosen on app.
		 */
		List<RetailerBean> getMarketVisitRetailerList(DBManager dbManager) {
			return dbManager.getRetailerListByAssignedDateForPjPDeviation(app.getPjpReportSelectedDate());
		}

		/**
		 * The message shown, with OK closing the screen, when route mode finds no retailer.
		 */
		String getNoRetailerMessage() {
			return "PJP Deviation Customer Not Available";
		}

		/**
		 * Keeps two private copies of the data: originalList, the unfiltered source for every
		 * search, and retailerList, the rows getView draws. ArrayAdapter's own clear and add act
		 * on the list passed to the constructor, which here is the activity's mRetailerList, so
		 * filtering also replaces that list's contents.
		 */
		public class RetailersListAdatper extends ArrayAdapter<RetailerBean> {

			Context context; 
		    int resource;
			String retailerAddress, retailerLocation, retailerName;
			private CustomerFilter filter;
			private ArrayList<RetailerBean> originalList;private ArrayList<RetailerBean> retailerList;
			String retailerVisitStatus = "";
			String retailerAssinged = "";

			public RetailersListAdatper(Context context, int layoutResourceId, List<RetailerBean> data2) {
				super(context, layoutResourceId, data2);
				this.context = context;
				this.resource =layoutResourceId;
				/**
				 * called for first time when list is created
				 */
				
				retailerList = new ArrayList<RetailerBean>();
				retailerList.addAll(data2);
				originalList=new ArrayList<RetailerBean>();
				originalList.addAll(retailerList);
			}

			/**
			 * -1 means no row highlighted; the notify call redraws so the new highlight appears.
			 */
			public void setSelectedPosition(int pos) {
				selectedPos = pos;
				notifyDataSetChanged();
			}

			public int getSelectedPosition() {
				return selectedPos;
			}

			private int selectedPos = -1;
			

			/**
			 * Rows are recycled through ViewHolder. The selected row gets the selected background
			 * and white text, other rows the normal colours, and the visit checks after that
			 * override both: status "1" with PLANNED_CUSTOMER paints green, "0" with
			 * PLANNED_CUSTOMER red, "1" with UNPLANNED_CUSTOMER yellow. Example: a selected
			 * planned row with status "1" ends green, not in the selection colour. The arrow stays
			 * invisible in every case.
			 */
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				View row = convertView;
				ViewHolder holder = null;

				if (row == null) {
					holder = new ViewHolder();
					LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
					row = inflater.inflate(resource, parent, false);

					holder.txtRetailerName = (TextView) row.findViewById(R.id.retailer_name);
					holder.txtRetailerAddress = (TextView) row.findViewById(R.id.retailer_address);
					holder.txtRetailerLocation = (TextView) row.findViewById(R.id.retailer_location);
					holder.imageRightArrow = (ImageView) row.findViewById(R.id.img_arrow);
					holder.root = (RelativeLayout) row.findViewById(R.id.retailer_list_item_root);
					row.setTag(holder);
				}

				retailerName = retailerList.get(position).getName();
				retailerAddress =retailerList.get(position).getAddress();
				retailerLocation = retailerList.get(position).getLocation();
				holder = (ViewHolder) row.getTag();
				holder.txtRetailerName.setText(retailerName);
				holder.txtRetailerAddress.setText(retailerAddress);
				holder.txtRetailerLocation.setText(retailerLocation);
			
				if (selectedPos == position) {
					holder.root.setBackgroundColor(context.getResources().getColor(R.color.color_list_item_selected));
					holder.txtRetailerName.setTextColor(context.getResources().getColor(R.color.txt_color_white));
					holder.txtRetailerAddress.setTextColor(context.getResources().getColor(R.color.txt_color_white));
					holder.txtRetailerLocation.setTextColor(context.getResources().getColor(R.color.txt_color_white));
					holder.imageRightArrow.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow_white));
					holder.imageRightArrow.setVisibility(View.INVISIBLE);
				}

				else {
					holder.root.setBackgroundColor(context.getResources().getColor(R.color.color_list_item_normal));
					holder.txtRetailerName.setTextColor(context.getResources().getColor(R.color.txt_customer_color));
					holder.txtRetailerAddress.setTextColor(context.getResources().getColor(R.color.txt_list_color));
					holder.txtRetailerLocation.setTextColor(context.getResources().getColor(R.color.txt_list_color));
					holder.imageRightArrow.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow));
					holder.imageRightArrow.setVisibility(View.INVISIBLE);
				}
			
				
				retailerVisitStatus = retailerList.get(position).getRetailerVisitStatus();
				retailerAssinged=retailerList.get(position).getRetailerVisitType();
				
				if ((retailerVisitStatus!=null && retailerVisitStatus.equals("1"))&&(retailerAssinged != null&&retailerAssinged.equals(PLANNED_CUSTOMER))) {
					holder.root.setBackgroundColor(context.getResources().getColor(R.color.color_green));
					holder.txtRetailerName.setTextColor(context.getResources().getColor(R.color.txt_color_white));
					holder.txtRetailerAddress.setTextColor(context.getResources().getColor(R.color.txt_color_white));
					holder.txtRetailerLocation.setTextColor(context.getResources().getColor(R.color.txt_color_white));
					holder.imageRightArrow.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow));
				}
			if ((retailerVisitStatus!=null && retailerVisitStatus.equals("0"))&&(retailerAssinged != null&&retailerAssinged.equals(PLANNED_CUSTOMER))) {
					holder.root.setBackgroundColor(context.getResources().getColor(R.color.color_red));
					holder.txtRetailerName.setTextColor(context.getResources().getColor(R.color.txt_color_white));
					holder.txtRetailerAddress.setTextColor(context.getResources().getColor(R.color.txt_color_white));
					holder.txtRetailerLocation.setTextColor(context.getResources().getColor(R.color.txt_color_white));
					holder.imageRightArrow.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow));
				}
			if ((retailerVisitStatus!=null && retailerVisitStatus.equals("1"))&&(retailerAssinged != null&&retailerAssinged.equals(UNPLANNED_CUSTOMER))) {
					holder.root.setBackgroundColor(context.getResources().getColor(R.color.color_yellow1));
					holder.txtRetailerName.setTextColor(context.getResources().getColor(R.color.txt_color_white));
					holder.txtRetailerAddress.setTextColor(context.getResources().getColor(R.color.txt_color_white));
					holder.txtRetailerLocation.setTextColor(context.getResources().getColor(R.color.txt_color_white));
					holder.imageRightArrow.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow));
				}
				return row;
			}

			class ViewHolder {
				public TextView txtRetailerName;
				public TextView txtRetailerAddress;
				public TextView txtRetailerLocation;
				public ImageView imageRightArrow;
				public RelativeLayout root;
			}

			/**
			 * Created lazily and reused, so every call filters through the same CustomerFilter.
			 */
			@Override
			public Filter getFilter() {
				if (filter == null) {
					filter = new CustomerFilter();
				}
				return filter;
			}

			private class CustomerFilter extends Filter {

				/**
				 * Runs on the filter's worker thread. A non-empty query keeps, in original order,
				 * each retailer whose name or location contains it, ignoring case; an empty query
				 * returns originalList itself. Example: "mar" keeps a retailer named "Mart" and
				 * one whose location is "Marine Drive". The query is also written to the static
				 * filText.
				 */
				@Override
				protected FilterResults performFiltering(
						CharSequence constraint) {
					filText=constraint.toString();
					
					String filterString = constraint.toString().toLowerCase();
					FilterResults results = new FilterResults();
					if(filterString!=null&&filterString.toString().length()>0){
						final List<RetailerBean> list = originalList;
						int count = list.size();
						final ArrayList<RetailerBean> nlist = new ArrayList<RetailerBean>();
						String filterableString;
						for (int i = 0; i < count; i++) { 
							filterableString = list.get(i).getName();
							if (filterableString.toLowerCase().contains(
									filterString)) {
								nlist.add(list.get(i));
							}else if(list.get(i).getLocation().toLowerCase().contains(filterString)){
								nlist.add(list.get(i));
							}
						}
						results.values = nlist;
						results.count = nlist.size();
					}else{
						synchronized (this) { 
							
							results.values = originalList;
							results.count = originalList.size();
						}
					}
					return results;
				}

				/**
				 * Runs on the UI thread: retailerList becomes the result, then the adapter's own
				 * items are cleared and refilled from it so getCount matches what getView draws.
				 */
				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					
				
					retailerList = (ArrayList<RetailerBean>) results.values;
					notifyDataSetChanged();
					clear();
					int count = retailerList.size();
					for (int i = 0; i < count; i++) {
						add(retailerList.get(i));
					}
					
					notifyDataSetInvalidated();

				}

				

			}

		}

		/**
		 * For the selected retailer and today's date, paints each activity button green when a
		 * visit record of its type code exists with a non-empty visit id, and black otherwise. The
		 * code pairs "8" with no activity, "1" merchandise visibility, "2" campaign, "3" GSB, "4"
		 * speed rail, "5" availability, "6" MIR and "7" competitor activity.
		 */
		public void visitedCustomersSetGreenColor() {

			DBManager db = app.getDbManager();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
			Calendar calendar = Calendar.getInstance();
			java.util.Date date = calendar.getTime();
			String todayDate = sdf.format(date);
			String currentTime = sdf2.format(date);
			/**************************** No Activity button *******************************************************/
			VisitTypeDao visitTypeDaoForNoActivity = db.getActivityVisitTypeByRetailerIdTodayDateAndVisitType(app.getRetailerId(), todayDate, "8");
			if (visitTypeDaoForNoActivity != null && visitTypeDaoForNoActivity.getVisitId() != null && !visitTypeDaoForNoActivity.getVisitId().equals("")) {

				no_activity.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));

			} else {
				no_activity.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_button_bg));
			}
			/******************************** merchandise visibility ********************************************/

			VisitTypeDao visitTypeDaoForMerchandise = db.getActivityVisitTypeByRetailerIdTodayDateAndVisitType(app.getRetailerId(), todayDate, "1");
			if (visitTypeDaoForMerchandise != null && visitTypeDaoForMerchandise.getVisitId() != null && !visitTypeDaoForMerchandise.getVisitId().equals("")) {

				visibilityBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));

			} else {
				visibilityBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_button_bg));
			}
			/******************************* Visibility campaign *******************************************/

			VisitTypeDao visitTypeDaoFormCampaign = db.getActivityVisitTypeByRetailerIdTodayDateAndVisitType(app.getRetailerId(), todayDate, "2");
			if (visitTypeDaoFormCampaign != null && visitTypeDaoFormCampaign.getVisitId() != null && !visitTypeDaoFormCampaign.getVisitId().equals("")) {

				campaignBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));

			} else {
				campaignBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_button_bg));
			}
			/********************************** gsb *******************/
			VisitTypeDao visitTypeDaoForGSB = db.getActivityVisitTypeByRetailerIdTodayDateAndVisitType(app.getRetailerId(), todayDate, "3");
			if (visitTypeDaoForGSB != null && visitTypeDaoForGSB.getVisitId() != null && !visitTypeDaoForGSB.getVisitId().equals("")) {

				gsbBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));

			} else {
				gsbBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_button_bg));
			}
			/*************************** speed rail ****************************/
			VisitTypeDao visitTypeDaoForSpeedRail = db.getActivityVisitTypeByRetailerIdTodayDateAndVisitType(app.getRetailerId(), todayDate, "4");
			if (visitTypeDaoForSpeedRail != null && visitTypeDaoForSpeedRail.getVisitId() != null && !visitTypeDaoForSpeedRail.getVisitId().equals("")) {
				speedRailBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));

			} else {

				speedRailBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_button_bg));
			}
			/*************** Availability Take Order *************************/
			VisitTypeDao visitTypeDaoForAvailability = db.getActivityVisitTypeByRetailerIdTodayDateAndVisitType(app.getRetailerId(), todayDate, "5");
			if (visitTypeDaoForAvailability != null && visitTypeDaoForAvailability.getVisitId() != null && !visitTypeDaoForAvailability.getVisitId().equals("")) {
				availabilityBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));

			} else {

				availabilityBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_button_bg));
			}
			/**************** MIR take order ************************************/
			VisitTypeDao visitTypeDaoForMIR = db.getActivityVisitTypeByRetailerIdTodayDateAndVisitType(app.getRetailerId(), todayDate, "6");
			if (visitTypeDaoForMIR != null && visitTypeDaoForMIR.getVisitId() != null && !visitTypeDaoForMIR.getVisitId().equals("")) {
				mirBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));

			} else {

				mirBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_button_bg));
			}
			/**************** competitor Activity ************************************/
			VisitTypeDao visitTypeDaoForCompetitor = db.getActivityVisitTypeByRetailerIdTodayDateAndVisitType(app.getRetailerId(), todayDate, "7");
			if (visitTypeDaoForCompetitor != null && visitTypeDaoForCompetitor.getVisitId() != null && !visitTypeDaoForCompetitor.getVisitId().equals("")) {
				competitorActivityBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));

			} else {

				competitorActivityBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_button_bg));
			}

		}

		/**
		 * Shows one retailer, or clears the panel when given null. Clearing sets app's retailer id
		 * to "", which the click handlers read as nothing selected, and hides the survey button. A
		 * real retailer fills every detail view, sets survey visibility outside adhoc mode, copies
		 * its ids, name, address, contact phone, market and channel name to app, then sets button
		 * states from today's check-in record and colours them.
		 */
		void updateRetailerDetailsView(RetailerBean mRetailerSelected) {

			mSelectedRetailerForDisplay = mRetailerSelected;
			if (mRetailerSelected == null) {

				txtretailerName.setText("Please Select a Retailer");
				txtretailerAddress.setText("");
				txtretailerContPhn1.setText("");
				txtretailerContPhn2.setText("");
				txtretailerContName.setText("");
				txtretailerPhn1.setText("");
				txtretailerPhn2.setText("");
				txtretailerlandline.setText("");

				txtretailerEmail.setText("");
				retailerDueText.setText("");
				app.setRetailerId("");
				txtretailerClassification.setText("");
				survey.setVisibility(View.INVISIBLE);

			} else {

				txtretailerName.setText(mRetailerSelected.getName());
				txtretailerAddress.setText(mRetailerSelected.getAddress());
				txtretailerContPhn1.setText(mRetailerSelected.getContactPersonPhoneNumber());
				txtretailerContPhn2.setText(mRetailerSelected.getContactPersonPhoneNumber2());
				txtretailerContName.setText(mRetailerSelected.getContactPersonName());
				txtretailerPhn1.setText(mRetailerSelected.getPhoneNumber());
				txtretailerPhn2.setText(mRetailerSelected.getPhoneNumber2());
				txtretailerlandline.setText(mRetailerSelected.getLandline());

				txtretailerEmail.setText(mRetailerSelected.getEmail());
				txtretailerClassification.setText(mRetailerSelected.getRetailerClassName());
				String retailerDueAmount = db.getRetailerDueAmount(mRetailerSelected.getRetailerId());
				if (retailerDueAmount != null && retailerDueAmount.length() > 0) {
					retailerDueText.setText(retailerDueAmount);
				} else {
					retailerDueText.setText("0");
				}

				if (!isAdhocOrder) {
						if(mRetailerSelected.getSurveyStatus()!=null)
						{
							if(mRetailerSelected.getSurveyStatus().equals("C"))
							{
								survey.setVisibility(View.INVISIBLE);
							}
							
							else if(mRetailerSelected.getSurveyStatus().equals("I"))
							{
								if(parameters.get("15")){
									survey.setVisibility(View.VISIBLE);
								}else{
									survey.setVisibility(View.INVISIBLE);	
								}
								
							}
							else if(mRetailerSelected.getSurveyStatus().equals("N"))
							{
								if(parameters.get("15")){
									survey.setVisibility(View.VISIBLE);
								}else{
									survey.setVisibility(View.INVISIBLE);	
								}
							}else if(mRetailerSelected.getSurveyStatus().equals(""))
							{
								if(parameters.get("15")){
									survey.setVisibility(View.VISIBLE);
								}else{
									survey.setVisibility(View.INVISIBLE);	
								}
							}
						}else{
							if(parameters.get("15")){
								survey.setVisibility(View.VISIBLE);
							}else{
								survey.setVisibility(View.INVISIBLE);	
							}
						}			
				}

				app.setCityId(mRetailerSelected.getCityId());
				app.setStateId(mRetailerSelected.getStateId());
				app.setRetailerId(mRetailerSelected.getServerRetailerId());
				app.setRetailerName(mRetailerSelected.getName());
				app.setRetailerAddress(mRetailerSelected.getAddress());
				app.setRetailerContactPhone(mRetailerSelected.getContactPersonPhoneNumber());
				app.setRetailerMarket(mRetailerSelected.getLocation());
				app.setRetailerChannelName(mRetailerSelected.getRetailerChannelName());

				DBManager dbManager = app.getDbManager();
				SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				Calendar calendar = Calendar.getInstance();
				java.util.Date date = calendar.getTime();
				String todayDate = sdfd.format(date);
				String currentTime = sdf.format(date);
				
				// Unlike the list task, a record of any other type leaves the buttons as they
				// were; only CHECK_IN, CHECK_OUT and a missing record change them.
				CheckInCheckOutDAO checkincheckoutdao = dbManager.getCheckInOutData(app.getRetailerId(),todayDate);
				if(checkincheckoutdao!=null&&checkincheckoutdao.getCheckInCheckOutTYPE()!=null){
					
					if(checkincheckoutdao.getCheckInCheckOutTYPE().equals(CheckInCheckOutDAO.CHECK_IN))
					{
						checkInbtn.setEnabled(false);
						checkoutBtn.setEnabled(true);
						gsbBtn.setEnabled(true);

						// The channel name was copied to app above, from mRetailerSelected.
						if (app.getRetailerChannelName() != null
								&& app.getRetailerChannelName().equals("OFF")) {
							speedRailBtn.setEnabled(false);
						} else {
							speedRailBtn.setEnabled(true);
						}

						if (app.getRetailerChannelName() != null
								&& app.getRetailerChannelName().equals("ON")) {
							visibilityBtn.setEnabled(false);
						} else {
							visibilityBtn.setEnabled(true);
						}

						availabilityBtn.setEnabled(true);
						mirBtn.setEnabled(true);
						competitorActivityBtn.setEnabled(true);
						campaignBtn.setEnabled(true);
						no_activity.setEnabled(true);

					}
					else if(checkincheckoutdao.getCheckInCheckOutTYPE().equals(CheckInCheckOutDAO.CHECK_OUT))
					{
						
						checkoutBtn.setEnabled(false);
						checkInbtn.setEnabled(true);
						visibilityBtn.setEnabled(false);
						gsbBtn.setEnabled(false);
						speedRailBtn.setEnabled(false);
						availabilityBtn.setEnabled(false);
						mirBtn.setEnabled(false);
						competitorActivityBtn.setEnabled(false);
						speedRailBtn.setEnabled(false);
						campaignBtn.setEnabled(false);
						no_activity.setEnabled(false);
						
						
					}

				}else{
					
					checkInbtn.setEnabled(true);
					checkoutBtn.setEnabled(false);
					visibilityBtn.setEnabled(false);
					gsbBtn.setEnabled(false);
					speedRailBtn.setEnabled(false);
					availabilityBtn.setEnabled(false);
					mirBtn.setEnabled(false);
					competitorActivityBtn.setEnabled(false);
					speedRailBtn.setEnabled(false);
					campaignBtn.setEnabled(false);
					no_activity.setEnabled(false);
					
				}
		

			    /**************************
				 * Highlight the activity buttons already done today.
				 *********************************************/
				
				visitedCustomersSetGreenColor();
				

			}

		}

		/**
		 * Refuses to start while app records a check-in/out timer, showing the remaining time the
		 * way Take Order does; otherwise opens CheckInCheckOutActivity with requestCode as its
		 * check_type extra, 101 from the check-in button and 102 from check-out.
		 */
		void checkInOutStart(int requestCode)
		{
			Calendar calendar = Calendar.getInstance();
			long timeInMillisecondsNow = calendar.getTimeInMillis();
			long timerStartTimeFromcheck= app.getcheckTimerStartTime();
			long milliseconds = timerStartTimeFromcheck - timeInMillisecondsNow;
			if (timerStartTimeFromcheck != 0) {

				StringBuffer timeInString = new StringBuffer();

				if (milliseconds > 24 * 60 * 60 * 1000) {
					timeInString.append(milliseconds
							/ (24 * 60 * 60 * 1000));
					timeInString.append(" days ");
					milliseconds = milliseconds % (24 * 60 * 60 * 1000);
				}
				if (milliseconds > 60 * 60 * 1000) {
					timeInString.append(milliseconds / (60 * 60 * 1000));
					timeInString.append(" hours ");
					milliseconds = milliseconds % (60 * 60 * 1000);
				}
				if (milliseconds > 60 * 1000) {
					timeInString.append((milliseconds / (60 * 1000)));
					timeInString.append(" minutes ");
					milliseconds = milliseconds % (60 * 1000);
				}
				if (milliseconds > 1000) {
					timeInString.append(milliseconds / (1000));
					timeInString.append(" seconds ");
					milliseconds = milliseconds % (1000);

				}

				Intent intent = new Intent(PjpDeviationActivity.this,ErrorScreen.class);
				intent.putExtra("title", "Try after " + timeInString);
				intent.putExtra("description","checkInOut already running");
				intent.putExtra("savedCode", "");
				startActivity(intent);

			}else{
				Intent intent = new Intent(PjpDeviationActivity.this,CheckInCheckOutActivity.class);
				intent.putExtra("check_type", requestCode);
				startActivityForResult(intent, RESULT_CODE_REDIRCT);
			}
			
		
		}
		/**
		 * Chooses the pane, the mode and the button set, then starts the matching list task. The
		 * mode comes from the intent extra when present, else from the mode stored on app: "1"
		 * loads route customers, "2" adhoc retailers, and "3" on the stored path closes this
		 * screen for NewRetailerDetail; any other value loads nothing. The tasks finish later on
		 * the UI thread, so visibility set after execute is in place before results arrive.
		 */
		protected void loadAndRefreshRetailerList() {
			// A one-shot layout extra on a single-pane screen shows the list pane and is then
			// dropped; otherwise a single-pane screen opens on the detail pane and gets app's
			// search text back, which fires the search watcher.
			if (layoutVisibility != null && isLayoutSmall) { 
				setLayoutVisibility(1);
				layoutVisibility = null;
				
			} else if (isLayoutSmall) {
				
				setLayoutVisibility(2);
				retailerSearch.setText(app.getRetailerText());

			}

			isTakeOrderClicked = false;
			retailerSearch.clearFocus();
			mainLayout.requestFocus();
			Intent intentXYZ = getIntent();
			String typeRouteOrALLOrders = intentXYZ.getStringExtra(TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER);

			if (typeRouteOrALLOrders != null) {
				TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER = intentXYZ.getStringExtra(TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER); 
				// Intent route mode hides order, no order, history, map, stock, payment, return,
				// feed, intelligence, campaign and MIR whatever the configuration holds; the
				// stored-mode route path below shows most of them by configuration key instead.
				if (TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER.equals(ROUTE_ORDER)) {

					app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(PjpDeviationActivity.ROUTE_ORDER);

					FetchRetailerListByMarketVisit fetchRetailer = new FetchRetailerListByMarketVisit();
					fetchRetailer.execute();

					if(parameters.get("40")){
						takeOrder.setVisibility(View.GONE);
					}else{
						takeOrder.setVisibility(View.GONE);	
					}
					if(parameters.get("41")){
						noOrder.setVisibility(View.GONE);
					}else{
						noOrder.setVisibility(View.GONE);	
					}
					if(parameters.get("42")){
						OrderHistory.setVisibility(View.GONE);
					}else{
						OrderHistory.setVisibility(View.GONE);	
					}
					if(parameters.get("43")){
						showOnMap.setVisibility(View.GONE);
					}else{
						showOnMap.setVisibility(View.GONE);	
					}
				if(parameters.get("44")){
						openingStock.setVisibility(View.GONE);
					}else{
						openingStock.setVisibility(View.GONE);	
					}
				if(parameters.get("33")){
						paymentCollection.setVisibility(View.GONE);
					}else{
						paymentCollection.setVisibility(View.GONE);	
					}
				if(parameters.get("35")){
						salesRetrun.setVisibility(View.GONE);
					}else{
						salesRetrun.setVisibility(View.GONE);	
					}
					
				 if(parameters.get("51"))
				    _retailerCommfeed.setVisibility(View.GONE);
				 else
					_retailerCommfeed.setVisibility(View.GONE);
				 
				 if(parameters.get("52"))
					_retailerMarketIntelligence.setVisibility(View.GONE);
				 else
					 _retailerMarketIntelligence.setVisibility(View.GONE);
					
				campaignBtn.setVisibility(View.GONE);
				mirBtn.setVisibility(View.GONE);
				} else if (TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER.equals(ADHOC_ORDER)) {

					// Adhoc mode keeps only take order and order history by configuration, hides
					// the rest including check-in and check-out, ends with the survey and geo-tag
					// buttons invisible, and marks isAdhocOrder.
					app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(PjpDeviationActivity.ADHOC_ORDER);

					FetchRetailerList fetchRetailer = new FetchRetailerList();
					fetchRetailer.execute();

					if(parameters.get("40")){
						takeOrder.setVisibility(View.VISIBLE);
					}else{
						takeOrder.setVisibility(View.GONE);	
					}
					
					if(parameters.get("42")){
						OrderHistory.setVisibility(View.VISIBLE);
					}else{
						OrderHistory.setVisibility(View.GONE);	
					}
					noOrder.setVisibility(View.GONE);
					btnEditDetails.setVisibility(View.GONE);
					showOnMap.setVisibility(View.GONE);
					openingStock.setVisibility(View.GONE);
					paymentCollection.setVisibility(View.GONE);
					salesRetrun.setVisibility(View.GONE);
					if(parameters.get("15")){
						survey.setVisibility(View.VISIBLE);
					}else{
						survey.setVisibility(View.INVISIBLE);	
					}
					_retailerCommfeed.setVisibility(View.GONE);
					_retailerMarketIntelligence.setVisibility(View.GONE);
					
					checkInbtn.setVisibility(View.GONE);
					checkoutBtn.setVisibility(View.GONE);
					survey.setVisibility(View.INVISIBLE);
					geo_tag.setVisibility(View.INVISIBLE);

					isAdhocOrder = true;

				}
				

			} else {

				TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER = app.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder();
				if (TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER != null) {

					if (TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER.equals(ROUTE_ORDER)) {

						app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(PjpDeviationActivity.ROUTE_ORDER);

						FetchRetailerListByMarketVisit fetchRetailer = new FetchRetailerListByMarketVisit();
						fetchRetailer.execute();
						
						if(parameters.get("40")){
							takeOrder.setVisibility(View.VISIBLE);
						}else{
							takeOrder.setVisibility(View.GONE);	
						}
						if(parameters.get("41")){
							noOrder.setVisibility(View.VISIBLE);
						}else{
							noOrder.setVisibility(View.GONE);	
						}
						if(parameters.get("42")){
							OrderHistory.setVisibility(View.VISIBLE);
						}else{
							OrderHistory.setVisibility(View.GONE);	
						}
						if(parameters.get("43")){
							showOnMap.setVisibility(View.VISIBLE);
						}else{
							showOnMap.setVisibility(View.GONE);	
						}
						if(parameters.get("44")){
							openingStock.setVisibility(View.VISIBLE);
						}else{
							openingStock.setVisibility(View.GONE);	
						}
						if(parameters.get("33")){
							paymentCollection.setVisibility(View.VISIBLE);
						}else{
							paymentCollection.setVisibility(View.GONE);	
						}
						if(parameters.get("35")){
							salesRetrun.setVisibility(View.VISIBLE);
						}else{
							salesRetrun.setVisibility(View.GONE);	
						}
						
						_retailerCommfeed.setVisibility(View.GONE);
						_retailerMarketIntelligence.setVisibility(View.GONE);
						campaignBtn.setVisibility(View.GONE);
						mirBtn.setVisibility(View.GONE);

					} else if (TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER.equals(ADHOC_ORDER)) {

						app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(PjpDeviationActivity.ADHOC_ORDER);

						FetchRetailerList fetchRetailer = new FetchRetailerList();
						fetchRetailer.execute();
						
						if(parameters.get("40")){
							takeOrder.setVisibility(View.VISIBLE);
						}else{
							takeOrder.setVisibility(View.GONE);	
						}
						
						if(parameters.get("42")){
							OrderHistory.setVisibility(View.VISIBLE);
						}else{
							OrderHistory.setVisibility(View.GONE);	
						}
						noOrder.setVisibility(View.GONE);
						btnEditDetails.setVisibility(View.GONE);
						
						showOnMap.setVisibility(View.GONE);
						openingStock.setVisibility(View.GONE);
						paymentCollection.setVisibility(View.GONE);
						salesRetrun.setVisibility(View.GONE);
						if(parameters.get("15")){
							survey.setVisibility(View.VISIBLE);
						}else{
							survey.setVisibility(View.INVISIBLE);	
						}
						_retailerCommfeed.setVisibility(View.GONE);
						_retailerMarketIntelligence.setVisibility(View.GONE);
						
						survey.setVisibility(View.INVISIBLE);
						geo_tag.setVisibility(View.INVISIBLE);

						isAdhocOrder = true;

					} else if (TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER.equals(ADD_NEW_RETAILER_ORDER)) {

						// Stores the mode, finishes this screen and opens NewRetailerDetail with
						// CLEAR_TOP and NEW_TASK.
						app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(PjpDeviationActivity.ADD_NEW_RETAILER_ORDER);
						finish();
						Intent intent = new Intent(PjpDeviationActivity.this,NewRetailerDetail.class);
						
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						
						

					}
				}
			}

		}
		/**
		 * Marks the screen as single-pane, then sizes the two panes by weight: the shown pane gets
		 * width 0 and weight 10, the hidden one weight 0. Case 1 shows the list unless the static
		 * back-press flag is set, in which case it shows the details; case 2 always shows the
		 * details. Both panes must have been found, which holds only on the normal and small
		 * layouts.
		 */
		void setLayoutVisibility(int which) {
			

			isLayoutSmall = true;
			switch (which) {

			case 1:

				if (isBackPressedCalledFromParentCategoryList) {

					LinearLayout.LayoutParams listLParams = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,0);	
					list_and_select_retailer.setLayoutParams(listLParams);
					list_and_select_retailer.setVisibility(View.GONE);						
					LinearLayout.LayoutParams scrollRetailerLParam = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT ,10);
					scroll_retailer_detail.setLayoutParams(scrollRetailerLParam);
					scroll_retailer_detail.setVisibility(View.VISIBLE);						
					whichLayoutOpened = 1;

				} else {

					LinearLayout.LayoutParams listLParams = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,10);
					list_and_select_retailer.setLayoutParams(listLParams);
					list_and_select_retailer.setVisibility(View.VISIBLE);						
					LinearLayout.LayoutParams scrollRetailerLParam = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT ,0);
					scroll_retailer_detail.setLayoutParams(scrollRetailerLParam);
					scroll_retailer_detail.setVisibility(View.GONE);
					whichLayoutOpened = 1;
					isLayoutDetaileOpen = false;
				}

				break;

			case 2:				

				list_and_select_retailer.setVisibility(View.GONE);

				LinearLayout.LayoutParams listLParams = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,0);
				list_and_select_retailer.setLayoutParams(listLParams);

				scroll_retailer_detail.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams scrollRetailerLParam = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT ,10);
				scroll_retailer_detail.setLayoutParams(scrollRetailerLParam);

				isLayoutDetaileOpen = true;
				whichLayoutOpened = 2;
				break;

			default:
				break;

			}

		}

	
		/**
		 * Message code shared by showMapFromCurrentLocationToRetailerLocation and
		 * NavigationHandler; the instance initializer below sets it to 1, and only the match
		 * between sender and handler matters.
		 */
		final int SHOW_RETAILER_DETAIL_FLAG;

		{
			SHOW_RETAILER_DETAIL_FLAG = 1;
		}
		
	}
