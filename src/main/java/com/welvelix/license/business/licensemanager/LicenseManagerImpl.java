/*
 * Keeps the cached license in step with what Google Play Billing reports. The constructor wires up
 * the license and purchase controllers and a billing controller built from the configured public
 * key; init starts that billing client and deInit disposes of it. checkLicenseIfNeeded runs only
 * when forced or when a day has passed, and then queries the user's inventory on a background
 * thread. If a Play-sourced lifetime license has no in-app purchases left, or a Play-sourced
 * subscription has none or is past its end date, the cached license is replaced or refetched
 * through the purchase controller.
 */
package com.welvelix.license.business.licensemanager;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.welvelix.common.ThLog;
import com.welvelix.license.business.GoogleIdUtility;
import com.welvelix.license.business.IabController;
import com.welvelix.license.business.ThinkLicenseConfigure;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.ThinkPurchaseController;
import com.welvelix.license.business.iabutil.IabInventory;
import com.welvelix.license.business.model.LicenseInfos;
import com.welvelix.license.business.model.LicenseSourceType;

import java.util.List;

class LicenseManagerImpl implements LicenseManager {

    private static final ThLog gDebug = ThLog.createCommonLogger(ThLog.getDecryptedLogTag("2B060C013114132A0E01053802042E021F08"));

    private final Context mAppContext;

    private final ThinkLicenseController mThinkLicenseController;
    private final ThinkPurchaseController mThinkPurchaseController;
    private final IabController mIabController;

    LicenseManagerImpl(Context context) {
        // Keeps the application context rather than the passed-in one, since it is held for the
        // manager's whole life and used from background threads.
        mAppContext = context.getApplicationContext();
        mThinkLicenseController = ThinkLicenseController.getInstance(mAppContext);
        mThinkPurchaseController = ThinkPurchaseController.getInstance(mAppContext);
        mIabController = new IabController(mAppContext, ThinkLicenseConfigure.getPlayBillingBase64ApiPublicKey());
    }

    @Override
    public void init() {
        mIabController.startIabClient();
    }

    @Override
    public void deInit() {
        mIabController.disposeIabClient();
    }

    @Override
    public void checkLicenseIfNeeded(boolean force) {
        gDebug.d("==> checkLicenseIfNeeded");

        // The timestamp is written before the query starts. A failed or slow query therefore still
        // holds off the next unforced check for a day, and a second call right after this one
        // starts no second thread.
        if (force || isTimeRefreshThinkLicenseInfo()) {
            long curTime = System.currentTimeMillis();
            mThinkLicenseController.setRefreshLicenseTimestamp(curTime);

            new Thread(() -> checkProInAppAndSubsPurchase()).start();
        }
    }

    private boolean isTimeRefreshThinkLicenseInfo() {
        long lastRefreshTimestamp = mThinkLicenseController.getRefreshLicenseTimestamp();
        long curTime = System.currentTimeMillis();
        // A refresh is due when the clock reads at or before the stored time, which covers a clock
        // moved back, or when more than 86,400,000 ms (24 hours) have passed. For example, a last
        // time of 1,000 and a current time of 86,401,001 differ by 86,400,001 and return true,
        // while a gap of exactly 86,400,000 returns false.
        if (curTime <= lastRefreshTimestamp || curTime - lastRefreshTimestamp > (24 * 60 * 60 * 1000)) {
            return true;
        }
        return false;
    }

    private void checkProInAppAndSubsPurchase() {
        gDebug.d("==> checkProInAppAndSubsPurchase");

        mIabController.queryUserInventory(new IabController.QueryPurchaseCallback() {
            @Override
            public void onQueryError(IabController.BillingError err) {
                gDebug.d("failed to get user inventory");
            }

            @Override
            public void onQueryInventoryFinished(IabInventory result) {
                gDebug.d("==> onQueryInventoryFinished");

                // A null inventory or either null purchase list ends the check and leaves the
                // cache as it is.
                if (result == null) {
                    gDebug.d("failed to get user inventory");
                    return;
                }

                List<Purchase> purchaseInappList = result.getInappPurchases();
                if (purchaseInappList == null) {
                    gDebug.d("purchaseInappList should not be null");
                    return;
                }

                List<Purchase> purchaseSubsList = result.getSubsPurchases();
                if (purchaseSubsList == null) {
                    gDebug.d("purchaseSubsList should not be null");
                    return;
                }

                LicenseInfos.ThinkLicenseInfo cachedLicenseInfo = mThinkLicenseController.getCachedLicenseInfo();

                // Only licenses whose source is PLAY_PRO_IAB are checked against Play; other
                // sources and the free and trial kinds are left untouched.
                if (cachedLicenseInfo instanceof LicenseInfos.ProLifetimeThinkLicenseInfo) {
                    // An empty in-app list means the lifetime purchase is no longer held, so the
                    // cache is downgraded to a new free license at once without a lookup.
                    if (cachedLicenseInfo.licenseSourceType == LicenseSourceType.PLAY_PRO_IAB
                            && purchaseInappList.size() == 0) {
                        // local pro purchase expired
                        LicenseInfos.FreeThinkLicenseInfo freeThinkLicenseInfo = ThinkLicenseController.createThinkFreeLicenseInfo();
                        mThinkLicenseController.saveUserLicenseInfo(freeThinkLicenseInfo);
                        return;
                    }
                } else if (cachedLicenseInfo instanceof LicenseInfos.ProSubsThinkLicenseInfo) {
                    // A subscription is rechecked when Play lists no subscriptions or when its
                    // cached end date is already in the past.
                    if (cachedLicenseInfo.licenseSourceType == LicenseSourceType.PLAY_PRO_IAB
                        && (purchaseSubsList.size() == 0
                                || ((LicenseInfos.ProSubsThinkLicenseInfo) cachedLicenseInfo).endDate < System.currentTimeMillis())) {
                        gDebug.d("local subs expired");
                        LicenseInfos.ProSubsThinkLicenseInfo proSubsThinkLicenseInfo = (LicenseInfos.ProSubsThinkLicenseInfo)cachedLicenseInfo;
                        // The lookup runs on its own thread and passes the app's package name, the
                        // cached subscription ID and purchase token, and the advertising ID.
                        new Thread(() -> {
                            LicenseInfos.ProSubsThinkLicenseInfo newLatestSubThinkLicenseInfo = mThinkPurchaseController.getLatestProSubThinkLicenseInfo(
                                    mAppContext.getPackageName(),
                                    proSubsThinkLicenseInfo.subscriptionId,
                                    proSubsThinkLicenseInfo.purchaseToken,
                                    GoogleIdUtility.getInstance().getGoogleAdvertisingIdSync(mAppContext));

                            // A null answer keeps the cached subscription, so a failed lookup
                            // never downgrades the user. A valid payment state saves the new info,
                            // and an invalid one saves a free license.
                            if (newLatestSubThinkLicenseInfo != null) {
                                if (newLatestSubThinkLicenseInfo.isPaymentStateValid) {
                                    gDebug.d("update local sub license");
                                    mThinkLicenseController.saveUserLicenseInfo(newLatestSubThinkLicenseInfo);
                                } else {
                                    // expired subs
                                    gDebug.d("sub expired");
                                    LicenseInfos.FreeThinkLicenseInfo freeThinkLicenseInfo = ThinkLicenseController.createThinkFreeLicenseInfo();
                                    mThinkLicenseController.saveUserLicenseInfo(freeThinkLicenseInfo);
                                }
                            }
                        }).start();
                    }
                }
            }
        });
    }
}
