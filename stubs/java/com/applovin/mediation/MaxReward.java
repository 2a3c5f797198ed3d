package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's MaxReward (com.applovin.mediation).
 */
public interface MaxReward {
    String getLabel();

    int getAmount();
}
