package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.TakeOrderTest.idle;
import static com.fennevex.pernodricard.ui.TakeOrderTest.one;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The salesman records a no-activity visit (reason, comment, photo); the
 * screen asks for the photo first, stores the record with the day's GPS fix and the upload marks
 * it sent.
 */
@RunWith(RobolectricTestRunner.class)
public class NoActivityTest {

    @Before
    public void inline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void reset() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void noActivityNeedsPhotoThenIsStoredAndUploaded() throws Exception {
        SoloApplication app = TakeOrderTest.salesmanWithMasters();
        TakeOrderTest.pickRetailer(app, "1", "101");
        // the day's location tracker, as Attendance starts it, then the visit's own
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        MyLocationAppMain dayTracker = new MyLocationAppMain();
        dayTracker.startFindingLocation(app);
        app.setAppMainLocation(dayTracker);
        app.setTimeInMillisecondsOfNoOrderStart(System.currentTimeMillis());
        MyLocation visit = TakeOrderTest.startVisitWithGpsFix(app);
        app.setNoOrderLocation(visit);

        TakeOrderTest.checkIn(app, "101");

        NoActivity noActivity = Robolectric.buildActivity(NoActivity.class).setup().get();
        idle();
        ((EditText) noActivity.findViewById(R.id.no_order_ed_comment)).setText("Rain all day");
        noActivity.findViewById(R.id.no_order_btn_submit).performClick();
        idle();
        assertEquals("0", one(app, "select count(*) from table_no_activity"));

        noActivity.findViewById(R.id.take_photo).performClick();
        Intent camera = shadowOf(noActivity).getNextStartedActivityForResult().intent;
        shadowOf(noActivity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", new byte[]{1, 2, 3}));
        noActivity.findViewById(R.id.no_order_btn_submit).performClick();
        idle();

        assertEquals("1", one(app, "select reason_id from table_no_activity where retailer_id = '101'"));
        assertEquals("Rain all day", one(app, "select comments from table_no_activity where retailer_id = '101'"));
        assertEquals("Last No Activity is successfully saved", shadowOf(noActivity).getNextStartedActivity().getStringExtra("description"));
        assertEquals(Upload.class.getName(), shadowOf(noActivity).getNextStartedService().getComponent().getClassName());

        TakeOrderTest.runUpload(app);
        assertEquals("send", one(app, "select activity_status from table_no_activity where retailer_id = '101'"));
    }
}
