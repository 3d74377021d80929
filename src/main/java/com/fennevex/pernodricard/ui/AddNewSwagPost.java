package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CampaignDao;
import com.fennevex.pernodricard.dao.EmployeePostsDao;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.validation.CharacterValidation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Screen for recording a swag post: the user takes a photo, picks a campaign and writes a comment,
 * and the post is saved as a pending row in the local database before the Upload service is
 * started. onCreate wires the views and starts FetchCampaignList, the camera result fills
 * img_str_base64, and submit refuses to save until that string is non-empty.
 */
@SuppressWarnings("deprecation")
public class AddNewSwagPost extends Activity {

	private static final String TAG = "AddNewSwagPost";

	LinearLayout mainLayout;
	ImageButton home;
	TextView txt_header;
	EditText edComments;
	Button btnSubmit, btnTakePhoto;
	/**
	 * Read once from the application in onCreate and stamped on every post and photo row built
	 * here.
	 */
	String salesmanId;
	LocationBean locationBean, locationBeanMain, locationBeanLocal;
	MyLocation  locationLocal;
	MyLocationAppMain locationMain;
	/**
	 * Request code for the camera launch; onActivityResult does not compare against it, so any
	 * returning result with a "data" byte array replaces the photo.
	 */
	static final int CAMERA_PIC_NEW_POST = 101;
	EmployeePostsDao mNewPost;
	SoloApplication app;
	/**
	 * Shared between the background task, the adapter and the spinner listener; the listener
	 * indexes it by spinner position, so its order must stay the adapter's order.
	 */
	List<CampaignDao> mCampaignList = null;
	Spinner spn_campaign;
	/**
	 * Stays null until the spinner reports a selection, so an empty campaign list leads to a post
	 * saved with a null campaign id.
	 */
	String selectedCampaignId;

	/**
	 * Empty string means no photo yet; the submit handler tests for exactly this value before
	 * saving.
	 */
	String img_str_base64 = "";
	String date;
	String latitude;
	String longitude;
	String accuracy;
	String locationProvider;
	String sendStartTime;
	String sendEndTime;
	long INTERVAL = 2000;
	long TIMEOUT = 300000;
	long elapsed = 0;
	/**
	 * Gates insertIntoPhotoTable; it is only ever set here, to true.
	 */
	private boolean _ischeckphotoornot = true;
	/**
	 * True for small and normal screens; it makes the spinner use the app's own item layouts
	 * instead of the platform ones.
	 */
	boolean isSmallLayout = false;

