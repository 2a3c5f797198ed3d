/*
 * Builds an AdRevenue record for one impression of a self-mediated Pangle ad from a waterfall
 * param's id and eCPM. A single lazily created instance is shared by both Pangle providers.
 */
package com.velvotra.director.bench.pangle;

import android.content.Context;

import androidx.annotation.NonNull;

import com.velvotra.core.model.AdType;
import com.velvotra.director.bench.WaterfallBenchAdParam;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.model.AdRevenue;
import com.welvelix.common.util.AndroidUtils;

import java.util.UUID;

class PangleBenchAdRevenueReporter {

    private static final ThLog gDebug = ThLog.createCommonLogger(PangleBenchAdRevenueReporter.class.getSimpleName());

    /**
     * volatile so the double-checked lazy init in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static PangleBenchAdRevenueReporter gInstance;

    public static PangleBenchAdRevenueReporter getInstance() {
        if (gInstance == null) {
            synchronized (PangleBenchAdRevenueReporter.class) {
                if (gInstance == null) {
                    gInstance = new PangleBenchAdRevenueReporter();
                }
            }
        }
        return gInstance;
    }

    @NonNull
    public AdRevenue getAdRevenue(Context context, @NonNull AdType adType, @NonNull WaterfallBenchAdParam param, String scene) {
        // The eCPM is priced per thousand impressions, so one impression is worth ecpm / 1000: an
        // ecpm of 5.0 gives 0.005 USD, marked estimated. Each call makes a new random impression
        // id, so two calls for one show yield two distinct records. The same param.id fills both
        // ad unit and placement.
        return new AdRevenue.Builder()
                .setMediation("self")
                .setFrom("self")
                .setImpressionId(UUID.randomUUID().toString())
                .setCountryCode(AndroidUtils.getRegion(context))
                .setNetworkName("pangle")
                .setAdUnit(param.id)
                .setPlacement(param.id)
                .setAdType(adType.getName())
                .setCurrency("USD")
                .setRevenue(param.ecpm / 1000d)
                .setPrecision("estimated")
                .setScene(scene)
                .build();
    }
}
