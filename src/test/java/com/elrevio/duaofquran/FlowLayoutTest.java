/*
 * Checks FlowLayout's wrapping in both layout directions with one fixture. layOut adds three
 * 100×40 children to a layout measured at exactly 250 wide, so two fit in a row (200 ≤ 250) and
 * the third (300 > 250) wraps. Each test then reads the children's positions after layout.
 */
package com.elrevio.duaofquran;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FlowLayout's rows: a child that does not fit starts the next row, from the start side. */
@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    private FlowLayout layOut(int direction) {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication(), null);
        flow.setLayoutDirection(direction);
        for (int i = 0; i < 3; i++) {
            // MarginLayoutParams with no margins set, so each child takes exactly 100×40 and the
            // arithmetic stays exact.
            flow.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.MarginLayoutParams(100, 40));
        }
        // An unspecified height lets the layout report its own height, which is two rows of 40, or
        // 80.
        flow.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 250, flow.getMeasuredHeight());
        return flow;
    }

    @Test
    public void wordsWrapIntoRowsReadingFromTheRightInRtl() {
        FlowLayout flow = layOut(View.LAYOUT_DIRECTION_RTL);
        assertEquals(80, flow.getMeasuredHeight());
        // In RTL the first child sits against the right edge: 250 − 100 = 150, the second at 150 −
        // 100 = 50, and the wrapped third starts at 150 again, one row down at top 40.
        assertEquals(150, flow.getChildAt(0).getLeft());
        assertEquals(50, flow.getChildAt(1).getLeft());
        assertEquals(150, flow.getChildAt(2).getLeft());
        assertEquals(40, flow.getChildAt(2).getTop());
    }

    @Test
    public void wordsStartAtTheLeftInLtr() {
        FlowLayout flow = layOut(View.LAYOUT_DIRECTION_LTR);
        assertEquals(0, flow.getChildAt(0).getLeft());
        assertEquals(100, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(40, flow.getChildAt(2).getTop());
    }
}