	/**
	 * Anchored at both ends, so the whole comment must match; the trailing star also accepts an
	 * empty comment.
	 */
	String pattern = "^[a-zA-Z0-9\\s-/,.]*$";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// The mask isolates the screen size bucket. Small and normal lock portrait and set
		// isSmallLayout, while large and every other bucket lock landscape; every branch inflates
		// the same layout.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.add_new_swag_post);
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isSmallLayout = true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.add_new_swag_post);
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isSmallLayout = true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.add_new_swag_post);
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.add_new_swag_post);
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		home =(ImageButton)findViewById(R.id.home);
		home.setVisibility(View.VISIBLE);

		txt_header = (TextView)findViewById(R.id.text_header);
		txt_header.setText("Swag");

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// CLEAR_TOP brings back an existing Dashboard and drops the screens above it,
				// including this one.
				Intent intent = new Intent(AddNewSwagPost.this, Dashboard.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		//Connect Layout
		mainLayout = (LinearLayout)findViewById(R.id.no_order_main_layout);
		spn_campaign = (Spinner)findViewById(R.id.spn_campaign);
		edComments = (EditText)findViewById(R.id.no_order_ed_comment);
		btnSubmit = (Button)findViewById(R.id.no_order_btn_submit);
		btnSubmit.setEnabled(true);
		btnTakePhoto = (Button)findViewById(R.id.take_photo);

		app = (SoloApplication) getApplication();
		salesmanId = app.getSalesmanId();
		// The returned manager is discarded; later code fetches it again on each use.
		app.getDbManager();

		mCampaignList = new ArrayList<CampaignDao>();

		spn_campaign.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
				// pos is used directly as an index into mCampaignList, which is safe only because
				// the adapter wraps that same list.
				selectedCampaignId = mCampaignList.get(pos).getCampaignId();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});


		//Restrict the comment to the allowed characters
		edComments.setFilters(new InputFilter[] {new CharacterValidation( pattern)});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the photo is required; the comment may be empty, and the campaign is not
				// checked.
				if(img_str_base64.equals("")) {
					//Take Picture
					ProjectUtil.showDilaog(AddNewSwagPost.this, "Message","Please Take Picture");
				}else {
					submitSwagPostData();
				}
			}
		});

		btnTakePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// disable button as clicked on this
				btnTakePhoto.setEnabled(false);
				hideSoftKeyboard();
				Intent cameraIntent = new Intent(AddNewSwagPost.this, CameraActivityForCanvas.class);
				// Passes the resize flag to the camera screen, which sends the image back as a
				// byte array under "data".
				cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
				startActivityForResult(cameraIntent, CAMERA_PIC_NEW_POST);
			}
		});

		new FetchCampaignList().execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Cancelled results with no extras leave the current photo untouched; encoding failures
		// are logged and also keep the previous value.
		if(data != null && null!= data.getExtras())
		{
			Bundle extras = data.getExtras();
			byte[] byteArray = (byte[]) extras.get("data");
			try 
			{
				img_str_base64 =  Base64.encodeToString(byteArray, Base64.DEFAULT);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			} 
		}
	}

	/**
	 * Any exception thrown while saving sends the user to the message screen with a failure text
	 * and an empty saved code.
	 */
	void submitSwagPostData(){

		try{
			checkGPSAndSaveInLocally();
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
			showMessage("Last New Swag Post is not saved successfully\nPlease try again...", "");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Moves focus to the main layout each time the screen resumes, including after the camera
		// returns.
		mainLayout.requestFocus();
		btnTakePhoto.setEnabled(true);
	}

	private void hideSoftKeyboard(){
		InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);             
		mgr.hideSoftInputFromWindow(btnSubmit.getWindowToken(), 0);        
	}

	/**
	 * Picks locationBean in priority order: a local GPS fix; otherwise the main GPS fix if its
	 * accuracy is not "0.0" and its age is at most 1,800,000 ms (30 min); otherwise a local
	 * Network fix. For example, a main fix taken 20 minutes ago is 1,200,000 ms old and is chosen.
	 * If nothing matches, locationBean keeps its previous value, and exceptions such as a null
	 * bean or an unparsable time are only logged.
	 */
	private void setFinalLocationBean(){
		try{

			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			//Check if local location provider is by gps
			//then store that location
			//else check if main location provider is by gps and that time should not be more that 30 min
			//then store that location
			//else check if local location provider is by network
			//then store that location
			Calendar cal = Calendar.getInstance();
			long nowTime = cal.getTimeInMillis();

			if(locationBeanLocal.getLocationProvider().equals("Gps")){
				locationBean = locationBeanLocal;
			}else{
				// getTimeOfGPS must be epoch milliseconds as text; both sides are parsed as
				// doubles before subtracting.
				if(locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0") && Double.parseDouble(String.valueOf(nowTime)) - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= (30 * 60 * 1000)){
					locationBean = locationBeanMain;
				}else{
					if(locationBeanLocal.getLocationProvider().equals("Network")){
						locationBean = locationBeanLocal;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/**
	 * Order matters: the row is inserted first, then showMessage opens the message screen and
	 * finishes this one, and only then is the Upload service started, so the pending row already
	 * exists when it starts.
	 */
	public void checkGPSAndSaveInLocally(){
		insertIntoEmployeePostTableWithoutLocationInfo();
		showMessage("Last New Swag Post is successfully saved", "10001");
		sendOrderToServerFunction();
	}

	public void sendOrderToServerFunction(){
			Intent intent = new Intent(this, Upload.class);
			this.startService(intent);
	}

	/**
	 * Builds a post from locationBean and then a linked photo row keyed by the id returned from
	 * the insert. It needs locationLocal and locationBean to be set already, and it does not set
	 * the activity type, campaign or inline photo.
	 */
	public void insertIntoGSBTableTableWithLocationInfo(){
		locationLocal.removeUpdates();
		SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat time_format = new SimpleDateFormat("HH:mm");
		// The date comes from the fix timestamp, while the time below comes from the current
		// clock, so a fix taken before midnight yields the previous day's date.
		date = date_format.format(new Date(Long.parseLong(locationBean.getTimeOfGPS()))); 
		latitude    = locationBean.getLatitude();
		longitude   = locationBean.getLongitude();
		accuracy    = locationBean.getAccuracy();
		locationProvider = locationBean.getLocationProvider();

		// This local variable shadows the date field, which is why the setters below use
		// this.date.
		Date date = new java.util.Date();

		String time = time_format.format(date);

		mNewPost = new EmployeePostsDao();
		mNewPost.setDate(this.date);
		mNewPost.setTime(time);
		mNewPost.setLatitude(latitude);
		mNewPost.setLongitude(longitude);
		mNewPost.setAccuracyLevel(accuracy);
		mNewPost.setLocationProvider(locationProvider);
		mNewPost.setComments(edComments.getText().toString());
		mNewPost.setSalesmanId(salesmanId);
		mNewPost.setStatus("pending");
		long ref_id = app.getDbManager().insertIntoEmployeePostTable(mNewPost);

		insertIntoPhotoTable(this.date, time, String.valueOf(ref_id));
	}

	/**
	 * The path the submit button actually uses. Location fields are stored as empty strings, and
	 * the photo travels inline as base64 on the post row rather than in the photo table.
	 */
	public void insertIntoEmployeePostTableWithoutLocationInfo(){
		Date date = new java.util.Date();
		SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat time_format = new SimpleDateFormat("HH:mm");

		// Both strings are formatted from one Date instance, so the date and the time describe the
		// same moment in the default time zone.
		String today    = date_format.format(date); 
		String timeNow      = time_format.format(date);

		mNewPost = new EmployeePostsDao();
		mNewPost.setDate(today);
		mNewPost.setTime(timeNow);
		mNewPost.setLatitude("");
		mNewPost.setLongitude("");
		mNewPost.setAccuracyLevel("");
		mNewPost.setLocationProvider("");
		mNewPost.setComments(edComments.getText().toString());
		mNewPost.setSalesmanId(salesmanId);
		mNewPost.setStatus("pending");
		mNewPost.setActivityType("swag");
		mNewPost.setBase64(img_str_base64);
		mNewPost.setCampaignId(selectedCampaignId);

		app.getDbManager().insertIntoEmployeePostTable(mNewPost);
	}

	public void insertIntoPhotoTable(String date, String time, String refId){

		// In the normal flow both checks pass: the flag starts true and the photo string starts as
		// empty rather than null.
		if(_ischeckphotoornot){
			if(img_str_base64 != null){
				PhotoDAO photo = new PhotoDAO();
				photo.setRefId(refId);
				photo.setSalesmanId(app.getSalesmanId());
				photo.setPhotoDate(date);
				photo.setPhotoType("36");
				photo.setPhotoStatus("102");
				photo.setPhotoTime(time);
				photo.setBase64(img_str_base64);
				photo.setTagId("");
				app.getDbManager().insertIntoGSBPhotoTable(photo);
			}
		}
	}

	/**
	 * The message screen receives a title, a description and a saved code ("10001" after a save,
	 * "" after a failure). Calling finish means going back from that screen does not return to
	 * this form.
	 */
	public void showMessage(String description, String savedCode){
		Intent intent = new Intent(this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", description);
		intent.putExtra("savedCode", savedCode);
		startActivity(intent);

		finish();
	}

	@Override
	public void onBackPressed(){
		//Stop Location Update
		MyLocation locationTemp = app.getJointWorkingLocation();
		if(locationTemp != null){
			locationTemp.removeUpdates();
		}
		super.onBackPressed();
	}

	/**
	 * Shows each campaign by its name. Views are reused when convertView is given, and the root is
	 * cast to TextView, so any layout inflated here must be a bare TextView.
	 */
	class CampaignAdapter extends ArrayAdapter<CampaignDao> {  

		public CampaignAdapter(Context context, int textViewResourceId,   List<CampaignDao> objects) {  
			super(context, textViewResourceId, objects);  
		}  

		@Override  
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {  
				LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
				if(isSmallLayout){
					convertView = inflater.inflate(R.layout.simple_spinner_item, null);  
				}else{
					convertView = inflater.inflate(android.R.layout.simple_spinner_item, null);  
				}
			}  

			CampaignDao entry =  getItem(position);  
			((TextView) convertView).setText(entry.getCampaignName());  

			return convertView;  
		}  

		// It gets a View that displays in the drop down popup the data at the specified position  
		@Override  
		public View getDropDownView(int position, View convertView, ViewGroup parent) {  

			if (convertView == null) {  
				LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
				if(isSmallLayout){
					convertView = inflater.inflate(R.layout.simple_spinner_dropdown_item, null);  
				}else{
					convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);  
				}
			}  

			CampaignDao entry =  getItem(position);  
			((TextView) convertView).setText(entry.getCampaignName());  

			return convertView;  
		}  
	}  

	/**
	 * Loads today's swag campaigns on a background thread into mCampaignList, then attaches the
	 * adapter on the UI thread, with a progress dialog shown in between.
	 */
	class FetchCampaignList extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute()
		{
			pd = new ProgressDialog(AddNewSwagPost.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override  
		protected Void doInBackground(String... params) 
		{
			DBManager dbManager = ((SoloApplication) getApplication()).getDbManager();

			// Cleared first so that running the task again refills the list instead of appending
			// duplicates.
			mCampaignList.clear();

			Date date1 = new java.util.Date();
			SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
			// Today's date in yyyy-MM-dd form is the only filter passed to the campaign query.
			String today = date_format.format(date1);

			mCampaignList.addAll(dbManager.getAllSwagCampaignList(today));

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{

			if(pd != null && pd.isShowing()){
				// Exceptions from dismiss are logged and not rethrown, so the adapter is still
				// attached.
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}  
			}

			// The adapter wraps the same list object, which keeps spinner positions lined up with
			// the indexes the selection listener reads.
			if(mCampaignList!=null)
			{
				if(isSmallLayout){
					spn_campaign.setAdapter(new CampaignAdapter(AddNewSwagPost.this, R.layout.simple_spinner_item, mCampaignList));
				}else{
					spn_campaign.setAdapter(new CampaignAdapter(AddNewSwagPost.this, android.R.layout.simple_spinner_item, mCampaignList));
				}
			}

			super.onPostExecute(result);
		}

	}

}
