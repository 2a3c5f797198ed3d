/*
 * Keeps a local copy of the server's push list JSON and picks one item from it to show as a
 * notification. A download writes into a temporary tree, copies it into the main server tree, and
 * records the update time only when the copy succeeds. Showing runs on a pool thread: it reads the
 * cached list if present and otherwise downloads first. parsePushData then selects an item, either
 * by rotating with the stored show count or by a 1-based index, and hands it to
 * PushNotificationFactory. The singleton holds no mutable state; shared state is the files and
 * ConfigHost values.
 */
package com.welvelix.photoeditor.main.business.push;

import android.content.Context;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.Utils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoPushUtils {
    private static final ThLog gDebug = ThLog.createCommonLogger("AutoPushUtils");

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AutoPushUtils gInstance = null;

    private AutoPushUtils() {
    }

    /**
     * Checks once without the lock for the fast path and again inside it, so two racing threads
     * cannot both create an instance.
     */
    public static AutoPushUtils getInstance() {
        if (AutoPushUtils.gInstance == null) {
            synchronized (AutoPushUtils.class) {
                if (AutoPushUtils.gInstance == null) {
                    AutoPushUtils.gInstance = new AutoPushUtils();
                }
            }
        }
        return AutoPushUtils.gInstance;
    }

    /**
     * Downloads the auto push list used to show notifications.
     */
    public void downloadPushBannerList() {
        downloadPushBannerListEveryDay();
    }

    /**
     * Only refreshes the cached list; nothing is shown. No time check is made here, so each call
     * starts a download.
     */
    private void downloadPushBannerListEveryDay() {
        Context context = AppContext.get();
        // The download targets the temporary tree, so the list in use is replaced only through the
        // copy in onSuccess.
        EditRequestCenter.getInstance().downloadPushIndex(
                PathHelper.getSourceTmpServerTree(AssetsDirDataType.PUSH).getAbsolutePath(),
                new DisposeDownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                        gDebug.d("load push progress ==> " + progress);
                    }

                    @Override
                    public void onSuccess(Object responseObj) {
                        // Casts responseObj to File, relying on the download callback passing the
                        // saved file.
                        gDebug.d("load push success ==> " + ((File) responseObj).getAbsolutePath());
                        File serverTree = PathHelper.getSourceServerTree(AssetsDirDataType.PUSH);
                        // The last-update time is stored only when the copy into the server tree
                        // succeeds.
                        if (Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.PUSH), serverTree)) {
                            ConfigHost.setLastUpdatePushSourceTime(context, System.currentTimeMillis());
                        }

                        // Only logs; the file checked may be an older copy if the copy above
                        // failed.
                        if (serverTree.exists()) {
                            gDebug.d("download Successful");
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        gDebug.e("load push failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
                    }
                });
    }


    /**
     * Downloads the push list and shows a notification from it.
     */
    private void downloadPushData(String pushUniqueRowKey, int idx) {
        // Captured by the callbacks below for storing the update time.
        Context context = AppContext.get();
        // Same download and copy as downloadPushBannerListEveryDay, but on success it also parses
        // the list and shows one item using the key and index given.
        EditRequestCenter.getInstance().downloadPushIndex(
                PathHelper.getSourceTmpServerTree(AssetsDirDataType.PUSH).getAbsolutePath(),
                new DisposeDownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                        gDebug.d("load push progress ==> " + progress);
                    }

                    @Override
                    public void onSuccess(Object responseObj) {
                        gDebug.d("load push success ==> " + ((File) responseObj).getAbsolutePath());
                        File serverTree = PathHelper.getSourceServerTree(AssetsDirDataType.PUSH);
                        if (Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.PUSH), serverTree)) {
                            ConfigHost.setLastUpdatePushSourceTime(context, System.currentTimeMillis());
                        }

                        // Parses from the server tree, not the temp tree, so an older list left
                        // there is used if the copy failed; with no file, nothing is shown.
                        if (serverTree.exists()) {
                            String autoPushJsonStr = FileHelper.readFileAsStr(serverTree);
                            try {
                                JSONObject jsonObject = new JSONObject(autoPushJsonStr);
                                parsePushData(pushUniqueRowKey, idx, jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        gDebug.e("load push failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
                    }
                });
    }

    /**
     * Uses the current time in milliseconds as the key and a negative index, which selects the
     * item by rotation in parsePushData.
     */
    public void showPushNotificationFromPushBannerList() {
        showPushMessageFromAutoPushList(String.valueOf(System.currentTimeMillis()), -1);
    }

    /**
     * Returns at once; reading and parsing run on CustomAsyncTask's thread pool. idx is 1-based,
     * and any negative value means rotate by show count.
     */
    public void showPushMessageFromAutoPushList(String pushUniqueRowKey, int idx) {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            File serverTree = PathHelper.getSourceServerTree(AssetsDirDataType.PUSH);
            // With no cached list, fetches it first; the item is then shown from the download
            // callback.
            if (serverTree.exists()) {
                String pushJsonStr = FileHelper.readFileAsStr(serverTree);
                try {
                    JSONObject jsonObject = new JSONObject(pushJsonStr);
                    parsePushData(pushUniqueRowKey, idx, jsonObject);
                } catch (JSONException e) {
                    gDebug.e("parse push list json error: ", e);
                }
            } else {
                downloadPushData(pushUniqueRowKey, idx);
            }
        });
    }

    /**
     * A missing items array or a non-object item throws JSONException, which is printed, and
     * nothing is shown.
     */
    private void parsePushData(String pushUniqueRowKey, int idx, JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("items");
            int index;
            // Negative idx rotates through the items by the stored show count, e.g. a count of 7
            // with 3 items picks index 1.
            if (idx < 0) {
                long pushShowCount = ConfigHost.getPushShowCount(AppContext.get());
                // An empty array returns early, which also keeps the modulo below from dividing by
                // zero.
                if (jsonArray.length() < 1) {
                    return;
                }
                index = (int) (pushShowCount % jsonArray.length());
            } else {
                // Converts the 1-based idx to 0-based; out-of-range values fall back to the first
                // item, e.g. idx 0 or idx 5 with 3 items both pick index 0. An empty array makes
                // getJSONObject(0) throw.
                index = idx - 1;
                if (index < 0 || index >= jsonArray.length()) {
                    index = 0;
                }
            }

            JSONObject pushJson = jsonArray.getJSONObject(index);
            // optString does not throw when the field is absent, so an item without an action type
            // still reaches the factory.
            String customActionType = pushJson.optString("custom_action_type");
            PushNotificationFactory.getInstance().showPushNotification(pushUniqueRowKey, customActionType, pushJson);
            // The tracking event is sent after the factory call returns, whatever it chose to
            // show.
            EasyTracker.getInstance().sendEvent("notify_PushBanner_control", null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
