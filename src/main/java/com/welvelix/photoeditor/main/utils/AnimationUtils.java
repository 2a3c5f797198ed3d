/*
 * Turns off a RecyclerView's item animations and builds looping ObjectAnimators for a sliding,
 * tilted highlight view and a pulsing scale, plus null-tolerant methods to stop them. The builders
 * only configure and return the animator, so the caller must start it and later pass it to the
 * matching dispose method.
 */
package com.welvelix.photoeditor.main.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class AnimationUtils {
    public static void closeDefaultAnimator(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            // Zero durations make add, change, move and remove updates appear at once. A
            // RecyclerView with no animator is left as it is.
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
        }

        // Turning off change animations lets a changed item rebind in its existing holder instead
        // of cross-fading between two holders.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    public static ObjectAnimator getLightViewAnimation(View lightView, int width) {
        // Pads the sweep by 100 px on each side; for example, width 300 slides from -100 to 400.
        return getLightViewAnimation(lightView,  -100, width + 100);
    }

    public static ObjectAnimator getLightViewAnimation(View lightView, int left, int right) {
        // The 15-degree tilt is set at once, before the animator runs, and the dispose method does
        // not undo it.
        lightView.setRotation(15f);
        ObjectAnimator translationAnimation = ObjectAnimator.ofFloat(lightView, "translationX", left, right);
        translationAnimation.setDuration(1000);
        // Repeats forever in the default restart mode, so each one-second pass jumps back to the
        // left and slows as it nears the right.
        translationAnimation.setRepeatCount(ValueAnimator.INFINITE);
        translationAnimation.setInterpolator(new DecelerateInterpolator());

        return translationAnimation;
    }

    public static void disposeTranslationAnimation(ObjectAnimator translationAnimation) {
        if (translationAnimation != null) {
            translationAnimation.pause();
            translationAnimation.cancel();
        }
    }

    public static ObjectAnimator getScaleAnimation(View view, float scaleX, float scaleY, long duration) {
        // Keyframes 1, target, 1 with reverse repeat make each cycle of the given duration grow
        // and then shrink back to normal size.
        ObjectAnimator scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("scaleX", 1f, scaleX, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, scaleY, 1f));
        scaleAnimation.setDuration(duration);
        scaleAnimation.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimation.setRepeatMode(ValueAnimator.REVERSE);
        return scaleAnimation;
    }

    public static void disposeScaleAnimation(ObjectAnimator scaleAnimation) {
        if (scaleAnimation != null) {
            scaleAnimation.pause();
            scaleAnimation.cancel();
        }
    }
}
