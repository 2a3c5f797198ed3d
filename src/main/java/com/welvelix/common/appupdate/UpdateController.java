/*
 * Decides whether a newer app build should be offered and how to present it. Version data comes
 * from an optional default in InitParam and is replaced by a JSON object from remote config each
 * time that config becomes ready or refreshes. The check methods gate on that data and on two
 * stored preferences, the skipped version code and the last show time, before they show a dialog
 * fragment, post a notification or hand off to the Play in-app update flow. init must run first,
 * because every public path goes through preCheck, which returns false until the context, image
 * loader, init param and version info are all set.
 */
package com.welvelix.common.appupdate;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.appupdate.model.InitParam;
import com.welvelix.common.appupdate.model.LatestVersionInfo;
import com.welvelix.common.appupdate.model.UpdateMode;
import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;
import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.remoteconfig.RemoteConfigKey;
import com.welvelix.common.remoteconfig.ThJSONArray;
import com.welvelix.common.remoteconfig.ThJSONObject;
import com.welvelix.common.ui.MarketHost;
import com.welvelix.common.util.CustomLocaleUtils;
import com.welvelix.common.util.FileUtils;
import com.welvelix.common.util.IOUtils;
import com.welvelix.common.util.StringUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;

/**
 * Process-wide singleton; all state lives in the instance fields below and is shared by the
 * dialog, the notification and the remote-config observer.
 */
public class UpdateController {

    public static final String REMOTE_CONFIG_KEY_APP_UPDATE = "com_AppUpdateNotify";

    private static final ThLog gDebug = ThLog.createCommonLogger("UpdateController");

    private static final String CONFIG_FILE_NAME = "UpdateController";

    private static final String JSON_KEY_AUTO_POPUP_ENABLED = "AutoPopupEnabled";
    private static final String JSON_KEY_AUTO_UPDATE_ENABLED = "AutoUpdateEnabled";
    private static final String JSON_KEY_LATEST_VERSION_CODE = "LatestVersionCode";
    private static final String JSON_KEY_LATEST_VERSION_NAME = "LatestVersionName";
    private static final String JSON_KEY_MIN_ANDROID_VERSION_CODE = "MinAndroidVersionCode";
    private static final String JSON_KEY_DESCRIPTION = "Description";
    private static final String JSON_KEY_DESCRIPTION_LANGUAGE_PREFIX = "Description_";
    private static final String JSON_KEY_BACK_KEY_EXIT_ENABLED = "BackKeyExitEnabled";
    private static final String JSON_KEY_MIN_SKIPPABLE_VERSION_CODE = "MinSkippableVersionCode";
    private static final String JSON_KEY_UPDATE_MODE = "UpdateMode";
    private static final String JSON_KEY_OPEN_URL = "OpenUrl";
    private static final String JSON_KEY_FORCE_UPDATE_ENABLED = "ForceUpdateEnabled";
    private static final String JSON_KEY_IMAGE_URL = "ImageUrl";
    private static final String JSON_KEY_FREQUENCY_MODE = "FrequencyMode";
    private static final String JSON_KEY_IN_APP_UPDATE_FOREGROUND_ENABLED = "InAppUpdateForegroundEnabled";
    private static final String JSON_KEY_TITLE = "Title";
    private static final String JSON_KEY_TITLE_LANGUAGE_PREFIX = "Title_";
    private static final String CFG_KEY_SKIPPED_LATEST_VERSION_CODE = "SkippedLatestVersionCode";
    private static final String CFG_KEY_LAST_SHOW_TIME = "LastShowTime";
    private static final String NOTIFICATION_CHANNEL_UPDATE = "update_channel";
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile UpdateController gInstance;
    /**
     * Holds CFG_KEY_SKIPPED_LATEST_VERSION_CODE, written by onSkipButtonClick, and
     * CFG_KEY_LAST_SHOW_TIME, written after a successful show; shouldAutoPopup reads both.
     */
    private final ConfigProxy mConfigProxy;
    private Context mAppContext;
    private InitParam mInitParam;
    private ImageLoader mImageLoader;
    /**
     * Null until init supplies a default or remote config supplies data; preCheck fails while it
     * is null, so nothing is shown.
     */
    private LatestVersionInfo mLatestVersionInfo;

