/*
 * Draws a background photo scaled to fit its container and, over it, a trail of fading copies of a
 * cut-out foreground, each copy shifted by a fixed step, with the opaque foreground drawn last.
 * The constructor stores the background. setContainerSize then computes the fit scale, the
 * centring offsets, the drawing matrix and the visible image rect. setRealBitmapRect must follow
 * it, because it shifts the foreground rect by those offsets. setFgOriginalBitmap supplies the
 * foreground and builds the gesture detector, so dragging moves the trail. startDrawContent
 * renders the same picture off-screen on a worker thread and reports the result through
 * OnMotListener.
 */
package com.welvelix.photoeditor.components.effects.motion.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ThreadUtils;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.components.cutout.CutUtils;

public class MotionView extends View {
    private final static ThLog gDebug = ThLog.createCommonLogger(MotionView.class.getSimpleName());
    private Bitmap mBgOriginalBitmap;  //背景原图
    private Bitmap mFgRealBitmap; //前景抠出来的实际图片
    private Paint mBitmapPaint;
    private float mContainerWidth; //容器宽度
    private float mContainerHeight;  //容器高度
    private float mOriginalImageWidth; //原图宽度
    private float mOriginalImageHeight; //原图高度
    private Matrix mSrcMatrix;
    private float mWOffset; //原图缩放后的宽和容器宽的差值的一半
    private float mHOffset; //原图缩放后的高和容器高的差值的一半
    private final RectF mRealBitmapRectF = new RectF(); //实际图片rect
    private final RectF mViewRectF = new RectF();  //view的rect
    /**
     * Pixel step between neighbouring copies; copy i is drawn at the foreground position plus i
     * times this step.
     */
    private float mDx = 60;
    private float mDy = 40;
    /**
     * Base opacity from which each copy's alpha is derived, on the 0 to 255 scale Paint uses.
     */
    private int mMotionAlpha = 255;
    private int mMotionNumber = 5;
    /**
     * Spread of the farthest copy, 60 * 5 = 300 here and 40 * 5 = 200 for Y. setMotionNumber keeps
     * it, so changing the count redistributes the steps instead of lengthening the trail.
     */
    private float mTotalDistanceX = mDx * mMotionNumber;
    private float mTotalDistanceY = mDy * 5;
    private OnMotListener onMotionListener;
    private GestureDetector mGestureDetector;
    private Context mContext;
    private boolean mIsHideMotion = false;

    public MotionView(Context context) {
        super(context);
    }

    public MotionView(Context context, Bitmap originalBitmap) {
        super(context);
        mContext = context;
        mBgOriginalBitmap = originalBitmap;
        mOriginalImageWidth = mBgOriginalBitmap.getWidth();
        mOriginalImageHeight = mBgOriginalBitmap.getHeight();
        initPaints();
        initMatrix();
    }

    public void initPs() {
        mGestureDetector = new GestureDetector(mContext, mMotionGestureListener);
    }

    private void initPaints() {
        mBitmapPaint = new Paint();
        mBitmapPaint.setDither(true);
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setFilterBitmap(true);
        mBitmapPaint.setAlpha(255);
    }

    public void initMatrix() {
        mSrcMatrix = new Matrix();
    }

    @SuppressLint("WrongCall")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Limits all drawing to the scaled image area, so trail copies that run past the photo are
        // cut off.
        canvas.clipRect(mViewRectF);
        drawContent(canvas);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a foreground the touch is declined and passes to other views. When a foreground
        // exists, setFgOriginalBitmap has already built mGestureDetector.
        if (null == mFgRealBitmap) {
            return false;
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }



