/*
 * A dialog that shows a loading message while a reward video loads. The owner registers a callback
 * with a setter after newInstance, and a cancel by the user forwards onCancel to it. The callback
 * lives only in a field, so a copy the system recreates has none until the setter is called again.
 */
package com.welvelix.photoeditor.ads;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.DialogRewardedAdProgressBinding;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

/**
 * Shown while a reward video loads. The user may cancel it; the callback then tells the helper not
 * to show the video once it arrives.
 */
public class RewardedAdProgressDialogFragment extends ThinkDialogFragment {

    /**
     * Null until the setter runs. A cancel is then still handled by the dialog but reported to no
     * one.
     */
    private RewardedAdProgressDialogCallback mCallback;

    /**
     * Takes no arguments and sets nothing, so the callback has to be set on the returned instance
     * before it is shown.
     */
    public static RewardedAdProgressDialogFragment newInstance() {
        return new RewardedAdProgressDialogFragment();
    }

    /**
     * Replaces any earlier callback. Passing null turns off cancel reporting.
     */
    public void setRewardedAdProgressDialogCallback(RewardedAdProgressDialogCallback callback) {
        mCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned root view
        // itself.
        DialogRewardedAdProgressBinding binding = DialogRewardedAdProgressBinding.inflate(inflater, container, false);
        // The message is set here, so every instance shows the same loading text whatever the
        // layout's default is.
        binding.tvMessage.setText(R.string.loading);
        return binding.getRoot();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // The super call runs first so the base dialog finishes its own cancel handling before the
        // owner reacts.
        super.onCancel(dialog);
        if (mCallback != null) {
            mCallback.onRewardedAdProgressDialogCancel();
        }
    }

    public interface RewardedAdProgressDialogCallback {
        void onRewardedAdProgressDialogCancel();
    }
}
