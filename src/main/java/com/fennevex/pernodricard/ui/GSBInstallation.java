/*
 * Runs a five-step asset installation flow in one activity: a guideline step, a QR code scan,
 * photos before and after installation, and a customer signature, each shown as a fragment swapped
 * into frame_layout. The listener methods onNextFragmentChange and onPreviousFragmentChange drive
 * the steps: they check the current step's data, swap the fragment, redraw the four-circle
 * progress row and record the current step in previousScreen. The captured answers live in public
 * static fields, cleared when the activity is created or abandoned. After confirmation,
 * SaveInstallation writes the record, its photos and the QR code status to the local database in
 * the background, then starts the Upload service.
 */
package com.fennevex.pernodricard.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.GSBInstallationDao;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.dao.PoQrCodeDetailDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.fragment.GSBGuidelineFragment;
import com.fennevex.pernodricard.fragment.GSBQuestionCustomerSignatureFragment;
import com.fennevex.pernodricard.fragment.GSBQuestionImageAfterInstallationFragment;
import com.fennevex.pernodricard.fragment.GSBQuestionImageBeforeInstallationFragment;
import com.fennevex.pernodricard.fragment.GSBQuestionQrCodeFragment;
import com.fennevex.pernodricard.interfaces.OnGSBFragmentChangeListener;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.utility.Utility;

import java.util.ArrayList;
import java.util.Calendar;

