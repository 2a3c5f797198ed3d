/*
 * A RelativeLayout that draws the FlashDelegate's moving stripe from onDraw, setting up the
 * delegate in each constructor and forwarding detach so the pending repeat callback is cancelled.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A relative layout with flashing animation.
 */
public class FlashRelativeLayout extends RelativeLayout {
    private final FlashDelegate mFlashDelegate = new FlashDelegate();

    public FlashRelativeLayout(Context context) {
        super(context);

        mFlashDelegate.init(context, this);
    }

    public FlashRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFlashDelegate.init(context, this);
    }

    public FlashRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFlashDelegate.init(context, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        mFlashDelegate.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Being in onDraw, the stripe is painted before the children and so sits under them;
        // without a background, ViewGroup's default will-not-draw flag keeps onDraw from being
        // called.
        mFlashDelegate.onDraw(canvas);
    }

    public void setFlashEnabled(boolean enabled) {
        mFlashDelegate.setFlashEnabled(enabled);
    }
}
