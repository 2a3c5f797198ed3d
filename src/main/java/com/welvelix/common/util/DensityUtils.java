/*
 * Multiplies dp by the display density and rounds, e.g. density 2.75 turns 10 dp into 27.5, then
 * 28 px.
 */
package com.welvelix.common.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel conversion, rounded to the nearest pixel.
 */
public class DensityUtils {
    private DensityUtils() {
    }

    /**
     * Uses the system resources, so it needs no context.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
