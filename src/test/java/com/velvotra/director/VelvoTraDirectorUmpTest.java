package com.velvotra.director;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.velvotra.core.ump.AdsUmp;
import com.velvotra.core.ump.UmpCallback;
import com.velvotra.core.ump.UmpConsentStatus;
import com.welvelix.common.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The get-started page asks for ad consent before it moves on: for a user in the EEA the consent
 * request runs, and the page hears that the request is answered and that consent handling is done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VelvoTraDirectorUmpTest {

    @Test
    public void eeaUserGoesThroughConsentAndIsReleased() {
        Locale.setDefault(Locale.GERMANY);
        AppContext.set(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        List<String> calls = new ArrayList<>();
        VelvoTraDirector.handleUmp(activity, new UmpCallback() {
            @Override
            public void onComplete() {
                calls.add("complete");
            }

            @Override
            public void onNetworkRequestComplete() {
                calls.add("network");
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("network", "complete"), calls);
        assertTrue(AdsUmp.canRequestAds(activity));
        assertEquals(UmpConsentStatus.NotRequired, AdsUmp.getConsentStatus(activity));
    }
}
