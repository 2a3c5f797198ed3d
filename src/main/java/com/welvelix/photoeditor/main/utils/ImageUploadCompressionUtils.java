/*
 * Saves a bitmap as a full-quality JPEG in the app's cache temp directory and reports the file's
 * absolute path. The listener variant writes on a single background thread and posts the path to
 * the UI thread. The other variant writes on the caller's thread and returns the path. Both create
 * the directory if needed and name the file after the current time in milliseconds.
 */
package com.welvelix.photoeditor.main.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.listener.SaveBitmapListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageUploadCompressionUtils {

    private static final ThLog gDebug = ThLog.createCommonLogger("ImageUploadCompressionUtils");

    private static final ExecutorService sSaveExecutor = Executors.newSingleThreadExecutor();
    
    public static void saveBitmapToTmpFile(Bitmap bitmap, final SaveBitmapListener listener) {
        // A null bitmap returns without ever calling the listener.
        if (bitmap == null) {
            return;
        }
        sSaveExecutor.execute(() -> {
            FileOutputStream fos = null;
            String filePath = null;
            try {
                final String dir = PathHelper.getCacheTempDir(AppContext.get()).getAbsolutePath();

                File dirFile = new File(dir);
                // A failed mkdirs is only logged; the exists check below decides whether anything
                // is written.
                if (!dirFile.exists() || !dirFile.isDirectory()) {
                    if (!dirFile.mkdirs()) {
                        gDebug.d("dir " + dirFile.getAbsolutePath() + " create failed!");
                    }
                }
                if (dirFile.exists()) {
                    // Two saves in the same millisecond get the same name, and the later write
                    // replaces the earlier file.
                    File file = new File(dir, System.currentTimeMillis() + ".jpeg");
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    filePath = file.getAbsolutePath();
                }

            } catch (IOException e) {
                // The listener is only notified when a file path was produced
            } finally {
                // The stream is non-null only once the file opened, so a throw from compress still
                // reaches this close.
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // filePath is reassigned above, so the lambda needs this effectively final copy.
            final String finalFilePath = filePath;
            ThreadUtils.runOnUiThread(() -> {
                // A failed or skipped save posts nothing, so the caller never hears of it.
                if (!TextUtils.isEmpty(finalFilePath) && listener != null) {
                    listener.onSaveComplete(finalFilePath);
                }
            });
        });

    }
    
    /**
     * Blocks the calling thread and uses a .jpg suffix, unlike the .jpeg of the listener variant.
     */
    public static String saveBitmapToTmpFile(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        FileOutputStream fos = null;
        String filePath = null;
        try {
            final String dir = PathHelper.getCacheTempDir(AppContext.get()).getAbsolutePath();

            File dirFile = new File(dir);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                if (!dirFile.mkdirs()) {
                    gDebug.d("dir " + dirFile.getAbsolutePath() + " create failed!");
                }
            }
            if (dirFile.exists()) {
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                filePath = file.getAbsolutePath();
            }

        } catch (IOException e) {
            // Return whatever path was produced so far
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when the directory is missing or opening the file threw.
        return filePath;

    }
}