    private void drawContent(Canvas canvas) {
        // Everything is drawn into an offscreen layer that restoreToCount at the end composites
        // back onto the view.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(pfd);
        if (mBgOriginalBitmap != null && !mBgOriginalBitmap.isRecycled()) {
            canvas.drawBitmap(mBgOriginalBitmap, mSrcMatrix, null);
        }


        int newAlpha = mMotionAlpha;
        int paintDecrement = 0;
        // With mIsHideMotion set, both the trail and the opaque foreground are skipped, leaving
        // only the background.
        if (mFgRealBitmap != null && !mFgRealBitmap.isRecycled() && !mIsHideMotion) {
            // Copies are drawn from the farthest to the original; the original (i == 0) is fully opaque
            for (int i = mMotionNumber; i >= 0; i--) {
                float top = mRealBitmapRectF.top;
                float left = mRealBitmapRectF.left;
                float cToCenterX = left + mDx * i;
                float cToCenterY = top + mDy * i;
                if (i == 0) {
                    mBitmapPaint.setAlpha(255);
                } else {
                    // Alpha rises toward the original. With alpha 255 and 5 copies the decrement
                    // is 255 / 6 = 42, so copies 5 to 1 get 42, 84, 126, 168 and 210, and copy 0
                    // gets 255.
                    paintDecrement = mMotionAlpha / (mMotionNumber + 1);
                    newAlpha = newAlpha - paintDecrement;
                    if (newAlpha <= 0) {
                        newAlpha = 0;
                    }
                    int alpha = mMotionAlpha - newAlpha;
                    // A zero alpha happens when the integer decrement is 0, for example alpha 3
                    // with 5 copies. Such copies then use half the base alpha, here 1.
                    if (alpha <= 0) {
                        alpha = mMotionAlpha / 2;
                    }
                    mBitmapPaint.setAlpha(alpha);
                }
                canvas.drawBitmap(mFgRealBitmap, cToCenterX, cToCenterY, mBitmapPaint);
            }
        }

        canvas.restoreToCount(sc);
    }

    public float computeDegree(Point point1, Point point2) {
        float tran_x = point1.x - point2.x;
        float tran_y = point1.y - point2.y;
        float degree = 0;
        // The arcsine of x over the distance gives -90 to 90 degrees, and the branches extend it
        // to the full circle using the sign of y. For example, a difference of (0, -10) gives 0,
        // (10, 0) gives 90, (10, 10) gives 135 and (0, 10) gives -180. Identical points make 0 / 0
        // yield NaN, and the result stays 0.
        float angle = (float) (Math.asin(tran_x / Math.sqrt(tran_x * tran_x + tran_y * tran_y)) * 180 / Math.PI);
        if (!Float.isNaN(angle)) {
            if (tran_x >= 0 && tran_y <= 0) {//第一象限
                degree = angle;
            } else if (tran_x <= 0 && tran_y <= 0) { // 第二象限
                degree = angle;
            } else if (tran_x <= 0 && tran_y >= 0) { // 第三象限
                degree = -180 - angle;
            } else if (tran_x >= 0 && tran_y >= 0) { // 第四象限
                degree = 180 - angle;
            }
        }

        return degree;
    }

    public void release() {
        // Both bitmaps are recycled. Every drawing path checks isRecycled, so later draws simply
        // skip them.
        if (mFgRealBitmap != null && !mFgRealBitmap.isRecycled()) {
            mFgRealBitmap.recycle();
        }

        if (mBgOriginalBitmap != null && !mBgOriginalBitmap.isRecycled()) {
            mBgOriginalBitmap.recycle();
        }
    }


    public void setFgOriginalBitmap(Bitmap fgOriginalBitmap) {
        mFgRealBitmap = fgOriginalBitmap;
        // Builds the gesture detector here, so dragging only works once a foreground has been set.
        initPs();
        invalidate();
    }

    public void setBgOriginalBitmap(Bitmap bgOriginalBitmap) {
        mBgOriginalBitmap = bgOriginalBitmap;
        invalidate();
    }

