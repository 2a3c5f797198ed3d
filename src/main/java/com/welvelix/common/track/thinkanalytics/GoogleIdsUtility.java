/*
 * Reads two Google identifiers on the calling thread: the advertising ID through
 * AdvertisingIdClient and the Firebase Analytics app instance ID. The Firebase lookup is
 * asynchronous, so the method blocks on a latch for up to two seconds while it waits for the
 * completion listener. Both methods block, so callers should run them on a background thread. A
 * single lazily created instance is shared.
 */
package com.welvelix.common.track.thinkanalytics;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvelix.common.ThLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class GoogleIdsUtility {

    private static final ThLog gDebug = ThLog.createCommonLogger("GoogleIdsUtility");

    /**
     * The field is volatile so that the double-checked lock in getInstance publishes a fully
     * constructed instance.
     */
    private static volatile GoogleIdsUtility sInstance = null;

    public static GoogleIdsUtility getInstance() {
        if (sInstance == null) {
            synchronized (GoogleIdsUtility.class) {
                if (sInstance == null) {
                    sInstance = new GoogleIdsUtility();
                }
            }
        }
        return sInstance;
    }

    public String getGoogleAdvertisingIdSync(Context context) {
        AdvertisingIdClient.Info idInfo = null;
        try {
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            gDebug.e(e);
        }
        // Any exception from the advertising ID lookup yields "" rather than null.
        return idInfo != null ? idInfo.getId() : "";
    }

    public String getGoogleFirebaseUserIdSync(Context context) {
        AtomicReference<String> firebaseUserIdRef = new AtomicReference<>();

        try {
            final CountDownLatch latch = new CountDownLatch(1);

            FirebaseAnalytics.getInstance(context)
                    .getAppInstanceId().addOnCompleteListener(task -> {
                        // A failed task leaves the reference unset, so the method returns null.
                        if (task.isSuccessful()) {
                            firebaseUserIdRef.set(task.getResult());

                        }
                        latch.countDown();
                    });

            // On timeout the method returns what the reference holds, normally null. A later
            // listener call still sets the reference, but that value is no longer read.
            boolean await = latch.await(2, TimeUnit.SECONDS);
            if (!await) {
                gDebug.d("Query GoogleFirebaseUserId in Sync is timeout");
            }
        } catch (InterruptedException e) {
            // Logged, and the thread's interrupt flag is restored.
            gDebug.e(e);
            // Restoring the interrupt flag lets code further up the call stack see that the thread
            // was interrupted.
            Thread.currentThread().interrupt();
        }
        return firebaseUserIdRef.get();
    }
}
