/*
 * Records a "No" order for the current retailer. The user picks a reason tag loaded from the local
 * database and can type a comment; when screen configuration flag "20" is set, a photo is taken
 * first. Submitting builds a NoOrderDAO, and checkGPSAndSaveInLocally then picks a location fix
 * from two trackers shared through the application object. It writes an order-temp row, and an
 * optional photo row keyed by that row's id, then starts the Upload service. Without a usable fix
 * it asks the user, closes, and lets a timer poll every 2 seconds for up to 5 minutes before
 * saving anyway.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.NoOrderDAO;
import com.fennevex.pernodricard.dao.OrderTempDAO;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.dao.TagDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.Constants;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.validation.CharacterValidation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * No Order
 */
public class NoOrder extends Activity {
	/**
	 * Bundle keys used by onSaveInstanceState and read back in onCreate to restore the reason tag
	 * and comment after the activity is recreated.
	 */
	private static final String KEY_VALUE_TAG_ID = "selectedTagId";
	private static final String KEY_VALUE_TAG_DESC = "selectedTagDesc";
	private static final String KEY_VALUE_COMMENTS = "savedComments";
	private static final String TAG = "No Order";
	EditText edComments;
	Spinner spinnerReason;
	Button btnSubmit;
	String retailerId, salesmanId;

	/**
	 * Backing list of the reason spinner. The item listener indexes this same list by spinner
	 * position, so it must stay the list handed to TagAdapter.
	 */
	List<TagDAO> mTagList = null;
	/**
	 * Tag type passed to getTagByType so only reason tags of this type are offered.
	 */
	private static final String TagType = "3";
	String selectedTagId, selectedTagDesc;
	/**
	 * Values restored from a saved Bundle. Empty strings mean a fresh start; submit uses them only
	 * when no live selection exists.
	 */
	String selectedSavedTagId, selectedSavedTagDesc, savedComments;
	LinearLayout mainLayout;
	SoloApplication app;
	String sendRetailerId;
	String date, sendStartTime, sendEndTime, latitude, longitude, accuracy,
			locationProvider;
	NoOrderDAO noOrderDAO;
	OrderTempDAO orderTempDAO;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	LocationBean locationBean, locationBeanLocal, locationBeanMain;

	/**
	 * Timer settings for the no-fix path. Each tick adds INTERVAL to elapsed, so 300000 / 2000 =
	 * 150 ticks pass before the timeout branch runs.
	 */
	long INTERVAL = 2000; // 2 seconds
	long TIMEOUT = 1000 * 60 * 5;// 5 minutes
	long elapsed = 0; // elapsed time

	/**
	 * Screen configuration flags for this screen keyed by id; onCreate replaces this map with the
	 * one from ProjectUtil.getScreenIds.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
	/**
	 * True when flag "20" is set. Submit then opens the camera instead of saving directly, and
	 * insertIntoPhotoTable stores the photo.
	 */
	private boolean _ischeckphotoornot = false;
	/**
	 * Request code for the camera activity. It differs from 10001, so onActivityResult re-enables
	 * the submit button after a camera result.
	 */
	static final int CAMERA_PIC_NO_ORDER = 101;

	/**
	 * Set for small and normal screens; it makes the spinner use the app's own item layouts
	 * instead of the platform ones.
	 */
	boolean isSmallLayout = false;

	/**
	 * Pattern for the comments field, allowing letters, digits and a few whitespace and
	 * punctuation characters, handed to CharacterValidation as an input filter.
	 */
	String pattern = "^[a-zA-Z0-9\\s-/,.]*$";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A null Bundle means a first launch, so the restored values become empty strings, which
		// the submit logic treats as "nothing restored".
		if (savedInstanceState == null) {
			selectedSavedTagId = "";
			selectedSavedTagDesc = "";
			savedComments = "";
		} else {
			selectedSavedTagId = savedInstanceState
					.getString(KEY_VALUE_TAG_ID);
			selectedSavedTagDesc = savedInstanceState
					.getString(KEY_VALUE_TAG_DESC);
			savedComments = savedInstanceState
					.getString(KEY_VALUE_COMMENTS);
		}

