package com.applovin.sdk;

import java.util.Locale;

/**
 * Stand-in for the AppLovin SDK's configuration (com.applovin.sdk). With no server answer, the
 * country is the device locale's.
 */
public class AppLovinSdkConfiguration {
    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
