/*
 * Runs the rewarded-video flow for one activity. When the Ads singleton already has a rewarded ad
 * ready, the ad is shown at once; otherwise a progress dialog opens and a runnable on the main
 * thread polls until the ad is ready or six seconds pass. Results go back through
 * RewardedAdHelperCallback, tagged with the presenter string given to the constructor. A reward
 * whose ad closes while the activity is paused is held in a flag and delivered by onResume, so the
 * host must forward onResume and call destroy to drop pending polls. The nested abstract dialog
 * fragments build the prompts around this flow and leave button actions to subclasses; three of
 * them can show a 10-second countdown ring while an ad loads.
 */
package com.welvelix.photoeditor.ads;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.lib_guideview.util.ScreenUtils;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.model.BillingPeriod;
import com.welvelix.license.business.model.PriceInfo;
import com.welvelix.license.business.model.Sku;
import com.welvelix.license.ui.utils.IabStringUtil;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.business.ProLicensePriceController;
import com.welvelix.photoeditor.main.ui.view.CircleProgressBar;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.UiUtils;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;

import java.util.List;

public class RewardedVideoHelper {

    private static final ThLog gDebug = ThLog.fromClass(RewardedVideoHelper.class);

    /**
     * Tag under which the loading dialog is shown and later looked up again for dismissal, so both
     * places must use this same value.
     */
    private static final String DIALOG_TAG_LOAD_REWARD_VIDEO = "load_reward_video_progress_dialog";
    private static final String TASK_ID_LOAD_REWARD_VIDEO = "load_reward_video";

    /**
     * Delay between readiness checks in the polling runnable, and also the delay before the first
     * check. It is package-private, not private, so other code in this package can read it.
     */
    static final long CHECK_ADS_LOAD_INTERVAL_MILLIS = 250;
    /**
     * Upper bound in milliseconds, measured from mLoadAdStartTime, for how long the poll keeps
     * waiting; with 250 ms between checks that is about 24 checks before the failure path runs.
     */
    private static final int LOAD_AD_TIME_OUT = 6000;


    /**
     * Countdown tick period: a 10000 ms countdown ticking every 100 ms gives roughly 100 ring
     * updates.
     */
    private static final int AD_LOADING_ONCE_TIME = 100;
    /**
     * Length of the loading countdown, also used as the ring's maximum, so progress runs from 0 to
     * 10000 in the same units as millisUntilFinished.
     */
    private static final int AD_LOADING_TOTAL_TIME = 10000;

    /**
     * Tag values callers can use; this helper only works with the single string given to its
     * constructor.
     */
    public static final String SHOW_ADS_MAIN_PAGE_REWARD = "main_page_reward";
    public static final String SHOW_ADS_RESULT_PAGE_REWARD = "result_page_reward";
    public static final String SHOW_ADS_BANNER_VIP_REWARD_TIP = "banner_vip_reward_tip";
    public static final String SHOW_ADS_CONTAINS_VIP_RESOURCE = "contains_vip_resource";
    public static final String SHOW_ADS_EDIT_PAGE_REWARD_TIP = "edit_page_reward_tip";
    public static final String SHOW_ADS_REMOVE_WATERMARK = "remove_watermark";
    public static final String SHOW_ADS_REMOVE_WATERMARK_RESULT = "remove_watermark_result";

    public static final String SHOW_ADS_SOURCE_TAG_TOOL_FILTER = "unlock_tool_filter";
    public static final String SHOW_ADS_SOURCE_TAG_TOOL_FRAME = "unlock_tool_frame";
    public static final String SHOW_ADS_SOURCE_TAG_TOOL_BACKGROUND = "unlock_tool_background";
    public static final String SHOW_ADS_SOURCE_TAG_TOOL_STICKER = "unlock_tool_sticker";
    public static final String SHOW_ADS_SOURCE_TAG_TOOL_POSTER = "unlock_tool_poster";
    public static final String SHOW_ADS_SOURCE_TAG_TOOL_LAYOUT = "unlock_tool_layout";

    public static final String SHOW_ADS_SOURCE_TAG_STORE_STICKER = "unlock_sticker";
    public static final String SHOW_ADS_SOURCE_TAG_STORE_BACKGROUND = "unlock_background";
    public static final String SHOW_ADS_SOURCE_TAG_STORE_FONT = "unlock_font";

    public static final String SHOW_ADS_SOURCE_TAG_BG_PREVIEW = "unlock_bg_preview";
    public static final String SHOW_ADS_SOURCE_TAG_STICKER_PREVIEW = "unlock_sticker_preview";

    public static final String SHOW_ADS_SOURCE_TAG_POSTER_CENTER = "unlock_poster_center";

    /**
     * Passed back as the prefix argument of most callbacks and returned by getRewardAdScene as the
     * scene for showRewardedAd.
     */
    private final String mAdPresenterStr;

