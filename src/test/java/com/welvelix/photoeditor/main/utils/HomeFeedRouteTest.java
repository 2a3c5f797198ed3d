/*
 * Feeds two URIs to RouterHelper.resolveRoute and collects what its callback receives, then pushes
 * two pending actions and pops twice. Only the app-scheme URI reaches the callback, with the host
 * as category and the path as resource. The second push replaces the first and a pop empties the
 * slot, so the static pending state is left empty after the test.
 */
package com.welvelix.photoeditor.main.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A home feed item's route ("app://effects/light_fx") names the feature and the resource; the
 * editor then takes the last chosen item once, so an older tap never applies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeFeedRouteTest {

    @Test
    public void routeNamesFeatureAndEditorTakesTheLastChoiceOnce() {
        List<String> resolved = new ArrayList<>();
        RouterHelper.resolveRoute(Uri.parse("app://effects/light_fx"), (category, resource) -> {
            resolved.add(category);
            resolved.add(resource);
        });
        // The https route never calls the callback, so "web" never appears in the list.
        RouterHelper.resolveRoute(Uri.parse("https://effects/light_fx"), (category, resource) -> resolved.add("web"));
        assertEquals(List.of("effects", "light_fx"), resolved);

        RouterHelper.pushPendingAction(new RouterHelper.PendingAction("filters", "vintage", "f1"));
        RouterHelper.pushPendingAction(new RouterHelper.PendingAction("filters", "film", "f7"));
        // "f1" was overwritten by the later push, so the first pop returns "f7".
        assertEquals("f7", RouterHelper.popPendingAction().getResourceId());
        assertNull(RouterHelper.popPendingAction());
    }
}
