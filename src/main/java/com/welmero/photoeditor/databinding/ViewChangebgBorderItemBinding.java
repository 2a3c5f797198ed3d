/*
 * Binds the view_changebg_border_item layout, which uses the same view types and ids as
 * ViewChangebgBorderHeaderBinding: a ConstraintLayout root, two ImageViews and a View. bind
 * resolves them in order. It then either builds the binding or throws, naming the missing id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Holds final references, so one instance is tied to one inflated tree for its whole lifetime.
 */
public final class ViewChangebgBorderItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBorderPreview;

    @NonNull
    public final ImageView ivProTag;

    @NonNull
    public final View viewBorder;

    private ViewChangebgBorderItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBorderPreview, @NonNull ImageView ivProTag,
            @NonNull View viewBorder) {
        this.rootView = rootView;
        this.ivBorderPreview = ivBorderPreview;
        this.ivProTag = ivProTag;
        this.viewBorder = viewBorder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewChangebgBorderItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewChangebgBorderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The addView below attaches the root only when attachToParent is true, and in that case
        // parent must not be null.
        View root = inflater.inflate(R.layout.view_changebg_border_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewChangebgBorderItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is written before each lookup so that the code after the block can report which view
        // was not found.
        missingId: {
            id = R.id.iv_border_preview;
            ImageView ivBorderPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivBorderPreview == null) {
                break missingId;
            }

            id = R.id.iv_pro_tag;
            ImageView ivProTag = ViewBindings.findChildViewById(rootView, id);
            if (ivProTag == null) {
                break missingId;
            }

            id = R.id.view_border;
            View viewBorder = ViewBindings.findChildViewById(rootView, id);
            if (viewBorder == null) {
                break missingId;
            }

            // Reached only when all three lookups found a view; throws ClassCastException if the
            // root is not a ConstraintLayout.
            return new ViewChangebgBorderItemBinding((ConstraintLayout) rootView, ivBorderPreview,
                    ivProTag, viewBorder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
