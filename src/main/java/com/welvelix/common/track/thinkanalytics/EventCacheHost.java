/*
 * Caches analytics events in AnalyticsConfigHost as one JSON string so they persist locally.
 * saveEvents reads the current cache, appends the new events, trims the list to the newest 100 and
 * writes it back. retrieveEvents parses each value of the stored JSON object into an Event. Errors
 * in saving and retrieving are logged and not rethrown.
 */
package com.welvelix.common.track.thinkanalytics;

import android.content.Context;

import com.welvelix.common.ThLog;
import com.welvelix.common.track.thinkanalytics.model.Event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 事件缓存类，将事件缓存到本地
 */
class EventCacheHost {

    private static final ThLog gDebug = ThLog.createCommonLogger("EventCacheHost");

    private final Context mContext;

    public EventCacheHost(Context context) {
        mContext = context;
    }

    // 保存事件到本地
    public void saveEvents(List<Event> events) {
        try {
            // 获取现有事件列表
            List<Event> cachedEvents = retrieveEvents();
            // 添加新事件
            cachedEvents.addAll(events);
            // 限制缓存数量，只保留最近的100个事件
            if (cachedEvents.size() > 100) {
                // Example: 80 cached events plus 30 new ones give 110, and subList(10, 110) keeps
                // the last 100 in list order, dropping the 10 oldest.
                cachedEvents = cachedEvents.subList(cachedEvents.size() - 100, cachedEvents.size());
            }
            // 转换为JSON并保存
            JSONObject jsonObject = Event.toJSONArray(cachedEvents);
            AnalyticsConfigHost.setCachedEventsJson(mContext, jsonObject.toString());

        } catch (Exception e) {
            // On failure the stored cache is left as it was.
            gDebug.e("Error saving events to cache: " + e.getMessage());
        }
    }

    // 检索本地存储的事件
    public List<Event> retrieveEvents() {
        List<Event> events = new ArrayList<>();
        try {
            String jsonEvents = AnalyticsConfigHost.getCachedEventsJson(mContext);
            if (jsonEvents != null) {
                // 解析JSON字符串
                JSONObject jsonObj = new JSONObject(jsonEvents);

                // 遍历JSONObject中的所有键和值
                Iterator<String> keys = jsonObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject value = jsonObj.getJSONObject(key);
                    // An exception here ends the loop, but events parsed before it are still
                    // returned.
                    events.add(Event.toEvent(value));
                }
            }
        } catch (Exception e) {
            // Retrieval never throws; a missing or unreadable cache yields an empty or partial
            // list.
            gDebug.e("Error retrieving events from cache: " + e.getMessage());
        }
        return events;
    }

    // 清除缓存的事件
    public void clearEvents() {
        AnalyticsConfigHost.setCachedEventsJson(mContext, null);
    }
}
