package com.welvelix.common.appupdate.model;

/**
 * How the user gets a new version: by a URL (usually the store page), or by Play's in-app update.
 */
public enum UpdateMode {
    OpenUrl("OpenUrl"),
    InAppUpdate("InAppUpdate");

    private final String mName;

    UpdateMode(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
