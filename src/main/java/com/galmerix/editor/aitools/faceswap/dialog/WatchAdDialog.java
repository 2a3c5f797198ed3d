/*
 * Shows the reward choice layout and turns its three taps (watch an ad, upgrade, close) into
 * listener calls. Every tap dismisses the dialog first and then notifies, so the listener runs
 * while the dialog is already closing; with no listener set, a tap only dismisses.
 */
package com.galmerix.editor.aitools.faceswap.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.galmerix.editor.databinding.DialogFaceSwapRewardBinding;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

/**
 * Asks a non-pro user who picked a Pro portrait style to watch an ad or upgrade. Each button
 * closes the dialog and tells the listener which one was chosen.
 */
public class WatchAdDialog extends ThinkDialogFragment.InActivity<FragmentActivity> {

    /**
     * A plain field, not saved with the fragment; after recreation it stays null until setListener
     * is called again.
     */
    private OnDialogListener mListener;

    public static WatchAdDialog newInstance() {
        return new WatchAdDialog();
    }

    public void setListener(OnDialogListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogFaceSwapRewardBinding binding = DialogFaceSwapRewardBinding.inflate(inflater, container, false);
        binding.llWatchAd.setOnClickListener(v -> {
            dismissSafely(getHostActivity());
            if (mListener != null) {
                mListener.onWatchAdClick();
            }
        });
        binding.llUpgradePro.setOnClickListener(v -> {
            dismissSafely(getHostActivity());
            if (mListener != null) {
                mListener.onUpgradeProClick();
            }
        });
        binding.ivClose.setOnClickListener(v -> {
            dismissSafely(getHostActivity());
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        return binding.getRoot();
    }

    /**
     * onCancel is reached only from the close button in this class.
     */
    public interface OnDialogListener {
        void onWatchAdClick();

        void onUpgradeProClick();

        void onCancel();
    }
}