    public void setContainerSize(int width, int height) {
        mContainerWidth = width;
        mContainerHeight = height;
        // Fits the image inside the container while keeping its aspect ratio, then centres it. For
        // example, a 1000x500 image in 800x800 gets scale min(0.8, 1.6) = 0.8, size 800x400,
        // offsets 0 and 200, and view rect (0, 200, 800, 600).
        float scaleRatio = Math.min(mContainerWidth / mOriginalImageWidth, mContainerHeight / mOriginalImageHeight);
        float scaleW = mOriginalImageWidth * scaleRatio;
        float scaleH = mOriginalImageHeight * scaleRatio;
        mSrcMatrix.setScale(scaleRatio, scaleRatio);
        mWOffset = Math.abs(mContainerWidth - scaleW) / 2;
        mHOffset = Math.abs(mContainerHeight - scaleH) / 2;
        mSrcMatrix.postTranslate(mWOffset, mHOffset);

        mViewRectF.set(mWOffset, mHOffset, scaleW + mWOffset, scaleH + mHOffset);
    }


    public void setRealBitmapRect(RectF realBitmapRect) {
        // The incoming rect is relative to the scaled image, so it is moved by the centring
        // offsets. An empty rect clears the foreground and falls back to the whole image area.
        if (realBitmapRect.width() == 0 || realBitmapRect.height() == 0) {
            mFgRealBitmap = null;
            mRealBitmapRectF.set(mWOffset, mHOffset, mContainerWidth - mWOffset, mContainerHeight - mHOffset);
        } else {
            mRealBitmapRectF.set(realBitmapRect.left + mWOffset, realBitmapRect.top + mHOffset,
                    realBitmapRect.right + mWOffset, realBitmapRect.bottom + mHOffset);
        }
    }

    public void startDrawContent(boolean isExploreAutoSave){
        drawResultBitmap(isExploreAutoSave);
    }

    public RectF getViewRect() {
        return mViewRectF;
    }


    private void drawResultBitmap(final boolean isExploreAutoSave) {
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                // Output has the full container size. The foreground goes on a separate
                // transparent bitmap first, so it can be composited above the trail afterwards.
                Bitmap newBitmap = Bitmap.createBitmap((int) mContainerWidth, (int) mContainerHeight, Bitmap.Config.ARGB_8888);
                Bitmap tempBitmap = newBitmap.copy(Bitmap.Config.ARGB_8888, true);

                Paint savePaint = new Paint(mBitmapPaint);
                savePaint.setAlpha(255);
                Canvas mCanvasHeadKeepLayer = new Canvas(tempBitmap);
                if (mFgRealBitmap != null && !mFgRealBitmap.isRecycled()) {
                    mCanvasHeadKeepLayer.drawBitmap(mFgRealBitmap, mRealBitmapRectF.left, mRealBitmapRectF.top, savePaint);
                }

                Canvas finalCanvas = new Canvas(newBitmap);
                PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                finalCanvas.setDrawFilter(pfd);
                // This clip also applies to the final drawBitmap of tempBitmap, so the foreground
                // is cut to the image area as well.
                finalCanvas.clipRect(mViewRectF);
                if (mBgOriginalBitmap != null && !mBgOriginalBitmap.isRecycled()) {
                    finalCanvas.drawBitmap(mBgOriginalBitmap, mSrcMatrix, null);
                }


                int newAlpha = mMotionAlpha;
                int paintDecrement = 0;
                // The trail is drawn whatever mIsHideMotion is. Alphas follow the same sequence as
                // in drawContent but without the half-alpha fallback.
                if (mFgRealBitmap != null && !mFgRealBitmap.isRecycled()) {
                    // The original (i == 0) is drawn on top afterwards from tempBitmap
                    for (int i = mMotionNumber; i >= 0; i--) {
                        float top = mRealBitmapRectF.top;
                        float left = mRealBitmapRectF.left;
                        float cToCenterX = left + mDx * i;
                        float cToCenterY = top + mDy * i;
                        if (i != 0) {
                            paintDecrement = mMotionAlpha / (mMotionNumber + 1);
                            newAlpha = newAlpha - paintDecrement;
                            if (newAlpha <= 0) {
                                newAlpha = 0;
                            }
                            int alpha = mMotionAlpha - newAlpha;
                            savePaint.setAlpha(alpha);
                            finalCanvas.drawBitmap(mFgRealBitmap, cToCenterX, cToCenterY, savePaint);
                        }

                    }
                }

                // Draws the opaque foreground over the trail so it sits on top, as copy 0 does on
                // screen.
                finalCanvas.drawBitmap(tempBitmap, 0.0f, 0.0f, null);

                tempBitmap.recycle();

                // The saved result is the second element of the pair CutUtils builds from the
                // composed bitmap.
                return (Bitmap) CutUtils.getCutoutRealBitmapAndSize(newBitmap).second;
            }


