package com.mbridge.msdk.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Stand-in for the Mintegral SDK's click listener base (com.mbridge.msdk.widget): a second click
 * within half a second of the first is dropped.
 */
public abstract class a_2 implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL_MS = 500;

    private long mLastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < MIN_CLICK_INTERVAL_MS) {
            return;
        }
        mLastClickTime = now;
        onNoDoubleClick(v);
    }

    protected abstract void onNoDoubleClick(View v);
}
