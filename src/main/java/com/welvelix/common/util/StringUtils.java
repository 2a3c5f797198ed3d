/*
 * Null-tolerant string helpers: defaults for null, byte counts in readable units, SHA-1 as
 * uppercase hex, and one-line dumps of a Bundle or a string map.
 */
package com.welvelix.common.util;

import android.os.Bundle;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;

/**
 * String helpers shared by the framework and the app.
 */
public class StringUtils {
    private StringUtils() {
    }

    public static String nonNullString(String str) {
        return nonNullString(str, "");
    }

    public static String nonNullString(String str, String defaultValue) {
        return str == null ? defaultValue : str;
    }

    /**
     * Byte count in the largest 1024-based unit that keeps it at least 1, e.g. "1.5 MB".
     */
    public static String getHumanFriendlyByteCount(long bytes) {
        if (bytes < CommonUtils.KB_IN_BYTE) {
            return bytes + " B";
        }
        // exp counts the whole powers of the coefficient k in bytes: bytes = 1.5·k² gives exp 2,
        // unit 'M' and "1.5 MB"; exp 1 picks 'K'.
        int exp = (int) (Math.log(bytes) / Math.log(CommonUtils.KILO_COEFFICIENT));
        char unit = "KMGTPE".charAt(exp - 1);
        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(CommonUtils.KILO_COEFFICIENT, exp), unit);
    }

    public static String sha1(String str) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // The 20-byte digest becomes 40 hex characters.
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(str.getBytes("UTF-8"));
        return ByteArrayUtils.byteToHex(digest);
    }

    /**
     * "key=value" pairs of the bundle, "null" for none.
     */
    public static String valueOf(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            // A length above 1 means a pair already follows the opening brace, so a comma goes
            // before every pair but the first: {a=1, b=x}.
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(bundle.get(key));
        }
        return sb.append('}').toString();
    }

    public static String stringMapToJsonString(Map<String, String> map) {
        if (map == null) {
            return "null";
        }
        // A null map gives the text "null", as valueOf does for a null bundle.
        return new JSONObject(map).toString();
    }
}
