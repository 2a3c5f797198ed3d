package com.welvelix.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that takes every touch its children leave, so that none reach the views
 * beneath it.
 */
public class SwallowTouchRelativeLayout extends RelativeLayout {

    public SwallowTouchRelativeLayout(Context context) {
        super(context);
    }

    public SwallowTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
