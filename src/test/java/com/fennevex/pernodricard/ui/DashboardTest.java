package com.fennevex.pernodricard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.location_tracking_time_based.LocationTrackingServiceStartReceiverTimeBased;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.network.URLUtility;
import com.fennevex.pernodricard.service.TrackingTest;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Dashboard of a logged-in salesman runs the day's sync against the server,
 * shows the tiles that the feature list switches on and opens the screen behind each.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void resetTasks() {
        ShadowPausedAsyncTask.reset();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HttpServer stub;

    /**
     * A stub server of its own for each test, started and pointed at as StubServerHost does, so
     * that what one test uploads (attendance, visits) is not read back by the next.
     */
    static void freshServer() throws Exception {
        freshServer(null);
    }

    /** freshServer seeded from the given file (null: the default seed). */
    static void freshServer(File seed) throws Exception {
        if (stub != null) {
            stub.stop(0);
        }
        stub = server.StubServer.start(0, seed);
        String base = "http://127.0.0.1:" + stub.getAddress().getPort() + "/services/";
        System.setProperty("pernodricard.base_url", base);
        URLUtility.BASE_URL = base;
    }

    /**
     * A salesman logged in as the app does it: Login against the stub server stores the session on
     * SoloApplication and stores the feature list. The permissions are granted, GPS and network
     * location and network time are on.
     */
    static SoloApplication logIn() throws Exception {
        return logIn(null);
    }

    /** logIn against a server seeded from the given file (null: the default seed). */
    static SoloApplication logIn(File seed) throws Exception {
        freshServer(seed);
        SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Network provided time is on (Utility.isAutoTimeEnabled).
        android.provider.Settings.System.putInt(app.getContentResolver(), android.provider.Settings.System.AUTO_TIME, 1);

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.user_id)).setText("asha");
        ((EditText) login.findViewById(R.id.password)).setText("asha@123");
        login.findViewById(R.id.login).performClick();
        idle();
        assertEquals("1", app.getSalesmanId());
        shadowOf(login).clearNextStartedActivities();
        return app;
    }

    /**
     * The day's masters (routes, PJP, attendance types...) through SyncManager.dailySync, the sync
     * of Dashboard's DailySync task, which the Dashboard itself does not start.
     */
    static void daySync(SoloApplication app) throws Exception {
        SyncManager sync = SyncManager.getInstance();
        sync.initialize(app);
        int status = sync.dailySync(1, null);
        assertTrue("daily sync " + status, status == 0 || status == ErrorCode.ERROR_CODE_DATA_NOT_EXIST);
    }

    /** The seed with location tracking by time, from 09:00 to 19:00 as the server writes times. */
    static File timedTrackingSeed() throws Exception {
        File seed = File.createTempFile("seed", ".xml");
        seed.deleteOnExit();
        String xml = new String(Files.readAllBytes(Paths.get("stubs/server/seed.xml")), StandardCharsets.UTF_8);
        Files.write(seed.toPath(), xml.replace("\"L\" tracking_based_on=\"Attendence\"",
                "\"L\" tracking_based_on=\"Time\"").getBytes(StandardCharsets.UTF_8));
        return seed;
    }

    /** Opens the Dashboard as ConfirmLoginPin does, with its day sync done. */
    static Dashboard openDashboard() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        idle();
        return dashboard;
    }

    static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void opensWithTheDaysSyncAndTheTilesTheServerSwitchesOn() throws Exception {
        SoloApplication app = logIn();
        Dashboard dashboard = openDashboard();

        assertEquals("Syncing Successful", dialogTitle());
        assertEquals(4, app.getDbManager().getRetailerList().size());
        assertEquals("Asha Patil", ((Button) dashboard.findViewById(R.id.home)).getText().toString());
        assertEquals(SERVERS_TILES, tiles(dashboard));
    }

    /**
     * The tiles that the seed's feature list switches on; attendance, market visit, messages,
     * incentive... are switched off by getViewConfiguration.
     */
    static final List<String> SERVERS_TILES = Arrays.asList("Add Retailer", "Disciplinary deviation",
            "Ta / Da", "Distributor Login", "Adhoc order");

    /** The captions of the Dashboard's tiles, row by row. */
    static List<String> tiles(Dashboard dashboard) {
        List<String> captions = new ArrayList<>();
        ViewGroup table = dashboard.findViewById(R.id.dashboard_table);
        for (int r = 0; r < table.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            for (int t = 0; t < row.getChildCount(); t++) {
                captions.add(((TextView) row.getChildAt(t).findViewById(R.id.caption)).getText().toString());
            }
        }
        return captions;
    }

    @Test
    public void adhocTileOpensTheRetailerScreenInAdhocMode() throws Exception {
        SoloApplication app = logIn();
        app.setRouteId("7");
        Dashboard dashboard = openDashboard();
        shadowOf(dashboard).clearNextStartedActivities();

        dashboard.findViewById(R.id.dashboard_table).findViewWithTag("30").performClick();
        idle();

        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(RouteRetailer.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra(RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER));
        assertEquals("", app.getRouteId());
    }

    @Test
    public void withoutNetworkTheDaySyncIsNotStartedAndTheErrorScreenSaysSo() throws Exception {
        logIn();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Dashboard dashboard = openDashboard();

        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(com.fennevex.pernodricard.errorhandling.ErrorScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("Unable to Connect to Server", next.getStringExtra("title"));
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void withoutNetworkOnANewDayTheErrorScreenOpensOnce() throws Exception {
        logIn();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Dashboard dashboard = openDashboard();

        assertEquals(com.fennevex.pernodricard.errorhandling.ErrorScreen.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void timedTrackingFromTheServerSchedulesItsStart() throws Exception {
        SoloApplication app = logIn(timedTrackingSeed());
        openDashboard();

        String targets = TrackingTest.alarmTargets(app);
        assertTrue(targets, targets.contains(LocationTrackingServiceStartReceiverTimeBased.class.getName()));
    }

    @Test
    public void anExpiredSessionLetsTheScreenSleepAgain() throws Exception {
        SoloApplication app = logIn();
        app.setSessionId("expired");
        Dashboard dashboard = openDashboard();

        assertTrue(dashboard.isFinishing());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsSendsTheSalesmanToLogInAgain() throws Exception {
        SoloApplication app = logIn();
        app.setSessionId("expired");
        Dashboard dashboard = openDashboard();

        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(com.fennevex.pernodricard.errorhandling.ErrorScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("Your session has been expired.", next.getStringExtra("description"));
        assertEquals("Login Again", next.getStringExtra("errorButtonText"));
        assertTrue(dashboard.isFinishing());
    }
}
