package com.amazon.device.ads;

/**
 * Stand-in for Amazon Publisher Services' DTBAdResponse (com.amazon.device.ads); the stand-in
 * returns no bid, so none is made.
 */
public class DTBAdResponse {
    private DTBAdResponse() {
    }
}
