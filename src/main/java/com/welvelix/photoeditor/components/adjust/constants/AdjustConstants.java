/*
 * Holds the adjustment type names as string constants in a nested holder class, so they are
 * reached statically rather than through instances.
 */
package com.welvelix.photoeditor.components.adjust.constants;

/**
 * The private constructor blocks instantiation of the outer holder.
 */
public final class AdjustConstants {
    private AdjustConstants() {
    }

    public static final class AdjustType {
        public static final String ADJUST_BRIGHTNESS = "Brightness";
        public static final String ADJUST_VIGNETTE = "Vignette";
        public static final String ADJUST_CONTRAST = "Contrast";
        public static final String ADJUST_SATURATION = "Saturation";
        public static final String ADJUST_SHARPEN = "Sharpen";
        public static final String ADJUST_HUE = "Hue";

    }

}
