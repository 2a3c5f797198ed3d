package com.welvelix.photoeditor.toolbar.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.toolbar.ToolbarManager;

/**
 * Receives the toolbar notification's delete intent. While the toolbar setting stays on, the
 * toolbar is posted again, as RetryStartToolbarReceiver does.
 */
public class ToolbarDismissedReceiver extends BroadcastReceiver {

    private static final ThLog gDebug = ThLog.fromClass(ToolbarDismissedReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        gDebug.d("Toolbar notification dismissed, id: " + (intent == null ? -1 : intent.getIntExtra("notification_id", -1)));
        ToolbarManager.getInstance(context).retryStartToolbarService();
    }
}
