// Stand-in for com.google.mlkit:face-detection (FaceDetector). Instead of a model it finds skin:
// pixels of the usual RGB skin-tone rule; when they cover at least 1% of the image, their box is
// reported as one face, otherwise no face.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class FaceDetector implements Closeable {
    private static final float MIN_SKIN_SHARE = 0.01f;

    private boolean mClosed;

    FaceDetector() {
    }

    public Task<List<Face>> process(InputImage image) {
        if (mClosed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap == null) {
            // Only bitmap-backed images are handled here; ML Kit also accepts byte-buffer and
            // media images.
            return Tasks.forException(new IllegalArgumentException("Only bitmap input images are supported"));
        }
        List<Face> faces = new ArrayList<>();
        // At most one face is reported, the box around all skin pixels, whereas ML Kit returns one
        // per face.
        Rect box = skinBox(bitmap);
        if (box != null) {
            faces.add(new Face(box));
        }
        return Tasks.forResult(faces);
    }

    private static Rect skinBox(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1, count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (isSkin(pixels[y * width + x])) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                    count++;
                }
            }
        }
        if (count == 0 || count < MIN_SKIN_SHARE * pixels.length) {
            return null;
        }
        return new Rect(left, top, right + 1, bottom + 1);
    }

    private static boolean isSkin(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }

    @Override
    public void close() {
        mClosed = true;
    }
}
