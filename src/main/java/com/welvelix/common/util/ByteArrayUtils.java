/*
 * Turns bytes into uppercase hex, two characters per byte, and turns strings into UTF-8 bytes.
 */
package com.welvelix.common.util;

import java.nio.charset.StandardCharsets;

/**
 * Conversions between byte arrays and strings.
 */
public class ByteArrayUtils {
    private static final String HEX = "0123456789ABCDEF";

    private ByteArrayUtils() {
    }

    public static String byteToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0x0f after the shift drops the sign extension: byte -81 (0xAF) gives -6
            // & 15 = 10, which is 'A', then -81 & 15 = 15, which is 'F'.
            sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
        }
        return sb.toString();
    }

    public static byte[] stringToByte(String str) {
        return str.getBytes(StandardCharsets.UTF_8);
    }
}
