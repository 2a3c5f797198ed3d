package com.welvelix.photoeditor.main.utils;

import com.welvelix.common.ThLog;
import com.welvelix.common.security.ThinkSecurity;
import com.welvelix.common.util.ByteArrayUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PasswordUtils {

    private static final ThLog gDebug = ThLog.fromClass(PasswordUtils.class);
    private static final String ANSWER_KEY = ThinkSecurity.decryptWithDefaultKey(
            "40269EF7B1265800C11D39A8E893C096");

    private PasswordUtils() {
    }

    /**
     * Hash a String to a hex value
     *
     * @param original The String value to be hashed
     *
     * @return The SHA-1 hex followed by the MD5 hex, or null on failure
     */
    public static String passwordToHash(String original) {
        if (original == null) {
            return null;
        }

        String result = null;
        String algorithm = null;
        try {
            byte[] str = original.getBytes();
            algorithm = "SHA-1";
            byte[] sha1 = MessageDigest.getInstance(algorithm).digest(str);
            algorithm = "MD5";
            byte[] md5 = MessageDigest.getInstance(algorithm).digest(str);
            // sha1和md5合并
            result = ByteArrayUtils.byteToHex(sha1) + ByteArrayUtils.byteToHex(md5);
        } catch (NoSuchAlgorithmException e) {
            gDebug.e("Failed to encode string because of missing algorithm: " + algorithm);
        }
        return result;
    }
}
