/*
 * Wraps Firebase Remote Config as a static, process-wide store that the rest of the app reads
 * typed values from by key. init stores the callback and params, sets the fetch settings, the
 * defaults resource and the device custom signals, and once those tasks finish it marks the helper
 * ready and starts a fetch-and-activate that repeats every three hours. Readers return a fallback
 * (false, 0 or null) until ready, and signal updates made before then are queued and replayed when
 * readiness is reached. Each fetch reports back on the main thread, where the first report marks
 * readiness and later successful ones trigger onRefresh if com_VersionId changed.
 */
package com.welvelix.common.remoteconfig;

import android.annotation.SuppressLint;
import android.os.Build;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.CustomSignals;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.welvelix.common.AppContext;
import com.welvelix.common.InstallReferrerHelper;
import com.welvelix.common.ThLog;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.roms.SamsungUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrcHelper {
    private static final ThLog gDebug = ThLog.createCommonLogger(ThLog.getDecryptedLogTag("211D0C2C3A0B06021D"));
    private static FirebaseRemoteConfig mFirebaseRemoteConfig;

    private static RemoteConfigParams mParams;

    /**
     * Enforced by a separate watchdog thread in firebaseRemoteFetchAndActivate, on top of the
     * 10-second fetch timeout given to the SDK settings, so onFetchComplete runs even if the SDK
     * task never completes.
     */
    private static final int FETCH_TIMEOUT_IN_SECONDS = 15; // 获取超时时间

    private static FrcHelperCallback gCallback;

    private static final String CUSTOM_SIGNAL_IS_SAMSUNG_DEVICE = "th_is_samsung_device";

    private static final String CUSTOM_SIGNAL_MANUFACTURER = "th_manufacturer";

    private static final String CUSTOM_SIGNAL_IS_CPC = "th_is_cpc";

    private static final String CUSTOM_SIGNAL_FIRST_OPEN_TIME = "th_first_open_time";

    private static final String CUSTOM_SIGNAL_FRESH_INSTALL_VERSION_CODE = "th_fresh_install_version_code";

    private static final String CUSTOM_SIGNAL_IS_UPDATED_FROM_OLD_VERSION = "th_is_updated_from_old_version";

    /**
     * Zero means no version recorded yet, so the first successful refresh always fires onRefresh.
     */
    private static volatile long gLastRefreshedFrcVersionId = 0L;

    /**
     * 3 * 3600 * 1000 = 10,800,000 ms, i.e. three hours between automatic fetches.
     */
    private static final long AUTO_REFRESH_RATE = 3 * 3600 * 1000L;

    private static boolean sIsReady = false; // isReady 指返回if ready callback
    /**
     * When true, readiness waits for a fetch unless values fetched from the remote are already
     * active; when false, the helper becomes ready as soon as the defaults are set.
     */
    private static boolean sOnReadyDelayModeEnabled = true; // 延迟触发onReady
    /**
     * Guarded by sPendingSignalLock; holds updateSignal calls made before readiness, to be
     * replayed by flushPendingSignalUpdates.
     */
    private static final List<Runnable> sPendingSignalUpdates = new ArrayList<>();
    private static final Object sPendingSignalLock = new Object();

    /**
     * Read in actionWhenConfigSet, so it only has an effect if called before the initial setup
     * tasks complete.
     */
    public static void setOnReadyDelayMode(boolean enable) {
        sOnReadyDelayModeEnabled = enable;
    }

    /**
     * Params must be stored before initFirebaseRemoteConfig runs, because setDefaultCustomSignals
     * reads mParams.
     */
    public static void init(int resId, RemoteConfigParams params, FrcHelperCallback callback) {
        gCallback = callback;
        mParams = params;
        initFirebaseRemoteConfig(resId);

        handleInstallSource();
    }

    /**
     * If the install source is not yet known, the cpc signal is sent from the listener once the
     * referrer arrives; otherwise it is sent right away. Either way it goes through updateSignal,
     * so it is queued if the helper is not ready yet.
     */
    private static void handleInstallSource() {
        String installSource = InstallReferrerHelper.getInstallSource(AppContext.get());
        if ("unknown".equals(installSource)) {
            InstallReferrerHelper.addListener(new InstallReferrerHelper.Listener() {
                @Override
                public void onInstallReferrerAvailable(String source, String referrerUrl) {
                    // Re-reads the stored source instead of using the callback's parameter, so the
                    // value comes from what InstallReferrerHelper recorded.
                    boolean isCpc = "cpc".equals(InstallReferrerHelper.getInstallSource(AppContext.get()));
                    updateSignal(new CustomSignals.Builder()
                            .put(CUSTOM_SIGNAL_IS_CPC, String.valueOf(isCpc))
                            .build());
                }

                @Override
                public void onInstallReferrerError(int error) {
                    gDebug.e("InstallReferrerHelper onInstallReferrerError: " + error);
                }
            });
            InstallReferrerHelper.recordInstallSource(AppContext.get());
        } else {
            updateSignal(new CustomSignals.Builder()
                    .put(CUSTOM_SIGNAL_IS_CPC, String.valueOf("cpc".equals(installSource)))
                    .build());
        }
    }

    // 检查是否曾从远程成功获取过配置
    private static boolean hasEverFetchFromRemoteSuccessfully() {
        // The value's source is remote only when fetched values have been activated, including
        // ones persisted from an earlier app session.
        return mFirebaseRemoteConfig.getValue("com_VersionId").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE;
    }

    /**
     * In test mode a "test_" variant wins if it exists: for key "foo", "test_foo" is returned when
     * present, else "foo". Callers check isReady first, which exist also requires.
     */
    private static String getRealKey(String key) {
        if (AppRemoteConfigHost.isTestEnabled(AppContext.get())) {
            String testKeyName = "test_" + key;
            if (exist(testKeyName)) {
                return testKeyName;
            }
        }
        return key;
    }

    /**
     * 更新自定义Signal，Frc未就绪时先缓存，就绪后再执行
     *
     * @param signals 需要更新的 {@link CustomSignals}
     */
    @SuppressLint("VisibleForTests")
    public static <T> void updateSignal(CustomSignals signals) {
        synchronized (sPendingSignalLock) {
            if (!isReady()) {
                gDebug.d("Frc is not ready, cache updateSignal. ");
                sPendingSignalUpdates.add(new Runnable() {
                    @Override
                    public void run() {
                        doUpdateSignal(signals);
                    }
                });
                return;
            }
        }

        doUpdateSignal(signals);
    }

    /**
     * whenAllComplete finishes even if setting the signals fails, so a refetch is always started
     * afterwards to pick up values targeted by the new signals.
     */
    private static void doUpdateSignal(CustomSignals signals) {
        Tasks.whenAllComplete(mFirebaseRemoteConfig.setCustomSignals(signals))
                .addOnCompleteListener(new OnCompleteListener<List<Task<?>>>() {
                    @Override
                    public void onComplete(@NonNull Task<List<Task<?>>> task) {
                        refresh();
                    }
                });
    }

    /**
     * The list is copied and cleared under the lock, then run outside it, so doUpdateSignal never
     * runs while the lock is held; one failing runnable is logged and the rest still run.
     */
    private static void flushPendingSignalUpdates() {
        final List<Runnable> sCopiedList;
        synchronized (sPendingSignalLock) {
            if (sPendingSignalUpdates.isEmpty()) {
                return;
            }

            sCopiedList = new ArrayList<>(sPendingSignalUpdates);
            sPendingSignalUpdates.clear();
        }

        gDebug.d("Flush pending updateSignal, count: " + sCopiedList.size());
        for (Runnable runnable : sCopiedList) {
            try {
                runnable.run();
            } catch (Exception e) {
                gDebug.e(e);
            }
        }
    }

    /**
     * @param key The name of the parameter.
     * @return 字段是否存在，即：是否可以根据 key 获取到 value
     */
    @SuppressLint("VisibleForTests")
    public static boolean exist(String key) {
        if (!isReady()) {
            gDebug.d("Frc is not ready. Key: " + key);
            return false;
        }

        try {
            Field configCacheField = FirebaseRemoteConfig.class.getDeclaredField("activatedConfigsCache");
            configCacheField.setAccessible(true);
            ConfigCacheClient client = (ConfigCacheClient) configCacheField.get(mFirebaseRemoteConfig);
            if (client != null && exist(client, key)) {
                return true;
            }

            configCacheField = FirebaseRemoteConfig.class.getDeclaredField("defaultConfigsCache");
            configCacheField.setAccessible(true);
            client = (ConfigCacheClient) configCacheField.get(mFirebaseRemoteConfig);
            return client != null && exist(client, key);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            gDebug.e(e);
            return mFirebaseRemoteConfig.getValue(key).getSource() != FirebaseRemoteConfig.VALUE_SOURCE_STATIC;
        }
    }

    /**
     * getBlocking waits for the cache to load; a missing container or configs object means the key
     * is absent.
     */
    private static boolean exist(ConfigCacheClient client, String key) {
        ConfigContainer container = client.getBlocking();
        if (container == null) {
            return false;
        }

        JSONObject json = container.getConfigs();
        if (json == null) {
            return false;
        }

        return json.has(key);
    }

    /**
     * @param key 要获取的 key
     * @return 返回 key 对应的boolean值，若key不存在，则返回false
     */
    public static boolean getBoolean(String key) {
        if (!isReady()) {
            gDebug.d("Frc is not ready, key:" + key);
            return false;
        }

        key = getRealKey(key);
        if (!exist(key)) {
            return false;
        }

        return mFirebaseRemoteConfig.getBoolean(key);
    }

    /**
     * key不存在，返回null
     *
     * @param key 要获取的 key
     * @return 返回 key 对应的String值，若key不存在，则返回null
     */
    public static String getString(String key) {
        if (!isReady()) {
            gDebug.d("Frc is not ready. Key:" + key);
            return null;
        }

        key = getRealKey(key);
        if (!exist(key)) {
            return null;
        }

        // Surrounding whitespace from the configured value is trimmed.
        return mFirebaseRemoteConfig.getString(key).trim();
    }

    /**
     * key不存在，返回0
     *
     * @param key 要获取的 key
     * @return 返回 key 对应的long值，若key不存在，则返回0
     */
    public static long getLong(String key) {
        if (!isReady()) {
            gDebug.d("Frc is not ready. Key:" + key);
            return 0;
        }

        key = getRealKey(key);
        if (!exist(key)) {
            return 0;
        }

        return mFirebaseRemoteConfig.getLong(key);
    }

    /**
     * key不存在，返回0
     *
     * @param key 要获取的 key
     * @return 返回 key 对应的double值，若key不存在，则返回0
     */
    public static double getDouble(String key) {
        if (!isReady()) {
            gDebug.d("Frc is not ready. Key:" + key);
            return 0;
        }

        key = getRealKey(key);
        if (!exist(key)) {
            return 0;
        }

        return mFirebaseRemoteConfig.getDouble(key);
    }

    /**
     * key不存在，返回null
     *
     * @param key 要获取的 key
     * @return 返回 key 对应的JSONObject，若key不存在，则返回null
     */
    public static JSONObject getJsonObject(String key) {
        if (!isReady()) {
            gDebug.d("Frc is not ready. Key:" + key);
            return null;
        }

        key = getRealKey(key);
        if (!exist(key)) {
            return null;
        }


        // A value that is not valid JSON is logged and yields null, the same as a missing key.
        String jsonStr = mFirebaseRemoteConfig.getString(key);
        try {
            return new JSONObject(jsonStr);
        } catch (JSONException e) {
            gDebug.e(e);
        }
        return null;
    }

    /**
     * key不存在，返回null
     *
     * @param key 要获取的 key
     * @return 返回 key 对应的JSONArray，若key不存在，则返回null
     */
    public static JSONArray getJsonArray(String key) {
        if (!isReady()) {
            gDebug.d("Frc is not ready. Key:" + key);
            return null;
        }

        key = getRealKey(key);
        if (!exist(key)) {
            return null;
        }

        String jsonStr = mFirebaseRemoteConfig.getString(key);
        try {
            return new JSONArray(jsonStr);
        } catch (JSONException e) {
            gDebug.e(e);
        }
        return null;
    }

    /**
     * Both conditions are needed: the instance exists as soon as init runs, but sIsReady is set
     * only after setup or the first fetch.
     */
    public static boolean isReady() {
        return mFirebaseRemoteConfig != null && sIsReady;
    }

    /**
     * Returns 0 when not ready or when com_VersionId is absent; onFrcRefreshed compares this
     * against the last value seen.
     */
    public static long getVersionId() {
        return FrcHelper.getLong("com_VersionId");
    }

    /**
     * whenAllComplete waits for all three setup tasks, successful or not, then actionWhenConfigSet
     * runs on the main thread.
     */
    private static void initFirebaseRemoteConfig(int resId) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().
                setMinimumFetchIntervalInSeconds(1). // 最小获取间隔
                        setFetchTimeoutInSeconds(10). // 远程配置获取的超时时间
                        build();

        Task<Void> setConfigSettingsTask = mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        Task<Void> satDefaultTask = mFirebaseRemoteConfig.setDefaultsAsync(resId);

        //设置自定义标签
        Task<Void> setCustomSignalsTask = setDefaultCustomSignals();

        gDebug.d("setConfigSettingsTask, setDefaultTask and setCustomSignalsTask");

        Tasks.whenAllComplete(setConfigSettingsTask, satDefaultTask, setCustomSignalsTask)
                .addOnCompleteListener(new OnCompleteListener<List<Task<?>>>() {
                    @Override
                    public void onComplete(@NonNull final Task<List<Task<?>>> task) {
                        AppContext.runOnMainUiThread(new Runnable() {
                            @Override
                            public void run() {
                                actionWhenConfigSet();
                            }
                        });
                    }
                });
    }

    private static Task<Void> setDefaultCustomSignals() {
        // Version code 0 means it could not be read, and the "updated" signal is then false.
        int currentVersionCode = getCurrentAppVersionCode();

        CustomSignals customSignals = new CustomSignals.Builder()
                .put(CUSTOM_SIGNAL_IS_SAMSUNG_DEVICE, String.valueOf(SamsungUtils.isSamsung()))
                .put(CUSTOM_SIGNAL_MANUFACTURER, Build.MANUFACTURER)
                .put(CUSTOM_SIGNAL_FIRST_OPEN_TIME, mParams.freshInstallTime)
                .put(CUSTOM_SIGNAL_FRESH_INSTALL_VERSION_CODE, mParams.freshInstallVersionCode)
                .put(CUSTOM_SIGNAL_IS_UPDATED_FROM_OLD_VERSION, String.valueOf(currentVersionCode != 0 && mParams.freshInstallVersionCode != currentVersionCode))
                .build();
        return mFirebaseRemoteConfig.setCustomSignals(customSignals);
    }

    /**
     * Returns 0 when version info is unavailable.
     */
    private static int getCurrentAppVersionCode() {
        AndroidUtils.VersionInfo versionInfo = AndroidUtils.getVersionInfo(AppContext.get(), AppContext.get().getPackageName());
        if (versionInfo != null) {
            return versionInfo.versionCode;
        }
        return 0;
    }

    /**
     * Readiness comes now if delay mode is off or remote values are already active; otherwise it
     * waits for the first fetch report in onFetchComplete. A fetch starts either way, and the
     * timer repeats it every three hours on the main thread.
     */
    private static void actionWhenConfigSet() {
        if (!sOnReadyDelayModeEnabled || hasEverFetchFromRemoteSuccessfully()) {
            sIsReady = true;
            flushPendingSignalUpdates();
            if (null != gCallback) {
                gCallback.onReady();
            }
        }

        firebaseRemoteFetchAndActivate();

        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                AppContext.runOnMainUiThread(new Runnable() {
                    @Override
                    public void run() {
                        firebaseRemoteFetchAndActivate();
                    }
                });
            }
        }, AUTO_REFRESH_RATE, AUTO_REFRESH_RATE);
    }

    /**
     * 从Firebase获取配置并激活，超时或完成后回调 onFetchComplete
     */
    private static void firebaseRemoteFetchAndActivate() {
        gDebug.d("firebaseRemoteFetchAndActivate");

        //手动检测是否超时
        final CountDownLatch latch = new CountDownLatch(1);
        Thread timeoutThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Returns false only when the wait times out without countDown.
                    boolean await = latch.await(FETCH_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS);
                    if (!await) {
                        gDebug.d("timeout after " + FETCH_TIMEOUT_IN_SECONDS + " s");
                        AppContext.runOnMainUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If the SDK task finishes after this, its listener still calls
                                // onFetchComplete with the real result.
                                onFetchComplete(false);
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    gDebug.e(e);
                }
            }
        });
        timeoutThread.start();

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        gDebug.d("Fetch and activate complete. Result: " + task.isSuccessful());
                        // Counted down before posting the result, so a fetch that completes in
                        // time stops the watchdog from also reporting.
                        latch.countDown();
                        AppContext.runOnMainUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onFetchComplete(task.isSuccessful());
                            }
                        });
                    }
                });

    }

    /**
     * The first report marks readiness whether or not the fetch succeeded, so readers then fall
     * back to defaults. Later reports only matter when successful.
     */
    private static void onFetchComplete(boolean isFetchAndActivateSuccessful) {
        if (!sIsReady) {
            sIsReady = true;
            flushPendingSignalUpdates();
            gDebug.d("OnReady callback hasn't called. Call onReady callback");
            if (gCallback != null) {
                gCallback.onReady();
            }
        } else {
            if (isFetchAndActivateSuccessful) {
                onFrcRefreshed();
            }
        }
    }

    /**
     * Does nothing before readiness; queued signal updates call it only after sIsReady is set, so
     * they do trigger a fetch.
     */
    public static void refresh() {
        if (isReady() && mFirebaseRemoteConfig != null) {
            firebaseRemoteFetchAndActivate();
        }
    }

    /**
     * Synchronized so overlapping refresh reports compare and update the version id one at a time.
     * E.g. last 0 → callback; last 12, now 12 → no callback; last 12, now 13 → callback and 13
     * stored.
     */
    private static synchronized void onFrcRefreshed() {
        gDebug.d("==> onFrcRefreshed");
        clearCache();
        long currentFrcVersionId = getVersionId();
        if (gLastRefreshedFrcVersionId <= 0 || gLastRefreshedFrcVersionId != currentFrcVersionId) {
            gLastRefreshedFrcVersionId = currentFrcVersionId;
            if (gCallback != null) {
                gCallback.onRefresh();
            }
        }
    }

    public static void clearCache() {
    }

    /**
     * onReady is called when the helper first becomes ready, on the main thread; onRefresh follows
     * a successful later fetch whose com_VersionId differs from the last one seen.
     */
    public interface FrcHelperCallback {
        void onReady();

        void onRefresh();
    }
}
