/*
 * Bitmap helpers for the cutout screens. Most take a bitmap and return a new one that is scaled
 * for upload, resized, outlined, grayed, brightened, thresholded, recoloured into a mask keeping
 * only the alpha shape, or given a background colour. Others measure cutouts: they find the
 * bounding box of the non-transparent pixels, test the overlap between a cutout and a painted
 * area, and carry per-pixel alpha over from a differently sized original. getCutoutRealContentSize
 * stores the latest bounding box in the static locationSize, which getLocationSize hands out, so
 * one call must come before the other and every caller shares that field.
 */
package com.welvelix.photoeditor.components.cutout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.util.Pair;

import java.io.File;

public class CutUtils {

    /**
     * Opaque red. getMaskByPixel uses its RGB, matching the red that the colour matrix in getMask
     * produces.
     */
    public static final int MASK_COLOR = 0xffff0000;
    public static final int MASK_ONLINE_COLOR = Color.parseColor("#FFB25B");
    /**
     * Holds {left, right, top, bottom} from the last getCutoutRealContentSize call, and all four
     * are 0 before the first call. getLocationSize returns this array object itself. Because each
     * later call assigns a new array, an array fetched earlier keeps its old values.
     */
    static int[] locationSize = new int[4];

    public static int[] getLocationSize() {
        return locationSize;
    }

    /**
     * The longest side, in pixels, of an image sent to the cutout server.
     */
    private static final int UPLOAD_MAX_SIZE = 1024;

    /**
     * Decodes the file no larger than UPLOAD_MAX_SIZE on its longer side, keeping its aspect
     * ratio; null when the file cannot be decoded.
     */
    public static Bitmap getUploadSizeBitmap(Context context, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        // Doubles the sample size while halving once more still leaves the longer side at 1024 or
        // more. For a 4000x3000 file, 4000/2 = 2000 passes and 4000/4 = 1000 stops, so sampleSize
        // is 2 and the decode is about 2000x1500.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= UPLOAD_MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        // Exact final scale: continuing the example, 1024/2000 = 0.512 gives 1024x768. An image
        // already within the limit is returned as decoded.
        float scale = UPLOAD_MAX_SIZE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * Scales by newWidth / source width on both axes, so the aspect ratio is kept and newHeight
     * only sets the canvas size. The image is then centred vertically. A 200x100 bitmap drawn into
     * 400x400 scales by 2 to 400x200 and is shifted down by (400 - 200) / 2 = 100, while a taller
     * scaled image gets a negative shift and is cropped.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap _bmp = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        float scaleWidth, scaleHeight;
        scaleWidth = ((float) newWidth) / bitmap.getWidth();
        scaleHeight = scaleWidth;
        Canvas _cvs = new Canvas(_bmp);
        Matrix matrix = new Matrix();
        // Calling preScale after postTranslate makes the matrix scale first and translate
        // afterwards, so the offset is in output pixels.
        matrix.postTranslate(0, ((float)(newHeight - (bitmap.getHeight() * scaleHeight))) / 2);
        matrix.preScale(scaleWidth, scaleHeight);
        Paint _pnt = new Paint();
        _pnt.setFilterBitmap(true);
        _cvs.drawBitmap(bitmap, matrix, _pnt);
        return _bmp;
    }

    public static Bitmap getOriginalBitmap(Bitmap mBitmap, int newWidth, int newHeight) {
        float widthRatio = mBitmap.getWidth() / ((float) newWidth);
        float heightRatio = mBitmap.getHeight() / ((float) newHeight);
        int w = (int) (widthRatio * newWidth);
        int h = (int) (heightRatio * newHeight);

        Bitmap _bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas _cvs = new Canvas(_bmp);
        Matrix matrix = new Matrix();
        matrix.postTranslate((w - (float) mBitmap.getWidth()) / 2, (h - (float) mBitmap.getHeight()) / 2);
        Paint _pnt = new Paint();
        _pnt.setFilterBitmap(true);
        _cvs.drawBitmap(mBitmap, matrix, _pnt);
        return _bmp;
    }

