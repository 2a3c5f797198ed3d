package com.welvelix.common.push;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * What the app tells the push module about itself and its user.
 */
public interface PushInitCallback {

    interface FetchGoogleAdIdCallback {
        /**
         * Blocks while the id is read; called off the main thread.
         */
        String getGoogleAdId();
    }

    boolean isProLicense();

    long getAppInstallTime();

    FetchGoogleAdIdCallback getFetchGoogleAdIdCallback();

    /**
     * Extra user properties reported with the registration.
     */
    default Map<String, String> getAppProperties() {
        return Collections.emptyMap();
    }

    /**
     * The lower-case regions that have pushes of their own; others get the "misc" ones.
     */
    default List<String> getPushRegions() {
        return Collections.emptyList();
    }

    /**
     * The lower-case languages that have pushes of their own; others get the "misc" ones.
     */
    default List<String> getPushLanguages() {
        return Collections.emptyList();
    }
}
