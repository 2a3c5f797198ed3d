/*
 * Runs analysis tasks one at a time on a single worker thread named "AnalyzeWorkThread", shared by
 * the whole process through a lazily created singleton. Tasks wait in an unbounded queue and run
 * in the order they were submitted.
 */
package com.welvelix.photoeditor.ai.analyze.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AnalyzeImageThreadPoolUtils {

    private final ExecutorService executorService;
    /**
     * volatile makes the double-checked locking in getInstance work: another thread cannot see a
     * non-null INSTANCE before its constructor has finished.
     */
    private static volatile AnalyzeImageThreadPoolUtils INSTANCE;

    private AnalyzeImageThreadPoolUtils() {
        ThreadFactory threadFactory = r -> {
            Thread thread = new Thread(r, "AnalyzeWorkThread");
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        };
        executorService = new ThreadPoolExecutor(
                1,
                1,
                5, TimeUnit.MINUTES,
                new LinkedBlockingQueue<>(),
                threadFactory
        );
    }

    public static AnalyzeImageThreadPoolUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (AnalyzeImageThreadPoolUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AnalyzeImageThreadPoolUtils();
                }
            }
        }
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        // A null task is dropped without error, instead of letting ThreadPoolExecutor.execute
        // throw NullPointerException.
        if (runnable == null || executorService == null) {
            return;
        }
        executorService.execute(runnable);
    }

}
