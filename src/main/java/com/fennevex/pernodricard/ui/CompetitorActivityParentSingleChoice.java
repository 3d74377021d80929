/*
 * Runs one step of a competitor survey: it shows a question and its answers as a single-choice
 * list, and moves the user forward through the survey. Next looks up a follow-up question linked
 * to the chosen answer and opens the matching screen, which is picked by the question's type code.
 * If there is no follow-up, the user confirms, and then every stored temporary answer is written
 * into the survey tables, stamped with a location, and an upload is started. Answers live in a
 * temporary survey table that Next, Previous and Back all edit by question id. Location trackers
 * and the no-order timer are shared through SoloApplication.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AnswerDao;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.QuestionAnswerTempDao;
import com.fennevex.pernodricard.dao.QuestionsDao;
import com.fennevex.pernodricard.dao.SurveyQuestionAnswerDao;
import com.fennevex.pernodricard.dao.SurveyQuestionAnswerDetailDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
 * Shows the parent single choice question of the competitor survey and
 * forwards to the sub question screen that matches the next question type
 * (single choice, multiple choice, text or image). When no sub question
 * follows, the answers are saved together with the current location.
 */
public class CompetitorActivityParentSingleChoice extends Activity{

	/**
	 * An intent extra "parent_question" equal to this value marks the first survey question:
	 * Previous is hidden and answer id "0" is used to look up the question.
	 */
	public static final String PARENT_QUESTION = "1";
	/**
	 * Used both as the header text and as the log tag.
	 */
	private static final String TAG = "Competitor Activity";
	DBManager db;
	TextView txt_header;
	TextView txtQuestionSerialNo;
	TextView textQuestion;
	ListView answerListView;
	Button btn_previous;
	Button btn_next;
	SoloApplication app;
	ImageButton home;
	Connection con;
	String retailerId;
	String salesmanId;
	String accuracy;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	String latitude;
	String locationProvider;
	TextView setAlertTitle;
	TextView setAlertMessage;
	Button setAlertYesBtn;
	Button setAlertNoBtn;

	LocationBean locationBean;

	// for validations
	LocationBean locationBeanLocal;
	LocationBean locationBeanMain;

	SurveyQuestionAnswerDao surveyQuestionDAO;
	String longitude;
	/**
	 * Stays null when the "parent_question" extra is absent; the check in onCreate is null-safe.
	 */
	String parentQuestion = "";
	/**
	 * Id of the answer on the previous screen that this question hangs from; stays "" if no
	 * "answerId" extra was passed.
	 */
	String answerId = "";
	/**
	 * Stays "" until an answer row exists; Next refuses to continue while it is empty.
	 */
	String selectedAnswerId = "";
	String questionId = "";
	
	List<QuestionsDao> mQuestionDetails = new ArrayList<QuestionsDao>();
	List<AnswerDao> mAnswerList = new ArrayList<AnswerDao>();
	/**
	 * A single reused holder; every call to insertDataInQuestionAnswerTempTable overwrites its
	 * fields before inserting.
	 */
	QuestionAnswerTempDao mQuestionTempData = new QuestionAnswerTempDao();
	List<QuestionAnswerTempDao> mQuestionTempDataList = new ArrayList<QuestionAnswerTempDao>();
	int  selectedPositionOfAnswer	= 0;
	// Timer
	long INTERVAL			    = 2000;
	/**
	 * Five minutes, or 300000 ms. With INTERVAL at 2000 ms, the polling timer gives up after 150
	 * ticks.
	 */
	long TIMEOUT 				= (60*1000)*5; // Set our timeout limit
	/**
	 * Milliseconds counted by the location polling timer; it is never reset, so it only starts at
	 * zero for a fresh activity instance.
	 */
	long elapsed 				= 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the size bits of screenLayout are kept for the switch below. The layout is the same
		// in every case; only the orientation changes.
		int nScreenSize = getResources().getConfiguration().screenLayout;
        nScreenSize &= Configuration.SCREENLAYOUT_SIZE_MASK;

        switch(nScreenSize) 
        {
        	case Configuration.SCREENLAYOUT_SIZE_SMALL:
        				setContentView(R.layout.competitor_activity_single_choice);
        				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	          	break;
	        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
	        			setContentView(R.layout.competitor_activity_single_choice);
	        			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	          	break;
	        case Configuration.SCREENLAYOUT_SIZE_LARGE:
	        			setContentView(R.layout.competitor_activity_single_choice);
	        			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	          	break;
	        // Covers extra-large and undefined sizes, which get landscape like large screens.
	        default:
	        			setContentView(R.layout.competitor_activity_single_choice);
	        			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	          	break;
        } 
		
