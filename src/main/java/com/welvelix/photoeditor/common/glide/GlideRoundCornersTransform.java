/*
 * Center-crops the picture through the parent CenterCrop, then paints the cropped bitmap into a
 * pooled ARGB_8888 bitmap of the same size as a rounded rectangle through a clamped BitmapShader.
 * Corners switched off with setNeedCorner are painted over again as square patches one radius
 * wide. The radius and the four corner flags are the whole identity of the transform: equals,
 * hashCode and the disk cache key are built from them, so two instances with the same settings
 * share Glide's cached results.
 */
package com.welvelix.photoeditor.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Center-crops the picture and rounds its corners with the given radius in pixels. setNeedCorner
 * picks which corners are rounded; all four are by default.
 */
public class GlideRoundCornersTransform extends CenterCrop {

    /**
     * Prefixes the hash and cache key strings so they stay apart from those of other transforms
     * with similar field values.
     */
    private static final String ID = "com.welvelix.photoeditor.common.glide.GlideRoundCornersTransform";

    private final float mRadius;
    private boolean mLeftTop = true;
    private boolean mRightTop = true;
    private boolean mLeftBottom = true;
    private boolean mRightBottom = true;

    /**
     * The radius is used as given, in pixels of the cropped output; nothing here scales it by
     * screen density.
     */
    public GlideRoundCornersTransform(Context context, float radius) {
        mRadius = radius;
    }

    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        mLeftTop = leftTop;
        mRightTop = rightTop;
        mLeftBottom = leftBottom;
        mRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = super.transform(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Pixels outside the rounded rectangle are never drawn, so the bitmap must carry alpha for
        // them to show as transparent.
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The result has the source's exact size, so the shader maps source pixels one to one and
        // CLAMP never has to stretch an edge.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);

        // Corners that stay square are painted over again without rounding.
        if (!mLeftTop) {
            // Uses the same shader paint, so the patch refills the corner with the source's own
            // pixels and hides the rounding.
            canvas.drawRect(0, 0, mRadius, mRadius, paint);
        }
        if (!mRightTop) {
            // With width 200 and radius 20 the patch spans x from 180 to 200 and y from 0 to 20.
            canvas.drawRect(width - mRadius, 0, width, mRadius, paint);
        }
        if (!mLeftBottom) {
            canvas.drawRect(0, height - mRadius, mRadius, height, paint);
        }
        if (!mRightBottom) {
            canvas.drawRect(width - mRadius, height - mRadius, width, height, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundCornersTransform)) {
            return false;
        }
        GlideRoundCornersTransform other = (GlideRoundCornersTransform) o;
        // The radius is compared exactly as a float, matching the string used in hashCode.
        return mRadius == other.mRadius && mLeftTop == other.mLeftTop && mRightTop == other.mRightTop
                && mLeftBottom == other.mLeftBottom && mRightBottom == other.mRightBottom;
    }

    @Override
    public int hashCode() {
        return (ID + mRadius + mLeftTop + mRightTop + mLeftBottom + mRightBottom).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // With radius 20 and only the right-top corner square, the bytes hashed are ID followed by
        // "20.0truefalsetruetrue".
        messageDigest.update((ID + mRadius + mLeftTop + mRightTop + mLeftBottom + mRightBottom).getBytes(StandardCharsets.UTF_8));
    }
}
