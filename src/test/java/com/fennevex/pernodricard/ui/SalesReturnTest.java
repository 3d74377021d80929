package com.fennevex.pernodricard.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.host.StubServerHost;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A sales return is booked for the selected retailer, saved for upload and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class SalesReturnTest {

    @Before
    public void inline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void reset() {
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Logs asha in through the Login screen (its task run inline), which stores the session and
     * the feature list and loads the masters.
     */
    static SoloApplication loggedInSalesman() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StubServerHost.start();
        SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.user_id)).setText("asha");
        ((EditText) login.findViewById(R.id.password)).setText("asha@123");
        login.findViewById(R.id.login).performClick();
        idle();
        shadowOf(login).clearNextStartedActivities();
        return app;
    }

    /** Selects retailer 101 (Sunrise Wines, Mumbai) as the retailer screen does. */
    static void selectRetailer(SoloApplication app) {
        app.setRetailerId("101");
        app.setRetailerName("Sunrise Wines");
        app.setCityId("1");
        app.setStateId("1");
    }

    /** Starts a location finder as the retailer screen does before a visit and gives it a fix. */
    static MyLocation locationFix(SoloApplication app) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        MyLocation location = new MyLocation();
        location.startFindingLocation(app);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(19.11);
        fix.setLongitude(72.87);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        idle();
        return location;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown dialog that holds the given view. */
    static Dialog shownWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shown with that view");
    }

    /** Answers the camera that the given button opened with a photo. */
    static void takePhoto(Activity screen, Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", new byte[] {1, 2, 3}));
        idle();
    }

    @Test
    public void returnIsSavedAndUploaded() throws Exception {
        SoloApplication app = loggedInSalesman();
        selectRetailer(app);
        app.setTimeInMillisecondsOfSalesReturnStart(Calendar.getInstance().getTimeInMillis());
        app.setTimeOfSalesReturnStart("10:00");
        app.setSalesReturnLocation(locationFix(app));

        SalesReturn screen = Robolectric.buildActivity(SalesReturn.class).setup().get();
        idle();
        ((EditText) screen.findViewById(R.id.input_ed_item_qty)).setText("3");
        ((EditText) screen.findViewById(R.id.input_atxt_item_code)).setText("WC750");
        screen.findViewById(R.id.input_btn_add).performClick();
        idle();
        screen.findViewById(R.id.take_order_btn_confirm_and_send).performClick();
        idle();
        Dialog confirm = SalesReturnTest.shownWith(R.id.confirm_order_btn_send);
        takePhoto(screen, confirm, R.id.btn_photo_one);
        confirm.findViewById(R.id.confirm_order_btn_send).performClick();
        idle();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ErrorScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("Last sales retrun is successfully saved", next.getStringExtra("description"));
        assertEquals(Upload.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, app.getDbManager().getSalesRetrunTempList("SR").size());

        SyncManager.getInstance().autoSyncSurvey();
        assertEquals(0, app.getDbManager().getSalesRetrunTempList("SR").size());
    }
}
