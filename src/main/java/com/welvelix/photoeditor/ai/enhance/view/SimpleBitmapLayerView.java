/*
 * Draws a before image and an after image in one box, split at movable vertical lines: the before
 * image shows left of its line and the after image right of its line, both centered in the view.
 * Bitmaps come in directly or through Glide loads from URLs, and until a side has one, a vector
 * placeholder chosen by the preview mode fills it. onMeasure rebuilds the rectangles and restores
 * the stored line positions, and onDraw fits each bitmap to the measured size once per zoom flag
 * before cropping it at its line. setCenterLinePosition turns caller x coordinates into those line
 * positions using the stored scroll and scale, so setScale and setScrollX must come before it to
 * take effect.
 */
package com.welvelix.photoeditor.ai.enhance.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.lib_guideview.util.ScreenUtils;

public class SimpleBitmapLayerView extends AppCompatImageView {
    private static final ThLog gDebug = ThLog.fromClass(SimpleBitmapLayerView.class);
    /**
     * After the first draw with a zoom flag set, each field holds the fitted copy that zoomBitmap
     * returned, not the bitmap the caller passed in.
     */
    private Bitmap mAfterBitmap, mBeforeBitmap;
    /**
     * Source crop and on-screen destination for the before side; onDraw resets both before every
     * drawBitmap call.
     */
    private Rect mBeforeBitmapRect, mBeforeBitmapTargetRect;
    private Rect mAfterBitmapRect, mAfterBitmapTargetRect;
    private Paint mAfterPaint, mBeforePaint;
    /**
     * mCenterBefore is a width measured from the before image's left edge, while mCenterAfter is
     * an x coordinate in view pixels.
     */
    private int mCenterAfter, mCenterBefore;
    private float mScrollX = 0;
    private float mScale = 1;
    private float mZoomScale = 1;
    private float mLeftAndRight = 0;
    private float mTopAndBottom = 0;
    /**
     * Kept apart from the live values because initPaint copies them back on every measure.
     */
    private int mLastCenterAfter = 0, mLastCenterBefore = 0;
    /**
     * -1 matches no resource, so initRect loads the placeholder again.
     */
    private int mLastPlaceholderRes = -1;
    /**
     * When true, the next onDraw refits that bitmap to the view; the flag is cleared right away so
     * the fitted copy is not scaled again on every frame.
     */
    private boolean mIsNeedZoomBeforeBitmap = true;
    private boolean mIsNeedZoomAfterBitmap = true;
    private boolean mIsNeedZoomPlaceholderBitmap = true;
    private boolean mIsSimplePreview = false;
    private Bitmap mPlaceHolderBitmap;
    private final Context mContext;
    /**
     * Held so a newer load for the same side, or detaching, can cancel the pending request.
     */
    private CustomTarget<Bitmap> mBeforeImageTarget;
    private CustomTarget<Bitmap> mAfterImageTarget;

    public SimpleBitmapLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public SimpleBitmapLayerView(Context context) {
        this(context, null);
    }

