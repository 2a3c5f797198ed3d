/*
 * Hosts at most one LightFxFloatItemView inside a container inflated from a layout, and forwards
 * bitmap, visibility and opacity changes to it. initView must run first: it records the size given
 * to the item view and finds the container that addItemView adds to. The first replace creates the
 * item view at a cover scale, and later calls post a bitmap swap to the UI queue. The edit-mode
 * flag is only stored and returned here.
 */
package com.welvelix.photoeditor.components.effects.lightfx.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welmero.photoeditor.R;

public class LightFxFloatView extends FrameLayout {
    private LightFxFloatItemView mCurrentFloatImageItemView;
    private ViewGroup mPhotoContainer;
    private int mViewWidth;
    private int mViewHeight;
    private boolean ifCanEnterEditMode = true;

    public LightFxFloatView(Context context) {
        this(context, null);
    }

    public LightFxFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightFxFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(int viewWidth, int viewHeight) {
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        // Removing the children and clearing the reference make the next replace build a fresh
        // item view.
        removeAllViews();
        mCurrentFloatImageItemView = null;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this layout itself, so the lookup searches the
        // newly inflated children.
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.view_float_image_container, this, true);
        mPhotoContainer = container.findViewById(R.id.view_photo_container);
    }

    private void addFloatBitmap(Bitmap bitmap) {
        float scale = 1f;
        if (bitmap != null) {
            int bitmapW = bitmap.getWidth();
            int bitmapH = bitmap.getHeight();
            // This scale makes the bitmap cover the view on both axes. For a 1080x1920 view and a
            // 1000x500 bitmap: max(1080/1000, 1920/500) = max(1.08, 3.84) = 3.84. A null bitmap
            // keeps 1.
            scale = Math.max(mViewWidth * 1.f / bitmapW, mViewHeight * 1.f / bitmapH);
        }
        addItemView(bitmap, mViewWidth, mViewHeight, scale);
    }

    private void addItemView(Bitmap bitmap, int viewWidth, int viewHeight, float scale) {
        // Starts at the origin with no rotation, sized to the dimensions from initView.
        mCurrentFloatImageItemView = new LightFxFloatItemView(getContext(), bitmap, viewWidth, viewHeight, 0, 0, scale, 0);
        mPhotoContainer.addView(mCurrentFloatImageItemView);
    }

    public void replace(Bitmap bitmap) {
        if (mCurrentFloatImageItemView == null) {
            addFloatBitmap(bitmap);
            return;
        }
        // Runs after pending UI work; the null check covers initView clearing the item view before
        // the task runs.
        LightFxFloatView.this.post(()->{
            if (mCurrentFloatImageItemView != null){
                mCurrentFloatImageItemView.setBitmap(bitmap);
            }
        });
    }
    public void showAllFloatImages() {
        if (mCurrentFloatImageItemView == null) {
            return;
        }
        mCurrentFloatImageItemView.setVisibility(VISIBLE);
    }

    public void hideAllFloatImages(){
        if (mCurrentFloatImageItemView == null) {
            return;
        }
        mCurrentFloatImageItemView.setVisibility(GONE);
    }

    public void setFloatImageItemOpacity(float opacity) {
        if (mCurrentFloatImageItemView == null) {
            return;
        }
        mCurrentFloatImageItemView.setOpacity(opacity);
    }

    public boolean isIfCanEnterEditMode() {
        return ifCanEnterEditMode;
    }

    public void setIfCanEnterEditMode(boolean ifCanEnterEditMode) {
        // Only recorded here, to be read back through isIfCanEnterEditMode.
        this.ifCanEnterEditMode = ifCanEnterEditMode;
    }
}
