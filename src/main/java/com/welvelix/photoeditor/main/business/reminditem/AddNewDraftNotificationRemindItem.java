/*
 * Decides when to remind about unfinished drafts and records each reminder in the
 * notification_reminder preferences. shouldRemind needs several things before it compares times: a
 * non-empty draft directory, a stored last-reminder time, an unlocked screen, and fewer than three
 * past reminders. It then compares the elapsed time with a remote-config interval chosen by the
 * draft save type. sendNotification stamps the time and raises the count, so each call moves the
 * next shouldRemind onto a later tier until the count reaches three.
 */
package com.welvelix.photoeditor.main.business.reminditem;

import android.content.Context;

import com.blankj.utilcode.util.ScreenUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;

/**
 * <p>草稿目录中存在草稿时，按间隔进行提醒</p>
 */
public class AddNewDraftNotificationRemindItem extends BaseNotificationRemindItem {

    /**
     * Registers as notification type 2, the only type RemindItemFactory builds.
     */
    AddNewDraftNotificationRemindItem(Context context) {
        super(context, 2);
    }

    @Override
    public boolean shouldRemind() {
        File draftRootDir = PathHelper.getSourceDir(AssetsDirDataType.DRAFT);
        if (!draftRootDir.exists()) {
            return false;
        }

        File[] draftRelativeFiles = draftRootDir.listFiles();
        if (draftRelativeFiles == null || draftRelativeFiles.length == 0) {
            // 没有草稿，不需要提醒
            return false;
        }

        long lastRemindTime = getLastRemindTime();
        // The stored draft time defaults to 0, so this branch catches the first check after drafts
        // appear. The stamp written here starts the clock for the first tier.
        if (lastRemindTime <= 0) {
            // 首次只记录时间，不提醒
            setRemindTime(System.currentTimeMillis());
            return false;
        }

        if (ScreenUtils.isScreenLock()) {
            return false;
        }

        int showCount = NotificationReminderConfigHost.getDraftUpdateShowCount(getAppContext());
        if (showCount >= 3) {
            return false;
        }

        String draftSaveType = ConfigHost.getDraftSaveType(getAppContext());
        long intervalTime = System.currentTimeMillis() - getLastRemindTime();
        // In normal save mode the count picks the tier. For example, with a count of 1, a reminder
        // needs at least the day interval since the last stamp. Any other save type uses a single
        // interval with no tiers.
        if (draftSaveType.equals("draft_save_normal")) {
            if (showCount == 0 && intervalTime >= MainRemoteConfigHelper.getSaveNormalDraftImmediatelyInterval()) {
                return true;
            } else if (showCount == 1 && intervalTime >= MainRemoteConfigHelper.getSaveNormalDraftDayInterval()) {
                return true;
            } else if (showCount == 2 && intervalTime >= MainRemoteConfigHelper.getSaveNormalDraftManyDayInterval()) {
                return true;
            }
        } else {
            if (intervalTime >= MainRemoteConfigHelper.getSaveByPhotoDraftInterval()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public long getLastRemindTime() {
        return NotificationReminderConfigHost.getDraftUpdateLastTime(getAppContext());
    }

    @Override
    public void sendNotification() {
        // Overrides the base send, so nothing goes through NotificationGenerator here; only the
        // stamp and the count change.
        setRemindTime(System.currentTimeMillis());
        int showCount = NotificationReminderConfigHost.getDraftUpdateShowCount(getAppContext());
        NotificationReminderConfigHost.setDraftUpdateShowCount(getAppContext(), showCount + 1);
    }

    @Override
    public void setRemindTime(long timestamp) {
        NotificationReminderConfigHost.setDraftUpdateLastTime(getAppContext(), timestamp);
    }

    @Override
    public void developerSendLocalNotification() {

    }

    @Override
    public int getNotificationId() {
        return 180806;
    }
}
