/*
 * Computes a file's MD5 digest as a lowercase hex string, returning null instead of throwing when
 * the path is not a file or any read or digest step fails.
 */
package com.welvelix.photoeditor.components.ai.remove.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class MD5Util {

    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;
        FileInputStream fis = null;
        byte[] buffer = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            // Reads in 1024-byte chunks so memory use stays fixed however large the file is, and
            // hashes only the len bytes actually read.
            while ((len = fis.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bytesToHexString(digest.digest());
    }

    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        // A null or empty array yields null rather than an empty string.
        if (src == null || src.length == 0) {
            return null;
        }
        for (byte b : src) {
            // Masking with 0xFF turns negative bytes into 0..255, and a single hex digit gets a
            // leading zero. For example, byte 10 becomes "0a" and byte -1 becomes "ff", so a
            // 16-byte MD5 digest gives 32 characters.
            int v = b & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
}
