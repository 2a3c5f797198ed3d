/*
 * When remote config is ready, reports to EasyTracker whether the user holds a Pro license, as the
 * "is_pro" user property with value "YES" or "NO". It then stores the remote sensor-data tracking
 * switch in ConfigHost.
 */
package com.welvelix.photoeditor.application.delegate;

import android.app.Application;

import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;

public class TrackerAppDelegate extends ApplicationDelegateAdapter {

    private static final ThLog gDebug = ThLog.fromClass(TrackerAppDelegate.class);

    @Override
    public void onRemoteConfigReady(Application application) {

        setTrackerUserProperty(application);

        // setTrackerUserProperty already stores this flag at its end, so the same remote value is
        // written twice.
        boolean isSensorDataTrackEnabled = MainRemoteConfigHelper.isSensorDataTrackEnabled();
        ConfigHost.setIsSensorDataTrackEnabled(application, isSensorDataTrackEnabled);
    }

    /**
     * Synchronized on this delegate, so concurrent calls build and send the property set one at a
     * time.
     */
    private synchronized void setTrackerUserProperty(Application application) {
        EasyTracker.UserPropertyBuilder builder = new EasyTracker.UserPropertyBuilder();

        // Track is pro version
        if (ThinkLicenseController.getInstance().isProLicense()) {
            builder.add("is_pro", "YES");
        } else {
            builder.add("is_pro", "NO");
        }

        EasyTracker.getInstance().updateUserProperties(builder.build());

        boolean isSensorDataTrackEnabled = MainRemoteConfigHelper.isSensorDataTrackEnabled();
        ConfigHost.setIsSensorDataTrackEnabled(application, isSensorDataTrackEnabled);
    }
}
