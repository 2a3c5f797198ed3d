/*
 * Wraps the User Messaging Platform consent SDK in static helpers: reads of the current consent
 * state, one consent-info request with a ten-second timeout, and flows that show the consent form
 * when the SDK requires it. handleUmp takes one of three paths. It completes at once when the
 * status remembered through UmpConfigHost allows it. It shows the form directly when a preload
 * within the last ten minutes left a known status. Otherwise it requests fresh info and then shows
 * the form. Successful requests and form runs record the resulting status name through
 * UmpConfigHost, and preloadUmp stamps sLastPreloadTime, which handleUmp reads.
 */
package com.velvotra.core.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.velvotra.core.AdsUtils;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.welvelix.common.ThLog;
import com.welvelix.common.preference.PreferenceFactory;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AdsUmp {

    /**
     * Upper-case two-letter country codes that isEEAUserBySim checks the SIM or locale country
     * against.
     */
    private static final Set<String> EEA_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "CH", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR",
            "GR", "HR", "HU", "IE", "IS", "IT", "LV", "LT", "LU", "MT", "NL", "PL",
            "PT", "RO", "SE", "SI", "SK", "GB", "NO", "LI")
    );
    private static final ThLog gDebug = ThLog.createCommonLogger("AdsUmp");
    /**
     * Memoized answer of isEEAUserBySim. It is null until the first call, then kept for the life
     * of the process, so a later SIM or locale change is not picked up.
     */
    private static Boolean sIsEEAUserCache;
    /**
     * Read by requestUmp on each call, so it only affects requests started after it is set.
     */
    private static boolean sDebugEeaEnabled;

    /**
     * Last preload ump timestamp. {@link SystemClock#elapsedRealtime()}
     */
    private static long sLastPreloadTime;

    public static void setDebugEeaEnabled(boolean enabled) {
        sDebugEeaEnabled = enabled;
    }

    public static void setUseLastConsentStatusEnabled(Context context, boolean enabled) {
        UmpConfigHost.setUseLastConsentStatusEnabled(context, enabled);
    }

    public static boolean canRequestAds(Context context) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        return consentInformation.canRequestAds();
    }

    public static UmpConsentStatus getConsentStatus(Context context) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        return UmpConsentStatus.parse(consentInformation.getConsentStatus());
    }

    public static boolean isConsentFormAvailable(Context context) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        return consentInformation.isConsentFormAvailable();
    }

    /**
     * Maps the SDK enum to a fixed label. Any value other than the two checked, such as UNKNOWN
     * before any request, yields "Unknown".
     */
    public static String getPrivacyOptionsRequirementStatus(Context context) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        final ConsentInformation.PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus = consentInformation.getPrivacyOptionsRequirementStatus();
        if (privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED) {
            return "NotRequired";
        } else if (privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            return "Required";
        } else {
            return "Unknown";
        }
    }

    /**
     * One-line log summary. The consent status appears as the raw SDK int followed by its parsed
     * name in parentheses.
     */
    private static String getConsentInformation(ConsentInformation consentInformation) {
        return "canRequest: " + consentInformation.canRequestAds()
                + ", consentStatus: " + consentInformation.getConsentStatus() + "(" + UmpConsentStatus.parse(consentInformation.getConsentStatus()).getName() + ")"
                + ", isConsentFormAvailable: " + consentInformation.isConsentFormAvailable()
                + ", PrivacyOptionsRequirementStatus: " + consentInformation.getPrivacyOptionsRequirementStatus().name();
    }

    public static String getUmpStatus(Context context) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        return getConsentInformation(consentInformation);
    }

    /**
     * The privacy options entry is offered only when the SDK reports REQUIRED. NOT_REQUIRED and
     * UNKNOWN both give false.
     */
    public static boolean canShowUmpFormAgain(Context context) {
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        return consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public static boolean hasEverRequestUmpStatus(Context context) {
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        return consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.UNKNOWN;
    }

    /**
     * The callback records the current status even after a form error, so the remembered status
     * follows whatever the SDK holds afterward.
     */
    public static void showUmpFormAgain(final Activity activity) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> {
            if (formError != null) {
                gDebug.e("Failed to show ump form, error: " + formError.getMessage() + ", code: " + formError.getErrorCode());
            } else {
                gDebug.d("Show ump form successfully");
            }

            UmpConsentStatus consentStatus = getConsentStatus(activity);
            gDebug.d("Cache last consent status in showUmpFormAgain:" + consentStatus.getName());
            UmpConfigHost.setLastConsentStatus(activity, consentStatus.getName());
        });
    }

    /**
     * Passes null as the remembered status, so it no longer reflects the consent state that reset
     * just cleared.
     */
    public static void resetUmp(Context context) {
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        consentInformation.reset();
        UmpConfigHost.setLastConsentStatus(context, null);
    }

    /**
     * On success the callback gets true and the preload time is stamped after it runs. On error or
     * timeout it gets false and the stamp is left as it was.
     */
    public static void preloadUmp(Activity activity, final UmpPreloadCallback callback) {
        requestUmp(activity, () -> {
            if (callback != null) {
                callback.onComplete(true);
            }
            sLastPreloadTime = SystemClock.elapsedRealtime();
        }, () -> {
            if (callback != null) {
                callback.onComplete(false);
            }
        });
    }

    /**
     * Runs one consent-info update guarded by a 10-second timer. A reply before the timer cancels
     * it and runs the matching callback. If the timer fires first, it runs onError and sets the
     * flag, and a later reply still records the status but skips both callbacks.
     */
    private static void requestUmp(Activity activity, Runnable onSuccess, Runnable onError) {
        gDebug.d("==> requestUmp");
        ConsentDebugSettings debugSettings = null;
        if (sDebugEeaEnabled) {
            String admobTestDeviceId = AdsUtils.getAdmobTestDeviceId(activity);
            // Without a test device id no debug settings are built, so the request uses the real
            // geography even when debug EEA is enabled.
            if (admobTestDeviceId == null) {
                debugSettings = null;
            } else {
                debugSettings = new ConsentDebugSettings
                        .Builder(activity.getApplicationContext())
                        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                        .addTestDeviceHashedId(admobTestDeviceId)
                        .build();
            }
            gDebug.d("IsDebugGeographyEeaEnabled: YES, TestDeviceId: " + admobTestDeviceId);
        }

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setConsentDebugSettings(debugSettings)
                .setTagForUnderAgeOfConsent(false)
                .build();

        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity.getApplicationContext());
        gDebug.d("RequestConsentInfoUpdate start, " + getConsentInformation(consentInformation));
        // This handler holds only the timeout runnable, so removeCallbacksAndMessages(null) in
        // either reply cancels just that timer.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Flag shared between the timer and the SDK replies. It is volatile so a write by one is
        // visible to the other.
        final UmpTimeoutResult result = new UmpTimeoutResult();
        handler.postDelayed(() -> {
            gDebug.d("Request ump timeout. Force call onError");
            result.timeout = true;
            if (onError != null) {
                onError.run();
            }
        }, 10000);
        consentInformation.requestConsentInfoUpdate(
                activity, params,
                () -> {
                    handler.removeCallbacksAndMessages(null);
                    gDebug.d("RequestConsentInfoUpdate successfully, " + getConsentInformation(consentInformation));

                    // The status is recorded before the timeout check, so even a late reply
                    // refreshes the remembered status.
                    UmpConsentStatus consentStatus = getConsentStatus(activity);
                    gDebug.d("Cache last consent status in requestUmp: " + consentStatus.getName());
                    UmpConfigHost.setLastConsentStatus(activity, consentStatus.getName());
                    if (!result.timeout) {
                        if (onSuccess != null) {
                            onSuccess.run();
                        }
                    } else {
                        gDebug.d("Already timeout, don't call onSuccess callback");
                    }
                },
                formError -> {
                    handler.removeCallbacksAndMessages(null);
                    gDebug.e("Failed to requestConsentInfoUpdate, errorCode: " + formError.getErrorCode() + ", errorMsg: " + formError.getMessage() + ", " + getConsentInformation(consentInformation));
                    if (!result.timeout) {
                        if (onError != null) {
                            onError.run();
                        }
                    } else {
                        gDebug.d("Already timeout, don't call onError callback");
                    }
                }
        );
    }

    /**
     * Is UMP already get into a state that we can handle ads directly
     */
    public static boolean isUmpAlreadyHandled(Context context) {
        // The remembered status is trusted only when that option is on. NotRequired or Obtained
        // means no form is due. Required, Unknown, or the option being off all give false.
        if (UmpConfigHost.shouldUseLastConsentStatus(context)) {
            UmpConsentStatus lastConsentStatus = UmpConfigHost.getLastConsentStatus(context);
            return lastConsentStatus == UmpConsentStatus.NotRequired || lastConsentStatus == UmpConsentStatus.Obtained;
        } else {
            return false;
        }
    }

    public static void handleUmp(Activity activity, final UmpCallback callback) {
        UmpConsentStatus lastConsentStatus = UmpConfigHost.getLastConsentStatus(activity);
        boolean shouldUseLastConsentStatus = UmpConfigHost.shouldUseLastConsentStatus(activity);
        gDebug.d("==> handleUmp, lastConsentStatus: " + lastConsentStatus.getName() + ", shouldUseLastConsentStatus: " + shouldUseLastConsentStatus);
        // Fast path: both callbacks fire synchronously, before any network work starts.
        if (isUmpAlreadyHandled(activity)) {
            gDebug.d("Ump is already handled, call onNetworkRequestComplete and onComplete immediately and requestUmp in background to update latest consent status");
            if (callback != null) {
                callback.onNetworkRequestComplete();
                callback.onComplete();
            }
            // Background refresh with no callbacks. Its only effect is updating the remembered
            // status.
            requestUmp(activity, null, null);
            return;
        }

        // Counts only a successful preload in this process, since a zero stamp means none
        // happened. Example: a preload at 1,000,000 ms and a call at 1,300,000 ms give 300,000,
        // which is below 600,000, so the direct form path is taken.
        if (sLastPreloadTime > 0 && ((SystemClock.elapsedRealtime() - sLastPreloadTime) < 600000)) { // 10min
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
            // A status still UNKNOWN means the preloaded info is not usable, so the code falls
            // through to a full request.
            if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.UNKNOWN) {
                gDebug.d("Has cached ump, just show");
                // On a form error the error is logged and onComplete still runs, but the status
                // is not cached.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
                    if (formError == null) {
                        if (callback != null) {
                            callback.onComplete();
                        }
                        UmpConsentStatus consentStatus = getConsentStatus(activity);
                        gDebug.d("Cache last consent status in loadAndShowConsentFormIfRequired:" + consentStatus.getName());
                        UmpConfigHost.setLastConsentStatus(activity, consentStatus.getName());
                    } else {
                        gDebug.e("Failed to loadAndShowConsentFormIfRequired, errorCode: " + formError.getErrorCode() + ", errorMsg: " + formError.getMessage());
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
                if (callback != null) {
                    // onNetworkRequestComplete is posted 200 ms later on the main looper,
                    // independent of when the form callback fires.
                    new Handler(Looper.getMainLooper()).postDelayed(callback::onNetworkRequestComplete, 200);
                }
                return;
            }
        }

        doRequestAndShowUmpIfNeeded(activity, callback);
    }

    /**
     * Request UMP info and show UMP dialog if necessary
     */
    private static void doRequestAndShowUmpIfNeeded(Activity activity, final UmpCallback callback) {
        // On success onNetworkRequestComplete runs before the form is attempted and onComplete
        // after it finishes. On failure or timeout both run back to back and no form is shown.
        requestUmp(activity, () -> {
            if (callback != null) {
                callback.onNetworkRequestComplete();
            }

            showUmpFormIfNeeded(activity, () -> {
                if (callback != null) {
                    callback.onComplete();
                }
            });
        }, () -> {
            if (callback != null) {
                callback.onNetworkRequestComplete();
                callback.onComplete();
            }
        });
    }

    /**
     * onComplete runs whether or not the form reported an error. The status is recorded only when
     * there is no error.
     */
    private static void showUmpFormIfNeeded(Activity activity, final Runnable onComplete) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
            if (formError != null) {
                gDebug.e("Failed to loadAndShowConsentFormIfRequired. Error: " + String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
            } else {
                gDebug.d("LoadAndShowConsentFormIfRequired successfully");
                UmpConsentStatus consentStatus = getConsentStatus(activity);
                gDebug.d("Cache last consent status in loadAndShowConsentFormIfRequired:" + consentStatus.getName());
                UmpConfigHost.setLastConsentStatus(activity, consentStatus.getName());
            }
            if (onComplete != null) {
                onComplete.run();
            }
        });
    }

    /**
     * Reads the IAB TCF consent string from the preferences named by the package name plus
     * "_preferences", passing null as the default.
     */
    public static String getTCString(Context context) {
        return PreferenceFactory.create(context.getPackageName() + "_preferences")
                .getValue(context, "IABTCF_TCString", null);
    }

    /**
     * Uses the SIM country, falls back to the default locale's country when that is empty, then
     * caches the membership test.
     */
    public static boolean isEEAUserBySim(Context context) {
        if (sIsEEAUserCache != null) {
            return sIsEEAUserCache;
        }

        String simCountryIso = null;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            simCountryIso = manager.getSimCountryIso();
        }
        // A missing or empty SIM country, for example with no TelephonyManager, falls back to the
        // locale's country.
        if (TextUtils.isEmpty(simCountryIso)) {
            simCountryIso = Locale.getDefault().getCountry();
        }

        // Upper-casing with Locale.US turns a SIM value like "de" into "DE", matching the set
        // regardless of the device locale's casing rules.
        sIsEEAUserCache = EEA_COUNTRIES.contains(simCountryIso.toUpperCase(Locale.US));
        return sIsEEAUserCache;
    }

    /**
     * Mutable holder so the timer lambda and the reply lambdas in requestUmp share one timeout
     * flag.
     */
    private static class UmpTimeoutResult {
        public volatile boolean timeout;
    }
}
