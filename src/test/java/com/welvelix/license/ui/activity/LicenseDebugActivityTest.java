/*
 * Tests the first row of LicenseDebugActivity's list. When INTENT_SKU_CONFIG holds the JSON from
 * MainRemoteConfigHelper, tapping the row starts DemoLicenseUpgradeActivity with that same JSON.
 * After about a second of main-looper work, that page must not show its upgraded view, and
 * ThinkLicenseController must report no Pro licence. Without the extra, the tap starts nothing and
 * shows a toast explaining why.
 */
package com.welvelix.license.ui.activity;

import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.license.R;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The licence debug page hands its SKU config to the demo purchase page, which, with Play
 * answering unpaid, never shows the upgraded state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class LicenseDebugActivityTest {

    @Test
    public void demoPurchasePageOpensWithTheConfigAndStaysUnpaid() throws Exception {
        // The debug page must pass this JSON on unchanged.
        String skuConfig = MainRemoteConfigHelper.getIabProductInfoJson();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LicenseDebugActivity.class)
                .putExtra(LicenseDebugActivity.INTENT_SKU_CONFIG, skuConfig);
        LicenseDebugActivity debug = Robolectric.buildActivity(LicenseDebugActivity.class, start).setup().get();

        // The first row is "Open demo purchase page".
        ThinkList list = debug.findViewById(R.id.tlv_data);
        // Row 0 is the demo purchase entry.
        tapShown(list.getChildAt(0));
        Intent demo = shadowOf(debug).getNextStartedActivity();
        assertEquals(DemoLicenseUpgradeActivity.class.getName(), demo.getComponent().getClassName());
        // The same string is forwarded under the demo page's own extra key.
        assertEquals(skuConfig, demo.getStringExtra(DemoLicenseUpgradeActivity.INTENT_EXTRA_SKU_CONFIG_JSON));

        DemoLicenseUpgradeActivity page = Robolectric.buildActivity(DemoLicenseUpgradeActivity.class, demo).setup().get();
        // 40 rounds of 25 ms, about one second, so that the page's billing replies can post to the
        // main looper.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // assertNotEquals against VISIBLE lets both GONE and INVISIBLE pass.
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.v_upgraded).getVisibility());
        assertFalse(ThinkLicenseController.getInstance().isProLicense());
    }

    @Test
    public void withoutAConfigTheDemoPageIsNotOpened() {
        LicenseDebugActivity debug = Robolectric.buildActivity(LicenseDebugActivity.class).setup().get();
        ThinkList list = debug.findViewById(R.id.tlv_data);
        tapShown(list.getChildAt(0));
        // No activity is started when the extra is missing.
        assertNull(shadowOf(debug).getNextStartedActivity());
        // Matches the exact toast text shown when the config is missing.
        assertEquals("Must set INTENT_SKU_CONFIG when start LicenseDebugActivity.", ShadowToast.getTextOfLatestToast());
    }
}
