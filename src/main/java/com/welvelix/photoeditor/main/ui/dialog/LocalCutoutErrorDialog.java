/*
 * Shows the error dialog for a failed local cutout, with a fixed title and message and OK and
 * Retry buttons. The binding is inflated in onCreateView, where initView sets the texts and
 * forwards both button clicks to an optional OnCutoutErrorListener. Neither button dismisses the
 * dialog here; the clicks only reach the listener, when one is set. The binding is cleared in
 * onDestroyView.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.DialogFragmentCutoutErrorBinding;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import java.util.Objects;

/**
 * handle the retry dialog when local cutout failed
 */
public class LocalCutoutErrorDialog extends ThinkDialogFragment {

    private DialogFragmentCutoutErrorBinding _binding = null;
    private OnCutoutErrorListener onCutoutErrorListener;

    public static LocalCutoutErrorDialog newInstance() {
        return new LocalCutoutErrorDialog();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        _binding = DialogFragmentCutoutErrorBinding.inflate(inflater, container, false);

        // Must follow the inflate, since initView goes through getBinding.
        initView();
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, getBinding throws until the view is created again.
        _binding = null;
    }

    private DialogFragmentCutoutErrorBinding getBinding() {
        return Objects.requireNonNull(_binding);
    }

    private void initView() {
        getBinding().tvErrorTitle.setText(getText(R.string.local_cutout_error_title));
        getBinding().tvErrorMsg.setText(getText(R.string.cutout_no_main_object_tip));

        getBinding().btnOk.setOnClickListener(v -> {
            if (onCutoutErrorListener != null) {
                onCutoutErrorListener.onOkClick();
            }
        });

        getBinding().btnRetry.setOnClickListener(v -> {
            if (onCutoutErrorListener != null) {
                onCutoutErrorListener.onRetryClick();
            }
        });
    }

    /**
     * May be set before or after showing, because the click handlers read the field when clicked.
     */
    public void setOnCutoutErrorListener(OnCutoutErrorListener listener) {
        onCutoutErrorListener = listener;
    }


    public interface OnCutoutErrorListener {
        void onOkClick();

        void onRetryClick();
    }


}
