/*
 * Hosts a MagicView inside an inflated layout and forwards bitmaps, placement, sizing and
 * drawing-mode calls to it. initData rebuilds the view from scratch, and the MagicView is built
 * with only the background original. The other three bitmaps reach it solely through the setters,
 * which forward only while a MagicView exists. setImageResource decodes four drawables on a worker
 * thread; only if all four succeed does it rebuild the view and push the remaining three layers on
 * the main thread. Save results from MagicView are relayed to an optional OnMagicListener.
 */
package com.welvelix.photoeditor.components.effects.magicBg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;

public class MagicBgRootView extends RelativeLayout {
    private static final ThLog gDebug = ThLog.createCommonLogger("MagicBgRootView");

    /**
     * Cached copies of the four layers. The setters update them even before a MagicView exists,
     * but create() hands only mBgOriginalBitmap to a new view.
     */
    protected Bitmap mFgOriginalBitmap;
    protected Bitmap mBgOriginalBitmap;
    protected Bitmap mFgMagicBitmap;
    protected Bitmap mBgMagicBitmap;

    private RelativeLayout mPhotoContainer;
    /**
     * Null until initData runs. Every forwarding method checks for null and then does nothing, and
     * getViewRect returns null.
     */
    private MagicView mMagicView;

    private OnMagicListener onMagicListener;

    public MagicBgRootView(Context context) {
        this(context, null);
    }

    public MagicBgRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicBgRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initData() {
        // Clears the old layout and MagicView, so repeated calls do not stack views. The previous
        // MagicView is dropped and receives no further calls.
        removeAllViews();

        // With attachToRoot true, the layout is added under this view and this view is returned,
        // so findViewById searches the new children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_edit_view, this, true);

        // 展示魔法换底原图或魔法效果图容器
        mPhotoContainer = view.findViewById(R.id.view_photo_container);

        create();
        invalidate();
    }

    private void create() {
        // Uses whatever background original is cached at this moment, so it must be set before
        // initData. setOriginalBgBitmap does both steps in that order.
        mMagicView = new MagicView(getContext(), mBgOriginalBitmap);
        // Reads onMagicListener only when each callback fires, so a listener set after initData
        // still receives results.
        mMagicView.setOnMagicListener(new MagicView.OnMagicListener() {
            @Override
            public void onSaveSuccessfully(Bitmap wholeBitmap, boolean isVip) {
                if (onMagicListener != null) {
                    onMagicListener.onSaveSuccessfully(wholeBitmap, isVip);
                }
            }

            @Override
            public void onSaveFailed() {
                if (onMagicListener != null) {
                    onMagicListener.onSaveFailed();
                }
            }
        });
        mPhotoContainer.addView(mMagicView);
    }

    /**
     * 设置图片资源
     *
     * @param context                       上下文
     * @param foregroundOriginalBitmapPath 前景图
     * @param foregroundMagicBitmapPath     前景抠图图层，只需要抠图部分
     * @param backgroundOriginalBitmapPath 背景图
     * @param backgroundMagicBitmapPath     背景虚化图层
     */
    public void setImageResource(Context context,
                                 @DrawableRes int foregroundOriginalBitmapPath,
                                 @DrawableRes int foregroundMagicBitmapPath,
                                 @DrawableRes int backgroundOriginalBitmapPath,
                                 @DrawableRes int backgroundMagicBitmapPath) {
        // Runs on the single-thread executor of ThreadUtils. onSuccess is delivered on the main
        // thread, where the view may be changed.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                mFgOriginalBitmap = BitmapFactory.decodeResource(context.getResources(), foregroundOriginalBitmapPath);
                mBgOriginalBitmap = BitmapFactory.decodeResource(context.getResources(), backgroundOriginalBitmapPath);
                mFgMagicBitmap = BitmapFactory.decodeResource(context.getResources(), foregroundMagicBitmapPath);
                mBgMagicBitmap = BitmapFactory.decodeResource(context.getResources(), backgroundMagicBitmapPath);

                // Any failed decode makes the result false.
                return mFgOriginalBitmap != null && mBgOriginalBitmap != null
                        && mFgMagicBitmap != null && mBgMagicBitmap != null;
            }

