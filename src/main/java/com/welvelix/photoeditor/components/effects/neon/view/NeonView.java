/*
 * Draws an editable neon art layer over a photo. The background photo and its cut-out foreground
 * go through mSrcMatrix, which fits the photo into the container. The background and foreground
 * neon bitmaps go through mNeonMatrix, so the art shows both behind and in front of the subject.
 * Drags, pinches, turns and double taps change mNeonMatrix and then remap the control points in
 * mDstPs, which every later transform and clamp reads. Setup order matters: setContainerSize, then
 * setRealBitmapRect, then the neon setters, because setFgNeonBitmap reads the rects and offsets
 * the first two fill in; startDrawContent renders the same stack at full photo resolution on a
 * worker thread and reports through OnNeonListener.
 */
package com.welvelix.photoeditor.components.effects.neon.view;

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

public class NeonView extends View {
    private static final ThLog gDebug = ThLog.createCommonLogger("NeonView");
    /**
     * Added to the fit scale so the art starts larger than the foreground box; a fit of 0.4
     * becomes 0.7.
     */
    private static final float INCREASE_PROPORTION = 0.3f;

    /**
     * The neon pair is drawn with mNeonMatrix and the original pair with mSrcMatrix; release()
     * recycles all four.
     */
    private Bitmap mFgNeonBitmap;
    private Bitmap mBgNeonBitmap;
    private Bitmap mBgOriginalBitmap;
    private Bitmap mFgOriginalBitmap;
    /**
     * Only the export in drawResultBitmap draws with this paint; its stroke settings have no
     * effect on bitmap drawing, while its filter flag smooths the scaled layers.
     */
    private Paint mPaint;
    /**
     * mScaleMatrixValues 记录scale前的Matrix.Value
     */
    private float[] mScaleMatrixValues;
    /**
     * Last positions of pointer 0 (X1, Y1) and pointer 1 (X2, Y2) during a pinch; all four at zero
     * means no pinch is in progress, and onScroll then seeds them.
     */
    private float mDownX1;
    private float mDownY1;
    private float mDownX2;
    private float mDownY2;
    /**
     * Bounds for the center clamp in move() and the base of the photo fit scale.
     */
    private float mContainerWidth;
    private float mContainerHeight;
    /**
     * Taken from the background photo in the constructor; they stay 0 when that bitmap is null or
     * recycled.
     */
    private float mOriginalImageWidth;
    private float mOriginalImageHeight;
    /**
     * Angle of the bottom-right control point around the center, refreshed each time a finger
     * lifts.
     */
    private float mLastSingleDegree;
    /**
     * 1000 marks "no previous two-finger angle"; computeDegree only returns values from -180 to
     * 180, so it can never produce this value.
     */
    private float mLastDoubleDegree;
    private GestureDetector mGestureDetector;
    private Context mContext;

    // dst point information
    private float[] mDstPs;
    // src point information
    private float[] mSrcPs;

    /**
     * Margins between the container and the letterboxed photo, set by setContainerSize.
     */
    private float mWOffset;
    private float mHOffset;
    /**
     * Maps art pixels to view coordinates, while mSrcMatrix maps photo pixels to view coordinates.
     */
    private Matrix mNeonMatrix;
    private Matrix mSrcMatrix;
    /**
     * Size of the foreground art after its first fit; gestures never change it, and reset() uses
     * it to re-center.
     */
    private float mNeonWidth;
    private float mNeonHeight;
    /**
     * Foreground bounds in view coordinates, or the whole photo area when there is no foreground.
     */
    private final RectF mRealBitmapRectF = new RectF();
    private final RectF mViewRectF = new RectF();
    /**
     * Hides both neon layers on screen only; the export in drawResultBitmap still draws them.
     */
    private boolean mIsHideNeon = false;
    private OnNeonListener onNeonListener;

    /**
     * onSaveSuccessfully receives the full-resolution result and the flag given to
     * startDrawContent; onSaveFailed covers thrown errors and a null or recycled result.
     */
    public interface OnNeonListener {
        void onSaveSuccessfully(Bitmap resultBitmap, boolean isExploreAutoSave);

        void onSaveFailed();
    }

    /**
     * Leaves the paint, both matrices and the photo size unset, so the drawing and setup methods
     * need the two-argument constructor.
     */
    public NeonView(Context context) {
        super(context);
    }

