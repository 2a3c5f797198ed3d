/*
 * A RelativeLayout measured through AspectRatioMeasure, with the ratio taken from its attributes
 * when inflated.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose height keeps the aspect ratio of its layout attributes to its width.
 */
public class AspectRatioRelativeLayout extends RelativeLayout {
    private final AspectRatioMeasure mAspectRatioMeasure;

    public AspectRatioRelativeLayout(Context context) {
        this(context, null);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAspectRatioMeasure = new AspectRatioMeasure(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec counts; the height becomes exact, so 400 wide at the default 1:1
        // gives 400.
        super.onMeasure(widthMeasureSpec, mAspectRatioMeasure.heightMeasureSpec(widthMeasureSpec));
    }
}
