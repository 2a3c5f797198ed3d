/*
 * Decodes photos at a size chosen by a sizing strategy. Each strategy is wrapped in a
 * ScaleBitmapContext, which turns the photo's width and height into a target size that BitmapUtils
 * decodes to. On the count-based edit path, exactly one photo uses SuperHDStrategy, any other
 * count up to six uses HDStrategy, and more than six uses NormalStrategy. The other entry points
 * each fix their strategy or take an explicit size. A single lazily created instance is shared.
 */
package com.welvelix.photoeditor.main.hd;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.hd.strategy.BaseStrategy;
import com.welvelix.photoeditor.main.hd.strategy.HDStrategy;
import com.welvelix.photoeditor.main.hd.strategy.NormalStrategy;
import com.welvelix.photoeditor.main.hd.strategy.SuperHDStrategy;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

public class LoadScaleBitmapFactory {

    /**
     * Upper bound for HDStrategy. Any count at or below six, other than one, falls into that tier.
     */
    private static final int HD_IMAGE_COUNT = 6;
    private static final int SUPER_HD_IMAGE_COUNT = 1;

    /**
     * volatile makes a fully constructed instance visible to every thread that passes the unlocked
     * null check.
     */
    private static volatile LoadScaleBitmapFactory gInstance;

    private LoadScaleBitmapFactory() {
    }

    public static LoadScaleBitmapFactory getInstance() {
        if (null == gInstance) {
            synchronized (LoadScaleBitmapFactory.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (null == gInstance) {
                    gInstance = new LoadScaleBitmapFactory();
                }
            }
        }
        return gInstance;
    }

    private ScaleBitmapContext createScaleBitmapContext(int photoCount) {
        ScaleBitmapContext context;
        // The equality test must come first, because a count of 1 also satisfies the ≤ 6 test. For
        // example, 1 gives SuperHD, 4 and 0 give HD, and 7 gives Normal.
        if (photoCount == SUPER_HD_IMAGE_COUNT) {
            //超清算法
            context = new ScaleBitmapContext(new SuperHDStrategy());
        } else if (photoCount <= HD_IMAGE_COUNT) {
            //高清算法
            context = new ScaleBitmapContext(new HDStrategy());
        } else {
            //普清算法
            context = new ScaleBitmapContext(new NormalStrategy());
        }
        return context;
    }

    /**
     * Always uses NormalStrategy whatever the photo count. The photo is dereferenced, so it must
     * be non-null.
     */
    public Bitmap getBitmapForNormalStrategy(Photo photo) {
        BaseStrategy strategy = new NormalStrategy();
        ScaleBitmapContext context = new ScaleBitmapContext(strategy);
        int[] sizes = context.executeStrategy(photo.width, photo.height);
        return BitmapUtils.getScaleBitmap(sizes[0], sizes[1], photo.path);
    }

    public Bitmap getBitmapForEdit(int photoCount, Photo photo) {
        // A null photo returns null before any strategy or decoding runs.
        if (photo == null) {
            return null;
        }
        return getBitmapForEdit(photoCount, photo.width, photo.height, photo.path);
    }

    /**
     * @param targetWidth  目标图片宽度
     * @param targetHeight 目标图片高度
     * @param path         图片地址
     */
    public Bitmap getBitmapForEdit(int targetWidth, int targetHeight, String path) {
        // Decodes at exactly the size the caller gives, with no strategy applied.
        return BitmapUtils.getScaleBitmap(targetWidth, targetHeight, path);
    }

    private Bitmap getBitmapForEdit(int photoCount, int width, int height, String path) {
        // A fresh context and strategy are built for each call, so no sizing state carries over
        // between decodes.
        ScaleBitmapContext context = createScaleBitmapContext(photoCount);
        int[] sizes = context.executeStrategy(width, height);
        return BitmapUtils.getScaleBitmap(sizes[0], sizes[1], path);
    }

    public Bitmap getBitmapForAIFeature(Photo photo) {
        // HDStrategy is fixed here regardless of how many photos are open.
        ScaleBitmapContext context = new ScaleBitmapContext(new HDStrategy());
        int[] sizes = context.executeStrategy(photo.width, photo.height);
        int width = sizes[0];
        int height = sizes[1];
        String path = photo.path;
        Bitmap bitmap;
        // TextUtils.isEmpty is true for both null and "", so either case falls back to decoding
        // from photo.uri.
        if (!TextUtils.isEmpty(path)) {
            bitmap = BitmapUtils.getScaleBitmap(width, height, path);
        } else {
            bitmap = BitmapUtils.getScaleBitmap(width, height, photo.uri);
        }
        return bitmap;
    }

    public Bitmap getBitmapForFloatPhoto(Photo photo) {
        // Only the path is passed on, so a photo known only by its uri is not read through this
        // method.
        return getBitmapForFloatPhoto(photo.width, photo.height, photo.path);
    }

    /**
     * 按普清算法缩放图片
     *
     * @param picWidth  图片宽度
     * @param picHeight 图片高度
     * @param path      媒体地址
     * @return 缩放后的位图
     */
    private Bitmap getBitmapForFloatPhoto(int picWidth, int picHeight, String path) {
        ScaleBitmapContext context = new ScaleBitmapContext(new NormalStrategy());
        int[] targetSize = context.executeStrategy(picWidth, picHeight);
        int targetWidth = targetSize[0];
        int targetHeight = targetSize[1];

        Bitmap bitmap = BitmapUtils.getScaleBitmap(targetWidth, targetHeight, path);
        // A decoded bitmap is passed through checkBitmapWithAndHeight with the target size. A null
        // result triggers one more decode with the same arguments, and that result is returned
        // as-is, possibly null.
        if (bitmap != null) {
            return BitmapUtils.checkBitmapWithAndHeight(bitmap, targetWidth, targetHeight);
        } else {
            return BitmapUtils.getScaleBitmap(targetWidth, targetHeight, path);
        }
    }
}
