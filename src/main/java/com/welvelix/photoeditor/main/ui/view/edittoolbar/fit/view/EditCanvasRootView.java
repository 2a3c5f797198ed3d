/*
 * A FrameLayout that owns one full-size ImageView and lets callers set its picture as the canvas
 * background, which fills the view by centre cropping.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EditCanvasRootView extends FrameLayout {

    private ImageView mBackgroundImage;

    public EditCanvasRootView(@NonNull Context context) {
        this(context, null);
    }

    public EditCanvasRootView(@NonNull Context context,
                              @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditCanvasRootView(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs once for every construction, since the one- and two-argument constructors chain to the
     * three-argument one.
     */
    private void init() {
        mBackgroundImage = new ImageView(getContext());
        mBackgroundImage.setAdjustViewBounds(true);
        mBackgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBackgroundImage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added in the constructor, before any child from inflation or later code, so by
        // FrameLayout's draw order it sits beneath them all.
        addView(mBackgroundImage);
    }

    public void setCustomBackgroundDrawable(Drawable drawable) {
        mBackgroundImage.setImageDrawable(drawable);
    }

}
