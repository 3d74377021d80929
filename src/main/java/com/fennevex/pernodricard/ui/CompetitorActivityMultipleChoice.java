/*
 * Walks a user through one multiple-choice question of a competitor-activity survey and branches
 * to the next screen based on the answers ticked. onCreate loads the question chosen by the
 * answerId and mainOrder extras and lists its answers through AnswerListAdapter, whose checkbox
 * clicks fill the seletedItems list shared with the activity. Next joins the ticked answer ids and
 * stores them as a temporary row, then either opens the follow-up question's screen or, when there
 * is none, asks to save. Saving picks a location fix, copies all temporary rows into the survey
 * header and detail tables, records a visit and starts the Upload service. Previous and Back
 * remove this question's temporary row and step the application's main order id down.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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

@SuppressWarnings({ "deprecation"})
public class CompetitorActivityMultipleChoice extends Activity {
	
	SoloApplication app;
	ImageButton home;
	TextView txt_header, textQuestion,txtQuestionSerialNo;
	Button btn_previous, btn_next,setAlertYesBtn,setAlertNoBtn;
	Connection con;
	DBManager db;
	LocationBean locationBean;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	LocationBean locationBeanLocal;
	LocationBean locationBeanMain;
	ListView answerListView;
	TextView setAlertTitle,setAlertMessage;
	private static final String TAG = "Competitor Activity";

	// answerId and mainOrder come from the launching intent and default to empty; questionId is
	// the question on screen; selectedAnswerId holds the comma-joined ids of ticked answers once
	// selectedAnswerList has run.
	String accuracy,salesmanId,locationProvider, longitude, latitude,retailerId,parentQuestion="",answerId="",mainOrder=""
	,selectedAnswerId="",questionId="";
	List<QuestionsDao> mQuestionDetails = new ArrayList<QuestionsDao>();
	List<AnswerDao> mAnswerList = new ArrayList<AnswerDao>();
	// Reused for every temporary insert: selectedAnswerList sets its answer id, and
	// insertDataInQuestionAnswerTempTable sets its question id, text and image.
	QuestionAnswerTempDao mQuestionTempData= new QuestionAnswerTempDao();
	List<QuestionAnswerTempDao> mQuestionTempDataList= new ArrayList<QuestionAnswerTempDao>();
	SurveyQuestionAnswerDao surveyQuestionDAO;
	// Positions into mAnswerList of the ticked answers, in click order. The same list object is
	// handed to the adapter, so its toggles land here.
	public List<Integer> seletedItems = new ArrayList<Integer>();
	int selectedPositionOfAnswer=0;
	long INTERVAL = 2000; //check gps after 2 seconds 
	long TIMEOUT = 300000; // Getting location up to 5 minutes
	// Milliseconds counted by the polling task. It grows by INTERVAL on each tick, so the timeout
	// is reached after 300000 / 2000 = 150 ticks.
	long elapsed =0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every size uses the same layout; only the orientation differs. Small and normal screens
		// are locked to portrait, and large or any other size to landscape.
		switch(getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.competitor_activity_multiple_choice);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.competitor_activity_multiple_choice);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.competitor_activity_multiple_choice);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.competitor_activity_multiple_choice);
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

		txtQuestionSerialNo=(TextView) findViewById(R.id.txt_question_s_no);
		textQuestion = (TextView) findViewById(R.id.txt_question);
		answerListView = (ListView)findViewById(R.id.answer_list);	
		salesmanId=app.getSalesmanId();
		retailerId=app.getRetailerId();

		Intent intent=getIntent();

		// Missing extras fall back to empty strings, so the lookup below gets an empty string
		// instead of null.
		String answerIdValue = intent.getStringExtra("answerId");
		if(answerIdValue != null){
			answerId = answerIdValue;
		}else{
			answerId="";
		}

		String mainOrderValue = intent.getStringExtra("mainOrder");
		if(mainOrderValue != null){
			mainOrder = mainOrderValue;
		}else{
			mainOrder="";
		}	
		// Only the first returned question is shown. With no match, no adapter is set and
		// mAnswerList stays empty.
		mQuestionDetails = db.getSurveyQuestionByAnswerIdAndMainOrderId(answerId,mainOrder);
		if(mQuestionDetails.size()>0){
			textQuestion.setText( mQuestionDetails.get(0).getQuestionDesc());
			txtQuestionSerialNo.setText(mQuestionDetails.get(0).getQuestionSerialNo());
			questionId=mQuestionDetails.get(0).getQuestionId();
			mAnswerList = db.getSurveyAnswersByQuestionId(questionId);
			// The adapter is given the activity's own seletedItems list, which is how checkbox
			// toggles reach selectedAnswerList.
			answerListView.setAdapter(new AnswerListAdapter(CompetitorActivityMultipleChoice.this, R.layout.answer_list, mAnswerList,seletedItems));  
		}
		// Row taps record a position and an id, but btn_next calls selectedAnswerList first, which
		// rebuilds selectedAnswerId from the checkbox positions.
		answerListView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedPositionOfAnswer = position;
				selectedAnswerId = mAnswerList.get(position).getAnswerId();
			}

		});
		app = (SoloApplication) getApplication();
		home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(CompetitorActivityMultipleChoice.this,
						Dashboard.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		});

		btn_previous.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Drops this question's temporary answer, so a step the user backs out of
					// leaves nothing to be saved later.
					db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);

					// The main order id is decremented and kept at 1 or more: "3" becomes "2",
					// while "1" gives 0 and is reset to 1. A non-numeric id throws, is caught, and
					// the screen still closes.
					String id = app.getMainOrderId();
					int positionNo=Integer.parseInt(id);
					int orderNo=positionNo-1;
					if(orderNo<=0){orderNo=1;}
					app.setMainOrderId(String.valueOf(orderNo));

				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			}
		});

		btn_next.setOnClickListener(new OnClickListener() {
			Intent intent = null;
			@Override
			public void onClick(View v) {
				// Rebuilds selectedAnswerId from the ticked checkboxes; an empty result means
				// nothing is ticked.
				selectedAnswerList();
				if(selectedAnswerId.equals("")){
					ProjectUtil.showDilaog(CompetitorActivityMultipleChoice.this, "Message", "Please Select Answer");
				}else{
					// The follow-up question is looked up by the joined selection string, for
					// example "11,13", within the same main order.
					mQuestionDetails = db.getSurveyQuestionByAnswerId(selectedAnswerId,mainOrder);
					if(mQuestionDetails.size()>0){
						String questionType = mQuestionDetails.get(0).getQuestionType();
						String questionOrder = mQuestionDetails.get(0).getOrderQuestion();
						// Types 4 and 3 reopen this activity, 2 opens the text screen and 1 the
						// image screen. Each branch first stores the current answer as a temporary
						// row and passes the selection on as the next answerId. Any other type
						// does nothing.
						if(questionType.equals("4")){
							insertDataInQuestionAnswerTempTable();
							intent = new Intent(CompetitorActivityMultipleChoice.this,CompetitorActivityMultipleChoice.class);
							intent.putExtra("answerId", selectedAnswerId);
							intent.putExtra("mainOrder", mainOrder);
							startActivity(intent);
						}else if(questionType.equals("3")){
							insertDataInQuestionAnswerTempTable();
							intent = new Intent(CompetitorActivityMultipleChoice.this,CompetitorActivityMultipleChoice.class);
							intent.putExtra("answerId", selectedAnswerId);
							intent.putExtra("mainOrder", mainOrder);
							startActivity(intent);
						}else if(questionType.equals("2")){
							insertDataInQuestionAnswerTempTable();
							intent = new Intent(CompetitorActivityMultipleChoice.this,CompetitorActivityTextChoice.class);
							intent.putExtra("answerId", selectedAnswerId);
							intent.putExtra("mainOrder", mainOrder);
							startActivity(intent);
						}else if(questionType.equals("1")){
							insertDataInQuestionAnswerTempTable();
							intent = new Intent(CompetitorActivityMultipleChoice.this,CompetitorActivityImageChoice.class);
							intent.putExtra("answerId", selectedAnswerId);
							intent.putExtra("mainOrder", mainOrder);
							startActivity(intent);
						}
					}else{
						// No follow-up question ends the chain: the answer is stored, and the user
						// is asked whether to save the collected temporary rows.
						insertDataInQuestionAnswerTempTable();
						LayoutInflater inflater = LayoutInflater.from(CompetitorActivityMultipleChoice.this);
						View alertView = inflater.inflate(R.layout.alert_custom_dialog_conform_attendance, null, false);  
						final Dialog dialog=new Dialog(CompetitorActivityMultipleChoice.this);      
						dialog.setContentView(alertView);
						setAlertTitle = (TextView) alertView.findViewById(R.id.tv_title);
						setAlertMessage=(TextView) alertView.findViewById(R.id.tv_message);
						setAlertYesBtn = (Button) alertView.findViewById(R.id.btn_yes);
						setAlertNoBtn=(Button) alertView.findViewById(R.id.btn_no);

						if(dialog.getWindow()!=null){
							// A transparent window background lets the shape of the custom layout
							// show.
							dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
						}
						setAlertTitle.setText("Confirm...");
						setAlertMessage.setText("Do you want to save questions ?");
						setAlertYesBtn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								// All temporary rows are read, not only the one just stored.
								mQuestionTempDataList = db.getAllTempSurveyQuestionAnswer();
								checkGpsAndSaveInLocally(mQuestionTempDataList);
							}
							private void checkGpsAndSaveInLocally(final List<QuestionAnswerTempDao> mQuestionTempDataList2) {
								
								// Location trackers are taken from the application when present;
								// otherwise they are started here and stored there, so later calls
								// reuse them instead of starting new ones.
								if(app.getNoOrderLocation() != null){
									locationLocal = app.getNoOrderLocation();
								}
								else{
									locationLocal = new MyLocation();
									locationLocal.startFindingLocation(CompetitorActivityMultipleChoice.this);
									app.setNoOrderLocation(locationLocal);
								}
								if(app.getAppMainLocation() != null){
									locationMain = app.getAppMainLocation();
								}else{
									locationMain= new MyLocationAppMain();
									locationMain.startFindingLocation(CompetitorActivityMultipleChoice.this);
									app.setAppMainLocation(locationMain);
								}
								locationBean = new LocationBean();

								// An accuracy of "0.0" is treated as no usable fix. In that case
								// saving is deferred until a fix arrives or the timeout passes.
								setFinalLocationBean();
								if(locationBean.getAccuracy().equals("0.0")){
									LayoutInflater mAlert = LayoutInflater.from(CompetitorActivityMultipleChoice.this);
									View alertView = mAlert.inflate(R.layout.dialog_attendance_confom, null, false);  
									final Dialog mDialog=new Dialog(CompetitorActivityMultipleChoice.this);      
									mDialog.setContentView(alertView);
									TextView txt_Title = (TextView) alertView.findViewById(R.id.tv_title);
									TextView txt_Message=(TextView) alertView.findViewById(R.id.tv_message);
									Button messageOkButton = (Button) alertView.findViewById(R.id.btn_ok);

									if(mDialog.getWindow()!=null){
										mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
									}
									txt_Title.setText("Location not found");
									txt_Message.setText("Please enable data connection or \ngo to open air");
									messageOkButton.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											Calendar cal= Calendar.getInstance();
											long seconds=cal.getTimeInMillis();
											// Stores in the application the moment the wait will
											// end, which is now plus TIMEOUT (now + 300000 ms).
											// The task resets it to 0 once it saves.
											app.setNoOrderTimerStartTime( seconds +TIMEOUT);
											mDialog.dismiss();
											// The screen is finished and the route list is opened
											// before the timer starts, so the user is not held
											// here while the fix is awaited.
											finish();
											Intent intent = new Intent(CompetitorActivityMultipleChoice.this,RouteRetailer.class);
											intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(intent);
											Log.d(TAG, "Timer starts");
											final Timer timer = new Timer();
											// Polls the location every INTERVAL until it is found or TIMEOUT is reached
											TimerTask tasknew = new TimerTask(){
												@Override
												public void run(){
													
													// After 150 ticks the survey is saved with whatever
													// setFinalLocationBean chose; both branches below do
													// the same work.
													elapsed += INTERVAL;
													if(elapsed >= TIMEOUT){
														setFinalLocationBean();
														app.setNoOrderTimerStartTime(Long.parseLong("0"));
														if(locationBean.getAccuracy().equals("0.0")){
															insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList2);
															showMessage("Competitor Activity is successfully saved","10001");
															sendQuestionAnswerToServerFunction();
														}
														else{
															insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList2);
															showMessage("Competitor Activity is successfully saved","10001");
															sendQuestionAnswerToServerFunction();
														}
														// Cancelling the timer and returning stops any
														// further tick from saving the survey a second time.
														timer.cancel();
														return;
													}
													// Before the timeout, the first tick that yields a
													// positive accuracy saves once and stops the timer;
													// otherwise the task waits for the next tick.
													setFinalLocationBean();
													if (Double.parseDouble(locationBean.getAccuracy())> 0) {
														insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList2);
														showMessage("Competitor Activity is successfully saved","10001");
														sendQuestionAnswerToServerFunction();
														app.setNoOrderTimerStartTime(Long.parseLong("0"));
														timer.cancel();
														return;
													}
													
												}
											};

											// The first run comes after INTERVAL and later runs
											// every INTERVAL ms. A TimerTask runs on the Timer's
											// own thread, not on the UI thread.
											timer.scheduleAtFixedRate(tasknew,INTERVAL,INTERVAL);
										}
									});
									mDialog.show();
								}
								else{
									// With a fix already in hand, the survey is saved and queued
									// for upload at once.
									insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList2);
									sendQuestionAnswerToServerFunction();
									finish();
									Intent intent = new Intent(CompetitorActivityMultipleChoice.this,RouteRetailer.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
									showMessage("Competitor Activity is successfully saved","10001");
								}
							}
						});

						setAlertNoBtn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Declining only closes the dialog; the temporary row just
								// inserted stays in place.
								dialog.cancel();
							}
						});
						dialog.show();
					}

				}	
			}

		});
	}
	// Turns checkbox positions into a comma-joined id string. For positions [0, 2] with answer ids
	// "11" and "13", the loop builds ",11,13" and the leading comma is cut to give "11,13". The
	// order follows click order. With nothing ticked, both selectedAnswerId and the temp row's
	// answer id are empty.
	protected void selectedAnswerList(){
		selectedAnswerId="";
		List<AnswerDao> Answerlist = new ArrayList<AnswerDao>();
		for (int i = 0; i < seletedItems.size(); i++) {
			AnswerDao answerList = new AnswerDao();
			Log.i("check", "selected::"+ seletedItems.get(i));
			// Positions index mAnswerList, the same list the adapter shows, so they line up with
			// the rows.
			answerList.setAnswerId(mAnswerList.get(seletedItems.get(i)).getAnswerId());
			Answerlist.add(answerList);
		}
		for (int i = 0; i < Answerlist.size(); i++) {
			String answerId = Answerlist.get(i).getAnswerId();
			selectedAnswerId=selectedAnswerId+","+ answerId;
		}
		if(selectedAnswerId.equals("")){
			mQuestionTempData.setAnswerId(selectedAnswerId);
		}else{
			selectedAnswerId=selectedAnswerId.substring(1);
			mQuestionTempData.setAnswerId(selectedAnswerId);
		}

	}
	// Chooses the fix to save, in priority order. First comes the local tracker's GPS fix. Next is
	// the main tracker's GPS fix, if its accuracy is not "0.0" and it is at most 1800000 ms old:
	// with now at 10,000,000 and a GPS time of 8,500,000 the gap is 1,500,000, so it qualifies.
	// Last is the local tracker's network fix. If none applies, locationBean keeps its previous
	// value.
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			Calendar cal= Calendar.getInstance();
			long seconds = cal.getTimeInMillis();

			if(locationBeanLocal.getLocationProvider().equals("Gps")){
				locationBean=locationBeanLocal;
			}else if(locationBeanMain.getLocationProvider().equals("Gps") 
					&& locationBeanMain.getAccuracy().equals("0.0") == false 
					&& (Double.parseDouble(String.valueOf(seconds)) 
							-Double.parseDouble(locationBeanMain.getTimeOfGPS())<=1800000)){
				locationBean=locationBeanMain;
			}else if(locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean=locationBeanLocal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

		}
	}
	// Hands the result to ErrorScreen as title, description and savedCode extras, then closes this
	// activity.
	public void showMessage(String message,String savedCode){
		Intent i = new Intent(CompetitorActivityMultipleChoice.this, ErrorScreen.class);
		i.putExtra("title", "Message");
		i.putExtra("description", message);
		i.putExtra("savedCode",savedCode);
		startActivity(i);
		finish();
	}
	public  void sendQuestionAnswerToServerFunction(){
		// Uploading is left to the Upload service; this method only starts it.
		Intent intent = new Intent(this, Upload.class);
		startService(intent);
	}

	// Writes one survey header row stamped with today's date (yyyy-MM-dd), the time (HH:mm) and
	// the chosen location. It then writes the detail rows under the returned id and a visit record
	// of type 7 for the retailer.
	public void insertIntoCompetitorSurveyQuestionTableInfo(List<QuestionAnswerTempDao> mQuestionTempDataList2) {
		// Local tracker updates are stopped before the chosen fix is read.
		locationLocal.removeUpdates();
		Date nowDate = new Date();
		String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(nowDate);
		String currentTime =new SimpleDateFormat("HH:mm").format(nowDate);
		latitude = locationBean.getLatitude();
		longitude = locationBean.getLongitude();
		accuracy = locationBean.getAccuracy();
		locationProvider = locationBean.getLocationProvider();
		surveyQuestionDAO = new SurveyQuestionAnswerDao();
		surveyQuestionDAO.setSalesmanId(salesmanId);
		surveyQuestionDAO.setRetailerId(retailerId);
		surveyQuestionDAO.setDate(currentDate);
		surveyQuestionDAO.setTime(currentTime);
		surveyQuestionDAO.setLatitude(latitude);
		surveyQuestionDAO.setLongitude(longitude);
		surveyQuestionDAO.setAccuracy(accuracy);
		surveyQuestionDAO.setProvider(locationProvider);

		// The return value of the header insert, turned into a string, becomes the survey id that
		// each detail row points to.
		String id = String.valueOf(db.insertIntoCompetitorSurveyQuestionTable(surveyQuestionDAO));
		insertIntoCompetitorSurveyQuestionDetailTable(id,mQuestionTempDataList2);
		db.insertIntoVisitTypeTable("7", Utility.getTodayDate(),retailerId);// 7: competitor activity visit type
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first, so the activity is already finishing while the cleanup
		// below runs. The cleanup matches btn_previous, including keeping the main order id at 1
		// or more.
		super.onBackPressed();
		try{
			db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);
			db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);
			String id = app.getMainOrderId();
			int positionNo=Integer.parseInt(id);
			int orderNo=positionNo-1;
			if(orderNo<=0){orderNo=1;}
			app.setMainOrderId(String.valueOf(orderNo));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Copies each temporary row into a detail row under the header's survey id. The row's local id
	// becomes the detail id, and question id, answer id, text and image are carried over. An empty
	// list writes no details.
	public void insertIntoCompetitorSurveyQuestionDetailTable(String id, List<QuestionAnswerTempDao> mQuestionTempDataList) {
		for(QuestionAnswerTempDao item:mQuestionTempDataList){
			SurveyQuestionAnswerDetailDao surveyQuestionAnswerDetailDAO = new SurveyQuestionAnswerDetailDao();
			surveyQuestionAnswerDetailDAO.setSurveyDetailsId(item.getLocalId());
			surveyQuestionAnswerDetailDAO.setSurveyId(id);
			surveyQuestionAnswerDetailDAO.setQuestionId(item.getQuestionId());
			surveyQuestionAnswerDetailDAO.setAnswerId(item.getAnswerId());
			surveyQuestionAnswerDetailDAO.setAnswerText(item.getAnswerText());
			surveyQuestionAnswerDetailDAO.setAnswerImage(item.getAnswerImage());
			app.getDbManager().insertIntoSurveyDetailQuestionAnswerTable(surveyQuestionAnswerDetailDAO);
		}
	}

	// Deleting any existing row for this question first means that stepping back and answering
	// again replaces the answer instead of adding a second row.
	protected void insertDataInQuestionAnswerTempTable() {
		try {
			db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mQuestionTempData.setQuestionId(questionId);
		// A multiple-choice answer carries only ids, so text and image are blank.
		mQuestionTempData.setAnswerImage("");
		mQuestionTempData.setAnswerText("");
		db.insertIntoTempSurveyQuestionAnswerTable(mQuestionTempData);
	}


	// Checkbox list of answers. It keeps a reference to the activity's seletedItems list and reads
	// each AnswerDao's own selected flag, so a row's tick survives view recycling.
	class AnswerListAdapter extends ArrayAdapter<AnswerDao> {
		List<AnswerDao> answerlist;
		Context mContext;
		int screenMode = 0;
		int resource;
		public List<Integer> seletedItems = new ArrayList<Integer>();
		LayoutInflater inflater;

		public AnswerListAdapter(Context appContext, int indRowResId,
				List<AnswerDao> rStores, List<Integer> sItems) {
			super(appContext, indRowResId, rStores);
			answerlist = rStores;
			resource = indRowResId;  
			this.seletedItems = sItems;
			mContext = appContext;
			inflater = (LayoutInflater) mContext
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);


		}

		@Override
		public int getCount() {
			return answerlist.size();
		}

		@Override
		public AnswerDao getItem(int pos) {
			return answerlist.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			ViewHolder holder;
			// Row views are recycled: a new view gets a ViewHolder stored as its tag, and a reused
			// view takes it back, which avoids repeated findViewById calls.
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.answer_list, parent, false);
				holder.answerName = (TextView) view.findViewById(R.id.answer_item_name);

				holder.answerStatus = (CheckBox) view.findViewById(R.id.answer_item_checkbox);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			String answerDesc = getItem(position).getAnswerDesc();

			holder.answerName.setText(answerDesc);
			// The checked state comes from the model, not from the recycled view, so a row
			// scrolled back into view shows its own state.
			holder.answerStatus.setChecked(getItem(position).isSelected());
			// A new listener is attached on each bind, so it captures the row's current position.
			holder.answerStatus.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					if (getItem(position).isSelected()) {
						cb.setChecked(false);
						getItem(position).setSelected(false);
						// The Integer cast makes remove drop the value rather than the index. With
						// [2, 5], unticking position 5 removes the element 5, whereas remove(5) as
						// an int would address a sixth element that does not exist.
						seletedItems.remove((Integer) position);
					} else {
						cb.setChecked(true);
						getItem(position).setSelected(true);
						seletedItems.add(position);
					}
				}
			});
			return view;
		}

		class ViewHolder {

			public TextView answerName;
			public CheckBox answerStatus;
		}
		/**
		 * Accessors for the shared lists. Replacing seletedItems through the setter detaches the
		 * adapter from the activity's list.
		 */
		public List<Integer> getSeletedItems() {
			return seletedItems;
		}

		public List<AnswerDao> getRetailerlist() {
			return answerlist;
		}

		public void setSeletedItems(List<Integer> seletedItems) {
			this.seletedItems = seletedItems;
		}
	}

}
