/*
 * Base dialog fragment for the AI edit screens that builds the shared parts around a subclass's
 * editor: a free-save counter or upgrade tip, a like/dislike feedback row, a bottom banner ad, and
 * the check that decides whether a save may go ahead. Subclasses supply onRequestRating, override
 * doStartApplyOrSave and startUpgradePro, and call applyOrSaveAIEffect. Non-pro users with a
 * changed result go through the limit dialog, whose buttons lead to the pro page, a free save, or
 * a rewarded ad that ends in doStartApplyOrSave. The banner presenter created in onViewCreated is
 * resumed, paused and destroyed by the lifecycle callbacks.
 */
package com.welvelix.photoeditor.ai.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.velvotra.core.Ads;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.ai.pro.AIFeatureSaveLimitDialog;
import com.welvelix.photoeditor.ai.pro.SaveTimesLimitConfigHost;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.common.utils.AppRateUtil;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.dialog.AppRateDialogFragment;
import com.welvelix.photoeditor.main.ui.fragment.FullWaitingDialogFragment;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.viewmodel.AIFunctionUsedViewModel;

import java.util.Objects;

public abstract class EditBaseFragment extends BaseDialogFragment<FragmentActivity> implements DialogInterface.OnKeyListener {

    /**
     * Argument key under which an explore-function entry is passed to subclasses; this class only
     * declares it.
     */
    protected static final String KEY_EXPLORE_FUNCTION = "keyExploreFunction";
    /**
     * Argument key read in onCreate; when true the free-save count number is shown instead of the
     * upgrade tip.
     */
    protected static final String SHOW_SAVE_BUTTON = "show_save_button";

    protected Context mContext;
    /**
     * Feature being edited; it drives the counter, the upgrade page name and the save check, so
     * setMainItemType should run before the view is created.
     */
    protected MainItemType mMainItemType;
    private View mBottomAdsPlaceHolder;
    protected FrameLayout mBottomAdsContainer;
    /**
     * Compared with mSrcBitmap in applyOrSaveAIEffect to tell whether the user changed anything
     * before saving.
     */
    protected Bitmap mResultBitmap;
    protected Bitmap mSrcBitmap;
    protected String mCacheOssImageUrl;
    protected TextView mFreeCountText;
    protected RelativeLayout mRlLimitCountTipContainer;
    protected View viewFeedbackContainer;
    private RelativeLayout rlFeedbackTipContainer;

    /**
     * Created only for non-pro users in loadAndShowBannerAdIfNeeded, so every lifecycle use checks
     * it for null.
     */
    protected Ads.BannerAdPresenter mBannerAdPresenter;
    protected AIFunctionUsedViewModel mAIFunUsedViewModel;

    protected TextView mTvVipContent;
    protected boolean mShowSaveBtn = false;

    protected ExploreFunctionInfo mExploreFunctionInfo;
    protected boolean mIsFormExploreFunction = false;
    /**
     * Defaults to true, so a fragment not opened from the explore flow acts as the last step of
     * it.
     */
    protected boolean mIsLastExploreFunction = true;
    protected boolean mIsExploreAutoSave = false;
    /**
     * Feedback state set by the like/dislike handlers: 1 for like, -1 for dislike, 0 when the
     * current choice is tapped again to clear it.
     */
    protected int mIsLikeOrDisliked;
    /**
     * Set once a rewarded ad has actually been displayed, as opposed to a save unlocked by a
     * closed or failed ad.
     */
    protected boolean mIsShownRewardAds = false;

    /**
     * Called 500 ms after either feedback button is tapped, once the feedback row has been hidden.
     */
    protected abstract void onRequestRating();

    /**
     * Hook run after the pro page is opened from the limit dialog; empty here.
     */
    protected void startUpgradePro() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The common views must be bound before the banner is loaded because onResume and the
        // count updates read these fields.
        initCommonView(view);
        loadBottomAds(view);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * The tip container opens the single pro page under the current feature name, or under
     * "ai_tools" when no feature type has been set.
     */
    private void initCommonView(View view) {
        mRlLimitCountTipContainer = view.findViewById(R.id.rl_vip_tip_container);
        mRlLimitCountTipContainer.setOnClickListener(v -> showProLicensePage(getActivity(), mMainItemType != null ? mMainItemType.getItemTypeName() : "ai_tools"));
        mTvVipContent = view.findViewById(R.id.tv_vip_control_tip_content);
        mFreeCountText = view.findViewById(R.id.tv_free_count);
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset before reading arguments so a fragment created without arguments never shows the
        // save-button layout.
        mShowSaveBtn = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            mShowSaveBtn = arguments.getBoolean(SHOW_SAVE_BUTTON, false);
        }

