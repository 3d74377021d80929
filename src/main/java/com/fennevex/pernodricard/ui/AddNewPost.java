/*
 * Screen for adding a post: the user types a comment, optionally takes a photo, and submits. The
 * post is saved to the local database with status "pending", and then the Upload service is
 * started. onCreate picks the orientation by screen size and wires the buttons. The photo flows
 * from the camera activity through onActivityResult into img_str_base64, which the insert methods
 * read later. Submitting shows a message screen and closes this activity.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.BrandListDao;
import com.fennevex.pernodricard.dao.EmployeePostsDao;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.validation.CharacterValidation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddNewPost extends Activity {
	/**
	 * Filled from locationBean by insertIntoGSBTableTableWithLocationInfo.
	 */
	String latitude, longitude, accuracy, locationProvider, date;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	String salesmanId;
	EditText edComments;
	EmployeePostsDao mNewPost;
	String sendStartTime, sendEndTime;
	SoloApplication app;
	Button btnSubmit, btnTakePhoto;
	LinearLayout mainLayout;
	private static final String TAG = "AddNewPost";
	LocationBean locationBeanMain, locationBeanLocal, locationBean;
	/**
	 * Base64 text of the photo bytes returned by the camera activity; it stays null until a result
	 * with data arrives.
	 */
	String img_str_base64 = null;
	ImageButton home;
	TextView txt_header;
	long INTERVAL = 2 * 1000; // 2 seconds
	long TIMEOUT = 5 * 60 * 1000; // 5 minutes
	long elapsed = 0;
	/**
	 * Together with a non-null image, this gates whether insertIntoPhotoTable writes a row.
	 */
	private boolean _ischeckphotoornot = true;
	static final int CAMERA_PIC_NEW_POST = 101;
	/**
	 * Set true for small and normal screens; BrandAdapter uses it to choose the app's own spinner
	 * layouts over the platform ones.
	 */
	boolean isSmallLayout = false;
	/**
	 * Regex handed to CharacterValidation for the comment field; the trailing * means the empty
	 * string also matches.
	 */
	String pattern = "^[a-zA-Z0-9\\s-/,.]*$";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The mask keeps only the size bucket. Small and normal screens get portrait and
		// isSmallLayout; large and any other bucket get landscape. Every case uses the same
		// layout.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.add_new_post);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isSmallLayout = true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.add_new_post);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isSmallLayout = true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.add_new_post);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.add_new_post);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		home = (ImageButton) findViewById(R.id.home);
		// The home button is hidden, but the listener below is still attached.
		home.setVisibility(View.INVISIBLE);
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Add Post");

		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddNewPost.this, Dashboard.class);
				// CLEAR_TOP with NEW_TASK brings back an existing Dashboard and removes the
				// activities above it, instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		mainLayout = (LinearLayout) findViewById(R.id.no_order_main_layout);
		edComments = (EditText) findViewById(R.id.no_order_ed_comment);
		btnSubmit = (Button) findViewById(R.id.no_order_btn_submit);
		btnSubmit.setEnabled(true);
		btnTakePhoto = (Button) findViewById(R.id.take_photo);
		app = (SoloApplication) getApplication();
		salesmanId = app.getSalesmanId();
		app.getDbManager();
		// Filters what can be typed into the comment using the pattern above.
		edComments.setFilters(new InputFilter[] { new CharacterValidation(pattern) });
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isValid = true;
				// Only an exactly empty comment is rejected; a whitespace-only comment passes.
				if (edComments.getText().toString().equals("")) {
					// The error text gets a black span so it stays readable in the error popup.
					edComments.setError(getErrorString("Please enter comment"));
					isValid = false;
				}
				if (isValid) {
					submitGSBData();
				}
			}
		});

		btnTakePhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled so a second tap cannot launch the camera twice; onResume enables it
				// again when this screen comes back.
				btnTakePhoto.setEnabled(false);
				hideSoftKeyboard();
				Intent intent = new Intent(AddNewPost.this, CameraActivityForCanvas.class);
				intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
				startActivityForResult(intent, CAMERA_PIC_NEW_POST);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked, so any result whose extras hold "data"
		// replaces the image. A missing byte array makes encodeToString throw; the catch logs it
		// and keeps the previous image.
		if (data != null && data.getExtras() != null) {
			byte[] b = (byte[]) data.getExtras().get("data");
			try {
				img_str_base64 = Base64.encodeToString(b, Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
	}

	void submitGSBData() {

		try {
			// Any exception while saving leads to a failure message, and showMessage then finishes
			// this activity.
			checkGPSAndSaveInLocally();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			showMessage("New Posts is not saved successfully" + "\n" + "Please try again...", "");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Moves focus to the layout so the comment field does not take focus when the screen
		// resumes.
		mainLayout.requestFocus();
		btnTakePhoto.setEnabled(true);
	}

	/**
	 * Picks locationBean in priority order. First is this screen's GPS fix. Next is the app-wide
	 * GPS fix, if its accuracy is not "0.0" and it is at most 1,800,000 ms old: a fix at 8,500,000
	 * checked at 10,000,000 is 1,500,000 old, so it qualifies. Last is this screen's network fix.
	 * If nothing matches, locationBean keeps its earlier value, and any exception (for example a
	 * null source) is only logged.
	 */
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			long timeLatest = Calendar.getInstance().getTimeInMillis();
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& Double.parseDouble(String.valueOf(timeLatest))
							- Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 30 * 60 * 1000) {
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/**
	 * The row is inserted first. showMessage then starts the message screen and calls finish, but
	 * finish does not end this method, so the upload service still starts.
	 */
	public void checkGPSAndSaveInLocally() {
		insertIntoEmployeePostTableWithoutLocationInfo();
		showMessage("New Posts is successfully saved", "10001");
		sendOrderToServerFunction();
	}

	public void sendOrderToServerFunction() {
		Intent myIntent = new Intent(AddNewPost.this, Upload.class);
		startService(myIntent);
	}

	/**
	 * Needs locationLocal and locationBean set beforehand. The date comes from the GPS fix time
	 * and the time from the current clock. The photo row is linked to the new post through the
	 * returned row id.
	 */
	public void insertIntoGSBTableTableWithLocationInfo() {
		locationLocal.removeUpdates();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
		date = dateFormat.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
		latitude = locationBean.getLatitude();
		longitude = locationBean.getLongitude();
		accuracy = locationBean.getAccuracy();
		locationProvider = locationBean.getLocationProvider();
		Date dateTime = new Date();
		String time = timeFormat.format(dateTime);

		mNewPost = new EmployeePostsDao();
		mNewPost.setDate(date);
		mNewPost.setTime(time);
		mNewPost.setLatitude(latitude);
		mNewPost.setLongitude(longitude);
		mNewPost.setAccuracyLevel(accuracy);
		mNewPost.setLocationProvider(locationProvider);
		mNewPost.setComments(edComments.getText().toString());
		mNewPost.setSalesmanId(salesmanId);
		mNewPost.setStatus("pending");

		long insertedRowId = app.getDbManager().insertIntoEmployeePostTable(mNewPost);
		insertIntoPhotoTable(date, time, String.valueOf(insertedRowId));
	}

	/**
	 * Location fields are stored as empty strings. The photo, if any, travels inside the post row
	 * itself rather than through insertIntoPhotoTable.
	 */
	public void insertIntoEmployeePostTableWithoutLocationInfo() {

		Date dateTime = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
		String date = dateFormat.format(dateTime);
		String time = timeFormat.format(dateTime);

		mNewPost = new EmployeePostsDao();
		mNewPost.setDate(date);
		mNewPost.setTime(time);
		mNewPost.setLatitude("");
		mNewPost.setLongitude("");
		mNewPost.setAccuracyLevel("");
		mNewPost.setLocationProvider("");
		mNewPost.setComments(edComments.getText().toString());
		mNewPost.setSalesmanId(salesmanId);
		mNewPost.setStatus("pending");
		mNewPost.setActivityType("post");
		mNewPost.setBase64(img_str_base64);
		mNewPost.setCampaignId("");

		app.getDbManager().insertIntoEmployeePostTable(mNewPost);

	}

	public void insertIntoPhotoTable(String date, String time, String refId) {
		// Both conditions must hold; without an image no photo row is written. The type and status
		// codes are stored as strings.
		if (_ischeckphotoornot && img_str_base64 != null) {
			PhotoDAO myDB = new PhotoDAO();
			myDB.setRefId(refId);
			myDB.setSalesmanId(app.getSalesmanId());
			myDB.setPhotoDate(date);
			myDB.setPhotoType("36");
			myDB.setPhotoStatus("102");
			myDB.setPhotoTime(time);
			myDB.setBase64(this.img_str_base64);
			myDB.setTagId("");
			app.getDbManager().insertIntoGSBPhotoTable(myDB);
		}
	}

	/**
	 * savedCode goes to ErrorScreen as is: success passes "10001" and failure passes "". finish
	 * removes this screen from the back stack.
	 */
	public void showMessage(String description, String savedCode) {
		Intent intent1 = new Intent(AddNewPost.this, ErrorScreen.class);
		intent1.putExtra("title", "Message");
		intent1.putExtra("description", description);
		intent1.putExtra("savedCode", savedCode);
		startActivity(intent1);
		finish();
	}

	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Any view attached to this window would supply a usable token; the submit button is used
		// here.
		imm.hideSoftInputFromWindow(this.btnSubmit.getWindowToken(), 0);
	}

	@Override
	public void onBackPressed() {
		// It is necessary to remove updates from that class
		MyLocation myLocation = app.getJointWorkingLocation();
		// The shared location object may not exist, so it is only stopped when present.
		if (myLocation != null)
			myLocation.removeUpdates();

		super.onBackPressed();
	}

	SpannableStringBuilder getErrorString(String msg) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
		// The span covers the whole message, from index 0 to its length.
		ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);

		return ssbuilder;
	}

	/**
	 * Shows brand names in a spinner. It reuses convertView when one is given and inflates a
	 * layout chosen by isSmallLayout otherwise.
	 */
	class BrandAdapter extends ArrayAdapter<BrandListDao> {

		public BrandAdapter(Context context, int textViewResourceId, List<BrandListDao> list) {
			super(context, textViewResourceId, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				if (isSmallLayout) {
					v = vi.inflate(R.layout.simple_spinner_item, null);
				} else {
					v = vi.inflate(android.R.layout.simple_spinner_item, null);
				}
			}
			BrandListDao i = getItem(position);

			// The cast requires the inflated layout's root view to be a TextView.
			TextView txt1 = (TextView) v;
			txt1.setText(i.getBrandName());

			return v;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The drop-down rows follow the same small or large choice as getView, using the
				// drop-down item layouts.
				if (isSmallLayout) {
					v = vi.inflate(R.layout.simple_spinner_dropdown_item, null);
				} else {
					v = vi.inflate(android.R.layout.simple_spinner_dropdown_item, null);
				}
			}

			BrandListDao i = getItem(position);
			TextView txt1 = (TextView) v;
			txt1.setText(i.getBrandName());

			return v;
		}
	}
}
