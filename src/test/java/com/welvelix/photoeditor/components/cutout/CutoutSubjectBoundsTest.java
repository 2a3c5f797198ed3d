/*
 * Checks how CutUtils.getCutoutRealBitmapAndSize finds a cutout's subject box. A 30×20 bitmap with
 * one red block should come back cropped to that block, with the block's bounds. A bitmap with no
 * visible pixel should come back as the same object, with bounds covering the whole image.
 */
package com.welvelix.photoeditor.components.cutout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The subject effects (neon, motion, magic background) work on the cut-out subject's own box: the
 * transparent margin around it is trimmed, and an empty cutout is kept whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CutoutSubjectBoundsTest {

    @Test
    public void trimsTheCutoutToItsSubject() {
        // A new ARGB_8888 bitmap starts fully transparent, so the only opaque pixels are the block
        // drawn below.
        Bitmap cutout = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // Fills columns 10 to 19 and rows 5 to 7, inclusive, so the block is 10 wide and 3 high.
        for (int y = 5; y <= 7; y++) {
            for (int x = 10; x <= 19; x++) {
                cutout.setPixel(x, y, Color.RED);
            }
        }
        Pair<int[], Bitmap> subject = CutUtils.getCutoutRealBitmapAndSize(cutout);
        // The bounds are read as left, right, top and bottom, all inclusive; width = 19 − 10 + 1 =
        // 10 and height = 7 − 5 + 1 = 3, which the next two asserts check.
        assertArrayEquals(new int[]{10, 19, 5, 7}, subject.first);
        assertEquals(10, subject.second.getWidth());
        assertEquals(3, subject.second.getHeight());
        assertEquals(Color.RED, subject.second.getPixel(0, 0));

        // This bitmap has no opaque pixel, so the expected bounds are the full image (0..29 by
        // 0..19) and no cropped copy is made.
        Bitmap empty = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        Pair<int[], Bitmap> nothing = CutUtils.getCutoutRealBitmapAndSize(empty);
        assertArrayEquals(new int[]{0, 29, 0, 19}, nothing.first);
        assertSame(empty, nothing.second);
    }
}
