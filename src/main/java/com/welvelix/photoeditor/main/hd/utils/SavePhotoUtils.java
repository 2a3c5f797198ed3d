/*
 * Writes an edited bitmap to a new file in the given folder and returns that file, or null on
 * failure. The format is PNG when sampled pixels show transparency and JPEG otherwise. The longer
 * side is scaled down to 4096, and JPEG quality follows the stored picture quality setting. Every
 * failure goes through recordError, which logs it and reports it to Crashlytics. The caller keeps
 * ownership of the source bitmap, and only a scaled copy made here is recycled.
 */
package com.welvelix.photoeditor.main.hd.utils;

import android.graphics.Bitmap;
import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.hd.configs.PictureQualityType;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SavePhotoUtils {

    private static final int MAX_EXPORT_SIZE = 4096;

    private static final ThLog gDebug = ThLog.createCommonLogger("SavePhotoUtils");

    /**
     * Save bitmap to disk
     *
     * @param srcBitmap Source bitmap for saving.
     * @param saveDir   Save folder dir.
     * @return The saved file, or null on failure.
     */
    public static File saveBitmapToDisk(Bitmap srcBitmap,
                                        String saveDir) {
        // A recycled bitmap's pixels can't be read or compressed, so it is rejected like null, and
        // the error is recorded without a throwable.
        if (srcBitmap == null || srcBitmap.isRecycled()) {
            String message = "picture saving status is abnormal ==> srcBitmap is null or recycled";
            recordError(message, null);
            return null;
        }

        long startTime = System.currentTimeMillis();
        boolean hasRealAlphaGrid = hasRealAlphaGrid(srcBitmap);
        gDebug.d("==> current bitmap has alpha:" + hasRealAlphaGrid
                + ",cost time:" + (System.currentTimeMillis() - startTime));

        Bitmap.CompressFormat format;
        // JPEG has no alpha channel, so PNG is used whenever transparency was found to keep it in
        // the saved file.
        if (hasRealAlphaGrid) {
            format = Bitmap.CompressFormat.PNG;
        } else {
            format = Bitmap.CompressFormat.JPEG;
        }

        // 1. Scale down to the max export size
        int originW = srcBitmap.getWidth();
        int originH = srcBitmap.getHeight();
        int maxDimension = Math.max(originW, originH);

        int targetW = originW;
        int targetH = originH;

        // Example: 8192x6144 gives scale 4096/8192 = 0.5, so the target is 4096x3072; Math.round
        // keeps the rounded side from dropping a pixel below the exact value.
        if (maxDimension > MAX_EXPORT_SIZE) {
            float scale = MAX_EXPORT_SIZE / (float) maxDimension;
            targetW = Math.round(originW * scale);
            targetH = Math.round(originH * scale);
        }

        boolean newBitmapCreated = false;
        Bitmap finalSaveBitmap = srcBitmap;
        // A copy is made only when the size changed; otherwise the source itself is written and
        // newBitmapCreated stays false, so it is never recycled here.
        if (targetW != originW || targetH != originH) {
            try {
                finalSaveBitmap = Bitmap.createScaledBitmap(srcBitmap, targetW, targetH, true);
                newBitmapCreated = true;
            } catch (OutOfMemoryError oomError) {
                recordError("OOM during createScaledBitmap. size: " + targetW + "x" + targetH, oomError);
                return null;
            }
        }

        // 2. setting quality
        int quality = 95;
        // Quality 95 applies only when the setting matches HIGH's name, ignoring case; any other
        // value gives 75. PNG is lossless and ignores this value.
        if (!ConfigHost.getPictureQuality(AppContext.get()).equalsIgnoreCase(PictureQualityType.HIGH.name())) {
            quality = 75;
        }

        // 3. preparation save dir
        File saveDirFile = new File(saveDir);
        if (!saveDirFile.exists()) {
            // This return skips the later finally block, so the scaled copy has to be recycled
            // here.
            if (!saveDirFile.mkdirs()) {
                recordError("Failed to create directory: " + saveDir, null);
                if (newBitmapCreated) finalSaveBitmap.recycle();
                return null;
            }
        }

        // 4. create file and write
        File pictureFile = new File(saveDirFile, System.currentTimeMillis() + "." + getExtension(format));
        long saveStartTime = System.currentTimeMillis();
        try (FileOutputStream fos = new FileOutputStream(pictureFile);
             BufferedOutputStream bos = new BufferedOutputStream(fos, 64 * 1024)) {

            // A false result from compress becomes an IOException so that it takes the same error
            // path and tracker event as a write failure.
            if (!finalSaveBitmap.compress(format, quality, bos)) {
                throw new IOException("Bitmap compress returned false");
            }
            bos.flush();

            long costTime = System.currentTimeMillis() - saveStartTime;
            gDebug.d("==> photo saved successfully. cost: " + costTime + "ms, path: " + pictureFile.getAbsolutePath());

        } catch (IOException e) {
            recordError("picture saving happens io exception. path: " + pictureFile.getAbsolutePath(), e);
            EasyTracker.getInstance().sendEvent("ACT_Save_Photo_Error", null);
            return null;
        } finally {
            // Runs after success and after an IOException alike, and releases only the copy made
            // by this method.
            if (newBitmapCreated && finalSaveBitmap != null && !finalSaveBitmap.isRecycled()) {
                finalSaveBitmap.recycle();
            }
        }

        return pictureFile;
    }

    /**
     * hasAlpha only reports the bitmap's config, so a bitmap flagged with alpha may still be fully
     * opaque; this samples pixels to check for actual transparency.
     */
    public static boolean hasRealAlphaGrid(Bitmap bitmap) {
        if (bitmap == null || !bitmap.hasAlpha()) {
            return false;
        }
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        // Bitmaps of 10 pixels or less on a side that are flagged with alpha count as transparent
        // without any sampling.
        if (width <= 10 || height <= 10) {
            return true;
        }

        // The grid takes about 20 steps per axis; e.g. 1000x500 gives steps of 50 and 25, which is
        // 400 pixel reads. Only these sampled points decide the result.
        final int stepX = Math.max(1, width / 20);
        final int stepY = Math.max(1, height / 20);

        for (int y = 0; y < height; y += stepY) {
            for (int x = 0; x < width; x += stepX) {
                // Shifting the ARGB color right by 24 without sign extension yields the alpha
                // byte; any value below 255 means the pixel is not fully opaque.
                if ((bitmap.getPixel(x, y) >>> 24) < 255) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only PNG or JPEG reach this method from saveBitmapToDisk, so it gives "png" or "jpg". The
     * SDK check keeps the WEBP_LOSSY and WEBP_LOSSLESS constants, which were added in Android R,
     * from being read on older systems.
     */
    private static String getExtension(Bitmap.CompressFormat format) {
        if (format == Bitmap.CompressFormat.PNG) return "png";
        if (format == Bitmap.CompressFormat.WEBP || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                (format == Bitmap.CompressFormat.WEBP_LOSSY || format == Bitmap.CompressFormat.WEBP_LOSSLESS))) {
            return "webp";
        }
        return "jpg";
    }

    /**
     * Appends the Android release to the message and wraps it in an IllegalStateException, keeping
     * any cause, so Crashlytics records it as a non-fatal exception.
     */
    private static void recordError(String errorMessage, Throwable throwable) {
        String deviceInfo = "\nuser android version ==> android " + Build.VERSION.RELEASE;
        String fullMessage = errorMessage + deviceInfo;

        gDebug.e(fullMessage, throwable);
        FirebaseCrashlytics crash = FirebaseCrashlytics.getInstance();
        if (throwable != null) {
            crash.recordException(new IllegalStateException(fullMessage, throwable));
        } else {
            crash.recordException(new IllegalStateException(fullMessage));
        }

    }
}
