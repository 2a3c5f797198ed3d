/*
 * Checks that PushRouter passes a data push to the app's handler only after PushManager has been
 * set up with init callbacks and an IPushBroadcastHandler. Before init, handlePushData returns
 * false. After init, each push reaches the handler, which records its arguments in a shared list.
 * The assertions then compare the recorded arguments of both pushes.
 */
package com.welvelix.common.push;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A received data push reaches the app's handler with its id, action and priority. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushRouterTest {

    @Test
    public void routesDataPushToAppHandler() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Object[]> handled = new ArrayList<>();
        // custom_action_type comes through as the handler's action argument. action_info must
        // reach the handler unchanged inside the data object.
        JSONObject data = new JSONObject("{\"custom_action_type\":\"type_normal\",\"action_info\":{\"title\":\"New\"}}");

        // Before the app sets up push, nothing is handled.
        assertFalse(PushRouter.getInstance(context).handlePushData("p1", "0", data, 1, 1));

        // init registers both the callbacks and the handler. The router delivers only after this
        // call, which is why the earlier call returned false.
        PushManager.getInstance(context).init(new PushInitCallback() {
            @Override
            public boolean isProLicense() {
                return false;
            }

            @Override
            public long getAppInstallTime() {
                return 0;
            }

            @Override
            public FetchGoogleAdIdCallback getFetchGoogleAdIdCallback() {
                // Supplies a fetcher that yields null, so no advertising id is available during
                // the test.
                return () -> null;
            }
        }, new IPushBroadcastHandler() {
            @Override
            public boolean handlePushData(Context c, String pushId, String action, JSONObject root, JSONObject d,
                                          boolean isForegroundPush) {
                // Stores the arguments in the order pushId, action, root, data, isForegroundPush.
                // The assertions below read the array by those positions.
                handled.add(new Object[]{pushId, action, root, d, isForegroundPush});
                return true;
            }

            @Override
            public boolean onHandlePushDismiss(Context c, String pushId, String action, Bundle bundle) {
                return true;
            }
        });

        assertTrue(PushRouter.getInstance(context).handlePushData("p2", "0", data, 1, 1));
        // A null id and an empty JSON object test the fallbacks: both the id and the action arrive
        // as "NONE". Arguments 2,2 give a non-foreground push, where 1,1 above gave a foreground
        // one.
        assertTrue(PushRouter.getInstance(context).handlePushData(null, "0", new JSONObject(), 2, 2));

        assertEquals(2, handled.size());
        assertEquals("p2", handled.get(0)[0]);
        assertEquals("type_normal", handled.get(0)[1]);
        // root is null for this kind of data push.
        assertNull(handled.get(0)[2]);
        assertEquals("New", ((JSONObject) handled.get(0)[3]).getJSONObject("action_info").getString("title"));
        assertEquals(true, handled.get(0)[4]);
        assertEquals("NONE", handled.get(1)[0]);
        assertEquals("NONE", handled.get(1)[1]);
        assertEquals(false, handled.get(1)[4]);
    }
}
