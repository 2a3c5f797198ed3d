/*
 * Shows a before/after comparison split by a vertical divider. The before image is drawn from its
 * left edge up to the divider, and the after image from the divider to its right edge. Each newly
 * set bitmap is scaled on the next draw to fit the measured view and is centred.
 * setCenterLinePosition turns a screen x into a divider position in bitmap pixels, using the scale
 * and scroll offset set beforehand. onDraw rebuilds the source and target rects from that position
 * on every frame.
 */
package com.welvelix.photoeditor.components.ai.enhance.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.welvelix.common.ThLog;
import com.welvelix.lib_guideview.util.ScreenUtils;

public class BitmapLayerView extends AppCompatImageView {

    private static final ThLog gDebug = ThLog.fromClass(BitmapLayerView.class);
    private Bitmap mBeforeBitmap;       //之前的图像
    private Rect mBeforeBitmapRect;
    private Rect mBeforeBitmapTargetRect;
    private Paint mBeforePaint;

    private Bitmap mAfterBitmap;        //处理之后的图像
    private Rect mAfterBitmapRect;
    private Rect mAfterBitmapTargetRect;
    private Paint mAfterPaint;

    private int mCenterX;                //中心位置画布中x坐标
    private float mScrollX = 0;         //水平滚动偏移
    private float mScale = 1;           //放大倍数
    private float mZoomScale = 1;       //缩放倍数
    private float mLeftAndRight = 0;    //画布左右的距离
    private float mTopAndBottom = 0;    //画布上下的距离
    /**
     * Keeps the last mapped divider position, so a re-measure or setAfterBitmap restores the
     * divider instead of moving it back to the middle.
     */
    private int mLastCenterX = 0;

    private boolean mIsNeedZoomBeforeBitmap = true;  //当展示mBeforeBitmap的时候是否修要重新调整比例
    private boolean mIsNeedZoomAfterBitmap = true;   //当展示mAfterBitmap的时候是否修要重新调整比例
    private boolean mIsNeedShowAfter = false;      //是否要展示AfterBitmap
    /**
     * Stays true until the first draw with a before bitmap, which places the divider at the middle
     * of the view.
     */
    private boolean mIsFirst = true;

    public BitmapLayerView(Context context) {
        this(context, null);
    }

