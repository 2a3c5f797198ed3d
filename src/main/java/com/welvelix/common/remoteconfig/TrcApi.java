/*
 * Fetches a remote configuration over HTTP with OkHttp and turns the reply into a Result.
 * request() builds a GET URL from a base chosen by the static flags plus a RequestParams, enqueues
 * it, and reports one of onSuccess, onNoChange or onFailure on the caller's RequestCallback from
 * OkHttp's callback thread. parse() reads the JSON body into a config id and a content object.
 * When tracking is on, each outcome is also sent as an analytics event with a result field and
 * either an error message or a bucketed response time.
 */
package com.welvelix.common.remoteconfig;

import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.util.IOUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TrcApi {

    private static final String URL_BASE_GLOBAL = "https://config-global.example/api/v1/config";
    private static final String URL_BASE_CHINA = "https://config-cn.example/api/v1/config";

    private static final String REQUEST_KEY_PRODUCT_CODE = "product_code";
    private static final String REQUEST_KEY_APP_VERSION_CODE = "app_version_code";
    private static final String REQUEST_KEY_LANGUAGE = "language";
    private static final String REQUEST_KEY_REGION = "region";
    private static final String REQUEST_KEY_USER_RANDOM_NUMBER = "user_random_number";
    private static final String REQUEST_KEY_INSTALL_CHANNEL = "install_channel";
    private static final String REQUEST_KEY_LAST_CONFIG_ID = "last_config_id";
    private static final String REQUEST_KEY_OS_VERSION_CODE = "os_version_code";

    private static final String JSON_KEY_CONFIG_ID = "version_tag";
    private static final String JSON_KEY_CONFIG_CONTENT = "config";

    private static final ThLog gDebug = ThLog.createCommonLogger(ThLog.getDecryptedLogTag("3307060A3435130A001B011C0818010608252F0E"));
    private static final String EVENT_ID_THINK_REMOTE_CONFIG_REQUEST_RESULT = "think_remote_config";
    /**
     * Process-wide, set by setTrackStatus and read at each outcome; when false no analytics event
     * is sent.
     */
    private static boolean gTrackStatus = false;
    /**
     * Read at request time: true, the default, selects the China base URL and false the global
     * one.
     */
    private static boolean gUseChinaUrl = true;

    public static void setTrackStatus(boolean isTrackable) {
        gTrackStatus = isTrackable;
    }

    public static void setUseChinaUrl(boolean useChinaUrl) {
        gUseChinaUrl = useChinaUrl;
    }

    /**
     * Returns at once when callback is null, before any network work; otherwise the result arrives
     * only through callback, asynchronously.
     */
    public static void request(RequestParams params, final RequestCallback callback) {

        if (callback == null) {
            gDebug.e("Callback is null");
            return;
        }

        // A new client is built on every call, with a 3-second connect timeout and a 10-second
        // read timeout.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        String urlBase = gUseChinaUrl ? URL_BASE_CHINA : URL_BASE_GLOBAL;
        // When this system property is set, it replaces the base URL entirely and wins over
        // gUseChinaUrl.
        if (System.getProperty("standin.server.url") != null) {
            urlBase = System.getProperty("standin.server.url") + "/config/api/v1/config";
        }
        // trcId is appended as an already encoded path segment, so it is not escaped again; the
        // rest become escaped query parameters, and String.valueOf turns a null language or region
        // into the text "null".
        Uri uri = Uri.parse(urlBase).buildUpon()
                .appendEncodedPath(params.trcId)
                .appendQueryParameter(REQUEST_KEY_PRODUCT_CODE, params.productCode)
                .appendQueryParameter(REQUEST_KEY_APP_VERSION_CODE, String.valueOf(params.appVersionCode))
                .appendQueryParameter(REQUEST_KEY_LANGUAGE, String.valueOf(params.language))
                .appendQueryParameter(REQUEST_KEY_REGION, String.valueOf(params.region))
                .appendQueryParameter(REQUEST_KEY_USER_RANDOM_NUMBER, String.valueOf(params.userRandomNumber))
                .appendQueryParameter(REQUEST_KEY_INSTALL_CHANNEL, params.installChannel)
                .appendQueryParameter(REQUEST_KEY_LAST_CONFIG_ID, params.lastConfigId)
                .appendQueryParameter(REQUEST_KEY_OS_VERSION_CODE, String.valueOf(Build.VERSION.SDK_INT))
                .build();

        String urlString = uri.toString();
        gDebug.d("Request url: " + uri);

        Request request = new Request.Builder()
                .url(urlString)
                .build();

        // Elapsed-realtime start, unaffected by wall-clock changes, used for every elapsed-time
        // log and for the response_time bucket.
        final long startQueryTime = SystemClock.elapsedRealtime();

        Call call = httpClient.newCall(request);
        // OkHttp runs these methods on its own background thread, so callers must move any UI work
        // to the main thread themselves.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {

                long onFailureTime = SystemClock.elapsedRealtime();
                gDebug.e("Query failed, used time: " + (onFailureTime - startQueryTime));

                if (gTrackStatus) {
                    EasyTracker.getInstance().sendEvent(EVENT_ID_THINK_REMOTE_CONFIG_REQUEST_RESULT,
                            new EasyTracker.EventParamBuilder()
                                    .add("result", "failure")
                                    .add("error_message", e.getMessage())
                                    .build());
                }

                callback.onFailure();
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // The finally closes the response on every branch, including early returns and
                // exceptions, so the connection is released.
                try {
                    doOnResponse(c, response);
                } finally {
                    IOUtils.closeQuietly(response);
                }
            }

            private void doOnResponse(Call call, Response response) throws IOException {

                long onResponseTime = SystemClock.elapsedRealtime();
                final int code = response.code();
                // HTTP 304 (Not Modified) counts as a success for tracking and maps to onNoChange
                // without reading a body.
                if (code == 304) {
                    if (gTrackStatus) {
                        EasyTracker.getInstance().sendEvent(EVENT_ID_THINK_REMOTE_CONFIG_REQUEST_RESULT,
                                new EasyTracker.EventParamBuilder()
                                        .add("result", "success[304]")
                                        .add("response_time", getIntervalTimeGap(onResponseTime - startQueryTime))
                                        .build());
                    }

                    callback.onNoChange();
                    return;
                }

                if (code == 200) {
                    gDebug.d("Response OK, used time: " + (onResponseTime - startQueryTime));

                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        gDebug.e("Response body is null");
                        if (gTrackStatus) {
                            EasyTracker.getInstance().sendEvent(EVENT_ID_THINK_REMOTE_CONFIG_REQUEST_RESULT,
                                    new EasyTracker.EventParamBuilder()
                                            .add("result", "failure")
                                            .add("error_message", "Response NULL")
                                            .build());
                        }

                        callback.onFailure();
                    } else {
                        String responseString;
                        try {
                            // string() reads the whole body into memory; a read failure is logged
                            // and reported as onFailure with no tracking event.
                            responseString = responseBody.string();
                        } catch (IOException e) {
                            gDebug.e(e);
                            callback.onFailure();
                            return;
                        }
                        try {
                            // A body that is not a JSON object, or lacks either key, throws
                            // JSONException into the unexpected_json branch; an empty body yields
                            // null and still reaches onSuccess(null).
                            Result result = parse(responseString);
                            if (gTrackStatus) {
                                EasyTracker.getInstance().sendEvent(EVENT_ID_THINK_REMOTE_CONFIG_REQUEST_RESULT,
                                        new EasyTracker.EventParamBuilder()
                                                .add("result", "success")
                                                .add("response_time", getIntervalTimeGap(onResponseTime - startQueryTime))
                                                .build());
                            }
                            callback.onSuccess(result);
                        } catch (JSONException e) {
                            gDebug.e(e);
                            if (gTrackStatus) {
                                EasyTracker.getInstance().sendEvent(EVENT_ID_THINK_REMOTE_CONFIG_REQUEST_RESULT,
                                        new EasyTracker.EventParamBuilder()
                                                .add("result", "failure")
                                                .add("error_message", "Code:" + code + ", unexpected_json")
                                                .build());
                            }

                            callback.onFailure();
                        }
                    }

                    return;
                }

                // Any status other than 200 and 304, such as 404 or 500, ends here as a failure
                // tagged with the code.
                gDebug.d("Query failed, response code: " + code + ", used time: " + (onResponseTime - startQueryTime));
                if (gTrackStatus) {
                    EasyTracker.getInstance().sendEvent(EVENT_ID_THINK_REMOTE_CONFIG_REQUEST_RESULT,
                            new EasyTracker.EventParamBuilder()
                                    .add("result", "failure")
                                    .add("error_message", "Code:" + code)
                                    .build());
                }

                callback.onFailure();
            }
        });
    }

    /**
     * Returns null for a null or empty string instead of throwing. getString and getJSONObject are
     * strict, so a missing version_tag or config key, or a config value that is not an object,
     * throws JSONException rather than giving a partial Result.
     */
    @Nullable
    public static Result parse(String responseString) throws JSONException {
        if (TextUtils.isEmpty(responseString)) {
            return null;
        }

        JSONObject root = new JSONObject(responseString);

        gDebug.d("Result: " + root);

        Result result = new Result();
        result.configId = root.getString(JSON_KEY_CONFIG_ID);
        result.configContent = root.getJSONObject(JSON_KEY_CONFIG_CONTENT);
        return result;
    }

    /**
     * Buckets milliseconds into a 200 ms range: 450 gives 450/200*200 = 400 and 650/200*200 = 600,
     * so "400-600"; the boundary value 400 also gives "400-600".
     */
    private static String getIntervalTimeGap(long time) {
        return time / 200 * 200 + "-" + ((time + 200) / 200 * 200);
    }

    public interface RequestCallback {
        void onSuccess(Result result);
        void onFailure();
        void onNoChange();
    }

    public static class Result {
        String configId;
        JSONObject configContent;
    }

    /**
     * Filled in by TrcHelper before request(); trcId becomes the URL path segment and the rest
     * query parameters, and request() itself adds the OS API level.
     */
    public static class RequestParams {
        String trcId;
        String productCode;
        int appVersionCode;
        public String language;
        public String region;
        int userRandomNumber;
        String installChannel;
        String lastConfigId;
    }
}
