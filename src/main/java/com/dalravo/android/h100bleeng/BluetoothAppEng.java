package com.dalravo.android.h100bleeng;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.UUID;

/**
 * Launcher screen. Loads the meter's saved readings over Bluetooth LE and holds them, with their
 * Brix statistics, for MainBlueListView and MainBlueChart.
 */
public class BluetoothAppEng extends Activity
{
    /**
     * Each saved record is 64 bytes, and its Brix float sits at offset 28. MAX_SAVED_DATA records
     * fill RxMeasuredData exactly.
     */
    private static final int COMM_LENGTH_SAVED_DATA = 64;
    // MainBlueListView keeps the Brix of at most 1000 records (RxBrixData)
    private static final int MAX_SAVED_DATA = 1000;
    /**
     * This is the standard Client Characteristic Configuration descriptor. Writing
     * ENABLE_NOTIFICATION_VALUE to it makes the device send notifications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // Saved records, 64 bytes each, in the order the meter sends them
    static byte[] RxMeasuredData = new byte[MAX_SAVED_DATA * COMM_LENGTH_SAVED_DATA];
    /**
     * This counts complete records only and never exceeds MAX_SAVED_DATA. It is static so the
     * other screens read it and it outlives this activity.
     */
    static int RxSavedBrixDataCounter = 0;
    // Names of variety codes 1..5
    static String[] FruitTypeName = {"Citrus","House","Noji-A","Noji-B","Noji-C"};
    static float RxSavedBrixDataAverage = 0.0F;
    // for range: [0..6] the table's ranges, [0..17] the chart's bars from Brix 7 to 24
    static int BrixRangeDispData[] = new int[10];
    static int BrixRangePlotData[] = new int[70];

    private TextView mTextViewConnectState;
    private TextView mTextViewLoadCount;
    private BluetoothLeScanner mBluetoothLeScanner;
    // bytes received so far of the record that is arriving
    private int mRxRecordByteCounter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_activity);

        mTextViewConnectState = findViewById(R.id.textViewConnectState);
        mTextViewLoadCount = findViewById(R.id.textViewLoadCount);
        // The counter is static, so a recreated screen shows the records loaded earlier.
        mTextViewLoadCount.setText(String.format("%d", RxSavedBrixDataCounter));

        findViewById(R.id.imageButtonBTConnect).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mBluetoothLeScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
                mTextViewConnectState.setText("Scanning...");
                mBluetoothLeScanner.startScan(mScanCallback);
            }
        });
        findViewById(R.id.imageButtonDataView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BluetoothAppEng.this, MainBlueListView.class));
            }
        });
        findViewById(R.id.imageButtonBrixGraph).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BluetoothAppEng.this, MainBlueChart.class));
            }
        });
    }

    // The first device found ends the scan and is connected.
    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // The scan is stopped first; otherwise every further result would open another
            // connection.
            mBluetoothLeScanner.stopScan(this);
            // With autoConnect false, the connection is attempted directly, without waiting for
            // the device to reappear.
            result.getDevice().connectGatt(BluetoothAppEng.this, false, mGattCallback);
        }
    };

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // A new connection starts a new download
                RxSavedBrixDataCounter = 0;
                // This drops any partial record left by a link that broke mid-record, so the next
                // byte starts a record.
                mRxRecordByteCounter = 0;
                // With the counter at 0, this clears the tables and sets the average to 0, so the
                // chart shows nothing from the last download.
                BrixStatisticsProcess();
                BluetoothDevice device = gatt.getDevice();
                // When the name is null the address is shown instead.
                String name = device.getName() == null ? device.getAddress() : device.getName();
                showStateAndCount("Connected to " + name);
                // Notifications are set up in onServicesDiscovered once discovery ends.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                showStateAndCount("Disconnected");
            }
        }

        // Turns on the notifications of UART_READ, in whichever service holds it.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            for (BluetoothGattService service : gatt.getServices()) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(SampleGattAttributes.UART_READ_UUID));
                if (characteristic == null) continue;
                // This only lets local notifications through. The descriptor write below is what
                // asks the device to send.
                gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // A notification may hold part of a record or the end of one and the start of the
            // next.
            RxSavedDataAppend(characteristic.getValue());
        }
    };

    /**
     * Appends received bytes to RxMeasuredData. A record may be split across notifications; every
     * 64 bytes complete one, which is counted and taken into the statistics.
     */
    void RxSavedDataAppend(byte[] data)
    {
        for (byte b : data) {
            // Once 1000 records are held, the remaining bytes are dropped and the index stays
            // below 64000.
            if (RxSavedBrixDataCounter >= MAX_SAVED_DATA) break;
            // The index is record times 64 plus the byte within it; for example, record 2, byte 5
            // lands at 133.
            RxMeasuredData[RxSavedBrixDataCounter * COMM_LENGTH_SAVED_DATA + mRxRecordByteCounter++] = b;
            if (mRxRecordByteCounter == COMM_LENGTH_SAVED_DATA) {
                mRxRecordByteCounter = 0;
                RxSavedBrixDataCounter++;
                // Statistics are redone only when a record completes, so the other screens never
                // count a partial one.
                BrixStatisticsProcess();
            }
        }
        // This runs once per notification, so the count is refreshed even when no record
        // completed.
        showStateAndCount(null);
    }

    // Bluetooth callbacks arrive off the UI thread; a null state leaves the state text as it is.
    private void showStateAndCount(final String state)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state != null) mTextViewConnectState.setText(state);
                mTextViewLoadCount.setText(String.format("%d", RxSavedBrixDataCounter));
            }
        });
    }

    /**
     * Computes the Brix statistics again from all saved records. A record's Brix is its bytes
     * 28..31, a little-endian float, clamped as MainBlueListView clamps it. BrixRangeDispData[0..6]
     * count Brix below 8, 8 to 9, ... 12 to 13, and 13 and up; BrixRangePlotData[k] counts Brix from
     * k+7 up to k+8, with Brix below 7 in bucket 0 and 24 and up in bucket 17. Each lower bound is
     * included.
     */
    static void BrixStatisticsProcess()
    {
        float BrixSum = 0.0F;
        Arrays.fill(BrixRangeDispData, 0);
        Arrays.fill(BrixRangePlotData, 0);
        for (int j = 0; j < RxSavedBrixDataCounter; j++) {
            // These are bytes 28..31 of record j; for example, record 3 reads bytes 220..223.
            float Brix = ByteBuffer.wrap(RxMeasuredData, j * COMM_LENGTH_SAVED_DATA + 28, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
            // NaN would fail every comparison below and turn the sum into NaN, so it counts as 0.
            if (Double.isNaN(Brix)) Brix = 0.0F;
            if (Brix < 0.0F) Brix = 0.0F;
            // Only values above 100 become 99.9, so exactly 100.0 stays 100.0. Infinity becomes
            // 99.9.
            if (Brix > 100.0F) Brix = 99.9F;
            BrixSum += Brix;
            // The cast truncates toward zero: 8.7 gives 1 (8 to 9), 13.2 gives 6, and 6.5 gives
            // -1, which is clamped to 0.
            BrixRangeDispData[Math.max(0, Math.min(6, (int) Brix - 7))]++;
            // This uses the same index, capped at 17 instead, so 24.0 and 99.9 both land in 17.
            BrixRangePlotData[Math.max(0, Math.min(17, (int) Brix - 7))]++;
        }
        // With no records the average is 0 rather than the NaN of 0/0.
        RxSavedBrixDataAverage = RxSavedBrixDataCounter == 0 ? 0.0F : BrixSum / RxSavedBrixDataCounter;
    }
}
