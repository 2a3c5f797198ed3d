/*
 * Runs the application's startup sequence from two Application hooks: onAttachBaseContext
 * registers library log tags, then onApplicationCreate sets up Firebase, crash forwarding and log
 * collection. In the main process it also sets up remote config, licensing, push, temp-folder
 * cleanup, resource downloads and the ApplicationDelegate list, then sends that list its lifecycle
 * events. Tracking, the periodic reminder worker and the screen-off receiver are set up outside
 * that check, so they can run in other processes too. One instance is created through
 * Factory.createInstance, and it must exist before getInstance or getAppModuleBuildConfig is used.
 */
package com.welvelix.photoeditor.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.util.Pair;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.velvotra.admob.VelvoTraAdmobThLogRegister;
import com.velvotra.core.VelvoTraCoreThLogRegister;
import com.velvotra.max.VelvoTraMaxThLogRegister;
import com.blankj.utilcode.util.CollectionUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.welmero.photoeditor.AppThLogRegister;
import com.welmero.photoeditor.R;
import com.welvelix.common.CoreLibThLogRegister;
import com.welvelix.common.ThLog;
import com.welvelix.common.ThinkCrashlytics;
import com.welvelix.common.permissionguide.PermissionGuideThLogRegister;
import com.welvelix.common.push.PushInitCallback;
import com.welvelix.common.push.PushManager;
import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.remoteconfig.AppRemoteConfigInitCallback;
import com.welvelix.common.remoteconfig.FirebaseRemoteConfigProvider;
import com.welvelix.common.remoteconfig.FrcHelper;
import com.welvelix.common.remoteconfig.RemoteConfigParams;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.track.handler.BaseTrackHandler;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.ServiceStarter;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.callback.LicenseInitCallback;
import com.welvelix.photoeditor.ads.AdSceneTracker;
import com.welvelix.photoeditor.application.delegate.AdsAppDelegate;
import com.welvelix.photoeditor.application.delegate.ApplicationDelegate;
import com.welvelix.photoeditor.application.delegate.CommonAppDelegate;
import com.welvelix.photoeditor.application.delegate.TrackerAppDelegate;
import com.welvelix.photoeditor.application.delegate.VersionsAppDelegate;
import com.welvelix.photoeditor.appmodules.app.AppModuleBuildConfig;
import com.welvelix.photoeditor.appmodules.easytracker.AppModuleCreateEasyTrackerListener;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.common.ChannelController;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.PermissionManagerHelper;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.logcollect.LogManager;
import com.welvelix.photoeditor.main.business.NotificationRemindWorker;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.network.TrackManager;
import com.welvelix.photoeditor.main.business.push.handler.PCParserPushBroadcastHandler;
import com.welvelix.photoeditor.main.business.resourcedownload.ServerSourceController;
import com.welvelix.photoeditor.main.business.workmanager.WorkManagerConfigHost;
import com.welvelix.photoeditor.main.receiver.ScreenOffPresentReceiver;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight.EasyKeyBroadHeight;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.toolbar.ToolbarConfigHost;
import com.welvelix.photoeditor.toolbar.ToolbarManager;
import com.welvelix.photoeditor.toolbar.service.ToolbarService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 负责 Application 的事件分发，应用版本升级、全新安装的处理，统计器初始化。.
 *
 */
public class ApplicationDelegateManager {

    /**
     * Shared logger for startup messages, such as temp-file delete failures and the push topic
     * subscription result.
     */
    private static final ThLog gDebug = ThLog.createCommonLogger(ApplicationDelegateManager.class.getSimpleName());

    /**
     * Build-time module settings kept for the instance's lifetime; the license callback reads the
     * billing key and the pro-license activity class from it.
     */
    public final AppModuleBuildConfig appModuleBuildConfig;

    /**
     * Filled only by dispatchFreshInstallAndUpgradeEvent, which runs only in the main process, so
     * in other processes this stays null.
     */
    private List<ApplicationDelegate> mDelegates;
    /**
     * Cast to Application in several places, so the caller must pass the Application itself; with
     * null, onApplicationCreate and the init helpers return without doing anything.
     */
    private final Context mAppContext;

    /**
     * Private, so instances come only from Factory.createInstance.
     */
    private ApplicationDelegateManager(Context context, AppModuleBuildConfig appModuleBuildConfig) {
        mAppContext = context;
        this.appModuleBuildConfig = appModuleBuildConfig;
    }

