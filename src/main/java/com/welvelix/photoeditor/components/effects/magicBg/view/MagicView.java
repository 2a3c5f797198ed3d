/*
 * Shows a cut-out foreground over a generated background, lets the user place it by touch, and
 * exports the result. Before setBgMagicBitmap the view shows only the original background, fitted
 * and centred in the container size from setContainerSize. After that call it shows the magic
 * background, then the foreground under the gesture matrix mMatrix, then the magic foreground, all
 * clipped to the magic background's fitted rect. Gestures go through a GestureDetector: one finger
 * pans, and two fingers also pinch-scale and rotate about the foreground centre, re-mapping the
 * tracked points each step. setRealBitmapRect adds the offsets set by setContainerSize, and
 * setFgOriginalBitmap places the foreground against that rect, so those calls come in that order.
 * startDrawContent renders at source resolution off the UI thread and reports to OnMagicListener.
 */
package com.welvelix.photoeditor.components.effects.magicBg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.welvelix.photoeditor.components.cutout.RectUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

/**
 * support for support rotate,scale,move
 */

public class MagicView extends View {
    private static final ThLog gDebug = ThLog.createCommonLogger("MagicView");
    ///缩放比例限制
    private static final float INCREASE_PROPORTION = 0.1f;

    /**
     * Set up as a stroked red brush, but only used to draw bitmaps in the export, where its
     * anti-alias and filtering flags are what take effect.
     */
    private Paint mPaint;
    private Paint mTestPaint;

    /**
     * Shown, fitted by mSrcBitmapMatrix, while mIsShowOriginalBitmap is true; its recorded size
     * sets the export resolution.
     */
    private Bitmap mBgOriginalBitmap;

    private Bitmap mMagicBgBitmap;

    /**
     * Cut-out foreground moved by the user; its pixel corners are the source points that mMatrix
     * maps.
     */
    private Bitmap mFgOriginalBitmap;

    /**
     * Drawn with mMagicMatrix, the background's transform, so it stays fixed to the background
     * instead of following gestures.
     */
    private Bitmap mMagicFgBitmap;

    private Context mContext;


    /**
     * Snapshot of mMatrix taken by the last public scale(sx, sy); restore() returns to it, so only
     * the most recent such scale is undone.
     */
    private float[] mScaleMatrixValues;

    // move rotate scale
    private Matrix mMatrix;

    private Matrix mSrcBitmapMatrix;

    private Matrix mMagicMatrix;

    /**
     * Created in initPs, so touch handling only starts once a foreground has been set.
     */
    private GestureDetector mGestureDetector;


    //source ps
    private float[] mSrcPs;
    //current ps
    private float[] mDstPs;


    /**
     * Angle from the foreground centre to its bottom-right corner, in computeDegree's terms;
     * recomputed at each finger lift.
     */
    private float mLastSingleDegree;
    /**
     * Angle of the line between two pointers at the previous step; 1000 is a sentinel outside
     * computeDegree's range, meaning no previous sample.
     */
    private float mLastDoubleDegree;

    /**
     * Pointer positions from the previous two-finger step; all zero means unset, which onScroll
     * uses to seed them.
     */
    private float mDownX2, mDownY2;
    private float mDownX1, mDownY1;


    //为绘制配置的宽高
    private float mContainerWidth, mContainerHeight;

    //背景原图的宽高
    private float mOriginalImageWidth, mOriginalImageHeight;

    // 原始前景图实际宽高
    private float mFgRealWidth;
    private float mFgRealHeight;

    /**
     * Foreground area in view coordinates, after setRealBitmapRect adds the centring offsets.
     */
    private final RectF mRealBitmapRectF = new RectF();

    private final RectF mMagicRectF = new RectF();

    private final RectF mOriginalViewRectF = new RectF();

    /**
     * Centring offsets of whichever bitmap was fitted last; setContainerSize and setBgMagicBitmap
     * both overwrite them.
     */
    private float mHOffset;
    private float mWOffset;

