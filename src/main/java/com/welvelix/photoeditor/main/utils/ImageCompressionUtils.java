/*
 * Turns in-memory bitmaps into temp image files with unique names, or into smaller bitmaps, under
 * two size rules: AI and cutout files are JPEG at quality 90 with the long side capped at 2048,
 * while analysis output is shrunk to a 512 long side or written at quality 75. The async entry
 * points check the bitmap on the caller's thread, scale and write on CustomAsyncTask's thread
 * pool, then post the outcome to the listener through ThreadUtils.runOnUiThread.
 * compressBitmapToTargetSize reports back through a WrapCompressInfo that carries a success flag
 * and an absolute path. A file name is a UUID without hyphens plus the lower-cased format name,
 * placed in PathHelper.getSourceTempDir() unless a directory is given.
 */
package com.welvelix.photoeditor.main.utils;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ThreadUtils;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.listener.CompressionBitmapListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

/**
 * 1. 生成用于 AI 算法的图片，统一为.jpg，根据 AI 的最大限制，长短边最大 2048 像素
 * 2. 检测图片，为了提升性能，长短边最大 512 像素
 **/
public class ImageCompressionUtils {

    private static final ThLog gDebug = ThLog.createCommonLogger("ImageCompressionUtils");

    // AI 算法要求的：为了保证所有 AI 能力都能上线，当前的输入最大支持 2048 大小（长短边都小于 2048）。
    private static final int AI_SUPPORT_MAX_SIZE = 2048;

    // 压缩质量，1-100
    private static final int COMPRESS_DEFAULT_QUALITY = 90;
    // 检测的图片比较大小，不需要比较高清，尽可能压缩质量提升效率
    private static final int COMPRESS_LOW_QUALITY = 75;

