/*
 * Shows a full-screen dialog that the user cannot dismiss, holding the image being analyzed and a
 * scanning effect. The caller hands over the bitmap with setSrcBitmap before the view is created,
 * because initView reads it only once. A progress view sweeps left to right across a centered area
 * in an endless loop. onDestroyView stops both that animator and the Lottie animation.
 */
package com.welvelix.photoeditor.components.ai.aitools.fragments;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

public class AnalyzeImageProgressFragment extends ThinkDialogFragment {

    private LottieAnimationView mLScanningProgress;
    /**
     * Read only in initView, so setting it after the view exists changes nothing on screen.
     */
    private Bitmap mSrcBitmap;
    private View mProgressView;
    /**
     * Right edge, in pixels, that the sweeping view travels to.
     */
    private int mContainerWidth;
    private ObjectAnimator mObjectAnimator;
    private static final int ANIMATION_DURATION = 3000;

    public static AnalyzeImageProgressFragment newInstance() {
        Bundle args = new Bundle();
        AnalyzeImageProgressFragment fragment = new AnalyzeImageProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analyze_image_progress, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            setCancelable(false);
            WindowManager.LayoutParams wmlp = window.getAttributes();
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wmlp);
            BarUtils.setNavBarColor(window, getResources().getColor(R.color.color_edit_bg));
        }
    }

    private void initView(View view) {
        ImageView mIvEffectsShow = view.findViewById(R.id.iv_preview_show);
        mLScanningProgress = view.findViewById(R.id.view_full_progress_container);
        mProgressView = view.findViewById(R.id.progress_view);

        if (mSrcBitmap != null) {
            mIvEffectsShow.setImageBitmap(mSrcBitmap);
        }

        mLScanningProgress.setVisibility(View.VISIBLE);
        // Screen width minus the left margin of a centered 160 dp box, which is that box's right
        // edge. Example: a 1080 px screen at 3x density makes 160 dp equal 480 px, so the margin
        // is (1080 - 480) / 2 = 300 and the result is 780 px.
        mContainerWidth = ScreenUtils.getScreenWidth() - (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(160)) / 2;
        startLoadingAnimator();
    }

    private void startLoadingAnimator() {
        releaseAnimation();
        // Each 3 s pass starts 60 dp left of the view's origin and restarts from there, so the
        // sweep never ends on its own.
        mObjectAnimator = ObjectAnimator.ofFloat(mProgressView, "translationX", -SizeUtils.dp2px(60), mContainerWidth);
        mObjectAnimator.setDuration(ANIMATION_DURATION);
        mObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
        mObjectAnimator.start();
    }

    private void releaseAnimation() {
        // Only a running animator is touched; its translation is reset to 0 before it is
        // cancelled.
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mProgressView.setTranslationX(0);
            mObjectAnimator.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the Lottie animation only when it is playing, so it does not keep running after
        // the views are torn down.
        if (mLScanningProgress != null && mLScanningProgress.isAnimating()) {
            mLScanningProgress.pauseAnimation();
            mLScanningProgress.cancelAnimation();
        }
        releaseAnimation();
        super.onDestroyView();
    }

    public void setSrcBitmap(Bitmap mSrcBitmap) {
        this.mSrcBitmap = mSrcBitmap;
    }

    public interface OnExitDialogListener {
        /**
         * Default no-op, so implementers override it only when they need it.
         */
        default void onExit() {
        }

    }
}
