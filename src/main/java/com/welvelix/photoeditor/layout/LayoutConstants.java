/*
 * String keys naming layout kinds: irregular, slant, straight and local layouts.
 */
package com.welvelix.photoeditor.layout;

public class LayoutConstants {
    public static final String IRREGULAR_LAYOUT = "layout";
    public static final String SLANT_SUFFIX = "slant";
    public static final String STRAIGHT_SUFFIX = "straight";
    public static final String LOCAL_LAYOUT = "local_layout";
}
