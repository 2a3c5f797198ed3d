package com.velvotra.director;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.applovin.mediation.MaxErrorCode;
import com.galmerix.editor.R;
import com.galmerix.editor.main.ui.MainActivity;
import com.galmerix.editor.main.ui.StartScreensTest;
import com.velvotra.core.Ads;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity;
import com.welvelix.photoeditor.testing.MakerScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Entering the store from the home screen's store icon (scene I_StoreCenterEnter), after the app's
 * start: the ads have asked the network for an interstitial, and with none to show, the store
 * opens and stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class InterstitialWithoutAdTest {

    @Test
    public void storeEntryAsksForAnInterstitialAndGoesOn() throws Exception {
        MainActivity home = StartScreensTest.startToHome();
        // The home page's store button; the home's own layout holds the older home's, gone.
        MakerScreens.tapShown(home.findViewById(R.id.vp_main_module).findViewById(R.id.iv_home_store));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(StoreCenterActivity.class.getName(), open.getComponent().getClassName());
        StoreCenterActivity store = Robolectric.buildActivity(StoreCenterActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(MaxErrorCode.getLoadedAdUnitIdsForTest()
                .contains(Ads.getInstance().getAdsConfig().interstitialAdUnitId));
        assertFalse(store.isFinishing());
    }
}
