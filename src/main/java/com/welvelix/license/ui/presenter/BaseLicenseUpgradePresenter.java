/*
 * Drives a license upgrade screen through ThinkLicenseController and records each step with
 * EasyTracker. loadData shows the pro view when the view's sku group is already licensed, or
 * otherwise queries prices and shows the price list. startPurchase checks the user token, the
 * network and any active license before starting a purchase. refreshLicense turns the controller's
 * result into upgrade, downgrade, data-change, pause or "no pro" messages. Callbacks fetch the
 * view again with getView because it may be gone by the time they run. A downgrade reloads prices
 * with the sku config JSON that loadData stored.
 */
package com.welvelix.license.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.callback.PurchaseCallback;
import com.welvelix.license.business.callback.QuerySkuCallback;
import com.welvelix.license.business.callback.RefreshLicenseCallback;
import com.welvelix.license.business.license.LicenseConfigure;
import com.welvelix.license.business.model.BillingError;
import com.welvelix.license.business.model.LicenseChangeType;
import com.welvelix.license.business.model.PurchaseData;
import com.welvelix.license.business.model.PurchaseError;
import com.welvelix.license.business.model.RefreshLicenseParam;
import com.welvelix.license.business.model.Sku;
import com.welvelix.license.business.model.SkuListSummary;
import com.welvelix.license.business.model.SkuType;
import com.welvelix.license.business.model.UserType;
import com.welvelix.license.ui.contract.LicenseUpgradeContract;
import com.welvelix.license.ui.model.LoadPriceError;
import com.welvelix.license.ui.model.RefreshLicenseError;

import java.util.List;

