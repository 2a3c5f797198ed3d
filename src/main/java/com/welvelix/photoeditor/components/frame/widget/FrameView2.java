/*
 * Draws decorative frame pictures over an area of a given size, one bitmap per picture, each
 * pinned to a corner of that area. applyNewFrame decodes the pictures and works out each one's
 * scale; onDraw moves each bitmap into its corner and draws it through its matrix. The frame size
 * comes from adjustFrameSize or, if unset, from the first measure pass, and any change rescales
 * every picture. scaleFrameImage applies a user size offset, and detaching from the window
 * recycles all bitmaps.
 */
package com.welvelix.photoeditor.components.frame.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.welvelix.common.ThLog;
import com.welvelix.common.util.DensityUtils;
import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.components.frame.bean.FramePictureInfo;
import com.welvelix.photoeditor.components.frame.bean.FramePictureItemInfo;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps its sizing state in mRealWidth/mRealHeight, shared by measuring, scaling and corner
 * placement.
 */
public final class FrameView2 extends HasCustomIdBaseView {

    private static final ThLog gDebug = ThLog.createCommonLogger("FrameView2");

    private static final int DEFAULT_ADJUST_FRAME_PROGRESS = 50;

    /**
     * Width of the frame area; 0 means not yet known, and sizing then yields nothing.
     */
    private int mRealWidth;

    private int mRealHeight;

    /**
     * Pictures in draw order; later entries paint over earlier ones.
     */
    private final List<FrameItemViewInfo> mFrameItemViewInfoList = new ArrayList<>();

    /**
     * Size offset around 50: the scale factor is 1 + (progress - 50) / 100, so 50 leaves the
     * fitted size unchanged.
     */
    private int mAdjustFrameProgress;

    public FrameView2(Context context) {
        this(context, null);
    }

    public FrameView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameView2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FrameView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Raises the view 10dp in z so it draws above siblings with lower elevation.
        setTranslationZ(DensityUtils.dpToPx(getContext(), 10));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Once both real dimensions are known, they override whatever size the parent offered.
        if (mRealWidth != 0 && mRealHeight != 0) {
            setMeasuredDimension(mRealWidth, mRealHeight);
        } else {
            // First pass with no size set: takes the current laid-out size, which may still be 0,
            // and rescales the pictures against it.
            mRealWidth = getWidth();
            mRealHeight = getHeight();
            for (FrameItemViewInfo itemViewInfo : mFrameItemViewInfoList) {
                updateItemShowBitmap(itemViewInfo);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFrameItemViewInfoList.isEmpty()) {
            return;
        }

        for (FrameItemViewInfo itemViewInfo : mFrameItemViewInfoList) {
            if (itemViewInfo == null) {
                return;
            }

            float dx = 0;
            float dy = 0;

            // Unknown positions leave dx and dy at 0 and so draw at the top-left corner.
            String position = itemViewInfo.getInfo().getPosition();
            switch (position) {
                case "top_left":
                    break;
                case "bottom_left":
                    // Bottom alignment: for an 800px-high area and a 120px-high scaled picture, dy
                    // = 680.
                    dy = mRealHeight - itemViewInfo.getScaleHeight();
                    break;
                case "top_right":
                    dx = mRealWidth - itemViewInfo.getScaleWidth();
                    break;
                case "bottom_right":
                    dx = mRealWidth - itemViewInfo.getScaleWidth();
                    dy = mRealHeight - itemViewInfo.getScaleHeight();
                    break;
            }
            canvas.translate(dx, dy);
            canvas.drawBitmap(itemViewInfo.getOriginalBitmap(), itemViewInfo.getMatrix(), null);
            // Undoes the shift so the next picture starts from the canvas origin.
            canvas.translate(-1 * dx, -1 * dy);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releasePictureResources();
    }

    public void adjustFrameSize(int realWidth, int realHeight) {
        // Skips the rescale and relayout when the size is unchanged.
        if (mRealWidth == realWidth && mRealHeight == realHeight) {
            return;
        }
        // A non-positive value keeps the previous dimension, so one axis can be updated alone.
        if (realWidth > 0) {
            mRealWidth = realWidth;
        }
        if (realHeight > 0) {
            mRealHeight = realHeight;
        }
        for (FrameItemViewInfo itemViewInfo : mFrameItemViewInfoList) {
            updateItemShowBitmap(itemViewInfo);
        }

        // Triggers onMeasure, which then forces the view to the new size.
        requestLayout();
    }

    public void applyNewFrame(String framePath, FramePictureInfo framePictureInfo) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // Recycles and drops the old pictures before any new ones are decoded.
        releasePictureResources();

        // 调整所有Item的位置
        List<FramePictureItemInfo> itemInfoList = framePictureInfo.getPictureItemInfoList();
        // Sorts the caller's list in place; this order is the draw order.
        Collections.sort(itemInfoList);

        for (FramePictureItemInfo itemInfo : itemInfoList) {
            if (itemInfo == null) {
                continue;
            }

            File framePictureItemFile = PathHelper.getFramePictureItemFile(framePath, itemInfo.getPath());
            String imageFilePath = framePictureItemFile.getAbsolutePath();

            // 先读取Bitmap信息
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFilePath, options);
            // Integer division gives the sample size: a 2160x3840 image on a 1080x1920 screen
            // gives min(2, 2) = 2, so it decodes at half size.
            int scaleTime = Math.min(options.outWidth / getResources().getDisplayMetrics().widthPixels, options.outHeight / getResources().getDisplayMetrics().heightPixels);
            options.inSampleSize = scaleTime;
            gDebug.d("applyNewFrame: " + scaleTime);

            options.inJustDecodeBounds = false;
            Bitmap originalBitmap = BitmapFactory.decodeFile(imageFilePath, options);
            if (originalBitmap == null) {
                continue;
            }

            FrameItemViewInfo itemViewInfo = new FrameItemViewInfo(itemInfo, originalBitmap);
            // Resets the user offset to neutral, so new pictures start at their fitted size.
            mAdjustFrameProgress = DEFAULT_ADJUST_FRAME_PROGRESS;

            updateItemShowBitmap(itemViewInfo);
            mFrameItemViewInfoList.add(itemViewInfo);
        }

