/*
 * Requests install attribution for a new user from a remote endpoint and stores the answer through
 * UserAttributionConfigHost. startTrack checks the stored state and, if tracking still applies,
 * schedules sendUserAttributionEvent on one background thread after a short delay. That method
 * builds the query from the install referrer, the advertising ID and device data. Its response
 * callback either stores and reports the campaign details, or saves the attempt count and
 * schedules a retry with a growing delay. mRequestedCount is the attempt counter shared by these
 * steps, seeded from storage in startTrack.
 */
package com.welvelix.photoeditor.configs.ads.userattribution;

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
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile UserAttributionManager gInstance;

    /**
     * startTrack only begins while the stored count is below 4, and retries stop once the counter
     * passes 4.
     */
    private static final long MAX_TRY_COUNT = 4;
    /**
     * In seconds; it is the first delay and also the base of the retry delay, 3 raised to the
     * count.
     */
    private static final long FIRST_REQUEST_DELAY = 3;

    private static final String EVENT_URL = "https://attribution.editor-service.example/api/v1/";
    private static final String ADID_ILLEGAL_SHORT_VALUE = "0000-0000";
    private static final String ADID_ILLEGAL_LONGER_VALUE = "00000000-0000-0000-0000-000000000000";

    /**
     * Number of the request in flight; it starts at the stored value, 1 if none, and grows by one
     * after each answer that is not attributed.
     */
    private long mRequestedCount;
    /**
     * One runnable is reused for the first send and for every retry.
     */
    private final Runnable mProcessRequestRunnable = this::sendUserAttributionEvent;
    /**
     * A single thread, so scheduled sends run one after another and never overlap.
     */
    private final ScheduledExecutorService mExecutors;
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
     * Schedules a send only when the user is not yet attributed, the need-request flag is false,
     * fewer than 4 attempts are stored and the install is under a week old; otherwise nothing
     * runs.
     */
    public void startTrack(final boolean firstInstall) {
        Context context = AppContext.get();
        boolean attributionState = UserAttributionConfigHost.isAttributed(context);
        boolean upgradeUser = UserAttributionConfigHost.needRequestUserAttribution(context);
        mRequestedCount = UserAttributionConfigHost.getRequestCount(context);

        gDebug.d("==> start send user attribution，attributionState:"+attributionState +",requestCount:"+mRequestedCount+",UpgradeUser:"+upgradeUser);

        if (!attributionState && !upgradeUser && mRequestedCount < MAX_TRY_COUNT) {
            long installTime = ConfigHost.getInstallTime(context);
            // Milliseconds since install, compared below against 7*24*60*60*1000 = 604,800,000 ms,
            // which still fits in an int.
            long interval = System.currentTimeMillis() - installTime;
            //one week
            if (interval < 7 * 24 * 60 * 60 * 1000) {
                // Kept only to be reported in the events sent from the response callback.
                mFirstInstallRequest = firstInstall;
                startTrackForDelay(FIRST_REQUEST_DELAY);
            }
        }
    }

    /**
     * Sends params as a GET request; the handle passes the body or the failure to the listener.
     */
    private void getRequest(String url, RequestParams params, DisposeDataListener listener, Class<?> tClass) {
        OkHttpClientManager.getInstance().getRequestForEdit(CommonRequest.createGetRequest(url, params), new DisposeDataHandle(listener, tClass));
    }

    private String getUserAttributionUrl() {
        // When the system property is set, its value plus "/track/api/v1/" replaces the built-in
        // base URL; either way "user_attribution/track" is appended as an already encoded path.
        return Uri.parse(System.getProperty("standin.server.url") == null ? EVENT_URL : System.getProperty("standin.server.url") + "/track/api/v1/").buildUpon()
                .appendEncodedPath("user_attribution/track")
                .build()
                .toString();
    }

    private void postUserAttributionTrackRequest(RequestParams params, DisposeDataListener listener, Class<?> tClass) {
        // Goes through getRequest, so the call is a GET to the attribution URL.
        getRequest(getUserAttributionUrl(), params, listener, tClass);
    }

    private void trySendUserAttributionEventAgain() {
        // Trace from the default start of 1: the first send comes after 3 s, then counts 2, 3 and
        // 4 wait 9, 27 and 81 s; at count 5 this check ends the loop, so count 4 is still sent.
        if (mRequestedCount > MAX_TRY_COUNT) {
            gDebug.d("==> retry loop end,requestCount:"+mRequestedCount);
            return;
        }
        // Math.pow returns a double; the cast keeps whole seconds.
        long delayTime = (long) Math.pow(FIRST_REQUEST_DELAY, mRequestedCount);
        gDebug.d("==> retry send user attribution,requestCount:"+mRequestedCount+",delay:"+delayTime);
        startTrackForDelay(delayTime);
    }

    private void startTrackForDelay(long delay){
        mExecutors.schedule(mProcessRequestRunnable, delay, TimeUnit.SECONDS);
    }

    private void sendUserAttributionEvent() {
        gDebug.d("==> start track user attribution api");

        final Context context = AppContext.get();
        RequestParams requestParams = new RequestParams();

        String gclid = "";

        // The referrer is parsed as a query string to pull out gclid.
        String installReferrer = InstallReferrerHelper.getReferrer(context);
        if (!TextUtils.isEmpty(installReferrer)) {

            gDebug.d("==> start parse gclid from installReferrer");

            UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer();
            // Without this, the sanitizer would drop gclid, since no parameters are registered
            // with it.
            urlQuerySanitizer.setAllowUnregisteredParamaters(true);
            urlQuerySanitizer.parseQuery(installReferrer);
            // getValue returns null when gclid is absent, and TextUtils.isEmpty below treats null
            // as empty.
            gclid = urlQuerySanitizer.getValue("gclid");

            if (!TextUtils.isEmpty(gclid)) {
                requestParams.put("gclid", gclid);
            }
        }

        // Blocking call; it runs on the executor thread, not on the thread that called startTrack.
        String advertisingId = GoogleIdUtility.getInstance().getGoogleAdvertisingIdSync(context);
        // if advertisingId is 0000-0000 or 00000000-0000-0000-0000-000000000000,
        // the request is only sent when a gclid was found in the install referrer.

        if ((ADID_ILLEGAL_SHORT_VALUE.equals(advertisingId) || ADID_ILLEGAL_LONGER_VALUE.equals(advertisingId)) &&
                (TextUtils.isEmpty(gclid) || gclid.equals("null"))) {
            // Returning here sends nothing, changes no stored state and schedules no retry; a
            // literal "null" gclid also counts as missing.
            return;
        }

        requestParams.put("app_id", PCUtils.getPackageName());
        // Milliseconds since the epoch, sent as text.
        requestParams.put("event_timestamp", String.valueOf(System.currentTimeMillis()));
        requestParams.put("device_model", Build.MODEL);
        requestParams.put("device_build", Build.ID);
        requestParams.put("app_version", String.valueOf(PCUtils.getVersionCode()));
        requestParams.put("os_version", String.valueOf(Build.VERSION.RELEASE));
        requestParams.put("adid", advertisingId);
        // Sent as language, underscore, country, for example "en_US".
        requestParams.put("language", CustomLocaleUtils.getLocale().getLanguage()
                + "_" + CustomLocaleUtils.getLocale().getCountry());

        postUserAttributionTrackRequest(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                try {
                    // A body that is not JSON throws JSONException, which is only logged, so no
                    // retry follows.
                    JSONObject jsonObject = new JSONObject(responseObj.toString());
                    // optInt gives 0 when code is missing, which passes the check below.
                    int code = jsonObject.optInt("code");
                    gDebug.d("==> request api successful,code:"+code);

                    // This answer returns before setIsAttributed, so nothing is stored and no
                    // retry is scheduled; a later startTrack may try again.
                    if (code == 400200) {
                        gDebug.d("==> app not support!");
                        return;
                    }

                    // optBoolean gives false when the field is missing, which takes the retry
                    // branch.
                    boolean attributed = jsonObject.optBoolean("attributed");
                    if (attributed) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");

                        // When attributed is true but the data object is absent, only the
                        // attributed flag below is stored.
                        if (dataObject != null) {
                            String network = dataObject.optString("network");
                            String campaign_id = dataObject.optString("campaign_id");
                            String campaign_name = dataObject.optString("campaign_name");
                            String ad_group_name = dataObject.optString("ad_group_name");
                            String ad_group_id = dataObject.optString("ad_group_id");

                            UserAttributionConfigHost.setNetwork(context, network);
                            UserAttributionConfigHost.setCampaignId(context, campaign_id);
                            UserAttributionConfigHost.setCampaignName(context, campaign_name);
                            UserAttributionConfigHost.setAdGroupName(context, ad_group_name);
                            UserAttributionConfigHost.setAdGroupId(context, ad_group_id);
                            // The ad group id is also saved as the recommended ads group id.
                            UserAttributionConfigHost.setRecommendAdsGroupId(AppContext.get(), ad_group_id);

                            gDebug.d(String.format("==> parse response successful,info:" +
                                            "network:%s,campaign_id:%s,campaign_name:%s,ad_group_name:%s,ad_group_id:%s",
                                    network,campaign_id,campaign_name,ad_group_name,ad_group_id));

                            EasyTracker.EventParamBuilder eventParamBuilder = new EasyTracker.EventParamBuilder()
                                    .add("attributed", String.valueOf(true))
                                    .add("first_install_request", mFirstInstallRequest)
                                    .add("request_count", mRequestedCount)
                                    .add("network", network)
                                    .add("campaign_id", campaign_id)
                                    .add("campaign_name", campaign_name)
                                    .add("ad_group_name", ad_group_name)
                                    .add("ad_group_id", ad_group_id);
                            EasyTracker.getInstance().sendEvent("user_attribution_info", eventParamBuilder.build());

                            ConfigHost.setUserGoogleAds(context, network);
                        }
                    } else {

                        // Saves the number of this attempt before the increment: after attempt 2
                        // the store holds 2 and the retry uses 3, and a later startTrack resumes
                        // from the saved value.
                        UserAttributionConfigHost.setRequestCount(AppContext.get(), mRequestedCount);

                        EasyTracker.EventParamBuilder eventParamBuilder = new EasyTracker.EventParamBuilder()
                                .add("attributed", String.valueOf(false))
                                .add("first_install_request", mFirstInstallRequest)
                                .add("request_count", mRequestedCount);
                        EasyTracker.getInstance().sendEvent("user_no_attribution", eventParamBuilder.build());

                        mRequestedCount += 1;
                        trySendUserAttributionEventAgain();
                    }

                    // Runs after either branch; once true, startTrack schedules no further sends.
                    UserAttributionConfigHost.setIsAttributed(context, attributed);

                } catch (JSONException exception) {
                    gDebug.d("==> parse response failed");
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

                // Transport failures are only logged; nothing is stored and no retry is scheduled.
                gDebug.d("==> send user attribution failed");
            }
        }, null);
    }
}
