/*
 * Drives ThinkLicenseController's billing through a product query and then a purchase. The query
 * covers the two products in SKU_LIST. It expects them in list order, the subscription priced and
 * on a yearly period, and the recommended id mapped to its index. A purchase of the yearly product
 * is then started from a plain activity. It must end in showPurchaseFailed with PAYMENT_CANCELLED,
 * and ProLicenseController must still report non-Pro. Both steps wait through runMainLooperUntil,
 * because the billing callbacks arrive only while the main looper is drained.
 */
package com.welvelix.license.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.welvelix.common.AppContext;
import com.welvelix.license.business.callback.PurchaseCallback;
import com.welvelix.license.business.callback.QuerySkuCallback;
import com.welvelix.license.business.model.BillingError;
import com.welvelix.license.business.model.BillingPeriod;
import com.welvelix.license.business.model.PurchaseError;
import com.welvelix.license.business.model.Sku;
import com.welvelix.license.business.model.SkuListSummary;
import com.welvelix.license.business.model.UserType;
import com.welvelix.photoeditor.main.business.ProLicenseController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The paywall lists the pay config's products with their prices, and a purchase that the user
 * leaves ends as cancelled with the app still unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaywallPurchaseTest {

    /**
     * Pay config JSON holding a subscription and a one-time item. The recommended id names the
     * second item, so the summary reports index 1.
     */
    private static final String SKU_LIST = "{\"iab_product_items\":["
            + "{\"iab_item_type\":\"subs\",\"product_item_id\":\"pro_yearly\"},"
            + "{\"iab_item_type\":\"iap\",\"product_item_id\":\"pro_lifetime\"}],"
            + "\"recommended_iab_item_id\":\"pro_lifetime\"}";

    @Test
    public void pricesAreListedAndACancelledPurchaseLeavesTheAppUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.set(app);
        // A started activity is needed to host the purchase flow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThinkLicenseController controller = ThinkLicenseController.getInstance();

        List<Sku> skus = new ArrayList<>();
        AtomicReference<SkuListSummary> summary = new AtomicReference<>();
        AtomicReference<BillingError> queryError = new AtomicReference<>();
        // The callbacks fill the holders above. The wait below ends as soon as either the summary
        // or the error is set.
        controller.queryIabSku(SKU_LIST, new QuerySkuCallback() {
            @Override
            public void onQuerySkuFinished(List<Sku> skuList, SkuListSummary skuListSummary) {
                skus.addAll(skuList);
                summary.set(skuListSummary);
            }

            @Override
            public void onQueryError(BillingError error) {
                queryError.set(error);
            }
        });
        // Stops on the first outcome. The next assertion checks that the outcome was a success
        // rather than an error.
        runMainLooperUntil(() -> summary.get() != null || queryError.get() != null);

        assertEquals(null, queryError.get());
        assertEquals(2, skus.size());
        // pro_lifetime is the second entry in SKU_LIST, so the index is 1.
        assertEquals(1, summary.get().getRecommendSkuIndex());
        Sku yearly = skus.get(0);
        assertEquals("pro_yearly", yearly.getSkuId());
        assertNotNull(yearly.getPriceInfo());
        // Checks only that the price is positive. The amount comes from the billing side.
        assertTrue(yearly.getPriceInfo().getValue() > 0);
        assertEquals(BillingPeriod.PeriodType.YEAR, yearly.getBillingPeriod().periodType);

        AtomicReference<PurchaseError> purchaseError = new AtomicReference<>();
        // Only showPurchaseFailed is overridden, because the test expects the flow to end there.
        controller.purchase(activity, yearly, UserType.ANONYMOUS, null, "test", new PurchaseCallback() {
            @Override
            public void showPurchaseFailed(PurchaseError error, String message) {
                purchaseError.set(error);
            }
        });
        runMainLooperUntil(() -> purchaseError.get() != null);

        // Leaving the flow counts as a cancellation, not as a billing error.
        assertEquals(PurchaseError.PAYMENT_CANCELLED, purchaseError.get());
        // A cancelled purchase stores nothing, so the app stays unpaid.
        assertFalse(ProLicenseController.getInstance(app).isPro());
    }

    /**
     * Billing answers on the main thread while its connection is awaited on a worker thread.
     */
    private static void runMainLooperUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of 20 ms, about 20 s. On timeout the loop just ends, and the caller's
        // next assertion fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