    private boolean mIsShowOriginalBitmap = true;

    private OnMagicListener onMagicListener;

    /**
     * Leaves paints, matrices and the background unset; the other methods rely on the state the
     * two-argument constructor creates.
     */
    public MagicView(Context context) {
        super(context);
    }


    public MagicView(Context context, Bitmap bgBitmap) {
        super(context);
        mContext = context;
        mBgOriginalBitmap = bgBitmap;
        mOriginalImageWidth = mBgOriginalBitmap.getWidth();
        mOriginalImageHeight = mBgOriginalBitmap.getHeight();
        initPaints();
        initMatrix();
    }

    /**
     * Tracks the four corners clockwise from the top-left at indices 0-7 and the centre at 8-9,
     * which is the pivot for scale and rotation and the point move() clamps. mDstPs holds them
     * mapped through mMatrix. The starting single angle runs from centre to bottom-right; for a
     * square foreground that is 180 - 45 = 135.
     */
    public void initPs() {
        mLastSingleDegree = computeDegree(new Point((int) mFgRealWidth, (int) mFgRealHeight), new Point((int) (mFgRealWidth / 2), (int) (mFgRealHeight / 2)));
        mLastDoubleDegree = 1000;
        mGestureDetector = new GestureDetector(mContext, mMagicGestureListener);
        mSrcPs = new float[]{
                0, 0,
                mFgRealWidth, 0,
                mFgRealWidth, mFgRealHeight,
                0, mFgRealHeight,
                mFgRealWidth / 2, mFgRealHeight / 2
        };
        // Cloned so mDstPs already has the right length before mapPoints overwrites it.
        mDstPs = mSrcPs.clone();
        mMatrix.mapPoints(mDstPs, mSrcPs);
    }

    private void initPaints() {
        //默认 brush 初始化
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(Utils.dpToPx(3));
        mPaint.setColor(Color.RED);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);