    private final ThinkActivity mActivity;

    /**
     * True from the moment loadRewardVideoAndShowReward starts until the user cancels the loading
     * dialog. The poll shows the ad or reports failure only while this is true.
     */
    private boolean mIsRequestShowRewardAd = false;
    /**
     * Set when a rewarded ad closes while the activity is paused, so that onResume can deliver
     * onAdClosedAndRewarded once the UI is visible again; onResume clears it first so the reward
     * is delivered once.
     */
    private boolean mIsGoLeftAppAfterRewardAd = false;
    /**
     * Uses elapsedRealtime, so the timeout is unaffected by wall-clock changes; 0 after a timeout.
     */
    private long mLoadAdStartTime = 0;

    private RewardedAdHelperCallback mCallback;
    /**
     * Bound to the main looper, so the polling runnable can touch dialogs and start ads from the
     * UI thread whatever thread calls into the helper.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public RewardedVideoHelper(ThinkActivity activity, String adPresenterStr) {
        mActivity = activity;
        mAdPresenterStr = adPresenterStr;
    }

    /**
     * Reports only the Ads singleton's readiness; it neither loads nor shows anything.
     */
    public boolean isLoaded() {
        return Ads.getInstance().isRewardedAdReady();
    }

    public void setCallback(RewardedAdHelperCallback callback) {
        mCallback = callback;
    }

    /**
     * Must be forwarded from the host's onResume. It delivers a reward whose ad closed while the
     * activity was paused, using the presenter string as prefix.
     */
    public void onResume() {
        if (mIsGoLeftAppAfterRewardAd){
            mIsGoLeftAppAfterRewardAd = false;
            if (mCallback != null) {
                gDebug.e("onAdClosedAndRewarded in resume");
                mCallback.onAdClosedAndRewarded(mAdPresenterStr);
            }
        }
    }

    public void onPause() {
    }

    /**
     * Removes every pending post on this helper's handler, including the polling runnable, so no
     * check runs against a finished activity. Call it when the host is destroyed.
     */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public boolean shouldShow() {
        return true;
    }

    /**
     * Sends a click event first. With an ad ready it shows it right away and skips the loading
     * dialog; otherwise it falls through to the load, poll and show path.
     */
    public void showRewardVideo() {
        EasyTracker.getInstance().sendEvent("click_view_reward_video", new EasyTracker.EventParamBuilder()
                .add("network_state", "NetworkConnected")
                .build());
        if (Ads.getInstance().isRewardedAdReady()) {
            // A fresh listener per show keeps the reward flag for one ad from carrying into the
            // next.
            Ads.getInstance().showRewardedAd(mActivity, getRewardAdScene(), new AdsRewardedVideoAdListener());
            return;
        }
        loadRewardVideoAndShowReward();
    }

    public boolean loadRewardedAds(){
        return true;
    }

    protected String getRewardAdScene() {
        return mAdPresenterStr;
    }

    public void resetRewardPresenter() {

    }

    /**
     * Starts the wait-then-show sequence: marks the request active, stamps the start time, clears
     * earlier posts, opens the progress dialog and schedules the first check 250 ms later. The
     * return value of loadRewardedAds is not used.
     */
    public synchronized void loadRewardVideoAndShowReward() {
        mIsRequestShowRewardAd = true;
        gDebug.d("==> loadRewardVideoAndShowReward");

        mLoadAdStartTime = SystemClock.elapsedRealtime();
        // Clearing pending posts before scheduling keeps a repeated call from running two polling
        // chains at once; it also drops anything else posted on this handler.
        mHandler.removeCallbacksAndMessages(null);

        loadRewardedAds();
        showLoadingRewardVideo();
        mHandler.postDelayed(implementLoadRewardRunnable, CHECK_ADS_LOAD_INTERVAL_MILLIS);
    }

    /**
     * Opens the progress dialog. Cancelling it clears mIsRequestShowRewardAd but does not stop the
     * poll, which keeps running and then neither shows the ad nor reports failure.
     */
    private void showLoadingRewardVideo() {
        RewardedAdProgressDialogFragment remainingTrialTimePopupDialog = RewardedAdProgressDialogFragment.newInstance();
        remainingTrialTimePopupDialog.setRewardedAdProgressDialogCallback(new RewardedAdProgressDialogFragment.RewardedAdProgressDialogCallback() {
            @Override
            public void onRewardedAdProgressDialogCancel() {
                mIsRequestShowRewardAd = false;
            }
        });
        remainingTrialTimePopupDialog.showSafely(mActivity, DIALOG_TAG_LOAD_REWARD_VIDEO);
    }

    /**
     * Looks the dialog up by the same tag it was shown with.
     */
    private void dismissLoadingRewardVideo() {
        UiUtils.dismissDialogFragment(mActivity, DIALOG_TAG_LOAD_REWARD_VIDEO);
    }

