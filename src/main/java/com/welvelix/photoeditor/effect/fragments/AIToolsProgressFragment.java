/*
 * Shows a full-screen progress dialog that cannot be cancelled, with a percentage simulated by
 * timers rather than fed by real progress. When the view is built, initView resets the label to 0,
 * hides the cancel link and starts dealWithProgress. That stage climbs to 80 with a fast timer,
 * then hands off to setProgressSecond, which climbs slowly and stops at 99. The cancel link
 * appears only after a delay and forwards taps to the OnProgressListener set by the host. The
 * running timer and the delayed handler callback are both torn down in onDestroyView.
 */
package com.welvelix.photoeditor.effect.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.BarUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.ui.view.MyProgressBar;

public class AIToolsProgressFragment extends ThinkDialogFragment.InActivity<FragmentActivity> {
    /**
     * Milliseconds the cancel link stays hidden after the view is built, so the user cannot abort
     * during the first five seconds.
     */
    private static final int SHOW_CANCEL_DELAY = 5000;
    private TextView mTvCancel;
    private OnProgressListener listener;
    /**
     * Percentage counter changed by both timer stages; dealWithProgress resets it to 0, so each
     * build of the view starts counting from zero.
     */
    private int uploadedCount =0;
    private Handler mHandler;
    private TextView mProgressTextView;
    private MyProgressBar mProgressBar;
    /**
     * Holds whichever timer stage is running; setProgressSecond overwrites it with the second
     * timer, so onDestroyView cancels the one currently active.
     */
    private CountDownTimer mWaitCountDownTimer;
    /**
     * Captured in onAttach, which runs before onCreateView, so initView can read string resources
     * through it.
     */
    private Context mContext;

    public static AIToolsProgressFragment newInstance() {
        Bundle args = new Bundle();
        AIToolsProgressFragment aiFuseSaveDialogFragment = new AIToolsProgressFragment();
        aiFuseSaveDialogFragment.setArguments(args);
        return aiFuseSaveDialogFragment;
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_tools_progress, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        //全屏显示，处理底部导航栏颜色
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Back presses and outside taps cannot dismiss the dialog; the only exit offered
                // here is the cancel link, which defers to the listener.
                setCancelable(false);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.gravity = Gravity.BOTTOM;
                window.setAttributes(attributes);

                BarUtils.setNavBarColor(window, getResources().getColor(R.color.color_edit_bg));
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the timer so its tick and finish callbacks, which call getResources() and update
        // views, stop firing once the view is gone.
        if (mWaitCountDownTimer != null) {
            mWaitCountDownTimer.cancel();
        }
        if (null != mHandler) {
            // Passing null removes every pending callback, including the delayed reveal of the
            // cancel link.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @SuppressLint("SetTextI18n")
    private void initView(View view) {
        mProgressTextView = view.findViewById(R.id.tv_process_number);
        mProgressBar = view.findViewById(R.id.progress);
        mProgressTextView = view.findViewById(R.id.tv_process_number);
        String progressText = mContext.getResources().getString(R.string.tv_progress_content, 0);
        mProgressTextView.setText(progressText);
        mProgressBar = view.findViewById(R.id.progress);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvCancel.setVisibility(View.INVISIBLE);
        // A tap does nothing unless setListener was called; this class never dismisses itself on
        // cancel.
        mTvCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        dealWithProgress();
        mHandler = new Handler(Looper.getMainLooper());
        // After SHOW_CANCEL_DELAY the link is revealed, unless the host activity is gone or
        // finishing; any IllegalStateException raised here is printed and swallowed.
        mHandler.postDelayed(() -> {
            try {
                Activity hostActivity = getHostActivity();
                if (hostActivity == null || hostActivity.isFinishing()) {
                    return;
                }
                if (mTvCancel != null) {
                    mTvCancel.setVisibility(View.VISIBLE);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }, SHOW_CANCEL_DELAY);
    }

    private void dealWithProgress() {
        // The set holds no child animations; the first timer is created only in its end listener,
        // so starting the set is what starts the countdown.
        AnimatorSet animatorSet = new AnimatorSet();
        uploadedCount = 0;
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // First stage: 15 s with 500 ms ticks. Ticks with more than 7.5 s left add 3 and
                // later ticks add 2, so about 15 × 3 = 45 plus 15 × 2 = 30 brings the bar near 75
                // before onFinish pins it.
                mWaitCountDownTimer = new CountDownTimer(15000, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (millisUntilFinished <= 7500) {
                            uploadedCount += 2;
                            mProgressBar.setCurrentCount(uploadedCount, 100);
                            String progressText = String.format(getResources().getString(R.string.tv_progress_content), uploadedCount);
                            mProgressTextView.setText(progressText);
                        } else {
                            uploadedCount += 3;
                            mProgressBar.setCurrentCount(uploadedCount, 100);
                            String progressText = String.format(getResources().getString(R.string.tv_progress_content), uploadedCount);
                            mProgressTextView.setText(progressText);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Forces exactly 80 whatever the ticks reached, since the tick count can
                        // vary, so the second stage always starts from the same value.
                        uploadedCount = 80;
                        mProgressBar.setCurrentCount(uploadedCount, 100);
                        String progressText = String.format(getResources().getString(R.string.tv_progress_content), uploadedCount);
                        mProgressTextView.setText(progressText);
                        if (mWaitCountDownTimer != null) {
                            mWaitCountDownTimer.cancel();
                        }
                        setProgressSecond();
                    }
                };
                mWaitCountDownTimer.start();
            }
        });
        animatorSet.start();
    }

    @SuppressLint("SetTextI18n")
    private void setProgressSecond() {
        // Second stage: 18 s with 1 s ticks, adding 1 per tick, so from 80 the bar climbs to about
        // 98.
        mWaitCountDownTimer = new CountDownTimer(18000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                uploadedCount += 1;
                mProgressBar.setCurrentCount(uploadedCount, 100);
                String progressText = String.format(getResources().getString(R.string.tv_progress_content), uploadedCount);
                mProgressTextView.setText(progressText);
            }

            @Override
            public void onFinish() {
                // Parks the display at 99 and starts no further timer, so the bar stays at 99
                // until the dialog goes away.
                mProgressBar.setCurrentCount(99, 100);
                String progressText = String.format(getResources().getString(R.string.tv_progress_content), 99);
                mProgressTextView.setText(progressText);
                if (mWaitCountDownTimer != null) {
                    mWaitCountDownTimer.cancel();
                }
            }
        };
        mWaitCountDownTimer.start();
    }

    public void setListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public interface OnProgressListener {
        void onCancel();
    }
}
