/*
 * Static wrapper over one preference file that holds two values: the last consent status, stored
 * as a name string, and a boolean switch. getLastConsentStatus parses the name written by
 * setLastConsentStatus back into a UmpConsentStatus.
 */
package com.velvotra.core.ump;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;

/**
 * Keeps the last UMP consent status, by its name, and whether a later launch may rely on it.
 */
class UmpConfigHost {
    private static final String FILE_NAME = "ump_config";

    private static final String KEY_LAST_CONSENT_STATUS = "last_consent_status";
    private static final String KEY_USE_LAST_CONSENT_STATUS_ENABLED = "use_last_consent_status_enabled";

    private static final ConfigProxy gConfigProxy = PreferenceFactory.create(FILE_NAME);

    static UmpConsentStatus getLastConsentStatus(Context context) {
        String name = gConfigProxy.getValue(context, KEY_LAST_CONSENT_STATUS, (String) null);
        // A status never saved reads as Unknown. A saved name goes through UmpConsentStatus.parse.
        return name == null ? UmpConsentStatus.Unknown : UmpConsentStatus.parse(name);
    }

    static void setLastConsentStatus(Context context, String consentStatusName) {
        gConfigProxy.setValue(context, KEY_LAST_CONSENT_STATUS, consentStatusName);
    }

    static boolean shouldUseLastConsentStatus(Context context) {
        // Defaults to false, so until it is set, the stored status is not relied on.
        return gConfigProxy.getValue(context, KEY_USE_LAST_CONSENT_STATUS_ENABLED, false);
    }

    static void setUseLastConsentStatusEnabled(Context context, boolean enabled) {
        gConfigProxy.setValue(context, KEY_USE_LAST_CONSENT_STATUS_ENABLED, enabled);
    }
}
