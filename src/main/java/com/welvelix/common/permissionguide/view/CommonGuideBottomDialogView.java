/*
 * Shows a guide made of an instruction message, an optional illustration layout and a "got it"
 * button. setContent either maps a numeric guide type to a formatted string resource or takes a
 * ready message. Both paths go through tryInflateGuideView and showContent, which replace the
 * container contents and put the app icon and name into the illustration when it has the matching
 * ids. The app name and icon come from the PermissionConfigCallback held by PermissionController.
 * The click action is supplied separately through setOnPrimaryButtonClicked.
 */
package com.welvelix.common.permissionguide.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.ThLog;
import com.welvelix.common.permissionguide.PermissionConfigCallback;
import com.welvelix.common.permissionguide.PermissionController;
import com.welvelix.common.permissionguide.R;

public class CommonGuideBottomDialogView extends FrameLayout {
    private static final ThLog gDebug = ThLog.createCommonLogger("CommonGuideBottomDialogView");

    /**
     * Holds the optional illustration, which is emptied and then either hidden or refilled on
     * every setContent call.
     */
    private ViewGroup mContainer;
    private TextView mMessageTextView;
    private Button mButton;

    public CommonGuideBottomDialogView(Context context) {
        this(context, null);
    }

    public CommonGuideBottomDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonGuideBottomDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors chain here, so the layout is inflated exactly
        // once whichever constructor is used.
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children to this FrameLayout,
        // which is what lets the findViewById calls below find them.
        inflater.inflate(R.layout.view_common_guide_bottom_dialog, this);

