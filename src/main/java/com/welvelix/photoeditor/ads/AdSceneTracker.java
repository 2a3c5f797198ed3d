/*
 * Sends interstitial-ad analytics events for one named scene, tagging each with a scene session
 * id. A fresh session id is drawn only on the first onEnterScene after construction or after
 * onExitScene, so every event until the next such enter shares one id. Event times are whole
 * seconds since a static launch timestamp that updateAppLaunchTime sets for all trackers at once.
 * Skip and failure outcomes are also passed on to the ad SDK's notShowAds with the same reason
 * string.
 */
package com.welvelix.photoeditor.ads;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.StringDef;

import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.track.constants.ThTrackEventId;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.UUID;

public class AdSceneTracker {
    private static final ThLog gDebug = ThLog.fromClass(AdSceneTracker.class);
    /**
     * Shared by every tracker instance. Until updateAppLaunchTime runs it stays 0, so durations
     * then count from device boot, because elapsedRealtime is measured from boot.
     */
    private static long mAppLaunchTime = 0;

    private final Context mContext;
    private final String mScene;
    private String mSceneSessionId;
    private boolean mIsSceneEntered = false;

    public AdSceneTracker(Context mContext, String mScene) {
        this.mContext = mContext;
        this.mScene = mScene;
        // Gives trigger and show events a session id even if they arrive before any onEnterScene;
        // the first enter replaces it.
        mSceneSessionId = UUID.randomUUID().toString();
    }

    /**
     * Uses elapsedRealtime, which keeps counting through deep sleep and ignores wall-clock
     * changes.
     */
    public static void updateAppLaunchTime() {
        mAppLaunchTime = SystemClock.elapsedRealtime();
    }

    /**
     * Integer division truncates, so 12,999 ms since launch is reported as 12.
     */
    private long getTimeDurationFromLaunch() {
        return (SystemClock.elapsedRealtime() - mAppLaunchTime) / 1000;
    }

    public void onEnterScene() {
        // A repeated enter without an exit in between only logs, keeping the current session id
        // and sending no second event.
        if (!mIsSceneEntered) {
            mSceneSessionId = UUID.randomUUID().toString();
            gDebug.d("==> onEnterScene, sceneSessionId:" + mSceneSessionId + " ,Scene: " + mScene);
            EasyTracker.getInstance().sendEvent(EventId.AD_TRACK_ENTER_SCENE, new EasyTracker.EventParamBuilder()
                    .add("scene", mScene)
                    .add("session_id", mSceneSessionId)
                    .add("ad_ready", AdsInterstitialHelper.isAdLoaded())
                    .add("ad_format", AdType.Interstitial.getName())
                    .add("time", getTimeDurationFromLaunch())
                    .build());

            mIsSceneEntered = true;

            // The SDK hears about the scene once per session, after the tracking event has been
            // sent.
            Ads.getInstance().enterScene(AdType.Interstitial, mScene);
        } else {
            gDebug.d("==> onSceneAlreadyEntered, sceneSessionId:" + mSceneSessionId);
        }
    }

    public void onExitScene() {
        gDebug.d("==> onExitScene");
        // Sends no event and does not notify the SDK; it only lets the next onEnterScene start a
        // new session id.
        mIsSceneEntered = false;
    }

    /**
     * Does not check whether the scene was entered; it tags the event with whatever session id is
     * current.
     */
    public void onTriggerAds(String sceneTrigger) {
        gDebug.d("==> onTriggerAds, sceneTrigger:" + sceneTrigger + " , ad_ready:" + AdsInterstitialHelper.isAdLoaded());
        EasyTracker.getInstance().sendEvent(EventId.AD_TRACK_TRIGGER_ADS, new EasyTracker.EventParamBuilder()
                .add("scene", mScene)
                .add("trigger", sceneTrigger)
                .add("session_id", mSceneSessionId)
                .add("ad_format", AdType.Interstitial.getName())
                .add("ad_ready", AdsInterstitialHelper.isAdLoaded())
                .add("time", getTimeDurationFromLaunch())
                .build());
    }

    public void onShowAdsSuccess(String sceneTrigger) {
        gDebug.d("==> onShowAdsSuccess, sceneTrigger:" + sceneTrigger);
        EasyTracker.getInstance().sendEvent(EventId.AD_TRACK_SHOW_AD_SUCCESS, new EasyTracker.EventParamBuilder()
                .add("scene", mScene)
                .add("trigger", sceneTrigger)
                .add("ad_format", AdType.Interstitial.getName())
                .add("session_id", mSceneSessionId)
                .add("time", getTimeDurationFromLaunch())
                .build());
    }

