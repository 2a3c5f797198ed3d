package com.welvelix.photoeditor.ai.enhance.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.welmero.photoeditor.R;

/**
 * Stacks an outer layer (centre line and labels) over a SimpleBitmapLayerView and forwards calls
 * to both. Every call is skipped when the matching child is missing from the layout.
 */
public class SimpleImageComparedView extends RelativeLayout {
    private SimpleBitmapLayerView mBitmapLayerView;
    private SimpleOuterLayerView mOuterLayerView;
    private RelativeLayout mRootView;
    private String mLeftText;
    private String mRightText;
    private boolean mIsNeedShowText = true;

    public SimpleImageComparedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SimpleImageComparedView(Context context) {
        this(context, null);
    }

    public SimpleImageComparedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children to this view, so the ids
        // are looked up among them.
        View view = inflate(context, R.layout.view_image_compared_simple, this);
        this.mLeftText = context.getString(R.string.explore_before);
        this.mRightText = context.getString(R.string.explore_after);
        mOuterLayerView = view.findViewById(R.id.outer_effect);
        mBitmapLayerView = view.findViewById(R.id.effect_content);
        mRootView = view.findViewById(R.id.rootView);

        // Initialize outer layer data
        initOutLayer();
    }

    /**
     * Initialize outer layer data
     */
    private void initOutLayer() {
        setIsNeedShowText(mIsNeedShowText);
        setLeftText(mLeftText);
        setRightText(mRightText);
    }

    /**
     * Use the same bitmap for both the before and the after picture
     *
     * @param bitmap bitmap
     */
    public void initBeforeAfterImage(Bitmap bitmap) {
        setBeforeBitmap(bitmap);
        // The after setter also marks the before bitmap for re-fitting, so a single redraw fits
        // both.
        setAfterBitmap(bitmap);
    }

    /**
     * Set the before picture
     *
     * @param bitmap Bitmap
     */
    public void setBeforeBitmap(Bitmap bitmap) {
        if (mBitmapLayerView != null) {
            mBitmapLayerView.setBeforeBitmap(bitmap);
        }
    }

    /**
     * Set the after picture
     *
     * @param bitmap Bitmap
     */
    public void setAfterBitmap(Bitmap bitmap) {
        if (mBitmapLayerView != null) {
            mBitmapLayerView.setAfterBitmap(bitmap);
        }
    }

    /**
     * Set the before picture
     *
     * @param beforeUrl Url
     */
    public void setBeforeUrl(String beforeUrl) {
        if (mBitmapLayerView != null) {
            mBitmapLayerView.setBeforeImageUrl(beforeUrl);
        }
    }

    /**
     * Set the after picture
     *
     * @param afterUrl Url
     */
    public void setAfterUrl(String afterUrl) {
        if (mBitmapLayerView != null) {
            mBitmapLayerView.setAfterImageUrl(afterUrl);
        }
    }

    public void setIsSimplePreview(boolean isSimplePreview) {
        if (mBitmapLayerView != null) {
            mBitmapLayerView.setIsSimplePreview(isSimplePreview);
        }
        if (mRootView != null && isSimplePreview) {
            // The background is set only when enabling; switching back to false keeps the colour.
            mRootView.setBackgroundColor(getResources().getColor(R.color.banner_unselected, null));
        }
    }

    /**
     * Set the coordinates of the midline
     *
     * @param centerLine X coordinate of the midline
     */
    public void setCenterLinePosition(float centerLine) {
        if (mOuterLayerView != null) {
            mOuterLayerView.setCenterLinePosition(centerLine);
        }
        if (mBitmapLayerView != null) {
            // The same x goes to both sides; the bitmap layer maps it to bitmap space.
            mBitmapLayerView.setCenterLinePosition(centerLine, centerLine);
        }
    }

    /**
     * Compressed ratio of images
     */
    public float getZoomScale() {
        if (mBitmapLayerView != null) {
            return mBitmapLayerView.getZoomScale();
        }
        // Returns defaults of scale 1 and offsets 0 when there is no bitmap layer.
        return 1;
    }

    /**
     * Picture center left and right offset
     */
    public float getLeftAndRight() {
        if (mBitmapLayerView != null) {
            return mBitmapLayerView.getLeftAndRight();
        }
        return 0;
    }

    /**
     * Picture center up and down offset
     */
    public float getTopAndBottom() {
        if (mBitmapLayerView != null) {
            return mBitmapLayerView.getTopAndBottom();
        }
        return 0;
    }

    public void setIsNeedShowText(boolean isNeedShowText) {
        this.mIsNeedShowText = isNeedShowText;
        if (mOuterLayerView != null) {
            mOuterLayerView.setIsNeedShowText(isNeedShowText);
        }
    }

    /**
     * Set the left text content
     *
     * @param leftText LeftText
     */
    public void setLeftText(String leftText) {
        // The text is stored even without an outer layer.
        this.mLeftText = leftText;
        if (mOuterLayerView != null) {
            mOuterLayerView.setLeftText(leftText);
        }
    }

    /**
     * Set the right text content
     *
     * @param rightText RightText
     */
    public void setRightText(String rightText) {
        this.mRightText = rightText;
        if (mOuterLayerView != null) {
            mOuterLayerView.setRightText(rightText);
        }
    }
}
