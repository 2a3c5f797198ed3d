/*
 * Shows an image scaled to cover the whole view and lets the user pan it by touch or through
 * move(), without letting an edge of an image larger than the view come inside the view. Measuring
 * or setBitmap records the view and image sizes, and showCenter builds the cover-scaled, centered
 * matrix from them. Each drag step becomes a delta of the fingers' centroid, which
 * moveBorderDistance clamps against the matrix's current translation. translationImage then
 * applies the step and the listener is told. The single mMatrix is shared state: showCenter resets
 * it, and every pan adds to it.
 */
package com.welvelix.photoeditor.components.effects.mirror.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.welvelix.common.ThLog;

/**
 * 镜像处理图片
 */
public class TouchMirrorView extends AppCompatImageView implements View.OnTouchListener {
    private final static ThLog gDebug = ThLog.fromClass(TouchMirrorView.class);

    //记录图片在矩阵上的移动位置
    private final Matrix mMatrix = new Matrix();

    //图像原始大小
    private PointF mImageSize;
    //用于存放图像控件的宽度和高度
    private PointF mImgViewSize;
    //图像缩放后的显示大小
    private final PointF mScaleSize = new PointF();
    //初始缩放比例
    private final PointF mOriginScale = new PointF();
    //图像初始化位置
    private final PointF mBitmapOriginPoint = new PointF();

    //移动的记录点
    private final PointF mClickPoint = new PointF();
    /**
     * Pointer count seen on the previous move. It is 0 after a lift, so the next move rebases the
     * anchor instead of jumping.
     */
    private int mLastFingerNum = 0;

    private TransformImageListener transformImageListener;

    public TouchMirrorView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TouchMirrorView(final Context context) {
        this(context, null);
    }

    public TouchMirrorView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        setOnTouchListener(this);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This runs on every measure pass, so whenever a drawable is present the image is
        // re-centered and any earlier panning is dropped.
        mImgViewSize = new PointF(getMeasuredWidth(), getMeasuredHeight());

