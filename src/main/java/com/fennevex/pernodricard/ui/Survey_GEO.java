/*
 * Runs a store survey screen: the user photographs a retailer from several fixed angles, picks Yes
 * or No in a spinner, adds a comment and saves it all to the local database. Each camera button
 * starts CameraActivity under its own request code. onActivityResult keeps that code in a field,
 * and SavePhotoInList base64-encodes the returned image off the UI thread, then maps the code to a
 * numeric tag and stores a PhotoDAO stamped with a fix time or the device time. The photo list is
 * shared between the UI thread and SaveSurvey's background thread under a lock on the activity,
 * and it is handed across rotation as the retained non-configuration instance. Saving picks a
 * location fix from two trackers held by the application object, writes the survey row and its
 * photos, then starts the Upload service. Cancel and back stop the survey tracker, and logout asks
 * the server and then resets session fields.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.adapter.DisplaySurveyAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.SurveyDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;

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

/**
 * Nothing is written to the saved-state Bundle, so across a rotation only the photo list carries
 * over; retailer and salesman ids are read again from the application object in onCreate.
 */
public class Survey_GEO extends Activity {

	SoloApplication app;
	Button home, logout;
	TextView txtRetailerName;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	LocationBean locationBeanMain;
	LocationBean locationBeanLocal;
	/**
	 * Copied from the application object in onCreate and stamped on every photo and on the survey
	 * row.
	 */
	String retailerId = "", salesmanId = "";
	/**
	 * Written by SavePhotoInList.doInBackground and read by its onPostExecute on the UI thread,
	 * because the task returns no value.
	 */
	String img_str_base64;
	/**
	 * Fix used for photo and survey timestamps; it starts as an empty bean in onCreate and is
	 * replaced only when setFinalLocationBean finds a matching provider.
	 */
	LocationBean locationBean;
	/**
	 * Photos of the current survey, at most one per tag; guarded by synchronized on the activity
	 * because SaveSurvey counts, stores and clears it on a background thread.
	 */
	private List<PhotoDAO> surveyPhotoList = new ArrayList<PhotoDAO>();
	/**
	 * Camera request codes; in declaration order SavePhotoInList.onPostExecute turns them into
	 * tags 1, 2, 13, 15, 3 and 14, which PhotoGripAdapter turns back into titles.
	 */
	static final int CAMERA_PIC_FRONTVIEW = 2500;
	static final int CAMERA_PIC_INNERLEFT = 2501;
	static final int CAMERA_PIC_INNERRIGHT = 2502;
	static final int CAMERA_PIC_OTHERVIEW = 2503;
	static final int CAMERA_PIC_OUTERVIEW = 2505;
	static final int CAMERA_PIC_VISITINGCARD = 2504;
	/**
	 * Request code for the location settings screen; onActivityResult skips it so that returning
	 * from settings is not taken for a photo.
	 */
	static final int GPS_SETTING = 1001;
	static final String TAG = "Survey";
	EditText surveyEdComment;
	/**
	 * When true, addToSurveyPhotoList uses photo type "4" instead of "33".
	 */
	boolean isNewRetailer = false;
	/**
	 * Request code of the latest camera result, kept so SavePhotoInList.onPostExecute can pick the
	 * tag once the background encoding is done.
	 */
	int requestCode;
	/**
	 * Backing list for the Yes/No spinner, filled in onCreate.
	 */
	private List<SurveyDAO> displayList = new ArrayList<SurveyDAO>();
	Spinner spnDispaly;
	/**
	 * Text of the current spinner choice, saved by SaveSurvey as the survey's display name.
	 */
	String selectedDispalyName;
	Connection con;
	ConnectivityManager connectivityManager;
	/**
	 * Last result of IsInternetAvailable, returned again if the connectivity check throws.
	 */
	boolean connected = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("onCreate", "onCreate");
		// Orientation follows the screen size class: small and normal screens are locked to
		// portrait, large and every other size to landscape. Each case loads the same layout.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.survey_take_photo);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.survey_take_photo);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.survey_take_photo);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.survey_take_photo);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// The application object holds session data (salesman, retailer, route) and the two
		// location trackers reused by this screen.
		app = ((SoloApplication) getApplication());
		// In the code shown, only LogoutTask uses this connection, to fetch the logout reply.
		con=new Connection(app);