            @Override
            public void onSuccess(Boolean result) {
                // On false, nothing is rebuilt, but the fields that did decode have already
                // replaced the previous bitmaps.
                if (result) {
                    // Rebuilds first, so the new MagicView exists before setImageBitmap forwards
                    // the foreground and magic layers to it.
                    initData();
                    setImageBitmap(mFgOriginalBitmap, mFgMagicBitmap, mBgMagicBitmap);
                }
            }
        });
    }

    /**
     * 设置原背景，不属于图层范围内的
     * 如果需要做分割，该背景图只需要场景背景部分，去掉前景抠图
     */
    public void setOriginalBgBitmap(Bitmap bitmap) {
        // Stores the bitmap, then rebuilds. Unlike setBackgroundOriginalBitmap, this discards the
        // current MagicView and creates a new one from the bitmap.
        mBgOriginalBitmap = bitmap;
        initData();
    }

    /**
     * 一次设置多张图片，前景的两个，背景的一个
     */
    public void setImageBitmap(Bitmap foregroundOriginalBitmap,
                               Bitmap foregroundMagicBitmap,
                               Bitmap backgroundMagicBitmap) {
        this.mFgMagicBitmap = foregroundMagicBitmap;
        this.mFgOriginalBitmap = foregroundOriginalBitmap;
        this.mBgMagicBitmap = backgroundMagicBitmap;

        // Each setter assigns its field again and forwards to the MagicView if one exists. The
        // order is background magic, foreground magic, then foreground original.
        setBackgroundMagicBitmap(backgroundMagicBitmap);
        setForegroundMagicBitmap(foregroundMagicBitmap);
        setForegroundOriginalBitmap(foregroundOriginalBitmap);
    }

    /**
     * 设置前景抠出图
     */
    public void setForegroundOriginalBitmap(Bitmap foregroundOriginalBitmap) {
        this.mFgOriginalBitmap = foregroundOriginalBitmap;
        if (null != mMagicView) {
            mMagicView.setFgOriginalBitmap(foregroundOriginalBitmap);
        }
    }

    /**
     * 设置背景原图，不属于图层范围内的
     */
    public void setBackgroundOriginalBitmap(Bitmap backgroundOriginalBitmap) {
        // Forwards to the existing MagicView without rebuilding it.
        this.mBgOriginalBitmap = backgroundOriginalBitmap;
        if (null != mMagicView) {
            mMagicView.setBgOriginalBitmap(backgroundOriginalBitmap);
        }
    }

    /**
     * 设置前景魔法图片
     */
    public void setForegroundMagicBitmap(Bitmap foregroundMagicBitmap) {
        this.mFgMagicBitmap = foregroundMagicBitmap;
        if (null != mMagicView) {
            mMagicView.setFgMagicBitmap(foregroundMagicBitmap);
        }
    }

    /**
     * 设置魔法换底图片
     */
    public void setBackgroundMagicBitmap(Bitmap backgroundMagicBitmap) {
        this.mBgMagicBitmap = backgroundMagicBitmap;
        if (null != mMagicView) {
            mMagicView.setBgMagicBitmap(backgroundMagicBitmap);
        }
    }

    public Bitmap getBgOriginalBitmap() {
        return mBgOriginalBitmap;
    }

    /**
     * 在指定位置摆放图片
     */
    public void moveTo(int x, int y) {
        if (null != mMagicView) {
            mMagicView.moveTo(x, y);
        }
    }

    /**
     * Passes all four values to MagicView unchanged.
     */
    public void moveTo(int x, int y, int scaleX, int scaleY) {
        if (null != mMagicView) {
            mMagicView.moveTo(x, y, scaleX, scaleY);
        }
    }

    /**
     * 设置图片容器大小
     */
    public void setContainerViewSize(float width, float height) {
        if (null != mMagicView) {
            mMagicView.setContainerSize(width, height);
        }
    }

    /**
     * 设置处理图片在界面上的矩形范围
     */
    public void setRealBitmapRectF(RectF mRealBitmapRect) {
        if (null != mMagicView) {
            mMagicView.setRealBitmapRect(mRealBitmapRect);
        }
    }

    /**
     * 设置绘制原图还是魔法效果
     */
    public void startDrawContent(boolean isNeedMagicEffect) {
        // The flag is passed through as is, and the choice of what to draw is made inside
        // MagicView.
        if (null != mMagicView) {
            mMagicView.startDrawContent(isNeedMagicEffect);
        }
    }

    public RectF getViewRect() {
        return null != mMagicView ? mMagicView.getViewRect() : null;
    }

    /**
     * 设置是否显示原图
     */
    public void setShowOriginalBitmap(boolean isShowOriginal) {
        if (null != mMagicView) {
            mMagicView.setShowOriginalBitmap(isShowOriginal);
        }
    }

    /**
     * Can be set at any time, because the bridge built in create() reads this field only when
     * MagicView reports a save result.
     */
    public void setOnMagicListener(OnMagicListener onMagicListener) {
        this.onMagicListener = onMagicListener;
    }

    /**
     * Called through the bridge in create() whenever MagicView reports that a save succeeded or
     * failed.
     */
    public interface OnMagicListener {
        void onSaveSuccessfully(Bitmap wholeBitmap, boolean isVip);

        void onSaveFailed();
    }

}
