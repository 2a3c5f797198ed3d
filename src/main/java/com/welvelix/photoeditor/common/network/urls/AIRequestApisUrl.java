/*
 * Builds the request URLs for the AI image service. Each endpoint method parses the host from
 * RequestConfig, appends an encoded API path and adds the shared device, account and locale
 * parameters through addGeneralParams. Methods for per-image jobs also add a request id. The
 * shared parameters are read fresh on every call, so pro status, purchase token and the cached
 * Firebase id reflect the moment the URL is built. The task query URLs are built the same way and
 * then get task_id appended as plain text.
 */
package com.welvelix.photoeditor.common.network.urls;

import android.content.Context;
import android.net.Uri;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThUserTrackManager;
import com.welvelix.common.util.CustomLocaleUtils;
import com.welvelix.common.util.StringUtils;
import com.welvelix.license.business.license.PurchaseController;
import com.welvelix.license.business.model.VerifyPurchaseParam;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.network.config.RequestConfig;
import com.welvelix.photoeditor.common.network.config.RequestUserTrackProfile;
import com.welvelix.photoeditor.main.business.ProLicenseController;

public class AIRequestApisUrl {
    /**
     * appendEncodedPath adds the path without encoding its slashes, and appendQueryParameter
     * percent-encodes each value. Here the request id goes after the shared parameters.
     */
    public static String getEnhanceImageUrl(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/enhance/async");
        addGeneralParams(uriBuilder);
        uriBuilder.appendQueryParameter("request_id", requestId);
        return uriBuilder.build().toString();
    }
    public static String getRemoveImageUrl(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/remove/async");
        addGeneralParams(uriBuilder);
        uriBuilder.appendQueryParameter("request_id", requestId);
        return uriBuilder.build().toString();
    }

    public static String getCutoutImageUrl(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/cutout/async");
        addGeneralParams(uriBuilder);
        uriBuilder.appendQueryParameter("request_id", requestId);
        return uriBuilder.build().toString();
    }

    /**
     * Here request_id is appended before the shared parameters, so it comes first in the query;
     * the key matches the other job URLs.
     */
    public static String getImageDetectUrl(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/detect/async");
        uriBuilder.appendQueryParameter("request_id", requestId);
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }

    /**
     * The AI filter job uses the same request_id pattern, while the category and style list URLs
     * below carry only the shared parameters.
     */
    public static String getAIFilterImageUrl(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/ai_filter/stylize/async");
        addGeneralParams(uriBuilder);
        uriBuilder.appendQueryParameter("request_id", requestId);
        return uriBuilder.build().toString();
    }

    public static String getAIFilterCategoryUrl() {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/ai_filter/category/list");
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }

    public static String getAIFilterStyleUrl() {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/ai_filter/style/list");
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }

    public static String getAIAgesImageUrl(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/age_change/async");
        addGeneralParams(uriBuilder);
        uriBuilder.appendQueryParameter("request_id", requestId);
        return uriBuilder.build().toString();
    }

    public static String getAIEyesImageUrl(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/eye_switch/async");
        addGeneralParams(uriBuilder);
        uriBuilder.appendQueryParameter("request_id", requestId);
        return uriBuilder.build().toString();
    }

    /**
     * This endpoint and the hair style, lipstick and hair color ones use the key requestId, not
     * request_id.
     */
    public static String getAISkyImageUrl(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/sky_replace/async");
        addGeneralParams(uriBuilder);
        uriBuilder.appendQueryParameter("requestId", requestId);
        return uriBuilder.build().toString();
    }
    public static String getHairStyle(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/hairstyle_replace/async");
        addGeneralParams(uriBuilder);
        uriBuilder.appendQueryParameter("requestId", requestId);
        return uriBuilder.build().toString();
    }
    public static String getLipstick(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/lipstick_replace/async");
        addGeneralParams(uriBuilder);
        uriBuilder.appendQueryParameter("requestId", requestId);
        return uriBuilder.build().toString();
    }
    public static String getHairColor(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/hair_color_replace/async");
        addGeneralParams(uriBuilder);
        uriBuilder.appendQueryParameter("requestId", requestId);
        return uriBuilder.build().toString();
    }

    /**
     * Like the detect URL, request_id comes before the shared parameters.
     */
    public static String getFaceShowImageUrl(String requestId) {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/face_show/face_swap/async");
        uriBuilder.appendQueryParameter("request_id",requestId);
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }

