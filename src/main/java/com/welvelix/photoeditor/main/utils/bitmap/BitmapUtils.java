/*
 * Static helpers that load, measure, scale, stamp and free bitmaps. Loading mostly goes through
 * Glide's blocking submit().get(), so those methods must run off the main thread. Apart from
 * loadBitmapFromWebImgUrlUsingGlide, the loaders catch their exceptions and return null.
 * getImageOriginalSize decodes only a file's header. Its size feeds getImageSizeForHighQuality or
 * getImageSize, whose result becomes Glide's override size. The scaling helpers build a Matrix and
 * copy through Bitmap.createBitmap, leaving the source untouched. The watermark methods draw
 * straight onto the caller's bitmap, which must therefore be mutable for Canvas to accept it.
 */
package com.welvelix.photoeditor.main.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.ai.remove.utils.ImageSizeLimit;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.hd.utils.AndroidVersionUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

public class BitmapUtils {
    private static final ThLog gDebug = ThLog.fromClass(BitmapUtils.class);

    /**
     * 主动触发系统对图片的gc机制
     */
    public static void recycle(Bitmap bitmap) {
        if (null != bitmap) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // This runs on every call, even for a null or already recycled bitmap, so the varargs and
        // list overloads request one collection per element.
        System.gc();
    }

    /**
     * 释放多个bitmap
     */
    public static void recycle(Bitmap... bitmaps) {
        // Null elements are skipped by the single-bitmap overload, but a null array throws
        // NullPointerException.
        for (Bitmap bitmap : bitmaps) {
            recycle(bitmap);
        }
    }

    /**
     * 释放一个列表的bitmaps
     */
    public static void recycle(List<Bitmap> bitmaps) {
        // Null entries are skipped; a null list throws NullPointerException.
        for (Bitmap bitmap : bitmaps) {
            recycle(bitmap);
        }
    }

