package com.fennevex.pernodricard.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.service.TrackingTest;
import com.fennevex.pernodricard.service.Upload;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/**
 * When the network comes back, CONNECTIVITY_CHANGE starts Upload, which
 * sends what waited offline to the stub server; without a network nothing starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {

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
    public void reconnectUploadsWaitingData() throws Exception {
        app.setBatteryLevel(57);
        app.getDbManager().insertIntoBatteryLevelTable();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(Upload.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(Upload.class, upload).create().startCommand(0, 1);

        List<String> sent = server.await("getBatteryLevelXML", 1);
        assertTrue(sent.get(0), sent.get(0).contains("57"));
        assertTrue(app.getDbManager().getBatteryLevelList().isEmpty());
    }

    @Test
    public void wifiOnlyDeviceUploadsOnReconnect() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setActiveNetworkInfo(wifi);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(Upload.class.getName(), upload.getComponent().getClassName());
    }

    @Test
    public void withoutNetworkNothingStarts() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
