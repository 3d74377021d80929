package com.fennevex.pernodricard.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.ui.TakeOrderTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/**
 * Job 6 (schemes): the rules the order screen applies, over the scheme rows that SyncManager
 * downloads from the stub server (seed: 5% off whisky from 6 for all parties; buy 12 Vodka Pure
 * 750ml get 1 Vodka Pure 180ml free for retailer 101 only; Rs 500 off invoices from Rs 10000 in
 * city 2). Arguments are passed in the order TakeOrder passes them (state, city, retailer).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountEngineTest {

    private DiscountEngine engine;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SoloApplication app = TakeOrderTest.salesmanWithMasters();
        engine = new DiscountEngine(app);
    }

    @After
    public void reset() {
        ShadowPausedAsyncTask.reset();
    }

    private static DiscountDAO scheme(List<DiscountDAO> list, String discountId) {
        for (DiscountDAO d : list) {
            if (discountId.equals(d.getDiscountId())) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void percentageSchemeOnCategoryNeedsMinimumQuantity() throws Exception {
        DiscountDAO fivePercent = scheme(engine.getSchemeOnItem("1002", "1", "1", "102", "10", "6"), "1");
        assertEquals("5", fivePercent.getDiscountPercentage());
        assertNull(scheme(engine.getSchemeOnItem("1002", "1", "1", "102", "10", "5"), "1"));
    }

    @Test
    public void freeItemSchemeScalesWithMultiplesAndOnlyForItsRetailer() throws Exception {
        DiscountDAO foc = scheme(engine.getSchemeOnItem("1003", "1", "1", "101", "11", "25"), "2");
        assertEquals("1004", foc.getFocDetailObjList().get(0).getFreeItemId());
        assertEquals("2", foc.getFocDetailObjList().get(0).getTotalFreeQty());
        assertNull(scheme(engine.getSchemeOnItem("1003", "1", "1", "101", "11", "11"), "2"));
        assertNull(scheme(engine.getSchemeOnItem("1003", "1", "1", "102", "11", "25"), "2"));
    }

    @Test
    public void cashSchemeOnInvoiceForItsCityFromMinimumValue() throws Exception {
        DiscountDAO cash = scheme(engine.getSchemeOnInvoice("12000", "1", "2", "104"), "3");
        assertEquals("500.00", cash.getDiscountAmount());
        assertNull(scheme(engine.getSchemeOnInvoice("9999", "1", "2", "104"), "3"));
        assertNull(scheme(engine.getSchemeOnInvoice("12000", "1", "1", "101"), "3"));
    }
}
