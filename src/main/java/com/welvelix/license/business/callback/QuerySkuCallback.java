/*
 * Delivers SKU query results, either a list with its summary or a billing error; both handlers
 * default to doing nothing.
 */
package com.welvelix.license.business.callback;

import com.welvelix.license.business.model.BillingError;
import com.welvelix.license.business.model.Sku;
import com.welvelix.license.business.model.SkuListSummary;

import java.util.List;

public interface QuerySkuCallback {

    default void onQuerySkuFinished(List<Sku> skuList, SkuListSummary skuListSummary) {
    }

    default void onQueryError(BillingError error) {
    }
}
