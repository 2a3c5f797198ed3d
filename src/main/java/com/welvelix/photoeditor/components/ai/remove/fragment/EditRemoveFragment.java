/*
 * Runs the object-removal editing screen. The user marks regions with a brush, an eraser or a
 * lasso, or taps objects found by an online detection request. The marked mask is then sent with
 * the current image to a removal request, and the returned image replaces the shown bitmap. Touch
 * callbacks from the overlay view drive the draw-stack size, the undo and redo buttons and the
 * magnifier previews. Detection results fill a shared object list, and removal results are pushed
 * onto a shared undo stack, both held by singleton helpers. Free users are limited by a remotely
 * configured count, and two timers post to a handler to pulse the remove button and to retire the
 * auto-remove tip.
 */
package com.welvelix.photoeditor.components.ai.remove.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.google.mediapipe.framework.image.BitmapImageBuilder;
import com.google.mediapipe.framework.image.ByteBufferExtractor;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenterResult;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ads.RewardedVideoHelper;
import com.welvelix.photoeditor.ai.ResultDetectInfo;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.contract.EditImageContract;
import com.welvelix.photoeditor.ai.models.ImageRemoveModel;
import com.welvelix.photoeditor.ai.models.RemoveStrategyModel;
import com.welvelix.photoeditor.ai.presenter.EditImagePresenter;
import com.welvelix.photoeditor.ai.request.base.UserOperateRequestParameters;
import com.welvelix.photoeditor.ai.request.remove.DetectRequestParameters;
import com.welvelix.photoeditor.ai.request.remove.RemoveRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.components.ai.EditBaseFragment;
import com.welvelix.photoeditor.components.ai.common.CommonProgressFragment;
import com.welvelix.photoeditor.components.ai.remove.RemoveListTutorialActivity;
import com.welvelix.photoeditor.components.ai.remove.adapter.RemoveFunctionAdapter;
import com.welvelix.photoeditor.components.ai.remove.data.RemoveData;
import com.welvelix.photoeditor.components.ai.remove.data.RemoveDataType;
import com.welvelix.photoeditor.components.ai.remove.data.RemoveFunctionType;
import com.welvelix.photoeditor.components.ai.remove.data.RemoveMode;
import com.welvelix.photoeditor.components.ai.remove.dialog.AIRemoveAutoProgressDialog;
import com.welvelix.photoeditor.components.ai.remove.task.RemoveBitmapAddBorderAsyncTask;
import com.welvelix.photoeditor.components.ai.remove.utils.BitmapUtils;
import com.welvelix.photoeditor.components.ai.remove.utils.RemoveObjectHelper;
import com.welvelix.photoeditor.components.ai.remove.utils.RemoveStackHelper;
import com.welvelix.photoeditor.components.ai.remove.view.RemoveContainerView;
import com.welvelix.photoeditor.components.ai.remove.view.RemoveOverlayView;
import com.welvelix.photoeditor.components.ai.remove.view.RoundRectImageView;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.cutout.server.Base64Utils;
import com.welvelix.photoeditor.main.business.ImageCacheManager;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.asynctask.BitmapSaveToTempAsyncTask;
import com.welvelix.photoeditor.main.hd.utils.SavePhotoUtils;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.galmerix.editor.main.ui.ProLicenseUpgradeSingleFunctionActivity;
import com.welvelix.photoeditor.main.ui.adapter.RemoveObjectAdapter;
import com.welvelix.photoeditor.main.ui.dialog.RequestErrorDialog;
import com.welvelix.photoeditor.main.ui.fragment.ExitConfirmDialogFragment;
import com.welvelix.photoeditor.main.ui.view.DebounceOnClickListener;
import com.welvelix.photoeditor.main.utils.BlurResultBundle;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.utils.ImageSegmentationHelper;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.utils.ProcessResultUtil;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ImageCompressionUtils;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.network.data.RequestErrorCode;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * mSrcBitmap must be set through setSrcBitmap before onCreateView runs, because initView copies it
 * into mResultBitmap and shows it only when it is non-null. Most other state lives in fields that
 * the touch, timer and presenter callbacks all share.
 */
public class EditRemoveFragment extends EditBaseFragment implements View.OnClickListener {
    /**
     * Minimum gap in milliseconds between two accepted remove starts. startRemove and
     * restartRemoveForLimitDialog return early when the previous start was 1000 ms ago or less, so
     * a second trigger 800 ms after the first is dropped.
     */
    private static final int INTERVAL_BETWEEN_REMOVE = 1000;

    /**
     * Source key passed to the upgrade page by jumpProLicense.
     */
    private static final String KEY_REMOVE_FUN_LIMIT_REMOVE = "remove";
    /**
     * Remote config value that picks the limit dialog instead of jumping straight to the upgrade
     * page when a free user is out of removes or reuses clothes removal.
     */
    private static final String KEY_REMOVE_SHOW_LIMIT_DIALOG = "limit_dialog";

    private static final ThLog gDebug = ThLog.fromClass(EditRemoveFragment.class);

    /**
     * Message codes handled by mHandler: the first two restart or pause the remove-button shake,
     * and the last two count up or end the auto-remove tip display.
     */
    private static final int MESSAGE_REMOVE_ANIMATION_START = 4353;
    private static final int MESSAGE_REMOVE_ANIMATION_PAUSE = 4354;
    private static final int MESSAGE_AUTO_REMOVE_TIP_SHOW = 4355;
    private static final int MESSAGE_AUTO_REMOVE_TIP_HIDE = 4356;

    /**
     * Delay in milliseconds used by both the posted initDrawView call and the posted copy of the
     * overlay's shown bitmap into the image view after the first layout.
     */
    private static final int SHOW_IMAGE_DELAY = 100;

    private ImageView mIvIntelligentRemoveImageView;
    private TextView mTvEmptyContainer;
    private LinearLayout mLLRemoveContainer;
    private View mAIRemoveTipContainer;
    private ImageView mIvAiRemoveTipIndicator;
    private TickSeekBar mBrushSizeSeekBar;
    private TickSeekBar mBrushOffsetSeekBar;
    private TextView mBrushWidthSize;
    private TextView mBrushOffsetSize;
    private LinearLayout mLLSeekbarContainer;
    private View mSeekBarMaskView;
    private ImageView mUndoButton;
    private ImageView mRedoButton;
    private ImageView mApplyBtn;
    private ImageView mSwitchModeView;
    private View mCancel;
    private ImageView mIvBottomTip;
    private RelativeLayout mBottomRemoveTipContainer;
    private RelativeLayout mRlTopTipContainer;
    private RemoveContainerView mRemoveContainerView;

    private RoundRectImageView mRILeftPreview;
    private RoundRectImageView mRIRightPreview;
    private RecyclerView mRvObjectView;
    private RemoveObjectAdapter mObjectAdapter;

    private TextView mTvObjectNumber;
    private View mRemoveObjectContainer;
    private View mOperatedContainer;
    private View mOldBottomBar;
    private TextView tvPeopleBtn;
    private TextView tvOthersBtn;

    private LottieAnimationView lottieAnimationView;
    private ImageView mIvTipIconView;
    private TextView mTvTipContent;
    private OnEditAIRemoveListener onEditAIRemoveListener;
    private ProgressBar mProgressBarSegmentation;
    private ImageView mIvRemoveIcon;
    private AnimatorSet mRemoveBtnAnimatorSet;

    /**
     * Active tool. It is set on every mode switch and read by the touch callbacks, the auto-tip
     * timer, isRemoveClothes and the remove path, which uses it to choose between the border task
     * and a direct request.
     */
    private RemoveMode mCurrentRemoveMode = RemoveMode.HandPainted_Brush;
    /**
     * Reused for every magnifier update. setTranslate(mClipRectSize - x, mClipRectSize - y) moves
     * the touch point to (mClipRectSize, mClipRectSize). For example, with a 180 px clip a touch
     * at (500, 700) gives a translation of (-320, -520).
     */
    private final Matrix matrix = new Matrix();
    /**
     * Pending action to replay after the upgrade page. onResume runs REMOVE, SAVE or APPLY if the
     * user became pro, and a completed remove resets it to NONE.
     */
    private RemoveFunctionType mRemoveFunctionType = RemoveFunctionType.NONE;

    /**
     * Both timers are scheduled in initView and cancelled in onDestroy. Their tasks only post
     * messages to mHandler and do not touch views themselves.
     */
    private final Timer mRemoveAnimationTimer = new Timer();
    private final Timer mAutoRemoveTipTimer = new Timer();
    /**
     * True after a successful remove or a redo, false after a detection or an undo. It picks which
     * empty-list text setEmptyText shows.
     */
    private boolean mIsEmptyDueToRemove = false;
    /**
     * Time of the last accepted tap on the remove button. Taps within 2000 ms of it are ignored in
     * onClick.
     */
    private long mLastClickTime = 0;
    /**
     * Set by isRemoveClothes when the drawn mask matches the clothes cutout. It is sent with the
     * remove request, and after a successful remove it marks clothes removal as used.
     */
    private boolean mIsOptimizeVersion = false;
    /**
     * Remembers whether the limit dialog was opened for clothes removal, so the rewarded-ad
     * callback restarts the same path.
     */
    private boolean mIsRemoveClothesLimit = false;
    /**
     * Side of the last shown magnifier. onTouchMove keeps this side when the finger is inside both
     * preview frames or inside neither, so the preview does not jump between them.
     */
    private boolean mImagePreviewTopIsVisible = true;
    /**
     * Set when the user cancels the progress dialog. doRemoveObject drops a border-task result
     * that arrives while it is true, and each new start clears it.
     */
    private boolean mIsCancelRequested = false;

    /**
     * Temp-file path of the image currently shown. Successful removes push it onto the undo stack.
     */
    private String mShowBitmapPath;
    /**
     * Container size recorded on the first layout. getPreviewBitmap uses it to give the magnifier
     * buffer the container's aspect ratio.
     */
    private int mShowContainerWidth;
    private int mShowContainerHeight;
    /**
     * Number of one-second tip ticks counted so far. Once it exceeds 15, the tip timer hides the
     * tip and cancels itself.
     */
    private int mAutoRemoveTipCountdown = 0;
    /**
     * Stroke count reported by the overlay. Zero keeps the remove button hidden.
     */
    private int mDrawStackSize = 0;
    private RemoveOverlayView mRemoveOverlayView;
    /**
     * Brush width in seek-bar units. The size listener clamps the stored value to at least 12.
     */
    private int mCurrentBrushSize = 30;
    private int mCurrentBrushOffset = 0;
    /**
     * Set when the upgrade page is opened. onResume clears it and replays mRemoveFunctionType if
     * the user is now pro.
     */
    private boolean mIsJumpProLicense = false;
    /**
     * True once a remove has completed. It makes the compare button visible and lets
     * updateLimitRemoveCount count a free use.
     */
    private boolean mIsSuccessfulRemoved = false;
    /**
     * Whether the brush size and offset panel is expanded, as last reported by the function
     * adapter.
     */
    private boolean mIsDisplayPanel = true;
    private boolean mShownTip = false;
    /**
     * Chooses the people tab (true) or the others tab (false) when the object list is refreshed
     * after a remove, undo or redo.
     */
    private boolean mIsUsePeople = true;
    /**
     * True while a finger is down on the overlay or the compare button. showRemoveButton hides the
     * remove button while it is set.
     */
    private boolean mSwitchModeViewIsDown = false;
    /**
     * Tells the shared result callbacks whether the pending request was a detection (true) or a
     * removal (false).
     */
    private boolean mIsOnlineRemove = false;
    /**
     * True after a detection succeeded. Entering intelligent mode then only reveals the object
     * container instead of requesting detection again.
     */
    private boolean mIsSuccessDetect = false;
    /**
     * Running count of remove requests sent. It is reported with each analytics event in
     * createLocalPath.
     */
    private int mRemoveCount = 0;

    private AlphaAnimation mAlphaAnimation;
    private ImageView mIvMaskAnimationView;
    private TranslateAnimation mTranslateAnimation;
    /**
     * Start time of the last accepted remove, compared against INTERVAL_BETWEEN_REMOVE.
     */
    private long mStartRemoveTimeMillis;
    /**
     * Intelligent mask fetched lazily by touchUp and then kept. It is used to ignore taps on
     * pixels that are already marked.
     */
    private Bitmap mMaskBitmap;

    /**
     * Half the side, in pixels, of the square clipped for the magnifier: 60 dp converted for the
     * screen density.
     */
    private final float mClipRectSize = SizeUtils.dp2px(60);
    /**
     * Overlay mask captured when a remove starts. The border task, the fade animation and the
     * limit-dialog restart all read it.
     */
    private Bitmap mIntelligentMaskBitmap;
    /**
     * Current image with clothes cut out by the segmentation task. isRemoveClothes compares the
     * user's mask against it.
     */
    private Bitmap mClothesBitmap;
    /**
     * Screen-wide ARGB_4444 buffer that getPreviewBitmap reuses for every magnifier frame. It is
     * recycled in onDestroy.
     */
    private Bitmap mPreviewBitmap;
    /**
     * Singleton holding the paths of shown and undone bitmaps for undo and redo. It is destroyed
     * in onDestroy.
     */
    private RemoveStackHelper mRemoveStackUtil;
    private long mStartTime;
    /**
     * Last successful presenter response. Both refreshBitmap variants do nothing while it is null.
     */
    private ResultInfo mResultInfo;
    private EditImagePresenter mEditImagePresenter;
    private RewardedVideoHelper mRewardedVideoHelper;
    private RemoveFunctionAdapter mFunctionAdapter;
    /**
     * Singleton holding the detected objects, their used and selected flags, and a stack of
     * removed-object groups for undo and redo.
     */
    private RemoveObjectHelper mRemoveObjectHelper;
    private AIRemoveAutoProgressDialog removeAutoProgressDialog;
    private CommonProgressFragment mRemoveProgressFragment;

