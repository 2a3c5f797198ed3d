/*
 * Paid impressions are pushed through AdsListenerManager to the listener that AdEvents sets up.
 * After each one, the test reads back the running sum that AdRevenueConfigHost stores for the
 * application.
 */
package com.velvotra.events;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.velvotra.core.Ads;
import com.velvotra.core.AdsListenerManager;
import com.welvelix.common.AppContext;
import com.welvelix.common.track.model.AdRevenue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Paid ad impressions add up; once their total reaches a cent the total-revenue event is reported
 * and the count starts again from zero.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdRevenueTotalTest {

    @Test
    public void revenueAddsUpUntilTheThresholdIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.set(app);
        // Setup runs before the first paid call, because the sums below depend on AdEvents
        // handling each revenue.
        AdEvents.getInstance().setup(app, Ads.getInstance());

        paid(0.004);
        // The float delta of 1e-6 absorbs rounding between the double revenue and the stored float
        // sum.
        assertEquals(0.004f, AdRevenueConfigHost.getAdRevenueSum(app), 1e-6f);
        paid(0.003);
        assertEquals(0.007f, AdRevenueConfigHost.getAdRevenueSum(app), 1e-6f);
        paid(0.005);
        // 0.004 + 0.003 + 0.005 = 0.012 reaches a cent, so the total is reported and the sum goes
        // back to exactly 0, hence a delta of 0.
        assertEquals(0f, AdRevenueConfigHost.getAdRevenueSum(app), 0f);
    }

    private static void paid(double revenue) {
        AdRevenue adRevenue = new AdRevenue.Builder().setMediation(AdRevenue.MEDIATION_ADMOB).setCurrency("USD")
                .setRevenue(revenue).setAdType("Interstitial").setScene("I_Save").build();
        // The revenue arrives through the listener manager, the same way a live impression would.
        AdsListenerManager.getInstance().trigger(listener -> listener.onAdRevenue(adRevenue));
    }
}
