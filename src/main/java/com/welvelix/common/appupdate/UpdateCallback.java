package com.welvelix.common.appupdate;

/**
 * The outcome of a Play in-app update check.
 */
public interface UpdateCallback {
    void onSuccess();

    void onFailure();
}
