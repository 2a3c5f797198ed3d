/*
 * Loads one purchasable product by id and reports either the chosen Sku or a failure to a single
 * caller. loadSkuFromJson hands the fixed inner listener to ProLicensePriceController, and that
 * listener forwards the relevant callbacks to whichever SkuLoadSuccessListener was set last. The
 * listener must be set before loading for results to reach it.
 */
package com.welvelix.photoeditor.main.utils;

import com.welvelix.license.business.model.Sku;
import com.welvelix.photoeditor.main.business.ProLicensePriceController;

import java.util.List;

public class SpecialSkuUtil {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static SpecialSkuUtil specialSkuUtil;
    private final ProLicensePriceController.PlayIabProductListener mPlayIabProductListener = new ProLicensePriceController.PlayIabProductListener() {
        @Override
        public void showAsProLicenseUpgradedMode() {

        }

        @Override
        public void showLoadingIabPrice(String loadingText) {

        }

        @Override
        public void showIabItemsSkuList(List<Sku> skuList, int priceIndex) {
            // Picks the Sku at priceIndex when it lies inside the list; an index out of range goes
            // to showBillingServiceUnavailable, whose body is empty, so the caller then receives
            // neither callback.
            if (priceIndex >= 0 && priceIndex < skuList.size()) {

                if (skuLoadSuccessListener != null) {
                    skuLoadSuccessListener.onLoadSuccess(skuList.get(priceIndex));
                }
            } else {
                showBillingServiceUnavailable();
            }
        }

        @Override
        public void showBillingServiceUnavailable() {

        }

        @Override
        public void showLoadIabProSkuFailedMessage() {
            if (skuLoadSuccessListener != null) {
                skuLoadSuccessListener.onLoadFailed();

            }
        }

        @Override
        public void endLoadingIabPriceInfo() {

        }
    };
    /**
     * Holds only one listener: setting a new one replaces the old, and null means results are
     * dropped.
     */
    private SkuLoadSuccessListener skuLoadSuccessListener;

    public static SpecialSkuUtil getInstance() {
        if (specialSkuUtil == null) {
            synchronized (SpecialSkuUtil.class) {
                if (specialSkuUtil == null) {
                    specialSkuUtil = new SpecialSkuUtil();
                }
            }
        }
        return specialSkuUtil;
    }

    public void loadSkuFromJson(String productId){
        ProLicensePriceController.getInstance().loadOfferPlayIabProductInfoFromJson(mPlayIabProductListener, productId);
    }

    public void setSkuLoadSuccessListener(SkuLoadSuccessListener skuLoadSuccessListener) {
        this.skuLoadSuccessListener = skuLoadSuccessListener;
    }

    public interface SkuLoadSuccessListener {
        void onLoadSuccess(Sku sku);

        void onLoadFailed();
    }
}