    /**
     * Receives presenter results for both detection and removal. Each handler hops to the UI
     * thread and returns early when the activity is gone or finishing.
     */
    private final EditImageContract.V mRemoveImageContractView = new EditImageContract.V() {
        @Override
        public void onResultImageSuccess(ResultInfo info) {
            // Stored before the UI hop, so successRemove and successRemoveOnline read the response
            // that triggered them.
            mResultInfo = info;
            ThreadUtils.runOnUiThread(() -> {
                FragmentActivity activity = getActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (mIsOnlineRemove) {
                    successRemoveOnline();
                    // The object count is bucketed by PCUtils.numberRange, and the elapsed seconds
                    // since mStartTime by PCUtils.timeDistributionNumber.
                    int resultSize = info.getResultDetects().size();
                    EasyTracker
                            .getInstance()
                            .sendEvent("NET_DetectAIRemovalSuccess", new EasyTracker.EventParamBuilder()
                                    .add("use_time", PCUtils.timeDistributionNumber(
                                            (System.currentTimeMillis() - mStartTime) / 1000))
                                    .add("object_number", PCUtils.numberRange(resultSize))
                                    .build());
                } else {
                    successRemove();
                }
            });
        }

        // A failed detection falls back to the brush and clears mIsSuccessDetect, so the next
        // switch to intelligent mode requests again. Any failure stops the fade animation, closes
        // the progress dialogs and shows an error dialog whose text getResId picks.
        @Override
        public void onResultImageFailed(int errorCode, String message) {
            ThreadUtils.runOnUiThread(() -> {
                FragmentActivity activity = getActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (mIsOnlineRemove) {
                    changeManualBrushModel();
                    mIsSuccessDetect = false;
                    EasyTracker
                            .getInstance()
                            .sendEvent("NET_DetectAIRemovalFail", new EasyTracker.EventParamBuilder()
                                    .add("use_time",
                                            PCUtils.timeDistributionNumber(
                                                    (System.currentTimeMillis() - mStartTime) / 1000))
                                    .add("reason", errorCode)
                                    .build());
                }
                gDebug.d(String.format(Locale.getDefault(), "==> Enhance Error: " +
                        "errorCode:%d,reason:%s", errorCode, message));
                if (mContext == null) {
                    return;
                }
                // Stops the fade animation and closes the remove progress dialog before the error
                // dialog appears.
                cancelRemove();
                RequestErrorDialog dialog = RequestErrorDialog.newInstance();
                int resId = EditRemoveFragment.getResId(errorCode);
                if (removeAutoProgressDialog != null && removeAutoProgressDialog.isAdded()) {
                    removeAutoProgressDialog.dismissAllowingStateLoss();
                }
                dialog.setErrorMessage(getString(resId));
                if (!dialog.isAdded()) {
                    dialog.showDialog(getActivity(), "RequestErrorDialog");
                }
            });
        }

        @Override
        public void onResultImageCanceled() {
            // A cancelled request only rolls back the animation and the progress dialog. The
            // stack, the stroke count and the image are left as they were.
            ThreadUtils.runOnUiThread(() -> cancelRemove());
        }

        @Override
        public void onGetProgress(int progress) {

        }

        // Always null. The presenter is held in mEditImagePresenter and attached through takeView
        // instead.
        @Override
        public Presenter getPresenter() {
            return null;
        }
    };

    /**
     * Maps the four known request error codes to their tip strings, and any other code to the
     * generic data-error message. For example, a code equal to ERROR_CODE_400403.getErrorCode()
     * yields that entry's tip, while an unlisted code yields msg_data_error_failed.
     */
    private static int getResId(int errorCode) {
        return errorCode == RequestErrorCode.ERROR_CODE_400001.getErrorCode() ?
                RequestErrorCode.ERROR_CODE_400001.getErrorCodeTip() :
                errorCode == RequestErrorCode.ERROR_CODE_400402.getErrorCode() ?
                        RequestErrorCode.ERROR_CODE_400402.getErrorCodeTip() :
                        errorCode == RequestErrorCode.ERROR_CODE_400403.getErrorCode() ?
                                RequestErrorCode.ERROR_CODE_400403.getErrorCodeTip() :
                                errorCode == RequestErrorCode.ERROR_CODE_400404.getErrorCode() ?
                                        RequestErrorCode.ERROR_CODE_400404.getErrorCodeTip() :
                                        R.string.msg_data_error_failed;
    }

    public static EditRemoveFragment newInstance() {
        return newInstance(false);
    }

    /**
     * Stores the flag in the arguments so it survives recreation. onCreateView reads it into
     * mShowSaveBtn, which chooses between the save/exit-dialog flow and the apply/close flow.
     */
    public static EditRemoveFragment newInstance(boolean showSaveButton) {
        Bundle bundle = new Bundle();
        EditRemoveFragment fragment = new EditRemoveFragment();

        bundle.putBoolean("show_save_button", showSaveButton);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The first-use guide takes priority and is shown once. Otherwise, if the user went to the
     * upgrade page and is now pro, the pending REMOVE, SAVE or APPLY runs without asking again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ConfigHost.isFirstUseRemove(mContext)) {
            showRemoveGuideFragment(RemoveMode.HandPainted_Brush);
            ConfigHost.setIsFirstUseRemove(mContext, false);
        } else if (mIsJumpProLicense && ProLicenseController.getInstance(mContext).isPro()) {
            mIsJumpProLicense = false;
            switch (mRemoveFunctionType) {
                case REMOVE:
                    startRemove();
                    break;
                case SAVE:
                    startSave();
                    break;
                case APPLY:
                    startApply();
                    break;
                default:
                    break;
            }
        }

        // Refreshed on every resume, so a purchase completed on another screen switches the remove
        // button away from its pro look.
        updateVipControlView();

        if (mRewardedVideoHelper != null) {
            mRewardedVideoHelper.onResume();
        }

