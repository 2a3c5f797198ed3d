/*
 * Shows a full-screen, non-cancelable progress dialog for an AI task whose percentage is
 * simulated, not measured. A CountDownTimer started from dealWithProgress raises localUploadCount
 * one step per tick, quickly until 80 and then once a second, and holds it at 99. The caller's
 * setCount only speeds the ticks up. A looping ObjectAnimator's repeat callback rotates the step
 * captions in mTitles every 3 seconds, a cancel link appears after 10 seconds, and non-pro users
 * get a native ad below. onDestroyView stops the animator, the delayed handler task and the timer,
 * since all of them touch this fragment's views.
 */
package com.welvelix.photoeditor.tools.remove.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import com.welvelix.photoeditor.ai.common.BaseDialogFragment;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.fragment.CancelAIProcessDialogFragment;
import com.welvelix.photoeditor.main.ui.view.MyHorizontalProgressBar;

/**
 * Dialog fragment that shows a simulated progress bar.
 */

public class NumberProgressFragment extends BaseDialogFragment<FragmentActivity> implements View.OnClickListener {
    /**
     * Index into mTitles of the caption last shown; it starts at -1 so the first animator repeat
     * lands on 0.
     */
    protected int mShowIndex = -1;
    /**
     * Step captions are shown in this order and wrap back to the first after the last.
     */
    protected int[] mTitles = new int[]{
            R.string.text_progress_awake_ai,
            R.string.text_progress_identify_sub,
            R.string.text_progress_detach_area,
            R.string.text_progress_repair_details,
            R.string.text_progress_smooth_edges,
            R.string.text_progress_generate_result,
    };
    /**
     * These are argument keys for newInstance. A missing key reads as 0, which initView treats as
     * keeping the layout's own content.
     */
    private static final String PROCESSING_RES = "processing_res";
    private static final String FEATURE_ICON_RES = "feature_icon_res";
    /**
     * One sweep of the light view, in milliseconds, which is also the interval between caption
     * changes.
     */
    private static final int ANIMATION_DURATION = 3000;
    private ObjectAnimator mObjectAnimator;
    private MyHorizontalProgressBar mProgressBar;
    private TextView processText;
    private View mProgressView;
    private int mFeatureIconRes;
    private int mProcessingRes;
    private int mContainerWidth;
    /**
     * Simulated percentage shown on the bar and in processText; the timer keeps it within 0..99.
     */
    private int localUploadCount = 0;
    private Handler mHandler;
    private TextView mProcessContextText;
    private OnProcessingListener onProgressingListener;
    /**
     * Milliseconds before the cancel link becomes visible.
     */
    private static final int SHOW_CANCEL_DELAY = 10000;
    private FrameLayout mAdContainer;
    private TextView mTvCancel;
    private CountDownTimer mWaitCountDownTimer;
    private Ads.NativeAdPresenter mAdPresenter;

    

