/*
 * Shows the face-swap result for one user photo, lets the user switch to other style templates,
 * compare with the template, rate the result and save it, with pro-license and ad gating around
 * requests and saves. The launch intent supplies the photo path and first style; onCreate loads
 * the category/style lists and immediately requests the first swap through the presenter, which
 * answers via onResultImageSuccess or onResultImageFailed. Each request first shows a processing
 * dialog, decodes the photo off the main thread and sends either a cached input URL or a temp file
 * path. Successful results are cached per style id, so reselecting a style reuses its result
 * without a new request. Saving goes from applyOrSave through an optional free-save limit dialog
 * to a background bitmap save shown in a result fragment.
 */
package com.minebex.editor.aitools.faceswap.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.minebex.editor.R;
import com.minebex.editor.aitools.faceswap.adapter.CategoryAdapter;
import com.minebex.editor.aitools.faceswap.adapter.StyleAdapter;
import com.minebex.editor.aitools.faceswap.dialog.WatchAdDialog;
import com.minebex.editor.aitools.faceswap.fragment.EditAIPortraitsProcessingFragment;
import com.minebex.editor.aitools.faceswap.listener.OnProcessImageListener;
import com.minebex.editor.aitools.faceswap.model.CategoryItem;
import com.minebex.editor.aitools.faceswap.model.FaceSwapItem;
import com.minebex.editor.aitools.faceswap.model.StyleItem;
import com.minebex.editor.aitools.faceswap.task.LoadFaceShowDataAsyncTask;
import com.minebex.editor.main.ui.MainActivity;
import com.welvelix.common.AppContext;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.ads.AdSceneTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.common.TutorialBaseDialog;
import com.welvelix.photoeditor.ai.contract.EditImageContract;
import com.welvelix.photoeditor.ai.presenter.EditImagePresenter;
import com.welvelix.photoeditor.ai.pro.AIFeatureSaveLimitDialog;
import com.welvelix.photoeditor.ai.pro.AIFunctionUseLimitDialog;
import com.welvelix.photoeditor.ai.pro.SaveTimesLimitConfigHost;
import com.welvelix.photoeditor.ai.request.base.UserOperateRequestParameters;
import com.welvelix.photoeditor.ai.request.faceswap.FaceSwapRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.network.data.RequestErrorCode;
import com.welvelix.photoeditor.common.utils.AppRateUtil;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.SpacesItemDecoration;
import com.welvelix.photoeditor.main.business.asynctask.BitmapSaveAsyncTask;
import com.welvelix.photoeditor.main.business.event.PhotoSelectFinishEvent;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.listener.SaveBitmapListener;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.model.SaveResultMoreFunType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.ui.activity.SupportAnalyzeImageActivity;
import com.welvelix.photoeditor.main.ui.dialog.AppRateDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.RequestErrorDialog;
import com.welvelix.photoeditor.main.ui.fragment.PhotoSaveResultFragment;
import com.welvelix.photoeditor.main.ui.view.CenterLayoutManager;
import com.welvelix.photoeditor.main.utils.FragmentHelper;
import com.welvelix.photoeditor.main.utils.ImageCompressionUtils;
import com.welvelix.photoeditor.main.utils.MediaScannerConnectionUtils;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.UiUtils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.tools.remove.dialog.CommonProgressFragment;
import com.welvelix.photoeditor.tools.remove.dialog.ExitConfirmDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation binds EditImagePresenter as this screen's presenter, and the class implements the
 * view side of the edit-image contract so the presenter can deliver progress, results and failures
 * back here.
 */
@RequiresPresenter(EditImagePresenter.class)
public class EditAIPortraitsActivity extends SupportAnalyzeImageActivity implements EditImageContract.V {
    /**
     * Convenience overload that passes false for the change-face flag.
     */
    public static void start(Activity activity, StyleItem styleItem, String filePath) {
        start(activity, styleItem, filePath, false);
    }

    /**
     * Packs the style as a parcelable and the photo path as a string extra; onCreate reads both
     * back under the same keys.
     */
    public static void start(Activity activity, StyleItem styleItem, String filePath, boolean isNeedChangeFace) {
        Intent intent = new Intent(activity, EditAIPortraitsActivity.class);
        intent.putExtra(KEY_STYLE_ITEM, styleItem);
        intent.putExtra(KEY_FILE_PATH, filePath);
        intent.putExtra(KEY_IS_NEED_CHANGE_FACE, isNeedChangeFace);
        activity.startActivity(intent);
    }

    /**
     * Delay in milliseconds before another rewarded video is loaded after a rewarded ad succeeds
     * or fails.
     */
    protected static final int NORMAL_DELAY = 1000;
    private static final ThLog gDebug = ThLog.createCommonLogger("EditAIPortraitsActivity");
    private static final String KEY_IS_NEED_CHANGE_FACE = "is_need_change_face";
    private static final String DIALOG_REQUEST_ERROR = "RequestErrorDialog";
    private static final String DIALOG_WATCH_AD = "dialog_watch_ad";
    private static final String KEY_STYLE_ITEM = "styleItem";
    private static final String KEY_FILE_PATH = "filePath";
    private static final String FRAGMENT_PROCESSING_EDIT_FACE_SWAP = "editFaceSwapProcessingFragment";
    private LottieAnimationView mCrownView;
    private RelativeLayout mProgressContainer;
    private AppCompatImageView mIvImage;
    private AppCompatImageView ivCompared;
    private RecyclerView mRvCategory;
    private RecyclerView mRvStyle;
    private TextView mTvTitle;
    private TextView mTvFreeCountText;
    private AdSceneTracker mAdSceneTracker;
    private CenterLayoutManager mCategoryManger;
    private CenterLayoutManager mStyleManger;
    private CategoryAdapter mCategoryAdapter;
    private StyleAdapter mStyleAdapter;
    private PhotoSaveResultFragment mPhotoSaveProgressFragment;
    private CommonProgressFragment mProgressFragment;
    private String mFilePath;
    /**
     * Input image URL returned by a successful result; once set, later requests send it instead of
     * writing and uploading the photo again.
     */
    private String mCacheOssImageUrl;
    /**
     * Template image of the current style, shown while the compare button is held; a failed load
     * leaves the previous template in place.
     */
    private Bitmap mTemplateSrcBitmap;
    private StyleItem mStyleItem;
    /**
     * The result bitmap currently on screen; it is what the compare button switches back to and
     * what the save path writes.
     */
    private Bitmap mFinalResultBitmap;
    /**
     * Path of the saved file, set only when a background save completes; showSaveSuccessResult
     * does nothing while it is empty.
     */
    private String mFileSavePath;
    /**
     * Full-size decode of the user photo, replaced on every request and passed to the save limit
     * dialog as the "before" image.
     */
    private Bitmap mSrcBitmap;
    /**
     * Result of the last successful or cached style; its result URL and task id are used when
     * reporting ratings and saves.
     */
    private ResultInfo mSaveResultInfo;
    /**
     * True once the current result has been saved; back then finishes without a confirmation
     * dialog. Every new or cached result shown resets it to false.
     */
    protected boolean mIsAlreadySaved = false;

    /**
     * Results keyed by style id, filled in onResultImageSuccess and read by the style click
     * handler so that a style already processed in this session needs no new request.
     */
    private final Map<Long, ResultInfo> mProcessedMap = new ArrayMap<>();

    private static final String IMAGE_PROCESSING = "image_processing";
    /**
     * Set once any ad has been shown or started for the current request; reset in
     * showProcessDialogFragment so each request can show at most one processing ad.
     */
    protected boolean mHasShowProcessingAds;
    /**
     * Chooses the rewarded placement name returned by getRewardedVideoPresenterStr.
     */
    protected String mAdLoadReason = IMAGE_PROCESSING;

