/*
 * Opens a companion app's page for a named feature, or sends the user to a store page when that
 * fails. startApps checks that packageName is installed and then calls startSpecialAppPage. That
 * method maps the action to either a package launch intent or a custom-scheme view intent, and
 * starts it only when some app can handle it.
 */
package com.welvelix.photoeditor.main.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welvelix.common.AppContext;
import com.welvelix.common.ui.MarketHost;
import com.welvelix.common.util.AndroidUtils;

public class StartAppUtils {

    public static boolean startApps(String packageName, String action) {

        boolean isInstalled = false;
        boolean resultGo = true;

        Context context = AppContext.get();

        // The install check uses packageName, while the intent built for action targets its own
        // fixed package or scheme, so callers must pass a matching pair; an installed app whose
        // page cannot be started still leads to the store.
        if (AndroidUtils.isAppInstalled(context, packageName) && startSpecialAppPage(context, action)) {
            isInstalled = true;
        }

        if (!isInstalled) {
            // resultGo is always true here; the action goes along with fixed label strings.
            MarketHost.goToMarket(context, packageName, "MineBex", action, "CrossPromotion", resultGo);
        }

        return isInstalled;

    }

    public static boolean startSpecialAppPage(Context context, String action) {

        Intent intent = null;

        // A null action throws NullPointerException from the string switch.
        switch (action) {
            case "ai_cartoon":
                // getLaunchIntentForPackage returns null when that package has no launchable
                // entry, which ends in a false return.
                intent = context.getPackageManager()
                        .getLaunchIntentForPackage("ai.photo.art.style.avatar.cartoon");
                break;
            case "slideshow":
                 Uri slideshowUri = Uri.parse("tikshow://open");
                 intent = new Intent(Intent.ACTION_VIEW, slideshowUri);
                intent.putExtra("target", "slideshow");
                break;
            case "face_show":
                intent = context.getPackageManager()
                        .getLaunchIntentForPackage("ai.photo.editor.faceswap.avatar");
                break;
            case "ai_enhanced":
                intent = context.getPackageManager()
                        .getLaunchIntentForPackage("photo.enhancer.ai.avatar.removal.cutout.retouch");
                break;
            case "ai_art":
                intent = context.getPackageManager()
                        .getLaunchIntentForPackage("ai.photo.generator.art.avatar.cartoon.paint");
                break;
            case "photo_art":
                intent = context.getPackageManager()
                        .getLaunchIntentForPackage("photoeditor.minebex.ai.editor.galmerix");
                break;
            default:
                // Every action not listed above, unknown ones included, opens this custom scheme;
                // only "video_edit" and "video_collage" add a target extra, and the rest open it
                // without one.
                Uri uri = Uri.parse("mixvideo://open");
                intent = new Intent(Intent.ACTION_VIEW, uri);

                switch (action) {
                    case "video_edit":
                        intent.putExtra("target", "video_edit");
                        break;
                    case "video_collage":
                        intent.putExtra("target", "video_collage");
                        break;
                }
                break;
        }

        // Checking resolveActivity avoids starting an intent no installed app handles; NEW_TASK is
        // needed because startApps passes the application context, not an Activity.
        if (intent != null && (intent.resolveActivity(context.getPackageManager()) != null)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
