/*
 * Zooms and pans its children by setting their scale and translation, not by changing layout.
 * Pinches go through a ScaleGestureDetector into setScale, which keeps the point under the fingers
 * fixed. One-finger drags go through a GestureDetector into translateBy, but only when zoomed in.
 * Both paths end in applyTransform, which clamps the translation so the content covers the frame,
 * writes the transform to every child and reports zoom and scroll to the listener. mZoom,
 * mTranslateX and mTranslateY are the shared state, and the translation is in frame pixels with
 * the origin at the top-left corner.
 */
package com.welvelix.photoeditor.ai.enhance.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that zooms and pans its content with two fingers or a drag. The zoom stays between 1
 * and the max zoom, and the content is kept covering the frame.
 */
public class ZoomLayout extends FrameLayout {

    /**
     * Default upper bound for the zoom. The lower bound is fixed at 1, so content is never shown
     * smaller than the frame.
     */
    private static final float DEFAULT_MAX_ZOOM = 4.0f;

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    /**
     * Current zoom, kept between 1 and the max zoom by setScale. At 1 the translation is always
     * clamped to 0.
     */
    private float mZoom = 1.0f;
    private float mMaxZoom = DEFAULT_MAX_ZOOM;
    /**
     * Offset of the children's top-left corner in frame pixels. It is always in the range from the
     * frame size minus the zoomed size up to 0, so it is never positive.
     */
    private float mTranslateX;
    private float mTranslateY;
    private ValueAnimator mAnimator;
    private ZoomLayoutGestureListener mListener;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The detector reports a per-event scale factor, so onScale multiplies it into the current
        // zoom instead of replacing it.
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (mListener != null) {
                    mListener.onScaleBegin();
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // For example, zoom 2 with factor 1.1 asks for 2.2, which setScale then clamps to
                // the max zoom.
                setScale(mZoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (mListener != null) {
                    mListener.onScaleEnd();
                }
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Returning false at zoom 1 leaves one-finger drags unhandled, so an unzoomed view
                // does not pan.
                if (mZoom <= 1.0f) {
                    return false;
                }
                // The detector's distance is the previous position minus the current one, so it is
                // negated to move the content with the finger.
                translateBy(-distanceX, -distanceY);
                return true;
            }
        });
    }

    public void setZoomLayoutGestureListener(ZoomLayoutGestureListener listener) {
        mListener = listener;
    }

    /**
     * The current zoom is not clamped again here. A lower max only takes effect on the next
     * setScale.
     */
    public void setMaxZoom(float maxZoom) {
        mMaxZoom = maxZoom;
    }

    public float getCurrentZoom() {
        return mZoom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && binds tighter than ||, so this means "two or more pointers, or a move while zoomed".
        // At zoom 1 single-finger touches still reach the children.
        return isEnabled() && (ev.getPointerCount() > 1 || mZoom > 1.0f && ev.getActionMasked() == MotionEvent.ACTION_MOVE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The scale detector gets every event so it can track pointers. The gesture detector is
        // skipped during a pinch, so a pinch does not also pan.
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Returning true keeps the rest of the gesture coming here once this view is handling it.
        return true;
    }

    /**
     * Zooms to scale about the point (x, y) of this frame.
     */
    public void setScale(float scale, float x, float y) {
        // Clamps to the range from 1 to mMaxZoom. With a max of 4, a request for 6 becomes 4 and a
        // request for 0.5 becomes 1.
        float newZoom = Math.max(1.0f, Math.min(mMaxZoom, scale));
        // The ratio to the old zoom. It is 1 when the clamp leaves the zoom unchanged, and then
        // the translation does not move.
        float factor = newZoom / mZoom;
        // Keeps frame point x over the same content point. From zoom 1, translation 0 and x=100 to
        // zoom 2, the translation becomes 100-100*2 = -100, and the content point at 100 is drawn
        // at -100+100*2 = 100 again.
        mTranslateX = x - (x - mTranslateX) * factor;
        mTranslateY = y - (y - mTranslateY) * factor;
        mZoom = newZoom;
        applyTransform();
    }

    /**
     * Animates the zoom to scale about the point (x, y).
     */
    public void smoothScale(float scale, int x, int y) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current zoom, so an animation that is cancelled halfway leaves the new
        // one starting where the old one stopped.
        mAnimator = ValueAnimator.ofFloat(mZoom, scale);
        mAnimator.setDuration(300);
        // Each frame goes through setScale, so targets outside the range are clamped and the focus
        // point stays fixed on every frame.
        mAnimator.addUpdateListener(animation -> setScale((float) animation.getAnimatedValue(), x, y));
        mAnimator.start();
    }

    /**
     * Pans the content as a drag from (fromX, fromY) to (toX, toY) would.
     */
    public void processScroll(int fromX, int fromY, int toX, int toY) {
        // A positive to-minus-from distance moves the content right or down, the same way a finger
        // drag in that direction would.
        translateBy(toX - fromX, toY - fromY);
    }

    private void translateBy(float dx, float dy) {
        mTranslateX += dx;
        mTranslateY += dy;
        applyTransform();
    }

    private void applyTransform() {
        // Width 1000 at zoom 2 gives -1000, so the translation stays between -1000 and 0 and the
        // zoomed content's edges never come inside the frame. Before layout the width is 0, so
        // both bounds are 0.
        float minX = getWidth() - getWidth() * mZoom;
        float minY = getHeight() - getHeight() * mZoom;
        mTranslateX = Math.max(minX, Math.min(0, mTranslateX));
        mTranslateY = Math.max(minY, Math.min(0, mTranslateY));
        // Every child gets the same transform, so children zoom and pan as one layer.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A top-left pivot makes the child's drawn position equal to translation plus zoom
            // times the content coordinate, which is the model setScale assumes.
            child.setPivotX(0);
            child.setPivotY(0);
            child.setScaleX(mZoom);
            child.setScaleY(mZoom);
            child.setTranslationX(mTranslateX);
            child.setTranslationY(mTranslateY);
        }
        if (mListener != null) {
            // Passes the horizontal offset as a non-negative scroll amount. For example, a
            // translation of -250 is reported as 250.
            mListener.onScale(mZoom, -mTranslateX);
        }
    }

    public interface ZoomLayoutGestureListener {
        void onScaleBegin();

        void onScale(float scale, float scrollX);

        void onScaleEnd();
    }
}
