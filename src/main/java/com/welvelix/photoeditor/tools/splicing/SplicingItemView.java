/*
 * Wraps a ZoomImageView inflated from a layout as one piece of the splicing picture, with setters
 * for its bitmap, aspect ratio, corner radius and selection. The zoom view starts locked;
 * selecting the piece unlocks it and deselecting locks it again.
 */
package com.welvelix.photoeditor.tools.splicing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.zoom.ZoomImageView;

/*
The piece of splicing picture.
 */
public class SplicingItemView extends FrameLayout {

    private ZoomImageView mBorderZoomImageView;
    /**
     * Stored by setIfCanEnterEditMode; defaults to true.
     */
    private boolean ifCanEnterEditMode = true;

    public SplicingItemView(@NonNull Context context) {
        this(context, null);
    }

    public SplicingItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplicingItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to this frame, so the returned view is
        // this frame and the lookup searches its new children.
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.view_item_custom_splicing,
                this);
        mBorderZoomImageView = view.findViewById(R.id.border_zoom_image_view);

        //not unlock at first.
        mBorderZoomImageView.setUnLock(false);
    }

    /**
     * Sets the bitmap through setImageBitmap, then invalidates so the piece redraws.
     */
    public void setBitmapSource(Bitmap bitmap) {
        mBorderZoomImageView.setImageBitmap(bitmap);
        mBorderZoomImageView.invalidate();
    }

    /*
    Replace the old bitmap with the new bitmap (with matrix)
     */
    public void replaceBitmapSource(Bitmap bitmap) {
        mBorderZoomImageView.replaceBitmap(bitmap);
        mBorderZoomImageView.invalidate();
    }

    public void setRatio(int widthRatio, int heightRatio) {
        // The cast requires the zoom view's parent in the inflated layout to be a
        // ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParam = (ConstraintLayout.LayoutParams) mBorderZoomImageView.getLayoutParams();
        // The ratio is written as a width:height string, e.g. 16 and 9 give 16:9, and a 1080 by
        // 1920 bitmap gives 1080:1920.
        layoutParam.dimensionRatio = widthRatio + ":" + heightRatio;

        // Setting the params back requests a new layout that applies the ratio.
        mBorderZoomImageView.setLayoutParams(layoutParam);
    }

    public void setIsSelected(boolean isSelected) {
        // Selection and unlock always change together, so only the selected piece is unlocked.
        mBorderZoomImageView.setUnLock(isSelected);
        mBorderZoomImageView.setIsSelected(isSelected);
    }

    public void setRadius(int radius) {
        mBorderZoomImageView.setRadius(radius);
    }

    public void setIfCanEnterEditMode(boolean ifCanEnterEditMode) {
        this.ifCanEnterEditMode = ifCanEnterEditMode;
    }
}
