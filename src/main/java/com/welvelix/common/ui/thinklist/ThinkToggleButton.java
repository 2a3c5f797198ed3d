/*
 * Draws an on/off switch from a background image and a sliding holder image, tinted per state with
 * colors from XML attributes or color resources. A click asks
 * ThinkToggleButtonListener.shouldToggle and, if allowed, calls turnOn or turnOff with animation.
 * Animated changes recolor at once, slide the holder for 150ms and only then update mIsTurnedOn
 * and call onStatusChanged. Unanimated changes do all of this immediately. mIsTurnedOn and
 * mIsTurningWithAnimation are shared by both paths and by the click handler.
 */
package com.welvelix.common.ui.thinklist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.welvelix.common.ui.R;
import com.welvelix.common.ui.ThinkUiUtils;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.DensityUtils;

public class ThinkToggleButton extends FrameLayout {
    private static final int ANIMATION_DURATION = 150;
    private static final int HOLDER_WIDTH_DP = 16;
    private static final int HOLDER_MARGIN_HORIZONTAL_DP = 2;
    private static final int TOTAL_WIDTH_DP = 36;

    private ImageView mBackground;
    private ImageView mHolder;

    private boolean mIsTurnedOn = false;
    /**
     * True between the start and end of a slide; animated turnOn and turnOff return early while it
     * is set, so a second tap during the slide changes nothing.
     */
    private boolean mIsTurningWithAnimation = false;

    private int mHolderOnColor;
    private int mHolderOffColor;
    private int mBackgroundOnColor;
    private int mBackgroundOffColor;

    private ThinkToggleButtonListener mThinkToggleButtonListener;

    public ThinkToggleButton(Context context) {
        this(context, null);
    }

