/*
 * Starts AI feature requests through a lazily created singleton and records tracking events around
 * them. startRequest logs a start event, builds the request for the parameters' feature type, and
 * then either posts it directly when a cached image URL is used or goes through the upload flow.
 * Each call stores its start time and feature name in ConfigHost. A failure event on a later call
 * reads those stored values. A separate fire-and-forget call reports user operations and ignores
 * the server's answer.
 */
package com.welvelix.photoeditor.common.network.requestcenter;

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
import com.welvelix.photoeditor.common.network.factory.CreateRequestFactory;
import com.welvelix.photoeditor.common.network.urls.AIRequestApisUrl;

import org.json.JSONObject;

/**
 * Ai aspect request utils.
 */
public class AIRequestCenter extends AIEditRequestCenter {

    /**
     * The unique instance object of requestCenter.
     */
    private volatile static AIRequestCenter sInstance;

    /**
     * Get unique instance.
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

    private AIRequestCenter() {
        mAppContext = AppContext.get();
    }

    /**
     * Start business function request.
     */
    public void startRequest(BaseRequestParameters parameters, RequestProcessCallback callback) {
        // The parameters must be non-null, because their feature type is read before anything else
        // is checked.
        EasyTracker.getInstance().sendEvent("NET_ProcessStart", new EasyTracker.EventParamBuilder()
                .add("function", parameters.getRequestFeatureType().name())
                .build());

        BaseCommonRequest request = CreateRequestFactory.createRequest(parameters);
        if (request != null) {
            // When the parameters reuse a cached OSS image URL, the upload step is skipped and the
            // request is posted as built.
            if (parameters.isUseCacheOssImageUrl()) {
                doStartProcessRequest(request, callback);
            } else {
                startProcessRequest(request, parameters, callback);
            }
        } else {
            // These values were stored by the previous startRequest call, so the failure event
            // names the previous function. For example, if the previous call started at 10,000 ms
            // and this one fails at 12,500 ms, use_time is 2,500.
            String startFunction = ConfigHost.getNETStartFunction(mAppContext);
            long useTime = System.currentTimeMillis() - ConfigHost.getNETStartTime(mAppContext);
            EasyTracker.getInstance().sendEvent("NET_ProcessFailed", new EasyTracker.EventParamBuilder()
                    .add("function", startFunction)
                    .add("error", "create request failed")
                    .add("use_time", useTime)
                    .build());
            // A null request from the factory fails synchronously with code 48; the callback must
            // then be non-null.
            callback.onFailed(new OkHttpException(REQUEST_PARAMETERS_ERROR, "create request failed"));
        }

        // Runs after dispatch whether the request was built or not, so the next call's failure
        // event refers to this call.
        ConfigHost.setNETStartTime(mAppContext, System.currentTimeMillis());
        ConfigHost.setNETStartFunction(mAppContext, parameters.getRequestFeatureType().name());
    }

    /**
     * Record user behavior operations.
     */
    public void doUserOperateRequest(UserOperateRequestParameters requestParams) {
        // Both listener methods do nothing, so the outcome of this report never reaches the
        // caller.
        JSONObject jsonParams = CreateAIToolsRequestUtils.getUserOperationRequest(requestParams);
        postRequest(AIRequestApisUrl.getUserOperate(), jsonParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // no op
            }

            @Override
            public void onFailure(Object reasonObj) {
                // no op
            }
        });
    }
}