    public NeonView(Context context, Bitmap bgOriginalBitmap) {
        super(context);
        mContext = context;

        mBgOriginalBitmap = bgOriginalBitmap;
        if (mBgOriginalBitmap != null && !mBgOriginalBitmap.isRecycled()) {
            mOriginalImageWidth = mBgOriginalBitmap.getWidth();
            mOriginalImageHeight = mBgOriginalBitmap.getHeight();
        }
        initPaints();
        initMatrix();
    }

    /**
     * Must run after mNeonWidth and mNeonHeight are set. For 200x100 the seed angle is computed
     * from (200,100) against (100,50), giving tranX 100 and tranY 50, so 180 - 63.4 = 116.6
     * degrees.
     */
    public void initPs() {
        mLastSingleDegree = computeDegree(new Point((int) mNeonWidth, (int) mNeonHeight), new Point((int) (mNeonWidth / 2), (int) (mNeonHeight / 2)));
        mLastDoubleDegree = 1000;
        // The detector exists only from here on, so touches are handled only once setFgNeonBitmap
        // has run.
        mGestureDetector = new GestureDetector(mContext, mNeonGestureListener);
        // Control points are a square of the art's height, in the art's own pixels, which
        // mNeonMatrix maps onto the view: top-left [0,1], top-right [2,3], bottom-right [4,5],
        // bottom-left [6,7] and center [8,9]. Every transform pivots on or clamps the center.
        float side = mFgNeonBitmap.getHeight();
        mSrcPs = new float[]{0, 0, side, 0, side, side, 0, side, side / 2, side / 2};
        // The clone only allocates an array of the same length; mapPoints overwrites it, and with
        // a reset matrix dst equals src.
        mDstPs = mSrcPs.clone();
        mNeonMatrix.mapPoints(mDstPs, mSrcPs);
    }