    public BitmapLayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BitmapLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every measure pass rebuilds the rects; mCenterX starts at half the view width and keeps
        // its mapped value once the divider has been placed.
        initRect();
        initPaint();
    }

    private void initPaint() {
        mBeforePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBeforePaint.setDither(true);
        mBeforePaint.setColor(Color.BLUE);

        mAfterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAfterPaint.setDither(true);
        mAfterPaint.setColor(Color.BLACK);

        mCenterX = mIsFirst ? getMeasuredWidth() / 2 : mLastCenterX;
    }

    private void initRect() {
        // These halves are placeholders: each draw overwrites all four rects in place before they
        // are used.
        mBeforeBitmapRect = new Rect(0, 0, getMeasuredWidth() / 2, getMeasuredHeight());
        mBeforeBitmapTargetRect = new Rect(0, 0, getMeasuredWidth() / 2, getMeasuredHeight());

        mAfterBitmapRect = new Rect(getMeasuredWidth() / 2, 0, getMeasuredWidth(), getMeasuredHeight());
        mAfterBitmapTargetRect = new Rect(getMeasuredWidth() / 2, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    private void setBeforeBitmapTargetRect() {
        // Centres the bitmap in the view. The source takes bitmap columns 0 to mCenterX, and the
        // target shifts them right by the left margin. For a 1080-wide view and a 900-wide bitmap,
        // left is 90, so a divider at 450 draws columns 0–450 to screen x 90–540.
        int top = (getMeasuredHeight() - mBeforeBitmap.getHeight()) / 2;
        int left = (getMeasuredWidth() - mBeforeBitmap.getWidth()) / 2;
        int bottom = mBeforeBitmap.getHeight() + top;

        mBeforeBitmapRect.set(0, 0, mCenterX, mBeforeBitmap.getHeight());
        // On API 28 and below, the target is clamped to the bitmap's right edge when the divider
        // lies past it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (mCenterX > left + mBeforeBitmap.getWidth()) {
                mBeforeBitmapTargetRect.set(left, top, left + mBeforeBitmap.getWidth(), bottom);
            } else {
                mBeforeBitmapTargetRect.set(left, top, mCenterX + left, bottom);
            }
        } else {
            mBeforeBitmapTargetRect.set(left, top, mCenterX + left, bottom);
        }
    }

    private void setAfterBitmapTargetRect() {
        int top = (getMeasuredHeight() - mAfterBitmap.getHeight()) / 2;
        int left = (getMeasuredWidth() - mAfterBitmap.getWidth()) / 2;
        int right = mAfterBitmap.getWidth() + left;
        int bottom = mAfterBitmap.getHeight() + top;
        // The source starts at the divider and runs to the bitmap's right edge; the target starts
        // where the before slice ends, at the divider plus the centring margin.
        mAfterBitmapRect.set(mCenterX, 0, mAfterBitmap.getWidth(), mAfterBitmap.getHeight());
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // On API 28 and below, a negative divider cannot push the target left of the bitmap's
            // edge.
            mAfterBitmapTargetRect.set(Math.max(mCenterX + left, left), top, right, bottom);
        } else {
            mAfterBitmapTargetRect.set(mCenterX + left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBeforeBitmap != null) {
            // The flag is cleared before scaling, so the fit runs once after each setBeforeBitmap
            // or setAfterBitmap call. If scaling fails, the unscaled bitmap is kept and the
            // margins stay as they were.
            if (mIsNeedZoomBeforeBitmap) {
                mIsNeedZoomBeforeBitmap = false;
                Bitmap bitmap = zoomBitmap(mBeforeBitmap);
                if (bitmap != null) {
                    mBeforeBitmap = bitmap;
                    mLeftAndRight = (float) (getMeasuredWidth() - mBeforeBitmap.getWidth()) / 2f;
                    mTopAndBottom = (float) (getMeasuredHeight() - mBeforeBitmap.getHeight()) / 2f;
                }
            }
            // Placing the divider after the fit lets setCenterLinePosition work out its margin
            // from the scaled width.
            if (mIsFirst) {
                setCenterLinePosition(getMeasuredWidth() / 2f);
                mIsFirst = false;
            }

            setBeforeBitmapTargetRect();
            canvas.drawBitmap(mBeforeBitmap, mBeforeBitmapRect, mBeforeBitmapTargetRect, mBeforePaint);
        }

        if (mIsNeedShowAfter && mBeforeBitmap != null && mAfterBitmap != null) {
            if (mIsNeedZoomAfterBitmap) {
                mIsNeedZoomAfterBitmap = false;
                Bitmap bitmap = zoomBitmap(mAfterBitmap);
                if (bitmap != null) {
                    mAfterBitmap = bitmap;
                    mLeftAndRight = (float) (getMeasuredWidth() - mBeforeBitmap.getWidth()) / 2f;
                    mTopAndBottom = (float) (getMeasuredHeight() - mBeforeBitmap.getHeight()) / 2f;
                }
            }
            if (mAfterBitmap != null) {
                setAfterBitmapTargetRect();
                canvas.drawBitmap(mAfterBitmap, mAfterBitmapRect, mAfterBitmapTargetRect, mAfterPaint);
            }
        }
    }

    /**
     * 设置中心线的位置
     *
     * @param centerX 中心位置线的中心位置
     */
    public void setCenterLinePosition(float centerX) {
        // Maps a screen x to a bitmap column. It subtracts the margin the scaled bitmap leaves
        // when centred on screen, adds the scroll offset and divides by the scale. With a screen
        // width of 1080, a 900-wide bitmap and scale 1, the margin is 90, so centerX 540 gives
        // mCenterX 450, the middle of the bitmap. A bitmap wider than the screen gives a margin of
        // 0 after the clamp.
        int mRightDefaultXPosition = (mBeforeBitmap != null)
                ? (int) ((ScreenUtils.getScreenWidth(getContext()) - (mBeforeBitmap.getWidth() * mScale)) / 2)
                : 0;
        mRightDefaultXPosition = Math.max(mRightDefaultXPosition, 0);
        mLastCenterX = mCenterX = (int) ((centerX + mScrollX - mRightDefaultXPosition) / mScale);
        postInvalidate();
    }

    public void setBeforeBitmap(Bitmap beforeBitmap) {
        // The zoom flag is set again here, so a new bitmap is rescaled on the next draw.
        this.mBeforeBitmap = beforeBitmap;
        // Only the new before image shows until setAfterBitmap is called.
        mIsNeedShowAfter = false;
        mIsNeedZoomBeforeBitmap = true;
        postInvalidate();
    }

    public void setAfterBitmap(Bitmap afterBitmap) {
        this.mAfterBitmap = afterBitmap;
        mIsNeedShowAfter = true;
        mIsNeedZoomAfterBitmap = true;
        // Refits the before bitmap as well and puts the divider back at its last mapped position.
        mIsNeedZoomBeforeBitmap = true;
        mCenterX = mLastCenterX;
        postInvalidate();
    }

    /**
     * 按比例缩放图片
     *
     * @param origin 原图
     * @return 新的bitmap
     */
    private Bitmap zoomBitmap(Bitmap origin) {
        Matrix matrix = new Matrix();
        // The smaller ratio makes the whole bitmap fit inside the view. A 2000x1000 bitmap in a
        // 1080x1920 view gets min(0.54, 1.92) = 0.54 and becomes 1080x540. The factor is stored
        // for getZoomScale even if scaling then fails.
        mZoomScale = Math.min(getMeasuredWidth() * 1f / (origin.getWidth() * 1f), getMeasuredHeight() * 1f / (origin.getHeight() * 1f));
        matrix.setScale(mZoomScale, mZoomScale);
        Bitmap newBM = origin;
        if (!(origin.getWidth() <= 0 || origin.getHeight() <= 0)) {
            try {
                newBM = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, false);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                newBM = null;
            }
        }
        return newBM;
    }

    public int[] getCenter() {
        return new int[]{getMeasuredWidth() / 2, getMeasuredHeight() / 2};
    }

    /**
     * The sizes are the scaled ones only after a draw has fitted the bitmap. The after bitmap wins
     * when both are set, and with no bitmap both entries are 0.
     */
    public int[] getImageSize() {
        int[] imageSize = new int[2];
        if (mAfterBitmap != null) {
            imageSize[0] = mAfterBitmap.getWidth();
            imageSize[1] = mAfterBitmap.getHeight();
            return imageSize;
        }
        if (mBeforeBitmap != null) {
            imageSize[0] = mBeforeBitmap.getWidth();
            imageSize[1] = mBeforeBitmap.getHeight();
        }
        return imageSize;
    }

    public float getLeftAndRight() {
        return mLeftAndRight;
    }

    public float getTopAndBottom() {
        return mTopAndBottom;
    }

    public float getZoomScale() {
        return mZoomScale;
    }

    /**
     * Neither this setter nor setScrollX redraws; the values take effect at the next
     * setCenterLinePosition call.
     */
    public void setScale(float scale) {
        mScale = scale;
    }

    public void setScrollX(float scrollX) {
        mScrollX = scrollX;
    }
}
