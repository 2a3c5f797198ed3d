/*
 * Combines three inflated children into a before/after comparison. An OuterLayerView overlay draws
 * the draggable divider, labels and resolution text, a ZoomLayout handles zoom and scrolling, and
 * the BitmapLayerView inside it draws the split bitmaps. Divider drags and zoom changes both end
 * in BitmapLayerView.setCenterLinePosition. mLastPositionX holds the divider's last screen x, so a
 * zoom or a new after bitmap keeps the split under the handle. Display settings are cached in
 * fields, initOutLayer pushes them to the overlay during construction, and the setters forward
 * later changes.
 */
package com.welvelix.photoeditor.ai.enhance.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.remove.utils.ViewSizeUtils;

public class ImageComparedView extends RelativeLayout {
    private BitmapLayerView mBitmapLayerView;
    private OuterLayerView mOuterLayerView;
    private ZoomLayout mZoomLayout;
    private Bitmap mBeforeBitmap;
    private Bitmap mAfterBitmap;
    /**
     * Last divider x in screen pixels; BitmapLayerView converts it to a bitmap column using the
     * current scale and scroll.
     */
    private float mLastPositionX = 0;
    private String mLeftText;
    private String mRightText;
    private boolean mIsNeedShowTip = false;
    private boolean mIsNeedShowText = true;
    /**
     * The first setEffectViewSize call clears this flag, so the content view is sized from the
     * first before bitmap only.
     */
    private boolean mIsNeedInitBitmapView = true;
    private boolean mOutLayoutCenterIconHaveShadow = true;
    private OnOuterLayerViewCenterChangeListener mOnOuterLayerViewCenterChangeListener;
    private boolean mIsNeedSendEasyTracker = true;

    public ImageComparedView(Context context) {
        this(context, null);
    }