		app = (SoloApplication) getApplication();
		con    = new Connection(app);	
		db = app.getDbManager();
		
		home = (ImageButton) findViewById(R.id.home);
		home.setVisibility(View.INVISIBLE);
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText(TAG);
		btn_previous = (Button) findViewById(R.id.btn_previous);
		btn_next = (Button) findViewById(R.id.btn_next);
		txtQuestionSerialNo = (TextView) findViewById(R.id.txt_question_s_no);
		textQuestion = (TextView) findViewById(R.id.txt_question);
		answerListView = (ListView) findViewById(R.id.answer_list);
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		
		Intent myIntent = getIntent();
		parentQuestion   = myIntent.getStringExtra("parent_question");
		if(parentQuestion != null && parentQuestion.equals(PARENT_QUESTION)){
			btn_previous.setVisibility(View.GONE);
			home.setVisibility(View.INVISIBLE);
			answerId = "0";
		}else{
			String swipe = myIntent.getStringExtra("answerId");
			if(swipe != null){
				answerId = swipe;
			}
		}
		// Loads the question that hangs from answerId with main order "0"; only the first result
		// is shown.
		mQuestionDetails = db.getSurveyQuestionByAnswerIdAndMainOrderId(answerId,"0");
		if(mQuestionDetails.size() > 0){
			textQuestion.setText(mQuestionDetails.get(0).getQuestionDesc());
			txtQuestionSerialNo.setText(mQuestionDetails.get(0).getQuestionSerialNo());
			questionId = mQuestionDetails.get(0).getQuestionId();
			mAnswerList = db.getSurveyAnswersByQuestionId(questionId);
			 AnswerListAdapter adapter = new AnswerListAdapter(CompetitorActivityParentSingleChoice.this,
	                    android.R.layout.simple_list_item_single_choice, mAnswerList);
			 answerListView.setAdapter(adapter);
			 // The first answer is pre-checked and recorded, so Next can proceed without a tap.
			 answerListView.setItemChecked(0, true);
			 selectedPositionOfAnswer = 0;
			 selectedAnswerId = mAnswerList.get(selectedPositionOfAnswer).getAnswerId();
				// The chosen answer id is also kept in SoloApplication, where other screens can
				// read it.
				app.setParentQuestionAnswerId(selectedAnswerId);

		}
		answerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            selectedPositionOfAnswer = position;
            selectedAnswerId = mAnswerList.get(position).getAnswerId();
			app.setParentQuestionAnswerId(selectedAnswerId);

            }
        });
		
		// Repeats the assignment from the top of onCreate; the reference is unchanged.
		app = (SoloApplication) getApplication();
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(CompetitorActivityParentSingleChoice.this, Dashboard.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		});
		btn_previous.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// Removes this question's stored answer so that going back does not leave a
					// stale entry. Failures are only printed.
					db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);
				}catch(Exception ex){
					ex.printStackTrace();
				}
				finish();
			}
		});
		btn_next.setOnClickListener(new View.OnClickListener() {		
			
			Intent mIntent = null;
			@Override
			public void onClick(View v) {
				if(selectedAnswerId.equals("")){
					ProjectUtil.showDilaog(CompetitorActivityParentSingleChoice.this, "Message", "Please Select Answer");
				}else{
					// Looks for a follow-up question linked to the chosen answer, with main order
					// "1".
					mQuestionDetails = db.getSurveyQuestionByAnswerId(selectedAnswerId,"1");
					if(mQuestionDetails.size() > 0){
						String type = mQuestionDetails.get(0).getQuestionType();
						mQuestionDetails.get(0).getOrderQuestion();
						// Each type branch stores this answer first, then opens the next screen
						// with the chosen answer id and main order "1". A type code outside "1" to
						// "4" stores nothing and opens nothing.
						if(type.equals("4")){
							insertDataInQuestionAnswerTempTable();
							mIntent = new Intent(CompetitorActivityParentSingleChoice.this, CompetitorActivityParentSubQuestionSingleChoice.class);
							mIntent.putExtra("answerId", selectedAnswerId);
							mIntent.putExtra("mainOrder", "1");						
							startActivity(mIntent);
						}else if(type.equals("3")){
							insertDataInQuestionAnswerTempTable();
							mIntent = new Intent(CompetitorActivityParentSingleChoice.this, CompetitorActivityMultipleChoice.class);
							mIntent.putExtra("answerId", selectedAnswerId);
							mIntent.putExtra("mainOrder", "1");						
							startActivity(mIntent);
						}else if(type.equals("2")){
							insertDataInQuestionAnswerTempTable();
							mIntent = new Intent(CompetitorActivityParentSingleChoice.this, CompetitorActivityTextChoice.class);
							mIntent.putExtra("answerId", selectedAnswerId);
							mIntent.putExtra("mainOrder", "1");						
							startActivity(mIntent);
						}else if(type.equals("1")){
							insertDataInQuestionAnswerTempTable();
							mIntent = new Intent(CompetitorActivityParentSingleChoice.this, CompetitorActivityImageChoice.class);
							mIntent.putExtra("answerId", selectedAnswerId);
							mIntent.putExtra("mainOrder", "1");						
							startActivity(mIntent);
						}
					}else{
						// There is no follow-up question, so the survey ends here: the answer is
						// stored and the user is asked whether to save.
						insertDataInQuestionAnswerTempTable();
						LayoutInflater inflater = LayoutInflater.from(CompetitorActivityParentSingleChoice.this);
						View dialogLayout = inflater.inflate(R.layout.alert_custom_dialog_conform_attendance, null, false);
						final Dialog dialog = new Dialog(CompetitorActivityParentSingleChoice.this);
						dialog.setContentView(dialogLayout);
						setAlertTitle = (TextView)dialogLayout.findViewById(R.id.tv_title);
						setAlertMessage = (TextView)dialogLayout.findViewById(R.id.tv_message);
						setAlertYesBtn = (Button)dialogLayout.findViewById(R.id.btn_yes);
						setAlertNoBtn = (Button)dialogLayout.findViewById(R.id.btn_no);	
						if(dialog.getWindow()!=null){
							dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						}
						setAlertTitle.setText("Confirm...");
						setAlertMessage.setText("Do you want to save questions ?");
						setAlertYesBtn.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
								// Reads every temporary answer gathered across the survey screens,
								// not only this question's answer.
								mQuestionTempDataList = db.getAllTempSurveyQuestionAnswer();
								checkGpsAndSaveInLocally(mQuestionTempDataList);
							}

							// Takes location trackers from SoloApplication when present. Otherwise
							// it starts new ones and stores them there, so later saves reuse the
							// same trackers.
							private void checkGpsAndSaveInLocally(final List<QuestionAnswerTempDao> mQuestionTempDataList) {
								//check if location Details is already present
								if(app.getNoOrderLocation() != null)
								{
									locationLocal = app.getNoOrderLocation();
								}
								else
								{
									//get the current location
									locationLocal = new MyLocation();
									locationLocal.startFindingLocation(CompetitorActivityParentSingleChoice.this);
									//set in main application and return
									app.setNoOrderLocation(locationLocal);
								}
								//check if location Details is already present
								if(app.getAppMainLocation() != null)
								{
									locationMain = app.getAppMainLocation();
								}
								else
								{
									//get the current location
									locationMain = new MyLocationAppMain();
									locationMain.startFindingLocation(CompetitorActivityParentSingleChoice.this);
									//set in main application and return
									app.setAppMainLocation(locationMain);
								}
								// Starts from an empty bean. If setFinalLocationBean finds no
								// usable fix, this empty bean is the one checked and saved.
								locationBean = new LocationBean();
								setFinalLocationBean();
								// Accuracy "0.0" counts as having no fix. The save is then put off
								// until a fix arrives or five minutes pass.
								if(locationBean.getAccuracy().equals("0.0")){
									LayoutInflater inflater = LayoutInflater.from(CompetitorActivityParentSingleChoice.this);
									View dialogLayout = inflater.inflate(R.layout.dialog_attendance_confom, null, false);
									final Dialog dialog = new Dialog(CompetitorActivityParentSingleChoice.this);
									dialog.setContentView(dialogLayout);
									TextView title = (TextView)dialogLayout.findViewById(R.id.tv_title);
									TextView message = (TextView)dialogLayout.findViewById(R.id.tv_message);
									Button btnOk = (Button)dialogLayout.findViewById(R.id.btn_ok);

									if(dialog.getWindow()!=null){
										dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
									}
									title.setText("Location not found");
									message.setText("Please enable data connection or \ngo to open air");
									btnOk.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											long currentDateMilis = Calendar.getInstance().getTimeInMillis();
											// Records when the waiting period ends, now plus
											// TIMEOUT. The timer below resets it to 0 once it has
											// saved.
											app.setNoOrderTimerStartTime(currentDateMilis+TIMEOUT);
											dialog.dismiss();
											finish();
											Intent i = new Intent(CompetitorActivityParentSingleChoice.this, RouteRetailer.class);
											i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(i);

											//start a timer for getting GPS location as soon as possible

											Log.d(TAG, "Timer starts");
											// java.util.Timer runs its task on its own background
											// thread, every 2000 ms after a first delay of 2000
											// ms. It keeps running after this activity finishes.
											final Timer timer = new Timer();
											TimerTask timerTask = new TimerTask(){
												@Override
												public void run() {
													elapsed += INTERVAL; // Increase the elapsed time
													// After the timeout, the answers are saved whatever
													// the accuracy is, so a survey is never lost for
													// lack of a fix.
													if(elapsed >= TIMEOUT){
														setFinalLocationBean();
														app.setNoOrderTimerStartTime(Long.parseLong("0"));
														if(locationBean.getAccuracy().equals("0.0")){
															insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList);
															showMessage("Competitor Activity is successfully saved", "10001");
															sendQuestionAnswerToServerFunction();
														}else{
															insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList);
															showMessage("Competitor Activity is successfully saved", "10001");
															sendQuestionAnswerToServerFunction();
														}
														timer.cancel(); // Stop the timer
														return;
													}
													setFinalLocationBean();
													// Saves early as soon as the chosen fix reports a
													// positive accuracy. For example, "12.5" saves on
													// that tick, while "0.0" waits for the next tick.
													if(Double.parseDouble(locationBean.getAccuracy())>0){
														insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList);
														showMessage("Competitor Activity is successfully saved", "10001");
														sendQuestionAnswerToServerFunction();
														app.setNoOrderTimerStartTime(Long.parseLong("0"));
														timer.cancel();
														return;
													}
												}
											};

											timer.scheduleAtFixedRate(timerTask, INTERVAL, INTERVAL);
										}
									});
									dialog.show();
								}else{
									// A fix is already available, so the answers are saved and
									// uploaded right away, and the user is sent to the retailer
									// route screen.
									insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList);
									sendQuestionAnswerToServerFunction();
									finish();
									Intent i = new Intent(CompetitorActivityParentSingleChoice.this, RouteRetailer.class);
									i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(i);
									showMessage("Competitor Activity is successfully saved", "10001");
								}	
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
				}
			}
		});	
	}
	/**
	 * Picks the fix to record, in this order of preference: the local tracker's GPS fix; then the
	 * main tracker's GPS fix, if its accuracy is not "0.0" and it is at most 1800000 ms (30
	 * minutes) old; then the local tracker's network fix. If none of these applies, or an
	 * exception is thrown, locationBean keeps its previous value.
	 */
	private void setFinalLocationBean() {		
		try{
			locationBeanLocal =  locationLocal.getLocationDetails();
			locationBeanMain =  locationMain.getLocationDetails();

			long currentDateMilis = Calendar.getInstance().getTimeInMillis();
			if(locationBeanLocal.getLocationProvider().equals("Gps")){
				locationBean =  locationBeanLocal;
			}else if(locationBeanMain.getLocationProvider().equals("Gps")&& !locationBeanMain.getAccuracy().equals("0.0")&&(Double.parseDouble(String.valueOf(currentDateMilis))-Double.parseDouble(locationBeanMain.getTimeOfGPS())<=1800000)){
				locationBean =  locationBeanMain;	
			}else if(locationBeanLocal.getLocationProvider().equals("Network")){
				locationBean =  locationBeanLocal;
			}
		}catch(Exception ex){
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
	}
	/**
	 * Opens ErrorScreen with a title, the message and a save code, then finishes this activity.
	 */
	public void showMessage(String message, String saveCode){
		Intent successIntent = new Intent(CompetitorActivityParentSingleChoice.this,ErrorScreen.class);
		successIntent.putExtra("title","Message");
		successIntent.putExtra("description", message);
		successIntent.putExtra("savedCode", saveCode);
		startActivity(successIntent);
		finish();
	}
	/**
	 * Starting the Upload service is left to send the stored survey data to the server; nothing
	 * here waits for it.
	 */
	public void sendQuestionAnswerToServerFunction() {
		Intent serviceIntent = new Intent(CompetitorActivityParentSingleChoice.this, Upload.class);
		startService(serviceIntent);
	}
	/**
	 * Stops location updates on the local tracker, then writes one survey header row. The header
	 * holds the salesman, retailer, date, time and the chosen location. The row id returned by the
	 * insert becomes the survey id for the detail rows, and a visit-type row is added for the
	 * retailer.
	 */
	public void insertIntoCompetitorSurveyQuestionTableInfo(List<QuestionAnswerTempDao> mQuestionTempDataList2) {
		//remove updates for provider
		locationLocal.removeUpdates();					
		//insert into database
		SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat mdFormatTime = new SimpleDateFormat("HH:mm");
		Date mCurrentDateTime = new Date();
		String strDate = mdformat.format(mCurrentDateTime);
		String strTime = mdFormatTime.format(mCurrentDateTime);
		
		latitude     = locationBean.getLatitude();
		longitude    = locationBean.getLongitude();
		accuracy     = locationBean.getAccuracy();
		locationProvider = locationBean.getLocationProvider();
		
		surveyQuestionDAO = new SurveyQuestionAnswerDao();
		surveyQuestionDAO.setSalesmanId(salesmanId);
		surveyQuestionDAO.setRetailerId(retailerId);
		surveyQuestionDAO.setDate(strDate);
		surveyQuestionDAO.setTime(strTime);
		surveyQuestionDAO.setLatitude(latitude);
		surveyQuestionDAO.setLongitude(longitude);
		surveyQuestionDAO.setAccuracy(accuracy);
		surveyQuestionDAO.setProvider(locationProvider);
		String surveyId = String.valueOf(db.insertIntoCompetitorSurveyQuestionTable(surveyQuestionDAO));
		insertIntoCompetitorSurveyQuestionDetailTable(surveyId, mQuestionTempDataList2);
		db.insertIntoVisitTypeTable("7", Utility.getTodayDate(), retailerId);
	}
	/**
	 * super.onBackPressed runs first and finishes the activity. After that, this question's stored
	 * answer is removed and the shared main order id is lowered by one, so "3" becomes "2". A
	 * non-numeric id throws, the exception is caught, and the order id is left unchanged.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try{
			db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);
			int mainOrderId = Integer.parseInt(app.getMainOrderId())-1;
			app.setMainOrderId(String.valueOf(mainOrderId));
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Writes one detail row per temporary answer. Each row carries the survey id and uses the
	 * temporary row's local id as its detail id. An empty list writes no rows.
	 */
	public void insertIntoCompetitorSurveyQuestionDetailTable(String surveyId,
			List<QuestionAnswerTempDao> mQuestionTempDataList2) {
		for(QuestionAnswerTempDao questionTemp : mQuestionTempDataList2){
			SurveyQuestionAnswerDetailDao obj = new SurveyQuestionAnswerDetailDao();
			obj.setSurveyDetailsId(questionTemp.getLocalId());
			obj.setSurveyId(surveyId);
			obj.setQuestionId(questionTemp.getQuestionId());
			obj.setAnswerId(questionTemp.getAnswerId());
			obj.setAnswerText(questionTemp.getAnswerText());
			obj.setAnswerImage(questionTemp.getAnswerImage());
			app.getDbManager().insertIntoSurveyDetailQuestionAnswerTable(obj);
		}
		
	}
	/**
	 * Deletes this question's stored answer before inserting, so pressing Next again after coming
	 * back replaces the entry instead of adding a second one. The image and text fields are left
	 * blank because this screen only picks an answer id.
	 */
	protected void insertDataInQuestionAnswerTempTable() {
		try {
			db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mQuestionTempData.setQuestionId(questionId);
		mQuestionTempData.setAnswerId(selectedAnswerId);
		mQuestionTempData.setAnswerImage("");
		mQuestionTempData.setAnswerText("");
		db.insertIntoTempSurveyQuestionAnswerTable(mQuestionTempData);
	}
	/**
	 * Shows each answer's description in the platform's single-choice row, so the ListView's
	 * checked state draws the radio mark.
	 */
	class AnswerListAdapter extends ArrayAdapter<AnswerDao> {

        public AnswerListAdapter(Context context, int textViewResourceId, List<AnswerDao> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; a new row is inflated only when none is supplied.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(android.R.layout.simple_list_item_single_choice, null);
            }
            AnswerDao p = getItem(position);
             
            
            // The root view of the platform single-choice row is itself a text view, so the cast
            // reaches the label directly.
            TextView tt = (TextView) convertView;
            tt.setText(p.getAnswerDesc());
            tt.setTextColor(getResources().getColor(R.color.txt_body_color));
            // The single-argument setTextSize takes scaled pixels, so this is 18sp.
            tt.setTextSize(18);
            return convertView;
        }
    }	
}
