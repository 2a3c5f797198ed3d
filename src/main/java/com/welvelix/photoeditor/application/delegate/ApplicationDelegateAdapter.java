/*
 * Implements every ApplicationDelegate callback as an empty method, so subclasses override only
 * the lifecycle steps they need. The constructor is package-private, so only classes in this
 * package can extend it.
 */
package com.welvelix.photoeditor.application.delegate;

import android.app.Application;

public class ApplicationDelegateAdapter implements ApplicationDelegate {

    ApplicationDelegateAdapter() {

    }

    @Override
    public void onPostCreate(Application application) {

    }

    @Override
    public void onCreate(Application application) {

    }

    @Override
    public void onFreshInstall(Application application, int versionCode) {

    }

    @Override
    public void onUpgrade(Application application, int lastVersionCode, int currentVersionCode) {

    }

    @Override
    public void onRemoteConfigReady(Application application) {

    }

    @Override
    public void onRemoteConfigRefreshed(Application application) {

    }
}
