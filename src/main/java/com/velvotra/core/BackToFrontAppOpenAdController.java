/*
 * When the app comes back to the foreground, decides whether to open the configured back-to-front
 * activity over the activity in front, or to report a skip through Callback. initialize registers
 * this object for activity lifecycle events, which track the started activity, and with
 * AdsAppStateController, which delivers the foreground event. onAppGoForeground checks, in order:
 * a skip mark set within the last 30 seconds, a non-empty App Open ad unit id, a configured
 * activity class, a known current activity, and the host callback's verdict. Any failed check
 * returns early and reports the skip.
 */
package com.velvotra.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velvotra.core.model.AdType;
import com.welvelix.common.ThLog;

/**
 * 从后台返回前台时控制是否显示全屏 App Open 广告。
 */
class BackToFrontAppOpenAdController implements Application.ActivityLifecycleCallbacks, AdsAppStateController.AppStateChangeListener {
    private static final ThLog gDebug = ThLog.createCommonLogger("BackToFrontAppOpenAdController");
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile BackToFrontAppOpenAdController gInstance;
    private Callback mCallback;
    private Activity mCurrentActivity;
    /**
     * elapsedRealtime of the last skip mark, reset to 0 once a foreground event consumes it.
     */
    private volatile long mSkipAdTimestamp = 0L;

    public static BackToFrontAppOpenAdController getInstance() {
        if (gInstance == null) {
            synchronized (BackToFrontAppOpenAdController.class) {
                if (gInstance == null) {
                    gInstance = new BackToFrontAppOpenAdController();
                }
            }
        }
        return gInstance;
    }

    private BackToFrontAppOpenAdController() {
    }

    public void initialize(Application application) {
        application.registerActivityLifecycleCallbacks(this);

        AdsAppStateController.getInstance().addListener(this);
    }

    /**
     * 跳过显示一次 App Open 广告。
     * <p>
     * 内部记录一个时间戳，仅在 30 秒内返回前台时有效。
     */
    public void markSkipAdOneTime() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
        // 30-second window stays accurate.
        mSkipAdTimestamp = SystemClock.elapsedRealtime();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        gDebug.d("==> onActivityStarted: " + activity.getComponentName().getClassName());
        // Holds whichever activity started most recently; this is the activity the ad screen is
        // launched from.
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        gDebug.d("==> onActivityStopped: " + activity.getComponentName().getClassName());
        // Cleared whenever any activity stops, without checking which activity it is.
        mCurrentActivity = null;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onAppGoForeground() {
        gDebug.d("==> doOnAppGoForeground");

        // 检查是否使用 MarkSkipAdOneTime 跳过显示 App Open 广告
        if (SystemClock.elapsedRealtime() - mSkipAdTimestamp < 30_000) {
            mSkipAdTimestamp = 0;
            if (mCallback != null) {
                // The activity passed here may be null.
                mCallback.onBackToFrontActivitySkipped(mCurrentActivity);
            }
            return;
        }

        // 检查 App Open 广告单元 ID 是否存在
        String appOpenAdUnitId = Ads.getInstance().getAdsConfig().getAdUnitId(AdType.AppOpen);
        if (TextUtils.isEmpty(appOpenAdUnitId)) {
            gDebug.d("AppOpenAdUnitId is empty, do not show");
            if (mCallback != null) {
                mCallback.onBackToFrontActivitySkipped(mCurrentActivity);
            }
            return;
        }

        // 检查返回到前台后要显示的 Activity 是否在 Ads 模块中被设置
        if (Ads.getInstance().getAdsConfig().backToFrontActivityClass == null) {
            gDebug.d("backToFrontActivityClass is null, do not show");
            if (mCallback != null) {
                mCallback.onBackToFrontActivitySkipped(mCurrentActivity);
            }
            return;
        }

        Activity currentActivity = mCurrentActivity;
        if (currentActivity == null) {
            gDebug.d("currentActivity is null");
            if (mCallback != null) {
                mCallback.onBackToFrontActivitySkipped(mCurrentActivity);
            }
            return;
        }

        // 检查当前可见的 Activity 是否支持显示返回到前台时的全屏 App Open 广告
        boolean shouldShow = Ads.getInstance().getAdsCallback().shouldShowAppOpenAdBackToFrontActivity(currentActivity);
        if (shouldShow) {
            gDebug.d("Show backToFrontActivity, currentActivity: " + currentActivity.getComponentName().getClassName());
            Intent intent = new Intent(currentActivity, Ads.getInstance().getAdsConfig().backToFrontActivityClass);
            currentActivity.startActivity(intent);
            // Zero animations make the ad screen appear with no transition.
            currentActivity.overridePendingTransition(0, 0);
        } else {
            gDebug.d("shouldShowBackToFrontActivity returns false, do not show");
            if (mCallback != null) {
                mCallback.onBackToFrontActivitySkipped(mCurrentActivity);
            }
        }
    }

    @Override
    public void onAppGoBackground() {

    }

    /**
     * Notified on each skipped foreground return, whatever the reason.
     */
    interface Callback {
        void onBackToFrontActivitySkipped(Activity currentActivity);
    }
}
