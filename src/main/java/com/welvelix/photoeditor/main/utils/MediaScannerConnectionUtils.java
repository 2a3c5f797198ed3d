/*
 * Asks the system media scanner to index files so they appear in media queries. Overloads accept
 * path strings, File objects or a list; the File and list forms skip null or empty entries and
 * scan one path per call.
 */
package com.welvelix.photoeditor.main.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

public class MediaScannerConnectionUtils {
    public static void refresh(Context context, String... paths) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    public static void refresh(Context context, File... paths) {
        for (File path : paths) {
            if (path != null) {
                refresh(context, path.getAbsolutePath());
            }
        }
    }

    public static void refresh(Context context, List<String> paths) {
        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) {
                refresh(context, path);
            }
        }
    }
}