    /**
     * Draws the whole original tinted with borderColor, then draws the original shrunk by
     * borderWidth and centred on top, so about borderWidth / 2 pixels of colour show around the
     * shape. For a 100x100 input and borderWidth 10, the shrunk copy is 90x90 at offset 5, 5.
     */
    public static Bitmap getBorderedBitmap(Bitmap originalBitmap, int borderColor, int borderWidth) {
        Bitmap _bmp = Bitmap.createBitmap(originalBitmap.getWidth(),
                originalBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas _cvs = new Canvas(_bmp);

        Bitmap _bitmap = Bitmap.createScaledBitmap(originalBitmap,
                originalBitmap.getWidth() - borderWidth,
                originalBitmap.getHeight() - borderWidth,
                true);

        Paint _pnt = new Paint();
        // SRC_ATOP replaces colour only where the original has alpha, so the tint keeps the
        // original outline and transparent areas stay transparent.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(borderColor,
                PorterDuff.Mode.SRC_ATOP);
        _pnt.setColorFilter(filter);
        _cvs.drawBitmap(originalBitmap, 0f, 0f, _pnt);
        _cvs.drawBitmap(_bitmap,
                0.5f * (originalBitmap.getWidth() - _bitmap.getWidth()),
                0.5f * (originalBitmap.getHeight() - _bitmap.getHeight()), null);

        return _bmp;
    }

