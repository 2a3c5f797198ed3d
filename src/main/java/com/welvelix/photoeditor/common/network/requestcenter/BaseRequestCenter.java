/*
 * Declares the GET and POST operations every request center must provide, each reporting through a
 * DisposeDataListener, plus a Context field for subclasses.
 */
package com.welvelix.photoeditor.common.network.requestcenter;

import android.content.Context;

import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.lib_network.okhttp.request.RequestParams;

public abstract class BaseRequestCenter {
    protected Context mAppContext;

    protected abstract void postRequest(final String url, RequestParams params,
                                        final DisposeDataListener listener);

    protected abstract void getRequest(final String url, final DisposeDataListener listener);
}
