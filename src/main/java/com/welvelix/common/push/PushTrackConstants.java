/*
 * Defines the string keys for push analytics: a push id parameter key and event ids for token
 * creation and update, skipped receipts and dismissals, user info tracking, and receiving,
 * dismissing and opening custom notifications.
 */
package com.welvelix.common.push;

import com.welvelix.common.track.constants.ThTrackEventId;
import com.welvelix.common.track.constants.ThTrackEventParamKey;

public class PushTrackConstants {
    /**
     * Extends the shared parameter keys, so callers can reach the common keys and the push id
     * through this one type.
     */
    public interface EventParamKey extends ThTrackEventParamKey {
        String TRACK_PUSH_MSG_ID = "push_id";
    }

    public interface EventId extends ThTrackEventId {
        String PUSH_TOKEN_NEW = "th_push_token_new";
        String PUSH_TOKEN_UPDATE = "th_push_token_update";
        String PUSH_RECEIVE_SKIP = "push_receive_skip";
        String TRACK_PUSH_USER_INFO = "track_user_info";

        String PUSH_CUSTOM_RECEIVE = "push_custom_receive";
        String PUSH_CUSTOM_DISMISS = "push_custom_dismiss";
        String PUSH_CUSTOM_OPEN = "push_custom_open";

        String PARSE_PUSH_DISMISS_SKIP = "push_dismiss_skip";
    }
}