    private UpdateController() {
        mConfigProxy = PreferenceFactory.create(CONFIG_FILE_NAME);
    }

    public static UpdateController getInstance() {
        if (gInstance == null) {
            synchronized (UpdateController.class) {
                if (gInstance == null) {
                    gInstance = new UpdateController();
                }
            }
        }
        return gInstance;
    }

    public void init(Application application) {
        InitParam initParam = new InitParam.Builder(application).build();

        init(application, initParam);
    }

    /**
     * The default version info is applied before remote config is read, so a ready config
     * overrides it at once and later refreshes reach the registered observer.
     */
    public void init(Application app, InitParam initParam) {
        mAppContext = app.getApplicationContext();
        mInitParam = initParam;
        mImageLoader = new DefaultImageLoader();

        LatestVersionInfo defaultLatestVersionInfo = mInitParam.getDefaultLatestVersionInfo();
        if (defaultLatestVersionInfo != null) {
            mLatestVersionInfo = defaultLatestVersionInfo;
            gDebug.d("get default latest version info:" + mLatestVersionInfo);
        }

        // The Play update controller needs its own init before onPositiveButtonClick or the
        // foreground check can call checkAvailableUpdate.
        UpdateByGPController.getInstance().init(app);

        // The config may already be loaded before registration, so it is applied here too; the
        // observer covers later ready or refresh events.
        if (AppRemoteConfigController.getInstance().isReady()) {
            onRemoteConfigChanged();
        }

        AppRemoteConfigController.getInstance().registerObserver(new AppRemoteConfigController.RemoteConfigStatusCombinedObserver() {
            @Override
            protected void onReadyOrRefresh() {
                onRemoteConfigChanged();
            }
        });
    }

    /**
     * Order matters: preloadTitleImage calls hasNewVersion and reads imageUrl, so it must see the
     * version info just parsed.
     */
    private void onRemoteConfigChanged() {
        updateLatestVersionFromRemoteConfig();

        preloadTitleImage();
    }

