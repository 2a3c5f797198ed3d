/*
 * Shows a full-screen, non-cancelable dialog with simulated progress for an AI task. A
 * CountDownTimer raises a percentage toward 99 in steps, and a looping slide animation cycles
 * through step captions. A cancel link appears after a delay, and a native ad sits at the bottom
 * for users without a pro license. Callers push real progress through setCount, which speeds the
 * counter up. Cancelling goes through a confirmation dialog and then reports to
 * OnProcessingListener.
 */
package com.welvelix.photoeditor.components.ai.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velvotra.core.Ads;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.dialog.BaseDialogFragment;
import com.welvelix.photoeditor.main.ui.fragment.CancelAIProcessDialogFragment;
import com.welvelix.photoeditor.main.ui.view.MyHorizontalProgressBar;

public class NumberProgressFragment extends BaseDialogFragment<FragmentActivity> implements View.OnClickListener {
    private static final String FEATURE_ICON_RES = "feature_icon_res";
    private static final String PROCESSING_RES = "processing_res";
    /**
     * Length in milliseconds of one sweep of the sliding bar; each restart of the sweep shows the
     * next caption.
     */
    private static final int ANIMATION_DURATION = 3000;
    /**
     * Milliseconds before the cancel link becomes visible.
     */
    private static final int SHOW_CANCEL_DELAY = 10000;
    /**
     * Percentage shown in the bar and text; it only grows and is capped at 99, so the dialog never
     * shows 100 on its own.
     */
    private int localUploadCount = 0;
    /**
     * Only one timer runs at a time; dealWithProgress cancels the current one before it builds the
     * next.
     */
    private CountDownTimer mWaitCountDownTimer;
    private MyHorizontalProgressBar mProgressBar;
    private TextView processText;
    private View mProgressView;
    private TextView mProcessContextText;
    private FrameLayout mAdContainer;
    private Ads.NativeAdPresenter mAdPresenter;

    private int mFeatureIconRes;
    private int mProcessingRes;
    /**
     * Starts at -1 so that the first sweep restart moves to index 0, the first caption.
     */
    protected int mShowIndex = -1;
    protected int[] mTitles = new int[]{R.string.text_progress_awake_ai, R.string.text_progress_identify_sub,
            R.string.text_progress_detach_area, R.string.text_progress_repair_details,
            R.string.text_progress_smooth_edges, R.string.text_progress_generate_result};
    private ObjectAnimator mObjectAnimator;
    /**
     * Right end of the slide, screen width minus 60dp, so the bar leaves the visible track before
     * it restarts.
     */
    private int mContainerWidth;
    private TextView mTvCancel;
    private Handler mHandler;
    private OnProcessingListener onProgressingListener;

    /**
     * Both resource ids travel in the arguments bundle, so they survive the fragment being
     * recreated.
     */
    public static NumberProgressFragment newInstance(int funIconRes, int processingRes) {
        Bundle bundle = new Bundle();
        NumberProgressFragment fragment = new NumberProgressFragment();
        bundle.putInt(FEATURE_ICON_RES, funIconRes);
        bundle.putInt(PROCESSING_RES, processingRes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_number_progress, viewGroup, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            // With the dialog non-cancelable, the back key does not dismiss it; only the cancel
            // flow or the caller can close it.
            setCancelable(false);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            BarUtils.setNavBarColor(window, getResources().getColor(R.color.color_edit_bg));
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the animator, the pending cancel-link reveal and the timer, so none of their
        // callbacks run against views that are gone.
        releaseAnimation();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mWaitCountDownTimer != null) {
            mWaitCountDownTimer.cancel();
        }
        super.onDestroyView();
    }

