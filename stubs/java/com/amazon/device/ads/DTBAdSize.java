/*
 * Width and height are stored but cannot be read back, unlike Amazon's DTBAdSize, which has
 * getters for both.
 */
package com.amazon.device.ads;

/**
 * Stand-in for Amazon Publisher Services' DTBAdSize (com.amazon.device.ads).
 */
public class DTBAdSize {
    private final int mWidth;
    private final int mHeight;
    private final String mSlotUuid;

    public DTBAdSize(int width, int height, String slotUuid) {
        mWidth = width;
        mHeight = height;
        mSlotUuid = slotUuid;
    }

    public String getSlotUUID() {
        return mSlotUuid;
    }
}
