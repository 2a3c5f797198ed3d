package com.velvotra.events;

import android.content.Context;

import com.velvotra.core.model.ILRDInfo;
import com.welvelix.common.track.model.AdRevenue;

import java.util.ArrayList;
import java.util.List;

/**
 * ILRD 处理器
 */
public class ILRDReporter {

    private final List<Delegate> mDelegates;

    /**
     * Delegates run in this insertion order. AROEventDelegate is always last.
     */
    ILRDReporter() {
        mDelegates = new ArrayList<>();

        mDelegates.add(ofAdRevenueDelegate(new ThAdImpressionDelegate()));

        mDelegates.add(ofAdRevenueDelegate(new TotalAdRevenue001Delegate()));

        mDelegates.add(ofAdRevenueDelegate(new ThAdRevenueEstimateDelegate()));

        mDelegates.add(ofAdRevenueDelegate(new ThRevenueDelegate()));

        mDelegates.add(new AROEventDelegate());
    }

    /**
     * Runs synchronously on the caller's thread. An exception from one delegate stops the rest for
     * this event.
     */
    void report(Context context, ILRDInfo ilrdInfo) {
        for (Delegate delegate : mDelegates) {
            delegate.onILRDEvent(context, ilrdInfo);
        }
    }

    /**
     * Lets a delegate of AdRevenueReporter take ILRD events: each event reaches it as the AdRevenue
     * record that carries the same fields.
     */
    private static Delegate ofAdRevenueDelegate(AdRevenueReporter.Delegate adRevenueDelegate) {
        return (context, ilrdInfo) -> {
            AdRevenue.Builder builder = new AdRevenue.Builder()
                    .setMediation(ilrdInfo.mediation)
                    .setFrom(ilrdInfo.revenueFrom)
                    .setImpressionId(ilrdInfo.impressionId)
                    .setCountryCode(ilrdInfo.countryCode)
                    .setNetworkName(ilrdInfo.networkName)
                    .setAdUnit(ilrdInfo.adUnitId)
                    .setPlacement(ilrdInfo.thirdPartyAdPlacementId)
                    .setAdType(ilrdInfo.adType.getName())
                    .setCurrency(ilrdInfo.currency)
                    .setRevenue(ilrdInfo.revenue)
                    .setPrecision(ilrdInfo.revenuePrecision)
                    .setScene(ilrdInfo.scene);
            if (ilrdInfo.extra != null) {
                builder.addExtra(ilrdInfo.extra);
            }
            adRevenueDelegate.reportAdRevenue(context, builder.build());
        };
    }

    public interface Delegate {

        void onILRDEvent(Context context, ILRDInfo ilrdInfo);
    }
}
