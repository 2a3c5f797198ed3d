package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's MaxAd (com.applovin.mediation). The stand-in fills no ad, so no
 * instance exists.
 */
public interface MaxAd {
    String getAdUnitId();

    MaxAdFormat getFormat();

    String getNetworkName();

    String getNetworkPlacement();

    double getRevenue();

    String getRevenuePrecision();
}
