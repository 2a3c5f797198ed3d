/*
 * Reports a license refresh for a SKU, either with the change type and raw purchase data or with
 * an error code and message; both default to no-ops.
 */
package com.welvelix.license.business.callback;

import com.welvelix.license.business.model.LicenseChangeType;

public interface RefreshLicenseCallback {

    default void onRefreshLicenseSuccess(String skuId, LicenseChangeType licenseChangeType, String purchaseDataString) {
    }

    default void onRefreshLicenseFailed(String skuId, int errorCode, String errorMessage) {
    }
}
