/*
 * Scales ViewPager pages vertically and fades them by their distance from the center, leaving
 * width unchanged.
 */
package com.minebex.editor.aitools.faceswap;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CardTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    private static final float MAX_SCALE = 1f;
    private static final float MIN_ALPHA = 0.9f;
    private static final float MAX_ALPHA = 1f;

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one page width away on either side keep the minimum scale and alpha of
        // 0.9.
        if (position < -1) {
            page.setScaleY(MIN_SCALE);
            page.setAlpha(MIN_ALPHA);
        } else if (position == 0) {
            page.setScaleY(MAX_SCALE);
            page.setAlpha(MAX_ALPHA);
        } else if (position <= 1) {
            // Shrink and fade the page as it moves away from the center
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            // Both factors fall linearly from 1 at the center to 0.9 at one page away; at position
            // 0.5 each is 0.9 + 0.5 × 0.1 = 0.95.
            float alphaFactor = MIN_ALPHA + (1 - Math.abs(position)) * (MAX_ALPHA - MIN_ALPHA);
            page.setScaleY(scaleFactor);
            page.setAlpha(alphaFactor);
        } else {
            page.setScaleY(MIN_SCALE);
            page.setAlpha(MIN_ALPHA);
        }
    }
}
