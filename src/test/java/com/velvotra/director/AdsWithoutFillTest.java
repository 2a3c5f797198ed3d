package com.velvotra.director;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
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
 * goes away, and a rewarded unlock keeps waiting with the pack still locked and its Pro offer
 * still open.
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
    public void rewardedUnlockWaitsAndThePackStaysLocked() {
        StoreCenterActivity store = Robolectric.buildActivity(StoreCenterActivity.class).setup().get();
        store.showWatchRewardedForUseVideo("unlock_sticker", "s2");
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) store.getSupportFragmentManager()
                .findFragmentByTag("AskUserToViewRewardVideoDialogFragment");
        View dialog = ask.getDialog().getWindow().getDecorView();

        dialog.findViewById(R.id.view_unlock_free_container).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view_ad_loading).getVisibility());
        assertFalse(ResourceLockConfigHost.isResourceUnlocked(store, "s2"));

        dialog.findViewById(R.id.view_update_premium_container).performClick();
        Intent paywall = shadowOf(store).getNextStartedActivity();
        assertEquals(ProLicenseUpgradeActivity.class.getName(), paywall.getComponent().getClassName());
    }
}
