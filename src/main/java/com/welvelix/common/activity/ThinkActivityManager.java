package com.welvelix.common.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The ThinkActivity instances that are alive, in the order they were created.
 */
public class ThinkActivityManager {
    private static final ThinkActivityManager gInstance = new ThinkActivityManager();

    private final List<ThinkActivity> mActivities = new ArrayList<>();

    private ThinkActivityManager() {
    }

    public static ThinkActivityManager getInstance() {
        return gInstance;
    }

    public void registerActivity(ThinkActivity activity) {
        mActivities.add(activity);
    }

    public void unregisterActivity(ThinkActivity activity) {
        mActivities.remove(activity);
    }

    /**
     * A paused activity recreates itself when it resumes.
     */
    public void recreateAllActivities() {
        for (ThinkActivity activity : new ArrayList<>(mActivities)) {
            activity.doRecreate();
        }
    }
}
