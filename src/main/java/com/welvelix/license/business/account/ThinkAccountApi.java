/*
 * Sends account requests to a remote store API with OkHttp and turns the JSON replies into result
 * objects, booleans or AccountException. Each network call builds its URL from getBaseServerUrl
 * and a fixed path, then blocks the calling thread in execute(). The two login calls and
 * deleteAccount add a DC-Signature header: a lowercase HMAC-SHA1, keyed with a key decrypted at
 * class load, over the JSON body or over a form-style string. A non-200 reply is read as JSON with
 * code and message and thrown as AccountException, and a JSONException while reading any reply is
 * wrapped the same way. The token a login returns is passed back as a user-token header by the
 * user info, recovery email, logout and delete calls.
 */
package com.welvelix.license.business.account;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.welvelix.common.ThLog;
import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.security.ThinkSecurity;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.StringUtils;
import com.welvelix.license.business.account.model.ThinkAccountInfo;
import com.welvelix.license.business.account.model.ThinkDeviceInfo;
import com.welvelix.license.business.exception.AccountException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api to do account operation.
 */
public class ThinkAccountApi {
    /**
     * Default host, used when staging is off and the remote config has no value for the host-name
     * key; it is public so other code can refer to the production host.
     */
    public static final String HOST_PRODUCT = "store.example";
    /**
     * Chosen only when the registered init-param callback reports staging for the given context;
     * that path skips the remote config lookup entirely.
     */
    private static final String HOST_STAGING = "store-test.example";

    /**
     * Header names and the JSON media type that createRequsetHeaders puts on most requests.
     */
    public static final String API_HEADER_ACCEPT = "Accept";
    public static final String API_HEADER_CONTENT_TYPE = "Content-Type";
    public static final String API_HEADER_APPLICATION_JSON = "application/json";
    /**
     * Carries the lowercase HMAC-SHA1 signature; set only by the two login calls and
     * deleteAccount.
     */
    private static final String API_HEADER_DC_SIGNATURE = "DC-Signature";
    /**
     * Carries the login token on the user info, recovery email update and logout requests.
     */
    private static final String API_HEADER_DC_USER_TOKEN = "Dc-User-Token";
    /**
     * Used only by deleteAccount; HTTP header names compare case-insensitively, so this differs
     * from the token header above only in spelling.
     */
    private static final String API_HEADER_DELETE_ACCOUNT_USER_TOKEN = "dc-user-token";

    /**
     * The log tag is decrypted once, when the class loads.
     */
    private static final ThLog gDebug = ThLog.createCommonLogger(ThLog.getDecryptedLogTag("3307060A34261504001A0A2B26060E"));

    /**
     * Paths appended to the base URL, which already ends in the API version segment, so the email
     * login URL is the scheme, host, "/api/v2" and then this path.
     */
    private static final String API_URL_PASSPORT_EMAIL_LOGIN = "/passport/email/login";
    private static final String API_URL_SEND_VERIFICATION_EMAIL = "/captcha/email";
    private static final String API_URL_USER_INFO = "/user/info";
    private static final String API_URL_VERIFY_VERIFICATION_CODE = "/captcha/email/verify";
    private static final String API_URL_IS_USER_EXIST = "/user/check_exist";
    private static final String API_URL_UPDATE_RECOVERY_EMAIL = "/user/update";
    private static final String API_URL_LOGOUT_ACCOUNT = "/passport/logout";
    private static final String API_URL_DELETE_ACCOUNT = "/account/delete";
    private static final String API_URL_OAUTH_ACCOUNT_LOGIN = "/passport/oauth/token";

    /**
     * Success replies wrap their payload under data, and the user info payload sits one level
     * deeper under info; error replies carry a numeric code and a text message. On success the
     * message field holds the status string.
     */
    private static final String JSON_KEY_DATA = "data";
    private static final String JSON_KEY_INFO = "info";
    private static final String JSON_KEY_CODE = "code";
    private static final String JSON_KEY_MESSAGE = "message";

    /**
     * The action status is compared with case-sensitive equals in verifyCode, logoutAccount and
     * deleteAccount, while the send-code status is compared ignoring case in sendVerifyCodeEmail,
     * isAccountInfoExist and updateRecoveryAccountEmail.
     */
    private static final String ACTION_RESPONSE_RESULT_STATUS_SUCCESS = "success";
    private static final String SEND_VERIFY_CODE_STATUS_SUCCESS = "success";
    /**
     * Sent as the provider field of the Google login body; it is also the kind of value
     * parseThinkAccountInfoJson takes as oauthProvider.
     */
    public static final String THINK_OAUTH_PROVIDER_TYPE_GOOGLE = "google";

