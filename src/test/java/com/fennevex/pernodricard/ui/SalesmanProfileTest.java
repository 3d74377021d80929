package com.fennevex.pernodricard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.location_tracking_time_based.LocationTrackingServiceStartReceiverTimeBased;
import com.fennevex.pernodricard.location_tracking_time_based.LocationTrackingServiceStopReceiverTimeBased;
import com.fennevex.pernodricard.service.TrackingTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * The salesman's profile takes a new picture from the camera, sends it to the
 * server and keeps it once the server accepts it.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesmanProfileTest {

    private SoloApplication app;
    private TrackingTest.Recorder server;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = TrackingTest.logIn();
        server = TrackingTest.Recorder.start();
    }

    @After
    public void tearDown() {
        server.stop();
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void newPictureIsSentAndKept() throws Exception {
        SalesmanProfile profile = Robolectric.buildActivity(SalesmanProfile.class).setup().get();
        profile.findViewById(R.id.change_profile_pic).performClick();
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] photo = jpeg.toByteArray();
        shadowOf(profile).receiveResult(camera, Activity.RESULT_FIRST_USER, new Intent().putExtra("data", photo));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> sent = server.await("sendProfilePicure", 1);
        String base64 = Base64.encodeToString(photo, Base64.DEFAULT);
        assertTrue(sent.get(0), sent.get(0).contains(base64.trim()));
        assertEquals(base64, app.getSalesmanProfilePicture());
    }

    @Test
    public void manualSyncWithTimedTrackingSchedulesItsStartAndStop() throws Exception {
        DashboardTest.logIn(DashboardTest.timedTrackingSeed());
        SalesmanProfile profile = Robolectric.buildActivity(SalesmanProfile.class).setup().get();
        profile.findViewById(R.id.sync_manually).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Syncing Successful", DashboardTest.dialogTitle());
        String targets = TrackingTest.alarmTargets(app);
        assertTrue(targets, targets.contains(LocationTrackingServiceStartReceiverTimeBased.class.getName()));
        assertTrue(targets, targets.contains(LocationTrackingServiceStopReceiverTimeBased.class.getName()));
    }

    @Test
    public void offlineNoCameraOpens() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SalesmanProfile profile = Robolectric.buildActivity(SalesmanProfile.class).setup().get();
        profile.findViewById(R.id.change_profile_pic).performClick();
        assertNull(shadowOf(profile).getNextStartedActivityForResult());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Internet Connection"));
    }
}