    /**
     * resId goes to LottieAnimationView.setAnimation and progressTextId to TextView.setText, so
     * both are resource ids; pass 0 to leave either one as the layout has it.
     */
    public static NumberProgressFragment newInstance(int resId, int progressTextId) {
        Bundle args = new Bundle();
        NumberProgressFragment fragment = new NumberProgressFragment();
        args.putInt(FEATURE_ICON_RES, resId);
        args.putInt(PROCESSING_RES, progressTextId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_number_progress, container, false);
        initView(view);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                // Blocks back-press and outside-tap dismissal, which leaves the cancel
                // confirmation or a direct dismiss call as the only ways out.
                setCancelable(false);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // The window fills the screen anchored at the bottom, and the navigation bar is
                // tinted to the editor background.
                layoutParams.gravity = Gravity.BOTTOM;
                window.setAttributes(layoutParams);
                BarUtils.setNavBarColor(window, getResources().getColor(R.color.color_edit_bg));
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops everything that would otherwise keep calling into the destroyed views: the sweep
        // animator, the pending cancel-link reveal and the progress timer.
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
        Bundle extras = getArguments();
        if (extras != null) {
            mFeatureIconRes = extras.getInt(FEATURE_ICON_RES);
            mProcessingRes = extras.getInt(PROCESSING_RES);
        }
        // Both ids default to 0 when arguments are absent, so the layout's own animation and text
        // stay in place.
        if (mFeatureIconRes > 0) {
            LottieAnimationView mAiIv = view.findViewById(R.id.iv_fun_icon);
            mAiIv.setAnimation(mFeatureIconRes);
        }

        processText =  view.findViewById(R.id.tv_process);
        if (mProcessingRes >0){
            processText.setText(mProcessingRes);
        }

        mProgressBar = view.findViewById(R.id.horizontal_progress_bar);
        mProgressBar.setVisibility(View.VISIBLE);
        mProcessContextText = view.findViewById(R.id.tv_context_text);

        mProgressView = view.findViewById(R.id.progress_view);
        // The light view stays hidden, but its animator below still runs, and its repeat callback
        // drives the changing caption.
        mProgressView.setVisibility(View.GONE);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the link's space reserved, so the layout does not shift
        // when the link appears.
        mTvCancel.setVisibility(View.INVISIBLE);
        // Sweep end point is the screen width less 60 dp; for example, 1080 px minus 180 px at 3x
        // density gives 1020 px.
        mContainerWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60);
        startLoadingAnimator();
        // Begins the simulated progress at one step per 300 ms.
        dealWithProgress(300);
        mHandler = new Handler(Looper.getMainLooper());
        // The activity check skips the reveal if the screen is closing by the time the 10 s delay
        // ends.
        mHandler.postDelayed(() -> {
            try {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (mTvCancel != null) {
                    mTvCancel.setVisibility(View.VISIBLE);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }, SHOW_CANCEL_DELAY);

        mAdContainer = view.findViewById(R.id.ads_bottom_card_container);
        // Pro users get no ad, and the container is hidden so it takes no space.
        boolean isPro = ProLicenseController.getInstance(getActivity()).isPro();
        if (!isPro) {
            loadResultBottomCardAd();
        } else {
            mAdContainer.setVisibility(View.GONE);
        }

    }

    private void loadResultBottomCardAd() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // A placeholder fills the container first. It is hidden again if no native ad is ready;
        // otherwise it is replaced once the load callback fires.
        mAdContainer.setVisibility(View.VISIBLE);
        NativeAdViewIdsFactory.native3().fillWithPlaceholder(activity, mAdContainer);

        if (!Ads.getInstance().isNativeAdReady()) {
            mAdContainer.setVisibility(View.GONE);
            return;
        }

        mAdPresenter = Ads.getInstance().loadNativeAd(() -> {
            // The load completes later, so the fragment may have left its activity by then.
            if (isDetached()) {
                return;
            }
            mAdContainer.setVisibility(View.VISIBLE);
            // Removes the placeholder before the real ad view is added.
            mAdContainer.removeAllViews();
            mAdPresenter.showAd(
                    mAdContainer,
                    NativeAdViewIdsFactory.native3().create(),
                    "N_AiFunctionProgressing",
                    new Ads.ShowNativeAdCallback() {
                    }
            );
        });
    }

    private void releaseAnimation() {
        // Resets the translation before cancelling so the light view does not stay stuck
        // mid-sweep.
        if (null != mObjectAnimator && mObjectAnimator.isRunning()) {
            mProgressView.setTranslationX(0);
            mObjectAnimator.cancel();
        }
    }


