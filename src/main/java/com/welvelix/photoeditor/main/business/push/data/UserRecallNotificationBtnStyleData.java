/*
 * Carries a button-style user recall notification: title, content, an int icon value, a UI style
 * type and a function type. The last two are typed by enums of the user recall handler.
 */
package com.welvelix.photoeditor.main.business.push.data;

import androidx.annotation.NonNull;

import com.welvelix.photoeditor.main.business.push.handler.UserRecallNotificationHandler.FunctionType;
import com.welvelix.photoeditor.main.business.push.handler.UserRecallNotificationHandler.NotificationUIStyleType;

public class UserRecallNotificationBtnStyleData extends BaseNotificationData {

    private final String title;
    private final String content;
    /**
     * Stored as a plain int with no image URL beside it, so this data type holds no remote image
     * to load.
     */
    private final int functionIcon;
    private final NotificationUIStyleType uiStyleType;
    /**
     * Protected rather than private, so subclasses can read it directly as well as through the
     * getter.
     */
    protected final FunctionType functionType;

    public UserRecallNotificationBtnStyleData(@NonNull String pushId, @NonNull String channelId,
                                              @NonNull String channelName, @NonNull String actionType,
                                              String title, String content, int functionIcon,
                                              NotificationUIStyleType uiStyleType, FunctionType functionType) {
        super(pushId, channelId, channelName, actionType);
        this.title = title;
        this.content = content;
        this.functionIcon = functionIcon;
        this.uiStyleType = uiStyleType;
        this.functionType = functionType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getFunctionIcon() {
        return functionIcon;
    }

    public NotificationUIStyleType getUiStyleType() {
        return uiStyleType;
    }

    public FunctionType getFunctionType() {
        return functionType;
    }
}
