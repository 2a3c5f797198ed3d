/*
 * A FrameLayout that places a full-size, centre-cropped ImageView behind its other children as a
 * replaceable background. It can also be switched to swallow every touch instead of passing
 * touches on to those children.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RootView extends FrameLayout {

    private ImageView mBackgroundImage;
    private boolean mIsClickEnable = true;

    public RootView(@NonNull Context context) {
        this(context, null);
    }

    public RootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Added during construction, so it is child 0 and is drawn beneath any view added later.
        mBackgroundImage = new ImageView(getContext());
        mBackgroundImage.setAdjustViewBounds(true);
        mBackgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBackgroundImage.setLayoutParams(params);
        addView(mBackgroundImage);
    }

    public void setCustomBackgroundDrawable(Drawable drawable) {
        // Passing null clears the background image.
        mBackgroundImage.setImageDrawable(drawable);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, intercepting every event sends the whole gesture to this view's
        // onTouchEvent, so no child ever receives it.
        return !mIsClickEnable;
    }

    public void setStickerEnable(boolean enable) {
        mIsClickEnable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the event, which keeps it from reaching the views behind this
        // layout.
        if (!mIsClickEnable) {
            return true;
        }
        return super.onTouchEvent(event);

    }
}
