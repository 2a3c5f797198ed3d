/*
 * Starts two kinds of AI analysis request through the shared AI post path. An edit analysis posts
 * request parameters and, on success, hands the server reply to the analysis poller, which later
 * reports the finished result or a failure to the caller's callback. A save-photo analysis posts a
 * JSON body and reports only success or failure, with no result object. Instances come from a
 * lazily created singleton.
 */
package com.welvelix.photoeditor.network.requestcenter;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.photoeditor.ai.analyze.listener.RequestAnalyzeCallBack;
import com.welvelix.photoeditor.ai.analyze.parameters.EditAnalyzeParameters;
import com.welvelix.photoeditor.ai.analyze.parameters.SavePhotoAnalyzeParameters;
import com.welvelix.photoeditor.ai.analyze.utils.CreateAnalyzeParametersUtils;
import com.welvelix.photoeditor.network.urls.AIRequestApisUrl;

import org.json.JSONObject;

/**
 * A class for starting AI editing analysis tasks
 */
public class AIAnalyzeRequestCenter extends AIEditRequestCenter {

    /**
     * Shadows the logger inherited from AIEditRequestCenter, so these messages carry this class's
     * own tag.
     */
    private static final ThLog gDebug = ThLog.createCommonLogger("AIAnalyzeRequestCenter");
    private static volatile AIAnalyzeRequestCenter sInstance;

    /**
     * Private, so getInstance is the only way to get an instance; the inherited context field is
     * filled here.
     */
    private AIAnalyzeRequestCenter() {
        mAppContext = AppContext.get();
    }

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock keep
     * two threads from each creating an instance.
     */
    public static AIAnalyzeRequestCenter getInstance() {
        if (sInstance == null) {
            synchronized (AIAnalyzeRequestCenter.class) {
                if (sInstance == null) {
                    sInstance = new AIAnalyzeRequestCenter();
                }
            }
        }
        return sInstance;
    }

    public void startEditAnalyzeRequest(EditAnalyzeParameters parameters, RequestAnalyzeCallBack requestAnalyzeCallBack) {
        RequestParams analyzeEditRequest = CreateAnalyzeParametersUtils.getAnalyzeEditRequest(parameters);
        postRequest(AIRequestApisUrl.getEditAnalyzeUrl(), analyzeEditRequest, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The callback is not called here; the poller reads the task id from the reply and
                // calls it once the task finishes, fails, times out or is cancelled.
                AsyncQueryAnalyzeTaskRequestCenter.getInstance().startQueryTask(responseObj, requestAnalyzeCallBack);

            }

            @Override
            public void onFailure(Object reasonObj) {
                // Failure is logged and reported to the callback, which may be null.
                gDebug.d("==> request analyze image failed");
                if (requestAnalyzeCallBack != null) {
                    requestAnalyzeCallBack.onFailed(null);
                }
            }
        });
    }

    /**
     * The reply body is not inspected: any success leads to onSuccess(null), and any failure leads
     * to onFailed(null).
     */
    public void startSavePhotoAnalyzeRequest(SavePhotoAnalyzeParameters parameters, RequestAnalyzeCallBack requestAnalyzeCallBack) {
        JSONObject analyzeSavePhotoRequest = CreateAnalyzeParametersUtils.getAnalyzeSavePhotoRequest(parameters);
        postRequest(AIRequestApisUrl.getSavePhotoAnalyzeUrl(), analyzeSavePhotoRequest, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                gDebug.d("==> request analyze sav photo successful");
                if (requestAnalyzeCallBack != null) {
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
