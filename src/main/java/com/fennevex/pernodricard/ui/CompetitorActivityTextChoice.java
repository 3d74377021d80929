/*
 * Shows one free-text survey question in the competitor-activity flow, then either opens the
 * screen for the next question or finishes the survey. onCreate loads the question named by the
 * answerId and mainOrder extras. Next writes the trimmed text to the temp answer table and starts
 * the activity that matches the next question's type. When no follow-up question exists, it asks
 * for confirmation and saves every temp answer together with a location. The save path goes
 * through checkGpsAndSaveInLocally, setFinalLocationBean,
 * insertIntoCompetitorSurveyQuestionTableInfo and the Upload service, which share the
 * locationLocal, locationMain and locationBean fields.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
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
import com.fennevex.pernodricard.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each question is shown by its own instance: moving forward starts a new instance on top of this
 * one, so Previous and Back only need to finish to return to the earlier question.
 */
public class CompetitorActivityTextChoice extends Activity
{
	private static final String TAG = "Competitor Activity";
	ImageButton home;
	
	Button btn_previous, btn_next;
	TextView textQuestion, setAlertMessage, setAlertTitle, txtQuestionSerialNo, txt_header;
	EditText edit_text;
	
	/**
	 * questionId is taken from the first row fetched in onCreate and stays "" when no row matches;
	 * the temp-table delete and insert then use "".
	 */
	String salesmanId, retailerId, questionId = "", parentQuestion = "", answerId = "", mainOrder = "", selectedAnswerId = "";
	
	String latitude, longitude, accuracy, locationProvider, mComment = "";
	
	Button setAlertYesBtn, setAlertNoBtn;
	
	LocationBean locationBean, locationBeanLocal, locationBeanMain;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	
	SurveyQuestionAnswerDao surveyQuestionDAO;
	
	// Handle to application class
	SoloApplication app;

	// Handle to the database manager
	DBManager db;

	// Handle to connection class
	Connection con;

	/**
	 * Holds the current question after onCreate; Next overwrites it with the follow-up lookup, so
	 * it no longer describes the shown question after a tap.
	 */
	List<QuestionsDao> mQuestionDetails = new ArrayList<QuestionsDao>();

	int selectedPositionOfAnswer = 0;
	/**
	 * A single object reused by every call to insertDataInQuestionAnswerTempTable; each call
	 * resets all of its fields before inserting.
	 */
	QuestionAnswerTempDao mQuestionTempData = new QuestionAnswerTempDao();

	List<QuestionAnswerTempDao> mQuestionTempDataList = new ArrayList<QuestionAnswerTempDao>();
	
