package com.fennevex.pernodricard.ui;

import static com.fennevex.pernodricard.ui.SurveyTest.RETAILER;
import static com.fennevex.pernodricard.ui.SurveyTest.cameraResult;
import static com.fennevex.pernodricard.ui.SurveyTest.confirm;
import static com.fennevex.pernodricard.ui.SurveyTest.count;
import static com.fennevex.pernodricard.ui.SurveyTest.fix;
import static com.fennevex.pernodricard.ui.SurveyTest.idle;
import static com.fennevex.pernodricard.ui.SurveyTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.service.TrackingTest;
import com.fennevex.pernodricard.utility.MyLocation;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Today's promotions of the checked-in retailer, recorded with
 * the stock found and delivered and a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    private SoloApplication app;
    private DBManager db;

    @Before
    public void setUp() throws Exception {
        app = SurveyTest.visitRetailer();
        db = app.getDbManager();
    }

    private PromotionActivity openPromotion() throws Exception {
        PromotionListActivity list = Robolectric.buildActivity(PromotionListActivity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ListView promotions = list.findViewById(R.id.order_history_gridview);
        assertEquals(1, promotions.getAdapter().getCount());
        promotions.performItemClick(promotions.getAdapter().getView(0, null, promotions), 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), next.getComponent().getClassName());
        PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class, next).setup().get();
        fix();
        return promotion;
    }

    private static void fill(PromotionActivity promotion, String found, String delivered) {
        RecyclerView rows = promotion.findViewById(R.id.sell_insales_recycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) row.findViewById(R.id.edt_availibility)).setText(found);
        ((EditText) row.findViewById(R.id.edt_stock)).setText(delivered);
    }

    @Test
    public void todaysPromotionIsRecordedWithStockAndPhoto() throws Exception {
        PromotionActivity promotion = openPromotion();
        fill(promotion, "6", "12");
        promotion.findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(promotion).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(promotion).receiveResult(camera, 1, cameraResult());
        shadowOf(promotion).getNextStartedActivity(); // "Image is successfully saved"
        promotion.findViewById(R.id.btn_save).performClick();
        confirm("Data Saved Successfully");

        assertEquals(1, count(db, "select count(*) from tbl_visit_type where visit_type=? and visit_retailer_id=?", "18", RETAILER));
        assertTrue(promotion.isFinishing());
        SurveyTest.runUpload(app, () -> count(db, "select count(*) from tbl_promotion_temp where status=?", "send") == 1);
    }

    @Test
    public void promotionWithoutPhotoIsRefused() throws Exception {
        PromotionActivity promotion = openPromotion();
        fill(promotion, "6", "12");
        promotion.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("Please Take Picture ", shadowOf(promotion).getNextStartedActivity().getStringExtra("description"));
        assertEquals(0, count(db, "select count(*) from tbl_visit_type where visit_type=?", "18"));
    }

    @Test
    public void dynamicMgbNormLeadsToCompetitorCountsSavedWithPhoto() throws Exception {
        DynamicMGBActivity norms = Robolectric.buildActivity(DynamicMGBActivity.class).setup().get();
        RecyclerView normRows = norms.findViewById(R.id.rv_itemView);
        normRows.measure(0, 0);
        normRows.layout(0, 0, 480, 800);
        assertEquals("2 facings more than the competitor", ((TextView) normRows.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.norm_text_comp)).getText().toString());
        norms.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(norms).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());

        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, next).setup().get();
        fix();
        RecyclerView rows = detail.findViewById(R.id.dynamic_mgb_recycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        ((EditText) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_compatitor)).setText("3");
        detail.findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(camera, 1, cameraResult());
        detail.findViewById(R.id.btn_save).performClick();
        confirm("Data Saved Successfully");

        assertEquals(1, count(db, "select count(*) from tbl_visit_type where visit_type=? and visit_retailer_id=?", "16", RETAILER));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void sellInAchievementIsSavedForTheRetailersTarget() throws Exception {
        SaleinSalesActivity sellIn = Robolectric.buildActivity(SaleinSalesActivity.class).setup().get();
        fix();
        RecyclerView rows = sellIn.findViewById(R.id.sell_insales_recycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("24", ((TextView) row.findViewById(R.id.target)).getText().toString());
        ((EditText) row.findViewById(R.id.achieved)).setText("20");
        sellIn.findViewById(R.id.btn_save).performClick();
        confirm("Data Saved Successfully");

        assertEquals(1, count(db, "select count(*) from tbl_visit_type where visit_type=? and visit_retailer_id=?", "17", RETAILER));
        assertTrue(sellIn.isFinishing());
    }

    /** What NewCSMDetail's gift delivery button does for the CSM picked on RecentNewCSMDashboard. */
    private GiftDelivery openGiftDelivery() throws Exception {
        app.setCsmLocalId("1");
        MyLocation loc = new MyLocation();
        app.setGiftDeliveryLocation(loc);
        assertTrue(loc.startFindingLocation(app));
        return pickHoliday(Robolectric.buildActivity(GiftDelivery.class).setup().get());
    }

    /** The gift screen with a location fix and the first holiday picked. */
    private static GiftDelivery pickHoliday(GiftDelivery gift) throws Exception {
        fix();
        waitFor(() -> ((Spinner) gift.findViewById(R.id.spn_holiday)).getCount() > 1);
        ((Spinner) gift.findViewById(R.id.spn_holiday)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return gift;
    }

    @Test
    public void giftDeliveryIsSavedForTheCsmWithItsPhoto() throws Exception {
        GiftDelivery gift = openGiftDelivery();
        gift.findViewById(R.id.take_photo).performClick();
        Intent camera = shadowOf(gift).getNextStartedActivityForResult().intent;
        shadowOf(gift).receiveResult(camera, 1, cameraResult());
        gift.findViewById(R.id.btn_submit_gift).performClick();
        idle();

        assertEquals(1, count(db, "select count(*) from tbl_gift_delivery where csm_id=?", "1"));
        assertEquals("Gift Delivery is successfully saved", shadowOf(gift).getNextStartedActivity().getStringExtra("description"));
    }

    @Test
    public void giftDeliveryWithoutPhotoIsRefused() throws Exception {
        GiftDelivery gift = openGiftDelivery();
        gift.findViewById(R.id.btn_submit_gift).performClick();
        idle();
        assertEquals("Please take picture before submit.", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_message)).getText().toString());
        assertEquals(0, count(db, "select count(*) from tbl_gift_delivery"));
    }

    @Test
    public void dynamicMgbEntryIsSavedAndUploaded() throws Exception {
        DynamicMGBActivity norms = Robolectric.buildActivity(DynamicMGBActivity.class).setup().get();
        RecyclerView rows = norms.findViewById(R.id.dynamic_mgb_recycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        ((EditText) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_compatitor)).setText("3");
        norms.findViewById(R.id.btn_save).performClick();
        confirm("Data Saved Successfully");

        assertEquals(1, count(db, "select count(*) from tbl_visit_type where visit_type=? and visit_retailer_id=?", "16", RETAILER));
        SurveyTest.runUpload(app, () -> count(db, "select count(*) from tbl_dynamic_mgb where status=?", "send") == 1);
    }

    @Test
    public void giftPhotoIsSentAfterTheGift() throws Exception {
        RecentNewCSMDashboard csms = CsmTest.addCsm("Ravi Kumar", "9876543210");
        // The CSM goes up first: a gift is sent only for a CSM the server knows.
        SurveyTest.runUpload(app, () -> !"".equals(db.getServerCSMIdByLocalCSMId("1")));
        ((ListView) csms.findViewById(R.id.new_ret_dashboard_recent_list)).performItemClick(null, 0, 0);
        NewCSMDetail detail = Robolectric.buildActivity(NewCSMDetail.class, shadowOf(csms).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.btn_gift_delivery).performClick();
        GiftDelivery gift = pickHoliday(Robolectric.buildActivity(GiftDelivery.class, shadowOf(detail).getNextStartedActivity()).setup().get());
        gift.findViewById(R.id.take_photo).performClick();
        Intent camera = shadowOf(gift).getNextStartedActivityForResult().intent;
        shadowOf(gift).receiveResult(camera, 1, cameraResult());
        gift.findViewById(R.id.btn_submit_gift).performClick();
        idle();

        TrackingTest.Recorder server = TrackingTest.Recorder.start();
        try {
            SurveyTest.runUpload(app, () -> count(db, "select count(*) from ot_photo where type=?", "40") == 0);
            assertTrue(server.get("sendInstallationPhotoAndGetResponse").toString().contains("phtType=\"40\""));
        } finally {
            server.stop();
        }
    }
}
