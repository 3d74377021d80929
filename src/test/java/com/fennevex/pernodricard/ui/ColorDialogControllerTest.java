package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.TakeOrderTest.idle;
import static com.fennevex.pernodricard.ui.TakeOrderTest.one;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.FeatureConfigurationDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

/**
 * With stock not applicable (feature 29 off) the order rows open
 * ColorDialogController's dialogs; changing an added item's quantity there rewrites its order rows
 * and its scheme.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorDialogControllerTest {

    @Before
    public void inline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void reset() {
        ShadowPausedAsyncTask.reset();
    }

    /** A salesman with the masters, stock taking (feature 29) switched off and Sunrise Wines picked. */
    static SoloApplication salesmanWithoutStockTaking() throws Exception {
        SoloApplication app = TakeOrderTest.salesmanWithMasters();
        FeatureConfigurationDAO noStock = new FeatureConfigurationDAO();
        noStock.setFeatureLogicalId("29");
        noStock.setViewVisibilityStatus("0");
        ArrayList<FeatureConfigurationDAO> features = new ArrayList<>();
        features.add(noStock);
        app.getDbManager().insertIntoViewConfigurationTable(features);
        TakeOrderTest.pickRetailer(app, "1", "101");
        return app;
    }

    /** Opens the order screen and adds 4 of Whisky Classic 375ml, which has no colours, by its code. */
    /** Opens the first order line's no-colour dialog, enters the quantity and taps OK. */
    static EditText quantityOfFirstLine(android.app.Activity order, String quantityText) {
        ListView lines = order.findViewById(R.id.order_category_list);
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.list_item_btn_qty).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText quantity = dialog.findViewById(R.id.no_color_quantity);
        quantity.setText(quantityText);
        dialog.findViewById(R.id.btn_no_color_ok).performClick();
        idle();
        return quantity;
    }

    private static TakeOrderColorDialogManage orderOfFourWhisky375(SoloApplication app) throws Exception {
        TakeOrderColorDialogManage order = TakeOrderTest.openOrderScreen(app);
        ((EditText) order.findViewById(R.id.input_atxt_item_code)).setText("WC375");
        ((EditText) order.findViewById(R.id.input_ed_item_qty)).setText("4");
        order.findViewById(R.id.input_btn_add).performClick();
        idle();
        return order;
    }

    @Test
    public void quantityDialogOfItemWithoutColorsRewritesTheOrderLine() throws Exception {
        SoloApplication app = salesmanWithoutStockTaking();
        TakeOrderColorDialogManage order = orderOfFourWhisky375(app);
        assertEquals("4", one(app, "select total_quantity from ot_current_order_transaction_temp where item_id = '1002' and type = '1'"));

        quantityOfFirstLine(order, "8");

        assertEquals("8", one(app, "select total_quantity from ot_current_order_transaction_temp where item_id = '1002' and type = '1'"));
        // 8 x 260.00 reaches the 5% whisky scheme (min 6) that 4 did not
        assertEquals("1", one(app, "select discount_id from ot_current_order_transaction_temp where item_id = '1002' and type = '2'"));
    }

    @Test
    public void clearedQuantityInTheDialogOfItemWithoutColorsIsRefused() throws Exception {
        SoloApplication app = salesmanWithoutStockTaking();
        TakeOrderColorDialogManage order = orderOfFourWhisky375(app);

        EditText quantity = quantityOfFirstLine(order, "");

        assertEquals("Invalid quantity", quantity.getError().toString());
        assertEquals("4", one(app, "select total_quantity from ot_current_order_transaction_temp where item_id = '1002' and type = '1'"));
    }
}
