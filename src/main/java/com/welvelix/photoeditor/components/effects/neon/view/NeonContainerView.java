/*
 * Hosts a NeonView inside an inflated layout, keeps the four bitmaps it draws from, and forwards
 * positioning, sizing and drawing calls to it. initData rebuilds the child from scratch, building
 * a new NeonView with the current background original bitmap. So that bitmap must be set before
 * the rebuild, while the other three are pushed through setters afterwards. setImageResource
 * decodes all four from resources on a background thread and, once all succeed, runs initData then
 * setImageBitmap. Until the first initData there is no NeonView, and the forwarding methods do
 * nothing or return null.
 */
package com.welvelix.photoeditor.components.effects.neon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;

/**
 * <pre>
 *     desc   : 抠图，线稿容器
 * </pre>
 */

public class NeonContainerView extends RelativeLayout {

    private static final ThLog gDebug = ThLog.createCommonLogger("NeonContainerView");
    /**
     * Null until initData runs; replaced by a new instance on each rebuild.
     */
    private NeonView mNeonView;
    private RelativeLayout mPhotoContainer;

    /**
     * Handed to the NeonView constructor, unlike the other three bitmaps, which reach it only
     * through setters.
     */
    protected Bitmap mBgOriginalBitmap;//背景原图bitmap
    protected Bitmap mFgOriginalBitmap;//前景素材原图bitmap
    protected Bitmap mFgNeonBitmap;//前景素材线稿Bitmap
    protected Bitmap mBgNeonBitmap;//背景线稿bitmap

    public void initData() {
        // Clearing all children drops the previous layout and NeonView before inflating again, so
        // repeated calls do not stack views.
        removeAllViews();
        bindView();
        create();

        invalidate();
    }
    private void bindView() {
        // With attachToRoot true, the inflater adds the layout to this view and returns this
        // container, so the lookup searches the new layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_edit_view, this, true);
        mPhotoContainer = view.findViewById(R.id.view_photo_container);
    }
    public NeonContainerView(Context context) {
        this(context, null);
    }

    public NeonContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NeonContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 创建抠图View
     */
    private void create() {
        mNeonView = new NeonView(getContext(), mBgOriginalBitmap);
        // Save results are relayed to the container's own listener, which is read when a callback
        // arrives, so it may be set after the view is created.
        mNeonView.setOnNeonListener(new NeonView.OnNeonListener() {
            @Override
            public void onSaveSuccessfully(Bitmap bitmap, boolean isAll) {
                if (onNeonListener != null){
                    onNeonListener.onSaveSuccessfully(bitmap,isAll);
                }
            }

            @Override
            public void onSaveFailed() {
            if (onNeonListener != null){
                onNeonListener.onSaveFailed();
            }
            }
        });
        mPhotoContainer.addView(mNeonView);
    }


    /**
     * 设置前后景图片bitmap
     *
     * @param foregroundOriginalBitmap 前景原图
     * @param foregroundNeonBitmap     前景景线稿素材
     * @param backgroundOriginalBitmap   后景原图
     * @param backgroundNeonBitmap     后景线稿素材
     */
    public void setImageResource(Context context, int foregroundOriginalBitmap, int foregroundNeonBitmap,
                                 int backgroundOriginalBitmap, int backgroundNeonBitmap) {
        // Decoding runs on a single-thread executor; onSuccess is delivered on the main thread,
        // where views may be touched.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                mFgOriginalBitmap = BitmapFactory.decodeResource(context.getResources(), foregroundOriginalBitmap); // 前景素材原图
                mBgOriginalBitmap = BitmapFactory.decodeResource(context.getResources(), backgroundOriginalBitmap); // 背景原图
                mFgNeonBitmap = BitmapFactory.decodeResource(context.getResources(), foregroundNeonBitmap); // 前景素材线稿
                mBgNeonBitmap = BitmapFactory.decodeResource(context.getResources(), backgroundNeonBitmap); // 背景线稿
                // True only when all four decoded; if any is null no rebuild happens, although the
                // decoded ones stay in the fields.
                return mFgOriginalBitmap != null &&
                        mBgOriginalBitmap != null &&
                        mFgNeonBitmap != null &&
                        mBgNeonBitmap != null;
            }

