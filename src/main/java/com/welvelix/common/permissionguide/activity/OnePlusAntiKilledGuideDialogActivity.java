/*
 * Shows a how-to dialog that cannot be cancelled in its host activity, and finishes the host when
 * the dialog is dismissed. onCreateDialog builds the message from two string resources and fills
 * the title view from PermissionConfigCallback with the panel tint and the main-screen image.
 * Unlike the other guides here, the message takes no app name and the title shows no app icon.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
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

public class OnePlusAntiKilledGuideDialogActivity extends DialogFragmentActivity {

    @Override
    protected void showDialogFragment() {
        HowToDoDialogFragment.newInstance().showSafely(this, "HowToDoDialogFragment");
    }

    public static class HowToDoDialogFragment extends ThinkDialogFragment.InActivity {

        /**
         * Not cancelable, so back presses and outside touches leave the dialog open; closing goes
         * through dismissal, which ends the host in onDismiss.
         */
        public static HowToDoDialogFragment newInstance() {
            HowToDoDialogFragment instance = new HowToDoDialogFragment();
            instance.setCancelable(false);
            return instance;
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);

            // Null once the fragment is detached; otherwise every dismissal finishes the host,
            // tying the host's lifetime to the dialog.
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

            // Joined with a literal <br> because the text is parsed by Html.fromHtml, where a
            // plain newline would not start a new line.
            String explainMessage = getString(R.string.dialog_msg_oneplus_how_to_anti_killed_1)
                    + "<br>"
                    + getString(R.string.dialog_msg_oneplus_how_to_anti_killed_2);

            return new ThinkDialogFragment.Builder(getContext())
                    .setTitleView(R.layout.dialog_title_anti_killed_oneplus, view -> {
                        // The title layout must contain iv_background_panel and iv_app;
                        // findViewById returns null for a missing id, and the call on it would
                        // then throw.
                        ImageView bgPanelImageView = view.findViewById(R.id.iv_background_panel);
                        bgPanelImageView.setColorFilter(permissionConfigCallback.getSlidesBackgroundColor());

                        ImageView appScreenImageView = view.findViewById(R.id.iv_app);
                        appScreenImageView.setImageDrawable(permissionConfigCallback.getMainScreenDrawable());
                    })
                    .setImageTitleSize(ImageTitleSize.BIG)
                    .setTitle(R.string.dialog_title_how_to_anti_killed)
                    .setMessage(Html.fromHtml(explainMessage))
                    .setPositiveButton(R.string.got_it, null)
                    .create();
        }
    }
}
