/*
 * Lets the user refine a cutout mask over a photo by painting with a brush or erasing, then saves
 * the result and hands it back to the caller. startWithPhotos packs the photos and flags into an
 * intent. onCreate reads them and fills CutoutDrawView in one of two ways: it decodes the original
 * and cutout files on a worker thread and tints the cutout red as the starting mask, or it waits
 * for layout and takes a bitmap from BitmapCacheManager with a blank mask. The seek bars, the
 * two-item tool adapter and the pinch/drag container all push settings into the shared draw view,
 * while touch callbacks drive a magnifier in one of two circle views. Saving runs SaveDrawingTask,
 * which pulls the draw view's mask, then sets RESULT_OK with the saved photo and finishes.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lib.cachebitmaps.manager.BitmapCacheManager;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ads.CommonRewardVideoActivity;
import com.welvelix.photoeditor.ai.contract.EditImageContract;
import com.welvelix.photoeditor.ai.remove.view.RemoveContainerView;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.RequestCode;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.components.cutout.CutoutDrawable;
import com.welvelix.photoeditor.components.cutout.RectUtils;
import com.welvelix.photoeditor.components.cutout.SaveDrawingTask;
import com.welvelix.photoeditor.components.cutout.adapter.CutoutAdapter;
import com.welvelix.photoeditor.components.cutout.data.CutoutEditType;
import com.welvelix.photoeditor.components.cutout.data.CutoutType;
import com.welvelix.photoeditor.components.cutout.fragment.CutoutGuideFragment;
import com.welvelix.photoeditor.components.cutout.fragment.CutoutListTutorialActivity;
import com.welvelix.photoeditor.components.cutout.view.CircleImageView;
import com.welvelix.photoeditor.components.cutout.view.CutoutDrawView;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.resourcedownload.ServerSourceController;
import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.ui.dialog.PhotoCutTutorialDialogFragment;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.PhotoUtils;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.UriUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.main.viewmodel.AIFunctionUsedViewModel;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FunctionCutoutActivity extends CommonRewardVideoActivity<EditImageContract.P> implements View.OnClickListener {
    private static final ThLog gDebug = ThLog.fromClass(FunctionCutoutActivity.class);
    /**
     * Intent extra keys written by startWithPhotos and read back in onCreate; the two photo lists
     * travel under literal keys instead of constants.
     */
    private static final String KEY_ORIGINAL_RECT = "KeyOriginalRect";
    private static final String KEY_IS_CHANGE_BG = "key_is_change_bg";
    private static final String KEY_IS_NO_SUBJECT = "key_is_no_subject";
    private static final String KEY_IS_AUTO = "key_is_auto";
    /**
     * Each tool keeps its own stroke width, so switching tools restores that tool's last size; the
     * size seek bar never stores a value below 12.
     */
    private int mCurrentBrushSize = 30;
    private int mCurrentEraserSize = 30;
    /**
     * Brush offset shared by both tools; it is pushed to the draw view and also becomes the center
     * of the magnifier preview.
     */
    private int mCurrentOffset = 0;
    private CutoutDrawView mDrawView;
    private FrameLayout mSaveLoadingContainer;
    public FrameLayout mLoadingModal;
    private TextView mTvBrushSize;
    private TextView mTvBrushOffset;
    private TickSeekBar mBrushSizeSeekBar;
    private TickSeekBar mBrushOffsetSeekBar;
    private LinearLayout mNoTouchRelativeContainer;
    /**
     * onCreate overrides this through switchBrush or switchEraser, and loadBitmapFromCache reads
     * it to choose the adapter index.
     */
    private CutoutType mCurrentCutoutType = CutoutType.ERASER; // 默认显示橡皮擦
    private CutoutAdapter mAdapter;
    private ImageView mSaveBtn;
    private CircleImageView mImagePreviewTop;
    private CircleImageView mImagePreviewBottom;
    /**
     * Remembers which magnifier was used last, so when the touch point allows both circles or
     * neither, the preview stays in the same circle instead of jumping.
     */
    private boolean mImagePreviewTopIsVisible = true;
    /**
     * Resolved in onCreate from the intent photos, falling back to a path built from the photo's
     * uri; mCutoutFilePath stays null in the no-subject flow, which makes the loader start with no
     * mask.
     */
    private String mOriginalFilePath;
    private String mCutoutFilePath;
    private ImageView mSwitchModeIconView;
    private RelativeLayout drawViewContainer;
    private RemoveContainerView mDrawViewContainerView;
    private ImageView mIvImagePosition;
    /**
     * Source image under the mask, set either from the bitmap cache or from the decoded original
     * file.
     */
    private Bitmap mSrcBitmap = null;

    /**
     * Intent flags: isChangeBackground only picks the analytics scene label, isNoSubject selects
     * the brush-first flow without a starting mask, and isAuto only adds a failure toast in that
     * flow.
     */
    private boolean isChangeBackground = false;
    private boolean isNoSubject = false;
    private boolean isAuto = false;

    /**
     * Replaced in onCreate by the rect passed in the intent; RectUtils.getCenteredRect combines it
     * with the measured image area to give the draw view its image rect.
     */
    private RectF mOriginalRectF = new RectF();

    private RelativeLayout mRlTopTipContainer;

    /**
     * Read from the "keyOfResultUsage" extra and empty when absent; a non-empty value hides the
     * tutorial button, and "edit_cutout" also records the recommended function.
     */
    private String resultUsage;

    //是否为纯黑色背景
    private boolean isBlackBackground = true;

    private LottieAnimationView lottieAnimationView;

    private FrameLayout mBottomAdsContainer;
    private View mBottomAdsPlaceHolder;
    private Ads.BannerAdPresenter mBannerAdPresenter;

    private AIFunctionUsedViewModel mViewModel;

    /**
     * Static counter raised each time an image finishes loading into the editor; it starts at 1
     * and outlives any single instance for the life of the process.
     */
    public static int openCutoutNum = 1;

    /**
     * Receives touch callbacks from the draw view and drives the two circle magnifiers plus the
     * compare icon, which is hidden while a finger is down.
     */
    private final CutoutDrawView.OnTouchPreviewListener mOnTouchPreviewListener = new CutoutDrawView.OnTouchPreviewListener() {
        @Override
        public void onTouchPreview(Bitmap bitmap, float x, float y, float srcCenterX, float srcCenterY, boolean needOffset,
                                   boolean needFill,
                                   float currentOffset, float strokeWidth, float currentZoomScale, CutoutEditType editType) {
            if (bitmap == null) {
                return;
            }
            // Each helper returns true when the touch point lies outside that circle's area, so a
            // circle is only offered if the finger is not covering it.
            boolean topPreviewViewNeedShow = topPreviewViewNeedShow(mImagePreviewTop, x, y);
            boolean bottomPreviewViewNeedShow = bottomPreviewViewNeedShow(mImagePreviewBottom, x, y);
            mSwitchModeIconView.setVisibility(View.GONE);
            // Scales around the touched source point, then moves that point to (offset, offset) in
            // the preview; for zoom 2, center (100,50) and offset 60, the point stays put under
            // the scale and the translate of (-40, 10) puts it at (60,60).
            Matrix matrix = new Matrix();
            gDebug.d("zoomScale = " + currentZoomScale);
            matrix.preScale(currentZoomScale, currentZoomScale, srcCenterX, srcCenterY);
            matrix.postTranslate(currentOffset - srcCenterX, currentOffset - srcCenterY);
            // Exactly one circle free picks that circle; when both or neither are free the branch
            // below keeps whichever circle was used last.
            if (!topPreviewViewNeedShow && bottomPreviewViewNeedShow) {
                mImagePreviewTopIsVisible = false;
                mImagePreviewTop.setVisibility(View.INVISIBLE);
                mImagePreviewBottom.setVisibility(View.VISIBLE);
                mImagePreviewBottom.setImageBitmap(bitmap, currentOffset, matrix, strokeWidth, currentZoomScale, editType);
            } else if (topPreviewViewNeedShow && !bottomPreviewViewNeedShow) {
                mImagePreviewTopIsVisible = true;
                mImagePreviewBottom.setVisibility(View.INVISIBLE);
                mImagePreviewTop.setVisibility(View.VISIBLE);
                mImagePreviewTop.setImageBitmap(bitmap, currentOffset, matrix, strokeWidth, currentZoomScale, editType);
            } else {
                if (mImagePreviewTopIsVisible) {
                    mImagePreviewBottom.setVisibility(View.INVISIBLE);
                    mImagePreviewTop.setVisibility(View.VISIBLE);
                    mImagePreviewTop.setImageBitmap(bitmap, currentOffset, matrix, strokeWidth, currentZoomScale, editType);
                } else {
                    mImagePreviewTop.setVisibility(View.INVISIBLE);
                    mImagePreviewBottom.setVisibility(View.VISIBLE);
                    mImagePreviewBottom.setImageBitmap(bitmap, currentOffset, matrix, strokeWidth, currentZoomScale, editType);
                }
            }
        }

        @Override
        public void onTouchPreviewEnd() {
            // Hides both magnifiers once the draw view ends its preview.
            gDebug.d("onTouchPreviewEnd");
            mImagePreviewTop.setVisibility(View.INVISIBLE);
            mImagePreviewBottom.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onCutoutTouchUp() {
            // Brings back the compare icon hidden during the stroke and marks the feature as used
            // in the view model.
            mSwitchModeIconView.setVisibility(View.VISIBLE);
            //记录用户已使用过该功能
            mViewModel.setAiFunctionIsUsed(true);
            mImagePreviewTop.setVisibility(View.INVISIBLE);
            mImagePreviewBottom.setVisibility(View.INVISIBLE);
            gDebug.d("onCutoutTouchUp");
        }

        @Override
        public void onFirstTouch() {
        }
    };

    /**
     * A single size seek bar serves both tools; its value goes to whichever tool is current.
     */
    private final OnSeekChangeListener mOnTickSeekBarChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
            switch (mCurrentCutoutType) {
                case BRUSH:
                    // The floor of 12 keeps strokes visible: a progress of 5 sets width 12, while
                    // the label below still shows 5 because it formats the raw progress.
                    mCurrentBrushSize = Math.max(seekParams.progress, 12);
                    mDrawView.setBrushStrokeWidth(mCurrentBrushSize);
                    break;
                case ERASER:
                    mCurrentEraserSize = Math.max(seekParams.progress, 12);
                    mDrawView.setEraserStrokeWidth(mCurrentEraserSize);
                    break;
            }
            mTvBrushSize.setText(String.format(getString(R.string.graffiti_brush_size), seekParams.progress));
        }

        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {
            // 显示画笔
            mDrawView.shouldShowStrokeSize(true);
        }

        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {
        }
    };

    /**
     * Offset slider; the value applies to both tools and is stored so switching tools keeps it.
     */
    private final OnSeekChangeListener mOnOffsetSeekBarChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
            mCurrentOffset = seekParams.progress;
            mDrawView.setBrushOffsetSize(mCurrentOffset);
            mTvBrushOffset.setText(String.format(getString(R.string.graffiti_brush_size), seekParams.progress));
        }

        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {
            // Lets the draw view show the stroke and its offset while the user drags.
            mDrawView.shouldShowStrokeSize(true);
            mDrawView.setNeedDrawOffset(true);
        }

        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {
        }
    };

    // listener for processing images
    private final SaveDrawingTask.OnSaveDrawingTaskListener mOnSaveDrawingTaskListener = new SaveDrawingTask.OnSaveDrawingTaskListener() {

        // SaveDrawingTask pulls the mask to be saved from the draw view through this callback.
        @Override
        public Bitmap getCurrentCacheBitmap() {
            return mDrawView.getCurrentMaskBitmap();
        }

        @Override
        public void onStart() {
            // Blocks drawing and turns off the preview effect so the mask cannot change while it
            // is being saved.
            mLoadingModal.setVisibility(View.VISIBLE);
            mDrawView.setIsEnabled(false);
            mDrawView.showDrawEffect(false);
        }

        @Override
        public void onComplete(Uri uri) {
            // Restores the draw view and hides both overlays before the result is returned.
            mDrawView.showDrawEffect(false);
            mDrawView.setIsEnabled(true);
            mLoadingModal.setVisibility(View.GONE);
            if (mSaveLoadingContainer != null) {
                mSaveLoadingContainer.setVisibility(View.GONE);
            }
            //抠图完成后返回结果并退出抠图页

            ArrayList<Photo> resultFiles = new ArrayList<>();
            // The saved uri is wrapped as a Photo and returned as a one-item list under
            // "keyOfPhotoFiles", the same key the caller used for the input cutout.
            Photo photo = Utils.getPhoto(getContext(), uri);
            resultFiles.add(photo);

            Intent resultIntent = new Intent();
            resultIntent.putExtra("keyOfPhotoFiles", resultFiles);
            // RESULT_OK goes to the activity that started this one with
            // KEY_REQUEST_CODE_CUT_ADJUST_AGAIN.
            setResult(Activity.RESULT_OK,  resultIntent);
            finish();
        }

        @Override
        public void onError(Exception e) {
            // On failure the editor stays open with drawing re-enabled; apart from the log entry,
            // nothing is shown to the user.
            gDebug.e("saving error: " + e.getMessage());
            mDrawView.setIsEnabled(true);
            mLoadingModal.setVisibility(View.GONE);
            if (mSaveLoadingContainer != null) {
                mSaveLoadingContainer.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Shortcut that passes false for both isNoSubject and isAuto.
     */
    public static void startWithPhotos(final Activity activity, ArrayList<Photo> originalPhotos, ArrayList<Photo> photoFiles
            , final ImageEngine imageEngine, boolean isChangeBackground, final RectF originalRectF) {
        startWithPhotos(activity, originalPhotos, photoFiles, imageEngine, isChangeBackground, false, false, originalRectF);
    }

    public static void startWithPhotos(final Activity activity, ArrayList<Photo> originalPhotos, ArrayList<Photo> photoFiles
            , final ImageEngine imageEngine, boolean isChangeBackground, boolean isNoSubject
            , boolean isAuto, final RectF originalRectF) {
        // Stores the image engine in the global setting; onCreate finishes at once if that setting
        // is still null.
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }

        final Intent intent = new Intent(activity, FunctionCutoutActivity.class);
        intent.putExtra("keyOfOriginalPhoto", originalPhotos);
        // Both lists are read back in onCreate, which uses only the first photo of each.
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photoFiles);
        intent.putExtra(KEY_IS_CHANGE_BG, isChangeBackground);
        intent.putExtra(KEY_IS_NO_SUBJECT, isNoSubject);
        intent.putExtra(KEY_ORIGINAL_RECT, originalRectF);
        intent.putExtra(KEY_IS_AUTO, isAuto);
        // Started for a result so the saved photo returns through onComplete of the save listener.
        activity.startActivityForResult(intent, RequestCode.KEY_REQUEST_CODE_CUT_ADJUST_AGAIN);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_function_cutout);
        // Two app types switch light-mode bars off, every other type switches them on; both paths
        // then tint the bars with the edit background color.
        AppType appType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();
        if (appType == AppType.PicsLeap || appType == AppType.GalmeRix) {
            BarUtils.setStatusBarLightMode(this, false);
            BarUtils.setNavBarLightMode(this, false);
        } else {
            BarUtils.setStatusBarLightMode(this, true);
            BarUtils.setNavBarLightMode(this, true);
        }

        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_edit_bg, null), true);
        BarUtils.setNavBarColor(this, getResources().getColor(R.color.color_edit_bg, null));

        // FLAG_SECURE blocks screenshots and screen recording for non-pro users unless the config
        // allows screenshots.
        if (!ProLicenseController.getInstance(this).isPro() && !ConfigHost.isEnableScreenShot(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Read before initView because initToolBar uses it to show or hide the tutorial button.
        resultUsage = Optional.ofNullable(getIntent())
                .map(intent -> intent.getStringExtra("keyOfResultUsage"))
                .orElse("");

        // The backdrop download is started before the engine check, so it also runs when the
        // activity finishes right away.
        ServerSourceController.getInstance().downloadBackdropCategoriesResources();
        if (Setting.imageEngine == null) {
            finish();
            return;
        }

        mViewModel = new ViewModelProvider(FunctionCutoutActivity.this).get(AIFunctionUsedViewModel.class);

        // Views must exist before the intent is processed, because both loaders and the tool
        // switches use mDrawView and mAdapter.
        initView();

        List<Photo> originalPhotoFiles = getIntent().getParcelableArrayListExtra("keyOfOriginalPhoto");
        List<Photo> photoFiles = getIntent().getParcelableArrayListExtra("keyOfPhotoFiles");
        isChangeBackground = getIntent().getBooleanExtra(KEY_IS_CHANGE_BG, false);
        isNoSubject = getIntent().getBooleanExtra(KEY_IS_NO_SUBJECT, false);
        // getParcelableExtra returns null when the caller did not pass the rect, which replaces
        // the empty default.
        mOriginalRectF = getIntent().getParcelableExtra(KEY_ORIGINAL_RECT);
        isAuto = getIntent().getBooleanExtra(KEY_IS_AUTO, false);
        // No-subject flow: no cutout mask is loaded and the brush is selected so the user can
        // paint the subject in.
        if (isNoSubject) {
            if (CollectionUtils.isEmpty(originalPhotoFiles)) {
                // Waits for the first layout so the draw view has a size before the cached bitmap
                // is applied; the listener removes itself so it runs once.
                mDrawView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mDrawView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        loadBitmapFromCache();
                    }
                });
            } else {
                // Only the first original photo is used; the cutout path stays null, so
                // processBitmapFromLocalPath builds no mask.
                Photo photo = originalPhotoFiles.get(0);
                mOriginalFilePath = photo.path;
                if (TextUtils.isEmpty(mOriginalFilePath)) {
                    mOriginalFilePath = PhotoUtils.getFilePathFromUri(photo, this);
                }
                if (!TextUtils.isEmpty(mOriginalFilePath)) {
                    processBitmapFromLocalPath();
                }
            }
            // 当进入自动抠图未识别到的页面时，默认显示画笔
            switchBrush();
            mAdapter.setSelectedType(CutoutType.BRUSH);

            // The no-subject tip shows here only after the offset guide index has passed 2; at
            // exactly 3, onGuideEnd shows it again.
            if (ConfigHost.getOffsetGuideIndex(this) > 2) {
                ToastUtils.showToast(this, getString(R.string.tv_cutout_no_main_object_tip));
            }
            if (isAuto) {
                ToastUtils.showToast(this, getString(R.string.dialog_auto_cutout_failed));
            }
        } else {
            // Needs both lists; with either one empty the image comes from the bitmap cache with a
            // blank mask.
            if (!CollectionUtils.isEmpty(photoFiles) && !CollectionUtils.isEmpty(originalPhotoFiles)) {
                // 只取第一张
                Photo photo = photoFiles.get(0);
                mOriginalFilePath = originalPhotoFiles.get(0).path;
                if (photo != null) {
                    mCutoutFilePath = photo.path;
                }
                if (TextUtils.isEmpty(mCutoutFilePath)) {
                    mCutoutFilePath = PhotoUtils.getFilePathFromUri(photo, this);
                }
                if (TextUtils.isEmpty(mOriginalFilePath)) {
                    mOriginalFilePath = PhotoUtils.getFilePathFromUri(originalPhotoFiles.get(0), this);
                }

                // If either path cannot be resolved, no image is loaded and the editor stays
                // empty.
                if (!TextUtils.isEmpty(mCutoutFilePath) && !TextUtils.isEmpty(mOriginalFilePath)) {
                    processBitmapFromLocalPath();
                }
            } else {
                mDrawView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mDrawView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        loadBitmapFromCache();
                    }
                });
            }

            // The eraser is the default tool when a cutout mask exists, since the user mainly
            // trims the automatic result.
            switchEraser();
            mAdapter.setSelectedType(CutoutType.ERASER);
        }

        loadBottomAds();

        // Only the "edit_cutout" usage marks cutout as the recommended or used function for the
        // edit exit flow.
        if (resultUsage.equals("edit_cutout")) {
            RecommendFunctionUtil.getInstance().setEditExitRecommendedOrUsedFunction(getContext(), RecommendFunctionExitEditType.CUTOUT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Used when no files were passed in: the image comes from BitmapCacheManager and the mask
     * starts as a transparent bitmap of the same size. If the cache is empty nothing is loaded.
     */
    private void loadBitmapFromCache() {
        // Posted with a 20 ms delay on a Handler bound to the main thread's looper, so the views
        // are touched on the UI thread after the layout callback returns.
        new Handler().postDelayed(() -> {
            Bitmap loadBitmap = BitmapCacheManager.getInstance().getLoadBitmap();
            if (loadBitmap != null) {
                gDebug.d(String.format(Locale.getDefault(), "==> processed completed,cutout image size from " +
                        "cache list,width:%d,height:%d", loadBitmap.getWidth(), loadBitmap.getHeight()));
                mSrcBitmap = loadBitmap;

                mDrawView.setSrcOriginalBitmap(loadBitmap);
                mDrawView.setSrcMaskBitmap(Bitmap.createBitmap(mSrcBitmap.getWidth(),
                        mSrcBitmap.getHeight(), Bitmap.Config.ARGB_8888));
                mIvImagePosition.setImageBitmap(mSrcBitmap);
                // By the time this runs, onCreate has already called switchBrush or switchEraser,
                // so the index matches the chosen tool: 1 for brush, 0 for eraser.
                mAdapter.setSelectIndex(mCurrentCutoutType == CutoutType.BRUSH ? 1 : 0);

                showFirstCutoutTutorial();
                openCutoutNum++;
                resetImageShowContainerSize();
            }
        }, 20);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a purchase made while away hides the banner; otherwise the
        // banner resumes.
        if (ProLicenseController.getInstance(this).isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
        } else {
            if (mBannerAdPresenter != null) {
                mBannerAdPresenter.resume();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.cut_left_cancel) {
            // Sends its own exit event, then onBackPressed sends a second one with the scene.
            EasyTracker.getInstance().sendEvent("CLK_ExitCutout", null);
            onBackPressed();
        } else if (viewId == R.id.iv_cutout_help) {
            // 用户点击帮助按钮，停止动画
            if (lottieAnimationView != null) {
                lottieAnimationView.setVisibility(View.GONE);
            }
            CutoutListTutorialActivity.start(this, "Cutout");
        } else if (viewId == R.id.iv_save) {
            if (mDrawView != null) {
                String scene;
                if (isChangeBackground) {
                    scene = "changebg";
                } else {
                    scene = "auto";
                }
                EasyTracker.getInstance().sendEvent("CLK_ApplyRecutout", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                // The save overlay is shown here and hidden again by the save listener's
                // onComplete or onError.
                if (mSaveLoadingContainer != null) {
                    mSaveLoadingContainer.setVisibility(View.VISIBLE);
                }
                startSaveDrawingTask();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity; the event is still sent afterwards because
        // this method keeps running.
        super.onBackPressed();
        String scene;
        if (isChangeBackground) {
            scene = "changebg";
        } else {
            scene = "auto";
        }
        EasyTracker.getInstance().sendEvent("CLK_ExitRecutout", new EasyTracker.EventParamBuilder()
                .add("scene", scene)
                .build());
    }

    private void initView() {
        // initTwoFingerDragTip must follow initDrawView because it moves mIvImagePosition and
        // mDrawView into the pinch container.
        initToolBar();
        initDrawView();
        initBottomFunc();
        initTwoFingerDragTip();

        recordIsUsed();
    }

    /**
     * Shows the guide overlay; isShowChangeSize is passed on as its first-time flag, and the
     * listener mirrors the guide's offset changes onto the real slider and draw view.
     */
    private void showGuideFragment(boolean isShowChangeSize, CutoutType currentNeedShowCutoutType) {
        CutoutGuideFragment cutoutGuideFragment = CutoutGuideFragment.newInstance();

        cutoutGuideFragment.setCurrentNeedShowCutoutType(currentNeedShowCutoutType);
        cutoutGuideFragment.setFirst(isShowChangeSize);
        cutoutGuideFragment.setOnCutoutGuideListener(new CutoutGuideFragment.OnCutoutGuideListener() {
            @Override
            public void onChangeOffset(int offset) {
                // Keeps the slider, the stored offset, the draw view and the label in step, the
                // same way the offset slider listener does.
                mBrushOffsetSeekBar.setProgress(offset);
                mCurrentOffset = offset;
                mDrawView.setBrushOffsetSize(mCurrentOffset);
                mTvBrushOffset.setText(String.format(getString(R.string.graffiti_brush_size), offset));
            }

            @Override
            public void onGuideEnd() {
                // When the guide closes, the two-finger tip and the help ripple are shown.
                showTopTipContainerAnimation();
                if (lottieAnimationView != null) {
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    lottieAnimationView.setAnimation(R.raw.lottie_button_ripple);
                    lottieAnimationView.playAnimation();
                }
                if (isNoSubject && ConfigHost.getOffsetGuideIndex(FunctionCutoutActivity.this) == 3) {
                    ToastUtils.showToast(FunctionCutoutActivity.this, getString(R.string.tv_cutout_no_main_object_tip));
                }
            }

            @Override
            public void onShowOffsetGuide(boolean showOffset) {
                // INVISIBLE rather than GONE keeps the layout stable while the guide's own offset
                // demo is on screen.
                findViewById(R.id.ll_brush_offset_seekbar_container).setVisibility(showOffset ? View.INVISIBLE : View.VISIBLE);
            }
        });
        cutoutGuideFragment.showSafely(this, "CutoutGuideFragment");
    }

    /**
     * Marks cutout as used in the stored config every time the screen opens.
     */
    private void recordIsUsed() {
        ConfigHost.setCutoutIsUsed(this, true);
    }

    private void changeShowModel(boolean isShowPreviewMode) {
        mDrawView.showDrawEffect(isShowPreviewMode);
    }

    /**
     * Moves the image view and the draw view into the pinch/drag container and listens for its
     * zoom and pan updates.
     */
    private void initTwoFingerDragTip() {
        mRlTopTipContainer = findViewById(R.id.rl_two_drag_tip_container);

        mDrawViewContainerView = findViewById(R.id.draw_view_container);
        mDrawViewContainerView.removeAllViews();
        // The image view is added first so the draw view stacks above it.
        mDrawViewContainerView.addView(mIvImagePosition);
        mDrawViewContainerView.addView(mDrawView);
        mDrawViewContainerView.setControllerListener(new RemoveContainerView.OnRemoveControllerListener() {
            @Override
            public void onControllerValue(float currentScale, float[] touches) {
                // Each pinch or pan update passes the new zoom and touch points to the draw view,
                // reapplies the current tool's stroke width for that zoom, and recomputes the
                // image rect so strokes stay aligned.
                mDrawView.setNeedDrawOffset(true);
                mDrawView.setCurrentZoomScale(currentScale);
                mDrawView.setLocation(touches);
                if (mCurrentCutoutType == CutoutType.ERASER) {
                    mDrawView.setEraserStrokeWidth(mCurrentEraserSize);
                } else {
                    mDrawView.setBrushStrokeWidth(mCurrentBrushSize);
                }
                RectF imageRect = getDrawViewRealPosition();
                imageRect = RectUtils.getCenteredRect(mOriginalRectF, imageRect);
                mDrawView.setImageRealRectF(imageRect);
                mImagePreviewTop.setVisibility(View.INVISIBLE);
                mImagePreviewBottom.setVisibility(View.INVISIBLE);

                gDebug.d("onControllerValue");
            }

            @Override
            public void onControllerUp() {
                mImagePreviewTop.setVisibility(View.INVISIBLE);
                mImagePreviewBottom.setVisibility(View.INVISIBLE);
                gDebug.d("onControllerUp");
            }
        });
        // The tip stays hidden until showTopTipContainerAnimation shows it after the guide.
        mRlTopTipContainer.setVisibility(View.GONE);
    }

    private void initToolBar() {
        View leftCancel = findViewById(R.id.cut_left_cancel);
        View tutorial = findViewById(R.id.iv_cutout_help);
        mSaveBtn = findViewById(R.id.iv_save);

        // The tutorial button only shows when the screen was opened without a result usage.
        tutorial.setVisibility(TextUtils.isEmpty(resultUsage) ? View.VISIBLE : View.GONE);

        lottieAnimationView = findViewById(R.id.lottie_tutorial);
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.setAnimation(R.raw.lottie_button_ripple);
        lottieAnimationView.playAnimation();

        leftCancel.setOnClickListener(this);
        tutorial.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        // Save starts disabled; the button is handed to the draw view in setUndoRedo, which runs
        // later in initDrawView.
        mSaveBtn.setEnabled(false);
    }

    private void initDrawView() {
        mImagePreviewTop = findViewById(R.id.iv_image_preview_left);
        mImagePreviewBottom = findViewById(R.id.iv_image_preview_right);

        drawViewContainer = findViewById(R.id.rl_show_cotent_container);
        mIvImagePosition = findViewById(R.id.iv_image_position);
        RelativeLayout bgMosaicView = findViewById(R.id.view_draw_container);
        // Two checkerboard color pairs: size 30 tiles fill the canvas background and size 10 tiles
        // fill the small swatch. The swatch always shows the other pair, as a preview of what a
        // tap switches to.
        CutoutDrawable.Builder colorBuilder = new CutoutDrawable.Builder();
        colorBuilder.colorOdd(getResources().getColor(R.color.cutout_mosaic_bg_color_1, null));
        colorBuilder.colorEven(getResources().getColor(R.color.cutout_mosaic_bg_color_2, null));
        colorBuilder.size(30);
        CutoutDrawable.Builder colorBuilder2 = new CutoutDrawable.Builder();
        colorBuilder2.colorOdd(getResources().getColor(R.color.cutout_mosaic_bg_color_3, null));
        colorBuilder2.colorEven(getResources().getColor(R.color.cutout_mosaic_bg_color_4, null));
        colorBuilder2.size(30);
        CutoutDrawable drawable = CutoutDrawable.create(isBlackBackground ? colorBuilder : colorBuilder2);
        int currentApiVersion = Build.VERSION.SDK_INT;
        bgMosaicView.setBackground(drawable);
        //设置棋盘背景和切换背景工具
        colorBuilder.size(10);
        colorBuilder2.size(10);
        CutoutDrawable drawable2 = CutoutDrawable.create(isBlackBackground ? colorBuilder2 : colorBuilder);
        AppCompatImageView changeBgView = findViewById(R.id.iv_change_bg);
        changeBgView.setBackground(drawable2);
        CardView cardView = findViewById(R.id.cardview_change_bg_container);
        // Tapping the swatch flips the flag, then rebuilds both drawables, swatch first at size 10
        // and canvas second at size 30.
        cardView.setOnClickListener(v -> {
            isBlackBackground = !isBlackBackground;
            //背景色切换
            colorBuilder.size(10);
            colorBuilder2.size(10);
            CutoutDrawable drawable1 = CutoutDrawable.create(isBlackBackground ? colorBuilder2 : colorBuilder);
            // Below API 16 the older setBackgroundDrawable is used, since setBackground is only
            // available from that level.
            if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                changeBgView.setBackgroundDrawable(drawable1);
            } else {
                changeBgView.setBackground(drawable1);
            }
            //设置棋盘背景
            colorBuilder.size(30);
            colorBuilder2.size(30);
            CutoutDrawable drawable3 = CutoutDrawable.create(isBlackBackground ? colorBuilder : colorBuilder2);
            if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                bgMosaicView.setBackgroundDrawable(drawable3);
            } else {
                bgMosaicView.setBackground(drawable3);
            }
        });

        mDrawView = findViewById(R.id.draw_view);
        mDrawView.setDrawingCacheEnabled(true);
        // The draw view renders on a hardware layer.
        mDrawView.setLayerType(View.LAYER_TYPE_HARDWARE, null); // 使用硬件图层
        mDrawView.setBrushStrokeWidth(mCurrentBrushSize);
        mDrawView.setEraserStrokeWidth(mCurrentEraserSize);
        mDrawView.shouldShowStrokeSize(true);
        mLoadingModal = findViewById(R.id.fl_loading_modal);
        mLoadingModal.setVisibility(View.INVISIBLE);
        mDrawView.setLoadingModal(mLoadingModal);
        mDrawView.setOnTouchPreviewListener(mOnTouchPreviewListener);
        // The radius is half of 120 dp in pixels, so 60 dp.
        mDrawView.setRadius(Utils.dpToPx(120.0f) / 2f);
        mDrawView.setBrushOffsetSize(mCurrentOffset);
        // Needs mDrawView assigned above and mSaveBtn from initToolBar, because both go into the
        // draw view's button set.
        setUndoRedo();

        mSaveLoadingContainer = findViewById(R.id.fl_save_loading);

        mSwitchModeIconView = findViewById(R.id.iv_mode_switch);
        mSwitchModeIconView.setImageResource(R.drawable.ic_vector_compared);

        mSwitchModeIconView.setVisibility(View.VISIBLE);
        //画布内按住对比图标时展示原图
        mSwitchModeIconView.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDrawView.showDrawEffect(true);
                    mDrawView.shouldShowStrokeSize(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    //笔型需要展示
                    mDrawView.shouldShowStrokeSize(true);
                    mDrawView.showDrawEffect(false);
                    break;
            }
            return true;
        });
    }

    /**
     * Decodes the original and, if present, the cutout file on a new single-thread executor, then
     * applies them on the UI thread. shutdown only stops new tasks, so the submitted decode still
     * runs to the end.
     */
    private void processBitmapFromLocalPath() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // Both files are decoded through BitmapUtils.getScaleBitmap from a uri built for the
            // local file.
            Bitmap originalBitmap = BitmapUtils.getScaleBitmap(this, UriUtils.getUri(this, new File(mOriginalFilePath)));

            Bitmap cutoutBitmap = null;
            if (mCutoutFilePath != null) {
                cutoutBitmap = BitmapUtils.getScaleBitmap(this, UriUtils.getUri(this, new File(mCutoutFilePath)));
            }
            // Assigned on the worker thread and read later inside the UI-thread runnables.
            mSrcBitmap = originalBitmap;

            //将抠图结果着色为红色蒙版
            Bitmap croppedCutoutBitmap = null;
            if (cutoutBitmap != null) {
                // SRC_IN with red keeps each pixel's alpha but replaces its color, so a
                // transparent background stays transparent and an opaque subject becomes opaque
                // red.
                croppedCutoutBitmap = Bitmap.createBitmap(cutoutBitmap.getWidth(), cutoutBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(croppedCutoutBitmap);
                Paint paint = new Paint();
                paint.setColorFilter(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(cutoutBitmap, 0, 0, paint);
            }

            if (croppedCutoutBitmap != null) {
                Bitmap finalCutoutbitmap = croppedCutoutBitmap;
                ThreadUtils.runOnUiThread(() -> {
                    // The decode may finish after the user has left, so nothing is applied to a
                    // finishing or destroyed activity.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }

                    mDrawView.setSrcMaskBitmap(finalCutoutbitmap);
                    mDrawView.setSrcOriginalBitmap(mSrcBitmap);
                    mIvImagePosition.setImageBitmap(mSrcBitmap);
                    // With a mask present the eraser tab (index 0) is selected.
                    mAdapter.setSelectIndex(0);

                    showFirstCutoutTutorial();
                    openCutoutNum++;
                    // The image rect is computed after the next layout, once the container has
                    // measured with the new bitmap; the listener removes itself after one run.
                    drawViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            resetImageShowContainerSize();
                            drawViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                });
            } else {
                ThreadUtils.runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // Without a cutout the no-argument setter is used and the brush tab (index 1)
                    // is selected.
                    mDrawView.setSrcMaskBitmap();
                    mDrawView.setSrcOriginalBitmap(mSrcBitmap);
                    mIvImagePosition.setImageBitmap(mSrcBitmap);
                    mAdapter.setSelectIndex(1);

                    showFirstCutoutTutorial();
                    openCutoutNum++;
                    drawViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            resetImageShowContainerSize();
                            drawViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                });
            }
        });
        executor.shutdown();
    }

    /**
     * Builds the image area with left and top from the drawable's bounds and right and bottom from
     * the container's width and height; with no drawable it returns an empty rect.
     */
    private RectF getDrawViewRealPosition() {

        Drawable drawableTemp = mIvImagePosition.getDrawable();
        RectF imageRectF = new RectF();
        if (drawableTemp != null) {
            Rect drawableRect = drawableTemp.getBounds();
            imageRectF.set(drawableRect.left, drawableRect.top, mDrawViewContainerView.getWidth(),
                    mDrawViewContainerView.getHeight()
            );
        }

        gDebug.d("getDrawViewRealPosition = " + imageRectF);
        return imageRectF;
    }

    /**
     * The circle's bounds are shifted up by the top bar's bottom edge so they can be compared with
     * the x and y the draw view reports. For a circle spanning 20 to 140 with a bar bottom of 56,
     * the test range is -36 to 84.
     */
    private boolean topPreviewViewNeedShow(CircleImageView imageView, float x, float y) {
        RectF rectF = new RectF();
        rectF.set(imageView.getLeft(), imageView.getTop() - findViewById(R.id.cut_rl_top_bar).getBottom()
                , imageView.getRight(), imageView.getBottom() - findViewById(R.id.cut_rl_top_bar).getBottom());
        gDebug.d("topPreviewViewNeedShow = " + rectF);
        gDebug.d("x = " + x);
        gDebug.d("y = " + y);
        return !rectF.contains(x, y);
    }

    /**
     * Same test for the lower circle, which is shifted further by the height gap between the draw
     * container and the draw view and by another 8 dp.
     */
    private boolean bottomPreviewViewNeedShow(CircleImageView imageView, float x, float y) {
        RectF rectF = new RectF();
        rectF.set(imageView.getLeft(), imageView.getTop() - findViewById(R.id.cut_rl_top_bar).getBottom() - (findViewById(R.id.view_draw_container).getHeight() - mDrawView.getHeight()) - Utils.dpToPx(8.0f),
                imageView.getRight(), imageView.getBottom() - findViewById(R.id.cut_rl_top_bar).getBottom() - (findViewById(R.id.view_draw_container).getHeight() - mDrawView.getHeight()) - Utils.dpToPx(8.0f));
        gDebug.d("bottomPreviewViewNeedShow = " + rectF);
        gDebug.d("x = " + x);
        gDebug.d("y = " + y);
        return !rectF.contains(x, y);
    }

    private void initBottomFunc() {
        mBrushSizeSeekBar = findViewById(R.id.seek_bar_progress);
        mBrushOffsetSeekBar = findViewById(R.id.seek_bar_offset);
        mTvBrushSize = findViewById(R.id.tv_size);
        mTvBrushOffset = findViewById(R.id.tv_size_offset);
        // Both labels start from the initial values, offset 0 and brush size 30.
        mTvBrushOffset.setText(String.format(getString(R.string.remove_brush_size), mCurrentOffset));
        mTvBrushSize.setText(String.format(getString(R.string.remove_brush_size), mCurrentBrushSize));
        mNoTouchRelativeContainer = findViewById(R.id.progress_container);
        mBrushSizeSeekBar.setOnSeekChangeListener(mOnTickSeekBarChangeListener);
        mBrushOffsetSeekBar.setOnSeekChangeListener(mOnOffsetSeekBarChangeListener);

        // The list order sets the indices used with setSelectIndex everywhere: 0 is eraser and 1
        // is brush.
        List<CutoutType> cutoutPanelList = new ArrayList<>();

        cutoutPanelList.add(CutoutType.ERASER);
        cutoutPanelList.add(CutoutType.BRUSH);

        RecyclerView funcItemsView = findViewById(R.id.recycler_view_bottom);
        // One grid column per tool puts both tools on a single row.
        funcItemsView.setLayoutManager(new GridLayoutManager(this, cutoutPanelList.size()));
        mAdapter = new CutoutAdapter(cutoutPanelList);
        mAdapter.setOnCutoutItemClickListener(new CutoutAdapter.OnCutoutItemClickListener() {
            @Override
            public boolean onItemClicked(CutoutType type, int position) {

                mCurrentCutoutType = type;
                switch (mCurrentCutoutType) {
                    case BRUSH:
                        switchBrush();
                        // A tool's guide shows only when the offset guide index is exactly 3 and
                        // that tool's guide flag is still set.
                        if (ConfigHost.getOffsetGuideIndex(FunctionCutoutActivity.this) == 3 && ConfigHost.isCutoutGuideTypeBrushNeedShow(FunctionCutoutActivity.this)) {
                            showGuideFragment(false, CutoutType.BRUSH);
                        }
                        break;
                    case ERASER:
                        switchEraser();
                        if (ConfigHost.getOffsetGuideIndex(FunctionCutoutActivity.this) == 3 && ConfigHost.isCutoutGuideTypeEraserNeedShow(FunctionCutoutActivity.this)) {
                            showGuideFragment(false, CutoutType.ERASER);
                        }
                        break;
                }
                return true;
            }

            @Override
            public void onDisplayPanelClicked(CutoutType func, boolean isShow) {

            }
        });
        funcItemsView.setAdapter(mAdapter);
    }

    /**
     * Selects the brush: it turns the preview effect off, loads the stored brush width into the
     * draw view and the slider, and selects adapter index 1.
     */
    private void switchBrush() {
        //用户点击画笔按钮 进行打点记录
        EasyTracker.getInstance().sendEvent("cut_switch_brush", null);
        mDrawView.setIsEnabled(true);
        changeShowModel(false);
        mDrawView.setEditType(CutoutEditType.BRUSH);
        mDrawView.setBrushStrokeWidth(mCurrentBrushSize);
        mBrushSizeSeekBar.setProgress(mCurrentBrushSize);
        mBrushOffsetSeekBar.setProgress(mCurrentOffset);
        mNoTouchRelativeContainer.setVisibility(View.VISIBLE);
        mCurrentCutoutType = CutoutType.BRUSH;
        mAdapter.setSelectIndex(1);
    }

    /**
     * Mirror of switchBrush for the eraser: it restores the eraser width and selects adapter index
     * 0.
     */
    private void switchEraser() {
        //用户点击橡皮擦按钮 进行打点记录
        EasyTracker.getInstance().sendEvent("cut_switch_Eraser", null);
        mDrawView.setIsEnabled(true);
        changeShowModel(false);
        mDrawView.setEditType(CutoutEditType.ERASER);
        mDrawView.setEraserStrokeWidth(mCurrentEraserSize);
        mBrushSizeSeekBar.setProgress(mCurrentEraserSize);
        mBrushOffsetSeekBar.setProgress(mCurrentOffset);
        mNoTouchRelativeContainer.setVisibility(View.VISIBLE);
        mCurrentCutoutType = CutoutType.ERASER;
        mAdapter.setSelectIndex(0);
    }

    /**
     * The flag is cleared before the guide opens, so the first-edit guide shows only once; it
     * starts on the brush in the no-subject flow and on the eraser otherwise.
     */
    private void showFirstCutoutTutorial() {
        //判断是不是首次显示 显示首次引导
        boolean cutoutFirstEdit = ConfigHost.getCutoutFirstEdit(this);
        if (cutoutFirstEdit) {
            ConfigHost.isCutoutFirstEdit(getContext(), false);
            showGuideFragment(true, isNoSubject ? CutoutType.BRUSH : CutoutType.ERASER);
        }
    }

    private void showTutorialDialog() {
        // Shows the tutorial dialog with an empty click callback.
        PhotoCutTutorialDialogFragment photoCutTutorialDialogFragment = new PhotoCutTutorialDialogFragment();
        photoCutTutorialDialogFragment.setOnCutTutorialClickListener(() -> {

        });
        photoCutTutorialDialogFragment.showSafely(this, "PhotoCutTutorialDialogFragment");
    }

    /**
     * Undo and redo start disabled; the draw view receives both along with the save button.
     */
    private void setUndoRedo() {
        ImageView undo = findViewById(R.id.btn_cut_undo);
        undo.setEnabled(false);
        undo.setOnClickListener((v) -> undo());
        ImageView redo = findViewById(R.id.btn_cut_redo);
        redo.setEnabled(false);
        redo.setOnClickListener((v) -> redo());
        mDrawView.setButtons(undo, redo, mSaveBtn);
    }

    private void showTopTipContainerAnimation() {
        // Shown at most once, because the config flag is cleared as soon as the tip appears; the
        // visibility check stops a second start while it is on screen.
        if (ConfigHost.isCutoutNeedShowTwoFingersDragTip(FunctionCutoutActivity.this) && mRlTopTipContainer.getVisibility() != View.VISIBLE) {
            gDebug.d("showTopTipContainerAnimation");
            ConfigHost.setIsCutoutNeedShowTwoFingersDragTip(FunctionCutoutActivity.this, false);
            mRlTopTipContainer.setVisibility(View.VISIBLE);
            int bottomTipContainerHeight = ((RelativeLayout.LayoutParams) mRlTopTipContainer.getLayoutParams()).height;
            // Slides in from half its layout height above its place over 400 ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -(float) bottomTipContainerHeight / 2, 0);
            translateAnimation.setDuration(400);
            translateAnimation.setRepeatCount(0);
            mRlTopTipContainer.setAnimation(translateAnimation);
            //5秒后隐藏
            new Handler().postDelayed(this::hideTopTipContainerAnimation, 5000);
        }
    }

    private void hideTopTipContainerAnimation() {
        // The early return avoids restarting the fade if the tip is already gone.
        if (mRlTopTipContainer.getVisibility() == View.GONE) return;
        gDebug.d("hideTopTipContainerAnimation");
        mRlTopTipContainer.setVisibility(View.GONE);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(800);
        animation.setRepeatCount(0);
        mRlTopTipContainer.setAnimation(animation);
    }


    private void startSaveDrawingTask() {
        // The image rect is recomputed first so the saved mask matches the current layout; the
        // task then runs on the parallel high-priority executor.
        resetImageShowContainerSize();
        AsyncTaskHighPriority.executeParallel(new SaveDrawingTask(mOnSaveDrawingTaskListener));
    }

    private void undo() {
        mDrawView.undo();
    }

    private void redo() {
        mDrawView.redo();
    }

    /**
     * Shared by both loaders, each pinch update and save: it gives the draw view the image area,
     * centered through RectUtils against mOriginalRectF.
     */
    private void resetImageShowContainerSize() {
        RectF imageRect = getDrawViewRealPosition();
        imageRect = RectUtils.getCenteredRect(mOriginalRectF, imageRect);
        mDrawView.setImageRealRectF(imageRect);
    }

    private void loadBottomAds() {
        mBottomAdsContainer = findViewById(R.id.ads_bottom_card_container);
        mBottomAdsPlaceHolder = findViewById(R.id.bottom_banner_pro_place_view);
        // The placeholder opens the pro upgrade page; its click listener is set before the checks,
        // so it also works while no banner has loaded.
        mBottomAdsPlaceHolder.setOnClickListener(view -> ShowProLicenseUpgradeUtils.openSingleProLicensePage(this, ProLicenseBannerType.CUTOUT, "cutout"));

        if (mBottomAdsContainer == null) {
            return;
        }

        // Pro users get no banner at all; the container is hidden and no ad is requested.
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

        // Requests the bottom banner for this container; once an ad shows, the placeholder is
        // removed and the container is made visible.
        mBannerAdPresenter = Ads.getInstance().showBannerAd(this, mBottomAdsContainer, "B_EditPageBottom", new Ads.ShowBannerAdCallback() {
            @Override
            public void onAdShowed() {
                mBottomAdsContainer.setVisibility(View.VISIBLE);
                if (mBottomAdsPlaceHolder != null) {
                    mBottomAdsContainer.removeView(mBottomAdsPlaceHolder);
                }
            }
        });
    }

    @Override
    protected String getRewardedVideoPresenterStr() {
        return null;
    }

    @Override
    protected void onRewardedAdClosedAndRewarded() {

    }

    @Override
    protected void onRewardedAdFailed() {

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
        super.onDestroy();
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
        }
        // The cached bitmap is cleared only when the activity is really finishing, so a recreation
        // after a configuration change can still load it from the cache.
        if (isFinishing()) {
            BitmapCacheManager.getInstance().clearLoadBitmap();
        }
    }


    /**
     * Gives the inner listeners an explicit activity context.
     */
    private Context getContext() {
        return this;
    }

    @Override
    protected int getAppStatusBarColor() {
        return Color.WHITE;
    }
}