public class BaseLicenseUpgradePresenter<V extends LicenseUpgradeContract.V> extends BasePresenter<V>
        implements LicenseUpgradeContract.P {

    private static final ThLog gDebug = ThLog.createCommonLogger("LicenseUpgradePresenter");
    /**
     * Stored by loadData and reused when a refresh reports a downgrade; null until loadData has
     * run.
     */
    private String mSkuListConfigJson;
    /**
     * Stays "default" unless the view supplies a non-empty scene; it is the scene passed to
     * purchase.
     */
    private String mPurchaseScene = "default";

    @Override
    public void onTakeView(LicenseUpgradeContract.V view) {
        String tempScene = view.getPurchaseScene();
        if (!TextUtils.isEmpty(tempScene)) {
            mPurchaseScene = tempScene;
        }
        // The event reports the view's own scene, which may be empty, not the fallback kept in
        // mPurchaseScene.
        EasyTracker.getInstance().sendEvent("iab_view",
                new EasyTracker.EventParamBuilder().add("scene", view.getPurchaseScene()).build());
    }

    @Override
    public void loadData(String skuListConfigJson, boolean isRefreshLicenseAfterLoadData) {
        LicenseUpgradeContract.V view = getView();

        if (view == null) {
            return;
        }

        mSkuListConfigJson = skuListConfigJson;

        ThinkLicenseController licenseController = ThinkLicenseController.getInstance();
        // Licensed: the pro view is shown and, if asked, a refresh runs at once. Not licensed: the
        // requested refresh waits until the price list is shown.
        if (licenseController.isProLicense(view.getSkuGroup())) {

            view.showProView(ThinkLicenseController.getInstance().getPurchaseData(view.getSkuGroup()));

            if (isRefreshLicenseAfterLoadData) {
                refreshLicense(false);
            }
        } else {
            view.showLoadingPriceView();

            loadPlayIabProductSku(mSkuListConfigJson, isRefreshLicenseAfterLoadData);
        }
    }

    private void loadPlayIabProductSku(String skuListConfigJson, final boolean isRefreshLicenseAfterLoadData) {
        QuerySkuCallback callback = new QuerySkuCallback() {
            @Override
            public void onQuerySkuFinished(final List<Sku> skus, final SkuListSummary skuDetails) {
                gDebug.d("==> loadPlayIabProductSku, onQueryIabProductSkuFinished");

                final LicenseUpgradeContract.V view = getView();
                if (view == null) {
                    return;
                }
                EasyTracker.getInstance().sendEvent("iab_load_price",
                        new EasyTracker.EventParamBuilder().add("scene", view.getPurchaseScene()).add("result", "success").build());

                // The query result may arrive off the main thread, so view changes and the
                // follow-up refresh are posted to the UI thread.
                AppContext.runOnMainUiThread(() -> {
                    view.dismissLoadingPriceView();
                    view.showPriceList(skus, skuDetails);
                    if (isRefreshLicenseAfterLoadData) {
                        refreshLicense(false);
                    }
                });
            }


            @Override
            public void onQueryError(final BillingError error) {
                gDebug.e("load pab iab items sku failed, error " + error);
                final LicenseUpgradeContract.V view = getView();
                if (view == null) {
                    return;
                }
                EasyTracker.getInstance().sendEvent("iab_load_price",
                        new EasyTracker.EventParamBuilder().add("scene", view.getPurchaseScene()).add("result", "failure").build());
                LoadPriceError loadPriceError;
                // SERVICE_UNAVAILABLE and BILLING_UNAVAILABLE both become
                // BILLING_SERVICE_UNAVAILABLE; every other billing error becomes OTHER.
                switch (error) {
                    case SERVICE_UNAVAILABLE:
                    case BILLING_UNAVAILABLE:
                        loadPriceError = LoadPriceError.BILLING_SERVICE_UNAVAILABLE;
                        break;
                    default:
                        loadPriceError = LoadPriceError.OTHER;
                        break;
                }
                final LoadPriceError finalError = loadPriceError;
                AppContext.runOnMainUiThread(() -> {
                    // Fetched again on the UI thread because the view may detach between posting
                    // and running.
                    LicenseUpgradeContract.V viewInAsyncThread = getView();
                    if (viewInAsyncThread == null) {
                        return;
                    }
                    viewInAsyncThread.dismissLoadingPriceView();
                    viewInAsyncThread.showLoadingPriceFailed(finalError);
                });
            }
        };


        ThinkLicenseController.getInstance().queryIabSku(skuListConfigJson, callback);
    }

    @Override
    public void startPurchase(final Sku sku) {
        gDebug.d("purchase, sku: " + sku);

        final LicenseUpgradeContract.V view = getView();
        if (view == null) {
            return;
        }

        // Checks run in order: login user with no token, then no network, and both return before
        // the click event is sent; only after that is an already active license checked.
        if (view.getUserType() == UserType.LOGIN && TextUtils.isEmpty(view.getUserToken())) {
            view.showPurchaseFailed(PurchaseError.NO_USER_TOKEN);
            return;
        }
        // 没有网络
        if (!AndroidUtils.isNetworkAvailable(view.getContext())) {
            view.showNoNetworkMessage();
            return;
        }

        EasyTracker.getInstance().sendEvent("click_upgrade_button",
                new EasyTracker.EventParamBuilder().add("scene", view.getPurchaseScene()).build());

        // 已经是Pro用户了，不再进行购买
        PurchaseData purchaseData = ThinkLicenseController.getInstance().getPurchaseData(view.getSkuGroup());
        // An active license skips billing entirely and shows the upgraded prompt for the sku type
        // already owned.
        if (purchaseData != null && purchaseData.isActive()) {
            gDebug.d("License has already been Pro, skip the purchase action and refresh ui");
            view.showLicenseUpgradedPrompt(purchaseData.getSkuType());
            return;
        }

        final SkuType skuType = sku.getSkuType();
        EasyTracker.getInstance().sendEvent("iab_purchase_start",
                new EasyTracker.EventParamBuilder().add("scene", view.getPurchaseScene())
                        .add("sku_type", skuType.getName())
                        .add("sku_id", sku.getSkuId())
                        .build());

        // The view must be an Activity, as the cast requires; the scene passed is mPurchaseScene
        // with its "default" fallback.
        ThinkLicenseController.getInstance().purchase((Activity) view, sku, view.getUserType(), view.getUserToken(), mPurchaseScene, new PurchaseCallback() {

            @Override
            public void purchaseSuccessfully(PurchaseData purchaseData) {
                showProLicenseUpgraded(purchaseData.getSkuType());
            }

            @Override
            public void showPurchaseFailed(PurchaseError error, String errorMsg) {
                // An already-purchased SKU shows the message supplied by the controller, other
                // errors show a generic failure, and the failure event is sent in both cases.
                if (error == PurchaseError.SKU_ALREADY_PURCHASED) {
                    view.showSkuAlreadyPurchased(errorMsg);
                } else {
                    view.showPurchaseFailed(error);
                }

                EasyTracker.getInstance().sendEvent("iab_purchase_failed",
                        new EasyTracker.EventParamBuilder().add("scene", view.getPurchaseScene())
                                .add("sku_type", skuType.getName())
                                .add("sku_id", sku.getSkuId())
                                .add("error_code", String.valueOf(error.getErrorCode()))
                                .build());
            }

            @Override
            public void beginConfirmingPurchase() {
                LicenseUpgradeContract.V view = getView();
                if (view == null) {
                    return;
                }

                view.showConfirmingPurchase();
            }

            @Override
            public void endConfirmingPurchase() {
                LicenseUpgradeContract.V view = getView();
                if (view == null) {
                    return;
                }

                view.dismissConfirmingPurchase();
            }

            @Override
            public void beginPreparingPurchase() {
                LicenseUpgradeContract.V view = getView();
                if (view == null) {
                    return;
                }

                view.showPreparingPurchase();
            }

            @Override
            public void endPreparingPurchase() {
                LicenseUpgradeContract.V view = getView();
                if (view == null) {
                    return;
                }

                view.dismissPreparingPurchase();
            }
        });
    }

    /**
     * Shows the prompt and then reloads the pro view from whatever purchase data the controller
     * now holds for the view's sku group.
     */
    private void showProLicenseUpgraded(SkuType skuType) {
        LicenseUpgradeContract.V view = getView();
        if (view == null) {
            return;
        }
        view.showLicenseUpgradedPrompt(skuType);
        view.showProView(ThinkLicenseController.getInstance().getPurchaseData(view.getSkuGroup()));
    }


    @Override
    public void refreshLicense(final boolean isManualRefresh) {
        final LicenseUpgradeContract.V view = getView();
        if (view == null) {
            return;
        }

        // 没有网络
        if (!AndroidUtils.isNetworkAvailable(view.getContext())) {
            view.showNoNetworkMessage();
            return;
        }

        // Only a manual refresh shows progress and sends the restore event; the automatic refresh
        // that loadData triggers runs without visible progress.
        if (isManualRefresh) {
            EasyTracker.getInstance().sendEvent("click_restore_pro_button",
                    new EasyTracker.EventParamBuilder().add("scene", view.getPurchaseScene()).build());

            view.showRefreshingLicense();
        }

        String[] otherPackageNames = view.getOtherPackageNames();
        // View-supplied package names win; null falls back to the remote config array, whose
        // default here is also null.
        if (otherPackageNames == null) {
            otherPackageNames = AppRemoteConfigController.getInstance().getStringArray("com_LicenseOtherPackageNames", null);
        }

        // The refresh is always forced and checks for upgrades; the flag on the last builder call
        // is true for a manual refresh and otherwise depends on LicenseConfigure.
        RefreshLicenseParam refreshLicenseParam = RefreshLicenseParam.newBuilder()
                .forceRefresh(true)
                .checkUpgrade(true)
                .userType(view.getUserType())
                .packageName(view.getContext().getPackageName())
                .userToken(view.getUserToken())
                .skuGroup(view.getSkuGroup())
                .otherPackageNames(otherPackageNames)
                .shouldCheckLicenseByAdidAndFirebaseId(isManualRefresh || LicenseConfigure.shouldAutoCheckLicenseByAdidAndFirebaseIdInLicensePage())
                .build();


        ThinkLicenseController.getInstance().refresh(refreshLicenseParam, new RefreshLicenseCallback() {
            @Override
            public void onRefreshLicenseSuccess(String skuGroup, LicenseChangeType licenseChangeType, String pauseSkuId) {
                final LicenseUpgradeContract.V view = getView();
                if (view == null) {
                    return;
                }

                gDebug.d("onRefreshLicenseSuccess, skuGroup: " + skuGroup + ", licenseChangeType: " + licenseChangeType + ", pauseSkuId: " + pauseSkuId);

                if (isManualRefresh) {
                    view.dismissRefreshingLicense();
                }

                PurchaseData purchaseData = ThinkLicenseController.getInstance().getPurchaseData(view.getSkuGroup());

                // UPGRADE shows the pro view and upgraded prompt, any downgrade reloads prices,
                // DATA_CHANGE updates the pro view only while the license is active, and any other
                // type shows a pause notice or, for manual refreshes only, the "no pro" message.
                if (licenseChangeType == LicenseChangeType.UPGRADE) {
                    if (purchaseData == null) {
                        gDebug.e("license info not be null");
                        if (isManualRefresh) {
                            view.showNoProPurchasedMessage();
                        }
                        return;
                    }
                    view.showProView(purchaseData);
                    showProLicenseUpgraded(purchaseData.getSkuType());
                } else if (licenseChangeType.isDowngrade()) {
                    // Passing false stops the reload from starting another refresh, which could
                    // otherwise report the downgrade again and loop.
                    loadData(mSkuListConfigJson, false);
                    view.showDowngradePrompt(view.getSkuGroup(), licenseChangeType.getDowngradeType(), pauseSkuId);
                } else if (licenseChangeType == LicenseChangeType.DATA_CHANGE) {
                    if (purchaseData == null) {
                        gDebug.e("license info not be null");
                        if (isManualRefresh) {
                            view.showNoProPurchasedMessage();
                        }
                        return;
                    }
                    if (purchaseData.isActive()) {
                        view.showProView(purchaseData);
                    }
                } else {
                    // A paused license reports its SKU id whether or not the refresh was manual;
                    // the "no pro" message appears only for manual refreshes.
                    if (purchaseData != null && purchaseData.isPaused()) {
                        view.showLicensePaused(purchaseData.getSkuId());
                    } else if (isManualRefresh) {
                        view.showNoProPurchasedMessage();
                    }
                }
            }

            @Override
            public void onRefreshLicenseFailed(String skuGroup, int errorCode, String notPurchaseErrorMsg) {
                // Failures of an automatic refresh are silent; only a manual refresh dismisses its
                // progress and shows an error.
                if (isManualRefresh) {
                    final LicenseUpgradeContract.V view = getView();
                    if (view == null) {
                        return;
                    }

                    view.dismissRefreshingLicense();

                    // Codes 2 and 3 show the no-network message; 1, 6 and 7 show their own refresh
                    // errors; 8 shows the already-purchased message and then also the generic
                    // failure; all others show the generic failure.
                    switch (errorCode) {
                        case 2:
                        case 3:
                            view.showNoNetworkMessage();
                            break;
                        case 1:
                            view.showRefreshLicenseFailed(RefreshLicenseError.BILLING_SERVICE_AVAILABLE);
                            break;
                        case 6:
                            view.showRefreshLicenseFailed(RefreshLicenseError.NO_USER_TOKEN);
                            break;
                        case 7:
                            view.showRefreshLicenseFailed(RefreshLicenseError.USER_TOKEN_INVALID);
                            break;
                        case 8:
                            view.showSkuAlreadyPurchased(notPurchaseErrorMsg);
                            // falls through to the generic failure message
                        default:
                            view.showRefreshLicenseFailed(RefreshLicenseError.OTHER);
                            break;
                    }
                }
            }
        });
    }
}
