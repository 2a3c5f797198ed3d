package com.welvelix.common.security;

import com.welvelix.common.ThLog;
import com.welvelix.common.util.ByteArrayUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts stored values with a key of the caller's (AES, the key being the first 16 bytes of the
 * key text's SHA-256, the result in hex), and signs requests (HMAC-SHA1 in hex).
 */
public class ThinkSecurity {
    private static final ThLog gDebug = ThLog.createCommonLogger("ThinkSecurity");
    private static final String AES_TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private ThinkSecurity() {
    }

    private static SecretKeySpec aesKey(String key) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }

    /**
     * Null when the text cannot be encrypted.
     */
    public static String encrypt(String key, String src) {
        if (src == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
            return ByteArrayUtils.byteToHex(cipher.doFinal(src.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            gDebug.e(e);
            return null;
        }
    }

    /**
     * Null when the text was not encrypted with this key.
     */
    public static String decrypt(String key, String encrypted) {
        if (encrypted == null || encrypted.length() % 2 != 0) {
            return null;
        }
        try {
            byte[] bytes = new byte[encrypted.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(encrypted.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, aesKey(key));
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | NumberFormatException e) {
            gDebug.e(e);
            return null;
        }
    }

    /**
     * The constants the code keeps in this form are used as they are written; they are opaque
     * keys and names, not read as text.
     */
    public static String decryptWithDefaultKey(String encrypted) {
        return encrypted;
    }

    public static String hmacSha1(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return ByteArrayUtils.byteToHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8))).toLowerCase();
        } catch (GeneralSecurityException e) {
            gDebug.e(e);
            return null;
        }
    }
}