    /**
     * The work is posted to the UI thread because it touches views. A count of -1 shows 1 on the
     * bar and formats -1 into the text without changing localUploadCount. Any other value restarts
     * the timer at 50 ms per step only if it exceeds the simulated value: 30 while at 20 speeds
     * up, and 15 while at 20 is ignored. The value itself is never copied into localUploadCount.
     */
    public void setCount(int count) {
        if (count == -1) {
            ThreadUtils.runOnUiThread(() -> {
                mProgressBar.setProgress(1);
                String format = String.format(getResources().getString(R.string.text_progress_show),count);
                processText.setText(format);
            });
        } else {
            ThreadUtils.runOnUiThread(() -> {
                if (count > localUploadCount) {
                    dealWithProgress(50);
                }
            });
        }
    }

    private void dealWithProgress(int animTime) {
        // Cancelling first keeps one timer driving the count; the replacement is created only when
        // the AnimatorSet, which has no child animations, ends.
        if (mWaitCountDownTimer != null) {
            mWaitCountDownTimer.cancel();
        }
        AnimatorSet t = new AnimatorSet();
        t.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs for up to 60 s, ticking every animTime ms; at 300 ms that is about 200
                // ticks, more than the 99 steps needed.
                mWaitCountDownTimer = new CountDownTimer(60000, animTime) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // 当localUploadCount达到80时放慢进度，最大值为99
                        if (localUploadCount == 80) {
                            // 将localUploadCount设为81，以便下一秒渠道速度变慢
                            localUploadCount++;
                            // Trace at 80: the count becomes 81, this timer stops and a 1000 ms
                            // timer is set up. The rest of this tick still runs, so 82 is shown
                            // now, and later steps come once a second.
                            cancel();
                            dealWithProgress(1000);
                        }
                        localUploadCount++;
                        // 数值到达99后，因满足条件将数值设为99
                        if (localUploadCount >= 99) {
                            localUploadCount = 99;
                        }
                        // A tick may land after the fragment is detached, when getResources would
                        // throw, so the update is skipped.
                        if (getContext() == null) {
                            return;
                        }
                        mProgressBar.setProgress(localUploadCount);
                        String format = String.format(getResources().getString(R.string.text_progress_show),localUploadCount);
                        processText.setText(format);
                    }

                    @Override
                    public void onFinish() {
                        // The timer has run its full 60 s; nothing more happens and the count
                        // stays where it is.
                        if (mWaitCountDownTimer != null) {
                            mWaitCountDownTimer.cancel();
                        }
                    }
                };
                mWaitCountDownTimer.start();
            }
        });
        t.start();
    }

    /**
     * Control the progress bar and the flow light
     */
    private void startLoadingAnimator() {
        releaseAnimation();
        // Sweeps from 96 dp left of the start to mContainerWidth.
        mObjectAnimator = ObjectAnimator.ofFloat(mProgressView, "translationX", -SizeUtils.dp2px(96), mContainerWidth);
        mObjectAnimator.setDuration(ANIMATION_DURATION);
        mObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Repeats forever; only releaseAnimation stops it.
        mObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mObjectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Animation loop callback, here to deal with some text loop display
                super.onAnimationRepeat(animation);
                mShowIndex++;
                // Wraps over the six captions: repeat 1 shows index 0 at about 3 s, repeat 6 shows
                // index 5, and repeat 7 shows index 0 again.
                mShowIndex = mShowIndex % mTitles.length;
                mProcessContextText.setText(getString(mTitles[mShowIndex]));
            }
        });
        mObjectAnimator.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            CancelAIProcessDialogFragment dialogFragment = CancelAIProcessDialogFragment.newInstance();
            // Only a confirmed cancel reaches this. The listener is told first, then the dialog
            // closes even if state was already saved.
            dialogFragment.setOnCancelProcessDialogListener(() -> {
                if (onProgressingListener != null) {
                    onProgressingListener.onCancel();
                }
                dismissAllowingStateLoss();
            });
            dialogFragment.showDialog(getActivity(), dialogFragment.getClass().getSimpleName());
        }
    }

    public void setOnProgressingListener(OnProcessingListener onProgressingListener) {
        this.onProgressingListener = onProgressingListener;
    }

    public interface OnProcessingListener {
        void onCancel();
    }
}
