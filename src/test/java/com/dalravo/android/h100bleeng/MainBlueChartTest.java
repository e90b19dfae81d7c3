/*
 * Opens MainBlueChart after connecting with the given readings. Checks the range table, the total,
 * the average, and the relative heights of the drawn bars, and what the screen shows with no
 * readings.
 */
package com.dalravo.android.h100bleeng;

import static com.dalravo.android.h100bleeng.BluetoothAppEngTest.connect;
import static com.dalravo.android.h100bleeng.BluetoothAppEngTest.open;
import static com.dalravo.android.h100bleeng.BluetoothAppEngTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class MainBlueChartTest {

    /**
     * One text cell per table range, in the order of BrixRangeDispData[0..6].
     */
    private static final int[] RANGE_CELLS = {R.id.textViewBrix5, R.id.textViewBrix8, R.id.textViewBrix9,
            R.id.textViewBrix10, R.id.textViewBrix11, R.id.textViewBrix12, R.id.textViewBrix13};

    private static MainBlueChart chartOf(String... readings) {
        return open(connect(readings), R.id.imageButtonBrixGraph, MainBlueChart.class);
    }

    /**
     * Height of the n-th rectangle drawn on the canvas, counted in drawing order.
     */
    private static float height(ShadowCanvas canvas, int bar) {
        return canvas.getDrawnRect(bar).bottom - canvas.getDrawnRect(bar).top;
    }

    @Test
    public void theChartShowsEachRangesShareAndCountAndDrawsItsBars() {
        // 7.5 falls in range 0, 8.5 and 8.7 in range 1, and 13.2 in range 6, so the shares of 4
        // are 25, 50 and 25 percent. The average is 37.9 / 4 = 9.475, shown as 9.5.
        MainBlueChart chart = chartOf("1,2026-10-02 09:15:30,1,7.5,0,0,0,0",
                "1,2026-10-02 09:15:30,1,8.5,0,0,0,0",
                "1,2026-10-02 09:15:30,1,8.7,0,0,0,0",
                "1,2026-10-02 09:15:30,1,13.2,0,0,0,0");
        String[] cells = {"25.0  (1)", "50.0  (2)", "0.0  (0)", "0.0  (0)", "0.0  (0)", "0.0  (0)", "25.0  (1)"};
        for (int i = 0; i < 7; i++) assertEquals(cells[i], text(chart, RANGE_CELLS[i]));
        assertEquals("100  (4)", text(chart, R.id.textViewTotal));
        assertEquals("Brix average = 9.5 [%]   (4)", text(chart, R.id.textViewAverage));

        View bars = ((LinearLayout) chart.findViewById(R.id.llBodyIII)).getChildAt(0);
        Canvas canvas = new Canvas();
        // Without a layout the view is 0 by 0 and every bar would be flat. At 400 by 300 each
        // bar's height is in proportion to its count.
        bars.layout(0, 0, 400, 300);
        bars.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Brix 7..8 one, 8..9 two, 9..10 none, 13..14 one
        assertTrue(height(drawn, 0) > 0);
        assertEquals(2 * height(drawn, 0), height(drawn, 1), 0.01F);
        assertEquals(0, height(drawn, 2), 0.01F);
        assertEquals(height(drawn, 0), height(drawn, 6), 0.01F);
    }

    @Test
    public void withNoReadingsEveryRangeShowsZero() {
        // With no records the cells, the total and the average show a plain 0, with no share or
        // count.
        MainBlueChart chart = chartOf();
        for (int cell : RANGE_CELLS) assertEquals("0", text(chart, cell));
        assertEquals("0", text(chart, R.id.textViewTotal));
        assertEquals("Brix average = 0 [%]", text(chart, R.id.textViewAverage));
    }
}