    /**
     * Host-side hooks. Each prefixStr argument receives the helper's presenter string, except
     * onAdShowFailed, which receives null.
     */
    public interface RewardedAdHelperCallback {
        void onAdLoaded(String prefixStr);

        void onAdClosedAndRewarded(String prefixStr);

        void showFailedToLoadRewardVideoDialog(String prefixStr);

        void onRewarded();

        void onAdShowFailed(String prefixStr);

        void showRetryViewRewardVideoDialog(String prefixStr);
    }

    // Polls until the rewarded ad is ready or the load timeout expires
    private final Runnable implementLoadRewardRunnable = new Runnable() {
        @Override
        public void run() {

            // Once the ad is ready the poll ends here: it is not re-posted, whether or not the ad
            // is shown.
            if (Ads.getInstance().isRewardedAdReady()) {

                dismissLoadingRewardVideo();

                // Skipped when the user cancelled the loading dialog, so a late-ready ad is not
                // forced on them.
                if (mIsRequestShowRewardAd) {
                    Ads.getInstance().showRewardedAd(mActivity, getRewardAdScene(), new AdsRewardedVideoAdListener());
                    gDebug.d("==> showRewardedAd");
                }

            } else {
                // Example: a check at 5750 ms after the start passes, since 5750 is at most 6000,
                // and is re-posted; the next check, near 6000 ms, is re-posted too; one around
                // 6250 ms takes the timeout branch.
                if (SystemClock.elapsedRealtime() - mLoadAdStartTime <= LOAD_AD_TIME_OUT) {
                    gDebug.d("==> reward is still in loading, continue wait");
                    mHandler.postDelayed(this, CHECK_ADS_LOAD_INTERVAL_MILLIS);
                    gDebug.d("==> continue LoadRewardRunnable");
                } else {
                    gDebug.d("==> reward loading timeout");

                    // Zeroing the stamp marks that no wait is in progress; the next
                    // loadRewardVideoAndShowReward sets a new one.
                    mLoadAdStartTime = 0;

                    dismissLoadingRewardVideo();

                    // Like the ready branch, the failure dialog only appears while the request is
                    // still active, not after the user cancelled.
                    if (mIsRequestShowRewardAd) {
                        if (mCallback != null) {
                            mCallback.showFailedToLoadRewardVideoDialog(mAdPresenterStr);
                        }
                    }
                }
            }
        }
    };

    /**
     * Receives the show events for one ad. The reward flag lives here, so onAdClosed can tell a
     * finished view from one the user left early.
     */
    private class AdsRewardedVideoAdListener implements Ads.ShowRewardedAdCallback {

        private boolean mIsRewardSuccess = false;

        @Override
        public void onUserEarnedReward() {
            // Must be set before onAdClosed runs, which reads it to choose between the success and
            // retry paths.
            mIsRewardSuccess = true;

            gDebug.d("==> onUserEarnedReward");

            Toast.makeText(mActivity, R.string.toast_rewarded_success, Toast.LENGTH_LONG).show();

            EasyTracker.getInstance().sendEvent("reward_video_rewarded", null);

            if (mIsRewardSuccess) {
                if (mCallback != null) {
                    mCallback.onRewarded();
                }
            }
        }

        @Override
        public void onAdFailedToShow() {
            // The failure reaches the host with a null prefix, not the presenter string.
            gDebug.d("onAdShowFailed ===> error: ");
            if (mCallback != null) {
                mCallback.onAdShowFailed(null);
            }
        }

        @Override
        public void onAdClosed() {
            gDebug.d("onRewardedVideoAdClosed");
            // Rewarded case: the flag is cleared and a success event is sent. A close without an
            // earned reward goes to the retry dialog instead.
            if (mIsRewardSuccess) {
                gDebug.d("===> onAdClosed mIsRewardSuccess true");
                mIsRewardSuccess = false;
                EasyTracker.getInstance().sendEvent("view_reward_video_result", EasyTracker.EventParamBuilder.common("success"));

                // While the activity is paused the callback is held back; onResume later sees
                // mIsGoLeftAppAfterRewardAd and calls onAdClosedAndRewarded there.
                if (mActivity.isPaused()) {
                    mIsGoLeftAppAfterRewardAd = true;
                    gDebug.d("Left App after RewardedVideo is completed");
                } else {
                    gDebug.d("===> onAdClosed isPaused true");
                    // Closes any loading dialog still shown from the load-and-show path before
                    // handing control to the host.
                    dismissLoadingRewardVideo();
                    if (mCallback != null) {
                        mCallback.onAdClosedAndRewarded(mAdPresenterStr);
                    }
                }
            } else {
                EasyTracker.getInstance().sendEvent("view_reward_video_result", EasyTracker.EventParamBuilder.common("failure"));
                if (mCallback != null) {
                    mCallback.showRetryViewRewardVideoDialog(mAdPresenterStr);
                }
            }
        }
    }

