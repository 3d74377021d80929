package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.TakeOrderTest.idle;
import static com.fennevex.pernodricard.ui.TakeOrderTest.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.service.TrackingTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * After checking in at a retailer, the salesman fills the MIR or
 * availability quantities of the retailer's norm items and saves; the record is stored for editing
 * until the check-out, and then uploaded (the stub server's seed gives retailer 101's segment an
 * "MIR" norm for item 1005 and "A" norms, with the empty channel of a server retailer, for 1001 and 1003).
 */
@RunWith(RobolectricTestRunner.class)
public class MIRTakeOrderTest {

    @Before
    public void inline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void reset() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void mirQuantitiesAreStoredAndUploaded() throws Exception {
        SoloApplication app = TakeOrderTest.salesmanWithMasters();
        TakeOrderTest.pickRetailer(app, "1", "101");
        TakeOrderTest.checkIn(app, "101");
        app.setTimeInMillisecondsOfTakeOrderStart(System.currentTimeMillis());
        app.setTakeOrderLocation(TakeOrderTest.startVisitWithGpsFix(app));

        MIRTakeOrder mir = Robolectric.buildActivity(MIRTakeOrder.class).setup().get();
        idle();
        // one row per MIR norm item of the retailer's segment: Gin Dry 750ml
        EditText gin = mir.findViewById(0);
        gin.setText("3");
        mir.findViewById(R.id.radio_peper).performClick();
        mir.findViewById(R.id.save).performClick();
        idle();

        assertEquals("MIR saved successfully", shadowOf(mir).getNextStartedActivity().getStringExtra("description"));
        assertEquals("EDIT", one(app, "select sts from table_order where norm_type = 'MIR'"));
        assertEquals("3", one(app, "select d.kg from table_order_detail d join table_order o on o.id = d.id where d.category_id = '1005'"));

        // the record stays editable until the check-out turns it new; then the upload sends it
        TakeOrderTest.runUpload(app);
        assertEquals("EDIT", one(app, "select sts from table_order where norm_type = 'MIR'"));
        app.getDbManager().updateUpdateAvailabilityAndMirEditStatusToNew("EDIT");
        TakeOrderTest.runUpload(app);
        assertEquals("", one(app, "select sts from table_order where norm_type = 'MIR'"));
    }

    /** The Dashboard's market visit, with its first customer (Sunrise Wines) tapped. */
    private static RouteRetailer firstCustomer(Dashboard dashboard) {
        RouteRetailer visit = VisitTest.openMarketVisit(dashboard);
        VisitTest.tapCustomer(visit, 0);
        return visit;
    }

    @Test
    public void availabilityOfAPlannedRetailerIsSavedAndUploadedAfterTheCheckOut() throws Exception {
        // Login, then the Dashboard with its sync, which brings the norms and retailer segments
        SoloApplication app = DashboardTest.logIn();
        Dashboard dashboard = DashboardTest.openDashboard();
        DashboardTest.daySync(app);
        shadowOf(dashboard).clearNextStartedActivities();
        TakeOrderTest.startVisitWithGpsFix(app);
        VisitTest.checkInOrOut(firstCustomer(dashboard), R.id.check_in);
        assertEquals("Sunrise Wines", app.getRetailerName());

        RouteRetailer visit = firstCustomer(dashboard);
        AttendanceTest.click(visit.findViewById(R.id.availability));
        Intent open = shadowOf(visit).getNextStartedActivityForResult().intent;
        assertEquals(AvailabilityTakeOrder.class.getName(), open.getComponent().getClassName());
        TakeOrderTest.startVisitWithGpsFix(app);
        AvailabilityTakeOrder availability = Robolectric.buildActivity(AvailabilityTakeOrder.class, open).setup().get();
        idle();
        // one row per availability norm of the retailer's state, segment and class (no channel)
        EditText whisky = availability.findViewById(0);
        EditText vodka = availability.findViewById(1);
        assertNull(availability.findViewById(2));
        whisky.setText("5");
        availability.findViewById(R.id.save).performClick();
        assertEquals("Please enter quantity for mandatory field.",
                shadowOf(availability).getNextStartedActivity().getStringExtra("description"));
        vodka.setText("2");
        availability.findViewById(R.id.save).performClick();
        idle();
        assertEquals("Availability saved successfully", shadowOf(availability).getNextStartedActivity().getStringExtra("description"));
        assertEquals("EDIT", one(app, "select sts from table_order where norm_type = 'A'"));

        // the check-out releases it; the upload sends both lines
        VisitTest.checkInOrOut(firstCustomer(dashboard), R.id.check_out);
        TrackingTest.Recorder server = TrackingTest.Recorder.start();
        try {
            TakeOrderTest.runUpload(app);
            String sent = server.await("sendAvailabilityNormsAndMir", 1).get(0);
            assertTrue(sent, sent.contains("itmId=\"1001\" qty=\"5\"") && sent.contains("itmId=\"1003\" qty=\"2\""));
        } finally {
            server.stop();
        }
        assertEquals("", one(app, "select sts from table_order where norm_type = 'A'"));
    }
}
