/*
 * Host activity that shows a non-cancelable how-to dialog about keeping the app from being killed.
 * The dialog has a fixed big image title and a message that includes the app name from the
 * PermissionController's callback. The fragment finishes the host activity in onDismiss, and the
 * activity has no static launcher.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import com.welvelix.common.permissionguide.PermissionController;
import com.welvelix.common.permissionguide.R;
import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

public class MiuiAntiKilledGuideDialogActivity extends DialogFragmentActivity {

    @Override
    protected void showDialogFragment() {
        HowToDoDialogFragment.newInstance().showSafely(this, "HowToDoDialogFragment");
    }

    public static class HowToDoDialogFragment extends ThinkDialogFragment.InActivity<MiuiAntiKilledGuideDialogActivity> {

        public static HowToDoDialogFragment newInstance() {
            HowToDoDialogFragment fragment = new HowToDoDialogFragment();
            // Because the fragment is not cancelable, back presses and outside taps leave the
            // dialog open.
            fragment.setCancelable(false);
            return fragment;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String appName = PermissionController.getInstance().getPermissionConfigCallback().getAppName();
            // The app name fills the resource's format argument before the result is parsed as
            // HTML.
            String message = getString(R.string.dialog_msg_miui_how_to_anti_killed_new, appName);

            Builder builder = new Builder(getContext())
                    .setImageTitle(R.drawable.img_miui_anti_kill)
                    .setImageTitleSize(ThinkDialogFragment.ImageTitleSize.BIG)
                    .setTitle(R.string.dialog_title_how_to_anti_killed)
                    .setMessage(Html.fromHtml(message))
                    .setPositiveButton(R.string.got_it, null);
            return builder.create();
        }
    }
}
