/*
 * Lazily created singleton that fetches device ids for request tracking: the Google advertising id
 * and the Firebase app instance id. The Firebase id is cached in mCachedFirebaseUserId. Both sync
 * getters block the calling thread, so they are marked for worker threads.
 * fetchFirebaseUserIdAsync starts the same Firebase query without waiting, so a later
 * getCachedFirebaseUserId or getGoogleFirebaseUserIdSync call can find the cached value.
 */
package com.welvelix.photoeditor.common.network.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvelix.common.ThLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class RequestUserTrackProfile {

    private static final ThLog gDebug = ThLog.createCommonLogger(RequestUserTrackProfile.class.getSimpleName());

    @SuppressLint("StaticFieldLeak")
    private static volatile RequestUserTrackProfile sInstance = null;

    /**
     * Written from Firebase completion callbacks and read from caller threads; it stays null until
     * a query succeeds.
     */
    private String mCachedFirebaseUserId;

    /**
     * Double-checked locking; the volatile field makes the created instance visible to other
     * threads once assigned.
     */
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

    @WorkerThread
    public String getGoogleAdvertisingIdSync(Context context) {
        AdvertisingIdClient.Info advertisingIdInfo = null;
        // Any exception from the advertising id lookup is logged, and the method then returns an
        // empty string.
        try {
            advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            gDebug.e(e);
        }

        String googleAId = "";
        if (advertisingIdInfo != null) {
            googleAId = advertisingIdInfo.getId();
        }

        return googleAId;
    }

    @WorkerThread
    public String getGoogleFirebaseUserIdSync(Context context) {
        // The query runs only while nothing is cached; once an id is stored, this returns at once.
        if (mCachedFirebaseUserId == null) {
            try {
                CountDownLatch latch = new CountDownLatch(1);
                gDebug.d("===> begin query firebase userid ");
                FirebaseAnalytics.getInstance(context)
                    .getAppInstanceId().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        mCachedFirebaseUserId = task.getResult();
                    }
                    gDebug.d("firebase userid: " + mCachedFirebaseUserId);

                    latch.countDown();
                });

                // Waits at most 2 seconds and ignores whether the wait timed out. On a timeout or
                // a failed task it returns null. A callback that finishes later still fills the
                // cache for the next call.
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                gDebug.e(e);
            }
        }
        return mCachedFirebaseUserId;
    }

    public void fetchFirebaseUserIdAsync(Context context) {
        gDebug.d("===> begin query firebase userid ");
        // Skips the query when a non-empty id is already cached; nothing waits for the callback.
        if (TextUtils.isEmpty(mCachedFirebaseUserId)) {

            FirebaseAnalytics.getInstance(context)
                .getAppInstanceId().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    mCachedFirebaseUserId = task.getResult();
                }
                gDebug.d("firebase userid: " + mCachedFirebaseUserId);
            });
        }
    }

    public String getCachedFirebaseUserId() {
        return mCachedFirebaseUserId;
    }
}
