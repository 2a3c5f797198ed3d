/*
 * Writes a bitmap at quality 100 to a new file with a random UUID name in the given folder,
 * creating the folder if needed, and returns that file or null. It neither scales nor recycles the
 * bitmap, and it deletes the partial file when writing fails.
 */
package com.welvelix.photoeditor.main.hd.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class SaveTempPhotoUtils {

    private static final String TAG = "SaveTempPhotoUtils";

    public static File saveBitmapToDisk(Bitmap srcBitmap,
                                        String saveDir,
                                        Bitmap.CompressFormat format) {
        // A null, empty or whitespace-only folder path is rejected before any file work is done.
        if (srcBitmap == null || srcBitmap.isRecycled() ||
                saveDir == null || saveDir.trim().isEmpty()) {
            return null;
        }

        File saveDirFile = new File(saveDir);
        if (!saveDirFile.exists()) {
            if (!saveDirFile.mkdirs()) {
                Log.e(TAG, "dir " + saveDirFile.getAbsolutePath() + " create failed!");
                return null;
            }
        }

        // Bitmaps with alpha are always saved as PNG
        Bitmap.CompressFormat compressFormat;
        // This uses the bitmap's alpha flag, not a pixel scan, so an opaque bitmap that still
        // carries the flag is saved as PNG.
        if (format == null) {
            compressFormat = srcBitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        } else {
            compressFormat = format;
            // An explicit format other than PNG is overridden when the bitmap has alpha, so
            // transparency is never lost to JPEG.
            if (srcBitmap.hasAlpha() && compressFormat != Bitmap.CompressFormat.PNG) {
                compressFormat = Bitmap.CompressFormat.PNG;
            }
        }

        String fileName = UUID.randomUUID().toString().replace("-", "");
        // The extension is the format's enum name in lower case, so JPEG gives ".jpeg" and
        // WEBP_LOSSY gives ".webp_lossy", unlike SavePhotoUtils's "jpg".
        fileName += "." + compressFormat.name().toLowerCase();

        File pictureFile = new File(saveDirFile, fileName);

        try (FileOutputStream fos = new FileOutputStream(pictureFile);
             BufferedOutputStream bos = new BufferedOutputStream(fos, 64 * 1024)) {

            boolean success = srcBitmap.compress(compressFormat, 100, bos);
            bos.flush();

            // A false result from compress leaves an incomplete file behind, so that file is
            // deleted before null is returned.
            if (success) {
                Log.d(TAG, "compress success: " + pictureFile.getAbsolutePath());
                return pictureFile;
            } else {
                Log.e(TAG, "compress returned false");
                if (pictureFile.exists()) pictureFile.delete();
                return null;
            }

        } catch (IOException e) {
            Log.e(TAG, "save error:" + e.getMessage());
            if (pictureFile.exists()) pictureFile.delete();
            return null;
        }
    }
}
