// Stand-in for com.google.mediapipe:tasks-core (BaseOptions): the model and the delegate a task
// runs with. The stand-in tasks use a fixed rule instead of the model.
package com.google.mediapipe.tasks.core;

public class BaseOptions {
    private final String mModelAssetPath;
    private final Delegate mDelegate;

    private BaseOptions(Builder builder) {
        mModelAssetPath = builder.mModelAssetPath;
        mDelegate = builder.mDelegate;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String mModelAssetPath;
        private Delegate mDelegate = Delegate.CPU;

        public Builder setModelAssetPath(String modelAssetPath) {
            mModelAssetPath = modelAssetPath;
            return this;
        }

        public Builder setDelegate(Delegate delegate) {
            mDelegate = delegate;
            return this;
        }

        public BaseOptions build() {
            if (mModelAssetPath == null) {
                throw new IllegalArgumentException("Please specify a model asset path.");
            }
            return new BaseOptions(this);
        }
    }
}