public class GSBInstallation extends FragmentActivity implements
		OnGSBFragmentChangeListener {
	/**
	 * Header back button; onCreate hides it and every step change sets it invisible, yet its click
	 * handler keeps the same exit rule as step 0 of onBackPressed.
	 */
	ImageButton backButton;
	/**
	 * Container made visible when leaving the guideline step and hidden again on returning to it.
	 */
	LinearLayout linearLayout;
	/**
	 * Step circles: circle_a is set on steps up to the one shown, circle_o on the rest.
	 */
	TextView queOne, queTwo, queThree, queFour, txt_header;
	/**
	 * Connectors between circles: line_selected when both neighbours are reached, line_base
	 * otherwise.
	 */
	ImageView queLineOne, queLineTwo, queLineThree;

	/**
	 * Photo lists for the before and after steps; leaving step 2 or 3 needs its list non-empty.
	 * imageListForAllPhoto is filled only while saving, as both lists joined. Being static, they
	 * outlive the activity, hence the clears in onCreate and on exit.
	 */
	public static ArrayList<PhotoDAO> imageListBefore = new ArrayList<PhotoDAO>();
	public static ArrayList<PhotoDAO> imageListAfter = new ArrayList<PhotoDAO>();
	public static ArrayList<PhotoDAO> imageListForAllPhoto = new ArrayList<PhotoDAO>();

	public static String ms_img_str_base64 = "";

	/**
	 * Scanned QR code; empty means not scanned, which blocks leaving the QR step and decides
	 * whether back at step 0 asks for confirmation.
	 */
	public static String qrCode = "";
	public static String qrCodeValdation = "";

	/**
	 * Customer details saved with the record; an empty name blocks the final step.
	 */
	public static String customerName = "";
	public static String customerDesignation = "";
	SoloApplication app;
	DBManager dbMgr;
	/**
	 * Database row for qrCode and the current PO number, reloaded on every onResume and used by
	 * step 1 to validate the scan.
	 */
	PoQrCodeDetailDao isValidQrCode;
	/**
	 * Step now shown, 0 for the guideline up to 4 for the signature; onBackPressed passes it to
	 * onPreviousFragmentChange to go back one step.
	 */
	public static int previousScreen = 0;

	/**
	 * locationBean is the fix chosen by setFinalLocationBean; it starts as an empty bean and is
	 * only ever replaced by a bean already dereferenced, so it is never null when the save reads
	 * it.
	 */
	LocationBean locationBeanLocal, locationBeanMain, locationBean;
	/**
	 * Trackers are kept on the application object so one instance is reused instead of a new one
	 * started per screen.
	 */
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Small and normal screens are locked to portrait, large and any other size to landscape;
		// the layout is the same in every case.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.activity_gsb_installation);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.activity_gsb_installation);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.activity_gsb_installation);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.activity_gsb_installation);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// The application object supplies the database manager, the current order context (PO,
		// retailer, brand, board) and the shared location trackers.
		app = (SoloApplication) getApplicationContext();
		dbMgr = app.getDbManager();

		changeFragment(new GSBGuidelineFragment());

		backButton = (ImageButton) findViewById(R.id.home);

		locationBean = new LocationBean();

		// As on the GSB screen: the trackers kept on the application object (the route screen
		// started the GSB one before opening this screen), each started here when none is stored.
		if (app.getGsbOrderLocation() != null)
			locationLocal = app.getGsbOrderLocation();
		else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(GSBInstallation.this);
			app.setGsbOrderLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null)
			locationMain = app.getAppMainLocation();
		else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(GSBInstallation.this);
			app.setAppMainLocation(locationMain);
		}

		// Picks an initial fix now; SaveInstallation picks again just before saving so the newest
		// tracker results are used.
		setFinalLocationBean();

		linearLayout = (LinearLayout) findViewById(R.id.ll_fragment);
		linearLayout.setVisibility(View.INVISIBLE);

		queOne = (TextView) findViewById(R.id.que_one);
		queTwo = (TextView) findViewById(R.id.que_Two);
		queThree = (TextView) findViewById(R.id.que_three);
		queFour = (TextView) findViewById(R.id.que_four);
		queLineOne = (ImageView) findViewById(R.id.que_one_line);
		queLineTwo = (ImageView) findViewById(R.id.que_two_line);
		queLineThree = (ImageView) findViewById(R.id.que_three_line);

		backButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same exit rule as step 0 of onBackPressed: a scanned QR code asks for
				// confirmation, anything else just finishes.
				if (!qrCode.equals("") && previousScreen == 0) {
					validationOnBackPressed();
				} else {
					finish();
				}
			}
		});

		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Asset Management");

		// These statics belong to the class, not this instance, so values left by an earlier run
		// would otherwise carry into this one.
		previousScreen = 0;
		imageListBefore.clear();
		imageListAfter.clear();
		imageListForAllPhoto.clear();
		ms_img_str_base64 = "";
		qrCode = "";
		qrCodeValdation = "";
		customerName = "";
		customerDesignation = "";
	}

	@Override
	public void onBackPressed() {
		// At step 0 a scanned code asks before leaving and no code finishes at once.
		// onPreviousFragmentChange then runs in every case; for step 0 no case matches so it does
		// nothing, and for steps 1 to 4 it moves one step back.
		if (!qrCode.equals("") && previousScreen == 0) {
			validationOnBackPressed();
		} else if (qrCode.equals("") && previousScreen == 0) {
			finish();
		}
		onPreviousFragmentChange(previousScreen);
	}

	/**
	 * Asks whether to leave without saving; yes clears every shared static and finishes, no only
	 * closes the dialog.
	 */
	private void validationOnBackPressed() {

		View customView = LayoutInflater.from(this).inflate(
				R.layout.alert_custom_dialog_conform_attendance, null, false);
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(customView);
		// Copies the dialog's window attributes, then widens them to full screen width while the
		// height follows the content.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(dialog.getWindow().getAttributes());

		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialog.getWindow().setAttributes(params);

		TextView title = (TextView) customView.findViewById(R.id.tv_title);
		TextView message = (TextView) customView.findViewById(R.id.tv_message);

		Button yesButton = (Button) customView.findViewById(R.id.btn_yes);
		Button noButton = (Button) customView.findViewById(R.id.btn_no);

		if (dialog.getWindow() != null) {
			// Transparent window background, so only the custom layout is drawn.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		}

		// ---Set the values
		String placeholderValue = "";

		placeholderValue = "Message";
		title.setText(placeholderValue);

		placeholderValue = "Do You Want to Exit Without Save The Asset Management Data ?";
		message.setText(placeholderValue);

		yesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				imageListBefore.clear();
				imageListAfter.clear();
				imageListForAllPhoto.clear();
				ms_img_str_base64 = "";
				qrCode = "";
				qrCodeValdation = "";
				customerName = "";
				customerDesignation = "";
				finish();

			}
		});
		noButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();// dismiss dailog
			}
		});
		dialog.show();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Reloaded on every resume so the check in step 1 compares against the row for the qrCode
		// value current at the last resume.
		isValidQrCode = dbMgr.getSelectedQrCodeIsValid(qrCode,
				app.getPoNumber());

	}

	/**
	 * Within this class it is called only after a save completes.
	 */
	public void sendGSBInstallationToServerFunction() {
		startService(new Intent(GSBInstallation.this, Upload.class));
	}

	private void setFinalLocationBean() {

		try {

			// Chooses between the two tracker fixes. Any exception, such as a null bean or an
			// unparseable GPS time, is logged and leaves locationBean at its previous value.
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			Calendar c = Calendar.getInstance();
			long currentLong = c.getTimeInMillis();

			// Prefer a local GPS fix, then a main GPS fix no older than 30 minutes, then a network fix
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& (Double.parseDouble(String.valueOf(currentLong)) - (Double
							.parseDouble(locationBeanMain.getTimeOfGPS()))) <= 30 * 60 * 1000) {
				// Example: now = 1,000,000,000,000 ms and a GPS time of 999,000,000,000 give
				// 1,000,000 ms, about 17 minutes, within the 1,800,000 ms limit, so the main fix
				// is used. If no branch matches, locationBean keeps its earlier value.
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {

				locationBean = locationBeanLocal;
			}

		} catch (Exception e) {
			e.printStackTrace();
			com.fennevex.pernodricard.log.Log.printStackTrack(e);
		}
	}

	/**
	 * Replaces whatever fragment is in frame_layout; nothing is added to the back stack, so going
	 * back relies on previousScreen alone.
	 */
	private void changeFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_layout, fragment).commit();
	}

	@Override
	public void onNextFragmentChange(int screen) {
		// screen is the step being left; each case checks that step's data, shows the next
		// fragment, redraws the progress row and sets previousScreen to the new step. A failed
		// check shows a message and leaves everything as it was.
		switch (screen) {

		case 0:
			changeFragment(new GSBQuestionQrCodeFragment());
			backButton.setVisibility(View.INVISIBLE);
			linearLayout.setVisibility(View.VISIBLE);
			queOne.setVisibility(View.VISIBLE);
			queTwo.setVisibility(View.VISIBLE);
			queThree.setVisibility(View.VISIBLE);
			queFour.setVisibility(View.VISIBLE);
			queOne.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_a));
			queTwo.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_o));
			queThree.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_o));
			queFour.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_o));
			queLineOne.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.line_base));
			queLineTwo.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.line_base));
			queLineThree.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.line_base));
			previousScreen = 1;
			break;
		case 1:

			// Step 1 passes only when a code was scanned and it equals the code in the row loaded
			// in onResume.
			Boolean isValidQRCode = true;
			if (qrCode.equals("")) {
				isValidQRCode = false;
				ProjectUtil.showDilaogCancle(GSBInstallation.this, "Message",
						"Please Scan The QR Code First");
			} else {
				if (qrCode.equals(isValidQrCode.getQrCode())) {
					isValidQRCode = true;
				} else {
					isValidQRCode = false;
					ProjectUtil.showDilaogCancle(GSBInstallation.this,
							"Message", "Validation Unsuccessful");
				}
			}
			if (isValidQRCode) {
				changeFragment(new GSBQuestionImageBeforeInstallationFragment());
				backButton.setVisibility(View.INVISIBLE);
				queOne.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.circle_a));
				queTwo.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.circle_a));
				queThree.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.circle_o));
				queFour.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.circle_o));
				queLineOne.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.line_selected));
				queLineTwo.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.line_base));
				queLineThree.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.line_base));
				previousScreen = 2;
			}

			break;
		case 2:

			// At least one before-installation photo is needed to move on.
			if (imageListBefore.size() != 0) {
				changeFragment(new GSBQuestionImageAfterInstallationFragment());
				backButton.setVisibility(View.INVISIBLE);
				queOne.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.circle_a));
				queTwo.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.circle_a));
				queThree.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.circle_a));
				queFour.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.circle_o));
				queLineOne.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.line_selected));
				queLineTwo.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.line_selected));
				queLineThree.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.line_base));
				previousScreen = 3;
			} else {
				ProjectUtil.showDilaogCancle(GSBInstallation.this, "Message",
						"Please Click the Image First");
			}

			break;
		case 3:

			// At least one after-installation photo is needed to reach the signature step.
			if (imageListAfter.size() != 0) {
				changeFragment(new GSBQuestionCustomerSignatureFragment());
				backButton.setVisibility(View.INVISIBLE);
				queOne.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.circle_a));
				queTwo.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.circle_a));
				queThree.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.circle_a));
				queFour.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.circle_a));
				queLineOne.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.line_selected));
				queLineTwo.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.line_selected));
				queLineThree.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.line_selected));
				previousScreen = 4;
			} else {
				ProjectUtil.showDilaogCancle(GSBInstallation.this, "Message",
						"Please Click the Image First");
			}

			break;
		case 4:
			backButton.setVisibility(View.INVISIBLE);
			queOne.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_a));
			queTwo.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_a));
			queThree.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_a));
			queFour.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_a));
			queLineOne.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.line_selected));
			queLineTwo.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.line_selected));
			queLineThree.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.line_selected));

			// The signature step redraws the full progress row, then needs a customer name before
			// asking to save.
			if (customerName.equals("")) {
				ProjectUtil.showDilaogCancle(GSBInstallation.this, "Message",
						"Please Enter Name");
			} else if (!customerName.equals("")) {
				submitGSBInstallationData();
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onPreviousFragmentChange(int screen) {

		// screen is the step now shown; each case restores the previous fragment and progress row
		// and keeps all captured data. Step 0 or any other value matches no case.
		switch (screen) {
		case 1:
			changeFragment(new GSBGuidelineFragment());
			backButton.setVisibility(View.INVISIBLE);
			linearLayout.setVisibility(View.INVISIBLE);
			queOne.setVisibility(View.INVISIBLE);
			queTwo.setVisibility(View.INVISIBLE);
			queThree.setVisibility(View.INVISIBLE);
			queFour.setVisibility(View.INVISIBLE);
			previousScreen = 0;
			break;
		case 2:
			changeFragment(new GSBQuestionQrCodeFragment());
			backButton.setVisibility(View.INVISIBLE);
			queOne.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_a));
			queTwo.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_o));
			queThree.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_o));
			queFour.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_o));
			queLineOne.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.line_base));
			queLineTwo.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.line_base));
			queLineThree.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.line_base));
			previousScreen = 1;
			break;
		case 3:
			changeFragment(new GSBQuestionImageBeforeInstallationFragment());
			backButton.setVisibility(View.INVISIBLE);
			queOne.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_a));
			queTwo.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_a));
			queThree.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_o));
			queFour.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_o));
			queLineOne.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.line_selected));
			queLineTwo.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.line_base));
			queLineThree.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.line_base));
			previousScreen = 2;
			break;
		case 4:
			changeFragment(new GSBQuestionImageAfterInstallationFragment());
			queOne.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_a));
			queTwo.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_a));
			queThree.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_a));
			queFour.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_o));
			queLineOne.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.line_selected));
			queLineTwo.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.line_selected));
			queLineThree.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.line_base));
			backButton.setVisibility(View.INVISIBLE);
			previousScreen = 3;
			break;

		}

	}

	/**
	 * Confirmation dialog that back or an outside touch cannot close; yes starts SaveInstallation,
	 * no leaves the user on the signature step.
	 */
	private void submitGSBInstallationData() {
		View customView = LayoutInflater.from(this).inflate(
				R.layout.alert_custom_dialog_conform_attendance, null, false);
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(customView);
		dialog.setCancelable(false);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(dialog.getWindow().getAttributes());

		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialog.getWindow().setAttributes(params);

		// Custom View Components
		TextView title = (TextView) customView.findViewById(R.id.tv_title);
		TextView message = (TextView) customView.findViewById(R.id.tv_message);

		Button yesButton = (Button) customView.findViewById(R.id.btn_yes);
		Button noButton = (Button) customView.findViewById(R.id.btn_no);

		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		}
		title.setText("Confirm...");
		message.setText("Do You Want To Save Asset Management ?");

		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				new SaveInstallation().execute();
				dialog.dismiss();
			}
		});
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();// dismiss dailog
			}
		});
		dialog.show();
	}

	/**
	 * Saves the installation off the main thread behind a progress dialog, then reports success
	 * and starts uploading.
	 */
	class SaveInstallation extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(GSBInstallation.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			app.getDbManager();
			GSBInstallationDao dao = new GSBInstallationDao();

			// Fresh location choice right before saving.
			setFinalLocationBean();

			String accuracyValue, latValue, longValue, locationProvider;

			// A missing accuracy or an accuracy of 0.0 saves all four location fields as empty
			// strings instead of a fix without accuracy.
			if (locationBean.getAccuracy() == null) {
				accuracyValue = "";
				latValue = "";
				longValue = "";
				locationProvider = "";
			} else if (locationBean.getAccuracy() != null
					&& locationBean.getAccuracy().equals("0.0")) {
				accuracyValue = "";
				latValue = "";
				longValue = "";
				locationProvider = "";
			} else {
				accuracyValue = locationBean.getAccuracy();
				latValue = locationBean.getLatitude();
				longValue = locationBean.getLongitude();
				locationProvider = locationBean.getLocationProvider();
			}

			// Stops the survey tracker's updates if one is stored on the application object.
			MyLocation location = app.getSurveyLocation();
			if (location != null) {
				location.removeUpdates();
			}

			// Builds the record from the order context on the application object and the static
			// answers, marked with status new.
			dao.setBrand_id(app.getBrandId());
			dao.setBoard_size(app.getBoardSize());
			dao.setBoardType(app.getBoardType());
			dao.setDimension_id(app.getBoardSizeId());
			dao.setRetailerId(app.getRetailerId());
			dao.setPo_number(app.getPoNumber());
			dao.setQr_code(qrCode);
			dao.setApp_date(Utility.getTodayDate());
			dao.setApp_time(Utility.getCurrentTime());
			dao.setLatitude(latValue);
			dao.setLongitude(longValue);
			dao.setAccuracy(accuracyValue);
			dao.setLocationProvider(locationProvider);
			// Removes the XML line-feed entity "&#10;" from the Base64 signature text before it is
			// stored.
			dao.setSignature_img(ms_img_str_base64.replaceAll("&#10;", ""));
			dao.setCustomerName(customerName);
			dao.setCustomerDesignation(customerDesignation);
			// Photo counts are stored as strings; e.g. 2 before and 3 after photos give "2" and
			// "3".
			dao.setBeforePhotoCount(String.valueOf(imageListBefore.size()));
			dao.setAfterPhotoCount(String.valueOf(imageListAfter.size()));
			dao.setStatus("new");

			// The row id returned here links each photo row to this installation.
			long InstallationId = dbMgr.insertIntoGSBInstalltionTable(dao);

			// Before photos come first, then after ones; with 2 and 3 photos, five rows are
			// written under InstallationId.
			imageListForAllPhoto.addAll(imageListBefore);
			imageListForAllPhoto.addAll(imageListAfter);

			dbMgr.insertIntoInstallationPhotoTable(imageListForAllPhoto,
					InstallationId);

			// Marks the QR code installed twice: once by the order's retailer, brand, board size,
			// board type and PO number, once by the scanned code and PO number.
			dbMgr
					.UpdateQrCodeInstaaledByRetailerIdAndBrandIdAndBrandSizeIdAndBrandTypeIdAndPoNumber(
							app.getRetailerId(), app.getBrandId(),
							app.getBoardSizeId(), app.getBoardTypeId(),
							app.getPoNumber());

			dbMgr.UpdateQrCodeInstaaledByQrcodeAndPoNumber(qrCode,
					app.getPoNumber());

			// Clearing here also leaves imageListForAllPhoto empty, which onPostExecute checks
			// before reporting success.
			imageListBefore.clear();
			imageListAfter.clear();
			imageListForAllPhoto.clear();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissal is wrapped so a failure is logged rather than stopping the success
			// message.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.pernodricard.log.Log.printStackTrack(e);
				}
			}
			super.onPostExecute(result);

			// Once doInBackground has run to its end the combined list is empty, so the success
			// dialog, which finishes the activity, is shown and the Upload service started.
			if (imageListForAllPhoto.size() == 0) {

				ProjectUtil.showDilaogCancelWithFinishActivity(GSBInstallation.this, "Message", "Asset Management Saved Successfully");
				sendGSBInstallationToServerFunction();
			}
		}
	}

}
