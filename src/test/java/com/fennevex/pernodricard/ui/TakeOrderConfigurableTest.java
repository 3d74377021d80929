package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.TakeOrderTest.idle;
import static com.fennevex.pernodricard.ui.TakeOrderTest.one;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;


/**
 * The configurable order screen, which no screen opens, opened the way ParentCategoryList opens
 * the order screen: it takes an item from the drop-down with its scheme.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeOrderConfigurableTest {

    @Before
    public void inline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void reset() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void itemFromDropDownIsAddedWithScheme() throws Exception {
        SoloApplication app = TakeOrderTest.salesmanWithMasters();
        TakeOrderTest.pickRetailer(app, "1", "101");
        app.setParentCategoryId("1");
        app.setTimeInMillisecondsOfTakeOrderStart(System.currentTimeMillis());
        app.setTakeOrderLocation(TakeOrderTest.startVisitWithGpsFix(app));
        TakeOrderConfigurable order = Robolectric.buildActivity(TakeOrderConfigurable.class).setup().get();
        idle();
        TakeOrderTest.addItem(order, "Whisky", 0, "12");
        assertEquals("12", one(app, "select total_quantity from ot_current_order_transaction_temp where item_id = '1001' and type = '1'"));
        assertEquals("1", one(app, "select discount_id from ot_current_order_transaction_temp where item_id = '1001' and type = '2'"));
    }

    @Test
    public void clearedQuantityInTheRowDialogIsRefused() throws Exception {
        SoloApplication app = ColorDialogControllerTest.salesmanWithoutStockTaking();
        app.setParentCategoryId("1");
        app.setTimeInMillisecondsOfTakeOrderStart(System.currentTimeMillis());
        app.setTakeOrderLocation(TakeOrderTest.startVisitWithGpsFix(app));
        TakeOrderConfigurable order = Robolectric.buildActivity(TakeOrderConfigurable.class).setup().get();
        idle();
        // Whisky Classic 375ml has no colours, so its row opens the no-colour dialog
        TakeOrderTest.addItem(order, "Whisky", 1, "2");

        EditText quantity = ColorDialogControllerTest.quantityOfFirstLine(order, "");

        assertEquals("Invalid quantity", quantity.getError().toString());
        assertEquals("2", one(app, "select total_quantity from ot_current_order_transaction_temp where item_id = '1002' and type = '1'"));
    }
}
