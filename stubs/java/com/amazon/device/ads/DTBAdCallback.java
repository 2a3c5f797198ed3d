package com.amazon.device.ads;

/**
 * Stand-in for Amazon Publisher Services' DTBAdCallback (com.amazon.device.ads).
 */
public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError adError);
}
