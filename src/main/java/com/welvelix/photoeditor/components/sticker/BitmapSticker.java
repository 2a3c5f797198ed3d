/*
 * A sticker that draws a bitmap through the inherited matrix and adds an eraser mode. In eraser
 * mode, touches build smoothed paths in view coordinates. Each finished stroke that overlaps the
 * sticker's transformed outline is stored with its eraser width and drawn with CLEAR inside an
 * offscreen layer, so the bitmap itself is untouched while erasing. exitEraserMode then bakes the
 * strokes into a new bitmap through the inverse matrix and records an undo entry. An optional
 * LiveData receives the stroke list whenever it changes, and the sticker type decides placement,
 * initial scale and which control handles are shown.
 */
package com.welvelix.photoeditor.components.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.MotionEvent;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.common.ReplaceBitmapRevokeData;
import com.welvelix.photoeditor.main.revoke.model.utils.CommonRevokeDataUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

public class BitmapSticker extends Sticker implements Cloneable {

    /**
     * Returned by getStickerScaleRatio on screens at or below DENSITY_LOW. The next constant is
     * used on all other screens.
     */
    private static final float MIN_LOW_DENSITY_BITMAP_SCALE_RATIO = (float) 0.4;
    private static final float MIN_HIGH_DENSITY_BITMAP_SCALE_RATIO = (float) 0.35;

    private final String mBitmapPath;
    /**
     * -1 for every sticker not built from a drawable resource.
     */
    private final int mBitmapResourceId;
    private final String mStickerId;

    /**
     * Last touch point, used as the control point of the next quadratic segment.
     */
    private float mPreX;
    private float mPreY;
    /**
     * Own paint for the bitmap and the eraser strokes. Its xfermode, alpha and width are switched
     * during drawing and reset afterwards.
     */
    private Paint mPaint;
    private Paint mCirclePaint = new Paint();
    private Path mPath;
    /**
     * Erased paths, each with the eraser width used when it was drawn
     */
    private final LinkedList<Pair<Path, Integer>> mEraserPathList = new LinkedList<>();
    private boolean isEraserMode;
    private boolean isDrawCircle = false;
    /**
     * Set by enterEraserMode and set to null on exit, so stroke updates are only posted during an
     * eraser session.
     */
    private MutableLiveData<List<Pair<Path, Integer>>> mPathData;

    /**
     * Creates a NORMAL sticker whose bitmap came from the given drawable resource.
     */
    public BitmapSticker(Context context, int drawableRes, Bitmap bitmap, int baseWidth, int baseHeight) {
        super(context);
        mBitmapPath = null;
        mStickerId = null;
        mBitmap = bitmap;
        mStickerType = StickerType.NORMAL;
        mBitmapResourceId = drawableRes;
        init(context, baseWidth, baseHeight);
    }

    /**
     * Rebuilds a CUSTOMER sticker at a given size. After init the matrix is reset and the offset
     * and canvas position are recomputed from width and height, and rotation is applied only when
     * it is non-zero.
     */
    public BitmapSticker(Context context, Bitmap bitmap, int width, int height, int offsetX, int offsetY, float rotate) {
        super(context);
        mBitmapPath = null;
        mBitmapResourceId = -1;
        mBitmap = bitmap;
        mStickerType = StickerType.CUSTOMER;
        mStickerId = null;
        init(context, offsetX, offsetY);
        mMatrix.reset();
        initOriginalOffset(width, height);
        initCanvasPosition();
        if (rotate != 0) {
            rotate(rotate);
        }
        postInvalidate();
    }

    public BitmapSticker(Context context, Bitmap bitmap, StickerType stickerType, int width, int height) {
        super(context);
        mBitmapPath = null;
        mBitmapResourceId = -1;
        mBitmap = bitmap;
        mStickerType = stickerType;
        mStickerId = null;
        init(context, width, height);
    }

    public BitmapSticker(Context context, String path, Bitmap bitmap, StickerType stickerType, String stickerId, int width, int height) {
        super(context);
        mBitmapPath = path;
        mBitmap = bitmap;
        mStickerType = stickerType;
        mStickerId = stickerId;
        mBitmapResourceId = -1;
        init(context, width, height);
    }

    /**
     * Copies ids, touch state and the eraser flag. initPaint then gives the clone a new empty path
     * and paints built from the parent paint, and the clone starts with no eraser strokes.
     */
    public BitmapSticker(BitmapSticker mSticker){
        super(mSticker);
        mBitmapPath = mSticker.mBitmapPath;
        mBitmapResourceId = mSticker.mBitmapResourceId;
        mStickerId = mSticker.mStickerId;
        mPreX = mSticker.mPreX;
        mPreY = mSticker.mPreY;
        mPaint = new Paint(mSticker.mPaint);
        mPath = new Path(mSticker.mPath);
        isEraserMode = mSticker.isEraserMode;
        initPaint();
    }

