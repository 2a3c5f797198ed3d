/*
 * Broadcast receiver that asks the ToolbarManager singleton, built from the received context, to
 * retry starting the toolbar service, and does nothing else.
 */
package com.welvelix.photoeditor.toolbar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvelix.photoeditor.toolbar.ToolbarManager;

/**
 * 尝试重启工具条通知
 */
public class RetryStartToolbarReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ToolbarManager.getInstance(context).retryStartToolbarService();
    }
}
