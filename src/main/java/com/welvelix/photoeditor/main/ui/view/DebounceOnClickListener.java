/*
 * Wraps a click listener so that taps arriving within 1000 ms of the last accepted tap are
 * dropped. Ignored taps do not restart the window, so the next tap after the window closes goes
 * through.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.os.SystemClock;
import android.view.View;

public class DebounceOnClickListener implements View.OnClickListener {
    private final View.OnClickListener mDelegate;
    private static final int MIN_CLICK_INTERVAL=1000;
    /**
     * Starts at 0, so the first tap passes once the boot-based clock reads more than one second.
     */
    private long mStartClickTime = 0;

    public DebounceOnClickListener(View.OnClickListener delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onClick(View v) {
        long clickTime = SystemClock.elapsedRealtime();
        if ((clickTime - mStartClickTime) > MIN_CLICK_INTERVAL) {
            mStartClickTime = clickTime;
            mDelegate.onClick(v);
        }
    }
}