		// choosing the orientation by screen size
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.no_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isSmallLayout = true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.no_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isSmallLayout = true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.no_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.no_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// initializing the view variables
		mainLayout = (LinearLayout) findViewById(R.id.no_order_main_layout);
		spinnerReason = (Spinner) findViewById(R.id.no_order_spinner_reason);
		edComments = (EditText) findViewById(R.id.no_order_ed_comment);
		btnSubmit = (Button) findViewById(R.id.no_order_btn_submit);
		btnSubmit.setEnabled(true);

		app = (SoloApplication) getApplication();

		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();

		mTagList = new ArrayList<TagDAO>();

		parameters = ProjectUtil.getScreenIds(app.getDbManager()
				.getViewConfiguration(), Constants.NOORDER);

		// Flag "20" switches the button label to the photo text and turns on photo mode.
		if (parameters.get("20")) {
			btnSubmit.setText(getResources()
					.getString(R.string.no_order_btn_photo));
			_ischeckphotoornot = true;
		}

		edComments.setFilters(new InputFilter[] { new CharacterValidation(
				pattern) });

		spinnerReason
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Position comes from the adapter built over mTagList in FetchTagList, so
						// both id and description come from the same TagDAO.
						selectedTagId = mTagList.get(position).getTagId();
						selectedTagDesc = mTagList.get(position)
								.getTagDesc();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled at once to stop double submits. It is turned back on by
				// onActivityResult or by cancelling the no-location dialog.
				btnSubmit.setEnabled(false);
				if (_ischeckphotoornot) {
					hideSoftKeyboard();
					Intent callCameraApplicationIntent = new Intent(
							NoOrder.this, CameraActivityForCanvas.class);
					callCameraApplicationIntent.putExtra(
							CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
					startActivityForResult(callCameraApplicationIntent,
							CAMERA_PIC_NO_ORDER);
				} else {
					submitNoOrderData();
				}
			}
		});

		mainLayout.setBackgroundColor(getResources().getColor(
				R.color.bg_color));

		// fetching the tag list from local database
		new FetchTagList().execute();
	}

	/**
	 * Builds the NoOrderDAO from the current retailer, salesman, tag and comment without a photo,
	 * then hands off to the location check, which saves it. Any exception sends a failure message
	 * through showMessage with an empty code.
	 */
	void submitNoOrderData() {
		try {
			noOrderDAO = new NoOrderDAO();
			noOrderDAO.setRetailerId(retailerId);
			noOrderDAO.setSalesmanId(salesmanId);
			// The live selection wins. A value restored from saved state is used only when no
			// tag is selected. An empty string means nothing was restored.
			if (selectedTagId != null || selectedSavedTagId == null || selectedSavedTagId.equals(""))
				noOrderDAO.setTagId(selectedTagId);
			else
				noOrderDAO.setTagId(selectedSavedTagId);

			// The description falls back by the same rule as the id, checked on its own, so id and
			// description could come from different sources if only one of them is null.
			if (selectedTagDesc != null || selectedSavedTagDesc == null || selectedSavedTagDesc.equals(""))
				noOrderDAO.setTagDesc(selectedTagDesc);
			else
				noOrderDAO.setTagDesc(selectedSavedTagDesc);

			noOrderDAO.setComments(edComments.getText().toString());
			noOrderDAO.setOrderType("No");

			checkGPSAndSaveInLocally();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			showMessage("Last no order is not saved successfully\nPlease try again...",
					"");
		}
	}

	/**
	 * Handles the camera result. With extras present it repeats the submit steps and adds the
	 * returned image bytes Base64-encoded, so insertIntoPhotoTable can store them.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null && data.getExtras() != null) {
			byte[] photoByte = (byte[]) data.getExtras().get("data");
			try {
				noOrderDAO = new NoOrderDAO();
				noOrderDAO.setRetailerId(retailerId);
				noOrderDAO.setSalesmanId(salesmanId);
				if (selectedTagId != null || selectedSavedTagId == null || selectedSavedTagId.equals(""))
					noOrderDAO.setTagId(selectedTagId);
				else
					noOrderDAO.setTagId(selectedSavedTagId);
				if (selectedTagDesc != null || selectedSavedTagDesc == null || selectedSavedTagDesc.equals(""))
					noOrderDAO.setTagDesc(selectedTagDesc);
				else
					noOrderDAO.setTagDesc(selectedSavedTagDesc);
				noOrderDAO.setComments(edComments.getText().toString());
				noOrderDAO.setOrderType("No");
				String base64 = Base64.encodeToString(photoByte, Base64.DEFAULT);
				noOrderDAO.setBase64(base64);

				checkGPSAndSaveInLocally();

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				showMessage(
						"Last no order is not saved successfully\nPlease try again...",
						"10001");
			}
		}

		// Only request code 10001 with result code 0 closes this screen with that result. Any
		// other code, including the camera's 101, re-enables submit so the user can try again.
		if (requestCode == 10001) {
			if (resultCode == 0) {
				setResult(0);
				finish();
			}
		} else
			btnSubmit.setEnabled(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// Saves the live selection, not the restored one. If nothing was selected, null is stored
		// and restored, and submit then uses the live value.
		outState.putString(KEY_VALUE_TAG_ID, selectedTagId);
		outState.putString(KEY_VALUE_TAG_DESC, selectedTagDesc);
		outState.putString(KEY_VALUE_COMMENTS, edComments.getText().toString());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Moves focus from the comment field to the layout each time the screen resumes.
		edComments.clearFocus();
		mainLayout.requestFocus();
	}

	// This method will hide the soft keyboard before opening the camera
	private void hideSoftKeyboard() {
		InputMethodManager keyboard = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		keyboard.hideSoftInputFromWindow(btnSubmit.getWindowToken(), 0);
	}

	/**
	 * This is a background thread to fetch the tag list from local database
	 * 
	 */
	class FetchTagList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(NoOrder.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			SoloApplication app = (SoloApplication) getApplication();
			DBManager dbManager = app.getDbManager();
			// Replaces the empty list created in onCreate with the database result. The spinner
			// listener reads mTagList, so this assignment must happen before the adapter is set.
			mTagList = dbManager.getTagByType(TagType);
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
			// With a null or empty result no adapter is set, so no item can be selected and
			// selectedTagId stays null unless a restored value is used.
			if (mTagList != null && mTagList.size() != 0) {
				if (isSmallLayout) {
					spinnerReason.setAdapter(new TagAdapter(NoOrder.this,
							R.layout.simple_spinner_item, mTagList));
				} else {
					spinnerReason.setAdapter(new TagAdapter(NoOrder.this,
							android.R.layout.simple_spinner_item, mTagList));
				}
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Spinner adapter that shows each TagDAO's description. The layout is chosen by isSmallLayout.
	 */
	class TagAdapter extends ArrayAdapter<TagDAO> {

		public TagAdapter(Context context, int textViewResourceId,
				List<TagDAO> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater layoutInflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (isSmallLayout) {
					convertView = layoutInflater.inflate(
							R.layout.simple_spinner_item, null);
				} else {
					convertView = layoutInflater.inflate(
							android.R.layout.simple_spinner_item, null);
				}
			}
			TagDAO tagDAO = getItem(position);
			// The cast needs the inflated layout's root to be a TextView, which holds for the
			// platform simple_spinner_item and must hold for the app's own layout.
			TextView txtName = (TextView) convertView;
			txtName.setText(tagDAO.getTagDesc());
			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater layoutInflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (isSmallLayout) {
					convertView = layoutInflater.inflate(
							R.layout.simple_spinner_dropdown_item, null);
				} else {
					convertView = layoutInflater.inflate(
							android.R.layout.simple_spinner_dropdown_item,
							null);
				}
			}
			TagDAO tagDAO = getItem(position);
			TextView txtName = (TextView) convertView;
			txtName.setText(tagDAO.getTagDesc());
			return convertView;
		}
	}

	/**
	 * Chooses locationBean in priority order: a GPS fix from the local tracker, then a
	 * main-tracker GPS fix with nonzero accuracy and age at most 1800000 ms, then a network fix
	 * from the local tracker. If none matches, or an exception is swallowed, locationBean keeps
	 * its previous value. Example: now 10000000 and fix time 9000000 gives age 1000000, so the
	 * main fix is accepted.
	 */
	private void setFinalLocationBean() {

		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			Calendar c = Calendar.getInstance();
			long systemDate = c.getTimeInMillis(); // to get current system date.

			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& (Double.parseDouble(String.valueOf(systemDate))
							- Double.parseDouble(locationBeanMain
									.getTimeOfGPS())) <= 1800000L) {
				// a GPS fix of the main location not older than 30 minutes
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals(
					"Network")) {
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/**
	 * Reuses the no-order and main location trackers stored on the application object, creating
	 * and starting them only when absent, so later screens share the same trackers. It then resets
	 * locationBean and picks a fix. Accuracy "0.0" means no usable fix.
	 */
	public void checkGPSAndSaveInLocally() {
		if (app.getNoOrderLocation() != null) {
			locationLocal = app.getNoOrderLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(NoOrder.this);
			app.setNoOrderLocation(locationLocal);
		}
		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(NoOrder.this);
			app.setAppMainLocation(locationMain);
		}
		locationBean = new LocationBean();
		setFinalLocationBean();
		sendRetailerId = retailerId;

		// No usable fix. The OK button defers saving to a timer, and cancelling the dialog only
		// re-enables submit.
		if (locationBean.getAccuracy().equals("0.0")) {
			AlertDialog alertDialog = new AlertDialog.Builder(NoOrder.this)
					.create();

			// Setting Dialog Title
			alertDialog.setTitle("Location not found");

			// Setting Dialog Message
			alertDialog
					.setMessage("Please enable data connection or \ngo to open air");

			// Setting OK Button
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					Calendar c = Calendar.getInstance();
					long systemDate = c.getTimeInMillis(); // to get current
															// system date.
					app.setNoOrderTimerStartTime(systemDate + TIMEOUT);

					finish();
					Intent intentRouteRetailer = new Intent(NoOrder.this,
							RouteRetailer.class);
					intentRouteRetailer
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intentRouteRetailer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					Log.d(TAG, "Timer starts");
					// polls for a location fix until TIMEOUT, then saves
					// the no order with or without location
					final Timer timer = new Timer();
					// Runs on the timer's thread. Each tick re-picks the location; a positive
					// accuracy saves with location at once, and reaching TIMEOUT saves with or
					// without it. Both the task and the timer are cancelled after saving.
					TimerTask task = new TimerTask() {

						@Override
						public void run() {

							elapsed += INTERVAL;
							if (elapsed >= TIMEOUT) {
								setFinalLocationBean();
								app.setNoOrderTimerStartTime(Long.parseLong("0"));

								if (locationBean.getAccuracy().equals("0.0")) {
									// insert into the order table without
									// location values
									insertIntoOrderTempTableWithoutLocationInfo();
									showMessage(
											"Last no order is successfully saved",
											"10001");
									sendOrderToServerFunction();
								} else {
									// insert into order table with location
									// info
									insertIntoOrderTempTableWithLocationInfo();
									showMessage(
											"Last no order is successfully saved",
											"10001");
									sendOrderToServerFunction();
								}
								cancel();
								timer.cancel();

							} else {
								setFinalLocationBean();

								if (Double.parseDouble(locationBean
										.getAccuracy()) > 0) {
									insertIntoOrderTempTableWithLocationInfo();
									showMessage(
											"Last no order is successfully saved",
											"10001");
									sendOrderToServerFunction();
									app.setNoOrderTimerStartTime(Long
											.parseLong("0"));
									cancel();
									timer.cancel();
								}
							}
						}
					};

					// The first tick comes after INTERVAL, not immediately, and ticks then repeat
					// every INTERVAL.
					timer.scheduleAtFixedRate(task, INTERVAL, INTERVAL);
				}
			});

			alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					btnSubmit.setEnabled(true);
				}
			});

			// Showing Alert Message
			alertDialog.show();
		} else {
			// A fix is already available, so the row is saved, upload starts, and the success
			// message closes this screen.
			insertIntoOrderTempTableWithLocationInfo();
			sendOrderToServerFunction();
			showMessage("Last no order is successfully saved", "10001");
		}
	}

	/**
	 * Starts the Upload service on each save.
	 */
	public void sendOrderToServerFunction() {
		Intent serviceStart = new Intent(this, Upload.class);
		startService(serviceStart);
	}

	/**
	 * Saves the no order with the chosen fix. It stops the local tracker's updates, dates the row
	 * from the fix's GPS time, and shifts the stored start time and the current end time by the
	 * gap between GPS and tablet clocks.
	 */
	public void insertIntoOrderTempTableWithLocationInfo() {
		locationLocal.removeUpdates();
		long insertedRowId;

		SimpleDateFormat dateFormat, timeFormat;
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		timeFormat = new SimpleDateFormat("HH:mm");

		date = dateFormat.format(new Date(Long.parseLong(locationBean
				.getTimeOfGPS())));

		long gpsTime = Long.parseLong(locationBean.getTimeOfGPS());
		long tabletTime = Long.parseLong(locationBean.getTimeOfTablet());
		long millisecondsStart = app.getTimeInMillisecondsOfNoOrderStart();
		long millisecondsEnd = Calendar.getInstance().getTimeInMillis();

		// shift start and end times by the offset between GPS and tablet clocks
		long newMillisecondsStart = millisecondsStart;
		long newMillisecondsEnd = millisecondsEnd;
		// Both branches add gpsTime minus tabletTime. Example: GPS 1000060000 and tablet
		// 1000000000 give an offset of 60000, so both times move one minute later; equal clocks
		// leave them unchanged.
		if (gpsTime > tabletTime) {
			long time = gpsTime - tabletTime;
			newMillisecondsStart = millisecondsStart + time;
			newMillisecondsEnd = millisecondsEnd + time;
		} else if (gpsTime < tabletTime) {
			long time = tabletTime - gpsTime;
			newMillisecondsStart = millisecondsStart - time;
			newMillisecondsEnd = millisecondsEnd - time;
		}
		sendStartTime = timeFormat.format(new Date(newMillisecondsStart));
		sendEndTime = timeFormat.format(new Date(newMillisecondsEnd));

		latitude = locationBean.getLatitude();
		longitude = locationBean.getLongitude();
		accuracy = locationBean.getAccuracy();
		locationProvider = locationBean.getLocationProvider();

		orderTempDAO = new OrderTempDAO();
		orderTempDAO.setSalesmanId(noOrderDAO.getSalesmanId());
		orderTempDAO.setDistributorId("");
		orderTempDAO.setRetailerId(noOrderDAO.getRetailerId());
		orderTempDAO.setDateOfOrder(date);
		orderTempDAO.setTimeOfOrder(sendEndTime);
		orderTempDAO.setStartTimeOfOrder(sendStartTime);
		orderTempDAO.setLatitude(latitude);
		orderTempDAO.setLongitude(longitude);
		orderTempDAO.setAccuracyLevel(accuracy);
		orderTempDAO.setLocationProvider(locationProvider);
		orderTempDAO.setComments(noOrderDAO.getComments());
		orderTempDAO.setOrderType(noOrderDAO.getOrderType());
		orderTempDAO.setTagValue(noOrderDAO.getTagDesc());
		orderTempDAO.setTagId(noOrderDAO.getTagId());

		// Order-only columns are blank because a no order carries no items, discounts or totals.
		orderTempDAO.setStatus("");
		orderTempDAO.setTotalInvoiceAmount("");
		orderTempDAO.setDisType("");
		orderTempDAO.setDisAmount("");
		orderTempDAO.setDisPercentage("");
		orderTempDAO.setDisDescription("");
		orderTempDAO.setFreeItemId("");
		orderTempDAO.setFreeItemQty("");
		orderTempDAO.setDiscountId("");

		DBManager dbManager = app.getDbManager();
		orderTempDAO.setServerRetailerId(dbManager
				.getServerRetailerIdByRetailerId(sendRetailerId));
		// The returned row id becomes the photo's reference id, linking the photo to this order
		// row.
		insertedRowId = dbManager.insertIntoOrderTempTable(orderTempDAO);
		insertIntoPhotoTable(date, sendEndTime, String.valueOf(insertedRowId));
	}

	/**
	 * Fallback used only at timeout with no fix. It stamps the row with the device's current date
	 * and time, uses the start time string kept on the application object, and leaves location
	 * columns empty.
	 */
	public void insertIntoOrderTempTableWithoutLocationInfo() {
		locationLocal.removeUpdates();
		long insertedRowId;

		SimpleDateFormat dateFormat, timeFormat;
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		timeFormat = new SimpleDateFormat("HH:mm");
		Date date = new Date();

		String currentDate = dateFormat.format(date);
		String currentTime = timeFormat.format(date);
		String startTime = app.getTimeOfNoOrderStart();

		orderTempDAO = new OrderTempDAO();
		orderTempDAO.setSalesmanId(noOrderDAO.getSalesmanId());
		orderTempDAO.setDistributorId("");
		orderTempDAO.setRetailerId(noOrderDAO.getRetailerId());
		orderTempDAO.setDateOfOrder(currentDate);
		orderTempDAO.setTimeOfOrder(currentTime);
		orderTempDAO.setStartTimeOfOrder(startTime);
		orderTempDAO.setLatitude("");
		orderTempDAO.setLongitude("");
		orderTempDAO.setAccuracyLevel("");
		orderTempDAO.setComments(noOrderDAO.getComments());
		orderTempDAO.setOrderType(noOrderDAO.getOrderType());
		orderTempDAO.setLocationProvider("");
		orderTempDAO.setTagValue(noOrderDAO.getTagDesc());
		orderTempDAO.setTagId(noOrderDAO.getTagId());

		orderTempDAO.setStatus("");
		orderTempDAO.setTotalInvoiceAmount("");
		orderTempDAO.setDisType("");
		orderTempDAO.setDisAmount("");
		orderTempDAO.setDisPercentage("");
		orderTempDAO.setDisDescription("");
		orderTempDAO.setFreeItemId("");
		orderTempDAO.setFreeItemQty("");
		orderTempDAO.setDiscountId("");

		DBManager dbManager = app.getDbManager();
		orderTempDAO.setServerRetailerId(dbManager
				.getServerRetailerIdByRetailerId(sendRetailerId));
		insertedRowId = dbManager.insertIntoOrderTempTable(orderTempDAO);
		insertIntoPhotoTable(currentDate, currentTime,
				String.valueOf(insertedRowId));
	}

	/**
	 * Writes a photo row only in photo mode when the DAO holds Base64 data; otherwise it does
	 * nothing. The i parameter is the order-temp row id used as the reference.
	 */
	public void insertIntoPhotoTable(String currentDate, String currentTime,
			String i) {
		if (_ischeckphotoornot) {
			String base64 = noOrderDAO.getBase64();
			if (base64 != null) {
				PhotoDAO albumDAO = new PhotoDAO();
				albumDAO.setRefId(i);
				albumDAO.setSalesmanId(noOrderDAO.getSalesmanId());
				albumDAO.setPhotoDate(currentDate);
				albumDAO.setPhotoType("2");
				albumDAO.setPhotoStatus("102");
				albumDAO.setPhotoTime(currentTime);
				albumDAO.setBase64(base64);
				albumDAO.setTagId("");
				app.getDbManager().insertIntoNoOrderPhotoTable(albumDAO);
			}
		}
	}

	// This method is used to show the error message on a new screen
	public void showMessage(String errorMessage, String savedErrorCode) {
		// Success and failure both go through this screen, with the text and code passed as
		// extras; this activity then finishes.
		Intent intent = new Intent(this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", errorMessage);
		intent.putExtra("savedCode", savedErrorCode);
		startActivity(intent);
		finish();
	}

	/*
	 * This method will remove all the location updates if requested back from
	 * the activity
	 */
	@Override
	public void onBackPressed() {
		// Stops the shared no-order tracker's updates, found through the application object, since
		// this activity's own field may not be set yet.
		MyLocation locationLocal = ((SoloApplication) getApplication())
				.getNoOrderLocation();
		if (locationLocal != null)
			locationLocal.removeUpdates();

		// Sets the RouteRetailer static flag before leaving this screen.
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;

		// On screens not flagged large, the retailer detail scroll view is made visible again when
		// a RouteRetailer instance exists.
		if (!RouteRetailer.isScreenIsLarge) {
			if (RouteRetailer.getInstance() != null) {
				RouteRetailer.getInstance().getScroll_retailer_detail()
						.setVisibility(View.VISIBLE);
				System.out.println("RouteRetailer.getInstance() is not null");
			} else {
				System.out.println("RouteRetailer.getInstance() is null");
			}
		}

		super.onBackPressed();
	}
}
