/*
 * Hosts one cutout item view inside an inflated photo container and forwards positioning, bitmap
 * replacement and restore calls to it once it exists. Callers set the bitmap, bounds, offsets and
 * original bitmap first, then call setData(), which clears earlier children, inflates the layout
 * and builds the item from the stored values; until then every forwarding method does nothing.
 */
package com.welvelix.photoeditor.components.cutout.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.welmero.photoeditor.R;

public class CutoutView extends FrameLayout {

    private RelativeLayout mPhotoContainer;
    /**
     * Bounds as {minX, maxX, minY, maxY}; all zeros until setRealBitmap supplies them.
     */
    private int[] locationSize = new int[4];
    private float mOffsetWidth;
    private float mOffsetHeight;
    private Bitmap mRealBitmap;
    private Bitmap mOriginalBitmap;

    private CutoutItemView mEditItemView;
    private boolean isOriginal = false;

    public CutoutView(Context context) {
        this(context,null);
    }

    public CutoutView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CutoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(){
        initData();
    }

    private void initData() {
        removeAllViews();
        // With attachToRoot true, the layout is added under this view and the returned view is
        // this view, so the container lookup searches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_edit_view,this,true);
        mPhotoContainer = view.findViewById(R.id.view_photo_container);
        addPhoto();
        invalidate();
    }

    public void replace(Bitmap bitmap){
        // Posting defers the swap to the UI thread's queue, and the null check runs then, so a
        // replace before setData() is dropped.
        post(() -> {
            if (mEditItemView != null){
                mEditItemView.setBitmap(bitmap);
            }
        });
    }

    public void setRealBitmap(Bitmap bitmap, int[] size){
        mRealBitmap = bitmap;
        // The array is kept by reference; an existing item gets the new bounds at once, but the
        // bitmap only reaches an item built by the next setData().
        locationSize = size;
        if (mEditItemView != null){
            mEditItemView.setLocationSize(size);
        }
    }
    public void setOffsetWidth(float width){
        // Offsets and the original bitmap are read only in addPhoto(), so later calls do not reach
        // an item already built.
        mOffsetWidth = width;
    }
    public void setOffsetHeight(float height){
        mOffsetHeight = height;
    }
    public void setOriginalBitmap(Bitmap bitmap){
        mOriginalBitmap = bitmap;
    }
    private void addPhoto() {
        // Without a bitmap no item is created, and every forwarding method stays a no-op.
        if (mRealBitmap == null)return;
        int minX = locationSize[0];
        int maxX = locationSize[1];
        int minY = locationSize[2];
        int maxY = locationSize[3];
        int width = maxX-minX;
        int height = maxY-minY;
        // Empty or inverted bounds fall back to the bitmap's own size: {10, 110, 20, 70} gives
        // 100x50, while the default zeros keep the original size.
        if (width <= 0 || height <= 0){
            width = mRealBitmap.getWidth();
            height = mRealBitmap.getHeight();
        }
        Bitmap back = Bitmap.createScaledBitmap(mRealBitmap,width,height,true);
        // The constructor receives minY before minX.
        mEditItemView = new CutoutItemView(getContext(),back,mOriginalBitmap,locationSize,(int) minY,(int)minX,0);
        mEditItemView.setOffsetWidth(mOffsetWidth);
        mEditItemView.setOffsetHeight(mOffsetHeight);
        mPhotoContainer.addView(mEditItemView);
    }

    public void moveToCenter(int[] location){
        if (mEditItemView != null){
            mEditItemView.moveToCenter(location);
        }
    }
    public void moveToCenter(){
        if (mEditItemView != null){
            mEditItemView.moveToCenter();
        }
    }
    public void moveToCenter(Bitmap bitmap,Bitmap real,Bitmap src){
        if (mEditItemView != null){
            mEditItemView.moveToCenter(bitmap,real,src);
        }
    }

    public void restore() {
        if (mEditItemView != null){
            // The flag is pushed just before restore so the item restores with the current choice.
            mEditItemView.setOriginal(isOriginal);
            mEditItemView.restore();
        }
    }
    public void setOriginal(boolean original){
        this.isOriginal = original;
    }
}
