package com.amazon.device.ads;

/**
 * Stand-in for Amazon Publisher Services' MRAIDPolicy (com.amazon.device.ads).
 */
public enum MRAIDPolicy {
    AUTO_DETECT, CUSTOM, DFP, MOPUB, NONE
}