    public static class Factory {
        /**
         * Double-checked locking: the first call creates the instance, and later calls return it
         * unchanged and ignore their arguments.
         */
        public static ApplicationDelegateManager createInstance(Context context,
                                                                AppModuleBuildConfig appModuleBuildConfig) {
            if (sInstance == null) {
                synchronized (ApplicationDelegateManager.class) {
                    if (sInstance == null) {
                        sInstance = new ApplicationDelegateManager(context, appModuleBuildConfig);
                    }
                }
            }
            return sInstance;
        }

        /**
         * Returns null until createInstance has run.
         */
        public static ApplicationDelegateManager getInstance() {
            return sInstance;
        }
    }

    /**
     * volatile so a thread that sees a non-null value in the unlocked check also sees the fully
     * constructed instance.
     */
    private static volatile ApplicationDelegateManager sInstance;

    /**
     * Meant for attachBaseContext, which Android runs before onCreate, so these log tags are
     * registered before onApplicationCreate logs anything.
     */
    public void onAttachBaseContext() {
        CoreLibThLogRegister.register();
        PermissionGuideThLogRegister.register();

        AppThLogRegister.register();

        VelvoTraCoreThLogRegister.register();
        VelvoTraMaxThLogRegister.register();
        VelvoTraAdmobThLogRegister.register();
    }

    public void onApplicationCreate() {
        if (mAppContext == null) {
            return;
        }

        // Must run before the FirebaseCrashlytics.getInstance calls below and the Firebase-based
        // push and remote config set up later.
        FirebaseApp.initializeApp(mAppContext);
        // Crash collection is switched off for debug builds and on otherwise.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!PCUtils.isBuildTypeDebug());

        // Forward exceptions recorded by ThinkCrashlytics to Firebase Crashlytics.
        ThinkCrashlytics.getInstance().init(e -> FirebaseCrashlytics.getInstance().recordException(e));

        LogManager.init(mAppContext);

        // doInMainProcess builds mDelegates, so the onPostCreate loop is only safe to reach after
        // that call, inside this branch.
        if (isMainProcess()) {
            doInMainProcess();

            // Post onCreate for all delegates.
            for (ApplicationDelegate d : mDelegates) {
                d.onPostCreate((Application) mAppContext);
            }
        }

        // Init EasyTracker in each process.
        initEasyTracker((Application) mAppContext);

        // init work manager
        if(WorkManagerConfigHost.getWorkManagerEnabled(mAppContext)){
            // Scheduling runs on a background pool, so this does not add to startup work on the
            // calling thread.
            CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                // Fifteen minutes is the shortest repeat interval WorkManager accepts for periodic
                // work.
                long fifteenMinutes = 15;
                PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(NotificationRemindWorker.class,
                        fifteenMinutes, TimeUnit.MINUTES)
                        .addTag(NotificationRemindWorker.TAG)
                        .setInitialDelay(30, TimeUnit.SECONDS)
                        .build();
                // Cancelling by tag before enqueueing replaces any request from an earlier launch,
                // so repeated launches do not pile up schedules.
                WorkManager.getInstance(mAppContext).cancelAllWorkByTag(NotificationRemindWorker.TAG);
                WorkManager.getInstance(mAppContext).enqueue(periodicWorkRequest);
            });