    private EditAIPortraitsProcessingFragment mEditProcessingFragment;
    /**
     * Time the latest request was sent; success and failure events report the elapsed seconds,
     * bucketed by timeDistributionNumber.
     */
    private long mStartTime;
    /**
     * Time of the last accepted save click, used by clickSaveBtn to drop clicks within 500 ms.
     */
    private long lastClickTime = 0;

    /**
     * Reset per request with mHasShowProcessingAds; also keeps the result screen's "more
     * functions" path from showing a second interstitial after one was shown.
     */
    private boolean mHasShownInterstitialAd = false;

    private final List<CategoryItem> mCategoryModelList = new ArrayList<>();

    private final List<StyleItem> mStyleModelList = new ArrayList<>();

    /**
     * Keeps doStartAnalyzeImage to one call per activity instance, although the photo is decoded
     * again for every request.
     */
    private boolean mHasAnalyzeImage = false;
    //Whether the first processing dialog has been shown
    private boolean isShownFirstProgressStyle = false;

    /**
     * restoreAdapterPos uses this id to roll the selection back after a failed or cancelled
     * request.
     */
    private long mSuccessApplyId; //ID of the last successfully applied style

    /**
     * Sent as a string in the user-operation request, so a toggled-off choice is reported as "0".
     */
    private int mIsLikeOrDislike = 0;  //0 none, -1 dislike, 1 like
    private RelativeLayout viewFeedbackContainer;


    /**
     * Callbacks from the first-request processing fragment; only onTick acts, passing its two
     * flags to tryShowProcessingRewardAd, which decides between a rewarded and an interstitial ad.
     */
    private final OnProcessImageListener mOnProcessImageListener = new OnProcessImageListener() {
        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(boolean isShouldLoadAd, boolean isUseOther) {
            tryShowProcessingRewardAd(isShouldLoadAd, isUseOther);
        }

        @Override
        public void onCloseDialogAndPage() {

        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, String mimeType) {

        }
    };
    /**
     * Handles the three exits from the save result fragment. For free users each path shows the
     * "I_SaveFaceSwap" interstitial when one is loaded and runs the actual navigation from the
     * ad's close callback, so it waits for the ad; pro users navigate at once.
     */
    private final PhotoSaveResultFragment.TaskResultFragmentCallback mTaskResultFragmentCallback = new PhotoSaveResultFragment.TaskResultFragmentCallback() {
        @Override
        public void onTaskResultBackExit() {
            if (ProLicenseController.getInstance(EditAIPortraitsActivity.this).isPro()) {
                UiUtils.dismissDialogFragment(EditAIPortraitsActivity.this, "PhotoSaveResultFragment");
            } else {
                if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(EditAIPortraitsActivity.this, "I_SaveFaceSwap")) {
                    AdsInterstitialHelper.showAds(EditAIPortraitsActivity.this, "I_SaveFaceSwap", new AdsInterstitialHelper.InterstitialAdsCallback() {

                        @Override
                        public void onAdClosed(boolean showSuccess) {
                            UiUtils.dismissDialogFragment(EditAIPortraitsActivity.this, "PhotoSaveResultFragment");
                        }

                        @Override
                        public void onAdShowed() {
                        }
                    });
                } else {
                    UiUtils.dismissDialogFragment(EditAIPortraitsActivity.this, "PhotoSaveResultFragment");
                }
            }
            // Runs right after the dismiss call or ad start, not after the ad closes, restoring
            // the editor's status bar colors.
            BarUtils.setStatusBarLightMode(EditAIPortraitsActivity.this, false);
            BarUtils.setStatusBarColor(EditAIPortraitsActivity.this, getResources().getColor(R.color.color_edit_bg));
        }

