package com.fennevex.pernodricard.ui;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fennevex.pernodricard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The keypad order screen, which no screen opens: a touched quantity box takes the keypad's
 * digits, and Clear removes the last one.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreenTest {

    @Test
    public void keypadFillsTheTouchedQuantityBox() {
        OrderScreen screen = Robolectric.buildActivity(OrderScreen.class).setup().get();
        ListView items = screen.findViewById(R.id.order_itemList);
        EditText box = (EditText) items.getAdapter().getView(0, null, items);
        long now = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        LinearLayout keypad = screen.findViewById(R.id.order_qty_btn_root);
        keypad.getChildAt(1).performClick();
        keypad.getChildAt(5).performClick();
        assertEquals("15", box.getText().toString());
        keypad.getChildAt(10).performClick();
        assertEquals("1", box.getText().toString());
    }
}
