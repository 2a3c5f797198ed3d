/*
 * Loads bitmaps from files, reads image dimensions without decoding pixels, and makes a
 * box-blurred copy of a bitmap. The blur runs the private pass twice. Each pass blurs rows and
 * writes them transposed, so the second pass, run on the transposed data with width and height
 * swapped, blurs the original columns and restores the original layout.
 */
package com.welvelix.photoeditor.components.mosaic.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static Bitmap getImage(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    public static Size getImageSize(String filePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight, which are read below.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);

        return new Size(options.outWidth, options.outHeight);
    }

    public static Size getBitmapSize(Bitmap bitmap) {
        return new Size(bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Simple box blur
     * @param bitmap The picture to be processed
     * @return Processed bitmap
     */
    public static Bitmap blur(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int[] pix = new int[w * h];
        int[] result = new int[w * h];

        // The result is always ARGB_8888, whatever the source config, because the packed ints from
        // getPixels are written back as ARGB.
        Bitmap finalBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // The first pass blurs the w-wide rows of pix into result, transposed, so result then
        // holds h-wide rows, one per original column.
        blur(pix, result, w, h, 8);
        // Swapping w and h makes this pass blur the original columns and transpose back, so pix
        // ends in the original row-major layout.
        blur(result, pix, h, w,  8);
        finalBitmap.setPixels(pix, 0, w, 0, 0, w, h);

        return finalBitmap;
    }

    /**
     * Blurs each row and writes the result transposed.
     * @param bitmap source pixels
     * @param result transposed output pixels
     * @param wx width
     * @param hx height
     * @param k blur radius
     */
    private static void blur(int[] bitmap, int[] result, int wx, int hx, int k) {
        int maxX = wx - 1;
        int div = k * 2 + 1;
        // Lookup table that divides a channel sum by the window size. A window of div pixels sums
        // to at most 255 * div, which is below the table length 256 * div. With k = 8, div is 17,
        // and the full sum 4335 maps to 255.
        int[] temp = new int[256 * div];

        for (int i = 0; i < 256 * div; i++) {
            temp[i] = (i / div);
        }

        int a, r, g, b;
        int index = 0;
        int yw = 0;
        for (int y = 0; y < hx; y++) {
            a = r = g = b = 0;
            // Seeds the window for x = 0. Indices left of the row clamp to pixel 0, so with k = 8
            // the first pixel is counted 9 times, and edges are padded by repeating the edge
            // pixel.
            for (int i = -k; i <= k; i++) {
                int p = bitmap[clamp(i, 0, maxX) + yw];
                a += (p >> 24) & 0xff;
                r += (p >> 16) & 0xff;
                g += (p >> 8 ) & 0xff;
                b += p & 0xff;
            }

            // Output for (x, y) goes to x * hx + y. Starting at y and stepping by hx writes the
            // row as a column of the transposed image.
            index = y;
            for (int x = 0; x < wx; x++) {
                result[index] = (temp[a] << 24) | (temp[r] << 16) | (temp[g] << 8) | temp[b];

                // Slides the window from [x-k, x+k] to [x-k+1, x+k+1] by adding pixel x+k+1 and
                // dropping pixel x-k. Both are clamped to the row, which matches the edge padding
                // used when seeding.
                int addX = x + k + 1;
                if (addX > maxX) {
                    addX = maxX;
                }

                int dropX = x - k;
                if (dropX < 0) {
                    dropX = 0;
                }

                int p = bitmap[yw + addX];
                int p2 = bitmap[yw + dropX];

                // Alpha is shifted before masking because the top byte sits in the int's sign bit.
                // The other channels are masked first and the difference is shifted, which keeps
                // the sign of the change.
                a += ((p >> 24) & 0xff) - ((p2 >> 24) & 0xff);
                r += ((p & 0xff0000) - (p2 & 0xff0000)) >> 16;
                g += ((p & 0xff00) - (p2 & 0xff00)) >> 8;
                b += (p & 0xff) - (p2 & 0xff);

                index += hx;
            }
            yw += wx;
        }
    }

    /**
     * Returns a when x < a, b when x > b, and x otherwise.
     */
    private static int clamp(int x, int a, int b) {
        return (x <a)?a: (x> b)? b: x;
    }


}
