/*
 * Base dialog fragment for AI edit screens. It shows a full-screen, bottom-anchored dialog, a
 * free-save quota hint and a bottom banner ad. When the view is created it binds the hint views,
 * then either hides the banner container for pro users or requests a banner; every onResume
 * re-checks pro status and refreshes the hint. Saving goes through applyOrSaveAIEffect, which
 * either calls doStartApplyOrSave at once or opens a limit dialog offering an upgrade, a free save
 * or a rewarded ad. The free-save and rewarded-ad paths both end in doStartApplyOrSave, an empty
 * hook for subclasses.
 */
package com.welvelix.photoeditor.components.ai;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.velvotra.core.Ads;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.ai.pro.SaveTimesLimitConfigHost;
import com.welvelix.photoeditor.pro.dialog.AIFeatureSaveLimitDialog;

import java.util.Objects;

public abstract class EditBaseFragment extends ThinkDialogFragment.InActivity<FragmentActivity> implements DialogInterface.OnKeyListener {

    /**
     * Set in onAttach and used for the license and quota lookups.
     */
    protected Context mContext;
    protected MainItemType mMainItemType;

    protected RelativeLayout mRlLimitCountTipContainer;
    protected TextView mTvVipContent;
    protected TextView mFreeCountText;
    protected static final String SHOW_SAVE_BUTTON = "show_save_button";
    /**
     * Read from the fragment arguments. It picks between the plain count badge and the tip bar.
     */
    protected boolean mShowSaveBtn = false;
    protected String mCacheOssImageUrl;
    /**
     * applyOrSaveAIEffect compares these two bitmaps with Objects.equals; when they are equal,
     * including when both are null, the save goes ahead without the limit dialog.
     */
    protected Bitmap mSrcBitmap;
    protected Bitmap mResultBitmap;
    protected FrameLayout mBottomAdsContainer;
    protected Ads.BannerAdPresenter mBannerAdPresenter;
    protected AIFunctionUsedViewModel mAIFunUsedViewModel;
    /**
     * Shown in the ad container until a banner appears, then removed from it.
     */
    private View mBottomAdsPlaceHolder;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Subclass layouts must contain rl_vip_tip_container and bottom_banner_pro_place_view,
        // because both are dereferenced without null checks.
        initCommonView(view);
        loadBottomAds(view);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void initCommonView(View view) {
        mRlLimitCountTipContainer = view.findViewById(R.id.rl_vip_tip_container);
        // When no item type has been set, the upgrade page gets "ai_tools" as its source.
        mRlLimitCountTipContainer.setOnClickListener(v -> ProLicenseUpgradeActivity.showLicenseUpgradePage(getHostActivity(), true, ProLicenseBannerType.ENHANCE,
                mMainItemType != null ? mMainItemType.getItemTypeName() : "ai_tools"));

        mTvVipContent = view.findViewById(R.id.tv_vip_control_tip_content);
        mFreeCountText = view.findViewById(R.id.tv_free_count);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset first, so a fragment created without arguments always falls back to tip-bar mode.
        mShowSaveBtn = false;
        Bundle argument = getArguments();
        if (argument != null) {
            mShowSaveBtn = argument.getBoolean(SHOW_SAVE_BUTTON, false);
        }

        // 初始化 AIFunctionUsedViewModel
        mAIFunUsedViewModel = new ViewModelProvider(this).get(AIFunctionUsedViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, so a purchase made on the upgrade page hides the banner
        // when the user returns.
        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
        } else {
            if (mBannerAdPresenter != null) {
                mBannerAdPresenter.resume();
            }
        }

        // Refreshes the quota hint after returning from the upgrade page or an ad.
        updateFreeSaveCount();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        FragmentActivity activity = getHostActivity();
        // The window is only adjusted when the fragment is shown as a dialog and is attached to an
        // activity.
        if (dialog != null && activity != null) {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            // Registering this listener routes keys to onKey, which returns false so the dialog's
            // default key handling still runs.
            dialog.setOnKeyListener(this);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // 屏幕底部无缝。
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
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
        // The banner is released before the base class tears down the fragment.
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
        }
        super.onDestroy();
    }

