/*
 * Forwards tracking to Facebook App Events through a logger that doInit creates only when the
 * Facebook SDK is already initialized. Each send method checks for that logger first, so before
 * init, or with an uninitialized SDK, the calls do nothing. Events pass only when the mapper gives
 * a non-empty name, and their parameters are sent as text. Ad revenue is logged as an ad
 * impression carrying its value, and purchases go through logPurchase.
 */
package com.welvelix.common.track.handler;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.model.AdRevenue;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.Map;

/**
 * Sends to Facebook App Events the events that have a Facebook name, and the revenue. Nothing is
 * sent while the Facebook SDK is not initialized.
 */
public class FacebookTrackHandler extends BaseTrackHandler {
    private static final ThLog gDebug = ThLog.createCommonLogger("FacebookTrackHandler");

    /**
     * The Facebook name of an event id, null for events Facebook is not to get.
     */
    public interface EventNameMapper {
        String getEventName(String eventId);
    }

    private final EventNameMapper mEventNameMapper;
    private AppEventsLogger mAppEventsLogger;

    public FacebookTrackHandler(Application application, EventNameMapper eventNameMapper) {
        // The application argument is not stored here; doInit gets the application from
        // getApplication.
        mEventNameMapper = eventNameMapper;
    }

    @Override
    protected void doInit(Runnable runnable) {
        if (FacebookSdk.isInitialized()) {
            mAppEventsLogger = AppEventsLogger.newLogger(getApplication());
        } else {
            gDebug.w("Facebook SDK is not initialized, no Facebook events are sent");
        }
        // The callback runs on both branches, so the base handler's init completes even when no
        // logger was made.
        runnable.run();
    }

    @Override
    protected boolean shouldDelayInitUntilUmpReady() {
        return false;
    }

    @Override
    protected void doSendEvent(String eventId, Map<String, Object> paramMap) {
        String eventName = mEventNameMapper.getEventName(eventId);
        // The mapper is asked for a name even when no logger exists. An event it maps to null or
        // "" is dropped, and so is every event while the logger is null.
        if (mAppEventsLogger == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        Bundle bundle = new Bundle();
        if (paramMap != null) {
            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                // Entries with null values are left out; other values are sent as their toString
                // text, so the integer 3 arrives as "3".
                if (entry.getValue() != null) {
                    bundle.putString(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        mAppEventsLogger.logEvent(eventName, bundle);
    }

    /**
     * Facebook has no user properties for this app.
     */
    @Override
    public void setUserProperties(List<Pair<String, String>> propertyList) {
    }

    @Override
    public void trackAdRevenue(AdRevenue adRevenue) {
        if (mAppEventsLogger == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, adRevenue.currency);
        bundle.putString("ad_type", adRevenue.adType);
        // The revenue is passed as the event's value to sum, and the currency and ad type go in as
        // parameters.
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_AD_IMPRESSION, adRevenue.revenue, bundle);
    }

    /**
     * Ad clicks are counted by the ads SDKs themselves.
     */
    @Override
    public void trackAdClick(String adUnitId) {
    }

    @Override
    public void trackInAppPurchase(IAPRevenueData iapRevenueData) {
        // Currency.getInstance throws for codes it does not know, so an empty currency is skipped
        // here. BigDecimal.valueOf uses the double's shortest text, so 4.99 stays exactly 4.99.
        if (mAppEventsLogger == null || TextUtils.isEmpty(iapRevenueData.currency)) {
            return;
        }
        mAppEventsLogger.logPurchase(BigDecimal.valueOf(iapRevenueData.revenue), Currency.getInstance(iapRevenueData.currency));
    }
}
