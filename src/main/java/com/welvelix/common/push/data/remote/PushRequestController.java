/*
 * Registers this app installation with a push backend and later refreshes it by posting a signed
 * JSON description of the device and app. requestRegisterUser sends a request only while no uid is
 * stored, and it saves the uid the server returns. requestUpdateUser sends a request only once a
 * uid exists and a day has passed since the last stored success time. Both build the body through
 * newRegisterUserRequestParamsJson, which pairs an "instance_info" object with a SHA-1 "sign"
 * computed over a flat, key-sorted copy of the same fields. Each request is sent synchronously and
 * the reply is judged by checkIsResponseSuccess; each success stores the current time, which gates
 * the next update.
 */
package com.welvelix.common.push.data.remote;

import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Pair;

import com.welvelix.common.ThLog;
import com.welvelix.common.ThUserTrackManager;
import com.welvelix.common.push.PushConfigHost;
import com.welvelix.common.push.PushManager;
import com.welvelix.common.push.util.PushUtils;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.CustomLocaleUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送网络访问管理类
 */
public final class PushRequestController {

    private static final ThLog gDebug = ThLog.createCommonLogger("PushRequestController");

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile PushRequestController sInstance = null;

    private final Context mAppContext;

    private PushRequestController(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an Activity.
        mAppContext = context.getApplicationContext();
    }

