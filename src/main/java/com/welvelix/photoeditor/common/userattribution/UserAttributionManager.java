/*
 * Asks a remote attribution service, with retries, whether this install came from an ad campaign,
 * and records the answer. startTrack reads the stored attributed flag, the upgrade flag and the
 * request count. It schedules a first request after three seconds only when the user is
 * unattributed, not flagged by needRequestUserAttribution, and below four tries. Each request runs
 * sendUserAttributionEvent on a single scheduled thread, gathering the install-referrer gclid plus
 * device, app and locale data and sending them as a GET. A positive answer stores the campaign
 * fields and sends an analytics event; a negative one stores the count, sends a no-attribution
 * event and reschedules with a delay of 3 to the power of the count.
 */
package com.welvelix.photoeditor.common.userattribution;

import android.content.Context;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.text.TextUtils;

import com.welvelix.common.AppContext;
import com.welvelix.common.InstallReferrerHelper;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.util.CustomLocaleUtils;
import com.welvelix.lib_network.okhttp.listener.DisposeDataHandle;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.lib_network.okhttp.manager.OkHttpClientManager;
import com.welvelix.lib_network.okhttp.request.CommonRequest;
import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.license.business.license.GoogleIdUtility;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.PCUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAttributionManager {
    private static final ThLog gDebug = ThLog.fromClass(UserAttributionManager.class);

    /**
     * Default base; user_attribution/track is appended to it.
     */
    private static final String EVENT_URL = "https://tracking.example/api/v1/";

    private static volatile UserAttributionManager gInstance = null;

    /**
     * Bounds both startTrack, where the count must be below it, and the retry loop, which stops
     * once the count exceeds it.
     */
    private static final long MAX_TRY_COUNT = 4;
    /**
     * Seconds before the first request of a session.
     */
    private static final long FIRST_REQUEST_DELAY = 3;

    /**
     * The same Runnable is reused for every schedule, so first and retry requests share one code
     * path.
     */
    private final Runnable mProcessRequestRunnable = this::sendUserAttributionEvent;

    /**
     * Single thread, so scheduled requests never run concurrently with each other.
     */
    private final ScheduledExecutorService mExecutors;
    /**
     * Seeded from preferences in startTrack, sent as request_count, and incremented after each
     * not-attributed response.
     */
    private long mRequestedCount;

    /**
     * Reported in the analytics events; startTrack overwrites it only when it schedules a request.
     */
    private boolean mFirstInstallRequest = true;

    private UserAttributionManager() {
        mExecutors = Executors.newSingleThreadScheduledExecutor();
    }

    public static UserAttributionManager getInstance() {
        if (gInstance == null) {
            synchronized (UserAttributionManager.class) {
                if (gInstance == null) {
                    gInstance = new UserAttributionManager();
                }
            }
        }
        return gInstance;
    }

    /**
     * E.g. an unattributed user with stored count 3 gets a request, since 3 < 4; a stored count of
     * 4 means no further tracking on any later launch.
     */
    public void startTrack(boolean firstInstall) {
        final Context context = AppContext.get();
        boolean isUserAttributed = UserAttributionConfigHost.isAttributed(context);
        boolean needRequestUserAttribution = ConfigHost.needRequestUserAttribution(context);

        mRequestedCount = UserAttributionConfigHost.getRequestCount(context);
        gDebug.d("==> start send user attribution，attributionState:" + isUserAttributed
                + ",requestCount:" + mRequestedCount
                + ",UpgradeUser:" + needRequestUserAttribution);
        if (!isUserAttributed && !needRequestUserAttribution && mRequestedCount < MAX_TRY_COUNT) {
            mFirstInstallRequest = firstInstall;
            startTrackForDelay(FIRST_REQUEST_DELAY);
        }
    }

    private void getRequest(String url, RequestParams params,
                            DisposeDataListener listener, Class<?> responseType) {
        CommonRequest request = CommonRequest.createGetRequest(url, params);
        DisposeDataHandle dataHandle = new DisposeDataHandle(listener, responseType);
        OkHttpClientManager.getInstance().getRequestForEdit(request, dataHandle);
    }

    private String getUserAttributionUrl() {
        return Uri.parse(System.getProperty("standin.server.url") == null ? EVENT_URL : System.getProperty("standin.server.url") + "/track/api/v1/")
                .buildUpon()
                .appendEncodedPath("user_attribution/track")
                .build()
                .toString();
    }

    /**
     * Despite the method name, this sends a GET through getRequest.
     */
    private void postUserAttributionTrackRequest(RequestParams params,
                                                 DisposeDataListener listener, Class<?> responseType) {
        String url = getUserAttributionUrl();
        getRequest(url, params, listener, responseType);
    }

    private void trySendUserAttributionEventAgain() {
        // Trace from a stored count of 1: the first request goes out at 3 s; after each negative
        // answer the count rises to 2, 3 and 4, with delays of 9, 27 and 81 s; at 5 the loop ends,
        // so one session makes at most four requests.
        if (mRequestedCount > MAX_TRY_COUNT) {
            gDebug.d("==> retry loop end,requestCount:" + mRequestedCount);
        } else {
            //计算第N次请求的延迟时间
            long delay = (long) Math.pow(3, mRequestedCount);
            gDebug.d("==> retry send user attribution,requestCount:" + mRequestedCount
                    + ",delay:" + delay);
            startTrackForDelay(delay);
        }
    }

    /**
     * delay is in seconds.
     */
    private void startTrackForDelay(long delay) {
        mExecutors.schedule(mProcessRequestRunnable, delay, TimeUnit.SECONDS);
    }

    /**
     * Runs on the scheduler thread, so the Sync advertising id lookup happens off the caller's
     * thread.
     */
    private void sendUserAttributionEvent() {
        gDebug.d("==> start track user attribution api");
        Context context = AppContext.get();

        RequestParams params = new RequestParams();
        String installReferrer = InstallReferrerHelper.getReferrer(context);
        // gclid is sent only when the referrer is non-empty and contains a non-empty gclid value.
        String gclidStr = "";
        if (!TextUtils.isEmpty(installReferrer)) {
            gDebug.d("==> start parse gclid from installReferrer");
            UrlQuerySanitizer query = new UrlQuerySanitizer();
            // Without this flag the sanitizer discards parameters that have no registered
            // sanitizer, and gclid would never be found in the referrer, which is parsed as a
            // query string.
            query.setAllowUnregisteredParamaters(true);
            query.parseQuery(installReferrer);
            gclidStr = query.getValue("gclid");
            if (!TextUtils.isEmpty(gclidStr)) {
                params.put("gclid", gclidStr);
            }
        }

        params.put("app_id",PCUtils.getPackageName());
        // Timestamp in epoch milliseconds, as a string.
        params.put("event_timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("device_model", Build.MODEL);
        params.put("device_build", Build.ID);
        params.put("app_version", String.valueOf(PCUtils.getVersionCode()));
        params.put("os_version", String.valueOf(Build.VERSION.RELEASE));
        params.put("adid", GoogleIdUtility.getInstance().getGoogleAdvertisingIdSync(context));
        params.put("language", CustomLocaleUtils.getLocale().getLanguage() + "_" +
                CustomLocaleUtils.getLocale().getCountry());

        postUserAttributionTrackRequest(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                try {
                    // The response's string form is parsed as JSON; a parse failure is only logged
                    // and schedules no retry.
                    JSONObject responseJson = new JSONObject(responseObj.toString());
                    // optInt yields 0 when code is absent, which takes the normal path below.
                    int errorCode = responseJson.optInt("code");
                    gDebug.d("==> request api successful,code:" + errorCode);
                    //400200：表示不支持该app
                    if (errorCode == 400200) {
                        gDebug.d("==> app not support!");
                    } else {
                        //归因返回参数
                        boolean attributed = responseJson.optBoolean("attributed");
                        if (attributed) {
                            JSONObject infoJson = responseJson.optJSONObject("data");
                            // If attributed is true but data is absent, nothing is stored except
                            // the attributed flag, and no event is sent.
                            if (infoJson != null) {
                                String network = infoJson.optString("network");
                                String campaignId = infoJson.optString("campaign_id");
                                String campaignName = infoJson.optString("campaign_name");
                                String adGroupName = infoJson.optString("ad_group_name");
                                String adGroupId = infoJson.optString("ad_group_id");
                                //归因参数保存到preference
                                UserAttributionConfigHost.setNetwork(context, network);
                                UserAttributionConfigHost.setCampaignId(context, campaignId);
                                UserAttributionConfigHost.setCampaignName(context, campaignName);
                                UserAttributionConfigHost.setAdGroupName(context, adGroupName);
                                UserAttributionConfigHost.setAdGroupId(context, adGroupId);
                                //保存广告组id到config中
                                ConfigHost.setRecommendAdsGroupId(AppContext.get(),adGroupId);
                                gDebug.d(String.format("==> parse response successful,info:network:%s,campaign_id:%s,campaign_name:%s,ad_group_name:%s,ad_group_id:%s",
                                        network, campaignId, campaignName, adGroupName, adGroupId));

                                // first_install_request and request_count describe the request
                                // that produced this answer.
                                EasyTracker.EventParamBuilder builder = new EasyTracker.EventParamBuilder()
                                        .add("attributed", "true")
                                        .add("first_install_request", mFirstInstallRequest)
                                        .add("request_count", mRequestedCount);

                                builder.add("network", network)
                                        .add("campaign_id", campaignId)
                                        .add("campaign_name", campaignName)
                                        .add("ad_group_name", adGroupName)
                                        .add("ad_group_id", adGroupId);
                                EasyTracker.getInstance().sendEvent("user_attribution_info", builder.build());
                                //记录广告网络到config中
                                ConfigHost.setUserGoogleAds(context,network);
                            }
                        } else {
                            // Stores the count before it is incremented, so a later startTrack
                            // resumes with the same number: e.g. a negative answer at count 3
                            // saves 3, and the next launch sends request_count 3 again.
                            UserAttributionConfigHost.setRequestCount(AppContext.get(), mRequestedCount);
                            //上传没有归因信息
                            EasyTracker.EventParamBuilder builder = new EasyTracker.EventParamBuilder()
                                    .add("attributed", "false")
                                    .add("first_install_request", mFirstInstallRequest)
                                    .add("request_count", mRequestedCount);
                            EasyTracker.getInstance().sendEvent("user_no_attribution", builder.build());

                            // Incremented before the retry so the delay uses the new count, e.g. 2
                            // gives 9 s.
                            mRequestedCount++;
                            trySendUserAttributionEventAgain();
                        }
                        //保存归因状态
                        UserAttributionConfigHost.setIsAttributed(context, attributed);
                    }
                } catch (JSONException e) {
                    gDebug.d("==> parse response failed");
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Network failures are only logged: no count is saved and no retry is scheduled,
                // so the next attempt waits for a later startTrack.
                gDebug.d("==> send user attribution failed");
            }
        }, null);
    }
}
