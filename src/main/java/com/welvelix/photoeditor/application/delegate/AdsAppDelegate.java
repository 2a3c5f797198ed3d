/*
 * Wires the ad SDK into the app lifecycle. onCreate initialises VelvoTraDirector with a callback
 * that disables ads for Pro users, names the landing activity used when the app comes back to the
 * foreground, and supplies the build's default ad unit IDs. Both remote-config hooks forward
 * straight to the director. The constructor registers the instance on the default EventBus, so
 * license-change events arrive from construction on, but they reload ads only after onCreate has
 * stored the context.
 */
package com.welvelix.photoeditor.application.delegate;

import android.app.Application;
import android.content.Context;

import com.velvotra.core.Ads;
import com.velvotra.director.VelvoTraDirector;
import com.velvotra.director.AdsUnitIdsConfig;
import com.velvotra.director.activity.BaseAppOpenLandingActivity;
import com.welvelix.common.ThLog;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.model.LicenseChangedEvent;
import com.welvelix.photoeditor.ads.InsideLandingActivity;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.main.business.ProLicenseController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * Main responsibilities of AdsAppDelegate include:
 * <ul>
 * <li>
 * Initialize Ads SDK during {@link #onCreate(Application)} callback
 * </li>
 * </ul>
 * </p>
 */
public class AdsAppDelegate extends ApplicationDelegateAdapter {

    private static final ThLog gDebug = ThLog.fromClass(AdsAppDelegate.class);

    /**
     * Set only in onCreate and null before it, so the license handler does nothing for events that
     * arrive before onCreate.
     */
    private Context mContext;

    public AdsAppDelegate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPostCreate(Application application) {

    }

    @Override
    public void onCreate(Application application) {
        mContext = application;
        VelvoTraDirector.init(application, new VelvoTraDirector.ParamsCallback() {

            @Override
            public boolean shouldDisableAd() {
                // Queried on every call, so the answer follows the current Pro state rather than
                // the state at init time.
                return ProLicenseController.getInstance(application).isPro();
            }

            @Override
            public Class<? extends BaseAppOpenLandingActivity<?>> getBackToFrontAppOpenLandingActivityClass() {
                return InsideLandingActivity.class;
            }

            @Override
            public AdsUnitIdsConfig getDefaultAdsUnitIdsConfig() {
                return ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.adsUnitIdsConfig;
            }
        });
    }

    @Override
    public void onRemoteConfigReady(Application application) {
        gDebug.d("==> onRemoteConfigReady");
        VelvoTraDirector.onRemoteConfigReady(application);
    }

    @Override
    public void onRemoteConfigRefreshed(Application application) {
        gDebug.d("==> onRemoteConfigRefreshed");
        VelvoTraDirector.onRemoteConfigRefreshed(application);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseChangedEvent event) {
        if (mContext != null) {
            if (!ThinkLicenseController.getInstance().isProLicense()) {
                Ads.getInstance().loadAds();
            }
        }
    }
}
