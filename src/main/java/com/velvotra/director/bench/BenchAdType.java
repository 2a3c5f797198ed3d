package com.velvotra.director.bench;

/**
 * The formats a bench (backup) ad provider can stand in for.
 */
public enum BenchAdType {
    Interstitial,
    AppOpen
}
