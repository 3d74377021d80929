package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.SurveyTest.RETAILER;
import static com.fennevex.pernodricard.ui.SurveyTest.cameraResult;
import static com.fennevex.pernodricard.ui.SurveyTest.count;
import static com.fennevex.pernodricard.ui.SurveyTest.fix;
import static com.fennevex.pernodricard.ui.SurveyTest.idle;
import static com.fennevex.pernodricard.ui.SurveyTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Merchandise visibility (MGB) photos, the visibility detail screens and the
 * campaign screens, for the checked-in retailer.
 */
@RunWith(RobolectricTestRunner.class)
public class VisibilityTest {

    private SoloApplication app;
    private DBManager db;

    @Rule
    public TestName test = new TestName();

    @Before
    public void setUp() throws Exception {
        // The campaign test logs in and checks in through the screens itself.
        if (!test.getMethodName().startsWith("postCampaign")) {
            app = SurveyTest.visitRetailer();
            db = app.getDbManager();
        }
    }

    @After
    public void resetTasks() {
        ShadowPausedAsyncTask.reset();
    }

    /** Opens the MGB screen, takes the front photo and saves it, confirming both dialogs. */
    MerchandisingVisibilityActivity saveMgbWithFrontPhoto() throws Exception {
        MerchandisingVisibilityActivity mgb = Robolectric.buildActivity(MerchandisingVisibilityActivity.class).setup().get();
        fix();
        mgb.findViewById(R.id.survey_btnFrontView).performClick();
        Intent camera = shadowOf(mgb).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivityForCanvas.class.getName(), camera.getComponent().getClassName());
        shadowOf(mgb).receiveResult(camera, 1, cameraResult());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        mgb.findViewById(R.id.survey_btnSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(() -> "MGB Saved Successfully".equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message))));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle();
        return mgb;
    }

    @Test
    public void mgbPhotoIsSavedAsTodaysVisibilityVisit() throws Exception {
        MerchandisingVisibilityActivity mgb = saveMgbWithFrontPhoto();

        assertEquals(1, count(db, "select count(*) from survey_geo where retailer_id=?", RETAILER));
        assertEquals(1, count(db, "select count(*) from ot_photo where tag_id=?", "1"));
        assertEquals(1, count(db, "select count(*) from tbl_visit_type where visit_type=? and visit_retailer_id=?", "1", RETAILER));
        assertEquals(Upload.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(mgb.isFinishing());
    }

    @Test
    public void postCampaignOfTheRetailersCityIsListedWithItsElements() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = DashboardTest.logIn();
        Dashboard dashboard = DashboardTest.openDashboard(); // its full sync brings the campaigns
        DashboardTest.daySync(app);
        shadowOf(dashboard).clearNextStartedActivities();
        // The adhoc screen hides the check-in: the salesman checks in at Sunrise Wines (Mumbai)
        // on the market visit, whose campaign button is hidden.
        fix();
        RouteRetailer visit = VisitTest.openMarketVisit(dashboard);
        VisitTest.tapCustomer(visit, 0);
        VisitTest.checkInOrOut(visit, R.id.check_in);

        dashboard.findViewById(R.id.dashboard_table).findViewWithTag("30").performClick();
        RouteRetailer adhoc = ReportsTest.open(dashboard, RouteRetailer.class);
        android.widget.ListView retailers = adhoc.findViewById(R.id.listView_route_retailer);
        int sunrise = 0;
        while (!"Sunrise Wines".equals(((RetailerBean) retailers.getAdapter().getItem(sunrise)).getName())) {
            sunrise++;
        }
        VisitTest.tapCustomer(adhoc, sunrise);
        AttendanceTest.click(adhoc.findViewById(R.id.btn_campaign));
        VisibilityCampaign campaigns = ReportsTest.open(adhoc, VisibilityCampaign.class);
        android.widget.ListView list = campaigns.findViewById(R.id.order_history_gridview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(ReportsTest.shown(list).startsWith("Mumbai counter display "));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        CampaignElementShowActivity elements = ReportsTest.open(campaigns, CampaignElementShowActivity.class);
        android.widget.ListView shown = elements.findViewById(R.id.order_history_gridview);
        waitFor(() -> shown.getAdapter() != null);
        String rows = ReportsTest.shown(shown);
        assertTrue(rows, rows.contains("Counter top unit") && rows.contains("Bottle glorifier"));
    }

    @Test
    public void campaignScreenRecreatedWhileLoadingShowsOnlyTheNewScreensMessage() throws Exception {
        java.util.List<Runnable> queries = new java.util.ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(queries::add);
        // No campaign runs for this retailer; the locked orientation recreates the screen before
        // its query returns.
        Robolectric.buildActivity(VisibilityCampaign.class).setup().recreate();
        queries.forEach(Runnable::run);
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()).count());
    }

    @Test
    public void assetBrandPickerOffersThePriplBrands() throws Exception {
        Asset asset = Robolectric.buildActivity(Asset.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        asset.findViewById(R.id.radio_pri).performClick();
        asset.findViewById(R.id.btn_brand).performClick();
        android.app.AlertDialog picker = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.ListView brands = picker.findViewById(R.id.brand_list);
        String offered = ReportsTest.shown(brands);
        assertEquals(offered, 3, brands.getAdapter().getCount()); // Others and the two PRI brands
        assertTrue(offered, offered.startsWith("Others ") && offered.contains("Whisky Classic") && offered.contains("Gin Dry"));
        brands.getAdapter().getView(1, null, brands).findViewById(R.id.customer_item_checkbox).performClick();
        picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        android.widget.ListView chosen = asset.findViewById(R.id.brand_lst);
        assertEquals(1, chosen.getAdapter().getCount());
        assertEquals("Whisky Classic", text(chosen.getAdapter().getView(0, null, chosen).findViewById(R.id.txt_item_name)));
    }

    @Test
    public void mgbIsSentOnceAfterTheCheckOut() throws Exception {
        MerchandisingVisibilityActivity mgb = saveMgbWithFrontPhoto();
        // The check-out (photo taken on its screen) releases the MGB to the upload.
        CheckInCheckOutActivity out = Robolectric.buildActivity(CheckInCheckOutActivity.class,
                new Intent().putExtra("check_type", CheckInCheckOutActivity.CAMERA_PIC_CHECK_OUT)).setup().get();
        out.findViewById(R.id.take_photo).performClick();
        fix();
        shadowOf(out).receiveResult(shadowOf(out).getNextStartedActivityForResult().intent, 1, cameraResult());
        idle();

        String sent = "select server_survey_id from survey_geo where status != 'new' and server_survey_id != ''";
        SurveyTest.runUpload(app, () -> TakeOrderTest.one(app, sent) != null);
        String serverId = TakeOrderTest.one(app, sent);
        // The next upload (the check-out's) does not send it again.
        SurveyTest.runUpload(app, () -> serverId.equals(TakeOrderTest.one(app, sent)));
    }

    @Test
    public void visibilityDetailsWithEverySectionNotApplicableIsSaved() throws Exception {
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, 1);
        VisibilityDetailsActivity details = Robolectric.buildActivity(VisibilityDetailsActivity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        for (int id : new int[] {R.id.cb_TieUp, R.id.cb_Asset, R.id.cb_signage, R.id.cb_brand_shop}) {
            details.findViewById(id).performClick();
        }
        assertFalse(details.findViewById(R.id.btnSignage).isEnabled());
        details.findViewById(R.id.btnSubmit).performClick();
        idle();

        assertEquals(1, count(db, "select count(*) from tbl_visibility_detail where retailerId=? and signage=?", RETAILER, "0"));
        assertEquals(1, count(db, "select count(*) from tbl_visit_type where visit_type=? and visit_retailer_id=?", "11", RETAILER));
        Intent message = shadowOf(details).getNextStartedActivity();
        assertEquals("Visibility Details successfully saved", message.getStringExtra("description"));
    }

    @Test
    public void visibilityDetailsWithOpenSectionIsRefused() throws Exception {
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, 1);
        VisibilityDetailsActivity details = Robolectric.buildActivity(VisibilityDetailsActivity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        details.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("Either fill data OR select NA", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)));
        assertEquals(0, count(db, "select count(*) from tbl_visibility_detail"));
    }

    /** Opens the GSB screen with a location fix, picks the first reason and takes the photo. */
    private GSBActivity glowSignBoardWithReasonAndPhoto() throws Exception {
        // What RouteRetailer's GSB button does before it opens the screen.
        MyLocation loc = new MyLocation();
        app.setGsbOrderLocation(loc);
        assertTrue(loc.startFindingLocation(app));
        GSBActivity gsb = Robolectric.buildActivity(GSBActivity.class).setup().get();
        waitFor(() -> ((Spinner) gsb.findViewById(R.id.no_order_spinner_reason)).getCount() > 1);
        fix();
        ((Spinner) gsb.findViewById(R.id.no_order_spinner_reason)).setSelection(1);
        // The spinner reports the pick after its next layout pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        gsb.findViewById(R.id.take_photo).performClick();
        Intent camera = shadowOf(gsb).getNextStartedActivityForResult().intent;
        shadowOf(gsb).receiveResult(camera, 1, cameraResult());
        return gsb;
    }

    @Test
    public void glowSignBoardIsSavedAndSent() throws Exception {
        GSBActivity gsb = glowSignBoardWithReasonAndPhoto();
        gsb.findViewById(R.id.no_order_btn_submit).performClick();
        idle();

        assertEquals(1, count(db, "select count(*) from table_gsb"));
        assertEquals(1, count(db, "select count(*) from tbl_visit_type where visit_type=? and visit_retailer_id=?", "3", RETAILER));
        assertEquals("Last GSB is successfully saved", shadowOf(gsb).getNextStartedActivity().getStringExtra("description"));
        SurveyTest.runUpload(app, () -> count(db, "select count(*) from table_gsb where gsb_status=?", "send") == 1);
    }

    @Test
    public void glowSignBoardTappedTwiceQuicklyIsSavedOnce() throws Exception {
        GSBActivity gsb = glowSignBoardWithReasonAndPhoto();
        android.view.View submit = gsb.findViewById(R.id.no_order_btn_submit);
        touch(submit);
        touch(submit);
        idle();

        assertEquals(1, count(db, "select count(*) from table_gsb"));
    }

    /** A finger tap: down and up on the view, which clicks only while the view is enabled. */
    static void touch(android.view.View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void glowSignBoardWithoutBrandIsRefused() throws Exception {
        GSBActivity gsb = Robolectric.buildActivity(GSBActivity.class).setup().get();
        waitFor(() -> ((Spinner) gsb.findViewById(R.id.no_order_spinner_reason)).getCount() > 1);
        gsb.findViewById(R.id.no_order_btn_submit).performClick();
        idle();
        assertEquals(" Please Select Brand", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)));
        assertEquals(0, count(db, "select count(*) from table_gsb"));
    }

    @Test
    public void speedRailIsSavedWithTheFixItsButtonStartedAndSent() throws Exception {
        // What RouteRetailer's speed rail button does before it opens the screen.
        app.setSpeedRailStartTime(System.currentTimeMillis());
        MyLocation loc = new MyLocation();
        app.setSpeedRailLocation(loc);
        assertTrue(loc.startFindingLocation(app));
        SpeedRailActivity rail = Robolectric.buildActivity(SpeedRailActivity.class).setup().get();
        fix();
        // Speed rails are for the brands of type "S": Vodka Pure in the seed.
        waitFor(() -> ((Spinner) rail.findViewById(R.id.spn_brand)).getCount() == 1);
        ((Spinner) rail.findViewById(R.id.spn_brand)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rail.findViewById(R.id.take_photo).performClick();
        Intent camera = shadowOf(rail).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivityForCanvas.class.getName(), camera.getComponent().getClassName());
        shadowOf(rail).receiveResult(camera, 1, cameraResult());
        rail.findViewById(R.id.btn_save_speed_rail).performClick();
        idle();

        assertEquals(1, count(db, "select count(*) from table_speed_rail"));
        assertEquals(1, count(db, "select count(*) from tbl_visit_type where visit_type=? and visit_retailer_id=?", "4", RETAILER));
        assertEquals("Data is successfully saved", shadowOf(rail).getNextStartedActivity().getStringExtra("description"));
        SurveyTest.runUpload(app, () -> count(db, "select count(*) from table_speed_rail where status=?", "send") == 1);
    }

    static String text(android.view.View v) {
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
