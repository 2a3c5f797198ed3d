/*
 * Sends events from the common tracking layer to the ThinkingData SDK. doInit starts TDAnalytics
 * with the app id and server URL, turns on auto-tracking, and then runs the completion callback.
 * doSendEvent turns a parameter map into a JSONObject and calls TDAnalytics.track;
 * trackInAppPurchase builds its own map and goes through doSendEvent. setUserProperties sends
 * key/value pairs to TDAnalytics as super properties rather than as per-event data.
 */
package com.welvelix.common.track.handler;

import android.content.Context;
import android.util.Pair;

import cn.thinkingdata.analytics.TDAnalytics;

import com.welvelix.common.ThLog;
import com.welvelix.common.track.model.AdRevenue;
import com.welvelix.common.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingDataTrackHandler extends BaseTrackHandler {

    private static final String SERVER_URL = "https://tatrack.example";

    private static final ThLog gDebug = ThLog.createCommonLogger(ThinkingDataTrackHandler.class.getSimpleName());

    private final Context mContext;
    private final String mAppId;

    public ThinkingDataTrackHandler(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }

    /**
     * The callback runs on the calling thread right after init returns, so callers are told init
     * is done synchronously; the 59 is passed as-is as the auto-track flag mask.
     */
    @Override
    public void doInit(Runnable completedCallback) {
        // 初始化 TDAnalytics
        TDAnalytics.init(mContext, mAppId, SERVER_URL);
        // 设置 AutoTrack 轨迹（事件类型位掩码）
        TDAnalytics.enableAutoTrack(59);
        completedCallback.run();
    }

    @Override
    protected boolean shouldDelayInitUntilUmpReady() {
        // Returning false means this handler's init is not held back until UMP is ready.
        return false;
    }

    @Override
    protected void doSendEvent(String eventName, Map<String, Object> params) {
        // An empty JSONObject is still sent when params is null or empty, so the event is tracked
        // with no properties.
        JSONObject properties = new JSONObject();
        try {
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    Object value = entry.getValue();
                    // Only Integer, Boolean, Float, Double, Long and String values are kept; any
                    // other type, and null, is dropped. For example, {"a":1,"b":[2]} becomes
                    // {"a":1}.
                    if (value instanceof Integer) {
                        properties.put(entry.getKey(), (Integer) value);
                    } else if (value instanceof Boolean) {
                        properties.put(entry.getKey(), (Boolean) value);
                    } else if (value instanceof Float) {
                        // The float is widened to double by JSONObject.put(String, double).
                        properties.put(entry.getKey(), ((Float) value).floatValue());
                    } else if (value instanceof Double) {
                        properties.put(entry.getKey(), (Double) value);
                    } else if (value instanceof Long) {
                        properties.put(entry.getKey(), (Long) value);
                    } else if (value instanceof String) {
                        properties.put(entry.getKey(), value);
                    }
                }
            }
            TDAnalytics.track(eventName, properties);
        } catch (JSONException e) {
            gDebug.e(e);
        }
    }

    @Override
    public void trackInAppPurchase(IAPRevenueData iapRevenueData) {
        // A null skuId becomes "unknown" and a null currency becomes "USD". iap_type and
        // free_trial are kept only if their runtime types pass the type filter in doSendEvent.
        doSendEvent("th_in_app_purchase", new HashMap<String, Object>() {{
            put("product_id", StringUtils.nonNullString(iapRevenueData.skuId, "unknown"));
            put("currency", StringUtils.nonNullString(iapRevenueData.currency, "USD"));
            put("iap_type", iapRevenueData.iapType);
            put("free_trial", iapRevenueData.isFreeTrial);
        }});
    }

    @Override
    public void setUserProperties(List<Pair<String, String>> userProperties) {
        // A null list changes nothing, while an empty list still calls setSuperProperties with an
        // empty object.
        if (userProperties == null) {
            return;
        }
        JSONObject superProperties = new JSONObject();
        try {
            for (Pair<String, String> userProperty : userProperties) {
                String key = userProperty.first;
                String value = userProperty.second;
                // Later pairs with the same key overwrite earlier ones, and a null value removes
                // the key instead of storing null.
                superProperties.put(key, value);
            }
            TDAnalytics.setSuperProperties(superProperties);
        } catch (JSONException e) {
            gDebug.e(e);
        }
    }

    @Override
    public void trackAdRevenue(AdRevenue adRevenue) {
    }

    @Override
    public void trackAdClick(String eventAction) {
    }
}
