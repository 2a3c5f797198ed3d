/*
 * Wraps the view_start_edit_layout_extra layout and holds only its ConstraintLayout root, since no
 * child views are bound. bind therefore only null-checks and casts the root.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welmero.photoeditor.R;

@SuppressWarnings("DataFlowIssue")
public final class ViewStartEditLayoutExtraBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so instances are created only by bind.
     */
    private ViewStartEditLayoutExtraBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewStartEditLayoutExtraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewStartEditLayoutExtraBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only provides layout parameters here. Adding happens in the next step, so
        // the root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.view_start_edit_layout_extra, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewStartEditLayoutExtraBinding bind(@NonNull View rootView) {
        // Without this check a null root would pass the cast and be stored, breaking the non-null
        // guarantee of getRoot.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewStartEditLayoutExtraBinding((ConstraintLayout) rootView);
    }
}
