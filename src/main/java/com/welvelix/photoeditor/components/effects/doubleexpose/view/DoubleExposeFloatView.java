/*
 * Shows one floating bitmap layer over the view for a double-exposure effect. initView clears any
 * earlier content, inflates a container that animates with the supplied LayoutTransition, and adds
 * a single item view sized to the whole view. The replace, opacity and scale methods all act on
 * that current item and do nothing until initView has run. A touch-up from the item is passed on
 * to whichever OnDoubleExposeListener is set when it happens.
 */
package com.welvelix.photoeditor.components.effects.doubleexpose.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;

public class DoubleExposeFloatView extends FrameLayout {
    private ViewGroup mPhotoContainer;
    /**
     * The item that addItemView created most recently; it is null before initView, which is why
     * every public mutator checks it first.
     */
    private DoubleExposeFloatItemView mCurrentFloatImageItemView;
    private int mViewWidth;
    private int mViewHeight;

    private boolean ifCanEnterEditMode = true;

    public DoubleExposeFloatView(Context context) {
        this(context, null);
    }

    public DoubleExposeFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleExposeFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(int width, int height, Bitmap bitmap, float originalScale, LayoutTransition pLayoutTransition) {
        mViewWidth = width;
        mViewHeight = height;

        // Clearing first means a repeated initView call replaces the inflated container instead of
        // stacking a second one beside it.
        removeAllViews();
        // With attachToRoot set to true, inflate returns this FrameLayout rather than the inflated
        // child, so the lookup below searches from this view.
        ViewGroup layoutContainerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.view_float_image_container, this, true);
        mPhotoContainer = layoutContainerView.findViewById(R.id.view_photo_container);
        mPhotoContainer.setLayoutTransition(pLayoutTransition);

        addFloatBitmap(bitmap, originalScale);

        invalidate();
    }

    private void addFloatBitmap(Bitmap bitmap, float originalScale) {
        // The item fills the view: its size is the width and height given to initView, and it sits
        // at offset (0, 0).
        addItemView(bitmap, mViewWidth, mViewHeight, 0, 0, originalScale);
    }

    private void addItemView(Bitmap floatImage, int imageWidth, int imageHeight, int offsetX, int offsetY, float originalScale) {
        mCurrentFloatImageItemView = new DoubleExposeFloatItemView(getContext(),floatImage, imageWidth, imageHeight, offsetX, offsetY, originalScale,0.0f);
        mCurrentFloatImageItemView.setUsing(true);

        // The listener field is read when the touch ends, not when this lambda is built, so a
        // listener set after initView still receives touch-ups.
        mCurrentFloatImageItemView.setOnDoubleExposeItemListener(() -> {
            if (onDoubleExposeListener != null) {
                onDoubleExposeListener.onTouchUp();
            }
        });

        mPhotoContainer.addView(mCurrentFloatImageItemView);
    }

    public void replace(Bitmap bitmap) {
        if (mCurrentFloatImageItemView != null) {
            mCurrentFloatImageItemView.setBitmap(bitmap);
        }
    }

    public void replace(Bitmap bitmap, float originalScale) {
        if (mCurrentFloatImageItemView != null) {
            mCurrentFloatImageItemView.setBitmap(bitmap, originalScale);
        }
    }

    public void setFloatImageItemOpacity(float opacity) {
        if (mCurrentFloatImageItemView == null) {
            return;
        }

        // Only the opacity change is posted to the UI thread, so callers may invoke this from a
        // worker thread; the null check still runs on the calling thread.
        ThreadUtils.runOnUiThread(() -> {
            mCurrentFloatImageItemView.setOpacity(opacity);
        });
    }

    public void setScale(float scale) {
        if (mCurrentFloatImageItemView == null) {
            return;
        }

        mCurrentFloatImageItemView.setOriginalScale(scale);
    }
    public boolean isIfCanEnterEditMode() {
        return ifCanEnterEditMode;
    }

    public void setIfCanEnterEditMode(boolean ifCanEnterEditMode) {
        this.ifCanEnterEditMode = ifCanEnterEditMode;
    }

    private OnDoubleExposeListener onDoubleExposeListener;

    public void setOnDoubleExposeListener(OnDoubleExposeListener onDoubleExposeListener) {
        this.onDoubleExposeListener = onDoubleExposeListener;
    }

    public interface OnDoubleExposeListener {
        void onTouchUp();
    }

}
