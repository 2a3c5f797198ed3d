/*
 * Defines the MVP contract for the license upgrade screen. The presenter loads the price list for
 * a SKU group, refreshes the license and starts a purchase. The view supplies the inputs for these
 * calls and gets a callback for each stage; most stages come as show and dismiss pairs that the
 * presenter is expected to balance.
 */
package com.welvelix.license.ui.contract;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.ViewWithPresenter;
import com.welvelix.license.business.model.DowngradeType;
import com.welvelix.license.business.model.PurchaseData;
import com.welvelix.license.business.model.PurchaseError;
import com.welvelix.license.business.model.Sku;
import com.welvelix.license.business.model.SkuListSummary;
import com.welvelix.license.business.model.SkuType;
import com.welvelix.license.business.model.UserType;
import com.welvelix.license.ui.model.LoadPriceError;
import com.welvelix.license.ui.model.RefreshLicenseError;

import java.util.List;

public interface LicenseUpgradeContract {

    interface P extends Presenter {
        /**
         * The needReload flag lets the caller ask for fresh prices instead of any already loaded.
         */
        void loadData(String skuGroup, boolean needReload);

        void refreshLicense(boolean showProgressBar);

        void startPurchase(Sku sku);
    }


    interface V extends ViewWithPresenter {

        /**
         * The defaults describe an anonymous user in the "default" group with no token and no
         * other packages, so simple views only need to implement the callbacks.
         */
        default @NonNull
        String getSkuGroup() {
            return "default";
        }

        default @NonNull UserType getUserType() {
            return UserType.ANONYMOUS;
        }

        default @Nullable String getUserToken() {
            return null;
        }

        String getPurchaseScene();

        Context getContext();

        default @Nullable String[] getOtherPackageNames() {
            return null;
        }

        void showLoadingPriceView();

        void dismissLoadingPriceView();

        void showNoNetworkMessage();

        /**
         * The summary may be null, in which case the list shows no recommended item and no unit
         * prices.
         */
        void showPriceList(@NonNull List<Sku> skuList, @Nullable SkuListSummary skuListSummary);

        void showLoadingPriceFailed(@NonNull LoadPriceError error);

        /**
         * Carries a title, a message and a downgrade type for a prompt about changing to a lesser
         * plan.
         */
        void showDowngradePrompt(@NonNull String title, @NonNull DowngradeType downgradeType,
                                 @NonNull String message);

        void showProView(PurchaseData purchaseData);

        void showPreparingPurchase();

        void dismissPreparingPurchase();

        void showConfirmingPurchase();

        void dismissConfirmingPurchase();

        void showPurchaseFailed(PurchaseError error);


        /**
         * This is a distinct outcome from a failed purchase, reporting that no pro purchase was
         * found.
         */
        void showNoProPurchasedMessage();

        void showSkuAlreadyPurchased(String message);

        void showRefreshingLicense();

        void dismissRefreshingLicense();

        void showLicensePaused(String message);

        void showRefreshLicenseFailed(RefreshLicenseError error);

        /**
         * Passes the SKU type that was granted, so the view can word its prompt to match.
         */
        void showLicenseUpgradedPrompt(SkuType skuType);
    }

}