    /**
     * Base prompt asking the user to watch a video to unlock VIP resources. Subclasses supply the
     * watch, reward and cancel actions, and may call setLoadingVisible while an ad loads and
     * rewardAdLoaded when it is ready.
     */
    public static abstract class BaseAskUserToViewRewardVideoWithNormalDialogFragment<HOST_ACTIVITY extends FragmentActivity> extends ThinkDialogFragment.InActivity<HOST_ACTIVITY> {
        private CircleProgressBar mAdLoadingProgress;
        private View mAdLoadingContainer;
        private ObjectAnimator mWatchRewardAnimator;
        private CountDownTimer mCountDownTimer;

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            final HOST_ACTIVITY hostActivity = getHostActivity();
            if (dialog != null && hostActivity != null) {
                // Sizes the window at start time from the host's display, e.g. 1080 px wide gives
                // a dialog 864 px wide (80%) with content height.
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                DisplayMetrics dm = new DisplayMetrics();
                hostActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setLayout((int) (dm.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_fragment_main_page_reward, container, false);
            initView(view);
            return view;
        }

        private void initView(@NonNull View view) {
            TextView tvSubtitle = view.findViewById(R.id.tv_subtitle);
            // The count of resources shown in the subtitle comes from remote config each time the
            // view is built.
            tvSubtitle.setText(getString(R.string.msg_vip_reward, MainRemoteConfigHelper.getUnlockResourceCount()));

            mAdLoadingContainer = view.findViewById(R.id.view_ad_loading);
            mAdLoadingProgress = view.findViewById(R.id.cpb_ad_loading);

            View viewWatchRewardContainer = view.findViewById(R.id.view_watch_reward_container);
            // A pulse loop: a slight rotation between -0.5 and 0.5 degrees plus a scale dip to
            // 0.9. Reverse repeat every 800 ms makes it rock back and forth.
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(viewWatchRewardContainer,
                    PropertyValuesHolder.ofFloat("rotation", -0.5f, 0.5f),
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1f));
            objectAnimator.setDuration(800);
            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            objectAnimator.start();
            // Kept so onDestroyView can cancel the infinite animation; without that it would keep
            // running against a detached view.
            mWatchRewardAnimator = objectAnimator;

            // onViewWatchClicked runs before onViewRewardVideoButtonClicked, so subclasses can
            // rely on that order.
            viewWatchRewardContainer.setOnClickListener(v -> {
                onViewWatchClicked();
                onViewRewardVideoButtonClicked();
            });
            // The subclass hook runs before dismissal, while the host activity is still reachable.
            view.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
                onViewCancelClicked();
                dismissSafely(getHostActivity());
            });
        }

        protected abstract void onViewWatchClicked();

        /**
         * Shows a 10 s countdown ring. Each call cancels the previous timer, and onDestroyView
         * cancels the current one.
         */
        protected void setLoadingVisible(){
            mAdLoadingContainer.setVisibility(View.VISIBLE);
            mAdLoadingProgress.setMax(AD_LOADING_TOTAL_TIME);

            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            mCountDownTimer = new CountDownTimer(AD_LOADING_TOTAL_TIME, AD_LOADING_ONCE_TIME) {
                public void onTick(long millisUntilFinished) {
                    // Seconds left, rounded down: at 7350 ms left, 7350/10000 × 10 = 7.35, which
                    // gives 7. The divisor is a float so the fraction is not lost to integer
                    // division.
                    int time = (int) (millisUntilFinished/ (AD_LOADING_TOTAL_TIME * 1.0f) * (AD_LOADING_TOTAL_TIME / 1000));
                    // In the last second the rounded value is 0, e.g. 950 ms gives 0.95 and then
                    // 0, so it is shown as 1; the ring never reads 0.
                    if(time == 0){
                        time = 1;
                    }
                    if(millisUntilFinished == 0){
                        millisUntilFinished = 1;
                    }
                    // Progress counts up as time runs down: 7350 ms left gives 10000 − 7350 = 2650
                    // of a 10000 maximum.
                    mAdLoadingProgress.setProgress((int) (AD_LOADING_TOTAL_TIME - millisUntilFinished));
                    mAdLoadingProgress.setDrawText(String.valueOf(time));
                }

                public void onFinish() {

                }
            }.start();
        }

        protected abstract void onViewRewardVideoButtonClicked();

        protected abstract void onViewCancelClicked();

        /**
         * Called once an ad is ready: it repeats the watch action so the subclass can show the ad,
         * then closes the prompt.
         */
        public void rewardAdLoaded() {
            onViewRewardVideoButtonClicked();
            dismiss();
        }

        @Override
        public void onDestroyView() {
            // Both the infinite animator and the countdown are stopped before the view goes away,
            // so neither updates views that are gone.
            if (mWatchRewardAnimator != null) {
                mWatchRewardAnimator.cancel();
            }
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            super.onDestroyView();
        }
    }

    /**
     * Base bottom-sheet prompt for removing the watermark. It offers upgrading or watching a
     * video, with each action left to subclasses.
     */
    public static abstract class BaseAskUserToViewRewardVideoWithWatermarkDialogFragment<HOST_ACTIVITY extends FragmentActivity> extends ThinkDialogFragment.InActivity<HOST_ACTIVITY> {

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            final HOST_ACTIVITY hostActivity = getHostActivity();
            if (dialog != null && hostActivity != null) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // Sets the window animation style.
                dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
                dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);

                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Pinned to the bottom and as wide as the screen in pixels, read from the
                // fragment's resources.
                params.gravity = Gravity.BOTTOM;
                params.width = getResources().getDisplayMetrics().widthPixels;
                dialog.getWindow().setAttributes(params);
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_fragment_remove_watermark, container, false);
            initView(view);
            return view;
        }

        private void initView(@NonNull View view) {
            view.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
                onViewCancelClicked();
                dismissSafely(getHostActivity());
            });
            // Upgrading and watching are separate buttons; unlike the other prompts, no tracking
            // event is sent here.
            view.findViewById(R.id.tv_watermark_remove).setOnClickListener(v -> onUpgradeProButtonClicked());
            view.findViewById(R.id.tv_watermark_watch).setOnClickListener(v -> onViewRewardVideoButtonClicked());
        }

        protected abstract void onViewRewardVideoButtonClicked();

        protected abstract void onUpgradeProButtonClicked();

        protected abstract void onViewCancelClicked();

        public void rewardAdLoaded() {
            onViewRewardVideoButtonClicked();
            dismiss();
        }
    }

    /**
     * Base prompt offering to unlock a resource for use, by video or by upgrading. It can show a
     * loading countdown, and the upgrade option can be hidden.
     */
    public static abstract class BaseAskUserToViewRewardVideoWithUseDialogFragment<HOST_ACTIVITY extends FragmentActivity> extends ThinkDialogFragment.InActivity<HOST_ACTIVITY> {
        private CircleProgressBar mAdLoadingProgress;
        private View mAdLoadingContainer;
        /**
         * Default visibility for the upgrade container; initView applies it once when the view is
         * built.
         */
        private int mUpdateProContainerVisibility = View.VISIBLE;
        private ObjectAnimator mLightAnimation;
        private CountDownTimer mCountDownTimer;

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            final HOST_ACTIVITY hostActivity = getHostActivity();
            if (dialog != null && hostActivity != null) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                DisplayMetrics dm = new DisplayMetrics();
                hostActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_fragment_reward_use_unlock, container, false);
            initView(view);
            return view;
        }

        private void initView(@NonNull View view) {
            ImageView closeIV = view.findViewById(R.id.iv_use_unlock_close);
            View viewUnlockFreeContainer = view.findViewById(R.id.view_unlock_free_container);
            mAdLoadingContainer = view.findViewById(R.id.view_ad_loading);
            mAdLoadingProgress = view.findViewById(R.id.cpb_ad_loading);
            View lightView = view.findViewById(R.id.light_view);
            View updatePremiumContainer = view.findViewById(R.id.view_update_premium_container);
            // Because the value is read only here, setUpdateProContainerVisibility has to be
            // called before onCreateView to take effect.
            updatePremiumContainer.setVisibility(mUpdateProContainerVisibility);

            // Dismisses and sends a close event without calling a subclass hook; this prompt has
            // no cancel callback.
            closeIV.setOnClickListener(v -> {
                dismiss();
                EasyTracker.getInstance().sendEvent("close_unlock_4_use", null);
            });

            viewUnlockFreeContainer.setOnClickListener(v -> {
                onViewRewardVideoButtonClicked();
                EasyTracker.getInstance().sendEvent("click_video_2_unlock_4_use", null);
            });

            updatePremiumContainer.setOnClickListener(v -> {
                onUpgradeProButtonClicked();
                EasyTracker.getInstance().sendEvent("click_pro_2_unlock_4_use", null);
            });


            if (lightView != null) {
                // The sweep width is 75% of the screen, matching the dialog's 75% window width set
                // in onStart.
                mLightAnimation = AnimationUtils.getLightViewAnimation(lightView, (int) (ScreenUtils.getScreenWidth(view.getContext()) * 0.75));
                mLightAnimation.start();
            }
        }

        protected abstract void onViewRewardVideoButtonClicked();

        protected abstract void onUpgradeProButtonClicked();

        /**
         * Same countdown as the other ask dialogs. The timer is kept, so a repeat call and
         * onDestroyView cancel it.
         */
        protected void setLoadingVisible(){
            mAdLoadingContainer.setVisibility(View.VISIBLE);
            mAdLoadingProgress.setMax(AD_LOADING_TOTAL_TIME);

            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            mCountDownTimer = new CountDownTimer(AD_LOADING_TOTAL_TIME, AD_LOADING_ONCE_TIME) {
                public void onTick(long millisUntilFinished) {
                    // Same rounding as the other countdowns: 4200 ms left shows 4, and anything
                    // under 1000 ms shows 1.
                    int time = (int) (millisUntilFinished/ (AD_LOADING_TOTAL_TIME * 1.0f) * (AD_LOADING_TOTAL_TIME / 1000));
                    if(time == 0){
                        time = 1;
                    }
                    if(millisUntilFinished == 0){
                        millisUntilFinished = 1;
                    }
                    mAdLoadingProgress.setProgress((int) (AD_LOADING_TOTAL_TIME - millisUntilFinished));
                    mAdLoadingProgress.setDrawText(String.valueOf(time));
                }

                public void onFinish() {

                }
            }.start();
        }

        /**
         * Re-runs the video action for a now-ready ad, then closes the prompt.
         */
        public void rewardAdLoaded() {
            onViewRewardVideoButtonClicked();
            dismiss();
        }

        /**
         * Only affects a view not yet created; see initView.
         */
        public void setUpdateProContainerVisibility(int visibility) {
            mUpdateProContainerVisibility = visibility;
        }

        @Override
        public void onDestroyView() {
            // Frees the light sweep animation and cancels the countdown before the view is torn
            // down.
            AnimationUtils.disposeTranslationAnimation(mLightAnimation);
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            super.onDestroyView();
        }
    }

    /**
     * Base full-screen prompt shown when saving with pro resources. It offers a video unlock when
     * enabled, a path to the pro page, and a price listener that turns the upgrade button into a
     * trial offer once SKU prices arrive.
     */
    public static abstract class BaseAskUserToViewRewardVideoWithSaveDialogFragment<HOST_ACTIVITY extends FragmentActivity> extends ThinkDialogFragment.InActivity<HOST_ACTIVITY> {
        private ObjectAnimator mAnimator;
        private View mTrialFreeContainer;
        private TextView mTrialFreeCommend;
        private TextView mTrialFreePrice;
        private View mPurchaseLoadingContainer;
        protected RecyclerView rvProResources;
        protected View ivProFlag;
        private Sku mRecommendSku;
        private Sku mSpecialOfferSku;

        private CircleProgressBar mAdLoadingProgress;
        private View mAdLoadingContainer;

        private CountDownTimer mCountDownTimer;

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            final HOST_ACTIVITY hostActivity = getHostActivity();
            if (dialog != null && hostActivity != null) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                DisplayMetrics dm = new DisplayMetrics();
                hostActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                Window dialogWindow = dialog.getWindow();
                // Fills the whole screen, unlike the other prompts' fractional widths.
                dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_fragment_reward_save_unlock, container, false);
            initView(view);
            return view;
        }

        private void initView(@NonNull View view) {
            ImageView closeIV = view.findViewById(R.id.iv_cancel);
            View viewUnlockFree = view.findViewById(R.id.view_unlock_free);
            mAdLoadingContainer = view.findViewById(R.id.view_ad_loading);
            mAdLoadingProgress = view.findViewById(R.id.cpb_ad_loading);
            mTrialFreeContainer = view.findViewById(R.id.view_trial_free);
            mTrialFreePrice = view.findViewById(R.id.tv_price_subtitle);
            mTrialFreeCommend = view.findViewById(R.id.tv_commend_price);
            mPurchaseLoadingContainer = view.findViewById(R.id.view_purchase_loading);
            rvProResources = view.findViewById(R.id.rv_pro_resources);
            ivProFlag = view.findViewById(R.id.iv_pro_flag);
            TextView tvSubscription = view.findViewById(R.id.tv_subscription);

            closeIV.setOnClickListener(v -> {
                dismiss();
                EasyTracker.getInstance().sendEvent("close_unlock_4_save", null);
            });

            // The free video unlock appears only when both the remote config switch and the A/B
            // check allow it; otherwise its view is removed from layout.
            if (MainRemoteConfigHelper.isShowSaveFreeUnlockVipResourcesEnabled() && AbTestUtils.needShowRewardVideo()) {
                viewUnlockFree.setVisibility(View.VISIBLE);

                viewUnlockFree.setOnClickListener(v -> {
                    onViewRewardVideoButtonClicked();
                    EasyTracker.getInstance().sendEvent("click_video_2_unlock_4_save", null);
                });
            } else {
                viewUnlockFree.setVisibility(View.GONE);
            }

            // Opens the pro license page tagged as an upgrade for save, independently of
            // onUpgradeProButtonClicked.
            mTrialFreeContainer.setOnClickListener(v -> {
                ShowProLicenseUpgradeUtils.openProLicensePage(getHostActivity(), "pro_upgrade_for_save");
            });
            // Start state before any price arrives: generic upgrade text, no price line or
            // subscription note, button clickable.
            mTrialFreeCommend.setText(getString(R.string.upgrade_to_pro));
            mTrialFreePrice.setVisibility(View.GONE);
            tvSubscription.setVisibility(View.GONE);
            mTrialFreeContainer.setEnabled(true);

            // Pulses the upgrade button to 1.08 scale over 1000 ms; onDestroyView disposes of it.
            mAnimator = AnimationUtils.getScaleAnimation(mTrialFreeContainer, 1.08f, 1.08f, 1000);
            mAnimator.start();
        }
        /**
         * Meant to be registered with the price controller by subclasses. It only changes views
         * already bound in initView, so it must not fire before onCreateView.
         */
        protected final ProLicensePriceController.PlayIabProductListener mPlayIabProductListener = new ProLicensePriceController.PlayIabProductListener() {
            private static final String TAG = "test_price";

            @Override
            public void showAsProLicenseUpgradedMode() {
                Log.d(TAG, "showAsProLicenseUpgradedMode: ");
            }

            @Override
            public void showLoadingIabPrice(String productId) {
                Log.d(TAG, "showLoadingIabPrice: ");
                // While prices load, the button shows a loading label and is disabled, so the user
                // can't start an upgrade from unloaded data.
                mTrialFreeCommend.setText(R.string.loading);
                mTrialFreeContainer.setEnabled(false);
                mTrialFreeCommend.setEnabled(false);
            }

            @Override
            public void endLoadingIabPriceInfo() {
                Log.d(TAG, "endLoadingIabPriceInfo: ");
            }

            @Override
            public void showIabItemsSkuList(List<Sku> skuList, int markIndex) {
                // Returns early, leaving the current state, on an empty list, negative index,
                // detached host, existing pro license or out-of-range index. The index check
                // guards the get call below.
                if (CollectionUtils.isEmpty(skuList) || markIndex < 0) {
                    return;
                }
                Log.d(TAG, "showIabItemsSkuList: " + skuList);
                HOST_ACTIVITY hostActivity = getHostActivity();
                if (hostActivity == null) {
                    return;
                }
                if (ThinkLicenseController.getInstance().isProLicense()) {
                    // Do not update price in upgraded mode
                    return;
                }
                if (markIndex >= skuList.size()) {
                    return;
                }

                // The SKU at markIndex becomes the recommended one, and the button is re-enabled
                // after the loading state.
                mRecommendSku = skuList.get(markIndex);
                if (mRecommendSku != null) {
                    PriceInfo priceInfo = mRecommendSku.getPriceInfo();
                    BillingPeriod billingPeriod = mRecommendSku.getBillingPeriod();
                    mTrialFreeContainer.setEnabled(true);
                    // A SKU with a free trial is labelled with its trial days and the price after
                    // the trial; otherwise with the upgrade label and the regular price per
                    // period. The price line's visibility is not changed here.
                    if (mRecommendSku.hasFreeTrial()) {
                        mTrialFreeCommend.setText(hostActivity.getString(R.string.trail_free_days, mRecommendSku.getFreeTrialDays()));
                        mTrialFreePrice.setText(getString(R.string.after_free_trial_content, IabStringUtil.convertToPriceEachPeriod(hostActivity, billingPeriod, priceInfo.getDisplayPrice())));
                    } else {
                        mTrialFreeCommend.setText(hostActivity.getString(R.string.upgrade_to_pro));
                        mTrialFreePrice.setText(getString(R.string.after_upgrade_pro_content, IabStringUtil.convertToPriceEachPeriod(hostActivity, billingPeriod, priceInfo.getDisplayPrice())));
                    }
                }
            }

            @Override
            public void showLoadIabProSkuFailedMessage() {
                Log.d(TAG, "showLoadIabProSkuFailedMessage: ");
            }

            @Override
            public void showBillingServiceUnavailable() {
                Log.d(TAG, "showBillingServiceUnavailable: ");
            }


        };

        protected abstract void onViewRewardVideoButtonClicked();

        protected abstract void onUpgradeProButtonClicked(@NonNull Sku sku);


        public void rewardAdLoaded() {
            onViewRewardVideoButtonClicked();
            dismiss();
        }

        /**
         * Unlike its siblings, this version does not restart a running countdown: a second call
         * while one runs does nothing. When the 10 s run out it hides the ring and shows a
         * load-failed toast.
         */
        protected void setLoadingVisible(){
            if (mCountDownTimer != null) {
                return;
            }
            mAdLoadingContainer.setVisibility(View.VISIBLE);
            mAdLoadingProgress.setMax(AD_LOADING_TOTAL_TIME);

            mCountDownTimer = new CountDownTimer(AD_LOADING_TOTAL_TIME, AD_LOADING_ONCE_TIME) {
                public void onTick(long millisUntilFinished) {
                    int time = (int) (millisUntilFinished/ (AD_LOADING_TOTAL_TIME * 1.0f) * (AD_LOADING_TOTAL_TIME / 1000));
                    if(time == 0){
                        time = 1;
                    }
                    if(millisUntilFinished == 0){
                        millisUntilFinished = 1;
                    }
                    mAdLoadingProgress.setProgress((int) (AD_LOADING_TOTAL_TIME - millisUntilFinished));
                    mAdLoadingProgress.setDrawText(String.valueOf(time));
                }

                // getContext is null once the fragment is detached, so the views and toast are
                // touched only while it is attached.
                public void onFinish() {
                    Context context = getContext();
                    if (context != null) {
                        // Clearing the field lets a later setLoadingVisible start a new countdown
                        // after a timeout.
                        mCountDownTimer = null;

                        mAdLoadingContainer.setVisibility(View.GONE);
                        ToastUtils.showToast(context, getString(R.string.text_load_reward_ads_failed));
                    }
                }
            }.start();
        }

        @Override
        public void onDestroyView() {
            AnimationUtils.disposeScaleAnimation(mAnimator);
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            super.onDestroyView();
        }
    }

    /**
     * Base lucky-reward prompt. It records when it was shown and hands the OK action to subclasses
     * before dismissing.
     */
    public static abstract class BaseLuckLockRewardVideoDialogFragment<HOST_ACTIVITY extends FragmentActivity> extends ThinkDialogFragment.InActivity<HOST_ACTIVITY> {

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            final Activity activity = getActivity();
            // Unlike the other prompts, no fullscreen flag is added; only the width is set, to 75%
            // of the activity's display.
            if (dialog != null && activity != null) {
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_fragment_luck, container, false);
            initView(view);
            Context context = getContext();
            if (context != null) {
                // Stores the wall-clock time at view creation as the last time this prompt was
                // shown; this is skipped if there is no context.
                ConfigHost.setShowLuckyRewardDialogLastTime(context, System.currentTimeMillis());
            }
            return view;
        }

        private void initView(@NonNull View view) {
            ImageView ivCancel = view.findViewById(R.id.iv_cancel);
            TextView tvBtnOk = view.findViewById(R.id.tv_btn_ok);

            ivCancel.setOnClickListener(v -> dismiss());
            // The subclass action runs before the dialog is dismissed.
            tvBtnOk.setOnClickListener(v -> {
                onLuckLockClick();
                dismiss();
            });
        }

        protected abstract void onLuckLockClick();
    }

    /**
     * Base dialog shown when an ad fails to load. It is non-cancelable, so the user must choose
     * retry or cancel.
     */
    public static abstract class BaseLoadRewardVideoFailedDialogFragment<HOST_ACTIVITY extends FragmentActivity> extends ThinkDialogFragment.InActivity<HOST_ACTIVITY> {
        public BaseLoadRewardVideoFailedDialogFragment() {
            setCancelable(false);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Retry goes to the subclass hook; cancel has no listener and only closes the dialog.
            return new ThinkDialogFragment.Builder(getActivity())
                    .setTitle(R.string.dialog_title_load_reward_video_error)
                    .setMessage(R.string.dialog_msg_load_reward_video_error)
                    .setPositiveButton(R.string.retry, (dialog, which) -> onReloadRewardVideoButtonClicked())
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }

        public abstract void onReloadRewardVideoButtonClicked();
    }

    /**
     * Base dialog for when the user closes a video before earning the reward. It can be dismissed
     * with back or by tapping outside, in which case neither hook runs.
     */
    public static abstract class BaseViewRewardVideoNotCompletedDialogFragment<HOST_ACTIVITY extends FragmentActivity>
            extends ThinkDialogFragment.InActivity<HOST_ACTIVITY> {

        public BaseViewRewardVideoNotCompletedDialogFragment() {
            setCancelable(true);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Continue and Cancel each call their own abstract hook, so subclasses decide whether
            // to show the video again.
            return new ThinkDialogFragment.Builder(getContext())
                    .setTitle(R.string.dialog_title_reward_video_not_completed)
                    .setMessage(R.string.dialog_msg_reward_video_not_completed)
                    .setPositiveButton(R.string.th_continue, (dialog, which) -> onContinueClicked())
                    .setNegativeButton(R.string.cancel, (dialog, which) -> onCancelClicked())
                    .create();
        }

        protected abstract void onContinueClicked();

        protected abstract void onCancelClicked();
    }
}
