/*
 * Sets up Amazon's ad SDK and loads 320x50 banner ad responses. App and slot ids come from remote
 * config, with this class's default fields as fallback. initSdkIfNeeded has to have succeeded
 * before loadBannerAd, which otherwise fails at once with an error and a tracking event. Results
 * reach an AdsVendorAdLoadCallback wrapped in AdsResponseExtraInfo or AdsErrorExtraInfo, and the
 * string key in each tells what kind of object the payload holds.
 */
package com.welvelix.photoeditor.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.AppAdsRemoteConfigHelper;
import com.welvelix.photoeditor.common.ConfigHost;

public class AmazonAdsHelper {

    private static final ThLog gDebug = ThLog.createCommonLogger("AmazonAdsHelper");
    /**
     * Fallback ids, used only when remote config returns an empty value. They are public and
     * non-final, so other code can overwrite them before use.
     */
    public static String DEFAULT_AMAZON_APP_ID = "YOUR_AMAZON_APP_ID";
    public static String DEFAULT_AMAZON_BANNER_AD_SLOT_ID = "YOUR_AMAZON_BANNER_AD_SLOT_ID";


    /**
     * Registers the app id and configures the SDK. It reports MAX as the ad network, declares
     * MRAID versions 1.0 to 3.0 with the CUSTOM policy, and turns SDK logging on.
     */
    private static void initSdk(Activity activity) {
        try {
            String amazonAppId = AppAdsRemoteConfigHelper.getAmazonAdsAppId();
            if (TextUtils.isEmpty(amazonAppId)) {
                amazonAppId = DEFAULT_AMAZON_APP_ID;
            }
            AdRegistration.getInstance(amazonAppId, activity);
            AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
            AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
            AdRegistration.enableLogging(true);
            // Test ads are enabled only when ConfigHost.shouldUseAmazonAdsTestAd returns true.
            if (ConfigHost.shouldUseAmazonAdsTestAd(activity)) {
                AdRegistration.enableTesting(true);
            }
        } catch (Exception throwable) {
            gDebug.e(throwable);
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    /**
     * The isInitialized guard keeps repeat calls, for example from several activities, from
     * re-running setup.
     */
    public static void initSdkIfNeeded(Activity activity) {
        if (!AdRegistration.isInitialized()) {
            initSdk(activity);
        }
    }

    /**
     * The callback must be non-null, because every path calls it. Failures before any request is
     * sent use LOAD_SDK_ILLEGAL_ERROR with a bare Object as payload.
     */
    public static void loadBannerAd(final AdsVendorAdLoadCallback adsVendorAdLoadCallback) {
        String amazonAdSlotId = AppAdsRemoteConfigHelper.getAmazonAdsBannerSlotId();
        if (TextUtils.isEmpty(amazonAdSlotId)) {
            amazonAdSlotId = DEFAULT_AMAZON_BANNER_AD_SLOT_ID;
        }
        // Checked again after the fallback, because the default field itself may be empty.
        if (TextUtils.isEmpty(amazonAdSlotId)) {
            gDebug.d("amazonAdSlotId is invalid");
            adsVendorAdLoadCallback.onFailure(new AdsErrorExtraInfo(AdsErrorExtraInfo.LOAD_SDK_ILLEGAL_ERROR, new Object()));
            return;
        } else {
            // When the SDK is not initialized, an ERR_AmazonSdkNotInit event is sent to
            // EasyTracker before failure is reported.
            if (!AdRegistration.isInitialized()) {
                gDebug.d("amazonAdSlotId is not initialized");
                EasyTracker.getInstance().sendEvent("ERR_AmazonSdkNotInit", null);
                adsVendorAdLoadCallback.onFailure(new AdsErrorExtraInfo(AdsErrorExtraInfo.LOAD_SDK_ILLEGAL_ERROR, new Object()));
                return;
            }
            // A fixed 320x50 size tied to the chosen slot id; this is the only size the request
            // asks for.
            final DTBAdSize dtbAdSize = new DTBAdSize(320, 50, amazonAdSlotId);
            DTBAdRequest adLoader = new DTBAdRequest();
            adLoader.setSizes(dtbAdSize);
            adLoader.loadAd(new DTBAdCallback() {
                @Override
                public void onSuccess(DTBAdResponse dtbAdResponse) {
                    // The key amazon_ad_response tells the receiver that the payload is a
                    // DTBAdResponse.
                    adsVendorAdLoadCallback.onSuccess(new AdsResponseExtraInfo("amazon_ad_response", dtbAdResponse));
                }

                @Override
                public void onFailure(AdError adError) {
                    gDebug.e("amazon load failed, error_code:" + adError.getCode() + ",  msg:" + adError.getMessage());
                    // Uses the same string as AMAZON_SDK_ERROR, with the SDK's AdError as payload.
                    adsVendorAdLoadCallback.onFailure(new AdsErrorExtraInfo("amazon_ad_error", adError));
                }
            });
        }
    }

    public interface AdsVendorAdLoadCallback {
        void onSuccess(AdsResponseExtraInfo adsResponseExtraInfo);

        void onFailure(AdsErrorExtraInfo extraInfo);
    }

    public static class AdsResponseExtraInfo {
        public String extraKey;

        public Object extraAdsResponse;

        public AdsResponseExtraInfo(String extraKey, Object extraAdsResponse) {
            this.extraKey = extraKey;
            this.extraAdsResponse = extraAdsResponse;
        }
    }

    /**
     * The key tells how to read extraError: an AdError for amazon_ad_error, and a bare Object with
     * no detail for ad_load_illegal_error.
     */
    public static class AdsErrorExtraInfo {

        public static String AMAZON_SDK_ERROR = "amazon_ad_error";
        public static String LOAD_SDK_ILLEGAL_ERROR = "ad_load_illegal_error";
        public String extraErrorKey;
        public Object extraError;

        public AdsErrorExtraInfo(String extraErrorKey, Object extraError) {
            this.extraErrorKey = extraErrorKey;
            this.extraError = extraError;
        }
    }
}
