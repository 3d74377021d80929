/*
 * Runs one image-answer step of a competitor survey: it shows the question found for the incoming
 * answer id and main order, takes a picture through a camera screen, and stores the answer as
 * Base64 in a temporary answer table. Next looks up the follow-up question for the selected answer
 * and opens the matching survey screen. When no follow-up exists, it asks for confirmation, then
 * copies every temporary answer into the survey header and detail tables with a location fix and
 * starts the upload service. Previous and Back remove this question's temporary answer and step
 * the application's main order id back, never below 1.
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
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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

public class CompetitorActivityImageChoice extends Activity {
    /**
     * Request code for the camera screen; onActivityResult does not compare it, so any result
     * carrying a "data" extra is taken as the picture.
     */
    static final int CAMERA_PIC_NO_ORDER = 101;
    SoloApplication app;
    DBManager db;
    TextView textQuestion, txt_header, txtQuestionSerialNo;
    Button btn_previous, btn_next, btn_take_picture;
    ImageButton home;
    /**
     * Both intent values fall back to "" when missing; mainOrder is passed unchanged to every
     * follow-up screen, so the whole chain queries the same order.
     */
    String questionId = "", parentQuestion = "", answerId = "", mainOrder = "", selectedAnswerId = "";
    String salesmanId, retailerId, latitude, longitude, accuracy;
    private static final String TAG = "Competitor Activity";
    List<QuestionsDao> mQuestionDetails = new ArrayList<>();
    int selectedPositionOfAnswer = 0;
    QuestionAnswerTempDao mQuestionTempData = new QuestionAnswerTempDao();
    List<QuestionAnswerTempDao> mQuestionTempDataList = new ArrayList<>();
    /**
     * Holds the last captured picture as Base64 and stays "" until the camera returns data, so an
     * answer saved without a picture stores an empty image.
     */
    String base64Image = "";
    Connection con;
    TextView setAlertTitle, setAlertMessage;
    SurveyQuestionAnswerDao surveyQuestionDAO;
    Button setAlertYesBtn, setAlertNoBtn;
    MyLocation locationLocal;
    MyLocationAppMain locationMain;
    LocationBean locationBean, locationBeanMain, locationBeanLocal;
    /**
     * Polling settings in milliseconds: a check every 2000 ms for up to 300000 ms gives at most
     * 150 checks; elapsed is the running total and starts at 0.
     */
    long INTERVAL = 2000, TIMEOUT = 300000, elapsed = 0;
    String locationProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Masking keeps only the size bits of screenLayout, so the switch can compare them with
        // the SCREENLAYOUT_SIZE constants.
        int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        // check screen size of mobile device to manage screen orientation
        switch (screenSize) {
            // Small and normal screens are locked to portrait; large, extra large and any other
            // size fall through to landscape, and every case uses the same layout.
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.competitor_activity_image_choice);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.competitor_activity_image_choice);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
            default:
                setContentView(R.layout.competitor_activity_image_choice);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }

        app = (SoloApplication) getApplication();
        con = new Connection(app);
        db = app.getDbManager();
        home = (ImageButton) findViewById(R.id.home);
        // The home button is hidden, so its dashboard listener below has no visible control to
        // fire it.
        home.setVisibility(View.INVISIBLE);
        txt_header = (TextView) findViewById(R.id.text_header);

        txt_header.setText("Competitor Activity");
        btn_previous = (Button) findViewById(R.id.btn_previous);
        btn_next = (Button) findViewById(R.id.btn_next);


        txtQuestionSerialNo = (TextView) findViewById(R.id.txt_question_s_no);
        textQuestion = (TextView) findViewById(R.id.txt_question);


        btn_take_picture = (Button) findViewById(R.id.btn_take_picture);

        btn_take_picture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops a second tap from opening a second camera screen;
                // onResume enables it again when this screen returns to the foreground.
                btn_take_picture.setEnabled(false);
                hideSoftKeyboard();
