// Part of the stand-in for com.google.mediapipe:tasks-vision (no such class in the library): the
// rules the stand-in segmenters use in place of a model. Each returns a category mask, one byte a
// pixel row by row, 1 for the object and 0 for the rest.
package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

public final class ForegroundMask {
    /** Sum of the channel differences above which two colours no longer match. */
    private static final int THRESHOLD = 60;

    private ForegroundMask() {
    }

    /** The pixels that differ from the mean colour of the image's border. */
    public static MPImage ofBorder(MPImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = pixelsOf(image);
        long r = 0, g = 0, b = 0, count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (y == 0 || y == height - 1 || x == 0 || x == width - 1) {
                    int c = pixels[y * width + x];
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    count++;
                }
            }
        }
        int border = count == 0 ? 0 : Color.rgb((int) (r / count), (int) (g / count), (int) (b / count));
        ByteBuffer mask = ByteBuffer.allocateDirect(pixels.length);
        for (int c : pixels) {
            mask.put((byte) (Color.alpha(c) > 0 && !matches(c, border) ? 1 : 0));
        }
        mask.rewind();
        return new MPImage(mask, width, height);
    }

    /**
     * The pixels joined to the point (normalized x, y) through neighbours of a colour that matches
     * the colour at the point.
     */
    public static MPImage ofRegion(MPImage image, float normalizedX, float normalizedY) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = pixelsOf(image);
        byte[] mask = new byte[pixels.length];
        int startX = Math.round(normalizedX * (width - 1));
        int startY = Math.round(normalizedY * (height - 1));
        if (startX >= 0 && startX < width && startY >= 0 && startY < height) {
            int seed = pixels[startY * width + startX];
            ArrayDeque<Integer> queue = new ArrayDeque<>();
            queue.add(startY * width + startX);
            mask[startY * width + startX] = 1;
            while (!queue.isEmpty()) {
                int index = queue.poll();
                int x = index % width;
                int y = index / width;
                int[] neighbours = {x > 0 ? index - 1 : -1, x < width - 1 ? index + 1 : -1,
                        y > 0 ? index - width : -1, y < height - 1 ? index + width : -1};
                for (int n : neighbours) {
                    if (n >= 0 && mask[n] == 0 && matches(pixels[n], seed)) {
                        mask[n] = 1;
                        queue.add(n);
                    }
                }
            }
        }
        ByteBuffer buffer = ByteBuffer.allocateDirect(mask.length);
        buffer.put(mask);
        buffer.rewind();
        return new MPImage(buffer, width, height);
    }

    private static boolean matches(int c1, int c2) {
        int diff = Math.abs(Color.red(c1) - Color.red(c2)) + Math.abs(Color.green(c1) - Color.green(c2))
                + Math.abs(Color.blue(c1) - Color.blue(c2));
        return diff <= THRESHOLD;
    }

    private static int[] pixelsOf(MPImage image) {
        if (image.bitmap == null) {
            throw new IllegalArgumentException("The image holds no bitmap to segment");
        }
        Bitmap bitmap = image.bitmap;
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }
}
