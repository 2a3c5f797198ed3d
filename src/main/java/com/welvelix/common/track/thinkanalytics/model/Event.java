/*
 * Represents one tracked event (id, name, timestamp and parameter map) and converts it to and from
 * JSON. toJsonWithCommonProperties merges the event fields with the shared CommonProperties from
 * UserPropertyMgr and nests parameters under event_params; toEvent reads such an object back,
 * ignoring the common keys.
 */
package com.welvelix.common.track.thinkanalytics.model;

import com.welvelix.common.track.thinkanalytics.UserPropertyMgr;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Event
{

    public static final String JSON_KEY_LIB_VERSION = "lib_version";
    public static final String JSON_KEY_EVENT_ID = "event_id";
    public static final String JSON_KEY_EVENT_NAME = "event_name";
    public static final String JSON_KEY_EVENT_PARAMS = "event_params";
    public static final String JSON_KEY_EVENT_TIMESTAMP = "event_timestamp";

    private static final String LIB_VERSION = "1.1.0";

    private final String mEventId;
    private final String mEventName;
    private final long mEventTimestamp;
    private final Map<String, Object> mEventParams;

    public Event(String pEventName, Map<String, Object> pEventParams)
    {
        // A new random UUID and the current time in milliseconds, so each event built here is
        // distinct and stamped at creation.
        mEventId = UUID.randomUUID().toString();
        this.mEventName = pEventName;
        // The map is stored by reference, so later changes by the caller or through getEventParams
        // appear in the JSON.
        this.mEventParams = pEventParams == null ? new HashMap<String, Object>() : pEventParams;
        mEventTimestamp = System.currentTimeMillis();
    }

    public Event(String pEventId, String pEventName, long pEventTimestamp, Map<String, Object> pEventParams)
    {
        // Restoring constructor: a null id gets a new UUID, and a timestamp of 0 or below, e.g.
        // -1, becomes the current time.
        mEventId = pEventId == null ? UUID.randomUUID().toString() : pEventId;
        this.mEventName = pEventName;
        this.mEventTimestamp = pEventTimestamp <= 0 ? System.currentTimeMillis() : pEventTimestamp;
        this.mEventParams = pEventParams == null ? new HashMap<String, Object>() : pEventParams;
    }

    public JSONObject toJsonWithCommonProperties() throws JSONException
    {
        JSONObject json = new JSONObject();

        json.put("data_type", "event");
        json.put(JSON_KEY_LIB_VERSION, LIB_VERSION);
        json.put(JSON_KEY_EVENT_ID, mEventId);
        json.put(JSON_KEY_EVENT_NAME, mEventName);
        json.put(JSON_KEY_EVENT_TIMESTAMP, mEventTimestamp);

        // Runs after the event keys, so its lib_version replaces the one put above; values come
        // from the shared instance at conversion time, not at event creation.
        UserPropertyMgr.getInstance().getCommonProperties().fillPropertiesIntoToJson(json);

        JSONObject eventParamsJson = new JSONObject();
        if (null != mEventParams)
        {
            for (Map.Entry<String, Object> entry : mEventParams.entrySet())
            {
                // Null becomes JSONObject.NULL because a null put removes the key; a parameter
                // {"x": null} thus stays as "x": null.
                eventParamsJson.put(entry.getKey(), (null != entry.getValue()) ? entry.getValue() : JSONObject.NULL);
            }
        }
        json.put(JSON_KEY_EVENT_PARAMS, eventParamsJson);

        return json;
    }

    /**
     * Keys are list positions as strings, e.g. two events give {"0": ..., "1": ...}; an empty list
     * gives {}.
     */
    public static JSONObject toJSONArray(List<Event> pList) throws JSONException
    {
        JSONObject eventsJsonObj = new JSONObject();
        for (int i = 0; i < pList.size(); i++)
        {
            eventsJsonObj.put(String.valueOf(i), pList.get(i).toJsonWithCommonProperties());
        }
        return eventsJsonObj;
    }

    public static Event toEvent(JSONObject json) throws JSONException
    {
        // These getters throw JSONException when a key is missing, so all four event keys must be
        // present.
        String eventId = json.getString(Event.JSON_KEY_EVENT_ID);
        String eventName = json.getString(Event.JSON_KEY_EVENT_NAME);
        long eventTimestamp = json.getLong(Event.JSON_KEY_EVENT_TIMESTAMP);
        JSONObject eventParamsJsonObject = json.getJSONObject(Event.JSON_KEY_EVENT_PARAMS);
        Map<String, Object> eventParams = new HashMap<>();
        Iterator<String> iterator = eventParamsJsonObject.keys();
        while (iterator.hasNext())
        {
            String key = iterator.next();
            eventParams.put(key, eventParamsJsonObject.get(key));
        }
        return new Event(eventId, eventName, eventTimestamp, eventParams);
    }

    public String getEventName()
    {
        return mEventName;
    }

    public String getEventId()
    {
        return mEventId;
    }

    public long getEventTimestamp()
    {
        return mEventTimestamp;
    }

    public Map<String, Object> getEventParams()
    {
        return mEventParams;
    }

}
