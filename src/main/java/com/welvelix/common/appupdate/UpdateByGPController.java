/*
 * Drives Google Play in-app updates through a process-wide singleton: init registers it with the
 * process lifecycle, checkAvailableUpdate asks Play for update info, and that result starts an
 * immediate flow for foreground requests or a flexible flow for background ones, each with an
 * install-state listener attached. Once a download is complete, onUpdateDownloaded either
 * completes the install directly or opens FlexibleUpdateByGpDialogActivity to ask the user. If the
 * app is not in the foreground at that moment, the request is recorded in two flags that onResume
 * replays later. One AppUpdateManager and at most one registered listener are kept, and the latest
 * activity is held only weakly.
 */
package com.welvelix.common.appupdate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.welvelix.common.ThLog;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.util.AndroidUtils;

import java.lang.ref.WeakReference;

/**
 * 用于通过 google play 更新新版本
 */
public class UpdateByGPController implements DefaultLifecycleObserver {

    private final static ThLog gDebug = ThLog.createCommonLogger("UpdateByGPController");
    private static final int REQUEST_CODE_REQUEST_UPDATE = 240129;

    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile UpdateByGPController gInstance;

    public static UpdateByGPController getInstance() {
        if (gInstance == null) {
            synchronized (UpdateByGPController.class) {
                if (gInstance == null) {
                    gInstance = new UpdateByGPController();
                }
            }
        }
        return gInstance;
    }

    @Nullable
    private WeakReference<Activity> mActivityWeakReference = null;
    @SuppressLint("StaticFieldLeak") // mAppContext 实为全局变量
    private Context mAppContext;

    /**
     * Created lazily from the first activity and then reused, because unregisterListener must call
     * the same manager the listener was registered on.
     */
    private AppUpdateManager mAppUpdateManager;

    @Nullable
    private InstallStateUpdatedListener mListener;

    /**
     * Pending replay of onUpdateDownloaded: the first flag says a downloaded update is waiting for
     * the app to return to the foreground, the second keeps whether it came from an immediate
     * (true) or flexible (false) request.
     */
    private boolean mWaitForForegroundToCompleteUpdate,
            mWaitForForegroundToCompleteUpdate_IsForegroundUpdate;

    private UpdateByGPController() {
    }

    /**
     * Must run before any downloaded-update path or onResume, since mAppContext is the fallback
     * context for starting the dialog and the context for toasts.
     */
    public void init(Application application) {
        mAppContext = application.getApplicationContext();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    //------------------------------------------------------------------------------------------------------------------------------------
    // DefaultLifecycleObserver implements
    //------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        gDebug.d("==> onForeground");
        // Replays a completion deferred by onUpdateDownloaded; the owner is used only if it is an
        // Activity, otherwise the application context, which makes onUpdateDownloaded add
        // FLAG_ACTIVITY_NEW_TASK. Both flags are cleared after the call.
        if (mWaitForForegroundToCompleteUpdate) {
            onUpdateDownloaded(owner instanceof Activity ? (Activity) owner : mAppContext, mWaitForForegroundToCompleteUpdate_IsForegroundUpdate);
            mWaitForForegroundToCompleteUpdate = false;
            mWaitForForegroundToCompleteUpdate_IsForegroundUpdate = false;
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        gDebug.d("==> onBackground");
    }

    //------------------------------------------------------------------------------------------------------------------------------------
    // Util method
    //------------------------------------------------------------------------------------------------------------------------------------

    // 检查是否有可用新版本
    protected void checkAvailableUpdate(ThinkActivity activity, boolean foregroundUpdate, @Nullable UpdateCallback callback) {
        gDebug.d("==> checkAvailableUpdate, foregroundUpdate: " + foregroundUpdate);
        if (activity == null || activity.isFinishing()) {
            gDebug.e("checkAvailableUpdate fail: activity is null or isFinishing, return.");
            return;
        }

        // Stored before the asynchronous task because handleAppUpdateFetchingResult reads it
        // without a null check.
        mActivityWeakReference = new WeakReference<>(activity);

        // Creates instance of the manager once, so a registered listener stays on the manager it is
        // later unregistered from.
        if (mAppUpdateManager == null) {
            mAppUpdateManager = AppUpdateManagerFactory.create(activity);
        }

        // Returns a task that you use to check for an update.
        Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();
        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            gDebug.d("CheckAvailableUpdate onSuccess, " + appUpdateInfoDetail(appUpdateInfo));
            // The callback reports success whenever handleAppUpdateFetchingResult returns true,
            // which includes a downloaded update handed to onUpdateDownloaded even if it is only
            // deferred; no update, a disallowed type, or a gone activity end in onFailure, as does
            // a failed task below.
            if (!handleAppUpdateFetchingResult(appUpdateInfo, foregroundUpdate)) {
                if (callback != null) {
                    callback.onFailure();
                }
            } else {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });

        appUpdateInfoTask.addOnFailureListener(e -> {
            gDebug.e("Failed to request update", e);
            if (callback != null) {
                callback.onFailure();
            }
        });
    }

