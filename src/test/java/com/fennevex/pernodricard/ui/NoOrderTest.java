package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.TakeOrderTest.idle;
import static com.fennevex.pernodricard.ui.TakeOrderTest.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Spinner;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.service.Upload;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * At a retailer the salesman records a no-order visit with a reason, a comment
 * and the photo the configuration asks for; the visit is stored, its upload reaches the stub
 * server and the retailer's order history shows it with its reason (NoOrderHistory).
 */
@RunWith(RobolectricTestRunner.class)
public class NoOrderTest {

    @Before
    public void inline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void reset() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void noOrderWithReasonAndPhotoIsStoredAndUploaded() throws Exception {
        SoloApplication app = TakeOrderTest.salesmanWithMasters();
        TakeOrderTest.pickRetailer(app, "1", "102");
        // as the visit screen's no-order button does
        app.setTimeInMillisecondsOfNoOrderStart(System.currentTimeMillis());
        app.setTimeOfNoOrderStart("10:00");
        app.setNoOrderLocation(TakeOrderTest.startVisitWithGpsFix(app));

        NoOrder noOrder = Robolectric.buildActivity(NoOrder.class).setup().get();
        idle();
        Spinner reasons = noOrder.findViewById(R.id.no_order_spinner_reason);
        reasons.setSelection(1);
        idle();
        ((EditText) noOrder.findViewById(R.id.no_order_ed_comment)).setText("Owner away");
        noOrder.findViewById(R.id.no_order_btn_submit).performClick();
        Intent camera = shadowOf(noOrder).getNextStartedActivityForResult().intent;
        Intent photo = new Intent().putExtra("data", new byte[]{1, 2, 3});
        shadowOf(noOrder).receiveResult(camera, Activity.RESULT_OK, photo);
        idle();

        assertEquals("No", one(app, "select type from ot_order_temp where server_retailer_id = '102'"));
        assertEquals("Owner away", one(app, "select comments from ot_order_temp where server_retailer_id = '102'"));
        // the second reason of tag type 3 in the seed
        assertEquals("7", one(app, "select tag_id from ot_order_temp where server_retailer_id = '102'"));
        assertEquals("1", one(app, "select count(*) from ot_photo where type = '2'"));
        Intent message = shadowOf(noOrder).getNextStartedActivity();
        assertEquals("Last no order is successfully saved", message.getStringExtra("description"));
        assertEquals(Upload.class.getName(), shadowOf(noOrder).getNextStartedService().getComponent().getClassName());

        TakeOrderTest.runUpload(app);
        assertEquals("0", one(app, "select count(*) from ot_order_temp"));
        String serverOrderId = one(app, "select server_order_id from ot_order_history where retailer_id = '102' and type = 'No'");
        assertNotNull(serverOrderId);

        // NoOrderHistory: the retailer's history lists the visit, its row opens reason and comment
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        idle();
        GridView grid = history.findViewById(R.id.order_history_gridview);
        grid.performItemClick(null, 0, 0);
        Intent shown = shadowOf(history).getNextStartedActivity();
        NoOrderHistory visit = Robolectric.buildActivity(NoOrderHistory.class, shown).setup().get();
        assertEquals("Shop closed", ((TextView) visit.findViewById(R.id.no_order_history_reason)).getText().toString());
        assertEquals("Owner away", ((TextView) visit.findViewById(R.id.no_order_history_comment)).getText().toString());
    }
}
