/*
 * Holds a process-wide set of the ids of running ManagedAsyncTasks. A task adds its id before it
 * runs and removes it when it ends or is cancelled, and callers ask by id whether it still runs.
 */
package com.welvelix.common.business;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The ids of the ManagedAsyncTasks that are running now.
 */
public class TaskManager {
    private static final TaskManager gInstance = new TaskManager();

    /**
     * Synchronized so that ids can be queried from any thread while tasks add and remove them.
     */
    private final Set<String> mRunningTaskIds = Collections.synchronizedSet(new HashSet<>());

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        return gInstance;
    }

    void addTask(String taskId) {
        mRunningTaskIds.add(taskId);
    }

    void removeTask(String taskId) {
        mRunningTaskIds.remove(taskId);
    }

    public boolean isTaskPerforming(String taskId) {
        return mRunningTaskIds.contains(taskId);
    }
}
