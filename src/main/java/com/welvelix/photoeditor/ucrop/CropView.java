/*
 * Shows a bitmap scaled to fit the view, lets the user drag a crop frame over it, rotates or
 * mirrors it, and cuts the framed region out of the full-size bitmap. onLayout calls doLayout,
 * which centres the image, picks a fit scale with calcScale, builds mMatrix in setMatrix, maps the
 * bitmap bounds to the on-screen mImageRectF and places mFrameRectF. onDraw redraws the bitmap
 * through the same matrix, then paints the mask, frame and guides. Touches are classified once by
 * handleTouchArea, and each move method edits mFrameRectF in view pixels and keeps it within
 * mImageRectF. cropImage runs getCroppedBitmap on a new thread, which saves the frame under
 * mSelectedPosition and maps it back to bitmap pixels.
 */
package com.welvelix.photoeditor.ucrop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.ucrop.CropData;
import com.welvelix.photoeditor.ucrop.CropFrameRectInfo;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义ImageView
 * 1. 实现裁剪功能
 * 2. 实现旋转功能
 */
public class CropView extends AppCompatImageView {
    /**
     * Logger; in this class it is used only to note when cropImage starts.
     */
    private static final ThLog gDebug = ThLog.fromClass(CropView.class);
    private static final float DEFAULT_INITIAL_SCALE = 1.0f;
    /**
     * Handle radius in dp. init converts it with Utils.dpToPx, and the XML handle_size attribute
     * can replace it; isInsideBound uses the result as the touch radius.
     */
    private static final int HANDLE_SIZE = 24;
    // 默认裁剪框最小尺寸
    private static final int FRAME_MIN_SIZE = 50;
    /**
     * ARGB value with alpha zero, so filling with it leaves the canvas fully transparent.
     */
    private static final int TRANSPARENT = 0x000000;
    /**
     * ARGB colours with alpha 0xBB (187 of 255): black is the default mask over the image outside
     * the frame, and white is the default guide colour.
     */
    private static final int TRANSLUCENT_BLACK = 0xBB000000;
    private static final int TRANSLUCENT_WHITE = 0xBBFFFFFF;
    /**
     * Guide line thickness in dp, converted to pixels in init and read again from
     * guide_stroke_weight.
     */
    private static final int GUIDE_STROKE_WEIGHT = 1;
    //View的宽、高
    private int mViewWidth = 0;
    /**
     * Content size with padding removed, set in onMeasure. It stays 0 until the first measure, and
     * doLayout returns early while either value is 0.
     */
    private int mViewHeight = 0;
    //裁剪比例
    private CropRatioInfo mCropMode;
    //借助Matrix进行图片的缩放、旋转、平移
    private Matrix mMatrix;
    //画笔
    private Paint mFramePaint;// 边框画笔
    /**
     * mFramePaint is shared by the frame, guide and handle steps, so each of them sets its own
     * colour, style or width before drawing. This paint fills the mask path in drawOverlay.
     */
    private Paint mTranslucentPaint;// 遮罩区域画笔
    private Paint mBitmapPaint;// 普通图片的画笔
    //图片缩放倍数
    private float mCropScale;

    // 旋转角度
    private float mImgAngle = 0;
    // center是图片的中心点，相对于整个画布而言
    private PointF mCenter = new PointF();
    /**
     * Intrinsic size of the drawable, refreshed by every calcScale call. When the drawable reports
     * no size, the view size stands in. setMatrix reads both values to centre the bitmap.
     */
    private float mImgWidth = 0;
    private float mImgHeight = 0;

    // 图片显示区域
    private RectF mImageRectF;

    // 裁剪框的大小范围属性
    private int mFrameMinSize;

    // 裁剪框绘制属性
    private RectF mFrameRectF;

    /**
     * Touch radius in pixels around each corner and edge midpoint; see isInsideBound.
     */
    private int mHandleSize;
    /**
     * Extra pixels added to mHandleSize so a touch can hit a handle without landing exactly on it;
     * 0 unless touch_padding is set in XML.
     */
    private int mTouchPadding = 0;
    /**
     * Line width for the thirds grid, in pixels.
     */
    private float mGuideStrokeWeight;

    // 现有颜色(画布的颜色、网格的颜色、遮罩区域的颜色)
    private int mBackgroundColor = TRANSPARENT;
    /**
     * Guide colour; replaced by guide_color from XML when present.
     */
    private int mGuideColor = TRANSLUCENT_WHITE;
    /**
     * Mask colour painted between the image edge and the frame; replaced by overlay_color from
     * XML.
     */
    private int mOverlayColor = TRANSLUCENT_BLACK;

    // 现有模式(网格的展示方式 、手柄的展示方式)
    private ShowModeEnum mGuideShowMode = ShowModeEnum.NOT_SHOW;
    /**
     * SHOW_ALWAYS keeps corner handles on; SHOW_ON_TOUCH turns them on only while a handle is
     * being dragged. loadStyleable can replace both defaults.
     */
    private ShowModeEnum mHandleShowMode = ShowModeEnum.SHOW_ALWAYS;

    // 相关Listener(图片被裁剪监听、手指的上一次位置为了计算触摸点的绝对位置增量、手指的触摸方位)
    private OnCropListener mOnCropListener;
    /**
     * Position of the previous touch event in view coordinates. onActionDown and the end of
     * onActionMove update it, so each move applies only the step since the last event.
     */
    private float mLastX, mLastY;
    /**
     * Part of the frame chosen on ACTION_DOWN; it decides which move method runs for the rest of
     * the gesture. It is reset on up and cancel.
     */
    private TouchAreaEnum mTouchArea = TouchAreaEnum.OUT_OF_BOUNDS;

    /**
     * Share of the largest frame that fits the image at the current ratio, in 0.01..1.
     * calculateFrameRect shrinks the frame about its centre by this factor; an out-of-range XML
     * value falls back to 1.
     */
    private float mInitialFrameScale;

    /**
     * When false, onDraw skips the frame and onTouchEvent ignores all touches.
     */
    private boolean mIsCropEnabled = true;

    /**
     * Code constructor; delegates with no attributes.
     */
    public CropView(Context context) {
        this(context, null);
    }

    /**
     * XML inflation constructor; uses default style attribute 0.
     */
    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The final animation fields must be assigned before init runs, because init reads
     * mAnimationDurationMillis to set each animator's duration.
     */
    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 是否开启动画
        mIsAnimationEnabled = true;
        // 动画效果的时长
        mAnimationDurationMillis = DEFAULT_ANIMATION_DURATION_MILLIS;

