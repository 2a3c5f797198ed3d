/*
 * Common base for tracking handlers. It queues events until the subclass's asynchronous
 * initialization finishes, then replays them on the main thread. init either starts initialization
 * at once or leaves it to onUmpReady, depending on shouldDelayInitUntilUmpReady. sendEvent and the
 * replay share a lock on the instance, so each event is either queued and replayed or sent
 * directly once initialized. Subclasses receive their own copy of each parameter map.
 */
package com.welvelix.common.track.handler;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.track.constants.ThTrackEventId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 处理每种 TrackHandler 的数据缓存，以及初始化设置
 */
public abstract class BaseTrackHandler implements TrackHandler {

    private static final ThLog gDebug = ThLog.createCommonLogger("BaseTrackHandler");

    /**
     * Set to true only after the queued events have been replayed, inside the same lock that
     * sendEvent uses.
     */
    private final AtomicBoolean mInitialized = new AtomicBoolean(false);
    /**
     * Events sent before init completes, guarded by this and capped at 100 entries.
     */
    private final List<EventData> mPendingEvents = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Application mApplication;
    /**
     * Runs on the main thread before the queued events are replayed.
     */
    private InitCompleteCallback mInitCompleteCallback;

    protected abstract void doInit(Runnable runnable);

    protected abstract void doSendEvent(String eventId, Map<String, Object> paramMap);

    protected abstract boolean shouldDelayInitUntilUmpReady();

    public void setInitCompleteCallback(InitCompleteCallback initCompleteCallback) {
        this.mInitCompleteCallback = initCompleteCallback;
    }

    protected Application getApplication() {
        return mApplication;
    }

    @Override
    public final void init(Application application) {
        this.mApplication = application;

        // When initialization is delayed, the stored application stays unused until onUmpReady
        // starts it.
        if (!shouldDelayInitUntilUmpReady()) {
            gDebug.d("No delay init, performInit right now");
            performInit();
        }
    }

    @Override
    public void onUmpReady() {
        if (shouldDelayInitUntilUmpReady()) {
            performInit();
        }
    }

    private void performInit() {
        // The flag becomes true only inside the posted callback, so this check skips work only
        // once a previous initialization has finished.
        if (mInitialized.get()) {
            return;
        }

        // The completion callback runs first, then the queue is drained, then the flag is set, all
        // on the main looper.
        doInit(() -> mHandler.post(() -> {
            InitCompleteCallback initCompleteCallback = mInitCompleteCallback;
            if (initCompleteCallback != null) {
                initCompleteCallback.onInitComplete();
            }

            // Holding the lock while replaying and setting the flag means a concurrent sendEvent
            // either appends before the drain or sees the flag as true afterwards.
            synchronized (BaseTrackHandler.this) {
                if (!mPendingEvents.isEmpty()) {
                    for (EventData eventData : mPendingEvents) {
                        // Each event gets a fresh copy of its map, and a null map stays null.
                        doSendEvent(eventData.eventId, eventData.param == null ? null :
                                new HashMap<>(eventData.param));
                    }
                    mPendingEvents.clear();
                }
                mInitialized.set(true);
            }
        }));
    }

    @Override
    public final void sendEvent(String eventId, Map<String, Object> paramMap) {
        if (!mInitialized.get()) {
            synchronized (this) {
                // The second check inside the lock closes the window in which the replay could set
                // the flag after the first check.
                if (!mInitialized.get()) {
                    EventData eventData = new EventData(eventId, paramMap);
                    // Drops the oldest event, so the 101st event queued before init pushes out the
                    // first one.
                    if (mPendingEvents.size() >= 100) {
                        mPendingEvents.remove(0);
                    }
                    mPendingEvents.add(eventData);
                    return;
                }
            }
        }
        // Passes a shallow copy, so the subclass's changes to the map do not reach the caller's
        // map.
        doSendEvent(eventId, paramMap != null ? new HashMap<>(paramMap) : null);
    }

    @Override
    public void sendView(String view, String simpleName) {
        // Returns without sending anything when the view name is null or empty.
        if (TextUtils.isEmpty(view)) {
            return;
        }

        EasyTracker.EventParamBuilder builder = new EasyTracker.EventParamBuilder();
        builder.add("view_name", view);
        if (!TextUtils.isEmpty(simpleName)) {
            builder.add("view_simple_name", simpleName);
        }
        sendEvent(ThTrackEventId.PAGE_VIEW, builder.build());
    }

    /**
     * Returns null for a missing key, a null map or key, or a value that is not a String.
     */
    protected static String getString(Map<String, Object> map, String key) {
        if (map == null || key == null || !map.containsKey(key)) {
            return null;
        }

        Object value = map.get(key);
        if (value instanceof String) {
            return (String) value;
        }
        return null;
    }

    /**
     * Only an instance of Double counts; an Integer 5 or a Float 1.5f gives null.
     */
    protected static Double getDouble(Map<String, Object> map, String key) {
        if (map == null || key == null || !map.containsKey(key)) {
            return null;
        }

        Object value = map.get(key);
        if (value instanceof Double) {
            return (Double) value;
        }
        return null;
    }

    public interface InitCompleteCallback {
        void onInitComplete();
    }

    /**
     * Keeps the caller's map as given; the copy is made only when the queue is replayed.
     */
    public static class EventData {
        public final String eventId;
        public final Map<String, Object> param;

        public EventData(String eventId, Map<String, Object> param) {
            this.eventId = eventId;
            this.param = param;
        }
    }
}
