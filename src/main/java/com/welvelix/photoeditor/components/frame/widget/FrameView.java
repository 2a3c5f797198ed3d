/*
 * Draws one or more frame decoration bitmaps over the view's area, each pinned to a corner named
 * by its item info. applyNewFrame decodes every item image and sizes it against the view's real
 * width and height through getFinalFramePictureItemSize, then builds a scaled show bitmap.
 * scaleFrameImage and adjustFrameSize rebuild those show bitmaps from the kept originals when the
 * user's scale progress or the view size changes. The item list and the real width and height are
 * shared state read by onDraw, and the bitmaps are recycled on detach, on clear, and before a new
 * frame is applied.
 */
package com.welvelix.photoeditor.components.frame.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.welvelix.common.ThLog;
import com.welvelix.common.util.DensityUtils;
import com.welvelix.photoeditor.components.frame.bean.FramePictureInfo;
import com.welvelix.photoeditor.components.frame.bean.FramePictureItemInfo;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FrameView extends View {

    private static final ThLog gDebug = ThLog.createCommonLogger("FrameView");
    /**
     * Progress value that maps to a user scale of exactly 1.0 in calFrameAdjustScale;
     * applyNewFrame resets to it for each new frame.
     */
    private static final int DEFAULT_ADJUST_FRAME_PROGRESS = 50;

    /**
     * One entry per successfully decoded frame image, in the sorted order of the picture item
     * list; the entries hold the original and show bitmaps that releasePictureResources recycles.
     */
    private final List<FrameItemViewInfo> mFrameItemViewInfoList;
    /**
     * Target size that frames are laid out against; once both sides are non-zero, onMeasure forces
     * the view to this size.
     */
    private int mRealWidth;
    private int mRealHeight;
    /**
     * Progress for the extra user scale, where 50 means no change (see calFrameAdjustScale).
     */
    private int mAdjustFrameProgress;

    public FrameView(Context context) {
        this(context, null);
    }

    public FrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FrameView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mFrameItemViewInfoList = new ArrayList<>();
        init();
    }

    private void init() {
        // Raises the view by 10dp along the z axis so it is drawn above siblings with lower
        // elevation.
        setTranslationZ(DensityUtils.dpToPx(getContext(), 10f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Once a real size is known, the measured size ignores the measure specs; until then the
        // real size is copied from the view's current laid-out width and height, which are zero
        // before the first layout.
        if (mRealWidth != 0 && mRealHeight != 0) {
            setMeasuredDimension(mRealWidth, mRealHeight);
        } else {
            mRealWidth = getWidth();
            mRealHeight = getHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFrameItemViewInfoList.isEmpty()) {
            return;
        }
        for (FrameItemViewInfo itemInfo : mFrameItemViewInfoList) {
            if (itemInfo == null) {
                return;
            }
            // finalSize stays all zeros when updateItemShowBitmap found no usable size, so such an
            // item has no size to be positioned by.
            final float[] finalSize = itemInfo.getFinalSize();
            if (finalSize[0] == 0f || finalSize[1] == 0f) {
                return;
            }
            final float adjustScale = itemInfo.getAdjustScale();
            final Bitmap showBitmap = itemInfo.getShowBitmap();
            float offsetX = 0f, offsetY = 0f;
            // Offsets use the final size times the user scale, which matches the show bitmap's
            // size: a 640px final width at scale 1.2 draws 768px wide, so on a 1000px-wide view a
            // right corner starts at x=232; unknown positions use the top-left origin.
            switch (itemInfo.getInfo().getPosition()) {
                case "top_left":
                    break;
                case "bottom_right":
                    offsetX = mRealWidth - finalSize[0] * adjustScale;
                    offsetY = mRealHeight - finalSize[1] * adjustScale;
                    break;
                case "top_right":
                    offsetX = mRealWidth - finalSize[0] * adjustScale;
                    break;
                case "bottom_left":
                    offsetY = mRealHeight - finalSize[1] * adjustScale;
                    break;
                default:
                    break;
            }
            canvas.drawBitmap(showBitmap, offsetX, offsetY, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the bitmap memory when the view leaves the window; the list is emptied, so a later
        // onDraw draws nothing.
        releasePictureResources();
    }

    public void adjustFrameSize(int width, int height) {
        // Non-positive dimensions keep the old value, so a caller can update only one side.
        if (mRealWidth == width && mRealHeight == height) {
            return;
        }
        if (width > 0) {
            mRealWidth = width;
        }
        if (height > 0) {
            mRealHeight = height;
        }

        // Order matters: updateItemShowBitmap recomputes the final size and default scale, which
        // calFrameAdjustScale then multiplies by the current progress scale to rebuild the show
        // bitmap.
        for (FrameItemViewInfo itemInfo : mFrameItemViewInfoList) {
            updateItemShowBitmap(itemInfo);
            calFrameAdjustScale(itemInfo);
        }
        // requestLayout makes onMeasure run again and apply the new real size.
        requestLayout();
    }

    public void applyNewFrame(String framePath, FramePictureInfo framePictureInfo) {
        applyNewFrame(framePath, framePictureInfo, false);
    }

    /**
     * When isPathFullPath is true each item path is used as is; otherwise it is resolved against
     * framePath through PathHelper.
     */
    public void applyNewFrame(String framePath, FramePictureInfo framePictureInfo,
                              boolean isPathFullPath) {
        if (getContext() == null) {
            return;
        }
        // The previous frame's bitmaps are recycled and the list emptied before decoding, so
        // frames never stack.
        releasePictureResources();
        final List<FramePictureItemInfo> pictureItemInfoList =
                framePictureInfo.getPictureItemInfoList();
        // Sorts the caller's list in place using FramePictureItemInfo's natural ordering, which
        // also fixes the drawing order.
        Collections.sort(pictureItemInfoList);
        for (FramePictureItemInfo itemInfo : pictureItemInfoList) {
            if (itemInfo == null) {
                continue;
            }
            String bitmapPath;
            if (isPathFullPath) {
                bitmapPath = itemInfo.getPath();
            } else {
                bitmapPath =
                        PathHelper.getFramePictureItemFile(framePath, itemInfo.getPath()).getAbsolutePath();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 设置为true,只读取图片尺寸,不解码像素
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(bitmapPath, options);
            // 计算缩放比例
            int widthScale = options.outWidth / getResources().getDisplayMetrics().widthPixels;
            int heightScale = options.outHeight / getResources().getDisplayMetrics().heightPixels;
            options.inSampleSize = Math.min(widthScale, heightScale);
            gDebug.d("applyNewFrame: " + options.inSampleSize);
            options.inJustDecodeBounds = false;
            // 根据计算的比例加载缩略图，减低内存溢出可能
            final Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath, options);
            // A missing or undecodable file skips only that item.
            if (bitmap == null) {
                gDebug.d("applyNewFrame: decode failed " + bitmapPath);
                continue;
            }
            final FrameItemViewInfo frameItemViewInfo = new FrameItemViewInfo(itemInfo, bitmap);
            updateItemShowBitmap(frameItemViewInfo);
            // Each new frame starts at the neutral progress, so its user scale is 1.0 before any
            // adjustment.
            mAdjustFrameProgress = DEFAULT_ADJUST_FRAME_PROGRESS;
            calFrameAdjustScale(frameItemViewInfo);
            mFrameItemViewInfoList.add(frameItemViewInfo);
        }
        invalidate();
    }

    public void clearCurrentFrame() {
        releasePictureResources();
        invalidate();
    }

    /**
     * 根据比例确定宽高尺寸
     *
     * @param itemInfo 图片信息
     * @return 实际宽高
     */
    private float[] getFinalFramePictureItemSize(FramePictureItemInfo itemInfo) {
        gDebug.d(
            "getFinalFramePictureItemSize: " + mRealWidth + " " + mRealHeight + " " + getWidth() +
                " " + getHeight());
        // Example: a 1000x800 view with width ratio 0.5, height ratio 0.4 and width-to-height
        // ratio 2 gives 500x320, wxh 250 and hxw 640; neither exceeds the view and neither ratio
        // reaches 1, and the view is wider than tall, so the height is kept and the width becomes
        // 640, returning 640x320.
        float width = mRealWidth * itemInfo.getWidthRatio();
        float height = mRealHeight * itemInfo.getHeightRatio();

        // wxh is the height that keeps the aspect ratio at the computed width, and hxw is the
        // width that keeps it at the computed height; every branch below replaces one side with
        // one of them, so the result always has the item's aspect ratio.
        final float wxh = width / itemInfo.getWidthHeightRatio();
        final float hxw = height * itemInfo.getWidthHeightRatio();

        // 尽可能平铺满
        if (wxh > mRealHeight) {
            // 按宽计算的高度超出, 高优先
            width = hxw;
        } else if (hxw > mRealWidth) {
            // 按高计算的宽度超出, 宽优先
            height = wxh;
        } else if (itemInfo.getWidthRatio() >= 1 || itemInfo.getHeightRatio() >= 1) {
            if (itemInfo.getWidthRatio() >= 1) {
                // 宽优先
                height = wxh;
            } else {
                // 高优先
                width = hxw;
            }
        } else {
            if (mRealWidth > mRealHeight) {
                // 高优先
                width = hxw;
            } else {
                // 宽优先
                height = wxh;
            }
        }
        return new float[] {width, height};
    }

    public void scaleFrameImage(int progress) {
        // Stores the progress so that later adjustFrameSize calls reuse it, then rebuilds every
        // show bitmap from its original.
        mAdjustFrameProgress = progress;
        final int size = mFrameItemViewInfoList.size();
        for (int index = 0; index < size; index++) {
            calFrameAdjustScale(mFrameItemViewInfoList.get(index));
        }
        invalidate();
    }

    private void calFrameAdjustScale(FrameItemViewInfo frameItemViewInfo) {
        final Bitmap sourceBitmap = frameItemViewInfo.getOriginalBitmap();
        // 进度50对应1.0倍
        final float scale = 1.0f + (mAdjustFrameProgress - 50) * 1.0f / 100;
        Matrix matrix = new Matrix();
        matrix.postScale(scale * frameItemViewInfo.getDefaultScale(),
                scale * frameItemViewInfo.getDefaultScale());
        // The matrix yields a scaled copy without filtering, and the original stays untouched for
        // later rescaling.
        final Bitmap newBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), matrix, false);
        gDebug.d(String.format("==> source bitmap:%s,create bitmap:%s", sourceBitmap, newBitmap));
        frameItemViewInfo.setAdjustScale(scale);
        frameItemViewInfo.setShowBitmap(newBitmap);
    }

    public int getAdjustFrameProgress() {
        return mAdjustFrameProgress;
    }

    private void releasePictureResources() {
        for (FrameItemViewInfo frameItemViewInfo : mFrameItemViewInfoList) {
            Bitmap originalBitmap = frameItemViewInfo.getOriginalBitmap();
            // The constructor makes the show bitmap the same object as the original, so each
            // bitmap is checked for its recycled state before recycling.
            if (!originalBitmap.isRecycled()) {
                originalBitmap.recycle();
            }
            Bitmap showBitmap = frameItemViewInfo.getShowBitmap();
            if (!showBitmap.isRecycled()) {
                showBitmap.recycle();
            }
        }
        mFrameItemViewInfoList.clear();
    }

    private void updateItemShowBitmap(FrameItemViewInfo frameItemViewInfo) {
        final FramePictureItemInfo framePictureItemInfo = frameItemViewInfo.getInfo();
        final float[] finalSize = getFinalFramePictureItemSize(framePictureItemInfo);
        // A zero side, for example while no real size is known yet, leaves the item's previous
        // sizes and scales unchanged.
        if (finalSize[0] == 0 || finalSize[1] == 0) {
            return;
        }
        frameItemViewInfo.setFinalSize(finalSize);
        frameItemViewInfo.setAdjustScale(1.0f);
        // The default scale maps the original bitmap width onto the final width; for example, a
        // 1280px original with a 640px final width gives 0.5.
        frameItemViewInfo.setDefaultScale(
                finalSize[0] / frameItemViewInfo.getOriginalBitmap().getWidth());
    }

    /**
     * 预览默认尺寸与经过缩放后存储的实际尺寸
     */
    private final static class FrameItemViewInfo {

        /**
         * Layout data for one frame image: the decoded original, the bitmap actually drawn, and
         * the sizes and scales used to derive and place it.
         */
        private final FramePictureItemInfo info;
        private final Bitmap originalBitmap;
        private Bitmap showBitmap;   // 实际展示的图片
        private float[] finalSize;  // 经过尺寸约束后的宽高尺寸(已考虑Canvas比例,不含调节功能带来的增量)
        private float mDefaultScale;    // 经过尺寸约束后的默认缩放比例
        private float mAdjustScale;     // 额外的用户调节增量

        public FrameItemViewInfo(FramePictureItemInfo info, Bitmap originalBitmap) {
            this.info = info;
            this.originalBitmap = originalBitmap;
            showBitmap = originalBitmap;
            finalSize = new float[2];
            mDefaultScale = 1.0f;
            mAdjustScale = 1.0f;
        }

        public FramePictureItemInfo getInfo() {
            return info;
        }

        public Bitmap getOriginalBitmap() {
            return originalBitmap;
        }

        public Bitmap getShowBitmap() {
            return showBitmap;
        }

        public void setShowBitmap(Bitmap showBitmap) {
            this.showBitmap = showBitmap;
        }

        public float[] getFinalSize() {
            return finalSize;
        }

        public void setFinalSize(float[] finalSize) {
            this.finalSize = finalSize;
        }

        public float getDefaultScale() {
            return mDefaultScale;
        }

        public void setDefaultScale(float defaultScale) {
            mDefaultScale = defaultScale;
        }

        public float getAdjustScale() {
            return mAdjustScale;
        }

        public void setAdjustScale(float adjustScale) {
            mAdjustScale = adjustScale;
        }
    }
}
