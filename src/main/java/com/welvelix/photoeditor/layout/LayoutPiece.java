/*
 * Holds one image placed in a layout cell (an Area) together with the Matrix that positions it,
 * draws it clipped to the cell, and changes that matrix for drags, pinches, rotations, flips and
 * fill animations. Gestures use a record-then-apply pattern: record() copies the matrix into
 * previousMatrix, and translate and zoom rebuild from that copy, so each gesture frame gives a
 * total offset from the gesture start. Several getters return reused fields that the next call
 * overwrites. One ValueAnimator is shared by the fill and move-to-fill animations, so starting one
 * ends the other. mPieceState tracks the fitting mode that restore() toggles.
 */
package com.welvelix.photoeditor.layout;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.blankj.utilcode.util.ColorUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.utils.Utils;

public class LayoutPiece {
    private static final String TAG = "LayoutPiece";
    private static final ThLog gDebug = ThLog.createCommonLogger(TAG);
    /**
     * Reused output buffers: the corner and bounds getters write into these and return them, so
     * callers must copy the values before calling again.
     */
    private final float[] mappedDrawablePoints;
    private final RectF mappedBounds;
    private final PointF centerPoint;
    private final PointF mappedCenterPoint;
    private final ValueAnimator animator;
    private final Matrix matrix;
    /**
     * Snapshot taken by record(); translate and zoom start from it, not from the live matrix.
     */
    private final Matrix previousMatrix;
    private final Matrix tempMatrix;
    private final Paint mAuxiliaryPaint;
    private int duration = 300;
    private float previousMoveX;
    private float previousMoveY;
    private Drawable drawable;
    private Area area;
    private Rect drawableBounds;
    private float[] drawablePoints;

    private PieceState mPieceState;
    private boolean mIsSwap = false;

    /**
     * The matrix argument is stored as given, not copied, so the caller and this piece share one
     * object. A null drawable gives zero-sized bounds and corner points.
     */
    LayoutPiece(Drawable drawable, Area area, Matrix matrix) {
        this.drawable = drawable;
        this.area = area;
        this.matrix = matrix;
        this.previousMatrix = new Matrix();
        int drawableWidth = getWidth();
        int drawableHeight = getHeight();

        drawableBounds = new Rect(0, 0, drawableWidth, drawableHeight);
        drawablePoints = new float[]{
                // 四个顶点的坐标
                0, 0,
                getWidth(), 0,
                getWidth(), getHeight(),
                0, getHeight()
        };
        mappedDrawablePoints = new float[8];
        mappedBounds = new RectF();

        float areaCenterX = area.centerX();
        float areaCenterY = area.centerY();

        centerPoint = new PointF(areaCenterX, areaCenterY);
        mappedCenterPoint = new PointF();

        // Runs from 0 to 1; each update listener scales its target offsets by this fraction.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new DecelerateInterpolator());

        tempMatrix = new Matrix();

        mPieceState = PieceState.CENTER_CROP;

        mAuxiliaryPaint = new Paint();
        mAuxiliaryPaint.setAntiAlias(true);
        mAuxiliaryPaint.setStrokeWidth(Utils.dpToPx(1.5f));
        float[] values = new float[2];
        // Dash pattern of 4dp drawn, 2dp gap.
        values[0] = Utils.dpToPx(4.0f);
        values[1] = Utils.dpToPx(2.0f);
        PathEffect effects = new DashPathEffect(values, 0);
        mAuxiliaryPaint.setPathEffect(effects);
        mAuxiliaryPaint.setColor(ColorUtils.getColor(R.color.bg_material));
    }

    /**
     * Internal drawing is fully opaque and clipped to the area path; the public alpha overload
     * draws without the clip.
     */
    void draw(Canvas canvas) {
        draw(canvas, 0xff, true);
    }

    public void draw(Canvas canvas, int alpha) {
        draw(canvas, alpha, false);
    }

