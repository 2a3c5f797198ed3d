/*
 * Builds three fixed-size pools that differ only in thread name and in the Android thread priority
 * each worker sets on itself. Each pool's queue is unbounded, so extra work waits instead of being
 * rejected. Idle threads, core ones included, end after 30 seconds.
 */
package com.welvelix.common;

import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The pools that ThThread runs its work on, one a priority; their threads run at that priority.
 */
final class ThreadPoolExecutors {
    /**
     * For example, 8 processors give 8 threads per pool, and a single processor gives 2.
     */
    private static final int POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());

    static final Executor HIGH_PRIORITY = newPool("ThThread-high", Process.THREAD_PRIORITY_DEFAULT);
    static final Executor NORMAL_PRIORITY = newPool("ThThread-normal", Process.THREAD_PRIORITY_BACKGROUND);
    static final Executor LOW_PRIORITY = newPool("ThThread-low", Process.THREAD_PRIORITY_LOWEST);

    private ThreadPoolExecutors() {
    }

    private static Executor newPool(String name, int threadPriority) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> new Thread(() -> {
                    Process.setThreadPriority(threadPriority);
                    runnable.run();
                }, name));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
