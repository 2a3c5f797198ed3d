/*
 * Forwards analytics events and user profile properties to the ThinkAnalytics singleton, and
 * filters which events go out. doSendEvent drops every event when no TrackCallback was given.
 * Unless setSendAllEvent(true) was called, it also passes only ThinkAnalytics core events or
 * events the callback approves. In-app purchases become a "th_in_app_purchase" event that goes
 * through the same filter and is then logged. Ad clicks and ad revenue are ignored, and
 * initialization does not wait for UMP readiness.
 */
package com.welvelix.common.track.handler;

import android.content.Context;
import android.util.Pair;

import com.welvelix.common.ThLog;
import com.welvelix.common.track.model.AdRevenue;
import com.welvelix.common.track.thinkanalytics.ThinkAnalytics;
import com.welvelix.common.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkAnalyticsTrackHandler extends BaseTrackHandler {

    private static final ThLog gDebug =
            ThLog.createCommonLogger("ThinkAnalyticsTrackHandler");

    private final Context mContext;
    private final TrackCallback mCallback;
    private boolean mSendAllEvent = false;

    public ThinkAnalyticsTrackHandler(Context context, TrackCallback callback) {
        // Only the application context is held, so this long-lived handler does not keep an
        // activity alive.
        this.mContext = context.getApplicationContext();
        this.mCallback = callback;
    }


    public void setSendAllEvent(boolean sendAllEvent) {
        mSendAllEvent = sendAllEvent;
    }

    @Override
    public void doInit(final Runnable callback) {
        ThinkAnalytics.getInstance(mContext, mCallback)
                .init(() -> {
                    if (callback != null) callback.run();
                });
    }

    @Override
    protected void doSendEvent(String eventId, Map<String, Object> parameters) {
        // Example: with mSendAllEvent false, an id outside CORE_EVENTS for which shouldSendEvent
        // returns false is dropped. With mSendAllEvent true, any event is sent as long as a
        // callback exists.
        if (mCallback == null ||
                (!mSendAllEvent &&
                        !(ThinkAnalytics.CORE_EVENTS.contains(eventId) ||
                                mCallback.shouldSendEvent(eventId)))
        ) {
            return;
        }

        ThinkAnalytics.getInstance(mContext, mCallback).trackEvent(eventId, parameters);

    }

    @Override
    public void trackAdClick(String adUnitId) {
    }

    @Override
    public void trackAdRevenue(AdRevenue adRevenue) {
    }

    @Override
    public void setUserProperties(List<Pair<String, String>> valueMap) {
        // A null list sends nothing, while an empty list sends an empty JSON object.
        if (valueMap == null) return;
        JSONObject userProperties = new JSONObject();
        try {
            for (Pair<String, String> pair : valueMap) {
                // Duplicate keys overwrite one another, so the last pair for a key wins.
                userProperties.put(pair.first, pair.second);
            }
        } catch (JSONException e) {
            // A failing put sends nothing, so a batch of properties is sent whole or not at all.
            gDebug.e(e);
            return;
        }

        ThinkAnalytics.getInstance(mContext, mCallback)
                .profileSet(userProperties);
    }

    @Override
    public void trackInAppPurchase(IAPRevenueData revenueData) {
        Map<String, Object> parametersMap = new HashMap<String, Object>() {
            {
                // The currency and sku_id fall back to "USD" and "unknown"; the other fields are
                // passed as they come.
                put("currency", StringUtils.nonNullString(revenueData.currency, "USD"));
                put("value", revenueData.revenue);
                put("sku_id", StringUtils.nonNullString(revenueData.skuId, "unknown"));
                put("iap_type", revenueData.iapType);
                put("scene", revenueData.scene);
                put("free_trial", revenueData.isFreeTrial);
                put("discount_offer", revenueData.isFreeTrial);
                put("estimate_value", revenueData.estimateRevenue);
            }
        };
        doSendEvent("th_in_app_purchase", parametersMap);
        // This log line is written even when doSendEvent filtered the event out.
        gDebug.d("sendEvent, eventId: th_in_app_purchase, parameters: " + getParametersOutput(parametersMap));
    }

    private String getParametersOutput(Map<String, Object> parameters) {
        if (parameters == null) {
            return "null";
        }
        StringBuilder outputBuilder = new StringBuilder();
        // Example: {a=1, b=2} yields "\na => 1\nb => 2\n", while a single entry {a=1} yields "a =>
        // 1\n" with no leading newline.
        if (parameters.size() > 1) {
            outputBuilder.append("\n");
        }
        for (Map.Entry<String, Object> element : parameters.entrySet()) {
            outputBuilder.append(element.getKey()).append(" => ")
                    .append(element.getValue()).append("\n");
        }
        return outputBuilder.toString();
    }

    @Override
    protected boolean shouldDelayInitUntilUmpReady() {
        // Returning false lets initialization start without waiting for UMP readiness.
        return false;
    }



    /**
     * The host app supplies this to decide which non-core events are sent; when it is null, the
     * handler drops every event.
     */
    public interface TrackCallback {
        /**
         * @return 是否属于旧版本升级的用户
         */
        default boolean oldVersionUpgradeUser() {
            // By default the user is treated as upgraded from an old version.
            return true;
        }

        /**
         * 是否发送这个事件
         *
         * @param eventId 事件名称（事件ID）
         * @return true：发送，false：不发送
         */
        boolean shouldSendEvent(String eventId);
    }
}
