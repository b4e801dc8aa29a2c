package com.telbelia.helpers;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class HexUtilsTest {

    @Test
    public void bytesGoToSpacedHexAndBack() {
        byte[] bytes = {0x0A, (byte) 0xFF, 0x00, 0x7F};

        assertEquals("0A FF 00 7F", HexUtils.bytesToHexStr(bytes));
        assertArrayEquals(bytes, HexUtils.hexStrToBytes("0A FF 00 7F"));
        assertEquals("FF 00", HexUtils.bytesToHexStr(bytes, 1, 3));
        assertEquals("", HexUtils.bytesToHexStr(bytes, 2, 2));
        assertEquals("", HexUtils.bytesToHexStr(null));
        assertArrayEquals(new byte[0], HexUtils.hexStrToBytes(" "));
        assertThrows(NumberFormatException.class, () -> HexUtils.hexStrToBytes("0A  FF"));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> HexUtils.bytesToHexStr(bytes, 0, 5));
    }

    @Test
    public void findsPrintableRunsOfSixOrMore() {
        byte[] data = "\u0001CARD01\u0000ab\u0002PAYMENT".getBytes();

        assertEquals("\"CARD01\", \"PAYMENT\"", HexUtils.extractedStrings(data));
        assertEquals("\"CARD01\"", HexUtils.extractedStrings(data, 0, 12));
        assertEquals("\"PAYMENT\"", HexUtils.extractedStrings(data, 2, 40));
        assertEquals(false, HexUtils.isPrintableByte((byte) 0xC3));
    }
}
