/*
 * Takes one permission key from its intent, turns it into a PermissionRequester, and on the first
 * resume opens that permission's settings page, optionally with a guide dialog. It then polls on
 * the main thread every 200 ms. The requester's requested flag decides what each resume does: the
 * first resume makes the request, and any later resume finishes the activity. When a poll sees the
 * permission granted, it starts an intent for this class with the key and stops polling, and
 * onDestroy drops any queued poll. A failure to open the settings page is sent as a tracking event
 * and ends the activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.StringDef;
import androidx.core.util.Supplier;

import com.welvelix.common.permissionguide.PermissionHelper;
import com.welvelix.common.permissionguide.R;
import com.welvelix.common.permissionguide.permissionutil.IntentUtil;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.mvp.presenter.Presenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the system settings page for a permission and polls until it is granted,
 * then brings this activity back, which finishes itself once the request has been made.
 */
@SuppressWarnings("CanBeFinal")
public class PermissionRequestAutoCloseActivity extends ThemedBaseActivity<Presenter> {
    public static final String USAGE_STATS = "usage_stats";
    public static final String FLOAT_WINDOW = "float_window";
    public static final String MANAGE_ALL_FILE = "manage_all_file";
    public static final String ENABLE_NOTIFICATION = "enable_notification";
    public static final String EXACT_ALARM = "exact_alarm";

    /**
     * Bound to the main looper, so every permission check runs on the UI thread; onDestroy clears
     * all of its messages.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Poll period in milliseconds, which gives about five checks per second while the settings
     * page is open.
     */
    private static final long CHECK_PERMISSION_INTERVAL = 200;
    private static final String PERMISSION_KEY = "aola:permission";
    private static final String SHOW_GUIDE_DIALOG_KEY = "aola:show_guide_dialog";
    /**
     * Tracking event sent when requestPermission throws, with the permission key as a parameter.
     */
    private static final String EVENT_ID_JUMP_TO_PERMISSION_FAILED = "jump_to_permission_auto_close_failed";

