package com.welvelix.photoeditor.testing;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

/**
 * Robolectric's legacy bitmaps cut or scaled from another through a matrix keep no pixels and fail
 * when read; these read as blank, as every drawn pixel does under the legacy graphics.
 */
@Implements(value = Bitmap.class, isInAndroidSdk = false)
public class ShadowBlankScaledBitmap extends ShadowLegacyBitmap {
    @Implementation
    @Override
    protected void getPixels(int[] pixels, int offset, int stride, int x, int y, int width, int height) {
        try {
            super.getPixels(pixels, offset, stride, x, y, width, height);
        } catch (NullPointerException noPixels) {
            for (int row = 0; row < height; row++) {
                java.util.Arrays.fill(pixels, offset + row * stride, offset + row * stride + width, 0);
            }
        }
    }
}
