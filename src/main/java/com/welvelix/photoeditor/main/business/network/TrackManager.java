/*
 * Sends material-usage tracking events to a server in the background. A lazily created singleton
 * must have init called first, which loads or creates a persistent user tracking id.
 * sendMaterialEvent then queues a task on a single low-priority worker thread. That task gathers
 * the edit type, locale, region, the id and a JSON func_info, and posts them as parameters to the
 * event_material URL through OkHttpClientManager. Responses are only logged.
 */
package com.welvelix.photoeditor.main.business.network;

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
     * One core and one maximum thread with an unbounded queue means events are posted one at a
     * time in submission order and are never rejected for lack of room. The factory names the
     * thread and gives it minimum priority.
     */
    private final ExecutorService executorService = new ThreadPoolExecutor(1, 1,
            1, TimeUnit.MINUTES, new LinkedBlockingQueue<>(), runnable -> {
        Thread thread = new Thread(runnable,"TrackManagerThread");
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    });
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile TrackManager gInstance;
    private static final String EVENT_URL = "https://tracking.example/api/v2/";
    /**
     * Set only by init; sendMaterialEvent throws while it is false.
     */
    private boolean mInitTrack;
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
     * Must run before any sendMaterialEvent call. Calling it again reads back the same stored id.
     */
    public void init(){
        mUserTrackId = getUserTrackId();
        mInitTrack = true;
    }

    private void postRequest(String url, RequestParams params, final DisposeDataListener listener, final Class<?> clazz) {
        OkHttpClientManager.getInstance().postRequestForEdit(CommonRequest.createPostRequest(url, params), new DisposeDataHandle(listener, clazz));
    }

    private String getMaterialTrackUrl() {
        // When the system property is set, the base is its value with /track/api/v2/ appended;
        // otherwise the base is EVENT_URL. event_material is then added as a path segment, so the
        // default gives EVENT_URL followed by event_material.
        return Uri.parse(System.getProperty("standin.server.url") == null ? EVENT_URL : System.getProperty("standin.server.url") + "/track/api/v2/").buildUpon()
                .appendEncodedPath("event_material").build().toString();
    }

    private void postMaterialTrackRequest(RequestParams params, final DisposeDataListener listener) {
        postRequest(getMaterialTrackUrl(), params, listener, null);
    }

    /**
     * A null or empty stored value counts as missing. In that case a random UUID is generated and
     * saved through ConfigHost, so later launches reuse it.
     */
    private String getUserTrackId() {
        Context context = AppContext.get();
        String uuid = ConfigHost.getUserTrackId(context);
        if(TextUtils.isEmpty(uuid)){
            uuid = UUID.randomUUID().toString();
            ConfigHost.setUserTrackId(context,uuid);
        }
        return uuid;
    }

    /**
     * Throws IllegalArgumentException if init has not run. Parameter building and the post both
     * happen on the worker thread, so locale and region are read when the task runs, not when this
     * is called. editType must be non-null there because name() is called on it.
     */
    public void sendMaterialEvent(MainItemType editType, String functionType ,String guid, String imagePath){
        if(!mInitTrack){
            throw new IllegalArgumentException("track not init!");
        }
        gDebug.d("post material data to server");
        if(executorService != null){
           executorService.execute(()->{
               Context appContext = AppContext.get();
               RequestParams params = new RequestParams();
               params.put("edit_type",editType.name());
               // Joins language and country with an underscore: en and US give en_US, and a locale
               // with no country gives en_.
               params.put("language",CustomLocaleUtils.getLocale().getLanguage() + "_" + CustomLocaleUtils.getLocale().getCountry());
               params.put("region", PCUtils.getRegion(appContext));
               params.put("user_track_id",mUserTrackId);
               params.put("func_type",functionType);
               // If building the JSON fails, the error is only logged and the request still goes
               // out without func_info.
               try{
                   JSONObject bodyParams = new JSONObject();
                   bodyParams.put("guid",guid);
                   bodyParams.put("value",imagePath);
                   params.put("func_info",bodyParams.toString());
               } catch (JSONException e){
                   gDebug.d("build material params error");
               }
               // Success only logs and failure does nothing, so a lost event is not retried.
               postMaterialTrackRequest(params, new DisposeDataListener() {
                   @Override
                   public void onSuccess(Object responseObj) {
                       gDebug.d("postMaterialTrackRequest onSuccess ");
                   }

                   @Override
                   public void onFailure(Object reasonObj) {

                   }
               });
           });
        }
    }

}
