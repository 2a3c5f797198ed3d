/*
 * Keeps the app's remote configuration as one in-memory JSON object and answers typed lookups from
 * it. init() stores the callbacks, loads the cached config or else the bundled raw default, then
 * fetches from the server unless the last refresh is under 12 hours old. A successful fetch
 * persists the id, content and time through TrcCache, replaces the in-memory object, and posts
 * onReady (in wait-for-network mode) and onRefresh to the main thread. All state is static, so
 * there is one configuration per process, and init must run before the getters and refresh methods
 * return anything but defaults.
 */
package com.welvelix.common.remoteconfig;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RawRes;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.util.AndroidUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrcHelper {
    private static final ThLog gDebug = ThLog.createCommonLogger("TrcHelper");
    /**
     * Minimum gap between fetches started by refresh(): 15 minutes in milliseconds.
     */
    private static final long REFRESH_PERIOD = 15 * 60 * 1000L;
    /**
     * Window applied at init: a fetch happens only if the last stored refresh is 12 hours old or
     * more, absent, or in the future.
     */
    private static final long REFRESH_PERIOD_WHEN_INIT = 12 * 60 * 60 * 1000L;

    private static Context gAppContext;
    /**
     * Null until init's loadData(), which always leaves it non-null, so isReady() turns true
     * during init even if the network never answers.
     */
    private static JSONObject gData;
    private static ThinkRemoteConfigCallback gCallback;
    private static InitParamsCallback gParamsCallback;

    /**
     * When true, init holds back onReady until the first successful fetch unless a cached config
     * already exists; it must be set before init to matter.
     */
    private static boolean sOnReadyWhenFirstNetFetch;
    /**
     * Whether onReady has been delivered; volatile because init writes it on the caller's thread
     * and the fetch path on the main thread.
     */
    private static volatile boolean sIsReady;

    /**
     * 设置是在第一次从网络拉取时收到回调 否则缓存存在时立即回调
     * @param onReadyWhenFirstNetFetch
     */
    public static void setOnReadyWhenFirstNetFetch(boolean onReadyWhenFirstNetFetch) {
        sOnReadyWhenFirstNetFetch = onReadyWhenFirstNetFetch;
    }

    public static boolean isOnReadyWhenFirstNetFetch(){
        return sOnReadyWhenFirstNetFetch;
    }

    /**
     * In test mode a test_-prefixed key overrides the plain key only when present, e.g. "limit"
     * reads test_limit if it exists and limit otherwise.
     */
    private static String getRealKey(String key){
        if(AppRemoteConfigHost.isTestEnabled(gAppContext)){
            String testKey = "test_" + key;
            if(isKeyExist(testKey)){
                return testKey;
            }
        }

        return key;
    }

    private static boolean isKeyExist(String key){
        return gData != null && gData.has(key);
    }

    public static void init(Context appContext, InitParamsCallback paramsCallback, ThinkRemoteConfigCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("InitParamsCallback shouldn't be null");
        }

        // Order matters: these fields must be set before loadData, which reads gParamsCallback for
        // the default resource, and loadData must run before refreshIfNotIn, because forceRefresh
        // does nothing while gData is null.
        gAppContext = appContext;
        gParamsCallback = paramsCallback;
        gCallback = callback;

        loadData();
        refreshIfNotIn(REFRESH_PERIOD_WHEN_INIT);

        if (gCallback != null) {
            // Report ready now unless the caller asked to wait for the network and no cache
            // exists; then onReady comes from the first successful fetch.
            if (!sOnReadyWhenFirstNetFetch || TrcCache.getConfigContent(gAppContext) != null) {
                sIsReady = true;
                gCallback.onReady();
            }
        }
    }

    public static void setTrackStatus(boolean canTrack){
        TrcApi.setTrackStatus(canTrack);
    }

    /**
     * Before init the default is returned; afterwards a missing key, or a value JSONObject cannot
     * coerce, also yields defaultValue, while a string such as "5" coerces to 5.
     */
    public static long getLong(String key, long defaultValue) {
        if (!isReady()) {
            gDebug.e("Not inited. Return default for getLong. Key: " + key + ", defaultValue: " + defaultValue);
            return defaultValue;
        }

        key = getRealKey(key);
        return gData.optLong(key, defaultValue);
    }

    public static double getDouble(String key, double defaultValue) {
        if (!isReady()) {
            gDebug.e("Not inited. Return default for getDouble. Key: " + key + ", defaultValue: " + defaultValue);
            return defaultValue;
        }

        key = getRealKey(key);
        return gData.optDouble(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        if (!isReady()) {
            gDebug.e("Not inited. Return default for getInt. Key: " + key + ", defaultValue: " + defaultValue);
            return defaultValue;
        }

        key = getRealKey(key);
        return gData.optInt(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        if (!isReady()) {
            gDebug.e("Not inited. Return default for getString. Key: " + key + ", defaultValue: " + defaultValue);
            return defaultValue;
        }

        key = getRealKey(key);
        return gData.optString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (!isReady()) {
            gDebug.e("Not inited. Return default for getBoolean. Key: " + key + ", defaultValue: " + defaultValue);
            return defaultValue;
        }

        key = getRealKey(key);
        return gData.optBoolean(key, defaultValue);
    }

    /**
     * These read gData without the isReady check, so they must only be called after init.
     */
    public static JSONObject getJsonObject(String key, JSONObject defaultValue) {
        key = getRealKey(key);
        JSONObject object = gData.optJSONObject(key);
        if (object == null) {
            object = defaultValue;
        }

        return object;
    }

    public static JSONArray getJsonArray(String key, JSONArray defaultValue) {
        key = getRealKey(key);
        JSONArray jsonArray = gData.optJSONArray(key);
        if (jsonArray == null) {
            jsonArray = defaultValue;
        }

        return jsonArray;
    }

    /**
     * Fetches unconditionally when force refresh is enabled or no positive refresh time is stored;
     * otherwise only when 15 minutes or more have passed.
     */
    public static void refresh() {
        if (!isReady()) {
            gDebug.e("Not inited. Do nothing when refresh");
            return;
        }

        long lastRefreshTime = TrcCache.getLastRefreshTime(gAppContext);
        if(AppRemoteConfigHost.isForceRefreshEnabled(gAppContext) || lastRefreshTime <= 0){
            forceRefresh();
        } else{
            refreshIfNotIn(REFRESH_PERIOD);
        }
    }

    /**
     * Reads the com_VersionId key from the config itself, test_ rules included, unlike
     * getConfigId, which returns the id stored from the server.
     */
    public static long getVersionId() {
        if (!isReady()) {
            gDebug.e("Not inited. Return null as config id");
            return 0;
        }

        return getLong("com_VersionId", 0);
    }

    public static String getConfigId() {
        if (!isReady()) {
            gDebug.e("Not inited. Return null as config id");
            return null;
        }

        return TrcCache.getLastConfigId(gAppContext);
    }

    public static String getCachedConfigContent(){
        if (!isReady()) {
            gDebug.e("Not inited. Return null as config id");
            return null;
        }

        return TrcCache.getConfigContent(gAppContext);
    }


    private static void refreshIfNotIn(long time){
        long lastUpdateTime = TrcCache.getLastRefreshTime(gAppContext);
        long gap = System.currentTimeMillis() - lastUpdateTime;
        // Skips only when the last refresh lies strictly inside the window: with a stored time of
        // 0 the gap is huge, and a future time gives a negative gap, so both fetch; a refresh 10
        // minutes ago with a 15-minute window skips.
        if (gap > 0 && gap < time) {
            gDebug.d("In refresh period, skip refresh from server.");
            return;
        }

        forceRefresh();
    }

    /**
     * Ignores the refresh window but still needs a loaded config and a network connection,
     * returning without any callback when either is missing.
     */
    public static void forceRefresh() {
        if (!isReady()) {
            gDebug.e("Not inited. Do nothing when forceRefresh");
            return;
        }

        if (!AndroidUtils.isNetworkAvailable(gAppContext)) {
            gDebug.e("No network.");
            return;
        }

        TrcApi.RequestParams params = getRequestParam();
        TrcApi.request(params, new TrcApi.RequestCallback() {
            @Override
            public void onSuccess(TrcApi.Result result) {
                // A null Result from an empty body is ignored, leaving cache, refresh time and
                // gData untouched.
                if (result != null) {
                    clearCache();
                    // Persisting before swapping gData means a later init loads this same config,
                    // and the stored time is what refreshIfNotIn measures against.
                    TrcCache.setLastConfigId(gAppContext, result.configId);
                    String configContentString = result.configContent != null ? result.configContent.toString() : null;
                    TrcCache.setConfigContent(gAppContext, configContentString);
                    TrcCache.setLastRefreshTime(gAppContext, System.currentTimeMillis());

                    if (result.configContent != null) {
                        gData = result.configContent;
                    } else {
                        loadData();
                    }

                    if (gCallback != null) {
                        // onReady is delivered here only in wait-for-network mode and only if it
                        // has not fired yet; onRefresh follows after every successful fetch.
                        AppContext.runOnMainUiThread(() -> {
                            if(!sIsReady && sOnReadyWhenFirstNetFetch) {
                                gCallback.onReady();
                                sIsReady = true;
                            }

                            //确保onReady在onRefresh调用之前回调
                            gCallback.onRefresh();
                        });
                    }
                }
            }

            @Override
            public void onFailure() {
                gDebug.w("onFailure");
            }

            // A 304 still restarts the 15-minute and 12-hour windows; failures do not, so the next
            // refresh call retries.
            @Override
            public void onNoChange() {
                gDebug.d("onNoChange");
                TrcCache.setLastRefreshTime(gAppContext, System.currentTimeMillis());
            }
        });
    }

    /**
     * True once data is loaded, which is not the same as onReady having been delivered.
     */
    public static boolean isReady(){
        return gData != null;
    }

    public static void clearCache() {

    }

    /**
     * Read from the host callbacks at request time, so language or region changes apply to the
     * next fetch; lastConfigId is the id saved by the last successful fetch.
     */
    private static TrcApi.RequestParams getRequestParam() {
        TrcApi.RequestParams params = new TrcApi.RequestParams();

        params.installChannel = gParamsCallback.getInstallChannel();
        params.trcId = gParamsCallback.getTrcId();
        params.lastConfigId = TrcCache.getLastConfigId(gAppContext);
        params.language = gParamsCallback.getLanguage();
        params.region = gParamsCallback.getRegion();
        params.userRandomNumber = gParamsCallback.getUserRandomNumber();
        params.productCode = gParamsCallback.getProductCode();
        params.appVersionCode = gParamsCallback.getAppVersionCode();
        return params;
    }

    /**
     * A cached string that parses replaces gData, and a parse error leaves gData as it was. Only
     * when gData is still null does it fall back to the raw default, and an absent, empty or
     * invalid default becomes an empty object, so gData is never null afterwards.
     */
    private static void loadData() {
        String content = TrcCache.getConfigContent(gAppContext);
        if (!TextUtils.isEmpty(content)) {
            try {
                gData = new JSONObject(content);
            } catch (JSONException e) {
                gDebug.e(e);
            }
        }

        if (gData == null) {
            gDebug.d("Failed to get config content from cache, read from default file");
            content = readRawFile();
            gDebug.d("Raw content: " + content);
            if (TextUtils.isEmpty(content)) {
                gDebug.d("The default data is empty");
                gData = new JSONObject();
            } else{
                try {
                    gData = new JSONObject(content);
                } catch (JSONException e) {
                    gData = new JSONObject();
                    gDebug.e(e);
                }
            }
        }
    }

    /**
     * A resource id of 0 means there is no bundled default; try-with-resources closes the stream,
     * and the bytes are decoded with the platform default charset.
     */
    private static String readRawFile() {
        int rawResId = gParamsCallback.getDefaultConfigResId();
        if(rawResId == 0){
            return null;
        }

        try (InputStream is = gAppContext.getResources().openRawResource(rawResId)) {
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            return new String(buffer);
        } catch (IOException e) {
            gDebug.e(e);
        }

        return null;
    }

    /**
     * When fired by a fetch both run on the main thread, but the onReady fired from init runs on
     * the thread that called init.
     */
    public interface ThinkRemoteConfigCallback {
        void onReady();

        void onRefresh();
    }

    /**
     * Queried at init for the default resource, and on every fetch for the request fields.
     */
    public interface InitParamsCallback {
        String getInstallChannel();

        String getTrcId();

        int getAppVersionCode();

        String getProductCode();

        String getLanguage();

        String getRegion();

        int getUserRandomNumber();

        @RawRes
        int getDefaultConfigResId();
    }
}