        invalidate();
    }

    public void clearCurrentFrame() {
        releasePictureResources();
        invalidate();
    }

    /**
     * 根据当前View尺寸以及Item所配置的尺寸规则，计算Item需以这种尺寸显示
     */
    private float[] getFinalFramePictureItemSize(FramePictureItemInfo itemInfo) {
        gDebug.d("getFinalFramePictureItemSize: " + mRealWidth + " " + mRealHeight +" " + getWidth() + " " + getHeight());
        float widthRatio = itemInfo.getWidthRatio();
        float heightRatio = itemInfo.getHeightRatio();
        float whRatio = itemInfo.getWidthHeightRatio();

        float resWidth = widthRatio * mRealWidth;
        float resHeight = heightRatio * mRealHeight;

        float tempReWidth = resHeight * whRatio;
        float tempResHeight = resWidth / whRatio;

        // If the height derived from the width would overflow the area, keep the height and derive
        // the width instead.
        if (tempResHeight > mRealHeight) {
            resWidth = tempReWidth;
        } else if (tempReWidth > mRealWidth) {
            // 按照宽度进行处理
            resHeight = tempResHeight;
        } else if (widthRatio < 1 && heightRatio < 1) {
            // 高度和宽度占比，谁高，以谁为准
            if (mRealWidth > mRealHeight) {
                resWidth = tempReWidth;
            } else {
                resHeight = tempResHeight;
            }
        } else if (widthRatio < 1) {
            resWidth = tempReWidth;
        } else {
            resHeight = tempResHeight;
        }
        return new float[]{resWidth, resHeight};
    }

    public void scaleFrameImage(int adjustFrameSize) {
        this.mAdjustFrameProgress = adjustFrameSize;
        for (FrameItemViewInfo itemViewInfo : mFrameItemViewInfoList) {
            if (itemViewInfo == null) {
                continue;
            }

            Bitmap originalBitmap = itemViewInfo.getOriginalBitmap();
            float defaultScale = itemViewInfo.getDefaultScale();
            // Example: defaultScale 0.4 and progress 70 give 0.4 * 1.2 = 0.48, so a 1000px-wide
            // bitmap is drawn 480px wide.
            float scale = defaultScale * (1 + 1f * (this.mAdjustFrameProgress - DEFAULT_ADJUST_FRAME_PROGRESS) / 100);

            int scaleWidth = (int) (scale * originalBitmap.getWidth());
            int scaleHeight = (int) (scale * originalBitmap.getHeight());
            // The scaled size is kept for the corner offsets in onDraw.
            itemViewInfo.setScaleWidth(scaleWidth);
            itemViewInfo.setScaleHeight(scaleHeight);

            Matrix matrix = itemViewInfo.getMatrix();
            // Resets the matrix first so the scale replaces, rather than compounds, the previous
            // one.
            matrix.reset();
            matrix.postScale(scale, scale);
        }
        invalidate();
    }

    private void releasePictureResources() {
        for (FrameItemViewInfo itemViewInfo : mFrameItemViewInfoList) {
            Bitmap bitmap = itemViewInfo.getOriginalBitmap();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // After clearing, onDraw draws nothing until applyNewFrame runs again.
        mFrameItemViewInfoList.clear();
    }


    private void updateItemShowBitmap(FrameItemViewInfo itemViewInfo) {
        float[] finalSize = getFinalFramePictureItemSize(itemViewInfo.getInfo());
        // With no known frame size the computed size is zero; the item keeps its previous scale
        // values.
        if (finalSize[0] == 0 || finalSize[1] == 0) {
            return;
        }

        Bitmap bitmap = itemViewInfo.getOriginalBitmap();
        // Fits the bitmap width to the computed width; the drawn height follows the bitmap's own
        // aspect ratio.
        float defaultScale = finalSize[0] / bitmap.getWidth();
        itemViewInfo.setDefaultScale(defaultScale);
        // 即使是第一次也要调用1倍率以外的尺寸
        float scale = defaultScale * (1 + 1f * (mAdjustFrameProgress - DEFAULT_ADJUST_FRAME_PROGRESS) / 100);

        int scaleWidth = (int) (scale * bitmap.getWidth());
        int scaleHeight = (int) (scale * bitmap.getHeight());
        itemViewInfo.setScaleWidth(scaleWidth);
        itemViewInfo.setScaleHeight(scaleHeight);

        Matrix matrix = itemViewInfo.getMatrix();
        matrix.reset();
        matrix.postScale(scale, scale);
    }

    public int getAdjustFrameProgress() {
        return mAdjustFrameProgress;
    }

    /**
     * Per-picture state: the config, the decoded bitmap, and the scale derived from the frame
     * size.
     */
    private static final class FrameItemViewInfo {

        private final FramePictureItemInfo info;

        /**
         * 原始图片
         */
        private final Bitmap originalBitmap;

        /**
         * 《绘制模型图片》坐标变化的Matrix
         */
        private final Matrix matrix;

        /**
         * Scale that fits the bitmap width to the computed item width, before the user offset is
         * applied.
         */
        private float defaultScale;

        /**
         * Drawn width in pixels after the user offset; used to place right-aligned pictures.
         */
        private int scaleWidth;

        private int scaleHeight;

        public FrameItemViewInfo(FramePictureItemInfo info, Bitmap originalBitmap) {
            this.info = info;
            this.originalBitmap = originalBitmap;

            this.matrix = new Matrix();
        }

        public FramePictureItemInfo getInfo() {
            return info;
        }

        public Bitmap getOriginalBitmap() {
            return originalBitmap;
        }

        public Matrix getMatrix() {
            return matrix;
        }

        public float getDefaultScale() {
            return defaultScale;
        }

        public void setDefaultScale(float defaultScale) {
            this.defaultScale = defaultScale;
        }

        public int getScaleWidth() {
            return scaleWidth;
        }

        public void setScaleWidth(int scaleWidth) {
            this.scaleWidth = scaleWidth;
        }

        public int getScaleHeight() {
            return scaleHeight;
        }

        public void setScaleHeight(int scaleHeight) {
            this.scaleHeight = scaleHeight;
        }
    }
}
