/*
 * Shows a fixed list of five feedback statements in a RecyclerView and checks that every one has
 * an answer. It then stores the survey, with a location and today's check-in ids, in the local
 * database and starts the Upload service. onCreate fills the list through setAdapter, and an empty
 * list brings up a blocking dialog that closes the screen. onSave makes sure the survey and
 * app-wide location trackers exist on the application object before starting SaveFeedback.
 * SaveFeedback picks a location with setFinalLocationBean, writes one header row plus one detail
 * row per question, then confirms and uploads.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.FeedbackQuestionRecycleAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.FeedbackQuestionsDao;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FeedbackQuestionsActivity extends Activity {
	String salesmanId, retailerId;
	SoloApplication app;
	ImageView homeButton;
	TextView textHeader;
	Button btnSave, takePhotos;
	FeedbackQuestionRecycleAdapter feedBackRecycleAdapter;
	DBManager dbMgr;
	Connection con;
	public interface OnSubmitCall {
		void OnSubmitClick();
	}

	private final int CAMERA_RESULT = 1;
	String photoBase64;
	RecyclerView mRecyclerView;

	int position;
	String promotionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_feedback);
			app = (SoloApplication) getApplication();
			dbMgr = app.getDbManager();
			retailerId = app.getRetailerId();
			salesmanId = app.getSalesmanId();


			homeButton =  findViewById(R.id.home);
			homeButton.setVisibility(View.GONE);

			textHeader = (TextView) findViewById(R.id.text_header);
			textHeader.setText("Feedback");
			mRecyclerView = findViewById(R.id.feedback_recycler);
			btnSave = (Button) findViewById(R.id.btn_save);
			takePhotos = (Button) findViewById(R.id.btn_take_photo);

			takePhotos.setVisibility(View.GONE);

			btnSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onSave();

				}
			});

			takePhotos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openCamera();
				}
			});

			// setAdapter has to run before the size check below, because it is what fills
			// mFeedbackQuestionList.
			setAdapter();

			// With no questions there is nothing to answer, so a dialog that cannot be cancelled
			// is the only way out, and it closes the screen.
			if (mFeedbackQuestionList.size() == 0) {
				final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
				alertDialog.setTitle("Message");
				alertDialog.setMessage("Data not available");
				alertDialog.setCancelable(false);
				alertDialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								// Before finishing, it sets RouteRetailer's static back-press
								// flag. On non-large screens it also makes that screen's retailer
								// detail scroll view visible again, guarding against a missing
								// instance.
								RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
								if (!RouteRetailer.isScreenIsLarge && RouteRetailer.getInstance() != null) {
									RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
								}
								finish();
							}
						});

				AlertDialog dialog = alertDialog.create();
				dialog.show();
				dialog.setCancelable(false);
				// Touches outside the dialog are ignored too, so OK is the only way to dismiss it.
				dialog.setCanceledOnTouchOutside(false);
			}
		} catch (Exception e) {
			// Any failure during setup is only printed, and the activity stays open in whatever
			// state it reached.
			e.printStackTrace();

		}

	}


	private void openCamera() {
		Intent intent = new Intent(this, CameraActivity.class);
		intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
		startActivityForResult(intent, CAMERA_RESULT);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent intent) {
		// The camera result is expected to carry the image as a byte array under the "data" extra,
		// which is stored as Base64 text with DEFAULT flags.
		if (intent != null && intent.getExtras() != null) {

			photoBase64 = Base64.encodeToString((byte[]) intent.getExtras().get("data"), Base64.DEFAULT);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
			// The capture is stamped with the current date as yyyy-MM-dd and time as HH:mm, and
			// tag 1 is stored as the string "1".
			addToDynamicMGBPhotoList(dateFormat.format(new Date()), timeFormat.format(new Date()), photoBase64, 1);
			showMessage("Image is successfully saved","100");
		}

	}


	/**
	 * Opens ErrorScreen with title, description and savedCode extras. Here it reports a saved
	 * photo with code "100", while showErrorMessage passes an empty code.
	 */
	public void showMessage(String msg, String code) {
		Intent intent = new Intent(FeedbackQuestionsActivity.this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", msg);
		intent.putExtra("savedCode", code);
		startActivity(intent);
	}
	/**
	 * Photos taken on this screen collect here in memory, one PhotoDAO per camera result.
	 */
	private List<PhotoDAO> promotionPhotos = new ArrayList<PhotoDAO>();


	/**
	 * Takes the retailer and salesman ids read in onCreate, so it relies on onCreate having run.
	 * Type and status are fixed string codes.
	 */
	public void addToDynamicMGBPhotoList(String date, String time, String base64String, int tagId) {
		PhotoDAO photoDAO = new PhotoDAO();
		photoDAO.setRefId(retailerId);
		photoDAO.setSalesmanId(salesmanId);
		photoDAO.setPhotoDate(date);
		photoDAO.setPhotoType("42");
		photoDAO.setPhotoStatus("102");
		photoDAO.setPhotoTime(time);
		photoDAO.setBase64(base64String);
		photoDAO.setTagId(String.valueOf(tagId));

		promotionPhotos.add(photoDAO);
	}


	/**
	 * Scratch list that is cleared and rebuilt on each setAdapter call.
	 */
	List<FeedbackQuestionsDao> mFeedbackQuestion = new ArrayList<FeedbackQuestionsDao>();

	/**
	 * The list handed to the adapter. onSave and SaveFeedback read answers from these same
	 * objects, so answers must be set on them for saving to proceed.
	 */
	List<FeedbackQuestionsDao> mFeedbackQuestionList = new ArrayList<FeedbackQuestionsDao>();


	private void setAdapter() {
		int i;
		mFeedbackQuestion.clear();
		String[] arr={"Acme Beverages merchandising effort is better than competition", "Acme Beverages cares for its trade partners more than competition", "Acme Beverages sales representative is a closer friend to me than any other company\u2019s", "Acme Beverages offers best schemes in the industry", "Acme Beverages has the best tools in the industry"};
		for ( i = 0; i < arr.length; i++) {

			FeedbackQuestionsDao feedbackQst = new FeedbackQuestionsDao();
			// Ids and serial labels are 1-based: index 0 becomes id "1" and label "Q 1. ".
			feedbackQst.setQuestionId(Integer.toString(i+1));
			feedbackQst.setQuestionName(arr[i]);
			feedbackQst.setQuestionSrNo("Q " + (i + 1) + ". ");
			mFeedbackQuestion.add(feedbackQst);

		}
		mFeedbackQuestionList.addAll(mFeedbackQuestion);

		feedBackRecycleAdapter = new FeedbackQuestionRecycleAdapter(this, mFeedbackQuestionList);

		LinearLayoutManager linearLayout = new LinearLayoutManager(this);

		linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayout);
		// The divider follows the layout manager's vertical orientation, so lines are drawn
		// between rows.
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), linearLayout.getOrientation());
		mRecyclerView.addItemDecoration(dividerItemDecoration);
		mRecyclerView.setAdapter(feedBackRecycleAdapter);
	}

	MyLocation locationLocal;
	MyLocationAppMain locationMain;

	/**
	 * Reuses trackers already held by the application so a fix in progress carries on; otherwise
	 * it creates one, starts it and stores it for later screens. A freshly started tracker may not
	 * have a fix by the time SaveFeedback reads it.
	 */
	void onSave() {


		if (this.app.getSurveyLocation() != null)
			locationLocal = this.app.getSurveyLocation();

		else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(this);
			app.setSurveyLocation(locationLocal);
		}

		if (this.app.getAppMainLocation() != null)
			locationMain = this.app.getAppMainLocation();

		else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(this);
			app.setAppMainLocation(locationMain);
		}


		Boolean ifFilled=true;

		// Any answer equal to "" blocks saving. For example, if only the third answer is empty,
		// the loop stops at i = 2.
		for(int i=0;i<mFeedbackQuestionList.size();i++){
			if(mFeedbackQuestionList.get(i).getAnswer().equals(""))
			{
				ifFilled=false;
				break;
			}
		}

		if(ifFilled) {
			new SaveFeedback().execute();
		}
		else
		{
				showErrorMessage("Please fill all Question's Answer");
		}


	}

	private void showErrorMessage(String msg) {

		Intent intent = new Intent(FeedbackQuestionsActivity.this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", msg);
		intent.putExtra("savedCode", "");
		startActivity(intent);
	}

	LocationBean locationBeanLocal, locationBeanMain, locationBean;

	/**
	 * Preference order: a GPS fix from the survey tracker; then a GPS fix from the app-wide
	 * tracker with accuracy other than "0.0" and no more than 30 minutes (1,800,000 ms) old; then
	 * a network fix from the survey tracker. If nothing matches, or a step throws, locationBean
	 * keeps its earlier value, which is null the first time.
	 */
	private void setFinalLocationBean() {

		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			Calendar now = Calendar.getInstance();

			long currentMillis = now.getTimeInMillis();


			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0")
					&& (Double.parseDouble(String.valueOf(currentMillis)) - Double.parseDouble(locationBeanMain.getTimeOfGPS())) <= 30 * 60 * 1000) {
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
	 * Runs the database writes off the main thread, with a progress dialog before and a
	 * confirmation dialog after.
	 */
	class SaveFeedback extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd=new ProgressDialog(FeedbackQuestionsActivity.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			DBManager dbMngr = app.getDbManager();

			FeedbackQuestionsDao feedbackQst = new FeedbackQuestionsDao();

			String accuracy = "", latitude = "", longitude = "", locationProvider = "",date,time;
			// Location is chosen here on the background thread, just before the values are copied
			// out.
			setFinalLocationBean();
			SimpleDateFormat dateConverter = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
			// With no usable bean, or accuracy "0.0", the location fields are saved empty. Date
			// and time are always taken from the current moment.
			if (locationBean == null || locationBean.getAccuracy().equals("0.0")) {
				accuracy = "";
				latitude = "";
				longitude = "";
				locationProvider = "";
				date = dateConverter.format(new Date());
				time = timeFormat.format(new Date());
			} else {

				date = dateConverter.format(new Date());
				time = timeFormat.format(new Date());
				accuracy = locationBean.getAccuracy();
				latitude = locationBean.getLatitude();
				longitude = locationBean.getLongitude();
				locationProvider = locationBean.getLocationProvider();
			}


			MyLocation myLocation = app.getSurveyLocation();
			// The survey tracker stops updating once its value has been read; the app-wide tracker
			// keeps running.
			if (myLocation != null)
				myLocation.removeUpdates();

			feedbackQst.setAccuracy(accuracy);
			feedbackQst.setLatitude(latitude);
			feedbackQst.setLongitude(longitude);
			feedbackQst.setLocationProvider(locationProvider);
			feedbackQst.setRetailerId(retailerId);
			feedbackQst.setDate(date);
			feedbackQst.setTime(time );
			feedbackQst.setStatus("new");

			// Links the feedback to the most recent check-in for this retailer on today's date,
			// using both its local and server ids.
			String localCheckInId = dbMngr.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, date);
			feedbackQst.setCheckInLocalId(localCheckInId);

			String serverCheckinId = dbMngr.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, date);
			feedbackQst.setCheckInServerId(serverCheckinId);

			// The row id returned for the header becomes the parent id of every detail row written
			// below.
			long id = dbMngr.insertIntoFeedbackTable(feedbackQst);

			for(int i=0;i<mFeedbackQuestionList.size();i++)
			{
				dbMngr.insertFeedbackDetailsTable(mFeedbackQuestionList.get(i), String.valueOf(id));
			}

			dbMngr.insertIntoVisitTypeTable("19", date, retailerId);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Dismissal is guarded because the dialog's window may already be gone when the task
			// finishes.
			if (pd != null && pd.isShowing()) {
				try {

					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}


			super.onPostExecute(result);
			android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(FeedbackQuestionsActivity.this);
			alertDialog.setTitle("Success...");
			alertDialog.setMessage("Data Saved Successfully").setCancelable(
					false).setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							// Upload starts only after the user taps Ok, which is the only way out
							// of this dialog because it cannot be cancelled. The screen then
							// finishes.
							sendDataToServerFunction();

							FeedbackQuestionsActivity.this.finish();

						}
					});

			android.app.AlertDialog alert = alertDialog.create();
			alert.show();

		}
	}

	long INTERVAL = 2000;
	long TIMEOUT = 5 * 60 * 1000;// 5 min
	long elapsed = 0;
	int check_type = 0;

	public void sendDataToServerFunction() {

		// Only starts the Upload service; the sending itself happens in that service.
		startService(new Intent(FeedbackQuestionsActivity.this, Upload.class));
	}


}
