/*
 * Runs HandlerGooglePhotoTask jobs one at a time on a single max-priority worker thread, owned by
 * a lazily created singleton. Tasks wait in an unbounded queue and run in the order they were
 * submitted. closeThreadPool shuts the executor down and clears INSTANCE, so the next getInstance
 * call builds a new pool, and hasInit reports whether one exists now.
 */
package com.welvelix.photoeditor.photopicker.utils;

import com.welvelix.photoeditor.photopicker.models.googlephoto.HandlerGooglePhotoTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A singleton thread pool that processes task execution
 */
public class SingleThreadPoolUtils {
    /**
     * One core thread and one maximum thread with an unbounded queue, so execute queues extra
     * tasks instead of rejecting them until shutdown.
     */
    private ExecutorService executorService = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(),
            (ThreadFactory) r -> {
                Thread myThread = new Thread(r, "HandlerPhotoThread");
                myThread.setPriority(Thread.MAX_PRIORITY);
                return myThread;
            }
    );

    private static volatile SingleThreadPoolUtils INSTANCE = null;

    private SingleThreadPoolUtils() {}

    public static SingleThreadPoolUtils getInstance(){
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the lock stops two threads from both creating one.
        if (INSTANCE == null) {
            synchronized (SingleThreadPoolUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SingleThreadPoolUtils();
                }
            }
        }
        return INSTANCE;
    }

    public void execute(HandlerGooglePhotoTask task) {
        if (task == null) {
            return;
        }

        // Null after closeThreadPool on an instance still held by a caller; such calls quietly
        // drop the task.
        if (executorService != null) {
            executorService.execute(task);
        }
    }

    public void closeThreadPool(boolean isClosePre) {
        if (executorService != null) {
            if (isClosePre) {
                // shutdownNow interrupts the running task and discards queued ones, while shutdown
                // lets queued tasks finish but accepts no new ones.
                executorService.shutdownNow();
            } else {
                executorService.shutdown();
            }
            executorService = null;
            // Clearing the singleton lets getInstance create a fresh instance with a live
            // executor.
            INSTANCE = null;
        }
    }

    public static boolean hasInit() {
        return INSTANCE != null;
    }
}
