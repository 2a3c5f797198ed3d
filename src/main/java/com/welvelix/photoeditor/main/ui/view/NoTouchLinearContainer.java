/*
 * Lays out children like a LinearLayout but claims every touch that reaches its own onTouchEvent.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class NoTouchLinearContainer extends LinearLayout {
    public NoTouchLinearContainer(Context context) {
        this(context, null);
    }

    public NoTouchLinearContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoTouchLinearContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true stops touches no child handled from passing to views behind or above.
        return true;
    }
}