    /**
     * Paints are set up only after the parent initialization, because initPaint copies the
     * parent's paint.
     */
    @Override
    protected void init(Context context, int baseWidth, int baseHeight) {
        super.init(context, baseWidth, baseHeight);
        initPaint();
    }

    /**
     * Round joins and caps give erased strokes rounded ends. 10dp is the default eraser stroke
     * until setEraserWidth is called. setWillNotDraw(false) lets this view's draw pass run, and
     * the white 3dp circle paint outlines the eraser cursor.
     */
    private void initPaint(){
        mPath = new Path();
        mPaint = new Paint(super.mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(SizeUtils.dp2px(10));
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        setWillNotDraw(false);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(Color.WHITE);
        mCirclePaint.setStrokeJoin(Paint.Join.ROUND);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setStrokeWidth(SizeUtils.dp2px(3));
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setDither(true);

        initGuidePaint();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In eraser mode every touch is consumed here, so the parent's move and scale handling
        // never sees it.
        if(isEraserMode){
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int[] xy = resizePosition((int) event.getX(), (int) event.getY());
                    mPath.moveTo(xy[0], xy[1]);
                    mPreX = xy[0];
                    mPreY = xy[1];
                    return true;
                case MotionEvent.ACTION_MOVE:
                    xy = resizePosition((int) event.getX(), (int) event.getY());
                    // Each segment uses the previous point as control and ends at the midpoint of
                    // previous and current. For example, previous (10,10) and current (20,30) end
                    // the curve at (15,20), which smooths the stroke.
                    float endX = (mPreX + xy[0]) / 2;
                    float endY = (mPreY + xy[1]) / 2;
                    mPath.quadTo(mPreX, mPreY, endX, endY);
                    mPreX = xy[0];
                    mPreY = xy[1];
                    break;
                case MotionEvent.ACTION_UP:
                    // Builds the sticker's rotated quad from the four corners in mDstPs, clipped
                    // to the view. The stroke region is then clipped to that quad, so a stroke
                    // that misses the sticker is discarded.
                    Region clip = new Region(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
                    Region r = new Region();
                    Path rotatePath = new Path();
                    rotatePath.moveTo(mDstPs[0], mDstPs[1]);
                    rotatePath.lineTo(mDstPs[2], mDstPs[3]);
                    rotatePath.lineTo(mDstPs[4], mDstPs[5]);
                    rotatePath.lineTo(mDstPs[6], mDstPs[7]);
                    rotatePath.lineTo(mDstPs[0], mDstPs[1]);
                    r.setPath(rotatePath, clip);
                    r.setPath(mPath, r);
                    if (!r.isEmpty()) {
                        // Stores a copy because mPath is reset right after. The width is stored
                        // per stroke, so later width changes leave older strokes as drawn.
                        mEraserPathList.addLast(new Pair<Path, Integer>(new Path(mPath), mEraserWidth));
                        // The posted list is an unmodifiable view of the live list, so it reflects
                        // later additions and undos.
                        Optional.ofNullable(mPathData).ifPresent(mutableData ->
                                mutableData.postValue(Collections.unmodifiableList(mEraserPathList)));
                    }
                    mPath.reset();
                    break;
                default:
                    break;
            }
            // Move events also reach here and redraw the stroke in progress before the event is
            // consumed.
            postInvalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void initSize(){
        if(!TextUtils.isEmpty(mBitmapPath)){
            int degree = ImageUtils.getRotateDegree(mBitmapPath);
            if(degree != 0 && mBitmap != null){
                mBitmap = ImageUtils.rotate(mBitmap, degree, mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f);
            }
        }
        if(mBitmap != null){
            mSrcBitmap = mBitmap;

            mViewWidth = mBitmap.getWidth();
            mViewHeight = mBitmap.getHeight();
        }
    }

    @Override
    protected void initMatrix(){
        super.initMatrix();
        // GRAFFITI and MOSAIC stickers stay at 1:1, and all other types start at mMinScale.
        if (mStickerType !=StickerType.GRAFFITI && mStickerType != StickerType.MOSAIC) {
            mMatrix.postScale(mMinScale, mMinScale);
        }
    }

    @Override
    protected void initStartPoint(int borderWidth, int borderHeight){
        mBorderWidth = borderWidth;
        mBorderHeight = borderHeight;
        // GRAFFITI and MOSAIC start at the border's origin. Other types are centered, and an
        // offset below 100 falls back to a quarter of the border. For example, border 1000 with
        // scaled width 600 gives 200, while scaled width 1000 gives 0, which becomes 250.
        if (mStickerType == StickerType.GRAFFITI || mStickerType == StickerType.MOSAIC) {
            mStartX = 0;
            mStartY = 0;
        } else {
            mStartX = (int) (borderWidth/ 2f - mViewWidth * mMinScale / 2f);
            if(mStartX < 100){
                mStartX = borderWidth / 4;
            }
            mStartY = (int) (borderHeight / 2f - mViewHeight * mMinScale / 2f);
            if(mStartY < 100){
                mStartY = borderHeight / 4;
            }
        }
    }

    @Override
    protected void drawBitmapReal(Canvas canvas, boolean isDrawBorder) {
        gDebug.d("==> draw bitmap,width:" + getWidth() + ",height:" + getHeight());
        if (mBitmap == null) {
            return;
        }
        mPaint.setAlpha((int) (getOpacity() * 255));
        // The offscreen layer limits CLEAR to this sticker's own pixels, so erasing leaves what is
        // already on the canvas beneath intact.
        final int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Clips only when at least one horizontal and at least one vertical dividing line is
        // non-zero.
        if (mLeftDividingLine != 0 || mRightDividingLine != 0) {
            if (mTopDividingLine != 0 || mBottomDividingLine != 0) {
                canvas.clipRect(mLeftDividingLine, mTopDividingLine, mRightDividingLine, mBottomDividingLine);
            }
        }

        canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        drawGuideLines(canvas);

        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        for (Pair<Path, Integer> pair : mEraserPathList) {
            // Dividing by mParentScale keeps the on-screen stroke at the stored width whatever the
            // parent zoom.
            mPaint.setStrokeWidth(pair.second / mParentScale);
            canvas.drawPath(pair.first, mPaint);
        }
        mPaint.setStrokeWidth(mEraserWidth / mParentScale);
        if (!mPath.isEmpty()) {
            canvas.drawPath(mPath, mPaint);
        }
        // The xfermode and alpha are reset because the same paint is used when baking strokes in
        // exitEraserMode.
        mPaint.setXfermode(null);

        canvas.restoreToCount(layerId);
        mPaint.setAlpha(255);

        // The cursor is drawn after the layer is restored, so the CLEAR strokes cannot erase it.
        drawEraserCircle(canvas);
    }

    /**
     * Draws the cursor at the view center, with a diameter equal to the eraser width and an
     * outline kept at 3dp on screen, both corrected for parent zoom.
     */
    private void drawEraserCircle(Canvas canvas) {
        if (!isDrawCircle) {
            return;
        }
        mCirclePaint.setStrokeWidth(SizeUtils.dp2px(3.f) / mParentScale);
        float radius = mEraserWidth / mParentScale / 2f;

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float x = viewWidth / 2f;
        float y = viewHeight / 2f;
        canvas.drawCircle(x, y, radius, mCirclePaint);
    }

    public Bitmap getBitmap(){
        return mBitmap;
    }

    public float getDegree() {
        return mLastSingleDegree;
    }

    /**
     * Scales the bitmap to cover the view size while keeping its aspect ratio, using the larger
     * ratio. A 200x200 bitmap for a 400x300 view gives ratios 2 and 1.5, so the result is 400x400.
     */
    public Bitmap getScaledBitmap(Bitmap bitmap) {
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        final float widthRatio = 1.0f * mViewWidth / bitmapWidth;
        final float heightRatio = 1.0f * mViewHeight / bitmapHeight;
        final float ratio = Math.max(widthRatio, heightRatio);
        final int dstWidth = (int) (bitmapWidth * ratio);
        final int dstHeight = (int) (bitmapHeight * ratio);
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
        return scaledBitmap;
    }

    @Override
    protected boolean needDrawMirror(){
        // GRAFFITI and MOSAIC stickers never show mirror or copy handles, MOSAIC shows no scale
        // handle, and eraser mode hides all handles.
        if (mStickerType == StickerType.GRAFFITI || mStickerType == StickerType.MOSAIC) {
            return false;
        }
        return !isEraserMode;
    }

    @Override
    protected boolean needDrawDelete(){
        return !isEraserMode;
    }

    @Override
    protected boolean needDrawScale(){
        if (mStickerType == StickerType.MOSAIC) {
            return false;
        }
        return !isEraserMode;
    }

    @Override
    protected boolean needDrawCopy(){
        if (mStickerType == StickerType.GRAFFITI || mStickerType == StickerType.MOSAIC) {
            return false;
        }
        return !isEraserMode;
    }

    @Override
    protected boolean needDrawEdit(){
        return false;
    }

    @Override
    protected boolean isNervousEditing() {
        // only GalmeRix and PicsLeap show color and effect for mosaic sticker
        AppType type = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();
        if (type == AppType.GalmeRix || type == AppType.PicsLeap) {
            return mStickerType == StickerType.MOSAIC;
        }
        return false;
    }

    @Override
    protected float getStickerScaleRatio() {
        // Only screens at or below DENSITY_LOW get the larger 0.4 ratio.
        final int density = getResources().getDisplayMetrics().densityDpi;
        if (density <= DisplayMetrics.DENSITY_LOW) {
            return MIN_LOW_DENSITY_BITMAP_SCALE_RATIO;
        } else {
            return MIN_HIGH_DENSITY_BITMAP_SCALE_RATIO;
        }
    }

    public String getmStickerId() {
        return mStickerId;
    }

    public String getBitmapPath() {
        return mBitmapPath;
    }

    /**
     * Posts nothing on entry. The LiveData first receives a value when a stroke is added or
     * undone.
     */
    public void enterEraserMode(MutableLiveData<List<Pair<Path,Integer>>> data) {
        isEraserMode = true;
        mPathData = data;
        postInvalidate();
    }

    /**
     * Does nothing unless eraser mode is on. It copies the bitmap, then draws the stored strokes
     * with CLEAR through the inverse matrix, so view-coordinate strokes land on bitmap pixels. If
     * the matrix scales by 0.5, a stroke at view x = 50 clears bitmap x = 100. The copy then
     * replaces mBitmap and mSrcBitmap, the strokes are cleared, and an empty list is posted before
     * the LiveData is dropped.
     */
    public void exitEraserMode() {
        if (isEraserMode) {
            final Bitmap srcBitmap = mBitmap;
            isEraserMode = false;
            Bitmap eraserBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(eraserBitmap);
            canvas.drawBitmap(mBitmap, 0, 0, mPaint);
            final Matrix inverseMatrix = new Matrix();
            // If the matrix cannot be inverted, invert returns false and leaves inverseMatrix as
            // the identity it was created as.
            mMatrix.invert(inverseMatrix);
            canvas.setMatrix(inverseMatrix);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            for (Pair<Path, Integer> pair : mEraserPathList) {
                mPaint.setStrokeWidth(pair.second / mParentScale);
                canvas.drawPath(pair.first, mPaint);
            }
            mPaint.setXfermode(null);
            mPaint.setStrokeWidth(mEraserWidth / mParentScale);
            mBitmap = eraserBitmap;
            mSrcBitmap = mBitmap;
            mEraserPathList.clear();
            Optional.ofNullable(mPathData).ifPresent(mutableData -> {
                mutableData.postValue(new LinkedList<Pair<Path, Integer>>());
                mPathData = null;
            });
            // The undo entry keeps the pre-erase and erased bitmaps, so a revoke can swap them
            // through applyRevokeBitmap.
            if (mEditRevokeViewModel != null) {
                // save revoke status
                mEditRevokeViewModel.recordOperation(ReplaceBitmapRevokeData.applyReplaceBitmapRevokeData(
                        getCustomViewId(), CommonRevokeDataUtils.createReplaceBitmapRevokeData(srcBitmap),
                        CommonRevokeDataUtils.createReplaceBitmapRevokeData(eraserBitmap), MainItemType.STICKER));
            }
            postInvalidate();
        }
    }

    /**
     * Replaces the bitmap content after an undo or redo
     */
    public void applyRevokeBitmap(Bitmap backupBitmap) {
        // A null backup is ignored and the current bitmap is kept.
        if (backupBitmap != null) {
            mBitmap = backupBitmap;
            mSrcBitmap = mBitmap;
            postInvalidate();
        }
    }

    /**
     * Counts only strokes of the current session; baked strokes are undone through the revoke
     * record instead.
     */
    public boolean canUndoEraser() {
        return !mEraserPathList.isEmpty();
    }

    /**
     * Removes only the most recent stroke, and redraws even when nothing was removed.
     */
    public void undoEraser() {
        if (!mEraserPathList.isEmpty()) {
            mEraserPathList.removeLast();
            Optional.ofNullable(mPathData).ifPresent(mutableData ->
                    mutableData.postValue(Collections.unmodifiableList(mEraserPathList)));
        }
        postInvalidate();
    }

    public boolean getIsEraserMode() {
        return isEraserMode;
    }

    public void setEraserWidth(int width) {
        // The width is given in dp and stored in pixels, and the paint width is divided by the
        // parent zoom like every other eraser stroke.
        mEraserWidth = SizeUtils.dp2px(width);
        mPaint.setStrokeWidth(mEraserWidth / mParentScale);
    }

    public void setDrawCircle(boolean isDrawCircle) {
        this.isDrawCircle = isDrawCircle;
        postInvalidate();
    }

    @Override
    public BitmapSticker clone(){
        return new BitmapSticker(this);
    }
}
