/*
 * Wraps the dialog_fragment_not_install_ins layout in an object holding one final, typed field per
 * required child, so callers skip id lookups and casts. Control runs from inflate to bind to the
 * private constructor. inflate builds the view tree, bind finds the four children by id and throws
 * if one is absent, and the constructor only stores what bind found. bind can also be called on
 * its own with a tree inflated elsewhere.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentNotInstallInsBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot as the view to show or to add to a parent.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnDialogFragmentCrossCode;

    @NonNull
    public final AppCompatImageView ivDialogFragmentCrossCodeBell;

    @NonNull
    public final AppCompatImageView ivDialogFragmentCrossCodeTips;

    @NonNull
    public final AppCompatTextView tvDialogFragmentCrossCodeTips;

    /**
     * Private, so instances come only from bind after every lookup has succeeded. Three parameters
     * share the type AppCompatImageView, so swapped arguments would still compile.
     */
    private DialogFragmentNotInstallInsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView btnDialogFragmentCrossCode,
            @NonNull AppCompatImageView ivDialogFragmentCrossCodeBell,
            @NonNull AppCompatImageView ivDialogFragmentCrossCodeTips,
            @NonNull AppCompatTextView tvDialogFragmentCrossCodeTips) {
        this.rootView = rootView;
        this.btnDialogFragmentCrossCode = btnDialogFragmentCrossCode;
        this.ivDialogFragmentCrossCodeBell = ivDialogFragmentCrossCodeBell;
        this.ivDialogFragmentCrossCodeTips = ivDialogFragmentCrossCodeTips;
        this.tvDialogFragmentCrossCodeTips = tvDialogFragmentCrossCodeTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentNotInstallInsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentNotInstallInsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout params. When
        // attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.dialog_fragment_not_install_ins, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentNotInstallInsBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        // Each failed lookup breaks out with id still naming the view it sought. For example, if
        // the bell image is absent, id is iv_dialog_fragment_cross_code_bell and the last two
        // lookups never run.
        missingId: {
            id = R.id.btn_dialog_fragment_cross_code;
            AppCompatImageView btnDialogFragmentCrossCode = ViewBindings.findChildViewById(rootView, id);
            if (btnDialogFragmentCrossCode == null) {
                break missingId;
            }

            id = R.id.iv_dialog_fragment_cross_code_bell;
            AppCompatImageView ivDialogFragmentCrossCodeBell = ViewBindings.findChildViewById(rootView, id);
            if (ivDialogFragmentCrossCodeBell == null) {
                break missingId;
            }

            id = R.id.iv_dialog_fragment_cross_code_tips;
            AppCompatImageView ivDialogFragmentCrossCodeTips = ViewBindings.findChildViewById(rootView, id);
            if (ivDialogFragmentCrossCodeTips == null) {
                break missingId;
            }

            id = R.id.tv_dialog_fragment_cross_code_tips;
            AppCompatTextView tvDialogFragmentCrossCodeTips = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogFragmentCrossCodeTips == null) {
                break missingId;
            }

            // The cast requires the root itself to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new DialogFragmentNotInstallInsBinding((ConstraintLayout) rootView,
                    btnDialogFragmentCrossCode, ivDialogFragmentCrossCodeBell, ivDialogFragmentCrossCodeTips,
                    tvDialogFragmentCrossCodeTips);
        }
        // Reached only by a break, this turns the numeric id into its resource name, in
        // package:type/entry form, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
