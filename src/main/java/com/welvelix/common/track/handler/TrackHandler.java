/*
 * Declares the contract an analytics backend implements: initialization with the application,
 * screen views with a string of extra parameters, events with a dimension map, nullable user
 * property pairs, ad revenue and clicks, in-app purchases, and an onUmpReady callback.
 */
package com.welvelix.common.track.handler;

import android.app.Application;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.welvelix.common.track.model.AdRevenue;

import java.util.List;
import java.util.Map;

public interface TrackHandler {

    void init(Application context);

    void sendView(String screenName, String extraParams);

    void sendEvent(String eventCategory, Map<String, Object> dimensionMap);

    void setUserProperties(@Nullable List<Pair<String, String>> propertyList);

    void trackAdRevenue(AdRevenue adRevenue);

    void trackAdClick(String adUnitId);

    void trackInAppPurchase(IAPRevenueData iapRevenueData);

    void onUmpReady();
}
