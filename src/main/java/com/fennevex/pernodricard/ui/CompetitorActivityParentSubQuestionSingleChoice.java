/*
 * Shows one competitor-survey question, picked by the "answerId" and "mainOrder" extras, and lists
 * its answers as a single-choice list. The chosen answer is kept in selectedAnswerId and mirrored
 * into the application object. Next looks up a follow-up question for that answer. If one exists,
 * the answer goes into the temp answer table and the screen for that question's type opens with
 * the same extras. If none exists, the chain ends: after confirmation, all temp rows are saved
 * with a location fix, a visit-type row is added and the Upload service starts. When no fix is
 * available yet, a timer polls every two seconds for up to five minutes before saving.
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

/**
 * Gets its question, answers and temp rows through the DBManager held by SoloApplication, and
 * shares the location trackers and the selected answer id through that same application object.
 */
public class CompetitorActivityParentSubQuestionSingleChoice extends Activity{

	SoloApplication app;
	DBManager db;
	Connection con;
	ImageButton home;
	TextView txt_header,txtQuestionSerialNo,textQuestion,setAlertTitle,
	setAlertMessage;
	Button btn_previous,btn_next,setAlertYesBtn,setAlertNoBtn;
	
	ListView answerListView;
	
	/**
	 * Id of the first question found in onCreate; it keys the temp row that this screen writes and
	 * deletes.
	 */
	String questionId="";
	String parentQuestion ="";
	String answerId="";
	String mainOrder ="";
	/**
	 * An empty string means no answer is selected, and the Next button refuses to continue in that
	 * case.
	 */
	String selectedAnswerId="";
	private static final String TAG = "Competitor Activity";
	List<QuestionsDao> mQuestionDetails=new ArrayList<QuestionsDao>();
	List<AnswerDao> mAnswerList = new ArrayList<AnswerDao>();
	QuestionAnswerTempDao mQuestionTempData=new QuestionAnswerTempDao();
	/**
	 * locationBean is the fix chosen by setFinalLocationBean and read when the survey is saved;
	 * the other two hold the raw results of the two trackers.
	 */
	LocationBean locationBeanMain,locationBeanLocal,locationBean;
	List<QuestionAnswerTempDao> mQuestionTempDataList=new ArrayList<QuestionAnswerTempDao>();
	int selectedPositionOfAnswer=0;
	String latitude,longitude,accuracy,locationProvider;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	SurveyQuestionAnswerDao surveyQuestionDAO;

	String salesmanId,retailerId; 
	
