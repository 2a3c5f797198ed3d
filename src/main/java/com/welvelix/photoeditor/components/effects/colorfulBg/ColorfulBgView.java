/*
 * Shows a cutout result over a background photo and renders the final image. setContainerSize fits
 * the background bitmap into the container and sets the scale matrix, the centering offsets and
 * the visible rectangle. setRealBitmapRect and setColorfulBgItem then shift the foreground
 * rectangle and the paths by those offsets, so the container size must be set first. onDraw paints
 * on an offscreen layer clipped to the fitted image: the background, a flat tint, the foreground
 * cutout and each path with its index. startDrawContent builds the composited bitmap on a worker
 * thread and reports it through OnMotListener.
 */
package com.welvelix.photoeditor.components.effects.colorfulBg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import com.blankj.utilcode.util.ThreadUtils;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ColorfulBgView extends View {
    //Basic field
    private static final ThLog gDebug = ThLog.createCommonLogger("ColorfulBgView");
    private Context mContext;

    // Bitmap
    private Bitmap mBgOriginalBitmap;
    /**
     * Pixel size of the background bitmap, used as the base for the fit scale in setContainerSize.
     */
    private float mOriginalImageWidth;
    private float mOriginalImageHeight;
    /**
     * Foreground cutout with a transparent background, drawn unscaled at the top-left corner of
     * mRealBitmapRectF.
     */
    private Bitmap mFgRealBitmap;

    /**
     * Foreground placement in view coordinates, set by setRealBitmapRect; only its left and top
     * are read when drawing.
     */
    private final RectF mRealBitmapRectF = new RectF();

    // Container
    private float mContainerWidth;
    private float mContainerHeight;
    /**
     * Margins that center the fitted image in the container; they are added to every rectangle and
     * path given in image coordinates.
     */
    private float mWOffset;
    private float mHOffset;

    private final RectF mViewRectF = new RectF(); //显示原图的 RectF
    //Matrix
    private Matrix mSrcMatrix;  //原图的Matrix
    /**
     * Translation by the centering offsets, rebuilt on each setRealBitmapRect call and applied to
     * the paths in place.
     */
    private Matrix mPathMatrix;

    // Painter
    private Paint mBitmapPaint;
    private Paint mTextPaint;
    private Paint mPathPaint;

    //Path
    private Path mBitmapContourPath = new Path();
    private Path mMaskPath = new Path();
    /**
     * Paths in view coordinates once shifted; drawContent strokes each one and labels it with its
     * list index.
     */
    private List<Path> pathList = new ArrayList<>();

    private OnMotListener onMotionListener;
    private ColorfulBgItem colorfulBgItem;
    private Paint mMaskPaint;
    private Paint mStrokePaint;

    public interface OnMotListener {
        void onMoving();

        void onSaveSuccessfully(Bitmap bitmap);

        void onSaveFailed();
    }
    public ColorfulBgView(Context context) {
        super(context);
    }

    /**
     * Reads the bitmap size and creates the paints and matrices; the single-argument constructor
     * does none of this, so later calls rely on this one.
     */
    public ColorfulBgView(Context context, Bitmap originalBitmap) {
        super(context);
        this.mContext = context;
        this.mBgOriginalBitmap = originalBitmap;
        this.mOriginalImageWidth = originalBitmap.getWidth();
        this.mOriginalImageHeight = originalBitmap.getHeight();
        initPaints();
        initMatrix();

    }

    private void initPaints() { // Init painters
        mBitmapPaint = new Paint();
        // Anti-aliasing
        mBitmapPaint.setDither(true);
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setFilterBitmap(true);
        mBitmapPaint.setAlpha(255);

        // Path
        mPathPaint = new Paint();
        mPathPaint.setColor(Color.parseColor("#FF07E6"));
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeWidth(Utils.dpToPx(4f));
        mPathPaint.setAntiAlias(true);
        mPathPaint.setDither(true);
        mPathPaint.setFilterBitmap(true);

        // Mask
        mMaskPaint = new Paint();
        mMaskPaint.setColor(Color.parseColor("#9278EF"));
        mMaskPaint.setStyle(Paint.Style.STROKE);
        mMaskPaint.setStrokeJoin(Paint.Join.ROUND);
        mMaskPaint.setStrokeCap(Paint.Cap.ROUND);
        mMaskPaint.setStrokeWidth(Utils.dpToPx(10f));
        mMaskPaint.setAntiAlias(true);
        mMaskPaint.setDither(true);
        mMaskPaint.setFilterBitmap(true);

        // Text
        mTextPaint = new Paint();
        // Text size is in raw pixels, unlike the stroke widths, which go through dpToPx.
        float TEXT_SIZE = 50;
        mTextPaint.setTextSize(TEXT_SIZE);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(Color.RED);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);

        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setDither(true);
        mStrokePaint.setColor(Color.parseColor("#FFB0F7"));

        // SRC mode makes the stroke replace the pixels under it instead of blending with them.
        mStrokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        mStrokePaint.setStrokeWidth(Utils.dpToPx(3f));
        // OUTER keeps only the blurred part outside the stroke shape, with a blur radius of 30.
        mStrokePaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.OUTER));

        mStrokePaint.setShadowLayer(30, 0, 0, Color.parseColor("#EE88D3"));

        mPathMatrix = new Matrix();
    }

    public void initMatrix() { // Init Matrix
        mSrcMatrix = new Matrix();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn outside the fitted image area, so the letterbox margins stay empty.
        canvas.clipRect(mViewRectF);
        drawContent(canvas);
    }

    private void drawContent(Canvas canvas) {
        // Drawing goes to an offscreen layer, which restoreToCount composites onto the view in one
        // step.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG); // 开辟新层到栈顶
        // Turns on anti-aliasing and bitmap filtering for every draw, including those passed a
        // null paint.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // Description:绘制需要裁剪的底图
        if (mBgOriginalBitmap != null && !mBgOriginalBitmap.isRecycled()) {
            canvas.drawBitmap(mBgOriginalBitmap, mSrcMatrix, null);
            // The tint fills the whole clipped area and is drawn over the scaled background.
            canvas.drawColor(Color.parseColor("#E4AEE2"));
        }

        // Description:绘制背景透明的前景
        if (mFgRealBitmap != null && !mFgRealBitmap.isRecycled()) {
            canvas.drawBitmap(mFgRealBitmap, mRealBitmapRectF.left, mRealBitmapRectF.top, null);
        }


        for (int i = 0; i < pathList.size(); i++) {
            Path path = pathList.get(i);
            PathMeasure pm = new PathMeasure(path, false);
// coordinates will be here
            float aCoordinatesX[] = new float[2];
// Description:获取路径中点 X Y
            pm.getPosTan(pm.getLength() / 2f, aCoordinatesX, null);
            canvas.drawPath(path, mPathPaint);
            canvas.drawText(String.valueOf(i), aCoordinatesX[0], aCoordinatesX[1], mTextPaint);
            gDebug.d("Path index = " + i + " Path length: " + pm.getLength());
        }

// Description:合并所开辟层
        canvas.restoreToCount(saveCount);
    }

    /**
     * Recycles both bitmaps; the drawing code checks isRecycled, so afterwards it skips them
     * instead of drawing them.
     */
    public void release() {
        if (mFgRealBitmap != null && !mFgRealBitmap.isRecycled()) {
            mFgRealBitmap.recycle();
        }

        if (mBgOriginalBitmap != null && !mBgOriginalBitmap.isRecycled()) {
            mBgOriginalBitmap.recycle();
        }
    }

    /**
     * Replaces the background without rebuilding the scale matrix, which still uses the first
     * bitmap's size.
     */
    public void setBgOriginalBitmap(Bitmap bgOriginalBitmap) {
        this.mBgOriginalBitmap = bgOriginalBitmap;
        invalidate();
    }

    public void setContainerSize(int width, int height) {
        mContainerWidth = width;
        mContainerHeight = height;

        // Fit-center scale, for example a 2000x1000 image in a 1080x1920 container: min(0.54,
        // 1.92) = 0.54, giving a 1080x540 image.
        float scale = Math.min(mContainerWidth / mOriginalImageWidth, mContainerHeight / mOriginalImageHeight);
        float imageViewWidth = mOriginalImageWidth * scale;
        float imageViewHeight = mOriginalImageHeight * scale;

        mSrcMatrix.setScale(scale, scale);
        // Continuing the example, the width offset is 0 and the height offset is (1920 - 540) / 2
        // = 690; one offset is zero because the scale fits one side exactly.
        mWOffset = Math.abs(mContainerWidth - imageViewWidth) / 2;
        mHOffset = Math.abs(mContainerHeight - imageViewHeight) / 2;
        mSrcMatrix.postTranslate(mWOffset, mHOffset);

        // In the example this is (0, 690, 1080, 1230), the fitted image area that onDraw clips to.
        mViewRectF.set(mWOffset, mHOffset, mWOffset + imageViewWidth, mHOffset + imageViewHeight);
    }

    public void setRealBitmapRect(RectF realBitmapRectF) {
        if (realBitmapRectF.width() == 0 || realBitmapRectF.height() == 0) { //抠图过程抠的全是背景区域，没有前景区域，realBitmap 为 null
            this.mFgRealBitmap = null;
            // With an empty rectangle the foreground is cleared, and the placement becomes the
            // whole fitted image area, equal to mViewRectF.
            mRealBitmapRectF.set(mWOffset, mHOffset, mContainerWidth - mWOffset, mContainerHeight - mHOffset);
        } else {
            mRealBitmapRectF.set(realBitmapRectF.left + mWOffset, realBitmapRectF.top + mHOffset,
                    realBitmapRectF.right + mWOffset, realBitmapRectF.bottom + mHOffset);
        }

        // Paths are shifted in place and the shift is not recorded, so each call moves them by the
        // offsets again, including in the empty case.
        mPathMatrix.setTranslate(mWOffset, mHOffset);
        mBitmapContourPath.transform(mPathMatrix, mBitmapContourPath);
        mMaskPath.transform(mPathMatrix, mMaskPath);
        for (Path path : pathList) {
            path.transform(mPathMatrix, path);
        }

    }

    public void startDrawContent() {
        drawResultBitmap();

    }

    /**
     * Runs on a ThreadUtils single-thread executor and reads the view's fields when the task
     * executes; the result or failure goes to the listener.
     */
    private void drawResultBitmap() {
// 使用 ThreadUtils 启动一个线程来执行操作
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
// Description:画带透明背景的前景
                Bitmap realBitmap = Bitmap.createBitmap((int) mContainerWidth, (int) mContainerHeight, Bitmap.Config.ARGB_8888);
                // The mutable copy holds the foreground alone so it can be laid over the
                // background in a second pass.
                Bitmap realBitmapTemp = realBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas realBitmapCanvas = new Canvas(realBitmapTemp);
                if (mFgRealBitmap != null && !mFgRealBitmap.isRecycled()) {
                    realBitmapCanvas.drawBitmap(mFgRealBitmap, mRealBitmapRectF.left, mRealBitmapRectF.top, mBitmapPaint);
                }

// Description:将带透明背景的前景图和原图合并
                Canvas canvas = new Canvas(realBitmap);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                // Limits the background to the fitted area; the temp bitmap drawn later is not
                // affected by this clip, since it has its own canvas.
                canvas.clipRect(mViewRectF);

                if (null != mBgOriginalBitmap && !mBgOriginalBitmap.isRecycled()) {
                    canvas.drawBitmap(mBgOriginalBitmap, mSrcMatrix, null);
                }

                // Drawn at 0,0 because the foreground's position was already applied when it was
                // drawn into the temp bitmap.
                canvas.drawBitmap(realBitmapTemp, 0, 0, null);

                realBitmapTemp.recycle();

                // Only the second element of the pair from CutUtils is returned, cast to Bitmap.
                return (Bitmap) CutUtils.getCutoutRealBitmapAndSize(realBitmap).second;
            }

            @Override
            public void onFail(Throwable t) {
                gDebug.e("Draw result bitmap failed", t);
                if (onMotionListener != null) {
                    onMotionListener.onSaveFailed();
                }
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                // A null or recycled result counts as a failed save.
                if (bitmap == null || bitmap.isRecycled()) {
                    if (onMotionListener != null) {
                        onMotionListener.onSaveFailed();
                    }
                } else {
                    if (onMotionListener != null) {
                        onMotionListener.onSaveSuccessfully(bitmap);
                    }
                }
            }
        });
    }

    /**
     * Gives the path and stroke paints the same dp width and rebuilds the stroke glow, now with a
     * red shadow instead of the pink one set in initPaints.
     */
    public void setStrokeWidth(int value) {
        mPathPaint.setStrokeWidth(Utils.dpToPx((float) value));

        mStrokePaint.setStrokeWidth(Utils.dpToPx((float) value));
        mStrokePaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.OUTER));
        mStrokePaint.setShadowLayer(30, 0, 0, Color.parseColor("#FF0000"));
        invalidate();
    }

    /**
     * Only the non-null parts of the item replace the current state, so missing parts keep their
     * earlier values. The bitmap and paths are held by reference, so the offset shift in
     * setRealBitmapRect changes the item's own Path objects. setContainerSize must run first so
     * the offsets are known.
     */
    public void setColorfulBgItem(ColorfulBgItem colorfulBgItem) {
        this.colorfulBgItem = colorfulBgItem;

        if (colorfulBgItem.getRealBitmap() != null){
            this.mFgRealBitmap = colorfulBgItem.getRealBitmap();
        }
        if (colorfulBgItem.getBitmapContourPath() != null){
            this.mBitmapContourPath = colorfulBgItem.getBitmapContourPath();
        }

        if (colorfulBgItem.getMaskContourPath() != null){
            this.mMaskPath = colorfulBgItem.getMaskContourPath();
        }

        if (colorfulBgItem.getPathList() != null){
            this.pathList = colorfulBgItem.getPathList();
        }

        if (colorfulBgItem.getRectF() != null) {
            setRealBitmapRect(colorfulBgItem.getRectF());
        }
        invalidate();
    }
    /**
     * Stores the list as given, without the offset shift, so the paths must already be in view
     * coordinates.
     */
    public void setPathList (List<Path> pathList){
        this.pathList =  pathList;
        invalidate();
    }
    /**
     * Returns the live rectangle, so a caller that changes it also changes the clip used by
     * onDraw.
     */
    public RectF getViewRect() {
        return mViewRectF;
    }

    /**
     * Stored as given, with no offset shift and no redraw.
     */
    public void setBitmapContourPath(Path bitmapContourPath){
        this.mBitmapContourPath = bitmapContourPath;
    }

    public void setOnMotionListener(OnMotListener onMotionListener) {
        this.onMotionListener = onMotionListener;
    }
}
