/*
 * Adds three Facebook-specific settings to the event-name mapping it inherits from
 * TrackHandlerCallback: a revenue threshold and two on/off flags. Each is a plain field with a
 * setter and a getter. Unlike the inherited map, these fields are read and written without the
 * inherited locks.
 */
package com.welvelix.common.track.handler;

public class FacebookTrackHandlerCallback extends TrackHandlerCallback {

    /**
     * Zero until setRevenueThreshold is called.
     */
    private double mRevenueThreshold;

    private boolean mShouldIAPUseEstimatedValue = false; // 默认不开启 estimatedValue

    private boolean mShouldDisableSendingAdRevenue = false; // 默认不禁止发送 ad 广告数据

    public double getRevenueThreshold() {
        return mRevenueThreshold;
    }

    public void setRevenueThreshold(double revenueThreshold) {
        mRevenueThreshold = revenueThreshold;
    }

    /**
     * true: 禁止在发送 facebook 的数据时发送 ad 类型的数据
     */
    public void setShouldDisableSendingAdRevenue(boolean shouldDisableSendingAdRevenue) {
        mShouldDisableSendingAdRevenue = shouldDisableSendingAdRevenue;
    }

    /**
     * true: 发送 iap 数据时，如果 estimatedValue 开启了，则设置 estimatedValue 为真实的价格
     */
    public void setShouldIAPUseEstimatedValue(boolean shouldIAPUseEstimatedValue) {
        mShouldIAPUseEstimatedValue = shouldIAPUseEstimatedValue;
    }

    public boolean shouldDisableSendingAdRevenue() {
        return mShouldDisableSendingAdRevenue;
    }

    public boolean shouldIAPUseEstimatedValue() {
        return mShouldIAPUseEstimatedValue;
    }
}
