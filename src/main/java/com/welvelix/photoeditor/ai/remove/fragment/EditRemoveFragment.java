/*
 * Lets the user erase objects from a photo, either by painting a mask with a brush, eraser or
 * lasso, or by tapping objects that a server detection request has found. Painted or selected
 * masks come from RemoveOverlayView. They are scaled to the shown bitmap, Base64-encoded and sent
 * with a compressed copy of the image through EditImagePresenter. Both detection and removal
 * answers return through the single mRemoveImageContractView, and mIsOnlineRemove tells the two
 * apart. Each removal result is saved to a temp file and pushed onto the RemoveStackHelper undo
 * stack, while RemoveObjectHelper tracks which detected objects are used. Free-use quotas,
 * rewarded and interstitial ads and the pro license decide whether a removal or apply may run, and
 * onResume resumes the pending action recorded in mRemoveFunctionType. setSrcBitmap has to run
 * before the view is created, because initView only shows mSrcBitmap if it is already set.
 */
package com.welvelix.photoeditor.ai.remove.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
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
import com.welvelix.photoeditor.ai.common.EditBaseFragment;
import com.welvelix.photoeditor.ai.contract.EditImageContract;
import com.welvelix.photoeditor.ai.models.ImageRemoveModel;
import com.welvelix.photoeditor.ai.models.RemoveStrategyModel;
import com.welvelix.photoeditor.ai.presenter.EditImagePresenter;
import com.welvelix.photoeditor.ai.pro.AIFeatureSaveLimitDialog;
import com.welvelix.photoeditor.ai.pro.AIFunctionUseLimitDialog;
import com.welvelix.photoeditor.ai.remove.RemoveListTutorialActivity;
import com.welvelix.photoeditor.ai.remove.adapter.RemoveFunctionAdapter;
import com.welvelix.photoeditor.ai.remove.adapter.RemoveObjectAdapter;
import com.welvelix.photoeditor.ai.remove.data.RemoveData;
import com.welvelix.photoeditor.components.ai.remove.data.RemoveDataType;
import com.welvelix.photoeditor.components.ai.remove.data.RemoveFunctionType;
import com.welvelix.photoeditor.ai.remove.data.RemoveMode;
import com.welvelix.photoeditor.ai.remove.dialog.AIRemoveAutoProgressDialog;
import com.welvelix.photoeditor.ai.remove.listener.DebounceOnClickListener;
import com.welvelix.photoeditor.ai.remove.manager.ImageCacheManager;
import com.welvelix.photoeditor.ai.remove.task.RemoveBitmapAddBorderAsyncTask;
import com.welvelix.photoeditor.ai.remove.utils.BitmapUtils;
import com.welvelix.photoeditor.ai.remove.utils.RemoveObjectHelper;
import com.welvelix.photoeditor.ai.remove.utils.RemoveStackHelper;
import com.welvelix.photoeditor.ai.remove.view.RemoveContainerView;
import com.welvelix.photoeditor.ai.remove.view.RemoveOverlayView;
import com.welvelix.photoeditor.ai.remove.view.RoundRectImageView;
import com.welvelix.photoeditor.ai.request.base.UserOperateRequestParameters;
import com.welvelix.photoeditor.ai.request.remove.DetectRequestParameters;
import com.welvelix.photoeditor.ai.request.remove.RemoveRequestParameters;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.appmodules.cutoutimage.AppModuleCutoutListener;
import com.welvelix.photoeditor.appmodules.cutoutimage.ProcessResultBitmapListener;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.network.data.RequestErrorCode;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.cutout.server.Base64Utils;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.asynctask.BitmapSaveToTempAsyncTask;
import com.welvelix.photoeditor.main.hd.utils.SaveTempPhotoUtils;
import com.welvelix.photoeditor.main.listener.CompressionBitmapListener;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.ui.dialog.RequestErrorDialog;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.utils.ProcessResultUtil;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.BlurResultBundle;
import com.welvelix.photoeditor.main.utils.ImageCompressionUtils;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.tools.remove.dialog.CommonProgressFragment;
import com.welvelix.photoeditor.tools.remove.dialog.ExitConfirmDialogFragment;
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
 * Registered as the click listener for the back button, the remove button, the object list opener
 * and closer, the people and others tabs and the pro banner, all of which onClick tells apart by
 * view id.
 */
public class EditRemoveFragment extends EditBaseFragment implements View.OnClickListener {
    //region Attribute
    private static final ThLog gDebug = ThLog.fromClass(EditRemoveFragment.class);
    /**
     * Passed as the source key when the single pro license page is opened from jumpProLicense.
     */
    private static final String KEY_REMOVE_FUN_LIMIT_REMOVE = "remove";

    /**
     * Compared with the string returned by MainRemoteConfigHelper.showLimitDialogOrProLicense();
     * this value shows RemoveLimitDialog, and any other value opens the pro license page instead.
     */
    private static final String KEY_REMOVE_SHOW_LIMIT_DIALOG = "limit_dialog";
    /**
     * Upper bound for the longer side of the source bitmap in setSrcBitmap; for example a
     * 4000x3000 bitmap gets scale 2048/4000 = 0.512 and becomes 2048x1536, while a 1920x1080
     * bitmap is kept unchanged.
     */
    private static final int MAX_SUPPORT_SIZE = 2048;
    private View mCancel;
    private ImageView mApplyBtn;
    private ImageView mUndoButton;
    private ImageView mRedoButton;
    private ImageView mSwitchModeView;
    private LinearLayout mProgressBarSegmentation;
    private ImageView mIvIntelligentRemoveImageView;
    private LinearLayout mLLSeekbarContainer;
    private View mOldBottomBar;
    private View mRemoveObjectContainer;
    private View mOperatedContainer;
    private TextView mBrushWidthSize;
    private TickSeekBar mBrushSizeSeekBar;
    private TextView mBrushOffsetSize;
    private TickSeekBar mBrushOffsetSeekBar;
    private RemoveContainerView mRemoveContainerView;
    private RemoveOverlayView mRemoveOverlayView;
    private RoundRectImageView mRILeftPreview;
    private RoundRectImageView mRIRightPreview;
    private ImageView mIvMaskAnimationView;
    private AlphaAnimation mAlphaAnimation;
    private RemoveFunctionAdapter mFunctionAdapter;
    private Bitmap mIntelligentMaskBitmap;
    private Bitmap mMaskBitmap;
    /**
     * Reused translation matrix for the two magnifier previews; updateMatrixValue rewrites it on
     * every touch move before it is handed to a RoundRectImageView.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Records which action (REMOVE, SAVE or APPLY) was blocked by the pro gate, so onResume can
     * run it once the user comes back as a pro user.
     */
    private RemoveFunctionType mRemoveFunctionType = RemoveFunctionType.NONE;
    /**
     * Both timers are started once in initView and cancelled in onDestroy; a cancelled
     * java.util.Timer cannot be scheduled again, so they are not restarted for the same fragment
     * instance.
     */
    private final Timer mRemoveAnimationTimer = new Timer();
    private final Timer mAutoRemoveTipTimer = new Timer();

    /**
     * Selects the empty-list text in setEmptyText: true after a successful removal or redo, false
     * after detection succeeds or after undo.
     */
    private boolean mIsEmptyDueToRemove = false;
    /**
     * Time of the last accepted tap on the remove button; onClick ignores taps less than 2000 ms
     * after it.
     */
    private long mLastClickTime = 0;
    private CommonProgressFragment mRemoveProgressFragment;
    private EditImagePresenter mEditImagePresenter;
    private RemoveObjectHelper mRemoveObjectHelper;
    private RemoveStackHelper mRemoveStackUtil;
    private ResultInfo mResultInfo;
    private Bitmap mClothesBitmap;
    private boolean mIsOptimizeVersion = false;
    private boolean mIsRemoveClothesLimit = false;
    private RewardedVideoHelper mRewardedVideoHelper;
    private LinearLayout mLLRemoveContainer;
    private ImageView mIvRemoveIcon;
    private RelativeLayout mBottomRemoveTipContainer;

    private RelativeLayout mRlTopTipContainer;
    private ImageView mIvTipIconView;
    private TextView mTvTipContent;
    private TranslateAnimation mTranslateAnimation;
    /**
     * Remembers which magnifier was last shown, so when the finger is over both previews or over
     * neither, onTouchMove keeps showing the same one instead of flickering between them.
     */
    private boolean mImagePreviewTopIsVisible = true;
    private View mSeekBarMaskView;
    private boolean mIsCancelRequested = false;
    private View mAIRemoveTipContainer;
    /**
     * Counted up once per second by MESSAGE_AUTO_REMOVE_TIP_SHOW; autoRemoveTipTimerTask switches
     * to hiding the AI tip once it passes 15.
     */
    private int mAutoRemoveTipCountdown = 0;
    private ImageView mIvAiRemoveTipIndicator;
    private ImageView mIvBottomTip;
    private static final int SHOW_IMAGE_DELAY = 100;
    /**
     * Latest stroke count reported by the overlay through onDrawStackSize; showRemoveButton shows
     * the remove button only when this is non-zero.
     */
    private int mDrawStackSize = 0;
    /**
     * Start time of the last removal attempt; startRemove and restartRemoveForLimitDialog ignore a
     * new attempt within INTERVAL_BETWEEN_REMOVE (1000 ms) of it.
     */
    private long mStartRemoveTimeMillis;
    /**
     * Width and height of the remove container, recorded on the first layout pass;
     * getPreviewBitmap uses them to size the magnifier bitmap.
     */
    private int mShowContainerWidth;
    private int mShowContainerHeight;

    /**
     * Brush width kept across mode switches; the seek bar listener never lets it drop below 12,
     * and changeIntelligentModel leaves it untouched so brush mode restores it.
     */
    private int mCurrentBrushSize = 30;
    private int mCurrentBrushOffset = 0;
    private boolean mIsJumpProLicense = false;
    private boolean mIsSuccessfulRemoved = false;
    private boolean mIsDisplayPanel = true;
    /**
     * Mode the overlay draws in; it also drives which panels showBrushSizeAndOffsetPanel shows and
     * whether intelligentRemove adds a border task first.
     */
    private RemoveMode mCurrentRemoveMode = RemoveMode.HandPainted_Brush;
    private boolean mShownTip = false;
    private Bitmap mPreviewBitmap;
    private boolean mIsUsePeople = true;
    /**
     * True while the compare button or a drawing touch is held; showRemoveButton hides the remove
     * button as long as it is set.
     */
    private boolean mSwitchModeViewIsDown = false;
    /**
     * Set true just before a detection request and false just before a removal request, because
     * both answers arrive through onResultImageSuccess and onResultImageFailed and this flag picks
     * the handling.
     */
    private boolean mIsOnlineRemove = false;
    /**
     * Set once detection succeeds, so choosing Intelligent mode again only shows the object
     * container instead of sending another detection request; a detection failure clears it.
     */
    private boolean mIsSuccessDetect = false;
    private static final int INTERVAL_BETWEEN_REMOVE = 1000;
    private int mRemoveCount = 0;
    private TextView mTvEmptyContainer;
    private RecyclerView mRvObjectView;
    private RemoveObjectAdapter mObjectAdapter;
    private TextView tvPeopleBtn;
    private TextView tvOthersBtn;
    private TextView mTvObjectNumber;
    private View mBottomPeopleLine;
    private View mBottomOtherLine;
    private LottieAnimationView lottieAnimationView;
    /**
     * Half the side of the square magnifier region in pixels (60 dp); both the clip rectangle in
     * getPreviewBitmap and the translation in updateMatrixValue use it.
     */
    private final float mClipRectSize = SizeUtils.dp2px(60);
    private Bitmap animationBitmap;
    private long mStartTime;

    /**
     * Message codes sent from the two Timer threads to mHandler, so animator and view changes
     * happen on the handler's looper rather than on the timer thread.
     */
    private static final int MESSAGE_REMOVE_ANIMATION_START = 0x1101;
    private static final int MESSAGE_REMOVE_ANIMATION_PAUSE = 0x1102;
    private static final int MESSAGE_AUTO_REMOVE_TIP_HIDE = 0x1104;
    private static final int MESSAGE_AUTO_REMOVE_TIP_SHOW = 0x1103;
    private AnimatorSet mRemoveBtnAnimatorSet;
    private AIRemoveAutoProgressDialog removeAutoProgressDialog;
    /**
     * Last transform of the remove container, held as a row-major 3x3 affine matrix starting as
     * identity; onControllerValue copies the container's values in, and mapRemoveContainerX/Y
     * apply it to touch points.
     */
    private final float[] mRemoveContainerMatrixValues = {1, 0, 0, 0, 1, 0, 0, 0, 1};
    //endregion

