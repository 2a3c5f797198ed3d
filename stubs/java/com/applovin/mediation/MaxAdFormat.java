package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Stand-in for AppLovin MAX's MaxAdFormat (com.applovin.mediation); sizes in dp.
 */
public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 320, 50);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", 0, 0);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", 0, 0);
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE", 0, 0);
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat("APPOPEN", 0, 0);

    private final String mLabel;
    private final int mWidth;
    private final int mHeight;

    private MaxAdFormat(String label, int width, int height) {
        mLabel = label;
        mWidth = width;
        mHeight = height;
    }

    /**
     * The adaptive banner is as wide as the screen and keeps the format's height.
     */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        // MAX derives the adaptive banner height from the width; this stub keeps 50 dp for BANNER
        // at any width.
        float density = context.getResources().getDisplayMetrics().density;
        int widthDp = Math.round(context.getResources().getDisplayMetrics().widthPixels / density);
        return new AppLovinSdkUtils.Size(widthDp, mHeight);
    }

    public String getLabel() {
        return mLabel;
    }

    @Override
    public String toString() {
        return "MaxAdFormat{label=" + mLabel + ", width=" + mWidth + ", height=" + mHeight + "}";
    }
}
