/*
 * Runs an AI edit request in three stages. First it makes sure OSS information is available. Then
 * it uploads the image and writes the returned URL into the request parameters. Finally it posts
 * the request and passes the reply to a task poller chosen by feature type. Each failure along the
 * way reaches the caller's RequestProcessCallback as an OkHttpException. A caller that already has
 * an uploaded image URL can call doStartProcessRequest directly and skip the first two stages.
 */
package com.welvelix.photoeditor.network.requestcenter;

import android.text.TextUtils;

import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.photoeditor.ai.listeners.RequestProcessCallback;
import com.welvelix.photoeditor.ai.request.ParamsHelper;
import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseCommonRequest;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;
import com.welvelix.photoeditor.ai.sts.OssRequestCenter;
import com.welvelix.photoeditor.ai.sts.listeners.OnRequestOssListener;
import com.welvelix.photoeditor.ai.sts.listeners.OnUploadImageListener;

public abstract class AIEditRequestCenter extends AIBaseRequestCenter {

    protected static final ThLog gDebug = ThLog.createCommonLogger("AIRequestCenter");

    /**
     * Error code for each failure this class raises itself: null parameters, an empty upload URL,
     * or failure to obtain OSS information.
     */
    protected static final int REQUEST_PARAMETERS_ERROR = 48;

    /**
     * Only times the upload for the log line, and is reset to zero once that line is logged.
     */
    private long mStartTime = 0L;

    protected void startProcessRequest(BaseCommonRequest commonRequest, BaseRequestParameters requestParameters, RequestProcessCallback listener) {
        // Fails before any OSS call; if listener is also null, nothing is reported.
        if (requestParameters == null) {
            if (listener != null) {
                listener.onFailed(new OkHttpException(REQUEST_PARAMETERS_ERROR, "request parameters error"));
            }
            return;
        }

        gDebug.d("==> ai_logs start upload oss");
        mStartTime = System.currentTimeMillis();
        OssRequestCenter.getInstance().requestOssInfoIfNeeded(new OnRequestOssListener() {
            @Override
            public void onSuccess() {
                OssRequestCenter.getInstance().uploadImageToOss(requestParameters.getImageData(), new OnUploadImageListener() {
                    @Override
                    public void onUploadSuccess(String ossUrl) {
                        // An empty or null URL is reported as a parameter error and is never
                        // written into the request.
                        if (!TextUtils.isEmpty(ossUrl)) {
                            ParamsHelper.updateRequestParams(commonRequest.getRequestParams(), ossUrl);
                            gDebug.d("==> ai_logs oss upload completed," +
                                    "start process ai request,upload oss cost time:" + (System.currentTimeMillis() - mStartTime));
                            mStartTime = 0L;
                            doStartProcessRequest(commonRequest, listener);
                        } else if (listener != null) {
                            listener.onFailed(new OkHttpException(REQUEST_PARAMETERS_ERROR, "upload image url is empty"));
                        }
                    }

                    @Override
                    public void onUploadFailed(OkHttpException ex) {
                        if (listener != null) {
                            listener.onFailed(ex);
                        }
                    }
                });
            }

            @Override
            public void onFailed(Object reasonObj) {
                if (listener != null) {
                    listener.onFailed(new OkHttpException(REQUEST_PARAMETERS_ERROR, "request parameters error"));
                }
            }
        });
    }

    /**
     * Unlike startProcessRequest, this uses listener without a null check, so callers must pass
     * one. A cancel flag that is already set when this runs stops the post and reports onCancel.
     */
    protected void doStartProcessRequest(BaseCommonRequest commonRequest, RequestProcessCallback listener) {
        if (listener.hasCanceled()) {
            listener.onCancel();
            return;
        }
        final RequestParams requestParams = commonRequest.getRequestParams();
        postRequest(commonRequest.getRequestUrl(), requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // AI_FILTER tasks use a separate poller; every other feature goes to
                // AsyncQueryTaskRequestCenter, which is told whether the feature is DETECT.
                if (commonRequest.getRequestFeatureType() == RequestFeatureType.AI_FILTER) {
                    AsyncQuerySDTaskRequestCenter.getInstance().startQuerySDTask(responseObj, listener);
                } else {
                    AsyncQueryTaskRequestCenter.getInstance().startQueryTask(responseObj, listener, commonRequest.getRequestFeatureType() == RequestFeatureType.DETECT);
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                // reasonObj is cast directly, so the network layer's failure reason must be an
                // OkHttpException here.
                listener.onFailed((OkHttpException) reasonObj);
            }
        });
    }

}