    private final EditImageContract.V mRemoveImageContractView = new EditImageContract.V() {
        @Override
        public void onResultImageSuccess(ResultInfo resultInfo) {
            // Stored before the thread hop so that successRemove, successRemoveOnline and later
            // refreshBitmap calls can read it; refreshBitmap returns early while mResultInfo is
            // still null.
            mResultInfo = resultInfo;
            ThreadUtils.runOnUiThread(() -> {
                if (!isAdded() || isDetached() || mContext == null) {
                    return;
                }
                FragmentActivity activity = getActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                gDebug.d("==> process remove success,start show result bitmap");
                if (mIsOnlineRemove) {
                    successRemoveOnline();
                    // The number of detected objects and the elapsed seconds are both bucketed by
                    // PCUtils before they are tracked.
                    int detectsSize = resultInfo.getResultDetects().size();
                    EasyTracker.getInstance().sendEvent("NET_DetectAIRemovalSuccess",
                            new EasyTracker.EventParamBuilder()
                                    .add("use_time", PCUtils.timeDistributionNumber((System.currentTimeMillis() - mStartTime) / 1000))
                                    .add("object_number", PCUtils.numberRange(detectsSize))
                                    .build());
                } else {
                    successRemove();
                }
            });
        }

        @Override
        public void onResultImageCanceled() {
            ThreadUtils.runOnUiThread(() -> {
                if (!isAdded() || isDetached() || mContext == null) {
                    return;
                }
                cancelRemove();
            });
        }

        @Override
        public void onGetProgress(int progress) {
        }

        @Override
        public void onResultImageFailed(int errorCode, String error) {
            ThreadUtils.runOnUiThread(() -> {
                if (!isAdded() || isDetached() || mContext == null) {
                    return;
                }
                // A failed detection sends the user back to brush mode and clears
                // mIsSuccessDetect, so choosing Intelligent mode again retries detection.
                if (mIsOnlineRemove) {
                    changeManualBrushModel();
                    mIsSuccessDetect = false;
                    EasyTracker.getInstance().sendEvent("NET_DetectAIRemovalFail",
                            new EasyTracker.EventParamBuilder()
                                    .add("use_time", PCUtils.timeDistributionNumber((System.currentTimeMillis() - mStartTime) / 1000))
                                    .add("reason", errorCode)
                                    .build());
                }
                gDebug.d(String.format(Locale.getDefault(), "==> Enhance Error: errorCode:%d,reason:%s", errorCode, error));
                if (mContext != null) {
                    cancelRemove();
                    // The 429002 code gets the usage-limit dialog; every other code gets
                    // RequestErrorDialog with the message that getResId picks. Both paths close
                    // the detection progress dialog first.
                    if (errorCode == RequestErrorCode.ERROR_CODE_429002.getErrorCode()) {
                        if (removeAutoProgressDialog != null && removeAutoProgressDialog.isAdded()) {
                            removeAutoProgressDialog.dismissAllowingStateLoss();
                        }
                        AIFunctionUseLimitDialog
                                .newInstance()
                                .showDialog(getActivity(), "AIFunctionUseLimitDialog");
                    } else {
                        RequestErrorDialog dialog = RequestErrorDialog.newInstance();
                        int resId = getResId(errorCode);
                        if (removeAutoProgressDialog != null && removeAutoProgressDialog.isAdded()) {
                            removeAutoProgressDialog.dismissAllowingStateLoss();
                        }
                        dialog.setErrorMessage(getString(resId));
                        if (!dialog.isAdded()) {
                            dialog.showDialog(getActivity(), "RequestErrorDialog");
                        }
                    }
                }
            });
        }

        @Override
        public Presenter getPresenter() {
            // No presenter is exposed here; the fragment itself owns mEditImagePresenter and
            // attaches this view with takeView in initView.
            return null;
        }
    };

    /**
     * Maps the five known server error codes to their tip string resources and any other code to
     * the generic failure text; for example an unlisted code such as 500 yields
     * R.string.msg_data_error_failed.
     */
    private static int getResId(int errorCode) {
        int resId;
        if (errorCode == RequestErrorCode.ERROR_CODE_400001.getErrorCode()) {
            resId = RequestErrorCode.ERROR_CODE_400001.getErrorCodeTip();
        } else if (errorCode == RequestErrorCode.ERROR_CODE_400402.getErrorCode()) {
            resId = RequestErrorCode.ERROR_CODE_400402.getErrorCodeTip();
        } else if (errorCode == RequestErrorCode.ERROR_CODE_400403.getErrorCode()) {
            resId = RequestErrorCode.ERROR_CODE_400403.getErrorCodeTip();
        } else if (errorCode == RequestErrorCode.ERROR_CODE_400404.getErrorCode()) {
            resId = RequestErrorCode.ERROR_CODE_400404.getErrorCodeTip();
        } else if (errorCode == RequestErrorCode.ERROR_CODE_429002.getErrorCode()) {
            resId = RequestErrorCode.ERROR_CODE_429002.getErrorCodeTip();
        } else {
            resId = R.string.msg_data_error_failed;
        }
        return resId;
    }

