package com.welvelix.lib_gestureview.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The gesture view of the app's layouts; the gestures are gesture-views' own.
 */
public class GestureImageView extends com.alexvasilkov.gestures.views.GestureImageView {

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