    /**
     * 释放bitmap
     */
    public static void recycleBitmap(Bitmap bitmap) {
        // Unlike recycle, this never requests a collection and discards any exception thrown by
        // recycle().
        if (null != bitmap) {
            if (!bitmap.isRecycled()) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 为图片添加水印
     * @param watermark  水印
     * @param background 要加水印的原图
     * @param imageMinWidth 水印图片的所传照片的最小宽
     * @param hMargin    距离边缘的水平间距
     * @param vMargin    距离边缘的垂直间距
     * @param direction  true是左下角，false是右下角
     */
    public static void addWatermark(Bitmap watermark, Bitmap background, int imageMinWidth,
                                           int hMargin, int vMargin, boolean direction) {
        int backgroundWidth = background.getWidth();
        int backgroundHeight = background.getHeight();
        if(backgroundWidth == 0 || backgroundHeight==0){
            throw new RuntimeException("AlbumBuilder: 加水印的原图宽或高不能为0！") ;
        }

        int watermarkWidth = watermark.getWidth();
        int watermarkHeight = watermark.getHeight();
        // 设置缩放比例
        float scale = ((float)backgroundWidth)/imageMinWidth;
        // Scale is background width divided by imageMinWidth, clamped to [0.4, 1]. For example, a
        // 540 px wide photo with imageMinWidth 1080 gives 0.5, a 300 px one is raised to 0.4 and a
        // 2160 px one is capped at 1. An imageMinWidth of 0 yields infinity, which clamps to 1.
        if(scale>1f){
            scale = 1f;
        }else if(scale<0.4){
            scale = 0.4f;
        }
        // The compound assignment truncates to int, so a 201x80 watermark at 0.5 becomes 100x40. A
        // side that truncates to 0 makes createScaledBitmap throw.
        watermarkWidth *= scale;
        watermarkHeight *= scale;
        // 缩放后的一张具有水印图片的位图
        Bitmap newWatermarkBitmap = Bitmap.createScaledBitmap(watermark, watermarkWidth, watermarkHeight, true);
        Canvas canvas = new Canvas(background);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The watermark's bottom edge sits vMargin above the photo's bottom. On the right-hand
        // side, its right edge sits hMargin in from the photo's right edge.
        if (direction) {//left
            canvas.drawBitmap(newWatermarkBitmap, hMargin, backgroundHeight - watermarkHeight - vMargin, paint);
        } else {
            canvas.drawBitmap(newWatermarkBitmap, backgroundWidth - hMargin - watermarkWidth, backgroundHeight - watermarkHeight - vMargin, paint);
        }
        // createScaledBitmap can hand back the source itself when the size is unchanged, so only a
        // distinct copy is freed; freeing it also requests a collection.
        if (newWatermarkBitmap != watermark) recycle(newWatermarkBitmap);

    }

    /**
     * For watermark with text
     * */
    public static void addWatermarkWithText(Bitmap watermark, Bitmap background, int imageMinWidth, String logoText,
                                                   int hMargin, int vMargin, boolean direction) {
        float backgroundWidth = background.getWidth();
        float backgroundHeight = background.getHeight();
        if(0.f == backgroundWidth || 0.f == backgroundHeight){
            throw new RuntimeException("AlbumBuilder: 加水印的原图宽或高不能为0！") ;
        }

        float watermarkWidth = watermark.getWidth();
        float watermarkHeight = watermark.getHeight();
        // 设置缩放比例
        float scale = backgroundWidth/imageMinWidth;
        if(scale>1f){
            scale = 1f;
        }else if(scale<0.4){
            scale = 0.4f;
        }
        // These stay floats, so the drawing offsets below use the unrounded size while the scaled
        // bitmap itself is cast down with (int).
        watermarkWidth *= scale;
        watermarkHeight *= scale;
        // 缩放后的一张具有水印图片的位图
        Bitmap newWatermarkBitmap = Bitmap.createScaledBitmap(watermark, (int) watermarkWidth, (int) watermarkHeight, true);
        Canvas canvas = new Canvas(background);
        Paint textPaint = new TextPaint();

        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        // The text size is two thirds of the scaled logo's pixel height; a 60 px tall logo gives
        // 40 px text.
        textPaint.setTextSize(newWatermarkBitmap.getHeight() * 2 / 3f);

        Rect bounds = new Rect();
        // Bounds are the ink box relative to the baseline, with top negative above it, so logoText
        // must be non-null.
        textPaint.getTextBounds(logoText, 0, logoText.length(), bounds);
        // The baseline is H - height - top - v, which equals H - bottom - v, putting the ink's
        // bottom vMargin above the photo's bottom. For example, with top -30 and bottom 8 the
        // baseline is H - 8 - v. On the left the text starts right after the logo. On the right
        // its ink ends hMargin from the edge, because x + left + width = W - hMargin.
        if (direction) {//left
            canvas.drawText(logoText, hMargin + watermarkWidth,
                    backgroundHeight - bounds.height() - bounds.top - vMargin, textPaint);
        } else {
            canvas.drawText(logoText, backgroundWidth - hMargin - bounds.width() - bounds.left,
                    backgroundHeight - bounds.height() - bounds.top - vMargin, textPaint);
        }

        // The text is drawn first, so wherever the two overlap the logo paints over it.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        if (direction) {//left
            // The logo's top is raised by the text's ink height plus a sixth of the logo height.
            // With H=1000, v=20, ink height 38 and logo height 60, that gives 1000-38-20-10 = 932.
            // On the right, the logo is placed just left of the text block.
            canvas.drawBitmap(newWatermarkBitmap, hMargin, backgroundHeight - bounds.height() - vMargin - watermarkHeight / 6, paint);
        } else {
            canvas.drawBitmap(newWatermarkBitmap, backgroundWidth - bounds.width() - hMargin - watermarkWidth,
                    backgroundHeight - bounds.height() - vMargin - watermarkHeight / 6, paint);
        }
        if (newWatermarkBitmap != watermark) recycle(newWatermarkBitmap);

    }

    //通过图片选项BitmapOptions来解析出图片的宽和高
    public static void calculateLocalImageSizeThroughBitmapOptions(Context context, Photo photo) throws IOException {
        // Only the header is decoded, so no pixel memory is allocated. A missing file leaves photo
        // unchanged, while other IO errors from opening or closing propagate. An undecodable
        // stream stores -1 in both fields.
        try (InputStream inputStream = context.getContentResolver().openInputStream(photo.uri)) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            photo.width = options.outWidth;
            photo.height = options.outHeight;
        } catch (FileNotFoundException ignored) {
        }
    }

