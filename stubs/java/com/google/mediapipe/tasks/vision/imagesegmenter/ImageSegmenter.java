// Stand-in for com.google.mediapipe:tasks-vision (ImageSegmenter). Instead of running the model it
// labels each pixel by ForegroundMask's border rule: category 1 where it differs from the border colour,
// 0 (background) elsewhere.
package com.google.mediapipe.tasks.vision.imagesegmenter;

import android.content.Context;

import com.google.mediapipe.framework.image.ForegroundMask;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.core.RunningMode;

public class ImageSegmenter {
    private final ImageSegmenterOptions mOptions;
    private boolean mClosed;

    private ImageSegmenter(ImageSegmenterOptions options) {
        mOptions = options;
    }

    /**
     * Loads no model and ignores the context, unlike MediaPipe, which reads the model named in the
     * base options.
     */
    public static ImageSegmenter createFromOptions(Context context, ImageSegmenterOptions options) {
        return new ImageSegmenter(options);
    }

    public ImageSegmenterResult segment(MPImage image) {
        if (mClosed) {
            throw new IllegalStateException("ImageSegmenter is closed");
        }
        if (!mOptions.mOutputCategoryMask) {
            return new ImageSegmenterResult(null);
        }
        return new ImageSegmenterResult(ForegroundMask.ofBorder(image));
    }

    public void close() {
        mClosed = true;
    }

    public static class ImageSegmenterOptions {
        final boolean mOutputCategoryMask;

        private ImageSegmenterOptions(Builder builder) {
            mOutputCategoryMask = builder.mOutputCategoryMask;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            /**
             * Category masks are on by default here, while MediaPipe's builder defaults them off
             * and confidence masks on.
             */
            private boolean mOutputCategoryMask = true;

            public Builder setBaseOptions(BaseOptions baseOptions) {
                return this;
            }

            public Builder setRunningMode(RunningMode runningMode) {
                return this;
            }

            public Builder setOutputCategoryMask(boolean outputCategoryMask) {
                mOutputCategoryMask = outputCategoryMask;
                return this;
            }

            public Builder setOutputConfidenceMasks(boolean outputConfidenceMasks) {
                return this;
            }

            public ImageSegmenterOptions build() {
                return new ImageSegmenterOptions(this);
            }
        }
    }
}
