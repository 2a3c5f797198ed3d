/*
 * Runs the automatic cutout screen. It loads the chosen photo, or a cached bitmap when no photo is
 * passed, and fits it to the display area. It then asks the AI request center for a mask with the
 * selected model, while a scan-line animation and a countdown-driven progress text run. A
 * downloaded mask is scaled, blended with the source bitmap and split by CutUtils into a real
 * bitmap and a four-int location size. A network failure, a cancel, or the countdown reaching 98
 * percent falls back to quickCutout on the source bitmap. Results are kept per mode (quick or
 * precise), so switching modes reuses them through endCutout. The user can then edit manually, add
 * a sticker or go on to a background screen, whose results return through onActivityResult.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.velvotra.core.Ads;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lib.cachebitmaps.manager.BitmapCacheManager;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.ActivityCutoutBinding;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.listeners.RequestProcessCallback;
import com.welvelix.photoeditor.ai.presenter.EditImagePresenter;
import com.welvelix.photoeditor.ai.request.base.UserOperateRequestParameters;
import com.welvelix.photoeditor.ai.request.cutout.CutoutRequestParameters;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.RequestCode;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.network.requestcenter.AIRequestCenter;
import com.welvelix.photoeditor.common.utils.AppRateUtil;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.cutout.CutoutDrawable;
import com.welvelix.photoeditor.components.cutout.SaveDrawingTask;
import com.welvelix.photoeditor.components.cutout.adapter.CutoutModelsAdapter;
import com.welvelix.photoeditor.components.cutout.data.CutoutModelType;
import com.welvelix.photoeditor.components.cutout.data.CutoutModelsBean;
import com.welvelix.photoeditor.components.cutout.fragment.CutoutSaveLimitDialog;
import com.welvelix.photoeditor.components.cutout.server.NetworkHelper;
import com.welvelix.photoeditor.components.cutout.view.CutoutView;
import com.welvelix.photoeditor.explore.ExploreActionInfo;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.CustomerStickerUpdateEvent;
import com.welvelix.photoeditor.main.business.resourcedownload.ServerSourceController;
import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.hd.LoadScaleBitmapFactory;
import com.welvelix.photoeditor.main.listener.CompressionBitmapListener;
import com.welvelix.photoeditor.main.listener.SaveBitmapListener;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.dialog.AppRateDialogFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ImageCompressionUtils;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.main.viewmodel.StickerViewModel;
import com.welvelix.photoeditor.photopicker.GlideEngine;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;

/**
 * The annotation binds EditImagePresenter, which getPresenter() returns when feedback is sent in
 * onUserOperateRequest. Rewarded-ad hooks from the superclass are left empty because this screen
 * only uses interstitial and banner ads.
 */
@RequiresPresenter(EditImagePresenter.class)
public class CutoutActivity extends SupportAnalyzeImageActivity {

    /**
     * Logger for the cutout flow. Most steps log their state here, which is the main trace when a
     * mask download or timeout path misbehaves.
     */
    private static final ThLog gDebug = ThLog.fromClass(CutoutActivity.class);
    private static final int SUPPORT_MAX_SIZE = 2048;
    /**
     * Tick interval of the wait countdown, in milliseconds. The progress increment in onTick is
     * derived from it.
     */
    private static final long ONE_TIME = 100;

    private Photo mOriginalPhoto;

    private CutoutView mCutoutView;
    private CutoutDrawable mTranslateBgDrawable;
    private Bitmap mSrcBitmap;
    private int mViewWidth;
    private int mViewHeight;

    /**
     * Mode currently shown. Callbacks that finish later read this field, not the mode at request
     * time, to decide which per-mode slot a result goes into.
     */
    private CutoutModelType mCutoutModelType = CutoutModelType.QUICK;
    /**
     * Mode before the last tap in the mode list. onResume restores it when the user returns from
     * the purchase page without becoming pro.
     */
    private CutoutModelType mLastCutoutModelType = CutoutModelType.QUICK;
    private CutoutModelsAdapter mCutoutModelsAdapter;

    /**
     * Precise-mode result pair: the real bitmap is drawn by mCutoutView, and the cutout bitmap is
     * the full-size masked image that gets saved as a photo. Both must be non-null for startCutout
     * to reuse them instead of requesting again.
     */
    private Bitmap mPreciseRealBitmap;
    private Bitmap mPreciseCutoutBitmap;
    /**
     * Set once a result reaches setCutoutForegroundBitmap. changeImageShowView will not begin the
     * reveal or stop the scan animation while this is null.
     */
    private Bitmap mForegroundBitmap;
    /**
     * Quick-mode counterparts of the precise bitmaps, with the same reuse rule in startCutout.
     */
    private Bitmap mQuickCutoutBitmap;
    private Bitmap mQuickRealBitmap;

    /**
     * Saved photo of the current mode's cutout bitmap, filled in by saveCutoutBitmapToPhoto or by
     * a manual-adjust result. It stays null until that save completes, and startSave and
     * startManualPage pass it on as is.
     */
    private Photo mQuickCutoutPhoto;
    private Photo mPreciseCutoutPhoto;
    /**
     * Photo written when the cutout is added as a sticker. A non-null value makes applySaveSticker
     * show an "already added" toast instead of saving again.
     */
    private Photo mStickerPhoto;

    /**
     * Displayed progress percentage, from 0 up to the capped 99. Only the countdown writes it
     * before the timeout, and quickCutout and the download path overwrite the text with 100 when a
     * result arrives.
     */
    private float mWaitingProgress = 0.0f;
    /**
     * Wait budget in seconds used in the progress increment. startCountDown raises it to 90 for
     * any non-quick mode.
     */
    private int mMaxWaitTime = 60;
    /**
     * Set by the timeout message. A download result that arrives afterwards is dropped once, and
     * failure callbacks skip their fallback, because the timeout already started quickCutout.
     */
    private boolean mMaxWaitTimeReached = false;

    private ObjectAnimator mImageScaleAnim;

    /**
     * True when launched through the add-photo starter. startSave then opens the border screen
     * instead of the change-background flow.
     */
    private boolean mIsAddPhoto = false;
    /**
     * Marks a trip to the purchase page from the mode list, so onResume can either start the
     * precise cutout or roll the mode back.
     */
    private boolean mJumpPurchase = false;
    /**
     * Becomes true after a manual-adjust result is applied, and is reported as is_manual in the
     * next CLK_NextAutoCutout event.
     */
    private boolean mJumpManualCutout = false;
    /**
     * Taken from the exit-confirmation extra, default true. It only selects the scene reported on
     * back press.
     */
    private boolean mIsSingleFun = true;
    /**
     * True when the current result's location size is all zeros. setCutoutForegroundBitmap and the
     * manual-adjust path then hide the mask and skip the explore actions.
     */
    private boolean mIsNoMainObject = false;
    /**
     * Becomes true when no interstitial is due, or when the interstitial callback fires. The
     * reveal animation waits for it, so the cutout is not uncovered behind an ad.
     */
    private boolean mAdIsShown = false;
    /**
     * mIsToTop and mIsStartChangeBackground are latched together once a result is ready and the
     * scan line is near the top. From then on the mask grows with the scan line until the bottom
     * is reached.
     */
    private boolean mIsToTop = false;
    private boolean mIsStartChangeBackground = false;

    /**
     * Set when a result is ready to be revealed, and cleared by createScaleAnimation and after the
     * reveal finishes.
     */
    private boolean mIsStartAnimation = false;
    /**
     * Feedback vote sent to the server as a string: 1 for like, -1 for dislike, 0 when the vote is
     * withdrawn by tapping the selected option again.
     */
    private int mIsLikeOrDisliked = 0;
    /**
     * Previous and current animated translationY values. Comparing them tells changeImageShowView
     * which way the scan line moves.
     */
    private float mLastScaleValue = 0f;
    private float mCurrentScaleValue = 0f;

    /**
     * Result of the last successful AI request. The feedback handlers read its URL and task id,
     * and do nothing while it is null.
     */
    private ResultInfo mResultImageInfo;
    /**
     * Four ints per mode from CutUtils.getCutoutRealBitmapAndSize. The code treats all four being
     * zero as "no main object".
     */
    private int[] mQuickLocationSize = new int[4];
    private int[] mPreciseLocationSize = new int[4];

    private ActivityCutoutBinding binding;
    private Ads.BannerAdPresenter mBannerAdPresenter;
    /**
     * Usage tag from the launching intent, or an empty string. startSave routes on it: empty,
     * "add_customer_sticker" or anything else.
     */
    private String resultUsage;
    /**
     * Layout params of the mask view, captured in createScaleAnimation. Its height is what reveals
     * the cutout: 0 hides it, and the background view height shows it fully.
     */
    private ViewGroup.LayoutParams mMaskAnimationParams;
    /**
     * Set when startSave opens the change-background screen. The next startManualPage call clears
     * it and returns without opening the manual page.
     */
    private boolean mIsShowChangeBackgroundActivity = false;

