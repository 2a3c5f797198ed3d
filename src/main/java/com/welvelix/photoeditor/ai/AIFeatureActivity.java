/*
 * Runs one AI editing feature on one picked photo. It reads the photo list and the feature type
 * from the launching intent, decodes the first photo on a pool thread, and then, on the UI thread,
 * adds the matching editor fragment to a single container. Each editor returns its finished bitmap
 * to startSaveResultBitmap, which saves it in the background and shows a save-result fragment.
 * That fragment's callbacks decide between interstitial ads, going home, or starting another
 * function. mHasShownTaskResultInterstitialAd is shared by the save flow and the more-function
 * flow, so the second one skips its ad when the first already showed one.
 */
package com.welvelix.photoeditor.ai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvotra.director.InterstitialAdController;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ads.AdSceneTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ai.aifilter.view.EditAIFilterFragment;
import com.welvelix.photoeditor.ai.enhance.fragment.EditEnhanceFragment;
import com.welvelix.photoeditor.ai.event.StartTutorialEvent;
import com.welvelix.photoeditor.ai.remove.fragment.EditRemoveFragment;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.appmodules.morefunction.AppModuleAIFeatureProcessListener;
import com.welvelix.photoeditor.appmodules.morefunction.AppModuleMoreAIFeatureListener;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.effects.fragments.EditDoubleExposeFragment;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.asynctask.BitmapSaveAsyncTask;
import com.welvelix.photoeditor.main.business.event.PhotoSelectFinishEvent;
import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.hd.LoadScaleBitmapFactory;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.model.SaveResultMoreFunType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.ui.activity.SupportAnalyzeImageActivity;
import com.welvelix.photoeditor.main.ui.fragment.PhotoSaveResultFragment;
import com.welvelix.photoeditor.main.utils.FragmentHelper;
import com.welvelix.photoeditor.main.utils.MediaScannerConnectionUtils;
import com.welvelix.photoeditor.main.utils.RouterHelper;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.UiUtils;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds on SupportAnalyzeImageActivity, which supplies doStartAnalyzeImage and
 * doStartUploadSaveImage used below, plus the rewarded-ad hooks that are overridden as no-ops at
 * the end of the class.
 */
public class AIFeatureActivity extends SupportAnalyzeImageActivity {

    /**
     * Class-scoped logger, used here only for debug messages.
     */
    private static final ThLog gDebug = ThLog.fromClass(AIFeatureActivity.class);
    /**
     * Request code passed to PhotosSingleSelectorActivity when the double-expose editor asks for a
     * background, and matched in onActivityResult to route the picked photo back.
     */
    private static final int KEY_REQUEST_CODE_REPLACE_DOUBLE_EXPOSE_PHOTO = 19;
    /**
     * Full-screen loading overlay, made visible in onCreate. It is hidden by
     * hideLoadingProgressView, or by a tap once endDataInitAndHideLoadingProgress has installed
     * its click listener.
     */
    private View mProgressFullContainer;
    /**
     * Fallback delay of 5000 ms for the AI filter path: the filter editor is shown after this time
     * even if image analysis has not called back yet.
     */
    private static final int SHOW_ANALYZING_DIALOG_DELAY = 5 * 1000;
    /**
     * Last bitmap handed to the save flow. The progress fragment and the result page both read it.
     */
    private Bitmap mResultBitmap;
    /**
     * Photos passed in by startWithPhotos; only the first element is decoded and edited.
     */
    private List<Photo> mPhotoList;
    /**
     * Feature chosen by the caller; it selects which editor processBitmapFromLocalPath opens and
     * is also passed to analysis, upload and the result page.
     */
    private MainItemType mMainItemType;
    /**
     * Save progress and result fragment. onCreate re-binds it by tag after recreation, and each
     * save's onStart replaces it with a new instance.
     */
    private PhotoSaveResultFragment mPhotoSaveProgressFragment;
    /**
     * Kept only when the remove editor is shown, so that save completion and the result page's
     * back action can refresh its save-count and VIP views.
     */
    private EditRemoveFragment mEditRemoveFragment;
    /**
     * Tracks the "I_Edit" ad scene and records whether each trigger led to a shown ad.
     */
    private AdSceneTracker mAdSceneTracker;
    // 是否在保存bitmap时曾经展示过插屏广告
    private boolean mHasShownTaskResultInterstitialAd = false;
    /**
     * Guard that lets the filter editor be added only once, because both the analysis callback and
     * the 5 s fallback try to show it.
     */
    private boolean mHasShowFilterFragment = false;

