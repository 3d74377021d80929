package com.fennevex.pernodricard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.SalesmanCategoryHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.host.StubServerHost;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.splash.SplashActivity;
import com.fennevex.pernodricard.utility.ErrorCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

/**
 * The login screens against the stub server. Login by password opens
 * RouteRetailer with its order buttons and, from there, the Dashboard with the server's tiles,
 * and the next launch goes there straight; ConfirmLoginPin sets a PIN with which
 * LoginWithPinActivity logs in again; ChangePinActivity makes the server take a new PIN; the
 * profile's logout ends the session on the server. A refusal shows the server's own status as the
 * app words it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private SoloApplication app;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StubServerHost.start();
        app = (SoloApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the two fields that every login screen has and presses its button. */
    private static void submit(Activity screen, String first, String second) {
        ((EditText) screen.findViewById(R.id.user_id)).setText(first);
        ((EditText) screen.findViewById(R.id.password)).setText(second);
        screen.findViewById(R.id.login).performClick();
        idle();
    }

    private static String next(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void passwordLoginOpensRouteRetailerWithTheServersSession() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        submit(login, "asha", "asha@123");

        assertEquals(RouteRetailer.class.getName(), next(login));
        assertTrue(login.isFinishing());
        assertEquals("1", app.getSalesmanId());
        assertEquals("Asha Patil", app.getSalesmanName());
        assertFalse(app.getSessionId().isEmpty());
    }

    @Test
    public void passwordLoginShowsTheOrderButtonsAndTheServersTilesOnTheDashboard() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        submit(login, "asha", "asha@123");
        RouteRetailer visit = Robolectric.buildActivity(RouteRetailer.class, shadowOf(login).getNextStartedActivity())
                .setup().get();
        idle();
        for (int button : new int[] {R.id.take_order, R.id.no_order, R.id.order_history, R.id.opening_stock,
                R.id.payment_collection, R.id.sales_return}) {
            assertEquals(View.VISIBLE, visit.findViewById(button).getVisibility());
        }

        visit.findViewById(R.id.home).performClick();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, shadowOf(visit).getNextStartedActivity())
                .setup().get();
        idle();
        assertEquals("Syncing Successful", DashboardTest.dialogTitle());
        assertEquals(DashboardTest.SERVERS_TILES, DashboardTest.tiles(dashboard));
    }

    @Test
    public void theStoredSessionSkipsLoginOnTheNextLaunch() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        submit(login, "asha", "asha@123");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(RouteRetailer.class.getName(), next(splash));
    }

    @Test
    public void offlineLoginSaysSoAndKeepsTheScreen() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        submit(login, "asha", "asha@123");

        Intent error = shadowOf(login).getNextStartedActivity();
        assertEquals(ErrorScreen.class.getName(), error.getComponent().getClassName());
        assertEquals("Looks like your internet connection is not working.", error.getStringExtra("description"));
        assertFalse(login.isFinishing());
        assertEquals("", app.getSessionId());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersStatus() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        submit(login, "asha", "wrong");

        Intent error = shadowOf(login).getNextStartedActivity();
        assertEquals(ErrorScreen.class.getName(), error.getComponent().getClassName());
        assertEquals("Authentication Failed", error.getStringExtra("title"));
        assertEquals(new ErrorCode().getErrorString(ErrorCode.ERROR_CODE_INVALID_USER), error.getStringExtra("description"));
        assertFalse(login.isFinishing());
        assertEquals("", app.getSessionId());
    }

    /** ConfirmLoginPin, started with the credentials it reads, logs in and sets the PIN. */
    private ConfirmLoginPin confirmPin(String userId, String password, String pin) {
        Intent intent = new Intent(app, ConfirmLoginPin.class)
                .putExtra("userId", userId).putExtra("password", password);
        ConfirmLoginPin screen = Robolectric.buildActivity(ConfirmLoginPin.class, intent).setup().get();
        submit(screen, pin, pin);
        return screen;
    }

    private LoginWithPinActivity pinLogin(String pin) {
        LoginWithPinActivity screen = Robolectric.buildActivity(LoginWithPinActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.password)).setText(pin);
        screen.findViewById(R.id.login).performClick();
        idle();
        return screen;
    }

    @Test
    public void confirmedPinOpensDashboardAndLogsInAgainByPin() {
        ConfirmLoginPin confirm = confirmPin("vikram", "vikram@123", "5678");
        assertEquals(Dashboard.class.getName(), next(confirm));
        assertEquals("2", app.getSalesmanId());
        assertEquals("5678", app.getSalesmanLoginPin());

        LoginWithPinActivity again = pinLogin("5678");
        assertEquals("vikram", ((EditText) again.findViewById(R.id.user_id)).getText().toString());
        assertEquals(Dashboard.class.getName(), next(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void wrongPinIsRefused() {
        app.setSalesmanLoginId("asha");
        LoginWithPinActivity screen = pinLogin("0000");

        Intent error = shadowOf(screen).getNextStartedActivity();
        assertEquals(ErrorScreen.class.getName(), error.getComponent().getClassName());
        assertEquals("Invalid Pin", error.getStringExtra("description"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void changedPinIsTheOneTheServerTakes() {
        confirmPin("asha", "asha@123", "1357");
        ChangePinActivity change = Robolectric.buildActivity(ChangePinActivity.class).setup().get();
        submit(change, "2468", "2468");
        assertTrue(change.isFinishing());
        assertEquals("2468", app.getSalesmanLoginPin());

        assertEquals(ErrorScreen.class.getName(), next(pinLogin("1357")));
        assertEquals(Dashboard.class.getName(), next(pinLogin("2468")));
    }

    @Test
    public void logoutEndsTheSessionOnTheServer() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        submit(login, "asha", "asha@123");
        String session = app.getSessionId();

        SalesmanProfile profile = Robolectric.buildActivity(SalesmanProfile.class).setup().get();
        profile.findViewById(R.id.logout).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idle();

        assertEquals(Login.class.getName(), next(profile));
        assertEquals("", app.getSessionId());
        app.setSessionId(session);
        assertEquals(ErrorCode.ERROR_CODE_INVALID_SESSION, salesmanCategoryStatus());
    }

    /** The status of a service that needs a live session, asked with the app's session. */
    private int salesmanCategoryStatus() throws Exception {
        String xml = new Connection(app).getSalesmanCategory();
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        SalesmanCategoryHandler handler = new SalesmanCategoryHandler();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader(xml)));
        return handler.getStatus().getStatusCode();
    }
}
