package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.TakeOrderTest.idle;
import static com.fennevex.pernodricard.ui.TakeOrderTest.one;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;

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
}