    /**
     * Scales the bitmap so its long side is at most 2048, then writes it as JPEG on a pool thread,
     * and hands the listener the absolute path or a failure on the UI thread.
     */
    public static void createTempFileUsedByAIFeature(Bitmap bitmap, CompressionBitmapListener listener) {

        // This failure is delivered at once on the calling thread, while every later outcome
        // arrives on the UI thread.
        if (bitmap == null || bitmap.isRecycled()) {
            if (listener != null) {
                listener.compressImageFailed();
            }
            return;
        }

        // The caller's bitmap is read on the pool thread, so it must not be recycled until the
        // listener has been called.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // 压缩位图到目标大小
            WrapCompressInfo formatCompressInfo = compressBitmapToTargetSize(bitmap);

            ThreadUtils.runOnUiThread(() -> {
                // With a null listener the file is still written, but no one receives its path.
                if (listener != null) {
                    if (formatCompressInfo.isCompressSuccess()) {
                        listener.compressImageCompleted(formatCompressInfo.getCompressFilePath());
                    } else {
                        listener.compressImageFailed();
                    }
                }
            });

        });

    }

    /**
     * Gets the bitmap that was handed in with the path of its compressed temp file, or with a null
     * path when the compression failed.
     */
    public interface OnTempFileCreatedListener {
        void onTempFileCreated(Bitmap bitmap, String filePath);
    }

    /**
     * Adapts the path-or-failure callback to the single callback of OnTempFileCreatedListener,
     * passing back the same bitmap so the receiver can match results to inputs; failure becomes a
     * null path.
     */
    public static void createTempFileUsedByAIFeature(Bitmap bitmap, OnTempFileCreatedListener listener) {
        createTempFileUsedByAIFeature(bitmap, new CompressionBitmapListener() {
            @Override
            public void compressImageCompleted(String filePath) {
                listener.onTempFileCreated(bitmap, filePath);
            }

            @Override
            public void compressImageFailed() {
                listener.onTempFileCreated(bitmap, null);
            }
        });
    }

    /**
     * Follows the same route as the AI variant, including the 2048 cap and JPEG at quality 90.
     */
    public static void createTempFileUsedByCutout(Bitmap bitmap,
                                                  CompressionBitmapListener listener) {

        if (bitmap == null || bitmap.isRecycled()) {
            if (listener != null) {
                listener.compressImageFailed();
            }
            return;
        }

        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // 压缩位图到目标大小
            WrapCompressInfo formatCompressInfo = compressBitmapToTargetSize(bitmap);

            ThreadUtils.runOnUiThread(() -> {
                if (listener != null) {
                    if (formatCompressInfo.isCompressSuccess()) {
                        listener.compressImageCompleted(formatCompressInfo.getCompressFilePath());
                    } else {
                        listener.compressImageFailed();
                    }
                }
            });

        });

    }

    /**
     * 将 Bitmap 压缩到指定的最大尺寸
     */
    private static WrapCompressInfo compressBitmapToTargetSize(Bitmap originalBitmap) {
        // The result starts as a failure and is set to success only after compress returns true,
        // so any early return or exception reports failure.
        WrapCompressInfo compressInfo = new WrapCompressInfo();
        compressInfo.setCompressSuccess(false);

        Bitmap compressBitmap = null;
        // True only when compressBitmap is a new bitmap made here; the finally block recycles only
        // in that case, so the caller's bitmap is never recycled.
        boolean isCompress = false;
        try {
            String compressDirPath = PathHelper.getSourceTempDir().getAbsolutePath();
            File compressDir = new File(compressDirPath);
            // Creation is attempted only when the directory is missing; an existing directory
            // passes without calling mkdirs.
            if (!compressDir.exists() && !compressDir.mkdirs()) {
                gDebug.e("dir " + compressDir.getAbsolutePath() + " create failed!");
                return compressInfo;
            }

            // format always be jpg format
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            String fileId = UUID.randomUUID().toString().replace("-", "");

            int originalWidth = originalBitmap.getWidth();
            int originalHeight = originalBitmap.getHeight();

            // 长短边都不超过 2048 就不做压缩了
            // The long side decides whether scaling is needed, and calculateImageMaxSizeForAI
            // picks the final size.
            if (Math.max(originalWidth, originalHeight) > AI_SUPPORT_MAX_SIZE) {
                int[] targetWidthHeight = calculateImageMaxSizeForAI(originalWidth, originalHeight);
                int targetWidth = targetWidthHeight[0];
                int targetHeight = targetWidthHeight[1];
                gDebug.d(String.format(Locale.getDefault(),"compress bitmap size: " +
                                "originalWidth:%d,originalHeight:%d,targetWidth:%d,targetHeight:%d",
                        originalWidth,originalHeight,targetWidth,targetHeight));

                // 压缩位图到指定大小
                compressBitmap = Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, false);
                // createScaledBitmap can return the input instance itself, so identity is compared
                // rather than assumed.
                isCompress = compressBitmap != originalBitmap;

                gDebug.d("==> original bitmap:" + originalBitmap + ",compress bitmap:" + compressBitmap);

            }else {
                compressBitmap = originalBitmap;
                isCompress = false;
            }


            // For JPEG, name() lower-cased gives "jpeg", so the file ends in ".jpeg".
            String compressFileName = fileId + "." + compressFormat.name().toLowerCase();
            File outputFile = new File(compressDir, compressFileName);

            // 根据 format 属性压缩 bitmap
            try (FileOutputStream outputStream = new FileOutputStream(outputFile);
                 BufferedOutputStream bos = new BufferedOutputStream(outputStream, 64 * 1024)) {
                boolean isSuccess = compressBitmap.compress(compressFormat, COMPRESS_DEFAULT_QUALITY, bos);
                // Pushes the buffered 64 KB out before the streams close and before success is
                // reported.
                bos.flush();

                if (isSuccess) {
                    compressInfo.setCompressSuccess(true);
                    compressInfo.setCompressFilePath(outputFile.getAbsolutePath());
                } else {
                    // Removes the partly written file, so a failed call leaves no file for this
                    // id.
                    if (outputFile.exists()){
                        outputFile.delete();
                    }
                }
            } catch (IOException e) {
                gDebug.e("==> compressed bitmap IO error:" + e.getMessage());
                if (outputFile.exists()) {
                    outputFile.delete();
                }
            }
        } catch (Exception e) {
            // Any other exception, for example from the temp-dir lookup or from scaling, is only
            // logged, and the result stays a failure.
            gDebug.e("==> compressed bitmap unknown error:" + e.getMessage());
        }finally {
            // The scaled copy is recycled even after success, because its pixels are already in
            // the file.
            if (isCompress && compressBitmap != null && !compressBitmap.isRecycled()){
                gDebug.d("recycle compressBitmap bitmap:"+compressBitmap);
                compressBitmap.recycle();
            }
        }

        return compressInfo;
    }

    /**
     * Used for Normal Feature
     * */
    public static void createTempFileUsedByNormalFeature(Bitmap bitmap, Bitmap.CompressFormat compressFormat,
                                                         CompressionBitmapListener listener) {
        // Resolves the default temp directory on the calling thread, then delegates.
        String targetDir = PathHelper.getSourceTempDir().getAbsolutePath();
        createTempFileUsedByNormalFeature(bitmap,targetDir,compressFormat,listener);
    }

    /**
     * Used for Normal Feature
     * */
    public static void createTempFileUsedByNormalFeature(Bitmap bitmap, String targetDir, Bitmap.CompressFormat compressFormat,
                                                         CompressionBitmapListener listener) {
        // For a null or recycled bitmap the listener is never called.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // Stays null on every failure path, and null is passed to compressImageCompleted,
            // because this method never calls compressImageFailed.
            String compressFilePath = null;
            File outputFile = null;
            try {
                File targetDirFile = new File(targetDir);
                if (!targetDirFile.exists() && !targetDirFile.mkdirs()) {
                    gDebug.e("dir " + targetDirFile.getAbsolutePath() + " create failed!");
                } else {
                    String fileId = UUID.randomUUID().toString().replace("-", "");
                    String compressFileName = fileId + "." + compressFormat.name().toLowerCase();
                    // The bitmap is written at its own size; no scaling happens here.
                    outputFile = new File(targetDirFile, compressFileName);

                    try (FileOutputStream outputStream = new FileOutputStream(outputFile);
                         BufferedOutputStream bos = new BufferedOutputStream(outputStream, 64 * 1024)) {

                        int quality = COMPRESS_DEFAULT_QUALITY;
                        boolean isSuccess = bitmap.compress(compressFormat, quality, bos);
                        bos.flush();

                        if (isSuccess) {
                            compressFilePath = outputFile.getAbsolutePath();
                        } else {
                            if (outputFile.exists()) {
                                outputFile.delete();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                gDebug.e("create temp image file error,reason:" + e.getMessage());
                // outputFile is null when the failure came before the file was named, hence the
                // guard.
                if (outputFile != null && outputFile.exists()) {
                    outputFile.delete();
                }
            }
            // A final copy is needed because compressFilePath is reassigned and cannot be captured
            // by the lambda.
            final String filePath = compressFilePath;
            ThreadUtils.runOnUiThread(() -> {
                if (listener != null) {
                    listener.compressImageCompleted(filePath);
                }
            });

        });
    }

    /**
     * Returns {width, height}. Scaling happens when the long side is over 2048; the long
     * side becomes 2048 and the other side is truncated. Example: 4096 x 3072 gives a factor of
     * 0.5 and a size of 2048 x 1536. 5000 x 1000 gives 2048 x 409.
     */
    private static int[] calculateImageMaxSizeForAI(int originalWidth, int originalHeight) {
        int targetWidth = originalWidth;
        int targetHeight = originalHeight;
        int longSide = Math.max(originalWidth, originalHeight);
        // 长短边都小于 AI 限制的大小，就不压缩了
        if (longSide > AI_SUPPORT_MAX_SIZE) {
            // Square images take this branch. A portrait example: 1000 x 4096 gives a factor of
            // 0.5 and a size of 500 x 2048.
            if (originalWidth >= originalHeight) {
                float widthScaledFactor = AI_SUPPORT_MAX_SIZE * 1.0f / originalWidth;
                targetWidth = AI_SUPPORT_MAX_SIZE;
                targetHeight = (int) (originalHeight * widthScaledFactor);
            } else {
                float heightScaledFactor = AI_SUPPORT_MAX_SIZE * 1.0f / originalHeight;
                targetWidth = (int) (originalWidth * heightScaledFactor);
                targetHeight = AI_SUPPORT_MAX_SIZE;
            }
        }
        return new int[]{targetWidth, targetHeight};
    }


    /**
     * Returns {width, height}, shrinking only when the short side is at least 512, and then the
     * long side becomes 512 and the other side is truncated. For example, 1024 x 768 gives 512 x
     * 384, 2000 x 600 gives 512 x 153, and 600 x 400 stays unchanged.
     */
    public static int[] calculateImageMaxSizeForAnalyze(int originalWidth, int originalHeight) {
        int targetWidth = originalWidth;
        int targetHeight = originalHeight;
        int shortSide = Math.min(originalWidth, originalHeight);
        // 长短边都小于检测的大小，就不压缩了
        if (shortSide >= 512) {
            if (originalWidth >= originalHeight) {
                float widthScaledFactor = 512 * 1.0f / originalWidth;
                targetWidth = 512;
                targetHeight = (int) (originalHeight * widthScaledFactor);
            } else {
                float heightScaledFactor = 512 * 1.0f / originalHeight;
                targetWidth = (int) (originalWidth * heightScaledFactor);
                targetHeight = 512;
            }
        }
        return new int[]{targetWidth, targetHeight};
    }


    /**
     * Scales using the width and height passed in rather than the bitmap's own size, so the two
     * must agree; the caller owns the returned bitmap, which may be the input itself when the size
     * does not change.
     */
    public static Bitmap compressBitmapForTargetSize(Bitmap originalBitmap, int originalWidth, int originalHeight) {

        if (originalBitmap == null || originalBitmap.isRecycled()) {
            return null;
        }

        int[] targetWidthHeight = calculateImageMaxSizeForAnalyze(originalWidth, originalHeight);
        int targetWidth = targetWidthHeight[0];
        int targetHeight = targetWidthHeight[1];
        gDebug.d(String.format(Locale.getDefault(),"compress bitmap size: " +
                        "originalWidth:%d,originalHeight:%d,targetWidth:%d,targetHeight:%d",
                originalWidth,originalHeight,targetWidth,targetHeight));

        // 压缩位图到指定大小
        return Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, false);
    }

    /**
     * Runs on the calling thread and writes the bitmap at its own size as JPEG at quality 75,
     * returning the absolute path or null.
     */
    public static String saveBitmapToTmpFileOnlyForAnalyze(final Bitmap originalBitmap) {

        if (originalBitmap == null || originalBitmap.isRecycled()) {
            return null;
        }

        String resultPath = null;
        File outputFile = null;
        try {
            String compressDirPath = PathHelper.getSourceTempDir().getAbsolutePath();
            File compressDir = new File(compressDirPath);
            if (!compressDir.exists() && !compressDir.mkdirs()) {
                gDebug.e("dir " + compressDir.getAbsolutePath() + " create failed!");
                return null;
            }

            if (!compressDir.exists()) {
                return null;
            }

            // 统一使用jpg
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            String fileId = UUID.randomUUID().toString().replace("-", "");

            String compressFileName = fileId + "." + compressFormat.name().toLowerCase();
            outputFile = new File(compressDir, compressFileName);

            // 只检测的时候，图片的像素低一些没关系，不需要太耗时
            try (FileOutputStream outputStream = new FileOutputStream(outputFile);
                 BufferedOutputStream bos = new BufferedOutputStream(outputStream, 64 * 1024)) {
                boolean isSuccess = originalBitmap.compress(compressFormat, COMPRESS_LOW_QUALITY, bos);
                bos.flush();
                if (isSuccess) {
                    resultPath = outputFile.getAbsolutePath();
                } else {
                    if (outputFile.exists()) {
                        outputFile.delete();
                    }
                }
            }
        } catch (IOException e) {
            // Only IOException is caught here; other exceptions reach the caller.
            gDebug.e("==> compressed failed,error message:" + e.getMessage());
            if (outputFile != null && outputFile.exists()) {
                outputFile.delete();
            }
        }

        return resultPath;
    }

    /**
     * Carries the outcome of compressBitmapToTargetSize; the path is set only together with a
     * success flag of true.
     */
    static class WrapCompressInfo {
        /**
         * 是否压缩成功
         */
        private boolean compressSuccess;
        private String compressFilePath;

        public WrapCompressInfo() {
        }

        public boolean isCompressSuccess() {
            return compressSuccess;
        }

        public void setCompressSuccess(boolean compressSuccess) {
            this.compressSuccess = compressSuccess;
        }

        public String getCompressFilePath() {
            return compressFilePath;
        }

        public void setCompressFilePath(String compressFilePath) {
            this.compressFilePath = compressFilePath;
        }
    }
}
