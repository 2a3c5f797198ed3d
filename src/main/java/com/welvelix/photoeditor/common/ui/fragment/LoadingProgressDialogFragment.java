/*
 * Shows a loading dialog that cannot be cancelled, with an optional message. newInstance stores
 * the message in the arguments under DIALOG_MESSAGE. onViewCreated reads it back and puts it on
 * the tv_message view.
 */
package com.welvelix.photoeditor.common.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.common.BaseDialogFragment;

/**
 * 加载中对话框
 */
public class LoadingProgressDialogFragment extends BaseDialogFragment<FragmentActivity> {
    public static final String DIALOG_MESSAGE = "dialog_message";

    public static LoadingProgressDialogFragment newInstance(String message) {
        Bundle args = new Bundle();
        args.putString(DIALOG_MESSAGE, message);
        LoadingProgressDialogFragment fragment = new LoadingProgressDialogFragment();
        // Non-cancelable, so the back key and outside touches do not dismiss it; it must be closed
        // from code.
        fragment.setCancelable(false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        // super.onStart runs only when a dialog with a window exists; otherwise the base class's
        // start step is skipped.
        if (dialog == null || dialog.getWindow() == null) return;
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_loading_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String message = null;
        if (getArguments() != null) {
            message = getArguments().getString(DIALOG_MESSAGE);
        }
        TextView messageTv = view.findViewById(R.id.tv_message);
        // A null or empty message leaves the text from the layout in place.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
    }
}
