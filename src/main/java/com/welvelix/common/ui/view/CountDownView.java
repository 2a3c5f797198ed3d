/*
 * A FrameLayout that stacks a ring view filling the whole area under a centered TextView showing a
 * count-down number. The constructor styles both children from XML attributes, using the ring's
 * own current values as defaults, and the public setters forward progress, ring color and stroke
 * width to the ring and the text settings to the TextView.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.R;

/**
 * View for count down.
 */
public class CountDownView extends FrameLayout {

    /**
     * Added first, so it is drawn beneath the text.
     */
    private final RingAnimView mRingAnimView;
    private final TextView mTextView;

    public CountDownView(@NonNull Context context) {
        this(context, null);
    }

    public CountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);

        mRingAnimView = new RingAnimView(context);
        mTextView = new TextView(context);
        // The text takes the ring color unless an attribute overrides it.
        mTextView.setTextColor(mRingAnimView.getRingColor());
        // The one-argument setTextSize uses sp, so without attributes the text is 16 sp.
        mTextView.setTextSize(16);
        mTextView.setIncludeFontPadding(false);
        mTextView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
            try {
                // Each ring getter serves as the attribute default, so missing attributes keep the
                // ring's own values.
                mRingAnimView.setRingColor(typedArray.getColor(R.styleable.CountDownView_cdv_ringColor, mRingAnimView.getRingColor()));
                mRingAnimView.setRingBgColor(typedArray.getColor(R.styleable.CountDownView_cdv_ringBgColor, mRingAnimView.getRingBgColor()));
                // getDimension returns pixels as a float; the cast drops the fraction, so 3.75 px
                // becomes 3.
                mRingAnimView.setStrokeWidth((int) typedArray.getDimension(R.styleable.CountDownView_cdv_strokeWidth, mRingAnimView.getStrokeWidth()));

                // Reads the ring color after it was set from attributes above, so the text follows
                // an XML ring color when no text color is given.
                mTextView.setTextColor(typedArray.getColor(R.styleable.CountDownView_cdv_textColor, mRingAnimView.getRingColor()));
                // With an attribute set present but no size attribute, the text is 14 sp converted
                // to pixels, not the 16 sp used without attributes.
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.CountDownView_cdv_textSize,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0f, context.getResources().getDisplayMetrics())));
                // The style attribute is passed as a Typeface style value such as NORMAL or BOLD.
                mTextView.setTypeface(Typeface.create(Typeface.DEFAULT, typedArray.getInt(R.styleable.CountDownView_cdv_textStyle, Typeface.NORMAL)));
            } finally {
                typedArray.recycle();
            }
        }

        addView(mRingAnimView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // FrameLayout.LayoutParams is needed here for gravity, which centers the text over the
        // ring.
        layoutParams.gravity = Gravity.CENTER;
        addView(mTextView, layoutParams);
    }

    public void setProgress(int progress) {
        mRingAnimView.setProgress(progress);
    }

    /**
     * Set the count down number displayed at the center of the ring.
     */
    public void setCountDownNumber(int countDownNumber) {
        mTextView.setText(String.valueOf(countDownNumber));
    }

    public void setRingColor(int ringColor) {
        mRingAnimView.setRingColor(ringColor);
    }

    public void setTextColor(int textColor) {
        mTextView.setTextColor(textColor);
    }

    public void setTextSize(int unit, float size) {
        mTextView.setTextSize(unit, size);
    }

    public void setTypeface(Typeface typeface) {
        mTextView.setTypeface(typeface);
    }

    public void setStrokeWidth(int strokeWidth) {
        mRingAnimView.setStrokeWidth(strokeWidth);
    }
}
