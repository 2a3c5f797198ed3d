/*
 * Wraps the ConstraintLayout root of the view_item_ai_edit_bottom layout. The inflate methods
 * build the view tree and hand its root to bind, which checks it and keeps it for getRoot. No
 * child views are looked up, so the root is the only view this class exposes.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galmerix.editor.R;

public final class ViewItemAiEditBottomBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private ViewItemAiEditBottomBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemAiEditBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemAiEditBottomBinding inflate(@NonNull LayoutInflater inflater, @SuppressWarnings("unused") @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout's own root rather than the
        // parent. The parent, if given, only supplies layout parameters, and attachToParent true
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.view_item_ai_edit_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemAiEditBottomBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException here.
        return new ViewItemAiEditBottomBinding((ConstraintLayout) rootView);
    }
}
