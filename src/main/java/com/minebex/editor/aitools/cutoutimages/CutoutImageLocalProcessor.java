/*
 * Segments a bitmap on the device and passes the resulting category mask, as raw bytes with its
 * width and height, to a listener. processImage returns at once, and the work runs on
 * CustomAsyncTask.THREAD_POOL_EXECUTOR. There a new ImageSegmentationHelper loads the model and
 * segments the image, and it is closed on the mask and exception paths. The listener is called
 * from that pool thread, not from the caller's.
 */
package com.minebex.editor.aitools.cutoutimages;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.mediapipe.framework.image.BitmapImageBuilder;
import com.google.mediapipe.framework.image.ByteBufferExtractor;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenterResult;
import com.welvelix.photoeditor.appmodules.cutoutimage.BaseCutoutImageProcessor;
import com.welvelix.photoeditor.appmodules.cutoutimage.ProcessResultBitmapListener;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.utils.BlurResultBundle;

import java.nio.ByteBuffer;

public class CutoutImageLocalProcessor implements BaseCutoutImageProcessor {
    @Override
    public void processImage(Context context, Bitmap bitmap, ProcessResultBitmapListener processResultBitmapListener) {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            ImageSegmentationHelper segmentationHelper = null;
            try {
                MPImage originalImage = new BitmapImageBuilder(bitmap).build();
                segmentationHelper = new ImageSegmentationHelper(context);
                ImageSegmenterResult segmentationResult = segmentationHelper.startSegmentation(originalImage);
                // A null result means the helper built no segmenter, for example because the model
                // file is missing or fails its MD5 check.
                if (segmentationResult != null) {
                    // The helper requests only the category mask; an absent mask is reported as a
                    // failure.
                    MPImage categoryMask = segmentationResult.categoryMask().orElse(null);
                    if (categoryMask != null) {
                        ByteBuffer byteBuffer = ByteBufferExtractor.extract(categoryMask);
                        // The mask's width and height travel with the buffer, since the bytes
                        // alone do not give its shape.
                        processResultBitmapListener.continueProcessingLocalResultBitmap(new BlurResultBundle(byteBuffer, categoryMask.getWidth(), categoryMask.getHeight()));
                        segmentationHelper.close();
                    } else {
                        processResultBitmapListener.processFailed();
                        segmentationHelper.close();
                    }
                } else {
                    processResultBitmapListener.processFailed();
                }
            } catch (Exception e) {
                Log.e("CutoutImageLocalProcessor exception:", String.valueOf(e.getMessage()));
                processResultBitmapListener.processFailed();
                if (segmentationHelper != null) {
                    segmentationHelper.close();
                }
            }
        });
    }
}
