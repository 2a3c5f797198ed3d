/*
 * Applies a GPUImage filter to a bitmap off screen and returns the filtered result. It returns
 * null when the source is recycled, when rendering throws, or when the result is null, recycled or
 * has no width or height. Each call builds its own GPUImage and frees its image in finally, so no
 * GPU state is shared between calls.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

import android.content.Context;
import android.graphics.Bitmap;

import com.welvelix.common.ThLog;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GpuImageBitmapHelper {
    private static final ThLog gDebug = ThLog.createCommonLogger("GpuImageBitmapHelper");

    public static Bitmap renderOffscreen(Context context, Bitmap srcBitmap, GPUImageFilter filter) {
        // A recycled source can no longer be read, so it is rejected before any GPU work starts.
        if (srcBitmap.isRecycled()) {
            gDebug.d("==> srcBitmap is recycled, return null");
            return null;
        }

        GPUImage gpuImage = null;
        try {
            // The application context is used so the GPUImage holds no reference to a
            // shorter-lived context.
            gpuImage = new GPUImage(context.getApplicationContext());
            gpuImage.setFilter(filter);
            gpuImage.setImage(srcBitmap);
            Bitmap resultBitmap = gpuImage.getBitmapWithFilterApplied();
            if (resultBitmap == null || resultBitmap.getWidth() <= 0
                    || resultBitmap.getHeight() <= 0 || resultBitmap.isRecycled()) {
                gDebug.d("==> offscreen render produced invalid bitmap");
                return null;
            }
            gDebug.d("==> offscreen render success, " + resultBitmap.getWidth() + "x" + resultBitmap.getHeight());
            return resultBitmap;
        } catch (Exception e) {
            gDebug.d("==> offscreen render failed: " + e.getMessage());
            return null;
        } finally {
            // gpuImage is still null only when construction failed; otherwise the image is deleted
            // on success and failure alike.
            if (gpuImage != null) {
                gpuImage.deleteImage();
            }
        }
    }
}
