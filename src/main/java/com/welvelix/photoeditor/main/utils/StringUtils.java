package com.welvelix.photoeditor.main.utils;

/**
 * String helpers of the photo picker.
 */
public class StringUtils {

    /**
     * The last segment of a path, e.g. "Camera" for "/sdcard/DCIM/Camera"; a trailing separator
     * is ignored.
     */
    public static String getLastPathSegment(String path) {
        if (path == null) {
            return null;
        }
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return trimmed.substring(trimmed.lastIndexOf('/') + 1);
    }
}