    public ThinkToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThinkToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.th_toggle_button, this);

        mBackground = findViewById(R.id.v_bg);
        mHolder = findViewById(R.id.v_holder);

        // Each color falls back to its th_toggle_button_* color resource when the attribute is
        // absent; the array is recycled in finally, as TypedArray requires, even if a lookup
        // throws.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ThinkToggleButton, 0, 0);
        try {
            mHolderOnColor = styledAttributes.getColor(R.styleable.ThinkToggleButton_colorHolderOn, ContextCompat.getColor(getContext(), R.color.th_toggle_button_hold_on));
            mHolderOffColor = styledAttributes.getColor(R.styleable.ThinkToggleButton_colorHolderOff, ContextCompat.getColor(getContext(), R.color.th_toggle_button_hold_off));
            mBackgroundOnColor = styledAttributes.getColor(R.styleable.ThinkToggleButton_colorBackgroundOn, ContextCompat.getColor(getContext(), R.color.th_toggle_button_bg_on));
            mBackgroundOffColor = styledAttributes.getColor(R.styleable.ThinkToggleButton_colorBackgroundOff, ContextCompat.getColor(getContext(), R.color.th_toggle_button_bg_off));
        } finally {
            styledAttributes.recycle();
        }

        setOnClickListener(v -> {
            // 状态切换之前调用
            if (mThinkToggleButtonListener != null) {
                // A listener can veto the tap by returning false; without a listener every tap
                // toggles.
                if (!mThinkToggleButtonListener.shouldToggle(this)) {
                    return;
                }
            }

            // 切换状态
            if (mIsTurnedOn) {
                // The choice uses mIsTurnedOn, which still holds the old state while a slide is
                // running.
                turnOff(true);
            } else {
                turnOn(true);
            }
        });

        // Starts in the off look with the holder at startX, matching the initial false
        // mIsTurnedOn.
        mHolder.setColorFilter(mHolderOffColor, PorterDuff.Mode.SRC_IN);
        mBackground.setColorFilter(mBackgroundOffColor, PorterDuff.Mode.SRC_IN);
        mHolder.setX(startX());

        ThinkUiUtils.expandTouchArea(this, DensityUtils.dpToPx(20));
    }

    private float startX() {
        // In RTL the off position is 18dp and the on position 2dp, mirroring LTR; 18 equals
        // TOTAL_WIDTH_DP − HOLDER_WIDTH_DP − HOLDER_MARGIN_HORIZONTAL_DP (36 − 16 − 2).
        return AndroidUtils.isRTL(getContext()) ? DensityUtils.dpToPx(18) : DensityUtils.dpToPx(HOLDER_MARGIN_HORIZONTAL_DP);
    }

    private float endX() {
        return AndroidUtils.isRTL(getContext()) ? DensityUtils.dpToPx(HOLDER_MARGIN_HORIZONTAL_DP) : DensityUtils.dpToPx(18);
    }

    public void setThinkToggleButtonListener(ThinkToggleButtonListener listener) {
        mThinkToggleButtonListener = listener;
    }

    public boolean isTurnedOn() {
        return mIsTurnedOn;
    }

    public void turnOn(boolean animation) {
        // Already on: nothing changes and no callback fires.
        if (mIsTurnedOn) return;

        if (animation) {
            if (mIsTurningWithAnimation) return;

            // Colors switch before the slide, so the button looks on for the whole 150ms while
            // isTurnedOn still returns false.
            mHolder.setColorFilter(mHolderOnColor, PorterDuff.Mode.SRC_IN);
            mBackground.setColorFilter(mBackgroundOnColor, PorterDuff.Mode.SRC_IN);
            mHolder.animate().x(endX()).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mIsTurningWithAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsTurningWithAnimation = false;
                    // The state and the callback wait for the end of the slide.
                    mIsTurnedOn = true;
                    if (mThinkToggleButtonListener != null) {
                        mThinkToggleButtonListener.onStatusChanged(ThinkToggleButton.this, true);
                    }
                }
            }).start();
        } else {
            mHolder.setColorFilter(mHolderOnColor, PorterDuff.Mode.SRC_IN);
            mBackground.setColorFilter(mBackgroundOnColor, PorterDuff.Mode.SRC_IN);
            // Clears the listener before cancelling, so a running slide's onAnimationEnd cannot
            // overwrite the state set here or fire a stale onStatusChanged.
            mHolder.animate().setListener(null).cancel();
            mIsTurningWithAnimation = false;
            mHolder.setX(endX());
            mIsTurnedOn = true;
            if (mThinkToggleButtonListener != null) {
                mThinkToggleButtonListener.onStatusChanged(this, true);
            }
        }
    }

    public void turnOff(boolean animation) {
        // Mirror of turnOn: already off returns with no callback.
        if (!mIsTurnedOn) return;

        if (animation) {
            if (mIsTurningWithAnimation) return;

            // As in turnOn, the off colors apply at once, and mIsTurnedOn becomes false only when
            // the slide back to startX ends.
            mHolder.setColorFilter(mHolderOffColor, PorterDuff.Mode.SRC_IN);
            mBackground.setColorFilter(mBackgroundOffColor, PorterDuff.Mode.SRC_IN);
            mHolder.animate().x(startX()).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mIsTurningWithAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsTurningWithAnimation = false;
                    mIsTurnedOn = false;
                    if (mThinkToggleButtonListener != null) {
                        mThinkToggleButtonListener.onStatusChanged(ThinkToggleButton.this, false);
                    }
                }
            }).start();
        } else {
            mHolder.setColorFilter(mHolderOffColor, PorterDuff.Mode.SRC_IN);
            mBackground.setColorFilter(mBackgroundOffColor, PorterDuff.Mode.SRC_IN);
            mHolder.animate().setListener(null).cancel();
            mIsTurningWithAnimation = false;
            mHolder.setX(startX());
            mIsTurnedOn = false;
            if (mThinkToggleButtonListener != null) {
                mThinkToggleButtonListener.onStatusChanged(this, false);
            }
        }
    }

    /**
     * Delegates, so asking for the current state is a no-op with no callback.
     */
    public void setTurnedOn(boolean isTurnedOn, boolean animation) {
        if (isTurnedOn) {
            turnOn(animation);
        } else {
            turnOff(animation);
        }
    }

    public interface ThinkToggleButtonListener {

        /**
         * The default allows every toggle, so only onStatusChanged must be implemented.
         */
        default boolean shouldToggle(ThinkToggleButton thinkToggleButton) {
            return true;
        }

        void onStatusChanged(ThinkToggleButton thinkToggleButton, boolean isTurnedOn);
    }
}
