/*
 * Holds a background image as its lowest child and forwards background and template-frame changes
 * to the layer view model, then renders itself into a scaled bitmap for export. The background
 * setters store the drawable and show it at once. The changing setter also turns the drawable into
 * a small thumbnail on a pool thread and posts the result back to the main thread before handing
 * it to the view model. Before export, the first FrameView2 child is moved to the top of the
 * drawing order so that it covers everything else in the bitmap.
 */
package com.welvelix.photoeditor.main.ui.rootview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.frame.widget.FrameView2;
import com.welvelix.photoeditor.main.hd.CreateHDImageUtils;
import com.welvelix.photoeditor.main.model.data.LayerItemData;
import com.welvelix.photoeditor.main.ui.view.LayerResourceType;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.main.viewmodel.EditLayerViewModel;

public class EditContainerView extends BaseViewModelView<EditLayerViewModel> {
    private ImageView mBackgroundImage;

    /**
     * Bound to the main looper, so view-model calls made from the pool thread, or from any calling
     * thread, run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Last non-null drawable given to either background setter; getBackgroundImageDrawable returns
     * it.
     */
    private Drawable mBackgroundImageDrawable;

    public EditContainerView(Context context) {
        this(context, null);
    }

    public EditContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected Class<EditLayerViewModel> getViewModelClass() {
        return EditLayerViewModel.class;
    }

    private void init(){
        // Added first, so it sits at index 0, the bottom of the drawing order, filling the
        // container with center-crop scaling.
        mBackgroundImage = new ImageView(getContext());
        mBackgroundImage.setAdjustViewBounds(true);
        mBackgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBackgroundImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mBackgroundImage);
    }

    /**
     * 初始化设置背景
     */
    public void initCustomBackgroundDrawable(Drawable drawable){
        // Unlike setCustomBackgroundDrawable, only shows the drawable and does not notify the view
        // model; a null drawable is ignored and the current background stays.
        if (drawable == null) {
            return;
        }

        this.mBackgroundImageDrawable = drawable;
        mBackgroundImage.setImageDrawable(drawable);
    }

    /**
     * 修改背景
     */
    public void setCustomBackgroundDrawable(Drawable drawable) {
        if(drawable == null){
            return;
        }

        this.mBackgroundImageDrawable = drawable;
        mBackgroundImage.setImageDrawable(drawable);
        // The bitmap conversion runs off the main thread with a 40 dp size argument; the view
        // model is checked when the posted task runs, since it may still be unset.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(()-> {
            Bitmap icon = BitmapUtils.drawableToBitmap(drawable, SizeUtils.dp2px(40));
            mHandler.post(() -> {
                if (mViewModel != null) {
                    mViewModel.updateLayerBackgroundOrEditPhoto(icon, LayerResourceType.BACKGROUND);
                }
            });
        });
    }

    /**
     * 添加模版到图层
     */
    public void addTemplateFrameToLayer(String priority, Bitmap bitmap) {
        // An empty priority or a null bitmap makes the call do nothing.
        if(TextUtils.isEmpty(priority) || bitmap == null){
            return;
        }

        // Posted so the layer item is added on the main thread even when the caller is on another
        // thread.
        mHandler.post(() -> {
            if(mViewModel != null){
                LayerItemData layerItemData = new LayerItemData(LayerResourceType.TEMPLATE_FRAME, bitmap);
                mViewModel.addEditFrameLayerItemData(layerItemData);
            }
        });
    }

    public Drawable getBackgroundImageDrawable() {
        return mBackgroundImageDrawable;
    }

    public View findFrameView() {
        int childCount = getChildCount();
        // Scans direct children only and returns the first FrameView2 found, or null if there is
        // none.
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof FrameView2) {
                return childAt;
            }
        }
        return null;
    }

    public Bitmap getBitmapFromView(int width, int height) {
        // Leaves the frame view at the front afterwards; the child order is not restored after the
        // bitmap is made.
        findTargetViewToFront();
        return CreateHDImageUtils.createScaleBitmap(width, height, this);
    }

    /**
     * 保存时，将targetView设置到顶层
     */
    private void findTargetViewToFront() {
        View targetView = findFrameView();
        if (targetView != null) {
            bringChildToFront(targetView);
        }
    }
}