            @Override
            public void onSuccess(Bitmap bitmap) {
                // A missing or recycled result is reported the same way as an exception in
                // doInBackground.
                if (bitmap == null || bitmap.isRecycled()) {
                    if (onMotionListener != null) {
                        onMotionListener.onSaveFailed();
                    }
                } else {
                    if (onMotionListener != null) {
                        onMotionListener.onSaveSuccessfully(bitmap,isExploreAutoSave);
                    }
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (onMotionListener != null) {
                    onMotionListener.onSaveFailed();
                }
            }
        });
    }

    public void setIsHideNeon(boolean isHidePencil) {
        // Only affects onDraw. The saved output from drawResultBitmap is not changed by this flag.
        mIsHideMotion = isHidePencil;
        invalidate();
    }

    public void setOnMotionListener(OnMotListener onMotionListener) {
        this.onMotionListener = onMotionListener;
    }

    public void setDx(float dx) {
        mDx = dx;
        // Keeps the total spread in step, so a later setMotionNumber preserves the new drag
        // position.
        mTotalDistanceX = mDx * mMotionNumber;
        invalidate();
    }

    public void setDy(float dy) {
        mDy = dy;
        mTotalDistanceY = mDy * mMotionNumber;
        invalidate();
    }

    public void setMotionAlpha(int alpha) {
        mMotionAlpha = alpha;
        gDebug.d("setMotionAlpha mMotionAlpha = " + mMotionAlpha);
        invalidate();
    }

    public void setMotionNumber(int count) {
        mMotionNumber = count;
        // With a count of 0 the steps are kept as they are, which avoids dividing by zero.
        if (mMotionNumber != 0) {
            mDx = mTotalDistanceX / mMotionNumber;
            mDy = mTotalDistanceY / mMotionNumber;
        }
        invalidate();
    }

    private void move(float distanceX, float distanceY) {
        gDebug.d("distanceX = " + distanceX + ", distanceY = " + distanceY);
        // The drag is split across the copies, so the farthest copy follows the finger exactly.
        // For example, a 50 px drag with 5 copies adds 10 to the step, moving copy 5 by 50. With
        // zero copies the step takes the whole drag, and the totals become 0.
        if (mMotionNumber == 0) {
            mDx += distanceX;
            mDy += distanceY;
        } else {
            mDx += distanceX / mMotionNumber;
            mDy += distanceY / mMotionNumber;
        }

        mTotalDistanceX = mDx * mMotionNumber;
        mTotalDistanceY = mDy * mMotionNumber;

        if (onMotionListener != null) {
            onMotionListener.onMoving();
        }
        postInvalidate();
    }

    private final GestureDetector.SimpleOnGestureListener mMotionGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // GestureDetector reports the distance as the previous position minus the current one,
            // so it is negated to make the trail follow the finger.
            move(-distanceX, -distanceY);
            return true;
        }
    };

    public interface OnMotListener {
        void onMoving();

        void onSaveSuccessfully(Bitmap bitmap,boolean isExploreAutoSave);

        void onSaveFailed();
    }


}
