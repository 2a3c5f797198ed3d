/*
 * Text view that grows to pressedScale when pressed and shrinks back to normal size when released.
 * Each change plays as a very short AnimatorSet that drives scaleX and scaleY together. Every
 * press change cancels any running set and builds a fresh one in animatorSet, so only one scale
 * animation runs at a time. pressedFlag limits the release animation to once after each press.
 */
package com.welvelix.photoeditor.photopicker.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PressedTextView extends AppCompatTextView {

    /**
     * Set to 1 on press and to 2 after the shrink starts. A release only animates while the flag
     * is 1, so repeated setPressed(false) calls do not replay the shrink.
     */
    private int pressedFlag = 1;
    /**
     * Target scale while pressed: 1.1 enlarges the text by 10%. A new value is used from the next
     * press change.
     */
    private float pressedScale = 1.1f;
    private AnimatorSet animatorSet;

    public PressedTextView(Context context) {
        super(context);
    }

    public PressedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (this.isPressed()) {
            pressedFlag = 1;
            if (animatorSet == null) {
                animatorSet = new AnimatorSet();
                animatorSet.setDuration(5);
            }
            // Stops an earlier grow or shrink so it cannot keep writing scale values at the same
            // time as the new animation.
            if (animatorSet.isRunning()) {
                animatorSet.cancel();
            }
            // The grow always starts from 1.0, not from the current scale, so a press during an
            // unfinished shrink jumps to normal size first.
            ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(this, "scaleX",
                    1.0f, pressedScale);
            ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(this, "scaleY",
                    1.0f, pressedScale);
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(5);
            animatorSet.play(scaleAnimationX).with(scaleAnimationY);
            animatorSet.start();
        } else {
            if (pressedFlag != 1) {
                return;
            }
            pressedFlag = 2;
            if (animatorSet == null) {
                animatorSet = new AnimatorSet();
                animatorSet.setDuration(5);
            }
            if (animatorSet.isRunning()) {
                animatorSet.cancel();
            }
            // The shrink always starts from pressedScale, regardless of where the grow had
            // reached.
            ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(this, "scaleX",
                    pressedScale, 1.0f);
            ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(this, "scaleY",
                    pressedScale, 1.0f);
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(5);
            animatorSet.play(scaleAnimationX).with(scaleAnimationY);
            animatorSet.start();
        }
    }

    public void setPressedScale(float scale) {
        this.pressedScale = scale;
    }
}
