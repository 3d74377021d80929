package com.fennevex.pernodricard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.OrderHistoryDAO;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.network.Connection;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A distributor logs in, sees a salesman's order for him, processes and dispatches it. */
@RunWith(RobolectricTestRunner.class)
public class DistributorTest {

    @Before
    public void inline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void reset() {
        ShadowPausedAsyncTask.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts an order of asha's for the given retailer with western (501), as the order upload sends it. */
    private static String placeOrder(SoloApplication app, String retailerId) throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String xml = "<OdrLst><odr catId=\"1\" marval=\"\" odrId=\"1\" srId=\"" + app.getSalesmanId()
                + "\" dstId=\"501\" retId=\"" + retailerId + "\" dtOdr=\"" + today + "\" tymOdr=\"10:00\" tymOdrStr=\"09:55\""
                + " lat=\"\" lng=\"\" accLvl=\"\" com=\"\" odrType=\"Yes\" locPvd=\"\" tagId=\"\" tagDesc=\"\" ttlInvAmt=\"2700\">"
                + "<odrDtls odrdtlsId=\"1\" odrId=\"1\" itmId=\"1001\" qty=\"6\" prc=\"450\" ttl=\"2700\" disDesc=\"\""
                + " colId=\"0\" colType=\"\" type=\"1\" prcType=\"1\" frItmId=\"\" disId=\"\" disType=\"\" disAmt=\"\" disPer=\"\" ttlFrQty=\"\"/>"
                + "</odr></OdrLst>";
        return new Connection(app).sendOrderAndGetResponse(xml);
    }