    public static Bitmap bitmap2Gray(Bitmap bmSrc) {
        int width, height;
        height = bmSrc.getHeight();
        width = bmSrc.getWidth();
        // RGB_565 has no alpha channel, so the gray result loses any transparency the source had.
        Bitmap bmpGray = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGray);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 turns each pixel into a weighted gray of its RGB.
        cm.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(filter);
        c.drawBitmap(bmSrc, 0, 0, paint);
        return bmpGray;
    }

    public static Bitmap lineGrey(Bitmap bmSrc) {
        int width = bmSrc.getWidth();
        int height = bmSrc.getHeight();
        // Pixels are read from bmSrc and written into this mutable copy. An empty bitmap comes
        // back as the unchanged copy.
        Bitmap bitrans = bmSrc.copy(Bitmap.Config.ARGB_8888, true);

        if (width > 0 && height > 0) {
            int[] pix = new int[width * height];
            bmSrc.getPixels(pix, 0, width, 0, 0, width, height);

            for (int i = 0; i < width * height; i++) {
                int alpha = pix[i] & 0xFF000000;
                int red = ((pix[i] >> 16) & 0xFF);
                int green = ((pix[i] >> 8) & 0xFF);
                int blue = (pix[i] & 0xFF);

                // Brightens each channel as c * 1.1 + 30, capped at 255. For example, 100 becomes
                // 140, and 210 would reach 261 so it becomes 255. Alpha is kept as is.
                red = (int) (red * 1.1F + 30.0F);
                green = (int) (green * 1.1F + 30.0F);
                blue = (int) (blue * 1.1F + 30.0F);

                if (red > 255) {
                    red = 255;
                }

                if (green > 255) {
                    green = 255;
                }

                if (blue > 255) {
                    blue = 255;
                }

                pix[i] = alpha | (red << 16) | (green << 8) | blue;
            }

            bitrans.setPixels(pix, 0, width, 0, 0, width, height);
            return bitrans;
        } else {
            return bitrans;
        }
    }

    public static Bitmap gray2Binary(Bitmap graymap) {
        int width = graymap.getWidth();
        int height = graymap.getHeight();
        Bitmap bitmap = graymap.copy(Bitmap.Config.ARGB_8888, true);
        int[] pix = new int[width * height];

        if (width > 0 && height > 0) {
            bitmap.getPixels(pix, 0, width, 0, 0, width, height);
            // Luminance at or below 95 becomes black and anything above becomes white. Pure red
            // (255, 0, 0) gives 76 and turns black, while pure green (0, 255, 0) gives 150 and
            // turns white. Alpha is kept.
            int threshold = 95;

            for (int i = 0; i < width * height; i++) {
                int alpha = pix[i] & 0xFF000000;
                int red = ((pix[i] >> 16) & 0xFF);
                int green = ((pix[i] >> 8) & 0xFF);
                int blue = (pix[i] & 0xFF);
                int gray = (int) (red * 0.3F + green * 0.59F + blue * 0.11F);
                int r;

                if (gray <= threshold) {
                    r = 0x00;
                } else {
                    r = 0xFF;
                }

                int g = r;
                int b = g;
                pix[i] = alpha | (r << 16) | (g << 8) | b;
            }

            bitmap.setPixels(pix, 0, width, 0, 0, width, height);
        }

        return bitmap;
    }

    /**
     * Builds a mask with the source alpha and solid red colour by drawing the copy onto itself
     * through a colour matrix. If that throws, getMaskByPixel builds the same result pixel by
     * pixel.
     */
    public static Bitmap getMask(Bitmap originalBitmap) {
        Bitmap maskBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

        try{
            Canvas resultCanvas = new Canvas(maskBitmap);
            Paint paint = new Paint();
            // SRC mode makes each filtered pixel overwrite the copy instead of blending over the
            // unfiltered pixel beneath it.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            // The rows give R' = 255R + 255A + 255, which clamps to 255 for every pixel, G' = B' =
            // 0 and A' = A, so only the alpha shape survives.
            float[] maskMatrixValues = new float[]{
                    255.0F, 0.0F, 0.0F, 255.0F, 255.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 1.0F, 0.0F
            };
            ColorMatrix maskColorMatrix = new ColorMatrix(maskMatrixValues);
            ColorMatrixColorFilter maskColorFilter = new ColorMatrixColorFilter(maskColorMatrix);
            paint.setColorFilter(maskColorFilter);

            resultCanvas.drawBitmap(maskBitmap, 0, 0, paint);
        } catch (Exception e){
            return getMaskByPixel(originalBitmap);
        }
        return maskBitmap;
    }

    /**
     * Returns null for a null or recycled input. Otherwise every pixel gets MASK_COLOR's RGB with
     * its own alpha.
     */
    private static Bitmap getMaskByPixel(Bitmap originalBitmap){
        if (originalBitmap == null || originalBitmap.isRecycled()) {
            return null;
        }

        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        int[] pixels = new int[width * height];
        originalBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int targetR = Color.red(MASK_COLOR);
        int targetG = Color.green(MASK_COLOR);
        int targetB = Color.blue(MASK_COLOR);

        for (int i = 0; i < pixels.length; i++) {
            int alpha = Color.alpha(pixels[i]);
            pixels[i] = Color.argb(alpha, targetR, targetG, targetB);
        }

        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Gives every non-transparent pixel MASK_ONLINE_COLOR's RGB with its own alpha, and copies
     * fully transparent pixels unchanged. The working copy is recycled and a fresh bitmap
     * returned, except for an empty bitmap, where the copy itself is returned.
     */
    public static Bitmap getDetectMask(Bitmap bitmap) {
        Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        int width = mutableBitmap.getWidth();
        int height = mutableBitmap.getHeight();
        if (width > 0 && height > 0) {
            int[] pixels = new int[width * height];
            mutableBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Masking with 0x00FFFFFF drops the colour's own alpha so the pixel's alpha can be
            // ORed in.
            int targetColor = (MASK_ONLINE_COLOR) & 0x00FFFFFF;

            for (int i = 0; i < pixels.length; i++) {
                int alpha = pixels[i] >>> 24;
                if (alpha != 0) {
                    pixels[i] = (alpha << 24) | targetColor;
                }
            }
            Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            resultBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            mutableBitmap.recycle();
            return resultBitmap;
        }

        return mutableBitmap;
    }

    /**
     * Both bitmaps are read with the cutout's dimensions, so the painted bitmap must be at least
     * that large. ratioA is painted pixels over cutout pixels (alpha non-zero). ratioB is the
     * overlap (cutout alpha 255 and painted) over the union (painted, or cutout alpha 255). The
     * result is true when ratioB / ratioA is at least 1.
     */
    public static boolean imageSimilarityComparison(Bitmap bitmapCutout, Bitmap bitmapAdsorption) {
        int width = bitmapCutout.getWidth();
        int height = bitmapCutout.getHeight();
        if (width <= 0 || height <= 0) {
            return false;
        } else {
            int[] pixCutout = new int[width * height];
            int[] pixAdsorption = new int[width * height];
            bitmapCutout.getPixels(pixCutout, 0, width, 0, 0, width, height);
            bitmapAdsorption.getPixels(pixAdsorption, 0, width, 0, 0, width, height);

            int paintedArea = 0;
            int overlapArea = 0;
            int cutoutArea = 0;
            int unionArea = 0;

            for (int i = 0; i < (width * height); i++) {
                int alpha1 = pixCutout[i] >>> 24;
                int alpha2 = pixAdsorption[i] >>> 24;

                if (alpha2 != 0) {
                    paintedArea++;
                    // Any painted alpha counts as full, so a soft brush edge still matches a fully
                    // opaque cutout pixel.
                    alpha2 = 255;
                }

                if (alpha2 == 255 || alpha1 == 255) {
                    unionArea++;
                }

                if (alpha1 != 0) {
                    if (alpha1 == 255 && alpha1 == alpha2) {
                        overlapArea++;
                    }
                    cutoutArea++;
                }
            }


            float ratioA = paintedArea / ((float) cutoutArea);
            float ratioB = overlapArea / ((float) unionArea);

            Log.d("CutUtils", " === 涂抹区域在人像抠图中的占比 =" + ratioA);
            Log.d("CutUtils", " === 涂抹区域和衣服重合比值 =" + ratioB);

            // Example: an opaque 100-pixel cutout with 40 painted pixels inside gives ratioA 0.4
            // and ratioB 40/100 = 0.4, a ratio of 1, so the result is true. If 10 of those 40 lie
            // outside, the overlap is 30 and the union 110, ratioB is about 0.27, and the result
            // is false.
            float finalRatio = ratioB / ratioA;
            Log.d("CutUtils", " === 最终比 =" + finalRatio);
            if (finalRatio >= 1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Crops to the non-transparent content and replaces the shared locationSize with the new box,
     * so a later getLocationSize reports {left, right, top, bottom} from this call.
     */
    public static Bitmap getCutoutRealContentSize(Bitmap cutoutBitmap) {
        Pair<int[], Bitmap> pair = getCutoutRealBitmapAndSize(cutoutBitmap);
        locationSize = pair.first;
        return pair.second;
    }

    /**
     * Finds the inclusive bounding box of pixels with non-zero alpha and returns it as {left,
     * right, top, bottom} with the cropped bitmap. For content spanning x 3 to 7 and y 2 to 5, the
     * box is {3, 7, 2, 5} and the crop is 5x4. A fully transparent bitmap, or running out of
     * memory in both scans, gives the full-image box and the input itself. A null or zero-sized
     * input gives {0, 0, 0, 0} and the input.
     */
    public static Pair<int[], Bitmap> getCutoutRealBitmapAndSize(Bitmap cutoutBitmap) {
        int width = cutoutBitmap == null ? 0 : cutoutBitmap.getWidth();
        int height = cutoutBitmap == null ? 0 : cutoutBitmap.getHeight();
        int[] location = new int[4];

        if (cutoutBitmap != null && width != 0 && height != 0) {
            int pixelAlpha = 0;
            // These starting values lie outside any real coordinate, so right and maxBottom still
            // being -1 after the scan means no pixel had alpha.
            int left = width;
            int right = -1;
            int minTop = height;
            int maxBottom = -1;

            try {
                int[] pixelCut = new int[width * height];
                cutoutBitmap.getPixels(pixelCut, 0, width, 0, 0, width, height);

                int x;
                for (int y = 0; y < height; y++) {
                    for (x = 0; x < width; x++) {
                        pixelAlpha = pixelCut[y * width + x] >>> 24;
                        if (pixelAlpha != 0) {
                            if (x < left) {
                                left = x;
                            }
                            if (x > right) {
                                right = x;
                            }
                            if (y < minTop) {
                                minTop = y;
                            }
                            if (y > maxBottom) {
                                maxBottom = y;
                            }
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
                // Fall back to scanning one row at a time
                try {
                    int[] rowPixels = new int[width];
                    for (int y = 0; y < height; y++) {
                        cutoutBitmap.getPixels(rowPixels, 0, width, 0, y, width, 1);
                        for (int x = 0; x < width; x++) {
                            pixelAlpha = rowPixels[x] >>> 24;
                            if (pixelAlpha != 0) {
                                if (x < left) {
                                    left = x;
                                }
                                if (x > right) {
                                    right = x;
                                }
                                if (y < minTop) {
                                    minTop = y;
                                }
                                if (y > maxBottom) {
                                    maxBottom = y;
                                }
                            }
                        }
                    }
                } catch (OutOfMemoryError outOfMemoryError) {
                    location[0] = 0;
                    location[1] = width - 1;
                    location[2] = 0;
                    location[3] = height - 1;
                    return new Pair<>(location, cutoutBitmap);
                }
            }

            if (right != -1 && maxBottom != -1) {
                int cropWidth = right - left + 1;
                int cropHeight = maxBottom - minTop + 1;
                location[0] = left;
                location[1] = right;
                location[2] = minTop;
                location[3] = maxBottom;

                Bitmap newBitmap = null;

                try {
                    // If cropping fails with an invalid size or runs out of memory, the uncropped
                    // input is returned with the box still filled in.
                    newBitmap = Bitmap.createBitmap(cutoutBitmap, left, minTop, cropWidth, cropHeight);
                } catch (IllegalArgumentException e) {
                } catch (OutOfMemoryError e) {
                }

                return new Pair<>(location, newBitmap != null ? newBitmap : cutoutBitmap);
            } else {
                location[0] = 0;
                location[1] = width - 1;
                location[2] = 0;
                location[3] = height - 1;
                return new Pair<>(location, cutoutBitmap);
            }
        } else {
            return new Pair<>(location, cutoutBitmap);
        }
    }

    /**
     * Produces the same colour-matrix mask as getMask, with the same per-pixel fallback.
     */
    public static Bitmap getMaskUseColorMatrix(Bitmap originalBitmap){
        Bitmap maskBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

        try{
            Canvas resultCanvas = new Canvas(maskBitmap);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            float[] maskMatrixValues = new float[]{
                    255.0F, 0.0F, 0.0F, 255.0F, 255.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 1.0F, 0.0F
            };
            ColorMatrix maskColorMatrix = new ColorMatrix(maskMatrixValues);
            ColorMatrixColorFilter maskColorFilter = new ColorMatrixColorFilter(maskColorMatrix);
            paint.setColorFilter(maskColorFilter);

            resultCanvas.drawBitmap(maskBitmap, 0, 0, paint);
        } catch (Exception e){
            return getMaskByPixel(originalBitmap);
        }
        return maskBitmap;
    }

    /**
     * Replaces only fully transparent pixels with replaceColor and leaves partly transparent ones
     * as they are. It works on a mutable copy, so the input bitmap is not written to.
     */
    public static Bitmap setBitmapBackground(Bitmap originalBitmap, int replaceColor) {
        int w = originalBitmap.getWidth();
        int h = originalBitmap.getHeight();
        Bitmap bitrans = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

        if (w > 0 && h > 0) {
            int[] pix = new int[w * h];
            bitrans.getPixels(pix, 0, w, 0, 0, w, h);

            for (int i = 0; i < w * h; i++) {
                int alpha = pix[i] >>> 24;

                if (alpha == 0) {
                    pix[i] = replaceColor;
                }
            }

            bitrans.setPixels(pix, 0, w, 0, 0, w, h);
        }

        return bitrans;
    }

    /**
     * 使用原图透明度处理第二张图。
     * <p>
     * 对第二张图的每个像素，使用原图中对应块的最小Alpha值。
     */
    public static Bitmap applyScaledTransparencyFromOriginal(Bitmap originalBitmap, Bitmap bitmap) {
        if (originalBitmap == null || bitmap == null || originalBitmap.isRecycled() || bitmap.isRecycled()) {
            return null;
        }

        int origW = originalBitmap.getWidth();
        int origH = originalBitmap.getHeight();
        int transW = bitmap.getWidth();
        int transH = bitmap.getHeight();

        if (origW <= 0 || origH <= 0 || transW <= 0 || transH <= 0) {
            return null;
        }

        // The result starts as a copy of the second bitmap. Null is returned for a null, recycled
        // or empty input, or when that copy fails.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        if (result == null) {
            return null;
        }

        int[] origPixels = new int[origW * origH];
        originalBitmap.getPixels(origPixels, 0, origW, 0, 0, origW, origH);

        int[] transPixels = new int[transW * transH];
        result.getPixels(transPixels, 0, transW, 0, 0, transW, transH);

        // The tables map each output column to the inclusive range of original columns it covers,
        // computed once instead of per pixel. Long arithmetic keeps x * origW from overflowing
        // int. With origW 10 and transW 4 the ranges are 0-2, 2-4, 5-7 and 7-9. When upscaling
        // from origW 2 to transW 4 they are 0-0, 0-0, 1-1 and 1-1.
        int[] xStartTable = new int[transW];
        int[] xEndTable = new int[transW];

        for (int x = 0; x < transW; x++) {
            int left = (int) ((long) x * origW / transW);
            int right = (int) (((long) (x + 1) * origW - 1) / transW);

            if (left < 0) {
                left = 0;
            }
            if (right >= origW) {
                right = origW - 1;
            }

            xStartTable[x] = left;
            xEndTable[x] = right;
        }

        // Rows are mapped the same way using origH and transH.
        int[] yStartTable = new int[transH];
        int[] yEndTable = new int[transH];

        for (int y = 0; y < transH; y++) {
            int top = (int) ((long) y * origH / transH);
            int bottom = (int) (((long) (y + 1) * origH - 1) / transH);

            if (top < 0) {
                top = 0;
            }
            if (bottom >= origH) {
                bottom = origH - 1;
            }

            yStartTable[y] = top;
            yEndTable[y] = bottom;
        }

        for (int y = 0; y < transH; y++) {
            int top = yStartTable[y];
            int bottom = yEndTable[y];
            int transPixelIndex = y * transW;

            for (int x = 0; x < transW; x++) {
                int left = xStartTable[x];
                int right = xEndTable[x];
                int minAlpha = computeMinAlpha(origPixels, origW, origH, left, right, top, bottom);

                // A block whose minimum alpha is 0 clears the pixel completely. A partly
                // transparent block replaces only the alpha and keeps the RGB. A fully opaque
                // block leaves the pixel untouched.
                if (minAlpha == 0) {
                    transPixels[transPixelIndex + x] = 0;
                } else if (minAlpha < 255) {
                    transPixels[transPixelIndex + x] =
                            (transPixels[transPixelIndex + x] & 0x00FFFFFF)
                                    | (minAlpha << 24);
                }
            }
        }

        result.setPixels(transPixels, 0, transW, 0, 0, transW, transH);

        return result;
    }

    /**
     * 统计指定区域内的最小Alpha值。
     */
    private static int computeMinAlpha(int[] pixels,
                                       int width,
                                       int height,
                                       int left,
                                       int right,
                                       int top,
                                       int bottom) {
        // Starts at the highest alpha so any lower value replaces it. A one-pixel block is read
        // directly, and the scan stops at the first alpha of 0 because nothing can be lower. left
        // to right and top to bottom are inclusive ranges that must lie inside the image.
        int minAlpha = 255;

        if (left == right && top == bottom) {
            int index = top * width + left;
            int alpha = (pixels[index] >>> 24) & 0xFF;

            return alpha;
        }

        for (int y = top; y <= bottom; y++) {
            int rowStart = y * width;

            for (int x = left; x <= right; x++) {
                int alpha = (pixels[rowStart + x] >>> 24) & 0xFF;

                if (alpha < minAlpha) {
                    minAlpha = alpha;
                    if (minAlpha == 0) {
                        return 0;
                    }
                }
            }
        }

        return minAlpha;
    }
}
