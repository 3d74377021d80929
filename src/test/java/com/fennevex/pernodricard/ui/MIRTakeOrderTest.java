package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.TakeOrderTest.idle;
import static com.fennevex.pernodricard.ui.TakeOrderTest.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.network.SyncManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Job 6 (MIR): after checking in at a retailer, the salesman fills the MIR quantities of the
 * retailer's norm items and saves; the record is stored for editing until the check-out, and then
 * uploaded (the stub server's seed gives item 1005 an "MIR" norm for retailer 101's segment).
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

    @Test
    public void availabilityShowsTheChannelNormsOfARetailerAddedOnThePhone() throws Exception {
        SoloApplication app = TakeOrderTest.salesmanWithMasters();
        // added with the form's first channel, On trade, and uploaded; the sync of the masters
        // (the manual sync resumed at its fourth step) brings the segment the server gave it
        NewRetailerTest.addRetailer();
        TakeOrderTest.runUpload(app);
        assertEquals(0, SyncManager.getInstance().mannualSync(4, null));
        // The visit lists leave out a retailer without a retailer id, which a new retailer gets
        // only when the next full sync downloads it again, and that sync replaces the retailer
        // table (the channel with it). The id it would get is set here.
        app.getDbManager().getWritableDatabase().execSQL(
                "update ot_retailers set retailer_id = server_retailer_id where retailer_id is null");

        // picked on the unplanned visit list and checked in
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, 1);
        CustomerVisitType type = Robolectric.buildActivity(CustomerVisitType.class).setup().get();
        idle();
        type.findViewById(R.id.unplanned_customer).performClick();
        RouteRetailer visit = Robolectric.buildActivity(RouteRetailer.class, shadowOf(type).getNextStartedActivity()).setup().get();
        idle();
        ListView list = visit.findViewById(R.id.listView_route_retailer);
        int added = 0;
        while (!"CORNER CELLAR".equals(((RetailerBean) list.getAdapter().getItem(added)).getName())) {
            added++;
        }
        VisitTest.tapCustomer(visit, added);
        TakeOrderTest.checkIn(app, app.getRetailerId());
        // back from the geo-tag screen the list loads again, on the picked retailer
        TakeOrderTest.startVisitWithGpsFix(app);
        visit.findViewById(R.id.geotag).performClick();
        Intent geoTag = shadowOf(visit).getNextStartedActivityForResult().intent;
        assertEquals(Survey_GEO.class.getName(), geoTag.getComponent().getClassName());
        shadowOf(visit).receiveResult(geoTag, Activity.RESULT_CANCELED, null);
        idle();

        AttendanceTest.click(visit.findViewById(R.id.availability));
        Intent open = shadowOf(visit).getNextStartedActivityForResult().intent;
        assertEquals(AvailabilityTakeOrder.class.getName(), open.getComponent().getClassName());
        AvailabilityTakeOrder availability = Robolectric.buildActivity(AvailabilityTakeOrder.class, open).setup().get();
        idle();
        // one row per availability norm of On trade: Whisky Classic 750ml
        assertNotNull(availability.findViewById(0));
        assertNull(availability.findViewById(1));
    }
}
