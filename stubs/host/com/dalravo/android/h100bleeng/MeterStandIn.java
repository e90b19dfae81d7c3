/*
 * Stand-in for the fruit meter, a Bluetooth LE device that isn't here: it plays the meter's side of
 * the link on Robolectric's Bluetooth shadows. It advertises one device to the app's scan, answers
 * the connection with a service holding the UART_READ characteristic and, once the app has turned
 * its notifications on, sends its saved records, 64 bytes each, in notifications of 20 bytes.
 */
package com.dalravo.android.h100bleeng;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

public class MeterStandIn {
    static final String ADDRESS = "00:11:22:33:AA:BB";
    static final String NAME = "Fruit Meter";
    private static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int RECORD_LENGTH = 64;
    private static final int NOTIFICATION_LENGTH = 20;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final byte[] mRecords;
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mUartRead;

    /**
     * A meter holding these readings, one a line, comma-separated: variety code, date and time
     * (yyyy-MM-dd HH:mm:ss), tree number, Brix, DM, G.I, Br., moisture.
     */
    public MeterStandIn(List<String> readings) {
        mRecords = new byte[readings.size() * RECORD_LENGTH];
        for (int i = 0; i < readings.size(); i++) {
            System.arraycopy(encode(readings.get(i)), 0, mRecords, i * RECORD_LENGTH, RECORD_LENGTH);
        }
    }

    /** A meter holding the readings of a text file, blank lines left out. */
    public static MeterStandIn fromFile(String path) throws IOException {
        return new MeterStandIn(Files.readAllLines(Paths.get(path)).stream()
                .filter(line -> !line.isBlank()).collect(Collectors.toList()));
    }

    /** One reading in the meter's 64-byte record layout; the bytes it doesn't use stay 0. */
    public static byte[] encode(String reading) {
        String[] field = reading.split(",");
        LocalDateTime time = LocalDateTime.parse(field[1].trim(), DATE_TIME);
        return ByteBuffer.allocate(RECORD_LENGTH).order(ByteOrder.LITTLE_ENDIAN)
                .put(0, (byte) Integer.parseInt(field[0].trim()))
                .put(1, (byte) (time.getYear() - 2000))
                .put(2, (byte) time.getMonthValue())
                .put(3, (byte) time.getDayOfMonth())
                .put(4, (byte) time.getHour())
                .put(5, (byte) time.getMinute())
                .put(6, (byte) time.getSecond())
                .putShort(15, (short) Integer.parseInt(field[2].trim()))
                .putFloat(28, Float.parseFloat(field[3]))   // Brix
                .putFloat(40, Float.parseFloat(field[4]))   // DM
                .putFloat(48, Float.parseFloat(field[5]))   // G.I
                .putFloat(56, Float.parseFloat(field[6]))   // Br.
                .putFloat(44, Float.parseFloat(field[7]))   // moisture
                .array();
    }

    /** Shows the meter to the app's next Bluetooth LE scan; it answers when the app connects. */
    public void advertise() {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(ADDRESS);
        shadowOf(device).setName(NAME);
        // a device answers a little later, not inside the app's connectGatt call
        shadowOf(device).setGattConnectionInterceptor(gatt -> new Handler(Looper.getMainLooper()).post(() -> answer(gatt)));
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
    }

    private void answer(BluetoothGatt gatt) {
        mGatt = gatt;
        mUartRead = new BluetoothGattCharacteristic(UUID.fromString(SampleGattAttributes.UART_READ_UUID),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        mUartRead.addDescriptor(new BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(mUartRead);
        ShadowBluetoothGatt link = shadowOf(gatt);
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(mUartRead);
        // the app gets the connection, discovers the service and writes the descriptor in turn
        link.notifyConnection(ADDRESS);
        if (!Arrays.equals(link.getLatestWrittenBytes(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) return;
        for (int i = 0; i < mRecords.length; i += NOTIFICATION_LENGTH) {
            send(Arrays.copyOfRange(mRecords, i, Math.min(mRecords.length, i + NOTIFICATION_LENGTH)));
        }
    }

    /** One notification on UART_READ, the characteristic's value set first as the framework does. */
    public void send(byte[] value) {
        mUartRead.setValue(value);
        shadowOf(mGatt).getGattCallback().onCharacteristicChanged(mGatt, mUartRead, value);
    }
}
