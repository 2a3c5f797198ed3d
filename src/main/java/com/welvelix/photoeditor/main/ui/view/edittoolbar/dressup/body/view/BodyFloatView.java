package com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.scrapbook.NumberLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds floating BodyFloatItemView children inside mPhotoContainer. mBitmapList and
 * mFloatImageItemViewList are filled in the same order, so an index refers to the same item in
 * both. The current item receives opacity, eraser and undo/redo calls.
 */
public class BodyFloatView extends FrameLayout {
    private static final ThLog gDebug = ThLog.createCommonLogger("FloatImageView");

    /**
     * A new item's default width is this fraction of the view width.
     */
    private static final float PERCENT = 0.5f;

    private ViewGroup mPhotoContainer;

    private NumberLocation.Data mData;

    private int mViewWidth;
    private int mViewHeight;

    private final List<Bitmap> mBitmapList = new ArrayList<>();
    private final List<BodyFloatItemView> mFloatImageItemViewList = new ArrayList<>();

    private BodyFloatItemView mCurrentFloatImageItemView;

    private OnFloatImageItemSelectedListener mOnFloatImageItemSelectedListener;

    /**
     * Only blocks onUsing from changing the current item; other callbacks still fire.
     */
    private boolean ifCanEnterEditMode = true;

    public interface OnFloatImageItemSelectedListener {

        void onFloatImageItemSelected();

        void onFloatImageItemMirrored(Bitmap mirrorBitmap);

        void onFloatImageItemDelete();
        void onImageItemSingeTapUp();

        /**
         * 返回可不可以进行 undo 和 redo
         * @param isCanUndo
         * @param isCanRedo
         */
        void onCanUndoAndRedo(boolean isCanUndo,boolean isCanRedo);
    }

    public BodyFloatView(@NonNull Context context) {
        this(context, null);
    }

    public BodyFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     *
     * @param viewWidth  控件宽度
     * @param viewHeight 控件高度
     */
    public void initView(int viewWidth, int viewHeight) {
        initView(viewWidth, viewHeight, null);
    }

    /**
     * 初始化
     *
     * @param viewWidth        控件宽度
     * @param viewHeight       控件高度
     * @param layoutTransition LayoutTransition
     */
    public void initView(int viewWidth, int viewHeight, LayoutTransition layoutTransition) {
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        // The default placement centres a new item, with the horizontal and vertical centre at 50%
        // of the view. Width is PERCENT of view width.
        mData = new NumberLocation.Data(0.5f, 0.5f, PERCENT, 0f);
        // Clears earlier children before inflating, so repeated calls do not stack containers.
        // This must run before addBitmap, which needs mData and mPhotoContainer.
        removeAllViews();
        mPhotoContainer = LayoutInflater.from(getContext()).inflate(R.layout.view_float_image_container, this, true).findViewById(R.id.view_photo_container);
        mPhotoContainer.setLayoutTransition(layoutTransition);
        invalidate();
    }

    /**
     * 设置悬浮bitmap
     *
     * @param bitmap bitmap
     */
    public void addBitmap(Bitmap bitmap) {
        // Placement is computed on a worker thread and the view is added on the UI thread. The
        // item is therefore not yet in the lists when this method returns.
        ExecutorService executorService = Executors.newSingleThreadExecutor();//创建线程池对象
        executorService.execute(() -> {

            float scale = 1f;
            int left = 0;
            int top = 0;
            // A null bitmap gets scale 1 at left 0, top 0.
            if (bitmap != null) {
                int bw = bitmap.getWidth();
                int bh = bitmap.getHeight();

                // Example: view 1000x800, scale 0.5 gives width 500. A bitmap of 250x100 gets
                // scale 2.0. Left = 500 - 250 = 250; scaled height 200, so top = 400 - 100 = 300.
                int width = (int) (mViewWidth * mData.getScale());
                scale = (width * 1.0f / bw);

                left = (int) (mViewWidth * mData.getXPercent() - width / 2f);
                top = (int) (mViewHeight * mData.getYPercent() - (int) (bh * scale) / 2f);
            }

            // Copies into effectively final locals so the UI lambda can capture them.
            int finalLeft = left;
            int finalTop = top;
            float finalScale = scale;

            ThreadUtils.runOnUiThread(() -> addItemView(bitmap, mViewWidth, mViewHeight, finalLeft, finalTop, finalScale));
        });
        executorService.shutdown();
    }


