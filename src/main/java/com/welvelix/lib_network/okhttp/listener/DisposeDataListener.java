package com.welvelix.lib_network.okhttp.listener;

/**
 * The outcome of a request, delivered on the main thread. A failure carries an OkHttpException.
 */
public interface DisposeDataListener {
    void onSuccess(Object responseObj);

    void onFailure(Object reasonObj);
}
