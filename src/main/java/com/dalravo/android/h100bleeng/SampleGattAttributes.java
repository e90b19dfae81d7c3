/*
 * Resolves the two UART characteristic UUIDs to names via a static map filled once at class load,
 * falling back to a caller-supplied name otherwise.
 */
package com.dalravo.android.h100bleeng;

import java.util.HashMap;

/**
 * Maps the UART GATT characteristic UUIDs to readable names.
 */
public class SampleGattAttributes {
    /**
     * Matching is by exact string, so an uppercase form of either UUID is not found.
     */
    private static HashMap<String, String> attributes = new HashMap<>();
    public static String UART_READ = "UART_READ";
    public static String UART_READ_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static String UART_WRITE = "UART_WRITE";
    public static String UART_WRITE_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";

    static {
        // Sample Characteristics.
        attributes.put(UART_READ_UUID, UART_READ);
        attributes.put(UART_WRITE_UUID, UART_WRITE);
    }

    public static String lookup(String uuid, String defaultName) {
        String name = attributes.get(uuid);
        // Any unmapped UUID, including null, yields defaultName.
        return name == null ? defaultName : name;
    }
}