        // Scoped to this fragment, so the view model lives as long as the fragment and not the
        // activity.
        mAIFunUsedViewModel = new ViewModelProvider(this).get(AIFunctionUsedViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A user who became pro while away, for example after buying on the pro page, has the
        // banner hidden on return instead of resumed.
        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
        } else {
            if (mBannerAdPresenter != null) {
                mBannerAdPresenter.resume();
            }
        }

        // Refreshed on every resume because saves made elsewhere or a new pro state change the
        // remaining count.
        updateFreeSaveCount();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Two window setups exist; the two app types tested in isNeedDealFullScreen draw content
        // behind the status bar, and every other type gets a full-size bottom window with a light
        // status bar.
        AppType appId = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();
        boolean isNeedDealFullScreen = appId == AppType.GalmeRix || appId == AppType.PicsLeap;
        Dialog dialog = getDialog();
        if (!isNeedDealFullScreen) {
            if (dialog == null) {
                // Without a dialog or window there is nothing to size, which is the case when the
                // fragment is not shown as a dialog.
                return;
            }
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }

            // 拦截返回键
            dialog.setOnKeyListener(this);

            // 设置dialog往屏幕底部显示
            // 设置状态栏的背景色
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // Only below API 33, the translucent status flag is swapped for system-bar
                // background drawing with dark status icons.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Zero dim keeps whatever is behind the full-screen window from being darkened.
            window.setDimAmount(0f);
        } else {
            FragmentActivity activity = getHostActivity();
            if (dialog == null || activity == null) {
                return;
            }
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            // 拦截返回键
            dialog.setOnKeyListener(this);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            // Lays content out under the status bar while keeping stable insets, so layouts do not
            // jump when system bars change.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE; // 内容延伸到状态栏下方
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(uiOptions);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (mBannerAdPresenter != null) {
            // Destroyed before super so the ad presenter is released while the fragment is still
            // in a valid state.
            mBannerAdPresenter.destroy();
        }
        super.onDestroy();
    }

    /**
     * Subclasses call this with their root view; it binds the like/dislike row, the toggle icon
     * and the one-time tip above them.
     */
    public void initFeedbackView(View view) {
        viewFeedbackContainer = view.findViewById(R.id.viewFeedbackContainer);
        rlFeedbackTipContainer = view.findViewById(R.id.rlFeedbackTipContainer);
        LinearLayout llFeedbackContainer = view.findViewById(R.id.llFeedBackContainer);
        LinearLayout llFeedbackDisLikeContainer = view.findViewById(R.id.llFeedbackDisLikeContainer);
        LinearLayout llFeedbackLikeContainer = view.findViewById(R.id.llFeedbackLikeContainer);
        ImageView ivFeedbackLikeShow = view.findViewById(R.id.ivFeedbackLikeShow);
        ImageView ivFeedbackDislikeShow = view.findViewById(R.id.ivFeedbackDislikeShow);
        ImageView ivFeedback = view.findViewById(R.id.ivFeedback);
        TextView tvFeedbackLikeTitle = view.findViewById(R.id.tvFeedbackLikeTitle);
        TextView tvFeedbackDisLikeTitle = view.findViewById(R.id.tvFeedbackDisLikeTitle);
        // The tip is shown once: the flag is read as true and then stored as its negation, false,
        // so later screens hide it.
        if (ConfigHost.isNeedShowAIFunctionFeedback(mContext)) {
            ConfigHost.setNeedShowAIFunctionFeedback(mContext, !ConfigHost.isNeedShowAIFunctionFeedback(mContext));
            rlFeedbackTipContainer.setVisibility(View.VISIBLE);
        } else {
            rlFeedbackTipContainer.setVisibility(View.GONE);
        }
        llFeedbackLikeContainer.setOnClickListener(v -> {
            if (rlFeedbackTipContainer.getVisibility() == View.VISIBLE) {
                rlFeedbackTipContainer.setVisibility(View.GONE);
            }
            // Tapping the selected choice clears it to 0; tapping the other selects like and
            // deselects dislike, so at most one is selected.
            if (ivFeedbackLikeShow.isSelected()) {
                mIsLikeOrDisliked = 0;
                ivFeedbackLikeShow.setSelected(false);
                tvFeedbackLikeTitle.setSelected(false);
            } else {
                mIsLikeOrDisliked = 1;
                ivFeedbackLikeShow.setSelected(true);
                tvFeedbackLikeTitle.setSelected(true);
                ivFeedbackDislikeShow.setSelected(false);
                tvFeedbackDisLikeTitle.setSelected(false);
            }

            // The delay lets the selected state be seen before the row closes and the rating
            // request starts.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                llFeedbackContainer.setVisibility(View.GONE);
                onRequestRating();
            }, 500);
            // Only the first like ever triggers the app rate flow; the flag is cleared first so it
            // never fires twice.
            if (ConfigHost.isFirstUsedAIFunctionSatisfy(mContext)) {
                ConfigHost.setFirstUsedAIFunctionSatisfy(mContext, false);
                AppRateUtil.startRate(getHostActivity(), AppRateDialogFragment.SourceType.AIFunction);
            }
        });
        // Mirrors the like handler with -1, but never starts the app rate flow.
        llFeedbackDisLikeContainer.setOnClickListener(v -> {
            if (rlFeedbackTipContainer.getVisibility() == View.VISIBLE) {
                rlFeedbackTipContainer.setVisibility(View.GONE);
            }
            if (ivFeedbackDislikeShow.isSelected()) {
                mIsLikeOrDisliked = 0;
                ivFeedbackDislikeShow.setSelected(false);
                tvFeedbackDisLikeTitle.setSelected(false);
            } else {
                mIsLikeOrDisliked = -1;
                ivFeedbackDislikeShow.setSelected(true);
                tvFeedbackDisLikeTitle.setSelected(true);
                ivFeedbackLikeShow.setSelected(false);
                tvFeedbackLikeTitle.setSelected(false);
            }
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                llFeedbackContainer.setVisibility(View.GONE);
                onRequestRating();
            }, 500);
        });

        // The icon toggles the feedback row and always hides the tip, since the user has found the
        // feature.
        ivFeedback.setOnClickListener(v -> {
            if (llFeedbackContainer.getVisibility() == View.VISIBLE) {
                llFeedbackContainer.setVisibility(View.GONE);
            } else {
                llFeedbackContainer.setVisibility(View.VISIBLE);
            }

            if (rlFeedbackTipContainer.getVisibility() == View.VISIBLE) {
                rlFeedbackTipContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides the tip after 5 seconds (5 * 1000 ms) if it is still visible; the null check covers
     * screens that never called initFeedbackView.
     */
    private void countdownHideFeedbackTip() {
        new Handler().postDelayed(() -> {
            if (rlFeedbackTipContainer != null && rlFeedbackTipContainer.getVisibility() == View.VISIBLE) {
                rlFeedbackTipContainer.setVisibility(View.GONE);
            }
        }, 5 * 1000);
    }

    /**
     * Shows the feedback area and starts the tip's 5-second hide timer; calling it again starts
     * another timer.
     */
    public void showFeedbackView() {
        if (viewFeedbackContainer != null) {
            viewFeedbackContainer.setVisibility(View.VISIBLE);
        }
        countdownHideFeedbackTip();
    }

    private void updateFreeSaveCount() {
        // Pro users, an unset feature and AI_EYES have no free-save limit, so both the counter and
        // the tip are hidden.
        if (ProLicenseController.getInstance(mContext).isPro() || mMainItemType == null || mMainItemType == MainItemType.AI_EYES) {
            if (mFreeCountText != null) {
                mFreeCountText.setVisibility(View.GONE);
            }
            if (mRlLimitCountTipContainer != null) {
                mRlLimitCountTipContainer.setVisibility(View.GONE);
            }
            return;
        }
        // The remaining count feeds the number shown in save-button mode; otherwise the tip with
        // fixed text is shown.
        long count = getFreeUseCount();
        if (mShowSaveBtn) {
            updateFreeSaveBtnView(count);
        } else {
            updateVipControlView(count);
        }
    }

    /**
     * Remaining free saves are the remote limit minus saves used for this feature, floored at 0;
     * with a limit of 3, 1 used gives 2 and 5 used gives 0.
     */
    private long getFreeUseCount() {
        long usedTimes = SaveTimesLimitConfigHost.getFreeSaveTimes(mContext, mMainItemType);
        long freeUseTimes = MainRemoteConfigHelper.getFreeSaveLimitTimes() - usedTimes;
        return freeUseTimes >= 0 ? freeUseTimes : 0;
    }

    private void updateFreeSaveBtnView(long value) {
        if (mRlLimitCountTipContainer == null || mFreeCountText == null) {
            return;
        }
        mRlLimitCountTipContainer.setVisibility(View.GONE);
        mFreeCountText.setVisibility(View.VISIBLE);
        // Clamped again here so a negative value from any caller is shown as 0.
        value = Math.max(value, 0);
        String freeCount = String.valueOf(value);
        mFreeCountText.setText(freeCount);
    }

    private void updateVipControlView(long value) {
        // Save-button mode shows the count instead, so the tip is never shown then.
        if (mShowSaveBtn) {
            return;
        }
        if (mRlLimitCountTipContainer == null || mTvVipContent == null || mFreeCountText == null || getActivity() == null) {
            return;
        }
        mFreeCountText.setVisibility(View.GONE);
        mRlLimitCountTipContainer.setVisibility(View.VISIBLE);
        mTvVipContent.setText(R.string.ai_function_limit_tip_content);
    }

    /**
     * Public entry for subclasses to refresh the tip after a state change; unlike
     * updateFreeSaveCount it does not hide the tip for an unset feature.
     */
    public void updateVipControlView() {
        if (ProLicenseController.getInstance(mContext).isPro() || mMainItemType == MainItemType.AI_EYES) {
            if (mRlLimitCountTipContainer != null) {
                mRlLimitCountTipContainer.setVisibility(View.GONE);
            }
            return;
        }
        long count = getFreeUseCount();
        updateVipControlView(count);
    }

    public void setMainItemType(MainItemType mainItemType) {
        this.mMainItemType = mainItemType;
    }

    //保存photo or 引导去编辑页继续
    protected void applyOrSaveAIEffect(MainItemType mainItemType) {
        // AI_EYES has no free saves: non-pro users end the explore step and go straight to the pro
        // page.
        if (mainItemType == MainItemType.AI_EYES) {
            if (ProLicenseController.getInstance(mContext).isPro()) {
                doStartApplyOrSave();
            } else {
                finishExploreFunction();
                showProLicensePage(getActivity(), mainItemType.getItemTypeName());
            }
            return;
        }

        if (ProLicenseController.getInstance(mContext).isPro()) {
            doStartApplyOrSave();
        } else {
            // When Objects.equals reports source and result equal (including both null) nothing
            // was changed, so saving proceeds without counting against the limit.
            if (Objects.equals(mSrcBitmap, mResultBitmap)) {
                doStartApplyOrSave();
            } else {
                showAIFeatureSaveLimitDialog(mainItemType, mShowSaveBtn);
            }
        }
    }

    //结束探索功能，必要时关闭加载框
    public void finishExploreFunction() {
        // The helper is told this step finished and cleared before asking whether it was the last
        // one.
        ExploreDistributionHelper.getInstance().exploreFunctionFinished();
        ExploreDistributionHelper.getInstance().clear();

        //当前是最后一个探索功能，结束加载框
        if (ExploreDistributionHelper.getInstance().isEndExploreFunction()) {
            if (getActivity() != null) {
                // The waiting dialog is found by its tag; if it is shown, it is dismissed allowing
                // state loss and this dialog is shown again in its place.
                Fragment findFragment = getActivity().getSupportFragmentManager().findFragmentByTag("FullWaitingDialogFragment");
                if (findFragment instanceof FullWaitingDialogFragment) {
                    ((FullWaitingDialogFragment) findFragment).dismissAllowingStateLoss();
                    if (getDialog() != null) {
                        getDialog().show();
                    }
                }
            }
        }
    }

    //保存超限提示对话框
    private void showAIFeatureSaveLimitDialog(MainItemType mainItemType, boolean showSaveTimesLimit) {
        // Ends the explore step first so no waiting overlay remains over the limit dialog.
        finishExploreFunction();
        AIFeatureSaveLimitDialog dialog = AIFeatureSaveLimitDialog.newInstance(showSaveTimesLimit);
        // The dialog gets both bitmaps so it can show the original and the result.
        dialog.setBitmap(mainItemType, mShowSaveBtn, mSrcBitmap, mResultBitmap);
        dialog.setOnBtnClickListener(new AIFeatureSaveLimitDialog.OnBtnClickListener() {
            @Override
            public void onProBtnClick() {
                if (getActivity() != null) {
                    showProLicensePage(getActivity(), mainItemType.getItemTypeName());
                }
                startUpgradePro();
            }

            @Override
            public void onFreeSaveBtnClick() {
                // Refreshes the counter before the subclass save runs.
                updateFreeSaveCount();
                doStartApplyOrSave();
            }

            @Override
            public void onWatchRewardAdsClick() {
                showRewardIntersAds(mainItemType);
            }
        });
        dialog.showDialog(getActivity(), "AIFeatureSaveLimitDialog");
    }

    public void showRewardIntersAds(MainItemType mainItemType) {
        FragmentActivity activity = getActivity();
        // If no rewarded ad is ready or the activity is gone, the save is unlocked at once instead
        // of blocking the user.
        if (Ads.getInstance().isRewardedAdReady() && activity != null) {
            Ads.getInstance().showRewardedAd(activity, "R_ApplyEffect", new Ads.ShowRewardedAdCallback() {
                @Override
                public void onAdShowed() {
                    mIsShownRewardAds = true;
                }

                @Override
                public void onAdClosed() {
                    // Closing the ad and failing to show it both unlock the save, so the user is
                    // never stuck after choosing the ad.
                    updateWatchRewardLockTimesAndSavePhoto(mainItemType);
                }

                @Override
                public void onAdFailedToShow() {
                    updateWatchRewardLockTimesAndSavePhoto(mainItemType);
                }
            });
        } else {
            updateWatchRewardLockTimesAndSavePhoto(mainItemType);
        }
    }

    /**
     * Counts one more rewarded-ad unlock for this feature in stored config, e.g. 2 becomes 3, then
     * saves after 300 ms so the ad or dialog can finish closing.
     */
    private void updateWatchRewardLockTimesAndSavePhoto(MainItemType mainItemType) {
        long watchRewardLockTimes = SaveTimesLimitConfigHost.getWatchRewardAdsLockTimes(mContext, mainItemType);
        watchRewardLockTimes++;
        SaveTimesLimitConfigHost.setWatchRewardAdsLockTimes(mContext, mainItemType, watchRewardLockTimes);
        Handler handler = new Handler();
        handler.postDelayed(this::doStartApplyOrSave, 300);
    }


    private void loadBottomAds(View view) {
        mBottomAdsContainer = view.findViewById(R.id.ads_bottom_card_container);
        mBottomAdsPlaceHolder = view.findViewById(R.id.bottom_banner_pro_place_view);
        // The placeholder opens the pro page under "ai_tools_bottom_banner" until a real banner
        // replaces it.
        mBottomAdsPlaceHolder.setOnClickListener(v -> {
            Context context = getContext();
            if (context == null) {
                return;
            }
            showProLicensePage(context, "ai_tools_bottom_banner");
        });
        if (mBottomAdsContainer == null) {
            return;
        }

        // Pro users get no banner, so mBannerAdPresenter stays null for them.
        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
            return;
        }
        loadAndShowBannerAdIfNeeded();
    }

    private void loadAndShowBannerAdIfNeeded() {
        if (mBottomAdsContainer == null) {
            return;
        }

        // The container stays in its layout state until a banner is shown, then it is made visible
        // and the placeholder is removed from it.
        mBannerAdPresenter = Ads.getInstance().showBannerAd(getActivity(), mBottomAdsContainer, "B_EditPageBottom", new Ads.ShowBannerAdCallback() {
            @Override
            public void onAdShowed() {
                mBottomAdsContainer.setVisibility(View.VISIBLE);
                if (mBottomAdsPlaceHolder != null) {
                    mBottomAdsContainer.removeView(mBottomAdsPlaceHolder);
                }
            }
        });
    }

    private void showProLicensePage(Context context, String targetFeatureName) {
        ShowProLicenseUpgradeUtils.openSingleProLicensePage(context, targetFeatureName);
    }

    /**
     * Subclasses override this to apply or save the result; every allowed path of the save check
     * ends here.
     */
    protected void doStartApplyOrSave() {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
