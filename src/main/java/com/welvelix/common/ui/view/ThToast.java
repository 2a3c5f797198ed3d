/*
 * Shows a toast-like message by adding a view on top of the activity's content layout, so it is
 * drawn inside the activity window rather than by the system Toast. makeText builds an instance
 * either from the bundled text layout or from a view the caller supplies, and setGravity may
 * change the placement before show. show adds the view with an entry animation, schedules its
 * removal, and lets an upward fling remove it earlier; both paths use dismiss.
 */
package com.welvelix.common.ui.view;

import android.app.Activity;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GestureDetectorCompat;

import com.welvelix.common.ThLog;
import com.welvelix.common.ui.R;
import com.welvelix.common.util.DensityUtils;

public class ThToast {
    private static final ThLog gDebug = ThLog.createCommonLogger("ThToast");

    private final int mDuration;
    private final View mView;
    private final Activity mActivity;

    /**
     * Default placement. The offsets are converted from dp, and show uses them as margins.
     */
    private ToastGravity mGravity = new ToastGravity(88,
            DensityUtils.dpToPx(25.f), DensityUtils.dpToPx(100.0f));

    public static ThToast makeText(Activity activity, CharSequence s, int duration) {
        View toastView = View.inflate(activity, R.layout.th_toast_layout, null);
        TextView toastTextView = toastView.findViewById(R.id.tv_toast);
        toastTextView.setText(s);

        return new ThToast(activity, toastView, duration);
    }

    public static ThToast makeText(Activity activity, View toastCustomView, int duration) {
        return new ThToast(activity, toastCustomView, duration);
    }

    private ThToast(Activity activity, View toastView, int duration) {
        mActivity = activity;
        mView = toastView;
        mDuration = duration;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        mGravity = new ToastGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        ViewGroup contentTopLayout = mActivity.getWindow().findViewById(android.R.id.content);
        gDebug.d("contentTopLayout: " + contentTopLayout);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = mGravity.gravity;
        // Each offset is applied to both opposite sides. For example, an xOffset of 20 gives 20 px
        // on the left and on the right.
        lp.setMargins(mGravity.xOffset, mGravity.yOffset, mGravity.xOffset, mGravity.yOffset);
        // A view that already has a parent cannot be added again, so each instance can be shown
        // only once.
        contentTopLayout.addView(mView, lp);

        Animation toastIn = AnimationUtils.loadAnimation(mActivity, R.anim.th_toast_in);
        mView.startAnimation(toastIn);

        // Toast.LENGTH_LONG gives 4000 ms. Any other value, including LENGTH_SHORT, gives 2000 ms.
        int dismissDuration = mDuration == Toast.LENGTH_LONG ? 4000 : 2000;
        // A Handler created without a Looper binds to the calling thread's Looper, so show must
        // run on a thread that has one, normally the main thread.
        new Handler().postDelayed(() -> dismiss(mActivity, mView), dismissDuration);

        GestureDetectorCompat gestureDetector = new GestureDetectorCompat(mActivity,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        // A negative vertical velocity means an upward fling. Returning false
                        // leaves the event unconsumed.
                        if (velocityY < 0) {
                            dismiss(mActivity, mView);
                        }
                        return false;
                    }
                });
        mView.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
    }

    private static void dismiss(Activity activity, View toastView) {
        ViewGroup contentTopLayout = activity.getWindow().findViewById(android.R.id.content);
        // Both the timer and a fling call dismiss. Once the view has been removed its index is
        // negative, so the later call returns without doing anything.
        int index = contentTopLayout.indexOfChild(toastView);
        if (index < 0) {
            return;
        }

        Animation toastOut = AnimationUtils.loadAnimation(activity, R.anim.th_toast_out);
        toastView.startAnimation(toastOut);
        toastView.setVisibility(View.GONE);

        contentTopLayout.removeView(toastView);
    }

    private static class ToastGravity {
        public int gravity;
        public int xOffset;
        public int yOffset;

        ToastGravity(int gravity, int xOffset, int yOffset) {
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }
    }

}
