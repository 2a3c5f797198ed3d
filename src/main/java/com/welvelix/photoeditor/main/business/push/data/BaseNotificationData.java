/*
 * Root of the notification data classes. It fixes the push id, channel id, channel name and action
 * type that every subclass passes up through super, and keeps them immutable.
 */
package com.welvelix.photoeditor.main.business.push.data;

import androidx.annotation.NonNull;

/**
 * NotificationData 基类
 */
public class BaseNotificationData {

    @NonNull
    private final String pushId;
    @NonNull
    private final String channelId;
    @NonNull
    private final String channelName;
    @NonNull
    private final String actionType;

    /**
     * Nothing is checked here, so keeping all four values non-null is up to the caller.
     */
    public BaseNotificationData(@NonNull String pushId, @NonNull String channelId, @NonNull String channelName,
                                @NonNull String actionType) {
        this.pushId = pushId;
        this.channelId = channelId;
        this.channelName = channelName;
        this.actionType = actionType;
    }

    @NonNull
    public String getPushId() {
        return pushId;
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
