/*
 * Builds the full request URLs for the image-editing backend. Each public method starts from a
 * host taken from RequestConfig and appends a fixed API path. It then passes the builder to
 * addGeneralParams, which adds the device, licence, locale and app-version query parameters.
 * Methods that take a request id add it as one more query parameter. The two task-request methods
 * append task_id as text onto a URL that has already been built. Nothing here stores a result, so
 * every call reads the current licence and locale state again.
 */
package com.welvelix.photoeditor.network.urls;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThUserTrackManager;
import com.welvelix.common.util.CustomLocaleUtils;
import com.welvelix.common.util.StringUtils;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.model.LicenseInfos;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.network.config.RequestConfig;
import com.welvelix.photoeditor.network.config.RequestUserTrackProfile;

public class AIRequestApisUrl {

    public static String getEnhanceImageUrl(String requestId) {
        // appendEncodedPath keeps the slashes in the given path. So "api/enhance/async" becomes
        // three path segments, added after any path the host already has.
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon().appendEncodedPath("api/enhance/async");
        addGeneralParams(uriBuilder);
        // The request id goes in after the shared parameters, so it is the last key in the query,
        // under the snake_case name request_id.
        uriBuilder.appendQueryParameter("request_id", requestId);
        return uriBuilder.build().toString();
    }

    public static String getRemoveImageUrl(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon().appendEncodedPath("api/remove/async");
        addGeneralParams(uriBuilder);
        uriBuilder.appendQueryParameter("request_id", requestId);
        return uriBuilder.build().toString();
    }

    public static String getAIFilterImageUrl(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon().appendEncodedPath("api/ai_filter/stylize/async");
        addGeneralParams(uriBuilder);
        uriBuilder.appendQueryParameter("request_id", requestId);
        return uriBuilder.build().toString();
    }

    /**
     * List endpoints take no id; their query holds only the shared parameters.
     */
    public static String getAIFilterCategoryUrl() {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon().appendEncodedPath("api/ai_filter/category/list");
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }

    public static String getAIFilterStyleUrl() {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon().appendEncodedPath("api/ai_filter/style/list");
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }

    public static String getAIAgesImageUrl(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon().appendEncodedPath("api/age_change/async");
        addGeneralParams(uriBuilder);
        uriBuilder.appendQueryParameter("request_id", requestId);
        return uriBuilder.build().toString();
    }

    public static String getAIEyesImageUrl(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon().appendEncodedPath("api/eye_switch/async");
        addGeneralParams(uriBuilder);
        uriBuilder.appendQueryParameter("request_id", requestId);
        return uriBuilder.build().toString();
    }

    public static String getAISkyImageUrl(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon().appendEncodedPath("api/sky_replace/async");
        addGeneralParams(uriBuilder);
        // This method and the three after it send the id under the camelCase key requestId instead
        // of request_id. Whoever changes the key has to match what the endpoint reads.
        uriBuilder.appendQueryParameter("requestId", requestId);
        return uriBuilder.build().toString();
    }

    public static String getHairStyle(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon().appendEncodedPath("api/hairstyle_replace/async");
        addGeneralParams(uriBuilder);
        uriBuilder.appendQueryParameter("requestId", requestId);
        return uriBuilder.build().toString();
    }

    public static String getLipstick(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon().appendEncodedPath("api/lipstick_replace/async");
        addGeneralParams(uriBuilder);
        uriBuilder.appendQueryParameter("requestId", requestId);
        return uriBuilder.build().toString();
    }

    public static String getHairColor(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon().appendEncodedPath("api/hair_color_replace/async");
        addGeneralParams(uriBuilder);
        uriBuilder.appendQueryParameter("requestId", requestId);
        return uriBuilder.build().toString();
    }

    public static String getFaceShowImageUrl(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon().appendEncodedPath("api/face_show/face_swap/async");
        // Here the id is appended before the shared parameters, so request_id comes first in the
        // query string rather than last.
        uriBuilder.appendQueryParameter("request_id", requestId);
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }

