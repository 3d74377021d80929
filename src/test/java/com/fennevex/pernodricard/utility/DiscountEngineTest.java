package com.fennevex.pernodricard.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.DiscountDAO;
import com.fennevex.pernodricard.dao.PurchasedOrderBean;
import com.fennevex.pernodricard.ui.TakeOrderTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.List;

/**
 * The rules the order screen applies, over the scheme rows that SyncManager
 * downloads from the stub server (seed: 5% off whisky from 6 for all parties; buy 12 Vodka Pure
 * 750ml get 1 Vodka Pure 180ml free for retailer 101 only; Rs 500 off invoices from Rs 10000 in
 * city 2; in city 1 a combo of Rs 200 off per Rs 20000 of Whisky Classic 750ml with Gin Dry
 * 750ml). Arguments are passed in the order TakeOrder passes them (state, city, retailer).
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

    private static PurchasedOrderBean line(String itemId, String total) {
        PurchasedOrderBean line = new PurchasedOrderBean();
        line.setItemId(itemId);
        line.setItemCode("");
        line.setItemName("");
        line.setItemTotalPrice(total);
        return line;
    }

    @Test
    public void comboSchemeCountsOnlyItsItemsTowardsItsMinimum() throws Exception {
        // whisky 15000 + gin 8000 = 23000 of the combo's items, 1.15 times the 20000 minimum
        DiscountDAO combo = scheme(engine.getComboScheme("1", "1", "101",
                Arrays.asList(line("1001", "15000"), line("1005", "8000"), line("1002", "9000"))), "4");
        assertEquals("23000.0", combo.getTotalValue());
        assertEquals(2, combo.getComboitemList().size());
        assertEquals("230.0", combo.getTotalDiscountAmount());
        // 15000 + 9000 of which only the whisky counts
        assertNull(scheme(engine.getComboScheme("1", "1", "101",
                Arrays.asList(line("1001", "15000"), line("1002", "9000"))), "4"));
    }
}