    private void draw(Canvas canvas, int alpha, boolean clip) {
        if (drawable == null) {
            return;
        }

        if (!(drawable instanceof BitmapDrawable)) {
            gDebug.d("==> draw by drawable");
            canvas.save();
            if (clip) {
                canvas.clipPath(area.getAreaPath());
            }
            canvas.concat(matrix);
            drawable.setBounds(drawableBounds);
            drawable.setAlpha(alpha);
            drawable.draw(canvas);
            canvas.restore();
            return;
        }
        gDebug.d("==> draw by bitmap drawable");
        // Bitmaps are drawn into their own layer so the clip and alpha apply only to this piece;
        // the layer is then merged back.
        int layerId = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

        if (bitmap == null || bitmap.isRecycled()) {
            // The layer must be popped even on early exit, or the canvas save stack would stay
            // unbalanced for later drawing.
            canvas.restoreToCount(layerId);
            return;
        }

        Paint paint = ((BitmapDrawable) drawable).getPaint();
        // The alpha is set on the drawable's own paint, so it remains set after this call.
        paint.setAlpha(alpha);
        if (clip) {
            canvas.clipPath(area.getAreaPath());
        }
        canvas.drawBitmap(bitmap, matrix, paint);

        canvas.restoreToCount(layerId);
    }

    public void drawAuxiliaryLine(Canvas canvas) {
        RectF rectF = getCurrentDrawableBounds();
        // The remainder keeps the sign of the angle, so the checks use absolute values; for
        // example, -178 passes the 180-degree test because |178-180| < 5.
        float angle = getMatrixAngle() % 360.0F;
        if ((Math.abs(angle) < 5.0f || Math.abs(Math.abs(angle) - 180.0F) < 5.0f)) {
            // The dashed guides cross the image centre and extend 60px beyond its mapped bounds on
            // each side.
            canvas.drawLine(rectF.left - 60.0f, rectF.centerY(), rectF.right + 60.0f, rectF.centerY(), mAuxiliaryPaint);
            canvas.drawLine(rectF.centerX(), rectF.top - 60.0f, rectF.centerX(), rectF.bottom + 60.0f, mAuxiliaryPaint);
            return;
        }
        if ((Math.abs(Math.abs(angle) - 90.0F) < 5.0f || Math.abs(Math.abs(angle) - 270.0F) < 5.0f)) {
            canvas.drawLine(rectF.left - 60.0f, rectF.centerY(), rectF.right + 60.0f, rectF.centerY(), mAuxiliaryPaint);
            canvas.drawLine(rectF.centerX(), rectF.top - 60.0f, rectF.centerX(), rectF.bottom + 60.0f, mAuxiliaryPaint);
        }
    }

    public Area getArea() {
        return area;
    }

    /**
     * Only the size-derived bounds and corner points are rebuilt; the matrix and area stay as they
     * were.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        drawableBounds = new Rect(0, 0, getWidth(), getHeight());
        drawablePoints = new float[]{
                0, 0,
                getWidth(), 0,
                getWidth(), getHeight(),
                0, getHeight()
        };
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getWidth() {
        if (drawable != null) {
            return drawable.getIntrinsicWidth();
        } else {
            return 0;
        }
    }

    public int getHeight() {
        if (drawable != null) {
            return drawable.getIntrinsicHeight();
        } else {
            return 0;
        }
    }

    public boolean contains(float x, float y) {
        return area.contains(x, y);
    }

    public boolean contains(Line line) {
        return area.contains(line);
    }

    void setPreviousMoveX(float previousMoveX) {
        this.previousMoveX = previousMoveX;
    }

    void setPreviousMoveY(float previousMoveY) {
        this.previousMoveY = previousMoveY;
    }

    /**
     * Maps the untransformed drawable rectangle through the matrix into the shared mappedBounds.
     */
    private RectF getCurrentDrawableBounds() {
        // matrix 变换后图片的边界
        matrix.mapRect(mappedBounds, new RectF(drawableBounds));
        return mappedBounds;
    }

    /**
     * matrix 变换后图片中心的坐标值
     */
    private PointF getCurrentDrawableCenterPoint() {
        getCurrentDrawableBounds();
        mappedCenterPoint.x = mappedBounds.centerX();
        mappedCenterPoint.y = mappedBounds.centerY();
        return mappedCenterPoint;
    }

    /**
     * Refreshes and returns the shared centerPoint from the current area, which may have changed
     * since construction.
     */
    public PointF getAreaCenterPoint() {
        centerPoint.x = area.centerX();
        centerPoint.y = area.centerY();
        return centerPoint;
    }

    float getMatrixScale() {
        return MatrixUtils.getMatrixScale(matrix);
    }

    /**
     * desc: 设置自由滑动图片缩放
     */
    public void setMatrixScale(float scale, float px, float py)  {
        if (matrix != null) {
            matrix.postScale(scale, scale, px, py);
        }
    }

    float getMatrixAngle() {
        return MatrixUtils.getMatrixAngle(matrix);
    }