	/**
	 * Timer values in milliseconds: a tick every 2000 and a limit of 300000 (five minutes), so the
	 * limit is reached after 150 ticks; elapsed adds up the ticks.
	 */
	long INTERVAL = 2000, TIMEOUT = 300000, elapsed = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Every size class uses the same layout; only the orientation differs, portrait for small
		// and normal screens and landscape for large screens and anything else.
		switch(getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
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
		default:
			setContentView(R.layout.competitor_activity_single_choice);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		app=(SoloApplication) getApplication();
		con = new Connection(app);
		db = app.getDbManager();
		
		// Linking Layouts
		home = (ImageButton) findViewById(R.id.home);
		home.setVisibility(View.INVISIBLE);
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Competitor Activity");
		btn_previous = (Button) findViewById(R.id.btn_previous);
		btn_next = (Button) findViewById(R.id.btn_next);
		txtQuestionSerialNo=(TextView) findViewById(R.id.txt_question_s_no);
		textQuestion=(TextView) findViewById(R.id.txt_question);
		answerListView=(ListView) findViewById(R.id.answer_list);
		
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		
		
		// Missing extras become empty strings, so the question lookup below always gets non-null
		// keys.
		Intent intent1=getIntent();
		String i=intent1.getStringExtra("answerId");
		if(i!=null)
		{
			answerId=i;
		}
		else
			answerId="";
		String l=intent1.getStringExtra("mainOrder");
		if(l!=null)
		{
			mainOrder=l;
		}
		else
			mainOrder="";
		
		mQuestionDetails=db.getSurveyQuestionByAnswerIdAndMainOrderId(answerId, mainOrder);	
		
		// Only the first matching question is used. If none matches, the list gets no adapter and
		// selectedAnswerId stays empty, so Next only shows the "Please Select Answer" message.
		if(mQuestionDetails.size()>0)
		{
			textQuestion.setText(mQuestionDetails.get(0).getQuestionDesc());
			txtQuestionSerialNo.setText(mQuestionDetails.get(0).getQuestionSerialNo());
			questionId=mQuestionDetails.get(0).getQuestionId();
			
			mAnswerList = db.getSurveyAnswersByQuestionId(questionId);
			
			answerListView.setAdapter(new AnswerListAdapter(this, android.R.layout.simple_list_item_single_choice,	mAnswerList ));
			// The first answer is checked in advance and its id stored, so Next works even if the
			// user never taps a row.
			answerListView.setItemChecked(0, true);
			selectedPositionOfAnswer=0;
			selectedAnswerId=mAnswerList.get(selectedPositionOfAnswer).getAnswerId();//getting Answer Id of the first Row
			app.setParentSubQuestionAnswerId(selectedAnswerId);//Setting Answer Id in Application 
		}
		
		answerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View selectedView, int position,long id)
			{
				// A tap replaces the preselection; the position indexes mAnswerList because the
				// adapter shows that same list in order.
				selectedPositionOfAnswer=position;
				selectedAnswerId=mAnswerList.get(selectedPositionOfAnswer).getAnswerId();//getting Answer Id of clicked Row
				app.setParentSubQuestionAnswerId(selectedAnswerId);//Setting Answer Id in Application 
				
			}
		});
	
		app=(SoloApplication) getApplication();
		home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(CompetitorActivityParentSubQuestionSingleChoice.this,Dashboard.class);
				intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent1);

			}
		});
		btn_previous.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Removes this question's temp row before leaving, so an answer chosen here does
				// not stay in the temp table when the user goes back. A failed delete is only
				// printed, and the screen still closes.
				try {
					db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			}
		});
		btn_next.setOnClickListener(new View.OnClickListener() {
			 Intent intent = null;

			@Override
			public void onClick(View v) 
			{
				if(selectedAnswerId.equals(""))
				{
					ProjectUtil.showDilaog(CompetitorActivityParentSubQuestionSingleChoice.this, "Message", "Please Select Answer");
				}
				else
				{
					// Looks for a follow-up question attached to the selected answer within the
					// same mainOrder; an empty result means this answer ends the chain.
					mQuestionDetails=db.getSurveyQuestionByAnswerId(selectedAnswerId, mainOrder);
					if(mQuestionDetails.size()>0)
					{
						String questionType=mQuestionDetails.get(0).getQuestionType();
						mQuestionDetails.get(0).getOrderQuestion();
						
						// Each known type code opens its own screen: "4" single choice, "3"
						// multiple choice, "2" text and "1" image. Any other code does nothing,
						// and in that case no temp row is written.
						if (questionType.equals("4")) 
						{
							// The temp row is written before navigating, so the answers of the
							// whole chain build up in the temp table for the final save.
							insertDataInQuestionAnswerTempTable();
							intent = new Intent(CompetitorActivityParentSubQuestionSingleChoice.this,CompetitorActivitySingleChoice.class);
							intent.putExtra("answerId", selectedAnswerId);
							intent.putExtra("mainOrder", mainOrder);
							startActivity(intent);
						}
						else if (questionType.equals("3")) {
							insertDataInQuestionAnswerTempTable();
							intent = new Intent(CompetitorActivityParentSubQuestionSingleChoice.this,CompetitorActivityMultipleChoice.class);
							intent.putExtra("answerId", selectedAnswerId);
							intent.putExtra("mainOrder", mainOrder);
							startActivity(intent);
						}
						else if (questionType.equals("2")) {
							insertDataInQuestionAnswerTempTable();
							intent = new Intent(CompetitorActivityParentSubQuestionSingleChoice.this,CompetitorActivityTextChoice.class);
							intent.putExtra("answerId", selectedAnswerId);
							intent.putExtra("mainOrder", mainOrder);
							startActivity(intent);
						}
						else if (questionType.equals("1")) {
							insertDataInQuestionAnswerTempTable();
							intent = new Intent(CompetitorActivityParentSubQuestionSingleChoice.this,CompetitorActivityImageChoice.class);
							intent.putExtra("answerId", selectedAnswerId);
							intent.putExtra("mainOrder", mainOrder);
							startActivity(intent);
						}
					}
					else
					{
						// End of the chain: this screen's answer is stored in the temp table
						// first, so it is included when all temp rows are read after confirmation.
						insertDataInQuestionAnswerTempTable();
						LayoutInflater inflater = LayoutInflater.from(CompetitorActivityParentSubQuestionSingleChoice.this);
						View dialogView = inflater.inflate(R.layout.alert_custom_dialog_conform_attendance, null, false);
						final Dialog dialog = new Dialog(CompetitorActivityParentSubQuestionSingleChoice.this);
						dialog.setContentView(dialogView);
						setAlertTitle=(TextView)dialogView.findViewById(R.id.tv_title);
						setAlertMessage=(TextView)dialogView.findViewById(R.id.tv_message);
						setAlertYesBtn=(Button)dialogView.findViewById(R.id.btn_yes);
						setAlertNoBtn=(Button)dialogView.findViewById(R.id.btn_no);
						if (dialog.getWindow() != null) {
							dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						}
						setAlertTitle.setText("Confirm...");
						setAlertMessage.setText("Do you want to save questions ?");
						setAlertYesBtn.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {

								dialog.dismiss();
								// Reads every temp row, including those written by earlier screens
								// in the chain, not just this question's row.
								mQuestionTempDataList=db.getAllTempSurveyQuestionAnswer();
								
								checkGpsAndSaveInLocally(mQuestionTempDataList);
							}

							private void checkGpsAndSaveInLocally(final List<QuestionAnswerTempDao> mQuestionTempDataList) {

								// Location trackers are reused from the application object when
								// present. Otherwise new ones are started and stored there, so
								// later screens and the timer share them.
								if(app.getNoOrderLocation()!=null){
									locationLocal=app.getNoOrderLocation();
								}
								else{
									locationLocal = new MyLocation();
									locationLocal.startFindingLocation(CompetitorActivityParentSubQuestionSingleChoice.this);
									app.setNoOrderLocation(locationLocal);
								}
								if(app.getAppMainLocation()!=null){
									locationMain=app.getAppMainLocation();
								}
								else{
									locationMain = new MyLocationAppMain();
									locationMain.startFindingLocation(CompetitorActivityParentSubQuestionSingleChoice.this);
									app.setAppMainLocation(locationMain);
								}
								// A fresh bean is used as the fallback. If setFinalLocationBean
								// matches no provider, this empty bean is the one checked and
								// saved.
								locationBean = new LocationBean();
								setFinalLocationBean();
								
								// An accuracy of "0.0" is treated as no fix yet, which leads to
								// the waiting dialog and the background timer.
								if(locationBean.getAccuracy().equals("0.0")){

									LayoutInflater layoutInflater = LayoutInflater.from(CompetitorActivityParentSubQuestionSingleChoice.this);
									View dialogView1 = layoutInflater.inflate(R.layout.dialog_attendance_confom, null, false);
									final Dialog dialog1 = new Dialog(CompetitorActivityParentSubQuestionSingleChoice.this);
									dialog1.setContentView(dialogView1);
									
									TextView title = (TextView) dialogView1.findViewById(R.id.tv_title);
									TextView message = (TextView) dialogView1.findViewById(R.id.tv_message);
									Button ok = (Button) dialogView1.findViewById(R.id.btn_ok);

									if (dialog1.getWindow() != null) {
										dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
									}

									title.setText("Location not found");
									message.setText("Please enable data connection or \ngo to open air");

									ok.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// Stores the moment waiting ends (now plus five
											// minutes) in the application object; it is reset to 0
											// once the timer saves.
											long currentTimeMilliSec = Calendar.getInstance().getTimeInMillis();
											app.setNoOrderTimerStartTime(currentTimeMilliSec  + TIMEOUT);
											dialog1.dismiss();
											// This screen closes and RouteRetailer opens, but the
											// timer keeps running on its own thread and uses the
											// captured temp-row list and this activity's fields.
											finish();
			
											Intent intent1 = new Intent(CompetitorActivityParentSubQuestionSingleChoice.this,RouteRetailer.class);
											intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(intent1);

											Log.d(TAG,"Timer starts");
											final Timer timer = new Timer();
											TimerTask timerTask = new TimerTask() {
												
												@Override
												public void run() {
													// The first tick comes 2000 ms after scheduling, so
													// elapsed counts 2000, 4000 and so on until it
													// reaches 300000.
													elapsed += INTERVAL;
													// At the limit the survey is saved whether or not a
													// fix was found, using whatever locationBean holds
													// after one last selection.
													if(elapsed >=TIMEOUT){

														setFinalLocationBean();
														app.setNoOrderTimerStartTime(Long.parseLong("0"));
														if(locationBean.getAccuracy().equals("0.0")){
															
															insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList);
															showMessage("Competitor Activity is successfully saved", "10001");
															sendQuestionAnswerToServerFunction();
														}
														else
														{
															insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList);
															showMessage("Competitor Activity is successfully saved", "10001");
															sendQuestionAnswerToServerFunction();
														}
														cancel();
														timer.cancel();
													}
													else{

														setFinalLocationBean();
														// Before the limit, the survey is saved as soon as
														// the chosen fix reports a positive accuracy, and
														// both the task and the timer are then cancelled so
														// it saves only once.
														if(Double.parseDouble(locationBean.getAccuracy())>0){
															insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList);
															showMessage("Competitor Activity is successfully saved", "10001");
															sendQuestionAnswerToServerFunction();
															app.setNoOrderTimerStartTime(Long.parseLong("0"));
															cancel();
															timer.cancel();
														}
													}
												}
											};
											// Runs on a Timer thread rather than the UI thread,
											// with a fixed rate of one tick every INTERVAL.
											timer.scheduleAtFixedRate(timerTask, INTERVAL, INTERVAL);
										}
									});
									dialog1.show();
								}
								else
								{
									// A fix is already available, so the survey is saved and the
									// upload started at once, before this screen hands over to
									// RouteRetailer.
									insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList);
									sendQuestionAnswerToServerFunction();
									finish();
			
									Intent intent1 = new Intent(CompetitorActivityParentSubQuestionSingleChoice.this,RouteRetailer.class);
									intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent1);

									showMessage("Competitor Activity is successfully saved", "10001");
								}
							}
						});
						setAlertNoBtn.setOnClickListener(new View.OnClickListener() {
							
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
	 * Chooses the fix in this order: a local GPS fix, then a recent main GPS fix with non-zero
	 * accuracy, then a local Network fix. For example, a main fix taken 1,200,000 ms ago passes
	 * the age test, but one taken 2,400,000 ms ago does not. If nothing matches or an exception is
	 * thrown, locationBean keeps its previous value.
	 */
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			
			long currentTimeMilliSec = Calendar.getInstance().getTimeInMillis();
			if(locationBeanLocal.getLocationProvider().equals("Gps"))
			{
				locationBean=locationBeanLocal;
			}
			// main GPS fix is used only if it is no older than 30 minutes
			else if(locationBeanMain.getLocationProvider().equals("Gps") &&((!locationBeanMain.getAccuracy().equals("0.0")) && (Double.parseDouble(String.valueOf(currentTimeMilliSec))-Double.parseDouble(locationBeanMain.getTimeOfGPS()))<=1800000L)){

				locationBean=locationBeanMain;
			}
			else if(locationBeanLocal.getLocationProvider().equals("Network")){
				locationBean=locationBeanLocal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}
	/**
	 * Opens ErrorScreen with a fixed "Message" title, the given text and the saved code, then
	 * closes this activity.
	 */
	public void showMessage(String message,String savedCode)
	{
		Intent intent = new Intent(this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", message);
		intent.putExtra("savedCode", savedCode);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Only starts the Upload service; the upload itself is done by that service from the saved
	 * tables.
	 */
	public void sendQuestionAnswerToServerFunction(){
		startService(new Intent(this, Upload.class));
	}
	
	public void insertIntoCompetitorSurveyQuestionTableInfo (List<QuestionAnswerTempDao> mQuestionTempDataList)
	{
		// Stops the local tracker's updates before saving, since the fix is taken from
		// locationBean from here on.
		locationLocal.removeUpdates();
		final Date date = new Date();
		// Date and time are formatted from one Date instance, so both fields describe the same
		// moment, for example "2020-01-31" and "14:05".
		final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		String today = sdfDate.format(date);
		final SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		String displayTime = sdfTime.format(date);
		latitude = locationBean.getLatitude();
		longitude = locationBean.getLongitude();
		accuracy = locationBean.getAccuracy();
		locationProvider = locationBean.getLocationProvider();
		surveyQuestionDAO=new SurveyQuestionAnswerDao();
		surveyQuestionDAO.setSalesmanId(salesmanId);
		surveyQuestionDAO.setRetailerId(retailerId);
		surveyQuestionDAO.setDate(today);
		surveyQuestionDAO.setTime(displayTime);
		surveyQuestionDAO.setLatitude(latitude);
		surveyQuestionDAO.setLongitude(longitude);
		surveyQuestionDAO.setAccuracy(accuracy);
		surveyQuestionDAO.setProvider(locationProvider);
		// The row id returned by the header insert, turned into a String, becomes the survey id of
		// every detail row, so the header must be inserted before its details.
		insertIntoCompetitorSurveyQuestionDetailTable(String.valueOf(db.insertIntoCompetitorSurveyQuestionTable(surveyQuestionDAO)),mQuestionTempDataList);
		
		// Also records a visit of type "7" for this retailer on today's date, next to the survey
		// rows.
		db.insertIntoVisitTypeTable("7", Utility.getTodayDate(), retailerId);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			// Does the same temp-row cleanup as the Previous button, after the default back
			// handling.
			db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes one detail row for each temp row and reuses the temp row's local id as the detail id;
	 * an empty list writes no details.
	 */
	public void insertIntoCompetitorSurveyQuestionDetailTable(String surveyId,List<QuestionAnswerTempDao> mQuestionTempDataList){
		for (QuestionAnswerTempDao quAnTmpObj : mQuestionTempDataList) {
			SurveyQuestionAnswerDetailDao surveyQuestionDetailDAO=new SurveyQuestionAnswerDetailDao();
			surveyQuestionDetailDAO.setSurveyDetailsId(quAnTmpObj.getLocalId());
			surveyQuestionDetailDAO.setSurveyId(surveyId);
			surveyQuestionDetailDAO.setQuestionId(quAnTmpObj.getQuestionId());
			surveyQuestionDetailDAO.setAnswerId(quAnTmpObj.getAnswerId());
			surveyQuestionDetailDAO.setAnswerText(quAnTmpObj.getAnswerText());
			surveyQuestionDetailDAO.setAnswerImage(quAnTmpObj.getAnswerImage());
			app.getDbManager().insertIntoSurveyDetailQuestionAnswerTable(surveyQuestionDetailDAO);
		}
	}
	
	
	protected void insertDataInQuestionAnswerTempTable() {
		try {
			// Deleting before inserting keeps at most one temp row for this question, even when
			// Next is pressed again after coming back; a failed delete is only printed and the
			// insert still runs.
			db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The same mQuestionTempData object is reused on every call. Text and image stay empty
		// because this question only records an answer id.
		mQuestionTempData.setQuestionId(questionId);
		mQuestionTempData.setAnswerId(selectedAnswerId);
		mQuestionTempData.setAnswerImage("");
		mQuestionTempData.setAnswerText("");
		db.insertIntoTempSurveyQuestionAnswerTable(mQuestionTempData);
	}
		
		/**
		 * Shows each AnswerDao's description in the platform's single-choice row, so the
		 * ListView's checked state draws the radio mark.
		 */
		class AnswerListAdapter extends ArrayAdapter<AnswerDao> {

			public AnswerListAdapter(Context context, int textViewResourceId, List<AnswerDao> objects) {
				super(context, textViewResourceId, objects);
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
					// A recycled row is reused as it is; the single-choice row layout's root is a
					// TextView, which is why the cast below works.
					if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(android.R.layout.simple_list_item_single_choice, null);
					}
					AnswerDao data = getItem(position);
					TextView textView = ((TextView)convertView);
					textView.setText(data.getAnswerDesc());
					// Colour and size are set on every call, so recycled rows and new rows look
					// the same.
					textView.setTextColor(getResources().getColor(R.color.txt_body_color));
					textView.setTextSize(18);

				return convertView;
			}
		}

}
