/*
 * An image view sized by AspectRatioMeasure, which reads the ratio from the layout attributes once
 * at construction.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An AppCompatImageView whose height keeps the aspect ratio of its layout attributes to its width.
 */
public class AspectRatioImageView extends AppCompatImageView {
    private final AspectRatioMeasure mAspectRatioMeasure;

    public AspectRatioImageView(Context context) {
        this(context, null);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAspectRatioMeasure = new AspectRatioMeasure(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored: the height is fixed from the width, as 200 wide at
        // 3:2 gives 133.
        super.onMeasure(widthMeasureSpec, mAspectRatioMeasure.heightMeasureSpec(widthMeasureSpec));
    }
}
