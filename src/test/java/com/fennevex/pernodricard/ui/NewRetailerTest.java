package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.SalesReturnTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.network.Connection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The recent new retailers screen opens the form that adds one. */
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

    /**
     * Fills RecentNewRetDashboard's add-retailer form with a name and phones, keeping the first
     * state, city, route, channel, class and type it offers, and saves it.
     */
    static AddNewRetailer addRetailer() {
        RecentNewRetDashboard dashboard = Robolectric.buildActivity(RecentNewRetDashboard.class).setup().get();
        idle();
        dashboard.findViewById(R.id.new_ret_dashboard_addRet).performClick();
        AddNewRetailer form = Robolectric.buildActivity(AddNewRetailer.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        idle();
        ((EditText) form.findViewById(R.id.new_retailer_name)).setText("Corner Cellar");
        ((EditText) form.findViewById(R.id.new_retailer_phoneNo)).setText("9876543210");
        ((EditText) form.findViewById(R.id.new_retailer_edContactPersonName)).setText("Ravi");
        ((EditText) form.findViewById(R.id.new_retailer_edContactPersonPhone)).setText("9876500000");
        form.findViewById(R.id.new_retailer_btnRegister).performClick();
        idle();
        return form;
    }

    @Test
    public void aRetailerInACityWithNoMarketIsSavedUploadedAndListed() throws Exception {
        SoloApplication app = TakeOrderTest.salesmanWithMasters();
        AddNewRetailer form = addRetailer();
        // The server's retailers have no market, so the city offers none.
        assertEquals(0, ((Spinner) form.findViewById(R.id.new_retailer_spnMarketList)).getCount());

        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(NewRetailerDetail.class.getName(), detail.getComponent().getClassName());
        NewRetailerDetail shown = Robolectric.buildActivity(NewRetailerDetail.class, detail).setup().get();
        idle();
        assertEquals("CORNER CELLAR", ((TextView) shown.findViewById(R.id.retailer_details_name)).getText().toString());
        // The Upload the form started sends it; the server keeps it among its new retailers.
        TakeOrderTest.runUpload(app);
        String serverId = TakeOrderTest.one(app, "select server_retailer_id from ot_retailers where name = 'CORNER CELLAR'");
        assertTrue(new Connection(app).getNewRetailers().contains("outlet_id=\"" + serverId + "\""));

        RecentNewRetDashboard dashboard = Robolectric.buildActivity(RecentNewRetDashboard.class).setup().get();
        idle();
        ListView recent = dashboard.findViewById(R.id.new_ret_dashboard_recent_list);
        assertEquals("CORNER CELLAR", ((RetailerBean) recent.getAdapter().getItem(0)).getName());
        assertEquals("", ((RetailerBean) recent.getAdapter().getItem(0)).getLocation());
    }

    @Test
    public void aRetailerIsSavedWhenItsStateHasNoDistributor() throws Exception {
        SoloApplication app = TakeOrderTest.salesmanWithMasters();
        // The salesman's state has no distributor, so the form's distributor list stays empty.
        app.getDbManager().getWritableDatabase().delete("ot_distributor_master", null, null);
        AddNewRetailer form = addRetailer();
        assertEquals(0, ((Spinner) form.findViewById(R.id.new_retailer_spnDistributorList)).getCount());

        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(NewRetailerDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", TakeOrderTest.one(app, "select count(*) from ot_retailers where name = ? and retailer_distributor_id = ''", "CORNER CELLAR"));
    }
}