    /**
     * Maps each key to a factory rather than an instance, so each activity gets a fresh requester
     * whose requested flag starts false. Entries are gated by API level: MANAGE_ALL_FILE is added
     * only on R (30) and later, EXACT_ALARM only on S (31) and later. On an API 29 device
     * MANAGE_ALL_FILE is absent, so onCreate throws for it.
     */
    private static final Map<String, Supplier<PermissionRequester>> sRequesterCreatorMap =
            new HashMap<String, Supplier<PermissionRequester>>() {
                {
                    put(USAGE_STATS, () -> new UsageStatRequester());
                    put(FLOAT_WINDOW, () -> new FloatWindowRequester());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        put(MANAGE_ALL_FILE, () -> new ManageAllFileRequester());
                    }
                    put(ENABLE_NOTIFICATION, () -> new NotificationEnableRequester());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        put(EXACT_ALARM, () -> new ExactAlarmRequester());
                    }
                }
            };

    /**
     * Source retention makes this a lint-time check only; any string can still arrive in the
     * intent, which is why onCreate checks the map.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({USAGE_STATS, FLOAT_WINDOW, MANAGE_ALL_FILE, ENABLE_NOTIFICATION, EXACT_ALARM})
    public @interface Permission {
    }

    private @Permission
    String mPermissionKey;
    /**
     * Defaults to true when the extra is missing, as it is for start, the launcher overload and
     * the relaunch in doCheckPermission.
     */
    private boolean mShowGuideDialog;
    private PermissionRequester mPermissionRequester;

    /**
     * Launches without expecting a result; the guide dialog defaults to on.
     */
    public static void start(Activity activity, @Permission String permission) {
        Intent intent = new Intent(activity, PermissionRequestAutoCloseActivity.class);
        intent.putExtra(PERMISSION_KEY, permission);
        activity.startActivity(intent);
    }

    /**
     * Shorthand that always asks for the guide dialog.
     */
    public static void startForResult(Activity activity, @Permission String permission, int requestCode) {
        startForResult(activity, permission, requestCode, true);
    }

    public static void startForResult(Activity activity,
                                      @Permission String permission,
                                      int requestCode,
                                      boolean showGuideDialog) {
        Intent intent = new Intent(activity, PermissionRequestAutoCloseActivity.class);
        intent.putExtra(PERMISSION_KEY, permission);
        intent.putExtra(SHOW_GUIDE_DIALOG_KEY, showGuideDialog);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Does not put SHOW_GUIDE_DIALOG_KEY, so the guide dialog is shown.
     */
    public static void startForResult(Activity activity,
                                      @Permission String permission,
                                      ActivityResultLauncher<Intent> startForResult) {
        Intent intent = new Intent(activity, PermissionRequestAutoCloseActivity.class);
        intent.putExtra(PERMISSION_KEY, permission);
        startForResult.launch(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_listen);
        // Tapping anywhere on the root view ends the request early; the pending poll is then
        // skipped by isFinishing and removed in onDestroy.
        findViewById(R.id.root).setOnClickListener(v -> {
            finish();
        });
        mPermissionKey = getIntent().getStringExtra(PERMISSION_KEY);
        mShowGuideDialog = getIntent().getBooleanExtra(SHOW_GUIDE_DIALOG_KEY, true);
        // A null or unknown key, or one not registered for this API level, gets no creator, and
        // the activity fails at creation with a RuntimeException naming the key.
        Supplier<PermissionRequester> creator = sRequesterCreatorMap.get(mPermissionKey);
        if (creator == null) {
            throw new RuntimeException(String.format("permission[%s] is not support", mPermissionKey));
        }
        mPermissionRequester = creator.get();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set on the first request, so coming back from the settings page, granted or
        // not, finishes the activity here instead of opening the page again.
        if (mPermissionRequester.requested) {
            finish();
            return;
        }
        // Polling starts only if the settings page was launched without an exception; a throw from
        // any requester skips polling, records the key and finishes.
        try {
            mPermissionRequester.requestPermission(this, mShowGuideDialog);
            mHandler.postDelayed(this::doCheckPermission, CHECK_PERMISSION_INTERVAL);
        } catch (Exception e) {
            EasyTracker.getInstance().sendEvent(EVENT_ID_JUMP_TO_PERMISSION_FAILED,
                    new EasyTracker.EventParamBuilder().add("permission", mPermissionKey).build());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Returns early once the activity is finishing, so a poll queued between finish and onDestroy
     * does nothing. When the permission is granted the poll is not posted again, so checking ends;
     * otherwise it reschedules itself 200 ms later.
     */
    private void doCheckPermission() {
        if (isFinishing()) {
            return;
        }
        if (mPermissionRequester.isPermissionGranted(this)) {
            // If this intent resumes this same instance, its requested flag is already true, so
            // onResume finishes it.
            Intent intent = new Intent(this, PermissionRequestAutoCloseActivity.class);
            intent.putExtra(PERMISSION_KEY, mPermissionKey);
            startActivity(intent);
        } else {
            mHandler.postDelayed(this::doCheckPermission, CHECK_PERMISSION_INTERVAL);
        }
    }

    /**
     * Template for one permission: subclasses report the grant state and open the settings page,
     * while requestPermission records that the request was made.
     */
    abstract static class PermissionRequester {
        boolean requested = false;

        abstract boolean isPermissionGranted(Activity activity);

        abstract void doRequestPermission(Activity activity, boolean showGuideDialog);

        void requestPermission(Activity activity, boolean showGuideDialog) {
            // Set before the subclass runs, so even a request that throws counts as made, and a
            // later resume finishes instead of retrying.
            requested = true;
            doRequestPermission(activity, showGuideDialog);
        }
    }

    private static class UsageStatRequester extends PermissionRequester {
        @Override
        boolean isPermissionGranted(Activity activity) {
            AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            int mode;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mode = appOpsManager.unsafeCheckOp(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        Process.myUid(), activity.getPackageName());
            } else {
                mode = appOpsManager.checkOp(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        Process.myUid(), activity.getPackageName());
            }
            return mode == AppOpsManager.MODE_ALLOWED;
        }

        void doRequestPermission(Activity activity, boolean showGuideDialog) {
            // Tries in order: the explicit settings-app component with the package URI when
            // IntentUtil reports it available, otherwise the implicit action with the same URI; if
            // either throws, it opens the bare action without a URI.
            try {
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, uri);
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppUsageAccessSettingsActivity"));
                if (IntentUtil.isIntentAvailable(activity, intent)) {
                    activity.startActivity(intent);
                } else {
                    intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, uri);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            }
            // The guide is scheduled only after the settings page has been started, and only when
            // the caller asked for it.
            if (showGuideDialog) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    CommonGuideDialogActivity.showDelayed(activity, 4);
                } else {
                    CommonGuideDialogActivity.showDelayed(activity, 3);
                }
            }

        }
    }

    private static class FloatWindowRequester extends PermissionRequester {
        @Override
        boolean isPermissionGranted(Activity activity) {
            // Same app-op check as for usage stats but with the no-throw variants, again counting
            // only MODE_ALLOWED.
            AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            int mode;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mode = appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                        Process.myUid(), activity.getPackageName());
            } else {
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                        Process.myUid(), activity.getPackageName());
            }
            return mode == AppOpsManager.MODE_ALLOWED;
        }

        @Override
        void doRequestPermission(Activity activity, boolean showGuideDialog) {
            // No fallback here: if the overlay settings page cannot be opened, the exception
            // reaches onResume, which records it and finishes.
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
            activity.startActivity(intent);
            if (showGuideDialog) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    CommonGuideDialogActivity.showDelayed(activity, 3);
                } else {
                    CommonGuideDialogActivity.showDelayed(activity, 4);
                }
            }
        }
    }

    private static class NotificationEnableRequester extends PermissionRequester {

        @Override
        boolean isPermissionGranted(Activity activity) {
            // Granted means the app's notifications are enabled as reported by
            // NotificationManager.
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(NOTIFICATION_SERVICE);
            return notificationManager.areNotificationsEnabled();
        }

        @Override
        void doRequestPermission(Activity activity, boolean showGuideDialog) {
            // O and later open the app's notification settings by package; if that throws, the app
            // details page opens instead, and older versions go there directly. showGuideDialog is
            // not used, so this permission never gets a guide dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                }
            } else {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        }
    }

    private static class ManageAllFileRequester extends PermissionRequester {
        @Override
        boolean isPermissionGranted(Activity activity) {
            // Only reachable on R and later, because the map registers this requester only there.
            return Environment.isExternalStorageManager();
        }

        @Override
        void doRequestPermission(Activity activity, boolean showGuideDialog) {
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
            ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.Settings$AppManageExternalStorageActivity");
            intent.setComponent(componentName);
            // Tries the explicit settings-app component first; if IntentUtil reports it
            // unavailable, it falls back to the implicit action with the package URI and the
            // default category.
            if (IntentUtil.isIntentAvailable(activity, intent)) {
                activity.startActivity(intent);
            } else {
                intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                activity.startActivity(intent);
            }

            if (showGuideDialog) {
                CommonGuideDialogActivity.showDelayed(activity, 4);
            }
        }
    }

    private static class ExactAlarmRequester extends PermissionRequester {
        @Override
        boolean isPermissionGranted(Activity activity) {
            // Registered only on S and later; the grant check itself is delegated to
            // PermissionHelper.
            return PermissionHelper.isExactAlarmGranted(activity);
        }

        @Override
        void doRequestPermission(Activity activity, boolean showGuideDialog) {
            // Opens the exact-alarm request page for this package; a failure here propagates to
            // the catch in onResume.
            activity.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + activity.getPackageName())));
            if (showGuideDialog) {
                CommonGuideDialogActivity.showDelayed(activity, 4);
            }
        }
    }
}
