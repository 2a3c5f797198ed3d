/*
 * A full-screen dialog fragment that cuts the subject out of a supplied photo and shows an editing
 * screen with two seek bars and a bottom banner ad. The cutout runs in startCutout on a single
 * background thread, starting either from initView, if setOriginalBitmap came first, or from
 * setOriginalBitmap, once the view exists. The work segments the image and scales the foreground
 * to the root container. It trims that foreground to its opaque bounds and derives an alpha mask
 * and outline paths, packed into a ColorfulBgItem. A progress dialog shown at view creation is
 * dismissed when that work ends, and on success a tip banner slides in and fades out after 15
 * seconds.
 */
package com.welvelix.photoeditor.components.effects.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.velvotra.core.Ads;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.mediapipe.framework.image.BitmapImageBuilder;
import com.google.mediapipe.framework.image.ByteBufferExtractor;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenterResult;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.FragmentEditColorfulBgBinding;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.components.ai.common.CommonProgressFragment;
import com.welvelix.photoeditor.components.cutout.BounderFinderUtil;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.effects.colorfulBg.ColorfulBgItem;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.galmerix.editor.main.ui.ProLicenseUpgradeSingleFunctionActivity;
import com.welvelix.photoeditor.main.utils.BlurResultBundle;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.utils.ImageSegmentationHelper;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.utils.ProcessResultUtil;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.List;

public class EditColorfulBgFragment extends ThinkDialogFragment implements DialogInterface.OnKeyListener {

    private static final ThLog gDebug = ThLog.fromClass(EditColorfulBgFragment.class);

    /**
     * Null until onCreateView runs, and setOriginalBitmap uses that to decide whether to start the
     * cutout now or leave it to initView.
     */
    private FragmentEditColorfulBgBinding binding;

    private OnColorfulBgListener mOnMotionListener;

    /**
     * Kept so that a bitmap set before the view exists can still be processed when initView runs.
     */
    private Bitmap mOriginalBitmap;

    /**
     * Created by showProgressFragment during initView and dismissed from the cutout's onSuccess,
     * whether or not a result was produced.
     */
    private CommonProgressFragment mProgressFragment;

    /**
     * Stays null for pro users and after onDestroyView, which is why onResume and onPause check it
     * before use.
     */
    protected Ads.BannerAdPresenter mBannerAdPresenter;

    /**
     * Read only in initView, so setIsSingleFunction must be called before the view is created for
     * the layout binding to see the value.
     */
    private boolean mIsSingleFunction = false;

    /**
     * Set by showTopTipContainerAnimation; the hide method cancels it, and that hide is only
     * scheduled after the show has run.
     */
    private TranslateAnimation mTranslateAnimation;

    public static EditColorfulBgFragment newInstance() {
        return new EditColorfulBgFragment();
    }

    /**
     * Its only work is to unregister itself through updateView, so it runs on the first global
     * layout pass of colorfulBgView and then stops.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = () -> {
        updateView();
        gDebug.d("onGlobalLayoutListener");
    };

    /**
     * initView runs before the root is returned, so the progress dialog is already shown and the
     * cutout may already be queued when the view appears.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEditColorfulBgBinding.inflate(inflater, container, false);
        initView();
        loadBottomAds();
        return binding.getRoot();
    }

    /**
     * The pro status is re-checked on every resume, so a purchase made while the screen was paused
     * hides the ad container on return.
     */
    @Override
    public void onResume() {
        super.onResume();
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

    /**
     * The presenter is destroyed before super runs and then nulled, so any later onResume or
     * onPause call skips it.
     */
    @Override
    public void onDestroyView() {
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
            mBannerAdPresenter = null;
        }
        super.onDestroyView();
    }

