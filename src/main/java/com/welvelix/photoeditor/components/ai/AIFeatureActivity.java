/*
 * Loads the first photo passed in the launching intent as a scaled bitmap on a background thread,
 * starts image analysis, and opens the editing fragment chosen by the MainItemType extra in a
 * shared container. A full-screen progress view covers the screen from onCreate until
 * tryLoadInterstitialAds hides it, either at once or after an optional interstitial ad. Every
 * feature fragment reports its finished bitmap to startSaveResultBitmap, which saves it in the
 * background and shows PhotoSaveResultFragment; that fragment's callbacks then dismiss it, return
 * home or open another function, with interstitial ads in between for non-pro users.
 * mHasShownTaskResultInterstitialAd is shared across the save and result callbacks, and in the ad
 * paths it stops a second result interstitial from showing after one has been shown.
 */
package com.welvelix.photoeditor.components.ai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ads.AdSceneTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.utils.FragmentHelper;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.utils.RouterHelper;
import com.welvelix.photoeditor.components.ai.aifilter.view.EditAIFilterFragment;
import com.welvelix.photoeditor.components.ai.aitools.fragments.AnalyzeImageProgressFragment;
import com.welvelix.photoeditor.components.ai.aitools.fragments.EditAIAgeFragment;
import com.welvelix.photoeditor.components.ai.aitools.fragments.EditAIEyesFragment;
import com.welvelix.photoeditor.components.ai.aitools.fragments.EditAISkyFragment;
import com.welvelix.photoeditor.components.ai.aitools.fragments.EditAIToolsBaseFragment;
import com.welvelix.photoeditor.components.ai.beauty.fragment.EditHairStyleFragment;
import com.welvelix.photoeditor.components.ai.beauty.fragment.EditLipstickFragment;
import com.welvelix.photoeditor.components.ai.beauty.fragment.EditReShapeFragment;
import com.welvelix.photoeditor.components.ai.common.event.StartTutorialEvent;
import com.welvelix.photoeditor.components.ai.enhance.fragment.EditEnhanceFragment;
import com.welvelix.photoeditor.components.ai.remove.fragment.EditRemoveFragment;
import com.welvelix.photoeditor.components.effects.fragments.EditDoubleExposeFragment;
import com.welvelix.photoeditor.components.effects.fragments.EditLightFxFragment;
import com.welvelix.photoeditor.components.effects.fragments.EditMirrorFragment;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.asynctask.BitmapSaveAsyncTask;
import com.welvelix.photoeditor.main.business.event.ChangeNavigationBarColorEvent;
import com.welvelix.photoeditor.main.business.event.PhotoSelectFinishEvent;
import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.hd.LoadScaleBitmapFactory;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.model.SaveResultMoreFunType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.activity.MainActivity;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.ui.activity.SupportAnalyzeImageActivity;
import com.welvelix.photoeditor.main.ui.fragment.PhotoSaveResultFragment;
import com.welvelix.photoeditor.main.utils.MediaScannerConnectionUtils;
import com.welvelix.photoeditor.main.utils.UiUtils;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AIFeatureActivity extends SupportAnalyzeImageActivity {

    private static final ThLog gDebug = ThLog.fromClass(AIFeatureActivity.class);

    /**
     * Request code used when the double-expose fragment opens the photo picker; onActivityResult
     * matches on it to route the picked photo back to that fragment.
     */
    private static final int KEY_REQUEST_CODE_REPLACE_DOUBLE_EXPOSE_PHOTO = 19;
    /**
     * Fallback delay in milliseconds for the AI filter flow: if analysis has not called back
     * within 5000 ms, the filter fragment is shown anyway.
     */
    private static final int SHOW_ANALYZING_DIALOG_DELAY = 5000;
    /**
     * Photos from the launching intent; only the element at index 0 is ever loaded.
     */
    private List<Photo> mPhotoList;
    /**
     * Selects which feature fragment onSuccess opens, and is also passed to analysis, upload and
     * the save result page.
     */
    private MainItemType mMainItemType;

    private View mProgressFullContainer;

    /**
     * Kept so later save and result events can refresh its save count and VIP view, and so
     * onDestroy can remove it explicitly.
     */
    private EditRemoveFragment mEditRemoveFragment;

    //存储结果
    private PhotoSaveResultFragment mPhotoSaveProgressFragment;
    /**
     * Last bitmap handed to startSaveResultBitmap; the save listener and the result page read it
     * after the call returns.
     */
    private Bitmap mResultBitmap;
    /**
     * Set once a result interstitial has been shown in the I_Save path or the more-functions path,
     * so the more-functions path skips its own ad afterwards; it is never reset within the
     * activity.
     */
    private boolean mHasShownTaskResultInterstitialAd = false;
    //广告相关
    private AdSceneTracker mAdSceneTracker;

    /**
     * Carries the 5-second filter fallback; onDestroy clears its queue so that fallback cannot run
     * after the activity is gone.
     */
    private final Handler mHandler = new Handler();
    /**
     * Guards showAIFilterFeature so the filter fragment is added at most once, even though both
     * the analysis callback and the timed fallback try to show it.
     */
    private boolean mHasShowFilterFragment = false;

    /**
     * Stores the engine in the global Setting before launch, so the new activity and the code it
     * calls read that engine, then passes photos and feature type under the extra keys initData
     * reads. FLAG_ACTIVITY_NEW_TASK is added to every launch.
     */
    public static void startWithPhotos(Activity activity, ArrayList<Photo> photos, MainItemType mainItemType, ImageEngine engine) {
        if (Setting.imageEngine != engine) {
            Setting.imageEngine = engine;
        }
        Intent intent = new Intent(activity, AIFeatureActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photos);
        intent.putExtra("MAIN_ITEM_TYPE", mainItemType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNavigationBarColor(ChangeNavigationBarColorEvent event) {
        // Runs on the main thread via EventBus; any poster of ChangeNavigationBarColorEvent
        // switches the navigation bar to the light background color with dark icons.
        BarUtils.setNavBarColor(this, getResources().getColor(R.color.light_bg_color));
        BarUtils.setNavBarLightMode(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ai_feature);
        // The tracker marks entry into the I_Edit ad scene here; the same instance later records
        // trigger, show and skip events for the save and result ads.
        mAdSceneTracker = new AdSceneTracker(this, "I_Edit");
        mAdSceneTracker.onEnterScene();
        mProgressFullContainer = findViewById(R.id.view_full_progress_container);
        // The overlay stays visible until tryLoadInterstitialAds or the ad flow hides it; if
        // initData finds no photo, nothing here hides it.
        mProgressFullContainer.setVisibility(View.VISIBLE);

        // Screenshots are blocked with FLAG_SECURE only for non-pro users, and only when the
        // config host does not enable screenshots.
        if (!ProLicenseController.getInstance(this).isPro() && !ConfigHost.isEnableScreenShot(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_edit_bg));

        // After recreation the fragment manager restores the save result fragment by its tag, so
        // the field is rebound here; otherwise showSaveSuccessResult would see null and skip
        // updating it.
        Fragment resultFragment = getSupportFragmentManager().findFragmentByTag("PhotoSaveResultFragment");
        if (resultFragment instanceof PhotoSaveResultFragment) {
            mPhotoSaveProgressFragment = (PhotoSaveResultFragment) resultFragment;
        }

        initData();
    }

    @Override
    protected String getRewardedVideoPresenterStr() {
        return "";
    }

    @Override
    protected void onRewardedAdClosedAndRewarded() {

    }

    @Override
    protected void onRewardedAdFailed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, such as when the picker is cancelled, is ignored.
        if (requestCode == KEY_REQUEST_CODE_REPLACE_DOUBLE_EXPOSE_PHOTO && data != null) {
            //替换背景
            EditDoubleExposeFragment editDoubleExposeFragment =
                    (EditDoubleExposeFragment) getSupportFragmentManager().findFragmentByTag("EditDoubleExposeFragment");
            // The fragment is looked up by the tag it was added under in showDoubleExposeFeature;
            // if it is not attached, the picked photo is dropped.
            if (editDoubleExposeFragment != null) {
                // The picker returns its photo under the "customerStickerCutout" extra.
                Photo photo = data.getParcelableExtra("customerStickerCutout");
                if (photo != null) {
                    editDoubleExposeFragment.setBgPhoto(photo);
                }
            }
        }
    }

    private void endDataInitAndHideLoadingProgress() {
        // Runs 300 ms later on the main thread; from then on a tap on the overlay also hides it,
        // so the user is not stuck if the ad flow stalls.
        new Handler().postDelayed(() -> {

            mProgressFullContainer.setOnClickListener(v -> {
                mProgressFullContainer.setVisibility(View.GONE);
            });
            // If an I_EditLoading interstitial is loaded, it is shown without its own progress UI;
            // otherwise the tutorial event is posted and the overlay hidden at once.
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, "I_EditLoading")) {
                Handler handler = new Handler();
                // Hides the overlay 100 ms after the ad is requested, so the ad appears over the
                // editor rather than over the progress view.
                Runnable runnable = this::hideLoadingProgressView;

                AdsInterstitialHelper.showAdsWithoutLoadingProgress(this, "I_EditLoading", flag -> {
                    // The ad callback hides the overlay again, which is harmless if the 100 ms
                    // runnable already did, posts the tutorial start and cancels the runnable if
                    // it is still pending. On this path the tutorial starts only after the ad
                    // callback.
                    hideLoadingProgressView();
                    EventBus.getDefault().post(new StartTutorialEvent());
                    handler.removeCallbacks(runnable);
                });
                //稍后隐藏加载进度
                handler.postDelayed(runnable, 100);
            } else {
                EventBus.getDefault().post(new StartTutorialEvent());
                hideLoadingProgressView();
            }

        }, 300);
    }

    private void hideLoadingProgressView() {
        mProgressFullContainer.setVisibility(View.GONE);
    }

    /**
     * Reads the two extras written by startWithPhotos; a missing intent, a missing extra or an
     * empty list ends here with nothing loaded.
     */
    private void initData() {
        Intent intent = getIntent();

        if (intent != null) {
            Object object = intent.getParcelableArrayListExtra("keyOfPhotoFiles");
            mPhotoList = (List<Photo>) object;

            object = intent.getSerializableExtra("MAIN_ITEM_TYPE");
            mMainItemType = (MainItemType) object;
        }

        if (CollectionUtils.isEmpty(mPhotoList)) {
            return;
        }

        // Only the first photo is processed; a null entry at index 0 is skipped silently.
        Photo photo = mPhotoList.get(0);
        if (photo != null) {
            processBitmapFromLocalPath(photo);
        }
    }

    /**
     * Both the analysis callback and the 5-second fallback call this; the flag check lets only the
     * first caller through, so the progress dialog is dismissed, the fragment added and the
     * tracking event sent only once.
     */
    private void showFilterFragment(Bitmap bitmap) {
        if (mHasShowFilterFragment) return;
        // The analyzing dialog is found by the tag used in onSuccess and dismissed with state loss
        // allowed, because this can run from a delayed callback after state is saved.
        Fragment analyzeFragment = getSupportFragmentManager().findFragmentByTag("AnalyzeImageProgressFragment");
        if (analyzeFragment instanceof AnalyzeImageProgressFragment && analyzeFragment.isAdded()) {
            ((AnalyzeImageProgressFragment) analyzeFragment).dismissAllowingStateLoss();
        }

        showAIFilterFeature(bitmap);

        EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "aicartoon").build());

    }


    private void processBitmapFromLocalPath(Photo photo) {
        //异步转换图片
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {

            @Override
            public Bitmap doInBackground() {
                // The factory returns a bitmap scaled down for AI features; the log compares the
                // photo's stored size with the loaded size. A null result is passed on to
                // onSuccess unchanged.
                Bitmap bitmap = LoadScaleBitmapFactory.getInstance().getBitmapForAIFeature(photo);
                if (bitmap != null) {
                    gDebug.d(String.format(Locale.getDefault(), "==> process info:\n image original size,w:%d,h:%d, has compressed w:%d,h:%d\n",
                            photo.width, photo.height, bitmap.getWidth(), bitmap.getHeight()));
                }
                return bitmap;
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                // The load can finish after the user has left; adding fragments to a finishing or
                // destroyed activity is avoided by returning early.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // AI filters wait on analysis: the progress dialog shows the source bitmap while
                // analysis runs, and the filter fragment opens on whichever comes first, the
                // analysis callback or the 5000 ms timer. This branch returns early because
                // showAIFilterFeature calls tryLoadInterstitialAds itself.
                if (mMainItemType == MainItemType.AI_FILTERS) {
                    AnalyzeImageProgressFragment analyzeImageProgressFragment = AnalyzeImageProgressFragment.newInstance();
                    analyzeImageProgressFragment.setSrcBitmap(bitmap);
                    analyzeImageProgressFragment.showSafely(AIFeatureActivity.this, "AnalyzeImageProgressFragment");
                    doStartAnalyzeImage(bitmap, mMainItemType, result -> {
                        //进度完成后，设置过滤器界面
                        ThreadUtils.runOnUiThread(() -> showFilterFragment(bitmap));
                    });

                    // Fallback in case analysis never reports back; if the callback already showed
                    // the filter, the flag makes this call a no-op.
                    mHandler.postDelayed(() -> showFilterFragment(bitmap), SHOW_ANALYZING_DIALOG_DELAY);
                    return;
                }

                // Other features start analysis without waiting on it and open their fragment
                // right away.
                doStartAnalyzeImage(bitmap, mMainItemType);

                // Each case opens its fragment and sends a CLK_MainPageFunction event with a
                // function name; a type with no case here adds no fragment but still reaches
                // tryLoadInterstitialAds.
                switch (mMainItemType) {
                    case REMOVE:
                        showAIRemoveFeature(bitmap);
                        EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "remove").build());
                        break;
                    case ENHANCE:
                        showAIEnhanceFeature(bitmap);
                        EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "enhance").build());
                        break;
                    case AI_AGE:
                        showAIOlderFeature(bitmap);
                        EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "aiolder").build());
                        break;
                    case AI_EYES:
                        showAIEyesFeature(bitmap);
                        EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "aieyes").build());
                        break;
                    case AI_SKY:
                        showAISkyFeature(bitmap);
                        EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "aisky").build());
                        break;
                    case HAIR_STYLE:
                        showAIHairStyleFeature(bitmap);
                        EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "hairstyle").build());
                        break;
                    case HAIR_COLOR:
                        showAIHairColorFeature(bitmap);
                        EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "hairdyeing").build());
                        break;
                    case EFFECT_LIGHT_FX:
                        showLightFxFeature(bitmap);
                        EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "light_fx").build());
                        break;
                    case EFFECT_MIRROR:
                        showEffectMirrorFeature(bitmap);
                        EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "mirror").build());
                        break;
                    case EFFECT_DOUBLE_EXPOSE:
                        EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "double_expose").build());
                        showDoubleExposeFeature(bitmap);
                        break;
                    case LIPSTICK:
                        EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "lipstick").build());
                        showLipstickFeatures(bitmap);
                        break;
                    case RESHAPE:
                        EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "reshape").build());
                        showReshapeFeatures(bitmap);
                        break;
                }

                // Called once per load for the non-filter features; it decides how the progress
                // overlay goes away.
                tryLoadInterstitialAds();
            }
        });
    }

    /**
     * Despite the name, this decides how the overlay is hidden: non-pro users with the remote flag
     * on go through the delayed path that may show an I_EditLoading ad and posts the tutorial
     * event; everyone else gets the overlay hidden at once, with no tutorial event posted here.
     */
    private void tryLoadInterstitialAds() {
        boolean shouldDelaySelectDoneAdsInEdit = !ProLicenseController.getInstance(this).isPro() && MainRemoteConfigHelper.shouldDelaySelectDoneAdsInEditLoading();
        if (shouldDelaySelectDoneAdsInEdit) {
            endDataInitAndHideLoadingProgress();
        } else {
            hideLoadingProgressView();
        }
    }

    private void showAIRemoveFeature(Bitmap bitmap) {
        // Skips the add if a remove fragment is already attached under this tag, which keeps the
        // existing instance and its field reference.
        if (getSupportFragmentManager().findFragmentByTag("EditRemoveFragment") != null) {
            return;
        }

        mEditRemoveFragment = EditRemoveFragment.newInstance(true);
        mEditRemoveFragment.setSrcBitmap(bitmap);
        mEditRemoveFragment.setOnEditAIRemoveListener(new EditRemoveFragment.OnEditAIRemoveListener() {
            @Override
            public void onEditAIRemoveFinished(Bitmap result) {
                // Every finished-result listener in this class feeds the same save flow; closing
                // the remove editor does nothing here.
                startSaveResultBitmap(result);
            }

            @Override
            public void onEditClose(Bitmap bitmap) {

            }
        });

        mEditRemoveFragment.setMainItemType(MainItemType.REMOVE);
        FragmentHelper.addFragment(this, R.id.fcv_ai_feature_container, mEditRemoveFragment, "EditRemoveFragment");
    }

    private void showAIEnhanceFeature(Bitmap bitmap) {
        // The other feature methods have the same shape: build with newInstance(true), give it the
        // source bitmap, route the result to startSaveResultBitmap and usually finish on exit,
        // then add it to the shared container under a fixed tag.
        EditEnhanceFragment editEnhanceFragment = EditEnhanceFragment.newInstance(true);
        editEnhanceFragment.setSrcBitmap(bitmap);
        editEnhanceFragment.setOnEditEnhanceListener(new EditEnhanceFragment.OnEditEnhanceListener() {
            @Override
            public void onEditEnhanced(Bitmap result) {
                startSaveResultBitmap(result);
            }

            @Override
            public void onEditClose(Bitmap bitmap) {
                AIFeatureActivity.this.finish();
            }
        });
        editEnhanceFragment.setMainItemType(MainItemType.ENHANCE);
        FragmentHelper.addFragment(this, R.id.fcv_ai_feature_container, editEnhanceFragment, "EditEnhanceFragment");
    }

    private void showAIFilterFeature(Bitmap bitmap) {
        // Checked again here because this is the only place that sets the flag, which must happen
        // before the fragment is added.
        if (mHasShowFilterFragment) return;

        mHasShowFilterFragment = true;
        // A pending router action, if any, is consumed here and its sub-category and resource ids
        // preselect content in the filter fragment; with none, both are passed as null.
        RouterHelper.PendingAction pendingAction = RouterHelper.popPendingAction();
        EditAIFilterFragment editAIFilterFragment = EditAIFilterFragment.newInstance(
                true,
                pendingAction == null ? null : pendingAction.getSubCategoryId(),
                pendingAction == null ? null : pendingAction.getResourceId());
        editAIFilterFragment.setSrcBitmap(bitmap);
        editAIFilterFragment.setListener(new EditAIFilterFragment.OnAiFilterFragmentListener() {
            @Override
            public void onFinish(Bitmap resultBitmap) {
                startSaveResultBitmap(resultBitmap);
            }

            @Override
            public void onExit(Bitmap baseBitmap) {
                finish();
            }
        });

        editAIFilterFragment.setMainItemType(MainItemType.AI_FILTERS);

        FragmentHelper.addFragment(this, R.id.fcv_ai_feature_container, editAIFilterFragment, "EditAIFilterFragment");

        // The filter path reaches the overlay logic here instead of at the end of onSuccess, so
        // the overlay hides only once the filter fragment exists.
        tryLoadInterstitialAds();
    }

    private void showAIOlderFeature(Bitmap bitmap) {
        EditAIAgeFragment editAIAgeFragment = EditAIAgeFragment.newInstance(true);
        editAIAgeFragment.setSrcBitmap(bitmap);
        editAIAgeFragment.setListener(new EditAIToolsBaseFragment.OnAIToolsListener() {
            @Override
            public void onDealSuccess(Bitmap result) {
                startSaveResultBitmap(result);
            }

            @Override
            public void onExit(Bitmap bitmap) {
                finish();
            }
        });
        editAIAgeFragment.setMainItemType(MainItemType.AI_AGE);
        FragmentHelper.addFragment(this, R.id.fcv_ai_feature_container, editAIAgeFragment, "EditAIOlderFragment");
    }

    private void showAIEyesFeature(Bitmap bitmap) {

        EditAIEyesFragment editAIEyesFragment = EditAIEyesFragment.newInstance(true);
        editAIEyesFragment.setSrcBitmap(bitmap);
        editAIEyesFragment.setListener(new EditAIToolsBaseFragment.OnAIToolsListener() {
            @Override
            public void onDealSuccess(Bitmap result) {
                startSaveResultBitmap(result);
            }

            @Override
            public void onExit(Bitmap bitmap) {
                finish();
            }
        });
        editAIEyesFragment.setMainItemType(MainItemType.AI_EYES);
        FragmentHelper.addFragment(this, R.id.fcv_ai_feature_container, editAIEyesFragment, "EditAIEyesFragment");
    }

    private void showAISkyFeature(Bitmap bitmap) {
        EditAISkyFragment editAISkyFragment = EditAISkyFragment.newInstance(true);

        editAISkyFragment.setSrcBitmap(bitmap);
        editAISkyFragment.setListener(new EditAIToolsBaseFragment.OnAIToolsListener() {
            @Override
            public void onDealSuccess(Bitmap result) {
                startSaveResultBitmap(result);
            }

            @Override
            public void onExit(Bitmap bitmap) {
                finish();
            }
        });
        editAISkyFragment.setMainItemType(MainItemType.AI_SKY);
        FragmentHelper.addFragment(this, R.id.fcv_ai_feature_container, editAISkyFragment, "EditAISkyFragment");
    }

    private void showAIHairStyleFeature(Bitmap bitmap) {
        EditHairStyleFragment editHairStyleFragment = EditHairStyleFragment.newInstance(true);
        editHairStyleFragment.setSrcBitmap(bitmap);
        editHairStyleFragment.setListener(new EditAIToolsBaseFragment.OnAIToolsListener() {
            @Override
            public void onDealSuccess(Bitmap result) {
                startSaveResultBitmap(result);
            }

            @Override
            public void onExit(Bitmap bitmap) {
                finish();
            }
        });
        editHairStyleFragment.setMainItemType(MainItemType.HAIR_STYLE);
        FragmentHelper.addFragment(this, R.id.fcv_ai_feature_container, editHairStyleFragment, "EditHairStyleFragment");
    }

    private void showAIHairColorFeature(Bitmap bitmap) {
        // Hair color reuses the hair style fragment with an extra true flag and the same tag; the
        // item type set below is HAIR_COLOR.
        EditHairStyleFragment editHairStyleFragment = EditHairStyleFragment.newInstance(true, true);
        editHairStyleFragment.setSrcBitmap(bitmap);
        editHairStyleFragment.setListener(new EditAIToolsBaseFragment.OnAIToolsListener() {
            @Override
            public void onDealSuccess(Bitmap result) {
                startSaveResultBitmap(result);
            }

            @Override
            public void onExit(Bitmap bitmap) {
                finish();
            }
        });
        editHairStyleFragment.setMainItemType(MainItemType.HAIR_COLOR);
        FragmentHelper.addFragment(this, R.id.fcv_ai_feature_container, editHairStyleFragment, "EditHairStyleFragment");
    }

    private void showEffectMirrorFeature(Bitmap bitmap) {
        EditMirrorFragment editMirrorFragment = EditMirrorFragment.newInstance(true);
        editMirrorFragment.setSrcBitmap(bitmap);
        editMirrorFragment.setOnMirrorClickListener(new EditMirrorFragment.OnMirrorClickListener() {
            @Override
            public void onMirrorFinish(Bitmap resultBitmap, boolean shouldShowLoading) {
                startSaveResultBitmap(resultBitmap);
            }

            @Override
            public void onMirrorClose() {
                finish();
            }
        });
        FragmentHelper.addFragment(this, R.id.fcv_ai_feature_container, editMirrorFragment, "EditMirrorFragment");
    }

    private void showLipstickFeatures(Bitmap bitmap) {
        EditLipstickFragment editLipstickFragment = EditLipstickFragment.newInstance(true);
        // Unlike most features, exit from the lipstick editor does not finish the activity.
        editLipstickFragment.setListener(new EditAIToolsBaseFragment.OnAIToolsListener() {
            @Override
            public void onDealSuccess(Bitmap result) {
                startSaveResultBitmap(result);
            }

            @Override
            public void onExit(Bitmap bitmap) {

            }
        });
        editLipstickFragment.setMainItemType(MainItemType.LIPSTICK);
        editLipstickFragment.setSrcBitmap(bitmap);
        FragmentHelper.addFragment(this, R.id.fcv_ai_feature_container, editLipstickFragment, "editLipstickFragment");
    }

    private void showDoubleExposeFeature(Bitmap bitmap) {
        // Sends a separate CLK_DoubleExpose event with scene "main", in addition to the main-page
        // event sent by the caller.
        EasyTracker.getInstance().sendEvent("CLK_DoubleExpose",
                new EasyTracker.EventParamBuilder()
                        .add("scenes", "main")
                        .build());
        EditDoubleExposeFragment editDoubleExposeFragment = EditDoubleExposeFragment.newInstance(true);
        editDoubleExposeFragment.setSrcBitmap(bitmap);
        editDoubleExposeFragment.setOnDoubleExposeClickListener(new EditDoubleExposeFragment.OnDoubleExposeClickListener() {
            @Override
            public void onSelectBackground() {
                // Opens the single-photo picker for result; the chosen photo comes back through
                // onActivityResult with request code 19.
                PhotosSingleSelectorActivity.start(AIFeatureActivity.this, "double_expose", true, true, KEY_REQUEST_CODE_REPLACE_DOUBLE_EXPOSE_PHOTO);
            }

            @Override
            public void onSetResultBitmap(Bitmap resultBitmap, boolean autoSave) {
                startSaveResultBitmap(resultBitmap);
            }

            @Override
            public void onClose(boolean isCutoutFailed) {
                finish();
            }
        });
        FragmentHelper.addFragment(this, R.id.fcv_ai_feature_container, editDoubleExposeFragment, "EditDoubleExposeFragment");
    }

    private void showLightFxFeature(Bitmap bitmap) {
        EditLightFxFragment editLightFxFragment = EditLightFxFragment.newInstance(true);
        editLightFxFragment.setSrcBitmap(bitmap);
        editLightFxFragment.setOnLightFxListener(new EditLightFxFragment.OnLightFxListener() {

            @Override
            public void onLightFxSetResultBitmap(Bitmap resultBitmap, boolean isRewardMode) {
                startSaveResultBitmap(resultBitmap);
            }

            @Override
            public void onClose() {
                finish();
            }

        });
        FragmentHelper.addFragment(this, R.id.fcv_ai_feature_container, editLightFxFragment, "EditLightFxFragment");
    }

    private void showReshapeFeatures(Bitmap bitmap) {
        // A null bitmap from the loader stops the reshape editor from opening; the other features
        // receive the bitmap unchecked.
        if (bitmap == null) {
            return;
        }
        EditReShapeFragment editReShapeFragment = EditReShapeFragment.newInstance();
        editReShapeFragment.setListener(new EditReShapeFragment.OnEditReshapeApplyListener() {
            @Override
            public void onConfirm(Bitmap result) {
                startSaveResultBitmap(result);
            }

            @Override
            public void onExit(Bitmap bitmap) {

            }
        });
        editReShapeFragment.setSrcBitmap(bitmap);
        FragmentHelper.addFragment(this, R.id.fcv_ai_feature_container, editReShapeFragment, "EditReShapeFragment");
    }

    /**
     * Null or recycled bitmaps are ignored, so no save starts and no result page appears.
     */
    private void startSaveResultBitmap(Bitmap finalResultBitmap) {
        if (finalResultBitmap == null || finalResultBitmap.isRecycled()) {
            return;
        }
        mResultBitmap = finalResultBitmap;
        BitmapSaveAsyncTask bitmapSaveAsyncTask = new BitmapSaveAsyncTask(mResultBitmap);
        bitmapSaveAsyncTask.setOnBitmapSaveListener(new BitmapSaveAsyncTask.OnBitmapSaveListener() {

            // The save progress stays on screen at least this long. For example, a save that takes
            // 600 ms is held another 1400 ms; one that takes 2500 ms is dismissed at once.
            private static final long MINIMUM_DISPLAY_TIME = 2000L;


            // Start time of the progress display, set in onStart and reset to zero once onComplete
            // has scheduled the dismissal.
            private long mProgressFragmentShowTime;

            // Stays null until dismissProgressFragment runs, so an ad-close or save callback that
            // fires earlier passes null and showSaveSuccessResult does nothing.
            private String mFilePath;

            @Override
            public void onStart() {
                mProgressFragmentShowTime = System.currentTimeMillis();

                // Creates a new result fragment for this save, replacing the field that
                // showSaveSuccessResult and the result callbacks use.
                mPhotoSaveProgressFragment = PhotoSaveResultFragment.newInstance(true);
                mPhotoSaveProgressFragment.setSavePhotoBitmap(mResultBitmap);
                // Runs when the result fragment invokes its save callback: non-pro flow shows an
                // I_Save interstitial if one is loaded and shows the result when it closes,
                // otherwise it records the skip and shows the result directly.
                mPhotoSaveProgressFragment.setSavePhotoCallback(() -> {
                    mAdSceneTracker.onTriggerAds("I_Save");
                    if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(AIFeatureActivity.this, "I_Save")) {
                        mHasShownTaskResultInterstitialAd = true;
                        AdsInterstitialHelper.showAds(AIFeatureActivity.this, "I_Save", new AdsInterstitialHelper.InterstitialAdsCallback() {
                            @Override
                            public void onAdClosed(boolean isCompleted) {
                                showSaveSuccessResult(mFilePath);
                            }

                            @Override
                            public void onAdShowed() {
                                mAdSceneTracker.onShowAdsSuccess("I_Save");
                            }
                        });
                    } else {
                        mAdSceneTracker.onNotShowAds("I_Save", mHasShownTaskResultInterstitialAd);
                        showSaveSuccessResult(mFilePath);
                    }
                });


                FragmentHelper.addFragment(
                        AIFeatureActivity.this,
                        R.id.fcv_ai_feature_container,
                        mPhotoSaveProgressFragment,
                        "PhotoSaveResultFragment"
                );
            }

            @Override
            public void onComplete(String filePath) {
                // Asks the media scanner to index the new file so it appears in the gallery.
                MediaScannerConnectionUtils.refresh(AppContext.get(), new File(filePath));

                // Worked example: shown at t=10000, complete at t=10600, usedTime is 600, below
                // 2000, so the dismissal is posted with a 1400 ms delay.
                long usedTime = System.currentTimeMillis() - mProgressFragmentShowTime;
                if (usedTime >= MINIMUM_DISPLAY_TIME) {
                    dismissProgressFragment(filePath);
                } else {
                    new Handler().postDelayed(() -> dismissProgressFragment(filePath), (int) (MINIMUM_DISPLAY_TIME - usedTime));
                }
                mProgressFragmentShowTime = 0L;

                // Only the remove feature tracks a save limit; other features leave this field
                // null.
                if (mEditRemoveFragment != null) {
                    mEditRemoveFragment.updateLimitSaveCount();
                }
            }


            // Records the saved path for the result callbacks, then flags the save as done only if
            // the fragment is still attached.
            private void dismissProgressFragment(String filePath) {
                mFilePath = filePath;
                if (mPhotoSaveProgressFragment != null && mPhotoSaveProgressFragment.isAdded()) {
                    mPhotoSaveProgressFragment.setFileSaveState(true);
                }
            }
        });

        // The save task runs on the parallel executor so it does not queue behind other serial
        // async tasks.
        AsyncTaskHighPriority.executeParallel(bitmapSaveAsyncTask);

        // Upload starts right after the save is queued, with the same bitmap and the current
        // feature type.
        doStartUploadSaveImage(finalResultBitmap, mMainItemType);
    }

    private void showSaveSuccessResult(String filePath) {
        // Both a saved path and an attached result fragment are needed; the callback object passed
        // in handles back, done and more-functions actions from the result page.
        if (!TextUtils.isEmpty(filePath) && mPhotoSaveProgressFragment != null) {
            mPhotoSaveProgressFragment.updateResultResource(filePath, mMainItemType, mTaskResultFragmentCallback, false, 0, "", mResultBitmap);
        }
    }

    /**
     * Handles the three exits from the result page; non-pro users may see an interstitial before
     * each action, and the action runs in the ad's close callback so it waits for the ad.
     */
    private final PhotoSaveResultFragment.TaskResultFragmentCallback mTaskResultFragmentCallback = new PhotoSaveResultFragment.TaskResultFragmentCallback() {
        @Override
        public void onTaskResultBackExit() {
            // Back only dismisses the result page so the user returns to the editor; the status
            // bar is restored to the editor colors and the remove fragment refreshes its VIP
            // controls.
            if (ProLicenseController.getInstance(AIFeatureActivity.this).isPro()) {
                UiUtils.dismissDialogFragment(AIFeatureActivity.this, "PhotoSaveResultFragment");
            } else {
                if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(AIFeatureActivity.this, "I_EditResultBack")) {
                    AdsInterstitialHelper.showAds(AIFeatureActivity.this, "I_EditResultBack", isCompleted -> {
                        UiUtils.dismissDialogFragment(AIFeatureActivity.this, "PhotoSaveResultFragment");
                    });
                } else {
                    UiUtils.dismissDialogFragment(AIFeatureActivity.this, "PhotoSaveResultFragment");
                }
            }
            BarUtils.setStatusBarLightMode(AIFeatureActivity.this, false);
            BarUtils.setStatusBarColor(AIFeatureActivity.this, getResources().getColor(R.color.color_edit_bg));

            if (mEditRemoveFragment != null) {
                mEditRemoveFragment.updateVipControlView();
            }
        }

        @Override
        public void onTaskResultDoneExit() {
            gDebug.d("onTaskResultDoneExit ===> ");
            // Done always ends on the home screen, after an I_EditResultDone ad for non-pro users
            // when one is loaded.
            if (ProLicenseController.getInstance(AIFeatureActivity.this).isPro()) {
                finishAndGoBackHome();
            } else {
                if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(AIFeatureActivity.this, "I_EditResultDone")) {
                    AdsInterstitialHelper.showAds(AIFeatureActivity.this, "I_EditResultDone", isCompleted -> {
                        finishAndGoBackHome();
                    });
                } else {
                    finishAndGoBackHome();
                }
            }
        }

        @Override
        public void onTaskResultMoreFun(SaveResultMoreFunType moreFunType) {
            if (ProLicenseController.getInstance(AIFeatureActivity.this).isPro()) {
                finishAndShowOtherFun(moreFunType);
            } else {
                mAdSceneTracker.onTriggerAds("I_EditResultDone");
                // The ad is skipped if a result interstitial was already shown in this activity,
                // for example at I_Save, so the user gets at most one of these; the flag is set
                // right after the ad is requested.
                if (!mHasShownTaskResultInterstitialAd && AdsInterstitialHelper.shouldShowAdAndAdLoaded(AIFeatureActivity.this, "I_EditResultDone")) {
                    AdsInterstitialHelper.showAds(AIFeatureActivity.this, "I_EditResultDone", new AdsInterstitialHelper.InterstitialAdsCallback() {

                        @Override
                        public void onAdClosed(boolean isCompleted) {
                            finishAndShowOtherFun(moreFunType);
                        }

                        @Override
                        public void onAdShowed() {
                            mAdSceneTracker.onShowAdsSuccess("I_EditResultDone");
                        }
                    });
                    mHasShownTaskResultInterstitialAd = true;
                } else {
                    mAdSceneTracker.onNotShowAds("I_EditResultDone", mHasShownTaskResultInterstitialAd);
                    finishAndShowOtherFun(moreFunType);
                }
            }
        }
    };

    /**
     * Finishes this activity, broadcasts PhotoSelectFinishEvent, then starts the chosen function
     * using this activity as the context; types with no case only finish.
     */
    private void finishAndShowOtherFun(SaveResultMoreFunType moreFunType){
        finish();
        EventBus.getDefault().post(new PhotoSelectFinishEvent());
        switch (moreFunType) {
            case EDIT:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL);
                break;
            case LAYOUT:
                FunctionController.getInstance().startLayout(this, StoreUseType.NONE, "", PhotoSelectStartSource.NORMAL);
                break;
            case TEMPLATE:
                PosterCenterActivity.start(this, false);
                break;
            case REMOVE:
                FunctionController.getInstance().startAIRemove(this);
                break;
            case CUTOUT:
                FunctionController.getInstance().startCut(this);
                break;
            case ENHANCE:
                FunctionController.getInstance().startAIEnhance(this);
                break;
            default:
                break;
        }
    }

    /**
     * Reopens MainActivity in a new task with from_result_page set to true, after finishing this
     * activity.
     */
    private void finishAndGoBackHome() {
        finish();
        Intent newIntent = new Intent();
        newIntent.setClass(this, MainActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.putExtra("from_result_page", true);
        startActivity(newIntent);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 5-second filter fallback and any other messages on this handler.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // The remove fragment is removed with state loss allowed, because onDestroy can run after
        // the activity's state has been saved and a normal commit would fail then.
        if (mEditRemoveFragment != null && getSupportFragmentManager().findFragmentByTag("EditRemoveFragment") != null) {
            getSupportFragmentManager().beginTransaction().remove(mEditRemoveFragment).commitAllowingStateLoss();
            mEditRemoveFragment = null;
        }
        super.onDestroy();
    }
}
