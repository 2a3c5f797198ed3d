/*
 * Lets a CircularProgressDrawable be sized in one call and redraws the view that hosts it.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * The spinning Material progress ring, sized by the view that shows it.
 */
public class MaterialProgressDrawable extends CircularProgressDrawable {
    private final View mParent;

    public MaterialProgressDrawable(Context context, View parent) {
        super(context);
        mParent = parent;
    }

    /**
     * All sizes in pixels.
     */
    public void setSizeParameters(double width, double height, double centerRadius, double strokeWidth,
                                  float arrowWidth, float arrowHeight) {
        setCenterRadius((float) centerRadius);
        setStrokeWidth((float) strokeWidth);
        setArrowDimensions(arrowWidth, arrowHeight);
        // The bounds start at the origin, and the doubles are cut to whole pixels.
        setBounds(0, 0, (int) width, (int) height);
        // The host view is invalidated so the new sizes are drawn.
        mParent.invalidate();
    }
}
