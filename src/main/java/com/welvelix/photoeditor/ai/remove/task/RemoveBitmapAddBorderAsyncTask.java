/*
 * Background task that grows the non-transparent area of a mask bitmap by up to ADD_BORDER-1
 * pixels in every direction, painting the covered pixels white while keeping the source alpha.
 * onStart runs before the work and onFinish receives the result, or null, afterwards; the listener
 * must be set before execute, or onStart is missed. The work runs on a copy, so the input bitmap
 * is left unchanged.
 */
package com.welvelix.photoeditor.ai.remove.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class RemoveBitmapAddBorderAsyncTask extends AsyncTask<Void, Void, Bitmap> {

    /**
     * Only the RGB part is used; alpha comes from each source pixel.
     */
    private static final int MASK_COLOR = 0xFFFFFFFF;
    /**
     * The painted run includes the source pixel itself, so the reach is 14 pixels beyond it.
     */
    private static final int ADD_BORDER = 15;
    private final Bitmap mBitmap;

    private OnBitmapAddBorderListener onBitmapAddBorderListener;
    public void setOnBitmapAddBorderListener(OnBitmapAddBorderListener onBitmapAddBorderListener) {
        this.onBitmapAddBorderListener = onBitmapAddBorderListener;
    }

    public RemoveBitmapAddBorderAsyncTask(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    @Override
    protected void onPreExecute() {
        if(onBitmapAddBorderListener != null){
            onBitmapAddBorderListener.onStart();
        }
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        return removeBitmapAddBorder(mBitmap);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if(onBitmapAddBorderListener != null){
            onBitmapAddBorderListener.onFinish(bitmap);
        }
    }


    private Bitmap removeBitmapAddBorder(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }

        // A mutable ARGB_8888 copy lets pixels be written back; copy returns null when it cannot
        // allocate or convert.
        Bitmap resultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if(resultBitmap == null){
            return null;
        }
        // Holds width*height ints, so a 2048x2048 mask needs about 16 MB here on top of the copy.
        int[] pixels = new int[width * height];

        resultBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // extend every non-transparent pixel vertically, keeping its alpha
        for (int x = 0; x < width; x++) {
            // Top-down scan: each pixel paints itself and the rows above it, and those rows were
            // already visited, so newly painted pixels do not spread again.
            for (int y = 0; y < height; y++) {
                int index = y * width + x;
                // Only the alpha byte is read; >>> keeps it in 0..255 instead of sign-extending.
                int argb = pixels[index] >>> 24;
                if (argb != 0) {
                    // White RGB combined with the source alpha, so a half-transparent pixel
                    // spreads as half-transparent white; where spreads overlap, the later write's
                    // alpha wins.
                    int color = (argb << 24) | (MASK_COLOR & 0x00FFFFFF);
                    int start = Math.max(0, y-ADD_BORDER+1);
                    for (int i = y; i >= start; i--) {
                        pixels[i * width + x] = color;
                    }
                }
            }

            // Bottom-up mirror paints up to 14 rows below each pixel; scanning upward keeps new
            // pixels from cascading. For example, one opaque pixel at y=20 covers rows 6 to 34.
            for (int y = height-1; y >= 0; y--) {
                int index = y * width + x;
                int argb = pixels[index] >>> 24;
                if (argb != 0) {
                    int color = (argb << 24) | (MASK_COLOR & 0x00FFFFFF);
                    int end = Math.min(height-1, y+ADD_BORDER-1);
                    for (int i = y; i <= end; i++) {
                        pixels[i * width + x] = color;
                    }
                }
            }
        }

        // extend every non-transparent pixel horizontally, keeping its alpha
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                int argb = pixels[index] >>> 24;
                if (argb != 0) {
                    int color = (argb << 24) | (MASK_COLOR & 0x00FFFFFF);
                    int start = Math.max(0, x-ADD_BORDER+1);
                    for (int i = x; i >= start; i--) {
                        pixels[y * width + i] = color;
                    }
                }
            }

            for (int x = width-1; x >= 0; x--) {
                int index = y * width + x;
                int argb = pixels[index] >>> 24;
                if (argb != 0) {
                    int color = (argb << 24) | (MASK_COLOR & 0x00FFFFFF);
                    int end = Math.min(width-1, x+ADD_BORDER-1);
                    for (int i = x; i <= end; i++) {
                        pixels[y * width + i] = color;
                    }
                }
            }
        }

        resultBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return resultBitmap;
    }

    public interface OnBitmapAddBorderListener{
        public void onStart();
        public void onFinish(Bitmap bitmap);
    }
}
