package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.SalesReturnTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 11: the recent new retailers screen opens the form that adds one. */
@RunWith(RobolectricTestRunner.class)
public class NewRetailerTest {

    @Before
    public void inline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void reset() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void dashboardOpensTheAddRetailerForm() throws Exception {
        SoloApplication app = SalesReturnTest.loggedInSalesman();
        RecentNewRetDashboard dashboard = Robolectric.buildActivity(RecentNewRetDashboard.class).setup().get();
        idle();
        dashboard.findViewById(R.id.new_ret_dashboard_addRet).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AddNewRetailer.class.getName(), next.getComponent().getClassName());
        AddNewRetailer form = Robolectric.buildActivity(AddNewRetailer.class, next).setup().get();
        idle();
        assertNotNull(form.getWindow().getDecorView());
    }
}
