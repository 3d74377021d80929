package com.fennevex.pernodricard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.host.StubServerHost;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.MyLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A logged-in salesman picks a retailer, a parent category, an item and a
 * quantity, confirms and sends; the order is stored with its scheme and the upload reaches the
 * stub server. The static helpers set up the salesman for the other order and history tests.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeOrderTest {

    @Before
    public void inline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void reset() {
        ShadowPausedAsyncTask.reset();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs asha in through the Login screen, which stores the feature list, and runs SyncManager's
     * daily and manual sync (routes, retailers, items, prices, stock, schemes, tags, reasons)
     * against the stub server.
     */
    public static SoloApplication salesmanWithMasters() throws Exception {
        StubServerHost.start();
        SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.user_id)).setText("asha");
        ((EditText) login.findViewById(R.id.password)).setText("asha@123");
        login.findViewById(R.id.login).performClick();
        idle();
        assertEquals("1", app.getSalesmanId());
        // the day's sync as Dashboard starts it: the dailysync checkpoint takes today's date
        app.getDbManager().updateCheckPointofDailySync("dailysync", "",
                new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        SyncManager sm = SyncManager.getInstance();
        assertEquals(0, sm.dailySync(1, null));
        assertEquals(0, sm.mannualSync(1, null));
        return app;
    }

    /** Selects a retailer of a route the way the visit screen's row click does. */
    public static RetailerBean pickRetailer(SoloApplication app, String routeId, String serverRetailerId) {
        for (RetailerBean r : app.getDbManager().getRetailerListByRouteIdForShow(routeId)) {
            if (r.getServerRetailerId().equals(serverRetailerId)) {
                app.setCityId(r.getCityId());
                app.setStateId(r.getStateId());
                app.setRetailerId(r.getServerRetailerId());
                app.setRetailerName(r.getName());
                app.setRetailerAddress(r.getAddress());
                app.setSelectedRetailerId(r.getRetailerId());
                return r;
            }
        }
        throw new AssertionError("no retailer " + serverRetailerId);
    }

    /** What the visit screen does before it opens an order or no-order screen: time and a GPS fix. */
    public static MyLocation startVisitWithGpsFix(SoloApplication app) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        MyLocation loc = new MyLocation();
        assertTrue(loc.startFindingLocation(app));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.1136);
        fix.setLongitude(72.8697);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        idle();
        return loc;
    }

    /** A check-in at the retailer, stored as the check-in screen stores it, and uploaded. */
    public static void checkIn(SoloApplication app, String retailerId) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        CheckInCheckOutDAO checkIn = new CheckInCheckOutDAO();
        checkIn.setSalesmanId(app.getSalesmanId());
        checkIn.setRetailerId(retailerId);
        checkIn.setDate(today);
        checkIn.setTime("10:00");
        checkIn.setLatitute("19.1136");
        checkIn.setLongitute("72.8697");
        checkIn.setAccuracy("8.0");
        checkIn.setNetworkMode("Gps");
        checkIn.setAddress("");
        checkIn.setStatus("pending");
        checkIn.setBase64("AQID");
        checkIn.setCheckInCheckOutTYPE(CheckInCheckOutDAO.CHECK_IN);
        checkIn.setCheckInLocalId("");
        checkIn.setCheckInServerId("");
        app.getDbManager().insertIntoCheckInOutTable(checkIn);
        runUpload(app);
    }

    /** Runs the Upload service that the order screen starts, to its end. */
    public static void runUpload(SoloApplication app) {
        Robolectric.buildService(Upload.class).create().get().onStartCommand(new Intent(app, Upload.class), 0, 1);
        idle();
    }

    public static String one(SoloApplication app, String sql, String... args) {
        Cursor c = app.getDbManager().getReadableDatabase().rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** Opens ParentCategoryList and taps its first category, as the visit screen's order button leads. */
    static TakeOrderColorDialogManage openOrderScreen(SoloApplication app) throws Exception {
        app.setTimeInMillisecondsOfTakeOrderStart(System.currentTimeMillis());
        app.setTimeOfTakeOrderStart("10:00");
        app.setTakeOrderLocation(startVisitWithGpsFix(app));
        app.getDbManager().deleteAllRowOfCurrentOrderTemp();
        ParentCategoryList categories = Robolectric.buildActivity(ParentCategoryList.class).setup().get();
        idle();
        GridView grid = categories.findViewById(R.id.parent_cat_list);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.route_list_item_root).performClick();
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals(TakeOrderColorDialogManage.class.getName(), next.getComponent().getClassName());
        TakeOrderColorDialogManage order = Robolectric.buildActivity(TakeOrderColorDialogManage.class, next).setup().get();
        idle();
        return order;
    }

    /** Picks an item from the item-name drop-down (typed prefix, then the row tap) and adds it. */
    static void addItem(TakeOrder order, String typed, int row, String qty) {
        AutoCompleteTextView name = order.findViewById(R.id.input_atxt_item_name);
        name.setText(typed);
        ListView dropDown = new ListView(order);
        dropDown.setAdapter(name.getAdapter());
        name.getOnItemClickListener().onItemClick(dropDown, null, row, row);
        ((EditText) order.findViewById(R.id.input_ed_item_qty)).setText(qty);
        order.findViewById(R.id.input_btn_add).performClick();
        idle();
    }

    /** The confirm button, then "confirm and send" and the send button of the confirm dialog. */
    static void confirmAndSend(TakeOrderColorDialogManage order) {
        order.findViewById(R.id.take_order_btn_confirm).performClick();
        idle();
        order.findViewById(R.id.take_order_btn_confirm_and_send).performClick();
        idle();
        order.sendOrder.performClick();
        idle();
    }

    @Test
    public void salesmanTakesOrderWithSchemeAndUploadReachesServer() throws Exception {
        SoloApplication app = salesmanWithMasters();
        pickRetailer(app, "1", "101");
        TakeOrderColorDialogManage order = openOrderScreen(app);
        assertEquals("1", app.getParentCategoryId());

        addItem(order, "Whisky", 0, "12");
        assertEquals("Whisky Classic 750ml", one(app,
                "select item_name from ot_current_order_transaction_temp where item_id = '1001' and type = '1'"));

        confirmAndSend(order);

        // 12 x 500.00 less the 5% whisky scheme (min 6) = 5700
        assertEquals("5700.0", one(app, "select total_invoice_amount from ot_order_temp where server_retailer_id = '101' and distributor_id = '501'"));
        assertEquals("12", one(app, "select quantity from ot_order_details_temp where item_id = '1001' and type = '1'"));
        assertEquals("300.0", one(app, "select discount_amount from ot_order_details_temp where discount_id = '1'"));
        Intent message = shadowOf(order).getNextStartedActivity();
        assertEquals("Last order is successfully saved", message.getStringExtra("description"));
        assertEquals(Upload.class.getName(), shadowOf(order).getNextStartedService().getComponent().getClassName());

        runUpload(app);
        assertEquals("0", one(app, "select count(*) from ot_order_temp"));
        String serverOrderId = one(app, "select server_order_id from ot_order_history where retailer_id = '101'");
        assertNotNull(serverOrderId);
    }

    @Test
    public void itemTypedByCodeIsAddedToTheOrder() throws Exception {
        SoloApplication app = salesmanWithMasters();
        pickRetailer(app, "1", "101");
        TakeOrderColorDialogManage order = openOrderScreen(app);
        ((EditText) order.findViewById(R.id.input_atxt_item_code)).setText("WC750");
        assertEquals("Whisky Classic 750ml", ((EditText) order.findViewById(R.id.input_atxt_item_name)).getText().toString());
        ((EditText) order.findViewById(R.id.input_ed_item_qty)).setText("6");
        order.findViewById(R.id.input_btn_add).performClick();
        idle();
        assertEquals("6", one(app, "select total_quantity from ot_current_order_transaction_temp where item_id = '1001' and type = '1'"));
    }

    @Test
    public void orderScreenRefusesZeroQuantityAndTheSameItemTwice() throws Exception {
        SoloApplication app = salesmanWithMasters();
        pickRetailer(app, "1", "101");
        TakeOrderColorDialogManage order = openOrderScreen(app);
        EditText qty = order.findViewById(R.id.input_ed_item_qty);
        ((EditText) order.findViewById(R.id.input_atxt_item_code)).setText("WC375");
        qty.setText("0");
        order.findViewById(R.id.input_btn_add).performClick();
        idle();
        assertEquals("Invalid quantity", qty.getError().toString());
        assertEquals("0", one(app, "select count(*) from ot_current_order_transaction_temp"));

        addItem(order, "Whisky", 1, "2");
        addItem(order, "Whisky", 1, "3");
        assertEquals("You have already added this item.", shadowOf(order).getNextStartedActivity().getStringExtra("description"));
        assertEquals("2", one(app, "select total_quantity from ot_current_order_transaction_temp where item_id = '1002'"));
    }

    @Test
    public void orderTakenOfflineWaitsForTheNextUpload() throws Exception {
        SoloApplication app = salesmanWithMasters();
        pickRetailer(app, "1", "102");
        TakeOrderColorDialogManage order = openOrderScreen(app);
        addItem(order, "Whisky", 1, "2");
        confirmAndSend(order);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        runUpload(app);
        assertEquals("1", one(app, "select count(*) from ot_order_temp where server_retailer_id = '102'"));

        shadowOf(cm).setActiveNetworkInfo(online);
        runUpload(app);
        assertEquals("0", one(app, "select count(*) from ot_order_temp"));
        assertNotNull(one(app, "select server_order_id from ot_order_history where retailer_id = '102'"));
    }
}
