/*
 * Builds, in code, a vertical column of three texts: a plain message and two bold, grey-backed
 * step labels, all filled in by setText. startAnimation fades the first step in from 30% to full
 * opacity over 700 ms, then the second, and restarts the pair each time they finish. The loop
 * stops when its set is cancelled, either by a new startAnimation call or when the view is
 * detached from its window.
 */
package com.welvelix.common.permissionguide.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelix.common.util.DensityUtils;

/**
 * Shows how to grant in two steps: the message, then the item to tap and the switch to turn on,
 * each lit in turn, over and over.
 */
public class PermissionGuideTapAndEnableAnimView extends LinearLayout {
    private final TextView mMessageTextView;
    private final TextView mTapOneTextView;
    private final TextView mTapTwoTextView;
    private AnimatorSet mAnimatorSet;

    public PermissionGuideTapAndEnableAnimView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = DensityUtils.dpToPx(context, 16);
        setPadding(padding, padding, padding, padding);
        mMessageTextView = newTextView(context, 14, false);
        mTapOneTextView = newTextView(context, 16, true);
        mTapTwoTextView = newTextView(context, 16, true);
        addView(mMessageTextView);
        addView(mTapOneTextView);
        addView(mTapTwoTextView);
    }

    /**
     * isStep picks black bold text, 12 dp padding and a light grey background; every text view
     * gets full width and an 8 dp top margin.
     */
    private TextView newTextView(Context context, int sizeSp, boolean isStep) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(isStep ? Color.BLACK : Color.DKGRAY);
        if (isStep) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            int padding = DensityUtils.dpToPx(context, 12);
            textView.setPadding(padding, padding, padding, padding);
            textView.setBackgroundColor(0xFFEEEEEE);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = DensityUtils.dpToPx(context, 8);
        textView.setLayoutParams(lp);
        return textView;
    }

    /**
     * Only sets the text; the animation starts only through startAnimation.
     */
    public void setText(CharSequence message, String tapOneWord, String tapTwoWord) {
        mMessageTextView.setText(message);
        mTapOneTextView.setText(tapOneWord);
        mTapTwoTextView.setText(tapTwoWord);
    }

    public void startAnimation() {
        // Cancelling the old set sets its listener's flag, so the old loop stops restarting and
        // only one loop runs.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        // The fade starts at 0.3 alpha, so the step stays faintly visible; two 700 ms steps make
        // each cycle 1400 ms.
        Animator first = ObjectAnimator.ofFloat(mTapOneTextView, ALPHA, 0.3f, 1f).setDuration(700);
        Animator second = ObjectAnimator.ofFloat(mTapTwoTextView, ALPHA, 0.3f, 1f).setDuration(700);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playSequentially(first, second);
        mAnimatorSet.addListener(new android.animation.AnimatorListenerAdapter() {
            // One flag per set is needed because a cancelled AnimatorSet also gets onAnimationEnd,
            // which without this flag would restart the loop.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled) {
                    // animation is the whole set, so both steps play again in order.
                    animation.start();
                }
            }
        });
        mAnimatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop once the view leaves the window, so the set does not keep running on
        // detached views.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            // Cleared so that a later startAnimation does not cancel a set that has already
            // stopped.
            mAnimatorSet = null;
        }
        super.onDetachedFromWindow();
    }
}
