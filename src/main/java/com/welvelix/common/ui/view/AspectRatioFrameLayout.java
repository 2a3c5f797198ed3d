package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * A FrameLayout whose height keeps the aspect ratio of its layout attributes to its width.
 */
public class AspectRatioFrameLayout extends FrameLayout {
    private final AspectRatioMeasure mAspectRatioMeasure;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAspectRatioMeasure = new AspectRatioMeasure(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, mAspectRatioMeasure.heightMeasureSpec(widthMeasureSpec));
    }
}
