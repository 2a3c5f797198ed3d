/*
 * Loads images from a file path or a drawable resource at a size bounded by both the screen and
 * the AI size limit, and offers helpers for stretching images, reading their bounds and showing
 * vectors. Both loaders first read only the image bounds and turn them into a target size with
 * getImageSizeForHighQuality. They then ask Glide for a bitmap of that size and block the calling
 * thread until it arrives, so they belong off the main thread. Errors are swallowed and come back
 * as a null bitmap.
 */
package com.welvelix.photoeditor.components.ai.remove.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

public class BitmapUtils {

    /**
     * 缩放图片
     * @param context 上下文
     * @param url 图片url
     * @return Bitmap or NULL
     */
    public static Bitmap getScaleBitmap(Context context, String url) {
        // If the file cannot be decoded, both sizes are -1 and the size calculation starts from
        // the screen size instead.
        int[] imageOriginalSize = getImageOriginalSize(url);
        int[] imageSizeForHighQuality = getImageSizeForHighQuality(context, imageOriginalSize[0], imageOriginalSize[1]);
        int imageWidth = imageSizeForHighQuality[0];
        int imageHeight = imageSizeForHighQuality[1];
        Bitmap resource = null;
        try {
            RequestBuilder<Bitmap> builder = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .priority(Priority.HIGH)
                    .override(imageWidth, imageHeight);
            // Blocks until Glide delivers or fails; a failure throws, is caught below and leaves
            // the result null.
            resource = builder.submit().get();
            if (resource == null) {
                // This fallback decodes at the full original size, without the target-size bound.
                resource = BitmapFactory.decodeFile(url);
            }
        } catch (Exception ignored) {
        }
        return resource;
    }

    public static Bitmap getScaleBitmap(Context context, @DrawableRes int res) {
        // A missing context or resource id 0 yields null without touching Glide.
        if (context == null || res == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Fills only options.outWidth and outHeight; no pixels are allocated.
        BitmapFactory.decodeResource(context.getResources(), res, options);

        int[] imageSizeForHighQuality = BitmapUtils.getImageSizeForHighQuality(context, options.outWidth, options.outHeight);
        int imageWidth = imageSizeForHighQuality[0];
        int imageHeight = imageSizeForHighQuality[1];
        Bitmap resource = null;
        try {
            RequestBuilder<Bitmap> builder = Glide.with(context)
                    .asBitmap()
                    .load(res)
                    .priority(Priority.HIGH)
                    .override(imageWidth, imageHeight);
            resource = builder.submit().get();
            if (resource == null) {
                resource = BitmapFactory.decodeResource(context.getResources(), res);
            }
        } catch (Exception ignored) {
        }
        return resource;
    }

    /**
     * 将图片拉伸成View宽高这么大（不考虑比例）
     * @param bitmap Bitmap
     * @param width 宽度
     * @param height 高度
     * @return Bitmap
     */
    public static Bitmap scaleBitmapForViewSize(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // Separate x and y factors mean the aspect ratio is not kept. For example, a 200x100
        // bitmap stretched to 300x300 is scaled by 1.5 across and 3 down.
        matrix.setScale(width * 1.0f / bitmap.getWidth(), height * 1.0f / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 根据原图比例将图片缩放至 min(屏幕宽高, 原图宽高)，并限制最大边长
     *
     * @param context     上下文
     * @param imageWidth  图片宽度
     * @param imageHeight 图片高度
     * @return [0] = width; [1] = height
     */
    private static int[] getImageSizeForHighQuality(Context context, int imageWidth, int imageHeight) {
        // The screen size is the starting bound, and it stays the result when the image size is
        // unknown (zero or negative) and within the cap.
        int rotationWidth = context.getResources().getDisplayMetrics().widthPixels;
        int rotationHeight = context.getResources().getDisplayMetrics().heightPixels;
        if (imageWidth > 0 && imageHeight > 0) {
            // The longer image edge is clamped to the matching screen edge and never enlarged, and
            // the other edge follows the image's ratio. Example: on a 1080x2340 screen a 4000x3000
            // image becomes 1080x810, and a 3000x4000 image becomes 1755x2340.
            if (imageHeight > imageWidth) {
                // portrait image: fit by height
                rotationHeight = Math.min(imageHeight, rotationHeight);
                rotationWidth = (int) ((1.0f * rotationHeight / imageHeight) * imageWidth);
            } else {
                // landscape or square image: fit by width
                rotationWidth = Math.min(imageWidth, rotationWidth);
                rotationHeight = (int) ((1.0f * rotationWidth / imageWidth) * imageHeight);
            }
        }

        // A second clamp caps the longer edge at the limit's maxSize and recomputes the other edge
        // from the original image ratio. Example: on a 2560x1600 screen a 4000x3000 image first
        // becomes 2560x1920, then 2048x1536.
        if (Math.max(rotationWidth, rotationHeight) > ImageSizeLimit.AI_SUPPORT_MAX_IMAGE_SIZE.getMaxSize()) {
            if (rotationWidth >= rotationHeight) {
                rotationWidth = ImageSizeLimit.AI_SUPPORT_MAX_IMAGE_SIZE.getMaxSize();
                rotationHeight = (int) ((1.0f * rotationWidth / imageWidth) * imageHeight);
            } else {
                rotationHeight = ImageSizeLimit.AI_SUPPORT_MAX_IMAGE_SIZE.getMaxSize();
                rotationWidth = (int) ((1.0f * rotationHeight / imageHeight) * imageWidth);
            }
        }

        return new int[]{rotationWidth, rotationHeight};
    }

    /**
     * 获取图片的原始宽高
     * @param url 图片url
     * @return 原始宽高[宽，高]
     */
    public static int[] getImageOriginalSize(String url) {
        int[] imageOriginalSize = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the header is read; if decoding fails, both sizes come
        // back as -1.
        BitmapFactory.decodeFile(url, options);
        imageOriginalSize[0] = options.outWidth;
        imageOriginalSize[1] = options.outHeight;
        return imageOriginalSize;
    }

    /**
     * 为指定ImageView设置Vector资源并指定软件渲染
     * @param ivView ImageView
     * @param drawableId 资源ID
     */
    public static void setImageViewVectorRes(ImageView ivView, int drawableId) {
        if (drawableId == 0 || ivView == null) {
            return;
        }
        // Software layer rendering is set before the drawable is assigned, so the vector is drawn
        // on the software path.
        ivView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ivView.setImageResource(drawableId);
    }

}
