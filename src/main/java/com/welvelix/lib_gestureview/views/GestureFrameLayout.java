package com.welvelix.lib_gestureview.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The gesture view of the app's layouts; the gestures are gesture-views' own.
 */
public class GestureFrameLayout extends com.alexvasilkov.gestures.views.GestureFrameLayout {

    public GestureFrameLayout(Context context) {
        super(context);
    }

    public GestureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