        Drawable d = getDrawable();
        if (null != d) {
            mImageSize = new PointF(d.getIntrinsicWidth(), d.getIntrinsicHeight());
            showCenter();  //初始居中显示
        }
    }

    //给图片添加移动效果
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Returning true keeps the rest of the gesture coming to this view after ACTION_DOWN.
        handleTouchEvent(event);
        return true;
    }

    /**
     * Another view can forward its touch events here, so this image pans exactly as if touched
     * directly.
     */
    public void setEvent(MotionEvent event) {
        handleTouchEvent(event);
    }

    /**
     * 处理触摸相关事件
     *
     * @param event 触摸事件
     */
    private void handleTouchEvent(MotionEvent event) {
        int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                //记录按下的位置
                mClickPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                fingerMove(event);
                break;
            case MotionEvent.ACTION_UP:
                //清除手指数量标记
                mLastFingerNum = 0;
                break;
            default:
                break;
        }
    }

    /**
     * 手指滑动事件
     *
     * @param event 触摸事件类
     */
    private void fingerMove(MotionEvent event) {
        //获取触摸点的个数，多点或者单点
        int p = event.getPointerCount();

        float sX = 0f;
        float sY = 0f;
        //计算多个触摸点的中心点
        for (int i = 0; i < p; i++) {
            sX += event.getX(i);
            sY += event.getY(i);
        }
        // Average of all pointers, e.g. fingers at x 100 and x 300 give sX 200.
        sX = sX / p;
        sY = sY / p;

        // Adding or removing a finger makes the centroid jump, and rebasing the anchor makes that
        // step's delta zero. E.g. one finger at 100, then a second at 300: the centroid is 200,
        // the anchor becomes 200, and nothing moves.
        if (mLastFingerNum != p) {
            mClickPoint.set(sX, sY);
            mLastFingerNum = p;
        }

        //求出图片的移动距离
        float[] arr = moveBorderDistance(sX - mClickPoint.x, sY - mClickPoint.y);
        //移动图片
        translationImage(new PointF(arr[0], arr[1]));
        //更新移动点位置;
        mClickPoint.set(sX, sY);
        // The listener gets the clamped step, not the raw finger delta.
        if (transformImageListener != null) {
            transformImageListener.onTransformImage(new PointF(arr[0], arr[1]));
        }
    }


    /**
     * 图片移动
     *
     * @param xs x轴方向上的移动距离
     * @param ys y轴方向上的移动距离
     */
    public void move(float xs, float ys) {
        //求出图片的移动距离
        float arr[] = moveBorderDistance(xs, ys);
        //移动图片
        PointF pointF = new PointF(arr[0], arr[1]);
        translationImage(pointF);
        if (transformImageListener != null) {
            transformImageListener.onTransformImage(pointF);
        }
    }


    /**
     * 图像缩放后居中显示
     */
    public void showCenter() {
        // The sizes exist only after measuring or after setBitmap's posted task, so until then
        // this re-posts itself to the message queue on each call.
        if (mImgViewSize == null || mImageSize == null) {
            post(this::showCenter);
            return;
        }
        float vWidth = mImgViewSize.x, vHeight = mImgViewSize.y;
        float bWidth = mImageSize.x, bHeight = mImageSize.y;

        float scale, bTx, bTy;  //原始平移位置；
        //求出能铺满图像控件的缩放比例
        scale = Math.max(vWidth / bWidth, vHeight / bHeight);

        float showWidth = bWidth * scale, showHeight = bHeight * scale;
        bTx = (vWidth - showWidth) / 2.0f;
        bTy = (vHeight - showHeight) / 2.0f;

        //设置图像原始初始大小缩放值位置
        //矩阵先清空重置一下
        mMatrix.reset();
        // The reset above is needed first, or this scale would compound on the previous one.
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(bTx, bTy);

        //显示图像位置设置
        setImageMatrix(mMatrix);

        //设置图像原始初始大小缩放值
        mScaleSize.set(showWidth, showHeight);

        //记录图像初始位置
        mBitmapOriginPoint.set(bTx, bTy);
        mOriginScale.set(scale, scale);
    }

    /**
     * 平移图片
     *
     * @param pointF 点
     */
    public void translationImage(PointF pointF) {
        // Steps are appended to the matrix and accumulate on the centered position. No clamping is
        // done here: the callers in this class clamp with moveBorderDistance first.
        mMatrix.postTranslate(pointF.x, pointF.y);
        setImageMatrix(mMatrix);
    }

    /**
     * 求出当前触摸图片点进行位移到边框极限后的移动位置距离
     *
     * @param xs x轴方向上的移动距离
     * @param ys y轴方向上的移动距离
     * @return float[] 经过处理后的位移距离（x，y）
     */
    private float[] moveBorderDistance(float xs, float ys) {
        if (mImgViewSize == null || mBitmapOriginPoint == null || mScaleSize == null) {
            return new float[]{0f, 0f};
        }
        //获取图像当前（X,Y）位置信息
        getBitmapOffset();

        //图像控件的（Width，Height）
        float vWidth = mImgViewSize.x, vHeight = mImgViewSize.y;
        //获取记录图像初始位置（X,Y）
        float iox = mBitmapOriginPoint.x, ioy = mBitmapOriginPoint.y;
        //获取记录图片初始化缩放结束坐标位置
        float osx = iox + mScaleSize.x, osy = ioy + mScaleSize.y;

        // Example: view width 1000, shown width 2000, left edge at -500, so osx is 1500. A step of
        // +600 would put the left edge at 100, so it is cut to +500. A step of -700 would put the
        // right edge at 800, so it becomes -500.
        if (mScaleSize.x > vWidth) {  //表示图片宽超与该控件的宽
            if (iox + xs > 0) {
                xs = -iox;
            } else if (osx + xs < vWidth) {
                xs = vWidth - osx;
            }
        } else {
            // The cover scale makes the shown width at least the view width, so this branch is the
            // equal case. The step moves the left edge back to 0, which keeps the image still.
            xs = -iox;   //让图片居中
        }

        //表示图片的高超与该控件的高
        if (mScaleSize.y > vHeight) {
            if (ioy + ys > 0) {
                ys = -ioy;
            } else if (osy + ys < vHeight) {
                ys = vHeight - osy;
            }
        } else {
            ys = -ioy;  //让图片居中
        }
        return new float[]{xs, ys};
    }

    /**
     * 求出当前图片的位移矩阵
     */
    private void getBitmapOffset() {
        // Values of the 3x3 matrix. Only the two translation entries are read.
        float[] datas = new float[9];
        mMatrix.getValues(datas);

        //更新记录图像Matrix（X,Y）
        mBitmapOriginPoint.set(datas[Matrix.MTRANS_X], datas[Matrix.MTRANS_Y]);
    }

    public void setBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, and the previous image and matrix stay.
        if (bitmap == null) return;
        setImageBitmap(bitmap);
        // Posted so getWidth and getHeight are read after layout, whereas onMeasure uses the
        // measured sizes.
        post(() -> {
            Drawable d = getDrawable();
            if (null != d) {
                mImageSize = new PointF(d.getIntrinsicWidth(), d.getIntrinsicHeight());
                mImgViewSize = new PointF(getWidth(), getHeight());

                showCenter();
            }
        });
    }

    public void setTransformImageListener(TransformImageListener transformImageListener) {
        this.transformImageListener = transformImageListener;
    }

    public interface TransformImageListener {
        void onTransformImage(PointF offset);
    }

}
