/*
 * Sends the two image-analysis requests to the AI server through a lazily created singleton that
 * inherits the POST helpers from AIEditRequestCenter. An edit-analysis request is posted with
 * RequestParams. On success, its raw response is handed to AsyncQueryAnalyzeTaskRequestCenter,
 * which polls for the result and reports to the same callback. A save-photo analysis request is
 * posted as a JSON body and ends there. Both of its outcomes reach the callback with a null
 * argument. Every callback use is guarded, so callers may pass a null callback.
 */
package com.welvelix.photoeditor.common.network.requestcenter;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.photoeditor.ai.analyze.listener.RequestAnalyzeCallBack;
import com.welvelix.photoeditor.ai.analyze.parameters.EditAnalyzeParameters;
import com.welvelix.photoeditor.ai.analyze.parameters.SavePhotoAnalyzeParameters;
import com.welvelix.photoeditor.ai.analyze.utils.CreateAnalyzeParametersUtils;
import com.welvelix.photoeditor.common.network.urls.AIRequestApisUrl;

import org.json.JSONObject;

/**
 * AiAnalyze aspect request utils.
 */
public class AIAnalyzeRequestCenter extends AIEditRequestCenter {

    /**
     * The unique instance object of requestCenter.
     */
    private volatile static AIAnalyzeRequestCenter sInstance;

    private static final ThLog gDebug = ThLog.createCommonLogger(AIAnalyzeRequestCenter.class.getSimpleName());

    /**
     * Get unique instance.
     */
    public static AIAnalyzeRequestCenter getInstance() {
        // Double-checked locking. The volatile field lets the unlocked first check skip
        // synchronization once the instance exists, and the second check inside the lock stops two
        // racing threads from each building an instance.
        if (sInstance == null) {
            synchronized (AIAnalyzeRequestCenter.class) {
                if (sInstance == null) {
                    sInstance = new AIAnalyzeRequestCenter();
                }
            }
        }
        return sInstance;
    }

    private AIAnalyzeRequestCenter() {
        // Fills the inherited context field from the application context, so the singleton does
        // not hold on to any caller's context.
        mAppContext = AppContext.get();
    }

    public void startEditAnalyzeRequest(EditAnalyzeParameters parameters,
                                        final RequestAnalyzeCallBack requestAnalyzeCallBack) {
        // The edit parameters become form-style RequestParams, which go through the RequestParams
        // overload of postRequest.
        RequestParams requestParams = CreateAnalyzeParametersUtils.getAnalyzeEditRequest(parameters);
        postRequest(AIRequestApisUrl.getEditAnalyzeUrl(), requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The server only acknowledges the analysis here. The poller reads the task id
                // from the response and later delivers the real result, or a failure, to the same
                // callback.
                AsyncQueryAnalyzeTaskRequestCenter.getInstance().startQueryTask(responseObj, requestAnalyzeCallBack);
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Failure is logged and reported to requestAnalyzeCallBack, which may be null.
                gDebug.d("==> request analyze image failed");
                if (requestAnalyzeCallBack != null) {
                    requestAnalyzeCallBack.onFailed(null);
                }
            }
        });
    }

    public void startSavePhotoAnalyzeRequest(SavePhotoAnalyzeParameters parameters,
                                             final RequestAnalyzeCallBack requestAnalyzeCallBack) {
        JSONObject jsonParams = CreateAnalyzeParametersUtils.getAnalyzeSavePhotoRequest(parameters);
        // A JSONObject body picks the JSON overload of postRequest from AIBaseRequestCenter.
        postRequest(AIRequestApisUrl.getSavePhotoAnalyzeUrl(), jsonParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                gDebug.d("==> request analyze sav photo successful");
                if (requestAnalyzeCallBack != null) {
                    // No response data is parsed or passed on; the callback only learns that the
                    // request succeeded.
                    requestAnalyzeCallBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                gDebug.d("==> request analyze sav photo failed");
                if (requestAnalyzeCallBack != null) {
                    requestAnalyzeCallBack.onFailed(null);
                }
            }
        });
    }
}