    /**
     * 设置悬浮bitmap
     *
     * @param bitmap bitmap
     */
    public void addBitmap(Bitmap bitmap, float scale) {
        // The caller's scale is passed to the item, but left/top are still centred on the default
        // width (mData scale), not on this scale.
        ExecutorService executorService = Executors.newSingleThreadExecutor();//创建线程池对象
        executorService.execute(() -> {

            int left = 0;
            int top = 0;
            if (bitmap != null) {
                int bw = bitmap.getWidth();
                int bh = bitmap.getHeight();

                int width = (int) (mViewWidth * mData.getScale());
                left = (int) (mViewWidth * mData.getXPercent() - width / 2f);
                top = (int) (mViewHeight * mData.getYPercent() - ((int) ((width * 1.0f / bw) * bh)) / 2f);
            }

            int finalLeft = left;
            int finalTop = top;

            ThreadUtils.runOnUiThread(() -> addItemView(bitmap, mViewWidth, mViewHeight, finalLeft, finalTop, scale));
        });
        executorService.shutdown();
    }

    /**
     * 悬浮图片
     *
     * @param width  控件宽度
     * @param height 控件高度
     * @param left   悬浮图片左边边距
     * @param top    悬浮图片顶部边距
     * @param scale  悬浮图片缩放比例
     */
    private void addItemView(Bitmap bitmap, int width, int height, int left, int top, float scale) {
        BodyFloatItemView itemView = new BodyFloatItemView(getContext(), bitmap, width, height, left, top, scale, 0f);
        itemView.setOnFloatImageItemClickListener(new OnBodyFloatItemClickListener() {
            @Override
            public void onDrag() {
            }

            @Override
            public void onTop() {
            }

            @Override
            public void onEdit() {
            }

            @Override
            public void onDelete() {
                // Removes the view and its bitmap from the lists and the view from the
                // container, notifies the listener, then releases the item last. The bitmap goes
                // at the view's position, so both lists keep matching indices.
                int index = mFloatImageItemViewList.indexOf(itemView);
                mFloatImageItemViewList.remove(itemView);
                if (index >= 0) {
                    mBitmapList.remove(index);
                }
                mPhotoContainer.removeView(itemView);
                if (mCurrentFloatImageItemView == itemView) {
                    mCurrentFloatImageItemView = null;
                }
                if (mOnFloatImageItemSelectedListener != null) {
                    mOnFloatImageItemSelectedListener.onFloatImageItemDelete();
                }
                itemView.release();
            }

            @Override
            public void onOut() {
            }

            @Override
            public void onMirror(Bitmap mirrorBitmap) {
                if (mOnFloatImageItemSelectedListener != null) {
                    mOnFloatImageItemSelectedListener.onFloatImageItemMirrored(mirrorBitmap);
                }
            }

            @Override
            public void onUsing() {
                // When edit mode is blocked, the current item stays as it was.
                if (!ifCanEnterEditMode){
                    return;
                }
                mCurrentFloatImageItemView = itemView;
                // Keeps a single item in the using state by clearing every other item.
                for (BodyFloatItemView floatImageItemView : mFloatImageItemViewList) {
                    if (floatImageItemView != mCurrentFloatImageItemView) {
                        floatImageItemView.setUsing(false);
                    }
                }
            }

            @Override
            public void onSingleTap(boolean isLongPress) {
                if (mOnFloatImageItemSelectedListener != null) {
                    mOnFloatImageItemSelectedListener.onFloatImageItemSelected();
                }
            }

            @Override
            public void onSingleTapUp() {
                if (mOnFloatImageItemSelectedListener != null) {
                    mOnFloatImageItemSelectedListener.onImageItemSingeTapUp();
                }
            }

            @Override
            public void onCanUndoAndRedo(boolean isCanUndo, boolean isCanRedo) {
                if (mOnFloatImageItemSelectedListener != null){
                    mOnFloatImageItemSelectedListener.onCanUndoAndRedo(isCanUndo,isCanRedo);
                }
            }
        });
        // The new item becomes current and using. Earlier items are not cleared here.
        itemView.setUsing(true);
        mBitmapList.add(bitmap);
        mFloatImageItemViewList.add(itemView);
        mPhotoContainer.addView(itemView);
        mCurrentFloatImageItemView = itemView;
    }

    public void replace(Bitmap bitmap) {
        // Posted, so it targets whichever item is current when the runnable runs, not when replace
        // was called.
        post(() -> {
            if (mCurrentFloatImageItemView != null) {
                mCurrentFloatImageItemView.setBitmap(bitmap);
            }
        });
    }

    public void replace(int index, Bitmap bitmap) {
        // The bitmap list is updated at once and throws on a bad index. The view update is posted
        // to the UI thread.
        mBitmapList.set(index, bitmap);
        post(() -> {
            BodyFloatItemView floatImageItemView = mFloatImageItemViewList.get(index);
            if (floatImageItemView != null) {
                floatImageItemView.setBitmap(bitmap);
            }
        });
    }

