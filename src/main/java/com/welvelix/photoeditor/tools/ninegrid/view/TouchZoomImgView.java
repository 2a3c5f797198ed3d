/*
 * Lets the user pan and zoom an image behind a crop frame by rewriting the ImageView matrix.
 * setTopLeft and setBottomRight must be called before a measure pass with a drawable, because
 * onMeasure calls showCenter and that reads both corners. showCenter scales the image to cover the
 * frame and centers it. Touches then drive a drag through moveBorderDistance, a double tap that
 * toggles between twice the cover scale and the centered state, and a two-finger pinch capped near
 * six times the cover scale.
 */
package com.welvelix.photoeditor.tools.ninegrid.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.tools.ninegrid.activity.NineGridImageEditorActivity;
import com.welvelix.photoeditor.tools.ninegrid.info.Event;

import org.greenrobot.eventbus.EventBus;

public class TouchZoomImgView extends AppCompatImageView implements View.OnTouchListener {

    /**
     * Image size times the scale last passed to scaleImage, in view pixels; for example, a 1200 px
     * wide image at 0.75 gives 900.
     */
    private final PointF mScaleSize = new PointF();// 当前缩放的大小
    private final PointF mOriginScale = new PointF();// 记录显示居中时的缩放比例
    /**
     * Not updated on every translation. It is refreshed from the matrix by getBitmapOffset, so
     * readers call that first.
     */
    private final PointF mBitmapOriginPoint = new PointF(); // 当前图像左上角的位置
    /**
     * Null until the first onMeasure; showCenter returns early while it is null.
     */
    private PointF mImgViewSize;// 控件的大小
    /**
     * Taken from the drawable's minimum size in onMeasure, and stays null when there is no
     * drawable.
     */
    private PointF mImageSize;// 图片的大小

    //记录单击的位置.
    private final PointF mClickPoint = new PointF();

    //记录单击时间
    private long mLastClickTime = 0;

    // 设置全局缩放模式
    private int mZoomInMode = ZoomMode.sOrdinary;
    /**
     * Shared by scaleImage and translationImage. scaleImage replaces it with a pure scale, which
     * drops any translation, so each scale is followed by a translation that puts the image back
     * in place.
     */
    private Matrix mMatrix;

    private final PointF mTempPoint = new PointF();

    /**
     * Finger gap recorded at ACTION_POINTER_DOWN; the pinch scale is measured against it.
     */
    private float mDoublePointDistance = 0;//记录双指的间距

    private final PointF mDoublePointCenter = new PointF();

    /**
     * Scale in force when the pinch began. A pinch sets the scale to this value × current gap /
     * start gap, for example 0.5 × 300 / 200 = 0.75.
     */
    private float mDoubleFingerProportion = 0;//双指缩放比例

    /**
     * Pointer count seen by the last drag step. It is reset to 0 on ACTION_UP, so the next move
     * re-anchors instead of jumping.
     */
    private int mLastFingerNum = 0;

    public TouchZoomImgView(Context context) {
        super(context, null);

        init();
    }

