/*
 * Shows a form where the salesman enters an availability quantity for each item norm of the
 * current retailer, then stores the entries locally and starts an upload service. onCreate sets
 * font size and orientation from the screen size, picks a location reading, and starts FetchData.
 * FetchData loads the norms from DBManager on a background thread and builds one label, colon and
 * numeric field per norm. The norm list and the field list share indexes, and the save handler,
 * checkValueValidation and sendClfTakeOrderData all rely on that pairing. A LogoutTask parses a
 * logout reply and, on status 0, opens the dashboard and resets session values.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.adapter.BranchItemStockListAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AvailabilityOrderDao;
import com.fennevex.pernodricard.dao.AvailabilityOrderDetailDao;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.ItemNormsDao;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerSegmentDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.utility.Utility;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class AvailabilityTakeOrder extends Activity {
	SoloApplication app;
	Button save;
	EditText valCategory;
	LinearLayout main_Layout;
	LinearLayout inner_main_Layout;
	TextView setAlertTitle, setAlertMessage;
	Button setAlertYesBtn;
	Button setAlertNoBtn;

	LinearLayout gap1;
	LinearLayout gap2;
	/**
	 * Set true for large screens and any size class above normal; it decides whether the gap
	 * layouts are shown.
	 */
	boolean isScreenIsLarge = false;
	DBManager db;
	AvailabilityOrderDao data;
	Connection con;
	boolean connected = false;
	ConnectivityManager connectivityManager;
	LinearLayout.LayoutParams params = null;
	LinearLayout.LayoutParams colonParams = null;
	LinearLayout.LayoutParams innerLayoutParams = null;
	TextView labelCategory;
	TextView colon;
	ImageButton home;
	ImageButton normsInformation;
	TextView txt_header;

	// Item Norms
	ScrollView scrollView;
	/**
	 * Norm of the row being built in onPostExecute; after the loop it holds the last norm.
	 */
	ItemNormsDao mCategory;
	/**
	 * Quantity fields in the same order as list, so field i belongs to norm i.
	 */
	List<EditText> editTextValue = new ArrayList<EditText>();
	/**
	 * Norms loaded by FetchData; cleared at the start of each fetch and again when the fetch
	 * fails.
	 */
	List<ItemNormsDao> list = new ArrayList<ItemNormsDao>();
	List<RetailerSegmentDao> retailerSegmentList = new ArrayList<RetailerSegmentDao>();
	/**
	 * Text size picked in onCreate from the screen class: 16 small, 18 normal, 30 large, 26
	 * otherwise.
	 */
	int fontSize = 0;
	String disId = "", osType = "";

	@Override
	public void onBackPressed() {
		// Asks for confirmation before leaving; Yes finishes without saving anything, No only
		// closes the dialog.
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.alert_custom_dialog_conform_attendance, null, false);
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(view);
		setAlertTitle = (TextView) view.findViewById(R.id.tv_title);
		setAlertMessage = (TextView) view.findViewById(R.id.tv_message);
		setAlertYesBtn = (Button) view.findViewById(R.id.btn_yes);
		setAlertNoBtn = (Button) view.findViewById(R.id.btn_no);
		// getWindow can return null, so the transparent background is set only when a window
		// exists.
		if (dialog.getWindow() != null)
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAlertTitle.setText("Confirm...");
		setAlertMessage.setText("Are you sure want to leave without availability ?");
		setAlertYesBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		setAlertNoBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private double distance = 0;
	LocationBean locationBean;
	LocationBean locationBeanLocal;
	LocationBean locationBeanMain;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	/**
	 * Set by FetchData when an earlier availability record exists for today's last check-in; it
	 * decides whether fields are prefilled and whether saving deletes that record first.
	 */
	boolean validAutoFilled = false;
	/**
	 * Id of that earlier record, or an empty string when there is none.
	 */
	String activityId = "";

	/**
	 * A local GPS reading wins outright. Otherwise a global GPS reading is used if its accuracy
	 * text is not "0.0" and it is at most 1,800,000 ms old. Otherwise a local network reading is
	 * used. If nothing matches, locationBean keeps its earlier value. Example: a global fix taken
	 * 20 minutes ago is 1,200,000 ms old, which is within the limit, so it is used.
	 */
	private void setFinalLocationBean() {
		try {
			// Local Services
			locationBeanLocal = locationLocal.getLocationDetails();
			// Global Services
			locationBeanMain = locationMain.getLocationDetails();
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& (Double.parseDouble(String.valueOf(currentTime))
							- Double.parseDouble(locationBeanMain.getTimeOfGPS())) <= 1800000L) {
				locationBean = locationBeanMain;
			} else {
				if (locationBeanLocal.getLocationProvider().equals("Network")) {
					locationBean = locationBeanLocal;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		db = app.getDbManager();
		// Masking screenLayout isolates the size class: small and normal run in portrait, larger
		// classes in landscape.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			fontSize = 16;
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			fontSize = 18;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			fontSize = 30;
			isScreenIsLarge = true;
			break;
		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			isScreenIsLarge = true;
			fontSize = 26;
			break;
		}
		setContentView(R.layout.availability_take_order);
		disId = getIntent().getStringExtra("id");
		osType = getIntent().getStringExtra("osType");

		gap1 = (LinearLayout) findViewById(R.id.gap1);
		gap2 = (LinearLayout) findViewById(R.id.gap2);
		home = (ImageButton) findViewById(R.id.home);
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Availability");
		normsInformation = (ImageButton) findViewById(R.id.norms_informataion);
		// Shows the norms dialog for list; until FetchData finishes, list is empty and the dialog
		// reports that no norms are available.
		normsInformation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				branchItemStockDialogItemWise(list);
			}
		});

		scrollView = (ScrollView) findViewById(R.id.scroll_retailer_detail);
		// Any touch on the scroll area clears focus from the fields; returning false still lets
		// the scroll view handle the touch.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				for (int i = 0; i < editTextValue.size(); i++) {
					if (editTextValue.get(i).hasFocus()) {
						editTextValue.get(i).clearFocus();
					}
				}
				return false;
			}
		});

		save = (Button) findViewById(R.id.save);
		TextView kg = (TextView) findViewById(R.id.kg);
		TextView items = (TextView) findViewById(R.id.items);
		kg.setTextSize(fontSize);
		items.setTextSize(fontSize);

		save.setTextSize(fontSize);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1.0f;
		params.gravity = Gravity.CENTER;
		if (isScreenIsLarge) {
			gap1.setVisibility(View.VISIBLE);
			gap2.setVisibility(View.VISIBLE);
		} else {
			gap1.setVisibility(View.GONE);
			gap2.setVisibility(View.GONE);
		}
		innerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		innerLayoutParams.weight = 1.0f;
		innerLayoutParams.gravity = Gravity.CENTER;
		// Wrap-content width with no weight keeps the colon narrow between the weighted label and
		// field.
		colonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		innerLayoutParams.weight = 1.0f;
		innerLayoutParams.gravity = Gravity.CENTER;
		main_Layout = (LinearLayout) findViewById(R.id.ll_main_ui);
		// Rows are collected here and attached to main_Layout only after all of them are built.
		inner_main_Layout = new LinearLayout(getBaseContext());
		inner_main_Layout.setOrientation(LinearLayout.VERTICAL);
		locationBean = new LocationBean();
		// Read before FetchData starts, because doInBackground and sendClfTakeOrderData use
		// retailerId.
		retailerClassId = app.getRetailerClassId();
		retailerId = app.getRetailerId();
		setFinalLocationBean();
		// Runs asynchronously. onPostExecute runs on the main thread after onCreate returns, so
		// the clear below happens before any field is added.
		new FetchData().execute();
		editTextValue.clear();

		// Marks every empty field as mandatory and opens ErrorScreen if any were empty; otherwise
		// it validates and saves.
		save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				boolean flag = true;
				for (int index = 0; index < list.size(); index++) {
					// The norm text must parse as an integer, or Integer.valueOf throws; field
					// index matches list index because both are filled in the same loop.
					int itemNorms = Integer.valueOf(list.get(index).getItemNorms());
					EditText qty = editTextValue.get(index);
					// This holds for every norm value, including zero, so every field is
					// mandatory.
					if (itemNorms == 0 || itemNorms != 0) {
						if (qty.getText().toString().trim().equals("")) {
							qty.setError(getErrorString("Mandatory Field"));
							flag = false;
						}
					}
				}
				if (flag) {
					if (checkValueValidation()) {
						sendClfTakeOrderData();
					} else {
						Toast.makeText(getApplicationContext(), "Please check error:",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Intent intent = new Intent(AvailabilityTakeOrder.this, ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description", "Please enter quantity for mandatory field.");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		});
		home.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * With norms, lists them through BranchItemStockListAdapter in a dialog closed by Ok. With
	 * null or empty input, shows a non-cancelable message alert instead.
	 */
	public void branchItemStockDialogItemWise(List<ItemNormsDao> result) {
		if (result != null && result.size() != 0) {
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.branch_item_stock_list_dialog);
			ListView listView = (ListView) dialog.findViewById(R.id.item_stock_list);
			Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
			btnOk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			dialog.show();
			// The window background is changed after show; any exception here is not caught.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			BranchItemStockListAdapter adapter = new BranchItemStockListAdapter(result,
					R.layout.branch_item_stock_list, this);
			listView.setAdapter(adapter);
		} else {
			try {
				AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
				alertBox.setTitle("Message");
				alertBox.setMessage("Norms Stock not available");
				alertBox.setCancelable(false);
				alertBox.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				AlertDialog alert = alertBox.create();
				alert.show();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
	}

	/**
	 * Resets the session values kept in the application object; LogoutTask calls it after a
	 * successful logout.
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
	 * Reports connected only when an active network exists, is available and is connected or
	 * connecting. If the lookup throws, the previous value of the connected field is returned.
	 */
	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.isConnectedOrConnecting()) {
				connected = true;
			} else {
				connected = false;
			}
		} catch (Exception e) {
			Log.d("connectivity", e.toString());

		}
		return connected;
	}

	/**
	 * Whole-string match, so "12" and "-3" pass while "" and "abc" fail.
	 */
	public static boolean isNumeric(String str) {
		return str.matches("-?\\d+(.\\d+)?"); // match a number with optional
												// '-' and decimal.
	}

	private boolean checkValueValidation() {
		// Entries start false; only rows whose field is non-blank, numeric and at least zero are
		// set to true.
		boolean[] temp = new boolean[list.size()];
		for (int index = 0; index < list.size(); index++) {
			EditText rbMIR = editTextValue.get(index);
			if (!rbMIR.getText().toString().trim().equals("") && isNumeric(rbMIR.getText().toString())
					&& (Float.valueOf(rbMIR.getText().toString()) >= 0)) {
				temp[index] = true;
			}
		}
		boolean result = false;
		for (int i = 0; i < list.size(); i++) {
			if (!temp[i]) {
				result = true;
				break;
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Copied from the application object in onCreate before the fetch starts.
	 */
	String retailerClassId, retailerId;

	/**
	 * Builds the order header with the location from app.getTakeOrderLocation, status "EDIT", norm
	 * type "A" and the ids of today's last check-in. When the fields were prefilled, it first
	 * deletes the earlier record by activityId, so the save replaces that record. It then inserts
	 * the header and uses its row id as the detail order id, and adds one detail row for each
	 * valid field. Finally it records visit type "5", starts the upload service and shows the
	 * success screen.
	 */
	private void sendClfTakeOrderData() {
		data = new AvailabilityOrderDao();
		// The retailer id from the application object is stored as the dis id.
		data.setDisId(app.getRetailerId());
		data.setTownId(app.getRouteId());
		data.setTime(Utility.getCurrentTime());
		data.setDate(Utility.getTodayDate());
		LocationBean location = app.getTakeOrderLocation().getLocationDetails();
		data.setLat(location.getLatitude());
		data.setLng(location.getLongitude());
		data.setAccLevel(location.getAccuracy());
		data.setProvider(location.getLocationProvider());
		data.setSalesmanId(app.getSalesmanId());
		data.setStatus("EDIT");
		data.setOsType(osType);
		data.setNormType("A");
		data.setCheckInLocalId(db.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId,
				CheckInCheckOutDAO.CHECK_IN, Utility.getTodayDate()));
		data.setCheckInServerId(db.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId,
				CheckInCheckOutDAO.CHECK_IN, Utility.getTodayDate()));
		try {
			// A failed delete is only printed; the new record is still inserted.
			if (validAutoFilled) {
				db.deleteRowOfLastAvailabilityOrMirIdBbLastLocalActivityId(activityId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Row id of the new header, used below to link every detail row to it.
		long lastRowId = db.insertIntoCFLOrder(data);
		List<AvailabilityOrderDetailDao> dataList = new ArrayList<AvailabilityOrderDetailDao>();
		AvailabilityOrderDetailDao obj = null;
		for (int i = 0; i < list.size(); i++) {
			EditText temp = editTextValue.get(i);
			// Same test as in checkValueValidation: a field that fails it is left out, not
			// rejected. Its norm's item id and norm quantity go into the detail, and the typed
			// text is stored as kg.
			if (!temp.getText().toString().trim().equals("") && isNumeric(temp.getText().toString())
					&& (Float.valueOf(temp.getText().toString()) >= 0))
			{
				obj = new AvailabilityOrderDetailDao();
				obj.setOrderId(String.valueOf(lastRowId));
				obj.setCatId(list.get(i).getItemId());
				obj.setNormsQty(list.get(i).getItemNorms());
				obj.setKg(temp.getText().toString());
				obj.setRetailerClassId(retailerClassId);
				dataList.add(obj);
			}
		}

		// If either insert throws, the method shows a toast and returns before the upload service
		// or the success screen starts.
		try {
			db.insertIntoCFLOrderDetails(dataList);
			db.insertIntoVisitTypeTable("5", Utility.getTodayDate(), retailerId);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			Toast.makeText(getApplicationContext(), "Unable to save availability details",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The upload service starts only after the local inserts have succeeded.
		Intent myIntent = new Intent(this, Upload.class);
		startService(myIntent);

		Intent intent = new Intent(AvailabilityTakeOrder.this, ErrorScreen.class);
		intent.putExtra("title", "");
		intent.putExtra("description", "Availability saved successfully");
		intent.putExtra("savedCode", "");
		startActivity(intent);

		// Finishing keeps Back from returning to the saved form.
		finish();
	}

	/**
	 * Shown when the fetch ends without an exception but finds no norms.
	 */
	void showErrorDialog() {
		try {
			ProjectUtil.showDilaogCancle(this, "Please Contact Admininstrator", "No Brand Assigned to you");
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/**
	 * Colours the whole message black so the field error text is readable; used for the "Mandatory
	 * Field" error.
	 */
	SpannableStringBuilder getErrorString(String message) {
		ForegroundColorSpan fgcsRed = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbErr = new SpannableStringBuilder(message);
		ssbErr.setSpan(fgcsRed, 0, message.length(), 0);
		return ssbErr;
	}

	// Item Norms
	class FetchData extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;
		boolean fetchFailed = false;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AvailabilityTakeOrder.this);
			pd.setTitle("Fetching... Please Wait");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			list.clear();
			try {
				String retailerChannelId = app.getRetailerChannelId();
				retailerSegmentList = db.getRetailerSegmentListByRetailerId(retailerId);

				// Looks up an availability record of type "A" for the retailer's last local
				// check-in today; an empty string means none exists.
				activityId = db
						.getLastAvailabilityOrMirIdBbLastLocalCheckInIdAndActivityType(
								db
										.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(
												retailerId, CheckInCheckOutDAO.CHECK_IN,
												Utility.getTodayDate()), "A");

				// activityId does not change inside the loop, so every segment takes the same
				// branch. With a record, the norms carry the last entered quantities; without one,
				// plain norms are loaded. With no segments, list stays empty and the flag keeps
				// its value.
				for (RetailerSegmentDao obj : retailerSegmentList) {
					String s_id = obj.getStateId();
					String seg_id = obj.getSegmentId();
					String reta_cls_id = obj.getRetailerClassId();
					if(!activityId.equals("")) {
						list.addAll(db.getLastCheckInHistoryItemNormsByStateIdSegmentIdRetailerClassIdNormsTypeAndId(s_id, seg_id, reta_cls_id, "A", retailerChannelId, activityId));
						validAutoFilled = true;
					}else{
						list.addAll(db.getItemNormsByActivityByStateIdSegmentIdRetailerClassIdAndNormsType(s_id,seg_id, reta_cls_id, "A", retailerChannelId));
						validAutoFilled = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				list.clear();
				fetchFailed = true;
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
			// Three outcomes: build rows, show the load-failure toast, or show the no-brand dialog
			// when the fetch succeeded but was empty.
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					mCategory = list.get(i);

					LinearLayout categoryLayout = new LinearLayout(getBaseContext());
					categoryLayout.setOrientation(LinearLayout.HORIZONTAL);
					categoryLayout.setLayoutParams(params);
					categoryLayout.setGravity(Gravity.CENTER);

					labelCategory = new TextView(getBaseContext());
					labelCategory.setPadding(5, 5, 5, 5);
					labelCategory.setText(mCategory.getItemName());
					labelCategory.setTextColor(getApplicationContext().getResources().getColor(R.color.txt_body_color));
					labelCategory.setTextSize(fontSize);
					labelCategory.setLayoutParams(innerLayoutParams);

					valCategory = new EditText(getBaseContext());
					valCategory.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
					// Prefills from the earlier record's quantity only when one was found.
					if (validAutoFilled) {
						valCategory.setText(mCategory.getItemQty());
					}
					// Finds the field that owns the edited text by comparing Editable hash codes,
					// then compares the entered number with that row's norm. If the norm is above
					// 0 and the entry is 0, it shows a red "Stock Out" error. If the entry is
					// below a positive norm, it shows an orange "Quantity less than norms" error.
					// Otherwise it sets no error. Example with norm 10: 0 gives Stock Out, 4 gives
					// the orange warning, 12 gives nothing.
					valCategory.addTextChangedListener(new TextWatcher() {
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}
						
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}
						public void afterTextChanged(Editable s) {
							for (int i = 0; i < editTextValue.size(); i++) {
								if (editTextValue.get(i).getText().hashCode() == s
										.hashCode()) {
									if (editTextValue.get(i).getText() != null
											&& !editTextValue.get(i).getText()
													.toString().equals("")) {

										// The 7-character limit caps entries at 9,999,999, which
										// fits in an int.
										int enteredVal = Integer
												.parseInt(editTextValue.get(i)
														.getText().toString());

										// list index i pairs with field i because both were added
										// in the same loop.
										int norms = Integer.parseInt(list.get(i)
												.getItemNorms());
										if ((norms > 0) && (enteredVal == 0)) {
											Drawable icon = getResources()
													.getDrawable(R.drawable.info2);
											if (icon != null) {
												icon.setBounds(
														0,
														0,
														icon.getIntrinsicWidth(),
														icon.getIntrinsicHeight());
												}
											editTextValue.get(i).setError(
													Html.fromHtml("<font color='red'>"
															+ "Stock Out"
															+ "</font>"), icon);
										} else if ((enteredVal < norms)
												&& (norms > 0)) {
											Drawable icon = getResources()
													.getDrawable(R.drawable.info1);
											if (icon != null) {
												icon.setBounds(
														0,
														0,
														icon.getIntrinsicWidth(),
														icon.getIntrinsicHeight());
											}
											editTextValue
													.get(i)
													.setError(
															Html.fromHtml("<font color='#f67d00'>"
																	+ "Quantity less than norms "
																	+ "</font>"),
																	icon);

										}
									}
								}
							}

						}
					});

					valCategory.setTextSize(fontSize);

					// Added before any other setup so the field's position in editTextValue equals
					// i.
					editTextValue.add(valCategory);

					// Views get ids 0 to n-1, matching their list positions.
					valCategory.setId(i);
					valCategory.setInputType(InputType.TYPE_CLASS_NUMBER);
					valCategory.setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
					// Focus the first EditText
					if (i == 0) {
						valCategory.requestFocus(i);
					}
					valCategory.setPadding(5, 5, 5, 5);
					valCategory.setLayoutParams(params);
					// This second call replaces params, so the field uses innerLayoutParams like
					// the label.
					valCategory.setLayoutParams(innerLayoutParams);
					colon = new TextView(getBaseContext());
					colon.setPadding(5, 5, 5, 5);
					colon.setTextSize(fontSize);
					colon.setGravity(Gravity.CENTER_VERTICAL);
					colon.setTextColor(getApplicationContext().getResources().getColor(R.color.txt_body_color));
					colon.setText(getResources().getString(R.string.colon));
					colon.setLayoutParams(colonParams);

					categoryLayout.addView(labelCategory);
					categoryLayout.addView(colon);
					categoryLayout.addView(valCategory);
					inner_main_Layout.addView(categoryLayout);

					// innerLayoutParams is one shared object, so these margins apply to every
					// label and field that uses it when the layout is next measured.
					innerLayoutParams.setMargins(5, 5, 15, 5);
				}
				// Attached once, after every row has been added.
				main_Layout.addView(inner_main_Layout);
			} else if (fetchFailed) {
				Toast.makeText(getApplicationContext(), "Unable to load availability norms",
						Toast.LENGTH_SHORT).show();
			} else {
				showErrorDialog();
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Fetches the logout XML through Connection, parses it with LogoutHandler via SAX and returns
	 * the parsed status. Every failure returns null.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AvailabilityTakeOrder.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				// The network call runs here, on the background thread.
				String xml = con.getLogoutXML();
				SAXParserFactory parserFactory = SAXParserFactory.newInstance();
				SAXParser parser = parserFactory.newSAXParser();
				XMLReader xmlreader = parser.getXMLReader();
				LogoutHandler logoutHandler = new LogoutHandler();
				xmlreader.setContentHandler(logoutHandler);
				InputSource is = new InputSource(new StringReader(xml));
				xmlreader.parse(is);
				return logoutHandler.getStatus();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(AvailabilityTakeOrder.this, ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(AvailabilityTakeOrder.this, ErrorScreen.class);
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
			// A null status only dismisses the progress dialog.
			if (status != null) {

				// Status 0 means success: it opens Dashboard with clear-top, new-task and a LOGOUT
				// extra, clears the daily sync checkpoint table, finishes and resets the session
				// values.
				if (status.getStatusCode() == 0) {

					Intent login = new Intent(AvailabilityTakeOrder.this, Dashboard.class);
					login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					login.putExtra("LOGOUT", true);
					startActivity(login);
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
				} else {
					// ErrorCode maps a non-zero status code to the message shown on ErrorScreen.
					ErrorCode errorCode = new ErrorCode();
					String errorString = errorCode.getErrorString(status.getStatusCode());
					Intent intent = new Intent(AvailabilityTakeOrder.this, ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", errorString);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		}
	}

}
