package com.fennevex.pernodricard.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.service.BatteryLevelUploadService;
import com.fennevex.pernodricard.service.TrackingTest;
import com.fennevex.pernodricard.service.Upload;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/**
 * The battery level from the sticky ACTION_BATTERY_CHANGED is kept by the
 * app, stored by BatteryLevelUploadService and sent to the stub server by the Upload it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryLevelTest {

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
    public void batteryLevelIsStoredAndUploaded() throws Exception {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42, app.getBatteryLevel());

        ServiceController<BatteryLevelUploadService> service = Robolectric.buildService(
                BatteryLevelUploadService.class, new Intent(app, BatteryLevelUploadService.class))
                .create().startCommand(0, 1);
        runUploadWhenStarted();

        List<String> sent = server.await("getBatteryLevelXML", 1);
        assertTrue(sent.get(0), sent.get(0).contains("42"));
        assertTrue(app.getDbManager().getBatteryLevelList().isEmpty());
        service.destroy();
    }

    @Test
    public void withoutSessionNothingIsStored() throws Exception {
        app.setSessionId("");
        ServiceController<BatteryLevelUploadService> service = Robolectric.buildService(
                BatteryLevelUploadService.class, new Intent(app, BatteryLevelUploadService.class))
                .create().startCommand(0, 1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getDbManager().getBatteryLevelList().isEmpty());
        assertEquals(null, shadowOf(app).getNextStartedService());
        service.destroy();
    }

    /** Runs the Upload service that the battery service starts, as the system would. */
    private void runUploadWhenStarted() throws InterruptedException {
        Intent upload = null;
        for (int i = 0; i < 1000 && upload == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            upload = shadowOf(app).getNextStartedService();
        }
        assertEquals(Upload.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(Upload.class, upload).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