    public static Bitmap getScaleBitmap(Context context, float ratio, Uri uri) {
        // The target is the display size times ratio; a 1080x2400 screen at 0.5 asks for 540x1200
        // through the Uri loader below.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * ratio);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * ratio);
        return getScaleBitmap(width, height, uri);
    }

    public static Bitmap getScaleBitmap(Context context, Uri uri) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // Low Android versions get half the screen size, others three quarters, so a 1080x2400
        // screen gives 540x1200 or 810x1800.
        float ratio = AndroidVersionUtils.isLowVersionAndroid()?0.5f:0.75f;
        int needWidth = (int) (width * ratio);
        int needHeight = (int) (height * ratio);
        return getScaleBitmap(needWidth, needHeight, uri);
    }

    public static Bitmap getScaleBitmap(int width,int height,String url){
        return getScaleBitmap(width, height, url, true);
    }
    public static Bitmap getScaleBitmap(int width,int height,String url, boolean useCache){
        Bitmap resource = null;
        try {
            gDebug.d(String.format(Locale.getDefault(), "==> load bitmap target size,width:%d,height:%d", width, height));
            // With useCache false only the disk cache is bypassed; memory caching keeps Glide's
            // default. Any exception, including interruption or a failed load, yields null with
            // nothing logged.
            if (useCache) {
                resource = Glide.with(AppContext.get())
                        .asBitmap()
                        .load(url)
                        .priority(Priority.HIGH)
                        .override(width, height).submit().get();
            } else {
                resource = Glide.with(AppContext.get())
                        .asBitmap()
                        .load(url)
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(width, height).submit().get();
            }
        } catch (Exception e) {
        }

        if (resource != null) {
            gDebug.d(String.format(Locale.getDefault(), "==> parse bitmap form glide completed,width:%d,height:%d", resource.getWidth(), resource.getHeight()));
        }

        return resource;
    }

    //获取缩放的bitmap
    public static Bitmap getScaleBitmap(Context context,String url){
        // The url is read as a local file path for its bounds. If that decode fails, both sizes
        // are -1 and getImageSizeForHighQuality falls back to the screen size.
        int[] size = getImageOriginalSize(url);
        int[] imageSize = getImageSizeForHighQuality(context, size[0], size[1]);
        int width = imageSize[0];
        int height = imageSize[1];

        Bitmap resource = null;
        try {
            resource = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .priority(Priority.HIGH)
                    .override(width, height)
                    .submit()
                    .get();
            // The full-size decodeFile fallback runs only when Glide returns null; a thrown
            // exception skips it, and the method returns null after logging.
            if (resource == null) {
                resource = BitmapFactory.decodeFile(url);
            }
        } catch (Exception e) {
            gDebug.d("==> parse bitmap error,message:" + e.getMessage());
        }

        return resource;
    }


    public static Bitmap getScaleBitmap(int width,int height,Uri uri){
        Bitmap resource = null;
        try {
            // Both Context overloads above end here; any failure returns null silently.
            resource = Glide.with(AppContext.get())
                    .asBitmap()
                    .load(uri)
                    .priority(Priority.HIGH)
                    .override(width, height)
                    .submit()
                    .get();
        } catch (Exception e) {
        }

        return resource;
    }


    public static Bitmap getScaleBitmap(Uri uri){
        Bitmap resource = null;
        try {
            // No override is set, so Glide picks the size; failures return null.
            resource = Glide.with(AppContext.get())
                    .asBitmap()
                    .load(uri)
                    .priority(Priority.HIGH)
                    .submit()
                    .get();
        } catch (Exception e) {
        }

        return resource;
    }

    public static Bitmap getBitmapByResId(int resId){
        Bitmap resource = null;
        try {
            // As with the Uri loader, no override is set and failures return null.
            resource = Glide.with(AppContext.get())
                    .asBitmap()
                    .load(resId)
                    .priority(Priority.HIGH)
                    .submit()
                    .get();
        } catch (Exception e) {
        }

        return resource;
    }

    public static Bitmap loadBitmapFromWebImgUrlUsingGlide(String imgUrl) throws Exception {
        Bitmap bitmap;
        Context context = AppContext.get();
        // Unlike the other loaders, exceptions from get() reach the caller. A remote-config flag
        // decides whether a 30000 ms request timeout is set; otherwise Glide's default applies.
        if (MainRemoteConfigHelper.glideLoadUseCustomTime()) {
            bitmap = Glide.with(context).asBitmap().load(imgUrl)
                    .apply(new RequestOptions()
                            .timeout(30000))
                    .priority(Priority.HIGH)
                    .submit().get();
        } else {
            bitmap = Glide.with(context).asBitmap().load(imgUrl)
                    .priority(Priority.HIGH)
                    .submit().get();
        }
        return bitmap;
    }

    public static int[] getImageSizeForHighQuality(Context context, int imageWidth, int imageHeight) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        int width = screenWidth;
        int height = screenHeight;
        // The long side is capped by the matching screen side and the other side keeps the aspect
        // ratio. A 3000x4000 image on a 1080x2400 screen gives 1800x2400, since only the height is
        // checked. A 4000x3000 one gives 1080x810. Non-positive dimensions fall through to the
        // plain screen size.
        if (imageWidth > 0 && imageHeight > 0) {
            if (imageHeight > imageWidth) {
                height = Math.min(imageHeight, screenHeight);
                width = (int) ((height * 1.0f / imageHeight) * imageWidth);
            } else {
                width = Math.min(imageWidth, screenWidth);
                height = (int) ((width * 1.0f / imageWidth) * imageHeight);
            }
        }

        //限制长边不超过AI支持的最大尺寸
        int maxWidthOrHeight = Math.max(width, height) ;
        // If the long side still exceeds the AI limit, it is set to that limit and the other side
        // is recomputed from the original dimensions, not from the screen-fitted ones.
        if(maxWidthOrHeight > ImageSizeLimit.AI_SUPPORT_MAX_IMAGE_SIZE.getMaxSize()){
            if(width >= height) {
                width = ImageSizeLimit.AI_SUPPORT_MAX_IMAGE_SIZE.getMaxSize() ;
                height = (int) ((width * 1.0f / imageWidth) * imageHeight);
            }  else {
                height = ImageSizeLimit.AI_SUPPORT_MAX_IMAGE_SIZE.getMaxSize() ;
                width = (int) ((height * 1.0f / imageHeight) * imageWidth);
            }
        }


        int[] size = new int[2];
        size[0] = width;
        size[1] = height;
        return size;
    }

    public static Bitmap getBitmapForOriginalSize(Context context,String url){
        int[] size = getImageOriginalSize(url);
        int width = size[0];
        int height = size[1];
        Bitmap resource = null;
        try {
            // Glide is asked for the full header-reported size, with the same null-only decodeFile
            // fallback as getScaleBitmap(Context, String).
            resource = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .priority(Priority.HIGH)
                    .override(width, height)
                    .submit()
                    .get();
            if (resource == null) {
                resource = BitmapFactory.decodeFile(url);
            }
        } catch (Exception e) {
            gDebug.d("==> parse bitmap error,message:" + e.getMessage());
        }

        return resource;
    }

    /**使用CacheUrl获取bitmap数据*/
    public static Bitmap getBitmapByCacheUrl(Context context, String cacheUrl){
        Bitmap resource = null;
        // A null or empty cacheUrl returns null without a request; otherwise Glide loads it at its
        // default size and priority.
        if (TextUtils.isEmpty(cacheUrl)) {
            return resource;
        }

        try {
            resource = Glide.with(context)
                    .asBitmap()
                    .load(cacheUrl)
                    .submit()
                    .get();
        } catch (Exception e) {
            gDebug.d("==> parse bitmap error,message:" + e.getMessage());
        }
        return resource;
    }

    //drawable to bitmap 按目标宽度等比缩放绘制
    public static Bitmap drawableToBitmap(Drawable drawable, int targetWidth) {
        Rect bounds = drawable.getBounds();
        // The size comes from the drawable's current bounds, else its intrinsic size, else 1x1.
        // The output keeps the aspect ratio: a 200x100 drawable at targetWidth 50 is drawn at
        // scale 0.25 into 50x25. targetWidth, and the rounded height, must be positive or
        // createBitmap throws.
        int width = bounds.width() > 0 ? bounds.width() : drawable.getIntrinsicWidth();
        int height = bounds.height() > 0 ? bounds.height() : drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            width = 1;
            height = 1;
        }
        float scale = (float) targetWidth / width;
        // RGB_565 has no alpha channel, so transparent areas come out black.
        Bitmap bitmap = Bitmap.createBitmap(targetWidth, Math.round(height * scale), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        canvas.scale(scale, scale);
        // Bounds are assigned only when empty and stay set on the drawable afterwards.
        if (bounds.isEmpty()) {
            drawable.setBounds(0, 0, width, height);
        }
        drawable.draw(canvas);
        canvas.restore();
        return bitmap;
    }

    public static Bitmap getScaleBitmapFromDraft(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Each side is capped to the screen, then the image is loaded with disk caching on; a null
        // or empty url returns null.
        int[] size = getImageOriginalSize(url);
        int[] imageSize = getImageSize(context, size[0], size[1]);
        return getScaleBitmap(imageSize[0], imageSize[1], url);
    }

    //宽高分别不超过屏幕宽高
    public static int[] getImageSize(Context context, int imageWidth, int imageHeight) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // Each side is capped independently, so the aspect ratio can change: a 3000x1000 image on
        // a 1080x2400 screen gives 1080x1000.
        if (imageWidth > 0 && imageHeight > 0) {
            width = Math.min(imageWidth, width);
            height = Math.min(imageHeight, height);
        }
        int[] size = new int[2];
        size[0] = width;
        size[1] = height;
        return size;
    }

    //只解析图片边界，获取原始宽高
    public static int[] getImageOriginalSize(String url) {
        // Only the header is read, so the cost is small; a missing or undecodable file leaves both
        // entries at -1.
        int[] size = new int[2];
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }

    //drawable to bitmap 重要：drawable为vector xml时 传入固定像素width height 获取bitmap
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        // A BitmapDrawable yields its own backing bitmap and ignores width and height, so callers
        // share that object. Other drawables, such as vectors, are rendered into a new ARGB_8888
        // bitmap of exactly the given size, and their bounds are overwritten.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }
        else {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    //设置imageview 显示vector的drawable资源
    public static void setImageViewVectorRes(ImageView imageView,int vectorRes){
        // Resource id 0 and a null view are both ignored.
        if(vectorRes!=0&&imageView!=null) {
            imageView.setImageResource(vectorRes);
        }
    }


    public static Bitmap checkBitmapWithAndHeight(Bitmap oldBitmap, int maxWidth, int maxHeight){
        int oldWidth = oldBitmap.getWidth();
        int oldHeight = oldBitmap.getHeight();
        // The same bitmap is returned when both sides fit. Otherwise it is scaled uniformly by the
        // tighter ratio into a new unfiltered copy: 4000x3000 into 2000x2000 uses min(0.5, 0.667)
        // = 0.5 and gives 2000x1500.
        if(oldWidth <= maxWidth && oldHeight <= maxHeight) {
            return oldBitmap;
        }
        float scale = Math.min(maxWidth*1.0f/oldWidth, maxHeight*1.0f/oldHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        return Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, false);
    }

    /**
     * 缩放bitmap
     */
    public static Bitmap scaleBitmap(Bitmap oldBitmap, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);
        int w = oldBitmap.getWidth();
        int h = oldBitmap.getHeight();
        // A bitmap with a zero side is returned as is. Otherwise a new unfiltered copy is scaled
        // by the two factors, and the source is not recycled.
        if (w > 0 && h > 0) {
            gDebug.e("w = " + w + ", h = " + h);
            oldBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, w, h, matrix, false);
        }

        return oldBitmap;
    }

    /**
     * 获取缩放的bitmap
     */
    public static Bitmap zoomBitmap(Bitmap oldBitmap, int destWidth, int destHeight) {
        Matrix matrix = new Matrix();
        float scaleX = destWidth*1.0f/(oldBitmap.getWidth()*1.0f);
        float scaleY = destHeight*1.0f/(oldBitmap.getHeight()*1.0f);
        // This is a uniform fit: 1000x500 into 300x300 uses min(0.3, 0.6) = 0.3 and gives 300x150.
        // A zero destination side makes createBitmap throw IllegalArgumentException, which becomes
        // null.
        float scale = Math.min(scaleX, scaleY);
        matrix.setScale(scale, scale);

        if (oldBitmap.getWidth() > 0 && oldBitmap.getHeight() > 0) {
            int w = oldBitmap.getWidth();
            int h = oldBitmap.getHeight();
            try {
                return Bitmap.createBitmap(oldBitmap, 0, 0, w, h, matrix, false);
            } catch (IllegalArgumentException e) {
                gDebug.e("zoom bitmap failed,error message:" + e.getMessage()) ;
                return null ;
            }

        }

        return oldBitmap;
    }


    /**
     * 获取缩放的bitmap
     */
    public static Bitmap fitXYBitmap(Bitmap oldBitmap, int destWidth, int destHeight) {
        Matrix matrix = new Matrix();
        float scaleX = destWidth*1.0f/(oldBitmap.getWidth()*1.0f);
        float scaleY = destHeight*1.0f/(oldBitmap.getHeight()*1.0f);
        // Each axis is stretched separately, so the aspect ratio changes: 1000x500 to 300x300
        // scales by 0.3 and 0.6.
        matrix.setScale(scaleX, scaleY);

        if (oldBitmap.getWidth() > 0 && oldBitmap.getHeight() > 0) {
            int w = oldBitmap.getWidth();
            int h = oldBitmap.getHeight();
            try {
                return Bitmap.createBitmap(oldBitmap, 0, 0, w, h, matrix, false);
            } catch (IllegalArgumentException e) {
                gDebug.e("fix bitmap failed,error message:" + e.getMessage()) ;
                return null ;
            }
        }

        return oldBitmap;
    }

    /**
     * 根据图片的url直接获取网络image的bitmap值
     *
     * @param url 图片的url
     * @return 经过DeCode后的bitmap值
     */
    public static Bitmap decodedBitmapFromUrl(String url) {
        Bitmap resultBitmap = null;
        HttpURLConnection httpURLConnection = null;
        InputStream in = null;

        try {
            final URL urlInstance = new URL(url);
            // This is a blocking network read on the caller's thread. A URL whose connection is
            // not HTTP fails this cast with an uncaught ClassCastException.
            httpURLConnection = (HttpURLConnection) urlInstance.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();

            in = httpURLConnection.getInputStream();
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // ALPHA_8 is only a preference, and the decoder may pick another config; a stream that
            // cannot be decoded gives null.
            options.inPreferredConfig = Bitmap.Config.ALPHA_8;
            resultBitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (MalformedURLException e) {
            gDebug.d("==> MalformedURLException ==> wrong image url");
        } catch (IOException e) {
            gDebug.d("==> IOException ==> BitmapFactory.decodeStream error");
        } finally {
            // Both resources are released whether decoding succeeded or not, and a failing close
            // is only logged.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    gDebug.d("==> IOException ==> close inputStream failed");
                }
            }
        }

        return resultBitmap;
    }

}
