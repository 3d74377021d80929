package com.fennevex.pernodricard.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.dao.RouteBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.host.StubServerHost;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.ui.Dashboard;
import com.fennevex.pernodricard.ui.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The full download that Dashboard starts on its first opening of the day fills the
 * master tables from the server's store, and the Upload service that the screens start sends a
 * pending row, which the server accepts and the app then drops from its queue. With an expired
 * session the server refuses both: the download stops and leads back to Login, and the row stays
 * queued.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncManagerTest {

    private SoloApplication app;
    private DBManager db;

    @Before
    public void logIn() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StubServerHost.start();
        app = (SoloApplication) RuntimeEnvironment.getApplication();
        db = app.getDbManager();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.user_id)).setText("vikram");
        ((EditText) login.findViewById(R.id.password)).setText("vikram@123");
        login.findViewById(R.id.login).performClick();
        idle();
        assertEquals("2", app.getSalesmanId());
    }

    @After
    public void resetTasks() {
        ShadowPausedAsyncTask.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PhotoDAO pendingPhoto() {
        PhotoDAO photo = new PhotoDAO();
        photo.setRefId("77");
        photo.setPhotoDate("2026-01-05");
        photo.setPhotoTime("10:30:00");
        photo.setPhotoType("1");
        photo.setPhotoStatus("101");
        photo.setSalesmanId("2");
        photo.setTagId("1");
        photo.setBase64("iVBORw0KGgo=");
        return photo;
    }

    /** The first of the activities the app asked to start that is of the given screen. */
    private Intent started(Class<?> screen) {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void dashboardsFullDownloadFillsTheMasterTables() throws Exception {
        Robolectric.buildActivity(Dashboard.class).setup();
        idle();

        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("Syncing Successful", title.getText().toString());
        List<String> routes = new ArrayList<>();
        for (RouteBean route : db.getRouteList()) {
            routes.add(route.getRouteId());
        }
        assertEquals(List.of("3"), routes);
        assertEquals(1, db.getRetailerList().size());
        assertEquals(List.of("1001", "1002", "1003", "1004", "1005", "1006"), db.getItemIdAll());
        assertEquals(1, db.getSchemeOnAllParties("10").size());
        assertEquals(4, db.getTagByType("3").size());
    }

    @Test
    public void uploadSendsAPendingPhotoAndDropsItOnceAccepted() {
        assertTrue(db.insertIntoPhotoTable(pendingPhoto()));

        Robolectric.buildService(Upload.class).create().startCommand(0, 1);
        idle();

        assertEquals(0, db.getPhotoRow().size());
    }

    @Test
    public void expiredSessionStopsTheDownloadAndLeadsBackToLogin() {
        app.setSessionId("expired");
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(Dashboard.class).setup();
        idle();

        Intent error = started(ErrorScreen.class);
        assertEquals("Your session has been expired.", error.getStringExtra("description"));
        ErrorScreen screen = Robolectric.buildActivity(ErrorScreen.class, error).setup().get();
        screen.findViewById(R.id.error_screen_button).performClick();
        assertNotNull(started(Login.class));
        assertEquals("", app.getSessionId());
    }

    @Test
    public void refusedUploadKeepsThePhotoQueued() {
        db.insertIntoPhotoTable(pendingPhoto());
        app.setSessionId("expired");
        shadowOf(app).clearNextStartedActivities();

        Robolectric.buildService(Upload.class).create().startCommand(0, 1);
        idle();

        assertEquals(1, db.getPhotoRow().size());
        Intent error = started(ErrorScreen.class);
        assertEquals("103", error.getStringExtra("savedCode"));
    }
}
