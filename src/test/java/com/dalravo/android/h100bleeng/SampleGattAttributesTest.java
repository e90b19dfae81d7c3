/*
 * lookup maps the two UART characteristic UUIDs to their names and any other string to the given
 * default. The match is case-sensitive, so the upper-case form gets the default.
 */
package com.dalravo.android.h100bleeng;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SampleGattAttributesTest {

    @Test
    public void lookupNamesTheUartCharacteristicsAndElseGivesTheDefault() {
        assertEquals("UART_READ", SampleGattAttributes.lookup("0000fff1-0000-1000-8000-00805f9b34fb", "Unknown"));
        assertEquals("UART_WRITE", SampleGattAttributes.lookup("0000fff2-0000-1000-8000-00805f9b34fb", "Unknown"));
        assertEquals("Unknown", SampleGattAttributes.lookup("0000FFF1-0000-1000-8000-00805F9B34FB", "Unknown"));
    }
}
