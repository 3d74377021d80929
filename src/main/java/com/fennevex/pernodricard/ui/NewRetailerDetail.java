/*
 * Shows the retailer currently held on the application object and offers three actions: take
 * order, no order and survey. Configuration flags loaded from the database decide which of those
 * buttons are visible. onCreate tags the application with an order type, loads the flags in
 * initConfiguraton and only then builds the screen in initView, which reads those flags. onResume
 * rebuilds a one-row list from the retailer fields and recolours the survey button from the stored
 * survey status. Take order and no order both refuse to start while the application reports a
 * non-zero timer start time, showing the time difference on an error screen; otherwise they record
 * a start time and location and open the next screen.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.utility.Constants;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.ProjectUtil;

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

public class NewRetailerDetail extends Activity {

	DBManager db;
	/**
	 * Maps a configuration id to its enabled flag for this screen and is replaced wholesale in
	 * initConfiguraton; each lookup below unboxes the value, so every key read must be present or
	 * the unboxing throws.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
	/**
	 * Holds the entries of parameters whose flag is true, in the map's iteration order, as filled
	 * by getActiveActions.
	 */
	Set<Map.Entry<String, Boolean>> activeEntries = new HashSet<Map.Entry<String, Boolean>>();
	SoloApplication app;
	Button takeOrder, noOrder, survey;
	ListView listview;
	TextView txtretailerName;
	TextView txtretailerAddress;
	TextView txtretailerContact;
	List<RetailerBean> mRetailerList = null;
	RetailersListAdatper mRetailersListAdatper = null;
	/**
	 * These retailer fields are copied from the application in initView and reused by onResume to
	 * rebuild the header and the list row; the shown code assigns them nowhere else.
	 */
	String retailerName = "";
	String retailerAddress = "";
	String retailerContact = "";
	String retailerLocation = "";
	String retailerId = "";
	String retailerDistributorId = "";
	String surveyStatus;
	EditText retailerSearch;
	public static final String KEY_SURVEY_STATUS = "survey_status";
	public static final String RETAILER_ID = "RetailerID";
	public static final String RETAILER_NAME = "RetailerName";
	public static final String RETAILER_ADRESS = "RetailerAddress";
	public static final String RETAILER_CONTACT = "RetailerContact";
	public static final String RETAILER_LOCATION = "RetailerLocation";
	public static final String RETAILER_DISTRIBUTOR_ID = "retailerDistributorId";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (SoloApplication) getApplication();
		// The application's current flow is tagged with type "3" on every creation of this screen,
		// before anything else runs.
		app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder("3");
		db = app.getDbManager();

		// Order matters: initView reads parameters, so the configuration must be loaded first, and
		// db must already be set for that load.
		initConfiguraton();
		initView();
	}

	void initView() {
		  // All four cases use the same layout and differ only in orientation: portrait for small
		  // and normal screens, landscape for large and any other size such as extra large or
		  // undefined.
		  switch (getResources().getConfiguration().screenLayout &
	                Configuration.SCREENLAYOUT_SIZE_MASK) {
	        case Configuration.SCREENLAYOUT_SIZE_SMALL:
	        	setContentView(R.layout.new_retailer_details_list);
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	            break;
	        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
	        	setContentView(R.layout.new_retailer_details_list);
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	            break;
	        case Configuration.SCREENLAYOUT_SIZE_LARGE:
	        	setContentView(R.layout.new_retailer_details_list);
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	            break;
	        default:
	        	setContentView(R.layout.new_retailer_details_list);
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	            break;
	        } 

		getIntent();
		// take order btn

		takeOrder = (Button) findViewById(R.id.take_order);
		// no order btn
		noOrder = (Button) findViewById(R.id.no_order);
		// survey btn
		survey = (Button) findViewById(R.id.survey);

		// The retailer shown is whatever was last stored on the application, not a value from the
		// Intent.
		retailerId = app.getRetailerId();
		retailerName = app.getRetailerName();
		retailerAddress = app.getRetailerAddress();
		retailerContact = app.getRetailerContactPhone();
		retailerLocation = app.getRetailerMarket();
		retailerDistributorId = app.getRetailerDistributorId();

		txtretailerName = (TextView) findViewById(R.id.retailer_details_name);
		txtretailerAddress = (TextView) findViewById(R.id.retailer_details_address);
		txtretailerContact = (TextView) findViewById(R.id.retailer_details_phone_number);

		txtretailerName.setText(retailerName);
		txtretailerAddress.setText(retailerAddress);
		txtretailerContact.setText(retailerContact);

		retailerSearch = (EditText) findViewById(R.id.retailer_search);

		
		// Flag "40" controls the take order button; the configuration must contain this key, since
		// a missing one unboxes null and throws.
		if (parameters.get("40")) {
			takeOrder.setVisibility(View.VISIBLE);
		} else {
			takeOrder.setVisibility(View.GONE);
		}
		hideSoftKeyboard();

		takeOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTakeOrder();
			}
		});
		
		// Flag "41" controls the no order button, with the same requirement that the key exists.
		if (parameters
				.get("41")) {
			noOrder.setVisibility(View.VISIBLE);
		} else {
			noOrder.setVisibility(View.GONE);
		}

		noOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				long l1 = Calendar.getInstance().getTimeInMillis();
				long l2 = app.getNoOrderTimerStartTime();
				// This is the stored start time minus now. For example, a difference of 90,061,000
				// ms gives "1 days 1 hours 1 minutes 1 seconds". Each step needs at least its
				// unit, so exactly 60,000 ms prints "1 minutes", and zero or less prints
				// nothing after "Try after ".
				long l4 = l2 - l1;
				// A non-zero stored start time blocks a new no-order visit and sends the user to
				// the error screen instead of NoOrder.
				if (l2 != 0) {
					StringBuffer str = new StringBuffer();

					if (l4 >= 24 * 60 * 60 * 1000) {
						str.append(l4 / (24 * 60 * 60 * 1000));
						str.append(" days ");
						l4 = l4 % (24 * 60 * 60 * 1000);
					}
					if (l4 >= 60 * 60 * 1000) {
						str.append(l4 / (60 * 60 * 1000));
						str.append(" hours ");
						l4 = l4 % (60 * 60 * 1000);
					}
					if (l4 >= 60 * 1000) {
						str.append(l4 / (60 * 1000));
						str.append(" minutes ");
						l4 = l4 % (60 * 1000);
					}
					if (l4 >= 1000) {
						str.append(l4 / 1000);
						str.append(" seconds ");
						l4 = l4 % 1000;
					}
					Intent intent = new Intent(NewRetailerDetail.this,
							ErrorScreen.class);
					intent.putExtra("title", "Try after " + str);
					intent.putExtra("description", "last order is not saved till now");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				} 
				else {

					
					// With no pending timer, the start is recorded both as epoch milliseconds and
					// as an HH:mm string such as 14:05, before locating.
					long timeInMilliseconds = Calendar.getInstance()
							.getTimeInMillis();

					app.setTimeInMillisecondsOfNoOrderStart(timeInMilliseconds);
					
					
					Date mDate = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					String date = sdf.format(mDate);
					
					app.setTimeOfNoOrderStart(date);
					
					// The MyLocation instance is registered on the application before
					// startFindingLocation runs, and its boolean result chooses between NoOrder
					// and the settings dialog.
					MyLocation mylocation = new MyLocation();
					app.setNoOrderLocation(mylocation);
					boolean enabled = mylocation
							.startFindingLocation(NewRetailerDetail.this);
					if (enabled) {
						// satrt activity for no Order
						Intent intent = new Intent(NewRetailerDetail.this,
								NoOrder.class);
						startActivity(intent);
					} else {
						// location services are disabled
						// dialog box for turning them on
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

		
		// Flag "15" controls the survey button here; onResume applies the same flag again together
		// with the survey status.
		if (parameters.get("15")) {
			survey.setVisibility(View.VISIBLE);
		} else {
			survey.setVisibility(View.GONE);
		}

		// Survey has no timer check, only the location gate: enabled providers open Survey,
		// otherwise the settings dialog appears.
		survey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				MyLocation mylocation = new MyLocation();
				app.setSurveyLocation(mylocation);
				boolean enabled = mylocation
						.startFindingLocation(NewRetailerDetail.this);
				if (enabled) {
					// start activity for survey
					Intent i = new Intent(NewRetailerDetail.this, Survey.class);
					startActivity(i);
				} else {
					// location services are disabled
					// dialog box for turning them on
					try {
						dialogNoProvider();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}

			}
		});

		// Tapping a row copies that retailer's name, address and phone into the header and moves
		// the highlight; with the one-item list built in onResume the position is always 0.
		listview = (ListView) findViewById(R.id.listView_route_retailer);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				txtretailerName.setText(mRetailerList.get(position).getName());
				txtretailerAddress
						.setText(mRetailerList.get(position).getAddress());
				txtretailerContact.setText(mRetailerList.get(position)
						.getPhoneNumber());
				mRetailersListAdatper.setSelectedPosition(position);
			}
		});
		LinearLayout  mlist = (LinearLayout)findViewById(R.id.lin_new_retailer_detail_list);
		mlist.setBackgroundColor(getResources().getColor(R.color.bg_color));		

	}

	@Override
	protected void onResume() {

		// onResume runs after onCreate and on every return to this screen, so the header is reset
		// to the stored retailer fields each time.
		super.onResume();
		hideSoftKeyboard();
		txtretailerName.setText(retailerName);
		txtretailerAddress.setText(retailerAddress);
		txtretailerContact.setText(retailerContact);

		RetailerBean mRetailerBean = new RetailerBean();
		mRetailerBean.setName(retailerName);
		mRetailerBean.setAddress(retailerAddress);
		mRetailerBean.setPhoneNumber(retailerContact);
		mRetailerBean.setLocation(retailerLocation);
		mRetailerBean.setRetailerDistributorId(retailerDistributorId);

		// A fresh one-item list and adapter are built on each resume; the new adapter starts with
		// selectedPos 0, so its only row is highlighted.
		mRetailerList = new ArrayList<RetailerBean>(1);
		mRetailerList.add(mRetailerBean);

		mRetailersListAdatper = new RetailersListAdatper(NewRetailerDetail.this,
				R.layout.route_retailer_list_item, mRetailerList);
		listview.setAdapter(mRetailersListAdatper);

		// The survey status picks the button look: "C" hides it; "N" shows it red when flag "15"
		// allows; "I", the empty string or null show it green under the same flag. Any other value
		// leaves visibility and background as they were.
		surveyStatus = app.getNewRetailerSurveyStatus();
		if (surveyStatus != null) {
			if (surveyStatus.equals("C")) {
				survey.setVisibility(View.GONE);
			} else if (surveyStatus.equals("I")) {
				if (parameters.get("15")) {
					survey.setVisibility(View.VISIBLE);
				} else {
					survey.setVisibility(View.GONE);
				}
				survey.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.green_button_bg));
			} else if (surveyStatus.equals("N")) {
				if (parameters.get("15")) {
					survey.setVisibility(View.VISIBLE);
				} else {
					survey.setVisibility(View.GONE);
				}
				survey.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.red_button_bg));
			} else if (surveyStatus.equals("")) {
				if (parameters.get("15")) {
					survey.setVisibility(View.VISIBLE);
				} else {
					survey.setVisibility(View.GONE);
				}
				survey.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.green_button_bg));
			}
		} else {
			if (parameters.get("15")) {
				survey.setVisibility(View.VISIBLE);
			} else {
				survey.setVisibility(View.GONE);
			}
			survey.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.green_button_bg));
		}

	}

	// /////////////////////dialog/////////////////////////
	private void dialogNoProvider() {
		// Builds a non-cancelable dialog where Yes opens the system location source settings and
		// No just closes it; neither choice repeats the action that asked for location, so the
		// user must tap that button again.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\nDo you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent callGPSSettingIntent = new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivity(callGPSSettingIntent);
							}
						});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void setTakeOrder() {
		// The name currently in the header is saved to the application first, even when the order
		// is then refused.
		app.setRetailerName(txtretailerName.getText().toString());

		long l1 = Calendar.getInstance().getTimeInMillis();
		long l2 = app.getOrderTimerStartTime();
		// The same breakdown as the no-order timer applies: a difference of 3,725,000 ms reads
		// "Try after 1 hours 2 minutes 5 seconds ".
		long l4 = l2 - l1;
		// This gate uses the take-order start time, which is read separately from the no-order
		// one.
		if (l2 != 0) {
			StringBuffer str = new StringBuffer();

			if (l4 >= 24 * 60 * 60 * 1000) {
				str.append(l4 / (24 * 60 * 60 * 1000));
				str.append(" days ");
				l4 = l4 % (24 * 60 * 60 * 1000);
			}
			if (l4 >= 60 * 60 * 1000) {
				str.append(l4 / (60 * 60 * 1000));
				str.append(" hours ");
				l4 = l4 % (60 * 60 * 1000);
			}
			if (l4 >= 60 * 1000) {
				str.append(l4 / (60 * 1000));
				str.append(" minutes ");
				l4 = l4 % (60 * 1000);
			}
			if (l4 >= 1000) {
				str.append(l4 / 1000);
				str.append(" seconds ");
				l4 = l4 % 1000;
			}
			Intent intent = new Intent(NewRetailerDetail.this,
					ErrorScreen.class);
			intent.putExtra("title", "Try after " + str);
			intent.putExtra("description", "last order is not saved till now");
			intent.putExtra("savedCode", "");
			startActivity(intent);
		} 
		else {
			
			// The start time and location are recorded before the retailer id check below, so they
			// are set even when the toast stops the flow.
			long timeInMilliseconds = Calendar.getInstance()
					.getTimeInMillis();

			app.setTimeInMillisecondsOfTakeOrderStart(timeInMilliseconds);

			Date mDate = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			String date = sdf.format(mDate);
			
			app.setTimeOfTakeOrderStart(date);
			

			MyLocation mylocation = new MyLocation();
			app.setTakeOrderLocation(mylocation);
			boolean enabled = mylocation
					.startFindingLocation(NewRetailerDetail.this);
			if (enabled) {
				// check whether retailer id selected or not
				if (app.getRetailerId() == null
						|| app.getRetailerId().equals("")) {
					Toast.makeText(NewRetailerDetail.this,
							"Please Select a Retailer", Toast.LENGTH_LONG)
							.show();
				} else {
					// satart activity for take Order
					try {
						// Temporary current-order rows are cleared before a new order starts; a
						// failure is only printed and the order still proceeds.
						app.getDbManager().deleteAllRowOfCurrentOrderTemp();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Flag "11" selects the flow: ParentCategoryList with no extras, or
					// TakeOrderColorDialogManage with the distributor id and checkId "N".
					if (parameters
							.get("11")) {
						// start intent for current order
						startActivity(new Intent(NewRetailerDetail.this,
								ParentCategoryList.class));
					} else {
						Intent intent = new Intent(NewRetailerDetail.this,
								TakeOrderColorDialogManage.class);
						intent.putExtra("retDistributorId",retailerDistributorId);
						intent.putExtra("checkId", "N");
						startActivity(intent);
					}
				}
			} else {
				// location services are disabled
				// dialog box for turning them on
				try {
					dialogNoProvider();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
		}
	}

	/**
	 * The adapter draws each retailer as name, address and location, and highlights the single row
	 * at selectedPos.
	 */
	public class RetailersListAdatper extends ArrayAdapter<RetailerBean> {

		Context context;
		int resource;
		/**
		 * These are scratch copies of the current item's fields, overwritten on every getView call
		 * and separate from the activity's fields of the same names.
		 */
		String retailerName;
		String retailerAddress;
		String retailerLocation;
		/**
		 * selectedPos starts at 0, so the first row is highlighted until setSelectedPosition
		 * changes it and redraws the list through notifyDataSetChanged.
		 */
		private int selectedPos = 0;

		public RetailersListAdatper(Context context, int resource,	List<RetailerBean> list) {
			super(context, resource, list);
			this.context = context;
			this.resource = resource;
		}

		public void setSelectedPosition(int pos) {
			selectedPos = pos;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				// The context must be an Activity, because the inflater is taken from it; this
				// screen passes itself.
				LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();

				convertView = inflater.inflate(resource, parent, false);
				holder.txtRetailerName = (TextView) convertView.findViewById(R.id.retailer_name);
				holder.txtRetailerAddress = (TextView) convertView.findViewById(R.id.retailer_address);
				holder.txtRetailerLocation = (TextView) convertView.findViewById(R.id.retailer_location);
				holder.root = (RelativeLayout) convertView.findViewById(R.id.retailer_list_item_root);
				convertView.setTag(holder);
			}
			retailerName = getItem(position).getName();
			retailerAddress = getItem(position).getAddress();
			retailerLocation = getItem(position).getLocation();

			// The holder is read back from the tag on both paths, so a recycled view reuses the
			// children it already looked up.
			holder = (ViewHolder) convertView.getTag();

			holder.txtRetailerName.setText(retailerName);
			holder.txtRetailerAddress.setText(retailerAddress);
			holder.txtRetailerLocation.setText(retailerLocation);

			// Colours are set in both branches because a recycled row may still carry the other
			// state.
			if (selectedPos == position){
				holder.root.setBackgroundColor(context.getResources().getColor(R.color.color_list_item_selected));
				holder.txtRetailerName.setTextColor(context.getResources().getColor(R.color.txt_color_white));
				holder.txtRetailerAddress.setTextColor(context.getResources().getColor(R.color.txt_color_white));
				holder.txtRetailerLocation.setTextColor(context.getResources().getColor(R.color.txt_color_white));
			}
			else{
				holder.root.setBackgroundColor(context.getResources().getColor(R.color.color_list_item_normal));
				holder.txtRetailerName.setTextColor(context.getResources().getColor(R.color.txt_color));
				holder.txtRetailerAddress.setTextColor(context.getResources().getColor(R.color.txt_color));
				holder.txtRetailerLocation.setTextColor(context.getResources().getColor(R.color.txt_color));
			}
			
			return convertView;
		}

		class ViewHolder {
			public TextView txtRetailerName;
			public TextView txtRetailerAddress;
			public TextView txtRetailerLocation;
			public RelativeLayout root;
		}
	}

	void initConfiguraton() {

		// Reads the view configuration from the database, keeps the flags for this screen's
		// constant, then derives the enabled entries from them.
		parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(),Constants.NEW_RETAILER_DETAILES);
		activeEntries = getActiveActions();
	}

	// Collects the configuration entries whose option is enabled
	Set<Map.Entry<String, Boolean>> getActiveActions() {
		HashMap<String, Boolean> activeActions = new LinkedHashMap<String, Boolean>();
		Set<Map.Entry<String, Boolean>> entries = parameters.entrySet();
		Set<Map.Entry<String, Boolean>> temp = new LinkedHashSet<Map.Entry<String, Boolean>>();
		// Entries come out in parameters' iteration order through a LinkedHashSet; for example
		// {40=true, 41=false, 15=true} yields the 40 and 15 entries. A null flag throws when
		// unboxed into value.
		for (Map.Entry<String, Boolean> me : entries) {

			boolean value = me.getValue();

			if (value) {
				temp.add(me);
				activeActions.put(me.getKey(), me.getValue());
			}

		}

		return temp;
	}

	public void hideSoftKeyboard() {
		// The keyboard is hidden only when a view has focus, because the window token is taken
		// from that focused view; otherwise nothing happens.
		if (getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}
}