    /**
     * The same three timeouts go into the shared client and into the per-call clients built by
     * sendVerifyCodeEmail, verifyCode, logoutAccount and deleteAccount.
     */
    private static final int CONNECTION_TIMEOUT_IN_SECONDS = 10;
    private static final int READ_TIMEOUT_IN_SECONDS = 10;
    private static final int WRITE_TIMEOUT_IN_SECONDS = 10;

    /**
     * Decrypted once at class load and read only through getSecurityRequestSignKey, so both
     * signature helpers share this one key.
     */
    private static final String SING_KEY = ThinkSecurity.decryptWithDefaultKey("FFBA31B6A7207A6BCB5C7918246F210D");
    /**
     * Volatile so the double-checked locking in getOkHttpClient hands other threads a fully built
     * client rather than a partly constructed one.
     */
    private static volatile OkHttpClient gOkHttpClient = null;

    private static String getBaseServerUrl(Context context) {
        // A null holder value means no callback is registered, which leads to the remote-config
        // branch.
        ThinkAccountInitParamCallback callback = ThinkAccountInitParamCallbackHolder.get();
        String baseAddress;
        if (callback != null && callback.isUsingStagingServer(context)) {
            baseAddress = HOST_STAGING;
        } else {
            AppRemoteConfigController remoteConfigController = AppRemoteConfigController.getInstance();
            // Falls back to HOST_PRODUCT when the remote config has no string for this key.
            baseAddress = remoteConfigController.getString("com_StoreApiServerHostName", HOST_PRODUCT);
        }

        // The override wins over both the staging and the remote choice, even though they were
        // computed above. No scheme is added and the prefix becomes "/account/api/v2", so a
        // property value V yields V + "/account/api/v2" and V must carry its own scheme.
        if (System.getProperty("standin.server.url") != null) {
            return System.getProperty("standin.server.url") + "/account/api/v2";
        }
        // Without the override the scheme is always https.
        return "https://" + baseAddress + "/api/v2";
    }

