/*
 * Lets a user pick a complaint type from the local database, add a comment and an optional gallery
 * picture, and store the complaint with a location fix as a pending row, then start the Upload
 * service. onCreate wires the views and starts FetchComplaintList, which fills mComplaintTypeList;
 * that same list backs the spinner and resolves selectedComplaintId. A picked image becomes a
 * Base64 JPEG string through FetchComplaintImageFromGallery and is kept in img_str_base64 until
 * submit. Submitting runs checkGPSAndSaveInLocally, which reuses or starts the two location
 * trackers kept on SoloApplication and lets setFinalLocationBean choose a fix. With no fix it
 * records a five-minute lockout on the application, returns to ComplaintAndSuggestionsActivity and
 * retries from a Timer until a fix appears or five minutes pass. Each save, and a failed submit,
 * also calls showMessage, which opens ErrorScreen and finishes this activity.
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
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ComplaintDao;
import com.fennevex.pernodricard.dao.ComplaintTypeDao;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.validation.CharacterValidation;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ComplaintActivity extends Activity
{
	private static final String TAG = "ComplaintActivity";
	Spinner spinnerComplaint;
	Button btnSubmit, btnTakePhoto;
	EditText edComments;
	/**
	 * Filled on a worker thread by FetchComplaintList and used by position in the spinner adapter,
	 * so spinner index i is element i here.
	 */
	List<ComplaintTypeDao> mComplaintTypeList = null;
	SoloApplication app;
	/**
	 * selectedComplaintId stays null until the spinner reports a selection; if the list loads
	 * empty, no adapter is set and it is never assigned.
	 */
	String salesmanId, selectedComplaintId;
	/**
	 * Empty means no picture; FetchComplaintImageFromGallery sets it to the encoded JPEG, or to
	 * null when loading fails, and both insert methods store it as it is.
	 */
	String img_str_base64 = "";
	String sendStartTime;
	String sendEndTime;
	ComplaintDao complaintDao;
	String date;
	String latitude;
	String longitude;
	String accuracy;
	String locationProvider;
	LinearLayout mainLayout;
	/**
	 * Request code for the picture chooser, matched in onActivityResult.
	 */
	static final int CAMERA_PIC_COMPLAINT = 101;
	/**
	 * locationBean holds the fix chosen by setFinalLocationBean; the other two are the latest
	 * readings taken from locationLocal and locationMain.
	 */
	LocationBean locationBean, locationBeanLocal, locationBeanMain;
	MyLocation locationLocal; // Local location
	MyLocationAppMain locationMain; // Main GPS location

	// Timer related objects
	long INTERVAL = 2000;
	/**
	 * With the 2000 ms INTERVAL, 300000 ms allows 150 retry ticks before the complaint is saved
	 * whether or not a fix exists.
	 */
	long TIMEOUT = 300000;
	/**
	 * Advanced on the Timer's thread and never reset, so it counts from 0 only once per activity
	 * instance.
	 */
	long elapsed = 0;

	ImageButton home;
	TextView txt_header;
	/**
	 * True for small and normal screens; selects the app's own spinner item layouts instead of the
	 * framework ones.
	 */
	boolean isSmallLayout = false;

	// for validation
	String pattern = "^[a-zA-Z0-9\\s-/,.]*$";

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// All size classes load the same layout; they differ only in orientation and in
		// isSmallLayout. Small and normal screens get portrait.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
		{
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.complaint_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isSmallLayout = true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.complaint_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isSmallLayout = true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.complaint_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.complaint_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		home = (ImageButton) findViewById(R.id.home);
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Complaint");
		home.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(ComplaintActivity.this, Dashboard.class);
				// CLEAR_TOP returns to an existing Dashboard in the task and closes the activities
				// above it, this one included.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		});

		mainLayout = (LinearLayout) findViewById(R.id.complaint_layout);
		spinnerComplaint = (Spinner) findViewById(R.id.spn_complaint);
		edComments = (EditText) findViewById(R.id.edt_comment);
		btnSubmit = (Button) findViewById(R.id.complaint_btn_submit);
		btnSubmit.setEnabled(true);
		btnTakePhoto = (Button) findViewById(R.id.take_photo);
		app = (SoloApplication) getApplication();
		salesmanId = app.getSalesmanId();
		mComplaintTypeList = new ArrayList<ComplaintTypeDao>();

		// Setting the filter with in character validation on EditText view
		edComments
				.setFilters(new InputFilter[]
						{ new CharacterValidation(pattern) });

		spinnerComplaint.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions line up because the adapter is built on this same list.
				selectedComplaintId = mComplaintTypeList.get(position).getComplaintId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The button stays disabled. Only cancelling the no-location dialog turns it back
				// on, because every other path finishes the activity.
				btnSubmit.setEnabled(false);
				submitComplaintData();
			}
		});

		btnTakePhoto.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				btnTakePhoto.setEnabled(true);
				hideSoftKeyboard();
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				photoPickerIntent.setType("image/*");
				photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"),
						CAMERA_PIC_COMPLAINT);
			}
		});
		// The spinner stays empty until this task's onPostExecute attaches the adapter.
		new FetchComplaintList().execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The result code is not consulted; only a null Intent clears the picture.
		switch (requestCode)
		{
		case CAMERA_PIC_COMPLAINT:
		{
			if (data != null)
			{
				new FetchComplaintImageFromGallery(data).execute();
			}
			else
			{
				img_str_base64 = "";
			}

			break;
		}
		}
	}

	/**
	 * Resolves the picked content URI to a file path through the MediaStore DATA column, decodes
	 * the file and stores a Base64 JPEG in the outer img_str_base64.
	 */
	class FetchComplaintImageFromGallery extends AsyncTask<String, Void, Void>
	{
		ProgressDialog pd;
		Intent data;

		public FetchComplaintImageFromGallery(Intent data)
		{
			this.data = data;
		}

		protected void onPreExecute()
		{
			pd = new ProgressDialog(ComplaintActivity.this);
			pd.setMessage("Fetch Image Please wait...");
			// Not cancelable, so the user waits until the encoding finishes.
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params)
		{
			try
			{
				Uri selectedImage = data.getData();

				// MEDIA GALLERY
				String[] filePathColumn =
					{ MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				String selectedImagePath;
				try
				{
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					selectedImagePath = cursor.getString(columnIndex);
				}
				finally
				{
					// Closed in finally so the cursor is released even when the column lookup
					// throws; the outer catch then handles the error.
					cursor.close();
				}

				Bitmap bitmap = BitmapFactory.decodeFile(selectedImagePath);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// A quality of 40 out of 100 shrinks the bytes before Base64 enlarges them by
				// about a third.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
				byte[] b = baos.toByteArray();
				// Flag 0 is Base64.DEFAULT, which breaks the output into lines.
				img_str_base64 = Base64.encodeToString(b, 0);
			}
			catch (Exception e)
			{
				// Lands here on any failure, such as a null cursor, a null path, or a file
				// BitmapFactory cannot decode (it returns null and compress then throws). The null
				// value tells onPostExecute to show the toast.
				img_str_base64 = null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if (pd != null && pd.isShowing())
			{
				try
				{
					pd.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			super.onPostExecute(result);
			if (img_str_base64 == null)
			{
				Toast.makeText(ComplaintActivity.this, "Please Select Only Picture", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Reads every master complaint type from DBManager on a worker thread and binds the list to
	 * the spinner.
	 */
	class FetchComplaintList extends AsyncTask<String, Void, Void>
	{
		ProgressDialog pd;

		protected void onPreExecute()
		{
			pd = new ProgressDialog(ComplaintActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params)
		{
			DBManager db = ((SoloApplication) getApplication()).getDbManager();
			// Cleared first so that a repeated run does not append duplicates.
			mComplaintTypeList.clear();
			mComplaintTypeList.addAll(db.getAllMasterCompalintTypeList());
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if (pd != null && pd.isShowing())
			{
				try
				{
					pd.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// With no types, no adapter is attached, so the spinner stays blank and
			// selectedComplaintId stays null.
			if (mComplaintTypeList == null || mComplaintTypeList.size() == 0)
			{
			}
			else
			{
				// Uses the same item layout that ComplaintAdapter inflates for this screen size.
				if (isSmallLayout)
				{
					spinnerComplaint.setAdapter(new ComplaintAdapter(ComplaintActivity.this,
							R.layout.simple_spinner_item, mComplaintTypeList));
				}
				else
				{
					spinnerComplaint.setAdapter(new ComplaintAdapter(ComplaintActivity.this,
							android.R.layout.simple_spinner_item, mComplaintTypeList));
				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Shows each type's name. Both views reuse cnvtView when one is given, and the cast requires
	 * each inflated layout's root to be a TextView.
	 */
	class ComplaintAdapter extends ArrayAdapter<ComplaintTypeDao>
	{
		public ComplaintAdapter(Context ctx, int txtViewResourceId,
				List<ComplaintTypeDao> complaintTypeDaoList)
		{
			super(ctx, txtViewResourceId, complaintTypeDaoList);
		}

		@Override
		public View getView(int position, View cnvtView, ViewGroup prnt)
		{
			if (cnvtView == null)
			{
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				if (isSmallLayout)
				{
					cnvtView = inflater.inflate(R.layout.simple_spinner_item, null);
				}
				else
				{
					cnvtView = inflater.inflate(android.R.layout.simple_spinner_item, null);
				}
			}
			ComplaintTypeDao complaintTypeDao = getItem(position);
			((TextView) cnvtView).setText(complaintTypeDao.getComplaintName());
			return cnvtView;
		}

		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
		{
			if (cnvtView == null)
			{
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				if (isSmallLayout)
				{
					cnvtView = inflater.inflate(R.layout.simple_spinner_dropdown_item, null);
				}
				else
				{
					cnvtView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);
				}
			}
			ComplaintTypeDao complaintTypeDao = getItem(position);
			((TextView) cnvtView).setText(complaintTypeDao.getComplaintName());
			return cnvtView;
		}
	}

	/**
	 * Any exception thrown while saving is reported through showMessage with an empty savedCode,
	 * which also finishes the activity.
	 */
	void submitComplaintData()
	{
		try
		{
			checkGPSAndSaveInLocally();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			com.fennevex.pernodricard.log.Log.printStackTrack(e);
			showMessage("Last complaint is not saved successfully\n"
					+ "Please try again...", "");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle state)
	{
		super.onSaveInstanceState(state);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mainLayout.requestFocus();
	}

	private void hideSoftKeyboard()
	{
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

		// The submit button's window token identifies this activity's window; any attached view
		// would serve.
		inputMethodManager
				.hideSoftInputFromWindow(btnSubmit.getWindowToken(), 0);
	}

	/*
	 * This method holds the nested logic for taking decision on which location
	 * to insert into database
	 */
	private void setFinalLocationBean()
	{
		try
		{
			// Retrieving both of the location value
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			// Current time
			Calendar c = Calendar.getInstance();
			// Example: with millis at 10,000,000 and a main fix time of 8,500,000, the age is
			// 1,500,000 ms. That is under the 1,800,000 ms limit, so the main fix qualifies.
			long millis = c.getTimeInMillis();

			// Order of preference: a local GPS fix, then a main GPS fix with nonzero accuracy
			// taken within the last 30 minutes, then a local network fix. If none applies,
			// locationBean keeps what it held before the call.
			if (locationBeanLocal.getLocationProvider().equals("Gps"))
			{
				locationBean = locationBeanLocal;
			}
			else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& Double.parseDouble(String.valueOf(millis))
							- Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 30 * 60 * 1000)
			{
				locationBean = locationBeanMain;
			}
			else if (locationBeanLocal.getLocationProvider().equals("Network"))
			{
				locationBean = locationBeanLocal;
			}
		}
		catch (Exception e)
		{
			// Exceptions, such as a null provider string, are logged and leave locationBean
			// unchanged.
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	public void checkGPSAndSaveInLocally()
	{
		// for Local GPS
		if (app.getComplaintLocation() != null)
		{
			locationLocal = app.getComplaintLocation();
		}
		else
		{
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(ComplaintActivity.this);
			app.setComplaintLocation(locationLocal);
		}

		// for Main Gps
		if (app.getAppMainLocation() != null)
		{
			locationMain = app.getAppMainLocation();
		}
		else
		{
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(ComplaintActivity.this);
			app.setAppMainLocation(locationMain);
		}

		// A fresh bean is the fallback when setFinalLocationBean finds no usable fix.
		locationBean = new LocationBean();
		// Deciding which location object latitude and longitude will
		// be inserted to db
		setFinalLocationBean();

		// An accuracy of "0.0" counts as no fix. The user is sent back to the menu while a Timer
		// keeps retrying.
		if (locationBean.getAccuracy().equals("0.0"))
		{
			AlertDialog alertDialog = new AlertDialog.Builder(ComplaintActivity.this).create();
			alertDialog.setTitle("Location not found");
			alertDialog.setMessage("Please enable data connection or \n" + "go to open air");
			alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
					// Cancelling keeps the user on this screen and re-enables submit; nothing is
					// saved.
					btnSubmit.setEnabled(true);
				}
			});
			alertDialog.setButton("OK", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					Calendar c = Calendar.getInstance();
					long millis = c.getTimeInMillis();
					// Stores now plus 300,000 ms. ComplaintAndSuggestionsActivity refuses a new
					// complaint until then, and the Timer resets the value to 0 once it saves.
					app.setComplaintTimerStartTime(millis + (5 * 60 * 1000));
					// finish() does not stop the Timer created below; its task keeps using this
					// instance's fields after the screen closes.
					finish();
					Intent i = new Intent(ComplaintActivity.this, ComplaintAndSuggestionsActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					Log.d(TAG, "Timer starts");

					// Retries the location every INTERVAL until found or TIMEOUT is reached
					final Timer timer = new Timer();
					TimerTask timerTask = new TimerTask()
					{
						@Override
						public void run()
						{
							// Runs on the Timer's thread every 2000 ms; elapsed reaches 300000 on
							// the 150th tick.
							elapsed += INTERVAL;

							if (elapsed >= TIMEOUT)
							{
								// At timeout the complaint is saved either way, with blank
								// location fields if there is still no fix.
								setFinalLocationBean();
								app.setComplaintTimerStartTime(Long.parseLong("0"));

								if (locationBean.getAccuracy().equals("0.0"))
								{
									insertIntoComplaintTableWithoutLocationInfo();
									showMessage("Last Complaint is successfully saved", "10001");
									sendOrderToServerFunction();
								}
								else
								{
									insertIntoComplaintTableWithLocationInfo();
									showMessage("Last Complaint is successfully saved", "10001");
									sendOrderToServerFunction();
								}
								// Both the task and the Timer are cancelled so that no further
								// ticks run.
								this.cancel();
								timer.cancel();
								return;
							}

							setFinalLocationBean();
							// Any positive accuracy counts as a fix and ends the retries early.
							if (Double.parseDouble(locationBean.getAccuracy()) > 0.0)
							{
								insertIntoComplaintTableWithLocationInfo();
								showMessage("Last Complaint is successfully saved", "10001");
								sendOrderToServerFunction();
								app.setComplaintTimerStartTime(Long.parseLong("0"));
								this.cancel();
								timer.cancel();
								return;
							}
						}
					};

					// The first run comes after one INTERVAL, then every INTERVAL at a fixed rate.
					timer.scheduleAtFixedRate(timerTask, INTERVAL, INTERVAL);
				}
			});
			alertDialog.show();
		}
		else
		{
			// A fix is already known, so the pending row is written at once, the Upload service is
			// started, and the result screen is shown.
			insertIntoComplaintTableWithLocationInfo();
			sendOrderToServerFunction();
			showMessage("Last Complaint is successfully saved", "10001");
		}
	}

	/**
	 * method to send complaint to the server using the upload service
	 */
	public void sendOrderToServerFunction()
	{
		// The intent carries no extras, so it names no particular complaint.
		Intent serviceIntent = new Intent(ComplaintActivity.this, Upload.class);
		startService(serviceIntent);
	}

	/**
	 * method to insert complaint with location into the local database
	 */
	public void insertIntoComplaintTableWithLocationInfo()
	{
		// Stops the local tracker's updates before the row is written; locationMain is left
		// running.
		locationLocal.removeUpdates();
		// The date is formatted as yyyy-MM-dd and the time as HH:mm, both in the default time
		// zone.
		SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat dt1 = new SimpleDateFormat("HH:mm");
		Date currentDate = new Date();
		date = dt.format(currentDate).toString();

		latitude = locationBean.getLatitude();
		longitude = locationBean.getLongitude();
		accuracy = locationBean.getAccuracy();
		locationProvider = locationBean.getLocationProvider();
		Date currentDate1 = new Date();
		String currentTime = dt1.format(currentDate1).toString();
		complaintDao = new ComplaintDao();
		complaintDao.setSelectedComplaintId(selectedComplaintId);
		complaintDao.setAppDate(date);
		complaintDao.setAppTime(currentTime);
		complaintDao.setLatitude(latitude);
		complaintDao.setLongitude(longitude);
		complaintDao.setAccuracy_level(accuracy);
		complaintDao.setNetwork_mode(locationProvider);
		complaintDao.setComments(edComments.getText().toString());
		// Every new row starts with status "pending".
		complaintDao.setStatus("pending");
		// Stores "" when no picture was chosen, or null after a failed picture load.
		complaintDao.setImgBase64(img_str_base64);
		app.getDbManager().insertIntoComplaintTable(complaintDao);

	}

	/**
	 * method to insert complaint without location into the local database
	 */
	public void insertIntoComplaintTableWithoutLocationInfo()
	{
		// Stopping GPS listener
		locationLocal.removeUpdates();
		Date currentDate = new Date();
		SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
		String date = dt.format(currentDate).toString();
		SimpleDateFormat dt1 = new SimpleDateFormat("HH:mm");
		String currentTime = dt1.format(currentDate).toString();
		complaintDao = new ComplaintDao();
		complaintDao.setSelectedComplaintId(selectedComplaintId);
		complaintDao.setAppDate(date);
		complaintDao.setAppTime(currentTime);
		// Location fields are stored as empty strings rather than null when no fix was found.
		complaintDao.setLatitude("");
		complaintDao.setLongitude("");
		complaintDao.setAccuracy_level("");
		complaintDao.setNetwork_mode("");
		complaintDao.setComments(edComments.getText().toString());
		complaintDao.setStatus("pending");
		complaintDao.setImgBase64(img_str_base64);

		app.getDbManager().insertIntoComplaintTable(complaintDao);

	}

	/**
	 * @param description (String to be displayed on the message screen)
	 * @param savedCode (code passed to the message screen)
	 */
	public void showMessage(String description, String savedCode)
	{
		// Saves pass savedCode "10001" and the failed-submit path passes "". This activity
		// finishes right after starting ErrorScreen.
		Intent errIntent = new Intent(ComplaintActivity.this, ErrorScreen.class);
		errIntent.putExtra("title", "Message");
		errIntent.putExtra("description", description);
		errIntent.putExtra("savedCode", savedCode);
		startActivity(errIntent);
		finish();
	}

	@Override
	public void onBackPressed()
	{

		// Only the complaint tracker is stopped; the main tracker stays registered on the
		// application.
		MyLocation mLocal = app.getComplaintLocation();
		if (mLocal != null)
		{
			mLocal.removeUpdates();
		}
		super.onBackPressed();
	}

}