        // Runs last, after super has prepared the ImageView and the finals are assigned.
        init(context, attrs, defStyleAttr);
    }

    // 初始化一些属性
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Pixel defaults are set first; loadStyleable may overwrite them with XML dimensions.
        mHandleSize = Utils.dpToPx(HANDLE_SIZE);
        mFrameMinSize = Utils.dpToPx(FRAME_MIN_SIZE);
        mGuideStrokeWeight = Utils.dpToPx(GUIDE_STROKE_WEIGHT);

        // Anti-aliasing smooths the frame edges and the mask path. setFilterBitmap makes the
        // scaled bitmap use bilinear sampling instead of nearest-pixel sampling.
        mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTranslucentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setFilterBitmap(true);

        // Reused for every draw; setMatrix resets and rebuilds it each time.
        mMatrix = new Matrix();

        // Unit scale until doLayout knows both the view size and the drawable, and computes the
        // fit scale.
        mCropScale = 1.0f;
        mTargetCropScale = mCropScale;
        mBackgroundColor = TRANSPARENT;
        mOverlayColor = TRANSLUCENT_BLACK;
        mGuideColor = TRANSLUCENT_WHITE;
        //加载自定义属性
        loadStyleable(context, attrs, defStyleAttr);

        // Each animator runs a decelerating fraction from 0 to 1, and its listeners blend captured
        // start and end values. mValueAnimator drives rotation and mFrameValueAnimator drives
        // frame changes. onDetachedFromWindow drops both, and onAttachedToWindow recreates them.
        mValueAnimator = ValueAnimator.ofFloat(0, 1);
        mValueAnimator.setInterpolator(new DecelerateInterpolator());
        mValueAnimator.setDuration(mAnimationDurationMillis);


        mBitmapAnimator = ValueAnimator.ofFloat(0, 1);
        mBitmapAnimator.setInterpolator(new DecelerateInterpolator());
        mBitmapAnimator.setDuration(mAnimationDurationMillis);


        mFrameValueAnimator = ValueAnimator.ofFloat(0, 1);
        mFrameValueAnimator.setInterpolator(new DecelerateInterpolator());
        mFrameValueAnimator.setDuration(mAnimationDurationMillis);
    }

    /**
     * Colour that onDraw paints over the whole canvas first, even before the view is initialised.
     */
    public void setBgColor(int color) {
        mBackgroundColor = color;
        invalidate();
    }

    /**
     * 加载xml里面的自定义属性
     *
     * @param context      Context
     * @param attrs        AttributeSet
     * @param defStyleAttr int
     */
    private void loadStyleable(Context context, AttributeSet attrs, int defStyleAttr) {
        // The TypedArray is recycled in the finally block, whether or not reading succeeds.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CropView, defStyleAttr, 0);
        // Free mode is detected elsewhere by comparing references with
        // CropRatioType.FREE.getCropRatioInfo(), so only that same object counts as free.
        mCropMode = CropRatioType.FREE.getCropRatioInfo();
        try {
            // An img_src drawable set in XML is applied at once; onLayout later runs doLayout for
            // it.
            Drawable imgSrc = a.getDrawable(R.styleable.CropView_img_src);
            if (imgSrc != null) {
                setImageDrawable(imgSrc);
            }
            // Missing colour attributes fall back to the same defaults init already set.
            mBackgroundColor = a.getColor(R.styleable.CropView_crop_background_color, TRANSPARENT);
            mOverlayColor = a.getColor(R.styleable.CropView_overlay_color, TRANSLUCENT_BLACK);
            mGuideColor = a.getColor(R.styleable.CropView_guide_color, TRANSLUCENT_WHITE);

            /*************************************************
             ** ShowModeEnum.SHOW_ALWAYS, NOT_SHOW, SHOW_ON_TOUCH**
             ***************************************************/
            for (ShowModeEnum showModeEnum : ShowModeEnum.values()) {
                // When the attribute is absent, getInt returns 1, which matches SHOW_ALWAYS, so
                // the guide default NOT_SHOW is replaced. A value that matches no id leaves the
                // field as it was.
                if (a.getInt(R.styleable.CropView_guide_show_mode, 1) == showModeEnum.getId()) {
                    mGuideShowMode = showModeEnum;
                    break;
                }
            }
            for (ShowModeEnum showModeEnum : ShowModeEnum.values()) {
                if (a.getInt(R.styleable.CropView_handle_show_mode, 1) == showModeEnum.getId()) {
                    mHandleShowMode = showModeEnum;
                    break;
                }
            }
            // Turns the chosen modes into the mShowGuide and mShowHandle flags that drawCropFrame
            // checks.
            setGuideShowMode(mGuideShowMode);
            setHandleShowMode(mHandleShowMode);
            // Dimension attributes come back in pixels; the defaults repeat the dp conversions
            // done in init.
            mHandleSize = a.getDimensionPixelSize(R.styleable.CropView_handle_size, Utils.dpToPx(HANDLE_SIZE));
            mTouchPadding = a.getDimensionPixelSize(R.styleable.CropView_touch_padding, 0);
            mFrameMinSize = a.getDimensionPixelSize(R.styleable.CropView_min_frame_size, Utils.dpToPx(FRAME_MIN_SIZE));
            mGuideStrokeWeight = a.getDimensionPixelSize(R.styleable.CropView_guide_stroke_weight, Utils.dpToPx(GUIDE_STROKE_WEIGHT));
            mIsCropEnabled = a.getBoolean(R.styleable.CropView_crop_enabled, true);

            // Example: initial_frame_scale 0.5 stays 0.5; 1.5 or 0 is out of range and becomes
            // 1.0.
            mInitialFrameScale = constrain(a.getFloat(R.styleable.CropView_initial_frame_scale, DEFAULT_INITIAL_SCALE), 0.01f, 1.0f, DEFAULT_INITIAL_SCALE);
        } catch (Exception e) {
            // The exception is printed and reading stops; fields assigned before the failure keep
            // their new values, and the rest keep their defaults.
            e.printStackTrace();
        } finally {
            // Releases the TypedArray back to the system pool, as obtainStyledAttributes requires.
            a.recycle();
        }
    }

    /**
     * Returns def for out-of-range input rather than the nearest bound. Example: constrain(0.005,
     * 0.01, 1, 1) gives 1, not 0.01. The bounds are inclusive.
     */
    private float constrain(float amount, float low, float high, float def) {
        return amount < low || amount > high ? def : amount;
    }

    /**
     * Only SHOW_ALWAYS shows guides at once. With SHOW_ON_TOUCH, handleTouchArea turns them on
     * when a touch hits the frame, and onActionUp turns them off again.
     */
    public void setGuideShowMode(ShowModeEnum mode) {
        mGuideShowMode = mode;
        switch (mode) {
            case SHOW_ALWAYS:
                mShowGuide = true;
                break;
            case SHOW_ON_TOUCH:
                mShowGuide = false;
                break;
            case NOT_SHOW:
                mShowGuide = false;
                break;
        }
        invalidate();
    }

    /**
     * Same mapping as setGuideShowMode, applied to the corner handle flag.
     */
    public void setHandleShowMode(ShowModeEnum mode) {
        mHandleShowMode = mode;
        switch (mode) {
            case SHOW_ALWAYS:
                mShowHandle = true;
                break;
            case SHOW_ON_TOUCH:
                mShowHandle = false;
                break;
            case NOT_SHOW:
                mShowHandle = false;
                break;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever their mode, so the view fills the space its parent offers
        // rather than sizing to the image.
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

        // Content box without padding. doLayout adds the left and top padding back when it places
        // the centre.
        mViewWidth = widthSize - getPaddingLeft() - getPaddingRight();
        mViewHeight = heightSize - getPaddingTop() - getPaddingBottom();
    }


    /**
     * 有图片时根据控件尺寸初始化图片的缩放和裁剪框
     *
     * @param changed boolean
     * @param left    int
     * @param top     int
     * @param right   int
     * @param bottom  int
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Without a drawable nothing is laid out and mIsInitialized stays false, so onDraw paints
        // only the background.
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Each layout pass rebuilds the scale, image rect and frame, so a frame the user dragged
        // is replaced. The stored frame is restored only on the first pass, through setFrameRectF.
        doLayout(mViewWidth, mViewHeight);
    }


    /**
     * 自定义图片旋转的核心方法
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The background comes first so the area around a letterboxed image gets the chosen
        // colour.
        canvas.drawColor(mBackgroundColor);
        if (!mIsInitialized)
            return;
        // Rebuilds the matrix from the current centre, scale and angle, so the values a running
        // rotation writes show up on the next frame.
        setMatrix();
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, mMatrix, mBitmapPaint);
            // Recomputed after each draw from the matrix just used. The move methods therefore
            // clamp the frame to the image as it is shown; for a rotated matrix, mapRect yields
            // the axis-aligned bounding box.
            mImageRectF = calcImageRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), mMatrix);
            drawCropFrame(canvas);
        }
    }

    /**
     * 当图片被旋转的时候，裁剪框不允许展示
     *
     * @param canvas Canvas
     */
    private void drawCropFrame(Canvas canvas) {
        // The mask goes down first and the frame stroke on top of it. Nothing crop-related is
        // drawn while a rotation animates, because the frame fits the old orientation.
        if (mIsCropEnabled && !mIsRotating) {
            drawOverlay(canvas);
            drawFrame(canvas);
            if (mShowGuide) {
                drawGuidelines(canvas);
            }
            if (mShowHandle) {
                drawHandlePoints();
            }
        }
    }

    // 只设置手柄画笔，手柄本身不绘制
    private void drawHandlePoints() {
        // Leaves mFramePaint filled with the handle colour; drawFrame sets STROKE again before the
        // next outline is drawn.
        mFramePaint.setColor(getResources().getColor(R.color.activity_image_editor_introduction_button));
        mFramePaint.setStyle(Paint.Style.FILL);
    }


    // 绘制分割线
    private void drawGuidelines(Canvas canvas) {
        if (mFrameRectF == null) {
            return;
        }
        mFramePaint.setColor(mGuideColor);
        mFramePaint.setStrokeWidth(mGuideStrokeWeight);
        float startX = 0, stopX = 0, startY = 0, stopY = 0;
        // Splits the frame into thirds. Example: left 100, right 400 gives vertical lines at x 200
        // and 300.
        startX = mFrameRectF.left + (mFrameRectF.right - mFrameRectF.left) / 3f;
        stopX = mFrameRectF.right - (mFrameRectF.right - mFrameRectF.left) / 3f;
        startY = mFrameRectF.top + (mFrameRectF.bottom - mFrameRectF.top) / 3f;
        stopY = mFrameRectF.bottom - (mFrameRectF.bottom - mFrameRectF.top) / 3f;
        // 一共两条竖线，两条横线
        canvas.drawLine(startX, mFrameRectF.top, startX, mFrameRectF.bottom, mFramePaint);
        canvas.drawLine(stopX, mFrameRectF.top, stopX, mFrameRectF.bottom, mFramePaint);
        canvas.drawLine(mFrameRectF.left, startY, mFrameRectF.right, startY, mFramePaint);
        canvas.drawLine(mFrameRectF.left, stopY, mFrameRectF.right, stopY, mFramePaint);
    }

    /**
     * 这里绘制了四个角的L形状，除此之外，还绘制了一个矩形。
     *
     * @param canvas Canvas
     */
    private void drawFrame(Canvas canvas) {
        if (mFrameRectF == null) {
            return;
        }
        // A thin 4 px outline is drawn first, then thicker 20 px segments are laid over it at the
        // corners.
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(4.0f);
        canvas.drawRect(mFrameRectF, mFramePaint);
        mFramePaint.setStrokeWidth(20.0f);
        // drawLines reads four floats per segment, giving eight segments: two on the top edge,
        // four vertical corner legs and two on the bottom edge, each 120 px long. The horizontal
        // segments start 10 px past the corner, half the 20 px stroke, so they cover the square
        // where each vertical leg ends.
        float[] pts = {
                mFrameRectF.left - 10, mFrameRectF.top, mFrameRectF.left + 24 * 5, mFrameRectF.top,
                mFrameRectF.right - 24 * 5, mFrameRectF.top, mFrameRectF.right + 10, mFrameRectF.top,
                // 左上角的L形状
                mFrameRectF.left, mFrameRectF.top, mFrameRectF.left, mFrameRectF.top + 24 * 5, // 每四个为一组，分别对应起点的XY和终点的XY
                // 右上角的L形状
                mFrameRectF.right, mFrameRectF.top, mFrameRectF.right, mFrameRectF.top + 24 * 5,
                // 左下角的L形状
                mFrameRectF.left, mFrameRectF.bottom, mFrameRectF.left, mFrameRectF.bottom - 24 * 5,
                // 右下角的L形状
                mFrameRectF.right, mFrameRectF.bottom, mFrameRectF.right, mFrameRectF.bottom - 24 * 5,
                mFrameRectF.left - 10, mFrameRectF.bottom, mFrameRectF.left + 24 * 5,
                mFrameRectF.bottom, mFrameRectF.right - 24 * 5, mFrameRectF.bottom,
                mFrameRectF.right + 10, mFrameRectF.bottom,
        };
        canvas.drawLines(pts, mFramePaint);
    }

    /**
     * 绘制图片上的遮罩，裁剪框区域保持透明
     *
     * @param canvas Canvas
     */
    private void drawOverlay(Canvas canvas) {
        // Filled in the mask colour; the path below decides which pixels get it.
        mTranslucentPaint.setStyle(Paint.Style.FILL);//透明画笔填充充满矩形
        mTranslucentPaint.setFilterBitmap(true);
        mTranslucentPaint.setColor(mOverlayColor);

        Path path = new Path();
        RectF imageRect = new RectF();
        // Copies mImageRectF so the path uses a snapshot of the image bounds.
        imageRect.set(mImageRectF);
        // After cropImage has run, overlay draws put back the frame captured there until the crop
        // mode changes or the image is rotated.
        if (mIsLast) {
            mFrameRectF = mLastRectF;
        }
        // With no frame only the image rectangle is added, so the whole image is masked.
        if (mFrameRectF != null) {
            path.addRect(mFrameRectF, Path.Direction.CW);
        }
        // The frame is added clockwise and the image counter-clockwise. Under the default non-zero
        // winding rule, the two rectangles cancel inside the frame, so only the ring between image
        // edge and frame is filled.
        path.addRect(imageRect, Path.Direction.CCW);
        canvas.drawPath(path, mTranslucentPaint);
    }

    /**
     * Frame captured by cropImage. It is the same RectF object as mFrameRectF was then, not a
     * copy, so later in-place drags still move it.
     */
    private RectF mLastRectF;

    /**
     * When true, the next setFrameRectF call may restore the frame saved for mSelectedPosition;
     * setFrameRectF clears it again after one use.
     */
    public void setIsFirst(boolean first) {
        mIsFirst = first;
    }

    /**
     * Key that matches CropData entries when frames are saved in getCroppedBitmap and restored in
     * setFrameRectF. The int default is 0; -1 turns off restoring.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for ACTION_DOWN means the rest of that gesture is not delivered here.
        // Touches are refused until layout, when cropping is off, and during rotation or frame
        // animations.
        if (!mIsInitialized) {
            return false;
        }
        if (!mIsCropEnabled) {
            return false;
        }
        if (mIsRotating) {
            return false;
        }
        if (mIsAnimating) {
            return false;
        }
        switch (event.getAction()) {
            // Consumes DOWN even outside the frame so later MOVE events of the gesture arrive.
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                // The parent may keep intercepting until a handle or the frame body is hit, so
                // touches outside the frame can still scroll a parent.
                if (mTouchArea != TouchAreaEnum.OUT_OF_BOUNDS) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // UP and CANCEL repeat the request before the state is reset.
                getParent().requestDisallowInterceptTouchEvent(true);
                onActionUp();
                return true;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(true);
                onActionCancel();
                return true;
        }
        // Other actions, such as a second pointer going down, are not consumed.
        return false;
    }

    /**
     * 用户的手指从屏幕抬起后触发，此处直接刷新就行了
     */
    private void onActionUp() {
        // Hides on-touch guides and handles. Clearing the touch area keeps any stray MOVE from
        // moving the frame.
        if (mGuideShowMode == ShowModeEnum.SHOW_ON_TOUCH) {
            mShowGuide = false;
        }
        if (mHandleShowMode == ShowModeEnum.SHOW_ON_TOUCH) {
            mShowHandle = false;
        }
        mTouchArea = TouchAreaEnum.OUT_OF_BOUNDS;

        invalidate();
    }

    /**
     * Clears the touch area only; the guide and handle flags stay as they were.
     */
    private void onActionCancel() {
        mTouchArea = TouchAreaEnum.OUT_OF_BOUNDS;
        invalidate();
    }

    // 处理滑动事件
    private void onActionMove(MotionEvent event) {
        // Deltas are taken from the previous event, not from the DOWN point. Example: last x 100,
        // current x 112 gives dx 12.
        float x = event.getX();
        float y = event.getY();

        float dx = x - mLastX;
        float dy = y - mLastY;

        // OUT_OF_BOUNDS has no case, so the frame stays put, though the view is still redrawn.
        switch (mTouchArea) {
            case CENTER:
                moveFrame(dx, dy);
                break;
            case LEFT_TOP:
                moveHandleLeftTop(dx, dy);
                break;
            case RIGHT_TOP:
                moveHandleRightTop(dx, dy);
                break;
            case LEFT_BOTTOM:
                moveHandleLeftBottom(dx, dy);
                break;
            case RIGHT_BOTTOM:
                moveHandleRightBottom(dx, dy);
                break;
            case CENTER_LEFT:
                moveHandleCenterLeft(dx);
                break;
            case CENTER_TOP:
                moveHandleCenterTop(dy);
                break;
            case CENTER_RIGHT:
                moveHandleCenterRight(dx);
                break;
            case CENTER_BOTTOM:
                moveHandleCenterBottom(dy);
                break;
        }

        invalidate();

        // Stored after the move so the next event's delta starts here.
        mLastX = event.getX();
        mLastY = event.getY();
    }

    /**
     * 控制宽高
     *
     * @param dX 水平方向的增量
     */
    private void bottomAndRight(float dX) {
        // Fixed-ratio growth about the centre, used by the right and bottom edge handles. Each
        // side moves outward by dX, and top and bottom by dX*ry/rx. Example at 4:3 with dX 8:
        // width grows by 16 and height by 12. When a side falls below mFrameMinSize, both sides
        // move out by the deficit. Example: width 40, minimum 50 gives a deficit of 10, so the
        // width becomes 60.
        if (mFrameRectF != null) {
            float dY = dX * getRatioY() / getRatioX();
            // 控制右边手柄
            mFrameRectF.right = mFrameRectF.right + dX;
            mFrameRectF.left = mFrameRectF.left - dX;
            mFrameRectF.top = mFrameRectF.top - dY;
            mFrameRectF.bottom = mFrameRectF.bottom + dY;
            if (isWidthTooSmall()) {
                float newWidth = mFrameMinSize - mFrameRectF.width();
                mFrameRectF.right = mFrameRectF.right + newWidth;
                mFrameRectF.left = mFrameRectF.left - newWidth;
                float newHeight = newWidth * getRatioY() / getRatioX();
                mFrameRectF.top = mFrameRectF.top - newHeight;
                mFrameRectF.bottom = mFrameRectF.bottom + newHeight;
            }
            if (isHeightTooSmall()) {
                float newHeight = mFrameMinSize - mFrameRectF.height();
                mFrameRectF.top = mFrameRectF.top - newHeight;
                mFrameRectF.bottom = mFrameRectF.bottom + newHeight;
                float newWidth = newHeight * getRatioX() / getRatioY();
                mFrameRectF.right = mFrameRectF.right + newWidth;
                mFrameRectF.left = mFrameRectF.left - newWidth;
            }
        }
    }

    /**
     * Mirror of bottomAndRight for the left and top edge handles. A positive delta, dragging right
     * or down, shrinks the frame by twice the delta. The minimum-size correction is the same.
     */
    private void topAndLeft(float dX) {
        if (mFrameRectF != null) {
            float dY = dX * getRatioY() / getRatioX();
            // 控制右边手柄
            mFrameRectF.right = mFrameRectF.right - dX;
            mFrameRectF.left = mFrameRectF.left + dX;
            mFrameRectF.top = mFrameRectF.top + dY;
            mFrameRectF.bottom = mFrameRectF.bottom - dY;
            if (isWidthTooSmall()) {
                float newWidth = mFrameMinSize - mFrameRectF.width();
                mFrameRectF.right = mFrameRectF.right + newWidth;
                mFrameRectF.left = mFrameRectF.left - newWidth;
                float newHeight = newWidth * getRatioY() / getRatioX();
                mFrameRectF.top = mFrameRectF.top - newHeight;
                mFrameRectF.bottom = mFrameRectF.bottom + newHeight;
            }
            if (isHeightTooSmall()) {
                float newHeight = mFrameMinSize - mFrameRectF.height();
                mFrameRectF.top = mFrameRectF.top - newHeight;
                mFrameRectF.bottom = mFrameRectF.bottom + newHeight;
                float newWidth = newHeight * getRatioX() / getRatioY();
                mFrameRectF.right = mFrameRectF.right + newWidth;
                mFrameRectF.left = mFrameRectF.left - newWidth;
            }
        }
    }

    /**
     * 如果裁剪框超出图片尺寸，此时要进行位置的调整
     */
    private void checkFrameIsInImage() {
        // For each edge outside the image, moves that edge back onto the image edge, then shortens
        // one side of the other axis by the same ratio. Example at 4:3 with left 10 px outside:
        // left moves 10 right and bottom moves 7.5 up.
        if (mFrameRectF != null) {
            if (!isInsideX(mFrameRectF.left)) {
                float offsetX = mImageRectF.left - mFrameRectF.left;
                mFrameRectF.left = mFrameRectF.left + offsetX;
                float offsetY = offsetX * getRatioY() / getRatioX();
                mFrameRectF.bottom = mFrameRectF.bottom - offsetY;
            }
            if (!isInsideY(mFrameRectF.top)) {
                float offsetY = mImageRectF.top - mFrameRectF.top;
                mFrameRectF.top = mFrameRectF.top + offsetY;
                float offsetX = offsetY * getRatioX() / getRatioY();
                mFrameRectF.right = mFrameRectF.right - offsetX;
            }
            if (!isInsideX(mFrameRectF.right)) {
                float offsetX = mFrameRectF.right - mImageRectF.right;
                mFrameRectF.right = mFrameRectF.right - offsetX;
                float offsetY = offsetX * getRatioY() / getRatioX();
                mFrameRectF.bottom = mFrameRectF.bottom - offsetY;
            }
            if (!isInsideY(mFrameRectF.bottom)) {
                float offsetY = mFrameRectF.bottom - mImageRectF.bottom;
                mFrameRectF.bottom = mFrameRectF.bottom - offsetY;
                float offsetX = offsetY * getRatioX() / getRatioY();
                mFrameRectF.left = mFrameRectF.left + offsetX;
            }
        }
    }

    /**
     * 拖动下侧中点手柄
     **/
    private void moveHandleCenterBottom(float dy) {
        // In free mode only the bottom edge moves. A frame shorter than the minimum is pushed down
        // by the deficit; example: height 30, minimum 50, so bottom moves down 20.
        // checkScaleBounds runs last, so the image edge wins over the minimum.
        if (mFrameRectF == null) {
            return;
        }
        if (mCropMode == CropRatioType.FREE.getCropRatioInfo()) {
            mFrameRectF.bottom = mFrameRectF.bottom + dy;
            if (isHeightTooSmall()) {
                float newHeight = mFrameMinSize - mFrameRectF.height();
                mFrameRectF.bottom = mFrameRectF.bottom + newHeight;
            }
            checkScaleBounds();
        } else {
            // The vertical drag is passed as the growth step, so dragging down by d widens the
            // frame by 2d and heightens it by 2d*ry/rx.
            bottomAndRight(dy);
            checkFrameIsInImage();
            checkScaleBounds();
        }
    }

    /**
     * Horizontal counterpart of moveHandleCenterBottom: free mode moves only the right edge, and
     * fixed ratio grows symmetrically through bottomAndRight.
     */
    private void moveHandleCenterRight(float dX) {
        if (mFrameRectF == null) {
            return;
        }
        if (mCropMode == CropRatioType.FREE.getCropRatioInfo()) {
            mFrameRectF.right = mFrameRectF.right + dX;
            if (isWidthTooSmall()) {
                float newWidth = mFrameMinSize - mFrameRectF.width();
                mFrameRectF.right = mFrameRectF.right + newWidth;
            }
            checkScaleBounds();
        } else {
            bottomAndRight(dX);
            checkFrameIsInImage();
            checkScaleBounds();
        }
    }

    /**
     * In free mode only the top edge moves. If the frame gets too short, top moves up by the
     * deficit to restore the minimum height.
     */
    private void moveHandleCenterTop(float dy) {
        if (mFrameRectF == null) {
            return;
        }
        if (mCropMode == CropRatioType.FREE.getCropRatioInfo()) {
            mFrameRectF.top = mFrameRectF.top + dy;
            if (isHeightTooSmall()) {
                float newHeight = mFrameMinSize - mFrameRectF.height();
                mFrameRectF.top = mFrameRectF.top - newHeight;
            }
            checkScaleBounds();
        } else {
            // A downward drag shrinks the frame symmetrically through topAndLeft, keeping the
            // ratio.
            topAndLeft(dy);
            checkFrameIsInImage();
            checkScaleBounds();
        }
    }

    /**
     * Left edge counterpart of moveHandleCenterTop, with the same free and fixed-ratio split.
     */
    private void moveHandleCenterLeft(float dx) {
        if (mFrameRectF == null) {
            return;
        }
        if (mCropMode == CropRatioType.FREE.getCropRatioInfo()) {
            mFrameRectF.left = mFrameRectF.left + dx;
            if (isWidthTooSmall()) {
                float newLeft = mFrameMinSize - mFrameRectF.width();
                mFrameRectF.left = mFrameRectF.left - newLeft;
            }
            checkScaleBounds();
        } else {
            topAndLeft(dx);
            checkFrameIsInImage();
            checkScaleBounds();
        }
    }

    /**
     * In free mode dx and dy move the right and top edges independently. With a fixed ratio only
     * dx counts: the top rises by dx*ry/rx. Example at 1:1 with dx 10: right +10, top -10. After
     * that come the minimum size, the right bound and the top bound, each moving the paired edge
     * by the same ratio.
     */
    private void moveHandleRightTop(float dx, float dy) {
        if (mFrameRectF != null) {
            if (mCropMode == CropRatioType.FREE.getCropRatioInfo()) {
                mFrameRectF.right = mFrameRectF.right + dx;
                mFrameRectF.top = mFrameRectF.top + dy;
                if (isWidthTooSmall()) {
                    float newWidth = mFrameMinSize - mFrameRectF.width();
                    mFrameRectF.right = mFrameRectF.right + newWidth;
                }
                if (isHeightTooSmall()) {
                    float newHeight = mFrameMinSize - mFrameRectF.height();
                    mFrameRectF.top = mFrameRectF.top - newHeight;
                }
                checkScaleBounds();
            } else {
                // The height change is derived from dx so the frame keeps the crop ratio; dy is
                // not used here.
                float newHeight = dx * getRatioY() / getRatioX();
                mFrameRectF.right = mFrameRectF.right + dx;
                mFrameRectF.top = mFrameRectF.top - newHeight;
                if (isWidthTooSmall()) {
                    float newWidth = mFrameMinSize - mFrameRectF.width();
                    mFrameRectF.right = mFrameRectF.right + newWidth;
                    float increaseHeight = newWidth * getRatioY() / getRatioX();
                    mFrameRectF.top = mFrameRectF.top - increaseHeight;
                }
                if (isHeightTooSmall()) {
                    float increaseHeight = mFrameMinSize - mFrameRectF.height();
                    mFrameRectF.top = mFrameRectF.top - increaseHeight;
                    float increaseWidth = increaseHeight * getRatioX() / getRatioY();
                    mFrameRectF.right = mFrameRectF.right + increaseWidth;
                }
                if (!isInsideX(mFrameRectF.right)) {
                    float offsetX = mFrameRectF.right - mImageRectF.right;
                    mFrameRectF.right = mFrameRectF.right - offsetX;
                    float offsetY = offsetX * getRatioY() / getRatioX();
                    mFrameRectF.top = mFrameRectF.top + offsetY;
                }
                if (!isInsideY(mFrameRectF.top)) {
                    float offsetY = mImageRectF.top - mFrameRectF.top;
                    mFrameRectF.top = mFrameRectF.top + offsetY;
                    float offsetX = offsetY * getRatioX() / getRatioY();
                    mFrameRectF.right = mFrameRectF.right - offsetX;
                }
            }
        }
    }

    /**
     * Fixed-ratio dragging right by dx moves left by +dx and bottom by -dx*ry/rx, shrinking both
     * sides together. The minimum-size and bounds steps follow the same pattern as the other
     * corners.
     */
    private void moveHandleLeftBottom(float dx, float dy) {
        if (mFrameRectF != null) {
            if (mCropMode == CropRatioType.FREE.getCropRatioInfo()) {
                mFrameRectF.left = mFrameRectF.left + dx;
                mFrameRectF.bottom = mFrameRectF.bottom + dy;
                if (isWidthTooSmall()) {
                    float newWidth = mFrameMinSize - mFrameRectF.width();
                    mFrameRectF.left = mFrameRectF.left - newWidth;
                }
                if (isHeightTooSmall()) {
                    float newHeight = mFrameMinSize - mFrameRectF.height();
                    mFrameRectF.bottom = mFrameRectF.bottom + newHeight;
                }
                checkScaleBounds();
            } else {
                float newHeight = dx * getRatioY() / getRatioX();
                mFrameRectF.left = mFrameRectF.left + dx;
                mFrameRectF.bottom = mFrameRectF.bottom - newHeight;
                if (isWidthTooSmall()) {
                    float newWidth = mFrameMinSize - mFrameRectF.width();
                    mFrameRectF.left = mFrameRectF.left - newWidth;
                    float increaseHeight = newWidth * getRatioY() / getRatioX();
                    mFrameRectF.bottom = mFrameRectF.bottom + increaseHeight;
                }
                if (isHeightTooSmall()) {
                    float increaseHeight = mFrameMinSize - mFrameRectF.height();
                    mFrameRectF.bottom = mFrameRectF.bottom + increaseHeight;
                    float increaseWidth = increaseHeight * getRatioX() / getRatioY();
                    mFrameRectF.left = mFrameRectF.left - increaseWidth;
                }
                if (!isInsideX(mFrameRectF.left)) {
                    float offsetX = mImageRectF.left - mFrameRectF.left;
                    mFrameRectF.left = mFrameRectF.left + offsetX;
                    float offsetY = offsetX * getRatioY() / getRatioX();
                    mFrameRectF.bottom = mFrameRectF.bottom - offsetY;
                }
                if (!isInsideY(mFrameRectF.bottom)) {
                    float offsetY = mFrameRectF.bottom - mImageRectF.bottom;
                    mFrameRectF.bottom = mFrameRectF.bottom - offsetY;
                    float offsetX = offsetY * getRatioX() / getRatioY();
                    mFrameRectF.left = mFrameRectF.left + offsetX;
                }
            }
        }
    }

    /**
     * Fixed-ratio example at 16:9 with dx 16: right +16 and bottom +9. Dragging left shrinks the
     * frame the same way.
     */
    private void moveHandleRightBottom(float dx, float dy) {
        if (mFrameRectF != null) {
            if (mCropMode == CropRatioType.FREE.getCropRatioInfo()) {
                mFrameRectF.right = mFrameRectF.right + dx;
                mFrameRectF.bottom = mFrameRectF.bottom + dy;
                if (isWidthTooSmall()) {
                    float newWidth = mFrameMinSize - mFrameRectF.width();
                    mFrameRectF.right = mFrameRectF.right + newWidth;
                }
                if (isHeightTooSmall()) {
                    float newHeight = mFrameMinSize - mFrameRectF.height();
                    mFrameRectF.bottom = mFrameRectF.bottom + newHeight;
                }
                checkScaleBounds();
            } else {
                float newHeight = dx * getRatioY() / getRatioX();
                mFrameRectF.right = mFrameRectF.right + dx;
                mFrameRectF.bottom = mFrameRectF.bottom + newHeight;

                // Pushes the right and bottom edges out by the width deficit and its ratio share,
                // so a frame squeezed below the minimum grows back with the same ratio.
                if (isWidthTooSmall()) {
                    float newWidth = mFrameMinSize - mFrameRectF.width();
                    mFrameRectF.right = mFrameRectF.right + newWidth;
                    float increaseHeight = newWidth * getRatioY() / getRatioX();
                    mFrameRectF.bottom = mFrameRectF.bottom + increaseHeight;
                }
                if (isHeightTooSmall()) {
                    float increaseHeight = mFrameMinSize - mFrameRectF.height();
                    mFrameRectF.bottom = mFrameRectF.bottom + increaseHeight;
                    float increaseWidth = increaseHeight * getRatioX() / getRatioY();
                    mFrameRectF.right = mFrameRectF.right + increaseWidth;
                }

                // Bounds are checked after the minimum size, so the image edge wins; the paired
                // edge is pulled in by the same ratio.
                if (!isInsideX(mFrameRectF.right)) {
                    float offsetX = mFrameRectF.right - mImageRectF.right;
                    mFrameRectF.right = mFrameRectF.right - offsetX;
                    float offsetY = offsetX * getRatioY() / getRatioX();
                    mFrameRectF.bottom = mFrameRectF.bottom - offsetY;
                }
                if (!isInsideY(mFrameRectF.bottom)) {
                    float offsetY = mFrameRectF.bottom - mImageRectF.bottom;
                    mFrameRectF.bottom = mFrameRectF.bottom - offsetY;
                    float offsetX = offsetY * getRatioX() / getRatioY();
                    mFrameRectF.right = mFrameRectF.right - offsetX;
                }

            }
        }
    }

    /**
     * Fixed ratio here moves left and top by dx and dx*ry/rx in the same direction, so dragging
     * up-left enlarges the frame and down-right shrinks it.
     */
    private void moveHandleLeftTop(float dx, float dy) {
        if (mFrameRectF != null) {
            if (mCropMode == CropRatioType.FREE.getCropRatioInfo()) {
                mFrameRectF.left = mFrameRectF.left + dx;
                mFrameRectF.top = mFrameRectF.top + dy;
                if (isWidthTooSmall()) {
                    float newWidth = mFrameMinSize - mFrameRectF.width();
                    mFrameRectF.left = mFrameRectF.left - newWidth;
                }
                if (isHeightTooSmall()) {
                    float newHeight = mFrameMinSize - mFrameRectF.height();
                    mFrameRectF.top = mFrameRectF.top - newHeight;
                }
                checkScaleBounds();
            } else {
                float newHeight = dx * getRatioY() / getRatioX();
                mFrameRectF.left = mFrameRectF.left + dx;
                mFrameRectF.top = mFrameRectF.top + newHeight;
                if (isWidthTooSmall()) {
                    float newWidth = mFrameMinSize - mFrameRectF.width();
                    mFrameRectF.left = mFrameRectF.left - newWidth;
                    float increaseHeight = newWidth * getRatioY() / getRatioX();
                    mFrameRectF.top = mFrameRectF.top - increaseHeight;
                }
                if (isHeightTooSmall()) {
                    float increaseHeight = mFrameMinSize - mFrameRectF.height();
                    mFrameRectF.top = mFrameRectF.top - increaseHeight;
                    float increaseWidth = increaseHeight * getRatioX() / getRatioY();
                    mFrameRectF.left = mFrameRectF.left - increaseWidth;
                }
                if (!isInsideX(mFrameRectF.left)) {
                    float offsetX = mImageRectF.left - mFrameRectF.left;
                    mFrameRectF.left = mFrameRectF.left + offsetX;
                    float offsetY = offsetX * getRatioY() / getRatioX();
                    mFrameRectF.top = mFrameRectF.top + offsetY;
                }
                if (!isInsideY(mFrameRectF.top)) {
                    float offsetY = mImageRectF.top - mFrameRectF.top;
                    mFrameRectF.top = mFrameRectF.top + offsetY;
                    float offsetX = offsetY * getRatioX() / getRatioY();
                    mFrameRectF.left = mFrameRectF.left + offsetX;
                }
            }
        }
    }

    /**
     * 裁剪框不超出图片范围，因为进行滑动、旋转时可能会超出很多，此时不能超出当前图片的范围
     */
    private void checkScaleBounds() {
        // Clamps each edge to the image separately, without keeping the size or ratio.
        // handleMoveBounds, by contrast, shifts the whole frame.
        if (mFrameRectF != null) {
            float offsetL = mFrameRectF.left - mImageRectF.left;
            float offsetR = mFrameRectF.right - mImageRectF.right;
            float offsetT = mFrameRectF.top - mImageRectF.top;
            float offsetB = mFrameRectF.bottom - mImageRectF.bottom;
            if (offsetL < 0) {
                mFrameRectF.left = mFrameRectF.left - offsetL;
            }
            if (offsetR > 0) {
                mFrameRectF.right = mFrameRectF.right - offsetR;
            }
            if (offsetT < 0) {
                mFrameRectF.top = mFrameRectF.top - offsetT;
            }
            if (offsetB > 0) {
                mFrameRectF.bottom = mFrameRectF.bottom - offsetB;
            }
        }
    }


    /**
     * isInsideX/Y/Height/Width 几种范围检测
     *
     * @param x float
     * @return boolean
     */
    private boolean isInsideX(float x) {
        // Inclusive on both ends, so an edge that lies exactly on the image border counts as
        // inside.
        return mImageRectF.left <= x && mImageRectF.right >= x;
    }

    private boolean isInsideY(float y) {
        return mImageRectF.top <= y && mImageRectF.bottom >= y;
    }

    /**
     * Strictly below: a frame exactly mFrameMinSize high is allowed.
     */
    private boolean isHeightTooSmall() {
        return mFrameRectF.height() < mFrameMinSize;
    }

    private boolean isWidthTooSmall() {
        return mFrameRectF.width() < mFrameMinSize;
    }


    /**
     * 按dx和dy平移裁剪框<br/>
     * 也就是说，只有在中心才能平移移动<br/>
     *
     * @param dx dx
     * @param dy dy
     */
    private void moveFrame(float dx, float dy) {
        // Moves all four edges by the same delta, so the size is kept, then pushes the frame back
        // inside the image.
        if (mFrameRectF == null) {
            return;
        }
        mFrameRectF.left = mFrameRectF.left + dx;
        mFrameRectF.right = mFrameRectF.right + dx;
        mFrameRectF.top = mFrameRectF.top + dy;
        mFrameRectF.bottom = mFrameRectF.bottom + dy;
        handleMoveBounds();
    }

    /**
     * 如果滑动时，左右超出图片范围，此时需要往中间恢复，尽量保留裁剪框大小
     */
    private void handleMoveBounds() {
        // Shifts the whole frame rather than cutting it, so width and height stay the same.
        // Example: left 5 px past the image's left edge moves the frame 5 px right.
        if (mFrameRectF != null) {
            float offsetL = mFrameRectF.left - mImageRectF.left;
            if (offsetL < 0) {
                mFrameRectF.left = mFrameRectF.left - offsetL;
                mFrameRectF.right = mFrameRectF.right - offsetL;
            }
            float offsetR = mFrameRectF.right - mImageRectF.right;
            if (offsetR > 0) {
                mFrameRectF.left = mFrameRectF.left - offsetR;
                mFrameRectF.right = mFrameRectF.right - offsetR;
            }
            float offsetT = mFrameRectF.top - mImageRectF.top;
            if (offsetT < 0) {
                mFrameRectF.top = mFrameRectF.top - offsetT;
                mFrameRectF.bottom = mFrameRectF.bottom - offsetT;
            }
            float offsetB = mFrameRectF.bottom - mImageRectF.bottom;
            if (offsetB > 0) {
                mFrameRectF.top = mFrameRectF.top - offsetB;
                mFrameRectF.bottom = mFrameRectF.bottom - offsetB;
            }
        }
    }

    /**
     * 当手指按下触发
     */
    private void onActionDown(MotionEvent event) {
        // Stores the start point, then picks the touch area that onActionMove will use for the
        // whole gesture.
        invalidate();
        mLastX = event.getX();
        mLastY = event.getY();
        handleTouchArea(mLastX, mLastY);
    }

    /***
     * 结合isIn~方法，使用不同的枚举标志，用于在滑动时判断使用哪个改变长宽的方法*
     */
    private void handleTouchArea(float x, float y) {
        //在左上角
        if (isInLeftTopCorner(x, y)) {
            // Tests run in a fixed order: corners, then edge midpoints, then the frame body. When
            // handle circles overlap on a small frame, the earlier test wins, and the body counts
            // only when no handle is within reach.
            mTouchArea = TouchAreaEnum.LEFT_TOP;
            handleGuideAndHandleMode();
        }
        //再右上角
        else if (isInRightTopCorner(x, y)) {
            mTouchArea = TouchAreaEnum.RIGHT_TOP;
            handleGuideAndHandleMode();
        }
        //左下角
        else if (isInLeftBottomCorner(x, y)) {
            mTouchArea = TouchAreaEnum.LEFT_BOTTOM;
            handleGuideAndHandleMode();
        }
        //右下角
        else if (isInRightBottomCorner(x, y)) {
            mTouchArea = TouchAreaEnum.RIGHT_BOTTOM;
            handleGuideAndHandleMode();
        }
        //左侧
        else if (isInCenterLeftCorner(x, y)) {
            mTouchArea = TouchAreaEnum.CENTER_LEFT;
            handleGuideAndHandleMode();
        }
        //上侧
        else if (isInCenterTopCorner(x, y)) {
            mTouchArea = TouchAreaEnum.CENTER_TOP;
            handleGuideAndHandleMode();
        }
        //右侧
        else if (isInCenterRightCorner(x, y)) {
            mTouchArea = TouchAreaEnum.CENTER_RIGHT;
            handleGuideAndHandleMode();
        }
        //下侧
        else if (isInCenterBottomCorner(x, y)) {
            mTouchArea = TouchAreaEnum.CENTER_BOTTOM;
            handleGuideAndHandleMode();
        }
        //中心
        else if (isInFrameCenter(x, y)) {
            // Dragging the body shows on-touch guides but not handles.
            if (mGuideShowMode == ShowModeEnum.SHOW_ON_TOUCH) {
                mShowGuide = true;
            }
            mTouchArea = TouchAreaEnum.CENTER;
        }
        //否则就是超出边界了
        else {
            // Outside every handle and the frame: moves do nothing and the parent may keep the
            // gesture.
            mTouchArea = TouchAreaEnum.OUT_OF_BOUNDS;
        }
    }

    /**
     * 是否在下侧
     */
    private boolean isInCenterBottomCorner(float x, float y) {
        // Offset of the touch from the midpoint of the bottom edge, passed to the circle test.
        if (mFrameRectF == null) {
            return false;
        }
        return isInsideBound(x - (mFrameRectF.left + mFrameRectF.width() / 2f), y - (mFrameRectF.bottom));
    }

    /**
     * 是否在右侧
     */
    private boolean isInCenterRightCorner(float x, float y) {
        if (mFrameRectF == null) {
            return false;
        }
        // Offset from the midpoint of the right edge.
        return isInsideBound(x - (mFrameRectF.right), y - (mFrameRectF.top + mFrameRectF.height() / 2f));
    }

    /**
     * 是否在上侧
     */
    private boolean isInCenterTopCorner(float x, float y) {
        if (mFrameRectF == null) {
            return false;
        }
        // Offset from the midpoint of the top edge.
        return isInsideBound(x - (mFrameRectF.left + mFrameRectF.width() / 2f), y - (mFrameRectF.top));
    }

    /**
     * 是否在左侧
     */
    private boolean isInCenterLeftCorner(float x, float y) {
        if (mFrameRectF == null) {
            return false;
        }
        // Offset from the midpoint of the left edge.
        return isInsideBound(x - (mFrameRectF.left), y - (mFrameRectF.top + mFrameRectF.height() / 2f));
    }


    /**
     * Turns on guides and handles set to SHOW_ON_TOUCH; onActionUp turns them off again.
     */
    private void handleGuideAndHandleMode() {
        if (mHandleShowMode == ShowModeEnum.SHOW_ON_TOUCH) {
            mShowHandle = true;
        }
        if (mGuideShowMode == ShowModeEnum.SHOW_ON_TOUCH) {
            mShowGuide = true;
        }
    }

    /**
     * 四个角的判断
     */
    private boolean isInLeftTopCorner(float x, float y) {
        if (mFrameRectF == null) {
            return false;
        }
        // Offset from the top-left corner; the other corner tests differ only in which edges they
        // use.
        return isInsideBound(x - (mFrameRectF.left), y - (mFrameRectF.top));
    }

    private boolean isInRightTopCorner(float x, float y) {
        if (mFrameRectF == null) {
            return false;
        }
        return isInsideBound(x - (mFrameRectF.right), y - (mFrameRectF.top));
    }

    private boolean isInLeftBottomCorner(float x, float y) {
        if (mFrameRectF == null) {
            return false;
        }
        return isInsideBound(x - (mFrameRectF.left), y - (mFrameRectF.bottom));
    }

    private boolean isInRightBottomCorner(float x, float y) {
        if (mFrameRectF == null) {
            return false;
        }
        return isInsideBound(x - (mFrameRectF.right), y - (mFrameRectF.bottom));
    }

    /**
     * 判断xy的增量是否在 mHandleSize + mTouchPadding 为半径的范围内
     *
     * @param x float
     * @param y float
     * @return boolean
     */
    private boolean isInsideBound(float x, float y) {
        // Compares squared distances, so no square root is needed. Example: radius 72 px with no
        // padding gives a limit of 5184; offset (30, 40) gives 2500, which is inside.
        float dis = (float) (Math.pow(x, 2) + Math.pow(y, 2));
        return Math.pow((float) (mHandleSize + mTouchPadding), 2) >= dis;
    }


    /**
     * 判断是否在矩形中心 <br/>
     * Determines the touch area based on the touch position.
     */
    private boolean isInFrameCenter(float x, float y) {
        if (mFrameRectF == null) {
            return false;
        }
        // Inclusive bounds; this test also sets mTouchArea, just as its caller does.
        if (mFrameRectF.left <= x && mFrameRectF.right >= x && mFrameRectF.top <= y && mFrameRectF.bottom >= y) {
            mTouchArea = TouchAreaEnum.CENTER;
            return true;
        }
        return false;
    }

    /**
     * Only a BitmapDrawable yields a bitmap. Any other drawable gives null, which stops layout,
     * drawing and cropping.
     */
    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    /**
     * 根据控件尺寸重新计算中点、缩放、图片区域和裁剪框
     *
     * @param width  int
     * @param height int
     */
    private void doLayout(int width, int height) {
        // Returns before the first measure or when the drawable is not a bitmap; mIsInitialized
        // then stays unchanged.
        if (width == 0 || height == 0 || getBitmap() == null) {
            return;
        }
        // Centre of the content box in view coordinates; the padding is added back because the
        // width and height exclude it.
        setCenter(new PointF(0.5f * width + getPaddingLeft(), 0.5f * height + getPaddingTop()));
        // calcScale also refreshes mImgWidth and mImgHeight, which setMatrix reads, so it must run
        // first.
        setScale(calcScale(width, height, mImgAngle));
        setMatrix();
        // The image rect must exist before setFrameRectF, since calculateFrameRect and the
        // free-mode ratio getters read it.
        mImageRectF = calcImageRect(new RectF(0, 0, getBitmap().getWidth(), getBitmap().getHeight()), mMatrix);
        setFrameRectF();
        if (mFrameRectF != null) {
            mTempFrameRectFWidth = mFrameRectF.width();
            mTempFrameRectFHeight = mFrameRectF.height();
        } else {
            mTempFrameRectFWidth = width;
            mTempFrameRectFHeight = height;
        }
        // From here on onDraw paints the crop UI and onTouchEvent handles touches.
        mIsInitialized = true;
        invalidate();
    }

    // 首次布局时优先使用已保存的该位置的裁剪框
    private void setFrameRectF() {
        // Restores a saved frame only on the first layout, and only when a position is set. The
        // loop has no break, so the last matching entry wins. The restored RectF is the stored
        // object itself, so later drags edit it in place. Every other case builds a fresh centred
        // frame.
        CropFrameRectInfo instance = CropFrameRectInfo.getInstance();
        if (mSelectedPosition != -1 && mIsFirst) {
            mIsFirst = false;
            if (instance.getCropDataList() != null) {
                if (!instance.getCropDataList().isEmpty()) {
                    for (int i = 0; i < instance.getCropDataList().size(); i++) {
                        if (instance.getCropDataList().get(i) != null) {
                            if (mSelectedPosition == instance.getCropDataList().get(i).getSelectedIndex()) {
                                mFrameRectF = instance.getCropDataList().get(i).getFrameRectF();
                            }
                        }
                    }
                    if (mFrameRectF == null) {
                        mFrameRectF = calculateFrameRect(mImageRectF);
                    }
                } else {
                    mFrameRectF = calculateFrameRect(mImageRectF);
                }
            } else {
                mFrameRectF = calculateFrameRect(mImageRectF);
            }
        } else {
            mFrameRectF = calculateFrameRect(mImageRectF);
        }

    }

    private void setMatrix() {
        // Order matters: the translate centres the bitmap on mCenter, and the scale and rotation
        // both pivot on that centre. Example: a 1000x500 bitmap with centre (540, 400) is first
        // moved by (40, 150), then scaled about (540, 400).
        mMatrix.reset();
        mMatrix.setTranslate(mCenter.x - mImgWidth * 0.5f, mCenter.y - mImgHeight * 0.5f);
        mMatrix.postScale(mCropScale, mCropScale, mCenter.x, mCenter.y);
        // Off after showBitmap has shown a rotated image, so the angle is not applied twice.
        if (mRotateSwitch) {
            mMatrix.postRotate(mImgAngle, mCenter.x, mCenter.y);
        }
    }

    /*** 当前裁剪框的方案*/
    private int mSelectedPosition;

    /**
     * Default animation length in milliseconds for rotation and frame changes.
     */
    private static final int DEFAULT_ANIMATION_DURATION_MILLIS = 100;


    /**
     * Builds the largest frame with the crop ratio that fits the image rect, centred on it, then
     * shrinks it about its centre by mInitialFrameScale. Example: image 0,0,1000,500 (ratio 2) at
     * 1:1 takes the else branch, giving 250..750 by 0..500; with scale 0.8 this becomes 300..700
     * by 50..450. In free mode the ratio is the image's own, so the frame is the image rect
     * scaled.
     */
    private RectF calculateFrameRect(RectF imageRect) {
        final float CROP_WINDOW_HEIGHT = imageRect.height();// 被裁剪的图片高
        final float CROP_WINDOW_WIDTH = imageRect.width();// 被裁剪的图片宽
        final float width, height;
//        计算图片的宽高比例
        float viewRatio = CROP_WINDOW_WIDTH / CROP_WINDOW_HEIGHT;
        float imageRatio = getRatioX() / getRatioY();
        float l, t, r, b;
        if (imageRatio >= viewRatio) {
            // Frame width <= image width.
            l = imageRect.left;
            r = imageRect.right;
            float heightRatio = (imageRect.top + imageRect.bottom) * 0.5f;
            float heightOffset = imageRect.width() / imageRatio * 0.5f;
            t = heightRatio - heightOffset;
            b = heightRatio + heightOffset;
        } else {
            // Frame height < image height.
            t = imageRect.top;
            b = imageRect.bottom;
            float widthRatio = (imageRect.left + imageRect.right) * 0.5f;
            float widthOffset = imageRect.height() * imageRatio * 0.5f;
            l = widthRatio - widthOffset;
            r = widthRatio + widthOffset;
        }
        width = r - l;
        height = b - t;
        float initLeft = l + width / 2;
        float initTop = t + height / 2;
        float offset;
        offset = width * mInitialFrameScale / 2;
        l = initLeft - offset;
        r = initLeft + offset;
        offset = height * mInitialFrameScale / 2;
        t = initTop - offset;
        b = initTop + offset;
        return new RectF(l, t, r, b);
    }

    /**
     * In free mode the ratio is the on-screen image width; otherwise it is the mode's ratio width.
     * Free mode therefore needs mImageRectF to be set.
     */
    private float getRatioX() {
        if (mCropMode == CropRatioType.FREE.getCropRatioInfo()) {
            return mImageRectF.width(); // 旋转后的宽
        }
        return mCropMode.getRatioWidth();
    }

    /**
     * Height counterpart of getRatioX.
     */
    private float getRatioY() {
        if (mCropMode == CropRatioType.FREE.getCropRatioInfo()) {
            return mImageRectF.height(); // 旋转后的高
        }
        return mCropMode.getRatioHeight();
    }

    /**
     * 根据当前图片的Matrix来获取图片的Rect
     *
     * @param rect   图片的原始Rect
     * @param matrix 图片的Matrix
     * @return 原始Rect根据Matrix转换后的Rect
     */
    private RectF calcImageRect(RectF rect, Matrix matrix) {
        // mapRect returns the axis-aligned bounds of the transformed rectangle, which for
        // rotations of 90 and 270 have width and height swapped.
        RectF retRect = new RectF();
        matrix.mapRect(retRect, rect);
        return retRect;
    }

    /**
     * 1. 根据倾斜角获取图片的宽高
     * 2. 判断当前图片的宽高比, 即图片旋转后宽高比是否大于当前控件的宽度和高度比
     * 3. 针对情形2去得到一个倾斜后的缩放值
     *
     * @param viewWidth  当前View的大小
     * @param viewHeight 当前View的大小
     * @param angle      图片旋转的角度
     * @return 最后的缩放结果
     */
    private float calcScale(int viewWidth, int viewHeight, float angle) {
        // Fits the image, as seen at the given angle, inside the view. Example: view 1080x1440
        // (0.75), bitmap 4000x3000 at 0 degrees (1.33) is width-bound, so scale is 1080/4000 =
        // 0.27. At 90 degrees the image is 3000x4000 (0.75), so scale is 1080/3000 = 0.36.
        mImgWidth = getDrawable().getIntrinsicWidth();
        mImgHeight = getDrawable().getIntrinsicHeight();
        // getIntrinsicWidth returns -1 for drawables without a size; the view size is used then.
        if (mImgWidth <= 0)
            mImgWidth = viewWidth;
        if (mImgHeight <= 0)
            mImgHeight = viewHeight;
        float viewRatio = (float) viewWidth / (float) viewHeight;
        float imgRatio = getRotatedWidth(angle) / getRotatedHeight(angle);
        if (imgRatio >= viewRatio) {
            return viewWidth / getRotatedWidth(angle);
        } else {
            return viewHeight / getRotatedHeight(angle);
        }
    }

    private float getRotatedWidth(float angle) {
        return getRotatedWidth(angle, mImgWidth, mImgHeight);
    }

    private float getRotatedHeight(float angle) {
        return getRotatedHeight(angle, mImgWidth, mImgHeight);
    }

    // 看是旋转90°还是180°
    private float getRotatedWidth(float angle, float width, float height) {
        // Angles such as 0, 180, -180 and 360 keep the size; 90, 270 and -90 swap width and
        // height. Java's % keeps the sign, so -90 % 180 is -90 and swaps.
        return (angle % 180 == 0) ? width : height;
    }

    private float getRotatedHeight(float angle, float width, float height) {
        return (angle % 180 == 0) ? height : width;
    }

    /***********************************属性设置**************************************************/
    // View是否已经完成初始化
    private boolean mIsInitialized;

    // 裁剪点的类型
    public enum TouchAreaEnum {
        /**
         * The area picked on ACTION_DOWN; it chooses the move method in onActionMove.
         */
        CENTER, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM, OUT_OF_BOUNDS, CENTER_LEFT, CENTER_TOP, CENTER_RIGHT, CENTER_BOTTOM
    }

    /**
     * Assigned once in the constructor, before init reads them.
     */
    private final int mAnimationDurationMillis; // 动画效果的时长
    private final boolean mIsAnimationEnabled; // 是否开启动画

    public enum ShowModeEnum {
        /**
         * The ids match the integers that loadStyleable reads from guide_show_mode and
         * handle_show_mode.
         */
        SHOW_ALWAYS(1), SHOW_ON_TOUCH(2), NOT_SHOW(3);

        private final int ID;

        ShowModeEnum(int id) {
            this.ID = id;
        }

        public int getId() {
            return ID;
        }
    }

    /**
     * 针对一些旋转角度的枚举
     */
    public enum RotateDegreesEnum {
        /**
         * Signed rotation steps; rotateImage adds the value to the current angle.
         */
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270), ROTATE_M90D(-90), ROTATE_M180D(-180),
        ROTATE_M270D(-270), ROTATE_0D(0);

        private final int VALUE;

        RotateDegreesEnum(int value) {
            this.VALUE = value;
        }

        public int getValue() {
            return VALUE;
        }
    }

    /**
     * 裁剪完成的回调
     */
    public interface OnCropListener {
        /**
         * Called on the worker thread started by cropImage, not the main thread. cropped is null
         * when there is no bitmap or no frame.
         */
        void onCropFinished(Bitmap cropped);
    }

    private void setCenter(PointF center) {
        // Stores the given object; doLayout passes a new PointF each time.
        mCenter = center;
    }

    private void setScale(float scale) {
        mCropScale = scale;
    }

    public void rotateImage(RotateDegreesEnum degrees) {
        // The flag makes showBitmap turn off matrix rotation later; clearing mIsLast stops
        // drawOverlay from restoring the frame saved by the last crop.
        mIsRotated = true;
        mIsLast = false;
        // 镜像翻转状态下旋转方向相反
        rotateImage(mIsReverseY ? reverseDegrees(degrees) : degrees, mAnimationDurationMillis);
    }

    /**
     * Toggled by reverseY. It flips the sign of rotations and mirrors the cropped output.
     */
    private boolean mIsReverseY;
    /**
     * Set by the public rotateImage; showBitmap reads it.
     */
    private boolean mIsRotated;
    /**
     * When false, setMatrix leaves out rotation.
     */
    private boolean mRotateSwitch = true;

    private RotateDegreesEnum reverseDegrees(RotateDegreesEnum degrees) {
        // ROTATE_0D, and any other value, falls through to default and is returned unchanged.
        RotateDegreesEnum reverseDegrees = degrees;
        switch (degrees) {
            case ROTATE_90D:
                reverseDegrees = RotateDegreesEnum.ROTATE_M90D;
                break;
            case ROTATE_180D:
                reverseDegrees = RotateDegreesEnum.ROTATE_M180D;
                break;
            case ROTATE_270D:
                reverseDegrees = RotateDegreesEnum.ROTATE_M270D;
                break;
            case ROTATE_M90D:
                reverseDegrees = RotateDegreesEnum.ROTATE_90D;
                break;
            case ROTATE_M180D:
                reverseDegrees = RotateDegreesEnum.ROTATE_180D;
                break;
            case ROTATE_M270D:
                reverseDegrees = RotateDegreesEnum.ROTATE_270D;
                break;
            default:
                break;
        }
        return reverseDegrees;
    }

    // 图片旋转过程中，不允许旋转下一次
    private boolean mIsRotating;
    private boolean mIsAnimating;// 为了防止动画效果未结束，手指就发生了处理事件
    // 图片旋转核心工具类（rotateImage）
    private void rotateImage(RotateDegreesEnum degrees, int duration) {
        if (mIsRotating) {
            // Cancelling a running rotation first fires its end listener, which commits that
            // rotation's target angle and runs layout, so the new delta below adds to the finished
            // angle.
            mValueAnimator.cancel();
        }
        final float deltaAngle = degrees.getValue();
        final float oldAngle = mImgAngle;
        // dAngle works out to deltaAngle. Example: current 90 plus ROTATE_90D gives a new angle of
        // 180 and dAngle 90.
        final float newAngle = deltaAngle + mImgAngle;
        final float dAngle = newAngle - oldAngle;

        final float oldScale = mCropScale;
        // Scale for the final orientation; the animation blends toward it from the current scale.
        final float newScale = calcScale(mViewWidth, mViewHeight, newAngle);
        final float dScale = newScale - oldScale;
        // The animator is reused, so listeners from the last rotation must go before new ones are
        // added.
        mValueAnimator.removeAllListeners();
        mValueAnimator.removeAllUpdateListeners();
        mValueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Kept within one turn: 450 becomes 90, and -90 stays -90 because Java's % keeps
                // the sign.
                mImgAngle = newAngle % 360;
                mCropScale = newScale;
                // Rebuilds the image rect and the frame for the new orientation; the frame had
                // been hidden during the turn.
                doLayout(mViewWidth, mViewHeight);
                mIsRotating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Hides the frame and blocks touches until the end listener clears it.
                mIsRotating = true;
            }
        });
        mValueAnimator.addUpdateListener(valueAnimator -> {
            float value = (Float) valueAnimator.getAnimatedValue();
            // Angle and scale move together, so the image shrinks or grows to fit while it turns;
            // onDraw recomputes mImageRectF from the rebuilt matrix.
            mImgAngle = oldAngle + dAngle * value;
            mCropScale = oldScale + dScale * value;
            setMatrix();
            invalidate();

        });
        // Duration zero makes the animator jump straight to its end state.
        mValueAnimator.setDuration(mIsAnimationEnabled ? duration : 0);
        mValueAnimator.start();
    }

    private ValueAnimator mValueAnimator;


    /**
     * Mirrors only the view by flipping the sign of scaleX; the bitmap stays as it is until
     * getCroppedBitmap flips its result.
     */
    public void reverseY() {
        mIsReverseY = !mIsReverseY;
        super.setScaleX(this.getScaleX() * -1);
    }

    /**
     * Set by cropImage. While true, drawOverlay puts mLastRectF back as the frame; rotateImage and
     * setCropMode clear it.
     */
    private boolean mIsLast;

    /**
     * 核心工具类（cropImage）
     * 用于导出图片
     */
    public void cropImage(OnCropListener onCropListener) {
        // The listener is stored before the worker starts so the thread can read it when it
        // finishes. The current frame is pinned for drawOverlay.
        addOnCropListener(onCropListener);
        mIsLast = true;
        mLastRectF = mFrameRectF;
        gDebug.d("cropImage");
        //启动新的线程进行裁剪
        new Thread(() -> {
            Bitmap result = getCroppedBitmap();
            // Read when the work ends; if onDetachedFromWindow has already cleared it, no callback
            // is made.
            OnCropListener listener = mOnCropListener;
            if (listener != null) {
                listener.onCropFinished(result);
            }
        }).start();
    }

    /**
     * First saves the frame under mSelectedPosition in the CropFrameRectInfo list: it replaces the
     * first matching entry's frame, or appends a new entry, creating the list if needed. The RectF
     * is stored by reference. Then it rotates the full bitmap, maps the frame to bitmap pixels and
     * cuts that region out.
     */
    public Bitmap getCroppedBitmap() {
        CropFrameRectInfo instance = CropFrameRectInfo.getInstance();
        Bitmap bitmap = getBitmap(); // 原始图片
        boolean addSuccess = false;
        if (instance.getCropDataList() != null) {
            for (int i = 0; i < instance.getCropDataList().size(); i++) {
                if (instance.getCropDataList().get(i) != null) {
                    if (mSelectedPosition == instance.getCropDataList().get(i).getSelectedIndex()) {
                        instance.getCropDataList().get(i).setFrameRectF(mFrameRectF);
                        addSuccess = true;
                        break;
                    }
                }
            }
        }
        if (!addSuccess) {
            CropData cropData = new CropData(mFrameRectF, mSelectedPosition);
            if (instance.getCropDataList() != null) {
                instance.getCropDataList().add(cropData);
            } else {
                List<CropData> cropDataList = new ArrayList<>();
                cropDataList.add(cropData);
                instance.setCropDataList(cropDataList);
            }
        }
        // The frame is saved even when there is no bitmap to crop.
        if (bitmap == null) {
            return null;
        }
        Bitmap rotatedBitmap = getRotatedBitmap(bitmap);
        // The unrotated bitmap size is passed in; calcCropRect swaps it according to mImgAngle so
        // it matches rotatedBitmap.
        Rect rect = calcCropRect(bitmap.getWidth(), bitmap.getHeight());
        Bitmap result = null;
        if (rect != null) {
            // Bitmap.createBitmap may return its source unchanged, for example when no transform
            // is needed, so the intermediate is recycled only when it is neither the result nor
            // the displayed bitmap.
            result = Bitmap.createBitmap(rotatedBitmap, rect.left, rect.top, rect.width(), rect.height(), null, false);
            if (rotatedBitmap != result && rotatedBitmap != bitmap) {
                rotatedBitmap.recycle();
            }

            if (mIsReverseY) {
                // The view was mirrored through scaleX, so the result is flipped horizontally to
                // match what the user saw.
                result = reverseImg(result, -1, 1);
            }
        }
        return result;
    }

    /**
     * Scales by dx and dy; -1 flips that axis. Example: (-1, 1) mirrors left to right and (1, -1)
     * top to bottom. createBitmap moves the flipped pixels back into positive coordinates and
     * filters them.
     */
    public Bitmap reverseImg(Bitmap bitmap, int dx, int dy) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(dx, 1);
        matrix.postScale(1, dy);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

    }


    /**
     * 核心工具类步骤二、计算截屏的矩阵
     *
     * @param bitmapWidth  原始图片的宽度
     * @param bitmapHeight 原始图片的高度
     * @return 返回当前图片的TRect类型
     */
    private Rect calcCropRect(int bitmapWidth, int bitmapHeight) {
        // factor turns on-screen pixels into rotated-bitmap pixels. Example: image rect left 40
        // and 1000 wide, rotated bitmap 4000 wide, gives factor 4, so frame left 140 maps to 140*4
        // - 40*4 = 400. The result is rounded and clamped to the bitmap.
        if (mFrameRectF == null) {
            return null;
        }
        // Width of the bitmap once rotated by the current angle, which is the size of the image
        // getRotatedBitmap produces.
        float rotatedWidth = getRotatedWidth(mImgAngle, bitmapWidth, bitmapHeight);
        float rotatedHeight = getRotatedHeight(mImgAngle, bitmapWidth, bitmapHeight);
        if (mImageRectF == null) {
            mImageRectF = calcImageRect(new RectF(0, 0, getBitmap().getWidth(), getBitmap().getHeight()), mMatrix);
        }

        // 根据当前mImageRectF与原始尺寸bitmap的width/height比例-->放大当前的缩放比例
        float factor = rotatedWidth / mImageRectF.width();
        // 放大到原始的尺寸
        float imageLeft = mImageRectF.left * factor;
        float imageTop = mImageRectF.top * factor;
        //借助mFrameRectF与mImageRectF位置的已知，去计算两个矩形的相对距离
        int l = Math.round(mFrameRectF.left * factor - imageLeft);
        int t = Math.round(mFrameRectF.top * factor - imageTop);
        int r = Math.round(mFrameRectF.right * factor - imageLeft);
        int b = Math.round(mFrameRectF.bottom * factor - imageTop);

        int w = Math.round(rotatedWidth);
        int h = Math.round(rotatedHeight);
        return new Rect(Math.max(l, 0), Math.max(t, 0), Math.min(r, w), Math.min(b, h));
    }

    private float mTargetCropScale;
    private ValueAnimator mBitmapAnimator;

    /**
     * 核心工具类步骤一、得到旋转的图片
     *
     * @param bitmap 原始图片
     * @return 旋转之后的图片
     */
    private Bitmap getRotatedBitmap(Bitmap bitmap) {
        // 先将图片的中心平移到原点，再进行旋转，最后将中心点平移回去即可
        Matrix matrix = new Matrix();
        // Rotates about the bitmap centre; createBitmap sizes the output to the rotated bounds, so
        // at 90 degrees width and height swap, matching calcCropRect.
        matrix.postRotate(mImgAngle, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Same effect as setOnCropListener; cropImage uses it to take over the listener.
     */
    private void addOnCropListener(OnCropListener listener) {
        mOnCropListener = listener;
    }

    public void setOnCropListener(OnCropListener listener) {
        mOnCropListener = listener;
    }


    // 设置裁剪比例
    public void setCropMode(CropRatioInfo cropMode) {
        // Animates the frame to the new ratio over the default duration.
        setCropMode(cropMode, mAnimationDurationMillis);
    }

    /**
     * Redraws at once so the frame appears or disappears.
     */
    public void setCropEnabled(boolean value) {
        mIsCropEnabled = value;
        invalidate();
    }

    /**
     * 设置裁剪框的大小和长宽
     *
     * @param cropMode  对照
     * @param bitmapDuration 动画参数
     */
    private void setCropMode(CropRatioInfo cropMode, int bitmapDuration) {
        // Clearing mIsLast lets the new frame show instead of the one pinned by the last crop.
        mCropMode = cropMode;
        mIsLast = false;
        recalculateFrameRect(bitmapDuration);
    }

    private float mTempFrameRectFHeight;
    private float mTempFrameRectFWidth;
    private ValueAnimator mFrameValueAnimator;
    private boolean mIsFirst = true;

    // 重新制作裁剪模式（recalculateFrameRect）
    private void recalculateFrameRect(int durationMillis) {
        mCropScale = 1.0f;
        invalidate();
        // Before the first layout only the mode is stored; doLayout applies it later through
        // calculateFrameRect.
        if (mImageRectF == null) {
            return;
        }
        if (mIsAnimating) {
            // Cancelling fires the old end listener, which sets the frame to the old target, so
            // oldFrameRect below starts from there.
            mFrameValueAnimator.cancel();
        }
        // Refits scale and image rect for the current angle so the new frame is built against the
        // image as drawn.
        mCropScale = calcScale(mViewWidth, mViewHeight, mImgAngle);
        setMatrix();
        mImageRectF = calcImageRect(new RectF(0, 0, getBitmap().getWidth(), getBitmap().getHeight()), mMatrix);
        // Snapshot of the current frame; the animation interpolates from it and never edits it.
        final RectF oldFrameRect = new RectF(mFrameRectF);
        final RectF newFrameRect = calculateFrameRect(mImageRectF);
        // Per-edge deltas. Example: old left 100, new left 40 gives dLeft -60, so left is 70 when
        // the fraction is 0.5.
        final float dLeft = newFrameRect.left - oldFrameRect.left;
        final float dTop = newFrameRect.top - oldFrameRect.top;
        final float dRight = newFrameRect.right - oldFrameRect.right;
        final float dBottom = newFrameRect.bottom - oldFrameRect.bottom;
        mFrameValueAnimator.removeAllListeners();
        mFrameValueAnimator.removeAllUpdateListeners();
        mFrameValueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Ends exactly on the computed frame whatever the last animated fraction was.
                mFrameRectF = newFrameRect;
                invalidate();
                mIsAnimating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Blocks touches while the frame moves; onTouchEvent checks this flag.
                mIsAnimating = true;
            }
        });
        mFrameValueAnimator.addUpdateListener(valueAnimator -> {
            float value = (Float) valueAnimator.getAnimatedValue();
            // A new RectF is built each step, so the old and new rects captured above stay
            // unchanged.
            mFrameRectF =
                new RectF(oldFrameRect.left + dLeft * value, oldFrameRect.top + dTop * value,
                    oldFrameRect.right + dRight * value, oldFrameRect.bottom + dBottom * value);
            invalidate();

        });
        int newDuration = mIsAnimationEnabled ? durationMillis : 0;
        mFrameValueAnimator.setDuration(newDuration);
        mFrameValueAnimator.start();
    }


    // 是否展示网格线
    private boolean mShowGuide = true;

    // 是否展示边角手柄
    private boolean mShowHandle = true;


    @Override
    protected void onAttachedToWindow() {
        // Recreates the two animators that onDetachedFromWindow set to null, so a view that is
        // reattached can rotate and resize again.
        super.onAttachedToWindow();
        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator.ofFloat(0, 1);
            mValueAnimator.setInterpolator(new DecelerateInterpolator());
            mValueAnimator.setDuration(mAnimationDurationMillis);
        }
        if (mFrameValueAnimator == null) {
            mFrameValueAnimator = ValueAnimator.ofFloat(0, 1);
            mFrameValueAnimator.setInterpolator(new DecelerateInterpolator());
            mFrameValueAnimator.setDuration(mAnimationDurationMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops running animations and clears the crop listener, so a crop still on its worker
        // thread finds no listener and makes no callback.
        super.onDetachedFromWindow();
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
        if (mFrameValueAnimator != null) {
            mFrameValueAnimator.cancel();
            mFrameValueAnimator = null;
        }
        if (mOnCropListener != null) {
            mOnCropListener = null;
        }
    }

    public void showBitmap(Bitmap bitmap) {
        // 旋转过的图片不再由Matrix旋转
        if (mIsRotated) {
            // After any rotateImage call the bitmap passed in is taken as already rotated, so
            // setMatrix stops rotating it.
            mRotateSwitch = false;
        }
        setImageBitmap(bitmap);
        // 翻转状态下再次展示图片需要保持镜像
        if (mIsReverseY) {
            super.setScaleX(this.getScaleX() * -1);
        }
    }
}
