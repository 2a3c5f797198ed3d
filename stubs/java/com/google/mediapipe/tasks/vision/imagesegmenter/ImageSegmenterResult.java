// Stand-in for com.google.mediapipe:tasks-vision (ImageSegmenterResult).
package com.google.mediapipe.tasks.vision.imagesegmenter;

import com.google.mediapipe.framework.image.MPImage;

import java.util.Optional;

public class ImageSegmenterResult {
    private final MPImage mCategoryMask;

    public ImageSegmenterResult(MPImage categoryMask) {
        mCategoryMask = categoryMask;
    }

    public Optional<MPImage> categoryMask() {
        return Optional.ofNullable(mCategoryMask);
    }
}
