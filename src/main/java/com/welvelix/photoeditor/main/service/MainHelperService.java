/*
 * Gives HelperService the live MainService instance, which is null unless MainService is between
 * onCreate and onDestroy, and the fixed id 180710 from getFakeNotificationId.
 */
package com.welvelix.photoeditor.main.service;

import android.app.Service;

import com.welvelix.photoeditor.common.HelperService;

public class MainHelperService extends HelperService {
    private static final int FAKE_NOTIFICATION_ID = 180710;

    @Override
    protected Service getTargetService() {
        return MainService.gInstance;
    }

    @Override
    protected int getFakeNotificationId() {
        return FAKE_NOTIFICATION_ID;
    }
}
