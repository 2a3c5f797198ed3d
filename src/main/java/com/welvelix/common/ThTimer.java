/*
 * Each schedule call starts a new thread that waits the delay, runs the task, and repeats every
 * interval until cancel is called. With interval 0 the task runs once.
 */
package com.welvelix.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to execute scheduled tasks.
 */
public class ThTimer {
    private boolean mIsCancelled = false;
    private boolean mIsRunning = false;

    private static final ThLog gDebug = ThLog.createCommonLogger("ThTimer");

    /**
     * Static list of scheduled timers; schedule adds to it and cancel removes from it.
     */
    private static final List<ThTimer> sThTimers = new ArrayList<>();

    public boolean schedule(Runnable runnable, long delayMillis) {
        return schedule(runnable, delayMillis, 0);
    }

    public boolean schedule(Runnable runnable, final long delayMillis, final long intervalMillis) {
        // mIsRunning is cleared only when the worker thread exits, so scheduling again right after
        // cancel returns false until the current run and sleep finish.
        if (mIsRunning) {
            gDebug.d("Already running. Don't execute");
            return false;
        }
        mIsCancelled = false;
        mIsRunning = true;
        new Thread(() -> {
            if (delayMillis > 0) {
                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    gDebug.e(e);
                }
            }
            // Cancellation is checked only before each run, so a run in progress completes. An
            // interrupt during a sleep is logged and the loop goes on. For example, delay 1000 and
            // interval 500 run at about 1s, 1.5s, 2s and so on.
            while (true) {
                if (mIsCancelled) {
                    break;
                }
                runnable.run();
                if (intervalMillis <= 0) {
                    break;
                }
                try {
                    Thread.sleep(intervalMillis);
                } catch (InterruptedException e) {
                    gDebug.e(e);
                }
            }
            mIsRunning = false;
        }).start();
        sThTimers.add(this);
        return true;
    }

    public void cancel() {
        mIsCancelled = true;
        sThTimers.remove(this);
    }
}
