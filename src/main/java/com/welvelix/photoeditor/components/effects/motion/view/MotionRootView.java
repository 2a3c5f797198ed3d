/*
 * Hosts one MotionView inside an inflated photo container and keeps the foreground and background
 * bitmaps so it can build or rebuild that child. initData clears the children, inflates the layout
 * and calls create(). create() constructs the MotionView with the background, hands it any stored
 * foreground and bridges its callbacks to this view's listener. The remaining setters only forward
 * to the current MotionView and do nothing until initData has run. A new background triggers a
 * full rebuild; a new foreground is passed on live.
 */
package com.welvelix.photoeditor.components.effects.motion.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;

public class MotionRootView extends RelativeLayout {
    private final static ThLog gDebug = ThLog.createCommonLogger("NeonContainerView");
    private MotionView mMotionView;
    private RelativeLayout mPhotoContainer;

    protected Bitmap mFgOriginalBitmap;
    protected Bitmap mBgOriginalBitmap;


    public void initData() {
        // Rebuilds from scratch on every call. A new MotionView replaces the old one, and values
        // given to the old one through the setters below, other than the foreground, are not carried over.
        removeAllViews();
        //图片容器View
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_edit_view, this, true);
        // With attachToRoot true, inflate returns this view itself, so the cast and the lookup
        // work on the children just inflated.
        mPhotoContainer = relativeLayout.findViewById(R.id.view_photo_container);

        create();
        invalidate();
    }

    public MotionRootView(Context context) {
        this(context, null);
    }

    public MotionRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MotionRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void create() {
        // The background goes in here; a stored foreground is passed on right after.
        mMotionView = new MotionView(getContext(), mBgOriginalBitmap);
        if (null != mFgOriginalBitmap) {
            mMotionView.setFgOriginalBitmap(mFgOriginalBitmap);
        }
        // The bridge reads onMotListener each time a callback fires, so a listener set before or
        // after initData is used. With no listener set, callbacks are dropped.
        mMotionView.setOnMotionListener(new MotionView.OnMotListener() {
            @Override
            public void onSaveSuccessfully(Bitmap bitmap, boolean isAdd) {
                if (null != onMotListener) {
                    onMotListener.onSaveSuccessfully(bitmap, isAdd);
                }
            }

            @Override
            public void onSaveFailed() {
                if (null != onMotListener) {
                    onMotListener.onSaveFailed();
                }
            }

            @Override
            public void onMoving() {
                if (null != onMotListener) {
                    onMotListener.onMoving();
                }
            }
        });
        mPhotoContainer.addView(mMotionView);
    }

    /**
     * 从资源加载前景和背景原始图片
     *
     * @param context                      上下文对象
     * @param foregroundOriginalBitmapPath 前景原始图片资源id
     * @param backgroundOriginalBitmapPath 背景原始图片资源id
     */
    public void setImageResource(Context context, final int foregroundOriginalBitmapPath, final int backgroundOriginalBitmapPath) {
        // Both resources are decoded on a single background worker, and the fields are written
        // there. The view is rebuilt in onSuccess only if both decoded, though a bitmap that
        // decoded alone still stays stored.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                mFgOriginalBitmap = BitmapFactory.decodeResource(context.getResources(), foregroundOriginalBitmapPath);
                mBgOriginalBitmap = BitmapFactory.decodeResource(context.getResources(), backgroundOriginalBitmapPath);
                return (mFgOriginalBitmap == null || mBgOriginalBitmap == null) ? false : true;
            }

            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    initData();
                }
            }
        });
    }

    public void setOriginalBgBitmap(Bitmap originalBitmap) {
        mBgOriginalBitmap = originalBitmap;
        // The background reaches the MotionView only through its constructor, so changing it needs
        // the rebuild.
        initData();
    }


    public void setForegroundOriginalBitmap(Bitmap originalBitmap) {
        mFgOriginalBitmap = originalBitmap;

        // Before initData the foreground is only stored here, and create applies it when the
        // MotionView is built.
        if (null != mMotionView) {
            mMotionView.setFgOriginalBitmap(originalBitmap);
        }
    }


    public Bitmap getBgOriginalBitmap() {
        return mBgOriginalBitmap;
    }


    /**
     * Like the setters below, this does nothing until initData has created the MotionView.
     */
    public void setContainerViewSize(int width, int height) {
        if (null != mMotionView) {
            mMotionView.setContainerSize(width, height);
        }
    }

    public void setRealBitmapRectF(RectF realBitmapRf) {
        if (null != mMotionView) {
            mMotionView.setRealBitmapRect(realBitmapRf);
        }
    }

    public void startDrawContent(boolean isDrawContentView) {
        if (null != mMotionView) {
            mMotionView.startDrawContent(isDrawContentView);
        }
    }

    /**
     * Before the first build there is no MotionView, so callers get null.
     */
    public RectF getViewRect() {
        if (null != mMotionView) {
            return mMotionView.getViewRect();
        }
        return null;
    }

    public void setIsHideMotion(boolean isHideMotion) {
        if (null != mMotionView) {
            // The hide flag goes to the child's setIsHideNeon.
            mMotionView.setIsHideNeon(isHideMotion);
        }
    }

    public void setDx(float dx) {
        if (null != mMotionView) {
            mMotionView.setDx(dx);
        }
    }

    public void setDy(float dy) {
        if (null != mMotionView) {
            mMotionView.setDy(dy);
        }
    }


    public void setMotionAlpha(int alpha) {
        if (null != mMotionView) {
            mMotionView.setMotionAlpha(alpha);
        }
    }

    public void setMotionNumber(int number) {
        if (null != mMotionView) {
            mMotionView.setMotionNumber(number);
        }
    }

    /**
     * Stays null until set, and the bridge in create checks it before every relay.
     */
    private OnMotListener onMotListener;

    public void setOnMotListener(OnMotListener onNeonListener) {
        this.onMotListener = onNeonListener;
    }

    public interface OnMotListener {

        void onSaveSuccessfully(Bitmap bitmap, boolean isAdd);

        void onSaveFailed();

        void onMoving();

    }
}
