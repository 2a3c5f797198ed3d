/*
 * Collects analytics calls from the app and passes them to a set of pluggable TrackHandler
 * instances through one lazily created, process-wide instance. init must run first. It stores the
 * Application and registers each configured handler in three lists: initialized handlers,
 * page-view receivers and event receivers. It then pushes user properties and a SIM-derived region
 * to each handler and schedules a one-time first-open event. sendEvent passes each event through
 * an optional callback, a whitelist and a blacklist before forwarding it, while sendView forwards
 * page views and schedules a one-time first-UI-open event. Both one-time events wait two seconds
 * on the main thread and are guarded by boolean flags kept through a ConfigProxy.
 */
package com.welvelix.common.track;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.welvelix.common.ThLog;
import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;
import com.welvelix.common.track.handler.IAPRevenueData;
import com.welvelix.common.track.handler.TrackHandler;
import com.welvelix.common.track.model.AdRevenue;
import com.welvelix.common.track.utils.ProcessDailyAliveEventSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings({"unused", "BooleanMethodIsAlwaysInverted"})
public class EasyTracker {
    private static final ThLog gDebug = ThLog.createCommonLogger(ThLog.getDecryptedLogTag("220E1C1D0B151704040A16"));

    // volatile so that the double-checked locking in getInstance publishes a fully constructed
    // instance to other threads.
    private static volatile EasyTracker gInstance = null;
    // Receives sendView and updateUserProperties calls; copy-on-write lets one thread iterate
    // while init adds handlers on another without a ConcurrentModificationException.
    private final List<TrackHandler> mPVTrackHandlers = new CopyOnWriteArrayList<>();
    // Receives sendEvent and updateUserProperties calls; init adds every configured handler both
    // here and to the page-view list.
    private final List<TrackHandler> mEventTrackHandlers = new CopyOnWriteArrayList<>();
    // Holds handlers whose init(Application) has been called; the ad revenue, ad click, purchase
    // and UMP notifications go only to this list.
    private final List<TrackHandler> mTrackHandlers = new CopyOnWriteArrayList<>();
    // Defaults to true, so event logging stays on until init replaces it with
    // InitConfig.showEventLog.
    private boolean mShowEventLog = true;
    private boolean mShowViewLog = false;
    // Runs the delayed first-open and first-UI-open runnables on the main looper, so they execute
    // one at a time on the main thread.
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());

    // Null until init runs; checkIfNotInit uses it as the initialized marker, and LocalConfig
    // passes it as the Context for its flag reads and writes.
    private Application mApplication;
    // Created together with the singleton, but its methods need mApplication, so they are only
    // reached after init has set it.
    private final LocalConfig mLocalConfig = new LocalConfig();

    // Consulted first in sendEvent; null lets every event pass this step.
    private ShouldSendEventCallback mShouldSendEventCallback;

    // 设置事件白名单，没有设置或者为 null 表示不启用白名单功能，设置之后则只有白名单中的事件 ID 才会被发送到埋点服务器
    private Set<String> mWhitelistEvent;

    // 设置事件黑名单，没有设置或者为 null 表示不启用黑名单功能，设置之后则只有不在黑名单中的事件 ID 且满足 {@link #mShouldSendEventCallback} 条件才能被发送到埋点服务器
    private Set<String> mBlacklistEvent;

    private EasyTracker() {
    }

    // Pushes the pairs to both handler lists. Since init puts every configured handler in both
    // lists, such a handler receives the same list twice. The list is printed only while event
    // logging is on.
    public void updateUserProperties(List<Pair<String, String>> userPropertyList) {
        for (TrackHandler handler : mPVTrackHandlers) {
            handler.setUserProperties(userPropertyList);
        }

        for (TrackHandler handler : mEventTrackHandlers) {
            handler.setUserProperties(userPropertyList);
        }

        if (mShowEventLog) {
            printUserPropertiesLog(userPropertyList);
        }
    }

    // contains relies on equals, so calling init again with the same handler objects neither
    // re-initializes nor duplicates them.
    private void initHandler(TrackHandler trackHandler) {
        if (!this.mTrackHandlers.contains(trackHandler)) {
            trackHandler.init(this.mApplication);
            this.mTrackHandlers.add(trackHandler);
        }
    }

    private void addPVHandler(TrackHandler trackHandler) {
        if (!mPVTrackHandlers.contains(trackHandler)) {
            mPVTrackHandlers.add(trackHandler);
        }
    }


    private void addEventHandler(TrackHandler trackHandler) {
        if (!mEventTrackHandlers.contains(trackHandler)) {
            mEventTrackHandlers.add(trackHandler);
        }
    }

    // The outer null check avoids locking once the instance exists; the inner check stops two
    // threads that both saw null from each creating an instance.
    public static EasyTracker getInstance() {
        if (gInstance == null) {
            synchronized (EasyTracker.class) {
                if (gInstance == null) {
                    gInstance = new EasyTracker();
                }
            }
        }

        return gInstance;
    }

    // Each handler is initialized with the Application, added to the page-view and event lists,
    // and given the configured user properties if any. It then receives a second list that holds
    // sim_network_region only when getRegionBySim returned a non-empty value, and is otherwise
    // empty. The region is looked up again for every handler. mApplication must be set before the
    // loop, because initHandler hands it to each handler.
    public void init(InitConfig initConfig) {
        this.mApplication = initConfig.application;

        for (TrackHandler trackHandler : initConfig.trackHandlers) {
            initHandler(trackHandler);
            addPVHandler(trackHandler);
            addEventHandler(trackHandler);

            if (initConfig.userProperties != null) {
                trackHandler.setUserProperties(initConfig.userProperties);
            }

            List<Pair<String, String>> pairList = new ArrayList<>();

            String regionFromCountryIso = getRegionBySim(mApplication);
            if (!TextUtils.isEmpty(regionFromCountryIso)) {
                pairList.add(new Pair<>("sim_network_region", regionFromCountryIso));
            }

            trackHandler.setUserProperties(pairList);
        }

        // Reads the flag from initConfig because mShowEventLog is only overwritten on the next
        // line.
        if (initConfig.userProperties != null && initConfig.showEventLog) {
            printUserPropertiesLog(initConfig.userProperties);
        }

        this.mShowEventLog = initConfig.showEventLog;
        this.mShowViewLog = initConfig.showViewLog;
        this.mShouldSendEventCallback = initConfig.shouldSendEventCallback;

        // Only schedules the event; it is sent two seconds later through sendEvent, so the
        // callback, whitelist and blacklist in force at that moment apply.
        sendFirstOpenEventIfNeeded();

        ProcessDailyAliveEventSender.getInstance(mApplication).start();
    }

    /**
     * Prints the log of user properties
     *
     * @param userPropertyList contains all new user properties.
     */
    private void printUserPropertiesLog(List<Pair<String, String>> userPropertyList) {
        // A null or empty list logs nothing; pairs with a null name are skipped, and a null value
        // is printed as an empty string.
        if (userPropertyList == null || userPropertyList.isEmpty()) {
            return;
        }

        for (int index = 0; index < userPropertyList.size(); index++) {
            Pair<String, String> nameValuePair = userPropertyList.get(index);
            String name = nameValuePair.first;
            String value = nameValuePair.second;
            if (value == null) {
                value = "";
            }

            if (name != null) {
                gDebug.d("Add user properties: " + name + " => " + value);
            }
        }
    }

    public void sendEvent(String eventId) {
        sendEvent(eventId, null);
    }

    // The first rejecting filter ends the call: the callback returning false, then a non-null
    // whitelist lacking eventId, then a non-null blacklist containing it. An empty whitelist set
    // therefore drops every event, while a null one disables that step. Only events that pass
    // reach the handlers and the optional log line.
    public void sendEvent(String eventId, Map<String, Object> eventParams) {
        if (checkIfNotInit()) {
            return;
        }

        if (mShouldSendEventCallback != null && !mShouldSendEventCallback.shouldSendEvent(eventId, eventParams)) {
            gDebug.d("Should not send event, eventId: " + eventId + ", parameters: " + getParametersOutput(eventParams));
            return;
        }

        if (mWhitelistEvent != null && !mWhitelistEvent.contains(eventId)) {
            gDebug.d("EventWhitelist is enabled. Event is not in white list:  Don't track. Event: " + eventId);
            return;
        }
        if (mBlacklistEvent != null && mBlacklistEvent.contains(eventId)) {
            gDebug.d("EventBlacklist is enabled. Event is in black list. Don't track. Event: " + eventId);
            return;
        }

        for (TrackHandler handler : mEventTrackHandlers) {
            handler.sendEvent(eventId, eventParams);
        }

        if (mShowEventLog) {
            gDebug.d("sendEvent, eventId: " + eventId + ", parameters: " + getParametersOutput(eventParams));
        }
    }

    public void sendView(String viewName) {
        sendView(viewName, null);
    }

    // Page views bypass the event filters; every call after init also tries to schedule the
    // first-UI-open event.
    public void sendView(String viewName, String viewEventId) {
        if (checkIfNotInit()) {
            return;
        }

        for (TrackHandler handler : mPVTrackHandlers) {
            handler.sendView(viewName, viewEventId);
        }

        if (mShowViewLog) {
            gDebug.d("sendView, viewName: " + viewName);
        }

        sendFirstUIOpenEventIfNeeded();
    }

    // A null map gives "null", and {k=1} gives "k => 1\n". With two or more entries the text
    // starts with a newline so each entry gets its own log line, e.g. "\na => 1\nb => 2\n". Entry
    // order follows the map's own iteration order.
    private String getParametersOutput(Map<String, Object> parameters) {
        if (parameters == null) {
            return "null";
        }

        StringBuilder builder = new StringBuilder();

        if (parameters.size() > 1) {
            builder.append("\n");
        }

        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            builder.append(entry.getKey()).append(" => ").append(entry.getValue()).append("\n");
        }

        return builder.toString();
    }

    // Returns null unless both the SIM and the network country codes are non-empty. The SIM code
    // only serves as a presence check; the result is the network code upper-cased, so SIM "us"
    // with network "gb" yields "GB".
    private static String getRegionBySim(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return null;
        }

        String simCountryIso = telephonyManager.getSimCountryIso();
        if (TextUtils.isEmpty(simCountryIso)) {
            return null;
        }

        String networkCountryIso = telephonyManager.getNetworkCountryIso();
        if (TextUtils.isEmpty(networkCountryIso)) {
            return null;
        }

        return networkCountryIso.toUpperCase();
    }

    /**
     * 通知所有 {@link TrackHandler} UMP 已就绪
     */
    public void onUmpReady() {
        for (TrackHandler handler : mTrackHandlers) {
            handler.onUmpReady();
        }
    }

    // These ad and purchase notifications skip checkIfNotInit and the event filters; before init,
    // mTrackHandlers is empty, so they reach no handler.
    public void trackAdRevenue(AdRevenue adRevenue) {
        for (TrackHandler handler : mTrackHandlers) {
            handler.trackAdRevenue(adRevenue);
        }
    }

    public void trackAdClick(String adPlatform) {
        for (TrackHandler handler : mTrackHandlers) {
            handler.trackAdClick(adPlatform);
        }
    }

    public void trackInAppPurchaseRevenue(IAPRevenueData iapRevenueData) {
        for (TrackHandler handler : mTrackHandlers) {
            handler.trackInAppPurchase(iapRevenueData);
        }

        // Logged regardless of mShowEventLog.
        gDebug.d("trackInAppPurchaseRevenue, iapRevenueData:" + iapRevenueData);
    }

    // Keeps the caller's set itself, so later changes to it affect filtering; passing null turns
    // the whitelist off.
    public void setEventWhitelist(Set<String> whitelistEvent) {
        this.mWhitelistEvent = whitelistEvent;
    }

    public void setEventBlacklist(Set<String> blacklistEvent) {
        this.mBlacklistEvent = blacklistEvent;
    }

    // The flag is checked before posting so no runnable is queued once it is set. It is checked
    // again inside the runnable because several sendView calls within the two-second delay each
    // queue one. The main thread runs them in turn, and later ones return after the first has
    // stored the flag. The flag is stored after sendEvent returns, whether or not the filters let
    // the event through.
    private void sendFirstUIOpenEventIfNeeded() {
        if (mLocalConfig.hasSendFirstUIOpenEvent()) {
            return;
        }

        mUIHandler.postDelayed(() -> {
            if (mLocalConfig.hasSendFirstUIOpenEvent()) {
                return;
            }

            sendEvent("th_first_ui_open", null);

            mLocalConfig.setSendFirstUIOpenEvent(true);
        }, 2000L);
    }

    // getInstallerPackageName returns null when no installer is recorded, and that null then
    // becomes the app_installer value in the first-open parameters.
    private static String getAppInstaller(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getInstallerPackageName(context.getPackageName());
    }

    // Uses the same two-step check as the first-UI-open case; it is called from init after
    // mApplication is set, so LocalConfig and getAppInstaller have a Context when the runnable
    // runs.
    private void sendFirstOpenEventIfNeeded() {
        if (mLocalConfig.hasSendFirstOpenEvent()) {
            return;
        }

        mUIHandler.postDelayed(() -> {
            if (mLocalConfig.hasSendFirstOpenEvent()) {
                return;
            }

            sendEvent("th_first_open", new EventParamBuilder().add("app_installer", getAppInstaller(mApplication)).build());

            mLocalConfig.setSendFirstOpenEvent(true);
        }, 2000L);
    }

    /**
     * 检查是否未初始化
     *
     * @return true: 未初始化，false: 已初始化
     */
    private boolean checkIfNotInit() {
        // A null Application means init has not run yet; every caller treats true as a signal to
        // drop the call.
        if (this.mApplication == null) {
            gDebug.e("Set application first");
            return true;
        }

        return false;
    }

    public interface ShouldSendEventCallback {
        /**
         * 是否需要发送事件
         *
         * @param eventId       事件 ID
         * @param eventMap 事件参数
         * @return true: 事件可被发送 false：事件被抑制不被发送
         */
        boolean shouldSendEvent(String eventId, Map<String, Object> eventMap);
    }

    // The fields are package-private so EasyTracker.init reads them directly, and the private
    // constructor leaves InitConfigBuilder as the only creator. Defaults are empty handler and
    // property lists, event log on, view log off and no callback.
    public static class InitConfig {
        Application application;
        List<TrackHandler> trackHandlers = new ArrayList<>();
        List<Pair<String, String>> userProperties = new ArrayList<>();
        boolean showEventLog = true;
        boolean showViewLog = false;
        ShouldSendEventCallback shouldSendEventCallback;

        private InitConfig() {
        }
    }

    // Every setter writes into one InitConfig, and build returns that same object, so using the
    // builder after build changes the config already returned.
    public static class InitConfigBuilder {
        private final InitConfig mInitConfig = new InitConfig();

        public InitConfigBuilder addHandler(TrackHandler trackHandler) {
            this.mInitConfig.trackHandlers.add(trackHandler);
            return this;
        }

        public InitConfigBuilder addHandlers(TrackHandler[] trackHandlers) {
            if (trackHandlers != null) {
                Collections.addAll(this.mInitConfig.trackHandlers, trackHandlers);
            }

            return this;
        }

        public InitConfigBuilder setShouldSendEventCallback(ShouldSendEventCallback shouldSendEventCallback) {
            mInitConfig.shouldSendEventCallback = shouldSendEventCallback;
            return this;
        }

        public InitConfigBuilder logConfig(boolean showEventLog, boolean showViewLog) {
            this.mInitConfig.showEventLog = showEventLog;
            this.mInitConfig.showViewLog = showViewLog;

            return this;
        }

        public InitConfigBuilder setApplication(Application application) {
            this.mInitConfig.application = application;

            return this;
        }

        /**
         * Accepts null, which init treats as having no configured properties.
         */
        public InitConfigBuilder setUserProperties(List<Pair<String, String>> userProperties) {
            this.mInitConfig.userProperties = userProperties;
            return this;
        }

        /**
         * An empty handler list only logs an error, and init then registers nothing. A missing
         * Application throws IllegalArgumentException, since init and LocalConfig depend on it.
         */
        public InitConfig build() {
            if (mInitConfig.trackHandlers.size() == 0) {
                gDebug.e("Please add at least one TrackHandler");
            }

            if (mInitConfig.application == null) {
                throw new IllegalArgumentException("Please set Application");
            }

            return mInitConfig;
        }
    }

    // Keeps pairs in insertion order and keeps duplicate keys as separate pairs; build returns the
    // internal list itself. int and boolean values are stored as text, so 5 becomes "5" and true
    // becomes "true".
    public static class UserPropertyBuilder {
        private final List<Pair<String, String>> mUserPropertyPairList = new ArrayList<>();

        public UserPropertyBuilder add(String key, String value) {
            Pair<String, String> pair = new Pair<>(key, value);
            mUserPropertyPairList.add(pair);

            return this;
        }

        public UserPropertyBuilder add(String key, int value) {
            return add(key, String.valueOf(value));
        }

        public UserPropertyBuilder add(String key, boolean value) {
            return add(key, String.valueOf(value));
        }

        public List<Pair<String, String>> build() {
            return mUserPropertyPairList;
        }
    }

    // Backed by a HashMap, so adding an existing key replaces its earlier value; numbers and
    // booleans are stored boxed with their types kept, and build returns the internal map itself.
    public static class EventParamBuilder {
        private final Map<String, Object> mEventIdMap = new HashMap<>();

        public EventParamBuilder add(String key, String value) {
            mEventIdMap.put(key, value);
            return this;
        }

        public EventParamBuilder add(String key, int value) {
            mEventIdMap.put(key, value);
            return this;
        }

        public EventParamBuilder add(String key, long value) {
            mEventIdMap.put(key, value);
            return this;
        }

        public EventParamBuilder add(String key, double value) {
            mEventIdMap.put(key, value);
            return this;
        }

        public EventParamBuilder add(String key, float value) {
            mEventIdMap.put(key, value);
            return this;
        }

        public EventParamBuilder add(String key, boolean value) {
            mEventIdMap.put(key, value);
            return this;
        }

        public Map<String, Object> build() {
            return mEventIdMap;
        }

        /**
         * Each static shortcut returns a new one-entry map under a fixed key.
         */
        public static Map<String, Object> value(double value) {
            return new EventParamBuilder().add("value1", value).build();
        }

        public static Map<String, Object> reason(String reason) {
            return new EventParamBuilder().add("reason", reason).build();
        }

        public static Map<String, Object> count(int count) {
            return new EventParamBuilder().add("count", count).build();
        }

        public static Map<String, Object> common(String commonKey) {
            return new EventParamBuilder().add("common_key", commonKey).build();
        }
    }

    // A non-static inner class, so its methods can read the outer mApplication as the Context for
    // each ConfigProxy call; both flags read as false until a value has been stored.
    private class LocalConfig {
        private static final String CONFIG_FILE_NAME = "th_easytracker";
        private static final String HAS_SEND_FIRST_OPEN_EVENT = "has_send_first_open_event";
        private static final String HAS_SEND_FIRST_UI_OPEN_EVENT = "has_send_first_ui_open_event";
        private final ConfigProxy mConfigProxy;

        private LocalConfig() {
            mConfigProxy = PreferenceFactory.create(CONFIG_FILE_NAME);
        }

        public boolean hasSendFirstOpenEvent() {
            return mConfigProxy.getValue(mApplication, HAS_SEND_FIRST_OPEN_EVENT, false);
        }

        public boolean hasSendFirstUIOpenEvent() {
            return mConfigProxy.getValue(mApplication, HAS_SEND_FIRST_UI_OPEN_EVENT, false);
        }

        public void setSendFirstOpenEvent(boolean status) {
            mConfigProxy.setValue(mApplication, HAS_SEND_FIRST_OPEN_EVENT, status);
        }

        public void setSendFirstUIOpenEvent(boolean status) {
            mConfigProxy.setValue(mApplication, HAS_SEND_FIRST_UI_OPEN_EVENT, status);
        }
    }
}
