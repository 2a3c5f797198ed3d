/*
 * Extends the seek bar so its left side is the view's on-screen x position, captured once, 300 ms
 * after the view attaches to a window.
 */
package com.welvelix.photoeditor.components.adjust.view;

import android.content.Context;
import android.util.AttributeSet;

public class SupportHorizontalSeekBarView extends SeekBarView {
    /**
     * Receives the screen x and y from getLocationOnScreen; both stay 0 until the delayed capture
     * runs.
     */
    private final int[] mLocation = new int[2];

    public SupportHorizontalSeekBarView(Context context) {
        super(context);
    }

    public SupportHorizontalSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SupportHorizontalSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Record the view's on-screen position shortly after it is attached
        postDelayed(() -> {
            // The delay lets layout settle before measuring; the position is not refreshed if the
            // view later moves.
            getLocationOnScreen(mLocation);
            gDebug.d("==> ViewPosition," + "x = " + mLocation[0] + ", y = " + mLocation[1]);
        }, 300);
    }

    /**
     * Returns the captured screen x, for example 120 when the view starts 120 px from the screen's
     * left edge, or 0 before capture.
     */
    @Override
    protected float getLeftSide() {
        return mLocation[0];
    }

}
