package com.welvelix.common;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs AsyncTasks on a pool of their own, in parallel, so that they never wait behind the tasks
 * queued on the shared AsyncTask executors.
 */
public final class AsyncTaskHighPriority {
    private static final int CORE_POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());

    private static final Executor THREAD_POOL_EXECUTOR;

    static {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> {
            Thread thread = new Thread(runnable, "AsyncTaskHighPriority");
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        });
        executor.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = executor;
    }

    private AsyncTaskHighPriority() {
    }

    @SafeVarargs
    public static <Params, Progress, Result> void executeParallel(AsyncTask<Params, Progress, Result> task, Params... params) {
        task.executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }
}