    /**
     * The dialog's window is available here, so it is made to fill the screen with bottom gravity.
     * If there is no dialog, activity or window, the key listener is not set.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        FragmentActivity activity = getActivity();
        if (dialog != null && activity != null) {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            dialog.setOnKeyListener(this);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    /**
     * Only the release of the back key is consumed; it sends the same exit event and dismissal as
     * the close button. Other keys return false and keep their default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            EasyTracker.getInstance().sendEvent("CLK_ExitMotion", null);
            dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * Shows the progress dialog first, because a cutout started here or later by setOriginalBitmap
     * dismisses it when finished.
     */
    private void initView() {
        showProgressFragment();

        // Swallow clicks while the loading view is shown
        binding.flLoadingView.setOnClickListener(v -> {

        });

        binding.ivCompared.setVisibility(View.VISIBLE);
        binding.ivCompared.setOnTouchListener((v, event) -> {
            event.getAction();
            return true;
        });
        binding.ivClose.setOnClickListener(view -> {
            EasyTracker.getInstance().sendEvent("CLK_ExitMotion", null);
            dismissAllowingStateLoss();
        });

        binding.ivNext.setOnClickListener(v -> startSave());

        binding.llSaveContainer.setOnClickListener(v -> startSave());
        binding.setIsSingleFunction(mIsSingleFunction);

        if (mOriginalBitmap != null) {
            startCutout(mOriginalBitmap);
        }

        binding.tsbMotionCount.setOnSeekChangeListener(mMotionCountListener);
        binding.tsbMotionOpacity.setOnSeekChangeListener(mMotionOpacityListener);
        binding.tvMotionOpacity.setText(String.format(getResources().getString(R.string.vote_activity_sel_index), 100));
        binding.tvMotionCount.setText(String.format(getResources().getString(R.string.vote_activity_sel_index), 5));
        binding.tsbMotionCount.setProgress(3);
        binding.tsbMotionOpacity.setProgress(100);
        binding.tsbMotionOpacity.setMax(100);
        binding.tsbMotionOpacity.setMin(0);

        // Registered here and removed by updateView on the first layout pass.
        binding.colorfulBgView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        // The extra view's click opens the single-function upgrade page with the given banner type
        // and source name.
        binding.viewExtra.getRoot().setOnClickListener(view ->
                ProLicenseUpgradeSingleFunctionActivity.showLicenseUpgradePage(getActivity(),
                        ProLicenseBannerType.DOUBLE_EXPOSE,
                        "effect_neon"));
    }

