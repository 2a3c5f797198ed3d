/*
 * Wraps a click listener so taps closer together than one second reach it only once.
 */
package com.welvelix.photoeditor.ai.remove.listener;

import android.os.SystemClock;
import android.view.View;

public class DebounceOnClickListener implements View.OnClickListener {
    private final View.OnClickListener mDelegate;
    private long mStartClickTime = 0L;
    private static final int MIN_CLICK_INTERVAL = 1000;

    public DebounceOnClickListener(View.OnClickListener delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public void onClick(View view) {
        long currentTimeStamp = SystemClock.elapsedRealtime();
        // Only forwarded clicks reset the timer, so dropped clicks don't extend the wait; the zero
        // start lets the first click through once the device has been up over a second.
        if (currentTimeStamp - mStartClickTime > MIN_CLICK_INTERVAL) {
            mStartClickTime = currentTimeStamp;
            mDelegate.onClick(view);
        }
    }
}
