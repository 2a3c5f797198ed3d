/*
 * Converts between files, bitmaps and Base64 text. File contents are encoded with DEFAULT flags,
 * which add line breaks. Bitmaps are PNG-compressed at quality 100 and encoded with NO_WRAP.
 * Decoding writes the bytes back to a target file. encodeBase64BitmapSupportCompress first shrinks
 * the bitmap through calImageSize so its pixel area stays within MAX_SEGMENT_SIZE_FOR_HTTP, then
 * encodes it the same way as encodeBase64Bitmap.
 */
package com.welvelix.photoeditor.components.cutout.server;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 转码工具类
 */
public class Base64Utils {

    /**
     * 将文件转成base64 字符串
     *
     * @param path 文件路径
     * @return base64 字符串
     */
    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        try (FileInputStream inputFile = new FileInputStream(file)) {
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            return Base64.encodeToString(buffer, Base64.DEFAULT);
        }
    }

    /**
     * 将base64字符解码保存文件
     *
     * @param base64Code base64 字符串
     * @param targetPath 保存的文件路径
     */
    public static void decoderBase64File(String base64Code, String targetPath) throws Exception {
        // 如果存在，则删除
        File file = new File(targetPath);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
        byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
        try (FileOutputStream out = new FileOutputStream(targetPath)) {
            out.write(buffer);
        }

    }

    /**
     * 将bitmap以PNG格式转码成base64
     *
     * @param bulk 图片
     * @return String
     */
    public static String encodeBase64Bitmap(Bitmap bulk) {
        // A null or recycled bitmap returns null instead of throwing, and a compression failure
        // below also ends in null.
        if (bulk == null || bulk.isRecycled()) {
            return null;
        }

        // The starting capacity is a quarter of the raw pixel bytes, clamped to the 32 KB to 512
        // KB range. A 1000x1000 ARGB_8888 bitmap (4,000,000 bytes) gets 524,288, and a 100x100 one
        // (40,000 bytes) gets 32,768.
        int bufferSize = Math.max(Math.min(bulk.getByteCount() / 4, 512 * 1024),
                32 * 1024);
        try(ByteArrayOutputStream baos = new ByteArrayOutputStream(bufferSize)) { // 不小于32k，不超过1/4 size，且不超过512k
            bulk.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 这方法是用于提交到后台，转码成base64
     *
     * @param origin 需要上传的bitmap
     * @return String
     */
    public static String encodeBase64BitmapSupportCompress(Bitmap origin) {
        if (origin == null || origin.isRecycled()) {
            return null;
        }
        Bitmap bulk = null;
        boolean needRecycle = false;
        try {
            // When the area is already within the limit the size is unchanged, and the scaled
            // result can be origin itself.
            int[] size = calImageSize(origin.getWidth(), origin.getHeight());
            bulk = Bitmap.createScaledBitmap(origin, size[0], size[1], false);
            if (bulk != origin) {
                // Only a separate copy is marked, so the caller's bitmap is never recycled here.
                needRecycle = true;
            }
            if (bulk == null) {
                return null;
            }
            int bufferSize = Math.max(Math.min(bulk.getByteCount() / 4, 512 * 1024),
                    32 * 1024);
            try(ByteArrayOutputStream baos = new ByteArrayOutputStream(bufferSize)) { // 不小于32k，不超过1/4 size，且不超过512k
                bulk.compress(Bitmap.CompressFormat.PNG, 100, baos);
                return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // 某些情况下，createScaledBitmap会直接返回origin，而不是产生一个新的bitmap
            if (needRecycle && bulk != null && !bulk.isRecycled()) {
                bulk.recycle();
            }
        }
    }
    
    /**
     * 规定图片的总面积
     */
    private static final float MAX_SEGMENT_SIZE_FOR_HTTP = 268000;

    private static int[] calImageSize(int width, int height) {

        // Sizes of zero or below give a 1x1 target, because createScaledBitmap rejects
        // non-positive dimensions.
        if (width <= 0 || height <= 0) {
            return new int[]{1, 1};
        }
        // 如果太小，可以直接发
        long area = (long) width * (long) height;
        // The area is taken as a long so that large dimensions cannot overflow int. At or under
        // the limit, the original size is kept.
        if (area <= MAX_SEGMENT_SIZE_FOR_HTTP) {
            return new int[]{width, height};
        }

        // 如果发现太大了，就等比例缩放
        double slimRate = Math.sqrt(MAX_SEGMENT_SIZE_FOR_HTTP / (double) area);
        // Both sides shrink by the square root of limit divided by area, which keeps the aspect
        // ratio. For 1000x1000 the rate is about 0.5177, giving 517x517 = 267,289 pixels. Math.max
        // keeps each side at least 1.
        int resultWidth = Math.max(1, (int) (width * slimRate));
        int resultHeight = Math.max(1, (int) (height * slimRate));

        return new int[]{resultWidth, resultHeight};
    }

}
