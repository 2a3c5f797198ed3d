/*
 * Supplies the "more functions" list and opens features that live in separate apps. startOtherApp
 * tries to open the target page when the package is installed. If the package is missing or no
 * activity resolves the intent, it sends the user to the market page for that package instead. A
 * tracking event is then chosen from the function name and whether the page opened.
 */
package com.welvelix.photoeditor.main.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.MarketHost;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.main.ui.adapter.MoreFunctionAdapter.AdapterItem;

import java.util.ArrayList;
import java.util.List;

public final class MoreFunctionViewModel extends ViewModel {

    /**
     * Launcher lookup target used only for "ai_enhanced".
     */
    private static final String PACKAGE_NAME_PHOTO_AI_ENHANCE = "photo.enhancer.ai.avatar.removal.cutout.retouch";

    /**
     * Builds four fixed items in display order, each with a key, icon, title, description and
     * flag. The keys are the function names used by the launch and tracking code.
     */
    public List<AdapterItem> initFunctionItemList() {
        List<AdapterItem> functionItemList = new ArrayList<>();
        functionItemList.add(new AdapterItem("ai_enhanced",
                R.drawable.img_ai_enhance,
                R.string.title_ai_enhance,
                R.string.text_main_page_top_enhance_description, true));
        functionItemList.add(
                new AdapterItem("cutout",
                        R.drawable.img_more_function_cutout,
                        R.string.title_more_function_cutout,
                        R.string.description_more_function_cutout, false));
        functionItemList.add(
                new AdapterItem("splice",
                        R.drawable.img_more_function_splice,
                        R.string.title_more_function_splice,
                        R.string.description_more_function_splice, false));
        functionItemList.add(
                new AdapterItem("video_collage",
                        R.drawable.img_more_function_video_collage,
                        R.string.title_more_function_video_collage,
                        R.string.description_more_function_video_collage, true));

        return functionItemList;
    }

    /**
     * The market fallback runs when the app is missing and also when it is installed but no page
     * could be started.
     */
    public void startOtherApp(Context activity, String packageName, String functionName) {
        boolean isInstalled = AndroidUtils.isAppInstalled(activity, packageName);
        boolean isStartStudioPage = false;
        if (isInstalled) {
            isStartStudioPage = startSpecialAppPage(activity, functionName);
        }
        if (!isStartStudioPage) {
            MarketHost.goToMarket(activity, packageName,
                    "MineBex",
                    functionName, "CrossPromotion",
                    true);
        }

        // The flag passed is whether a page was started, not just whether the package is
        // installed.
        sendTrackEvent(functionName, isStartStudioPage);
    }

    /**
     * Returns true only after startActivity is called. "slideshow" and "ai_enhanced" have their
     * own intents; every other name gets the view-URI intent, with a "target" extra only for
     * "video_edit" and "video_collage".
     */
    private boolean startSpecialAppPage(Context context, String functionName) {
        Intent intent = null;
        if (functionName.equals("slideshow")) {
            Uri uri = Uri.parse("tikshow://open");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra("target", "slideshow");
        } else if (functionName.equals("ai_enhanced")) {
            // getLaunchIntentForPackage returns null when the package has no launcher entry, which
            // leads to the false result below.
            intent = context.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME_PHOTO_AI_ENHANCE);
        } else {
            Uri uri = Uri.parse("mixvideo://open");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            switch (functionName) {
                case "video_edit":
                    intent.putExtra("target", "video_edit");
                    break;
                case "video_collage":
                    intent.putExtra("target", "video_collage");
                    break;
            }
        }
        // resolveActivity checks that some activity can handle the intent, so startActivity is not
        // called for one that nothing would handle.
        if (intent != null && intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * Names without a case, such as "cutout" or "splice", leave event null and send nothing. For
     * example, "slideshow" with isInstalled false sends "go_install_slideshow".
     */
    private void sendTrackEvent(String item, boolean isInstalled) {
        String event = null;
        switch (item) {
            case "slideshow":
                event = isInstalled ? "go_slideshow" : "go_install_slideshow";
                break;
            case "ai_enhanced":
                event = isInstalled ? "go_ai_enhance" : "go_install_ai_enabled";
                break;
            case "video_collage":
                event = isInstalled ? "go_video_collage" : "go_install_video_collage";
                break;
            case "video_edit":
                event = isInstalled ? "go_video_edit" : "go_install_video_edit";
                break;
        }

        if (!TextUtils.isEmpty(event)) {
            EasyTracker.getInstance().sendEvent(event, null);
        }
    }
}
