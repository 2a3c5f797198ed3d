/*
 * Routes every GET and POST made by the AI request centers through the AI-specific methods of
 * OkHttpClientManager. Each call wraps the caller's DisposeDataListener in a DisposeDataHandle.
 * POST bodies can come either from RequestParams or from a ready-made JSONObject.
 */
package com.welvelix.photoeditor.common.network.requestcenter;

import com.welvelix.common.AppContext;
import com.welvelix.lib_network.okhttp.listener.DisposeDataHandle;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.lib_network.okhttp.manager.OkHttpClientManager;
import com.welvelix.lib_network.okhttp.request.CommonRequest;
import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.photoeditor.common.ConfigHost;

import org.json.JSONObject;

/**
 * AI model related network request.
 */
public abstract class AIBaseRequestCenter extends BaseRequestCenter {

    protected OkHttpClientManager getOkHttpInstance() {
        // Fetched again on every request, so a change to the HTTP-log setting in ConfigHost
        // applies to the next call.
        return OkHttpClientManager.getInstance(ConfigHost.isEnableShowHttpLogs(AppContext.get()));
    }

    @Override
    protected void getRequest(String requestUrl, DisposeDataListener listener) {
        getOkHttpInstance().getRequestForAI(CommonRequest.createGetRequest(requestUrl),
                new DisposeDataHandle(listener));
    }

    @Override
    protected void postRequest(String requestUrl, RequestParams params, DisposeDataListener listener) {
        // Overrides the base POST so that RequestParams are sent as a JSON body through the AI
        // client call.
        getOkHttpInstance().postRequestForAI(CommonRequest.createPostRequestUsingJson(requestUrl, params),
                new DisposeDataHandle(listener));
    }

    protected void postRequest(String requestUrl, JSONObject params, DisposeDataListener listener) {
        // An added overload for callers that already hold a JSONObject body; the third argument of
        // the request builder is passed as null.
        getOkHttpInstance().postRequestForAI(CommonRequest.createPostRequestUsingJson(requestUrl, params, null),
                new DisposeDataHandle(listener));
    }
}
