/*
 * Runs BluetoothAppEng end to end on Robolectric. MeterStandIn serves the readings, the test taps
 * Connect, and the main looper runs until the connection, service discovery, descriptor write and
 * notifications are done. The tests then check the load count, the statistics, and the list and
 * chart screens the launcher opens. Records and statistics are static fields of BluetoothAppEng,
 * so each test connects first. The connection zeroes the record counter, so the counts come only
 * from that test's readings.
 */
package com.dalravo.android.h100bleeng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluetoothAppEngTest {

    /** The launcher screen after Connect, with the meter's stand-in holding these readings. */
    static BluetoothAppEng connect(MeterStandIn meter) {
        meter.advertise();
        BluetoothAppEng main = Robolectric.setupActivity(BluetoothAppEng.class);
        main.findViewById(R.id.imageButtonBTConnect).performClick();
        // MeterStandIn answers the connection in a task posted to the main looper. Idling runs
        // that task, so every reading has arrived and the screen texts are set when connect
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static BluetoothAppEng connect(String... readings) {
        return connect(new MeterStandIn(Arrays.asList(readings)));
    }

    /** The screen that a button of the launcher screen opens. */
    static <T extends Activity> T open(Activity main, int button, Class<T> screen) {
        // The click only records the started intent. Building the activity from that intent and
        // running setup takes it through create, start and resume, so its views are filled.
        main.findViewById(button).performClick();
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void connectLoadsTheSavedReadingsForTheListAndTheChart() {
        BluetoothAppEng main = connect(
                "1,2026-10-02 09:15:30,12,11.5,14.2,3.1,7,82.5",
                "5,2026-10-03 14:02:11,27,8.2,11.3,2.4,5,86.0");
        assertEquals("Connected to " + MeterStandIn.NAME, text(main, R.id.textViewConnectState));
        assertEquals("2", text(main, R.id.textViewLoadCount));

        // Variety code 5 is the fifth FruitTypeName, so the second row reads Noji-C.
        ListView list = (ListView) open(main, R.id.imageButtonDataView, MainBlueListView.class).findViewById(R.id.in);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("    1   2026-10-02 09:15:30     Citrus       12\n"
                + "            11.5      14.2       3.1           7      82.5", list.getAdapter().getItem(0));
        assertEquals("    2   2026-10-03 14:02:11     Noji-C       27\n"
                + "             8.2      11.3       2.4           5      86.0", list.getAdapter().getItem(1));

        MainBlueChart chart = open(main, R.id.imageButtonBrixGraph, MainBlueChart.class);
        // The average is (11.5 + 8.2) / 2 = 9.85, shown as 9.9 with the record count in brackets.
        assertEquals("Brix average = 9.9 [%]   (2)", text(chart, R.id.textViewAverage));
    }

    @Test
    public void eachScreensHomeButtonOpensItsHomePage() {
        // No readings are needed. Each screen's home button must start an ACTION_VIEW intent, and
        // the two screens open different pages.
        BluetoothAppEng main = connect();
        assertEquals("http://www.fruit-meter.example", homePage(open(main, R.id.imageButtonDataView, MainBlueListView.class)));
        assertEquals("http://www.homepage.example", homePage(open(main, R.id.imageButtonBrixGraph, MainBlueChart.class)));
    }

    private static String homePage(Activity screen) {
        screen.findViewById(R.id.imageButtonGoHomePage).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, home.getAction());
        return home.getDataString();
    }

    @Test
    public void aRecordSplitAcrossNotificationsCountsOnceWhole() {
        MeterStandIn meter = new MeterStandIn(Arrays.asList());
        // An empty meter sends nothing, so after connecting both counters are 0 and the bytes
        // passed to send land at the start of RxMeasuredData.
        BluetoothAppEng main = connect(meter);
        byte[] record = MeterStandIn.encode("2,2026-10-02 09:16:05,12,9.8,12.9,2.8,6,84.1");

        // 40 bytes leave mRxRecordByteCounter at 40 with no record counted. The remaining 24 bytes
        // reach 64 and complete the record.
        meter.send(Arrays.copyOfRange(record, 0, 40));
        assertEquals("0", text(main, R.id.textViewLoadCount));
        meter.send(Arrays.copyOfRange(record, 40, 64));
        assertEquals("1", text(main, R.id.textViewLoadCount));
        assertArrayEquals(record, Arrays.copyOf(BluetoothAppEng.RxMeasuredData, 64));
        assertEquals(9.8F, BluetoothAppEng.RxSavedBrixDataAverage, 0.0001F);
    }

    @Test
    public void statisticsCountEachBrixFromTheLowerBoundOfItsRange() {
        connect("1,2026-10-02 09:15:30,1,6.5,0,0,0,0",
                "1,2026-10-02 09:15:30,1,7.9,0,0,0,0",
                "1,2026-10-02 09:15:30,1,8.0,0,0,0,0",
                "1,2026-10-02 09:15:30,1,13.0,0,0,0,0",
                "1,2026-10-02 09:15:30,1,24.0,0,0,0,0",
                "1,2026-10-02 09:15:30,1,150,0,0,0,0");
        // Table bucket = integer part minus 7, clamped to 0..6. So 6.5 and 7.9 go to 0, 8.0 to 1,
        // and 13.0, 24.0 and 150 (clamped to 99.9) to 6.
        assertArrayEquals(new int[] {2, 1, 0, 0, 0, 0, 3}, Arrays.copyOf(BluetoothAppEng.BrixRangeDispData, 7));
        // Chart buckets clamp at 17 instead: 24.0 and 99.9 land in 17. The 19th entry checks that
        // nothing goes past 17.
        int[] plot = new int[19];
        plot[0] = 2;
        plot[1] = 1;
        plot[6] = 1;
        plot[17] = 2;
        assertArrayEquals(plot, Arrays.copyOf(BluetoothAppEng.BrixRangePlotData, 19));
        // 150 counts as 99.9
        assertEquals((6.5F + 7.9F + 8.0F + 13.0F + 24.0F + 99.9F) / 6, BluetoothAppEng.RxSavedBrixDataAverage, 0.001F);
    }
}
