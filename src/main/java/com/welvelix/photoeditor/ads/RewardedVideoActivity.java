/*
 * Base activity that wires a rewarded-video ad helper into the activity lifecycle and turns its
 * callbacks into hooks for subclasses. onCreate builds the helper from the scenario string the
 * subclass supplies and installs one shared callback object; onResume, onPause and onDestroy
 * forward to the helper. A view-video button click either shows a loaded ad or asks the helper to
 * load and then show one, and sends tracking events either way. When loading fails, the activity
 * shows either a lucky-reward dialog or a reload dialog, depending on how long ago the lucky
 * dialog was last shown. The nested dialog fragments call back into their host activity to retry,
 * reload or grant the reward.
 */
package com.welvelix.photoeditor.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.main.utils.ToastUtils;

public abstract class RewardedVideoActivity<P extends Presenter> extends PCBaseActivity<P> {
    private static final ThLog gDebug = ThLog.fromClass(RewardedVideoActivity.class);
    private RewardedVideoHelper mRewardedVideoHelper;
    /**
     * One callback instance is created with the activity and installed on the helper in onCreate;
     * each method logs the event and forwards it to the matching subclass hook.
     */
    private final RewardedVideoHelper.RewardedAdHelperCallback mCallback
            = new RewardedVideoHelper.RewardedAdHelperCallback() {
        @Override
        public void onAdClosedAndRewarded(String instanceId) {
            gDebug.d("==> onAdClosedAndRewarded");
            onRewardedAdClosedAndRewarded();
        }

        @Override
        public void showFailedToLoadRewardVideoDialog(String instanceId) {
            gDebug.e("==> showFailedToLoadRewardVideoDialog");
            // The subclass hook runs first, whichever failure dialog is chosen afterwards.
            onRewardedAdFailed();
            //如果广告加载失败展示幸运抽奖
            if (isShouldShowLuckyRewardDialog(RewardedVideoActivity.this)) {
                showLuckyRewardDialog(RewardedVideoActivity.this);
            } else {
                LoadRewardVideoFailedDialogFragment.newInstance()
                        .showSafely(RewardedVideoActivity.this, "LoadRewardVideoFailedDialogFragment");
            }
        }

        @Override
        public void showRetryViewRewardVideoDialog(String instanceId) {
            gDebug.e("==> showRetryViewRewardVideoDialog");
            onShowRetryViewRewardVideoDialog();
        }

        @Override
        public void onAdLoaded(String instanceName) {
            gDebug.i("==> onAdLoaded:" + instanceName);
            onRewardedVideoLoaded();
        }

        @Override
        public void onRewarded() {
            gDebug.i("==> onRewarded");
            onRewardedSuccess();
        }

        @Override
        public void onAdShowFailed(String s) {
            gDebug.i("==> onAdShowFailed");
            onShowRewardedVideoFailed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scenario string is requested right after super.onCreate, so subclasses must be able
        // to return it at that point.
        initRewardedVideoHelper(getRewardedVideoPresenterStr());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRewardedVideoHelper != null) {
            mRewardedVideoHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The helper is paused before the base class runs its own pause handling, and in onDestroy
        // it is destroyed before super.onDestroy.
        if (mRewardedVideoHelper != null) {
            mRewardedVideoHelper.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mRewardedVideoHelper != null) {
            mRewardedVideoHelper.destroy();
        }
        super.onDestroy();
    }

    /**
     * Called once per onCreate; the new helper replaces any earlier one and gets the shared
     * callback.
     */
    private void initRewardedVideoHelper(String scenario) {
        mRewardedVideoHelper = new RewardedVideoHelper(this, scenario);
        mRewardedVideoHelper.setCallback(mCallback);
    }

    protected void onShowRewardedVideoFailed() {
        ToastUtils.showToast(this, getString(R.string.toast_show_reward_video_failed));
    }

    protected abstract String getRewardedVideoPresenterStr();

    protected abstract void onRewardedVideoLoaded();

    protected void onRewardedSuccess() {
    }

    protected abstract void onRewardedAdClosedAndRewarded();

    protected abstract void onRewardedAdFailed();

    protected void onShowRetryViewRewardVideoDialog() {
        ViewRewardVideoNotCompletedDialogFragment.newInstance()
                .showSafely(this, "ViewRewardVideoNotCompletedDialogFragment");
    }

    /**
     * True when more time has passed since the stored last-shown time than the remote interval
     * allows; for example, with an interval of 3,600,000 ms and a last-shown time 3,600,001 ms
     * ago, the lucky dialog is chosen.
     */
    private boolean isShouldShowLuckyRewardDialog(Context context) {
        long time = ConfigHost.getShowLuckyRewardDialogLastTime(context);
        return System.currentTimeMillis() - time > MainRemoteConfigHelper.getShowLuckyRewardInterval();
    }

    private void showLuckyRewardDialog(FragmentActivity fragmentActivity) {
        // If a dialog with this tag is already attached, nothing is added, so repeated load
        // failures do not stack copies.
        Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag("LuckLockRewardVideoDialogFragment");
        if (fragment != null) {
            return;
        }
        LuckLockRewardVideoDialogFragment.newInstance()
                .showSafely(this, "LuckLockRewardVideoDialogFragment");
    }

    protected void loadRewardedVideo() {
        // Only preloads; unlike the button path, it never shows the ad and does nothing when the
        // helper says ads should not be shown.
        if (mRewardedVideoHelper != null && mRewardedVideoHelper.shouldShow()) {
            mRewardedVideoHelper.loadRewardedAds();
        }
    }


    /**
     * The type selects which extra tracking event is sent and the guid is only passed along as a
     * parameter; neither one changes how the ad is loaded or shown.
     */
    public void onViewRewardVideoButtonClicked(String type, String guid) {
        // Empty or null values become "NA", so the string switches below never receive null; for
        // example, type null and guid "" give "NA" for both, and "NA" matches no case.
        if (TextUtils.isEmpty(type)) {
            type = "NA";
        }
        String actionGuid = "NA";
        if (!TextUtils.isEmpty(guid)) {
            actionGuid = guid;
        }


        // When ads should not be shown, the user only gets a toast and no tracking event is sent.
        if (mRewardedVideoHelper == null || !mRewardedVideoHelper.shouldShow()) {
            Toast.makeText(getApplicationContext(), getString(R.string.msg_ads_load_failed), Toast.LENGTH_SHORT).show();
            return;
        }


        // With an ad already loaded, the show event is sent along with a per-type event, and then
        // the ad is shown at once.
        if (mRewardedVideoHelper.isLoaded()) {
            EasyTracker.getInstance().sendEvent("com_r_ads_show", new EasyTracker.EventParamBuilder()
                    .add("type", type)
                    .add("guid", actionGuid)
                    .build());
            // A type that matches no case sends only the generic com_r_ads_show event.
            switch (type) {

                case "banner_vip_reward_tip":
                    EasyTracker.getInstance().sendEvent("watch_video_edit_banner", null);
                    break;
                case "contains_vip_resource":
                    EasyTracker.getInstance().sendEvent("watch_video_2_unlock_4_save", null);
                    break;
                case "remove_watermark_result":
                    EasyTracker.getInstance().sendEvent("watch_video_2_unlock_4_watermark_result", null);
                    break;
                case "remove_watermark":
                    EasyTracker.getInstance().sendEvent("watch_video_2_unlock_4_watermark", null);
                    break;
                case "unlock_tool_background":
                case "unlock_tool_filter":
                case "unlock_tool_layout":
                case "unlock_tool_poster":
                case "unlock_tool_sticker":
                    EasyTracker.getInstance().sendEvent("watch_r_video_unlock_4_use", null);
                    break;
                case "edit_page_reward_tip":
                    EasyTracker.getInstance().sendEvent("watch_video_edit_crown", null);
                    break;
            }
            mRewardedVideoHelper.showRewardVideo();
        } else {
            // With no ad loaded, the load event is sent and the helper is asked to load and then
            // show, so the reward still follows once loading succeeds.
            EasyTracker.getInstance().sendEvent("com_r_ads_load", new EasyTracker.EventParamBuilder()
                    .add("type", type)
                    .add("guid", actionGuid)
                    .build());
            switch (type) {
                case "banner_vip_reward_tip":
                    EasyTracker.getInstance().sendEvent("load_video_edit_banner", null);
                    break;
                case "contains_vip_resource":
                    EasyTracker.getInstance().sendEvent("load_video_2_unlock_4_save", null);
                    break;
                // In this branch both watermark types share one event, while the show branch gives
                // each its own.
                case "remove_watermark_result":
                case "remove_watermark":
                    EasyTracker.getInstance().sendEvent("load_video_2_unlock_4_watermark", null);
                    break;
                case "edit_page_reward_tip":
                    EasyTracker.getInstance().sendEvent("load_video_edit_crown", null);
                    break;
                case "unlock_tool_background":
                case "unlock_tool_filter":
                case "unlock_tool_layout":
                case "unlock_tool_poster":
                case "unlock_tool_sticker":
                    EasyTracker.getInstance().sendEvent("load_r_video_unlock_4_use", null);
                    break;
            }
            mRewardedVideoHelper.loadRewardVideoAndShowReward();
        }
    }

    /**
     * Both retry paths, from the not-completed dialog and from the reload dialog, make the same
     * load-and-show request.
     */
    private void onRetryViewRewardVideoButtonClicked() {
        if (mRewardedVideoHelper != null) {
            mRewardedVideoHelper.loadRewardVideoAndShowReward();
        }
    }

    private void onReloadRewardVideoButtonClicked() {
        if (mRewardedVideoHelper != null) {
            mRewardedVideoHelper.loadRewardVideoAndShowReward();
        }
    }

    /**
     * False when the helper is missing as well as when no ad is loaded.
     */
    public boolean isAdLoaded() {
        return mRewardedVideoHelper != null && mRewardedVideoHelper.isLoaded();

    }

    public void resetRewardHelper() {
        if (mRewardedVideoHelper != null) {
            mRewardedVideoHelper.resetRewardPresenter();
        }
    }

    /**
     * Offered when the video was not watched through; continuing retries load-and-show, while
     * cancelling only preloads.
     */
    public static class ViewRewardVideoNotCompletedDialogFragment
            extends RewardedVideoHelper.BaseViewRewardVideoNotCompletedDialogFragment<RewardedVideoActivity> {

        public static ViewRewardVideoNotCompletedDialogFragment newInstance() {
            return new ViewRewardVideoNotCompletedDialogFragment();
        }

        @Override
        protected void onContinueClicked() {
            RewardedVideoActivity activity = getHostActivity();
            // The host can be null, for example when the dialog is detached; then the click does
            // nothing.
            if (activity != null) {
                activity.onRetryViewRewardVideoButtonClicked();
            }
        }

        @Override
        protected void onCancelClicked() {
            RewardedVideoActivity activity = getHostActivity();
            if (activity != null) {
                activity.loadRewardedVideo();
            }
        }
    }

    public static class LoadRewardVideoFailedDialogFragment
            extends RewardedVideoHelper.BaseLoadRewardVideoFailedDialogFragment<RewardedVideoActivity> {
        public static LoadRewardVideoFailedDialogFragment newInstance() {
            return new LoadRewardVideoFailedDialogFragment();
        }

        @Override
        public void onReloadRewardVideoButtonClicked() {
            RewardedVideoActivity activity = getHostActivity();
            if (activity != null) {
                activity.onReloadRewardVideoButtonClicked();
            }
        }
    }

    /**
     * The fallback offered on a load failure once the remote interval has passed.
     */
    public static class LuckLockRewardVideoDialogFragment
            extends RewardedVideoHelper.BaseLuckLockRewardVideoDialogFragment<RewardedVideoActivity> {

        public static LuckLockRewardVideoDialogFragment newInstance() {
            return new LuckLockRewardVideoDialogFragment();
        }

        @Override
        public void onLuckLockClick() {
            RewardedVideoActivity activity = getHostActivity();
            if (activity != null) {
                // The reward is granted without an ad, through the same hook a completed video
                // uses, and the dialog is dismissed only when a host activity exists.
                activity.onRewardedAdClosedAndRewarded();
                dismiss();
            }
        }
    }
}
