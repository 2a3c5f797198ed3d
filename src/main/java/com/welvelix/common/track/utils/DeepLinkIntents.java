/*
 * Recognises view intents whose data URI host matches a fixed deep-link host, ignoring case. For
 * the open-feature path, it reads the feature, campaign and campaign-group query parameters and
 * passes the feature id to a caller-supplied callback. It then records an analytics event through
 * EasyTracker. All members are static and stateless. isDeepLinkIntent checks only the host, while
 * jumpToTargetActivityIfNeeded also requires the exact path.
 */
package com.welvelix.common.track.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;

import java.util.function.Consumer;

public class DeepLinkIntents {

    private static final ThLog sDebug = ThLog.createCommonLogger("DeepLinkIntents");

    private static final String INTENT_DEEP_LINK_DATA_HOST = "open.app.ace";
    private static final String INTENT_DEEP_LINK_DATA_PATH_OPEN_FEATURE = "/open_feature";
    private static final String INTENT_DEEP_LINK_DATA_PARAM_FEATURE = "feature";
    private static final String INTENT_DEEP_LINK_DATA_PARAM_CAMPAIGN_ID = "campaign_id";
    private static final String INTENT_DEEP_LINK_DATA_PARAM_CAMPAIGN_GROUP_ID = "campaign_group_id";

    /**
     * Returns true for any URI on the deep-link host, whatever its path. A host match here can
     * therefore still make jumpToTargetActivityIfNeeded return false.
     */
    public static boolean isDeepLinkIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        Uri data = intent.getData();
        if (data == null) {
            return false;
        }

        return INTENT_DEEP_LINK_DATA_HOST.equalsIgnoreCase(data.getHost());
    }

    /**
     * Returns true only when both host and path match. The callback runs only for a non-empty
     * feature id, but the tracking event is sent even when the feature parameter is missing.
     */
    public static boolean jumpToTargetActivityIfNeeded(Intent intent, Consumer<String> openFeatureCallback) {
        sDebug.d("==> jumpToTargetActivityIfNeeded");

        // A URI without an authority yields a null host, which is rejected here along with a
        // missing intent or data.
        if (intent == null || intent.getData() == null || intent.getData().getHost() == null) {
            sDebug.d("Intent is null or data is null, nothing to jump");
            return false;
        }

        Uri data = intent.getData();
        String host = data.getHost();
        if (!INTENT_DEEP_LINK_DATA_HOST.equalsIgnoreCase(host)) {
            sDebug.i("Unknown data host, host: " + host);
            return false;
        }

        String path = data.getPath();
        // This is an exact, case-insensitive match, so a path such as "/open_feature/" with a
        // trailing slash falls into the else branch.
        if (INTENT_DEEP_LINK_DATA_PATH_OPEN_FEATURE.equalsIgnoreCase(path)) {
            String featureId = data.getQueryParameter(INTENT_DEEP_LINK_DATA_PARAM_FEATURE);
            String campaignId = data.getQueryParameter(INTENT_DEEP_LINK_DATA_PARAM_CAMPAIGN_ID);
            String campaignGroupId = data.getQueryParameter(INTENT_DEEP_LINK_DATA_PARAM_CAMPAIGN_GROUP_ID);
            sDebug.d("featureId: " + featureId + ", campaignId: " + campaignId + ", campaignGroupId: " + campaignGroupId);

            if (!TextUtils.isEmpty(featureId)) {
                openFeatureCallback.accept(featureId);
            }

            EasyTracker tracker = EasyTracker.getInstance();
            // Campaign fields that are absent or empty are reported as "unknown", whereas
            // feature_id is passed exactly as read, possibly null.
            tracker.sendEvent("th_deep_link_ace",
                    new EasyTracker.EventParamBuilder().add("source", "google_ads")
                            .add("action", "open_feature")
                            .add("feature_id", featureId)
                            .add("campaign_id", !TextUtils.isEmpty(campaignId) ? campaignId : "unknown")
                            .add("campaign_group_id", !TextUtils.isEmpty(campaignGroupId) ? campaignGroupId : "unknown").build());

        } else {
            sDebug.i("Unknown data path, path: " + path);
            return false;
        }
        return true;
    }

}
