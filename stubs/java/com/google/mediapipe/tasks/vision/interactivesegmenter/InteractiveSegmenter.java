// Stand-in for com.google.mediapipe:tasks-vision (InteractiveSegmenter). Instead of running the model
// it marks the region of similar colour around the point of interest (category 1) and hands the
// mask to the result listener of its options.
package com.google.mediapipe.tasks.vision.interactivesegmenter;

import android.content.Context;

import com.google.mediapipe.framework.image.ForegroundMask;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.NormalizedKeypoint;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenterResult;

public class InteractiveSegmenter {
    private final InteractiveSegmenterOptions mOptions;
    private boolean mClosed;

    private InteractiveSegmenter(InteractiveSegmenterOptions options) {
        mOptions = options;
    }

    /**
     * Ignores the context and loads no model, unlike MediaPipe, which reads the model from the
     * base options.
     */
    public static InteractiveSegmenter createFromOptions(Context context, InteractiveSegmenterOptions options) {
        return new InteractiveSegmenter(options);
    }

    public void segmentWithResultListener(MPImage image, RegionOfInterest roi) {
        if (mClosed) {
            throw new IllegalStateException("InteractiveSegmenter is closed");
        }
        if (mOptions.mResultListener == null) {
            throw new IllegalStateException("ResultListener is not set in the options");
        }
        // The mask comes from a colour flood fill from the keypoint, not from a model; a keypoint
        // mapping outside the image gives an all-zero mask.
        MPImage mask = ForegroundMask.ofRegion(image, roi.mKeypoint.x(), roi.mKeypoint.y());
        mOptions.mResultListener.run(new ImageSegmenterResult(mask), image);
    }

    public void close() {
        mClosed = true;
    }

    public static class RegionOfInterest {
        final NormalizedKeypoint mKeypoint;

        private RegionOfInterest(NormalizedKeypoint keypoint) {
            mKeypoint = keypoint;
        }

        public static RegionOfInterest create(NormalizedKeypoint keypoint) {
            return new RegionOfInterest(keypoint);
        }
    }

    public interface ResultListener {
        void run(ImageSegmenterResult result, MPImage input);
    }

    public static class InteractiveSegmenterOptions {
        final ResultListener mResultListener;

        private InteractiveSegmenterOptions(Builder builder) {
            mResultListener = builder.mResultListener;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private ResultListener mResultListener;

            public Builder setBaseOptions(BaseOptions baseOptions) {
                return this;
            }

            public Builder setResultListener(ResultListener resultListener) {
                mResultListener = resultListener;
                return this;
            }

            public InteractiveSegmenterOptions build() {
                return new InteractiveSegmenterOptions(this);
            }
        }
    }
}
