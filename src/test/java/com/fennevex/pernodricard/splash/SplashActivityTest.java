package com.fennevex.pernodricard.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fennevex.pernodricard.host.StubServerHost;
import com.fennevex.pernodricard.ui.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher, with no session stored, opens the login screen. This is also the
 * README's start command: it prints the screen that the app reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void withoutSessionOpensLogin() throws Exception {
        System.out.println("Stub server: " + StubServerHost.start());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Screen reached: " + next.getComponent().getClassName());
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }
}
