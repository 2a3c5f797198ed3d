/*
 * Presents a motion-trail editor as a dialog: the caller passes in the photo with
 * setOriginalBitmap and a listener, and the fragment cuts out the foreground, scales and trims it
 * to the container, then hands it to the motion view. Two seek bars set how many trail copies are
 * drawn and how opaque they are. Saving asks the motion view to render; the result comes back
 * through its listener and goes on to OnMotListener before the fragment closes. During a batch
 * explore run, stored actions preset count, alpha and direction, and the save starts by itself
 * unless this is the last function. One Handler carries the delayed tip hiding and auto-save, and
 * its callbacks are dropped when the view is destroyed.
 */
package com.welvelix.photoeditor.components.effects.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvotra.core.Ads;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.FragmentEditMotionBinding;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.appmodules.cutoutimage.AppModuleCutoutListener;
import com.welvelix.photoeditor.appmodules.cutoutimage.ProcessResultBitmapListener;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.effects.motion.view.MotionRootView;
import com.welvelix.photoeditor.explore.ExploreActionInfo;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.activity.MakerEditActivity;
import com.welvelix.photoeditor.main.ui.dialog.LocalCutoutErrorDialog;
import com.welvelix.photoeditor.main.ui.fragment.FullWaitingDialogFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.utils.ProcessResultUtil;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.BlurResultBundle;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.tools.remove.dialog.CommonProgressFragment;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.Comparator;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class EditMotionFragment extends EditEffectBaseFragment {

    private static final ThLog gDebug = ThLog.fromClass(EditMotionFragment.class);
    protected Ads.BannerAdPresenter mBannerAdPresenter;

    /**
     * Photo supplied by the caller. It is the source for the cutout and the background handed to
     * the motion view.
     */
    private Bitmap mOriginalBitmap;
    /**
     * Trimmed foreground produced by the cutout. It is written only on the main thread, inside
     * runOnUiThread, together with mFinishResultRect.
     */
    private Bitmap mFinishResultBitmap;
    /**
     * Bounds of the non-empty foreground inside the scaled cutout. A zero-by-zero rect means
     * nothing was cut out.
     */
    private RectF mFinishResultRect;
    private OnMotListener mOnMotionListener;
    private CommonProgressFragment mProgressFragment;
    private FragmentEditMotionBinding binding;
    private TranslateAnimation mTranslateAnimation;
    /**
     * Number of trail copies. It starts at 5 and is also the progress of the count seek bar.
     */
    private int mMotionCount = 5;
    /**
     * Trail alpha on a 0 to 255 scale, the same range as the opacity seek bar. The default of 255
     * is fully opaque.
     */
    private int mMotionAlpha = 255;
    private boolean mIsSingleFunction = false;
    private static final String KEY_MOTION_FUNCTION = "keyMotionFunction";
    /**
     * Set from autoExploreMotion's result in setMotionBitmap. It is reset to false there once the
     * explore branch has run.
     */
    private boolean mIsFormExploreFunction = false;
    /**
     * Updated only when explore actions are applied. It decides whether setMotionBitmap schedules
     * an automatic save or clears the explore helper.
     */
    private boolean mIsLastExploreFunction = true;

    /**
     * Runs the 15 second tip hide, the 1 second animation cancel and the 3 second explore
     * auto-save. onDestroyView removes all of these.
     */
    private final Handler mHandler = new Handler();

    /**
     * Fires when the motion view has been laid out, so the container size read in updateView is
     * the measured size and not zero. updateView then removes this listener, so it runs once.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = () -> {
        updateView();
        gDebug.d("onGlobalLayoutListener");
    };

    private final OnSeekChangeListener mMotionCountListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {

            // The seek bar progress is used directly as the copy count. The view and the label are
            // updated on every drag step, not only on release.
            mMotionCount = seekParams.progress;
            binding.motionView.setMotionNumber(mMotionCount);
            binding.tvMotionCount.setText(String.format(getResources().getString(R.string.vote_activity_sel_index), mMotionCount));
        }

        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {

            // The event is sent once per drag, on release, with the final count.
            EasyTracker.getInstance().sendEvent("CLK_ChangeMotionCount", new EasyTracker.EventParamBuilder().add("count", seekBar.getProgress()).build());
        }
    };

    private final OnSeekChangeListener mMotionOpacityListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {

            // Converts the 0 to 255 alpha into a percentage for the label. For example, a progress
            // of 51 gives 51 / 2.55 = 20, shown as 20.
            int realProcess = (int) (seekParams.progress / 2.55f);
            // The raw 0 to 255 value goes to the motion view. Only the label and the tracked event
            // use the percentage.
            mMotionAlpha = seekParams.progress;
            binding.motionView.setMotionAlpha(mMotionAlpha);
            binding.tvMotionOpacity.setText(String.format(getString(R.string.remove_brush_size), realProcess));
        }

        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {

            int realProcess = (int) (seekBar.getProgress() / 2.55f);
            EasyTracker.getInstance().sendEvent("CLK_ChangeMotionOpacity", new EasyTracker.EventParamBuilder().add("opacity", realProcess).build());
        }
    };

    /**
     * Stores the explore info under KEY_MOTION_FUNCTION. autoExploreMotion reads it back after the
     * cutout finishes, so it must be set before the fragment is shown; it may be null for a plain
     * edit.
     */
    public static EditMotionFragment newInstance(ExploreFunctionInfo exploreFunctionInfo) {

        Bundle args = new Bundle();
        args.putParcelable(KEY_MOTION_FUNCTION, exploreFunctionInfo);
        EditMotionFragment fragment = new EditMotionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The binding must exist before initView and loadBottomAds run, since both read views from
        // it. setOriginalBitmap also checks it to know whether a view exists yet.
        binding = FragmentEditMotionBinding.inflate(inflater, container, false);

        initView();
        loadBottomAds();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The license is checked again on each resume, so the banner area hides as soon as the
        // user becomes pro while the editor is open.
        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            binding.adsBottomCardContainer.setVisibility(View.GONE);
        } else {
            if (mBannerAdPresenter != null) {
                mBannerAdPresenter.resume();
            }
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
    public void onDestroyView() {
        // Drops pending tip-hide and auto-save callbacks. Without this they could run after the
        // binding's views are gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
            mBannerAdPresenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-up of Back closes the editor and is consumed. The key-down returns false,
        // so Back closes the editor just once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                EasyTracker.getInstance().sendEvent("CLK_ExitMotion", null);
                dismissAllowingStateLoss();
                return true;
            }
        }
        return false;
    }

    private void initView() {

        // Empty click listeners on the loading overlay and the seek bar mask absorb taps, so
        // controls underneath cannot be used while a save runs or when the cutout was empty.
        binding.flLoadingView.setOnClickListener((view) -> {
        });

        binding.tvSeekBarMask.setOnClickListener((view) -> {
        });

        binding.ivCompared.setVisibility(View.VISIBLE);
        // Holding the compare button hides the trail so the user sees the plain image, and
        // releasing it shows the trail again. Returning true keeps the gesture, so the ACTION_UP
        // arrives here.
        binding.ivCompared.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    binding.motionView.setIsHideMotion(true);
                    break;
                case MotionEvent.ACTION_UP:
                    binding.motionView.setIsHideMotion(false);
                    break;
                default:
                    break;
            }
            return true;
        });

        binding.ivClose.setOnClickListener((view) -> {

            EasyTracker.getInstance().sendEvent("CLK_ExitMotion", null);
            dismissAllowingStateLoss();
        });

        // Both the next icon and the save container start a normal save, not an explore save.
        binding.ivNext.setOnClickListener((view) -> startSave(false));
        binding.llSaveContainer.setOnClickListener((view) -> startSave(false));

        binding.motionView.setOnMotListener(new MotionRootView.OnMotListener() {
            @Override
            public void onSaveSuccessfully(Bitmap bitmap, boolean isExplore) {

                if (mOnMotionListener != null) {
                    mOnMotionListener.onSetResultBitmap(bitmap, isExplore);
                }

                binding.flLoadingView.setVisibility(View.GONE);
                dismissAllowingStateLoss();
            }

            @Override
            public void onSaveFailed() {
                binding.flLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onMoving() {
                hideTopTipContainerAnimation();
            }
        });
        binding.setIsSingleFunction(mIsSingleFunction);
        // The cutout starts here only if the photo was set before the view existed and the motion
        // view has no background yet. Re-creating a view that already has a background does not
        // run the cutout again.
        if (mOriginalBitmap != null && binding.motionView.getBgOriginalBitmap() == null) {
            startCutout(mOriginalBitmap);
        }

        binding.tsbMotionCount.setOnSeekChangeListener(mMotionCountListener);
        binding.tsbMotionOpacity.setOnSeekChangeListener(mMotionOpacityListener);

        // The labels and seek bars are filled from the current fields, so defaults, or values kept
        // from an earlier view, appear before any user input.
        binding.tvMotionOpacity.setText(String.format(getString(R.string.remove_brush_size), (int) (mMotionAlpha / 2.55f)));
        binding.tvMotionCount.setText(String.format(getResources().getString(R.string.vote_activity_sel_index), mMotionCount));
        binding.tsbMotionCount.setProgress(mMotionCount);
        binding.tsbMotionOpacity.setProgress(mMotionAlpha);
        binding.tsbMotionOpacity.setMax(255);
        binding.tsbMotionOpacity.setMin(0);
        // The container size is only known after layout; see mOnGlobalLayoutListener.
        binding.motionView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        binding.viewExtra.getRoot().setOnClickListener(v -> {
            // The extra banner opens the single-feature pro purchase page with the given banner
            // type and source label.
            ShowProLicenseUpgradeUtils.openSingleProLicensePage(getHostActivity(), ProLicenseBannerType.DOUBLE_EXPOSE, "effect_neon");
        });
    }

    private void showTopTipContainerAnimation() {
        // The slide distance comes from the height set in the layout params, not from a measured
        // height.
        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) binding.rlMotionTipContainer.getLayoutParams();

        float height = rootParams.height;
        binding.rlMotionTipContainer.setVisibility(View.VISIBLE);
        // Slides the tip from half its height above its place down to its resting position over
        // 400 ms.
        mTranslateAnimation = new TranslateAnimation(0, 0, -height / 2, 0);
        mTranslateAnimation.setDuration(400);
        mTranslateAnimation.setRepeatCount(0);
        binding.rlMotionTipContainer.setAnimation(mTranslateAnimation);
    }

    private void hideTopTipContainerAnimation() {
        // The hint can be hidden both by the first drag and by the 15 second timer. This early
        // return makes the later call do nothing.
        if (binding.rlMotionTipContainer.getVisibility() == View.GONE) {
            return;
        }

        AlphaAnimation mHiddenAction = new AlphaAnimation(1.0f, 0.0f);
        mHiddenAction.setDuration(800);
        mHiddenAction.setRepeatCount(0);
        // The container is set to GONE first and then given a fade animation. The fade is
        // cancelled after one second, a little after its 800 ms run.
        binding.rlMotionTipContainer.setVisibility(View.GONE);
        binding.rlMotionTipContainer.setAnimation(mHiddenAction);
        mTranslateAnimation.cancel();
        mHandler.postDelayed(mHiddenAction::cancel, 1000);
    }

    private void showProgressFragment() {

        // Shows a waiting animation while the cutout runs. When the user cancels it, the progress
        // dialog closes and the caller is told to leave the motion editor.
        mProgressFragment = CommonProgressFragment.newInstance(R.raw.lottie_cutout_wait, R.string.tv_effect_function_progressing);
        mProgressFragment.setOnProgressingListener(() -> {
            dismissProgressFragment();

            if (mOnMotionListener != null) {
                mOnMotionListener.onExitMotion();
            }
        });
        mProgressFragment.showDialog(getHostActivity(), "RemoveProgressFragment");
    }

    private void dismissProgressFragment() {
        // Dismisses only while the fragment is attached and the dialog is still visible, so it can
        // be called from several paths, or twice, without effect.
        if (mProgressFragment != null && getContext() != null && mProgressFragment.isVisible()) {
            mProgressFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Applies the stored explore actions to the controls and returns true when it did. It returns
     * false when there are no arguments, no explore info, no action list, or
     * mIsFormExploreFunction is already set.
     */
    private boolean autoExploreMotion() {

        Bundle arguments = getArguments();

        if (arguments == null) {
            return false;
        }

        ExploreFunctionInfo exploreFunctionInfo = arguments.getParcelable(KEY_MOTION_FUNCTION);

        if (mIsFormExploreFunction) {
            return false;
        }

        if (exploreFunctionInfo == null) {
            return false;
        }

        if (exploreFunctionInfo.getActions() == null) {
            return false;
        }

        // The last-function flag is read before any action runs. setMotionBitmap uses it to choose
        // between an automatic save and clearing the batch.
        mIsLastExploreFunction = exploreFunctionInfo.isLastFunction();

        // Actions run in ascending priority order. If two actions set the same value, the one with
        // the higher priority number wins.
        for (ExploreActionInfo actionInfo : exploreFunctionInfo.getActions().stream()
                .sorted(Comparator.comparingInt(ExploreActionInfo::getActionPriority))
                .collect(Collectors.toList())) {
            switch (actionInfo.getActionType()) {
                case "size":

                    // A missing "motion_size" entry becomes 0 trail copies. The cast requires a
                    // present value to be an Integer object.
                    int motionSize = Optional.ofNullable(actionInfo.getActionContent().get("motion_size"))
                            .map(o -> (int) o)
                            .orElse(0);
                    gDebug.d("motionSize = " + motionSize);

                    mMotionCount = motionSize;
                    binding.motionView.setMotionNumber(mMotionCount);
                    binding.tvMotionCount.setText(String.format(getResources().getString(R.string.vote_activity_sel_index), mMotionCount));
                    binding.tsbMotionCount.setProgress(mMotionCount);

                    break;

                case "alpha":

                    // A missing "motion_alpha" entry becomes 0, which makes the trail fully
                    // transparent. The label then shows 0 / 2.55 = 0.
                    int motionAlpha = Optional.ofNullable(actionInfo.getActionContent().get("motion_alpha"))
                            .map(o -> (int) o)
                            .orElse(0);
                    gDebug.d("motionAlpha = " + motionAlpha);

                    mMotionAlpha = motionAlpha;
                    binding.motionView.setMotionAlpha(mMotionAlpha);
                    binding.tvMotionOpacity.setText(String.format(getString(R.string.remove_brush_size), (int) (mMotionAlpha / 2.55f)));
                    binding.tsbMotionOpacity.setProgress(mMotionAlpha);

                    break;

                case "direction":

                    // The dx and dy offsets both default to 0 when absent. Only the motion view
                    // receives them; no seek bar or label shows direction.
                    Map<String, Object> actionContent = actionInfo.getActionContent();

                    int motion_dx = Optional.ofNullable(actionContent.get("motion_dx"))
                            .map(o -> (int) o)
                            .orElse(0);
                    int motion_dy = Optional.ofNullable(actionContent.get("motion_dy"))
                            .map(o -> (int) o)
                            .orElse(0);
                    binding.motionView.setDx(motion_dx);
                    binding.motionView.setDy(motion_dy);

                    gDebug.d("motion_dx = " + motion_dx + "motion_dy = " + motion_dy);

                    break;

                default:
                    break;
            }
        }
        return true;
    }

    private void updateView() {

        // Runs from the global layout listener, once the container has real dimensions. Both the
        // background and the container size are pushed to the motion view, which uses them to fit
        // the image.
        binding.motionView.setOriginalBgBitmap(mOriginalBitmap);
        binding.motionView.setContainerViewSize(binding.rlRootContainer.getWidth(), binding.rlRootContainer.getHeight());
        binding.motionView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    private void startSave(boolean isExplore) {

        EasyTracker.getInstance().sendEvent("CLK_ApplyMotion", null);
        // The overlay stays up until the motion view reports success or failure through its
        // OnMotListener.
        binding.flLoadingView.setVisibility(View.VISIBLE);
        binding.motionView.startDrawContent(isExplore);
    }

    /**
     * May be called before or after the view exists. Before, it only stores the bitmap and
     * initView later starts the cutout; after, the motion view also gets the new background.
     */
    public void setOriginalBitmap(Bitmap bitmap) {
        mOriginalBitmap = bitmap;

        if (binding == null) {
            return;
        }
        binding.motionView.setOriginalBgBitmap(mOriginalBitmap);
    }

    /*When a new temporary working Bitmap is created from a result Bitmap
    for working or display purposes, if the temporary Bitmap is not being
    used for display, it might need to be recycled to free up the memory
    it was using. */
    private static void recycleTemporaryWorkBitmapIfNotDisplay(Bitmap temp, Bitmap display) {
        if (temp == null) {
            // No temp bitmap to recycle.
            return;
        }
        if (temp.isRecycled()) {
            // Already recycled.
            return;
        }
        if (display == temp) {
            // Still used for display, do not recycle.
            return;
        }
        temp.recycle();
    }

    private void startCutout(Bitmap originalBitmap) {
        // During a batch explore run no progress dialog is shown; a full-screen waiting dialog is
        // dismissed later in setMotionBitmap or finishExploreFunction.
        if(!ExploreDistributionHelper.getInstance().isRunningExploreFunction()){
            showProgressFragment();
        }
        Context context = getContext();
        // Without a context the cutout is not started, even though the progress dialog may already
        // be visible.
        if (context == null) {
            return;
        }

        AppModuleCutoutListener.startCutoutImage(context, originalBitmap, new ProcessResultBitmapListener() {
            @Override
            public void continueProcessingLocalResultBitmap(BlurResultBundle blurResultBundle) {
                // Builds the foreground image from the local segmentation result and the original
                // photo.
                Bitmap remaincutoutBitmap = new ProcessResultUtil().cutoutFg(originalBitmap, blurResultBundle);

                float motionRootWidth = binding.rlRootContainer.getWidth();
                float motionRootHeight = binding.rlRootContainer.getHeight();

                // Fits the cutout inside the container while keeping its aspect ratio. For
                // example, a container of 1080 by 1440 and a cutout of 2160 by 2160 give min(0.5,
                // 0.667) = 0.5, so the scaled bitmap is 1080 by 1080.
                float scale = Math.min((motionRootWidth / remaincutoutBitmap.getWidth()), (motionRootHeight / remaincutoutBitmap.getHeight()));

                // A zero scale, as happens when the container has no size yet, falls back to 1 so
                // the bitmap keeps its full size instead of collapsing to nothing.
                if (scale == 0) {
                    scale = 1;
                }
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);

                Bitmap scaleInputBmp = Bitmap.createBitmap(remaincutoutBitmap, 0, 0, remaincutoutBitmap.getWidth(), remaincutoutBitmap.getHeight(), matrix, false);

                // The returned int array holds left, right, top and bottom, in that order, which
                // is why the RectF below takes indices 0, 2, 1 and 3 as left, top, right and
                // bottom.
                Pair<int[], Bitmap> pair = CutUtils.getCutoutRealBitmapAndSize(scaleInputBmp);

                RectF realBitmapRectF = new RectF(pair.first[0], pair.first[2], pair.first[1], pair.first[3]);

                // The unscaled cutout is recycled once the scaled copy has been made from it. At
                // scale 1 createBitmap may return the cutout itself, which is then kept.
                recycleTemporaryWorkBitmapIfNotDisplay(remaincutoutBitmap, pair.second);

                // The trimmed bitmap is kept. Only the scaled copy is recycled, and only if the
                // trim returned a different bitmap.
                Bitmap resultBitmap = pair.second;
                recycleTemporaryWorkBitmapIfNotDisplay(scaleInputBmp, resultBitmap);
                // Fields and views are updated on the main thread, because this callback may not
                // run there.
                ThreadUtils.runOnUiThread(() -> {

                    mFinishResultRect = realBitmapRectF;
                    mFinishResultBitmap = resultBitmap;
                    setMotionBitmap(mFinishResultBitmap, mFinishResultRect);
                });
            }

            @Override
            public void continueProcessingServerResultBitmap(Bitmap cutoutBitmap) {

                gDebug.d("==> continueProcessingServerResultBitmap");

                // Mask extraction, combining and scaling run on the shared thread pool. Only the
                // final update goes back to the main thread.
                CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    // A mask is derived from the server cutout and combined with the original
                    // photo. The mask is recycled as soon as the combined bitmap exists.
                    Bitmap cutMaskBmp = CutUtils.getMaskUseColorMatrix(cutoutBitmap);
                    Bitmap currentUseBmp = AppModuleCutoutListener.getCurrentMaskBitmap(originalBitmap, cutMaskBmp);
                    if (cutMaskBmp != null && !cutMaskBmp.isRecycled()) {
                        cutMaskBmp.recycle();
                    }
                    // Here the scale is based on the motion view's size, while the local path uses
                    // the root container. A zero result again falls back to 1.
                    float motionRootWidth = binding.motionView.getWidth();
                    float motionRootHeight = binding.motionView.getHeight();

                    float scale = Math.min((motionRootWidth / currentUseBmp.getWidth()), (motionRootHeight / currentUseBmp.getHeight()));

                    if (scale == 0) {
                        scale = 1;
                    }
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);

                    Bitmap scaleInputBmp = Bitmap.createBitmap(currentUseBmp, 0, 0, currentUseBmp.getWidth(), currentUseBmp.getHeight(), matrix, false);

                    // At scale 1 createBitmap may return currentUseBmp itself, which is then kept.
                    recycleTemporaryWorkBitmapIfNotDisplay(currentUseBmp, scaleInputBmp);
                    Pair<int[], Bitmap> pair = CutUtils.getCutoutRealBitmapAndSize(scaleInputBmp);
                    RectF realBitmapRectF = new RectF(pair.first[0], pair.first[2], pair.first[1], pair.first[3]);
                    Bitmap resultBitmap = pair.second;
                    recycleTemporaryWorkBitmapIfNotDisplay(scaleInputBmp, resultBitmap);
                    ThreadUtils.runOnUiThread(() -> {
                        gDebug.d("==> cutout finished");

                        mFinishResultRect = realBitmapRectF;
                        mFinishResultBitmap = resultBitmap;
                        setMotionBitmap(mFinishResultBitmap, mFinishResultRect);
                    });
                });
            }

            @Override
            public void processFailed() {
                ThreadUtils.runOnUiThread(() -> {
                    // Shown on the main thread. Either button closes the error dialog, the
                    // progress dialog, the explore batch and this editor; no cutout is retried.
                    gDebug.d("==> cutout error");
                    final LocalCutoutErrorDialog cutoutErrorDialog = LocalCutoutErrorDialog.newInstance();
                    cutoutErrorDialog.setOnCutoutErrorListener(new LocalCutoutErrorDialog.OnCutoutErrorListener() {
                        @Override
                        public void onRetryClick() {
                            // When the host is the entry activity, that activity is finished
                            // instead of only closing dialogs.
                            FragmentActivity activity = getHostActivity();
                            if (activity instanceof MakerEditActivity) {
                                // 处于初始 activity, 直接结束自己
                                activity.finish();
                            } else {
                                // 关闭 dialog
                                cutoutErrorDialog.dismissAllowingStateLoss();
                                // 关闭进度框
                                dismissProgressFragment();
                                //结束批量化
                                finishExploreFunction();
                                // 关闭抠图
                                dismissAllowingStateLoss();
                            }
                        }

                        @Override
                        public void onOkClick() {
                            // 关闭 dialog
                            cutoutErrorDialog.dismissAllowingStateLoss();
                            // 关闭进度框
                            dismissProgressFragment();
                            //结束批量化
                            finishExploreFunction();
                            // 关闭抠图
                            dismissAllowingStateLoss();
                        }
                    });
                    cutoutErrorDialog.showSafely(EditMotionFragment.this.getHostActivity(), "LocalCutoutErrorDialog");
                });
            }
        });
    }

    private void setMotionBitmap(Bitmap foregroundBitmap, RectF realBitmapRectF) {

        // A rect with both width and height of zero means no foreground was found. The seek bars
        // are masked and the caller is told to exit, while the explore handling below still runs.
        if (realBitmapRectF.width() == 0 && realBitmapRectF.height() == 0) {
            binding.tvSeekBarMask.setVisibility(View.VISIBLE);
            dismissProgressFragment();
            if (mOnMotionListener != null) {
                mOnMotionListener.onExitMotion();
            }
        } else {
            binding.tvSeekBarMask.setVisibility(View.GONE);
            binding.motionView.setForegroundOriginalBitmap(foregroundBitmap);
            binding.motionView.setRealBitmapRectF(realBitmapRectF);
            dismissProgressFragment();
            showTopTipContainerAnimation();
            // The hint hides by itself after 15 seconds unless a drag hides it first.
            mHandler.postDelayed(this::hideTopTipContainerAnimation, 15000);
        }


        // Explore presets are applied only after the cutout, because they write to the motion
        // view, which now holds the foreground.
        mIsFormExploreFunction = autoExploreMotion();
        if (!mIsFormExploreFunction) {
            // In a normal edit the current count and alpha are pushed to the motion view, which
            // has only now received the foreground.
            binding.motionView.setMotionNumber(mMotionCount);
            binding.motionView.setMotionAlpha(mMotionAlpha);
        } else {
            // The flag is cleared at once, so a later cutout on this fragment checks the arguments
            // again.
            mIsFormExploreFunction = false;
            ExploreDistributionHelper.getInstance().exploreFunctionFinished();
            // When the batch has reached its end, the full-screen waiting dialog is closed and
            // this editor's own dialog is shown, if it has one.
            if (ExploreDistributionHelper.getInstance().isEndExploreFunction()
                    && getActivity() != null) {
                FullWaitingDialogFragment fragment = (FullWaitingDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("FullWaitingDialogFragment");
                if (fragment != null) {
                    fragment.dismissAllowingStateLoss();
                }
                if (getDialog() != null) {
                    getDialog().show();
                }
            }

            if (!mIsLastExploreFunction) {
                // Intermediate batch steps save by themselves after 3 seconds, marked as an
                // explore save. The last step clears the batch state and waits for the user.
                mHandler.postDelayed(() -> startSave(true), 3000);
            } else {
                ExploreDistributionHelper.getInstance().clear();
            }
        }
    }

    private void finishExploreFunction() {
        // Marks the step finished and clears the batch state before checking for its end, then
        // closes the waiting dialog if present. Here this editor's dialog is shown only when that
        // waiting dialog was found.
        ExploreDistributionHelper.getInstance().exploreFunctionFinished();
        ExploreDistributionHelper.getInstance().clear();
        if (ExploreDistributionHelper.getInstance().isEndExploreFunction() && getActivity() != null) {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("FullWaitingDialogFragment");
            if (fragment instanceof FullWaitingDialogFragment) {
                ((FullWaitingDialogFragment) fragment).dismissAllowingStateLoss();
                if (getDialog() != null) {
                    getDialog().show();
                }
            }
        }
    }

    /**
     * Must be called before the view is created, because initView copies the flag into the
     * binding.
     */
    public void setIsSingleFunction(boolean isSingleFunction) {
        mIsSingleFunction = isSingleFunction;
    }


    public void setOnMotionListener(OnMotListener listener) {
        mOnMotionListener = listener;
    }

    /**
     * Implemented by the host: onSetResultBitmap receives the rendered image and whether it came
     * from an explore save, and onExitMotion is called when the editor gives up, as on an empty
     * cutout or a cancelled wait.
     */
    public interface OnMotListener {
        void onSetResultBitmap(Bitmap bitmap, boolean isExplore);

        void onExitMotion();
    }

    private void loadBottomAds() {
        // Until an ad loads, the placeholder in the banner area opens the pro purchase page.
        binding.bottomBannerProPlaceView.getRoot().setOnClickListener(v -> {
            if (getContext() == null) {
                return;
            }
            ShowProLicenseUpgradeUtils.openSingleProLicensePage(getHostActivity(), "ai_tools_bottom_banner");
        });

        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            binding.adsBottomCardContainer.setVisibility(View.GONE);
        } else {
            loadAndShowBannerAdIfNeeded();
        }
    }

    private void loadAndShowBannerAdIfNeeded() {

        // The presenter is kept so onResume, onPause and onDestroyView can resume, pause and
        // destroy the banner.
        mBannerAdPresenter = Ads.getInstance().showBannerAd(getHostActivity(), binding.adsBottomCardContainer, "B_EditPageBottom", new Ads.ShowBannerAdCallback() {
            @Override
            public void onAdShowed() {
                // Once an ad is shown, the container becomes visible and the pro placeholder is
                // removed from it, leaving the ad alone in that space.
                binding.adsBottomCardContainer.setVisibility(View.VISIBLE);
                binding.adsBottomCardContainer.removeView(binding.bottomBannerProPlaceView.getRoot());

            }
        });
    }
}