        mTestPaint = new Paint();
        mTestPaint.setStyle(Paint.Style.STROKE);
        mTestPaint.setStrokeJoin(Paint.Join.ROUND);
        mTestPaint.setStrokeCap(Paint.Cap.ROUND);
        mTestPaint.setStrokeWidth(Utils.dpToPx(3));
        mTestPaint.setColor(Color.RED);
        mTestPaint.setAntiAlias(true);
        mTestPaint.setDither(true);
    }


    public void initMatrix() {
        mMatrix = new Matrix();
        mSrcBitmapMatrix = new Matrix();
        mMagicMatrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clipping hides anything outside the fitted background, such as a foreground dragged past
        // its edge.
        if (mIsShowOriginalBitmap) {
            canvas.clipRect(mOriginalViewRectF);
        } else {
            canvas.clipRect(mMagicRectF);
        }
        drawContent(canvas);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until both magic bitmaps and the tracked points exist the event is declined, so no
        // gesture starts.
        if (mMagicFgBitmap == null || mMagicBgBitmap == null || mDstPs == null || mDstPs.length == 0) {
            return false;
        }
        if (null != mGestureDetector) {
            mGestureDetector.onTouchEvent(event);
        }
        // On any finger lift or cancel the two-finger anchors and angle are cleared, so the next
        // pinch re-seeds them instead of jumping from stale values.
        if (MotionEvent.ACTION_UP == event.getActionMasked() || MotionEvent.ACTION_POINTER_UP == event.getActionMasked() || MotionEvent.ACTION_CANCEL == event.getActionMasked()) {
            setDoubleDownPoints(0.0f, 0.0f, 0.0f, 0.0f);
            mLastDoubleDegree = 1000.0f;
            mLastSingleDegree = computeDegree(new Point((int) mDstPs[4], (int) mDstPs[5]), new Point((int) mDstPs[8], (int) mDstPs[9]));
            postInvalidate();
        }
        return true;
    }


    private void setDoubleDownPoints(float x1, float y1, float x2, float y2) {
        mDownX1 = x1;
        mDownY1 = y1;
        mDownX2 = x2;
        mDownY2 = y2;
    }

    private int[] resizePosition(int x, int y) {
        int[] result = new int[2];
        result[0] = x;
        result[1] = y;
        return result;
    }


    /**
     * Scales about the view origin, not the foreground centre, so the foreground also shifts; e.g.
     * 0.5 takes a centre at (400, 300) to (200, 150).
     */
    public void scale(float sx, float sy) {
        if (mDstPs == null || mSrcPs == null) return;
        mScaleMatrixValues = new float[9];
        mMatrix.getValues(mScaleMatrixValues);
        mMatrix.postScale(sx, sy);
        mMatrix.mapPoints(mDstPs, mSrcPs);
        postInvalidate();
    }

    /**
     * With no snapshot it only invalidates; otherwise it drops the last snapshot scale and any
     * move or rotation applied after it.
     */
    public void restore() {
        if (mScaleMatrixValues != null) {
            mMatrix.reset();
            mMatrix.setValues(mScaleMatrixValues);
            mMatrix.mapPoints(mDstPs, mSrcPs);
        }
        postInvalidate();
    }

    public void moveTo(float x, float y) {
        moveTo(x, y, 0f, 0f);
    }

    /**
     * Translates so the top-left corner lands at (x + WOffset, y + HOffset); e.g. a corner at
     * (100, 80) and target (40, 50) give move(-60, -30), which move() may shorten.
     */
    public void moveTo(float x, float y, float WOffset, float HOffset) {
        if (mDstPs == null) return;
        move(-(mDstPs[0] - x - WOffset), -(mDstPs[1] - y - HOffset));
    }


    /**
     * Clamps the step so the foreground centre stays within the container; e.g. a centre at x = 20
     * asked to move by -50 moves by -20 and stops at 0. Other parts of the foreground can still
     * leave it.
     */
    private void move(float dx, float dy) {
        if (mDstPs == null || mSrcPs == null) return;
        if (mDstPs[8] + dx < 0) {
            dx = -mDstPs[8];
        } else if (mDstPs[8] + dx > mContainerWidth) {
            dx = mContainerWidth - mDstPs[8];
        }

        if (mDstPs[9] + dy < 0) {
            dy = -mDstPs[9];
        } else if (mDstPs[9] + dy > mContainerHeight) {
            dy = mContainerHeight - mDstPs[9];
        }

        mMatrix.postTranslate(dx, dy);
        mMatrix.mapPoints(mDstPs, mSrcPs);
        postInvalidate();
    }


    /**
     * Reached only from two-pointer scrolls: pinch scale first, then rotation, both about the
     * current centre.
     */
    private void controller(MotionEvent event) {
        scale(event, mDstPs, mMatrix);
        rotate(event);
    }

    /**
     * With two pointers the ratio is the current pointer distance over the previous one; e.g. 100
     * px growing to 150 px gives 1.5. With one pointer it compares the touch point's distance from
     * the top-left corner with the bottom-right corner's. A shrinking step is skipped once the
     * foreground is below 0.1 of its source size, and anchors move only when a step is applied.
     */
    private void scale(MotionEvent event, float[] dstPS, Matrix matrix) {
        float x1;
        float y1;
        float oX1;
        float oY1;
        float newX1;
        float newY1;
        float newX2;
        float newY2;
        if (event.getPointerCount() == 2) {
            x1 = mDownX2;
            y1 = mDownY2;
            oX1 = mDownX1;
            oY1 = mDownY1;

            int[] position0 = resizePosition((int) event.getX(0), (int) event.getY(0));
            int[] position1 = resizePosition((int) event.getX(1), (int) event.getY(1));

            newX1 = position0[0];
            newY1 = position0[1];
            newX2 = position1[0];
            newY2 = position1[1];
        } else {
            x1 = dstPS[4];
            y1 = dstPS[5];
            oX1 = dstPS[0];
            oY1 = dstPS[1];

            int[] position = resizePosition((int) event.getX(), (int) event.getY());
            newX2 = position[0];
            newY2 = position[1];
            newX1 = oX1;
            newY1 = oY1;
        }

        float oldDistance = getDistanceOfTwoPoints(x1, y1, oX1, oY1);
        float newDistance = getDistanceOfTwoPoints(newX2, newY2, newX1, newY1);

        float scale = newDistance / oldDistance;
        if (!(getScaleValue() < INCREASE_PROPORTION && scale < 1)) {
            matrix.postScale(scale, scale, dstPS[8], dstPS[9]);
            matrix.mapPoints(dstPS, mSrcPs);
            postInvalidate();
            if (event.getPointerCount() == 2) {
                setDoubleDownPoints(newX1, newY1, newX2, newY2);
            }
        }
    }


    /**
     * Applies the change in the pointer line's angle since the last step; the first sample after
     * the sentinel gives zero, so rotation starts without a jump. E.g. a line at 30 then 45
     * degrees rotates the foreground by 15.
     */
    private void rotate(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            int[] position0 = resizePosition((int) event.getX(0), (int) event.getY(0));
            int[] position1 = resizePosition((int) event.getX(1), (int) event.getY(1));

            float degree = computeDegree(new Point(position0[0], position0[1]), new Point(position1[0], position1[1]));
            if (mLastDoubleDegree == 1000) {
                mLastDoubleDegree = degree;
            }
            float cDegree = degree - mLastDoubleDegree;
            mLastDoubleDegree = degree;
            rotate(cDegree);
            postInvalidate();
        }
    }

    /**
     * Rotates about the current centre but does not invalidate by itself.
     */
    public void rotate(float degrees) {
        mMatrix.postRotate(degrees, mDstPs[8], mDstPs[9]);
        mMatrix.mapPoints(mDstPs, mSrcPs);
    }

    /**
     * Treats degrees as an absolute angle relative to mLastSingleDegree; setFgOriginalBitmap
     * passes mLastSingleDegree itself, giving zero rotation and only re-mapping the points.
     */
    private void rotate(float[] dstPS, Matrix matrix, float degrees) {
        matrix.postRotate(degrees - mLastSingleDegree, dstPS[8], dstPS[9]);
        matrix.mapPoints(dstPS, mSrcPs);
        postInvalidate();
    }

    ///计算当前缩放的比例
    public float getScaleValue() {
        // Compares centre-to-top-left distances, which rotation and translation keep; e.g. a
        // 200x100 source gives about 111.8, after doubling 223.6, so 2. A zero-sized foreground
        // yields NaN, and the minimum-scale check in scale(event) then never blocks.
        float srcDistanceSquare = (mSrcPs[8] - mSrcPs[0]) * (mSrcPs[8] - mSrcPs[0]) + (mSrcPs[9] - mSrcPs[1]) * (mSrcPs[9] - mSrcPs[1]);
        float currentDistanceSquare = (mDstPs[8] - mDstPs[0]) * (mDstPs[8] - mDstPs[0]) + (mDstPs[9] - mDstPs[1]) * (mDstPs[9] - mDstPs[1]);

        return (float) Math.sqrt(currentDistanceSquare / srcDistanceSquare);
    }

    /**
     * Draws into an offscreen layer restored at the end; each bitmap is skipped if null or
     * recycled, and the mode flag picks the original background alone or the three magic-mode
     * layers.
     */
    private void drawContent(Canvas canvas) {
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // Adds anti-aliasing and bitmap filtering, since the bitmaps are drawn with a null paint.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (mBgOriginalBitmap != null && !mBgOriginalBitmap.isRecycled() && mIsShowOriginalBitmap) {
            canvas.drawBitmap(mBgOriginalBitmap, mSrcBitmapMatrix, null);
        }
        if (mMagicBgBitmap != null && !mMagicBgBitmap.isRecycled() && !mIsShowOriginalBitmap) {
            canvas.drawBitmap(mMagicBgBitmap, mMagicMatrix, null);
        }
        if (mFgOriginalBitmap != null && !mFgOriginalBitmap.isRecycled() && !mIsShowOriginalBitmap) {
            canvas.drawBitmap(mFgOriginalBitmap, mMatrix, null);
        }
        if (mMagicFgBitmap != null && !mMagicFgBitmap.isRecycled() && !mIsShowOriginalBitmap) {
            canvas.drawBitmap(mMagicFgBitmap, mMagicMatrix, null);
        }
        canvas.restoreToCount(sc);
    }


    ///计算两点之间的距离
    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        float d = (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        return d;
    }


    /////计算当前两点之间连线与竖直线的夹角的度数
    public float computeDegree(Point downPoint, Point currentPoint) {
        // Measures the direction from currentPoint to downPoint clockwise from straight up, with y
        // growing downward: above is 0, right 90, left -90, below -180. asin alone covers only
        // -90..90, so the branches mirror the lower quadrants.
        float tran_x = downPoint.x - currentPoint.x;
        float tran_y = downPoint.y - currentPoint.y;
        float degree = 0;
        float angle = (float) (Math.asin(tran_x / Math.sqrt(tran_x * tran_x + tran_y * tran_y)) * 180 / Math.PI);
        // Coinciding points give 0/0, a NaN angle, and the result falls back to 0.
        if (!Float.isNaN(angle)) {
            if (tran_x >= 0 && tran_y <= 0) { // 第一象限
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

    public void moveToCenter() {
        gDebug.d("==> moveToCenter:");
        restore();
        // Fits the foreground into its own size grown by how much the view exceeds the background;
        // e.g. a 300x200 foreground in a view 100 px wider and 50 px taller gets a 400x250 box.
        int widthDiff = getWidth() - mBgOriginalBitmap.getWidth();
        int heightDiff = getHeight() - mBgOriginalBitmap.getHeight();
        moveToCenter(new float[]{mFgRealWidth + widthDiff, mFgRealHeight + heightDiff});
    }

    /**
     * 缩放并居中到给定的宽高内
     */
    public void moveToCenter(float[] maxSize) {
        // Size comes from the top and left edges, so it matches the on-screen size only while the
        // foreground is unrotated.
        float mContentWidth = mDstPs[2] - mDstPs[0];
        float mContentHeight = mDstPs[7] - mDstPs[1];

        float mStandardWidth = (int) maxSize[0];
        float mStandardHeight = (int) maxSize[1];

        float xScale = mStandardWidth * 1.0f / mContentWidth;
        float yScale = mStandardHeight * 1.0f / mContentHeight;
        // The smaller ratio keeps both sides inside the box; e.g. 200x100 content in 400x400 gives
        // min(2, 4) = 2.
        float scale = Math.min(xScale, yScale);
        scale(scale, scale);

        // Centres the scaled content in the box measured from the view origin; in that example the
        // 400x200 content needs its top-left at (0, 100), so dx and dy become 0 - left and 100 -
        // top.
        float centerX = (mDstPs[2] - mDstPs[0]) / 2;
        float centerY = (mDstPs[7] - mDstPs[1]) / 2;
        float standardCenterX = mStandardWidth / 2;
        float standardCenterY = mStandardHeight / 2;
        float dx = standardCenterX - centerX;
        float dy = standardCenterY - centerY;
        dx -= mDstPs[0];
        dy -= mDstPs[1];
        move(dx, dy);

        invalidate();
    }


    /**
     * Recycles every bitmap held, including the constructor's background, without clearing the
     * fields; onDraw then skips them.
     */
    public void release() {
        if (mFgOriginalBitmap != null && !mFgOriginalBitmap.isRecycled()) {
            mFgOriginalBitmap.recycle();
        }
        if (mMagicBgBitmap != null && !mMagicBgBitmap.isRecycled()) {
            mMagicBgBitmap.recycle();
        }

        if (mMagicFgBitmap != null && !mMagicFgBitmap.isRecycled()) {
            mMagicFgBitmap.recycle();
        }

        if (mBgOriginalBitmap != null && !mBgOriginalBitmap.isRecycled()) {
            mBgOriginalBitmap.recycle();
        }
    }


    /**
     * Resets mMatrix, rebuilds points and gesture detector, then centres the foreground on
     * mRealBitmapRectF; e.g. a rect at x = 50 of width 200 and a 300 px foreground give left 50 -
     * 50 = 0, centre 150 for both. A null argument only clears the field.
     */
    public void setFgOriginalBitmap(Bitmap fgBitmap) {
        if (fgBitmap != null) {
            mFgOriginalBitmap = fgBitmap;
            mMatrix.reset();
            mFgRealHeight = mFgOriginalBitmap.getHeight();
            mFgRealWidth = mFgOriginalBitmap.getWidth();


            //当前线段在原始图片上的点坐标
            initPs();

            rotate(mDstPs, mMatrix, mLastSingleDegree);
            moveTo(mRealBitmapRectF.left - (mFgRealWidth - mRealBitmapRectF.width()) / 2, mRealBitmapRectF.top - (mFgRealHeight - mRealBitmapRectF.height()) / 2);
        } else {
            mFgOriginalBitmap = null;
        }
        invalidate();
    }

    /**
     * Replaces only the bitmap; the fit and the recorded original size still come from the
     * constructor's bitmap.
     */
    public void setBgOriginalBitmap(Bitmap bgBitmap) {
        mBgOriginalBitmap = bgBitmap;
        invalidate();
    }

    public void setFgMagicBitmap(Bitmap magicBitmap) {
        mMagicFgBitmap = magicBitmap;
        invalidate();
    }

    /**
     * Undoes the last snapshot scale, and with a magic background scales by its container fit less
     * 0.1 about the origin. E.g. 1000x1000 in 900x1200 gives min(0.9, 1.2) - 0.1 = 0.8; the
     * foreground's bottom then meets mMagicRectF.bottom, and it is centred horizontally on
     * mRealBitmapRectF.
     */
    private void reset() {
        restore();
        if (mMagicBgBitmap == null){
            return;
        }
        float scale = Math.min(mContainerWidth / mMagicBgBitmap.getWidth(), mContainerHeight / mMagicBgBitmap.getHeight());
        scale = scale - INCREASE_PROPORTION;
        scale(scale, scale);
        float moveX = mRealBitmapRectF.left + Math.abs((scale * mFgRealWidth - mRealBitmapRectF.width()) / 2);
        moveTo(moveX, mMagicRectF.bottom - scale * mFgRealHeight);
    }

    /**
     * The bitmap must be non-null, as its size is read at once. Switches to magic mode, fits it
     * like setContainerSize fits the original, records the clip rect and resets placement; later
     * setRealBitmapRect calls use these offsets.
     */
    public void setBgMagicBitmap(Bitmap magicBitmap) {
        mIsShowOriginalBitmap = false;

        mMagicBgBitmap = magicBitmap;
        float w0 = mMagicBgBitmap.getWidth();
        float h0 = mMagicBgBitmap.getHeight();
        float fitScale = Math.min(mContainerWidth / w0, mContainerHeight / h0);

        float w1 = w0 * fitScale;
        float h1 = h0 * fitScale;
        mMagicMatrix.setScale(fitScale, fitScale);
        mWOffset = Math.abs(mContainerWidth - w1) / 2;
        mHOffset = Math.abs(mContainerHeight - h1) / 2;
        mMagicMatrix.postTranslate(mWOffset, mHOffset);

        mMagicRectF.set(mWOffset, mHOffset, mWOffset + w1, h1 + mHOffset);

        reset();
        invalidate();
    }

    /**
     * Fit example: a 2000x1000 original in a 1080x1440 container gives min(0.54, 1.44) = 0.54, a
     * 1080x540 image and offsets (0, 450).
     */
    public void setContainerSize(float containerWidth, float containerHeight) {
        mContainerWidth = containerWidth;
        mContainerHeight = containerHeight;
        float w0 = mOriginalImageWidth;
        float h0 = mOriginalImageHeight;
        float fitScale = Math.min(mContainerWidth / w0, mContainerHeight / h0);

        float w1 = w0 * fitScale;
        float h1 = h0 * fitScale;
        mSrcBitmapMatrix.setScale(fitScale, fitScale);

        mWOffset = Math.abs(mContainerWidth - w1) / 2;
        mHOffset = Math.abs(mContainerHeight - h1) / 2;
        mSrcBitmapMatrix.postTranslate(mWOffset, mHOffset);
        mOriginalViewRectF.set(mWOffset, mHOffset, mWOffset + w1, h1 + mHOffset);

        invalidate();
    }


    public void setRealBitmapRect(RectF rectF) {
        mRealBitmapRectF.set(rectF.left + mWOffset, rectF.top + mHOffset, rectF.right + mWOffset, rectF.bottom + mHOffset);
    }


    /**
     * 将一个矩形进行等比缩放并完全放置在另一个矩形当中
     */
    private RectF scaleRectFToFitView(RectF source, int targetWidth, int targetHeight) {
        // 计算宽高的缩放比例
        float widthScale = (float) targetWidth / source.width();
        float heightScale = (float) targetHeight / source.height();

        // 取较小的缩放比例
        float scale = Math.min(widthScale, heightScale);

        // 计算缩放后的矩形宽高
        float scaledWidth = source.width() * scale;
        float scaledHeight = source.height() * scale;

        // 计算缩放后的矩形左上角坐标，使 source 完全位于 targetRect 中心
        float left = (targetWidth - scaledWidth) / 2;
        float top = (targetHeight - scaledHeight) / 2;

        // 创建并返回缩放后的矩形
        return new RectF(left, top, left + scaledWidth, top + scaledHeight);
    }


    public void startDrawContent(boolean isExploreAutoSave) {
        drawResultBitmap(isExploreAutoSave);

    }

    /**
     * Returns the field itself, so changes by the caller alter the clip onDraw uses.
     */
    public RectF getViewRect() {
        return mMagicRectF;
    }


    /**
     * Matrices are copied before the task starts, so later gestures don't change the export; the
     * bitmaps are read from the fields when the task runs.
     */
    private void drawResultBitmap(boolean isExploreAutoSave) {
        final Matrix magicMatrix = new Matrix(mMagicMatrix);
        final Matrix fgMatrix = new Matrix(mMatrix);
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                // Recomputes the magic background's fitted rect, matching mMagicRectF, from the
                // container size.
                RectF magicViewRectF = new RectF();
                float w0 = mMagicBgBitmap.getWidth();
                float h0 = mMagicBgBitmap.getHeight();
                float fitScale = Math.min(mContainerWidth / w0, mContainerHeight / h0);

                float w1 = w0 * fitScale;
                float h1 = h0 * fitScale;

                float wOffset = Math.abs(mContainerWidth - w1) / 2;
                float hOffset = Math.abs(mContainerHeight - h1) / 2;
                magicViewRectF.set(wOffset, hOffset, w1 + wOffset, h1 + hOffset);

                // Factor from container coordinates up to source pixels. A 2000x1000 source in a
                // 400x400 container gives max(5, 2.5) = 5 and a 2000x2000 canvas.
                float scaleX = mOriginalImageWidth / mContainerWidth;
                float scaleY = mOriginalImageHeight / mContainerHeight;
                float scale = Math.max(scaleX, scaleY);

                float enlargeWidth = mContainerWidth * scale;
                float enlargeHeight = mContainerHeight * scale;

                RectF baseRect = new RectF(0, 0, enlargeWidth, enlargeHeight);

                RectF resultRectF = RectUtils.getCenteredRect(magicViewRectF, baseRect);

                // Scales copies of the matrices, so the view's own drawing keeps its transform.
                magicMatrix.postScale(scale, scale);
                fgMatrix.postScale(scale, scale);

                // Foreground layer: the placed foreground and the magic foreground together, then
                // sized through checkBitmapWithAndHeight to the original dimensions.
                Bitmap subFgBitmap = Bitmap.createBitmap((int) baseRect.width(), (int) baseRect.height(), Bitmap.Config.ARGB_8888);
                Canvas fgCanvas = new Canvas(subFgBitmap);
                fgCanvas.clipRect(resultRectF);

                if (mFgOriginalBitmap != null) {
                    fgCanvas.drawBitmap(mFgOriginalBitmap, fgMatrix, mPaint);
                }

                if (mMagicFgBitmap != null) {
                    fgCanvas.drawBitmap(mMagicFgBitmap, magicMatrix, mPaint);
                }

                subFgBitmap = BitmapUtils.checkBitmapWithAndHeight(subFgBitmap, (int) mOriginalImageWidth, (int) mOriginalImageHeight);


                // Background layer: the magic background with the foreground layer over it at (0,
                // 0), aligned because both share canvas size and transform.
                Bitmap subBgBitmap = Bitmap.createBitmap((int) baseRect.width(), (int) baseRect.height(), Bitmap.Config.ARGB_8888);
                Canvas bgCanvas = new Canvas(subBgBitmap);
                bgCanvas.clipRect(resultRectF);

                if (mMagicBgBitmap != null) {
                    bgCanvas.drawBitmap(mMagicBgBitmap, magicMatrix, mPaint);
                }

                bgCanvas.drawBitmap(subFgBitmap, 0, 0, null);
                subBgBitmap = BitmapUtils.checkBitmapWithAndHeight(CutUtils.getCutoutRealBitmapAndSize(subBgBitmap).second, (int) mOriginalImageWidth, (int) mOriginalImageHeight);

                return subBgBitmap;
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                // A null or recycled result is reported like an exception thrown during the work.
                if (bitmap == null || bitmap.isRecycled()) {
                    if (onMagicListener != null) {
                        onMagicListener.onSaveFailed();
                    }
                    return;
                }
                if (onMagicListener != null) {
                    onMagicListener.onSaveSuccessfully(bitmap, isExploreAutoSave);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (onMagicListener != null) {
                    onMagicListener.onSaveFailed();
                }
            }
        });
    }


    public void setShowOriginalBitmap(boolean showOriginalBitmap) {
        mIsShowOriginalBitmap = showOriginalBitmap;
        invalidate();
    }

    public void setOnMagicListener(OnMagicListener onMagicListener) {
        this.onMagicListener = onMagicListener;
    }

    /**
     * GestureDetector gives scroll distance as previous minus current position, so it is negated
     * to follow the finger.
     */
    private final GestureDetector.SimpleOnGestureListener mMagicGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e2.getPointerCount() == 2) {
                // Seeds unset anchors from the current pointers, so the first pinch ratio is 1.
                if ((mDownX1 + mDownY1 + mDownX2 + mDownY2) == 0) {
                    int[] position0 = resizePosition((int) e2.getX(0), (int) e2.getY(0));
                    int[] position1 = resizePosition((int) e2.getX(1), (int) e2.getY(1));

                    setDoubleDownPoints(position0[0], position0[1], position1[0], position1[1]);
                }
                controller(e2);
                move(-distanceX, -distanceY);
            } else if (e2.getPointerCount() == 1) {
                move(-distanceX, -distanceY);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            reset();
            return true;
        }
    };


    /**
     * onSaveSuccessfully gets the composite and echoes the flag passed to startDrawContent.
     */
    public interface OnMagicListener {
        void onSaveSuccessfully(Bitmap bitmap, boolean isExploreAutoSave);

        void onSaveFailed();
    }
}
