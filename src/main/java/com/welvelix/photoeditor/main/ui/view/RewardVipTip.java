/*
 * A FrameLayout that inflates a tip layout, a Lottie animation over a background view, and runs a
 * timed show-and-hide sequence on itself. startAnimation grows the whole view from scale 0 to 1.
 * It then starts the Lottie playback and an endless pulse of the Lottie view, and schedules
 * stopAnimation after the given time. stopAnimation halts the playback and the pulse, then shrinks
 * the view back to scale 0. The pulse animator is kept in a field so both paths can cancel it.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;

/**
 * 显示奖励 VIP 的提示
 */
public class RewardVipTip extends FrameLayout {

    private static final String TAG = "RewardVipTip";

    private LottieAnimationView mLottieAnimationView;
    /**
     * The repeating pulse built by startLottieScaleAnimation. It stays null until the first pulse
     * and is replaced on each start, so only the latest pulse can be cancelled through it.
     */
    private AnimatorSet mLottieScaleAnimatorSet;
    private View mBackgroundView;
    /**
     * Comes from the background_color attribute, or falls back to the circle shape drawable when
     * that attribute is absent.
     */
    private Drawable mBackgroundDrawable;

    public RewardVipTip(@NonNull Context context) {
        this(context, null);
    }

    public RewardVipTip(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVipTip(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, this FrameLayout becomes the parent, so the lookups below
        // search the inflated children.
        View view = inflater.inflate(R.layout.view_reward_vip_tip, this, true);
        mLottieAnimationView = view.findViewById(R.id.lottie_vip_tip);
        mBackgroundView = view.findViewById(R.id.view_background_color);

        // Without attributes, setup stops here. The background, the centre pivot and the initial
        // INVISIBLE state below apply only to instances built with an AttributeSet, such as those
        // inflated from XML.
        if (attrs == null) {
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RewardVipTip);
        mBackgroundDrawable = ta.getDrawable(R.styleable.RewardVipTip_background_color);
        if (mBackgroundDrawable == null) {
            mBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.shape_circle_reward_vip);
        }
        // The TypedArray is recycled only after the drawable has been read from it.
        ta.recycle();

        mBackgroundView.setBackground(mBackgroundDrawable);
        // Measured sizes are zero until layout has run. Posting defers the pivot until after the
        // first layout pass, so both grow and shrink scale about the view's centre.
        post(() -> {
            setPivotX(getMeasuredWidth() / 2F);
            setPivotY(getMeasuredHeight() / 2F);
        });
        // The view starts hidden and becomes visible only when the grow animation starts.
        setVisibility(View.INVISIBLE);
    }

    /**
     * 开始动画
     *
     * @param showTime 动画显示时长，单位毫秒
     */
    public void startAnimation(int showTime) {
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f);

        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.setDuration(500);
        scaleAnimatorSet.setInterpolator(new DecelerateInterpolator());
        scaleAnimatorSet.playTogether(animatorScaleX, animatorScaleY);
        scaleAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Visibility flips at the moment scaling begins from 0, so the view never appears
                // at full size before growing.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Waits 100 ms after the grow finishes before the Lottie content starts moving.
                // The Handler uses the looper of the thread running the animator callback.
                new Handler().postDelayed(() -> {
                    // Cancelling any pulse still running from an earlier call keeps two endless
                    // animators from driving the same scale properties at once.
                    if (null != mLottieScaleAnimatorSet && mLottieScaleAnimatorSet.isRunning()) {
                        mLottieScaleAnimatorSet.cancel();
                    }
                    startLottieScaleAnimation();
                    mLottieAnimationView.playAnimation();
                    // The timeline is traced as follows for showTime 2000. The grow takes 0 to 500
                    // ms, and the Lottie starts at about 600 ms. The shrink starts at about 2600
                    // ms and reaches scale 0 at about 3100 ms.
                    new Handler().postDelayed(() -> stopAnimation(), showTime);
                }, 100);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        scaleAnimatorSet.start();
    }

    /**
     * 停止动画，将视图缩小隐藏
     */
    public void stopAnimation() {
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f);

        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.setDuration(500);
        scaleAnimatorSet.setInterpolator(new AccelerateInterpolator());
        scaleAnimatorSet.playTogether(animatorScaleX, animatorScaleY);
        scaleAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The Lottie playback and the pulse stop first, so the inner view's scale is no
                // longer changing while the whole tip shrinks.
                mLottieAnimationView.cancelAnimation();
                if (null != mLottieScaleAnimatorSet) {
                    mLottieScaleAnimatorSet.cancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        scaleAnimatorSet.start();
    }

    private void startLottieScaleAnimation() {
        // The Lottie view is centred on its own pivot so the pulse contracts toward its middle
        // rather than its top-left corner.
        mLottieAnimationView.setPivotX(mLottieAnimationView.getMeasuredWidth() / 2F);
        mLottieAnimationView.setPivotY(mLottieAnimationView.getMeasuredHeight() / 2F);

        // The keyframes 1, 0.7, 1 make each 800 ms cycle end where the next begins, giving a
        // seamless 30% squeeze.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(mLottieAnimationView, "scaleX", 1f, 0.7f, 1f);
        // The pulse repeats forever. Only cancel() on mLottieScaleAnimatorSet, from startAnimation
        // or stopAnimation, ends it.
        animatorScaleX.setRepeatCount(Animation.INFINITE);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(mLottieAnimationView, "scaleY", 1f, 0.7f, 1f);
        animatorScaleY.setRepeatCount(Animation.INFINITE);

        mLottieScaleAnimatorSet = new AnimatorSet();
        mLottieScaleAnimatorSet.setDuration(800);
        mLottieScaleAnimatorSet.playTogether(animatorScaleX, animatorScaleY);
        mLottieScaleAnimatorSet.start();
    }
}
