/*
 * A FrameLayout that adds a full-size, center-cropped ImageView as its first child during
 * construction, so the drawable given to setCustomBackgroundDrawable is drawn behind any children
 * added later, such as those inflated from XML.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EditFitRootView extends FrameLayout {

    private ImageView mBackgroundImage;

    public EditFitRootView(@NonNull Context context) {
        this(context, null);
    }

    public EditFitRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditFitRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBackgroundImage = new ImageView(getContext());
        mBackgroundImage.setAdjustViewBounds(true);
        // CENTER_CROP fills the whole frame while keeping the drawable's aspect ratio, cropping
        // whatever overflows.
        mBackgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBackgroundImage.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mBackgroundImage);
    }

    public void setCustomBackgroundDrawable(Drawable drawable) {
        // Passing null clears the background image.
        mBackgroundImage.setImageDrawable(drawable);
    }
}