    /**
     * 对应 matrix 变换后图片的四个顶点坐标
     */
    float[] getCurrentDrawablePoints() {
        matrix.mapPoints(mappedDrawablePoints, drawablePoints);
        return mappedDrawablePoints;
    }

    /**
     * 图片的位置是否充满了整个区域
     */
    boolean isFilledArea() {
        RectF bounds = getCurrentDrawableBounds();

        if (bounds == null || area == null) return false;

        return !(bounds.left > area.left()
                || bounds.top > area.top()
                || bounds.right < area.right()
                || bounds.bottom < area.bottom());
    }

    /**
     * Returns true when the current scale lies outside the MatrixUtils range, above the maximum or
     * below the minimum, and false within it.
     */
    boolean canFilledArea() {
        float scale = MatrixUtils.getMatrixScale(matrix);
        float maxScale = MatrixUtils.getMaxMatrixScale(this);
        float minScale = MatrixUtils.getMinMatrixScale(this);

        return scale > maxScale || scale < minScale;
    }

    void record() {
        previousMatrix.set(matrix);
    }

    /**
     * Because the matrix is first reset to the snapshot, a later call with (20, 0) after one with
     * (10, 0) moves 20px from the start, not 30.
     */
    void translate(float deltaX, float deltaY) {
        matrix.set(previousMatrix);
        postTranslate(deltaX, deltaY);
    }

    private void zoom(float scaleX, float scaleY, PointF midPoint) {
        matrix.set(previousMatrix);
        postScale(scaleX, scaleY, midPoint);
    }

    /**
     * If the piece was built with a null matrix, the error is reported to Crashlytics and nothing
     * is transformed.
     */
    void zoomAndRotate(float scaleX, float scaleY, float degrees, PointF midPoint) {
        if (matrix != null) {
            matrix.set(previousMatrix);
            postScale(scaleX, scaleY, midPoint);
            postRotate(degrees, midPoint);
        } else {
            FirebaseCrashlytics.getInstance().recordException(new IllegalAccessError("matrix should not be null"));
        }
    }


    public Matrix getMatrix() {
        return matrix;
    }

    public void set(Matrix matrix) {
        this.matrix.set(matrix);
    }

    /**
     * MOVE and FIT_CENTER both go to CENTER_CROP using MatrixUtils.generateMatrix, and CENTER_CROP
     * goes to FIT_CENTER using generateFixCenterMatrix.
     */
    void restore() {
        switch (mPieceState) {
            case MOVE:
            case FIT_CENTER:
                moveToCenterCropState(MatrixUtils.generateMatrix(this, 0));
                break;
            case CENTER_CROP:
                moveToFitCenterState(MatrixUtils.generateFixCenterMatrix(this, 0));
                break;
            default:
                break;
        }
    }

    public PieceState getPieceState() {
        return mPieceState;
    }

    void postTranslate(float deltaX, float deltaY) {
        matrix.postTranslate(deltaX, deltaY);
    }

    void postScale(float scaleX, float scaleY, PointF scalePointF) {
        matrix.postScale(scaleX, scaleY, scalePointF.x, scalePointF.y);
    }

    void postFlipVertically() {
        // Flips use the area centre as the pivot, so the image mirrors in place within its cell.
        matrix.postScale(1, -1, area.centerX(), area.centerY());
    }

    void postFlipHorizontally() {
        matrix.postScale(-1, 1, area.centerX(), area.centerY());
    }

    void postRotate(float degress, PointF midPointDegrees) {
        matrix.postRotate(degress, midPointDegrees.x, midPointDegrees.y);
    }

    /**
     * Rotates about the area centre, then scales the image up to the minimum scale if needed and
     * moves it to cover any gap.
     */
    void postRotate(float degress) {
        matrix.postRotate(degress, area.centerX(), area.centerY());
        // 限制旋转后图片不能比通用框框还小
        float minScale = MatrixUtils.getMinMatrixScale(this);
        if (getMatrixScale() < minScale) {
            PointF point = new PointF();
            // The centre is copied because getCurrentDrawableCenterPoint returns a shared object
            // that later mapping overwrites.
            point.set(getCurrentDrawableCenterPoint());
            // Both arguments are evaluated before the scale is applied; for example, with a
            // minimum of 1.2 and a current scale of 1.0 the image grows by 1.2.
            postScale(minScale / getMatrixScale(), minScale / getMatrixScale(), point);
        }

        // 旋转后图片未覆盖边框时，平移修正空白
        if (!MatrixUtils.judgeIsImageContainsBorder(this, getMatrixAngle())) {
            float[] indents = MatrixUtils.calculateImageIndents(this);
            // The first and third indent values shift x and the second and fourth shift y, both
            // negated.
            postTranslate(-(indents[0] + indents[2]), -(indents[1] + indents[3]));
        }
    }


