/*
 * Immutable set of resource ids describing a native ad layout: the layout itself plus the ids of
 * the views inside it for main image container, icon, title, body, options container and
 * call-to-action button. Instances come only from Builder, which takes the layout id up front and
 * each view id through an optional chained setter. Any view id never set stays 0, which Android
 * never assigns as a resource id.
 */
package com.velvotra.core;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

public class NativeAdViewIds {
    @LayoutRes
    public final int layoutResId;
    @IdRes
    public final int mainImageViewContainerId;
    @IdRes
    public final int iconImageViewId;
    @IdRes
    public final int titleTextViewId;
    @IdRes
    public final int bodyTextViewId;
    @IdRes
    public final int optionsViewContainerId;
    @IdRes
    public final int ctaButtonId;

    /**
     * Private, so every instance goes through Builder.build.
     */
    private NativeAdViewIds(@LayoutRes int layoutResId,
                            @IdRes int mainImageViewContainerId,
                            @IdRes int iconImageViewId,
                            @IdRes int titleTextViewId,
                            @IdRes int bodyTextViewId,
                            @IdRes int optionsViewContainerId,
                            @IdRes int ctaButtonId) {
        this.layoutResId = layoutResId;
        this.mainImageViewContainerId = mainImageViewContainerId;
        this.iconImageViewId = iconImageViewId;
        this.titleTextViewId = titleTextViewId;
        this.bodyTextViewId = bodyTextViewId;
        this.optionsViewContainerId = optionsViewContainerId;
        this.ctaButtonId = ctaButtonId;
    }

    public static class Builder {
        /**
         * The layout id is the only value the builder requires, fixed when the builder is created.
         */
        private final int mLayoutResId;

        @IdRes
        private int mMainImageViewContainerId;
        @IdRes
        private int mIconImageViewId;
        /**
         * Explicitly 0, the same value every unset id field gets by default.
         */
        @IdRes
        private int mTitleTextViewId = 0;
        @IdRes
        private int mBodyTextViewId = 0;
        @IdRes
        private int mOptionsViewContainerId;
        @IdRes
        private int mCtaButtonId;

        public Builder(@LayoutRes int layoutResId) {
            mLayoutResId = layoutResId;
        }

        /**
         * Each setter returns the builder for chaining; calling one twice keeps the last value.
         */
        public Builder mainImageViewContainer(@IdRes int mainImageViewContainerId) {
            mMainImageViewContainerId = mainImageViewContainerId;
            return this;
        }

        public Builder iconImageView(@IdRes int iconImageViewId) {
            mIconImageViewId = iconImageViewId;
            return this;
        }

        public Builder titleTextView(@IdRes int titleTextViewId) {
            mTitleTextViewId = titleTextViewId;
            return this;
        }

        public Builder bodyTextView(@IdRes int bodyTextViewId) {
            mBodyTextViewId = bodyTextViewId;
            return this;
        }

        public Builder optionsViewContainer(@IdRes int optionsViewContainerId) {
            mOptionsViewContainerId = optionsViewContainerId;
            return this;
        }

        public Builder ctaButton(@IdRes int ctaButtonId) {
            mCtaButtonId = ctaButtonId;
            return this;
        }

        /**
         * Copies the current values, so the builder can be changed and built again without
         * touching earlier results. Example: new Builder(L).titleTextView(T).build() gives
         * layoutResId L, titleTextViewId T and 0 for the other five ids.
         */
        public NativeAdViewIds build() {
            return new NativeAdViewIds(mLayoutResId, mMainImageViewContainerId,
                    mIconImageViewId, mTitleTextViewId, mBodyTextViewId,
                    mOptionsViewContainerId, mCtaButtonId);
        }
    }
}