    public TouchZoomImgView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        init();
    }

    public TouchZoomImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private PointF mTopLeft; //剪切框左上角的顶点
    private PointF mBottomRight; //剪切框右下角的顶点
    private float mCutFrameHeight;//剪切框高度
    private float mCutFrameWidth;//剪切框宽度
    private AppCompatImageView appCompatImageView;
    private NineGridImageEditorActivity.ChangeGestureGuidance changeGestureGuidance;

    public void setChangeGestureGuidance(NineGridImageEditorActivity.ChangeGestureGuidance changeGestureGuidance) {
        this.changeGestureGuidance = changeGestureGuidance;
    }

    private void init() {
        setOnTouchListener(this);
        setScaleType(ImageView.ScaleType.MATRIX);

        mMatrix = new Matrix();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Raw spec sizes are used, not the measured size. Each pass builds new size points and
        // calls showCenter, so any zoom or pan is reset whenever the view is measured again.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        mImgViewSize = new PointF(width, height);

        Drawable drawable = getDrawable();

        if (drawable != null) {
            mImageSize = new PointF(drawable.getMinimumWidth(), drawable.getMinimumHeight());
            showCenter();
        }
    }

    // 将图片缩放至覆盖剪切框并居中显示
    public void showCenter() {
        if (mImgViewSize == null) {
            return;
        }
        float xProportion = mImgViewSize.x / mImageSize.x;
        float yProportion = mImgViewSize.y / mImageSize.y;

        mCutFrameHeight = getBottomRight().y - getTopLeft().y;
        mCutFrameWidth = getBottomRight().x - getTopLeft().x;

        setCutFrameWidth(mCutFrameWidth);
        setCutFrameHeight(mCutFrameHeight);

        float cutFrameXysubimgaeXProportion = mCutFrameWidth / mImageSize.x;
        float cutFrameXysubimgaeYProportion = mCutFrameHeight / mImageSize.y;
        // The larger frame-to-image ratio makes the image cover the frame in both directions. For
        // example, a 900×900 frame and a 1200×800 image give max(0.75, 1.125) = 1.125, so the
        // image is shown at 1350×900.
        float proportion = Math.max(cutFrameXysubimgaeXProportion, cutFrameXysubimgaeYProportion);
        scaleImage(new PointF(proportion, proportion));
        // The side to center is chosen from the view-to-image ratios, not the frame ones.
        // Continuing the example with a 1080×1500 view, 0.9 < 1.875, so the image moves down by
        // 750 − 450 = 300 and its left edge stays at 0.
        if (xProportion < yProportion) {
            // // 图片上下有留白.
            translationImage(new PointF(0, mImgViewSize.y / 2 - mScaleSize.y / 2));
            mBitmapOriginPoint.x = 0;
            mBitmapOriginPoint.y = mImgViewSize.y / 2 - mScaleSize.y / 2;
        } else {
            // 图片左右有留白.
            translationImage(new PointF(mImgViewSize.x / 2 - mScaleSize.x / 2, 0));
            mBitmapOriginPoint.x = mImgViewSize.x / 2 - mScaleSize.x / 2;
            mBitmapOriginPoint.y = 0;
        }
        // The cover scale is the reference for double tap, for the six-times cap and for
        // scaleIsChange.
        mOriginScale.set(proportion, proportion);
        mDoubleFingerProportion = proportion;
        setDoubleFingerProportion(proportion);
    }

    private void scaleIsChange() {
        // This is an exact float comparison, so any pinch result other than the cover scale posts
        // the change event.
        if (mOriginScale.x != mDoubleFingerProportion) {
            EventBus.getDefault().post(new Event(true,false,false));
        }
    }

    // 双击放大或还原
    private void doubleClickToEnlarge() {
        // 如果两次点击间隔不超过0.25秒
        if (System.currentTimeMillis() - mLastClickTime <= 250) {
            if (mZoomInMode == ZoomMode.sOrdinary) {
                // 双击放大
                mTempPoint.set((mClickPoint.x - mBitmapOriginPoint.x) / mScaleSize.x,
                        (mClickPoint.y - mBitmapOriginPoint.y) / mScaleSize.y);

                // The zoom is twice the cover scale, not twice the current scale. The tapped spot
                // is kept under the finger by its fraction of the displayed size. For example, at
                // width 500 with origin 100, a tap at 350 is at 0.5; at width 1000 with the origin
                // reset to 0, the shift is 350 − 500 = −150.
                scaleImage(new PointF(mOriginScale.x * 2, mOriginScale.y * 2));
                getBitmapOffset();
                translationImage(new PointF(mClickPoint.x - (mBitmapOriginPoint.x + mTempPoint.x * mScaleSize.x),
                        mClickPoint.y - (mBitmapOriginPoint.y + mTempPoint.y * mScaleSize.y)));
                mZoomInMode = ZoomMode.ZoomIn;
                mDoubleFingerProportion = mOriginScale.x * 2;
                setDoubleFingerProportion(mDoubleFingerProportion);
                scaleIsChange();
            } else {
                // 双击还原
                showCenter();
                mZoomInMode = ZoomMode.sOrdinary;
                EasyTracker.getInstance().sendEvent("ACT_ResetPhoGrid", null);
            }
        } else {
            // Only a tap outside the 250 ms window records its time, so the second tap of a pair
            // is compared with the first.
            mLastClickTime = System.currentTimeMillis();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK strips the pointer index bits, so pointer down and up events match for any
        // finger. Returning true keeps the rest of the gesture coming to this listener.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                // Each move pans first and then applies any pinch.
                fingerMove(event);
                twoFingerZoom(event);
                break;
            case MotionEvent.ACTION_DOWN:
                mClickPoint.set(event.getX(), event.getY());

                // 双击画面
                if (event.getPointerCount() == 1) {
                    doubleClickToEnlarge();
                }
                break;
            case MotionEvent.ACTION_UP:
                mLastFingerNum = 0;

                break;
            case MotionEvent.ACTION_POINTER_DOWN: // 多点触摸
                mDoublePointDistance = getDoubleFingerDistance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP: // 多出触摸松开
                // Lifting a finger leaves pinch mode, so the next pinch re-anchors its center. The
                // scale actually reached is then read back.
                mZoomInMode = ZoomMode.ZoomIn;
                mDoubleFingerProportion = (mScaleSize.x / mImageSize.x);
                setDoubleFingerProportion(mDoubleFingerProportion);
                scaleIsChange();
                // An image that ended smaller than the crop frame in either direction is snapped
                // back to the covering, centered state.
                if (mScaleSize.x < mCutFrameWidth || mScaleSize.y < mCutFrameHeight) {
                    mZoomInMode = ZoomMode.sOrdinary;
                    showCenter();
                }
                break;
            default:
                break;
        }
        return true;
    }

    // 手指单点触摸的移动
    private void fingerMove(MotionEvent event) {
        if ((mZoomInMode != ZoomMode.sOrdinary)) {
            // Pans by the movement of the centroid of all pointers. When the pointer count
            // changes, the anchor moves to the new centroid, so that event shifts by zero.
            int pointerCount = event.getPointerCount();
            float mx = 0;
            float my = 0;
            for (int i = 0; i < pointerCount; i++) {
                mx += event.getX(i);
                my += event.getY(i);
            }
            mx /= pointerCount;
            my /= pointerCount;
            if (mLastFingerNum != event.getPointerCount()) {
                mClickPoint.x = mx;
                mClickPoint.y = my;
                mLastFingerNum = event.getPointerCount();
            }

            float dx = mx - mClickPoint.x;
            float dy = my - mClickPoint.y;

            // 移动图片
            float[] values = moveBorderDistance(dx, dy);
            translationImage(new PointF(values[0], values[1]));
            mClickPoint.set(mx, my);
        }
        if (mZoomInMode == ZoomMode.sOrdinary) {
            int pointerCount = event.getPointerCount();
            float mx = 0;
            float my = 0;
            for (int i = 0; i < pointerCount; i++) {
                mx += event.getX(i);
                my += event.getY(i);
            }
            mx /= pointerCount;
            my /= pointerCount;
            if (mLastFingerNum != event.getPointerCount()) {
                mClickPoint.x = mx;
                mClickPoint.y = my;
                mLastFingerNum = event.getPointerCount();
            }

            float dx = mx - mClickPoint.x;
            float dy = my - mClickPoint.y;


            // 移动图片
            float[] values = moveBorderDistance(dx, dy);
            translationImage(new PointF(values[0], values[1]));
            mClickPoint.set(mx, my);
        }
    }

    // 两点触摸时的缩放
    private void twoFingerZoom(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            // Sent on every move event that has two pointers, not once per pinch.
            EasyTracker.getInstance().sendEvent("ACT_ZoomPhoGrid", null);

            float proportion = getDoubleFingerDistance(event) - mDoublePointDistance;
            // Past six times the cover scale on either axis, only a closing pinch, where the gap
            // change is not positive, is applied.
            if (((mScaleSize.x / mImageSize.x) >= mOriginScale.x * 6 || (mScaleSize.y / mImageSize.y) >= mOriginScale.y * 6)
                    && proportion > 0) {
                //缩放倍数已经到上限，且手势视图放大
            } else {
                // The gap must change by more than 50 px before pinching starts. The midpoint's
                // fraction of the displayed image is fixed at that moment and held until a pointer
                // lifts.
                if ((Math.abs(getDoubleFingerDistance(event) - mDoublePointDistance) > 50) && mZoomInMode != ZoomMode.TowFingerZoom) {
                    mDoublePointCenter.set((event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                    mClickPoint.set(mDoublePointCenter);

                    getBitmapOffset();

                    mTempPoint.set(
                            (mClickPoint.x - mBitmapOriginPoint.x) / mScaleSize.x,
                            (mClickPoint.y - mBitmapOriginPoint.y) / mScaleSize.y);

                    mZoomInMode = ZoomMode.TowFingerZoom;
                }

                if (mZoomInMode == ZoomMode.TowFingerZoom) {
                    // 放大
                    float proportionKind = mDoubleFingerProportion * getDoubleFingerDistance(event) / mDoublePointDistance;
                    // For example, a pinch begun at 0.5 with a 200 px gap that has widened to 300
                    // px scales to 0.75, then shifts so the anchored midpoint stays put.
                    scaleImage(new PointF(proportionKind, proportionKind));

                    getBitmapOffset();
                    translationImage(new PointF(
                            mClickPoint.x - (mBitmapOriginPoint.x + mTempPoint.x * mScaleSize.x),
                            mClickPoint.y - (mBitmapOriginPoint.y + mTempPoint.y * mScaleSize.y)));
                }
            }
        }
    }

    /**
     * 按照传入的比例缩放图片
     *
     * @param proportion 比例
     */
    private void scaleImage(PointF proportion) {
        // setScale replaces the whole matrix, so the previous translation is lost and the image's
        // top-left returns to the view origin.
        mMatrix.setScale(proportion.x, proportion.y);

        mScaleSize.set(proportion.x * mImageSize.x, proportion.y * mImageSize.y);

        setImageMatrix(mMatrix);
    }

    /**
     * 按照传入的xy距离平移图片
     *
     * @param distance 平移的距离
     */
    private void translationImage(PointF distance) {
        // postTranslate adds to the current translation, so these distances are relative moves.
        mMatrix.postTranslate(distance.x, distance.y);
        setImageMatrix(mMatrix);
    }

    /**
     * 传入移动的距离，返回调整后的距离
     *
     * @param dx x轴移动的距离
     * @param dy y轴移动的距离
     * @return 返回移动的dx,dy距离
     */
    private float[] moveBorderDistance(float dx, float dy) {
        // A move event is posted on every call, even when both distances end up clamped to zero.
        EventBus.getDefault().post(new Event(false,true,false));
        mTopLeft = getTopLeft();
        mBottomRight = getBottomRight();

        getBitmapOffset();

        float bitmapRightX = mBitmapOriginPoint.x + mScaleSize.x;
        float bitmapBottomY = mBitmapOriginPoint.y + mScaleSize.y;
        // A downward move may not carry the top edge past the frame top. When it would, the image
        // stops with its top at the view top, or does not move if the top is already at or below
        // 0. For example, with the top at −30, a frame top of 100 and dy of 200, −30 + 200 > 100,
        // so dy becomes 30.
        if (dy > 0) {
            if (mBitmapOriginPoint.y + dy > mTopLeft.y) {
                if (mBitmapOriginPoint.y < 0) {
                    dy = (-mBitmapOriginPoint.y);
                } else {
                    dy = 0;
                }
            }
        } else if (dy < 0) {
            // 向上移动不能留白，图片的底部不能低于控件的底部.
            if (bitmapBottomY + dy < mBottomRight.y) {
                if (bitmapBottomY > mImgViewSize.y) {
                    dy = -(bitmapBottomY - mImgViewSize.y);
                } else {
                    dy = 0;
                }
            }
        }

        // Horizontal moves follow the same rule: the left edge is checked against the frame left
        // and the view left, and the right edge against the frame right and the view width.
        if (dx > 0) {
            if (mBitmapOriginPoint.x + dx > mTopLeft.x) {
                if (mBitmapOriginPoint.x < 0) {
                    dx = -mBitmapOriginPoint.x;
                } else {
                    dx = 0;
                }
            }
        } else if (dx < 0) {
            // 向左移动不能留白，图片的右侧不能高于控件的右侧.
            if (bitmapRightX + dx < mBottomRight.x) {
                if (bitmapRightX > mImgViewSize.x) {
                    dx = -(bitmapRightX - mImgViewSize.x);
                } else {
                    dx = 0;
                }
            }
        }
        return new float[]{dx, dy};
    }

    /**
     * 获取图片左上角的位置
     */
    private void getBitmapOffset() {
        float[] values = new float[9];
        // Indexes 2 and 5 of the matrix values are the x and y translation (MTRANS_X, MTRANS_Y).
        // With only scale and translation applied, these are the image's top-left in view
        // coordinates.
        getImageMatrix().getValues(values);

        float[] floats = new float[]{
                values[2],    // X offset
                values[5] // Y offset
        };
        mBitmapOriginPoint.set(floats[0], floats[1]);
    }

    /**
     * 获取顶点坐标
     *
     * @return 剪切框顶点的坐标
     */
    public PointF getTopLeft() {
        return mTopLeft;
    }

    public void setTopLeft(PointF topLeft) {
        mTopLeft = topLeft;
    }

    public PointF getBottomRight() {
        return mBottomRight;
    }

    public void setBottomRight(PointF bottomRight) {
        mBottomRight = bottomRight;
    }

    public void setCutFrameHeight(float cuttingHeight) {
        mCutFrameHeight = cuttingHeight;
    }

    public void setCutFrameWidth(float cutFrameWidth) {
        mCutFrameWidth = cutFrameWidth;
    }

    public float getDoubleFingerProportion() {
        return mDoubleFingerProportion;
    }

    public void setDoubleFingerProportion(float doubleFingerProportion) {
        mDoubleFingerProportion = doubleFingerProportion;
    }

    private static float getDoubleFingerDistance(MotionEvent event) {
        // Uses pointers 0 and 1, so the event must carry at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public PointF getCutPoint() {
        float cutPointX = getTopLeft().x;
        float cutPointY = getTopLeft().y;
        getBitmapOffset();
        // The frame corner minus the image origin gives where the crop starts in displayed-image
        // pixels; for example, frame left 40 and image left −160 give 200.
        cutPointX -= mBitmapOriginPoint.x;
        cutPointY -= mBitmapOriginPoint.y;
        return new PointF(cutPointX, cutPointY);
    }

    /**
     * Values for mZoomInMode. In sOrdinary a double tap zooms in, and in any other mode it
     * recenters. TowFingerZoom also marks that a pinch center is anchored.
     */
    private static final class ZoomMode {
        public static final int sOrdinary = 0;        // 普通
        public static final int ZoomIn = 1;           // 放大
        public static final int TowFingerZoom = 2;    // 双指缩放
    }
}
