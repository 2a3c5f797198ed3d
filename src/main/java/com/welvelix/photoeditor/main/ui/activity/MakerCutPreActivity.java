/*
 * Runs a photo cutout screen. It takes the first photo from the launch intent, decodes a scaled
 * bitmap off the UI thread and gives it to a DrawView with an empty mask of the same size. The
 * user then builds the cutout with quick cutout (face detection followed by on-device MediaPipe
 * segmentation), precise cutout (requested through the presenter and returned in setCutoutImage),
 * or the brush and eraser, all picked from a bottom grid. Quick and precise results are cached in
 * fields, so choosing a mode again reuses them instead of recomputing. Quick cutout needs a
 * segmentation model on disk, and the screen downloads and checks that model by MD5 and size when
 * it is missing. Saving runs a SaveDrawingTask whose listener returns the saved Photo to the
 * caller or opens the cutout editor, depending on the launch extras. A bottom banner for non-pro
 * users is paused, resumed and destroyed along with the activity.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.mediapipe.framework.image.BitmapImageBuilder;
import com.google.mediapipe.framework.image.ByteBufferExtractor;
import com.google.mediapipe.framework.image.MPImage;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.State;
import com.welvelix.lib_gestureview.views.GestureFrameLayout;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.RequestCode;
import com.welvelix.photoeditor.components.ai.common.CommonProgressFragment;
import com.welvelix.photoeditor.components.ai.enhance.task.FaceDetectorTask;
import com.welvelix.photoeditor.components.ai.remove.dialog.AIModelDownloadingDialog;
import com.welvelix.photoeditor.components.ai.remove.utils.AIModelDataParseUtil;
import com.welvelix.photoeditor.components.ai.remove.utils.MD5Util;
import com.welvelix.photoeditor.components.cutout.CircleImageView;
import com.welvelix.photoeditor.components.cutout.CutCenter;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.cutout.CutoutAdapter;
import com.welvelix.photoeditor.components.cutout.CutoutType;
import com.welvelix.photoeditor.components.cutout.DrawView;
import com.welvelix.photoeditor.components.cutout.SaveDrawingTask;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.resourcedownload.ServerSourceController;
import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.contract.MakerCutContract;
import com.welvelix.photoeditor.main.ui.dialog.CutoutErrorDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.PhotoCutTutorialDialogFragment;
import com.welvelix.photoeditor.main.ui.fragment.ExitConfirmDialogFragment;
import com.welvelix.photoeditor.main.ui.presenter.MakerCutPresenter;
import com.welvelix.photoeditor.main.ui.view.NoTouchRelativeContainer;
import com.welvelix.photoeditor.main.utils.BlurResultBundle;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.utils.ImageSegmentationHelper;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.utils.ProcessResultUtil;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.PhotoUtils;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import top.defaults.checkerboarddrawable.CheckerboardDrawable;

/**
 * The presenter declared here is paired with the MakerCutContract.V callbacks that this activity
 * implements: setCutoutImage, showCutoutErrorDialog, onRetryAutoCutout and getContext.
 */
