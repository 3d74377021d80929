package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.TakeOrderTest.idle;
import static com.fennevex.pernodricard.ui.TakeOrderTest.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An order sent to the stub server comes back through the history
 * screen's download, and its details screen lists the ordered item.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    @Before
    public void inline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void reset() {
        ShadowPausedAsyncTask.reset();
    }

    /** An order of 12 Whisky for Sunrise Wines (101), taken and uploaded as a salesman does. */
    private static SoloApplication uploadedOrderOfTwelveWhisky() throws Exception {
        SoloApplication app = TakeOrderTest.salesmanWithMasters();
        TakeOrderTest.pickRetailer(app, "1", "101");
        TakeOrderColorDialogManage order = TakeOrderTest.openOrderScreen(app);
        TakeOrderTest.addItem(order, "Whisky", 0, "12");
        TakeOrderTest.confirmAndSend(order);
        TakeOrderTest.runUpload(app);
        return app;
    }

    @Test
    public void uploadedOrderComesBackFromServerWithItsDetails() throws Exception {
        SoloApplication app = uploadedOrderOfTwelveWhisky();
        String serverOrderId = one(app, "select server_order_id from ot_order_history where retailer_id = '101'");

        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        idle();
        history.findViewById(R.id.order_history_btnSync).performClick();
        idle();
        GridView grid = history.findViewById(R.id.order_history_gridview);
        // the server's list for the retailer (it keeps the orders of earlier tests in this run)
        int position = -1;
        for (int i = 0; i < history.mOrderHistoryList.size(); i++) {
            if (history.mOrderHistoryList.get(i).getServerOrderId().equals(serverOrderId)) {
                position = i;
            }
        }
        assertEquals(history.mOrderHistoryList.size(), grid.getAdapter().getCount());
        grid.performItemClick(null, position, position);
        Intent details = shadowOf(history).getNextStartedActivity();
        assertEquals(serverOrderId, details.getStringExtra("order_id"));
        assertEquals("5700.0", details.getStringExtra("grand_total_price"));
        assertEquals("Western Distributors", details.getStringExtra("distributor_name"));

        OrderDetailsHistoryActivity detailScreen = Robolectric.buildActivity(OrderDetailsHistoryActivity.class, details).setup().get();
        idle();
        ListView items = detailScreen.findViewById(R.id.order_details_history_list_large);
        View row = items.getAdapter().getView(0, null, items);
        assertEquals("Whisky Classic 750ml", ((TextView) row.findViewById(R.id.order_details_history_item_name)).getText().toString());
        assertEquals("12", ((TextView) row.findViewById(R.id.order_details_history_item_quantity)).getText().toString());
    }

    @Test
    public void leavingDuringTheDownloadShowsNoDialogOnTheClosedScreen() throws Exception {
        SoloApplication app = uploadedOrderOfTwelveWhisky();

        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        idle();
        history.findViewById(R.id.order_history_btnSync).performClick();
        // the download's result waits on the main looper while the user backs out of its dialog and the screen
        ShadowDialog.getLatestDialog().onBackPressed();
        history.onBackPressed();
        idle();
        assertTrue(history.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void todaysReportShowsTodaysSalesAndOrders() throws Exception {
        SoloApplication app = uploadedOrderOfTwelveWhisky();

        TodayReport report = Robolectric.buildActivity(TodayReport.class).setup().get();
        report.findViewById(R.id.today_sales).performClick();
        Intent sales = shadowOf(report).getNextStartedActivity();
        TotalSales totalSales = Robolectric.buildActivity(TotalSales.class, sales).setup().get();
        idle();
        // the stub server keeps the orders of earlier tests in this run: 5700.00 for each of today's orders
        int ordersToday = Integer.parseInt(one(app, "select count(*) from ot_order_history where type = 'Yes' and date_of_order = ?",
                new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        assertEquals(String.format("%.2f", 5700.0 * ordersToday),
                ((TextView) totalSales.findViewById(R.id.order_details_history_grand_total)).getText().toString());

        Intent today = new Intent(app, TodayOrderHistoryActivity.class).putExtra("retailerId", "101");
        TodayOrderHistoryActivity todayOrders = Robolectric.buildActivity(TodayOrderHistoryActivity.class, today).setup().get();
        idle();
        GridView grid = todayOrders.findViewById(R.id.order_history_gridview);
        assertEquals(Integer.parseInt(one(app, "select count(*) from ot_order_history where retailer_id = '101'")), grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(OrderDetailsHistoryActivity.class.getName(),
                shadowOf(todayOrders).getNextStartedActivity().getComponent().getClassName());
    }
}
