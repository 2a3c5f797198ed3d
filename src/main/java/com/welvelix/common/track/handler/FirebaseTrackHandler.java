/*
 * Forwards events, user properties and revenue to a FirebaseAnalytics instance obtained in the
 * constructor. doInit has nothing to set up and runs its callback at once. Events keep their own
 * ids, and their parameters are typed into a Bundle. Ad revenue is sent as ad_impression only when
 * the callback allows it. Purchases are always sent as purchase, with currency, value and item id.
 */
package com.welvelix.common.track.handler;

import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvelix.common.track.model.AdRevenue;

import java.util.List;
import java.util.Map;

/**
 * Sends the events, user properties and revenue to Firebase Analytics.
 */
public class FirebaseTrackHandler extends BaseTrackHandler {
    private static final String EVENT_AD_IMPRESSION = "ad_impression";
    private static final String EVENT_PURCHASE = "purchase";

    /**
     * Whether an ad revenue is to be sent, asked for each.
     */
    public interface AdRevenueTrackCallback {
        boolean shouldTrackAdRevenue(String eventId, AdRevenue adRevenue);
    }

    private final AdRevenueTrackCallback mAdRevenueTrackCallback;
    private final FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Sends every ad revenue.
     */
    public FirebaseTrackHandler(Application application) {
        this(application, (eventId, adRevenue) -> true);
    }

    public FirebaseTrackHandler(Application application, AdRevenueTrackCallback adRevenueTrackCallback) {
        mAdRevenueTrackCallback = adRevenueTrackCallback;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }

    @Override
    protected void doInit(Runnable runnable) {
        runnable.run();
    }

    @Override
    protected boolean shouldDelayInitUntilUmpReady() {
        return false;
    }

    @Override
    protected void doSendEvent(String eventId, Map<String, Object> paramMap) {
        // A null parameter map becomes a null Bundle, which FirebaseAnalytics.logEvent accepts and
        // logs as the bare event.
        mFirebaseAnalytics.logEvent(eventId, toBundle(paramMap));
    }

    private static Bundle toBundle(Map<String, Object> paramMap) {
        if (paramMap == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            Object value = entry.getValue();
            // Integer and Long both become longs, and Float and Double become doubles, so Firebase
            // receives numbers; 5 is stored as 5L and 2.5f as 2.5. Any other non-null value, such
            // as true, is sent as its text "true". Null values are left out.
            if (value instanceof Long || value instanceof Integer) {
                bundle.putLong(entry.getKey(), ((Number) value).longValue());
            } else if (value instanceof Double || value instanceof Float) {
                bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
            } else if (value != null) {
                bundle.putString(entry.getKey(), value.toString());
            }
        }
        return bundle;
    }

    @Override
    public void setUserProperties(List<Pair<String, String>> propertyList) {
        if (propertyList == null) {
            return;
        }
        for (Pair<String, String> pair : propertyList) {
            // Pairs are set one by one in list order, so for a repeated property name the later
            // pair is the one set last.
            mFirebaseAnalytics.setUserProperty(pair.first, pair.second);
        }
    }

    @Override
    public void trackAdRevenue(AdRevenue adRevenue) {
        // The callback receives the event name together with the revenue, so one callback can tell
        // this ad_impression apart from other uses.
        if (!mAdRevenueTrackCallback.shouldTrackAdRevenue(EVENT_AD_IMPRESSION, adRevenue)) {
            return;
        }
        Bundle bundle = new Bundle();
        // The parameter names follow Firebase's recommended ad_impression parameters. The
        // mediation becomes ad_platform and the network becomes ad_source.
        bundle.putString("ad_platform", adRevenue.mediation);
        bundle.putString("ad_source", adRevenue.network);
        bundle.putString("ad_format", adRevenue.adType);
        bundle.putString("ad_unit_name", adRevenue.adUnit);
        bundle.putString("currency", adRevenue.currency);
        bundle.putDouble("value", adRevenue.revenue);
        mFirebaseAnalytics.logEvent(EVENT_AD_IMPRESSION, bundle);
    }

    /**
     * Ad clicks are counted by the ads SDKs themselves.
     */
    @Override
    public void trackAdClick(String adUnitId) {
    }

    @Override
    public void trackInAppPurchase(IAPRevenueData iapRevenueData) {
        // No currency check is made here, unlike the Facebook handler, so the fields are passed to
        // the Bundle as they are.
        Bundle bundle = new Bundle();
        bundle.putString("currency", iapRevenueData.currency);
        bundle.putDouble("value", iapRevenueData.revenue);
        bundle.putString("item_id", iapRevenueData.skuId);
        mFirebaseAnalytics.logEvent(EVENT_PURCHASE, bundle);
    }
}
