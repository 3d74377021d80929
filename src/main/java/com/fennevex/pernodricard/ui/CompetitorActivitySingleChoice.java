/*
 * Runs one single-choice step of a competitor survey. It loads the question reached through the
 * answer id and main order passed in the intent, shows that question's answers as a single-choice
 * list, and keeps the chosen answer in a temporary table. Next looks up the question that follows
 * the selected answer and opens the screen for its type, so a survey is a chain of these screens
 * that share the temp table. Previous and Back remove this question's temp row and lower the
 * application's main-order id. When no follow-up question exists, the user confirms, a location
 * fix is chosen, the temp rows are copied into the survey header and detail tables, and the Upload
 * service is started.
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
import android.view.Window;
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

public class CompetitorActivitySingleChoice extends Activity {
	
	private static final String TAG = "Competitor Activity";

	ImageButton home;
	TextView txt_header;
	/**
	 * locationBean is the fix that gets saved; locationBeanLocal and locationBeanMain hold the
	 * latest readings from the two trackers that setFinalLocationBean chooses between.
	 */
	LocationBean locationBean;
	LocationBean locationBeanLocal;
	LocationBean locationBeanMain;
	Button btn_next;
	Button btn_previous;

	TextView setAlertTitle,setAlertMessage;
	Button setAlertYesBtn,setAlertNoBtn;	
	
	TextView txtQuestionSerialNo;
	TextView textQuestion;
	ListView answerListView;

	String questionId = "";
	String parentQuestion = "";
	String answerId = "";
	String mainOrder = "";
	/**
	 * Stays empty until an answer is selected or pre-selected; Next refuses to continue while it
	 * is empty, which is the case when the lookup in onCreate finds no question.
	 */
	String selectedAnswerId = "";
	String salesmanId;
	String retailerId;

	List<QuestionsDao> mQuestionDetails = new ArrayList<QuestionsDao>();
	List<AnswerDao> mAnswerList = new ArrayList<AnswerDao>();
	/**
	 * One instance is reused for every temp-table insert, and insertDataInQuestionAnswerTempTable
	 * overwrites all four of its fields before each insert.
	 */
	QuestionAnswerTempDao mQuestionTempData = new QuestionAnswerTempDao();
	List<QuestionAnswerTempDao> mQuestionTempDataList = new ArrayList<QuestionAnswerTempDao>();

	SurveyQuestionAnswerDao surveyQuestionDAO;

	DBManager db;
	int selectedPositionOfAnswer = 0;
	SoloApplication app;
	Connection con;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	String latitude,longitude,accuracy;
	String locationProvider;
	/**
	 * Values are in milliseconds: the timer polls every 2000 ms and gives up after 300000 ms, so
	 * there are at most 150 ticks; elapsed adds up across ticks.
	 */
	long INTERVAL = 2000, TIMEOUT = 300000, elapsed = 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// check for screen size, screen orientation
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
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
			break;
		}

		// get application reference
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		db = app.getDbManager();

		// Home Button
		home = (ImageButton) findViewById(R.id.home);
		home.setVisibility(View.INVISIBLE);

		// Set Header Title
		txt_header = (TextView) findViewById(R.id.text_header);
		txt_header.setText("Competitor Activity");

		// Button
		btn_previous = (Button) findViewById(R.id.btn_previous);
		btn_next = (Button) findViewById(R.id.btn_next);

		txtQuestionSerialNo = (TextView) findViewById(R.id.txt_question_s_no);

		textQuestion = (TextView) findViewById(R.id.txt_question);

		// List
		answerListView = (ListView) findViewById(R.id.answer_list);
		
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();

		// get question information
		Intent intent = getIntent();
		// Missing extras become empty strings, so the lookups below never receive null.
		String strAnswerId = intent.getStringExtra("answerId");
		if (strAnswerId != null) {
			answerId = strAnswerId;
		} else {
			answerId = "";
		}

		String strmainOrder = intent.getStringExtra("mainOrder");
		if (strmainOrder != null) {
			mainOrder = strmainOrder;
		} else {
			mainOrder = "";
		}

		// The question is found from the answer that led here plus the main order; on an empty
		// result the question text, answer list and selectedAnswerId are left unset.
		mQuestionDetails = db.getSurveyQuestionByAnswerIdAndMainOrderId(answerId, mainOrder);

		if (mQuestionDetails.size() > 0) {
			textQuestion.setText(mQuestionDetails.get(0).getQuestionDesc());
			txtQuestionSerialNo.setText(mQuestionDetails.get(0).getQuestionSerialNo());
			questionId = mQuestionDetails.get(0).getQuestionId();

			// answers
			mAnswerList = db.getSurveyAnswersByQuestionId(questionId);
			answerListView.setAdapter(new AnswerListAdapter(this, android.R.layout.simple_list_item_single_choice, mAnswerList));

			// select first answer as default
			answerListView.setItemChecked(0, true);
			selectedPositionOfAnswer = 0;
			selectedAnswerId = mAnswerList.get(selectedPositionOfAnswer).getAnswerId();
		}

		// get selected answer when user click on listview(single choice)
		answerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long arg3) {
				// The position and the answer id are updated together, so they always refer to the
				// same row of mAnswerList.
				selectedPositionOfAnswer = position;
				selectedAnswerId = mAnswerList.get(position).getAnswerId();
			}
		});

		// get application reference
		app = (SoloApplication) getApplication();

		// Home Button
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent nav = new Intent(CompetitorActivitySingleChoice.this, Dashboard.class);
				nav.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				nav.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(nav);
			}
		});

		// previous Button
		btn_previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// remove data from Temp Table
					db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);

					int count = Integer.parseInt(app.getMainOrderId()) - 1;
					if (count <= 0) {
						count = 1;
					}
					app.setMainOrderId(String.valueOf(count));
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			}
		});

		// next Button
		btn_next.setOnClickListener(new View.OnClickListener() {
			Intent intent = null;

			@Override
			public void onClick(View v) {

				if (selectedAnswerId.equals("")) {
					ProjectUtil.showDilaog(CompetitorActivitySingleChoice.this, "Message", "Please Select Answer");
				} else {

					// get next question details depend upon answer
					mQuestionDetails = db.getSurveyQuestionByAnswerId(selectedAnswerId, mainOrder);

					if (mQuestionDetails.size() > 0) {

						String questionTypeId = mQuestionDetails.get(0).getQuestionType();
						mQuestionDetails.get(0).getOrderQuestion();

						// Type "4" opens this single-choice screen again, "3" the multiple-choice
						// screen, "2" the text screen and "1" the image screen. Each branch first
						// stores this answer in the temp table and then passes on the selected
						// answer and the same mainOrder. Any other type stores nothing and stays
						// on this screen.
						if (questionTypeId.equals("4")) {
							insertDataInQuestionAnswerTempTable();
							intent = new Intent(CompetitorActivitySingleChoice.this, CompetitorActivitySingleChoice.class);
							intent.putExtra("answerId", selectedAnswerId);
							intent.putExtra("mainOrder", CompetitorActivitySingleChoice.this.mainOrder);
							startActivity(intent);
						} else if (questionTypeId.equals("3")) {
							insertDataInQuestionAnswerTempTable();
							intent = new Intent(CompetitorActivitySingleChoice.this, CompetitorActivityMultipleChoice.class);
							intent.putExtra("answerId", selectedAnswerId);
							intent.putExtra("mainOrder", CompetitorActivitySingleChoice.this.mainOrder);
							startActivity(intent);
						} else if (questionTypeId.equals("2")) {
							insertDataInQuestionAnswerTempTable();
							intent = new Intent(CompetitorActivitySingleChoice.this, CompetitorActivityTextChoice.class);
							intent.putExtra("answerId", selectedAnswerId);
							intent.putExtra("mainOrder", CompetitorActivitySingleChoice.this.mainOrder);
							startActivity(intent);
						} else if (questionTypeId.equals("1")) {
							insertDataInQuestionAnswerTempTable();
							intent = new Intent(CompetitorActivitySingleChoice.this, CompetitorActivityImageChoice.class);
							intent.putExtra("answerId", selectedAnswerId);
							intent.putExtra("mainOrder", CompetitorActivitySingleChoice.this.mainOrder);
							startActivity(intent);
						}

					} else {

						// No follow-up question means the chain has ended. This answer is stored
						// before the user is asked, so choosing No still leaves it in the temp
						// table.
						insertDataInQuestionAnswerTempTable();
						// check user want to save question answer data in to sqlite
						LayoutInflater li = LayoutInflater.from(CompetitorActivitySingleChoice.this);
						View dailogView = li.inflate(R.layout.alert_custom_dialog_conform_attendance, null, false);

						final Dialog dialog = new Dialog(CompetitorActivitySingleChoice.this);
						dialog.setContentView(dailogView);

						setAlertTitle = (TextView) dailogView.findViewById(R.id.tv_title);
						setAlertMessage = (TextView) dailogView.findViewById(R.id.tv_message);

						setAlertYesBtn = (Button) dailogView.findViewById(R.id.btn_yes);
						setAlertNoBtn = (Button) dailogView.findViewById(R.id.btn_no);

						Window window = dialog.getWindow();
						if (window != null) {
							dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						}

						setAlertTitle.setText("Confirm...");
						setAlertMessage.setText("Do you want to save questions ?");

						setAlertYesBtn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// get temp table data
								dialog.dismiss();
								// Reads every temp row, not only this question's, so the answers
								// recorded on earlier screens of the chain are saved together.
								mQuestionTempDataList = db.getAllTempSurveyQuestionAnswer();
								checkGpsAndSaveInLocally(mQuestionTempDataList);
							}

							// Reuses the location trackers kept on the application if they exist,
							// otherwise starts new ones and stores them there for later screens.
							// The fix chosen by setFinalLocationBean then decides between saving
							// now and waiting for a location.
							private void checkGpsAndSaveInLocally(final List<QuestionAnswerTempDao> mQuestionTempDataList) {
								if(app.getNoOrderLocation() !=null){
									locationLocal = app.getNoOrderLocation();	
								}else{
									locationLocal = new MyLocation();
									locationLocal.startFindingLocation(CompetitorActivitySingleChoice.this);
									app.setNoOrderLocation(locationLocal);
								}
								if (app.getAppMainLocation() != null) {
									locationMain = app.getAppMainLocation();	
								}else{
									locationMain = new MyLocationAppMain();
									locationMain.startFindingLocation(CompetitorActivitySingleChoice.this);
									app.setAppMainLocation(locationMain);
								}
								// locationBean is reset so that a fix from an earlier save is not
								// reused; if setFinalLocationBean assigns nothing, the check below
								// runs on this new bean.
								locationBean = new LocationBean();
								setFinalLocationBean();
								// An accuracy of "0.0" is treated as no fix: the user is told,
								// sent to the route screen, and saving is handed to a polling
								// timer.
								if(locationBean.getAccuracy().equals("0.0")){
									LayoutInflater li = LayoutInflater.from(CompetitorActivitySingleChoice.this);
									View dailogView = li.inflate(R.layout.dialog_attendance_confom, null, false);

									final Dialog dialog = new Dialog(CompetitorActivitySingleChoice.this);
									dialog.setContentView(dailogView);

									final TextView title = (TextView) dailogView.findViewById(R.id.tv_title);
									final TextView message = (TextView) dailogView.findViewById(R.id.tv_message);
									final Button btn_ok = (Button) dailogView.findViewById(R.id.btn_ok);

									Window window = dialog.getWindow();
									if (window != null) {
										dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
									}

									title.setText("Location not found");
									message.setText("Please enable data connection or \ngo to open air");
									btn_ok.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											long t = Calendar.getInstance().getTimeInMillis();
											// Stores the moment the deferred save gives up, which
											// is now plus 300000 ms; the timer sets it back to 0
											// once it has saved.
											app.setNoOrderTimerStartTime(t + 300000);
											dialog.dismiss();
											finish();
											Intent intent = new Intent(CompetitorActivitySingleChoice.this, RouteRetailer.class);
											intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(intent);
											Log.d(TAG, "Timer starts");
											final Timer timer = new Timer();
											// poll for a location fix; save anyway once TIMEOUT has elapsed
											TimerTask action = new TimerTask() {

												// Each tick adds INTERVAL. Before TIMEOUT it saves
												// only once a fix with accuracy above zero appears.
												// At TIMEOUT it saves with whatever location is held
												// and then stops the timer.
												public void run() {
													elapsed += INTERVAL;
													if (elapsed >= TIMEOUT) {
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
														timer.cancel();

													}else{
														setFinalLocationBean();
														// save as soon as a valid location is found
														if(Double.parseDouble(locationBean.getAccuracy())> 0){
															insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList);
															showMessage("Competitor Activity is successfully saved", "10001");
															sendQuestionAnswerToServerFunction();
															app.setNoOrderTimerStartTime(Long.parseLong("0"));	
															timer.cancel();
														}

													}
												}
											};
											// The first check runs INTERVAL after scheduling and
											// then every INTERVAL at a fixed rate, until one of
											// the branches cancels the timer.
											timer.scheduleAtFixedRate(action, INTERVAL, INTERVAL);
										}
									});
									dialog.show();
								}else{
									// With a usable fix already in hand, the save, the upload and
									// the move to the route screen all happen at once.
									insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList);
									sendQuestionAnswerToServerFunction();
									finish();
									Intent intent = new Intent(CompetitorActivitySingleChoice.this, RouteRetailer.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
									showMessage("Competitor Activity is successfully saved", "10001");

								}


							}

						});

						// No only closes the dialog; the answer already stored in the temp table
						// stays there.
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
	 * Picks the fix to save in this order: a GPS reading from the local tracker; then a GPS
	 * reading from the main tracker with non-zero accuracy taken within the last 1800000 ms; then
	 * a network reading from the local tracker. If none of these matches, locationBean keeps its
	 * current value. Any exception, such as a null bean or an unparsable GPS time, is logged and
	 * swallowed.
	 */
	private void setFinalLocationBean() {
		try{
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain= locationMain.getLocationDetails();
			long t = Calendar.getInstance().getTimeInMillis();
			if(locationBeanLocal.getLocationProvider().equals("Gps")){
				locationBean = locationBeanLocal;
			}else{
				if(locationBeanMain.getLocationProvider().equals("Gps")&& !locationBeanMain.getAccuracy().equals("0.0")&&
						!(Double.parseDouble(String.valueOf(t))-Double.parseDouble(locationBeanMain.getTimeOfGPS())>1800000) ){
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
	 * Opens the error screen as a message screen with the given text and saved code, then closes
	 * this activity.
	 */
	public void showMessage(String msg,String savedCode){
		Intent intent = new Intent(this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", msg);	
		intent.putExtra("savedCode",savedCode);
		startActivity(intent);
		finish();
	}


	// sends all saved survey question answers to web server
	public void sendQuestionAnswerToServerFunction()
	{		
		//Service will be used to insert the records into server
		startService(new Intent(this, Upload.class));

		
	}

	/**
	 * Writes one survey header holding the salesman, the retailer, the current date as yyyy-MM-dd,
	 * the time as HH:mm and the chosen location. The row id returned by that insert becomes the
	 * survey id of every detail row, and a visit of type "7" is then recorded for the retailer
	 * today.
	 */
	public void insertIntoCompetitorSurveyQuestionTableInfo(List<QuestionAnswerTempDao> mQuestionTempDataList){
		
		// Location updates stop here because the fix is already held in locationBean, so
		// setFinalLocationBean must have run before this call.
		locationLocal.removeUpdates();
		Date dt= new Date();
		String date=new SimpleDateFormat("yyyy-MM-dd").format(dt);
		String time=new SimpleDateFormat("HH:mm").format(dt);
		latitude=locationBean.getLatitude();
		longitude=locationBean.getLongitude();
		accuracy=locationBean.getAccuracy();
		locationProvider=locationBean.getLocationProvider();
		
		surveyQuestionDAO = new SurveyQuestionAnswerDao();
		surveyQuestionDAO.setSalesmanId(salesmanId);
		surveyQuestionDAO.setRetailerId(retailerId);
		surveyQuestionDAO.setDate(date);
		surveyQuestionDAO.setTime(time);
		surveyQuestionDAO.setLatitude(latitude);
		surveyQuestionDAO.setLongitude(longitude);
		surveyQuestionDAO.setAccuracy(accuracy);
		surveyQuestionDAO.setProvider(locationProvider);

		long surveyId = db.insertIntoCompetitorSurveyQuestionTable(surveyQuestionDAO);	

		insertIntoCompetitorSurveyQuestionDetailTable(String.valueOf(surveyId), mQuestionTempDataList);
		db.insertIntoVisitTypeTable("7",Utility.getTodayDate(),retailerId);
	}



	@Override
	public void onBackPressed() {
		// super finishes the activity first; the cleanup below repeats what the Previous button
		// does.
		super.onBackPressed();

		try {
			// remove data from Temp Table
			db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);

			int count = Integer.parseInt(app.getMainOrderId()) - 1;
			if (count <= 0) {
				count = 1;
			}
			app.setMainOrderId(String.valueOf(count));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}



	/**
	 * Copies each temp row into a detail row linked to surveyId and keeps the temp row's local id
	 * as the detail id; an empty list adds no detail rows.
	 */
	public void insertIntoCompetitorSurveyQuestionDetailTable(String surveyId, List<QuestionAnswerTempDao> mQuestionTempDataList){
		SurveyQuestionAnswerDetailDao surveyQuestionDetailDao;
		for (QuestionAnswerTempDao questionAnswerTempDao : mQuestionTempDataList) {
			surveyQuestionDetailDao = new SurveyQuestionAnswerDetailDao();
			surveyQuestionDetailDao.setSurveyDetailsId(questionAnswerTempDao.getLocalId());
			surveyQuestionDetailDao.setSurveyId(surveyId);
			surveyQuestionDetailDao.setQuestionId(questionAnswerTempDao.getQuestionId());
			surveyQuestionDetailDao.setAnswerId(questionAnswerTempDao.getAnswerId());
			surveyQuestionDetailDao.setAnswerText(questionAnswerTempDao.getAnswerText());
			surveyQuestionDetailDao.setAnswerImage(questionAnswerTempDao.getAnswerImage());
			app.getDbManager().insertIntoSurveyDetailQuestionAnswerTable(surveyQuestionDetailDao);
		}




	}

	/**
	 * Deleting before inserting replaces this question's earlier temp answer, so revisiting the
	 * question does not add a second one. A failed delete is only printed and the insert still
	 * runs.
	 */
	protected void insertDataInQuestionAnswerTempTable() {
		try {
			// remove data from Temp Table
			db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		mQuestionTempData.setQuestionId(questionId);
		mQuestionTempData.setAnswerId(selectedAnswerId);
		// A single-choice answer carries no image or text, so both are stored as empty strings.
		mQuestionTempData.setAnswerImage("");
		mQuestionTempData.setAnswerText("");
		db.insertIntoTempSurveyQuestionAnswerTable(mQuestionTempData);

	}


	/**
	 * Shows each answer's description in the platform single-choice row. Its root is a
	 * CheckedTextView, so the cast to TextView holds and the ListView can draw the checked state.
	 */
	class AnswerListAdapter extends ArrayAdapter<AnswerDao> {
		public AnswerListAdapter(Context context, int textViewResourceId, List<AnswerDao> options) {
			super(context, textViewResourceId, options);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled row is reused, and a new one is inflated only when none is passed in.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(android.R.layout.simple_list_item_single_choice, null);
			}

			// item return
			AnswerDao item = getItem(position);
			TextView tv = (TextView) v;
			tv.setText(item.getAnswerDesc());
			tv.setTextColor(getResources().getColor(R.color.txt_body_color));
			tv.setTextSize(18);

			return v;
		}
	}

}
