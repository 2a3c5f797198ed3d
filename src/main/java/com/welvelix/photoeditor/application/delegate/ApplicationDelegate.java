package com.welvelix.photoeditor.application.delegate;

import android.app.Application;

/**
 * Delegates of {@link android.app.Application}.
 */
public interface ApplicationDelegate {

    /**
     * Lifecycle callback, similar to normal Application.onPostCreate
     *
     * @param application the application
     */
    void onPostCreate(Application application);

    /**
     * Lifecycle callback, similar to normal Application.onCreate.
     *
     * @param application the application
     */
    void onCreate(Application application);

    /**
     * Lifecycle callback, called when installing app at first time.
     *
     * @param application        the application
     * @param currentVersionCode current version code of this instance
     */
    void onFreshInstall(Application application, int currentVersionCode);

    /**
     * Lifecycle callback of upgrade, called when the current version code differs
     * from the version code used before.
     *
     * @param application        the application
     * @param lastVersionCode    version code a user has ever used
     * @param currentVersionCode current version code of this instance
     */
    void onUpgrade(Application application, int lastVersionCode, int currentVersionCode);

    /**
     * Lifecycle callback of remote config result, called once remote configs are ready.
     *
     * @param application The application.
     */
    void onRemoteConfigReady(Application application);

    /**
     * Lifecycle callback called when remote config data has been refreshed after
     * {@link #onRemoteConfigReady(Application application)}.
     *
     * @param application The application.
     */
    void onRemoteConfigRefreshed(Application application);

}
