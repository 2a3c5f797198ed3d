/*
 * Host activity that shows a non-cancelable how-to dialog about keeping the app from being killed.
 * Its custom title view is tinted and branded from the PermissionConfigCallback. The activity has
 * no static launcher, so callers start it with their own intent. The fragment finishes the host in
 * onDismiss.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.welvelix.common.permissionguide.PermissionConfigCallback;
import com.welvelix.common.permissionguide.PermissionController;
import com.welvelix.common.permissionguide.R;
import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

public class HuaweiAntiKilledGuideDialogActivity extends DialogFragmentActivity {

    @Override
    protected void showDialogFragment() {
        HowToDoDialogFragment.newInstance().showSafely(this, "HowToDoDialogFragment");
    }

    public static class HowToDoDialogFragment extends ThinkDialogFragment {

        public static HowToDoDialogFragment newInstance() {
            HowToDoDialogFragment fragment = new HowToDoDialogFragment();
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
            // The callback is fetched once and captured by the title lambda, so
            // PermissionController must already hold a configured callback.
            PermissionConfigCallback permissionConfigCallback = PermissionController.getInstance().getPermissionConfigCallback();
            // The two string resources are joined with an HTML line break, and Html.fromHtml below
            // turns them into two lines.
            String message = getString(R.string.dialog_msg_huawei_how_to_anti_killed_1) + "<br>" + getString(R.string.dialog_msg_huawei_how_to_anti_killed_2);

            Builder builder = new Builder(getContext())
                    .setTitleView(R.layout.dialog_title_anti_killed_huawei, view -> {
                        View backgroundPanelView = view.findViewById(R.id.iv_background_panel);
                        int backgroundColor = permissionConfigCallback.getSlidesBackgroundColor();
                        ((ImageView) backgroundPanelView).setColorFilter(backgroundColor);

                        ImageView logoImageView = view.findViewById(R.id.iv_app);
                        Drawable logoDrawable = permissionConfigCallback.getMainScreenDrawable();
                        logoImageView.setImageDrawable(logoDrawable);
                    })
                    .setImageTitleSize(ThinkDialogFragment.ImageTitleSize.BIG)
                    .setTitle(R.string.dialog_title_how_to_anti_killed)
                    .setMessage(Html.fromHtml(message))
                    .setPositiveButton(R.string.got_it, null);
            return builder.create();
        }
    }
}
