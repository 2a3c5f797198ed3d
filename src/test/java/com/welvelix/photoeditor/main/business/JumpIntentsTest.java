package com.welvelix.photoeditor.main.business;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The landing screen forwards notification, widget, shortcut and toolbar actions and photos shared
 * from other apps; a plain launch is not forwarded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JumpIntentsTest {

    @Test
    public void jumpAndShareIntentsAreForwarded() {
        assertTrue(JumpIntents.isJumpIntent(new Intent(JumpIntents.INTENT_ACTION_JUMP_POSTER)));
        assertTrue(JumpIntents.isJumpIntent(new Intent("action_jump_customer_back_upgrade")));
        assertTrue(JumpIntents.isJumpIntent(new Intent(Intent.ACTION_SEND_MULTIPLE)));
        assertFalse(JumpIntents.isJumpIntent(new Intent(Intent.ACTION_MAIN)));
        assertFalse(JumpIntents.isJumpIntent(new Intent()));
    }
}
