/*
 * Turns ad lifecycle callbacks from an Ads instance into analytics events and hands revenue
 * reports to an AdRevenueReporter, all through a single lazily created instance. setup must run
 * before any callback arrives, because the listener reads mAds for the mediation name and reads
 * mAppContext and mAdRevenueReporter for revenue. Click, close, scene entry and no-impression
 * callbacks each send one EasyTracker event. Revenue instead passes through the reporter's chain
 * of delegates. shouldSendAroToFirebase is a separate check, driven by remote config, applied to a
 * single AdRevenue.
 */
package com.velvotra.events;

import android.content.Context;

import com.velvotra.core.Ads;
import com.velvotra.core.AdsListener;
import com.velvotra.core.model.AdType;
import com.welvelix.common.ThLog;
import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.track.model.AdRevenue;

public class AdEvents {
    /**
     * This parameter name is shared by the listener here and by the revenue delegates, each of
     * which sends the same fixed number under it.
     */
    public static final String AD_EVENT_PARAMETER_TINY_VERSION = "velvotra_version";
    private static final ThLog gDebug = ThLog.createCommonLogger(AdEvents.class.getSimpleName());
    /**
     * The field is volatile so that the double-checked creation in getInstance publishes a fully
     * built instance to other threads.
     */
    private static volatile AdEvents gInstance;
    private Context mAppContext;
    private Ads mAds;

    /**
     * One listener object serves every setup call, and each callback reads fields that setup
     * assigns.
     */
    private final AdsListener mAdsListener = new AdsListener() {
        @Override
        public void onAdClicked(AdType adType, String scene, String impressionId) {
            // Every event carries mediation, scene, ad format and the fixed velvotra_version
            // parameter. Click and close events also carry the impression id.
            EasyTracker.getInstance().sendEvent("th_ad_click", new EasyTracker.EventParamBuilder()
                    .add("impression_id", impressionId)
                    .add("mediation", mAds.getAdMediation().getName())
                    .add("scene", scene)
                    .add("adunit_format", adType.getName())
                    .add(AD_EVENT_PARAMETER_TINY_VERSION, 10600)
                    .build());
        }

        @Override
        public void onAdClosed(AdType adType, String scene, String impressionId) {
            EasyTracker.getInstance().sendEvent("th_ad_close", new EasyTracker.EventParamBuilder()
                    .add("impression_id", impressionId)
                    .add("mediation", mAds.getAdMediation().getName())
                    .add("scene", scene)
                    .add("adunit_format", adType.getName())
                    .add(AD_EVENT_PARAMETER_TINY_VERSION, 10600)
                    .build());
        }

        @Override
        public void onAdEnterScene(AdType adType, String scene) {
            EasyTracker.getInstance().sendEvent("th_ad_enter_scene", new EasyTracker.EventParamBuilder()
                    .add("mediation", mAds.getAdMediation().getName())
                    .add("scene", scene)
                    .add("adunit_format", adType.getName())
                    .add(AD_EVENT_PARAMETER_TINY_VERSION, 10600)
                    .build());
        }

        @Override
        public void onAdNotShow(AdType adType, String scene, String failReason) {
            // th_ad_no_impression also carries the failure reason; String.valueOf turns a null
            // reason into the text "null" instead of passing null.
            EasyTracker.getInstance().sendEvent("th_ad_no_impression", new EasyTracker.EventParamBuilder()
                    .add("mediation", mAds.getAdMediation().getName())
                    .add("scene", scene)
                    .add("adunit_format", adType.getName())
                    .add("reason", String.valueOf(failReason))
                    .add(AD_EVENT_PARAMETER_TINY_VERSION, 10600)
                    .build());
        }

        @Override
        public void onAdRevenue(final AdRevenue adRevenue) {
            // Revenue is not sent from here: every delegate in the reporter handles it in turn.
            mAdRevenueReporter.report(mAppContext, adRevenue);
        }
    };
    private AdRevenueReporter mAdRevenueReporter;

    private AdEvents() {
    }

    public static AdEvents getInstance() {
        // The outer check avoids the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (gInstance == null) {
            synchronized (AdEvents.class) {
                if (gInstance == null) {
                    gInstance = new AdEvents();
                }
            }
        }
        return gInstance;
    }

    public void setup(Context context, Ads ads) {
        // Only the application context is kept, so the singleton holds no reference to an
        // activity.
        mAppContext = context.getApplicationContext();
        mAdRevenueReporter = new AdRevenueReporter();
        mAds = ads;
        // Each call replaces the context, the reporter and the Ads, and registers the listener
        // with the given Ads.
        ads.addAdsListener(mAdsListener);
    }

    /**
     * Returns false only when the remote flag aro_firebase_linked_to_admob is true and either the
     * mediation is admob or the network is admob_native, both compared ignoring case. For example,
     * with the flag on, mediation "AdMob" gives false, while any other mediation with any other
     * network gives true. With the flag off or unset, it always returns true.
     */
    public boolean shouldSendAroToFirebase(final AdRevenue adRevenue) {
        boolean aroFirebaseLinkedToAdmob = AppRemoteConfigController.getInstance().getBoolean("aro_firebase_linked_to_admob", false);
        if (aroFirebaseLinkedToAdmob) {
            // Calling equalsIgnoreCase on the literal means a null mediation or network simply
            // fails to match rather than throwing.
            if ("admob".equalsIgnoreCase(adRevenue.mediation)) {
                gDebug.d("Firebase already link to admob and current ad is admob. Skip send ad_impression for admob mediation");
                return false;
            } else if ("admob_native".equalsIgnoreCase(adRevenue.network)) {
                gDebug.d("Firebase already link to admob and current ad is admob. Skip send ad_impression for admob mediation");
                return false;
            }
        }
        return true;
    }
}
