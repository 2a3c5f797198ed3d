// Stand-in for com.google.mlkit:segmentation-selfie (Segmenter). Instead of a model it takes the
// pixels that differ from the border colour as the person (confidence 1) and the rest as
// background (0), by the MediaPipe stand-in's rule.
package com.google.mlkit.vision.segmentation;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mediapipe.framework.image.BitmapImageBuilder;
import com.google.mediapipe.framework.image.ByteBufferExtractor;
import com.google.mediapipe.framework.image.ForegroundMask;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Segmenter {

    Segmenter() {
    }

    public Task<SegmentationMask> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap == null) {
            return Tasks.forException(new IllegalArgumentException("Only bitmap input images are supported"));
        }
        MPImage categories = ForegroundMask.ofBorder(new BitmapImageBuilder(bitmap).build());
        ByteBuffer category = ByteBufferExtractor.extract(categories);
        ByteBuffer confidence = ByteBuffer.allocateDirect(category.remaining() * 4).order(ByteOrder.nativeOrder());
        while (category.hasRemaining()) {
            confidence.putFloat(category.get() != 0 ? 1f : 0f);
        }
        confidence.rewind();
        return Tasks.forResult(new SegmentationMask(confidence, categories.getWidth(), categories.getHeight()));
    }

    public void close() {
        // The stand-in holds no native resources.
    }
}
