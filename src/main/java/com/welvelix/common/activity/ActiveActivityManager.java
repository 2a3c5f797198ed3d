/*
 * Tracks whether the app as a whole is in the foreground and notifies registered listeners when
 * that changes. Activities call reportOnResume and reportOnPause. A resume marks the app
 * foreground at once, and fires onActiveApplication only when the app was in the background. A
 * pause only schedules a check one second later on mHandler. If another resume arrives within that
 * second, the check is cancelled, so moving between activities reports nothing. Otherwise the
 * check asks AndroidUtils.isForeground; if that is false, it clears the flag and fires
 * onDeActiveApplication.
 */
package com.welvelix.common.activity;

import android.app.Activity;
import android.os.Handler;

import com.welvelix.common.ThLog;
import com.welvelix.common.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ActiveActivityManager
 * 记录应用是否在前台；Activity onPause 后延迟1秒再判断，若已不在前台则回调 onDeActiveApplication。
 */
public class ActiveActivityManager {
    private static final ThLog gDebug = ThLog.createCommonLogger("ActiveActivityManager");

    /**
     * Created once by getInstance; the private constructor leaves that method as the only way to
     * obtain an instance.
     */
    private static ActiveActivityManager gInstance = null;

    public interface AppActiveStateChangeListener {
        void onActiveApplication(Activity activity);
        void onDeActiveApplication(Activity activity);
    }

    private Runnable mReportOnPauseRunnable;
    /**
     * Starts false, so the first reportOnResume counts as becoming active and notifies listeners.
     */
    private boolean mForeground = false;

    private final List<AppActiveStateChangeListener> mListeners = new ArrayList<>();
    /**
     * Posts the delayed background check to the looper of the thread that first creates the
     * instance.
     */
    private final Handler mHandler = new Handler();


    private ActiveActivityManager() {
    }

    public static ActiveActivityManager getInstance() {
        if (gInstance == null) {
            synchronized (ActiveActivityManager.class) {
                if (gInstance == null) {
                    gInstance = new ActiveActivityManager();
                }
            }
        }
        return gInstance;
    }

    public boolean isActivityForeground() {
        return mForeground;
    }

    public void addStateChangeListener(AppActiveStateChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeStateChangeListener(AppActiveStateChangeListener listener) {
        mListeners.remove(listener);
    }

    public void reportOnResume(Activity activity) {
        boolean wasBackground = !mForeground;
        mForeground = true;

        // Cancels the background check scheduled by an earlier pause, so a switch between
        // activities within one second never reports deactivation.
        if (mReportOnPauseRunnable != null) {
            mHandler.removeCallbacks(mReportOnPauseRunnable);
        }

        if (wasBackground) {
            for (AppActiveStateChangeListener listener : mListeners) {
                listener.onActiveApplication(activity);
            }
        }
    }

    public void reportOnPause(final Activity activity) {
        if (mReportOnPauseRunnable != null) {
            mHandler.removeCallbacks(mReportOnPauseRunnable);
        }

        // Replaced on every pause so that the field always holds the latest scheduled check, the
        // one a resume must cancel.
        mReportOnPauseRunnable = () -> {
            if (!AndroidUtils.isForeground()) {
                gDebug.d("onBackground. activity: " + activity);
                mForeground = false;
                for (AppActiveStateChangeListener listener: mListeners) {
                    listener.onDeActiveApplication(activity);
                }
            }
        };
        // One-second grace period: a pause followed by a resume 300 ms later cancels this check,
        // while one with no resume by 1000 ms runs it.
        mHandler.postDelayed(mReportOnPauseRunnable, 1000);
    }
}
