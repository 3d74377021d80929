package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.SalesReturnTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.network.SyncManager;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The retailer's opening stock is counted, saved for upload and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class OpeningStockTest {

    @Before
    public void inline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void reset() {
        ShadowPausedAsyncTask.reset();
    }

    private static OpeningStockActivity open() throws Exception {
        SoloApplication app = SalesReturnTest.loggedInSalesman();
        SalesReturnTest.selectRetailer(app);
        app.setTimeInMillisecondsOfOpeningStockStart(Calendar.getInstance().getTimeInMillis());
        app.setTimeOfOpeningStockStart("10:00");
        app.setOpeningStockLocation(SalesReturnTest.locationFix(app));
        OpeningStockActivity screen = Robolectric.buildActivity(OpeningStockActivity.class).setup().get();
        idle();
        return screen;
    }

    @Test
    public void stockIsSavedAndUploaded() throws Exception {
        OpeningStockActivity screen = open();
        SoloApplication app = (SoloApplication) screen.getApplication();
        ((EditText) screen.findViewById(R.id.input_ed_item_qty)).setText("12");
        ((EditText) screen.findViewById(R.id.input_atxt_item_code)).setText("WC750");
        screen.findViewById(R.id.input_btn_add).performClick();
        idle();
        screen.findViewById(R.id.take_order_btn_confirm_and_send).performClick();
        idle();
        Dialog confirm = SalesReturnTest.shownWith(R.id.confirm_order_btn_send);
        confirm.findViewById(R.id.confirm_order_btn_send).performClick();
        idle();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ErrorScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("Last opening stock is successfully saved.", next.getStringExtra("description"));
        assertEquals(1, app.getDbManager().getSalesRetrunTempList("OP").size());

        SyncManager.getInstance().autoSyncSurvey();
        assertEquals(0, app.getDbManager().getSalesRetrunTempList("OP").size());
    }

    @Test
    public void nothingCountedHasNothingToSend() throws Exception {
        OpeningStockActivity screen = open();
        screen.findViewById(R.id.take_order_btn_confirm_and_send).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No opening stock to send", shadowOf(dialog).getMessage().toString());
    }
}
