/*
 * Hosts the update dialog in an otherwise empty activity, so the prompt can be opened with an
 * Intent that carries a LatestVersionInfo under KEY_VERSION_INFO. onCreate reads that extra and
 * shows the nested fragment. The fragment's onDismiss finishes the activity, so closing the dialog
 * also closes its host.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.welvelix.common.appupdate.model.LatestVersionInfo;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * 提供本类，在检测到新版本时，直接启动这个 Activity，弹出更新升级弹框
 */
public class UpdateDialogActivity extends ThemedBaseActivity<Presenter> {

    public static String KEY_VERSION_INFO = "version_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        // Tapping the blank content area behind the dialog finishes the activity.
        layout.setOnClickListener(v -> UpdateDialogActivity.this.finish());
        setContentView(layout);

        // After recreation, the fragment manager restores the dialog that was already showing, so
        // returning here avoids stacking a second copy.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        LatestVersionInfo latestVersionInfo = intent.getParcelableExtra(KEY_VERSION_INFO);
        UpdateDialogFragmentInDialogActivity dialogFragment = UpdateDialogFragmentInDialogActivity.create(latestVersionInfo);
        dialogFragment.show(getSupportFragmentManager(), "UpdateDialogFragmentInDialogActivity");
    }

    public static class UpdateDialogFragmentInDialogActivity extends UpdateDialogFragment {
        /**
         * Packs its arguments with the parent's buildArguments, so initView and the show listener
         * find the version info under the key they read.
         */
        public static UpdateDialogFragmentInDialogActivity create(LatestVersionInfo latestVersionInfo) {
            UpdateDialogFragmentInDialogActivity fragment = new UpdateDialogFragmentInDialogActivity();
            Bundle arguments = buildArguments(latestVersionInfo);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);

            // 在 DialogActivity 中，升级对话框关闭后，同时也关闭这个载体 Activity
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

}
