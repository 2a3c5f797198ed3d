package com.welvelix.photoeditor.ai.listeners;

import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.photoeditor.ai.ResultInfo;

/**
 * The request callback classes are extended for interaction with UI.
 */
public interface OnRequestProcessListener {

    /**
     * A request ends through one of these three methods: success, failure or cancel.
     */
    void onSuccess(ResultInfo result);

    void onFailed(OkHttpException exception);

    void onCancel();

}
