package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.SalesReturnTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.EditText;
import android.widget.Spinner;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.service.Upload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A cheque payment is collected with the cheque's photo, saved for upload and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class PaymentCollectionTest {

    private static PaymentCollection chequeScreen(SoloApplication app) {
        PaymentCollection screen = Robolectric.buildActivity(PaymentCollection.class).setup().get();
        ((Spinner) screen.findViewById(R.id.transaction_type_spinner)).setSelection(1, false);
        idle();
        ((EditText) screen.findViewById(R.id.bank_name_editText)).setText("State Bank");
        ((EditText) screen.findViewById(R.id.cheque_no_editText)).setText("004512");
        ((EditText) screen.findViewById(R.id.cheque_amount_editText)).setText("12500");
        return screen;
    }

    /** The cheque photos kept for upload (sent ones are deleted). */
    private static long chequeImages(SoloApplication app) {
        return DatabaseUtils.queryNumEntries(app.getDbManager().getReadableDatabase(), "img_cheque_table");
    }

    @Test
    public void chequeWithPhotoIsSavedAndUploaded() throws Exception {
        SoloApplication app = SalesReturnTest.loggedInSalesman();
        SalesReturnTest.selectRetailer(app);
        PaymentCollection screen = chequeScreen(app);
        screen.findViewById(R.id.chequePhotoButton).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", new byte[] {1, 2, 3}));
        screen.findViewById(R.id.TakeOrder_done).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ErrorScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("Payment Collection info is successfully saved", next.getStringExtra("description"));
        assertEquals(Upload.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, app.getDbManager().getPaymentCollectionList().size());
        assertEquals(1, chequeImages(app));

        SyncManager.getInstance().autoSyncSurvey();
        assertEquals(0, app.getDbManager().getPaymentCollectionList().size());
        assertEquals(0, chequeImages(app));
    }

    @Test
    public void chequeAmountWithPaiseIsSaved() throws Exception {
        SoloApplication app = SalesReturnTest.loggedInSalesman();
        SalesReturnTest.selectRetailer(app);
        PaymentCollection screen = chequeScreen(app);
        ((EditText) screen.findViewById(R.id.cheque_amount_editText)).setText("12500.50");
        screen.findViewById(R.id.chequePhotoButton).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", new byte[] {1, 2, 3}));
        screen.findViewById(R.id.TakeOrder_done).performClick();

        assertEquals("Payment Collection info is successfully saved", shadowOf(screen).getNextStartedActivity().getStringExtra("description"));
        assertEquals("12500.50", app.getDbManager().getPaymentCollectionList().get(0).getPayChequeAmount());
    }

    @Test
    public void chequeWithoutPhotoIsRefused() throws Exception {
        SoloApplication app = SalesReturnTest.loggedInSalesman();
        SalesReturnTest.selectRetailer(app);
        PaymentCollection screen = chequeScreen(app);
        screen.findViewById(R.id.TakeOrder_done).performClick();

        assertEquals("Please take photo of cheque", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, app.getDbManager().getPaymentCollectionList().size());
    }
}
