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

/** Job 11: the recent CSM screen of the selected retailer opens the form that adds one. */
@RunWith(RobolectricTestRunner.class)
public class CsmTest {

    @Before
    public void inline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void reset() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void dashboardOpensTheAddCsmForm() throws Exception {
        SoloApplication app = SalesReturnTest.loggedInSalesman();
        SalesReturnTest.selectRetailer(app);
        RecentNewCSMDashboard dashboard = Robolectric.buildActivity(RecentNewCSMDashboard.class).setup().get();
        idle();
        dashboard.findViewById(R.id.btn_add_new_csm).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AddNewCSMActivity.class.getName(), next.getComponent().getClassName());
        AddNewCSMActivity form = Robolectric.buildActivity(AddNewCSMActivity.class, next).setup().get();
        idle();
        assertNotNull(form.getWindow().getDecorView());
    }
}
