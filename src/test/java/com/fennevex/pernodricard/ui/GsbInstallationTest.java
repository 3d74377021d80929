package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.DashboardTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.fragment.GSBQuestionCustomerSignatureFragment;
import com.fennevex.pernodricard.fragment.GSBQuestionImageAfterInstallationFragment;
import com.fennevex.pernodricard.fragment.GSBQuestionImageBeforeInstallationFragment;
import com.fennevex.pernodricard.fragment.GSBQuestionQrCodeFragment;
import com.fennevex.pernodricard.host.HostMediaStore;
import com.fennevex.pernodricard.network.SyncManager;
import com.fennevex.pernodricard.service.TrackingTest;
import com.fennevex.pernodricard.service.Upload;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

/**
 * A glow sign board installed from the route screen. The Dashboard's Installation button
 * opens RouteRetailer; the tapped customer lists its boards and a board not yet installed opens
 * GSBInstallation: the guideline, the QR code read by QRCodeScanningActivity from the camera's
 * frames and checked against the PO's codes, the photos before and after, the customer's
 * signature, then the save and the upload to the stub server. QRCodeScanningActivity loads ZBar's
 * native iconv library when its class loads: instrumenting the ui package makes that load the
 * host's no-op, and ZBar's stand-in decodes the frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fennevex.pernodricard.ui")
public class GsbInstallationTest {

    private SoloApplication app;
    private Dashboard dashboard;
    private TrackingTest.Recorder server;
    private ActivityController<GSBInstallation> controller;
    private GSBInstallation gsb;

    @Before
    public void loggedInWithTheDaysPlan() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = DashboardTest.logIn();
        dashboard = DashboardTest.openDashboard();
        DashboardTest.daySync(app);
        server = TrackingTest.Recorder.start();
        Robolectric.setupContentProvider(HostMediaStore.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        server.stop();
        ShadowPausedAsyncTask.reset();
    }

    /** The Dashboard's Installation button opens RouteRetailer; its first customer is tapped. */
    private RouteRetailer openInstallation() {
        shadowOf(dashboard).clearNextStartedActivities();
        dashboard.findViewById(R.id.btn_installation).performClick();
        idle();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(RouteRetailer.class.getName(), next.getComponent().getClassName());
        RouteRetailer visit = Robolectric.buildActivity(RouteRetailer.class, next).setup().get();
        idle();
        VisitTest.tapCustomer(visit, 0);
        assertEquals("Sunrise Wines", ((TextView) visit.findViewById(R.id.retailer_details_name)).getText().toString());
        return visit;
    }

    private static View board(ListView boards, int position) {
        return boards.getAdapter().getView(position, null, boards);
    }

    private Fragment step() {
        return gsb.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private void tap(int id) {
        step().getView().findViewById(id).performClick();
        idle();
    }

    /**
     * The scanner opens over this screen, the host makes its preview surface and the camera hands
     * it a frame that shows the code; its answer comes back to this screen, which resumes.
     */
    private void scan(String code) throws Exception {
        scan(code, false);
    }

    /** As scan(code); with leaveBriefly the user leaves the scanner for a moment and returns first. */
    private void scan(String code, boolean leaveBriefly) throws Exception {
        tap(R.id.view_image);
        Intent open = shadowOf(gsb).getNextStartedActivityForResult().intent;
        assertEquals(QRCodeScanningActivity.class.getName(), open.getComponent().getClassName());
        controller.pause().stop();
        ActivityController<QRCodeScanningActivity> scanning = Robolectric.buildActivity(QRCodeScanningActivity.class, open).setup();
        if (leaveBriefly) {
            scanning.pause().stop().restart().resume();
        }
        QRCodeScanningActivity scanner = scanning.get();
        SurfaceView preview = (SurfaceView) ((FrameLayout) scanner.findViewById(R.id.cameraPreview)).getChildAt(0);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.OPAQUE, 640, 480);
        Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
        assertTrue(scanner.isFinishing());
        shadowOf(gsb).receiveResult(open, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        controller.restart().resume();
        idle();
    }

    /** A grey (Y800) camera frame with the code as a QR symbol on white. */
    private static byte[] frame(String code, int width, int height) throws Exception {
        BitMatrix symbol = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        for (int y = 0; y < symbol.getHeight(); y++) {
            for (int x = 0; x < symbol.getWidth(); x++) {
                if (symbol.get(x, y)) {
                    frame[(y + 20) * width + x + 20] = 0;
                }
            }
        }
        return frame;
    }

    /** The camera stores its picture under the media store row that the step asked for. */
    private void takePhoto() throws Exception {
        tap(R.id.view_image);
        Intent camera = shadowOf(gsb).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri picture = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(app.getContentResolver()).registerInputStream(picture,
                new ByteArrayInputStream(SurveyTest.cameraResult().getByteArrayExtra("data")));
        shadowOf(gsb).receiveResult(camera, Activity.RESULT_OK, new Intent());
        idle();
    }

    /** The customer signs on CaptureSignature and saves. */
    private void sign() {
        tap(R.id.capture_signature);
        Intent open = shadowOf(gsb).getNextStartedActivityForResult().intent;
        assertEquals(CaptureSignature.class.getName(), open.getComponent().getClassName());
        CaptureSignature pad = Robolectric.buildActivity(CaptureSignature.class, open).setup().get();
        pad.findViewById(R.id.btn_signature_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        shadowOf(gsb).receiveResult(open, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        idle();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void codeIsReadAfterTheUserLeavesTheScannerBriefly() throws Exception {
        RouteRetailer visit = openInstallation();
        ListView boards = visit.findViewById(R.id.gsb_board_list);
        boards.performItemClick(board(boards, 0), 0, 0);
        controller = Robolectric.buildActivity(GSBInstallation.class, shadowOf(visit).getNextStartedActivityForResult().intent).setup();
        gsb = controller.get();
        SurveyTest.fix();
        tap(R.id.no_order_btn_submit);

        scan("QR101A", true);
        assertEquals("QR101A", ((TextView) step().getView().findViewById(R.id.tv_barcode_details)).getText().toString());
    }

    @Test
    public void boardOfTheCustomerIsInstalledFromTheRouteScreenAndUploaded() throws Exception {
        RouteRetailer visit = openInstallation();
        ListView boards = visit.findViewById(R.id.gsb_board_list);
        assertEquals(1, boards.getAdapter().getCount());
        assertEquals("Glow Sign Board - Whisky - 6x3",
                ((TextView) board(boards, 0).findViewById(R.id.gsb_board)).getText().toString());
        assertEquals(View.INVISIBLE, board(boards, 0).findViewById(R.id.img_check).getVisibility());

        boards.performItemClick(board(boards, 0), 0, 0);
        Intent open = shadowOf(visit).getNextStartedActivityForResult().intent;
        assertEquals(GSBInstallation.class.getName(), open.getComponent().getClassName());
        controller = Robolectric.buildActivity(GSBInstallation.class, open).setup();
        gsb = controller.get();
        SurveyTest.fix();
        tap(R.id.no_order_btn_submit);

        // Another PO's code is refused; the PO's own code leads to the photos.
        scan("QR105A");
        assertEquals("Validation Unsuccessful", GSBInstallation.qrCodeValdation);
        tap(R.id.next_btn);
        assertEquals("Validation Unsuccessful", dialogMessage());
        assertTrue(step() instanceof GSBQuestionQrCodeFragment);
        scan("QR101A");
        assertEquals("QR101A", ((TextView) step().getView().findViewById(R.id.tv_barcode_details)).getText().toString());
        tap(R.id.next_btn);

        assertTrue(step() instanceof GSBQuestionImageBeforeInstallationFragment);
        takePhoto();
        tap(R.id.next_btn);
        assertTrue(step() instanceof GSBQuestionImageAfterInstallationFragment);
        takePhoto();
        tap(R.id.next_btn);
        assertTrue(step() instanceof GSBQuestionCustomerSignatureFragment);
        sign();
        ((EditText) step().getView().findViewById(R.id.edt_customer_name)).setText("Ravi Shah");
        ((EditText) step().getView().findViewById(R.id.edt_customer_designation)).setText("Owner");
        tap(R.id.next_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idle();
        assertEquals("Asset Management Saved Successfully", dialogMessage());

        AttendanceTest.runUpload(AttendanceTest.startedServices(gsb));
        String installation = server.await("sendGSBInstallationDetailAndGetResponse", 1).get(0);
        for (String sent : new String[] {"po_number=\"PO101\"", "qr_code=\"QR101A\"", "outlet_id=\"101\"", "brand_id=\"10\"",
                "lat=\"19.11\"", "lng=\"72.87\"", "mode=\"Gps\"", "befor_image_count=\"1\"", "after_image_count=\"1\"",
                "name=\"Ravi Shah\"", "signature_img=\"iVBORw0KGgo"}) {
            // The signature is a PNG, whose Base64 text starts so.
            assertTrue(sent, installation.contains(sent));
        }
        List<String> photos = server.await("sendInstallationPhotoAndGetResponse", 2);
        assertEquals(2, photos.size());
        for (String photo : photos) {
            assertTrue(photo.substring(0, 200), photo.matches("(?s).*instId=\"[0-9]+\".*bs64=\"[^\"]{20,}\".*"));
        }

        // Back on the route screen the board shows installed, and so it does after the Dashboard's
        // next full sync, which downloads the boards from the server again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(gsb.isFinishing());
        shadowOf(visit).receiveResult(open, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, board(boards, 0).findViewById(R.id.img_check).getVisibility());
        assertEquals(0, SyncManager.getInstance().mannualSync(1, null));
        boards = openInstallation().findViewById(R.id.gsb_board_list);
        assertEquals(View.VISIBLE, board(boards, 0).findViewById(R.id.img_check).getVisibility());
    }
}
