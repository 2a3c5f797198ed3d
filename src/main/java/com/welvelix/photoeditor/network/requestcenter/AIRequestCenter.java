/*
 * Entry point for AI edit tasks. It records the start of each request for tracking and builds the
 * feature-specific request. It then either reuses a cached uploaded image URL or uploads the image
 * first, and both paths continue through the shared process flow of AIEditRequestCenter. It also
 * sends user-operation reports, whose replies are ignored. Instances come from a lazily created
 * singleton.
 */
package com.welvelix.photoeditor.network.requestcenter;

import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.photoeditor.ai.listeners.RequestProcessCallback;
import com.welvelix.photoeditor.ai.request.aitools.CreateAIToolsRequestUtils;
import com.welvelix.photoeditor.ai.request.base.BaseCommonRequest;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;
import com.welvelix.photoeditor.ai.request.base.UserOperateRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.network.factory.CreateRequestFactory;
import com.welvelix.photoeditor.network.urls.AIRequestApisUrl;

import org.json.JSONObject;

/**
 * A class for starting AI editing tasks
 */
public class AIRequestCenter extends AIEditRequestCenter {

    private static volatile AIRequestCenter sInstance;

    private AIRequestCenter() {
        mAppContext = AppContext.get();
    }

    /**
     * Double-checked locking on the volatile field, the same scheme as AIAnalyzeRequestCenter.
     */
    public static AIRequestCenter getInstance() {
        if (sInstance == null) {
            synchronized (AIRequestCenter.class) {
                if (sInstance == null) {
                    sInstance = new AIRequestCenter();
                }
            }
        }

        return sInstance;
    }

    /**
     * requestParameters must be non-null, because its feature type is read before any check;
     * listener must be non-null on the failure path below.
     */
    public void startRequest(BaseRequestParameters requestParameters, RequestProcessCallback listener) {
        EasyTracker.getInstance().sendEvent("NET_ProcessStart",
                new EasyTracker.EventParamBuilder()
                        .add("function", requestParameters.getRequestFeatureType().name())
                        .build());
        // The start time and feature name are stored in ConfigHost, so the failure event below
        // reads the feature and the elapsed time back from there.
        ConfigHost.setNETStartTime(mAppContext, System.currentTimeMillis());
        ConfigHost.setNETStartFunction(mAppContext, requestParameters.getRequestFeatureType().name());
        gDebug.d("==> ai_logs start request,feature name: " + requestParameters.getRequestFeatureType().name());
        BaseCommonRequest commonRequest = CreateRequestFactory.createRequest(requestParameters);
        if (commonRequest != null) {
            // With a cached OSS image URL, the upload stage is skipped and the request is posted
            // directly.
            if (requestParameters.isUseCacheOssImageUrl()) {
                doStartProcessRequest(commonRequest, listener);
            } else {
                startProcessRequest(commonRequest, requestParameters, listener);
            }
        } else {
            // Reached when the factory returns no request. Example: a start stored at 1000 ms and
            // a failure at 1250 ms give a use_time of 250.
            EasyTracker.getInstance().sendEvent("NET_ProcessFailed", new EasyTracker.EventParamBuilder()
                    .add("function", ConfigHost.getNETStartFunction(mAppContext))
                    .add("error", "create request failed")
                    .add("use_time", System.currentTimeMillis() - ConfigHost.getNETStartTime(mAppContext))
                    .build());
            listener.onFailed(new OkHttpException(REQUEST_PARAMETERS_ERROR, "create request failed"));
        }
    }

    /**
     * The outcome is dropped: both listener methods are empty, so neither success nor failure
     * reaches any caller.
     */
    public void doUserOperateRequest(UserOperateRequestParameters requestParameters) {
        JSONObject userOperationRequest = CreateAIToolsRequestUtils.getUserOperationRequest(requestParameters);
        postRequest(AIRequestApisUrl.getUserOperate(), userOperationRequest, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {

            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        });
    }
}
