package com.velvotra.core.ump;

/**
 * onNetworkRequestComplete comes when the consent request has been answered (or failed);
 * onComplete when consent handling, a shown form included, is over.
 */
public interface UmpCallback {
    void onComplete();

    default void onNetworkRequestComplete() {
    }
}
