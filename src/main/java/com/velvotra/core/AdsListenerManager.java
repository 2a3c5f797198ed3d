/*
 * Lazily created singleton. addAdsListener fills its list, and trigger walks that list, running
 * the given action once per listener in registration order.
 */
package com.velvotra.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the registered AdsListeners and hands each ad event to all of them.
 */
public class AdsListenerManager {
    /**
     * volatile makes the double-checked locking in getInstance publish only a fully built
     * instance.
     */
    private static volatile AdsListenerManager gInstance;

    public static AdsListenerManager getInstance() {
        if (gInstance == null) {
            synchronized (AdsListenerManager.class) {
                if (gInstance == null) {
                    gInstance = new AdsListenerManager();
                }
            }
        }
        return gInstance;
    }

    /**
     * Copy-on-write: trigger iterates a snapshot, so a listener may add or remove listeners during
     * dispatch without a ConcurrentModificationException. The change takes effect from the next
     * trigger.
     */
    private final List<AdsListener> mAdsListeners = new CopyOnWriteArrayList<>();

    private AdsListenerManager() {
    }

    public void addAdsListener(AdsListener adsListener) {
        // Null and already-registered listeners are ignored, so each listener is called at most
        // once per event.
        if (adsListener != null && !mAdsListeners.contains(adsListener)) {
            mAdsListeners.add(adsListener);
        }
    }

    public void removeAdsListener(AdsListener adsListener) {
        mAdsListeners.remove(adsListener);
    }

    public void trigger(ListenerAction action) {
        for (AdsListener adsListener : mAdsListeners) {
            // An exception thrown by one listener here stops delivery to every listener after it.
            action.run(adsListener);
        }
    }

    public interface ListenerAction {
        void run(AdsListener adsListener);
    }
}
