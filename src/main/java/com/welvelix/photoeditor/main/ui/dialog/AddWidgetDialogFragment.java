/*
 * Decides in newInstance whether the dialog can exist at all, then shows a card with cancel and
 * add buttons. "Add" calls requestPinWidget, which asks the launcher to place a CollageWidget, and
 * then closes the dialog. The launcher shows its own confirmation, so closing here does not mean
 * the widget was added.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.main.ui.widget.CollageWidget;

/**
 * Asks the user to put the photo widget on the home screen and, on "add", asks the launcher to pin
 * it. There is none where the launcher cannot pin widgets.
 */
public class AddWidgetDialogFragment extends MessageCardDialogFragment {

    /**
     * Returns null below Android 8 or when the launcher cannot pin widgets.
     */
    @Nullable
    public static AddWidgetDialogFragment newInstance(Context context) {
        // Pinning widgets needs Android 8 (API 26); below that, callers get null and show nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
        if (appWidgetManager == null || !appWidgetManager.isRequestPinAppWidgetSupported()) {
            return null;
        }
        return new AddWidgetDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout card = createCard(context, R.string.exit_add_widget, R.string.exit_add_widget_info);
        addButton(R.string.cancel, false, v -> dismissAllowingStateLoss());
        addButton(R.string.add, true, v -> {
            // Uses the context captured from the inflater; the pin request is sent before the
            // dialog is dismissed.
            requestPinWidget(context);
            dismissAllowingStateLoss();
        });
        return card;
    }

    private void requestPinWidget(Context context) {
        // Checked again because this method calls API 26 methods and cannot rely on the check made
        // in newInstance.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
        if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
            Intent callbackIntent = new Intent(context, CollageWidget.class);
            // Request code 0 with an explicit intent to CollageWidget; FLAG_IMMUTABLE is required
            // on Android 12 and later.
            PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, callbackIntent, PendingIntent.FLAG_IMMUTABLE);
            // The launcher sends successCallback only after the user has placed the widget.
            appWidgetManager.requestPinAppWidget(new ComponentName(context, CollageWidget.class), new Bundle(), successCallback);
        }
        // Sent on Android 8 and later even when pinning is unsupported and no request was made.
        EasyTracker.getInstance().sendEvent("ACT_ShowAddWidgetDialog", new EasyTracker.EventParamBuilder()
                .add("scene", "main_dialog")
                .build());
    }
}
