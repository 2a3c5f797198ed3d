/*
 * Defines string constants for the frame component. The nested FramePosition class holds four
 * corner keys written as lowercase underscore strings, and the private constructor keeps the outer
 * class from being instantiated.
 */
package com.welvelix.photoeditor.components.frame.constants;

/**
 * All frame related constants are written here.
 */
public final class FrameConstants {

    private FrameConstants() {

    }

    public static final class FramePosition {
        public static final String POSITION_TOP_LEFT = "top_left";
        public static final String POSITION_TOP_RIGHT = "top_right";
        public static final String POSITION_BOTTOM_LEFT = "bottom_left";
        public static final String POSITION_BOTTOM_RIGHT = "bottom_right";
    }

}