    /**
     * Animation tick for the scan line: it shifts the current value into the last one before
     * reading the new one, so changeImageShowView always sees one step of history. The null check
     * drops ticks delivered after the animator field was cleared.
     */
    private final ValueAnimator.AnimatorUpdateListener mAnimationListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (mImageScaleAnim == null) {
                return;
            }
            mLastScaleValue = mCurrentScaleValue;
            mCurrentScaleValue = (float) animation.getAnimatedValue();
            changeImageShowView(mCutoutModelType, mCurrentScaleValue, mLastScaleValue);
        }
    };

    /**
     * Fake progress timer. Its length is fixed when the field is built, from the initial 60
     * seconds, so it lasts 60000 ms with a tick every 100 ms. A longer budget in mMaxWaitTime only
     * slows the increment, and onFinish restarts the timer until progress reaches 98.
     */
    private final CountDownTimer mMaxWaitingTimeTimer = new CountDownTimer(mMaxWaitTime * 1000, ONE_TIME) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick adds 100 divided by the tick count of the budget. With 60 s that is
            // 100/600, about 0.167, so 98 is reached after about 588 ticks (around 59 s). With 90
            // s it is 100/900, about 0.111, which needs about 882 ticks and so one restart of the
            // 60 s timer.
            mWaitingProgress += 100 / ((mMaxWaitTime * 1000) / ((float) ONE_TIME));
            gDebug.d("mWaitingProgress: " + mWaitingProgress);
            mHandler.sendEmptyMessage(1);
            // At 98 the progress is pinned at 99, message 2 starts the timeout fallback, and
            // onFinish is called directly to cancel the timer. Because 99 is not below 98, the
            // timer does not restart.
            if (mWaitingProgress >= 98) {
                mWaitingProgress = 99;
                mHandler.sendEmptyMessage(2);
                onFinish();
            }
        }

        @Override
        public void onFinish() {
            gDebug.d("onFinish: " + mWaitingProgress);
            mMaxWaitingTimeTimer.cancel();
            // The timer ran out before progress hit 98, which happens with the 90 s budget, so it
            // is started again. Progress keeps accumulating because start() does not reset
            // mWaitingProgress.
            if (mWaitingProgress < 98) {
                mMaxWaitingTimeTimer.start();
            }
        }
    };

    /**
     * Handler created with the looper of the thread that builds the activity, so the timer's
     * messages update views on that thread. Message 1 refreshes the percentage text, and message 2
     * marks the timeout and runs the local fallback on the source bitmap.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                binding.tvCutoutProgress.setText(getString(R.string.tv_auto_cutout_tip_progress, new DecimalFormat("0").format(mWaitingProgress)));
            } else if (msg.what == 2) {
                mMaxWaitTimeReached = true;
                quickCutout(mSrcBitmap);
            }
            return false;
        }
    });

    /**
     * Launches for a result under KEY_REQUEST_CODE_CUT_PRE, carrying the photos, result usage and
     * exit-dialog flag. The global image engine is replaced first when it differs, because later
     * screens read Setting.imageEngine.
     */
    public static void startWithPhotosForResult(Activity activity, ArrayList<Photo> photos, ImageEngine imageEngine,
                                                String resultUsage, boolean isShowExitConfirmationDialog) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(activity, CutoutActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photos);
        intent.putExtra("keyOfResultUsage", resultUsage);
        intent.putExtra("keyOfIsShowExitConfirmationDialog", isShowExitConfirmationDialog);
        activity.startActivityForResult(intent, RequestCode.KEY_REQUEST_CODE_CUT_PRE);
    }

    /**
     * Add-photo variant. It forces the exit-dialog flag to false, marks keyCutoutIsAddPhoto so
     * startSave opens the border screen, and uses the KEY_FUNC_CUTOUT request code.
     */
    public static void startWithPhotosForResult(Activity activity, ArrayList<Photo> photos, ImageEngine imageEngine,
                                                String resultUsage) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(activity, CutoutActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photos);
        intent.putExtra("keyOfResultUsage", resultUsage);
        intent.putExtra("keyOfIsShowExitConfirmationDialog", false);
        intent.putExtra("keyCutoutIsAddPhoto", true);
        activity.startActivityForResult(intent, RequestCode.KEY_FUNC_CUTOUT);
    }

    /**
     * Starts without expecting a result, in a new task. No result usage is passed, so initData
     * stores an empty string and startSave goes to ChangeBackgroundActivity directly.
     */
    public static void startWithPhotos(Activity activity,
                                       ArrayList<Photo> photos,
                                       ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(activity, CutoutActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photos);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * The order matters: the binding must exist before the bar setup and initView, and initView
     * creates mCutoutView and the mode adapter that initData's loading path later uses through
     * resetImageShowContainerSize and startCutout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCutoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ServerSourceController.getInstance().downloadBackdropCategoriesResources();
        AppType appType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();
        // Light status and navigation bar icons are turned off only for the GalmeRix and PicsLeap
        // app types. All other types get light mode on.
        BarUtils.setStatusBarLightMode(this, !(appType == AppType.GalmeRix || appType == AppType.PicsLeap));
        BarUtils.setNavBarLightMode(this, !(appType == AppType.GalmeRix || appType == AppType.PicsLeap));
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_edit_bg, null), true);
        BarUtils.setNavBarColor(this, getResources().getColor(R.color.color_edit_bg, null));

        // A missing extra defaults to true, which the back-press event reports as the main-entry
        // scene.
        mIsSingleFun = getIntent().getBooleanExtra("keyOfIsShowExitConfirmationDialog", true);
        mIsAddPhoto = getIntent().getBooleanExtra("keyCutoutIsAddPhoto", false);
        ServerSourceController.getInstance().downloadBackdropCategoriesResources();
        initView();
        initCutoutFeedbackView();
        initFeedbackView();
        initData();
        loadBottomAds();
        AdsInterstitialHelper.enterScene("change_background");
        ConfigHost.setCutoutIsUsed(this, true);
    }

    /**
     * Pro users lose the bottom banner on every resume. A pending purchase trip is resolved here:
     * a new pro user in precise mode gets the cutout started after 50 ms, and otherwise the mode
     * and adapter selection return to mLastCutoutModelType.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ProLicenseController.getInstance(this).isPro()) {
            binding.adsBottomCardContainer.setVisibility(View.GONE);
        } else if (mBannerAdPresenter != null) {
            mBannerAdPresenter.resume();
        }
        if (mJumpPurchase && ProLicenseController.getInstance(this).isPro()
                && mCutoutModelType == CutoutModelType.PRECISE_V1) {
            mJumpPurchase = false;
            mCutoutModelsAdapter.setCurrentCutoutType(mCutoutModelType);
            new Handler().postDelayed(() -> {
                startCutout(mCutoutModelType);
            }, 50);
        } else if (mJumpPurchase) {
            mCutoutModelType = mLastCutoutModelType;
            mCutoutModelsAdapter.setCurrentCutoutType(mCutoutModelType);
            mJumpPurchase = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // A KEY_REQUEST_CODE_CUT_ADJUST_AGAIN result replaces the cutout for the current mode. It is rescaled to the display
            // area and split into the real bitmap and location size, the same way automatic
            // results are.
            if (requestCode == RequestCode.KEY_REQUEST_CODE_CUT_ADJUST_AGAIN && data != null) {
                // The returned photo replaces the saved cutout photo of the current mode. The
                // heavy decoding and scaling below run on the pool thread, and the progress
                // overlay stays visible until the UI-thread block hides it.
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfPhotoFiles");
                binding.rlProgressBarContainer.setVisibility(View.VISIBLE);
                if (photos != null && !photos.isEmpty()) {
                    if (mCutoutModelType == CutoutModelType.QUICK) {
                        mQuickCutoutPhoto = photos.get(0);
                    } else {
                        mPreciseCutoutPhoto = photos.get(0);
                    }
                    CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                        Bitmap bitmapForAIFeature = LoadScaleBitmapFactory.getInstance().getBitmapForAIFeature(photos.get(0));
                        Bitmap realBitmap;
                        int[] locationSize = new int[4];
                        if (bitmapForAIFeature != null && !bitmapForAIFeature.isRecycled()) {
                            int width = bitmapForAIFeature.getWidth();
                            int height = bitmapForAIFeature.getHeight();
                            // A zero dimension is replaced by the screen size so the scale
                            // division below cannot divide by zero.
                            if (width == 0){
                                width = ScreenUtils.getScreenWidth();
                            }
                            if (height == 0){
                                height = ScreenUtils.getScreenHeight();
                            }
                            // Fit scale into the display area. For example, a 2000x3000 result in
                            // a 1080x1620 area gives min(0.54, 0.54) = 0.54, so the bitmap becomes
                            // 1080x1620.
                            float scale = Math.min(mViewWidth / (float) width, mViewHeight / (float) height);
                            Matrix matrix = new Matrix();
                            matrix.setScale(scale, scale);
                            Bitmap scaleBitmap = Bitmap.createBitmap(bitmapForAIFeature, 0, 0, width, height, matrix, false);
                            Pair<int[], Bitmap> pair = CutUtils.getCutoutRealBitmapAndSize(scaleBitmap);
                            locationSize = pair.first;
                            realBitmap = pair.second;
                            if (mCutoutModelType == CutoutModelType.QUICK) {
                                mQuickLocationSize = pair.first;
                            } else {
                                mPreciseLocationSize = pair.first;
                            }
                        } else {
                            // When the bitmap failed to load, locationSize stays all zeros, so the
                            // UI block treats the result as having no main object and collapses
                            // the mask.
                            realBitmap = bitmapForAIFeature;
                        }

                        // Index 0 holds the unscaled loaded bitmap, stored as the cutout bitmap,
                        // and index 1 the real bitmap shown by the cutout view.
                        List<Bitmap> list = new ArrayList<>();
                        list.add(bitmapForAIFeature);
                        list.add(realBitmap);
                        Pair<List<Bitmap>, int[]> bitmapsAndLocationSize = new Pair<>(list, locationSize);
                        ThreadUtils.runOnUiThread(() -> {
                            mJumpManualCutout = true;
                            // All-zero location size means no main object. The mask height is then
                            // set to 0 and none of the buttons or views are switched on.
                            mIsNoMainObject = bitmapsAndLocationSize.second[0] == 0 && bitmapsAndLocationSize.second[1] == 0 && bitmapsAndLocationSize.second[2] == 0 && bitmapsAndLocationSize.second[3] == 0;
                            if (!mIsNoMainObject) {
                                mMaskAnimationParams.height = binding.ivImageBackgroundShow.getHeight();
                                binding.ivImageMaskShow.setLayoutParams(mMaskAnimationParams);
                                binding.setNextBtnIsEnabled(true);
                                binding.setManualBtnIsEnable(true);
                                mCutoutModelsAdapter.setIsRunning(false);
                                binding.ivCompared.setVisibility(View.VISIBLE);
                                binding.ivImageMaskShow.setBackground(mTranslateBgDrawable);
                                binding.ivImageMaskShow.setVisibility(View.VISIBLE);
                                binding.editRootView.setVisibility(View.VISIBLE);
                                binding.ivImageBackgroundShow.setVisibility(View.GONE);
                                if (mCutoutModelType == CutoutModelType.QUICK) {
                                    mQuickRealBitmap = bitmapsAndLocationSize.first.get(1);
                                    mQuickCutoutBitmap = bitmapsAndLocationSize.first.get(0);
                                    // Quick mode passes the stored location size to the cutout
                                    // view, while precise mode only calls replace with the new
                                    // real bitmap.
                                    mCutoutView.setRealBitmap(mQuickRealBitmap, mQuickLocationSize);
                                } else {
                                    mPreciseRealBitmap = bitmapsAndLocationSize.first.get(1);
                                    mPreciseCutoutBitmap = bitmapsAndLocationSize.first.get(0);
                                    mCutoutView.replace(mPreciseRealBitmap);
                                }

                                mCutoutView.setData();
                                mCutoutView.moveToCenter();
                            } else {
                                mMaskAnimationParams.height = 0;
                                binding.ivImageMaskShow.setLayoutParams(mMaskAnimationParams);
                            }
                            binding.rlProgressBarContainer.setVisibility(View.GONE);
                        });
                    });
                }
            } else if (requestCode == 513 && data != null) {
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfPhotoFiles");
                Intent intent = new Intent();
                intent.putExtra("keyOfPhotoFiles", photos);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return;
            } else if (requestCode == RequestCode.KEY_REQUEST_CODE_ADD_FLOAT_PHOTO && data != null) {
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfPhotoFiles");
                Intent intent = new Intent();
                if (photos == null) {
                    return;
                }
                intent.putExtra("cutout_add_photo", photos.get(0));
                setResult(Activity.RESULT_OK, intent);
                finish();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getRewardedVideoPresenterStr() {
        return null;
    }

    /**
     * The cutout view is created here but added to editRootView only in
     * resetImageShowContainerSize, once the container has its size. Both buttons start disabled
     * until a result is shown.
     */
    private void initView() {
        binding.viewContentProgressContainer.setVisibility(View.GONE);
        mCutoutView = new CutoutView(this);

        binding.setNextBtnIsEnabled(false);
        binding.setManualBtnIsEnable(false);
        mCutoutModelType = CutoutModelType.QUICK;
        mCutoutModelsAdapter = getCutoutModelsAdapter();

        // One grid column per mode entry, so the two modes sit in a single row.
        binding.rvCutoutModel.setLayoutManager(new GridLayoutManager(this, getCutoutModelList().size()));
        binding.rvCutoutModel.setAdapter(mCutoutModelsAdapter);

        binding.cutLeftCancel.setOnClickListener(view -> onBackPressed());
        binding.ivCutoutStickerAdd.setOnClickListener(view -> applySaveSticker(false));
        binding.tvRightSave.setOnClickListener(view -> applySaveAndNext());
        // Manual re-cut from the finished auto result. Passing false tells the manual page that
        // this was not an automatic hand-off.
        binding.clManualContainer.setOnClickListener(view -> {
            startManualPage(false);
            EasyTracker.getInstance().sendEvent("CLK_Recutout",
                    new EasyTracker.EventParamBuilder()
                            .add("scene", "auto")
                            .build());
        });
        // Checkerboard background shown behind the transparent parts of the cutout: alternating
        // two colors at size 30.
        CutoutDrawable.Builder builder = new CutoutDrawable.Builder();
        builder.colorOdd(getResources().getColor(R.color.cutout_mosaic_bg_color_1, null));
        builder.colorEven(getResources().getColor(R.color.cutout_mosaic_bg_color_2, null));
        builder.size(30);
        mTranslateBgDrawable = CutoutDrawable.create(builder);
        binding.ivImageMaskShow.setBackground(mTranslateBgDrawable);
        binding.cutoutContainerView.setEnable(false);

        // Press-and-hold compare: while the finger is down the original image shows and the cutout
        // layers hide, and lifting restores them. Returning true keeps the UP event coming to this
        // listener.
        binding.ivCompared.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    binding.ivImageBackgroundShow.setVisibility(View.VISIBLE);
                    binding.ivImageMaskShow.setVisibility(View.GONE);
                    binding.editRootView.setVisibility(View.GONE);
                    break;
                case MotionEvent.ACTION_UP:
                    binding.ivImageBackgroundShow.setVisibility(View.GONE);
                    binding.ivImageMaskShow.setVisibility(View.VISIBLE);
                    binding.editRootView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    /**
     * Handlers for the cutout-specific feedback panel. Tapping a selected option clears the vote
     * to 0, and tapping the other option switches it. Each change sends the vote when a result
     * exists, then after one second hides this panel and calls showCutoutFeedbackView again.
     */
    private void initCutoutFeedbackView() {
        binding.viewCutoutFeedbackContainer.llFeedBackLikeContainer.setOnClickListener(v -> {
            if (binding.viewCutoutFeedbackContainer.rlFeedbackTipContainer.getVisibility() == View.VISIBLE) {
                binding.viewCutoutFeedbackContainer.rlFeedbackTipContainer.setVisibility(View.GONE);
            }
            if (binding.viewCutoutFeedbackContainer.ivFeedbackLikeShow.isSelected()) {
                mIsLikeOrDisliked = 0;
                binding.viewCutoutFeedbackContainer.ivFeedbackLikeShow.setSelected(false);
                binding.viewCutoutFeedbackContainer.tvFeedbackLikeTitle.setSelected(false);
            } else {
                mIsLikeOrDisliked = 1;
                binding.viewCutoutFeedbackContainer.ivFeedbackLikeShow.setSelected(true);
                binding.viewCutoutFeedbackContainer.tvFeedbackLikeTitle.setSelected(true);
                binding.viewCutoutFeedbackContainer.ivFeedbackDislikeShow.setSelected(false);
                binding.viewCutoutFeedbackContainer.tvFeedbackDisLikeTitle.setSelected(false);
            }

            if (mResultImageInfo != null) {
                onUserOperateRequest(mResultImageInfo.getResultUrl(), null, mResultImageInfo.getTaskId());
            }
            new Handler().postDelayed(() -> {
                binding.viewCutoutFeedbackContainer.getRoot().setVisibility(View.GONE);
                showCutoutFeedbackView();
            }, 1000);

            // The rating prompt is offered only on the first like of an AI result. The stored flag
            // is cleared before the prompt, so it is not offered twice.
            if (ConfigHost.isFirstUsedAIFunctionSatisfy(this)) {
                ConfigHost.setFirstUsedAIFunctionSatisfy(this, false);
                AppRateUtil.startRate(this, AppRateDialogFragment.SourceType.AIFunction);
            }
        });
        binding.viewCutoutFeedbackContainer.llFeedBackDisLikeContainer.setOnClickListener(v -> {
            if (binding.viewCutoutFeedbackContainer.rlFeedbackTipContainer.getVisibility() == View.VISIBLE) {
                binding.viewCutoutFeedbackContainer.rlFeedbackTipContainer.setVisibility(View.GONE);
            }
            if (binding.viewCutoutFeedbackContainer.ivFeedbackDislikeShow.isSelected()) {
                mIsLikeOrDisliked = 0;
                binding.viewCutoutFeedbackContainer.ivFeedbackDislikeShow.setSelected(false);
                binding.viewCutoutFeedbackContainer.tvFeedbackDisLikeTitle.setSelected(false);
            } else {
                mIsLikeOrDisliked = -1;
                binding.viewCutoutFeedbackContainer.ivFeedbackDislikeShow.setSelected(true);
                binding.viewCutoutFeedbackContainer.tvFeedbackDisLikeTitle.setSelected(true);
                binding.viewCutoutFeedbackContainer.ivFeedbackLikeShow.setSelected(false);
                binding.viewCutoutFeedbackContainer.tvFeedbackLikeTitle.setSelected(false);
            }

            if (mResultImageInfo != null) {
                onUserOperateRequest(mResultImageInfo.getResultUrl(), null, mResultImageInfo.getTaskId());
            }
            new Handler().postDelayed(() -> {
                binding.viewCutoutFeedbackContainer.getRoot().setVisibility(View.GONE);
                showCutoutFeedbackView();
            }, 1000);
        });
    }

    /**
     * Handlers for the general AI feedback panel. A visible tip is hidden and, in quick mode,
     * replaced by the precise-mode tip. The vote is sent 500 ms later, with whatever value
     * mIsLikeOrDisliked has at that moment, and the vote row is hidden at the same time.
     */
    private void initFeedbackView() {
        binding.viewFeedbackContainer.llFeedbackLikeContainer.setOnClickListener(v -> {
            if (binding.viewFeedbackContainer.rlFeedbackTipContainer.getVisibility() == View.VISIBLE) {
                binding.viewFeedbackContainer.rlFeedbackTipContainer.setVisibility(View.GONE);
                if (mCutoutModelType == CutoutModelType.QUICK) {
                    binding.rlPreciseTipContainer.setVisibility(View.VISIBLE);
                }
            }
            if (binding.viewFeedbackContainer.ivFeedbackLikeShow.isSelected()) {
                mIsLikeOrDisliked = 0;
                binding.viewFeedbackContainer.ivFeedbackLikeShow.setSelected(false);
                binding.viewFeedbackContainer.tvFeedbackLikeTitle.setSelected(false);
            } else {
                mIsLikeOrDisliked = 1;
                binding.viewFeedbackContainer.ivFeedbackLikeShow.setSelected(true);
                binding.viewFeedbackContainer.tvFeedbackLikeTitle.setSelected(true);
                binding.viewFeedbackContainer.ivFeedbackDislikeShow.setSelected(false);
                binding.viewFeedbackContainer.tvFeedbackDisLikeTitle.setSelected(false);
            }
            new Handler().postDelayed(() -> {
                binding.viewFeedbackContainer.llFeedBackContainer.setVisibility(View.GONE);
                if (mResultImageInfo != null) {
                    onUserOperateRequest(mResultImageInfo.getResultUrl(), null, mResultImageInfo.getTaskId());
                }
            }, 500);

            if (ConfigHost.isFirstUsedAIFunctionSatisfy(this)) {
                ConfigHost.setFirstUsedAIFunctionSatisfy(this, false);
                AppRateUtil.startRate(this, AppRateDialogFragment.SourceType.AIFunction);
            }
        });
        binding.viewFeedbackContainer.llFeedbackDisLikeContainer.setOnClickListener(v -> {
            if (binding.viewFeedbackContainer.rlFeedbackTipContainer.getVisibility() == View.VISIBLE) {
                binding.viewFeedbackContainer.rlFeedbackTipContainer.setVisibility(View.GONE);
                if (mCutoutModelType == CutoutModelType.QUICK) {
                    binding.rlPreciseTipContainer.setVisibility(View.VISIBLE);
                }
            }
            if (binding.viewFeedbackContainer.ivFeedbackDislikeShow.isSelected()) {
                mIsLikeOrDisliked = 0;
                binding.viewFeedbackContainer.ivFeedbackDislikeShow.setSelected(false);
                binding.viewFeedbackContainer.tvFeedbackDisLikeTitle.setSelected(false);
            } else {
                mIsLikeOrDisliked = -1;
                binding.viewFeedbackContainer.ivFeedbackDislikeShow.setSelected(true);
                binding.viewFeedbackContainer.tvFeedbackDisLikeTitle.setSelected(true);
                binding.viewFeedbackContainer.ivFeedbackLikeShow.setSelected(false);
                binding.viewFeedbackContainer.tvFeedbackLikeTitle.setSelected(false);
            }
            new Handler().postDelayed(() -> {
                binding.viewFeedbackContainer.llFeedBackContainer.setVisibility(View.GONE);
                if (mResultImageInfo != null) {
                    onUserOperateRequest(mResultImageInfo.getResultUrl(), null, mResultImageInfo.getTaskId());
                }
            }, 500);
        });
        // The feedback icon toggles the vote row and always dismisses the tip.
        binding.viewFeedbackContainer.ivFeedback.setOnClickListener(v -> {
            if (binding.viewFeedbackContainer.llFeedBackContainer.getVisibility() == View.VISIBLE) {
                binding.viewFeedbackContainer.llFeedBackContainer.setVisibility(View.GONE);
            } else {
                binding.viewFeedbackContainer.llFeedBackContainer.setVisibility(View.VISIBLE);
            }
            if (binding.viewFeedbackContainer.rlFeedbackTipContainer.getVisibility() == View.VISIBLE) {
                binding.viewFeedbackContainer.rlFeedbackTipContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides the general feedback tip five seconds after it is shown, if it is still visible then.
     */
    private void countdownHideFeedbackTip() {
        new Handler().postDelayed(() -> {
            if (binding.viewFeedbackContainer.rlFeedbackTipContainer.getVisibility() == View.VISIBLE) {
                binding.viewFeedbackContainer.rlFeedbackTipContainer.setVisibility(View.GONE);
            }
        }, 5000);
    }

    /**
     * The branch runs only while the stored flag is true, so writing its negation stores false.
     * The cutout panel, with its tip, is therefore shown for a single result, and later calls show
     * the general panel through showFeedbackView.
     */
    private void showCutoutFeedbackView() {
        if (ConfigHost.isNeedShowCutoutFunctionFeedback(this)) {
            ConfigHost.setNeedShowCutoutFunctionFeedback(this, !ConfigHost.isNeedShowCutoutFunctionFeedback(this));
            binding.viewCutoutFeedbackContainer.getRoot().setVisibility(View.VISIBLE);
            binding.viewCutoutFeedbackContainer.rlFeedbackTipContainer.setVisibility(View.VISIBLE);
            binding.viewFeedbackContainer.getRoot().setVisibility(View.GONE);
        } else {
            binding.viewCutoutFeedbackContainer.getRoot().setVisibility(View.GONE);
            binding.viewFeedbackContainer.getRoot().setVisibility(View.VISIBLE);
            showFeedbackView();
        }
    }

    /**
     * The general feedback tip follows the same rule: it appears while its stored flag is true,
     * which is then cleared. A hide is scheduled either way.
     */
    private void showFeedbackView() {
        if (ConfigHost.isNeedShowAIFunctionFeedback(this)) {
            ConfigHost.setNeedShowAIFunctionFeedback(this, !ConfigHost.isNeedShowAIFunctionFeedback(this));
            binding.viewFeedbackContainer.rlFeedbackTipContainer.setVisibility(View.VISIBLE);
        } else {
            binding.viewFeedbackContainer.rlFeedbackTipContainer.setVisibility(View.GONE);
        }
        countdownHideFeedbackTip();
    }

    /**
     * Opens the manual cutout page with the original photo, the saved cutout photo of the current
     * mode, the no-main-object flag, whether this is an automatic hand-off, and the drawn image
     * bounds.
     */
    private void startManualPage(boolean isAutoCutout) {
        // After startSave has opened the change-background screen, one manual-page request is
        // consumed here so that screen is not followed by the manual page.
        if (mIsShowChangeBackgroundActivity) {
            mIsShowChangeBackgroundActivity = false;
            return;
        }
        ArrayList<Photo> effectPhotos = new ArrayList<>();
        effectPhotos.add(mOriginalPhoto);
        ArrayList<Photo> cutoutPhotos = new ArrayList<>();
        if (mCutoutModelType == CutoutModelType.QUICK) {
            cutoutPhotos.add(mQuickCutoutPhoto);
        } else {
            cutoutPhotos.add(mPreciseCutoutPhoto);
        }
        FunctionCutoutActivity.startWithPhotos(this, effectPhotos, cutoutPhotos,
                GlideEngine.getInstance(), false, mIsNoMainObject, isAutoCutout, getDrawViewRealPosition());
    }

    /**
     * Returns the image area for the manual page. Left and top come from the background drawable's
     * bounds. Right and bottom come from the cutout view's size, or from the drawable when the
     * view has not been laid out (both sizes 0). With no drawable it returns an empty rectangle.
     */
    private RectF getDrawViewRealPosition() {
        Drawable drawable = binding.ivImageBackgroundShow.getDrawable();
        RectF rectF = new RectF();
        if (drawable != null) {
            Rect rect = drawable.getBounds();
            if (mCutoutView.getWidth() == 0 && mCutoutView.getHeight() == 0) {
                rectF.set(rect.left, rect.top, rect.right, rect.bottom);
            } else {
                rectF.set(rect.left, rect.top, mCutoutView.getWidth(), mCutoutView.getHeight());
            }
        }
        gDebug.d("getDrawViewRealPosition = " + rectF);
        return rectF;
    }

    /**
     * Builds the mode list adapter, marked as running because a cutout starts right after layout.
     * A tap on precise mode without pro only opens the purchase page, and onResume finishes the
     * switch. Any other tap starts or reuses the cutout for that mode and hides both feedback
     * panels.
     */
    private CutoutModelsAdapter getCutoutModelsAdapter() {
        mCutoutModelsAdapter = new CutoutModelsAdapter(getCutoutModelList());
        mCutoutModelsAdapter.setIsRunning(true);
        mCutoutModelsAdapter.setOnItemClickListener(data -> {
            mLastCutoutModelType = mCutoutModelType;
            mCutoutModelType = data.getCutoutModelType();
            if (mCutoutModelType == CutoutModelType.PRECISE_V1) {
                binding.rlPreciseTipContainer.setVisibility(View.GONE);
            }
            if (mCutoutModelType == CutoutModelType.PRECISE_V1 && !ProLicenseController.getInstance(this).isPro()) {
                mJumpPurchase = true;
                ShowProLicenseUpgradeUtils.openSingleProLicensePage(this, ProLicenseBannerType.CUTOUT, "precise_cutout");
            } else {
                startCutout(mCutoutModelType);

                if (binding.viewCutoutFeedbackContainer.getRoot().getVisibility() == View.VISIBLE) {
                    binding.viewCutoutFeedbackContainer.getRoot().setVisibility(View.GONE);
                }
                if (binding.viewFeedbackContainer.getRoot().getVisibility() == View.VISIBLE) {
                    binding.viewFeedbackContainer.getRoot().setVisibility(View.GONE);
                }
            }
        });
        return mCutoutModelsAdapter;
    }

    /**
     * Intent photos win. Only the first photo is used, and when none is passed the bitmap comes
     * from BitmapCacheManager, where mOriginalPhoto is created after compression.
     */
    private void initData() {
        ArrayList<Photo> photos = getIntent().getParcelableArrayListExtra("keyOfPhotoFiles");
        // The Optional chain turns a missing usage extra into an empty string, which is the value
        // startSave treats as "no result usage".
        resultUsage = Optional.ofNullable(getIntent()).map(it -> it.getStringExtra("keyOfResultUsage")).orElse("");
        if (!CollectionUtils.isEmpty(photos)) {
            mOriginalPhoto = photos.get(0);
            if (mOriginalPhoto != null) {
                processBitmapFromLocalPath(mOriginalPhoto);
            }
        } else {
            loadBitmapFromCache();
        }
    }

    /**
     * Mode list order: quick first, then precise. Its size sets the grid column count in initView.
     */
    private List<CutoutModelsBean> getCutoutModelList() {
        List<CutoutModelsBean> list = new ArrayList<>();
        list.add(new CutoutModelsBean(getString(R.string.quick_cutout), CutoutModelType.QUICK));
        list.add(new CutoutModelsBean(getString(R.string.precise_cutout), CutoutModelType.PRECISE_V1));
        return list;
    }

    /**
     * Local fallback, used on request or download failure, on cancel, on timeout, or when the
     * photo has no path. The lock covers only the null check and the hand-off, and the work itself
     * runs on the pool thread.
     */
    private synchronized void quickCutout(Bitmap scaleBitmap) {
        gDebug.d("local quick cutout");
        if (scaleBitmap == null || scaleBitmap.isRecycled()) {
            return;
        }
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // The scale fits the bitmap into the display area. The real content is cut from the
            // scaled bitmap, so it is not scaled again.
            float scale = Math.min(((mViewWidth * 1.0f) / (scaleBitmap.getWidth() * 1.0f)), ((mViewHeight * 1.0f) / (scaleBitmap.getHeight() * 1.0f)));
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // mSrcBitmap is drawn, then kept only where the passed bitmap is opaque. In the
            // callers shown, the passed bitmap is mSrcBitmap itself.
            Bitmap maskBitmap = getCurrentMaskBitmap(scaleBitmap);
            Bitmap scaledMaskBitmap = Bitmap.createBitmap(maskBitmap, 0, 0, maskBitmap.getWidth(), maskBitmap.getHeight(), matrix, false);
            Pair<int[], Bitmap> cutoutRealBitmapAndSize = CutUtils.getCutoutRealBitmapAndSize(scaledMaskBitmap);
            int[] locationSize = cutoutRealBitmapAndSize.first;
            Bitmap realBitmap = cutoutRealBitmapAndSize.second;
            // The real bitmap is copied through an identity matrix before it is handed to the UI
            // thread.
            realBitmap = Bitmap.createBitmap(realBitmap, 0, 0, realBitmap.getWidth(), realBitmap.getHeight(), new Matrix(), false);
            Pair<Bitmap, Pair<int[], Bitmap>> pair = new Pair<>(scaledMaskBitmap, new Pair<>(locationSize, realBitmap));
            // Mirrors the download-success path: progress shows 100, the timer stops, and the
            // result is stored in the slots of the mode selected now. The difference is that the
            // saved photo then opens the manual page with isAutoCutout true.
            ThreadUtils.runOnUiThread(() -> {
                mIsStartAnimation = true;
                binding.tvCutoutProgress.setText(getString(R.string.tv_auto_cutout_tip_progress, new DecimalFormat("0").format(100L)));
                mMaxWaitingTimeTimer.cancel();
                if (mCutoutModelType == CutoutModelType.QUICK) {
                    mQuickCutoutBitmap = pair.first;
                    mQuickRealBitmap = pair.second.second;
                    mQuickLocationSize = pair.second.first;
                    setCutoutForegroundBitmap(mQuickCutoutBitmap, mQuickRealBitmap, mQuickLocationSize);
                    saveCutoutBitmapToPhoto(mQuickCutoutBitmap, path -> startManualPage(true));
                } else if (mCutoutModelType == CutoutModelType.PRECISE_V1 || mCutoutModelType == CutoutModelType.PRECISE_V2) {
                    mPreciseCutoutBitmap = pair.first;
                    mPreciseRealBitmap = pair.second.second;
                    mPreciseLocationSize = pair.second.first;
                    setCutoutForegroundBitmap(mPreciseCutoutBitmap, mPreciseRealBitmap, mPreciseLocationSize);
                    saveCutoutBitmapToPhoto(mPreciseCutoutBitmap, path -> startManualPage(true));
                }
            });
        });
    }

    /**
     * Loads the photo on the pool thread and decides on the UI thread. Images of at most 2048x2048
     * pixels in total are used directly. Larger ones, or photos without a path, are compressed to
     * a temp file first, which also replaces mOriginalPhoto. For example, 4000x3000 is 12,000,000
     * pixels, above 4,194,304, so it is compressed. A null bitmap stops the flow silently.
     */
    private void processBitmapFromLocalPath(Photo photo) {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Bitmap bitmapForAIFeature = LoadScaleBitmapFactory.getInstance().getBitmapForAIFeature(photo);
            if (bitmapForAIFeature != null) {
                ThreadUtils.runOnUiThread(() -> {
                    String path = photo.path;
                    if (!TextUtils.isEmpty(path)) {
                        int[] size = BitmapUtils.getImageOriginalSize(path);
                        boolean isMatchType = size[0] * size[1] <= 2048 * 2048;
                        if (isMatchType) {
                            setDrawViewState(bitmapForAIFeature);
                        } else {
                            compressBitmapAndStartCutout(bitmapForAIFeature);
                        }

                    } else {
                        compressBitmapAndStartCutout(bitmapForAIFeature);
                    }
                });
            }
        });
    }

    /**
     * A null cached bitmap passes into compressBitmapAndStartCutout, which then does nothing.
     */
    private void loadBitmapFromCache() {
        Bitmap loadBitmap = BitmapCacheManager.getInstance().getLoadBitmap();
        gDebug.d("==> loadBitmapFromCache,bitmap is null?" + (loadBitmap == null));
        compressBitmapAndStartCutout(loadBitmap);
    }

    /**
     * After compression succeeds, mOriginalPhoto points to the temp file, so later requests and
     * saves use that file's path. Both callbacks do nothing once the activity is finishing or
     * destroyed.
     */
    private void compressBitmapAndStartCutout(Bitmap bitmap) {
        if (bitmap != null) {
            ImageCompressionUtils.createTempFileUsedByCutout(bitmap, new CompressionBitmapListener() {
                @Override
                public void compressImageFailed() {
                    if (!isFinishing() && !isDestroyed()) {
                        ToastUtils.showToast(CutoutActivity.this, getString(R.string.msg_data_error_failed));
                    }
                }

                @Override
                public void compressImageCompleted(String filePath) {
                    if (!isFinishing() && !isDestroyed()) {
                        mOriginalPhoto = Utils.getPhoto(CutoutActivity.this, Uri.fromFile(new File(filePath)));
                        setDrawViewState(bitmap);
                    }
                }
            });
        }
    }

    /**
     * Shows the source and waits for one global layout pass, so the container has real dimensions
     * before the fit is computed. The listener removes itself after running once.
     */
    private void setDrawViewState(Bitmap bitmap) {
        if (bitmap != null) {
            mSrcBitmap = bitmap;
            binding.ivImageBackgroundShow.setImageBitmap(bitmap);
            binding.editRootView.setVisibility(View.GONE);
            binding.ivImageBackgroundShow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    resetImageShowContainerSize(bitmap);
                    binding.ivImageBackgroundShow.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Builds an ARGB canvas the size of the mask, draws mSrcBitmap at the origin, then applies the
     * mask with DST_IN. Source pixels survive only where the mask is opaque, scaled by its alpha.
     * The source is not scaled here, so callers size the mask to match it first. A null source or
     * mask returns the mask unchanged.
     */
    private Bitmap getCurrentMaskBitmap(Bitmap cutoutBitmap) {
        if (mSrcBitmap == null || cutoutBitmap == null) {
            return cutoutBitmap;
        }
        Matrix matrix = new Matrix();
        Bitmap bitmap = Bitmap.createBitmap(cutoutBitmap.getWidth(), cutoutBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint blendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blendPaint.setFilterBitmap(true);
        canvas.save();
        canvas.drawBitmap(mSrcBitmap, matrix, blendPaint);
        blendPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(cutoutBitmap, matrix, blendPaint);
        blendPaint.setXfermode(null);
        canvas.restore();
        return bitmap;
    }

    /**
     * Does nothing when the scan animation was never created. A missing bitmap ends the wait UI
     * and stops the animation without showing a result. Otherwise the real bitmap goes into the
     * cutout view, and mForegroundBitmap is set, which lets changeImageShowView reveal it.
     */
    private void setCutoutForegroundBitmap(Bitmap foregroundBitmap, Bitmap realBitmap, int[] locationSize) {
        if (mImageScaleAnim == null) {
            gDebug.d("setCutoutForegroundBitmap mImageScaleAnim = null");
            return;
        }
        if (foregroundBitmap == null || realBitmap == null) {
            binding.rlAutoCutoutTipContainer.setVisibility(View.GONE);
            showCutoutFeedbackView();
            mImageScaleAnim.cancel();
            binding.clScaleAnimationView.setVisibility(View.GONE);
            gDebug.d("foregroundBitmap == null || realBitmap == null");
            return;
        }
        binding.editRootView.setVisibility(View.GONE);
        mCutoutView.setRealBitmap(realBitmap, locationSize);
        mCutoutView.setData();
        mCutoutView.moveToCenter();
        mForegroundBitmap = foregroundBitmap;

        // No main object: the animation stops, Next stays disabled while Manual is enabled, the
        // mask collapses to height 0, and the manual page opens automatically.
        if (locationSize[0] == 0 && locationSize[1] == 0 && locationSize[2] == 0 && locationSize[3] == 0) {
            mIsNoMainObject = true;
            mImageScaleAnim.cancel();
            binding.clScaleAnimationView.setVisibility(View.GONE);
            binding.rlAutoCutoutTipContainer.setVisibility(View.GONE);
            showCutoutFeedbackView();
            binding.setManualBtnIsEnable(true);
            binding.setNextBtnIsEnabled(false);
            mMaskAnimationParams.height = 0;
            binding.ivImageMaskShow.setLayoutParams(mMaskAnimationParams);
            EasyTracker.getInstance().sendEvent("CLK_Recutout",
                    new EasyTracker.EventParamBuilder()
                            .add("scene", "auto")
                            .build());
            startManualPage(true);
        } else {
            mIsNoMainObject = false;
        }
    }

    /**
     * Runs once after layout. It sizes the image container to the fitted image, attaches
     * mCutoutView, starts the quick mode, then starts image analysis with the same bitmap. The
     * view must be attached before startCutout so the cutout view can take the result later.
     */
    private void resetImageShowContainerSize(Bitmap bitmap) {
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        int containerWidth = binding.cutoutContainerView.getWidth();
        int containerHeight = binding.cutoutContainerView.getHeight();
        // Both sides use the smaller container-to-image ratio, so the image fits inside. For
        // example, a 3000x4000 image in a 1080x1440 container gives 1080 wide and 1440 high.
        float fitScale = Math.min(containerWidth * 1.0f / imageWidth, containerHeight * 1.0f / imageHeight);
        mViewWidth = (int) (imageWidth * fitScale);
        mViewHeight = (int) (imageHeight * fitScale);
        ViewGroup.LayoutParams layoutParams = binding.rlImageShowContainer.getLayoutParams();
        layoutParams.height = mViewHeight;
        layoutParams.width = mViewWidth;
        binding.rlImageShowContainer.setLayoutParams(layoutParams);
        binding.editRootView.addView(mCutoutView);
        startCutout(CutoutModelType.QUICK);
        binding.viewContentProgressContainer.setVisibility(View.GONE);
        setFilePathAndStartAnalyzeImage(bitmap);
    }

    private void setFilePathAndStartAnalyzeImage(Bitmap bitmap) {
        doStartAnalyzeImage(bitmap, MainItemType.CUT_OUT);
    }

    /**
     * Reuses stored bitmaps for the mode when both exist. Otherwise it sends a server request
     * through startPreciseCutout, quick mode included. The precise-tap event is only sent when a
     * precise request will actually be made. mOriginalPhoto must be set by then, since its path is
     * read here.
     */
    private void startCutout(CutoutModelType cutoutModelType) {
        gDebug.d("startCutout");
        binding.cutoutContainerView.setEnable(false);
        if (cutoutModelType == CutoutModelType.QUICK) {
            if (mQuickCutoutBitmap == null || mQuickRealBitmap == null) {
                startPreciseCutout(cutoutModelType, mOriginalPhoto.path);
            } else {
                endCutout(mQuickRealBitmap, mQuickLocationSize);
            }
        } else {
            if (mPreciseCutoutBitmap == null || mPreciseRealBitmap == null) {
                EasyTracker.getInstance().sendEvent("CLK_PreciseCutout",
                        new EasyTracker.EventParamBuilder()
                                .add("is_pro", ProLicenseController.getInstance(this).isPro())
                                .build());
                startPreciseCutout(cutoutModelType, mOriginalPhoto.path);
            } else {
                endCutout(mPreciseRealBitmap, mPreciseLocationSize);
            }
        }
    }

    /**
     * Recomputes the fitted size from mSrcBitmap. For example, 4000x3000 in a 1080x1600 container
     * gives min(0.27, 0.533) = 0.27, so 1080x810. It then shows the plain source with the tip,
     * disables buttons and mode switching, and starts the scan animation.
     */
    private void startCutout() {
        int imageWidth = mSrcBitmap.getWidth();
        int imageHeight = mSrcBitmap.getHeight();
        int containerWidth = binding.cutoutContainerView.getWidth();
        int containerHeight = binding.cutoutContainerView.getHeight();
        float fitScale = Math.min(containerWidth * 1.0f / imageWidth, containerHeight * 1.0f / imageHeight);
        mViewWidth = (int) (imageWidth * fitScale);
        mViewHeight = (int) (imageHeight * fitScale);
        ViewGroup.LayoutParams layoutParams = binding.rlImageShowContainer.getLayoutParams();
        layoutParams.height = mViewHeight;
        layoutParams.width = mViewWidth;
        binding.rlImageShowContainer.setLayoutParams(layoutParams);
        binding.rlAutoCutoutTipContainer.setVisibility(View.VISIBLE);

        binding.setNextBtnIsEnabled(false);
        binding.setManualBtnIsEnable(false);
        mCutoutModelsAdapter.setIsRunning(true);
        binding.ivImageBackgroundShow.setVisibility(View.VISIBLE);
        binding.ivImageBackgroundShow.setImageBitmap(mSrcBitmap);
        binding.ivImageMaskShow.setVisibility(View.GONE);
        binding.editRootView.setVisibility(View.GONE);
        binding.clScaleAnimationView.setVisibility(View.VISIBLE);
        createScaleAnimation();
    }

    /**
     * Shows a stored result with no request and no scan animation. It enables the buttons, the
     * compare view and mode switching, and cancels any animation that is still running.
     */
    private void endCutout(Bitmap realBitmap, int[] cutoutLocationSize) {
        binding.cutoutContainerView.setEnable(true);
        gDebug.d("endCutout mPreciseLocationSize = " + Arrays.toString(mPreciseLocationSize) + " ,mQuickLocationSize =  " + Arrays.toString(mQuickLocationSize));
        binding.rlAutoCutoutTipContainer.setVisibility(View.GONE);
        showCutoutFeedbackView();
        binding.setNextBtnIsEnabled(true);
        binding.setManualBtnIsEnable(true);
        mCutoutModelsAdapter.setIsRunning(false);
        binding.ivCompared.setVisibility(View.VISIBLE);
        binding.ivImageBackgroundShow.setVisibility(View.GONE);
        binding.ivImageMaskShow.setVisibility(View.VISIBLE);
        binding.editRootView.setVisibility(View.VISIBLE);
        binding.clScaleAnimationView.setVisibility(View.GONE);
        if (mImageScaleAnim != null) {
            mImageScaleAnim.cancel();
        }
        mCutoutView.setRealBitmap(realBitmap, cutoutLocationSize);
        mCutoutView.setData();
        mCutoutView.moveToCenter();
    }

    /**
     * When no interstitial is ready, the ad counts as shown at once, so the reveal is not held
     * back.
     */
    private void showAd() {
        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, "change_background")) {
            AdsInterstitialHelper.showAds(this, "change_background", isShown -> mAdIsShown = true);
        } else {
            mAdIsShown = true;
        }
    }

    /**
     * The order of the first steps matters: the timeout flag is cleared before the countdown
     * restarts, and startCutout() creates mImageScaleAnim, which setCutoutForegroundBitmap needs
     * before any result arrives.
     */
    private void startPreciseCutout(CutoutModelType cutoutModelType, String path) {
        gDebug.d("startPreciseCutout model = " + cutoutModelType.getModelName());
        showAd();
        mMaxWaitTimeReached = false;
        startCountDown(cutoutModelType);
        startCutout();
        if (!TextUtils.isEmpty(path)) {
            CutoutRequestParameters parameters = new CutoutRequestParameters(cutoutModelType.getModelName(), path);

            AIRequestCenter.getInstance().startRequest(parameters, new RequestProcessCallback() {
                @Override
                public void onSuccess(ResultInfo resultInfo) {
                    mResultImageInfo = resultInfo;
                    gDebug.d("==> result info:" + resultInfo.getResultUrl());
                    // The request succeeded, so the returned URL is downloaded. The processing
                    // below runs on the pool thread and switches back to the UI thread only to
                    // store and show the result.
                    NetworkHelper.getInstance().downloadCutoutImage(resultInfo.getResultUrl(), new DisposeDownloadListener() {
                        @Override
                        public void onProgress(int progress) {
                            gDebug.d("downloadCutoutImage onProgress: " + progress);
                        }

                        @Override
                        public void onSuccess(Object responseObj) {
                            CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                                File cutoutFile = (File) responseObj;
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // Decoded as ALPHA_8, so only the alpha channel of the downloaded
                                // mask is kept.
                                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                                Bitmap bitmap = BitmapFactory.decodeFile(cutoutFile.getAbsolutePath(), options);
                                // Scale that fits the mask inside the source. For example, a
                                // 500x750 mask for a 1000x1500 source gives min(2, 2) = 2, so the
                                // mask becomes 1000x1500 and lines up with the source at the
                                // origin in getCurrentMaskBitmap.
                                float scale = Math.min(((mSrcBitmap.getWidth() * 1.0f) / (bitmap.getWidth() * 1.0f)),
                                        ((mSrcBitmap.getHeight() * 1.0f) / (bitmap.getHeight() * 1.0f)));
                                Matrix matrix = new Matrix();
                                matrix.setScale(scale, scale);
                                Bitmap maskBitmap = CutUtils.getMaskUseColorMatrix(
                                        Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false));

                                gDebug.d("downloadCutoutImage scale = " + scale + " ,bitmap size =  " + bitmap.getWidth() + " - " + bitmap.getHeight());

                                bitmap = getCurrentMaskBitmap(maskBitmap);

                                // Second scale, from source size to display size. A 1000x1500
                                // cutout in a 960x1440 area uses 0.96.
                                scale = Math.min(((mViewWidth * 1.0f) / (bitmap.getWidth() * 1.0f)), ((mViewHeight * 1.0f) / (bitmap.getHeight() * 1.0f)));
                                matrix = new Matrix();
                                matrix.setScale(scale, scale);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

                                Pair<int[], Bitmap> cutoutRealBitmapAndSize = CutUtils.getCutoutRealBitmapAndSize(bitmap);
                                Pair<Bitmap, Pair<int[], Bitmap>> pair = new Pair<>(bitmap, cutoutRealBitmapAndSize);
                                ThreadUtils.runOnUiThread(() -> {
                                    // The timeout fallback already produced a result, so this late
                                    // result is discarded. The flag is cleared so the next request
                                    // starts fresh.
                                    if (mMaxWaitTimeReached) {
                                        gDebug.d("onSuccess but maxWaitTimeReached");
                                        mMaxWaitTimeReached = false;
                                        return;
                                    }
                                    EasyTracker.getInstance().sendEvent("NET_ProcessSuccess",
                                            new EasyTracker.EventParamBuilder()
                                                    .add("function", ConfigHost.getNETStartFunction(CutoutActivity.this))
                                                    .add("use_time", PCUtils.timeDistributionNumber((System.currentTimeMillis() - ConfigHost.getNETStartTime(CutoutActivity.this)) / 1000))
                                                    .build());
                                    mIsStartAnimation = true;
                                    binding.tvCutoutProgress.setText(getString(R.string.tv_auto_cutout_tip_progress, new DecimalFormat("0").format(100L)));
                                    mMaxWaitingTimeTimer.cancel();

                                    if (mCutoutModelType == CutoutModelType.QUICK) {
                                        mQuickCutoutBitmap = pair.first;
                                        mQuickRealBitmap = pair.second.second;
                                        mQuickLocationSize = pair.second.first;
                                        setCutoutForegroundBitmap(mQuickCutoutBitmap, mQuickRealBitmap, mQuickLocationSize);
                                        saveCutoutBitmapToPhoto(mQuickCutoutBitmap);
                                    } else if (mCutoutModelType == CutoutModelType.PRECISE_V1 ||
                                            mCutoutModelType == CutoutModelType.PRECISE_V2) {
                                        mPreciseCutoutBitmap = pair.first;
                                        mPreciseRealBitmap = pair.second.second;
                                        mPreciseLocationSize = pair.second.first;
                                        setCutoutForegroundBitmap(mPreciseCutoutBitmap, mPreciseRealBitmap, mPreciseLocationSize);
                                        saveCutoutBitmapToPhoto(mPreciseCutoutBitmap);
                                    }
                                });
                            });
                        }

                        @Override
                        public void onFailure(Object error) {
                            // Download failure falls back locally only if the timeout has not
                            // already done so. Request failure below follows the same rule.
                            ThreadUtils.runOnUiThread(() -> {
                                gDebug.d("downloadCutoutImage onFailed: " + error.toString());
                                if (!mMaxWaitTimeReached) {
                                    quickCutout(mSrcBitmap);
                                }
                            });
                        }
                    });
                }

                @Override
                public void onFailed(OkHttpException error) {
                    ThreadUtils.runOnUiThread(() -> {
                        gDebug.d("startRequest onFailed: " + error.toString());
                        if (!mMaxWaitTimeReached) {
                            quickCutout(mSrcBitmap);
                        }
                    });
                }

                @Override
                public void onCancel() {
                    // On cancel, the fallback waits for the next layout pass of the cutout view,
                    // and the listener removes itself after one call.
                    ThreadUtils.runOnUiThread(() -> {
                        mCutoutView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                quickCutout(mSrcBitmap);
                                mCutoutView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                    });
                }

                @Override
                public void onProgress(int progress) {
                    gDebug.d("startRequest progress: " + progress);
                }
            });

        } else {
            quickCutout(mSrcBitmap);
        }
    }

    /**
     * Sends the feedback vote for a result. It strips both URLs to their last path segment,
     * returns when both come out empty, and sends only the result file name with the task id and
     * the current vote.
     */
    public void onUserOperateRequest(String resultUrl, String firstOriUrl,
                                     String taskId) {
        List<String> imageList = new ArrayList<>();
        String resultFileName = dealUrlString(resultUrl);
        String firstUrl = dealUrlString(firstOriUrl);
        if (TextUtils.isEmpty(resultFileName) && TextUtils.isEmpty(firstUrl)) {
            return;
        }
        imageList.add(resultFileName);
        getPresenter().onRequestUserOperation(this, new UserOperateRequestParameters(taskId, imageList, String.valueOf(mIsLikeOrDisliked)));
    }

    /**
     * Drops the query string, then keeps the last path segment. For example, a URL ending in
     * /out/mask.png?sig=1 yields mask.png. String.split drops trailing empty strings, so a
     * trailing slash yields the folder name, and a string made only of slashes yields an empty
     * array, which the length check turns into an empty result.
     */
    private String dealUrlString(String url) {
        String result = "";
        if (!TextUtils.isEmpty(url)) {
            String[] split = url.split("\\?");
            String resultUrl = split[0];
            String[] pathSegments = resultUrl.split("/");
            if (pathSegments.length > 0) {
                result = pathSegments[pathSegments.length - 1];
            }
        }
        return result;
    }

    /**
     * Saves the current mode's real bitmap through SaveDrawingTask, then registers the saved file
     * as a custom sticker. On success it hides the progress, marks the icon, notifies other
     * screens through EventBus and, when asked, continues with applySaveAndNext.
     */
    private void addCutoutBitmapSticker(boolean isSaveAndNext) {
        EasyTracker.getInstance().sendEvent("CLK_AddCutoutToSticker", null);
        StickerViewModel stickerViewModel = new ViewModelProvider(this).get(StickerViewModel.class);
        SaveDrawingTask.OnSaveDrawingTaskListener listener = new SaveDrawingTask.OnSaveDrawingTaskListener() {
            @Override
            public void onStart() {
                binding.rlProgressBarContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete(Uri uri) {
                mStickerPhoto = Utils.getPhoto(CutoutActivity.this, uri);
                if (mStickerPhoto != null) {
                    stickerViewModel.addCustomSticker(mStickerPhoto.path, data -> ThreadUtils.runOnUiThread(() -> {
                        binding.rlProgressBarContainer.setVisibility(View.GONE);
                        binding.ivCutoutStickerAdd.setImageResource(R.drawable.ic_cutout_add_sticker_sucess);
                        ToastUtils.showToast(CutoutActivity.this, getString(R.string.cutout_add_sticker_successful));
                        EasyTracker.getInstance().sendEvent("ACT_SuccessAddCutoutToSticker", null);
                        EventBus.getDefault().post(new CustomerStickerUpdateEvent());
                        if (isSaveAndNext) {
                            applySaveAndNext();
                        }
                    }));
                }
            }

            @Override
            public void onError(Exception e) {
                binding.rlProgressBarContainer.setVisibility(View.GONE);
                ToastUtils.showToast(CutoutActivity.this, getString(R.string.cutout_add_sticker_failed));
                EasyTracker.getInstance().sendEvent("ACT_FailToAddCutoutToSticker", null);
            }

            @Override
            public Bitmap getCurrentCacheBitmap() {
                return mCutoutModelType == CutoutModelType.QUICK ? mQuickRealBitmap : mPreciseRealBitmap;
            }
        };
        SaveDrawingTask task = new SaveDrawingTask(listener);
        CustomAsyncTask.executeParallel(task);
    }

    /**
     * Resets the reveal state, returns the scan view to the top and builds an endlessly reversing
     * animator over translationY. The mask starts at height 0. Old update listeners are removed
     * before the shared one is added, so each tick is handled once.
     */
    private void createScaleAnimation() {
        mIsToTop = false;
        mIsStartChangeBackground = false;
        mIsStartAnimation = false;
        mLastScaleValue = 0f;
        mCurrentScaleValue = 0f;
        binding.clScaleAnimationView.animate().translationY(0f).start();
        // The travel is the smaller of the container height and the fitted image height, and the
        // duration is 1.2 ms per pixel. For example, a 1500 px container and a 1440 px image give
        // 0 to 1440 in 1728 ms per pass.
        mImageScaleAnim = ObjectAnimator.ofFloat(binding.clScaleAnimationView, "translationY", 0, Math.min(binding.rlImageShowContainer.getHeight(), mViewHeight));
        mImageScaleAnim.setDuration((long) (Math.min(binding.rlImageShowContainer.getHeight(), mViewHeight) * 1.2f));
        mImageScaleAnim.setRepeatMode(ValueAnimator.REVERSE);
        mImageScaleAnim.setRepeatCount(ObjectAnimator.INFINITE);

        mMaskAnimationParams = binding.ivImageMaskShow.getLayoutParams();
        mMaskAnimationParams.height = 0;
        binding.ivImageMaskShow.setLayoutParams(mMaskAnimationParams);
        mImageScaleAnim.removeAllUpdateListeners();
        mImageScaleAnim.addUpdateListener(mAnimationListener);
        mImageScaleAnim.start();
    }

    /**
     * Called on each animation tick. It switches the direction binding, arms the reveal when a
     * ready result meets the line near the top, grows the mask with the line, and finishes once
     * the line reaches the bottom while armed.
     */
    private void changeImageShowView(CutoutModelType cutoutModelType, float scale, float lastScale) {
        // A decreasing value means the line moves up. The direction binding is only changed while
        // the matching trace view is not visible.
        if (lastScale > scale) {
            if (binding.viewBottomTrace.getVisibility() != View.VISIBLE) {
                binding.setScaleDirectionIsUp(true);
            }
        } else if (scale > lastScale) {
            if (binding.viewTopTrace.getVisibility() != View.VISIBLE) {
                binding.setScaleDirectionIsUp(false);
            }
        }

        // Arming needs all of these: a result flagged for animation, a foreground bitmap, the ad
        // having been shown or skipped, and the line within 10 px of the top. The reveal then
        // always starts from the top.
        if (mIsStartAnimation && mForegroundBitmap != null && scale <= 10 && mAdIsShown) {
            mIsToTop = true;
            mIsStartChangeBackground = true;
        }
        // Finish condition: armed and within 10 px of the bottom. With a 1440 px travel that means
        // a value of at least 1430. The animator is stopped and cleared at once, so no further
        // ticks arrive before the delayed finish.
        if (mForegroundBitmap != null && scale >= (Math.min(binding.rlImageShowContainer.getHeight(), mViewHeight) - 10) && mIsToTop) {
            mImageScaleAnim.cancel();
            mImageScaleAnim.removeAllUpdateListeners();
            // The final UI switch runs 50 ms later. It shows the full-height mask and enables
            // editing, and for a result with a main object it runs the explore actions.
            new Handler().postDelayed(() -> {
                mIsStartAnimation = false;
                binding.clScaleAnimationView.setVisibility(View.GONE);
                binding.cutoutContainerView.setEnable(true);

                mMaskAnimationParams.height = binding.ivImageBackgroundShow.getHeight();
                binding.ivImageMaskShow.setLayoutParams(mMaskAnimationParams);

                binding.rlAutoCutoutTipContainer.setVisibility(View.GONE);
                showCutoutFeedbackView();

                binding.setNextBtnIsEnabled(true);
                binding.setManualBtnIsEnable(true);
                mCutoutModelsAdapter.setIsRunning(false);
                binding.ivCompared.setVisibility(View.VISIBLE);
                binding.ivImageMaskShow.setVisibility(View.VISIBLE);
                binding.editRootView.setVisibility(View.VISIBLE);
                if (cutoutModelType == CutoutModelType.QUICK && binding.viewFeedbackContainer.rlFeedbackTipContainer.getVisibility() == View.GONE) {
                    binding.rlPreciseTipContainer.setVisibility(View.VISIBLE);
                }

                if (!mIsNoMainObject) {
                    startExploreFunction();
                }
            }, 50);
        }

        // While armed, the mask height follows the scan line, uncovering the cutout from the top
        // down.
        if (mIsStartChangeBackground) {
            mMaskAnimationParams.height = (int) mCurrentScaleValue;
            binding.ivImageMaskShow.setLayoutParams(mMaskAnimationParams);
            mCutoutView.setVisibility(View.VISIBLE);
            binding.editRootView.setVisibility(View.VISIBLE);
            if (binding.ivImageMaskShow.getVisibility() == View.GONE) {
                binding.ivImageMaskShow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passes the saved cutout photo of the current mode onward. Add-photo mode opens the border
     * screen. An empty usage opens the change-background screen directly. "add_customer_sticker"
     * returns the cutout photos to the caller. Any other usage opens change-background with
     * request 513, whose result onActivityResult passes back.
     */
    private void startSave() {
        ArrayList<Photo> cutoutPhotos = new ArrayList<>();
        if (mCutoutModelType == CutoutModelType.QUICK) {
            cutoutPhotos.add(mQuickCutoutPhoto);
        } else {
            cutoutPhotos.add(mPreciseCutoutPhoto);
        }

        if (mIsAddPhoto) {
            ArrayList<Photo> effectPhotos = new ArrayList<>();
            effectPhotos.add(mOriginalPhoto);
            ChangeBgBorderActivity.startWithPhotosForResult(this, effectPhotos,
                    cutoutPhotos, Setting.imageEngine);
        } else {
            if (StringUtils.isEmpty(resultUsage)) {
                mIsShowChangeBackgroundActivity = true;
                ArrayList<Photo> effectPhotos = new ArrayList<>();
                effectPhotos.add(mOriginalPhoto);
                ChangeBackgroundActivity.startWithPhotos(this, effectPhotos,
                        cutoutPhotos, Setting.imageEngine);
                EasyTracker.getInstance().sendEvent("ACT_EnterChangeCutoutBG",
                        new EasyTracker.EventParamBuilder()
                                .add("effect", mCutoutModelType != CutoutModelType.PRECISE_V1 ? "normal" : "precise")
                                .build());
            } else {
                Intent intent = new Intent();
                if (resultUsage.equals("add_customer_sticker")) {
                    intent.putExtra("customerStickerCutout", cutoutPhotos);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    mIsShowChangeBackgroundActivity = true;
                    ArrayList<Photo> effectPhotos = new ArrayList<>();
                    effectPhotos.add(mOriginalPhoto);
                    ChangeBackgroundActivity.startWithPhotosForResult(this, effectPhotos,
                            cutoutPhotos, Setting.imageEngine, 513);
                    EasyTracker.getInstance().sendEvent("ACT_EnterChangeCutoutBG",
                            new EasyTracker.EventParamBuilder()
                                    .add("effect", mCutoutModelType != CutoutModelType.PRECISE_V1 ? "normal" : "precise")
                                    .build());
                }
            }
        }
    }

    /**
     * Shown when a non-pro user tries to keep a precise cutout. One button opens the purchase
     * page, the other only shows a toast explaining the free limit.
     */
    private void showSaveModelDialog() {
        CutoutSaveLimitDialog cutoutSaveLimitDialog =
                CutoutSaveLimitDialog.newInstance();
        cutoutSaveLimitDialog.setOnBtnClickListener(
                new CutoutSaveLimitDialog.OnBtnClickListener() {
                    @Override
                    public void onProBtnClick() {
                        ShowProLicenseUpgradeUtils.openSingleProLicensePage(
                                CutoutActivity.this, ProLicenseBannerType.CUTOUT, "precise_cutout");
                    }

                    @Override
                    public void onNormalBtnClick() {
                        ToastUtils.showToast(
                                CutoutActivity.this,
                                getString(R.string.tv_cutout_save_limit_free_description));
                    }
                });
        cutoutSaveLimitDialog.showSafely(this, "CutoutSaveLimitDialog");
    }

    private void saveCutoutBitmapToPhoto(Bitmap bitmap) {
        saveCutoutBitmapToPhoto(bitmap, null);
    }

    /**
     * Writes the bitmap through SaveDrawingTask. The saved photo is filed under the mode selected
     * when the save completes. The listener gets the path only when a photo was created, and
     * errors are ignored.
     */
    private void saveCutoutBitmapToPhoto(Bitmap bitmap, SaveBitmapListener listener) {
        SaveDrawingTask.OnSaveDrawingTaskListener saveTaskListener = new SaveDrawingTask.OnSaveDrawingTaskListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(Uri uri) {
                if (mCutoutModelType == CutoutModelType.QUICK) {
                    mQuickCutoutPhoto = Utils.getPhoto(CutoutActivity.this, uri);
                    if (listener != null && mQuickCutoutPhoto != null) {
                        listener.onSaveComplete(mQuickCutoutPhoto.path);
                    }
                } else {
                    mPreciseCutoutPhoto = Utils.getPhoto(CutoutActivity.this, uri);
                    if (listener != null && mPreciseCutoutPhoto != null) {
                        listener.onSaveComplete(mPreciseCutoutPhoto.path);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public Bitmap getCurrentCacheBitmap() {
                return bitmap;
            }
        };
        SaveDrawingTask task = new SaveDrawingTask(saveTaskListener);
        CustomAsyncTask.executeParallel(task);
    }


    /**
     * Takes the first explore function, when there is one, marks whether it is the last one in the
     * flow, and lets handleCutoutFunction act on it.
     */
    private void startExploreFunction() {
        List<ExploreFunctionInfo> functionList = ExploreDistributionHelper.getInstance().getFunctionList();
        if (functionList == null || functionList.isEmpty()) {
            gDebug.d("functionList == null || functionList.isEmpty()");
        } else {
            gDebug.d("functionList = " + functionList);
            ExploreFunctionInfo currentFunction = functionList.get(0);
            if (currentFunction == null) {
                gDebug.d("currentFunction == null");
            } else {
                gDebug.d("main function is " + currentFunction.getFunction() + " time = " + System.currentTimeMillis());
                currentFunction.setLastFunction(ExploreDistributionHelper.getInstance().isEndExploreFunction());
                handleCutoutFunction(currentFunction);
            }
        }
    }

    /**
     * Only a CUTOUT function is handled. The first is_save_sticker action decides between saving a
     * sticker and then moving on, or moving on at once.
     */
    private void handleCutoutFunction(ExploreFunctionInfo currentFunction) {
        if (currentFunction.getFunction() != SubMenuEditToolBarType.CUTOUT) {
            gDebug.d("currentFunction.getFunction() != SubMenuEditToolBarType.CUTOUT = " + currentFunction.getFunction());
            return;
        }

        List<ExploreActionInfo> actions = currentFunction.getActions();
        if (actions != null && !actions.isEmpty()) {
            Optional<ExploreActionInfo> first = actions.stream().filter(it -> "is_save_sticker".equals(it.getActionType())).findFirst();
            first.ifPresent(it -> {
                Map<String, Object> actionContent = it.getActionContent();
                // A missing key yields false, so the flow goes straight to applySaveAndNext.
                boolean isSaveSticker = (Boolean) Optional.of(actionContent).map(data -> data.get("is_save_sticker")).orElse(false);
                gDebug.d("isSaveSticker = " + isSaveSticker);
                if (isSaveSticker) {
                    applySaveSticker(true);
                } else {
                    applySaveAndNext();
                }
            });
        }
    }

    /**
     * Precise results need pro. Otherwise the limit dialog appears. A sticker is saved once per
     * screen visit, since mStickerPhoto is never cleared here.
     */
    private void applySaveSticker(boolean isSaveAndNext) {
        if (ProLicenseController.getInstance(this).isPro() || mCutoutModelType != CutoutModelType.PRECISE_V1) {
            if (mStickerPhoto == null) {
                addCutoutBitmapSticker(isSaveAndNext);
            } else {
                ToastUtils.showToast(CutoutActivity.this,
                        getString(R.string.cutout_added_sticker));
            }
        } else {
            showSaveModelDialog();
        }
    }

    /**
     * Same pro gate as stickers. On success it continues through startSave and reports the model
     * name and whether a manual adjustment was applied.
     */
    private void applySaveAndNext() {
        if (ProLicenseController.getInstance(this).isPro() || mCutoutModelType != CutoutModelType.PRECISE_V1) {
            startSave();
            EasyTracker.getInstance().sendEvent("CLK_NextAutoCutout",
                    new EasyTracker.EventParamBuilder()
                            .add("plan", mCutoutModelType.getModelName())
                            .add("is_manual", mJumpManualCutout)
                            .build());
        } else {
            showSaveModelDialog();
        }

    }

    /**
     * Resets the progress to 0 before starting. A non-quick mode switches the increment to the 90
     * s budget, and the shown code never sets it back to 60.
     */
    private void startCountDown(CutoutModelType cutoutModelType) {
        if (cutoutModelType != CutoutModelType.QUICK) {
            mMaxWaitTime = 90;
        }
        mWaitingProgress = 0.0f;
        mMaxWaitingTimeTimer.start();
    }

    /**
     * The placeholder inside the ad container opens the purchase page until a banner replaces it.
     * Pro status is checked with the application context.
     */
    private void loadBottomAds() {
        binding.bottomBannerProPlaceView.getRoot().setOnClickListener(view -> ShowProLicenseUpgradeUtils.openSingleProLicensePage(this, ProLicenseBannerType.CUTOUT, "cutout"));
        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            binding.adsBottomCardContainer.setVisibility(View.GONE);
        } else {
            loadAndShowBannerAdIfNeeded();
        }
    }

    /**
     * When a banner shows, the container is made visible and the purchase placeholder is removed
     * from it. The presenter is kept for the pause, resume and destroy calls.
     */
    private void loadAndShowBannerAdIfNeeded() {
        mBannerAdPresenter = Ads.getInstance().showBannerAd(this, binding.adsBottomCardContainer, "B_EditPageBottom", new Ads.ShowBannerAdCallback() {
            @Override
            public void onAdShowed() {
                binding.adsBottomCardContainer.setVisibility(View.VISIBLE);
                binding.adsBottomCardContainer.removeView(binding.bottomBannerProPlaceView.getRoot());
            }
        });
    }

    @Override
    public void onPause() {
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.pause();
        }
        super.onPause();
    }

    /**
     * Stops the timer and drops pending handler messages, so no timeout fallback runs on a
     * destroyed screen. The shared cached bitmap is cleared only when the activity is really
     * finishing.
     */
    @Override
    public void onDestroy() {
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
        }
        mMaxWaitingTimeTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        if (isFinishing()) {
            BitmapCacheManager.getInstance().clearLoadBitmap();
        }
        super.onDestroy();
    }

    /**
     * super runs first and finishes the screen. The explore flow state is then cleared, and the
     * exit is reported as main_entry or edit according to mIsSingleFun.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ExploreDistributionHelper.getInstance().clear();
        EasyTracker.getInstance().sendEvent("CLK_ExitCutout",
                new EasyTracker.EventParamBuilder()
                        .add("scene", mIsSingleFun ? "main_entry" : "edit")
                        .build());
    }

    @Override
    protected void onRewardedAdFailed() {
        //do nothing
    }

    @Override
    protected void onRewardedAdClosedAndRewarded() {
        //do nothing
    }

}
