/*
 * Starts services that extend ForegroundService and reports for each start whether it went
 * through. Each start gets a random token, put in the intent, and its callback is kept under that
 * token in mPendingCallbacks. The callback gets true when handleStartToken later receives the
 * token, or false at once if the start call throws. Callbacks are removed under the map's lock and
 * run outside it, so each fires at most once. Separately, setResidentService keeps one service
 * bound to the application context.
 */
package com.welvelix.common.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.welvelix.common.ThLog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Starts ForegroundServices so that they can go foreground at once, and keeps one resident
 * service bound while the app lives. A start is reported as successful when the service has seen
 * the start's token.
 */
public class ServiceStarter {
    private static final ThLog gDebug = ThLog.createCommonLogger("ServiceStarter");

    /**
     * Holds only the application context, taken in the constructor, not the caller's activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ServiceStarter gInstance;

    public interface StartServiceCallback {
        void onStartServiceResult(boolean success);
    }

    private final Context mAppContext;
    private final Map<String, StartServiceCallback> mPendingCallbacks = new HashMap<>();
    private Class<? extends ForegroundService> mResidentServiceClass;
    private ServiceConnection mResidentServiceConnection;

    private ServiceStarter(Context context) {
        mAppContext = context.getApplicationContext();
    }

    /**
     * Double-checked creation on the volatile field; the context is used only by the first call,
     * and later calls ignore it.
     */
    public static ServiceStarter getInstance(Context context) {
        if (gInstance == null) {
            synchronized (ServiceStarter.class) {
                if (gInstance == null) {
                    gInstance = new ServiceStarter(context);
                }
            }
        }
        return gInstance;
    }

    public void startForegroundService(Intent intent, Class<? extends ForegroundService> serviceClass,
                                       StartServiceCallback callback) {
        startForegroundService(false, intent, serviceClass, callback);
    }

    /**
     * With priority the service is started as a foreground service at once; without, a plain
     * start is tried first, which only the foreground app may do.
     */
    public void startForegroundService(boolean withPriority, Intent intent, Class<? extends ForegroundService> serviceClass,
                                       StartServiceCallback callback) {
        String token = UUID.randomUUID().toString();
        // The intent is changed in place: setClass replaces any component it named, and the token
        // extra is added.
        intent.setClass(mAppContext, serviceClass);
        intent.putExtra(ForegroundService.INTENT_EXTRA_KEY_SERVICE_START_TOKEN, token);
        // The callback is stored before the start, so a token reported back quickly already finds
        // it.
        if (callback != null) {
            synchronized (mPendingCallbacks) {
                mPendingCallbacks.put(token, callback);
            }
        }
        try {
            if (withPriority) {
                ContextCompat.startForegroundService(mAppContext, intent);
            } else {
                try {
                    mAppContext.startService(intent);
                } catch (IllegalStateException e) {
                    ContextCompat.startForegroundService(mAppContext, intent);
                }
            }
        } catch (Exception e) {
            gDebug.e("Failed to start service " + serviceClass.getSimpleName(), e);
            StartServiceCallback pending;
            synchronized (mPendingCallbacks) {
                // Any failure, including one from the retry, removes the callback, so a later
                // report of the token cannot also call it.
                pending = mPendingCallbacks.remove(token);
            }
            if (pending != null) {
                pending.onStartServiceResult(false);
            }
        }
    }

    /**
     * Package-private; removing the entry makes an unknown or repeated token a no-op.
     */
    void handleStartToken(String token) {
        StartServiceCallback callback;
        synchronized (mPendingCallbacks) {
            callback = mPendingCallbacks.remove(token);
        }
        if (callback != null) {
            callback.onStartServiceResult(true);
        }
    }

    /**
     * Binds the service for the app's life, or, with null, lets the bound one go.
     */
    public synchronized void setResidentService(Class<? extends ForegroundService> serviceClass) {
        // Unbinds the previous service first, so at most one connection is held; passing the same
        // class again rebinds it.
        if (mResidentServiceConnection != null) {
            mAppContext.unbindService(mResidentServiceConnection);
            mResidentServiceConnection = null;
        }
        mResidentServiceClass = serviceClass;
        if (serviceClass == null) {
            return;
        }
        // The connection only logs; the binder is not kept.
        mResidentServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                gDebug.d("Resident service connected: " + name);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                gDebug.d("Resident service disconnected: " + name);
            }
        };
        Intent intent = new Intent(mAppContext, mResidentServiceClass);
        // A failed bind is only logged; nothing is retried.
        if (!mAppContext.bindService(intent, mResidentServiceConnection, Context.BIND_AUTO_CREATE)) {
            gDebug.e("Failed to bind resident service " + serviceClass.getSimpleName());
        }
    }
}