    public static String getFaceShowMainUrl() {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/face_show/home");
        // language is appended here and again by addGeneralParams, so the query carries it twice;
        // show_all is always the string false.
        uriBuilder.appendQueryParameter("language", StringUtils.nonNullString(CustomLocaleUtils.getLocale().getLanguage()))
                .appendQueryParameter("show_all",String.valueOf(false));
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }


    /**
     * Base URL for task status polls. It takes no task id itself and is completed by
     * getTaskRequestUrl.
     */
    public static String getTaskQuery() {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/task/query");
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }
    /**
     * Same as getTaskQuery but for the sdtask path, completed by getSDTaskRequestUrl.
     */
    public static String getSDTaskQuery() {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/sdtask/query");
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }
    public static String getTaskRequestUrl(String taskId) {
        // String.format joins the id as-is, without percent-encoding. The built URL already has a
        // query, so "&" is the joiner: for example, id abc gives the query URL followed by
        // &task_id=abc.
        return String.format("%s&task_id=%s", getTaskQuery(), taskId);
    }
    public static String getSDTaskRequestUrl(String taskId) {
        return String.format("%s&task_id=%s", getSDTaskQuery(), taskId);
    }

    public static String getOssUrl() {
        // Only this URL starts from the OSS host in RequestConfig instead of the main request
        // host.
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getOssRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/oss/get_sts_info");
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }
    /**
     * Endpoint for reporting user actions on a task; it carries only the shared parameters.
     */
    public static String getUserOperate() {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/task/user_operate");
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }
    /**
     * The analyze endpoint takes no request id in its URL.
     */
    public static String getEditAnalyzeUrl() {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/analyze/async");
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }
    public static String getSavePhotoAnalyzeUrl() {
        Uri.Builder uriBuilder = Uri.parse(RequestConfig.getRequestHost()).buildUpon();
        uriBuilder.appendEncodedPath("api/optimize_result");
        addGeneralParams(uriBuilder);
        return uriBuilder.build().toString();
    }

    /**
     * Adds the parameters common to every AI request, reading pro status, purchase data, ad id,
     * tracking id, region, locale and build info at call time.
     */
    private static void addGeneralParams(Uri.Builder uriBuilder) {
        Context appContext = AppContext.get();
        // Pro status is queried on every call, so URLs built after a purchase already carry
        // is_pro_user true.
        boolean isProUser = ProLicenseController
                .getInstance(AppContext.get()).isPro();
        // Stays empty unless the user is pro and an unverified purchase record exists; the
        // parameter is sent either way.
        String purchaseToken = "";
        if (isProUser) {
            VerifyPurchaseParam param = PurchaseController.getInstance().getUnverifiedPurchaseData();
            if (param != null) {
                // The token is whatever the purchase record returns; only a missing record keeps
                // the empty default.
                purchaseToken = param.getPurchaseToken();
            }
        }
        // Region and language pass through nonNullString, while the ad id and tracking id are
        // appended as returned.
        uriBuilder .appendQueryParameter("adid", ConfigHost.getUserGoogleAdsId(appContext))
                .appendQueryParameter("dcid", ThUserTrackManager.getDCID(appContext))
                .appendQueryParameter("is_pro_user", isProUser ? "true" : "false")
                .appendQueryParameter("region", StringUtils.nonNullString(PCUtils.getRegion(appContext)))
                .appendQueryParameter("language", StringUtils.nonNullString(CustomLocaleUtils.getLocale().getLanguage()))
                .appendQueryParameter("app_version_code", String.valueOf(PCUtils.getVersionCode()))
                .appendQueryParameter("package_name", PCUtils.getPackageName())
                .appendQueryParameter("purchase_token", purchaseToken);
        /*
         * FirebaseUserId may not exist yet, so it is only added when cached
         */
        String firebaseUserId = RequestUserTrackProfile.getInstance().getCachedFirebaseUserId();
        if (firebaseUserId != null) {
            uriBuilder.appendQueryParameter("firebase_user_id", firebaseUserId);
        }
        // The debug flag is sent as the string true or false.
        uriBuilder.appendQueryParameter("is_internal_user", String.valueOf(ConfigHost.isDebugEnabled(appContext)));
    }
}
