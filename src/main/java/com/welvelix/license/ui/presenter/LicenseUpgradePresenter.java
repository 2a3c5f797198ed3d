/*
 * Drives the license upgrade screen: it shows either the price list or the Pro state, starts
 * purchases and refreshes the license, passing each outcome to the view and sending tracking
 * events along the way. loadData picks its path from the current license. The price query can
 * chain a quiet refresh. startPurchase runs local checks before handing off to
 * ThinkLicenseController. refreshLicense redraws the screen from the kind of license change it
 * gets back. mPurchaseScene and mSkuListConfigJson persist between calls, so later purchases and
 * reloads reuse them. Callbacks that fetch the view again stop if it has detached.
 */
package com.welvelix.license.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.ThinkCrashlytics;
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

public class LicenseUpgradePresenter<V extends LicenseUpgradeContract.V>
        extends BasePresenter<V> implements LicenseUpgradeContract.P {

    private static final ThLog gDebug = ThLog.createCommonLogger("LicenseUpgradePresenter");

    /**
     * Passed to the purchase call. It stays "default" unless the view gives a non-empty scene in
     * onTakeView.
     */
    private String mPurchaseScene = "default";
    /**
     * Last config given to loadData, reused when a downgrade reloads the screen from
     * refreshLicense.
     */
    private String mSkuListConfigJson;

    @Override
    public void onTakeView(LicenseUpgradeContract.V view) {
        String purchaseScene = view.getPurchaseScene();
        if (!TextUtils.isEmpty(purchaseScene)) {
            mPurchaseScene = purchaseScene;
        }
        EasyTracker.getInstance().sendEvent("iab_view", new EasyTracker.EventParamBuilder()
                .add("scene", view.getPurchaseScene()).build());
    }

    @Override
    public void loadData(String skuListConfigJson, boolean loadPriceAndRefreshLicense) {
        LicenseUpgradeContract.V view = getView();
        if (view != null) {
            mSkuListConfigJson = skuListConfigJson;

            String licenseGroupName = view.getSkuGroup();
            if (!ThinkLicenseController.getInstance().isProLicense(licenseGroupName)) {
                view.showLoadingPriceView();
                loadPlayIabProductSku(mSkuListConfigJson, loadPriceAndRefreshLicense);
            } else {
                PurchaseData info = ThinkLicenseController.getInstance().getPurchaseData(view.getSkuGroup());
                view.showProView(info);
                if (loadPriceAndRefreshLicense) {
                    refreshLicense(false);
                }
            }
        }
    }

    /**
     * When refreshLicense is true, a successful query ends with refreshLicense(false), so that
     * refresh reports no failures to the user.
     */
    private void loadPlayIabProductSku(String skuListConfigJson, boolean refreshLicense) {
        ThinkLicenseController.getInstance()
                .queryIabSku(skuListConfigJson, new QuerySkuCallback() {
                    @Override
                    public void onQuerySkuFinished(List<Sku> skuList, SkuListSummary skuListSummary) {
                        gDebug.d("==> loadPlayIabProductSku, onQueryIabProductSkuFinished");
                        LicenseUpgradeContract.V view = getView();
                        if (view == null) {
                            return;
                        }

                        EasyTracker.getInstance().sendEvent("iab_load_price", new EasyTracker.EventParamBuilder()
                                .add("scene", view.getPurchaseScene())
                                .add("result", "success")
                                .build());

                        // View updates are posted to the main thread before they touch the UI.
                        AppContext.runOnMainUiThread(() -> {
                            view.dismissLoadingPriceView();
                            view.showPriceList(skuList, skuListSummary);
                            if (refreshLicense) {
                                refreshLicense(false);
                            }
                        });
                    }

                    @Override
                    public void onQueryError(BillingError error) {
                        gDebug.e("load pab iab items sku failed, error " + error);
                        LicenseUpgradeContract.V view = getView();
                        if (view == null) {
                            return;
                        }

                        EasyTracker.getInstance().sendEvent("iab_load_price", new EasyTracker.EventParamBuilder()
                                .add("scene", view.getPurchaseScene())
                                .add("result", "failure").build());

                        ThinkCrashlytics.getInstance().logException(new RuntimeException("load iab items sku failure, error " + error));

                        // Both unavailable errors map to BILLING_SERVICE_UNAVAILABLE, and every
                        // other error maps to OTHER.
                        LoadPriceError loadPriceError;
                        switch (error) {
                            case BILLING_UNAVAILABLE:
                            case SERVICE_UNAVAILABLE:
                                loadPriceError = LoadPriceError.BILLING_SERVICE_UNAVAILABLE;
                                break;

                            default:
                                loadPriceError = LoadPriceError.OTHER;
                                break;
                        }

                        AppContext.runOnMainUiThread(() -> {
                            LicenseUpgradeContract.V view1 = getView();
                            if (view1 == null) {
                                return;
                            }

                            view1.dismissLoadingPriceView();
                            view1.showLoadingPriceFailed(loadPriceError);
                        });
                    }
                });
    }

    @Override
    public void startPurchase(final Sku skuRecord) {
        gDebug.d("purchase, sku: " + skuRecord);

        final LicenseUpgradeContract.V view = getView();
        if (view == null || view.getContext() == null) {
            return;
        }

        // Only a LOGIN user needs a token; other user types skip this check.
        if (view.getUserType() == UserType.LOGIN && TextUtils.isEmpty(view.getUserToken())) {
            view.showPurchaseFailed(PurchaseError.NO_USER_TOKEN);
            return;
        }

        if (!AndroidUtils.isNetworkAvailable(view.getContext())) {
            view.showNoNetworkMessage();
            return;
        }

        EasyTracker.getInstance().sendEvent("click_upgrade_button", new EasyTracker.EventParamBuilder()
                .add("scene", view.getPurchaseScene()).build());

        // 已经是 Pro 的话，显示提示 Pro 已经存在，不用购买了
        PurchaseData purchaseData = ThinkLicenseController.getInstance().getPurchaseData(view.getSkuGroup());
        // Absent or inactive purchase data lets the purchase go ahead.
        if (purchaseData != null && purchaseData.isActive()) {
            gDebug.d("License has already been Pro, skip the purchase action and refresh ui");
            view.showLicenseUpgradedPrompt(purchaseData.getSkuType());
            return;
        }

        final SkuType skuType = skuRecord.getSkuType();

        EasyTracker.getInstance().sendEvent("iab_purchase_start",
                new EasyTracker.EventParamBuilder()
                        .add("scene", view.getPurchaseScene())
                        .add("sku_type", skuType.getName())
                        .add("sku_id", skuRecord.getSkuId())
                        .build());

        ThinkLicenseController.getInstance()
                .purchase((Activity) view, skuRecord, view.getUserType(), view.getUserToken(), mPurchaseScene, new PurchaseCallback() {

                    @Override
                    public void purchaseSuccessfully(PurchaseData purchaseData) {
                        // Only the sku type of the new purchase is used here.
                        // showProLicenseUpgraded reads the stored purchase data again for the
                        // view's group.
                        showProLicenseUpgraded(purchaseData.getSkuType());
                    }

                    @Override
                    public void showPurchaseFailed(PurchaseError purchaseError, String purchasedSkuId) {
                        // The failure event records the error code in both branches.
                        if (purchaseError == PurchaseError.SKU_ALREADY_PURCHASED) {
                            view.showSkuAlreadyPurchased(purchasedSkuId);
                        } else {
                            view.showPurchaseFailed(purchaseError);
                        }

                        EasyTracker.getInstance().sendEvent("iab_purchase_failed",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", view.getPurchaseScene())
                                        .add("sku_type", skuType.getName())
                                        .add("sku_id", skuRecord.getSkuId())
                                        .add("error_code", String.valueOf(purchaseError.getErrorCode()))
                                        .build());
                    }

                    @Override
                    public void beginConfirmingPurchase() {
                        // Each of the four progress callbacks shows or hides one progress view and
                        // does nothing once the view has detached.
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

    private void showProLicenseUpgraded(SkuType skuType) {
        LicenseUpgradeContract.V view = getView();
        if (view == null) {
            return;
        }

        // The prompt comes first, then the screen is redrawn from the stored data for the view's
        // sku group.
        view.showLicenseUpgradedPrompt(skuType);

        // 更新界面
        PurchaseData info = ThinkLicenseController.getInstance().getPurchaseData(view.getSkuGroup());
        view.showProView(info);
    }

    @Override
    public void refreshLicense(final boolean isManualCheck) {
        final LicenseUpgradeContract.V view = getView();
        if (view == null || view.getContext() == null) {
            return;
        }

        if (!AndroidUtils.isNetworkAvailable(view.getContext())) {
            view.showNoNetworkMessage();
            return;
        }

        if (isManualCheck) {
            EasyTracker.getInstance().sendEvent("click_restore_pro_button",
                    new EasyTracker.EventParamBuilder().add("scene", view.getPurchaseScene()).build());
            view.showRefreshingLicense();
        }

        String[] otherPackageNames = view.getOtherPackageNames();

        // The view's list wins. When it is null, the remote config array is used, whose default is
        // also null.
        if (otherPackageNames == null) {
            otherPackageNames = AppRemoteConfigController.getInstance().getStringArray(
                    "com_LicenseOtherPackageNames", null);
        }

        // Every refresh is forced and checks for an upgrade. shouldCheckLicenseByAdidAndFirebaseId
        // is true for a manual check or when either the local or the remote flag is on. For
        // example, an automatic refresh with both flags off passes false.
        RefreshLicenseParam refreshLicenseParam = RefreshLicenseParam.newBuilder()
                .forceRefresh(true)
                .checkUpgrade(true)
                .userType(view.getUserType())
                .packageName(view.getContext().getPackageName())
                .userToken(view.getUserToken())
                .skuGroup(view.getSkuGroup())
                .otherPackageNames(otherPackageNames)
                .shouldCheckLicenseByAdidAndFirebaseId(isManualCheck
                        || LicenseConfigure.shouldAutoCheckLicenseByAdidAndFirebaseIdInLicensePage()
                        || AppRemoteConfigController.getInstance().getBoolean("com_ShouldCheckLicenseByAdidAndFirebaseId"))
                .build();

        ThinkLicenseController.getInstance().refresh(refreshLicenseParam, new RefreshLicenseCallback() {

            @Override
            public void onRefreshLicenseSuccess(String skuGroup, LicenseChangeType licenseChangeType, String pausedSubsProductId) {
                LicenseUpgradeContract.V view = getView();
                if (view == null) {
                    return;
                }

                gDebug.d("onRefreshLicenseSuccess, skuGroup: " + skuGroup + ", licenseChangeType: " + licenseChangeType +
                        ", pauseSkuId: " + pausedSubsProductId);
                if (isManualCheck) {
                    view.dismissRefreshingLicense();
                }

                // Read for the view's sku group, not the skuGroup passed to the callback.
                PurchaseData purchaseData = ThinkLicenseController.getInstance()
                        .getPurchaseData(view.getSkuGroup());
                // On UPGRADE with data, the Pro view is shown, then showProLicenseUpgraded shows
                // the prompt and redraws it once more. Without data, only a manual check tells the
                // user.
                if (licenseChangeType == LicenseChangeType.UPGRADE) {
                    if (purchaseData != null) {
                        view.showProView(purchaseData);
                        showProLicenseUpgraded(purchaseData.getSkuType());
                    } else {
                        gDebug.e("license info not be null");
                        if (isManualCheck) {
                            view.showNoProPurchasedMessage();
                        }
                    }
                } else {
                    // Downgrade passes false to loadData, so it redraws without starting another
                    // refresh, and refresh cannot call itself again through loadData. The return
                    // skips the remaining branches.
                    if (licenseChangeType.isDowngrade()) {
                        // loadData() 内部会根据当前的 license 信息刷新 UI
                        loadData(mSkuListConfigJson, false);

                        // 显示降级提示 Dialog
                        view.showDowngradePrompt(view.getSkuGroup(), licenseChangeType.getDowngradeType(), pausedSubsProductId);
                        return;
                    } else if (licenseChangeType == LicenseChangeType.DATA_CHANGE) {
                        // DATA_CHANGE redraws only for active data; inactive data leaves the
                        // screen as it is.
                        if (purchaseData == null) {
                            gDebug.e("license info not be null");
                            if (isManualCheck) {
                                view.showNoProPurchasedMessage();
                            }
                        } else if (purchaseData.isActive()) {
                            view.showProView(purchaseData);
                        }
                    } else if (purchaseData != null && purchaseData.isPaused()) {
                        // iab sub 暂停状态，提示需要重新激活
                        view.showLicensePaused(purchaseData.getSkuId());
                    } else if (isManualCheck) {
                        view.showNoProPurchasedMessage();
                    }
                }
            }

            @Override
            public void onRefreshLicenseFailed(String skuGroup, int errorCode, String skuId) {
                // Failures of an automatic refresh are dropped without touching the view.
                if (!isManualCheck) {
                    return;
                }
                LicenseUpgradeContract.V view = getView();
                if (view == null) {
                    return;
                }

                view.dismissRefreshingLicense();
                // Codes not listed here end with the OTHER failure, and so does code 8 after the
                // already-purchased prompt.
                switch (errorCode) {
                    case 1:
                        view.showRefreshLicenseFailed(RefreshLicenseError.BILLING_SERVICE_AVAILABLE);
                        break;

                    case 6:
                        view.showRefreshLicenseFailed(RefreshLicenseError.NO_USER_TOKEN);
                        break;

                    case 7:
                        view.showRefreshLicenseFailed(RefreshLicenseError.USER_TOKEN_INVALID);
                        break;

                    case 2:
                    case 3:
                        view.showNoNetworkMessage();
                        break;

                    case 8:
                        view.showSkuAlreadyPurchased(skuId);
                        // falls through

                    default:
                        view.showRefreshLicenseFailed(RefreshLicenseError.OTHER);
                }
            }
        });
    }
}
