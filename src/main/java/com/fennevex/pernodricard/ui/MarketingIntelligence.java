/*
 * Collects a competitor observation and saves it to the local database. The form has competitor,
 * category and sub-category spinners, a free-text description and an optional camera photo. The
 * sub-category choices come from the subtype row that matches the category position. The photo
 * arrives in onActivityResult and is kept as a Base64 string until submission, when addPhoto wraps
 * it in a PhotoDAO. On submit, validateField gates SendDetailMI, whose background step calls
 * submitData to insert the record, starts the Upload service, and then reports success or failure
 * from the returned id.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.fennevex.pernodricard.AlertDialogManager;
import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.MarketIntelliGenceDao;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MarketingIntelligence extends Activity implements
		OnItemSelectedListener {

	/**
	 * Request code sent to CameraActivity and matched again in onActivityResult, so only that
	 * result is handled there.
	 */
	private static final int REQ_CODE = 1001;
	private Spinner spn_competitor_name = null;
	private Spinner spn_category_name = null;
	private Spinner spn_sub_category_name = null;
	private EditText edt_description = null;
	private Button btn_info_submit = null;
	private Button btn_takePhoto = null;
	SoloApplication app = null;
	/**
	 * Base64 text of the last photo returned by the camera, empty until one arrives; it is not
	 * reset after saving, so it stays set for the life of this screen.
	 */
	private String _img_str_base641 = "";
	/**
	 * Category spinner position n selects row n, so the category resource array and these rows
	 * must stay in the same order; a category position past the last row would throw
	 * ArrayIndexOutOfBoundsException in setSubTag.
	 */
	private String subtype[][];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All size classes use the same layout; small and normal screens are locked to portrait,
		// while large and any bigger size are locked to landscape.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.activity_marketing_intelligence);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.activity_marketing_intelligence);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.activity_marketing_intelligence);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			break;

		default:
			setContentView(R.layout.activity_marketing_intelligence);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onCreate(savedInstanceState);
		
		Resources mResources=getResources();
		// Row 0 holds only the placeholder, matching the category placeholder at position 0, so
		// the sub-category spinner shows nothing selectable until a real category is picked.
		subtype=new String[][]{{"--Select--"},mResources.getStringArray(R.array.schemes),mResources.getStringArray(R.array.activity),mResources.getStringArray(R.array.visiblity),mResources.getStringArray(R.array.salesteamvisit)};
		init();
	}

	public void init() {
		spn_competitor_name = (Spinner) findViewById(R.id.competitor_name);
		spn_category_name = (Spinner) findViewById(R.id.category_name);
		spn_sub_category_name=(Spinner)findViewById(R.id.sub_category_name);
		edt_description = (EditText) findViewById(R.id.description);
		btn_info_submit = (Button) findViewById(R.id.competitor_info__submit);
		btn_takePhoto = (Button) findViewById(R.id.mi_btn_takephoto);

		ArrayAdapter<String> adapter_compatititor_name = new ArrayAdapter<String>(
				this, R.layout.simplexml_list_spinner, getResources()
						.getStringArray(R.array.competitor_name));
		adapter_compatititor_name
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_competitor_name.setAdapter(adapter_compatititor_name);

		ArrayAdapter<String> adapter_category = new ArrayAdapter<String>(this,
				R.layout.simplexml_list_spinner, getResources().getStringArray(
						R.array.competitor_category_name));
		adapter_category
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_category_name.setAdapter(adapter_category);

		// All three spinners share one listener, and onItemSelected tells them apart by view id;
		// sub-category selections fall through to the default branch.
		spn_competitor_name.setOnItemSelectedListener(this);
		spn_category_name.setOnItemSelectedListener(this);
		spn_sub_category_name.setOnItemSelectedListener(this);

		app = (SoloApplication) getApplication();
		btn_info_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The database write and upload start only when every check in validateField
				// passes.
				if (validateField()) {
					new SendDetailMI().execute();
				}

			}
		});

		btn_takePhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cameraStart(REQ_CODE);

			}
		});

	}

	// Camera intent
	private void cameraStart(int requestCode) {
		Intent intent = new Intent(MarketingIntelligence.this,
				CameraActivity.class);
		intent.putExtra(
				CameraActivity.KEY_PHOTO_RESIZED_OR_NOT,
				true);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Runs on the SendDetailMI background thread and returns the row id from
	 * insertIntoMarketIntelTable. A PhotoDAO is always built and passed, even with an empty image
	 * string; the third argument is true only when a photo string is held.
	 */
	private long submitData() {
		SoloApplication appl = (SoloApplication) getApplication();
		DBManager db = appl.getDbManager();
		boolean result;
		if (!appl.getRetailerId().equals("")) {
			result = false;
		} else {
			result = true;
		}
		long message_id;
		if (_img_str_base641 != "")
			message_id = db.insertIntoMarketIntelTable(getDetail(),
					addPhoto(_img_str_base641), true);
		else
			message_id = db.insertIntoMarketIntelTable(getDetail(),
					addPhoto(_img_str_base641), false);
		return message_id;
	}

	// Calling dao method and setting values
	private MarketIntelliGenceDao getDetail() {
		SoloApplication appl = (SoloApplication) getApplication();
		MarketIntelliGenceDao marketdata = new MarketIntelliGenceDao();
		marketdata.setCategory(spn_category_name.getSelectedItem().toString());
		marketdata.setCompany(spn_competitor_name.getSelectedItem().toString());
		marketdata.setSub_cat(spn_sub_category_name.getSelectedItem().toString());
		marketdata.setDate(Utility.getTodayDate());
		marketdata.setTime(Utility.getCurrentTime());
		marketdata.setRet_id(appl.getRetailerId());
		marketdata.setMsg(edt_description.getText().toString());
		return marketdata;
	}

	// validation check
	private boolean validateField() {
		boolean validate = false;
		if (spn_competitor_name.getSelectedItem().toString()
				.startsWith("--Select")) {

			Toast.makeText(this, "Please select company name.",
					Toast.LENGTH_LONG).show();
			validate = false;
			return validate;
		}

		else if (spn_category_name.getSelectedItem().toString()
				.startsWith("--Select")) {

			Toast.makeText(this, "Please select category .", Toast.LENGTH_LONG)
					.show();
			validate = false;
			return validate;
		}

		else if (edt_description.getText().toString().length() == 0) {

			Toast.makeText(this, "Please fill description", Toast.LENGTH_LONG)
					.show();

			validate = false;

			return validate;
		}

		else if (edt_description.getText().toString().length() == 0) {
			Toast.makeText(this, "Please fill description", Toast.LENGTH_LONG)
					.show();
			validate = false;
			return validate;
		}

		validate = true;
		return validate;
	}

	// image capture
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_CODE:
			// Only result code 1 is treated as a captured photo, with the image bytes read from
			// the "data" extra. Any exception, such as missing extras, is logged and leaves the
			// previous photo string unchanged.
			if (resultCode == 1) {
				try {
					byte[] imageBytes = null;
					imageBytes = (byte[]) data.getExtras().get("data");
					_img_str_base641 = Base64.encodeToString(imageBytes,
							Base64.DEFAULT);
					// Changing the button background marks that a photo is now held.
					btn_takePhoto
							.setBackgroundResource(R.drawable.button_gradient_pressed);
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
		}
	}

	/**
	 * Builds a photo record for the given Base64 image, stamped with the
	 * current salesman, date and time.
	 */

	public PhotoDAO addPhoto(String outputResult_ageVerification) {
		GregorianCalendar gregorianTime = new GregorianCalendar();
		Date date = gregorianTime.getTime();
		PhotoDAO pDAO = new PhotoDAO();
		String formattedDate = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault()).format(date);
		String currentTime = new SimpleDateFormat("HH:mm", Locale.getDefault())
				.format(date);
		pDAO.setBase64(outputResult_ageVerification);
		pDAO.setSalesmanId(app.getSalesmanId());
		pDAO.setPhotoDate(formattedDate);
		pDAO.setPhotoTime(currentTime);
		// Type and status are fixed codes, the same for every photo saved from this screen.
		pDAO.setPhotoType("20");
		pDAO.setPhotoStatus("102");
		return pDAO;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int position,long id) {
		// When the competitor is reset to position 0, the category is forced back to 0 and made
		// non-clickable. That setSelection fires this listener again for the category spinner when
		// its selection changes, which also rebuilds the sub-category list to the placeholder.
		switch (parent.getId()) {

		case R.id.category_name:
			setSubTag(position);
			break;

		case R.id.competitor_name:
			if (position == 0) {
				spn_category_name.setClickable(false);
				spn_category_name.setSelection(position);

			} else {
				spn_category_name.setClickable(true);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Indexes subtype by the category spinner's current position rather than the argument; the two
	 * are equal when called from onItemSelected. Position 0 yields the placeholder-only list and a
	 * non-clickable spinner.
	 */
	private void setSubTag(int position) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				MarketingIntelligence.this, R.layout.simplexml_list_spinner,
				subtype[spn_category_name.getSelectedItemPosition()]);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_sub_category_name.setAdapter(adapter);
		if (position == 0) {
			spn_sub_category_name.setClickable(false);
		} else {
			spn_sub_category_name.setClickable(true);
		}
	}

	/**
	 * Shows a non-cancelable progress dialog while submitData runs off the UI thread, then
	 * dismisses it and shows the save result.
	 */
	class SendDetailMI extends AsyncTask<Void, Void, Long> {
		private ProgressDialog pSendMIDetail = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pSendMIDetail = new ProgressDialog(MarketingIntelligence.this);
			pSendMIDetail.setMessage("Please wait....... ");
			pSendMIDetail.setCanceledOnTouchOutside(false);
			pSendMIDetail.setCancelable(false);
			pSendMIDetail.show();

		}

		@Override
		protected Long doInBackground(Void... params) {
			long t = submitData();
			Intent uploadService = new Intent(MarketingIntelligence.this,
					Upload.class);
			// The upload service is started only after the insert has returned.
			startService(uploadService);

			return t;
		}

		@Override
		protected void onPostExecute(Long t) {
			super.onPostExecute(t);

			if (pSendMIDetail != null) {
				if (pSendMIDetail.isShowing()) {
					try {
						pSendMIDetail.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}
			// Only a returned id of 0 is reported as a failed save; any other value counts as
			// success.
			if (t != 0) {
				AlertDialogManager.showSyncStatusDialog("Message",
						"Successfully saved...", MarketingIntelligence.this);
			} else {
				AlertDialogManager.showSyncStatusDialog("Messsage",
						"Saved failed", MarketingIntelligence.this);
			}
		}
	}

	@Override
	  public void onBackPressed() {
		  // Sets the static flag on RouteRetailer and, on screens that are not large, makes the
		  // retailer detail scroll of any live RouteRetailer instance visible again before the
		  // normal back handling finishes this screen.
		  RouteRetailer.isBackPressedCalledFromParentCategoryList=true;
			if (!RouteRetailer.isScreenIsLarge) {
				if(RouteRetailer.getInstance()!=null){
				RouteRetailer.getInstance().
				getScroll_retailer_detail().setVisibility(View.VISIBLE);
				}
			}
	    
	    super.onBackPressed();
	    return;
	  }
	
}
