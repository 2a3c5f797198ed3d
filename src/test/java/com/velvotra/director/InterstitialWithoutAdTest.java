package com.velvotra.director;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A scene that asks for an interstitial (saving, leaving the poster centre) goes on when no ad can
 * be shown: the caller hears that the ad failed and that the ad step is over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialWithoutAdTest {

    @Test
    public void sceneGoesOnWhenNoAdCanShow() {
        AppContext.set(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> events = new ArrayList<>();

        InterstitialAdController.getInstance().enterSceneAndShow(activity, "I_Save",
                InterstitialAdController.ProgressMode.LOADING, new InterstitialAdController.ShowAdCallback() {
                    @Override
                    public void onAdWillShow() {
                        events.add("will_show");
                    }

                    @Override
                    public void onAdFailedToShow() {
                        events.add("failed");
                    }

                    @Override
                    public void onAdClosedOrFailedToShow() {
                        events.add("over");
                    }
                });

        assertEquals(List.of("failed", "over"), events);
    }
}
