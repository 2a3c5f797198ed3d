package com.velvotra.director;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's ad places when the ad networks have nothing to show: the settings page's banner card
 * goes away. (A rewarded unlock without an ad is StoreCenterTest's.)
 */
@RunWith(RobolectricTestRunner.class)
public class AdsWithoutFillTest {

    @Test
    public void settingsBannerCardHidesWithoutAnAd() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View card = settings.findViewById(R.id.view_ad_bottom_container);
        for (int i = 0; i < 100 && card.getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, card.getVisibility());
    }
}
