/*
 * Checks MainBlueListView after a connection. Covers how a row shows a record, and Data Save,
 * which asks for a file name, writes the readings as text under MeterData on external storage and
 * confirms with a toast. A blank name or a denied storage permission writes nothing.
 */
package com.dalravo.android.h100bleeng;

import static com.dalravo.android.h100bleeng.BluetoothAppEngTest.connect;
import static com.dalravo.android.h100bleeng.BluetoothAppEngTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainBlueListViewTest {

    private static MainBlueListView listOf(String... readings) {
        return open(connect(readings), R.id.imageButtonDataView, MainBlueListView.class);
    }

    /** Taps Data Save and confirms the file-name dialog with this name. */
    private static void save(MainBlueListView list, String name) {
        // Data Save shows a dialog whose EditText holds the name. The positive button confirms it,
        // and idling runs whatever the click posted before the checks.
        list.findViewById(R.id.TextViewDataSave).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRowShowsUndefTreeZeroAndBrixZeroForCodesOutOfRange() {
        // Code 0 is outside 1..5, so the variety reads Undef. Tree number 1000 is stored in full
        // by encode yet shown as 0, and a NaN Brix shows 0.0.
        ListView rows = (ListView) listOf("0,2026-10-02 09:15:30,1000,NaN,1,2,3,4").findViewById(R.id.in);
        assertEquals("    1   2026-10-02 09:15:30     Undef        0\n"
                + "             0.0       1.0       2.0           3       4.0", rows.getAdapter().getItem(0));
    }

    @Test
    public void dataSaveWritesTheReadingsAsCsvTextInMeterData() throws Exception {
        // Granted first, so the tap reaches the file-name dialog. Without the permission the tap
        // asks for it instead, as the last test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        save(listOf("1,2026-10-02 09:15:30,12,11.5,14.2,3.1,7,82.5", "5,2026-10-03 14:02:11,27,8.2,11.3,2.4,5,86.0"),
                "harvest.csv");
        // The typed extension is replaced: harvest.csv is written as harvest.txt, with a header
        // line, CRLF line ends, and rows numbered from 1 with their variety names.
        File file = new File(Environment.getExternalStorageDirectory(), "MeterData/harvest.txt");
        assertEquals("No.,Measure Date Time,Variety,Tree No,Brix,DM,G.I,Br.,Moisture\r\n"
                + "1,2026-10-02 09:15:30,Citrus,12,11.5,14.2,3.1,7,82.5\r\n"
                + "2,2026-10-03 14:02:11,Noji-C,27,8.2,11.3,2.4,5,86.0\r\n", new String(Files.readAllBytes(file.toPath())));
        assertEquals("harvest.txt saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFileNameSavesNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        save(listOf("1,2026-10-02 09:15:30,12,11.5,14.2,3.1,7,82.5"), "   ");
        // A name of spaces alone writes no file and shows no toast.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "MeterData/.txt").exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeniedPermissionSavesNothingAndSaysSo() {
        MainBlueListView list = listOf("1,2026-10-02 09:15:30,12,11.5,14.2,3.1,7,82.5");
        list.findViewById(R.id.TextViewDataSave).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);

        // The test answers the request itself, using the request code the screen gave, so the
        // denial reaches the screen's own handler.
        list.onRequestPermissionsResult(shadowOf(list).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied to write_external_storage.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
