/*
 * Sends one analytics event per HTTP POST to the tracking server and reports whether it was
 * accepted. A lazily created singleton holds one OkHttpClient whose timeouts come from a default
 * TrackerConfig. track serializes the event together with the common properties, posts the JSON to
 * the base URL plus /event, and returns true only for status 200. Network failures escape as
 * IOException, which ThinkAnalytics uses to decide which events to cache.
 */
package com.welvelix.common.track.thinkanalytics;

import android.content.Context;

import com.welvelix.common.ThLog;
import com.welvelix.common.track.thinkanalytics.model.Event;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkTrackerApi {
    public final static String THINK_ACCOUNT_SERVICE_STAGING_HOST = "analytics-api-test.tracker.example";
    public final static String THINK_ACCOUNT_SERVICE_PRODUCT_HOST = "analytics-api.tracker.example";
    private static final ThLog gDebug = ThLog.createCommonLogger("ThinkTrackerApi");
    private static final String URL_TRACK = "/event";
    /**
     * Volatile so double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ThinkTrackerApi gInstance;

    private final Context mAppContext;
    private final OkHttpClient mHttpClient;

    private ThinkTrackerApi(Context context) {
        mAppContext = context.getApplicationContext();
        // Used with its defaults, so connect, read and write timeouts are each 10 000 ms.
        TrackerConfig config = new TrackerConfig();
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(config.mConnectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.mReadTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(config.mWriteTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public static ThinkTrackerApi getInstance(Context context) {
        if (gInstance == null) {
            synchronized (ThinkTrackerApi.class) {
                if (gInstance == null) {
                    gInstance = new ThinkTrackerApi(context);
                }
            }
        }
        return gInstance;
    }

    // Base server URL
    private String getBaseServerUrl() {
        String urlHost = THINK_ACCOUNT_SERVICE_PRODUCT_HOST;
        if (System.getProperty("standin.server.url") != null) {
            return System.getProperty("standin.server.url") + "/track/v1";
        }
        return "https://" + urlHost + "/v1";
    }

    public boolean track(Event event) throws IOException {
        // A null event, or one that fails to serialize, returns false without any network call.
        if (event == null) {
            return false;
        }
        final MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonObject;
        try {
            jsonObject = event.toJsonWithCommonProperties();
        } catch (Exception e) {
            gDebug.d("Error preparing or sending events: " + e.getMessage());
            return false;
        }
        String postString = String.valueOf(jsonObject);
        gDebug.d("track data: " + postString);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE, postString);
        Request.Builder requestBuilder = new Request.Builder()
                .url(getBaseServerUrl() + URL_TRACK);
        setCommonRequestHeader(requestBuilder);
        Request request = requestBuilder
                .post(requestBody)
                .build();

        // try-with-resources closes the response on every path; an IOException from execute
        // propagates to the caller.
        try (Response response = mHttpClient.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                gDebug.d("responseBody is null");
                return false;
            }
            String responseString = responseBody.string();
            // The body is parsed as JSON before the status is checked, so even a 200 with a
            // non-JSON body ends in the JSONException branch and returns false.
            final JSONObject respJson = new JSONObject(responseString);
            if (response.code() == 200) {
                return true;
            } else {
                // A non-200 body must contain "code" and "message"; if either is missing, getInt
                // or getString throws JSONException, and the result is also false.
                int errorCode = respJson.getInt("code");
                String errorMsg = respJson.getString("message");
                gDebug.e("track Event failed, errorCode: " + errorCode + ", errorMsg: " + errorMsg);
                return false;
            }
        } catch (JSONException e) {
            gDebug.e("JSONException when track Event: ", e);
            return false;
        }
    }

    private void setCommonRequestHeader(Request.Builder requestBuilder) {
        requestBuilder.addHeader("Accept", "application/json");
        requestBuilder.addHeader("Content-Type", "application/json");
    }

    /**
     * Fluent holder for the client timeouts in milliseconds; each setter returns this so calls can
     * be chained.
     */
    public static class TrackerConfig {
        private long mConnectionTimeout = 10 * 1000;
        private long mReadTimeout = 10 * 1000;
        private long mWriteTimeout = 10 * 1000;

        public TrackerConfig setConnectionTimeout(long connectionTimeout) {
            mConnectionTimeout = connectionTimeout;
            return this;
        }

        public TrackerConfig setReadTimeout(long readTimeout) {
            mReadTimeout = readTimeout;
            return this;
        }

        public TrackerConfig setWriteTimeout(long writeTimeout) {
            mWriteTimeout = writeTimeout;
            return this;
        }
    }
}
