package com.welvelix.common;

/**
 * A host that keeps its running BaseAsyncTasks by tag across recreation.
 */
public interface IAsyncTaskRetainable {
    void reportAsyncTask(BaseAsyncTask<?, ?, ?> task);

    boolean hasRunningAsyncTask();

    boolean hasRunningAsyncTask(String tag);

    void cancelAllAsyncTask();

    void cancelAsyncTask(String tag);
}