            // Registered wherever the work-manager flag is on, not only in the main process.
            ScreenOffPresentReceiver.register(mAppContext);
        }

        // Night mode is forced only when the edit module asks for it; otherwise the default night
        // mode is left as it is.
        if (appModuleBuildConfig.editConfig.isEditModuleDarkMode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

    /**
     * Builds the tracker config with one user property, is_pro, set to YES or NO from the license
     * state at call time, plus any handlers supplied by the app module.
     */
    private void initEasyTracker(Application application) {
        List<Pair<String, String>> updateUserProperties = new ArrayList<>();
        updateUserProperties.add(new Pair<>("is_pro", ThinkLicenseController.getInstance().isProLicense() ? "YES" : "NO"));

        EasyTracker.InitConfigBuilder initConfigBuilder = new EasyTracker.InitConfigBuilder()
                .setApplication(application)
                .setUserProperties(updateUserProperties);

        AppModuleCreateEasyTrackerListener appModuleCreateEasyTrackerListener = AppModuleUtils.getAppModuleCreateEasyTrackerListener();
        // A missing listener or a null or empty handler list leaves the tracker with no extra
        // handlers.
        if (appModuleCreateEasyTrackerListener != null) {
            List<BaseTrackHandler> handlerList = appModuleCreateEasyTrackerListener.createEasyTrackerHandlers(application);
            if (!CollectionUtils.isEmpty(handlerList)) {
                for (BaseTrackHandler handler : handlerList) {
                    initConfigBuilder.addHandler(handler);
                }
            }
        }

        EasyTracker.getInstance().init(initConfigBuilder.build());
    }

    /**
     * Builds on the current thread policy, so detections already set are kept; in debug builds,
     * disk and network access on the thread is only logged.
     */
    private void enableStrictModeIfUnderDebugMode() {
        if (PCUtils.isBuildTypeDebug()) {

            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy()).
                    detectDiskReads().
                    detectDiskWrites().
                    detectNetwork().
                    penaltyLog().
                    build()
            );
        }
    }

    /**
     * The main process is the one named after the package, so a different or null process name
     * gives false.
     */
    private boolean isMainProcess() {
        if (mAppContext == null) {
            return false;
        }

        String processName = AndroidUtils.getCurrentProcessName(mAppContext);
        String mainProcessName = mAppContext.getPackageName();
        return mainProcessName.equals(processName);
    }

    /**
     * The order matters: remote config and license are set up before the downloads and delegate
     * dispatch that may read them, and the temp folder is emptied before downloads start writing
     * there.
     */
    private void doInMainProcess() {
        if (mAppContext == null) {
            return;
        }

        initRemoteConfig();

        initIabLicense();

        initPush();
        // 清空临时目录
        // Before the downloads start, which keep their lists in this folder until they are copied.
        // The folder is cleared on this thread, so no download (this one or an activity's) has
        // begun writing there yet.
        emptyTempDir();
        ServerSourceController.getInstance().startDownloadServerResource(false);
        PermissionManagerHelper.init(mAppContext);

        dispatchFreshInstallAndUpgradeEvent();

        TrackManager.getInstance().init();

        AdSceneTracker.updateAppLaunchTime();

        initServiceStarter();

        ToolbarManager.getInstance(mAppContext).startToolbarServiceOnAppCreateIfNeeded();

        EasyKeyBroadHeight.init((Application) mAppContext);
    }

    /**
     * 清空临时目录
     */
    private void emptyTempDir() {
        // listFiles returns null when the folder is missing or cannot be read, and then nothing is
        // deleted.
        File tempDir = PathHelper.getSourceTempDir();
        File[] files = tempDir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Only direct children are removed; a non-empty subfolder fails to delete, is
                // logged and stays in place.
                if (!f.delete()) {
                    gDebug.e("file " + f.getName() + " delete failed!");
                }
            }
        }
    }

    private void initPush() {
        if (mAppContext == null) {
            return;
        }

        // A stored value of zero means no album update time has been recorded yet, so the first
        // run seeds it with the current time.
        if (ConfigHost.getLastAlbumUpdateTime(mAppContext) == 0) {
            ConfigHost.setLastAlbumUpdateTime(mAppContext, System.currentTimeMillis());
        }

        // The push manager calls these methods when it needs the values, so each answer reflects
        // the license, install time and ad ID at that moment.
        PushManager.getInstance(mAppContext).init(new PushInitCallback() {
            @Override
            public boolean isProLicense() {
                return ProLicenseController.getInstance(mAppContext).isPro();
            }

            @Override
            public long getAppInstallTime() {
                return ConfigHost.getInstallTime(mAppContext);
            }

            @Override
            public FetchGoogleAdIdCallback getFetchGoogleAdIdCallback() {
                return () -> PCUtils.getGoogleAdvertisingId(mAppContext);
            }
        }, new PCParserPushBroadcastHandler());

        // Subscribing is asynchronous; the result is only logged and changes nothing else.
        FirebaseMessaging.getInstance().subscribeToTopic("ka").addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                gDebug.d("SubscribeToTopic succeeded");
            } else {
                gDebug.e("SubscribeToTopic failed");
            }
        });
    }

    private void initServiceStarter() {
        if (mAppContext == null) {
            return;
        }

        // With the toolbar notification enabled, the toolbar service becomes the resident service;
        // otherwise null clears it.
        if (ToolbarConfigHost.getNotificationToolbarEnabled(mAppContext)) {
            ServiceStarter.getInstance(mAppContext).setResidentService(ToolbarService.class);
        } else {
            ServiceStarter.getInstance(mAppContext).setResidentService(null);
        }
    }

    public static AppModuleBuildConfig getAppModuleBuildConfig() {
        // Throws NullPointerException if called before Factory.createInstance, because getInstance
        // then returns null.
        return Factory.getInstance().appModuleBuildConfig;
    }

    private void initIabLicense() {
        if (mAppContext == null) {
            return;
        }

        // The callback is a field set during construction, so it is already available here.
        ThinkLicenseController.getInstance().init(mLicenseInitCallback);
    }

    /**
     * Creates the four delegates, calls onCreate on each, then raises either a fresh-install or an
     * upgrade event. For example, a stored version of 120 and a current version of 125 calls
     * onUpgrade(app, 120, 125) on each delegate.
     */
    private void dispatchFreshInstallAndUpgradeEvent() {
        mDelegates = new ArrayList<>();
        mDelegates.add(new CommonAppDelegate());
        mDelegates.add(new VersionsAppDelegate());
        mDelegates.add(new TrackerAppDelegate());
        mDelegates.add(new AdsAppDelegate());
        for (ApplicationDelegate d : mDelegates) {
            d.onCreate((Application) mAppContext);
        }

        if (ConfigHost.isFreshInstall(mAppContext)) {
            gDebug.d("Fresh install");

            int currentVersion = PCUtils.getVersionCode();
            for (ApplicationDelegate d : mDelegates) {
                d.onFreshInstall((Application) mAppContext, currentVersion);
            }

            // The current version is stored here only on fresh install; the upgrade branch below
            // does not write it.
            ConfigHost.setVersionCode(mAppContext, currentVersion);
        } else {
            int lastVersionCode = ConfigHost.getVersionCode(mAppContext);
            int currentVersionCode = PCUtils.getVersionCode();

            // Same or lower version codes, as after a downgrade, raise no event.
            if (currentVersionCode > lastVersionCode) {
                for (ApplicationDelegate d : mDelegates) {
                    d.onUpgrade((Application) mAppContext, lastVersionCode, currentVersionCode);
                }
            }
        }
    }

    private void initRemoteConfig() {
        gDebug.d("Init Remote Config");

        // init regional config params
        int userRandomNumber = ConfigHost.getUserRandomNumber(mAppContext);
        String region = PCUtils.getRegion(mAppContext);
        String buildChannel = ChannelController.getBuildChannel().getName();
        String initChannel = ChannelController.getInitialChannel(mAppContext).getName();
        long installTime = ConfigHost.getInstallTime(mAppContext);
        int firstLaunchVersionCode = ConfigHost.getFreshInstallVersionCode(mAppContext);
        FrcHelper.setOnReadyDelayMode(true);
        RemoteConfigParams params =
                new RemoteConfigParams(userRandomNumber, region, buildChannel, initChannel, installTime, firstLaunchVersionCode);

        // In-app defaults come from the bundled XML resource.
        FirebaseRemoteConfigProvider provider = new FirebaseRemoteConfigProvider(
                () -> R.xml.firebase_remote_config_default);
        AppRemoteConfigController.getInstance().init(mAppContext, provider, params, new AppRemoteConfigInitCallback() {
            @Override
            public void onReady() {
                gDebug.d("remote config onReady");

                // Sends the ready event to every delegate; refreshes are sent the same way through
                // onRemoteConfigRefreshed.
                for (ApplicationDelegate d : mDelegates) {
                    d.onRemoteConfigReady((Application) mAppContext);
                }
            }

            @Override
            public void onRefresh() {
                for (ApplicationDelegate d : mDelegates) {
                    d.onRemoteConfigRefreshed((Application) mAppContext);
                }
            }
        });
    }

    /**
     * Gives the license library its billing public key, the SKU estimate JSON from remote config,
     * the upgrade screen, the feedback email and the staging-server flag.
     */
    private final LicenseInitCallback mLicenseInitCallback = new LicenseInitCallback() {
        @Override
        public String getPlayBillingBase64ApiPublicKey() {
            return getAppModuleBuildConfig().appPayConfig.getBase64PlayApiPublicKey();
        }

        @Override
        public String getIabSkuEstimateConfigJson() {
            return MainRemoteConfigHelper.getIabSkuEstimateConfigJson();
        }

        @Override
        public void startLicenseUpgradeActivity(FragmentActivity activity, String type) {
            // The type argument is not used; the configured pro-license activity always opens.
            activity.startActivity(new Intent(activity, appModuleBuildConfig.prolicenseActivityClass));
        }

        @Override
        public void startFeedbackForLicenseIssue(Activity activity) {
            PCUtils.sendEmailToCompany(activity);
        }

        @Override
        public boolean isUsingStagingServer() {
            return ConfigHost.doesUseStagingServer(mAppContext);
        }
    };
}
