/*
 * Declares the GET and POST-with-params operations that request centers implement, each reporting
 * through a DisposeDataListener, plus a shared context field.
 */
package com.welvelix.photoeditor.network.requestcenter;

import android.content.Context;

import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.lib_network.okhttp.request.RequestParams;

abstract public class BaseRequestCenter {

    protected Context mAppContext;

    protected abstract void getRequest(String url, DisposeDataListener disposeDataListener);

    protected abstract void postRequest(String url, RequestParams params, DisposeDataListener disposeDataListener);

}
