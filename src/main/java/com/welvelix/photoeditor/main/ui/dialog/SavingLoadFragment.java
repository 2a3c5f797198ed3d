/*
 * Builds a progress card entirely in code. newInstance turns off cancelling before the dialog is
 * shown. onCreateView lays out a translucent dark rounded box with a spinner above a white label.
 * onStart clears the window background so that only the box's rounded shape is visible.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;

/**
 * Small "saving" spinner shown while the result image is written to the gallery; it cannot be
 * cancelled and is closed by its caller when the save ends.
 */
public class SavingLoadFragment extends BaseDialogFragment<FragmentActivity> {

    public static SavingLoadFragment newInstance() {
        SavingLoadFragment fragment = new SavingLoadFragment();
        // With cancelling off, neither back nor a touch outside closes the dialog, so it stays
        // until a caller dismisses it.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            // This runs in onStart, when the dialog's window exists; otherwise the default window
            // background would draw a rectangle around the rounded card.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This 24dp inset applies on every side around the spinner and the label.
        int padding = SizeUtils.dp2px(24);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xCC is about 80% opaque black, so the screen behind shows faintly through
        // the card.
        background.setColor(0xCC000000);
        background.setCornerRadius(SizeUtils.dp2px(12));
        root.setBackground(background);
        root.addView(new ProgressBar(inflater.getContext()));
        TextView message = new TextView(inflater.getContext());
        message.setText(R.string.saving);
        message.setTextColor(Color.WHITE);
        message.setPadding(0, SizeUtils.dp2px(12), 0, 0);
        root.addView(message);
        return root;
    }
}
