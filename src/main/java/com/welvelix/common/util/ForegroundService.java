/*
 * Abstract base service that takes a string token extra from every start or bind intent and passes
 * it to ServiceStarter on the main thread. Subclasses supply the binder and the method that moves
 * the service to the foreground. Because onBind is final, the token check runs before any subclass
 * bind logic.
 */
package com.welvelix.common.util;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * 保证任何情况下启动都以前台服务启动（即使bindService）
 */
public abstract class ForegroundService extends Service {

    /**
     * Extra key that a start or bind intent uses to carry the token.
     */
    static final String INTENT_EXTRA_KEY_SERVICE_START_TOKEN = "fgs:start_token";

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkStartToken(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        checkStartToken(intent);
        return onBindForForeground(intent);
    }

    private void checkStartToken(Intent intent) {
        // The post defers handling until after onStartCommand or onBind returns, and it runs on
        // the main looper. Intents that are null, have no extra, or have a null value are ignored.
        mHandler.post(() -> {
            if (intent != null
                    && intent.hasExtra(INTENT_EXTRA_KEY_SERVICE_START_TOKEN)) {
                String serviceStartToken = intent.getStringExtra(INTENT_EXTRA_KEY_SERVICE_START_TOKEN);
                if (serviceStartToken != null) {
                    ServiceStarter.getInstance(this).handleStartToken(serviceStartToken);
                }
            }
        });
    }

    protected abstract BinderForForeground onBindForForeground(Intent intent);

    /**
     * 在onCreate中必须尽快执行！！！
     */
    protected abstract void startForegroundToAvoidANR();

    /**
     * Binders must extend this so that a bound client can reach the service instance.
     */
    public static abstract class BinderForForeground extends Binder {
        protected abstract ForegroundService getThisService();
    }
}
