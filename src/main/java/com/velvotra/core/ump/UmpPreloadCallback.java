/*
 * One callback reporting, by a flag, whether a UMP preload succeeded.
 */
package com.velvotra.core.ump;

public interface UmpPreloadCallback {
    void onComplete(boolean success);
}
