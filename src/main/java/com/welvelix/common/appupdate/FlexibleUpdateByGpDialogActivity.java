/*
 * Hosts the Google Play flexible-update install prompt as a dialog on an otherwise empty activity,
 * so the prompt can be opened with a plain intent from any context. The activity shows the dialog
 * fragment only when it is first created. The fragment's OK button asks Play to complete the
 * downloaded update, and any dismissal of the dialog also finishes the host activity, so the two
 * always close together.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * 用于包装用于 GooglePlay Flexible Update 场景下的 Dialog
 */
public class FlexibleUpdateByGpDialogActivity extends ThemedBaseActivity<Presenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout container = new LinearLayout(this);
        // The bare container is only a touch target: a tap on it closes the whole activity.
        container.setOnClickListener(v -> finish());
        setContentView(container);
        // On recreation the fragment manager restores the dialog fragment itself, so showing a new
        // one here would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        UpdateByGpFlexibleDialogFragment.newInstance().showSafely(this, UpdateByGpFlexibleDialogFragment.TAG);
    }

    public static class UpdateByGpFlexibleDialogFragment extends ThinkDialogFragment.InActivity<FlexibleUpdateByGpDialogActivity> {
        public static final String TAG = "UpdateByGpFlexibleDialogFragment";

        public static UpdateByGpFlexibleDialogFragment newInstance() {
            return new UpdateByGpFlexibleDialogFragment();
        }

        @NonNull
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.dialog_update_by_gp_flexible, container, false);
            AppCompatButton okButton = root.findViewById(R.id.btn_ok);
            okButton.setOnClickListener(v -> {
                // A separate manager is created here rather than shared with UpdateByGPController,
                // and the returned task is not observed, so neither success nor failure closes the
                // dialog from here.
                AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(requireContext());
                appUpdateManager.completeUpdate();
            });
            AppCompatButton cancelButton = root.findViewById(R.id.btn_cancel);
            cancelButton.setOnClickListener(v -> {
                dismiss();
            });
            return root;
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            // Finishing the host here covers every way the dialog closes (cancel button, back,
            // outside tap), so the empty activity never stays behind; the isFinishing check skips
            // a second finish when the activity is already closing.
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            super.onDismiss(dialog);
        }
    }
}
