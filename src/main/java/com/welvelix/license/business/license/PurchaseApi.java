/*
 * Talks to the store license server over HTTP: verify posts one purchase for checking, query asks
 * which licenses a package holds, and track reports an order with its payment method and pay key.
 * Each call builds a form body from its own fields plus the advertising and Firebase IDs, then
 * runs a blocking OkHttp call on the caller's thread and reads the JSON reply. verify and query
 * add shared device and app fields through setCommonRequestBodyParam, and turn network, parse and
 * server errors into LicenseException. track answers false for most failures. One instance per
 * process keeps the application context.
 */
package com.welvelix.license.business.license;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.welvelix.common.OkHttpClientSingleton;
import com.welvelix.common.ThLog;
import com.welvelix.common.ThUserTrackManager;
import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.CustomLocaleUtils;
import com.welvelix.common.util.StringUtils;
import com.welvelix.license.business.exception.LicenseException;
import com.welvelix.license.business.model.PaymentMethod;
import com.welvelix.license.business.model.PurchaseData;
import com.welvelix.license.business.model.QueryLicenseParam;
import com.welvelix.license.business.model.VerifyPurchaseParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseApi {
    /**
     * These paths are appended to the base URL from getBaseServerUrl, so each one resolves under
     * the same "/api" root.
     */
    private static final String URL_VERIFY = "/purchase/verify";
    private static final String URL_QUERY = "/purchase/query";
    private static final String URL_TRACK = "/v2/payment/track_purchase";

    private static final ThLog gDebug = ThLog.createCommonLogger("ThinkPurchaseApi");

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PurchaseApi gInstance;

    /**
     * Application context, so the singleton does not keep an activity alive.
     */
    private final Context mAppContext;

    public static final String THINK_ACCOUNT_SERVICE_PRODUCT_HOST = "store.vendor.example";
    public static final String THINK_ACCOUNT_SERVICE_STAGING_HOST = "store-test.vendor.example";

    private PurchaseApi(Context context) {
        mAppContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static PurchaseApi getInstance(Context context) {
        if(gInstance == null){
            synchronized (PurchaseApi.class){
                if(gInstance == null){
                    gInstance = new PurchaseApi(context);
                }
            }
        }
        return gInstance;
    }

    private String getBaseServerUrl() {
        boolean debug = LicenseConfigure.isUsingStagingServer();
        String apiHost;
        if (debug) {
            apiHost = THINK_ACCOUNT_SERVICE_STAGING_HOST;
        } else {
            apiHost = AppRemoteConfigController.getInstance().getString("com_StoreApiServerHostName", THINK_ACCOUNT_SERVICE_PRODUCT_HOST);
        }
        if (System.getProperty("standin.server.url") != null) {
            return System.getProperty("standin.server.url") + "/license/api";
        }
        return "https://" + apiHost + "/api";
    }

    /**
     * Sends one purchase to the server and returns the PurchaseData parsed from the reply's "data"
     * object. It blocks on the network, which Android rejects on the main thread, so callers run
     * it on a worker, as PurchaseController.verifyAsync does.
     */
    public PurchaseData verify(VerifyPurchaseParam verifyPurchaseParam) throws LicenseException {
        gDebug.d("verify, purchaseVerifyParam: " + verifyPurchaseParam);
        String packageName = verifyPurchaseParam.getPackageName();
        String userToken = verifyPurchaseParam.getUserToken();
        String purchaseToken = verifyPurchaseParam.getPurchaseToken();
        String orderId = verifyPurchaseParam.getOrderId();
        String skuId = verifyPurchaseParam.getSkuId();

        // Order id and user token may be empty; only these four fields are required. The
        // IllegalArgumentException is thrown outside the try and is not a LicenseException, so
        // handlers that catch only LicenseException do not see it.
        if (verifyPurchaseParam.getSkuType() == null
                || TextUtils.isEmpty(packageName)
                || TextUtils.isEmpty(skuId)
                || TextUtils.isEmpty(purchaseToken)) {
            throw new IllegalArgumentException("The parameters skutype, packageName, productId, purchaseToken must not be null");
        }

        OkHttpClient client = OkHttpClientSingleton.getInstance();

        Map<String, String> requestBodyParamsMap = new HashMap<>();
        requestBodyParamsMap.put("package_name", packageName);
        requestBodyParamsMap.put("type", verifyPurchaseParam.getSkuType().getName());
        requestBodyParamsMap.put("purchase_token", purchaseToken);
        requestBodyParamsMap.put("order_id", orderId);
        requestBodyParamsMap.put("sku_id", skuId);

        // The advertising and Firebase IDs are added only when non-empty, so the server sees the
        // key absent rather than blank.
        String googleAdId = GoogleIdUtility.getInstance().getGoogleAdvertisingIdSync(mAppContext);
        if (!TextUtils.isEmpty(googleAdId)) {
            requestBodyParamsMap.put("adid", googleAdId);
        }
        String firebaseUserId = GoogleIdUtility.getInstance().getGoogleFirebaseUserIdSync(mAppContext);
        if (!TextUtils.isEmpty(firebaseUserId)) {
            requestBodyParamsMap.put("firebase_user_id", firebaseUserId);
        }
        // Added after the call-specific fields. The same helper serves query.
        setCommonRequestBodyParam(requestBodyParamsMap);

        StringBuilder requestBodyParamsInLog = new StringBuilder();
        FormBody.Builder builder = new FormBody.Builder();
        // Field order in the body follows HashMap iteration, not insertion order. The log string
        // carries the same key=value pairs, each followed by a comma.
        for (String key : requestBodyParamsMap.keySet()) {
            String value = StringUtils.nonNullString(requestBodyParamsMap.get(key));
            builder.add(key, value);
            requestBodyParamsInLog.append(key).append("=").append(value).append(",");
        }
        FormBody formBody = builder.build();

        Request.Builder requestBuilder = new Request.Builder()
                .url(getBaseServerUrl() + URL_VERIFY);
        setCommonRequestHeader(requestBuilder);
        // The user token travels as a header, not in the form, and only when present.
        if (!TextUtils.isEmpty(userToken)) {
            requestBuilder.addHeader("X-Think-User-Token", userToken);
        }
        Request request = requestBuilder.post(formBody).build();
        gDebug.d("verify request: " + request + ", requestBody: " + requestBodyParamsInLog);
        // try-with-resources closes the response on every path, including the thrown
        // LicenseExceptions.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                gDebug.e("verify failed, responseBody is null");
                // Caught by the IOException handler below and reported as a LicenseException with
                // code 1000.
                throw new IOException("responseBody is null");
            }

            String responseBodyString = responseBody.string();
            gDebug.d("verify response: " + responseBodyString);

            // Parsed before the status check, so a non-JSON error page fails with JSONException
            // and becomes code 1001 instead of the server's own code.
            JSONObject responseJson = new JSONObject(responseBodyString);
            // Any status other than 200 is a failure and passes on the server's code, message and
            // optional data. If the error body lacks "code" or "message", getInt or getString
            // throws JSONException and the result is 1001.
            if (response.code() != 200) {
                int errorCode = responseJson.getInt("code");
                String errorMsg = responseJson.getString("message");
                JSONObject errorData = responseJson.optJSONObject("data");
                gDebug.e("Verify failed, errorCode: " + errorCode);
                throw new LicenseException(errorMsg, errorCode, errorData);
            }
            JSONObject dataJson = responseJson.optJSONObject("data");
            if (dataJson != null) {
                return new PurchaseData(dataJson);
            }
            // A 200 reply without a "data" object gets code 1001, the same as malformed JSON.
            throw new LicenseException("Verify success but data is null", 1001);
        } catch (JSONException e) {
            gDebug.e("Verify failed", e);
            throw new LicenseException(1001, e);
        } catch (IOException e) {
            gDebug.e("Verify failed", e);
            throw new LicenseException(1000, e);
        }
    }

    /**
     * Returns null when the server sends no records. Otherwise it returns a list that is empty
     * when every record belongs to another SKU group.
     */
    public List<PurchaseData> query(QueryLicenseParam queryLicenseParam) throws LicenseException {
        gDebug.d("query, skuGroup: " + queryLicenseParam.getSkuGroup() + ", queryParam: " + queryLicenseParam);
        String packageName = queryLicenseParam.getPackageName();
        String userToken = queryLicenseParam.getUserToken();
        String purchaseToken = queryLicenseParam.getPurchaseToken();
        boolean useAdidAndFirebaseId = queryLicenseParam.isUseAdidAndFirebaseId();

        if (TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException("Package name must not be null. queryParam: " + queryLicenseParam);
        }

        OkHttpClient client = OkHttpClientSingleton.getInstance();

        Request.Builder builder = new Request.Builder().url(getBaseServerUrl() + URL_QUERY);
        Map<String, String> requestBodyParamsMap = new HashMap<>();

        requestBodyParamsMap.put("package_name", queryLicenseParam.getPackageName());

        // Extra package names are joined with commas, so {"a","b"} becomes "a,b". The key is left
        // out when the array is null or empty.
        String[] otherPackageNames = queryLicenseParam.getOtherPackageNames();
        if (null != otherPackageNames && otherPackageNames.length > 0) {
            requestBodyParamsMap.put("other_package_names", String.join(",", otherPackageNames));
        }
        requestBodyParamsMap.put("sku_group", queryLicenseParam.getSkuGroup());

        // Sends exactly one identity, picked in this order: user token in a header, else purchase
        // token in the body, else the advertising and Firebase IDs when the param allows them. If
        // none applies, the query is rejected before any network call. In the ID branch both IDs
        // may be empty, and the request is still sent.
        if (!TextUtils.isEmpty(userToken)) {
            builder.addHeader("X-Think-User-Token", userToken);
        } else if (!TextUtils.isEmpty(purchaseToken)) {
            requestBodyParamsMap.put("purchase_token", purchaseToken);
        } else if (useAdidAndFirebaseId) {
            String googleAdId = GoogleIdUtility.getInstance().getGoogleAdvertisingIdSync(mAppContext);
            if (!TextUtils.isEmpty(googleAdId)) {
                requestBodyParamsMap.put("adid", googleAdId);
            }
            String firebaseUserId = GoogleIdUtility.getInstance().getGoogleFirebaseUserIdSync(mAppContext);
            if (!TextUtils.isEmpty(firebaseUserId)) {
                requestBodyParamsMap.put("firebase_user_id", firebaseUserId);
            }
        } else {
            throw new IllegalArgumentException("QueryParam is not proper. queryParam: " + queryLicenseParam);
        }
        setCommonRequestBodyParam(requestBodyParamsMap);
        setCommonRequestHeader(builder);

        StringBuilder requestBodyParamsInLog = new StringBuilder();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (String key : requestBodyParamsMap.keySet()) {
            String value = StringUtils.nonNullString(requestBodyParamsMap.get(key));
            formBodyBuilder.add(key, value);
            requestBodyParamsInLog.append(key).append("=").append(value).append(",");
        }
        FormBody formBody = formBodyBuilder.build();
        Request request = builder.post(formBody).build();
        gDebug.d("query request: " + request + ", requestBody: " + requestBodyParamsInLog);
        try (Response response = client.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                gDebug.e("verify failed, responseBody is null");
                // Thrown directly as a LicenseException with code 1000; the handlers below catch
                // only JSON and IO exceptions.
                throw new LicenseException("responseBody is null", 1000);
            }

            String responseBodyString = responseBody.string();
            gDebug.d("query response: " + responseBodyString);

            JSONObject responseJson = new JSONObject(responseBodyString);
            if (response.code() != 200) {
                int errorCode = responseJson.getInt("code");
                String errorMessage = responseJson.getString("message");
                JSONObject errorData = responseJson.optJSONObject("data");
                gDebug.e("Query failed, errorCode: " + errorCode);
                throw new LicenseException(errorMessage, errorCode, errorData);
            }
            JSONArray dataJsonArray = responseJson.optJSONArray("data");
            // An empty array also yields null, not an empty list.
            if (dataJsonArray == null || dataJsonArray.length() <= 0) {
                return null;
            }
            List<PurchaseData> purchaseDataList = new ArrayList<>();
            for (int i = 0; i < dataJsonArray.length(); i++) {
                JSONObject dataJson = dataJsonArray.getJSONObject(i);
                // Every record is parsed before the group filter, so one malformed element fails
                // the whole query with 1001.
                PurchaseData purchaseData = new PurchaseData(dataJson);
                // 只保留与查询的 skuGroup 相同的购买记录
                if (purchaseData.getSkuGroup().equalsIgnoreCase(queryLicenseParam.getSkuGroup())) {
                    purchaseDataList.add(purchaseData);
                }
            }
            return purchaseDataList;
        } catch (JSONException e) {
            gDebug.e("Query failed, " + e);
            throw new LicenseException(1001, e);
        } catch (IOException e) {
            gDebug.e("Query failed, " + e);
            throw new LicenseException(1000, e);
        }
    }

    /**
     * Returns true only when the server answers 200. A missing order id, pay key or payment method
     * gives false with no request sent. JSON problems, a missing body and non-200 replies give
     * false, while network errors reach the caller as IOException.
     */
    public boolean track(@Nullable PaymentMethod paymentMethod, String orderId, String payKey, String email) throws IOException {
        if (TextUtils.isEmpty(orderId)
                || TextUtils.isEmpty(payKey)
                || paymentMethod == null) {
            return false;
        }
        OkHttpClient client = OkHttpClientSingleton.getInstance();

        Map<String, String> requestBodyParamsMap = new HashMap<>();
        // Unlike verify and query, this call takes the package name from the app context, adds no
        // common device fields, and sends the Android ID as device_uuid.
        requestBodyParamsMap.put("package_name", mAppContext.getPackageName());
        requestBodyParamsMap.put("email", StringUtils.nonNullString(email));
        requestBodyParamsMap.put("order_id", StringUtils.nonNullString(orderId));
        requestBodyParamsMap.put("pay_key", StringUtils.nonNullString(payKey));
        requestBodyParamsMap.put("pay_method", StringUtils.nonNullString(paymentMethod.getValue()));
        requestBodyParamsMap.put("device_uuid", StringUtils.nonNullString(AndroidUtils.getAndroidId(mAppContext)));
        String googleAdId = GoogleIdUtility.getInstance().getGoogleAdvertisingIdSync(mAppContext);
        if (!TextUtils.isEmpty(googleAdId)) {
            requestBodyParamsMap.put("adid", googleAdId);
        }
        String firebaseUserId = GoogleIdUtility.getInstance().getGoogleFirebaseUserIdSync(mAppContext);
        if (!TextUtils.isEmpty(firebaseUserId)) {
            requestBodyParamsMap.put("firebase_user_id", firebaseUserId);
        }

        StringBuilder requestBodyParamsInLog = new StringBuilder();
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : requestBodyParamsMap.keySet()) {
            String value = StringUtils.nonNullString(requestBodyParamsMap.get(key));
            builder.add(key, value);
            requestBodyParamsInLog.append(key).append("=").append(value).append(",");
        }
        FormBody formBody = builder.build();

        Request.Builder requestBuilder = new Request.Builder()
                .url(getBaseServerUrl() + URL_TRACK);
        setCommonRequestHeader(requestBuilder);
        Request request = requestBuilder.post(formBody).build();
        gDebug.d("track request: " + request + ", requestBody: " + requestBodyParamsInLog);
        try (Response response = client.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                gDebug.d("responseBody is null");
                return false;
            }
            String responseBodyString = responseBody.string();
            gDebug.d("track response: " + responseBodyString);

            // Parsed even on success, so a 200 reply with a non-JSON body still gives false
            // through the JSONException branch.
            JSONObject responseJson = new JSONObject(responseBodyString);
            if (response.code() == 200) {
                return true;
            }

            // Read only for the log; a missing field leads to the JSONException branch, which also
            // returns false.
            int errorCode = responseJson.getInt("code");
            String errorMsg = responseJson.getString("message");
            gDebug.e("track UserPurchase failed, errorCode: " + errorCode + ", errorMsg: " + errorMsg);
            return false;
        } catch (JSONException e) {
            gDebug.e("JSONException when track UserPurchased: ", e);
            return false;
        }
    }

    /**
     * The language field joins locale language and country, so "en" and "US" give "en_US". Version
     * name and code become empty strings when version info cannot be read.
     */
    private void setCommonRequestBodyParam(Map<String, String> requestBodyParamsMap) {
        //noinspection deprecation
        AndroidUtils.VersionInfo versionInfo = AndroidUtils.getVersionInfo(mAppContext, mAppContext.getPackageName());
        requestBodyParamsMap.put("dcid", ThUserTrackManager.getDCID(mAppContext));
        requestBodyParamsMap.put("region", AndroidUtils.getRegion(mAppContext));
        requestBodyParamsMap.put("language", StringUtils.nonNullString(CustomLocaleUtils.getLocale().getLanguage() + "_" + CustomLocaleUtils.getLocale().getCountry()));
        requestBodyParamsMap.put("device_model", StringUtils.nonNullString(Build.MODEL));
        requestBodyParamsMap.put("os_version", StringUtils.nonNullString(Build.VERSION.RELEASE));
        requestBodyParamsMap.put("app_version", (versionInfo == null) ? "" : versionInfo.versionName);
        requestBodyParamsMap.put("app_version_code", (versionInfo != null) ? String.valueOf(versionInfo.versionCode) : "");
        requestBodyParamsMap.put("platform", "android");
        requestBodyParamsMap.put("market", "google_play");
    }

    private void setCommonRequestHeader(Request.Builder requestBuilder) {
        requestBuilder.addHeader("Accept", "application/json");
        requestBuilder.addHeader("Content-Type", "application/json");
    }
}
