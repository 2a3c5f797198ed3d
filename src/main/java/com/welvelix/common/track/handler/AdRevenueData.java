/*
 * Final-field value holder for one ad revenue report: mediation source, currency, amount, network,
 * ad unit, placement, country code, ad type and an extra Bundle, all set once by the constructor.
 */
package com.welvelix.common.track.handler;

import android.os.Bundle;

public class AdRevenueData {

    /**
     * Known mediation values; the constructor does not check that mediation matches either of
     * them.
     */
    public static final String MEDIATION_ADMOB = "admob";
    public static final String MEDIATION_MAX = "max";

    public final String mediation;

    public final String currency;
    public final double revenue;
    public final String network;
    public final String adUnit;
    public final String placement;
    public final String countryCode;
    public final String adType;
    public final Bundle extra;

    public AdRevenueData(String mediation, String currency, double revenue, String network, String adUnit, String placement, String countryCode, String adType, Bundle extra) {
        this.mediation = mediation;
        this.currency = currency;
        this.revenue = revenue;
        this.network = network;
        this.adUnit = adUnit;
        this.placement = placement;
        this.countryCode = countryCode;
        this.adType = adType;
        this.extra = extra;
    }
}