    /**
     * 设置是否需要绘制边框
     */
    public void setIsNeedDrawBorder(boolean isNeedDrawBorder){
        if (mCurrentFloatImageItemView != null){
            mCurrentFloatImageItemView.setIsNeedDrawBorder(isNeedDrawBorder);
        }
    }

    /**
     * Clears the using state and leaves eraser mode on every item before showing it.
     */
    public void showAllFloatImages() {
        for (BodyFloatItemView floatImageItemView : mFloatImageItemViewList) {
            floatImageItemView.setUsing(false);
            floatImageItemView.exitEraserMode();
            floatImageItemView.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike showAllFloatImages, this does not leave eraser mode.
     */
    public void hideAllFloatImages() {
        for (BodyFloatItemView floatImageItemView : mFloatImageItemViewList) {
            floatImageItemView.setUsing(false);
            floatImageItemView.setVisibility(GONE);
        }
    }

    public void setFloatImageItemOpacity(float opacity) {
        BodyFloatItemView floatImageItemView = getCurrentFloatImageItemView();
        if (floatImageItemView == null) {
            return;
        }
        floatImageItemView.setOpacity(opacity);
    }


    public void enterEraserMode(boolean isEraserMode, int blurriness) {
        BodyFloatItemView floatImageItemView = getCurrentFloatImageItemView();
        if (floatImageItemView == null) {
            return;
        }
        floatImageItemView.setEraserMode(isEraserMode, blurriness);
    }


    public void isNeedDrawEraserMode(boolean isEraserMode , int blurriness) {
        BodyFloatItemView floatImageItemView = getCurrentFloatImageItemView();
        if (floatImageItemView == null) {
            return;
        }
        floatImageItemView.setNeedDrawEraserWidth(isEraserMode , blurriness);
    }


    public void exitEraserMode() {
        BodyFloatItemView floatImageItemView = getCurrentFloatImageItemView();
        if (floatImageItemView == null) {
            return;
        }
        floatImageItemView.exitEraserMode();
    }

    public float getFloatImageItemOpacity() {
        BodyFloatItemView floatImageItemView = getCurrentFloatImageItemView();
        if (floatImageItemView == null) {
            // With no current item, opacity reads as 255.
            return 255;
        }
        return floatImageItemView.getOpacity();
    }

    public void unDoEraser(){
        BodyFloatItemView floatImageItemView = getCurrentFloatImageItemView();
        if (floatImageItemView == null) {
            return;
        }
        floatImageItemView.undoEraser();
    }

    public void reDoEraser(){
        BodyFloatItemView floatImageItemView = getCurrentFloatImageItemView();
        if (floatImageItemView == null) {
            return;
        }
        floatImageItemView.redoEraser();
    }

    /**
     * False when there is no current item; canRedo behaves the same.
     */
    public boolean canUndo(){
        BodyFloatItemView floatImageItemView = getCurrentFloatImageItemView();
        if (floatImageItemView == null) {
            return false;
        }
       return floatImageItemView.canUndoEraser();
    }

    public boolean canRedo(){
        BodyFloatItemView floatImageItemView = getCurrentFloatImageItemView();
        if (floatImageItemView == null) {
            return false;
        }
        return floatImageItemView.canRedoEraser();
    }

    /**
     * Releases every item and empties both lists. Views stay in mPhotoContainer and
     * mCurrentFloatImageItemView is kept.
     */
    public void release() {
        if (!CollectionUtils.isEmpty(mFloatImageItemViewList)) {
            for (BodyFloatItemView floatImageItemView : mFloatImageItemViewList) {
                if (floatImageItemView != null) {
                    floatImageItemView.release();
                }
            }
            mFloatImageItemViewList.clear();
        }

        mBitmapList.clear();
    }

    private BodyFloatItemView getCurrentFloatImageItemView() {
        return mCurrentFloatImageItemView;
    }

    /**
     * Returns the live list, so changes by callers affect this view.
     */
    public List<BodyFloatItemView> getFloatImageViewList() {
        return mFloatImageItemViewList;
    }

    public boolean isIfCanEnterEditMode() {
        return ifCanEnterEditMode;
    }

    public void setIfCanEnterEditMode(boolean ifCanEnterEditMode) {
        this.ifCanEnterEditMode = ifCanEnterEditMode;
    }

    public void setOnFloatImageItemSelectedListener(OnFloatImageItemSelectedListener onFloatImageItemSelectedListener) {
        mOnFloatImageItemSelectedListener = onFloatImageItemSelectedListener;
    }
}
