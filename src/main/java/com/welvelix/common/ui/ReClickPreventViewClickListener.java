/*
 * Wraps a click listener so that a click arriving less than 500 ms after the last forwarded one is
 * dropped. Each wrapper keeps its own timestamp, so a separate wrapper is needed per view.
 */
package com.welvelix.common.ui;

import android.os.SystemClock;
import android.view.View;

public class ReClickPreventViewClickListener implements View.OnClickListener {
    private final View.OnClickListener mListener;
    /**
     * Starts at 0, so the first click passes whenever the device has been up for at least 500 ms.
     */
    private long mLastClickTime = 0;

    private ReClickPreventViewClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public static ReClickPreventViewClickListener defendFor(View.OnClickListener listener) {
        return new ReClickPreventViewClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        // Uses elapsedRealtime, which counts from boot and is unaffected by changes to the wall
        // clock.
        long now = SystemClock.elapsedRealtime();
        // Ignore clicks that come within 500ms of the last accepted one
        if (now - mLastClickTime >= 500) {
            mLastClickTime = now;
            mListener.onClick(view);
        }
    }
}
