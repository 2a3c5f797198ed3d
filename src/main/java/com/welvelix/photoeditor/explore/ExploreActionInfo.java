/*
 * Holds one action of an explore function (a type string, a map of content values and an integer
 * priority) and carries it across Android Parcels. writeToParcel and the Parcel constructor must
 * stay in step: both handle type, then priority, then content. The content map becomes JSON text
 * on write and is rebuilt key by key into a new HashMap on read, so nested maps and lists come
 * back as org.json JSONObject and JSONArray values.
 */
package com.welvelix.photoeditor.explore;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class ExploreActionInfo implements Parcelable {
    private String actionType;
    /**
     * May be null; a null map is written as a null string and read back as a null field, so null
     * survives a parcel round trip.
     */
    private Map<String, Object> actionContent;
    private int actionPriority;

    public ExploreActionInfo() {

    }

    /**
     * Keeps the given map reference as it is, so later changes the caller makes to that map show
     * up in this action.
     */
    public ExploreActionInfo(String actionType, Map<String, Object> actionContent, int actionPriority) {
        this.actionType = actionType;
        this.actionContent = actionContent;
        this.actionPriority = actionPriority;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. actionType, actionPriority and
     * actionContent all cross the parcel; actionContent travels as JSON text, because its values may
     * be raw org.json types (JSONObject, JSONArray, JSONObject.NULL) that a Parcel cannot write.
     * A null actionType written by writeToParcel makes requireNonNull throw here.
     */
    protected ExploreActionInfo(Parcel in) {
        actionType = Objects.requireNonNull(in.readString());
        actionPriority = in.readInt();
        String content = in.readString();
        if (content != null) {
            // The map is created before parsing, so malformed JSON text leaves an empty map rather
            // than null, since the JSONException is only logged.
            actionContent = new HashMap<>();
            try {
                JSONObject contentObject = new JSONObject(content);
                Iterator<String> keys = contentObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    actionContent.put(key, contentObject.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actionType);
        dest.writeInt(actionPriority);
        dest.writeString(actionContent == null ? null : new JSONObject(actionContent).toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExploreActionInfo> CREATOR = new Creator<ExploreActionInfo>() {
        @Override
        public ExploreActionInfo createFromParcel(Parcel in) {
            return new ExploreActionInfo(in);
        }

        @Override
        public ExploreActionInfo[] newArray(int size) {
            return new ExploreActionInfo[size];
        }
    };

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    /**
     * Returns the stored map itself, so callers that edit it edit this action.
     */
    public Map<String, Object> getActionContent() {
        return actionContent;
    }

    public void setActionContent(Map<String, Object> actionContent) {
        this.actionContent = actionContent;
    }

    public int getActionPriority() {
        return actionPriority;
    }

    public void setActionPriority(int actionPriority) {
        this.actionPriority = actionPriority;
    }

    @Override
    public String toString() {
        return "ExploreActionInfo{" +
                "actionType='" + actionType + '\'' +
                ", actionContent=" + actionContent +
                ", actionPriority=" + actionPriority +
                '}';
    }
}
