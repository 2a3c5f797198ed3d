/*
 * Shows a how-to dialog that cannot be cancelled in its host activity, and finishes the host once
 * it is dismissed. Both parts of the message name the app, and the second part is chosen by the
 * device's API level. The title view is filled from PermissionConfigCallback with the panel tint,
 * the main-screen image and the app icon.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.permissionguide.PermissionConfigCallback;
import com.welvelix.common.permissionguide.PermissionController;
import com.welvelix.common.permissionguide.R;
import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

public class OppoAntiKilledGuideDialogActivity extends DialogFragmentActivity {

    @Override
    protected void showDialogFragment() {
        HowToDoDialogFragment.newInstance().showSafely(this, "HowToDoDialogFragment");
    }

    public static class HowToDoDialogFragment extends ThinkDialogFragment.InActivity<OppoAntiKilledGuideDialogActivity> {

        /**
         * Not cancelable, so back presses and outside touches leave the dialog open; dismissal
         * reaches onDismiss, which ends the host.
         */
        public static HowToDoDialogFragment newInstance() {
            HowToDoDialogFragment instance = new HowToDoDialogFragment();
            instance.setCancelable(false);
            return instance;
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);

            // Null if the fragment is already detached; otherwise the host finishes together with
            // the dialog.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

            PermissionConfigCallback permissionConfigCallback =
                    PermissionController.getInstance().getPermissionConfigCallback();

            // Read once and passed as the format argument to both string resources.
            String appName = permissionConfigCallback.getAppName();

            String explainMessage = getString(R.string.dialog_msg_oppo_how_to_anti_killed_1, appName)
                    + "<br>";
            // Picks the second paragraph by API level: a device on API 25 gets the _2_1 text,
            // while API 26 (O) and later get _2_2. Either one is appended after a <br> because the
            // whole text goes through Html.fromHtml.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                explainMessage += getString(R.string.dialog_msg_oppo_how_to_anti_killed_2_1, appName);
            } else {
                explainMessage += getString(R.string.dialog_msg_oppo_how_to_anti_killed_2_2, appName);
            }
            return new ThinkDialogFragment.Builder(getContext())
                    .setTitleView(R.layout.dialog_title_anti_killed_oppo, view -> {
                        ImageView bgPanelImageView = view.findViewById(R.id.iv_background_panel);
                        bgPanelImageView.setColorFilter(permissionConfigCallback.getSlidesBackgroundColor());

                        ImageView appScreenImageView = view.findViewById(R.id.iv_app);
                        appScreenImageView.setImageDrawable(permissionConfigCallback.getMainScreenDrawable());

                        ImageView appIconImageView = view.findViewById(R.id.iv_app_icon);
                        appIconImageView.setImageDrawable(permissionConfigCallback.getAppIcon());
                    })
                    .setImageTitleSize(ImageTitleSize.BIG)
                    .setTitle(R.string.dialog_title_how_to_anti_killed)
                    .setMessage(Html.fromHtml(explainMessage))
                    .setPositiveButton(R.string.got_it, null)
                    .create();
        }
    }
}
