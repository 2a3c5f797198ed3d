/*
 * Shows one editable cut-out photo inside an inflated container and forwards edit commands to it.
 * Callers set the cut-out bitmap, the original bitmap, the offsets and the original flag first,
 * then call setData, which clears the children, inflates the container and builds the item view
 * from those values. Most of the other public methods pass through to that item and do nothing
 * while it does not exist yet. replace and refreshPath post their work, so it runs later on the UI
 * thread.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.edit.OnEditItemClickListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.data.ChangeBgBroderItem;

/**
 * 编辑功能核心，将抠出的图片加载到画布中，并负责管理图片的多种动作（翻转，镜像，放大，缩小，移动），边框
 */
public class ChangeBgEditView extends RelativeLayout {

    private static final String TAG = "ChangeBgEditView";

    private RelativeLayout mPhotoContainer;//编辑图片的layout布局，编辑过程的核心代表编辑的集合，所有ChangeBgEditItemView的父类
    private ChangeBgEditItemView mEditItemView;//编辑的业务图片的容器，包含原图缩放后的图片信息

    private Bitmap mOriginalBitmap;//原图
    private Bitmap mRealBitmap;

    private float mOffsetWidth;
    private float mOffsetHeight;
    private boolean isOriginal = false;

    public ChangeBgEditView(Context context) {
        this(context, null);
    }

    public ChangeBgEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeBgEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must come after setRealBitmap: addPhoto hands that bitmap to the item and may read its size.
     */
    public void setData() {
        initData();
    }

    /**
     * 初始化
     */
    private void initData() {
        // Clears any earlier container and item, so calling setData again replaces the photo
        // instead of stacking a second one.
        removeAllViews();
        // 容器的layout
        mPhotoContainer = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_edit_view, this, true).findViewById(R.id.view_photo_container);

        addPhoto();
        invalidate();
    }

    public void replace(final Bitmap bitmap) {
        // The posted block checks the item only when it runs, so a call made before setData
        // changes nothing.
        ChangeBgEditView.this.post(() -> {
            if (mEditItemView != null) {
                mEditItemView.setBitmap(bitmap);
            }
        });
    }

    /**
     * 边框刷新
     */
    public void refreshPath() {
        ChangeBgEditView.this.post(() -> {
            if (mEditItemView != null) {
                mEditItemView.refreshPath();
            }
        });
    }

    /**
     * 设置要编辑的图片
     *
     * @param realBitmap 要编辑的图片
     */
    public void setRealBitmap(Bitmap realBitmap) {
        this.mRealBitmap = realBitmap;
    }

    public void setOffsetWidth(float offsetWidth) {
        this.mOffsetWidth = offsetWidth;
    }

    public void setOffsetHeight(float offsetHeight) {
        this.mOffsetHeight = offsetHeight;
    }

    /**
     * 设置原图
     *
     * @param mOriginalBitmap 原图
     */
    public void setOriginalBitmap(Bitmap mOriginalBitmap) {
        this.mOriginalBitmap = mOriginalBitmap;
    }

    /**
     * 添加一张编辑图片
     */
    private void addPhoto() {

        // The location array is read as left, right, top, bottom. For example, {100, 400, 50, 350}
        // gives x 100, y 50 and a 300 by 300 size.
        int x = CutUtils.getLocationSize()[0];//抠出图的X坐标
        int y = CutUtils.getLocationSize()[2];//抠出图的y坐标
        int width = CutUtils.getLocationSize()[1] - CutUtils.getLocationSize()[0];//抠图的宽
        int height = CutUtils.getLocationSize()[3] - CutUtils.getLocationSize()[2];//抠图的高

        // An empty or inverted cut-out area falls back to the bitmap's own size.
        if (width <= 0 || height <= 0) {
            width = mRealBitmap.getWidth();
            height = mRealBitmap.getHeight();
        }
        Bitmap.createScaledBitmap(mRealBitmap, width, height, true);

        //创建图片的容器，保存处理后的图片信息
        mEditItemView = new ChangeBgEditItemView(this.getContext(), mRealBitmap, mOriginalBitmap, y, x, 0);
        mEditItemView.setBorderWrapPhoto(true);
        mEditItemView.setOffsetWidth(mOffsetWidth);
        mEditItemView.setOffsetHeight(mOffsetHeight);
        mEditItemView.setOnEditItemClickListener(new OnEditItemClickListener() {

            @Override
            public void onDelete() {
            }

            @Override
            public void onUsing() {
                // Of the listener callbacks, only onUsing has an effect: it clears the item's
                // in-use flag.
                mEditItemView.setUsing(false);
            }

            @Override
            public void onMirror(Bitmap mirrorBitmap) {//水平翻转
            }

            @Override
            public void onTop() {
            }

            @Override
            public void onSingleTap() {
            }

            @Override
            public void onOut() {//超出屏幕
            }

            @Override
            public void onEdit() {
            }

        });
        mPhotoContainer.addView(mEditItemView);
    }

    public void moveToCenter(final int[] loc) {
        if(mEditItemView != null) {
            mEditItemView.moveToCenter(loc);
        }
    }

    public void setItemIsUsing(boolean isUsing) {
        // Has no null check, so setData must already have run.
        mEditItemView.setUsing(isUsing);
    }

    public void moveToCenter() {
        if(mEditItemView != null) {
            mEditItemView.moveToCenter();
        }
    }

    public void setIfCanEnterEditMode(boolean canEditInScreen) {
        // Like setItemIsUsing, this needs the item created by setData.
        mEditItemView.setIfCanEnterEditMode(canEditInScreen);
    }


    /**
     * 设置边框
     * @param changeBgBroderItem 边框DATA
     */
    public void setChangeBgBroderItem(ChangeBgBroderItem changeBgBroderItem) {
        if(mEditItemView != null) {
            mEditItemView.setImageBorderItem(changeBgBroderItem);
        }
    }

    /**
     *设置边框的宽度
     */
    public void setBorderPathSize(int size) {
        if(mEditItemView != null) {
            mEditItemView.setBorderPathSize(size);
        }
    }

    /**
     * 恢复到原区域
     */
    public void restore() {
        if (mEditItemView != null) {
            // Pushes the latest setOriginal flag into the item just before restoring, so restore
            // always sees the current choice.
            mEditItemView.setOriginal(isOriginal);
            mEditItemView.restore();
        }
    }

    public RectF getImageRect() {
        // Stays an empty rectangle when no item has been created yet.
        RectF rectf = new RectF(0,0,0,0);
        if (mEditItemView != null) {
            rectf = mEditItemView.getImageRect();
        }
        return rectf;
    }

    public void setOriginal(boolean original) {
        isOriginal = original;
    }
}
