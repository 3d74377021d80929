package com.fennevex.pernodricard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LoginHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.LoginBean;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.host.StubServerHost;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.utility.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The retailer survey and geo-tag screens, feedback and market intelligence.
 * The static helpers below set up the visit the survey, visibility and promotion tests start
 * from: salesman asha logged in against the stub server, masters synced, retailer 101 checked in.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    static final String RETAILER = "101";

    /** Logs asha in as Login does, syncs as the dashboard does and checks retailer 101 in. */
    static SoloApplication visitRetailer() throws Exception {
        StubServerHost.start();
        // Spinners select as on a device (a repeated setSelection of the same item is not
        // reported again), which Signage and Asset rely on.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        String xml = new Connection(app).getLoginXML("asha", "asha@123", "device-1", "password", "1234");
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        LoginHandler handler = new LoginHandler();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader(xml)));
        assertEquals(0, handler.getStatus().getStatusCode());
        LoginBean login = handler.getLoginList();
        app.setSalesmanId(login.getSalesmanId());
        app.setSalesmanName(login.getSalesmanName());
        app.setSessionId(login.getSessionId());
        app.setSalesmanLoggedIn(true);
        SyncManager sync = SyncManager.getInstance();
        sync.initialize(app);
        // The manual sync stores the retailers and the masters the visit screens read (brands,
        // holidays, survey questions, promotions, sell-in targets, dynamic MGB norms...).
        sync.mannualSync(1, null);

        DBManager db = app.getDbManager();
        RetailerBean retailer = db.getRetailerDetail(RETAILER);
        assertNotNull("retailer 101 synced", retailer);
        app.setRetailerId(RETAILER);
        app.setRetailerName(retailer.getName());
        app.setCityId(retailer.getCityId());
        app.setStateId(retailer.getStateId());

        // Check-in as CheckInCheckOutActivity stores it.
        CheckInCheckOutDAO in = new CheckInCheckOutDAO();
        in.setSalesmanId(app.getSalesmanId());
        in.setRetailerId(RETAILER);
        in.setDate(Utility.getTodayDate());
        in.setTime("10:00");
        in.setLatitute("19.1");
        in.setLongitute("72.8");
        in.setAccuracy("5.0");
        in.setNetworkMode("Gps");
        in.setAddress("");
        in.setStatus("pending");
        in.setBase64("");
        in.setCheckInCheckOutTYPE(CheckInCheckOutDAO.CHECK_IN);
        in.setCheckInLocalId("");
        in.setCheckInServerId("");
        db.insertIntoCheckInOutTable(in);
        app.setRetailerCheckOutId(RETAILER);
        app.setRetailerCheckOutName(retailer.getName());
        app.setRetailerCheckOutDate(Utility.getTodayDate());
        db.UpdateVisitStatusInRetailerTableByRetailerId(RETAILER, "check_in", Utility.getTodayDate());
        db.insertIntoPjpDeviationVisitTable("1", Utility.getTodayDate(), RETAILER, "Planned");
        // CheckInCheckOutActivity then starts Upload, which sends the check-in for its server id.
        sync.autoSyncSurvey();
        assertTrue(!"".equals(db.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(
                RETAILER, CheckInCheckOutDAO.CHECK_IN, Utility.getTodayDate())));
        return app;
    }

    /** A GPS fix as the location manager hands it to the app's listeners. */
    static void fix() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(19.11);
        l.setLongitude(72.87);
        l.setAccuracy(8f);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
        idle();
    }

    /** The result CameraActivity hands back: result code 1 with the JPEG bytes under "data". */
    static Intent cameraResult() {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366AA);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return new Intent().putExtra("data", out.toByteArray());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (AsyncTasks run on real threads). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Runs the Upload service that the screen started, as the host would, and waits for it to end. */
    static void runUpload(SoloApplication app, java.util.function.BooleanSupplier uploaded) throws InterruptedException {
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(com.fennevex.pernodricard.service.Upload.class.getName(), service.getComponent().getClassName());
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        long done = pool.getCompletedTaskCount();
        Robolectric.buildService(com.fennevex.pernodricard.service.Upload.class, service).create().startCommand(0, 1);
        // The upload closes the database now and then, so it is read only once the task ended.
        waitFor(() -> pool.getCompletedTaskCount() > done && pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        assertTrue("not uploaded", uploaded.getAsBoolean());
    }

    /** Waits for the AlertDialog with this message (the screens' save tasks end in one) and taps OK. */
    static void confirm(String message) throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && message.equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static int count(DBManager db, String sql, String... args) {
        Cursor c = db.getReadableDatabase().rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    private SoloApplication app;

    @Before
    public void setUp() throws Exception {
        app = visitRetailer();
    }

    @Test
    public void surveyWithPhotoIsStoredForTheRetailer() throws Exception {
        Survey survey = Robolectric.buildActivity(Survey.class).setup().get();
        fix();
        survey.findViewById(R.id.btn_survey_photo).performClick();
        Intent camera = shadowOf(survey).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(survey).receiveResult(camera, 1, cameraResult());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) survey.findViewById(R.id.edt_no_of_racks)).setText("3");
        ((EditText) survey.findViewById(R.id.edt_no_of_shelves)).setText("5");
        ((EditText) survey.findViewById(R.id.edt_no_of_shelves_in_zone)).setText("2");
        survey.findViewById(R.id.survey_btnSave).performClick();
        DBManager db = app.getDbManager();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle();

        assertEquals(1, count(db, "select count(*) from survey where retailer_id=? and no_of_racks=? and survey_photo_count=?",
                RETAILER, "3", "1"));
        assertEquals(1, count(db, "select count(*) from ot_photo where type=? and tag_id=?", "3", "2"));
        assertTrue(survey.isFinishing());
        // The upload gives the survey its server id, then sends its photo.
        runUpload(app, () -> count(db, "select count(*) from ot_photo") == 0);
        assertEquals(1, count(db, "select count(*) from survey where server_survey_id is not null and server_survey_id != ''"));
    }

    @Test
    public void geoTagSurveyStoresPhotosAndMarksTheRetailer() throws Exception {
        Survey_GEO geo = Robolectric.buildActivity(Survey_GEO.class).setup().get();
        fix();
        geo.findViewById(R.id.survey_btnFrontView).performClick();
        Intent camera = shadowOf(geo).getNextStartedActivityForResult().intent;
        shadowOf(geo).receiveResult(camera, Activity.RESULT_FIRST_USER, cameraResult());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        geo.findViewById(R.id.survey_btnSave).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Survey Saved Successfully".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        DBManager db = app.getDbManager();
        assertEquals(1, count(db, "select count(*) from survey_geo where retailer_id=?", RETAILER));
        assertEquals(1, count(db, "select count(*) from ot_photo where tag_id=?", "1"));
        assertTrue(geo.isFinishing());
        // The upload the screen started sends the geo-tag and marks it sent with its server id.
        runUpload(app, () -> count(db, "select count(*) from survey_geo where status=? and server_survey_id != ''", "send") == 1);
    }

    @Test
    public void geoTagPhotosOutliveARecreationWithoutFillingItsSavedState() throws Exception {
        ActivityController<Survey_GEO> screen = Robolectric.buildActivity(Survey_GEO.class).setup();
        fix();
        // three full-size shots as CameraActivity hands them back (an 816x612 JPEG each)
        Bitmap shot = Bitmap.createBitmap(816, 612, Bitmap.Config.ARGB_8888);
        java.util.Random grain = new java.util.Random(7);
        for (int x = 0; x < 816; x++) {
            for (int y = 0; y < 612; y++) {
                shot.setPixel(x, y, 0xFF000000 | grain.nextInt(0x1000000));
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        for (int button : new int[] {R.id.survey_btnFrontView, R.id.survey_btnInnerLeft, R.id.survey_btnInnerRight}) {
            screen.get().findViewById(button).performClick();
            Intent camera = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
            shadowOf(screen.get()).receiveResult(camera, Activity.RESULT_FIRST_USER, new Intent().putExtra("data", jpeg.toByteArray()));
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        // the saved state crosses the binder when the screen stops: it has to fit its 1 MB buffer
        Bundle state = new Bundle();
        screen.saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        assertTrue(parcel.dataSize() + " bytes", parcel.dataSize() < 1024 * 1024);

        screen.recreate();
        screen.get().findViewById(R.id.survey_btnSave).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        confirm("Survey Saved Successfully");
        assertEquals(3, count(app.getDbManager(), "select count(*) from ot_photo where type=?", "33"));
    }

    @Test
    public void geoTagPhotoFromTheSystemCameraIsStored() throws Exception {
        Survey_GEO geo = Robolectric.buildActivity(Survey_GEO.class).setup().get();
        fix();
        java.util.ArrayList<android.view.View> takePhoto = new java.util.ArrayList<>();
        geo.getWindow().getDecorView().findViewsWithText(takePhoto, "Take Photo", android.view.View.FIND_VIEWS_WITH_TEXT);
        takePhoto.get(0).performClick();
        Intent camera = shadowOf(geo).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        shadowOf(geo).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        geo.findViewById(R.id.survey_btnSave).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Survey Saved Successfully".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(1, count(app.getDbManager(), "select count(*) from ot_photo where tag_id=?", "1"));
    }

    @Test
    public void marketIntelligenceIsStoredWithItsPhoto() throws Exception {
        MarketingIntelligence mi = Robolectric.buildActivity(MarketingIntelligence.class).setup().get();
        ((Spinner) mi.findViewById(R.id.competitor_name)).setSelection(1);
        ((Spinner) mi.findViewById(R.id.category_name)).setSelection(1);
        idle();
        ((EditText) mi.findViewById(R.id.description)).setText("New trade scheme seen");
        mi.findViewById(R.id.mi_btn_takephoto).performClick();
        Intent camera = shadowOf(mi).getNextStartedActivityForResult().intent;
        shadowOf(mi).receiveResult(camera, 1, cameraResult());
        mi.findViewById(R.id.competitor_info__submit).performClick();
        // The "Please wait" progress dialog is an AlertDialog too: wait for the one that follows it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Successfully saved...".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));

        DBManager db = app.getDbManager();
        assertEquals(1, count(db, "select count(*) from market_Inte_table where ret_id=? and company=? and category=? and sub_cat=?",
                RETAILER, "Competitor A", "Schemes", "Trade Scheme"));
        assertEquals(1, count(db, "select count(*) from ot_photo where type=?", "20"));
    }

    @Test
    public void marketIntelligenceWithoutCompanyIsRefused() throws Exception {
        MarketingIntelligence mi = Robolectric.buildActivity(MarketingIntelligence.class).setup().get();
        ((EditText) mi.findViewById(R.id.description)).setText("Anything");
        mi.findViewById(R.id.competitor_info__submit).performClick();
        idle();
        assertEquals("Please select company name.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(app.getDbManager(), "select count(*) from market_Inte_table"));
    }

    @Test
    public void feedbackAnswersAreStoredAsAVisit() throws Exception {
        FeedbackQuestionsActivity feedback = Robolectric.buildActivity(FeedbackQuestionsActivity.class).setup().get();
        fix();
        RecyclerView questions = feedback.findViewById(R.id.feedback_recycler);
        for (int i = 0; i < questions.getAdapter().getItemCount(); i++) {
            questions.scrollToPosition(i);
            questions.measure(0, 0);
            questions.layout(0, 0, 480, 800);
            RadioGroup answers = questions.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rg_answer);
            ((RadioButton) answers.getChildAt(0)).setChecked(true);
        }
        feedback.findViewById(R.id.btn_save).performClick();
        confirm("Data Saved Successfully");

        DBManager db = app.getDbManager();
        assertEquals(1, count(db, "select count(*) from tbl_visit_type where visit_type=? and visit_retailer_id=?", "19", RETAILER));
        assertEquals(5, count(db, "select count(*) from tbl_feedback_details"));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackWithUnansweredQuestionIsRefused() throws Exception {
        FeedbackQuestionsActivity feedback = Robolectric.buildActivity(FeedbackQuestionsActivity.class).setup().get();
        feedback.findViewById(R.id.btn_save).performClick();
        idle();
        Intent error = shadowOf(feedback).getNextStartedActivity();
        assertEquals("Please fill all Question's Answer", error.getStringExtra("description"));
    }
}
