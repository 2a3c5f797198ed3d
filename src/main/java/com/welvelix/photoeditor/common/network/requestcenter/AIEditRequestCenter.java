/*
 * Runs the shared flow of an AI editing request. The flow fetches storage credentials if they are
 * needed, uploads the image, writes the returned image URL into the prepared request, and posts
 * it. On success, control passes to a polling center chosen by feature type. startProcessRequest
 * covers the upload steps and then calls doStartProcessRequest, which subclasses may also call
 * directly when the image URL is already known. Local failures are reported with code 48, and
 * network failures pass the OkHttpException through.
 */
package com.welvelix.photoeditor.common.network.requestcenter;

import android.text.TextUtils;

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

/**
 * Ai edit aspect network request.
 */
public abstract class AIEditRequestCenter extends AIBaseRequestCenter {

    /**
     * Error code used here for a null parameter set, an empty upload URL and a failed OSS info
     * request; subclasses reuse it.
     */
    protected static final int REQUEST_PARAMETERS_ERROR = 48;

    /**
     * Upload the image to the OSS and start the business function request.
     */
    protected void startProcessRequest(BaseCommonRequest commonRequest,
                                       BaseRequestParameters requestParameters,
                                       RequestProcessCallback listener) {
        // A null parameter set fails at once with code 48, before any network traffic, and only if
        // a listener was given.
        if (requestParameters == null) {
            if (listener != null) {
                listener.onFailed(new OkHttpException(REQUEST_PARAMETERS_ERROR,
                        "request parameters error"));
            }
            return;
        }

        // The upload is nested inside the OSS-info callback because uploadImageToOss needs that
        // info to be ready.
        OssRequestCenter.getInstance().requestOssInfoIfNeeded(new OnRequestOssListener() {
            @Override
            public void onSuccess() {
                OssRequestCenter.getInstance().uploadImageToOss(requestParameters.getImageData(),
                        new OnUploadImageListener() {
                            @Override
                            public void onUploadSuccess(String ossImageUrl) {
                                // The request is sent only after the URL has been written into its
                                // params. An empty URL fails with code 48 instead of posting a
                                // request that has no image.
                                if (!TextUtils.isEmpty(ossImageUrl)) {
                                    ParamsHelper.updateRequestParams(
                                            commonRequest.getRequestParams(), ossImageUrl);
                                    doStartProcessRequest(commonRequest, listener);
                                } else if (listener != null) {
                                    listener.onFailed(new OkHttpException(REQUEST_PARAMETERS_ERROR,
                                            "upload image url is empty"));
                                }
                            }

                            @Override
                            public void onUploadFailed(OkHttpException exception) {
                                if (listener != null) {
                                    listener.onFailed(exception);
                                }
                            }
                        });
            }

            @Override
            public void onFailed(Object reasonObj) {
                // The reason object from the OSS-info request is dropped, and the caller sees the
                // generic parameters error.
                if (listener != null) {
                    listener.onFailed(new OkHttpException(REQUEST_PARAMETERS_ERROR,
                            "request parameters error"));
                }
            }
        });
    }

    protected void doStartProcessRequest(BaseCommonRequest commonRequest, RequestProcessCallback listener) {
        // The listener must be non-null here because it is dereferenced without a check.
        // Cancellation is checked only once, before posting.
        if (listener.hasCanceled()) {
            listener.onCancel();
            return;
        }

        RequestParams requestParams = commonRequest.getRequestParams();
        postRequest(commonRequest.getRequestUrl(), requestParams, new DisposeDataListener() {

            @Override
            public void onSuccess(Object responseObj) {
                // Create tasks based on the characteristics of different features.
                if (commonRequest.getRequestFeatureType() == RequestFeatureType.AI_FILTER) {
                    // AI filter tasks go to the SD poller, which also reports progress.
                    AsyncQuerySDTaskRequestCenter.getInstance().startQuerySDTask(responseObj, listener);
                } else {
                    // Every other feature uses the general poller, and only DETECT is flagged as
                    // an image-creating task. For example, a DETECT request passes true, and any
                    // non-filter type other than DETECT passes false.
                    boolean isCreateImageTask = commonRequest.getRequestFeatureType() == RequestFeatureType.DETECT;
                    AsyncQueryTaskRequestCenter.getInstance().startQueryTask(responseObj, listener, isCreateImageTask);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // The failure reason is assumed to be an OkHttpException and is forwarded
                // unchanged.
                listener.onFailed((OkHttpException) reasonObj);
            }
        });
    }
}
