/*
 * Immutable value object for one ad event, recording what happened (loaded, shown or closed),
 * which kind of ad it was and a scene string; all three are fixed in the constructor and exposed
 * through getters.
 */
package com.velvotra.director;

public class AdEvent {

    public static enum AdEventType {
        Loaded,
        Show,
        Close
    }

    public static enum AdType {
        Interstitial
    }

    private final AdEventType mAdEventType;
    private final AdType mAdType;
    /**
     * Stored as given, with no null or empty check.
     */
    private final String mAdScene;

    public AdEvent(AdEventType adEventType, AdType adType, String adScene) {
        this.mAdEventType = adEventType;
        this.mAdType = adType;
        this.mAdScene = adScene;
    }

    public AdEventType getAdEventType() {
        return mAdEventType;
    }

    public AdType getAdType() {
        return mAdType;
    }

    public String getAdScene() {
        return mAdScene;
    }
}
