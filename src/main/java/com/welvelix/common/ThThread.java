/*
 * Wraps a runnable and hands it to one of three shared executors chosen by priority. Each start
 * submits the same runnable again, so it may run more than once.
 */
package com.welvelix.common;

public class ThThread {

    public enum Priority {
        High,
        Normal,
        Low
    }

    private final Runnable mRunnable;

    public ThThread(Runnable runnable) {
        mRunnable = runnable;
    }

    public void start() {
        start(Priority.Normal);
    }

    /**
     * Any value other than High or Low, including null, goes to the normal-priority executor.
     */
    public void start(Priority priority) {
        if (priority == Priority.High) {
            ThreadPoolExecutors.HIGH_PRIORITY.execute(mRunnable);
        } else if (priority == Priority.Low) {
            ThreadPoolExecutors.LOW_PRIORITY.execute(mRunnable);
        } else {
            ThreadPoolExecutors.NORMAL_PRIORITY.execute(mRunnable);
        }
    }
}