	/**
	 * The timer adds INTERVAL to elapsed on each tick, so with 2000 and 300000 the timeout is
	 * reached on the 150th tick, about five minutes after the first.
	 */
	long INTERVAL = 2000; //2 seconds in milli second
	long TIMEOUT = 300000;
	long elapsed = 0;
    
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Every branch loads the same layout; only orientation differs: small and normal screens
		// are portrait, large and every other size are landscape.
		switch (this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
		{
        case Configuration.SCREENLAYOUT_SIZE_SMALL:
            setContentView(R.layout.competitor_activity_text_choice);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
            setContentView(R.layout.competitor_activity_text_choice);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
        case Configuration.SCREENLAYOUT_SIZE_LARGE:
            setContentView(R.layout.competitor_activity_text_choice);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
        default:
            setContentView(R.layout.competitor_activity_text_choice);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
        }
		
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		db = app.getDbManager();

		home = (ImageButton) findViewById(R.id.home);
		home.setVisibility(View.INVISIBLE);

		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Competitor Activity");
		
		btn_previous = (Button) findViewById(R.id.btn_previous);
		btn_next = (Button) findViewById(R.id.btn_next);

		txtQuestionSerialNo = (TextView) findViewById(R.id.txt_question_s_no);
		textQuestion = (TextView) findViewById(R.id.txt_question);
		edit_text = (EditText) findViewById(R.id.edit_text);

		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();

		// Getting intent values
		Intent intent = getIntent();
		// Missing extras become "" so the database lookups below always get a non-null string.
		String temp_answerId = intent.getStringExtra("answerId");
		if (temp_answerId != null)
		{
			answerId = temp_answerId;
		}
		else
		{
			answerId = ""; // no answer id: started from the first question
		}

		String temp_order = intent.getStringExtra("mainOrder");
		if (temp_order != null)
		{
			mainOrder = temp_order;
		}
		else
		{
			mainOrder = "";
		}

		// Fetching the question to show
		mQuestionDetails = db.getSurveyQuestionByAnswerIdAndMainOrderId(answerId, mainOrder);
		// With no matching row, the labels keep their layout text and questionId stays "".
		if (mQuestionDetails.size() > 0)
		{
			textQuestion.setText(mQuestionDetails.get(0).getQuestionDesc());
			txtQuestionSerialNo.setText(mQuestionDetails.get(0).getQuestionSerialNo());
			questionId = mQuestionDetails.get(0).getQuestionId();
		}

		app = (SoloApplication)getApplication();
		home.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(CompetitorActivityTextChoice.this, Dashboard.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		btn_previous.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				
				try
				{
					// Delete Row of Temp Question_Answer table
					db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);
					// Steps the shared main order id back by one and clamps it at 1: "3" becomes
					// 2, "1" becomes 0 and then 1. A null or non-numeric id throws, which the
					// catch absorbs, and the activity still finishes.
					int mainOrderId = Integer.parseInt(app.getMainOrderId())-1;
					if (mainOrderId<=0)
						mainOrderId=1;
					app.setMainOrderId(String.valueOf(mainOrderId));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				finish();
			}
		});

		btn_next.setOnClickListener(new View.OnClickListener()
		{
			Intent intent = null;

			@Override
			public void onClick(View v)
			{
				// Trimming makes an answer made only of spaces count as empty, so it is rejected
				// as mandatory.
				mComment = edit_text.getText().toString().trim();

				if (mComment.equals(""))
				{
					// the answer is mandatory
					edit_text.setError(getErrorString("Mandatory Field"));
				}
				else
				{
					// select Questions By Answer Id in Sqlite DB
					mQuestionDetails = db.getSurveyQuestionByAnswerId(selectedAnswerId, mainOrder);

					// Only the first row's type picks the next screen. Types "4" and "2" reopen
					// this activity, "3" opens the multiple-choice screen and "1" the image-choice
					// screen, each after saving this answer. Any other type saves nothing and
					// stays on this screen.
					if (mQuestionDetails.size() > 0)
					{
						String QType = mQuestionDetails.get(0).getQuestionType();
						String OType = mQuestionDetails.get(0).getOrderQuestion();
						if (QType.equals("4")) // 4 id for fill in the blank
						{
							insertDataInQuestionAnswerTempTable();
							intent = new Intent(CompetitorActivityTextChoice.this, CompetitorActivityTextChoice.class);
							intent.putExtra("answerId", selectedAnswerId);
							intent.putExtra("mainOrder", mainOrder);
							startActivity(intent);
						}
						else if (QType.equals("3")) // 3 id for Checkbox
						{
							insertDataInQuestionAnswerTempTable();
							
							intent = new Intent(CompetitorActivityTextChoice.this, CompetitorActivityMultipleChoice.class);
							intent.putExtra("answerId", selectedAnswerId);
							intent.putExtra("mainOrder", mainOrder);
							startActivity(intent);
						}
						else if (QType.equals("2"))
						{
							insertDataInQuestionAnswerTempTable();
							
							intent = new Intent(CompetitorActivityTextChoice.this, CompetitorActivityTextChoice.class);
							intent.putExtra("answerId", selectedAnswerId);
							intent.putExtra("mainOrder", mainOrder);
							startActivity(intent);
						}
						else if (QType.equals("1"))
						{
							insertDataInQuestionAnswerTempTable();
							
							intent = new Intent(CompetitorActivityTextChoice.this, CompetitorActivityImageChoice.class);
							intent.putExtra("answerId", selectedAnswerId);
							intent.putExtra("mainOrder", mainOrder);
							startActivity(intent);
						}
					}
					else
					{
						// when no questions are available on database
						// so simply insert/update answers
						insertDataInQuestionAnswerTempTable();
						// The answer is written before the dialog opens, so the Yes handler's read
						// of all temp answers includes it; pressing No leaves it in the table.
						View layout = LayoutInflater.from(CompetitorActivityTextChoice.this).inflate(R.layout.alert_custom_dialog_conform_attendance,
								null, false);
						final Dialog dialog = new Dialog(CompetitorActivityTextChoice.this);
						dialog.setContentView(layout);

						setAlertTitle = (TextView) layout.findViewById(R.id.tv_title);
						setAlertMessage = (TextView) layout.findViewById(R.id.tv_message);
						setAlertYesBtn = (Button) layout.findViewById(R.id.btn_yes);
						setAlertNoBtn = (Button) layout.findViewById(R.id.btn_no);
						if (dialog.getWindow() != null)
							dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

						setAlertTitle.setText("Confirm...");
						setAlertMessage.setText("Do you want to save questions ?");
						setAlertYesBtn.setOnClickListener(new View.OnClickListener()
						{

							@Override
							public void onClick(View arg0)
							{
								// Ignores taps that arrive after the dialog has already been
								// dismissed, so a double tap cannot save twice.
								if (!dialog.isShowing())
									return;
								dialog.dismiss();
								// Read all stored answers from SqliteDB
								mQuestionTempDataList = db.getAllTempSurveyQuestionAnswer();

								// Code to handle location
								checkGpsAndSaveInLocally(mQuestionTempDataList);
							}

							// Reuses the location trackers kept on the application object, or
							// creates them, starts them and stores them there. locationBean is
							// then replaced by a new bean before setFinalLocationBean fills it, so
							// no earlier screen's fix is carried over.
							private void checkGpsAndSaveInLocally(final List<QuestionAnswerTempDao> mQuestionTempDataList) {
								
									if(app.getNoOrderLocation()!=null){
									 	locationLocal = app.getNoOrderLocation();
								
									}
									else{
										locationLocal = new MyLocation();
										locationLocal.startFindingLocation(CompetitorActivityTextChoice.this);
										app.setNoOrderLocation(locationLocal);
									}
	
									if(app.getAppMainLocation()!=null){
									 	locationMain = app.getAppMainLocation();
								
									}
									else{
										locationMain = new MyLocationAppMain();
										locationMain.startFindingLocation(CompetitorActivityTextChoice.this);
										app.setAppMainLocation(locationMain);
									}
							     	  locationBean = new LocationBean();
							     	  setFinalLocationBean();	
	     	
									// An accuracy string of exactly "0.0" is treated as no fix:
									// saving is deferred to a background timer. Any other value
									// saves at once.
									if(locationBean.getAccuracy().equals("0.0")){
										
										View layout = LayoutInflater.from(CompetitorActivityTextChoice.this).inflate(R.layout.dialog_attendance_confom, null, false);
										final Dialog dialog = new Dialog(CompetitorActivityTextChoice.this);
										dialog.setContentView(layout);
										
										TextView tvTitle=(TextView)layout.findViewById(R.id.tv_title);
										TextView tvMessage=(TextView)layout.findViewById(R.id.tv_message);
										Button buttonOk=(Button)layout.findViewById(R.id.btn_ok);
										if(dialog.getWindow()!=null)
											dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
										tvTitle.setText("Location not found");
										tvMessage.setText("Please enable data connection or \ngo to open air");
									
										buttonOk.setOnClickListener(new View.OnClickListener()
										{

											@Override
											public void onClick(View arg0)
											{
												if (!dialog.isShowing())
													return;
												dialog.dismiss();
												//Timer
												
												Calendar currentCal = Calendar.getInstance();
												long currentMilli = currentCal.getTimeInMillis();
												// Records the moment the deferred save will time
												// out, now plus TIMEOUT: a current time of 1,000,000
												// ms stores 1,300,000. The task resets it to 0 once
												// it saves.
												app.setNoOrderTimerStartTime(currentMilli+TIMEOUT);
												// The user is sent to RouteRetailer before the timer
												// starts, so the survey is saved later while the
												// user is elsewhere.
												finish();
												
												Intent intent = new Intent(CompetitorActivityTextChoice.this, RouteRetailer.class);
												intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(intent);
												
												Log.d(TAG, "Timer starts");
												final Timer timer = new Timer();
												
												// Polls for a location and saves once found or on timeout
												TimerTask timerTask=new TimerTask() {
													
													@Override
													public void run() {
														// Reaching TIMEOUT forces the save whatever the
														// accuracy; both branches below run the same steps,
														// so a record may be written with whatever
														// setFinalLocationBean last produced.
														elapsed+=INTERVAL;
														
														if(elapsed>=TIMEOUT){
															setFinalLocationBean();
															app.setNoOrderTimerStartTime(Long.parseLong("0"));
															if(locationBean.getAccuracy().equals("0.0")){
																
															insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList);
															
															showMessage("Competitor Activity is successfully saved", "10001");
															sendQuestionAnswerToServerFunction();
															}
															
															else{
															insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList);
															showMessage("Competitor Activity is successfully saved", "10001");
															sendQuestionAnswerToServerFunction();
															}
															
															timer.cancel();
														}
														else{
															// Before the timeout, the first tick whose accuracy
															// parses above 0.0 saves, starts the upload, clears
															// the stored time and cancels the timer, so later
															// ticks do nothing.
															setFinalLocationBean();
															if(Double.parseDouble(locationBean.getAccuracy())>0.0)
															{
																insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList);
																showMessage("Competitor Activity is successfully saved", "10001");
																sendQuestionAnswerToServerFunction();
																app.setNoOrderTimerStartTime(Long.parseLong("0"));
																timer.cancel();
															}
														}
													}
												};
												
												// Runs every 2000 ms on the Timer's own thread, not
												// the UI thread, and keeps running after this
												// activity has finished. It stops only when the task
												// cancels the timer: on the first fix with accuracy
												// above 0.0, or at TIMEOUT.
												timer.scheduleAtFixedRate(timerTask, INTERVAL, INTERVAL);
												
											}
										});
										dialog.show();
										
									}
									else{
										
										// A fix is already available: save and start the upload at
										// once, then leave for RouteRetailer.
										insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList);
										
										// Save question Answers in Server Database
										// Start Question Answer Service
										sendQuestionAnswerToServerFunction();
										
										finish();
										Intent intent = new Intent(CompetitorActivityTextChoice.this, RouteRetailer.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
										// ErrorScreen is started after RouteRetailer, so the
										// success message is shown above the route screen.
										showMessage("Competitor Activity is successfully saved", "10001");
										
									}	
									
							}

							
						});

						// Cancel Button Click
						setAlertNoBtn.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View arg0)
							{
								// Only closes the dialog; the answer already written to the temp
								// table remains, and Next can be pressed again.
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
	 * Chooses the fix to save, in this order: the local tracker's GPS fix; the main tracker's GPS
	 * fix if its accuracy isn't "0.0" and it is at most 1,800,000 ms old; the local tracker's
	 * network fix. For example, a main fix taken at 1,000,000 ms read at 2,500,000 ms is 1,500,000
	 * ms old and qualifies. If no case matches, or a null value or an unparsable time throws,
	 * locationBean keeps its previous value. The method is called from both the UI thread and the
	 * timer thread.
	 */
	private void setFinalLocationBean() {
		
		try {
			
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			
			Calendar currentCal = Calendar.getInstance();
			long currentMilli = currentCal.getTimeInMillis();
			
			if(locationBeanLocal.getLocationProvider().equals("Gps"))
			{
				 locationBean=locationBeanLocal;
			}
			// main GPS fix is used only if it is at most 30 minutes old
			else if(locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0") 
					&& (Double.parseDouble(String.valueOf(currentMilli))-Double.parseDouble(locationBeanMain.getTimeOfGPS()))<=1800000L){
				 locationBean=locationBeanMain;
			}
			
			else if(locationBeanLocal.getLocationProvider().equals("Network"))
			{
				 locationBean=locationBeanLocal;
			}
		
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		
	}

	//Method to show message
	public void showMessage(String message,String code){
		
		// The title, message and code reach ErrorScreen as extras unchanged; this activity is
		// finished, so Back from the message doesn't return here.
		Intent errorintent = new Intent(this, ErrorScreen.class);
		errorintent.putExtra("title","Message");
		errorintent.putExtra("description", message);
		errorintent.putExtra("savedCode", code);
		startActivity(errorintent);
		finish();
		

	}
	
	public void sendQuestionAnswerToServerFunction()
	{
		// The intent carries no data; the service receives only the start request from this
		// activity.
		startService(new Intent(CompetitorActivityTextChoice.this, Upload.class));
	}
	
	
	
	public void insertIntoCompetitorSurveyQuestionTableInfo(List<QuestionAnswerTempDao> mQuestionTempDataList)
	{
		// Stops the local tracker's updates before saving. locationLocal must already be set,
		// which checkGpsAndSaveInLocally guarantees before any call here.
		locationLocal.removeUpdates();
		
		// Date and time come from the same Date, so they always agree; the time is kept only to
		// the minute in 24-hour form, such as "14:05".
		Date date = new Date();
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		String capturedDate = dateFormatter.format(date);

		SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
		String capturedTime = timeFormatter.format(date);
		
		latitude = locationBean.getLatitude();
		longitude = locationBean.getLongitude();
		accuracy = locationBean.getAccuracy();
		locationProvider = locationBean.getLocationProvider();
		surveyQuestionDAO = new SurveyQuestionAnswerDao();
		surveyQuestionDAO.setSalesmanId(salesmanId);
		surveyQuestionDAO.setRetailerId(retailerId);
		surveyQuestionDAO.setDate(capturedDate);
		surveyQuestionDAO.setTime(capturedTime);
		surveyQuestionDAO.setLatitude(latitude);
		surveyQuestionDAO.setLongitude(longitude);
		surveyQuestionDAO.setAccuracy(accuracy);
		surveyQuestionDAO.setProvider(locationProvider);
		// Save the survey header and its answers
		String surveyId = String.valueOf(db.insertIntoCompetitorSurveyQuestionTable(surveyQuestionDAO));
		insertIntoCompetitorSurveyQuestionDetailTable(surveyId, mQuestionTempDataList);
		db.insertIntoVisitTypeTable("7", Utility.getTodayDate(), retailerId);
	}
	
	
	

	/**
	 * super.onBackPressed finishes the activity first; the cleanup below still runs and mirrors
	 * the Previous button: it removes this question's temp answer and steps the main order id
	 * back, clamped at 1.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// deleting Questions and resetting the Main order
		try
		{
			// Delete Row of Temp Question_Answer table
			db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);
			db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);
			int mainOrderId = Integer.parseInt(app.getMainOrderId())-1;
			if (mainOrderId<=0)
				mainOrderId=1;
			app.setMainOrderId(String.valueOf(mainOrderId));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Writes one detail row for each temp answer, in list order. Each row reuses the temp row's
	 * local id as its detail id and carries the shared surveyId; an empty list writes nothing.
	 */
	public void insertIntoCompetitorSurveyQuestionDetailTable(String surveyId, List<QuestionAnswerTempDao> mQuestionTempDataList)
	{
		for (QuestionAnswerTempDao questionAnswerData : mQuestionTempDataList)
		{
			SurveyQuestionAnswerDetailDao surveyQuestionAnswerDetailDAO = new SurveyQuestionAnswerDetailDao();

			surveyQuestionAnswerDetailDAO.setSurveyDetailsId(questionAnswerData.getLocalId());
			surveyQuestionAnswerDetailDAO.setSurveyId(surveyId);
			surveyQuestionAnswerDetailDAO.setQuestionId(questionAnswerData.getQuestionId());
			surveyQuestionAnswerDetailDAO.setAnswerId(questionAnswerData.getAnswerId());
			surveyQuestionAnswerDetailDAO.setAnswerText(questionAnswerData.getAnswerText());
			surveyQuestionAnswerDetailDAO.setAnswerImage(questionAnswerData.getAnswerImage());
			app.getDbManager().insertIntoSurveyDetailQuestionAnswerTable(surveyQuestionAnswerDetailDAO);
		}
	}
	
		/**
		 * Deleting before inserting replaces any earlier answer for this question, so returning
		 * with Previous and answering again leaves one row per question. If the delete throws, the
		 * error is printed and the insert still runs.
		 */
		protected void insertDataInQuestionAnswerTempTable()
		{
			try
			{
				// Delete previous answer for this question id
				db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
	
			// Insert the current answer for this question id
	
			mQuestionTempData.setQuestionId(questionId);
			// A text question stores only the typed comment; answer id and image are blank.
			mQuestionTempData.setAnswerId("");
			mQuestionTempData.setAnswerImage("");
			mQuestionTempData.setAnswerText(mComment);
			db.insertIntoTempSurveyQuestionAnswerTable(mQuestionTempData);
	
		}

	/**
	 * Colours the whole message black, from index 0 to its length, for display in the EditText
	 * error popup.
	 */
	SpannableStringBuilder getErrorString(String errorString)
	{
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorString);
		ssbuilder.setSpan(fgcspan, 0, errorString.length(), 0);
		return ssbuilder;
	}

}