    public SimpleBitmapLayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Must run after super.onMeasure, because initRect reads the measured size.
        initRect();
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Paints are built once and reused across measures.
        if (mBeforePaint == null) {
            mBeforePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mBeforePaint.setDither(true);
            mBeforePaint.setColor(Color.parseColor("#989898"));
        }
        if (mAfterPaint == null) {
            mAfterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mAfterPaint.setDither(true);
            mAfterPaint.setColor(Color.parseColor("#989898"));
        }
        // Every measure restores both lines to the last positions set by setCenterLinePosition.
        mCenterAfter = mLastCenterAfter;
        mCenterBefore = mLastCenterBefore;
    }

    /**
     * Initialize Picture Box
     */
    private void initRect() {
        // These halves only give the Rect objects a starting value; onDraw always overwrites both
        // pairs through the set*TargetRect methods.
        mBeforeBitmapRect = new Rect(0, 0, getMeasuredWidth() / 2, getMeasuredHeight());
        mBeforeBitmapTargetRect = new Rect(0, 0, getMeasuredWidth() / 2, getMeasuredHeight());
        mAfterBitmapRect = new Rect(getMeasuredWidth() / 2, 0, getMeasuredWidth(), getMeasuredHeight());
        mAfterBitmapTargetRect = new Rect(getMeasuredWidth() / 2, 0, getMeasuredWidth(), getMeasuredHeight());

        int placeholderRes;
        if (mIsSimplePreview) {
            placeholderRes = R.drawable.ic_vector_explore_placeholder;
        } else {
            placeholderRes = R.drawable.ic_vector_explore_preview_placeholder;
        }
        // Skips a new rasterization when the same placeholder already exists, so a remeasure does
        // not throw away the fitted copy.
        if (placeholderRes == mLastPlaceholderRes && mPlaceHolderBitmap != null) {
            return;
        }

        mPlaceHolderBitmap = getBitmapFromVectorDrawable(placeholderRes);
        mLastPlaceholderRes = placeholderRes;
        // A freshly rasterized placeholder is at its intrinsic size and has to be fitted on the
        // next draw.
        mIsNeedZoomPlaceholderBitmap = true;
    }

    /**
     * Set the size of the picture box
     */
    private void setBeforeBitmapTargetRect(Bitmap bitmap) {
        // Centers the already fitted bitmap in the view; for a 1080x1920 view and a 1080x810
        // bitmap this gives top 555 and left 0.
        int top = (getMeasuredHeight() - bitmap.getHeight()) / 2;
        int left = (getMeasuredWidth() - bitmap.getWidth()) / 2;
        int bottom = top + bitmap.getHeight();
        // The crop runs from the image's left edge for mCenterBefore pixels, and the destination
        // has the same width, so nothing is stretched.
        mBeforeBitmapRect.set(0, 0, mCenterBefore, bitmap.getHeight());
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // On API 28 and below, when mCenterBefore is greater than left plus the image width,
            // the destination becomes the whole image box.
            if (mCenterBefore > left + bitmap.getWidth()) {
                mBeforeBitmapTargetRect.set(left, top, left + bitmap.getWidth(), bottom);
                return;
            }
            mBeforeBitmapTargetRect.set(left, top, left + mCenterBefore, bottom);
        } else {
            mBeforeBitmapTargetRect.set(left, top, left + mCenterBefore, bottom);
        }
    }

    /**
     * Set the size of the picture box
     */
    private void setAfterBitmapTargetRect(Bitmap bitmap) {
        int top = (getMeasuredHeight() - bitmap.getHeight()) / 2;
        int left = (getMeasuredWidth() - bitmap.getWidth()) / 2;
        int right = left + bitmap.getWidth();
        int bottom = top + bitmap.getHeight();

        // The line is converted to image coordinates; with left 100 and mCenterAfter 400, the
        // source starts at x 300 and the destination at x 400, so both have the same width.
        mAfterBitmapRect.set(mCenterAfter - left, 0, bitmap.getWidth(), bitmap.getHeight());
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // The line is held at the image's left edge, so a line at 50 with left 100 crops from
            // 0 and draws from 100.
            mAfterBitmapRect.left = Math.max(mCenterAfter, left) - left;
            mAfterBitmapTargetRect.set(Math.max(mCenterAfter, left), top, right, bottom);
        } else {
            mAfterBitmapTargetRect.set(mCenterAfter, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Anything the ImageView itself draws lies under both layers.
        super.onDraw(canvas);
        if (mBeforeBitmap != null) {
            // Also records the gap between the fitted image and the view edges, which the getters
            // expose later.
            if (mIsNeedZoomBeforeBitmap) {
                mIsNeedZoomBeforeBitmap = false;
                mBeforeBitmap = zoomBitmap(mBeforeBitmap);
                mLeftAndRight = (getMeasuredWidth() - mBeforeBitmap.getWidth()) / 2f;
                mTopAndBottom = (getMeasuredHeight() - mBeforeBitmap.getHeight()) / 2f;
            }
            setBeforeBitmapTargetRect(mBeforeBitmap);
            canvas.drawBitmap(mBeforeBitmap, mBeforeBitmapRect, mBeforeBitmapTargetRect, mBeforePaint);
        } else if (mPlaceHolderBitmap != null) {
            if (mIsNeedZoomPlaceholderBitmap) {
                // Whichever side fits the placeholder first clears this flag, so the other side
                // reuses the same fitted copy.
                mIsNeedZoomPlaceholderBitmap = false;
                mPlaceHolderBitmap = zoomBitmap(mPlaceHolderBitmap);
                mLeftAndRight = (getMeasuredWidth() - mPlaceHolderBitmap.getWidth()) / 2f;
                mTopAndBottom = (getMeasuredHeight() - mPlaceHolderBitmap.getHeight()) / 2f;
            }
            setBeforeBitmapTargetRect(mPlaceHolderBitmap);
            canvas.drawBitmap(mPlaceHolderBitmap, mBeforeBitmapRect, mBeforeBitmapTargetRect, mBeforePaint);
        }
        // Drawn after the before side, so wherever the two crops overlap the after image lies on
        // top, and its fit values overwrite the offsets and zoom scale.
        if (mAfterBitmap != null) {
            if (mIsNeedZoomAfterBitmap) {
                mIsNeedZoomAfterBitmap = false;
                mAfterBitmap = zoomBitmap(mAfterBitmap);
                mLeftAndRight = (getMeasuredWidth() - mAfterBitmap.getWidth()) / 2f;
                mTopAndBottom = (getMeasuredHeight() - mAfterBitmap.getHeight()) / 2f;
            }
            setAfterBitmapTargetRect(mAfterBitmap);
            canvas.drawBitmap(mAfterBitmap, mAfterBitmapRect, mAfterBitmapTargetRect, mAfterPaint);
        } else if (mPlaceHolderBitmap != null) {
            if (mIsNeedZoomPlaceholderBitmap) {
                mIsNeedZoomPlaceholderBitmap = false;
                mPlaceHolderBitmap = zoomBitmap(mPlaceHolderBitmap);
                mLeftAndRight = (getMeasuredWidth() - mPlaceHolderBitmap.getWidth()) / 2f;
                mTopAndBottom = (getMeasuredHeight() - mPlaceHolderBitmap.getHeight()) / 2f;
            }
            setAfterBitmapTargetRect(mPlaceHolderBitmap);
            canvas.drawBitmap(mPlaceHolderBitmap, mAfterBitmapRect, mAfterBitmapTargetRect, mAfterPaint);
        }
    }

    /**
     * Set the coordinates of the midline
     *
     * @param percentAfter  The midline x coordinate for the right picture
     * @param percentBefore The midline x coordinate for the left picture
     */
    public void setCenterLinePosition(float percentAfter, float percentBefore) {
        // The line math uses the widths of whatever each side would draw, falling back to the
        // placeholder.
        Bitmap bitmapBefore = mBeforeBitmap;
        Bitmap bitmapAfter = mAfterBitmap;
        if (bitmapBefore == null) {
            bitmapBefore = mPlaceHolderBitmap;
        }
        if (bitmapAfter == null) {
            bitmapAfter = mPlaceHolderBitmap;
        }
        // Returns with nothing changed when there is no width to measure against, or when the
        // scale, used below as a divisor, is 0.
        if (bitmapBefore == null || bitmapAfter == null || mScale == 0) return;

        // The before image's left margin when scaled by mScale across the screen width; with
        // screen 1080, width 800 and scale 1, this is 140.
        int leftStart = (int) ((ScreenUtils.getScreenWidth(getContext()) - bitmapBefore.getWidth() * mScale) / 2f);

        int rightStart = (int) ((ScreenUtils.getScreenWidth(getContext()) - bitmapAfter.getWidth() * mScale) / 2f);

        if (leftStart < 0) {
            leftStart = 0;
        }

        // Despite their names, both arguments are used as x coordinates, not as fractions.
        float screenWidth = percentAfter;
        float leftWidth = percentBefore;
        if (mIsSimplePreview) {
            // For example, x 540 with scroll 0 and scale 1.5 gives a line at 360.
            mCenterAfter = (int) ((screenWidth + mScrollX) / mScale);
            mCenterBefore = (int) ((leftWidth + mScrollX) / mScale);
        } else {
            // With equal widths both lines share one value, so the two halves meet at the same x.
            if (bitmapAfter.getWidth() == bitmapBefore.getWidth()) {
                mCenterAfter = (int) ((screenWidth + mScrollX) / mScale);
                mCenterBefore = mCenterAfter;
            } else {
                mCenterAfter = (int) ((screenWidth + mScrollX) / mScale);
                // The before line is made relative to its image's margin: x 540, scale 1 and
                // margin 140 give 400.
                mCenterBefore = (int) ((leftWidth + mScrollX) / mScale - leftStart);
            }
        }
        mLastCenterAfter = mCenterAfter;
        mLastCenterBefore = mCenterBefore;
        // postInvalidate is used so this can also be called from a thread other than the UI
        // thread.
        postInvalidate();
    }

    public void setIsSimplePreview(boolean isSimplePreview) {
        mIsSimplePreview = isSimplePreview;
        // Resetting to -1 makes initRect load the placeholder for the new mode even if a
        // placeholder already exists.
        mLastPlaceholderRes = -1;
        initRect();
        postInvalidate();
    }

    /**
     * Set the before picture
     */
    public void setBeforeImageUrl(String url) {
        // The side falls back to the placeholder until the load delivers, and the placeholder is
        // marked for refitting.
        mBeforeBitmap = null;
        mIsNeedZoomPlaceholderBitmap = true;
        postInvalidate();

        loadImage(url, true);
    }

    /**
     * Set the after picture
     */
    public void setAfterImageUrl(String url) {
        mAfterBitmap = null;
        mIsNeedZoomPlaceholderBitmap = true;
        postInvalidate();

        loadImage(url, false);
    }

    /**
     * Set the left bitmap
     *
     * @param bitmap Pictures of the left side
     */
    public void setBeforeBitmap(Bitmap bitmap) {
        // The caller's bitmap is kept as is; it is fitted on the next draw.
        mBeforeBitmap = bitmap;
        mIsNeedZoomBeforeBitmap = true;
        postInvalidate();
    }

    /**
     * Set a picture on the right
     */
    public void setAfterBitmap(Bitmap bitmap) {
        mAfterBitmap = bitmap;
        mIsNeedZoomAfterBitmap = true;
        // The before side is also marked, so the next draw refits both sides, and the offsets end
        // up taken from the after image, which is fitted last.
        mIsNeedZoomBeforeBitmap = true;
        postInvalidate();
    }

    private void loadImage(final String url, final boolean isBeforeUrl) {
        // Clamped to 1 so a view that has not been measured yet still asks for a positive size.
        int targetWidth = Math.max(1, getMeasuredWidth());
        int targetHeight = Math.max(1, getMeasuredHeight());

        // Because of the 0.25 thumbnail, Glide can deliver twice, first the thumbnail and then the
        // full image, and each result replaces the side's bitmap.
        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
            private Bitmap mResource;

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                gDebug.d("onResourceReady === ");
                // Remembered so onLoadCleared can tell whether the side is still drawing this
                // exact object.
                mResource = resource;
                if (isBeforeUrl) {
                    setBeforeBitmap(resource);
                } else {
                    setAfterBitmap(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Glide may reuse the resource after this, so a side still drawing it keeps a copy.
                if (mResource == null) {
                    return;
                }
                // A copy is needed only while the field still holds the delivered object; once
                // onDraw has fitted it, the field holds a separate bitmap.
                if (isBeforeUrl && mBeforeBitmap == mResource) {
                    mBeforeBitmap = mResource.copy(Bitmap.Config.ARGB_8888, false);
                } else if (!isBeforeUrl && mAfterBitmap == mResource) {
                    mAfterBitmap = mResource.copy(Bitmap.Config.ARGB_8888, false);
                }
                mResource = null;
            }
        };

        if (isBeforeUrl) {
            // The previous request for this side is cleared first, so a late result from it cannot
            // overwrite the newer image.
            if (mBeforeImageTarget != null) {
                Glide.with(SimpleBitmapLayerView.this).clear(mBeforeImageTarget);
            }
            mBeforeImageTarget = target;
        } else {
            if (mAfterImageTarget != null) {
                Glide.with(SimpleBitmapLayerView.this).clear(mAfterImageTarget);
            }
            mAfterImageTarget = target;
        }

        Glide.with(SimpleBitmapLayerView.this)
                .asBitmap()
                .load(url)
                .thumbnail(0.25f)
                .override(targetWidth, targetHeight)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Bitmap> target, boolean isFirstResource) {
                        gDebug.d("onLoadFailed === ");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@NonNull Bitmap resource, @NonNull Object model, @NonNull Target<Bitmap> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(target);
    }

    @Nullable
    private Bitmap getBitmapFromVectorDrawable(int placeHolder) {
        Drawable drawable = ContextCompat.getDrawable(mContext, placeHolder);
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Zoom picture
     *
     * @param bitmap Bitmap to be zoomed
     */
    private Bitmap zoomBitmap(Bitmap bitmap) {
        // Returns the bitmap unchanged when it has no area to scale.
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return bitmap;
        }

        Bitmap result = null;
        Matrix m = new Matrix();
        // Takes the smaller ratio so the whole image fits, and this can enlarge small images too;
        // a 2000x1500 bitmap in a 1080x1920 view gives min(0.54, 1.28) = 0.54, or 1080x810.
        mZoomScale = Math.min(getMeasuredWidth() * 1.0f / (bitmap.getWidth() * 1.0f), getMeasuredHeight() * 1.0f / (bitmap.getHeight() * 1.0f));
        m.setScale(mZoomScale, mZoomScale);
        try {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // If the scaled copy fails, the failure is logged and the original bitmap is returned.
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, m, false);
        } catch (IllegalArgumentException e) {
            gDebug.d("缩放失败：" + e);
        }

        if (result == null) {
            return bitmap;
        }
        return result;
    }

    /**
     * This float overload only stores the value for the next setCenterLinePosition call; it does
     * not scroll the view or redraw.
     */
    public void setScrollX(float scrollX) {
        mScrollX = scrollX;
    }

    /**
     * Set Scale
     */
    public void setScale(float scale) {
        // Zero is rejected because setCenterLinePosition divides by it; both sides are marked for
        // refitting, but no redraw is requested here.
        if (scale == 0) return;
        mScale = scale;
        mIsNeedZoomBeforeBitmap = true;
        mIsNeedZoomAfterBitmap = true;
    }

    /**
     * Compressed ratio of images
     */
    public float getZoomScale() {
        // Holds the ratio from the most recent zoomBitmap call, whichever bitmap that was.
        return mZoomScale;
    }

    /**
     * Picture center left and right offset
     */
    public float getLeftAndRight() {
        // Half the horizontal gap left by the last fitted image, e.g. 0 when the image fills the
        // view's width.
        return mLeftAndRight;
    }

    /**
     * Picture center up and down offset
     */
    public float getTopAndBottom() {
        return mTopAndBottom;
    }

    /**
     * Get center point
     */
    public int[] getCenter() {
        int[] center = new int[2];
        // Center of the view in pixels, from the measured size.
        center[0] = getMeasuredWidth() / 2;
        center[1] = getMeasuredHeight() / 2;
        return center;
    }

    public int[] getImageSize() {
        int[] size = new int[2];
        // Prefers the after image; once drawn, these are fitted sizes, and the result is {0, 0}
        // when neither side has a bitmap.
        if (mAfterBitmap != null) {
            size[0] = mAfterBitmap.getWidth();
            size[1] = mAfterBitmap.getHeight();
        } else if (mBeforeBitmap != null) {
            size[0] = mBeforeBitmap.getWidth();
            size[1] = mBeforeBitmap.getHeight();
        }
        return size;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing here fires each target's onLoadCleared, which copies a bitmap the view is still
        // drawing before Glide takes it back.
        if (mBeforeImageTarget != null) {
            Glide.with(SimpleBitmapLayerView.this).clear(mBeforeImageTarget);
            mBeforeImageTarget = null;
        }
        if (mAfterImageTarget != null) {
            Glide.with(SimpleBitmapLayerView.this).clear(mAfterImageTarget);
            mAfterImageTarget = null;
        }
        super.onDetachedFromWindow();
    }
}
