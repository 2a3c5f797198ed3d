/*
 * Runs draft-save tasks one at a time on a single named background thread and keeps, in volatile
 * fields, the save state and the id of the draft being saved. getInstance builds the shared object
 * with double-checked locking. Callers submit a SaveDraftTask through execute and update the state
 * and id themselves.
 */
package com.welvelix.photoeditor.draft.utils;

import com.welvelix.photoeditor.draft.task.SaveDraftTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DraftSingleThreadPoolUtils {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private volatile static DraftSingleThreadPoolUtils INSTANCE;
    private final ExecutorService executorService;
    private volatile DraftState mDraftState;
    private volatile String mCurrentSavingDraftId;

    private DraftSingleThreadPoolUtils() {
        mDraftState = DraftState.INIT;
        // With one core and one maximum thread and an unbounded queue, tasks run in submission
        // order and are never rejected for capacity. The 3-minute keep-alive does not apply to
        // core threads unless core timeout is enabled.
        executorService = new ThreadPoolExecutor(
                1,
                1,
                3,
                TimeUnit.MINUTES,
                new LinkedBlockingQueue<>(),
                r -> {
                    Thread thread = new Thread(r, "HandlerDraftThread");
                    thread.setPriority(Thread.NORM_PRIORITY);
                    return thread;
                }
        );
    }

    public static DraftSingleThreadPoolUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (DraftSingleThreadPoolUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DraftSingleThreadPoolUtils();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * A null task is silently ignored.
     */
    public void execute(SaveDraftTask runnable) {
        if (runnable != null && executorService != null) {
            executorService.execute(runnable);
        }
    }

    public void setDraftState(DraftState draftState) {
        mDraftState = draftState;
    }

    public DraftState getDraftState() {
        return mDraftState;
    }

    public String getCurrentSavingDraftId() {
        return mCurrentSavingDraftId;
    }

    public void setCurrentSavingDraftId(String id) {
        mCurrentSavingDraftId = id;
    }
}
