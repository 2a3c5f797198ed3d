/*
 * Runs background work on two lazily created, process-wide executors: a single-thread executor
 * that runs tasks one at a time in submission order, and a cached pool that adds threads as
 * needed. The static submit methods reach the lone instance through a holder class, which the JVM
 * initializes once on first use, and then fetch or create the executor stored under its tag in a
 * shared map. The shutdown methods look in the same map and act only on an executor that exists
 * and is not already shut down.
 */
package com.welvelix.photoeditor.common.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ThreadManager {

    public static final String TAG_SINGLE = "TM_single";
    public static final String TAG_CACHE = "TM_cache";

    /**
     * Keyed by TAG_SINGLE or TAG_CACHE. HashMap is not thread-safe, so the getters are
     * synchronized to stop two first callers from each creating an executor.
     */
    private final Map<String, ExecutorService> mExecutorServiceMap;

    private synchronized ExecutorService getSingleExecutorService() {
        ExecutorService executorService = mExecutorServiceMap.get(TAG_SINGLE);

        // Created on first request only, so no thread exists until a task is submitted.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
            mExecutorServiceMap.put(TAG_SINGLE, executorService);
        }

        return executorService;
    }

    private synchronized ExecutorService getCacheExecutorService() {
        ExecutorService executorService = mExecutorServiceMap.get(TAG_CACHE);

        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
            mExecutorServiceMap.put(TAG_CACHE, executorService);
        }

        return executorService;
    }

    private ThreadManager() {
        mExecutorServiceMap = new HashMap<>();
    }

    private static ThreadManager getInstance() {
        return ThreadManagerHolder.INSTANCE;
    }

    /**
     * The returned Future's get yields null once the Runnable completes.
     */
    public static Future<?> executeTaskBySingle(Runnable runnable) {
        return getInstance().getSingleExecutorService().submit(runnable);
    }

    public static <V> Future<V> submitTaskBySingle(Callable<V> callable) {
        return getInstance().getSingleExecutorService().submit(callable);
    }

    public static Future<?> executeTaskByCache(Runnable runnable) {
        return getInstance().getCacheExecutorService().submit(runnable);
    }

    public static <V> Future<V> submitTaskByCache(Callable<V> callable) {
        return getInstance().getCacheExecutorService().submit(callable);
    }

    /**
     * mayInterruptIfRunning set to true interrupts a task that is already running; false lets it
     * finish.
     */
    public void cancelTask(Future<?> executingTask, boolean mayInterruptIfRunning) {
        if (executingTask.isCancelled()) {
            return;
        }

        executingTask.cancel(mayInterruptIfRunning);
    }

    public void shutdownSingle() {
        shutdownInternal(TAG_SINGLE);
    }

    public List<Runnable> shutdownNowSingle() {
        return shutdownNowInternal(TAG_SINGLE);
    }

    public void shutdownCache() {
        shutdownInternal(TAG_CACHE);
    }

    public List<Runnable> shutdownNowCache() {
        return shutdownNowInternal(TAG_CACHE);
    }

    public void shutdownAll() {
        shutdownInternal(TAG_SINGLE);
        shutdownInternal(TAG_CACHE);
    }

    public List<Runnable> shutdownNowAll() {
        List<Runnable> unExecutedTasks = new ArrayList<>();
        unExecutedTasks.addAll(shutdownNowInternal(TAG_SINGLE));
        unExecutedTasks.addAll(shutdownNowInternal(TAG_CACHE));

        return unExecutedTasks;
    }

    private void shutdownInternal(String tag) {

        ExecutorService executorService = mExecutorServiceMap.get(tag);

        // An executor that was never requested has no map entry, so nothing is created just to be
        // shut down.
        if (null != executorService && !executorService.isShutdown()) {
            executorService.shutdown();
        }

    }

    private List<Runnable> shutdownNowInternal(String tag) {
        ExecutorService executorService = mExecutorServiceMap.get(tag);

        List<Runnable> unExecutedTasks = null;
        if (null != executorService && !executorService.isShutdown()) {
            unExecutedTasks = executorService.shutdownNow();
        }

        // Never returns null, so shutdownNowAll can addAll both results; for example, an unused
        // cached pool contributes an empty list.
        return unExecutedTasks == null ? new ArrayList<Runnable>() : unExecutedTasks;
    }

    private static final class ThreadManagerHolder {
        private static final ThreadManager INSTANCE = new ThreadManager();
    }
}