    private void updateFreeSaveCount() {
        // The quota hint is hidden for pro users, when no type is set, and for AI_EYES, which
        // applyOrSaveAIEffect restricts to pro users only.
        if (ProLicenseController.getInstance(mContext).isPro() || mMainItemType == null ||
                mMainItemType == MainItemType.AI_EYES) {
            if (mFreeCountText != null) {
                mFreeCountText.setVisibility(View.GONE);
            }
            if (mRlLimitCountTipContainer != null) {
                mRlLimitCountTipContainer.setVisibility(View.GONE);
            }
        } else {
            long freeUseCount = getFreeUseCount();
            if (mShowSaveBtn) {
                updateFreeSaveBtnView(freeUseCount);
            } else {
                updateVipControlView(freeUseCount);
            }
        }
    }

    private long getFreeUseCount() {
        long usedCount = SaveTimesLimitConfigHost.getFreeSaveTimes(mContext, mMainItemType);
        // Remaining quota is the remote limit minus the uses stored for this type, floored at
        // zero. For example, a limit of 3 with 1 use gives 2, and with 5 uses gives -2, clamped to
        // 0.
        long freeUseCount = MainRemoteConfigHelper.getFreeSaveLimitTimes() - usedCount;
        if (freeUseCount < 0) {
            freeUseCount = 0;
        }
        return freeUseCount;
    }

    private void updateFreeSaveBtnView(long freeUseCount) {
        if (mRlLimitCountTipContainer == null || mFreeCountText == null) {
            return;
        }
        mRlLimitCountTipContainer.setVisibility(View.GONE);
        mFreeCountText.setVisibility(View.VISIBLE);
        freeUseCount = Math.max(freeUseCount, 0);
        mFreeCountText.setText(String.valueOf(freeUseCount));
    }

    private void updateVipControlView(long freeUseCount) {
        // Only works in tip-bar mode and while attached to an activity, so the protected overload
        // is a no-op in save-button mode.
        if (mShowSaveBtn || mRlLimitCountTipContainer == null || mTvVipContent == null || mFreeCountText == null ||
                getActivity() == null) {
            return;
        }

        mFreeCountText.setVisibility(View.GONE);
        mRlLimitCountTipContainer.setVisibility(View.VISIBLE);
        // A positive count is shown in the hint text; at zero a "free uses spent" message is shown
        // instead.
        if (freeUseCount > 0) {
            mTvVipContent.setText(getActivity().getString(R.string.text_remove_vip_control_tip_content, freeUseCount));
        } else {
            mTvVipContent.setText(getActivity().getString(R.string.text_show_vip_bar_free_used));
        }
    }

    /**
     * Unlike updateFreeSaveCount, this overload does not exclude a null item type before reading
     * the quota.
     */
    protected void updateVipControlView() {
        if (!ProLicenseController.getInstance(mContext).isPro() && mMainItemType != MainItemType.AI_EYES) {
            long freeUseCount = getFreeUseCount();
            updateVipControlView(freeUseCount);
        } else {
            if (mRlLimitCountTipContainer != null) {
                mRlLimitCountTipContainer.setVisibility(View.GONE);
            }
        }
    }

    protected void applyOrSaveAIEffect(final MainItemType mainItemType) {
        // AI_EYES has no free path: non-pro users are sent straight to the upgrade page.
        if (mainItemType == MainItemType.AI_EYES) {
            if (ProLicenseController.getInstance(mContext).isPro()) {
                doStartApplyOrSave();
            } else {
                ProLicenseUpgradeActivity.showLicenseUpgradePage(getActivity(), true, ProLicenseBannerType.ENHANCE, mainItemType.getItemTypeName());
            }
        } else {
            // A non-pro user who saves an unchanged image skips the limit dialog; a changed result
            // goes through it.
            if (ProLicenseController.getInstance(mContext).isPro() || Objects.equals(mSrcBitmap, mResultBitmap)) {
                doStartApplyOrSave();
            } else {
                showAIFeatureSaveLimitDialog(mainItemType);
            }
        }
    }