    private void animateTranslate(View view, float deltaX, float deltaY) {
        // Ending the running animation jumps it to its final frame before its listener is
        // replaced, so an earlier animation does not stop partway.
        animator.end();
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(animation -> {
            // translate() restarts from the matrix recorded in moveToFillArea, so each frame
            // applies the fraction of the whole delta, not an increment.
            translate(deltaX * (float) animation.getAnimatedValue(), deltaY * (float) animation.getAnimatedValue());
            view.invalidate();
        });
        animator.setDuration(duration);
        animator.start();
    }

    void moveToFillArea(View view) {
        if (isFilledArea()) {
            return;
        }

        record();

        RectF bounds = getCurrentDrawableBounds();

        float deltaX = 0;
        float deltaY = 0;

        // When both opposite edges fall short, the right or bottom correction wins because it is
        // assigned last. Example: area 0–100, bounds 10–90 gives -10, then +10.
        if (bounds.left > area.left()) {
            deltaX = area.left() - bounds.left;
        }
        if (bounds.top > area.top()) {
            deltaY = area.top() - bounds.top;
        }
        if (bounds.right < area.right()) {
            deltaX = area.right() - bounds.right;
        }
        if (bounds.bottom < area.bottom()) {
            deltaY = area.bottom() - bounds.bottom;
        }

        // Without a view there is nothing to redraw, so the shift is applied at once.
        if (view == null) {
            postTranslate(deltaX, deltaY);
        } else {
            animateTranslate(view, deltaX, deltaY);
        }
    }

    void fillArea(View view, boolean isFirst) {
        if (isFilledArea()) {
            return;
        }

        record();

        // Animates from the current scale up to MatrixUtils' maximum about the image centre, then
        // shifts the result to cover the area. The edge deltas are measured on a scaled copy,
        // tempMatrix, so the live matrix is not touched before the animation.
        float startScale = getMatrixScale();
        float endScale = MatrixUtils.getMaxMatrixScale(this);
        PointF point = new PointF();
        point.set(getCurrentDrawableCenterPoint());
        tempMatrix.set(matrix);
        tempMatrix.postScale(endScale / startScale, endScale / startScale, point.x, point.y);
        RectF bounds = new RectF(drawableBounds);
        tempMatrix.mapRect(bounds);
        float deltaX = 0;
        float deltaY = 0;
        if (bounds.left > area.left()) {
            deltaX = area.left() - bounds.left;
        }
        if (bounds.top > area.top()) {
            deltaY = area.top() - bounds.top;
        }
        if (bounds.right < area.right()) {
            deltaX = area.right() - bounds.right;
        }
        if (bounds.bottom < area.bottom()) {
            deltaY = area.bottom() - bounds.bottom;
        }

        final float finalDeltaX = deltaX;
        final float finalDeltaY = deltaY;
        // 结束上一次的缩放位移动画
        animator.end();
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(animation -> {
            // Example: start 1, end 2 at fraction 0.5 gives a scale of 1.5. zoom() resets to the
            // recorded matrix and scales by 1.5/1, then half of each delta is added.
            float scale = (endScale - startScale) * (float) animation.getAnimatedValue() + startScale;
            zoom(scale / startScale, scale / startScale, point);
            postTranslate(finalDeltaX * (float) animation.getAnimatedValue(), finalDeltaY * (float) animation.getAnimatedValue());
            view.invalidate();
        });
        if (isFirst) {
            // On the first layout the fill is applied at once with a zero duration, with no
            // visible animation.
            animator.setDuration(0);
        } else {
            animator.setDuration(duration);
        }
        animator.start();
    }

