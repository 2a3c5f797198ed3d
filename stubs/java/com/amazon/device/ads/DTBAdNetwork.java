package com.amazon.device.ads;

/**
 * Stand-in for Amazon Publisher Services' DTBAdNetwork (com.amazon.device.ads).
 */
public enum DTBAdNetwork {
    MAX, ADMOB, OTHER
}
