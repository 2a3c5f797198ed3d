/*
 * Routes every GET and POST made by the AI request centers through the OkHttp manager's
 * AI-specific calls, wrapping each listener in a DisposeDataHandle.
 */
package com.welvelix.photoeditor.network.requestcenter;

import com.welvelix.common.AppContext;
import com.welvelix.lib_network.okhttp.listener.DisposeDataHandle;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.lib_network.okhttp.manager.OkHttpClientManager;
import com.welvelix.lib_network.okhttp.request.CommonRequest;
import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.photoeditor.common.ConfigHost;

import org.json.JSONObject;

/**
 * A public parent class for AI features.
 */
public abstract class AIBaseRequestCenter extends BaseRequestCenter {

    /**
     * The HTTP-log flag is read from ConfigHost on every call rather than cached here.
     */
    protected OkHttpClientManager getOkHttpInstance() {
        return OkHttpClientManager.getInstance(ConfigHost.isEnableShowHttpLogs(AppContext.get()));
    }

    @Override
    protected void getRequest(String url, DisposeDataListener listener) {
        getOkHttpInstance().getRequestForAI(CommonRequest.createGetRequest(url), new DisposeDataHandle(listener));
    }

    /**
     * Sends RequestParams as a JSON body through the AI post call.
     */
    @Override
    protected void postRequest(String url, RequestParams params, DisposeDataListener listener) {
        getOkHttpInstance().postRequestForAI(CommonRequest.createPostRequestUsingJson(url, params), new DisposeDataHandle(listener));
    }

    /**
     * Overload for callers that have already built the whole JSON body, such as the save-photo
     * analysis and user-operation requests.
     */
    protected void postRequest(String url, JSONObject rootJsonObject, DisposeDataListener listener) {
        getOkHttpInstance().postRequestForAI(CommonRequest.createPostRequestUsingJson(url, rootJsonObject, null), new DisposeDataHandle(listener));
    }
}
