/*
 * Collage layout values: outer 0, inner 8, round 16, spaced eight apart.
 */
package com.welvelix.photoeditor.common;

public class ValueConstants {


    // Collage
    public static final int LAYOUT_OUTER_VALUE = 0;
    public static final int LAYOUT_INNER_VALUE = 8;
    public static final int LAYOUT_ROUND_VALUE = 16;

}
