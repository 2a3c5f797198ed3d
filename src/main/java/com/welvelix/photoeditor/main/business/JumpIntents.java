/*
 * Defines the intent actions and extra keys that route a launch to an editor feature, and
 * recognises such launches. isJumpIntent accepts the system share actions as well as any action
 * that begins with the jump prefix.
 */
package com.welvelix.photoeditor.main.business;

import android.content.Intent;
import android.text.TextUtils;

public class JumpIntents {

    /**
     * Intent 之间跳转的 Action
     */
    public static final String INTENT_ACTION_JUMP_PREFIX = "action_jump";

    public static final String INTENT_ACTION_JUMP_GALLERY = "action_jump_gallery";
    public static final String INTENT_ACTION_JUMP_CAMERA = "action_jump_camera";
    public static final String INTENT_ACTION_JUMP_EDIT = "action_jump_edit";

    public static final String INTENT_ACTION_JUMP_TOOLBAR_SETTING = "action_jump_toolbar_setting";

    public static final String INTENT_ACTION_JUMP_SCRAPBOOK = "action_jump_scrapbook";

    public static final String INTENT_ACTION_JUMP_POSTER = "action_jump_poster";

    public static final String INTENT_ACTION_JUMP_SPLICE = "action_jump_splice";

    public static final String INTENT_ACTION_JUMP_LAYOUT = "action_jump_layout";

    public static final String INTENT_ACTION_JUMP_TEMPLATES = "action_jump_templates";

    public static final String INTENT_EXTRA_KEY_SOURCE = "source";

    public static final String INTENT_EXTRA_VALUE_SOURCE_TOOLBAR = "Toolbar";

    public static final String INTENT_EXTRA_SHARE_KEY = "share_source";

    /**
     * A null intent or an empty action gives false. ACTION_SEND and ACTION_SEND_MULTIPLE give
     * true. Otherwise a prefix test decides, so "action_jump_edit" and "action_jump_draft_update"
     * both pass.
     */
    public static boolean isJumpIntent(Intent intent) {
        if (intent == null) {
            return false;
        } else {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return false;
            }

            if(Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)){
                return true;
            }

            return intent.getAction().startsWith(INTENT_ACTION_JUMP_PREFIX);
        }
    }
}
