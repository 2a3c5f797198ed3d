/*
 * Shows a circular progress ring with a whole-second countdown number, then replaces both with a
 * close icon when the countdown ends. startCountDown cancels any running timer, resets the three
 * views and starts a CountDownTimer that ticks every 100 ms. The timer's onFinish sets
 * mCountdownFinished and notifies the Callback. Clicks reach Callback.onClick only once that flag
 * is set, so taps during the countdown are ignored, and detaching from the window cancels the
 * timer.
 */
package com.velvotra.director.bench.fullscreennative.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.director.R;
import com.welvelix.common.ui.view.CircularProgressBar;

/**
 * 动画效果：把加载和N秒关闭这个功能
 */
@SuppressWarnings("unused")
public class CountDownProgressButton extends FrameLayout {
    TextView mNumberTextView;
    CircularProgressBar mLoadingProgressBar;
    ImageView mCloseImageView;

    private CountDownTimer mCountDownTimer;
    Callback mCallback;
    boolean mCountdownFinished;

    public CountDownProgressButton(@NonNull Context context) {
        this(context, null);
    }

    public CountDownProgressButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownProgressButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated into this FrameLayout itself. The start state shows the ring, keeps
     * the number's space while hiding it (INVISIBLE), and removes the close icon. A maximum of 100
     * makes the progress a percentage.
     */
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_count_down_progress_button, this);
        mNumberTextView = rootView.findViewById(R.id.tv_number);
        mLoadingProgressBar = rootView.findViewById(R.id.pb_loading);
        mCloseImageView = rootView.findViewById(R.id.iv_close);
        mLoadingProgressBar.setIndeterminate(false);
        mLoadingProgressBar.setMax(100);

        mNumberTextView.setVisibility(View.INVISIBLE);
        mLoadingProgressBar.setVisibility(View.VISIBLE);
        mCloseImageView.setVisibility(View.GONE);

        // The whole view is the click target, but the callback is only reached after the countdown
        // has finished.
        rootView.setOnClickListener((v) -> {
            if (mCountdownFinished) {
                if (mCallback != null) {
                    mCallback.onClick(this);
                }
            }
        });
    }

    public void startCountDown(int countdownSeconds) {
        // Cancelling first stops a second timer from also writing to the views and firing
        // onCountDownFinish a second time.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        mNumberTextView.setVisibility(View.VISIBLE);
        mLoadingProgressBar.setVisibility(View.VISIBLE);
        mLoadingProgressBar.setProgress(0);
        mCloseImageView.setVisibility(View.GONE);
        mCountdownFinished = false;

        final long millisTotal = countdownSeconds * 1_000L;

        mCountDownTimer = new CountDownTimer(millisTotal, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds. For a 3 s countdown, 2950 ms left gives 2950/1000 +
                // 1 = 3, and 950 ms gives 1, so the label never shows 0.
                mNumberTextView.setText(String.valueOf(millisUntilFinished / 1_000 + 1));
                // Multiplying before dividing keeps integer precision. With 3000 ms in total, 1500
                // ms left gives 1500*100/3000 = 50.
                int progressPercentage = (int) ((millisTotal - millisUntilFinished) * 100 / millisTotal);
                mLoadingProgressBar.setProgress(progressPercentage);
            }

            @Override
            public void onFinish() {
                mNumberTextView.setVisibility(View.GONE);
                mLoadingProgressBar.setVisibility(View.GONE);
                mCloseImageView.setVisibility(View.VISIBLE);
                // Unlocks the click listener set up in initView.
                mCountdownFinished = true;

                if (mCallback != null) {
                    mCallback.onCountDownFinish();
                }
            }
        };
        mCountDownTimer.start();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Keeps the timer from updating views or calling back after detach. Nothing restarts it on
        // reattach.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public interface Callback {
        void onCountDownFinish();
        void onClick(CountDownProgressButton host);
    }
}
