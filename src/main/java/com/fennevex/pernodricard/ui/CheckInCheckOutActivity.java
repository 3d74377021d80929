/*
 * Records a retailer check-in or check-out together with a photo and a location fix. The button
 * opens the camera screen, using the launch extra "check_type" as the request code. The returned
 * photo bytes are Base64-encoded and, for request code 101 or 102, passed to
 * checkGpsAndSaveInLocally. That method starts or reuses the two location finders kept on the
 * application and picks a fix through setFinalLocationBean. It then saves at once, or, when there
 * is no fix, polls on a Timer for up to five minutes. Each save writes a pending row through
 * DBManager, starts the Upload service, updates visit state on the application and in the retailer
 * table, then shows ErrorScreen and finishes.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class CheckInCheckOutActivity extends Activity
{
	Button takePhotoBtn;
	/**
	 * Request codes for the camera screen. onCreate uses the launch extra "check_type" as the
	 * request code, so that extra must equal one of these for onActivityResult to save anything.
	 */
	static final int CAMERA_PIC_CHECK_IN = 101;
	static final int CAMERA_PIC_CHECK_OUT = 102;

	ConnectivityManager connectivityManager;

	MyLocation locationLocal;
	MyLocationAppMain locationMain;

	String salesmanId, photoBase64, retailerId;
	public String approvedDistributor;
	CheckInCheckOutDAO checkInDAO;
	/**
	 * Values passed to checkGpsAndSaveInLocally to choose its branch. CHECK_IN (1) is also the
	 * camera result code that onActivityResult requires for a check-in.
	 */
	static final int CHECK_IN = 1, CHECK_OUT = 2;
	private String distance = "";

	/**
	 * Poll period of the fallback timer in milliseconds. With TIMEOUT at 300000, the task runs at
	 * most 150 times before it saves with whatever fix it has.
	 */
	long INTERVAL = 2000;

	long TIMEOUT = 300000; // five minutes
	/**
	 * Milliseconds counted by the fallback timer task. It lives on the instance and is only
	 * increased from the timer thread.
	 */
	long elapsed = 0;
	
	/**
	 * The fix chosen by setFinalLocationBean and read by insertIntoCheckInOut_WithLocationInfo. It
	 * keeps its previous value whenever no selection rule matches.
	 */
	LocationBean locationBean;

	SoloApplication app;
	
	LocationBean locationBeanLocal;
	LocationBean locationBeanMain;
	LocationBean locationBeanStop;
	private static final String TAG = "Check inout";
	int check_type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Every size uses the same layout; only the orientation differs. Large and unrecognised
		// sizes get landscape, normal and small get portrait.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize)
		{
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.check_type);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.check_type);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.check_type);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.check_type);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		}

		app = (SoloApplication) getApplication();
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		Intent intent = getIntent();
		approvedDistributor = app.getDistributorApproved();

		// This value is reused as the camera request code, so it decides which save path
		// onActivityResult takes.
		check_type = intent.getExtras().getInt("check_type");
		takePhotoBtn = (Button) findViewById(R.id.take_photo);
		takePhotoBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Disabled so a second tap cannot launch another camera screen; onResume enables
				// it again when this screen comes back.
				takePhotoBtn.setEnabled(false);

				Intent cameraIntent = new Intent(CheckInCheckOutActivity.this,
						CameraActivity.class);
				cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT,
						false);
				startActivityForResult(cameraIntent, check_type);

			}
		});

	}

	@Override
	protected void onResume()
	{
		super.onResume();

		takePhotoBtn.setEnabled(true);
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent)
	{

		// Without extras nothing is saved, and the re-enabled button lets the user try again.
		if (intent != null && intent.getExtras() != null)
		{
			// get the captured photo from the returned extras
			Bundle extras = intent.getExtras();
		
			// The photo arrives as raw bytes under "data" and is kept as Base64 text until
			// insertIntoCheckInOut_WithLocationInfo copies it into the record.
			byte[] byteArray = (byte[]) extras.get("data");
			photoBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);

			if (requestCode == CAMERA_PIC_CHECK_IN)
			{

				// A check-in is saved only when the camera screen also returned result code 1,
				// while a check-out needs only its request code.
				if (resultCode == CHECK_IN)
				{

					checkGpsAndSaveInLocally(CHECK_IN);
				}

			}
			else if (requestCode == CAMERA_PIC_CHECK_OUT)
			{

				checkGpsAndSaveInLocally(CHECK_OUT);
			}

		}

	}

	/**
	 * The immediate path runs on the main thread. In the fallback path the saving code runs on the
	 * Timer's own thread after this activity has already been finished.
	 */
	public void checkGpsAndSaveInLocally(final int checkType)
	{

		// Both location finders are cached on the application. The local finder is stopped after
		// each save but still holds that save's fix, so a new one takes the cached one's place.
		if (app.getCheckLocation() != null)
		{
			app.getCheckLocation().removeUpdates();
		}
		locationLocal = new MyLocation();
		// calling my location class to find location
		locationLocal.startFindingLocation(CheckInCheckOutActivity.this);
		app.setCheckLocation(locationLocal);

		if (app.getAppMainLocation() != null)
		{
			locationMain = app.getAppMainLocation();
		}
		else
		{
			locationMain = new MyLocationAppMain();
			// calling my location class to find location
			locationMain.startFindingLocation(CheckInCheckOutActivity.this);
			app.setAppMainLocation(locationMain);

		}

		locationBean = new LocationBean();

		setFinalLocationBean();

		// Accuracy is compared as text, so only the exact string "0.0" counts as no fix. Any other
		// value saves immediately.
		if (locationBean.getAccuracy().equals("0.0"))
		{

			// no location yet: let the user retry while a timer keeps looking
			final AlertDialog alert = new AlertDialog.Builder(this).create();

			alert.setTitle("Location not found");
			alert.setMessage("Please enable data connection or \ngo to open air");
			alert.setButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					long currentTimeInDate = Calendar.getInstance()
							.getTimeInMillis();

					// enable gps timer and set its start time
					app.setCheckTimerStartTime(currentTimeInDate + TIMEOUT);

					// The activity finishes before the timer starts. The Timer task still holds
					// this instance and uses its photo, retailer id and finders after the screen
					// is gone.
					finish();
					Intent intent = new Intent(CheckInCheckOutActivity.this,
							RouteRetailer.class);
				   
				    // reuse an existing RouteRetailer instead of stacking a new one
				    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  

					Log.d(TAG, "Timer starts");
					final Timer t = new Timer();
					TimerTask tt = new TimerTask()
					{
						public void run()
						{
							// Each tick adds 2000 ms, so the 150th tick reaches 300000 and takes
							// the timeout branch.
							elapsed += INTERVAL;

							// At timeout the record is saved even if the refreshed fix still has
							// no accuracy. The location fields then carry whatever
							// setFinalLocationBean left in locationBean.
							if (elapsed >= TIMEOUT)
							{

								setFinalLocationBean();

								// disabling timer
								app.setCheckTimerStartTime(Long.parseLong("0"));
								
								if (checkType == CHECK_IN)
								{

									insertIntoCheckInOut_WithLocationInfo(CheckInCheckOutDAO.CHECK_IN);
									sendDataToServerFunction();
									// Records the current retailer as the one awaiting check-out.
									// The check-out paths clear these three values to empty
									// strings.
									app.setRetailerCheckOutId(app
											.getRetailerId());
									app.setRetailerCheckOutName(app
											.getRetailerName());
									app.setRetailerCheckOutDate(Utility
											.getTodayDate());

									// set visit status in retailer table as
									// check_in
									DBManager dbManager = app.getDbManager();
									dbManager
											.UpdateVisitStatusInRetailerTableByRetailerId(
													retailerId,
													"check_in",
													Utility.getTodayDate());

									dbManager
											.insertIntoPjpDeviationVisitTable(
													"1",
													Utility.getTodayDate(),
													retailerId, app
															.getCustomerVisitType());

									showMessage(
											"Data is successfully saved",
											"100");

								}
								else if (checkType == CHECK_OUT)
								{

									insertIntoCheckInOut_WithLocationInfo(CheckInCheckOutDAO.CHECK_OUT);
									sendDataToServerFunction();

									app.setRetailerCheckOutId("");
									app.setRetailerCheckOutName("");
									app.setRetailerCheckOutDate("");

									// set visit status in retailer table as
									// check_out
									DBManager dbManager = app.getDbManager();
									dbManager
											.UpdateVisitStatusInRetailerTableByRetailerId(
													retailerId,
													"check_out",
													Utility.getTodayDate());

									// delete from no order reason visit and reset edit statuses
									try
									{

										// Failures in these clean-up calls are printed and
										// ignored, so the success message still follows the
										// check-out row that was already saved.
										dbManager
												.deleteNOActivityVisitType("8");

										dbManager
												.updateDynamicMgbEditStatusToNew("edit");

										dbManager
												.updateMgbEditStatusToNew("edit");
										dbManager.updateUpdateAvailabilityAndMirEditStatusToNew("EDIT");
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}

									showMessage(
											"Data is successfully saved",
											"100");
								}

								// Both the task and its Timer are cancelled, so the Timer thread
								// stops after this single save instead of staying idle.
								cancel();
								t.cancel();
								
								// perform this if accuracy is greater then 0.0
							}
							else
							{
								
								setFinalLocationBean();

								// Before the timeout, any positive accuracy ends the polling; a
								// zero or negative value keeps the timer running.
								if (Double.parseDouble(locationBean
										.getAccuracy()) > 0.0)
								{

									// disabling timer
									app.setCheckTimerStartTime(Long
											.parseLong("0"));

									if (checkType == CHECK_IN)
									{

										// Saving check in data
										insertIntoCheckInOut_WithLocationInfo(CheckInCheckOutDAO.CHECK_IN);
										sendDataToServerFunction();
										app.setRetailerCheckOutId(app
												.getRetailerId());
										app.setRetailerCheckOutName(app
												.getRetailerName());
										app.setRetailerCheckOutDate(Utility
												.getTodayDate());

										// set visit status in retailer table as
										// check_in
										DBManager dbManager = app
												.getDbManager();
										dbManager
												.UpdateVisitStatusInRetailerTableByRetailerId(
														retailerId,
														"check_in",
														Utility.getTodayDate());

										dbManager
												.insertIntoPjpDeviationVisitTable(
														"1",
														Utility.getTodayDate(),
														retailerId,
														app.getCustomerVisitType());

										showMessage(
												"Data is successfully saved",
												"100");

									}
									else if (checkType == CHECK_OUT)
									{

										insertIntoCheckInOut_WithLocationInfo(CheckInCheckOutDAO.CHECK_OUT);
										sendDataToServerFunction();

										app.setRetailerCheckOutId("");
										app.setRetailerCheckOutName("");
										app.setRetailerCheckOutDate("");

										// set visit status in retailer table as
										// check_out
										DBManager dbManager = app
												.getDbManager();
										dbManager
												.UpdateVisitStatusInRetailerTableByRetailerId(
														retailerId,
														"check_out",
														Utility.getTodayDate());

										// delete from no order reason visit and reset edit statuses
										try
										{
											dbManager
													.deleteNOActivityVisitType("8");

											dbManager
													.updateDynamicMgbEditStatusToNew("edit");

											dbManager
													.updateMgbEditStatusToNew("edit");
											dbManager.updateUpdateAvailabilityAndMirEditStatusToNew("EDIT");
										}
										catch (Exception e)
										{
											e.printStackTrace();
										}


										showMessage(
												"Data is successfully saved",
												"100");

									}

									cancel();
									t.cancel();

								}

							}

						}
					};

					// The first run comes after 2000 ms and then every 2000 ms, on the Timer's
					// background thread rather than the main thread.
					t.scheduleAtFixedRate(tt, INTERVAL, INTERVAL);

				}
			});
			alert.show();

		}
		else
		{

			// A fix is present, so the same steps as the timer branches run right away on the main
			// thread.
			if (checkType == CHECK_IN)
			{

				insertIntoCheckInOut_WithLocationInfo(CheckInCheckOutDAO.CHECK_IN);
				sendDataToServerFunction();
				app.setRetailerCheckOutId(app.getRetailerId());
				app.setRetailerCheckOutName(app.getRetailerName());
				app.setRetailerCheckOutDate(Utility.getTodayDate());

				// set visit status in retailer table as check_in
				DBManager dbManager = app.getDbManager();
				dbManager.UpdateVisitStatusInRetailerTableByRetailerId(
						retailerId, "check_in",
						Utility.getTodayDate());

				dbManager.insertIntoPjpDeviationVisitTable(
						"1", Utility.getTodayDate(),
						retailerId, app.getCustomerVisitType());

				showMessage("Data is successfully saved",
						"100");

			}
			else if (checkType == CHECK_OUT)
			{

				insertIntoCheckInOut_WithLocationInfo(CheckInCheckOutDAO.CHECK_OUT);
				sendDataToServerFunction();

				app.setRetailerCheckOutId("");
				app.setRetailerCheckOutName("");
				app.setRetailerCheckOutDate("");

				// set visit status in retailer table as check_out
				DBManager dbManager = app.getDbManager();
				dbManager.UpdateVisitStatusInRetailerTableByRetailerId(
						retailerId, "check_out",
						Utility.getTodayDate());

				try
				{

					// delete from no order reason visit
					dbManager
							.deleteNOActivityVisitType("8");

					dbManager
							.updateDynamicMgbEditStatusToNew("edit");

					dbManager
							.updateMgbEditStatusToNew("edit");
					dbManager.updateUpdateAvailabilityAndMirEditStatusToNew("EDIT");
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				showMessage("Data is successfully saved",
						"100");
			}
		}

	}

	/**
	 * Chooses locationBean from the two finders in priority order. A local GPS fix comes first.
	 * Next is a main-finder GPS fix with non-zero accuracy that is at most 30 minutes old. Last is
	 * a local Network fix. If none applies, locationBean is left untouched.
	 */
	private void setFinalLocationBean()
	{
		try
		{

			locationBeanLocal = (locationLocal.getLocationDetails());
			locationBeanMain = locationMain.getLocationDetails();
			long currentTimeInDate = Calendar.getInstance().getTimeInMillis();

			if (locationBeanLocal.getLocationProvider().equals(
					"Gps"))
			{
				locationBean = locationBeanLocal;

			}
			else
			{
				if (locationBeanMain.getLocationProvider().equals(
						"Gps"))
				{
					if (!locationBeanMain.getAccuracy().equals("0.0"))
					{

						// main GPS fix is only used if it is at most 30 minutes old
						if ((Double.parseDouble(String
								.valueOf(currentTimeInDate)))
								- (Double.parseDouble(locationBeanMain
										.getTimeOfGPS())) > 1800000)
						{
							if (locationBeanLocal.getLocationProvider()
									.equals("Network"))
							{
								locationBean = locationBeanLocal;

							}

						}
						else
						{
							locationBean = locationBeanMain;
						}

					}
					else
					{
						if (locationBeanLocal.getLocationProvider().equals(
								"Network"))
						{
							locationBean = locationBeanLocal;

						}
					}

				}
				else
				{
					if (locationBeanLocal.getLocationProvider().equals(
							"Network"))
					{
						locationBean = locationBeanLocal;

					}

				}

			}

		}
		catch (Exception e)
		{
			// Any exception here is logged, and locationBean keeps its earlier value.
			e.printStackTrace();
			Log.printStackTrack(e);
		}

	}

	/**
	 * Builds one check-in or check-out row from locationBean, photoBase64 and the device clock,
	 * and inserts it with status "pending". setFinalLocationBean must have run first.
	 */
	public void insertIntoCheckInOut_WithLocationInfo(String checkInOutType)
	{

		// stop location client
		locationLocal.removeUpdates();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

		String latitude = locationBean.getLatitude();
		String longitude = locationBean.getLongitude();
		String accuracy = locationBean.getAccuracy();
		String locationProvider = locationBean.getLocationProvider();

		Calendar calendar = Calendar.getInstance();
		String date = dateFormat.format(calendar.getTime());
		String time = timeFormat.format(calendar.getTime());

		// set the checkIn data here
		checkInDAO = new CheckInCheckOutDAO();
		DBManager dbManager = app.getDbManager();
		checkInDAO.setSalesmanId(salesmanId);

		// For an approved distributor the app's retailer id is stored as it is. Otherwise it is
		// translated to the server retailer id through the database.
		if (approvedDistributor.equals("approved"))
		{
			checkInDAO.setRetailerId(retailerId);
		}
		else
		{
			Log.e(TAG,
					dbManager
							.getServerRetailerIdByRetailerId(retailerId));
			checkInDAO.setRetailerId(dbManager
					.getServerRetailerIdByRetailerId(retailerId));
		}

		checkInDAO.setDate(date);
		checkInDAO.setTime(time);
		checkInDAO.setLatitute(latitude);
		checkInDAO.setLongitute(longitude);
		checkInDAO.setAccuracy(accuracy);
		checkInDAO.setNetworkMode(locationProvider);
		checkInDAO.setAddress("");
		checkInDAO.setStatus("pending");

		checkInDAO.setBase64(photoBase64);
		checkInDAO.setCheckInCheckOutTYPE(checkInOutType);

		// A check-in begins a visit, so it has no local check-in link. A check-out is tied to the
		// latest local check-in for this retailer dated today, so a check-in from an earlier date
		// is not matched.
		if (checkInOutType.equals(CheckInCheckOutDAO.CHECK_IN))
		{

			checkInDAO.setCheckInLocalId("");

		}
		else
		{

			checkInDAO
					.setCheckInLocalId(dbManager
							.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(
									retailerId,
									CheckInCheckOutDAO.CHECK_IN, date));

		}

		// Both types carry the server id of today's latest check-in for this retailer, as the
		// database holds it at this moment.
		checkInDAO
				.setCheckInServerId(dbManager
						.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(
								retailerId,
								CheckInCheckOutDAO.CHECK_IN, date));

		dbManager.insertIntoCheckInOutTable(checkInDAO);

	}
	
	/**
	 * Stores the photo of the last built record in the photo table. It reads checkInDAO, so
	 * insertIntoCheckInOut_WithLocationInfo must have run first. Nothing is written when that
	 * record has no photo.
	 */
	public void insertIntoPhotoTable(String date,String time,String referenceId)
	{
		String photoBase64 = checkInDAO.getBase64();
		if (photoBase64 != null)
		{
			PhotoDAO photoDAO = new PhotoDAO();
			photoDAO.setRefId(referenceId);
			photoDAO.setSalesmanId(checkInDAO.getSalesmanId());
			photoDAO.setPhotoDate(date);
			photoDAO.setPhotoType("11");
			photoDAO.setPhotoStatus("102");
			photoDAO.setPhotoTime(time);
			photoDAO.setBase64(photoBase64);
			photoDAO.setTagId("");
			app.getDbManager().insertIntoNoOrderPhotoTable(photoDAO);
		}
	}
	
	
	/**
	 * Called after each local insert, so the new pending row is already in the database when the
	 * service is started.
	 */
	public void sendDataToServerFunction(){
		startService(new Intent(this, Upload.class));
	}

	/**
	 * The title argument is sent as the description, under a fixed title of "Message". This
	 * activity is then finished so it is not returned to. Every call shown passes "100" as
	 * savedCode.
	 */
	public void showMessage(String title, String savedCode)
	{
		Intent intent = new Intent(CheckInCheckOutActivity.this,
				ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", title);
		intent.putExtra("savedCode", savedCode);
		startActivity(intent);
		finish();
	}

}