            @Override
            public void onSuccess(Boolean isSuccess) {
                if (isSuccess){
                    // initData must run first so the freshly built NeonView exists to receive the
                    // bitmaps.
                    initData();
                    setImageBitmap(mFgOriginalBitmap, mFgNeonBitmap, mBgNeonBitmap);
                }
            }
        });


    }
    public void setOriginalBgBitmap(Bitmap originalBgBitmap){
        this.mBgOriginalBitmap = originalBgBitmap;
        // Rebuilding creates a NeonView without the foreground or background neon bitmaps, so
        // callers need setImageBitmap again afterwards.
        initData();

    }

    /**
     * 设置前后景图片bitmap
     * @param foregroundOriginalBitmap 前景素材原图
     * @param foregroundNeonBitmap     前景素材线稿
     * @param backgroundNeonBitmap     背景线稿
     */
    public void setImageBitmap(Bitmap foregroundOriginalBitmap,
                               Bitmap foregroundNeonBitmap,
                               Bitmap backgroundNeonBitmap) {
        mFgNeonBitmap = foregroundNeonBitmap;
        mFgOriginalBitmap = foregroundOriginalBitmap;
        mBgNeonBitmap = backgroundNeonBitmap;

        // Pushes background neon, then foreground neon, then foreground original into the current
        // NeonView.
        setBackgroundNeonBitmap(mBgNeonBitmap);
        setForegroundNeonBitmap(mFgNeonBitmap);
        setForegroundOriginalBitmap(mFgOriginalBitmap);
    }

    /**
     * 设置前景原图
     */
    public void setForegroundOriginalBitmap(Bitmap bitmapForeground) {
        // The field is updated even without a NeonView, but initData does not push it, so it
        // reaches a later view only through another setter call.
        mFgOriginalBitmap = bitmapForeground;
        if (mNeonView != null) {
            mNeonView.setFgOriginalBitmap(bitmapForeground);
        }
    }

    /**
     * 设置前景线稿
     */
    public void setForegroundNeonBitmap(Bitmap bitmapForeground) {
        mFgNeonBitmap = bitmapForeground;
        if (mNeonView != null) {
            mNeonView.setFgNeonBitmap(bitmapForeground);
        }
    }

    /**
     * 设置后景线稿
     */
    public void setBackgroundNeonBitmap(Bitmap bitmapBackground) {
        mBgNeonBitmap = bitmapBackground;
        if (mNeonView != null) {
            mNeonView.setBgNeonBitmap(bitmapBackground);
        }
    }

    /**
     * 获取背景原图
     */
    public Bitmap getBgOriginalBitmap() {
        return mBgOriginalBitmap;
    }

    /**
     * 移动到指定位置
     *
     * @param x 要移动到的 x坐标
     * @param y 要移动到的 y坐标
     */
    public void moveTo(int x, int y) {
        if (mNeonView != null) {
            mNeonView.moveTo(x, y);
        }

    }

    /**
     * 移动到指定位置
     *
     * @param x  要移动到的 x坐标
     * @param y  要移动到的 y坐标
     */
    public void moveTo(int x1, int y1, int x, int y) {
        if (mNeonView != null) {
            mNeonView.moveTo(x1, y1, x, y);
        }
    }

    /**
     * 设置子控件大小
     */
    public void setContainerViewSize(int width, int height) {
        if (mNeonView != null) {
            mNeonView.setContainerSize(width, height);
        }
    }

    /**
     * 设置实际位图矩形大小
     */
    public void setRealBitmapRectF(RectF rectF) {
        if (mNeonView != null) {
            mNeonView.setRealBitmapRect(rectF);
        }
    }

    /**
     * 开始绘制内容
     */
    public void startDrawContent(boolean isDown) {
        if (mNeonView != null) {
            mNeonView.startDrawContent(isDown);
        }
    }

    /**
     * Null before initData has created the NeonView.
     */
    public RectF getViewRect() {
        if (mNeonView != null) {
            return mNeonView.getViewRect();
        }

        return null;
    }
    public void setIsHideNeon(boolean isHideNeon){
        if (mNeonView != null){
            mNeonView.setIsHideNeon(isHideNeon);
        }
    }

    private OnNeonListener onNeonListener;
    public void setOnNeonListener(OnNeonListener onNeonListener) {
        this.onNeonListener = onNeonListener;
    }
    /**
     * The boolean from NeonView's save callback is passed through unchanged.
     */
    public interface OnNeonListener {
        public void onSaveSuccessfully(Bitmap bitmap,boolean isShowBack);

        public void onSaveFailed();
    }
}
