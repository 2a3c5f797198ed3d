/*
 * Listener for the outcome of a bench ad show: shown, failed to show, or closed.
 */
package com.velvotra.director.bench;

public interface BenchAdShowCallback {
    void onAdShown();

    void onAdFailedToShow();

    void onAdClosed();
}