    /**
     * Builds the shared client lazily. The outer check skips the lock once the client exists, and
     * the inner check stops two threads that both saw null from building two clients. It is used
     * by both logins, queryUserInfo, isAccountInfoExist and updateRecoveryAccountEmail.
     */
    private static OkHttpClient getOkHttpClient() {
        if (gOkHttpClient == null) {
            synchronized (ThinkAccountApi.class) {
                if (gOkHttpClient == null) {
                    gOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(CONNECTION_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(READ_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(WRITE_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return gOkHttpClient;
    }

    /**
     * Single accessor for the signing key used by createSignatureByRequestJson and
     * getDeleteAccountSignature.
     */
    private static String getSecurityRequestSignKey() {
        return SING_KEY;
    }

    /**
     * Login using email address and verification code.
     * @param  email    The email used to login.
     * @param  verificationCode The verification code received from the above email.
     * @return The result of Login, including the token returned by the server.
     * @throws AccountException failed to login account.
     * @throws IOException Failed to do i/o operation.
     */
    public static ThinkLoginWithEmailResult loginWithEmailAndVerificationCode(
            Context context, String email, String verificationCode)
            throws AccountException, IOException {
        // Posts a signed JSON body holding device info, email, package name, app version, code and
        // timestamp, and returns the server token from data.token.
        final String url = getBaseServerUrl(context) + API_URL_PASSPORT_EMAIL_LOGIN;
        ThinkLoginWithEmailResult loginResult = new ThinkLoginWithEmailResult();
        final OkHttpClient client = getOkHttpClient();

        // Device details from ThinkDeviceInfo travel inside the signed body as a nested JSON
        // object.
        ThinkDeviceInfo deviceInfo = new ThinkDeviceInfo();
        JSONObject deviceInfoJson = deviceInfo.constructDeviceInfo(context);
        // Epoch milliseconds as a string; because it is part of the signed body, two calls with
        // the same email and code still produce different signatures.
        String timemills = String.valueOf(System.currentTimeMillis());

        String emailQuote = StringUtils.nonNullString(email);
        String verificationCodeQuote = StringUtils.nonNullString(verificationCode);

        // getVersionInfo may return null, and then an empty version string is sent rather than
        // failing.
        AndroidUtils.VersionInfo versionInfo = AndroidUtils.getVersionInfo(context, context.getPackageName());
        String appVersion = versionInfo != null ? versionInfo.versionName : "";
        appVersion = StringUtils.nonNullString(appVersion);

        JSONObject loginWithEmailAndVerificationCodeRequestJson
                = createLoginWithEmailAndVerificationCodeRequestJson(
                        deviceInfoJson,
                        emailQuote,
                        context.getApplicationContext().getPackageName(),
                        appVersion,
                        verificationCodeQuote,
                        timemills);
        // The signature covers the exact toString of this JSON object. newJsonRequestBody
        // serializes the same object again, so the object must not change between these two steps
        // or the body and signature would differ.
        String sign = createSignatureByRequestJson(loginWithEmailAndVerificationCodeRequestJson);

        RequestBody requestBody = newJsonRequestBody(loginWithEmailAndVerificationCodeRequestJson);
        // The default JSON headers come first, then the signature is added on top of them.
        Request request = new Request.Builder()
                .headers(createRequsetHeaders())
                .addHeader(API_HEADER_DC_SIGNATURE, sign)
                .url(url)
                .post(requestBody)
                .build();
        // try-with-resources closes the response on every path, including the throws below.
        try (Response response = client.newCall(request).execute()) {
            int responseCode = response.code();
            // The error body is expected to be JSON with code and message; if it is not, the
            // JSONException is caught below and wrapped.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                String responseBody = response.body().string();
                JSONObject jsonObject = new JSONObject(responseBody);
                int errorCode = jsonObject.getInt(JSON_KEY_CODE);
                String errorMsg = jsonObject.getString(JSON_KEY_MESSAGE);
                gDebug.e("email account bind failed, errorCode=" + errorCode);
                // An AccountException is not a JSONException, so it passes through the catch below
                // unchanged.
                throw new AccountException(errorMsg, errorCode);
            } else {
                String responseBody = response.body().string();
                gDebug.d("Login response received");
                // A 200 reply without data or data.token raises JSONException, which becomes an
                // AccountException.
                JSONObject resultJson = new JSONObject(responseBody)
                        .getJSONObject(JSON_KEY_DATA);
                String token = resultJson.getString("token");
                gDebug.i("email account bind succeeded");

                loginResult.token = token;
                // isSuccess is set only on this path; failures throw instead of returning a result
                // with isSuccess false.
                loginResult.isSuccess = true;
                return loginResult;
            }
        } catch (JSONException e) {
            gDebug.e("JSONException when email account bind: ", e);
            // IOException from execute or from reading the body is not caught here and reaches the
            // caller as is.
            throw new AccountException(e);
        }
    }

    /**
     * Puts all request fields into one JSON object; any exception from put is logged and wrapped
     * in AccountException.
     */
    private static JSONObject createLoginWithEmailAndVerificationCodeRequestJson (
            JSONObject deviceInfoJson, String emailQuote, String packageName,
            String appVersion, String verificationCodeQuote, String timeMills)
            throws AccountException {
        JSONObject loginWithEmailAndVerificationCodeRequestJson = new JSONObject();
        try {
            loginWithEmailAndVerificationCodeRequestJson.put("device_info", deviceInfoJson);
            loginWithEmailAndVerificationCodeRequestJson.put("email", emailQuote);
            loginWithEmailAndVerificationCodeRequestJson.put("package_name", packageName);
            loginWithEmailAndVerificationCodeRequestJson.put("app_version", appVersion);
            loginWithEmailAndVerificationCodeRequestJson.put("code", verificationCodeQuote);
            loginWithEmailAndVerificationCodeRequestJson.put("timestamp", timeMills);

            return loginWithEmailAndVerificationCodeRequestJson;
        } catch (Exception e) {
            gDebug.e("JSONException when email account bind: ", e);
            throw new AccountException(e);
        }
    }

    /**
     * Computes HMAC-SHA1 over the JSON text with the shared key and lowercases it, so hex output
     * in either case ends up lowercase. A null from hmacSha1 is returned unchanged.
     */
    private static String createSignatureByRequestJson(JSONObject requestJson) {
        String sign = ThinkSecurity.hmacSha1(requestJson.toString(), getSecurityRequestSignKey());
        if (sign != null) {
            sign = sign.toLowerCase();
        }

        return sign;
    }

    /**
     * Ask the server to send a verification code to the given email.
     * @param email the email to send the verification code to
     * @return A result with {@code isSuccess} set if the server reports success,
     *          {@code null} otherwise.
     * @throws AccountException a legit exception that should be taken care of.
     * @throws IOException Failed to do i/o operation.
     */
    public static SendVerifyCodeResult sendVerifyCodeEmail(
            Context context, String email) throws AccountException, IOException {
        // Builds a fresh client for this one call instead of the shared one, with the same
        // timeouts.
        final String url = getBaseServerUrl(context) + API_URL_SEND_VERIFICATION_EMAIL;
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECTION_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .build();

        String packageName = context.getApplicationContext().getPackageName();
        // Sends form fields rather than JSON; is_mock is always the string "false".
        final RequestBody formBody = new FormBody.Builder()
                .add("email", StringUtils.nonNullString(email))
                .add("package_name", packageName)
                .add("is_mock", String.valueOf(false))
                .build();

        final Request request = new Request.Builder()
                .headers(createRequsetHeaders())
                .url(url)
                .post(formBody)
                .build();

        // Stays null unless a 200 reply reports success, so a null return means the server
        // answered 200 with some other message.
        SendVerifyCodeResult result = null;
        try (final Response response = client.newCall(request).execute()) {
            String responseBody = null;
            int responseCode = response.code();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                // Parse failures in this branch are wrapped here; the AccountException thrown
                // inside is not a JSONException, so it leaves this try unchanged.
                try {
                    responseBody = response.body().string();

                    JSONObject jsonObject = new JSONObject(responseBody);
                    int errorCode = jsonObject.getInt(JSON_KEY_CODE);
                    String errorMsg = jsonObject.getString(JSON_KEY_MESSAGE);
                    gDebug.e("send verify email failed, errorCode=" + errorCode);
                    throw new AccountException(errorMsg, errorCode);
                } catch (JSONException e) {
                    gDebug.e("JSONException when send verify email, body: " + responseBody, e);
                    throw new AccountException(e);
                }
            } else {
                try {
                    responseBody = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseBody);
                    gDebug.i("send verify email succeeded");

                    String status = jsonObject.getString(JSON_KEY_MESSAGE);
                    // Compared ignoring case, so "success", "Success" and "SUCCESS" all yield a
                    // result with isSuccess true.
                    if (SEND_VERIFY_CODE_STATUS_SUCCESS.equalsIgnoreCase(status)) {
                        result = new SendVerifyCodeResult();
                        result.isSuccess = true;
                    }
                } catch (JSONException e) {
                    gDebug.e("JSONException when send verify email, body: " + responseBody, e);
                    throw new AccountException(e);
                }
            }
        }

        return result;
    }

    /**
     * Verify the verification code sent to the user's email account.
     * @param email     The email of the account.
     * @param code The verification code sent to that email.
     * @return {@code true} if the server reports the code as verified,
     *         {@code false} other wise.
     * @throws AccountException
     * @throws IOException
     */
    public static boolean verifyCode(Context context, String email, String code)
            throws AccountException, IOException {
        // Posts an unsigned JSON body with email, package name and code on a fresh client, and
        // reports whether the reply message equals the action success status.
        final String url = getBaseServerUrl(context) + API_URL_VERIFY_VERIFICATION_CODE;
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECTION_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .build();

        String emailQuote = StringUtils.nonNullString(email);
        String packageName = context.getApplicationContext().getPackageName();
        String verificationCodeQuote = StringUtils.nonNullString(code);
        JSONObject verifyEmailRequestJson = createVerifyEmailRequestJson(
                emailQuote, packageName, verificationCodeQuote);
        final RequestBody formBody = newJsonRequestBody(verifyEmailRequestJson);

        final Request request = new Request.Builder()
                .headers(createRequsetHeaders())
                .url(url)
                .post(formBody)
                .build();

        try (final Response response = client.newCall(request).execute()) {
            String responseBody = null;
            int responseCode = response.code();
            // The error reply is parsed as JSON and turned into AccountException with the server's
            // code and message.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                responseBody = response.body().string();

                JSONObject jsonObject = new JSONObject(responseBody);
                int errorCode = jsonObject.getInt(JSON_KEY_CODE);
                String errorMsg = jsonObject.getString(JSON_KEY_MESSAGE);
                gDebug.e("verify code failed, errorCode=" + errorCode);
                throw new AccountException(errorMsg, errorCode);
            } else {
                responseBody = response.body().string();
                gDebug.d("Action Result: " + responseBody);

                JSONObject responseJson = new JSONObject(responseBody);
                String status = responseJson.getString(JSON_KEY_MESSAGE);
                // Case-sensitive match, so a message of "SUCCESS" returns false here although
                // sendVerifyCodeEmail would accept it.
                return ACTION_RESPONSE_RESULT_STATUS_SUCCESS.equals(status);
            }
        } catch (JSONException e) {
            gDebug.e("JSONException when email account bind: ", e);
            throw new AccountException(e);
        }
    }

    private static JSONObject createVerifyEmailRequestJson(
            String emailQuote, String packageName, String verificationCodeQuote)
            throws AccountException {
        JSONObject verifyEmailRequestJson = new JSONObject();
        try {
            verifyEmailRequestJson.put("email", emailQuote);
            verifyEmailRequestJson.put("package_name", packageName);
            verifyEmailRequestJson.put("code", verificationCodeQuote);

            return verifyEmailRequestJson;
        } catch (Exception e) {
            gDebug.e("JSONException when email account bind: ", e);
            throw new AccountException(e);
        }
    }

    /**
     * Get basic account information located on the server side.
     * @param token used to identify the user account
     * @return The account infomation of an specific user account.
     * @throws AccountException failed to info from server side
     * @throws IOException Failed to do i/o operation.
     */
    public static ThinkAccountInfo queryUserInfo(Context context, String token) throws AccountException, IOException {
        // No method is set on the builder, so OkHttp sends a GET carrying the token header.
        final OkHttpClient client = getOkHttpClient();
        String url = getBaseServerUrl(context) + API_URL_USER_INFO;
        final Request request = new Request.Builder()
                .headers(createRequsetHeaders())
                .url(url)
                .addHeader(API_HEADER_DC_USER_TOKEN, token)
                .build();

        // The body is read and parsed before the status check, so a non-JSON error body surfaces
        // as a wrapped JSONException instead of the server's error code.
        try (Response response = client.newCall(request).execute()) {
            String body = response.body().string();
            JSONObject jsonObject = new JSONObject(body);
            if (HttpURLConnection.HTTP_OK != response.code()) {
                int errorCode = jsonObject.getInt(JSON_KEY_CODE);
                String errorMsg = jsonObject.getString(JSON_KEY_MESSAGE);
                gDebug.e("query account info, errorCode=" + errorCode);
                throw new AccountException(errorMsg, errorCode);
            } else {
                // The account fields sit at data.info; a missing level raises JSONException.
                JSONObject infoJsonObject = jsonObject.getJSONObject(JSON_KEY_DATA)
                        .getJSONObject(JSON_KEY_INFO);
                gDebug.i("query account info succeeded");

                // No provider is passed, so accounts parsed on this path come back with
                // isOauthLoginUser false.
                return parseThinkAccountInfoJson(infoJsonObject, token, null);
            }
        } catch (JSONException e) {
            gDebug.e("JSONException when email account bind: ", e);
            throw new AccountException(e);
        }
    }

    /**
     * Each getString and getInt below throws JSONException when its field is absent, so all of
     * those fields are required; only status is optional.
     */
    public static ThinkAccountInfo parseThinkAccountInfoJson(JSONObject infoJsonObject, String token, String oauthProvider) throws JSONException {
        String ids = infoJsonObject.getString("id");
        String nickname = infoJsonObject.getString("nickname");
        String email = infoJsonObject.getString("email");
        String phoneNumber = infoJsonObject.getString("phone_number");
        int emailRegisterType = infoJsonObject.getInt("register_type");
        String recoveryEmail = infoJsonObject.getString("recovery_email");
        String pkgName = infoJsonObject.getString("package_name");
        // A missing field is treated as false
        boolean status = infoJsonObject.optBoolean("status");

        ThinkAccountInfo userInfo = new ThinkAccountInfo();
        userInfo.userId = ids;
        userInfo.nickName = nickname;
        userInfo.email = email;
        userInfo.phoneNumber = phoneNumber;
        userInfo.registerType = emailRegisterType;
        userInfo.recoveryEmail = recoveryEmail;
        userInfo.packageName = pkgName;
        userInfo.status = status;
        userInfo.token = token;
        // Both conditions are needed: for example a provider of "google" with a register type
        // other than OAUTH leaves isOauthLoginUser false, as does a null or empty provider.
        if (!TextUtils.isEmpty(oauthProvider) && emailRegisterType == ThinkAccountInfo.ThinkAccountRegisterType.OAUTH.getValue()) {
            userInfo.isOauthLoginUser = true;
            userInfo.oauthProvider = oauthProvider;
            // The OAuth email is a copy of the account email read above.
            userInfo.oauthUserEmail = email;
        } else {
            userInfo.isOauthLoginUser = false;
        }

        return userInfo;
    }

    /**
     * Check whether an account exists for the user input email.
     * @param email The email to look up
     * @return {@code true} if account record exist in the ThinkAccount,
     *         {@code false} otherwise.
     * @throws AccountException a legit exception that should be taken care of.
     * @throws IOException Failed to do i/o operation.
     */
    public static boolean isAccountInfoExist(Context context, String email) throws AccountException, IOException {
        // Sends a plain GET with the email as a query parameter, without the default JSON headers.
        final OkHttpClient client = getOkHttpClient();
        String baseUrl = getBaseServerUrl(context) + API_URL_IS_USER_EXIST;
        // Uri.Builder percent-encodes the email, so characters such as "+" or "@" reach the server
        // intact.
        final Uri uri = Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter("email", email)
                .build();
        Request request = new Request.Builder()
                .url(uri.toString())
                .build();

        try (Response response = client.newCall(request).execute()) {
            String body = response.body().string();
            JSONObject jsonObject = new JSONObject(body);
            if (HttpURLConnection.HTTP_OK != response.code()) {
                int errorCode = jsonObject.getInt(JSON_KEY_CODE);
                String errorMsg = jsonObject.getString(JSON_KEY_MESSAGE);
                gDebug.e("query account info, errorCode=" + errorCode);
                throw new AccountException(errorMsg, errorCode);
            } else {
                String responseStatus = jsonObject.getString(JSON_KEY_MESSAGE);
                gDebug.i("query account info succeeded");
                // Existence is read from the message field: true only when it matches the
                // send-code success status, ignoring case.
                return SEND_VERIFY_CODE_STATUS_SUCCESS.equalsIgnoreCase(responseStatus);
            }
        } catch (JSONException e) {
            gDebug.e("JSONException when email account bind: ", e);
            throw new AccountException(e);
        }
    }

    /**
     * Update recovery email of a specific user.
     * @param recoveryEmail recovery email of a specific user.
     * @param token         request token.
     * @return {@code true} if success, {@code false} otherwise.
     * @throws AccountException throws AccountException.
     * @throws IOException      throws IOException.
     */
    public static boolean updateRecoveryAccountEmail(Context context, String recoveryEmail, String code, String token) throws AccountException, IOException {
        // Posts the new recovery email and code as form fields with the login token header on the
        // shared client.
        final OkHttpClient client = getOkHttpClient();
        String url = getBaseServerUrl(context) + API_URL_UPDATE_RECOVERY_EMAIL;

        final RequestBody formBody =
                new FormBody.Builder()
                        .add("recovery_email", StringUtils.nonNullString(recoveryEmail))
                        .add("code", StringUtils.nonNullString(code))
                        .build();

        Request request = new Request.Builder()
                .url(url)
                .headers(createRequsetHeaders())
                .addHeader(API_HEADER_DC_USER_TOKEN, token)
                .post(formBody)
                .build();

        try (Response response = client.newCall(request).execute()) {
            String body = response.body().string();
            JSONObject jsonObject = new JSONObject(body);
            // Unlike the other calls, this error branch throws without logging the error code
            // first.
            if (HttpURLConnection.HTTP_OK != response.code()) {
                int errorCode = jsonObject.getInt(JSON_KEY_CODE);
                String errorMsg = jsonObject.getString(JSON_KEY_MESSAGE);
                throw new AccountException(errorMsg, errorCode);
            } else {
                String responseStatus = jsonObject.getString(JSON_KEY_MESSAGE);
                gDebug.i("query account info succeeded");
                // Returns true only when the message matches the success status ignoring case.
                return SEND_VERIFY_CODE_STATUS_SUCCESS.equalsIgnoreCase(responseStatus);
            }
        } catch (JSONException e) {
            gDebug.e("JSONException when email account bind: ", e);
            throw new AccountException(e);
        }
    }

    /**
     * Log out the account on the server side.
     * @param token The token that you get in the response of logging in the server.
     * @return {@code true} if the server response success on the logging out operation,
     *         {@code false} otherwise.
     * @throws AccountException a legit exception that should be taken care of.
     * @throws IOException Failed to do i/o operation.
     */
    public static boolean logoutAccount(Context context, String token) throws AccountException, IOException {
        // Sends a GET with the token header on a fresh client; the server decides the logout from
        // the token alone.
        String url = getBaseServerUrl(context) + API_URL_LOGOUT_ACCOUNT;
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECTION_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .build();

        final Request request = new Request.Builder()
                .headers(createRequsetHeaders())
                .url(url)
                .addHeader(API_HEADER_DC_USER_TOKEN, token)
                .build();

        try (final Response response = client.newCall(request).execute()) {
            int responseCode = response.code();
            // A non-200 reply is parsed as JSON and thrown with the server's code and message.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                String responseBody = response.body().string();
                JSONObject jsonObject = new JSONObject(responseBody);
                int errorCode = jsonObject.getInt(JSON_KEY_CODE);
                String errorMsg = jsonObject.getString(JSON_KEY_MESSAGE);
                gDebug.e("Logout Failed, errorCode: " + errorCode);
                throw new AccountException(errorMsg, errorCode);
            } else {
                String responseBody = response.body().string();
                gDebug.d("Action Result: " + responseBody);

                JSONObject responseJson = new JSONObject(responseBody);
                String status = responseJson.getString(JSON_KEY_MESSAGE);
                // Case-sensitive match against the action success status.
                return ACTION_RESPONSE_RESULT_STATUS_SUCCESS.equals(status);
            }
        } catch (JSONException e) {
            gDebug.e("JSONException when logout: ", e);
            throw new AccountException(e);
        }
    }

    /**
     * Delete account, Call the API delete the account with specific packageName
     * @param token the token
     * @param packageName the packageName
     * @return if delete succeed
     * @throws AccountException
     * @throws IOException
     */
    public static boolean deleteAccount(Context context, String token, String packageName) throws AccountException, IOException {
        // Posts form fields on a fresh client with the token under the lowercase header name and a
        // signature over the same fields, without the default JSON headers.
        String url = getBaseServerUrl(context) + API_URL_DELETE_ACCOUNT;
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECTION_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .build();

        // The market value here must stay identical to the one written into the signed string by
        // getDeleteAccountSignature.
        final RequestBody formBody = new FormBody.Builder()
                .add("market", "google_play")
                .add("package_name", packageName)
                .build();

        // For a package name "com.a.b" the signed text is
        // "market=google_play&package_name=com.a.b".
        String deleteAccountSignature = getDeleteAccountSignature(packageName);
        final Request request = new Request.Builder()
                .url(url)
                .addHeader(API_HEADER_DELETE_ACCOUNT_USER_TOKEN, token)
                .addHeader(API_HEADER_DC_SIGNATURE, deleteAccountSignature)
                .post(formBody)
                .build();

        try (final Response response = client.newCall(request).execute()) {
            int responseCode = response.code();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                String responseBody = response.body().string();
                JSONObject jsonObject = new JSONObject(responseBody);
                int errorCode = jsonObject.getInt(JSON_KEY_CODE);
                String errorMsg = jsonObject.getString(JSON_KEY_MESSAGE);
                gDebug.e("delete account failed, errorCode=" + errorCode);
                throw new AccountException(errorMsg, errorCode);
            } else {
                String responseBody = response.body().string();
                gDebug.d("Delete Account, Action Result: " + responseBody);
                JSONObject responseJson = new JSONObject(responseBody);
                String status = responseJson.getString(JSON_KEY_MESSAGE);
                // Case-sensitive match, so only an exact "success" message reports the account as
                // deleted.
                return ACTION_RESPONSE_RESULT_STATUS_SUCCESS.equals(status);
            }
        } catch (JSONException e) {
            gDebug.e("JSONException when delete account: ", e);
            throw new AccountException(e);
        }
    }

