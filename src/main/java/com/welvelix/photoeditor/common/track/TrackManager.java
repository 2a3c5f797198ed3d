/*
 * Posts material-usage events to a remote tracking endpoint, one at a time on a dedicated
 * background thread. init() must run first: it loads or creates a persistent per-install track id
 * and sets the flag that sendMaterialEvent checks, which throws otherwise. sendMaterialEvent
 * queues a task that builds form parameters (edit type, locale, region, track id, function type
 * and a JSON func_info). The task resolves the URL through getMaterialTrackUrl and posts through
 * the shared OkHttp client manager; the response is only logged.
 */
package com.welvelix.photoeditor.common.track;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.util.CustomLocaleUtils;
import com.welvelix.lib_network.okhttp.listener.DisposeDataHandle;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.lib_network.okhttp.manager.OkHttpClientManager;
import com.welvelix.lib_network.okhttp.request.CommonRequest;
import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.main.model.MainItemType;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackManager {
    private static final ThLog gDebug = ThLog.fromClass(TrackManager.class);

    /**
     * Default base for the event endpoint; event_material is appended to it.
     */
    private static final String EVENT_URL = "https://events.example/api/v2/";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile TrackManager gInstance = null;

    /**
     * One core and one maximum thread with an unbounded queue, so tasks run in submission order
     * and execute never rejects for lack of capacity.
     */
    private final ExecutorService executorService = new ThreadPoolExecutor(1, 1, 5L, TimeUnit.MINUTES,
            new LinkedBlockingQueue<>(), r -> {
        Thread thread = new Thread(r, "TrackManagerThread");
        thread.setPriority(Thread.NORM_PRIORITY);
        return thread;
    });

    /**
     * Set only by init; sendMaterialEvent throws while it is false.
     */
    private boolean mTrackInited;
    /**
     * Cached by init and read by every queued event task.
     */
    private String mUserTrackId;

    private TrackManager() {
    }

    public static TrackManager getInstance() {
        if (gInstance == null) {
            synchronized (TrackManager.class) {
                if (gInstance == null) {
                    gInstance = new TrackManager();
                }
            }
        }
        return gInstance;
    }

    /**
     * Must be called before sendMaterialEvent; calling it again re-reads the same stored id,
     * because getUserTrackId only generates one when none is saved.
     */
    public void init() {
        mUserTrackId = getUserTrackId();
        mTrackInited = true;
    }

    /**
     * The listener and responseType are wrapped together in a DisposeDataHandle; sendMaterialEvent
     * passes null for responseType.
     */
    private void postRequest(String url, RequestParams params,
                             DisposeDataListener listener, Class<?> responseType) {
        CommonRequest request = CommonRequest.createPostRequest(url, params);
        DisposeDataHandle dataHandle = new DisposeDataHandle(listener, responseType);
        OkHttpClientManager.getInstance().postRequestForEdit(request, dataHandle);
    }

    /**
     * When the standin.server.url system property is unset the default base is used; otherwise the
     * property value plus /track/api/v2/ is used. appendEncodedPath then adds event_material to
     * whichever base was chosen.
     */
    private String getMaterialTrackUrl() {
        return Uri.parse(System.getProperty("standin.server.url") == null ? EVENT_URL : System.getProperty("standin.server.url") + "/track/api/v2/")
                .buildUpon()
                .appendEncodedPath("event_material")
                .build()
                .toString();
    }

    private void postMaterialTrackRequest(RequestParams params,
                                          DisposeDataListener listener, Class<?> responseType) {
        String url = getMaterialTrackUrl();
        postRequest(url, params, listener, responseType);
    }

    /**
     * Returns the stored id, or, when it is empty or missing, generates a random UUID and persists
     * it, so the id stays stable across launches.
     */
    private String getUserTrackId() {
        Context context = AppContext.get();
        String userTrackId = ConfigHost.getUserTrackId(context);
        if (TextUtils.isEmpty(userTrackId)) {
            userTrackId = UUID.randomUUID().toString();
            ConfigHost.setUserTrackId(context, userTrackId);
        }
        return userTrackId;
    }

    /**
     * Throws IllegalArgumentException if init has not run. The network work runs on
     * executorService, so the call returns at once; type is dereferenced inside the task, so a
     * null type fails on the worker thread, not here.
     */
    public void sendMaterialEvent(MainItemType type, String funcType, String itemGuid, String guidType) {
        if (!mTrackInited) {
            throw new IllegalArgumentException("track not init!");
        }

        gDebug.d("post material data to server");
        if (executorService != null) {
            executorService.execute(() -> {
                Context context = AppContext.get();
                RequestParams params = new RequestParams();
                params.put("edit_type", type.name());
                // Locale is sent as language_country, e.g. en_US; an empty country gives en_.
                params.put("language", CustomLocaleUtils.getLocale().getLanguage() + "_"
                        + CustomLocaleUtils.getLocale().getCountry());
                params.put("region", PCUtils.getRegion(context));
                params.put("user_track_id", mUserTrackId);
                params.put("func_type", funcType);
                // If building func_info fails, that key is left out and the request is still sent.
                try {
                    JSONObject funcInfo = new JSONObject();
                    funcInfo.put("guid", itemGuid);
                    funcInfo.put("value", guidType);
                    params.put("func_info", funcInfo.toString());
                } catch (JSONException e) {
                    gDebug.d("build material params error");
                }
                // The outcome is not retried: success is only logged and failure is ignored.
                postMaterialTrackRequest(params, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        gDebug.d("postMaterialTrackRequest onSuccess ");
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        //Do nothing
                    }
                }, null);
            });
        }
    }

}
