/*
 * Lays a full-size transparent background image over a frame layout and renders the whole view
 * into a bitmap. The export size is taken from the view's current width and height the first time
 * a bitmap is requested, and later requests reuse it.
 */
package com.welvelix.photoeditor.main.ui.rootview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvelix.photoeditor.main.hd.CreateHDImageUtils;

public class NormalEditRootView extends FrameLayout {
    private Drawable mBackgroundImageDrawable;
    private ImageView mBackgroundImage;

    private int mOriginalWidth;
    private int mOriginalHeight;

    public NormalEditRootView(Context context) {
        this(context, null);
    }

    public NormalEditRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalEditRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Frame layouts skip their own drawing by default; this turns it back on.
        setWillNotDraw(false);

        mBackgroundImage = new ImageView(getContext());
        mBackgroundImage.setAdjustViewBounds(true);
        mBackgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Starts transparent, so children show over nothing until a background is set.
        mBackgroundImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBackgroundImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mBackgroundImage);
    }

    /**
     * Accepts null, which clears the shown image and the stored drawable.
     */
    public void setCustomBackgroundDrawable(Drawable drawable) {
        this.mBackgroundImageDrawable = drawable;
        mBackgroundImage.setImageDrawable(drawable);
    }

    public Drawable getBackgroundImageDrawable() {
        return mBackgroundImageDrawable;
    }

    public int getOriginalWidth() {
        return mOriginalWidth;
    }

    public int getOriginalHeight() {
        return mOriginalHeight;
    }

    private void setDefaultValue() {
        // The size is kept once both values are non-zero; if the view has not been laid out yet (0
        // x 0), the next call tries again with the laid-out size.
        if (mOriginalWidth != 0 && mOriginalHeight != 0) {
            return;
        }
        mOriginalWidth = getWidth();
        mOriginalHeight = getHeight();
    }

    public Bitmap getBitmapFromEditRootView() {
        setDefaultValue();
        return getBitmapFromEditRootView(mOriginalWidth, mOriginalHeight);
    }

    public Bitmap getBitmapFromEditRootView(int width, int height) {
        setDefaultValue();
        // A non-positive size returns null. For example, an export before the first layout, with
        // both sizes 0, yields null.
        if (width > 0 && height > 0) {
            return CreateHDImageUtils.createScaleBitmap(width, height, this);
        }
        return null;
    }
}
