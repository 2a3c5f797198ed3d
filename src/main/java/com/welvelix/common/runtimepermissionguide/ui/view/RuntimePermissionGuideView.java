/*
 * Builds a white card in code, with a bold black title above dark grey content text, and animates
 * only the content's alpha. Callers fill both texts with setText. startAnimation begins an endless
 * fade, and stopAnimation ends it and restores full opacity. The animator field is the only state
 * kept between these calls.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelix.common.util.DensityUtils;

/**
 * The card laid over the app's settings page: what to grant in bold, how in plain text, the text
 * pulsing to draw the eye.
 */
public class RuntimePermissionGuideView extends LinearLayout {
    private final TextView mTitleTextView;
    private final TextView mContentTextView;
    private ObjectAnimator mPulseAnimator;

    public RuntimePermissionGuideView(Context context) {
        this(context, null);
    }

    public RuntimePermissionGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding and the content's top margin are given in dp and converted to pixels by
        // DensityUtils, so spacing follows the screen's density. Text sizes use sp units.
        int padding = DensityUtils.dpToPx(context, 16);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);

        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.BLACK);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        addView(mTitleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mContentTextView = new TextView(context);
        mContentTextView.setTextColor(Color.DKGRAY);
        mContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = DensityUtils.dpToPx(context, 8);
        addView(mContentTextView, lp);
    }

    public void setText(String title, String content) {
        mTitleTextView.setText(title);
        mContentTextView.setText(content);
    }

    public void startAnimation() {
        // Cancelling any running animator first stops a second call from leaving two animators
        // fighting over the same alpha, one of them no longer reachable.
        stopAnimation();
        mPulseAnimator = ObjectAnimator.ofFloat(mContentTextView, ALPHA, 1f, 0.4f);
        // With REVERSE and INFINITE repeats, the text fades from 1 to 0.4 over 800 ms and back
        // over another 800 ms, a 1.6 s pulse that repeats until stopAnimation.
        mPulseAnimator.setDuration(800);
        mPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mPulseAnimator.start();
    }

    public void stopAnimation() {
        if (mPulseAnimator != null) {
            mPulseAnimator.cancel();
            mPulseAnimator = null;
            // cancel leaves the alpha wherever the fade was, for example 0.7, so it is set back to
            // 1. With no animator running, the alpha is not touched.
            mContentTextView.setAlpha(1f);
        }
    }
}