    /** Answers the dialog on top, which must say the given message, with its positive button. */
    private static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Logs western in on DistributorLogin and opens the dashboard that the login starts. */
    private static DistributorDashboard logInAsWestern(SoloApplication app) {
        DistributorLogin login = Robolectric.buildActivity(DistributorLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.distributor_edId)).setText("western");
        ((EditText) login.findViewById(R.id.distributor_edPassword)).setText("western@123");
        login.findViewById(R.id.distributor_btnLogin).performClick();
        idle();
        assertEquals("501", app.getDistributorId());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DistributorDashboard.class.getName(), next.getComponent().getClassName());
        DistributorDashboard dashboard = Robolectric.buildActivity(DistributorDashboard.class, next).setup().get();
        idle();
        return dashboard;
    }

    /** The dashboard's New button: the pending order list, loaded. */
    private static DistributorOrderList openPendingOrders(DistributorDashboard dashboard) {
        dashboard.findViewById(R.id.distributor_btnNew).performClick();
        DistributorOrderList pending = Robolectric.buildActivity(DistributorOrderList.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        idle();
        return pending;
    }

    @Test
    public void orderIsListedProcessedAndDispatched() throws Exception {
        SoloApplication app = SalesReturnTest.loggedInSalesman();
        String placed = placeOrder(app, "101");
        assertTrue(placed, placed.contains("Code=\"0\""));

        DistributorDashboard dashboard = logInAsWestern(app);
        DistributorOrderList pending = openPendingOrders(dashboard);
        List<OrderHistoryDAO> listed = app.getDbManager().getOrderHistoryList("501", app.getSalesmanId());
        assertEquals(1, listed.size());
        String orderId = listed.get(0).getServerOrderId();
        pending.findViewById(R.id.distributor_order_details_list_btnSave).performClick();
        idle();
        confirm("Do you want to save this order?");
        confirm("Successfully sent");
        assertEquals(0, app.getDbManager().getOrderHistoryList("501", app.getSalesmanId()).size());
        assertEquals(orderId, app.getDbManager().getOrderHistoryProcessedList("501", app.getSalesmanId()).get(0).getServerOrderId());

        dashboard.findViewById(R.id.distributor_btnProcessed).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        DistributorProcessedOrderHistory processed =
                Robolectric.buildActivity(DistributorProcessedOrderHistory.class, next).setup().get();
        idle();
        shadowOf((ListView) processed.findViewById(R.id.distributor_process_order_list)).performItemClick(0);
        idle();
        EditText billNo = processed.findViewById(R.id.distributor_processed_etBillno);
        shadowOf(processed).setCurrentFocus(billNo);
        billNo.setText("B-77");
        processed.findViewById(R.id.distributor_processed_btnDispatch).performClick();
        idle();
        List<OrderHistoryDAO> dispatched = app.getDbManager().getOrderHistoryDispatchedList("501", app.getSalesmanId());
        assertEquals(orderId, dispatched.get(0).getServerOrderId());

        dashboard.findViewById(R.id.distributor_btnDispatched).performClick();
        next = shadowOf(dashboard).getNextStartedActivity();
        DistributorDispatchedOrderHistory history =
                Robolectric.buildActivity(DistributorDispatchedOrderHistory.class, next).setup().get();
        idle();
        ListView shown = history.findViewById(R.id.distributor_process_order_list);
        assertEquals(orderId, ((OrderHistoryDAO) shown.getAdapter().getItem(0)).getServerOrderId());
    }

    @Test
    public void tappingAnOrderLineKeepsTheOrderOpenForSaving() throws Exception {
        SoloApplication app = SalesReturnTest.loggedInSalesman();
        String placed = placeOrder(app, "101");
        assertTrue(placed, placed.contains("Code=\"0\""));
        DistributorDashboard dashboard = logInAsWestern(app);
        DistributorOrderList pending = openPendingOrders(dashboard);
        shadowOf((ListView) pending.findViewById(R.id.distributor_order_details_list)).performItemClick(0);
        idle();
        pending.findViewById(R.id.distributor_order_details_list_btnSave).performClick();
        idle();
        confirm("Do you want to save this order?");
        confirm("Successfully sent");
        assertEquals(1, app.getDbManager().getOrderHistoryProcessedList("501", app.getSalesmanId()).size());
    }

    @Test
    @Config(qualifiers = "large")
    public void searchingTheWideListStillSavesTheOrderShown() throws Exception {
        SoloApplication app = DashboardTest.logIn();
        placeOrder(app, "101");
        placeOrder(app, "102");
        DistributorDashboard dashboard = logInAsWestern(app);
        DistributorOrderList pending = openPendingOrders(dashboard);
        // Both panes show at once: the newest order is open while the search narrows the list to
        // the other retailer's order (the filter runs on its own thread).
        assertEquals("Green Leaf Bar", ((TextView) pending.findViewById(R.id.distributor_order_details_list_txtRetName)).getText().toString());
        ListView orders = pending.findViewById(R.id.distributor_order_list);
        ((EditText) pending.findViewById(R.id.distributor_order_search)).setText("sunrise");
        for (int i = 0; i < 100 && orders.getAdapter().getCount() != 1; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, orders.getAdapter().getCount());
        pending.findViewById(R.id.distributor_order_details_list_btnSave).performClick();
        idle();
        confirm("Do you want to save this order?");
        confirm("Successfully sent");
        List<OrderHistoryDAO> processed = app.getDbManager().getOrderHistoryProcessedList("501", app.getSalesmanId());
        assertEquals(1, processed.size());
        assertEquals("102", processed.get(0).getRetailerId());
    }

    @Test
    public void refusedLoginStaysOffTheDashboard() throws Exception {
        SoloApplication app = SalesReturnTest.loggedInSalesman();
        DistributorLogin login = Robolectric.buildActivity(DistributorLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.distributor_edId)).setText("western");
        ((EditText) login.findViewById(R.id.distributor_edPassword)).setText("deccan@123");
        login.findViewById(R.id.distributor_btnLogin).performClick();
        idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ErrorScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("Authentication Failed", next.getStringExtra("title"));
        assertTrue(app.getDistributorId() == null || app.getDistributorId().isEmpty());
    }
}
