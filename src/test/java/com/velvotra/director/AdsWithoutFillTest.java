package com.velvotra.director;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.applovin.mediation.MaxErrorCode;
import com.galmerix.editor.main.ui.MainActivity;
import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.galmerix.editor.main.ui.StartScreensTest;
import com.velvotra.core.Ads;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.activity.SettingsActivity;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity;
import com.welvelix.photoeditor.main.utils.ResourceLockConfigHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's ad places when the ad networks have nothing to show: the settings page's banner card
 * goes away, and, once the app's start has asked for a rewarded ad, a rewarded unlock keeps waiting
 * with the pack still locked and its Pro offer still open.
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

    @Test
    public void rewardedUnlockWaitsAndThePackStaysLocked() throws Exception {
        MainActivity home = StartScreensTest.startToHome();
        home.findViewById(R.id.iv_home_store).performClick();
        StoreCenterActivity store = Robolectric.buildActivity(StoreCenterActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        store.showWatchRewardedForUseVideo("unlock_sticker", "s2");
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) store.getSupportFragmentManager()
                .findFragmentByTag("AskUserToViewRewardVideoDialogFragment");
        View dialog = ask.getDialog().getWindow().getDecorView();

        dialog.findViewById(R.id.view_unlock_free_container).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(MaxErrorCode.getLoadedAdUnitIdsForTest()
                .contains(Ads.getInstance().getAdsConfig().rewardedAdUnitId));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view_ad_loading).getVisibility());
        assertFalse(ResourceLockConfigHost.isResourceUnlocked(store, "s2"));

        dialog.findViewById(R.id.view_update_premium_container).performClick();
        Intent paywall = shadowOf(store).getNextStartedActivity();
        assertEquals(ProLicenseUpgradeActivity.class.getName(), paywall.getComponent().getClassName());
    }
}