@RequiresPresenter(MakerCutPresenter.class)
public class MakerCutPreActivity extends CutoutBaseActivity<MakerCutContract.P>
        implements MakerCutContract.V, View.OnClickListener {
    private static final ThLog gDebug = ThLog.fromClass(MakerCutPreActivity.class);

    /**
     * The file name passed to the model download request. The downloaded file is later located
     * through PathHelper.getSourceLocalModel for the BLUR_BACKGROUND type, not by this name.
     */
    private static final String AI_MODEL_FILE_NAME = "model.tflite";
    /**
     * The minimum byte length checkRemoveModelFileSize accepts. A shorter file counts as invalid
     * even if some other check passed, and it triggers a new download.
     */
    private static final int AI_MODEL_SIZE = 16371837;
    /**
     * The what codes mHandler understands: MASK_ALPHA_ANIM flashes the cutout overlay, and
     * RECOVER_ALL_DATE restores the draw view's cutout data.
     */
    private static final int MASK_ALPHA_ANIM = 1101;
    private static final int RECOVER_ALL_DATE = 1102;
    /**
     * A process-wide counter that starts at 1 and goes up after each successful source load.
     * isFirst only lets the tip bubble show while it is below 4, so only the first three openings
     * in a process can show the bubble.
     */
    public static int openCutoutNum = 1;
    public FrameLayout mLoadingModal;
    /**
     * Brush and eraser widths are kept separately, so switching tools sets the seek bar back to
     * that tool's last width instead of sharing one value.
     */
    private int mCurrentBrushSize = 30;
    private int mCurrentEraserSize = 30;
    /**
     * Null until face detection has run once. After that the list is cached, so later quick cutout
     * requests skip detection. An empty list means no face was found and sends the flow to
     * switchQuickCutoutNoCharacterContent.
     */
    private List<RectF> mFaceList;
    private DrawView mDrawView;
    private CircleImageView mImagePreviewTop;
    private CircleImageView mImagePreviewBottom;
    private ImageView mMaskBitmap;
    private NoTouchRelativeContainer mNoTouchRelativeContainer;
    /**
     * Decides which tool the seek bar adjusts (only BRUSH and ERASER) and which way the
     * mode-switch icon flips while it is held.
     */
    private CutoutType mCurrentCutoutType = CutoutType.QUICK_CUTOUT;
    /**
     * Remembers which magnifier was last shown. When a touch reports both or neither side, the
     * same magnifier stays in use instead of flickering between them.
     */
    private boolean mImagePreviewTopIsVisible = true;
    private TranslateAnimation mTranslateAnimation;
    /**
     * Positions in the bottom grid. The last index is restored when the user comes back from the
     * upgrade page without pro, or when a precise cutout reports a non-auto result.
     */
    private int mLastSelectedFunIndex = -1;
    private int mCurSelectedFunIndex = -1;
    private TickSeekBar mProgressSeekBar;
    private RelativeLayout mTipBubbleView;
    private RelativeLayout mRlTopTipContainer;
    private CutoutAdapter mAdapter;
    /**
     * The cached cutout results. A non-null value means that mode has finished once and can be
     * shown again at no cost. Each non-null value also counts as something to save in the next and
     * save handlers.
     */
    private Bitmap mPreciseCutoutBitmap = null;
    private Bitmap mSrcBitmap = null;
    private Bitmap mQuickCutoutBitmap = null;
    private ImageView mCutoutPreview;
    private ImageView mSwitchModeIconView;
    private boolean isPreview = false;
    /**
     * Set once precise cutout has been chosen in this activity. From then on isFirst returns
     * false.
     */
    private boolean isAutoCutout = false;
    /**
     * Set just before the upgrade page opens. onResume clears it and applies the outcome of the
     * purchase.
     */
    private boolean mJumpPurchase = false;
    /**
     * Set whenever a cutout result arrives, so onResume dismisses the progress dialog again if the
     * result landed while the activity was in the background.
     */
    private boolean mCutoutFinish = false;
    private String mFilePath;
    /**
     * Read in onCreate with a default of true. The startWithPhotos launchers do not put this
     * extra, so screens they open ask for confirmation before exiting.
     */
    private boolean mIsNeedShowExitConfirmDialog = false;
    private FrameLayout mSaveLoadingContainer;
    /**
     * True only for the add-photo launcher. On save, the screen then returns a single Photo under
     * "cutout_add_photo" instead of a list or opening the editor.
     */
    private boolean mIsAddPhoto = false;

    /**
     * Never null after onCreate. A non-empty value puts the toolbar in edit mode with only the
     * save button, and makes saving return the result list instead of opening the editor.
     */
    private String resultUsage;
    private FrameLayout mBottomAdsContainer;
    private View mBottomAdsPlaceHolder;
    private Ads.BannerAdPresenter mBannerAdPresenter;

    /**
     * Start the cutout page for a result
     *
     * @param activity starting activity
     * @param list     photos to cut out
     */
    public static void startWithPhotosForResult(Activity activity, ArrayList<Photo> list, ImageEngine targetImageEngine,
                                                String resultUsage, boolean isShowExitDialog) {
        // Setting.imageEngine is a static global that onCreate checks for null and finishes on.
        // Every launcher sets it before starting the activity.
        if (Setting.imageEngine != targetImageEngine) {
            Setting.imageEngine = targetImageEngine;
        }
        Intent intent = new Intent(activity, MakerCutPreActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", list);
        intent.putExtra("keyOfResultUsage", resultUsage);
        intent.putExtra("keyOfIsShowExitConfirmationDialog", isShowExitDialog);
        // KEY_REQUEST_CODE_CUT_PRE returns the cutout as a "keyOfPhotoFiles" list when resultUsage is
        // non-empty. With an empty resultUsage, the cutout editor opens instead of returning.
        activity.startActivityForResult(intent, RequestCode.KEY_REQUEST_CODE_CUT_PRE);
    }

    /**
     * Start the cutout page for a result, adding the cutout as a photo
     *
     * @param activity starting activity
     * @param list     photos to cut out
     */
    public static void startWithPhotosForResult(Activity activity, ArrayList<Photo> list, ImageEngine targetImageEngine) {
        if (Setting.imageEngine != targetImageEngine) {
            Setting.imageEngine = targetImageEngine;
        }
        // Unlike the first launcher, this one sends a fixed empty resultUsage and turns off the
        // exit confirmation, so only the add-photo flag sets its behaviour.
        Intent intent = new Intent(activity, MakerCutPreActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", list);
        intent.putExtra("keyOfResultUsage", "");
        intent.putExtra("keyOfIsShowExitConfirmationDialog", false);
        intent.putExtra("keyCutoutIsAddPhoto", true);
        // KEY_FUNC_CUTOUT together with keyCutoutIsAddPhoto returns one Photo under
        // "cutout_add_photo". The empty resultUsage keeps the normal toolbar.
        activity.startActivityForResult(intent, RequestCode.KEY_FUNC_CUTOUT);
    }

    /**
     * start with photos
     *
     * @param context     activity
     * @param list        photos
     * @param imageEngine imageEngine to start with
     */
    public static void startWithPhotos(Activity context, ArrayList<Photo> list, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(context, MakerCutPreActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", list);
        // NEW_TASK is added to these plain launches, which expect no result. The result-based
        // launchers do not add it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * start with photos
     *
     * @param fragment    fragment
     * @param list        photos
     * @param imageEngine imageEngine to start with
     */
    public static void startWithPhotos(Fragment fragment, ArrayList<Photo> list, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        // The fragment's host activity is the Intent's context, while the fragment itself starts
        // the activity.
        Intent intent = new Intent(fragment.getActivity(), MakerCutPreActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", list);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }

    /**
     * start with photos
     *
     * @param fragment    fragment
     * @param list        photos
     * @param imageEngine imageEngine to start with
     */
    public static void startWithPhotos(androidx.fragment.app.Fragment fragment, ArrayList<Photo> list, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(fragment.getActivity(), MakerCutPreActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", list);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maker_cut_pre);

        // Status and navigation bars use the edit background colour with light-mode icons turned
        // off, so the bars blend with the dark editing area.
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_edit_bg));
        BarUtils.setNavBarColor(this, getResources().getColor(R.color.color_edit_bg));

        // For non-pro users FLAG_SECURE blocks screenshots and screen recording of this window,
        // unless the remote switch in ConfigHost allows screenshots.
        if (!ProLicenseController.getInstance(this).isPro()) {
            if (!ConfigHost.isEnableScreenShot(this)) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        // Resolved before initView, because initToolBar reads resultUsage to choose between the
        // next and save buttons. A missing intent or missing extra becomes an empty string.
        resultUsage = Optional.ofNullable(getIntent())
                .map(it -> it.getStringExtra("keyOfResultUsage"))
                .orElse("");
        // Requested before the image engine check, so the backdrop download starts even if the
        // activity finishes on the next lines.
        ServerSourceController.getInstance().downloadBackdropCategoriesResources();
        // Without an image engine the screen cannot work, so it closes before any view is set up.
        if (Setting.imageEngine == null) {
            finish();
            return;
        }

        // These flags are read before initView. The save listener and the exit paths use them
        // later.
        mIsNeedShowExitConfirmDialog = getIntent().getBooleanExtra("keyOfIsShowExitConfirmationDialog", true);
        mIsAddPhoto = getIntent().getBooleanExtra("keyCutoutIsAddPhoto", false);

        // The views must exist before the photo is loaded, because the load callback uses
        // mDrawView and mAdapter.
        initView();
        // Only the first photo is used. Its path comes from the Photo first, then from its Uri. If
        // both give an empty path, nothing is loaded and the draw view stays empty.
        List<Photo> photos = getIntent().getParcelableArrayListExtra("keyOfPhotoFiles");
        if (photos != null && !photos.isEmpty()) {
            Photo p = photos.get(0);
            mFilePath = p.path;
            if (TextUtils.isEmpty(mFilePath)) {
                mFilePath = PhotoUtils.getFilePathFromUri(p, this);
            }
            if (!TextUtils.isEmpty(mFilePath)) {
                processBitmapFromLocalPath(mFilePath);
            }
        }

        // The ad area is set up last, after the content views, and it checks pro status itself.
        loadBottomAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the upgrade page. If the user is now pro, precise cutout proceeds.
        // Otherwise the previous grid selection is restored: index 1 re-runs quick cutout, 2 the
        // brush and 3 the eraser, the same indexes the initial load and switchBrush select. Any
        // other index only restores the highlight.
        if (mJumpPurchase) {
            mJumpPurchase = false;
            if (ProLicenseController.getInstance(getContext()).isPro()) {
                switchPreciseCutout();
            } else {
                mAdapter.setSelectIndex(mLastSelectedFunIndex);
                if (mLastSelectedFunIndex == 1) {
                    faceDetector();
                } else if (mLastSelectedFunIndex == 2) {
                    switchBrush();
                } else if (mLastSelectedFunIndex == 3) {
                    switchEraser();
                }
            }
        }

        // A cutout result that arrived while paused may have left the progress dialog showing, so
        // it is dismissed again here.
        if (mCutoutFinish) {
            mCutoutFinish = false;
            dismissProgressDialog();
        }

        // Pro status is checked on each resume, so buying pro while away hides the banner.
        // Otherwise the banner presenter resumes if one was created.
        if (ProLicenseController.getInstance(this).isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
        } else {
            if (mBannerAdPresenter != null) {
                mBannerAdPresenter.resume();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The buttons are told apart by view id, because initToolBar registers this activity as
        // the shared click listener.
        int id = v.getId();
        if (id == R.id.cut_left_cancel) {
            EasyTracker.getInstance().sendEvent("CLK_ExitCutout", null);
            // The exit confirmation depends on the launch extra. Without it the screen finishes
            // directly.
            if (mIsNeedShowExitConfirmDialog) {
                showExitDialog();
            } else {
                finish();
            }
        } else if (id == R.id.iv_cutout_help) {
            showTutorialDialog();
        } else if (id == R.id.iv_cutout_preview) {
            // Flips the preview flag and redraws through changeShowModel, so the draw view and the
            // icon stay in step.
            isPreview = !isPreview;
            changeShowModel(isPreview);
        } else if (id == R.id.tv_next) {
            if (mDrawView == null) {
                return;
            }

            // Saving needs something to save: stickers reported by getCutStickerSize, or a cached
            // precise or quick result. Otherwise a toast explains the cut region is empty and
            // nothing is saved.
            if (mDrawView.getCutStickerSize()
                    || mPreciseCutoutBitmap != null
                    || mQuickCutoutBitmap != null) {

                EasyTracker.getInstance().sendEvent("CLK_ApplyCutout", new EasyTracker.EventParamBuilder()
                        .add("is_edit", false)
                        .build());

                if (mSaveLoadingContainer != null) {
                    mSaveLoadingContainer.setVisibility(View.VISIBLE);
                }

                startSaveDrawingTask();
            } else {
                ToastUtils.showToast(getContext(), getResources().getString(R.string.cutout_region_is_empty));
            }
        } else if (id == R.id.iv_save) {
            if (mDrawView == null) {
                return;
            }
            if (mDrawView.getCutStickerSize()
                    || mPreciseCutoutBitmap != null
                    || mQuickCutoutBitmap != null) {

                if (mSaveLoadingContainer != null) {
                    mSaveLoadingContainer.setVisibility(View.VISIBLE);
                }

                startSaveDrawingTask();
            } else {
                ToastUtils.showToast(getContext(), getResources().getString(R.string.cutout_region_is_empty));
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mIsNeedShowExitConfirmDialog) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The order matters: the toolbar reads resultUsage, the draw view must exist before
     * setUndoRedo and the tool switches, and the bottom grid must exist before the photo load
     * selects an index.
     */
    private void initView() {
        initToolBar();
        initDrawView();
        initBottomFunc();
        initMoveImageTip();
        recordIsUsed();
    }

    /**
     * Stores a persistent flag that the cutout feature has been opened.
     */
    private void recordIsUsed() {
        ConfigHost.setCutoutIsUsed(this, true);
    }

    /**
     * Sets the field and tells the draw view whether to show its draw effect. The preview icon
     * changes with the mode, while the mode-switch icon is made visible in both cases.
     */
    private void changeShowModel(boolean isPreview) {
        this.isPreview = isPreview;
        mDrawView.showDrawEffect(isPreview);
        if (isPreview) {
            mCutoutPreview.setImageResource(R.drawable.ic_cutout_preview);
            mSwitchModeIconView.setVisibility(View.VISIBLE);
        } else {
            mCutoutPreview.setImageResource(R.drawable.ic_cutout_preview_off);
            mSwitchModeIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the move-image tip the first time the user zooms past 1.2x.
     * showTopTipContainerAnimation clears a stored flag, so this happens only once across
     * sessions.
     */
    private void initMoveImageTip() {
        mRlTopTipContainer = findViewById(R.id.rl_top_tip);
        GestureFrameLayout gestureFrameLayout = findViewById(R.id.gesture_view);
        gestureFrameLayout.getController().addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                if (state.getZoom() > 1.2f) {
                    showTopTipContainerAnimation();
                }
            }

            @Override
            public void onStateReset(State oldState, State newState) {

            }
        });

        mRlTopTipContainer.setVisibility(View.GONE);
    }

    private void initToolBar() {
        mCutoutPreview = findViewById(R.id.iv_cutout_preview);
        mCutoutPreview.setOnClickListener(this);

        View cancel = findViewById(R.id.cut_left_cancel);
        View help = findViewById(R.id.iv_cutout_help);
        View next = findViewById(R.id.tv_next);
        View saveView = findViewById(R.id.iv_save);

        // Edit mode, meaning a non-empty resultUsage, swaps next, help and preview for a single
        // save button.
        boolean isEdit = !TextUtils.isEmpty(resultUsage);
        next.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        help.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        mCutoutPreview.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        saveView.setVisibility(isEdit ? View.VISIBLE : View.GONE);

        cancel.setOnClickListener(this);
        help.setOnClickListener(this);
        next.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }


    /**
     * Binds the two magnifier views, the flashing mask overlay and the draw view, and puts a
     * checkerboard behind the drawing so transparent areas of the cutout show as a pattern.
     */
    private void initDrawView() {
        mImagePreviewTop = findViewById(R.id.iv_image_preview_left);
        mImagePreviewBottom = findViewById(R.id.iv_image_preview_right);
        mMaskBitmap = findViewById(R.id.iv_cutout_result_flickering_animation);

        FrameLayout mImageContainer = findViewById(R.id.view_draw_container);
        // Before API 16 only the deprecated setBackgroundDrawable exists, so the call is chosen by
        // SDK level.
        if (Build.VERSION.SDK_INT < 16) {
            mImageContainer.setBackgroundDrawable(CheckerboardDrawable.create());
        } else {
            mImageContainer.setBackground(CheckerboardDrawable.create());
        }

        mDrawView = (DrawView) findViewById(R.id.draw_view);
        // The drawing cache and a hardware layer are enabled on the draw view before the stroke
        // widths are applied.
        mDrawView.setDrawingCacheEnabled(true);
        mDrawView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mDrawView.setBrushStrokeWidth(mCurrentBrushSize);
        mDrawView.setEraserStrokeWidth(mCurrentEraserSize);
        mLoadingModal = (FrameLayout) findViewById(R.id.fl_loading_modal);
        mLoadingModal.setVisibility(View.INVISIBLE);
        // The draw view shares the loading modal and controls its visibility itself, along with
        // the save listener.
        mDrawView.setLoadingModal(mLoadingModal);
        mDrawView.setOnTouchPreviewListener(mOnTouchPreviewListener);
        // The magnifier radius is half of 120dp. At a density of 3 that is 360px / 2 = 180px.
        mDrawView.setRadius(Utils.dpToPx(120) / 2f);

        // The undo and redo buttons are wired once the draw view exists, because they are handed
        // to it.
        setUndoRedo();

        mSaveLoadingContainer = findViewById(R.id.fl_save_loading);

        mSwitchModeIconView = findViewById(R.id.iv_mode_switch);
        // Pressing shows the other display mode, releasing restores it
        mSwitchModeIconView.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Nothing flips until there is content. In brush or eraser mode a press shows
                    // the cut effect, while in the other modes a press hides it. changeShowModel
                    // then applies the same flag to the draw view and the preview icon.
                    if (mDrawView.getCutStickerSize()
                            || mPreciseCutoutBitmap != null
                            || mQuickCutoutBitmap != null) {
                        if (mCurrentCutoutType == CutoutType.BRUSH || mCurrentCutoutType == CutoutType.ERASER) {
                            mDrawView.showDrawEffect(true);
                            mSwitchModeIconView.setImageResource(R.drawable.ic_vector_cutout);
                            isPreview = true;
                        } else {
                            mDrawView.showDrawEffect(false);
                            mSwitchModeIconView.setImageResource(R.drawable.ic_vector_cutout_switch);
                            isPreview = false;
                        }
                        changeShowModel(isPreview);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release or cancel sets back the state the matching press changed: brush and
                    // eraser return to the non-preview view, other modes to the preview.
                    if (mDrawView.getCutStickerSize()
                            || mPreciseCutoutBitmap != null
                            || mQuickCutoutBitmap != null) {
                        if (mCurrentCutoutType == CutoutType.BRUSH || mCurrentCutoutType == CutoutType.ERASER) {
                            mDrawView.showDrawEffect(false);
                            mSwitchModeIconView.setImageResource(R.drawable.ic_vector_cutout_switch);
                            isPreview = false;
                        } else {
                            mDrawView.showDrawEffect(true);
                            mSwitchModeIconView.setImageResource(R.drawable.ic_vector_cutout);
                            isPreview = true;
                        }
                        changeShowModel(isPreview);
                    }
                    break;
                default:
                    break;
            }

            // Consuming every event keeps this view receiving the rest of the gesture, so
            // ACTION_UP and ACTION_CANCEL always follow ACTION_DOWN here.
            return true;
        });
    }


    /**
     * Decodes a scaled bitmap on an IO thread, and the utility delivers onSuccess on the UI
     * thread, where the draw view and adapter may be touched.
     */
    private void processBitmapFromLocalPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                return BitmapUtils.getScaleBitmap(MakerCutPreActivity.this, filePath);
            }

            @Override
            public void onSuccess(Bitmap result) {
                // A null decode leaves the draw view without a source or mask. The flow still
                // selects index 1 and reaches faceDetector, which falls back to the brush because
                // mSrcBitmap is null.
                Bitmap maskBitmap = null;
                mSrcBitmap = result;
                if (mSrcBitmap != null) {
                    mDrawView.setSrcOriginalBitmap(mSrcBitmap);
                    // A fresh ARGB_8888 bitmap starts fully transparent, so the initial mask has
                    // the source's size with nothing cut yet.
                    maskBitmap = Bitmap.createBitmap(mSrcBitmap.getWidth(), mSrcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                }

                if (maskBitmap != null) {
                    mDrawView.setSrcMaskBitmap(maskBitmap);
                }

                // Selects index 1 before the tutorial or face detection starts, then increases the
                // process-wide count that isFirst compares with 4.
                mLastSelectedFunIndex = mCurSelectedFunIndex;
                mCurSelectedFunIndex = 1;
                mAdapter.setSelectIndex(mCurSelectedFunIndex);
                showFirstCutoutTutorial();
                openCutoutNum++;
            }
        });

    }

    /**
     * Gives the start margin that centers a 106dp-wide item within one third of the screen width.
     * Example: 1080px wide at density 3 gives (360 - 318) / 2 = 21px. If a third of the screen is
     * narrower than 106dp, the margin is negative.
     */
    private int paddingSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return (metrics.widthPixels / 3 - Utils.dpToPx(106)) / 2;
    }

    private void initBottomFunc() {
        mTipBubbleView = (RelativeLayout) findViewById(R.id.fl_tip_area);
        mTipBubbleView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mTipBubbleView.getLayoutParams();
        mLayoutParams.setMarginStart(paddingSize());
        // isFirst also writes the touch flag. When it returns true the bubble stays for 60
        // seconds, otherwise it is hidden at once.
        if (isFirst()) {
            new Handler().postDelayed(() -> mTipBubbleView.setVisibility(View.GONE), 1000 * 60);
        } else {
            mTipBubbleView.setVisibility(View.GONE);
        }

        mProgressSeekBar = (TickSeekBar) findViewById(R.id.seek_bar_progress);
        mNoTouchRelativeContainer = (NoTouchRelativeContainer) findViewById(com.velvotra.director.R.id.progress_container);
        mIvTouchRelativeContainerBg = (ImageView) findViewById(R.id.bg_progress_container);
        // The seek bar listener changes width only in brush or eraser mode, so moving it in other
        // modes has no effect.
        mProgressSeekBar.setOnSeekChangeListener(mOnTickSeekBarChangeListener);

        // One grid column for each CutoutType keeps every mode in a single row, and the grid order
        // follows the enum order.
        List<CutoutType> list = Arrays.asList(CutoutType.values());
        RecyclerView rvBottom = (RecyclerView) findViewById(R.id.recycler_view_bottom);
        rvBottom.setLayoutManager(new GridLayoutManager(this, list.size()));
        mAdapter = new CutoutAdapter(list);
        // Records the previous and new positions before dispatching, so a later purchase return or
        // precise-cutout failure can restore the earlier selection.
        mAdapter.setOnCutoutItemClickListener((cutoutType, position) -> {
            mCurrentCutoutType = cutoutType;
            mLastSelectedFunIndex = mCurSelectedFunIndex;
            mCurSelectedFunIndex = position;
            switch (mCurrentCutoutType) {
                case BRUSH:
                    switchBrush();
                    break;

                case ERASER:
                    switchEraser();
                    break;

                case INTELLIGENT:
                    // Precise cutout is free when remote config allows it, and for pro users.
                    // Other users are sent to the upgrade page, mJumpPurchase is set so onResume
                    // handles their return, and the tip bubble is hidden.
                    if (MainRemoteConfigHelper.getIsCanFreeUsePreciseCutout()) {
                        switchPreciseCutout();
                    } else if (!ProLicenseController.getInstance(AppContext.get()).isPro()) {
                        mJumpPurchase = true;
                        ProLicenseUpgradeActivity.showLicenseUpgradePage(this, ProLicenseBannerType.CUTOUT, "precise_cutout");
                        if (mTipBubbleView != null && mTipBubbleView.getVisibility() == View.VISIBLE) {
                            mTipBubbleView.setVisibility(View.GONE);
                        }
                    } else {
                        switchPreciseCutout();
                    }
                    break;

                case QUICK_CUTOUT:
                    faceDetector();
                    break;

                default:
                    break;
            }
        });
        rvBottom.setAdapter(mAdapter);
    }

    /**
     * Shows a download dialog while the segmentation model downloads. A success is only accepted
     * if the file passes the MD5 and size checks, and then the whole quick cutout path runs again
     * from faceDetector. A bad file or a failed download falls back to the brush, so a failed
     * check never starts another download from here.
     */
    private void downloadBlurBackgroundModel() {
        AIModelDownloadingDialog downloadingDialog = AIModelDownloadingDialog.newInstance();
        downloadingDialog.showSafely(this, "AIModelDownloadingDialog");
        EditRequestCenter.getInstance().downloadAIModelRequest(
                AIModelDataParseUtil.loadAIModelBaseUrl(AssetsDirDataType.BLUR_BACKGROUND),
                AI_MODEL_FILE_NAME,
                AIModelDataParseUtil.loadAIModelItemUrl(AssetsDirDataType.BLUR_BACKGROUND),
                AssetsDirDataType.BLUR_BACKGROUND,
                new DisposeDownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                        // Progress may arrive after the activity or the dialog has been detached,
                        // so both contexts are checked before updating.
                        if (getContext() != null) {
                            if (downloadingDialog.getContext() != null) {
                                downloadingDialog.setProgress(progress);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object responseObj) {
                        if (getContext() != null) {
                            if (downloadingDialog.getContext() != null) {
                                downloadingDialog.dismissAllowingStateLoss();
                            }
                        }

                        if (checkRemoveModelFileMD5() && checkRemoveModelFileSize()) {
                            // mFaceList is usually cached by now, so this goes straight back to
                            // switchQuickCutout or the no-face path, which now find a valid model.
                            faceDetector();
                        } else {
                            switchBrush();
                            ToastUtils.showToast(MakerCutPreActivity.this, getResources().getString(R.string.ai_model_error_tip));
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // isAdded is checked before dismissing, so a dialog that never attached is
                        // not dismissed.
                        if (downloadingDialog.isAdded()) {
                            downloadingDialog.dismissAllowingStateLoss();
                        }

                        switchBrush();
                    }
                });
    }

    /**
     * All three checks find the model file through PathHelper for the BLUR_BACKGROUND type, so
     * they check the same file the download writes.
     */
    private boolean checkBlurBackgroundModelIsExists() {
        File checkMD5File = PathHelper.getSourceLocalModel(AssetsDirDataType.BLUR_BACKGROUND);
        return checkMD5File.exists();
    }

    /**
     * Compares the digest string from the model config with one computed from the file on disk. A
     * partial or damaged file gives a different digest.
     */
    private boolean checkRemoveModelFileMD5() {
        File checkMD5File = PathHelper.getSourceLocalModel(AssetsDirDataType.BLUR_BACKGROUND);
        String fileExpect = AIModelDataParseUtil.loadAIModelItemMD5(AssetsDirDataType.BLUR_BACKGROUND);
        String fileMD5 = MD5Util.getFileMD5(checkMD5File);
        return fileExpect.equals(fileMD5);
    }

    private boolean checkRemoveModelFileSize() {
        File checkMD5File = PathHelper.getSourceLocalModel(AssetsDirDataType.BLUR_BACKGROUND);
        return checkMD5File.length() >= AI_MODEL_SIZE;
    }

    /**
     * Clears earlier brush work and turns drawing off. A cached precise result is shown straight
     * away. Otherwise the draw view gets a blank mask and the presenter is asked for an automatic
     * cutout, and its result comes back through setCutoutImage. The brush size controls are hidden
     * in both cases.
     */
    private void switchPreciseCutout() {
        mCurrentCutoutType = CutoutType.INTELLIGENT;
        mDrawView.undoAllData();
        mDrawView.setIsEnabled(false);
        if (mPreciseCutoutBitmap != null) {
            changeShowModel(true);
            mNoTouchRelativeContainer.setVisibility(View.INVISIBLE);
            mIvTouchRelativeContainerBg.setVisibility(View.INVISIBLE);
            mDrawView.saveSrcMaskBitmap(DrawView.CutoutModel.PRECISE_CUTOUT, mPreciseCutoutBitmap);
            mDrawView.clearingTask();
        } else {
            mNoTouchRelativeContainer.setVisibility(View.INVISIBLE);
            mIvTouchRelativeContainerBg.setVisibility(View.INVISIBLE);
            changeShowModel(false);

            Bitmap maskBitmap = null;
            if (mSrcBitmap != null) {
                maskBitmap = Bitmap.createBitmap(mSrcBitmap.getWidth(), mSrcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }
            mDrawView.saveSrcMaskBitmap(DrawView.CutoutModel.PRECISE_CUTOUT, maskBitmap);

            onRetryAutoCutout();
        }
        mTipBubbleView.setVisibility(View.GONE);
        isAutoCutout = true;
        // Called for its side effect: with isAutoCutout now true, isFirst stores the touch flag,
        // so later openings do not show the tip bubble.
        isFirst();
    }

    /**
     * A missing or recycled source falls back to the brush. Otherwise detection runs once and the
     * face list is cached. An empty list shows a toast and takes the no-face path, and a non-empty
     * list runs the segmentation cutout.
     */
    private void faceDetector() {
        if (mSrcBitmap == null || mSrcBitmap.isRecycled()) {
            switchBrush();
            return;
        }

        if (mFaceList == null) {
            FaceDetectorTask detectorTask = new FaceDetectorTask(null, mSrcBitmap);
            detectorTask.run();
            detectorTask.setListener(faceList -> {
                mFaceList = faceList;
                if (mFaceList.isEmpty()) {
                    ToastUtils.showToast(this, getString(R.string.quick_cutout_error_tip));
                    switchQuickCutoutNoCharacterContent();
                } else {
                    switchQuickCutout();
                }
            });
        } else {
            if (mFaceList.isEmpty()) {
                ToastUtils.showToast(this, getString(R.string.quick_cutout_error_tip));
                switchQuickCutoutNoCharacterContent();
            } else {
                switchQuickCutout();
            }
        }
    }

    /**
     * The same model check runs here first. With a valid model it only sets quick cutout mode,
     * turns drawing off, hides the size controls and re-enables the grid. No segmentation runs and
     * no mask is produced on this path.
     */
    private void switchQuickCutoutNoCharacterContent() {
        if (mSrcBitmap == null || mSrcBitmap.isRecycled()) {
            return;
        }
        if (!checkBlurBackgroundModelIsExists() || !checkRemoveModelFileMD5() || !checkRemoveModelFileSize()) {
            downloadBlurBackgroundModel();
            return;
        }
        mCurrentCutoutType = CutoutType.QUICK_CUTOUT;
        mDrawView.setIsEnabled(false);
        mNoTouchRelativeContainer.setVisibility(View.INVISIBLE);
        mIvTouchRelativeContainerBg.setVisibility(View.INVISIBLE);
        mAdapter.setEnabled(true);
        changeShowModel(false);
    }

    /**
     * Once the model is checked and brush work is cleared, a cached quick result is shown straight
     * away. Otherwise segmentation runs on a worker thread behind a progress dialog, with the grid
     * disabled so no other mode can start until the result is applied on the UI thread.
     */
    private void switchQuickCutout() {
        if (mSrcBitmap == null || mSrcBitmap.isRecycled()) {
            return;
        }
        if (!checkBlurBackgroundModelIsExists() || !checkRemoveModelFileMD5() || !checkRemoveModelFileSize()) {
            downloadBlurBackgroundModel();
            return;
        }

        mCurrentCutoutType = CutoutType.QUICK_CUTOUT;
        mDrawView.undoAllData();
        mDrawView.setIsEnabled(false);
        mNoTouchRelativeContainer.setVisibility(View.INVISIBLE);
        mIvTouchRelativeContainerBg.setVisibility(View.INVISIBLE);
        if (mQuickCutoutBitmap != null) {
            changeShowModel(true);
            if (mDrawView != null) {
                mDrawView.saveSrcMaskBitmap(DrawView.CutoutModel.QUICK_CUTOUT, mQuickCutoutBitmap);
                mDrawView.clearingTask();
            }
            return;
        }

        ImageSegmentationHelper helper = new ImageSegmentationHelper(getContext());

        showProgressDialog();

        mAdapter.setEnabled(false);

        // A new single-thread executor is used for each run. shutdown lets the submitted task
        // finish and then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            MPImage image = new BitmapImageBuilder(mSrcBitmap).build();
            MPImage mask = (MPImage) helper.startSegmentation(image).categoryMask().get();

            // The raw category mask bytes are bundled with the mask's width and height for
            // ProcessResultUtil, which turns them into a cutout of the source bitmap.
            BlurResultBundle resultBundle = new BlurResultBundle(
                    ByteBufferExtractor.extract(mask),
                    mask.getWidth(),
                    mask.getHeight()
            );

            // Written on the worker thread. The UI-thread block posted next reads it only after
            // this assignment.
            mQuickCutoutBitmap = new ProcessResultUtil().cutout(mSrcBitmap, resultBundle);

            // Lets onResume dismiss the progress dialog if this result lands while the activity is
            // paused.
            mCutoutFinish = true;

            ThreadUtils.runOnUiThread(() -> {
                // The stored tip flag is cleared only when the screen was opened without the exit
                // confirmation.
                if (!mIsNeedShowExitConfirmDialog) {
                    ConfigHost.setCutoutNeedShowTip(this, false);
                }

                mAdapter.setEnabled(true);
                changeShowModel(true);
                dismissProgressDialog();
                mDrawView.saveSrcMaskBitmap(DrawView.CutoutModel.QUICK_CUTOUT, mQuickCutoutBitmap);
                // Re-enables the grid and applies the quick mask in preview, then MASK_ALPHA_ANIM
                // flashes the overlay over the new result.
                mHandler.sendEmptyMessage(MASK_ALPHA_ANIM);
                mDrawView.invalidate();
                mDrawView.clearingTask();
            });
        });
        executor.shutdown();
    }

    /**
     * Turns drawing on with the brush at its remembered width, shows the size controls, and
     * selects grid index 2 while recording the previous index. The progress dialog's listener and
     * several failure paths also use this as the fallback mode.
     */
    private void switchBrush() {
        EasyTracker.getInstance().sendEvent("cut_switch_brush", null);
        mDrawView.setIsEnabled(true);
        changeShowModel(false);
        mDrawView.setEditType(DrawView.EditType.BRUSH);
        mDrawView.setBrushStrokeWidth(mCurrentBrushSize);
        mProgressSeekBar.setProgress(mCurrentBrushSize);
        mNoTouchRelativeContainer.setVisibility(View.VISIBLE);
        mIvTouchRelativeContainerBg.setVisibility(View.VISIBLE);
        mCurrentCutoutType = CutoutType.BRUSH;
        mAdapter.setSelectIndex(2);
        mLastSelectedFunIndex = mCurSelectedFunIndex;
        mCurSelectedFunIndex = 2;
        mDrawView.clearingTask();
    }

    /**
     * Like switchBrush but for the eraser. Unlike switchBrush, it leaves the grid selection and
     * the index fields as the caller set them.
     */
    private void switchEraser() {
        EasyTracker.getInstance().sendEvent("cut_switch_Eraser", null);
        mDrawView.setIsEnabled(true);
        changeShowModel(false);
        mDrawView.setEditType(DrawView.EditType.ERASER);
        mDrawView.setEraserStrokeWidth(mCurrentEraserSize);
        mProgressSeekBar.setProgress(mCurrentEraserSize);
        mNoTouchRelativeContainer.setVisibility(View.VISIBLE);
        mIvTouchRelativeContainerBg.setVisibility(View.VISIBLE);
        mCurrentCutoutType = CutoutType.ERASER;
        mDrawView.clearingTask();
    }

    /**
     * On the first edit the tutorial opens and its click listener starts face detection. On later
     * edits detection starts at once.
     */
    private void showFirstCutoutTutorial() {
        if (ConfigHost.getCutoutFirstEdit(this)) {
            showTutorialDialog();
        } else {
            faceDetector();
        }
    }

    private void showTutorialDialog() {
        PhotoCutTutorialDialogFragment photoCutTutorialDialogFragment = new PhotoCutTutorialDialogFragment();
        // The listener acts only while the first-edit flag is still set. It clears the flag, so
        // opening help later from the toolbar does not start detection again.
        photoCutTutorialDialogFragment.setOnCutTutorialClickListener(() -> {
            if (ConfigHost.getCutoutFirstEdit(getContext())) {
                ConfigHost.isCutoutFirstEdit(getContext(), false);
                faceDetector();
            }
        });
        photoCutTutorialDialogFragment.showSafely(this, "PhotoCutTutorialDialogFragment");
    }

    /**
     * Returns true only when precise cutout has not been used here, fewer than 4 screens have
     * loaded, and the touch flag was already stored. Every other path stores the flag and returns
     * false. Example: on the first ever run the flag is unset, so the call stores it and returns
     * false. On a second opening with openCutoutNum at 2 it returns true.
     */
    private boolean isFirst() {
        if (!isAutoCutout) {
            if (openCutoutNum < 4) {
                if (ConfigHost.getCutoutIsTouch(this)) {
                    return true;
                } else {
                    ConfigHost.setCutoutIsTouch(this, true);
                    return false;
                }
            } else {
                ConfigHost.setCutoutIsTouch(this, true);
                return false;
            }
        } else {
            ConfigHost.setCutoutIsTouch(this, true);
            return false;
        }
    }

    @Override
    public void setCutoutImage(final Bitmap bm, boolean isAutoCutout) {
        // The presenter may call this from another thread, so all view work is posted to the UI
        // thread. The parameter isAutoCutout hides the field of the same name inside this lambda.
        runOnUiThread(() -> {
            mCutoutFinish = true;
            // A successful auto cutout is cached as the precise result, applied to the draw view,
            // flashed with MASK_ALPHA_ANIM and shown in preview.
            if (isAutoCutout) {
                mPreciseCutoutBitmap = bm;
                mDrawView.saveSrcMaskBitmap(DrawView.CutoutModel.PRECISE_CUTOUT, mPreciseCutoutBitmap);
                mHandler.sendEmptyMessage(MASK_ALPHA_ANIM);
                mDrawView.invalidate();
                mDrawView.clearingTask();
                changeShowModel(true);
            } else {
                // For any other result the previous precise mask is put back, or the plain source
                // bitmap if there is none. The grid goes back to the last selected position and
                // the draw view's data is restored through RECOVER_ALL_DATE.
                if (mPreciseCutoutBitmap != null) {
                    mDrawView.saveSrcMaskBitmap(DrawView.CutoutModel.PRECISE_CUTOUT, mPreciseCutoutBitmap);
                } else {
                    mDrawView.saveSrcMaskBitmap(DrawView.CutoutModel.PRECISE_CUTOUT, mSrcBitmap);
                }
                mAdapter.updateFunction(mLastSelectedFunIndex);
                mHandler.sendEmptyMessage(RECOVER_ALL_DATE);
                changeShowModel(false);
            }
        });
    }


    /**
     * Created during activity construction on the main thread, so the no-argument Handler posts to
     * the main looper and its handlers may touch views.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MASK_ALPHA_ANIM:
                    // The overlay shows the precise result and fades it in and out, and a delayed
                    // post hides it after 2000 ms.
                    mMaskBitmap.setImageBitmap(mPreciseCutoutBitmap);
                    alphaAnim();
                    new Handler().postDelayed(() -> mMaskBitmap.setVisibility(View.GONE), 2000);
                    break;
                case RECOVER_ALL_DATE:
                    recoverAllCutoutDate();
                    break;
                default:
                    break;
            }
        }
    };

    private void alphaAnim() {
        // The alpha moves between 0 and 0.3. With 4 repeats in REVERSE mode it plays 5 passes of
        // 800 ms each, rising and falling in turn.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.3f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setRepeatCount(4);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        mMaskBitmap.startAnimation(alphaAnimation);
    }

    /**
     * Both buttons start disabled and are handed to the draw view with setButtons. The click
     * handlers only forward to DrawView.undo and redo.
     */
    private void setUndoRedo() {
        ImageView barUndo = (ImageView) findViewById(R.id.btn_cut_undo);
        barUndo.setEnabled(false);
        barUndo.setOnClickListener(view -> undo());
        ImageView barRedo = (ImageView) findViewById(R.id.btn_cut_redo);
        barRedo.setEnabled(false);
        barRedo.setOnClickListener(view -> redo());

        mDrawView.setButtons(barUndo, barRedo);
    }

    private final DrawView.OnTouchPreviewListener mOnTouchPreviewListener = new DrawView.OnTouchPreviewListener() {
        @Override
        public void onTouchPreview(boolean left, boolean right, Bitmap bitmap, float midPointXInPic, float midPointYInPic, float radius, float previewToImageRatio) {
            // The translation moves the touched image point to the center of a circle of the given
            // radius. Example: radius 90 and a touch at (400, 300) give a shift of (-310, -210),
            // so (400, 300) lands at (90, 90).
            Matrix matrix = new Matrix();
            matrix.postTranslate(radius - midPointXInPic, radius - midPointYInPic);
            // Only the right flag shows the bottom magnifier, and only the left flag shows the top
            // one. Both or neither keep whichever was last visible.
            if (!left && right) {
                mImagePreviewTopIsVisible = false;
                mImagePreviewTop.setVisibility(View.GONE);
                mImagePreviewBottom.setVisibility(View.VISIBLE);
                mImagePreviewBottom.setImageBitmap(bitmap, radius, matrix, previewToImageRatio);
            } else if (left && !right) {
                mImagePreviewTopIsVisible = true;
                mImagePreviewBottom.setVisibility(View.GONE);
                mImagePreviewTop.setVisibility(View.VISIBLE);
                mImagePreviewTop.setImageBitmap(bitmap, radius, matrix, previewToImageRatio);
            } else {
                if (mImagePreviewTopIsVisible) {
                    mImagePreviewBottom.setVisibility(View.GONE);
                    mImagePreviewTop.setVisibility(View.VISIBLE);
                    mImagePreviewTop.setImageBitmap(bitmap, radius, matrix, previewToImageRatio);
                } else {
                    mImagePreviewTop.setVisibility(View.GONE);
                    mImagePreviewBottom.setVisibility(View.VISIBLE);
                    mImagePreviewBottom.setImageBitmap(bitmap, radius, matrix, previewToImageRatio);
                }
            }
        }

        @Override
        public void onTouchPreviewEnd() {
            // Both magnifiers are hidden when the touch ends, while mImagePreviewTopIsVisible
            // keeps the last side for the next touch.
            mImagePreviewTop.setVisibility(View.GONE);
            mImagePreviewBottom.setVisibility(View.GONE);
        }

        @Override
        public void onFirstTouch() {
        }
    };
    /**
     * The background view behind the size controls. It is shown and hidden together with
     * mNoTouchRelativeContainer in every mode switch.
     */
    private ImageView mIvTouchRelativeContainerBg;

    private final OnSeekChangeListener mOnTickSeekBarChangeListener = new OnSeekChangeListener() {

        @Override
        public void onSeeking(SeekParams seekParams) {
            // Only brush and eraser widths follow the seek bar. A width below 30 hides the tip
            // bubble, and 30 is also the starting width of both tools.
            switch (mCurrentCutoutType) {
                case BRUSH:
                    mCurrentBrushSize = seekParams.progress;
                    mDrawView.setBrushStrokeWidth(mCurrentBrushSize);
                    if (mCurrentBrushSize < 30) {
                        mTipBubbleView.setVisibility(View.GONE);
                    }
                    break;

                case ERASER:
                    mCurrentEraserSize = seekParams.progress;
                    mDrawView.setEraserStrokeWidth(mCurrentEraserSize);
                    if (mCurrentEraserSize < 30) {
                        mTipBubbleView.setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {
            // The draw view shows a stroke size indicator only while the seek bar is being
            // dragged.
            mDrawView.shouldShowStrokeSize(true);
        }

        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {
            mDrawView.shouldShowStrokeSize(false);
        }
    };

    private void showTopTipContainerAnimation() {
        // Shown once: the stored flag is cleared at once, and the tip slides down from half its
        // layout height above over 400 ms, then hides after 5 seconds.
        if (ConfigHost.isCutoutNeedShowMoveImageTop(this) && mRlTopTipContainer.getVisibility() != View.VISIBLE) {
            gDebug.d("showTopTipContainerAnimation");
            ConfigHost.setIsCutoutNeedShowMoveImageTop(this, false);
            mRlTopTipContainer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlTopTipContainer.getLayoutParams();

            float rlHeight = layoutParams.height;
            mTranslateAnimation = new TranslateAnimation(0, 0, -rlHeight / 2, 0);
            mTranslateAnimation.setDuration(400);
            mTranslateAnimation.setRepeatCount(0);
            mRlTopTipContainer.setAnimation(mTranslateAnimation);

            new Handler().postDelayed(this::hideTopTipContainerAnimation, 5000);
        }
    }

    private void hideTopTipContainerAnimation() {
        // The delayed hide may run after the tip is already gone, so it returns early in that
        // case.
        if (mRlTopTipContainer.getVisibility() == View.GONE) {
            return;
        }
        gDebug.d("hideTopTipContainerAnimation");

        // The view is set to GONE first, and the fade-out is attached with setAnimation rather
        // than started directly.
        mRlTopTipContainer.setVisibility(View.GONE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setRepeatCount(0);
        mRlTopTipContainer.setAnimation(alphaAnimation);
    }

    private void startSaveDrawingTask() {
        SaveDrawingTask task = new SaveDrawingTask(mOnSaveDrawingTaskListener);
        // Runs the save task through the high-priority parallel executor, so it does not wait
        // behind other queued AsyncTasks.
        AsyncTaskHighPriority.executeParallel(task);
    }

    private final SaveDrawingTask.OnSaveDrawingTaskListener mOnSaveDrawingTaskListener = new SaveDrawingTask.OnSaveDrawingTaskListener() {
        // While saving, drawing is turned off and the cut effect is shown, so the saved content
        // matches what is on screen.
        @Override
        public void onStart() {
            mLoadingModal.setVisibility(View.VISIBLE);
            mDrawView.setIsEnabled(false);
            mDrawView.showDrawEffect(true);
        }

        @Override
        public void onComplete(Uri uri) {
            // Sets the drawing and loading state back before building the result. If the Uri
            // yields no Photo, nothing else happens and the user stays on this screen.
            mDrawView.showDrawEffect(false);
            mDrawView.setIsEnabled(true);
            mLoadingModal.setVisibility(View.GONE);

            if (mSaveLoadingContainer != null) {
                mSaveLoadingContainer.setVisibility(View.GONE);
            }

            ArrayList<Photo> cutoutList = new ArrayList<>();
            Photo photo = Utils.getPhoto(getContext(), uri);
            if (photo != null) {
                // The add-photo launch returns one Photo. Otherwise an empty resultUsage opens the
                // cutout editor with this screen left open, and a non-empty one returns the list
                // to the caller and finishes.
                if (mIsAddPhoto) {
                    Intent intent = new Intent();
                    intent.putExtra("cutout_add_photo", photo);

                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    cutoutList.add(photo);
                    if (StringUtils.isEmpty(resultUsage)) {
                        CutCenter.startCutEditWithPhotos(MakerCutPreActivity.this, cutoutList, GlideEngine.getInstance());
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("keyOfPhotoFiles", cutoutList);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }

        @Override
        public void onError(Exception e) {
            // A failed save only logs the message and restores the drawing UI. No message is shown
            // to the user.
            gDebug.e("saving error: " + e.getMessage());
            mDrawView.showDrawEffect(false);
            mDrawView.setIsEnabled(true);
            mLoadingModal.setVisibility(View.GONE);

            if (mSaveLoadingContainer != null) {
                mSaveLoadingContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public Bitmap getCurrentCacheBitmap() {
            // Gives the task the current mask cropped to its real content size. A missing or
            // recycled mask returns null.
            Bitmap currCacheBitmap = mDrawView.getCurrentMaskBitmap();
            if (currCacheBitmap == null || currCacheBitmap.isRecycled()) {
                return null;
            }
            return CutUtils.getCutoutRealContentSize(currCacheBitmap);
        }
    };

    private void undo() {
        mDrawView.undo();
    }

    private void redo() {
        mDrawView.redo();
    }

    /**
     * Asks the draw view to restore its cutout data, and is reached through the RECOVER_ALL_DATE
     * message.
     */
    private void recoverAllCutoutDate() {
        mDrawView.recoverCutoutDate();
    }

    @Override
    protected int getAppStatusBarColor() {
        return -1;
    }

    @Override
    public void onRetryAutoCutout() {
        startCutAuto(mFilePath);
    }

    private void showExitDialog() {
        // Opens the shared exit confirmation with an empty list and the AI_FILTERS item type.
        ExitConfirmDialogFragment dialogFragment = ExitConfirmDialogFragment
                .newInstance(new ArrayList<>(), MainItemType.AI_FILTERS);
        dialogFragment.showSafely(this, "ExitConfirmDialogFragment");
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void showCutoutErrorDialog(int messageId, boolean isShowRetry, boolean isShowChangeManual) {
        // The dialog gets the file path and the resolved message. The retry and manual buttons
        // appear according to the flags passed in.
        CutoutErrorDialogFragment errorDialogFragment = CutoutErrorDialogFragment.newInstance(mFilePath, getString(messageId)
                , isShowRetry, isShowChangeManual);
        errorDialogFragment.setOnCutoutErrorListener(new CutoutErrorDialogFragment.OnCutoutErrorListener() {
            @Override
            public void onRetry() {
                // Retry uses the same free, pro or upgrade gating as picking precise cutout in the
                // grid.
                if (MainRemoteConfigHelper.getIsCanFreeUsePreciseCutout()) {
                    switchPreciseCutout();
                } else if (!ProLicenseController.getInstance(AppContext.get()).isPro()) {
                    mJumpPurchase = true;
                    ProLicenseUpgradeActivity.showLicenseUpgradePage(MakerCutPreActivity.this, ProLicenseBannerType.CUTOUT, "precise_cutout");
                } else {
                    switchPreciseCutout();
                }
            }

            @Override
            public void onChangeManualModel() {
                // Switching to manual first applies any cached quick result so the brush edits
                // build on it, then always switches to the brush.
                if (mQuickCutoutBitmap != null) {
                    changeShowModel(true);
                    mDrawView.saveSrcMaskBitmap(DrawView.CutoutModel.QUICK_CUTOUT, mQuickCutoutBitmap);
                    mHandler.sendEmptyMessage(MASK_ALPHA_ANIM);
                    mDrawView.invalidate();
                    mDrawView.clearingTask();
                }
                switchBrush();
            }
        });
        errorDialogFragment.showSafely(this, "CutoutErrorDialogFragment");
    }

    private CommonProgressFragment commonProgressFragment;

    private void showProgressDialog() {
        // The progress fragment's listener switches to the brush, giving a way out of a
        // long-running cutout.
        commonProgressFragment = CommonProgressFragment.newInstance(R.raw.lottie_cutout_wait, R.string.cutout);
        commonProgressFragment.setOnProgressingListener(this::switchBrush);
        commonProgressFragment.showSafely(this, "CommonProgressFragment");
    }

    private void dismissProgressDialog() {
        // The reference stays set after dismissal, so repeat calls, as from onResume, go through
        // dismissSafely again.
        if (commonProgressFragment != null) {
            commonProgressFragment.dismissSafely(this);
        }
    }

    private void loadBottomAds() {
        mBottomAdsContainer = findViewById(R.id.ads_bottom_card_container);
        mBottomAdsPlaceHolder = findViewById(R.id.bottom_banner_pro_place_view);
        // The placeholder sits in the ad container and opens the upgrade page until a banner
        // replaces it.
        mBottomAdsPlaceHolder.setOnClickListener(v -> ProLicenseUpgradeActivity.showLicenseUpgradePage(MakerCutPreActivity.this, ProLicenseBannerType.CUTOUT, "cutout"));
        if (mBottomAdsContainer == null) {
            return;
        }

        // Pro users never get a banner. Everyone else loads one, and the container stays as laid
        // out until an ad shows.
        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
        } else {
            loadAndShowBannerAdIfNeeded();
        }
    }

    private void loadAndShowBannerAdIfNeeded() {
        if (mBottomAdsContainer == null) {
            return;
        }

        // When an ad shows, the container is made visible and the upgrade placeholder is removed
        // from it. The presenter is kept for the lifecycle calls below.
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
    public void onPause() {
        super.onPause();
        // The banner presenter exists only for non-pro users, so each lifecycle call checks it for
        // null.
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
    }
}
