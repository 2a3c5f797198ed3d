/*
 * Shows a countdown whose length comes from remote config, then dismisses the dialog when the
 * countdown runs out. A ValueAnimator counts from the total milliseconds down to zero. On each
 * frame it pushes the remaining whole seconds and a percentage into the CountDownView that the
 * subclass supplies. The first onResume starts the animator, later onResume calls resume it, and
 * onPause pauses it; mCountDownStarted records whether a run is in progress. Subclasses also
 * supply a skip check that can dismiss the dialog right after it resumes.
 */
package com.velvotra.director.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.velvotra.director.AdRemoteConfigHelper;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.CountDownView;

public abstract class BaseAdCountDownDialogFragment extends ThinkDialogFragment {
    private static final ThLog gDebug = ThLog.createCommonLogger(BaseAdCountDownDialogFragment.class.getSimpleName());

    /**
     * Only one animator is held at a time; startCountdown cancels any previous one before building
     * a new one.
     */
    private ValueAnimator mAnimator;
    private boolean mCountDownStarted = false;

    protected long getCountDownDurationInMs() {
        // The 3000 ms argument goes to the remote config helper, and the result is cast to int
        // when the countdown starts.
        return AdRemoteConfigHelper.getInterstitialCountDownProgressWaitingTime(3000L);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume builds and starts the animator, while later resumes, such as after
        // onPause, continue the paused animator instead of restarting it.
        if (mCountDownStarted) {
            resumeCountingDown();
        } else {
            startCountdown();
        }

        // This check runs after the countdown has been set up, so a skip dismisses the dialog even
        // though the animator has already been started.
        if (shouldSkipShowingAd()) {
            gDebug.d("shouldSkipShowingAd: true, dismiss count down dialog");
            dismissSafely(getActivity());
        }
    }

    protected abstract boolean shouldSkipShowingAd();

    @Override
    public void onPause() {
        super.onPause();
        pauseCountingDown();
    }

    private void startCountdown() {
        if (mCountDownStarted) {
            gDebug.d("Already started. Do nothing");
            return;
        }

        cancelCountingDown();

        final int totalMillis = (int) getCountDownDurationInMs();
        // With a zero or negative duration, no animator or end listener is created, so the
        // countdown never dismisses the dialog and the started flag stays false.
        if (totalMillis <= 0) {
            gDebug.d("countDownInterval is 0, do nothing");
            return;
        }

        CountDownView countDownView = getCountDownView();
        // The shown number is whole seconds plus one: for 3000 ms it shows 4 at the very start, 3
        // from 2999 down to 2000 ms, and 1 from 999 ms down to 0.
        countDownView.setCountDownNumber(totalMillis / 1000 + 1);
        countDownView.setProgress(100);

        mAnimator = ValueAnimator.ofInt(totalMillis, 0);
        mAnimator.setDuration(totalMillis);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(
                animation -> {
                    int currentValue = (int) animation.getAnimatedValue();
                    countDownView.setCountDownNumber(currentValue / 1000 + 1);
                    // This is the share of time remaining, computed in int with the multiplication
                    // done first: with 3000 ms total and 1500 ms left, 1500 * 100 / 3000 = 50. The
                    // product stays within int range for durations up to about 21.4 million ms.
                    countDownView.setProgress(currentValue * 100 / totalMillis);
                });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the flag makes a later onResume build a new countdown rather than
                // resume the finished animator; the dialog also becomes cancelable at this point.
                mCountDownStarted = false;
                setCancelable(true);
                // The dialog is dismissed only while the fragment is still attached to a manager,
                // because the end callback can arrive after the fragment has been removed.
                if (isAdded() && getFragmentManager() != null) {
                    dismissSafely(getActivity());
                }

            }
        });

        // The flag is set before start, so any re-entry into startCountdown returns early.
        mCountDownStarted = true;
        mAnimator.start();
    }

    protected abstract CountDownView getCountDownView();

    protected void pauseCountingDown() {
        // Only a running animator is paused; before the first start, or after a cancel, this does
        // nothing.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.pause();
        }
    }

    protected void resumeCountingDown() {
        if (mAnimator != null) {
            // ValueAnimator.resume acts only on a paused animator, so this leaves a running or
            // finished animator as it is.
            mAnimator.resume();
        }
    }

    protected void cancelCountingDown() {
        // After this returns, no more progress updates or end callbacks from this animator reach
        // the fragment, and the started flag is reset.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator = null;
        }
        mCountDownStarted = false;
    }
}
