/*
 * Three tests, each starting from fresh Robolectric state. Two of them reach MainActivity through
 * StartScreensTest.startToHome. They first check that the native ad unit id is in
 * MaxErrorCode.getLoadedAdUnitIdsForTest, which proves a request went out, and then inspect the
 * views that frame the ad. The third drives both full-screen native bench providers against a bare
 * FragmentActivity host and records their callbacks in one list. The main looper is idled by hand
 * throughout, because posted work runs only when a test idles it.
 */
package com.velvotra.director;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.applovin.mediation.MaxErrorCode;
import com.galmerix.editor.R;
import com.galmerix.editor.main.ui.MainActivity;
import com.galmerix.editor.main.ui.StartScreensTest;
import com.galmerix.editor.main.ui.fragment.MoreFunctionFragment;
import com.velvotra.core.Ads;
import com.velvotra.director.bench.BenchAdProvider;
import com.velvotra.director.bench.BenchAdShowCallback;
import com.velvotra.director.bench.fullscreennative.FullScreenNativeAppOpenBenchAdProvider;
import com.velvotra.director.bench.fullscreennative.FullScreenNativeInterstitialBenchAdProvider;
import com.welvelix.photoeditor.testing.MakerScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ads when the networks have nothing: after the app's start the ads ask for a native ad and
 * the tools page keeps its ad card's placeholder in sight, and the full-screen native app-open and
 * interstitial pages close at once and report the failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class NativeAdsWithoutFillTest {

    @Test
    public void toolsPageCardKeepsItsPlaceholder() throws Exception {
        MainActivity main = StartScreensTest.startToHome();
        MakerScreens.tapShown(main.findViewById(R.id.rl_main_module_ai_tools));
        // Sixty rounds of a real 50 ms sleep followed by a looper idle come to about three
        // seconds. The sleep only helps work running on other threads; the idle then runs whatever
        // that work posted back to the main thread.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View tools = null;
        // If several MoreFunctionFragment instances are attached, the last one in the list wins.
        // If none is attached, tools stays null and the lookup below throws NullPointerException
        // instead of failing an assertion.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MoreFunctionFragment) {
                tools = fragment.requireView();
            }
        }
        // Proves the native unit was actually requested, so the placeholder checked below is what
        // a request without fill leaves behind, not what skipping the request would leave.
        assertTrue(MaxErrorCode.getLoadedAdUnitIdsForTest()
                .contains(Ads.getInstance().getAdsConfig().nativeAdUnitId));
        assertEquals(View.VISIBLE, tools.findViewById(R.id.ads_list_bottom_card_container).getVisibility());
        ViewGroup card = tools.findViewById(R.id.ad_card_container);
        // The single child is the placeholder. isShown needs it and every ancestor visible and
        // attached, and a height above zero proves layout gave it room within the 360x800 dp
        // screen set by the qualifiers.
        assertEquals(1, card.getChildCount());
        assertTrue(card.getChildAt(0).isShown() && card.getChildAt(0).getHeight() > 0);
    }

    /** Back on home opens the exit dialog, whose ad card, shown to a free user, holds the native card's container. */
    @Test
    public void exitDialogAdCardHoldsTheNativeContainer() throws Exception {
        MainActivity main = StartScreensTest.startToHome();
        // The press goes through the dispatcher the way a system back would. One idle then commits
        // the transaction that adds the dialog, so the tag lookup can find it.
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("ExitConfirmAndReminderDialogFragment");
        assertTrue(MaxErrorCode.getLoadedAdUnitIdsForTest()
                .contains(Ads.getInstance().getAdsConfig().nativeAdUnitId));
        View card = dialog.requireView().findViewById(R.id.cv_ad);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The test asserts only that the container exists, not that it has children, since no ad
        // arrives to fill it.
        assertNotNull(card.findViewById(R.id.ll_ad_container));
    }

    @Test
    public void benchNativePagesCloseAndReportFailure() throws Exception {
        // On a bare host the providers' startActivity calls are recorded by its shadow instead of
        // opening real pages.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both providers share this list, so its entries appear in call order across them.
        List<String> events = new ArrayList<>();
        BenchAdShowCallback callback = new BenchAdShowCallback() {
            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onAdFailedToShow() {
                events.add("failed");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        };
        BenchAdProvider[] providers = {new FullScreenNativeAppOpenBenchAdProvider("native_appopen"),
                new FullScreenNativeInterstitialBenchAdProvider("native_interstitial")};
        for (BenchAdProvider provider : providers) {
            // getNextStartedActivity removes and returns the latest recorded intent. Only create()
            // is run on the started page, and it is already finishing after that alone.
            provider.showAd(host, "I_Save", callback);
            Intent open = shadowOf(host).getNextStartedActivity();
            // The started class is resolved by its name. asSubclass throws ClassCastException if
            // that class is not an Activity.
            Activity page = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName())
                    .asSubclass(Activity.class), open).create().get();
            assertTrue(page.isFinishing());
        }
        // Exactly two failures and no shown or closed events: each provider reports its failure
        // once and nothing else.
        assertEquals(List.of("failed", "failed"), events);
    }
}