    /**
     * Slides the tip in from half its layout height above its place over 400 ms. For a params
     * height of 120 px it starts at -60 and ends at 0.
     */
    private void showTopTipContainerAnimation() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.rlMotionTipContainer.getLayoutParams();
        // This is the height from the layout params, not the measured height, so the slide
        // distance depends on how the layout declares it.
        int height = params.height;
        binding.rlMotionTipContainer.setVisibility(View.VISIBLE);
        mTranslateAnimation = new TranslateAnimation(0, 0, -(height / 2f), 0);
        mTranslateAnimation.setDuration(400);
        mTranslateAnimation.setRepeatCount(0);
        binding.rlMotionTipContainer.setAnimation(mTranslateAnimation);
    }

    /**
     * Returns early if the tip is already gone. Otherwise it hides the tip with an 800 ms fade,
     * stops the slide-in and cancels the fade after one second.
     */
    private void hideTopTipContainerAnimation() {
        if (binding.rlMotionTipContainer.getVisibility() == View.GONE) return;
        AlphaAnimation disappearAlphaAnimation = new AlphaAnimation(1f, 0f);
        disappearAlphaAnimation.setDuration(800);
        disappearAlphaAnimation.setRepeatCount(0);
        binding.rlMotionTipContainer.setVisibility(View.GONE);
        binding.rlMotionTipContainer.setAnimation(disappearAlphaAnimation);
        mTranslateAnimation.cancel();
        new Handler().postDelayed(() -> disappearAlphaAnimation.cancel(), 1000);
    }

    /**
     * The label follows the thumb while dragging, but the tracking event is sent only once, with
     * the final value, when the touch ends.
     */
    private final OnSeekChangeListener mMotionCountListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
            String text = String.format(getResources().getString(R.string.vote_activity_sel_index), seekParams.progress);
            binding.tvMotionCount.setText(text);
        }

        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {
            EasyTracker.getInstance().sendEvent("CLK_ChangeMotionCount",
                    new EasyTracker.EventParamBuilder()
                            .add("count", seekBar.getProgress())
                            .build());
        }
    };

    /**
     * Same pattern as the count bar: live label update while seeking, and one tracking event
     * carrying the final progress on release.
     */
    private final OnSeekChangeListener mMotionOpacityListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
            // The 0 to 100 progress is shown directly as the percentage.
            int opacity = seekParams.progress;
            gDebug.d(" == setOpacity opacity = " + opacity + " progress = " + seekParams.progress);
            binding.tvMotionOpacity.setText(String.format("%s", opacity));
        }

        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {
            int opacity = seekBar.getProgress();
            EasyTracker.getInstance().sendEvent("CLK_ChangeMotionOpacity",
                    new EasyTracker.EventParamBuilder()
                            .add("opacity", opacity)
                            .build());
        }
    };


    private void showProgressFragment() {
        mProgressFragment = CommonProgressFragment.newInstance(R.raw.lottie_cutout_wait, R.string.tv_progressing);
        // Shown on the host activity under a fixed tag, so it sits above this dialog rather than
        // inside its layout.
        mProgressFragment.showSafely(getActivity(), "RemoveProgressFragment");
    }

    private void dismissProgressFragment() {
        // Skipped once the fragment is detached (no context) or when the progress dialog is not
        // visible.
        if (mProgressFragment != null && getContext() != null && mProgressFragment.isVisible()) {
            mProgressFragment.dismissAllowingStateLoss();
        }
    }

    private void updateView() {
        ViewTreeObserver observer = binding.colorfulBgView.getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * Sends the apply event and shows the loading overlay, whose empty click listener set in
     * initView stops touches reaching the views behind it.
     */
    private void startSave() {
        EasyTracker.getInstance().sendEvent("CLK_ApplyMotion", null);
        binding.flLoadingView.setVisibility(View.VISIBLE);
    }

    public void setOnColorfulBgListener(OnColorfulBgListener listener) {
        this.mOnMotionListener = listener;
    }

    /**
     * The bitmap is always stored, but processing starts here only when the view already exists.
     * Otherwise initView starts it.
     */
    public void setOriginalBitmap(Bitmap bitmap) {
        this.mOriginalBitmap = bitmap;
        if (binding == null) {
            return;
        }
        startCutout(bitmap);
    }

    private void startCutout(final Bitmap originalBitmap) {
        // ThreadUtils.executeBySingle runs doInBackground off the main thread, and its result is
        // then handed to onSuccess.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<ColorfulBgItem>() {
            @Override
            public ColorfulBgItem doInBackground() {
                MPImage mpImage = new BitmapImageBuilder(originalBitmap).build();
                ImageSegmentationHelper helper = new ImageSegmentationHelper(getContext());
                ImageSegmenterResult segmentResult = helper.startSegmentation(mpImage);
                // Without a segmentation result or a category mask the task returns null, which
                // onSuccess handles by dismissing the progress dialog only.
                if (segmentResult != null) {
                    MPImage maskImage = segmentResult.categoryMask().orElse(null);
                    if (maskImage != null) {
                        BlurResultBundle mBlurResult = new BlurResultBundle(ByteBufferExtractor.extract(maskImage),
                                maskImage.getWidth(), maskImage.getHeight());

                        ProcessResultUtil processResultUtil = new ProcessResultUtil();
                        Bitmap fgBg = processResultUtil.cutoutFg(originalBitmap, mBlurResult);
                        //// Scale the cutout to fit the root container
                        float width = binding.rlRootContainer.getWidth();
                        float height = binding.rlRootContainer.getHeight();
                        // The smaller ratio keeps the whole cutout inside the container. For
                        // example, a 1080x1920 container and a 2160x2880 cutout give min(0.5,
                        // 0.667) = 0.5, so the cutout becomes 1080x1440.
                        float scale = Math.min(width / fgBg.getWidth(), height / fgBg.getHeight());
                        // A container not yet laid out has width or height 0, which makes the
                        // scale 0; it falls back to 1 so the bitmap keeps its size instead of
                        // collapsing.
                        if (scale == 0) {
                            scale = 1;
                        }

                        Matrix matrix = new Matrix();
                        matrix.setScale(scale, scale);
                        Bitmap scaledBitmap = Bitmap.createBitmap(fgBg, 0, 0, fgBg.getWidth(),
                                fgBg.getHeight(), matrix, false);

                        Pair<int[], Bitmap> cutoutRealBitmapAndSize = CutUtils.getCutoutRealBitmapAndSize(scaledBitmap);
                        Bitmap bgBitmap = cutoutRealBitmapAndSize.second;
                        // The bounds array is read as [0]=left, [1]=right, [2]=top, [3]=bottom,
                        // reordered here into RectF's left, top, right, bottom.
                        RectF rect = new RectF(cutoutRealBitmapAndSize.first[0], cutoutRealBitmapAndSize.first[2], cutoutRealBitmapAndSize.first[1], cutoutRealBitmapAndSize.first[3]);
                        //// 原抠出掩图 仅保留 alpha通道

                        Bitmap mask = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ALPHA_8);
                        // Drawing the trimmed cutout into an ALPHA_8 bitmap discards color and
                        // keeps just each pixel's alpha.
                        Canvas canvas = new Canvas(mask);
                        canvas.drawBitmap(bgBitmap, 0, 0, null);
                        Path unionPath = BounderFinderUtil.findAndConnectBoundaryPath(scaledBitmap); //<-- 连通合并后轮廓
                        Path nonTransparentPath = BounderFinderUtil.getNonTransparentPath(scaledBitmap);  //非透像素点路径
                        List<Path> boundaryPathList = BounderFinderUtil.findAndConnectBoundaryPathList(scaledBitmap);
                        // Both bitmaps are recycled only after the three path helpers have read
                        // scaledBitmap, and they are not part of the returned item.
                        scaledBitmap.recycle();
                        fgBg.recycle();
                        return new ColorfulBgItem(rect, cutoutRealBitmapAndSize.second, mask, unionPath, nonTransparentPath, boundaryPathList);
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(ColorfulBgItem result) {
                // On a null result the progress fragment is dismissed and no tip is shown.
                if (result == null) {
                    gDebug.d("cutout on failed =");
                    dismissProgressFragment();
                    return;
                }
                dismissProgressFragment();

                //// show Top view
                showTopTipContainerAnimation();
                // The tip stays up for 15 seconds (15 * 1000 ms) before the fade-out starts.
                new Handler().postDelayed(() -> hideTopTipContainerAnimation(), 15 * 1000);
            }
        });
    }

    /**
     * The placeholder opens the upgrade page and sits in the ad container until a real ad replaces
     * it; for pro users the whole container is hidden and no ad is requested.
     */
    private void loadBottomAds() {
        binding.bottomBannerProPlaceView.getRoot().setOnClickListener(v -> {
            Context context = getContext();
            // The click can arrive after the fragment has detached, so it does nothing without a
            // context.
            if (context == null) {
                return;
            }

            ProLicenseUpgradeSingleFunctionActivity.showLicenseUpgradePage(context, "ai_tools_bottom_banner");
        });

        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            binding.adsBottomCardContainer.setVisibility(View.GONE);
        } else {
            loadAndShowBannerAdIfNeeded();
        }
    }

    /**
     * The returned presenter is kept so the lifecycle methods can resume, pause and destroy the
     * ad.
     */
    private void loadAndShowBannerAdIfNeeded() {
        mBannerAdPresenter = Ads.getInstance().showBannerAd(getActivity(), binding.adsBottomCardContainer, "B_EditPageBottom",
                new Ads.ShowBannerAdCallback() {
                    @Override
                    public void onAdShowed() {
                        // Remove the pro placeholder once the ad is shown
                        binding.adsBottomCardContainer.setVisibility(View.VISIBLE);
                        binding.adsBottomCardContainer.removeView(binding.bottomBannerProPlaceView.getRoot());
                    }
                });
    }

    public void setIsSingleFunction(boolean isSingleFunction) {
        this.mIsSingleFunction = isSingleFunction;
    }

    /**
     * Callback through which a host receives a finished bitmap; it is registered with
     * setOnColorfulBgListener.
     */
    public interface OnColorfulBgListener {

        void onSetResultBitmap(Bitmap bitmap);
    }

}
