/*
 * Shows a full-screen dialog that the user cannot dismiss, with a percentage driven by timers
 * rather than by any real upload or request progress. After the view is inflated, a first timer
 * climbs to 80 and a second timer climbs toward 99. The value never reaches 100, so the host must
 * dismiss the dialog itself. A cancel label appears after a delay; tapping it only forwards to the
 * listener set with setListener and dismisses nothing here.
 */
package com.welvelix.photoeditor.components.ai.aitools.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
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
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.BarUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.ui.view.MyProgressBar;

public class AIToolsProgressFragment extends ThinkDialogFragment.InActivity<FragmentActivity> {

    /**
     * Captured in onAttach, which runs before onCreateView, so initView can read resources from
     * it.
     */
    private Context mContext;

    private TextView mTvCancel;
    private TextView mProgressTextView;
    private MyProgressBar mProgressBar;

    /**
     * Main-thread handler used only for the delayed reveal of the cancel label; onDestroyView
     * clears its queue.
     */
    private Handler mHandler;

    /**
     * Holds whichever of the two timer phases is running, because setProgressSecond reuses this
     * field; onDestroyView therefore cancels the live phase either way.
     */
    private CountDownTimer mWaitCountDownTimer;

    /**
     * Milliseconds before the cancel label becomes visible.
     */
    private static final int SHOW_CANCEL_DELAY = 5000;

    /**
     * Callback for the cancel label; the dialog stays open unless the listener closes it.
     */
    public interface OnProgressListener {
        void onCancel();
    }

    private OnProgressListener listener;

    public static AIToolsProgressFragment newInstance() {
        Bundle args = new Bundle();
        AIToolsProgressFragment fragment = new AIToolsProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        final Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            // Blocks back-press and outside-touch dismissal, so the host or the cancel listener
            // must close the dialog.
            setCancelable(false);
            WindowManager.LayoutParams wmlp = window.getAttributes();
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wmlp);
            BarUtils.setNavBarColor(window, getResources().getColor(R.color.color_edit_bg));
        }
    }

    @Override
    public void onDestroyView() {
        // Stops pending ticks and the delayed reveal, so neither writes to views after they are
        // destroyed.
        if (mWaitCountDownTimer != null) {
            mWaitCountDownTimer.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    private void initView(View view) {
        mProgressTextView = view.findViewById(R.id.tv_process_number);
        mProgressBar = view.findViewById(R.id.progress);

        mProgressTextView = view.findViewById(R.id.tv_process_number);
        // Starts the label at 0 before the first tick arrives.
        String progressInfo = mContext.getResources().getString(R.string.tv_progress_content, 0);
        mProgressTextView.setText(progressInfo);

        mProgressBar = view.findViewById(R.id.progress);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        // INVISIBLE keeps the label's space in the layout while hiding it until the delayed
        // reveal.
        mTvCancel.setVisibility(View.INVISIBLE);
        mTvCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });

        dealWithProgress();
        mHandler = new Handler(Looper.getMainLooper());
        // After 5 seconds the label is shown only if the host activity exists and is not
        // finishing; an IllegalStateException from the lookup is logged instead of crashing.
        mHandler.postDelayed(() -> {
            try {
                Activity hostActivity = getHostActivity();
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    if (mTvCancel != null) {
                        mTvCancel.setVisibility(View.VISIBLE);
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }, SHOW_CANCEL_DELAY);
    }

    /**
     * Running percentage shared by both timer phases; setProgressSecond continues from the value
     * the first phase leaves.
     */
    private int uploadedCount = 0;
    private void dealWithProgress() {
        // The set has no child animators; its end callback is where the first timer is created and
        // started.
        AnimatorSet set = new AnimatorSet();
        uploadedCount = 0;
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A 15 s phase ticking every 500 ms: while more than 7.5 s remain, each tick adds
                // 3, and afterwards each adds 2. With about 15 ticks in each half this gives
                // roughly 45 + 30 = 75, and onFinish then pins the value to 80 whatever the tick
                // count was.
                mWaitCountDownTimer = new CountDownTimer(15000, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (millisUntilFinished <= 7500) {
                            uploadedCount+=2;
                            mProgressBar.setCurrentCount(uploadedCount, 100);
                            String progressInfo = String.format(getResources().getString(R.string.tv_progress_content), uploadedCount);
                            mProgressTextView.setText(progressInfo);
                        } else {
                            uploadedCount+=3;
                            mProgressBar.setCurrentCount(uploadedCount, 100);
                            String progressInfo = String.format(getResources().getString(R.string.tv_progress_content), uploadedCount);
                            mProgressTextView.setText(progressInfo);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Forces exactly 80, so the second phase always starts from the same value
                        // even if ticks were dropped or doubled.
                        uploadedCount = 80;
                        mProgressBar.setCurrentCount(uploadedCount, 100);
                        String progressInfo = String.format(getResources().getString(R.string.tv_progress_content), 80);
                        mProgressTextView.setText(progressInfo);
                        if (mWaitCountDownTimer != null) {
                            mWaitCountDownTimer.cancel();
                        }
                        // Chains the second phase, which replaces mWaitCountDownTimer with its own
                        // timer.
                        setProgressSecond();
                    }
                };
                mWaitCountDownTimer.start();
            }
        });
        set.start();
    }

    private void setProgressSecond() {
        // An 18 s phase adding 1 per second: starting from 80, about 18 ticks reach about 98
        // before onFinish shows 99.
        mWaitCountDownTimer = new CountDownTimer(18000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                uploadedCount+=1;
                mProgressBar.setCurrentCount(uploadedCount, 100);
                String progressInfo = String.format(getResources().getString(R.string.tv_progress_content), uploadedCount);
                mProgressTextView.setText(progressInfo);
            }

            @Override
            public void onFinish() {
                // Shows 99 without updating uploadedCount, and nothing advances after this, so the
                // bar rests at 99 until the dialog is dismissed.
                mProgressBar.setCurrentCount(99, 100);
                String progressInfo = String.format(getResources().getString(R.string.tv_progress_content), 99);
                mProgressTextView.setText(progressInfo);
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
}
