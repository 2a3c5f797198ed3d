/*
 * Checks that, once the lazily created application has started, TrackManager sends a material
 * event to StandInServer as POST /track/api/v2/event_material. It polls the request log because
 * the event arrives some time after sendMaterialEvent returns.
 */
package com.welvelix.photoeditor.main.business.network;

import static org.junit.Assert.assertTrue;

import com.welvelix.photoeditor.main.model.MainItemType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.StandInServer;

/**
 * The app's start readies the material tracker, and an event the editor sends reaches the
 * tracking server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MaterialTrackingTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void editorMaterialEventReachesTheTrackingServer() throws Exception {
        // The call creates the application, whose start readies the tracker; the returned value is
        // not needed.
        RuntimeEnvironment.getApplication();
        TrackManager.getInstance().sendMaterialEvent(MainItemType.EDIT, "background", "NA", "solid_1");
        // At most 400 rounds of 50 ms, about 20 s.
        for (int i = 0; i < 400 && !StandInServer.requests().contains("POST /track/api/v2/event_material"); i++) {
            Thread.sleep(50);
        }
        assertTrue(StandInServer.requests().contains("POST /track/api/v2/event_material"));
    }
}
