/*
 * Holds shared string constants for ThinkAnalytics: the user-token request header, the JSON keys
 * for error code, message and data, and event and parameter names added on top of ThTrackEventId.
 */
package com.welvelix.common.track.thinkanalytics;

import com.welvelix.common.track.constants.ThTrackEventId;

public class Constants {
    public static final String THINK_API_HEADER_USER_TOKEN = "X-Think-User-Token";

    public static final String JSON_KEY_ERROR_CODE = "code";
    public static final String JSON_KEY_ERROR_MSG = "message";
    public static final String JSON_KEY_DATA = "data";

    /**
     * Parameters key defined by ThinkAnalytics
     */
    public interface ParametersKey extends ThTrackEventId {
        String PARAMETERS_IS_SDK_UPGRADE = "is_sdk_upgrade";
    }

    /**
     * EventId defined by ThinkAnalytics.
     */
    public interface EventId extends ThTrackEventId {
        String EVENT_NAME_FIRST_INSTALL = "first_open";

        String EVENT_NAME_INSTALL_REFERRER = "th_install_referrer";
    }
}