    /**
     * Differs from doTrackSkipShowAds only in the event id; both report the reason to the SDK
     * after sending the event.
     */
    private void doTrackShowAdsFailed(String sceneTrigger, String showFailedReason) {
        gDebug.d("==> onShowAdsFailed, sceneTrigger:" + sceneTrigger + " , AdsShowFailedReason:" + showFailedReason);
        EasyTracker.getInstance().sendEvent(EventId.AD_TRACK_SHOW_AD_FAILED, new EasyTracker.EventParamBuilder()
                .add("scene", mScene)
                .add("trigger", sceneTrigger)
                .add("session_id", mSceneSessionId)
                .add("ad_format", AdType.Interstitial.getName())
                .add("reason", showFailedReason)
                .add("time", getTimeDurationFromLaunch())
                .build());

        Ads.getInstance().notShowAds(AdType.Interstitial, mScene, showFailedReason);
    }

    private void doTrackSkipShowAds(String sceneTrigger, String skipShowReason) {
        gDebug.d("==> onSkipShowAds, sceneTrigger:" + sceneTrigger + " , AdsSkipShowReason:" + skipShowReason);
        EasyTracker.getInstance().sendEvent(EventId.AD_TRACK_SKIP_SHOW_AD, new EasyTracker.EventParamBuilder()
                .add("scene", mScene)
                .add("trigger", sceneTrigger)
                .add("ad_format", AdType.Interstitial.getName())
                .add("session_id", mSceneSessionId)
                .add("reason", skipShowReason)
                .add("time", getTimeDurationFromLaunch())
                .build());

        Ads.getInstance().notShowAds(AdType.Interstitial, mScene, skipShowReason);
    }

    /**
     * Checks run in a fixed order. When the caller requests a skip, shouldShowAds is never
     * consulted. For example, with shouldSkip false, shouldShowAds true and no loaded ad, a
     * show_failed event with reason not_ready is sent. If the ad is allowed and loaded yet still
     * not shown, the reason is not_init.
     */
    public void onNotShowAds(String sceneTrigger, boolean shouldSkip) {
        if (shouldSkip) {
            doTrackSkipShowAds(sceneTrigger, "should_not_show");
            return;
        }

        if (!AdsInterstitialHelper.shouldShowAds(mContext, sceneTrigger)) {
            doTrackSkipShowAds(sceneTrigger, "should_not_show");
        } else if (!AdsInterstitialHelper.isAdLoaded()) {
            doTrackShowAdsFailed(sceneTrigger, "not_ready");
        } else {
            doTrackShowAdsFailed(sceneTrigger, "not_init");
        }
    }

    /**
     * Used when display was attempted but errored, as distinct from the not-shown cases above.
     */
    public void onShowAdsWithError(String sceneTrigger) {
        doTrackShowAdsFailed(sceneTrigger, "failed_to_show");
    }

    public void destroy() {

    }

    /**
     * Source-retained string defs only let lint check arguments; they leave no trace at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({AdsSkipShowReason.SCENE_SHOW_TIMES_LIMIT, AdsSkipShowReason.INTERVAL_LIMIT})
    public @interface AdsSkipShowReason {
        String SCENE_SHOW_TIMES_LIMIT = "SceneShowTimesLimit"; /* Scene开启的广告上限次数已到 */
        String INTERVAL_LIMIT = "IntervalLimit"; /* 广告播放临近时间间隔限额 */
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({AdsShowFailedReason.NOT_INIT, AdsShowFailedReason.NOT_LOADED})
    public @interface AdsShowFailedReason {
        String NOT_INIT = "NotInit";    /* InterstitialAd is not Initialized */
        String NOT_LOADED = "NotLoaded"; /* InterstitialAd is not loaded */
    }

    /**
     * Event names passed to EasyTracker; extending ThTrackEventId makes the shared ids reachable
     * through this interface too.
     */
    interface EventId extends ThTrackEventId {
        String AD_TRACK_ENTER_SCENE = "th_ad_track_enter_scene";
        String AD_TRACK_TRIGGER_ADS = "th_ad_track_trigger_ads";
        String AD_TRACK_SKIP_SHOW_AD = "th_ad_track_skip_show";
        String AD_TRACK_SHOW_AD_FAILED = "th_ad_track_show_failed";
        String AD_TRACK_SHOW_AD_SUCCESS = "th_ad_track_show_success";
    }
}
