/*
 * Forwards tracking to the Adjust SDK through the BaseTrackHandler lifecycle. On init it first
 * fetches the Firebase app instance id, then configures and starts Adjust on the main thread, and
 * only then runs the base class's completion runnable, which flushes queued events. Events are
 * sent only when the callback maps the event id to a non-empty Adjust token; a value entry in the
 * map becomes revenue. Ad revenue goes straight to Adjust's ad-revenue API, while ad clicks and
 * user properties are ignored.
 */
package com.welvelix.common.track.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvelix.common.ActivityLifecycleCallbacksAdapter;
import com.welvelix.common.ThLog;
import com.welvelix.common.ThUserTrackManager;
import com.welvelix.common.track.constants.ThTrackEventId;
import com.welvelix.common.track.model.AdRevenue;
import com.welvelix.common.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdjustTrackHandler extends BaseTrackHandler {

    private static final ThLog gDebug = ThLog.createCommonLogger("AdjustTrackHandler");
    private final String mAppToken;
    private final boolean mSandboxEnabled;
    private final boolean mDebugLogEnabled;
    /**
     * Brings the Firebase result back onto the main looper, so the Adjust setup in doInit runs
     * there.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps internal event ids to Adjust event tokens; an empty result means the event is not sent.
     */
    private final TrackHandlerCallback mCallback;

    public AdjustTrackHandler(String adjustAppToken, boolean sandboxEnabled, boolean debugLogEnabled, TrackHandlerCallback callback) {
        this.mAppToken = adjustAppToken;
        this.mSandboxEnabled = sandboxEnabled;
        this.mDebugLogEnabled = debugLogEnabled;
        this.mCallback = callback;
    }

    @Override
    protected boolean shouldDelayInitUntilUmpReady() {
        // Returns false, so BaseTrackHandler.init calls performInit at once instead of waiting for
        // onUmpReady.
        return false;
    }

    @Override
    protected void doInit(Runnable runnable) {
        gDebug.d("==> doInit");

        // Adjust starts only after the Firebase id lookup completes, whether it succeeds or fails.
        // The runnable must run after initSdk, because it flushes events queued before init.
        getFirebaseUserId(firebaseUserId -> {
            gDebug.d("Got firebaseUserId, firebaseUser: " + firebaseUserId);
            AdjustConfig adjustConfig = new AdjustConfig(getApplication(), mAppToken,
                    mSandboxEnabled ? AdjustConfig.ENVIRONMENT_SANDBOX
                            : AdjustConfig.ENVIRONMENT_PRODUCTION);
            adjustConfig.setLogLevel(mDebugLogEnabled ? LogLevel.DEBUG : LogLevel.WARN);
            // Global callback parameters are added before initSdk, so they are in place from the
            // first tracked event.
            Adjust.addGlobalCallbackParameter("dcid", ThUserTrackManager.getDCID(getApplication()));
            // A failed Firebase lookup gives null, and then only dcid is attached.
            if (firebaseUserId != null) {
                Adjust.addGlobalCallbackParameter("firebase_user_id", firebaseUserId);
            }
            Adjust.initSdk(adjustConfig);

            if (runnable != null) {
                runnable.run();
            }
        });

        // 设置统计 session
        getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                Adjust.onResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Adjust.onPause();
            }
        });
    }

    private void getFirebaseUserId(FirebaseUserIdCallback callback) {
        gDebug.d("==> getFirebaseUserId");
        // getAppInstanceId is asynchronous; the listener may run off the main thread, so the
        // result is posted through mHandler.
        FirebaseAnalytics.getInstance(getApplication()).getAppInstanceId()
                .addOnCompleteListener(task -> {
                    final String firebaseUserId;
                    if (task.isSuccessful()) {
                        firebaseUserId = task.getResult();
                    } else {
                        firebaseUserId = null;
                    }
                    gDebug.d("Firebase userid: " + firebaseUserId);
                    mHandler.post(() -> callback.onComplete(firebaseUserId));
                });
    }

    @Override
    protected void doSendEvent(String eventId, Map<String, Object> paramMap) {
        // The token comes from the app's own mapping, so an id without a mapping is dropped here,
        // after BaseTrackHandler has already queued or copied it.
        String token = mCallback.getEventName(eventId);
        if (TextUtils.isEmpty(token)) {
            gDebug.d("No need to send this event, eventId: " + eventId);
            return;
        }
        AdjustEvent event = new AdjustEvent(token);

        // getDouble accepts only Double instances. For example, value 1.99 with no currency
        // becomes revenue 1.99 USD, while an Integer value of 2 sets no revenue.
        Double revenue = getDouble(paramMap, "value");
        if (revenue != null) {
            String currency = getString(paramMap, "currency");
            if (TextUtils.isEmpty(currency)) {
                currency = "USD";
            }
            event.setRevenue(revenue, currency); // currency 不能为空
        }

        gDebug.d("Send event, eventId: " + eventId);
        Adjust.trackEvent(event);
    }

    @Override
    public void trackAdClick(String networkAdUnit) {
        // Do nothing
    }

    @Override
    public void trackAdRevenue(final AdRevenue adRevenue) {
        AdjustAdRevenue adRevenueEvent = new AdjustAdRevenue(
                "max".equals(adRevenue.mediation) ?
                        AdjustConfig.AD_REVENUE_APPLOVIN_MAX : AdjustConfig.AD_REVENUE_ADMOB);

        adRevenueEvent.setRevenue(adRevenue.revenue,
                TextUtils.isEmpty(adRevenue.currency) ? "USD" : adRevenue.currency);
        adRevenueEvent.setAdRevenueNetwork(adRevenue.network);
        adRevenueEvent.setAdRevenueUnit(adRevenue.adUnit);
        adRevenueEvent.setAdRevenuePlacement(adRevenue.placement);

        Adjust.trackAdRevenue(adRevenueEvent);
    }

    @Override
    public void trackInAppPurchase(final IAPRevenueData iapRevenueData) {
        // Calls doSendEvent directly instead of sendEvent, so this event is neither queued before
        // init nor copied. Only the value and currency entries are read there; the other entries
        // are not sent to Adjust.
        doSendEvent(ThTrackEventId.TH_IN_APP_PURCHASE, new HashMap<String, Object>() {{
            put("currency",
                    StringUtils.nonNullString(iapRevenueData.currency, "USD"));
            put("value", iapRevenueData.revenue);
            put("product_id",
                    StringUtils.nonNullString(iapRevenueData.skuId, "unknown"));
            put("iap_type", iapRevenueData.iapType);
            put("scene", iapRevenueData.scene);
            put("free_trial", iapRevenueData.isFreeTrial);
            put("discount_offer", iapRevenueData.isFreeTrial);
            put("estimate_value", iapRevenueData.estimateRevenue);
        }});
    }

    @Override
    public void setUserProperties(List<Pair<String, String>> userProperties) {
        // Do nothing
    }

    /**
     * Receives the Firebase app instance id, or null when the lookup failed, on the main thread.
     */
    private interface FirebaseUserIdCallback {
        void onComplete(String userId);
    }
}