    /**
     * Carries only the delayed filter fallback, so onDestroy's removeCallbacksAndMessages cancels
     * exactly that. The other delays in this class use their own new Handler instances.
     */
    private final Handler mHandler = new Handler();

    /**
     * Launch helper. It updates the global Setting.imageEngine only when it differs, then stores
     * the photos and feature type under the same keys that initData reads back.
     */
    public static void startWithPhotos(Activity context, ArrayList<Photo> photoList, MainItemType mainItemType, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }

        Intent intent = new Intent(context, AIFeatureActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photoList);
        intent.putExtra("MAIN_ITEM_TYPE", mainItemType);
        context.startActivity(intent);
    }

    /**
     * Light theme: gray status and navigation bars with dark icons.
     */
    private void applyStatusAndNavBarLightUiMode() {
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.gray_F4F6F5), true);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setNavBarColor(this, getResources().getColor(R.color.gray_F4F6F5));
        BarUtils.setNavBarLightMode(this, true);
    }

    /**
     * Dark theme: black status and navigation bars with light icons.
     */
    private void applyStatusAndNavBarDarkUiMode() {
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.black), true);
        BarUtils.setNavBarColor(this, getResources().getColor(R.color.black));
        BarUtils.setNavBarLightMode(this, false);
    }

    /**
     * Picks the bar theme from the edit module's dark-mode flag so the bars match the editor
     * screens.
     */
    private void applyStatusAndNavBarUiMode() {
        if (!AppModuleUtils.editModuleDarkMode()) {
            applyStatusAndNavBarLightUiMode();
        } else {
            applyStatusAndNavBarDarkUiMode();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == KEY_REQUEST_CODE_REPLACE_DOUBLE_EXPOSE_PHOTO) {
            if (data != null) {
                EditDoubleExposeFragment editDoubleExposeFragment = (EditDoubleExposeFragment)
                        getSupportFragmentManager().findFragmentByTag("EditDoubleExposeFragment");
                if (editDoubleExposeFragment != null) {
                    Photo customerCutout = (Photo) data.getParcelableExtra("customerStickerCutout");
                    if (customerCutout != null) {
                        editDoubleExposeFragment.setBgPhoto(customerCutout);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before findViewById, the overlay is shown
        // before loading starts, and initData runs last because it kicks off the decode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_feature);
        applyStatusAndNavBarUiMode();
        mAdSceneTracker = new AdSceneTracker(this, "I_Edit");
        mAdSceneTracker.onEnterScene();
        mProgressFullContainer = findViewById(R.id.view_full_progress_container);
        mProgressFullContainer.setVisibility(View.VISIBLE);
        // After a configuration change the fragment manager restores the result fragment.
        // Re-binding it keeps the save callbacks and showSaveSuccessResult pointed at the live
        // instance.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("PhotoSaveResultFragment");
        if (fragment instanceof PhotoSaveResultFragment) {
            mPhotoSaveProgressFragment = (PhotoSaveResultFragment) fragment;
        }
        initData();
    }

    private void endDataInitAndHideLoadingProgress() {
        // From this point a tap on the overlay dismisses it manually, so the user is not stuck if
        // the ad flow never hides it.
        mProgressFullContainer.setOnClickListener(v -> {
            mProgressFullContainer.setVisibility(View.GONE);
        });
        // Waits 300 ms after the editor is added before deciding whether the "I_EditLoading"
        // interstitial is ready.
        new Handler().postDelayed(() -> {
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, "I_EditLoading")) {
                // delayHideProgressRunnable is posted 100 ms after the show call, so the overlay
                // is hidden behind the ad shortly after it starts. The close callbacks remove the
                // runnable, which only matters if the ad closes within those 100 ms.
                Handler delayCheckHandler = new Handler();
                Runnable delayHideProgressRunnable = () -> hideLoadingProgressView();
                if (MainRemoteConfigHelper.showInterstitialAdsUseCountDown()) {
                    // In countdown mode the callback never asks to skip the ad, and its action
                    // button opens the pro upgrade page with the source
                    // "interstitial_ads_count_down".
                    InterstitialAdController.getInstance().setDefaultCountDownProgressCallback(new InterstitialAdController.DefaultCountDownProgressCallback() {
                        @Override
                        public boolean shouldSkipShowingAd(FragmentActivity activity) {
                            return false;
                        }

                        @Override
                        public void onActionButtonClick(FragmentActivity activity) {
                            ShowProLicenseUpgradeUtils.openProLicensePage(AIFeatureActivity.this, "interstitial_ads_count_down", true);
                        }
                    });
                    InterstitialAdController.getInstance().show(this, "I_EditLoading", InterstitialAdController.ProgressMode.COUNTDOWN, new InterstitialAdController.ShowAdCallback() {
                        @Override
                        public void onAdClosed() {
                            hideLoadingProgressView();
                            // StartTutorialEvent is posted only after the ad closes, so the
                            // tutorial does not start underneath the ad.
                            EventBus.getDefault().post(new StartTutorialEvent());
                            delayCheckHandler.removeCallbacks(delayHideProgressRunnable);
                        }
                    });
                } else {
                    // Non-countdown mode: the ad is shown without its own loading UI, and the
                    // close handler finishes the flow the same way as the countdown branch.
                    AdsInterstitialHelper.showAdsWithoutLoadingProgress(this, "I_EditLoading", isForceClose -> {
                        hideLoadingProgressView();
                        EventBus.getDefault().post(new StartTutorialEvent());
                        delayCheckHandler.removeCallbacks(delayHideProgressRunnable);
                    });
                }

                delayCheckHandler.postDelayed(delayHideProgressRunnable, 100);
            } else {
                // No ad is ready or allowed, so the tutorial starts at once and the overlay is
                // hidden.
                EventBus.getDefault().post(new StartTutorialEvent());
                hideLoadingProgressView();
            }
        }, 300);
    }

    private void hideLoadingProgressView() {
        mProgressFullContainer.setVisibility(View.GONE);
    }

    private void initData() {
        // Extras may be missing, in which case mPhotoList and mMainItemType stay null.
        // enterScene("I_EditLoading") is called before any decoding, whatever the intent held.
        Intent intent = getIntent();
        if (intent != null) {
            mPhotoList = intent.getParcelableArrayListExtra("keyOfPhotoFiles");
            mMainItemType = (MainItemType) intent.getSerializableExtra("MAIN_ITEM_TYPE");
        }
        AdsInterstitialHelper.enterScene("I_EditLoading");
        // An empty or null list, or a null first photo, starts no decode, so no editor is added.
        if (!CollectionUtils.isEmpty(mPhotoList)) {
            Photo photo = mPhotoList.get(0);
            if (photo != null) {
                processBitmapFromLocalPath(photo);
            }
        }
    }

    private void processBitmapFromLocalPath(final Photo photo) {
        // Decoding runs on the shared pool so the UI thread is not blocked. A null bitmap ends the
        // task without any UI change.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            final Bitmap selectedBitmap = LoadScaleBitmapFactory.getInstance().getBitmapForAIFeature(photo);
            if (selectedBitmap != null) {
                // Logs the original photo size next to the scaled bitmap size produced for the AI
                // feature.
                gDebug.d(String.format(Locale.getDefault(), "==> process info:\n image original size,w:%d,h:%d, has compressed w:%d,h:%d\n",
                        photo.width, photo.height, selectedBitmap.getWidth(), selectedBitmap.getHeight()));
                runOnUiThread(() -> {
                    // The decode can finish after the user has left, and touching fragments on a
                    // finishing or destroyed activity must be avoided.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }

                    // The AI filter path shows an analyzing dialog and waits for analysis. Its
                    // callback may arrive off the main thread, hence the ThreadUtils hop. The 5 s
                    // fallback covers a slow analysis. The early return skips
                    // tryLoadInterstitialAds here, because showAIFilterFeature calls it itself.
                    if (mMainItemType == MainItemType.AI_FILTERS) {
                        AnalyzeImageProgressFragment analyzeImageProgressFragment = AnalyzeImageProgressFragment.newInstance();
                        analyzeImageProgressFragment.setSrcBitmap(selectedBitmap);
                        analyzeImageProgressFragment.showSafely(this, "AnalyzeImageProgressFragment");
                        doStartAnalyzeImage(selectedBitmap, mMainItemType, value ->
                                ThreadUtils.runOnUiThread(() ->
                                        showFilterFragment(selectedBitmap)));

                        mHandler.postDelayed(() -> showFilterFragment(selectedBitmap), SHOW_ANALYZING_DIALOG_DELAY);
                        return;
                    }

                    // All other features start analysis without waiting for its result and open
                    // their editor right away.
                    doStartAnalyzeImage(selectedBitmap, mMainItemType);

                    // Each named case opens its editor and sends CLK_MainPageFunction with its own
                    // function value, for example "remove" for REMOVE. Any other type falls to
                    // default, which opens the app-module editor without an event.
                    switch (mMainItemType) {
                        case ENHANCE:
                            showAIEnhanceFeature(selectedBitmap);
                            EasyTracker.getInstance().sendEvent("CLK_MainPageFunction",
                                    new EasyTracker.EventParamBuilder()
                                            .add("function", "enhance")
                                            .build());
                            break;

                        case REMOVE:
                            showAIRemoveFeature(selectedBitmap);
                            EasyTracker.getInstance().sendEvent("CLK_MainPageFunction",
                                    new EasyTracker.EventParamBuilder()
                                            .add("function", "remove")
                                            .build());
                            break;

                        case EFFECT_LIGHT_FX:
                            showMoreAIFeature(mMainItemType, selectedBitmap);
                            EasyTracker.getInstance().sendEvent("CLK_MainPageFunction",
                                    new EasyTracker.EventParamBuilder()
                                            .add("function", "light_fx")
                                            .build());
                            break;

                        case EFFECT_MIRROR:
                            showMoreAIFeature(mMainItemType, selectedBitmap);
                            EasyTracker.getInstance().sendEvent("CLK_MainPageFunction",
                                    new EasyTracker.EventParamBuilder()
                                            .add("function", "mirror")
                                            .build());
                            break;

                        case EFFECT_DOUBLE_EXPOSE:
                            showMoreAIFeature(mMainItemType, selectedBitmap);
                            EasyTracker.getInstance().sendEvent("CLK_MainPageFunction",
                                    new EasyTracker.EventParamBuilder()
                                            .add("function", "double_expose")
                                            .build());
                            break;

                        default:
                            showMoreAIFeature(mMainItemType, selectedBitmap);
                            break;
                    }

                    // Runs once the editor is added, so the loading overlay or ad logic only
                    // starts after the editor exists.
                    tryLoadInterstitialAds();
                });
            }
        });
    }

    private void tryLoadInterstitialAds() {
        // Only non-pro users with the remote flag for delaying the select-done ad get the loading
        // interstitial flow. Everyone else just has the overlay hidden.
        if (!ProLicenseController.getInstance(this).isPro() && MainRemoteConfigHelper.shouldDelaySelectDoneAdsInEditLoading()) {
            endDataInitAndHideLoadingProgress();
        } else {
            hideLoadingProgressView();
        }
    }

    private void showAIRemoveFeature(Bitmap bitmap) {
        // Returns early when a remove editor is already attached, for example one restored after
        // recreation, so a duplicate is never added on top.
        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag("EditRemoveFragment");
        if (fragmentByTag != null) {
            return;
        }
        mEditRemoveFragment = EditRemoveFragment.newInstance(true);
        mEditRemoveFragment.setSrcBitmap(bitmap);
        // Closing the remove editor does nothing here, so the activity is not finished by this
        // listener. A finished result goes straight to the save flow.
        mEditRemoveFragment.setOnEditAIRemoveListener(new EditRemoveFragment.OnEditAIRemoveListener() {
            @Override
            public void onEditClose(Bitmap newBitmap) {

            }

            @Override
            public void onEditAIRemoveFinished(Bitmap bitmap) {
                startSaveResultBitmap(bitmap);
            }
        });
        mEditRemoveFragment.setMainItemType(MainItemType.REMOVE);
        FragmentHelper.addFragment(this, R.id.fcv_ai_feature_container, mEditRemoveFragment, "EditRemoveFragment");
    }

    private void showFilterFragment(Bitmap selectedBitmap) {
        // mHasShowFilterFragment turns the second caller, either the analysis callback or the 5 s
        // fallback, into a no-op, so the event below is also sent only once.
        if (mHasShowFilterFragment) {
            return;
        }
        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag("AnalyzeImageProgressFragment");
        // The dialog is dismissed only while it is added. dismissAllowingStateLoss keeps this from
        // failing when the delayed runnable fires after state was saved.
        if (fragmentByTag instanceof AnalyzeImageProgressFragment && fragmentByTag.isAdded()) {
            AnalyzeImageProgressFragment analyzeImageProgressFragment = (AnalyzeImageProgressFragment) fragmentByTag;
            analyzeImageProgressFragment.dismissAllowingStateLoss();
        }
        showAIFilterFeature(selectedBitmap);

        EasyTracker.getInstance().sendEvent("CLK_MainPageFunction",
                new EasyTracker.EventParamBuilder()
                        .add("function", "aicartoon")
                        .build());
    }

    private void showAIEnhanceFeature(Bitmap bitmap) {
        // Unlike the remove editor, no check for an existing tag is made, so every call adds a new
        // enhance fragment. Closing it finishes the whole activity.
        EditEnhanceFragment mEditEnhanceFragment = EditEnhanceFragment.newInstance(true);
        mEditEnhanceFragment.setSrcBitmap(bitmap);
        mEditEnhanceFragment.setOnEditEnhanceListener(new EditEnhanceFragment.OnEditEnhanceListener() {
            @Override
            public void onEditEnhanced(Bitmap bitmap) {
                startSaveResultBitmap(bitmap);
            }

            @Override
            public void onEditClose(Bitmap bitmap) {
                AIFeatureActivity.this.finish();
            }
        });
        mEditEnhanceFragment.setMainItemType(MainItemType.ENHANCE);
        FragmentHelper.addFragment(this, R.id.fcv_ai_feature_container, mEditEnhanceFragment, "EditEnhanceFragment");
    }

    private void showAIFilterFeature(Bitmap bitmap) {
        // The flag is set before the fragment is built, so a re-entrant call made during setup
        // also returns early.
        if (mHasShowFilterFragment) {
            return;
        }
        mHasShowFilterFragment = true;
        // Takes RouterHelper's pending action, if there is one, and passes its sub-category and
        // resource ids to preselect a filter. Both are null when there is none.
        RouterHelper.PendingAction pendingAction = RouterHelper.popPendingAction();
        EditAIFilterFragment filterFragment = EditAIFilterFragment.newInstance(true,
                pendingAction == null ? null : pendingAction.getSubCategoryId(),
                pendingAction == null ? null : pendingAction.getResourceId());
        filterFragment.setSrcBitmap(bitmap);
        filterFragment.setListener(new EditAIFilterFragment.OnAiFilterFragmentListener() {
            @Override
            public void onExit(Bitmap bitmap) {
                AIFeatureActivity.this.finish();
            }

            @Override
            public void onFinish(Bitmap bitmap, boolean hasUsed) {
                startSaveResultBitmap(bitmap);
            }
        });
        filterFragment.setMainItemType(MainItemType.AI_FILTERS);
        FragmentHelper.addFragment(this, R.id.fcv_ai_feature_container, filterFragment, "EditAIFilterFragment");
        // Called here because the AI filter branch in processBitmapFromLocalPath returns before
        // its own tryLoadInterstitialAds call.
        tryLoadInterstitialAds();
    }

    private void showMoreAIFeature(MainItemType mainItemType, Bitmap bitmap) {
        // The editor comes from the app module's listener. When no listener is registered, nothing
        // is shown and the overlay logic is not reached for this feature.
        AppModuleMoreAIFeatureListener moreAIFeatureListener = AppModuleUtils.getAppModuleMoreAIFeatureListener();
        if (moreAIFeatureListener != null) {
            moreAIFeatureListener.showMoreAIFragmentUsingSingleActivity(this, mainItemType,
                    bitmap, new AppModuleAIFeatureProcessListener() {
                        @Override
                        public void onSelectBackground() {
                            // Opens the single-photo picker under request code 19. Its result
                            // comes back through onActivityResult into the double-expose fragment.
                            PhotosSingleSelectorActivity.start(AIFeatureActivity.this,
                                    "double_expose", true,
                                    true, KEY_REQUEST_CODE_REPLACE_DOUBLE_EXPOSE_PHOTO);
                        }

                        @Override
                        public void processSuccessful(Bitmap bitmap) {
                            startSaveResultBitmap(bitmap);
                        }

                        @Override
                        public void processSuccessful(Bitmap bitmap, boolean hasUsed) {
                            startSaveResultBitmap(bitmap);
                        }

                        @Override
                        public void onExit(Bitmap bitmap) {
                            AIFeatureActivity.this.finish();
                        }
                    });
        }
    }

    private void startSaveResultBitmap(Bitmap bitmap) {
        // Null or recycled bitmaps are ignored, so a save is never started with pixels that cannot
        // be read.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Enters the "I_Save" scene and stores the bitmap before the task starts, because onStart
        // reads mResultBitmap for the progress fragment.
        AdsInterstitialHelper.enterScene("I_Save");
        mResultBitmap = bitmap;
        BitmapSaveAsyncTask task = new BitmapSaveAsyncTask(bitmap);
        task.setOnBitmapSaveListener(new BitmapSaveAsyncTask.OnBitmapSaveListener() {

            // Keeps the saving UI up for at least 2000 ms so it does not merely flash.
            private static final long MINIMUM_DISPLAY_TIME = 2000;

            // Time at which the progress fragment appeared. It is measured in onComplete, then
            // reset to 0.
            private long mProgressFragmentShowTime;
            // Set only when the progress is dismissed. Until then it is null and
            // showSaveSuccessResult returns without changing the result page.
            private String mFilePath;

            @Override
            public void onStart() {
                mProgressFragmentShowTime = System.currentTimeMillis();
                // A fresh result fragment is created for every save, replacing the field set in
                // onCreate or by an earlier save.
                mPhotoSaveProgressFragment = PhotoSaveResultFragment.newInstance(true);
                mPhotoSaveProgressFragment.setSavePhotoBitmap(mResultBitmap);
                // When the fragment calls back, the ad decision runs: if the "I_Save" ad is ready
                // it is marked as shown, played in countdown or plain mode, and the result page
                // appears after it closes. Otherwise the skip is recorded and the result page
                // appears at once.
                mPhotoSaveProgressFragment.setSavePhotoCallback(() -> {
                    mAdSceneTracker.onTriggerAds("I_Save");
                    if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(AIFeatureActivity.this, "I_Save")) {
                        mHasShownTaskResultInterstitialAd = true;
                        if (MainRemoteConfigHelper.showInterstitialAdsUseCountDown()) {
                            InterstitialAdController.getInstance().setDefaultCountDownProgressCallback(new InterstitialAdController.DefaultCountDownProgressCallback() {
                                @Override
                                public boolean shouldSkipShowingAd(FragmentActivity activity) {
                                    return false;
                                }

                                @Override
                                public void onActionButtonClick(FragmentActivity activity) {
                                    ShowProLicenseUpgradeUtils.openProLicensePage(AIFeatureActivity.this, "interstitial_ads_count_down", true);
                                }
                            });
                            InterstitialAdController.getInstance().show(AIFeatureActivity.this,
                                    "I_Save", InterstitialAdController.ProgressMode.COUNTDOWN, new InterstitialAdController.ShowAdCallback() {
                                        @Override
                                        public void onAdShown() {
                                            mAdSceneTracker.onShowAdsSuccess("I_Save");
                                        }

                                        @Override
                                        public void onAdClosed() {
                                            showSaveSuccessResult(mFilePath);
                                        }
                                    });
                        } else {
                            AdsInterstitialHelper.showAds(AIFeatureActivity.this, "I_Save", new AdsInterstitialHelper.InterstitialAdsCallback() {
                                @Override
                                public void onAdShowed() {
                                    mAdSceneTracker.onShowAdsSuccess("I_Save");
                                }

                                @Override
                                public void onAdClosed(boolean closedOfUser) {
                                    showSaveSuccessResult(mFilePath);
                                }
                            });
                        }
                    } else {
                        mAdSceneTracker.onNotShowAds("I_Save", mHasShownTaskResultInterstitialAd);
                        showSaveSuccessResult(mFilePath);
                    }
                });
                FragmentHelper.addFragment(AIFeatureActivity.this, R.id.fcv_ai_feature_container, mPhotoSaveProgressFragment, "PhotoSaveResultFragment");
            }

            @Override
            public void onComplete(String filePath) {
                // Tells the media scanner about the new file so galleries can list it.
                MediaScannerConnectionUtils.refresh(AppContext.get(), new File(filePath));
                // Example: a save that took 600 ms posts the dismiss after 1400 ms, while one that
                // took 2500 ms dismisses immediately. The int cast is safe because the remaining
                // time is below 2000 ms.
                long duration = System.currentTimeMillis() - mProgressFragmentShowTime;
                if (duration >= MINIMUM_DISPLAY_TIME) {
                    dismissProgressFragment(filePath);
                } else {
                    new Handler().postDelayed(() -> dismissProgressFragment(filePath), (int) (MINIMUM_DISPLAY_TIME - duration));
                }
                mProgressFragmentShowTime = 0;

                // Updates the remove editor's save-count limit after each successful save.
                if (mEditRemoveFragment != null) {
                    mEditRemoveFragment.updateLimitSaveCount();
                }
            }

            private void dismissProgressFragment(String filePath) {
                // Path is stored first so the ad-close callbacks can pass it on. The fragment's
                // state is flipped only while it is still attached.
                mFilePath = filePath;
                if (mPhotoSaveProgressFragment != null && mPhotoSaveProgressFragment.isAdded()) {
                    mPhotoSaveProgressFragment.setFileSaveState(true);
                }
            }
        });
        // Saving runs through CustomAsyncTask.executeParallel, and the upload starts right after
        // without waiting for the save to finish.
        CustomAsyncTask.executeParallel(task);
        doStartUploadSaveImage(bitmap, mMainItemType);
    }

    private void showSaveSuccessResult(String filePath) {
        // Without a saved path there is nothing to show, so the result page is left as it is.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        if (mPhotoSaveProgressFragment != null) {
            // Passes the file, the feature type and the result callbacks. The next three arguments
            // are fixed values here, and the saved bitmap comes last.
            mPhotoSaveProgressFragment.updateResultResource(filePath, mMainItemType, mTaskResultFragmentCallback,
                    false, 0, "", mResultBitmap);
        }
    }

    /**
     * Handles the three ways of leaving the result page: back, done, and opening another function.
     */
    private final PhotoSaveResultFragment.TaskResultFragmentCallback mTaskResultFragmentCallback = new PhotoSaveResultFragment.TaskResultFragmentCallback() {
        @Override
        public void onTaskResultBackExit() {
            AdsInterstitialHelper.enterScene("I_EditResultBack");
            if (ProLicenseController.getInstance(AIFeatureActivity.this).isPro()) {
                UiUtils.dismissDialogFragment(AIFeatureActivity.this, "EditSinglePhotoSaveResultFragment");
            } else {
                if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(AIFeatureActivity.this, "I_EditResultBack")) {
                    AdsInterstitialHelper.showAds(AIFeatureActivity.this, "I_EditResultBack", isUserCanceled -> {
                        UiUtils.dismissDialogFragment(AIFeatureActivity.this, "EditSinglePhotoSaveResultFragment");
                    });
                } else {
                    UiUtils.dismissDialogFragment(AIFeatureActivity.this, "EditSinglePhotoSaveResultFragment");
                }
            }

            if (mEditRemoveFragment != null) {
                mEditRemoveFragment.updateVipControlView();
            }
        }

        @Override
        public void onTaskResultDoneExit() {
            gDebug.d("onTaskResultDoneExit ===> ");
            if (ProLicenseController.getInstance(AIFeatureActivity.this).isPro()) {
                finishAndGoBackHome();
            } else {
                AdsInterstitialHelper.enterScene("I_EditResultDone");
                if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(AIFeatureActivity.this, "I_EditResultDone")) {
                    AdsInterstitialHelper.showAds(AIFeatureActivity.this, "I_EditResultDone", isUserCanceled -> {
                        finishAndGoBackHome();
                    });
                } else {
                    finishAndGoBackHome();
                }
            }
        }

        @Override
        public void onTaskResultMoreFun(SaveResultMoreFunType saveResultMoreFunType) {
            if (ProLicenseController.getInstance(AIFeatureActivity.this).isPro()) {
                finishAndShowOtherFun(saveResultMoreFunType);
            } else {
                AdsInterstitialHelper.enterScene("I_EditResultDone");
                mAdSceneTracker.onTriggerAds("I_EditResultDone");
                if (!AIFeatureActivity.this.mHasShownTaskResultInterstitialAd && AdsInterstitialHelper.shouldShowAdAndAdLoaded(AIFeatureActivity.this, "I_EditResultDone")) {
                    AdsInterstitialHelper.showAds(AIFeatureActivity.this, "I_EditResultDone", new AdsInterstitialHelper.InterstitialAdsCallback() {
                        @Override
                        public void onAdShowed() {
                            mAdSceneTracker.onShowAdsSuccess("I_EditResultDone");
                        }

                        @Override
                        public void onAdClosed(boolean isUserCanceled) {
                            finishAndShowOtherFun(saveResultMoreFunType);
                        }
                    });
                    AIFeatureActivity.this.mHasShownTaskResultInterstitialAd = true;
                } else {
                    mAdSceneTracker.onNotShowAds("I_EditResultDone", AIFeatureActivity.this.mHasShownTaskResultInterstitialAd);
                    finishAndShowOtherFun(saveResultMoreFunType);
                }
            }
        }
    };

    private void finishAndShowOtherFun(SaveResultMoreFunType saveResultMoreFunType) {
        // The activity finishes first, then PhotoSelectFinishEvent is posted and the chosen
        // function is started with this activity as the context. Any type not listed only
        // finishes.
        finish();
        EventBus.getDefault().post(new PhotoSelectFinishEvent());
        switch (saveResultMoreFunType) {
            case EDIT:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL);
                break;
            case ENHANCE:
                FunctionController.getInstance().startAIEnhance(this);
                break;
            case REMOVE:
                FunctionController.getInstance().startAIRemove(this);
                break;
            case CUTOUT:
                FunctionController.getInstance().startCut(this);
                break;

            case TEMPLATE:
                PosterCenterActivity.start(this, false);
                break;
            case LAYOUT:
                FunctionController.getInstance().startLayout(this, StoreUseType.NONE, "", PhotoSelectStartSource.NORMAL);
                break;
            default:
                break;
        }
    }

    private void finishAndGoBackHome() {
        // Goes to the app module's main activity, if one is configured, in a new task with the
        // "from_result_page" extra. Without a configured class the activity simply finishes.
        finish();
        Class mainActivityClass = ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.mainActivityClass;
        if (mainActivityClass != null) {
            Intent intent = new Intent();
            intent.setClass(this, mainActivityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("from_result_page", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending filter fallback so it cannot add a fragment to a destroyed activity.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Rewarded-ad hooks required by the base class are not used by this screen, so they are left
     * empty and the presenter string is empty.
     */
    @Override
    protected void onRewardedAdFailed() {

    }

    @Override
    protected void onRewardedAdClosedAndRewarded() {
    }

    @Override
    protected String getRewardedVideoPresenterStr() {
        return "";
    }
}
