package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.SurveyTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.fragment.GSBQuestionImageBeforeInstallationFragment;
import com.fennevex.pernodricard.fragment.GSBQuestionQrCodeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 13: the glow sign board installation steps. The QR code step checks the scanned code
 * against the PO's codes that the sync stored. QRCodeScanningActivity itself loads ZBar's native
 * iconv library when its class loads, which the JVM host has not, so its answer is fed back the
 * way it returns it (result code 2 with the code under "barCode").
 */
@RunWith(RobolectricTestRunner.class)
public class GsbInstallationTest {

    private ActivityController<GSBInstallation> controller;
    private GSBInstallation gsb;

    @Before
    public void setUp() throws Exception {
        SoloApplication app = SurveyTest.visitRetailer();
        app.setPoNumber("PO101");
        controller = Robolectric.buildActivity(GSBInstallation.class).setup();
        gsb = controller.get();
        gsb.findViewById(R.id.no_order_btn_submit).performClick();
        idle();
    }

    private void scan(String code) {
        GSBQuestionQrCodeFragment qr = (GSBQuestionQrCodeFragment) gsb.getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout);
        qr.getView().findViewById(R.id.view_image).performClick();
        Intent scanner = shadowOf(gsb).getNextStartedActivityForResult().intent;
        assertEquals(QRCodeScanningActivity.class.getName(), scanner.getComponent().getClassName());
        // The scanner covers this screen, which resumes when the code comes back.
        controller.pause().stop();
        shadowOf(gsb).receiveResult(scanner, 2, new Intent().putExtra("barCode", code));
        controller.restart().resume();
        idle();
    }

    @Test
    public void qrCodeOfThePoLeadsToThePhotosBeforeInstallation() {
        scan("QR101A");
        assertEquals("Validation Successful", GSBInstallation.qrCodeValdation);
        assertEquals("QR101A", ((TextView) gsb.findViewById(R.id.tv_barcode_details)).getText().toString());
        gsb.findViewById(R.id.next_btn).performClick();
        idle();
        assertTrue(gsb.getSupportFragmentManager().findFragmentById(R.id.frame_layout)
                instanceof GSBQuestionImageBeforeInstallationFragment);
    }

    @Test
    public void qrCodeOfAnotherPoIsRefused() {
        scan("QR105A");
        assertEquals("Validation Unsuccessful", GSBInstallation.qrCodeValdation);
        gsb.findViewById(R.id.next_btn).performClick();
        idle();
        assertEquals("Validation Unsuccessful", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_message)).getText().toString());
        assertTrue(gsb.getSupportFragmentManager().findFragmentById(R.id.frame_layout)
                instanceof GSBQuestionQrCodeFragment);
    }
}
