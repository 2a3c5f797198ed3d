/*
 * Entry point for purchase checks: wraps the PurchaseApi calls in blocking and background forms,
 * and keeps two JSON strings in the "PurchaseProfile" preference file. Each async method starts a
 * new ThThread and calls PurchaseApi there. verify and query post their results back to the main
 * UI thread, while track callbacks run on the worker thread. One key holds at most one unverified
 * VerifyPurchaseParam, and the other holds the last saved PurchaseCacheData as raw JSON.
 */
package com.welvelix.license.business.license;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.ThThread;
import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;
import com.welvelix.license.business.exception.LicenseException;
import com.welvelix.license.business.model.PaymentMethod;
import com.welvelix.license.business.model.PurchaseCacheData;
import com.welvelix.license.business.model.PurchaseData;
import com.welvelix.license.business.model.QueryLicenseParam;
import com.welvelix.license.business.model.VerifyPurchaseParam;

import java.io.IOException;
import java.util.List;

public class PurchaseController {
    private static final ThLog gDebug = ThLog.createCommonLogger("ThinkPurchaseController");

    private static final String CONFIG_FILE_NAME = "PurchaseProfile";
    private static final String CFG_KEY_UNVERIFIED_PURCHASE_DATA = "unverified_purchase_data";
    private static final String CFG_KEY_CACHED_PURCHASE_DATA = "cached_purchase_data";
    public static final String IAB_PRODUCT_ITEM_TYPE_SUBS = "subs";
    public static final String IAB_PRODUCT_ITEM_TYPE_INAPP = "iap";

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile PurchaseController gInstance;

    private final Context mAppContext;
    private final ConfigProxy mConfigProxy;
    private final PurchaseApi mPurchaseApi;

    public interface VerifyCallback {
        void onVerifySuccess(@NonNull PurchaseData purchaseData);

        void onVerifyError(@NonNull LicenseException e);
    }

    public interface QueryCallback {
        void onQuerySuccess(@Nullable List<PurchaseData> purchaseDataList);

        void onQueryError(@NonNull LicenseException e);
    }

    public interface TrackUserPurchaseCallback {
        void onTrackSuccess();

        void onTrackFailed();
    }

    /**
     * Built from the app-wide context, so the first getInstance call fixes both the preference
     * store and the PurchaseApi instance.
     */
    private PurchaseController() {
        mAppContext = AppContext.get();
        mConfigProxy = PreferenceFactory.create(CONFIG_FILE_NAME);
        mPurchaseApi = PurchaseApi.getInstance(mAppContext);
    }

    public static PurchaseController getInstance() {
        if (gInstance == null) {
            synchronized (PurchaseController.class) {
                if (gInstance == null) {
                    gInstance = new PurchaseController();
                }
            }
        }
        return gInstance;
    }

    /**
     * Returns null when nothing is stored; otherwise returns whatever VerifyPurchaseParam.parse
     * makes of the saved string.
     */
    public @Nullable
    VerifyPurchaseParam getUnverifiedPurchaseData() {
        String jsonString = mConfigProxy.getValue(mAppContext, CFG_KEY_UNVERIFIED_PURCHASE_DATA, null);
        if (jsonString == null) {
            return null;
        }
        return VerifyPurchaseParam.parse(jsonString);
    }

    /**
     * A new save overwrites the earlier entry; passing null writes null to the key.
     */
    public void saveUnverifiedPurchaseData(@Nullable VerifyPurchaseParam verifyPurchaseParam) {
        mConfigProxy.setValue(mAppContext,
                CFG_KEY_UNVERIFIED_PURCHASE_DATA,
                verifyPurchaseParam == null ? null : verifyPurchaseParam.toJsonString());

    }

    /**
     * Raw JSON string; callers parse it themselves.
     */
    public @Nullable
    String getPurchaseCacheData() {
        return mConfigProxy.getValue(mAppContext, CFG_KEY_CACHED_PURCHASE_DATA, null);
    }

    public void savePurchaseCacheData(@NonNull PurchaseCacheData purchaseCacheData) {
        mConfigProxy.setValue(mAppContext, CFG_KEY_CACHED_PURCHASE_DATA, purchaseCacheData.toJsonString());
    }

    /**
     * Callbacks run on the worker thread, unlike verifyAsync and queryAsync. A false result and a
     * network IOException both end in onTrackFailed. A null callback just skips notification.
     */
    public void trackAsync(@Nullable PaymentMethod paymentMethod, String orderId, String payKey, String email, @Nullable TrackUserPurchaseCallback trackUserPurchaseCallback) {
        new ThThread(() -> {
            try {
                boolean trackOk = mPurchaseApi.track(paymentMethod, orderId, payKey, email);
                if (trackOk) {
                    if (trackUserPurchaseCallback != null) {
                        trackUserPurchaseCallback.onTrackSuccess();
                    }
                } else {
                    if (trackUserPurchaseCallback != null) {
                        trackUserPurchaseCallback.onTrackFailed();
                    }
                }
            } catch (IOException e) {
                gDebug.e("failed to track purchase for network io error ", e);
                if (trackUserPurchaseCallback != null) {
                    trackUserPurchaseCallback.onTrackFailed();
                }
            }
        }).start();
    }

    /**
     * Only LicenseException reaches onVerifyError, and both outcomes are delivered on the main UI
     * thread.
     */
    public void verifyAsync(VerifyPurchaseParam verifyPurchaseParam, VerifyCallback verifyCallback) {
        new ThThread(() -> {
            try {
                PurchaseData purchaseData = mPurchaseApi.verify(verifyPurchaseParam);
                AppContext.runOnMainUiThread(() -> verifyCallback.onVerifySuccess(purchaseData));
            } catch (LicenseException e) {
                gDebug.e(e);
                AppContext.runOnMainUiThread(() -> verifyCallback.onVerifyError(e));
            }

        }).start();
    }

    /**
     * Blocking; runs the network call on the calling thread.
     */
    public PurchaseData verify(VerifyPurchaseParam verifyPurchaseParam) throws LicenseException {
        return mPurchaseApi.verify(verifyPurchaseParam);
    }

    /**
     * onQuerySuccess may receive null when the server returned no records.
     */
    public void queryAsync(QueryLicenseParam queryLicenseParam, @NonNull QueryCallback queryCallback) {
        new ThThread(() -> {
            try {
                List<PurchaseData> purchaseDataList = mPurchaseApi.query(queryLicenseParam);
                AppContext.runOnMainUiThread(() -> queryCallback.onQuerySuccess(purchaseDataList));
            } catch (LicenseException e) {
                gDebug.e(e);
                AppContext.runOnMainUiThread(() -> queryCallback.onQueryError(e));
            }
        }).start();
    }

    /**
     * Blocking, and returns what PurchaseApi.query returns: null, or a list filtered to the
     * requested SKU group.
     */
    public List<PurchaseData> query(QueryLicenseParam queryLicenseParam) throws LicenseException {
        return mPurchaseApi.query(queryLicenseParam);
    }

}