        mContainer = findViewById(R.id.fl_container);
        mMessageTextView = findViewById(R.id.tv_message);
        mButton = findViewById(R.id.btn_got_it);
    }

    public void setContent(int type, final int guideViewLayout) {
        String text = "";
        // A custom layout takes priority. For types that have a default illustration, the default
        // is inflated only when tryInflateGuideView returned null; for all other types, the custom
        // layout is shown whenever one inflates.
        View inflatedView = null;

        // getPermissionConfigCallback is used without a null check, so the controller's callback
        // must be configured before setContent runs.
        String appName = PermissionController.getInstance().getPermissionConfigCallback().getAppName();

        // 尝试使用自定义的 layout
        inflatedView = tryInflateGuideView(guideViewLayout);

        // Unlisted types leave the text empty. For example, type 5 with guideViewLayout -1 gives
        // an empty message and a hidden container.
        switch (type) {
            case 0:
                text = getString(R.string.th_dialog_msg_bind_notification, appName);
                break;
            case 1:
            // Types 1, 3, 16, 18 and 129 share one "find and enable" message and the same default
            // illustration.
            case 3:
            case 16:
            case 18:
            case 129:
                text = getString(R.string.dialog_msg_find_and_enable, appName);
                if (inflatedView == null) {
                    // With a null root, the illustration's own root layout_ attributes are not
                    // applied, so the container supplies default layout params when the view is
                    // added.
                    inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.view_find_app_and_enable_guide, null);
                }
                break;
            case 2:
                text = getString(R.string.dialog_msg_how_to_enable_auto_start, getString(R.string.autostart));
                break;
            case 4:
                text = getString(R.string.dialog_msg_single_option_enable);
                break;
            case 80:
                text = getString(R.string.dialog_msg_samsung_s8_how_to_enable_background_running, appName);
                break;
            case 81:
                text = getString(R.string.dialog_msg_samsung_other_how_to_enable_background_running, appName);
                break;
            case 128:
                text = getString(R.string.dialog_msg_oneplus_how_to_allow_background_running, appName);
                break;
            case 17:
                text = getString(R.string.dialog_msg_find_and_disable, appName);
                break;
            case 19:
                text = getString(R.string.dialog_msg_huawei_how_to_enable_camera);
                break;
            case 20:
                text = getString(R.string.dialog_msg_huawei_how_to_allow_background_running_and_auto_start, appName);
                break;
            // 21 produces exactly the same text as 20.
            case 21:
                text = getString(R.string.dialog_msg_huawei_how_to_allow_background_running_and_auto_start, appName);
                break;

            case 32:
                text = getString(R.string.dialog_msg_miui_how_to_allow_float_window);
                break;
            case 33:
                text = getString(R.string.dialog_msg_miui_how_to_allow_float_window_on_lock_screen);
                break;
            case 34:
                text = getString(R.string.dialog_msg_miui_how_to_allow_enable_permission, getString(R.string.permission_item_background_start));
                break;
            case 35:
                text = getString(R.string.dialog_msg_miui_how_to_allow_enable_permission, getString(R.string.create_shortcut));
                break;
            case 36:
                text = getString(R.string.dialog_msg_find_and_enable, getString(R.string.floating_notification));
                break;
            case 37:
                text = getString(R.string.dialog_msg_tap_and_tap, getString(R.string.power_strategy), getString(R.string.no_limit));
                break;
            case 38:
                text = getString(R.string.dialog_msg_miui_how_to_allow_enable_permission, getString(R.string.permission_item_notification_in_lock));
                break;
            case 39:
                text = getString(R.string.dialog_msg_miui_how_to_ignore_battery_optimization);
                if (inflatedView == null) {
                    inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.view_miui_ignore_battery_guide, null);
                }
                break;

            case 48:
                text = getString(R.string.dialog_msg_oppo_how_to_allow_float_window, appName);
                break;
            case 49:
                text = getString(R.string.dialog_msg_oppo_how_to_enable_auto_start, appName);
                break;
            case 50:
                text = getString(R.string.dialog_msg_oppo_how_to_enable_call, appName);
                break;

            case 64:
                text = getString(R.string.dialog_msg_vivo_how_to_allow_float_window, appName);
                break;
            case 65:
                text = getString(R.string.dialog_msg_vivo_how_to_enable_auto_start, appName);
                break;
            case 66:
                text = getString(R.string.dialog_msg_vivo_how_to_allow_float_window_on_lock_screen, appName);
                break;

            default:
                break;
        }

        showContent(inflatedView, text);
    }

    /**
     * Used when the caller already has the message text. showContent still parses that text as
     * HTML.
     */
    public void setContent(String message, final int guideViewLayout) {
        final View inflatedView = tryInflateGuideView(guideViewLayout);
        showContent(inflatedView, message);
    }

    public void setOnPrimaryButtonClicked(final Runnable task) {
        // This replaces any earlier listener. A null task only fails when the button is tapped.
        mButton.setOnClickListener(view -> task.run());
    }

    private void setAppInfoForGuideViewIfNeeded(View inflatedView) {
        PermissionController controller = PermissionController.getInstance();
        PermissionConfigCallback callback = controller.getPermissionConfigCallback();

        // An illustration layout receives the app icon and name by including iv_app_icon or
        // tv_app_name; layouts without those ids are left as inflated.
        final ImageView appIconImg = inflatedView.findViewById(R.id.iv_app_icon);
        if (appIconImg != null) {
            appIconImg.setImageDrawable(callback.getAppIcon());
        }

        final TextView appNameText = inflatedView.findViewById(R.id.tv_app_name);
        if (appNameText != null) {
            appNameText.setText(callback.getAppName());
        }
    }

    private String getString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    private View tryInflateGuideView(int guideViewLayout) {
        View inflatedView = null;
        // -1 表示不使用自定义 layout
        if (guideViewLayout != -1) {
            // Any value other than -1 is treated as a layout resource id. If inflating fails, the
            // error is logged and null is returned, so the caller falls back to its default
            // illustration or to none.
            try {
                inflatedView = LayoutInflater.from(getContext()).inflate(guideViewLayout, null);
            } catch (Exception e) {
                gDebug.e("Fail to inflate guideViewLayout: " + e);
            }
        }
        return inflatedView;
    }

    private void showContent(View inflatedView, String message) {
        // Clearing first stops repeated setContent calls from stacking illustrations inside the
        // container.
        mContainer.removeAllViews();
        if (inflatedView == null) {
            mContainer.setVisibility(GONE);
        } else {
            setAppInfoForGuideViewIfNeeded(inflatedView);
            mContainer.addView(inflatedView);
            mContainer.setVisibility(VISIBLE);
        }

        // Html.fromHtml renders markup in the message, such as formatting tags from string
        // resources, instead of showing the tags as text.
        mMessageTextView.setText(Html.fromHtml(message));
        // The label is reset on every call, replacing any text set on the button beforehand.
        mButton.setText(R.string.got_it);
    }
}
