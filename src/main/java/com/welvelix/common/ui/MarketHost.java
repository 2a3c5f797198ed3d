package com.welvelix.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.welvelix.common.ThLog;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.roms.HuaweiUtils;

import java.util.List;

public class MarketHost {
    private static final ThLog gDebug = ThLog.createCommonLogger("MarketHost");

    public static final String PACKAGE_NAME_PLAY_STORE = "com.android.vending";
    public static final String PACKAGE_NAME_HUAWEI_MARKET = "com.huawei.appmarket";

    /**
     * Opens the details page of the calling app's own package. A missing store and any other
     * failure map to two different localized messages.
     */
    public static void rateIt(Context context) throws MarketHostException {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new MarketHostException(context.getString(R.string.th_dialog_content_no_android_market), e);
        } catch (Exception e) {
            throw new MarketHostException(context.getString(R.string.th_dialog_content_open_android_market_failed), e);
        }
    }

    /**
     * Searches the store for the publisher's apps. It pins the intent to the Play Store only when
     * that is requested and installed, and to the Huawei market on EMUI when the Play Store is not
     * requested. In every other case the system picks the handler. Only ActivityNotFoundException
     * is wrapped; other exceptions propagate.
     */
    public static void moreApps(Context context, String developerKey, boolean isUseGooglePlayStore) throws MarketHostException {
        try {
            String packageName = null;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developerKey));
            if (isUseGooglePlayStore) {
                if (AndroidUtils.isAppInstalled(context, PACKAGE_NAME_PLAY_STORE)) {
                    packageName = PACKAGE_NAME_PLAY_STORE;
                }
            } else if (HuaweiUtils.isEmui()) {
                packageName = PACKAGE_NAME_HUAWEI_MARKET;
            }
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new MarketHostException(context.getString(R.string.th_dialog_content_no_android_market), e);
        }
    }

    public static String getPromotionUrl(PromotionUrlType urlType, String pkg,
                                         String source, String medium, String campaign) {
        String uri;
        if (urlType == PromotionUrlType.GooglePlay) {
            uri = "https://play.google.com/store/apps/details?id=";
        } else {
            uri = "market://details?id=";
        }
        if (source == null && medium == null && campaign == null) {
            return uri + pkg;
        }
        return uri + pkg
                + "&referrer=utm_source%3D" + source
                + "%26utm_medium%3D" + medium
                + "%26utm_campaign%3D" + campaign;
    }

    /**
     * 用于判断网址是否为应用市场（Google Play 或 market://）的网址
     *
     * @param url 要判断的网址
     * @return 是否是应用市场的网址
     */
    public static boolean isMarketUrl(String url) {
        // This is a case-sensitive prefix test, so only these two exact prefixes qualify.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return url.startsWith("https://play.google.com/store/apps/details?id=")
                || url.startsWith("market://details?id=");
    }

    /**
     * Returns false without starting anything for a non-market URL. Only ActivityNotFoundException
     * is caught; other failures from startActivity propagate.
     */
    public static boolean openMarketUrl(Context context, String url, boolean preferGooglePlay) {
        if (!isMarketUrl(url)) {
            gDebug.d("Not market url. Url: " + url);
            return false;
        }

        boolean success = false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (preferGooglePlay) {
            // Leaves the intent implicit when the Play Store cannot handle it.
            specificGooglePlay(context, intent);
        }

        try {
            context.startActivity(intent);
            success = true;
        } catch (ActivityNotFoundException ignored) {
            // Retry without pinning the intent to a specific market
            try {
                // A new Intent is needed because the first one may carry the explicit Play Store
                // component.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                // The flag has to be added again, since the new intent starts without it.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                success = true;
            } catch (ActivityNotFoundException ignored1) {
                success = false;
            }
        }
        return success;
    }

    public static void goToMarket(Context context, String packageName) {
        goToMarket(context, packageName, null, null, null);
    }

    public static void goToMarket(Context context, String packageName, boolean preferGooglePlay) {
        goToMarket(context, packageName, null, null, null, preferGooglePlay);
    }

    public static void goToMarket(Context context,
                                  String packageName, String source, String medium, String campaign) {
        goToMarket(context, packageName, source, medium, campaign, false);
    }

    public static void goToMarket(Context context,
                                  String packageName, String source, String medium, String campaign, boolean preferGooglePlay) {

        // Output from getPromotionUrl always starts with one of the prefixes isMarketUrl accepts,
        // so each attempt reaches startActivity.
        boolean success = openMarketUrl(context, getPromotionUrl(PromotionUrlType.Market, packageName, source, medium, campaign), preferGooglePlay);

        if (!success) {
            success = openMarketUrl(context, getPromotionUrl(PromotionUrlType.GooglePlay, packageName, source, medium, campaign), preferGooglePlay);
        }

        if (!success) {
            Toast.makeText(context, context.getString(R.string.th_dialog_content_open_android_market_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 指定市场为Google Play（若已安装）
     *
     * @param context 上下文
     * @param intent  要指定组件的 intent
     */
    public static void specificGooglePlay(Context context, Intent intent) {
        // Scans every activity that can handle the intent and makes it explicit for the first one
        // belonging to the Play Store package. If none matches, the intent is left unchanged.
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        for (ResolveInfo resInfo : resInfoList) {
            if (PACKAGE_NAME_PLAY_STORE.equalsIgnoreCase(resInfo.activityInfo.applicationInfo.packageName)) {
                intent.setComponent(new ComponentName(resInfo.activityInfo.applicationInfo.packageName, resInfo.activityInfo.name));
                break;
            }
        }
    }

    /**
     * Works like rateIt, but for the given package instead of the caller's own.
     */
    public static void upgrade(Context context, String packageName) throws MarketHostException {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new MarketHostException(context.getString(R.string.th_dialog_content_no_android_market), e);
        } catch (Exception e) {
            throw new MarketHostException(context.getString(R.string.th_dialog_content_open_android_market_failed), e);
        }
    }

    public enum PromotionUrlType {
        Market,
        GooglePlay,
        Unknown
    }

    public static class MarketHostException extends Exception {

        private static final long serialVersionUID = 1L;

        public MarketHostException(String message, Exception e) {
            super(message, e);
        }
    }

    /**
     * Keeps the message in the fragment arguments, so onCreateDialog can read it back after the
     * fragment is recreated.
     */
    public static class MarketExceptionDialogFragment extends ThinkDialogFragment.InActivity {
        public static MarketExceptionDialogFragment newInstance(String message) {
            MarketExceptionDialogFragment dialogFragment = new MarketExceptionDialogFragment();
            Bundle args = new Bundle();
            args.putString("message", message);
            dialogFragment.setArguments(args);
            return dialogFragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            String message = args.getString("message");

            return new ThinkDialogFragment.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .create();
        }
    }

}