    public ImageComparedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageComparedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default labels are read before initView so that initOutLayer can push them to the
        // overlay.
        mLeftText = getResources().getString(R.string.enhance_before);
        mRightText = getResources().getString(R.string.enhance_after);
        initView(context);
    }


    private void initView(Context context) {
        View view = inflate(context, R.layout.view_image_compared, this);
        mOuterLayerView = view.findViewById(R.id.outer_effect);
        mZoomLayout = view.findViewById(R.id.zoom_container);
        mBitmapLayerView = view.findViewById(R.id.effect_content);

        mZoomLayout.setZoomLayoutGestureListener(new ZoomLayout.ZoomLayoutGestureListener() {
            @Override
            public void onScaleBegin() {

            }

            @Override
            public void onScale(float scale, float scrollX) {
                if (mBitmapLayerView != null) {
                    mBitmapLayerView.setScale(scale);
                    mBitmapLayerView.setScrollX(scrollX);
                    // Reapplies the unchanged screen x so the split stays under the handle while
                    // the content zooms or scrolls beneath it.
                    mBitmapLayerView.setCenterLinePosition(mLastPositionX);
                }
            }

            @Override
            public void onScaleEnd() {

            }
        });

        // Each drag update goes to the bitmap layer first and then to the external listener.
        mOuterLayerView.setOnCenterChangedListener(x -> {
            if (mIsNeedSendEasyTracker) {
                mIsNeedSendEasyTracker = false;
            }
            mLastPositionX = x;
            if (mBitmapLayerView != null) {
                mBitmapLayerView.setCenterLinePosition(x);
            }
            if (mOnOuterLayerViewCenterChangeListener != null) {
                mOnOuterLayerViewCenterChangeListener.onCenterChanged(x);
            }
            // Every change posts its own delayed hide on the calling thread's looper, so the tip
            // is hidden 500 ms after each change.
            Handler handler = new Handler();
            handler.postDelayed(() -> mOuterLayerView.setIsNeedShowTip(false), 500);

        });
        initBitmapLayer();
        initOutLayer();
    }

    private void initBitmapLayer() {
        // During construction both bitmaps are still null, so these calls only reset the layer's
        // state; the divider then starts at half the screen width.
        mBitmapLayerView.setBeforeBitmap(mBeforeBitmap);
        mBitmapLayerView.setAfterBitmap(mAfterBitmap);
        if (mBeforeBitmap != null) {
            setEffectViewSize(mBeforeBitmap);
        }
        //未编辑状态 设置分割线的位置居中
        float x = ScreenUtils.getScreenWidth() / 2f;
        mLastPositionX = x;
        mBitmapLayerView.setCenterLinePosition(x);
    }

    private void initOutLayer() {
        setIsNeedShowText(mIsNeedShowText);
        setIsNeedShowTip(mIsNeedShowTip);
        setLeftText(mLeftText);
        setRightText(mRightText);
        setOutLayoutCenterIconHaveShadow(mOutLayoutCenterIconHaveShadow);
    }

    private void setEffectViewSize(Bitmap bitmap) {
        mIsNeedInitBitmapView = false;
        ZoomLayout zoomLayout = findViewById(R.id.zoom_container);
        //当前区域屏幕的高度
        int height = zoomLayout.getHeight() - SizeUtils.dp2px(30);
        //当前屏幕宽度
        int width = ScreenUtils.getScreenWidth();
        // The fitted size from ViewSizeUtils becomes the content view's exact width and height.
        int[] targetFillScreenSize = ViewSizeUtils.getTargetFillScreenSize(bitmap.getWidth(), bitmap.getHeight(), width, height);
        width = targetFillScreenSize[0];
        height = targetFillScreenSize[1];
        // The cast requires the content view's parent in the layout to be a LinearLayout; the
        // layout params are replaced only when they are present.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBitmapLayerView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
            mBitmapLayerView.setLayoutParams(layoutParams);
        }
    }

    public void initBeforeAfterImage(Bitmap bitmap) {
        // Puts the same bitmap on both sides, so the split shows no visible difference until a
        // real after bitmap arrives; on first use this also sizes the content view.
        setBeforeBitmap(bitmap);
        setAfterBitmap(bitmap);
    }

    public void setBeforeBitmap(Bitmap beforeBitmap) {
        this.mBeforeBitmap = beforeBitmap;
        if (mBitmapLayerView != null) {
            mBitmapLayerView.setBeforeBitmap(beforeBitmap);
            if (mIsNeedInitBitmapView) {
                setEffectViewSize(beforeBitmap);
            }
        }
    }

    public void setAfterBitmap(Bitmap afterBitmap) {
        this.mAfterBitmap = afterBitmap;
        if (mBitmapLayerView != null) {
            mBitmapLayerView.setAfterBitmap(afterBitmap);
            // Reapplies the stored screen x after the layer's own update, so the split lands under
            // the current handle position.
            mBitmapLayerView.setCenterLinePosition(mLastPositionX);
        }

    }

    public void setIsNeedShowTip(boolean isNeedShowTip) {
        this.mIsNeedShowTip = isNeedShowTip;
        if (mOuterLayerView != null) {
            mOuterLayerView.setIsNeedShowTip(isNeedShowTip);
        }
    }

    public void setCenterLinePosition(float x) {
        if (mOuterLayerView != null) {
            // Moves the overlay handle and the bitmap split together, and stores x for later zoom
            // and bitmap updates.
            mOuterLayerView.setCenterLinePosition(x);
        }
        mLastPositionX = x;
        if (mBitmapLayerView != null) {
            mBitmapLayerView.setCenterLinePosition(x);
        }
    }

    public void setIsDrawResolution(boolean isNeedShowHasResolution) {
        if (mOuterLayerView != null) {
            mOuterLayerView.setIsDrawResolution(isNeedShowHasResolution);

        }
    }

    public void setBeforeResolutionText(String resolutionText) {
        if (mOuterLayerView != null) {
            mOuterLayerView.setBeforeResolutionText(resolutionText);

        }
    }

    public void setAfterResolutionText(String resolutionText) {
        if (mOuterLayerView != null) {
            mOuterLayerView.setAfterResolutionText(resolutionText);

        }
    }

    /**
     * These values are meaningful only after the content view has drawn a fitted bitmap; before
     * that they read 1, 0 and 0.
     */
    public float getZoomScale() {
        return mBitmapLayerView.getZoomScale();
    }

    public float getLeftAndRight() {
        return mBitmapLayerView.getLeftAndRight();
    }

    public float getTopAndBottom() {
        return mBitmapLayerView.getTopAndBottom();
    }

    public void setIsNeedShowText(boolean isNeedShowText) {
        this.mIsNeedShowText = isNeedShowText;
        if (mOuterLayerView != null) {
            mOuterLayerView.setIsNeedShowText(isNeedShowText);
        }
    }

    public void setLeftText(String leftText) {
        this.mLeftText = leftText;
        if (mOuterLayerView != null) {
            mOuterLayerView.setLeftText(leftText);
        }
    }

    public void setRightText(String rightText) {
        this.mRightText = rightText;
        if (mOuterLayerView != null) {
            mOuterLayerView.setRightText(rightText);
        }
    }

    public void setSmoothScale(float scale, int x, int y) {
        if (mZoomLayout != null) {
            mZoomLayout.smoothScale(scale, x, y);
        }
    }

    public void setScale(float scale, int x, int y) {
        if (mZoomLayout != null) {
            mZoomLayout.setScale(scale, x, y);
        }
    }

    public void processScroll(int fromX, int fromY, int toX, int taY) {
        if (mZoomLayout != null) {
            mZoomLayout.processScroll(fromX, fromY, toX, taY);
        }
    }

    public float getScale() {
        // Falls back to 1.0, meaning no zoom, when the container is absent.
        if (mZoomLayout != null) {
            return mZoomLayout.getCurrentZoom();
        } else {
            return 1.0f;
        }
    }

    public void setOutLayoutCenterIconHaveShadow(boolean haveShadow) {
        this.mOutLayoutCenterIconHaveShadow = haveShadow;
        if (mOuterLayerView != null) {
            mOuterLayerView.setCenterIconIsNeedShadow(haveShadow);
        }
    }

    public void setOnOuterLayerViewCenterChangeListener(OnOuterLayerViewCenterChangeListener listener) {
        this.mOnOuterLayerViewCenterChangeListener = listener;
    }

    public interface OnOuterLayerViewCenterChangeListener {
        void onCenterChanged(float x);
    }

}
