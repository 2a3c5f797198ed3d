/*
 * Asks the user, through a custom dialog, to allow notifications. It is shown on Android 13
 * (TIRAMISU) or later, at most once per 24 hours and for a limited number of times. showIfNeeded
 * checks those limits and records the show time and count in ConfigHost. It then shows the dialog
 * with a NotificationPermissionListener that is called from grantPermission. Both the close icon
 * and the confirm button send a tracking event, call the listener and dismiss. The dialog cannot
 * be cancelled otherwise.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.ConfigHost;

/**
 * notification permission dialog,
 */
public final class NotificationPermissionDialogFragment extends ThinkDialogFragment.InActivity<FragmentActivity> {

    private static final String TAG = "NotificationPermissionDialogFragment";
    /**
     * Equals 86,400,000 ms.
     */
    private static final long ONE_DAY_INTERVAL = 24 * 60 * 60 * 1000L;

    /**
     * Receives onPermission from grantPermission; it is set by showIfNeeded just before showing.
     */
    private NotificationPermissionListener notificationPermissionListener;

    public void setNotificationPermissionListener(NotificationPermissionListener notificationPermissionListener) {
        this.notificationPermissionListener = notificationPermissionListener;
    }

    private static NotificationPermissionDialogFragment newInstance() {
        return new NotificationPermissionDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Width is 85% of the display width, so 1080 px gives 918 px; the height keeps its
                // current attribute value.
                window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85f), window.getAttributes().height);
                window.setWindowAnimations(R.style.AnimationPop);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        EasyTracker.getInstance().sendEvent("Show_CustomerNotificationDialog", null);
        return inflater.inflate(R.layout.dialog_fragment_notification_permission,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Blocks back presses and outside touches, so one of the two buttons below must be
        // pressed.
        setCancelable(false);

        // ivClose
        AppCompatImageView ivClose = view.findViewById(R.id.iv_close);
        // Closing the dialog takes the same path as confirming: it sends the tracking event and
        // calls the listener.
        ivClose.setOnClickListener(v -> {
            grantPermission();
            dismissAllowingStateLoss();
        });

        // confirmBtn
        AppCompatTextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(v -> {
            grantPermission();
            dismissAllowingStateLoss();
        });
    }

    /**
     * Sends a tracking event and then calls the listener, if one is set.
     */
    private void grantPermission() {
        EasyTracker.getInstance().sendEvent("CLK_RequestPermission", null);
        if (notificationPermissionListener != null) {
            notificationPermissionListener.onPermission();
        }
    }

    /**
     * Returns true only when the dialog was actually shown. Each guard returns false early and
     * leaves the stored time and count unchanged.
     */
    public static boolean showIfNeeded(FragmentActivity fragmentActivity, NotificationPermissionListener listener) {
        if (fragmentActivity.isFinishing() || fragmentActivity.isDestroyed()) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false;
        }
        Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment != null) {
            return false;
        }
        // The count is checked before it is increased, so the dialog shows while the count is 0 to
        // 5. For example, a count of 5 allows a show and becomes 6, after which 6 > 5 blocks all
        // further shows.
        int showCount = ConfigHost.getShowNotificationPermissionCount(fragmentActivity);
        if (showCount > 5) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long lastTime = ConfigHost.getShowNotificationPermission(fragmentActivity);
        // For example, with the last show 23 hours ago, the difference of 82,800,000 ms is under
        // the interval, so nothing is shown.
        if (currentTime - lastTime < ONE_DAY_INTERVAL) {
            return false;
        }
        NotificationPermissionDialogFragment notificationPermissionDialogFragment = newInstance();
        if (notificationPermissionDialogFragment.isAdded()) {
            return false;
        }
        notificationPermissionDialogFragment.setNotificationPermissionListener(listener);
        notificationPermissionDialogFragment.showSafely(fragmentActivity, TAG);
        // The time and count are written right after the show request. The limits therefore count
        // requested shows, whatever the user later taps.
        ConfigHost.setShowNotificationPermission(fragmentActivity, System.currentTimeMillis());
        ConfigHost.setShowNotificationPermissionCount(fragmentActivity, showCount + 1);
        return true;
    }

    public interface NotificationPermissionListener {
        void onPermission();
    }

}
