/*
 * Maps a notification type number to a reminder item; type 2 yields the draft reminder and any
 * other value throws IllegalStateException.
 */
package com.welvelix.photoeditor.main.business.reminditem;

import android.content.Context;

public class RemindItemFactory {

    public static NotificationRemindItem createRemindItem(Context context, int notificationType) {
        switch (notificationType) {
            case 2:
                return new AddNewDraftNotificationRemindItem(context);
            default:
                throw new IllegalStateException("Unsupported notificationType:" + notificationType);
        }
    }
}