        gDebug.d("onResume");
    }

    /**
     * Detaches the contract view from the presenter before the view hierarchy is torn down.
     */
    @Override
    public void onDestroyView() {
        if (mEditImagePresenter != null) {
            mEditImagePresenter.dropView();
        }
        super.onDestroyView();
    }

    /**
     * The save-button flag is read before initView, because initView picks the toolbar buttons and
     * the back behaviour from mShowSaveBtn.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_remove, container, false);
        Bundle args = getArguments();
        if (args != null) {
            mShowSaveBtn = args.getBoolean("show_save_button", false);
        }
        initView(view);

        if (!mShowSaveBtn) {
            RecommendFunctionUtil.getInstance(mContext).setEditExitRecommendedOrUsedFunction(mContext,
                    RecommendFunctionExitEditType.AI_FILTER);
        }

        return view;
    }

    /**
     * Posts initDrawView after SHOW_IMAGE_DELAY on a new Handler for the calling thread. Each
     * manual mode switch calls it.
     */
    private void calDrawViewSizeAndShowImage() {
        new Handler().postDelayed(EditRemoveFragment.this::initDrawView, SHOW_IMAGE_DELAY);
    }

    /**
     * Hands the current result to the listener and closes. A non-pro user with a loaded
     * interstitial sees the ad first, and closing waits for its callback. A null result skips the
     * listener, but the fragment still closes.
     */
    private void exitRemoveFeature() {
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (onEditAIRemoveListener != null && mResultBitmap != null) {
                onEditAIRemoveListener.onEditClose(mResultBitmap);
            }
            dismissAllowingStateLoss();
        } else if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_CloseEditFunction")) {
            AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", isAdUserClosed -> {
                if (onEditAIRemoveListener != null && mResultBitmap != null) {
                    onEditAIRemoveListener.onEditClose(mResultBitmap);
                }
                dismissAllowingStateLoss();
            });
        } else {
            if (onEditAIRemoveListener != null && mResultBitmap != null) {
                onEditAIRemoveListener.onEditClose(mResultBitmap);
            }
            dismissAllowingStateLoss();
        }
    }


    /**
     * Dispatches clicks on the limit banner, the people and others tabs, the object-list opener,
     * the remove button, the back button and the list close button.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_vip_tip_container) {
            EasyTracker.getInstance().sendEvent("CLK_RemoveLimitBanner", null);
            jumpProLicense();
        } else if (id == R.id.tv_object_people) {
            mIsUsePeople = true;
            EasyTracker.getInstance().sendEvent("CLK_SwitchToPeopleList", null);
            setPeopleData(mRemoveObjectHelper.getResultDetectInfoList());
        } else if (id == R.id.tv_object_others) {
            mIsUsePeople = false;
            EasyTracker.getInstance().sendEvent("CLK_SwitchToOtherList", null);
            setOthersData(mRemoveObjectHelper.getResultDetectInfoList());
        } else if (id == R.id.rl_detect_object) {
            EasyTracker.getInstance().sendEvent("CLK_OpenShowsAIIList", null);
            showObjectContainer();
            // Opening the list chooses the tab from the first detected object: people when its
            // label is person, others otherwise, including when no objects exist.
            if (mRemoveObjectHelper.getResultSize() > 0 && mRemoveObjectHelper
                    .getResultDetectInfo(0)
                    .getLabel()
                    .equals("person")) {
                setPeopleData(mRemoveObjectHelper.getResultDetectInfoList());
            } else {
                setOthersData(mRemoveObjectHelper.getResultDetectInfoList());
            }
        } else if (id == R.id.rl_remove_container) {
            // Debounce on the remove button. With taps at 0 ms, 1500 ms and 2100 ms, the first and
            // third start a remove (2100 - 0 ≥ 2000) and the second is dropped.
            if (System.currentTimeMillis() - mLastClickTime < 2000L) {
                return;
            } else {
                mLastClickTime = System.currentTimeMillis();
            }

            EasyTracker.getInstance().sendEvent("CLK_UseRemove", null);
            // Recorded before the limit check, so onResume can replay the remove after a
            // successful upgrade.
            mRemoveFunctionType = RemoveFunctionType.REMOVE;
            if (isCanRemove()) {
                startRemove();
            } else {
                // Out of free removes: the remote setting decides between the limit dialog
                // (upgrade or ad) and going straight to the upgrade page.
                if (MainRemoteConfigHelper.showLimitDialogOrProLicense().equals(KEY_REMOVE_SHOW_LIMIT_DIALOG)) {
                    showRemoveLimitDialog(false);
                } else {
                    jumpProLicense();
                }
            }
        } else if (id == R.id.iv_back) {
            EasyTracker.getInstance().sendEvent("CLK_ExitRemove", null);
            if (mShowSaveBtn) {
                showExitDialog();
            } else {
                exitRemoveFeature();
            }
        } else if (id == R.id.iv_object_close) {
            EasyTracker.getInstance().sendEvent("CLK_CloseShowAIIList", null);
            mOldBottomBar.setVisibility(View.VISIBLE);
            mOperatedContainer.setVisibility(View.GONE);
        }
    }

    /**
     * mShowSaveBtn decides the flow: save mode calls startSave, edit mode calls startApply. The
     * function type is set first so an upgrade return resumes the right one. is_original is
     * reported as true while the AI-used flag is FALSE.
     */
    @Override
    protected void doStartApplyOrSave() {
        if (mShowSaveBtn) {
            mRemoveFunctionType = RemoveFunctionType.SAVE;
            startSave();
        } else {
            mRemoveFunctionType = RemoveFunctionType.APPLY;
            startApply();
        }

        EasyTracker
                .getInstance()
                .sendEvent("CLK_ApplyRemove", new EasyTracker.EventParamBuilder()
                        .add("is_edit", !mShowSaveBtn)
                        .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                        .build());
    }

    /**
     * Builds the screen and wires every listener. Views are looked up before showRemoveButton and
     * the adapters touch them. The two global-layout listeners registered at the end run
     * setShowViewContainerHeight and setTipView once sizes are known, and then unregister
     * themselves.
     */
    private void initView(View view) {
        mRemoveObjectHelper = RemoveObjectHelper.getInstance();
        mRemoveStackUtil = RemoveStackHelper.getInstance();
        mTvEmptyContainer = view.findViewById(com.velvotra.director.R.id.tv_empty);
        mCancel = view.findViewById(R.id.iv_back);
        mApplyBtn = view.findViewById(R.id.iv_apply);
        mSwitchModeView = view.findViewById(R.id.iv_mode_switch);
        mBrushSizeSeekBar = view.findViewById(R.id.seek_bar_progress);
        mBrushOffsetSeekBar = view.findViewById(R.id.seek_bar_offset);
        mBrushWidthSize = view.findViewById(R.id.tv_size);
        mBrushOffsetSize = view.findViewById(R.id.tv_size_offset);

        mUndoButton = view.findViewById(R.id.btn_cut_undo);
        mRedoButton = view.findViewById(R.id.btn_cut_redo);

        mIvIntelligentRemoveImageView = view.findViewById(R.id.remove_bg_view);
        mLLSeekbarContainer = view.findViewById(R.id.ll_seek_ber_container);
        mSeekBarMaskView = view.findViewById(R.id.seekBarMaskView);
        mRemoveOverlayView = view.findViewById(R.id.remove_overlay_view);
        mRILeftPreview = view.findViewById(R.id.iv_left);
        mRIRightPreview = view.findViewById(R.id.iv_right);

        mIvMaskAnimationView = view.findViewById(R.id.iv_remove_content);
        mIvMaskAnimationView.setVisibility(View.GONE);
        mProgressBarSegmentation = view.findViewById(R.id.progress_segmentation);
        mProgressBarSegmentation.setVisibility(View.GONE);
        mIvRemoveIcon = view.findViewById(R.id.iv_remove_vip_tip);
        mLLRemoveContainer = view.findViewById(R.id.rl_remove_container);
        // mDrawStackSize is still 0 here, so the remove button starts hidden.
        showRemoveButton(mDrawStackSize);

        mRlTopTipContainer = view.findViewById(R.id.rl_top_tip);
        mBottomRemoveTipContainer = view.findViewById(R.id.rl_tip_inner_container);
        mBottomRemoveTipContainer.setVisibility(View.GONE);
        mIvBottomTip = view.findViewById(R.id.iv_shape_tip);
        mAIRemoveTipContainer = view.findViewById(R.id.view_ai_remove_tip_container);
        mIvAiRemoveTipIndicator = view.findViewById(R.id.iv_ai_remove_shape_tip);

        RecyclerView mRecyclerViewRemoveMode = view.findViewById(R.id.recyclerviewBottomFunction);
        mFunctionAdapter = new RemoveFunctionAdapter();

        // One grid column per RemoveMode value. The mode-change methods select adapter index 0 for
        // intelligent, 1 for brush, 2 for lasso and 3 for eraser.
        List<RemoveMode> removeFunTypeList = Arrays.asList(RemoveMode.values());
        mFunctionAdapter.setRemoveFunTypeList(removeFunTypeList);

        mRemoveOverlayView.setBrushOffsetSize(mCurrentBrushOffset);
        mBrushOffsetSeekBar.setProgress(mCurrentBrushOffset);

        view.findViewById(R.id.iv_object_close).setOnClickListener(this);
        mRemoveObjectContainer = view.findViewById(R.id.rl_detect_object);
        mRemoveObjectContainer.setOnClickListener(this);

        mOperatedContainer = view.findViewById(R.id.bottom_detect_object);
        mOperatedContainer.setVisibility(View.GONE);

        mOldBottomBar = view.findViewById(R.id.old_bottom_bar);

        mTvObjectNumber = view.findViewById(R.id.tv_object_count);

        mIvTipIconView = view.findViewById(R.id.iv_tip_icon);
        mTvTipContent = view.findViewById(R.id.tv_top_tip_content);
        lottieAnimationView = view.findViewById(R.id.lottieView);
        lottieAnimationView.setVisibility(View.GONE);

        // Re-parents the image, the overlay and the fade view into the zoomable container.
        // Children added later draw on top, so the overlay covers the image and the fade animation
        // covers both.
        mRemoveContainerView = view.findViewById(R.id.remove_container_view);
        mRemoveContainerView.removeAllViews();
        mRemoveContainerView.addView(mIvIntelligentRemoveImageView);
        mRemoveContainerView.addView(mRemoveOverlayView);
        mRemoveContainerView.addView(mIvMaskAnimationView);

        // Zoom and pan callbacks. During the gesture the offset and start-point markers are hidden
        // and the brush width is rescaled by the zoom. On release the markers come back.
        mRemoveContainerView.setControllerListener(new RemoveContainerView.OnRemoveControllerListener() {
            @Override
            public void onControllerValue(float scale, float[] point) {
                mRemoveOverlayView.setIsNeedDrawOffset(false);
                mRemoveOverlayView.setIsNeedDrawStartPoint(false);
                mRemoveOverlayView.setPaintWidth(mCurrentBrushSize, scale);
                mRemoveOverlayView.setLocation(point);
                // Recomputes the drawable's on-screen rect after each zoom step, so later strokes
                // map onto the image.
                mRemoveOverlayView.setRealDrawRect(getOverlayRealRect());
                setBrushOffsetSeekBarSize(mCurrentBrushOffset);
            }

            @Override
            public void onControllerUp() {
                gDebug.d("onControllerUp");
                mRemoveOverlayView.setIsNeedDrawOffset(true);
                mRemoveOverlayView.setIsNeedDrawStartPoint(true);
            }
        });

        // Remove-button pulse check every 1500 ms and tip tick every 1000 ms, both starting
        // immediately.
        mRemoveAnimationTimer.scheduleAtFixedRate(removeBtnAnimatorTimerTask, 0, 1500);
        mAutoRemoveTipTimer.scheduleAtFixedRate(autoRemoveTipTimerTask, 0, 1000);
        mFunctionAdapter.setOnRemoveFunClickListener(new RemoveFunctionAdapter.OnRemoveFunClickListener() {

            // Intelligent and lasso modes show a one-time tutorial. For intelligent, the guide's
            // close callback calls changeIntelligentModel, so the switch waits for the guide.
            // Lasso switches at once even while its guide is open.
            @Override
            public void onRemoveFunClick(RemoveMode mode) {
                mIsDisplayPanel = true;
                mCurrentRemoveMode = mode;
                if (mCurrentRemoveMode == RemoveMode.HandPainted_Brush) {
                    changeManualBrushModel();
                } else if (mCurrentRemoveMode == RemoveMode.HandPainted_Eraser) {
                    changeManualEraserModel();
                } else if (mCurrentRemoveMode == RemoveMode.Intelligent) {
                    if (ConfigHost.isNeedShowRemoveIntelligentTutorial(mContext)) {
                        ConfigHost.setNeedShowRemoveIntelligentTutorial(mContext, false);
                        showRemoveGuideFragment(RemoveMode.Intelligent);
                    } else {
                        changeIntelligentModel();
                        EasyTracker.getInstance().sendEvent("CLK_AIRemoval", null);
                    }
                } else {
                    if (ConfigHost.isNeedShowRemoveLassoTutorial(mContext)) {
                        ConfigHost.setNeedShowRemoveLassoTutorial(mContext, false);
                        showRemoveGuideFragment(RemoveMode.HandPainted_Lasso);
                    }
                    changeManualLassoModel();
                    EasyTracker.getInstance().sendEvent("CLK_UseLasso", null);
                }
            }

            @Override
            public void onDisplayPanelClicked(RemoveMode mode, boolean isShowing) {
                mIsDisplayPanel = isShowing;
                showBrushSizeAndOffsetPanel(mode, mIsDisplayPanel, false);
            }
        });

        mRecyclerViewRemoveMode.setLayoutManager(new GridLayoutManager(mContext, removeFunTypeList
                .size()));
        mRecyclerViewRemoveMode.setAdapter(mFunctionAdapter);
        // The AI tip shows only while its stored flag is set. changeIntelligentModel clears that
        // flag.
        mAIRemoveTipContainer.setVisibility(ConfigHost.isShowAiRemoveTip(mContext) ? View.VISIBLE : View.GONE);

        // Overlay callbacks feed touch state back into the buttons, the magnifiers and the
        // detected-object selection.
        mRemoveOverlayView.setOnOverlayViewListener(new RemoveOverlayView.OnOverlayViewListener() {
            @Override
            public void onTouchStart() {
                mSwitchModeViewIsDown = true;
                mBottomRemoveTipContainer.setVisibility(View.GONE);
            }

            @Override
            public void onTouchIntelligentEnd(float x, float y) {
                touchUp(x, y);
            }

            // isCanSwitch false keeps mSwitchModeViewIsDown true, so the remove button stays
            // hidden after this touch ends.
            @Override
            public void onTouchEnd(boolean isCanSwitch) {
                mSwitchModeViewIsDown = !isCanSwitch;
                refreshUndoAndRedoBtn();
                mRILeftPreview.setVisibility(View.INVISIBLE);
                mRIRightPreview.setVisibility(View.INVISIBLE);
                hideTopTipContainerAnimation();
                showBrushSizeAndOffsetPanel(mCurrentRemoveMode, mIsDisplayPanel, false);
                showRemoveButton(mDrawStackSize);
            }

            @Override
            public void onDrawStackSize(int stackSize) {
                // The stroke count is stored for later visibility decisions and applied to the
                // remove button right away.
                mDrawStackSize = stackSize;
                gDebug.d("mDrawStackSize =" + mDrawStackSize);
                showRemoveButton(stackSize);
            }

            // Shows one magnifier away from the finger. A finger inside the left preview's frame
            // but not the right uses the right preview, and the reverse uses the left. Inside both
            // or neither, the side shown last stays.
            @Override
            public void onTouchMove(float x, float y, float downY) {
                boolean firstCompareTouchBounds = topPreviewViewNeedShow(mRILeftPreview, x, y);
                boolean secondCompareTouchBounds = bottomPreviewViewNeedShow(mRIRightPreview, x, y);
                if (!firstCompareTouchBounds && secondCompareTouchBounds) {
                    mImagePreviewTopIsVisible = false;
                    mRIRightPreview.setVisibility(View.VISIBLE);
                    mRILeftPreview.setVisibility(View.INVISIBLE);
                    // Shifts the captured frame so the touch point sits at the magnifier's centre.
                    matrix.setTranslate(mClipRectSize - x, mClipRectSize - y);
                    Bitmap previewBitmap = getPreviewBitmap(x, y);
                    // A failed capture hides this preview.
                    if (previewBitmap == null) {
                        mRIRightPreview.setVisibility(View.INVISIBLE);
                    }
                    mRIRightPreview.setImageBitmap(previewBitmap, matrix);
                } else if (firstCompareTouchBounds && !secondCompareTouchBounds) {
                    mImagePreviewTopIsVisible = true;
                    mRILeftPreview.setVisibility(View.VISIBLE);
                    mRIRightPreview.setVisibility(View.INVISIBLE);
                    matrix.setTranslate(mClipRectSize - x, mClipRectSize - y);
                    Bitmap previewBitmap = getPreviewBitmap(x, y);
                    if (previewBitmap == null) {
                        mRILeftPreview.setVisibility(View.INVISIBLE);
                    }
                    mRILeftPreview.setImageBitmap(previewBitmap, matrix);
                } else {
                    if (mImagePreviewTopIsVisible) {
                        mRILeftPreview.setVisibility(View.VISIBLE);
                        mRIRightPreview.setVisibility(View.INVISIBLE);
                        matrix.setTranslate(mClipRectSize - x, mClipRectSize - y);
                        Bitmap previewBitmap = getPreviewBitmap(x, y);
                        if (previewBitmap == null) {
                            mRILeftPreview.setVisibility(View.INVISIBLE);
                        }
                        mRILeftPreview.setImageBitmap(previewBitmap, matrix);
                    } else {
                        mRIRightPreview.setVisibility(View.VISIBLE);
                        mRILeftPreview.setVisibility(View.INVISIBLE);
                        matrix.setTranslate(mClipRectSize - x, mClipRectSize - y);
                        Bitmap previewBitmap = getPreviewBitmap(x, y);
                        if (previewBitmap == null) {
                            mRIRightPreview.setVisibility(View.INVISIBLE);
                        }
                        mRIRightPreview.setImageBitmap(previewBitmap, matrix);
                    }
                }
                // The remove and compare buttons are hidden while drawing. onTouchEnd shows them
                // again through showBrushSizeAndOffsetPanel and showRemoveButton.
                mLLRemoveContainer.setVisibility(View.GONE);
                mSwitchModeView.setVisibility(View.GONE);
            }

            @Override
            public void onDrawMaskBitmapFinished() {
                // Hides the spinner that touchUp shows, posting to the UI thread.
                ThreadUtils.runOnUiThread(() -> mProgressBarSegmentation.setVisibility(View.GONE));
            }

            // Tapping a detected object on the image. A mask still flagged for zoom is first
            // scaled by the overlay and saved as PNG in the temp directory, and the object is
            // updated to point at that file, so scaling happens once. If saving fails, the
            // original mask path is used.
            @Override
            public void onItemClick(ResultDetectInfo resultDetectInfo, int clickIndex) {
                String label;
                if (resultDetectInfo.getLabel().equals("person")) {
                    label = "people";
                } else {
                    label = "other";
                }

                EasyTracker
                        .getInstance()
                        .sendEvent("CLK_SelectObjectAIRemoval", new EasyTracker.EventParamBuilder()
                                .add("scene", "edit_page")
                                .add("label", label)
                                .build());
                if (resultDetectInfo.isMaskBitmapNeedZoom()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(resultDetectInfo.getMaskBitmapPath());
                    Bitmap newBitmap = mRemoveOverlayView.zoomMaskBitmap(bitmap);

                    File saveBitmapFile = SavePhotoUtils.saveBitmapToDisk(newBitmap,
                            PathHelper.getSourceTempDir().getAbsolutePath(), Bitmap.CompressFormat.PNG);
                    // Both decoded and scaled copies are freed once the scaled mask is on disk.
                    // Only the saved path is kept.
                    newBitmap.recycle();
                    bitmap.recycle();
                    if (saveBitmapFile != null) {
                        setSelectedMaskBitmap(saveBitmapFile.getPath(), clickIndex);
                        resultDetectInfo.setMaskBitmapNeedZoom(false);
                        resultDetectInfo.setMaskBitmapPath(saveBitmapFile.getPath());
                        return;
                    }
                }

                setSelectedMaskBitmap(resultDetectInfo.getMaskBitmapPath(), clickIndex);
            }
        });

        ImageView leftBackView = view.findViewById(R.id.iv_left_back);
        View saveContainerView = view.findViewById(R.id.view_save_container);

        // Same back behaviour as the toolbar cancel button and the hardware back key.
        leftBackView.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_ExitRemove", null);
            if (mShowSaveBtn) {
                showExitDialog();
            } else {
                exitRemoveFeature();
            }
        });
        saveContainerView.setOnClickListener(new DebounceOnClickListener(v -> applyOrSaveAIEffect(MainItemType.REMOVE)));
        ImageView tutorialView = view.findViewById(R.id.iv_tutorial);
        // Save mode shows the left back button and the save container. Edit mode shows cancel and
        // apply instead.
        if (mShowSaveBtn) {
            mCancel.setVisibility(View.GONE);
            leftBackView.setVisibility(View.VISIBLE);
            mApplyBtn.setVisibility(View.GONE);
            saveContainerView.setVisibility(View.VISIBLE);
        } else {
            mCancel.setVisibility(View.VISIBLE);
            leftBackView.setVisibility(View.GONE);
            mApplyBtn.setVisibility(View.VISIBLE);
            saveContainerView.setVisibility(View.GONE);
        }
        tutorialView.setOnClickListener(v -> showTutorialDialog());
        mLLRemoveContainer.setOnClickListener(this);
        mBottomRemoveTipContainer.setVisibility(View.GONE);

        initRemoveObject(view);

        initToolBar();
        initBottomFunc();
        // Starts in brush mode, which also posts a delayed initDrawView. The direct call below
        // installs the undo, redo and compare listeners immediately.
        changeManualBrushModel();
        initDrawView();
        mEditImagePresenter = new EditImagePresenter();
        mEditImagePresenter.takeView(mRemoveImageContractView);
        mRlTopTipContainer.setVisibility(View.GONE);
        // Marks the AI function as unused until a remove succeeds. doStartApplyOrSave reports this
        // flag as is_original.
        mAIFunUsedViewModel.setAiFunctionIsUsed(false);
        // The result starts as the source image. Passing true also saves it to a temp file, whose
        // path is handed to the overlay once written.
        if (mSrcBitmap != null) {
            mResultBitmap = mSrcBitmap;
            setBitmap(mResultBitmap, true);
        }
        mRewardedVideoHelper = new RewardedVideoHelper((ThinkActivity) getHostActivity(),
                "R_ApplyAIFunction");
        mRewardedVideoHelper.setCallback(mRewardedAdHelperCallback);
        updateRemoveBtnUIBasedRemoveLimitNumber();
        // Registered last, so the first layout pass sizes the image and positions the tip arrows.
        // Each listener removes itself after it has done its work.
        mRemoveOverlayView.getViewTreeObserver().addOnGlobalLayoutListener(mViewContainerHeightGlobalLayoutListener);
        mIvBottomTip.getViewTreeObserver().addOnGlobalLayoutListener(mViewTipGlobalLayoutListener);
    }

    /**
     * Horizontal list of detected objects, wired to the same mask-selection path as taps on the
     * image.
     */
    private void initRemoveObject(View view) {
        mRvObjectView = view.findViewById(R.id.rv_object);
        mObjectAdapter = new RemoveObjectAdapter(mContext);
        mRvObjectView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRvObjectView.setAdapter(mObjectAdapter);
        mObjectAdapter.setListener(resultDetectInfo -> {
            // The adapter shows a filtered list, so the tapped object's index in the full list is
            // found by guid and defaults to 0 when no match exists. For example, with [A, B, C]
            // and only C showing on the people tab, tapping C gives 2.
            int clickIndex = 0;

            for (int i = 0; i < mRemoveObjectHelper.getResultSize(); i++) {
                if (Objects.equals(resultDetectInfo.getGuid(), mRemoveObjectHelper.getResultDetectInfo(i).getGuid())) {
                    clickIndex = i;
                    break;
                }
            }

            String label;
            if (resultDetectInfo.getLabel().equals("person")) {
                label = "people";
            } else {
                label = "other";
            }

            EasyTracker
                    .getInstance()
                    .sendEvent("CLK_SelectObjectAIRemoval", new EasyTracker.EventParamBuilder()
                            .add("scene", "show_all_list")
                            .add("label", label)
                            .build());

            // Same one-time mask scaling and saving as the overlay's onItemClick, with the
            // selection applied after the object's path is updated.
            if (resultDetectInfo.isMaskBitmapNeedZoom()) {
                Bitmap bitmap = BitmapFactory.decodeFile(resultDetectInfo.getMaskBitmapPath());

                Bitmap newBitmap = mRemoveOverlayView.zoomMaskBitmap(bitmap);
                File saveBitmapFile = SavePhotoUtils.saveBitmapToDisk(newBitmap,
                        PathHelper.getSourceTempDir().getAbsolutePath(), Bitmap.CompressFormat.PNG);
                bitmap.recycle();
                newBitmap.recycle();
                if (saveBitmapFile != null) {
                    resultDetectInfo.setMaskBitmapNeedZoom(false);
                    resultDetectInfo.setMaskBitmapPath(saveBitmapFile.getPath());
                    setSelectedMaskBitmap(saveBitmapFile.getPath(), clickIndex);
                    return;
                }
            }
            setSelectedMaskBitmap(resultDetectInfo.getMaskBitmapPath(), clickIndex);
        });
        tvPeopleBtn = view.findViewById(R.id.tv_object_people);
        tvOthersBtn = view.findViewById(R.id.tv_object_others);
        tvPeopleBtn.setOnClickListener(this);
        tvOthersBtn.setOnClickListener(this);
    }

    /**
     * Tap in intelligent mode. A tap on a pixel the mask already covers is ignored. The mask is
     * centred in the overlay, so the tap is shifted by half the size difference. An overlay of
     * 1080x1920 and a mask of 1000x1500 give offsets of 40 and 210, so a tap at (540, 960) reads
     * mask pixel (500, 750).
     */
    private void touchUp(float x, float y) {
        mRIRightPreview.setVisibility(View.INVISIBLE);
        mRILeftPreview.setVisibility(View.INVISIBLE);
        mProgressBarSegmentation.setVisibility(View.VISIBLE);
        // Taken once and then reused for later taps.
        if (mMaskBitmap == null) {
            gDebug.d("init mask bitmap");
            mMaskBitmap = mRemoveOverlayView.getIntelligentMaskBitmap();
        }

        // Without a mask there is nothing to test, so the spinner is hidden and the tap ends here.
        if (mMaskBitmap == null) {
            mProgressBarSegmentation.setVisibility(View.GONE);
            return;
        }

        int width = mRemoveOverlayView.getWidth();
        int height = mRemoveOverlayView.getHeight();
        int maskWidth = mMaskBitmap.getWidth();
        int maskHeight = mMaskBitmap.getHeight();

        int wOffset = (width - maskWidth) / 2;
        int hOffset = (height - maskHeight) / 2;
        int w = (int) x - wOffset;
        int h = (int) y - hOffset;

        // Only taps strictly inside the mask are tested. Taps outside it, or on row or column 0,
        // are treated as new taps.
        if (w < maskWidth && h < maskHeight && h > 0 && w > 0) {
            int maskColor = mMaskBitmap.getPixel((int) (x - wOffset), (int) (y - hOffset));
            if (maskColor != Color.TRANSPARENT) {
                mProgressBarSegmentation.setVisibility(View.GONE);
                return;
            }
        }
        // A new tap refreshes the object count and the undo and redo state, and dismisses the top
        // tip.
        refreshUndoAndRedoBtn();
        EasyTracker.getInstance().sendEvent("CLK_TapToUseAIRemoval", null);
        hideTopTipContainerAnimation();
    }

    /**
     * True when the point lies outside the preview's frame in its parent's coordinates.
     * bottomPreviewViewNeedShow applies the same test to the other preview.
     */
    private boolean topPreviewViewNeedShow(RoundRectImageView previewView, float x, float y) {
        RectF rectF = new RectF();
        rectF.set(previewView.getLeft(), previewView.getTop(), previewView.getRight(), previewView.getBottom());
        return !rectF.contains(x, y);
    }

    private boolean bottomPreviewViewNeedShow(RoundRectImageView previewView, float x, float y) {
        RectF rectF = new RectF();
        rectF.set(previewView.getLeft(), previewView.getTop(), previewView.getRight(), previewView.getBottom());
        return !rectF.contains(x, y);
    }

    /**
     * Runs MediaPipe image segmentation on a single background thread over the current result and
     * stores a clothes-cut-out image in mClothesBitmap for isRemoveClothes. When segmentation or
     * its category mask is missing, the unchanged mResultBitmap is stored instead. setBitmap and
     * refreshBitmap(Bitmap) call it each time the image changes.
     */
    private void cutoutClothes() {
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                Bitmap originalBitmap = mResultBitmap;
                MPImage originMPImage = new BitmapImageBuilder(mResultBitmap).build();
                ImageSegmentationHelper segmentationHelper = new ImageSegmentationHelper(mContext);
                ImageSegmenterResult segmentationResult = segmentationHelper.startSegmentation(originMPImage);
                if (segmentationResult != null) {
                    MPImage maskImage = segmentationResult.categoryMask().orElse(null);
                    if (maskImage != null) {
                        // Wraps the category mask's bytes and size so ProcessResultUtil can cut
                        // the clothes pixels out of the result.
                        BlurResultBundle bundle = new BlurResultBundle(
                                ByteBufferExtractor.extract(maskImage), maskImage.getWidth(), maskImage.getHeight());
                        ProcessResultUtil processResultUtil = new ProcessResultUtil();
                        originalBitmap = processResultUtil.cutoutClothes(mResultBitmap, bundle);
                    }
                }
                // A new segmentation helper is built per call and closed here after use.
                segmentationHelper.close();
                return originalBitmap;
            }

            @Override
            public void onSuccess(Bitmap result) {
                // A null result keeps the previous clothes cutout.
                if (result == null) {
                    return;
                }
                mClothesBitmap = result;
            }
        });
    }

    /**
     * Applies a detected object's mask, where position indexes the full detection list. The
     * object's selected flag is toggled, so a second tap deselects it. Pending handler messages
     * are cleared first, dropping any queued pulse or tip tick.
     */
    private void setSelectedMaskBitmap(String maskBitmapPath, int position) {
        mHandler.removeCallbacksAndMessages(null);
        mRemoveOverlayView.setMaskBitmap(maskBitmapPath, position);
        mLLRemoveContainer.setEnabled(true);
        ResultDetectInfo resultDetectInfo = mRemoveObjectHelper.getResultDetectInfo(position);
        resultDetectInfo.setSelected(!resultDetectInfo.getSelected());
        // The adapter is refreshed in full so the toggled selection shows in the list.
        mObjectAdapter.notifyDataSetChanged();
        refreshUndoAndRedoBtn();
        hideTopTipContainerAnimation();
    }

    /**
     * Positions the two tip arrows after layout and then unregisters itself, so it runs once. The
     * bottom arrow's end margin is half of the remove button's width in dp plus 15, e.g. 105 gives
     * 60. The AI tip arrow aims at the centre of the first quarter of the screen: with a screen
     * 1080 px wide, a 24 px arrow and 12 dp = 36 px, the margin is 135 - 12 - 36 = 87.
     */
    private void setTipView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvBottomTip.getLayoutParams();
        layoutParams.setMarginEnd((int) ((Utils.pxToDp(mLLRemoveContainer.getMeasuredWidth()) + 15) / 2f));
        mIvBottomTip.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) mIvAiRemoveTipIndicator.getLayoutParams();
        tipParams.setMarginStart(ScreenUtils.getScreenWidth() / 4 / 2
                - mIvAiRemoveTipIndicator.getWidth() / 2 - Utils.dpToPx(12));
        mIvAiRemoveTipIndicator.setLayoutParams(tipParams);
        mIvBottomTip.getViewTreeObserver().removeOnGlobalLayoutListener(mViewTipGlobalLayoutListener);
    }

    /**
     * Swaps the tool bar for the object list, showing either the list or the empty text depending
     * on whether any detections exist.
     */
    private void showObjectContainer() {
        mOldBottomBar.setVisibility(View.GONE);
        mOperatedContainer.setVisibility(View.VISIBLE);

        if (mRemoveObjectHelper.getResultSize() > 0) {
            mRvObjectView.setVisibility(View.VISIBLE);
            mTvEmptyContainer.setVisibility(View.GONE);
        } else {
            mRvObjectView.setVisibility(View.GONE);
            mTvEmptyContainer.setVisibility(View.VISIBLE);
        }
        setEmptyText();
    }

    /**
     * When the guide closes, the brush guide reveals the animated hint and shows the zoom tip
     * once, and the intelligent guide switches into intelligent mode.
     */
    private void showRemoveGuideFragment(RemoveMode mode) {
        RemoveGuideFragment removeGuideFragment = RemoveGuideFragment.newInstance();
        removeGuideFragment.setCurrentRemoveMode(mode);
        removeGuideFragment.setOnRemoveGuideListener(() -> {
            if (lottieAnimationView != null && mode == RemoveMode.HandPainted_Brush) {
                lottieAnimationView.setVisibility(View.VISIBLE);
                if (ConfigHost.isShowRemoveZoomTip(mContext)) {
                    showTopTipContainerAnimation(true);
                    ConfigHost.setShowRemoveZoomTip(mContext, false);
                }
            } else if (mode == RemoveMode.Intelligent) {
                changeIntelligentModel();
                EasyTracker.getInstance().sendEvent("CLK_AIRemoval", null);
            }
        });
        removeGuideFragment.showSafely(getHostActivity(), "RemoveGuideFragment");
    }

    /**
     * The empty text depends on why the list is empty: nothing detected yet, or everything already
     * removed.
     */
    private void setEmptyText() {
        if (!mIsEmptyDueToRemove) {
            mTvEmptyContainer.setText(R.string.tv_remove_empty);
        } else {
            mTvEmptyContainer.setText(R.string.tv_remove_detect);
        }
    }

    /**
     * Kept in fields so the same instance can be removed after its first callback.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mViewContainerHeightGlobalLayoutListener =
            this::setShowViewContainerHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener mViewTipGlobalLayoutListener = this::setTipView;

    /**
     * Runs on the overlay's first global layout. It records the container size for the magnifier,
     * centres the overlay's end point and re-applies the bitmap, then after SHOW_IMAGE_DELAY
     * copies the overlay's shown bitmap into the image view and fits it. With no bitmap yet it
     * returns without unregistering, so it tries again on the next layout.
     */
    private void setShowViewContainerHeight() {
        if (mResultBitmap == null) {
            return;
        }
        mShowContainerWidth = mRemoveContainerView.getWidth();
        mShowContainerHeight = mRemoveContainerView.getHeight();
        mRemoveOverlayView.setEndPoint(mRemoveOverlayView.getWidth() / 2f,
                mRemoveOverlayView.getHeight() / 2f);

        new Handler().postDelayed(() -> {
            Bitmap result = mRemoveOverlayView.getShowBitmap();
            if (result != null) {
                mIvIntelligentRemoveImageView.setImageBitmap(result);
                mRemoveOverlayView.setRealDrawRect(getOverlayRealRect());
                resetImageShowContainerSize(result);
            }
        }, SHOW_IMAGE_DELAY);

        setBitmap(mResultBitmap, false);
        mRemoveContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(
                mViewContainerHeightGlobalLayoutListener);
    }

    /**
     * Fits the bitmap inside the container, keeping its aspect ratio, and centres it. A 1000x1500
     * container with a 2000x1000 bitmap gives scale min(0.5, 1.5) = 0.5, a 1000x500 view, offsets
     * 0 and 500, and a show rect of (0, 500, 1000, 1000) for the overlay.
     */
    private void resetImageShowContainerSize(Bitmap bitmap) {
        float bitmapWidth = (float) bitmap.getWidth();
        float bitmapHeight = (float) bitmap.getHeight();

        float realViewWidth = mRemoveContainerView.getWidth();
        float realViewHeight = mRemoveContainerView.getHeight();
        float viewMultiple = Math.min(realViewWidth / bitmapWidth, realViewHeight / bitmapHeight);

        float viewWidth = bitmapWidth * viewMultiple;
        float viewHeight = bitmapHeight * viewMultiple;
        float hOffset = Math.abs((realViewHeight - viewHeight) / 2f);
        float wOffset = Math.abs((realViewWidth - viewWidth) / 2f);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvIntelligentRemoveImageView.getLayoutParams();
        params.height = (int) viewHeight;
        params.width = (int) viewWidth;
        mIvIntelligentRemoveImageView.setLayoutParams(params);

        gDebug.d("mViewWidth = " + viewWidth + ", mViewHeight = " + viewHeight);
        gDebug.d("mViewWidth = " + (int) viewWidth + ", mViewHeight = " + (int) viewHeight);
        gDebug.d("mWOffset = " + wOffset + ", mHOffset = " + hOffset);
        gDebug.d("mWOffset = " + (int) wOffset + ", mHOffset = " + (int) hOffset);

        RectF showRect = new RectF(wOffset, hOffset, viewWidth + wOffset, viewHeight + hOffset);
        mRemoveOverlayView.setRealShowRect(showRect);
    }

    /**
     * Drawable bounds shifted into container coordinates, assuming the drawable is centred.
     * Without a drawable it returns an empty rect. A 1080x1500 container with bounds of 1080x810
     * gives (0, 345, 1080, 1155).
     */
    private RectF getOverlayRealRect() {
        Drawable drawable = mIvIntelligentRemoveImageView.getDrawable();
        RectF showRect = new RectF();
        if (drawable != null) {
            Rect bounds = drawable.getBounds();
            int wOffset = (mRemoveContainerView.getWidth() - bounds.width()) / 2;
            int hOffset = (mRemoveContainerView.getHeight() - bounds.height()) / 2;
            showRect.set(bounds.left + wOffset, bounds.top + hOffset, bounds.right + wOffset,
                    bounds.bottom + hOffset);
        }
        return showRect;
    }

    /**
     * Rolls back the visible remove state: stops the fade, restores the remove button for the
     * current stroke count and closes the progress dialog.
     */
    private void cancelRemove() {
        cancelAnim();
        showRemoveButton(mDrawStackSize);
        if (mRemoveProgressFragment != null) {
            mRemoveProgressFragment.dismissDialog(getActivity());
        }
    }

    /**
     * Handles a detection result. The first mask tells the overlay how to scale (zoomFlag), the
     * detections go to the shared helper and the overlay, the people tab is filled, and the
     * counter shows the overlay's rect count. The progress UI then closes, and the first-use tip
     * appears if no remove has run before.
     */
    private void successRemoveOnline() {
        mIsSuccessDetect = true;
        mIsEmptyDueToRemove = false;
        mRemoveObjectContainer.setVisibility(View.VISIBLE);
        // Counter starts at 0 and is overwritten below when detections exist.
        mTvObjectNumber.setText(String.valueOf(0));
        if (mRemoveOverlayView != null) {
            if (!mResultInfo.getResultDetects().isEmpty() && mResultInfo.getResultDetects().get(0) != null) {
                Bitmap maskBitmap = BitmapFactory.decodeFile(mResultInfo.getResultDetects()
                        .get(0)
                        .getMaskBitmapPath());
                mRemoveOverlayView.zoomFlag(maskBitmap);
                maskBitmap.recycle();
            }

            if (mResultInfo.getResultDetects() == null || mResultInfo.getResultDetects().isEmpty()) {
                mRemoveObjectHelper.setResultDetectInfoList(new ArrayList<>());
            } else {
                List<ResultDetectInfo> resultDetectInfoList = mResultInfo.getResultDetects();
                mRemoveObjectHelper.setResultDetectInfoList(resultDetectInfoList);
                if (resultDetectInfoList != null) {
                    mRemoveOverlayView.setResultDetectList();
                }
                if (resultDetectInfoList != null) {
                    setPeopleData(resultDetectInfoList);
                }
                int size = mRemoveOverlayView.getRectSize();
                mRemoveOverlayView.fillRemoveObjectData();
                mTvObjectNumber.setText(String.valueOf(size));
            }
            cancelAnim();
            if (removeAutoProgressDialog != null) {
                removeAutoProgressDialog.dismissAllowingStateLoss();
            }
            if (mRemoveProgressFragment != null) {
                mRemoveProgressFragment.dismissDialog(getActivity());
            }
            if (!ConfigHost.isUsedRemove(mContext)) {
                showTopTipContainerAnimation(false);
            }
        }
    }

    /**
     * Shows the removal result, then saves it to a temp file. Only after the save completes is the
     * path pushed onto the undo stack together with the overlay's rects, the selected objects
     * marked used and the counts and limits updated.
     */
    private void successRemove() {
        mResultBitmap = mResultInfo.getResultBitmap();

        refreshBitmap(mResultBitmap);
        BitmapSaveToTempAsyncTask bitmapSaveToTempAsyncTask = new BitmapSaveToTempAsyncTask(mResultBitmap);
        bitmapSaveToTempAsyncTask.setOnBitmapSaveListener(new BitmapSaveToTempAsyncTask.OnBitmapSaveListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(String path) {
                mShowBitmapPath = path;
                cancelAnim();
                mUndoButton.setEnabled(true);
                mRedoButton.setEnabled(false);
                mSwitchModeView.setVisibility(View.VISIBLE);
                mRemoveFunctionType = RemoveFunctionType.NONE;
                mIsEmptyDueToRemove = true;
                removeRect();
                // Clears the strokes that produced this removal, so the next remove starts from an
                // empty overlay.
                mRemoveOverlayView.clear();
                mRemoveOverlayView.setResultDetectList();
                // Each stack entry pairs the saved image with the overlay's rect list, so undo can
                // restore both.
                mRemoveStackUtil.addRemovedBitmap(mShowBitmapPath, mRemoveOverlayView.getRectFList());
                if (mIsUsePeople) {
                    setPeopleData(mRemoveObjectHelper.getResultDetectInfoList());
                } else {
                    setOthersData(mRemoveObjectHelper.getResultDetectInfoList());
                }
                mIsSuccessfulRemoved = true;
                setRemoveObjectText();
                if (mRemoveProgressFragment != null) {
                    mRemoveProgressFragment.dismissDialog(getActivity());
                }
                mAIFunUsedViewModel.setAiFunctionIsUsed(true);
                updateVipControlView();
                // Must follow the assignment above: updateLimitRemoveCount counts a free use only
                // while mIsSuccessfulRemoved is true.
                updateLimitRemoveCount();
                mRemoveOverlayView.refresh();
                if (mIsOptimizeVersion) {
                    ConfigHost.setUsedRemoveClothes(mContext, true);
                }
                updateRemoveBtnUIBasedRemoveLimitNumber();
            }
        });

        AsyncTaskHighPriority.executeParallel(bitmapSaveToTempAsyncTask);
    }

    /**
     * Marks every selected detection as used and pushes them as one group, which undo pops to
     * clear their used flags. With detections present but none selected, an empty group is still
     * pushed. With no detections, nothing is pushed.
     */
    private void removeRect() {
        if (mRemoveObjectHelper.getResultSize() > 0) {
            List<ResultDetectInfo> list = new ArrayList<>();
            for (int i = 0; i < mRemoveObjectHelper.getResultSize(); i++) {
                if (mRemoveObjectHelper.getResultDetectInfo(i).getSelected()) {
                    mRemoveObjectHelper.setResultUsed(i, true);
                    list.add(mRemoveObjectHelper.getResultDetectInfo(i));
                }
            }
            mRemoveObjectHelper.putStack(list);
        }
    }

    /**
     * Counts detections not yet used. For example, 5 detected with 2 removed shows 3.
     */
    private void setRemoveObjectText() {
        int number = 0;
        for (int i = 0; i < mRemoveObjectHelper.getResultSize(); i++) {
            if (!mRemoveObjectHelper.getResultDetectInfo(i).getUsed()) {
                number++;
            }
        }
        mTvObjectNumber.setText(String.valueOf(number));
    }

    public void setSrcBitmap(Bitmap srcBitmap) {
        this.mSrcBitmap = srcBitmap;
    }

    /**
     * Without an earlier successful detection, it compresses the source image to a temp file,
     * shows a cancellable progress dialog and sends a detection request. Afterwards it only
     * reveals the object container. Both paths hide the seek bars and turn off the brush offset
     * and markers.
     */
    private void changeIntelligentModel() {
        ConfigHost.setShowAiRemoveTip(mContext, false);
        if (!mIsSuccessDetect) {
            ImageCompressionUtils.createTempFileUsedByAIFeature(mSrcBitmap, (compressedSrcBitmap, imagePath) -> {
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                removeAutoProgressDialog = AIRemoveAutoProgressDialog.newInstance();
                // Cancelling detection cancels the request, returns to brush mode and closes the
                // dialog if the activity is still alive.
                removeAutoProgressDialog.setOnProgressingListener(() -> {
                    if (mEditImagePresenter != null) {
                        EasyTracker.getInstance().sendEvent("CLK_CancelDetectAIRemoval", null);
                        mEditImagePresenter.cancelRequest();
                    }
                    changeManualBrushModel();
                    if (removeAutoProgressDialog != null) {
                        FragmentActivity activity = getActivity();
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        removeAutoProgressDialog.dismissSafely(activity);
                    }
                });
                removeAutoProgressDialog.showSafely(getActivity(), "AIModelDownloadingDialog");
                // Set before the request, so the shared callbacks treat the reply as a detection.
                mIsOnlineRemove = true;
                mStartTime = System.currentTimeMillis();
                EasyTracker
                        .getInstance()
                        .sendEvent("NET_StartDetectAIRemoval", null);
                DetectRequestParameters detectParameters = new DetectRequestParameters("gsam", imagePath, "0.3");
                mEditImagePresenter.onRequestImageDetect(mContext, detectParameters);
            });
        } else {
            mRemoveObjectContainer.setVisibility(View.VISIBLE);
        }

        mLLSeekbarContainer.setVisibility(View.INVISIBLE);
        mSeekBarMaskView.setVisibility(View.GONE);
        mCurrentRemoveMode = RemoveMode.Intelligent;
        // Tap marks use width 10 rather than mCurrentBrushSize. The label shows 10, while the
        // overlay receives 12 because of the minimum.
        setBrushSizeSeekBarSize(10);
        mRemoveOverlayView.setRemoveMode(mCurrentRemoveMode);
        mRemoveOverlayView.setBrushOffsetSize(0);
        mRemoveOverlayView.setIsNeedDrawOffset(false);
        mRemoveOverlayView.setIsNeedDrawStartPoint(false);
        mFunctionAdapter.setSelectedIndex(0);
    }

    /**
     * Restores the saved size and offset into both seek bars and the overlay. The compare button
     * appears only after a successful remove. Also used as the fallback when detection fails or is
     * cancelled.
     */
    private void changeManualBrushModel() {
        mCurrentRemoveMode = RemoveMode.HandPainted_Brush;
        EasyTracker.getInstance().sendEvent("CLK_UseBrushToRemove", null);
        hideTopTipContainerAnimation();
        mRemoveObjectContainer.setVisibility(View.GONE);
        mLLSeekbarContainer.setVisibility(View.VISIBLE);
        mSeekBarMaskView.setVisibility(View.GONE);
        calDrawViewSizeAndShowImage();
        setBrushSizeSeekBarSize(mCurrentBrushSize);
        mRemoveOverlayView.setRemoveMode(mCurrentRemoveMode);
        mRemoveOverlayView.setBrushOffsetSize(mCurrentBrushOffset);
        mBrushSizeSeekBar.setProgress(mCurrentBrushSize);
        mBrushOffsetSeekBar.setProgress(mCurrentBrushOffset);
        mRemoveOverlayView.setIsNeedDrawOffset(true);
        mRemoveOverlayView.setIsNeedDrawStartPoint(false);
        if (!mIsSuccessfulRemoved) {
            mSwitchModeView.setVisibility(View.GONE);
        } else {
            mSwitchModeView.setVisibility(View.VISIBLE);
        }
        mFunctionAdapter.setSelectedIndex(1);
    }

    /**
     * Same setup as brush mode, but the overlay erases strokes and adapter index 3 is selected.
     */
    private void changeManualEraserModel() {
        mCurrentRemoveMode = RemoveMode.HandPainted_Eraser;
        EasyTracker.getInstance().sendEvent("CLK_UseEraserToRemoval", null);
        hideTopTipContainerAnimation();
        mRemoveObjectContainer.setVisibility(View.GONE);
        mLLSeekbarContainer.setVisibility(View.VISIBLE);
        mSeekBarMaskView.setVisibility(View.GONE);
        calDrawViewSizeAndShowImage();
        setBrushSizeSeekBarSize(mCurrentBrushSize);
        mBrushOffsetSeekBar.setProgress(mCurrentBrushOffset);
        mRemoveOverlayView.setRemoveMode(mCurrentRemoveMode);
        mRemoveOverlayView.setBrushOffsetSize(mCurrentBrushOffset);
        mBrushSizeSeekBar.setProgress(mCurrentBrushSize);
        mRemoveOverlayView.setIsNeedDrawOffset(true);
        mRemoveOverlayView.setIsNeedDrawStartPoint(false);
        if (!mIsSuccessfulRemoved) {
            mSwitchModeView.setVisibility(View.GONE);
        } else {
            mSwitchModeView.setVisibility(View.VISIBLE);
        }
        mFunctionAdapter.setSelectedIndex(3);
    }

    /**
     * Lasso ignores size and offset. The seek bars stay visible, but the mask view over them
     * absorbs clicks with an empty listener, and the overlay's offset is forced to 0.
     */
    private void changeManualLassoModel() {
        mCurrentRemoveMode = RemoveMode.HandPainted_Lasso;
        hideTopTipContainerAnimation();
        mRemoveObjectContainer.setVisibility(View.GONE);
        mLLSeekbarContainer.setVisibility(View.VISIBLE);
        mSeekBarMaskView.setVisibility(View.VISIBLE);
        mSeekBarMaskView.setOnClickListener(view -> {

        });
        calDrawViewSizeAndShowImage();
        mRemoveOverlayView.setRemoveMode(mCurrentRemoveMode);
        mRemoveOverlayView.setBrushOffsetSize(0);
        mRemoveOverlayView.setIsNeedDrawOffset(false);
        mRemoveOverlayView.setIsNeedDrawStartPoint(false);
        if (!mIsSuccessfulRemoved) {
            mSwitchModeView.setVisibility(View.GONE);
        } else {
            mSwitchModeView.setVisibility(View.VISIBLE);
        }
        mFunctionAdapter.setSelectedIndex(2);
    }

    /**
     * Decides remove and compare button visibility. Brush or eraser with the panel shown and no
     * comparison: remove is VISIBLE with strokes, otherwise INVISIBLE, keeping its space. While
     * comparing, both are INVISIBLE. With the panel hidden, remove is GONE when empty. Other modes
     * show remove only with strokes and no comparison.
     */
    private void showBrushSizeAndOffsetPanel(RemoveMode removeMode, boolean isShowPanel, boolean isSwitchMode) {
        updateRemoveBtnUIBasedRemoveLimitNumber();
        if (removeMode == RemoveMode.HandPainted_Brush || removeMode == RemoveMode.HandPainted_Eraser) {
            if (isShowPanel && !isSwitchMode) {
                if (mDrawStackSize > 0) {
                    mLLRemoveContainer.setVisibility(View.VISIBLE);
                } else {
                    mLLRemoveContainer.setVisibility(View.INVISIBLE);
                }
                if (!mIsSuccessfulRemoved) {
                    mSwitchModeView.setVisibility(View.INVISIBLE);
                } else {
                    mSwitchModeView.setVisibility(View.VISIBLE);
                }
            } else if (isShowPanel) {
                mLLRemoveContainer.setVisibility(View.INVISIBLE);
                mSwitchModeView.setVisibility(View.INVISIBLE);
            } else {
                if (!mIsSuccessfulRemoved) {
                    mSwitchModeView.setVisibility(View.GONE);
                } else {
                    mSwitchModeView.setVisibility(View.VISIBLE);
                }
                if (mDrawStackSize > 0) {
                    mLLRemoveContainer.setVisibility(View.VISIBLE);
                } else {
                    mLLRemoveContainer.setVisibility(View.GONE);
                }
            }
        } else {
            if (mDrawStackSize > 0 && !isSwitchMode) {
                mLLRemoveContainer.setVisibility(View.VISIBLE);
            } else {
                mLLRemoveContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches the remove icon and background between the normal and the pro look according to
     * isCanRemove. It is skipped while detached, because getResources needs an attached fragment.
     */
    private void updateRemoveBtnUIBasedRemoveLimitNumber() {
        if (!isAdded()) {
            return;
        }
        if (isCanRemove()) {
            mIvRemoveIcon.setImageResource(R.drawable.ic_remove_btn);
            mLLRemoveContainer.setBackground(getResources().getDrawable(R
                    .drawable.ripple_color_maincolor_radius_4, null));
        } else {
            mIvRemoveIcon.setImageResource(R.drawable.ic_vector_btn_save_pro);
            mLLRemoveContainer.setBackground(getResources().getDrawable(R
                    .drawable.shape_btn_trial_bg, null));
        }
    }

    /**
     * Builds a new shake on each call: translationX swings between -6 and 6 px for two cycles over
     * 300 ms. The set is kept so timer messages can restart or pause it.
     */
    private void showRemoveBtnAnimator(View view) {
        ObjectAnimator shapeTranslateAnim = ObjectAnimator.ofFloat(view,
                View.TRANSLATION_X.getName(), -6F, 6F);
        shapeTranslateAnim.setDuration(300);
        shapeTranslateAnim.setInterpolator(new CycleInterpolator(2F));
        mRemoveBtnAnimatorSet = new AnimatorSet();
        mRemoveBtnAnimatorSet.play(shapeTranslateAnim);
        mRemoveBtnAnimatorSet.start();
    }

    /**
     * Highlights the people tab and lists unused detections whose label equals the localized
     * person string. The list or the empty text is shown depending on the outcome.
     */
    private void setPeopleData(List<ResultDetectInfo> resultDetectInfoList) {
        tvOthersBtn.setTextColor(Color.parseColor("#b3ffffff"));
        tvOthersBtn.setBackgroundColor(mContext.getColor(R.color.color_edit_toolbar_title_bg));
        tvPeopleBtn.setTextColor(Color.WHITE);
        tvPeopleBtn.setBackgroundColor(mContext.getColor(R.color.color_edit_tool_bar_bg));

        List<ResultDetectInfo> list = new ArrayList<>();
        for (int i = 0; i < resultDetectInfoList.size(); i++) {
            ResultDetectInfo info = resultDetectInfoList.get(i);
            if (info.getUsed()) {
                continue;
            }
            if (getHostActivity() != null && Objects.equals(info.getLabel(), getString(R.string.remove_object_person))) {
                list.add(info);
            }
        }
        if (list.isEmpty()) {
            mRvObjectView.setVisibility(View.GONE);
            mTvEmptyContainer.setVisibility(View.VISIBLE);
        } else {
            mRvObjectView.setVisibility(View.VISIBLE);
            mTvEmptyContainer.setVisibility(View.GONE);
        }
        mObjectAdapter.setData(list);
        setEmptyText();
    }

    /**
     * Complement of setPeopleData: lists every unused detection whose label differs from the
     * localized person string.
     */
    private void setOthersData(List<ResultDetectInfo> resultDetectInfoList) {
        tvPeopleBtn.setTextColor(Color.parseColor("#b3ffffff"));
        tvPeopleBtn.setBackgroundColor(mContext.getColor(R.color.color_edit_toolbar_title_bg));
        tvOthersBtn.setTextColor(Color.WHITE);
        tvOthersBtn.setBackgroundColor(mContext.getColor(R.color.color_edit_tool_bar_bg));

        List<ResultDetectInfo> list = new ArrayList<>();
        for (int i = 0; i < resultDetectInfoList.size(); i++) {
            ResultDetectInfo info = resultDetectInfoList.get(i);
            if (info.getUsed()) {
                continue;
            }
            if (!Objects.equals(info.getLabel(), getString(R.string.remove_object_person))) {
                list.add(info);
            }
        }
        if (list.isEmpty()) {
            mRvObjectView.setVisibility(View.GONE);
            mTvEmptyContainer.setVisibility(View.VISIBLE);
        } else {
            mRvObjectView.setVisibility(View.VISIBLE);
            mTvEmptyContainer.setVisibility(View.GONE);
        }
        mObjectAdapter.setData(list);
        setEmptyText();
    }

    /**
     * Takes the overlay mask; a null mask stops here. When the mask matches the clothes cutout and
     * a free user has already used clothes removal, it offers the limit dialog or the upgrade
     * page. Otherwise it proceeds: intelligent masks go through the border task, hand-drawn ones
     * straight to doRemoveObject.
     */
    private void intelligentRemove() {
        mIntelligentMaskBitmap = mRemoveOverlayView.getIntelligentMaskBitmap();
        if (mIntelligentMaskBitmap == null) {
            return;
        }

        if (isRemoveClothes(mIntelligentMaskBitmap) && ConfigHost.isUsedRemoveClothes(mContext)
                && !ProLicenseController.getInstance(mContext).isPro()) {
            if (MainRemoteConfigHelper.showLimitDialogOrProLicense().equals(KEY_REMOVE_SHOW_LIMIT_DIALOG)) {
                showRemoveLimitDialog(true);
            } else {
                jumpProLicense();
            }
        } else {
            if (!ProLicenseController.getInstance(mContext).isPro()
                    && AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_AIFunctionStart")) {
                // The interstitial runs alongside the remove; its close callback does nothing.
                AdsInterstitialHelper.showAdsWithoutLoadingProgress(getHostActivity(), "I_AIFunctionStart", isAdUserClosed -> {

                });
            }
            if (mCurrentRemoveMode == RemoveMode.Intelligent) {
                AsyncTaskHighPriority.executeParallel(getRemoveBitmapAddBorderAsyncTask());
            } else {
                showProgressFragment();
                doRemoveObject(mIntelligentMaskBitmap);
            }
        }
    }

    /**
     * Builds a task that adds a border to the captured intelligent mask. The progress dialog opens
     * when the task starts, and the bordered bitmap continues on the UI thread.
     */
    private RemoveBitmapAddBorderAsyncTask getRemoveBitmapAddBorderAsyncTask() {
        RemoveBitmapAddBorderAsyncTask bitmapAddBorderAsyncTask = new RemoveBitmapAddBorderAsyncTask(mIntelligentMaskBitmap);
        bitmapAddBorderAsyncTask.setOnBitmapAddBorderListener(new RemoveBitmapAddBorderAsyncTask.OnBitmapAddBorderListener() {
            @Override
            public void onStart() {
                showProgressFragment();
            }

            @Override
            public void onFinish(Bitmap bitmap) {
                ThreadUtils.runOnUiThread(() -> doRemoveObject(bitmap));
            }
        });
        return bitmapAddBorderAsyncTask;
    }

    /**
     * Last step before the request. The work is dropped when the bitmap is null or the user
     * cancelled. Otherwise it pulses the original mask over the image and sends the given,
     * possibly bordered, mask.
     */
    private void doRemoveObject(Bitmap bitmap) {
        if (bitmap == null || mIsCancelRequested) {
            return;
        }
        showRemoveButton(mDrawStackSize);
        mBottomRemoveTipContainer.setVisibility(View.GONE);
        if (mIntelligentMaskBitmap != null) {
            alphaAnim(mIntelligentMaskBitmap);
        }
        createLocalPath(bitmap);
        // Records the first use of the remove feature; later calls leave the flag as it is.
        if (!ConfigHost.getIsApplyRemoveFeature(mContext)) {
            ConfigHost.setApplyRemoveFeature(mContext, true);
        }
    }

    /**
     * Scales the mask to the clothes cutout's size and compares the two. Intelligent mode and a
     * missing cutout both give false. The result is also kept in mIsOptimizeVersion for the
     * request and the success handler.
     */
    private boolean isRemoveClothes(Bitmap bitmap) {
        if (mClothesBitmap != null && mCurrentRemoveMode != RemoveMode.Intelligent) {
            Bitmap bitmapScale = BitmapUtils.scaleBitmapForViewSize(bitmap, mClothesBitmap.getWidth(),
                    mClothesBitmap.getHeight());
            if (bitmapScale == null) {
                return false;
            }
            mIsOptimizeVersion = CutUtils.imageSimilarityComparison(mClothesBitmap, bitmapScale);
            bitmapScale.recycle();
            EasyTracker
                    .getInstance()
                    .sendEvent("CLK_RemoveOptimizeVersion", new EasyTracker.EventParamBuilder()
                            .add("isOptimizeVersion", mIsOptimizeVersion)
                            .build());
        } else {
            mIsOptimizeVersion = false;
        }
        return mIsOptimizeVersion;
    }

    /**
     * Visible only with at least one stroke and no finger down. The shake is restarted on every
     * call, even when the button ends up hidden.
     */
    private void showRemoveButton(int stackSize) {
        if (mLLRemoveContainer == null) {
            return;
        }
        mLLRemoveContainer.setVisibility(stackSize == 0 || mSwitchModeViewIsDown ? View.GONE : View.VISIBLE);
        showRemoveBtnAnimator(mLLRemoveContainer);
    }

    /**
     * Creates a new progress dialog for each remove. Cancelling it cancels the request and sets
     * mIsCancelRequested, so a border task that finishes later is ignored.
     */
    private void showProgressFragment() {
        mRemoveProgressFragment = CommonProgressFragment.newInstance(R.raw.lottie_removal,
                R.string.text_remove_progress_content);

        mRemoveProgressFragment.setOnProgressingListener(() -> {
            if (mEditImagePresenter != null) {
                mEditImagePresenter.cancelRequest();
            }
            mIsCancelRequested = true;
            cancelRemove();
        });
        mRemoveProgressFragment.showDialog(getActivity(), "RemoveProgressFragment");
    }

    /**
     * Scales the mask to the current image's exact size (a 1080x1440 mask for a 3000x4000 image
     * becomes 3000x4000), logs both sizes, Base64-encodes the mask, starts the request and frees
     * the scaled copy.
     */
    private void createLocalPath(Bitmap bitmap) {
        Bitmap newBitmap = zoomBitmap(bitmap, mResultBitmap);
        EasyTracker
                .getInstance()
                .sendEvent("REMOVE_ANALYZE_DATA", new EasyTracker.EventParamBuilder()
                        .add("fun_scene", "remove")
                        .add("remove_count", ++mRemoveCount)
                        .add("bitmap_width", newBitmap.getWidth())
                        .add("bitmap_height", newBitmap.getHeight())
                        .build());
        gDebug.d(String.format(Locale.getDefault(), "==>start scale mask bitmap,mask original " +
                        "size,width:%d,height:%d,\nshown bitmap size,width:%d,height:%d,\nscale mask bitmap size,width:%d" +
                        ",height:%d",
                bitmap.getWidth(), bitmap.getHeight(), mResultBitmap.getWidth(), mResultBitmap.getHeight(), newBitmap.getWidth(), newBitmap.getHeight()));

        String maskBitmapBase64 = Base64Utils.encodeBase64Bitmap(newBitmap);
        startRequestRemove(mResultBitmap, maskBitmapBase64);
        newBitmap.recycle();
    }

    /**
     * Resizes scaleBitmap to bitmap's dimensions with filtering off, so mask pixels are sampled
     * rather than blended. If either bitmap is null or recycled, scaleBitmap is returned
     * unchanged.
     */
    private Bitmap zoomBitmap(Bitmap scaleBitmap, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || scaleBitmap == null || scaleBitmap.isRecycled()) {
            return scaleBitmap;
        }
        return Bitmap.createScaledBitmap(scaleBitmap, bitmap.getWidth(), bitmap.getHeight(), false);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. The timer threads post here,
     * so animations and views are touched on that thread.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MESSAGE_REMOVE_ANIMATION_START) {
                if (mRemoveBtnAnimatorSet != null) {
                    mRemoveBtnAnimatorSet.start();
                }
            } else if (msg.what == MESSAGE_REMOVE_ANIMATION_PAUSE) {
                if (mRemoveBtnAnimatorSet != null) {
                    mRemoveBtnAnimatorSet.pause();
                }
            } else if (msg.what == MESSAGE_AUTO_REMOVE_TIP_HIDE) {
                mAIRemoveTipContainer.setVisibility(View.GONE);
                // Cancelling the timer stops all further ticks, so the tip stays hidden for the
                // rest of this fragment's life.
                mAutoRemoveTipTimer.cancel();
                gDebug.d("MESSAGE_AUTO_REMOVE_TIP_HIDE");
            } else if (msg.what == MESSAGE_AUTO_REMOVE_TIP_SHOW) {
                mAutoRemoveTipCountdown++;
                gDebug.d("mAutoRemoveTipCountdown = " + mAutoRemoveTipCountdown);
            }
            // Returning false leaves the message to Handler's own handleMessage, which does
            // nothing by default.
            return false;
        }
    });

    /**
     * Every 1500 ms: pauses the shake while the progress dialog is visible, otherwise restarts it.
     */
    private final TimerTask removeBtnAnimatorTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (mRemoveProgressFragment != null && mRemoveProgressFragment.isVisible()) {
                mHandler.sendEmptyMessage(MESSAGE_REMOVE_ANIMATION_PAUSE);
            } else {
                mHandler.sendEmptyMessage(MESSAGE_REMOVE_ANIMATION_START);
            }
        }
    };

    /**
     * Every second: while the countdown is 15 or less and the mode is not intelligent, it counts
     * up. Otherwise it hides the tip. After 16 counted ticks the value is 16, so the next tick
     * hides it.
     */
    private final TimerTask autoRemoveTipTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (mAutoRemoveTipCountdown > 15 || mCurrentRemoveMode == RemoveMode.Intelligent) {
                mHandler.sendEmptyMessage(MESSAGE_AUTO_REMOVE_TIP_HIDE);
            } else {
                mHandler.sendEmptyMessage(MESSAGE_AUTO_REMOVE_TIP_SHOW);
            }
        }
    };

    /**
     * Draws the container into a screen-wide buffer clipped to a square of side 2 × mClipRectSize
     * around the touch. The buffer is allocated once with the container's aspect ratio scaled to
     * the screen width (screen 1080, container 900x1200 gives 1080x1440) and cleared on reuse.
     * Until the container height is known, the screen height is used.
     */
    private Bitmap getPreviewBitmap(float x, float y) {
        if (mPreviewBitmap == null) {
            int width = ScreenUtils.getScreenWidth();
            float circleCurrentRatio = width / (float) mShowContainerWidth;
            int height = (int) (circleCurrentRatio * (float) mShowContainerHeight);
            if (height == 0) {
                height = ScreenUtils.getScreenHeight();
            }
            mPreviewBitmap = createPreviewBitmap(width, height);
        } else {
            mPreviewBitmap.eraseColor(Color.TRANSPARENT);
        }
        Canvas canvas = new Canvas(mPreviewBitmap);
        canvas.clipRect(x - mClipRectSize, y - mClipRectSize, x + mClipRectSize, y + mClipRectSize);
        if (mRemoveContainerView != null) {
            mRemoveContainerView.draw(canvas);
        }
        return mPreviewBitmap;
    }

    /**
     * ARGB_4444 uses half the memory of ARGB_8888 for this preview buffer.
     */
    private Bitmap createPreviewBitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
    }

    /**
     * Compresses the image into a temp file before sending. An empty path stops without sending.
     * Clearing mIsOnlineRemove makes the shared callbacks treat the reply as a removal.
     */
    private void startRequestRemove(Bitmap bitmap, String maskBitmapBase64String) {
        gDebug.d("start request remove bitmap size = " + bitmap.getWidth() + " = " + bitmap.getHeight());

        ImageCompressionUtils.createTempFileUsedByAIFeature(bitmap, (compressedSrcBitmap, imagePath) -> {
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            mIsOnlineRemove = false;
            startRequestRemove(imagePath, maskBitmapBase64String);
        });
    }

    /**
     * Sends the default model with the ORIGINAL strategy, the compressed image path, the Base64
     * mask and mIsOptimizeVersion from the last isRemoveClothes check.
     */
    private void startRequestRemove(String imagePath, String maskBitmapBase64String) {
        RemoveRequestParameters removeParameters = new RemoveRequestParameters(ImageRemoveModel.Default.getName(),
                RemoveStrategyModel.ORIGINAL.getModelName(), imagePath, maskBitmapBase64String, false, mIsOptimizeVersion,
                ConfigHost.getUserGoogleAds(AppContext.get()));

        if (mEditImagePresenter != null) {
            mEditImagePresenter.onRequestImageRemove(AppContext.get(), removeParameters);
        }
    }

    /**
     * Hides the animated hint before opening the tutorial list screen.
     */
    private void showTutorialDialog() {
        if (lottieAnimationView != null) {
            lottieAnimationView.setVisibility(View.GONE);
        }

        RemoveListTutorialActivity
                .start(getHostActivity());
    }

    private void initToolBar() {
        mCancel.setOnClickListener(this);
        mApplyBtn.setOnClickListener(new DebounceOnClickListener(v -> applyOrSaveAIEffect(MainItemType.REMOVE)));
    }

    /**
     * Installs the undo and redo handlers and the press-and-hold compare button. Press shows the
     * source image; release restores the result and the buttons. It runs again on every manual
     * mode switch and replaces the listeners.
     */
    private void initDrawView() {
        setUndoRedo();

        mSwitchModeView.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mRemoveOverlayView.setIsNeedDrawStartPoint(false);
                mRemoveOverlayView.setIsComparedDown(true);
                // The current drawable serves as the placeholder, so the view keeps its content
                // while Glide loads.
                Glide.with(mContext)
                        .load(mSrcBitmap)
                        .placeholder(mIvIntelligentRemoveImageView.getDrawable())
                        .into(mIvIntelligentRemoveImageView);
                showBrushSizeAndOffsetPanel(mCurrentRemoveMode, mIsDisplayPanel, true);
                mSwitchModeViewIsDown = true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                mRemoveOverlayView.setIsComparedDown(false);
                Glide.with(mContext)
                        .load(mResultBitmap)
                        .placeholder(mIvIntelligentRemoveImageView.getDrawable())
                        .into(mIvIntelligentRemoveImageView);
                mSwitchModeViewIsDown = false;
                showRemoveButton(mDrawStackSize);
                showBrushSizeAndOffsetPanel(mCurrentRemoveMode, mIsDisplayPanel, false);
                // Repeats the start-point reset after a 50 ms delay.
                new Handler().postDelayed(() -> mRemoveOverlayView.setIsNeedDrawStartPoint(false), 50);
            }
            // Consumes every event, so the button receives the whole press and release gesture.
            return true;
        });
    }

    private void initBottomFunc() {
        mBrushSizeSeekBar.setOnSeekChangeListener(mOnBrushSizeSeekBarChangeListener);
        mBrushOffsetSeekBar.setOnSeekChangeListener(mOnBrushOffsetSeekBarChangeListener);

        // Pushes the initial size and offset into the labels and the overlay before any seek-bar
        // change.
        setBrushSizeSeekBarSize(mCurrentBrushSize);
        setBrushOffsetSeekBarSize(mCurrentBrushOffset);
    }

    /**
     * Brush size listener. It stores the width clamped to at least 12 but labels the raw value, so
     * progress 5 stores 12 and shows 5.
     */
    private final OnSeekChangeListener mOnBrushSizeSeekBarChangeListener = new OnSeekChangeListener() {
        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {

        }

        @Override
        public void onSeeking(SeekParams seekParams) {
            mCurrentBrushSize = Math.max(seekParams.progress, 12);
            mRemoveOverlayView.setIsNeedDrawStartPoint(true);
            mRemoveOverlayView.showDrawPathWidth();
            setBrushSizeSeekBarSize(seekParams.progress);
        }

        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {

        }
    };

    /**
     * Offset listener. It stores the raw progress and turns on the offset and start-point markers
     * so the change shows on the overlay.
     */
    private final OnSeekChangeListener mOnBrushOffsetSeekBarChangeListener = new OnSeekChangeListener() {
        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {

        }

        @Override
        public void onSeeking(SeekParams seekParams) {
            mCurrentBrushOffset = seekParams.progress;
            mRemoveOverlayView.setIsNeedDrawStartPoint(true);
            mRemoveOverlayView.showDrawPathWidth();
            mRemoveOverlayView.setIsNeedDrawOffset(true);
            setBrushOffsetSeekBarSize(seekParams.progress);
        }

        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {

        }
    };

    /**
     * The label shows the raw progress, while the overlay width is clamped to at least 12. Returns
     * early when mContext is null.
     */
    private void setBrushSizeSeekBarSize(int progress) {
        if (mContext == null) {
            return;
        }
        mBrushWidthSize.setText(String.format(getString(R.string.graffiti_brush_size), progress));
        mRemoveOverlayView.setPaintWidth(Math.max(progress, 12));
    }

    private void setBrushOffsetSeekBarSize(int progress) {
        if (mContext == null) {
            return;
        }
        mBrushOffsetSize.setText(String.format(getString(R.string.graffiti_brush_size), progress));
        mRemoveOverlayView.setBrushOffsetSize(progress);
    }

    /**
     * Undo restores overlay state for the top entry: an intelligent entry flags its guid with
     * true, and a removed-bitmap entry runs the overlay's undo and clears used on the popped
     * object group. It then pops the stack and shows the new top's bitmap. Redo mirrors this.
     */
    private void setUndoRedo() {
        mUndoButton.setEnabled(!mRemoveStackUtil.showStackIsEmpty());
        mUndoButton.setOnClickListener(view -> {
            EasyTracker.getInstance().sendEvent("CLK_RevokeRemove", null);
            RemoveData topItem = mRemoveStackUtil.getShowStackTopItem();
            if (topItem != null) {
                if (topItem.getType() == RemoveDataType.INTELLIGENT) {
                    mRemoveOverlayView.setMapStatus(topItem.getGuid(), true);
                }
                if (topItem.getType() == RemoveDataType.REMOVE_BITMAP) {
                    mRemoveOverlayView.undoToStatus();
                    List<ResultDetectInfo> popResultDetectInfoList = mRemoveObjectHelper.popStack();
                    if (popResultDetectInfoList != null) {
                        // Nested guid match over the full list. Popping [B] from [A, B, C] clears
                        // used on index 1.
                        for (int i = 0; i < popResultDetectInfoList.size(); i++) {
                            for (int j = 0; j < mRemoveObjectHelper.getResultSize(); j++) {
                                if (mRemoveObjectHelper.getResultDetectInfo(j)
                                        .getGuid()
                                        .equals(popResultDetectInfoList.get(i)
                                                .getGuid())) {
                                    mRemoveObjectHelper.setResultUsed(j, false);
                                }
                            }
                        }
                    }
                }
            }

            // undo runs after the old top is inspected, so the branches above act on the entry
            // being undone and those below on the entry now shown.
            mRemoveStackUtil.undo();
            RemoveData undoItem = mRemoveStackUtil.getShowStackTopItem();
            if (undoItem != null) {
                if (undoItem.getType() == RemoveDataType.INTELLIGENT) {
                    mRemoveOverlayView.resetRectFList(true);
                    mRemoveOverlayView.setMapStatus(undoItem.getGuid(), false);
                }
                // refreshBitmap(String) decodes this file and does nothing while mResultInfo is
                // null.
                refreshBitmap(mRemoveStackUtil.getShowStackTopItem().getShowBitmapPath());
            }
            if (mIsUsePeople) {
                setPeopleData(mRemoveObjectHelper.getResultDetectInfoList());
            } else {
                setOthersData(mRemoveObjectHelper.getResultDetectInfoList());
            }
            refreshUndoAndRedoBtn();
            // After an undo the list may hold restored objects, so the empty text reverts to the
            // not-detected wording.
            mIsEmptyDueToRemove = false;
            mRemoveOverlayView.refresh();
        });

        mRedoButton.setEnabled(!mRemoveStackUtil.unShowStackIsEmpty());
        mRedoButton.setOnClickListener(view -> {
            EasyTracker.getInstance().sendEvent("CLK_RestoreRemove", null);
            mIsEmptyDueToRemove = true;
            RemoveData removeData = mRemoveStackUtil.getShowStackTopItem();
            if (removeData != null) {
                if (removeData.getType() == RemoveDataType.INTELLIGENT ||
                        removeData.getType() == RemoveDataType.REMOVE_BITMAP) {
                    mRemoveOverlayView.resetRectFList(false);
                    mRemoveOverlayView.setMapStatus(removeData.getGuid(), false);
                }
            }

            // redo runs between the checks on the old top and the new top, mirroring undo's order.
            mRemoveStackUtil.redo();
            RemoveData topItem = mRemoveStackUtil.getShowStackTopItem();
            if (topItem != null) {
                if (topItem.getType() == RemoveDataType.INTELLIGENT) {
                    mRemoveOverlayView.setMapStatus(topItem.getGuid(), true);
                }
                if (topItem.getType() == RemoveDataType.REMOVE_BITMAP) {
                    List<ResultDetectInfo> unPopResultDetectInfoList = mRemoveObjectHelper.pushStack();
                    if (unPopResultDetectInfoList != null) {
                        for (int i = 0; i < unPopResultDetectInfoList.size(); i++) {
                            for (int j = 0; j < mRemoveObjectHelper.getResultSize(); j++) {
                                if (mRemoveObjectHelper.getResultDetectInfo(j)
                                        .getGuid()
                                        .equals(unPopResultDetectInfoList.get(i)
                                                .getGuid())) {
                                    mRemoveObjectHelper.setResultUsed(j, true);
                                }
                            }
                        }
                    }
                }
                refreshBitmap(mRemoveStackUtil.getShowStackTopItem().getShowBitmapPath());
            }
            if (mIsUsePeople) {
                setPeopleData(mRemoveObjectHelper.getResultDetectInfoList());
            } else {
                setOthersData(mRemoveObjectHelper.getResultDetectInfoList());
            }
            refreshUndoAndRedoBtn();
            mRemoveOverlayView.refresh();
        });
    }

    /**
     * Undo is enabled when the shown stack has entries and redo when the undone stack has entries.
     * The object count and the remove button are refreshed too.
     */
    private void refreshUndoAndRedoBtn() {
        setRemoveObjectText();
        mUndoButton.setEnabled(!mRemoveStackUtil.showStackIsEmpty());
        mRedoButton.setEnabled(!mRemoveStackUtil.unShowStackIsEmpty());
        showRemoveButton(mDrawStackSize);
    }

    /**
     * Makes bitmap the current result. With true, it also saves the bitmap to a temp file whose
     * path reaches the overlay later. The image is set on the view directly and through Glide, the
     * draw rect is recomputed and a new clothes segmentation starts.
     */
    private void setBitmap(Bitmap bitmap, boolean isShowTopTipContainer) {
        if (bitmap == null) {
            return;
        }
        mResultBitmap = bitmap;

        if (isShowTopTipContainer) {
            BitmapSaveToTempAsyncTask bitmapAddBorderAsyncTask = getTempSaveBitmap();
            AsyncTaskHighPriority.executeParallel(bitmapAddBorderAsyncTask);
        }

        mRemoveOverlayView.setShownBitmap(mResultBitmap);

        if (mIvIntelligentRemoveImageView != null) {
            mIvIntelligentRemoveImageView.setImageBitmap(mResultBitmap);
            Glide.with(mContext)
                    .load(mResultBitmap)
                    .placeholder(mIvIntelligentRemoveImageView.getDrawable())
                    .into(mIvIntelligentRemoveImageView);
            mRemoveOverlayView.setRealDrawRect(getOverlayRealRect());
        }
        cutoutClothes();
    }

    /**
     * Same as setBitmap without the temp save, and skipped until a presenter result exists.
     */
    private void refreshBitmap(Bitmap bitmap) {
        if (bitmap == null || mResultInfo == null) {
            return;
        }
        mResultBitmap = bitmap;
        mRemoveOverlayView.setShownBitmap(mResultBitmap);
        if (mIvIntelligentRemoveImageView != null) {
            mIvIntelligentRemoveImageView.setImageBitmap(mResultBitmap);
            Glide.with(mContext)
                    .load(mResultBitmap)
                    .placeholder(mIvIntelligentRemoveImageView.getDrawable())
                    .into(mIvIntelligentRemoveImageView);
            mRemoveOverlayView.setRealDrawRect(getOverlayRealRect());
        }
        cutoutClothes();
    }

    /**
     * Saves the current result to a temp file. On completion it records the path and gives it to
     * the overlay.
     */
    private BitmapSaveToTempAsyncTask getTempSaveBitmap() {
        BitmapSaveToTempAsyncTask bitmapSaveToTempAsyncTask = new BitmapSaveToTempAsyncTask(mResultBitmap);
        bitmapSaveToTempAsyncTask.setOnBitmapSaveListener(new BitmapSaveToTempAsyncTask.OnBitmapSaveListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(String path) {
                mShowBitmapPath = path;
                gDebug.d("setBitmap path is " + mShowBitmapPath);
                mRemoveOverlayView.setShownBitmapPath(mShowBitmapPath);
            }
        });
        return bitmapSaveToTempAsyncTask;
    }

    /**
     * Decodes the saved file at full size and loads it by path through Glide. Unlike the Bitmap
     * variant, it does not rerun clothes segmentation.
     */
    private void refreshBitmap(String path) {
        if (mResultInfo == null) {
            return;
        }
        mShowBitmapPath = path;

        mResultBitmap = BitmapFactory.decodeFile(mShowBitmapPath);
        gDebug.d("refreshBitmap path is " + mShowBitmapPath);
        mRemoveOverlayView.setShownBitmap(mResultBitmap);

        if (mIvIntelligentRemoveImageView != null) {
            mIvIntelligentRemoveImageView.setImageBitmap(mResultBitmap);
            Glide.with(mContext)
                    .load(mShowBitmapPath)
                    .placeholder(mIvIntelligentRemoveImageView.getDrawable())
                    .into(mIvIntelligentRemoveImageView);
            mRemoveOverlayView.setRealDrawRect(getOverlayRealRect());
        }
    }

    /**
     * Back key on release follows the back buttons: the exit dialog in save mode, exit otherwise.
     * The key is consumed.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (mShowSaveBtn) {
                showExitDialog();
            } else {
                exitRemoveFeature();
            }
            return true;
        }
        return false;
    }

    /**
     * Opens the exit confirmation with an empty content list for the REMOVE item.
     */
    private void showExitDialog() {
        List<String> rateExitContentList = new ArrayList<>();
        ExitConfirmDialogFragment dialogFragment = ExitConfirmDialogFragment
                .newInstance(rateExitContentList, MainItemType.REMOVE);
        dialogFragment.showDialog(getActivity(), "ExitConfirmDialogFragment");
    }

    /**
     * Paints the mask's non-transparent pixels in a fixed ARGB colour; SRC_IN keeps the mask's
     * shape and replaces its colour. The result fades between 0 and 0.9 every 600 ms, reversing,
     * until cancelAnim. The view is sized to the mask's pixel size.
     */
    private void alphaAnim(Bitmap maskBitmap) {
        if (maskBitmap == null) {
            return;
        }
        Bitmap overlayBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlayBitmap);
        Paint paint = new Paint();
        ColorFilter myColorFilter = new PorterDuffColorFilter(Color.parseColor("#99FFB25B"),
                PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(myColorFilter);
        canvas.drawBitmap(maskBitmap, 0, 0, paint);

        mAlphaAnimation = new AlphaAnimation(0f, 0.9f);
        mAlphaAnimation.setDuration(600);
        mAlphaAnimation.setRepeatCount(Animation.INFINITE);
        mAlphaAnimation.setRepeatMode(Animation.REVERSE);

        ViewGroup.LayoutParams layoutParams = mIvMaskAnimationView.getLayoutParams();
        layoutParams.width = maskBitmap.getWidth();
        layoutParams.height = maskBitmap.getHeight();
        mIvMaskAnimationView.setLayoutParams(layoutParams);
        mIvMaskAnimationView.setVisibility(View.VISIBLE);
        mIvMaskAnimationView.setImageBitmap(overlayBitmap);
        mIvMaskAnimationView.startAnimation(mAlphaAnimation);
    }

    /**
     * Slides the tip down from half its height above (a 120 px tip starts at -60) over 400 ms. The
     * flag chooses between the zoom tip and the remove tip. mShownTip lets the hide method skip
     * when nothing is shown.
     */
    private void showTopTipContainerAnimation(boolean isZoomTip) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRlTopTipContainer.getLayoutParams();
        int height = layoutParams.height;
        float from = -height / 2f;
        float to = 0f;
        mRlTopTipContainer.setVisibility(View.VISIBLE);
        mShownTip = true;
        mTranslateAnimation = new TranslateAnimation(0, 0, from, to);
        mTranslateAnimation.setDuration(400);
        mTranslateAnimation.setRepeatCount(0);

        if (isZoomTip) {
            mIvTipIconView.setImageResource(R.drawable.ic_vector_remove_zoom_tip);
            mTvTipContent.setText(R.string.tv_remove_zoom_tip_content);
        } else {
            mIvTipIconView.setImageResource(R.drawable.ic_remove_tip_icon);
            mTvTipContent.setText(R.string.text_remove_top_tip);
        }

        mRlTopTipContainer.setAnimation(mTranslateAnimation);
    }

    /**
     * Hides at once, attaches an 800 ms fade and cancels it after 1000 ms. mTranslateAnimation is
     * non-null here, because mShownTip is set only alongside it.
     */
    private void hideTopTipContainerAnimation() {
        if (!mShownTip) {
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setRepeatCount(0);
        mShownTip = false;
        mRlTopTipContainer.setVisibility(View.GONE);
        mRlTopTipContainer.setAnimation(alphaAnimation);
        mTranslateAnimation.cancel();

        new Handler()
                .postDelayed(alphaAnimation::cancel, 1000);
    }

    /**
     * Stops the pulsing mask overlay started by alphaAnim and hides its view.
     */
    public void cancelAnim() {
        mIvMaskAnimationView.setVisibility(View.GONE);
        if (mAlphaAnimation != null) {
            mAlphaAnimation.cancel();
            mAlphaAnimation = null;
        }
    }

    /**
     * Reports the last result's task id and URL through the presenter. Nothing is sent when no
     * result exists.
     */
    private void onRequestSave() {
        if (mResultInfo != null) {
            String resultUrl = mResultInfo.getResultUrl();
            List<String> urls = new ArrayList<>();
            urls.add(resultUrl);
            mEditImagePresenter.onRequestUserOperation(mContext, new UserOperateRequestParameters(mResultInfo.getTaskId(), urls));
        }
    }

    /**
     * Only the closed-and-rewarded event acts, replaying the remove path that opened the limit
     * dialog. The other events are only logged.
     */
    private final RewardedVideoHelper.RewardedAdHelperCallback mRewardedAdHelperCallback =
            new RewardedVideoHelper.RewardedAdHelperCallback() {
                @Override
                public void onRewarded() {
                    gDebug.d("onRewarded");
                }

                @Override
                public void onAdClosedAndRewarded(String placement) {
                    gDebug.d("onAdClosedAndRewarded");
                    restartRemoveForLimitDialog(mIsRemoveClothesLimit);
                }

                @Override
                public void onAdLoaded(String placement) {
                    gDebug.d("onAdLoaded");
                }

                @Override
                public void onAdShowFailed(String placement) {
                    gDebug.d("onAdShowFailed");
                }

                @Override
                public void showFailedToLoadRewardVideoDialog(String placement) {
                    gDebug.d("showFailedToLoadRewardVideoDialog");
                }

                @Override
                public void showRetryViewRewardVideoDialog(String placement) {
                    gDebug.d("showRetryViewRewardVideoDialog");
                }
            };

    /**
     * Offers an upgrade or an ad. The ad button shows a loaded rewarded ad. Otherwise it starts
     * loading one and meanwhile restarts the remove, after an interstitial if one is loaded.
     */
    private void showRemoveLimitDialog(boolean isRemoveClothes) {
        gDebug.d("showRemoveLimitDialog");
        mIsRemoveClothesLimit = isRemoveClothes;
        RemoveLimitDialog removeLimitDialog = RemoveLimitDialog.newInstance();
        removeLimitDialog.setIsRemoveClothes(isRemoveClothes);
        removeLimitDialog.setOnBtnClickListener(new RemoveLimitDialog.OnBtnClickListener() {
            @Override
            public void onProBtnClick() {
                mRemoveFunctionType = RemoveFunctionType.REMOVE;
                jumpProLicense();
            }

            @Override
            public void onAdsBtnClick() {
                if (mRewardedVideoHelper.isLoaded()) {
                    mRewardedVideoHelper.loadRewardVideoAndShowReward();
                } else {
                    mRewardedVideoHelper.loadRewardedAds();
                    if (!AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_AIFunctionStart")) {
                        restartRemoveForLimitDialog(mIsRemoveClothesLimit);
                    } else {
                        AdsInterstitialHelper.showAdsWithoutLoadingProgress(getHostActivity(), "I_AIFunctionStart", isAdUserClosed -> {
                            restartRemoveForLimitDialog(mIsRemoveClothesLimit);
                        });
                    }
                }
            }
        });
        removeLimitDialog.showSafely(this, "RemoveLimitDialog");
    }

    /**
     * The clothes path reuses the mask captured in intelligentRemove without throttling. The
     * normal path repeats startRemove's throttle and mask capture, but dispatches directly,
     * skipping intelligentRemove's clothes check and interstitial.
     */
    private void restartRemoveForLimitDialog(boolean isRemoveClothes) {
        if (isRemoveClothes) {
            if (mCurrentRemoveMode == RemoveMode.Intelligent) {
                AsyncTaskHighPriority.executeParallel(getRemoveBitmapAddBorderAsyncTask());
            } else {
                showProgressFragment();
                doRemoveObject(mIntelligentMaskBitmap);
            }
        } else {
            if (System.currentTimeMillis() - mStartRemoveTimeMillis <= INTERVAL_BETWEEN_REMOVE) {
                return;
            }

            mIsCancelRequested = false;
            mStartRemoveTimeMillis = System.currentTimeMillis();
            mIntelligentMaskBitmap = mRemoveOverlayView.getIntelligentMaskBitmap();
            if (mIntelligentMaskBitmap == null) {
                return;
            }
            if (mCurrentRemoveMode == RemoveMode.Intelligent) {
                AsyncTaskHighPriority.executeParallel(getRemoveBitmapAddBorderAsyncTask());
            } else {
                showProgressFragment();
                doRemoveObject(mIntelligentMaskBitmap);
            }
            ConfigHost.setIsUsedRemove(mContext, true);
        }
    }

    /**
     * Shows the before and after images in the save-limit dialog. Its button records SAVE and
     * opens the upgrade page.
     */
    private void showSaveControlDialog() {
        gDebug.d("showSaveControlDialog");
        RemoveSaveLimitDialog removeLimitDialog = RemoveSaveLimitDialog.newInstance();
        removeLimitDialog.setOnBtnClickListener(() -> {
            mRemoveFunctionType = RemoveFunctionType.SAVE;
            jumpProLicense();
        });
        removeLimitDialog.setBitmap(mContext, mSrcBitmap, mResultBitmap);
        removeLimitDialog.showSafely(this, "RemoveSaveLimitDialog");
    }

    /**
     * Same dialog as showSaveControlDialog, but its button records APPLY.
     */
    private void showApplyControlDialog() {
        gDebug.d("showApplyControlDialog");
        RemoveSaveLimitDialog removeLimitDialog = RemoveSaveLimitDialog.newInstance();
        removeLimitDialog.setOnBtnClickListener(() -> {
            mRemoveFunctionType = RemoveFunctionType.APPLY;
            jumpProLicense();
        });
        removeLimitDialog.setBitmap(mContext, mSrcBitmap, mResultBitmap);
        removeLimitDialog.showSafely(this, "RemoveSaveLimitDialog");
    }

    /**
     * Pro users may always remove. Otherwise the remote free count minus the stored uses must be
     * positive: 3 allowed with 2 used leaves 1, so true; with 3 used, false.
     */
    private boolean isCanRemove() {
        if (ProLicenseController.getInstance(mContext).isPro()) {
            return true;
        }
        int freeCount = ConfigHost.getRemoveFreeUseCount(mContext);
        long freeRemoveCount = MainRemoteConfigHelper.getRemoveNumberFreeUse();
        int surplusRemoveCount = (int) freeRemoveCount - freeCount;
        return surplusRemoveCount > 0;
    }

    /**
     * Throttles repeated starts, clears any earlier cancel, then runs intelligentRemove and
     * records that remove has been used.
     */
    private void startRemove() {
        if (System.currentTimeMillis() - mStartRemoveTimeMillis <= INTERVAL_BETWEEN_REMOVE) {
            return;
        }
        mIsCancelRequested = false;
        mStartRemoveTimeMillis = System.currentTimeMillis();
        intelligentRemove();
        ConfigHost.setIsUsedRemove(mContext, true);
    }

    /**
     * Reports the result and hands it to the listener without closing the fragment.
     */
    private void startSave() {
        onRequestSave();
        if (onEditAIRemoveListener != null) {
            onEditAIRemoveListener.onEditAIRemoveFinished(mResultBitmap);
        }
    }

    /**
     * Hands over the result, counts a save, reports it and closes while still added. When an
     * interstitial is shown, all of this waits for its callback.
     */
    private void startApply() {
        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ApplyAIFunction")) {
            AdsInterstitialHelper.showAdsWithoutLoadingProgress(getHostActivity(), "I_ApplyAIFunction", isAdUserClosed -> {
                if (onEditAIRemoveListener != null && mResultBitmap != null) {
                    onEditAIRemoveListener.onEditAIRemoveFinished(mResultBitmap);
                }
                updateLimitSaveCount();
                onRequestSave();
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            });
        } else {
            if (onEditAIRemoveListener != null && mResultBitmap != null) {
                onEditAIRemoveListener.onEditAIRemoveFinished(mResultBitmap);
            }
            updateLimitSaveCount();
            onRequestSave();
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Sets mIsJumpProLicense so onResume can replay the pending action after the upgrade page.
     */
    private void jumpProLicense() {
        gDebug.d("jumpProLicense");
        mIsJumpProLicense = true;
        ProLicenseUpgradeSingleFunctionActivity.showLicenseUpgradePage(getHostActivity(), ProLicenseBannerType.CUTOUT, KEY_REMOVE_FUN_LIMIT_REMOVE);
    }

    /**
     * Raises the stored free-save count by one.
     */
    public void updateLimitSaveCount() {
        int freeSaveCount = ConfigHost.getRemoveFreeSaveCount(mContext);
        ConfigHost.setRemoveFreeSaveCount(mContext, freeSaveCount + 1);
    }

    /**
     * Raises the stored free-use count by one, but only after a successful remove.
     */
    public void updateLimitRemoveCount() {
        if (mIsSuccessfulRemoved) {
            int freeUseCount = ConfigHost.getRemoveFreeUseCount(mContext);
            ConfigHost.setRemoveFreeUseCount(mContext, freeUseCount + 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRewardedVideoHelper != null) {
            mRewardedVideoHelper.onPause();
        }
    }

    /**
     * Stops the timers and pending messages, resets both singleton helpers and releases the
     * overlay. The clothes bitmap is recycled only when it differs from the result and the source,
     * since cutoutClothes may store the result itself.
     */
    @Override
    public void onDestroy() {
        gDebug.d("==> fragment destroy");
        mRemoveAnimationTimer.cancel();
        mAutoRemoveTipTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        if (mRewardedVideoHelper != null) {
            mRewardedVideoHelper.destroy();
        }
        if (mRemoveStackUtil != null) {
            mRemoveStackUtil.destroyInstance();
        }
        if (mRemoveObjectHelper != null) {
            mRemoveObjectHelper.destroyInstance();
        }
        if (mClothesBitmap != null && !mClothesBitmap.isRecycled()
                && mClothesBitmap != mResultBitmap && mClothesBitmap != mSrcBitmap) {
            mClothesBitmap.recycle();
            mClothesBitmap = null;
        }
        if (mPreviewBitmap != null && !mPreviewBitmap.isRecycled()) {
            mPreviewBitmap.recycle();
            mPreviewBitmap = null;
        }
        mIntelligentMaskBitmap = null;
        if (mRemoveOverlayView != null) {
            mRemoveOverlayView.release();
        }
        ImageCacheManager.getInstance().clearCache();
        super.onDestroy();
    }

    public void setOnEditAIRemoveListener(OnEditAIRemoveListener listener) {
        this.onEditAIRemoveListener = listener;
    }

    /**
     * Finished receives the result on save or apply. Close receives it on exit and is skipped when
     * there is no result.
     */
    public interface OnEditAIRemoveListener {

        void onEditAIRemoveFinished(Bitmap resultBitmap);

        void onEditClose(Bitmap resultBitmap);
    }
}