    /**
     * Handle app update info fetched from GMS according to install status
     *
     * @param appUpdateInfo     newest GMS app update info
     * @param foregroundRequest this call is invoked in foreground or not
     * @return true if success, else failed
     */
    private boolean handleAppUpdateFetchingResult(AppUpdateInfo appUpdateInfo, boolean foregroundRequest) {
        // The activity may have gone away while Play was answering; a finishing activity cannot
        // host an update flow, so the result counts as failure.
        Activity activity = mActivityWeakReference.get();
        if (activity == null || activity.isFinishing()) {
            gDebug.e("Check update info fail: activity is null or isFinishing.");
            return false;
        }
        // DOWNLOADED is checked before availability, so an update that already finished
        // downloading is installed or offered rather than starting another flow.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            //Check for paused update and prompt user to install first
            gDebug.d("appUpdateInfo.installStatus() is DOWNLOADED, call onUpdateDownloaded");
            onUpdateDownloaded(activity, foregroundRequest);
            return true;
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // Foreground requests use only IMMEDIATE and background requests only FLEXIBLE, with
            // no fallback to the other type: foregroundRequest true with only FLEXIBLE allowed
            // falls through to return false.
            if (foregroundRequest) { // 在前台，申请强制更新
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    gDebug.d("Request immediate update");
                    return requestUpdate(activity, appUpdateInfo, true);
                }
            } else { // 在后台，申请弹性更新
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    gDebug.d("Request flexible update");
                    return requestUpdate(activity, appUpdateInfo, false);
                }
            }
        } else {
            gDebug.d("No app update available, installStatus:" + appUpdateInfo.installStatus());
        }
        return false;
    }

    //Show appUpdateInfo details
    private String appUpdateInfoDetail(AppUpdateInfo appUpdateInfo) {
        return "Immediate update allowed: " + appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) +
                ", Flexible update allowed: " + appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) +
                ", AvailableVersionCode: " + appUpdateInfo.availableVersionCode() +
                ", Current Version Code:" + UpdateController.getInstance().getInitParam().getCurrentVersionCode() +
                ", UpdateAvailability:" + (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE ? "YES" : "NO");
    }

    // 新版本下载完成：前台时完成更新，否则弹出确认框；不在前台则等待回到前台
    private void onUpdateDownloaded(Context context, boolean foregroundRequest) {
        gDebug.d("onUpdateDownloaded, foregroundUpdate:" + foregroundRequest);
        // Deferred rather than dropped: the flags let onResume call back in here once the app
        // returns; if this runs twice before then, only the latest request type is kept.
        if (!AndroidUtils.isForeground()) {
            gDebug.d("Not foreground, wait for foreground");
            mWaitForForegroundToCompleteUpdate = true;
            mWaitForForegroundToCompleteUpdate_IsForegroundUpdate = foregroundRequest;
            return;
        }
        if (foregroundRequest) {
            gDebug.d("Complete update");
            // Immediate requests complete the install straight away; the task outcome is only
            // logged.
            Task<Void> completeUpdateTask = mAppUpdateManager.completeUpdate();
            completeUpdateTask.addOnSuccessListener(aVoid -> gDebug.d("completeUpdate success"));
            completeUpdateTask.addOnFailureListener(e -> gDebug.e("completeUpdate failure. ", e));
        } else {
            // Flexible requests show a confirmation activity instead; Android requires
            // FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity context such as
            // mAppContext, which is what the install-state listener passes in.
            Intent intent = new Intent(context, FlexibleUpdateByGpDialogActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            gDebug.d("Show FlexibleUpdateByGpDialogActivity");
        }
    }

    // 用于请求更新 foregroundRequest：true：强制更新 false：灵活更新
    private boolean requestUpdate(Activity activity, AppUpdateInfo appUpdateInfo, boolean foregroundRequest) {
        gDebug.d("requestUpdate");
        if (mAppUpdateManager == null) {
            mAppUpdateManager = AppUpdateManagerFactory.create(activity);
        }
        try {
            // Each request replaces the previous listener, which is unregistered first, so only
            // mListener stays registered.
            unregisterListener();
            mListener = new UpdateInstallStateUpdatedListener(foregroundRequest);
            mAppUpdateManager.registerListener(mListener);
            // Returns whether Play started the flow; immediate maps to IMMEDIATE and flexible to
            // FLEXIBLE, matching the listener's mode.
            return mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, foregroundRequest ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE, activity, REQUEST_CODE_REQUEST_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            // A failure to send the Play intent is logged and reported as false.
            gDebug.e(e);
        }
        return false;
    }

    private void unregisterListener() {
        // mAppUpdateManager is non-null whenever mListener is set, because requestUpdate creates
        // the manager before registering.
        if (mListener != null) {
            mAppUpdateManager.unregisterListener(mListener);
            mListener = null;
        }
    }

    private Context getContext() {
        // Prefers the live activity, falling back to the application context when none is held or
        // it is finishing.
        Activity currentActivity = mActivityWeakReference != null ? mActivityWeakReference.get() : null;
        if (currentActivity == null || currentActivity.isFinishing()) {
            return mAppContext;
        }
        return currentActivity;
    }

    public class UpdateInstallStateUpdatedListener implements InstallStateUpdatedListener {

        private final boolean mForegroundUpdate;
        /**
         * Starts as UNKNOWN and, for flexible updates only, is set once by the first known state,
         * after which it serves as a "toast already shown" marker.
         */
        private int mLastInstallState = InstallStatus.UNKNOWN;

        public UpdateInstallStateUpdatedListener(boolean foregroundUpdate) {
            this.mForegroundUpdate = foregroundUpdate;
        }

        @Override
        public void onStateUpdate(@NonNull InstallState state) {
            gDebug.d("InstallStateUpdated state = " + state);

            // With states PENDING then DOWNLOADING in a flexible flow, the toast appears on
            // PENDING, the field becomes PENDING, and no later state shows it again; immediate
            // flows never show it.
            if (!mForegroundUpdate && mLastInstallState == InstallStatus.UNKNOWN && state.installStatus() != InstallStatus.UNKNOWN) {
                Toast.makeText(mAppContext, R.string.notification_message_downloading_new_version, Toast.LENGTH_LONG).show();
                mLastInstallState = state.installStatus();
            }

            switch (state.installStatus()) {
                case InstallStatus.DOWNLOADING:
                    long bytesDownloaded = state.bytesDownloaded();
                    long totalBytesToDownload = state.totalBytesToDownload();
                    gDebug.d("bytesDownloaded = " + bytesDownloaded + ", totalBytesToDownload = " + totalBytesToDownload);
                    break;
                case InstallStatus.FAILED:
                    gDebug.e("Install failed.");
                    // Failed and cancelled installs are terminal, so the current listener,
                    // normally this one since each request replaces mListener, is removed.
                    unregisterListener();
                    break;
                case InstallStatus.CANCELED:
                    gDebug.d("Install cancelled.");
                    unregisterListener();
                    break;
                case InstallStatus.DOWNLOADED:
                    gDebug.d("Downloaded");
                    // Passing mAppContext rather than an activity means a flexible update's dialog
                    // starts in a new task; unregistering afterwards keeps a repeated DOWNLOADED
                    // state from being handled twice.
                    onUpdateDownloaded(mAppContext, mForegroundUpdate);
                    unregisterListener();
                    break;
            }
        }
    }

}