    private void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFeatureIconRes = bundle.getInt(FEATURE_ICON_RES);
            mProcessingRes = bundle.getInt(PROCESSING_RES);
        }
        // A zero id means no argument was given, and the layout's default icon and text are kept.
        if (mFeatureIconRes > 0) {
            LottieAnimationView lottieAnim = view.findViewById(R.id.iv_fun_icon);
            lottieAnim.setAnimation(mFeatureIconRes);
        }
        processText = view.findViewById(R.id.tv_process);
        if (mProcessingRes > 0) {
            processText.setText(mProcessingRes);
        }
        mProgressBar = view.findViewById(R.id.horizontal_progress_bar);

        mProgressBar.setVisibility(View.VISIBLE);
        mProcessContextText = view.findViewById(com.velvotra.director.R.id.tv_context_text);
        mProgressView = view.findViewById(R.id.progress_view);

        mProgressView.setVisibility(View.GONE);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mTvCancel.setVisibility(View.INVISIBLE);
        mContainerWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60);
        startLoadingAnimator();

        // The first run ticks every 300 ms, so from 0 the counter reaches 80 after about 24
        // seconds.
        dealWithProgress(300);
        mHandler = new Handler(Looper.getMainLooper());
        // Runs on the main looper, and the host is checked first because the dialog may have been
        // closed during the 10 seconds.
        mHandler.postDelayed(() -> {
            try {
                Activity activity = getHostActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (mTvCancel != null) {
                    mTvCancel.setVisibility(View.VISIBLE);
                }
            }catch (IllegalStateException e){
                e.printStackTrace();
            }
        }, SHOW_CANCEL_DELAY);
        mAdContainer = view.findViewById(R.id.ads_bottom_card_container);
        // Pro users get no ad, and the container is hidden so it takes no space.
        boolean isPaid = ProLicenseController.getInstance(getHostActivity()).isPro();
        if (!isPaid) {
            loadResultBottomCardAd();
        } else {
            mAdContainer.setVisibility(View.GONE);
        }
    }

    private void loadResultBottomCardAd() {
        FragmentActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        mAdContainer.setVisibility(View.VISIBLE);
        // The placeholder fills the slot at once, and the real ad replaces it later through
        // removeAllViews in the load callback.
        NativeAdViewIdsFactory.native3().fillWithPlaceholder(activity, mAdContainer);
        // If no ad is ready, the slot is hidden and no load is started.
        if (!Ads.getInstance().isNativeAdReady()) {
            mAdContainer.setVisibility(View.GONE);
            return;
        }
        mAdPresenter = Ads.getInstance().loadNativeAd(() -> {
            // The ad may finish loading after the dialog is gone, so the callback stops if the
            // fragment is detached.
            if (isDetached()) {
                return;
            }
            mAdContainer.setVisibility(View.VISIBLE);
            mAdContainer.removeAllViews();
            mAdPresenter.showAd(mAdContainer, NativeAdViewIdsFactory.native3().create(), "N_AiFunctionProgressing",
                    new Ads.ShowNativeAdCallback() {});
        });
    }

    private void releaseAnimation() {
        // Resets the offset only when the animator is still running, then cancels it.
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mProgressView.setTranslationX(0);
            mObjectAnimator.cancel();
        }
    }

    public void setCount(int count) {
        // A value of -1 sets the bar to 1 and formats the text with count itself, not with
        // localUploadCount.
        if (count == -1) {
            ThreadUtils.runOnUiThread(() -> {
                mProgressBar.setProgress(1);
                String process = String.format(getResources().getString(R.string.text_progress_show), count);
                processText.setText(process);
            });
        } else {
            ThreadUtils.runOnUiThread(() -> {
                // Any count above the displayed value restarts ticking at 50 ms per step. For
                // example, with the display at 40 and count 60, it climbs 20 times faster than at
                // the 1000 ms rate.
                if (count > localUploadCount) {
                    dealWithProgress(50);
                }
            });
        }
    }

    private void dealWithProgress(int count) {
        if (mWaitCountDownTimer != null) {
            mWaitCountDownTimer.cancel();
        }
        // The set has no child animations, and the timer is built only in its end callback.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The timer runs for at most 60 seconds, and the tick interval is the count
                // argument in milliseconds. At 300 ms that allows up to 200 ticks, and at 1000 ms
                // up to 60.
                mWaitCountDownTimer = new CountDownTimer(60 * 1000, count) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Slow the simulated progress down once it reaches 80
                        if (localUploadCount == 80) {
                            // At 80 the counter gets an extra step and a new timer with 1000 ms
                            // ticks replaces this one. Execution then continues, so this tick
                            // shows 82 and the slow timer carries on from there.
                            localUploadCount++;
                            cancel();
                            dealWithProgress(1000);
                        }
                        localUploadCount++;
                        // Keeps the display at 99 however many ticks remain, until the caller
                        // dismisses the dialog.
                        if (localUploadCount >= 99) {
                            localUploadCount = 99;
                        }
                        // Ticks can arrive after the fragment has left its host, so views are
                        // updated only while a context exists.
                        if (getContext() != null) {
                            mProgressBar.setProgress(localUploadCount);
                            String process = String.format(getResources().getString(R.string.text_progress_show), localUploadCount);
                            processText.setText(process);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Nothing further happens when the 60 seconds run out, so the display
                        // stays at its last value.
                        if (mWaitCountDownTimer != null) {
                            mWaitCountDownTimer.cancel();
                        }
                    }
                };
                mWaitCountDownTimer.start();
            }
        });
        animatorSet.start();
    }

    /**
     * Any running slide is stopped first, so two animators never move the same view.
     */
    private void startLoadingAnimator() {
        releaseAnimation();
        // Slides from 96dp left of the start to mContainerWidth over 3 seconds with ease-in-out,
        // then restarts without end.
        mObjectAnimator = ObjectAnimator.ofFloat(mProgressView, "translationX", -SizeUtils.dp2px(96), mContainerWidth);
        mObjectAnimator.setDuration(ANIMATION_DURATION);
        mObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
        mObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Wraps around the six captions; the seventh restart shows the first caption
                // again.
                mShowIndex++;
                mShowIndex = mShowIndex % mTitles.length;
                mProcessContextText.setText(getString(mTitles[mShowIndex]));
            }
        });
        mObjectAnimator.start();
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.tv_cancel) {
            // A second dialog asks the user to confirm, and the listener is told only after
            // confirmation.
            CancelAIProcessDialogFragment fragment = CancelAIProcessDialogFragment.newInstance();
            fragment.setOnCancelProcessDialogListener(() -> {
                if (onProgressingListener != null) {
                    onProgressingListener.onCancel();
                }
                // The state-loss variant lets the dialog close even if the host has already saved
                // its state.
                dismissAllowingStateLoss();
            });
            fragment.showSafely(getHostActivity(), fragment.getClass().getSimpleName());
        }
    }

    /**
     * The listener is only read when cancellation is confirmed, so it can be set at any time
     * before that.
     */
    public void setOnProgressingListener(OnProcessingListener onProgressingListener) {
        this.onProgressingListener = onProgressingListener;
    }

    public interface OnProcessingListener {
        void onCancel();
    }
}