// for competitor activity, call camera by using "CameraActivityForCanvas";
                Intent mCaptureImageCamera = new Intent(CompetitorActivityImageChoice.this, CameraActivityForCanvas.class);
                // Asks the camera screen for a resized photo; the result comes back through
                // onActivityResult.
                mCaptureImageCamera.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
                startActivityForResult(mCaptureImageCamera, CAMERA_PIC_NO_ORDER);
            }
        });


        salesmanId = app.getSalesmanId();
        retailerId = app.getRetailerId();

        // fetched data from intent
        Intent i = getIntent();
        String q = i.getStringExtra("answerId");
        if (q != null) {
            answerId = q;
        } else {
            answerId = "";
        }


        String mOrder = i.getStringExtra("mainOrder");
        if (mOrder != null) {
            mainOrder = mOrder;
        } else {
            mainOrder = "";
        }

        // Only the first matching question is shown, and its id becomes questionId, the key used
        // to replace or delete this screen's temporary answer.
        mQuestionDetails = db.getSurveyQuestionByAnswerIdAndMainOrderId(answerId, mainOrder);
        if (mQuestionDetails.size() > 0) {
            textQuestion.setText(mQuestionDetails.get(0).getQuestionDesc());
            txtQuestionSerialNo.setText(mQuestionDetails.get(0).getQuestionSerialNo());
            questionId = mQuestionDetails.get(0).getQuestionId();

        }

        app = (SoloApplication) getApplication();

        home.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // CLEAR_TOP with NEW_TASK brings an existing dashboard forward and removes the
                // survey screens above it.
                Intent newActivity = new Intent(CompetitorActivityImageChoice.this, Dashboard.class);
                newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(newActivity);
            }
        });

        btn_previous.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // The temporary answer is deleted first, so even if the order id cannot be
                    // parsed and the catch runs, this question's answer is already gone.
                    db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);
                    // Steps the shared order back by one with a floor of 1: "3" becomes 2, while
                    // "1" gives 0 and is clamped to 1.
                    int mainOrderId = Integer.parseInt(app.getMainOrderId()) - 1;
                    if (mainOrderId <= 0) {
                        mainOrderId = 1;
                    }
                    app.setMainOrderId(String.valueOf(mainOrderId));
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


                // Follow-up questions are found by the selected answer id. An empty result means
                // this question ends the chain and leads to the save dialog.
                mQuestionDetails = db.getSurveyQuestionByAnswerId(selectedAnswerId, mainOrder);
                if (mQuestionDetails.size() > 0) {
                    String questionType = mQuestionDetails.get(0).getQuestionType();
                    mQuestionDetails.get(0).getOrderQuestion();

                    // Types "4", "2" and "1" reopen this same screen for the next question and "3"
                    // opens the multiple-choice screen. Each branch saves the current answer
                    // first. Any other type saves nothing and opens nothing.
                    if (questionType.equals("4")) {
                        insertDataInQuestionAnswerTempTable();
                        intent = new Intent(CompetitorActivityImageChoice.this, CompetitorActivityImageChoice.class);
                        intent.putExtra("answerId", selectedAnswerId);
                        intent.putExtra("mainOrder", mainOrder);
                        startActivity(intent);

                    } else if (questionType.equals("3")) {
                        insertDataInQuestionAnswerTempTable();
                        intent = new Intent(CompetitorActivityImageChoice.this, CompetitorActivityMultipleChoice.class);
                        intent.putExtra("answerId", selectedAnswerId);
                        intent.putExtra("mainOrder", mainOrder);
                        startActivity(intent);
                    } else if (questionType.equals("2")) {
                        insertDataInQuestionAnswerTempTable();
                        intent = new Intent(CompetitorActivityImageChoice.this, CompetitorActivityImageChoice.class);
                        intent.putExtra("answerId", selectedAnswerId);
                        intent.putExtra("mainOrder", mainOrder);
                        startActivity(intent);
                    } else if (questionType.equals("1")) {
                        insertDataInQuestionAnswerTempTable();
                        intent = new Intent(CompetitorActivityImageChoice.this, CompetitorActivityImageChoice.class);
                        intent.putExtra("answerId", selectedAnswerId);
                        intent.putExtra("mainOrder", mainOrder);
                        startActivity(intent);

                    }

                } else {
                    // The last answer is stored before the dialog opens, so it is in the temporary
                    // table when Yes reads the full list. Choosing No only closes the dialog and
                    // leaves it there.
                    insertDataInQuestionAnswerTempTable();
                    LayoutInflater inflaterDialog = LayoutInflater.from(CompetitorActivityImageChoice.this);
                    View dialogueView = inflaterDialog.inflate(R.layout.alert_custom_dialog_conform_attendance, null, false);
                    final Dialog dialog = new Dialog(CompetitorActivityImageChoice.this);
                    dialog.setContentView(dialogueView);

                    setAlertTitle = (TextView) dialogueView.findViewById(R.id.tv_title);
                    setAlertMessage = (TextView) dialogueView.findViewById(R.id.tv_message);
                    setAlertYesBtn = (Button) dialogueView.findViewById(R.id.btn_yes);
                    setAlertNoBtn = (Button) dialogueView.findViewById(R.id.btn_no);

                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    setAlertTitle.setText("Confirm...");
                    setAlertMessage.setText("Do you want to save questions ?");

                    setAlertYesBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                            // Reads every temporary answer, including those from earlier screens,
                            // so the header row written below covers the whole survey.
                            mQuestionTempDataList = db.getAllTempSurveyQuestionAnswer();
                            checkGpsAndSaveInLocally(mQuestionTempDataList);

                        }

                        private void checkGpsAndSaveInLocally(
                                final List<QuestionAnswerTempDao> mQuestionTempDataList) {
                            // Location trackers are kept on the application object and reused
                            // across screens. A new tracker is created and started only when none
                            // is stored, and it is then stored for later screens.
                            if (app.getNoOrderLocation() != null) {
                                locationLocal = app.getNoOrderLocation();
                            } else {
                                locationLocal = new MyLocation();
                                locationLocal.startFindingLocation(
                                        CompetitorActivityImageChoice.this);
                                app.setNoOrderLocation(locationLocal);
                            }

                            if (app.getAppMainLocation() != null) {
                                locationMain = app.getAppMainLocation();
                            } else {
                                locationMain = new MyLocationAppMain();
                                locationMain.startFindingLocation(
                                        CompetitorActivityImageChoice.this);
                                app.setAppMainLocation(locationMain);
                            }

                            // A fresh bean is the fallback. setFinalLocationBean replaces it only
                            // when one of its three provider rules matches.
                            locationBean = new LocationBean();
                            setFinalLocationBean();

                            // Accuracy "0.0" is read as no fix. In that case the save waits for a
                            // fix, and otherwise it happens at once in the else branch.
                            if (locationBean.getAccuracy().equals("0.0")) {
                                LayoutInflater inflaterDialog = LayoutInflater.from(CompetitorActivityImageChoice.this);
                                View dialogueView = inflaterDialog.inflate(R.layout.dialog_attendance_confom, null, false);
                                final Dialog dialog = new Dialog(CompetitorActivityImageChoice.this);
                                dialog.setContentView(dialogueView);
                                TextView setAlertTitle = (TextView) dialogueView.findViewById(R.id.tv_title);
                                TextView setAlertMessage = (TextView) dialogueView.findViewById(R.id.tv_message);
                                Button setAlertYesBtn = (Button) dialogueView.findViewById(R.id.btn_ok);

                                if (dialog.getWindow() != null) {
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                                setAlertTitle.setText("Location not found");
                                setAlertMessage.setText("Please enable data connection or" + " \n" +
                                        "go to open air");

                                setAlertYesBtn.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // save current time
                                        long now = Calendar.getInstance().getTimeInMillis();
                                        // Stores a deadline five minutes ahead, now plus TIMEOUT,
                                        // on the application; it is reset to 0 once the polling
                                        // saves.
                                        app.setNoOrderTimerStartTime(now + TIMEOUT);

                                        dialog.dismiss();
                                        // This screen closes and the route screen opens before
                                        // polling starts, so the user can leave while the Timer
                                        // keeps running on its own background thread.
                                        finish();
                                        Intent intent = new Intent(CompetitorActivityImageChoice.this, RouteRetailer.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        Log.d(TAG, "Timer starts");
                                        // poll the location until it is found or the timeout is reached, then save
                                        final Timer timer = new Timer();
                                        TimerTask task = new TimerTask() {
                                            @Override
                                            public void run() {
                                                // Each run adds 2000 ms. On the 150th run elapsed
                                                // reaches 300000 and the timeout branch runs.
                                                elapsed += INTERVAL;
                                                if (elapsed >= TIMEOUT) {
                                                    // At timeout the location is picked one last time,
                                                    // and the survey is saved, shown and uploaded
                                                    // whatever accuracy that gives, so it is never
                                                    // discarded for lack of a fix.
                                                    setFinalLocationBean();
                                                    app.setNoOrderTimerStartTime(Long.parseLong("0"));
                                                    if (locationBean.getAccuracy().equals("0.0")) {
                                                        insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList);
                                                        showMessage("Competitor Activity is successfully saved", "10001");
                                                        sendQuestionAnswerToServerFunction();
                                                    } else {
                                                        insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList);
                                                        showMessage("Competitor Activity is successfully saved", "10001");
                                                        sendQuestionAnswerToServerFunction();
                                                    }
                                                    timer.cancel();
                                                } else {
                                                    setFinalLocationBean();
                                                    // A positive accuracy counts as a fix. That stores
                                                    // the survey at once, clears the deadline and
                                                    // cancels the timer so nothing is saved twice;
                                                    // otherwise polling goes on.
                                                    if (Double.parseDouble(locationBean.getAccuracy()) > 0) {
                                                        insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList);
                                                        showMessage("Competitor Activity is successfully saved", "10001");
                                                        sendQuestionAnswerToServerFunction();
                                                        app.setNoOrderTimerStartTime(Long.parseLong("0"));
                                                        timer.cancel();
                                                    }

                                                }
                                            }

                                        };

                                        // The first check runs after one interval, then every
                                        // interval, at a fixed rate measured from the scheduled
                                        // start.
                                        timer.scheduleAtFixedRate(task, INTERVAL, INTERVAL);
                                    }
                                });

                                dialog.show();
                            } else {
                                // With a fix, the save and upload start before the screens change.
                                // The message screen is started last, after the route screen.
                                insertIntoCompetitorSurveyQuestionTableInfo(mQuestionTempDataList);
                                sendQuestionAnswerToServerFunction();
                                finish();
                                Intent intent = new Intent(CompetitorActivityImageChoice.this, RouteRetailer.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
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
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Lets the camera button work again after returning from the camera or any other screen.
        btn_take_picture.setEnabled(true);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {

        // Neither requestCode nor resultCode is checked. A returned "data" extra is treated as a
        // byte array, and a later capture overwrites an earlier one.
        if (data != null) {
            if (data.getExtras()!=null) {
                Object obj = data.getExtras().get("data");
                byte[] arr = (byte[]) obj;
                try {
                    // Flag 0 is Base64.DEFAULT, whose output is wrapped with line breaks; an
                    // exception during encoding leaves the previous base64Image in place.
                    base64Image = Base64.encodeToString(arr, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);

                }
            }
        }

    }

    private void hideSoftKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the picture button's window token to close the keyboard before the camera screen
        // opens.
        inputMethodManager.hideSoftInputFromWindow(btn_take_picture.getWindowToken(), 0);
    }

    /**
     * Picks the fix in priority order: the local tracker if its provider is "Gps"; otherwise the
     * main tracker if it is "Gps", its accuracy is not "0.0" and its fix is at most 1800000 ms
     * old; otherwise the local tracker if it is "Network". For example, a main GPS fix taken
     * 1200000 ms ago is used, and one taken 2000000 ms ago is not. When no rule matches, or an
     * exception is caught, locationBean stays as it was.
     */
    private void setFinalLocationBean() {
        try {
            locationBeanLocal = locationLocal.getLocationDetails();
            locationBeanMain = locationMain.getLocationDetails();
            long now = Calendar.getInstance().getTimeInMillis();
            if (locationBeanLocal.getLocationProvider().equals("Gps")) {
                locationBean = locationBeanLocal;
            } else if (locationBeanMain.getLocationProvider().equals("Gps")
                    && !locationBeanMain.getAccuracy().equals("0.0")
                    && Double.parseDouble(String.valueOf(now)) -
                    Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 1800000) {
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
     * Shows a message screen and finishes this activity.
     *
     * @param message
     * @param code
     */
    public void showMessage(String message, String code) {
        // Opens the message screen with the given text and code, then closes this screen.
        Intent intent = new Intent(this, ErrorScreen.class);
        intent.putExtra("title", "Message");
        intent.putExtra("description", message);
        intent.putExtra("savedCode", code);
        startActivity(intent);
        finish();
    }


    public void sendQuestionAnswerToServerFunction() {
        //call Upload service for upload data to server
        Intent service = new Intent(this, Upload.class);
        // Starts the Upload service, which sends the stored survey data to the server; saving does
        // not wait for it.
        startService(service);
    }


    // method to insert competitor survey in Local database
    public void insertIntoCompetitorSurveyQuestionTableInfo(List<QuestionAnswerTempDao> mQuestionTempDataList) {
        // Location updates of the local tracker are stopped before the record is written, so the
        // location stored is the one already chosen.
        locationLocal.removeUpdates();
        // One Date supplies both the day (yyyy-MM-dd) and the time (HH:mm), so the two fields
        // always describe the same moment in the device's default time zone.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = simpleDateFormat.format(date);

        SimpleDateFormat simpleDateFmt = new SimpleDateFormat("HH:mm");
        String currentTime = simpleDateFmt.format(date);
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
        // The value returned by the header insert becomes the survey id in every detail row,
        // linking the answers to this header.
        String idValue = String.valueOf(db.insertIntoCompetitorSurveyQuestionTable(surveyQuestionDAO));
        //To insert competitor survey detail into local db
        insertIntoCompetitorSurveyQuestionDetailTable(idValue, mQuestionTempDataList);
        // Also records a visit of type "7" for this retailer today.
        db.insertIntoVisitTypeTable("7", Utility.getTodayDate(),
                retailerId);
    }

    //method to handle device's back button to delete prev push data
    @Override
    public void onBackPressed() {

        // The base class finishes the screen first; the clean-up after it still runs and matches
        // what Previous does.
        super.onBackPressed();
        try {
            db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);
            int mainOrderId = Integer.parseInt(app.getMainOrderId()) - 1;
            if (mainOrderId <= 0) {
                mainOrderId = 1;
            }
            app.setMainOrderId(String.valueOf(mainOrderId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // method to insert competitor survey detail in local database
    public void insertIntoCompetitorSurveyQuestionDetailTable(String idValue, List<QuestionAnswerTempDao> mQuestionTempDataList) {

        SurveyQuestionAnswerDetailDao surveyQuestionDetailDAO;
        // Writes one detail row per temporary answer and keeps the temporary row's local id as the
        // detail id; with an empty list only the header row exists.
        for (QuestionAnswerTempDao obj : mQuestionTempDataList) {
            surveyQuestionDetailDAO = new SurveyQuestionAnswerDetailDao();
            surveyQuestionDetailDAO.setSurveyDetailsId(obj.getLocalId());
            surveyQuestionDetailDAO.setSurveyId(idValue);
            surveyQuestionDetailDAO.setQuestionId(obj.getQuestionId());
            surveyQuestionDetailDAO.setAnswerId(obj.getAnswerId());
            surveyQuestionDetailDAO.setAnswerText(obj.getAnswerText());
            surveyQuestionDetailDAO.setAnswerImage(obj.getAnswerImage());

            app.getDbManager().insertIntoSurveyDetailQuestionAnswerTable(surveyQuestionDetailDAO);

        }

    }

    //method to insert question and answer in QuestionAnswerTempTable
    protected void insertDataInQuestionAnswerTempTable() {
        try {
            // Deleting any earlier row for this question first means revisiting the question
            // replaces its answer instead of adding a second one; a failed delete is logged and
            // the insert still runs.
            db.deleteRowOfTempSurveyQuestionAnswerTableByQuestionId(questionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same temporary object is filled again on each call; text answers are not used on
        // this screen, so the text is always empty.
        mQuestionTempData.setQuestionId(questionId);
        mQuestionTempData.setAnswerId(selectedAnswerId);
        mQuestionTempData.setAnswerImage(base64Image);
        mQuestionTempData.setAnswerText("");
        db.insertIntoTempSurveyQuestionAnswerTable(mQuestionTempData);
    }


}
