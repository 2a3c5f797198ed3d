/*
 * Loads images from a file path or a drawable resource, scaled down to fit the screen and the AI
 * size cap. Loading uses Glide with a blocking get, falling back to a full BitmapFactory decode.
 * The target size comes from bounds read without decoding pixels, and the loaders return null on
 * any exception. Also scales a bitmap to an exact view size and sets vector drawables with
 * software rendering.
 */
package com.welvelix.photoeditor.ai.remove.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

public class BitmapUtils {
    /**
     * Blocks until Glide delivers the bitmap, so call it off the main thread; any failure yields
     * null.
     */
    public static Bitmap getScaleBitmap(Context context, String photoPath) {

        // Reads bounds only; non-positive sizes make the target default to the screen size.
        int[] originalSize = getImageOriginalSize(photoPath);
        int[] size = getImageSizeForHighQuality(context, originalSize[0], originalSize[1]);
        int dstWidth = size[0];
        int dstHeight = size[1];

        Bitmap bitmap;
        try {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(photoPath)
                    .priority(Priority.HIGH);
            bitmap = requestBuilder
                    .override(dstWidth, dstHeight)
                    .submit()
                    .get();

            // The fallback decodes at full resolution, without the size cap.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeFile(photoPath);
            }

        } catch (Exception e) {
            bitmap = null;
        }

        return bitmap;
    }


    /**
     * Same flow for a drawable resource; a null context or an id of 0 returns null before any
     * work.
     */
    public static Bitmap getScaleBitmap(Context context, int drawableResId) {
        if (context == null || drawableResId == 0) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), drawableResId, options);

        int[] size = getImageSizeForHighQuality(context, options.outWidth, options.outHeight);
        int dstWidth = size[0];
        int dstHeight = size[1];

        Bitmap bitmap;
        try {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(drawableResId)
                    .priority(Priority.HIGH);

            bitmap = requestBuilder
                    .override(dstWidth, dstHeight)
                    .submit()
                    .get()
            ;

            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId);
            }

        } catch (Exception e) {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Stretches each axis independently to exactly viewWidth x viewHeight, so the aspect ratio is
     * not kept. For example, 1000x500 into 300x300 scales x by 0.3 and y by 0.6.
     */
    public static Bitmap scaleBitmapForViewSize(Bitmap originalBitmap, final int viewWidth, final int viewHeight) {
        Matrix matrix = new Matrix();
        matrix.setScale(viewWidth * 1.0f / originalBitmap.getWidth(), viewHeight * 1.0f / originalBitmap.getHeight());
        return Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
    }

    /**
     * Bounds the longer image side by the matching screen dimension without upscaling, keeps the
     * aspect ratio, then caps the longer side at the AI maximum. On a 1080x2340 screen, 4000x3000
     * gives min(4000,1080)=1080 by 810.
     */
    private static int[] getImageSizeForHighQuality(Context context, int imageWidth, int imageHeight) {
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels;

        int dstWidth = maxWidth;
        int dstHeight = maxHeight;

        if (imageWidth > 0 && imageHeight > 0) {
            if (imageHeight > imageWidth) {
                dstHeight = Math.min(imageHeight, maxHeight);
                dstWidth = (int) (1.0f * dstHeight / imageHeight * imageWidth);
            } else {
                dstWidth = Math.min(imageWidth, maxWidth);
                dstHeight = (int) (1.0f * dstWidth / imageWidth * imageHeight);
            }
        }

        // When the longer side still exceeds 2048, it becomes 2048 and the other side is
        // recomputed from the original ratio. A 3000x4000 image on a 1440x3200 screen gets
        // 2400x3200 first, then 1536x2048.
        if (Math.max(dstWidth, dstHeight) > ImageSizeLimit.AI_SUPPORT_MAX_IMAGE_SIZE.getMaxSize()) {
            if (dstWidth >= dstHeight) {
                dstWidth = ImageSizeLimit.AI_SUPPORT_MAX_IMAGE_SIZE.getMaxSize();
                dstHeight = (int) (1.0f * dstWidth / imageWidth * imageHeight);
            } else {
                dstHeight = ImageSizeLimit.AI_SUPPORT_MAX_IMAGE_SIZE.getMaxSize();
                dstWidth = (int) (1.0f * dstHeight / imageHeight * imageWidth);
            }
        }

        return new int[]{dstWidth, dstHeight};
    }

    public static int[] getImageOriginalSize(String photoPath) {
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }

    public static void setImageViewVectorRes(ImageView imageView, int vectorRes) {
        if(vectorRes == 0|| imageView == null){
            return;
        }
        // The software layer makes the view render without hardware acceleration before the vector
        // is assigned.
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        imageView.setImageResource(vectorRes);
    }
}
