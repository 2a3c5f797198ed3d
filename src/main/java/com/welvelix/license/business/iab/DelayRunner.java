/*
 * Posts a Runnable to a Handler after a fixed delay, records when it has fired, and lets callers
 * cancel it while it is still pending.
 */
package com.welvelix.license.business.iab;

import android.os.Handler;

public class DelayRunner {

    private final Runnable mRunnable;
    private final long mDelayInMs;
    /**
     * A Handler built with no arguments binds to the Looper of the constructing thread. The object
     * must therefore be created on a thread that has a Looper, and the task runs on that thread.
     */
    private final Handler mHandler = new Handler();
    private boolean mHasRun = false;

    public DelayRunner(Runnable r, long delayInMs) {
        mRunnable = r;
        mDelayInMs = delayInMs;
    }

    public void run() {
        mHandler.postDelayed(() -> {
            mHasRun = true;
            mRunnable.run();
        }, mDelayInMs);
    }

    public boolean hasRun() {
        return mHasRun;
    }

    /**
     * Returns false once the task has fired. Otherwise it removes every pending callback and
     * message of this Handler, including any queued by repeated run calls, and returns true.
     */
    public boolean cancel() {
        if (mHasRun) {
            return false;
        }

        mHandler.removeCallbacksAndMessages(null);
        return true;
    }
}
