/*
 * Produces a white silhouette of a bitmap's non-transparent pixels, grown outward by a fixed
 * margin, on a worker thread. The caller builds the task with the source bitmap and registers the
 * listener before execute. onStart then runs on the main thread before the work, and onFinish runs
 * on the main thread afterwards with the result or null. The source bitmap is only read; all
 * painting happens on a mutable ARGB_8888 copy.
 */
package com.welvelix.photoeditor.components.ai.remove.task;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

public class RemoveBitmapAddBorderAsyncTask extends AsyncTask<Void, Void, Bitmap> {

    /**
     * Number of pixels painted in each direction per pass, counting the source pixel itself, so
     * the shape grows by 14 pixels on every side.
     */
    private static final int ADD_BORDER = 15;
    /**
     * Only the RGB channels of this color are used; each painted pixel keeps the alpha of the
     * pixel that caused it.
     */
    private static final int MASK_COLOR = Color.WHITE;

    private final Bitmap mBitmap;
    private OnBitmapAddBorderListener onBitmapAddBorderListener;

    public RemoveBitmapAddBorderAsyncTask(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    @Override
    protected void onPreExecute() {
        if (onBitmapAddBorderListener != null) {
            onBitmapAddBorderListener.onStart();
        }
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        return removeBitmapAddBorder(mBitmap);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (onBitmapAddBorderListener != null) {
            onBitmapAddBorderListener.onFinish(bitmap);
        }
    }

    /**
     * Returns null for a null or zero-sized input or a failed copy. Otherwise it runs four passes:
     * up and down along each column, then left and right along each row. Each pass reads pixels
     * that earlier passes may already have painted, so the row passes widen the shape the column
     * passes already grew, giving a square dilation. Example: a single opaque pixel at (10, 20) in
     * a 100x100 bitmap becomes white over x 0..24 and y 6..34, with x clamped at the left edge.
     */
    private Bitmap removeBitmapAddBorder(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (newBitmap == null) {
            return null;
        }
        // In these two loops, despite the names, row walks x across the width and column walks y
        // down the height.
        for (int row = 0; row < width; row++) {
            for (int column = 0; column < height; column++) {
                // The scan goes top to bottom while painting upward, so every painted pixel has
                // already been visited and one pixel's paint does not cascade further within this
                // pass.
                int pixel = newBitmap.getPixel(row, column);
                int alpha = Color.alpha(pixel);
                if (alpha == 0) {
                    continue;
                }
                int newPixel = Color.argb(alpha, Color.red(MASK_COLOR), Color.green(MASK_COLOR), Color.blue(MASK_COLOR));
                for (int j = 0; j < ADD_BORDER; j++) {
                    int newColumn = column - j;
                    if (newColumn >= 0) {
                        newBitmap.setPixel(row, newColumn, newPixel);
                    }
                }
            }
            // The scan goes bottom to top while painting downward, which keeps the same no-cascade
            // property for the downward direction.
            for (int column = height - 1; column >= 0; column--) {
                int pixel = newBitmap.getPixel(row, column);
                int alpha = Color.alpha(pixel);
                if (alpha == 0) {
                    continue;
                }
                int newPixel = Color.argb(alpha, Color.red(MASK_COLOR), Color.green(MASK_COLOR), Color.blue(MASK_COLOR));
                for (int j = 0; j < ADD_BORDER; j++) {
                    int newColumn = column + j;
                    if (newColumn < height) {
                        newBitmap.setPixel(row, newColumn, newPixel);
                    }
                }
            }
        }
        // Here the loop variables swap meaning: row is y and column is x, and the same pair of
        // scans grows the vertically grown shape sideways.
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                int pixel = newBitmap.getPixel(column, row);
                int alpha = Color.alpha(pixel);
                if (alpha == 0) {
                    continue;
                }
                int newPixel = Color.argb(alpha, Color.red(MASK_COLOR), Color.green(MASK_COLOR), Color.blue(MASK_COLOR));
                for (int j = 0; j < ADD_BORDER; j++) {
                    int newColumn = column - j;
                    if (newColumn >= 0) {
                        newBitmap.setPixel(newColumn, row, newPixel);
                    }
                }
            }
            for (int column = width - 1; column >= 0; column--) {
                int pixel = newBitmap.getPixel(column, row);
                int alpha = Color.alpha(pixel);
                if (alpha == 0) {
                    continue;
                }
                int newPixel = Color.argb(alpha, Color.red(MASK_COLOR), Color.green(MASK_COLOR), Color.blue(MASK_COLOR));
                for (int j = 0; j < ADD_BORDER; j++) {
                    int newColumn = column + j;
                    if (newColumn < width) {
                        newBitmap.setPixel(newColumn, row, newPixel);
                    }
                }
            }
        }
        return newBitmap;
    }

    public void setOnBitmapAddBorderListener(OnBitmapAddBorderListener onBitmapAddBorderListener) {
        this.onBitmapAddBorderListener = onBitmapAddBorderListener;
    }

    public interface OnBitmapAddBorderListener {
        void onStart();

        void onFinish(Bitmap bitmap);
    }
}
