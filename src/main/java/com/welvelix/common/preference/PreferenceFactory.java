package com.welvelix.common.preference;

/**
 * Creates the ConfigProxy of a named preference store.
 */
public final class PreferenceFactory {
    private PreferenceFactory() {
    }

    public static ConfigProxy create(String configFileName) {
        return new ConfigProxy(configFileName);
    }
}