		home = (Button) findViewById(R.id.home);
		logout = (Button) findViewById(R.id.logout);
		locationBean = new LocationBean();
		surveyEdComment = (EditText) findViewById(R.id.survey_ed_comment);
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Survey_GEO.this, Dashboard.class);
				// CLEAR_TOP brings back an existing Dashboard instance and removes this screen and
				// any others above it from the stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logout needs the server, so the confirmation appears only when a network is up;
				// otherwise a toast explains why nothing happens.
				if (IsInternetAvailable(Survey_GEO.this)) {

					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							Survey_GEO.this);
					alertDialog.setTitle("Confirm...");
					alertDialog.setMessage("Are you sure want to logout?");
					alertDialog.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									new LogoutTask().execute();

								}
							});
					alertDialog.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
					alertDialog.show();
				} else {
					Toast.makeText(Survey_GEO.this,
							"No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		txtRetailerName = (TextView) findViewById(R.id.survey_retailer_name);

		// Appends the route name in parentheses only when one is set, e.g. retailer "A" on route
		// "R1" shows "A (R1)".
		if (app.getRouteName() != null && !(app.getRouteName().equals(""))) {
			txtRetailerName.setText(app.getRetailerName() + " ("
					+ app.getRouteName() + ")");
		} else {
			txtRetailerName.setText(app.getRetailerName());
		}

		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();

		// Every photo button opens CameraActivity asking for an unresized photo and differs only
		// in request code, which later decides the tag the photo is stored under.
		findViewById(R.id.survey_btnFrontView).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(Survey_GEO.this,
								CameraActivity.class);
						intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
						startActivityForResult(intent,
								CAMERA_PIC_FRONTVIEW);
					}
				});
		
		findViewById(R.id.survey_btnOuterView).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(Survey_GEO.this,
								CameraActivity.class);
						intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
						startActivityForResult(intent,
								CAMERA_PIC_OUTERVIEW);
					}
				});

		findViewById(R.id.survey_btnInnerLeft).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(Survey_GEO.this,
								CameraActivity.class);
						intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
						startActivityForResult(intent,
								CAMERA_PIC_INNERLEFT);
					}
				});
		
		

		findViewById(R.id.survey_btnInnerRight).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(Survey_GEO.this,
								CameraActivity.class);
						intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
						startActivityForResult(intent,
								CAMERA_PIC_INNERRIGHT);
					}
				});

		findViewById(R.id.survey_btnOtherView).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(Survey_GEO.this,
								CameraActivity.class);
						intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
						startActivityForResult(intent,
								CAMERA_PIC_OTHERVIEW);
					}
				});

		findViewById(R.id.survey_btnVisitingCard).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(Survey_GEO.this,
								CameraActivity.class);
						intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
						startActivityForResult(intent,
								CAMERA_PIC_VISITINGCARD);
					}
				});

		findViewById(R.id.survey_btnCancel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Leaving with photos taken asks for confirmation because cancelling
						// discards them; with none the screen just closes.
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
						// An empty list blocks saving with an info dialog, so a survey is saved
						// only with at least one photo.
						if (surveyPhotoList != null
								&& surveyPhotoList.size() == 0) {

							AlertDialog.Builder builder = new AlertDialog.Builder(
									Survey_GEO.this);
							builder.setTitle("Attention");
							builder.setMessage("No Photo taken to save...")
									.setCancelable(false)
									.setPositiveButton(
											"Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.dismiss();
												}
											});
							builder.create().show();

						} else {

							final AlertDialog.Builder builder = new AlertDialog.Builder(
									Survey_GEO.this);
							builder.setTitle("Confirm...");
							builder.setMessage("Do you want to save Survey?")
									.setCancelable(false)
									.setPositiveButton(
											"Yes",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {

													// SaveSurvey calls setFinalLocationBean, which reads
													// both trackers, so each is fetched from the
													// application object or created, started and stored
													// there before the task runs.
													if (app.getSurveyLocation() != null) {
														locationLocal = app
																.getSurveyLocation();
													} else {
														locationLocal = new MyLocation();
														locationLocal
																.startFindingLocation(Survey_GEO.this);
														app.setSurveyLocation(locationLocal);
													}
													if (app.getAppMainLocation() != null) {
														locationMain = app
																.getAppMainLocation();
													} else {
														locationMain = new MyLocationAppMain();
														locationMain
																.startFindingLocation(Survey_GEO.this);
														app.setAppMainLocation(locationMain);
													}
													new SaveSurvey().execute();
												}
											})
									.setNegativeButton(
											"No",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {

													dialog.cancel();
												}
											});
							builder.create().show();

						}
					}
				});
		
		super.onCreate(savedInstanceState);
		((RelativeLayout) findViewById(R.id.rel_survay)).setBackgroundColor(getResources().getColor(R.color.bg_color));
		
		// Fills the spinner with two SurveyDAO entries whose display names are Yes and No.
		String [] hhhh={"Yes","No"};
		for (int i = 0; i < hhhh.length; i++) {
			SurveyDAO survey=new SurveyDAO();
			survey.setDisplayName(hhhh[i]);
			displayList.add(survey);
		}
		spnDispaly = (Spinner) findViewById((R.id.display_sppiner));
		spnDispaly.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				SurveyDAO displayName = new SurveyDAO();

				// The SurveyDAO created above is replaced by the selected item; only its display
				// name is kept.
				displayName = (SurveyDAO) parent.getSelectedItem();
				selectedDispalyName = displayName.getDisplayName();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// DisplaySurveyAdapter renders the two SurveyDAO entries in the spinner.
		DisplaySurveyAdapter adapter=	new DisplaySurveyAdapter(this, android.R.layout.simple_list_item_1,displayList);
							spnDispaly.setAdapter(adapter);	

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The photos stay out of the saved state: their base64 would pass the binder's
		// transaction limit. onRetainNonConfigurationInstance hands them to the new instance.
		Log.e("onSaveInstanceState", "onSaveInstanceState");

	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Hands the live list object to the instance created for the configuration change, where
		// onRestoreInstanceState picks it up.
		return surveyPhotoList;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("onResume", "onResume");
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Replaces the list created in onCreate, so photos taken before a rotation survive.
		if (getLastNonConfigurationInstance() != null) {
			surveyPhotoList = (List<PhotoDAO>) getLastNonConfigurationInstance();
		}
		Log.e("onRestoreInstanceState", "onRestoreInstanceState");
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
	 * Launches the system camera with request code CAMERA_PIC_FRONTVIEW,
	 * so its result is tagged as a front view. If location lookup can't start, the user is offered
	 * location settings instead.
	 */
	public void onTakePhoto(View view) {

		// This tracker only tests whether location lookup can start; it is not stored in the
		// application object.
		MyLocation l = new MyLocation();
		SoloApplication app = (SoloApplication) getApplication();
		if (l.startFindingLocation(getBaseContext())) {

			// Without an output location, the system camera returns a Bitmap in the "data" extra,
			// which SavePhotoInList converts to JPEG bytes.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
			startActivityForResult(intent, CAMERA_PIC_FRONTVIEW);
		} else {

			dialogNoProvider();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != GPS_SETTING) {

			// Kept in a field because the AsyncTask needs the code when it finishes, after this
			// method has returned.
			this.requestCode = requestCode;

			// Only RESULT_FIRST_USER or RESULT_OK with non-null data counts as a captured photo;
			// any other result code is ignored. Results for GPS_SETTING never reach here.
			if ((resultCode == RESULT_FIRST_USER || resultCode == RESULT_OK) && data != null) {

				// Encoding runs off the UI thread; the photo is tagged and stored in
				// onPostExecute.
				SavePhotoInList task = new SavePhotoInList();
					task.execute(data);
			}
		}
	}

 	 	
	/**
	 * Chooses locationBean from the survey tracker (local) and the app-wide tracker (main), in
	 * this order: a local GPS fix; else a main GPS fix whose accuracy is not "0.0" and which is at
	 * most 1800000 ms (30 minutes) old; else a local network fix. If none matches, locationBean
	 * keeps its previous value. Any exception, such as a null bean, is logged and also leaves it
	 * unchanged.
	 */
	private void setFinalLocationBean() {
		try {

			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			Calendar cal = Calendar.getInstance();
			long timeNow = cal.getTimeInMillis();
			
			//if location provider is gps
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean=locationBeanLocal;
				
			} else if (locationBeanMain.getLocationProvider().equals("Gps") 
					&& !locationBeanMain.getAccuracy().equals("0.0") 
					&& (Double.parseDouble(String.valueOf(timeNow))) - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 1800000L){
				// Example: now 10,000,000 ms and a main GPS time of 8,500,000 give an age of
				// 1,500,000, within the limit; a time of 8,000,000 gives 2,000,000 and falls
				// through to the network check.
				locationBean=locationBeanMain;
			}else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean=locationBeanLocal;
							
			}  
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

	}

	/**
	 * Stores one captured photo. It makes sure both trackers exist, refreshes locationBean, stamps
	 * the photo with the fix time, or with the device clock when accuracy is "0.0", and adds it
	 * under tag PhotoToDisplay.
	 */
	private void checkGPSAndSaveInLocally(String base64, int PhotoToDisplay) {

		if (app.getSurveyLocation() != null) {
			locationLocal = app.getSurveyLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(Survey_GEO.this);
			app.setSurveyLocation(locationLocal);
		}
		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(Survey_GEO.this);
			app.setAppMainLocation(locationMain);
		}
		setFinalLocationBean();


		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm");
		String todaysDateStr;
		String timeStr;

		
		// An accuracy of "0.0" is taken as no usable fix, so the device clock is used. Otherwise
		// getTimeOfGPS must hold epoch milliseconds, formatted in the device's default time zone;
		// a non-numeric value throws NumberFormatException.
		if (locationBean.getAccuracy().equals("0.0")) {
			todaysDateStr = simpleDateFormat.format(new Date());
			timeStr = simpleTimeFormat.format(new Date());
		} else {
			todaysDateStr = simpleDateFormat.format(new Date(Long.parseLong(locationBean
					.getTimeOfGPS())));
			timeStr = simpleTimeFormat.format(new Date(Long.parseLong(locationBean
					.getTimeOfGPS())));
		}


		addToSurveyPhotoList(todaysDateStr, timeStr,(base64), PhotoToDisplay);

		showMessage("Image is successfully saved", "100");
	}

	/**
	 * Builds a PhotoDAO for the current retailer and salesman with status "102" and type "33", or
	 * "4" for a new retailer. It then puts the photo into surveyPhotoList keyed by its tag.
	 */
	public void addToSurveyPhotoList(String todaysDateStr, String timeStr, String base64,
			int PhotoToDisplay) {
		PhotoDAO photo = new PhotoDAO();
		
		photo.setRefId(retailerId);
		photo.setSalesmanId(salesmanId);
		photo.setPhotoDate(todaysDateStr);
		if (!isNewRetailer) {
			photo.setPhotoType("33");
		} else {
			photo.setPhotoType("4");

		}
		photo.setPhotoStatus("102");
		photo.setPhotoTime(timeStr);
		photo.setBase64(base64);
		photo.setTagId(String.valueOf(PhotoToDisplay));

		// Holds the same monitor that SaveSurvey holds while it counts, stores and clears the
		// list, so a photo is not added halfway through a save.
		synchronized (Survey_GEO.this) {
		int index = -1;

		// replace an existing photo with the same tag instead of adding a second one
		for (int i = 0; i < surveyPhotoList.size(); i++) {
			PhotoDAO photoLoop = surveyPhotoList.get(i);
			// Example: retaking the front view (tag "1") when the list already holds tags 1 and 2
			// overwrites index 0, and the size stays 2.
			if (photoLoop.getTagId().equalsIgnoreCase(String.valueOf(PhotoToDisplay))) {
				index = i;
				break;
			}
		}

		if (index != -1) {
			surveyPhotoList.set(index, photo);
		} else {

			surveyPhotoList.add(photo);
		}
		}
	}

	/**
	 * Offers the system location settings; the result comes back with GPS_SETTING, which
	 * onActivityResult ignores.
	 */
	private void dialogNoProvider() {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("Your location services seems to be disabled."
				+ "\nFor better location accuracy, please enable all the options of the location services."
				+ "\nDo you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivityForResult(intent, GPS_SETTING);
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		dialog.create().show();

	}

	/**
	 * Turns a camera result into base64 in the background, then stores it as a survey photo on the
	 * UI thread; a progress dialog is shown meanwhile.
	 */
	class SavePhotoInList extends AsyncTask<Intent, Void, Void> {

		ProgressDialog pd;

		/**
		 * Compresses at JPEG quality 100, the highest setting.
		 */
		private byte[] toImageBytes(Bitmap bitmap) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			return out.toByteArray();
		}

		/***
		 * showing the progress while saving the record
		 */
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Survey_GEO.this);
			pd.setTitle("Saving Photo... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Intent... params) {
			// Only the first intent passed to execute is used.
			Intent data = params[0];
 

			// Intents with no extras leave img_str_base64 as it was.
			if (data != null && data.getExtras() != null) {
				Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
				// Reads the "data" extra as raw bytes, or as the system camera's bitmap encoded as
				// JPEG like CameraActivity's photos. img_str_base64 is written only when the
				// extras are present, and onPostExecute reads that field, not a return value.
				Object extra = data.getExtras().get("data");
				byte[] bitArray = extra instanceof Bitmap ? toImageBytes((Bitmap) extra) : (byte[]) extra;
				
				
				try {
					System.gc();
					// Base64.DEFAULT wraps lines; PhotoGripAdapter decodes with the same flag.
					img_str_base64 = Base64.encodeToString(bitArray, Base64.DEFAULT);
					Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		/****
		 * add the photo to the survey photo list under its tag
		 */
		@Override
		protected void onPostExecute(Void result) {

			// The dialog is dismissed first. Dismissing can throw if its window is already gone,
			// which is logged and ignored.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// Reads the activity's requestCode field as it is now, not as it was when the task
			// started; codes other than the six camera codes store nothing.
			switch (requestCode) {
			case CAMERA_PIC_FRONTVIEW:
				Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
				checkGPSAndSaveInLocally(img_str_base64, 1);
				Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
				break;
				
			case CAMERA_PIC_OUTERVIEW:
				checkGPSAndSaveInLocally(img_str_base64, 3);
				break;
				
			case CAMERA_PIC_INNERLEFT:
				checkGPSAndSaveInLocally(img_str_base64, 2);
				break;
			case CAMERA_PIC_INNERRIGHT:
				checkGPSAndSaveInLocally(img_str_base64, 13);
				break;
			case CAMERA_PIC_OTHERVIEW:
				checkGPSAndSaveInLocally(img_str_base64, 15);
				break;
			case CAMERA_PIC_VISITINGCARD:
				checkGPSAndSaveInLocally(img_str_base64, 14);
				break;
			}

			super.onPostExecute(result);
		}

	}

	public void showMessage(String msg, String status) {
	}

	/**
	 * Saves the survey row and its photos to the local database on a background thread, then
	 * confirms and starts the upload service.
	 */
	class SaveSurvey extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;
		String surveyComment;

		/**
		 * Reads the comment on the UI thread when the task is created, because the EditText must
		 * not be touched from doInBackground.
		 */
		public SaveSurvey() {
			surveyComment = surveyEdComment.getText().toString();

		}

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Survey_GEO.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {

			// setFinalLocationBean below reads locationLocal and locationMain, so every caller
			// sets both before execute.
			DBManager dbManager = app.getDbManager();
			SurveyDAO survey = new SurveyDAO();

			/*
			 * Date to be taken from gps time
			 */
			setFinalLocationBean();

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm");
			String todaysDateStr;
			String timeStr;

			String accuracy = "";
			String latitude = "";
			String longitude = "";
			String locationProvider = "";

			// Location fields stay empty strings when accuracy is "0.0"; otherwise they, the date
			// and the time all come from the chosen fix.
			if (locationBean.getAccuracy().equals("0.0")) {
				todaysDateStr = simpleDateFormat.format(new Date());
				timeStr = simpleTimeFormat.format(new Date());
			} else {
				todaysDateStr = simpleDateFormat.format(new Date(Long.parseLong(locationBean
						.getTimeOfGPS())));
				timeStr = simpleTimeFormat.format(new Date(Long.parseLong(locationBean
						.getTimeOfGPS())));
				accuracy = locationBean.getAccuracy();
				latitude = locationBean.getLatitude();
				longitude = locationBean.getLongitude();
				locationProvider = locationBean.getLocationProvider();
			}

			/*
			 * stop the location as save button is pressed
			 */
			MyLocation l = app.getSurveyLocation();
			// Only the survey tracker is stopped; the app-wide tracker is left running.
			if (l != null) {
				l.removeUpdates();
			}

			/*
			 * set the values to save
			 */
			survey.setAccuracy(accuracy);
			survey.setLatitude(latitude);
			survey.setLongtitude(longitude);
			survey.setLocationProvider(locationProvider);
			survey.setRetailerId(retailerId);
			survey.setSalesmanId(salesmanId);
			survey.setSurveyDate(todaysDateStr);
			survey.setSurveyTime(timeStr);
			survey.setStatus("");
			// Looks up the server-side id stored for this local retailer id.
			survey.setServerRetailerId(dbManager.getServerRetailerIdByRetailerId(retailerId));
			survey.setSurveyComment(surveyComment);
			survey.setDisplayName(selectedDispalyName);
			// Counting, inserting and clearing under one lock keeps the photo count, the saved
			// rows and the cleared list in step with any photo added on the UI thread.
			synchronized (Survey_GEO.this) {
			survey.setMgbPhotoCount(String.valueOf(surveyPhotoList.size()));

			// The returned row id links each photo row to this survey.
			long surveyId = dbManager.insertIntoSurvey_GEO_Table(survey);

			dbManager.insertIntoPhotoTable(surveyPhotoList, surveyId);
			
						surveyPhotoList.clear();
			}

			// Marks the retailer's survey as done in the retailer table, and the application keeps
			// "C" as its survey status.
			dbManager.UpdateSurvey_GEO_StatusInRetailerTableByRetailerId(retailerId);

			app.setNewRetailerSurveyStatus("C");
			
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

			// The list was cleared in doInBackground, so the success dialog appears unless a photo
			// was added after the clear.
			if (surveyPhotoList.size() == 0) {
				AlertDialog.Builder builderPhotoAlert = new AlertDialog.Builder(
						Survey_GEO.this);
				builderPhotoAlert.setTitle("Success...");
				builderPhotoAlert
						.setMessage("Survey Saved Successfully")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										dialog.dismiss();
										// Reports RESULT_CANCELED to the caller, then starts the
										// Upload service and closes the screen.
										setResult(RESULT_CANCELED);

										Intent intent = new Intent(
												Survey_GEO.this,
												Upload.class);
										startService(intent);
										finish();

									}
								});
				builderPhotoAlert.create().show();

			}

		}

	}

	/**
	 * Asks the server to end the session and parses the XML reply into a ResponseStatus; a null
	 * result means the call or the parse failed.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Survey_GEO.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {

				String xml = con.getLogoutXML();
				 

				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				// External general and parameter entities are turned off, so parsing the reply
				// cannot pull in outside content.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

				LogoutHandler handler = new LogoutHandler();
				xr.setContentHandler(handler);

				
				xr.parse(new InputSource(new StringReader(xml)));

				ResponseStatus status = handler.getStatus();

				return status;

			} catch (ClientProtocolException e) {

				e.printStackTrace();
				Log.printStackTrack(e);

				// Network failures open ErrorScreen straight from the background thread and return
				// null, so onPostExecute only dismisses the dialog.
				Intent intent = new Intent(Survey_GEO.this, ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);

			} catch (IOException e) {

				e.printStackTrace();
				Log.printStackTrack(e);
 				Intent intent = new Intent(Survey_GEO.this, ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);

			} catch (ParserConfigurationException e) {

				// Parser failures are only logged; with the null result the user stays on this
				// screen.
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

			if (status != null) {
				// Status 0 takes the logout path: the dashboard opens with LOGOUT set, the daily
				// sync checkpoint table is emptied, this screen finishes and the session fields
				// are reset. Any other code is turned into a message by ErrorCode and shown on
				// ErrorScreen.
				if (status.getStatusCode() == 0) {

					Intent intent = new Intent(Survey_GEO.this, Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);

					app.getDbManager().clearDailySyncCheckPointTable();

					Survey_GEO.this.finish();
					
					clearSharedPreferences();

				} else {
					String errorString = new ErrorCode()
							.getErrorString(status.getStatusCode());
					Intent intent = new Intent(Survey_GEO.this, ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", errorString);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		}

	}

	/******
	 * on cancel dialog box
	 */

	void showCancelDialog() {

		// On Yes, stops the survey tracker, drops all photos and sets RouteRetailer's back-pressed
		// flag. On screens RouteRetailer does not mark as large, it also shows that screen's
		// retailer detail panel again before finishing.
		final AlertDialog.Builder builder = new AlertDialog.Builder(Survey_GEO.this);
		builder.setTitle("Confirm : Cancel Survey");
		builder.setMessage("Do you want to cancel, your survey details will get lose")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {

								MyLocation surveyLocation = app.getSurveyLocation();
								if (surveyLocation != null) {
									surveyLocation.removeUpdates();
								}

								surveyPhotoList.clear();

								dialog.dismiss();

								RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
								if (!RouteRetailer.isScreenIsLarge) {
									if (RouteRetailer.getInstance() != null) {
										RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
									}
								}
								Survey_GEO.this.finish();

							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
					}
				});
		builder.create().show();
	}

	/*****
	 * show this dialog on forget to save
	 */
	void showSurveyForgotSaveDialog() {

		// Same save path as the Save button: both trackers are fetched or started before
		// SaveSurvey so setFinalLocationBean can read them.
		AlertDialog.Builder builderSave = new AlertDialog.Builder(Survey_GEO.this);
		builderSave.setTitle("Please Save Survey otherwise Survey will get lost");
		builderSave.setMessage("Do you want to save Survey")
				.setCancelable(false)
				.setPositiveButton("Save",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();

								if (app.getSurveyLocation() != null) {
									locationLocal = app
											.getSurveyLocation();
								} else {
									locationLocal = new MyLocation();
									locationLocal.startFindingLocation(Survey_GEO.this);
									app.setSurveyLocation(locationLocal);
								}
								if (app.getAppMainLocation() != null) {
									locationMain = app
											.getAppMainLocation();
								} else {
									locationMain = new MyLocationAppMain();
									locationMain.startFindingLocation(Survey_GEO.this);
									app.setAppMainLocation(locationMain);
								}
								new SaveSurvey().execute();

							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		builderSave.create().show();
	}

	/***
	 * on back pressed
	 */
	@Override
	public void onBackPressed() {
		// With photos, the cancel dialog decides. Without, this does the same cleanup as that
		// dialog's Yes path and lets the default back handling finish the screen.
		if (surveyPhotoList != null && surveyPhotoList.size() != 0) {
			showCancelDialog();
		} else {
			MyLocation surveyLocation = app.getSurveyLocation();
			if (surveyLocation != null) {
				surveyLocation.removeUpdates();
			}

			RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
			if (!RouteRetailer.isScreenIsLarge) {
				if (RouteRetailer.getInstance() != null) {
					RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
				}
			}
			super.onBackPressed();
		}
	}

	/**
	 * clearing the shared preferences data
	 */
	public void clearSharedPreferences() {

		// Resets the session fields held by the application object; the logout path calls this
		// after finishing the screen.
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}
	/**
	 * checking whether Internet is available or not
	 * 
	 * @param context
	 * @return boolean
	 */
	public boolean IsInternetAvailable(final Context context) {
		try {
			// Connected means there is an active network that is available and connected or
			// connecting; no active network gives false.
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo netInfo = connectivityManager
					.getActiveNetworkInfo();
			connected = netInfo != null && netInfo.isAvailable()
					&& netInfo.isConnectedOrConnecting();
			// The result is also kept in connected, so a later exception returns the last known
			// answer.
			return connected;
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}
	
	/******************* show photo preview ******************************/

	void showPhotoPreview(final List<PhotoDAO> photoList) {

		try {
			// With photos, the grid shows each one through PhotoGripAdapter; with none, it shows a
			// single disabled cell holding a message.
			if (photoList.size() != 0) {

				Dialog dialog = new Dialog(this,
						android.R.style.Theme_Light_NoTitleBar_Fullscreen);
				dialog.setContentView(R.layout.dialog_photo_grid);
				GridView grid = (GridView) dialog
						.findViewById(R.id.dialog_photo_gridView1);

				grid.setAdapter(new PhotoGripAdapter(this,
						R.layout.dialog_photo_grid_item, photoList));
				dialog.show();

			} else {
				Dialog dialog = new Dialog(this,
						android.R.style.Theme_Light_NoTitleBar_Fullscreen);

				dialog.setContentView(R.layout.dialog_photo_grid);

				GridView grid = (GridView) dialog
						.findViewById(R.id.dialog_photo_gridView1);
				grid.setNumColumns(1);
				grid.setClickable(false);
				grid.setEnabled(false);
				grid.setAdapter(new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_1,
						new String[] { "No Photo taken to display" }));

				dialog.show();

			}
		} catch (OutOfMemoryError e) {
			// OutOfMemoryError while building the preview is caught and printed like any other
			// exception, so opening the preview does not end the app.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Grid adapter over the survey photos: decodes each base64 photo at reduced size and labels it
	 * by its tag.
	 */
	class PhotoGripAdapter extends ArrayAdapter<PhotoDAO> {

		public PhotoGripAdapter(Context context, int textViewResourceId,
				List<PhotoDAO> objects) {
			super(context, textViewResourceId, objects);
		}

		class ViewHolder {
			ImageView img;
			TextView txtTitle;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			// Views are found once per new cell and kept in its tag, so recycled cells skip
			// findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();

				convertView = getLayoutInflater().inflate(
						R.layout.dialog_photo_grid_item, parent, false);
				viewHolder.img = (ImageView) convertView
						.findViewById(R.id.dialog_photo_grid_item_img);
				viewHolder.txtTitle = (TextView) convertView
						.findViewById(R.id.dialog_photo_grid_item_title);
				convertView.setTag(viewHolder);
			}

			viewHolder = (ViewHolder) convertView.getTag();
			try {
				// Asks for garbage collection before decoding, to free memory held by earlier
				// bitmaps.
				System.gc();
				if (getItem(position).getBase64() != null
						&& !getItem(position).getBase64().equals("")) {

					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 4 decodes at a quarter of the width and height, so a 2000x1500
					// photo becomes 500x375, about a sixteenth of the memory.
					options.inSampleSize = 4;

					byte[] decodedString = Base64.decode(getItem(position).getBase64(),
							Base64.DEFAULT);
					Bitmap bitmapOrg = BitmapFactory.decodeByteArray(decodedString, 0,
							decodedString.length, options);

					viewHolder.img.setImageBitmap(bitmapOrg);
				}

			} catch (OutOfMemoryError e) {
				// retry with a smaller sample size
				e.printStackTrace();
				// On OutOfMemoryError the decode is retried once with inSampleSize 5; an error on
				// that retry is not caught here.
				System.gc();

				if (getItem(position).getBase64() != null
						&& !getItem(position).getBase64().equals("")) {

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 5;

					byte[] decodedString = Base64.decode(getItem(position).getBase64(),
							Base64.DEFAULT);
					Bitmap bitmapOrg = BitmapFactory.decodeByteArray(decodedString, 0,
							decodedString.length, options);

					viewHolder.img.setImageBitmap(bitmapOrg);
				}
				
			}

			// Title kept for tags that parse to a number not listed in the switch below.
			String title = "PHOTO_OTHER_VIEW";
			
			int pictureTag;
			try {
				pictureTag = Integer.parseInt(getItem(position).getTagId());
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				// A tag that is not a number is treated as 15, the other view.
				pictureTag = 15;
			}
			// Maps the tag back to a title, the reverse of SavePhotoInList: 1 front, 2 inner left,
			// 3 outer, 13 inner right, 14 visiting card, 15 other.
			switch (pictureTag) {
			

			case 1:
				title = "PHOTO_FRONT_VIEW";
				break;

			case 2:
				title = "PHOTO_INNER_LEFT_VIEW";
				break;
				
		case 3:
					title = "PHOTO_OUTER_VIEW";
					break;

			case 13:
				title = "PHOTO_INNER_RIGHT_VIEW";
				break;
				
			case 14:
                title = "PHOTO_VISITING_CARD";
                break;
            
			case 15:
                title = "PHOTO_OTHER_VIEW";
                break;
            
			default:
				break;
			}

			viewHolder.txtTitle.setText(title);

			return convertView;
		}

	}
}
