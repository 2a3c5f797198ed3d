/*
 * Queues analytics events in memory and sends them in batches once both the advertising id and the
 * Firebase user id are known. trackEvent adds to a shared list guarded by its own lock. flush
 * moves the whole list into a copy and hands it to a single-thread executor, which posts each
 * event through ThinkTrackerApi and saves events that failed with IOException to the event cache.
 * Until init finds both ids, either already saved or polled every 100 ms, mIsInitialized stays
 * false and events only pile up. After that, initCompletedAndFlushData records the install event
 * if needed, resends cached events and starts the repeating flush; app start and network
 * availability also trigger tracking or delayed flushes.
 */
package com.welvelix.common.track.thinkanalytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.welvelix.common.ThLog;
import com.welvelix.common.track.handler.ThinkAnalyticsTrackHandler;
import com.welvelix.common.track.thinkanalytics.model.Event;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ThinkAnalytics {
    private static final ThLog gDebug = ThLog.createCommonLogger("ThinkAnalytics");
    public static Set<String> CORE_EVENTS = new HashSet<>(Arrays.asList(
            "first_open", "th_install_referrer", "user_engagement",
            "th_ad_impression", "th_ad_enter_scene",
            "th_ad_click", "th_ad_close", "th_ad_no_impression",
            "th_in_app_purchase", "page_view"
    ));
    /**
     * Delay between polls for the advertising id and the Firebase user id, and before the first
     * poll.
     */
    private final static int LOOPER_INTERVAL = 100; // ms
    /**
     * Its single thread runs mLooperRunnable, so initCompletedAndFlushData may run on this thread
     * rather than the caller's.
     */
    private final ScheduledExecutorService mLooperScheduler = Executors.newSingleThreadScheduledExecutor();
    private volatile static ThinkAnalytics gInstance;

    private final Context mContext;
    private final ExecutorService mExecutorService;
    private final Handler mAnalyticsHandler;
    private final EventCacheHost mEventCache;
    private final boolean mEnableOfflineCache;
    private final int mBatchSize;
    private final long mFlushInterval;
    private final ThinkAnalyticsTrackHandler.TrackCallback mCallback;
    /**
     * Volatile because it is set on the scheduler thread but read by any thread calling trackEvent
     * or flush.
     */
    private volatile boolean mIsInitialized = false;
    /**
     * elapsedRealtime of the last immediate flush from trackEvent. Starting at 0 means the first
     * event after init normally flushes at once, because time since boot already exceeds 3000 ms.
     */
    private long mLastSendSentTime = 0L;
    private ThinkAnalyticsInitCompleteCallback mThinkAnalyticsInitCompleteCallback;
    /**
     * Shared event buffer; trackEvent and flush touch it only while holding its own lock.
     */
    private final List<Event> mEventQueue = new ArrayList<>();
    /**
     * Reads both ids synchronously and stores each non-empty one through UserPropertyMgr, which
     * also persists it. While either is still empty it reschedules itself 100 ms later, and once
     * both are present it completes init.
     */
    private final Runnable mLooperRunnable = new Runnable() {
        @Override
        public void run() {
            gDebug.d("==> looper check googleAdvertisingId and firebaseUserId");
            String googleAdvertisingId = GoogleIdsUtility.getInstance().getGoogleAdvertisingIdSync(mContext);
            if (!TextUtils.isEmpty(googleAdvertisingId)) {
                gDebug.d("googleAdvertisingId: " + googleAdvertisingId);
                UserPropertyMgr.getInstance().setAdid(mContext, googleAdvertisingId);
            }
            String firebaseUserId = GoogleIdsUtility.getInstance().getGoogleFirebaseUserIdSync(mContext);
            if (!TextUtils.isEmpty(firebaseUserId)) {
                gDebug.d("firebaseUserId: " + firebaseUserId);
                UserPropertyMgr.getInstance().setFuid(mContext, firebaseUserId);
            }
            if (TextUtils.isEmpty(googleAdvertisingId) || TextUtils.isEmpty(firebaseUserId)) {
                mLooperScheduler.schedule(mLooperRunnable, LOOPER_INTERVAL, TimeUnit.MILLISECONDS);
            } else {
                gDebug.d("==> googleAdvertisingId and firebaseUserId completed");
                initCompletedAndFlushData();
            }
        }
    };


    /**
     * Constructor for the ThinkAnalytics
     *
     * @param context current calling context
     */
    private ThinkAnalytics(Context context, ThinkAnalyticsTrackHandler.TrackCallback callback) {
        // The application context is kept so the singleton never holds on to an activity.
        mContext = context.getApplicationContext();
        // One thread keeps sends and cache reads and writes in submission order.
        mExecutorService = Executors.newSingleThreadExecutor();
        // Delayed flushes run on this dedicated looper thread rather than on the main thread.
        HandlerThread thread = new HandlerThread("AnalyticsThread");
        thread.start();
        mAnalyticsHandler = new Handler(thread.getLooper());
        mEventCache = new EventCacheHost(context);
        mEnableOfflineCache = true;
        mBatchSize = 10;
        // 10 000 ms between deferred flush attempts.
        mFlushInterval = 10 * 1000;
        mCallback = callback;
        // Reposts itself every 10 s while events remain after a flush, so events queued in the
        // meantime still go out.
        mFlushRunnable = new Runnable() {
            @Override
            public void run() {
                gDebug.d("Event Send Flush execute runnable");
                flush();
                if (!mEventQueue.isEmpty()) {
                    // re-deliver flush event, to flush until queue is empty
                    mAnalyticsHandler.postDelayed(this, mFlushInterval);
                }
            }
        };
    }

    /**
     * Initialize the ThinkAnalytics and register the init complete callback.
     */
    public void init(ThinkAnalyticsInitCompleteCallback callback) {
        // Stored before the id check because initCompletedAndFlushData can invoke it synchronously
        // within this call.
        mThinkAnalyticsInitCompleteCallback = callback;
        // Loads saved ids and device data into the common properties before any event can be sent.
        UserPropertyMgr.getInstance().initCommonProperties(mContext);

        // google id if not saved, start a looper to fetch it, when all ids are ready, flush data
        String googleAdvertisingId = AnalyticsConfigHost.getSavedGaid(mContext);
        String firebaseUserId = AnalyticsConfigHost.getSavedFirebaseUserId(mContext);
        // Both saved ids are required; if either one is empty, polling starts instead of
        // completing init right away.
        if (TextUtils.isEmpty(googleAdvertisingId) || TextUtils.isEmpty(firebaseUserId)) {
            mLooperScheduler.schedule(mLooperRunnable, LOOPER_INTERVAL, TimeUnit.MILLISECONDS);
        } else {
            initCompletedAndFlushData();
        }

        // Lifecycle observers must be added on the main thread, so init is expected to run there.
        // If the app is already started, onStart is delivered immediately.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(mAppLifecycleObserver);
        registerNetworkChange();
        gDebug.d("ThinkAnalytics initialized successfully");
    }

    /**
     * mIsInitialized is set first so that the first_open event from trackAppInstallIfNeeded passes
     * trackEvent's init check. The zero-delay flush then drains events that were queued before
     * init.
     */
    private void initCompletedAndFlushData() {
        mIsInitialized = true;
        trackAppInstallIfNeeded();
        sendCachedEvents();
        mAnalyticsHandler.postDelayed(mFlushRunnable, 0);
        if (mThinkAnalyticsInitCompleteCallback != null) {
            mThinkAnalyticsInitCompleteCallback.onInitComplete();
        }
    }

    private void trackAppInstallIfNeeded() {
        // The persisted flag makes first_open a once-per-install event.
        if (AnalyticsConfigHost.isInstallTracked(mContext)) {
            return;
        }
        trackAppInstall();
    }

    /**
     * Get the singleton instance of the ThinkAnalytics.
     *
     * @param context The application context.
     * @return The singleton instance.
     */
    public static synchronized ThinkAnalytics getInstance(Context context,
                                                          ThinkAnalyticsTrackHandler.TrackCallback callback) {
        // Only the first call creates the instance; later calls ignore their context and callback
        // arguments.
        if (gInstance == null) {
            synchronized (ThinkAnalytics.class) {
                if (gInstance == null) {
                    gInstance = new ThinkAnalytics(context, callback);
                }
            }
        }
        return gInstance;
    }

    /**
     * Track an event without any properties.
     *
     * @param eventName The name of the event.
     */
    public void trackEvent(String eventName) {
        Map<String, Object> properties = null;
        // Only first_open gets a property map, carrying is_sdk_upgrade from the callback; every
        // other event name is sent with null properties.
        if (eventName.equals("first_open")) {
            if (mCallback != null) {
                properties = new HashMap<>();
                properties.put("is_sdk_upgrade", mCallback.oldVersionUpgradeUser());
            }
        }
        trackEvent(eventName, properties);
    }

    /**
     * Track an event with properties.
     *
     * @param eventName    The name of the event.
     * @param eventPayload The properties of the event.
     */
    public void trackEvent(final String eventName, final Map<String, Object> eventPayload) {
        Event event = new Event(eventName, eventPayload);
        synchronized (mEventQueue) {
            // first_open goes to the front so it is sent ahead of events queued earlier, for
            // example before init.
            if ("first_open".equalsIgnoreCase(eventName)) {
                mEventQueue.add(0, event);
            } else {
                mEventQueue.add(event);
            }

            // Before init the event only stays queued; the flush posted by
            // initCompletedAndFlushData sends it later.
            if (!mIsInitialized) {
                gDebug.e("ThinkAnalytics not initialized. Send events after initialized.");
                return;
            }

            // Flushes at once if more than 3000 ms have passed since the last immediate flush or
            // if 10 events are queued. Example: last flush at 1000 ms, event at 5000 ms gives 4000
            // and flushes now; another event at 6000 ms with one queued gives 1000 and is posted
            // for 10 s later.
            long timeFromLast = SystemClock.elapsedRealtime() - mLastSendSentTime;
            if (timeFromLast > 3000 || mEventQueue.size() >= mBatchSize) {
                mLastSendSentTime = SystemClock.elapsedRealtime();
                flush();
            } else {
                // delay flush until the flush interval has passed
                mAnalyticsHandler.postDelayed(mFlushRunnable, mFlushInterval);
            }
        }
    }

    private final Runnable mFlushRunnable;

    /**
     * Flush all pending events to the server immediately.
     * If offline caching is enabled, this will cache events when network is unavailable.
     */
    public void flush() {
        // Before init this does nothing, and events stay queued.
        if (!mIsInitialized) {
            gDebug.e("ThinkAnalytics not initialized. Call init() first.");
            return;
        }
        List<Event> eventsToSend;
        synchronized (mEventQueue) {
            if (mEventQueue.isEmpty()) {
                return;
            }
            // The events are copied and the queue cleared under the lock, but sent outside it, so
            // trackEvent is not blocked by network work.
            eventsToSend = new ArrayList<>(mEventQueue);
            mEventQueue.clear();
        }
        sendEvents(eventsToSend);
    }

    private void sendEvents(final List<Event> events) {
        // Events are posted one by one on the executor thread. A false result, meaning rejected or
        // unserializable, drops the event; only an IOException puts it in failedEvents.
        mExecutorService.execute(() -> {
            List<Event> failedEvents = new ArrayList<>();
            for (Event event : events) {
                try {
                    boolean trackSuccess = ThinkTrackerApi.getInstance(mContext).track(event);
                    if (!trackSuccess) {
                        gDebug.w("Event sent failed");
                    }
                } catch (IOException e) {
                    gDebug.e("Error sending events with network issue: " + e.getMessage());
                    failedEvents.add(event);
                }
            }
            // Cache failed events if offline caching is enabled
            if (mEnableOfflineCache) {
                cacheEvents(failedEvents);
            }
        });
    }

    private void cacheEvents(List<Event> events) {
        mEventCache.saveEvents(events);
    }

    /**
     * Runs on the same executor, so the cache is read after earlier saves. It clears the cache
     * before resending, and sends that fail again are saved back by sendEvents.
     */
    private void sendCachedEvents() {
        mExecutorService.execute(() -> {
            // Send all the cached events.
            List<Event> cachedEvents = mEventCache.retrieveEvents();
            if (!cachedEvents.isEmpty()) {
                mEventCache.clearEvents();
                gDebug.d("Sending " + cachedEvents.size() + " cached events");
                sendEvents(cachedEvents);
            }
        });
    }

    /**
     * Track an event: AppInstall
     */
    public void trackAppInstall() {
        // The flag is persisted as soon as first_open is queued, whether or not it has been
        // delivered yet.
        if (!AnalyticsConfigHost.isInstallTracked(mContext)) {
            trackEvent("first_open");
            AnalyticsConfigHost.setIsInstallTracked(mContext, true);
        }
    }

    // User Property Methods
    public void profileSet(JSONObject properties) {
    }

    /**
     * Sends user_engagement at most once per 7 200 000 ms of wall-clock time, measured from the
     * stored time of the last send.
     */
    private final DefaultLifecycleObserver mAppLifecycleObserver = new DefaultLifecycleObserver() {
        @Override
        public void onStart(@NonNull LifecycleOwner owner) {
            gDebug.d("on app onStart");
            long currentTime = System.currentTimeMillis();
            long lastSendTime = AnalyticsConfigHost.getLastUserEngagementTime(mContext);
            long twoHours = 2 * 60 * 60 * 1000;
            // If no time has been stored yet the value is presumably 0, so the first start after
            // install sends at once. Example: last send at 1 000 000, start at 8 100 000 gives 7
            // 100 000 and nothing is sent.
            if (currentTime - lastSendTime >= twoHours) {
                trackEvent("user_engagement");
                AnalyticsConfigHost.setLastUserEngagement(mContext, currentTime);
            }
        }

        @Override
        public void onStop(@NonNull LifecycleOwner owner) {
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
        }
    };

    private void registerNetworkChange() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest networkRequest = new NetworkRequest.Builder().build();
        try {
            // Every network that becomes available schedules a flush 10 s later. Registration
            // errors, such as a SecurityException without network-state permission, are only
            // logged.
            connectivityManager.registerNetworkCallback(networkRequest, new ConnectivityManager.NetworkCallback() {
                /// This callback is called when a network becomes available
                @Override
                public void onAvailable(@NonNull Network network) {
                    gDebug.d("==> onNetworkAvailable");
                    mAnalyticsHandler.postDelayed(mFlushRunnable, mFlushInterval);
                }
            });
        } catch (Exception e) {
            gDebug.e(e);
        }
    }

    /**
     * Called on whichever thread completed init: the caller of init, or the id-polling scheduler
     * thread.
     */
    public interface ThinkAnalyticsInitCompleteCallback {
        void onInitComplete();
    }
}