    public InitParam getInitParam() {
        return mInitParam;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * Skips the remote-config gates and asks the Play controller directly; on success it records
     * the show time, so the Daily limit in shouldAutoPopup also covers this path, then it forwards
     * the result.
     */
    public void checkUpdateAvailabilityAndShowForegroundUpdateByGP(ThinkActivity activity, UpdateCallback updateCallback) {
        gDebug.d("checkUpdateAvailabilityAndShowForegroundUpdateByGP");

        UpdateByGPController.getInstance().checkAvailableUpdate(activity, true, new UpdateCallback() {
            @Override
            public void onSuccess() {
                mConfigProxy.setValue(mAppContext, CFG_KEY_LAST_SHOW_TIME, System.currentTimeMillis());

                updateCallback.onSuccess();
            }

            @Override
            public void onFailure() {
                updateCallback.onFailure();
            }
        });
    }

    /**
     * 检查app是否需要更新，并根据需要选择性的弹窗。
     *
     * @param activity the activity
     * @return true: check 成功; false: check 失败，或者已跳过该更新，或现在不应该 check。
     */
    public boolean checkUpdateAvailabilityAndShowDialog(ThinkActivity activity) {
        gDebug.d("checkUpdateAvailabilityAndShowDialog");
        if (!hasNewVersion()) { //优先检查是否有新版本
            gDebug.d("Has no new version");
            return false;
        }

        // A new version alone is not enough: auto popup must be enabled, the version must not be
        // skipped, and the Daily limit must allow it.
        if (!shouldAutoPopup()) {
            gDebug.d("Should not auto popup");
            return false;
        }

        // The time is stored only when the dialog was really shown, so a failed show does not
        // start the one-day wait.
        boolean showSuccess = showUpdateDialog(activity);
        if (showSuccess) {
            mConfigProxy.setValue(mAppContext, CFG_KEY_LAST_SHOW_TIME, System.currentTimeMillis());
        }

        return showSuccess;
    }

    /**
     * Unlike checkUpdateAvailabilityAndShowDialog, this path ignores autoPopupEnabled, the skipped
     * version and the Daily limit, so a forced update is shown every time it is checked.
     */
    public boolean checkForceUpdateAvailabilityAndShowDialog(ThinkActivity activity) {
        gDebug.d("checkForceUpdateAvailabilityAndShowDialog");
        if (!hasForceUpdate()) {
            gDebug.d("Not force update");
            return false;
        }

        boolean showSuccess = showUpdateDialog(activity);
        if (showSuccess) {
            mConfigProxy.setValue(mAppContext, CFG_KEY_LAST_SHOW_TIME, System.currentTimeMillis());
        }

        return showSuccess;
    }

    /**
     * Shows whatever version info is current, without checking that it is newer; callers that need
     * that check must call hasNewVersion first.
     */
    public boolean showUpdateDialog(ThinkActivity activity) {
        gDebug.d("showUpdateDialog");
        if (!preCheck()) {
            return false;
        }

        // The fragment gets the version info object itself, so the dialog text matches what was
        // checked here.
        UpdateDialogFragment dialogFragment = UpdateDialogFragment.newInstance(mLatestVersionInfo);
        dialogFragment.showSafely(activity, "UpdateDialogFragment");

        return true;
    }

    /**
     * Posts a notification whose tap opens UpdateDialogActivity with the version info as an extra;
     * with an image URL it is posted only after the loader calls back, otherwise it is posted at
     * once.
     */
    public void showNotification(Context context) {
        gDebug.d("showNotification");
        if (!preCheck()) {
            return;
        }

        Intent intent = new Intent(context, UpdateDialogActivity.class);
        intent.putExtra(UpdateDialogActivity.KEY_VERSION_INFO, mLatestVersionInfo);

        // A random request code gives each notification its own PendingIntent, so
        // FLAG_UPDATE_CURRENT does not change the extras of an earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // On Android O and later a notification is not shown unless its channel exists, so the
        // channel is created before the builder is used.
        createUpdateChannel(context);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_UPDATE);
        builder.setSmallIcon(mInitParam.getNotificationIconResId());
        builder.setColor(mInitParam.getNotificationIconBgColor());
        String title = mLatestVersionInfo.getTitle(context);
        builder.setContentTitle(title);
        // The first description line is the short text, for example the first of three lines; with
        // no descriptions or an empty array the generic string resource is used.
        builder.setContentText((mLatestVersionInfo.descriptions != null && mLatestVersionInfo.descriptions.length >= 1) ?
                mLatestVersionInfo.descriptions[0] : mAppContext.getString(R.string.dialog_message_update_new_version));
        builder.setContentIntent(pendingIntent);
        builder.setTicker(title);
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        builder.setAutoCancel(true);

        // The builder is captured by both callbacks, so success adds the picture before build, and
        // failure still posts a plain notification.
        if (!TextUtils.isEmpty(mLatestVersionInfo.imageUrl)) {
            mImageLoader.loadImage(mLatestVersionInfo.imageUrl, new ImageLoader.BitmapLoaderCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    builder.setLargeIcon(bitmap);
                    // Passing a null large icon to BigPictureStyle hides the thumbnail when
                    // expanded, so the picture is not shown twice; the summary gives the full
                    // description.
                    builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon((Bitmap) null)
                            .setSummaryText(mLatestVersionInfo.getFullDescription(mAppContext)));

                    Notification notification = builder.build();
                    doSendNotification(notification);
                }

                @Override
                public void onFailure() {
                    Notification notification = builder.build();
                    doSendNotification(notification);
                }
            });
        } else {
            Notification notification = builder.build();
            doSendNotification(notification);
        }
    }

    /**
     * True only when the remote versionCode is above the installed one and the device SDK meets
     * minAndroidVersionCode.
     */
    public boolean hasNewVersion() {
        if (!preCheck()) {
            return false;
        }

        int currentVersionCode = mInitParam.getCurrentVersionCode();
        gDebug.d("check hasNewVersion, currentVersionCode: " + currentVersionCode + ", versionCode in remote config: "
                + mLatestVersionInfo.versionCode);

        // Example: remote 120 against installed 118 passes; equal codes count as no update.
        if (mLatestVersionInfo.versionCode <= currentVersionCode) {
            gDebug.d("No new version, latest version code: " + mLatestVersionInfo.versionCode + ", current version code:"
                    + currentVersionCode);
            return false;
        }

        // Example: minAndroidVersionCode 26 on SDK 24 returns false even though a newer build
        // exists; the default of 0 lets every device pass.
        if (Build.VERSION.SDK_INT < mLatestVersionInfo.minAndroidVersionCode) {
            gDebug.d("Current support min android version code is " + mLatestVersionInfo.minAndroidVersionCode +
                    ", current is " + Build.VERSION.SDK_INT + ", skip showing update.");
            return false;
        }


        return true;
    }

    /**
     * Called only after hasNewVersion, so mLatestVersionInfo is known to be non-null here.
     */
    private boolean shouldAutoPopup() {
        if (!mLatestVersionInfo.autoPopupEnabled) {
            gDebug.d("Auto popup is not enabled, skip showing update.");
            return false;
        }

        int currentVersionCode = mInitParam.getCurrentVersionCode();

        // Default 0 means nothing skipped; once a user skips version 120, versions up to 120 stop
        // auto-popping, and 121 shows again.
        long skippedLatestVersionCode = mConfigProxy.getValue(AppContext.get(),  CFG_KEY_SKIPPED_LATEST_VERSION_CODE, 0L);
        if (mLatestVersionInfo.versionCode <= skippedLatestVersionCode) {
            gDebug.d("Current version code(" + currentVersionCode + ") <= skip latest version code(" + skippedLatestVersionCode + "), skip showing update.");
            return false;
        }


        // Frequency Mode为daily时，限制提示频率
        if ("Daily".equalsIgnoreCase(mLatestVersionInfo.frequencyMode)) {
            // -1 when never shown, which the lastShowTime > 0 test below treats as free to show.
            long lastShowTime = mConfigProxy.getValue(AppContext.get(), CFG_KEY_LAST_SHOW_TIME, -1L);
            long interval = System.currentTimeMillis() - lastShowTime;

            // 86400 * 1000 = 86,400,000 ms; a show 10 hours ago gives 36,000,000 and is blocked,
            // while a negative interval after a clock change is not.
            if (lastShowTime > 0 && interval <= 86400L * 1000L && interval >= 0) {
                gDebug.d("FrequencyMode is daily, and it is less than 1 day since last daily check. So skip showing update.");
                return false;
            }
        }

        return true;
    }

    /**
     * The force flag counts only when hasNewVersion passes, so a forced entry for an older or
     * unsupported build does nothing.
     */
    public boolean hasForceUpdate() {
        boolean hasNewVersion = hasNewVersion();
        if (!hasNewVersion) {
            return false;
        }

        return mLatestVersionInfo.forceUpdateEnabled;
    }

    /**
     * The channel id is also its user-visible name; creating an existing id again does not reset
     * the importance the user set.
     */
    private void createUpdateChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_UPDATE, NOTIFICATION_CHANNEL_UPDATE, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Runs the action for the dialog's update button, chosen by updateMode; other mode values do
     * nothing.
     */
    void onPositiveButtonClick(ThinkActivity activity) {
        if (!preCheck()) {
            return;
        }
        if (activity == null) {
            return;
        }

        if (mLatestVersionInfo.updateMode == UpdateMode.OpenUrl) {
            if (TextUtils.isEmpty(mLatestVersionInfo.openUrl)) {
                // With no URL in config, the market page of this app's own package is opened.
                MarketHost.goToMarket(activity, activity.getApplicationContext().getPackageName(), "self", "update", null, true);
            } else {
                // Tries the URL as a market link first, then as a plain ACTION_VIEW intent; with
                // no app able to open it, the exception is logged and nothing else happens.
                boolean success = MarketHost.openMarketUrl(activity, mLatestVersionInfo.openUrl, true);
                if (!success) {
                    Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mLatestVersionInfo.openUrl));
                    openUrlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        activity.startActivity(openUrlIntent);
                    } catch (ActivityNotFoundException e) {
                        gDebug.e("Exception when open url", e);
                    }
                }
            }
        } else if (mLatestVersionInfo.updateMode == UpdateMode.InAppUpdate) {
            // Passes true when config enables the foreground flow or the update is forced.
            boolean inAppUpdateEnabled = mLatestVersionInfo.inAppUpdateForegroundEnabled || hasForceUpdate();
            UpdateByGPController.getInstance().checkAvailableUpdate(activity, inAppUpdateEnabled, new UpdateCallback() {
                @Override
                public void onSuccess() {
                    gDebug.d("Update by GP successfully");
                }

                @Override
                public void onFailure() {
                    gDebug.d("Update by GP unavailable, just go to the market");
                    // Play update failure falls back to the store page, so the button always leads
                    // somewhere.
                    MarketHost.goToMarket(activity, mAppContext.getPackageName(), "self", "update", null, true);
                }
            });
        }
    }

    /**
     * A skip is allowed only when minSkippableVersionCode is positive and the installed code
     * reaches it.
     */
    boolean isVersionSkippable() {
        if (!preCheck()) {
            return false;
        }

        // The default 0 or a negative value turns skipping off for every install.
        if (mLatestVersionInfo.minSkippableVersionCode <= 0) {
            return false;
        }

        int currentVersionCode = mInitParam.getCurrentVersionCode();
        gDebug.d("versionCode: " + currentVersionCode + ", minSkippableVersionCode: "
                + mLatestVersionInfo.minSkippableVersionCode);
        // Example: minSkippableVersionCode 100 with installed 105 is skippable, with installed 95
        // it is not.
        return currentVersionCode >= mLatestVersionInfo.minSkippableVersionCode;
    }

    /**
     * Stores the offered versionCode as skipped only when isVersionSkippable passes;
     * shouldAutoPopup then stays silent for versions up to that code.
     */
    void onSkipButtonClick(UpdateDialogFragment dialogFragment) {
        gDebug.i("User clicked skip button");

        if (!preCheck()) {
            return;
        }
        if (dialogFragment == null || dialogFragment.getActivity() == null) {
            gDebug.e("dialogFragment or activity is null");
            return;
        }

        Context context = dialogFragment.getActivity().getApplicationContext();

        boolean shouldSkip = isVersionSkippable();
        if (shouldSkip) {
            gDebug.i("Version is skippable, reset update info and delete downloaded file");
            mConfigProxy.setValue(context, CFG_KEY_SKIPPED_LATEST_VERSION_CODE, mLatestVersionInfo.versionCode);
        } else {
            gDebug.i("Version is not skippable, do nothing");
        }
    }

    /**
     * Returns true when any of the three fields set by init is still null; preCheck treats true as
     * a reason to stop.
     */
    private boolean isInit() {
        return mAppContext == null || mImageLoader == null || mInitParam == null;
    }

    /**
     * Returns null when the key is absent, which lets readLatestVersionInfo try the next key; a
     * present but empty array gives a zero-length array and stops the fallback.
     */
    private static String[] getDescription(final ThJSONObject remoteConfig, final String key) {
        ThJSONArray descriptionJsonArray = remoteConfig.getJSONArray(key);
        if (descriptionJsonArray == null) {
            return null;
        }
        // The array is sized from the JSON length, so each element index maps to one description
        // line.
        String[] descriptions = new String[descriptionJsonArray.length()];
        for (int i = 0; i < descriptionJsonArray.length(); i++) {
            descriptions[i] = descriptionJsonArray.getString(i);
        }

        return descriptions;
    }

    /**
     * A null object from remote config keeps the previous info, which may be the default from
     * init, instead of clearing it.
     */
    private void updateLatestVersionFromRemoteConfig() {
        if (!AppRemoteConfigController.getInstance().isReady()) {
            gDebug.e("Failed to getLatestVersion. Remote Config is not ready.");
        }

        ThJSONObject jsonObject = AppRemoteConfigController.getInstance().getJsonObject(new RemoteConfigKey(mInitParam.getRemoteConfigKey()), null);

        gDebug.d("Remote config update data: " + jsonObject + ", key:" + mInitParam.getRemoteConfigKey());

        if (jsonObject == null) {
            gDebug.d("No app update from remote config");
            return;
        }

        // Replaces the whole object rather than merging, so keys absent from the new JSON take the
        // defaults in readLatestVersionInfo.
        mLatestVersionInfo = readLatestVersionInfo(jsonObject);
        gDebug.d("Latest version info: " + mLatestVersionInfo);
    }

    /**
     * Missing keys fall back to false, 0 or null; frequencyMode defaults to Daily and updateMode
     * to OpenUrl.
     */
    private LatestVersionInfo readLatestVersionInfo(ThJSONObject jsonObject) {
        LatestVersionInfo latestVersionInfo = new LatestVersionInfo();

        latestVersionInfo.autoPopupEnabled = jsonObject.getBoolean(JSON_KEY_AUTO_POPUP_ENABLED, false);
        latestVersionInfo.autoUpdateEnabled = jsonObject.getBoolean(JSON_KEY_AUTO_UPDATE_ENABLED, false);
        latestVersionInfo.versionCode = jsonObject.getLong(JSON_KEY_LATEST_VERSION_CODE, 0);
        latestVersionInfo.versionName = jsonObject.getString(JSON_KEY_LATEST_VERSION_NAME, null);
        latestVersionInfo.minAndroidVersionCode = jsonObject.getLong(JSON_KEY_MIN_ANDROID_VERSION_CODE, 0);
        latestVersionInfo.backKeyExitEnabled = jsonObject.getBoolean(JSON_KEY_BACK_KEY_EXIT_ENABLED, false);

        // Lookup order for a locale with language pt and country BR is Description_pt_BR, then
        // Description_pt, then Description; titles follow the same order.
        Locale locale = CustomLocaleUtils.getLocale();
        if (locale != null) {
            String descriptionKey = JSON_KEY_DESCRIPTION_LANGUAGE_PREFIX + locale.getLanguage().toLowerCase() + "_" + locale.getCountry().toUpperCase();
            latestVersionInfo.descriptions = getDescription(jsonObject, descriptionKey);
            if (latestVersionInfo.descriptions == null) {
                descriptionKey = JSON_KEY_DESCRIPTION_LANGUAGE_PREFIX + locale.getLanguage().toLowerCase();
                latestVersionInfo.descriptions = getDescription(jsonObject, descriptionKey);
            }
        }
        if (latestVersionInfo.descriptions == null) {
            latestVersionInfo.descriptions = getDescription(jsonObject, JSON_KEY_DESCRIPTION);
        }
        // Each line is trimmed in place, so spaces around lines in config do not show in the
        // dialog or notification.
        if (latestVersionInfo.descriptions != null && latestVersionInfo.descriptions.length > 0) {
            for (int i = 0; i < latestVersionInfo.descriptions.length; i++) {
                latestVersionInfo.descriptions[i] = latestVersionInfo.descriptions[i].trim();
            }
        }

        // Matching ignores case, so inappupdate and InAppUpdate both select InAppUpdate; a missing
        // or unknown value falls to OpenUrl.
        String updateMode = jsonObject.getString(JSON_KEY_UPDATE_MODE, null);
        if (UpdateMode.OpenUrl.getName().equalsIgnoreCase(updateMode)) {
            latestVersionInfo.updateMode = UpdateMode.OpenUrl;
        } else if (UpdateMode.InAppUpdate.getName().equalsIgnoreCase(updateMode)) {
            latestVersionInfo.updateMode = UpdateMode.InAppUpdate;
        } else {
            latestVersionInfo.updateMode = UpdateMode.OpenUrl;
        }

        latestVersionInfo.openUrl = jsonObject.getString(JSON_KEY_OPEN_URL, null);
        latestVersionInfo.minSkippableVersionCode = jsonObject.getInt(JSON_KEY_MIN_SKIPPABLE_VERSION_CODE, 0);
        latestVersionInfo.forceUpdateEnabled = jsonObject.getBoolean(JSON_KEY_FORCE_UPDATE_ENABLED, false);
        latestVersionInfo.imageUrl = jsonObject.getString(JSON_KEY_IMAGE_URL, null);
        // Defaulting to Daily means the one-day limit in shouldAutoPopup applies unless config
        // names another mode.
        latestVersionInfo.frequencyMode = jsonObject.getString(JSON_KEY_FREQUENCY_MODE, "Daily");
        latestVersionInfo.inAppUpdateForegroundEnabled = jsonObject.getBoolean(JSON_KEY_IN_APP_UPDATE_FOREGROUND_ENABLED, false);

        // Uses the same locale as the descriptions, so title and text come from the same language
        // when both are given.
        if (locale != null) {
            String titleKey = JSON_KEY_TITLE_LANGUAGE_PREFIX + locale.getLanguage().toLowerCase() + "_" + locale.getCountry().toUpperCase();
            latestVersionInfo.title = jsonObject.getString(titleKey, null);
            if (latestVersionInfo.title == null) {
                titleKey = JSON_KEY_TITLE_LANGUAGE_PREFIX + locale.getLanguage().toLowerCase();
                latestVersionInfo.title = jsonObject.getString(titleKey, null);
            }
        }
        if (latestVersionInfo.title == null) {
            latestVersionInfo.title = jsonObject.getString(JSON_KEY_TITLE, null);
        }

        return latestVersionInfo;
    }

    /**
     * Caches the image only when an update would be offered, so no download happens for an entry
     * that would never be shown.
     */
    private void preloadTitleImage() {
        gDebug.d("preloadTitleImage");
        if (!hasNewVersion()) {
            gDebug.d("Has no new version, skip preloadTitleImage");
            return;
        }
        if (TextUtils.isEmpty(mLatestVersionInfo.imageUrl)) {
            gDebug.d("LatestVersionInfo.imageUrl is null");
            return;
        }
        // Runs in the background and writes the cache file that loadImage later reads instead of
        // downloading again.
        mImageLoader.preloadImage(mLatestVersionInfo.imageUrl);
    }

    /**
     * Gate shared by every public path; it returns false, logging the reason, before init or
     * before any version info exists.
     */
    private boolean preCheck() {
        if (isInit()) {
            gDebug.e("Not init, return false for checkUpdate");
            return false;
        }

        if (mLatestVersionInfo == null) {
            gDebug.d("LatestVersionInfo is null, please make sure set latest version info on remote config");
            return false;
        }
        return true;
    }

    /**
     * The id comes from InitParam, so a new update notification replaces the previous one instead
     * of stacking.
     */
    private void doSendNotification(Notification notification) {
        NotificationManager notificationManager = (NotificationManager) mAppContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            gDebug.e("notificationManager is null");
            return;
        }
        notificationManager.notify(mInitParam.getNotificationId(), notification);
    }


    /**
     * Loads images on plain background threads and always delivers callbacks on the main looper,
     * so callers may touch UI or builders there.
     */
    private class DefaultImageLoader implements ImageLoader {

        @Override
        public void loadImage(String url, BitmapLoaderCallback callback) {
            if (url == null) {
                callback.onFailure();
                return;
            }

            // The cache name comes from the URL, so a file written by preloadImage for the same
            // URL is found here.
            String cacheFilePath = getCacheFilePath(url);
            File cacheFile = new File(cacheFilePath);
            if (cacheFile.exists()) {
                // A cached file that fails to decode reports failure without a network retry.
                new Thread(() -> {
                    Bitmap bitmap = BitmapFactory.decodeFile(cacheFilePath);
                    if (bitmap != null) {
                        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(bitmap));
                    } else {
                        new Handler(Looper.getMainLooper()).post(callback::onFailure);
                    }
                }).start();
                return;
            }

            // Without a cache file the image is decoded straight from the network and is not
            // written to the cache.
            new Thread(() -> {
                InputStream inputStream = null;
                try {
                    inputStream = new URL(url).openStream();

                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    if (bitmap != null) {
                        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(bitmap));
                    } else {
                        new Handler(Looper.getMainLooper()).post(callback::onFailure);
                    }
                } catch (IOException e) {
                    gDebug.e(e);
                    new Handler(Looper.getMainLooper()).post(callback::onFailure);
                } finally {
                    IOUtils.closeQuietly(inputStream);
                }
            }).start();
        }

        /**
         * Downloads the URL to the cache path in 1024-byte chunks; an existing file means the
         * download is skipped.
         */
        @Override
        public void preloadImage(String url) {
            gDebug.d("preloadImage, url:" + url);
            String cacheFilePath = getCacheFilePath(url);
            File cacheFile = new File(cacheFilePath);

            // Only file existence is checked, so a complete file from an earlier run is kept and
            // never downloaded again.
            if (!cacheFile.exists()) {
                new Thread(() -> {
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        inputStream = new URL(url).openStream();
                        DataInputStream dataInputStream = new DataInputStream(inputStream);

                        byte[] buffer = new byte[1024];
                        int length;

                        // The output file is opened only after the connection succeeds, so a
                        // failed connect leaves no empty file.
                        fileOutputStream = new FileOutputStream(cacheFile);
                        while ((length = dataInputStream.read(buffer)) > 0) {
                            fileOutputStream.write(buffer, 0, length);
                        }

                        gDebug.d("preloadImage successfully");
                    } catch (SecurityException | IOException e) {
                        gDebug.e(e);
                        // The stream is closed before delete so the partial file can be removed; a
                        // truncated file would otherwise count as cached.
                        IOUtils.closeQuietly(fileOutputStream);
                        if (cacheFile.exists() && !cacheFile.delete()) {
                            gDebug.e("Failed to delete incomplete cache file");
                        }
                    } finally {
                        IOUtils.closeQuietly(inputStream);
                        IOUtils.closeQuietly(fileOutputStream);
                    }
                }).start();
            }
        }

        /**
         * The file name is the SHA-1 of the URL; if hashing throws, the URL with illegal
         * characters removed is used instead.
         */
        private String getCacheFilePath(String url) {
            String path = "";
            try {
                path = StringUtils.sha1(url);
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                path = FileUtils.removeIllegalChar(url);
            }
            // Files go in the app's external cache directory, which the system may clear, so later
            // calls may find the cache missing.
            path = mAppContext.getExternalCacheDir() + "/" + path;
            return path;
        }
    }
}
