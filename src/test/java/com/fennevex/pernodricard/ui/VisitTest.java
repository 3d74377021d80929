package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.DashboardTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.utility.Utility;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * From the Dashboard to the market visit list, then check in and check out at a
 * customer, stored and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitTest {

    SoloApplication app;
    Dashboard dashboard;

    @Before
    public void loggedInWithTheDaysPlan() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = DashboardTest.logIn();
        dashboard = DashboardTest.openDashboard();
        DashboardTest.daySync(app);
        shadowOf(dashboard).clearNextStartedActivities();
    }

    /** A GPS fix arrives at the location finders that are listening. */
    void fix() {
        fix(19.1197);
    }

    void fix(double latitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(72.8468);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        idle();
    }

    @After
    public void resetTasks() {
        ShadowPausedAsyncTask.reset();
    }

    /** The Dashboard's market visit button opens RouteRetailer, which is then started. */
    static RouteRetailer openMarketVisit(Dashboard dashboard) {
        dashboard.findViewById(R.id.btn_activity_assignment).performClick();
        idle();
        Intent toVisit = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(RouteRetailer.class.getName(), toVisit.getComponent().getClassName());
        RouteRetailer visit = Robolectric.buildActivity(RouteRetailer.class, toVisit).setup().get();
        idle();
        return visit;
    }

    /** Taps a customer of the list, which opens the customer's details (a phone shows one pane). */
    static void tapCustomer(RouteRetailer visit, int position) {
        ListView list = visit.findViewById(R.id.listView_route_retailer);
        assertTrue(list.isShown());
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Presses check in (or out) on the visit screen and takes the photo on the screen it opens. */
    static CheckInCheckOutActivity takePhotoAt(RouteRetailer visit, int button) {
        assertTrue(visit.findViewById(button).isShown());
        AttendanceTest.click(visit.findViewById(button));
        Intent check = shadowOf(visit).getNextStartedActivityForResult().intent;
        assertEquals(CheckInCheckOutActivity.class.getName(), check.getComponent().getClassName());
        CheckInCheckOutActivity screen = Robolectric.buildActivity(CheckInCheckOutActivity.class, check).setup().get();
        screen.findViewById(R.id.take_photo).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(screen).receiveResult(camera, 1, new Intent().putExtra("data", new byte[] {1, 2, 3}));
        idle();
        return screen;
    }

    static CheckInCheckOutActivity checkInOrOut(RouteRetailer visit, int button) {
        CheckInCheckOutActivity screen = takePhotoAt(visit, button);
        assertEquals("Data is successfully saved", shadowOf(screen).getNextStartedActivity().getStringExtra("description"));
        return screen;
    }

    @Test
    public void checkInAndOutAtACustomerOfTodaysPlan() throws Exception {
        fix();
        RouteRetailer visit = openMarketVisit(dashboard);
        ListView list = visit.findViewById(R.id.listView_route_retailer);
        assertEquals(2, list.getAdapter().getCount());
        tapCustomer(visit, 0);
        assertEquals("Sunrise Wines", ((TextView) visit.findViewById(R.id.retailer_details_name)).getText().toString());

        CheckInCheckOutActivity checkIn = checkInOrOut(visit, R.id.check_in);
        CheckInCheckOutDAO in = app.getDbManager().getCheckInList().get(0);
        assertEquals("101", in.getRetailerId());
        assertEquals("19.1197", in.getLatitute());
        assertEquals("101", app.getRetailerCheckOutId());
        AttendanceTest.runUpload(AttendanceTest.startedServices(checkIn));
        assertEquals(0, app.getDbManager().getCheckInOutList().size());

        visit = openMarketVisit(dashboard);
        tapCustomer(visit, 0);
        assertFalse(visit.findViewById(R.id.check_in).isEnabled());
        checkInOrOut(visit, R.id.check_out);
        CheckInCheckOutDAO out = app.getDbManager().getCheckOutList().get(0);
        assertEquals(CheckInCheckOutDAO.CHECK_OUT, out.getCheckInCheckOutTYPE());
        assertEquals("101", out.getRetailerId());
        assertTrue(out.getCheckInServerId().length() > 0);
        assertEquals("", app.getRetailerCheckOutId());
    }

    @Test
    public void thePlannedCountIsTheCountOfThePlannedCustomers() throws Exception {
        // Opened as the Dashboard's market visit tile opens it.
        CustomerVisitType type = Robolectric.buildActivity(CustomerVisitType.class,
                new Intent(dashboard, CustomerVisitType.class)).setup().get();
        idle();
        type.findViewById(R.id.planned_customer).performClick();
        RouteRetailer visit = Robolectric.buildActivity(RouteRetailer.class, shadowOf(type).getNextStartedActivity()).setup().get();
        idle();
        ListView list = visit.findViewById(R.id.listView_route_retailer);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2", ((TextView) type.findViewById(R.id.tv_planned)).getText().toString());
    }

    @Test
    public void anotherCustomerWaitsUntilTheOpenVisitIsCheckedOut() throws Exception {
        fix();
        RouteRetailer visit = openMarketVisit(dashboard);
        tapCustomer(visit, 0);
        checkInOrOut(visit, R.id.check_in);

        visit = openMarketVisit(dashboard);
        tapCustomer(visit, 1);
        assertEquals("Green Leaf Bar", ((TextView) visit.findViewById(R.id.retailer_details_name)).getText().toString());
        shadowOf(visit).clearNextStartedActivities();
        AttendanceTest.click(visit.findViewById(R.id.check_in));
        assertEquals("Please First Check Out \n Customer Name : Sunrise Wines", AttendanceTest.dialogMessage());
        for (Intent i = shadowOf(visit).getNextStartedActivity(); i != null; i = shadowOf(visit).getNextStartedActivity()) {
            assertFalse(CheckInCheckOutActivity.class.getName().equals(i.getComponent().getClassName()));
        }
        assertEquals(1, app.getDbManager().getCheckInList().size());
    }

    @Test
    public void withoutAFixTheCheckInWaitsForTheLocationThenIsSaved() throws Exception {
        RouteRetailer visit = openMarketVisit(dashboard);
        tapCustomer(visit, 0);
        CheckInCheckOutActivity screen = takePhotoAt(visit, R.id.check_in);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Location not found", shadowOf(alert).getTitle().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertEquals(0, app.getDbManager().getCheckInList().size());

        // Meanwhile the visit screen asks to wait.
        shadowOf(visit).clearNextStartedActivities();
        AttendanceTest.click(visit.findViewById(R.id.check_in));
        assertEquals("checkInOut already running", shadowOf(visit).getNextStartedActivity().getStringExtra("description"));

        fix();
        for (int i = 0; i < 200 && app.getDbManager().getCheckInList().isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("101", app.getDbManager().getCheckInList().get(0).getRetailerId());
        assertEquals(0, app.getcheckTimerStartTime());
        assertEquals("101", app.getRetailerCheckOutId());
    }

    @Test
    public void theCheckOutCarriesThePositionOfItsOwnTime() throws Exception {
        RouteRetailer visit = openMarketVisit(dashboard);
        tapCustomer(visit, 0);
        CheckInCheckOutActivity checkIn = takePhotoAt(visit, R.id.check_in);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        fix();
        for (int i = 0; i < 200 && app.getDbManager().getCheckInList().isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("19.1197", app.getDbManager().getCheckInList().get(0).getLatitute());
        AttendanceTest.runUpload(AttendanceTest.startedServices(checkIn));

        // A minute later, at the customer's door, the position is another one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        fix(19.2);
        visit = openMarketVisit(dashboard);
        tapCustomer(visit, 0);
        checkInOrOut(visit, R.id.check_out);
        assertEquals("19.2", app.getDbManager().getCheckOutList().get(0).getLatitute());
    }
}