        @Override
        public void onTaskResultDoneExit() {
            gDebug.d("onTaskResultDoneExit ===> ");
            if (ProLicenseController.getInstance(EditAIPortraitsActivity.this).isPro()) {
                finishAndGoBackHome();
            } else {
                if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(EditAIPortraitsActivity.this, "I_SaveFaceSwap")) {
                    AdsInterstitialHelper.showAds(EditAIPortraitsActivity.this, "I_SaveFaceSwap",
                            showSuccess -> finishAndGoBackHome());
                } else {
                    finishAndGoBackHome();
                }
            }
        }

        @Override
        public void onTaskResultMoreFun(SaveResultMoreFunType saveResultMoreFunType) {
            if (ProLicenseController.getInstance(EditAIPortraitsActivity.this).isPro()) {
                finishAndShowOtherFun(saveResultMoreFunType);
            } else {
                // Records the ad trigger before deciding, so the tracker sees both the shown and
                // the not-shown outcome reported below.
                mAdSceneTracker.onTriggerAds("I_SaveFaceSwap");
                if (!mHasShownInterstitialAd && AdsInterstitialHelper.shouldShowAdAndAdLoaded(EditAIPortraitsActivity.this, "I_SaveFaceSwap")) {
                    AdsInterstitialHelper.showAds(EditAIPortraitsActivity.this, "I_SaveFaceSwap", new AdsInterstitialHelper.InterstitialAdsCallback() {
                        @Override
                        public void onAdClosed(boolean showSuccess) {
                            finishAndShowOtherFun(saveResultMoreFunType);
                        }

                        @Override
                        public void onAdShowed() {
                            mAdSceneTracker.onShowAdsSuccess("I_SaveFaceSwap");
                        }
                    });
                    // Set as soon as showAds is called rather than in onAdShowed, so a quick
                    // second tap cannot start another interstitial.
                    mHasShownInterstitialAd = true;
                } else {
                    mAdSceneTracker.onNotShowAds("I_SaveFaceSwap", mHasShownInterstitialAd);
                    finishAndShowOtherFun(saveResultMoreFunType);
                }
            }
        }
    };

    /**
     * Order matters here: EventBus is registered first so pro-status events reach
     * updateProStatusEvent, fragments are re-fetched by tag after recreation, initView builds the
     * adapters that initData later fills, and updateStatus starts the first request only after all
     * views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_face_show);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // When the config disables screenshots, FLAG_SECURE blocks screenshots and screen
        // recording of this window.
        if (!ConfigHost.isEnableScreenShot(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (intent != null) {
            mFilePath = intent.getStringExtra(KEY_FILE_PATH);
            mStyleItem = intent.getParcelableExtra(KEY_STYLE_ITEM);
            // The template is loaded only when a style arrived; requestSwapFace loads it again for
            // the same style shortly after.
            if (mStyleItem != null) {
                loadTemplateBitmap();
            }
        }

        mAdSceneTracker = new AdSceneTracker(this, "I_Edit");
        mAdSceneTracker.onEnterScene();

        // After recreation the fragment manager restores these fragments itself; keeping
        // references to them lets closeProcessingDialog and showSaveSuccessResult still reach the
        // restored instances.
        Fragment saveResultFragment = getSupportFragmentManager().findFragmentByTag("PhotoSaveResultFragment");
        if (saveResultFragment instanceof PhotoSaveResultFragment) {
            mPhotoSaveProgressFragment = (PhotoSaveResultFragment) saveResultFragment;
        }

        Fragment processFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_PROCESSING_EDIT_FACE_SWAP);
        if (processFragment instanceof EditAIPortraitsProcessingFragment) {
            mEditProcessingFragment = (EditAIPortraitsProcessingFragment) processFragment;
        }

        Fragment tmpFragment = getSupportFragmentManager().findFragmentByTag("CommonProgressFragment");
        if (tmpFragment instanceof CommonProgressFragment) {
            mProgressFragment = (CommonProgressFragment) tmpFragment;
        }
        initView();
        initFeedbackView();
        initData();
        updateStatus();
        setImmerseStyle();
    }

    /**
     * Shows the compare button and sends the first request for the style from the intent, with
     * isUseOther false to pick the first-generation ad scene.
     */
    private void updateStatus() {
        ivCompared.setVisibility(View.VISIBLE);
        requestSwapFace(false);
    }

    /**
     * Loads the category and style data on the high-priority parallel executor and applies it on
     * the UI thread. Styles are flattened category by category into mStyleModelList, and the
     * category click handler and the style scroll listener rely on that order. A null item, an
     * empty category list or a failure leaves both lists empty. Results are appended, so running
     * this twice would duplicate entries.
     */
    private void initData() {
        LoadFaceShowDataAsyncTask task = new LoadFaceShowDataAsyncTask(getContext());
        task.setListener(new LoadFaceShowDataAsyncTask.OnTaskListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(FaceSwapItem faceSwapItem) {
                if (faceSwapItem != null) {
                    ThreadUtils.runOnUiThread(() -> {
                        List<CategoryItem> categories = faceSwapItem.getCategoryItems();
                        if (!CollectionUtils.isEmpty(categories)) {
                            mCategoryModelList.addAll(categories);
                            mCategoryAdapter.setData(mCategoryModelList);
                            for (CategoryItem categoryItem : mCategoryModelList) {
                                mStyleModelList.addAll(categoryItem.getStyleItems());
                            }
                            gDebug.d("mStyleModelList = " + mStyleModelList);
                            mStyleAdapter.setData(mStyleModelList);
                        }
                    });
                }
            }

            @Override
            public void onFailure() {

            }
        });
        AsyncTaskHighPriority.executeParallel(task);
    }

    private void initView() {
        ivCompared = findViewById(R.id.iv_compared);
        // Returning true consumes the whole gesture so this view keeps receiving the up or cancel
        // event. Down shows the template, up or cancel shows the result; if the template has not
        // loaded yet, pressing clears the image.
        ivCompared.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //Touch down to show template Bitmap
                mIvImage.setImageBitmap(mTemplateSrcBitmap);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                //Lift your finger and display the processed Bitmap
                mIvImage.setImageBitmap(mFinalResultBitmap);
            }
            return true;
        });

        mCrownView = findViewById(R.id.lottie_animation_view);
        mCrownView.setOnClickListener(view -> {
            EasyTracker.getInstance().sendEvent("CLK_SwapResultPagePRO", null);
            showProLicensePage(getContext(), "ai_portraits_top_pro");
        });

        mTvTitle = findViewById(R.id.tv_title);
        // The title stays hidden, although findCategoryForTitle keeps its text up to date.
        mTvTitle.setVisibility(View.GONE);

        LinearLayout mLlSave = findViewById(R.id.ll_save_btn);
        mLlSave.setOnClickListener(view -> applyOrSave());

        mProgressContainer = findViewById(R.id.rl_loading_container);
        // Setting even a null click listener makes the overlay clickable, so while visible it
        // swallows taps meant for the views beneath it.
        mProgressContainer.setOnClickListener(null);
        mProgressContainer.setVisibility(View.GONE);
        ImageView mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_ExitResultPage", null);
            onBackPressed();
        });

        mIvImage = findViewById(R.id.iv_image);

        mTvFreeCountText = findViewById(R.id.tv_free_count);

        initRecyclerview();
    }

    /**
     * Like and dislike act as mutually exclusive toggles: choosing one clears the other, and
     * tapping the selected one resets the value to 0. Either tap hides the panel after 500 ms and
     * reports the current value through onRequestRating, including the reset value 0. The feedback
     * icon only toggles the panel and hides the tip.
     */
    public void initFeedbackView() {
        viewFeedbackContainer = findViewById(R.id.viewFeedbackContainer);
        LinearLayout viewFeedBackShow = findViewById(R.id.llFeedBackContainer);
        LinearLayout viewDislikeLayout = findViewById(R.id.llFeedbackDisLikeContainer);
        LinearLayout viewLikeLayout = findViewById(R.id.llFeedbackLikeContainer);
        ImageView ivFeedbackLikeShow = findViewById(R.id.ivFeedbackLikeShow);
        ImageView ivFeedbackDislikeShow = findViewById(R.id.ivFeedbackDislikeShow);
        ImageView ivFeedbackFeedback = findViewById(R.id.ivFeedback);
        TextView tvFeedbackLikeTitle = findViewById(R.id.tvFeedbackLikeTitle);
        TextView tvFeedbackDisLikeTitle = findViewById(R.id.tvFeedbackDisLikeTitle);
        RelativeLayout rlFeedbackTipContainer = findViewById(R.id.rlFeedbackTipContainer);

        viewFeedbackContainer.setVisibility(View.VISIBLE);

        viewLikeLayout.setOnClickListener(v -> {
            if (ivFeedbackLikeShow.isSelected()) {
                mIsLikeOrDislike = 0;
                ivFeedbackLikeShow.setSelected(false);
                tvFeedbackLikeTitle.setSelected(false);
            } else {
                mIsLikeOrDislike = 1;
                ivFeedbackLikeShow.setSelected(true);
                tvFeedbackLikeTitle.setSelected(true);
                ivFeedbackDislikeShow.setSelected(false);
                tvFeedbackDisLikeTitle.setSelected(false);
            }

            // The no-argument Handler binds to the current thread's looper, which is the main
            // thread inside a click listener.
            new Handler().postDelayed(() -> {
                viewFeedBackShow.setVisibility(View.GONE);
                //feedback result
                onRequestRating();
            }, 500);

            // Only the first like ever opens the app-rate dialog, because the flag is cleared
            // before the dialog is started.
            if (ConfigHost.isFirstUsedAIFunctionSatisfy(this)) {
                ConfigHost.setFirstUsedAIFunctionSatisfy(this, false);
                AppRateUtil.startRate(this, AppRateDialogFragment.SourceType.AIFunction);
            }

        });

        viewDislikeLayout.setOnClickListener(v -> {
            if (ivFeedbackDislikeShow.isSelected()) {
                mIsLikeOrDislike = 0;
                ivFeedbackDislikeShow.setSelected(false);
                tvFeedbackDisLikeTitle.setSelected(false);
            } else {
                mIsLikeOrDislike = -1;
                ivFeedbackDislikeShow.setSelected(true);
                tvFeedbackDisLikeTitle.setSelected(true);
                ivFeedbackLikeShow.setSelected(false);
                tvFeedbackLikeTitle.setSelected(false);
            }

            new Handler().postDelayed(() -> {
                viewFeedBackShow.setVisibility(View.GONE);
                //feedback result
                onRequestRating();
            }, 500);

        });

        ivFeedbackFeedback.setOnClickListener(v -> {
            if (viewFeedBackShow.getVisibility() == View.VISIBLE) {
                viewFeedBackShow.setVisibility(View.GONE);
            } else {
                viewFeedBackShow.setVisibility(View.VISIBLE);
            }

            if (rlFeedbackTipContainer.getVisibility() == View.VISIBLE) {
                rlFeedbackTipContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides the whole feedback container five seconds after the call if it is still visible.
     */
    private void countdownHideFeedbackTip() {
        new Handler().postDelayed(() -> {
            if (viewFeedbackContainer.getVisibility() == View.VISIBLE) {
                viewFeedbackContainer.setVisibility(View.GONE);
            }
        }, 5000);
    }

    /**
     * Null check needed because results can arrive on a path where initFeedbackView has not
     * assigned the container.
     */
    public void showFeedbackView() {
        if (viewFeedbackContainer != null) {
            viewFeedbackContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The processing dialog is shown before the network check, so offline the error dialog appears
     * over it; tapping that error closes the activity. The template for the current mStyleItem is
     * reloaded whatever the outcome.
     */
    private void requestSwapFace(boolean isUseOther) {
        showProcessDialogFragment(isUseOther);
        if (!NetworkUtils.isConnected()) {
            RequestErrorDialog dialog = RequestErrorDialog.newInstance();
            dialog.setOnClickerListener(this::finish);
            dialog.setErrorMessage(getString(R.string.cutout_error_content));
            if (!dialog.isAdded()) {
                dialog.showDialog(this, DIALOG_REQUEST_ERROR);
            }
        } else {
            onRequestImageFaceSwap();
        }
        loadTemplateBitmap();
    }

    /**
     * Runs on the library's single-thread executor, so template loads finish in the order they
     * were started. mStyleItem is read when the background work runs, not when the call is made,
     * so it follows the latest selection. A load failure is only logged and the previous template
     * is kept.
     */
    private void loadTemplateBitmap() {
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapUtils.loadBitmapFromWebImgUrlUsingGlide(mStyleItem.getImagePath());
                } catch (Exception e) {
                    gDebug.d("==> parse bitmap use glide failed,error message:" + e.getMessage());
                }
                return bitmap;
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap != null) {
                    mTemplateSrcBitmap = bitmap;
                }
            }
        });
    }

    /**
     * Both lists scroll horizontally with a centering layout manager; category items get 6 dp of
     * spacing on each side.
     */
    private void initRecyclerview() {
        mRvCategory = findViewById(R.id.rv_category);
        mRvStyle = findViewById(R.id.rv_style);
        mCategoryManger = new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRvCategory.setLayoutManager(mCategoryManger);

        HashMap<String, Integer> space = new HashMap<>();
        space.put("left_space", SizeUtils.dp2px(6));
        space.put("right_space", SizeUtils.dp2px(6));
        RecyclerView.ItemDecoration itemDecoration = new SpacesItemDecoration(space, false);
        mRvCategory.addItemDecoration(itemDecoration);

        mCategoryAdapter = new CategoryAdapter(this);

        // A category tap scrolls the style list to the first style of that category; because
        // styles are stored category by category, the first match is that category's first style.
        mCategoryAdapter.setListener((item, position, thumbLock) -> {
            if (CollectionUtils.isEmpty(mCategoryModelList)) {
                return;
            }
            if (item == null) {
                return;
            }
            for (int i = 0; i < mStyleModelList.size(); i++) {
                if (Objects.equals(item.getId(), mStyleModelList.get(i).getCategoryId())) {
                    mStyleManger.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
            mCategoryManger.smoothScrollToPosition(mRvCategory, new RecyclerView.State(), position);
        });

        mStyleManger = new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRvStyle.setLayoutManager(mStyleManger);

        mStyleAdapter = new StyleAdapter(this);
        // The tapped style becomes mStyleItem before anything else, so every later step, including
        // a started request, works on it. A cached result is reused at once; an uncached pro style
        // for a free user goes through the watch-ad dialog; anything else is requested directly.
        // The template image URL is preloaded into Glide's cache for the following template load.
        mStyleAdapter.setOnImageClickListener((item, index, position) -> {
            if (CollectionUtils.isEmpty(mStyleModelList)) {
                return;
            }
            if (item == null) {
                return;
            }
            mStyleItem = item;
            // Cache hit: no request or processing dialog; the stored result becomes current and
            // the style counts as applied.
            if (mProcessedMap.containsKey(item.getId())) {

                ResultInfo resultInfo = mProcessedMap.get(item.getId());
                if (resultInfo != null) {
                    mFinalResultBitmap = resultInfo.getResultBitmap();
                    mSaveResultInfo = resultInfo;
                    mIsAlreadySaved = false;
                }
                if (mFinalResultBitmap != null) {
                    mIvImage.setImageBitmap(mFinalResultBitmap);
                }

                mSuccessApplyId = item.getId();

                //reload the template bitmap of the selected style
                loadTemplateBitmap();

                //set Title
                findCategoryForTitle();
            } else  {

                // Free users must watch an ad or upgrade before a pro style is requested;
                // isUseOther true marks this as a switch from an existing result.
                if (mStyleItem.isPro() && !ProLicenseController.getInstance(getContext()).isPro()) {
                    showWatchAdDialog(true);
                } else {
                    requestSwapFace(true);
                }
            }
            mStyleManger.smoothScrollToPosition(mRvStyle, new RecyclerView.State(), position);
            Glide.with(getContext()).load(mStyleItem.getImagePath()).preload();

            EasyTracker.getInstance().sendEvent("CLK_ChooseResultPageTemplate",
                    new EasyTracker.EventParamBuilder().add("pro", mStyleItem.isPro()).add("label", mStyleItem.getCategoryId()).build());
        });


        // Keeps the category strip in step with the style list: when scrolling right it uses the
        // last visible style, when scrolling left the first. For example, with styles 4 to 7
        // visible, a left scroll uses style 4 and highlights that style's category.
        mRvStyle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int first = 0, end = 0;
                RecyclerView.LayoutManager layoutManager = mRvStyle.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
                    first = linear.findFirstVisibleItemPosition();
                    end = linear.findLastVisibleItemPosition();
                }
                //LEFT SCROLL
                if (dx < 0) {
                    end = first;
                }

                //find category ID
                for (int i = 0; i < mCategoryModelList.size(); i++) {
                    if (mCategoryModelList.get(i).getId() == mStyleModelList.get(end).getCategoryId()) {
                        mRvCategory.smoothScrollToPosition(i);
                        mCategoryAdapter.setCurrentPosition(i);
                        break;
                    }
                }
            }
        });

        mRvStyle.setAdapter(mStyleAdapter);
        mRvCategory.setAdapter(mCategoryAdapter);
    }

    /**
     * Does nothing when no photo path is set. The photo is decoded at full size on the
     * single-thread executor and also kept in mSrcBitmap. On success, image analysis runs once per
     * screen, the start time is taken, and the request carries either the cached input URL with
     * the cache flag or a freshly written temp file path. A null decode closes the dialogs and
     * shows a data-error toast.
     */
    public void onRequestImageFaceSwap() {
        if (!TextUtils.isEmpty(mFilePath)) {
            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
                @Override
                public Bitmap doInBackground() {
                    mSrcBitmap = BitmapUtils.getBitmapForOriginalSize(AppContext.get(), mFilePath);
                    return mSrcBitmap;
                }

                @Override
                public void onSuccess(Bitmap result) {
                    if (result != null) {
                        if (!mHasAnalyzeImage) {
                            mHasAnalyzeImage = true;
                            doStartAnalyzeImage(result, MainItemType.AI_PORTRAITS);
                        }
                        mStartTime = System.currentTimeMillis();
                        if (!TextUtils.isEmpty(mCacheOssImageUrl)) {
                            // The cache flag tells the request to treat the second argument as an
                            // already uploaded URL rather than a local file.
                            FaceSwapRequestParameters imageRequest = new FaceSwapRequestParameters("", mCacheOssImageUrl, mStyleItem.getFsKey());
                            imageRequest.setUseCacheOssImageUrl(true);
                            getPresenter().onRequestImageSwapFace(getContext(), imageRequest);
                        } else {
                            createLocalPath(result, new SaveBitmapListener() {
                                @Override
                                public void onSaveComplete(String localSavePath) {
                                    gDebug.d("onRequestImageFaceSwap: mFilePath = " + localSavePath);
                                    FaceSwapRequestParameters imageRequest = new FaceSwapRequestParameters("", localSavePath, mStyleItem.getFsKey());
                                    getPresenter().onRequestImageSwapFace(getContext(), imageRequest);
                                }
                            });
                        }
                    } else {
                        gDebug.d("==> onRequestImageFaceSwap failed: bitmap is mull");
                        closeProcessingDialog();
                        Toast.makeText(EditAIPortraitsActivity.this, getString(R.string.msg_data_error_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Both arguments are reduced to their last path segment. The request is sent when either is
     * non-empty, but the list carries only the trimmed first argument. Both callers in this class
     * pass null as url, so in practice the local result URL decides whether anything is sent.
     */
    public void onUserOperateRequest(String localImagePath, String url, String taskId) {
        List<String> imageUrlList = new ArrayList<>();

        String pathLocal = dealUrlString(localImagePath);
        String pathUrl = dealUrlString(url);

        if (!TextUtils.isEmpty(pathLocal) || !TextUtils.isEmpty(pathUrl)) {
            imageUrlList.add(pathLocal);
            UserOperateRequestParameters requestParameters = new UserOperateRequestParameters(taskId,imageUrlList,String.valueOf(mIsLikeOrDislike));
            getPresenter().onRequestUserOperation(getContext(), requestParameters);
        }
    }

    /**
     * Nothing is reported until a result or cached result has set mSaveResultInfo.
     */
    private void onRequestRating(){
        if (mSaveResultInfo!=null) {
            onUserOperateRequest(mSaveResultInfo.getResultUrl(), null, mSaveResultInfo.getTaskId());
        }
    }
    /**
     * Drops any query string and directories and keeps the file name: "a/b/photo.png?sig=1" splits
     * on "?" to "a/b/photo.png", then on "/" to photo.png. Null or empty input gives "". Trailing
     * empty pieces are dropped by split, so "a/b/" gives "b".
     */
    private String dealUrlString(String url) {
        if (!TextUtils.isEmpty(url)) {
            String[] strings = url.split("\\?");
            if (strings != null) {
                String[] strings1 = strings[0].split("/");
                if (strings1 != null && strings1.length > 0) {
                    int size = strings1.length;
                    return strings1[size - 1];
                }
            }
        }
        return "";

    }
    /**
     * Runs on every resume, so returning from a purchase hides the crown and free-save counter at
     * once. The tutorial check also repeats each time; this class does not clear that first-use
     * flag itself.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!ProLicenseController.getInstance(getContext()).isPro()) {
            if (mCrownView != null) {
                mCrownView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mCrownView != null) {
                mCrownView.setVisibility(View.GONE);

            }
        }
        showTutorialDialog();
        updateFreeSaveCount();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Unregisters from EventBus so the destroyed activity receives no more events, and stops the
     * crown animation before the view goes away.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mCrownView != null && mCrownView.isAnimating()) {
            mCrownView.pauseAnimation();
            mCrownView.cancelAnimation();

        }
        super.onDestroy();
    }

    /**
     * Once the result is saved, back leaves directly; otherwise an exit confirmation dialog is
     * shown.
     */
    @Override
    public void onBackPressed() {
        if (mIsAlreadySaved) {
            finish();
        } else {
            showExitDialog();
        }
    }


    @Override
    public void onGetProgress(int progress) {
    }

    private void showExitDialog() {
        ExitConfirmDialogFragment fragment = ExitConfirmDialogFragment.newInstance(MainItemType.AI_PORTRAITS);
        fragment.showSafely(this, "ExitConfirmDialogFragment");
    }

    /**
     * Shows the portrait tutorial whenever ConfigHost reports first use.
     */
    private void showTutorialDialog() {
        if (ConfigHost.isFirstUseAIPortrait(this)) {
            TutorialBaseDialog tutorialBaseDialog = TutorialBaseDialog.newInstance();
            tutorialBaseDialog.setAICategory(TutorialBaseDialog.AICategory.AI_PORTRAIT);
            tutorialBaseDialog.showDialog(this, "TutorialBaseDialog");
        }
    }


    /**
     * Does nothing if the activity is finishing or destroyed; the UI work is posted to the main
     * thread. A null result only closes the dialogs. On success the input URL is cached for later
     * requests, the selection and title are updated, and the compare button and feedback panel
     * appear only if the template has loaded. The timing event is sent from the calling thread
     * even when the result is null.
     */
    @Override
    public void onResultImageSuccess(ResultInfo ResultInfo) {
        if (!isFinishing() && !isDestroyed()) {

            ThreadUtils.runOnUiThread(() -> {
                closeProcessingDialog();

                if (ResultInfo == null) {
                    return;
                }
                mCacheOssImageUrl = ResultInfo.getInputUrl();
                Bitmap bitmap = ResultInfo.getResultBitmap();
                mIvImage.setImageBitmap(bitmap);
                dealItemAndSuitPosition();
                findCategoryForTitle();

                if (mTemplateSrcBitmap != null) {
                    ivCompared.setVisibility(View.VISIBLE);
                    showFeedbackView();
                } else {
                    ivCompared.setVisibility(View.GONE);
                }

                mSaveResultInfo = ResultInfo;
                // The applied id and cache key come from mStyleItem at callback time, which must
                // still be the style that was requested.
                mSuccessApplyId =  mStyleItem.getId();
                mFinalResultBitmap = ResultInfo.getResultBitmap();
                mIsAlreadySaved = false;
                //cache the result so that selecting this style again reuses it
                mProcessedMap.put(mStyleItem.getId(), ResultInfo);
            });

            EasyTracker.getInstance().sendEvent("ACT_SuccessSwapFace", new EasyTracker.EventParamBuilder()
                    .add("used_time", PCUtils.timeDistributionNumber((System.currentTimeMillis() - mStartTime) / 1000))
                    .build());
        }
    }

    /**
     * Error 429002 opens the usage-limit dialog and leaves the selection as it is. Any other code
     * shows an error dialog, whose tap finishes the activity, and rolls the style selection back
     * to the last applied style. Unlike the success path, this is not guarded against a finishing
     * activity.
     */
    @Override
    public void onResultImageFailed(int errorCode, String edtMessage) {
        ThreadUtils.runOnUiThread(() -> {
            closeProcessingDialog();

            if (errorCode == RequestErrorCode.ERROR_CODE_429002.getErrorCode()) {
                AIFunctionUseLimitDialog functionUseLimitDialog = AIFunctionUseLimitDialog.newInstance();
                functionUseLimitDialog.showDialog(this, "AIFunctionUseLimitDialog");
            } else {
                RequestErrorDialog dialog = RequestErrorDialog.newInstance();
                int errorContent = getResId(errorCode);
                dialog.setOnClickerListener(this::finish);
                dialog.setErrorMessage(getString(errorContent));
                if (!dialog.isAdded()) {
                    dialog.showDialog(this, DIALOG_REQUEST_ERROR);
                }
                restoreAdapterPos();
            }
        });

        EasyTracker.getInstance().sendEvent("ACT_FailToSwapFace", new EasyTracker.EventParamBuilder()
                .add("used_time", PCUtils.timeDistributionNumber((System.currentTimeMillis() - mStartTime) / 1000))
                .add("reason", edtMessage)
                .build());

    }

    /**
     * Maps known request error codes to their tip strings; any other code, for example 500000,
     * falls back to msg_data_error_failed. onResultImageFailed handles 429002 before calling this,
     * so that branch is not reached from there.
     */
    private static int getResId(int errorCode) {
        int tip = R.string.msg_data_error_failed;
        if (errorCode == RequestErrorCode.ERROR_CODE_400001.getErrorCode()) {
            tip = RequestErrorCode.ERROR_CODE_400001.getErrorCodeTip();
        } else if (errorCode == RequestErrorCode.ERROR_CODE_400402.getErrorCode()) {
            tip = RequestErrorCode.ERROR_CODE_400402.getErrorCodeTip();
        } else if (errorCode == RequestErrorCode.ERROR_CODE_400403.getErrorCode()) {
            tip = RequestErrorCode.ERROR_CODE_400403.getErrorCodeTip();
        } else if (errorCode == RequestErrorCode.ERROR_CODE_400404.getErrorCode()) {
            tip = RequestErrorCode.ERROR_CODE_400404.getErrorCodeTip();
        } else if (errorCode == RequestErrorCode.ERROR_CODE_429002.getErrorCode()) {
            tip = RequestErrorCode.ERROR_CODE_429002.getErrorCodeTip();
        }
        return tip;
    }

    /**
     * Marks the current style selected and scrolls so one item sits before it: index 5 scrolls
     * position 4 to the left edge, while index 0 or 1 scrolls to 0. The category loop applies the
     * same rule to the style's category. Nothing happens before the style list has loaded.
     */
    private void dealItemAndSuitPosition() {
        if (mStyleItem == null || CollectionUtils.isEmpty(mStyleModelList)) {
            return;
        }
        for (int i = 0; i < mStyleModelList.size(); i++) {
            if (mStyleModelList.get(i).getId() == mStyleItem.getId()) {
                mStyleModelList.get(i).setSelected(true);
                mStyleAdapter.setCurrentPosition(i);
                if (i <= 1) {
                    mStyleManger.scrollToPositionWithOffset(0, 0);
                } else {
                    mStyleManger.scrollToPositionWithOffset((i - 1), 0);
                }
                mStyleAdapter.setData(mStyleModelList);
                break;
            }
        }

        for (int i = 0; i < mCategoryModelList.size(); i++) {
            if (mCategoryModelList.get(i).getId() == mStyleItem.getCategoryId()) {
                mCategoryAdapter.setCurrentPosition(i);
                if (i <= 1) {
                    mCategoryManger.scrollToPositionWithOffset(0, 0);
                } else {
                    mCategoryManger.scrollToPositionWithOffset((i - 1), 0);
                }
            }
        }
    }

    @Override
    public void onResultImageCanceled() {
    }

    /**
     * Closes whichever processing dialog is open and clears its reference, so a second call does
     * nothing.
     */
    private void closeProcessingDialog() {
        if (mEditProcessingFragment != null) {
            dismissDialogFragmentSafely(FRAGMENT_PROCESSING_EDIT_FACE_SWAP);
            mEditProcessingFragment = null;
        }
        if (mProgressFragment != null) {
            dismissDialogFragmentSafely("CommonProgressFragment");
            mProgressFragment = null;
        }
    }

    /**
     * Re-selects the last successfully applied style, makes it mStyleItem again and scrolls one
     * item before it, clamped at 0. If nothing has been applied yet, no style matches and the
     * selection is left unchanged.
     */
    private void restoreAdapterPos() {
        for (int i = 0; i < mStyleModelList.size(); i++) {
            if (mStyleModelList.get(i).getId() == mSuccessApplyId) {
                mStyleAdapter.setCurrentPosition(i);
                mStyleItem = mStyleModelList.get(i);
                int newPos = i - 1;
                newPos = newPos < 0 ? 0 : newPos;
                mRvStyle.scrollToPosition(newPos);
                break;
            }
        }
    }

    /**
     * Watching starts the request at once. When this is not the first request, the lighter
     * progress dialog is used, so the ad is started here: a rewarded ad if ready, else an
     * interstitial while that dialog is showing and no ad has yet run for this request. The first
     * request leaves ads to the processing fragment's ticks. Cancel rolls back only for a style
     * switch.
     */
    private void showWatchAdDialog(boolean isUseOther) {
        WatchAdDialog dialog = WatchAdDialog.newInstance();
        dialog.showSafely(this, DIALOG_WATCH_AD);
        dialog.setListener(new WatchAdDialog.OnDialogListener() {
            @Override
            public void onWatchAdClick() {
                String triggerAdsScene = isUseOther ? "I_GenerateFaceSwapUseMore" : "I_GenerateFaceswap";
                AdsInterstitialHelper.enterScene(triggerAdsScene);
                requestSwapFace(isUseOther);
                if (isShownFirstProgressStyle && !ProLicenseController.getInstance(EditAIPortraitsActivity.this).isPro()) {
                    if (Ads.getInstance().isRewardedAdReady()) {
                        mHasShowProcessingAds = true;
                        gDebug.d("==> reward video ads has loaded");
                        mAdLoadReason = IMAGE_PROCESSING;
                        showWatchRewarded(mAdLoadReason);
                    } else if (!mHasShowProcessingAds && !mHasShownInterstitialAd && mProgressFragment != null && mProgressFragment.getDialog() != null && mProgressFragment.getDialog().isShowing()) {
                        shownInterstitialAdIfNeeded(isUseOther);
                    }
                }
            }

            @Override
            public void onUpgradeProClick() {
                showProLicensePage(EditAIPortraitsActivity.this.getContext(), "ai_portraits");
            }

            @Override
            public void onCancel() {
                if (isUseOther) {
                    restoreAdapterPos();
                }
            }
        });
    }

    /**
     * Sets the title to the name of the current style's category; it keeps the old text when no
     * category matches.
     */
    private void findCategoryForTitle() {
        if (mStyleItem == null || CollectionUtils.isEmpty(mCategoryModelList)) {
            return;
        }
        for (CategoryItem categoryItem : mCategoryModelList) {
            if (categoryItem.getId() == mStyleItem.getCategoryId()) {
                mTvTitle.setText(categoryItem.getName());
                break;
            }
        }
    }


    /**
     * Displays the style processing interface.
     */
    private void showProcessDialogFragment(boolean isUseOther) {
        // Ad flags are reset so the new request may show one ad of its own.
        mHasShowProcessingAds = false;
        mHasShownInterstitialAd = false;
        // Only the first request uses the dedicated processing fragment, whose ticks drive the ad
        // logic; later requests use the lighter common progress dialog.
        if (isShownFirstProgressStyle) {
            showProgressFragment();
        } else {
            String triggerAdsScene = isUseOther ? "I_GenerateFaceSwapUseMore" : "I_GenerateFaceswap";
            AdsInterstitialHelper.enterScene(triggerAdsScene);

            isShownFirstProgressStyle = true;
            // The flag is passed as false when no style is set.
            mEditProcessingFragment = EditAIPortraitsProcessingFragment.newInstance(this, mFilePath, mStyleItem != null ? mStyleItem.isPro() : false, isUseOther);
            mEditProcessingFragment.setOnProcessImageListener(mOnProcessImageListener);
            mEditProcessingFragment.showSafely(this, FRAGMENT_PROCESSING_EDIT_FACE_SWAP);
        }
    }

    /**
     * Drops clicks within 500 ms of the last accepted one: clicks at 1000 ms and 1300 ms save
     * once; a third at 1600 ms is accepted, since it is measured from 1000 ms. Each accepted click
     * both saves the bitmap locally and starts the save-image upload.
     */
    private void clickSaveBtn() {
        //To avoid repeated click
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        startSaveResultBitmap(mFinalResultBitmap);
        doStartUploadSaveImage(mFinalResultBitmap, MainItemType.AI_PORTRAITS);

        EasyTracker.getInstance().sendEvent("CLK_SaveSwapFaceResult", new EasyTracker.EventParamBuilder()
                .add("pro", mStyleItem.isPro())
                .add("label", mStyleItem.getCategoryId()).build());
    }

    /**
     * Save the bitmap to the temporary directory (in order to save it locally or use it in other functions later)
     *
     * @param listener Storage result callbacks.
     */
    protected void createLocalPath(Bitmap bitmap, SaveBitmapListener listener) {
        // The callback hands the temp file path on to the listener; with a null listener the path
        // is not passed anywhere.
        ImageCompressionUtils.createTempFileUsedByAIFeature(bitmap, (bitmap1, saveFilePath) -> {
            if (listener != null) {
                listener.onSaveComplete(saveFilePath);
            }
        });
    }


    /**
     * Pro users get no processing ads. When a rewarded ad is ready and the tick's first flag is
     * false, the rewarded ad is shown and the progress bar animation starts; when the flag is
     * true, the interstitial path is tried instead. Otherwise nothing happens on this tick.
     */
    private void tryShowProcessingRewardAd(boolean isShowRewardAd, boolean isUseOther) {
        ProLicenseController licenseController = ProLicenseController.getInstance(this);
        if (licenseController.isPro()) {
            return;
        }
        if (Ads.getInstance().isRewardedAdReady() && !isShowRewardAd) {
            mHasShowProcessingAds = true;
            gDebug.d("==> reward video ads has loaded");

            if (mEditProcessingFragment != null) {
                mEditProcessingFragment.showProgressBarAnimation();
            }

            mAdLoadReason = IMAGE_PROCESSING;
            showWatchRewarded(mAdLoadReason);
        } else if (isShowRewardAd) {
            checkInterstitialAd(isUseOther);
        }
    }

    /**
     * The placement name depends on mAdLoadReason: the image-processing reason maps to the
     * generation placement, any other value to the save placement.
     */
    @Override
    protected String getRewardedVideoPresenterStr() {
        return mAdLoadReason.equalsIgnoreCase(IMAGE_PROCESSING) ? "R_GenerateFaceswap" : "R_GenerateFaceswapSave";
    }

    /**
     * At most one ad per request, and only while the first-request processing dialog is actually
     * showing.
     */
    protected void checkInterstitialAd(boolean isUseOther) {
        ProLicenseController licenseController = ProLicenseController.getInstance(this);
        if (licenseController.isPro() || mHasShowProcessingAds || mHasShownInterstitialAd) {
            return;
        }

        if (mEditProcessingFragment != null && mEditProcessingFragment.getDialog() != null && mEditProcessingFragment.getDialog().isShowing()) {
            shownInterstitialAdIfNeeded(isUseOther);
        }
    }

    /**
     * Both flags are set before showing, so ticks arriving while the ad opens cannot start a
     * second one. The progress animation restarts when the ad appears; a missing ad only shows a
     * toast in debug builds.
     */
    private void shownInterstitialAdIfNeeded(boolean isUseOther) {
        String triggerAdsScene = isUseOther ? "I_GenerateFaceSwapUseMore" : "I_GenerateFaceswap";
        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, triggerAdsScene)) {
            gDebug.d("==> interstitial ads has loaded");
            mHasShowProcessingAds = true;
            mHasShownInterstitialAd = true;
            AdsInterstitialHelper.showAds(this, triggerAdsScene, new AdsInterstitialHelper.InterstitialAdsCallback() {
                @Override
                public void onAdClosed(boolean showSuccess) {
                    gDebug.d("==> interstitial ads closed isShowSuccess:" + showSuccess);
                }

                @Override
                public void onAdShowed() {
                    if (mEditProcessingFragment != null) {
                        mEditProcessingFragment.showProgressBarAnimation();
                    }
                    gDebug.d("==> interstitial ads shown");
                }
            });
        } else {
            gDebug.d("==> interstitial ads loaded failed");
            if (ConfigHost.isDebugEnabled(this)) {
                Toast.makeText(this, getString(R.string.msg_ads_load_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the next rewarded video after NORMAL_DELAY so one may be ready for a later request.
     */
    @Override
    protected void onRewardedAdFailed() {
        new Handler().postDelayed(this::loadRewardedVideo, NORMAL_DELAY);
    }

    @Override
    protected void onRewardedSuccess() {
        new Handler().postDelayed(this::loadRewardedVideo, NORMAL_DELAY);
    }

    @Override
    protected void onRewardedAdClosedAndRewarded() {

    }

    /**
     * Set full-screen black
     */
    private void setImmerseStyle() {
        getWindow().setStatusBarColor(Color.BLACK);
        getWindow().setNavigationBarColor(Color.BLACK);
        // Clearing all system UI visibility flags turns off any light status bar or fullscreen
        // flags, so the black bars keep light icons.
        getWindow().getDecorView().setSystemUiVisibility(0);
    }

    /**
     * Start saving the picture
     *
     * @param finalResultBitmap The bitmap that needs to be saved.
     */
    private void startSaveResultBitmap(Bitmap finalResultBitmap) {
        // A null or recycled bitmap is skipped without any message, so the save click then has no
        // visible effect.
        if (finalResultBitmap == null || finalResultBitmap.isRecycled()) {
            return;
        }

        BitmapSaveAsyncTask bitmapSaveAsyncTask = new BitmapSaveAsyncTask(finalResultBitmap);
        bitmapSaveAsyncTask.setOnBitmapSaveListener(new BitmapSaveAsyncTask.OnBitmapSaveListener() {
            // Lower bound in milliseconds for how long the saving screen stays before it is marked
            // done.
            private static final long MINIMUM_DISPLAY_TIME = 4000;
            private long mProgressFragmentShowTime;

            @Override
            public void onStart() {
                // The result fragment is created and shown when saving starts; its callback later
                // calls showSaveSuccessResult.
                mProgressFragmentShowTime = System.currentTimeMillis();
                mPhotoSaveProgressFragment = PhotoSaveResultFragment.newInstance(true);
                mPhotoSaveProgressFragment.setSavePhotoBitmap(finalResultBitmap);
                mPhotoSaveProgressFragment.setSavePhotoCallback(() -> showSaveSuccessResult());
                FragmentHelper.addFragment(EditAIPortraitsActivity.this, R.id.fcv_edit_face_show_container, mPhotoSaveProgressFragment, "PhotoSaveResultFragment");

            }

            @Override
            public void onComplete(String saveFilePath) {
                //Refresh to display when saved locally
                MediaScannerConnectionUtils.refresh(AppContext.get(), new File(saveFilePath));
                //Keep the progress fragment shown for at least four seconds
                long displayTime = System.currentTimeMillis() - mProgressFragmentShowTime;
                // Example: a save that takes 1500 ms is marked done after a further 2500 ms, for a
                // total of 4000 ms.
                if (displayTime >= MINIMUM_DISPLAY_TIME) {
                    dismissProgressFragment(saveFilePath);
                } else {
                    new Handler().postDelayed(() -> {
                        dismissProgressFragment(saveFilePath);

                    }, (int) (MINIMUM_DISPLAY_TIME - displayTime));
                }
                // Safe to reset here, because the delayed runnable uses the displayTime computed
                // above.
                mProgressFragmentShowTime = 0;
                mProgressContainer.setVisibility(View.GONE);
            }

            // Records the saved path and the saved state, then tells the result fragment that the
            // file is written.
            private void dismissProgressFragment(String saveFilePath) {
                mFileSavePath = saveFilePath;
                mIsAlreadySaved = true;
                if (mPhotoSaveProgressFragment != null) {
                    mPhotoSaveProgressFragment.setFileSaveState(true);
                }
            }
        });
        AsyncTaskHighPriority.executeParallel(bitmapSaveAsyncTask);
    }

    /**
     * Requires a saved path. After 200 ms it finishes any open portrait list or preview activities
     * in the back stack, then enters the save ad scene and fills the result fragment with the
     * saved file and the result bitmap.
     */
    private void showSaveSuccessResult() {
        if (!TextUtils.isEmpty(mFileSavePath)) {
            new Handler().postDelayed(() -> {
                List<Activity> activityList = ActivityUtils.getActivityList();
                if (!CollectionUtils.isEmpty(activityList)) {
                    for (Activity activity : activityList) {
                        if (activity instanceof AIPortraitsListActivity || activity instanceof AIPortraitsPreActivity) {
                            activity.finish();
                        }
                    }
                }
            }, 200);

            AdsInterstitialHelper.enterScene("I_SaveFaceSwap");
            if (mPhotoSaveProgressFragment != null) {
                mPhotoSaveProgressFragment.updateResultResource(mFileSavePath, MainItemType.AI_PORTRAITS, mTaskResultFragmentCallback, false, 0, "", mFinalResultBitmap);
            }
        }
    }

    /**
     * Finishes this screen, posts PhotoSelectFinishEvent to subscribers, then opens the chosen
     * feature; an unlisted type only finishes.
     */
    private void finishAndShowOtherFun(SaveResultMoreFunType saveResultMoreFunType) {
        finish();
        EventBus.getDefault().post(new PhotoSelectFinishEvent());
        switch (saveResultMoreFunType) {
            case EDIT:
                FunctionController.getInstance().startEdit(EditAIPortraitsActivity.this, PhotoSelectStartSource.NORMAL);
                break;
            case LAYOUT:
                FunctionController.getInstance().startLayout(EditAIPortraitsActivity.this, StoreUseType.NONE, "", PhotoSelectStartSource.NORMAL);
                break;
            case TEMPLATE:
                PosterCenterActivity.start(EditAIPortraitsActivity.this, false);
                break;
            case REMOVE:
                FunctionController.getInstance().startAIRemove(EditAIPortraitsActivity.this);
                break;
            case CUTOUT:
                FunctionController.getInstance().startCut(EditAIPortraitsActivity.this);
                break;
            case ENHANCE:
                FunctionController.getInstance().startAIEnhance(EditAIPortraitsActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the main activity with NEW_TASK and a "from_result_page" extra set to true, after
     * finishing this screen.
     */
    private void finishAndGoBackHome() {
        finish();
        Intent goHomeIntent = new Intent();
        goHomeIntent.setClass(EditAIPortraitsActivity.this, MainActivity.class);
        goHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        goHomeIntent.putExtra("from_result_page", true);
        startActivity(goHomeIntent);
    }

    /**
     * Pro users see no counter; free users see the value from getFreeUseCount.
     */
    private void updateFreeSaveCount() {
        ProLicenseController licenseController = ProLicenseController.getInstance(this);
        if (licenseController.isPro()) {
            if (mTvFreeCountText != null) {
                mTvFreeCountText.setVisibility(View.GONE);
            }
        } else {
            long leftSaveTime = getFreeUseCount();
            updateFreeSaveBtnView(leftSaveTime);
        }
    }

    /**
     * Subtracts the stored free-save count from Integer.MAX_VALUE and floors at 0; a stored count
     * of 3 gives 2147483644.
     */
    private long getFreeUseCount() {
        long freeSaveTimes = SaveTimesLimitConfigHost.getFreeSaveTimes(this, MainItemType.AI_PORTRAITS);
        long leftSaveTime = Integer.MAX_VALUE - freeSaveTimes;
        if (leftSaveTime < 0) {
            leftSaveTime = 0;
        }
        return leftSaveTime;
    }

    private void updateFreeSaveBtnView(long leftSaveTime) {
        if (mTvFreeCountText == null) {
            return;
        }
        mTvFreeCountText.setVisibility(View.VISIBLE);
        // Clamps negative values to 0 before display.
        long freeCount = Math.max(leftSaveTime, 0);
        mTvFreeCountText.setText(String.valueOf(freeCount));
    }

    /**
     * Display the AI function free save limit dialog
     */
    private void showAIFeatureSaveLimitDialog() {
        // The dialog receives the photo and result as before and after images. Free save refreshes
        // the counter and then saves; watching a reward ad saves after the ad; upgrading opens the
        // pro page with the feature's type name as source.
        final MainItemType mainItemType = MainItemType.AI_PORTRAITS;
        AIFeatureSaveLimitDialog aiFilterSaveLimitDialog = AIFeatureSaveLimitDialog.newInstance(true);
        aiFilterSaveLimitDialog.setBitmap(mainItemType, true, mSrcBitmap, mFinalResultBitmap);
        aiFilterSaveLimitDialog.setOnBtnClickListener(new AIFeatureSaveLimitDialog.OnBtnClickListener() {
            @Override
            public void onProBtnClick() {
                showProLicensePage(EditAIPortraitsActivity.this, mainItemType.getItemTypeName());
            }

            @Override
            public void onFreeSaveBtnClick() {
                updateFreeSaveCount();
                doStartApplyOrSave();
            }

            @Override
            public void onWatchRewardAdsClick() {
                showRewardIntersAds(mainItemType);
            }
        });
        aiFilterSaveLimitDialog.showDialog(this, "AIFeatureSaveLimitDialog");
    }

    /**
     * Display a rewarded ad
     *
     * @param mainItemType feature type
     */
    public void showRewardIntersAds(final MainItemType mainItemType) {
        // Nothing happens if no rewarded ad is ready. Both a closed ad and a failed show grant the
        // save.
        if (Ads.getInstance().isRewardedAdReady()) {
            Ads.getInstance().showRewardedAd(this, "R_ApplyEffect", new Ads.ShowRewardedAdCallback() {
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
    }

    /**
     * Increments the stored rewarded-ad unlock count for the feature, then saves after 300 ms.
     */
    private void updateWatchRewardLockTimesAndSavePhoto(MainItemType defaultMainItemType) {
        long watchRewardAdLockTimes = SaveTimesLimitConfigHost.getWatchRewardAdsLockTimes(this, defaultMainItemType);
        SaveTimesLimitConfigHost.setWatchRewardAdsLockTimes(this, defaultMainItemType, watchRewardAdLockTimes + 1);
        new Handler().postDelayed(this::doStartApplyOrSave, 300);
    }

    /**
     * Saves the current result, then reports the current like value with the result URL and task
     * id.
     */
    protected void doStartApplyOrSave() {
        clickSaveBtn();
        if (mSaveResultInfo!=null) {
            onUserOperateRequest(mSaveResultInfo.getResultUrl(), null, mSaveResultInfo.getTaskId());
        }
    }

    /**
     * Pro users save directly. Free users also save directly when Objects.equals reports the photo
     * and result bitmaps equal, which includes both being null; otherwise the free-save limit
     * dialog is shown.
     */
    protected void applyOrSave() {
        ProLicenseController licenseController = ProLicenseController.getInstance(this);
        if (licenseController.isPro()) {
            doStartApplyOrSave();
        } else {
            if (Objects.equals(mSrcBitmap, mFinalResultBitmap)) {
                doStartApplyOrSave();
            } else {
                //Display the save limit dialog
                showAIFeatureSaveLimitDialog();
            }
        }
    }

    private void showProLicensePage(Context context, String source) {
        ShowProLicenseUpgradeUtils.openProLicensePage(context, source, true);
    }

    /**
     * Show the common progress dialog for requests after the first one
     */
    private void showProgressFragment() {
        // The presenter is captured only if it is an EditImagePresenter, so the cancel handler can
        // stop the request. Cancel dismisses the dialog, restores the adapter's own last
        // selection, rolls back to the last applied style and reloads its template.
        Presenter presenter = getPresenter();
        EditImagePresenter editPresenter = null;
        if (presenter instanceof EditImagePresenter) {
            editPresenter = (EditImagePresenter) presenter;
        }
        EditImagePresenter finalEditPresenter = editPresenter;
        mProgressFragment = CommonProgressFragment.newInstance(R.raw.lottie_ai_portraits, R.string.tv_effect_function_progressing);
        mProgressFragment.setOnProgressingListener(() -> {

            if (finalEditPresenter != null) {
                //cancel the request when click X
                finalEditPresenter.cancelRequest();
            }
            dismissDialogFragmentSafely("CommonProgressFragment");
            mProgressFragment = null;
            //restore the select position
            restoreSelectPosition();
            restoreAdapterPos();
            loadTemplateBitmap();
        });
        mProgressFragment.showDialog(this, "CommonProgressFragment");
    }

    private void restoreSelectPosition() {
        if (mStyleAdapter != null) {
            mStyleAdapter.restoreLastSelectPosition();
        }
    }

    private Context getContext() {
        return this;
    }

    /**
     * Runs on the main thread; after a successful subscription, if the user is now pro, the save
     * limit dialog is closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProStatusEvent(SubscribeSuccessEvent event) {
        ProLicenseController licenseController = ProLicenseController.getInstance(AppContext.get());
        if (!licenseController.isPro()) {
            return;
        }
        dismissDialogFragmentSafely("AIFeatureSaveLimitDialog");
    }
}
