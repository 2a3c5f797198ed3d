package com.amazon.device.ads;

/**
 * Stand-in for Amazon Publisher Services' DTBAdNetworkInfo (com.amazon.device.ads).
 */
public class DTBAdNetworkInfo {
    private final DTBAdNetwork mAdNetwork;

    public DTBAdNetworkInfo(DTBAdNetwork adNetwork) {
        mAdNetwork = adNetwork;
    }
}
