/*
 * Adds a source-tagged tracking event to the share-for-reward dialog. newInstance stores the
 * source string and turns off cancelling. onCreate sends "ACT_ShowShare4Reward" with that source
 * once per fresh creation.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welvelix.common.track.EasyTracker;

/**
 * The share-the-app-for-a-reward dialog opened from a named place (for example "Setting"); the
 * place is tracked when the dialog is first created.
 */
public class ShareAppDialogFragment extends StartShareAppDialogFragment {

    private static final String KEY_SOURCE = "source";

    public static ShareAppDialogFragment newInstance(String source) {
        ShareAppDialogFragment fragment = new ShareAppDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SOURCE, source);
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored instances are skipped, so a rotation does not log a second show; a null source
        // is sent as it is.
        if (savedInstanceState == null && getArguments() != null) {
            EasyTracker.getInstance().sendEvent("ACT_ShowShare4Reward",
                    new EasyTracker.EventParamBuilder().add("source", getArguments().getString(KEY_SOURCE)).build());
        }
    }
}
