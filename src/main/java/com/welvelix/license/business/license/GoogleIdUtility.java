/*
 * Looks up the Google advertising ID and the Firebase Analytics app instance ID through blocking
 * calls. getGoogleIdAsync runs both lookups on a ThThread and posts the combined GoogleId to the
 * main thread; preCacheGoogleId runs the same lookups only to fill the cache. The Firebase ID is
 * cached in a volatile field shared by all users of the singleton, so once a lookup succeeds,
 * later calls return at once. The advertising ID is fetched fresh each time. Each Firebase attempt
 * can block for up to five seconds.
 */
package com.welvelix.license.business.license;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvelix.common.ThLog;
import com.welvelix.common.ThThread;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class GoogleIdUtility {
    private static final ThLog gDebug = ThLog.createCommonLogger(GoogleIdUtility.class.getSimpleName());

    /**
     * Double-checked locking: volatile makes sure other threads see a fully constructed instance
     * once the reference is non-null.
     */
    private volatile static GoogleIdUtility sInstance = null;

    public static GoogleIdUtility getInstance() {
        if (sInstance == null) {
            synchronized (GoogleIdUtility.class) {
                if (sInstance == null) {
                    sInstance = new GoogleIdUtility();
                }
            }
        }
        return sInstance;
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written from the Task completion listener and read by the lookup thread. It stays null until
     * a lookup succeeds.
     */
    private volatile String mCachedFirebaseUserId;

    public void getGoogleIdAsync(final Context context, final int firebaseRetryCount, final GetGoogleIdCallback callback) {
        new ThThread(new Runnable() {
            @Override
            public void run() {
                GoogleId googleId = new GoogleId();
                googleId.gaid = getGoogleAdvertisingIdSync(context);
                // The Firebase lookup runs after the advertising ID lookup on the same thread, so
                // the callback waits for both to finish.
                googleId.firebaseUserId = getGoogleFirebaseUserIdSync(context, firebaseRetryCount);

                // The callback runs on the main thread. gaid may be "" and firebaseUserId may be
                // null or empty.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(googleId);
                    }
                });
            }
        }).start();
    }

    public void preCacheGoogleId(final Context context) {
        new ThThread(new Runnable() {
            @Override
            public void run() {
                getGoogleAdvertisingIdSync(context);
                // A retry count of 1 allows up to two Firebase attempts with one 200 ms pause
                // between them.
                getGoogleFirebaseUserIdSync(context, 1);
            }
        }).start();
    }

    public String getGoogleAdvertisingIdSync(Context context) {
        AdvertisingIdClient.Info googleIdInfo = null;
        try {
            googleIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            gDebug.e(e);
        }

        // Returns "" when the lookup throws or gives no info.
        return googleIdInfo != null ? googleIdInfo.getId() : "";
    }

    public String getGoogleFirebaseUserIdSync(Context context, int retryCount) {
        // Makes retryCount + 1 attempts. For example, with 2: at i=2 it fails and sleeps 200 ms,
        // at i=1 it fails and sleeps again, and at i=0 it returns whatever it got. A count of 0 or
        // less makes a single attempt. The result may be null or empty.
        for (int i = retryCount; ; i--) {
            String id = getGoogleFirebaseUserIdSync(context);
            if (!TextUtils.isEmpty(id) || i <= 0) {
                return id;
            }

            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                gDebug.e(e);
                // Restores the interrupt flag. Later sleeps then throw at once, so the remaining
                // attempts run back to back without pausing.
                Thread.currentThread().interrupt();
            }
        }
    }

    public String getGoogleFirebaseUserIdSync(Context context) {
        // Skips the Firebase call once a non-empty ID is cached.
        if (TextUtils.isEmpty(mCachedFirebaseUserId)) {
            try {
                // The latch turns the asynchronous Task into a blocking call. It is counted down
                // on both success and failure, so a failed task also releases the waiter early.
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                FirebaseAnalytics.getInstance(context).getAppInstanceId()
                        .addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(@NonNull Task<String> task) {
                                if (task.isSuccessful()) {
                                    mCachedFirebaseUserId = task.getResult();
                                }

                                countDownLatch.countDown();
                            }
                        });

                // Waits at most five seconds, and the result of await is ignored. On timeout the
                // method returns whatever is cached, which is null if nothing was ever stored. A
                // task that finishes late can still fill the cache for the next call.
                countDownLatch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                gDebug.e(e);
                Thread.currentThread().interrupt();
            }
        }

        gDebug.d("firebase user id: " + mCachedFirebaseUserId);
        return mCachedFirebaseUserId;
    }

    /**
     * Plain holder for the two IDs passed to GetGoogleIdCallback.
     */
    public static class GoogleId {

        public String gaid;

        public String firebaseUserId;
    }

    public interface GetGoogleIdCallback {

        void onComplete(GoogleId googleId);
    }
}