    /**
     * Layout listeners kept as fields so the same instances can be unregistered later; setTipView
     * removes its own listener after the first pass, so the tip margins are computed only once.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mViewContainerHeightGlobalLayoutListener = this::setShowViewContainerHeight;
    private final ViewTreeObserver.OnGlobalLayoutListener mViewTipGlobalLayoutListener = this::setTipView;

    /**
     * Runs every 1500 ms on the timer thread and only posts messages: it pauses the remove-button
     * shake while the removal progress dialog is visible and restarts it otherwise.
     */
    private final TimerTask removeBtnAnimatorTimerTask = new TimerTask() {
        @Override
        public void run() {
            //pause when removing in progress
            if (mRemoveProgressFragment != null && mRemoveProgressFragment.isVisible()) {
                mHandler.sendEmptyMessage(MESSAGE_REMOVE_ANIMATION_PAUSE);
            } else {
                mHandler.sendEmptyMessage(MESSAGE_REMOVE_ANIMATION_START);
            }
        }
    };
    private final TimerTask autoRemoveTipTimerTask = new TimerTask() {
        @Override
        public void run() {
            // The tip stays up while fewer than about sixteen ticks of one second have passed and
            // the mode is not Intelligent; the hide message also cancels the timer, so counting
            // stops for good.
            if (mAutoRemoveTipCountdown <= 15 && mCurrentRemoveMode != RemoveMode.Intelligent) {
                mHandler.sendEmptyMessage(MESSAGE_AUTO_REMOVE_TIP_SHOW);
            } else {
                mHandler.sendEmptyMessage(MESSAGE_AUTO_REMOVE_TIP_HIDE);
            }
        }
    };
    /**
     * Created together with the fragment, so it dispatches on the looper of the thread that built
     * the fragment; setSelectedMaskBitmap and onDestroy clear all of its pending messages.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {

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
                // Cancelling here ends autoRemoveTipTimerTask permanently; mAutoRemoveTipTimer is
                // not used again afterwards.
                mAutoRemoveTipTimer.cancel();
                gDebug.d("MESSAGE_AUTO_REMOVE_TIP_HIDE");
            } else if (msg.what == MESSAGE_AUTO_REMOVE_TIP_SHOW) {
                mAutoRemoveTipCountdown++;
                gDebug.d("mAutoRemoveTipCountdown = " + mAutoRemoveTipCountdown);
            }

            // Returning false lets Handler.handleMessage run after this callback as well.
            return false;
        }
    });

    private final OnSeekChangeListener mOnBrushSizeSeekBarChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
            // The stored width is clamped to at least 12, while the label gets the raw progress;
            // for example a progress of 8 shows "8" but paints 12 pixels wide.
            mCurrentBrushSize = Math.max(seekParams.progress,12);
            //因为滑块会遮挡画笔宽度，所以展示起点绘制的原点
            mRemoveOverlayView.setIsNeedDrawStartPoint(true);
            mRemoveOverlayView.showDrawPathWidth();
            // setBrushSizeSeekBarSize applies the same 12 minimum again before passing the width
            // to the overlay.
            setBrushSizeSeekBarSize(seekParams.progress);
        }

        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {

        }
    };

    private final OnSeekChangeListener mOnBrushOffsetSeekBarChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
            // Offset is stored as given and turns on offset drawing, so the overlay previews the
            // start point shifted by this amount.
            mCurrentBrushOffset = seekParams.progress;
            mRemoveOverlayView.setIsNeedDrawStartPoint(true);
            mRemoveOverlayView.showDrawPathWidth();
            mRemoveOverlayView.setIsNeedDrawOffset(true);
            setBrushOffsetSeekBarSize(seekParams.progress);
        }

        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {

        }
    };

    private final RewardedVideoHelper.RewardedAdHelperCallback mRewardedAdHelperCallback = new RewardedVideoHelper.RewardedAdHelperCallback() {
        @Override
        public void onAdLoaded(String extraInfo) {
            gDebug.d("onAdLoaded");
        }

        @Override
        public void showFailedToLoadRewardVideoDialog(String placementId) {
            gDebug.d("showFailedToLoadRewardVideoDialog");
        }

        @Override
        public void showRetryViewRewardVideoDialog(String placementId) {
            gDebug.d("showRetryViewRewardVideoDialog");
        }

        @Override
        public void onAdShowFailed(String placement) {
            gDebug.d("onAdShowFailed");
        }

        @Override
        public void onAdClosedAndRewarded(String placementId) {
            gDebug.d("onAdClosedAndRewarded");
            // A completed rewarded video restarts the blocked removal, using the clothes flag
            // remembered by showRemoveLimitDialog to pick the path.
            restartRemoveForLimitDialog(mIsRemoveClothesLimit);
        }

        @Override
        public void onRewarded() {
            gDebug.d("onRewarded");
        }
    };

    public static EditRemoveFragment newInstance() {
        return newInstance(false);
    }

    /**
     * The flag is read back in onCreateView; true means the fragment runs in save mode (save
     * button, exit confirmation dialog), false means apply mode (apply button, direct exit).
     */
    public static EditRemoveFragment newInstance(boolean showSaveBtn) {
        Bundle args = new Bundle();
        EditRemoveFragment fragment = new EditRemoveFragment();
        args.putBoolean("show_save_button", showSaveBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set by jumpProLicense and startUpgradePro; only when the user is now pro is the flag
        // cleared and the blocked action resumed, otherwise it stays set for the next resume.
        if (mIsJumpProLicense) {
            if (ProLicenseController.getInstance(mContext).isPro()) {
                mIsJumpProLicense = false;
                switch (mRemoveFunctionType) {
                    case REMOVE:
                        startRemove();
                        break;
                    case SAVE:
                        if (getActivity() != null) {
                            // The save-limit dialog may still be showing over this fragment, so it
                            // is looked up by tag and dismissed before saving or applying.
                            AIFeatureSaveLimitDialog dialog = (AIFeatureSaveLimitDialog) getActivity().getSupportFragmentManager().findFragmentByTag("AIFeatureSaveLimitDialog");
                            if (dialog != null) {
                                dialog.dismissAllowingStateLoss();
                            }
                        }
                        startSave();
                        break;
                    case APPLY:
                        if (getActivity() != null) {
                            AIFeatureSaveLimitDialog dialog = (AIFeatureSaveLimitDialog) getActivity().getSupportFragmentManager().findFragmentByTag("AIFeatureSaveLimitDialog");
                            if (dialog != null) {
                                dialog.dismissAllowingStateLoss();
                            }
                        }
                        startApply();
                        break;
                }
            }
        }
        updateVipControlView();
        if (null != mRewardedVideoHelper) {
            mRewardedVideoHelper.onResume();
        }
        gDebug.d("onResume");
    }

    @Override
    public void onDestroyView() {
        // The presenter view is detached before the base class tears the view down, so results
        // that arrive later have no view to reach.
        if (null != mEditImagePresenter) {
            mEditImagePresenter.dropView();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_remove, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShowSaveBtn = bundle.getBoolean("show_save_button", false);
        }
        // The free-use counter is set to zero every time the view is created, so isCanRemove
        // compares the remote quota against zero for this session.
        ConfigHost.setRemoveFreeUseCount(mContext, 0);
        initView(view);
        // In apply mode the editor's recommended-function record is updated; save mode skips it.
        if (!mShowSaveBtn) {
            RecommendFunctionUtil.getInstance().setEditExitRecommendedOrUsedFunction(mContext, RecommendFunctionExitEditType.AI_FILTER);
        }
        return view;
    }

    private void calDrawViewSizeAndShowImage() {
        // Re-runs initDrawView after SHOW_IMAGE_DELAY (100 ms), which refreshes the undo/redo
        // enabled state and rebinds the compare touch listener after a mode switch.
        new Handler().postDelayed(this::initDrawView, SHOW_IMAGE_DELAY);
    }

    private void exitRemoveFeature() {
        // Pro users close at once; others see the interstitial when it is loaded and the close
        // happens in its callback; otherwise the fragment closes directly. In every path the
        // listener gets mResultBitmap only when both exist.
        AdsInterstitialHelper.enterScene("I_CloseEditFunction");
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (onEditAIRemoveListener != null && mResultBitmap != null) {
                onEditAIRemoveListener.onEditClose(mResultBitmap);
            }
            dismissAllowingStateLoss();
        } else if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_CloseEditFunction")) {
            AdsInterstitialHelper.showAds(getActivity(), "I_CloseEditFunction", loadSuccess -> {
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

    @Override
    public void onClick(View v) {
        final int clickId = v.getId();
        if (clickId == R.id.iv_back) {
            EasyTracker.getInstance().sendEvent("CLK_ExitRemove", null);
            if (mShowSaveBtn) {
                showExitDialog();
            } else {
                exitRemoveFeature();
            }
        } else if (clickId == R.id.rl_remove_container) {
            //2000毫秒内的点击最多响应一次
            if (System.currentTimeMillis() - mLastClickTime < 2000) {
                return;
            }
            mLastClickTime = System.currentTimeMillis();
            EasyTracker.getInstance().sendEvent("CLK_UseRemove", null);
            // Recorded before the quota check so that, if the user goes to the pro page, onResume
            // knows to retry the removal.
            mRemoveFunctionType = RemoveFunctionType.REMOVE;
            if (isCanRemove()) {
                startRemove();
            } else {
                String function = MainRemoteConfigHelper.showLimitDialogOrProLicense();
                if (function.equals(KEY_REMOVE_SHOW_LIMIT_DIALOG)) {
                    showRemoveLimitDialog(false);
                } else {
                    jumpProLicense();
                }
            }
        } else if (clickId == R.id.rl_detect_object) {
            EasyTracker.getInstance().sendEvent("CLK_OpenShowsAIIList", null);
            showObjectContainer();
            // The tab opened first follows the label of the first detection: "person" opens the
            // people tab, any other label or an empty list opens the others tab.
            if (mRemoveObjectHelper.getResultSize() > 0
                    && mRemoveObjectHelper.getResultDetectInfo(0).getLabel().equals("person")) {
                setPeopleData(mRemoveObjectHelper.getResultDetectInfoList());
            } else {
                setOthersData(mRemoveObjectHelper.getResultDetectInfoList());
            }
        } else if (clickId == R.id.iv_object_close) {
            EasyTracker.getInstance().sendEvent("CLK_CloseShowAIIList", null);
            mOldBottomBar.setVisibility(View.VISIBLE);
            mOperatedContainer.setVisibility(View.GONE);
        } else if (clickId == R.id.tv_object_people) {
            mIsUsePeople = true;
            setPeopleData(mRemoveObjectHelper.getResultDetectInfoList());
        } else if (clickId == R.id.tv_object_others) {
            mIsUsePeople = false;
            setOthersData(mRemoveObjectHelper.getResultDetectInfoList());
        } else if (clickId == R.id.rl_vip_tip_container) {
            EasyTracker.getInstance().sendEvent("CLK_RemoveLimitBanner", null);
            jumpProLicense();
        }
    }


    @Override
    protected void doStartApplyOrSave() {
        // Save mode records SAVE and saves; apply mode records APPLY and applies. The recorded
        // type lets onResume resume the same action after an upgrade.
        if (mShowSaveBtn) {
            mRemoveFunctionType = RemoveFunctionType.SAVE;
            startSave();
        } else {
            mRemoveFunctionType = RemoveFunctionType.APPLY;
            startApply();
        }
        // is_original is true when the AI function has not been used yet, that is when no removal
        // has succeeded in this session.
        EasyTracker.getInstance().sendEvent("CLK_ApplyRemove", new EasyTracker.EventParamBuilder().add("is_edit", !mShowSaveBtn).add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue())).build());
    }

    @Override
    protected void startUpgradePro() {
        // Only records the pending action; the pro page itself is opened elsewhere, and onResume
        // runs startSave or startApply once the user returns as pro.
        mIsJumpProLicense = true;
        if (mShowSaveBtn) {
            mRemoveFunctionType = RemoveFunctionType.SAVE;
        } else {
            mRemoveFunctionType = RemoveFunctionType.APPLY;
        }
    }

    private void initView(View view) {
        // Both helpers are singletons shared across the fragment's lifetime and destroyed in
        // onDestroy, so undo history and detection results do not outlive this fragment.
        mRemoveObjectHelper = RemoveObjectHelper.getInstance();
        mRemoveStackUtil = RemoveStackHelper.getInstance();
        mTvEmptyContainer = view.findViewById(R.id.tv_empty);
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
        mProgressBarSegmentation = view.findViewById(R.id.view_full_progress_container);
        mProgressBarSegmentation.setVisibility(View.GONE);
        mIvRemoveIcon = view.findViewById(R.id.iv_remove_vip_tip);
        mLLRemoveContainer = view.findViewById(R.id.rl_remove_container);
        // With a stack size of zero this hides the remove button at start, and it also creates the
        // first shake AnimatorSet that the timer task later restarts.
        showRemoveButton(mDrawStackSize);

        mRlTopTipContainer = view.findViewById(R.id.rl_top_tip);
        mBottomRemoveTipContainer = view.findViewById(R.id.rl_tip_inner_container);
        mBottomRemoveTipContainer.setVisibility(View.GONE);
        mIvBottomTip = view.findViewById(R.id.iv_shape_tip);
        mAIRemoveTipContainer = view.findViewById(R.id.view_ai_remove_tip_container);
        mIvAiRemoveTipIndicator = view.findViewById(R.id.iv_ai_remove_shape_tip);

        RecyclerView mRecyclerView = view.findViewById(R.id.recyclerviewBottomFunction);

        mFunctionAdapter = new RemoveFunctionAdapter();

        // The grid shows one column per RemoveMode; the hard-coded indices used by the
        // change…Model methods (0 Intelligent, 1 brush, 2 lasso, 3 eraser) must match positions in
        // this list.
        List<RemoveMode> removeModeList = Arrays.asList(RemoveMode.values());
        mFunctionAdapter.setRemoveFunTypeList(removeModeList);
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

        mRemoveContainerView = view.findViewById(R.id.remove_container_view);
        mBottomPeopleLine = view.findViewById(R.id.tv_object_people_bottom_line);
        mBottomOtherLine = view.findViewById(R.id.tv_object_other_bottom_line);
        // The three views are re-parented into the zoomable container in drawing order: the image
        // at the bottom, the overlay with strokes above it and the mask pulse animation on top, so
        // all three pan and zoom together.
        mRemoveContainerView.removeAllViews();
        mRemoveContainerView.addView(mIvIntelligentRemoveImageView);
        mRemoveContainerView.addView(mRemoveOverlayView);
        mRemoveContainerView.addView(mIvMaskAnimationView);
        // An empty click listener makes the full-screen progress layer consume taps, so nothing
        // underneath reacts while segmentation is running.
        mProgressBarSegmentation.setOnClickListener((v) -> {
        });
        mRemoveContainerView.setControllerListener(new RemoveContainerView.OnRemoveControllerListener() {
            @Override
            public void onControllerValue(float scaleValue, float[] values) {
                mRemoveOverlayView.setIsNeedDrawOffset(false);
                mRemoveOverlayView.setIsNeedDrawStartPoint(false);
                mRemoveOverlayView.setPaintWidth(mCurrentBrushSize, scaleValue);
                mRemoveOverlayView.setLocation(values);
                // The copy only happens when at least nine values are supplied, so a null or short
                // array leaves the previous transform in place.
                if (values != null && values.length >= mRemoveContainerMatrixValues.length) {
                    System.arraycopy(values, 0, mRemoveContainerMatrixValues, 0, mRemoveContainerMatrixValues.length);
                }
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
        // Both timers start at once: the shake check every 1500 ms and the AI tip countdown every
        // 1000 ms.
        mRemoveAnimationTimer.scheduleAtFixedRate(removeBtnAnimatorTimerTask, 0, 1500);
        mAutoRemoveTipTimer.scheduleAtFixedRate(autoRemoveTipTimerTask, 0, 1000);
        mFunctionAdapter.setOnRemoveFunClickListener(new RemoveFunctionAdapter.OnRemoveFunClickListener() {
            @Override
            public void onRemoveFunClick(RemoveMode removeMode) {
                // Intelligent and lasso show their tutorial once. For Intelligent the mode change
                // is deferred until the guide closes, through showRemoveGuideFragment's callback,
                // while lasso switches at once even when the guide is shown.
                mIsDisplayPanel = true;
                mCurrentRemoveMode = removeMode;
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
            public void onDisplayPanelClicked(RemoveMode removeMode, boolean isDisplayPanel) {
                mIsDisplayPanel = isDisplayPanel;
                showBrushSizeAndOffsetPanel(removeMode, mIsDisplayPanel, false);
            }
        });
        // One grid row with as many columns as there are modes, so every mode button sits in a
        // single line.
        RecyclerView.LayoutManager manager = new GridLayoutManager(mContext, removeModeList.size());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mFunctionAdapter);
        mAIRemoveTipContainer.setVisibility(ConfigHost.isShowAiRemoveTip(mContext) ? View.VISIBLE : View.GONE);
        mRemoveOverlayView.setOnOverlayViewListener(new RemoveOverlayView.OnOverlayViewListener() {
            @Override
            public void onItemClick(ResultDetectInfo info, int position) {
                EasyTracker.getInstance().sendEvent("CLK_SelectObjectAIRemoval", new EasyTracker.EventParamBuilder().add("scene", "edit_page").add("label", info.getLabel().equals("person") ? "people" : "other").build());
                // The first time a detection is chosen its mask is zoomed by the overlay and saved
                // as a PNG temp file, and the new path is stored with the zoom flag cleared so
                // later taps reuse it. If saving fails, the unzoomed mask path is used.
                if (info.isMaskBitmapNeedZoom()) {
                    Bitmap removeRectBitmap = BitmapFactory.decodeFile(info.getMaskBitmapPath());
                    Bitmap zoomMaskBitmap = mRemoveOverlayView.zoomMaskBitmap(removeRectBitmap);
                    File saveFile = SaveTempPhotoUtils.saveBitmapToDisk(zoomMaskBitmap, PathHelper.getSourceTempDir().getAbsolutePath(), Bitmap.CompressFormat.PNG);
                    zoomMaskBitmap.recycle();
                    removeRectBitmap.recycle();
                    if (saveFile != null) {
                        setSelectedMaskBitmap(saveFile.getPath(), position);
                        info.setMaskBitmapNeedZoom(false);
                        info.setMaskBitmapPath(saveFile.getPath());
                        return;
                    }
                }
                setSelectedMaskBitmap(info.getMaskBitmapPath(), position);
            }

            @Override
            public void onDrawStackSize(int stackSize) {
                // The overlay reports its stroke count after every change; the value feeds
                // showRemoveButton and the panel visibility rules.
                mDrawStackSize = stackSize;
                gDebug.d("mDrawStackSize =" + mDrawStackSize);
                showRemoveButton(stackSize);
            }

            @Override
            public void onTouchMove(float x, float y) {
                float realX = mapRemoveContainerX(x, y);
                float realY = mapRemoveContainerY(x, y);
                boolean topViewNeedShow = topPreviewViewNeedShow(mRILeftPreview, realX, realY);
                boolean bottomViewNeedShow = bottomPreviewViewNeedShow(mRIRightPreview, realX, realY);
                if (!topViewNeedShow && bottomViewNeedShow) {
                    mImagePreviewTopIsVisible = false;
                    mRIRightPreview.setVisibility(View.VISIBLE);
                    mRILeftPreview.setVisibility(View.INVISIBLE);
                    Bitmap previewBitmap = getPreviewBitmap(realX, realY);
                    // If no preview bitmap could be made, the chosen magnifier is hidden again,
                    // but the matrix and bitmap are still passed on.
                    if (null == previewBitmap) {
                        mRIRightPreview.setVisibility(View.INVISIBLE);
                    }
                    updateMatrixValue(realX, realY);
                    mRIRightPreview.setImageBitmap(previewBitmap, matrix);
                } else if (topViewNeedShow && !bottomViewNeedShow) {
                    mImagePreviewTopIsVisible = true;
                    mRILeftPreview.setVisibility(View.VISIBLE);
                    mRIRightPreview.setVisibility(View.INVISIBLE);
                    Bitmap previewBitmap = getPreviewBitmap(realX, realY);
                    if (null == previewBitmap) {
                        mRILeftPreview.setVisibility(View.INVISIBLE);
                    }
                    updateMatrixValue(realX, realY);
                    mRILeftPreview.setImageBitmap(previewBitmap, matrix);
                } else {
                    if (mImagePreviewTopIsVisible) {
                        mRILeftPreview.setVisibility(View.VISIBLE);
                        mRIRightPreview.setVisibility(View.INVISIBLE);
                        Bitmap previewBitmap = getPreviewBitmap(realX, realY);
                        if (null == previewBitmap) {
                            mRILeftPreview.setVisibility(View.INVISIBLE);
                        }
                        updateMatrixValue(realX, realY);
                        mRILeftPreview.setImageBitmap(previewBitmap, matrix);
                    } else {
                        mRIRightPreview.setVisibility(View.VISIBLE);
                        mRILeftPreview.setVisibility(View.INVISIBLE);
                        Bitmap previewBitmap = getPreviewBitmap(realX, realY);
                        if (null == previewBitmap) {
                            mRIRightPreview.setVisibility(View.INVISIBLE);
                        }
                        updateMatrixValue(realX, realY);
                        mRIRightPreview.setImageBitmap(previewBitmap, matrix);
                    }
                }
                // While drawing, the remove and compare buttons are hidden; onTouchEnd restores
                // them through showBrushSizeAndOffsetPanel and showRemoveButton.
                mLLRemoveContainer.setVisibility(View.GONE);
                mSwitchModeView.setVisibility(View.GONE);
            }

            @Override
            public void onTouchIntelligentEnd(float x, float y) {
                touchUp(x, y);
            }

            @Override
            public void onTouchEnd(boolean canUse) {
                // When the overlay says the stroke cannot be used, the compare-held flag stays
                // set, which keeps the remove button hidden.
                mSwitchModeViewIsDown = !canUse;
                refreshUndoAndRedoBtn();
                mRILeftPreview.setVisibility(View.INVISIBLE);
                mRIRightPreview.setVisibility(View.INVISIBLE);
                hideTopTipContainerAnimation();
                showBrushSizeAndOffsetPanel(mCurrentRemoveMode, mIsDisplayPanel, false);
                showRemoveButton(mDrawStackSize);
            }

            @Override
            public void onTouchStart() {
                mSwitchModeViewIsDown = true;
                mBottomRemoveTipContainer.setVisibility(View.GONE);
            }

            @Override
            public void onDrawMaskBitmapFinished() {
                // May be called off the UI thread, so hiding the progress layer is posted and
                // skipped if the fragment is gone; this is the step that ends the progress shown
                // by touchUp.
                ThreadUtils.runOnUiThread(() -> {
                    if (!isAdded() || isDetached() || mContext == null) {
                        return;
                    }
                    mProgressBarSegmentation.setVisibility(View.GONE);
                });
            }
        });
        ImageView backBtn = view.findViewById(R.id.iv_left_back);
        View mSaveContainer = view.findViewById(R.id.view_save_container);
        // The second back button, visible only in save mode, behaves exactly like iv_back.
        backBtn.setOnClickListener((v) -> {
            EasyTracker.getInstance().sendEvent("CLK_ExitRemove", null);
            if (mShowSaveBtn) {
                showExitDialog();
            } else {
                exitRemoveFeature();
            }
        });
        // Save in save mode and apply in apply mode both go through the base class's
        // applyOrSaveAIEffect behind a debouncing listener.
        mSaveContainer.setOnClickListener(new DebounceOnClickListener((v) -> applyOrSaveAIEffect(MainItemType.REMOVE)));
        ImageView tutorialButton = view.findViewById(R.id.iv_tutorial);
        if (mShowSaveBtn) {
            mCancel.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
            mApplyBtn.setVisibility(View.GONE);
            mSaveContainer.setVisibility(View.VISIBLE);
        } else {
            mCancel.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.GONE);
            mApplyBtn.setVisibility(View.VISIBLE);
            mSaveContainer.setVisibility(View.GONE);
        }
        tutorialButton.setOnClickListener(v -> showTutorialDialog());
        mLLRemoveContainer.setOnClickListener(this);
        mBottomRemoveTipContainer.setVisibility(View.GONE);
        // detectObject must run before any setPeopleData or setOthersData call because it creates
        // mObjectAdapter and the tab views they write to.
        detectObject(view);
        initToolBar();
        initBottomFunc();
        changeManualBrushModel();
        initDrawView();
        initFeedbackView(view);
        // The presenter is attached only after all views exist, so callbacks can always reach
        // initialized views.
        mEditImagePresenter = new EditImagePresenter();
        mEditImagePresenter.takeView(mRemoveImageContractView);

        mRlTopTipContainer.setVisibility(View.GONE);

        // The AI-used flag starts false for each new view and becomes true only after
        // successRemove completes.
        mAIFunUsedViewModel.setAiFunctionIsUsed(false);
        if (mSrcBitmap != null) {
            mResultBitmap = mSrcBitmap;
            // The source becomes the first result and is saved as a temp file (isNew), which also
            // gives the undo stack its base path and may show the brush guide on first use.
            setBitmap(mResultBitmap, true);
        }
        // The host context is cast to ThinkActivity, so this fragment must be hosted by one.
        mRewardedVideoHelper = new RewardedVideoHelper((ThinkActivity) mContext, "R_ApplyAIFunction");
        mRewardedVideoHelper.setCallback(mRewardedAdHelperCallback);
        updateRemoveBtnUIBasedRemoveLimitNumber();
        // Final sizing waits for the first layout pass, when the overlay and tip views have real
        // widths and heights.
        mRemoveOverlayView.getViewTreeObserver().addOnGlobalLayoutListener(mViewContainerHeightGlobalLayoutListener);
        mIvBottomTip.getViewTreeObserver().addOnGlobalLayoutListener(mViewTipGlobalLayoutListener);
    }

    /**
     * Shifts the content so the touched point lands at the center of the magnifier; for example
     * with mClipRectSize 180 px a touch at (500, 400) gives a translation of (-320, -220).
     */
    private void updateMatrixValue(float x, float y) {
        matrix.setTranslate(mClipRectSize - x, mClipRectSize - y);
    }

    /**
     * First row of the affine transform: x' = a·x + b·y + c; for example with scale 2 and
     * translation 100, x 50 maps to 200.
     */
    private float mapRemoveContainerX(float touchX, float touchY) {
        return touchX * mRemoveContainerMatrixValues[0] + touchY * mRemoveContainerMatrixValues[1] + mRemoveContainerMatrixValues[2];
    }

    /**
     * Second row of the same transform: y' = d·x + e·y + f.
     */
    private float mapRemoveContainerY(float touchX, float touchY) {
        return touchX * mRemoveContainerMatrixValues[3] + touchY * mRemoveContainerMatrixValues[4] + mRemoveContainerMatrixValues[5];
    }

    /**
     * Sets up the horizontal object list. Its tap handler finds the tapped object's index in
     * RemoveObjectHelper by guid, falling back to index 0 when no guid matches, so the right
     * overlay mask is toggled.
     */
    private void detectObject(View view) {
        mRvObjectView = view.findViewById(R.id.rv_object);
        mObjectAdapter = new RemoveObjectAdapter(mContext);
        mRvObjectView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRvObjectView.setAdapter(mObjectAdapter);
        mObjectAdapter.setListener(resultDetectInfo -> {
            int position = 0;
            for (int i = 0; i < mRemoveObjectHelper.getResultSize(); i++) {
                if (Objects.equals(resultDetectInfo.getGuid(), mRemoveObjectHelper.getResultDetectInfo(i).getGuid())) {
                    position = i;
                    break;
                }
            }
            EasyTracker.getInstance().sendEvent("CLK_SelectObjectAIRemoval", new EasyTracker.EventParamBuilder().add("scene", "show_all_list").add("label", resultDetectInfo.getLabel().equals("person") ? "people" : "other").build());
            // Same lazy zoom-and-cache step as the overlay's onItemClick, so a mask zoomed from
            // either place is zoomed only once.
            if (resultDetectInfo.isMaskBitmapNeedZoom()) {
                Bitmap removeRectBitmap = BitmapFactory.decodeFile(resultDetectInfo.getMaskBitmapPath());
                Bitmap zoomMaskBitmap = mRemoveOverlayView.zoomMaskBitmap(removeRectBitmap);
                File saveFile = SaveTempPhotoUtils.saveBitmapToDisk(zoomMaskBitmap, PathHelper.getSourceTempDir().getAbsolutePath(), Bitmap.CompressFormat.PNG);
                removeRectBitmap.recycle();
                zoomMaskBitmap.recycle();
                if (saveFile != null) {
                    resultDetectInfo.setMaskBitmapNeedZoom(false);
                    resultDetectInfo.setMaskBitmapPath(saveFile.getPath());
                    setSelectedMaskBitmap(saveFile.getPath(), position);
                    return;
                }
            }
            setSelectedMaskBitmap(resultDetectInfo.getMaskBitmapPath(), position);
        });
        tvPeopleBtn = view.findViewById(R.id.tv_object_people);
        tvOthersBtn = view.findViewById(R.id.tv_object_others);
        tvPeopleBtn.setOnClickListener(this);
        tvOthersBtn.setOnClickListener(this);
    }

    /**
     * Handles a tap in Intelligent mode. The mask is lazily taken from the overlay and assumed to
     * sit centered in the overlay; a tap on a non-zero mask pixel ends the work at once, while
     * other taps leave the progress layer visible until onDrawMaskBitmapFinished hides it.
     */
    private void touchUp(float x, float y) {
        mRIRightPreview.setVisibility(View.INVISIBLE);
        mRILeftPreview.setVisibility(View.INVISIBLE);
        mProgressBarSegmentation.setVisibility(View.VISIBLE);
        if (null == mMaskBitmap) {
            gDebug.d("init mask bitmap");
            mMaskBitmap = mRemoveOverlayView.getIntelligentMaskBitmap();
        }
        if (null == mMaskBitmap) {
            mProgressBarSegmentation.setVisibility(View.GONE);
            return;
        }

        int containerWidth = mRemoveOverlayView.getWidth();
        int containerHeight = mRemoveOverlayView.getHeight();
        int maskWidth = mMaskBitmap.getWidth();
        int maskHeight = mMaskBitmap.getHeight();
        // Centering offsets; for example an overlay of 1080x1500 and a mask of 1000x1200 give left
        // 40 and top 150, so a tap at (540, 750) reads mask pixel (500, 600).
        int left = (containerWidth - maskWidth) / 2;
        int top = (containerHeight - maskHeight) / 2;
        int maskTouchX = ((int) x) - left;
        int maskTouchY = ((int) y) - top;
        // The bounds check is strict on both sides, so taps on row 0 or column 0 of the mask are
        // treated as outside it.
        if (maskTouchX < maskWidth && maskTouchY < maskHeight && maskTouchY > 0 && maskTouchX > 0) {
            int touchPixelValue = mMaskBitmap.getPixel((int) (x - left), (int) (y - top));
            if (touchPixelValue != 0) {
                mProgressBarSegmentation.setVisibility(View.GONE);
                return;
            }
        }
        refreshUndoAndRedoBtn();
        EasyTracker.getInstance().sendEvent("CLK_TapToUseAIRemoval", null);
        hideTopTipContainerAnimation();
    }

    /**
     * Returns true when the touch point is outside the preview's layout bounds, meaning the other
     * preview would not be covered by the finger.
     */
    private boolean topPreviewViewNeedShow(RoundRectImageView imageView, float eventX, float eventY) {
        RectF localRect = new RectF();
        localRect.set(imageView.getLeft(), imageView.getTop(), imageView.getRight(), imageView.getBottom());
        return !localRect.contains(eventX, eventY);
    }

    private boolean bottomPreviewViewNeedShow(RoundRectImageView imageView, float eventX, float eventY) {
        RectF localRect = new RectF();
        localRect.set(imageView.getLeft(), imageView.getTop(), imageView.getRight(), imageView.getBottom());
        return !localRect.contains(eventX, eventY);
    }

    /**
     * Temp file path of the bitmap currently shown; successRemove pushes it onto the undo stack
     * and refreshBitmap(String) replaces it on undo or redo.
     */
    private String mShowBitmapPath;

    /**
     * Starts a clothes segmentation of the source bitmap and keeps the result in mClothesBitmap
     * for isRemoveClothes. It always uses mSrcBitmap, so repeated calls after each refresh
     * recompute the same source.
     */
    private void cutoutClothes() {
        AppModuleCutoutListener.startCutoutImage(mContext, mSrcBitmap, new ProcessResultBitmapListener() {
            @Override
            public void continueProcessingLocalResultBitmap(BlurResultBundle blurResultBundle) {
                ProcessResultUtil processResultUtil = new ProcessResultUtil();
                mClothesBitmap = processResultUtil.cutoutClothes(mSrcBitmap, blurResultBundle);
            }

            @Override
            public void processFailed() {
                ThreadUtils.runOnUiThread(() -> gDebug.d("processFailed cutout failed"));
            }
        });
    }

    private void setSelectedMaskBitmap(String maskPath, int position) {
        // Clears all pending handler messages, including shake and tip messages already posted by
        // the timers, before changing the selection.
        mHandler.removeCallbacksAndMessages(null);
        mRemoveOverlayView.setMaskBitmap(maskPath, position);
        mLLRemoveContainer.setEnabled(true);

        ResultDetectInfo info = mRemoveObjectHelper.getResultDetectInfo(position);
        // Each tap toggles the object's selected state; removeRect later marks every selected
        // object as used once a removal succeeds.
        info.setSelected(!info.getSelected());
        mObjectAdapter.notifyDataSetChanged();
        refreshUndoAndRedoBtn();
        hideTopTipContainerAnimation();
    }

    private void setTipView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvBottomTip.getLayoutParams();
        // The bottom tip arrow is placed from the end at half of (remove button width in dp + 15).
        int containerLeft = (int) ((Utils.pxToDp(mLLRemoveContainer.getMeasuredWidth()) + 15) / 2);
        layoutParams.setMarginEnd(containerLeft);
        mIvBottomTip.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams indicatorLayoutParams = (RelativeLayout.LayoutParams) mIvAiRemoveTipIndicator.getLayoutParams();
        // Centers the AI tip arrow under the first of four equal columns, shifted left by 12 dp;
        // for example a 1080 px screen, a 60 px arrow and 12 dp = 36 px give 135 - 30 - 36 = 69
        // px.
        int indicatorMarginStart = (ScreenUtils.getScreenWidth() / 4 / 2 - mIvAiRemoveTipIndicator.getWidth() / 2) - Utils.dpToPx(12);
        indicatorLayoutParams.setMarginStart(indicatorMarginStart);
        mIvAiRemoveTipIndicator.setLayoutParams(indicatorLayoutParams);
        mIvBottomTip.getViewTreeObserver().removeOnGlobalLayoutListener(mViewTipGlobalLayoutListener);
    }

    private void showObjectContainer() {
        mOldBottomBar.setVisibility(View.GONE);
        mOperatedContainer.setVisibility(View.VISIBLE);
        // The list or the empty text is shown depending on whether any detections exist, before a
        // tab handler filters the list further.
        if (mRemoveObjectHelper.getResultSize() > 0) {
            mRvObjectView.setVisibility(View.VISIBLE);
            mTvEmptyContainer.setVisibility(View.GONE);

        } else {
            mRvObjectView.setVisibility(View.GONE);
            mTvEmptyContainer.setVisibility(View.VISIBLE);
        }
        setEmptyText();
    }

    private void showRemoveGuideFragment(RemoveMode removeMode) {
        RemoveGuideFragment guideFragment = RemoveGuideFragment.newInstance();
        guideFragment.setCurrentRemoveMode(removeMode);
        // When the guide closes, brush mode shows the Lottie hint and, only once, the zoom tip;
        // Intelligent mode switches the mode and tracks the click at this point.
        guideFragment.setOnRemoveGuideListener(() -> {
            if (lottieAnimationView != null && removeMode == RemoveMode.HandPainted_Brush) {
                lottieAnimationView.setVisibility(View.VISIBLE);
                if (ConfigHost.isShowRemoveZoomTip(mContext)) {
                    showTopTipContainerAnimation(true);
                    ConfigHost.setShowRemoveZoomTip(mContext, false);
                }
            } else if (removeMode == RemoveMode.Intelligent) {
                changeIntelligentModel();
                EasyTracker.getInstance().sendEvent("CLK_AIRemoval", null);
            }
        });
        guideFragment.showDialog(getActivity(), "RemoveGuideFragment");
    }

    private void setEmptyText() {
        // Without a recent removal the generic empty text is shown; after a removal the text that
        // refers to detection is shown instead.
        if (!mIsEmptyDueToRemove) {
            mTvEmptyContainer.setText(R.string.tv_remove_empty);
        } else {
            mTvEmptyContainer.setText(R.string.tv_remove_detect);
        }
    }

    /**
     * Runs on the overlay's first layout pass, and does nothing until a result bitmap exists. It
     * records the container size for the magnifier, centers the overlay's end point and, after
     * SHOW_IMAGE_DELAY, shows the overlay's display bitmap and resizes the image view to fit it.
     */
    private void setShowViewContainerHeight() {
        if (mResultBitmap == null) {
            return;
        }
        mShowContainerWidth = mRemoveContainerView.getWidth();
        mShowContainerHeight = mRemoveContainerView.getHeight();
        mRemoveOverlayView.setEndPoint((float) mRemoveOverlayView.getWidth() / 2, (float) mRemoveOverlayView.getHeight() / 2);
        new Handler().postDelayed(() -> {
            Bitmap showBitmap = mRemoveOverlayView.getShowBitmap();
            if (showBitmap != null) {
                mIvIntelligentRemoveImageView.setImageBitmap(showBitmap);
                mRemoveOverlayView.setRealDrawRect(getOverlayRealRect());
                resetImageShowContainerSize(showBitmap);
            }
        }, SHOW_IMAGE_DELAY);
        setBitmap(mResultBitmap, false);
        mRemoveContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(mViewContainerHeightGlobalLayoutListener);
    }

    /**
     * Fit-center sizing: for example a 1080x1500 container and a 2048x1536 bitmap give scales
     * 0.527 and 0.977, the smaller one wins, the image becomes 1080x810, and the real show rect is
     * (0, 345, 1080, 1155).
     */
    private void resetImageShowContainerSize(@NonNull Bitmap bitmap) {
        float realBitmapWidth = bitmap.getWidth();
        float realBitmapHeight = bitmap.getHeight();
        float showContainerValidWidth = mRemoveContainerView.getWidth();
        float showContainerValidHeight = mRemoveContainerView.getHeight();
        float scaleWidth = showContainerValidWidth / realBitmapWidth;
        float scaleHeight = showContainerValidHeight / realBitmapHeight;
        float scale = Math.min(scaleWidth, scaleHeight);
        float showBitmapWidth = scale * realBitmapWidth;
        float showBitmapHeight = scale * realBitmapHeight;
        // Math.abs keeps the offsets non-negative even if the scaled size is slightly larger than
        // the container after rounding.
        float deltaHeight = Math.abs((showContainerValidHeight - showBitmapHeight) / 2);
        float deltaWidth = Math.abs((showContainerValidWidth - showBitmapWidth) / 2);

        //Modify the size of the image display View
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvIntelligentRemoveImageView.getLayoutParams();
        layoutParams.height = (int) (showBitmapHeight);
        layoutParams.width = (int) (showBitmapWidth);
        mIvIntelligentRemoveImageView.setLayoutParams(layoutParams);

        RectF rect = new RectF(deltaWidth, deltaHeight, showBitmapWidth + deltaWidth, showBitmapHeight + deltaHeight);

        //Coordinate range of the actual displayed picture
        mRemoveOverlayView.setRealShowRect(rect);
    }

    private RectF getOverlayRealRect() {
        // Returns the drawable bounds shifted to the center of the container, or an empty rect
        // while the image view has no drawable.
        Drawable backgroundDrawable = mIvIntelligentRemoveImageView.getDrawable();
        RectF rect = new RectF();
        if (backgroundDrawable != null) {
            Rect bounds = backgroundDrawable.getBounds();
            float height = mRemoveContainerView.getHeight();
            int dx = (int) (mRemoveContainerView.getWidth() - bounds.width()) / 2;
            int dy = (int) (height - bounds.height()) / 2;
            rect.set(bounds.left + dx, bounds.top + dy, bounds.right + dx, bounds.bottom + dy);
        }
        return rect;
    }

    private void cancelRemove() {
        // Used for user cancel, failures and compression errors: stops the mask pulse, restores
        // the remove button from the current stroke count and closes the removal progress dialog
        // when one was created.
        cancelAnim();
        showRemoveButton(mDrawStackSize);
        if (mRemoveProgressFragment != null) {
            mRemoveProgressFragment.dismissDialog(getActivity());
        }
    }


    /**
     * Handles a successful detection. It installs the detections in RemoveObjectHelper and the
     * overlay, fills the people tab, shows how many objects the overlay holds, closes both
     * progress dialogs and shows the top tip if remove was never used.
     */
    private void successRemoveOnline() {
        mIsSuccessDetect = true;
        mIsEmptyDueToRemove = false;
        //所有item状态都是未移除
        mRemoveObjectContainer.setVisibility(View.VISIBLE);

        // The count starts at zero and is only replaced when the detection list is non-empty.
        mTvObjectNumber.setText(String.valueOf(0));
        if (mRemoveOverlayView != null) {
            // The first detection's mask is decoded and passed to zoomFlag before the detection
            // list is installed in the overlay.
            if (!mResultInfo.getResultDetects().isEmpty() && mResultInfo.getResultDetects().get(0) != null) {
                Bitmap removeRectBitmap = BitmapFactory.decodeFile(mResultInfo.getResultDetects().get(0).getMaskBitmapPath());
                mRemoveOverlayView.zoomFlag(removeRectBitmap);
            }
            if (mResultInfo.getResultDetects() != null && !mResultInfo.getResultDetects().isEmpty()) {
                List<ResultDetectInfo> resultDetectInfos = mResultInfo.getResultDetects();
                mRemoveObjectHelper.setResultDetectInfoList(resultDetectInfos);

                if (resultDetectInfos != null) {
                    mRemoveOverlayView.setResultDetectList();
                }
                if (resultDetectInfos != null) {
                    setPeopleData(resultDetectInfos);
                }
                int removeSize = mRemoveOverlayView.getRectSize();
                mRemoveOverlayView.fillRemoveObjectData();

                mTvObjectNumber.setText(String.valueOf(removeSize));

            } else {
                // An empty detection result still replaces the helper's list, so older detections
                // do not remain.
                mRemoveObjectHelper.setResultDetectInfoList(new ArrayList<>());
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

    private void successRemove() {
        // Handles a successful removal: the returned bitmap is shown at once, and all undo
        // bookkeeping waits until the bitmap has been written to a temp file, because the stack
        // stores paths, not bitmaps.
        mResultBitmap = mResultInfo.getResultBitmap();
        refreshBitmap(mResultBitmap);
        BitmapSaveToTempAsyncTask bitmapSaveToTempAsyncTask = new BitmapSaveToTempAsyncTask(mResultBitmap);
        bitmapSaveToTempAsyncTask.setOnBitmapSaveListener(new BitmapSaveToTempAsyncTask.OnBitmapSaveListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(String filePath) {
                mShowBitmapPath = filePath;
                cancelAnim();
                // 刚移除完成只能撤销，不能重做
                mUndoButton.setEnabled(true);
                mRedoButton.setEnabled(false);
                mSwitchModeView.setVisibility(View.VISIBLE);
                mRemoveFunctionType = RemoveFunctionType.NONE;
                mIsEmptyDueToRemove = true;
                // Selected detections are marked used and grouped before the overlay is cleared;
                // the stack entry then pairs the new temp path with the overlay's rect list, and
                // undo later reverses both.
                removeRect();
                mRemoveOverlayView.clear();
                mRemoveOverlayView.setResultDetectList();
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
                // Runs after mIsSuccessfulRemoved is set, so it always resets the free-use counter
                // to zero at this point.
                updateLimitRemoveCount();
                mRemoveOverlayView.refresh();
                if (mIsOptimizeVersion) {
                    ConfigHost.setUsedRemoveClothes(mContext, true);
                }
                updateRemoveBtnUIBasedRemoveLimitNumber();
                showFeedbackView();
            }
        });
        AsyncTaskHighPriority.executeParallel(bitmapSaveToTempAsyncTask);
    }

    /**
     * All objects selected at removal time become used and are pushed as one group onto the
     * helper's stack, so one undo restores them together; with no detections nothing is pushed.
     */
    private void removeRect() {
        if (mRemoveObjectHelper.getResultSize() > 0) {
            List<ResultDetectInfo> collection = new ArrayList<>();
            for (int i = 0; i < mRemoveObjectHelper.getResultSize(); i++) {
                if (mRemoveObjectHelper.getResultDetectInfo(i).getSelected()) {
                    mRemoveObjectHelper.setResultUsed(i, true);
                    collection.add(mRemoveObjectHelper.getResultDetectInfo(i));
                }
            }
            mRemoveObjectHelper.putStack(collection);
        }
    }

    /**
     * Counts detections not yet used; for example 5 detections with 2 removed show 3.
     */
    private void setRemoveObjectText() {
        int removeSize = 0;
        for (int i = 0; i < mRemoveObjectHelper.getResultSize(); i++) {
            if (!mRemoveObjectHelper.getResultDetectInfo(i).getUsed()) {
                removeSize++;
            }
        }
        mTvObjectNumber.setText(String.valueOf(removeSize));

    }

    /**
     * Must be given a non-null bitmap; anything whose longer side exceeds MAX_SUPPORT_SIZE is
     * scaled down proportionally without filtering.
     */
    public void setSrcBitmap(Bitmap bitmap) {
        mSrcBitmap = bitmap;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float maxSide = Math.max(bitmapWidth, bitmapHeight);
        float scale = MAX_SUPPORT_SIZE / maxSide;
        if (scale < 1) {
            gDebug.d("==> need scale src bitmap");
            mSrcBitmap = Bitmap.createScaledBitmap(mSrcBitmap, (int) (bitmapWidth * scale), (int) (bitmapHeight * scale), false);
        }
    }

    private void changeIntelligentModel() {
        // Choosing Intelligent mode turns the first-run AI tip off permanently.
        ConfigHost.setShowAiRemoveTip(mContext, false);
        if (!mIsSuccessDetect) {
            // The source is compressed to a temp file first; only a non-empty path starts the
            // detection, and a failed compression goes through cancelRemove.
            ImageCompressionUtils.createTempFileUsedByAIFeature(mSrcBitmap, new CompressionBitmapListener() {
                @Override
                public void compressImageCompleted(@NonNull String path) {
                    if (!isAdded() || isDetached() || getView() == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(path)) {
                        removeAutoProgressDialog = AIRemoveAutoProgressDialog.newInstance();
                        // Cancelling the progress dialog cancels the request and returns to brush
                        // mode; the dialog is only dismissed while the activity is still alive.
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
                        // Marks the pending answer as a detection, so onResultImageSuccess calls
                        // successRemoveOnline instead of successRemove.
                        mIsOnlineRemove = true;
                        mStartTime = System.currentTimeMillis();
                        EasyTracker.getInstance().sendEvent("NET_StartDetectAIRemoval", null);
                        DetectRequestParameters detectRequestParameters = new DetectRequestParameters("gsam", path, "0.3");
                        mEditImagePresenter.onRequestImageDetect(mContext, detectRequestParameters);
                    }
                }

                @Override
                public void compressImageFailed() {
                    if (!isAdded() || isDetached() || getView() == null) {
                        return;
                    }
                    cancelRemove();
                }
            });
        } else {
            mRemoveObjectContainer.setVisibility(View.VISIBLE);
        }
        // These UI steps run right away, without waiting for compression or detection, so the mode
        // switches even while the request is still running.
        mLLSeekbarContainer.setVisibility(View.INVISIBLE);
        mSeekBarMaskView.setVisibility(View.GONE);
        mCurrentRemoveMode = RemoveMode.Intelligent;
        // The label shows 10 while the overlay paints 12 wide because of the 12 minimum;
        // mCurrentBrushSize is not changed.
        setBrushSizeSeekBarSize(10);
        mRemoveOverlayView.setRemoveMode(mCurrentRemoveMode);
        mRemoveOverlayView.setBrushOffsetSize(0);
        mRemoveOverlayView.setIsNeedDrawOffset(false);
        mRemoveOverlayView.setIsNeedDrawStartPoint(false);
        mFunctionAdapter.setSelectedIndex(0);
    }

    private void changeManualBrushModel() {
        //展示手绘画笔
        mCurrentRemoveMode = RemoveMode.HandPainted_Brush;
        // Also called after a failed detection or a cancelled detection dialog, so this event is
        // tracked on those paths as well as on a button tap.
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
        // The compare button only appears once a removal has succeeded, since before that there is
        // nothing to compare with.
        if (!mIsSuccessfulRemoved) {
            mSwitchModeView.setVisibility(View.GONE);
        } else {
            mSwitchModeView.setVisibility(View.VISIBLE);
        }
        // Index 1 is the brush position in the mode grid; the other change…Model methods use 0, 2
        // and 3 in the same way.
        mFunctionAdapter.setSelectedIndex(1);
    }

    private void changeManualEraserModel() {
        mCurrentRemoveMode = RemoveMode.HandPainted_Eraser;
        EasyTracker.getInstance().sendEvent("CLK_UseEraserToRemoval", null);
        hideTopTipContainerAnimation();
        mRemoveObjectContainer.setVisibility(View.GONE);
        mLLSeekbarContainer.setVisibility(View.VISIBLE);
        mSeekBarMaskView.setVisibility(View.GONE);
        calDrawViewSizeAndShowImage();
        setBrushSizeSeekBarSize(mCurrentBrushSize);
        // Sets the same brush width, offset and start-point flags as brush mode; only the overlay
        // mode and the tracked event differ.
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

    private void changeManualLassoModel() {
        mCurrentRemoveMode = RemoveMode.HandPainted_Lasso;
        hideTopTipContainerAnimation();
        mRemoveObjectContainer.setVisibility(View.GONE);
        mLLSeekbarContainer.setVisibility(View.VISIBLE);
        // In lasso mode the mask view covers the seek bars, and its empty click listener swallows
        // taps so brush size and offset cannot be changed.
        mSeekBarMaskView.setVisibility(View.VISIBLE);
        mSeekBarMaskView.setOnClickListener(v -> {
        });
        calDrawViewSizeAndShowImage();
        mRemoveOverlayView.setRemoveMode(mCurrentRemoveMode);
        // Lasso drawing uses no offset, so the overlay's offset is forced to zero while the stored
        // mCurrentBrushOffset is kept for the other modes.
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
     * Brush and eraser modes: with the panel shown and no comparing, the remove button appears if
     * strokes exist; while comparing, both buttons are hidden; with the panel closed, both fall
     * back to GONE rules. Other modes show the remove button only with strokes and no comparing.
     */
    private void showBrushSizeAndOffsetPanel(RemoveMode currentRemoveModel, boolean isDisplayPanel, boolean isComparing) {
        updateRemoveBtnUIBasedRemoveLimitNumber();
        if (currentRemoveModel == RemoveMode.HandPainted_Brush || currentRemoveModel == RemoveMode.HandPainted_Eraser) {
            if (isDisplayPanel && !isComparing) {
                mLLRemoveContainer.setVisibility(mDrawStackSize > 0 ? View.VISIBLE : View.INVISIBLE);
                mSwitchModeView.setVisibility(!mIsSuccessfulRemoved ? View.INVISIBLE : View.VISIBLE);
            } else if (isDisplayPanel) {
                mLLRemoveContainer.setVisibility(View.INVISIBLE);
                mSwitchModeView.setVisibility(View.INVISIBLE);
            } else {
                mSwitchModeView.setVisibility(mIsSuccessfulRemoved ? View.VISIBLE : View.GONE);
                mLLRemoveContainer.setVisibility(mDrawStackSize > 0 ? View.VISIBLE : View.GONE);
            }
        } else {
            mLLRemoveContainer.setVisibility(mDrawStackSize > 0 && !isComparing ? View.VISIBLE : View.GONE);
        }
    }

    private void updateRemoveBtnUIBasedRemoveLimitNumber() {
        // getResources needs an attached fragment, so the button is not restyled before attachment
        // or after detachment.
        if (!isAdded()) {
            return;
        }
        // Within the quota, or for pro users, the button has the normal icon and background;
        // otherwise it shows the pro icon to signal that tapping will hit the limit gate.
        if (isCanRemove()) {
            mIvRemoveIcon.setImageResource(R.drawable.ic_remove_btn);
            mLLRemoveContainer.setBackground(getResources().getDrawable(R.drawable.ripple_color_maincolor_radius_4, null));
        } else {
            mIvRemoveIcon.setImageResource(R.drawable.ic_vector_btn_save_pro);
            mLLRemoveContainer.setBackground(getResources().getDrawable(R.drawable.shape_btn_trial_bg, null));
        }
    }

    private void showRemoveBtnAnimator(View view) {
        // Builds a new set on every call: a 300 ms horizontal shake between -6 and 6 px with two
        // cycles. The timer task restarts whichever set was built last.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X.getName(), -6, 6);
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new CycleInterpolator(2));
        mRemoveBtnAnimatorSet = new AnimatorSet();
        mRemoveBtnAnimatorSet.play(objectAnimator);
        mRemoveBtnAnimatorSet.start();
    }

    private void setPeopleData(List<ResultDetectInfo> resultDetectInfoList) {
        tvOthersBtn.setSelected(false);
        tvPeopleBtn.setSelected(true);
        mBottomPeopleLine.setVisibility(View.VISIBLE);
        mBottomPeopleLine.setSelected(true);
        mBottomOtherLine.setVisibility(View.INVISIBLE);

        List<ResultDetectInfo> data = new ArrayList<>();
        for (ResultDetectInfo info : resultDetectInfoList) {
            // Only unused detections whose label equals the localized person string are listed;
            // while mContext is null no item is added, so the empty text is shown.
            if (!info.getUsed() && mContext != null &&
                    Objects.equals(info.getLabel(), getString(R.string.remove_object_person))) {
                data.add(info);
            }
        }
        if (data.isEmpty()) {
            mRvObjectView.setVisibility(View.GONE);
            mTvEmptyContainer.setVisibility(View.VISIBLE);
        } else {
            mRvObjectView.setVisibility(View.VISIBLE);
            mTvEmptyContainer.setVisibility(View.GONE);

        }
        mObjectAdapter.setData(data);
        setEmptyText();

    }

    private void setOthersData(List<ResultDetectInfo> resultDetectInfoList) {
        tvOthersBtn.setSelected(true);
        tvPeopleBtn.setSelected(false);
        mBottomOtherLine.setVisibility(View.VISIBLE);
        mBottomOtherLine.setSelected(true);
        mBottomPeopleLine.setVisibility(View.INVISIBLE);
        List<ResultDetectInfo> data = new ArrayList<>();
        for (ResultDetectInfo info : resultDetectInfoList) {
            // The exact complement of setPeopleData: unused detections whose label differs from
            // the person string.
            if (!info.getUsed() && !Objects.equals(info.getLabel(), getString(R.string.remove_object_person))) {
                data.add(info);
            }
        }
        if (data.isEmpty()) {
            mRvObjectView.setVisibility(View.GONE);
            mTvEmptyContainer.setVisibility(View.VISIBLE);
        } else {
            mRvObjectView.setVisibility(View.VISIBLE);
            mTvEmptyContainer.setVisibility(View.GONE);
        }
        mObjectAdapter.setData(data);
        setEmptyText();
    }

    private void intelligentRemove() {
        // The mask is taken from the overlay each time; without one nothing happens, and no
        // progress UI is shown.
        mIntelligentMaskBitmap = mRemoveOverlayView.getIntelligentMaskBitmap();
        if (null == mIntelligentMaskBitmap) {
            return;
        }
        // 移除衣服且为优化版
        if (isRemoveClothes(mIntelligentMaskBitmap) && ConfigHost.isUsedRemoveClothes(mContext)
                && !ProLicenseController.getInstance(mContext).isPro()) {
            String function = MainRemoteConfigHelper.showLimitDialogOrProLicense();
            if (function.equals(KEY_REMOVE_SHOW_LIMIT_DIALOG)) {
                showRemoveLimitDialog(true);
            } else {
                jumpProLicense();
            }
            return;
        }
        // 开始 AI 功能时，检测插屏广告是否展示
        if (!ProLicenseController.getInstance(mContext).isPro() && AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_AIFunctionStart")) {
            AdsInterstitialHelper.showAdsWithoutLoadingProgress(getActivity(), "I_AIFunctionStart", loadSuccess -> {
            });
        }
        // Intelligent masks first get a border added on a background task; painted masks go
        // straight to removal with the progress dialog shown.
        if (mCurrentRemoveMode == RemoveMode.Intelligent) {
            AsyncTaskHighPriority.executeParallel(getRemoveBitmapAddBorderAsyncTask());
        } else {
            showProgressFragment();
            doRemoveObject(mIntelligentMaskBitmap);
        }
    }

    @NonNull
    private RemoveBitmapAddBorderAsyncTask getRemoveBitmapAddBorderAsyncTask() {
        RemoveBitmapAddBorderAsyncTask removeBitmapAddBorderAsyncTask = new RemoveBitmapAddBorderAsyncTask(mIntelligentMaskBitmap);
        removeBitmapAddBorderAsyncTask.setOnBitmapAddBorderListener(new RemoveBitmapAddBorderAsyncTask.OnBitmapAddBorderListener() {
            @Override
            public void onStart() {
                showProgressFragment();
            }

            @Override
            public void onFinish(Bitmap bitmap) {
                ThreadUtils.runOnUiThread(() -> {
                    if (!isAdded() || isDetached() || mContext == null) {
                        return;
                    }
                    doRemoveObject(bitmap);
                });
            }
        });
        return removeBitmapAddBorderAsyncTask;
    }

    private void doRemoveObject(Bitmap bitmap) {
        // mIsCancelRequested is set when the progress dialog is cancelled, so a border task that
        // finishes after cancelling does not start a request.
        if (bitmap == null || mIsCancelRequested) {
            return;
        }
        showRemoveButton(mDrawStackSize);
        mBottomRemoveTipContainer.setVisibility(View.GONE);
        if (mIntelligentMaskBitmap != null) {
            alphaAnim(mIntelligentMaskBitmap);
        }
        // The pulse animation uses the unbordered mask, while the request uses the bitmap passed
        // in, which may be the bordered version.
        createLocalPath(bitmap);
        if (!ConfigHost.getIsApplyRemoveFeature(mContext)) {
            ConfigHost.setApplyRemoveFeature(mContext, true);
        }
    }

    private boolean isRemoveClothes(@NonNull Bitmap removeMask) {
        // Compares the mask, scaled to the clothes cutout size, with that cutout; a match sets
        // mIsOptimizeVersion, which is later sent as a request flag and recorded after a
        // successful removal. Intelligent mode, a missing cutout or a build without support always
        // return false.
        boolean isSupport = ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.editConfig.isSupportRemoveClothes();
        if (mClothesBitmap != null && mCurrentRemoveMode != RemoveMode.Intelligent && isSupport) {
            Bitmap scaleBitmap = BitmapUtils.scaleBitmapForViewSize(removeMask, mClothesBitmap.getWidth(), mClothesBitmap.getHeight());
            if (scaleBitmap == null) {
                return false;
            }
            mIsOptimizeVersion = CutUtils.imageSimilarityComparison(mClothesBitmap, scaleBitmap);
            scaleBitmap.recycle();
            EasyTracker.getInstance().sendEvent("CLK_RemoveOptimizeVersion",
                    new EasyTracker.EventParamBuilder()
                            .add("isOptimizeVersion", mIsOptimizeVersion)
                            .build());
        } else {
            mIsOptimizeVersion = false;
        }
        return mIsOptimizeVersion;
    }

    /**
     * Show the remove button when the canvas has content and play a shake animation
     */
    private void showRemoveButton(int stackSize) {
        if (null == mLLRemoveContainer) {
            return;
        }
        // The shake is replayed on every call, even when the button is being hidden.
        mLLRemoveContainer.setVisibility(stackSize != 0 && !mSwitchModeViewIsDown ? View.VISIBLE : View.GONE);
        showRemoveBtnAnimator(mLLRemoveContainer);
    }

    private void showProgressFragment() {
        // A fresh progress dialog is made for every removal; its cancel action cancels the
        // request, sets mIsCancelRequested and runs cancelRemove.
        mRemoveProgressFragment = CommonProgressFragment.newInstance(R.raw.lottie_removal, R.string.text_remove_progress_content);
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
     * Scale the mask to the shown bitmap size and start the remove request
     */
    private void createLocalPath(@NonNull Bitmap rectFBitmap) {
        Bitmap scaleMaskBitmap = zoomBitmap(rectFBitmap, mResultBitmap);
        EasyTracker.getInstance().sendEvent("REMOVE_ANALYZE_DATA", new EasyTracker.EventParamBuilder()
                .add("fun_scene", "remove")
                .add("remove_count", ++mRemoveCount)
                .add("bitmap_width", scaleMaskBitmap.getWidth())
                .add("bitmap_height", scaleMaskBitmap.getHeight())
                .build());
        gDebug.d(String.format(Locale.getDefault(), "==>start scale mask bitmap,mask original size,width:%d,height:%d,\nshown bitmap size,width:%d,height:%d,\nscale mask bitmap size,width:%d,height:%d"
                , rectFBitmap.getWidth(), rectFBitmap.getHeight(), mResultBitmap.getWidth(), mResultBitmap.getHeight(), scaleMaskBitmap.getWidth(), scaleMaskBitmap.getHeight()));
        String maskBitmapPath = Base64Utils.encodeBase64Bitmap(scaleMaskBitmap);
        // The Base64 string is produced before the call and the request goes through a compression
        // step, so the scaled mask is no longer needed and is recycled afterwards.
        startRequestRemove(mResultBitmap, maskBitmapPath);
        scaleMaskBitmap.recycle();
    }

    /***
     * 缩放到和原图的一样的尺寸
     */
    private Bitmap zoomBitmap(Bitmap maskBitmap, Bitmap sourceBitmap) {
        // Stretches the mask to the exact source size without filtering and without keeping aspect
        // ratio; if either bitmap is null or recycled, the mask is returned as it is.
        Bitmap zoomAfterBitmap = maskBitmap;
        if (sourceBitmap != null && !sourceBitmap.isRecycled() && maskBitmap != null && !maskBitmap.isRecycled()) {
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            zoomAfterBitmap = Bitmap.createScaledBitmap(maskBitmap, width, height, false);
        }
        return zoomAfterBitmap;
    }

    /**
     * Reuse a cached preview bitmap when possible instead of creating a new one
     */
    private Bitmap getPreviewBitmap(float x, float y) {
        if (mPreviewBitmap == null || mPreviewBitmap.isRecycled()) {
            gDebug.d("==> create preview bitmap");
            int w = ScreenUtils.getScreenWidth();
            // The height keeps the container's aspect ratio at screen width; for example a 1080 px
            // screen and a 1080x1400 container give 1080x1400. A result of 0 falls back to the
            // screen height.
            int h = (int) (((w * 1.0f) / mShowContainerWidth) * mShowContainerHeight);
            if (h == 0) {
                h = ScreenUtils.getScreenHeight();
            }
            mPreviewBitmap = createPreviewBitmap(w, h);
        } else {
            gDebug.d("==> cached preview bitmap and clear data");
            mPreviewBitmap.eraseColor(Color.TRANSPARENT);
        }
        Canvas rectCanvas = new Canvas(mPreviewBitmap);
        float currentClipRectSize = mClipRectSize;
        // Only a square of 2 × mClipRectSize around the point is redrawn, so the whole container
        // draw stays cheap and the rest of the cached bitmap stays transparent.
        rectCanvas.clipRect(x - currentClipRectSize, y - currentClipRectSize,
                x + currentClipRectSize, y + currentClipRectSize);
        if (mRemoveContainerView != null) {
            mRemoveContainerView.draw(rectCanvas);
        }
        return mPreviewBitmap;
    }

    private Bitmap createPreviewBitmap(int width, int height) {
        // ARGB_4444 uses half the memory of ARGB_8888 for this short-lived preview, at the cost of
        // color depth.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
    }

    private void startRequestRemove(@NonNull Bitmap bitmap, String maskPath) {
        gDebug.d("start request remove bitmap size = " + bitmap.getWidth() + " = " + bitmap.getHeight());
        // The shown bitmap is compressed to a temp file first; only a non-empty path sends the
        // request, and a failure runs cancelRemove with a toast.
        ImageCompressionUtils.createTempFileUsedByAIFeature(bitmap, new CompressionBitmapListener() {
            @Override
            public void compressImageCompleted(@NonNull String path) {
                if (!isAdded() || isDetached() || getView() == null) {
                    return;
                }
                if (!TextUtils.isEmpty(path)) {
                    // Marks the pending answer as a removal, so onResultImageSuccess calls
                    // successRemove.
                    mIsOnlineRemove = false;
                    startRequestRemove(path, maskPath);
                }
            }

            @Override
            public void compressImageFailed() {
                if (!isAdded() || isDetached() || getView() == null) {
                    return;
                }
                cancelRemove();
                if (mContext != null) {
                    ToastUtils.showToast(mContext, getString(R.string.msg_data_error_failed));
                }

            }
        });
    }

    private void startRequestRemove(@NonNull String path, String maskPath) {
        // Always uses the default model and ORIGINAL strategy with the compressed image path and
        // the Base64 mask; mIsOptimizeVersion comes from the latest isRemoveClothes check.
        RemoveRequestParameters requestParameters = new RemoveRequestParameters(
                ImageRemoveModel.Default.getName(),
                RemoveStrategyModel.ORIGINAL.getModelName(),
                path,
                maskPath,
                false,
                mIsOptimizeVersion,
                ConfigHost.getUserGoogleAds(AppContext.get()));
        if (mEditImagePresenter != null) {
            mEditImagePresenter.onRequestImageRemove(AppContext.get(), requestParameters);
        }
    }

    private void showTutorialDialog() {
        // The Lottie hint is hidden before the tutorial activity opens, so it is not showing when
        // the user returns.
        if (lottieAnimationView != null) {
            lottieAnimationView.setVisibility(View.GONE);
        }
        RemoveListTutorialActivity.start(getActivity());
    }

    private void initToolBar() {
        mCancel.setOnClickListener(this);
        // mCancel goes through onClick like iv_back, while apply uses the debounced base-class
        // apply or save path.
        mApplyBtn.setOnClickListener(new DebounceOnClickListener((v) -> applyOrSaveAIEffect(MainItemType.REMOVE)));
    }

    private void initDrawView() {
        //Initialize undo and redo
        setUndoRedo();
        // Holding the compare button shows the original source and hides the action buttons;
        // releasing it shows the current result again. Returning true consumes every event, so the
        // view never sees a normal click.
        mSwitchModeView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mRemoveOverlayView.setIsNeedDrawStartPoint(false);

                mRemoveOverlayView.setIsComparedDown(true);
                mIvIntelligentRemoveImageView.setImageBitmap(mSrcBitmap);
                showBrushSizeAndOffsetPanel(mCurrentRemoveMode, mIsDisplayPanel, true);
                mSwitchModeViewIsDown = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mRemoveOverlayView.setIsComparedDown(false);
                mIvIntelligentRemoveImageView.setImageBitmap(mResultBitmap);
                mSwitchModeViewIsDown = false;
                showRemoveButton(mDrawStackSize);
                showBrushSizeAndOffsetPanel(mCurrentRemoveMode, mIsDisplayPanel, false);
                // The start-point flag is cleared again 50 ms later, after the panel refresh and
                // any overlay redraw that may have turned it back on.
                new Handler().postDelayed(() -> mRemoveOverlayView.setIsNeedDrawStartPoint(false), 50);
            }
            return true;
        });
    }

    private void initBottomFunc() {
        mBrushSizeSeekBar.setOnSeekChangeListener(mOnBrushSizeSeekBarChangeListener);
        mBrushOffsetSeekBar.setOnSeekChangeListener(mOnBrushOffsetSeekBarChangeListener);
        // Applying the stored values once at setup keeps the labels and the overlay in step with
        // mCurrentBrushSize and mCurrentBrushOffset before any seek happens.
        setBrushSizeSeekBarSize(mCurrentBrushSize);
        setBrushOffsetSeekBarSize(mCurrentBrushOffset);
    }

    private void setBrushSizeSeekBarSize(int size) {
        if (mContext == null) {
            return;
        }
        mBrushWidthSize.setText(String.format(getString(R.string.remove_brush_size), size));
        mRemoveOverlayView.setPaintWidth(Math.max(size,12));
    }

    private void setBrushOffsetSeekBarSize(int offset) {
        if (mContext == null) {
            return;
        }
        mBrushOffsetSize.setText(String.format(getString(R.string.remove_brush_size), offset));
        mRemoveOverlayView.setBrushOffsetSize(offset);
    }


    private void setUndoRedo() {
        // Undo first reverses the effect of the current top entry: an INTELLIGENT entry marks its
        // guid again, and a REMOVE_BITMAP entry rolls the overlay back and marks the objects of
        // the last removal group as unused. Then the stack is undone and the new top's bitmap path
        // is shown.
        mUndoButton.setEnabled(!mRemoveStackUtil.showStackIsEmpty());
        mUndoButton.setOnClickListener((v) -> {
            EasyTracker.getInstance().sendEvent("CLK_RevokeRemove", null);
            RemoveData removeData = mRemoveStackUtil.getShowStackTopItem();
            if (removeData != null) {
                if (removeData.getType() == RemoveDataType.INTELLIGENT) {
                    mRemoveOverlayView.setMapStatus(removeData.getGuid(), true);
                }
                if (removeData.getType() == RemoveDataType.REMOVE_BITMAP) {
                    mRemoveOverlayView.undoToStatus();
                    List<ResultDetectInfo> collection = mRemoveObjectHelper.popStack();
                    if (collection != null) {
                        for (int i = 0; i < collection.size(); i++) {
                            for (int index = 0; index < mRemoveObjectHelper.getResultSize(); index++) {
                                if (mRemoveObjectHelper.getResultDetectInfo(index).getGuid().equals(collection.get(i).getGuid())) {
                                    mRemoveObjectHelper.setResultUsed(index, false);
                                }
                            }
                        }
                    }
                }
            }
            mRemoveStackUtil.undo();
            removeData = mRemoveStackUtil.getShowStackTopItem();
            if (removeData != null) {
                if (removeData.getType() == RemoveDataType.INTELLIGENT) {
                    mRemoveOverlayView.resetRectFList(true);
                    mRemoveOverlayView.setMapStatus(removeData.getGuid(), false);
                }
                // The bitmap is reloaded only when an entry remains after undoing; otherwise the
                // current bitmap stays on screen.
                refreshBitmap(mRemoveStackUtil.getShowStackTopItem().getShowBitmapPath());
            }
            if (mIsUsePeople) {
                setPeopleData(mRemoveObjectHelper.getResultDetectInfoList());
            } else {
                setOthersData(mRemoveObjectHelper.getResultDetectInfoList());
            }
            refreshUndoAndRedoBtn();
            mIsEmptyDueToRemove = false;
            mRemoveOverlayView.refresh();
        });
        mRedoButton.setEnabled(!mRemoveStackUtil.unShowStackIsEmpty());
        // Redo first resets the rect state of the current top entry, then redoes, and applies the
        // new top: its guid is marked for INTELLIGENT, and for REMOVE_BITMAP the group pushed back
        // from the helper is marked used before its bitmap path is shown.
        mRedoButton.setOnClickListener((v) -> {
            EasyTracker.getInstance().sendEvent("CLK_RestoreRemove", null);
            mIsEmptyDueToRemove = true;
            RemoveData data = mRemoveStackUtil.getShowStackTopItem();
            if (data != null && (data.getType() == RemoveDataType.INTELLIGENT || data.getType() == RemoveDataType.REMOVE_BITMAP)) {
                mRemoveOverlayView.resetRectFList(false);
                mRemoveOverlayView.setMapStatus(data.getGuid(), false);
            }
            mRemoveStackUtil.redo();
            data = mRemoveStackUtil.getShowStackTopItem();
            if (data != null) {
                if (data.getType() == RemoveDataType.INTELLIGENT) {
                    mRemoveOverlayView.setMapStatus(data.getGuid(), true);
                }
                if (data.getType() == RemoveDataType.REMOVE_BITMAP) {
                    List<ResultDetectInfo> collection = mRemoveObjectHelper.pushStack();
                    if (collection != null) {
                        for (int i = 0; i < collection.size(); i++) {
                            for (int index = 0; index < mRemoveObjectHelper.getResultSize(); index++) {
                                if (mRemoveObjectHelper.getResultDetectInfo(index).getGuid().equals(collection.get(i).getGuid())) {
                                    mRemoveObjectHelper.setResultUsed(index, true);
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

    private void refreshUndoAndRedoBtn() {
        // Recounts remaining objects, enables undo and redo from the two stack states, and
        // re-applies the remove button rule.
        setRemoveObjectText();
        mUndoButton.setEnabled(!mRemoveStackUtil.showStackIsEmpty());
        mRedoButton.setEnabled(!mRemoveStackUtil.unShowStackIsEmpty());
        showRemoveButton(mDrawStackSize);
    }

    /**
     * Shows a bitmap and keeps the overlay and its draw rect in sync. Only with isNew is the
     * bitmap also saved to a temp file; in every case the clothes cutout is recomputed.
     */
    private void setBitmap(Bitmap bitmap, boolean isNew) {
        if (bitmap == null) {
            return;
        }
        mResultBitmap = bitmap;
        mRemoveOverlayView.setShownBitmap(mResultBitmap);
        if (mIvIntelligentRemoveImageView != null) {
            mIvIntelligentRemoveImageView.setImageBitmap(mResultBitmap);
            mRemoveOverlayView.setRealDrawRect(getOverlayRealRect());
        }
        if (isNew) {
            AsyncTaskHighPriority.executeParallel(getTempSaveBitmap());
        }
        cutoutClothes();
    }

    private void refreshBitmap(Bitmap bitmap) {
        // Unlike setBitmap, this does nothing until a server result exists and never saves a temp
        // file; successRemove saves the file itself.
        if (bitmap == null || null == mResultInfo) {
            return;
        }
        mResultBitmap = bitmap;
        mRemoveOverlayView.setShownBitmap(mResultBitmap);
        if(mIvIntelligentRemoveImageView != null) {
            mIvIntelligentRemoveImageView.setImageBitmap(mResultBitmap);
            mRemoveOverlayView.setRealDrawRect(getOverlayRealRect());
        }
        cutoutClothes();
    }

    private BitmapSaveToTempAsyncTask getTempSaveBitmap() {
        // Saves mResultBitmap as it is when the task is built. The temp path is handed to the
        // overlay, and the very first use also shows the brush guide once.
        BitmapSaveToTempAsyncTask bitmapSaveToTempAsyncTask = new BitmapSaveToTempAsyncTask(mResultBitmap);
        bitmapSaveToTempAsyncTask.setOnBitmapSaveListener(new BitmapSaveToTempAsyncTask.OnBitmapSaveListener() {
            @Override
            public void onStart() {
                mProgressBarSegmentation.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete(String filePath) {
                mProgressBarSegmentation.setVisibility(View.GONE);
                mShowBitmapPath = filePath;
                gDebug.d("setBitmap path is " + mShowBitmapPath);
                mRemoveOverlayView.setShownBitmapPath(mShowBitmapPath);
                if (ConfigHost.isFirstUseRemove(mContext)) {
                    showRemoveGuideFragment(RemoveMode.HandPainted_Brush);
                    ConfigHost.setIsFirstUseRemove(mContext, false);
                }
            }
        });
        return bitmapSaveToTempAsyncTask;
    }

    private void refreshBitmap(String path) {
        if (null != mResultInfo) {
            // Loads the shown bitmap from a stack path; an empty path, a missing result info or a
            // decode returning null leaves the current bitmap as it is, and decode exceptions are
            // only logged.
            if (!TextUtils.isEmpty(path)) {
                try {
                    mShowBitmapPath = path;
                    gDebug.d("refreshBitmap path is " + mShowBitmapPath);
                    Bitmap tempBitmap = BitmapFactory.decodeFile(mShowBitmapPath);
                    if (tempBitmap != null) {
                        mResultBitmap = tempBitmap;
                        mRemoveOverlayView.setShownBitmap(tempBitmap);

                        if (mIvIntelligentRemoveImageView != null) {
                            mIvIntelligentRemoveImageView.setImageBitmap(tempBitmap);
                            mRemoveOverlayView.setRealDrawRect(getOverlayRealRect());
                        }
                    }
                } catch (Exception e) {
                    gDebug.e("==> parse bitmap error:" + e.getMessage());
                }
            }
        }

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-up of back is handled, so one press triggers one exit; returning true stops
        // the dialog from closing by itself.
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

    private void showExitDialog() {
        ExitConfirmDialogFragment.newInstance(MainItemType.REMOVE)
                .showSafely(getActivity(), "ExitConfirmDialogFragment");
    }

    private OnEditAIRemoveListener onEditAIRemoveListener;

    private void alphaAnim(@NonNull Bitmap intelligentMaskBitmap) {
        if (null == intelligentMaskBitmap) {
            return;
        }
        // The previous pulse bitmap is recycled before a new one is made, so only one is kept at a
        // time.
        if (animationBitmap != null && !animationBitmap.isRecycled()) {
            animationBitmap.recycle();
            animationBitmap = null;
        }
        try {
            int parentWidth = intelligentMaskBitmap.getWidth();
            int parentHeight = intelligentMaskBitmap.getHeight();
            animationBitmap = Bitmap.createBitmap(parentWidth, parentHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(animationBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setFilterBitmap(true);
            // SRC_IN keeps the mask's alpha shape and replaces its color with the fixed tint, so
            // only the painted area pulses. src and dst are the same size, so no scaling happens.
            paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#99FFB25B"), PorterDuff.Mode.SRC_IN));
            Rect src = new Rect(0, 0, intelligentMaskBitmap.getWidth(), intelligentMaskBitmap.getHeight());
            Rect dst = new Rect(0, 0, parentWidth, parentHeight);
            canvas.drawBitmap(intelligentMaskBitmap, src, dst, paint);
            // The pulse fades between 0 and 0.9 alpha over 600 ms, reversing forever until
            // cancelAnim; it is only started if the view has no animation yet.
            if (mAlphaAnimation == null) {
                mAlphaAnimation = new AlphaAnimation(0.0f, 0.9f);
                mAlphaAnimation.setDuration(600);
                mAlphaAnimation.setRepeatCount(Animation.INFINITE);
                mAlphaAnimation.setRepeatMode(Animation.REVERSE);
            }
            ViewGroup.LayoutParams contentParams = mIvMaskAnimationView.getLayoutParams();
            contentParams.width = parentWidth;
            contentParams.height = parentHeight;
            mIvMaskAnimationView.setLayoutParams(contentParams);
            mIvMaskAnimationView.setVisibility(View.VISIBLE);
            mIvMaskAnimationView.setImageBitmap(animationBitmap);
            if (mIvMaskAnimationView.getAnimation() == null) {
                mIvMaskAnimationView.startAnimation(mAlphaAnimation);
            }
        } catch (OutOfMemoryError error) {
            gDebug.d("alphaAnim OutOfMemoryError = ");
        }

    }

    private void releaseResources() {
        if (animationBitmap != null && !animationBitmap.isRecycled()) {
            animationBitmap.recycle();
            animationBitmap = null;
        }
        if (mIvMaskAnimationView != null) {
            mIvMaskAnimationView.clearAnimation();
        }
    }

    private void showTopTipContainerAnimation(boolean isZoomTip) {
        // The tip slides in from half its height above its final place over 400 ms; isZoomTip
        // chooses the zoom hint, otherwise the general remove hint is used.
        int startTranslateTop = ((RelativeLayout.LayoutParams) mRlTopTipContainer.getLayoutParams()).height;
        mRlTopTipContainer.setVisibility(View.VISIBLE);
        mShownTip = true;
        mTranslateAnimation = new TranslateAnimation(0, 0,
                -startTranslateTop / 2f, 0);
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

    private void hideTopTipContainerAnimation() {
        // mShownTip is only set by showTopTipContainerAnimation, so when it is true
        // mTranslateAnimation has been created and can be cancelled safely.
        if (!mShownTip) {
            return;
        }
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(800);
        fadeOutAnimation.setRepeatCount(0);
        mShownTip = false;
        mRlTopTipContainer.setVisibility(View.GONE);
        mRlTopTipContainer.setAnimation(fadeOutAnimation);
        mTranslateAnimation.cancel();
        // The 800 ms fade is cancelled after 1000 ms, once it has run its course.
        new Handler().postDelayed(fadeOutAnimation::cancel, 1000);
    }

    public void cancelAnim() {
        // The animation is cleared and nulled, so the next alphaAnim call builds a fresh one.
        mIvMaskAnimationView.setVisibility(View.GONE);
        if (mAlphaAnimation != null) {
            mAlphaAnimation.cancel();
            mAlphaAnimation = null;
        }
    }

    public void setOnEditAIRemoveListener(OnEditAIRemoveListener onEditAIRemoveListener) {
        this.onEditAIRemoveListener = onEditAIRemoveListener;
    }

    private void onRequestSave() {
        // Sends the task id, result URL and like state to the presenter; nothing is sent before a
        // server result exists.
        if (null != mResultInfo) {
            String mResultUrl = mResultInfo.getResultUrl();
            List<String> mResultImageList = new ArrayList<>();
            mResultImageList.add(mResultUrl);
            mEditImagePresenter.onRequestUserOperation(mContext, new UserOperateRequestParameters(mResultInfo.getTaskId(), mResultImageList, String.valueOf(mIsLikeOrDisliked)));
        }
    }

    /**
     * Implemented by the host; finished receives the bitmap to keep on save or apply, and close
     * receives the current result when the user leaves.
     */
    public interface OnEditAIRemoveListener {
        void onEditAIRemoveFinished(Bitmap bitmap);

        void onEditClose(Bitmap bitmap);
    }

    private void showRemoveLimitDialog(boolean isRemoveClothes) {
        gDebug.d("showRemoveLimitDialog");
        // The clothes flag is kept in a field because the rewarded-ad callback has no arguments
        // for it and reads it later.
        mIsRemoveClothesLimit = isRemoveClothes;
        RemoveLimitDialog dialog = RemoveLimitDialog.newInstance();
        dialog.setIsRemoveClothes(isRemoveClothes);
        dialog.setOnBtnClickListener(new RemoveLimitDialog.OnBtnClickListener() {
            @Override
            public void onProBtnClick() {
                mRemoveFunctionType = RemoveFunctionType.REMOVE;
                jumpProLicense();
            }

            @Override
            public void onAdsBtnClick() {
                AdsInterstitialHelper.enterScene("I_AIFunctionStart");
                // A loaded rewarded ad is shown and its reward restarts the removal; otherwise
                // loading starts, and the user gets the interstitial, when one is loaded, or the
                // restart right away.
                if (mRewardedVideoHelper.isLoaded()) {
                    mRewardedVideoHelper.loadRewardVideoAndShowReward();
                } else {
                    mRewardedVideoHelper.loadRewardedAds();
                    if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_AIFunctionStart")) {
                        AdsInterstitialHelper.showAdsWithoutLoadingProgress(getActivity(), "I_AIFunctionStart",
                                loadSuccess -> restartRemoveForLimitDialog(mIsRemoveClothesLimit));
                    } else {
                        restartRemoveForLimitDialog(mIsRemoveClothesLimit);
                    }
                }
            }
        });
        dialog.showSafely(this, "RemoveLimitDialog");
    }

    private void restartRemoveForLimitDialog(boolean isRemoveClothesLimit) {
        // The clothes path reuses the mask already held and skips the throttle and gate checks;
        // the normal path re-applies the 1000 ms throttle, takes a fresh mask and marks remove as
        // used only when a mask exists.
        if (isRemoveClothesLimit) {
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
            if (mIntelligentMaskBitmap != null) {
                if (mCurrentRemoveMode == RemoveMode.Intelligent) {
                    AsyncTaskHighPriority.executeParallel(getRemoveBitmapAddBorderAsyncTask());
                } else {
                    showProgressFragment();
                    doRemoveObject(mIntelligentMaskBitmap);
                }
                ConfigHost.setIsUsedRemove(mContext, true);
            }
        }
    }

    private boolean isCanRemove() {
        // Pro users are never limited; otherwise the remote free quota minus the local count must
        // stay positive, for example 3 - 0 = 3 allows removal and 3 - 3 = 0 blocks it.
        if (ProLicenseController.getInstance(mContext).isPro()) {
            return true;
        }
        int freeUseNumberFreeUse = (int) MainRemoteConfigHelper.getRemoveNumberFreeUse() - ConfigHost.getRemoveFreeUseCount(mContext);
        return freeUseNumberFreeUse > 0;

    }

    private void startRemove() {
        // Attempts within 1000 ms of the last started one are ignored; for example starts at 0 ms
        // and 800 ms run only the first, and 1001 ms is accepted.
        if (System.currentTimeMillis() - mStartRemoveTimeMillis <= INTERVAL_BETWEEN_REMOVE) {
            return;
        }
        AdsInterstitialHelper.enterScene("I_AIFunctionStart");
        mIsCancelRequested = false;
        mStartRemoveTimeMillis = System.currentTimeMillis();
        intelligentRemove();
        ConfigHost.setIsUsedRemove(mContext, true);
    }

    private void startSave() {
        // Save mode reports the result to the server and hands the bitmap to the listener but does
        // not close the fragment or count a save.
        onRequestSave();
        if (onEditAIRemoveListener != null) {
            onEditAIRemoveListener.onEditAIRemoveFinished(mResultBitmap);
        }
    }

    private void startApply() {
        AdsInterstitialHelper.enterScene("I_ApplyAIFunction");
        // Shows the apply interstitial unless a rewarded ad was already shown. After a successful
        // ad the result is delivered, the save count raised and the fragment closed; if the ad
        // fails only a toast appears and the fragment stays open.
        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ApplyAIFunction") && !mIsShownRewardAds) {
            AdsInterstitialHelper.showAdsWithoutLoadingProgress(getActivity(), "I_ApplyAIFunction", loadSuccess -> {
                if (loadSuccess) {
                    if (onEditAIRemoveListener != null && mResultBitmap != null) {
                        onEditAIRemoveListener.onEditAIRemoveFinished(mResultBitmap);
                    }
                    updateLimitSaveCount();
                    onRequestSave();
                    if (isAdded()) {
                        dismissAllowingStateLoss();
                    }
                } else {
                    // 广告加载失败时弹Toast
                    ToastUtils.showToast(getActivity(), getString(R.string.text_load_reward_ads_failed));
                }
            });
        } else {
            // Clears the rewarded-ad flag, so the next apply is gated by the interstitial again.
            mIsShownRewardAds = false;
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

    private void jumpProLicense() {
        gDebug.d("jumpProLicense");
        // Setting the flag makes onResume check the license when the user returns and resume the
        // action in mRemoveFunctionType.
        mIsJumpProLicense = true;
        ShowProLicenseUpgradeUtils.openSingleProLicensePage(getActivity(), ProLicenseBannerType.CUTOUT, KEY_REMOVE_FUN_LIMIT_REMOVE);
    }

    public void updateLimitSaveCount() {
        // Adds one to the persisted free-save counter after each successful apply.
        ConfigHost.setRemoveFreeSaveCount(mContext, ConfigHost.getRemoveFreeSaveCount(mContext) + 1);
    }

    public void updateLimitRemoveCount() {
        // Only after a successful removal is the persisted free-use counter reset to zero.
        if (mIsSuccessfulRemoved) {
            ConfigHost.setRemoveFreeUseCount(mContext, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The rewarded ad helper follows the fragment's pause and resume so its state matches the
        // visible lifecycle.
        if (null != mRewardedVideoHelper) {
            mRewardedVideoHelper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        gDebug.d("==> fragment destroy");
        // Stops both timers and drops pending handler messages, so no timer task posts to views
        // that are going away.
        mRemoveAnimationTimer.cancel();
        mAutoRemoveTipTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        if (null != mRewardedVideoHelper) {
            mRewardedVideoHelper.destroy();
        }
        // Destroying the singleton helpers discards undo history and detection results, so a new
        // editor session starts empty.
        if (mRemoveStackUtil != null) {
            mRemoveStackUtil.destroyInstance();
        }
        if (mRemoveObjectHelper != null) {
            mRemoveObjectHelper.destroyInstance();
        }
        // Bitmap references are only dropped here, not recycled; the animation bitmap is recycled
        // later by releaseResources.
        if (mClothesBitmap != null && !mClothesBitmap.isRecycled()) {
            mClothesBitmap = null;
        }
        if (mPreviewBitmap != null && !mPreviewBitmap.isRecycled()) {
            mPreviewBitmap = null;
        }
        mIntelligentMaskBitmap = null;
        if (mRemoveOverlayView != null) {
            mRemoveOverlayView.release();
        }
        ImageCacheManager.getInstance().clearCache();
        releaseResources();
        super.onDestroy();
    }

    @Override
    protected void onRequestRating() {
        // Sends the same user-operation report as onRequestSave, carrying the current like or
        // dislike state, and does nothing before a server result exists.
        if (null != mResultInfo) {
            String mResultUrl = mResultInfo.getResultUrl();
            List<String> mResultImageList = new ArrayList<>();
            mResultImageList.add(mResultUrl);
            mEditImagePresenter.onRequestUserOperation(mContext, new UserOperateRequestParameters(mResultInfo.getTaskId(), mResultImageList, String.valueOf(mIsLikeOrDisliked)));
        }
    }

}