    /**
     * The first caller's context creates the single instance; later calls ignore their argument
     * and return that same instance.
     */
    public static PushRequestController getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PushRequestController.class) {
                if (sInstance == null) {
                    sInstance = new PushRequestController(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * requestRegisterUser 注册推送，已有 uid 时不再注册
     * @param newFcmToken 新token
     */
    public Pair<Boolean, Boolean> requestRegisterUser(String newFcmToken) {
        gDebug.d("==> requestRegisterUser, token: " + newFcmToken);
        // Returns (attempted, succeeded). (false, false) means a uid is already stored and nothing
        // was sent; (true, x) means a request went out, and x tells whether a uid was saved.
        String uid = PushConfigHost.getUid(mAppContext);
        if (uid != null && !uid.isEmpty()) {
            return Pair.create(false, false);
        }
        // The ad id comes from the host app's init callback chain. Like the blocking execute()
        // call further down, it runs on the caller's thread, so callers need a background thread.
        String googleAdId = PushManager.getInstance(mAppContext)
                .getPushInitCallback()
                .getFetchGoogleAdIdCallback()
                .getGoogleAdId();
        boolean updateSuccess = requestRegisterUserInternal(newFcmToken, googleAdId);
        return Pair.create(true, updateSuccess);
    }

    /**
     * 更新推送用户信息，需要已有 uid
     */
    public Pair<Boolean, Boolean> requestUpdateUser(String newFcmToken) {
        gDebug.d("requestUpdateUser enter");
        String uid = PushConfigHost.getUid(mAppContext);
        if (uid == null || uid.isEmpty()) {
            gDebug.d("uid == null || uid.isEmpty()");
            return Pair.create(false, false);
        }
        //没有上次请求成功的时间，或距上次请求成功没有超过24小时，则不需要发出更新信息的请求
        long currentTime = System.currentTimeMillis();
        long lastUpdateTime = PushConfigHost.getLastPushUserAliveTime(mAppContext);
        // Example: the last success was 23 hours ago, which is under DAY_IN_MILLIS, so no request
        // is sent. Math.abs also skips the update when the stored time is ahead of the clock, and
        // a stored time of zero skips it as well.
        if (lastUpdateTime == 0 || (Math.abs(currentTime - lastUpdateTime) < DateUtils.DAY_IN_MILLIS)) {
            gDebug.d("lastTime is not need update");
            return Pair.create(false, false);
        }
        String googleAdId = PushManager.getInstance(mAppContext).getPushInitCallback().getFetchGoogleAdIdCallback().getGoogleAdId();
        boolean updateSuccess = requestUpdateUserInternal(newFcmToken, googleAdId);
        return Pair.create(true, updateSuccess);
    }

    /**
     * Returns true only when the reply passes checkIsResponseSuccess and carries a "data" object;
     * the uid in that object and the current time are then stored.
     */
    private boolean requestRegisterUserInternal(String newFcmToken, String googleAdId) {
        JSONObject jsonObject = newRegisterUserRequestParamsJson(newFcmToken, googleAdId);
        RequestBody body = newJsonRequestBody(jsonObject);
        // When the system property standin.server.url is set, its value plus
        // "/push/api/v1/installation/register" is the endpoint; otherwise the fixed address is
        // used.
        Request request = new Request.Builder()
                .url(System.getProperty("standin.server.url") == null ? "https://pushapi.example/api/v1/installation/register"
                        : System.getProperty("standin.server.url") + "/push/api/v1/installation/register")
                .post(body)
                .build();
        // try-with-resources closes the Response on every path. An IOException from the call ends
        // in the catch and yields false.
        try (Response response = PushOkHttpClientSingleton.getOkHttpClient().newCall(request).execute()) {
            gDebug.d("requestRegisterUser: enter");
            boolean succeed = false;
            Pair<Boolean, String> result = checkIsResponseSuccess(response);
            if (result.first) {
                try {
                    JSONObject jsonResponse = new JSONObject(result.second);
                    JSONObject data = jsonResponse.optJSONObject("data");
                    if (data != null) {
                        // optString gives "" when "uid" is absent, so an empty uid can be stored.
                        // requestRegisterUser treats an empty uid as absent and would register
                        // again.
                        PushConfigHost.setUid(mAppContext, data.optString("uid"));
                        PushConfigHost.setLastPushUserAliveTime(mAppContext, System.currentTimeMillis());
                        succeed = true;
                        gDebug.d("requestRegisterUser: success");
                    }
                } catch (JSONException e) {
                    gDebug.e("requestRegisterUser json error", e);
                }
            }
            return succeed;
        } catch (IOException e) {
            gDebug.e("requestRegisterUser exception", e);
        }
        return false;
    }

    /**
     * Sends the registration body plus the stored uid at the top level, next to "instance_info"
     * and "sign"; the uid is not among the signed fields.
     */
    private boolean requestUpdateUserInternal(String newFcmToken,  String googleAdId) {
        JSONObject jsonObject = newRegisterUserRequestParamsJson(newFcmToken, googleAdId);
        try {
            jsonObject.put("uid",  PushConfigHost.getUid(mAppContext));
        } catch (JSONException e) {
            gDebug.e("requestUpdateUserInternal: " + e.getMessage());
        }
        RequestBody body = newJsonRequestBody(jsonObject);
        Request request = new Request.Builder()
                .url(System.getProperty("standin.server.url") == null ? "https://pushapi.example/api/v1/installation/update"
                        : System.getProperty("standin.server.url") + "/push/api/v1/installation/update")
                .post(body)
                .build();
        try (Response response = PushOkHttpClientSingleton.getOkHttpClient().newCall(request).execute()) {
            gDebug.d("requestUpdateUser: enter");
            boolean succeed = false;
            Pair<Boolean, String> result = checkIsResponseSuccess(response);
            if (result.first) {
                // A success code is enough here. The reply body is not read further, and only the
                // alive time moves forward.
                PushConfigHost.setLastPushUserAliveTime(mAppContext, System.currentTimeMillis());
                succeed = true;
                gDebug.d("requestUpdateUser: success");
            }
            return succeed;
        } catch (IOException e) {
            gDebug.e("requestUpdateUser: " + e.getMessage());
        }
        return false;
    }

    /**
     * Produces the string form of the instance_info fields for signing only: numbers become
     * decimal strings and app_properties becomes its JSON text. Keep its keys and values in step
     * with newRegisterUserRequestParamsJson, since the sign covers this map while the JSON is what
     * gets sent.
     */
    private Map<String, String> getRegisterUserRequestParams(String fcmToken, String googleAdId) {
        Map<String, String> params = new TreeMap<>();
        String region = AndroidUtils.getRegion(mAppContext).toLowerCase();
        long installTime = PushManager.getInstance(mAppContext).getPushInitCallback().getAppInstallTime();
        String language = CustomLocaleUtils.getLocale().getLanguage() + "-" + CustomLocaleUtils.getLocale().getCountry();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Map<String, String> properties = PushManager.getInstance(mAppContext).getPushInitCallback().getAppProperties();
        JSONObject propertiesJsonObject = new JSONObject();
        if (properties != null) {
            propertiesJsonObject = new JSONObject(properties);
        }
        params.put("fcm_token", fcmToken);
        params.put("dcid", ThUserTrackManager.getDCID(mAppContext));
        params.put("app_id", mAppContext.getPackageName());
        params.put("package_name", mAppContext.getPackageName());
        params.put("app_version_name", PushUtils.getAppVersionName(mAppContext));
        params.put("app_version_code", String.valueOf(PushUtils.getAppVersionCode(mAppContext)));
        // Both "app_category" and "os" are fixed at 1 in both builders; here they are the string
        // "1".
        params.put("app_category", String.valueOf(1));
        params.put("os", String.valueOf(1));
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("time_zone", PushUtils.getTimezoneByOffset());
        params.put("region", region);
        params.put("language", language);
        params.put("push_defined_region", PushUtils.getPushDefinedLocale(mAppContext, region));
        params.put("push_defined_language", PushUtils.getPushDefinedLanguage(mAppContext));
        params.put("is_pro", String.valueOf(PushManager.getInstance(mAppContext).getPushInitCallback().isProLicense() ? 1 : 0));
        params.put("gaid", googleAdId);
        params.put("install_timestamp", String.valueOf(installTime));
        params.put("install_time", fmt.format(new Date(installTime)));
        params.put("app_properties", propertiesJsonObject.toString());
        return params;
    }

    /**
     * Builds key + each key followed directly by its value in ascending key order + key, then
     * hashes the result with PushUtils' SHA-1 helper. Example: {b=2, a=1} becomes key + "a1b2" +
     * key, with no separators.
     */
    private String getSignString(Map<String, String> params) {
        // 按参数 key 排序
        List<Map.Entry<String, String>> entries = new ArrayList<>(params.entrySet());
        // String.compareTo orders by character code, so "app_id" comes before "app_properties".
        // The result does not depend on the iteration order of the map passed in.
        Collections.sort(entries, (o1, o2) -> o1.getKey().compareTo(o2.getKey()));

        // The key that brackets the parameters is kept Base64-encoded and decoded on every call.
        byte[] decode = Base64.decode("NTUyMWY4MjU0NEM3RTExN0RFRjA4MThFNTI1QWMzREY=", Base64.DEFAULT);
        String tempKey = new String(decode);
        StringBuilder sb = new StringBuilder(tempKey);
        for (Map.Entry<String, String> entry : entries) {
            if (entry == null) {
                continue;
            }
            sb.append(entry.getKey()).append(entry.getValue());
        }
        sb.append(tempKey);

        String encodeStr = new String(sb.toString().getBytes(), StandardCharsets.UTF_8);
        return PushUtils.getSHA1EncryptedString(encodeStr);
    }

    /**
     * Builds {"instance_info": {...}, "sign": ...}. Here app_category, os, is_pro and
     * install_timestamp are JSON numbers, while the signed map holds their string forms. On
     * JSONException the partly filled object is returned and is still sent.
     */
    private JSONObject newRegisterUserRequestParamsJson(String newFcmToken, String googleAdId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject instanceJsonObject = new JSONObject();
        try {
            String region = AndroidUtils.getRegion(mAppContext).toLowerCase();
            String language = CustomLocaleUtils.getLocale().getLanguage() + "-" + CustomLocaleUtils.getLocale().getCountry();
            long installTime = PushManager.getInstance(mAppContext).getPushInitCallback().getAppInstallTime();
            // The install instant is formatted in the device's default time zone with the pattern
            // below; install_timestamp keeps the raw milliseconds.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Map<String, String> properties = PushManager.getInstance(mAppContext).getPushInitCallback().getAppProperties();
            JSONObject propertiesJsonObject = new JSONObject();
            if (properties != null) {
                propertiesJsonObject = new JSONObject(properties);
            }
            instanceJsonObject.put("fcm_token", newFcmToken);
            instanceJsonObject.put("dcid", ThUserTrackManager.getDCID(mAppContext));
            instanceJsonObject.put("app_id", mAppContext.getPackageName());
            instanceJsonObject.put("package_name", mAppContext.getPackageName());
            instanceJsonObject.put("app_version_name", PushUtils.getAppVersionName(mAppContext));
            instanceJsonObject.put("app_version_code", String.valueOf(PushUtils.getAppVersionCode(mAppContext)));
            instanceJsonObject.put("app_category", 1);
            instanceJsonObject.put("os", 1);
            instanceJsonObject.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            instanceJsonObject.put("time_zone", PushUtils.getTimezoneByOffset());
            instanceJsonObject.put("region", region);
            instanceJsonObject.put("language", language);
            instanceJsonObject.put("push_defined_region", PushUtils.getPushDefinedLocale(mAppContext, region));
            instanceJsonObject.put("push_defined_language", PushUtils.getPushDefinedLanguage(mAppContext));
            instanceJsonObject.put("is_pro", PushManager.getInstance(mAppContext).getPushInitCallback().isProLicense() ? 1 : 0);
            instanceJsonObject.put("gaid", googleAdId);
            instanceJsonObject.put("install_timestamp", installTime);
            instanceJsonObject.put("install_time", fmt.format(new Date(installTime)));
            instanceJsonObject.put("app_properties", propertiesJsonObject);
            jsonObject.put("instance_info", instanceJsonObject);
            // The signed map is built by reading locale, install time and properties a second
            // time, so those sources must return the same values between the two reads.
            Map<String, String> params = getRegisterUserRequestParams(newFcmToken, googleAdId);
            String sign = getSignString(params);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            gDebug.d("requestRegisterUserInternal: " + e.getMessage());
        }
        return jsonObject;
    }

    private RequestBody newJsonRequestBody(JSONObject jsonObject) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(mediaType, jsonObject.toString());
    }

    /**
     * Returns (true, body text) only when the body parses as JSON with "code" equal to 200000. It
     * returns (false, "") on a missing body, a read or parse failure, or any other code; a missing
     * code reads as 0 through optInt.
     */
    private Pair<Boolean, String> checkIsResponseSuccess(Response response) {
        boolean success = false;
        String body = "";
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return Pair.create(success, body);
        }
        try {
            // string() consumes the body, which can be read only once, so callers work with the
            // returned text.
            body = responseBody.string();
            JSONObject jsonObject = new JSONObject(body);
            int code = jsonObject.optInt("code");
            if (code == 200000) {
                success = true;
            } else {
                String msg = jsonObject.optString("msg");
                gDebug.e("checkIsResponseSuccess: " + msg);
            }
        } catch (IOException | JSONException e) {
            gDebug.e("checkIsResponseSuccess exception", e);
        }
        return Pair.create(success, success ? body : "");
    }

}
