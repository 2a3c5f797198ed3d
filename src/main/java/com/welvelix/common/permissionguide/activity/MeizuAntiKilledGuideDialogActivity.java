/*
 * Hosts a guide dialog that tells the user how to keep the app from being killed on the device,
 * and closes its host activity when the dialog goes away. The dialog's content comes from the
 * PermissionController's config callback. The app name fills two formatted messages joined into
 * one HTML text. The title view is tinted with the slide background color and shows the app's
 * main-screen drawable. The dialog cannot be cancelled, and dismissing it finishes the activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;

import com.welvelix.common.permissionguide.PermissionConfigCallback;
import com.welvelix.common.permissionguide.PermissionController;
import com.welvelix.common.permissionguide.R;
import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

public class MeizuAntiKilledGuideDialogActivity extends DialogFragmentActivity {

    @Override
    protected void showDialogFragment() {
        // The string is the fragment tag under which this dialog is shown.
        HowToDoDialogFragment.newInstance().showSafely(this, "HowToDoDialogFragment");
    }

    public static class HowToDoDialogFragment extends ThinkDialogFragment {
        public static HowToDoDialogFragment newInstance() {
            HowToDoDialogFragment fragment = new HowToDoDialogFragment();
            // Not cancelable, so back presses and outside taps do not dismiss the dialog.
            fragment.setCancelable(false);
            return fragment;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Finishing here ties the host activity's life to the dialog, so the activity does not
            // stay open after the dialog closes.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            // getActivity returns null once the fragment is detached, so the check avoids a null
            // dereference.
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            PermissionConfigCallback callback = PermissionController.getInstance().getPermissionConfigCallback();
            String appName = callback.getAppName();
            // The two strings are joined with "<br>" because the result is parsed by Html.fromHtml
            // below, which would collapse a plain newline.
            String message = getString(R.string.dialog_msg_meizu_how_to_anti_killed_1, appName)
                    + "<br>"
                    + getString(R.string.dialog_msg_meizu_how_to_anti_killed_2, appName);
            return new ThinkDialogFragment.Builder(getContext())
                    .setTitleView(R.layout.dialog_title_anti_killed_meizu, view -> {
                        ImageView backgroundImage = view.findViewById(R.id.iv_background_panel);
                        // The color filter tints the background panel with the configured slide
                        // background color.
                        backgroundImage.setColorFilter(callback.getSlidesBackgroundColor());

                        ImageView appView = view.findViewById(R.id.iv_app);
                        appView.setImageDrawable(callback.getMainScreenDrawable());
                    })
                    .setImageTitleSize(ImageTitleSize.BIG)
                    .setTitle(R.string.dialog_title_how_to_anti_killed)
                    .setMessage(Html.fromHtml(message))
                    .setPositiveButton(R.string.got_it, null)
                    .create();
        }
    }
}
