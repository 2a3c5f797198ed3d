/*
 * Reads the install referrer that an installed Meta app exposes through its content provider for
 * the given package, and reports it through EasyTracker. The providers are tried in order:
 * Facebook, then Instagram, then Facebook Lite; the first one that resolves is used and the rest
 * are ignored. Only the first row is read, and its referrer string is split into numbered chunks
 * next to its timestamp and is_ct flag. Any exception is logged and swallowed, and the cursor is
 * closed in finally.
 */
package com.welvelix.common.track.handler;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welvelix.common.ThLog;
import com.welvelix.common.ThThread;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.track.constants.ThTrackEventId;

public class FacebookInstallReferrerHelper {

    private static final ThLog gDebug = ThLog.createCommonLogger("FacebookInstallReferrerHelper");

    /**
     * 读取 Meta 应用提供的 Install Referrer 并上报事件
     */
    public static void sendMetaInstallReferrerEventAsync(final Context context,
                                                         final String packageName) {
        // Runs the blocking provider query and the event send on a newly started ThThread instead
        // of the caller's thread.
        new ThThread(() -> sendMetaInstallReferrerEvent(context, packageName)).start();
    }

    public static void sendMetaInstallReferrerEvent(Context context,
                                                    String packageName) {
        gDebug.d("sendMetaInstallReferrerEvent");
        Cursor cursor = null;
        try {
            // The three columns whose indexes are looked up by name after the query.
            String[] projection = {
                    "install_referrer",
                    "is_ct",
                    "actual_timestamp"};
            Uri fbContentProvider = null;
            // The package name is added to the provider URI path, so the lookup concerns that
            // app's install.
            if (context.getPackageManager()
                    .resolveContentProvider("com.facebook.katana.provider.InstallReferrerProvider",
                            0) != null) {
                fbContentProvider = Uri.parse(
                        "content://com.facebook.katana.provider.InstallReferrerProvider/" +
                                packageName);
                gDebug.d("Facebook app installed. ");
            } else if (context.getPackageManager()
                    .resolveContentProvider("com.instagram.contentprovider.InstallReferrerProvider",
                            0) != null) {
                fbContentProvider = Uri.parse(
                        "content://com.instagram.contentprovider.InstallReferrerProvider/" +
                                packageName);
                gDebug.d("Instagram app installed. ");
            } else if (context.getPackageManager()
                    .resolveContentProvider("com.facebook.lite.provider.InstallReferrerProvider",
                            0) != null) {
                fbContentProvider = Uri.parse(
                        "content://com.facebook.lite.provider.InstallReferrerProvider/" +
                                packageName);
                gDebug.d("Facebook Lite app installed. ");
            } else {
                gDebug.e("No meta apps installed.");
                // Ends without sending any event; finally still runs, with the cursor null.
                return;
            }
            cursor = context.getContentResolver()
                    .query(fbContentProvider, projection, null, null, null);
            // A null cursor or an empty result only logs, and only the first row is used when
            // there are several.
            if (cursor != null && cursor.moveToFirst()) {
                int installReferrerColumnIndex =
                        cursor.getColumnIndex("install_referrer");
                int actualTimestampColumnIndex =
                        cursor.getColumnIndex("actual_timestamp");
                int isCtColumnIndex =
                        cursor.getColumnIndex("is_ct");
                EasyTracker.EventParamBuilder builder =
                        getEventParamBuilder(cursor.getString(installReferrerColumnIndex),
                                cursor.getLong(actualTimestampColumnIndex),
                                cursor.getInt(isCtColumnIndex));
                // The event id is th_install_referrer_meta, and EasyTracker forwards it to the
                // registered handlers.
                EasyTracker.getInstance().sendEvent(ThTrackEventId.TH_INSTALL_REFERRER + "_meta",
                        builder.build());
            } else {
                gDebug.e("No install referrer found.");
            }
        } catch (Exception e) {
            gDebug.e(e);
        } finally {
            // The close happens on every path that opened a cursor, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static EasyTracker.EventParamBuilder getEventParamBuilder(String referrerKey,
                                                                      long actualTimestamp,
                                                                      int isCt) {
        EasyTracker.EventParamBuilder builder = new EasyTracker.EventParamBuilder();
        // 按 90 个字符分段，分别存入 data_0、data_1 ...
        int x = 90;
        int length = referrerKey.length();
        // This is a ceiling division. For a 200-character referrer, size is 2 + 1 = 3, giving
        // data_0 for characters 0-90, data_1 for 90-180 and data_2 for 180-200; an empty string
        // adds no data keys.
        int size = (length / x) + (length % x == 0 ? 0 : 1);
        for (int i = 0; i < size; i++) {
            String key = "data" + "_" + i;
            // Math.min keeps the last chunk from running past the end of the string.
            String value = referrerKey.substring(i * x, Math.min((i + 1) * x, length));
            builder.add(key, value);
        }
        // The timestamp and is_ct value are added after the data keys, whatever their number.
        builder.add("actual_timestamp", actualTimestamp);
        builder.add("is_ct", isCt);
        return builder;
    }
}