    /**
     * Rebuilds the form fields as one "name=value&name=value" string, with the same names, order
     * and fixed market value as the form body, then signs and lowercases it like
     * createSignatureByRequestJson.
     */
    private static String getDeleteAccountSignature(String packageName) {
        StringBuilder sb = new StringBuilder();
        sb.append("market=");
        sb.append("google_play");
        sb.append("&");
        sb.append("package_name=");
        sb.append(packageName);
        String sign = ThinkSecurity.hmacSha1(sb.toString(), getSecurityRequestSignKey());
        if (sign != null) {
            sign = sign.toLowerCase();
        }

        return sign;
    }

    /**
     * Login using Google ID token.
     * @param context           context
     * @return The result of Login, including the token returned by the server.
     * @throws AccountException failed to login account.
     * @throws IOException Failed to do i/o operation.
     */
    public static ThinkLoginWithEmailResult loginAccountWithGoogleIdToken(Context context, String googleToken)
            throws AccountException, IOException {
        // Mirrors the email login, but the signed body carries the provider name and the Google ID
        // token in place of email, code and app version, and is posted to the OAuth token path.
        String url = getBaseServerUrl(context) + API_URL_OAUTH_ACCOUNT_LOGIN;
        ThinkLoginWithEmailResult loginResult = new ThinkLoginWithEmailResult();
        final OkHttpClient client = getOkHttpClient();

        ThinkDeviceInfo deviceInfo = new ThinkDeviceInfo();
        JSONObject deviceInfoJson = deviceInfo.constructDeviceInfo(context);
        // The timestamp makes each signed body, and so each signature, differ between calls.
        String timemills = String.valueOf(System.currentTimeMillis());

        JSONObject loginWithGoogleTokenJson
                = createLoginAccountWithGoogleIdTokenRequestJson(
                deviceInfoJson,
                context.getApplicationContext().getPackageName(),
                THINK_OAUTH_PROVIDER_TYPE_GOOGLE,
                googleToken,
                timemills);
        // Signature and body again come from the same JSON object, so it must not change in
        // between.
        String sign = createSignatureByRequestJson(loginWithGoogleTokenJson);

        RequestBody requestBody = newJsonRequestBody(loginWithGoogleTokenJson);
        Request request = new Request.Builder()
                .headers(createRequsetHeaders())
                .url(url)
                .addHeader(API_HEADER_DC_SIGNATURE, sign)
                .post(requestBody)
                .build();
        // The body is parsed before the status check, so a non-JSON error body becomes a wrapped
        // JSONException rather than the server's error code.
        try (Response response = client.newCall(request).execute()) {
            String responseBody = response.body().string();
            JSONObject jsonObject = new JSONObject(responseBody);
            int responseCode = response.code();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                int errorCode = jsonObject.getInt(JSON_KEY_CODE);
                String errorMsg = jsonObject.getString(JSON_KEY_MESSAGE);
                gDebug.e("oauth account bind failed, errorCode=" + errorCode);
                throw new AccountException(errorMsg, errorCode);
            } else {
                JSONObject resultJson = jsonObject
                        .getJSONObject(JSON_KEY_DATA);
                // This is the server's own token, not the Google token sent in the request.
                String token = resultJson.getString("token");
                gDebug.i("email account bind succeeded");

                loginResult.token = token;
                loginResult.isSuccess = true;
                return loginResult;
            }
        } catch (JSONException e) {
            gDebug.e("JSONException when email account bind: ", e);
            throw new AccountException(e);
        }
    }

    /**
     * Builds the OAuth login body; the provider argument is filled with the Google constant by its
     * only caller.
     */
    private static JSONObject createLoginAccountWithGoogleIdTokenRequestJson(
            JSONObject deviceInfoJson, String packageName, String thinkOauthProviderTypeGoogle, String googleToken, String timeMills) throws AccountException {
        JSONObject oauthRequestJson = new JSONObject();
        try {
            oauthRequestJson.put("device_info", deviceInfoJson);
            oauthRequestJson.put("package_name", packageName);
            oauthRequestJson.put("provider", thinkOauthProviderTypeGoogle);
            oauthRequestJson.put("token", googleToken);
            oauthRequestJson.put("timestamp", timeMills);

            return oauthRequestJson;
        } catch (Exception e) {
            gDebug.e("JSONException when email account bind: ", e);
            throw new AccountException(e);
        }
    }

    /**
     * Serializes the JSON object and encodes the text as UTF-8 with an application/json media
     * type.
     */
    private static RequestBody newJsonRequestBody(JSONObject jsonObject) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
    }

    /**
     * Builds a fresh Accept and Content-Type pair for each request; every network call except
     * isAccountInfoExist and deleteAccount starts from these headers.
     */
    private static Headers createRequsetHeaders() {
        return new Headers.Builder()
                .add(API_HEADER_ACCEPT, API_HEADER_APPLICATION_JSON)
                .add(API_HEADER_CONTENT_TYPE, API_HEADER_APPLICATION_JSON)
                .build();
    }

    /**
     * Returned by both login methods, email and Google; since failures throw, each returned
     * instance has isSuccess true and a token from data.token.
     */
    public static class ThinkLoginWithEmailResult {
        /**
         * The token in the responding response. It will be used in all of the other API
         * later on.
         */
        public String token;

        /**
         * {@code true} If the login operation succeed, {@code false} other wise.
         */
        public boolean isSuccess;
    }

    /**
     * isSuccess is a boxed Boolean, so a new instance holds null until set; sendVerifyCodeEmail
     * creates one only when the status is success and sets it to true.
     */
    public static class SendVerifyCodeResult {
        /**
         * Whether the server reports the action succeeded.
         */
        public Boolean isSuccess;
    }
}
