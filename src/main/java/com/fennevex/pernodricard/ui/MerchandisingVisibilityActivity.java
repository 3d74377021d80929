/*
 * Runs a photo-capture screen for one retailer. Six buttons each open the camera screen with their
 * own request code. Each returned image is Base64-encoded off the UI thread, stamped with a time
 * taken from the chosen location fix, and added to an in-memory list with a tag id. onCreate looks
 * up any MGB already saved under today's check-in and starts the photo count from it, so a later
 * save can replace that row and move its photos onto the new one. Saving writes a survey row and
 * the photos through DBManager, then starts the Upload service. Location trackers are shared
 * through SoloApplication and are created on demand before a fix is chosen.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.adapter.BranchItemStockListAdapter;
import com.fennevex.pernodricard.adapter.DisplaySurveyAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.ItemNormsDao;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerSegmentDao;
import com.fennevex.pernodricard.dao.SurveyDAO;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class MerchandisingVisibilityActivity extends Activity {

	/* Static Final Component */
	static final String TAG = "Visibility";
	/**
	 * Request code for the system location settings screen; onActivityResult ignores results that
	 * carry it.
	 */
	static final int GPS_SETTING = 1001;
	/**
	 * The six capture request codes are distinct so onActivityResult and SavePhotoInList can tell
	 * which button took the photo. SavePhotoInList turns them into tag ids: front 1, inner left 2,
	 * outer 3, inner right 13, visiting card 14, other 15.
	 */
	static final int CAMERA_PIC_FRONTVIEW = 2500;
	static final int CAMERA_PIC_INNERLEFT = 2501;
	static final int CAMERA_PIC_INNERRIGHT = 2502;
	static final int CAMERA_PIC_OTHERVIEW = 2503;
	static final int CAMERA_PIC_VISITINGCARD = 2504;
	static final int CAMERA_PIC_OUTERVIEW = 2505;

	/**
	 * A capture button is disabled as soon as it is tapped, so a second tap can't launch another
	 * camera screen; onResume enables all six again.
	 */
	Button mechadise_btnCenterWallCloseShot, mechadise_btnCenterWallLongShot,
			mechadise_btnLeftWallLongShot, mechadise_btnLeftWallCloseShot,
			mechadise_btnRightWallCloseShot, mechadise_btnRightWallLongShot;
	/**
	 * The tick marks start hidden, and each one is shown once its view has a photo captured in
	 * this session.
	 */
	ImageView frontViewCheck, outerViewCheck, innerLeftViewCheck,
			innerRightViewCheck, otherViewCheck, visitingCardCheck;

	/* Connection variable Component */
	SoloApplication app;
	Connection con;
	ConnectivityManager connectivityManager;

	/* Get Database Component */
	DBManager db;
	ImageButton home, normsInformation;

	/* TextView Component */
	TextView txtRetailerName, setAlertTitle, setAlertMessage, tv_photocount;
	/**
	 * Every dialog builder in this class reassigns the four alert fields, so they point to the
	 * widgets of whichever dialog was built last.
	 */
	Button setAlertYesBtn, setAlertNoBtn;
	/**
	 * SavePhotoInList's background step writes the latest encoded photo here, and its
	 * onPostExecute passes it on to checkGPSAndSaveInLocally.
	 */
	String retailerId = "", salesmanId = "", img_str_base64;
	TextView txt_header;

	/* Edit Text Component */
	EditText surveyEdComment;

	/* Spinner Component */
	Spinner spnDispaly;

	/* Location Component */
	LocationBean locationBean, locationBeanLocal, locationBeanMain;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;

	/**
	 * Copy of the last camera result's request code, read later by SavePhotoInList.onPostExecute
	 * to pick the tag. If a second result arrived before that task finished, it would replace the
	 * first code.
	 */
	int requestCode;
	String selectedDispalyName;

	/* List of photos taken */
	private List<PhotoDAO> surveyPhotoList = new ArrayList<PhotoDAO>();

	/**
	 * Backing list for the display spinner, filled in onCreate with two entries, "Yes" and "No".
	 */
	private List<SurveyDAO> displayList = new ArrayList<SurveyDAO>();

	/* List of MGB Norms Items */
	List<ItemNormsDao> normsList = new ArrayList<ItemNormsDao>();

	/* List of Retailer's Segment */
	List<RetailerSegmentDao> retailerSegmentList = new ArrayList<RetailerSegmentDao>();

	/* Global variables of Boolean type */
	boolean isNewRetailer = false;
	/**
	 * Holds the result of the last IsInternetAvailable call and keeps it between calls.
	 */
	boolean connected = false;

	/* Variables for MGB Auto fill */
	String lastMgbId = "", lastMgbPhotoCount = "0";
	/**
	 * Set when onCreate finds a saved MGB for today's check-in. SaveSurvey then deletes row
	 * lastMgbId and reattaches its photos to the new row. lastMGBPhotoCount is that row's photo
	 * count, the base to which photos taken here are added.
	 */
	boolean validAutoFilled = false;
	int lastMGBPhotoCount = 0, totalPhotoCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("onCreate", "onCreate");

		final int screenLayout = getResources().getConfiguration().screenLayout;

		// Every size class loads the same layout. Small and normal screens lock to portrait; large
		// screens and anything else that falls to default lock to landscape.
		switch (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.visibility_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.visibility_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.visibility_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.visibility_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		app = (SoloApplication) getApplication();
		con = new Connection(app);
		db = app.getDbManager();

		home = (ImageButton) findViewById(R.id.home);
		// This listener only finishes the screen. The one set further down on the same button
		// replaces it, so a tap on home opens Dashboard.
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		/* Indicator Checkbox Tick */
		frontViewCheck = (ImageView) findViewById(R.id.front_view_check);
		frontViewCheck.setVisibility(View.GONE);

		outerViewCheck = (ImageView) findViewById(R.id.outer_view_check);
		outerViewCheck.setVisibility(View.GONE);

		innerLeftViewCheck = (ImageView) findViewById(R.id.inner_left_view_check);
		innerLeftViewCheck.setVisibility(View.GONE);

		innerRightViewCheck = (ImageView) findViewById(R.id.inner_right_view_check);
		innerRightViewCheck.setVisibility(View.GONE);

		otherViewCheck = (ImageView) findViewById(R.id.other_view_check);
		otherViewCheck.setVisibility(View.GONE);

		visitingCardCheck = (ImageView) findViewById(R.id.visiting_card_check);
		visitingCardCheck.setVisibility(View.GONE);

		normsInformation = (ImageButton) findViewById(R.id.norms_informataion);
		// The norms lookup runs in FetchData off the UI thread, and FetchData then shows the
		// result in a dialog.
		normsInformation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new FetchData().execute();

			}
		});

		/* Initializing location bean details */

		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		locationBean = new LocationBean();
		surveyEdComment = (EditText) findViewById(R.id.survey_ed_comment);

		/* Set the header */
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("MGB");

		/**
		 * TO AUTOFILL LAST MGB IF EXIST
		 * */
		tv_photocount = (TextView) findViewById(R.id.tv_photocount);
		SurveyDAO surveyDAO = null;

		// Finds today's last local check-in for this retailer, then the last MGB saved under it.
		// If one exists, its photo count becomes the starting total: a saved MGB with 3 photos
		// shows "Take Pictures : 3" before any new shot. Integer.valueOf needs the stored count to
		// be a decimal string, or it throws NumberFormatException.
		surveyDAO = db.getLastLocalMGBByLocalCheckInId(db
				.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(
						retailerId, CheckInCheckOutDAO.CHECK_IN,
						Utility.getTodayDate()));
		if (surveyDAO != null
				&& surveyDAO.getSurveyId() != null) {
			lastMgbId = surveyDAO.getSurveyId();
			lastMgbPhotoCount = surveyDAO.getMgbPhotoCount();
			validAutoFilled = true;
			lastMGBPhotoCount = Integer.valueOf(lastMgbPhotoCount);
			totalPhotoCount = lastMGBPhotoCount;
		} else {
			// No earlier MGB, so the count starts at 0 and saving needs at least one new photo.
			lastMgbPhotoCount = "0";
			lastMGBPhotoCount = Integer.valueOf(lastMgbPhotoCount);
			totalPhotoCount = lastMGBPhotoCount;
			validAutoFilled = false;
		}

		tv_photocount.setText("Take Pictures : " + totalPhotoCount);

		// CLEAR_TOP together with NEW_TASK brings an existing Dashboard forward and removes the
		// activities above it instead of stacking a new copy.
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(MerchandisingVisibilityActivity.this,
						Dashboard.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);

			}
		});

		txtRetailerName = (TextView) findViewById(R.id.survey_retailer_name);
		// The route name is added in parentheses only when it is set and non-empty.
		if (app.getRouteName() != null && !app.getRouteName().equals("")) {
			txtRetailerName.setText(app.getRetailerName() + " ("
					+ app.getRouteName() + ")");
		} else {
			txtRetailerName.setText(app.getRetailerName());
		}

		// All six capture buttons follow the same pattern: disable the button, then open
		// CameraActivityForCanvas asking for an unresized photo, with the button's own request
		// code. This one uses CAMERA_PIC_FRONTVIEW, which is saved with tag 1.
		mechadise_btnCenterWallCloseShot = (Button) findViewById(R.id.survey_btnFrontView);
		mechadise_btnCenterWallCloseShot
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mechadise_btnCenterWallCloseShot.setEnabled(false);
						Intent cameraIntent = new Intent(
								MerchandisingVisibilityActivity.this,
								CameraActivityForCanvas.class);
						cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
						startActivityForResult(cameraIntent,
								CAMERA_PIC_FRONTVIEW);

					}
				});

		// Uses CAMERA_PIC_OUTERVIEW, so its photos are saved with tag 3.
		mechadise_btnCenterWallLongShot = (Button) findViewById(R.id.survey_btnOuterView);
		mechadise_btnCenterWallLongShot
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mechadise_btnCenterWallLongShot.setEnabled(false);
						Intent cameraIntent = new Intent(
								MerchandisingVisibilityActivity.this,
								CameraActivityForCanvas.class);
						cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
						startActivityForResult(cameraIntent,
								CAMERA_PIC_OUTERVIEW);

					}
				});

		// Uses CAMERA_PIC_INNERLEFT, so its photos are saved with tag 2.
		mechadise_btnLeftWallCloseShot = (Button) findViewById(R.id.survey_btnInnerLeft);
		mechadise_btnLeftWallCloseShot
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mechadise_btnLeftWallCloseShot.setEnabled(false);
						Intent cameraIntent = new Intent(
								MerchandisingVisibilityActivity.this,
								CameraActivityForCanvas.class);
						cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
						startActivityForResult(cameraIntent,
								CAMERA_PIC_INNERLEFT);

					}
				});

		// Uses CAMERA_PIC_INNERRIGHT, so its photos are saved with tag 13.
		mechadise_btnLeftWallLongShot = (Button) findViewById(R.id.survey_btnInnerRight);
		mechadise_btnLeftWallLongShot
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mechadise_btnLeftWallLongShot.setEnabled(false);
						Intent cameraIntent = new Intent(
								MerchandisingVisibilityActivity.this,
								CameraActivityForCanvas.class);
						cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
						startActivityForResult(cameraIntent,
								CAMERA_PIC_INNERRIGHT);

					}
				});

		// Uses CAMERA_PIC_OTHERVIEW, so its photos are saved with tag 15.
		mechadise_btnRightWallCloseShot = (Button) findViewById(R.id.survey_btnOtherView);
		mechadise_btnRightWallCloseShot
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mechadise_btnRightWallCloseShot.setEnabled(false);
						Intent cameraIntent = new Intent(
								MerchandisingVisibilityActivity.this,
								CameraActivityForCanvas.class);
						cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
						startActivityForResult(cameraIntent,
								CAMERA_PIC_OTHERVIEW);

					}
				});

		// Uses CAMERA_PIC_VISITINGCARD, so its photos are saved with tag 14.
		mechadise_btnRightWallLongShot = (Button) findViewById(R.id.survey_btnVisitingCard);
		mechadise_btnRightWallLongShot
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mechadise_btnRightWallLongShot.setEnabled(false);
						Intent cameraIntent = new Intent(
								MerchandisingVisibilityActivity.this,
								CameraActivityForCanvas.class);
						cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
						startActivityForResult(cameraIntent,
								CAMERA_PIC_VISITINGCARD);
					}
				});

		findViewById(R.id.survey_btnCancel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Asks for confirmation only when there are unsaved photos from this
						// session; with none, the screen closes at once.
						if (surveyPhotoList != null
								&& surveyPhotoList.size() != 0) {
							showCancelDialog();
						} else {
							finish();
						}
					}
				});

		findViewById(R.id.survey_btnPreview).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						showPhotoPreview(surveyPhotoList);
					}
				});

		findViewById(R.id.survey_btnSave).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only a total of zero blocks saving. The total includes an autofilled
						// count, so with an earlier MGB the user can save without taking new
						// photos; the earlier MGB is then rewritten under a new row.
						if (totalPhotoCount == 0) {
							ProjectUtil.showDilaogDismiss(MerchandisingVisibilityActivity.this, "Attention", "No Photo taken to save...");
						} else {
							LayoutInflater inflater = LayoutInflater
									.from(MerchandisingVisibilityActivity.this);
							View alert = inflater
									.inflate(
											R.layout.alert_custom_dialog_conform_attendance,
											null, false);
							final Dialog dialog = new Dialog(
									MerchandisingVisibilityActivity.this);
							dialog.setContentView(alert);
							setAlertTitle = (TextView) alert
									.findViewById(R.id.tv_title);
							setAlertMessage = (TextView) alert
									.findViewById(R.id.tv_message);
							setAlertYesBtn = (Button) alert
									.findViewById(R.id.btn_yes);
							setAlertNoBtn = (Button) alert
									.findViewById(R.id.btn_no);
							if (dialog.getWindow() != null)
								dialog.getWindow().setBackgroundDrawable(
										new ColorDrawable(0));

							setAlertTitle.setText("Confirm...");
							setAlertMessage.setText("Do you want to save MGB ?");

							setAlertYesBtn
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {

											// Makes sure both shared location trackers exist
											// before SaveSurvey calls setFinalLocationBean, which
											// reads from both. Trackers that already exist in app
											// are reused, not restarted.
											if (app.getSurveyLocation() != null) {
												locationLocal = app
														.getSurveyLocation();
											} else {
												locationLocal = new MyLocation();
												locationLocal
														.startFindingLocation(MerchandisingVisibilityActivity.this);
												app.setSurveyLocation(locationLocal);
											}
											if (app.getAppMainLocation() != null) {
												locationMain = app
														.getAppMainLocation();
											} else {
												locationMain = new MyLocationAppMain();
												locationMain
														.startFindingLocation(MerchandisingVisibilityActivity.this);
												app.setAppMainLocation(locationMain);
											}

											/* For Saving Survey, And Go Back */
											new SaveSurvey().execute();
										}
									});

							setAlertNoBtn
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.cancel();
										}
									});
							dialog.show();
						}
						
					}
				});

		super.onCreate(savedInstanceState);

		// Builds the spinner entries; the name of the selected entry is stored with the survey.
		String[] displayStatus = { "Yes", "No" };
		for (int i = 0; i < displayStatus.length; i++) {
			SurveyDAO surveyDao = new SurveyDAO();
			surveyDao.setDisplayName(displayStatus[i]);
			displayList.add(surveyDao);
		}

		spnDispaly = (Spinner) findViewById(R.id.display_sppiner);
		spnDispaly.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Keeps the name of the most recently selected entry; SaveSurvey copies this value
				// into the survey row.
				SurveyDAO surveyDao = new SurveyDAO();
				surveyDao = (SurveyDAO) parent.getSelectedItem();
				selectedDispalyName = surveyDao.getDisplayName();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spnDispaly.setAdapter(new DisplaySurveyAdapter(
				MerchandisingVisibilityActivity.this,
				android.R.layout.simple_list_item_1, displayList));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("onResume", "onResume");
		// Undoes the disable done on tap, so the capture buttons work again after returning from
		// the camera or any other pause.
		mechadise_btnCenterWallCloseShot.setEnabled(true);
		mechadise_btnCenterWallLongShot.setEnabled(true);
		mechadise_btnLeftWallCloseShot.setEnabled(true);
		mechadise_btnLeftWallLongShot.setEnabled(true);
		mechadise_btnRightWallCloseShot.setEnabled(true);
		mechadise_btnRightWallLongShot.setEnabled(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("onPause", "onPause");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("onStart", "onStart");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("onRestart", "onRestart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("onStop", "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("onDestroy", "onDestroy");
	}

	/**
	 * Opens the system camera only when startFindingLocation on a new tracker returns true;
	 * otherwise it offers the location settings dialog. The result uses CAMERA_PIC_FRONTVIEW, so
	 * the photo is stored as tag 1 through the Bitmap branch of SavePhotoInList.
	 */
	public void onTakePhoto(View v) {
		final MyLocation locationLocal = new MyLocation();
		SoloApplication app = (SoloApplication) getApplication();
		if (locationLocal.startFindingLocation(getBaseContext())) {
			Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
			startActivityForResult(cameraIntent, CAMERA_PIC_FRONTVIEW);

		} else {
			dialogNoProvider();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from location settings carries no photo, so nothing is done.
		if (requestCode == GPS_SETTING) {

		} else {
			// Stored in the field because SavePhotoInList reads the code only after its background
			// step ends.
			this.requestCode = requestCode;
			// Only result code 1, or RESULT_OK from the system camera, with a data intent counts as
			// a captured photo; any other result, including a cancel, adds nothing.
			if (resultCode == 1 || resultCode == RESULT_OK) {
				if (data != null) {
					new SavePhotoInList().execute(data);
				}
			}
		}

	}

	/**
	 * Picks locationBean in this order of preference: the local tracker's GPS fix; then the main
	 * tracker's GPS fix, if its accuracy is not "0.0" and it is at most 30*60*1000 = 1,800,000 ms
	 * old; then the local tracker's network fix. Example: local is "Network", main is "Gps" with
	 * accuracy "8.0" and a fix 10 minutes old; 600,000 ≤ 1,800,000, so main is chosen. If no case
	 * matches, or a read throws (for example when a tracker is null), locationBean keeps its
	 * earlier value.
	 */
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			long timeOfGPSCall = Calendar.getInstance().getTimeInMillis();
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& Double.parseDouble(String.valueOf(timeOfGPSCall))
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

	private void checkGPSAndSaveInLocally(String img_str_base64, int tag_id) {

		// Reuses the shared trackers or creates and registers new ones, the same way the save path
		// does, so setFinalLocationBean has both sources to read.
		if (app.getSurveyLocation() != null) {
			locationLocal = app.getSurveyLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(this);
			app.setSurveyLocation(locationLocal);
		}
		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(this);
			app.setAppMainLocation(locationMain);
		}

		setFinalLocationBean();

		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpletimeformat = new SimpleDateFormat("HH:mm");
		String photoDate = "";
		String photoTime = "";
		// Accuracy "0.0" means there is no usable fix, so the current clock is used. Otherwise the
		// date and time come from the fix, whose time is parsed as epoch milliseconds: a fix taken
		// at 14:05 stamps the photo 14:05 even if it is stored at 14:20.
		if (locationBean.getAccuracy().equals("0.0")) {
			photoDate = simpledateformat.format(new Date());
			photoTime = simpletimeformat.format(new Date());
		} else {
			photoDate = simpledateformat.format(new Date(Long
					.parseLong(locationBean.getTimeOfGPS())));
			photoTime = simpletimeformat.format(new Date(Long
					.parseLong(locationBean.getTimeOfGPS())));
		}

		addToSurveyPhotoList(photoDate, photoTime, img_str_base64, tag_id);
		showMessage("Image is successfully saved", "100");

	}

	/**
	 * Adding photo to List
	 * */
	public void addToSurveyPhotoList(String photoDate, String photoTime,
			String img_str_base64, int tag_id) {
		// Each entry carries the retailer, salesman, stamps, Base64 image and tag id. It gets
		// photo type "37" unless isNewRetailer is set; "37" is also the type SaveSurvey moves from
		// an earlier MGB to the new row.
		PhotoDAO phDao = new PhotoDAO();
		phDao.setRefId(retailerId);
		phDao.setSalesmanId(salesmanId);
		phDao.setPhotoDate(photoDate);
		if (!isNewRetailer) {
			phDao.setPhotoType("37");
		} else {
			phDao.setPhotoType("4");
		}
		phDao.setPhotoStatus("102");
		phDao.setPhotoTime(photoTime);
		phDao.setBase64(img_str_base64);
		phDao.setTagId(String.valueOf(tag_id));
		surveyPhotoList.add(phDao);

		// The total is recomputed from the list size rather than incremented. Example: an earlier
		// MGB with 3 photos plus 2 taken here gives 5.
		totalPhotoCount = lastMGBPhotoCount + surveyPhotoList.size();
		tv_photocount.setText("Take Pictures : " + totalPhotoCount);

	}

	/**
	 * Shows only the message, with the title hidden. Yes opens the system location settings under
	 * GPS_SETTING, whose result is ignored; No just cancels.
	 */
	private void dialogNoProvider() {

		LayoutInflater inflater = LayoutInflater
				.from(MerchandisingVisibilityActivity.this);
		View alert = inflater.inflate(
				R.layout.alert_custom_dialog_conform_attendance, null, false);
		final Dialog dialog = new Dialog(MerchandisingVisibilityActivity.this);
		dialog.setContentView(alert);
		setAlertTitle = (TextView) alert.findViewById(R.id.tv_title);
		setAlertMessage = (TextView) alert.findViewById(R.id.tv_message);
		setAlertYesBtn = (Button) alert.findViewById(R.id.btn_yes);
		setAlertNoBtn = (Button) alert.findViewById(R.id.btn_no);

		if (dialog.getWindow() != null)
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		setAlertTitle.setVisibility(View.GONE);
		setAlertMessage
				.setText("Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\nDo you want to enable it?");

		setAlertYesBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivityForResult(intent, GPS_SETTING);
			}
		});

		setAlertNoBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Method is used to show a dialog while cancel survey
	 * */
	void showCancelDialog() {
		LayoutInflater inflater = LayoutInflater
				.from(MerchandisingVisibilityActivity.this);
		View alert = inflater.inflate(
				R.layout.alert_custom_dialog_conform_attendance, null, false);
		final Dialog dialog = new Dialog(MerchandisingVisibilityActivity.this);
		dialog.setContentView(alert);
		setAlertTitle = (TextView) alert.findViewById(R.id.tv_title);
		setAlertMessage = (TextView) alert.findViewById(R.id.tv_message);
		setAlertYesBtn = (Button) alert.findViewById(R.id.btn_yes);
		setAlertNoBtn = (Button) alert.findViewById(R.id.btn_no);
		if (dialog.getWindow() != null)
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		// Yes discards the session: it stops the survey tracker's updates and clears the unsaved
		// photos. Nothing is written to the database, so an earlier saved MGB stays as it was.
		setAlertTitle.setText("Confirm : Cancel MGB");
		setAlertMessage.setText("Do you want to cancel, your MGB details will get lose");
		setAlertYesBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Stops location updates before leaving; without this the tracker held by app
				// would keep running.
				MyLocation locationLocal = app.getSurveyLocation();
				if (locationLocal != null) {
					locationLocal.removeUpdates();
				}

				surveyPhotoList.clear();
				dialog.dismiss();
				// Tells RouteRetailer that the back step came from here. On screens that are not
				// large, it shows the retailer detail scroll view again if a RouteRetailer
				// instance exists.
				RouteRetailer.isBackPressedCalledFromParentCategoryList=true;
				if (!RouteRetailer.isScreenIsLarge) {
					if(RouteRetailer.getInstance() != null) {
						RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
						
					}
				}
				finish();

			}
		});

		setAlertNoBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	
	/**
	 * Method is used to remind the user to save the survey before it gets lost
	 * */
	void showSurveyForgotSaveDialog() {
		LayoutInflater inflater = LayoutInflater
				.from(MerchandisingVisibilityActivity.this);
		View alert = inflater.inflate(
				R.layout.alert_custom_dialog_conform_attendance, null, false);
		final Dialog dialog = new Dialog(MerchandisingVisibilityActivity.this);
		dialog.setContentView(alert);
		setAlertTitle = (TextView) alert.findViewById(R.id.tv_title);
		setAlertMessage = (TextView) alert.findViewById(R.id.tv_message);
		setAlertYesBtn = (Button) alert.findViewById(R.id.btn_yes);
		setAlertNoBtn = (Button) alert.findViewById(R.id.btn_no);
		if (dialog.getWindow() != null)
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		// Yes takes the same path as the save button's confirmation: first ensure both trackers
		// exist, then run SaveSurvey.
		setAlertTitle.setText("Please Save Survey otherwise Survey will get lost");
		setAlertMessage.setText("Do you want to save Survey");
		setAlertYesBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				if (app.getSurveyLocation() != null) {
					locationLocal = app.getSurveyLocation();
				} else {
					locationLocal = new MyLocation();
					locationLocal.startFindingLocation(MerchandisingVisibilityActivity.this);
					app.setSurveyLocation(locationLocal);
				}
				if (app.getAppMainLocation() != null) {
					locationMain = app.getAppMainLocation();
				} else {
					locationMain = new MyLocationAppMain();
					locationMain.startFindingLocation(MerchandisingVisibilityActivity.this);
					app.setAppMainLocation(locationMain);
				}
				
				new SaveSurvey().execute();
				
			}
		});

		setAlertNoBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}
	
	/**
	 * Encodes the image the camera returns off the UI thread, behind a progress dialog. Back on
	 * the UI thread it stores the photo with the tag for the stored request code, shows the tick
	 * and renames the button to "Add More ...".
	 */
	class SavePhotoInList extends AsyncTask<Intent, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(MerchandisingVisibilityActivity.this);
			pd.setTitle("Saving Photo... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Intent... params) {

			Intent data = params[0];
			if (data != null && data.getExtras() != null) {
				Log.i("Bitmap:Start", Calendar.getInstance().getTime()
						.toString());
				// The camera screen returns the image as a byte array under the "data" extra, the
				// system camera as a bitmap, which is encoded as JPEG like the camera screen's.
				Object extra = data.getExtras().get("data");
				byte[] digit;
				if (extra instanceof Bitmap) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					((Bitmap) extra).compress(Bitmap.CompressFormat.JPEG, 100, out);
					digit = out.toByteArray();
				} else {
					digit = (byte[]) extra;
				}
				try {
					System.gc();
					// Base64.DEFAULT wraps lines; the preview adapter decodes with the same flag,
					// so the stored text round-trips.
					img_str_base64 = Base64.encodeToString(digit, Base64.DEFAULT);
					Log.i("Bitmap:End", Calendar.getInstance().getTime()
							.toString());

				} catch (Exception e) {
					e.printStackTrace();
				}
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
			// The tag chosen here is what the preview adapter turns back into a label. A request
			// code not listed saves nothing.
			switch (requestCode) {
			case CAMERA_PIC_FRONTVIEW:
				Log.i("Bitmap:Start", Calendar.getInstance().getTime()
						.toString());
				checkGPSAndSaveInLocally(img_str_base64, 1);
				frontViewCheck.setVisibility(View.VISIBLE);
				mechadise_btnCenterWallCloseShot.setText("Add More "
						+ getString(R.string.front_view));
				Log.i("Bitmap:End", Calendar.getInstance().getTime()
						.toString());
				break;
			case CAMERA_PIC_OUTERVIEW:
				checkGPSAndSaveInLocally(img_str_base64, 3);
				outerViewCheck.setVisibility(View.VISIBLE);
				mechadise_btnCenterWallLongShot.setText("Add More "
						+ getString(R.string.outer_view));

				break;
			case CAMERA_PIC_INNERLEFT:
				checkGPSAndSaveInLocally(img_str_base64, 2);
				innerLeftViewCheck.setVisibility(View.VISIBLE);
				mechadise_btnLeftWallCloseShot.setText("Add More "
						+ getString(R.string.Inner_left_view));

				break;
			case CAMERA_PIC_INNERRIGHT:
				checkGPSAndSaveInLocally(img_str_base64, 13);
				innerRightViewCheck.setVisibility(View.VISIBLE);
				mechadise_btnLeftWallLongShot.setText("Add More "
						+ getString(R.string.Inner_right_view));

				break;
			case CAMERA_PIC_OTHERVIEW:
				checkGPSAndSaveInLocally(img_str_base64, 15);
				otherViewCheck.setVisibility(View.VISIBLE);
				mechadise_btnRightWallCloseShot.setText("Add More "
						+ getString(R.string.other_view));

				break;
			case CAMERA_PIC_VISITINGCARD:
				checkGPSAndSaveInLocally(img_str_base64, 14);
				visitingCardCheck.setVisibility(View.VISIBLE);
				mechadise_btnRightWallLongShot.setText("Add More "
						+ getString(R.string.visiting_card));

				break;
			default:
				break;
			}

			super.onPostExecute(result);
		}

	}

	@Override
	public void onBackPressed() {
		// Behaves like the cancel button: unsaved photos lead to the confirm dialog. Otherwise it
		// stops the survey tracker, updates RouteRetailer's flag and view, and lets the default
		// back handling finish the screen.
		if (surveyPhotoList != null && surveyPhotoList.size() != 0) {
			showCancelDialog();
		} else {
			MyLocation locationLocal = app.getSurveyLocation();
			if (locationLocal != null) {
				locationLocal.removeUpdates();
			}
			RouteRetailer.isBackPressedCalledFromParentCategoryList=true;
			if (!RouteRetailer.isScreenIsLarge) {
				if(RouteRetailer.getInstance()!= null) {
					RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
				}
			}
			super.onBackPressed();
		}
	}

	/**
	 * Builds one survey row from the chosen location, the comment, the display choice and the
	 * running photo total. It writes the row and the photos, replaces any autofilled MGB, and then
	 * shows a success dialog.
	 */
	class SaveSurvey extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;
		String accuracy, longitude, latitude, surveyDate, surveyTime,
				locationProvider, surveyComment;

		/**
		 * The constructor runs where execute is called, on the UI thread here, so the comment is
		 * read from the view there and not in the background step.
		 */
		public SaveSurvey() {

			surveyComment = surveyEdComment.getText().toString();

		}

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(MerchandisingVisibilityActivity.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			DBManager db = app.getDbManager();
			SurveyDAO surveyDAO = new SurveyDAO();

			// Needs locationLocal and locationMain to be set already; both callers of SaveSurvey
			// set them first.
			setFinalLocationBean();
			SimpleDateFormat simpledateformat = new SimpleDateFormat(
					"yyyy-MM-dd");
			SimpleDateFormat simpletimeformat = new SimpleDateFormat("HH:mm");

			// The survey date and time are the current clock in both branches; only the location
			// fields depend on the fix, and with accuracy "0.0" they are stored empty.
			if (locationBean.getAccuracy().equals("0.0")) {
				surveyDate = simpledateformat.format(new Date());
				surveyTime = simpletimeformat.format(new Date());
				accuracy = "";
				latitude = "";
				longitude = "";
				locationProvider = "";
			} else {

				surveyDate = simpledateformat.format(new Date());
				surveyTime = simpletimeformat.format(new Date());
				accuracy = locationBean.getAccuracy();
				latitude = locationBean.getLatitude();
				longitude = locationBean.getLongitude();
				locationProvider = locationBean.getLocationProvider();
			}
			// The survey tracker's updates stop once the survey's location has been read.
			MyLocation locationLocal = app.getSurveyLocation();
			if (locationLocal != null) {
				locationLocal.removeUpdates();
			}

			surveyDAO.setAccuracy(accuracy);
			surveyDAO.setLatitude(latitude);
			surveyDAO.setLongtitude(longitude);
			surveyDAO.setLocationProvider(locationProvider);
			surveyDAO.setRetailerId(retailerId);
			surveyDAO.setSalesmanId(salesmanId);
			surveyDAO.setSurveyDate(surveyDate);
			surveyDAO.setSurveyTime(surveyTime);
			surveyDAO.setStatus("edit");
			surveyDAO.setServerRetailerId(db
					.getServerRetailerIdByRetailerId(retailerId));
			surveyDAO.setSurveyComment(surveyComment);
			surveyDAO.setDisplayName(selectedDispalyName);

			// Stores the running total, so when an earlier MGB is replaced the new row carries the
			// combined count, for example 3 + 2 = 5.
			surveyDAO.setMgbPhotoCount(String.valueOf(totalPhotoCount));
			// Links the survey to today's last check-in by both its local id and its server id,
			// looked up with the survey date.
			surveyDAO
					.setCheckInLocalId(db
							.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(
									retailerId, CheckInCheckOutDAO.CHECK_IN,
									surveyDate));
			surveyDAO
					.setCheckInServerId(db
							.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(
									retailerId, CheckInCheckOutDAO.CHECK_IN,
									surveyDate));
			// The earlier MGB row is deleted before the new one is inserted; a failure here is
			// only logged and the save continues.
			try {
				if (validAutoFilled)
					db.deleteRowOfLastMGBByMGBLocalId(lastMgbId);
			} catch (Exception e) {
				e.printStackTrace();
			}

			long id;
			// The new row id becomes the parent id of the photos. The list is cleared afterwards
			// so the photos are not saved twice and onPostExecute sees it empty.
			id = db.insertIntoSurvey_GEO_Table(surveyDAO);
			db.insertIntoPhotoTable(surveyPhotoList, id);
			surveyPhotoList.clear();

			// Marks the retailer's survey status in app as "C" and records a visit entry of type
			// "1" for this retailer and date.
			app.setNewRetailerSurveyStatus("C");

			db.insertIntoVisitTypeTable("1", surveyDate, retailerId);

			// Moves the type "37" photos of the deleted MGB onto the new row, so the earlier and
			// the new photos end up under one survey.
			if (validAutoFilled)
				db.updatePhotoDetailsByLastActivityIdAndPhotoType(lastMgbId,
						String.valueOf(id), "37");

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
			super.onPostExecute(result);
			// The success dialog appears only when the list is empty, which doInBackground ensures
			// after writing. OK sets the result to 0, starts the Upload service and finishes the
			// screen.
			if (surveyPhotoList.size() == 0) {
				LayoutInflater inflater = LayoutInflater
						.from(MerchandisingVisibilityActivity.this);
				View alert = inflater.inflate(R.layout.dialog_attendance_confom, null,
						false);
				final Dialog dialog = new Dialog(
						MerchandisingVisibilityActivity.this);
				dialog.setContentView(alert);
				TextView tv_title = (TextView) alert.findViewById(R.id.tv_title);
				TextView tv_message = (TextView) alert
						.findViewById(R.id.tv_message);
				Button btn_ok = (Button) alert.findViewById(R.id.btn_ok);
				if (dialog.getWindow() != null)
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

				tv_title.setText("Success...");
				tv_message.setText("MGB Saved Successfully");
				btn_ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						setResult(0);
						Intent i = new Intent(
								MerchandisingVisibilityActivity.this,
								Upload.class);
						startService(i);
						finish();
					}
				});
				dialog.show();

			}
		}
	}

	public void showMessage(String strMessage, String msgType) {
	}

	/**
	 * Previews only the photos taken in this session, since photos of an autofilled MGB never
	 * enter surveyPhotoList. An OutOfMemoryError or other exception is caught, and then no preview
	 * is shown.
	 */
	void showPhotoPreview(List<PhotoDAO> list) {
		try {
			if (list.size() != 0) {
				final Dialog dialog = new Dialog(
						MerchandisingVisibilityActivity.this,
						android.R.style.Theme_Light_NoTitleBar_Fullscreen);
				dialog.setContentView(R.layout.dialog_photo_grid);
				GridView grid = (GridView) dialog
						.findViewById(R.id.dialog_photo_gridView1);
				grid.setAdapter(new PhotoGripAdapter(
						MerchandisingVisibilityActivity.this,
						R.layout.dialog_photo_grid_item, list));
				dialog.show();
			} else {
				// With no photos, a single-column grid that can't be clicked shows one text row
				// instead.
				final Dialog dialog = new Dialog(
						MerchandisingVisibilityActivity.this,
						android.R.style.Theme_Light_NoTitleBar_Fullscreen);
				dialog.setContentView(R.layout.dialog_photo_grid);
				GridView grid = (GridView) dialog
						.findViewById(R.id.dialog_photo_gridView1);
				grid.setNumColumns(1);
				grid.setClickable(false);
				grid.setEnabled(false);
				grid.setAdapter(new ArrayAdapter<String>(
						MerchandisingVisibilityActivity.this,
						android.R.layout.simple_list_item_1,
						new String[] { "No Photo taken to display" }));
				dialog.show();
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Grid adapter that decodes each stored Base64 string into a down-sampled thumbnail and labels
	 * it by its tag id.
	 */
	class PhotoGripAdapter extends ArrayAdapter<PhotoDAO> {

		public PhotoGripAdapter(Context context, int textViewResourceId,
				List<PhotoDAO> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a cell and its holder only when there is no view to recycle; recycled views
			// reuse the holder saved in their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.dialog_photo_grid_item, parent, false);
				holder.img = (ImageView) convertView
						.findViewById(R.id.dialog_photo_grid_item_img);
				holder.txtTitle = (TextView) convertView
						.findViewById(R.id.dialog_photo_grid_item_title);
				convertView.setTag(holder);
			}

			holder = (ViewHolder) convertView.getTag();

			try {
				System.gc();
				if (getItem(position).getBase64() != null
						&& !getItem(position).getBase64().equals("")) {
					// inSampleSize 4 decodes at a quarter of the width and height, 1/16 of the
					// pixels, so a 2000×1500 photo becomes 500×375.
					BitmapFactory.Options optionsTest = new BitmapFactory.Options();
					optionsTest.inSampleSize = 4;

					byte[] decodeString1 = Base64.decode(getItem(position)
							.getBase64(), Base64.DEFAULT);
					Bitmap decodebmp1 = BitmapFactory.decodeByteArray(
							decodeString1, 0, decodeString1.length,
							optionsTest);

					holder.img.setImageBitmap(decodebmp1);
				}

			} catch (OutOfMemoryError ex) {
				// After an OutOfMemoryError the decode is retried at inSampleSize 8, 1/64 of the
				// pixels: 2000×1500 becomes 250×187.
				ex.printStackTrace();
				System.gc();
				if (getItem(position).getBase64() != null
						&& !getItem(position).getBase64().equals("")) {
					BitmapFactory.Options optionsTest = new BitmapFactory.Options();
					optionsTest.inSampleSize = 8;

					byte[] decodeString1 = Base64.decode(getItem(position)
							.getBase64(), Base64.DEFAULT);
					Bitmap decodebmp1 = BitmapFactory.decodeByteArray(
							decodeString1, 0, decodeString1.length,
							optionsTest);

					holder.img.setImageBitmap(decodebmp1);
				}

			}

			String tagName;
			int tagID = 0;
			// A tag id that can't be parsed falls back to 15. That value, and any number without
			// its own case, gets the label PHOTO_OTHER_VIEW.
			try {
				tagID = Integer.parseInt(getItem(position).getTagId());
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				tagID = 15;
			}
			switch (tagID) {
			case 1:
				tagName = "PHOTO_FRONT_VIEW";
				holder.txtTitle.setText(tagName);
				break;
			case 2:
				tagName = "PHOTO_INNER_LEFT_VIEW";
				holder.txtTitle.setText(tagName);
				break;
			case 13:
				tagName = "PHOTO_INNER_RIGHT_VIEW";
				holder.txtTitle.setText(tagName);
				break;

			case 3:
				tagName = "PHOTO_OUTER_VIEW";
				holder.txtTitle.setText(tagName);
				break;

			case 14:
				tagName = "PHOTO_VISITING_CARD";
				holder.txtTitle.setText(tagName);
				break;

			case 15:
				tagName = "PHOTO_OTHER_VIEW";
				holder.txtTitle.setText(tagName);
				break;

			default:
				tagName = "PHOTO_OTHER_VIEW";
				holder.txtTitle.setText(tagName);
				break;
			}

			return convertView;
		}

		class ViewHolder {
			ImageView img;
			TextView txtTitle;
		}
	}

	/**
	 * Blanks the session fields held in app and marks the salesman as logged out; LogoutTask calls
	 * this after the server confirms logout.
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
	 * Gets the logout response through con, parses it with LogoutHandler, and on status 0 goes
	 * back to Dashboard with the LOGOUT extra.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(MerchandisingVisibilityActivity.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				String logoutXML = con.getLogoutXML();

				/* Get a SAXParser from the SAXPArserFactory */
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();

				/* Get the XMLReader of the SAXParser we created */
				XMLReader xr = sp.getXMLReader();
				/* Do not resolve external entities where the parser supports it */
				try {
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception e) {
					Log.printStackTrack(e);
				}
				/* Create a new ContentHandler and apply it to the XML-Reader */
				LogoutHandler slh = new LogoutHandler();
				xr.setContentHandler(slh);

				/* Parse the logout response */
				xr.parse(new InputSource(new StringReader(logoutXML)));
				return slh.getStatus();
			} catch (ClientProtocolException e) {
				// Network failures open ErrorScreen from the background step and return null, so
				// onPostExecute does nothing further. Parser errors are only logged.
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent i = new Intent(MerchandisingVisibilityActivity.this,
						ErrorScreen.class);
				i.putExtra("title", "Unable to Connect to Server");
				i.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				i.putExtra("savedCode", "");
				startActivity(i);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent i = new Intent(MerchandisingVisibilityActivity.this,
						ErrorScreen.class);
				i.putExtra("title", "Unable to Connect to Server");
				i.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				i.putExtra("savedCode", "");
				startActivity(i);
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
					Intent i = new Intent(MerchandisingVisibilityActivity.this,
							Dashboard.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("LOGOUT", true);
					startActivity(i);
					// Order after success: start Dashboard, clear the daily sync checkpoint table,
					// finish this screen, then clear the session fields.
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
				} else {
					// A non-zero status is turned into a message by ErrorCode and shown on
					// ErrorScreen.
					String message = new ErrorCode().getErrorString(result
							.getStatusCode());
					Intent i = new Intent(MerchandisingVisibilityActivity.this,
							ErrorScreen.class);
					i.putExtra("title", "Message");
					i.putExtra("description", message);
					i.putExtra("savedCode", "");
					startActivity(i);
				}
			}
		}
	}

	/**
	 * Returns true only when an active network exists, is available, and is connected or
	 * connecting. If the lookup throws, it returns the value left by the previous call, which is
	 * false before any successful call.
	 */
	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeInfo = connectivityManager
					.getActiveNetworkInfo();
			connected = activeInfo != null && activeInfo.isAvailable()
					&& activeInfo.isConnectedOrConnecting();

		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	/**
	 * Fetching the product Details based on Norms
	 * */
	class FetchData extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(MerchandisingVisibilityActivity.this);
			pd.setTitle("Fetching... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Cleared first so that repeated taps on the norms button don't pile up entries.
			normsList.clear();

			try {
				retailerSegmentList = db
						.getRetailerSegmentListByRetailerId(retailerId);

				// Runs one norms lookup of type "M" for each segment row of the retailer and
				// merges the results. An exception is swallowed, leaving whatever was gathered
				// before it.
				for (RetailerSegmentDao rDao : retailerSegmentList) {
					String stateId = rDao.getStateId();
					String segmentId = rDao.getSegmentId();
					String classId = rDao.getRetailerClassId();

					normsList.addAll(db
							.getItemNormsByActivityByStateIdSegmentIdRetailerClassIdAndNormsTypeMGb(
									stateId, segmentId, classId, "M"));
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
			branchItemStockDialogItemWise(normsList);
			super.onPostExecute(result);
		}
	}

	/**
	 * The dialog can't be dismissed by back or an outside tap; only OK closes it. A null or empty
	 * list shows a "not available" message instead.
	 */
	public void branchItemStockDialogItemWise(List<ItemNormsDao> list) {
		if (list != null && list.size() != 0) {
			final Dialog dialog = new Dialog(MerchandisingVisibilityActivity.this);
			dialog.setContentView(R.layout.branch_item_stock_list_dialog);
			ListView lvDialogStockInfo = (ListView) dialog
					.findViewById(R.id.item_stock_list);
			Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);

			TextView tvHeading = (TextView) dialog
					.findViewById(R.id.tv_availability);
			tvHeading.setText("MGB Norms Stock");
			if (dialog.getWindow() != null)
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialog.setCancelable(false);

			btnOk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();

			BranchItemStockListAdapter adapter = new BranchItemStockListAdapter(
					list, R.layout.branch_item_stock_list,MerchandisingVisibilityActivity.this);

			lvDialogStockInfo.setAdapter(adapter);
		} else {
			try {
				ProjectUtil.showDilaogCancle(
						MerchandisingVisibilityActivity.this, "Message",
						"MGB Norms Stock not available");
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
	}
}
