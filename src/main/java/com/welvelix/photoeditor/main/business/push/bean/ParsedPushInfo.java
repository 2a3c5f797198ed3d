/*
 * Holds the result of parsing a push: its type plus the channel id, channel name and action type.
 * All are set once in the constructor and read through getters, with no setters.
 */
package com.welvelix.photoeditor.main.business.push.bean;

import androidx.annotation.NonNull;

/**
 * Push 解析结果
 */
public class ParsedPushInfo {

    @NonNull
    private final PushType pushType;
    @NonNull
    private final String channelId;
    @NonNull
    private final String channelName;
    @NonNull
    private final String actionType;

    /**
     * Callers must pass non-null values, because the constructor stores them as given without any
     * check.
     */
    public ParsedPushInfo(@NonNull PushType pushType, @NonNull String channelId, @NonNull String channelName, @NonNull String actionType) {
        this.pushType = pushType;
        this.channelId = channelId;
        this.channelName = channelName;
        this.actionType = actionType;
    }

    @NonNull
    public PushType getPushType() {
        return pushType;
    }

    @NonNull
    public String getChannelId() {
        return channelId;
    }

    @NonNull
    public String getChannelName() {
        return channelName;
    }

    @NonNull
    public String getActionType() {
        return actionType;
    }
}