    private void initPaints() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(Utils.dpToPx(3));
        mPaint.setColor(Color.RED);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);
    }

    public void initMatrix() {
        mNeonMatrix = new Matrix();
        mSrcMatrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Keeps art dragged past the photo from showing over the letterbox margins.
        canvas.clipRect(mViewRectF);
        drawContent(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while either neon layer is missing stops this view from receiving the
        // rest of the gesture.
        if (mFgNeonBitmap == null || mBgNeonBitmap == null) return false;
        mGestureDetector.onTouchEvent(event);
        // Lifting either finger of a pinch ends it. Clearing the stored points makes the next
        // pinch reseed them, and the sentinel makes its first turn 0.
        if (MotionEvent.ACTION_UP == event.getActionMasked()
                || MotionEvent.ACTION_POINTER_UP == event.getActionMasked()
                || MotionEvent.ACTION_CANCEL == event.getActionMasked()) {
            setDoubleDownPoints(0, 0, 0, 0);
            mLastDoubleDegree = 1000;
            mLastSingleDegree = computeDegree(
                    new Point((int) mDstPs[4], (int) mDstPs[5]),
                    new Point((int) mDstPs[8], (int) mDstPs[9])
            );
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

    /**
     * Returns the coordinates unchanged, packed in an array.
     */
    private int[] resizePosition(int x, int y) {
        return new int[]{x, y};
    }

    /**
     * Saves the matrix first so restore() can undo this call; only the last call is kept. Scaling
     * is about the view origin, so a center at (100,50) scaled by 2 moves to (200,100).
     */
    public void scale(float scaleX, float scaleY) {
        mScaleMatrixValues = new float[9];
        mNeonMatrix.getValues(mScaleMatrixValues);
        mNeonMatrix.postScale(scaleX, scaleY);
        mNeonMatrix.mapPoints(mDstPs, mSrcPs);
        postInvalidate();
    }

    /**
     * Puts back the whole matrix saved by the last scale(float, float), which drops any moves or
     * turns made after it; with no saved values it only redraws.
     */
    public void restore() {
        if (mScaleMatrixValues != null) {
            mNeonMatrix.reset();
            mNeonMatrix.setValues(mScaleMatrixValues);
            mNeonMatrix.mapPoints(mDstPs, mSrcPs);
        }
        postInvalidate();
    }

    public void moveTo(float actualX, float actualY) {
        moveTo(actualX, actualY, 0, 0);
    }

    /**
     * Moves the top-left control point to (actualX + xx, actualY + yy): with mDstPs[0] at 10 and
     * actualX at 50, offsetX is -40 and the art moves 40 right, subject to the clamp in move().
     */
    public void moveTo(float actualX, float actualY, float xx, float yy) {
        float offsetX = mDstPs[0] - actualX - xx;
        float offsetY = mDstPs[1] - actualY - yy;
        move(-offsetX, -offsetY);
    }

    private void move(float offsetX, float offsetY) {
        // Keeps the center point inside the container rather than the photo: a center x of 980 in
        // a 1000-wide container cuts a +50 offset down to +20.
        if (mDstPs[8] + offsetX < 0) {
            offsetX = -mDstPs[8];
        } else if (mDstPs[8] + offsetX > mContainerWidth) {
            offsetX = mContainerWidth - mDstPs[8];
        }

        if (mDstPs[9] + offsetY < 0) {
            offsetY = -mDstPs[9];
        } else if (mDstPs[9] + offsetY > mContainerHeight) {
            offsetY = mContainerHeight - mDstPs[9];
        }
        mNeonMatrix.postTranslate(offsetX, offsetY);
        mNeonMatrix.mapPoints(mDstPs, mSrcPs);
        postInvalidate();
    }

    private void controller(MotionEvent event) {
        // Scales first, then turns, both about the current center.
        scale(event, mDstPs, mNeonMatrix);
        rotate(event);
    }

    private void scale(MotionEvent event, float[] dstPs, Matrix matrix) {
        // Scales around the center point by the ratio of the current to the previous pointer distance
        float downPointSrcX;
        float downPointSrcY;
        float downPointDstX;
        float downPointDstY;
        float movePointSrcX;
        float movePointSrcY;
        float movePointDstX;
        float movePointDstY;
        // Pointer 0 is stored in the ...Dst names and pointer 1 in the ...Src names. srcDistance
        // is therefore the last pinch span and dstDistance the current one, so 100 apart growing
        // to 150 gives a scale of 1.5.
        if (event.getPointerCount() == 2) {
            movePointSrcX = mDownX2;
            movePointSrcY = mDownY2;
            movePointDstX = mDownX1;
            movePointDstY = mDownY1;
            int[] resize = resizePosition((int) event.getX(0), (int) event.getY(0));
            downPointDstX = resize[0];
            downPointDstY = resize[1];
            int[] resize1 = resizePosition((int) event.getX(1), (int) event.getY(1));
            downPointSrcX = resize1[0];
            downPointSrcY = resize1[1];
        } else {
            // With one pointer it compares the pointer-to-top-left distance with the
            // top-left-to-bottom-right diagonal.
            movePointSrcX = dstPs[4];
            movePointSrcY = dstPs[5];
            movePointDstX = dstPs[0];
            movePointDstY = dstPs[1];
            int[] resize = resizePosition((int) event.getX(), (int) event.getY());
            downPointSrcX = resize[0];
            downPointSrcY = resize[1];
            downPointDstX = movePointDstX;
            downPointDstY = movePointDstY;
        }
        float srcDistance = getDistanceOfTwoPoints(movePointSrcX, movePointSrcY, movePointDstX, movePointDstY);
        float dstDistance = getDistanceOfTwoPoints(downPointSrcX, downPointSrcY, downPointDstX, downPointDstY);
        float scale = dstDistance / srcDistance;
        // Shrinking stops once the art is below a tenth of its pixel size, but growing is still
        // allowed; returning here keeps the old stored points.
        if (getScaleValue() < 0.1f && scale < 1) {
            return;
        }
        matrix.postScale(scale, scale, dstPs[8], dstPs[9]);
        matrix.mapPoints(dstPs, mSrcPs);
        postInvalidate();
        // Storing the current positions makes the next event's ratio step from this one, so the
        // steps multiply.
        if (event.getPointerCount() == 2) {
            setDoubleDownPoints(downPointDstX, downPointDstY, downPointSrcX, downPointSrcY);
        }
    }

    private void rotate(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            int[] pos1 = resizePosition((int) event.getX(0), (int) event.getY(0));
            int[] pos2 = resizePosition((int) event.getX(1), (int) event.getY(1));
            // Angle of the line between the two pointers. Crossing the ±180 seam, for example 179
            // to -179, gives a -358 step, which lands on the same orientation as +2.
            float moveDegree = computeDegree(new Point(pos1[0], pos1[1]), new Point(pos2[0], pos2[1]));
            if (mLastDoubleDegree == 1000) {
                mLastDoubleDegree = moveDegree;
            }
            float degree = moveDegree - mLastDoubleDegree;
            mLastDoubleDegree = moveDegree;
            rotate(degree);
            postInvalidate();
        }
    }

    /**
     * Turns about the current center but does not redraw, so callers must invalidate.
     */
    public void rotate(float degree) {
        mNeonMatrix.postRotate(degree, mDstPs[8], mDstPs[9]);
        mNeonMatrix.mapPoints(mDstPs, mSrcPs);
    }

    /**
     * Turns by the difference from mLastSingleDegree and leaves that field unchanged.
     */
    private void rotate(float[] dstPs, Matrix matrix, float moveDegree) {
        float degree = moveDegree - mLastSingleDegree;
        matrix.postRotate(degree, dstPs[8], dstPs[9]);
        matrix.mapPoints(dstPs, mSrcPs);
        postInvalidate();
    }

    /**
     * Ratio of the center-to-top-left distance on screen to the same distance in art pixels, so
     * moves and turns leave it unchanged. A 100-pixel square shown at 200 gives 141.4 / 70.7 = 2.
     */
    public float getScaleValue() {
        return (float) Math.sqrt(
                (((mDstPs[8] - mDstPs[0]) * (mDstPs[8] - mDstPs[0])) + (((mDstPs[9] - mDstPs[1]) * (mDstPs[9] - mDstPs[1]))))
                        / (((mSrcPs[8] - mSrcPs[0]) * (mSrcPs[8] - mSrcPs[0])) + (((mSrcPs[9] - mSrcPs[1]) * (mSrcPs[9] - mSrcPs[1]))))
        );
    }

    private void drawContent(Canvas canvas) {
        // Draws the stack into an offscreen layer that restoreToCount composites.
        int layerID = canvas.saveLayer(0, 0, getWidth(),
                getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // Adds anti-aliasing and bitmap filtering to every paint used below, including the null
        // ones.
        PaintFlagsDrawFilter mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(mDrawFilter);
        // Stacking order is background photo, background neon, foreground cut-out, foreground
        // neon; null or recycled layers are skipped.
        if (mBgOriginalBitmap != null && !mBgOriginalBitmap.isRecycled()) {
            canvas.drawBitmap(mBgOriginalBitmap, mSrcMatrix, null);
        }

        if (mBgNeonBitmap != null && !mBgNeonBitmap.isRecycled() && !mIsHideNeon) {
            canvas.drawBitmap(mBgNeonBitmap, mNeonMatrix, null);
        }

        if (mFgOriginalBitmap != null && !mFgOriginalBitmap.isRecycled()) {
            canvas.drawBitmap(mFgOriginalBitmap, mSrcMatrix, null);
        }

        if (mFgNeonBitmap != null && !mFgNeonBitmap.isRecycled() && !mIsHideNeon) {
            canvas.drawBitmap(mFgNeonBitmap, mNeonMatrix, null);
        }
        canvas.restoreToCount(layerID);
    }

    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        float diffX = x1 - x2;
        float diffY = y1 - y2;
        return (float) Math.sqrt(diffX * diffX + diffY * diffY);
    }

    /**
     * Angle of p1 seen from p2, measured clockwise from straight up in screen coordinates, from
     * -180 to 180. For p1 at (2,3) and p2 at (1,2), tranX and tranY are both 1, asin gives 45 and
     * the lower-right branch returns 135; straight down gives -180.
     */
    public float computeDegree(Point p1, Point p2) {
        float tranX = p1.x - p2.x;
        float tranY = p1.y - p2.y;
        float degree;
        if (tranX == 0 && tranY == 0) {
            degree = 0;
        } else {
            degree = (float) (Math.asin(tranX / Math.sqrt(tranX * tranX + tranY * tranY)) * 180 / Math.PI);
            // asin returns NaN only when rounding pushes the ratio past 1, and that case is
            // treated as 0.
            if (!Float.isNaN(degree)) {
                if (!((tranX >= 0 && tranY <= 0) || (tranX <= 0 && tranY <= 0))) {
                    if (tranX <= 0) {
                        degree = -180 - degree;
                    } else {
                        degree = 180 - degree;
                    }
                }
            } else {
                degree = 0;
            }
        }
        return degree;
    }

    /**
     * Undoes the last scale(float, float), then fits the art into a box of the neon size plus the
     * gap between the view and the photo's pixel size: a 1080-wide view, a 1000-wide photo and a
     * 600-wide neon give 680.
     */
    public void moveToCenter() {
        gDebug.d("==> moveToCenter:");
        restore();
        if (mBgOriginalBitmap != null && !mBgOriginalBitmap.isRecycled()) {
            int wStart = getWidth() - mBgOriginalBitmap.getWidth();
            int hStart = getHeight() - mBgOriginalBitmap.getHeight();
            float[] vWHp = new float[2];
            vWHp[0] = mNeonWidth + wStart;
            vWHp[1] = mNeonHeight + hStart;
            moveToCenter(vWHp);
        }
    }

    public void moveToCenter(float[] vWHp) {
        // Edge lengths of the control square as shown; for an unturned square these are its width
        // and height.
        float bWidth = mDstPs[2] - mDstPs[0];
        float bHeight = mDstPs[7] - mDstPs[1];
        int vWidth = (int) vWHp[0];
        int vHeight = (int) vWHp[1];
        float scale = Math.min(vWidth / bWidth, vHeight / bHeight);
        scale(scale, scale);
        // Moves the top-left corner to center the square in a box anchored at (0,0): a 500-wide
        // square in a 680 box with its corner at x 40 moves 50 to x 90.
        float offsetX = (vWidth - (mDstPs[2] - mDstPs[0])) / 2 - mDstPs[0];
        float offsetY = (vHeight - (mDstPs[7] - mDstPs[1])) / 2 - mDstPs[1];
        move(offsetX, offsetY);
        invalidate();
    }

    /**
     * Recycles every bitmap given to this view, so callers must not use them afterwards; onDraw
     * then skips all layers.
     */
    public void release() {
        if (mFgOriginalBitmap != null && !mFgOriginalBitmap.isRecycled()) {
            mFgOriginalBitmap.recycle();
        }

        if (mBgNeonBitmap != null && !mBgNeonBitmap.isRecycled()) {
            mBgNeonBitmap.recycle();
        }

        if (mFgNeonBitmap != null && !mFgNeonBitmap.isRecycled()) {
            mFgNeonBitmap.recycle();
        }

        if (mBgOriginalBitmap != null && !mBgOriginalBitmap.isRecycled()) {
            mBgOriginalBitmap.recycle();
        }
    }

    public void setFgOriginalBitmap(Bitmap FgOriginalBitmap) {
        this.mFgOriginalBitmap = FgOriginalBitmap;
        invalidate();
    }

    public void setBgOriginalBitmap(Bitmap BgOriginalBitmap) {
        this.mBgOriginalBitmap = BgOriginalBitmap;
        invalidate();
    }

    public void setFgNeonBitmap(Bitmap fgNeonBitmap) {
        // A null bitmap clears the art, and onTouchEvent then ignores touches.
        if (fgNeonBitmap != null) {
            this.mFgNeonBitmap = fgNeonBitmap;
            mNeonMatrix.reset();
            // Fits the art into the foreground box plus INCREASE_PROPORTION: a 400x300 box and a
            // 1000x500 art give min(0.4, 0.6) + 0.3 = 0.7, so the neon is 700x350.
            float scale = Math.min(mRealBitmapRectF.width() / mFgNeonBitmap.getWidth(),
                    mRealBitmapRectF.height() / mFgNeonBitmap.getHeight()) + INCREASE_PROPORTION;
            mNeonHeight = mFgNeonBitmap.getHeight() * scale;
            mNeonWidth = mFgNeonBitmap.getWidth() * scale;

            // initPs must run after mNeonWidth and mNeonHeight are set, because it takes the
            // starting angle from them.
            initPs();
            // Passing mLastSingleDegree as the angle makes a 0-degree turn, so this only remaps
            // the points through the reset matrix.
            rotate(mDstPs, mNeonMatrix, mLastSingleDegree);
            // The matrix saved here is the reset one, which restore() and a double tap return to.
            scale(scale, scale);
            // 充满容器，居中
            float offsetX = mRealBitmapRectF.left - (mNeonWidth - mRealBitmapRectF.width()) / 2;
            float offsetY = mRealBitmapRectF.top - (mNeonHeight - mRealBitmapRectF.height()) / 2;
            moveTo(offsetX, offsetY);
            gDebug.d("==> translateX:" + offsetX + ",translateY:" + offsetY);
        } else {
            this.mFgNeonBitmap = null;
        }
        invalidate();
    }

    /**
     * Since gestures never call scale(float, float), restore() goes back to the matrix from before
     * the first fit, so a double tap drops every drag, pinch and turn unless moveToCenter has run
     * since.
     */
    private void reset() {
        if (mFgNeonBitmap != null && !mFgNeonBitmap.isRecycled()) {
            restore();
            float scale = Math.min(mRealBitmapRectF.width() / mFgNeonBitmap.getWidth(),
                    mRealBitmapRectF.height() / mFgNeonBitmap.getHeight()) + INCREASE_PROPORTION;
            scale(scale, scale);
            float offsetX = mRealBitmapRectF.left - (mNeonWidth - mRealBitmapRectF.width()) / 2;
            float offsetY = mRealBitmapRectF.top - (mNeonHeight - mRealBitmapRectF.height()) / 2;
            moveTo(offsetX, offsetY);
        }
    }

    public void setBgNeonBitmap(Bitmap bgNeonBitmap) {
        this.mBgNeonBitmap = bgNeonBitmap;
        invalidate();
    }

    /**
     * A 1080x1920 container and a 3000x4000 photo give a scale of 0.36, a 1080x1440 photo area,
     * mWOffset 0 and mHOffset 240.
     */
    public void setContainerSize(int width, int height) {
        mContainerWidth = width;
        mContainerHeight = height;

        float scale = Math.min(mContainerWidth / mOriginalImageWidth,
                mContainerHeight / mOriginalImageHeight);
        float targetWidth = mOriginalImageWidth * scale;
        float targetHeight = mOriginalImageHeight * scale;
        // 显示背景图相关数据
        mSrcMatrix.setScale(scale, scale);

        // 不居中部分的宽度
        mWOffset = Math.abs(mContainerWidth - targetWidth) / 2;
        mHOffset = Math.abs(mContainerHeight - targetHeight) / 2;

        mSrcMatrix.postTranslate(mWOffset, mHOffset);

        mViewRectF.set(mWOffset, mHOffset, mWOffset + targetWidth, mHOffset + targetHeight);
    }

    public void setRealBitmapRect(RectF rectF) {
        // The rect is relative to the photo's on-screen area, and the margins shift it into
        // container coordinates. A zero width or height means there is no foreground: the
        // foreground is dropped without recycling and the art fills the photo area.
        if (rectF.width() == 0 || rectF.height() == 0) {
            //没有前景图
            mFgOriginalBitmap = null;
            //把当前Neon内容撑满
            float left = mWOffset;
            float top = mHOffset;
            float right = mContainerWidth - mWOffset;
            float bottom = mContainerHeight - mHOffset;
            mRealBitmapRectF.set(left, top, right, bottom);
            return;
        }

        mRealBitmapRectF.set(rectF.left + mWOffset, rectF.top + mHOffset,
                rectF.right + mWOffset, rectF.bottom + mHOffset);
    }

    /**
     * Returns at once; the result comes through OnNeonListener.
     */
    public void startDrawContent(boolean isExploreAutoSave) {
        drawResultBitmap(isExploreAutoSave);
    }

    public RectF getViewRect() {
        return mViewRectF;
    }

    private void drawResultBitmap(final boolean isExploreAutoSave) {
        // Copied on the calling thread, so gestures after this call do not change the export.
        final Matrix srcMatrix = new Matrix(mSrcMatrix);
        final Matrix neonMatrix = new Matrix(mNeonMatrix);
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                // Rebuilds in container coordinates the same photo area that setContainerSize
                // keeps in mViewRectF.
                RectF viewRectF = new RectF();
                float scale = Math.min(mContainerWidth / mOriginalImageWidth,
                        mContainerHeight / mOriginalImageHeight);

                float targetWidth = mOriginalImageWidth * scale;
                float targetHeight = mOriginalImageHeight * scale;

                // 不居中部分的宽度
                float rulerWidth = Math.abs(mContainerWidth - targetWidth) / 2;
                float rulerHeight = Math.abs(mContainerHeight - targetHeight) / 2;
                viewRectF.set(rulerWidth, rulerHeight, rulerWidth + targetWidth, rulerHeight + targetHeight);

                //===============================
                // 画布相关数据
                float canvasWidth = mContainerWidth;
                float canvasHeight = mContainerHeight;
                float realWidth = mOriginalImageWidth;
                float realHeight = mOriginalImageHeight;
                // This maps view coordinates up to the original pixels. A 500x500 container and a
                // 1000x2000 image give max(2, 4) = 4 and a 2000x2000 canvas.
                float scaleX = realWidth / canvasWidth;
                float scaleY = realHeight / canvasHeight;
                scale = Math.max(scaleX, scaleY);
                float newCanvasWidth = canvasWidth * scale;
                float newCanvasHeight = canvasHeight * scale;
                float newCanvasLeft = 0;
                float newCanvasTop = 0;
                float newCanvasRight = newCanvasWidth - newCanvasLeft;
                float newCanvasBottom = newCanvasHeight - newCanvasTop;
                RectF canvasRectF = new RectF(newCanvasLeft, newCanvasTop, newCanvasRight, newCanvasBottom);

                RectF realCanvasRectF = RectUtils.getCenteredRect(viewRectF, canvasRectF);
                // This scales copies of the view's matrices, so the on-screen drawing keeps its
                // own matrices.
                srcMatrix.postScale(scale, scale);
                neonMatrix.postScale(scale, scale);

                // 绘制前景背景
                Bitmap fgBgBitmap = Bitmap.createBitmap((int) canvasRectF.width(), (int) canvasRectF.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(fgBgBitmap);
                canvas.clipRect(realCanvasRectF);
                if (mFgOriginalBitmap != null) {
                    canvas.drawBitmap(mFgOriginalBitmap, srcMatrix, mPaint);
                }

                if (mFgNeonBitmap != null) {
                    canvas.drawBitmap(mFgNeonBitmap, neonMatrix, mPaint);
                }

                // 整体画布
                Bitmap bgBitmap = Bitmap.createBitmap((int) canvasRectF.width(), (int) canvasRectF.height(), Bitmap.Config.ARGB_8888);
                Canvas bgCanvas = new Canvas(bgBitmap);
                bgCanvas.clipRect(realCanvasRectF);
                if (mBgOriginalBitmap != null) {
                    bgCanvas.drawBitmap(mBgOriginalBitmap, srcMatrix, mPaint);
                }

                if (mBgNeonBitmap != null) {
                    bgCanvas.drawBitmap(mBgNeonBitmap, neonMatrix, mPaint);
                }

                bgCanvas.drawBitmap(fgBgBitmap, 0, 0, mPaint);

                // The intermediate is no longer needed once it is composited.
                fgBgBitmap.recycle();

                Bitmap realBitmap = (Bitmap) CutUtils.getCutoutRealBitmapAndSize(bgBitmap).second;
                // 裁出背景正中原图大小
                return BitmapUtils.checkBitmapWithAndHeight(realBitmap, (int) mOriginalImageWidth, (int) mOriginalImageHeight);
            }

            @Override
            public void onSuccess(Bitmap result) {
                // A null or recycled result counts as a failure.
                if (result == null || result.isRecycled()) {
                    if (null != onNeonListener) {
                        onNeonListener.onSaveFailed();
                    }
                    return;
                }
                if (onNeonListener != null) {
                    onNeonListener.onSaveSuccessfully(result, isExploreAutoSave);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (onNeonListener != null) {
                    onNeonListener.onSaveFailed();
                }
            }
        });
    }

    /**
     * Pinch zoom seconds gesture
     * Need to rotate direction
     * Need to move the gesture
     */
    private final GestureDetector.SimpleOnGestureListener mNeonGestureListener =
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
                    // For two fingers the detector reports the movement of their shared focus, so
                    // the art also follows the pinch midpoint.
                    if (event2.getPointerCount() == 2) {
                        // Pinch zoom rotate direction
                        if (mDownX1 + mDownY1 + mDownX2 + mDownY2 == 0) {
                            int[] pos1 = resizePosition((int) event2.getX(0), (int) event2.getY(0));
                            int[] pos2 = resizePosition((int) event2.getX(1), (int) event2.getY(1));
                            setDoubleDownPoints(pos1[0], pos1[1], pos2[0], pos2[1]);
                        }
                        controller(event2);
                        // distanceX and distanceY are the previous position minus the current one,
                        // so negating them follows the finger.
                        move(-distanceX, -distanceY);
                    } else if (event2.getPointerCount() == 1) {
                        // Move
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
     * Affects the on-screen drawing only.
     */
    public void setIsHideNeon(boolean isHideNeon) {
        this.mIsHideNeon = isHideNeon;
        invalidate();
    }


    /**
     * With no listener set, save results are dropped.
     */
    public void setOnNeonListener(OnNeonListener onNeonListener) {
        this.onNeonListener = onNeonListener;
    }
}
