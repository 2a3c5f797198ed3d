/*
 * Shows a non-cancelable, frameless dialog with the dialog_preparing_ads layout and nothing else.
 * It has no countdown or dismiss logic of its own, so the code that shows it must also dismiss it.
 */
package com.velvotra.director.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velvotra.director.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

public class DefaultAdLoadingDialogFragment extends ThinkDialogFragment {

    public static DefaultAdLoadingDialogFragment newInstance() {
        DefaultAdLoadingDialogFragment fragment = new DefaultAdLoadingDialogFragment();
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PreparingAdsDialog);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a non-null container, this two-argument inflate attaches the layout to the
        // container and returns the container.
        return inflater.inflate(R.layout.dialog_preparing_ads, container);
    }
}
