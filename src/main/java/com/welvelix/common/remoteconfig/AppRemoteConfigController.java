/*
 * Singleton that wires a remote config provider into the base controller and tells the rest of the
 * app when config becomes ready or is refreshed. init hands the common parameters to the provider
 * and then starts it. The provider's onReady callback sets up the controller with its fetcher and
 * a value parser. onRefresh is ignored until the controller is ready; after that it clears the
 * cache and calls sendEvents and setPlaceHolders. After either event, the event whitelist or
 * blacklist is pushed to EasyTracker and registered observers are told. Runnables queued through
 * ensureRemoteConfigReady before readiness run on the main thread when onReady fires.
 */
package com.welvelix.common.remoteconfig;

import android.content.Context;

import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppRemoteConfigController extends BaseRemoteConfigController {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AppRemoteConfigController gInstance;

    /**
     * Only onRefresh sets this to true, and nothing sets it back to false; onReady alone leaves it
     * false.
     */
    private boolean mHasFirstRefresh = false;
    private final List<RemoteConfigStatusObserver> mObservers = new ArrayList<>();
    private final static String KEY_EVENT_WHITELIST = "com_EventWhitelist";
    private final static String KEY_EVENT_BLACKLIST = "com_EventBlacklist";

    /**
     * Work queued before config is ready. It is guarded by its own monitor and is drained and
     * cleared in onReady.
     */
    private final List<Runnable> mRunnableListWhenReady = new ArrayList<>();

    public boolean hasFirstRefresh() {
        return mHasFirstRefresh;
    }


    public static AppRemoteConfigController getInstance() {
        if (gInstance == null) {
            synchronized (AppRemoteConfigController.class) {
                if (gInstance == null) {
                    gInstance = new AppRemoteConfigController();
                }
            }
        }
        return gInstance;
    }

    public void init(final Context appContext, AppRemoteConfigProvider remoteConfigProvider,
                     final RemoteConfigParams params,
                     final AppRemoteConfigInitCallback initCallback) {
        // 将通用的参数传入到远程配置提供者中
        remoteConfigProvider.setCommonParams(params);
        remoteConfigProvider.init(appContext, new RemoteConfigProviderInitCallback() {

            @Override
            public void onReady(final RemoteConfigFetcher remoteConfigFetcher) {
                AppRemoteConfigController controller = AppRemoteConfigController.getInstance();
                // The parser is seeded with params.randomNumber, taken from the same params given
                // to the provider.
                controller.init(remoteConfigFetcher, new RemoteConfigValueParser(params.randomNumber), params);
                // The flag is persisted through AppRemoteConfigHost and set before the event is
                // sent. The first-ready event therefore goes out once while the stored flag lasts,
                // not once per launch.
                if (!AppRemoteConfigHost.getHasSentFirstRemoteConfigReadyEvent(appContext)) {
                    AppRemoteConfigHost.setHasSentFirstRemoteConfigReadyEvent(appContext, true);

                    // 统计首次远程配置准备就绪
                    EasyTracker.getInstance().sendEvent("th_first_remote_config_ready");
                }
                if (initCallback != null) {
                    initCallback.onReady();
                }

                refreshBlacklistAndWhitelist();

                // 通知外部 AppRemoteConfigController 已经可用了
                // A copy is walked, since an observer may unregister itself when told.
                synchronized (mObservers) {
                    for (RemoteConfigStatusObserver observer : new ArrayList<>(mObservers)) {
                        observer.onReady();
                    }
                }

                // Queued runnables are handed to the main thread in insertion order and the list
                // is then cleared, so a second onReady does not rerun them.
                synchronized (mRunnableListWhenReady) {
                    for (Runnable runnable : mRunnableListWhenReady) {
                        AppContext.runOnMainUiThread(runnable);
                    }
                    mRunnableListWhenReady.clear();
                }
            }

            @Override
            public void onRefresh() {

                AppRemoteConfigController controller = AppRemoteConfigController.getInstance();
                // Refreshes that arrive before the controller is ready are dropped entirely, so
                // observers get no onRefresh and mHasFirstRefresh stays false.
                if (!controller.isReady()) {
                    return;
                }

                // 清除远程配置缓存
                controller.cleanCache();

                controller.sendEvents();

                controller.setPlaceHolders();

                if (initCallback != null) {
                    initCallback.onRefresh();
                }

                refreshBlacklistAndWhitelist();

                // This is set after the lists are updated but before observers run, so an observer
                // that reads hasFirstRefresh in onRefresh sees true.
                mHasFirstRefresh = true;
                synchronized (mObservers) {
                    for (RemoteConfigStatusObserver observer : new ArrayList<>(mObservers)) {
                        observer.onRefresh();
                    }
                }
            }
        });
    }

    private void refreshBlacklistAndWhitelist() {
        // Both keys are read with a null default, so an absent key differs from an empty array. An
        // empty whitelist still wins and skips the blacklist step.
        ThJSONArray whitelist = AppRemoteConfigController.getInstance().
                getJsonArray(KEY_EVENT_WHITELIST, null);

        // 如果有 whitelist，则只使用 whitelist，不再处理 blacklist
        if (whitelist != null) {
            Set<String> whitelistSet = new HashSet<>();
            for (int i = 0, size = whitelist.length(); i < size; i++) {
                whitelistSet.add(whitelist.getString(i));
            }
            EasyTracker.getInstance().setEventWhitelist(whitelistSet);
            return;
        }

        // If neither key exists, EasyTracker is left untouched, so lists set by an earlier ready
        // or refresh stay in force.
        ThJSONArray blackListArray = AppRemoteConfigController.getInstance().
                getJsonArray(KEY_EVENT_BLACKLIST, null);

        // 如果存了 BlackList 则设置黑名单，没有则啥事也不做
        if (blackListArray != null) {
            Set<String> blackListStringSet = new HashSet<>();
            for (int i = 0, size = blackListArray.length(); i < size; i++) {
                blackListStringSet.add(blackListArray.getString(i));
            }
            EasyTracker.getInstance().setEventBlacklist(blackListStringSet);
        }
    }


    public void registerObserver(RemoteConfigStatusObserver observer) {
        synchronized (mObservers) {
            // Duplicates, judged by equals, are ignored, so an observer is notified once per event
            // however often it registers.
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    public void unregisterObserver(RemoteConfigStatusObserver observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }

    public interface RemoteConfigStatusObserver {
        void onReady();

        void onRefresh();
    }

    /**
     * Lets a subclass handle ready and refresh alike by implementing only onReadyOrRefresh.
     */
    public abstract static class RemoteConfigStatusCombinedObserver implements RemoteConfigStatusObserver {
        abstract protected void onReadyOrRefresh();

        @Override
        public void onReady() {
            onReadyOrRefresh();
        }

        @Override
        public void onRefresh() {
            onReadyOrRefresh();
        }
    }

    public void ensureRemoteConfigReady(Runnable runnable) {
        // When already ready, the runnable goes straight to the main thread; otherwise it waits in
        // mRunnableListWhenReady until onReady.
        if (isReady()) {
            AppContext.runOnMainUiThread(runnable);
            return;
        }

        synchronized (mRunnableListWhenReady){
            mRunnableListWhenReady.add(runnable);
        }
    }
}
