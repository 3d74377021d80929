/*
 * Collects shelf photos for the current retailer and saves them as one share-of-shelves record.
 * Each camera result is base64-encoded by SavePhotoInList, stamped with a date and time, and added
 * to shelvesPhotoList in memory. Save runs SaveShareOfShelves, which writes the record, a
 * visit-type row and the photo rows through DBManager, then starts the Upload service. The photo
 * list, the two location trackers stored on SoloApplication, and the chosen locationBean are
 * shared by both tasks and the dialogs. setFinalLocationBean needs locationLocal and locationMain
 * assigned first, so every caller fills them before it runs.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.dao.ShareShelvesDao;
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

/**
 *@description  Share of Shelves Activity Shows Take Photo Preview, Saves Location and details.
 */
public class ShareShelvesActivity extends Activity 
{
	static final String TAG="Share Shelves";
	/**
	 * Request code for the camera screen; SavePhotoInList stores a photo only when the last result
	 * carried this code.
	 */
	static final int CAMERA_PIC_INNERLEFT = 2501;
	ImageButton home;
	Connection con;
	/**
	 * Last non-GPS request code seen in onActivityResult, read later on the UI thread by
	 * SavePhotoInList.onPostExecute.
	 */
	int requestCode;
	TextView setAlertMessage, setAlertTitle;
	Button setAlertYesBtn, setAlertNoBtn,btnCancel, btnPreview, btnSave, btnAddSurveyPhoto;
	SoloApplication app;
	/**
	 * Photos taken so far on this screen. They stay in memory until SaveShareOfShelves writes and
	 * clears them, or the cancel dialog clears them.
	 */
	private List<PhotoDAO> shelvesPhotoList = new ArrayList<PhotoDAO>();
	/**
	 * locationBean is whichever of the two tracker results setFinalLocationBean picks; it starts
	 * as an empty bean from onCreate.
	 */
	LocationBean locationBeanLocal,locationBeanMain,locationBean;
	
	ConnectivityManager connectivityManager;
	/**
	 * Last result of IsInternetAvailable, kept between calls.
	 */
	boolean connected = false;
	