    private void showAIFeatureSaveLimitDialog(final MainItemType mainItemType) {
        final AIFeatureSaveLimitDialog dialog = AIFeatureSaveLimitDialog.newInstance();
        // Gives the dialog both bitmaps, along with the mode, so it can show them.
        dialog.setBitmap(mainItemType, mShowSaveBtn, mSrcBitmap, mResultBitmap);
        dialog.setOnBtnClickListener(new AIFeatureSaveLimitDialog.OnBtnClickListener() {
            @Override
            public void onProBtnClick() {
                if (getActivity() != null) {
                    ProLicenseUpgradeActivity.showLicenseUpgradePage(getActivity(), true, ProLicenseBannerType.ENHANCE, mainItemType.getItemTypeName());
                }
            }

            @Override
            public void onFreeSaveBtnClick() {
                // Only refreshes the displayed count before saving; this class does not increment
                // the used count itself.
                updateFreeSaveCount();
                doStartApplyOrSave();
            }

            @Override
            public void onWatchRewardAdsClick() {
                showRewardIntersAds(mainItemType);
            }
        });
        dialog.showDialog(getHostActivity(), "AIFeatureSaveLimitDialog");
    }

    public void showRewardIntersAds(MainItemType mainItemType) {
        final FragmentActivity activity = getHostActivity();
        // Returns silently when no rewarded ad is ready or there is no host activity, and in that
        // case no save happens.
        if (!Ads.getInstance().isRewardedAdReady() || activity == null) {
            return;
        }
        // Closing the ad and failing to show it are treated the same way: both unlock the save.
        Ads.getInstance().showRewardedAd(activity, "R_ApplyEffect", new Ads.ShowRewardedAdCallback() {
            @Override
            public void onAdClosed() {
                updateWatchRewardLockTimesAndSavePhoto(mainItemType);
            }

            @Override
            public void onAdFailedToShow() {
                updateWatchRewardLockTimesAndSavePhoto(mainItemType);
            }
        });
    }

    private void updateWatchRewardLockTimesAndSavePhoto(MainItemType mainItemType) {
        // Bumps the stored reward counter for this type, for example from 2 to 3, before saving.
        final long times = SaveTimesLimitConfigHost.getWatchRewardAdsLockTimes(mContext, mainItemType);
        SaveTimesLimitConfigHost.setWatchRewardAdsLockTimes(mContext, mainItemType, times + 1);
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // Looper thread such as the main thread.
        new Handler().postDelayed(this::doStartApplyOrSave, 300);
    }

    /**
     * Empty here; subclasses override it to perform the actual apply or save.
     */
    protected void doStartApplyOrSave() {

    }

    private void loadBottomAds(View rootView) {

        mBottomAdsContainer = rootView.findViewById(R.id.ads_bottom_card_container);

        mBottomAdsPlaceHolder = rootView.findViewById(R.id.bottom_banner_pro_place_view);
        // Tapping the placeholder opens the upgrade page with a banner-specific source.
        mBottomAdsPlaceHolder.setOnClickListener(v -> {
            Context context = getContext();
            if (context == null) {
                return;
            }
            ProLicenseUpgradeActivity.showLicenseUpgradePage(context, true, ProLicenseBannerType.ENHANCE,
                    "ai_tools_bottom_banner");
        });

        // Without a container no banner is requested and mBannerAdPresenter stays null.
        if (mBottomAdsContainer == null) {
            return;
        }

        final ProLicenseController licenseController = ProLicenseController.getInstance(AppContext.get());

        final boolean isPro = licenseController.isPro();
        if (isPro) {
            mBottomAdsContainer.setVisibility(View.GONE);
        } else {
            loadAndShowBannerAdIfNeeded();
        }

    }

    private void loadAndShowBannerAdIfNeeded() {

        if (mBottomAdsContainer == null) {
            return;
        }

        final String requestId = "B_EditPageBottom";
        // The presenter is kept so onPause, onResume and onDestroy can forward to it.
        mBannerAdPresenter = Ads.getInstance().showBannerAd(getHostActivity(), mBottomAdsContainer, requestId, new Ads.ShowBannerAdCallback() {
            @Override
            public void onAdShowed() {
                // The container becomes visible and the placeholder is removed only after an ad is
                // actually shown; otherwise the placeholder stays.
                mBottomAdsContainer.setVisibility(View.VISIBLE);
                if (mBottomAdsPlaceHolder != null) {
                    mBottomAdsContainer.removeView(mBottomAdsPlaceHolder);
                }
            }
        });
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning false marks the key as unhandled, so the dialog processes it normally.
        return false;
    }

    /**
     * Should be set before the view resumes, since the quota hint and upgrade source both depend
     * on it.
     */
    public void setMainItemType(MainItemType mainItemType) {
        mMainItemType = mainItemType;
    }
}
