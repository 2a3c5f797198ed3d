package com.welvelix.photoeditor.tools.ninegrid.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the Instagram app so that the user can post the grid pieces, or its web page when the app
 * is missing.
 */
public class GoInstagramUtil {

    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";

    private GoInstagramUtil() {
    }

    public static void JumpToActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(INSTAGRAM_PACKAGE);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/"));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // Nothing can open the link.
        }
    }
}
