/*
 * Binds the view_changebg_border_header layout: a ConstraintLayout root with two required
 * ImageViews and a View, all looked up by bind. inflate builds the tree and optionally attaches
 * it. bind then returns a binding or throws for the first missing id.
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
 * 换背景背景边框
 */

public final class ViewChangebgBorderHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBorderPreview;

    @NonNull
    public final ImageView ivProTag;

    @NonNull
    public final View viewBorder;

    /**
     * Only bind calls this, after every argument has passed its null check.
     */
    private ViewChangebgBorderHeaderBinding(@NonNull ConstraintLayout rootView,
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
    public static ViewChangebgBorderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back unattached, and the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewChangebgBorderHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params are taken from parent without attaching; the later addView does the
        // attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_changebg_border_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewChangebgBorderHeaderBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups stop at the first null, and id still names that view; with iv_pro_tag absent,
        // the message names iv_pro_tag and view_border is never searched.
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

            // The cast throws if the root is not a ConstraintLayout.
            return new ViewChangebgBorderHeaderBinding((ConstraintLayout) rootView,
                    ivBorderPreview, ivProTag, viewBorder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
