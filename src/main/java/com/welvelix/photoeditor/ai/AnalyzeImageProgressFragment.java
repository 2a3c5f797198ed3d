/*
 * Non-cancelable, full-screen dialog that shows the image being analysed while a progress view
 * sweeps across it on a loop. The source bitmap has to be set before the view is created, because
 * it is read only once while the view is built. Building the view starts the sweep animation, and
 * destroying the view stops both it and the Lottie animation.
 */
package com.welvelix.photoeditor.ai;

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

    public interface OnExitDialogListener {
        /**
         * The default does nothing, so implementers override it only when they need an exit hook.
         */
        default void onExit() {
        }
    }

    private final static int ANIMATION_DURATION = 3000;
    private Bitmap mSrcBitmap;
    private LottieAnimationView mLScanningProgress;
    private View mProgressView;
    private int mContainerWidth;
    private ObjectAnimator mObjectAnimator;

    public AnalyzeImageProgressFragment() {
        // Required empty public constructor
    }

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
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Back presses and outside taps cannot dismiss the dialog, so it stays up until
                // code closes it.
                setCancelable(false);
                WindowManager.LayoutParams windowParams = window.getAttributes();
                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                windowParams.gravity = Gravity.BOTTOM;
                window.setAttributes(windowParams);
                BarUtils.setNavBarColor(window, getResources().getColor(R.color.color_edit_bg));
            }
        }
    }

    private void initView(View view) {
        ImageView previewView = view.findViewById(R.id.iv_preview_show);
        mLScanningProgress = view.findViewById(R.id.view_full_progress_container);
        mProgressView = view.findViewById(R.id.progress_view);
        // A bitmap set after this point is not shown, because the preview is filled only here.
        if (mSrcBitmap != null)
            previewView.setImageBitmap(mSrcBitmap);
        mLScanningProgress.setVisibility(View.VISIBLE);
        // The end point is the right edge of a 160dp-wide area centred on screen; for example,
        // with a 1080px screen and 160dp = 480px, (1080 − 480) / 2 = 300, giving 1080 − 300 =
        // 780px.
        mContainerWidth = ScreenUtils.getScreenWidth() - (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(160f)) / 2;
        startLoadingAnimator();
    }

    public void setSrcBitmap(Bitmap srcBitmap) {
        mSrcBitmap = srcBitmap;
    }

    private void releaseAnimation() {
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            // The translation is reset only while the animator is running; a stopped animator
            // leaves the view where it is.
            mProgressView.setTranslationX(0);
            mObjectAnimator.cancel();
        }
    }

    private void startLoadingAnimator() {
        releaseAnimation();
        // Each pass starts 60dp to the left of the view's resting position and ends at the
        // computed edge, taking 3000 ms with acceleration and deceleration, and restarts without
        // end.
        mObjectAnimator = ObjectAnimator.ofFloat(mProgressView, "translationX", -SizeUtils.dp2px(60), mContainerWidth);
        mObjectAnimator.setDuration(ANIMATION_DURATION);
        mObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
        mObjectAnimator.start();
    }

    @Override
    public void onDestroyView() {
        if (mLScanningProgress != null && mLScanningProgress.isAnimating()) {
            // Both animations are stopped before the view goes away, so neither keeps running on a
            // detached view.
            mLScanningProgress.pauseAnimation();
            mLScanningProgress.cancelAnimation();
        }
        releaseAnimation();
        super.onDestroyView();
    }
}
