/*
 * Ad SDK contract: asynchronous init with a success callback, plus an init-state query.
 */
package com.velvotra.director.bench;

import android.content.Context;

public interface AdSdk {

    interface InitCallback {
        void onInitComplete(boolean success);
    }

    void init(Context context, InitCallback callback);

    boolean isInit();
}
