package com.welvelix.common.track.handler.attribution;

/**
 * The source of attribution
 */
public enum AttributionSource {

    /**
     * Adjust SDK
     */
    Adjust("adjust"),

    /**
     * Impelemented by ourself
     */
    Self("self");

    /**
     * getName() returns this lowercase string, not the constant name, so Adjust gives "adjust".
     */
    private final String mName;

    AttributionSource(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
