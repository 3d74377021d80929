/*
 * Records one asset entry for the current retailer: a quantity, an asset type picked from a
 * spinner, a radio choice, and one or more photos taken through CameraActivity. Each camera result
 * is base64-encoded in a background task, then stamped with a date and time taken from the chosen
 * location fix, and held in an in-memory photo list. On save, the form is validated, and a
 * background task writes the asset record, a visit entry and the photos to the local database
 * before the Upload service is started. Two location trackers are kept on the application object
 * and shared by every step that needs a fix. The photo list is handed across configuration changes
 * through onRetainNonConfigurationInstance.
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
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.AssetTypeAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AssetManagementDao;
import com.fennevex.pernodricard.dao.AssetTypeDao;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.ProjectUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AssetManagement extends Activity {
	
	static final String TAG="Asset Management";
	/**
	 * Request code for the location settings screen; onActivityResult ignores results that carry
	 * it.
	 */
	static final int GPS_SETTING = 1001;
	/**
	 * Request code for CameraActivity; SavePhotoInList adds a photo only when the stored
	 * requestCode equals this value.
	 */
	static final int CAMERA_PIC_INNERLEFT = 2501;
	/**
	 * Holds the request code of the most recent non-settings result, written in onActivityResult
	 * and read later in SavePhotoInList.onPostExecute.
	 */
	int requestCode;
	
	SoloApplication app;
	ImageButton home;
	TextView txt_header;
	EditText edtAssetQuantity;
	Spinner spnAssetsType;
	Button btnAddSurveyPhoto;
	RadioGroup radioAssetGroup;
	
	String retailerId="";
	String salesmanId="";
	/**
	 * Shared by camera results, preview, save and cancel; it is cleared after a save or a
	 * confirmed cancel.
	 */
	private List<PhotoDAO> assetsPhotoList = new ArrayList<PhotoDAO>();
	Button btnCancel;
	Button btnPreview;
	Button btnSave;
	
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	
	LocationBean locationBeanLocal;
	LocationBean locationBeanMain;
	/**
	 * Set by setFinalLocationBean; it starts as an empty bean in onCreate and is replaced only
	 * when one of the provider checks matches.
	 */
	LocationBean locationBean;
	boolean isNewRetailer = false;
	
	/**
	 * Written on the background thread by SavePhotoInList and read in its onPostExecute; it keeps
	 * its previous value when a result has no extras.
	 */
	String img_str_base64;
	
	Connection con;
	ConnectivityManager connectivityManager;
	/**
	 * Last result of IsInternetAvailable; if the check throws, the previous value is returned
	 * unchanged.
	 */
	boolean connected = false;
	
	String noOfAssetQuantity;
	/**
	 * Empty means no radio button is checked, which the save validation rejects.
	 */
	String mSelectedRadioAsset="";
	
	AssetTypeDao mAssetType;
	/**
	 * Holds "0" while the placeholder row that LoadAssetTypeData inserts is selected.
	 */
	String selectedAssetTypeId;
	
	private ArrayList<AssetTypeDao> mAssetTypeList = new ArrayList<AssetTypeDao>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Log.e("onCreate", "onCreate");

		// All four branches load the same layout and differ only in orientation: small and normal
		// screens are locked to portrait, while large and any other size are locked to landscape.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {

		case Configuration.SCREENLAYOUT_SIZE_SMALL:

			setContentView(R.layout.asset_management);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			
			setContentView(R.layout.asset_management);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			break;

		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			
			setContentView(R.layout.asset_management);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
			break;

		default:
			
			setContentView(R.layout.asset_management);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			

			break;
		}
		
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		
		home = (ImageButton)findViewById(R.id.home);
		home.setVisibility(View.INVISIBLE);
		txt_header = (TextView)findViewById(R.id.text_header);
		txt_header.setText("Asset Management");
		
		edtAssetQuantity = (EditText) findViewById(R.id.edt_asset_quantity);
		spnAssetsType = (Spinner) findViewById(R.id.spn_assets_type);
		
		btnAddSurveyPhoto = (Button) findViewById(R.id.btn_survey_photo);
		btnCancel = (Button) findViewById(R.id.survey_btnCancel);
		btnPreview = (Button) findViewById(R.id.survey_btnPreview);
		
		radioAssetGroup = (RadioGroup)findViewById(R.id.radio_asset_group);
		btnSave = (Button) findViewById(R.id.survey_btnSave);
		locationBean = new LocationBean();
		
		// Both ids are read once here from the application object and copied into every photo and
		// into the saved record.
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();

		spnAssetsType.setOnItemSelectedListener(new OnItemSelectedListener() {
			 
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				 
				// Until a real type is chosen, the selected item is the placeholder at position 0,
				// so the id is "0".
				mAssetType = (AssetTypeDao) parent.getSelectedItem();
				selectedAssetTypeId = mAssetType.getAssetId();
			}
		 
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		radioAssetGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				RadioButton radioAssetButton = (RadioButton) group.findViewById(checkedId);
		        
				// checkedId is -1 when the group is cleared; the selection is then reset to empty.
				if (null != radioAssetButton && checkedId > -1) {
		        	 mSelectedRadioAsset = radioAssetButton.getText().toString();
		        }else
		        	mSelectedRadioAsset = "";
			}
		});
		
		btnAddSurveyPhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent cameraIntent = new Intent(
							AssetManagement.this,
							CameraActivity.class);
					// The flag is passed as false; the picture comes back through onActivityResult
					// under CAMERA_PIC_INNERLEFT.
					cameraIntent.putExtra(
							CameraActivity.KEY_PHOTO_RESIZED_OR_NOT,
							false);
					startActivityForResult(cameraIntent, CAMERA_PIC_INNERLEFT);
				
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no photos there is nothing to lose, so the screen closes at once; otherwise
				// the user must confirm.
				if (assetsPhotoList == null || assetsPhotoList.size() == 0) {
					finish();
				} else {
					showCancelDialog();
				}
			}
		});
		
		btnPreview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				showPhotoPreview(assetsPhotoList);
			}
		});
		
		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// Reuses the trackers stored on the application object, or creates and starts new
				// ones and stores them so later steps share the same instances.
				if (app.getSurveyLocation() != null) {
					locationLocal = app.getSurveyLocation();
				} else {
					locationLocal = new MyLocation();
					locationLocal.startFindingLocation(AssetManagement.this);
					app.setSurveyLocation(locationLocal);
				}

				if (app.getAppMainLocation() != null) {
					locationMain = app.getAppMainLocation();

				} else
				{
					locationMain = new MyLocationAppMain();
					locationMain.startFindingLocation(AssetManagement.this);
					app.setAppMainLocation(locationMain);
				}
				
				// The quantity check runs on its own, while the remaining checks form an else-if
				// chain, so at most one dialog appears, in the order type, radio, photos. The
				// quantity is only checked for emptiness and is stored as text.
				boolean result = true;
				noOfAssetQuantity = edtAssetQuantity.getText().toString().trim();
				
				if (noOfAssetQuantity.length()==0) {
					edtAssetQuantity.setError(getErrorString("Mandatory Field"));
					result = false;
				}
				
				if (selectedAssetTypeId.equals("0")) {
					ProjectUtil.showDilaog(AssetManagement.this, "Message", "Please Select Asset Type");
					result = false;
				}else if (mSelectedRadioAsset.equals("")) {
					ProjectUtil.showDilaog(AssetManagement.this, "Message", "Please Select Asset PRI / Competitor");
					result = false;
				}
				else if (assetsPhotoList!=null && assetsPhotoList.size() == 0) {
					
					AlertDialog.Builder builder = new AlertDialog.Builder(AssetManagement.this);
					builder.setTitle("Message");
					builder.setMessage("Please Add Photos")
							.setCancelable(false)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
						
									}
								});

					AlertDialog alert = builder.create();
					alert.show();
					
					result = false;
				}
				
				if (result) {
					
					// The save runs only when every check left result true.
					new SaveAssetManagement().execute();
				}
			};
		});
		
		// super.onCreate runs after all views and listeners are set up; the spinner stays empty
		// until LoadAssetTypeData finishes.
		super.onCreate(savedInstanceState);
		new LoadAssetTypeData().execute();
	}
	
	/**
	 * Wraps the whole text in a black foreground span so it can be passed to EditText.setError.
	 */
	SpannableStringBuilder getErrorString(String text) {

		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
		stringBuilder.setSpan(fgcspan, 0, text.length(), 0);
		return stringBuilder;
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
		// Returns the live list object, which onRestoreInstanceState takes back after recreation.
		return assetsPhotoList;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("onResume", "onResume");
	}

	/*
	 * Restores the photo list retained before the activity was recreated.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		
		super.onRestoreInstanceState(savedInstanceState);

		// This is null when the activity starts fresh, and the new empty list is kept.
		if (getLastNonConfigurationInstance() != null) {
			assetsPhotoList = (List<PhotoDAO>) getLastNonConfigurationInstance();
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Settings results are ignored. A photo is processed only when resultCode is 1, which is
		// not Activity.RESULT_OK (-1), and only when data is present.
		if (requestCode != GPS_SETTING) {
			// Stored so that SavePhotoInList knows which request produced the data once it
			// finishes.
			this.requestCode = requestCode;
			if (resultCode == 1) {
				if (data != null) {
					SavePhotoInList saveTemp = new SavePhotoInList();
					saveTemp.execute(data);
				}
			}
		}
	}

	/**
	 * Chooses the fix in priority order: a GPS fix from the survey tracker, then a GPS fix from
	 * the main tracker if its accuracy is not "0.0" and it is fresh, then a Network fix from the
	 * survey tracker. Otherwise locationBean is left unchanged. For example, if the main fix is 20
	 * minutes old, the age is 1,200,000 ms, which is within the limit and the fix is used; at 35
	 * minutes the age is 2,100,000 ms and it is skipped. Any exception, such as an unparsable
	 * time, leaves the previous bean.
	 */
	private void setFinalLocationBean() {

		try {

			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			long timeMilli = Calendar.getInstance().getTimeInMillis();

			if (locationBeanLocal.getLocationProvider().equals("Gps")) {

				locationBean = locationBeanLocal;

			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					// main GPS fix is used only if it is at most 30 minutes old
					&& Double.parseDouble(String.valueOf(timeMilli))
							- Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 1800000L) {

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
	 * Runs on the UI thread after encoding. It ensures both trackers exist, selects the fix,
	 * stamps the photo and appends it to the list.
	 */
	private void checkGPSAndSaveInLocally(String img_str_base64, int tagId) {
		
		if (app.getSurveyLocation() != null) {
			locationLocal = app.getSurveyLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(AssetManagement.this);
			app.setSurveyLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();

		} else
		{
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(AssetManagement.this);
			app.setAppMainLocation(locationMain);
		}

		setFinalLocationBean();
			
			String strDate = "";
			String strTime = "";
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat stf = new SimpleDateFormat("HH:mm");

			// An accuracy of "0.0" is treated as having no fix, so the device clock is used.
			// Otherwise the fix time is parsed as epoch milliseconds, which means a photo can
			// carry the time of the fix rather than the time of the shot. The "HH:mm" pattern is
			// 24-hour, for example 14:05.
			if (locationBean.getAccuracy().equals("0.0")) {

				strDate = sdf.format(new Date());
				strTime = stf.format(new Date());
			} else {
				strDate = sdf.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
				strTime = stf.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
			}
			
			addToSurveyPhotoList(strDate, strTime, img_str_base64, tagId);
			showMessage("Image is successfully saved","100");
	}
	
	/**
	 * Only appends to memory; SaveAssetManagement later persists the list under the local id of
	 * the saved record. The photo type is the fixed code "38", and the tag id is stored as text.
	 */
	public void addToSurveyPhotoList(String strDate,String strTime,String img_str_base64,int tagId){
		
		PhotoDAO photo = new PhotoDAO();
		photo.setRefId(retailerId);
		photo.setSalesmanId(salesmanId);
		photo.setPhotoDate(strDate);
		photo.setPhotoType("38");
		photo.setPhotoTime(strTime);
		photo.setBase64(img_str_base64);
		photo.setTagId(String.valueOf(tagId));
		
		assetsPhotoList.add(photo);
		
	}
	
	/**
	 * Choosing Yes opens the system location settings under GPS_SETTING, so whatever the settings
	 * screen returns is ignored by onActivityResult.
	 */
	private void dialogNoProvider() {

		AlertDialog.Builder builder = new AlertDialog.Builder(AssetManagement.this);
		builder.setMessage("Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\nDo you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								Intent settingsIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
								startActivityForResult(settingsIntent, GPS_SETTING);
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});

		AlertDialog alert = builder.create();
		alert.show();
	}
	
 /**
  * Reads the picture bytes from the "data" extra and base64-encodes them off the UI thread. It
  * then stamps and stores the photo back on the UI thread.
  */
 class SavePhotoInList extends AsyncTask<Intent, Void, Void> {

		ProgressDialog pd;
		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(AssetManagement.this);
			pd.setTitle("Saving Photo... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Intent... arg0) {
			Intent data = arg0[0];
			if (data != null && data.getExtras() != null) {
				Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
				byte[] byteArray = (byte[]) data.getExtras().get("data");
				try {

					System.gc();
					// Base64.DEFAULT wraps its output with line breaks; PhotoGripAdapter decodes
					// with the same flag.
					img_str_base64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
					Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());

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
			// Only camera results add a photo, and each such photo is stored with tag id 2.
			if (requestCode == CAMERA_PIC_INNERLEFT) {
				checkGPSAndSaveInLocally(img_str_base64, 2);
			}
			
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Loads the master asset types from the database off the UI thread and then fills the spinner.
	 */
	class LoadAssetTypeData extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AssetManagement.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			
				DBManager db = app.getDbManager();
				mAssetTypeList = db.getAllMasterAssetType();
				
				AssetTypeDao assetTypeDao = new AssetTypeDao();
				assetTypeDao.setAssetId("0");
				assetTypeDao.setAssetType("Select Asset Type");
				// The placeholder is inserted at index 0 so that it is what the spinner shows
				// first; its id "0" is what the save validation rejects.
				mAssetTypeList.add(0, assetTypeDao);
		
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
			
			// The adapter is attached on the UI thread, after the list has been replaced in the
			// background.
			if (mAssetTypeList !=null) {

				spnAssetsType.setAdapter(new AssetTypeAdapter(AssetManagement.this,
	                    android.R.layout.simple_list_item_1, mAssetTypeList));
			}
			
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Persists the form and its photos off the UI thread, then shows a success dialog that starts
	 * the upload.
	 */
	class SaveAssetManagement extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AssetManagement.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			DBManager db = app.getDbManager();
			AssetManagementDao dao = new AssetManagementDao();
			setFinalLocationBean();
			String strDate = "";
			String strTime = "";
			String strAccuracy = "";
			String strLatitude = "";
			String strLongitude = "";
			String strProvider = "";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat stf = new SimpleDateFormat("HH:mm");

			// Both branches use the device clock for the date and time. Accuracy, coordinates and
			// provider are filled only when a fix exists; otherwise they are saved as empty
			// strings.
			if (locationBean.getAccuracy().equals("0.0")) {

				strDate = sdf.format(new Date());
				strTime = stf.format(new Date());
			} else {
				strDate = sdf.format(new Date());
				strTime = stf.format(new Date());
				strAccuracy = locationBean.getAccuracy();
				strLatitude = locationBean.getLatitude();
				strLongitude = locationBean.getLongitude();
				strProvider = locationBean.getLocationProvider();
			}
			
			// The survey tracker's updates are stopped once its fix has been read; this local
			// variable shadows the field of the same name.
			MyLocation locationLocal = app.getSurveyLocation();
			if (locationLocal != null) {
				locationLocal.removeUpdates();
			}
			
			dao.setAccuracy(strAccuracy);
			dao.setLatitude(strLatitude);
			dao.setLongtitude(strLongitude);
			dao.setLocationProvider(strProvider);
			dao.setRetailerId(retailerId);
			dao.setSalesmanId(salesmanId);
			dao.setDate(strDate);
			dao.setTime(strTime);
			dao.setStatus("new");
			// Maps the local retailer id to its server-side id.
			dao.setServerRetailerId(db.getServerRetailerIdByRetailerId(retailerId));
			dao.setAssetPhotoCount(String.valueOf(assetsPhotoList.size()));
			dao.setAssetTypeId(selectedAssetTypeId);
			dao.setAssetTypeRadio(mSelectedRadioAsset);
			dao.setAssetQuantity(noOfAssetQuantity);
			// Links the record to the last check-in of this retailer dated strDate, both by its
			// local id and by its server id.
			dao.setCheckInLocalId(db.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, strDate));
			dao.setCheckInServerId(db.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, strDate));
			
			// The returned row id becomes the parent key of the photo rows inserted two lines
			// later. A visit entry with the fixed code "10" is recorded for the same date in
			// between.
			long localId = db.insertIntoAssetManagemantTable(dao);
			db.insertIntoVisitTypeTable("10", strDate, retailerId);
			db.insertIntoPhotoTable(assetsPhotoList, localId);
			// Clearing the list here is what lets onPostExecute detect that the save went through.
			assetsPhotoList.clear();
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
			
			// The success dialog appears only when the list is empty. Its Ok button sets result 0,
			// starts the Upload service and closes the screen.
			if (assetsPhotoList.size() == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(AssetManagement.this);
				builder.setTitle("Success...");
				builder.setMessage("Asset Management Saved Successfully")
						.setCancelable(false)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										setResult(0);
										Intent service_start = new Intent(AssetManagement.this, Upload.class);
										startService(service_start);
										finish();
									}
								});

				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}
	
	public void showMessage(String message, String messageCode) {
	}
	
	/**
	 * Shows a full-screen grid of the photos. With an empty list it shows instead a single
	 * disabled one-column row with a message. Any exception or OutOfMemoryError is printed, and
	 * then no dialog is shown.
	 */
	void showPhotoPreview(List<PhotoDAO> surveyPhotoList) {
		try {
			if (surveyPhotoList.size() != 0) {
				Dialog dialog = new Dialog(this,
						android.R.style.Theme_Light_NoTitleBar_Fullscreen);
				dialog.setContentView(R.layout.dialog_photo_grid);
				GridView gridView1 = (GridView) dialog
						.findViewById(R.id.dialog_photo_gridView1);

				PhotoGripAdapter adapter = new PhotoGripAdapter(this,
						R.layout.dialog_photo_grid_item, surveyPhotoList);
				gridView1.setAdapter(adapter);

				dialog.show();
			} else {

				Dialog dialog = new Dialog(this,
						android.R.style.Theme_Light_NoTitleBar_Fullscreen);
				dialog.setContentView(R.layout.dialog_photo_grid);
				GridView gridView = (GridView) dialog
						.findViewById(R.id.dialog_photo_gridView1);
				gridView.setNumColumns(1);
				gridView.setClickable(false);
				gridView.setEnabled(false);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_1,
						new String[] { "No Photo taken to display" });
				gridView.setAdapter(adapter);
				dialog.show();
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills the grid cells with bitmaps decoded from each photo's base64, titled by position.
	 */
	class PhotoGripAdapter extends ArrayAdapter<PhotoDAO> {

		public PhotoGripAdapter(Context context, int resource,
				List<PhotoDAO> objects) {
			super(context, resource, objects);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A new holder is created only for fresh views; recycled views already carry theirs as
			// a tag.
			if (v == null) {
				ViewHolder holder = new ViewHolder();
				LayoutInflater inflater = getLayoutInflater();
				v = inflater.inflate(R.layout.dialog_photo_grid_item, parent,
						false);
				holder.img = (ImageView) v
						.findViewById(R.id.dialog_photo_grid_item_img);
				holder.txtTitle = (TextView) v
						.findViewById(R.id.dialog_photo_grid_item_title);
				v.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) v.getTag();
			// On out of memory, retry decoding with a larger sample size
			try {
				System.gc();
				if (getItem(position).getBase64() != null	&& !getItem(position).getBase64().equals("")) {
					Options myOptions = new Options();
					// With a sample size of 4, width and height are each divided by 4, so a
					// 2000×1500 image decodes at 500×375. The retry with 8 gives about 250×188.
					myOptions.inSampleSize = 4;
					byte[] decodedString = Base64.decode(getItem(position).getBase64(), Base64.DEFAULT);
					Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, myOptions);
					holder.img.setImageBitmap(decodedByte);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
				if (getItem(position).getBase64() != null	&& !getItem(position).getBase64().equals("")) {
					Options myOptions = new Options();
					myOptions.inSampleSize = 8;
					byte[] decodedString = Base64.decode(getItem(position).getBase64(), Base64.DEFAULT);
					Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, myOptions);
					holder.img.setImageBitmap(decodedByte);
				}
			}
			// Titles count from 1, so position 0 shows PHOTO_1.
			holder.txtTitle.setText("PHOTO_" + (position + 1));
			return v;
		}

		class ViewHolder {

			ImageView img;

			TextView txtTitle;

		}
	}
	  
	/**
	 * On Yes, stops the survey tracker, discards the photos, sets the static flag on
	 * RouteRetailer, makes its retailer detail scroll view visible when its screen is not large,
	 * and closes. On No, the dialog is simply cancelled.
	 */
	void showCancelDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(AssetManagement.this);
		builder.setTitle("Confirm : Cancel Asset Management");
		builder.setMessage("Do you want to cancel, your asset management details will get lose")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								MyLocation locationLocal = app.getSurveyLocation();
								if (locationLocal != null) {
									locationLocal.removeUpdates();
								}
							
								assetsPhotoList.clear();
								dialog.dismiss();
								RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
								if (!RouteRetailer.isScreenIsLarge) {

									if (RouteRetailer.getInstance() != null) {
										RouteRetailer.getInstance()
												.getScroll_retailer_detail()
												.setVisibility(View.VISIBLE);
									}
								}
								finish();
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});

		AlertDialog alert = builder.create();
		alert.show();
	}
	
	@Override
	public void onBackPressed() {
		
		// With photos pending, Back asks for the same confirmation as Cancel. Otherwise it runs
		// the same cleanup as a confirmed cancel and then the default Back behaviour.
		if (assetsPhotoList != null && assetsPhotoList.size() != 0) {

			showCancelDialog();
		} else {

			MyLocation locationLocal = app.getSurveyLocation();
			if (locationLocal != null) {
				locationLocal.removeUpdates();
			}
		
			RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
			if (!RouteRetailer.isScreenIsLarge) {

				if (RouteRetailer.getInstance() != null) {
					RouteRetailer.getInstance()
							.getScroll_retailer_detail()
							.setVisibility(View.VISIBLE);
				}
			}
			super.onBackPressed();
		}

	}
	
	/**
	 * Resets the session fields on the application object to empty strings and marks the salesman
	 * as logged out.
	 */
	public void clearSharedPreferences()
	{
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}
	
	public boolean IsInternetAvailable(Context cntx){
	    
	    try 
	    {
	        connectivityManager = (ConnectivityManager)cntx.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
	        
	        // True only when there is an active network that is both available and connected or
	        // connecting; the result is also kept in the connected field.
	        connected = activeNetInfo != null && activeNetInfo.isAvailable()
	                && activeNetInfo.isConnectedOrConnecting();
	    } 
	    catch (Exception e) 
	    {
	        Log.d("connectivity", e.toString());
	    }
	    
	    return connected;
	}
	
}
