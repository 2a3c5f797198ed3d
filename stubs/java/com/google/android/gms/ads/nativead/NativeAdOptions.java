package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeAdOptions (com.google.android.gms.ads.nativead).
 */
public class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;

    private NativeAdOptions() {
    }

    /**
     * These setters ignore their arguments here, so build gives options that carry none of them,
     * unlike the SDK's builder, which keeps each setting.
     */
    public static class Builder {
        public Builder setMediaAspectRatio(int mediaAspectRatio) {
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
