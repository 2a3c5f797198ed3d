package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's MaxError (com.applovin.mediation).
 */
public interface MaxError {
    int getCode();

    String getMessage();
}