    public static String getFaceShowMainUrl() {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon().appendEncodedPath("api/face_show/home");
        // Language is added here and again inside addGeneralParams from the same locale call, so
        // the query carries the language key twice. show_all is always the literal string "false".
        uriBuilder.appendQueryParameter("language", StringUtils.nonNullString(CustomLocaleUtils.getLocale().getLanguage()))
                .appendQueryParameter("show_all",String.valueOf(false));
        addGeneralParams(uriBuilder);
        // build() runs once for the log line and once for the return value. Both build from the
        // same builder state, so the logged string matches the returned one.
        Log.d("RequestApis", "getFaceShowMainUrl: "+uriBuilder.build().toString());
        return uriBuilder.build().toString();
    }

    // 任务相关
    public static String getTaskQuery() {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon().appendEncodedPath("api/task/query");
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }

    public static String getSDTaskQuery() {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon().appendEncodedPath("api/sdtask/query");
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }

    public static String getTaskRequestUrl(String taskId) {
        return String.format("%s&task_id=%s", getTaskQuery(), taskId);
    }

    public static String getSDTaskRequestUrl(String taskId) {
        return String.format("%s&task_id=%s", getSDTaskQuery(), taskId);
    }

    public static String getOssUrl() {
        // Uses the separate OSS host from RequestConfig instead of the main request host, but
        // sends the same shared parameters.
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getOssRequestHost()).buildUpon().appendEncodedPath("api/oss/get_sts_info");
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }

    public static String getEditAnalyzeUrl() {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon().appendEncodedPath("api/analyze/edit");
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }

    public static String getSavePhotoAnalyzeUrl() {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon().appendEncodedPath("api/analyze/save_photo");
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }

    public static String getUserOperate() {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon().appendEncodedPath("api/task/user_operate");
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }

    /**
     * Appends the shared parameters in a fixed order: dcid, is_pro_user, region, language,
     * app_version_code, package_name, purchase_token, then firebase_user_id when known, and last
     * is_internal_user. All values come from AppContext at call time, so they reflect the licence
     * and locale at that moment.
     */
    private static void addGeneralParams(Uri.Builder uriBuilder) {
        Context context = AppContext.get();
        boolean isProUser = ProLicenseController.getInstance(AppContext.get()).isPro();
        // Stays empty unless the user is pro and the cached licence is a subscription licence. A
        // pro user with any other licence type still sends an empty token.
        String purchaseToken = "";
        if (isProUser) {
            ThinkLicenseController licenseController = ThinkLicenseController.getInstance(context);
            // If the cached info is null, the instanceof check below is false and the token stays
            // empty.
            LicenseInfos.ThinkLicenseInfo licenseInfo = licenseController.getCachedLicenseInfo();
            if (licenseInfo instanceof LicenseInfos.ProSubsThinkLicenseInfo) {
                LicenseInfos.ProSubsThinkLicenseInfo proLicenseInfo = (LicenseInfos.ProSubsThinkLicenseInfo) licenseInfo;
                purchaseToken = proLicenseInfo.purchaseToken;
            }
        }
        uriBuilder.appendQueryParameter("dcid", ThUserTrackManager.getDCID(context))
                .appendQueryParameter("is_pro_user", isProUser ? "true" : "false")
                .appendQueryParameter("region", StringUtils.nonNullString(PCUtils.getRegion(context)))
                .appendQueryParameter("language", StringUtils.nonNullString(CustomLocaleUtils.getLocale().getLanguage()))
                .appendQueryParameter("app_version_code", String.valueOf(PCUtils.getVersionCode()))
                .appendQueryParameter("package_name", PCUtils.getPackageName())
                .appendQueryParameter("purchase_token", purchaseToken);

        String firebaseUserId = RequestUserTrackProfile.getInstance().getCachedFirebaseUserId();
        // Unlike purchase_token, this key is left out entirely when the cached id is null. An
        // empty but non-null id is still appended.
        if (firebaseUserId != null) {
            uriBuilder.appendQueryParameter("firebase_user_id", firebaseUserId);
        }

        // The value is String.valueOf of a boolean, so always "true" or "false".
        uriBuilder.appendQueryParameter("is_internal_user", String.valueOf(ConfigHost.isDebugEnabled(context)));
    }

}
