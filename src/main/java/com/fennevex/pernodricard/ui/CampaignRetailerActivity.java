/*
 * Shows the campaign customers (retailers) stored on the device in a searchable list with a detail
 * panel, and starts the visit screens for the chosen retailer. onCreate reads the screen's flag
 * configuration and builds every view and listener. Each onResume calls
 * loadAndRefreshRetailerList, which picks a mode from an intent extra or from the application and
 * runs one of two AsyncTasks. Those tasks fill the adapter, the detail panel and the
 * selected-retailer state held in SoloApplication. List clicks and search edits change that
 * selection, and most action buttons check a start time stored in the application and an empty
 * retailer id, start a MyLocation search and open another screen. On small and normal screens
 * setLayoutVisibility switches a single panel between list and details. The file also edits
 * contact details through a validated dialog saved by DBManager and the Upload service, and logs
 * out by parsing the server's XML reply.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import android.view.ViewGroup;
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
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerBean;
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
import java.util.Date;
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
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class CampaignRetailerActivity extends Activity{
	ListView listview;
		
	
	LinearLayout list_and_select_retailer, layout_big_retailer_detail;
	ScrollView scroll_retailer_detail;

	Button geo_tag, showOnMap,OrderHistory;
	Button btnEditDetails;

	Button takeOrder;
	Button noOrder;
	List<RetailerBean> mRetailerList = null;
	SoloApplication app;
	Connection con;

	Button mirBtn;
	Button availabilityBtn;

	// check in
	Button checkInbtn, checkoutBtn,campaignBtn;

	Button visibilityBtn, gsbBtn, visit_history, speedRailBtn, competitorActivityBtn;
	Button survey;
	Button openingStock, paymentCollection, salesRetrun;

	/**
	 * These three constants hold the same codes "1", "2" and "3" that loadAndRefreshRetailerList
	 * compares as literals and passes to setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder.
	 */
	public static final String ROUTE_ORDER = "1";
	public static final String ADHOC_ORDER = "2";
	public static final String ADD_NEW_RETAILER_ORDER = "3";
	/**
	 * Static and mutable. loadAndRefreshRetailerList first uses its current value as the name of
	 * the intent extra, then overwrites it with the mode read from the intent or the application.
	 * Its value therefore carries over to later calls and later instances. The default "2" selects
	 * the campaign list.
	 */
	public static String TYPE_CAMPAIGN_CUSTOMER = "2";

	private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	/**
	 * Request code shared by the Survey and Survey_GEO screens, and the only request code that
	 * onActivityResult acts on.
	 */
	private static final int SURVEY_REQUESTCODE = 100090;

	String routeId = null;
	String routeName = null;

	TextView txtRoute;

	/**
	 * Assigned in onCreate and returned by getInstance, so other classes reach the most recently
	 * created instance. Nothing in this class resets it, so it still refers to the activity after
	 * the activity finishes.
	 */
	private static CampaignRetailerActivity routeRetailer;

	DBManager db;

	/**
	 * When true, setLayoutVisibility(1) shows the detail panel instead of the list. It is set
	 * after a survey or geo-tag result and after a map is opened. initView, the home button and
	 * onBackPressed clear it.
	 */
	public static boolean isBackPressedCalledFromParentCategoryList=false;

	/**
	 * Set in initView for large and unclassified screens. While it is true, opening a map does not
	 * post the message that shows the detail scroll panel.
	 */
	public static boolean isScreenIsLarge;

	private static final String TAG = "Route retailer";

	/**
	 * The list position clicked last. takeOrder and showEditResponse read the distributor id from
	 * mRetailerList at this index, so it stays 0 until a row is clicked.
	 */
	int pos = 0;

	/**
	 * Maps a screen flag id to whether that action is enabled, and is filled by initConfiguraton.
	 * Every get here is unboxed straight into an if, so each id queried ("11", "15", "33", "35",
	 * "40" to "45", "51", "52") must be present, or the unboxing throws NullPointerException.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();

	/**
	 * The entries of parameters whose value is true, in the same order as parameters, built by
	 * getActiveActions.
	 */
	Set<Map.Entry<String, Boolean>> activeEntries = new HashSet<Map.Entry<String, Boolean>>();

	TextView txtretailerName, txtretailerAddress, txtretailerContPhn1,
			txtretailerContPhn2, txtretailerContName, txtretailerPhn1,
			txtretailerPhn2, txtretailerlandline, txtretailerEmail,
			txtretailerClassification;

	/**
	 * Shows the due amount that DBManager returns for the selected retailer, or "0" when it
	 * returns null or empty text.
	 */
	TextView retailerDueText;
	TableRow retailerDueRow;

	ImageView img_reatiler_info, checkImg;
	ImageButton home;

	/**
	 * Intent extra read at the end of initView. When it is non-null on a single-panel screen, the
	 * next refresh shows the list once and then clears it.
	 */
	String layoutVisibility = null;
	
	private Button _retailerCommfeed=null;
	private Button _retailerMarketIntelligence=null; 	

	EditText retailerSearch;
	LinearLayout mainLayout;
	/**
	 * A new adapter is created each time a fetch task finishes with retailers. It is null until
	 * then, which is why the search watcher checks it before filtering.
	 */
	RetailersListAdatper mRetailersListAdatper = null;
	/**
	 * The bean of the row clicked last, also stored in the application. After a refresh it is used
	 * to restore the detail panel next to a restored filter. onCreate starts it as an empty bean.
	 */
	RetailerBean retailerDetailsClicked;

	/**
	 * These fields are copied from the selected retailer on every fetch and click. showOnMap
	 * builds its destination text from them.
	 */
	String selectedRetailerLatitude;
	String selectedRetailerLongitude;
	String selectedRetailerAddress;
	String selectedRetailerMarket;
	String selectedRetailerCity;
	String selectedRetailerState;

	ConnectivityManager connectivityManager;
	/**
	 * Holds the last result of IsInternetAvailable. If the check throws, that earlier value is
	 * returned again.
	 */
	boolean connected = false;
	private String webUrl;

	/**
	 * Location polling for showOnMap. Each timer tick adds INTERVAL to elapsed, so the fifteenth
	 * 2000 ms tick reaches the 30000 ms TIMEOUT and the map opens with whatever fix exists then.
	 */
	long INTERVAL = 2000L;
	long TIMEOUT = 30000L;
	long elapsed = 0L;

	boolean isRetailerDue = true;
	/**
	 * The list that FetchData passes to customerInfoDialog. The task clears it before the dialog
	 * opens.
	 */
	List<RetailerBean> retailerInfoList = new ArrayList<RetailerBean>();
	
	/**
	 * Request code for most sub-screens. onActivityResult has no case for it, so returning from
	 * those screens only runs the refresh in onResume.
	 */
	private static final int RESULT_CODE_REDIRCT = 10001;
	/**
	 * Static name of the intent extra that initView reads into layoutVisibility.
	 */
	public static String LAYOUT_VISIBILITY;
	public static final String LAYOUT_VISIBILITY_ORDER="1";
	/**
	 * isLayoutSmall becomes true on the first call to setLayoutVisibility, which initView makes
	 * only on small and normal screens, so it marks single-panel mode. isLayoutDetaileOpen records
	 * whether that panel currently shows the details rather than the list.
	 */
	boolean isLayoutSmall=false;
	boolean isLayoutDetaileOpen=false;
	/**
	 * Message code that NavigationHandler turns into showing the detail scroll panel.
	 */
	final int SHOW_RETAILER_DETAIL_FLAG = 1;
	/**
	 * Created together with the activity on the main thread, so messages posted from the map's
	 * Timer thread are handled on the UI thread.
	 */
	NavigationHandler handler = new NavigationHandler();
	/**
	 * Records the case number last passed to setLayoutVisibility (1 or 2).
	 */
	int whichLayoutOpened;
	TextView txt_header;

	// handling instance of static activity so that it can be used in other classes
	public static CampaignRetailerActivity getInstance() {
		return routeRetailer;
	}

	/**
	 * Runs on every onResume and after a cancelled survey. It sets the panel, chooses the mode,
	 * starts the matching fetch task, and shows or hides the action buttons for that mode. The
	 * fetch runs asynchronously, so the visibility set here applies before the list arrives.
	 */
	private void loadAndRefreshRetailerList() {
		// Only in single-panel mode: a pending layoutVisibility shows the list once and is
		// cleared, and otherwise the detail panel is reopened. On large screens isLayoutSmall is
		// false and the two panels stay as they are.
		if(layoutVisibility!=null&&isLayoutSmall){
			setLayoutVisibility(1);
			layoutVisibility = null;
		}else if(isLayoutSmall){
			setLayoutVisibility(2);
		}
		
		// Moves focus from the search box to the main layout, so the search box does not keep
		// input focus when the screen comes back.
		isTakeOrderClicked = false;
		retailerSearch.clearFocus();
		mainLayout.requestFocus();

		// The mode comes from the intent extra when one is present, and from the application's
		// stored order type otherwise.
		Intent intent = getIntent();
		if (intent.getStringExtra(TYPE_CAMPAIGN_CUSTOMER) != null) {
			TYPE_CAMPAIGN_CUSTOMER = intent.getStringExtra(TYPE_CAMPAIGN_CUSTOMER);
			// Mode "1" runs the market-visit task. In this branch each flag-guarded button ends up
			// GONE whichever value its flag has.
			if (TYPE_CAMPAIGN_CUSTOMER.equals("1")) {
				app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder("1");
				new FetchRetailerListByMarketVisit().execute();
				if (parameters.get("40")) {
					takeOrder.setVisibility(View.GONE);
				} else {
					takeOrder.setVisibility(View.GONE);
				}
				if (parameters.get("41")) {
					noOrder.setVisibility(View.GONE);
				} else {
					noOrder.setVisibility(View.GONE);
				}
				if (parameters.get("42")) {
					OrderHistory.setVisibility(View.GONE);
				} else {
					OrderHistory.setVisibility(View.GONE);
				}
				if (parameters.get("43")) {
					showOnMap.setVisibility(View.GONE);
				} else {
					showOnMap.setVisibility(View.GONE);
				}
				if (parameters.get("44")) {
					openingStock.setVisibility(View.GONE);
				} else {
					openingStock.setVisibility(View.GONE);
				}
				if (parameters.get("33")) {
					paymentCollection.setVisibility(View.GONE);
				} else {
					paymentCollection.setVisibility(View.GONE);
				}
				if (parameters.get("35")) {
					salesRetrun.setVisibility(View.GONE);
				} else {
					salesRetrun.setVisibility(View.GONE);
				}				
				if (parameters.get("51")) {
					_retailerCommfeed.setVisibility(View.GONE);
				} else {
					_retailerCommfeed.setVisibility(View.GONE);
				} 
				if (parameters.get("52")) {
					_retailerMarketIntelligence.setVisibility(View.GONE);
				} else { 
					_retailerMarketIntelligence.setVisibility(View.GONE);
				} 
				
			} else if (TYPE_CAMPAIGN_CUSTOMER.equals("2")) {
				app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder("2");
				new FetchRetailerList().execute();
				if (parameters.get("40")) {
					takeOrder.setVisibility(View.VISIBLE);
				} else {
					takeOrder.setVisibility(View.GONE);
				}
				if (parameters.get("42")) {
					OrderHistory.setVisibility(View.VISIBLE);
				} else {
					OrderHistory.setVisibility(View.GONE);
				}
				noOrder.setVisibility(View.GONE);
				btnEditDetails.setVisibility(View.GONE);
				showOnMap.setVisibility(View.GONE);
				openingStock.setVisibility(View.GONE);
				paymentCollection.setVisibility(View.GONE);
				salesRetrun.setVisibility(View.GONE);
				_retailerCommfeed.setVisibility(View.GONE);
				_retailerMarketIntelligence.setVisibility(View.GONE);
				checkInbtn.setVisibility(View.GONE);
				checkoutBtn.setVisibility(View.GONE);
				if (parameters.get("15")) {
					survey.setVisibility(View.VISIBLE);
				} else {

					survey.setVisibility(View.INVISIBLE);
				}
				survey.setVisibility(View.INVISIBLE);
				geo_tag.setVisibility(View.INVISIBLE);
				gsbBtn.setVisibility(View.GONE);
				speedRailBtn.setVisibility(View.INVISIBLE);
				availabilityBtn.setVisibility(View.INVISIBLE);
				mirBtn.setVisibility(View.INVISIBLE);
				competitorActivityBtn.setVisibility(View.INVISIBLE);
				visit_history.setVisibility(View.INVISIBLE);
				visibilityBtn.setVisibility(View.INVISIBLE);
				campaignBtn.setVisibility(View.VISIBLE);
				isAdhocOrder = true;
			}
		} else {

		// With no intent extra the mode comes from the application. A null mode starts no fetch
		// and changes no buttons.
		TYPE_CAMPAIGN_CUSTOMER = app
					.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder();

			if (TYPE_CAMPAIGN_CUSTOMER != null) {
				// Unlike the intent branch, here mode "1" shows or hides each button according to
				// its flag.
				if (TYPE_CAMPAIGN_CUSTOMER.equals("1")) {
									app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder("1");
				new FetchRetailerListByMarketVisit().execute();
								if (parameters.get("40")) 
				{
					takeOrder.setVisibility(View.VISIBLE);
				} else 
				{
					takeOrder.setVisibility(View.GONE);
				}
				if (parameters.get("41")) 
				{
					noOrder.setVisibility(View.VISIBLE);
				} else 
				{
					noOrder.setVisibility(View.GONE);
				}
				if (parameters.get("42")) 
				{
					OrderHistory.setVisibility(View.VISIBLE);
				} else
				{
					OrderHistory.setVisibility(View.GONE);
				}
				if (parameters.get("43")) 
				{
					showOnMap.setVisibility(View.VISIBLE);
				} else
				{
				showOnMap.setVisibility(View.GONE);
				}
				if (parameters.get("44"))
				{
					openingStock.setVisibility(View.VISIBLE);
				} else 
				{
				openingStock.setVisibility(View.GONE);
				}
				if (parameters.get("33"))
				{
					paymentCollection.setVisibility(View.VISIBLE);
				} else
				{
				paymentCollection.setVisibility(View.GONE);
				}
				if (parameters.get("35")) 
				{
					salesRetrun.setVisibility(View.VISIBLE);
				} else
				{
					salesRetrun.setVisibility(View.GONE);
				}
				_retailerCommfeed.setVisibility(View.GONE);
				_retailerMarketIntelligence.setVisibility(View.GONE);
			
			} else if (TYPE_CAMPAIGN_CUSTOMER.equals("2"))
			{
			
					app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder("2");
					new FetchRetailerList().execute();
					if (parameters.get("40")) 
					{
						takeOrder.setVisibility(View.VISIBLE);
					} else 
					{
						takeOrder.setVisibility(View.GONE);
					}
					if (parameters.get("42"))
					{
						OrderHistory.setVisibility(View.VISIBLE);
					} else
					{
						OrderHistory.setVisibility(View.GONE);
					}
					noOrder.setVisibility(View.GONE);
					btnEditDetails.setVisibility(View.GONE);
					showOnMap.setVisibility(View.GONE);
					openingStock.setVisibility(View.GONE);
					paymentCollection.setVisibility(View.GONE);
					salesRetrun.setVisibility(View.GONE);
					if (parameters.get("15")) {
						survey.setVisibility(View.VISIBLE);
					} else {

						survey.setVisibility(View.INVISIBLE);
					}
					_retailerCommfeed.setVisibility(View.GONE);
					_retailerMarketIntelligence.setVisibility(View.GONE);
					survey.setVisibility(View.INVISIBLE);
					geo_tag.setVisibility(View.INVISIBLE);
					isAdhocOrder = true;
					
			} else if (TYPE_CAMPAIGN_CUSTOMER.equals("3")){
					app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder("3");
					
					
					finish();
					Intent intent1 = new Intent(CampaignRetailerActivity.this,
							NewRetailerDetail.class);
					intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent1);
				}
				
			}
			
		}
	}

	/**
	 * Refresh used for mode "1" and after a successful contact edit. The background step only
	 * obtains the DBManager, so the rows shown come from whatever mRetailerList already holds.
	 * When that list is null or empty, a message dialog is shown instead.
	 */
	class FetchRetailerListByMarketVisit
			extends
				AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CampaignRetailerActivity.this);
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();
		}

		/**
		 * No query runs here, and mRetailerList is left unchanged.
		 */
		@Override
		protected Void doInBackground(String... params) {
			((SoloApplication) getApplication()).getDbManager();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The progress dialog is dismissed only if it is still showing, and a failure to
			// dismiss, such as a window that no longer exists, is logged and ignored.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			if (mRetailerList!=null&&mRetailerList.size() != 0) {
				int seletedPosition;
				// With an empty search box the position saved in the application is reused.
				// Otherwise the position is found by matching the application's server retailer
				// id. The saved position must be a valid index into mRetailerList.
				if (retailerSearch.getText().toString()
						.equals("")) {

					seletedPosition = app
							.getSelectedRetailerPosition();
					app.setSelectedRetailerId(mRetailerList.get(seletedPosition)
							.getRetailerId());
				} else {
					seletedPosition = getSelectedPositionByRetailerId();
					app.setSelectedRetailerId(mRetailerList.get(
							seletedPosition).getRetailerId());
				}

				// A new adapter is built each time. It takes a snapshot of the current list as its
				// full unfiltered copy.
				mRetailersListAdatper = new RetailersListAdatper(
						CampaignRetailerActivity.this,
						R.layout.route_retailer_list_item, mRetailerList);

				listview.setSelected(true);
				listview.setAdapter(mRetailersListAdatper);
				
				mRetailersListAdatper
						.setSelectedPosition(seletedPosition);

				// setSelection scrolls the list so the selected row is visible.
				listview.setSelection(seletedPosition);

				txtretailerName.setText(mRetailerList.get(
						seletedPosition).getName());
				txtretailerAddress.setText(mRetailerList.get(
						seletedPosition).getAddress());
				txtretailerContPhn1.setText(mRetailerList
						.get(seletedPosition).getContactPersonPhoneNumber());
				txtretailerContPhn2.setText(mRetailerList
						.get(seletedPosition).getContactPersonPhoneNumber2());
				txtretailerContName.setText(mRetailerList
						.get(seletedPosition).getContactPersonName());
				txtretailerPhn1.setText(mRetailerList.get(
						seletedPosition).getPhoneNumber());
				txtretailerPhn2.setText(mRetailerList.get(
						seletedPosition).getPhoneNumber2());
				txtretailerlandline.setText(mRetailerList.get(
						seletedPosition).getLandline());
				txtretailerEmail.setText(mRetailerList.get(
						seletedPosition).getEmail());
				txtretailerClassification.setText(mRetailerList.get(
						seletedPosition).getRetailerClassName());
							
				// The due amount is looked up by the local retailer id and shown as "0" when it is
				// null or empty.
				String dueAmount = db.getRetailerDueAmount(mRetailerList
						.get(seletedPosition).getRetailerId());
				if (dueAmount != null && dueAmount.length() > 0) {
					retailerDueText.setText(dueAmount);
				} else {
					retailerDueText.setText("0");
				}

				// Copies the selected retailer into the application so other screens can read it.
				// setRetailerId stores the server id, while setSelectedRetailerId above stores the
				// local id.
				app.setCityId(mRetailerList.get(seletedPosition).getCityId());
				app.setStateId(mRetailerList.get(seletedPosition).getStateId());
				app.setRetailerId(mRetailerList.get(seletedPosition)
						.getServerRetailerId());
				app.setRetailerName(mRetailerList.get(seletedPosition)
						.getName());
				app.setRetailerAddress(mRetailerList.get(seletedPosition)
						.getAddress());
				app.setRetailerContactPhone(mRetailerList.get(seletedPosition)
						.getContactPersonPhoneNumber());
				app.setRetailerMarket(mRetailerList.get(seletedPosition)
						.getLocation());
				app.setRetailerClassId(mRetailerList.get(seletedPosition)
						.getRetailerClassId());
				app.setRetailerRegionId(mRetailerList.get(seletedPosition)
						.getRetailerRegionId());
				app.setRetailerZoneId(mRetailerList.get(seletedPosition)
						.getRetailerZoneId());
				app.setRetailerInformation(mRetailerList
						.get(seletedPosition).getRetailerInformation());
				app.setRetailerChannelName(mRetailerList
						.get(seletedPosition).getRetailerChannelName());				
				app.setRetailerChannelId(mRetailerList
						.get(seletedPosition).getRetailerChannelId());
				
			    // Kept for showOnMap, which prefers the coordinates, then the address, then the
			    // market, city and state.
			    selectedRetailerLatitude=mRetailerList.get(seletedPosition).getLatitude();
			    selectedRetailerLongitude=mRetailerList.get(seletedPosition).getLongitude();
			    selectedRetailerAddress=mRetailerList.get(seletedPosition).getAddress();
			    selectedRetailerMarket=mRetailerList.get(seletedPosition).getLocation();
			    selectedRetailerCity=mRetailerList.get(seletedPosition).getCityName();
			    selectedRetailerState=mRetailerList.get(seletedPosition).getStateName();
            	
			    // The campaign button is enabled before visitedCustomersSetGreenColor runs,
			    // because that method shows the check mark only while the button is enabled.
			    campaignBtn.setEnabled(true);
            	visitedCustomersSetGreenColor();

				// The survey button first follows flag "15". Status "C" then hides it, and "I",
				// "N", "" or null follow the flag again. Any other status keeps the first setting.
				if (!isAdhocOrder) {
					if (parameters.get("15")) {
						survey.setVisibility(View.VISIBLE);
					} else {
						survey.setVisibility(View.INVISIBLE);
					}
					if (mRetailerList.get(seletedPosition).getSurveyStatus() != null) {
						if (mRetailerList.get(seletedPosition).getSurveyStatus()
								.equals("C")) {
							survey.setVisibility(View.INVISIBLE);
						} else if (mRetailerList.get(seletedPosition).getSurveyStatus()
								.equals("I")) {
							if (parameters.get("15")) {
								survey.setVisibility(View.VISIBLE);
							} else {
								survey.setVisibility(View.INVISIBLE);
							}
						} else if (mRetailerList.get(seletedPosition).getSurveyStatus()
								.equals("N")) {
							if (parameters.get("15")) {
								survey.setVisibility(View.VISIBLE);
							} else {
								survey.setVisibility(View.INVISIBLE);
							}
						} else if (mRetailerList.get(seletedPosition).getSurveyStatus()
								.equals("")) {
							if (parameters.get("15")) {
								survey.setVisibility(View.VISIBLE);
							} else {
								survey.setVisibility(View.INVISIBLE);
							}
						}
					} else if (parameters.get("15")) {
						survey.setVisibility(View.VISIBLE);
					} else {
						survey.setVisibility(View.INVISIBLE);
					}
				}
			    
				// When search text remains, the new adapter is filtered by it and the saved
				// position is selected again.
				if (!retailerSearch.getText().toString().equals("")) {
					if (mRetailersListAdatper != null) {
						mRetailersListAdatper.getFilter().filter(
								retailerSearch.getText().toString());

					}
					int s = app.getSelectedRetailerPosition();
					listview.setSelected(true);
					mRetailersListAdatper.setSelectedPosition(s);
					listview.setSelection(s);
				}
			}else {
				
				// No retailers: a message dialog whose OK button finishes the whole activity.
				LayoutInflater inflater = LayoutInflater.from(CampaignRetailerActivity.this);
				View layoutDialogView = inflater.inflate(R.layout.dialog_attendance_confom, null, false);				
				final Dialog dialog= new Dialog(CampaignRetailerActivity.this);
				dialog.setContentView(layoutDialogView);				
				TextView tv_title = (TextView)layoutDialogView.findViewById(R.id.tv_title);
				TextView tv_message = (TextView)layoutDialogView.findViewById(R.id.tv_message);
				Button ok_btn = (Button)layoutDialogView.findViewById(R.id.btn_ok);				
				if(dialog.getWindow()!=null){
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				}
				
				tv_title.setText("Message");
				tv_message.setText("MGB Customer Not Available");
				ok_btn.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						finish();
					}
				});				
				dialog.show();
			}
			
			// restore the filtered list and the clicked retailer after returning to the screen
			if(isLayoutSmall && filText!=null && !filText.equals("")) {
				setLayoutVisibility(2);				
				retailerSearch.setText(filText);
				mRetailersListAdatper.getFilter().filter(filText);
				// retailerDetailsClicked is the bean of the last clicked row, or the empty bean
				// from onCreate if no row was clicked.
				updateRetailerDetailsView(retailerDetailsClicked);
			}
			
			super.onPostExecute(result);
		}
	}

	boolean isTakeOrderClicked = false;
	/**
	 * Only survey and geo-tag returns are handled. The flag makes the single panel reopen on the
	 * details. A result code of 0 (Activity.RESULT_CANCELED) reloads the list here, and onResume,
	 * which follows, reloads it again.
	 */
	@Override
	protected void onActivityResult
        (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == SURVEY_REQUESTCODE){
					isBackPressedCalledFromParentCategoryList = true;					
					if(resultCode==0){
						loadAndRefreshRetailerList();							
					}
			}
	}	
	
	/**
	 * Reset to false in initView and set to true for campaign mode. While it is true, row clicks
	 * and refreshes skip the survey-status rules, and row clicks also skip the device-date check.
	 */
	boolean isAdhocOrder = false;

	/**
	 * Keeps two lists: retailerList holds the rows shown, and originalList holds the full snapshot
	 * that filtering searches. The ArrayAdapter base is built on the list passed in, which here is
	 * mRetailerList.
	 */
	public class RetailersListAdatper extends ArrayAdapter<RetailerBean> {

		String retailerName, retailerAddress, retailerLocation;
		String retailerVisitStatus = "";
		String retailerVisitDate = "";

		/**
		 * The row drawn as selected. The search watcher sets -1, which matches no row.
		 */
		private int selectedPos = 0;

		Context context;

		int resource;

		private ArrayList<RetailerBean> retailerList;

		private ArrayList<RetailerBean> originalList;

		/**
		 * Both inner lists receive their own copies of the items, while the base class keeps the
		 * list that was passed in.
		 */
		public RetailersListAdatper(Context context, int resource,
				List<RetailerBean> objects) {
			super(context, resource, objects);
			this.context = context;
			this.resource = resource;
			this.retailerList = new ArrayList<RetailerBean>();

			this.retailerList.addAll(objects);

			this.originalList = new ArrayList<RetailerBean>();
			this.originalList.addAll(retailerList);

		}

		/**
		 * Stores the position and redraws the rows, so the highlight moves at once.
		 */
		public void setSelectedPosition(int pos) {
			selectedPos = pos;
			notifyDataSetChanged();

		}

		public int getSelectedPosition() {
			return selectedPos;
		}

		/**
		 * Draws one retailer row. The base colours are set first, then rows visited today are
		 * recoloured by their check-in status.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A row layout is inflated only when no recycled view is given. Its holder is stored
			// as the tag, so recycled rows skip findViewById.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				convertView = ((Activity) getContext()).getLayoutInflater()
						.inflate(resource, parent, false);

				holder.txtRetailerName = (TextView) convertView
						.findViewById(R.id.retailer_name);
				holder.txtRetailerAddress = (TextView) convertView
						.findViewById(R.id.retailer_address);
				holder.txtRetailerLocation = (TextView) convertView
						.findViewById(R.id.retailer_location);
				holder.imageRightArrow = (ImageView) convertView
						.findViewById(R.id.img_arrow);
				holder.imageCheck = (ImageView) convertView
						.findViewById(R.id.img_check);
				holder.root = (RelativeLayout) convertView
						.findViewById(R.id.retailer_list_item_root);
				convertView.setTag(holder);

			}

			// Reads from retailerList, which publishResults keeps in step with what the adapter
			// shows.
			retailerName = retailerList.get(position).getName();
			retailerAddress = retailerList.get(position).getAddress();
			retailerLocation = retailerList.get(position).getLocation();

			ViewHolder viewHolder = (ViewHolder) convertView.getTag();

			viewHolder.txtRetailerName.setText(retailerName);
			viewHolder.txtRetailerAddress.setText(retailerAddress);
			viewHolder.txtRetailerLocation.setText(retailerLocation);

			// Both branches set the same colours and arrow. Only the check icon differs:
			// check_blue for the selected row, right_arrow_white otherwise.
			if (selectedPos == position) {

				viewHolder.root.setBackgroundColor(context.getResources()
						.getColor(R.color.color_list_item_normal));
				
				 viewHolder.txtRetailerName.setTextColor(context.getResources()
							.getColor(R.color.txt_customer_color));

				viewHolder.txtRetailerAddress.setTextColor(context
						.getResources().getColor(R.color.txt_list_color));
				viewHolder.txtRetailerLocation.setTextColor(context
						.getResources().getColor(R.color.txt_list_color));

				viewHolder.imageRightArrow.setImageDrawable(getResources()
						.getDrawable(R.drawable.arrow_right_blue));
				viewHolder.imageCheck.setImageDrawable(getResources()
						.getDrawable(R.drawable.check_blue));

			} else {
				viewHolder.root.setBackgroundColor(context.getResources()
						.getColor(R.color.color_list_item_normal));
				
				 viewHolder.txtRetailerName.setTextColor(context.getResources()
							.getColor(R.color.txt_customer_color));

				viewHolder.txtRetailerAddress.setTextColor(context
						.getResources().getColor(R.color.txt_list_color));
				viewHolder.txtRetailerLocation.setTextColor(context
						.getResources().getColor(R.color.txt_list_color));

				viewHolder.imageRightArrow.setImageDrawable(getResources()
						.getDrawable(R.drawable.arrow_right_blue));
				viewHolder.imageCheck.setImageDrawable(getResources()
						.getDrawable(R.drawable.right_arrow_white));

			}
			
			retailerVisitStatus = retailerList.get(position)
					.getRetailerVisitStatus();
			retailerVisitDate = retailerList.get(position)
					.getRetailerVisitDate();

			// retailers visited today are highlighted by their check-in status
			if (retailerVisitDate != null
					&& retailerVisitDate
							.equals(Utility
									.getTodayDate())) {
				
				// A row visited today that is also selected gets the selected background with
				// white text, whatever its status. An unselected row that is checked in turns
				// orange.
				if(selectedPos == position){
					viewHolder.root.setBackgroundColor(context.getResources()
							.getColor(R.color.color_list_item_selected));
					viewHolder.txtRetailerName.setTextColor(context.getResources()
							.getColor(R.color.txt_color_white));
					viewHolder.txtRetailerAddress.setTextColor(context
							.getResources().getColor(R.color.txt_color_white));
					viewHolder.txtRetailerLocation.setTextColor(context
							.getResources().getColor(R.color.txt_color_white));
					
					
					viewHolder.imageRightArrow.setImageDrawable(getResources()
							.getDrawable(R.drawable.right_arrow_white));
					
				}else if (retailerVisitStatus!=null && retailerVisitStatus.equals("check_in")) {					
					viewHolder.root
							.setBackgroundColor(context.getResources().getColor(
									R.color.color_orange));
					viewHolder.txtRetailerName.setTextColor(context.getResources()
							.getColor(R.color.txt_color_white));
					viewHolder.txtRetailerAddress.setTextColor(context
							.getResources().getColor(R.color.txt_color_white));
					viewHolder.txtRetailerLocation.setTextColor(context
							.getResources().getColor(R.color.txt_color_white));
					viewHolder.imageRightArrow.setImageDrawable(getResources()
							.getDrawable(R.drawable.right_arrow));
					
				}
			}
			
			// The same date test again, this time colouring an unselected checked-out row green. A
			// visit today with any other status keeps the base colours.
			if (retailerVisitDate != null
					&& retailerVisitDate
							.equals(Utility
									.getTodayDate())) {
				
				if(selectedPos == position){
					
					viewHolder.root.setBackgroundColor(context.getResources()
							.getColor(R.color.color_list_item_selected));
					viewHolder.txtRetailerName.setTextColor(context.getResources()
							.getColor(R.color.txt_color_white));
					viewHolder.txtRetailerAddress.setTextColor(context
							.getResources().getColor(R.color.txt_color_white));
					viewHolder.txtRetailerLocation.setTextColor(context
							.getResources().getColor(R.color.txt_color_white));
					viewHolder.imageRightArrow.setImageDrawable(getResources()
							.getDrawable(R.drawable.right_arrow_white));
					
				}
				else if (retailerVisitStatus!=null && retailerVisitStatus.equals("check_out"))
				{
					viewHolder.root.setBackgroundColor(context.getResources()
							.getColor(R.color.color_green));
					viewHolder.txtRetailerName.setTextColor(context.getResources()
							.getColor(R.color.txt_color_white));
					viewHolder.txtRetailerAddress.setTextColor(context
							.getResources().getColor(R.color.txt_color_white));
					viewHolder.txtRetailerLocation.setTextColor(context
							.getResources().getColor(R.color.txt_color_white));
					viewHolder.imageRightArrow.setImageDrawable(getResources()
							.getDrawable(R.drawable.right_arrow));
					
				}

			}
			
			
			return convertView;
		}

		/**
		 * One filter is created lazily per adapter and reused for every search.
		 */
		@Override
		public Filter getFilter() {

			if (filter == null) {
				filter = new CustomerFilter();
			}
			return filter;

		}

		private CustomerFilter filter;

		/**
		 * Case-insensitive substring match on name or location over originalList. For example "ma"
		 * keeps a retailer named "Mart" or one located in "Manor".
		 */
		private class CustomerFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				// The raw text is saved in static filText before lowercasing, so the same search
				// can be restored after a refresh.
				filText = constraint.toString();
				// NOTE: this function is *always* called from a background
				// thread, and not the UI thread.
				constraint = constraint.toString().toLowerCase();

				FilterResults result = new FilterResults();

				// An empty constraint restores the full original list.
				if (constraint != null && constraint.toString().length() > 0) {
					ArrayList<RetailerBean> filteredItems = new ArrayList<RetailerBean>();

					for (int i = 0, l = originalList.size(); i < l; i++) {
						RetailerBean m = originalList.get(i);

						// getName and getLocation must be non-null for every retailer. The else-if
						// adds a retailer only once even when both fields match.
						if (m.getName().toLowerCase().contains(constraint))
							filteredItems.add(m);
						else if (m.getLocation().toLowerCase()
								.contains(constraint))
							filteredItems.add(m);

					}

					result.count = filteredItems.size();
					result.values = filteredItems;
				} else {
					synchronized (this) {
						result.values = originalList;
						result.count = originalList.size();
					}
				}
				return result;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				// Runs on the UI thread. clear and add rebuild the base list, which is
				// mRetailerList, so a click position maps to the visible row. For example, with 2
				// of 10 rows shown, clicking row 1 gives mRetailerList.get(1), the second filtered
				// retailer.
				retailerList = (ArrayList<RetailerBean>) results.values;

				notifyDataSetChanged();
				clear();
				for (int i = 0, l = retailerList.size(); i < l; i++)
					add(retailerList.get(i));

				notifyDataSetInvalidated();
			}
		}

		/**
		 * Caches one row's views so a recycled row is filled without new lookups.
		 */
		class ViewHolder {
			public TextView txtRetailerName;
			public TextView txtRetailerAddress;
			public TextView txtRetailerLocation;
			public ImageView imageCheck;
			public ImageView imageRightArrow;
			public RelativeLayout root;
		}
	}

	/**
	 * Shared by the showOnMap click and its polling timer, which reads the latest fix from loc.
	 */
	LocationBean locationDetails;
	MyLocation loc;

	/**
	 * Refreshes the list and the buttons on every return to the foreground, including the first
	 * start after onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadAndRefreshRetailerList();
	}

	/**
	 * Progress dialog for the map location search. The timer, the direct path or the back button
	 * dismisses it.
	 */
	ProgressDialog pdLocation;
	/**
	 * The order matters: app and db must be set before initConfiguraton reads the database, and
	 * parameters must be filled before initView reads flags from it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		db = ((SoloApplication) getApplication()).getDbManager();
		
		routeRetailer = this;
		isScreenIsLarge = false;
		
		retailerDetailsClicked = new RetailerBean();
		
		initConfiguraton();
		
        initView();

        // clear the text of the last search filter
        filText = "";        
	}

	/**
	 * Picks the layout for the screen size, looks up all views, applies the flag visibility and
	 * attaches every click listener. buttonClickListener runs inside the size switch, before the
	 * other buttons are looked up.
	 */
	private void initView() {
		isBackPressedCalledFromParentCategoryList = false;

		// The masked size picks the mode. Small and normal screens use portrait and one panel.
		// Large and any other size use landscape with the list and the details side by side.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		// setLayoutVisibility(1) sets isLayoutSmall, so these screens start in single-panel mode
		// showing the list.
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.campaign_retailer_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			list_and_select_retailer = (LinearLayout) findViewById(R.id.list_and_select_retailer);
			scroll_retailer_detail 	= (ScrollView) findViewById(R.id.scroll_retailer_detail);
			setLayoutVisibility(1);
			buttonClickListener();
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.campaign_retailer_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			list_and_select_retailer = (LinearLayout) findViewById(R.id.list_and_select_retailer);
			scroll_retailer_detail 	= (ScrollView) findViewById(R.id.scroll_retailer_detail);
			setLayoutVisibility(1);
			buttonClickListener();
			break;
		// setLayoutVisibility is not called, so isLayoutSmall stays false. scroll_retailer_detail
		// is never looked up on these screens.
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.campaign_retailer_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			isScreenIsLarge = true;
			list_and_select_retailer = (LinearLayout) findViewById(R.id.list_and_select_retailer);
			layout_big_retailer_detail = (LinearLayout) findViewById(R.id.layout_big_retailer_detail);
			buttonClickListener();
			break;
		default:
			setContentView(R.layout.campaign_retailer_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			isScreenIsLarge = true;
			list_and_select_retailer = (LinearLayout) findViewById(R.id.list_and_select_retailer);
			layout_big_retailer_detail = (LinearLayout) findViewById(R.id.layout_big_retailer_detail);
			buttonClickListener();
			break;
		}

		isTakeOrderClicked = false;
		home = (ImageButton) findViewById(R.id.home);
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Campaign Customer");
		webUrl = "https://maps.google.com/maps?";
		// Leaving by the home icon clears the flag, so nothing keeps pointing the panel to the
		// details.
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isBackPressedCalledFromParentCategoryList = false;
				finish();
				finish();
			}
		});

		routeId = app.getRouteId();
		mainLayout = (LinearLayout) findViewById(R.id.route_retailer_main_layout);

		txtretailerName = (TextView) findViewById(R.id.retailer_details_name);
		txtretailerAddress = (TextView) findViewById(R.id.retailer_details_address);
		txtretailerClassification = (TextView) findViewById(R.id.retailer_classification);
		txtretailerPhn1 = (TextView) findViewById(R.id.retailer_details_phone_number);
		txtretailerPhn2 = (TextView) findViewById(R.id.retailer_details_phone_number2);
		txtretailerlandline = (TextView) findViewById(R.id.retailer_details_landline_number);
		txtRoute = (TextView) findViewById(R.id.retailer_details_route);
		txtretailerContName = (TextView) findViewById(R.id.retailer_details_contPhnName);
		txtretailerContPhn1 = (TextView) findViewById(R.id.retailer_details_contPhn_number1);
		txtretailerContPhn2 = (TextView) findViewById(R.id.retailer_details_contPhn_number2);
		txtretailerEmail = (TextView) findViewById(R.id.retailer_details_email);
	
		img_reatiler_info = (ImageView) findViewById(R.id.img_reatiler_info);
		// The info icon runs FetchData, which opens the customer information dialog.
		img_reatiler_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new FetchData().execute();
			}
		});
	   
	   checkImg = (ImageView) findViewById(R.id.iv_check);

	   // Stays hidden until visitedCustomersSetGreenColor finds a campaign visit for today.
	   checkImg.setVisibility(View.GONE);
	   
		// Both buttons start hidden. Their listeners are attached anyway, and
		// loadAndRefreshRetailerList hides them again.
		_retailerCommfeed=(Button)findViewById(R.id.retailer_comm);
		_retailerMarketIntelligence=(Button)findViewById(R.id.market_intell);
		_retailerCommfeed.setVisibility(View.GONE);
		_retailerMarketIntelligence.setVisibility(View.GONE);

	   
	   _retailerCommfeed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

					startActivity(new Intent(CampaignRetailerActivity.this,CommFeed.class));
			}

	       });
	   
	   
	   _retailerMarketIntelligence.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					startActivity(new Intent(CampaignRetailerActivity.this,MarketingIntelligence.class));
			}

			
	       });
		
	  	
		retailerDueRow = (TableRow) findViewById(R.id.retailer_due_panel);
		
		if(isRetailerDue) {
			retailerDueRow.setVisibility(View.GONE);
		}else{
			retailerDueRow.setVisibility(View.GONE);
		}

		retailerDueText = (TextView) findViewById(R.id.retailer_details_dues);
		// With a route name, the text takes weight 5 in its row. Without one, the label and
		// separator are hidden and the text reads "Adhoc Order", bold and centered.
		if (app.getRouteName() != null && !app.getRouteName().equals("")) {
			txtRoute.setText(app.getRouteName());
			TableRow.LayoutParams params = new TableRow.LayoutParams(0,TableRow.LayoutParams.WRAP_CONTENT);			                
			params.weight = 5.0f;
			txtRoute.setLayoutParams(params);
			txtRoute.requestLayout();
			
			
		} else {
			TextView route_label=(TextView)findViewById(R.id.route_label);
			TextView route_label_separator=(TextView)findViewById(R.id.route_label_separator);
			route_label.setVisibility(View.GONE);
			route_label_separator.setVisibility(View.GONE);
			txtRoute.setTypeface(Typeface.DEFAULT_BOLD);
			txtRoute.setGravity(Gravity.CENTER_HORIZONTAL);
			txtRoute.requestLayout();
			txtRoute.setText("Adhoc Order");
		
		}
		
		
		
		takeOrder = (Button) findViewById(R.id.take_order);
		noOrder = (Button) findViewById(R.id.no_order);
		survey = (Button) findViewById(R.id.survey);
		geo_tag = (Button) findViewById(R.id.geotag);
		OrderHistory = (Button) findViewById(R.id.order_history);

		showOnMap = (Button) findViewById(R.id.showOnMap);
		if (parameters.get("43")) {
			showOnMap.setVisibility(View.VISIBLE);
		} else {
			showOnMap.setVisibility(View.GONE);
		}
		showOnMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs a network connection and a location provider. It then opens a map route
				// from the device's position to the selected retailer.
				if (IsInternetAvailable(CampaignRetailerActivity.this)) {
					
					loc = new MyLocation();
					boolean isProviderEnabled = loc
							.startFindingLocation(CampaignRetailerActivity.this);
					if (isProviderEnabled) {
						
						
						// An empty retailer id means nothing is selected.
						// updateRetailerDetailsView(null) sets it that way when the search text
						// changes.
						if (app.getRetailerId() != null && app.getRetailerId().equals("")) {
							Toast.makeText(CampaignRetailerActivity.this,
									"Please Select a Retailer",
									Toast.LENGTH_LONG).show();
						} else {
							
							// The coordinates are used when both are non-empty, for example "12.9"
							// and "77.6" give "12.9,77.6". With no coordinates it uses address,
							// market, city and state, and with no address only market, city and
							// state. The coordinate fields must be non-null here.
							final String description;
									
									if(!selectedRetailerLatitude.equals("")&&!selectedRetailerLongitude.equals("")){
										description=selectedRetailerLatitude+","+selectedRetailerLongitude;
									}else if(!selectedRetailerAddress.equals("")){
										description = selectedRetailerAddress+","+selectedRetailerMarket+","+selectedRetailerCity+","+selectedRetailerState;
									}
									else{
										description = selectedRetailerMarket+","+selectedRetailerCity+","+selectedRetailerState;
									}
							 pdLocation = new ProgressDialog(
									CampaignRetailerActivity.this);
							 pdLocation
									.setTitle("Getting your location");
							 pdLocation.setMessage("Please Wait");
							 pdLocation.setCanceledOnTouchOutside(false);
							 pdLocation.show();

							// An accuracy text of "0.0" means no fix yet, so a timer keeps
							// polling. Any other value opens the map at once.
							locationDetails = loc.getLocationDetails();
							if (locationDetails.getAccuracy().equals("0.0")) {
							
								
								 Log.d("Show on map", "Timer starts");
								
								 // poll for a location fix until TIMEOUT elapses
								 final Timer t=new Timer();
								 // Runs on the Timer's own thread every INTERVAL. Before TIMEOUT
								 // it stops as soon as the parsed accuracy is above 0. At TIMEOUT
								 // it opens the map anyway, with an empty origin if there is still
								 // no fix.
								 TimerTask tt = new TimerTask()
								 {

								 @Override
								 public void run() 
								 {
									 elapsed += INTERVAL;
									 
									 if (elapsed >= TIMEOUT)
									 {
										 locationDetails = loc.getLocationDetails();
										 if (locationDetails.getAccuracy().equals("0.0")) {
											 // elapsed is a field shared across clicks, so it is
											 // reset to 0 to give the next click a fresh 30-second
											 // window.
											 elapsed = 0;
											 showMapFromCurrentLocationToRetailerLocation("", description);
											 
											}else{
												elapsed = 0;
												String currentLocation =  locationDetails.getLatitude()
														+ ","
														+ locationDetails.getLongitude();
												showMapFromCurrentLocationToRetailerLocation(currentLocation, description);
											
											}
										 if (pdLocation != null && pdLocation.isShowing()) {
												try {
													pdLocation.dismiss();
												} catch (Exception e) {

												}
											}
											
										// Location updates are stopped, and then both the task and
										// its Timer are cancelled so polling ends.
										if(loc!=null){
											loc.removeUpdates();
										}
										 this.cancel();
										 t.cancel();
									 }else{
										 locationDetails = loc.getLocationDetails();
											if (Double.parseDouble(locationDetails.getAccuracy())>0.0) {
											elapsed = 0;
											String currentLocation =  locationDetails.getLatitude()
											+ ","
											+ locationDetails.getLongitude();
											showMapFromCurrentLocationToRetailerLocation(currentLocation, description);
											if (pdLocation != null && pdLocation.isShowing()) {
												try {
													pdLocation.dismiss();
												} catch (Exception e) {

												}
											}
											if(loc!=null){
												loc.removeUpdates();
											}
											this.cancel();
											t.cancel();
											}
									 }
								 }
								 };
								 
								 // The first check runs after 2000 ms, then every 2000 ms.
								 t.scheduleAtFixedRate(tt,INTERVAL,INTERVAL);
								
							} else {
								// A fix is already available, so the route starts from it without
								// any polling.
								String currentLocation = locationDetails.getLatitude() + ","
										+ locationDetails.getLongitude();

								showMapFromCurrentLocationToRetailerLocation(currentLocation, description);
								if (pdLocation != null && pdLocation.isShowing()) {
									try {
										pdLocation.dismiss();
									} catch (Exception e) {

									}
								}
								if(loc!=null)
								{
									loc.removeUpdates();
								}
							}
							
						}

					} else {
						// Location providers are off, so the user is offered the location
						// settings.
						try {
							dialogNoProvider();
						} catch (Exception e) {
							e.printStackTrace();
							Log.printStackTrack(e);
						}
					}
				} else {

					Toast.makeText(CampaignRetailerActivity.this,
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
		// getRetailerId must not be null here, because equals is called on it directly. An empty
		// id shows a toast instead of the edit dialog.
		btnEditDetails.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (app.getRetailerId()
						.equals("")) {
					Toast.makeText(CampaignRetailerActivity.this,
							"Please Select a Retailer", Toast.LENGTH_LONG)
							.show();
				} else {
					
					showEditDetailsDialog();
				}

			}
		});

		retailerSearch = (EditText) findViewById(R.id.retailer_search);

		// Reset on each initView. Campaign mode sets it to true later, inside
		// loadAndRefreshRetailerList.
		isAdhocOrder = false;
		retailerSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			// Every edit clears the selection, blanks the details and the application's retailer
			// id, then filters. The user must click a row again before the actions will run.
			@Override
			public void afterTextChanged(Editable s) {

				if (mRetailersListAdatper != null) {
					mRetailersListAdatper.setSelectedPosition(-1);
					updateRetailerDetailsView(null);

					mRetailersListAdatper.getFilter().filter(
							s.toString());
				}

			}
		});

		// Flag "40" controls the take-order button, which also gets the green background here.
		if (parameters.get("40")) {
			takeOrder.setVisibility(View.VISIBLE);
			takeOrder.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));
		} else {
			takeOrder.setVisibility(View.GONE);
		}

		takeOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				

				// The retailer name is taken from the detail header, so it matches what is
				// displayed.
				app.setRetailerName(txtretailerName.getText().toString());
					long now=Calendar.getInstance().getTimeInMillis();
				
				long old= app.getOrderTimerStartTime();
									
				// diff is the stored start time minus now, split into days, hours, minutes and
				// seconds. For example, 90,062,000 ms gives "1 days 1 hours 1 minutes 2 seconds ".
				// Each test is a strict "greater than", so a remainder of exactly 60,000 ms skips
				// minutes and shows "60 seconds ".
				long diff=old-now;

				// Any nonzero stored start time blocks a new order and opens ErrorScreen instead.
				if(old!=0)
				{
				  StringBuffer b = new StringBuffer();
					if (diff > (24 * 60 * 60 * 1000)) 
					{
						b.append(diff / (24 * 60 * 60 * 1000));
						b.append(" days ");
						diff = diff % (24 * 60 * 60 * 1000);
					}
					if (diff > 1 * 60 * 60 * 1000) 
					{
						b.append(diff / (60 * 60 * 1000));
						b.append(" hours ");
						diff = diff % (60 * 60 * 1000);
					}
					if (diff > (60 * 1000)) 
					{
						b.append(diff / (60 * 1000));
						b.append(" minutes ");
						diff = diff % (60 * 1000);
					}
					if (diff > (1000)) 
					{
						b.append(diff / (1000));
						b.append(" seconds ");
						diff = diff % (1000);
					}
					
				  
					Intent i = new Intent(CampaignRetailerActivity.this,
							ErrorScreen.class);
					
					i.putExtra(
							"title",
							"Try after "
									+ b);
					
					i.putExtra("description",
							"last order is not saved till now");
					
					i.putExtra("savedCode",
							"");
					
					startActivity(i);
				}
				else
				{
					// Records the start time in milliseconds and as HH:mm, and stores the
					// MyLocation instance in the application before the location search starts.
					long now2 = Calendar.getInstance().getTimeInMillis();
					app.setTimeInMillisecondsOfTakeOrderStart(now2);
						
						
						Date date=new Date();
						SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
						String timeVal = timeFormat.format(date);
						app.setTimeOfTakeOrderStart(timeVal);
						 
						 MyLocation loc = new MyLocation();
						 
						 
						 app.setTakeOrderLocation(loc);
						 
						 
						 	boolean isProviderEnabled = loc
									.startFindingLocation(CampaignRetailerActivity.this);
							if (isProviderEnabled) {
								
					// The retailer check comes after the location search has started, so that
					// search may run even when a toast rejects the order.
					if (app.getRetailerId() != null
							&& app.getRetailerId().equals("")) {
						Toast.makeText(CampaignRetailerActivity.this,
								"Please Select a Retailer",
								Toast.LENGTH_LONG).show();
					} else {

						// Clears the temporary order rows so the new order starts empty. A failure
						// is printed and the order screen still opens.
						try {
							app.getDbManager()
							.deleteAllRowOfCurrentOrderTemp();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
							// Flag "11" opens the category list. Otherwise the take-order screen
							// opens.
							if (parameters.get("11")) 
							{
								Intent intent = new Intent(CampaignRetailerActivity.this,
										ParentCategoryList.class);				
								startActivity(intent);
							} else {
								Intent intent = new Intent(CampaignRetailerActivity.this,
										TakeOrderColorDialogManage.class);

								// pass the retailer's distributor on to the order screen
				        	      try
				                  {
				                   // Reads the distributor of the retailer at pos. A non-empty id
				                   // adds the extras "checkId" = "AD" and "retDistributorId". Any
				                   // exception just leaves those extras out.
				                   String retailerDisributorid=mRetailerList.get(pos).getRetailerDistributorId();
				                   if(retailerDisributorid!=null&&!retailerDisributorid.equals(""))
				                   {
				                    intent.putExtra("checkId", "AD");
				                    intent.putExtra("retDistributorId",retailerDisributorid);
				                   }
				                  }catch(Exception e){}
				     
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

		// Same gating as take order, using the no-order timer and location slots. The NoOrder
		// screen opens for a result.
		noOrder.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {

				long now=Calendar.getInstance().getTimeInMillis();
				
				long old= app.getNoOrderTimerStartTime();
									
				long diff=old-now;

				if(old!=0)
				{
				  StringBuffer b = new StringBuffer();
					if (diff > (24 * 60 * 60 * 1000)) 
					{
						b.append(diff / (24 * 60 * 60 * 1000));
						b.append(" days ");
						diff = diff % (24 * 60 * 60 * 1000);
					}
					if (diff > 1 * 60 * 60 * 1000) 
					{
						b.append(diff / (60 * 60 * 1000));
						b.append(" hours ");
						diff = diff % (60 * 60 * 1000);
					}
					if (diff > (60 * 1000)) 
					{
						b.append(diff / (60 * 1000));
						b.append(" minutes ");
						diff = diff % (60 * 1000);
					}
					if (diff > (1000)) 
					{
						b.append(diff / (1000));
						b.append(" seconds ");
						diff = diff % (1000);
					}
					
				  
					Intent i = new Intent(CampaignRetailerActivity.this,
							ErrorScreen.class);
					
					i.putExtra(
							"title",
							"Try after "
									+ b);
					
					i.putExtra("description",
							"last order is not saved till now");
					
					i.putExtra("savedCode",
							"");
					
					startActivity(i);
				}
				else
				{
					long now2 = Calendar.getInstance().getTimeInMillis();
					app.setTimeInMillisecondsOfNoOrderStart(now2);
						
						
						Date date=new Date();
						SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
						String timeVal = timeFormat.format(date);
						app.setTimeOfNoOrderStart(timeVal);
						 
						 MyLocation loc = new MyLocation();
						 
						 
						 app.setNoOrderLocation(loc);
						 
						 
						 	boolean isProviderEnabled = loc
									.startFindingLocation(CampaignRetailerActivity.this);
							if (isProviderEnabled) {
								
					if (app.getRetailerId() != null
							&& app.getRetailerId().equals("")) {
						Toast.makeText(CampaignRetailerActivity.this,
								"Please Select a Retailer",
								Toast.LENGTH_LONG).show();
					} else {
				
				Intent i = new Intent(CampaignRetailerActivity.this,
						NoOrder.class);
				startActivityForResult(i, RESULT_CODE_REDIRCT);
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

		if (parameters.get("15")) {
			survey.setVisibility(View.VISIBLE);
		} else {
			survey.setVisibility(View.INVISIBLE);
		}

		// The location instance is stored as the survey location, and Survey opens with
		// SURVEY_REQUESTCODE so its return reaches onActivityResult.
		survey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				MyLocation loc = new MyLocation();
				 
				 
				 app.setSurveyLocation(loc);
				boolean isProviderEnabled = loc
						.startFindingLocation(CampaignRetailerActivity.this);

					if (isProviderEnabled) {
						if (app.getRetailerId() != null
								&& app.getRetailerId().equals("")) {
							Toast.makeText(CampaignRetailerActivity.this,
									"Please Select a Retailer",
									Toast.LENGTH_LONG).show();
						} else {
							Intent intent = new Intent(
									CampaignRetailerActivity.this, Survey.class);
							startActivityForResult(intent , SURVEY_REQUESTCODE);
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

		// Uses the same survey-location slot and request code as the survey button, but opens
		// Survey_GEO.
		geo_tag.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
			
				MyLocation loc = new MyLocation();
				 
				 
				 app.setSurveyLocation(loc);
				boolean isProviderEnabled = loc
						.startFindingLocation(CampaignRetailerActivity.this);

					if (isProviderEnabled) {
						if (app.getRetailerId() != null
								&& app.getRetailerId().equals("")) {
							Toast.makeText(CampaignRetailerActivity.this,
									"Please Select a Retailer",
									Toast.LENGTH_LONG).show();
						} else {
							Intent intent = new Intent(
									CampaignRetailerActivity.this, Survey_GEO.class);
							startActivityForResult(intent , SURVEY_REQUESTCODE);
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
		// Opens order history for the selected retailer. An empty id shows a toast instead.
		OrderHistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (app.getRetailerId() != null
						&& app.getRetailerId().equals("")) {
					Toast.makeText(CampaignRetailerActivity.this,
							"Please Select a Retailer",
							Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent(
							CampaignRetailerActivity.this,
							OrderHistoryActivity.class);
					startActivity(intent);
				}

			}
		});

		listview = (ListView) findViewById(R.id.listView_route_retailer);
		// position indexes mRetailerList, which the filter's publishResults keeps in step with the
		// visible rows. The clicked bean becomes the display target for the edit dialog and the
		// details.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long id) {
				
				// Closes the keyboard opened by the search box, so the details are not covered.
				hideSoftKeyboard();
				
				app.setSelectedRetailerPosition(position);
				
				retailerDetailsClicked = mRetailerList.get(position);
				app.setRetailerDetailsClicked(retailerDetailsClicked);
				
				pos = position;
				
				mSelectedRetailerForDisplay = mRetailerList.get(position);
				
						txtretailerName.setText(mRetailerList.get(position)
								.getName());
						
						txtretailerAddress
								.setText(mRetailerList.get(position).getAddress());
						txtretailerClassification.setText(mRetailerList
								.get(position).getRetailerClassName());
						txtretailerContPhn1.setText(mRetailerList
								.get(position).getContactPersonPhoneNumber());
						txtretailerContPhn2.setText(mRetailerList
								.get(position).getContactPersonPhoneNumber2());
						txtretailerContName.setText(mRetailerList
							  .get(position).getContactPersonName());
						txtretailerPhn1.setText(mRetailerList.get(position).getPhoneNumber());
						txtretailerPhn2.setText(mRetailerList.get(position).getPhoneNumber2());
						txtretailerlandline.setText(mRetailerList
								.get(position).getLandline());
						txtretailerEmail.setText(mRetailerList.get(position).getEmail());
						
						String dueAmount = db.getRetailerDueAmount(mRetailerList.get(position).getRetailerId());
						if (dueAmount != null && dueAmount.length() > 0) {
							retailerDueText.setText(dueAmount);
						} else {
							retailerDueText.setText("0");
						}
						
				selectedRetailerLatitude=mRetailerList.get(position).getLatitude();
				selectedRetailerLongitude=mRetailerList.get(position).getLongitude();
				selectedRetailerAddress=mRetailerList.get(position).getAddress();
				selectedRetailerMarket=mRetailerList.get(position).getLocation();
				selectedRetailerCity=mRetailerList.get(position).getCityName();
				selectedRetailerState=mRetailerList.get(position).getStateName();
				
				mRetailersListAdatper.setSelectedPosition(position);

// Runs only outside campaign mode. Campaign mode sets isAdhocOrder, so both the survey rules and
// the date check are skipped there.
if(!isAdhocOrder)
{

			if (mRetailerList.get(position).getSurveyStatus() != null) {
				if (mRetailerList.get(position).getSurveyStatus()
						.equals("C")) {

					survey.setVisibility(View.INVISIBLE);
				} else if (mRetailerList.get(position).getSurveyStatus()
						.equals("I")) {
					if (parameters
							.get("15")) {
						survey.setVisibility(View.VISIBLE);
					} else {
						survey.setVisibility(View.INVISIBLE);
					}

				} else if (mRetailerList.get(position).getSurveyStatus()
						.equals("N")) {
					if (parameters
							.get("15")) {
						survey.setVisibility(View.VISIBLE);
					} else {
						survey.setVisibility(View.INVISIBLE);
					}

				} else if (mRetailerList.get(position).getSurveyStatus()
						.equals("")) {
					if (parameters
							.get("15")) {
						survey.setVisibility(View.VISIBLE);
					} else {
						survey.setVisibility(View.INVISIBLE);
					}

				}

				
			} else {
				
				if (parameters.get("15")) {
					survey.setVisibility(View.VISIBLE);
				} else {

					survey.setVisibility(View.INVISIBLE);
				}
				
			}

			// Today's device date as yyyy-MM-dd is compared with the date of the last complete
			// sync. If they differ, a dialog whose OK finishes the activity is shown. If the sync
			// date is null, the check is skipped.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String todayDate = sdf.format(new Date());

			// the device date must match the date of the last complete sync
			if (app.getLastCompleteSyncingDate()!=null&&!app.getLastCompleteSyncingDate().equals(todayDate)) {
				showAlertDilaogForCorrectDeviceDate("Message",
				"Please correct your device date");
		
			}else if(isLayoutSmall){				
				setLayoutVisibility(2);
			}
	  }

				// The application fields are set before visitedCustomersSetGreenColor runs,
				// because it queries visits by app.getRetailerId().
				app.setCityId(mRetailerList.get(position).getCityId());
				app.setStateId(mRetailerList.get(position).getStateId());
				app.setRetailerId(mRetailerList
						.get(position).getServerRetailerId());
				app.setRetailerName(mRetailerList.get(position)
						.getName());
				app.setRetailerAddress(mRetailerList.get(position)
						.getAddress());
				app.setRetailerContactPhone(mRetailerList.get(position)
						.getContactPersonPhoneNumber());
				app.setRetailerMarket(mRetailerList.get(position)
						.getLocation());
				app.setSelectedRetailerId(mRetailerList.get(position)
						.getRetailerId());
				app.setRetailerClassId(mRetailerList.get(position)
				        .getRetailerClassId());
					
				    app.setRetailerRegionId(mRetailerList.get(position).getRetailerRegionId());
				    app.setRetailerZoneId(mRetailerList.get(position).getRetailerZoneId());
				    
					app.setRetailerInformation(mRetailerList
							.get(position).getRetailerInformation());
					app.setRetailerChannelName(mRetailerList
							.get(position).getRetailerChannelName());
					app.setRetailerChannelId(mRetailerList
							.get(position).getRetailerChannelId());
			
					// Single-panel mode shows the details for the clicked row.
					if(isLayoutSmall){
						setLayoutVisibility(2);
					}
					campaignBtn.setEnabled(true);
	            	visitedCustomersSetGreenColor();	
					
			}

			// Shows the device-date message. Its OK button closes the whole activity rather than
			// only the dialog.
			private void showAlertDilaogForCorrectDeviceDate(String title, String message) {
				View layoutDialogView = LayoutInflater.from(CampaignRetailerActivity.this)
						.inflate(R.layout.dialog_attendance_confom, null, false);
				Dialog dialog = new Dialog(CampaignRetailerActivity.this);
				dialog.setContentView(layoutDialogView);
				TextView tv_title = (TextView) layoutDialogView.findViewById(R.id.tv_title);
				TextView tv_message = (TextView) layoutDialogView.findViewById(R.id.tv_message);
				Button ok_btn = (Button) layoutDialogView.findViewById(R.id.btn_ok);
				if (dialog.getWindow() != null) {
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				}
				tv_title.setText(title);
				tv_message.setText(message);
				ok_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				dialog.show();
			}

		});

		mainLayout.setBackgroundColor(getResources().getColor(
				R.color.bg_color));

		// check in btn
		checkInbtn = (Button) findViewById(R.id.check_in);
		// Check-in passes 101 as "check_type" to the shared check-in/check-out path.
		checkInbtn.setOnClickListener(new View.OnClickListener()
									{
			@Override
			public void onClick(View v) {

				checkInOutStart(101);

			}
		});

		checkoutBtn = (Button) findViewById(R.id.check_out);
		// Check-out passes 102 through the same path and the same timer gate.
		checkoutBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkInOutStart(102);
			}
		});

		visibilityBtn = (Button) findViewById(R.id.merchandise_visibility);
		visibilityBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CampaignRetailerActivity.this,
						MerchandisingVisibilityActivity.class);
				startActivityForResult(intent, RESULT_CODE_REDIRCT);
			}
		});
		
		campaignBtn = (Button) findViewById(R.id.btn_campaign);
		// Opens the campaign screen. Its result uses the shared request code that onActivityResult
		// ignores.
		campaignBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CampaignRetailerActivity.this,
						VisibilityCampaign.class);
				startActivityForResult(intent, RESULT_CODE_REDIRCT);
			}
		});

		gsbBtn = (Button) findViewById(R.id.gsb);
		// The order here differs from take order: the timer gate comes first, then the retailer
		// check, and the location search starts only after both pass.
		gsbBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				long now=Calendar.getInstance().getTimeInMillis();
				
				long old= app.getGsbTimerStartTime();
									
				long diff=old-now;

				if(old!=0)
				{
				  StringBuffer b = new StringBuffer();
					if (diff > (24 * 60 * 60 * 1000)) 
					{
						b.append(diff / (24 * 60 * 60 * 1000));
						b.append(" days ");
						diff = diff % (24 * 60 * 60 * 1000);
					}
					if (diff > 1 * 60 * 60 * 1000) 
					{
						b.append(diff / (60 * 60 * 1000));
						b.append(" hours ");
						diff = diff % (60 * 60 * 1000);
					}
					if (diff > (60 * 1000)) 
					{
						b.append(diff / (60 * 1000));
						b.append(" minutes ");
						diff = diff % (60 * 1000);
					}
					if (diff > (1000)) 
					{
						b.append(diff / (1000));
						b.append(" seconds ");
						diff = diff % (1000);
					}
					
				  
					Intent i = new Intent(CampaignRetailerActivity.this,
							ErrorScreen.class);
					
					i.putExtra(
							"title",
							"Try after "
									+ b);
					
					i.putExtra("description",
							"last  GSB is not saved till now");
					
					i.putExtra("savedCode",
							"");
					
					startActivity(i);
				}
				
				else if (app.getRetailerId() != null&&app.getRetailerId().equals("")) 
				{

					Toast.makeText(CampaignRetailerActivity.this,"Please Select a Customer",Toast.LENGTH_LONG).show();
				} else 
				{
					
MyLocation loc = new MyLocation();
				 
				 
				 app.setGsbOrderLocation(loc);
				boolean isProviderEnabled = loc
						.startFindingLocation(CampaignRetailerActivity.this);
					if (isProviderEnabled) 
					{
					Intent intent = new Intent(CampaignRetailerActivity.this,
							GSBActivity.class);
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
		});

		visit_history = (Button) findViewById(R.id.visit_history);
		visit_history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CampaignRetailerActivity.this,
						VisitHistoryActivity.class);
				startActivityForResult(intent, RESULT_CODE_REDIRCT);
			}
		});

		speedRailBtn = (Button) findViewById(R.id.speed_rail);
		// Records the start time and location, then opens speed rail without a timer gate or a
		// retailer check.
		speedRailBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long now = Calendar.getInstance().getTimeInMillis();
				app.setSpeedRailStartTime(now);
				
				MyLocation loc = new MyLocation();
			
				app.setSpeedRailLocation(loc);
				
				  boolean isProviderEnabled = loc.startFindingLocation(CampaignRetailerActivity.this);					
					
					if (isProviderEnabled) {
						Intent intent = new Intent(CampaignRetailerActivity.this,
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
			}
		});

		availabilityBtn = (Button) findViewById(R.id.availability);
	// Reuses the take-order start-time, HH:mm and location slots in the application, so this
	// overwrites any values take order stored there. There is no timer gate and no retailer check.
	availabilityBtn.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) 
				{
					
					long now=Calendar.getInstance().getTimeInMillis();
					
					app.setTimeInMillisecondsOfTakeOrderStart(now);
					
					
					Date date=new Date();
					SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
					String timeVal = timeFormat.format(date);
					app.setTimeOfTakeOrderStart(timeVal);
					
					MyLocation loc = new MyLocation();
					app.setTakeOrderLocation(loc);
					
					 boolean isProviderEnabled = loc
								.startFindingLocation(CampaignRetailerActivity.this);
						if (isProviderEnabled) 
						{	
					Intent intent = new Intent(CampaignRetailerActivity.this,
							AvailabilityTakeOrder.class);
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
			});

		mirBtn = (Button) findViewById(R.id.mir);
		// Fills the same take-order slots as availability, then opens MIRTakeOrder.
		mirBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					long now=Calendar.getInstance().getTimeInMillis();
					
					app.setTimeInMillisecondsOfTakeOrderStart(now);
					
					
					Date date=new Date();
					SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
					String timeVal = timeFormat.format(date);
					app.setTimeOfTakeOrderStart(timeVal);
	
					MyLocation loc = new MyLocation();
					app.setTakeOrderLocation(loc);
					

					 boolean isProviderEnabled = loc
								.startFindingLocation(CampaignRetailerActivity.this);
						if (isProviderEnabled) 
						{
					Intent intent = new Intent(CampaignRetailerActivity.this,
							MIRTakeOrder.class);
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
			});

		competitorActivityBtn = (Button) findViewById(R.id.competitor_activity);
		// Gated by the no-order timer, and writes the no-order start and location slots. Before
		// opening, it clears the temporary survey answers and sets main order id "1".
		// "parent_question" is passed as "1".
		competitorActivityBtn
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
					long now=Calendar.getInstance().getTimeInMillis();
						
						long old= app.getNoOrderTimerStartTime();
											
						long diff=old-now;

						if(old!=0)
						{
						  StringBuffer b = new StringBuffer();
							if (diff > (24 * 60 * 60 * 1000)) 
							{
								b.append(diff / (24 * 60 * 60 * 1000));
								b.append(" days ");
								diff = diff % (24 * 60 * 60 * 1000);
							}
							if (diff > 1 * 60 * 60 * 1000) 
							{
								b.append(diff / (60 * 60 * 1000));
								b.append(" hours ");
								diff = diff % (60 * 60 * 1000);
							}
							if (diff > (60 * 1000)) 
							{
								b.append(diff / (60 * 1000));
								b.append(" minutes ");
								diff = diff % (60 * 1000);
							}
							if (diff > (1000)) 
							{
								b.append(diff / (1000));
								b.append(" seconds ");
								diff = diff % (1000);
							}
							
						  
							Intent i = new Intent(CampaignRetailerActivity.this,
									ErrorScreen.class);
							
							i.putExtra(
									"title",
									"Try after "
											+ b);
							
							i.putExtra("description",
									"last competitor activity is not saved till now");
							
							i.putExtra("savedCode",
									"");
							
							startActivity(i);
						}
						else
						{
							long now2=Calendar.getInstance().getTimeInMillis();
							
							app.setTimeInMillisecondsOfNoOrderStart(now2);
							
							
							Date date=new Date();
							SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
							String timeVal = timeFormat.format(date);
							app.setTimeOfNoOrderStart(timeVal);
							
							 MyLocation loc = new MyLocation();
							 app.setNoOrderLocation(loc);
							
							 boolean isProviderEnabled = loc
										.startFindingLocation(CampaignRetailerActivity.this);
								if (isProviderEnabled) 
							{
						if (app.getRetailerId() != null&&app.getRetailerId().equals("")) {
							Toast.makeText(CampaignRetailerActivity.this,
									"Please Select a Customer",
									Toast.LENGTH_LONG).show();
						} else
						{
								 try {
									 app.getDbManager().deleteAllRowOfMasterTempSurveyQuestionAnswerTable();
									 app.setMainOrderId("1");
						            } catch (Exception e) {
						                e.printStackTrace();
						            }
									
						
						    Intent intent = new Intent(CampaignRetailerActivity.this,
						    		CompetitorActivityParentSingleChoice.class);
								intent.putExtra(
										"parent_question",
										"1");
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

		// Read last, so the first loadAndRefreshRetailerList from onResume already sees the
		// pending value.
		layoutVisibility = getIntent().getStringExtra(LAYOUT_VISIBILITY);
	
	}

	public ScrollView getScroll_retailer_detail(){
		
		return	scroll_retailer_detail;
		
	}
	
	/**
	 * Returns the first index whose server retailer id equals app's retailer id. It returns 0 when none
	 * matches or the list is empty. mRetailerList must be non-null.
	 */
	public int getSelectedPositionByRetailerId() {
		int pos = 0;
		for (int i = 0; i < mRetailerList.size(); i++) {
			if (mRetailerList.get(i).getServerRetailerId()
					.equals(app.getRetailerId())) {
				pos = i;
				break;
			}
		}

		return pos;
	}

	/**
	 * Campaign-mode refresh. The background step loads the campaign retailers from the database
	 * into mRetailerList. The UI step matches the market-visit task but has no survey rules and no
	 * filter restore. An empty result shows "No Campaign Customer".
	 */
	class FetchRetailerList extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CampaignRetailerActivity.this);
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			DBManager dbManager = ((SoloApplication) getApplication())
					.getDbManager();
			
			mRetailerList = dbManager.getCampaignRetailerListForShow();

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
				int seletedPosition;
				// An empty search box reuses the saved position, and otherwise the position is
				// found by server retailer id. The saved position must be a valid index into the
				// new list.
				if (retailerSearch.getText().toString().equals("")) {

					seletedPosition = app.getSelectedRetailerPosition();
					app.setSelectedRetailerId(mRetailerList.get(seletedPosition)
							.getRetailerId());
				} else {
					seletedPosition = getSelectedPositionByRetailerId();
					app.setSelectedRetailerId(mRetailerList.get(
							seletedPosition).getRetailerId());
				}

				mRetailersListAdatper = new RetailersListAdatper(
						CampaignRetailerActivity.this,
						R.layout.route_retailer_list_item, mRetailerList);
				listview.setSelected(true);
				listview.setAdapter(mRetailersListAdatper);
				mRetailersListAdatper.setSelectedPosition(seletedPosition);
				listview.setSelection(seletedPosition);

				txtretailerName.setText(mRetailerList.get(seletedPosition)
						.getName());
				txtretailerAddress.setText(mRetailerList.get(seletedPosition)
						.getAddress());
				txtretailerContPhn1.setText(mRetailerList.get(
						seletedPosition).getContactPersonPhoneNumber());
				txtretailerContPhn2.setText(mRetailerList.get(
						seletedPosition).getContactPersonPhoneNumber2());
				txtretailerContName.setText(mRetailerList.get(
				  seletedPosition).getContactPersonName());
				txtretailerPhn1.setText(mRetailerList.get(seletedPosition)
						.getPhoneNumber());
				txtretailerPhn2.setText(mRetailerList.get(seletedPosition)
						.getPhoneNumber2());
				txtretailerlandline.setText(mRetailerList
						.get(seletedPosition).getLandline());
				txtretailerEmail.setText(mRetailerList.get(seletedPosition)
						.getEmail());
				txtretailerClassification
				    .setText(mRetailerList.get(seletedPosition)
				    .getRetailerClassName());

				String dueAmount = db
						.getRetailerDueAmount(mRetailerList.get(
								seletedPosition).getRetailerId());
				if (dueAmount != null && dueAmount.length() > 0) {
					retailerDueText.setText(dueAmount);
				} else {
					retailerDueText.setText("0");
				}

				app.setCityId(mRetailerList.get(seletedPosition).getCityId());
				app.setStateId(mRetailerList.get(seletedPosition).getStateId());
				app.setRetailerId(mRetailerList.get(seletedPosition)
						.getServerRetailerId());
				app.setRetailerName(mRetailerList.get(seletedPosition)
						.getName());
				app.setRetailerAddress(mRetailerList.get(seletedPosition)
						.getAddress());
				app.setRetailerContactPhone(mRetailerList.get(seletedPosition)
						.getContactPersonPhoneNumber());
				app.setRetailerMarket(mRetailerList.get(seletedPosition)
						.getLocation());
				app.setRetailerClassId(mRetailerList.get(seletedPosition)
						.getRetailerClassId());
			    app.setRetailerRegionId(mRetailerList.get(seletedPosition).getRetailerRegionId());
			    app.setRetailerZoneId(mRetailerList.get(seletedPosition).getRetailerZoneId());
				app.setRetailerInformation(mRetailerList
						.get(seletedPosition).getRetailerInformation());
				app.setRetailerChannelName(mRetailerList
						.get(seletedPosition).getRetailerChannelName());
				app.setRetailerChannelId(mRetailerList
						.get(seletedPosition).getRetailerChannelId());

				// Runs after setRetailerId, so the check mark reflects the newly selected
				// retailer.
				visitedCustomersSetGreenColor();

				// Remaining search text is applied to the new adapter, and the saved position is
				// selected again.
				if (!retailerSearch.getText().toString().equals("")) {
					if (mRetailersListAdatper != null) {
						mRetailersListAdatper.getFilter().filter(
								retailerSearch.getText().toString());

					}
					int s = app.getSelectedRetailerPosition();
					listview.setSelected(true);
					mRetailersListAdatper.setSelectedPosition(s);
					listview.setSelection(s);
				}
			} 
			
			else {
				
				LayoutInflater inflater = LayoutInflater.from(CampaignRetailerActivity.this);
				View layoutDialogView = inflater.inflate(R.layout.dialog_attendance_confom, null, false);				
				final Dialog dialog= new Dialog(CampaignRetailerActivity.this);
				dialog.setContentView(layoutDialogView);				
				TextView tv_title = (TextView)layoutDialogView.findViewById(R.id.tv_title);
				TextView tv_message = (TextView)layoutDialogView.findViewById(R.id.tv_message);
				Button ok_btn = (Button)layoutDialogView.findViewById(R.id.btn_ok);				
				if(dialog.getWindow()!=null){
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				}
				
				// Touching outside does not close this dialog. Only OK does, and OK finishes the
				// activity.
				dialog.setCanceledOnTouchOutside(false);
				tv_title.setText("Message");
				tv_message.setText("No Campaign Customer");
				ok_btn.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						finish();
					}
				});				
				dialog.show();
			}
			
			super.onPostExecute(result);
		}

	}

	// class for notifying main thread from inner methods

	class NavigationHandler extends Handler {
		/**
		 * Shows the detail scroll panel on the UI thread. On large screens the panel was never
		 * looked up, so the null check skips it.
		 */
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
				case SHOW_RETAILER_DETAIL_FLAG :
					if (scroll_retailer_detail != null)
						scroll_retailer_detail.setVisibility(View.VISIBLE);
					break;
			}
		}
	}

	/**
	 * Uses the search box's window token, which is where the keyboard is opened.
	 */
	private void hideSoftKeyboard()
	 {
	     ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
	     		.hideSoftInputFromWindow(retailerSearch.getWindowToken(), 0);
	 }

	/**
	 * Shows the given text in a dialog with no title. Its home icon is hidden, and cancel closes
	 * only this dialog.
	 */
	protected void retailerInfoDetail(String name ) 
	{
		final Dialog retailerInfoDialog;
		retailerInfoDialog = new Dialog(this);
		retailerInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		retailerInfoDialog.setContentView(R.layout.retailer_info_dialog);

		ImageButton home = (ImageButton) retailerInfoDialog.findViewById(R.id.home);
		home.setVisibility(View.INVISIBLE);
		TextView txt_header = (TextView) retailerInfoDialog.findViewById(R.id.text_header);
		txt_header.setText("Information");

		TextView txt_retailer_info = (TextView) retailerInfoDialog.findViewById(R.id.txt_retailer_info);
		txt_retailer_info.setText(name);
		
		Button btn_cancel = (Button) retailerInfoDialog.findViewById(R.id.btn_cancel);
		btn_cancel.setBackgroundResource(R.drawable.blue_button_bg);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				retailerInfoDialog.dismiss();
			}
		});
		retailerInfoDialog.show();
		
	}

	/**
	 * Kept as a field so showEditResponse and the cancel button can close it after saving.
	 */
	Dialog dialogEditRetailer;

	/**
	 * A non-empty list is shown in a list dialog through RetailerInfoHandlerAdapter. A null or
	 * empty list shows "Customer information not available".
	 */
	public void customerInfoDialog(List<RetailerBean> result) 
	{
		if (result != null && result.size() != 0)
		{
			final Dialog monthlyStockDialog;
			monthlyStockDialog = new Dialog(this);
			monthlyStockDialog
					.setContentView(R.layout.retailer_information_dialog);
			ListView item_stock_list = (ListView) monthlyStockDialog
					.findViewById(R.id.item_stock_list);
			Button btn_ok = (Button) monthlyStockDialog
					.findViewById(R.id.btn_ok);
			if(monthlyStockDialog.getWindow()!=null){
			monthlyStockDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			btn_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					monthlyStockDialog.dismiss();
				}
			});

			monthlyStockDialog.show();
			
			item_stock_list.setAdapter(new RetailerInfoHandlerAdapter(result, R.layout.branch_item_stock_list, this));
			
		} 
		
		else 
		{
				try {
					ProjectUtil.showDilaogCancle(this, "Message","Customer information not available");
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
		}
		
	}
	
	/**
	 * Clears the salesman session held in the application and marks the salesman as logged out.
	 * LogoutTask calls it after a successful logout.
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
	 * Opens a route from currentLocation to destination. An empty origin falls back to the Maps
	 * app with no start point, or to a place query. Both paths set the flag and, on small screens,
	 * post the message that shows the detail panel.
	 */
	public void showMapFromCurrentLocationToRetailerLocation(String currentLocation,String destination) {		
	
		if(!currentLocation.equals(""))
		{
			String uri = webUrl + "saddr="								
					+ currentLocation + "&daddr=" + destination;
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse(uri));
				
			// When the Maps app is installed, the intent is sent to its map activity directly.
			// Otherwise any app that handles the view action may open it.
			if(isAppInstalled("com.google.android.apps.maps")){
				intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
			}
			
			startActivity(intent);
			isBackPressedCalledFromParentCategoryList = true;
			if(!isScreenIsLarge){				
				handler.sendEmptyMessage(SHOW_RETAILER_DETAIL_FLAG);
			}
		}else{					
			if(isAppInstalled("com.google.android.apps.maps")){
				
				String uri = webUrl + "saddr="								
						+ currentLocation + "&daddr=" + destination;
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse(uri));				
					intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");				
					startActivity(intent);
					
			}else{	
				// Without the Maps app and without an origin, the destination is shown as a place
				// query at zoom 18.
				String uri = webUrl + "q="+ destination +
						"&z=18&iwloc=1&output=embed";
				startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));
			}
			
			isBackPressedCalledFromParentCategoryList = true;
			if(!isScreenIsLarge){			
				handler.sendEmptyMessage(SHOW_RETAILER_DETAIL_FLAG);
			}
		}
	}
	
	/*Check google maps installed*/
	private boolean isAppInstalled(String packageName) {		
	    Context context = getApplicationContext();
	    PackageManager pm = context.getPackageManager();
	    boolean installed = false;
	    try {
	         pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	         installed = true;
	    } catch (PackageManager.NameNotFoundException e) {
	         installed = false;
	    }
	    return installed;
	}
	
	/**
	 * True only when an active network is available and is connected or connecting.
	 */
	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeInfo = connectivityManager
					.getActiveNetworkInfo();
			connected = activeInfo != null && activeInfo.isAvailable()
					&& activeInfo.isConnectedOrConnecting();
			return connected;

		} catch (Exception e) {

			Log.d("connectivity", e.toString());

		}
		return connected;
	}

	/**
	 * First closes any location progress dialog. In single-panel mode, back from the details
	 * returns to the list, and back from the list leaves the screen. Leaving resets the saved
	 * position to 0, so the next visit starts at the first row.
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
				// The flag is cleared first, so setLayoutVisibility(1) shows the list instead of
				// the details.
				if (isBackPressedCalledFromParentCategoryList) {
					isBackPressedCalledFromParentCategoryList = false;
					setLayoutVisibility(1);
				} else {
					setLayoutVisibility(1);
				}
			} else {
				app.setSelectedRetailerPosition(0);
				super.onBackPressed();
			}
		} else {
			app.setSelectedRetailerPosition(0);
			super.onBackPressed();
		}
	}
	
	/**
	 * The retailer shown in the details and edited by the contact dialog. It is set by row clicks
	 * and by updateRetailerDetailsView, and is null when nothing is selected.
	 */
	RetailerBean mSelectedRetailerForDisplay;
	
	/**
	 * Opens a full-screen dialog filled from mSelectedRetailerForDisplay. Input filters restrict
	 * what each field accepts, and Save validates every field before writing. With no retailer
	 * selected it shows "No Retailer selected" instead.
	 */
	public void showEditDetailsDialog() {
		
		if(mSelectedRetailerForDisplay!=null){
		dialogEditRetailer = new Dialog(this,android.R.style.Theme_Light_NoTitleBar);
		dialogEditRetailer.setContentView(R.layout.edit_retailer_details_dialog);
		
		LinearLayout suggestionref =(LinearLayout)dialogEditRetailer.findViewById(R.id.lin_edit_retailer_detail);
		suggestionref.setBackgroundColor(getResources().getColor(R.color.bg_color));
		
		dialogEditRetailer.setTitle("Edit Retailer Contact Details");
		dialogEditRetailer.setCanceledOnTouchOutside(false);
		
		// The window resizes for the keyboard, so the lower fields stay reachable.
		dialogEditRetailer.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Edit Text
		TextView txtName = (TextView) dialogEditRetailer
				.findViewById(R.id.edit_retailer_txtname);
		
		final EditText edEmail = (EditText) dialogEditRetailer.findViewById(R.id.edit_retailer_edEmail);
		
		InputFilter[] filters= new InputFilter[1];
		// Returning null accepts the inserted text. Returning "" drops the whole inserted chunk,
		// so pasting "A&B" inserts nothing because "&" is not allowed.
		filters[0] = new InputFilter() {
	        @Override
	        public CharSequence filter(CharSequence src, int start,
	        		int end, Spanned dst, int dstart, int dend) {
	                if (src.toString().matches("^[a-zA-Z0-9\\s-/,.]*$")) {
	                    return null;
	                }
	                return "";
	        }
		};
		
		final EditText edtAddress = 
								(EditText) dialogEditRetailer.findViewById(R.id.edit_retailer_edAddress);
		
		edtAddress.setFilters(filters);
		
		TextView txtContName = (TextView) dialogEditRetailer
				.findViewById(R.id.edit_retailer_txtContactPersonName);
		
		final EditText othrContName = (EditText) dialogEditRetailer
				.findViewById(R.id.edit_retailer_txtContactPersonName2);
		final EditText edtContPh1 = (EditText) dialogEditRetailer
				.findViewById(R.id.edit_retailer_edContactPersonPhone);
		final EditText edtContPh2 = (EditText) dialogEditRetailer
				.findViewById(R.id.edit_retailer_edContactPersonPhone2);
		final EditText edtPhne1 = (EditText) dialogEditRetailer
				.findViewById(R.id.edit_retailer_edphoneNo);
		final EditText edtPhne2 = (EditText) dialogEditRetailer
				.findViewById(R.id.edit_retailer_edphoneNo2);
		final EditText edtLandLine = (EditText) dialogEditRetailer
				.findViewById(R.id.edit_retailer_edlandline);
		TextView txtpincode = (TextView) dialogEditRetailer
				.findViewById(R.id.edit_retailer_txtPincode);
		TextView txtMarket = (TextView) dialogEditRetailer
				.findViewById(R.id.edit_retailer_txtMarket);

		TextView txtDob = (TextView) dialogEditRetailer
				.findViewById(R.id.edit_retailer_txtDob);

		txtContName.setEnabled(false);

		
		// Accepts digits, spaces and hyphens only while the field holds 10 characters or fewer, so
		// typing stops at 11 characters. Deleting still works, because an empty replacement is
		// returned for it.
		InputFilter inputLandline = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start,
					int end, Spanned dest, int dstart, int dend) {
				if (!(source.toString().matches("^[0-9\\s-]*$")&&dest.length()<=10)) {

					return "";
				}

				return null;
			}
		};
		edtPhne2.setFilters(new InputFilter[]{inputLandline});
		edtLandLine.setFilters(new InputFilter[]{inputLandline});
		
		// Digits only. Combined below with a 10-character limit for the mobile and contact
		// numbers.
		InputFilter digitsOnly = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start,
					int end, Spanned dest, int dstart, int dend) {
				if (!(source.toString().matches("^[0-9]*$"))) {

					return "";
				}

				return null;
			}
		};
				
		// Same character set as the address filter: letters, digits, whitespace, hyphen, slash,
		// comma and period.
		InputFilter alphaNumneric = new InputFilter() {
	        @Override
	        public CharSequence filter(CharSequence src, int start,
	        		int end, Spanned dst, int dstart, int dend) {
	                if (src.toString().matches("^[a-zA-Z0-9\\s-/,.]*$")) {
	                    return null;
	                }
	                return "";
	        }
		};
		
		othrContName.setFilters(new InputFilter[]{alphaNumneric});
		
		
		// The length filter runs first and the digits filter second. For example, pasting
		// "98765432101" is cut to 10 characters and then accepted as digits.
		InputFilter[] maxfilters = new InputFilter[2];
		maxfilters[0] = new InputFilter.LengthFilter(10);
		maxfilters[1] = digitsOnly;

		edtPhne1.setFilters(maxfilters);
		edtContPh1.setFilters(maxfilters);
		edtContPh2.setFilters(maxfilters);
		// Letters, digits, period, underscore and "@" only. The full pattern check happens on
		// Save.
		edEmail.setFilters(new InputFilter[]{new InputFilter() {
	        @Override
	        public CharSequence filter(CharSequence src, int start,
	        		int end, Spanned dst, int dstart, int dend) {
	                if (src.toString().matches("^[a-zA-Z0-9\\._@]*$")) {
	                    return null;
	                }
	                return "";
	        }
		   }});
		
		
		txtName.setText(mSelectedRetailerForDisplay.getName());
		edEmail.setText(mSelectedRetailerForDisplay.getEmail());
		edtPhne1.setText(mSelectedRetailerForDisplay.getPhoneNumber());
		edtPhne2.setText(mSelectedRetailerForDisplay.getPhoneNumber2());
		edtLandLine.setText(mSelectedRetailerForDisplay.getLandline());
		edtAddress.setText(mSelectedRetailerForDisplay.getAddress());
		txtpincode.setText(mSelectedRetailerForDisplay.getPincode());
		txtContName.setText(mSelectedRetailerForDisplay.getContactPersonName());
		othrContName.setText(mSelectedRetailerForDisplay.getContactPersonName2());
		txtMarket.setText(mSelectedRetailerForDisplay.getLocation());
		edtContPh1.setText(mSelectedRetailerForDisplay.getContactPersonPhoneNumber());
		edtContPh2.setText(mSelectedRetailerForDisplay.getContactPersonPhoneNumber2());
		txtDob.setText(mSelectedRetailerForDisplay.getDob());
		
		String mobileOrLanLine = edtPhne1.getText().toString();
		
		// mirror the mobile number into an empty contact person number
		if(edtContPh1.getText().toString().equals("")||edtContPh1.getText().toString().equals("0"))
		{
			// Registered only when contact phone 1 starts empty or "0". From then on, every change
			// to the mobile number overwrites contact phone 1. Edits made directly to contact
			// phone 1 are not copied back.
			edtPhne1.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(edtPhne1.getError()!=null){
						edtPhne1.setError(null);
					}
					if(s!=null)
					edtContPh1.setText(s.toString());
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
		}
		
		// setError replaces any earlier message, so the last failing check wins. For example,
		// "12a" first gets "Please enter exactly 10 digits", which is then replaced by "Invalid
		// Number".
		if(mobileOrLanLine.length()==0){
		edtPhne1.setError(getErrorString("Mandatory Field"));
		}
		if(mobileOrLanLine.length()!=10){
			edtPhne1.setError(getErrorString("Please enter exactly 10 digits"));
		}
		
		if(mobileOrLanLine.matches("^[0-9]*$")==false){
			edtPhne1.setError(getErrorString("Invalid Number"));
		}
				
		Button btnSave = (Button) dialogEditRetailer
				.findViewById(R.id.edit_retailer_btnSave);
		// Re-reads every field and runs all checks, without stopping at the first failure, so each
		// invalid field gets its own error. checkvalid drops to 0 on any failure.
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String emailId = edEmail.getText().toString();
				String txtContactPerson1 = edtContPh1.getText().toString();
				String txtContactPerson2 = edtContPh2.getText().toString();
				String mobileOrLanLine = edtPhne1.getText().toString();
				String mobileOrLanLine2 = edtPhne2.getText().toString();
				String landline = edtLandLine.getText().toString();
				String txtOtherContactNo = othrContName.getText()
						.toString();
										
				int checkvalid = 1;

				if (mobileOrLanLine.length()==0) {
					edtPhne1.setError(getErrorString("Mandatory Field"));
					checkvalid = 0;
				}
				
				if(mobileOrLanLine.length()!=10){
					edtPhne1.setError(getErrorString("Please enter exactly 10 digits"));
					checkvalid = 0;
				}
				
				if(mobileOrLanLine.matches("^[0-9]*$")==false){
					edtPhne1.setError(getErrorString("Invalid Number"));
					checkvalid = 0;
				}
				
				if(mobileOrLanLine2.matches("^[0-9\\s-]*$")==false){
					edtPhne2.setError(getErrorString("Invalid Number"));
					checkvalid = 0;
				}
				
				if(landline.matches("^[0-9\\s-]*$")==false){
					edtLandLine.setError(getErrorString("Invalid Number"));
					checkvalid = 0;
				}
								
				// The email is trimmed and may be empty. Only a non-empty value must match
				// EMAIL_REGEX.
				emailId = emailId.trim();
				if (!emailId.equals("")&& !Pattern.matches(EMAIL_REGEX, emailId)) {
					edEmail.setError(getErrorString("Invalid email address"));
					checkvalid = 0;
				}
				
				// Contact phone 1 is mandatory and must be exactly 10 digits. Contact phone 2 is
				// optional, but when it is filled it must also be 10 digits.
				if (txtContactPerson1.length()==0) {
					edtContPh1
							.setError(getErrorString("Mandatory Field"));
					checkvalid = 0;
				}
				
				if(txtContactPerson1.matches("^[0-9]*$")==false){
					edtContPh1.setError(getErrorString("Invalid Number"));
					checkvalid = 0;
				}
				
				if(txtContactPerson1.length()!=10){
					edtContPh1.setError(getErrorString("Please enter exactly 10 digits"));
					checkvalid = 0;
				}
				
				if(txtContactPerson2.equals("")==false){
					if(txtContactPerson2.matches("^[0-9]*$")==false){
						edtContPh2.setError(getErrorString("Invalid Number"));
						checkvalid = 0;
					}
				}
				
				if(txtContactPerson2.equals("")==false){
					if(txtContactPerson2.length()!=10){
					edtContPh2.setError(getErrorString("Please enter exactly 10 digits"));
					checkvalid = 0;
					}
				}
				
				if (checkvalid == 1) {
							
						// Only the editable fields are set, plus the salesman id and the server
						// retailer id that identify the row. Name, pincode, market and birth date
						// are left unset.
						RetailerBean retailerDetail = new RetailerBean();
						
						retailerDetail.setAddress(edtAddress.getText().toString());
						retailerDetail.setContactPersonPhoneNumber(edtContPh1.getText().toString());
						retailerDetail.setPhoneNumber(edtPhne1.getText().toString());
						retailerDetail.setEmail(edEmail.getText().toString());
						retailerDetail.setContactPersonPhoneNumber2(edtContPh2.getText().toString());
						retailerDetail.setLandline(edtLandLine.getText().toString());
						retailerDetail.setPhoneNumber2(edtPhne2.getText().toString());
						retailerDetail.setAddedBySalesmanId(app.getSalesmanId());
						retailerDetail.setServerRetailerId(mSelectedRetailerForDisplay.getServerRetailerId());
						retailerDetail.setContactPersonName2(txtOtherContactNo);
						
					new SaveEditedRetailerDetails().execute(retailerDetail);				
					
				} else {

					Toast.makeText(
							     CampaignRetailerActivity.this,"Invalid Inputs Please check red icons...",Toast.LENGTH_LONG).show();
					
				}

			}
		});

		Button btnCancle = (Button) dialogEditRetailer
				.findViewById(R.id.edit_retailer_btnCancel);

		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(dialogEditRetailer!=null)
				dialogEditRetailer.dismiss();

			}
		});

		dialogEditRetailer.show();
		}else{
		ProjectUtil.showDilaogDismiss(CampaignRetailerActivity.this, "Attention", "No Retailer selected");
		}
	}

	/**
	 * After a successful save (isFinish true), closes both dialogs, then either continues into the
	 * order screens or reloads the list through the market-visit task. In single-panel mode it
	 * returns to the list. When isFinish is false, only this message closes.
	 */
	void showEditResponse(String title, String message, final boolean isFinish) {
		View layoutDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_attendance_confom, null, false);
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(layoutDialogView);
		TextView tv_title = (TextView) layoutDialogView.findViewById(R.id.tv_title);
		TextView tv_message = (TextView) layoutDialogView.findViewById(R.id.tv_message);
		Button ok_btn = (Button) layoutDialogView.findViewById(R.id.btn_ok);
		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		tv_title.setText(title);
		tv_message.setText(message);
		ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isFinish) {
					dialog.dismiss();
					if (dialogEditRetailer != null && dialogEditRetailer.isShowing()) {
						dialogEditRetailer.dismiss();
					}
					// isTakeOrderClicked is reset to false by initView and by each refresh. When
					// it is true, the same order routing as the take-order button is used.
					if (isTakeOrderClicked) {
						if (parameters.get("11")) {
							Intent intent = new Intent(CampaignRetailerActivity.this,
									ParentCategoryList.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent(CampaignRetailerActivity.this,
									TakeOrderColorDialogManage.class);
							try {
								String retailerDisributorid = mRetailerList.get(pos).getRetailerDistributorId();
								if (retailerDisributorid != null && !retailerDisributorid.equals("")) {
									intent.putExtra("checkId", "AD");
									intent.putExtra("retDistributorId", retailerDisributorid);
								}
							} catch (Exception e) {}
							startActivity(intent);
						}
					} else {
						new FetchRetailerListByMarketVisit().execute();
					}
					if (isLayoutSmall) {
						setLayoutVisibility(1);
					}
				} else {
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	/**
	 * Cannot be cancelled by touch or back. Its OK button reopens the edit dialog.
	 */
	void showUpdateMobileDialog(String title, String message) {
		View layoutDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_attendance_confom, null, false);
		Dialog dialog = new Dialog(this);
		dialog.setContentView(layoutDialogView);
		TextView tv_title = (TextView) layoutDialogView.findViewById(R.id.tv_title);
		TextView tv_message = (TextView) layoutDialogView.findViewById(R.id.tv_message);
		Button ok_btn = (Button) layoutDialogView.findViewById(R.id.btn_ok);
		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		tv_title.setText(title);
		tv_message.setText(message);
		ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEditDetailsDialog();
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Colours the whole message black, and is used for every setError text in the edit dialog.
	 */
	SpannableStringBuilder getErrorString(String message) {
		ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder builder = new SpannableStringBuilder(message);
		builder.setSpan(span, 0, message.length(), 0);
		return builder;
	}

	/**
	 * null clears the details, shows "Please Select a Retailer", empties the application's
	 * retailer id and hides the survey button. A bean fills the details and copies part of its
	 * data into the application. Class, region, zone, channel and the local selected id are not
	 * updated here.
	 */
	void updateRetailerDetailsView(RetailerBean mSelectedRetailerForDisplay) {
		this.mSelectedRetailerForDisplay = mSelectedRetailerForDisplay;
		if (mSelectedRetailerForDisplay == null) {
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
			txtretailerName.setText(mSelectedRetailerForDisplay.getName());
			txtretailerAddress.setText(mSelectedRetailerForDisplay.getAddress());
			txtretailerContPhn1.setText(mSelectedRetailerForDisplay.getContactPersonPhoneNumber());
			txtretailerContPhn2.setText(mSelectedRetailerForDisplay.getContactPersonPhoneNumber2());
			txtretailerContName.setText(mSelectedRetailerForDisplay.getContactPersonName());
			txtretailerPhn1.setText(mSelectedRetailerForDisplay.getPhoneNumber());
			txtretailerPhn2.setText(mSelectedRetailerForDisplay.getPhoneNumber2());
			txtretailerlandline.setText(mSelectedRetailerForDisplay.getLandline());
			txtretailerEmail.setText(mSelectedRetailerForDisplay.getEmail());
			txtretailerClassification.setText(mSelectedRetailerForDisplay.getRetailerClassName());
			String dueAmount = db.getRetailerDueAmount(mSelectedRetailerForDisplay.getRetailerId());
			if (dueAmount != null && dueAmount.length() > 0) {
				retailerDueText.setText(dueAmount);
			} else {
				retailerDueText.setText("0");
			}
			if (!isAdhocOrder) {
				if (mSelectedRetailerForDisplay.getSurveyStatus() != null) {
					if (mSelectedRetailerForDisplay.getSurveyStatus().equals("C")) {
						survey.setVisibility(View.INVISIBLE);
					} else if (mSelectedRetailerForDisplay.getSurveyStatus().equals("I")) {
						if (parameters.get("15")) {
							survey.setVisibility(View.VISIBLE);
						} else {
							survey.setVisibility(View.INVISIBLE);
						}
					} else if (mSelectedRetailerForDisplay.getSurveyStatus().equals("N")) {
						if (parameters.get("15")) {
							survey.setVisibility(View.VISIBLE);
						} else {
							survey.setVisibility(View.INVISIBLE);
						}
					} else if (mSelectedRetailerForDisplay.getSurveyStatus().equals("")) {
						if (parameters.get("15")) {
							survey.setVisibility(View.VISIBLE);
						} else {
							survey.setVisibility(View.INVISIBLE);
						}
					}
				} else if (parameters.get("15")) {
					survey.setVisibility(View.VISIBLE);
				} else {
					survey.setVisibility(View.INVISIBLE);
				}
			}
			app.setCityId(mSelectedRetailerForDisplay.getCityId());
			app.setStateId(mSelectedRetailerForDisplay.getStateId());
			app.setRetailerId(mSelectedRetailerForDisplay.getServerRetailerId());
			app.setRetailerName(mSelectedRetailerForDisplay.getName());
			app.setRetailerAddress(mSelectedRetailerForDisplay.getAddress());
			app.setRetailerContactPhone(mSelectedRetailerForDisplay.getContactPersonPhoneNumber());
			app.setRetailerMarket(mSelectedRetailerForDisplay.getLocation());
			campaignBtn.setEnabled(true);
			visitedCustomersSetGreenColor();
		}
	}

	/**
	 * Looks up today's visit of type "2" for the application's retailer id. When one exists with a
	 * non-empty visit id, the check mark is shown if the campaign button is enabled. Otherwise the
	 * check mark is hidden and the campaign button gets the joint_work_button background.
	 */
	public void visitedCustomersSetGreenColor() {
		DBManager dbManager = app.getDbManager();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
		Calendar cal = Calendar.getInstance();
		String todayDate = dateFormat.format(cal.getTime());
		timeFormat.format(cal.getTime());
		dbManager.getActivityVisitTypeByRetailerIdTodayDateAndVisitType(app.getRetailerId(), todayDate, "1");
		VisitTypeDao campaignVisit = dbManager.getActivityVisitTypeByRetailerIdTodayDateAndVisitType(app.getRetailerId(),
				todayDate, "2");
		// show the check mark when a campaign visit is recorded for today
		if (campaignVisit != null && campaignVisit.getVisitId() != null
				&& !campaignVisit.getVisitId().equals("")) {
			if (campaignBtn.isEnabled()) {
				checkImg.setVisibility(View.VISIBLE);
			} else {
				checkImg.setVisibility(View.INVISIBLE);
			}
		} else {
			campaignBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.joint_work_button));
			checkImg.setVisibility(View.INVISIBLE);
		}
	}

	// 1 shows the retailer list, 2 shows the retailer details
	private void setLayoutVisibility(int layout) {
		// Marks single-panel mode. Callers other than initView check isLayoutSmall first, because
		// both panels are looked up only on small and normal screens.
		isLayoutSmall = true;
		switch (layout) {
		case 1:
			// When the flag is set, case 1 shows the details instead of the list and leaves
			// isLayoutDetaileOpen unchanged.
			if (isBackPressedCalledFromParentCategoryList) {
				// The weights 0 and 10 give one panel the whole row width, and GONE removes the
				// other from layout.
				list_and_select_retailer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
				list_and_select_retailer.setVisibility(View.GONE);
				scroll_retailer_detail.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10.0f));
				scroll_retailer_detail.setVisibility(View.VISIBLE);
				whichLayoutOpened = 1;
				break;
			}
			list_and_select_retailer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10.0f));
			list_and_select_retailer.setVisibility(View.VISIBLE);
			scroll_retailer_detail.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
			scroll_retailer_detail.setVisibility(View.GONE);
			isLayoutDetaileOpen = false;
			whichLayoutOpened = 1;
			break;
		// Shows the details in place of the list and records that the details are open, so back
		// returns to the list.
		case 2:
			list_and_select_retailer.setVisibility(View.GONE);
			list_and_select_retailer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
			scroll_retailer_detail.setVisibility(View.VISIBLE);
			scroll_retailer_detail.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10.0f));
			isLayoutDetaileOpen = true;
			whichLayoutOpened = 2;
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the not-authorized message in a dialog from ProjectUtil.
	 */
	private void contactToAdmin() {
		ProjectUtil.showDilaogCancle(this, "Pepup Sales...",
				"You are not authorized for this module.Please contact your Admin.");
	}

	/**
	 * Looks up and wires the opening stock, payment collection and sales return buttons.
	 * loadAndRefreshRetailerList sets their visibility, so this must run first. initView calls it
	 * for every screen size.
	 */
	private void buttonClickListener() {
		openingStock = (Button) findViewById(R.id.opening_stock);
		paymentCollection = (Button) findViewById(R.id.payment_collection);
		salesRetrun = (Button) findViewById(R.id.sales_return);

		// Same pattern as take order, with its own timer, start time, location slot and temporary
		// table. The opening stock screen opens only when the timer is clear, a provider is on and
		// a retailer is selected.
		openingStock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long now = Calendar.getInstance().getTimeInMillis();
				long old = app.getOpeningStockTimerStartTime();
				long diff = old - now;

				if (old != 0) {
					StringBuffer b = new StringBuffer();
					if (diff > (24 * 60 * 60 * 1000)) {
						b.append(diff / (24 * 60 * 60 * 1000));
						b.append(" days ");
						diff = diff % (24 * 60 * 60 * 1000);
					}
					if (diff > 1 * 60 * 60 * 1000) {
						b.append(diff / (60 * 60 * 1000));
						b.append(" hours ");
						diff = diff % (60 * 60 * 1000);
					}
					if (diff > (60 * 1000)) {
						b.append(diff / (60 * 1000));
						b.append(" minutes ");
						diff = diff % (60 * 1000);
					}
					if (diff > (1000)) {
						b.append(diff / (1000));
						b.append(" seconds ");
						diff = diff % (1000);
					}

					Intent i = new Intent(CampaignRetailerActivity.this, ErrorScreen.class);
					i.putExtra("title", "Try after " + b);
					i.putExtra("description", "last opening stock is not saved till now");
					i.putExtra("savedCode", "");
					startActivity(i);
				} else {
					long now2 = Calendar.getInstance().getTimeInMillis();
					app.setTimeInMillisecondsOfOpeningStockStart(now2);

					Date date = new Date();
					SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
					String timeVal = timeFormat.format(date);
					app.setTimeOfOpeningStockStart(timeVal);

					MyLocation loc = new MyLocation();
					app.setOpeningStockLocation(loc);

					boolean isProviderEnabled = loc.startFindingLocation(CampaignRetailerActivity.this);
					if (isProviderEnabled) {
						if (app.getRetailerId() != null && app.getRetailerId().equals("")) {
							Toast.makeText(CampaignRetailerActivity.this, "Please Select a Retailer",
									Toast.LENGTH_LONG).show();
						} else {
							try {
								app.getDbManager().deleteAllRowOfCurrentOpeningStockTemp();
							} catch (Exception e) {
								e.printStackTrace();
							}
							Intent intent = new Intent(CampaignRetailerActivity.this, OpeningStockActivity.class);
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

		// Opens payment collection with no timer gate, retailer check or location search.
		paymentCollection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CampaignRetailerActivity.this, PaymentCollection.class);
				startActivityForResult(intent, RESULT_CODE_REDIRCT);
			}
		});

		// Same pattern as opening stock, using the sales-return timer, start time, location slot
		// and temporary table.
		salesRetrun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long now = Calendar.getInstance().getTimeInMillis();
				long old = app.getSalesReturnTimerStartTime();
				long diff = old - now;

				if (old != 0) {
					StringBuffer b = new StringBuffer();
					if (diff > (24 * 60 * 60 * 1000)) {
						b.append(diff / (24 * 60 * 60 * 1000));
						b.append(" days ");
						diff = diff % (24 * 60 * 60 * 1000);
					}
					if (diff > 1 * 60 * 60 * 1000) {
						b.append(diff / (60 * 60 * 1000));
						b.append(" hours ");
						diff = diff % (60 * 60 * 1000);
					}
					if (diff > (60 * 1000)) {
						b.append(diff / (60 * 1000));
						b.append(" minutes ");
						diff = diff % (60 * 1000);
					}
					if (diff > (1000)) {
						b.append(diff / (1000));
						b.append(" seconds ");
						diff = diff % (1000);
					}

					Intent i = new Intent(CampaignRetailerActivity.this, ErrorScreen.class);
					i.putExtra("title", "Try after " + b);
					i.putExtra("description", "last sales return is not saved till now");
					i.putExtra("savedCode", "");
					startActivity(i);
				} else {
					long now2 = Calendar.getInstance().getTimeInMillis();
					app.setTimeInMillisecondsOfSalesReturnStart(now2);

					Date date = new Date();
					SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
					String timeVal = timeFormat.format(date);
					app.setTimeOfSalesReturnStart(timeVal);

					MyLocation loc = new MyLocation();
					app.setSalesReturnLocation(loc);

					boolean isProviderEnabled = loc.startFindingLocation(CampaignRetailerActivity.this);
					if (isProviderEnabled) {
						if (app.getRetailerId() != null && app.getRetailerId().equals("")) {
							Toast.makeText(CampaignRetailerActivity.this, "Please Select a Retailer",
									Toast.LENGTH_LONG).show();
						} else {
							try {
								app.getDbManager().deleteAllRowOfCurrentSalesReturnTemp();
							} catch (Exception e) {
								e.printStackTrace();
							}
							Intent intent = new Intent(CampaignRetailerActivity.this, SalesReturn.class);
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
	}

	/**
	 * Loads the retailer screen's flags from the stored view configuration, then derives the
	 * enabled subset. db must already be set.
	 */
	void initConfiguraton() {
		parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(), Constants.RETAILER);
		activeEntries = getActiveActions();
	}

	/**
	 * Returns the entries whose value is true. The LinkedHashSet keeps parameters' order. A null
	 * value here would throw when unboxed.
	 */
	Set<Map.Entry<String, Boolean>> getActiveActions() {
		Map<String, Boolean> map = new LinkedHashMap<String, Boolean>();
		Set<Map.Entry<String, Boolean>> entries = parameters.entrySet();
		Set<Map.Entry<String, Boolean>> export = new LinkedHashSet<Map.Entry<String, Boolean>>();
		for (Map.Entry<String, Boolean> entry : entries) {
			if (entry.getValue()) {
				export.add(entry);
				map.put(entry.getKey(), entry.getValue());
			}
		}
		return export;
	}

	/**
	 * A nonzero check-in/check-out start time opens ErrorScreen with the time breakdown used by
	 * the other buttons. Otherwise the check screen opens with the given type (101 for check-in,
	 * 102 for check-out).
	 */
	void checkInOutStart(int checkType) {
		long now = Calendar.getInstance().getTimeInMillis();
		long old = app.getcheckTimerStartTime();
		long diff = old - now;

		if (old != 0) {
			StringBuffer b = new StringBuffer();
			if (diff > (24 * 60 * 60 * 1000)) {
				b.append(diff / (24 * 60 * 60 * 1000));
				b.append(" days ");
				diff = diff % (24 * 60 * 60 * 1000);
			}
			if (diff > 1 * 60 * 60 * 1000) {
				b.append(diff / (60 * 60 * 1000));
				b.append(" hours ");
				diff = diff % (60 * 60 * 1000);
			}
			if (diff > (60 * 1000)) {
				b.append(diff / (60 * 1000));
				b.append(" minutes ");
				diff = diff % (60 * 1000);
			}
			if (diff > (1000)) {
				b.append(diff / (1000));
				b.append(" seconds ");
				diff = diff % (1000);
			}

			Intent i = new Intent(this, ErrorScreen.class);
			i.putExtra("title", "Try after " + b);
			i.putExtra("description", "checkInOut already running");
			i.putExtra("savedCode", "");
			startActivity(i);
		} else {
			Intent intent = new Intent(this, CheckInCheckOutActivity.class);
			intent.putExtra("check_type", checkType);
			startActivityForResult(intent, RESULT_CODE_REDIRCT);
		}
	}
	
	/**
	 * Non-cancelable prompt shown when MyLocation reports no enabled provider. Yes opens the
	 * location settings and leaves the prompt open. No cancels it.
	 */
	private void dialogNoProvider()
	{
		int titleId, messageId, btnId;
		
			View layoutDialogView = LayoutInflater.from(this).inflate(R.layout.alert_custom_dialog_conform_attendance, null, false);
			final Dialog dialog_no_provider= new Dialog(CampaignRetailerActivity.this);
			dialog_no_provider.setContentView(layoutDialogView);
			titleId = R.id.tv_title;
			messageId = R.id.tv_message;
			btnId = R.id.btn_yes;
			int btnId2=R.id.btn_no;
		
		
		setAlertTitle = (TextView) layoutDialogView.findViewById(titleId);
		setAlertMessage = (TextView) layoutDialogView.findViewById(messageId);
		setAlertYesBtn = (Button) layoutDialogView.findViewById(btnId);
		setAlertNoBtn = (Button) layoutDialogView.findViewById(btnId2);
		
		if(dialog_no_provider.getWindow()!=null){
		dialog_no_provider.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		
		dialog_no_provider.setCancelable(false);
		
		setAlertTitle.setVisibility(View.GONE);
		setAlertMessage.setText("Your location services seems to be disabled."+"\n"+"For better location accuracy, please enable all the options of the location services."+"\n"+"Do you want to enable it?");
		setAlertYesBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				CampaignRetailerActivity.this.startActivity(intent);
			}
		});
		setAlertNoBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog_no_provider.cancel();
			}
		});
		
		dialog_no_provider.show();
		
	}

	
	/**
	 * Views of the last provider prompt, kept as fields and reassigned each time the prompt is
	 * built.
	 */
	TextView setAlertTitle, setAlertMessage;
	Button setAlertYesBtn, setAlertNoBtn;

	/**
	 * Saves the edited bean through DBManager.editRetailer on a background thread. A result of 1
	 * counts as success: it starts the Upload service and shows the success message, which
	 * triggers a refresh. Any other value shows the failure message.
	 */
	class SaveEditedRetailerDetails extends AsyncTask<RetailerBean, Void, Long> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CampaignRetailerActivity.this);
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
			if (result.longValue() == 1L) {
				Intent intent = new Intent(CampaignRetailerActivity.this, Upload.class);
				startService(intent);
				showEditResponse("Successfully Updated",
						"Details of " + mSelectedRetailerForDisplay.getName() + " updated successfully", true);
			} else {
				showEditResponse("Failed", "Some problem occured.. Please try again later", false);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * The background step only clears retailerInfoList, so customerInfoDialog receives an empty
	 * list and shows the not-available message.
	 */
	class FetchData extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CampaignRetailerActivity.this);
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
	 * Requests the logout XML from the server, parses it with SAX, and acts on the status code on
	 * the UI thread.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CampaignRetailerActivity.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				String logoutXML = con.getLogoutXML();
				// External general and parameter entities are turned off, so parsing uses only the
				// text received. A parser that rejects these features is used as it is.
				XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				try {
					xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					// the parser does not support switching these features
				}
				LogoutHandler logoutHandler = new LogoutHandler();
				xmlReader.setContentHandler(logoutHandler);
				xmlReader.parse(new InputSource(new StringReader(logoutXML)));
				return logoutHandler.getStatus();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(CampaignRetailerActivity.this, ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(CampaignRetailerActivity.this, ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (SAXException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus status) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// A null status, from any failure above, only dismisses the progress dialog.
			if (status != null) {
				// Status 0 opens the Dashboard in a cleared task with LOGOUT set, clears the daily
				// sync checkpoint table, finishes this screen and clears the session fields in the
				// application.
				if (status.getStatusCode() == 0) {
					Intent intent = new Intent(CampaignRetailerActivity.this, Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
				} else {
					// Any other code is turned into text by ErrorCode and shown on ErrorScreen.
					String errorString = new ErrorCode().getErrorString(status.getStatusCode());
					Intent intent = new Intent(CampaignRetailerActivity.this, ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", errorString);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Static last search text. CustomerFilter writes it, onCreate resets it, and the market-visit
	 * refresh reads it to restore the filter on single-panel screens.
	 */
	static String filText = "";
	  
}