    public void updateWith(MotionEvent motionEvent, Line line, PieceState state) {
        // Finger movement since the last stored position is halved; a 20px drag moves the image
        // 10px.
        float moveX = (motionEvent.getX() - previousMoveX) / 2;
        float moveY = (motionEvent.getY() - previousMoveY) / 2;

        // Runs only while the scale is inside the allowed range. MOVE and FIT_CENTER shrink by the
        // halved drag across the line; a 10px move on a 500px-tall image gives 0.98. Other states
        // jump to the maximum scale.
        if (!canFilledArea()) {
            Area area = getArea();
            float scale;
            if (state == PieceState.MOVE || state == PieceState.FIT_CENTER) {
                scale = 1 - (line.direction() == Line.Direction.HORIZONTAL
                        ? moveY / getHeight()
                        : moveX / getWidth());
            } else {
                float minScale = MatrixUtils.getMaxMatrixScale(this) / getMatrixScale();
                scale = minScale;
            }
            postScale(scale, scale, area.getCenterPoint());
            // After rescaling, the new matrix becomes the baseline and the stored touch point
            // resets, but the translate below still uses the move computed before the reset.
            record();
            previousMoveX = motionEvent.getX();
            previousMoveY = motionEvent.getY();
        }

        if (line.direction() == Line.Direction.HORIZONTAL) {
            translate(0, moveY);
        } else if (line.direction() == Line.Direction.VERTICAL) {
            translate(moveX, 0);
        }

        RectF rectF = getCurrentDrawableBounds();
        Area area = getArea();

        float offsetX = area.centerX() - rectF.centerX();
        float offsetY = area.centerY() - rectF.centerY();

        // Any nonzero offset resets the baseline. Only states other than MOVE and FIT_CENTER are
        // shifted back so the image centre matches the area centre.
        if (offsetX != 0 || offsetY != 0) {
            previousMoveX = motionEvent.getX();
            previousMoveY = motionEvent.getY();
            if (state == PieceState.MOVE || state == PieceState.FIT_CENTER) {
                postTranslate(0, 0);
            } else {
                postTranslate(offsetX, offsetY);
            }
            record();
        }
    }

    void updateWithPrevious(MotionEvent motionEvent, Line line) {
        float moveX = (motionEvent.getX() - previousMoveX) / 2;
        float moveY = (motionEvent.getY() - previousMoveY) / 2;

        // While the scale is in range, it is set to the minimum scale about the area centre, and
        // that state becomes the new baseline.
        if (!canFilledArea()) {
            Area area = getArea();
            float minScale = MatrixUtils.getMinMatrixScale(this) / getMatrixScale();
            postScale(minScale, minScale, area.getCenterPoint());
            record();
            previousMoveX = motionEvent.getX();
            previousMoveY = motionEvent.getY();

        }

        if (line.direction() == Line.Direction.HORIZONTAL) {
            translate(0, moveY);
        } else if (line.direction() == Line.Direction.VERTICAL) {
            translate(moveX, 0);
        }

        RectF rectF = getCurrentDrawableBounds();
        Area area = getArea();

        // Offsets pull any edge that lies inside the area back out to the area edge; bottom and
        // right are checked after top and left, so they win when both sides fall short.
        float offsetX = 0f;
        float offsetY = 0f;

        if (rectF.top > area.top()) {
            offsetY = area.top() - rectF.top;
        }
        if (rectF.bottom < area.bottom()) {
            offsetY = area.bottom() - rectF.bottom;
        }
        if (rectF.left > area.left()) {
            offsetX = area.left() - rectF.left;
        }
        if (rectF.right < area.right()) {
            offsetX = area.right() - rectF.right;
        }

        if (offsetX != 0 || offsetY != 0) {
            previousMoveX = motionEvent.getX();
            previousMoveY = motionEvent.getY();
            postTranslate(offsetX, offsetY);
            record();
        }
    }

    public void setArea(Area area) {
        this.area = area;
    }

    boolean isAnimateRunning() {
        return animator.isRunning();
    }

    void setAnimateDuration(int duration) {
        this.duration = duration;
    }

    public void moveToMoveState() {
        mPieceState = PieceState.MOVE;
    }

    /**
     * Centre-crop goes through set(), which copies into the existing matrix object like
     * moveToFitCenterState does, so the caller's shared matrix reference stays valid.
     */
    private void moveToCenterCropState(Matrix setMatrix) {
        set(setMatrix);
        mPieceState = PieceState.CENTER_CROP;
    }

    private void moveToFitCenterState(Matrix endMatrix) {
        matrix.set(endMatrix);
        mPieceState = PieceState.FIT_CENTER;
    }

    /**
     * Stores a swap flag; nothing in this class reads it apart from isIsSwap().
     */
    public void setIsSwap(boolean mIsSwap) {
        this.mIsSwap = mIsSwap;
    }

    public boolean isIsSwap() {
        return mIsSwap;
    }
}
