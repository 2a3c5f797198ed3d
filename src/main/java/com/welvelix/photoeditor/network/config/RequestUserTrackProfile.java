/*
 * Process-wide singleton that fetches two device identifiers for request tracking. The advertising
 * ID is queried afresh on each call, while the Firebase Analytics app instance ID is cached once a
 * query succeeds. The sync getter blocks up to two seconds for that result; the async fetch only
 * starts the query, and its listener fills the cache for later reads.
 */
package com.welvelix.photoeditor.network.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvelix.common.ThLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class RequestUserTrackProfile {

    private final static ThLog gDebug = ThLog.createCommonLogger("RequestUserTrackProfile");

    /**
     * volatile together with the second null check inside the lock makes lazy creation yield a
     * single instance across threads.
     */
    private static volatile RequestUserTrackProfile sInstance = null;

    public static RequestUserTrackProfile getInstance() {
        if (sInstance == null) {
            synchronized (RequestUserTrackProfile.class) {
                if (sInstance == null) {
                    sInstance = new RequestUserTrackProfile();
                }
            }
        }

        return sInstance;
    }

    private String mCachedFirebaseUserId;

    /**
     * Blocks on the Play services call; any exception is logged, and an empty string is returned
     * then or when no info comes back.
     */
    public String getGoogleAdvertisingIdSync(Context context) {
        AdvertisingIdClient.Info info = null;
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            gDebug.e(e);
        }
        return (info != null ? info.getId() : "");
    }

    public String getGoogleFirebaseUserIdSync(Context context) {
        if (mCachedFirebaseUserId == null) {
            try {
                CountDownLatch latch = new CountDownLatch(1);
                gDebug.d("===> begin query firebase userid ");
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                firebaseAnalytics.getAppInstanceId()
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                mCachedFirebaseUserId = task.getResult();
                            }
                            gDebug.d("firebase userid: " + mCachedFirebaseUserId);
                            latch.countDown();
                        });

                // The await result is ignored: on timeout the cache is returned as it stands,
                // possibly null, and a late listener may still fill it.
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                gDebug.e(e);
            }
        }

        return mCachedFirebaseUserId;
    }

    public void fetchFirebaseUserIdAsync(Context context) {

        gDebug.d("===> begin query firebase userid ");
        // Unlike the sync getter, which tests only for null, an empty cached ID also triggers a
        // new query here.
        if (TextUtils.isEmpty(mCachedFirebaseUserId)) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.getAppInstanceId()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            mCachedFirebaseUserId = task.getResult();
                        }
                        gDebug.d("firebase userid: " + mCachedFirebaseUserId);
                    });
        }
    }

    /**
     * Null until a query succeeds; failed queries leave it unchanged.
     */
    public String getCachedFirebaseUserId() {
        return mCachedFirebaseUserId;
    }
}
