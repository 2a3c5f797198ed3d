package com.applovin.mediation.nativeAds;

/**
 * Stand-in for AppLovin MAX's MaxNativeAdViewBinder (com.applovin.mediation.nativeAds): the layout
 * a native ad is drawn into and its asset view ids.
 */
public class MaxNativeAdViewBinder {
    final int layoutResourceId;

    private MaxNativeAdViewBinder(int layoutResourceId) {
        this.layoutResourceId = layoutResourceId;
    }

    public static class Builder {
        private final int mLayoutResourceId;

        public Builder(int layoutResourceId) {
            mLayoutResourceId = layoutResourceId;
        }

        /**
         * This setter and the other view-id setters drop their ids, which MAX's binder keeps, so
         * only the layout reaches the view.
         */
        public Builder setTitleTextViewId(int id) {
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            return this;
        }

        public Builder setIconImageViewId(int id) {
            return this;
        }

        public Builder setMediaContentViewGroupId(int id) {
            return this;
        }

        public Builder setOptionsContentViewGroupId(int id) {
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder(mLayoutResourceId);
        }
    }
}