	/**
	 * Request code for the location settings screen; onActivityResult ignores results that carry
	 * it.
	 */
	static final int GPS_SETTING = 1001;
	/**
	 * Written by SavePhotoInList.doInBackground and read by its onPostExecute, so it holds the
	 * most recently encoded photo.
	 */
	String img_str_base64;
	TextView txtRetailerName;
	TextView txt_header;
	
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	/**
	 * Filled from the application in onCreate and copied into every photo and the saved record.
	 */
	String retailerId = "", salesmanId = "";
	/**
	 * Sets the layout and orientation, wires the buttons, and reads the salesman and retailer ids
	 * from the application.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		Log.e("onCreate", "onCreate");
		// Small and normal screens are locked to portrait; large screens and any other size value
		// (such as xlarge or undefined) are locked to landscape, all with the same layout.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
		{
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.share_of_shelves);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.share_of_shelves);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.share_of_shelves);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.share_of_shelves);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		home = (ImageButton) findViewById(R.id.home);
		home.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				ShareShelvesActivity.this.finish();
			}
		});

		txt_header =  (TextView) findViewById(R.id.text_header);
		txt_header.setText("Share of Shelves");
		
		btnAddSurveyPhoto = (Button) findViewById(R.id.btn_survey_photo);
		btnCancel = (Button) findViewById(R.id.survey_btnCancel);
		btnPreview = (Button) findViewById(R.id.survey_btnPreview);
		btnSave = (Button) findViewById(R.id.survey_btnSave);
		
		// Fallback bean, so setFinalLocationBean has a non-null value to keep when neither tracker
		// gives a usable fix.
		locationBean = new LocationBean();
		
		
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		
		btnAddSurveyPhoto.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				Intent cameraIntent = new Intent(ShareShelvesActivity.this,CameraActivity.class);
				// Passes false for the resize flag to CameraActivity, which returns the bytes
				// under the "data" extra read in SavePhotoInList.
				cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(cameraIntent, CAMERA_PIC_INNERLEFT);
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				// With photos taken, the user must confirm before they are discarded; an empty
				// list closes the screen at once.
				if(shelvesPhotoList!=null && shelvesPhotoList.size()!=0)
					{
							showCancelDialog();
					}
				else
					{
							ShareShelvesActivity.this.finish();
					}
			}
		});

		
		
		btnPreview.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				showPhotoPreview(shelvesPhotoList);

			}
		});

		btnSave.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				// An empty list only shows a notice; nothing is written to the database.
				if(shelvesPhotoList!=null && shelvesPhotoList.size()==0)
					{
						ProjectUtil.showDilaogDismiss(ShareShelvesActivity.this, "Attention", "No Photo taken to save...");
					}
					else 
					{
						LayoutInflater inflater = LayoutInflater.from(ShareShelvesActivity.this);
						final View dialogLayout = inflater.inflate(R.layout.dialog_attendance_confom, null, false);
						
						final Dialog dialog = new Dialog(ShareShelvesActivity.this);
						dialog.setContentView(dialogLayout);
						
						TextView setAlertTitle = (TextView) dialogLayout.findViewById(R.id.tv_title);
						TextView setAlertMessage = (TextView) dialogLayout.findViewById(R.id.tv_message);
						Button set_btn_no = (Button) dialogLayout.findViewById(R.id.btn_ok);
						
						if(dialog.getWindow()!=null)
							{
								dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
							}
						
						setAlertTitle.setText("Confirm...");
						setAlertMessage.setText("Do you want to save Share of Shelves ?");
						
						set_btn_no.setOnClickListener(new OnClickListener() 
						{
							
							@Override
							public void onClick(View arg0) 
							{
								// The trackers live on the application, so they are reused if
								// another screen already started them. They are created and
								// started here only when missing, because setFinalLocationBean in
								// the save task reads both.
								if(app.getSurveyLocation()!=null)
									{
										locationLocal=app.getSurveyLocation();
									}
								else
									{
										locationLocal=new MyLocation();
										locationLocal.startFindingLocation(ShareShelvesActivity.this);
										app.setSurveyLocation(locationLocal);
									}
								if(app.getAppMainLocation()!=null)
									{
										locationMain=app.getAppMainLocation();
									}
								else
									{
										locationMain=new MyLocationAppMain();
										locationMain.startFindingLocation(ShareShelvesActivity.this);
										app.setAppMainLocation(locationMain);
									}
								dialog.dismiss();
								// The save task starts only after both trackers are assigned.
								new SaveShareOfShelves().execute();
							}
						});
						dialog.show();
					}
			}
		});
		super.onCreate(savedInstanceState);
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
		return shelvesPhotoList;
	}
	/**
	 * Like onPause, onStart, onRestart, onStop and onDestroy, this only calls the superclass and
	 * logs.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("onResume", "onResume");
		
		
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		super.onRestoreInstanceState(savedInstanceState);
		// Replaces the whole list with the retained one, so photos taken before a rotation
		// survive.
		if (getLastNonConfigurationInstance() != null) {
			shelvesPhotoList = (List<PhotoDAO>) getLastNonConfigurationInstance();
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
	 * A result with GPS_SETTING is dropped. Any other request code is stored, and only result code
	 * 1 with a non-null intent starts the encoding task. Any other code, including a cancelled
	 * camera (0), adds nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		if(requestCode!=GPS_SETTING)
		{
			this.requestCode=requestCode;
			if(resultCode==1)
				{
					if(intent!=null)
					{
						new SavePhotoInList().execute(intent);	
					}
				}
		}
		
	}

	/**
	 * Chooses locationBean in priority order: a GPS fix from the survey tracker, then a recent GPS
	 * fix from the main tracker with accuracy other than "0.0", then a network fix from the survey
	 * tracker. If none matches, locationBean keeps its earlier value.
	 */
	private void setFinalLocationBean()
	{
		try 
		{
			locationBeanLocal=locationLocal.getLocationDetails();
			locationBeanMain=locationMain.getLocationDetails();
			long currentTime=Calendar.getInstance().getTimeInMillis();
			// For example, with survey provider "Network" and a main GPS fix 1,500,000 ms old with
			// accuracy "12.0", the second branch wins, because 1,500,000 ≤ 1,800,000.
			if(locationBeanLocal.getLocationProvider().equals("Gps"))
			{
				locationBean=locationBeanLocal;
			}
			// Main GPS fix is used only if it is accurate and not older than 30 minutes
			else if(locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0")
					&& (Double.parseDouble(String.valueOf(currentTime))-Double.parseDouble(locationBeanMain.getTimeOfGPS()))<=1800000)
			{
				locationBean=locationBeanMain;
			}
			else if(locationBeanLocal.getLocationProvider().equals("Network"))
			{
				locationBean=locationBeanLocal;
			}
		} 
		catch (Exception e) 
		{
			// Any failure while reading either tracker, such as a null provider, is logged here
			// and leaves locationBean unchanged.
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}
	
	/**
	 * Called on the UI thread after each photo is encoded. It makes sure both trackers exist,
	 * picks the location, stamps the photo, and appends it with the given tag id.
	 */
	private void checkGPSAndSaveInLocally(String img_str_base64, int tagId) 
	{
			if(app.getSurveyLocation()!=null)
			{
				locationLocal=app.getSurveyLocation();	
			}
			else
			{
				locationLocal=new MyLocation();
				locationLocal.startFindingLocation(this);
				app.setSurveyLocation(locationLocal);
			}
			if(app.getAppMainLocation()!=null)
			{
				locationMain=app.getAppMainLocation();
			}
			else
			{
				locationMain=new MyLocationAppMain();
				locationMain.startFindingLocation(this);
				app.setAppMainLocation(locationMain);
			}
			
			// Must follow the two tracker assignments above, since it reads locationLocal and
			// locationMain.
			setFinalLocationBean();
			String date="", time="";
			SimpleDateFormat dateSDF = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat timeSDF = new SimpleDateFormat("HH:mm");
			
			// Accuracy "0.0" means no usable fix, so the photo is stamped with the device clock.
			// Otherwise it gets the fix time, which is parsed as epoch milliseconds and formatted
			// as yyyy-MM-dd and HH:mm.
			if (locationBean.getAccuracy().equals("0.0")) 
			{	
			    date = dateSDF.format(new Date());
			    time = timeSDF.format(new Date());
			}
			else
			{
				date = dateSDF.format(new Date(Long.parseLong(this.locationBean.getTimeOfGPS())));
				time = timeSDF.format(new Date(Long.parseLong(this.locationBean.getTimeOfGPS())));				
			}
			addToSurveyPhotoList(date, time, img_str_base64, tagId);
			showMessage("Image is successfully saved", "100");
	}
	
	/**
	 * Builds one PhotoDAO from the stored retailer and salesman ids plus the given date, time,
	 * base64 data and tag id, then appends it. Nothing is written to the database here.
	 */
	public void addToSurveyPhotoList(String photoDate, String photoTime, String img_str_base64, int tagId) 
	{
		PhotoDAO photoDAO = new PhotoDAO();
		photoDAO.setRefId(retailerId);
		photoDAO.setSalesmanId(salesmanId);
		photoDAO.setPhotoDate(photoDate);
		// Photo type code is stored as a fixed string for every photo from this screen.
		photoDAO.setPhotoType("39");
		photoDAO.setPhotoTime(photoTime);
		photoDAO.setBase64(img_str_base64);
		photoDAO.setTagId(String.valueOf(tagId));
		shelvesPhotoList.add(photoDAO);
	}
	
	
	/**
	 * Offers to open the system location settings. That screen is started with GPS_SETTING, so its
	 * result adds no photo in onActivityResult.
	 */
	private void dialogNoProvider() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\nDo you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, GPS_SETTING);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        final AlertDialog alert = alertDialogBuilder.create();
        alert.show();

    }
	
	/**
	 * Asks before discarding photos. On Yes it stops survey location updates, empties the list,
	 * flags RouteRetailer that back was pressed, and on non-large screens shows the RouteRetailer
	 * detail scroll view again, if that instance exists. No only closes the dialog.
	 */
	void showCancelDialog()
	{
		LayoutInflater inflater = LayoutInflater.from(ShareShelvesActivity.this);
		final View dialogLayout = inflater.inflate(R.layout.alert_custom_dialog_conform_attendance, null, false);
		
		final Dialog dialog = new Dialog(ShareShelvesActivity.this);
		dialog.setContentView(dialogLayout);
		
		setAlertTitle = (TextView) dialogLayout.findViewById(R.id.tv_title);
		setAlertMessage = (TextView) dialogLayout.findViewById(R.id.tv_message);
		setAlertYesBtn = (Button) dialogLayout.findViewById(R.id.btn_yes);
		setAlertNoBtn = (Button) dialogLayout.findViewById(R.id.btn_no);
		
		if(dialog.getWindow()!=null)
		{
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		}
		
		setAlertTitle.setText("Message");
		setAlertMessage.setText("Do you want to cancel your share of shelves");
		setAlertYesBtn.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
					// The survey tracker is shared through the application, so its updates are
					// stopped here rather than left running after this screen closes.
					MyLocation sL = app.getSurveyLocation();
					if(sL!=null)
					{
						sL.removeUpdates();
					}
					shelvesPhotoList.clear();
					dialog.dismiss();
					
					RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
					if(!RouteRetailer.isScreenIsLarge)
					{
						if(RouteRetailer.getInstance()!=null)
						{
							RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
						}
					}
					ShareShelvesActivity.this.finish();
			}
		});
		setAlertNoBtn.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				dialog.cancel();
			}
		});
		dialog.show();
	}
	
	/**
	 * With photos present, back opens the cancel dialog instead of leaving. Otherwise it does the
	 * same location and RouteRetailer cleanup as the dialog's Yes button before the default back
	 * action.
	 */
	@Override
	public void onBackPressed() 
	{
		if(shelvesPhotoList!=null && shelvesPhotoList.size()!=0)
			{
					showCancelDialog();
			}
		else
			{
					MyLocation sL = app.getSurveyLocation();
					if(sL!=null)
					{
						sL.removeUpdates();
					}
					
					RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
					if(!RouteRetailer.isScreenIsLarge)
					{
						if(RouteRetailer.getInstance()!=null)
						{
							RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
						}
					}
					super.onBackPressed();
			}
	}
	
	/**
	 * Resets the salesman name, session, retailer and attendance values held by the application
	 * and marks the salesman as logged out.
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

	public void showMessage(String string,String string2) {
	}
	
	/**
	 * True only when an active network exists and is available and connected or connecting. The
	 * result is also kept in the connected field.
	 */
	public boolean IsInternetAvailable(Context context)
	{
		try{
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if(info!=null && info.isAvailable() && info.isConnectedOrConnecting())
			{
				connected=true;
			}
			else
			{
				connected=false;
			}
			return connected;
		}
		catch(Exception e)
		{
			Log.d("connectivity",e.toString());
		}
		// If getting the service or network info throws, the value left from the previous call is
		// returned; before any call, that value is false.
		return connected;
	}
	
	
	
	/**
	 * Shows Dialog of Photo previews taken.
	 */
	void showPhotoPreview(final List<PhotoDAO> shelvesPhotoList2) {
		// Catches OutOfMemoryError as well as exceptions, since building the grid decodes every
		// stored photo.
		try {
			// A non-empty list gets a full-screen grid of thumbnails. An empty one gets a single
			// disabled column showing one text row instead.
			if (shelvesPhotoList2.size() != 0) {
				final Dialog dialog = new Dialog(ShareShelvesActivity.this,android.R.style.Theme_Light_NoTitleBar_Fullscreen);
				dialog.setContentView(R.layout.dialog_photo_grid);
				GridView gv = (GridView) dialog.findViewById(R.id.dialog_photo_gridView1);
				PhotoGripAdapter adapter = new PhotoGripAdapter(this,R.layout.dialog_photo_grid_item, shelvesPhotoList2);
				gv.setAdapter(adapter);
				dialog.show();
			} else {
				final String[] photoArr = new String[] { "No Photo taken to display" };
				final Dialog dialog = new Dialog(ShareShelvesActivity.this,android.R.style.Theme_Light_NoTitleBar_Fullscreen);
				dialog.setContentView(R.layout.dialog_photo_grid);
				GridView gv = (GridView) dialog.findViewById(R.id.dialog_photo_gridView1);
				gv.setNumColumns(1);
				gv.setClickable(false);
				gv.setEnabled(false);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(ShareShelvesActivity.this, android.R.layout.simple_list_item_1, photoArr);
				gv.setAdapter(adapter);
				dialog.show();
			}
		}
		catch (OutOfMemoryError e) 
		{
			e.printStackTrace();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Adapter to show photos on preview dialog.
	 *
	 */
	class PhotoGripAdapter extends ArrayAdapter<PhotoDAO> {

		/**
		 * Wraps the live photo list, so the grid shows the same PhotoDAO objects the save task
		 * will write.
		 */
		public PhotoGripAdapter(Context context, int resource,List<PhotoDAO> list) {
			super(context, resource, list);
		}

		/**
		 * Reuses the row view and its ViewHolder when the grid passes one back, and inflates a new
		 * row otherwise. A photo is drawn only when its base64 is non-null and non-empty.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder holder = null;
			if (view == null) {
				holder = new ViewHolder();
				LayoutInflater vi = getLayoutInflater();
				view = vi.inflate(R.layout.dialog_photo_grid_item, parent, false);
				holder.img = (ImageView) view.findViewById(R.id.dialog_photo_grid_item_img);
				holder.txtTitle = (TextView) view.findViewById(R.id.dialog_photo_grid_item_title);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				System.gc();
				if (getItem(position).getBase64() != null && !getItem(position).getBase64().equals("")) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 4 shrinks each side by four, so a 2000x1600 photo decodes to
					// about 500x400, a sixteenth of the pixels.
					options.inSampleSize = 4;
					byte[] decodedString = Base64.decode(getItem(position).getBase64(),Base64.DEFAULT);
					Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
					holder.img.setImageBitmap(decodedByte);
				}
			} catch (java.lang.OutOfMemoryError eOutOfMemoryError) {
				// Retry with a stronger downsampling
				eOutOfMemoryError.printStackTrace();
				System.gc();
				if (getItem(position).getBase64() != null && !getItem(position).getBase64().equals("")) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Second attempt after an OutOfMemoryError uses 8, so the same 2000x1600 photo
					// becomes about 250x200.
					options.inSampleSize = 8;
					byte[] decodedString = Base64.decode(getItem(position).getBase64(),Base64.DEFAULT);
					Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
					holder.img.setImageBitmap(decodedByte);
				}
			}

			// Titles count from one: position 0 shows PHOTO_1.
			holder.txtTitle.setText("PHOTO_" + (position + 1));
			return view;
		}

		class ViewHolder {
			ImageView img;
			TextView txtTitle;
		}
	}
	/**
	 * Encodes the camera bytes to base64 off the UI thread behind a progress dialog, then adds the
	 * photo on the UI thread.
	 */
	class SavePhotoInList extends AsyncTask<Intent, Void, Void>
	{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() 
		{
			pd = new ProgressDialog(ShareShelvesActivity.this);
			pd.setTitle("Saving Photo... Please Wait");
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Intent... params) 
		{
			Intent intent = params[0]; 
			if(intent!=null && intent.getExtras()!=null)
			{
				Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
				// The camera result is expected to carry the JPEG or image bytes as a byte array
				// under "data".
				byte[] byteArray = (byte[]) intent.getExtras().get("data");
				try
				{
					System.gc();
					// Flag 0 is Base64.DEFAULT, the same flag the preview adapter decodes with.
					img_str_base64 = Base64.encodeToString(byteArray, 0);
					Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
				}
				catch(Exception e )
				{
					e.printStackTrace();
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			if(pd!=null)
			{
				if(pd.isShowing())
				{
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
					
			}
			// Only a camera result stores a photo, always with tag id 2. The request code is read
			// from the activity field set in onActivityResult.
			if(requestCode == CAMERA_PIC_INNERLEFT)
			{
				checkGPSAndSaveInLocally(img_str_base64,2);
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Writes the share-of-shelves record and its photos in the background, then confirms on the UI
	 * thread and hands off to the Upload service.
	 */
	class SaveShareOfShelves extends AsyncTask<Void, Void, Void>
	{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() 
		{
			pd = new ProgressDialog(ShareShelvesActivity.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) 
		{
			DBManager db = app.getDbManager();
			ShareShelvesDao sso = new ShareShelvesDao();
			// Runs on the worker thread and relies on locationLocal and locationMain, which the
			// confirm button set before starting this task.
			setFinalLocationBean();
			String locationProvider="", accuracy="", lat="", longtitude="", dateSS="", timeSS="";
			
			SimpleDateFormat dateSDF = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat timeSDF = new SimpleDateFormat("HH:mm");
			
			// With accuracy "0.0" the record keeps blank provider, accuracy and coordinates.
			// Unlike the photos, the record's date and time always come from the device clock.
			if(locationBean.getAccuracy().equals("0.0"))
			{	
				locationProvider = "";
				accuracy="";
				lat="";
				longtitude="";
				dateSS = dateSDF.format(new Date());
				timeSS = timeSDF.format(new Date());
			}
			else
			{
				dateSS = dateSDF.format(new Date());
				timeSS = timeSDF.format(new Date());
				
				accuracy = locationBean.getAccuracy();
				lat = locationBean.getLatitude();
				longtitude = locationBean.getLongitude();
				locationProvider=locationBean.getLocationProvider();
			}
			
			// Survey location updates are stopped once the location for this save has been chosen.
			MyLocation mL = app.getSurveyLocation();
			if(mL!=null)
			{
				mL.removeUpdates();
			}
			sso.setAccuracy(accuracy);
			sso.setLatitude(lat);
			sso.setLongtitude(longtitude);
			sso.setLocationProvider(locationProvider);
			sso.setRetailerId(retailerId);
			sso.setSalesmanId(salesmanId);
			sso.setDate(dateSS);
			sso.setTime(timeSS);
			sso.setStatus("new");
			// Links the record to the retailer's server id and to today's latest local and server
			// check-in ids, looked up by retailer, check-in type and the yyyy-MM-dd date.
			sso.setServerRetailerId(db.getServerRetailerIdByRetailerId(retailerId));
			sso.setShelvesPhotoCount(String.valueOf(shelvesPhotoList.size()));
			sso.setCheckInLocalId(db.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, dateSS));
			sso.setCheckInServerId(db.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, dateSS));
			
			// The record is inserted first because its returned row id is what links each photo
			// row in insertIntoPhotoTable.
			long shareOfShelvesId = db.insertIntoShareOfShelvesTable(sso);
			// Also records a visit of type "9" for this retailer and date.
			db.insertIntoVisitTypeTable("9", dateSS, retailerId);
			// The list is cleared only after the photos are inserted; onPostExecute relies on the
			// empty list to show success.
			db.insertIntoPhotoTable(shelvesPhotoList, shareOfShelvesId);
			shelvesPhotoList.clear();
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			if(pd!=null)
			{
				if(pd.isShowing())
				{
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
					
			}
			super.onPostExecute(result);
			// doInBackground clears the list after its inserts, so an empty list here means the
			// save finished.
			if(shelvesPhotoList.size()==0)
			{
				LayoutInflater inflater = LayoutInflater.from(ShareShelvesActivity.this);
				final View dialogLayout = inflater.inflate(R.layout.dialog_attendance_confom, null, false);
				
				final Dialog dialog = new Dialog(ShareShelvesActivity.this);
				dialog.setContentView(dialogLayout);
				
				TextView setAlertTitle = (TextView) dialogLayout.findViewById(R.id.tv_title);
				TextView setAlertMessage = (TextView) dialogLayout.findViewById(R.id.tv_message);
				Button set_btn_no = (Button) dialogLayout.findViewById(R.id.btn_ok);
				
				if(dialog.getWindow()!=null)
				{
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				}
				
				setAlertTitle.setText("Success...");
				setAlertMessage.setText("Share of Shelves Saved Successfully");
				
				set_btn_no.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View arg0) 
					{
						dialog.dismiss();
						// Returns result code 0 to the caller, starts the Upload service to send
						// the new rows, and closes the screen.
						ShareShelvesActivity.this.setResult(0);
						Intent upload = new Intent(ShareShelvesActivity.this,Upload.class);
						startService(upload);
						ShareShelvesActivity.this.finish();
					
					}
				});
				dialog.show();
			}
		}
	}
	
}
