package com.welvelix.photoeditor.components.ai.enhance.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same zooming frame under the name that the dress-up layouts and bindings use.
 */
public class ZoomLayout extends com.welvelix.photoeditor.ai.enhance.view.ZoomLayout {

    public ZoomLayout(Context context) {
        super(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
